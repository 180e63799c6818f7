/*
 * Switches status-bar text between light and dark while letting content draw under the status bar;
 * below API 23 it does nothing.
 */
package com.solretro.moduledatacentersecondary.util

import android.os.Build
import android.view.View
import android.view.Window

/**
 * true时状态栏里面的文字是白色 颜色一般为ffffff
 * @param window Window
 * @param light Boolean
 */
fun setStatusBarContentColor(window: Window, light: Boolean) {
    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23 (M), so older versions are left
    // untouched.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        val decorView = window.decorView
        if (light) {
            //内容延伸到状态栏下方，状态栏文字为白色
            val decorViewVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            // Assigning replaces all earlier visibility flags rather than adding to them.
            decorView.systemUiVisibility = decorViewVisibility
        } else {
            //内容延伸到状态栏下方，状态栏文字为深色
            val decorViewVisibility = (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)
            decorView.systemUiVisibility = decorViewVisibility
        }
    }
}
