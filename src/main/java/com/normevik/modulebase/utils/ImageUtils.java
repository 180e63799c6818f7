/*
 * Tints a drawable and returns null for null input.
 */
package com.normevik.modulebase.utils;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Small drawable helpers.
 */
public class ImageUtils {

    /** 把图标着色 (返回可变的副本) */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        // mutate gives this drawable its own state, so the tint does not reach other drawables
        // loaded from the same resource.
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
