package com.solretro.ailink.modulefasciagun;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;
import com.solretro.ailink.modulefasciagun.ble.FasciaGunData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * Opened as the shell opens cid 59: the screen connects to the gun, and once the gun has told its
 * status the start button starts or stops it at its gear, "+" raises the gear and the auto-off
 * timer is set; a gun lost from range is found again by reconnect.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StandInDevice gun;
    private MainActivity main;

    @Before
    public void open() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT);
        DBHelper.init(app);
        SP.init(app);
        BleHost.install(app);
        gun = BleAir.findByCid(FasciaGunData.CID);
        Device d = new Device();
        d.setDeviceId(5901L);
        d.setDeviceName("Gun");
        d.setMac(gun.getMac());
        d.setType(FasciaGunData.CID);
        d.setVid(1);
        d.setPid(1);
        DBHelper.getInstance().addDevice(d);

        main = Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)
                .putExtra("device_id", 5901L).putExtra("device_name", "Gun")).setup().get();
        idle();
    }

    @Test
    public void connectsStartsAndRaisesTheGear() {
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

    @Test
    public void stopsSetsTheAutoOffTimerAndReconnects() {
        // Working (1) at gear 2: the button stops it.
        gun.sendMcu(FasciaGunData.CID, 4, 1, 0, 5, 2, 0, 0, 0, 0, 0, 80, 5);
        idle();
        main.findViewById(R.id.iv_work_status).performClick();
        idle();
        assertArrayEquals(new byte[]{1, 2, 2}, lastPayload(gun.getReceived()));

        // Auto-off: the timer dialog opens at 10 minutes; confirmed, 600 s are set on the gun.
        main.findViewById(R.id.view_countdown_right).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View wheel = dialog.findViewById(R.id.text_scroll_view);
        wheel.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        wheel.layout(0, 0, 600, 300);
        wheel.draw(new Canvas(Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888)));
        dialog.findViewById(R.id.iv_confirm).performClick();
        idle();
        assertArrayEquals(new byte[]{3, 1, 0x02, 0x58}, lastPayload(gun.getReceived()));

        // Out of range: the screen gives up after its rescans; back in range, reconnect finds it.
        BleAir.remove(gun);
        BleAir.disconnect(gun.getMac());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertFalse(BleAir.isConnected(gun.getMac()));
        BleAir.add(gun);
        main.findViewById(R.id.tv_status_reconnect).performClick();
        idle();
        assertTrue(BleAir.isConnected(gun.getMac()));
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
