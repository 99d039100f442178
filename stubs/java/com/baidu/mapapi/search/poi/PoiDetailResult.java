// Stand-in for the Baidu search SDK (Baidu's search servers): not the real SDK.
// Nothing requests place details here; only the members the listener's implementer reads.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

public class PoiDetailResult extends SearchResult {
    String name;
    String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
