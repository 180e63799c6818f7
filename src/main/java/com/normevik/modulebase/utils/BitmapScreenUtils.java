package com.normevik.modulebase.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.util.List;

/**
 * Pictures of screens for sharing.
 */
public class BitmapScreenUtils {

    /**
     * The views drawn one under the other on white, as wide as the widest.
     */
    public static Bitmap getScreenBitmap(List<View> views) {
        int width = 1;
        int height = 0;
        for (View view : views) {
            width = Math.max(width, view.getWidth());
            height += view.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(height, 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        for (View view : views) {
            view.draw(canvas);
            canvas.translate(0, view.getHeight());
        }
        return bitmap;
    }
}
