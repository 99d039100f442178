// Stand-in for the Baidu search SDK (Baidu's search servers): not the real SDK.
package com.baidu.mapapi.search.sug;

public interface OnGetSuggestionResultListener {
    void onGetSuggestionResult(SuggestionResult result);
}
