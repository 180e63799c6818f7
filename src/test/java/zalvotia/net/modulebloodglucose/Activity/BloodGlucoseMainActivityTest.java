package zalvotia.net.modulebloodglucose.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.RouterHost;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.device.Bloodglucose.BgluHttpUtils;
import com.normevik.httplib.device.Bloodglucose.ListBloodSugarBean;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;

/**
 * The BLE glucose meter (cid 28) opened as the shell opens it: a reading over BLE is saved, uploaded and
 * put in the user's health data; the history on the server comes down when the screen opens.
 */
@RunWith(RobolectricTestRunner.class)
public class BloodGlucoseMainActivityTest {
    private static final long DEVICE_ID = 2801L;
    private LoginBean.DataBean account;
    private long subUserId;

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    @Before
    public void setUp() throws Exception {
        zalvotia.net.modulebloodglucose.GlucoseHost.server();
        account = ShellAccount.register().getData();
        // the profile the first log-in asks for
        com.normevik.greendaolib.bean.User main = DBHelper.getInstance().findUserMain();
        main.setSex(1);
        main.setBirthday("1990-01-01");
        DBHelper.getInstance().addUser(main);
        subUserId = main.getSubUserId();
        BleHost.install(RuntimeEnvironment.getApplication());
        RouterHost.fillRoutes(RuntimeEnvironment.getApplication());
    }

    private StandInDevice open() {
        StandInDevice meter = BleAir.findByCid(28);
        Device d = new Device();
        d.setDeviceId(DEVICE_ID);
        d.setDeviceName("Glucose");
        d.setMac(meter.getMac());
        d.setType(28);
        d.setVid(1);
        d.setPid(1);
        DBHelper.getInstance().addDevice(d);
        Intent start = new Intent(RuntimeEnvironment.getApplication(), BloodGlucoseMainActivity.class)
                .putExtra("device_id", DEVICE_ID).putExtra("device_name", "Glucose");
        Robolectric.buildActivity(BloodGlucoseMainActivity.class, start).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return meter;
    }

    private BloodSugarRecord latest() {
        return DBHelper.getInstance().getBloodSugar().getBloodSugarRecord(DEVICE_ID, account.getAppUserId(), subUserId);
    }

    @Test
    public void measureSavesUploadsAndFillsHealthData() {
        StandInDevice meter = open();
        assertTrue(BleAir.isConnected(meter.getMac()));
        meter.glucose(56, 1, 1);
        ServerHost.await(() -> latest() != null && latest().getBsId() != -1L);

        assertEquals(5.6f, latest().getBsValue(), 0.001f);
        List<UserDataGlu> health = UserDataHelper.getInstance().getUserGlu(account.getAppUserId(), subUserId, 10);
        assertEquals(1, health.size());
        assertEquals(1, (int) health.get(0).getBsUnit());
        ListBloodSugarBean[] server = new ListBloodSugarBean[1];
        BgluHttpUtils.getInstance().getBloodSugarData(account.getAppUserId(), SP.getInstance().getToken(), DEVICE_ID, subUserId, 0,
                new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T data) {
                        server[0] = (ListBloodSugarBean) data;
                    }

                    @Override
                    public <T> void onFailed(T data) {
                    }
                });
        ServerHost.await(() -> server[0] != null);
        assertEquals("5.6", server[0].getData().getList().get(0).getGluFasting());
    }

    @Test
    public void openingDownloadsTheHistory() {
        boolean[] added = new boolean[1];
        BgluHttpUtils.getInstance().addBloodSugarData(account.getAppUserId(), SP.getInstance().getToken(), DEVICE_ID, subUserId,
                System.currentTimeMillis() - 3600_000L, "7.2", "7200.0", 1, 0, 1, "3.9-6.1", 1, 0, new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T data) {
                        added[0] = true;
                    }

                    @Override
                    public <T> void onFailed(T data) {
                    }
                });
        ServerHost.await(() -> added[0]);
        assertEquals(null, latest());

        open();
        ServerHost.await(() -> latest() != null);
        assertEquals(7.2f, latest().getBsValue(), 0.001f);
        assertEquals(1, (int) latest().getGluFastingResult());
    }
}
