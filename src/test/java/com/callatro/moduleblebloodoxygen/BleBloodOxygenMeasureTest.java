/*
 * Drives the BLE oximeter screen end to end. A device of cid 0x21 (33) is added on the server and
 * stored locally, the main activity is opened with its id and name, and BleAir's oximeter then
 * pushes frames into it. live() sends one live-value frame and lets the main looper run, while
 * lastSent() reads back the frames the app wrote. The tests check the shown values and SpO2 bands,
 * the saved and uploaded reading, the spoken low-reading alert and its on/off command, and the
 * settings rows, each starting from setUp's connected screen.
 */
package com.callatro.moduleblebloodoxygen;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.callatro.moduleblebloodoxygen.activity.BleBloodOxygenMainActivity;
import com.callatro.moduleblebloodoxygen.util.SPBleBloodOxygen;
import com.callatro.moduleblebloodoxygen.view.BleBloodOxygenEcgView;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.host.Dialogs;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.sphygmometer.BpEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opened as the shell opens cid 33: the oximeter connects, live values and the pleth wave show,
 * and at finger-out the reading is saved for the member and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class BleBloodOxygenMeasureTest {
    /**
     * Per-test environment holding the app, user ids, token and server calls. It is closed in
     * tearDown.
     */
    private BpEnv env;
    private BleBloodOxygenMainActivity activity;
    /**
     * The simulated oximeter, found by cid. It sends frames to the app and also records the frames
     * the app writes to it.
     */
    private StandInDevice oximeter;
    /**
     * The id the server returned for the added device, used for database lookups and intent
     * extras.
     */
    private long deviceId;

    @Before
    public void setUp() throws Exception {
        env = new BpEnv();
        // SPBleBloodOxygen keeps its preferences in a static field. Nulling it means init below
        // starts from null rather than from a value left by an earlier test.
        java.lang.reflect.Field sp = SPBleBloodOxygen.class.getDeclaredField("sp");
        sp.setAccessible(true);
        sp.set(null, null);
        SPBleBloodOxygen.INSTANCE.init(env.app);
        oximeter = BleAir.findByCid(0x21);
        // The add call's JSON reply holds the new id at data.deviceId.
        deviceId = env.call("api/device/add", "appUserId", env.appUserId, "token", env.token, "cid", 0x21,
                "mac", oximeter.getMac(), "vid", 1, "pid", 1, "deviceName", "Oxi").getAsJsonObject("data").get("deviceId").getAsLong();
        // bound as the shell binds it: in a room (0, none) of the family
        Device device = env.device(deviceId, 0x21, oximeter.getMac());
        device.setRoomId(0L);
        DBHelper.getInstance().updateDevice(device);
        Intent start = new Intent(env.app, BleBloodOxygenMainActivity.class).putExtra("device_id", deviceId).putExtra("device_name", "Oxi");
        activity = Robolectric.buildActivity(BleBloodOxygenMainActivity.class, start).setup().get();
        // The one-second idle gives the connection and first exchanges time to finish, before any
        // test checks BleAir.isConnected or the battery text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @After
    public void tearDown() {
        env.close();
    }

    /**
     * Reads a TextView's current text, and throws ClassCastException if the id is not a TextView.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Live values [01, SpO2, PR (2), PI x10 (2), RR x10 (2)]. */
    private void live(int spo2, int pr, int pi10, int rr10) {
        // Two-byte values go high byte first: PR 72 is sent as 0, 72 and RR x10 of 160 as 0, 160.
        // The screen then shows PI 25 as 2.5 and RR 160 as 16.0. The 50 ms idle lets the frame
        // reach the UI.
        oximeter.sendMcu(0x21, 0x01, spo2, pr >> 8, pr, pi10 >> 8, pi10, rr10 >> 8, rr10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    @Test
    public void measureShowSaveAndUpload() throws Exception {
        assertTrue(BleAir.isConnected(oximeter.getMac()));
        assertEquals("80%", text(R.id.tv_battery));
        live(97, 72, 25, 160);
        // A wave frame with one sample. 500 is sent as 500 >> 8 = 1 and 500 & 0xff = 244, and the
        // ECG view ends up holding just [500].
        oximeter.sendMcu(0x21, 0x02, 500 >> 8, 500 & 0xff);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertEquals("97", text(R.id.tv_oxygen_num));
        assertEquals("72", text(R.id.tv_heart_num));
        assertEquals("2.5", text(R.id.tv_perfusion_num));
        assertEquals("16.0", text(R.id.tv_breathe_num));
        assertEquals(activity.getString(R.string.oximeter_normal), text(R.id.tv_oxygen_eva));
        assertEquals(List.of(500), ((BleBloodOxygenEcgView) activity.findViewById(R.id.ecg_view)).getSamples());

        // A 0x03 frame with no payload is the finger-out frame, after which the last live reading
        // (SpO2 97) is expected in the database.
        oximeter.sendMcu(0x21, 0x03);
        BpEnv.await(() -> {
            List<UserDataBloodOxygen> saved = DBHelper.getInstance().getsDBUserDataHelper().getUserDataBloodOxygen(env.subUserId, env.appUserId, 10);
            // The wait also requires a non-null uid on the saved row, so the later checks run only
            // after the row has been given one.
            return saved.size() == 1 && saved.get(0).getUid() != null;
        });
        UserDataBloodOxygen saved = DBHelper.getInstance().getsDBUserDataHelper().getUserDataBloodOxygen(env.subUserId, env.appUserId, 10).get(0);
        assertEquals(97, (int) saved.getSpo2());
        assertEquals(env.subUserId, (long) saved.getSubUserId());
        // Counts "spo2" keys in the server's list reply. Splitting on the key gives one more piece
        // than there are occurrences, so one uploaded report gives 2 - 1 = 1.
        assertEquals(1, env.call("api/reportOximeter/getList", "appUserId", env.appUserId, "token", env.token,
                "subUserId", env.subUserId).toString().split("\"spo2\"").length - 1);
    }

    @Test
    public void aLowReadingIsReadOutWhileTheAlertIsOnAndAutoShutdownIsSent() {
        // at connect the oximeter is told the setting (on by default): A7 [04, 1]
        assertArrayEquals(new byte[]{0x04, 1}, lastSent(0x04));
        // Every MediaPlayer created from here on is recorded, so the list size equals the number
        // of read-outs started.
        List<ShadowMediaPlayer> voices = new ArrayList<>();
        // Robolectric needs media info for a source before a player can be prepared, so every
        // source gets a 1000 ms duration with no delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> voices.add(shadow));
        live(97, 72, 25, 160);
        // A normal reading of 97 starts no voice.
        assertEquals(0, voices.size());
        live(88, 72, 25, 160);
        live(87, 72, 25, 160);
        // After the two low readings, 88 and 87, exactly one player exists and it has started.
        assertEquals(1, voices.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, voices.get(0).getState());

        View settings = activity.findViewById(R.id.fl_bloodoxygen_setting);
        settings.findViewById(R.id.sw_alert).performClick();
        settings.findViewById(R.id.sw_auto_shutdown).performClick();
        // After the two taps, the last 0x04 frame carries 0 instead of the 1 sent at connect.
        assertArrayEquals(new byte[]{0x04, 0}, lastSent(0x04));
        live(97, 72, 25, 160);
        live(88, 72, 25, 160);
        // With the alert off, a new low reading creates no further player.
        assertEquals(1, voices.size());
    }

    /** The payload of the last A7 frame with this command the app wrote to the oximeter. */
    private byte[] lastSent(int cmd) {
        // Keeps frames whose first byte is 0xA7 and whose byte at index 4 is the command, and
        // reduce keeps the last of them. get throws NoSuchElementException if the app wrote none.
        byte[] f = oximeter.getReceived().stream().filter(b -> (b[0] & 0xff) == 0xA7 && b[4] == cmd).reduce((a, b) -> b).get();
        // The copy starts at the command byte and leaves out the final two bytes, so for a connect
        // frame it returns {0x04, 1}.
        return Arrays.copyOfRange(f, 4, f.length - 2);
    }

    @Test
    public void spo2Bands() {
        // Each band is checked with one reading: 94 shows mild hypoxia, 89 moderate and 79 severe.
        live(94, 80, 10, 150);
        assertEquals(activity.getString(R.string.oximeter_mild_hypoxia), text(R.id.tv_oxygen_eva));
        live(89, 80, 10, 150);
        assertEquals(activity.getString(R.string.oximeter_moderate_hypoxia), text(R.id.tv_oxygen_eva));
        live(79, 80, 10, 150);
        assertEquals(activity.getString(R.string.oximeter_severe_hypoxia), text(R.id.tv_oxygen_eva));
    }

    @Test
    public void settingsRenameSwitchVersionGoogleFitAndRemove() throws Exception {
        View settings = activity.findViewById(R.id.fl_bloodoxygen_setting);
        settings.findViewById(R.id.cons_device).performClick();
        // The rename dialog is the newest AlertDialog Robolectric has seen after the tap on the
        // device row.
        AlertDialog rename = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) rename.findViewById(R.id.et_oximeter_rename)).setText("Ward");
        rename.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The new name appears in the row only once the rename has completed, so the database and
        // server checks wait on it.
        BpEnv.await(() -> "Ward".equals(((TextView) settings.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("Ward", DBHelper.getInstance().findDevice(deviceId).getDeviceName());
        assertTrue(onServer().contains("Ward"));

        Switch alert = settings.findViewById(R.id.sw_alert);
        // Compared with the value before the tap, so the check holds whether the alert started on
        // or off.
        boolean was = SPBleBloodOxygen.INSTANCE.getAlert();
        alert.performClick();
        assertEquals(!was, SPBleBloodOxygen.INSTANCE.getAlert());

        // the sixth tap on the version row asks the oximeter for its version
        for (int i = 0; i < 6; i++) {
            settings.findViewById(R.id.cons_version).performClick();
        }
        // The version text arrives from the oximeter, so it is awaited rather than read at once.
        BpEnv.await(() -> "BM21S1.0".equals(((TextView) settings.findViewById(R.id.tv_version)).getText().toString()));

        settings.findViewById(R.id.cons_google_fit).performClick();
        Intent fit = shadowOf(activity).getNextStartedActivity();
        assertEquals(HealthKitActivity.class.getName(), fit.getComponent().getClassName());
        // The extra key here is lowercase "deviceid", unlike the "device_id" used to open the
        // screen.
        assertEquals(deviceId, fit.getLongExtra("deviceid", 0));

        settings.findViewById(R.id.cons_remove_device).performClick();
        // Idling lets the confirm dialog fragment attach before it is looked up by its OK text.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment remove = Dialogs.withText(activity.getSupportFragmentManager(), activity.getString(R.string.ok_bt));
        click(remove.getDialog().getWindow().getDecorView(), activity.getString(R.string.ok_bt));
        BpEnv.await(() -> DBHelper.getInstance().findDevice(deviceId) == null);
        // Once the device is gone locally, the server lookup by MAC no longer returns the renamed
        // device.
        assertFalse(onServer().contains("Ward"));
    }

    /** The device bound with the oximeter's address on the server stand-in. */
    private String onServer() throws Exception {
        // Returns the "data" member of the lookup reply as text for substring checks, or "null"
        // when that member is absent.
        return String.valueOf(env.call("api/device/getDeviceByChipId", "appUserId", env.appUserId, "token", env.token,
                "chipId", oximeter.getMac()).get("data"));
    }

    private static void click(View root, String text) {
        // Walks the view tree depth-first and clicks every TextView whose text equals the label,
        // EditText included, not just the first match.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            root.performClick();
        } else if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                click(((ViewGroup) root).getChildAt(i), text);
            }
        }
    }
}
