/*
 * Fine and coarse location are asked for together, with the location tip shown on a denial.
 */
package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;

/**
 * Location permission (weather of the watch).
 */
public class CheckLocationPermissionUtils extends BasePermissionUtils {

    public CheckLocationPermissionUtils(FragmentActivity activity) {
        super(activity, getPermissions(), activity.getString(R.string.permission_location_tip));
    }

    public CheckLocationPermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_location_tip));
    }

    public static String[] getPermissions() {
        // Both must be granted: if the user allows only approximate location, the base class
        // counts the whole request as denied and calls onPermissionsFail.
        return new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    }

    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }
}
