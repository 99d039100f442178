/*
 * Covers screens and helpers outside the main flow: the shop banners, the star marker bitmap, the
 * ViewPageFragment carousel, closing screens with back keys and top bars, and how HttpHelper's
 * LoadingCallback reports failures. Tests open screens through open, which runs setup. They move
 * time with idleFor on the main looper so timers and posted work fire. emptyStack finishes
 * whatever ActivityStack still holds, so each test's isFinishing checks only see its own screens.
 */
package com.fenretix.tjdaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenretix.tjdaijia.bean.response.LoginMessageRe;
import com.fenretix.tjdaijia.common.About;
import com.fenretix.tjdaijia.common.CityListActivity;
import com.fenretix.tjdaijia.common.Index;
import com.fenretix.tjdaijia.common.SearchLocation;
import com.fenretix.tjdaijia.common.Setting;
import com.fenretix.tjdaijia.common.Shop;
import com.fenretix.tjdaijia.common.ShopDetail;
import com.fenretix.tjdaijia.common.StartDemo;
import com.fenretix.tjdaijia.common.UCPact;
import com.fenretix.tjdaijia.http.HttpHelper;
import com.fenretix.tjdaijia.http.LoadingCallback;
import com.fenretix.tjdaijia.util.ActivityStack;
import com.fenretix.tjdaijia.util.UserInfoUtils;
import com.fenretix.tjdaijia.view.ViewPageFragment;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.squareup.okhttp.ConnectionPool;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;

public class MiscTest extends AppTestBase {
    /**
     * Prefix of the app's requests; the server records them by path without it, as the containsAll
     * check shows.
     */
    static final String BASE = "http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/";

    @Before
    public void emptyStack() {
        ActivityStack.getInstance().finishAll();
    }


    private static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static int resId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void shopBannerCyclesOpensDetailAndCategoriesToast() {
        BackendServer.User user = new BackendServer.User();
        user.userId = 1;
        user.phone = "13800138000";
        server.users.put(1, user);
        // Stores user 1 and its phone under fields 100 and 200 so Index opens as that user.
        UserInfoUtils.setUserField(100, 1);
        UserInfoUtils.setUserField(200, user.phone);
        Index index = open(Index.class, new Intent().putExtra("LOGIN", true));
        click(index, R.id.top_rl_back);
        click(index, R.id.rl_shop);
        Shop shop = next(index, Shop.class);
        ImageView banner = (ImageView) ((ViewGroup) shop.findViewById(R.id.banner)).getChildAt(0);
        assertEquals(R.mipmap.alert_bg, resId(banner));
        // Three seconds move the banner on to its next image.
        idleFor(3);
        assertEquals(R.mipmap.alert_btn_left_pressed, resId(banner));
        for (int id : new int[]{R.id.rl_ktv, R.id.rl_food, R.id.rl_entertaiment, R.id.rl_life}) {
            // Reset so each category is seen to toast on its own.
            ShadowToast.reset();
            click(shop, id);
            assertEquals("跳转到，全部列表页", ShadowToast.getTextOfLatestToast());
        }
        banner.performClick();
        ShopDetail detail = next(shop, ShopDetail.class);
        ImageView detailBanner = (ImageView) ((ViewGroup) detail.findViewById(R.id.banner)).getChildAt(0);
        detailBanner.performClick();
        assertEquals("点击了0", ShadowToast.getTextOfLatestToast());
        // Six seconds move the detail banner from image 0 on to image 2.
        idleFor(6);
        detailBanner.performClick();
        assertEquals("点击了2", ShadowToast.getTextOfLatestToast());
        // Shop's own top-bar back finishes Shop.
        click(shop, R.id.top_rl_back);
        assertTrue(shop.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void startDemoShowsTheDriverMarkerWithThreeStars() {
        StartDemo demo = open(StartDemo.class, new Intent());
        Bitmap marker = ((BitmapDrawable) ((ImageView) demo.findViewById(R.id.iv_coo)).getDrawable()).getBitmap();
        float dp = demo.getResources().getDisplayMetrics().density;
        // Three stars at 20dp each make it 60dp wide, and it is 60dp tall.
        assertEquals(Math.round(3 * 20 * dp), marker.getWidth());
        assertEquals(Math.round(60 * dp), marker.getHeight());
        // The point (49dp, 49dp) lies in the third star, which spans 40dp to 60dp, so its pixel
        // must be red.
        int thirdStar = marker.getPixel(Math.round(49 * dp), Math.round(49 * dp));
        assertTrue(Color.red(thirdStar) > 200 && Color.blue(thirdStar) < 100);
    }

    @Test
    public void carouselLoadsImagesFollowsPagesAndReportsClicks() {
        String[] urls = {BASE + "upload/ad/index.png", BASE + "upload/head/default.png", BASE + "upload/driver/1.png"};
        FragmentActivity host = open(FragmentActivity.class, new Intent());
        ViewPageFragment fragment = ViewPageFragment.getInstance(urls);
        List<Integer> clicks = new ArrayList<Integer>();
        fragment.setImageListener(clicks::add);
        // commitNow attaches the fragment at once, so the pager exists below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pager = (ViewPager) host.findViewById(R.id.viewpager);
        // The second index of getViews is the image, which is what a click reports.
        View[][] pages = ((ViewPageFragment.MyPagerAdapter) pager.getAdapter()).getViews();
        waitFor(() -> { // the pages beside the shown one are loaded, each fitted to the pager's width
            for (int k = 0; k < pager.getChildCount(); k++) {
                Object d = ((ImageView) pager.getChildAt(k)).getDrawable();
                if (!(d instanceof GlideBitmapDrawable) || ((GlideBitmapDrawable) d).getBitmap().getWidth() != pager.getWidth()) return false;
            }
            return pager.getChildCount() == 3;
        });
        assertTrue(server.requests().containsAll(Arrays.asList(
                "/upload/ad/index.png", "/upload/head/default.png", "/upload/driver/1.png")));
        LinearLayout dots = (LinearLayout) host.findViewById(R.id.bt_layout);
        assertEquals(3, dots.getChildCount());
        // The pager starts at item 2, and its dot is the active dian_02.
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.drawable.dian_02, resId((ImageView) dots.getChildAt(2)));
        assertEquals(R.drawable.dian_01, resId((ImageView) dots.getChildAt(0)));
        pages[0][2].performClick();
        idleFor(8);
        // Eight seconds move it one item, to 3; item 3 shows image 0, so dot 0 lights.
        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.drawable.dian_02, resId((ImageView) dots.getChildAt(0)));
        assertEquals(R.drawable.dian_01, resId((ImageView) dots.getChildAt(2)));
        pages[1][0].performClick();
        // The listener received each image index in click order.
        assertEquals(Arrays.asList(2, 0), clicks);

        // the fragment's view goes: no more auto-scroll
        host.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // With the view gone, the pager stays at item 3.
        idleFor(8);
        assertEquals(3, pager.getCurrentItem());

        // one image: it is shown on every page
        ViewPageFragment single = ViewPageFragment.getInstance(new String[]{urls[0]});
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, single).commitNow();
        ViewPager one = (ViewPager) single.getView().findViewById(R.id.viewpager);
        View[][] views = ((ViewPageFragment.MyPagerAdapter) one.getAdapter()).getViews();
        // Waits until image 0's page is in the pager.
        waitFor(() -> views[0][0].getParent() == one);
        idleFor(8);
        // A single image still scrolls to item 3, and both of its page views sit in the pager.
        assertEquals(3, one.getCurrentItem());
        assertEquals(one, views[1][0].getParent());
        assertEquals(one, views[0][0].getParent());
    }

    @Test
    public void indexBackTwiceWithinTwoSecondsClosesEveryScreen() {
        Index index = open(Index.class, new Intent().putExtra("LOGIN", false));
        UCPact pact = open(UCPact.class, new Intent());
        ShopDetail detail = open(ShopDetail.class, new Intent());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back only toasts.
        index.dispatchKeyEvent(back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(index.isFinishing());
        // A second back within two seconds finishes every open screen.
        index.dispatchKeyEvent(back);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(index.isFinishing() && pact.isFinishing() && detail.isFinishing());
    }

    @Test
    public void topBarBackClosesItsScreenAndSettingCityBackCloseTheStack() {
        Index index = open(Index.class, new Intent().putExtra("LOGIN", false));
        Intent city = new Intent().putExtra("City", "天津");
        // Setting and the city list each take the City extra and close with their own back id.
        Activity[] screens = {open(Setting.class, city), open(CityListActivity.class, city)};
        int[] backs = {R.id.top_iv_back, R.id.top_rl_back};
        ShopDetail detail = open(ShopDetail.class, new Intent());
        UCPact pact = open(UCPact.class, new Intent());
        // UCPact's back closes only UCPact.
        click(pact, R.id.top_rl_back);
        assertTrue(pact.isFinishing());
        assertFalse(detail.isFinishing());
        SearchLocation search = open(SearchLocation.class, city);
        click(search, R.id.top_rl_back);
        assertTrue(search.isFinishing());
        assertFalse(detail.isFinishing());
        // Setting's and the city list's back also finish every screen opened after Index, while
        // Index itself stays.
        for (int i = 0; i < screens.length; i++) {
            About about = open(About.class, new Intent());
            click(screens[i], backs[i]);
            assertTrue(screens[i].isFinishing() && detail.isFinishing() && about.isFinishing());
        }
        assertFalse(index.isFinishing());
    }

    @Test
    public void httpFailuresAndAStatusOtherThanOneToast() throws Exception {
        Activity screen = open(Activity.class, new Intent());
        List<Object> results = new ArrayList<Object>();
        // success is called only for an answer of the expected type and status; the failures below
        // only toast.
        LoadingCallback<String> callback = new LoadingCallback<String>(screen, false, null) {
            @Override
            public void success(String s) {
                results.add(s);
            }
        };
        HttpHelper.getInstance().get(BASE + "no/such/page", callback);
        // A 404 toasts with the HTTP reason.
        waitForToast("请求失败！Not Found");

        ShadowToast.reset();
        LoadingCallback<LoginMessageRe> sms = new LoadingCallback<LoginMessageRe>(screen, false, null) {
            @Override
            public void success(LoginMessageRe re) {
                results.add(re);
            }
        };
        HttpHelper.getInstance().get(BASE + "/main/sendSMS?type=1&mobile=123", sms);
        waitForToast("手机号码有误"); // status 0 with the server's reason
        // success was never called.
        assertTrue(results.isEmpty());

        // an answer that does not fit the callback's type is logged in the app's own files
        LoadingCallback<Integer> number = new LoadingCallback<Integer>(screen, false, null) {
            @Override
            public void success(Integer i) {
                results.add(i);
            }
        };
        HttpHelper.getInstance().get(BASE + "/main/checkVersion?versionId=2", number);
        waitForToast("具体类解析错误！");
        // The raw answer, which holds versionNum, is written to error.log.
        File log = new File(screen.getFilesDir(), "error.log");
        assertTrue(new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("\"versionNum\""));

        // A proxy that breaks the protocol: OkHttp gives up instead of trying the host directly.
        // It keeps answering so that no call ever finds the proxy closed.
        ServerSocket broken = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        Thread proxy = new Thread(() -> {
            while (true) {
                try (Socket s = broken.accept(); OutputStream out = s.getOutputStream()) {
                    out.write("NO\r\n\r\n".getBytes("US-ASCII"));
                } catch (Exception ignored) {
                }
            }
        });
        proxy.setDaemon(true);
        proxy.start();
        // The app's requests go through the proxy named by http.proxyPort, which is pointed here
        // at the broken one.
        System.setProperty("http.proxyPort", String.valueOf(broken.getLocalPort()));
        // Pooled connections to the working proxy would bypass the new port, so they are dropped.
        ConnectionPool.getDefault().evictAll();
        HttpHelper.getInstance().get(BASE + "/main/checkVersion?versionId=2", callback);
        // A protocol failure gives the network toast.
        waitForToast("网络不给力！");
        // Points the proxy back to the server for later requests.
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        assertTrue(results.isEmpty());
    }
}
