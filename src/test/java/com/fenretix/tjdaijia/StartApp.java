package com.fenretix.tjdaijia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenretix.tjdaijia.common.FlashAct;
import com.fenretix.tjdaijia.common.Index;
import com.fenretix.tjdaijia.common.Login;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The start command (see README): runs the launcher as a user would against the backend stand-in,
 * prints what the home screen shows and writes target/index-screen.png. With -Dphone=1xxxxxxxxxx the
 * user first signs in on the Login screen with the SMS code the backend sends, then the app is
 * started again from the launcher.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp extends AppTestBase {

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        String phone = System.getProperty("phone");
        if (phone != null && !phone.isEmpty()) {
            signIn(phone);
        }
        FlashAct flash = Robolectric.buildActivity(FlashAct.class).setup().get();
        // The splash asks for its permissions; the user allows every one.
        Intent ask = shadowOf(flash).getNextStartedActivity();
        System.out.println("== splash asks for: " + Arrays.toString(
                ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        int[] granted = new int[PERMISSIONS.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        flash.onRequestPermissionsResult(100, PERMISSIONS, granted);
        waitForRequest("/main/checkVersion?versionId=2");
        // The splash stays 2 s after the answer, then opens the home screen.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shadowOf(flash).peekNextStartedActivity() != null;
        });
        Index index = next(flash, Index.class);
        // A second on the home screen: its loading overlay goes and the location and drivers come in.
        waitFor(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> true);
        System.out.println("== Index (LOGIN=" + index.getIntent().getBooleanExtra("LOGIN", false) + ") shows:");
        print(index.findViewById(R.id.parent));
        View root = index.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/index-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: target/index-screen.png");
    }

    private void signIn(String phone) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        type(login, R.id.tv_number, phone);
        click(login, R.id.tv_getcode);
        waitFor(() -> server.smsCode(phone) != null);
        waitFor(() -> true);
        type(login, R.id.tv_code, server.smsCode(phone));
        click(login, R.id.btn_login);
        waitFor(() -> login.isFinishing());
        System.out.println("== signed in as " + phone);
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            String text = tv.getText().length() > 0 ? tv.getText().toString()
                    : tv.getHint() != null ? "(" + tv.getHint() + ")" : "";
            if (!text.isEmpty()) {
                System.out.println("  " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
