package com.normevik.elink.host;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** A finger on the screen: the events a touch sends through a view tree (a screen's window or one view). */
public final class Touch {
    private Touch() {
    }

    /** A finger down and up at (x, y) of view. */
    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x, y, 0));
    }
}
