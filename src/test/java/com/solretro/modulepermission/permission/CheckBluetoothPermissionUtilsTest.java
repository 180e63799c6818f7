/*
 * Drives CheckBluetoothPermissionUtils against Robolectric activities and counts how often the
 * callback passed to checkPermissions runs. Each test opens a fresh activity, goes through prompt
 * to confirm that the BLE permissions were requested and that nothing ran yet, then answers
 * through onRequestPermissionsResult. The third test goes through BluetoothReadyHelper.ready
 * instead and checks that its refusal callback hears of the denial.
 */
package com.solretro.modulepermission.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.normevik.sphygmometer.ble.BluetoothReadyHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import kotlin.Unit;

/**
 * The prompt before a BLE scan: the scan (listener) starts only once the Bluetooth permissions
 * are granted; a refusal shows the tip and starts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckBluetoothPermissionUtilsTest {

    private static final String[] BLE = {Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};

    /**
     * Held in a one-element array so the lambdas can increment it; JUnit 4 builds a new instance
     * for each test method, so every test starts at zero.
     */
    private int[] scans = new int[1];

    /**
     * Shared first half of each flow: asserts the permissions are not yet held, calls
     * checkPermissions, and returns the request Robolectric recorded so the caller can answer it
     * with its request code. It fails if anything but scan and connect was requested or if the
     * callback already ran.
     */
    private ShadowActivity.PermissionsRequest prompt(FragmentActivity activity) {
        assertFalse(CheckBluetoothPermissionUtils.checkPermissionIsOk(activity));
        new CheckBluetoothPermissionUtils(activity).checkPermissions(p -> scans[0]++);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(BLE, request.requestedPermissions);
        assertEquals(0, scans[0]);
        return request;
    }

    @Test
    public void grantedStartsScan() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ShadowActivity.PermissionsRequest request = prompt(activity);
        // checkPermissionIsOk, asserted below, reads the grant made on the application shadow; the
        // result array only answers the pending request.
        shadowOf(activity.getApplication()).grantPermissions(BLE);
        activity.onRequestPermissionsResult(request.requestCode, BLE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertEquals(1, scans[0]);
        assertTrue(CheckBluetoothPermissionUtils.checkPermissionIsOk(activity));
        // already granted: no second prompt, the scan starts at once
        new CheckBluetoothPermissionUtils(activity).checkPermissions(p -> scans[0]++);
        assertEquals(2, scans[0]);
    }

    @Test
    public void deniedStartsNothing() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        ShadowActivity.PermissionsRequest request = prompt(activity);
        activity.onRequestPermissionsResult(request.requestCode, BLE,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertEquals(0, scans[0]);
        assertEquals(activity.getString(com.solretro.modulepermission.R.string.permission_bluetooth_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deniedIsToldToTheBluetoothHelpersCaller() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        int[] denied = new int[1];
        // The three Kotlin function values return Unit; only the third, counted in denied, is
        // checked. Idling the main looper below lets ready reach its permission request.
        BluetoothReadyHelper.Companion.ready(activity, () -> Unit.INSTANCE, () -> Unit.INSTANCE, () -> {
            denied[0]++;
            return Unit.INSTANCE;
        });
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        activity.onRequestPermissionsResult(request.requestCode, BLE,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(1, denied[0]);
    }
}
