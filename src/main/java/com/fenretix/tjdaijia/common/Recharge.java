/*
 * Lets a user pick a preset or type a top-up amount, choose WeChat or Alipay, pay through the
 * Pingpp SDK, and then credit the wallet on the server. onClick keeps the selection in isChoose1–3
 * and isWX/isZhiFuBao. Pressing pay turns the amount into cents and runs PaymentTask, which posts
 * the request, stores chargeId and hands the returned charge to Pingpp.createPayment. The SDK's
 * result arrives in onActivityResult, and only a "success" result runs rechargeTask, which posts
 * the amount, chargeId and user data. needMoney and chargeId are shared fields, so onClick and
 * PaymentTask must set them before rechargeTask reads them.
 */
package com.fenretix.tjdaijia.common;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.pingplusplus.android.Pingpp;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.TopViews;
import com.fenretix.tjdaijia.bean.Recharges;
import com.fenretix.tjdaijia.util.UserInfoUtils;
import com.fenretix.tjdaijia.widget.LoadingDialog;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class Recharge extends BaseAct{
	
	/**
	 * Channel codes sent in PaymentRequest; they match the 1 and 2 used by choosePayWay.
	 */
	private static final int CHANNEL_WECHAT = 1;
	private static final int CHANNEL_ALIPAY = 2;
	
	@Bind(R.id.btn_1)Button mBtn1;
	@Bind(R.id.btn_2)Button mBtn2;
	@Bind(R.id.btn_3)Button mBtn3;
	@Bind(R.id.et_input_money) EditText mEtInputMoney;
	@Bind(R.id.iv_zhifubao_pay) ImageView mIvZhifubaoPay;
	@Bind(R.id.iv_choose_1) ImageView mIvChoose1;
	@Bind(R.id.rl_wx_pay)RelativeLayout mRlWxPay;
	@Bind(R.id.iv_weixin_pay)ImageView mIvWeixinPay;
	@Bind(R.id.iv_choose_2) ImageView mIvChoose2;
	@Bind(R.id.rl_zhifubao_pay)RelativeLayout mRlZhifubaoPay;
	//充值
	@Bind(R.id.btn_pay)Button mBtnPay;
	@Bind(R.id.ll_edit)LinearLayout mLlEdit;
	
	private int chooseItem = 0;//1  2  3 对应三个button   默认  0  不选择
	private int choosePayWay = 1;//1   微信   2  支付宝    0  都没选择
	/**
	 * At most one of these is true: each preset branch sets its own flag and clears the other two,
	 * and setInitState clears all three.
	 */
	private boolean isChoose1 ;
	private boolean isChoose2 ;
	private boolean isChoose3 ;
	private boolean isChooseNum;
	
	/**
	 * Amount in cents as a digit string, set only when pay is pressed and parsed later by
	 * rechargeTask.
	 */
	private String needMoney;//用户点击的 或者 输入框中写的值
	/**
	 * WeChat is preselected, matching choosePayWay = 1. The two flags are never both true, and
	 * both are false after the selected row is tapped again.
	 */
	private boolean isWX = true;
	private boolean isZhiFuBao ;
	//充值接口
	public static final String recharge ="/wallet/recharge";
	//充值码
	private String chargeId;
	/**
	 * Created in onActivityResult just before rechargeTask runs, and dismissed from its callbacks.
	 */
	private LoadingDialog dialog;
	
	public static final String Url_add = "/wallet/getPayCharge";
	
	
	@Override
    protected BaseAct getAct() {
        return this;
    }
	
	@Override
	protected void loadViewLayout() {
		// bind must follow setContentView because the binder finds the views in the inflated
		// layout.
		setContentView(R.layout.recharge);
		ButterKnife.bind(this);
	}

	@Override
	protected void processLogic() {
		 setTopTitle("充值");
		 // Gaining focus always clears the preset choice, so a typed amount and a preset are never
		 // shown as selected together. The pay button is drawn as active only when the box already
		 // holds text.
		 mEtInputMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					mEtInputMoney.setTextColor(getResources().getColor(R.color.Bule));
					if (!TextUtils.isEmpty(mEtInputMoney.getText().toString())) {
						setInitState();
						//选择editext
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
							mBtnPay.setBackground(getResources().getDrawable(R.drawable.package_encharge_sure));
					    }else{
					    	mBtnPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge_sure));
					    }
					}else {
						setInitState();
					}
				}else{
					//失去焦点时
					mEtInputMoney.setTextColor(getResources().getColor(R.color.Font_Gray));
				}
			}
		});
		 
		 // count is the number of characters just inserted. Typing makes pay look active, while
		 // any deletion (count 0) makes it look disabled. For example, deleting one digit from
		 // "50" leaves "5" but still shows the disabled background.
		 mEtInputMoney.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (count != 0 ) {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						mBtnPay.setBackground(getResources().getDrawable(R.drawable.package_encharge_sure));
				    }else{
				    	mBtnPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge_sure));
				    }
				}else {
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
						mBtnPay.setBackground(getResources().getDrawable(R.drawable.package_encharge_cant));
				    }else{
				    	mBtnPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge_cant));
				    }
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				 
			}
		});
	}
	
	@Override
	protected TopViews getTopViews() {
		 return new TopViews(mTopBack, mTopTitle);
	}
	
	@OnClick({R.id.btn_1,R.id.btn_2,R.id.btn_3,R.id.rl_wx_pay,R.id.rl_zhifubao_pay,R.id.btn_pay})
	@Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
		case R.id.btn_1:
			// An unselected preset becomes the only selected one. Tapping it again while it is
			// selected goes to setInitState and leaves none selected. Moving focus to the button
			// takes it from the input box, whose listener then turns its text gray.
			if (!isChoose1) {
				chooseItem = 1;
				getFouce(mBtn1);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mBtn1.setBackground(getResources().getDrawable(R.drawable.package_encharge_edit));
					mBtn2.setBackground(getResources().getDrawable(R.drawable.package_encharge));
					mBtn3.setBackground(getResources().getDrawable(R.drawable.package_encharge));
					//充值
					mBtnPay.setBackground(getResources().getDrawable(R.drawable.package_encharge_sure));
			    }else{
			    	mBtn1.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge_edit));
			    	mBtn2.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge));
			    	mBtn3.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge));
			    	mBtnPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge_sure));
			    }
				mBtn1.setTextColor(getResources().getColor(R.color.Bule));
				mBtn2.setTextColor(getResources().getColor(R.color.Font_button_Gray));
				mBtn3.setTextColor(getResources().getColor(R.color.Font_button_Gray));
				mEtInputMoney.setTextColor(getResources().getColor(R.color.Font_button_Gray));
				isChoose1 = true;
				isChoose2 = false;
				isChoose3 = false;
				hideSoftInput(v);
			}else{
				setInitState();
			}
			break;
		case R.id.btn_2:
			if (!isChoose2) {
				chooseItem = 2;
				getFouce(mBtn2);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mBtn1.setBackground(getResources().getDrawable(R.drawable.package_encharge));
					mBtn2.setBackground(getResources().getDrawable(R.drawable.package_encharge_edit));
					mBtn3.setBackground(getResources().getDrawable(R.drawable.package_encharge));
					//充值
					mBtnPay.setBackground(getResources().getDrawable(R.drawable.package_encharge_sure));
			    }else{
			    	mBtn1.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge));
			    	mBtn2.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge_edit));
			    	mBtn3.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge));
			    	mBtnPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge_sure));
			    }
				mBtn2.setTextColor(getResources().getColor(R.color.Bule));
				mBtn1.setTextColor(getResources().getColor(R.color.Font_button_Gray));
				mBtn3.setTextColor(getResources().getColor(R.color.Font_button_Gray));
				mEtInputMoney.setTextColor(getResources().getColor(R.color.Font_button_Gray));
				isChoose2 = true;
				isChoose1 = false;
				isChoose3 = false;
				hideSoftInput(v);
			}else{
				setInitState();
			}
			break;
		case R.id.btn_3:
			if (!isChoose3) {
				chooseItem = 3;
				getFouce(mBtn3);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					mBtn1.setBackground(getResources().getDrawable(R.drawable.package_encharge));
					mBtn2.setBackground(getResources().getDrawable(R.drawable.package_encharge));
					mBtn3.setBackground(getResources().getDrawable(R.drawable.package_encharge_edit));
					//充值
					mBtnPay.setBackground(getResources().getDrawable(R.drawable.package_encharge_sure));
			    }else{
			    	mBtn1.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge));
			    	mBtn2.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge));
			    	mBtn3.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge_edit));
			    	mBtnPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge_sure));
			    }
				mBtn3.setTextColor(getResources().getColor(R.color.Bule));
				mBtn2.setTextColor(getResources().getColor(R.color.Font_button_Gray));
				mBtn1.setTextColor(getResources().getColor(R.color.Font_button_Gray));
				mEtInputMoney.setTextColor(getResources().getColor(R.color.Font_button_Gray));
				isChoose3 = true;
				isChoose2 = false;
				isChoose1 = false;
				hideSoftInput(v);
			}else{
				setInitState();
			}
			break;
		case R.id.rl_wx_pay:
			// Each payment row is a toggle. Tapping the selected row leaves neither selected
			// (choosePayWay 0), and tapping the other row switches to it. For example, from the
			// default WeChat, tapping Alipay sets isZhiFuBao true and isWX false.
			if (isWX) {
				choosePayWay = 0;
				mIvChoose1.setImageResource(R.mipmap.un_choose);
				mIvChoose2.setImageResource(R.mipmap.un_choose);
				isWX = false;
				isZhiFuBao = false;
			}else{
				choosePayWay = 1;
				mIvChoose1.setImageResource(R.mipmap.choose);
				mIvChoose2.setImageResource(R.mipmap.un_choose);
				isWX = true;
				isZhiFuBao = false;
			}
			break;
		case R.id.rl_zhifubao_pay:
			if (isZhiFuBao) {
				choosePayWay = 0;
				mIvChoose2.setImageResource(R.mipmap.un_choose);
				mIvChoose1.setImageResource(R.mipmap.un_choose);
				isZhiFuBao = false;
				isWX = false;
			}else{
				choosePayWay = 2;
				mIvChoose2.setImageResource(R.mipmap.choose);
				mIvChoose1.setImageResource(R.mipmap.un_choose);
				isZhiFuBao = true;
				isWX = false;
			}
			break;
		case R.id.btn_pay:
			String money = mEtInputMoney.getText().toString();
			// With no preset and an empty box, only a toast is shown and no request is made.
			if (!isChoose1 && !isChoose2 && !isChoose3 && TextUtils.isEmpty(money)) {
				Toast.makeText(getAct(), "请选择、或者输入充值金额 ", Toast.LENGTH_SHORT).show();
			}else{
				// Typed text takes priority over a preset. Appending "00" turns yuan into cents,
				// so "25" becomes "2500". Presets are already in cents: "10000" is 100 yuan.
				if (money != null  && !"".equals(money) && !TextUtils.isEmpty(money)) {
					money = money + "00";//将获取到的钱*100 最为请求web服务端的充值金额needMoney
				}else{
					if (isChoose1) {
						money="10000";
					}else if (isChoose2) {
						money = "30000";
					}else if (isChoose3) {
						money = "50000";
					}
				}
				if (money != null ) {
					// Stored here because rechargeTask reads it only after the payment screen
					// returns.
					needMoney = money;
					// The payment flags, not choosePayWay, decide the channel. With neither flag
					// set, nothing is sent.
					if (isWX) {
						PaymentRequest pr = new PaymentRequest(CHANNEL_WECHAT, money, 0);
						new PaymentTask().execute(pr);
						Toast.makeText(getAct(), "正在跳转微信支付", Toast.LENGTH_SHORT).show();
					}else if (isZhiFuBao) {
						PaymentRequest pr = new PaymentRequest(CHANNEL_ALIPAY, money, 0);
						new PaymentTask().execute(pr);
						Toast.makeText(getAct(), "正在跳转支付宝支付", Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(getAct(), "请选择正确的支付方式", Toast.LENGTH_SHORT).show();
					}
				}
			}
			break;
		}
    }
	
		//充值接口
		Runnable rechargeTask = new Runnable() {
			@Override
			public void run() {
				OkHttpClient client = new OkHttpClient();
				Recharges recharges = new Recharges();
				// The amount is in cents. A needMoney that is not a plain integer string makes
				// parseLong throw here, before any request is built.
				recharges.setAmount(Long.parseLong(needMoney));//充值金额以分为单位
				recharges.setChargeId(chargeId);
				// Type 0 is the same value PaymentRequest carries.
				recharges.setType(0);
				recharges.setUid(UserInfoUtils.getUserId());
				recharges.setMobile(UserInfoUtils.getPhoneNum());
				
				MediaType JSON = MediaType.parse("application/json; charset=utf-8");
				RequestBody body = RequestBody.create(JSON, new Gson().toJson(recharges));
				Request request = new Request.Builder().url("http://203.0.113.1:8071/uu-1.0.0-SNAPSHOT//wallet/recharge").post(body).build();
				// enqueue runs the call on OkHttp's threads, so each callback hops back with
				// runOnUiThread before touching the Toast or the dialog.
				client.newCall(request).enqueue(new Callback() {
					
					@Override
					public void onFailure(Request request, IOException e) {
						// OkHttp callbacks run off the main thread
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(getAct(), "充值失败", Toast.LENGTH_SHORT).show();
								dialog.dismiss();
							}
						});
					}
					
					@Override
					public void onResponse(Response response) throws IOException {
						String result = response.body().string();
						JSONObject json;
						try {
							json = new JSONObject(result);
							final String message;
							// A status of 1 counts as success; any other status shows the server's
							// msg after the failure text.
							if (json.getInt("status") == 1) {
								message = "充值成功";
							}else {
								message = "充值失败,"+json.getString("msg");
							}
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									Toast.makeText(getAct(), message, Toast.LENGTH_SHORT).show();
									dialog.dismiss();
								}
							});
						} catch (JSONException e) {
							// When the reply is not valid JSON, the error is only logged: no toast
							// is shown and the dialog is not dismissed.
							e.printStackTrace();
						}
					}
				});
			}
		};
	
	/**
	 * Blocks until the reply body is read, so it must run off the main thread, as it does from
	 * PaymentTask.doInBackground. A non-2xx reply still returns its body; only I/O errors throw.
	 */
	private static String postJson(String url, String json) throws IOException { 
		MediaType JSON = MediaType.parse("application/json; charset=utf-8"); 
		RequestBody body = RequestBody.create(JSON, json); 
		Request request = new Request.Builder().url(url).post(body).build(); 
		OkHttpClient client = new OkHttpClient(); 
		Response response = client.newCall(request).execute(); 
		return response.body().string();
	}
	
	//充值选择的按钮或者editext为初始状态
	private void setInitState(){
		// Resets only the preset choice and button looks; the payment method and the typed text
		// are left as they are.
		chooseItem = 0;
		isChoose1 =false;
		isChoose2 =false;
		isChoose3 =false;
		// Making the buttons unfocusable lets focus stay with the input box; getFouce makes a
		// button focusable again when it is picked.
		mBtn3.setFocusable(false);
		mBtn2.setFocusable(false);
		mBtn1.setFocusable(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mBtn1.setBackground(getResources().getDrawable(R.drawable.package_encharge));
			mBtn2.setBackground(getResources().getDrawable(R.drawable.package_encharge));
			mBtn3.setBackground(getResources().getDrawable(R.drawable.package_encharge));
			mBtnPay.setBackground(getResources().getDrawable(R.drawable.package_encharge_cant));
	    }else{
	    	mBtn1.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge));
	    	mBtn2.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge));
	    	mBtn3.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge));
	    	mBtnPay.setBackgroundDrawable(getResources().getDrawable(R.drawable.package_encharge));
	    }
		mBtn3.setTextColor(getResources().getColor(R.color.Font_button_Gray));
		mBtn2.setTextColor(getResources().getColor(R.color.Font_button_Gray));
		mBtn1.setTextColor(getResources().getColor(R.color.Font_button_Gray));
	}
	
	/**
	 * A button must be focusable in touch mode to take focus from a touch. Taking focus away from
	 * the input box is what fires its gray-text branch.
	 */
	private void getFouce(View view){
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.requestFocus();
	}
	
	class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

		@Override
		protected void onPreExecute() {
			// Removing the listener blocks a second payment while one is in flight. It is restored
			// in onPostExecute on failure, or in onActivityResult once the SDK returns.
			mBtnPay.setOnClickListener(null);
		}

		@Override
		protected String doInBackground(PaymentRequest... pr) {
			PaymentRequest paymentRequest = pr[0];
			String data = null;
			String json = new Gson().toJson(paymentRequest);
			String result = null;
			try {
				result = postJson("http://203.0.113.1:8071/uu-1.0.0-SNAPSHOT//wallet/getPayCharge", json);
				com.alibaba.fastjson.JSONObject object = com.alibaba.fastjson.JSONObject.parseObject(result);
				// data is the whole "result" object serialized back to text, which is the charge
				// Pingpp needs. Any network or parse error, or a missing key, leaves data null.
				data = object.get("result").toString();
				chargeId = object.getJSONObject("result").getString("id");
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}
		
		@Override
		protected void onPostExecute(String data) {
			// With no charge, the pay listener is restored so the user can try again.
			if (data == null) {// 没拿到支付凭据
				mBtnPay.setOnClickListener(Recharge.this);
				Toast.makeText(Recharge.this, "支付失败，请重新支付", Toast.LENGTH_SHORT).show();
				return;
			}
			// Pingpp opens its payment screen, and its outcome comes back through onActivityResult
			// with REQUEST_CODE_PAYMENT.
			Pingpp.createPayment(getAct(), data);
		}
	}
	
	@Override
    protected void onActivityResult( int requestCode, int resultCode, Intent data) {
        //支付页面返回处理
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            String result = data.getExtras().getString("pay_result");
            // The listener is restored whatever the outcome, ending the lock set in onPreExecute.
            mBtnPay.setOnClickListener(this);
            if ("success".equals(result)) {
            	//支付成功  
            	//充值
            	dialog  = new LoadingDialog(getAct(), "正在充值");
            	dialog.show();
            	// The server credit runs only after a "success" result; "cancel" and "fail" only
            	// show a toast.
            	new Thread(rechargeTask).run();
            }else if ("cancel".equals(result)) {
            	//取消
            	Toast.makeText(getAct(), "充值取消,请重新充值", Toast.LENGTH_SHORT).show();
            }else if ("fail".equals(result)) {
            	//充值失败
            	Toast.makeText(getAct(), "充值失败，请重新充值", Toast.LENGTH_SHORT).show();
            }
        }
    }
	
	
	/**
	 * Gson serializes this as channel, amount and type, which is the body posted to the charge
	 * endpoint.
	 */
	class PaymentRequest {
		int channel;
		String amount;//充值金额 单位分
		int type;
		public PaymentRequest(int channel, String amount,int type) {
			this.channel = channel;
			this.amount = amount;
			this.type = type;
		}
	}
}
