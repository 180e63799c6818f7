package com.solretro.moduleleapwatch.utils;

import android.os.Handler;
import android.os.Looper;

import com.normevik.modulebase.utils.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

/**
 * Saves a downloaded body to a file. The body is read and written off the main thread (reading it
 * pulls it from the network); the listener is told on the main thread with the file's path, or an
 * empty path when saving failed.
 */
public class DownloadFileUtils {

    public interface OnWriteFileListener {
        void onWriteFile(String path);
    }

    public void writeResponseBodyToDisk(ResponseBody body, String filePath, OnWriteFileListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String path = write(body, filePath) ? filePath : "";
            handler.post(() -> {
                if (listener != null) {
                    listener.onWriteFile(path);
                }
            });
        }).start();
    }

    private boolean write(ResponseBody body, String filePath) {
        File file = new File(filePath);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (Exception e) {
            L.e("保存文件失败:" + e);
            file.delete();
            return false;
        } finally {
            body.close();
        }
    }
}
