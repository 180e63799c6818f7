/*
 * Camera permission with its own tip. The list is the single CAMERA entry on every Android
 * version, and the static check tells whether a request is needed before the helper is built.
 */
package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;

/**
 * Camera permission, for photos and the QR scanner.
 */
public class CheckCameraPermissionUtils extends BasePermissionUtils {

    /**
     * The tip text is read here, when the helper is built, not when the denial happens.
     */
    public CheckCameraPermissionUtils(FragmentActivity activity) {
        super(activity, getPermissions(), activity.getString(R.string.permission_camera_tip));
    }

    public CheckCameraPermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_camera_tip));
    }

    public static String[] getPermissions() {
        return new String[]{Manifest.permission.CAMERA};
    }

    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }
}
