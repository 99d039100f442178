/*
 * Seeds the server with orders and messages, opens the two list screens from Index, and checks
 * their paging. Orders come 10 per page and messages 5, newest first. pull, borrowed from
 * AccountTest, moves the list: with false it loads the next page, and with true it returns to the
 * first page alone.
 */
package com.fenretix.tjdaijia;

import static com.fenretix.tjdaijia.AccountTest.pull;
import static com.fenretix.tjdaijia.AccountTest.rowText;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;

import com.fenretix.tjdaijia.base.Globals;
import com.fenretix.tjdaijia.common.Index;
import com.fenretix.tjdaijia.common.MyMessage;
import com.fenretix.tjdaijia.common.MyOrder;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import backend.BackendServer;

/** My orders and messages: pages from the drawer, refresh, load more, empty. */
public class ListsTest extends AppTestBase {

    @Before
    public void logIn() {
        // advShown is set to 1, where HomeTest sets 0 to see the ad.
        Globals.advShown = 1;
        signedIn(0, true);
    }

    @Test
    public void ordersPageRefreshAndLoadMore() {
        for (int i = 1; i <= 12; i++) {
            BackendServer.Order o = new BackendServer.Order();
            o.orderId = i;
            o.userId = 1;
            // Every third order is cancelled: order 12 is and order 11 is not, as rows 0 and 1
            // show.
            o.state = i % 3 == 0 ? "cancelled" : "paid";
            o.startAddress = "起点" + i;
            o.endAddress = "终点" + i;
            // Driver numbers end in i % 5 + 1, which gives 3 for order 12, the digit row 0 shows.
            o.driverCode = "1390000000" + (i % 5 + 1);
            o.createTime = String.format("2024-05-%02d 10:00:00.0", i);
            server.orders.put(i, o);
        }
        Index index = AccountTest.startIndex(true);
        click(index, R.id.rl_dingdan);
        MyOrder orders = next(index, MyOrder.class);
        ListView list = orders.findViewById(R.id.lv_order);
        waitFor(() -> list.getAdapter().getCount() == 10);
        // Row 0 is the newest order, and its time is shown without the trailing .0.
        assertEquals("2024-05-12 10:00:00", rowText(list, 0, R.id.tv_time));
        assertEquals("起点12", rowText(list, 0, R.id.tv_start));
        assertEquals("终点12", rowText(list, 0, R.id.tv_end));
        assertEquals("司机电话：13900000003", rowText(list, 0, R.id.driver_code));
        assertEquals("已取消", rowText(list, 0, R.id.state));
        assertEquals("已完成", rowText(list, 1, R.id.state));

        pull(orders, R.id.commerce_need_list_refresh, false);
        waitForRequest("/order/findOrderList?userId=1&currentPage=2&pageSize=10");
        // The second page adds orders 2 and 1 after the first 10, so row 11 is order 1.
        waitFor(() -> list.getAdapter().getCount() == 12);
        assertEquals("起点1", rowText(list, 11, R.id.tv_start));
        pull(orders, R.id.commerce_need_list_refresh, true);
        // A refresh keeps only the first page.
        waitFor(() -> list.getAdapter().getCount() == 10);
    }

    @Test
    public void messagesPageRefreshAndLoadMore() {
        for (int i = 1; i <= 7; i++) {
            BackendServer.Message m = new BackendServer.Message();
            m.messageId = i;
            m.userId = 1;
            m.content = "您的订单（DJ" + i + "）已取消";
            m.time = "2024-05-0" + i + " 10:00:00.0";
            server.messages.add(m);
        }
        Index index = AccountTest.startIndex(true);
        click(index, R.id.rl_message);
        MyMessage messages = next(index, MyMessage.class);
        ListView list = messages.findViewById(R.id.lv_message);
        waitFor(() -> list.getAdapter().getCount() == 5);
        // Message times keep the .0 that order times lose.
        assertEquals("2024-05-07 10:00:00.0", rowText(list, 0, R.id.tv_time));
        assertEquals("您的订单（DJ7）已取消", rowText(list, 0, R.id.tv_content));

        pull(messages, R.id.commerce_need_list_refresh, false);
        waitForRequest("/user/findUserMessage?userId=1&currentPage=2&pageSize=5");
        // Page 2 adds the last two messages; row 6 is message 1.
        waitFor(() -> list.getAdapter().getCount() == 7);
        assertEquals("您的订单（DJ1）已取消", rowText(list, 6, R.id.tv_content));
        pull(messages, R.id.commerce_need_list_refresh, true);
        waitFor(() -> list.getAdapter().getCount() == 5);
    }

    @Test
    public void emptyListsShowNoContent() {
        // Nothing was seeded for the signed-in user, so both lists come back empty.
        MyOrder orders = Robolectric.buildActivity(MyOrder.class).setup().get();
        waitForRequest("/order/findOrderList?userId=1&currentPage=1&pageSize=10");
        waitFor(() -> orders.findViewById(R.id.tv_no_content).getVisibility() == View.VISIBLE);
        MyMessage messages = Robolectric.buildActivity(MyMessage.class).setup().get();
        waitForRequest("/user/findUserMessage?userId=1&currentPage=1&pageSize=5");
        waitFor(() -> messages.findViewById(R.id.tv_no_content).getVisibility() == View.VISIBLE);
    }
}
