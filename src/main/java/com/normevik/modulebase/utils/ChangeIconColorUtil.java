package com.normevik.modulebase.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Tints an icon in the theme colour of a module without changing the shared drawable.
 */
public class ChangeIconColorUtil {

    public static Drawable getTintDrawable(Context context, int resId, int color) {
        return getTintDrawable(ContextCompat.getDrawable(context, resId), color);
    }

    public static Drawable getTintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }
}
