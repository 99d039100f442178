/*
 * Lets the user pick a city from a fast-scrolling, sectioned list, narrow it by typing, or fill in
 * the current city by location, and returns the picked item's sort key under the extra "City".
 * onCreate binds the header views, sets up the location header from the incoming "City" extra,
 * then builds the list and hooks up the search box. Each edit starts a background SearchListTask
 * and cancels the one before it. The task's result swaps filterList, inSearchMode and the adapter
 * on the main thread, and item clicks index whichever list inSearchMode says is shown.
 */
package com.fenretix.tjdaijia.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.adapter.CityAdapter;
import com.fenretix.tjdaijia.data.CityData;
import com.fenretix.tjdaijia.model.StringPair;
import com.fenretix.tjdaijia.database.LocationHelper;
import com.fenretix.tjdaijia.util.ActivityStack;
import com.fenretix.tjdaijia.widget.ContactListViewImpl;
import com.fenretix.tjdaijia.widget.ContactItem;

import java.util.ArrayList;
import java.util.List;

public class CityListActivity extends Activity implements TextWatcher {
    private final static String TAG = "MainActivity2";
    private Context context_ = this;
    @Bind(R.id.tv_city_state)
    TextView mTvCityState;//当前城市text
    @Bind(R.id.tv_city)
    TextView mTvCity;//当前城市
    @Bind(R.id.iv_update)
    ImageView mIvUpdate;// 更新图片


    private ContactListViewImpl listview;
    private EditText searchBox;
    /**
     * Held only by onPostExecute while it swaps filterList, inSearchMode and the adapter together.
     */
    private Object searchLock = new Object();
    boolean inSearchMode = false;
    private String searchString;
    List<ContactItem> contactList;
    List<ContactItem> filterList;
    /**
     * Latest search started; afterTextChanged cancels it if it has not finished before starting a
     * new one.
     */
    private SearchListTask curSearchTask = null;

    /**
     * Serves both as the request code in show4Result and as the result code set when a city is
     * picked, so callers must test resultCode == 50 rather than RESULT_OK.
     */
    public static final int GET_CITY = 50;
    public static final int CITY = 0;

    private RelativeLayout mTop_rl_back;
    private LocationClient mLocationClient;
    private LocationHelper mLocationService;
    private String CityName = null;            //到当前页面的城市名字

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.citylist);
        ButterKnife.bind(this);
        mTop_rl_back = (RelativeLayout) findViewById(R.id.top_rl_back);
        mTop_rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ActivityStack.getInstance().finishAll();
            }
        });

        // Runs after ButterKnife.bind because it writes to the bound header views, which are still
        // null before binding.
        locationShow();//定位控件布局

        listviewShow();
        searchBox = (EditText) findViewById(R.id.input_search_query);
        searchBox.addTextChangedListener(this);
    }

    private void listviewShow() {
        filterList = new ArrayList<>();
        contactList = CityData.getCityList();
        CityAdapter adapter = new CityAdapter(this, R.layout.city_item, contactList);
        listview = (ContactListViewImpl) findViewById(R.id.listview);
        listview.setFastScrollEnabled(true);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                List<ContactItem> items;

                // Positions refer to the adapter currently set, which holds filterList in search
                // mode, so indexing contactList there would return the wrong city.
                if (inSearchMode) {
                    items = filterList;
                } else {
                    items = contactList;
                }

                Intent i = new Intent();
                i.putExtra("City", items.get(position).getSortKey());
                CityListActivity.this.setResult(GET_CITY, i);
                CityListActivity.this.finish();
            }
        });
    }

    private void locationShow() {
        // A non-empty "City" extra shows that city and hides the locate icon without giving it a
        // click handler; a null or empty extra instead arms the icon so a tap starts location.
        CityName = getIntent().getStringExtra("City");
        if (CityName != "" && !TextUtils.isEmpty(CityName) && CityName != null) {
            mIvUpdate.setVisibility(View.GONE);
            mTvCity.setVisibility(View.VISIBLE);
            mTvCity.setText(CityName);
            mTvCityState.setText("当前城市");
            //接收到城市名称，直接显示，隐藏定位图标
        } else {
            mTvCityState.setText("定位当前城市");
            //点击图标开始定位
            mIvUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The client is created and the listener registered on the first tap only, so
                    // later taps restart it without adding a second listener.
                    if (mLocationClient == null) {
                        mLocationClient = new LocationClient(CityListActivity.this);//声明LocationClient类
                        mLocationClient.registerLocationListener(mBDListener);// 注册监听函数
                    }
                    mLocationClient.start();
                }
            });
        }
    }

    private BDLocationListener mBDListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {

            // Only GPS, network or cache fixes that carry a city name change the header; any other
            // result is ignored, and the client keeps running until onPause stops it.
            int type = location.getLocType();
            if ((type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation || type == BDLocation.TypeCacheLocation)
                    && !TextUtils.isEmpty(location.getCity())) {
                // 定位成功(卫星、网络或缓存)
                mIvUpdate.setVisibility(View.GONE);
                mTvCityState.setText("定位成功");
                mTvCity.setVisibility(View.VISIBLE);
                mTvCity.setText(location.getCity());
                // Stopped once a city is shown, though onResume starts it again because the client
                // stays non-null.
                mLocationClient.stop();
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // Location runs only while the screen is visible: it is stopped here and restarted in
        // onResume, and in both cases only after a tap has created the client.
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mLocationClient != null) {
            mLocationClient.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        finish();
    }

    /**
     * Starts the picker without asking for a result, so the city chosen there is delivered to no
     * caller.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, CityListActivity.class);
        context.startActivity(intent);
    }

    public static void show(Context context, String CityName) {
        Intent intent = new Intent(context, CityListActivity.class);
        intent.putExtra("City", CityName);
        context.startActivity(intent);
    }

    /**
     * The context is used only to build the intent; the activity gets the picked city in
     * onActivityResult with request code GET_CITY.
     */
    public static void show4Result(Context context, Activity activity) {
        Intent intent = new Intent(context, CityListActivity.class);
        activity.startActivityForResult(intent, GET_CITY);
    }

    public static void show4Result(Context context, String CityName, Activity activity) {
        Intent intent = new Intent(context, CityListActivity.class);
        intent.putExtra("City", CityName);
        activity.startActivityForResult(intent, GET_CITY);
    }

    /**
     * Fills its own list off the main thread and swaps list and mode only in onPostExecute, so a
     * cancelled task, whose onPostExecute never runs, leaves the shown list untouched.
     */
    private class SearchListTask extends AsyncTask<String, Void, String> {
        // 后台只填自己的结果，列表和模式在 onPostExecute 里(主线程)一起换
        private List<ContactItem> found = new ArrayList<>();
        private boolean searching;

        @Override
        protected String doInBackground(String... params) {
            // The query arrives trimmed and upper-cased; an empty string means no search, which
            // leaves found empty and restores the full list.
            String toSearch = params[0];
            searching = (toSearch.length() > 0);
            if (searching) {
                for (ContactItem contact : contactList) {
                    // Every city item must be a StringPair, or this cast throws.
                    StringPair pair = (StringPair) contact;
                    // Only the value is upper-cased before matching, so typed "sh" becomes "SH"
                    // and matches a value holding "sh" or "Sh", but matches a key only where the
                    // key holds "SH".
                    boolean b1 = pair.getValue().toUpperCase().indexOf(toSearch) > -1;
                    boolean b2 = pair.getKey().indexOf(toSearch) > -1;
                    if (b1 || b2)
                        found.add(contact);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            synchronized (searchLock) {
                filterList = found;
                inSearchMode = searching;
                if (inSearchMode) {
                    CityAdapter adapter = new CityAdapter(context_, R.layout.city_item, filterList);
                    // Section headers are hidden while filtering and shown again for the full
                    // list, and the list view is switched into the same mode.
                    adapter.setSectionHidden(true);
                    listview.setInSearchMode(true);
                    listview.setAdapter(adapter);
                } else {
                    CityAdapter adapter = new CityAdapter(context_, R.layout.city_item, contactList);
                    adapter.setSectionHidden(false);
                    listview.setInSearchMode(false);
                    listview.setAdapter(adapter);
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        searchString = searchBox.getText().toString().trim().toUpperCase();
        if (curSearchTask != null && curSearchTask.getStatus() != AsyncTask.Status.FINISHED) {
            try {
                // cancel(true) also keeps the old task's onPostExecute from running, so only the
                // newest query sets the list; a failure here is only logged.
                curSearchTask.cancel(true);
            } catch (Exception e) {
                Log.i(TAG, "Fail to cancel running search task");
            }
        }
        curSearchTask = new SearchListTask();
        curSearchTask.execute(searchString);
    }
}
