/*
 * Exercises the blood-pressure module's sync, claiming, device settings, Wi-Fi setup and paged
 * member list against the server behind BpEnv, with a fresh env per test. Readings are seeded
 * through env.call on api/deDataBp/add or through DBHelper, and screens are built with
 * Robolectric. Each test follows the started intents from screen to screen and polls with
 * BpEnv.await until background work lands in the local database or on the server. Dialog buttons
 * are reached through dialogRoot by child index, and the server is checked again through onServer
 * or callQuietly.
 */
package com.normevik.moduleWifiSphygmometer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.moduleWifiSphygmometer.WiFi.WiFiConfigActivity;
import com.normevik.moduleWifiSphygmometer.WiFi.WiFiInfoListActivity;
import com.normevik.moduleWifiSphygmometer.WiFi.WiFiInputActivity;
import com.normevik.moduleWifiSphygmometer.WiFi.WifiScanDeviceActivity;
import com.normevik.moduleWifiSphygmometer.WiFi.WifiScanFailActivity;
import com.normevik.moduleWifiSphygmometer.claim.SphyClaimActivity;
import com.normevik.moduleWifiSphygmometer.db.SPSphy;
import com.normevik.moduleWifiSphygmometer.device.SphyDeviceSetActivity;
import com.normevik.moduleWifiSphygmometer.record.view.WhoseSphyListActivity;
import com.normevik.modulebase.WiFiBaseInfo.WiFiInfoConfig;
import com.normevik.modulebase.WiFiBaseInfo.WifiScanDeviceUtil;
import com.normevik.modulebase.widget.UnitSwitchView;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.modulethird.utils.SPThird;
import com.normevik.sphygmometer.BpEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Opened as the shell opens cid 56: readings on the server come down, the one measured offline
 * goes up, and the readings the monitor sent over Wi-Fi for nobody can be claimed for the member;
 * its settings rename it, set its voice, unit, shortcut and Google Fit and remove it, and its Wi-Fi
 * setup hands a network to the monitor; a member's list pages and deletes.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSphySyncTest {
    /**
     * Built anew in setUp and closed in tearDown.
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

    /**
     * Adds a 131/85/66 reading for device 6 straight to the server. subUserId is an Object so a
     * caller can pass 0, meaning no member, alongside a long id; syncsAndClaims pairs 0 with
     * confirmStatus 0 for a reading still to be claimed.
     */
    private void serverReading(long time, Object subUserId, int confirmStatus) throws Exception {
        env.call("api/deDataBp/add", "appUserId", env.appUserId, "token", env.token, "deviceId", 6, "subUserId", subUserId,
                "sys", "131", "dia", "85", "pul", "66", "unit", 0, "point", 0, "createTime", time, "confirmStatus", confirmStatus);
    }

    @Test
    public void syncsAndClaims() throws Exception {
        env.device(6L, 0x38, BleAir.findByCid(0x38).getMac());
        // Two confirmed readings for the member and one unowned, unconfirmed reading, all at
        // different createTime values (1000, 2000, 3000).
        serverReading(1000, env.subUserId, 1);
        serverReading(2000, env.subUserId, 1);
        serverReading(3000, 0, 0);
        // A local-only reading: its second field is -1L, whereas membersListPagesAndDeletes passes
        // the server's bpId there. The awaits below expect it to be uploaded.
        DBHelper.getInstance().getSphy().addSphyData(new SphyRecord(5000L, -1L, env.appUserId, 6L, env.subUserId, 70,
                "120", "80", 0, 0, -1, -1, false));

        Intent start = new Intent(env.app, SphyMainNewActivity.class).putExtra("device_id", 6L).putExtra("device_name", "BP 56");
        SphyMainNewActivity main = Robolectric.buildActivity(SphyMainNewActivity.class, start).setup().get();
        // After the screen starts, the unowned reading lands in the claim list, the local-only
        // list empties, and the server holds 4 readings (3 seeded plus the uploaded one).
        BpEnv.await(() -> DBHelper.getInstance().getSphy().getClaimSphyData(6L).size() == 1);
        BpEnv.await(() -> DBHelper.getInstance().getSphy().getLocalAllData(env.appUserId).isEmpty());
        BpEnv.await(() -> env.callQuietly("api/deDataBp/list").size() == 4);
        // 3 = the two downloaded readings for the member plus the uploaded offline one.
        assertEquals(3, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId).size());

        // The claim entry starts SphyClaimActivity; its intent is replayed into a new controller
        // because Robolectric does not launch it.
        main.findViewById(R.id.cons_claim).performClick();
        Intent claim = shadowOf(main).getNextStartedActivity();
        SphyClaimActivity claimActivity = Robolectric.buildActivity(SphyClaimActivity.class, claim).setup().get();
        claimActivity.findViewById(R.id.tv_claim).performClick();
        // The claim screen finishes once claiming is done, and only then are the counts read.
        BpEnv.await(claimActivity::isFinishing);
        List<SphyRecord> mine = DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId);
        // 4 = the 3 member readings plus the claimed one, and the claim list for device 6 is left
        // empty.
        assertEquals(4, mine.size());
        assertEquals(0, DBHelper.getInstance().getSphy().getClaimSphyData(6L).size());
    }

    /** The dialog's row of buttons (cancel-side, ok-side) and what stands above it. */
    private static ViewGroup dialogRoot() {
        // Takes the most recent dialog's content view and returns its first child. Callers use
        // child 1 as the text field and child 2 as the button row.
        ViewGroup content = ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(android.R.id.content);
        return (ViewGroup) content.getChildAt(0);
    }

    /**
     * Looks the device up on the server by its MAC as chip id and returns the raw JSON text, which
     * the test checks with contains.
     */
    private static String onServer(BpEnv env) throws Exception {
        return env.call("api/device/getDeviceByChipId", "appUserId", env.appUserId, "token", env.token, "chipId", "AC:00:00:00:00:38").toString();
    }

    @Test
    public void settingsRenameVoiceUnitShortcutGoogleFitAndRemove() throws Exception {
        // The device is registered on the server first so that rename and remove have a server
        // record to change; its id comes from data.deviceId in the response.
        long id = env.call("api/device/add", "appUserId", env.appUserId, "token", env.token, "cid", 0x38, "mac", "AC:00:00:00:00:38")
                .getAsJsonObject("data").get("deviceId").getAsLong();
        Device device = env.device(id, 0x38, "AC:00:00:00:00:38");
        device.setRoomId(0L);
        DBHelper.getInstance().updateDevice(device);
        // Set before the screen is built, so it is in effect when the screen sets itself up.
        SPThird.getInstance().setShowGoogleFit(true);
        // visible() attaches the window so views get real sizes; the unit switch touch below
        // depends on getWidth().
        SphyDeviceSetActivity set = Robolectric.buildActivity(SphyDeviceSetActivity.class,
                new Intent(env.app, SphyDeviceSetActivity.class).putExtra("device_id", id)).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        set.findViewById(R.id.mac_address_tv).performClick();
        ((EditText) dialogRoot().getChildAt(1)).setText("Cuff");
        ((ViewGroup) dialogRoot().getChildAt(2)).getChildAt(1).performClick();
        // The rename is awaited locally, then checked on the server by the quoted name in the
        // JSON.
        BpEnv.await(() -> "Cuff".equals(DBHelper.getInstance().findDevice(id).getDeviceName()));
        assertTrue(onServer(env).contains("\"Cuff\""));

        // One click leaves the alarm flag for this MAC false.
        set.findViewById(R.id.sphy_alarm_switch).performClick();
        assertFalse(SPSphy.getInstance().getAlarm("AC:00:00:00:00:38"));
        UnitSwitchView unit = set.findViewById(R.id.sphy_device_unit);
        // An ACTION_UP at x = width - 1 lands on the switch's far right end and makes SPSphy's
        // unit id 1.
        unit.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, unit.getWidth() - 1, 1, 0));
        assertEquals(1, SPSphy.getInstance().getUnitId());
        // The pinned shortcut is identified by the device id as a string.
        set.findViewById(R.id.shortcut_view).performClick();
        assertTrue(env.app.getSystemService(ShortcutManager.class).getPinnedShortcuts().stream()
                .anyMatch(s -> s.getId().equals(String.valueOf(id))));
        set.findViewById(R.id.cons_google_fit).performClick();
        assertEquals(HealthKitActivity.class.getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());

        // The remove dialog's first button (child 0 of the row) is clicked. The device then
        // disappears locally, the screen finishes, and the server lookup no longer has a deviceId.
        set.findViewById(R.id.remove_device_btn).performClick();
        ((ViewGroup) dialogRoot().getChildAt(2)).getChildAt(0).performClick();
        BpEnv.await(() -> DBHelper.getInstance().findDevice(id) == null);
        assertTrue(set.isFinishing());
        assertFalse(onServer(env).contains("deviceId"));
    }

    @Test
    public void wifiSetupHandsTheNetworkToTheMonitor() throws Exception {
        StandInDevice monitor = BleAir.findByCid(0x38);
        // Device 8 is both the intent's device and SPSphy's stored device id, and the Bluetooth
        // adapter is enabled before the settings screen opens.
        env.device(8L, 0x38, monitor.getMac());
        com.normevik.moduleWifiSphygmometer.db.SPSphy.getInstance().putSphyDeviceId(8L);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        SphyDeviceSetActivity set = Robolectric.buildActivity(SphyDeviceSetActivity.class,
                new Intent(env.app, SphyDeviceSetActivity.class).putExtra("device_id", 8L)).setup().get();
        set.findViewById(R.id.tv_wifi_config).performClick();
        // Each Wi-Fi step's next intent is taken from the previous activity and built by hand. The
        // scan screen finishes once it has found the monitor and started the network list.
        WifiScanDeviceActivity scan = Robolectric.buildActivity(WifiScanDeviceActivity.class, shadowOf(set).getNextStartedActivity()).setup().get();
        BpEnv.await(scan::isFinishing);
        WiFiInfoListActivity list = Robolectric.buildActivity(WiFiInfoListActivity.class, shadowOf(scan).getNextStartedActivity()).setup().visible().get();
        RecyclerView rv = list.findViewById(R.id.rv);
        // Both conditions are needed: the adapter has 2 networks, and 2 child views exist, so
        // getChildAt(0) returns a bound row.
        BpEnv.await(() -> rv.getAdapter().getItemCount() == 2 && rv.getChildCount() == 2);
        rv.getChildAt(0).findViewById(R.id.tv_name).performClick();
        WiFiInputActivity input = Robolectric.buildActivity(WiFiInputActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((EditText) input.findViewById(R.id.ed_password)).setText("secret123");
        input.findViewById(R.id.tv_ok).performClick();
        WiFiConfigActivity config = Robolectric.buildActivity(WiFiConfigActivity.class, shadowOf(input).getNextStartedActivity()).setup().get();
        // The config screen finishes after handing over the network. Success is read from
        // tv_connect_state, and the typed password is searched for in the monitor's received
        // frames decoded as UTF-8.
        BpEnv.await(config::isFinishing);
        assertEquals(env.app.getString(R.string.wifi_config_success), ((TextView) config.findViewById(R.id.tv_connect_state)).getText().toString());
        assertTrue(monitor.getReceived().stream().anyMatch(f -> new String(f, java.nio.charset.StandardCharsets.UTF_8).contains("secret123")));
    }

    @Test
    public void membersListPagesAndDeletes() throws Exception {
        // Seeds 21 readings, each on the server and locally under its bpId, with createTime 1000
        // to 21000 and sys 120 to 140, one more than the first page holds.
        for (int i = 0; i < 21; i++) {
            long bpId = env.call("api/deDataBp/add", "appUserId", env.appUserId, "token", env.token, "deviceId", 6,
                    "subUserId", env.subUserId, "sys", 120 + i, "dia", 80, "pul", 70, "unit", 0, "point", 0,
                    "createTime", 1000L * (i + 1), "confirmStatus", 1).getAsJsonObject("data").get("bpId").getAsLong();
            DBHelper.getInstance().getSphy().addSphyData(new SphyRecord(1000L * (i + 1), bpId, env.appUserId,
                    6L, env.subUserId, 70, String.valueOf(120 + i), "80", 0, 0, -1, -1, false));
        }
        Intent intent = new Intent(env.app, WhoseSphyListActivity.class).putExtra("device_id", 6L)
                .putExtra("subUserID", env.subUserId).putExtra("user_name", "Ann");
        WhoseSphyListActivity list = Robolectric.buildActivity(WhoseSphyListActivity.class, intent).setup().get();
        RecyclerView rv = list.findViewById(R.id.recycler_view);
        BpEnv.await(() -> rv.getAdapter() != null);
        // Only the first page of 20 is shown at first.
        assertEquals(20, rv.getAdapter().getItemCount());
        // measure(0, 0) is unspecified in both directions; a 400-pixel-high layout followed by a
        // large scroll reaches the list end, which loads the 21st reading.
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 400);
        rv.scrollBy(0, 100000);
        BpEnv.await(() -> rv.getAdapter().getItemCount() == 21);

        // Scrolls back and lays out again so a view holder is bound for position 0 before its
        // delete icon is clicked.
        rv.scrollToPosition(0);
        rv.layout(0, 0, 1080, 400);
        shadowOf(Looper.getMainLooper()).idle();
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
        BpEnv.await(() -> rv.getAdapter().getItemCount() == 20);
        // The delete takes the reading away locally and on the server, leaving 20 in each.
        assertEquals(20, DBHelper.getInstance().getSphy().getSphyDataBySubUserId(env.subUserId).size());
        assertEquals(20, env.callQuietly("api/deDataBp/list").size());
    }

    @Test
    public void settingsReusedForAnotherMonitorShowThatMonitor() {
        env.device(6L, 0x38, "AC:00:00:00:00:38");
        env.device(7L, 0x38, "AC:00:00:00:00:39");
        ActivityController<SphyDeviceSetActivity> controller = Robolectric.buildActivity(SphyDeviceSetActivity.class,
                new Intent(env.app, SphyDeviceSetActivity.class).putExtra("device_id", 6L)).setup();
        // newIntent delivers device 7 to the existing instance, and the MAC label is expected to
        // switch to device 7's MAC.
        controller.newIntent(new Intent(env.app, SphyDeviceSetActivity.class).putExtra("device_id", 7L));
        assertTrue(((TextView) controller.get().findViewById(R.id.mac_address_tv)).getText().toString().contains("AC:00:00:00:00:39"));
    }

    @Test
    public void scanWaitWithNoDeviceStillGoesOnWhenConnected() {
        // A plain AppCompatActivity hosts the base scan layout, and initView gets null for the
        // device. A BLE_CONNECTED broadcast has to start the second intent passed to
        // WifiScanDeviceUtil (the Wi-Fi list), not the first (the fail screen).
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setContentView(com.normevik.modulebase.R.layout.activity_base_wifi_scan_device);
        new WifiScanDeviceUtil(host, new Intent(env.app, WifiScanFailActivity.class), new Intent(env.app, WiFiInfoListActivity.class)).initView(null);
        host.sendBroadcast(new Intent(WiFiInfoConfig.BLE_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WiFiInfoListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
