/*
 * Drives the passenger ordering flows under Robolectric: ordering from the home screen, the
 * driver-search screen and its three ways to cancel, driver pushes, blocking while a fare is
 * unpaid, and ordering for another phone number. Each test starts signed in and seeds orders into
 * the backend's orders map through order(). It opens screens with home() or arrange(), feeds
 * events through push(), front() and pickPlace(), and checks views, popups, dialogs, toasts and
 * the backend's recorded requests and order states. front() replaces the task list the
 * ActivityManager reports, so tests call it before pushes that must reach a particular screen.
 */
package com.fenretix.tjdaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.fenretix.tjdaijia.bean.ArrangeDriverNeedInfo;
import com.fenretix.tjdaijia.common.ArrangeDriver;
import com.fenretix.tjdaijia.common.HelpCall;
import com.fenretix.tjdaijia.common.Index;
import com.fenretix.tjdaijia.common.JouneyPay;
import com.fenretix.tjdaijia.common.SearchLocation;
import com.fenretix.tjdaijia.util.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

public class OrderTest extends AppTestBase {
    /**
     * Start address of every seeded order, and the start the home and call screens are expected to
     * fill in by themselves.
     */
    static final String HOME = "天津市南开区水上公园东路";
    /**
     * The signed-in user; tests set its balance field to control what the app is shown, e.g. 50
     * becomes "50元" in the unpaid popup.
     */
    BackendServer.User user;

    @Before
    public void loggedIn() throws Exception {
        // Clears the push alias and tags so each test starts with no alias; the one-key test then
        // expects ordering to set it to PHONE.
        JPushInterface.setAliasAndTags(RuntimeEnvironment.getApplication(), null, null, null);
        user = signedIn(0, false);
    }

    /** An order of user 1 from HOME to 天津站, 12.5 km, 40 min, 5 min wait: fare 30 + 40 + 10 = 80 yuan. */
    static BackendServer.Order order(BackendServer server, int id, String state) {
        BackendServer.Order o = new BackendServer.Order();
        o.orderId = id;
        o.userId = 1;
        o.state = state;
        // Order number is "DJ" plus the id, e.g. "DJ5" for id 5.
        o.orderSn = "DJ" + id;
        o.startAddress = HOME;
        o.endAddress = "天津站";
        o.startAddressLat = "39.0913";
        o.startAddressLng = "117.1636";
        o.endAddressLat = "39.1423";
        o.endAddressLng = "117.2165";
        o.km = 12.5;
        o.minutes = 40;
        o.wait = 5;
        o.createTime = "2024-05-01 10:00:00.0";
        // Keyed by id, so seeding an id twice replaces the first order; tests read
        // server.orders.get(id) back to see the state the app's requests leave.
        server.orders.put(id, o);
        return o;
    }

    static ActivityController<Index> home() {
        ActivityController<Index> ctl = Robolectric.buildActivity(Index.class,
                new Intent(RuntimeEnvironment.getApplication(), Index.class).putExtra("LOGIN", true)).setup();
        // Holds the caller back until the start field has been filled, so clicks never race the
        // screen's own start-up work.
        waitFor(() -> !text(ctl.get(), R.id.et_start).isEmpty());
        return ctl;
    }

    /** The host reports this screen as the top of the running task (MyApp.getTopActivityName). */
    static void front(Class<? extends Activity> screen) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
        t.topActivity = new ComponentName(app, screen);
        // setTasks replaces the whole list with this one task, so only the latest front() call
        // counts.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(t));
    }

    /** JPush delivers a custom message: the broadcast the manifest's MyJPushReceiver handles. */
    static void push(String json) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, json));
        // Runs the receiver and anything it posts to the main thread before the caller asserts on
        // the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A view of the popup window the screen shows (null when none is shown). */
    static View popup(Activity a, int id) {
        ShadowWindowManagerImpl wm = Shadow.extract(a.getWindowManager());
        View found = null;
        for (View v : wm.getViews()) {
            // The activity's own decor view also contains its ids, so it is skipped and only popup
            // windows match; if several popups hold the id, the last one scanned wins.
            if (v.findViewById(id) != null && v != a.getWindow().getDecorView()) found = v.findViewById(id);
        }
        // Null when no popup holds the id, which tests use to check that a popup has closed.
        return found;
    }

    static String popupText(Activity a, int id) {
        // Throws NullPointerException when no popup shows the id.
        return ((TextView) popup(a, id)).getText().toString();
    }

    /** Picks the first place found for the keyword on the SearchLocation screen the activity started. */
    static void pickPlace(ActivityController<? extends Activity> ctl, String keyword) {
        // Consumes the recorded start, so each click that opens the search screen needs exactly
        // one pickPlace call after it.
        Intent search = shadowOf(ctl.get()).getNextStartedActivityForResult().intent;
        assertEquals(SearchLocation.class.getName(), search.getComponent().getClassName());
        SearchLocation sl = Robolectric.buildActivity(SearchLocation.class, search).setup().get();
        type(sl, R.id.input_search_query, keyword);
        searchAnswer();
        shadowOf((ListView) sl.findViewById(R.id.lv_search)).performItemClick(0);
        // Pausing, delivering the result and resuming mimics returning from the search screen with
        // the code and intent the tapped row set.
        ctl.pause();
        shadowOf(ctl.get()).receiveResult(search, shadowOf(sl).getResultCode(), shadowOf(sl).getResultIntent());
        ctl.resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** ArrangeDriver as ArrangeDriver.showContext starts it, for an order from HOME to 天津站. */
    static ActivityController<ArrangeDriver> arrange(int orderId) {
        // A one-slot array lets the anonymous class hand the intent back, since it can only
        // capture effectively final locals.
        final Intent[] started = new Intent[1];
        // The wrapper records the intent instead of launching it, so the activity can be built
        // from exactly what showContext produced.
        ArrangeDriver.showContext(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public void startActivity(Intent intent) {
                started[0] = intent;
            }
        }, HOME, "天津站", orderId, 117.1636, 39.0913, null, false);
        // Marks ArrangeDriver as the top screen before it is built, so pushes sent later in the
        // test are routed to it.
        front(ArrangeDriver.class);
        return Robolectric.buildActivity(ArrangeDriver.class, started[0]).setup();
    }

    static List<OverlayOptions> overlays(Activity a) {
        // Tests count these, e.g. five markers after the nearby-driver search and two after a
        // driver location push.
        return ((TextureMapView) a.findViewById(R.id.mapView)).getMap().getOverlays();
    }

    /** Greyed out, and a tap asks nothing. */
    static void assertCancelDisabled(ArrangeDriver ad) {
        View cancel = ad.findViewById(R.id.btn_cancle);
        assertEquals(R.drawable.package_encharge_cant, shadowOf(cancel.getBackground()).getCreatedFromResId());
        // Clears earlier dialogs so the null check only sees what this tap opened.
        ShadowAlertDialog.reset();
        click(ad, R.id.btn_cancle);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    static void clickDialog(int which) {
        // which is an AlertDialog button constant such as BUTTON_POSITIVE; idling afterwards runs
        // the click's posted work.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void oneKeyOrderSetsAliasCreatesOrderAndOpensArrangeDriver() {
        ActivityController<Index> ctl = home();
        Index index = ctl.get();
        click(index, R.id.et_end);
        pickPlace(ctl, "天津站");
        // Taps go only after the app has sent its /order/culuateLa request for the chosen end.
        waitFor(() -> server.requests().stream().anyMatch(r -> r.startsWith("/order/culuateLa")));
        click(index, R.id.btn_go);
        waitForToast("下单成功");
        assertEquals(PHONE, JPushInterface.getAlias());
        assertTrue(UserInfoUtils.hasAlias());
        // No order was seeded, so the order created by this flow is the first and gets id 1.
        BackendServer.Order o = server.orders.get(1);
        assertEquals(1, o.userId);
        assertEquals("open", o.state);
        assertEquals(HOME + "→天津站", o.startAddress + "→" + o.endAddress);
        assertEquals("39.1423", o.endAddressLat);
        Intent started = shadowOf(index).getNextStartedActivity();
        assertEquals(ArrangeDriver.class.getName(), started.getComponent().getClassName());
        ArrangeDriverNeedInfo info = (ArrangeDriverNeedInfo) started.getSerializableExtra("OrderInfo");
        assertEquals(1, info.order_id);
        // A freshly created order opens the search screen not marked as in progress, unlike the
        // ongoing-order test.
        assertFalse(info.isIng);
    }

    @Test
    public void arrangeDriverShowsOrderCountsDownAndCancelsByButton() {
        order(server, 5, "open");
        ArrangeDriver ad = arrange(5).get();
        // The nearby-driver search uses the order's start coordinates.
        waitForRequest("/driver/findNearbyDriver?lng=117.1636&lat=39.0913");
        waitFor(() -> overlays(ad).size() == 5);
        assertEquals("正在为您安排司机..", text(ad, R.id.top_tv_title));
        assertTrue(text(ad, R.id.tv_date).matches("\\d{4}-\\d\\d-\\d\\d"));
        assertTrue(text(ad, R.id.tv_time).matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(HOME, text(ad, R.id.tv_start));
        assertEquals("天津站", text(ad, R.id.tv_end));
        // After 61 simulated seconds the countdown reads 08:5x; ten minutes minus 61 seconds is
        // 8:59, and the next test sees the order cancelled once ten minutes pass.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(text(ad, R.id.canceltime).matches("08:5\\d后自动取消订单"));
        click(ad, R.id.btn_cancle);
        assertEquals("您点击了取消订单，是否要取消订单返回首页？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        // The cancel request names the order and user 1, the order's userId.
        waitForRequest("/order/destroyOrderByUser?orderId=5&userId=1");
        waitForToast("订单已取消");
        assertTrue(ad.isFinishing());
        assertEquals("cancelled", server.orders.get(5).state);
    }

    @Test
    public void backKeyAndCountdownEndCancelTheOrder() {
        order(server, 5, "open");
        order(server, 6, "open");
        ActivityController<ArrangeDriver> ctl = arrange(5);
        ArrangeDriver back = ctl.get();
        // Calls onKeyDown directly, the way the system delivers a back press.
        back.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("您点击了返回键，是否要取消订单返回首页？",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        clickDialog(AlertDialog.BUTTON_POSITIVE);
        waitFor(() -> "cancelled".equals(server.orders.get(5).state));
        assertTrue(back.isFinishing());
        // Destroys the first screen before the second is built, so only one search screen is live
        // during the ten-minute idle.
        ctl.pause().stop().destroy();

        ArrangeDriver timed = arrange(6).get();
        // Ten simulated minutes run the countdown past zero, which cancels without any tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(10));
        waitForRequest("/order/destroyOrderByUser?orderId=6&userId=1");
        waitForToast("订单已取消");
        assertTrue(timed.isFinishing());
        assertEquals("cancelled", server.orders.get(6).state);
    }

    @Test
    public void driverPushesAcceptLocateCancelAndFinish() {
        // Order 5 is not seeded here; the pushes alone drive the screen.
        ArrangeDriver ad = arrange(5).get();
        push("{\"type\":\"accept\",\"driverCode\":\"13900000001\"}");
        assertEquals("已接单", text(ad, R.id.top_tv_title));
        // Once a driver has accepted, the passenger can no longer cancel from this screen.
        assertCancelDisabled(ad);
        assertEquals(View.VISIBLE, ad.findViewById(R.id.iv_call_driver).getVisibility());
        click(ad, R.id.iv_call_driver);
        assertEquals("通话13900000001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // Declines the call so no dialer is started.
        clickDialog(AlertDialog.BUTTON_NEGATIVE);

        push("{\"type\":\"location\",\"lat\":39.1,\"lng\":117.2}");
        List<OverlayOptions> marks = overlays(ad);
        // After the location push exactly two overlays remain, the second at the pushed
        // coordinates.
        assertEquals(2, marks.size());
        assertEquals(39.1, ((MarkerOptions) marks.get(1)).getPosition().latitude, 0);
        assertEquals(117.2, ((MarkerOptions) marks.get(1)).getPosition().longitude, 0);

        // A finish push closes the search screen and opens payment with the pushed order id.
        push("{\"type\":\"finish\",\"orderId\":5}");
        assertTrue(ad.isFinishing());
        Intent pay = shadowOf(ad).getNextStartedActivity();
        assertEquals(JouneyPay.class.getName(), pay.getComponent().getClassName());
        assertEquals(5, pay.getIntExtra("OrderId", 0));

        // arrange moves the top screen to this new instance, so the cancel push closes it.
        ArrangeDriver cancelled = arrange(6).get();
        push("{\"type\":\"cancel\"}");
        assertTrue(cancelled.isFinishing());
    }

    @Test
    public void finishPushOpensPaymentFromIndexOrHelpCall() {
        ActivityController<Index> ctl = home();
        Index index = ctl.get();
        // With home on top, the finish push is handled by the home screen.
        front(Index.class);
        push("{\"type\":\"finish\",\"orderId\":8}");
        Intent pay = shadowOf(index).getNextStartedActivity();
        assertEquals(JouneyPay.class.getName(), pay.getComponent().getClassName());
        assertEquals(8, pay.getIntExtra("OrderId", 0));

        click(index, R.id.btn_call);
        // Home is destroyed before HelpCall takes over, so only HelpCall can answer the next push.
        ctl.pause().stop().destroy();
        HelpCall call = next(index, HelpCall.class);
        front(HelpCall.class);
        push("{\"type\":\"finish\",\"orderId\":9}");
        pay = shadowOf(call).getNextStartedActivity();
        assertEquals(JouneyPay.class.getName(), pay.getComponent().getClassName());
        assertEquals(9, pay.getIntExtra("OrderId", 0));
    }

    @Test
    public void ongoingOrderTurnsButtonIntoItsTakenArrangeScreen() {
        UserInfoUtils.setAlias(PHONE);
        // An open order that already has a driver is what makes home report an order in progress.
        order(server, 3, "open").driverCode = "13900000002";
        Index index = home().get();
        waitFor(() -> "订单进行中".equals(text(index, R.id.btn_go)));
        click(index, R.id.btn_go);
        Intent started = shadowOf(index).getNextStartedActivity();
        front(ArrangeDriver.class);
        // Built from the intent home started, so it shows the ongoing order 3.
        ArrangeDriver ad = Robolectric.buildActivity(ArrangeDriver.class, started).setup().get();
        // Starts already accepted because the order carries a driver code.
        assertEquals("已接单", text(ad, R.id.top_tv_title));
        assertCancelDisabled(ad);
        assertEquals(3, ((ArrangeDriverNeedInfo) started.getSerializableExtra("OrderInfo")).order_id);
        click(ad, R.id.iv_call_driver);
        assertEquals("通话13900000002", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void unpaidOrderShowsPayPopupBlocksOrderingAndCallingUntilPaid() {
        user.balance = 50;
        // A finished order not yet paid; its fare is the 80 yuan set up by order().
        order(server, 4, "finished");
        Index index = home().get();
        waitFor(() -> popup(index, R.id.tv_nopay_money) != null);
        assertEquals("您还有未支付的订单，请先支付", ShadowToast.getTextOfLatestToast());
        assertEquals(HOME, popupText(index, R.id.tv_startaddress));
        assertEquals("天津站", popupText(index, R.id.tv_endaddress));
        assertEquals("80", popupText(index, R.id.tv_nopay_money));
        assertEquals("50元", popupText(index, R.id.tv_yue));

        ShadowToast.reset();
        click(index, R.id.btn_go);
        click(index, R.id.btn_call);
        // Both taps only warn, two toasts in total, and no screen is started.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("您还有未支付的订单，请先支付", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(index).getNextStartedActivity());

        popup(index, R.id.tv_pay).performClick();
        waitForToast("支付成功");
        // Paying from this popup sends type=0.
        assertTrue(server.requests().contains("/wallet/payOrder?orderId=4&type=0"));
        assertEquals("paid", server.orders.get(4).state);
        assertNull(popup(index, R.id.tv_nopay_money));
        click(index, R.id.btn_call);
        // With the fare paid, the call button opens HelpCall.
        assertEquals(HelpCall.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void helpCallLocatesValidatesPhoneAndOrdersForIt() {
        System.setProperty("bd.locType", "61"); // a satellite fix
        ActivityController<Index> home = home();
        Index index = home.get();
        click(index, R.id.btn_call);
        home.pause();
        Intent intent = shadowOf(index).getNextStartedActivity();
        ActivityController<HelpCall> ctl = Robolectric.buildActivity(HelpCall.class, intent).setup();
        HelpCall call = ctl.get();
        waitFor(() -> overlays(call).size() == 5);
        assertEquals(HOME, text(call, R.id.tv_start));
        // The phone field starts with the signed-in user's own number.
        assertEquals(PHONE, text(call, R.id.et_phone_num));

        View button = call.findViewById(R.id.btn_one_key_call);
        // Seven digits keep the button disabled; the full eleven digits below enable it.
        type(call, R.id.et_phone_num, "1390013");
        assertFalse(button.isClickable());
        assertEquals(R.drawable.package_encharge_cant, shadowOf(button.getBackground()).getCreatedFromResId());
        type(call, R.id.et_phone_num, "13900139000");
        assertTrue(button.isClickable());
        assertEquals(R.drawable.package_encharge_sure, shadowOf(button.getBackground()).getCreatedFromResId());

        // the search screen's back returns to 代叫
        click(call, R.id.ll_end);
        SearchLocation search = Robolectric.buildActivity(SearchLocation.class,
                shadowOf(call).getNextStartedActivityForResult().intent).setup().get();
        click(search, R.id.top_rl_back);
        assertTrue(search.isFinishing());
        assertFalse(call.isFinishing());

        click(call, R.id.ll_end);
        pickPlace(ctl, "天津站");
        assertEquals("天津站", text(call, R.id.tv_end));
        click(call, R.id.ll_start);
        pickPlace(ctl, "天津大学");
        String start = text(call, R.id.tv_start);
        // The start field takes the picked place's address, not the search keyword.
        assertEquals("天津市南开区卫津路92号", start);

        click(call, R.id.btn_one_key_call);
        waitForToast("代叫成功");
        // Ordering for another number signs that number in first with a login request.
        assertTrue(server.requests().contains("/user/login?code=13900139000"));
        assertTrue(call.isFinishing());
        BackendServer.Order o = server.orders.get(1);
        // The order belongs to the user behind the typed phone, not the signed-in caller.
        assertEquals(server.userByPhone("13900139000").userId, o.userId);
        assertEquals(start + "→天津站", o.startAddress + "→" + o.endAddress);
        // Orders placed from this screen carry isMoreForth 1.
        assertEquals(1, o.isMoreForth);
    }
}
