/*
 * Shows the signed-in user's messages in a paged pull-to-refresh list. processLogic sets up the
 * list, its adapter and the refresh listener, then getBgData fetches the page named by
 * currentPageNum. The success callback stores that page in mMessageList, and fillData copies it
 * into mMessageInfos, which the adapter displays. A pull-down resets to page 1 and clears the
 * earlier rows, and a pull-up asks for the next page, so rows pile up in the order they were
 * requested.
 */
package com.fenretix.tjdaijia.common;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.adapter.MyMessageAdapter;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.TopViews;
import com.fenretix.tjdaijia.bean.MessageInfo;
import com.fenretix.tjdaijia.bean.response.MyMessageBaseRe;
import com.fenretix.tjdaijia.bean.response.MyMessageRe;
import com.fenretix.tjdaijia.http.LoadingCallback;
import com.fenretix.tjdaijia.http.HttpHelper;
import com.fenretix.tjdaijia.refresh.MaterialRefreshLayout;
import com.fenretix.tjdaijia.refresh.MaterialRefreshListener;
import com.fenretix.tjdaijia.util.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyMessage extends BaseAct {

    public static final String Url_add="/user/findUserMessage";

    @Bind(R.id.commerce_need_list_refresh)
    MaterialRefreshLayout mMaterialRefreshLayout;

    private ListView mLv_message;

    private TextView mTv_no_content;

    private MyMessageAdapter mMyMessageAdapter;

    private List<MyMessageRe> mMessageList;

    String[] time={"04-20 15:52","08-26 08:15"};

    String[] messageContext={"欢迎使用UU代驾","欢迎再次使用UU代驾拉升等级分开了大数据可否考虑的实际付款了"};

    /**
     * Holds rows across pages; it is cleared when page 1 is filled and otherwise only grows.
     */
    private ArrayList<MessageInfo> mMessageInfos=new ArrayList<MessageInfo>();

    /**
     * A 1-based page number sent as currentPage; a pull-down sets it to 1, and a pull-up adds one
     * before each request.
     */
    public int currentPageNum=1;



    @Override
    protected BaseAct getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.message);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTopTitle("消息");
        initAllView();
       getBgData();
    }

    private void getBgData() {
        String url="http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/"+Url_add+getMyMessageRequest();
        HttpHelper.getInstance().get(url,new LoadingCallback<MyMessageBaseRe>(this,false,mMaterialRefreshLayout) {
            @Override
            public void success(MyMessageBaseRe re) {
                mMessageList = re.result;
                fillData();
            }
        });

    }

    private String getMyMessageRequest() {
        // For example, user 42 on page 2 gives "?userId=42&currentPage=2&pageSize=5".
        String id="?userId="+UserInfoUtils.getUserId();
        String page="&currentPage="+currentPageNum;
        String pageSize="&pageSize=5";
        return id+page+pageSize;
    }


    private void initAllView() {
        mLv_message = (ListView) findViewById(R.id.lv_message);
        mTv_no_content = (TextView) findViewById(R.id.tv_no_content);

        mMyMessageAdapter = new MyMessageAdapter(MyMessage.this);

        mLv_message.setAdapter(mMyMessageAdapter);

        //上拉查看更多的设置
        mMaterialRefreshLayout.setLoadMore(true);

        mMaterialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {

                currentPageNum=1;
                getBgData();

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The counter moves ahead before the request, so an empty reply adds no rows but
                // leaves the counter on the new page.
                currentPageNum++;
                getBgData();

            }
        });
    }

    private void fillData(){

        // Page 1 replaces the list and later pages are appended, so two loads of 5 give 10 rows.
        if(currentPageNum==1){
            mMessageInfos.clear();
        }

        for(int i=0;i<mMessageList.size();i++){
            MessageInfo messageInfo=new MessageInfo();
            MyMessageRe message = mMessageList.get(i);
            messageInfo.content= message.content;
            messageInfo.time=message.time;
            mMessageInfos.add(messageInfo);
        }
        mMyMessageAdapter.setMessages(mMessageInfos);
        // ListView shows this view in place of the list while the adapter has no rows.
        mLv_message.setEmptyView(mTv_no_content);
    }

    @Override
    protected TopViews getTopViews() {
        return new TopViews(mTopBack,mTopTitle);
    }

}
