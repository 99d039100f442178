package com.fenretix.tjdaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.search.poi.PoiSearch;
import com.fenretix.tjdaijia.http.HttpHelper;
import com.fenretix.tjdaijia.util.ClickUtil;
import com.fenretix.tjdaijia.util.UserInfoUtils;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.Callable;

import backend.BackendServer;
import de.greenrobot.event.EventBus;

/** Starts the backend stand-in for each test and drives screens the way a user does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String PHONE = "13800138000";
    public static final String[] PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE};

    protected BackendServer server;

    /** The seed data the backend starts from; null is the default seed. */
    protected String seed() {
        return null;
    }

    /** Each test starts from a fresh backend state, with the statics of earlier tests reset. */
    @Before
    public void startBackend() throws Exception {
        server = BackendServer.start(seed());
        System.clearProperty("bd.locType");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        slowTap();
    }

    /** A late answer of this test must not reach the next one. */
    @After
    public void settle() throws Exception {
        waitForHttp();
    }

    /** ClickUtil (real time) takes the next tap, as if the last was over a second ago. */
    public static void slowTap() throws Exception {
        Field click = ClickUtil.class.getDeclaredField("lastClickTime");
        click.setAccessible(true);
        click.set(null, -1000L);
    }

    /**
     * User 1 (PHONE, 老王) on the server, stored as Login stores it: id, nickname, head image, phone,
     * and the push alias when asked for.
     */
    public BackendServer.User signedIn(int balance, boolean alias) {
        BackendServer.User u = new BackendServer.User();
        u.userId = 1;
        u.phone = PHONE;
        u.nickName = "老王";
        u.headImg = "upload/head/default.png";
        u.balance = balance;
        server.users.put(1, u);
        UserInfoUtils.setUserField(100, 1);
        UserInfoUtils.setUserField(300, u.nickName);
        UserInfoUtils.setUserField(500, "http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/" + u.headImg);
        UserInfoUtils.setUserField(200, PHONE);
        if (alias) {
            UserInfoUtils.setUserField(600, PHONE);
        }
        return u;
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached in 10 s");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until every call of the app's HttpHelper is answered and handed on. */
    public static void waitForHttp() throws Exception {
        Field field = HttpHelper.class.getDeclaredField("client");
        field.setAccessible(true);
        Dispatcher d = ((OkHttpClient) field.get(HttpHelper.getInstance())).getDispatcher();
        waitFor(() -> d.getRunningCallCount() == 0 && d.getQueuedCallCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public void waitForRequest(final String request) {
        waitFor(() -> server.requests().contains(request));
    }

    public static void waitForToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets a search stand-in's round trip pass on the main looper's clock. */
    public static void searchAnswer() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(PoiSearch.ANSWER_MS));
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Starts the screen that the activity asked for, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }
}
