/*
 * Walks the baby scale's flow as the shell opens it, with location and Bluetooth permissions
 * granted and ModuleHost registering cid 4 at MAC. The unit picker writes units and the member
 * onto the Device in DBHelper and starts BabyScaleHomeActivity. The home connects to the BleAir
 * scale at MAC, and each weighing the scale sends is saved for that member, newest first, and then
 * uploaded. The tests poll with ModuleHost.await for the status text and record counts, and follow
 * started intents into the next screens.
 */
package com.normevik.modulebabyscale.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebabyscale.R;
import com.normevik.modulebabyscale.activity.home.BabyScaleHomeActivity;
import com.normevik.modulebabyscale.activity.record.adult.BabyRecordAdultActivity;
import com.normevik.modulebabyscale.http.BabyUploadDownloadRecord;
import com.normevik.modulebabyscale.utils.SPBaby;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import zalvotia.net.toothbrush.ModuleHost;

/**
 * The baby scale (cid 4) opened as the shell opens it: units chosen, then on its home a weighing is
 * saved for the member and uploaded; after a dropped link, a touch on the status links it again.
 */
@RunWith(RobolectricTestRunner.class)
public class BabyUnitSetActivityTest {
    /**
     * The MAC ModuleHost registers the scale under and that BleAir.find uses to drive it.
     */
    private static final String MAC = "AC:00:00:00:00:04";
    private ModuleHost host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any screen opens, since the home's BLE scan and connect run under these
        // permissions.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        host = ModuleHost.start(app, 4, MAC, SPBaby.class, BabyUploadDownloadRecord.class);
        SPBaby.init(app);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void unitsAreChosenThenAWeighingIsSavedAndUploaded() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, BabyUnitSetActivity.class)
                .putExtra("device_id", host.device.getDeviceId()).putExtra("device_name", host.device.getDeviceName());
        BabyUnitSetActivity picker = Robolectric.buildActivity(BabyUnitSetActivity.class, intent).setup().get();
        RecyclerView list = picker.findViewById(R.id.rv_baby_unit);
        // weight title, kg, lb, height title, cm, inch, ft-in
        assertEquals(7, list.getAdapter().getItemCount());
        // All 7 rows fit the list, so each one is a real child view.
        assertEquals("every row fits the list", 7, list.getChildCount());
        // Picks row 2 (lb in the order above). OK stores 6 as unit1 and 0 as unit2, and binds the
        // host's member to the device.
        picker.onItemClick(2);
        picker.findViewById(R.id.tv_baby_unit_ok).performClick();
        Device device = DBHelper.getInstance().findDevice(host.device.getDeviceId());
        assertEquals(Integer.valueOf(6), device.getUnit1());
        assertEquals(Integer.valueOf(0), device.getUnit2());
        assertEquals(Long.valueOf(host.subUserId), device.getSubUserId());

        Intent home = shadowOf(picker).getNextStartedActivity();
        assertEquals(BabyScaleHomeActivity.class.getName(), home.getComponent().getClassName());
        BabyScaleHomeActivity activity = Robolectric.buildActivity(BabyScaleHomeActivity.class, home).setup().get();
        TextView status = activity.findViewById(R.id.tv_baby_status);
        // Weighing starts only after the status shows connected, so the frames are not sent into a
        // missing link.
        ModuleHost.await(() -> activity.getString(R.string.baby_scale_connected).contentEquals(status.getText()));
        // 525 with 2 decimal places is 5.25 kg: the screen shows "5.25kg", and the record keeps
        // "5.25" with weightPoint 2.
        BleAir.find(MAC).weigh(525, 2, 0, 0);
        ModuleHost.await(() -> !records().isEmpty());
        assertEquals("5.25kg", ((TextView) activity.findViewById(R.id.tv_baby_weight)).getText().toString());
        BabyRecord record = records().get(0);
        assertEquals("5.25", record.getWeight());
        assertEquals(Integer.valueOf(2), record.getWeightPoint());
        // The upload is awaited so the repeated frame below meets a record that already has a
        // server id.
        ModuleHost.await(() -> records().get(0).getBabyDataId() > 0);
        // the scale repeats the stable frame of that weighing: it stays one record
        BleAir.find(MAC).sendMcu(4, 0x02, 1, 0, 525 >> 8, 525, 0x20);
        // 525 >> 8 = 2 is the high byte. After the looper runs, the count is still 1.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, records().size());
        // A different weight (5.30) is a new weighing and makes a second record.
        BleAir.find(MAC).weigh(530, 2, 0, 0);
        ModuleHost.await(() -> records().size() == 2);

        // the scale drops the link: a touch on "Connection failed, tap to retry" scans again, and its next weighing is saved
        BleAir.disconnect(MAC);
        ModuleHost.await(() -> activity.getString(R.string.connected_failed_retry).contentEquals(status.getText()));
        // The touch changes the status to connecting at once; the test then waits for connected
        // before the next weighing.
        status.performClick();
        assertEquals(activity.getString(R.string.connecting_device), status.getText().toString());
        ModuleHost.await(() -> activity.getString(R.string.baby_scale_connected).contentEquals(status.getText()));
        BleAir.find(MAC).weigh(540, 2, 0, 0);
        ModuleHost.await(() -> records().size() == 3);
        assertEquals("5.40kg", ((TextView) activity.findViewById(R.id.tv_baby_weight)).getText().toString());
        // Newest first, so index 0 is the 5.40 kg weighing.
        assertEquals("5.40", records().get(0).getWeight());
    }

    /** An adult's weighing takes the member's height; the home's record entry opens the adult records with its BMI. */
    @Test
    public void anAdultsRecordsOpenFromTheHomeWithTheirBmi() {
        // Height 170 with unit "0" is set on the member before the picker opens, so the weighing
        // picks it up.
        User member = DBHelper.getInstance().findUserId(host.subUserId);
        member.setHeight("170");
        member.setHeightUnit("0");
        DBHelper.getInstance().updateUser(member);
        Application app = RuntimeEnvironment.getApplication();
        BabyUnitSetActivity picker = Robolectric.buildActivity(BabyUnitSetActivity.class, new Intent(app, BabyUnitSetActivity.class)
                .putExtra("device_id", host.device.getDeviceId())).setup().get();
        // OK without picking a row keeps the picker's default units and still starts the home.
        picker.findViewById(R.id.tv_baby_unit_ok).performClick();
        BabyScaleHomeActivity home = Robolectric.buildActivity(BabyScaleHomeActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
        TextView status = home.findViewById(R.id.tv_baby_status);
        ModuleHost.await(() -> home.getString(R.string.baby_scale_connected).contentEquals(status.getText()));
        // 610 with 1 decimal place is 61.0 kg, and 61.0 / 1.70² ≈ 21.1.
        BleAir.find(MAC).weigh(610, 1, 0, 0);
        ModuleHost.await(() -> !records().isEmpty());

        home.findViewById(R.id.tv_baby_record).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(BabyRecordAdultActivity.class.getName(), next.getComponent().getClassName());
        BabyRecordAdultActivity adult = Robolectric.buildActivity(BabyRecordAdultActivity.class, next).setup().get();
        // The adult screen's first fragment holds the list; the test waits until it exists and has
        // a view.
        ModuleHost.await(() -> adult.getSupportFragmentManager().getFragments().size() > 0
                && adult.getSupportFragmentManager().getFragments().get(0).getView() != null);
        RecyclerView rv = adult.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_data);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 2000);
        // 61.0 kg at 170 cm
        assertEquals("21.1", ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_adult_bmi)).getText().toString());
    }

    /** The picker reused with a new intent for another scale sets that scale's units and opens its home. */
    @Test
    public void aPickerReusedForAnotherScaleSetsThatScale() {
        // A second scale, 200, of type 4 and with no member yet.
        Device other = new Device();
        other.setDeviceId(200L);
        other.setMac("AC:00:00:00:00:05");
        other.setType(4);
        DBHelper.getInstance().addDevice(other);
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<BabyUnitSetActivity> picker = Robolectric.buildActivity(BabyUnitSetActivity.class,
                new Intent(app, BabyUnitSetActivity.class).putExtra("device_id", host.device.getDeviceId())).setup();
        // newIntent switches the existing picker to device 200. OK then starts the home for 200
        // and binds the host's member to it.
        picker.newIntent(new Intent(app, BabyUnitSetActivity.class).putExtra("device_id", 200L));
        picker.get().findViewById(R.id.tv_baby_unit_ok).performClick();
        assertEquals(200L, shadowOf(picker.get()).getNextStartedActivity().getLongExtra("device_id", -1));
        assertEquals(Long.valueOf(host.subUserId), DBHelper.getInstance().findDevice(200L).getSubUserId());
    }

    private List<BabyRecord> records() {
        return DBHelper.getInstance().getBaby().getAdultDataDesc(host.device.getDeviceId(), host.subUserId);
    }
}
