// Stand-in for the Baidu map SDK (map renderer): not the real SDK.
// A point of interest tapped on the map; the stand-in draws none, so it carries nothing.
package com.baidu.mapapi.map;

public class MapPoi {
}
