/*
 * Shows the signed-in user's wallet balance and opens the record and recharge screens.
 * processLogic attaches the click listeners, and onStart fetches the balance, so it is loaded
 * again each time the screen becomes visible, for example after coming back from Recharge.
 */
package com.fenretix.tjdaijia.common;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.TopViews;
import com.fenretix.tjdaijia.bean.response.MyPackageBaseRe;
import com.fenretix.tjdaijia.http.LoadingCallback;
import com.fenretix.tjdaijia.http.HttpHelper;
import com.fenretix.tjdaijia.util.UserInfoUtils;

public class MyPackage extends BaseAct {

    public static final String Url_add="/wallet/findWalletByUserId";
    @Bind(R.id.tv_money)
    TextView mTvMoney;
    @Bind(R.id.tv_recode)
    TextView mTvRecode;
    @Bind(R.id.iv_recharge)
    ImageView mIvRecharge;

    @Override
    protected BaseAct getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.mypackage);
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        setTopTitle("钱包");
        initAllView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Running the fetch here rather than in processLogic shows a new balance whenever the user
        // returns to this screen.
        getBgData();
    }

    private void getBgData() {
        String url="http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/"+Url_add+getMyPackageRequest();
        HttpHelper.getInstance().get(url,new LoadingCallback<MyPackageBaseRe>(this,false,null) {
            @Override
            public void success(MyPackageBaseRe re) {
                // The integer amont is shown as its decimal text, so 150 becomes "150".
                int amont = re.result.amont;
                mTvMoney.setText(""+amont);

            }
        });
    }

    private String getMyPackageRequest() {
        // The only query parameter is the user id, giving "?userId=<id>".
        String id="?userId="+UserInfoUtils.getUserId();
        return id;
    }

    private void initAllView() {
        mTvRecode.setOnClickListener(this);
        mIvRecharge.setOnClickListener(this);
    }

    @Override
    protected TopViews getTopViews() {
        return new TopViews(mTopBack,mTopTitle);
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids not listed here do nothing beyond the base class's handling in super.onClick.
        switch (v.getId()){
            case R.id.tv_recode:
                startActivity(new Intent(this,Recoder.class));
                break;
            case R.id.iv_recharge:
                startActivity(new Intent(this,Recharge.class));
                break;
        }
    }
}
