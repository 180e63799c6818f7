package com.normevik.modulebase.utils;

import android.graphics.drawable.Drawable;

/**
 * 图片着色
 */
public class ImageUtils {

    /**
     * 给图片着色 (改的是这个 Drawable 本身, 不影响同一资源的其它 Drawable)
     */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null) {
            return null;
        }
        Drawable mutate = drawable.mutate();
        mutate.setTint(color);
        return mutate;
    }
}
