/*
 * Shows a paged list of wallet transaction records. processLogic sets the title, wires the list
 * and the pull-to-refresh layout, then requests page 1. A pull-down resets currentPageNum to 1 and
 * a pull-up raises it by one, and each triggers a new request. Each reply replaces
 * mSettingRecodeReList, and fillData turns it into PackageRecodeInfo rows. The accumulated rows
 * are cleared only for page 1, so later pages are appended to the earlier ones.
 */
package com.fenretix.tjdaijia.common;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.adapter.RecoderAdapter;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.TopViews;
import com.fenretix.tjdaijia.bean.PackageRecodeInfo;
import com.fenretix.tjdaijia.bean.response.SettingRecodeBaseRe;
import com.fenretix.tjdaijia.bean.response.SettingRecodeRe;
import com.fenretix.tjdaijia.http.HttpHelper;
import com.fenretix.tjdaijia.http.LoadingCallback;
import com.fenretix.tjdaijia.refresh.MaterialRefreshLayout;
import com.fenretix.tjdaijia.refresh.MaterialRefreshListener;
import com.fenretix.tjdaijia.util.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class Recoder extends BaseAct {

    @Bind(R.id.commerce_need_list_refresh)
    MaterialRefreshLayout mMaterialRefreshLayout;

    /**
     * One-based page counter shared by the refresh listener, getRecodeInfo and fillData; it
     * changes before the request is sent, not when the reply arrives.
     */
    public int currentPageNum = 1;
    private List<SettingRecodeRe> mSettingRecodeReList;
    public static final String Url_add = "/wallet/findBillById";
    private RecoderAdapter mRecoderAdapter;
    private ListView mLv_recode;
    private TextView mTv_no_content;
    /**
     * Rows accumulated across all loaded pages; the same list object is handed to the adapter
     * every time.
     */
    private ArrayList<PackageRecodeInfo> mPackageRecodeInfos = new ArrayList<>();

    @Override
    protected BaseAct getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.recoder);

        // mMaterialRefreshLayout stays null until this bind, so initAllView can only run after
        // loadViewLayout.
        ButterKnife.bind(this);


    }

    @Override
    protected void processLogic() {
        setTopTitle("交易记录");
        initAllView();
        getRecodeBgData();
    }
    private void initAllView() {
        mLv_recode = (ListView) findViewById(R.id.lv_recode);
        mTv_no_content = (TextView) findViewById(R.id.tv_no_content);
        mRecoderAdapter = new RecoderAdapter(this);
        mLv_recode.setAdapter(mRecoderAdapter);
        mMaterialRefreshLayout.setLoadMore(true);
        mMaterialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                currentPageNum = 1;
                getRecodeBgData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                currentPageNum++;
                getRecodeBgData();
            }
        });
    }

    private void fillData() {
        if (currentPageNum == 1){
    mPackageRecodeInfos.clear();
}
for (int i = 0; i < mSettingRecodeReList.size(); i++) {
PackageRecodeInfo info = new PackageRecodeInfo();
SettingRecodeRe re = mSettingRecodeReList.get(i);
// Cuts the last two characters and writes the shorter value back into the response object, e.g.
// "12:30:45.0" becomes "12:30:45"; createTime needs at least two characters.
re.createTime = re.createTime.substring(0,re.createTime.length()-2);
info.time = re.createTime;
info.chargeState = re.type;
info.money = re.money+"";
mPackageRecodeInfos.add(info);
}
mRecoderAdapter.setRecords(mPackageRecodeInfos);
// When there are zero rows in total, the list shows mTv_no_content in its place.
mLv_recode.setEmptyView(mTv_no_content);
}

    @Override
    protected TopViews getTopViews() {
        return new TopViews(mTopBack, mTopTitle);
    }
    //获取数据
    private void getRecodeBgData() {
        String recodeInfo = getRecodeInfo();
        // The URL is the base path, then Url_add, then the query from getRecodeInfo; the refresh
        // layout is handed to the callback along with this activity.
        HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_add + recodeInfo, new LoadingCallback<SettingRecodeBaseRe>(this, false, mMaterialRefreshLayout) {
            @Override
            public void success(SettingRecodeBaseRe re) {
                mSettingRecodeReList = re.result;
                fillData();
            }
        });
    }
    //获取交易信息
    private String getRecodeInfo(){
        // For page 2 this yields "?type=0&taskId=<user id>&currentPage=2&pageSize=5", so each
        // request asks for five records.
        String type = "?type=0";
        String taskId = "&taskId=" + UserInfoUtils.getUserId();
        String currentPage = "&currentPage=" + currentPageNum;
        String pageSize = "&pageSize=5";
        return type+taskId+currentPage+pageSize;
    }
}
