package com.fenretix.tjdaijia;

import static com.fenretix.tjdaijia.AccountTest.pull;
import static com.fenretix.tjdaijia.AccountTest.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.fenretix.tjdaijia.base.Globals;
import com.fenretix.tjdaijia.common.Index;
import com.fenretix.tjdaijia.common.MyPackage;
import com.fenretix.tjdaijia.common.Recharge;
import com.fenretix.tjdaijia.common.Recoder;
import com.pingplusplus.android.PaymentActivity;
import com.pingplusplus.android.Pingpp;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import backend.BackendServer;

/** Wallet balance, bills, recharge. */
public class WalletTest extends AppTestBase {

    @Before
    public void logIn() {
        Globals.advShown = 1;
        signedIn(50, true);
        // type = 2 - i % 2 gives 1 for odd i and 2 for even i, and money is i * 1000. For example,
        // bill 7 is type 1 with 7000, and bill 6 is type 2 with 6000.
        for (int i = 1; i <= 7; i++) { // odd: recharges, even: payments
            BackendServer.Bill b = new BackendServer.Bill();
            b.billId = i;
            b.userId = 1;
            b.type = 2 - i % 2;
            b.money = i * 1000;
            b.createTime = "2024-05-0" + i + " 10:00:00.0";
            server.bills.add(b);
        }
    }

    @Test
    public void walletShowsBalanceBillsAndRecharges() {
        Index index = AccountTest.startIndex(true);
        click(index, R.id.rl_package);
        ActivityController<MyPackage> wallet = Robolectric.buildActivity(MyPackage.class,
                shadowOf(index).getNextStartedActivity()).setup();
        waitFor(() -> "50".equals(text(wallet.get(), R.id.tv_money)));

        click(wallet.get(), R.id.tv_recode);
        Recoder recoder = next(wallet.get(), Recoder.class);
        ListView bills = recoder.findViewById(R.id.lv_recode);
        // Pages hold five bills, newest first, so the first page is bills 7 down to 3.
        waitFor(() -> bills.getAdapter().getCount() == 5);
        assertEquals("充值成功", rowText(bills, 0, R.id.tv_charge_state)); // newest first: bill 7
        // The stored time's trailing ".0" is not shown in the row.
        assertEquals("2024-05-07 10:00:00", rowText(bills, 0, R.id.tv_time));
        assertEquals("7000", rowText(bills, 0, R.id.tv_money));
        // Row 1 is bill 6, an even bill, so it reads as a payment.
        assertEquals("交易成功", rowText(bills, 1, R.id.tv_charge_state));
        // Pulling up (false) loads page 2, which holds bills 2 and 1, so the list grows to 7 rows.
        // Row 6 is bill 1 with 1000.
        pull(recoder, R.id.commerce_need_list_refresh, false);
        waitForRequest("/wallet/findBillById?type=0&taskId=1&currentPage=2&pageSize=5");
        waitFor(() -> bills.getAdapter().getCount() == 7);
        assertEquals("1000", rowText(bills, 6, R.id.tv_money));
        // Pulling down (true) reloads page 1. That is the second request for it, and the list
        // drops back to five rows.
        pull(recoder, R.id.commerce_need_list_refresh, true);
        waitFor(() -> server.requests().stream().filter(
                r -> r.equals("/wallet/findBillById?type=0&taskId=1&currentPage=1&pageSize=5")).count() == 2);
        waitFor(() -> bills.getAdapter().getCount() == 5);

        click(wallet.get(), R.id.iv_recharge);
        Recharge recharge = next(wallet.get(), Recharge.class);
        click(recharge, R.id.btn_2);
        click(recharge, R.id.btn_pay);
        IntentForResult pay = awaitPayment(recharge);
        BackendServer.Charge charge = server.charges.get(0);
        assertEquals(1, charge.channel); // WeChat is chosen at start
        // The charge amount is in hundredths of the balance unit: 30000 here raises the balance by
        // 300, from 50 to 350. Likewise 88 typed in the other test gives 8800.
        assertEquals(30000, charge.amount);
        PaymentActivity unpaid = Robolectric.buildActivity(PaymentActivity.class, pay.intent).setup().get();
        // The payment activity is run untouched and its own result is handed back, as if the user
        // left without paying. The backend balance stays at 50.
        shadowOf(recharge).receiveResult(pay.intent, shadowOf(unpaid).getResultCode(), shadowOf(unpaid).getResultIntent());
        assertEquals(50, server.users.get(1).balance);
        waitForToast("充值失败，请重新充值");

        charge.paid = true; // as Ping++ would on a real payment
        shadowOf(recharge).receiveResult(pay.intent, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        waitForToast("充值成功");
        assertEquals(350, server.users.get(1).balance);
        // The recharge adds an eighth bill at index 7, with type 1 and the charge amount as its
        // money.
        assertEquals(8, server.bills.size());
        assertEquals(30000, server.bills.get(7).money);
        assertEquals(1, server.bills.get(7).type);
        assertTrue(charge.used); // the recharge names the paid charge
        recharge.finish();
        // Cycling the wallet through pause, stop, restart and resume makes it show the balance
        // again after the recharge.
        wallet.pause().stop().restart().resume();
        waitFor(() -> "350".equals(text(wallet.get(), R.id.tv_money)));
    }

    @Test
    public void rechargeNeedsAnAmountAndAChannel() {
        Recharge recharge = Robolectric.buildActivity(Recharge.class).setup().get();
        click(recharge, R.id.btn_pay);
        waitForToast("请选择、或者输入充值金额 ");
        type(recharge, R.id.et_input_money, "88");
        // WeChat is the channel chosen at start, so clicking it turns it off and leaves no channel
        // chosen.
        click(recharge, R.id.rl_wx_pay); // WeChat off: no channel left
        click(recharge, R.id.btn_pay);
        waitForToast("请选择正确的支付方式");
        assertTrue(server.charges.isEmpty());
        click(recharge, R.id.rl_zhifubao_pay);
        click(recharge, R.id.btn_pay);
        waitForToast("正在跳转支付宝支付");
        awaitPayment(recharge);
        // Alipay is channel 2, where WeChat is channel 1.
        assertEquals(2, server.charges.get(0).channel);
        assertEquals(8800, server.charges.get(0).amount);
    }

    private static IntentForResult awaitPayment(Activity payer) {
        waitFor(() -> {
            IntentForResult next = shadowOf(payer).peekNextStartedActivityForResult();
            // When some other for-result start is at the head of the queue, the
            // getNextStartedActivityForResult call removes it. Because that call returns the
            // removed start, which is not null, the wait goes on. Earlier starts are dropped in
            // this way until the payment request comes first.
            return next != null && (next.requestCode == Pingpp.REQUEST_CODE_PAYMENT // plain starts are queued too
                    || shadowOf(payer).getNextStartedActivityForResult() == null);
        });
        IntentForResult pay = shadowOf(payer).getNextStartedActivityForResult();
        // The returned start must be aimed at the payment SDK's PaymentActivity.
        assertEquals(PaymentActivity.class.getName(), pay.intent.getComponent().getClassName());
        return pay;
    }
}
