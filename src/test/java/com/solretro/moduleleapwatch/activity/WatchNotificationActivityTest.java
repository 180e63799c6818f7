package com.solretro.moduleleapwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchTestHost;
import com.solretro.moduleleapwatch.utils.PackNameUtils;
import com.solretro.moduleleapwatch.utils.SPWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * Phone notifications for the watch: switched on for an app, a notification of that app (as the
 * notification listener passes it on) reaches the watch; another app's does not.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchNotificationActivityTest {

    @Test
    public void notificationsOfAChosenAppReachTheWatch() {
        WatchTestHost host = WatchTestHost.install();
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        WatchNotificationActivity activity = Robolectric.buildActivity(WatchNotificationActivity.class).setup().get();
        WatchTestHost.run(100);

        ((SwitchCompat) activity.findViewById(R.id.sw_watch_notification_all)).setChecked(true);
        activity.onItemClick(2, true); // WeChat
        WatchTestHost.run(100);
        assertEquals(1, SPWatch.getInstance().getWatchNotificationAll());
        // the switch word: bit 2 (WeChat) set, all on
        assertEquals(1, host.watch.getSetting(0x14)[0]);
        assertEquals(4, host.watch.getSetting(0x14)[4]);

        int before = host.watch.getReceived().size();
        notify(host, PackNameUtils.QQ, "ignored");
        notify(host, PackNameUtils.WECHAT, "dinner at 8");
        WatchTestHost.run(100);
        // only the chosen app's message is sent as a notification frame (03); a listener left by an earlier
        // test in this JVM may pass it on twice
        java.util.List<byte[]> sent = new java.util.ArrayList<>(host.watch.getReceived().subList(before, host.watch.getReceived().size()));
        sent.removeIf(f -> f[0] != 0x03);
        assertTrue(!sent.isEmpty());
        for (byte[] frame : sent) {
            assertEquals(2, frame[3]);
            assertTrue(new String(frame, 9 + 32, frame.length - 41, StandardCharsets.UTF_8).startsWith("dinner at 8"));
        }
    }

    private static void notify(WatchTestHost host, String pack, String message) {
        Intent intent = new Intent("WATCH_NOTIFICATION_BROADCAST")
                .putExtra("WATCH_NOTIFICATION_PACK_NAME", pack)
                .putExtra("WATCH_NOTIFICATION_TITLE", "title")
                .putExtra("WATCH_NOTIFICATION_MESSAGE", message);
        LocalBroadcastManager.getInstance(host.app).sendBroadcast(intent);
    }
}
