/*
 * Each test logs in an account and binds the watch of the test host through the shell's route for
 * cid 62. It then opens the home page with the saved device id and drives it by clicks, item taps
 * and touches sent through the window. State is shared through the database, the preferences, the
 * static API base and the watch object, so login deletes leftover cid 62 devices first. The
 * helpers chain: nameScreen runs the bind screen up to naming, bind saves and returns the home
 * intent, and open starts the home page for a saved device.
 */
package com.solretro.moduleleapwatch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.elink.activity.device.BindDeviceWayUtil;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.elink.MyApplication;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.Dialogs;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.host.Touch;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchTestHost;
import com.solretro.moduleleapwatch.activity.device.BindDeviceWatchActivity;
import com.solretro.moduleleapwatch.activity.device.BindWatchDeviceOkActivity;
import com.solretro.moduleleapwatch.activity.ota.WatchFirmwareUpgradeNewActivity;
import com.solretro.moduleleapwatch.config.WatchBleConfig;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.viewlib.battery.BatteryHorizontalView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * The watch from the shell: bound through the shell's bind route (cid 62), then its home page as
 * the device list opens it: connect, battery, find, remove, help and reset, the rows below the window reached by a
 * swipe, against the stand-in watch and the server stand-in with a logged-in account.
 */
@RunWith(RobolectricTestRunner.class)
public class WatchHomeActivityTest {
    /**
     * Rebuilt by login before every test. Its app, server and watch are what the tests drive and
     * read back.
     */
    private WatchTestHost host;
    /**
     * The logged-in user's sub-user id. Binding must leave exactly this uid on the watch.
     */
    private long subUserId;

    @Before
    public void login() {
        host = WatchTestHost.install();
        // The Bluetooth permissions are granted up front, so the bind and connect paths find them
        // already granted.
        shadowOf(host.app).grantPermissions(CheckBluetoothPermissionUtils.getPermissions());
        // Devices with cid 62 left by an earlier test are deleted, because later checks read
        // findDevice(62).get(0) and test isEmpty on that list.
        for (Device left : DBHelper.getInstance().findDevice(62)) {
            DBHelper.getInstance().deleteDevice(left);
        }
        ShellAccount.register();
        User user = DBHelper.getInstance().findUserMain(); // its profile as the first log-in sets it
        // Sex, birthday, height, weight and both units are filled in and written back with
        // updateUser before any bind runs.
        user.setSex(1);
        user.setBirthday("1990-01-01");
        user.setHeight("170");
        user.setHeightUnit("0");
        user.setWeight("60");
        user.setWeightUnit("0");
        DBHelper.getInstance().updateUser(user);
        // Read after updateUser, from the same main user the bind is expected to write onto the
        // watch.
        subUserId = user.getSubUserId();
        // A uid of -1 is the unbound value. nameScreen checks that binding changes it to
        // subUserId, and the remove test checks that it goes back to -1.
        host.watch.setBoundUid(-1);
    }

    /** Binds the stand-in watch as the shell's add list does; returns the home page's intent. */
    private Intent bind() {
        // The next button on the name screen saves the device through the server.
        BindWatchDeviceOkActivity named = nameScreen();
        named.findViewById(R.id.tv_add_device_next).performClick();
        // This blocks until a cid 62 row exists, so the save is finished before time is advanced.
        ServerHost.await(() -> !DBHelper.getInstance().findDevice(62).isEmpty());
        // The extra 1.5 s lets the name screen start the home page, which is then read back as its
        // next started activity.
        WatchTestHost.run(1500);
        return shadowOf(named).getNextStartedActivity();
    }

    /** The shell's add list up to the screen that names the bound watch. */
    private BindWatchDeviceOkActivity nameScreen() {
        // A scan result holding the watch's cid, vid, pid and MAC, in the form the add list keeps
        // it.
        ScanDevicesBean found = new ScanDevicesBean();
        found.setType(62);
        found.setVid(1);
        found.setPid(1);
        found.setMac(WatchTestHost.MAC);
        // getConnectWay chooses the screen for this scan result. The extras added are the ones the
        // bind screen reads, and the next line checks that it chose BindDeviceWatchActivity.
        Intent intent = BindDeviceWayUtil.getConnectWay(true, host.app, found).putExtra("deviceCid", 62)
                .putExtra("deviceMac", WatchTestHost.MAC).putExtra("deviceVid", 1).putExtra("devicePid", 1).putExtra("device_name", "Watch");
        assertEquals(BindDeviceWatchActivity.class.getName(), intent.getComponent().getClassName());
        BindDeviceWatchActivity binding = Robolectric.buildActivity(BindDeviceWatchActivity.class, intent).setup().get();
        // After one second the watch must carry the logged-in sub-user id, and the bind screen
        // must have started the name screen.
        WatchTestHost.run(1000);
        assertEquals(subUserId, host.watch.getBoundUid());
        Intent ok = shadowOf(binding).getNextStartedActivity();
        BindWatchDeviceOkActivity named = Robolectric.buildActivity(BindWatchDeviceOkActivity.class, ok).setup().get();
        WatchTestHost.run(200);
        return named;
    }

    /** The watch's home page, opened as the shell opens a device (AppStart.startModuleActivity). */
    private WatchHomeActivity open(Device device) {
        // Only device_id and device_name are passed. The id must belong to a device row saved by
        // bind.
        Intent shell = new Intent().setClassName(host.app, WatchHomeActivity.class.getName())
                .putExtra("device_id", device.getDeviceId()).putExtra("device_name", "Watch");
        return Robolectric.buildActivity(WatchHomeActivity.class, shell).setup().get();
    }

    @Test
    public void bindingSavesTheWatchAndOpensItsHomePage() {
        Intent home = bind();
        Device saved = DBHelper.getInstance().findDevice(62).get(0);
        assertEquals(WatchTestHost.MAC, saved.getMac());
        assertEquals(62, (int) saved.getType());
        assertTrue(saved.getDeviceId() > 0);
        assertEquals(WatchHomeActivity.class.getName(), home.getComponent().getClassName());
        // The home intent carries the id of the row just saved, so the home page opens on that
        // device.
        assertEquals(saved.getDeviceId().longValue(), home.getLongExtra("device_id", 0));
        // The bound MAC is also stored in the watch preferences, and removing the device clears it
        // again.
        assertEquals(WatchTestHost.MAC, SPWatch.getInstance().getDeviceMac());
    }

    @Test
    public void aBindAnsweredWithoutTheDeviceLeavesTheNameScreenOpen() throws Exception {
        // A local server on a free port (port 0) answers every path with code 200 and no data. The
        // save request therefore gets an answer but no device.
        HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        empty.createContext("/", x -> { // code 200 and no data
            byte[] body = "{\"code\":200}".getBytes(StandardCharsets.UTF_8);
            x.sendResponseHeaders(200, body.length);
            x.getResponseBody().write(body);
            x.close();
        });
        empty.start();
        // HttpConfig.APP_HTTP_API is static, so its value is kept here and restored in finally.
        // Otherwise later tests would be sent to the stopped server.
        String base = HttpConfig.APP_HTTP_API;
        try {
            // The name screen is reached against the usual server. Only the save that follows the
            // next click goes to the empty one.
            BindWatchDeviceOkActivity named = nameScreen();
            HttpConfig.APP_HTTP_API = "http://127.0.0.1:" + empty.getAddress().getPort() + "/";
            // Called after the base changes, and again in finally after it is restored, so that
            // each click's request uses the current address.
            ServerHost.forgetClients();
            named.findViewById(R.id.tv_add_device_next).performClick();
            // run(0) lets the click's posted work start, so the loading dialog exists before the
            // wait below looks for it to close.
            WatchTestHost.run(0);
            // The loading dialog closing marks that the empty answer has been handled.
            ServerHost.await(() -> named.getSupportFragmentManager().findFragmentByTag("LoadingIosDialogFragment") == null);
            WatchTestHost.run(1500);
            // With no data in the answer, no home page opens and no cid 62 device is saved.
            assertNull(shadowOf(named).getNextStartedActivity());
            assertTrue(DBHelper.getInstance().findDevice(62).isEmpty());
        } finally {
            HttpConfig.APP_HTTP_API = base;
            ServerHost.forgetClients();
            empty.stop(0);
        }
    }

    @Test
    public void theNameScreenGivenAnotherWatchNamesThatWatch() {
        Intent first = new Intent().setClassName(host.app, BindWatchDeviceOkActivity.class.getName())
                .putExtra("deviceCid", 62).putExtra("deviceMac", WatchTestHost.MAC).putExtra("device_name", "Watch");
        ActivityController<BindWatchDeviceOkActivity> named = Robolectric.buildActivity(BindWatchDeviceOkActivity.class, first).setup();
        // newIntent gives the open name screen a second MAC. The name shown becomes "Watch" plus
        // the MAC's last four hex digits without the colon, so AC:00:00:00:3E:63 gives Watch3E63.
        named.newIntent(new Intent(first).putExtra("deviceMac", "AC:00:00:00:3E:63"));
        assertEquals("Watch3E63", ((MyTextHintImage) named.get().findViewById(R.id.ll_bind_device_name)).getText());
    }

    @Test
    public void withTheWatchLowOnBatteryTheFirmwareRowWarnsAndOpensNoUpgrade() {
        Device device = DBHelper.getInstance().findDevice(bind().getLongExtra("device_id", 0));
        // The battery is set to 10 before the home opens, so the level the home page reads is
        // already low.
        host.watch.setBattery(10);
        WatchHomeActivity home = open(device);
        WatchTestHost.run(3000);
        // Activities started while the page opened are dropped, so the check below sees only what
        // the firmware row starts.
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.ll_watch_firmware_upgrade).performClick();
        WatchTestHost.run(3000);
        // No upgrade screen starts. The low-battery tip is looked up among the shown dialogs by
        // its text instead.
        assertNull(shadowOf(home).getNextStartedActivity());
        Dialogs.withText(home.getSupportFragmentManager(), home.getString(R.string.watch_ota_low_battery_tips));
    }

    @Test
    public void reopenedForAnotherWatchTheHomeTakesItsDeviceId() {
        Device device = DBHelper.getInstance().findDevice(bind().getLongExtra("device_id", 0));
        WatchHomeActivity home = open(device);
        WatchTestHost.run(3000);
        // A second cid 62 device, with the next id and another MAC, is added straight to the
        // database without binding.
        Device other = new Device();
        other.setDeviceId(device.getDeviceId() + 1);
        other.setMac("AC:00:00:00:3E:63");
        other.setType(62);
        other.setVid(1);
        other.setPid(1);
        DBHelper.getInstance().addDevice(other);

        // The new id is delivered by calling onNewIntent directly. The help page started
        // afterwards must carry this new id, not the first one.
        home.onNewIntent(new Intent(home, WatchHomeActivity.class).putExtra("device_id", other.getDeviceId()).putExtra("device_name", "Watch"));
        WatchTestHost.run(1000);
        shadowOf(home).clearNextStartedActivities();
        home.onItemClickFunction(positionOf(home, home.findViewById(R.id.rv_watch_home_function), R.string.watch_help));
        assertEquals(other.getDeviceId().longValue(), shadowOf(home).getNextStartedActivity().getLongExtra("device_id", 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void homePageConnectsShowsBatteryFindsAndRemovesTheWatch() {
        Device device = DBHelper.getInstance().findDevice(bind().getLongExtra("device_id", 0));
        // A level of 64 is set before opening, and the battery view must show exactly this value.
        host.watch.setBattery(64);
        WatchHomeActivity home = open(device);
        WatchTestHost.run(3000);

        assertEquals(home.getString(R.string.watch_connected), ((TextView) home.findViewById(R.id.tv_watch_home_connect_status)).getText().toString());
        BatteryHorizontalView battery = home.findViewById(R.id.view_watch_home_power);
        assertEquals(View.VISIBLE, battery.getVisibility());
        assertEquals(64, (int) battery.getBattery());

        RecyclerView functions = home.findViewById(R.id.rv_watch_home_function);
        // A height above zero shows that the battery row left the function list with room in the
        // layout.
        assertTrue("the battery leaves the functions on screen", functions.getHeight() > 0);
        home.onItemClickFunction(positionOf(home, functions, R.string.watch_find_watch));
        WatchTestHost.run(100);
        // After the find row is tapped, the watch has recorded a setting under 0x19. Any recorded
        // value passes.
        assertNotNull(host.watch.getSetting(0x19));

        home.findViewById(R.id.ll_watch_remove_device).performClick();
        WatchTestHost.run(100);
        // Tapping the remove row shows a confirm dialog, which is found by its text. Its confirm
        // button is then tapped.
        DialogFragment confirm = Dialogs.withText(home.getSupportFragmentManager(), home.getString(R.string.watch_remove_device));
        Dialogs.text(confirm.getView(), home.getString(R.string.watch_btn_title_confirm)).performClick();
        // This waits until the device row is gone from the database. Removal must also set the
        // watch's uid back to -1 and empty the stored MAC.
        ServerHost.await(() -> DBHelper.getInstance().findDevice(device.getDeviceId()) == null);
        assertEquals(-1, host.watch.getBoundUid());
        assertEquals("", SPWatch.getInstance().getDeviceMac());
    }

    @Test
    public void helpOpensTheHelpPageAndResetClearsTheWatchAndRemovesIt() {
        Device device = DBHelper.getInstance().findDevice(bind().getLongExtra("device_id", 0));
        WatchHomeActivity home = open(device);
        WatchTestHost.run(3000);

        home.onItemClickFunction(positionOf(home, home.findViewById(R.id.rv_watch_home_function), R.string.watch_help));
        Intent help = shadowOf(home).getNextStartedActivity();
        // Building the web activity from the started intent lets the test read the URL its WebView
        // loaded: the help URL with the app's web language code appended.
        WatchWebViewActivity page = Robolectric.buildActivity(WatchWebViewActivity.class, help).setup().get();
        WebView web = page.findViewById(R.id.web_public_web);
        assertEquals(WatchBleConfig.WATCH_HELP_URL + LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()), shadowOf(web).getLastLoadedUrl());

        home.findViewById(R.id.ll_watch_reset).performClick();
        WatchTestHost.run(100);
        // Reset uses the same kind of confirm dialog as remove. Besides deleting the device row,
        // it leaves a setting under 0x1B on the watch.
        DialogFragment confirm = Dialogs.withText(home.getSupportFragmentManager(), home.getString(R.string.watch_reset));
        Dialogs.text(confirm.getView(), home.getString(R.string.watch_btn_title_confirm)).performClick();
        ServerHost.await(() -> DBHelper.getInstance().findDevice(device.getDeviceId()) == null);
        assertNotNull(host.watch.getSetting(0x1B));
    }

    @Test
    public void theHelpPageIsAskedForInTheAppsLanguage() {
        SP.getInstance().setIsAgreePolicy(true);
        MyApplication.getInstance().init(); // as the launcher does once the policy is accepted: the help page's address
        Device device = DBHelper.getInstance().findDevice(bind().getLongExtra("device_id", 0));
        WatchHomeActivity home = open(device);
        WatchTestHost.run(3000);

        home.onItemClickFunction(positionOf(home, home.findViewById(R.id.rv_watch_home_function), R.string.watch_help));
        String url = shadowOf(home).getNextStartedActivity().getStringExtra("url");
        // Only the path and the lang query are checked, because the host part comes from the init
        // above.
        assertTrue(url, url.endsWith("/web/watch_help.html?lang=" + LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId())));
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void aSwipeUpBringsTheFirmwareRowOnScreenAndATouchOnItOpensTheFirmwareScreen() {
        ServerHost.put("dialProduct", Map.of("cid", 62, "vid", 1, "pid", 1, "dialName", "{\"en\":\"Run\"}")); // a face of the market on the home
        // The dial product must be put on the server before binding and opening, so the home page
        // can load it as it starts.
        Device device = DBHelper.getInstance().findDevice(bind().getLongExtra("device_id", 0));
        WatchHomeActivity home = open(device);
        WatchTestHost.run(3000);
        ServerHost.settle(); // the faces shown
        WatchTestHost.run(100);
        View window = home.getWindow().getDecorView();
        View row = home.findViewById(R.id.ll_watch_firmware_upgrade);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The firmware row begins at or below the window's bottom edge, so only a scroll can bring
        // it into view.
        assertTrue("below the window before the swipe", at[1] >= window.getHeight());

        // The swipe runs down the window's middle from 80% to 20% of its height. A 720dp window at
        // xhdpi is 1440 px tall, so the swipe goes from y 1152 to y 288.
        float x = window.getWidth() / 2f, from = window.getHeight() * 0.8f, to = window.getHeight() * 0.2f;
        long down = SystemClock.uptimeMillis();
        touch(window, down, MotionEvent.ACTION_DOWN, x, from, 0);
        // Ten moves 20 ms apart each cover a tenth of the distance. The first lands at 1152 - 86.4
        // = 1065.6 and the tenth at 288, before the up at 220 ms.
        for (int i = 1; i <= 10; i++) {
            touch(window, down, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, i * 20);
        }
        touch(window, down, MotionEvent.ACTION_UP, x, to, 220);
        // A second passes so the scroll can finish before the row's position is read again.
        WatchTestHost.run(1000);

        row.getLocationInWindow(at);
        // The whole row must lie inside the window, so the tap at its vertical middle lands on the
        // row.
        assertTrue("on screen after the swipe", row.getHeight() > 0 && at[1] >= 0 && at[1] + row.getHeight() <= window.getHeight());
        shadowOf(home).clearNextStartedActivities(); // the permission request the page made as it opened
        // The tap is sent through the window at the swipe's x and the row's centre in window
        // coordinates, so the click goes through real touch handling.
        Touch.tap(window, x, at[1] + row.getHeight() / 2f);
        WatchTestHost.run(500);
        assertEquals(WatchFirmwareUpgradeNewActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void withTheWatchAwayTheHomeSettlesOnReconnectAndATouchOnItLinksTheWatchBack() {
        Device device = DBHelper.getInstance().findDevice(bind().getLongExtra("device_id", 0));
        // The link is dropped and the watch taken off the air before the home opens, so every scan
        // the page runs comes back empty.
        BleAir.disconnect(WatchTestHost.MAC);
        BleAir.remove(host.watch); // out of range
        WatchHomeActivity home = open(device);
        WatchTestHost.run(5 * 12000 + 1000); // five scans of 12 s find nothing
        TextView reconnect = home.findViewById(R.id.tv_watch_home_reconnect);
        // Once the scans fail, the page shows the reconnect text and the not-connected status.
        assertEquals(View.VISIBLE, reconnect.getVisibility());
        assertEquals(home.getString(R.string.watch_reconnect), reconnect.getText().toString());
        assertEquals(home.getString(R.string.watch_not_connected), ((TextView) home.findViewById(R.id.tv_watch_home_connect_status)).getText().toString());

        BleAir.add(host.watch); // back in range
        View window = home.getWindow().getDecorView();
        int[] at = new int[2];
        reconnect.getLocationInWindow(at);
        // The reconnect text must lie fully inside the window, so a tap at its centre can reach
        // it.
        assertTrue("on screen", reconnect.getHeight() > 0 && at[1] >= 0 && at[1] + reconnect.getHeight() <= window.getHeight());
        float x = at[0] + reconnect.getWidth() / 2f, y = at[1] + reconnect.getHeight() / 2f;
        Touch.tap(window, x, y);
        WatchTestHost.run(3000);
        // Within three seconds of the tap the link must be up again, and the status must read
        // connected.
        assertTrue(BleAir.isConnected(WatchTestHost.MAC));
        assertEquals(home.getString(R.string.watch_connected), ((TextView) home.findViewById(R.id.tv_watch_home_connect_status)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp-xhdpi")
    public void theLinkDroppedAndTheWatchBackInRangeTheHomeLinksItAgain() {
        Device device = DBHelper.getInstance().findDevice(bind().getLongExtra("device_id", 0));
        WatchHomeActivity home = open(device);
        WatchTestHost.run(3000);
        TextView status = home.findViewById(R.id.tv_watch_home_connect_status);
        assertEquals(home.getString(R.string.watch_connected), status.getText().toString());

        BleAir.disconnect(WatchTestHost.MAC);
        BleAir.remove(host.watch); // out of range
        WatchTestHost.run(1000);
        // Checked by prefix, because the not-connecting text may be followed by more.
        assertTrue(status.getText().toString().startsWith(home.getString(R.string.watch_not_connecting)));
        BleAir.add(host.watch); // back in range
        WatchTestHost.run(12000 + 3000); // the scan running ends and the next one finds it
        assertTrue(BleAir.isConnected(WatchTestHost.MAC));
        assertEquals(home.getString(R.string.watch_connected), status.getText().toString());
    }

    /** One finger event through the window's view tree, t ms after the finger went down. */
    private static void touch(View window, long down, int action, float x, float y, long t) {
        // MotionEvent.obtain takes the down time and the event time, so every event in a gesture
        // shares down and differs by t. A meta state of 0 means no modifier keys.
        window.dispatchTouchEvent(MotionEvent.obtain(down, down + t, action, x, y, 0));
    }

    /**
     * Lays the list out so its rows get view holders, then returns the first position whose item
     * view holds the title text. A title absent from the bound rows fails with an AssertionError
     * that names it.
     */
    private static int positionOf(WatchHomeActivity home, RecyclerView list, int title) {
        // findViewHolderForAdapterPosition returns null for rows with no bound holder. The list is
        // therefore measured and laid out at 1080 by 1920 px first, whatever size it has in the
        // activity.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && Dialogs.text(holder.itemView, home.getString(title)) != null) {
                return i;
            }
        }
        throw new AssertionError("no " + home.getString(title));
    }
}
