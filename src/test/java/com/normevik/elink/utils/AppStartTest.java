package com.normevik.elink.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.host.ServerHost;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A saved device opens its module's entry screen by its cid; a cid with no module in the app says so. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /** The main screen opens after a log-in: its calls to the server go with that account. */
    @Before
    public void logIn() {
        ShellAccount.register();
    }

    @Test
    public void aDeviceOpensItsModuleByCidAndAnUnknownCidIsRefused() {
        // setup() drives the activity through create, start and resume, so main is a running
        // screen that can start activities and show toasts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Device device = new Device();
        device.setDeviceId(2802L);
        device.setDeviceName("Glucose");
        device.setMac("AA:BB:CC:00:28:02");
        device.setType(28);
        DBHelper.getInstance().addDevice(device);
        // The device is read back so that the call below uses the values the database stored, not
        // the object built above.
        Device saved = DBHelper.getInstance().findDevice(2802L);

        // The device type, 28, is the cid here; the expected extras are the saved id 2802 and the
        // name "Glucose".
        AppStart.startModuleActivity(main, saved.getType(), saved.getDeviceId(), saved.getDeviceName());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("zalvotia.net.modulebloodglucose.Activity.BloodGlucoseMainActivity", opened.getComponent().getClassName());
        assertEquals(2802L, opened.getLongExtra("device_id", 0));
        assertEquals("Glucose", opened.getStringExtra("device_name"));

        // Cid 12 has no module, so no intent may be queued; the toast text is compared with the
        // string resource, not a literal.
        AppStart.startModuleActivity(main, 12, 1L, "Remote");
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(main.getString(R.string.cant_find_module), ShadowToast.getTextOfLatestToast());
    }
}
