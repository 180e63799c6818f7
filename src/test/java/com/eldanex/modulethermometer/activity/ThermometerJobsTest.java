/*
 * Covers the thermometer's home-screen jobs for a cid 3 device added on the server and stored
 * locally. Each test starts where setUp stops: the screen is connected and its member-picking
 * dialog is open. Screens the home starts (settings, compensation, records, detail, event) are
 * built by hand from the intents it started, and closeSettings hands the settings result back,
 * because separately built activities don't pass results to each other. The tests then check saved
 * records, shown text, dialogs, toasts, intents, stored events and the frames the app writes back
 * to the simulated thermometer.
 */
package com.eldanex.modulethermometer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.CustomizeModuleUtil;

import com.eldanex.modulethermometer.R;
import com.eldanex.modulethermometer.bean.EventBean;
import com.eldanex.modulethermometer.ble.TempDevice;
import com.eldanex.modulethermometer.util.EventUtil;
import com.eldanex.modulethermometer.util.SPThermometer;
import com.eldanex.modulethermometer.util.ThermometerUtil;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.activity.user.AddFamilyPeopleActivity;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.widget.UnitSwitchView;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.sphygmometer.BpEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.List;

/**
 * The BLE thermometer's jobs from its home screen, opened as the shell opens cid 3 for a device
 * bound on the server stand-in: alerts at the limits set in the settings, compensation, adding
 * the member measured, records and their detail, an event, and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ThermometerJobsTest {
    /**
     * Per-test environment holding the app, user ids, token and server calls. It is closed in
     * tearDown.
     */
    private BpEnv env;
    /**
     * Simulated thermometer found by cid 3. temperature() sends readings to the app, and
     * getReceived() lists the frames the app wrote.
     */
    private StandInDevice thermometer;
    private long deviceId;
    /**
     * The home screen built in setUp. Every helper that opens another screen starts from it.
     */
    private ThermometerHomeActivity home;

    @Before
    public void setUp() throws Exception {
        env = new BpEnv();
        shadowOf(env.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        // For SPThermometer and TempDevice, every static field typed as the class itself is set to
        // null, so no instance from an earlier test carries into this one.
        for (Class<?> c : new Class<?>[]{SPThermometer.class, TempDevice.class}) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        SPThermometer.init(env.app);
        // the alarm sound (res/raw/keep) plays under Robolectric
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        thermometer = BleAir.findByCid(3);
        // The server's reply holds the new id at data.deviceId.
        deviceId = env.call("api/device/add", "appUserId", env.appUserId, "token", env.token, "cid", 3,
                "mac", thermometer.getMac(), "vid", 1, "pid", 1, "deviceName", "Thermo")
                .getAsJsonObject("data").get("deviceId").getAsLong();
        // bound as the shell binds it: in a room (0, none) of the family
        Device device = env.device(deviceId, 3, thermometer.getMac());
        device.setRoomId(0L);
        DBHelper.getInstance().updateDevice(device);
        Intent start = new Intent(env.app, ThermometerHomeActivity.class).putExtra("device_id", deviceId);
        // Only device_id is passed here, with no device_name.
        home = Robolectric.buildActivity(ThermometerHomeActivity.class, start).setup().get();
        // connected: the member-to-measure dialog opens
        BpEnv.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }

    @After
    public void tearDown() {
        env.close();
    }

    @Test
    public void aReadingOverTheHighLimitSetInTheSettingsRaisesTheAlert() throws Exception {
        // Picking item 0 closes the member dialog before the settings open, so later
        // getLatestAlertDialog calls see the settings' own dialogs.
        pickMember(0);
        ThermometerSettingActivity settings = openSettings();
        settings.findViewById(R.id.constraint_high).performClick();
        AlertDialog limit = ShadowAlertDialog.getLatestAlertDialog();
        // The first EditText in the limit dialog's view tree takes the new value.
        find(limit.getWindow().getDecorView(), EditText.class).setText("38.5");
        limit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("38.5", text(settings, R.id.tv_high));
        // Hands the settings result back to the home before the reading arrives.
        closeSettings(settings);

        // 3860 is stored as 38.60, above the 38.5 limit just set, so the high-temperature alert
        // opens with that limit in its message.
        thermometer.temperature(3860, 2, 0);
        idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.thermometer_heigh_temperature_alert_title), shadowOf(alert).getTitle().toString());
        assertTrue(shadowOf(alert).getMessage().toString().contains("38.5℃"));
    }

    @Test
    public void inContinuousModeEveryReadingJoinsTheSession() {
        pickMember(0);
        home.findViewById(R.id.iv_mode).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The idle lets the mode exchange with the thermometer finish before the stored mode is
        // read.
        idle();
        // the thermometer took the mode (06, done)
        assertEquals(1, SPThermometer.getInstance().getTempMeasureMode());
        thermometer.temperature(3650, 2, 0);
        idle();
        thermometer.temperature(3660, 2, 0);
        idle();
        // In continuous mode both readings join one session, stored as "36.50,36.60".
        assertEquals("36.50,36.60", DBHelper.getInstance().getTemp().getNewData(deviceId).getTemp());
    }

    @Test
    public void compensationBringsTheReadingToItsTarget() throws Exception {
        pickMember(0);
        ThermometerSettingActivity settings = openSettings();
        settings.findViewById(R.id.constraint_compensation).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        // The settings only start the compensation screen, so it is built here from that intent.
        ThermometerCompensationActivity compensation = Robolectric.buildActivity(ThermometerCompensationActivity.class, next).setup().get();
        ((Switch) compensation.findViewById(R.id.sw_compensation)).setChecked(true);
        ((EditText) compensation.findViewById(R.id.et_compensation)).setText("37.0");
        compensation.findViewById(R.id.tv_confirm).performClick();
        // A valid target closes the screen on confirm.
        assertTrue(compensation.isFinishing());
        closeSettings(settings);

        thermometer.temperature(3620, 2, 0);
        idle();
        // With a 37.0 target, the raw 36.20 reading is stored and shown as 37.00, while the
        // compensation line still shows the raw 36.2℃.
        assertEquals("37.00", DBHelper.getInstance().getTemp().getNewData(deviceId).getTemp());
        assertEquals("37.00", text(home, R.id.tv_temp));
        assertEquals(String.format(home.getString(R.string.thermometer_compensation_open), "36.2℃"), text(home, R.id.tv_compensation));
    }

    @Test
    public void aMemberAddedFromTheDialogIsMeasured() throws Exception {
        // Item 1 opens AddFamilyPeopleActivity for a result, carrying the device's cid.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult add = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(AddFamilyPeopleActivity.class.getName(), add.intent.getComponent().getClassName());
        assertEquals(3, add.intent.getIntExtra("deviceCid", 0));
        // the add screen saves the new member and answers with their id
        User kid = new User();
        kid.setSubUserId(12L);
        kid.setAppUserId(env.appUserId);
        kid.setNickname("Kid");
        kid.setBirthday("2020-01-01");
        // The member is stored before the result arrives, so subUserId 12 exists when the home
        // handles it.
        DBHelper.getInstance().addUser(kid);
        shadowOf(home).receiveResult(add.intent, Activity.RESULT_OK, new Intent().putExtra("subUserId", 12L));

        thermometer.temperature(3650, 2, 0);
        idle();
        // The next reading is saved for the new member.
        assertEquals(Long.valueOf(12L), DBHelper.getInstance().getTemp().getNewData(deviceId).getSubUserId());
    }

    @Test
    public void theRecordsListTheSessionAndItsDetailShowsItsPoints() throws Exception {
        pickMember(0);
        thermometer.temperature(3650, 2, 0);
        idle();
        home.findViewById(R.id.constraint_click).performClick();
        ThermometerRecordActivity records = Robolectric.buildActivity(ThermometerRecordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_record);
        // The list fills asynchronously, so the item count is awaited first.
        BpEnv.await(() -> list.getAdapter().getItemCount() == 1);
        // A RecyclerView creates no child views until it is measured and laid out. This 1000 by
        // 1000 pass makes child 0 exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals("36.50℃", ((TextView) list.getChildAt(0).findViewById(R.id.tv_record_temp)).getText().toString());
        list.getChildAt(0).performClick();

        // Built from the intent the record row started.
        ThermometerDetailActivity detail = Robolectric.buildActivity(ThermometerDetailActivity.class,
                shadowOf(records).getNextStartedActivity()).setup().get();
        assertTrue(text(detail, R.id.tv_detail).contains("36.50℃"));
        // the session still being measured can't be deleted
        assertEquals(View.GONE, detail.findViewById(R.id.tv_delete).getVisibility());
    }

    @Test
    public void anEventIsLoggedAgainstTheLatestSession() throws Exception {
        pickMember(0);
        thermometer.temperature(3650, 2, 0);
        idle();
        home.findViewById(R.id.iv_record).performClick();
        ThermometerEventRecordActivity event = Robolectric.buildActivity(ThermometerEventRecordActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        event.findViewById(R.id.tv_event).performClick();
        // Item 1 of the event list is EventUtil.EVENTS[1], which is checked below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ((EditText) event.findViewById(R.id.et_remark)).setText("syrup");
        event.findViewById(R.id.tv_confirm).performClick();

        List<EventBean> events = SPThermometer.getInstance().getEvent();
        assertEquals(1, events.size());
        // The event is tied to the newest session's createTime.
        assertEquals(DBHelper.getInstance().getTemp().getNewData(deviceId).getCreateTime(), events.get(0).getRecordTime());
        assertEquals(EventUtil.EVENTS[1], events.get(0).getEvent());
        assertEquals("syrup", events.get(0).getRemarks());
        assertTrue(event.isFinishing());
    }

    @Test
    public void settingsSetTheUnitRenameVersionGoogleFitAndRemove() throws Exception {
        pickMember(0);
        ThermometerSettingActivity settings = openSettings();
        // ℉: sent to the thermometer, the limits shown in it
        UnitSwitchView unit = settings.findViewById(R.id.unit_switch_view);
        // The view has no size in tests until it is laid out. At 400 by 40, x = 300 lies in its
        // right half.
        unit.layout(0, 0, 400, 40);
        long now = SystemClock.uptimeMillis();
        unit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 20, 0));
        SendMcuBean setUnit = new SendMcuBean();
        // Building the expected frame with SendMcuBean compares the whole written frame with the
        // last one the thermometer received, not just its payload [03, 01].
        setUnit.setHex(TempDevice.TYPE, new byte[]{0x03, 0x01});
        idle();
        assertArrayEquals(setUnit.getHex(), thermometer.getReceived().get(thermometer.getReceived().size() - 1));
        // The high limit is now shown in ℉, as 103.1.
        assertEquals("103.1", text(settings, R.id.tv_high));
        assertEquals(1, SPThermometer.getInstance().getUnit());

        settings.findViewById(R.id.tv_mac).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        find(rename.getWindow().getDecorView(), EditText.class).setText("Nursery");
        // click skips EditTexts, so typed text that happens to equal the label is never clicked.
        click(rename.getWindow().getDecorView(), settings.getString(android.R.string.ok));
        BpEnv.await(() -> "Nursery".equals(DBHelper.getInstance().findDevice(deviceId).getDeviceName()));
        assertTrue(onServer().contains("Nursery"));

        // five taps on the version row tell the module's product
        for (int i = 0; i < 5; i++) {
            settings.findViewById(R.id.constraint_version).performClick();
        }
        // Cid 3, vid 1 and pid 1 match the values the device was added with on the server.
        assertEquals(CustomizeModuleUtil.getModuleInfo(3, 1, 1, "1.2"), ShadowToast.getTextOfLatestToast());

        settings.findViewById(R.id.cons_google_fit).performClick();
        Intent fit = shadowOf(settings).getNextStartedActivity();
        assertEquals(HealthKitActivity.class.getName(), fit.getComponent().getClassName());
        assertEquals(deviceId, fit.getLongExtra("deviceid", 0));

        settings.findViewById(R.id.tv_remove).performClick();
        // Confirming should delete the device locally and unbind it on the server, which the two
        // checks below verify.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), settings.getString(R.string.ok_bt));
        BpEnv.await(() -> DBHelper.getInstance().findDevice(deviceId) == null);
        assertFalse(onServer().contains("Nursery"));
    }

    @Test
    public void aUnitTheThermometerRefusesIsSwitchedBack() {
        pickMember(0);
        ThermometerSettingActivity settings = openSettings();
        UnitSwitchView unit = settings.findViewById(R.id.unit_switch_view);
        unit.layout(0, 0, 400, 40);
        long now = SystemClock.uptimeMillis();
        unit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 300, 20, 0));
        // the thermometer answers [03, 01]: failed
        settings.getUnit((byte) 1);
        // After the refusal the switch is back at position 0.
        assertEquals(0, unit.getSelectPosition());
    }

    @Test
    public void aNewIntentOpensTheSettingsOfItsDevice() {
        // A second device, id 99, is stored so the new intent has a device to show.
        env.device(99L, 3, "AA:BB:CC:DD:EE:99");
        Intent intent = new Intent(env.app, ThermometerSettingActivity.class).putExtra("device_id", deviceId);
        ActivityController<ThermometerSettingActivity> settings = Robolectric.buildActivity(ThermometerSettingActivity.class, intent).setup();
        // newIntent is delivered to the screen already running, which must then show device 99.
        settings.newIntent(new Intent(env.app, ThermometerSettingActivity.class).putExtra("device_id", 99L));
        assertTrue(text(settings.get(), R.id.tv_mac).contains("AA:BB:CC:DD:EE:99"));
    }

    @Test
    public void deletingAPastSessionDropsItsEvents() throws Exception {
        SPThermometer.getInstance().setSubUserId(env.subUserId);
        ThermometerUtil.setOnAddListener(null);
        // Session 1000 is stored with one point, and events are then stored for record times 1000
        // and 2000.
        ThermometerUtil.requestAdd(1000L, 1000L, 36.8f, 0, 1);
        SPThermometer.getInstance().setEvent(List.of(new EventBean(1000L, 1500L, 1, ""), new EventBean(2000L, 2500L, 2, "")));
        Intent past = new Intent(env.app, ThermometerDetailActivity.class).putExtra("createTime", 1000L).putExtra("canDelete", true);
        // Opened directly for session 1000 with canDelete set, not from the records list.
        ThermometerDetailActivity detail = Robolectric.buildActivity(ThermometerDetailActivity.class, past).setup().get();
        detail.findViewById(R.id.tv_delete).performClick();
        assertNull(DBHelper.getInstance().getTemp().getThermometerData(env.subUserId, deviceId, 1000L));
        // Only the event whose record time is 1000 is dropped, and the one for 2000 stays.
        assertEquals(1, SPThermometer.getInstance().getEvent().size());
        assertEquals(2000L, SPThermometer.getInstance().getEvent().get(0).getRecordTime());
    }

    @Test
    public void aCompensationTargetOutsideTheThermometersRangeIsRefused() {
        // Built with no intent.
        ThermometerCompensationActivity compensation = Robolectric.buildActivity(ThermometerCompensationActivity.class).setup().get();
        ((Switch) compensation.findViewById(R.id.sw_compensation)).setChecked(true);
        ((EditText) compensation.findViewById(R.id.et_compensation)).setText("43.0");
        // A 43.0 target is refused: the screen stays open and compensation stays off.
        compensation.findViewById(R.id.tv_confirm).performClick();
        assertFalse(compensation.isFinishing());
        assertFalse(SPThermometer.getInstance().getHasCompensation());
    }

    private void pickMember(int item) {
        // Clicks an item of the open member dialog, then lets the main looper settle.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idle();
    }

    /** The settings, opened from the home screen's title bar as the app opens them. */
    private ThermometerSettingActivity openSettings() {
        // The settings open from the title bar's right menu item and are started for a result, so
        // the intent is read from the for-result list.
        shadowOf(home).clickMenuItem(R.id.img_public_right);
        Intent intent = shadowOf(home).getNextStartedActivityForResult().intent;
        ThermometerSettingActivity settings = Robolectric.buildActivity(ThermometerSettingActivity.class, intent).setup().get();
        idle();
        return settings;
    }

    /** Back from the settings: the home screen gets their result. */
    private void closeSettings(ThermometerSettingActivity settings) {
        settings.onBackPressed();
        // After back, the settings' result code and data are read from its shadow and handed to
        // the home by hand.
        shadowOf(home).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), shadowOf(settings).getResultIntent());
        idle();
    }

    /** The device bound with the thermometer's address on the server stand-in. */
    private String onServer() throws Exception {
        // The "data" member of the lookup reply as text, or "null" when it is absent.
        return String.valueOf(env.call("api/device/getDeviceByChipId", "appUserId", env.appUserId, "token", env.token,
                "chipId", thermometer.getMac()).get("data"));
    }

    private static void idle() {
        // Runs 200 ms of main-looper time so that posted work and short delays complete.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        // Depth-first: returns the root if it matches, otherwise the first match among its
        // children in order, or null if there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void click(View root, String text) {
        // Clicks every TextView that is not an EditText and whose text equals the label,
        // depth-first.
        if (root instanceof TextView && !(root instanceof EditText) && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
