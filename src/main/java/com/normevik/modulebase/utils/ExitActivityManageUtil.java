/*
 * Keeps weak references to open activities in one shared instance so they can all be finished
 * together. exitActivity finishes every activity that is still alive and not already finishing,
 * then empties the list.
 */
package com.normevik.modulebase.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the open screens (each BaseLanguageActivity adds itself) so that a log-out can close them
 * all before the login screen opens.
 */
public class ExitActivityManageUtil {

    private static ExitActivityManageUtil instance;
    /**
     * Weak references let a destroyed activity be collected even if it never removes itself, and
     * removeActivity prunes any cleared entries it meets.
     */
    private final List<WeakReference<Activity>> mActivities = new ArrayList<>();

    public static synchronized ExitActivityManageUtil getInstance() {
        if (instance == null) {
            instance = new ExitActivityManageUtil();
        }
        return instance;
    }

    /**
     * There is no duplicate check, so adding the same activity twice gives two entries, and
     * removeActivity drops both.
     */
    public synchronized void addActivity(Activity activity) {
        mActivities.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = mActivities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    /** 关闭所有页面 */
    public synchronized void exitActivity() {
        // Iterating over a copy keeps the loop independent of any change made to mActivities while
        // the activities are being finished.
        for (WeakReference<Activity> ref : new ArrayList<>(mActivities)) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        mActivities.clear();
    }

    /** 关闭所有页面 */
    public void clearActivity() {
        exitActivity();
    }
}
