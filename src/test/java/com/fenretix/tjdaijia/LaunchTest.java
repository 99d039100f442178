package com.fenretix.tjdaijia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.fenretix.tjdaijia.common.FlashAct;
import com.fenretix.tjdaijia.common.Index;
import com.fenretix.tjdaijia.util.UserInfoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class LaunchTest extends AppTestBase {

    @Test
    public void splashChecksVersionThenOpensIndexLoggedOut() {
        FlashAct flash = Robolectric.buildActivity(FlashAct.class).setup().get();
        waitForRequest("/main/checkVersion?versionId=2");
        waitFor(() -> UserInfoUtils.getVision() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertNull(shadowOf(flash).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        Intent intent = shadowOf(flash).getNextStartedActivity();
        assertEquals(Index.class.getName(), intent.getComponent().getClassName());
        assertFalse(intent.getBooleanExtra("LOGIN", true));
        Index index = Robolectric.buildActivity(Index.class, intent).setup().get();
        assertEquals("先登录去~GO!", text(index, R.id.btn_one_key_call));
    }
}
