// Stand-in for the Baidu search SDK (Baidu's search servers): not the real SDK.
// Nothing requests indoor places here.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiIndoorResult extends SearchResult {
}
