/*
 * Wraps the base request for a list and tip chosen by the caller; a null or empty tip means a
 * denial shows no toast.
 */
package com.solretro.modulepermission.permission;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Any list of permissions, with the tip shown when they are refused.
 */
public class CheckPermissionUtils extends BasePermissionUtils {

    public CheckPermissionUtils(FragmentActivity activity, String[] permissions, String tip) {
        super(activity, permissions, tip);
    }

    public CheckPermissionUtils(Fragment fragment, String[] permissions, String tip) {
        super(fragment, permissions, tip);
    }

    /**
     * Does the same as checkPermissions, under another name.
     */
    public void requestPermission(OnPermissionListener listener) {
        checkPermissions(listener);
    }
}
