package com.normevik.sphygmometer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulethird.utils.SPThird;
import com.normevik.stubserver.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the shell has done before it opens a blood-pressure module: signed in on the server
 * stand-in, the main member and the monitor saved in the database, the BLE service bound.
 */
public class BpEnv implements AutoCloseable {
    public final Application app = RuntimeEnvironment.getApplication();
    /** One port for every test: the app's Retrofit clients keep the address they were built with. */
    private static int sPort;
    public final StubServer server;
    public final String base;
    public final long appUserId;
    public final String token;
    public final long subUserId = 11L;

    public BpEnv() throws Exception {
        for (Class<?> c : new Class<?>[]{DBHelper.class, SP.class, SPThird.class, com.normevik.sphygmometer.db.SPSphy.class,
                com.normevik.moduleWifiSphygmometer.db.SPSphy.class, com.normevik.module4GSphygmometer.db.SPSphy.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        if (sPort == 0) {
            try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
                sPort = socket.getLocalPort();
            }
        }
        server = new StubServer(sPort);
        ServerHost.forgetClients();
        java.lang.reflect.Field sphyDevice = Class.forName("com.normevik.sphygmometer.ble.SphyDevice").getDeclaredField("sSphyDevice");
        sphyDevice.setAccessible(true);
        sphyDevice.set(null, null);
        // FileProvider keeps the first test's cache directory for its authority; each test has its own.
        java.lang.reflect.Field fileRoots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        fileRoots.setAccessible(true);
        ((java.util.Map<?, ?>) fileRoots.get(null)).clear();
        java.lang.reflect.Field helper = com.normevik.modulebase.userdata.UserDataHelper.class.getDeclaredField("userDataHelper");
        helper.setAccessible(true);
        helper.set(null, null);
        DBHelper.init(app);
        SP.init(app);
        SPThird.init(app);
        com.normevik.sphygmometer.db.SPSphy.init(app);
        com.normevik.module4GSphygmometer.db.SPSphy.init(app);
        com.normevik.moduleWifiSphygmometer.db.SPSphy.init(app);
        base = server.start();
        HttpConfig.APP_HTTP_API = base;
        JsonObject user = call("api/appUser/register", "username", "bp@b.c", "password", "pw").getAsJsonObject("data");
        appUserId = user.get("appUserId").getAsLong();
        token = user.get("token").getAsString();
        SP.getInstance().putAppUserId(appUserId);
        SP.getInstance().putToken(token);
        User main = new User();
        main.setSubUserId(subUserId);
        main.setAppUserId(appUserId);
        main.setNickname("Ann");
        main.setUserFlag(1);
        main.setSex(1);
        main.setBirthday("1990-01-01");
        DBHelper.getInstance().addUser(main);
        BleHost.install(app);
        com.normevik.elink.host.RouterHost.fillRoutes(app);
    }

    /** A monitor of type cid saved as the shell saves a bound device. */
    public Device device(long deviceId, int cid, String mac) {
        Device d = new Device();
        d.setDeviceId(deviceId);
        d.setDeviceName("BP " + cid);
        d.setMac(mac);
        d.setType(cid);
        d.setUnit1(0);
        d.setVid(1);
        d.setPid(1);
        DBHelper.getInstance().addDevice(d);
        return d;
    }

    /** The stand-in monitor (cid 1) bound in the shell's first room, opened as the shell opens it and measured once. */
    public static void measure(int sys, int dia, int pul) {
        Application app = RuntimeEnvironment.getApplication();
        BleHost.install(app);
        com.normevik.elink.host.RouterHost.fillRoutes(app);
        StandInDevice monitor = BleAir.findByCid(1);
        Device d = new Device();
        d.setDeviceId(5L);
        d.setDeviceName("BP 1");
        d.setMac(monitor.getMac());
        d.setType(1);
        d.setRoomId(DBHelper.getInstance().findRoomList(SP.getInstance().getSelectedHomeId()).get(0).getRoomId());
        DBHelper.getInstance().addDevice(d);
        Robolectric.buildActivity(SphyMainNewActivity.class, new Intent(app, SphyMainNewActivity.class).putExtra("device_id", 5L)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        monitor.sendMcu(1, 0x03, 0x00);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        monitor.bloodPressure(sys, dia, pul);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** POSTs to the server stand-in as the app's query-string calls do. */
    public JsonObject call(String path, Object... params) throws Exception {
        StringBuilder query = new StringBuilder();
        for (int i = 0; i < params.length; i += 2) {
            query.append(i == 0 ? "?" : "&").append(params[i]).append('=')
                    .append(URLEncoder.encode(String.valueOf(params[i + 1]), StandardCharsets.UTF_8));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(base + path + query).openConnection();
        c.setRequestMethod("POST");
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The caller's records at path on the server (a list answer's data). */
    public com.google.gson.JsonArray callQuietly(String path) {
        try {
            return call(path, "appUserId", appUserId, "token", token).getAsJsonArray("data");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper (and the io threads' answers) until done, at most 10 s. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
        }
    }

    @Override
    public void close() {
        server.stop();
    }
}
