/*
 * Tracks the screens opened during the add-device flow so they can all be finished together.
 * Screens register themselves through addActivity when they build their views. exitActivity
 * finishes each one that still exists and is not already finishing, then empties the list so the
 * next flow starts fresh.
 */
package com.normevik.elink.activity.device;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 添加设备流程中打开的界面, 流程结束 (绑定成功或取消) 时一起关闭
 */
public class AddDeviceManageUtil {
    private static AddDeviceManageUtil sInstance;
    /**
     * Weak references let a destroyed screen be collected even if the flow never ends. Entries are
     * never removed one by one, only all at once by exitActivity.
     */
    private final List<WeakReference<? extends Activity>> mActivities = new ArrayList<>();

    public static AddDeviceManageUtil getInstance() {
        // The instance is created lazily with no locking, so callers must stay on one thread.
        if (sInstance == null) {
            sInstance = new AddDeviceManageUtil();
        }
        return sInstance;
    }

    public void addActivity(WeakReference<? extends Activity> activity) {
        mActivities.add(activity);
    }

    public void exitActivity() {
        for (WeakReference<? extends Activity> reference : mActivities) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Clearing after the loop means a second exitActivity call finds nothing to finish.
        mActivities.clear();
    }
}
