/*
 * Runs the sign-in screen where a user enters an 11-character phone number and an SMS code.
 * loadViewLayout inflates and binds the views, and processLogic sets the title, reads the
 * quit-account flag and attaches the listeners. In onClick, the get-code button starts a countdown
 * and requests an SMS, and the reply is kept in mMessageResult. The login button needs that stored
 * reply before getLoginSuccessData sends the number and code to the server. A successful login
 * saves the user fields and registers a push alias, and the alias result decides whether Index is
 * opened.
 */
package com.fenretix.tjdaijia.common;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.TopViews;
import com.fenretix.tjdaijia.bean.response.LoginMessageRe;
import com.fenretix.tjdaijia.bean.response.LoginSuccessBaseRe;
import com.fenretix.tjdaijia.bean.response.LoginSuccessRe;
import com.fenretix.tjdaijia.http.LoadingCallback;
import com.fenretix.tjdaijia.http.HttpHelper;
import com.fenretix.tjdaijia.util.CodeCountDownTimer;
import com.fenretix.tjdaijia.util.UserInfoUtils;

import java.util.Set;

public class Login extends BaseAct {

    /**
     * Path for the login request; getLoginSuccessData appends the code and smsCode query.
     */
    public static final String Url_add_Login="/user/login";

    /**
     * Path for the SMS-code request; getMessageBgData supplies its query string.
     */
    public static final String Url_add_message="/main/sendSMS";


    @Bind(R.id.tv_number)
    EditText tvNumber;

    @Bind(R.id.tv_code)
    EditText tvCode;

    @Bind(R.id.tv_getcode)
    Button tvGetcode;

    @Bind(R.id.btn_login)
    Button btnLogin;

    @Bind(R.id.tv_xiyi)
    TextView tvXieyi;

    private boolean haveLogin=true;

    //验证码使用数据
    private LoginMessageRe.ResultBean mMessageResult;

    /**
     * Taken from the QUIT_ACCOUNT extra, which defaults to false; when true, the back control gets
     * a listener that broadcasts before finishing.
     */
    private boolean mQuit_account;


    @Bind(R.id.top_rl_back)
    RelativeLayout mTopRlBack;



    @Override
    protected BaseAct getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout() {

        // Must come before setContentView, because Android rejects window feature requests once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.login);
        ButterKnife.bind(this);


    }

    @Override
    protected void processLogic() {
        setTopTitle("登录");
        getQuitInfo();
        initView();

    }


    private void getQuitInfo() {  //退出账号后进入时，返回键发送关闭广播并结束页面
        Intent intent=getIntent();
        mQuit_account = intent.getBooleanExtra("QUIT_ACCOUNT", false);
        if(mQuit_account){
            mTopRlBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends ACTION_KILL with finishAll set to true, then finishes this screen.
                    Intent intent=new Intent("ACTION_KILL");
                    intent.putExtra("finishAll",true);
                    sendBroadcast(intent);
                    finish();
                }
            });
        }
    }


    @Override
    protected TopViews getTopViews() {
        return new TopViews(mTopBack,mTopTitle);
    }

    private void initView() {

        // Changes only the look of the login button as the code field gains or loses text; the
        // button stays clickable, and onClick still validates the input.
        tvCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, typing "1" gives length 1 and the package_encharge_sure background,
                // and deleting it gives length 0 and package_encharge_cant.
                if (s.length() > 0) {
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.package_encharge_sure));
                } else {
                    btnLogin.setBackground(getResources().getDrawable(R.drawable.package_encharge_cant));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The code field stays disabled until a number of valid length is submitted through the
        // get-code button.
        tvCode.setEnabled(false);

            // All three clicks are routed to this activity's onClick, which switches on the view
            // id.
            tvXieyi.setOnClickListener(this);
            tvGetcode.setOnClickListener(this);
            btnLogin.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.tv_getcode:        //请求短信验证码
                // Trimming removes only leading and trailing spaces, so "138 0000 0000" is 13
                // characters long and gets the toast instead of a request.
                if(tvNumber.getText().toString().trim().length()==11){
                    tvCode.setEnabled(true);
                    // Counts 50000 ms in 1000 ms steps against the get-code button, started before
                    // the request is sent.
                    CodeCountDownTimer codeTimer=new CodeCountDownTimer(this,50000,1000,tvGetcode);
                    codeTimer.start();
                    // The URL is the server base, then the path, then "?type=1&mobile=<number>"
                    // from getMessageBgData.
                    String url= "http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/"+Url_add_message+getMessageBgData();
                    HttpHelper.getInstance().get(url,new LoadingCallback<LoginMessageRe>(Login.this, false,null) {
                        @Override
                        public void success(LoginMessageRe re) {
                            // A non-null result is what lets the login branch proceed; a failed or
                            // pending request leaves it null.
                            mMessageResult=re.result;
                        }
                    });

                }else{
                    Toast.makeText(Login.this,"请您先确定手机号是否正确",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_login:     //请求服务器登陆
                // Checks run in order: code present with an 11-character number logs in, a code
                // alone means the number is wrong, a number accepted by isMobileNum means the code
                // is missing, and anything else asks for both.
                if(!TextUtils.isEmpty(tvCode.getText().toString().trim())&&tvNumber.getText().toString().trim().length()==11){
                    if(mMessageResult!=null){
                        //短信已发出,验证码随登录请求交给服务器校验
                        getLoginSuccessData();
                    }else{
                        // Without a stored SMS reply, the form is reset: both fields are cleared
                        // and the button gets the disabled background.
                        Toast.makeText(Login.this,"验证失败，请重新输入手机号和验证码",Toast.LENGTH_SHORT).show();
                        tvNumber.setText("");
                        tvCode.setText("");
                        btnLogin.setBackground(getResources().getDrawable(R.drawable.package_encharge_cant));
                    }
                }else if(!TextUtils.isEmpty(tvCode.getText().toString().trim())){
                    Toast.makeText(Login.this,"请您填写好手机号",Toast.LENGTH_SHORT).show();
                }else if(isMobileNum(tvNumber.getText().toString().trim())){
                    Toast.makeText(Login.this,"请您填写好验证码",Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(Login.this,"请您将信息填写完整",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.tv_xiyi:
                Intent intent_xieyi=new Intent(this,UCPact.class);
                startActivity(intent_xieyi);
                break;
        }
    }

    private void getLoginSuccessData() {
        // Sends the trimmed number as code and the trimmed SMS code as smsCode, e.g.
        // "?code=13800000000&smsCode=1234".
        String loginQuery="?code="+tvNumber.getText().toString().trim()+"&smsCode="+tvCode.getText().toString().trim();
        String url= "http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/"+Url_add_Login+loginQuery;
        HttpHelper.getInstance().get(url,new LoadingCallback<LoginSuccessBaseRe>(Login.this, false,null) {
            @Override
            public void success(LoginSuccessBaseRe re) {
                LoginSuccessRe result = re.result;
                UserInfoUtils.setUserField(UserInfoUtils.USER_ID,result.userId);
                UserInfoUtils.setUserField(UserInfoUtils.NICK_NAME,result.nickName);
                // The stored logo is the server root joined to the headImg path from the response.
                UserInfoUtils.setUserField(UserInfoUtils.USER_LOGO,"http://203.0.113.10:8071/"+result.headImg);
                UserInfoUtils.setUserField(UserInfoUtils.PHONE_NUM,tvNumber.getText().toString().trim());

                //极光推送,需要在此添加别名
                JPushInterface.setAlias(Login.this, tvNumber.getText().toString().trim(), new TagAliasCallback() {
                    @Override
                    public void gotResult(int code, String s, Set<String> set) {
                        // Result 0 saves the alias and opens Index; 6002 only logs, and any other
                        // code leaves the user on this screen.
                        switch(code){
                            case 0:
                                UserInfoUtils.setUserField(UserInfoUtils.ALIAS,tvNumber.getText().toString().trim());
                                enterHome(UserInfoUtils.isLoggedIn());
                                break;
                            case 6002:
                                Log.i("Login", "设置别名失败");
                                break;
                        }
                    }
                });
                // Removing the listener after a successful response keeps a second tap from
                // sending another login while the alias callback is still pending.
                btnLogin.setOnClickListener(null);

            }
        });
    }

    private String getMessageBgData() {
        // Type comes first because it carries the "?", so the result is "?type=1&mobile=<number>".
        String phone="&mobile="+tvNumber.getText().toString().trim();
        String type="?type=1";
        return type+phone;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Passes the login flag as the LOGIN extra and finishes, so going back from Index does not
     * return here.
     */
    private void enterHome(boolean login) {
        Intent intent = new Intent(this, Index.class);
        intent.putExtra("LOGIN", login);
        startActivity(intent);
        finish();
    }
}
