// Stand-in for the Baidu map SDK's BikingRouteResult (the app only plans walking routes).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
