// Stand-in for the Baidu map SDK's PoiDetailSearchResult (the app never asks for one).
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailSearchResult extends SearchResult {
}
