/*
 * Drives the blood-pressure main screen under Robolectric, with a fresh BpEnv for each test
 * holding the app, account and database. Each test registers device 6 as cid 0x38 (56), bound to
 * the MAC of the BleAir monitor, and opens SphyMainNewActivity with that device_id. It then moves
 * the pager to page 1 and advances the main looper so the BLE link is up before the monitor sends
 * anything. Each frame from the monitor is followed by a short looper advance so its handling
 * finishes before the next frame, and the outcome is read back through DBHelper and the activities
 * started.
 */
package com.normevik.moduleWifiSphygmometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.moduleWifiSphygmometer.record.view.SphyReportActivity;
import com.normevik.moduleWifiSphygmometer.test.view.SelectTesterDialog;
import com.normevik.sphygmometer.BpEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/**
 * Opened as the shell opens cid 56: the member picked is measured over BLE on the measuring page,
 * the reading is saved for them and its report opens.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSphyMeasureTest {
    /**
     * Built anew in setUp and closed in tearDown, so no test reuses another's BpEnv.
     */
    private BpEnv env;

    @Before
    public void setUp() throws Exception {
        env = new BpEnv();
    }

    @After
    public void tearDown() {
        env.close();
    }

    @Test
    public void picksTheMemberMeasuresAndReports() throws Exception {
        // Bob gets sub-user id 12 under the env's app user, so the later query by 12L returns only
        // readings saved for him and not for the env's own member, env.subUserId.
        User bob = new User();
        bob.setSubUserId(12L);
        bob.setAppUserId(env.appUserId);
        bob.setNickname("Bob");
        bob.setUserFlag(0);
        bob.setSex(0);
        bob.setBirthday("1985-05-05");
        DBHelper.getInstance().addUser(bob);
        // BleAir.findByCid(0x38) supplies the monitor, and its MAC is what device 6 is registered
        // with, so the activity connects to this object.
        StandInDevice monitor = BleAir.findByCid(0x38);
        env.device(6L, 0x38, monitor.getMac());
        SphyMainNewActivity main = Robolectric.buildActivity(SphyMainNewActivity.class,
                new Intent(env.app, SphyMainNewActivity.class).putExtra("device_id", 6L)).setup().get();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The connection comes from work posted to the main looper, so idleFor runs everything due
        // within one second before isConnected is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(BleAir.isConnected(monitor.getMac()));

        main.findViewById(R.id.tv_member).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        SelectTesterDialog dialog = (SelectTesterDialog) main.getSupportFragmentManager().findFragmentByTag("SelectTesterDialog");
        ListView users = dialog.requireView().findViewById(R.id.listView);
        // A linear search of the member dialog's adapter for Bob. If he were absent, pick would
        // run past the last position and getItem would throw.
        int pick = 0;
        while (!"Bob".equals(((User) users.getAdapter().getItem(pick)).getNickname())) {
            pick++;
        }
        // No row view is needed: position and id are both the index that was found.
        users.performItemClick(null, pick, pick);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Bob", ((TextView) main.findViewById(R.id.tv_member)).getText().toString());

        // The monitor sends this frame before the reading, and each send is followed by 100 ms of
        // looper time so the screen handles it first.
        monitor.sendMcu(1, 0x03, 0x00);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        monitor.bloodPressure(133, 86, 69);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // One reading of 133/86/69 is expected to be stored under Bob's id 12, with the systolic
        // kept as the string "133".
        List<SphyRecord> saved = DBHelper.getInstance().getSphy().getSphyDataBySubUserId(12L);
        assertEquals(1, saved.size());
        assertEquals("133", saved.get(0).getSys());
        // Saving the reading starts SphyReportActivity, carrying the picked member's id in
        // subUserID.
        Intent report = shadowOf(main).getNextStartedActivity();
        assertEquals(SphyReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(12L, report.getLongExtra("subUserID", 0));
    }

    @Test
    public void recreatedScreenStillMeasures() throws Exception {
        StandInDevice monitor = BleAir.findByCid(0x38);
        env.device(6L, 0x38, monitor.getMac());
        ActivityController<SphyMainNewActivity> controller = Robolectric.buildActivity(SphyMainNewActivity.class,
                new Intent(env.app, SphyMainNewActivity.class).putExtra("device_id", 6L)).setup();
        // recreate replaces the activity instance, so the pager and every later lookup go through
        // controller.get(), which returns the rebuilt one.
        controller.recreate();
        ((ViewPager) controller.get().findViewById(R.id.viewPager)).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        monitor.sendMcu(1, 0x03, 0x00);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        monitor.bloodPressure(133, 86, 69);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // No member was picked here, so the reading is counted under env.subUserId.
        assertEquals(1, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId).size());
    }
}
