// Stand-in for the Baidu map SDK's GeoCodeResult (address to coordinate; the app never asks for one).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
