/*
 * Drives the watch-face market screens under Robolectric against a StubServer. Each test points
 * HttpConfig.APP_HTTP_API at the started server, calls resetService, seeds face types and products
 * with server.put, and opens each activity from the intent the previous screen started. Screen
 * state is never read at once: ServerHost.await re-evaluates a condition while WatchTestHost.run
 * advances the looper. installFromTheMarket carries a face from the home screen through the market
 * to the face page until that page returns RESULT_OK, and two tests then check what reached the
 * watch.
 */
package com.solretro.moduleleapwatch.activity.dial;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Map;

/**
 * Watch faces market: the server's face types and faces for this watch (cid, vid, pid) are listed
 * by type (and on a type's own screen); a face picked there is installed on the watch (on a watch with the JL chip through the
 * chip's library) and listed among the user's own with its name and picture. A face sent stays installed.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchDialAllActivityTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own server; it listens
     * only after start() and is stopped in tearDown.
     */
    private final StubServer server = new StubServer();

    @After
    public void tearDown() throws Exception {
        // The steps run in order: stop, point the API back at ServerHost's address, then clear the
        // service again, so no service instance made for this test's server is left for the next
        // test.
        server.stop();
        HttpConfig.APP_HTTP_API = ServerHost.start();
        resetService();
    }

    @Test
    public void theMarketListsTheServersFacesByType() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        HttpConfig.APP_HTTP_API = server.start();
        resetService();
        // The type name is a JSON text keyed by language, and the screen is expected to show its
        // English value. put returns the stored record, whose id links the products below to this
        // type.
        Map<String, Object> type = server.put("dialType", Map.of("typeName", "{\"en\":\"Sport\",\"zh\":\"Sport\"}"));
        server.put("dialProduct", Map.of("dialTypeId", type.get("id"), "cid", 62, "vid", 1, "pid", 1, "dialName", "{\"en\":\"Run\"}"));
        // This product matches the type, cid and pid but has vid 2, so it does not match the watch
        // the intent names; the one-item assertion on the type's face list depends on it being
        // left out.
        server.put("dialProduct", Map.of("dialTypeId", type.get("id"), "cid", 62, "vid", 2, "pid", 1, "dialName", "{\"en\":\"Other watch\"}"));

        Intent intent = new Intent(host.app, WatchDialAllActivity.class).putExtra("deviceMac", WatchTestHost.MAC)
                .putExtra("device_id", WatchTestHost.DEVICE_ID).putExtra("deviceCid", 62).putExtra("deviceVid", 1).putExtra("devicePid", 1);
        WatchDialAllActivity activity = Robolectric.buildActivity(WatchDialAllActivity.class, intent).setup().get();
        RecyclerView types = activity.findViewById(R.id.rv_dial_all);
        ServerHost.await(() -> {
            WatchTestHost.run(100);
            View row = at(types, 1);
            // The type row counts as loaded once its no-data view is hidden. While the row at
            // position 1 is not yet on screen, at() returns null and the poll goes on.
            return row != null && row.findViewById(R.id.tv_watch_dial_not_data).getVisibility() == View.GONE;
        });

        View row = at(types, 1);
        assertEquals("Sport", ((TextView) row.findViewById(R.id.tv_item_watch_dial_title)).getText().toString());
        assertEquals(1, ((RecyclerView) row.findViewById(R.id.rv_item_watch_dial)).getAdapter().getItemCount());

        row.findViewById(R.id.tv_item_watch_dial_more).performClick(); // the type's own screen shows its face
        // Robolectric does not launch the screen a click starts, so the recorded intent is taken
        // and the sort activity is built from it by hand.
        WatchDialSortActivity sort = Robolectric.buildActivity(WatchDialSortActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ServerHost.await(() -> {
            WatchTestHost.run(100);
            return at(sort.findViewById(R.id.rv_dial_sort), 0) != null;
        });
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFaceInstalledFromTheMarketIsOnTheWatchAndListedAsMineWithItsNameAndPicture() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        byte[] face = new byte[1000];
        Arrays.fill(face, (byte) 7);
        WatchDialAllActivity market = installFromTheMarket(host, face);
        // 31 is the product's dialId, and the watch keeps the face under that id.
        assertArrayEquals(face, host.watch.getFace(31));

        ((TabLayout) market.findViewById(R.id.tab_layout)).getTabAt(1).select(); // my faces: the custom one, then this
        RecyclerView mine = market.findViewById(R.id.rv_dial_me);
        ServerHost.await(() -> {
            WatchTestHost.run(100);
            View row = at(mine, 1);
            if (row == null || !"Run".contentEquals(((TextView) row.findViewById(R.id.tv_item_watch_dial_name)).getText())) {
                return false;
            }
            Drawable logo = ((ImageView) row.findViewById(R.id.img_item_watch_dial_logo)).getDrawable();
            // The NATIVE graphics mode set on this test lets the downloaded PNG decode into real
            // pixels, so a red corner pixel shows that the uploaded image itself was loaded.
            return logo instanceof BitmapDrawable && ((BitmapDrawable) logo).getBitmap().getPixel(0, 0) == Color.RED;
        });
    }

    @Test
    public void onAJlWatchAMarketFaceGoesToTheWatchThroughTheChipsLibrary() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        host.watch.setChip(19020, "JL");
        byte[] face = new byte[1000];
        Arrays.fill(face, (byte) 9);
        installFromTheMarket(host, face);
        assertArrayEquals(face, host.watch.getFace(0)); // the library sends no face id
    }

    @Test
    public void aFaceSentBeforeTheWatchsStepTimeRunsOutStaysInstalled() throws Exception {
        WatchTestHost host = WatchTestHost.install();
        HttpConfig.APP_HTTP_API = server.start();
        resetService();
        // The watch is connected and given 500 ms to settle before the face page opens.
        host.server.connectWristband(WatchTestHost.MAC);
        WatchTestHost.run(500);
        HttpWatchDialInfoBean face = new HttpWatchDialInfoBean();
        face.setDialId(31);
        Intent intent = new Intent(host.app, WatchDialInfoActivity.class).putExtra("DIAL_INFO", face)
                .putExtra("device_id", WatchTestHost.DEVICE_ID).putExtra("deviceMac", WatchTestHost.MAC);
        WatchDialInfoActivity info = Robolectric.buildActivity(WatchDialInfoActivity.class, intent).setup().get();
        WatchTestHost.run(300);

        BleAir.getBleDevice(WatchTestHost.MAC).onNotify(new byte[]{0x00, 0x07, 0x00, 0x00, 10}); // the next step may take 10 s
        // Running 11000 ms passes the 10 s the watch announced, and the label must still read
        // installed afterwards.
        info.refreshDialProgress(100); // the face is sent at once
        WatchTestHost.run(11000);
        TextView install = info.findViewById(R.id.tv_watch_dial_info_install);
        assertEquals(info.getString(R.string.watch_dial_installed), install.getText().toString());
    }

    /**
     * The market (face "Run", id 31, with a red logo) opened from the watch's home, the face opened
     * and installed; answers the market once the face reads as installed.
     */
    private WatchDialAllActivity installFromTheMarket(WatchTestHost host, byte[] face) throws Exception {
        // The face bytes and a 60 by 60 all-red PNG are uploaded to this server's storage, and
        // their URLs go into the product, so both the download and the logo come from here.
        HttpConfig.APP_HTTP_API = server.start();
        resetService();
        String url = WatchTestHost.upload(server, "oss/dial/run.bin", face);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap red = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        String logo = WatchTestHost.upload(server, "oss/dial/run.png", png.toByteArray());
        Map<String, Object> type = server.put("dialType", Map.of("typeName", "{\"en\":\"Sport\"}"));
        server.put("dialProduct", Map.of("dialTypeId", type.get("id"), "cid", 62, "vid", 1, "pid", 1, "dialId", 31,
                "dialName", "{\"en\":\"Run\"}", "dialUrl", url, "dialLogo", logo, "dialSize", "1"));
        WatchHomeActivity home = Robolectric.buildActivity(WatchHomeActivity.class, host.moduleIntent()).setup().get();
        WatchTestHost.run(3000);
        home.findViewById(R.id.cl_watch_home_dial).performClick();
        WatchDialAllActivity market = Robolectric.buildActivity(WatchDialAllActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        RecyclerView types = market.findViewById(R.id.rv_dial_all);
        // Each call to row() advances 100 ms, so this poll keeps time moving while it waits for
        // the first type's face list to bind its first face.
        ServerHost.await(() -> row(types) != null && row(types).findViewHolderForAdapterPosition(0) != null);
        row(types).findViewHolderForAdapterPosition(0).itemView.performClick();

        WatchTestHost.run(300);
        Intent intent = shadowOf(market).getNextStartedActivity();
        assertEquals(WatchDialInfoActivity.class.getName(), intent.getComponent().getClassName());
        WatchDialInfoActivity info = Robolectric.buildActivity(WatchDialInfoActivity.class, intent).setup().get();
        WatchTestHost.run(300);
        TextView install = info.findViewById(R.id.tv_watch_dial_info_install);
        install.performClick();
        // The two waits run in order: first the install label turns to installed, then the page's
        // result becomes RESULT_OK.
        ServerHost.await(() -> {
            WatchTestHost.run(100);
            return info.getString(R.string.watch_dial_installed).contentEquals(install.getText());
        });
        ServerHost.await(() -> {
            WatchTestHost.run(100);
            return shadowOf(info).getResultCode() == Activity.RESULT_OK; // once the server keeps it as the user's
        });
        shadowOf(market).receiveResult(intent, Activity.RESULT_OK, null); // the face's page closed
        return market;
    }

    /** The list's item view at position, once the screen shows it. */
    private static View at(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        // getGlobalVisibleRect returns false for a view laid out off screen, so a bound but unseen
        // row counts as absent, the same as an unbound position.
        return row == null || !row.itemView.getGlobalVisibleRect(new Rect()) ? null : row.itemView;
    }

    /** The market's first face row, once the screen shows it. */
    private static RecyclerView row(RecyclerView types) {
        // The looper is advanced before each look, so callers that poll this method need no
        // separate run.
        WatchTestHost.run(100);
        View row = at(types, 1);
        return row == null ? null : row.findViewById(R.id.rv_item_watch_dial);
    }

    /**
     * Sets to null, by reflection, every static field of WatchAPIServiceIm whose type is
     * WatchAPIServiceIm. It is called after each change of HttpConfig.APP_HTTP_API, so no instance
     * made under the previous address is left in those fields.
     */
    private static void resetService() throws Exception {
        for (Field f : WatchAPIServiceIm.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == WatchAPIServiceIm.class) {
                f.setAccessible(true);
                f.set(null, null);
            }
        }
    }
}
