package com.normevik.modulebase.utils;

import android.graphics.drawable.Drawable;

<<<<<<< HEAD
/**
 * 图片着色
 */
public class ImageUtils {

    /**
     * 给图片着色 (改的是这个 Drawable 本身, 不影响同一资源的其它 Drawable)
     */
=======
import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Small drawable helpers.
 */
public class ImageUtils {

    /** 把图标着色 (返回可变的副本) */
>>>>>>> modulebase2
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
<<<<<<< HEAD
        Drawable mutate = drawable.mutate();
        mutate.setTint(color);
        return mutate;
=======
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
>>>>>>> modulebase2
    }
}
