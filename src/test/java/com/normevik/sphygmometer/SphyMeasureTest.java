package com.normevik.sphygmometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.sphygmometer.record.view.SphyReportActivity;
import com.normevik.sphygmometer.test.view.SelectTesterDialog;
import com.normevik.sphygmometer.widget.SphyItemTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/**
 * Opened as the shell opens cid 1: connect to the monitor, measure, save, see and share the report
 * and leave it with the mood and medicine, which uploads the reading; the member picked is the one
 * measured; an error the monitor reports is shown and nothing is saved.
 */
@RunWith(RobolectricTestRunner.class)
public class SphyMeasureTest {
    /**
     * Per-test fixture giving the application, the account ids and token used in server calls, the
     * default subUserId, and helpers to store devices and call the stub server.
     */
    private BpEnv env;

    @Before
    public void setUp() throws Exception {
        env = new BpEnv();
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, since JUnit always calls @After, so what BpEnv opened is
        // released between tests.
        env.close();
    }

    @Test
    public void measureSaveReportAndUpload() throws Exception {
        StandInDevice monitor = BleAir.findByCid(1);
        env.device(5L, 1, monitor.getMac());
        Intent start = new Intent(env.app, SphyMainNewActivity.class)
                .putExtra("device_id", 5L).putExtra("device_name", "BP 1");
        // setup() drives the activity through create, start and resume, so the connection attempt
        // is queued here.
        ActivityController<SphyMainNewActivity> main = Robolectric.buildActivity(SphyMainNewActivity.class, start).setup();
        // Advancing the paused main looper by a second runs the queued connect steps; without it
        // isConnected would be checked before they run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(BleAir.isConnected(monitor.getMac()));
        // With no member picked, the default member env.subUserId is expected to be the one
        // measured.
        assertEquals(env.subUserId, com.normevik.sphygmometer.db.SPSphy.getInstance().getSphyId());

        // The monitor starts measuring (status 03 00), then gives its result.
        monitor.sendMcu(1, 0x03, 0x00);
        // Each 100 ms idle lets the frame just sent be handled before the next one arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The first two values come back below as the saved sys and dia, held as strings.
        monitor.bloodPressure(125, 82, 70);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        List<SphyRecord> saved = DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId);
        assertEquals(1, saved.size());
        assertEquals("125", saved.get(0).getSys());
        assertEquals("82", saved.get(0).getDia());
        // bpId stays -1 until the report screen is left; the await further down waits for it to
        // change, which is how the upload is detected.
        assertEquals(-1L, (long) saved.get(0).getBpId());
        // Robolectric only records started activities, so the report intent is taken here and
        // replayed into a built SphyReportActivity.
        Intent report = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SphyReportActivity.class.getName(), report.getComponent().getClassName());

        // visible() attaches the window so the toolbar menu and the views can be driven.
        SphyReportActivity reportActivity = Robolectric.buildActivity(SphyReportActivity.class, report).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("125 mmHg", ((SphyItemTextView) reportActivity.findViewById(R.id.high_pressure)).getText().toString());
        ((Toolbar) reportActivity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.toolbar_right_menu, 0);
        // The toolbar's right menu item is expected to open a chooser whose inner intent carries a
        // stream extra.
        Intent share = shadowOf(reportActivity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertNotNull(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        ((RadioGroup) reportActivity.findViewById(R.id.mood_radioGroup)).check(R.id.good_mood);
        // Leaving the report finishes asynchronously, so the test polls with await until bpId is
        // no longer -1 instead of reading it at once.
        reportActivity.onBackPressed();
        BpEnv.await(() -> DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId).get(0).getBpId() != -1L);

        SphyRecord uploaded = DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId).get(0);
        // Checking good_mood before leaving is expected to store feel as 0.
        assertEquals(0, (int) uploaded.getFeel());
        // The server's own list must now hold the reading with a sys field.
        assertNotNull(env.call("api/deDataBp/list", "appUserId", env.appUserId, "token", env.token).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("sys"));
    }

    @Test
    public void pickedMemberIsMeasured() throws Exception {
        // A second member with subUserId 12 under the same app user, so the picker has someone
        // besides the default member.
        User bob = new User();
        bob.setSubUserId(12L);
        bob.setAppUserId(env.appUserId);
        bob.setNickname("Bob");
        bob.setUserFlag(0);
        bob.setSex(0);
        bob.setBirthday("1985-05-05");
        DBHelper.getInstance().addUser(bob);
        StandInDevice monitor = BleAir.findByCid(1);
        env.device(5L, 1, monitor.getMac());
        SphyMainNewActivity main = Robolectric.buildActivity(SphyMainNewActivity.class,
                new Intent(env.app, SphyMainNewActivity.class).putExtra("device_id", 5L)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // tv_member opens SelectTesterDialog, which is looked up by its tag once the looper has
        // run.
        main.findViewById(R.id.tv_member).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectTesterDialog dialog = (SelectTesterDialog) main.getSupportFragmentManager().findFragmentByTag("SelectTesterDialog");
        ListView users = dialog.requireView().findViewById(R.id.listView);
        // The list's order is not assumed: the loop searches for Bob and would fail with an index
        // error if he were absent.
        int pick = 0;
        while (!"Bob".equals(((User) users.getAdapter().getItem(pick)).getNickname())) {
            pick++;
        }
        // A null view is enough for performItemClick to fire the list's item listener.
        users.performItemClick(null, pick, pick);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob", ((TextView) main.findViewById(R.id.tv_member)).getText().toString());

        monitor.sendMcu(1, 0x03, 0x00);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        monitor.bloodPressure(118, 76, 64);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The reading is stored under Bob's id 12, and none under the default member.
        assertEquals("118", DBHelper.getInstance().getSphy().getSphyDataBySubUserId(12L).get(0).getSys());
        assertEquals(0, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId).size());
    }

    @Test
    public void twoMeasurementsInARowRightAfterConnecting() throws Exception {
        StandInDevice monitor = openMonitorHome();
        // Two rounds, with systolic 121 and then 131.
        for (int sys : new int[]{121, 131}) {
            // measuring starts within 3 s of connecting, while "connected" still waits to be hidden
            monitor.sendMcu(1, 0x03, 0x00);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            monitor.bloodPressure(sys, 80, 70);
            // Four seconds per round lets work delayed by up to that long run before the next
            // reading starts.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        }
        // Two records show that neither result was dropped.
        assertEquals(2, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId).size());
    }

    @Test
    public void batteryReportWhileMeasuringLeavesTheTestPage() throws Exception {
        StandInDevice monitor = openMonitorHome();
        monitor.sendMcu(1, 0x03, 0x00);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // the scan page is gone; its battery listener must not be called
        monitor.sendA6(0x28, 0, 60);
        // The battery frame lands between the start frame and the result; the result must still be
        // saved exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        monitor.bloodPressure(120, 80, 70);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(1, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId).size());
    }

    /** The monitor's home for device 5, opened and linked to the stand-in monitor. */
    private StandInDevice openMonitorHome() {
        StandInDevice monitor = BleAir.findByCid(1);
        env.device(5L, 1, monitor.getMac());
        Robolectric.buildActivity(SphyMainNewActivity.class,
                new Intent(env.app, SphyMainNewActivity.class).putExtra("device_id", 5L)).setup();
        // Same one-second idle as the first test, so callers start with the monitor connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return monitor;
    }

    /**
     * Depth-first search of the view tree. It returns true at the first TextView whose text
     * contains the given string and otherwise walks every child of each ViewGroup. For example:
     * decor view, then content, then the dialog's message text.
     */
    private static boolean shows(android.view.View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void monitorErrorIsShownAndNothingSaved() throws Exception {
        StandInDevice monitor = openMonitorHome();
        monitor.sendMcu(1, 0x03, 0x00);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // This status frame is expected to raise the low-battery tip in a dialog, found by
        // searching the latest dialog's view tree.
        monitor.sendMcu(1, 0xFF, 0x02);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), env.app.getString(R.string.error_tips_low_battery)));
        // An error frame must leave no record behind.
        assertEquals(0, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId).size());
    }
}
