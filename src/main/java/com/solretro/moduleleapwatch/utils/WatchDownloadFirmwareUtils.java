/*
 * Downloads one file at a time through the shared HTTP download helper, writes the response body
 * to a path resolved by FileUtils, and reports progress, success and failure to an
 * OnDownloadFileListener. A busy flag is set at the start and cleared on every finishing path,
 * which stops a second request from starting while one is running. Progress callbacks are reduced
 * to whole-number changes. Failed or non-body responses delete the target file.
 */
package com.solretro.moduleleapwatch.utils;

import android.content.Context;
import android.text.TextUtils;

import com.normevik.httplib.download.DownLoadFileHttpUtils;
import com.normevik.httplib.download.OnResponseDownloadListener;
import com.normevik.modulebase.utils.L;

import okhttp3.ResponseBody;

public class WatchDownloadFirmwareUtils {

    private Context mContext;
    private long mOldUpdateAppTime;
    private DownLoadFileHttpUtils mDownLoadFileHttpUtils;
    /**
     * True from the start of a download until its save or failure callback runs.
     */
    private boolean mDownloadStatus = false;

    /**
     * The last whole-number progress value sent to the listener, used to drop repeats.
     */
    private int mOldSchedule = 0;

    public WatchDownloadFirmwareUtils(Context context) {
        mContext = context;
        mDownLoadFileHttpUtils = new DownLoadFileHttpUtils();
    }

    /**
     * 下载文件
     *
     * @param url      下载地址
     * @param filePath 路径
     */
    public void getDownloadFile(String url, String filePath, OnDownloadFileListener onDownloadFileListener) {
        L.i("请求下载文件:" + url);
        // A second call while busy returns silently, so its listener gets neither progress nor a
        // result.
        if (mDownloadStatus) {
            L.i("当前在下载状态");
            return;
        }
        mDownloadStatus = true;
        String newPath = FileUtils.getInstance().getByFilePath(filePath);
        mDownLoadFileHttpUtils.downloadFile(url, new OnResponseDownloadListener() {
            @Override
            public <T> void onSuccess(T t) {
                L.i("请求下载完成");
                if (null != onDownloadFileListener) {
                    // Reports full progress as soon as the response arrives, before the body is
                    // written to disk.
                    onDownloadFileListener.onSchedule(1f);
                }
                if (t instanceof ResponseBody) {
                    DownloadFileUtils fileUtils = new DownloadFileUtils();
                    fileUtils.writeResponseBodyToDisk((ResponseBody) t, newPath, path -> {
                        // Because the busy flag is cleared before the listener is notified, a
                        // download started from inside the listener's handlers is accepted.
                        mDownloadStatus = false;

                        // An empty path from the writer means the save failed.
                        if (!TextUtils.isEmpty(path)) {
                            L.i("保存成功");
                            if (onDownloadFileListener != null) {
                                onDownloadFileListener.onDownloadSuccess(path);
                            }
                        } else {
                            L.e("保存失败");
                            FileUtils.getInstance().deleteFilePath(path);
                            if (onDownloadFileListener != null) {
                                onDownloadFileListener.onDownloadFail();
                            }
                        }
                    });
                } else {
                    // A success payload that is not a ResponseBody counts as a failure and removes
                    // whatever is at the target path.
                    mDownloadStatus = false;
                    FileUtils.getInstance().deleteFilePath(newPath);
                    if (onDownloadFileListener != null) {
                        onDownloadFileListener.onDownloadFail();
                    }
                }
            }

            @Override
            public <T> void schedule(float v) {
                // Only changes in the integer part pass through: 12.3 then 12.8 sends 12 once, and
                // a later 13.1 sends 13.
                if (mOldSchedule != (int) v) {
                    mOldSchedule = (int) v;
                    if (onDownloadFileListener != null) {
                        onDownloadFileListener.onSchedule((int) v);
                    }
                }
            }

            @Override
            public <T> void onFailed(T t) {
                mDownloadStatus = false;
                FileUtils.getInstance().deleteFilePath(newPath);
                if (onDownloadFileListener != null) {
                    onDownloadFileListener.onDownloadFail();
                }
            }
        });
    }

    /**
     * Only onDownloadFail must be implemented; the progress and success callbacks have empty
     * defaults.
     */
    public interface OnDownloadFileListener {
        default void onSchedule(float schedule) {
        }

        void onDownloadFail();

        default void onDownloadSuccess(String path) {
        }
    }
}
