/*
 * Switches raise to wake on from its settings screen while the watch is connected, then checks the
 * setting bytes the watch received and the reminder list kept in SPWatch.
 */
package com.solretro.moduleleapwatch.activity.set;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.widget.SwitchCompat;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchTestHost;
import com.solretro.moduleleapwatch.bean.WatchRemindBean;
import com.solretro.moduleleapwatch.utils.SPWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A watch setting (raise to wake) switched on its screen reaches the connected watch and is kept.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchRaiseWristActivityTest {

    @Test
    public void raiseToWakeIsSentToTheWatchAndKept() {
        WatchTestHost host = WatchTestHost.install();
        host.server.connectWristband(WatchTestHost.MAC);
        // The 500 ms let the connection finish before the screen opens.
        WatchTestHost.run(500);
        WatchRaiseWristActivity activity = Robolectric.buildActivity(WatchRaiseWristActivity.class).setup().get();
        WatchTestHost.run(100);

        ((SwitchCompat) activity.findViewById(R.id.sw_watch_raise_wrist)).setChecked(true);
        WatchTestHost.run(100);
        // on, from 9:00 to 18:00
        assertArrayEquals(new byte[]{1, 9, 0, 18, 0}, host.watch.getSetting(0x0C));
        // The switch is kept as the reminder of type 3. Because of |=, one stored entry of that
        // type that is switched on is enough, whatever else the list holds.
        boolean kept = false;
        for (WatchRemindBean bean : SPWatch.getInstance().getWatchRemindData()) {
            kept |= bean.getType() == 3 && bean.isSwitchStatus();
        }
        assertTrue(kept);
    }
}
