/*
 * Home screen of the app: it shows a map with the user's located position and nearby drivers, lets
 * the user pick a city and start/end addresses in other screens, estimates the fare from the
 * driving route length, and creates or resumes an order. Values returned by child screens are
 * stored in fields by onActivityResult and applied by reLocation on the following onResume, which
 * in turn drives the geocoder callbacks, route search and fare request that update the shared
 * start/end coordinates. onResume also looks up an ongoing order and an unpaid order; an unpaid
 * order sets havenopay, which blocks new orders and opens a popup paying from balance or through
 * Ping++ (Alipay or WeChat). The same activity also handles the side drawer, nickname and avatar
 * changes, a one-time advert popup and a double-press back exit.
 */
package com.fenretix.tjdaijia.common;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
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
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pingplusplus.android.Pingpp;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.fenretix.tjdaijia.R;
import com.fenretix.tjdaijia.base.BaseAct;
import com.fenretix.tjdaijia.base.Globals;
import com.fenretix.tjdaijia.base.MyApp;
import com.fenretix.tjdaijia.bean.JpushEventInfo;
import com.fenretix.tjdaijia.bean.PostImageInfo;
import com.fenretix.tjdaijia.bean.request.CreateOrderRequest;
import com.fenretix.tjdaijia.bean.request.IndexLogoRt;
import com.fenretix.tjdaijia.bean.response.CreateOrderBaseRe;
import com.fenretix.tjdaijia.bean.response.IndexNewOrderBaseRe;
import com.fenretix.tjdaijia.bean.response.IndexNewOrderRe;
import com.fenretix.tjdaijia.bean.response.IndexNewsBaseRe;
import com.fenretix.tjdaijia.bean.response.LoginSuccessBaseRe;
import com.fenretix.tjdaijia.bean.response.NearDriverBaseRe;
import com.fenretix.tjdaijia.bean.response.NearDriverRe;
import com.fenretix.tjdaijia.bean.response.NicknameBaseRe;
import com.fenretix.tjdaijia.bean.response.NopayOrder;
import com.fenretix.tjdaijia.bean.response.NopayOrderInfo;
import com.fenretix.tjdaijia.bean.response.SurePayOrderRe;
import com.fenretix.tjdaijia.bean.response.YuGuMoney;
import com.fenretix.tjdaijia.dialog.ActionSheetDialog;
import com.fenretix.tjdaijia.database.LocationHelper;
import com.fenretix.tjdaijia.http.HttpHelper;
import com.fenretix.tjdaijia.http.LoadingCallback;
import com.fenretix.tjdaijia.receiver.KillReceiver;
import com.fenretix.tjdaijia.util.BitmapUtil;
import com.fenretix.tjdaijia.util.ClickUtil;
import com.fenretix.tjdaijia.util.DragLayout;
import com.fenretix.tjdaijia.util.FormUtils;
import com.fenretix.tjdaijia.util.PhotoUtils;
import com.fenretix.tjdaijia.util.ProgressLayout;
import com.fenretix.tjdaijia.util.UserInfoUtils;
import com.fenretix.tjdaijia.view.ViewUtils;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the geocoder's listener in onCreate, so both forward lookups (geocode) and reverse
 * lookups (reverseGeoCode) of mGeoCoder report back through the two callbacks below.
 */
public class Index extends Activity implements OnGetGeoCoderResultListener {


    /**
     * Used both as the request code for the city list and as the result code it must return;
     * onActivityResult ignores the result unless the two match. SearchLocation_CODE follows the
     * same rule.
     */
    public static final int CityListAct_CODE = 50;
    public static final int SearchLocation_CODE = 60;
    // 接口路径
    public static final String Url_IndexLogo_add = "/user/updateUserImg";
    /**
     * Endpoint paths appended to the server base path; query strings are built by the helper
     * methods such as getNearBgData and PayOrderBgData.
     */
    public static final String Url_News_add = "/user/findNewMessageCount";
    public static final String Url_add = "/user/updateUserNickName";
    public static final String Url_CreateOrder_add = "/order/createOrder";
    public static final String Url_NearDriver_add = "/driver/findNearbyDriver";
    public static final String Url_add_login = "/user/login";
    public static final String Url_add_ing_order = "/order/findOrderIn";
    public static final String Url_Pay_add = "/wallet/payOrder";
    public static final String Url_payadd = "/wallet/getPayCharge";
    public static final String Url_findOrderNotFinshpay = "/order/findOrderNotFinshpay";
    /**
     * Fare estimate endpoint, called from httpYuGu with start/end coordinates and the route
     * distance.
     */
    public static final String getYvGuMoney = "/order/culuateLa";
    public static final String getIndexImg = "/main/getIndexImg";
    /**
     * Request code for the cropping screen, which must also reply with this value as its result
     * code.
     */
    public static final int PICTURE_BACK = 400;
    /**
     * Values of mLocationType: they are sent to SearchLocation as "locationType" and read back as
     * "LocationType" to decide which end of the trip an address fills.
     */
    public static final int START = 0;
    public static final int END = 1;
    public static final int START_GO = 0;
    public static final int END_GO = 1;

    @Bind(R.id.mapView)
    TextureMapView mMapView;

    /**
     * Taken from mMapView in initMap; every marker, clear and centering call goes through it, so
     * initMap must run before the first location fix.
     */
    private BaiduMap map;

    @Bind(R.id.top_iv_back)
    ImageView mTopIvBack;
    @Bind(R.id.top_rl_back)
    RelativeLayout mTopRlBack;
    @Bind(R.id.top_ll_title)
    LinearLayout mTopLlTitle;
    @Bind(R.id.top_tv_right)
    TextView mTopTvRight;
    @Bind(R.id.top_iv_share)
    ImageView mTopIvShare;
    @Bind(R.id.top_rl_share)
    RelativeLayout mTopRlShare;
    @Bind(R.id.top_view)
    RelativeLayout mTopView;
    @Bind(R.id.ll_start)
    LinearLayout mLlStart;
    @Bind(R.id.tv_index_city_name)
    TextView mTvCityName;
    @Bind(R.id.et_start)
    TextView mEtStart;
    @Bind(R.id.et_end)
    TextView mEtEnd;
    @Bind(R.id.ll_end)
    LinearLayout mLlEnd;
    @Bind(R.id.tv_money)
    TextView mTvMoney;
    @Bind(R.id.tv_mili)
    TextView mTvMili;
    @Bind(R.id.ll_yugu)
    LinearLayout mLlYugu;
    @Bind(R.id.btn_go)
    Button mBtnGo;
    @Bind(R.id.btn_call)
    Button mBtnCall;
    @Bind(R.id.ll_call)
    LinearLayout mLlCall;
    @Bind(R.id.SlidingPane)
    DragLayout SlidingPane;
    @Bind(R.id.rl_shop)
    RelativeLayout mRlShop;
    @Bind(R.id.re_location)
    RelativeLayout mRlLocation;
    @Bind(R.id.index_view)
    LinearLayout mIndexView;
    @Bind(R.id.parent)
    RelativeLayout parent;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    @Bind(R.id.et_sex)
    EditText etSex;
    @Bind(R.id.iv_edit)
    ImageView ivEdit;
    @Bind(R.id.rl_package)
    RelativeLayout rlPackage;
    @Bind(R.id.rl_dingdan)
    RelativeLayout rlDingdan;
    @Bind(R.id.iv_message_num)
    TextView ivMessageNum;
    @Bind(R.id.rl_message)
    RelativeLayout rlMessage;
    @Bind(R.id.rl_setting)
    RelativeLayout rlSetting;
    @Bind(R.id.rl_custom_view)
    RelativeLayout mRlCustomView;
    @Bind(R.id.index_custom_view)
    LinearLayout mIndexCustomView;
    @Bind(R.id.et_phone_num)
    EditText mEdPhoneNum;
    @Bind(R.id.btn_one_key_call)
    Button mBtnOneKeyCall;
    @Bind(R.id.tv_start)
    TextView mTvStart;
    @Bind(R.id.tv_end)
    TextView mTvEnd;
    @Bind(R.id.pl_message)
    ProgressLayout plMessage;
    /**
     * Shared LocationHelper owned by the application; mBDListener is registered on it by
     * startLocation or reLocation and unregistered in onPause.
     */
    private LocationHelper mLocationService;
    private LocationClient locationClient = null;
    /**
     * Copied from the "LOGIN" extra in getSplashIntent; false makes the top-left button go to the
     * login screen instead of opening the drawer.
     */
    private boolean isLogin = true;
    /**
     * City name from the most recent accepted location fix; reLocation strips a trailing 市 from it
     * before comparing with mCity.
     */
    private String CityName = null;

    private double mLatitude;
    private double mLongitude;
    private GeoCoder mGeoCoder;
    private double mGeoLatitude;
    private double mGeoLongitude;
    /**
     * City picked in the city list; null means the screen follows the located city (CityName).
     * Geocoder failures and the relocate button reset it to CityName.
     */
    private String mCity;
    /**
     * Ongoing order from getOrderState; overwritten on every successful lookup, and btn_go resumes
     * it only when it is non-null with a non-zero orderId.
     */
    private IndexNewOrderRe mIndexNewOrderRe;
    /**
     * True while the nickname edit box is open; the drawer entries ignore clicks until the edit is
     * saved.
     */
    private boolean isEditIng;
    private String mDriverCode;
    private String amount;
    /**
     * Address chosen in SearchLocation, waiting to be applied by reLocation on the next onResume.
     */
    private String mAddress;
    /**
     * Coordinates returned with mAddress; onActivityResult treats 0 in either as a missing
     * location.
     */
    private double mPoiLng;
    private double mPoiLat;
    /**
     * START or END, read together with mAddress to choose which end of the trip it fills; defaults
     * to START (0).
     */
    private int mLocationType;
    /**
     * Trip end and start coordinates used for route planning, the fare request and order creation;
     * the start is overwritten by every accepted location fix and every successful forward
     * geocode.
     */
    private double mEndLng;
    private double mEndLat;
    private double mStartLng;
    private double mStartLat;
    /**
     * Route length: distance in metres from the route result, distanceKm the same in kilometres
     * rounded to one decimal as text.
     */
    private String distanceKm;
    private int distance;
    /**
     * Time of the last back press that showed the exit hint, compared in onKeyDown.
     */
    private long mExitTime;
    /**
     * Registered for "ACTION_KILL" in onCreate and unregistered in onDestroy; onKeyDown sends that
     * action on exit.
     */
    private KillReceiver mKillReceiver;
    private String mPath;
    private String mPicture_path;
    private String mSmallImagePath;
    private BitmapDescriptor mBitmap;
    @Bind(R.id.tv_contact)
    TextView tvContact;
    /**
     * Service phone number from the advert response, dialled when top_iv_share is tapped.
     */
    private String tel;
    /**
     * Id of the unpaid order found by getorder; PayOrderBgData sends it when confirming a payment.
     */
    private int mOrderId;
    /**
     * Payment method sent as "type" when confirming: 0 for balance, 2 for Alipay and 3 for WeChat,
     * set in the popup's click handlers before the payment starts.
     */
    private int payType;
    /**
     * Set when getorder finds an unpaid order and cleared only after a payment is confirmed; while
     * true, btn_go and btn_call open the payment popup instead of proceeding.
     */
    private boolean havenopay = false;
    private NopayOrderInfo info;

    /**
     * Channel values put into PaymentRequest for the charge request.
     */
    private static final int CHANNEL_ALIPAY = 2;
    private static final int CHANNEL_WECHAT = 1;
    /**
     * Unpaid-order popup; its dismiss listener resets it to null, which lets showPayView create a
     * new one next time.
     */
    private PopupWindow mPopupWindow;
    private PopupWindow advpoupWindow;

    /**
     * Paths of cropped avatar pictures, appended to each time a crop returns a non-empty path.
     */
    private final ArrayList<String> mPhotoPaths = new ArrayList<>();
    /**
     * Camera output path kept between PhotoUtils.captureImage and the REQUEST_CAPTURE result;
     * reset to empty once that result is handled.
     */
    private String mTempPhotoPath = "";


    /**
     * Sets up the map once from onCreate: hides zoom buttons, removes one child view of the map
     * view and applies a starting zoom of 15.
     */
    private void initMap() {
        map = mMapView.getMap();
        mMapView.showZoomControls(false);
        // Removes the map view's child at index 1; this throws if the map view has fewer than two
        // children, so it depends on the child layout the map SDK creates.
        mMapView.removeViewAt(1);
        // 设置地图放大比例
        MapStatus mapStatus = new MapStatus.Builder().zoom(15).build();
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * Order matters here: the layout is set before binding, binding before getSplashIntent and
     * initView read bound views, and mGeoCoder exists before onResume's reLocation may call
     * geocode. EventBus and the kill receiver registered here are released in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Log.i("***************", "index onCreate");
        ButterKnife.bind(this);
        mKillReceiver = new KillReceiver(this);
        // Lets other screens, and this one on exit, close the activity by broadcasting
        // "ACTION_KILL".
        registerReceiver(mKillReceiver, new IntentFilter("ACTION_KILL"));
        // The progress layout is shown at once and hidden by the delayed runnable below after 1000
        // ms, whatever the network state.
        plMessage.show();
        mLocationService = ((MyApp) getApplication()).locationHelper;
        getSplashIntent();
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(this);

        // Registration enables the two onEventMainThread methods, which receive push events and
        // the payment-finished string.
        EventBus.getDefault().register(this);

        initMap();
        initView();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                plMessage.hide();
            }
        }, 1000);
    }


    /**
     * Requests the advert only while isshow is 0; the handler sets it and Globals.advShown to 1
     * after showing the advert, so later calls do nothing.
     */
    private void getadv() {
        if (isshow == 0) {
            // run() executes the runnable on the calling thread; the request inside is still
            // asynchronous because it uses enqueue.
            new Thread(getadvs).run();
        }
    }

    private String imgurl;
    ImageView close_popu;
    ImageView advimg;
    /**
     * Starts from the process-wide Globals.advShown, so a new Index instance does not show the
     * advert again once it has been shown.
     */
    private int isshow = Globals.advShown;
    /**
     * Posts an empty form to the index-image endpoint; with status 1 it saves the image URL and
     * service phone, then hands over to the main thread through handler message 100, because
     * OkHttp callbacks do not run on the UI thread.
     */
    Runnable getadvs = new Runnable() {
        @Override
        public void run() {

            OkHttpClient mOkHttpClient = new OkHttpClient();
            FormEncodingBuilder builder = new FormEncodingBuilder();
            Request requestindex = new Request.Builder()
                    .url("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + getIndexImg).post(builder.build()).build();
            Call imgdata = mOkHttpClient.newCall(requestindex);
            imgdata.enqueue(new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    // The response body can be read only once, so it is kept in json before
                    // parsing.
                    String json = response.body().string();
                    try {
                        JSONObject rt = new JSONObject(json);
                        // Responses with any other status are ignored; a missing key throws
                        // JSONException, which is caught below, and no message is sent.
                        if (rt.getInt("status") == 1) {
                            JSONObject result = rt.getJSONObject("result");
                            imgurl = result.getString("index_img");
                            tel = result.getString("tel");
                            Globals.servicePhone = tel;
                            Message msg = new Message();
                            msg.what = 100;
                            handler.sendMessage(msg);
                            Log.i("首页数据", imgurl + tel);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });


        }
    };

    /**
     * Created during activity construction, so it uses the main thread's looper and can touch
     * views. Message 100 shows the advert and records that it was shown.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    showadv();
                    Globals.advShown = 1;
                    isshow = Globals.advShown;
                    break;
            }
        }
    };

    /**
     * Builds the advert popup: the width is the full screen width and the height is the screen
     * height minus 400 px, so a 1080×1920 display gives a 1080×1520 popup centred on parent. The
     * window is dimmed to alpha 0.4 while it shows and restored to 1 on dismiss.
     */
    private void showadv() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_indexadv, null);
        close_popu = (ImageView) view.findViewById(R.id.close_popu);
        advimg = (ImageView) view.findViewById(R.id.advimg);
        // The close button dismisses the popup, which runs the dismiss listener below and restores
        // the window alpha.
        close_popu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advpoupWindow.dismiss();
            }
        });
        ImageLoader.getInstance().displayImage(imgurl, advimg);
        WindowManager manager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = manager.getDefaultDisplay().getWidth();
        int height = manager.getDefaultDisplay().getHeight();
        advpoupWindow = new PopupWindow(view);
        advpoupWindow.setWidth(width);
        advpoupWindow.setHeight(height - 400);
        advpoupWindow.setAnimationStyle(R.style.clear_animstyle);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        advpoupWindow.setBackgroundDrawable(dw);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);


        // Focusable so key events reach the popup content, where the key listener below handles
        // the back key.
        advpoupWindow.setFocusable(true);
        advpoupWindow.setTouchable(true);

        advpoupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        advpoupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // On back key down the popup is dismissed and the field cleared; returning false lets the
        // event continue to other handlers.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        advpoupWindow.dismiss();
                        advpoupWindow = null;

                    }
                }
                return false;
            }
        });
    }

    /**
     * 查询是否有待支付的订单
     */
    private void findorder() {
        // With a stored user id the unpaid-order query runs at once; otherwise it first logs in
        // with the phone typed in mEdPhoneNum to get an id.
        if (UserInfoUtils.getUserId() > 0) {
            String bg = "?userId=" + UserInfoUtils.getUserId();
            getorder(bg);
        } else {
            // Trimmed phone number from the logged-out panel; it is empty if nothing has been
            // typed, in which case the server's code "0" is silenced below.
            String bgData = "?code=" + mEdPhoneNum.getText().toString().trim();
            HttpHelper.getInstance().
                    get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_add_login + bgData,
                            new LoadingCallback<LoginSuccessBaseRe>(this, false, null) {

                                @Override
                                public void success(LoginSuccessBaseRe re) {
                                    // Storing the id means later calls take the direct branch
                                    // above and skip the login request.
                                    UserInfoUtils.setUserField(UserInfoUtils.USER_ID, re.result.userId);
                                    String bg = "?userId=" + re.result.userId;
                                    getorder(bg);
                                }

                                @Override
                                public void fail(String code, String error, Exception e) {
                                    if (!"0".equals(code)) {// 0: 还没有填手机号，不用提示
                                        super.fail(code, error, e);
                                    }
                                }
                            });
        }

    }

    /**
     * Asks for an unfinished-payment order for the query string bg. Status 1 records the order,
     * its id and the user's balance, sets havenopay and opens the payment popup; other statuses
     * leave havenopay as it was.
     */
    private void getorder(String bg) {
        Log.i("用户未支付订单","============进来");
        HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_findOrderNotFinshpay + bg,
                new LoadingCallback<NopayOrder>(this, false, null) {

                    @Override
                    public void success(NopayOrder nopayOrder) {
                        if (nopayOrder.status == 1) {
                            Toast.makeText(Index.this, "您还有未支付的订单，请先支付", Toast.LENGTH_SHORT).show();
                            havenopay = true;
                            info = nopayOrder.result;
                            mOrderId = info.orderId;
                            usermoeny = nopayOrder.userMoney;
                            showPayView();
                        }
                    }

                    @Override
                    public void fail(String code, String error, Exception e) {
                        if (!"0".equals(code)) {// 0: 没有未支付的订单，不用提示
                            super.fail(code, error, e);
                        }
                    }
                });
    }

    /**
     * Same login fallback as findorder, but it ends in getOrderState to look for an order in
     * progress.
     */
    private void getIngOrder() {
        if (UserInfoUtils.getUserId() > 0) {
            String bg = "?userId=" + UserInfoUtils.getUserId();
            getOrderState(bg);
        } else {
            String bgData = "?code=" + mEdPhoneNum.getText().toString().trim();
            HttpHelper.getInstance().
                    get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_add_login + bgData,
                            new LoadingCallback<LoginSuccessBaseRe>(this, false, null) {

                                @Override
                                public void success(LoginSuccessBaseRe re) {
                                    UserInfoUtils.setUserField(UserInfoUtils.USER_ID, re.result.userId);
                                    String bg = "?userId=" + re.result.userId;
                                    getOrderState(bg);
                                }

                                @Override
                                public void fail(String code, String error, Exception e) {
                                    if (!"0".equals(code)) {// 0: 还没有填手机号，不用提示
                                        super.fail(code, error, e);
                                    }
                                }
                            });
        }

    }

    /**
     * Stores whatever order the server returns; only a non-null result with orderId > 0 keeps the
     * driver code and switches both buttons' text to show an order in progress. Otherwise the
     * stored order has no usable id, so btn_go creates a new order.
     */
    private void getOrderState(String bg) {


        HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_add_ing_order + bg,
                new LoadingCallback<IndexNewOrderBaseRe>(this, false, null) {
                    @Override
                    public void success(IndexNewOrderBaseRe re) {
                        mIndexNewOrderRe = re.result;
                        if (mIndexNewOrderRe != null && re.result.orderId > 0) {
                            mDriverCode = mIndexNewOrderRe.driverCode;
                            mBtnGo.setText("订单进行中");
                            mBtnOneKeyCall.setText("订单进行中");
                        }

                    }
                });
    }

    /**
     * User's balance from the unpaid-order response, shown in the payment popup.
     */
    private int usermoeny;

    /**
     * 支付订单
     */
    private void showPayView() {
        // Requires info to be set by getorder, since the popup fills start, end and amount from
        // it. A balance above 0 shows as for example "12元"; 0 or less shows "0.0元".
        View view = LayoutInflater.from(this).inflate(R.layout.nopayorder, null);
        TextView tv_pay = (TextView) view.findViewById(R.id.tv_pay);
        TextView tv_yue = (TextView) view.findViewById(R.id.tv_yue);
        TextView tv_zhifubao = (TextView) view.findViewById(R.id.tv_zhifubao);
        TextView tv_weixin = (TextView) view.findViewById(R.id.tv_weixin);
        TextView tv_startadd = (TextView) view.findViewById(R.id.tv_startaddress);
        TextView tv_endadd = (TextView) view.findViewById(R.id.tv_endaddress);
        TextView tv_nopaymoeny = (TextView) view.findViewById(R.id.tv_nopay_money);
        tv_startadd.setText(info.startAddress);
        tv_endadd.setText(info.endAddress);
        tv_nopaymoeny.setText(info.money + "");
        if (usermoeny > 0) {
            tv_yue.setText(usermoeny + "元");
        } else {
            tv_yue.setText("0.0元");
        }

        // Alipay: the amount text is money with "00" appended, so a money of 35 is sent as "3500".
        // PaymentTask fetches a charge, and the outcome comes back in onActivityResult under
        // Pingpp.REQUEST_CODE_PAYMENT, where payType 2 is confirmed.
        tv_zhifubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 2;
                Toast.makeText(Index.this, "正在跳转支付宝支付", Toast.LENGTH_SHORT).show();
                PaymentRequest pr = new PaymentRequest(CHANNEL_ALIPAY, info.money + "00", 0);
                new PaymentTask().execute(pr);
            }
        });
        // WeChat builds its amount from pay_amount with "00" appended, while the toast shows
        // money.
        tv_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 3;
                Toast.makeText(Index.this, "正在跳转微信支付" + info.money, Toast.LENGTH_SHORT).show();
                PaymentRequest pr = new PaymentRequest(CHANNEL_WECHAT, info.pay_amount + "00", 0);
                new PaymentTask().execute(pr);
            }
        });
        // Balance payment confirms directly with type 0. On success it clears havenopay, posts
        // "JourneyPayEnd" (which resets btn_go's text through onEventMainThread) and closes the
        // popup.
        tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = 0;

                //防止快速点击
                if (!ClickUtil.isFastClick()) {
                    // Within this handler payType is always 0 here.
                    String payData = PayOrderBgData(payType);
                    Log.i("payType", "==================" + payType);
                    HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_Pay_add + payData,
                            new LoadingCallback<SurePayOrderRe>(Index.this, false, null) {
                                @Override
                                public void success(SurePayOrderRe re) {
                                    havenopay = false;
                                    EventBus.getDefault().post("JourneyPayEnd");
                                    hidePopwindow();
                                    Toast.makeText(Index.this, "支付成功", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }
        });

        //判断如果弹窗不存在时，再new一个新的对象
        if (mPopupWindow == null) {
            // A popup is created only when none exists; if one is already showing, the freshly
            // inflated view above is dropped and the existing popup stays unchanged.
            mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            //设置外部是否可点击
            mPopupWindow.setOutsideTouchable(false);
            //设置背景色
            ColorDrawable d = new ColorDrawable(0x55000000);
            // Semi-transparent black (alpha 0x55) behind the popup content.
            mPopupWindow.setBackgroundDrawable(d);
            //设置获取焦点
            mPopupWindow.setFocusable(true);
            //设置高度
            mPopupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            //动画样式
            mPopupWindow.setAnimationStyle(R.style.popwindow_anim_style);
            //调整屏幕透明度
            backgroundAlpha(0.7f);

            // mTopRlShare only supplies the window to attach to; Gravity.CENTER with zero offsets
            // centres the popup on screen.
            mPopupWindow.showAtLocation(mTopRlShare, Gravity.CENTER, 0, 0);
            //监听
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Restoring alpha and clearing the field lets the next showPayView build a
                    // fresh popup.
                    backgroundAlpha(1f);
                    mPopupWindow = null;
                }
            });
        }
    }

    //调整屏幕透明度
    public void backgroundAlpha(float transparency) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = transparency;
        getWindow().setAttributes(lp);
    }

    /**
     * onActivityResult runs before onResume, so reLocation here applies the city or address just
     * returned by a child screen. The ongoing-order and unpaid-order queries then refresh btn_go's
     * state, and the last fare estimate is shown again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        Log.i("***************", "index onResume");
        mMapView.onResume();
        reLocation();
        getIngOrder();
        findorder();
        // Runs after reLocation. routePlanSearch is created on the first onResume, before any
        // address can come back from SearchLocation, so reLocation's route planning finds it on
        // later resumes.
        initLine();
        Log.i("首页", "继续");
        Log.i("onActivityResult", "onresume");
        // amount is null until the first estimate succeeds; setText(null) then shows empty text.
        mTvMoney.setText(amount);
    }

    private void initLine() {
        // 只建一个，onDestroy 时释放
        if (routePlanSearch == null) {
            // routePlanSearch is created once here and destroyed in onDestroy.
            routePlanSearch = RoutePlanSearch.newInstance();
        }
    }

    private RoutePlanSearch routePlanSearch;

    /**
     * Called from textListener before every driving search, so the listener is replaced each time.
     * Only driving results are used: the first route's length in metres becomes distance and
     * distanceKm, which are displayed and passed to the fare request.
     */
    private void SearchButtonProcess() {
        routePlanSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                // 两点之间没有可走的路线时不估价
                if (drivingRouteResult.getRouteLines() == null || drivingRouteResult.getRouteLines().isEmpty()) {
                    return;
                }
                // Takes the first of the returned routes; other route lines are not considered.
                distance = drivingRouteResult.getRouteLines().get(0).getDistance();
                // Metres are converted to kilometres and rounded half-up to one decimal, for
                // example 12345 m → 12.345 → "12.3". BigDecimal(double) keeps the exact binary
                // value of the double when rounding.
                BigDecimal b = new BigDecimal(distance / 1000.0);
                distanceKm = "" + b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                mTvMili.setText(distanceKm);
                getYuGu(mStartLat, mStartLng, mEndLat, mEndLng, distanceKm);
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });
    }

    /**
     * Draws a driver-style marker with a star value of 5 and an empty head-image at the current
     * start coordinates.
     */
    private void drawDriverView() {

        Bitmap bitmap = BitmapUtil.convertViewToBitmap(ViewUtils.getDriverView(this, 5, ""));
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);

        LatLng latLng = new LatLng(mStartLat, mStartLng);
        MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        map.addOverlay(options);
    }

    @Override
    protected void onPause() {
        // Location updates stop while the screen is paused; the listener is registered again by
        // reLocation or startLocation after the next resume.
        mMapView.onPause();
        mLocationService.unregisterListener(mBDListener);
        mLocationService.stop();
        Log.i("首页", "定位暂停");
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("***************", "index onStop");
        Log.i("首页", "停止");
    }

    @Override
    protected void onDestroy() {
        Log.i("***************", "index onDestroy");
        // The map view is destroyed before its field is nulled; routePlanSearch is released only
        // if initLine created it.
        mMapView.onDestroy();
        mMapView = null;
        EventBus.getDefault().unregister(this);
        unregisterReceiver(mKillReceiver);
        if (routePlanSearch != null) {
            routePlanSearch.destroy();
        }
        super.onDestroy();
        Log.i("首页", "销毁");
    }

    /**
     * The listener is registered before start so the first fix reaches mBDListener.
     */
    private void startLocation() {
        mLocationService.registerListener(mBDListener);
        mLocationService.start();
    }

    //声明定位回调监听器
    private BDLocationListener mBDListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            int type = bdLocation.getLocType();// 卫星、网络和缓存的定位结果都可用
            if ((type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation || type == BDLocation.TypeCacheLocation)
                    && !TextUtils.isEmpty(bdLocation.getAddrStr())) {
                mLatitude = bdLocation.getLatitude();
                mLongitude = bdLocation.getLongitude();
                mStartLng = mLongitude;
                mStartLat = mLatitude;
                CityName = bdLocation.getCity();
                Log.i("首页", "定位成功");
                mEtStart.setText(bdLocation.getAddrStr());
                mTvStart.setText(bdLocation.getAddrStr());
                mTvCityName.setText(CityName);
                // marketMyPoint clears the map, so driver markers from an earlier fix disappear
                // until the request below redraws them.
                marketMyPoint(mLatitude, mLongitude, bdLocation.getRadius());
                String bgData = getNearBgData(mLatitude, mLongitude);
                HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_NearDriver_add + bgData,
                        new LoadingCallback<NearDriverBaseRe>(Index.this, false, null) {

                            @Override
                            public void success(NearDriverBaseRe re) {
                                List<NearDriverRe> result = re.result;
                                // An empty driver list adds no markers; the user's marker stays on
                                // its own.
                                if (result.size() != 0) {
                                    for (int i = 0; i < result.size(); i++) {
                                        marketDriverPoints(result.get(i));
                                    }
                                }
                            }
                        });
                // getadv does nothing once the advert has been shown.
                getadv();
            }
        }
    };

    /**
     * The "LOGIN" extra defaults to false when absent: the map panel is then hidden, the
     * phone-number panel shown with a login caption on its button, and the phone watcher
     * installed.
     */
    private void getSplashIntent() {
        boolean login = getIntent().getBooleanExtra("LOGIN", false);
        if (!login) {
            mIndexView.setVisibility(View.GONE);
            mRlCustomView.setVisibility(View.VISIBLE);
            Button btnStart = (Button) mRlCustomView.findViewById(R.id.btn_one_key_call);
            btnStart.setText("先登录去~GO!");
            initPhoneNumber();
        } else {
            mIndexView.setVisibility(View.VISIBLE);
            mRlCustomView.setVisibility(View.GONE);
        }
        isLogin = login;
    }

    /**
     * Enables the login button only while the trimmed text passes BaseAct.isMobileNum, swapping
     * its background to match; any other text disables it.
     */
    private void initPhoneNumber() {
        mEdPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void afterTextChanged(Editable s) {
                String phone = mEdPhoneNum.getText().toString().trim();
                if (BaseAct.isMobileNum(phone)) {
                    mBtnOneKeyCall.setBackground(getResources().getDrawable(R.drawable.package_encharge_sure));
                    mBtnOneKeyCall.setClickable(true);
                } else {
                    mBtnOneKeyCall.setBackground(getResources().getDrawable(R.drawable.package_encharge_cant));
                    mBtnOneKeyCall.setClickable(false);
                }
            }
        });
    }

    /**
     * Fetches the unread-message count, shows the badge when it is above 0, and only then toggles
     * the drawer, opening it if closed and closing it otherwise. If the request fails, the drawer
     * does not move.
     */
    private void getNewsBgData() {
        String bgData = getNewsRequest();
        HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_News_add + bgData,
                new LoadingCallback<IndexNewsBaseRe>(this, false, null) {
                    @Override
                    public void success(IndexNewsBaseRe indexNewsBaseRe) {
                        int newMsgNum = indexNewsBaseRe.result;
                        if (newMsgNum > 0) {
                            ivMessageNum.setVisibility(View.VISIBLE);
                            ivMessageNum.setText(newMsgNum + "");
                        }
                        // The null check covers a response arriving after the views were unbound.
                        if (null != SlidingPane) {
                            if (SlidingPane.getStatus() == DragLayout.Status.CLOSE) {
                                SlidingPane.open();
                            } else {
                                SlidingPane.close();
                            }
                        }
                    }
                });
    }

    /**
     * 消息通知
     */
    private String getNewsRequest() {
        // The query carries only the user id; an id that was never stored is sent as it is.
        return "?userId=" + UserInfoUtils.getUserId();
    }


    /**
     * Applies what the child screens returned. With no chosen city and no address it starts a
     * fresh location fix. With only an address it fills the START or END side and plans the route
     * when both sides have text. With a chosen city it either applies a pending address or moves
     * the map to that city.
     */
    private void reLocation() {
        // Neither a city nor an address is pending, for example on the first resume.
        if (mCity == null && mAddress == null) {
            mLocationService.registerListener(mBDListener);
            mLocationService.start();
        } else if (mCity == null) {
            String city = mTvCityName.getText().toString();
            mTvCityName.setText(city);
            if (mLocationType == START) {
                mEtStart.setText(mAddress);
                mTvStart.setText(mAddress);
                mStartLng = mPoiLng;
                mStartLat = mPoiLat;
                // Forward-geocodes the typed start address; onGetGeoCodeResult then replaces the
                // start coordinates just set from mPoiLng/mPoiLat with the geocoded point.
                mGeoCoder.geocode(new GeoCodeOption().city(city).address(mAddress));
            } else if (mLocationType == END) {
                mEtEnd.setText(mAddress);
                mTvEnd.setText(mAddress);
                mEndLng = mPoiLng;
                mEndLat = mPoiLat;
            }

            // mAddress is not cleared in this branch, so the same address is applied again on each
            // later resume until a city choice clears it.
            String trim_end = mEtEnd.getText().toString().trim();
            String trim_start = mEtStart.getText().toString().trim();
            // The route is planned only when both ends have text; the fare then arrives
            // asynchronously through SearchButtonProcess and getYuGu.
            if (!TextUtils.isEmpty(trim_end) && !TextUtils.isEmpty(trim_start)) {
                textListener();
                // Shows the previous estimate and distance until the new results replace them.
                mTvMoney.setText(amount);
                mTvMili.setText(distanceKm);
            } else {
                Toast.makeText(MyApp.getAppContext(), "请填写完整数据", Toast.LENGTH_SHORT).show();
            }
        } else {
            // mLocationType is START or END here, so the > -1 test passes whenever an address is
            // pending.
            if (mAddress != null && mLocationType > -1) {
                // For START only mTvStart is set now; mEtStart is filled later by the geocoder
                // callbacks.
                if (mLocationType == START) {
                    mTvStart.setText(mAddress);
                    mStartLng = mPoiLng;
                    mStartLat = mPoiLat;
                    mGeoCoder.geocode(new GeoCodeOption().city(mCity).address(mAddress));
                } else if (mLocationType == END) {
                    mEtEnd.setText(mAddress);
                    mTvEnd.setText(mAddress);
                    mEndLng = mPoiLng;
                    mEndLat = mPoiLat;
                }
                if (!TextUtils.isEmpty(mEtEnd.getText().toString().trim()) && !TextUtils.isEmpty(mEtStart.getText().toString().trim())) {
                    textListener();
                }
                // Clearing the address makes the next resume take the city-comparison branch
                // below.
                mAddress = null;
            } else {
                // 定位返回城市名称自带市字符串
                if (CityName.endsWith("市")) {
                    // For example "天津市" becomes "天津", which can equal a mCity of "天津".
                    CityName = CityName.substring(0, CityName.length() - 1);
                }

                // Same city as the located one: follow the device location again.
                if (CityName.equals(mCity)) {
                    startLocation();
                } else {
                    // Maps each supported city name to an index for the landmark switch below; an
                    // unknown name stays at -1.
                    int who = -1;
                    switch (mCity) {
                        case "北京":
                            who = 0;
                            break;
                        case "深圳":
                            who = 1;
                            break;
                        case "武汉":
                            who = 2;
                            break;
                        case "广州":
                            who = 3;
                            break;
                        case "天津":
                            who = 4;
                            break;
                        case "杭州":
                            who = 5;
                            break;
                        case "上海":
                            who = 6;
                            break;
                        case "成都":
                            who = 7;
                            break;
                        case "沈阳":
                            who = 8;
                            break;
                        default:
                            break;
                    }

                    // Geocodes a fixed landmark name inside the chosen city so the map can be
                    // centred there; cities outside the list use "政府". A failed lookup falls back
                    // to the device location in onGetGeoCodeResult.
                    switch (who) {
                        case 0:
                            mGeoCoder.geocode(new GeoCodeOption().city(mCity).address("天安门"));
                            break;
                        case 1:
                            mGeoCoder.geocode(new GeoCodeOption().city(mCity).address("欢乐谷"));
                            break;
                        case 2:
                            mGeoCoder.geocode(new GeoCodeOption().city(mCity).address("武汉大学"));
                            break;
                        case 3:
                            mGeoCoder.geocode(new GeoCodeOption().city(mCity).address("广州塔"));
                            break;
                        case 4:
                            mGeoCoder.geocode(new GeoCodeOption().city(mCity).address("水上公园"));
                            break;
                        case 5:
                            mGeoCoder.geocode(new GeoCodeOption().city(mCity).address("西湖"));
                            break;
                        case 6:
                            mGeoCoder.geocode(new GeoCodeOption().city(mCity).address("南京路"));
                            break;
                        case 7:
                            mGeoCoder.geocode(new GeoCodeOption().city(mCity).address("都江堰"));
                            break;
                        case 8:
                            mGeoCoder.geocode(new GeoCodeOption().city(mCity).address("沈阳故宫"));
                            break;
                        default:
                            mGeoCoder.geocode(new GeoCodeOption().city(mCity).address("政府"));
                            break;
                    }
                }
            }
        }
    }

    /**
     * 初始化侧滑菜单
     */
    private void initView() {
        // 设置SlidingPane的拖动监听
        SlidingPane.setDragListener(new DragLayout.DragListener() {
            @Override
            public void onOpen() {
            }

            @Override
            public void onClose() {
            }

            @Override
            public void onDrag(float percent) {
            }
        });
    }

    /**
     * 路线规划
     */
    private void textListener() {
        // SearchButtonProcess must run first so the result of this search goes to the fare
        // estimate. routePlanSearch must already exist (see initLine), and the search uses the
        // current start and end coordinates.
        SearchButtonProcess();
        PlanNode stNode = PlanNode.withLocation(new LatLng(mStartLat, mStartLng));
        PlanNode enNode = PlanNode.withLocation(new LatLng(mEndLat, mEndLng));
        routePlanSearch.drivingSearch(new DrivingRoutePlanOption()
                .from(stNode).to(enNode));
    }

    /**
     * 参数
     */
    private String getNearBgData(double latitude, double longitude) {
        // Coordinates are sent as lng first, then lat, for example lat 30.5 and lng 114.3 give
        // "?lng=114.3&lat=30.5".
        String lng = "?lng=" + longitude;
        String lat = "&lat=" + latitude;
        return lng + lat;
    }

    /**
     * Builds the estimate query with the start as lng/lat, the end as lng2/lat2 and the distance
     * text as aa, for example "?lng=114.3&lat=30.5&lng2=114.4&lat2=30.6&aa=12.3".
     */
    private void getYuGu(double sta_lat, double sta_lng, double end_lat, double end_lng,
                         String distance) {
        // 数据请求
        String bgstr_lng = "?lng=" + sta_lng;
        String bgstr_lat = "&lat=" + sta_lat;
        String llnn_lng = "&lng2=" + end_lng;
        String llnn_lat = "&lat2=" + end_lat;
        String aa = "&aa=" + distance;
        httpYuGu(bgstr_lng + bgstr_lat + llnn_lng + llnn_lat + aa);
    }

    /**
     * Sends the estimate only when both address texts are non-empty and the end text is not the
     * placeholder "您要去哪?"; otherwise a long toast reports that the estimate failed. The amount
     * from a successful reply is kept for later resumes.
     */
    private void httpYuGu(String data) {
        String start = mEtStart.getText().toString().trim();
        String end = mEtEnd.getText().toString().trim();

        if (start != null && end != null && !TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)
                && !"".equals(start) && !"".equals(end)
                && !"您要去哪?".equals(end)) {
            HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + getYvGuMoney + data,
                    new LoadingCallback<YuGuMoney>(Index.this, false, null) {
                        @Override
                        public void success(YuGuMoney t) {
                            amount = t.amount;
                            mTvMoney.setText(amount);
                        }
                    });
        } else {
            Toast.makeText(MyApp.getAppContext(), "计算预估费用失败", Toast.LENGTH_LONG).show();
        }

    }

    /**
     * Result of a forward geocode from reLocation. On failure it returns to the device location,
     * hides the relocate button and resets mCity to the located city. On success the found point
     * becomes the trip start, the map is cleared and redrawn with the start marker and nearby
     * drivers, and a reverse lookup is started for a readable address.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        // The relocate button is shown first and hidden again on the failure path, so it stays
        // visible only after a successful lookup.
        mRlLocation.setVisibility(View.VISIBLE);
        if (geoCodeResult == null || SearchResult.ERRORNO.NO_ERROR != geoCodeResult.error) {
            startLocation();
            Toast.makeText(this, "该地区暂无司机，已切换到当前位置", Toast.LENGTH_SHORT).show();
            mRlLocation.setVisibility(View.GONE);
            mCity = CityName;
            return;
        }
        if (mCity != null) {
            mTvCityName.setText(mCity);
        } else {
            mTvCityName.setText(CityName);
        }
        LatLng ptCenter = geoCodeResult.getLocation();
        mGeoLongitude = ptCenter.longitude;
        mGeoLatitude = ptCenter.latitude;
        mStartLng = mGeoLongitude;
        mStartLat = mGeoLatitude;

        // The reverse lookup answers later in onGetReverseGeoCodeResult and replaces the start
        // text set just below.
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                .location(geoCodeResult.getLocation()));

        mEtStart.setText(geoCodeResult.getAddress());
        mTvStart.setText(geoCodeResult.getAddress());

        // Clears the previous user and driver markers before the new drivers and start marker are
        // added.
        map.clear();
        String bgData = getNearBgData(mGeoLatitude, mGeoLongitude);
        HttpHelper.getInstance().
                get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_NearDriver_add + bgData,
                        new LoadingCallback<NearDriverBaseRe>(Index.this, false, null) {

                            @Override
                            public void success(NearDriverBaseRe re) {
                                List<NearDriverRe> result = re.result;
                                // Unlike mBDListener, there is no size check here; an empty list
                                // simply adds no driver markers.
                                for (int i = 0; i < result.size(); i++) {
                                    marketDriverPoints(result.get(i));
                                }
                            }
                        });

        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.location);
        OverlayOptions option = new MarkerOptions().position(geoCodeResult.getLocation())
                .icon(bitmap);
        map.addOverlay(option);
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(geoCodeResult.getLocation()));
    }

    /**
     * Only fills the start address text; coordinates are left as they are. On failure it shows the
     * fallback toast and resets mCity to the located city without restarting location.
     */
    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result == null || SearchResult.ERRORNO.NO_ERROR != result.error) {
            Toast.makeText(this, "该地区暂无司机，已切换到当前位置", Toast.LENGTH_SHORT).show();
            mCity = CityName;
            return;
        }
        mEtStart.setText(result.getAddress());
        mTvStart.setText(result.getAddress());
    }

    /**
     * 地图上标注
     */
    private void setMapClickListener() {
        // Tapping the map clears it, marks and centres on the tapped point, stops location updates
        // and reverse-geocodes the point so the start text follows the tap; the start coordinates
        // themselves are not changed.
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Toast.makeText(Index.this, latLng + "", Toast.LENGTH_SHORT).show();
                map.clear();
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.location);
                OverlayOptions option = new MarkerOptions()
                        .position(latLng)
                        .icon(bitmap);
                map.addOverlay(option);
                map.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
                mLocationService.stop();
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));

            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves POI taps to the map's default handling.
                return false;
            }
        });
    }

    /*
    * 标注司机
    * */
    private void marketDriverPoints(NearDriverRe driver) {
        // The marker icon is rendered from a view showing the driver's star rating and head image.
        // lat and lng arrive as strings, and a value that is not numeric makes Double.parseDouble
        // throw.
        Bitmap bitmap = BitmapUtil.convertViewToBitmap(ViewUtils.getDriverView(this, driver.star, driver.headImg));
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
        double lat = Double.parseDouble(driver.lat);
        double lng = Double.parseDouble(driver.lng);
        LatLng latLng = new LatLng(lat, lng);
        MarkerOptions options = new MarkerOptions().position(latLng).icon(bitmapDescriptor);
        map.addOverlay(options);
    }

    /*
    * 标注我的位置
    * */
    private void marketMyPoint(double latitude, double longitude, float radius) {
        // Clears every overlay, driver markers included, so callers must draw drivers after this
        // call, as mBDListener does.
        map.clear();
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.location);
        OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap);
        map.addOverlay(option);
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
    }

    /*
    * 带地址类型和地址打开首页
    * */
    public static void show(Context context, int locationType, String address) {
        // Only START or END location types add the "LocationType" and "Address" extras; any other
        // value opens the screen with neither.
        Intent intent = new Intent(context, Index.class);
        if (START == locationType) {
            intent.putExtra("LocationType", locationType);
            intent.putExtra("Address", address);
        } else if (END == locationType) {
            intent.putExtra("LocationType", locationType);
            intent.putExtra("Address", address);
        }
        context.startActivity(intent);
    }

    /*
    * 带城市打开首页
    * */
    public static void show(Context context, String city) {
        // Opens the home screen with the chosen city in the "City" extra.
        Intent intent = new Intent(context, Index.class);
        intent.putExtra("City", city);
        context.startActivity(intent);
    }

    public ActionSheetDialog.ActionSheetListener mListener
            = new ActionSheetDialog.ActionSheetListener() {
        @Override
        public void onClick(int whichButton) {
            // Button 1 starts the camera and keeps the photo path for onActivityResult; button 2
            // opens the gallery with request code 6000. Any other value does nothing.
            switch (whichButton) {
                case 1:
                    // 拍照
                    mTempPhotoPath = PhotoUtils.captureImage(Index.this);
                    break;
                case 2:
                    // 相册
                    Intent intent = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent, 6000);
                    break;
                default:
                    break;
            }
        }
    };

    @OnClick({R.id.iv_logo, R.id.iv_edit, R.id.rl_package, R.id.rl_dingdan,
            R.id.rl_message, R.id.rl_setting, R.id.re_location, R.id.tv_start, R.id.tv_end,
            R.id.btn_go, R.id.btn_call, R.id.btn_one_key_call,
            R.id.top_iv_share, R.id.top_rl_back, R.id.et_start, R.id.et_end,
            R.id.top_ll_title, R.id.top_rl_share, R.id.rl_shop})
    public void onClick(View v) {
        // Single handler for every clickable view listed in @OnClick, dispatching on the view id.
        switch (v.getId()) {
            case R.id.iv_logo:
                new ActionSheetDialog(Index.this).builder().setCancelable(true).setCanceledOnTouchOutside(true)
                        .addSheetItem("拍照", ActionSheetDialog.SheetColor.Blue, mListener)
                        .addSheetItem("从相册选取", ActionSheetDialog.SheetColor.Blue, mListener).show();
                break;
            case R.id.iv_edit:
                // The first tap opens the nickname edit box; the second shows the typed name,
                // sends it to the server and stores it locally once the request succeeds. The
                // request goes out before isEditIng is reset, and the drawer entries stay blocked
                // while it is true.
                FormUtils.hideKeyboard(this, ivEdit);
                if (!isEditIng) {
                    tvSex.setVisibility(View.GONE);
                    etSex.setVisibility(View.VISIBLE);
                    ivEdit.setImageResource(R.mipmap.name);
                    isEditIng = true;
                } else {
                    String nickname = etSex.getText().toString();
                    if (nickname != null) {
                        tvSex.setText(nickname);
                        tvSex.setTextColor(getResources().getColor(R.color.Bule));
                    }
                    tvSex.setVisibility(View.VISIBLE);
                    etSex.setVisibility(View.GONE);
                    ivEdit.setImageResource(R.mipmap.compile);
                    String nicknameBgData = getNicknameBgData();
                    HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_add + nicknameBgData,
                            new LoadingCallback<NicknameBaseRe>(this, false, null) {

                                @Override
                                public void success(NicknameBaseRe re) {
                                    UserInfoUtils.setUserField(UserInfoUtils.NICK_NAME,
                                            Index.this.etSex.getText().toString().trim());
                                    Toast.makeText(Index.this, re.msg, Toast.LENGTH_SHORT).show();
                                }
                            });
                    isEditIng = false;
                }
                break;
            case R.id.rl_package:
                if (!isEditIng) {
                    // Ignored while the nickname is being edited, as are the other drawer entries
                    // below.
                    startActivity(new Intent(this, MyPackage.class));
                }
                break;
            case R.id.rl_dingdan:
                if (!isEditIng) {
                    startActivity(new Intent(this, MyOrder.class));
                }
                break;
            case R.id.rl_message:
                if (!isEditIng) {
                    ivMessageNum.setVisibility(View.GONE);
                    startActivity(new Intent(this, MyMessage.class));
                }
                break;
            case R.id.rl_setting:
                if (!isEditIng) {
                    startActivity(new Intent(this, Setting.class));
                }
                break;
            case R.id.re_location:
                // Returns to the device location: the fix restarts, the relocate button hides and
                // the chosen city falls back to the located city.
                startLocation();
                mRlLocation.setVisibility(View.GONE);
                mCity = CityName;
                break;
            case R.id.tv_start:
                // Opens address search for the start: a chosen city is passed if set, otherwise
                // the located city if non-empty; with neither, no extras are sent. The result
                // comes back under SearchLocation_CODE. tv_end, et_start and et_end follow the
                // same rule for their own side.
                if (null == mCity) {
                    if (!"".equals(CityName) && !TextUtils.isEmpty(CityName) && CityName != null) {
                        Intent intent = new Intent(this, SearchLocation.class);
                        intent.putExtra("locationType", START);
                        intent.putExtra("City", CityName);
                        startActivityForResult(intent, SearchLocation_CODE);
                    } else {
                        startActivityForResult(new Intent(this, SearchLocation.class), SearchLocation_CODE);
                    }
                } else {
                    Intent intent = new Intent(this, SearchLocation.class);
                    intent.putExtra("locationType", START);
                    intent.putExtra("City", mCity);
                    startActivityForResult(intent, SearchLocation_CODE);
                }
                break;
            case R.id.tv_end:
                if (null == mCity) {
                    if (!"".equals(CityName) && !TextUtils.isEmpty(CityName) && CityName != null) {
                        Intent intent = new Intent(this, SearchLocation.class);
                        intent.putExtra("locationType", END);
                        intent.putExtra("City", CityName);
                        startActivityForResult(intent, SearchLocation_CODE);
                    } else {
                        startActivityForResult(new Intent(this, SearchLocation.class), SearchLocation_CODE);
                    }

                } else {
                    Intent intent = new Intent(this, SearchLocation.class);
                    intent.putExtra("locationType", END);
                    intent.putExtra("City", mCity);
                    startActivityForResult(intent, SearchLocation_CODE);
                }
                break;
            case R.id.top_rl_back:
                // When logged in, this fetches the message count, which also toggles the drawer,
                // and refreshes the drawer's nickname and avatar; otherwise it goes to the login
                // screen and closes this one.
                if (isLogin) {
                    getNewsBgData();
                    tvSex.setText(UserInfoUtils.getNickName());
                    ImageLoader.getInstance().displayImage(UserInfoUtils.getUserLogo(), ivLogo,
                            MyApp.displayOptions);
                } else {
                    startActivity(new Intent(this, Login.class));
                    finish();
                }
                break;
            case R.id.et_start:
                if (null == mCity) {
                    if (!"".equals(CityName) && !TextUtils.isEmpty(CityName) && CityName != null) {
                        Intent intent = new Intent(this, SearchLocation.class);
                        intent.putExtra("locationType", START);
                        intent.putExtra("City", CityName);
                        startActivityForResult(intent, SearchLocation_CODE);
                    } else {
                        startActivityForResult(new Intent(this, SearchLocation.class), SearchLocation_CODE);
                    }
                } else {
                    Intent intent = new Intent(this, SearchLocation.class);
                    intent.putExtra("locationType", START);
                    intent.putExtra("City", mCity);
                    startActivityForResult(intent, SearchLocation_CODE);
                }
                break;
            case R.id.et_end:
                if (null == mCity) {
                    if (!"".equals(CityName) && !TextUtils.isEmpty(CityName) && CityName != null) {
                        Intent intent = new Intent(this, SearchLocation.class);
                        intent.putExtra("locationType", END);
                        intent.putExtra("City", CityName);
                        startActivityForResult(intent, SearchLocation_CODE);
                    } else {
                        startActivityForResult(new Intent(this, SearchLocation.class), SearchLocation_CODE);
                    }
                } else {
                    Intent intent = new Intent(this, SearchLocation.class);
                    intent.putExtra("locationType", END);
                    intent.putExtra("City", mCity);
                    startActivityForResult(intent, SearchLocation_CODE);
                }
                break;
            case R.id.btn_go:
                // Once a push alias is stored, the order flow runs directly. Otherwise it first
                // sets the JPush alias to the phone number and continues only when the callback
                // reports code 0. In both paths an ongoing order is resumed, an unpaid order opens
                // the payment popup, and otherwise a new order is created.
                if (UserInfoUtils.hasAlias()) {
                    if (mIndexNewOrderRe != null && mIndexNewOrderRe.orderId != 0) {
                        // 有进行中的订单
                        ArrangeDriver.showContext(this,
                                mIndexNewOrderRe.startAddress,
                                mIndexNewOrderRe.endAddress,
                                mIndexNewOrderRe.orderId,
                                mStartLng, mStartLat, mDriverCode, true);
                    } else {
                        mBtnGo.setText("一键下单");

                        if (havenopay) {
                            Toast.makeText(this, "您还有未支付的订单，请先支付", Toast.LENGTH_SHORT).show();
                            showPayView();
                        } else {
                            final String start = mEtStart.getText().toString().trim();
                            final String end = mEtEnd.getText().toString().trim();
                            CreateOrderRequest bgData = getCreateOrderBgData(start, end);
                            // The request object is sent as a JSON body; on success re.result is
                            // passed as the new order id together with the start/end text.
                            String json = new Gson().toJson(bgData);
                            HttpHelper.getInstance().postJson("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_CreateOrder_add, json,
                                    new LoadingCallback<CreateOrderBaseRe>(this, false, null) {

                                        @Override
                                        public void success(CreateOrderBaseRe re) {
                                            Toast.makeText(Index.this, re.msg, Toast.LENGTH_SHORT).show();
                                            ArrangeDriver.showContext(Index.this, start, end,
                                                    re.result, mStartLng, mStartLat, null, false);
                                        }
                                    });
                        }
                    }
                } else {
                    if (mIndexNewOrderRe != null && mIndexNewOrderRe.orderId != 0) {
                        // 有进行中的订单
                        JPushInterface.setAliasAndTags(this, UserInfoUtils.getPhoneNum(), null, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                switch (i) {
                                    case 0:
                                        ArrangeDriver.showContext(Index.this,
                                                mIndexNewOrderRe.startAddress,
                                                mIndexNewOrderRe.endAddress,
                                                mIndexNewOrderRe.orderId,
                                                mStartLng, mStartLat, mDriverCode, true);
                                        break;
                                }
                            }
                        });

                    } else {
                        mBtnGo.setText("一键下单");
                        JPushInterface.setAliasAndTags(this, UserInfoUtils.getPhoneNum(), null, new TagAliasCallback() {
                            @Override
                            public void gotResult(int i, String s, Set<String> set) {
                                switch (i) {
                                    case 0:
                                        if (havenopay) {
                                            Toast.makeText(Index.this, "您还有未支付的订单，请先支付", Toast.LENGTH_SHORT).show();
                                            showPayView();
                                        } else {
                                            // The alias is stored only on this order-creating
                                            // path, so later taps take the direct branch above.
                                            UserInfoUtils.setAlias(UserInfoUtils.getPhoneNum());
                                            final String start = mEtStart.getText().toString().trim();
                                            final String end = mEtEnd.getText().toString().trim();
                                            CreateOrderRequest bgData = getCreateOrderBgData(start, end);
                                            String json = new Gson().toJson(bgData);
                                            HttpHelper.getInstance().postJson("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_CreateOrder_add, json,
                                                    new LoadingCallback<CreateOrderBaseRe>(Index.this, false, null) {

                                                        @Override
                                                        public void success(CreateOrderBaseRe re) {
                                                            Toast.makeText(Index.this, re.msg, Toast.LENGTH_SHORT).show();
                                                            ArrangeDriver.showContext(Index.this, start, end,
                                                                    re.result, mStartLng, mStartLat, null, false);
                                                        }
                                                    });
                                        }

                                        break;
                                }
                            }
                        });

                    }
                }

                break;
            case R.id.btn_call:
                // With an unpaid order pending, the popup opens instead; otherwise HelpCall opens
                // with the chosen city, or the located city if none was chosen.
                if (havenopay) {
                    Toast.makeText(this, "您还有未支付的订单，请先支付", Toast.LENGTH_SHORT).show();
                    showPayView();
                } else {
                    Intent intent = new Intent(this, HelpCall.class);
                    if (mCity != null) {
                        intent.putExtra("City", mCity);
                    } else {
                        intent.putExtra("City", CityName);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.btn_one_key_call:
                // Logged-out panel: go to login and close the home screen.
                startActivity(new Intent(this, Login.class));
                finish();
                break;
            case R.id.rl_shop:
                startActivity(new Intent(this, Shop.class));
                break;
            case R.id.top_ll_title:
                // Opens the city list with the current city; the choice comes back through
                // onActivityResult under CityListAct_CODE.
                CityListActivity.show4Result(this, mCity != null ? mCity : CityName, this);
                break;
            case R.id.top_iv_share: {
                // ACTION_DIAL only opens the dialer with the number filled in; tel comes from the
                // advert response.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
            }
            // Ids without a case, such as top_rl_share, end here and do nothing.
            default:
                break;
        }
    }

    /*
    * eventbus通知跳转
    * */
    public void onEventMainThread(JpushEventInfo eventInfo) {
        // Acts only when the event names this activity as the one running: it opens the journey
        // payment screen for the event's order id and resets btn_go's text.
        if ("com.fenretix.tjdaijia.common.Index".equals(eventInfo.runningAct)) {
            // 如果在 首页 获得通知事件，进行代驾费用的支付
            int orderId = eventInfo.orderId;
            Intent intent = new Intent(this, JouneyPay.class);
            intent.putExtra("OrderId", orderId);
            mBtnGo.setText("一键下单");
            startActivity(intent);
        }
    }

    /*
    * 支付完成，按钮文字复原
    * */
    public void onEventMainThread(String eventInfo) {
        // "JourneyPayEnd" is posted by this activity's own payment-confirmation handlers after a
        // successful payment.
        if ("JourneyPayEnd".equals(eventInfo)) {
            mBtnGo.setText("一键下单");
        }
    }

    /*
    * 下单参数
    * */
    private CreateOrderRequest getCreateOrderBgData(String start, String end) {
        // Uses the stored phone number when present, otherwise the one typed in the logged-out
        // panel. Coordinates are sent as text via string concatenation, so an end never set is
        // sent as "0.0"; null addresses become empty strings.
        CreateOrderRequest orderRequest = new CreateOrderRequest();
        if (UserInfoUtils.getPhoneNum() != null) {
            orderRequest.userCode = UserInfoUtils.getPhoneNum();
        } else {
            orderRequest.userCode = mEdPhoneNum.getText().toString().trim();
        }
        orderRequest.ridersCount = 1;
        orderRequest.cusRemark = "";
        orderRequest.startAddressLng = mStartLng + "";
        orderRequest.startAddressLat = mStartLat + "";
        orderRequest.endAddressLng = mEndLng + "";
        orderRequest.endAddressLat = mEndLat + "";
        if (start != null) {
            orderRequest.startAddress = start;
        } else {
            orderRequest.startAddress = "";
        }
        if (end != null) {
            orderRequest.endAddress = end;
        } else {
            orderRequest.endAddress = "";
        }
        return orderRequest;
    }

    /*
      * 修改昵称
      * */
    private String getNicknameBgData() {
        // Uri.encode escapes the nickname for the query, for example "a b" becomes "a%20b"; the
        // phone number is added unescaped.
        String code = "?code=" + UserInfoUtils.getPhoneNum();
        String nickName = "&nickName=" + Uri.encode(etSex.getText().toString().trim());
        return code + nickName;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the back key on both paths, so the default back action never runs.
        // Presses 2000 ms or less apart exit: a press at 10000 ms after one at 8500 ms exits,
        // while one at 12500 ms only shows the hint again. mExitTime starts at 0, so the first
        // press always shows the hint.
        boolean isExit = true;
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
            } else {
                Intent intent = new Intent("ACTION_KILL");
                intent.putExtra("finishAll", true);
                // Broadcasts "ACTION_KILL" with finishAll so registered KillReceivers can close
                // their screens, then finishes this one.
                sendBroadcast(intent);
                finish();
            }
        } else {
            isExit = super.onKeyDown(keyCode, event);
        }
        return isExit;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: on success the photo is added to the media store and sent for cropping;
        // on cancel the temp file is deleted. Either way the temp path is cleared.
        if (requestCode == PhotoUtils.REQUEST_CAPTURE) {
            if (resultCode == RESULT_OK) {
                PhotoUtils.scanMediaFile(this, mTempPhotoPath);
                Intent intent = new Intent(this, ClipPictureActivity.class);
                intent.putExtra("FileStream", mTempPhotoPath);
                startActivityForResult(intent, PICTURE_BACK);
            } else {
                PhotoUtils.deleteFile(mTempPhotoPath);
            }
            mTempPhotoPath = "";
            Log.i("onActivityResult", "take");
        } else if (requestCode == 6000) {
            if (resultCode == RESULT_OK) {
                // Converts the picked URI to a file path for the cropping screen; the path can be
                // null, see getRealFilePath.
                mPath = getRealFilePath(data.getData());
                Intent intent = new Intent(Index.this, ClipPictureActivity.class);
                intent.putExtra("FileStream", mPath);
                startActivityForResult(intent, PICTURE_BACK);
            }
            Log.i("onActivityResult", "pick");
        } else if (requestCode == CityListAct_CODE) {
            // The city list must reply with CityListAct_CODE as its result code. A new city clears
            // the pending address and the destination text, so the next reLocation moves the map
            // to that city.
            if (resultCode == CityListAct_CODE) {
                mCity = data.getStringExtra("City");
                mAddress = null;
                mEtEnd.setText("");
                mTvEnd.setText("");
            }
        } else if (requestCode == SearchLocation_CODE) {
            if (resultCode == SearchLocation_CODE) {
                // Missing extras default to START and 0 coordinates. A 0 longitude or latitude
                // triggers a toast, but the values are still stored and applied by reLocation.
                mLocationType = data.getIntExtra("LocationType", START);
                mAddress = data.getStringExtra("Address");
                mPoiLng = data.getDoubleExtra("Lng", 0);
                mPoiLat = data.getDoubleExtra("Lat", 0);
                if (mPoiLng == 0 || mPoiLat == 0) {
                    Toast.makeText(this, "请重新选择目的地", Toast.LENGTH_SHORT).show();
                }
            }
        } else if (requestCode == PICTURE_BACK) {
            if (resultCode == PICTURE_BACK) {

                mPicture_path = data.getStringExtra("PICTURE_PATH");
                if (!TextUtils.isEmpty(mPicture_path)) {
                    ImageLoader.getInstance().displayImage("file://" + mPicture_path, ivLogo, MyApp.displayOptions);
                    mPhotoPaths.add(mPicture_path);
                }
                String phoneNum = UserInfoUtils.getPhoneNum();
                HttpHelper.getInstance().upload("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_IndexLogo_add, phoneNum, mPicture_path,
                        new LoadingCallback<PostImageInfo>(Index.this, false, null) {
                            @Override
                            public void success(PostImageInfo t) {
                                UserInfoUtils.setUserLogo("file://" + mPicture_path);
                                Toast.makeText(Index.this, "上传图片成功" + t.msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                Log.i("onActivityResult", "final");
            }
        } else if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            // Ping++ reports "success", "cancel" or "fail" in pay_result. Only success confirms
            // the payment with the server, using the payType chosen in the popup; any other value
            // is ignored.
            Bundle b = data.getExtras();
            String result = b.getString("pay_result");
            if ("success".equals(result)) {
                String payData = PayOrderBgData(payType);
                HttpHelper.getInstance().get("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_Pay_add + payData,
                        new LoadingCallback<SurePayOrderRe>(Index.this, false, null) {
                            @Override
                            public void success(SurePayOrderRe re) {
                                EventBus.getDefault().post("JourneyPayEnd");
                                Toast.makeText(Index.this, "支付成功", Toast.LENGTH_SHORT).show();
                                hidePopwindow();
                                havenopay = false;
                            }
                        });

            } else if ("cancel".equals(result)) {
                Toast.makeText(this, "支付取消,请重新支付", Toast.LENGTH_SHORT).show();
            } else if ("fail".equals(result)) {
                Toast.makeText(this, "支付失败，请重新支付", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Blocking POST of a JSON body that returns the response text; execute() runs on the calling
     * thread, so this is only called from PaymentTask.doInBackground.
     */
    private static String postJson(String url, String json)
            throws IOException {
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        OkHttpClient client = new OkHttpClient();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }


    /**
     * Fetches a payment charge off the main thread, then hands it to Ping++ on the main thread.
     * Flow: PaymentRequest → JSON → getPayCharge endpoint → "result" field as the charge string →
     * Pingpp.createPayment → onActivityResult.
     */
    class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {
        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(PaymentRequest... pr) {
            PaymentRequest paymentRequest = pr[0];
            String data = null;

            String json = new Gson().toJson(paymentRequest);
            Log.i("支付请求数据", json);
            // Any failure (network, parsing, or a missing "result" key giving a null pointer) is
            // caught and leaves data null.
            try {
                String adtJson = postJson("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + Url_payadd, json);
                // 获取支付凭据
                com.alibaba.fastjson.JSONObject jsons = com.alibaba.fastjson.JSONObject.parseObject(adtJson);
                data = jsons.get("result").toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        protected void onPostExecute(String data) {
            // A null charge stops the flow with a failure toast, and no payment screen is opened.
            if (data == null) {// 没拿到支付凭据
                Toast.makeText(Index.this, "支付失败，请重新支付", Toast.LENGTH_SHORT).show();
                return;
            }
            Pingpp.createPayment(Index.this, data);
        }
    }

    private void hidePopwindow() {
        // Dismissing runs the popup's dismiss listener, which restores the window alpha and clears
        // mPopupWindow.
        if (null != mPopupWindow) {
            mPopupWindow.dismiss();
        }
    }

    @NonNull
    private String PayOrderBgData(int type) {
        // For example mOrderId 57 and type 2 give "?orderId=57&type=2".
        String orderId = "?orderId=" + mOrderId;
        String Type = "&type=" + type;
        return orderId + Type;
    }

    /**
     * 提交数据（头像）
     */
    private IndexLogoRt getLogoRequest() {
        // Request object carrying only the user's phone number as code.
        IndexLogoRt logoRt = new IndexLogoRt();
        logoRt.code = UserInfoUtils.getPhoneNum();
        return logoRt;
    }

    public String getRealFilePath(Uri uri) {
        // A null URI gives null. A URI with no scheme or a file scheme gives its path. A content
        // URI gives the first row's media DATA column, or null if the query returns no cursor, no
        // row or no such column; other schemes also give null.
        if (null == uri) return null;
        final String scheme = uri.getScheme();
        String data = null;
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row was read.
                cursor.close();
            }
        }
        return data;
    }

    /**
     * Serialized by Gson in PaymentTask, so the JSON keys are the field names channel, amount and
     * type.
     */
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
}
