/*
 * Lists the signed-in user's orders in a paged pull-to-refresh list. processLogic builds the list,
 * adapter and refresh listener, then getBgData requests the page given by currentPageNum. The
 * success callback keeps the reply in mMyOrderReList, and fillData turns each entry into an
 * OrderInfo in mOrderInfos for the adapter. A pull-down restarts at page 1 and discards the
 * earlier rows, and a pull-up fetches the next page and appends it.
 */
package com.fenretix.tjdaijia.common;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.adapter.MyOrderAdapter;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.TopViews;
import com.fenretix.tjdaijia.bean.OrderInfo;
import com.fenretix.tjdaijia.bean.response.MyOrderBaseRe;
import com.fenretix.tjdaijia.bean.response.MyOrderRe;
import com.fenretix.tjdaijia.http.LoadingCallback;
import com.fenretix.tjdaijia.http.HttpHelper;
import com.fenretix.tjdaijia.refresh.MaterialRefreshLayout;
import com.fenretix.tjdaijia.refresh.MaterialRefreshListener;
import com.fenretix.tjdaijia.util.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrder extends BaseAct {

    public static final String Url_add="/order/findOrderList";
    @Bind(R.id.commerce_need_list_refresh)
    MaterialRefreshLayout mMaterialRefreshLayout;


    private List<MyOrderRe> mMyOrderReList;

    private ListView mLv_order;

    private TextView mTv_no_content;

    private int mCurrentPage=0;

    private MyOrderAdapter mMyOrderAdapter;

    /**
     * Holds order rows across pages; only a fill of page 1 clears it.
     */
    private ArrayList<OrderInfo> mOrderInfos=new ArrayList<OrderInfo>();

    /**
     * This 1-based page number, not mCurrentPage, is the one sent in the request.
     */
    public int currentPageNum=1;




    @Override
    protected BaseAct getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.myorder);
        ButterKnife.bind(this);


    }

    @Override
    protected void processLogic() {
        setTopTitle("订单");
        initAllView();
        getBgData();
    }

    private void getBgData() {
       String url="http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/"+Url_add+getMyOrderRequest();
        HttpHelper.getInstance().get(url,new LoadingCallback<MyOrderBaseRe>(this,false,mMaterialRefreshLayout) {
            @Override
            public void success(MyOrderBaseRe re) {
                mMyOrderReList=re.result;
                fillData();
            }
        });
    }


    private String getMyOrderRequest() {
        String id="?userId="+UserInfoUtils.getUserId();
        String page="&currentPage="+currentPageNum;
        // For example, user 42 on page 3 gives "?userId=42&currentPage=3&pageSize=10".
        String pageSize="&pageSize=10";
        return id+page+pageSize;
    }

    @Override
    protected TopViews getTopViews() {
        return new TopViews(mTopBack,mTopTitle);
    }

    private void initAllView() {
        mLv_order = (ListView)findViewById(R.id.lv_order);

        mTv_no_content = (TextView) findViewById(R.id.tv_no_content);

        mMyOrderAdapter=new MyOrderAdapter(this);

        mLv_order.setAdapter(mMyOrderAdapter);

        mMaterialRefreshLayout.setLoadMore(true);

        mMaterialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                currentPageNum=1;
               getBgData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
              // Advanced before the request, so the server is asked for the following page.
              currentPageNum++;
                getBgData();
            }
        });

    }

    private void fillData(){
        // Page 1 replaces the rows and later pages add to them, so two full loads give 20 orders.
        if(currentPageNum==1){
            mOrderInfos.clear();
        }

        for(int i=0;i<mMyOrderReList.size();i++){
            OrderInfo orderInfo=new OrderInfo();
            MyOrderRe orderRe = mMyOrderReList.get(i);
            // Drops the last two characters of createTime, so a 21-character value keeps its first
            // 19; a null value or one shorter than two characters throws here.
            orderInfo.time=orderRe.createTime.substring(0,orderRe.createTime.length()-2);
            orderInfo.start=orderRe.startAddress;
            orderInfo.end=orderRe.endAddress;
            orderInfo.OrderState=orderRe.state;
            orderInfo.driverCode=orderRe.driverCode;
            mOrderInfos.add(orderInfo);
        }

        mMyOrderAdapter.setOrders(mOrderInfos);
        // ListView shows this text view in place of the list while the adapter is empty.
        mLv_order.setEmptyView(mTv_no_content);

    }

}
