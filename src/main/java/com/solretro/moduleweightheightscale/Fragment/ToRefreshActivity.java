/*
 * Callback through which fragments pass an activity result's request code upward.
 */
package com.solretro.moduleweightheightscale.Fragment;

public interface ToRefreshActivity {
    void onEvent(int requestCode, Object data);
}
