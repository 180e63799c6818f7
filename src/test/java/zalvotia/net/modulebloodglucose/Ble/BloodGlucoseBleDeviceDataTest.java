/*
 * Checks that the glucose meter's frames reach a screen callback through
 * BloodGlucoseBleDeviceData. Host is a bare BleBaseActivity that, once the service is bound, scans
 * and connects to the first device advertising cid 0x1C. When services are discovered it binds the
 * parser to that device, logs each callback as a string in events, and asks for the units and
 * status. The test has the meter send a reading and two further frames, then compares the log in
 * arrival order.
 */
package zalvotia.net.modulebloodglucose.Ble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.mbluetoothlib.BleBaseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Measuring over BLE: the glucose meter stand-in (cid 0x1C) is found, connected, and its frames
 * reach BloodGlucoseMainActivity's callback through the module's parser, as the main screen wires it.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodGlucoseBleDeviceDataTest {

    /**
     * The class is public and static so Robolectric can build it as an activity.
     */
    public static class Host extends BleBaseActivity implements OnCallbackBle {
        /**
         * Events are kept in arrival order, and the assertion compares that order.
         */
        final List<String> events = new ArrayList<>();

        @Override
        public void onServiceSuccess() {
            // The callback is registered before scanning, so scan results reach onScanning.
            mBluetoothService.setOnCallback(this);
            startScanBle(0);
        }

        @Override
        public void onServiceErr() {
        }

        @Override
        public void unbindServices() {
            // Every link is closed when the services are unbound.
            mBluetoothService.disconnectAll();
        }

        @Override
        public void onScanning(BleValueBean bean) {
            if (bean.getCid() == 0x1C) {
                // Scanning stops before connecting, so only the first meter found is linked.
                stopScanBle();
                mBluetoothService.connectDevice(bean.getMac());
            }
        }

        @Override
        public void onServicesDiscovered(String mac) {
            // init must come before getInstance, and it ties the parser to this device.
            BloodGlucoseBleDeviceData.init(mBluetoothService.getBleDevice(mac));
            BloodGlucoseBleDeviceData.getInstance().setBloodGlucoseCallback(new BloodGlucoseBleDeviceData.BloodGlucoseCallback() {
                public void onVersion(String version) {
                }

                public void onSupportUnit(List<SupportUnitBean> supportUnitBeans) {
                    events.add("units");
                }

                public void onSetUnitResult(int resultCode) {
                }

                public void onDeviceStatus(int status) {
                    events.add("status " + status);
                }

                // Only the four-argument result is logged; the timestamped form is ignored.
                public void onResult(int id, float value, int unit, int point) {
                    events.add("result " + value + " unit " + unit + " point " + point);
                }

                public void onResult(int id, float value, int unit, int point, long timeStamp, int record) {
                }

                public void onErrorCode(int code) {
                    events.add("error " + code);
                }

                public void onOfflineData(int id, float value, int unit, int point, long timeStamp) {
                    events.add("offline " + value + " at " + timeStamp);
                }

                public void onOfflineDataResult(int result) {
                }

                public void onOfflineDataResultNew(int result, int record) {
                }

                public void onData(String data) {
                }
            });
            // These requests are sent after the callback is set, so their replies are logged.
            BloodGlucoseBleDeviceData.getInstance().requestUnit();
            BloodGlucoseBleDeviceData.getInstance().queryStatus();
        }
    }

    @Test
    public void meterStatusAndReadingReachTheScreen() {
        BleHost.install(RuntimeEnvironment.getApplication());
        ActivityController<Host> controller = Robolectric.buildActivity(Host.class).setup();
        // Idling lets the scan, the connection and service discovery finish before the meter is
        // driven.
        shadowOf(Looper.getMainLooper()).idle();
        StandInDevice meter = BleAir.findByCid(0x1C);
        assertNotNull(meter);
        // The value 56 with a decimal point of 1 is expected back as 5.6, with point 1.
        meter.glucose(56, 1, 1);
        meter.sendMcu(0x1C, 0x03, 2);
        meter.sendMcu(0x1C, 0x04, 0, 99, 0, 2, 0x65, 0, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();

        List<String> events = new ArrayList<>(controller.get().events);
        // At least one units event must arrive; any further ones are dropped, so the comparison
        // does not depend on how often the unit list comes.
        assertTrue("the units the meter tells", events.remove("units"));
        events.removeIf("units"::equals);
        // The offline timestamp is expected in milliseconds: 0x65000000 seconds times 1000.
        assertEquals(Arrays.asList("status 1", "result 5.6 unit 1 point 1", "status 4", "error 2",
                "offline 99.0 at " + 0x65000000L * 1000), events);
        controller.destroy();
    }
}
