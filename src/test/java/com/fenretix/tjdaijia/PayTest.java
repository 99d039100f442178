/*
 * Checks the trip payment screen: its fare breakdown, a back key that will not leave, and settling
 * by cash, by balance, by balance plus cash, and through the two Ping++ online channels. Setup
 * signs in and seeds order 7 as finished through OrderTest.order, so every fare comes from its
 * 12.5 km, 40 min, 5 min wait trip. pay() opens the screen as the finish push does and waits for
 * the fare; sheet() opens the payment popup that popup() and shown() read. Tests check views and
 * toasts, then the backend's order state, user balance, bills and charges, which the app's
 * requests change on the same objects the test holds.
 */
package com.fenretix.tjdaijia;

import static com.fenretix.tjdaijia.OrderTest.popup;
import static com.fenretix.tjdaijia.OrderTest.popupText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.fenretix.tjdaijia.common.Index;
import com.fenretix.tjdaijia.common.JouneyPay;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

public class PayTest extends AppTestBase {
    BackendServer.User user;
    BackendServer.Order order;

    @Before
    public void finishedTrip() throws Exception {
        JPushInterface.setAliasAndTags(RuntimeEnvironment.getApplication(), null, null, null);
        user = signedIn(0, false);
        // The backend keeps this same object, so the state and payType changes it makes are
        // visible through this field.
        order = OrderTest.order(server, 7, "finished");
    }

    /** The payment screen for an order, as the finish push opens it, with its fare loaded. */
    static JouneyPay pay(int orderId) {
        JouneyPay jp = Robolectric.buildActivity(JouneyPay.class, new Intent(RuntimeEnvironment.getApplication(),
                JouneyPay.class).putExtra("OrderId", orderId)).setup().get();
        // The should-pay text stays empty until the fare has loaded.
        waitFor(() -> !text(jp, R.id.tv_should_pay).isEmpty());
        return jp;
    }

    static void sheet(JouneyPay jp) {
        click(jp, R.id.tv_pay);
        // Only checks that the sheet is open; its rows may still be hidden, which shown() reads.
        assertTrue(popup(jp, R.id.ll_case_pay) != null);
    }

    static int shown(JouneyPay jp, int id) {
        // Throws NullPointerException when no popup holds the id.
        return popup(jp, id).getVisibility();
    }

    @Test
    public void tripFareIsShownAndPaidInCashEndingTheOrderOnHome() {
        // Kept open while home loads so home shows an order in progress, then set to finished so
        // paying it can be seen to reset home.
        order.state = "open";
        Index index = OrderTest.home().get();
        waitFor(() -> "订单进行中".equals(text(index, R.id.btn_go)));
        order.state = "finished";

        JouneyPay jp = pay(7);
        assertTrue(server.requests().contains("/wallet/confirmOrder?orderId=7"));
        assertEquals("80", text(jp, R.id.tv_should_pay));
        // The lines add up: 30 start + 40 distance + 10 driving time + 0 waiting = 80, the 5
        // minutes of waiting adding nothing.
        assertEquals("(30元起步)", text(jp, R.id.tv_start_paytext));
        assertEquals("30元", text(jp, R.id.tv_start_pay));
        assertEquals("40元", text(jp, R.id.tv_distance_pay));
        assertEquals("（行驶12.50公里）", text(jp, R.id.tv_distance));
        assertEquals("10元", text(jp, R.id.tv_drive_time));
        assertEquals("（行驶40分钟）", text(jp, R.id.tv_time_driver));
        assertEquals("0元", text(jp, R.id.tv_wait_time));
        assertEquals("（等待5分钟）", text(jp, R.id.tv_time_wait));
        assertEquals("0元", text(jp, R.id.tv_youhui));

        // Back is consumed (onKeyDown returns true) and only warns, so the fare cannot be skipped.
        assertTrue(jp.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        waitForToast("请确认付款");
        assertFalse(jp.isFinishing());

        sheet(jp);
        assertEquals("老王", popupText(jp, R.id.tv_person));
        assertEquals("0.0元", popupText(jp, R.id.tv_yue));
        // With no balance, only the cash row shows and the button reads cash payment.
        assertEquals(View.GONE, shown(jp, R.id.ll_money_pay));
        assertEquals(View.VISIBLE, shown(jp, R.id.ll_case_pay));
        assertEquals("80", popupText(jp, R.id.tv_case_money));
        assertEquals("现金支付", popupText(jp, R.id.tv_pay));
        popup(jp, R.id.tv_pay).performClick();
        waitFor(jp::isFinishing);
        assertTrue(server.requests().contains("/wallet/payOrder?orderId=7&type=0"));
        // Once paid, home's button goes back from in progress to ordering.
        assertEquals("一键下单", text(index, R.id.btn_go));
        assertEquals("paid", order.state);
        // payType 0 matches the type=0 of the pay request.
        assertEquals(0, order.payType);
    }

    @Test
    public void balanceCoversOrPartlyCoversTheFare() throws Exception {
        user.balance = 100;
        JouneyPay covers = pay(7);
        sheet(covers);
        assertEquals("100元", popupText(covers, R.id.tv_yue));
        assertEquals(View.VISIBLE, shown(covers, R.id.ll_money_pay));
        assertEquals(View.GONE, shown(covers, R.id.ll_case_pay));
        // A balance of 100 covers the 80 fare, so only the balance row shows.
        assertEquals("80", popupText(covers, R.id.tv_pay_money));
        popup(covers, R.id.tv_pay).performClick();
        waitFor(covers::isFinishing);
        assertEquals("paid", order.state);
        // 100 - 80 leaves 20.
        assertEquals(20, user.balance);
        // The bill records 8000, the 80 fare times 100.
        assertEquals(8000, server.bills.get(0).money);

        slowTap();
        user.balance = 50;
        OrderTest.order(server, 8, "finished");
        JouneyPay partly = pay(8);
        sheet(partly);
        assertEquals(View.VISIBLE, shown(partly, R.id.ll_money_pay));
        assertEquals(View.VISIBLE, shown(partly, R.id.ll_case_pay));
        // A balance of 50 against 80 splits the fare: 50 from balance, 30 in cash, and the request
        // uses type=1.
        assertEquals("50", popupText(partly, R.id.tv_pay_money));
        assertEquals("30", popupText(partly, R.id.tv_case_money));
        assertEquals("结算费用", popupText(partly, R.id.tv_pay));
        popup(partly, R.id.tv_pay).performClick();
        waitFor(partly::isFinishing);
        assertTrue(server.requests().contains("/wallet/payOrder?orderId=8&type=1"));
        assertEquals("paid", server.orders.get(8).state);
        assertEquals(0, user.balance);
    }

    @Test
    public void onlinePaymentFailsInTheStandInAndSettlesOnAPaidResult() {
        JouneyPay jp = pay(7);
        sheet(jp);
        popup(jp, R.id.tv_zhifubao).performClick();
        ShadowActivity.IntentForResult alipay = paymentStarted(jp);
        // Builds the Ping++ activity from the started intent and feeds its own result back, which
        // the screen treats as a failed payment.
        PaymentActivity answer = Robolectric.buildActivity(PaymentActivity.class, alipay.intent).setup().get();
        shadowOf(jp).receiveResult(alipay.intent, shadowOf(answer).getResultCode(), shadowOf(answer).getResultIntent());
        waitForToast("支付失败，请重新支付");
        assertEquals("finished", order.state);
        // The failed attempt still left a channel 2 charge for 8000.
        assertEquals(2, server.charges.get(0).channel);
        assertEquals(8000, server.charges.get(0).amount);

        popup(jp, R.id.tv_weixin).performClick();
        ShadowActivity.IntentForResult wechat = paymentStarted(jp);
        assertEquals(1, server.charges.get(1).channel);
        server.charges.get(1).paid = true; // as Ping++ would on a real payment
        // A success result with the charge marked paid settles the order with type=3.
        shadowOf(jp).receiveResult(wechat.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        waitForToast("支付成功");
        assertTrue(server.requests().contains("/wallet/payOrder?orderId=7&type=3"));
        assertTrue(jp.isFinishing());
        assertEquals("paid", order.state);
    }

    static ShadowActivity.IntentForResult paymentStarted(JouneyPay jp) {
        ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Assigns inside the lambda through the array and waits until a for-result start is
        // recorded, consuming it.
        waitFor(() -> (started[0] = shadowOf(jp).getNextStartedActivityForResult()) != null);
        assertEquals(Pingpp.REQUEST_CODE_PAYMENT, started[0].requestCode);
        return started[0];
    }
}
