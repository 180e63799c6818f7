package com.normevik.elink.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Binding a scanned BLE device: BindDeviceWayUtil picks the connect screen, which finds and connects the
 * stand-in scale; the result screen hands on to BindDeviceOkActivity, which adds it on the server stand-in
 * and keeps it in the database.
 */
@RunWith(RobolectricTestRunner.class)
public class BindDeviceTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    private static Intent next(android.app.Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void aScannedScaleIsConnectedAddedOnTheServerAndKept() {
        Application app = RuntimeEnvironment.getApplication();
        ShellAccount.register();
        BleHost.install(app);
        shadowOf(app).grantPermissions(CheckBluetoothPermissionUtils.getPermissions());
        StandInDevice scale = BleAir.findByCid(0x0E);

        ScanDevicesBean bean = new ScanDevicesBean();
        bean.setType(scale.getCid());
        bean.setMac(scale.getMac());
        bean.setVid(1);
        bean.setPid(1);
        Intent bind = BindDeviceWayUtil.getConnectWay(true, app, bean);
        assertEquals(BindDeviceNewActivity.class.getName(), bind.getComponent().getClassName());
        bind.putExtra("deviceCid", scale.getCid());
        bind.putExtra("deviceMac", scale.getMac());
        bind.putExtra("device_name", "Scale");

        BindDeviceNewActivity connecting = Robolectric.buildActivity(BindDeviceNewActivity.class, bind).setup().get();
        Intent[] result = new Intent[1];
        // the screen's timers (scan, the success state shown for a second) run on the main looper's clock
        for (int i = 0; i < 50 && result[0] == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            result[0] = shadowOf(connecting).getNextStartedActivity();
        }
        assertNotNull(result[0]);
        assertEquals(BindDeviceResultActivity.BIND_SUCCESS, result[0].getIntExtra("result", 0));

        BindDeviceResultActivity done = Robolectric.buildActivity(BindDeviceResultActivity.class, result[0]).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent ok = next(done);
        assertEquals(BindDeviceOkActivity.class.getName(), ok.getComponent().getClassName());

        BindDeviceOkActivity naming = Robolectric.buildActivity(BindDeviceOkActivity.class, ok).setup().get();
        naming.findViewById(R.id.tv_add_device_next).performClick();
        ServerHost.await(() -> DBHelper.getInstance().findDevice(scale.getMac()) != null);
        Device device = DBHelper.getInstance().findDevice(scale.getMac());
        assertEquals(0x0E, (int) device.getType());
    }

    @Test
    public void theBindScreenFollowsTheDeviceType() {
        Application app = RuntimeEnvironment.getApplication();
        ScanDevicesBean bean = new ScanDevicesBean();
        bean.setVid(1);
        bean.setPid(1);
        int[][] ways = {{18, 0}, {45, 0}, {47, 1}, {46, 2}, {65536, 2}, {0x0E, 3}};
        Class<?>[] screens = {BindDeviceToothBrushActivity.class, BindDeviceRopeSkippingActivity.class,
                NotConnectBindDeviceActivity.class, BindDeviceNewActivity.class};
        for (int[] way : ways) {
            bean.setType(way[0]);
            assertEquals(screens[way[1]].getName(), BindDeviceWayUtil.getConnectWay(false, app, bean).getComponent().getClassName());
        }
    }
}
