/*
 * Drives the settings screens for a signed-in user. The first test goes from the home screen
 * through the version check, two switches, feedback, the about page and quitting the account, and
 * checks that every screen opened along the way ends up finishing. The second test starts Setting
 * and Suggest directly, with a stored version and feedback that is over the length limit. `icon`
 * reads which mipmap resource an ImageView's drawable was made from, so a switch state can be
 * compared against R.mipmap.open or R.mipmap.down.
 */
package com.fenretix.tjdaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.fenretix.tjdaijia.base.Globals;
import com.fenretix.tjdaijia.common.About;
import com.fenretix.tjdaijia.common.Index;
import com.fenretix.tjdaijia.common.Login;
import com.fenretix.tjdaijia.common.Setting;
import com.fenretix.tjdaijia.common.Suggest;
import com.fenretix.tjdaijia.util.UserInfoUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Settings, feedback, about, quitting the account. */
public class SettingTest extends AppTestBase {

    @Before
    public void logIn() {
        Globals.advShown = 1;
        signedIn(0, true);
    }

    @Test
    public void settingsTogglesFeedbackAboutAndQuit() {
        Index index = AccountTest.startIndex(true);
        click(index, R.id.rl_setting);
        Setting setting = next(index, Setting.class);
        // With no version stored, the screen asks the backend for it. The second test shows that
        // with a stored version this request is never made.
        waitForRequest("/main/checkVersion?versionId=2");
        waitFor(() -> "1.0".equals(text(setting, R.id.tv_vision)));

        // The sound switch starts at the down icon and the accept switch starts at open. Each pair
        // of clicks therefore flips a switch and flips it back, leaving both as they were.
        click(setting, R.id.iv_open_sounds);
        assertEquals(R.mipmap.open, icon(setting, R.id.iv_open_sounds));
        click(setting, R.id.iv_open_sounds);
        assertEquals(R.mipmap.down, icon(setting, R.id.iv_open_sounds));
        click(setting, R.id.iv_accept);
        assertEquals(R.mipmap.down, icon(setting, R.id.iv_accept));
        click(setting, R.id.iv_accept);
        assertEquals(R.mipmap.open, icon(setting, R.id.iv_accept));

        click(setting, R.id.rl_suggestion);
        Suggest suggest = next(setting, Suggest.class);
        type(suggest, R.id.et_suggestion, "司机很准时");
        click(suggest, R.id.btn_commit);
        waitForToast("提交成功");
        // server.feedback records what the backend received, so this checks that the typed text
        // arrived unchanged.
        assertEquals("司机很准时", server.feedback.get(0).content);

        // The rows are still clicked on the Setting activity even though Suggest was opened on
        // top; Robolectric does not finish or pause-block the earlier activity.
        click(setting, R.id.rl_about);
        About about = next(setting, About.class);
        assertEquals("关于", text(about, R.id.top_tv_title));

        click(setting, R.id.rl_quit);
        // Quitting asks for confirmation first. The positive button of the newest dialog is
        // pressed, and the main looper is idled so the posted quit work runs before the user state
        // is checked.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(UserInfoUtils.isLoggedIn());
        assertEquals(0, UserInfoUtils.getUserId());
        assertTrue(setting.isFinishing());
        Login login = next(setting, Login.class);
        // Login is told, through the QUIT_ACCOUNT extra, that it was reached by quitting rather
        // than by a normal start.
        assertTrue(login.getIntent().getBooleanExtra("QUIT_ACCOUNT", false));
        click(login, R.id.top_rl_back); // ACTION_KILL with finishAll
        // The screen's simple name is the assertion message, so a failure names the screen that
        // stayed open.
        for (Activity screen : new Activity[]{login, suggest, about, index}) {
            assertTrue(screen.getClass().getSimpleName(), screen.isFinishing());
        }
    }

    @Test
    public void storedVersionAndOverlongFeedback() {
        UserInfoUtils.setVision("1.1");
        Setting setting = Robolectric.buildActivity(Setting.class).setup().get();
        assertEquals("1.1", text(setting, R.id.tv_vision));
        assertFalse(server.requests().contains("/main/checkVersion?versionId=2"));

        Suggest suggest = Robolectric.buildActivity(Suggest.class).setup().get();
        // This is 125 copies of one character. The over-limit counter shows -5, which fits a limit
        // of 120 (120 - 125 = -5).
        type(suggest, R.id.et_suggestion, new String(new char[125]).replace('\0', '好'));
        assertEquals(View.VISIBLE, suggest.findViewById(R.id.tv_over_word).getVisibility());
        assertEquals("-5", text(suggest, R.id.tv_over_word));
        click(suggest, R.id.btn_commit);
        waitFor(() -> true);
        assertTrue(server.feedback.isEmpty());
        // With no requests at all, neither the stored-version Setting screen nor the over-long
        // commit reached the backend.
        assertTrue(server.requests().isEmpty());
    }

    private static int icon(Activity activity, int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
