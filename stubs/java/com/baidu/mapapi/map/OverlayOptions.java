// Stand-in for the Baidu map SDK (map renderer): not the real SDK. What BaiduMap.addOverlay takes.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
