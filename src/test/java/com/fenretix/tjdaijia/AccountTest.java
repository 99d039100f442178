/*
 * Robolectric tests of the account screens against the BackendServer that AppTestBase starts for
 * each test. They cover the Index drawer with its unread count, nickname edit and login redirect,
 * the avatar flow from camera or album through ClipPictureActivity to upload, and the UserInfo
 * screen's rows and shot compression. Each test drives screens by clicks and shadow activity
 * results, then checks the server's request log, its stored users and files, and what
 * UserInfoUtils saved.
 */
package com.fenretix.tjdaijia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenretix.tjdaijia.base.AppStorage;
import com.fenretix.tjdaijia.base.Globals;
import com.fenretix.tjdaijia.common.ClipPictureActivity;
import com.fenretix.tjdaijia.common.Index;
import com.fenretix.tjdaijia.common.Login;
import com.fenretix.tjdaijia.common.MyMessage;
import com.fenretix.tjdaijia.common.MyOrder;
import com.fenretix.tjdaijia.common.MyPackage;
import com.fenretix.tjdaijia.common.Setting;
import com.fenretix.tjdaijia.common.UserInfo;
import com.fenretix.tjdaijia.util.DragLayout;
import com.fenretix.tjdaijia.util.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;

import backend.BackendServer;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

/** Drawer profile and nickname, avatar, user info screen. */
public class AccountTest extends AppTestBase {

    @Before
    public void logIn() {
        Globals.advShown = 1; // the home ad popup is not part of these jobs
        // JUnit runs the base class's @Before methods first, so the server already exists when
        // user 1 is stored here with balance 50 and the push alias.
        signedIn(50, true);
    }

    static Index startIndex(boolean login) {
        // setup() takes the activity through create, start and resume, so its views exist when it
        // is returned.
        return Robolectric.buildActivity(Index.class, new Intent().putExtra("LOGIN", login)).setup().get();
    }

    @Test
    public void drawerShowsUnreadProfileAndSavesNickname() throws Exception {
        File logo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "logo.png");
        writePicture(logo, 32, 32);
        // The server returns these bytes at this path, so the image loader can fetch the logo
        // address stored next.
        server.files.put("/upload/head/1-9.png", Files.readAllBytes(logo.toPath()));
        UserInfoUtils.setUserLogo("http://203.0.113.10:8071/uu-1.0.0-SNAPSHOT/upload/head/1-9.png");
        // Two messages for user 1 make the drawer's unread count read "2".
        for (int i = 0; i < 2; i++) {
            BackendServer.Message m = new BackendServer.Message();
            m.userId = 1;
            m.time = "2024-05-01 10:00:0" + i + ".0";
            server.messages.add(m);
        }
        Index index = startIndex(true);
        DragLayout drawer = index.findViewById(R.id.SlidingPane);
        click(index, R.id.top_rl_back);
        // waitFor idles the main looper again and again until the drawer reports OPEN, failing
        // after 10 s.
        waitFor(() -> drawer.getStatus() == DragLayout.Status.OPEN);
        assertTrue(server.requests().contains("/user/findNewMessageCount?userId=1"));
        assertTrue(index.findViewById(R.id.iv_message_num).isShown());
        assertEquals("2", text(index, R.id.iv_message_num));
        assertEquals("老王", text(index, R.id.tv_sex));
        waitFor(() -> shows(index.findViewById(R.id.iv_logo), UserInfoUtils.getUserLogo())); // the stored avatar

        // Ten pixels in from the right edge at mid height; the assertion below requires this one
        // tap to close the drawer.
        tap(drawer, drawer.getWidth() - 10, drawer.getHeight() / 2); // a tap on the shifted home panel
        assertEquals(DragLayout.Status.CLOSE, drawer.getStatus());

        // The first edit click swaps the name label for an input; the second sends the new name,
        // checked on the request, the local row, the server user and the label.
        click(index, R.id.iv_edit);
        assertEquals(View.VISIBLE, index.findViewById(R.id.et_sex).getVisibility());
        assertEquals(View.GONE, index.findViewById(R.id.tv_sex).getVisibility());
        type(index, R.id.et_sex, "小李");
        click(index, R.id.iv_edit);
        waitForToast("修改成功");
        assertTrue(server.requests().contains("/user/updateUserNickName?code=" + PHONE + "&nickName=小李"));
        assertEquals("小李", UserInfoUtils.getNickName());
        assertEquals("小李", server.users.get(1).nickName);
        assertEquals("小李", text(index, R.id.tv_sex));
    }

    @Test
    public void drawerButtonLoggedOutOpensLogin() {
        // With the row deleted no phone is stored, so isLoggedIn is false.
        UserInfoUtils.clearUserInfo();
        Index index = startIndex(false);
        click(index, R.id.top_rl_back);
        next(index, Login.class);
        assertTrue(index.isFinishing());
    }

    @Test
    public void cameraShotIsClippedUploadedAndShown() throws Exception {
        Index index = startIndex(true);
        click(index, R.id.iv_logo);
        pickSheetItem("拍照");
        IntentForResult camera = shadowOf(index).getNextStartedActivityForResult();
        // Camera request code 200; the output file must lie in AppStorage.photoDir, compared by
        // canonical path so relative or linked parts do not matter.
        assertEquals(200, camera.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals(new File(AppStorage.photoDir).getCanonicalPath(), shot.getParentFile().getCanonicalPath());
        // The shot is written only after the intent is issued, as a camera app would, and is 400
        // by 240 so the clip gets a non-square input.
        writePicture(shot, 400, 240);
        shadowOf(index).receiveResult(camera.intent, Activity.RESULT_OK, null);

        IntentForResult clip = shadowOf(index).getNextStartedActivityForResult();
        assertEquals(Index.PICTURE_BACK, clip.requestCode);
        // The clip screen gets the shot's path in the FileStream extra.
        assertEquals(shot.getPath(), clip.intent.getStringExtra("FileStream"));
        ClipPictureActivity clipAct = Robolectric.buildActivity(ClipPictureActivity.class, clip.intent).setup().get();
        clickText(clipAct.getWindow().getDecorView(), "确定");
        assertEquals(Index.PICTURE_BACK, shadowOf(clipAct).getResultCode());
        Intent picked = shadowOf(clipAct).getResultIntent();
        String clipPath = picked.getStringExtra("PICTURE_PATH");
        // The clip result goes back to Index as the system would hand it, with the clip screen's
        // own result code and intent.
        shadowOf(index).receiveResult(clip.intent, Index.PICTURE_BACK, picked);

        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传图片成功"));
        // The stored head path and the bytes held for it must match the clipped file exactly.
        assertEquals("upload/head/1-1.jpg", server.users.get(1).headImg);
        byte[] held = server.files.get("/upload/head/1-1.jpg");
        assertArrayEquals(Files.readAllBytes(new File(clipPath).toPath()), held);
        Bitmap uploaded = BitmapFactory.decodeByteArray(held, 0, held.length);
        assertEquals(240, uploaded.getWidth()); // the centre square of the shot
        assertEquals(240, uploaded.getHeight());
        // The avatar is kept as a file URI of the clipped file, not the server address, and the
        // drawer image must be the loader's bitmap for it.
        assertEquals("file://" + clipPath, UserInfoUtils.getUserLogo());
        waitFor(() -> shows(index.findViewById(R.id.iv_logo), "file://" + clipPath));
    }

    @Test
    public void albumPictureGoesToClipAndCancelledShotIsDeleted() throws Exception {
        Index index = startIndex(true);
        click(index, R.id.iv_logo);
        pickSheetItem("从相册选取");
        IntentForResult album = shadowOf(index).getNextStartedActivityForResult();
        // Album request code 6000; the picked file returns as a file URI in the result data.
        assertEquals(6000, album.requestCode);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "gallery.png");
        writePicture(picture, 64, 64);
        shadowOf(index).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        IntentForResult clip = shadowOf(index).getNextStartedActivityForResult();
        assertEquals(Index.PICTURE_BACK, clip.requestCode);
        assertEquals(picture.getPath(), clip.intent.getStringExtra("FileStream"));

        click(index, R.id.iv_logo);
        pickSheetItem("拍照");
        IntentForResult camera = shadowOf(index).getNextStartedActivityForResult();
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The shot file already exists before the camera answers, so cancelling must remove it.
        assertTrue(shot.exists());
        // Drops earlier started activities, so the null check below sees only what the cancelled
        // result started.
        shadowOf(index).clearNextStartedActivities();
        shadowOf(index).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertFalse(shot.exists());
        assertNull(shadowOf(index).getNextStartedActivity());
    }

    @Test
    public void userInfoRowsOpenScreensUnlessEditingAndShotIsCompressed() throws Exception {
        UserInfo info = Robolectric.buildActivity(UserInfo.class).setup().get();
        // In edit mode a row click starts nothing; after leaving edit mode each row opens its
        // screen.
        click(info, R.id.iv_edit);
        assertEquals(View.VISIBLE, info.findViewById(R.id.et_sex).getVisibility());
        click(info, R.id.rl_package);
        assertNull(shadowOf(info).getNextStartedActivity());
        click(info, R.id.iv_edit);
        assertEquals(View.GONE, info.findViewById(R.id.et_sex).getVisibility());
        // rows and screens pair by index: package, orders, messages and settings.
        int[] rows = {R.id.rl_package, R.id.rl_dingdan, R.id.rl_message, R.id.rl_setting};
        Class<?>[] screens = {MyPackage.class, MyOrder.class, MyMessage.class, Setting.class};
        for (int i = 0; i < rows.length; i++) {
            click(info, rows[i]);
            assertEquals(screens[i].getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        }

        click(info, R.id.iv_logo);
        pickSheetItem("拍照");
        IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        File shot = new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // A 1600 by 1200 shot must leave exactly one SMALL_ file of 800 by 600 in the photo
        // directory, half of each side.
        writePicture(shot, 1600, 1200);
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK, null);
        File[] small = new File(AppStorage.photoDir).listFiles((d, name) -> name.startsWith("SMALL_"));
        assertEquals(1, small.length);
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reading bounds only gives the stored size without decoding the pixels.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(small[0].getPath(), bounds);
        assertEquals(800, bounds.outWidth);
        assertEquals(600, bounds.outHeight);
        waitFor(() -> shows(info.findViewById(R.id.iv_logo), "file://" + small[0].getPath()));
    }

    /** Taps the item of the shown action sheet that reads this text. */
    static void pickSheetItem(String item) {
        // The latest dialog created is taken as the action sheet and must be showing.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        clickText(sheet.getWindow().getDecorView(), item);
    }

    static void clickText(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text contains the label, ignoring case; with no match get(0)
        // throws. The looper then runs posted work so the click's effects are visible.
        found.get(0).performClick();
        ShadowLooper.idleMainLooper();
    }

    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Both events share the down time t, and the up comes 50 ms later at the same point, so
        // the view sees one short tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A finger drag over the refresh layout: down refreshes at the top, up loads more at the end. */
    static void pull(Activity activity, int layoutId, boolean down) {
        ViewGroup layout = activity.findViewById(layoutId);
        ListView list = (ListView) layout.getChildAt(0);
        // Selecting the first or last row puts the list at the end the gesture needs.
        list.setSelection(down ? 0 : list.getCount() - 1);
        ShadowLooper.idleMainLooper();
        // For a 1000 px tall layout pulling down: from 200 to 800 in ten moves of 60 px, 16 ms
        // apart, then up at 800.
        float x = layout.getWidth() / 2f, from = layout.getHeight() * (down ? 0.2f : 0.8f);
        float to = layout.getHeight() * (down ? 0.8f : 0.2f);
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 16, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, to, 0));
        ShadowLooper.idleMainLooper();
    }

    /** The text of a view in the row the list's adapter makes for that position. */
    static String rowText(ListView list, int position, int id) {
        // A null convertView makes the adapter build a new row for the position, apart from what
        // is on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A picture of one colour, as a camera or the gallery would leave it. */
    static void writePicture(File file, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A name ending in .png gives PNG, any other JPEG at quality 95, so the bytes match
            // the extension given.
            bitmap.compress(file.getName().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 95, out);
        }
    }

    /** The image view shows the bitmap the image loader loaded for that address. */
    static boolean shows(ImageView view, String uri) {
        Drawable d = view.getDrawable();
        // Passing needs the drawable's bitmap to be one the image loader's memory cache holds for
        // that address, so a placeholder or another image does not count.
        return d instanceof BitmapDrawable && MemoryCacheUtils.findCachedBitmapsForImageUri(uri,
                ImageLoader.getInstance().getMemoryCache()).contains(((BitmapDrawable) d).getBitmap());
    }
}
