/*
 * Tests the password screen under Robolectric. Each test gets a fresh host from WatchTestHost,
 * either connects the wristband or leaves it off, and opens the screen. It then types a password
 * and taps OK. Afterwards it checks two things: what the watch holds under setting 0x21, and
 * whether the screen has started finishing.
 */
package com.solretro.moduleleapwatch.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * The watch's password: a four-digit password is set on the watch and the screen closes once the
 * watch confirms; any other length is not sent.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchResetPasswordActivityTest {

    @Test
    public void fourDigitPasswordIsSetOnTheWatch() {
        WatchTestHost host = WatchTestHost.install();
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        WatchResetPasswordActivity activity = Robolectric.buildActivity(WatchResetPasswordActivity.class).setup().get();
        WatchTestHost.run(100);
        EditText input = activity.findViewById(R.id.tv_watch_reset_password_input);

        // A three-digit entry is one short of the required four, so nothing may reach setting 0x21
        // and the screen must stay open.
        input.setText("123");
        activity.findViewById(R.id.tv_watch_reset_password_ok).performClick();
        WatchTestHost.run(100);
        assertNull(host.watch.getSetting(0x21));
        assertFalse(activity.isFinishing());

        // The same input field is reused after the rejected attempt, which shows that a refusal
        // leaves the screen usable for a second try.
        input.setText("2468");
        activity.findViewById(R.id.tv_watch_reset_password_ok).performClick();
        WatchTestHost.run(100);
        // The watch must hold exactly the UTF-8 bytes of "2468" under 0x21, four bytes for four
        // digits, and the screen closes only after that.
        assertArrayEquals("2468".getBytes(StandardCharsets.UTF_8), host.watch.getSetting(0x21));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void passwordTappedWithTheWatchNotConnectedIsNotSent() {
        // Unlike the first test, no wristband is connected here, so this checks the connection
        // condition alone with a password of valid length.
        WatchTestHost host = WatchTestHost.install();
        WatchResetPasswordActivity activity = Robolectric.buildActivity(WatchResetPasswordActivity.class).setup().get();
        WatchTestHost.run(100);
        ((EditText) activity.findViewById(R.id.tv_watch_reset_password_input)).setText("2468");
        activity.findViewById(R.id.tv_watch_reset_password_ok).performClick();
        WatchTestHost.run(100);
        // Even a valid four-digit password leaves setting 0x21 empty and the screen open when no
        // watch is connected.
        assertNull(host.watch.getSetting(0x21));
        assertFalse(activity.isFinishing());
    }
}
