/*
 * Books a ride on behalf of a phone number. The screen locates the device, marks it and nearby
 * drivers on the map, and lets a start and an end be picked on a search screen. The button logs in
 * with the entered number and then posts an order. Control runs from onResume and onActivityResult
 * into reLocation, which either starts location updates or applies the picked address; a picked
 * start is also geocoded, and that callback reloads drivers. The start and end coordinates are
 * written by the location callback and by reLocation, and getCreateOrderBgData reads them for the
 * order.
 */
package com.fenretix.tjdaijia.common;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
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
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.MyApp;
import com.fenretix.tjdaijia.base.TopViews;
import com.fenretix.tjdaijia.bean.JpushEventInfo;
import com.fenretix.tjdaijia.bean.request.CreateOrderRequest;
import com.fenretix.tjdaijia.bean.response.CreateOrderBaseRe;
import com.fenretix.tjdaijia.bean.response.LoginSuccessBaseRe;
import com.fenretix.tjdaijia.bean.response.NearDriverBaseRe;
import com.fenretix.tjdaijia.bean.response.NearDriverRe;
import com.fenretix.tjdaijia.database.LocationHelper;
import com.fenretix.tjdaijia.http.HttpHelper;
import com.fenretix.tjdaijia.http.LoadingCallback;
import com.fenretix.tjdaijia.util.BitmapUtil;
import com.fenretix.tjdaijia.util.UserInfoUtils;
import com.fenretix.tjdaijia.view.ViewUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 代叫
 */
public class HelpCall extends BaseAct implements OnGetGeoCoderResultListener {
    /**
     * 添加登录接口
     */
    public static final String Url_add_login = "/user/login";

    /**
     * 添加附近司机接口
     */
    public static final String Url_NearDriver_add = "/driver/findNearbyDriver";

    /**
     * 添加创建底单订单接口
     */
    public static final String Url_CreateOrder_add = "/order/createOrder";
    /**
     * Holds the LocationType extra returned by the search screen, and reLocation compares it to
     * START and END; it is 0, the START value, until a result arrives.
     */
    private int mLocationType; // 标记哪一个控件的点击
    public static final int START = 0;
    public static final int END = 1;
    private double mLongitude; // 我位置的经度
    private double mLatitude; // 我位置的纬度
    @Bind(R.id.mapView)
    TextureMapView mMapView;
    private LocationHelper mLocationService;// 定位服务
    private BaiduMap mMap;// 百度地图
    private BitmapDescriptor mBitmap; // 我的位置图片
    private String mCity; // 城市
    private String mAddress;
    private double mPoiLat; // Poi纬度
    private double mPoiLng; // Poi经度
    /**
     * Written by the location callback (start only) and by reLocation from the picked point. They
     * are sent as strings in the order, so an end that was never picked goes out as "0.0".
     */
    private double mStartLat, mStartLng, mEndLat, mEndLng; // 起点和终点的经纬度
    /**
     * Used both as the request code and as the expected result code in onActivityResult.
     */
    public static final int SearchLocation_CODE = 60;
    /**
     * Sent as the locationType extra to the search screen; they hold the same values as START and
     * END.
     */
    public static final int START_GO = 0;
    public static final int END_GO = 1;
    private double mGeoLatitude, mGeoLongitude; // 地理编码地址的经纬度
    private GeoCoder mGeoCoder;
    /**
     * Accepts only GPS, network or cached fixes that carry an address. Each accepted fix
     * overwrites the start text and coordinates, recenters the map on the device and requests the
     * drivers near it.
     */
    private BDLocationListener mHelpBDListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int type = bdLocation.getLocType();// 卫星、网络和缓存的定位结果都可用
            if ((type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation || type == BDLocation.TypeCacheLocation)
                    && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
                mTvStart.setText(bdLocation.getAddrStr());// 起点
                Log.i("代叫", "定位实现");
                mLatitude = bdLocation.getLatitude();
                mLongitude = bdLocation.getLongitude();
                mStartLng = mLongitude;
                mStartLat = mLatitude;
                marketMyPoint(bdLocation.getLatitude(), bdLocation.getLongitude(), bdLocation.getRadius()); // 标记我的位置
                // 加载司机接口
                String nearQuery = getNearBgData(mLatitude, mLongitude);
                HttpHelper.getInstance().get("http://203.0.113.1:8071/uu-1.0.0-SNAPSHOT/"
                        + HelpCall.Url_NearDriver_add + nearQuery, new LoadingCallback<NearDriverBaseRe>(HelpCall.this, false, null) {
                    @Override
                    public void success(NearDriverBaseRe re) {
                        // marketMyPoint has already cleared the map, so markers from an earlier
                        // fix are replaced rather than stacked, as long as this response arrives
                        // after that clear.
                        List<NearDriverRe> drivers = re.result;
                        for (int i = 0; i < drivers.size(); i++) {
                            marketDriverPoints(drivers.get(i));
                        }
                    }
                });
            }
        }
    };
    @Bind(R.id.top_iv_share)
    ImageView mTopIvShare;
    @Bind(R.id.top_rl_share)
    RelativeLayout mTopRlShare;
    @Bind(R.id.ll_start)
    LinearLayout mLlStart;
    @Bind(R.id.ll_end)
    LinearLayout mLlEnd;
    @Bind(R.id.tv_start)
    TextView mTvStart;
    @Bind(R.id.tv_end)
    TextView mTvEnd;
    @Bind(R.id.et_phone_num)
    EditText mEtPhoneNum;
    @Bind(R.id.btn_one_key_call)
    Button mBtnOneKeyCall;
    @Bind(R.id.ll_budget)
    LinearLayout mLlBudget;

    @Override
    protected BaseAct getAct() {
        return this;
    }

    @Override
    protected void loadViewLayout() {
        // The layout must be set before ButterKnife.bind, because binding looks up its views; the
        // EventBus registration here is paired with the unregister in onDestroy.
        setContentView(R.layout.helpcall);
        // The location helper is the one held by the application object, so this screen only adds
        // and removes its own listener on it.
        mLocationService = ((MyApp) getApplication()).locationHelper;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void processLogic() {
        setTopTitle("代叫");
        setRightImage(R.mipmap.service);
        mTopIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "00000000000"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // This activity is the geocoder's listener, so its results come to onGetGeoCodeResult and
        // onGetReverseGeoCodeResult.
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);
        // May be null. That changes how the search screen is opened in onClick, and the value is
        // also passed as the geocode city.
        mCity = getIntent().getStringExtra("City");
        initPhoneNumber();// 初始化手机号
        initMap();// 初始化地图
    }

    /**
     * 初始化手机号
     */
    private void initPhoneNumber() {
        // 给编辑框添加文本改变监听
        mEtPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void afterTextChanged(Editable s) {
                // 输入完成之后校验手机号，更新按钮状态
                if (isMobileNum(mEtPhoneNum.getText().toString().trim())) {
                    // setBackground(Drawable) needs API 16, which is why the method carries the
                    // TargetApi annotation.
                    mBtnOneKeyCall.setBackground(getResources().getDrawable(R.drawable.package_encharge_sure));
                    mBtnOneKeyCall.setClickable(true);
                } else {
                    mBtnOneKeyCall.setBackground(getResources().getDrawable(R.drawable.package_encharge_cant));
                    mBtnOneKeyCall.setClickable(false);
                }
            }
        });
        // 监听加好之后再填入，存的手机号也经过校验
        mEtPhoneNum.setText(UserInfoUtils.getPhoneNum());
    }

    /**
     * 文本改变监听
     */
    private void textListener() {
        String text1 = mTvStart.getText().toString().trim();
        String text2 = mTvEnd.getText().toString().trim();
        if (text1 != null && text2 != null && !TextUtils.isEmpty(text1) && !TextUtils.isEmpty(text2) && !"".equals(text1) && !"".equals(text2)) {
        }
    }

    /**
     * 重新定位
     */
    private void reLocation() {
        // Called from onActivityResult and again from onResume, which follows it on return from
        // the search screen. Once an address has been picked, location updates are no longer
        // restarted here; they stay stopped after onPause.
        if (mAddress == null) {
            startLocation();
        } else if (mAddress != null && mLocationType > -1) {
            if (mLocationType == START) {
                mTvStart.setText(mAddress);// 起点
                // The start coordinates come from the picked point. The geocode result below moves
                // the map and markers but never changes mStartLat or mStartLng.
                mStartLng = mPoiLng;
                mStartLat = mPoiLat;
                // 地理编码获取起点的经纬度
                mGeoCoder.geocode(new GeoCodeOption().city(mCity).address(mAddress));
            } else if (mLocationType == END) {
                // Only the end text and coordinates change; the end is not geocoded and the map is
                // left as it is.
                mTvEnd.setText(mAddress);// 终点
                mEndLng = mPoiLng;
                mEndLat = mPoiLat;
            }
            textListener();
        }
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // The map object is taken from the bound view, so this needs ButterKnife.bind to have run
        // in loadViewLayout.
        mMap = mMapView.getMap();
        // 设置缩放级别14
        mMapView.showZoomControls(false);
        mMapView.removeViewAt(1);
        // The zoom is fixed at level 14 once here; later status updates only change the center.
        mMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().zoom(14).build()));
    }

    /**
     * 生命周期
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The map view must get the lifecycle calls, so onResume, onPause and onDestroy each
        // forward to it.
        mMapView.onResume();
        Log.i("代叫", "继续");
        reLocation();
    }

    /**
     * 生命周期
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        // Removing the listener and stopping the helper means no fixes rewrite the start text
        // while the screen is paused.
        mLocationService.unregisterListener(mHelpBDListener);
        mLocationService.stop();
        Log.i("代叫", "定位停止");
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("代叫", "停止");
    }

    /**
     * 生命周期
     */
    @Override
    protected void onDestroy() {
        mMapView.onDestroy();
        // Nulled after destroy, so any later use of mMapView in this activity would fail.
        mMapView = null;
        Log.i("代叫", "销毁");
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(JpushEventInfo jpushEventInfo) {
        // Only events whose runningAct names this class are handled. The order id is then passed
        // to the JouneyPay screen under "OrderId".
        if ("com.fenretix.tjdaijia.common.HelpCall".equals(jpushEventInfo.runningAct)) {
            int orderId = jpushEventInfo.orderId;
            Intent intent = new Intent(this, JouneyPay.class);
            intent.putExtra("OrderId", orderId);
            startActivity(intent);
        }
    }

    /**
     * 开始定位
     */
    private void startLocation() {
        mLocationService.registerListener(mHelpBDListener);
        mLocationService.start();
    }

    /**
     * 拼接附近司机请求参数
     */
    private String getNearBgData(double latitude, double longitude) {
        // For lat 39.9 and lng 116.4 this returns "?lng=116.4&lat=39.9", which is appended after
        // the base path and the driver endpoint.
        String lng = "?lng=" + longitude;
        String lat = "&lat=" + latitude;
        return (lng + lat);
    }

    /**
     * 标记司机点
     */
    private void marketDriverPoints(NearDriverRe driver) {
        // The marker icon is a view built from star and headImg and rendered to a bitmap. lat and
        // lng arrive as strings, and parseDouble throws if either one is not numeric.
        View view = ViewUtils.getDriverView(this, driver.star, driver.headImg);
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(view);
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        double lat = Double.parseDouble(driver.lat);
        double lng = Double.parseDouble(driver.lng);
        LatLng latLng = new LatLng(lat, lng);
        OverlayOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        mMap.addOverlay(options);
    }

    /**
     * 标记我自己的位置
     */
    private void marketMyPoint(double la, double lo, float r) {
        // Clears every overlay, drivers included, then adds the single location marker and centers
        // the map on it.
        mMap.clear();
        LatLng mPoint = new LatLng(la, lo);
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.mipmap.location);
        OverlayOptions options = new MarkerOptions().position(mPoint).icon(descriptor);
        mMap.addOverlay(options);
        MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(mPoint);
        mMap.setMapStatus(update);
    }


    @OnClick({R.id.ll_start, R.id.ll_end, R.id.btn_one_key_call})
    @Override
    public void onClick(View view) {
        // The base class sees the click first, then the switch handles the three ids bound by
        // @OnClick.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_start:// 起点
                // Without a city, the search screen is opened with no extras, so it gets neither
                // locationType nor City.
                if (mCity == null) {
                    startActivityForResult(new Intent(HelpCall.this, SearchLocation.class), SearchLocation_CODE);
                } else {
                    Intent intent = new Intent(HelpCall.this, SearchLocation.class);
                    intent.putExtra("locationType", START_GO);
                    intent.putExtra("City", mCity);
                    startActivityForResult(intent, SearchLocation_CODE);
                }
                break;
            case R.id.ll_end: // 终点
                if (mCity == null) {
                    startActivityForResult(new Intent(HelpCall.this, SearchLocation.class), SearchLocation_CODE);
                } else {
                    Intent intent = new Intent(HelpCall.this, SearchLocation.class);
                    intent.putExtra("locationType", END_GO);
                    intent.putExtra("City", mCity);
                    startActivityForResult(intent, SearchLocation_CODE);
                }
                break;
            case R.id.btn_one_key_call:
                // 用户登录接口
                String loginQuery = "?code=" + mEtPhoneNum.getText().toString().trim();// 拼接地址
                HttpHelper.getInstance().get("http://203.0.113.1:8071/uu-1.0.0-SNAPSHOT/"
                        + HelpCall.Url_add_login + loginQuery, new LoadingCallback<LoginSuccessBaseRe>(this, false, null) {
                    @Override
                    public void success(LoginSuccessBaseRe loginSuccessBaseRe) {
                        // The addresses are read from the text views when login succeeds, not when
                        // the button was pressed.
                        String address1 = mTvStart.getText().toString().trim();
                        String address2 = mTvEnd.getText().toString().trim();
                        CreateOrderRequest createOrderRequest = getCreateOrderBgData(address1, address2);
                        // The order is sent as a JSON body built by Gson from the request object's
                        // fields.
                        String json = new Gson().toJson(createOrderRequest);
                        // 创建订单
                        HttpHelper.getInstance().postJson("http://203.0.113.1:8071/uu-1.0.0-SNAPSHOT/" + Url_CreateOrder_add, json, new
                                LoadingCallback<CreateOrderBaseRe>(HelpCall.this, false, null) {
                            @Override
                            public void success(CreateOrderBaseRe createOrderBaseRe) {
                                // Finishing the screen here is the only way a successful order
                                // leaves it.
                                Toast.makeText(HelpCall.this, "代叫成功", Toast.LENGTH_SHORT).show();
                                finish();
                            }
                        });
                    }
                });
                break;
            default:
                break;
        }

    }

    @Override
    protected TopViews getTopViews() {
        return new TopViews(mTopShare, mTopBack, mTopTitle);
    }

    /**
     * 地理编码查询结果的回调
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A null result or any error code only shows a toast; the map and coordinates stay as they
        // were.
        if (result == null || SearchResult.ERRORNO.NO_ERROR != result.error) {
            Toast.makeText(HelpCall.this, "地理编码有误", Toast.LENGTH_SHORT).show();
            return;
        } else {
            LatLng latLng = result.getLocation();
            mGeoLatitude = latLng.latitude;
            mGeoLongitude = latLng.longitude;
            // The reverse geocode callback later overwrites the start text again with its own
            // address.
            mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(result.getLocation()));
            mTvStart.setText(result.getAddress());
            // Clearing before the new markers removes the old location and driver points; the
            // driver markers are added only when the request below returns.
            mMap.clear(); // 清掉所有的点
            // 调用司机接口
            String nearQuery = getNearBgData(mGeoLatitude, mGeoLongitude);
            HttpHelper.getInstance().get("http://203.0.113.1:8071/uu-1.0.0-SNAPSHOT/" + Url_NearDriver_add + nearQuery, new LoadingCallback<NearDriverBaseRe>(this, false, null) {
                @Override
                public void success(NearDriverBaseRe re) {
                    List<NearDriverRe> drivers = re.result;
                    for (int i = 0; i < drivers.size(); i++) {
                        marketDriverPoints(drivers.get(i));
                    }
                }
            });
            // The location marker is added right after the request is sent, so it normally appears
            // before the driver markers.
            mMap.addOverlay(new MarkerOptions().position(result.getLocation()).icon(BitmapDescriptorFactory.fromResource(R.mipmap.location)));
            mMap.setMapStatus(MapStatusUpdateFactory.newLatLng(result.getLocation()));
        }
    }

    /**
     * 反地理编码查询结果的回调
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // Only the start text is updated from a reverse geocode; coordinates are left untouched.
        if (result == null || SearchResult.ERRORNO.NO_ERROR != result.error) {
            Toast.makeText(HelpCall.this, "反地理编码有误", Toast.LENGTH_SHORT).show();
        } else {
            mTvStart.setText(result.getAddress());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A pick is accepted only when both codes equal 60. reLocation still runs either way, so a
        // cancelled search applies the previous pick again.
        if (requestCode == SearchLocation_CODE && resultCode == SearchLocation_CODE) {
            // A missing LocationType extra defaults to 0, which reLocation treats as START.
            mLocationType = data.getIntExtra("LocationType", 0);
            mAddress = data.getStringExtra("Address");
            mPoiLng = data.getDoubleExtra("Lng", 0);
            mPoiLat = data.getDoubleExtra("Lat", 0);
        }
        reLocation();
    }

    /**
     * 创建订单的背景数据
     */
    private CreateOrderRequest getCreateOrderBgData(String startAddress, String endAddress) {
        // Riders are fixed at 1, isMoreForth at 1 and the remark at empty. Coordinates become
        // strings by concatenation, for example 116.4 becomes "116.4" and an unset 0.0 becomes
        // "0.0"; null addresses become "".
        CreateOrderRequest createOrderRequest = new CreateOrderRequest();
        createOrderRequest.userCode = mEtPhoneNum.getText().toString().trim();// 手机号
        createOrderRequest.ridersCount = 1; // 乘车人数
        createOrderRequest.isMoreForth = 1;
        createOrderRequest.cusRemark = "";// 备注
        createOrderRequest.startAddressLng = "" + mStartLng;// 起点经纬度
        createOrderRequest.startAddressLat = "" + mStartLat;
        createOrderRequest.endAddressLng = "" + mEndLng;// 终点经纬度
        createOrderRequest.endAddressLat = "" + mEndLat;
        if (startAddress != null) {
            createOrderRequest.startAddress = startAddress;
        } else {
            createOrderRequest.startAddress = "";
        }
        if (endAddress != null) {
            createOrderRequest.endAddress = endAddress;
        } else {
            createOrderRequest.endAddress = "";
        }
        return createOrderRequest;
    }
}
