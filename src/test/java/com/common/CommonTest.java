package com.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.common.utils.CountDownTimerHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The verification-code button's countdown, as the login screen sets it up. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonTest {

    @Test
    public void codeButtonCountsDownDisabledThenOffersToResend() {
        // Job: after a code is sent the button counts 60 s down, disabled, then shows "重新获取" enabled again.
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        final boolean[] finished = {false};
        CountDownTimerHelper helper = new CountDownTimerHelper(button, "重新获取", false, 60, 1);
        helper.setOnCountDownListener(() -> finished[0] = true);
        helper.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertFalse(button.isEnabled());
        assertTrue(button.getText().toString().endsWith("秒"));
        assertTrue(helper.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(51));
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isEnabled());
        assertTrue(finished[0]);
        assertFalse(helper.isRunning());
    }
}
