/*
 * Tests MainActivity itself: the bottom navigation and tab switching, recreation, and the tab
 * chosen by the launch intent. It also covers finishing on the log-out broadcast, and sending a
 * device's shortcut or notification to that device's module screen. The Before method registers a
 * fresh account before every test, and ServerHost is started once for the class, so each screen
 * opens logged in. Robolectric records started activities, and the tests read them back with
 * getNextStartedActivity.
 */
package com.normevik.elink.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ShortcutManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.ActivityConfig;
import com.normevik.modulebase.config.BroadcastConfig;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The main screen: its four tabs, the tab asked for by the intent, a device's shortcut or notification, and leaving on log-out. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /** The main screen opens after a log-in: its download of the account's data goes to that account. */
    @Before
    public void logIn() {
        ShellAccount.register();
    }

    @Test
    public void theMainScreenShowsItsTabsAndSwitchesBetweenThem() {
        // Built with no extra, the activity must open on the home tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationView tabs = main.findViewById(R.id.bnv_main);

        assertEquals(4, tabs.getMenu().size());
        assertEquals(main.getString(R.string.main_tab_device), tabs.getMenu().getItem(0).getTitle().toString());
        assertEquals(MainActivity.TAB_HOME, main.getCurrentTab());

        // Selecting the me item must change the current tab and make the fragment tagged with
        // MeFragment's class name visible.
        tabs.setSelectedItemId(R.id.main_tab_me);
        assertEquals(MainActivity.TAB_ME, main.getCurrentTab());
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("com.normevik.elink.activity.main.MeFragment").isVisible());
    }

    @Test
    public void aRestoredMainScreenShowsOneCopyOfItsTab() {
        // After switching to me, recreate() runs the save and restore cycle. The restored fragment
        // manager must then show exactly one fragment.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.bnv_main)).setSelectedItemId(R.id.main_tab_me);
        MainActivity main = controller.recreate().get();
        ShadowLooper.idleMainLooper();

        int visible = 0;
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            visible += f.isVisible() ? 1 : 0;
        }
        assertEquals(1, visible);
    }

    @Test
    public void theIntentChoosesTheTabAndLogOutClosesTheMainScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(ActivityConfig.SHOW_MAIN_FRAGMENT, MainActivity.TAB_DATA);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertEquals(MainActivity.TAB_DATA, main.getCurrentTab());

        // LocalBroadcastManager delivers on the main looper, so the looper is drained before
        // isFinishing is checked.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(BroadcastConfig.APP_LOGIN_OUT));
        ShadowLooper.idleMainLooper();

        assertTrue(main.isFinishing());
    }

    @Test
    public void aDevicesShortcutAndNotificationOpenItsModule() {
        Application app = RuntimeEnvironment.getApplication();
        // The device is stored under id 1402, the id the shortcut below is created for.
        Device device = new Device();
        device.setDeviceId(1402L);
        device.setDeviceName("Scale");
        device.setMac("AA:BB:CC:00:14:02");
        device.setType(14);
        DBHelper.getInstance().addDevice(device);
        // The module screen this device must open, both from the shortcut and from the
        // notification.
        String module = "cn.net.zalvotia.modulebodyfatscale.Activity.BodyFatMainActivity";

        // the module's "add to desktop", then the shortcut tapped
        com.normevik.modulebase.utils.AppStart.createShortCut(app, null, 1402L, 14, R.mipmap.ic_launcher, "Scale");
        // Robolectric's ShortcutManager keeps the pinned shortcut. Its intent launches
        // MainActivity as tapping the icon would.
        Intent shortcut = app.getSystemService(ShortcutManager.class).getPinnedShortcuts().get(0).getIntent();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, shortcut).setup();
        // The first activity MainActivity starts must be the module, with the shortcut's device
        // id.
        Intent opened = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(module, opened.getComponent().getClassName());
        assertEquals(1402L, opened.getLongExtra("device_id", 0));

        // a device's notification tapped while the main screen is open
        com.normevik.modulebase.utils.AppStart.showNotification(app, "Scale", "Weighed", R.mipmap.ic_launcher, 1402L);
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        // Unwraps the notification's PendingIntent to its saved intent and hands it to the running
        // activity as a new intent, as a tap would.
        main.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        assertEquals(module, shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
    }
}
