/*
 * Picture-reading permission that follows the Android version: READ_MEDIA_IMAGES from Android 13,
 * and the read and write external storage pair before that, all with the storage tip.
 */
package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;

/**
 * Reading pictures: media images from Android 13, external storage before.
 */
public class CheckStoragePermissionUtils extends BasePermissionUtils {

    public CheckStoragePermissionUtils(FragmentActivity activity) {
        super(activity, getPermissions(), activity.getString(R.string.permission_storage_tip));
    }

    public CheckStoragePermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_storage_tip));
    }

    public static String[] getPermissions() {
        // TIRAMISU is Android 13, where image access has its own media permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        }
        // Both must be granted for success; refusing only the write permission counts as a denial.
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }
}
