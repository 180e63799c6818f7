/*
 * Hides the soft keyboard of an activity's window.
 */
package com.normevik.modulebase.utils;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Soft keyboard helpers.
 */
public class KeyBoardUtils {

    /** 隐藏软键盘 */
    public static void hide(InputMethodManager imm, Activity activity) {
        if (imm == null || activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            // With nothing focused, the decor view still supplies the window token that the hide
            // call needs.
            focus = activity.getWindow().getDecorView();
        }
        imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }
}
