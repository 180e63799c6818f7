/*
 * Callback that lets code request a UI refresh.
 */
package com.normevik.moduleropeskipping.Utils;

public interface DataListener {
    void onNeedRefreshUI();
}
