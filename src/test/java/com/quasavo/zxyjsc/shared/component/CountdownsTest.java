package com.quasavo.zxyjsc.shared.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.quasavo.zxyjsc.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The code button waits a minute before another code may be sent; sale countdowns reach zero and
 * say so.
 */
@RunWith(RobolectricTestRunner.class)
public class CountdownsTest {

    @Test
    public void theCodeButtonWaitsSixtySecondsBeforeItSendsAgain() {
        CaptchaBtn button = new CaptchaBtn(RuntimeEnvironment.getApplication());
        button.start();
        assertFalse(button.isEnabled());
        assertEquals("60s", button.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
        assertEquals("1s", button.getText().toString());
        assertFalse(button.isEnabled());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(button.isEnabled());
        assertEquals("重新发送", button.getText().toString());
    }

    @Test
    public void aCountdownShowsTheTimeLeftAndTellsWhenItEnds() {
        CountDown countDown = new CountDown(RuntimeEnvironment.getApplication());
        boolean[] finished = new boolean[1];
        countDown.setTimeLeft(3_725_000, () -> finished[0] = true);
        assertEquals("01", ((TextView) countDown.findViewById(R.id.hoursTv)).getText().toString());
        assertEquals("02", ((TextView) countDown.findViewById(R.id.minutesTv)).getText().toString());
        assertEquals("05", ((TextView) countDown.findViewById(R.id.secondsTv)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3726));
        assertTrue(finished[0]);
        assertEquals("00", ((TextView) countDown.findViewById(R.id.secondsTv)).getText().toString());
    }
}
