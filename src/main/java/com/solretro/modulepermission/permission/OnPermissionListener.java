package com.solretro.modulepermission.permission;

/**
 * Called once every permission that was asked for has been granted, or once one of them is refused.
 */
public interface OnPermissionListener {
    void onPermissionsSuccess(String[] permissions);

    default void onPermissionsFail(String[] permissions) {
    }
}
