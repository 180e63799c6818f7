package com.normevik.moduleforeheadthermometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.greendaolib.bean.ForeHeadRecord;
import com.normevik.greendaolib.bean.TempBodyRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.moduleforeheadthermometer.activity.home.TempGunNewActivity;
import com.normevik.moduleforeheadthermometer.util.SPTempGun;
import com.normevik.moduleforeheadthermometer.util.TempGunUtil;
import com.normevik.moduleforeheadthermometer.view.TempGunBoardView;
import com.normevik.sphygmometer.BpEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/**
 * Opened as the shell opens cid 2: the gun connects, a forehead reading shows on the board and is
 * saved for the member and uploaded to their health data; a water reading goes to the things list.
 */
@RunWith(RobolectricTestRunner.class)
public class TempGunMeasureTest {
    /**
     * Made anew for each test; it supplies the application, the member ids and device
     * registration, and it is closed in tearDown.
     */
    private BpEnv env;

    @Before
    public void setUp() throws Exception {
        env = new BpEnv();
        // Setting SPTempGun's static instance to null before init keeps settings such as the alert
        // switch or the chosen member from carrying over from an earlier test.
        java.lang.reflect.Field f = SPTempGun.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
        SPTempGun.init(env.app);
    }

    @After
    public void tearDown() {
        env.close();
    }

    @Test
    public void measureForeheadAndWater() throws Exception {
        StandInDevice gun = BleAir.findByCid(2);
        env.device(7L, 2, gun.getMac());
        Intent start = new Intent(env.app, TempGunNewActivity.class).putExtra("device_id", 7L).putExtra("device_name", "Gun");
        TempGunNewActivity activity = Robolectric.buildActivity(TempGunNewActivity.class, start).setup().get();
        // One second of looper time lets the connection finish before isConnected is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(BleAir.isConnected(gun.getMac()));

        // 375 is in tenths of a degree, so the board shows 37.5℃. That lies between the 37.2
        // normal point and the 38.0 fever point checked in temperatureStatesAndUnits, giving
        // STATE_FEVER.
        gun.temperature(375, 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TempGunBoardView board = activity.findViewById(R.id.temp_gun_board);
        assertEquals("37.5℃", board.getText());
        assertEquals(TempGunUtil.STATE_FEVER, board.getState());
        List<ForeHeadRecord> saved = DBHelper.getInstance().getForehead().getForeheadDataByDeviceAndSubUserId(7L, env.subUserId);
        assertEquals(1, saved.size());
        assertEquals("37.5", saved.get(0).getTemp());
        // Blocks until the copy in the user's health data has a server id, that is, until the
        // upload has completed.
        BpEnv.await(() -> {
            List<com.normevik.greendaolib.bean.UserDataTemp> temps = DBHelper.getInstance().getsDBUserDataHelper()
                    .getUserTempdata(env.subUserId, env.appUserId, 1);
            return !temps.isEmpty() && temps.get(0).getId() != -1L;
        });

        // water (mode 7): 40.2 ℃, listed with the things, not for the member
        gun.sendMcu(2, 0x01, 402 >> 8, 402 & 0xff, 1, 0, 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<TempBodyRecord> things = DBHelper.getInstance().getForehead().getTempBodyData(7L);
        assertEquals(1, things.size());
        // Stored with type 2 in the things table.
        assertEquals(2, (int) things.get(0).getTempType());
        assertEquals("40.2", things.get(0).getTemp());
        // The member's forehead count is still 1, so the water reading was not saved for the
        // member.
        assertEquals(1, DBHelper.getInstance().getForehead().getForeheadDataByDeviceAndSubUserId(7L, env.subUserId).size());
    }


    @Test
    public void theAlertSwitchIsKeptAndShown() {
        TempGunNewActivity activity = open();
        ImageView alert = activity.findViewById(R.id.iv_alert);
        // Alerts start out on: the first click turns them off and switches the icon, and the
        // second click turns them back on.
        alert.performClick();
        assertFalse(SPTempGun.isTempAlertEnable());
        assertEquals(R.drawable.forehead_voice_off, shadowOf(alert.getDrawable()).getCreatedFromResId());
        alert.performClick();
        assertTrue(SPTempGun.isTempAlertEnable());
        assertEquals(R.drawable.forehead_vioce_on, shadowOf(alert.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aFeverAlertsWhileAlertsAreOn() {
        TempGunNewActivity activity = open();
        StandInDevice gun = BleAir.findByCid(2);
        // 392 tenths is 39.2℃, in the high-fever band, so a dialog appears titled with the alert
        // title and showing the state text with the value.
        gun.temperature(392, 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.thermometer_heigh_temperature_alert_title), shadowOf(alert).getTitle().toString());
        assertEquals(activity.getString(R.string.forehead_thermometer_state_high_fever) + " 39.2℃", shadowOf(alert).getMessage().toString());

        // alerts off: the next fever raises nothing
        activity.findViewById(R.id.iv_alert).performClick();
        gun.temperature(392, 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The same dialog object is still the latest one, so no new alert was built while alerts
        // were off.
        assertSame(alert, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theMemberChosenIsMeasured() {
        User kid = new User();
        kid.setSubUserId(12L);
        kid.setAppUserId(env.appUserId);
        kid.setNickname("Kid");
        kid.setBirthday("2020-01-01");
        // Kid is saved before the activity opens, so the member list shown later includes them.
        DBHelper.getInstance().addUser(kid);
        TempGunNewActivity activity = open();
        activity.findViewById(R.id.layout_family).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment members = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShowListDialogFragment");
        RecyclerView items = recycler(members.getDialog().getWindow().getDecorView());
        layout(items);
        // Row 1, the second row, is picked; the assertions show that this row is Kid.
        items.getChildAt(1).performClick();
        assertEquals(12L, SPTempGun.getSubUserId());
        assertEquals("Kid", ((TextView) activity.findViewById(R.id.tv_home_top_name)).getText().toString());

        BleAir.findByCid(2).temperature(365, 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The next reading is stored under Kid's sub-user id 12.
        assertEquals(1, DBHelper.getInstance().getForehead().getForeheadDataByDeviceAndSubUserId(7L, 12L).size());
    }

    @Test
    public void thingsAreListedByDayAndARecordIsRelabelled() {
        TempGunNewActivity activity = open();
        StandInDevice gun = BleAir.findByCid(2);
        // Two readings in different modes; the second is 40.2 again, the first has 0 and 221 as
        // its value bytes.
        gun.sendMcu(2, 0x01, 0, 221, 1, 0, 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        gun.sendMcu(2, 0x01, 402 >> 8, 402 & 0xff, 1, 0, 7);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView list = activity.findViewById(R.id.rv_record_body);
        layout(list);
        // newest first, the day shown above the first of the day only
        assertEquals(2, list.getChildCount());
        assertEquals("40.2℃", ((TextView) list.getChildAt(0).findViewById(R.id.tv_temp_body_value)).getText().toString());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.tv_temp_body_day).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.tv_temp_body_day).getVisibility());

        // the water reading relabelled a feeding bottle
        list.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment choices = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ShowListDialogFragment");
        RecyclerView items = recycler(choices.getDialog().getWindow().getDecorView());
        layout(items);
        items.getChildAt(0).performClick();
        TempBodyRecord relabelled = DBHelper.getInstance().getForehead().getTempBodyData(7L).get(0);
        assertEquals(1, (int) relabelled.getTempType());
        assertEquals(activity.getString(R.string.forehead_thermometer_feeding_bottle), relabelled.getTempName());
        // Laid out again so that the row rebinds from the updated record before its name is read.
        layout(list);
        assertEquals(relabelled.getTempName(), ((TextView) list.getChildAt(0).findViewById(R.id.tv_temp_body_name)).getText().toString());
    }

    /**
     * Registers the gun as device 7, starts the activity as the shell would, and gives it one
     * second of looper time to connect.
     */
    private TempGunNewActivity open() {
        env.device(7L, 2, BleAir.findByCid(2).getMac());
        Intent start = new Intent(env.app, TempGunNewActivity.class).putExtra("device_id", 7L).putExtra("device_name", "Gun");
        TempGunNewActivity activity = Robolectric.buildActivity(TempGunNewActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    /**
     * Depth-first search that returns the first RecyclerView found in the view tree, or null when
     * there is none.
     */
    private static RecyclerView recycler(View root) {
        if (root instanceof RecyclerView) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = recycler(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Measures exactly and lays out at 1000 × 2000 px, so a RecyclerView creates child rows that
     * getChildAt can reach.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1000, 2000);
    }

    @Test
    public void temperatureStatesAndUnits() {
        // Bands: below 36.0 is low, 36.0 up to 37.2 is normal, 38.0 is fever, and 38.1 and above
        // is high fever.
        assertEquals(TempGunUtil.STATE_LOW, TempGunUtil.getStateByTemp(35.9f));
        assertEquals(TempGunUtil.STATE_NORMAL, TempGunUtil.getStateByTemp(36.0f));
        assertEquals(TempGunUtil.STATE_NORMAL, TempGunUtil.getStateByTemp(37.2f));
        assertEquals(TempGunUtil.STATE_FEVER, TempGunUtil.getStateByTemp(38.0f));
        assertEquals(TempGunUtil.STATE_HIGH_FEVER, TempGunUtil.getStateByTemp(38.1f));
        // 98.6 ℉ is read as 37.0 ℃, while text that is not a number, such as "Hi", gives 0.
        assertEquals(37.0f, TempGunUtil.tempUnitToC("98.6", 1, 1), 0.01f);
        assertEquals(0f, TempGunUtil.tempUnitToC("Hi", 0, 1), 0f);
        assertEquals("℉", TempGunUtil.getUnitString(1));
    }
}
