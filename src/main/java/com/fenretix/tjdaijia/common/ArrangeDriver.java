/*
 * Shows a ride order while it waits for a driver or after a driver has accepted it. The launch
 * data arrives as a serialized ArrangeDriverNeedInfo under "OrderInfo", built by showContext.
 * loadViewLayout reads that data and starts a ten-minute countdown; when it ends, the order is
 * cancelled on the server and the screen closes. While the order waits, onResume marks the start
 * point and nearby drivers and listens for push broadcasts. EventBus events then switch the screen
 * to the accepted state, move the driver marker, show the driver's phone or open payment.
 */
package com.fenretix.tjdaijia.common;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.Globals;
import com.fenretix.tjdaijia.base.MyApp;
import com.fenretix.tjdaijia.base.TopViews;
import com.fenretix.tjdaijia.bean.ArrangeDriverNeedInfo;
import com.fenretix.tjdaijia.bean.ContactDriverPhone;
import com.fenretix.tjdaijia.bean.JpushEventInfo;
import com.fenretix.tjdaijia.bean.response.NearDriverBaseRe;
import com.fenretix.tjdaijia.bean.response.NearDriverRe;
import com.fenretix.tjdaijia.bean.response.ResponseInfo;
import com.fenretix.tjdaijia.database.LocationHelper;
import com.fenretix.tjdaijia.http.HttpHelper;
import com.fenretix.tjdaijia.http.LoadingCallback;
import com.fenretix.tjdaijia.receiver.MyJPushReceiver;
import com.fenretix.tjdaijia.util.UserInfoUtils;
import com.fenretix.tjdaijia.widget.TimeFormatter;

import de.greenrobot.event.EventBus;

import java.util.List;

public class ArrangeDriver extends BaseAct{
    /**
     * Path suffixes placed after the server base address. The query string from getNearBgData or
     * getCancleInfo is appended right after them.
     */
    public static final String Url_NearDriver_add="/driver/findNearbyDriver";
    public static final String Url_CancleOrder_add="/order/destroyOrderByUser";

    /**
     * These fields are filled by ButterKnife.bind in loadViewLayout, so they are null before that
     * call.
     */
    @Bind(R.id.mapView)
    TextureMapView mMapView;
    @Bind(R.id.btn_cancle)
    LinearLayout mBtnCancle;
    @Bind(R.id.top_iv_share)
    ImageView mTopIvShare;
    @Bind(R.id.tv_start)
    TextView mTvStart;
    @Bind(R.id.tv_end)
    TextView mTvEnd;
    @Bind(R.id.tv_date)
    TextView mTvDate;
    @Bind(R.id.tv_time)
    TextView mTvTime;
    @Bind(R.id.iv_call_driver)
    ImageView mIvCallDriver;
    @Bind(R.id.canceltime)
    TextView canceltime;
    /**
     * Started in loadViewLayout and cancelled by haveGetOrder or onDestroy.
     */
    private MyCountDownTimer countDownTimer;

    private LocationHelper mLocationService;
    private BaiduMap mMap;
    private BitmapDescriptor mDriverBitmap;
    /**
     * Tell cancleDialog which message to show; any other value leaves the dialog without a
     * message.
     */
    private final int CANCLE_BTN=2;
    private final int BACK_BTN=1;
    /**
     * Copied from the launch extras in getOrderInfo. mIsIng chooses the accepted or the waiting
     * path in processLogic and onResume.
     */
    private int mOrder_id;
    private String mStart_location;
    private String mEnd_location;
    private double mStartLat;
    private double mStartLng;
    private boolean mIsIng;
    /**
     * Created and registered at most once, in onResume while the order waits.
     */
    private MyJPushReceiver mMyJPushReceiver;
    /**
     * Stays null until haveGetOrder sets it to QUIT_APP, the value onKeyDown checks.
     */
    private String mCantBack;
    private LocalBroadcastManager mBroadcastManager;
    /**
     * While this is null, tapping the call icon does nothing. It is set from the launch extras or
     * from a ContactDriverPhone event.
     */
    private String mDriverPhone;

    @Override
    protected BaseAct getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout() {
        // Binding has to come before initMap and getOrderInfo, because both use the bound views.
        // The countdown runs 10 * 60 * 1000 = 600000 ms and ticks every 1000 ms.
        setContentView(R.layout.arrange_driver);
        ButterKnife.bind(this);
        Log.i("ArrangDriver", MyApp.getTopActivityName());
        initMap();
        getOrderInfo();
        countDownTimer = new MyCountDownTimer(10 * 60 * 1000, 1000);
        countDownTimer.start();
    }
    /**
     * Reads the order extras and shows the call icon only when a driver phone came with them.
     * getSerializableExtra returns null if "OrderInfo" is absent, and the next line would then
     * fail.
     */
    private void getOrderInfo(){
        Intent intent = getIntent();
        ArrangeDriverNeedInfo needInfo = (ArrangeDriverNeedInfo) intent.getSerializableExtra("OrderInfo");
        mStart_location=needInfo.startLocation;
        mEnd_location=needInfo.endLocation;
        mOrder_id=needInfo.order_id;
        mStartLat=needInfo.startLat;
        mStartLng=needInfo.startLng;
        mIsIng = needInfo.isIng;
        mDriverPhone=needInfo.driverPhone;
        if (mDriverPhone!=null){
            mIvCallDriver.setVisibility(View.VISIBLE);
        }
        //得到当前时间
        String currentTime = sdf_all.format(System.currentTimeMillis());
        // The first ten characters are taken as the date and everything from index 11 on as the
        // time, skipping the one character between them. This depends on sdf_all producing that
        // layout.
        mTvDate.setText(currentTime.substring(0,10));
        mTvTime.setText(currentTime.substring(11));
        // Both addresses are shown only when both are present. If either is missing, both views
        // keep their layout text.
        if (mStart_location!=null&&mEnd_location!=null){
            mTvStart.setText(mStart_location);
            mTvEnd.setText(mEnd_location);
        }
    }

    @Override
    protected void processLogic() {
        // An order that is already accepted goes straight to the accepted state, which also
        // cancels the countdown.
        if(mIsIng) {
            setTopTitle("已接单");
            haveGetOrder();
        }else {
            setTopTitle("正在为您安排司机..");
        }
        setRightImage(R.mipmap.service);
        // Registering lets the three onEventMainThread methods receive events; onDestroy undoes
        // it.
        EventBus.getDefault().register(this);
        // The top-right image dials the service number. ACTION_DIAL only opens the dialer, so no
        // call permission is checked here.
        mTopIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Globals.servicePhone));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        // An accepted order only marks the start point. A waiting order also asks the server for
        // nearby drivers and listens for push broadcasts.
        if (mIsIng) {
            markMyPoint(new LatLng(mStartLat,mStartLng));
        }else {
            //标记我的位置,和周边几个司机的位置
            String nearBgDataStr = getNearBgData(mStartLat, mStartLng);
            // The request runs through HttpHelper, and nearby driver markers are added only when
            // success is called with the response.
            HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_NearDriver_add + nearBgDataStr,new LoadingCallback<NearDriverBaseRe>(this,false,null){
                @Override
                public void success(NearDriverBaseRe result) {
                    List<NearDriverRe> re = result.result;
                    //标记附近的司机
                    for (int i=0;i<re.size();i++){
                        marketDriverPoints(re.get(i));
                    }
                }
            });
            markMyPoint(new LatLng(mStartLat, mStartLng));
            //动态接收推送传来的信息，只注册一次，onDestroy 时注销
            if (mMyJPushReceiver == null) {
                mMyJPushReceiver = new MyJPushReceiver();
                // Only local broadcasts with exactly this action reach the receiver.
                IntentFilter filter=new IntentFilter("com.fenretix.sadaijia.receiver.MyJPushReceiver");
                //注册本地广播接收者
                mBroadcastManager = LocalBroadcastManager.getInstance(this);
                mBroadcastManager.registerReceiver(mMyJPushReceiver,filter);
            }
        }
    }
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void haveGetOrder(){
        mBtnCancle.setBackground(getResources().getDrawable(R.drawable.package_encharge_cant));
        mBtnCancle.setClickable(false);
        mBtnCancle.setOnClickListener(null);
        countDownTimer.cancel();
        mCantBack="QUIT_APP";
        setTopTitle("已接单");
    }
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        //在activity执行onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
        mMapView.onDestroy();
        // Clearing the field after destroying the map drops this activity's reference to it.
        mMapView = null;
        EventBus.getDefault().unregister(this);
        // Cancelling here keeps onFinish from sending a cancel request after the screen is gone.
        countDownTimer.cancel();
        if (mMyJPushReceiver != null) {
            mBroadcastManager.unregisterReceiver(mMyJPushReceiver);
        }
        super.onDestroy();
    }
    /**
     * Driver updates arrive as LatLng events that carry signal values. (1.0, 1.0) means the order
     * was accepted and (2.0, 2.0) closes the screen. Any other point is the driver's position, and
     * a null point also closes the screen.
     */
    public void onEventMainThread(LatLng point){
        if(point!=null){
        Log.i("接单司机的精度",point.latitude+"");
        Log.i("接单司机的纬度",point.longitude+"");
        //拿到接单司机当前的位置,标记在地图上
        if(point.latitude==1.0&&point.longitude==1.0){
            //司机已接单
            haveGetOrder();
            if(mMyJPushReceiver!=null) {
                // After acceptance no more push broadcasts are handled here.
                mBroadcastManager.unregisterReceiver(mMyJPushReceiver);//解除广播接收者的注册
            }
        }else if(point.latitude==2.0&&point.longitude==2.0){
            finish();
        }else {
            //显示图标
            setTopTitle("已接单");
            markSurePoint(point);
        }
    }else{
            //没有位置时关闭页面
            finish();
        }
    }

    /**
     * Acts only when the push names this class as the running activity, so the same event does not
     * navigate from other screens. It opens JouneyPay with the order id and closes this screen.
     */
    public void onEventMainThread(JpushEventInfo info){
        if (ArrangeDriver.class.getName().equals(info.runningAct)){
        //将页面跳转到行程中的缴费
        int orderId = info.orderId;
        Intent intent = new Intent(ArrangeDriver.this, JouneyPay.class);
        intent.putExtra("OrderId", orderId);
        startActivity(intent);
        this.finish();
        }
    }
    /**
     * driverCode is used as the number for the call dialog; from now on the call icon is shown and
     * active.
     */
    public void onEventMainThread(ContactDriverPhone phone){
        mDriverPhone=phone.driverCode;
        mIvCallDriver.setVisibility(View.VISIBLE);
        Log.i("DriverPhone",mDriverPhone);
    }

    /**
     * Hides the zoom controls and sets zoom 14. removeViewAt(1) removes the map view's child at
     * index 1, so it depends on the child order set up by the map library.
     */
    private void initMap() {
        mMap = mMapView.getMap();
        mMapView.showZoomControls(false);
        mDriverBitmap = BitmapDescriptorFactory.fromResource(R.mipmap.drive);
        mMapView.removeViewAt(1);
        MapStatusUpdate status = MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14.0f).build());
        mMap.setMapStatus(status);
    }

    /**
     * Adds one driver marker and centres the map on it.
     */
    private void markDriverPoint(double latitude, double longitude) {
        LatLng point = new LatLng(latitude, longitude);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(mDriverBitmap);
        //在地图上添加Marker，并显示
        mMap.addOverlay(option);
        mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
    }
    /**
     * Parses lat and lng with Double.parseDouble, so a null or non-numeric value throws inside the
     * response callback. Unlike markDriverPoint, it does not move the map.
     */
    private void marketDriverPoints(NearDriverRe driverPoints){
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.drive);
        double latitude = Double.parseDouble(driverPoints.lat);
        double longitude = Double.parseDouble(driverPoints.lng);
        LatLng point = new LatLng(latitude, longitude);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mMap.addOverlay(option);
    }
    /**
     * Marks the start point with the location icon and centres the map on it.
     */
    private void markMyPoint(LatLng point) {
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.location);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        //在地图上添加Marker，并显示
        mMap.addOverlay(option);
        mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(point));
    }

    private void markSurePoint(LatLng point, LatLng point1) {
        mMap.clear();
        markMyPoint(new LatLng(mStartLat,mStartLng));
        markDriverPoint(39.906965, 116.401394);
    }

    /**
     * Clears every overlay first, so each new driver position leaves only the start marker and one
     * driver marker. Earlier driver and nearby markers disappear.
     */
    private void markSurePoint(LatLng point) {
        mMap.clear();
        markMyPoint(new LatLng(mStartLat,mStartLng));
        markDriverPoint(point.latitude,point.longitude);
    }

    private void markSurePoint() {
        mMap.clear();
        markMyPoint(new LatLng(mStartLat,mStartLng));
        markDriverPoint(39.906965, 116.401394);
    }

    @Override
    @OnClick({R.id.btn_cancle, R.id.iv_call_driver})
    public void onClick(View v) {
        // super.onClick runs first so the base activity also handles the click before the cases
        // below.
        super.onClick(v);
        switch (v.getId()){
            case R.id.btn_cancle:
                //弹出取消订单对话框
                cancleDialog(CANCLE_BTN);
                break;
            case R.id.iv_call_driver:
                // ACTION_CALL places the call at once, so CALL_PHONE is checked when the user
                // confirms. If it is not granted, only a toast is shown and no permission is
                // requested.
                if (mDriverPhone!=null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setMessage("通话" + mDriverPhone);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mDriverPhone));
                            if (ActivityCompat.checkSelfPermission(ArrangeDriver.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                Toast.makeText(ArrangeDriver.this, "您的通话权限关闭了，请重新开启", Toast.LENGTH_SHORT).show();
                            } else {
                                startActivity(intent);
                            }
                        }
                    });
                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
                }
                break;
        }
    }
    //重写onKeyDown,当点击回退键时弹出是否取消订单
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the default handler. After acceptance it just finishes; otherwise it
        // asks whether to cancel. Returning true marks the key as used, and all other keys go to
        // super.
        if( keyCode == KeyEvent.KEYCODE_BACK) {
            if (mCantBack!=null&&mCantBack.equals("QUIT_APP")){
                finish();
            }else {
                cancleDialog(BACK_BTN);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
    /**
     * On confirm, the cancel request is sent and the screen finishes right away without waiting
     * for the reply. The success toast may therefore appear after the screen has closed.
     */
    private void cancleDialog(int intentBtn){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (BACK_BTN==intentBtn){
        builder.setMessage("您点击了返回键，是否要取消订单返回首页？");
        }else if (CANCLE_BTN==intentBtn){
            builder.setMessage("您点击了取消订单，是否要取消订单返回首页？");
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //调取后台取消订单结果处理
                String cancleDate=getCancleInfo();
                HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_CancleOrder_add + cancleDate, new LoadingCallback<ResponseInfo>(ArrangeDriver.this, false, null) {
                    @Override
                    public void success(ResponseInfo result) {
                        Toast.makeText(ArrangeDriver.this, "订单已取消", Toast.LENGTH_SHORT).show();
                    }
                });
                ArrangeDriver.this.finish();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).show();
    }
    /**
     * Builds the cancel query; for example, order 42 and user 7 give ?orderId=42&userId=7.
     */
    private String getCancleInfo(){
        //拼接取消订单的参数
        String orderQuery = "?orderId=" + mOrder_id;
        String userQuery ="&userId="+ UserInfoUtils.getUserId();
        return orderQuery + userQuery;
    }

    @Override
    protected TopViews getTopViews() {
        // Only the title and share views go to the base activity, with no back view as About
        // passes.
        return new TopViews(mTopTitle,mTopShare);
    }

    //启动当前页面
    public static void showContext(Context context,String startLocation,String endLocation,int order_id,double startLng,double startLat,String driverPhone,boolean isIng){
        // Packs the order into an ArrangeDriverNeedInfo under "OrderInfo", which getOrderInfo
        // reads back. The parameters list lng before lat, so callers must keep that order.
        Intent intent=new Intent(context,ArrangeDriver.class);
        ArrangeDriverNeedInfo arrangeInfo = new ArrangeDriverNeedInfo();
        arrangeInfo.startLocation=startLocation;
        arrangeInfo.endLocation=endLocation;
        arrangeInfo.order_id=order_id;
        arrangeInfo.startLat=startLat;
        arrangeInfo.startLng=startLng;
        arrangeInfo.isIng= isIng;
        arrangeInfo.driverPhone= driverPhone;
        Bundle bundle=new Bundle();
        bundle.putSerializable("OrderInfo",arrangeInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }
    //获取附近司机信息的地址后辍
    private String getNearBgData(double lat,double lng){
        // Longitude comes first; for example, lat 39.1 and lng 117.2 give ?lng=117.2&lat=39.1.
        String lngQuery = "?lng=" + lng;
        String latQuery="&lat="+lat;
        return lngQuery + latQuery;
    }

    /**
     * Counts down the wait for a driver and shows the time left in canceltime.
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
             // Reached only if haveGetOrder or onDestroy did not cancel the timer first. The order
             // is then cancelled the same way as confirming cancleDialog.
             canceltime.setText("正在取消订单...");
            //调取后台通知订单取消
            String cancleDate=getCancleInfo();
            HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_CancleOrder_add + cancleDate, new LoadingCallback<ResponseInfo>(ArrangeDriver.this, false, null) {
                @Override
                public void success(ResponseInfo result) {
                    Toast.makeText(ArrangeDriver.this, "订单已取消", Toast.LENGTH_SHORT).show();
                }
            });
            ArrangeDriver.this.finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("MainActivity", millisUntilFinished + "");
            // TimeFormatter formats the remaining milliseconds, starting from 600000, and the
            // result is shown in front of the auto-cancel text.
            canceltime.setText(TimeFormatter.formatDuration(millisUntilFinished)+"后自动取消订单");
        }
    }
}
