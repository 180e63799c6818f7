package zalvotia.net.modulebroadcastscale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import zalvotia.net.modulebroadcastscale.BroadcastScale.BroadcastScaleDeviceData;
import zalvotia.net.modulebroadcastscale.Model.BaseModel;
import zalvotia.net.modulebroadcastscale.Model.MainModel;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The broadcast scale is never connected: its weighing is read from its (encrypted)
 * advertisements by the module's MainModel and BroadcastScaleDeviceData.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadcastScaleMeasureTest {

    @Test
    public void weighingIsReadFromAdvertisements() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = ServerHost.start(); // the module keeps its first server client for the run
        HttpConfig.APP_HTTP_API = base.endsWith("/") ? base : base + "/";
        SP.init(app);
        HttpCodeIm.init(app); // as the app has it once the policy is accepted: the server's refusals are shown there
        SPBroadCastBodyFat.init(app);
        // Clearing the database singleton makes init bind a new one to this test's application, so
        // only the device and member below are in it.
        Field db = DBHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        DBHelper.init(app);
        BleHost.install(app);
        StandInDevice scale = null;
        for (StandInDevice d : BleAir.getDevices()) {
            if (d.isBroadcast()) {
                scale = d;
            }
        }
        Device device = new Device();
        device.setDeviceId(31L);
        device.setMac(scale.getMac());
        // 0x01 + 0xFFFF = 0x10000, the same 65536 type the scale is registered with elsewhere.
        device.setType(0x01 + 0xFFFF);
        device.setVid(2);
        device.setPid(3);
        DBHelper.getInstance().addDevice(device);
        // The only member stored, so it is the one the model picks for the weighing.
        User user = new User();
        user.setSubUserId(5L);
        user.setNickname("Ann");
        DBHelper.getInstance().addUser(user);

        List<String> weights = new ArrayList<>();
        BroadcastScaleDeviceData.getInstance().clear();
        MainModel model = new MainModel(new BaseModel() {
            @Override
            public void showData(int type, Object object) {
            }

            @Override
            public void downDataSuccess() {
            }
        }, new BroadcastScaleDeviceData.onNotifyData() {
            @Override
            public void getWeightData(int status, int unitFlag, int unit, String unitStr, int weightPoint, int weightIdentification,
                                      int weightStable, int weightData, String realWeight, int tasteData, int battery,
                                      int impedanceMark, int impedance, boolean leaOne) {
                // For the end packet of the 65.5 kg weighing with impedance 500 this gives
                // "255:65.5kg:500".
                weights.add(status + ":" + realWeight + unitStr + ":" + impedance);
            }
        }, 31L);
        // The model is started before the callback is registered and scanning begins, so it is
        // ready for the first advertisement.
        model.ConnectBlue();
        OnCallbackBle scan = new OnCallbackBle() {
            @Override
            public void onScanning(BleValueBean bean) {
                model.BroadCast(bean);
            }
        };
        // Every scan result goes to the model; the callback is removed again once scanning is
        // done, so later scans do not reach this model.
        BleAir.addManagerCallback(scan);
        BleAir.MANAGER.startScan(0, null);
        scale.weigh(655, 1, 0, 500);
        // Idling delivers the scale's advertisements, all of them handled before the callback is
        // removed.
        shadowOf(Looper.getMainLooper()).idle();
        BleAir.removeManagerCallback(scan);
        BleAir.MANAGER.stopScan();
        ServerHost.settle(); // the model's own history download is answered here, not in the next test

        // The model chose member 5, the only member, as the one weighed.
        assertEquals("the member weighed is the first of the family", 5L, SPBroadCastBodyFat.getInstance().getDataSubUserId());
        assertEquals("the end packet carries weight and impedance", "255:65.5kg:500", weights.get(weights.size() - 1));
    }
}
