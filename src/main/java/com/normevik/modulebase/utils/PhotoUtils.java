/*
 * Builds file paths in the app's image folder, preferring app-specific external storage and
 * falling back to internal files, and copies the bytes behind a content Uri to a path.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Where picked or taken photos go (the app's picture folder) and copying a picked photo there.
 */
public class PhotoUtils {

    private static final String AVATAR_NAME = "avatar.png";

    /** 应用图片目录下的文件路径 */
    public static String getImagePath(Context context, String fileName) {
        File dir = context.getExternalFilesDir("image");
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // internal folder.
        if (dir == null) {
            dir = new File(context.getFilesDir(), "image");
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, fileName).getPath();
    }

    /** 头像图片路径 */
    public static String getAvatarImagePath(Context context) {
        // The fixed name means each new avatar replaces the previous one at the same path.
        return getImagePath(context, AVATAR_NAME);
    }

    /**
     * 把选中的图片复制到 path (在子线程调用)
     *
     * @return 是否复制成功
     */
    public static boolean CopyImageToCatch(Context context, Uri uri, String path) {
        // try-with-resources closes both streams on every exit, including the early false return.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(path)) {
            if (in == null) {
                return false;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
