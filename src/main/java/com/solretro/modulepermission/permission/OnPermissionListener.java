package com.solretro.modulepermission.permission;

/**
 * Called once every permission that was asked for has been granted.
 */
public interface OnPermissionListener {
    void onPermissionsSuccess(String[] permissions);
}
