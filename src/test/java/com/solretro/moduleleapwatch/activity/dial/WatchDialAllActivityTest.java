package com.solretro.moduleleapwatch.activity.dial;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchTestHost;
import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.device.watch.WatchAPIServiceIm;
import com.normevik.stubserver.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/**
 * Watch faces market: the server's face types and faces for this watch (cid, vid, pid) are listed
 * by type.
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

    private static void resetService() throws Exception {
        for (Field f : WatchAPIServiceIm.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == WatchAPIServiceIm.class) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }
}
