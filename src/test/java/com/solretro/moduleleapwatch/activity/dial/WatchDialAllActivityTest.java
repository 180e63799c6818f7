package com.solretro.moduleleapwatch.activity.dial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchTestHost;
import com.solretro.moduleleapwatch.activity.WatchHomeActivity;
import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.device.watch.WatchAPIServiceIm;
import com.normevik.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;

/**
 * Watch faces market: the server's face types and faces for this watch (cid, vid, pid) are listed
 * by type; a face picked there is installed on the watch and kept among the user's own.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchDialAllActivityTest {
    private final StubServer server = new StubServer();

    @After
    public void tearDown() throws Exception {
        server.stop();
        HttpConfig.APP_HTTP_API = ServerHost.start();
        resetService();
    }

    @Test
    public void theMarketListsTheServersFacesByType() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        HttpConfig.APP_HTTP_API = server.start();
        resetService();
        Map<String, Object> type = server.put("dialType", Map.of("typeName", "{\"en\":\"Sport\",\"zh\":\"Sport\"}"));
        server.put("dialProduct", Map.of("dialTypeId", type.get("id"), "cid", 62, "vid", 1, "pid", 1, "dialName", "{\"en\":\"Run\"}"));
        server.put("dialProduct", Map.of("dialTypeId", type.get("id"), "cid", 62, "vid", 2, "pid", 1, "dialName", "{\"en\":\"Other watch\"}"));

        Intent intent = new Intent(host.app, WatchDialAllActivity.class).putExtra("deviceMac", WatchTestHost.MAC)
                .putExtra("device_id", WatchTestHost.DEVICE_ID).putExtra("deviceCid", 62).putExtra("deviceVid", 1).putExtra("devicePid", 1);
        WatchDialAllActivity activity = Robolectric.buildActivity(WatchDialAllActivity.class, intent).setup().get();
        RecyclerView types = activity.findViewById(R.id.rv_dial_all);
        ServerHost.await(() -> {
            types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            types.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder row = types.findViewHolderForAdapterPosition(1);
            return row != null && row.itemView.findViewById(R.id.tv_watch_dial_not_data).getVisibility() == View.GONE;
        });

        View row = types.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Sport", ((TextView) row.findViewById(R.id.tv_item_watch_dial_title)).getText().toString());
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.rv_item_watch_dial)).getAdapter().getItemCount());
    }

    @Test
    public void aFaceInstalledFromTheMarketIsOnTheWatchAndListedAsMine() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        HttpConfig.APP_HTTP_API = server.start();
        resetService();
        byte[] face = new byte[1000];
        Arrays.fill(face, (byte) 7);
        String url = server.baseUrl() + "oss/dial/run.bin";
        HttpURLConnection put = (HttpURLConnection) new URL(url).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        try (OutputStream out = put.getOutputStream()) {
            out.write(face);
        }
        assertEquals(200, put.getResponseCode());
        Map<String, Object> type = server.put("dialType", Map.of("typeName", "{\"en\":\"Sport\"}"));
        server.put("dialProduct", Map.of("dialTypeId", type.get("id"), "cid", 62, "vid", 1, "pid", 1, "dialId", 31,
                "dialName", "{\"en\":\"Run\"}", "dialUrl", url, "dialSize", "1"));
        WatchHomeActivity home = Robolectric.buildActivity(WatchHomeActivity.class, host.moduleIntent()).setup().get();
        WatchTestHost.run(3000);
        home.findViewById(R.id.cl_watch_home_dial).performClick();
        WatchDialAllActivity market = Robolectric.buildActivity(WatchDialAllActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView types = market.findViewById(R.id.rv_dial_all);
        ServerHost.await(() -> row(types) != null && row(types).findViewHolderForAdapterPosition(0) != null);
        row(types).findViewHolderForAdapterPosition(0).itemView.performClick();

        WatchTestHost.run(300);
        Intent intent = shadowOf(market).getNextStartedActivity();
        assertEquals(WatchDialInfoActivity.class.getName(), intent.getComponent().getClassName());
        WatchDialInfoActivity info = Robolectric.buildActivity(WatchDialInfoActivity.class, intent).setup().get();
        WatchTestHost.run(300);
        TextView install = info.findViewById(R.id.tv_watch_dial_info_install);
        install.performClick();
        ServerHost.await(() -> {
            WatchTestHost.run(100);
            return info.getString(R.string.watch_dial_installed).contentEquals(install.getText());
        });
        assertArrayEquals(face, host.watch.getFace(31));
        ServerHost.await(() -> isMine(31));
    }

    /** The market's first face row, once laid out. */
    private static RecyclerView row(RecyclerView types) {
        types.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        types.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder row = types.findViewHolderForAdapterPosition(1);
        return row == null ? null : row.itemView.findViewById(R.id.rv_item_watch_dial);
    }

    /** Whether the face is among the user's own on the server. */
    private boolean isMine(int dialId) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + "api/dialAppUser/getDialAppUserPage?cid=62&vid=1&pid=1").openConnection();
            c.setRequestMethod("POST");
            try (InputStream in = c.getInputStream()) {
                for (JsonElement face : JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject()
                        .getAsJsonObject("data").getAsJsonArray("list")) {
                    if (face.getAsJsonObject().get("dialId").getAsInt() == dialId) {
                        return true;
                    }
                }
                return false;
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
