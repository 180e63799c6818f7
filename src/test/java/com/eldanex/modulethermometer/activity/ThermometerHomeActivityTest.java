/*
 * Opens the thermometer home screen for cid 3, using a device and member set up by ModuleHost, and
 * checks that a reading is saved for the member picked in the first dialog. A second test calls
 * ThermometerUtil directly to check how the points of one session are stored and how temperatures
 * are colored. setUp grants the location and Bluetooth permissions, starts the host and
 * initialises SPThermometer, and tearDown stops the host.
 */
package com.eldanex.modulethermometer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.eldanex.modulethermometer.ble.TempDevice;
import com.eldanex.modulethermometer.util.SPThermometer;
import com.eldanex.modulethermometer.util.ThermometerUtil;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.db.DBHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

import zalvotia.net.toothbrush.ModuleHost;

/** The BLE thermometer (cid 3) opened as the shell opens it: connect, pick the member, a reading is saved. */
@RunWith(RobolectricTestRunner.class)
public class ThermometerHomeActivityTest {
    /**
     * Fixed address passed to ModuleHost.start and later used to find the simulated thermometer in
     * BleAir.
     */
    private static final String MAC = "AC:00:00:00:00:03";
    private ModuleHost host;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before any screen is built, ahead of its scan and connect calls.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        host = ModuleHost.start(app, 3, MAC, SPThermometer.class, TempDevice.class);
        SPThermometer.init(app);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void connectsThenAReadingIsSavedForThePickedMember() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ThermometerHomeActivity.class)
                .putExtra("device_id", host.device.getDeviceId()).putExtra("device_name", host.device.getDeviceName());
        ThermometerHomeActivity activity = Robolectric.buildActivity(ThermometerHomeActivity.class, intent).setup().get();
        // connected: the member-to-measure dialog opens
        ModuleHost.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Item 0 is the first member in the dialog's list, and the reading below is then saved for
        // host.subUserId.
        shadowOf(dialog).clickOnItem(0);

        // The saved record reads this as "37.65" with unit 0, as the assertions below show.
        BleAir.find(MAC).temperature(3765, 2, 0);
        // The record is written asynchronously, so the check waits until the device's newest
        // record exists.
        ModuleHost.await(() -> DBHelper.getInstance().getTemp().getNewData(host.device.getDeviceId()) != null);
        ThermometerRecord record = DBHelper.getInstance().getTemp().getNewData(host.device.getDeviceId());
        assertEquals("37.65", record.getTemp());
        assertEquals(Integer.valueOf(0), record.getTempUnit());
        assertEquals(Long.valueOf(host.subUserId), record.getSubUserId());
        assertNotNull(record.getTempTime());
        // the battery as the home reads it: (status, level), 0 is normal
        assertEquals("80%", ((TextView) activity.findViewById(com.eldanex.modulethermometer.R.id.tv_battery)).getText().toString());
    }

    @Test
    public void aSessionKeepsItsPointsInTheDevicesLatestUnit() {
        SPThermometer.getInstance().setDeviceId(host.device.getDeviceId());
        SPThermometer.getInstance().setSubUserId(host.subUserId);
        // No add listener is set, so only the stored record is checked.
        ThermometerUtil.setOnAddListener(null);
        // Both calls share session time 1000. The first point is 37.0 in unit 0 and the second is
        // 100.4 in unit 1, so the session ends in unit 1 and 37.0 is stored as 98.6 (37.0 × 1.8 +
        // 32).
        ThermometerUtil.requestAdd(1000L, 1000L, 37.0f, 0, 1);
        ThermometerUtil.requestAdd(1000L, 2000L, 100.4f, 1, 1);
        ThermometerRecord record = DBHelper.getInstance().getTemp().getThermometerData(host.subUserId,
                host.device.getDeviceId(), 1000L);
        assertEquals("98.6,100.4", record.getTemp());
        // Point times are joined with commas in the same order as the temperatures.
        assertEquals("1000,2000", record.getTempTime());
        assertEquals(Integer.valueOf(1), record.getTempUnit());
        // 37.2 °C is normal, 99.1 °F (37.3 °C) a low fever
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(app.getColor(com.eldanex.modulethermometer.R.color.thermometerColorNormal),
                ThermometerUtil.getColorByTemp(app, 37.2f, 0));
        // 99.2 °F is about 37.3 °C, so it gets the fever color while 37.2 °C stays normal.
        assertEquals(app.getColor(com.eldanex.modulethermometer.R.color.thermometerColorFever),
                ThermometerUtil.getColorByTemp(app, 99.2f, 1));
    }
}
