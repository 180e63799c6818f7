/*
 * Drives the alarm screens from start to finish. The test host first connects the wristband. The
 * list screen's add button then starts the edit screen for a result, and that screen's Monday and
 * OK taps write alarm slot 0 to the watch. The edit screen's result intent is then fed back to the
 * list, which shows one row. The waits between steps let the connection and each send complete
 * before the next check.
 */
package com.solretro.moduleleapwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchTestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Calendar;

/**
 * Alarms: one added on the phone (Mondays) is set on the connected watch and listed once the list
 * is read back from the watch.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchAlarmActivityTest {

    @Test
    public void anAlarmAddedOnThePhoneIsSetOnTheWatchAndListed() {
        WatchTestHost host = WatchTestHost.install();
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        WatchAlarmActivity alarms = Robolectric.buildActivity(WatchAlarmActivity.class).setup().get();
        WatchTestHost.run(200);

        alarms.findViewById(R.id.fab_watch_alarm_add).performClick();
        // The add button starts the editor for a result. This one request intent both builds the
        // edit screen and later carries its result back, so the list receives the same request it
        // sent.
        ShadowActivity.IntentForResult add = shadowOf(alarms).getNextStartedActivityForResult();
        EditWatchAlarmActivity edit = Robolectric.buildActivity(EditWatchAlarmActivity.class, add.intent).setup().get();
        WatchTestHost.run(200);
        edit.findViewById(R.id.tv_watch_alarm_monday).performClick();
        edit.findViewById(R.id.tv_watch_alarm_ok).performClick();
        WatchTestHost.run(200);

        byte[] alarm = host.watch.getAlarm(0);
        assertNotNull(alarm);
        assertEquals(0x81, alarm[1] & 0xFF); // on, Monday
        // The editor is left at its default time, which this check expects to equal the current
        // hour of the day.
        assertEquals(Calendar.getInstance().get(Calendar.HOUR_OF_DAY), alarm[2]);

        // Passing the edit screen's result intent to the list is the step that leads to the single
        // row counted below.
        shadowOf(alarms).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        WatchTestHost.run(300);
        RecyclerView list = alarms.findViewById(R.id.rv_watch_alarm);
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
