/*
 * Shows the fare breakdown for one order and drives its payment. processLogic reads the order ID
 * from the intent and fetches the confirmOrder result into mComfirmOrderRe, which fills the
 * labels. Only after that response does the pay button open a popup, which splits the total
 * between wallet balance and cash and sets payType. In the popup, the confirm button calls
 * payOrder directly, while the Alipay and WeChat buttons run PaymentTask: it posts to getPayCharge
 * off the main thread and hands the returned charge to Pingpp, whose result comes back in
 * onActivityResult and triggers payOrder on success. A successful payOrder posts "JourneyPayEnd"
 * on EventBus and finishes the screen.
 */
package com.fenretix.tjdaijia.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.TopViews;
import com.fenretix.tjdaijia.bean.response.ComfirmOrderBaseRe;
import com.fenretix.tjdaijia.bean.response.ComfirmOrderRe;
import com.fenretix.tjdaijia.bean.response.SurePayOrderRe;
import com.fenretix.tjdaijia.http.LoadingCallback;
import com.fenretix.tjdaijia.http.HttpHelper;
import com.fenretix.tjdaijia.util.ClickUtil;

import de.greenrobot.event.EventBus;

import java.io.IOException;

public class JouneyPay extends BaseAct {
    @Bind(R.id.tv_pay)
    TextView mTvPay;
    @Bind(R.id.top_rl_share)
    RelativeLayout mTopRlShare;

    //行程支付编辑地址
    public static final String Url_add = "/wallet/getPayCharge";
    public static final String Url_Confirm_add = "/wallet/confirmOrder";
    public static final String Url_Pay_add = "/wallet/payOrder";

    @Override
    protected BaseAct getAct() {
        return this;
    }
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.journey_pay);
        // Binding must follow setContentView, because the binder looks each required view up in
        // the layout just set and fails on any that is absent.
        ButterKnife.bind(this);
    }

    @Override
    protected void processLogic() {
        // GetIntent starts the network load after the title is set; the labels keep their layout
        // text until the response arrives.
        setTopTitle("确认费用");
        GetIntent();
    }

    /**
     * Read from the "OrderId" extra, or 0 when the extra is absent, and reused as the orderId
     * query parameter for both confirmOrder and payOrder.
     */
    private int mOrderId;

    /**
     * Builds the query string, so order 57 gives ?orderId=57 appended to the confirmOrder URL. The
     * callback's success receives the parsed ComfirmOrderBaseRe, and its result field carries the
     * fare.
     */
    private void GetIntent() {
        final Intent intent = getIntent();
        mOrderId = intent.getIntExtra("OrderId", 0);
        String orderQuery="?orderId=" + mOrderId;

        HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT//wallet/confirmOrder"+orderQuery, new LoadingCallback<ComfirmOrderBaseRe>(JouneyPay.this, false, null) {
            @Override
            public void success(ComfirmOrderBaseRe comfirmOrderBaseRe) {
                mComfirmOrderRe=comfirmOrderBaseRe.result;
                // A null result leaves the labels untouched but still installs the pay listener
                // below; that listener's own null check then makes taps do nothing.
                if(mComfirmOrderRe!=null){
                    //剩余的钱
                    mTvLeftMoney.setText(mComfirmOrderRe.user_premium+"");
                    //共计
                    mTvShouldPay.setText(mComfirmOrderRe.sum_price+"");
                    //起步价
                    tv_start_paytext.setText("(" + mComfirmOrderRe.starting_price+"元起步)");
                    //起步价
                    mTvStartPay.setText(mComfirmOrderRe.starting_price+"元");
                    //里程费
                    mTvDistancePay.setText(mComfirmOrderRe.kilo_price+"元");
                    //行驶费
                    mTvDriverTime.setText(mComfirmOrderRe.minu_price+"元");
                    //等待时长
                    mTvWatiTime.setText(mComfirmOrderRe.wait_price+"元");
                    //等待
                    mTvTimeWait.setText("（等待" + mComfirmOrderRe.wait+"分钟）");
                    //用时
                    mTvTimeDriver.setText("（行驶" + mComfirmOrderRe.minu+"分钟）");
                    //公里
                    mTvDistance.setText("（行驶" + mComfirmOrderRe.kilo+"公里）");
                    //优惠
                    tv_youhui.setText(""+mComfirmOrderRe.reduction+"元");

                }
                // Installed only inside success, so the pay button has no listener before the
                // response arrives or after a failed request.
                mTvPay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mComfirmOrderRe != null) {// 没有费用明细时无法付款
                            showPayView();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected TopViews getTopViews() {
        TopViews topViews = new TopViews(mTopTitle);
        return topViews;
    }

    @Bind(R.id.tv_distance)
    TextView mTvDistance;
    @Bind(R.id.tv_time_wait)
    TextView mTvTimeWait;
    @Bind(R.id.tv_time_driver)
    TextView mTvTimeDriver;
    @Bind(R.id.tv_wait_time)
    TextView mTvWatiTime;
    @Bind(R.id.tv_drive_time)
    TextView mTvDriverTime;
    @Bind(R.id.tv_distance_pay)
    TextView mTvDistancePay;
    @Bind(R.id.tv_start_pay)
    TextView mTvStartPay;
    @Bind(R.id.tv_should_pay)
    TextView mTvShouldPay;
    @Bind(R.id.tv_left_money)
    TextView mTvLeftMoney;

    /**
     * Sent as the channel field of PaymentRequest. payType uses a different numbering: 2 for
     * Alipay and 3 for WeChat.
     */
    private static final int CHANNEL_WECHAT = 1;
    private static final int CHANNEL_ALIPAY = 2;
    private int payType = 0;//付款方式   0:现金支付    1:余额支付    2:支付宝支付   3:微信支付

    private PopupWindow mPopupWindow;
    /**
     * Null until confirmOrder succeeds with a result. showPayView reads it without a check and
     * relies on the click guard that calls it.
     */
    private ComfirmOrderRe mComfirmOrderRe;
    @Bind(R.id.tv_start_paytext)
    TextView tv_start_paytext;
    @Bind(R.id.tv_youhui)
    TextView tv_youhui;

    /**
     * Inflates a fresh layout and wires its listeners on every call. The window itself is created
     * and shown only when none is open; onDismiss resets mPopupWindow to null.
     */
    private void showPayView() {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.journey_pay_sure, null); //获取PopupWindow布局
        LinearLayout mLlOrder = (LinearLayout) view.findViewById(R.id.ll_your_order);
        LinearLayout mLlCasePay = (LinearLayout) view.findViewById(R.id.ll_case_pay);
        LinearLayout mLlMoneyPay = (LinearLayout) view.findViewById(R.id.ll_money_pay);
        TextView tv_person = (TextView) view.findViewById(R.id.tv_person);
        TextView tv_pay_money = (TextView) view.findViewById(R.id.tv_pay_money);
        TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        TextView tv_yue = (TextView) view.findViewById(R.id.tv_yue);
        TextView tv_case_money = (TextView) view.findViewById(R.id.tv_case_money);
        TextView tv_zhifubao = (TextView) view.findViewById(R.id.tv_zhifubao);
        TextView tv_weixin = (TextView) view.findViewById(R.id.tv_weixin);

        tv_person.setText(mComfirmOrderRe.nick_name);

        //个人余额
        if(mComfirmOrderRe.amount>0){
            tv_yue.setText(""+mComfirmOrderRe.amount+"元");
        }else{
            tv_yue.setText("0.0元");
        }

        // Balance versus total picks one of three cases. With amount 20 and sum_price 50, the
        // first branch shows 20 from balance and 30 in cash. With amount 80 and sum_price 50, the
        // second shows 50 from balance and hides the cash row. With no positive balance, only cash
        // at 50 shows. Equal values such as 50 and 50 land in the first branch with 0 in cash.
        if(mComfirmOrderRe.amount>0&&mComfirmOrderRe.sum_price-mComfirmOrderRe.amount>=0){//余额不够支付
            mLlMoneyPay.setVisibility(View.VISIBLE);
            mLlCasePay.setVisibility(View.VISIBLE);
            tv_pay_money.setText(""+ mComfirmOrderRe.amount);
            tv_pay_money.setTextColor(getResources().getColor(R.color.Bule));
            tv_case_money.setText(""+(mComfirmOrderRe.sum_price- mComfirmOrderRe.amount));
            tv_case_money.setTextColor(getResources().getColor(R.color.RED_PAY));
            tv_pay.setText("结算费用");
            payType=1;
        }else if(mComfirmOrderRe.amount>0&&mComfirmOrderRe.amount- mComfirmOrderRe.sum_price>=0){//余额够支付
            mLlMoneyPay.setVisibility(View.VISIBLE);
            mLlCasePay.setVisibility(View.GONE);
            tv_pay_money.setText(""+mComfirmOrderRe.sum_price);
            tv_pay_money.setTextColor(getResources().getColor(R.color.RED_PAY));
            payType=1;  //余额支付
        }else{//余额为0
            mLlMoneyPay.setVisibility(View.GONE);
            mLlCasePay.setVisibility(View.VISIBLE);
            tv_case_money.setText(""+mComfirmOrderRe.sum_price);
            tv_case_money.setTextColor(getResources().getColor(R.color.RED_PAY));
            tv_pay.setText("现金支付");
            payType=0; //现金支付


        }

        //支付宝
        tv_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the charge request, so that onActivityResult reports type 2 to
                // payOrder when the payment succeeds.
                payType=2; //支付宝支付
                // The amount string is pay_amount's text with two zeros appended, so a pay_amount
                // printing as 35 is sent as "3500". The type field is always 0 here.
                PaymentRequest paymentRequest=new PaymentRequest(CHANNEL_ALIPAY,mComfirmOrderRe.pay_amount+"00",0);
                new PaymentTask().execute(paymentRequest);
            }
        });
        //微信支付
        tv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                payType=3;  //微信支付
                PaymentRequest paymentRequest=new PaymentRequest(CHANNEL_WECHAT,mComfirmOrderRe.pay_amount+"00",0);
                new PaymentTask().execute(paymentRequest);
            }
        });
        //最后确认订单
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends payOrder only when ClickUtil.isFastClick() returns false. payType is
                // whatever the balance branch chose (0 or 1), unless an Alipay or WeChat tap
                // changed it.
                if(!ClickUtil.isFastClick()){
                    String body = PayOrderBgData(payType);
                    Log.i("payType","=================="+payType);
                    HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT//wallet/payOrder" + body, new LoadingCallback<SurePayOrderRe>(JouneyPay.this, false, null) {
                        @Override
                        public void success(SurePayOrderRe surePayOrderRe) {
                            // Screens subscribed to String events on the default EventBus receive
                            // "JourneyPayEnd". Dismissing the popup first runs onDismiss, which
                            // restores the window alpha before finish.
                            EventBus.getDefault().post("JourneyPayEnd");
                            hidePopwindow();
                            finish();
                        }
                    });
                }

            }
        });

        if (null == mPopupWindow) {
            mPopupWindow = new PopupWindow(view,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置各个参数
            mPopupWindow.setOutsideTouchable(false); //点击外部不关闭
            ColorDrawable dw = new ColorDrawable(0x55000000);
            mPopupWindow.setBackgroundDrawable(dw);
            mPopupWindow.setFocusable(true);
            // Height is widened to fill the screen after construction, so the translucent
            // background covers the whole activity.
            mPopupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
            // Dims the activity window to 70% opacity while the popup is up; the dismiss listener
            // restores 1.0.
            backgroundAlpha(0.7f);
            // mTopRlShare serves only as the anchor view for showAtLocation; Gravity.CENTER with
            // zero offsets centres the popup.
            mPopupWindow.showAtLocation(mTopRlShare, Gravity.CENTER, 0, 0);
            //popupWindow消失屏幕变为不透明
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    backgroundAlpha(1.0f);
                    // Clearing the reference lets the next showPayView create and show a new
                    // window.
                    mPopupWindow = null;
                }
            });
        }
    }
    @NonNull
    private String PayOrderBgData(int payType) {
        String body="?orderId=" + mOrderId+ "&type=" + payType;
        return body;
    }


    private void hidePopwindow() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    //设置屏幕背景透明效果
    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, not of a single view; this is how the
        // screen behind the popup is dimmed.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and answered with a toast, so back never closes this screen. finish is
        // called only after payOrder succeeds.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Toast.makeText(JouneyPay.this, "请确认付款", Toast.LENGTH_SHORT).show();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Blocking POST of a JSON body that returns the response text, so it must run off the main
     * thread; PaymentTask calls it from doInBackground. A new OkHttpClient is built on every call.
     */
    private static String postJson(String url, String json) throws IOException {

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        return new OkHttpClient().newCall(request).execute().body().string();
    }

    class PaymentRequest {
        int channel;
        String amount;
        int type;
        public PaymentRequest(int channel, String amount, int type) {
            this.channel = channel;
            this.amount = amount;
            this.type = type;
        }
    }

    /**
     * Carries one PaymentRequest from a button click to the charge endpoint, then passes the
     * resulting charge back on the UI thread.
     */
    class PaymentTask extends AsyncTask<PaymentRequest,Void,String>{
        @Override
        protected void onPreExecute() {
        }
        @Override
        protected String doInBackground(PaymentRequest... params) {
            PaymentRequest payRequest =params[0];
            // Gson turns channel, amount and type into the JSON body posted to getPayCharge.
            String data = new Gson().toJson(payRequest);
            Log.i("支付请求数据",data);
            String chargeStr = null;
            try {
                // Any failure here is caught and leaves chargeStr null. This covers network
                // errors, parse errors, and a missing result key, whose toString call would throw.
                JSONObject jsonObject=JSONObject.parseObject(postJson("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT//wallet/getPayCharge", data));
                chargeStr =jsonObject.get("result").toString();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return chargeStr;
        }
        @Override
        protected void onPostExecute(String charge) {
            // A null charge means doInBackground failed, so Pingpp is not started.
            if (charge == null) {// 没拿到支付凭据
                Toast.makeText(JouneyPay.this, "支付失败，请重新支付", Toast.LENGTH_SHORT).show();
                return;
            }
            // Pingpp opens the payment flow and delivers the outcome to onActivityResult under
            // REQUEST_CODE_PAYMENT.
            Pingpp.createPayment(JouneyPay.this, charge);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            /* 处理返回值
            * "success" - 支付成功
            * "fail"    - 支付失败
            * "cancel"  - 取消支付
            */
            if("success".equals(result)){
                // payType here is 2 or 3, set by the Alipay or WeChat click that started this
                // payment, so payOrder records the channel used.
                String body = PayOrderBgData(payType);
                HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT//wallet/payOrder" + body, new LoadingCallback<SurePayOrderRe>(JouneyPay.this, false, null) {
                    @Override
                    public void success(SurePayOrderRe surePayOrderRe) {
                        EventBus.getDefault().post("JourneyPayEnd");
                        Toast.makeText(JouneyPay.this, "支付成功", Toast.LENGTH_SHORT).show();
                        hidePopwindow();
                        finish();
                    }
                });
            }else if("cancel".equals(result)){
                // Cancel and fail only show a toast and leave the popup open, so the user can
                // retry or pick another method.
                Toast.makeText(this, "支付取消,请重新支付", Toast.LENGTH_SHORT).show();
            }else if("fail".equals(result)){
                Toast.makeText(this, "支付失败，请重新支付", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
