/*
 * Camera and picture-reading permissions are asked for in one request, built by joining the two
 * single-purpose lists, so that one request and one tip cover both.
 */
package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;

/**
 * Camera and pictures together, for taking a photo that is stored in the gallery.
 */
public class CheckCameraAndStoragePermissionUtils extends BasePermissionUtils {

    public CheckCameraAndStoragePermissionUtils(FragmentActivity activity) {
        super(activity, getPermissions(), activity.getString(R.string.permission_camera_storage_tip));
    }

    public CheckCameraAndStoragePermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_camera_storage_tip));
    }

    /**
     * Builds a new array on each call.
     */
    public static String[] getPermissions() {
        String[] camera = CheckCameraPermissionUtils.getPermissions();
        String[] storage = CheckStoragePermissionUtils.getPermissions();
        // Camera comes first, then storage: on Android 13 and later the result is CAMERA,
        // READ_MEDIA_IMAGES; before that it is CAMERA, READ_EXTERNAL_STORAGE,
        // WRITE_EXTERNAL_STORAGE.
        String[] all = new String[camera.length + storage.length];
        System.arraycopy(camera, 0, all, 0, camera.length);
        System.arraycopy(storage, 0, all, camera.length, storage.length);
        return all;
    }

    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }
}
