package com.solretro.moduleleapwatch.activity.dial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.device.watch.WatchAPIServiceIm;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.stubserver.StubServer;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchTestHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Customizing a watch face: the screen lists the elements the watch's face offers (read from the
 * watch) and the font colour; a place chosen for an element is set on the watch and, once the
 * watch has taken it, the face's layout is kept on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchCustomizeDialInfoActivityTest {
    private final StubServer server = new StubServer();

    @After
    public void tearDown() throws Exception {
        server.stop();
        resetService();
    }

    @Test
    public void aPlaceChosenForAnElementIsSetOnTheWatchAndKeptOnTheServer() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        HttpConfig.APP_HTTP_API = server.start();
        resetService();
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        HttpWatchDialInfoBean face = new HttpWatchDialInfoBean();
        face.setDialId(7);
        face.setCid(62);
        face.setVid(1);
        face.setPid(1);
        face.setDialName("Mine");
        Intent intent = new Intent(host.app, WatchCustomizeDialInfoActivity.class).putExtra("DIAL_INFO", face)
                .putExtra("device_id", WatchTestHost.DEVICE_ID).putExtra("deviceMac", WatchTestHost.MAC);
        WatchCustomizeDialInfoActivity activity = Robolectric.buildActivity(WatchCustomizeDialInfoActivity.class, intent).setup().get();
        WatchTestHost.run(300);
        RecyclerView rows = activity.findViewById(R.id.rv_watch_dial_element);
        assertEquals(3, rows.getAdapter().getItemCount()); // elements 1 and 2, then the font colour

        activity.onItemClickLocation(0, 1, 2);
        WatchTestHost.run(300);
        assertArrayEquals(new byte[]{1, 0, 2}, Arrays.copyOf(host.watch.getSetting(0x2B), 3));
        ServerHost.await(() -> saved().size() == 1);
        String layout = saved().get(0).getAsJsonObject().get("dialConfPrivate").getAsString();
        JsonObject first = JsonParser.parseString(layout).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals(1, first.get("mElementId").getAsInt());
        assertEquals(2, first.get("mLocationId").getAsInt());
    }

    /** The faces the server keeps for this watch model. */
    private JsonArray saved() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/dialAppUser/getDialAppUserPage?cid=62&vid=1&pid=1").openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream()) {
                return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                        .getAsJsonObject("data").getAsJsonArray("list");
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void resetService() throws Exception {
        for (Field f : WatchAPIServiceIm.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == WatchAPIServiceIm.class) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }
}
