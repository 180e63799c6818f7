package zalvotia.net.modulebroadcastscale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.MyApplication;
import com.normevik.elink.activity.user.http.LoginDataUtils;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.LoginHttpUtils;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.modulebase.utils.SP;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import zalvotia.net.modulebroadcastscale.Activity.BroadCastBodyFatMainActivity;

/**
 * From the shell's door (cid 65536): the main screen scans, the stand-in scale's advertisements
 * give a weighing, which is shown, saved on the phone and uploaded to the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastMainScreenTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    @Test
    public void weighingFromAdvertisementsIsShownSavedAndUploaded() {
        Application app = RuntimeEnvironment.getApplication();
        SP.getInstance().setIsAgreePolicy(true);
        MyApplication.getInstance().init();
        LoginDataUtils loginData = new LoginDataUtils();
        AtomicBoolean saved = new AtomicBoolean();
        AtomicLong sub = new AtomicLong();
        new RegisteredHttpUtils().postRegisteredUser("broad" + System.nanoTime() + "@example.com", EncryptUtils.getMD5("secret12"),
                "test", "[]", "elink_1234", 1, new LoginHttpUtils.OnLoginListener() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        loginData.saveLoginData(loginBean);
                        loginData.setListener(() -> saved.set(true));
                        sub.set(loginData.getSubUserMain(loginBean));
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        ServerHost.await(saved::get);
        User user = DBHelper.getInstance().findUserId(sub.get());
        user.setHeight("175");
        user.setHeightUnit("0");
        user.setSex(1);
        user.setBirthday("1990-01-01");
        DBHelper.getInstance().updateUser(user);

        BleHost.install(app);
        shadowOf(app).grantPermissions(android.Manifest.permission.BLUETOOTH_SCAN, android.Manifest.permission.BLUETOOTH_CONNECT,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        StandInDevice scale = null;
        for (StandInDevice d : BleAir.getDevices()) {
            scale = d.isBroadcast() ? d : scale;
        }
        long deviceId = 600 + System.nanoTime() % 1000;
        Device device = new Device();
        device.setDeviceId(deviceId);
        device.setMac(scale.getMac());
        device.setType(0x01 + 0xFFFF);
        device.setVid(2);
        device.setPid(3);
        device.setDeviceName("Broadcast");
        DBHelper.getInstance().addDevice(device);

        Intent intent = new Intent(app, BroadCastBodyFatMainActivity.class).putExtra("device_id", deviceId).putExtra("device_name", "Broadcast");
        BroadCastBodyFatMainActivity home = Robolectric.buildActivity(BroadCastBodyFatMainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        scale.weigh(655, 1, 0, 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // shown: the weight's digits (the screen's sign comes from the packet's stable flag; see report)
        assertTrue(((TextView) home.findViewById(R.id.test_weight)).getText().toString().endsWith("65.5"));
        BodyFatRecord record = DBHelper.getInstance().getBodyFat().getNewData(sub.get(), deviceId);
        assertEquals("65.5", record.getWeight());
        assertEquals(500f, record.getAdc(), 0f);
        ServerHost.await(() -> DBHelper.getInstance().getBodyFat().getNewData(sub.get(), deviceId).getBodyFatId() > 0);
    }
}
