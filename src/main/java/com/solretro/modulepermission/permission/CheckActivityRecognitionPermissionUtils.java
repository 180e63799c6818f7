/*
 * Asks for the physical activity permission on Android 10 and later. On older versions the list is
 * empty, so the checks pass and checkPermissions reports success without a dialog.
 */
package com.solretro.modulepermission.permission;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.solretro.modulepermission.R;

/**
 * Physical activity permission, which Google Fit steps need from Android 10.
 */
public class CheckActivityRecognitionPermissionUtils extends BasePermissionUtils {

    public CheckActivityRecognitionPermissionUtils(FragmentActivity activity) {
        super(activity, getPermissions(), activity.getString(R.string.permission_activity_recognition_tip));
    }

    public CheckActivityRecognitionPermissionUtils(Fragment fragment) {
        super(fragment, getPermissions(), fragment.getString(R.string.permission_activity_recognition_tip));
    }

    public static String[] getPermissions() {
        // Q is Android 10, where ACTIVITY_RECOGNITION became a runtime permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return new String[]{Manifest.permission.ACTIVITY_RECOGNITION};
        }
        return new String[0];
    }

    public static boolean checkPermissionIsOk(Context context) {
        return checkPermissionIsOk(context, getPermissions());
    }

    /**
     * Older form of the success listener.
     */
    public interface OnCheckPermissionListener extends OnPermissionListener {
        /**
         * Receives the full permission list on success; a failure falls to the empty default of
         * OnPermissionListener.
         */
        void onHasPermissionListener(String[] permission);

        @Override
        default void onPermissionsSuccess(String[] permissions) {
            onHasPermissionListener(permissions);
        }
    }
}
