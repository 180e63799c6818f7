/*
 * Adjusts the status bar through the window: its background color, whether its icons are dark, and
 * pushing views down by its height on full-screen pages. The height comes from the system
 * dimension resource.
 */
package com.normevik.elink.utils;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏: 颜色, 文字颜色, 沉浸式页面的控件下移状态栏高度
 */
public class ScreenUtil {

    public static int getStatusBarHeight(Resources resources) {
        // Gives 0 when the platform has no such resource, so callers then add no offset.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /**
     * 控件的上边距加上状态栏的高度
     */
    public static void setViewTopMargin(View view) {
        // Views whose layout params carry no margins are left untouched.
        if (view == null || !(view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Adds to the current margin, so calling it twice on one view shifts it twice.
        params.topMargin += getStatusBarHeight(view.getResources());
        view.setLayoutParams(params);
    }

    /**
     * 状态栏颜色
     */
    public static void changeBar(Window window, int color) {
        // The translucent flag is cleared and bar background drawing enabled, as the platform
        // requires for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * @param white true: 浅色状态栏 (深色文字), false: 深色状态栏 (白色文字)
     */
    public static void setWhiteStateBar(Window window, boolean white) {
        View decor = window.getDecorView();
        // Reads the current flags and changes only the light-status-bar bit, so other system UI
        // flags are kept.
        int flags = decor.getSystemUiVisibility();
        if (white) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }
}
