/*
 * Helpers for density conversion, status bar height and the status bar text colour, used by
 * immersive pages. setViewTopMargin pushes a view below the status bar. The two state bar methods
 * set or clear the light status bar flag and leave the other system UI flags unchanged.
 */
package com.solretro.ailink.modulefasciagun.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * 状态栏与尺寸
 */
public class ScreenUtil {

    public static int dp2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel. Example: 3dp at
        // density 2.75 gives 8.25 + 0.5 = 8.75, so 8.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // A resource id of 0 means the system does not define the dimension; the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * 沉浸式页面: 视图下移一个状态栏的高度
     */
    public static void setViewTopMargin(View view) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            // Sets the margin rather than adding to it, so calling this more than once gives the
            // same result. Views whose layout params have no margins are left unchanged.
            params.topMargin = getStatusBarHeight(view.getContext());
            view.setLayoutParams(params);
        }
    }

    /**
     * 状态栏黑色文字
     */
    public static void setBlackStateBar(Window window) {
        View decor = window.getDecorView();
        // OR keeps the flags already set; with this flag the status bar draws dark icons and text.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 状态栏白色文字
     */
    public static void setWhiteStateBar(Window window) {
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
