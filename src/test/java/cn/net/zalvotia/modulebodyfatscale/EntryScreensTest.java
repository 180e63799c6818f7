/*
 * Opens each body-fat scale entry activity the way the shell opens it, then checks that the
 * activity stays open and, if it is a FragmentActivity, that it shows at least one fragment. One
 * test first sets up shared state: the HTTP base pointing at the local ServerHost, a fresh
 * DBHelper, the BLE and HTTP-code helpers, and a saved app user with one member. Then, for each
 * (cid, class name) pair, it stores a device of that type, builds the activity with the device's
 * id and name, and lets ServerHost answer that screen's calls before asserting.
 */
package cn.net.zalvotia.modulebodyfatscale;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.SP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each body-fat scale's entry screen opens as the shell opens it (AppStart.startModuleActivity:
 * the class its cid names, with the saved device's device_id and device_name) and shows its first
 * tab.
 */
@RunWith(RobolectricTestRunner.class)
public class EntryScreensTest {

    @Test
    public void entryScreensOpenFromTheShell() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String base = ServerHost.start();
        HttpConfig.APP_HTTP_API = base.endsWith("/") ? base : base + "/";
        // DBHelper's static instance is cleared by reflection before init, so no instance left by
        // an earlier test in the same JVM carries over.
        java.lang.reflect.Field db = DBHelper.class.getDeclaredField("instance");
        db.setAccessible(true);
        db.set(null, null);
        DBHelper.init(app);
        BleHost.install(app);
        HttpCodeIm.init(app);
        // Saved app user 7 and member 70 give each screen a current user and member to load.
        SP.getInstance().putAppUserId(7L);
        User user = new User();
        user.setSubUserId(70L);
        user.setAppUserId(7L);
        user.setNickname("Ann");
        user.setSex(0);
        user.setBirthday("1990-01-01");
        user.setHeight("170");
        user.setHeightUnit("cm");
        DBHelper.getInstance().addUser(user);
        String[][] entries = {
                {"14", "cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity"},
                {"17", "cn.net.zalvotia.modulebodyfatscale.Wifi.BodyFatMainWifiBleActivity"},
                {"25", "cn.net.zalvotia.wifibodyfatscale.Activity.WifiBodyFatMainActivity"},
                {"65536", "zalvotia.net.modulebroadcastscale.Activity.BroadCastBodyFatMainActivity"},
        };
        // Ids are pre-incremented, so the four devices get ids 41 to 44 and MACs ending ":41" to
        // ":44".
        long id = 40;
        for (String[] entry : entries) {
            Device device = new Device();
            device.setDeviceId(++id);
            device.setType(Integer.parseInt(entry[0]));
            device.setDeviceName("Scale " + entry[0]);
            device.setMac("AA:BB:CC:00:00:" + id);
            device.setVersion("V1.0_20200101");
            DBHelper.getInstance().addDevice(device);
            Intent intent = new Intent(app, Class.forName(entry[1]));
            // id is a long, so the screen has to read device_id as a long extra.
            intent.putExtra("device_id", id);
            intent.putExtra("device_name", device.getDeviceName());
            // setup() takes the screen through create, start and resume. asSubclass throws
            // ClassCastException if a listed class is not an Activity.
            Activity screen = Robolectric.buildActivity(Class.forName(entry[1]).asSubclass(Activity.class), intent).setup().get();
            ServerHost.settle(); // its calls are answered here, not in the next test
            assertFalse("cid " + entry[0] + " stays open", screen.isFinishing());
            // Screens that are not FragmentActivity are only checked for staying open.
            if (screen instanceof androidx.fragment.app.FragmentActivity) {
                assertTrue("cid " + entry[0] + " shows a tab",
                        ((androidx.fragment.app.FragmentActivity) screen).getSupportFragmentManager().getFragments().size() > 0);
            }
        }
    }
}
