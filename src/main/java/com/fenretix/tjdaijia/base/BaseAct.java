/*
 * Base screen that every activity extends; its onCreate registers a kill receiver, pushes itself
 * on ActivityStack, reads screen metrics, then runs the subclass hooks in a fixed order. The
 * static subAct holds whichever activity last ran onCreate or onResume, and the static helpers
 * build views and read resources through it. A shared top bar is looked up by id, wired to this
 * class as click listener, and shown according to the TopViews a subclass returns. The remaining
 * members are small conversion, validation, toast and keyboard helpers.
 */
package com.fenretix.tjdaijia.base;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.receiver.KillReceiver;
import com.fenretix.tjdaijia.util.ActivityStack;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class BaseAct extends FragmentActivity implements
        View.OnClickListener {
    /**
     * Reset in initView and onResume, so it follows the activity in front; static helpers fail if
     * it is still null.
     */
    public static BaseAct subAct;

    /* 手机属性 */
    protected DisplayMetrics mDisplayMetrics;

    /* 顶部 */
    public RelativeLayout mTopBar, mTopBack, mTopShare;
    public ImageView iv_back, mRightImage;
    public TextView mTopTitle, mTopRight, tv_back;

    public SimpleDateFormat sdf_all = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public SimpleDateFormat sdf_date = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    private SharedPreferences mSharedPreferences;
    private KillReceiver mKillReceiver;

    private long mExitTime;

    /**
     * requestWindowFeature must run before any content view is set, which is why it precedes
     * initView, where loadViewLayout sets the layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Registered here and unregistered in onDestroy; the two calls must stay paired.
        mKillReceiver = new KillReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_KILL");
        registerReceiver(mKillReceiver, intentFilter);
        ActivityStack.getInstance().pushActivity(this);

        mDisplayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);

        initView();
    }

    protected abstract void loadViewLayout();

    protected abstract void processLogic();

    /**
     * 获取当前Activity实例
     */
    protected abstract BaseAct getAct();

    /* 获取顶部控件 */
    protected abstract TopViews getTopViews();

    /**
     * subAct is set first so helpers like getLineView work inside loadViewLayout, and
     * loadViewLayout must set the content view before findTopView can find the bar ids.
     */
    private void initView() {
        subAct = getAct();
        loadViewLayout();
        findTopView(subAct);
        showTopView(getTopViews());
        processLogic();
    }


    /**
     * A null or empty title keeps the old text; Context.getColor exists only from API 23, hence
     * the branch.
     */
    public void setTopTitle(String title) {
        if (mTopTitle != null) {
            if (!TextUtils.isEmpty(title)) {
                mTopTitle.setText("" + title);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
                    mTopTitle.setTextColor(getColor(R.color.Bule));
                }else {
                    mTopTitle.setTextColor(getResources().getColor(R.color.Bule));
                }
            }
        }
    }

    protected void onResume() {
        super.onResume();
        subAct = getAct();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mKillReceiver);
    }

    /**
     * Returns false as soon as any argument is null or empty; with no arguments it returns true.
     */
    public static boolean isNotNull(String... args) {
        for (String arg : args) {
            if (TextUtils.isEmpty(arg)) {
                return false;
            }
        }
        return true;
    }

    /***
     * 验证手机格式
     */
    public static boolean isMobileNum(String mobiles) {
        // Eleven digits: prefix 13x, 15x (third digit not 4), 17x or 18x, then eight digits.
        // "13912345678" matches, "15412345678" does not.
        String telRegex = "^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9]))\\d{8}$";
        return Pattern.compile(telRegex).matcher(mobiles).matches();
    }

    /**
     * A layout without top_view leaves every bar field null, which showTopView and setTopTitle
     * check before use.
     */
    private void findTopView(BaseAct act) {
        mTopBar = (RelativeLayout) act.findViewById(R.id.top_view);
        if (mTopBar == null)
            return;
        mTopBack = (RelativeLayout) act.findViewById(R.id.top_rl_back);
        iv_back = (ImageView) act.findViewById(R.id.top_iv_back);
        tv_back = (TextView) act.findViewById(R.id.top_tv_back);
        mTopTitle = (TextView) act.findViewById(R.id.top_tv_title);
        mTopRight = (TextView) act.findViewById(R.id.top_tv_right);
        mTopShare = (RelativeLayout) act.findViewById(R.id.top_rl_share);
        mRightImage = (ImageView) act.findViewById(R.id.top_iv_share);

        mTopBack.setOnClickListener(act);
        mTopRight.setOnClickListener(act);
        mTopShare.setOnClickListener(act);
    }

    /**
     * @param topViews 显示顶部控件
     */
    protected void showTopView(TopViews topViews) {
        // Back, title, right text and share are hidden first, then only the listed views are
        // shown; a null or empty TopViews leaves the whole bar hidden.
        if (mTopBack == null)
            return;

        /* 所有设为不可见 */
        mTopBack.setVisibility(View.GONE);
        mTopTitle.setVisibility(View.GONE);
        mTopRight.setVisibility(View.GONE);
        mTopShare.setVisibility(View.GONE);

        if (topViews == null || topViews.views == null
                || topViews.views.size() <= 0)
            return;

        for (View v : topViews.views) {
            if (v != null) {
                v.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setRightImage(final int resId) {
        if (mRightImage != null) {
            mRightImage.setImageResource(resId);
        }
    }

    public static String getStringByResId(int resId) {
        return subAct.getResources().getString(resId);
    }

    /**
     * Returns the installed versionCode as text, or "1" when the package lookup fails.
     */
    public static String getVersionCode(Context context) {
        String versionCode;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm
                    .getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode + "";
        } catch (PackageManager.NameNotFoundException e) {
            versionCode = "1";
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Adding 0.5 before truncating rounds to nearest: 3dp at density 1.5 gives 4.5 + 0.5 = 5px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Same rounding the other way: 5px at density 1.5 gives 3.33 + 0.5, truncated to 3dp.
     */
    protected int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is handled here; a subclass that overrides onClick without calling
        // super loses the back action.
        switch (v.getId()) {
            case R.id.top_rl_back:
                subAct.finish();
                ActivityStack.getInstance().popActivity();
                break;
        }
    }

    protected void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unparsable input, including null (which becomes "null"), formats as 0, giving "0.00"; 1234.5
     * gives "1,234.50".
     */
    public String formatDouble(Object value) {
        double d = 0.0F;
        try {
            d = Double.parseDouble(String.valueOf(value));
        } catch (Exception e) {

        }
        return new DecimalFormat("#,##0.00").format(d);
    }

    /**
     * A full-width divider 3dp tall, created with subAct as its context.
     */
    public View getLineView() {
        View view = new View(subAct);
        view.setBackgroundColor(0xffffe9eb);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dip2px(subAct, 3));
        view.setLayoutParams(params);
        return view;
    }

    /**
     * A full-width spacer 10dp tall in the allBackground color, also built on subAct.
     */
    public static View getGapView() {
        View v = new View(subAct);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, dip2px(subAct, 10));
        v.setBackgroundColor(subAct.getResources().getColor(R.color.allBackground));
        v.setLayoutParams(params);
        return v;
    }

    /**
     * Posted to the main looper so it runs after the current work; focus is checked when it runs,
     * not when posted.
     */
    public void hideSoftInput() {
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (subAct != null && subAct.getCurrentFocus() != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(subAct.getCurrentFocus()
                            .getWindowToken(), 0);
                }
            }
        });
    }

    public void hideSoftInput(final View view) {
        Handler handler = new Handler();
        handler.post(new Runnable() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

            }
        });
    }

    /**
     * SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
     */
    public void showSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onLowMemory() {
        Runtime.getRuntime().gc();
        super.onLowMemory();
    }

}
