/*
 * Builds a blinking alpha animation that fades from 0.1 to full opacity and back endlessly, each
 * half-cycle lasting the given milliseconds.
 */
package com.solretro.moduleleapwatch.utils;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class WatchAnimUtils {
    /**
     * 无限往返的透明度闪烁动画
     */
    public static Animation getShowHideAnim(long duration) {
        AlphaAnimation showHide = new AlphaAnimation(0.1f, 1f);
        showHide.setDuration(duration);
        showHide.setRepeatMode(AlphaAnimation.REVERSE);
        showHide.setRepeatCount(AlphaAnimation.INFINITE);
        return showHide;
    }
}
