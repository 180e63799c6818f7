package com.solretro.moduleleapwatch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.solretro.moduleleapwatch.service.AILinkWatchServer;
import com.solretro.locationlib.SysLocationUtils;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInWatch;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.utils.SP;
import com.normevik.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;

/**
 * The host's part for the watch's screens under Robolectric: the watch's service created and handed
 * to every bindService for it (Robolectric creates no bound service), a stand-in watch in range
 * bound to the main user, the user and the watch (cid 62) in the database, the server stand-in, and
 * the singletons MyApplication sets up that the watch uses.
 */
public final class WatchTestHost {
    public static final String MAC = "AC:00:00:00:3E:62";
    public static final long DEVICE_ID = 6201;
    public final Application app;
    public final StandInWatch watch;
    public final AILinkWatchServer server;
    public final User user;
    public final Device device;

    private WatchTestHost() {
        app = RuntimeEnvironment.getApplication();
        HttpConfig.APP_HTTP_API = ServerHost.start();
        SP.init(app);
        DBHelper.init(app);
        SPWatch.init(app);
        SysLocationUtils.init(app);
        SPWatch.getInstance().clear();
        SPWatch.getInstance().setDeviceMac(MAC);
        BleAir.reset();
        CallbackDisIm.getInstance().getListeners().clear(); // screens and services of earlier tests
        BleAir.remove(BleAir.findByCid(StandInWatch.CID));
        watch = (StandInWatch) BleAir.add(new StandInWatch(MAC));
        user = new User();
        user.setSubUserId(21);
        user.setAppUserId(2L);
        user.setUserFlag(1);
        user.setSex(1);
        user.setBirthday("1990-01-01");
        user.setHeight("170");
        user.setHeightUnit("0");
        user.setWeight("60");
        user.setWeightUnit("0");
        DBHelper.getInstance().deleteAllUser();
        DBHelper.getInstance().addUser(user);
        watch.setBoundUid(user.getSubUserId());
        for (Device left : DBHelper.getInstance().findDevice(StandInWatch.CID)) {
            DBHelper.getInstance().deleteDevice(left); // one bound in an earlier test
        }
        device = new Device();
        device.setDeviceId(DEVICE_ID);
        device.setMac(MAC);
        device.setType(StandInWatch.CID);
        device.setVid(1);
        device.setPid(1);
        DBHelper.getInstance().addDevice(device);
        server = Robolectric.setupService(AILinkWatchServer.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, AILinkWatchServer.class), server.onBind(null));
    }

    public static WatchTestHost install() {
        return new WatchTestHost();
    }

    /**
     * The intent the app's device list opens the watch with (AppStart.startModuleActivity, cid 62).
     */
    public Intent moduleIntent() {
        return new Intent().setClassName(app, "com.solretro.moduleleapwatch.activity.WatchHomeActivity").putExtra("device_id", DEVICE_ID).putExtra("device_name", "watch");
    }

    public static void run(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Puts the file on the server's storage; answers its address. */
    public static String upload(StubServer server, String path, byte[] file) throws Exception {
        String url = server.baseUrl() + path;
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(file);
        }
        assertEquals(200, put.getResponseCode());
        return url;
    }
}
