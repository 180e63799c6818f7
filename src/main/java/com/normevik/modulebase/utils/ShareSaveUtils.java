/*
 * Writes a bitmap to a file, asks the media scanner to index the file on success, and reports the
 * result to an optional listener posted to the main thread.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves a shared picture to a folder (JPEG for a .jpg name, else PNG) and tells the gallery.
 * The listener hears the result on the main thread.
 */
public class ShareSaveUtils {

    public static void saveImage(Context context, String dirPath, String fileName, Bitmap bitmap, OnSaveListener listener) {
        // ok stays false for a null or recycled bitmap, a folder that cannot be made, or a
        // compress call that fails or throws.
        boolean ok = false;
        if (bitmap != null && !bitmap.isRecycled()) {
            File dir = new File(dirPath);
            if (dir.exists() || dir.mkdirs()) {
                File file = new File(dir, fileName);
                // The format follows the name: "photo.JPG" gives JPEG, while "share.png" or a name
                // with no extension gives PNG, which ignores the quality value.
                boolean jpg = fileName.toLowerCase().endsWith(".jpg") || fileName.toLowerCase().endsWith(".jpeg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    ok = bitmap.compress(jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (ok) {
                    context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                }
            }
        }
        if (listener == null) {
            return;
        }
        final boolean saved = ok;
        // Posting to the main looper lets saveImage run on a worker thread while the listener
        // still runs on the main thread and can touch views.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (saved) {
                listener.onSuccess();
            } else {
                listener.onFailure();
            }
        });
    }

    public interface OnSaveListener {
        void onSuccess();

        void onFailure();
    }
}
