/*
 * Covers FlashAct, the splash screen: its version check, the optional and mandatory update
 * dialogs, its permission request, and the start of Index after 2 seconds. Each test builds
 * FlashAct fresh and reads what it started from its shadow. updateDialog waits for the dialog, and
 * press clicks a button and idles the main looper so the click's posted work runs.
 */
package com.fenretix.tjdaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.fenretix.tjdaijia.common.FlashAct;
import com.fenretix.tjdaijia.common.Index;
import com.fenretix.tjdaijia.util.UserInfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

public class LaunchTest extends AppTestBase {

    @Test
    public void splashChecksVersionThenOpensIndexLoggedOut() {
        // Stores a user with no phone number; the nickname check below shows that the splash
        // clears it.
        UserInfoUtils.setUserField(300, "没有手机号的旧用户");
        FlashAct flash = Robolectric.buildActivity(FlashAct.class).setup().get();
        waitForRequest("/main/checkVersion?versionId=2");
        // The version number from the server is stored once the check answers.
        waitFor(() -> UserInfoUtils.getVision() != null);
        // 1999ms starts nothing and one more millisecond starts Index, so the delay is exactly
        // 2000ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(flash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertNull(UserInfoUtils.getNickName());
        Intent intent = shadowOf(flash).getNextStartedActivity();
        assertEquals(Index.class.getName(), intent.getComponent().getClassName());
        // The default of true makes this fail unless LOGIN was put as false.
        assertFalse(intent.getBooleanExtra("LOGIN", true));
        Index index = Robolectric.buildActivity(Index.class, intent).setup().get();
        assertEquals("先登录去~GO!", text(index, R.id.btn_one_key_call));
    }

    private static AlertDialog updateDialog() {
        // The dialog appears only after the version answer, so it is waited for.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newerVersionOffersOptionalUpdateAndLaterOpensIndex() {
        server.version.versionNum = "2.0";
        FlashAct flash = Robolectric.buildActivity(FlashAct.class).setup().get();
        AlertDialog dialog = updateDialog();
        assertEquals("发现新版本 2.0", shadowOf(dialog).getTitle().toString());
        assertEquals("2.0", UserInfoUtils.getVision());
        assertEquals("以后再说", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        press(dialog, AlertDialog.BUTTON_NEGATIVE);
        Intent intent = shadowOf(flash).getNextStartedActivity();
        assertEquals(Index.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("LOGIN", true));
        // Choosing later opens Index logged out and finishes the splash.
        assertTrue(flash.isFinishing());
    }

    @Test
    public void mandatoryUpdateOnlyDownloadsTheServersUrl() {
        server.version.versionNum = "1.5";
        server.version.mandatoryUpdate = 1;
        FlashAct flash = Robolectric.buildActivity(FlashAct.class).setup().get();
        AlertDialog dialog = updateDialog();
        // A mandatory update cannot be cancelled and hides the later button.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals("立即更新", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        press(dialog, AlertDialog.BUTTON_POSITIVE);
        DownloadManager dm = (DownloadManager) flash.getSystemService(Context.DOWNLOAD_SERVICE);
        // Exactly one download is queued, for the URL the server gave.
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        assertEquals("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/download/daijia-1.0.apk",
                shadowOf(request).getUri().toString());
        assertEquals("正在下载新版本", ShadowToast.getTextOfLatestToast());
        assertEquals("1.5", UserInfoUtils.getVision());
        // The splash stays: Index is never started.
        assertNull(shadowOf(flash).getNextStartedActivity());
    }

    @Test
    public void splashAsksForTheFivePermissionsAndGoesOnWhenOneIsDenied() {
        // Every permission starts denied, so FlashAct must ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(PERMISSIONS);
        FlashAct flash = Robolectric.buildActivity(FlashAct.class).setup().get();
        ShadowActivity.PermissionsRequest asked = shadowOf(flash).getLastRequestedPermission();
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(asked.requestedPermissions));
        // Taken off so that the next started activity below is Index.
        shadowOf(flash).getNextStartedActivity(); // the system's permission dialog
        int[] results = new int[PERMISSIONS.length];
        // Only the fourth result is denied; the rest stay 0, which is PERMISSION_GRANTED.
        results[3] = PackageManager.PERMISSION_DENIED;
        flash.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, results);
        waitForToast("请将相关权限添加完全");
        waitForRequest("/main/checkVersion?versionId=2");
        // Each poll idles 2 seconds until the splash timer starts Index.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            return shadowOf(flash).peekNextStartedActivity() != null;
        });
        assertEquals(Index.class.getName(), shadowOf(flash).getNextStartedActivity().getComponent().getClassName());
    }
}
