package com.solretro.modulepermission.permission;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.location.LocationManager;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;

/**
 * Bluetooth permissions before a BLE scan: scan and connect from Android 12, location before.
 */
public class CheckBluetoothPermissionUtils extends BasePermissionUtils {

    public static final int REQUEST_ENABLE_BLUETOOTH = 0x1A2;

    public CheckBluetoothPermissionUtils(FragmentActivity activity) {
        super(activity, getPermissions(), activity.getString(R.string.permission_bluetooth_tip));
    }

    public CheckBluetoothPermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_bluetooth_tip));
    }

    public static String[] getPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return new String[]{Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
        }
        // before Android 12 a BLE scan finds nothing without location permission
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }

    /**
     * @return true when the phone has a Bluetooth adapter and it is on
     */
    public static boolean hasBluetooth() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }

    /**
     * Asks the system to turn Bluetooth on.
     */
    @SuppressLint("MissingPermission")
    public static void requestBluetooth(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        try {
            activity.startActivityForResult(intent, REQUEST_ENABLE_BLUETOOTH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return true when location services are on (a BLE scan before Android 12 needs them)
     */
    public static boolean isLocServiceEnable(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return true;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return false;
        }
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER) || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Older form of the success listener.
     */
    public interface OnCheckPermissionsBackListener extends OnPermissionListener {
        void checkOk(String[] permissions);

        @Override
        default void onPermissionsSuccess(String[] permissions) {
            checkOk(permissions);
        }
    }
}
