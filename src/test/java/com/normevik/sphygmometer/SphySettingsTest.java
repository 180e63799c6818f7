package com.normevik.sphygmometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.widget.UnitSwitchView;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.modulethird.utils.SPThird;
import com.normevik.sphygmometer.device.SphyDeviceSetActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The monitors' settings screens, opened from their entry screens: the BLE monitor takes the unit
 * and voice over the link; rename, shortcut, Google Fit and removal; the 4G monitor's unit kept
 * while it is not connected.
 */
@RunWith(RobolectricTestRunner.class)
public class SphySettingsTest {
    /**
     * Fresh fixture per test, closed in tearDown, so devices and preferences set here do not carry
     * over.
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

    /** A monitor bound on the server and saved as the shell saves it (in a room). */
    private long boundDevice(int cid, String mac) throws Exception {
        // The server assigns the id, and it is reused as the local device id so both sides name
        // the same device.
        long id = env.call("api/device/add", "appUserId", env.appUserId, "token", env.token, "cid", cid, "mac", mac)
                .getAsJsonObject("data").get("deviceId").getAsLong();
        Device device = env.device(id, cid, mac);
        // setRoomId changes only the object; updateDevice writes it back to the row env.device has
        // already stored.
        device.setRoomId(0L);
        DBHelper.getInstance().updateDevice(device);
        return id;
    }

    /** The dialog's content: title, (edit text,) the row of buttons. */
    private static ViewGroup dialogRoot() {
        // Callers treat child 1 of this root as the edit text and child 2 as the button row, for
        // both the rename and remove dialogs, so a change in that layout breaks them.
        ViewGroup content = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    private static void tapLastUnit(UnitSwitchView unit) {
        // An ACTION_UP at x = width - 1, y = 1 lands on the last segment. The screens are made
        // visible first so the view has a width; with width 0 the touch would land at x = -1.
        unit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, unit.getWidth() - 1, 1, 0));
        // Runs whatever the tap posted before the caller checks frames or saved values.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean sent(StandInDevice monitor, int cmd, int value) {
        // Matches any frame the monitor received that is longer than six bytes, whose first byte
        // is 0xA7 (masked with 0xff because Java bytes are signed), and whose bytes at index 4 and
        // 5 equal cmd and value.
        return monitor.getReceived().stream().anyMatch(f -> f.length > 6 && (f[0] & 0xff) == 0xA7 && f[4] == cmd && f[5] == value);
    }

    private boolean pinned(long deviceId) {
        // Shortcut ids are the device id as a string, so this finds the pin for one device.
        return env.app.getSystemService(ShortcutManager.class).getPinnedShortcuts().stream()
                .anyMatch(s -> s.getId().equals(String.valueOf(deviceId)));
    }

    private String onServer(String mac) throws Exception {
        // Returns the whole reply as text; after removal it is expected to hold no deviceId.
        return env.call("api/device/getDeviceByChipId", "appUserId", env.appUserId, "token", env.token, "chipId", mac).toString();
    }

    @Test
    public void bleUnitAndVoiceGoToTheMonitor() throws Exception {
        StandInDevice monitor = BleAir.findByCid(1);
        env.device(5L, 1, monitor.getMac());
        SphyMainNewActivity main = Robolectric.buildActivity(SphyMainNewActivity.class,
                new Intent(env.app, SphyMainNewActivity.class).putExtra("device_id", 5L)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The settings icon starts the settings screen; its recorded intent is replayed into a
        // built activity.
        main.findViewById(R.id.iv_setting).performClick();
        SphyDeviceSetActivity set = Robolectric.buildActivity(SphyDeviceSetActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The switch is tapped before the unit, and it must clear the alarm preference stored for
        // this MAC.
        set.findViewById(R.id.sphy_alarm_switch).performClick();
        tapLastUnit(set.findViewById(R.id.sphy_device_unit));
        // Both changes must reach the monitor as frames, with values 0 and 1 checked here.
        assertTrue(sent(monitor, 0x07, 0));
        assertTrue(sent(monitor, 0x06, 1));
        assertFalse(com.normevik.sphygmometer.db.SPSphy.getInstance().getAlarm(monitor.getMac()));
        // The monitor confirms the unit; leaving the screen saves it.
        set.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The back key is sent through onKeyDown so the screen's own back handling, which does the
        // saving, runs.
        assertEquals(1, (int) DBHelper.getInstance().findDevice(5L).getUnit1());
    }

    @Test
    public void bleRenameShortcutGoogleFitAndRemove() throws Exception {
        // Bound on the server so that rename and removal have a server copy to change.
        long id = boundDevice(1, "AC:00:00:00:00:01");
        // Set before the screen is built; the test later taps the Google Fit row.
        SPThird.getInstance().setShowGoogleFit(true);
        com.normevik.sphygmometer.db.SPSphy.getInstance().putSphyDeviceId(id);
        SphyDeviceSetActivity set = Robolectric.buildActivity(SphyDeviceSetActivity.class,
                new Intent(env.app, SphyDeviceSetActivity.class).putExtra("device_id", id)).setup().get();
        // Opens the rename dialog; the new name is typed into child 1, and the second button of
        // the row is taken as confirm.
        set.findViewById(R.id.mac_address_tv).performClick();
        ((EditText) dialogRoot().getChildAt(1)).setText("Cuff");
        ((ViewGroup) dialogRoot().getChildAt(2)).getChildAt(1).performClick();
        // The rename finishes asynchronously; await polls until the local row carries the new
        // name.
        BpEnv.await(() -> "Cuff".equals(DBHelper.getInstance().findDevice(id).getDeviceName()));
        // The server copy must hold the new name as a JSON string.
        assertTrue(onServer("AC:00:00:00:00:01").contains("\"Cuff\""));

        set.findViewById(R.id.shortcut_view).performClick();
        assertTrue(pinned(id));
        set.findViewById(R.id.cons_google_fit).performClick();
        Intent fit = shadowOf(set).getNextStartedActivity();
        assertEquals(HealthKitActivity.class.getName(), fit.getComponent().getClassName());
        // The Google Fit screen gets the device id under the key deviceid, not device_id.
        assertEquals(id, fit.getLongExtra("deviceid", 0));

        // In the remove dialog the first button of the row is taken as confirm, unlike rename's
        // second.
        set.findViewById(R.id.remove_device_btn).performClick();
        ((ViewGroup) dialogRoot().getChildAt(2)).getChildAt(0).performClick();
        // Removal deletes the local row; once it is gone, the server lookup by MAC must return no
        // deviceId.
        BpEnv.await(() -> DBHelper.getInstance().findDevice(id) == null);
        assertFalse(onServer("AC:00:00:00:00:01").contains("deviceId"));
    }

    @Test
    public void settingsReusedForAnotherDeviceShowThatDevice() throws Exception {
        env.device(5L, 1, "AC:00:00:00:00:01");
        env.device(6L, 1, "AC:00:00:00:00:02");
        ActivityController<SphyDeviceSetActivity> ble = Robolectric.buildActivity(SphyDeviceSetActivity.class,
                new Intent(env.app, SphyDeviceSetActivity.class).putExtra("device_id", 5L)).setup();
        // newIntent hands a second device to the same screen instance; the MAC row must then end
        // with device 6's MAC.
        ble.newIntent(new Intent(env.app, SphyDeviceSetActivity.class).putExtra("device_id", 6L));
        assertTrue(((TextView) ble.get().findViewById(R.id.mac_address_tv)).getText().toString().endsWith("AC:00:00:00:00:02"));

        // cid 0x30 devices use the 4G settings screen; the same reuse is checked there by the
        // shown name instead of the MAC.
        env.device(7L, 0x30, "AC:00:00:00:00:30");
        Device other = env.device(8L, 0x30, "AC:00:00:00:00:31");
        other.setDeviceName("Other BP");
        DBHelper.getInstance().updateDevice(other);
        Class<com.normevik.module4GSphygmometer.device.SphyDeviceSetActivity> fourG = com.normevik.module4GSphygmometer.device.SphyDeviceSetActivity.class;
        ActivityController<?> set = Robolectric.buildActivity(fourG, new Intent(env.app, fourG).putExtra("device_id", 7L)).setup();
        set.newIntent(new Intent(env.app, fourG).putExtra("device_id", 8L));
        assertEquals("Other BP", ((TextView) set.get().findViewById(com.normevik.module4GSphygmometer.R.id.mac_address_tv)).getText().toString());
    }

    @Test
    public void fourGSettingsFromTheEntryScreen() throws Exception {
        String mac = "AC:00:00:00:00:30";
        // Bound with cid 0x30 so the 4G entry screen and its settings class are used.
        long id = boundDevice(0x30, mac);
        com.normevik.module4GSphygmometer.SphyMainNewActivity main = Robolectric.buildActivity(
                com.normevik.module4GSphygmometer.SphyMainNewActivity.class,
                new Intent(env.app, com.normevik.module4GSphygmometer.SphyMainNewActivity.class).putExtra("device_id", id)).setup().get();
        main.findViewById(com.normevik.module4GSphygmometer.R.id.iv_setting).performClick();
        com.normevik.module4GSphygmometer.device.SphyDeviceSetActivity set = Robolectric.buildActivity(
                com.normevik.module4GSphygmometer.device.SphyDeviceSetActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Renamed through the same dialog layout as on the BLE screen.
        set.findViewById(com.normevik.module4GSphygmometer.R.id.mac_address_tv).performClick();
        ((EditText) dialogRoot().getChildAt(1)).setText("Home BP");
        ((ViewGroup) dialogRoot().getChildAt(2)).getChildAt(1).performClick();
        BpEnv.await(() -> "Home BP".equals(DBHelper.getInstance().findDevice(id).getDeviceName()));
        set.findViewById(com.normevik.module4GSphygmometer.R.id.shortcut_view).performClick();
        assertTrue(pinned(id));
        set.findViewById(com.normevik.module4GSphygmometer.R.id.sphy_alarm_switch).performClick();
        // Turning the switch off must clear the alarm in the 4G module's own preferences for this
        // MAC.
        assertFalse(com.normevik.module4GSphygmometer.db.SPSphy.getInstance().getAlarm(mac));
        // Not connected: the unit is kept on the phone and saved when the screen is left.
        tapLastUnit(set.findViewById(com.normevik.module4GSphygmometer.R.id.sphy_device_unit));
        // iv_back is the exit path here; the unit is read from the device row right after it.
        set.findViewById(com.normevik.module4GSphygmometer.R.id.iv_back).performClick();
        assertEquals(1, (int) DBHelper.getInstance().findDevice(id).getUnit1());

        // A new screen instance for removal, since the first one was left through iv_back.
        set = Robolectric.buildActivity(com.normevik.module4GSphygmometer.device.SphyDeviceSetActivity.class,
                new Intent(env.app, com.normevik.module4GSphygmometer.device.SphyDeviceSetActivity.class).putExtra("device_id", id)).setup().get();
        set.findViewById(com.normevik.module4GSphygmometer.R.id.remove_device_btn).performClick();
        ((ViewGroup) dialogRoot().getChildAt(2)).getChildAt(0).performClick();
        // The local row must go, and the server lookup must then return no deviceId.
        BpEnv.await(() -> DBHelper.getInstance().findDevice(id) == null);
        assertFalse(onServer(mac).contains("deviceId"));
    }
}
