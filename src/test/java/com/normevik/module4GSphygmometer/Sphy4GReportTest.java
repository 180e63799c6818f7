/*
 * Each test gets a fresh BpEnv and closes it afterwards. The first test posts a confirmed reading
 * for the env's member, runs SphyDataSyncPresenter.syncData, waits for its callback and checks the
 * local row. It then opens SphyReportActivity for that reading, checks that every medicine and
 * mood option is drawn and that sharing starts a chooser with an attached stream. It also checks
 * that picking options and pressing back sends medicine 1 and feel 2 to the server. The remaining
 * tests drive SphyMainNewActivity: its list shows the member's server reading, a new intent
 * switches the stored device id, and after being recreated it still hides the claim banner on the
 * refresh broadcast. After a reused start and a full destroy, none of its own receivers remain
 * registered.
 */
package com.normevik.module4GSphygmometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.module4GSphygmometer.db.SPSphy;
import com.normevik.module4GSphygmometer.record.presenter.SphyDataSyncPresenter;
import com.normevik.module4GSphygmometer.record.view.SphyReportActivity;
import com.normevik.sphygmometer.BpEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * A reading the 4G monitor uploaded for a member comes down with the sync; its report is shared and
 * takes the medicine and mood, which reach the server; the entry screen, opened as the shell opens cid 48,
 * shows the member's readings from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class Sphy4GReportTest {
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
    public void syncedReadingTakesMedicineAndMood() throws Exception {
        env.device(7L, 0x30, "AC:00:00:00:00:30");
        // The sync works on the device stored here, so it must match the device the reading is
        // posted for.
        SPSphy.getInstance().putSphyDeviceId(7L);
        env.call("api/deDataBp/add", "appUserId", env.appUserId, "token", env.token, "deviceId", 7, "subUserId", env.subUserId,
                "sys", "142", "dia", "91", "pul", "77", "unit", 0, "point", 0, "createTime", 9000, "confirmStatus", 1);
        boolean[] synced = {false};
        // The callback fires whether or not anything changed, so it only marks the sync as
        // finished.
        new SphyDataSyncPresenter(isChanged -> synced[0] = true).syncData();
        BpEnv.await(() -> synced[0]);
        // The local row is looked up by member and the 9000 create time the reading was posted
        // with.
        SphyRecord record = DBHelper.getInstance().getSphy().getSphyData(env.subUserId, 9000L);
        assertEquals("142", record.getSys());

        Intent intent = new Intent(env.app, SphyReportActivity.class).putExtra("create_time", 9000L).putExtra("subUserID", env.subUserId);
        // visible() attaches the window, so views are measured and the width checks below mean
        // something.
        SphyReportActivity report = Robolectric.buildActivity(SphyReportActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int option : new int[]{R.id.had, R.id.no, R.id.good_mood, R.id.general_mood, R.id.bad_mood}) {
            assertTrue("every medicine and mood option is drawn", report.findViewById(option).getWidth() > 0);
        }
        report.findViewById(R.id.iv_share).performClick();
        Intent share = shadowOf(report).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT, and the attached stream is on
        // that inner intent.
        assertNotNull(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));
        ((RadioGroup) report.findViewById(R.id.medicine_radioGroup)).check(R.id.had);
        ((RadioGroup) report.findViewById(R.id.mood_radioGroup)).check(R.id.bad_mood);
        // Leaving the report is what sends the chosen medicine and mood to the server.
        report.findViewById(R.id.iv_back).performClick();
        // The upload is asynchronous, so the test polls until the only reading on the server has a
        // medicine field.
        BpEnv.await(() -> env.callQuietly("api/deDataBp/list").get(0).getAsJsonObject().has("medicine"));
        com.google.gson.JsonObject onServer = env.callQuietly("api/deDataBp/list").get(0).getAsJsonObject();
        assertEquals(1, onServer.get("medicine").getAsInt());
        // The had choice arrives as medicine 1, and bad_mood arrives as feel 2.
        assertEquals(2, onServer.get("feel").getAsInt());
    }

    @Test
    public void entryScreenShowsTheMembersReadings() throws Exception {
        env.device(9L, 0x30, "AC:00:00:00:00:30");
        env.call("api/deDataBp/add", "appUserId", env.appUserId, "token", env.token, "deviceId", 9, "subUserId", env.subUserId,
                "sys", "128", "dia", "84", "pul", "70", "unit", 0, "point", 0, "createTime", 8000, "confirmStatus", 1);
        Intent start = new Intent(env.app, SphyMainNewActivity.class).putExtra("device_id", 9L).putExtra("device_name", "BP 48");
        SphyMainNewActivity main = Robolectric.buildActivity(SphyMainNewActivity.class, start).setup().visible().get();
        RecyclerView rv = main.findViewById(R.id.recyclerView);
        // The adapter is set and filled asynchronously. One child means the single reading posted
        // above.
        BpEnv.await(() -> rv.getAdapter() != null && rv.getChildCount() == 1);
        // "Ann" is the nickname of the env's member, the one the reading was posted for.
        assertEquals("Ann", ((TextView) rv.getChildAt(0).findViewById(R.id.whose)).getText().toString());
    }

    @Test
    public void entryScreenReusedForAnotherDeviceOpensThatDevice() throws Exception {
        env.device(9L, 0x30, "AC:00:00:00:00:30");
        env.device(10L, 0x30, "AC:00:00:00:00:31");
        ActivityController<SphyMainNewActivity> controller = Robolectric.buildActivity(SphyMainNewActivity.class,
                new Intent(env.app, SphyMainNewActivity.class).putExtra("device_id", 9L)).setup();
        // Delivering an intent for device 10 to the running screen must switch the stored current
        // device.
        controller.newIntent(new Intent(env.app, SphyMainNewActivity.class).putExtra("device_id", 10L));
        assertEquals(10L, SPSphy.getInstance().getSphyDeviceId());
    }

    @Test
    public void recreatedEntryScreenTakesTheClaimRefresh() throws Exception {
        env.device(9L, 0x30, "AC:00:00:00:00:30");
        ActivityController<SphyMainNewActivity> controller = Robolectric.buildActivity(SphyMainNewActivity.class,
                new Intent(env.app, SphyMainNewActivity.class).putExtra("device_id", 9L)).setup();
        // Recreation replaces the activity instance, and the broadcast must reach the new one.
        controller.recreate();
        env.app.sendBroadcast(new Intent("REFRESH_4G_BLOOD_PRESSURE_CLAIM"));
        shadowOf(Looper.getMainLooper()).idle();
        // The refresh hides the claim banner because no unclaimed readings exist.
        assertEquals(View.GONE, controller.get().findViewById(R.id.tv_claim).getVisibility());
    }

    @Test
    public void reusedEntryScreenLeavesNoReceiverBehind() throws Exception {
        env.device(9L, 0x30, "AC:00:00:00:00:30");
        Intent start = new Intent(env.app, SphyMainNewActivity.class).putExtra("device_id", 9L);
        ActivityController<SphyMainNewActivity> controller = Robolectric.buildActivity(SphyMainNewActivity.class, start).setup();
        // Delivering the same intent again must not register a second receiver that destroy would
        // leave behind.
        controller.newIntent(start);
        controller.pause().stop().destroy();
        // The check covers every registered receiver whose class is declared inside
        // SphyMainNewActivity.
        assertTrue(shadowOf(env.app).getRegisteredReceivers().stream()
                .noneMatch(w -> w.getBroadcastReceiver().getClass().getEnclosingClass() == SphyMainNewActivity.class));
    }
}
