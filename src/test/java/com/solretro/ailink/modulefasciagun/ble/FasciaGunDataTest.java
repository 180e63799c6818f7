/*
 * Connects to the BLE device found for the gun's cid and wraps it in FasciaGunData. It feeds raw
 * notify payloads straight to onNotifyData and records each callback as a string, so the list
 * shows which payloads reached a callback and with which values.
 */
package com.solretro.ailink.modulefasciagun.ble;

import static org.junit.Assert.assertEquals;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.standin.BleAir;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The gun's answers: the two-byte times are big-endian seconds, and the bare [command, result]
 * acknowledgements carry no values and reach no callback.
 */
@RunWith(RobolectricTestRunner.class)
public class FasciaGunDataTest {

    @Test
    public void readsTimesAndSkipsBareAcknowledgements() {
        // Clears connections and devices left by earlier tests before finding the gun by cid.
        BleAir.reset();
        String mac = BleAir.findByCid(FasciaGunData.CID).getMac();
        BleAir.connect(mac);
        // Lets the connect posted on the main looper finish before the BleDevice is fetched.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        BleDevice bleDevice = BleAir.getBleDevice(mac);
        List<String> heard = new ArrayList<>();
        FasciaGunData data = new FasciaGunData(bleDevice);
        data.setFasciaGunCallback(new FasciaGunData.FasciaGunCallback() {
            public void mcuDevice(int workStatus, int gear) {
                heard.add("device " + workStatus + " " + gear);
            }

            public void mcuSetGear(int gear) {
                heard.add("gear " + gear);
            }

            public void mcuSetTime(int status, int time) {
                heard.add("time " + status + " " + time);
            }

            public void mcuStatus(int workStatus, int useTime, int curGear, int timeStatus, int time, int pressure,
                                  int batteryStatus, int batteryNum, int gear) {
                heard.add("status " + useTime + " " + time);
            }
        });
        // Two-byte [command, result] payloads: neither may add an entry.
        data.onNotifyData(new byte[]{1, 1}, FasciaGunData.CID);
        data.onNotifyData(new byte[]{3, 1}, FasciaGunData.CID);
        // 0x02, 0x58 is 2 × 256 + 88 = 600, giving "time 1 600".
        data.onNotifyData(new byte[]{3, 1, 0x02, 0x58}, FasciaGunData.CID);
        // Bytes 2–3 give 0x0E10 = 3600 as useTime and bytes 6–7 give 0x012C = 300 as time.
        data.onNotifyData(new byte[]{4, 1, 0x0E, 0x10, 3, 1, 0x01, 0x2C, 0, 0, 50, 5}, FasciaGunData.CID);
        // Exactly these two entries, in this order; an entry from either bare acknowledgement
        // would break the match.
        assertEquals("[time 1 600, status 3600 300]", heard.toString());
    }
}
