/*
 * Renders one or more views into a single white-backed ARGB_8888 bitmap, stacking them top to
 * bottom in list order; the single-view form wraps its view in a list.
 */
package com.normevik.modulebase.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws views into a bitmap for sharing: one view, or several stacked top to bottom.
 */
public class BitmapScreenUtils {

    public static Bitmap getScreenBitmap(View view) {
        List<View> views = new ArrayList<>();
        views.add(view);
        return getScreenBitmap(views);
    }

    /**
     * @return 所有 View 从上到下拼成的图; 没有可画的 View 时为 null
     */
    public static Bitmap getScreenBitmap(List<View> views) {
        int width = 0;
        int height = 0;
        // A view counts only if it is laid out with a non-zero size, and the drawing loop uses the
        // same test, so the bitmap size matches what gets drawn: views of 1080×400 and 720×300
        // give a 1080×700 bitmap.
        for (View view : views) {
            if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
                width = Math.max(width, view.getWidth());
                height += view.getHeight();
            }
        }
        if (width == 0 || height == 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View view : views) {
            if (view != null && view.getWidth() > 0 && view.getHeight() > 0) {
                view.draw(canvas);
                // Moving the canvas origin down by this view's height places the next view
                // directly below it.
                canvas.translate(0, view.getHeight());
            }
        }
        return bitmap;
    }
}
