/*
 * Settings screen. initAllView finds the rows and toggles, routes their clicks to onClick, titles
 * the bar, and shows the app version, taken from the value UserInfoUtils has stored or else from a
 * checkVersion request. onClick opens the guide, suggestion and about screens and flips two on/off
 * icons whose state lives only in boolean fields. It also finishes the tracked activities on back
 * and logs out after a confirmation dialog.
 */
package com.fenretix.tjdaijia.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.InstrumentedActivity;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.bean.response.CheckVersionBaseRe;
import com.fenretix.tjdaijia.http.HttpHelper;
import com.fenretix.tjdaijia.http.LoadingCallback;
import com.fenretix.tjdaijia.util.ActivityStack;
import com.fenretix.tjdaijia.util.UserInfoUtils;

public class Setting extends InstrumentedActivity implements View.OnClickListener {
    private RelativeLayout    mRl_quit;
    private RelativeLayout mRl_guide;
    private RelativeLayout mRl_suggestion;
    private RelativeLayout mRl_about;
    private RelativeLayout mRl_tuisong;
    private RelativeLayout mRl_new_vision;
    private ImageView mIv_accept;
    private ImageView mIv_open_sounds;
    private ImageView mTop_iv_back;
    private TextView mTop_tv_title;
    /**
     * The sound toggle starts off and the accept toggle starts on; each click flips its flag and
     * swaps the icon between down and open.
     */
    private boolean isOpenSound;
    private boolean isAccept = true;
    private TextView mTv_vision;
    private RelativeLayout mTop_rl_share;
    /**
     * Appended to the base path together with the query from getCheckRequest.
     */
    public static final String Url_add = "/main/checkVersion";


    //初始化的view
    private void initAllView() {
        mRl_guide = (RelativeLayout) findViewById(R.id.rl_guide);
        mRl_suggestion = (RelativeLayout) findViewById(R.id.rl_suggestion);
        mRl_about = (RelativeLayout) findViewById(R.id.rl_about);
        mIv_accept = (ImageView) findViewById(R.id.iv_accept);
        mIv_open_sounds = (ImageView) findViewById(R.id.iv_open_sounds);
        mRl_new_vision = (RelativeLayout) findViewById(R.id.rl_new_vision);
        mTop_tv_title = (TextView) findViewById(R.id.top_tv_title);
        mTop_iv_back = (ImageView) findViewById(R.id.top_iv_back);
        mTop_rl_share = (RelativeLayout) findViewById(R.id.top_rl_share);
        mRl_quit = (RelativeLayout) findViewById(R.id.rl_quit);
        mTv_vision = (TextView) findViewById(R.id.tv_vision);

        // The share area in the title bar is hidden on this screen.
        mTop_rl_share.setVisibility(View.GONE);

        mRl_guide.setOnClickListener(this);
        mRl_suggestion.setOnClickListener(this);
        mRl_about.setOnClickListener(this);
        mIv_accept.setOnClickListener(this);
        mIv_open_sounds.setOnClickListener(this);
        mTop_iv_back.setOnClickListener(this);
        mRl_quit.setOnClickListener(this);
        mTop_tv_title.setText("设置");
        String requestUrl = "";
        //判断本地是否有最新的版本号吗，有的话直接用，没有的话去网络请求
        if (UserInfoUtils.getVision() !=null && !UserInfoUtils.getVision().equals("") &&!UserInfoUtils.getVision().equals(UserInfoUtils.getPhoneNum())){
            mTv_vision.setText(UserInfoUtils.getVision());
        }else {
             requestUrl = getCheckRequest();
            // This callback only shows versionNum and does not store it, so the request repeats on
            // each visit while no usable value is stored.
            HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_add +requestUrl, new LoadingCallback<CheckVersionBaseRe>(this, false, null) {
                @Override
                public void success(CheckVersionBaseRe re) {
                    String versionNum = re.result.versionNum;
                    mTv_vision.setText(versionNum);
                }
            });
        }

        // Context.getColor(int) exists only from API 23 (M); older devices go through
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mTop_tv_title.setTextColor(getColor(R.color.Bule));
        }else {
            mTop_tv_title.setTextColor(getResources().getColor(R.color.Bule));
        }
    }

    private String getCheckRequest(){
        // Always the same query, so every check asks for versionId 2.
        return "?versionId=2";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initAllView needs this layout set first, because every findViewById looks in it.
        setContentView(R.layout.setting);
        initAllView();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_iv_back: //返回
                // Besides finishing itself, back asks ActivityStack to finish every activity it
                // tracks.
                finish();
                ActivityStack.getInstance().finishAll();
                break;
            case R.id.rl_guide://引导页
                Intent intent = new Intent(this, UCGuide.class);
                startActivity(intent);
                break;
            case R.id.iv_open_sounds://声音
                if (isOpenSound) {
                    mIv_open_sounds.setImageResource(R.mipmap.down);
                    isOpenSound = false;
                } else {
                    mIv_open_sounds.setImageResource(R.mipmap.open);
                    isOpenSound = true;
                }
                break;
            case R.id.iv_accept://接受
                if (isAccept) {
                    mIv_accept.setImageResource(R.mipmap.down);
                    isAccept = false;
                } else {
                    mIv_accept.setImageResource(R.mipmap.open);
                    isAccept = true;
                }
                break;
            case R.id.rl_suggestion://意见建议
                startActivity(new Intent(this, Suggest.class));
                break;
            case R.id.rl_about://关于
                startActivity(new Intent(this, About.class));
                break;

            // Logging out needs confirmation; choosing cancel just closes the dialog.
            case R.id.rl_quit://退出
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定要退出当账号吗？");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Stored user info is cleared before Login starts, and QUIT_ACCOUNT tells
                        // Login that it was opened by a logout; only this screen is finished here.
                        UserInfoUtils.clearUserInfo();
                        Intent intent = new Intent(Setting.this, Login.class);
                        intent.putExtra("QUIT_ACCOUNT", true);
                        startActivity(intent);
                        finish();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
                break;

        }
    }
}
