/*
 * Acts as the splash screen. On Android 6.0 and up it first makes sure five runtime permissions
 * have been asked for, and then it checks the server for a newer app version. The flow goes on to
 * the version check whether those permissions are granted or refused. A newer server version opens
 * a mandatory or an optional update dialog; otherwise, after two seconds, it opens Index with the
 * login state and finishes itself. Versions are compared as decimals, so both the app and the
 * server version must parse as numbers.
 */
package com.fenretix.tjdaijia.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.WindowManager;
import android.widget.Toast;

import cn.jpush.android.api.InstrumentedActivity;

import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.bean.response.CheckVersionBaseRe;
import com.fenretix.tjdaijia.bean.response.CheckVersionRe;
import com.fenretix.tjdaijia.http.HttpHelper;
import com.fenretix.tjdaijia.http.LoadingCallback;
import com.fenretix.tjdaijia.util.PermissionUtils;
import com.fenretix.tjdaijia.util.UpdateHelper;
import com.fenretix.tjdaijia.util.UserInfoUtils;

public class FlashAct extends InstrumentedActivity  {
    //版本检查接口路径
    public static final String Url_add = "/main/checkVersion";
    //是否有新版本
    private boolean haveNewVision = false;
    //权限申请
    private static final int REQUEST_CONTACTS = 100;

    /**
     * All five are requested together under REQUEST_CONTACTS, and showContacts checks the same
     * five one by one.
     */
    String[] PERMISSIONS_CONTACT = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
    };
    private String mBgUrl;
    private String mBgContent;
    /**
     * 是否升级版本 1 强制升级
     */
    private int mBgMandatoryUpdate;
    /**
     * 服务器返回的版本号
     */
    private String mBgVersionNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_act);
        // 设置flag
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        // Below API 23 permissions are granted at install, so the version check starts directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showContacts();
        } else {
            // Pre-Marshmallow
            initView();
        }
    }

    private void initView() {
        //检查版本更新
        getBgData();
    }


    /**
     * 检查版本更新的网络请求
     */
    private void getBgData() {
        String url = getCheckRequest();
        // The query from getCheckRequest is appended after the check path, so the request ends in
        // checkVersion?versionId=2.
        HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_add + url, new LoadingCallback<CheckVersionBaseRe>(this, false, null) {
            @Override
            public void success(CheckVersionBaseRe checkVersionBaseRe) {
                // Copies the response fields into the activity before they are compared and passed
                // to the update dialog.
                CheckVersionRe bgRe = checkVersionBaseRe.result;
                mBgContent = bgRe.content;
                mBgMandatoryUpdate = bgRe.mandatoryUpdate;
                mBgUrl = bgRe.url;
                mBgVersionNum = bgRe.versionNum;
                // Both sides are compared as doubles: app "1.2" against server "1.3" gives 1.2 <
                // 1.3, so an update is offered, while a name such as "1.2.3" does not parse and
                // throws NumberFormatException. If the package lookup failed, the app side is 0.0,
                // so any positive server version counts as newer.
                double appVersion = Double.parseDouble(getAppVersion());
                double bgVersionNum = Double.parseDouble(mBgVersionNum);
                
                Log.i("版本号","appVersion="+appVersion+"mBgVersionNum="+bgVersionNum);
                haveNewVision = appVersion < bgVersionNum;
                if (haveNewVision) {
                    // The newer server version is stored before the dialog opens.
                    UserInfoUtils.setVision(mBgVersionNum);
                    UpdateHelper updateHelper = new UpdateHelper(FlashAct.this, FlashAct.this, mBgUrl, mBgVersionNum);
                    // Only 1 and 0 are handled; for any other value no dialog is shown and the
                    // splash stays open.
                    if (mBgMandatoryUpdate == 1) {
                        //强制更新
                        updateHelper.showMandatoryUpdate();
                    } else if (mBgMandatoryUpdate == 0) {
                        //非强制更新
                        updateHelper.showOptionalUpdate();
                    }
                } else {
                    // With no update pending, the server's version is saved under the VISION field
                    // before the app moves on.
                    UserInfoUtils.setUserField(UserInfoUtils.VISION, mBgVersionNum);
                    //没有新版本直接进入app
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            boolean isLoggedIn = UserInfoUtils.isLoggedIn();
                            if (isLoggedIn) {
                                enterHome(isLoggedIn);
                            } else {
                                // A logged-out user has stored user info cleared before entering
                                // Index.
                                UserInfoUtils.clearUserInfo();
                                enterHome(isLoggedIn);
                            }
                        }
                    }, 2000);
                }
            }
        });
    }

    private void enterHome(boolean isLoggedIn) {
        Intent it = new Intent(this, Index.class);
        it.putExtra(
                "LOGIN",    //向下一个界面传入是否登录的信息
                isLoggedIn
        );
        startActivity(it);
        // Finishing the splash means Back on Index does not return here.
        finish();
    }

    /**
     * 获取当前应用的版本名，失败时返回"0"
     *
     * @return versionName
     */
    public String getAppVersion() {
        // Stays "0" if the package lookup throws, and the version check then reads it as 0.0.
        String version = "0";
        //getPackageManager()是从app进程中获取包管理器，
        // 通过它去获取包相关的基本信息，比如version和code等。
        PackageManager packageManager = this.getPackageManager();

        //PackageInfo是一个基本信息的载体，保存着APK最基本的信息，比如版本号等，其中的versionName属性值就是获取的版本号。
        PackageInfo packageInfo;
        try {
            // getPackageInfo(包名，类型) 获取整个APK包对应信息
            packageInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
            //获取apk包的版本号
            version = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 获取版本检查的请求参数
     *
     * @return
     */

    private String getCheckRequest() {
        // Always yields the fixed query "?versionId=2".
        StringBuilder sb = new StringBuilder();
        sb.append("?");
        sb.append("versionId").append("=");
        sb.append(2);
        return sb.toString();
    }


    /**想要判断是否授予了权限，直接调用`ActivityCompat.checkSelfPermission(context,
     * Manifest.permission.XXX)`来检查授权状况：返回PERMISSION_GRANTED代表已经有权限了，
     * 返回PERMISSION_DENIED则是还没授权。
     * 申请的manifest需要加权限
     */

    public void showContacts() {
        // The request is skipped only if all five are already granted; a single missing permission
        // requests the whole set again.
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {

            initView();
        } else {
            requestContactsPermissions();
        }
    }

    //请求所需的权限，无论是否需要解释都直接发起申请
    private void requestContactsPermissions() {
        //返回true表示之前弹窗过但用户选择了拒绝；第一次弹窗前调用该方法返回false。
        if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.ACCESS_FINE_LOCATION)
                || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.READ_PHONE_STATE)
                || ActivityCompat.shouldShowRequestPermissionRationale(this,
                Manifest.permission.CALL_PHONE)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS_CONTACT, REQUEST_CONTACTS);

        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS_CONTACT, REQUEST_CONTACTS);
        }

    }

    //重写系统回调接口
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CONTACTS) {
            //用户给予的权限请数组grantResults 中，如果权限成功，则将数组的元素赋值为0（PERMISSION_GRANTED），
            //否则为-1，（PERMISSION_DENIED）。调用PermissionUtils util类中的 isGranted（）方法进行判定数组中是否赋值为0.
            if (PermissionUtils.isGranted(grantResults)) {
                initView();
            } else {
                Toast.makeText(this, "请将相关权限添加完全", Toast.LENGTH_SHORT).show();
                initView();// 缺权限也照常检查版本、进入应用，用到时再提示
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
