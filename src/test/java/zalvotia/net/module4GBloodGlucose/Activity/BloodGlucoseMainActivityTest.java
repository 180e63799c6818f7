/*
 * Opens the 4G glucose meter module with a device row whose MAC holds the meter's IMEI, on an
 * account registered for each test. Helpers build that device and page, click the first row of a
 * laid-out list, and ask the server for the main member's readings. The tests then wait on the
 * server, the database or the BLE link with ServerHost.await and main looper idling. Offline
 * readings travel from the server to the local offline list, then to a claim, and back to the
 * server. BLE readings are shown, saved locally and uploaded, each tied to the main member read in
 * setUp.
 */
package zalvotia.net.module4GBloodGlucose.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.Dialogs;
import com.normevik.elink.host.RouterHost;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.host.Views;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.httplib.device.bean.DeviceBySNBean;
import com.normevik.httplib.device.Bloodglucose.BgluHttpUtils;
import com.normevik.httplib.device.Bloodglucose.ListBloodSugarBean;
import com.normevik.modulebase.utils.SP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import zalvotia.net.module4GBloodGlucose.Fragment.SettingDeviceFragment;
import zalvotia.net.module4GBloodGlucose.Fragment.SettingMainFragment;
import zalvotia.net.module4GBloodGlucose.R;
import zalvotia.net.modulebloodglucose.Activity.ClaimActivity;

/**
 * The 4G glucose meter (cid 44) opened as the shell opens it: the readings the meter sent to the server
 * on its own come down as offline readings, are claimed for a member (the main screen refreshing) and show in the records; the
 * settings show the member and the device, and rename the meter here and on the server; readings over BLE,
 * the meter switching itself off between them, are each shown, saved and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodGlucoseMainActivityTest {
    private static final long DEVICE_ID = 4401L;
    private LoginBean.DataBean account;
    private User main;

    @Before
    public void setUp() throws Exception {
        zalvotia.net.modulebloodglucose.GlucoseHost.server();
        // Each test registers a new account, whose first room holds the devices and whose main
        // member owns the readings.
        account = ShellAccount.register().getData();
        main = DBHelper.getInstance().findUserMain();
        main.setSex(1);
        main.setBirthday("1990-01-01");
        // The main member gets a sex and a birthday before any page opens; one test replaces the
        // account to cover a profile without them.
        DBHelper.getInstance().addUser(main);
        BleHost.install(RuntimeEnvironment.getApplication());
        // Routes are filled from the application, so that the module can open the claim page,
        // which belongs to another module.
        RouterHost.fillRoutes(RuntimeEnvironment.getApplication());
    }

    private BloodGlucoseMainActivity open() {
        return open(DEVICE_ID, "860000000000044");
    }

    private BloodGlucoseMainActivity open(long deviceId, String imei) {
        Device d = new Device();
        d.setDeviceId(deviceId);
        d.setDeviceName("Glucose 4G");
        // A 4G meter is stored with its IMEI as the MAC, and the settings show that value as the
        // device's IMEI.
        d.setMac(imei);
        d.setType(44);
        d.setRoomId(account.getRoomList().get(0).getRoomId());
        d.setVid(1);
        d.setPid(1);
        DBHelper.getInstance().addDevice(d);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BloodGlucoseMainActivity.class)
                .putExtra("device_id", deviceId).putExtra("device_name", "Glucose 4G");
        // The device row is written before the page is built, because the page finds its device
        // through the device_id extra.
        BloodGlucoseMainActivity activity = Robolectric.buildActivity(BloodGlucoseMainActivity.class, start).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        // Idling for 500 ms of looper time also runs tasks the page posted with a delay, which a
        // plain idle() would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void clickRow(RecyclerView rv, int idInRow) {
        // An exact 1080×1920 measure and layout make the list create its first row; passing 0 as
        // the id clicks that row itself.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.getChildAt(0);
        (idInRow == 0 ? row : row.findViewById(idInRow)).performClick();
        idle();
    }

    /** the glucose values the server holds for the main member on this device */
    private java.util.List<String> claimedOnServer() {
        ListBloodSugarBean[] server = new ListBloodSugarBean[1];
        // The 0 picks the first page of the main member's readings on this device.
        BgluHttpUtils.getInstance().getBloodSugarData(account.getAppUserId(), SP.getInstance().getToken(), DEVICE_ID, main.getSubUserId(), 0,
                new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T data) {
                        server[0] = (ListBloodSugarBean) data;
                    }

                    @Override
                    public <T> void onFailed(T data) {
                    }
                });
        ServerHost.await(() -> server[0] != null);
        ListBloodSugarBean.DataBean page = server[0].getData();
        // A missing page or list counts as empty; the fasting values are sorted so that the tests
        // can compare them with a fixed list.
        return page == null || page.getList() == null ? java.util.Collections.emptyList()
                : page.getList().stream().map(b -> b.getGluFasting()).sorted().collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void offlineReadingsArePulledClaimedAndShown() {
        // the meter uploaded 5.6 mmol/L over 4G (value sent as 56 with one decimal), claimed by no member
        boolean[] sent = new boolean[1];
        // The sub-user 0 leaves the reading unclaimed, and the timestamp sits one hour in the
        // past.
        BgluHttpUtils.getInstance().addBloodSugarData(account.getAppUserId(), SP.getInstance().getToken(), DEVICE_ID, 0,
                System.currentTimeMillis() - 3600_000L, "56", "0", 1, 0, 1, "", 1, 0, new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T data) {
                        sent[0] = true;
                    }

                    @Override
                    public <T> void onFailed(T data) {
                    }
                });
        ServerHost.await(() -> sent[0]);

        BloodGlucoseMainActivity activity = open();
        // On opening, the page pulls the unclaimed reading from the server into the local offline
        // list, stored as 5.6 and not 56.
        ServerHost.await(() -> DBHelper.getInstance().getBloodSugar().getOfflineBloodSugarRecordListDesc(DEVICE_ID).size() == 1);
        assertEquals(5.6f, DBHelper.getInstance().getBloodSugar().getOfflineBloodSugarRecordListDesc(DEVICE_ID).get(0).getBsValue(), 0.001f);

        // the measure page offers the offline readings; a tap opens the claim screen
        View offline = activity.findViewById(R.id.cons_offline);
        // The offer appears only after the pulled readings are loaded, so each poll idles the
        // looper before it checks.
        ServerHost.await(() -> {
            idle();
            return offline.getVisibility() == View.VISIBLE;
        });
        offline.performClick();
        Intent claimIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClaimActivity.class.getName(), claimIntent.getComponent().getClassName());
        Activity claim = Robolectric.buildActivity(ClaimActivity.class, claimIntent).setup().get();
        // The reading must be ticked before claiming it opens the member dialog.
        clickRow(claim.findViewById(R.id.rv_claim), R.id.iv_choose);
        claim.findViewById(R.id.tv_claim).performClick();
        idle();
        android.app.Dialog members = ShadowDialog.getLatestDialog();
        // Row 0 must be the main member, because the server check below asks only for main's
        // readings.
        clickRow(members.findViewById(R.id.rv_member), 0);
        members.findViewById(R.id.tv_confirm).performClick();

        ServerHost.await(() -> claimedOnServer().equals(java.util.Arrays.asList("5.6")));
        BloodSugarRecord mine = DBHelper.getInstance().getBloodSugar().getBloodSugarRecord(DEVICE_ID, account.getAppUserId(), main.getSubUserId());
        assertEquals(5.6f, mine.getBsValue(), 0.001f);
        // Once claimed, the reading is a normal record for the member and no longer an offline
        // one.
        assertFalse(mine.getIsOffline());
        assertTrue(DBHelper.getInstance().getBloodSugar().getOfflineBloodSugarRecordListDesc(DEVICE_ID).isEmpty());
        // the claim screen's "claim done" reaches the main screen: the measure page drops the offline offer
        assertEquals(View.GONE, offline.getVisibility());

        // the records tab lists the claimed reading
        activity.findViewById(R.id.tab_bottom_history_ll).performClick();
        idle();
        RecyclerView records = activity.findViewById(R.id.rv_data);
        assertEquals(1, records.getAdapter().getItemCount());
    }

    @Test
    public void settingsShowTheMemberAndTheDevice() {
        BloodGlucoseMainActivity activity = open();
        activity.findViewById(R.id.tab_bottom_personal_ll).performClick();
        idle();
        View device = activity.findViewById(R.id.tv_iem);
        // tv_iem shows the MAC stored in open(), and isShown() also needs every parent to be
        // visible.
        assertEquals("860000000000044", ((TextView) device).getText().toString());
        assertTrue(device.isShown());
        activity.findViewById(R.id.tv_user).performClick();
        idle();
        TextView nick = activity.findViewById(R.id.tv_nick);
        assertEquals(main.getNickname(), nick.getText().toString());
        assertTrue(nick.isShown());
    }

    /** the app closed on the first-login profile: the main member as registration left it */
    @Test
    public void settingsOpenForAMemberWhoseProfileIsNotFilledIn() {
        // The new account's main member has never had setUp's sex and birthday set.
        account = ShellAccount.register().getData();
        BloodGlucoseMainActivity activity = open();
        activity.findViewById(R.id.tab_bottom_personal_ll).performClick();
        idle();
        activity.findViewById(R.id.tv_user).performClick();
        idle();
        assertTrue(activity.findViewById(R.id.tv_gender).isShown());
    }

    @Test
    public void meterIsRenamedInTheSettings() {
        // The IMEI gets a clock-based suffix below one million, so each run adds a new chip to the
        // server.
        String imei = String.valueOf(860000000000000L + System.nanoTime() % 1000000L);
        DeviceHttpUtils devices = new DeviceHttpUtils();
        AddDeviceBean[] added = new AddDeviceBean[1];
        devices.postAddDevice(account.getAppUserId(), SP.getInstance().getToken(), account.getRoomList().get(0).getRoomId(), "Glucose 4G",
                imei, 44, 1, 1, null, "1.0", bean -> added[0] = bean);
        ServerHost.await(() -> added[0] != null);
        long deviceId = added[0].getData().getDeviceId();
        BloodGlucoseMainActivity activity = open(deviceId, imei);
        activity.findViewById(R.id.tab_bottom_personal_ll).performClick();
        idle();
        Fragment settings = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SettingMainFragment).findFirst().get();
        Fragment device = settings.getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SettingDeviceFragment).findFirst().get();
        device.requireView().findViewById(R.id.tv_device).performClick();
        idle();
        DialogFragment name = Dialogs.withView(settings.getChildFragmentManager(), R.id.et_move_data_context);
        ((EditText) name.getDialog().findViewById(R.id.et_move_data_context)).setText("Kitchen meter");
        name.getDialog().findViewById(R.id.tv_move_data_ok).performClick();

        ServerHost.await(() -> "Kitchen meter".equals(((TextView) device.requireView().findViewById(R.id.tv_device)).getText().toString()));
        assertEquals("Kitchen meter", DBHelper.getInstance().findDevice(deviceId).getDeviceName());
        // the bar above the Settings row takes the new name too, and keeps it on the Measure tab
        idle();
        TextView bar = activity.findViewById(R.id.tv_public_title);
        assertEquals("Kitchen meter", bar.getText().toString());
        activity.findViewById(R.id.tab_bottom_measure_ll).performClick();
        // No idle runs after the tab switch, so the title must already hold the new name when the
        // Measure tab shows.
        assertEquals("Kitchen meter", bar.getText().toString());
        DeviceBySNBean[] found = new DeviceBySNBean[1];
        // Looking the chip up by IMEI on the server confirms that the new name reached the server
        // and not just the local row.
        devices.getDeviceByChipId(account.getAppUserId(), SP.getInstance().getToken(), imei, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T t) {
                found[0] = (DeviceBySNBean) t;
            }

            @Override
            public <T> void onFailed(T t) {
            }
        });
        ServerHost.await(() -> found[0] != null);
        assertEquals("Kitchen meter", found[0].getData().get(0).getDeviceName());
    }

    @Test
    public void twoReadingsOverBleWithTheMeterOffBetweenAreShownUploadedAndSaved() {
        com.normevik.bluetoothlib.standin.StandInDevice meter = com.normevik.bluetoothlib.standin.BleAir.findByCid(44);
        BloodGlucoseMainActivity activity = open(DEVICE_ID, meter.getMac());
        for (int value : new int[]{56, 72}) {
            // Each reading waits for the link first, because a reading sent while the meter is
            // disconnected would not reach the page.
            ServerHost.await(() -> {
                idle();
                return com.normevik.bluetoothlib.standin.BleAir.isConnected(meter.getMac());
            });
            meter.glucose(value, 1, 1);
            idle();
            // The value is shown with one decimal: 56 becomes "5.6" and 72 becomes "7.2".
            assertEquals(value / 10 + "." + value % 10, ((TextView) activity.findViewById(R.id.tv_current_value)).getText().toString());
            // the meter switches itself off after the reading; a new strip switches it on
            ServerHost.await(() -> {
                idle();
                return !com.normevik.bluetoothlib.standin.BleAir.isConnected(meter.getMac());
            });
            // Switching the meter on again makes it reconnect, which the next turn of the loop
            // waits for.
            meter.switchOn();
        }

        ServerHost.await(() -> claimedOnServer().equals(java.util.Arrays.asList("5.6", "7.2")));
        // Both readings are stored locally for the main member and are also passed to the shared
        // user data.
        assertEquals(2, DBHelper.getInstance().getBloodSugar().get56Record(DEVICE_ID, account.getAppUserId(), main.getSubUserId()).size());
        ServerHost.await(() -> com.normevik.modulebase.userdata.UserDataHelper.getInstance()
                .getUserGlu(account.getAppUserId(), main.getSubUserId(), 10).size() == 2);
    }

    /** a period picked by hand holds when the meter reconnects before the reading, which is filed under it */
    @Test
    public void aPeriodPickedByHandHoldsOverAReconnect() {
        com.normevik.bluetoothlib.standin.StandInDevice meter = com.normevik.bluetoothlib.standin.BleAir.findByCid(44);
        BloodGlucoseMainActivity activity = open(DEVICE_ID, meter.getMac());
        // Taking the index after the one the clock would give, wrapping at the number of periods,
        // makes the picked period differ from the automatic one. For example, if the clock gives
        // the last index, the pick wraps to 0.
        int picked = (zalvotia.net.modulebloodglucose.Utils.BloodGlucoseStandard.getTimeType(System.currentTimeMillis()) + 1)
                % activity.getResources().getStringArray(R.array.bloodglucose_test_time).length;
        activity.findViewById(R.id.tv_test_status).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        zalvotia.net.modulebloodglucose.View.TextScrollView wheel = dialog.findViewById(R.id.text_scroll);
        // The wheel is drawn before and after it moves, so that the dialog reads the moved
        // position when confirm is pressed.
        Views.drawn(dialog.getWindow().getDecorView());
        wheel.moveTo(picked);
        wheel.refresh();
        Views.drawn(dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.iv_confirm).performClick();

        // Dropping and regaining the link is the case under test, so the pick must survive the
        // reconnect and not be reset to the clock's period.
        com.normevik.bluetoothlib.standin.BleAir.disconnect(meter.getMac());
        ServerHost.await(() -> {
            idle();
            return com.normevik.bluetoothlib.standin.BleAir.isConnected(meter.getMac());
        });
        meter.glucose(56, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picked, (int) DBHelper.getInstance().getBloodSugar().getBloodSugarRecord(DEVICE_ID, account.getAppUserId(), main.getSubUserId()).getTimeType());
    }


    /** a new strip while the meter stays linked: the second reading is finished and saved too */
    @Test
    public void aSecondReadingWithoutAReconnectIsSaved() {
        com.normevik.bluetoothlib.standin.StandInDevice meter = com.normevik.bluetoothlib.standin.BleAir.findByCid(44);
        open(DEVICE_ID, meter.getMac());
        ServerHost.await(() -> {
            idle();
            return com.normevik.bluetoothlib.standin.BleAir.isConnected(meter.getMac());
        });
        meter.glucose(56, 1, 1);
        ServerHost.await(() -> {
            BloodSugarRecord first = DBHelper.getInstance().getBloodSugar().getBloodSugarRecord(DEVICE_ID, account.getAppUserId(), main.getSubUserId());
            // An id other than −1 means the first reading was uploaded, so the next record read
            // back can only be the second reading.
            return first != null && first.getBsId() != -1L;
        });
        // status 1: a strip is wanted, then the next reading, before the meter switches itself off
        meter.sendMcu(meter.getCid(), 0x02, 1);
        meter.glucose(72, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7.2f, DBHelper.getInstance().getBloodSugar().getBloodSugarRecord(DEVICE_ID, account.getAppUserId(), main.getSubUserId()).getBsValue(), 0.001f);
    }

    @Test
    public void offlineReadingsFromTheMeterSharingOneStampAreAllKept() {
        BloodGlucoseMainActivity activity = open();
        for (int i = 0; i < 3; i++) {
            // Three values, 5.6, 6.6 and 7.6, arrive with the same timestamp of 1000 ms. All three
            // must be kept, so the timestamp cannot serve as their unique key.
            activity.onOfflineData(0, 5.6f + i, 1, 1, 1000L);
        }
        assertEquals(3, DBHelper.getInstance().getBloodSugar().getOfflineBloodSugarRecordListDesc(DEVICE_ID).size());
    }
}
