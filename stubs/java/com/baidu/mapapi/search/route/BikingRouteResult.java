// Stand-in for the Baidu search SDK (Baidu's search servers): not the real SDK.
// Nothing plans this kind of route here.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
}
