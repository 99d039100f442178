/*
 * Lets the user pick a place by name and hands it back to the caller. A launcher passes a city and
 * a start or end type. Each keystroke resets to page 0 and runs a Baidu POI keyword search in that
 * city, and onGetPoiResult turns the hits into SearchLocationInfo rows in mSuggest and in the
 * adapter. Drags on the list page forward or back through the same search. A tapped row sends its
 * name and coordinates back with result code Search_CODE and closes the screen. The search objects
 * are created in onCreate and destroyed in onDestroy.
 */
package com.fenretix.tjdaijia.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.adapter.SearchLocationAdapter;
import com.fenretix.tjdaijia.bean.SearchLocationInfo;

import java.util.ArrayList;

public class SearchLocation extends Activity implements OnGetPoiSearchResultListener, OnGetSuggestionResultListener {

    @Bind(R.id.input_search_query)
    EditText mInputSearchQuery;
    @Bind(R.id.lv_search)
    ListView mLvSearch;
    /**
     * City from the "City" extra; it is null when launched through the overloads without extras,
     * and then onTextChanged never searches.
     */
    private String mCity;
    /**
     * START or END from the "locationType" extra, defaulting to START; with any other value an
     * item click returns nothing and the screen stays open.
     */
    private int mLocationType;
    private PoiSearch mPoiSearch;
    private SuggestionSearch mSuggestionSearch;
    /**
     * Rows behind the list. Each result replaces this list rather than appending to it, so a new
     * page takes the place of the previous one; item positions index into it.
     */
    private ArrayList<SearchLocationInfo> mSuggest;
    private SearchLocationAdapter mSearchLocationAdapter;
    private static final int START = 0;
    private static final int END = 1;
    @Bind(R.id.top_rl_back)
    RelativeLayout mTopRlBack;

    //加载更多
    private int pageNum = 0;
    private float beginY;
    private float moveY;
    // 上滚
    private static final int UP = 1;
    // 下滚
    private static final int DOWN = 0;
    // 最后一次加载方向，默认为上
    private int lastDirection = UP;
    // 是否是加载更多
    private boolean isLoadMore;
    private static final int ADDRESS = 1;

    /**
     * Serves as the request code in show4Result and as the result code passed to setResult, so the
     * caller sees 60 in both places.
     */
    public static final int Search_CODE = 60;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_location);
        ButterKnife.bind(this);
        mCity = getIntent().getStringExtra("City");
        mLocationType = getIntent().getIntExtra("locationType", START);
        mTopRlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //设置item的监听
        setListViewOnclick();
        // Installs the drag-paging listener; mPoiSearch is created later in onCreate by
        // searchNearBy, which still comes before any touch or typing can reach the listeners.
        updataPOI();
        mSearchLocationAdapter = new SearchLocationAdapter(this);
        mLvSearch.setAdapter(mSearchLocationAdapter);
        //设置附近的点
        searchNearBy();

        //设置文本变化监听
        setTextChangeListener();
    }

    private void setListViewOnclick() {
        mLvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Log.i("TAG", "here3");
                // The position indexes straight into mSuggest, which holds the same rows the
                // adapter received in the last result callback.
                SearchLocationInfo info = mSuggest.get(position);
                String name = info.name;
                double lng = info.Lng;
                double lat = info.Lat;
                // Both branches build the same result. The type travels back under "LocationType"
                // with a capital L, unlike the launch extra.
                if (mLocationType == START) {
                    Intent intent = new Intent();
                    intent.putExtra("LocationType", mLocationType);
                    intent.putExtra("Address", name);
                    // Rows built in onGetSuggestionResult get no coordinates from this class, so
                    // only rows from POI results carry real values here.
                    intent.putExtra("Lng", lng);
                    intent.putExtra("Lat", lat);
                    setResult(Search_CODE, intent);
                    finish();
                } else if (mLocationType == END) {
                    Intent intent = new Intent();
                    intent.putExtra("LocationType", mLocationType);
                    intent.putExtra("Address", name);
                    intent.putExtra("Lng", lng);
                    intent.putExtra("Lat", lat);
                    setResult(Search_CODE, intent);
                    finish();
                }
            }
        });
    }

    /**
     * 文本改变监听
     */
    private void setTextChangeListener() {
        mInputSearchQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A new query always starts again from the first page.
                pageNum = 0;
                // Empty text or a missing city sends nothing, so clearing the box leaves the
                // previous rows on screen.
                if (s.length()>0&&mCity!=null&&mCity.length()!=0) {
                    mPoiSearch.searchInCity(new PoiCitySearchOption()
                            .city(mCity)
                            .keyword(s.toString())
                            .pageNum(pageNum));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Requests the next page of whatever text is in the box; it runs when the finger lifts after
     * an upward drag.
     */
    public void LoadMoreData() {
        pageNum++;
        String inputAddress = mInputSearchQuery.getText().toString();
        isLoadMore = false;
        mPoiSearch.searchInCity(new PoiCitySearchOption()
                .city(mCity)
                .keyword(inputAddress)
                .pageNum(pageNum));
    }

    /**
     * Steps back one page but never requests below page 0. At pageNum 0 a downward drag makes it
     * -1 and requests page 0; a following upward drag brings it back to 0 and again requests page
     * 0.
     */
    public void backLastData() {
        pageNum--;
        String inputAddress = mInputSearchQuery.getText().toString();
        if (pageNum <= 0) {
            mPoiSearch.searchInCity(new PoiCitySearchOption()
                    .city(mCity)
                    .keyword(inputAddress)
                    .pageNum(0));
        } else {
            mPoiSearch.searchInCity(new PoiCitySearchOption()
                    .city(mCity)
                    .keyword(inputAddress)
                    .pageNum(pageNum));
        }

    }

    private void updataPOI() {
        mLvSearch.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false at the end lets the ListView still scroll and fire item clicks
                // alongside this paging.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:// 按下listview
                        beginY = event.getRawY();
                        break;
                    // A plain tap with no move reuses the direction left by the previous drag, UP
                    // at first, so a tap also sends a page request.
                    case MotionEvent.ACTION_UP:// 松开listview
                        // 上拉时加载下一页，下拉时回到上一页
                        if (UP == lastDirection) {
                            LoadMoreData();
                        } else if (DOWN == lastDirection) {
                            backLastData();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:// 移动
                        moveY = event.getRawY();
                        // Raw Y grows downward: with beginY 800 and moveY 650 the difference is
                        // -150, an upward drag, so the lift loads the next page; a difference of 0
                        // also counts as up.
                        if (moveY - beginY > 0) {// 下拉
                            lastDirection = DOWN;
                        } else {// 上拉
                            lastDirection = UP;
                        }
                        break;
                }
                return false;
            }
        });
    }




    /**
     * Starts the search with no result returned to the caller.
     */
    public static void show(Context context, int locationType, String city) {

        Intent intent = new Intent(context, SearchLocation.class);
        intent.putExtra("locationType", locationType);
        intent.putExtra("City", city);
        context.startActivity(intent);
    }

    /**
     * Without extras, mCity is null and the type falls back to START.
     */
    public static void show(Context context) {

        Intent intent = new Intent(context, SearchLocation.class);
        context.startActivity(intent);
    }

    /**
     * Starts the search so that the given activity receives the pick in onActivityResult; context
     * is used only to build the Intent.
     */
    public static void show4Result(Context context, int locationType, String city, Activity activity) {

        Intent intent = new Intent(context, SearchLocation.class);
        intent.putExtra("locationType", locationType);
        intent.putExtra("City", city);
        activity.startActivityForResult(intent, Search_CODE);
    }

    public static void show4Result(Context context, Activity activity) {

        Intent intent = new Intent(context, SearchLocation.class);
        activity.startActivityForResult(intent, Search_CODE);
    }

    /**
     * 设置检索附近的
     */
    private void searchNearBy() {
        //检索功能初始化
        mPoiSearch = PoiSearch.newInstance();
        // Results from both searchers are delivered to this activity's callback methods until
        // onDestroy destroys the searchers.
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        mSuggestionSearch = SuggestionSearch.newInstance();
        mSuggestionSearch.setOnGetSuggestionResultListener(this);
    }

    @Override
    protected void onDestroy() {
        // 释放检索，还没回来的结果不再交给这个页面
        mPoiSearch.destroy();
        mSuggestionSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetPoiResult(PoiResult result) {
        // A null result or a not-found error only shows a toast and keeps the old rows; other
        // error codes fall through without changing anything.
        if (result == null || result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
            Toast.makeText(SearchLocation.this, "未找到结果", Toast.LENGTH_LONG).show();
            return;
        }
        if (result.error == SearchResult.ERRORNO.NO_ERROR) {
            // A successful but empty page also leaves the previous rows in place.
            if (result.getAllPoi() != null && result.getAllPoi().size() > 0) {
                mSuggest = new ArrayList<>();
                if (result.getAllPoi() != null) {
                    for (PoiInfo poiInfo : result.getAllPoi()) {
                        // Hits lacking a name or an address are dropped, so a page can show fewer
                        // rows than the search returned.
                        if (poiInfo.name != null && poiInfo.address != null) {
                            SearchLocationInfo info = new SearchLocationInfo();
                            info.name = poiInfo.name;
                            info.address = poiInfo.address;
                            info.Lng = poiInfo.location.longitude;
                            info.Lat = poiInfo.location.latitude;
                            mSuggest.add(info);
                        }
                    }
                }

                // The same adapter is set again and then given the new list and notified.
                mLvSearch.setAdapter(mSearchLocationAdapter);
                mSearchLocationAdapter.setLocations(mSuggest);
                mSearchLocationAdapter.notifyDataSetChanged();
            }
        }
        return;
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult result) {
        // Only shows a toast with the outcome; the list is not touched.
        if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(SearchLocation.this, "抱歉，未找到结果", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(SearchLocation.this, result.getName() + ": " + result.getAddress(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

    @Override
    public void onGetSuggestionResult(SuggestionResult result) {
        // Keeps suggestions that have both a key and a city, uses the district as the address and
        // leaves coordinates unset, then swaps the rows into the list the same way onGetPoiResult
        // does.
        if (result == null || result.getAllSuggestions() == null) {
            return;
        }
        mSuggest = new ArrayList<>();
        for (SuggestionResult.SuggestionInfo info : result.getAllSuggestions()) {
            if (info.key != null && info.city != null) {
                SearchLocationInfo info1 = new SearchLocationInfo();
                info1.name = info.key;
                info1.address = info.district;
                mSuggest.add(info1);
            }
        }
        mLvSearch.setAdapter(mSearchLocationAdapter);
        mSearchLocationAdapter.setLocations(mSuggest);
        mSearchLocationAdapter.notifyDataSetChanged();
    }


}
