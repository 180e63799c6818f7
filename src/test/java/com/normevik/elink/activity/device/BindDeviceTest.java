package com.normevik.elink.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.eldanex.modulethermometer.activity.ThermometerHomeActivity;
import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.sphygmometer.SphyMainNewActivity;
import com.normevik.sphygmometer.record.view.SphyReportActivity;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.moduleweightheightscale.Activity.HBFSMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Binding a scanned BLE device: BindDeviceWayUtil picks the connect screen, which finds and connects the
 * stand-in scale; the result screen hands on to BindDeviceOkActivity, which adds it on the server stand-in
 * and keeps it in the database and opens its module; "Try again" after a failure; binding again after "Cancel"; the device let go for its module.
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

    /** The connect screen as the scan list opens it (BindDeviceWayUtil) for this stand-in device, with the BLE service bound. */
    private static BindDeviceNewActivity connect(StandInDevice device) {
        return connecting(device).get();
    }

    private static ActivityController<BindDeviceNewActivity> connecting(StandInDevice device) {
        Application app = RuntimeEnvironment.getApplication();
        ScanDevicesBean bean = new ScanDevicesBean();
        bean.setType(device.getCid());
        bean.setMac(device.getMac());
        bean.setVid(1);
        bean.setPid(1);
        Intent bind = BindDeviceWayUtil.getConnectWay(true, app, bean);
        assertEquals(BindDeviceNewActivity.class.getName(), bind.getComponent().getClassName());
        bind.putExtra("deviceCid", device.getCid());
        bind.putExtra("deviceMac", device.getMac());
        bind.putExtra("device_name", "Scale");
        return Robolectric.buildActivity(BindDeviceNewActivity.class, bind).setup();
    }

    /** Runs the screen's timers (scan, the success state shown for a second) on the main looper's clock until it opens the result screen. */
    private static Intent result(BindDeviceNewActivity connecting) {
        Intent result = null;
        for (int i = 0; i < 400 && result == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            result = shadowOf(connecting).getNextStartedActivity();
        }
        assertNotNull(result);
        return result;
    }

    /** From the result screen of a bind on to the naming screen, which adds the device on the server and opens its module. */
    private static Intent added(Intent result) {
        BindDeviceResultActivity done = Robolectric.buildActivity(BindDeviceResultActivity.class, result).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent ok = next(done);
        assertEquals(BindDeviceOkActivity.class.getName(), ok.getComponent().getClassName());
        BindDeviceOkActivity naming = Robolectric.buildActivity(BindDeviceOkActivity.class, ok).setup().get();
        naming.findViewById(R.id.tv_add_device_next).performClick();
        ServerHost.await(() -> shadowOf(naming).peekNextStartedActivity() != null);
        return next(naming);
    }

    private static void setUpBle() {
        Application app = RuntimeEnvironment.getApplication();
        ShellAccount.register();
        BleHost.install(app);
        shadowOf(app).grantPermissions(CheckBluetoothPermissionUtils.getPermissions());
    }

    @Test
    public void aScannedScaleIsConnectedAddedOnTheServerAndKept() {
        setUpBle();
        StandInDevice scale = BleAir.findByCid(0x0E);

        Intent result = result(connect(scale));
        assertEquals(BindDeviceResultActivity.BIND_SUCCESS, result.getIntExtra("result", 0));
        added(result);
        Device device = DBHelper.getInstance().findDevice(scale.getMac());
        assertEquals(0x0E, (int) device.getType());
    }

    /** "Try again" on the failure screen leaves the connect screen open, and it binds the device once it is in range. */
    @Test
    public void tryAgainAfterAFailedConnectBindsAgain() {
        setUpBle();
        StandInDevice scale = BleAir.findByCid(0x0E);
        BleAir.remove(scale);
        BindDeviceNewActivity connecting = connect(scale);
        Intent failed = result(connecting);
        assertEquals(BindDeviceResultActivity.BIND_FAILURE, failed.getIntExtra("result", 0));

        BleAir.add(scale);
        BindDeviceResultActivity done = Robolectric.buildActivity(BindDeviceResultActivity.class, failed).setup().get();
        done.findViewById(R.id.btn_bind_device_retry).performClick();
        assertTrue(done.isFinishing());
        assertFalse(connecting.isFinishing());
        shadowOf(connecting).receiveResult(failed, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        assertEquals(BindDeviceResultActivity.BIND_SUCCESS, result(connecting).getIntExtra("result", 0));
    }

    /** "Cancel" on the failure screen closes the connect screen: the add screen's scan then runs on, and the device is bound again. */
    @Test
    public void aDeviceIsBoundAgainAfterCancel() {
        setUpBle();
        StandInDevice scale = BleAir.findByCid(0x0E);
        BleAir.remove(scale);
        ActivityController<BindDeviceNewActivity> first = connecting(scale);
        Intent failed = result(first.get());
        BleAir.add(scale);
        Robolectric.buildActivity(BindDeviceResultActivity.class, failed).setup().get().findViewById(R.id.btn_bind_device_cancel).performClick();
        assertTrue(first.get().isFinishing());
        first.pause().stop().destroy();

        Robolectric.buildActivity(NewAddDeviceActivity.class).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(BleAir.MANAGER.isScanning());
        assertFalse(BleAir.isConnected(scale.getMac()));
        assertEquals(BindDeviceResultActivity.BIND_SUCCESS, result(connect(scale)).getIntExtra("result", 0));
    }

    /** After the bind the screen lets go of the scale, so the module's own scan finds and connects it (height + body-fat scale). */
    @Test
    public void aBoundScaleIsLetGoForItsModule() {
        setUpBle();
        StandInDevice scale = BleAir.findByCid(38);
        Intent result = result(connect(scale));
        assertFalse(BleAir.isConnected(scale.getMac()));

        Intent module = added(result);
        assertEquals(HBFSMainActivity.class.getName(), module.getComponent().getClassName());
        Robolectric.buildActivity(HBFSMainActivity.class, module).setup();
        for (int i = 0; i < 50 && !BleAir.isConnected(scale.getMac()); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertTrue(BleAir.isConnected(scale.getMac()));
    }

    /** A blood-pressure monitor bound, then the Wi-Fi one (whose bind screen keeps its own type as the manager's filter): the monitor's module links it again when it is switched off and on, and saves and uploads its reading. */
    @Test
    public void aBoundMonitorLinksAgainAfterAnotherBind() {
        setUpBle();
        StandInDevice monitor = BleAir.findByCid(1);
        Intent module = added(result(connect(monitor)));
        added(result(connect(BleAir.findByCid(0x38))));

        SphyMainNewActivity main = Robolectric.buildActivity(SphyMainNewActivity.class, module).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(BleAir.isConnected(monitor.getMac()));
        BleAir.remove(monitor);
        BleAir.disconnect(monitor.getMac());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BleAir.add(monitor);
        monitor.switchOn();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        measureSavedAndUploaded(monitor, main, SphyReportActivity.class);
    }

    /** The thermometer's module opened after its bind and left with Back: the Wi-Fi monitor bound next is linked by its module, and its reading is shown, saved and uploaded. */
    @Test
    public void aWifiMonitorIsBoundAndLinkedAfterAClosedModule() {
        setUpBle();
        ActivityController<ThermometerHomeActivity> thermometer = Robolectric.buildActivity(ThermometerHomeActivity.class,
                added(result(connect(BleAir.findByCid(3))))).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        thermometer.get().onBackPressed();
        thermometer.pause().stop().destroy();
        StandInDevice monitor = BleAir.findByCid(0x38);
        Intent module = added(result(connect(monitor)));

        com.normevik.moduleWifiSphygmometer.SphyMainNewActivity main = Robolectric.buildActivity(
                com.normevik.moduleWifiSphygmometer.SphyMainNewActivity.class, module).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        measureSavedAndUploaded(monitor, main, com.normevik.moduleWifiSphygmometer.record.view.SphyReportActivity.class);
    }

    /** A reading taken on the linked monitor: saved for the main member, and uploaded once its report is left. */
    private static void measureSavedAndUploaded(StandInDevice monitor, android.app.Activity main, Class<? extends android.app.Activity> report) {
        assertTrue(BleAir.isConnected(monitor.getMac()));
        monitor.sendMcu(1, 0x03, 0x00);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        monitor.bloodPressure(125, 82, 70);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        long member = DBHelper.getInstance().findUserMain().getSubUserId();
        assertEquals("125", DBHelper.getInstance().getSphy().getSphyDataBySubUserId(member).get(0).getSys());
        Robolectric.buildActivity(report, next(main)).setup().get().onBackPressed();
        ServerHost.await(() -> DBHelper.getInstance().getSphy().getSphyDataBySubUserId(member).get(0).getBpId() != -1L);
    }

    /** The toothbrush bind screen reused with a new intent connects the brush it names; the naming screen reused so shows its MAC. */
    @Test
    public void aNewIntentBindsTheDeviceItNames() {
        setUpBle();
        Application app = RuntimeEnvironment.getApplication();
        StandInDevice gone = BleAir.findByCid(18), brush = BleAir.findByCid(45);
        BleAir.remove(gone);
        ActivityController<BindDeviceToothBrushActivity> binding = Robolectric.buildActivity(BindDeviceToothBrushActivity.class,
                new Intent(app, BindDeviceToothBrushActivity.class).putExtra("deviceCid", 18).putExtra("deviceMac", gone.getMac())).setup();
        binding.newIntent(new Intent(app, BindDeviceToothBrushActivity.class).putExtra("deviceCid", 45).putExtra("deviceMac", brush.getMac()));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        BleAir.add(gone);
        assertEquals(brush.getMac(), next(binding.get()).getStringExtra("deviceMac"));

        ActivityController<BindDeviceOkActivity> naming = Robolectric.buildActivity(BindDeviceOkActivity.class,
                new Intent(app, BindDeviceOkActivity.class).putExtra("device_name", "Scale").putExtra("deviceMac", "AA:BB:CC:DD:EE:01")).setup();
        naming.newIntent(new Intent(app, BindDeviceOkActivity.class).putExtra("device_name", "Scale").putExtra("deviceMac", "AA:BB:CC:DD:EE:02"));
        assertEquals("ScaleEE02", ((MyTextHintImage) naming.get().findViewById(R.id.ll_bind_device_name)).getText());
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
