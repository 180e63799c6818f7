/*
 * Runs a BleBaseActivity subclass against BleHost with a body-fat scale device from BleAir.
 * ScaleActivity registers itself as the callback once the service binds and starts scanning. The
 * first advert with the body-fat scale cid stops the scan and connects, and service discovery then
 * creates ScaleData for that device. ScaleData logs every notified frame as "type:hex" and keeps
 * the battery level from MCU battery replies. The test sends a user frame and a battery request,
 * has the scale weigh, and drains the main looper. It then checks what the scale received, the
 * battery level, the frame log, and that destroying the activity disconnects. A second test pins
 * long2Bytes to big-endian order.
 */
package com.normevik.mbluetoothlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.BleSendCmdUtil;
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.mbluetoothlib.config.BleDeviceConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BleBaseActivityTest {

    /**
     * A body-fat scale screen as the modules write them: scan once the service is bound, connect
     * to the scale found, attach its device class once the services are discovered.
     */
    public static class ScaleActivity extends BleBaseActivity implements OnCallbackBle {
        /**
         * Stays null until services are discovered for the connected scale; the test uses this to
         * see that the whole connect path ran.
         */
        ScaleData data;

        @Override
        public void onServiceSuccess() {
            mBluetoothService.setOnCallback(this);
            startScanBle(0);
        }

        @Override
        public void onServiceErr() {
        }

        /**
         * Clearing the callback and disconnecting all devices is what makes isConnected false once
         * the activity is destroyed.
         */
        @Override
        public void unbindServices() {
            if (mBluetoothService != null) {
                mBluetoothService.setOnCallback(null);
                mBluetoothService.disconnectAll();
            }
        }

        @Override
        public void onScanning(BleValueBean bean) {
            // Adverts with any other cid are ignored, and scanning goes on.
            if (bean.getCid() == BleDeviceConfig.WEIGHT_BODY_FAT_SCALE) {
                // The scan is stopped before connecting, so later adverts from the same scale
                // cannot trigger a second connect.
                stopScanBle();
                mBluetoothService.connectDevice(bean.getMac());
            }
        }

        @Override
        public void onServicesDiscovered(String mac) {
            data = new ScaleData(mBluetoothService.getBleDevice(mac));
        }
    }

    static class ScaleData extends BaseBleDeviceData implements OnMcuParameterListener {
        final List<String> frames = new ArrayList<>();
        /**
         * -1 means no battery reply has arrived yet; the test expects 80 after the request.
         */
        int battery = -1;

        ScaleData(BleDevice bleDevice) {
            super(bleDevice);
            // Registering as the MCU parameter listener is what routes battery replies to
            // onMcuBatteryStatus.
            bleDevice.setOnMcuParameterListener(this);
        }

        @Override
        public void onNotifyData(byte[] hex, int type) {
            // Frames are logged in arrival order as the type, a colon and lowercase
            // space-separated hex, which is the form the test compares against.
            frames.add(type + ":" + BleStrUtils.byte2HexStr(hex));
        }

        @Override
        public void onMcuBatteryStatus(int status, int battery) {
            this.battery = battery;
        }
    }

    @Test
    public void scanConnectReceiveAndSend() {
        // BleHost must be installed before the activity is built, so the service the activity
        // binds uses BleAir.
        BleHost.install(RuntimeEnvironment.getApplication());
        ActivityController<ScaleActivity> controller = Robolectric.buildActivity(ScaleActivity.class).setup();
        // Idling the looper runs the queued bind, scan, connect and discovery callbacks; data is
        // still null before this.
        shadowOf(Looper.getMainLooper()).idle();
        ScaleData data = controller.get().data;
        assertNotNull("the scale was found and connected", data);
        StandInDevice scale = BleAir.findByCid(BleDeviceConfig.WEIGHT_BODY_FAT_SCALE);

        SendMcuBean user = new SendMcuBean();
        user.setHex(BleDeviceConfig.WEIGHT_BODY_FAT_SCALE, new byte[]{0x08, 1, 30, (byte) 170});
        data.sendData(user);
        data.sendData(new SendBleBean(BleSendCmdUtil.getInstance().getMcuBatteryStatus()));
        // 655 appears as bytes 02 8f (0x028F) in the second and third frames, and 500 appears as
        // f4 01 in the fourth.
        scale.weigh(655, 1, 0, 500);
        // The weighing and battery answers are delivered on the main looper, so it is drained
        // before the checks.
        shadowOf(Looper.getMainLooper()).idle();

        // The user frame was sent first, so it is the first thing the scale received.
        assertArrayEquals(user.getHex(), scale.getReceived().get(0));
        assertEquals(80, data.battery);
        assertEquals(Arrays.asList("14:08 01", "14:01 00 00 02 8f 10", "14:02 01 00 02 8f 10", "14:05 01 f4 01", "14:0a"),
                data.frames);

        controller.destroy();
        // Destroy reaches unbindServices, which disconnects the scale.
        assertFalse(BleAir.isConnected(scale.getMac()));
    }

    @Test
    public void long2BytesIsBigEndian() {
        // 0x88 is over 127, so the byte literal needs a cast; the high byte 01 comes first.
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7, (byte) 0x88}, BleByteUtils.long2Bytes(0x0102030405060788L));
    }
}
