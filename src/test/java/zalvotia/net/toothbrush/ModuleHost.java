package zalvotia.net.toothbrush;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevik.bluetoothlib.BleHost;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigHttp;
import com.normevik.httplib.device.ToothBrush.ToothBrushHttpBean;
import com.normevik.httplib.device.ToothBrush.ToothbrushHttpUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.stubserver.StubServer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

/**
 * Test support of the toothbrush and baby scale modules: the server stand-in with a registered
 * account (the app's setting points at it), the phone's database with that account's main member
 * and one device of the given type, and the BLE stand-in devices in range.
 */
public final class ModuleHost {
    public StubServer server;
    public long appUserId;
    public long subUserId;
    public String token;
    public Device device;

    public static ModuleHost start(Application app, int cid, String mac, Class<?>... singletons) throws Exception {
        ModuleHost h = new ModuleHost();
        h.server = new StubServer();
        String base = h.server.start();
        HttpConfig.APP_HTTP_API = base.endsWith("/") ? base : base + "/";
        ServerHost.forgetClients(); // an earlier test's clients are on its own server, stopped since
        JsonObject data = post(HttpConfig.APP_HTTP_API + "api/appUser/register?username=m" + cid + "@b.c&password=pw").getAsJsonObject("data");
        h.appUserId = data.get("appUserId").getAsLong();
        h.token = data.get("token").getAsString();
        h.subUserId = data.getAsJsonArray("subUserList").get(0).getAsJsonObject().get("subUserId").getAsLong();
        SP.init(app);
        SP.getInstance().putAppUserId(h.appUserId);
        SP.getInstance().putToken(h.token);
        reset(DBHelper.class, "instance");
        for (Class<?> c : singletons) {
            for (Field f : c.getDeclaredFields()) {
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && f.getType() == c) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        DBHelper.init(app);
        User user = new User();
        user.setAppUserId(h.appUserId);
        user.setSubUserId(h.subUserId);
        user.setUserFlag(1);
        user.setNickname("Ann");
        user.setBirthday("1990-01-01");
        DBHelper.getInstance().addUser(user);
        h.device = new Device();
        h.device.setDeviceId(100L + cid);
        h.device.setMac(mac);
        h.device.setType(cid);
        h.device.setVid(1);
        h.device.setPid(1);
        h.device.setDeviceName("Device " + cid);
        DBHelper.getInstance().addDevice(h.device);
        BleHost.install(app);
        return h;
    }

    public void stop() {
        server.stop();
    }

    /**
     * Runs the main looper (BLE frames and HTTP answers arrive there, delayed messages fire as its
     * clock moves on in 50 ms steps) until done, at most 10 s.
     */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A brushing of the member kept on the phone, as the brush screens keep one whose upload failed (no server id). */
    public void keepUnsentBrushing() {
        ToothBrushRecord kept = new ToothBrushRecord();
        kept.setCreateTime(1700000000000L);
        kept.setAppUserId(appUserId);
        kept.setSubUserId(subUserId);
        kept.setDeviceId(device.getDeviceId());
        kept.setDataFrom(2);
        kept.setToothbrushId(-1L);
        kept.setBrushdefaultTime(120);
        kept.setBrushTime(100);
        kept.setBrushTimeLeft(50);
        kept.setBrushTimeRight(50);
        kept.setBrushModel(2);
        kept.setLastBattery(80);
        DBHelper.getInstance().getDbToothBrushHelper().addTootBrushRecord(kept);
    }

    /** How many brushing records of the member the server holds for the device. */
    public int brushingsOnServer() {
        List<?>[] list = new List<?>[1];
        ToothbrushHttpUtil.getInstance().getToothBrushRecord(appUserId, token, subUserId, 0L, device.getDeviceId(),
                new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T response) {
                        list[0] = ((ToothBrushHttpBean) response).getData().getList();
                    }

                    @Override
                    public <T> void onFailed(T response) {
                    }
                });
        await(() -> list[0] != null);
        return list[0].size();
    }

    /** The brush's config on the server, read again until it meets the test (the screens send it without waiting). */
    public ToothBrushConfigBean configOnServer(Predicate<ToothBrushConfigBean> done) {
        ToothBrushConfigHttp[] back = new ToothBrushConfigHttp[1];
        await(() -> {
            ToothbrushHttpUtil.getInstance().getToothBrushConfig(appUserId, token, subUserId, device.getDeviceId(),
                    new OnHttpNewListener() {
                        @Override
                        public <T> void onSuccess(T response) {
                            back[0] = (ToothBrushConfigHttp) response;
                        }

                        @Override
                        public <T> void onFailed(T response) {
                        }
                    });
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            return back[0] != null && done.test(back[0].getData());
        });
        return back[0].getData();
    }

    private static void reset(Class<?> c, String field) throws Exception {
        Field f = c.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** POSTs to the server stand-in; its JSON answer. */
    public static JsonObject post(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** Drags a slider as a finger does: down at its left end, moved to this share of its track, lifted there. */
    public static void drag(View bar, float share) {
        float left = bar.getPaddingLeft(), x = left + share * (bar.getWidth() - left - bar.getPaddingRight()), y = bar.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, left, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
    }
}
