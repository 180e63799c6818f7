package com.solretro.moduleleapwatch.utils;

import android.content.Context;
import android.text.TextUtils;

import com.normevik.modulebase.utils.L;

import java.io.File;

/**
 * Where the watch keeps its downloaded files (firmware and dial files): a folder "watch" in the
 * app's files folder.
 */
public class FileUtils {
    private static final String DIR_NAME = "watch";
    private static FileUtils sFileUtils;
    private File mDir;

    public static FileUtils getInstance() {
        if (sFileUtils == null) {
            synchronized (FileUtils.class) {
                if (sFileUtils == null) {
                    sFileUtils = new FileUtils();
                }
            }
        }
        return sFileUtils;
    }

    private FileUtils() {
    }

    public void init(Context context) {
        mDir = new File(context.getApplicationContext().getFilesDir(), DIR_NAME);
        if (!mDir.exists() && !mDir.mkdirs()) {
            L.e("创建文件夹失败:" + mDir);
        }
    }

    /**
     * The full path of a file name (or a relative path) in the watch's folder.
     */
    public String getByFilePath(String filePath) {
        if (mDir == null || TextUtils.isEmpty(filePath)) {
            return filePath;
        }
        File file = new File(mDir, filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        return file.getAbsolutePath();
    }

    public boolean deleteFilePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
