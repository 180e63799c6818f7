package com.solretro.keepalivelib.accessibility;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

/**
 * Accessibility service that walks the phone's settings screens for the keep-alive guide; the
 * steps come from MyAccessibilityServiceUtils.
 */
public class MyAccessibilityService extends AccessibilityService {

    private static MyAccessibilityService sService;

    /**
     * @return true while the user has the service switched on
     */
    public static boolean isStart() {
        return sService != null;
    }

    static MyAccessibilityService getService() {
        return sService;
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        sService = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        MyAccessibilityServiceUtils.getInstance().onEvent(this);
    }

    @Override
    public void onInterrupt() {
    }

    @Override
    public boolean onUnbind(Intent intent) {
        sService = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        sService = null;
        super.onDestroy();
    }
}
