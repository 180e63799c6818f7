/*
 * Adds a one-pixel, non-focusable overlay window at the top-left corner of the screen and records
 * that it did, so later calls add nothing more. The overlay window type depends on the API level.
 * If adding the view throws, the flag is reset so a later call can try again. Adding an overlay
 * needs the overlay permission; without it the window manager throws, and the exception is logged
 * here.
 */
package com.solretro.moduleleapwatch.utils;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * 显示前台的进程
 */
public class WatchShowFrontDeskViewUtils {
    private static WatchShowFrontDeskViewUtils sInstance;

    public static WatchShowFrontDeskViewUtils getInstance() {
        if (sInstance == null) {
            synchronized (WatchShowFrontDeskViewUtils.class) {
                if (sInstance == null) {
                    sInstance = new WatchShowFrontDeskViewUtils();
                }
            }
        }
        return sInstance;
    }

    /**
     * Set only after addView succeeds, and never cleared afterwards, since no method removes the
     * view.
     */
    private boolean showFrontDeskView;

    /**
     * 添加1像素的悬浮窗
     * 把程序设计成前台进程
     */
    public void showFrontDeskView(Context context) {
        try {

            if (showFrontDeskView) {
                return;
            }
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (windowManager == null) {
                showFrontDeskView = false;
                return;
            }
            WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
            // API 26 and newer accept only TYPE_APPLICATION_OVERLAY for app overlays; older
            // releases use TYPE_SYSTEM_ALERT.
            if (Build.VERSION.SDK_INT >= 26) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            }
            // Not focusable and not touch-modal, so key input and touches outside the 1x1 window
            // still reach other windows.
            layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;

            layoutParams.format = PixelFormat.TRANSLUCENT;
            layoutParams.gravity = Gravity.START | Gravity.TOP;
            //移动坐标
            layoutParams.x = 0;
            layoutParams.y = 0;
            // 设置悬浮窗口长宽数据
            layoutParams.width = 1;
            layoutParams.height = 1;
            windowManager.addView(new TextView(context), layoutParams);
            showFrontDeskView = true;

        } catch (Exception e) {
            showFrontDeskView = false;
            e.printStackTrace();
        }
    }
}
