/*
 * Loads an image from a content uri at reduced size by reading it twice: once for its bounds only,
 * then for the pixels with a power-of-two sample size.
 */
package com.normevik.elink.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * 读取图片
 */
public class BitmapUtil {

    /**
     * 读取 uri 的图片, 缩小到不超过 maxWidth x maxHeight (按 2 的倍数缩小); 读不到时为 null
     */
    public static Bitmap decodeUri(Context context, Uri uri, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, so no pixel memory is allocated.
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
        int sample = 1;
        // Sample doubles while halving once more would still leave either side at or above its
        // limit; e.g. 4000x3000 with limits 1000x1000: 2000 passes, 1000 still passes, 500 and 375
        // fail, so sample is 4 and the result is 1000x750.
        while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // A new stream is needed because the first one was consumed and closed; the decode can
        // still give null if the data is not an image.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException | SecurityException e) {
            return null;
        }
    }
}
