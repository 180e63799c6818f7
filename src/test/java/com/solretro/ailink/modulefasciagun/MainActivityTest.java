package com.solretro.ailink.modulefasciagun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;
import com.solretro.ailink.modulefasciagun.ble.FasciaGunData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Opened as the shell opens cid 59: the screen connects to the gun, and once the gun has told its
 * status the start button starts it at its gear and "+" raises the gear.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void connectsStartsAndRaisesTheGear() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        DBHelper.init(app);
        SP.init(app);
        BleHost.install(app);
        StandInDevice gun = BleAir.findByCid(FasciaGunData.CID);
        Device d = new Device();
        d.setDeviceId(5901L);
        d.setDeviceName("Gun");
        d.setMac(gun.getMac());
        d.setType(FasciaGunData.CID);
        d.setVid(1);
        d.setPid(1);
        DBHelper.getInstance().addDevice(d);

        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("device_id", 5901L).putExtra("device_name", "Gun")).setup().get();
        idle();
        assertTrue(BleAir.isConnected(gun.getMac()));

        // Standby (2) at gear 2 of 5.
        gun.sendMcu(FasciaGunData.CID, 4, 2, 0, 0, 2, 0, 0, 0, 0, 0, 80, 5);
        idle();
        main.findViewById(R.id.iv_work_status).performClick();
        idle();
        assertArrayEquals(new byte[]{1, 1, 2}, lastPayload(gun.getReceived()));

        // Working (1): "+" asks for gear 3.
        gun.sendMcu(FasciaGunData.CID, 4, 1, 0, 5, 2, 0, 0, 0, 0, 0, 80, 5);
        idle();
        main.findViewById(R.id.iv_gear_set_add).performClick();
        idle();
        assertArrayEquals(new byte[]{2, 3}, lastPayload(gun.getReceived()));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The payload of the last A7 frame the app wrote (A7, type (2), length, payload, sum, 7A). */
    private static byte[] lastPayload(List<byte[]> frames) {
        byte[] f = frames.get(frames.size() - 1);
        return Arrays.copyOfRange(f, 4, 4 + f[3]);
    }
}
