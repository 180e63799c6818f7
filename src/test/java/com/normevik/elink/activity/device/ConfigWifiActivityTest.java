/*
 * Drives the Wi-Fi scale binding flow screen by screen in Robolectric. The flow runs from the scan
 * result screen, through the password and configuration screens, to the naming screen. A real
 * server account and device record are set up first, and the phone is made to report a Wi-Fi
 * connection. A module object on its own thread takes the place of the scale. The helper next
 * advances the main looper until each screen starts the following one, whose intent feeds the next
 * Robolectric build.
 */
package com.normevik.elink.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;

import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.HttpDevice;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.SP;
import com.solretro.wifilib.standin.StandInWifiModule;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Binding a Wi-Fi body-fat scale (cid 25) found by its code: the phone's Wi-Fi password is entered, the
 * configuration reaches the scale's Wi-Fi module (stand-in on loopback), which answers, and the scale is bound.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigWifiActivityTest {
    /**
     * Only its last twelve characters feed the chip id, and the module receives it with its prefix
     * replaced.
     */
    private static final String IMEI = "ELINK0A1B2C3D4E5F";

    @BeforeClass
    public static void server() {
        // Starts the server host once for the class, before any test registers an account against
        // it.
        ServerHost.start();
    }

    /**
     * Returns the next started intent and consumes it, so a later call on the same activity sees
     * only newer starts; it fails the test if none appears.
     */
    private static Intent next(Activity activity) throws InterruptedException {
        // the module answers on its own thread; the screen's timers run on the main looper's clock
        for (int i = 0; i < 200 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        // The loop above only peeks, so this get call removes the intent that ended the loop.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    @Test
    public void theScaleJoinsTheWifiAndIsBound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginBean.DataBean me = ShellAccount.register().getData();
        String chip = DeviceTypeUtils.imeiToChipId(IMEI.substring(IMEI.length() - 12));
        // the scale as the server knows it: on the account, in no room yet
        AddDeviceBean[] known = new AddDeviceBean[1];
        new DeviceHttpUtils().postAddDevice(me.getAppUserId(), me.getToken(), 0L, "Scale", chip, 25, 1, 2, null, null,
                new DeviceHttpUtils.OnAddDeviceListener() {
                    @Override
                    public void onSuccess(AddDeviceBean bean) {
                        known[0] = bean;
                    }

                    @Override
                    public void onFailed(AddDeviceBean bean) {
                    }
                });
        // The listener fires on the HTTP callback, so the test waits here before using known[0];
        // onFailed leaves it null and the wait does not end.
        ServerHost.await(() -> known[0] != null);
        // The screens read connectivity and the connected SSID, so the shadows report an active
        // Wi-Fi network.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // Android returns SSIDs wrapped in quotes, and the later check expects "Home" without
        // them, so the screen must strip the quotes before sending.
        shadowOf(wifi).setSSID("\"Home\"");
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        StandInWifiModule module = new StandInWifiModule(IMEI.replace("ELINK", "K"));
        module.start();
        // The finally block stops the module even when an assertion fails, so its thread does not
        // carry into other tests.
        try {
            // as the code scan hands the scale on
            Intent found = new Intent(app, AddDeviceNextActivity.class).putExtra("deviceCid", 25).putExtra("device_sn", IMEI)
                    .putExtra("devicestr", JsonHelper.toJsonString(known[0].getData()));
            AddDeviceNextActivity scanned = Robolectric.buildActivity(AddDeviceNextActivity.class, found).setup().get();
            scanned.findViewById(R.id.tv_add_device_next).performClick();
            Intent password = next(scanned);
            assertEquals(InputWifiPawActivity.class.getName(), password.getComponent().getClassName());

            // Each screen is built from the intent its predecessor started, which carries the
            // device extras along.
            InputWifiPawActivity input = Robolectric.buildActivity(InputWifiPawActivity.class, password).setup().get();
            ((EditText) input.findViewById(R.id.ed_password)).setText("homepass1");
            input.findViewById(R.id.tv_cofing).performClick();
            Intent config = next(input);
            ConfigWifiActivity configuring = Robolectric.buildActivity(ConfigWifiActivity.class, config).setup().get();
            Intent bind = next(configuring);
            // The module recorded the SSID and the password as one newline-joined string.
            assertEquals("Home\nhomepass1", module.getJoined());
            assertEquals(BindDeviceOkActivity.class.getName(), bind.getComponent().getClassName());

            BindDeviceOkActivity naming = Robolectric.buildActivity(BindDeviceOkActivity.class, bind).setup().get();
            naming.findViewById(R.id.tv_add_device_next).performClick();
            // Binding saves the device locally after a server round trip, so the test waits for a
            // cid-25 row.
            ServerHost.await(() -> DBHelper.getInstance().findDevice(25).size() > 0);
            List<Device> scales = DBHelper.getInstance().findDevice(25);
            // The server had the scale in no room, so the bound scale must end up in the selected
            // home's main room.
            long mainRoom = DBHelper.getInstance().findRoomMain(SP.getInstance().getSelectedHomeId()).getRoomId();
            assertEquals(mainRoom, (long) scales.get(0).getRoomId());
        } finally {
            module.stop();
        }
    }
}
