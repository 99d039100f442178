/*
 * Tests the SMS login on Login and the logged-out Index: sending a code, the countdown on the send
 * button, and the checks on phone and code made before any request. It also checks the user
 * fields, push alias and next launch after a login. index builds Index with the LOGIN extra.
 * backgroundRes tells which drawable a view's background was built from, and fetch downloads a
 * page whole so the article pages can be checked.
 */
package com.fenretix.tjdaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.fenretix.tjdaijia.common.FlashAct;
import com.fenretix.tjdaijia.common.Index;
import com.fenretix.tjdaijia.common.Login;
import com.fenretix.tjdaijia.common.Setting;
import com.fenretix.tjdaijia.common.UCGuide;
import com.fenretix.tjdaijia.common.UCPact;
import com.fenretix.tjdaijia.util.UserInfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Scanner;

import backend.BackendServer;
import cn.jpush.android.api.JPushInterface;

public class LoginTest extends AppTestBase {


    private static Index index(boolean login) {
        return Robolectric.buildActivity(Index.class, new Intent().putExtra("LOGIN", login)).setup().get();
    }

    private static int backgroundRes(Login login, int id) {
        // The resource id a background was built from tells the enabled look of the button from
        // the disabled one.
        return shadowOf(login.findViewById(id).getBackground()).getCreatedFromResId();
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // \A matches only at the start of input, so the whole stream comes back as one token.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    @Test
    public void smsCodeLogsInAndStaysLoggedInOnNextLaunch() throws Exception {
        String phone = "13800138000";
        Index index = index(false);
        click(index, R.id.btn_one_key_call);
        Login login = next(index, Login.class);
        type(login, R.id.tv_number, phone);
        click(login, R.id.tv_getcode);
        // The button becomes a countdown and is disabled at once, before any answer arrives.
        assertEquals("50秒", text(login, R.id.tv_getcode));
        assertFalse(login.findViewById(R.id.tv_getcode).isEnabled());
        waitForRequest("/main/sendSMS?type=1&mobile=" + phone);
        waitForHttp();
        type(login, R.id.tv_code, server.smsCode(phone));
        // Typing a code switches the login button to its enabled look.
        assertEquals(R.drawable.package_encharge_sure, backgroundRes(login, R.id.btn_login));
        String code = server.smsCode(phone);
        click(login, R.id.btn_login);
        // the code goes to the server with the login; the send-code answer does not carry it
        waitForRequest("/user/login?code=" + phone + "&smsCode=" + code);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(Index.class.getName(), home.getComponent().getClassName());
        // Index is opened logged in.
        assertTrue(home.getBooleanExtra("LOGIN", false));
        BackendServer.User user = server.userByPhone(phone);
        assertEquals(user.userId, UserInfoUtils.getUserId());
        assertEquals("用户8000", UserInfoUtils.getNickName());
        assertEquals("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/upload/head/default.png", UserInfoUtils.getUserLogo());
        assertEquals(phone, UserInfoUtils.getPhoneNum());
        // The phone number becomes the push alias.
        assertEquals(phone, JPushInterface.getAlias());
        assertTrue(UserInfoUtils.hasAlias());

        // After 50 seconds the countdown is over and the button offers to send again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(50));
        assertEquals("重新获取", text(login, R.id.tv_getcode));

        // A new launch reads the stored user and opens Index logged in.
        FlashAct flash = Robolectric.buildActivity(FlashAct.class).setup().get();
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return shadowOf(flash).peekNextStartedActivity() != null;
        });
        assertTrue(shadowOf(flash).getNextStartedActivity().getBooleanExtra("LOGIN", false));
        assertEquals(phone, UserInfoUtils.getPhoneNum());
    }

    @Test
    public void loginRejectsBadPhoneWrongCodeAndMissingPieces() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        // Ten digits are rejected before any request is sent.
        type(login, R.id.tv_number, "1380013800");
        click(login, R.id.tv_getcode);
        assertEquals("请您先确定手机号是否正确", ShadowToast.getTextOfLatestToast());

        type(login, R.id.tv_number, "13900139000");
        click(login, R.id.tv_getcode);
        waitForRequest("/main/sendSMS?type=1&mobile=13900139000");
        waitForHttp();
        // One extra digit makes the code wrong.
        type(login, R.id.tv_code, server.smsCode("13900139000") + "9");
        click(login, R.id.btn_login);
        waitForToast("验证失败，请重新输入手机号和验证码"); // the server checks the code
        // No user is created, and Login stays open.
        assertNull(server.userByPhone("13900139000"));
        assertNull(shadowOf(login).getNextStartedActivity());

        // Each empty-field case gets its own toast and never reaches the server.
        type(login, R.id.tv_number, "");
        type(login, R.id.tv_code, "1234");
        click(login, R.id.btn_login);
        assertEquals("请您填写好手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.tv_code, "");
        type(login, R.id.tv_number, "13900139000");
        click(login, R.id.btn_login);
        assertEquals("请您填写好验证码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.tv_number, "");
        click(login, R.id.btn_login);
        assertEquals("请您将信息填写完整", ShadowToast.getTextOfLatestToast());
        // Only the wrong-code attempt sent a login request.
        assertEquals(1, server.requests().stream().filter(r -> r.startsWith("/user/login")).count());
    }

    @Test
    public void agreementAndGuidePagesLoadTheirArticles() throws Exception {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        click(login, R.id.tv_xiyi);
        UCPact pact = next(login, UCPact.class);
        // The WebView loads the article page, and fetching the same URL must return its title.
        String url = shadowOf((WebView) pact.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT//article/findArticleById?articleId=1", url);
        assertTrue(fetch(url).contains("<title>用户服务协议</title>"));

        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        click(setting, R.id.rl_guide);
        UCGuide guide = next(setting, UCGuide.class);
        url = shadowOf((WebView) guide.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT//article/findArticleById?articleId=2", url);
        assertTrue(fetch(url).contains("<title>使用指南</title>"));
    }

    @Test
    public void loggedOutHomeAsksForPhoneAndOpensLogin() {
        Index index = index(false);
        // Logged out, the map area is hidden and a phone field is shown instead.
        assertEquals(View.GONE, index.findViewById(R.id.index_view).getVisibility());
        assertEquals(View.VISIBLE, index.findViewById(R.id.rl_custom_view).getVisibility());
        assertEquals("先登录去~GO!", text(index, R.id.btn_one_key_call));
        View go = index.findViewById(R.id.btn_one_key_call);
        type(index, R.id.et_phone_num, "1380013");
        // An incomplete number leaves the button unclickable and shows the disabled drawable.
        assertFalse(go.isClickable());
        assertEquals(R.drawable.package_encharge_cant, shadowOf(go.getBackground()).getCreatedFromResId());
        type(index, R.id.et_phone_num, "13800138000");
        assertTrue(go.isClickable());
        assertEquals(R.drawable.package_encharge_sure, shadowOf(go.getBackground()).getCreatedFromResId());
        click(index, R.id.btn_one_key_call);
        next(index, Login.class);
        // Going to Login finishes Index.
        assertTrue(index.isFinishing());
    }
}
