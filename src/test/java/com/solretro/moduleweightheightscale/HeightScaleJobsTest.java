package com.solretro.moduleweightheightscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.MyApplication;
import com.normevik.elink.activity.user.http.LoginDataUtils;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.LoginHttpUtils;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.modulebase.utils.SP;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.moduleweightheightscale.Activity.HBFSMainActivity;
import com.solretro.moduleweightheightscale.Util.SPHBFS;
import com.solretro.moduleweightheightscale.View.ScaleDataLineView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The height and body-fat scale from the shell's door (cid 38): measuring through the stand-in
 * scale, saved and uploaded to the server stand-in, and the history tab.
 */
@RunWith(RobolectricTestRunner.class)
public class HeightScaleJobsTest {
    private Application app;
    private StandInDevice scale;
    private User user;
    private long deviceId;

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /** A logged-in account (its main member 175 cm, male, born 1990) and the scale bound to it. */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        SP.getInstance().setIsAgreePolicy(true);
        MyApplication.getInstance().init();
        LoginDataUtils loginData = new LoginDataUtils();
        AtomicBoolean saved = new AtomicBoolean();
        long[] subUserId = new long[1];
        new RegisteredHttpUtils().postRegisteredUser("hbfs" + System.nanoTime() + "@example.com", EncryptUtils.getMD5("secret12"),
                "test", "[]", "elink_1234", 1, new LoginHttpUtils.OnLoginListener() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        loginData.saveLoginData(loginBean);
                        loginData.setListener(() -> saved.set(true));
                        subUserId[0] = loginData.getSubUserMain(loginBean);
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        ServerHost.await(saved::get);
        user = DBHelper.getInstance().findUserId(subUserId[0]);
        user.setHeight("175");
        user.setHeightUnit("0");
        user.setSex(1);
        user.setBirthday("1990-01-01");
        DBHelper.getInstance().updateUser(user);
        SPHBFS.getInstance().setUser(user.getSubUserId());

        shadowOf(app).grantPermissions(CheckBluetoothPermissionUtils.getPermissions());
        BleHost.install(app);
        scale = BleAir.findByCid(0x26);
        deviceId = System.nanoTime() % 100000;
        Device device = new Device();
        device.setDeviceId(deviceId);
        device.setMac(scale.getMac());
        device.setType(0x26);
        device.setVid(1);
        device.setPid(1);
        device.setDeviceName("Height");
        DBHelper.getInstance().addDevice(device);
    }

    /** The main page as the shell opens it (elink.utils.AppStart.startModuleActivity, cid 38), connected to the scale. */
    private HBFSMainActivity open() {
        Intent intent = new Intent(app, HBFSMainActivity.class).putExtra("device_id", deviceId).putExtra("device_name", "Height");
        HBFSMainActivity home = Robolectric.buildActivity(HBFSMainActivity.class, intent).setup().get();
        // the page starts scanning 0.5 s after the BLE service binds, and asks the scale's status 0.1 s after the link
        for (int i = 0; i < 50 && scale.getReceived().size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return home;
    }

    private HeightBodyFatRecord last() {
        return DBHelper.getInstance().getDbHeightBodyFatHelper().getlastData(user.getSubUserId(), deviceId, user.getAppUserId());
    }

    @Test
    public void measuringHeightAndBodyFatIsSavedUploadedAndShownInHistory() {
        HBFSMainActivity home = open();
        scale.measureHeight(655, 1, 1752, 1, 500);
        shadowOf(Looper.getMainLooper()).idle();

        HeightBodyFatRecord record = last();
        assertEquals("65.5", record.getWeight());
        assertEquals("175.2", record.getHeight());
        assertEquals(1, (int) record.getWorkModel());
        assertTrue("body fat from the scale", record.getBfr() > 0);
        assertTrue("derived on the phone", Float.parseFloat(record.getStandardWeight()) > 0);
        ServerHost.await(() -> last().getBodyFatId() != null && last().getBodyFatId() > 0);

        home.findViewById(R.id.tab_bottom_history_ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ScaleDataLineView chart = home.findViewById(R.id.scale_data_line_view);
        // the fragment reads each day's last record on a thread and draws 0.2 s later
        for (int i = 0; i < 100 && chart.getList().size() != 1; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("65.5", chart.getList().get(0).getVal());
        assertEquals(View.VISIBLE, home.findViewById(R.id.cons_has_data).getVisibility());
    }

    @Test
    public void historyIsDownloadedFromTheServer() {
        open();
        scale.measureHeight(655, 1, 1752, 1, 500);
        shadowOf(Looper.getMainLooper()).idle();
        ServerHost.await(() -> last().getBodyFatId() != null && last().getBodyFatId() > 0);
        HeightBodyFatRecord uploaded = last();
        DBHelper.getInstance().getDbHeightBodyFatHelper().deleteBabyData(uploaded);

        open();
        ServerHost.await(() -> last() != null);
        HeightBodyFatRecord record = last();
        assertEquals(uploaded.getBodyFatId(), record.getBodyFatId());
        assertEquals("175.2", record.getHeight());
        assertEquals(uploaded.getBfr(), record.getBfr());
        assertEquals(uploaded.getStandardWeight(), record.getStandardWeight());
    }
}
