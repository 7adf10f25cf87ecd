// Stand-in for the Baidu map SDK's PoiDetailResult (the app never asks for one).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
}
