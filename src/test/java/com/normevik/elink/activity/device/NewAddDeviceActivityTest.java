/*
 * Exercises the add-device screens against a simulated BLE environment where a device with a known
 * cid is advertising. Each test first registers an account, installs the BLE host and grants the
 * Bluetooth permissions, so scans run without a permission prompt. The scanned path taps the auto
 * list row, and the manual path picks a type from a second list, then confirms on its scan screen.
 * The helper next steps the looper and repeats an action each round until a screen starts; tap
 * lays out a list and clicks the row whose view tree holds the given text.
 */
package com.normevik.elink.activity.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.bluetoothlib.BleHost;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.standin.StandInDevice;
import com.normevik.elink.R;
import com.normevik.elink.ShellAccount;
import com.normevik.elink.host.ServerHost;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * Adding a device: the add screen lists the devices its BLE scan finds, and one opens its bind screen; a type
 * picked by hand opens that type's scan, which finds the stand-in device and opens its bind screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NewAddDeviceActivityTest {
    /**
     * Set anew before each test, so every test looks up the advertising device again after the
     * host is installed.
     */
    private StandInDevice scale;

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    @Before
    public void air() {
        Application app = RuntimeEnvironment.getApplication();
        ShellAccount.register();
        BleHost.install(app);
        shadowOf(app).grantPermissions(CheckBluetoothPermissionUtils.getPermissions());
        // The cid is what the bind screens later get through the scan, and its MAC is what the
        // tests expect in the intent.
        scale = BleAir.findByCid(0x0E);
    }

    /**
     * Depth-first search that matches only a TextView whose whole text equals the given text;
     * prefixes do not count.
     */
    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs the screen (its scan and timers on the main looper's clock) until it opens the next one. */
    private static Intent next(Activity activity, Runnable each) throws InterruptedException {
        for (int i = 0; i < 100 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            // The action runs after each looper step because the list only has the row once the
            // scan has reported the device; an earlier tap finds nothing.
            each.run();
            Thread.sleep(5);
        }
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    /** Taps the row or cell showing this text, once the list has it. */
    private static void tap(RecyclerView list, String text) {
        // A RecyclerView creates no child views until it is measured and laid out; the 4000-pixel
        // height leaves room for many rows at once. Only rows that fit are searched, and no match
        // does nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
    }

    @Test
    public void aScannedDeviceOpensItsBindScreen() throws InterruptedException {
        NewAddDeviceActivity screen = Robolectric.buildActivity(NewAddDeviceActivity.class).setup().get();
        RecyclerView found = screen.findViewById(R.id.rv_auto);
        // the list shows the name's first line and the end of the MAC
        String name = DeviceTypeUtils.getDeviceBindName(screen, scale.getCid()).split("\n")[0] + scale.getMac().substring(12).replace(":", "");

        Intent bind = next(screen, () -> tap(found, name));

        assertEquals(BindDeviceNewActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(scale.getMac(), bind.getStringExtra("deviceMac"));
    }

    @Test
    public void aTypePickedByHandIsScannedForAndOpensItsBindScreen() throws InterruptedException {
        NewAddDeviceActivity screen = Robolectric.buildActivity(NewAddDeviceActivity.class).setup().get();
        tap(screen.findViewById(R.id.rv_manual), DeviceTypeUtils.getDeviceBindName(screen, scale.getCid()).split("\n")[0]);
        // Tapping a manual type starts the scan screen at once, without the looper, so get is used
        // directly.
        Intent scan = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScanDeviceActivity.class.getName(), scan.getComponent().getClassName());

        ScanDeviceActivity scanning = Robolectric.buildActivity(ScanDeviceActivity.class, scan).setup().get();
        View ok = scanning.findViewById(R.id.bt_ok);
        // The confirm button is clicked every round until the scan has found the device and the
        // screen moves on.
        Intent bind = next(scanning, ok::performClick);

        assertEquals(BindDeviceNewActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(scale.getMac(), bind.getStringExtra("deviceMac"));
    }

    /** The scan list's view made again while the list itself stays (detached and attached): it still shows what the scan finds. */
    @Test
    public void aScanListWhoseViewIsMadeAgainShowsTheFoundDevices() {
        Intent scan = new Intent(RuntimeEnvironment.getApplication(), ScanDeviceActivity.class).putExtra("deviceCid", scale.getCid());
        // The list fragment sits in the scan screen's frameLayout container.
        FragmentManager fragments = Robolectric.buildActivity(ScanDeviceActivity.class, scan).setup().get().getSupportFragmentManager();
        Fragment list = fragments.findFragmentById(R.id.frameLayout);
        // Detach and then attach destroy and recreate the fragment's view while keeping the
        // fragment, and commitNow applies each at once.
        fragments.beginTransaction().detach(list).commitNow();
        fragments.beginTransaction().attach(list).commitNow();
        RecyclerView found = list.getView().findViewById(R.id.img_scan_device_list);
        // The loop waits up to 100 rounds of 100 ms looper time for the new view's adapter to
        // receive the scan result.
        for (int i = 0; i < 100 && (found.getAdapter() == null || found.getAdapter().getItemCount() == 0); i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        assertNotNull(found.getAdapter());
        // Exactly one device is advertising, so the recreated list must show exactly that one.
        assertEquals(1, found.getAdapter().getItemCount());
    }
}
