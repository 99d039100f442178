// Stand-in for the Baidu search SDK (Baidu's search servers): not the real SDK.
// A city search returns the city's gazetteer places whose name or address contains the keyword,
// 10 a page (pageNum counts from 0); an empty page is RESULT_NOT_FOUND. Posted to the main looper
// after a server round trip (ANSWER_MS).
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.Gazetteer;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private static final int PAGE_SIZE = 10;
    public static final long ANSWER_MS = 300;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public void searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = Gazetteer.search(option.city, option.keyword);
        int from = Math.max(option.pageNum, 0) * PAGE_SIZE;
        final PoiResult result = new PoiResult();
        result.totalPoiNum = found.size();
        result.totalPageNum = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        result.currentPageNum = option.pageNum;
        if (from >= found.size()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            result.pois = new ArrayList<>(found.subList(from, Math.min(from + PAGE_SIZE, found.size())));
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onGetPoiResult(result);
            }
        }, ANSWER_MS);
    }

    /** Releases the search: searches not yet answered are dropped. */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
    }
}
