/*
 * Keeps weak references to registered activities in one process-wide list, so exitActivity can
 * finish them together. Activities already collected or already finishing are passed over. The
 * list is emptied afterwards, so each registration counts for one exit only.
 */
package com.normevik.modulebabyscale.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The baby scale's open screens, so that moving on to the home screen closes them all.
 */
public class BabyActivityManageUtil {
    private static BabyActivityManageUtil instance;
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static BabyActivityManageUtil getInstance() {
        // Created lazily on first use, without synchronisation.
        if (instance == null) {
            instance = new BabyActivityManageUtil();
        }
        return instance;
    }

    public void addActivity(WeakReference<Activity> activity) {
        activities.add(activity);
    }

    public void exitActivity() {
        for (WeakReference<Activity> ref : activities) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
