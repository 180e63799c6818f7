/*
 * Starts uploads through an OssUploadHttpUtils helper, relays its progress and result callbacks to
 * a caller's listener, and builds object path strings for images, dial pictures and logs. The
 * helper is created on first use and then reused. The single-file upload runs on a new thread and
 * registers this object as the helper's listener, so the three callback methods forward to
 * whichever listener the latest single-file call stored.
 */
package com.normevik.httplib.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.normevik.httplib.utils.HttpLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class OssUploadFilesUtils implements OssUploadHttpUtils.OnOssListener {
    private static final String TAG = OssUploadFilesUtils.class.getName();
    private OnOssListener mListener;
    private OssUploadHttpUtils mOssUploadHttpUtils;
    /**
     * Prefix used by newImagePath; it is public and mutable, so a change affects only paths built
     * afterwards.
     */
    public String startStr = "Elink/";

    public void upAvatarOss(Context context, String uploadPath, String filePath, OnOssListener mListener) {
        HttpLog.i("服务器地址:" + uploadPath);
        if (mOssUploadHttpUtils == null) {
            mOssUploadHttpUtils = new OssUploadHttpUtils();
        }
        // Stored before the thread starts so the forwarding callbacks can find it; a later call
        // replaces it, and callbacks still pending for an earlier upload then reach the new
        // listener.
        this.mListener = mListener;
        // The helper call runs off the caller's thread, so this method returns right away.
        new Thread(new Runnable() {
            @Override
            public void run() {
                mOssUploadHttpUtils.upAvatarOss(context, uploadPath, filePath, OssUploadFilesUtils.this);
            }
        }).start();

    }

    @Override
    public void onSuccess(PutObjectRequest mPutObjectRequest) {
        mListener.onSuccess(mPutObjectRequest);

    }

    @Override
    public void onUploading(Long currentSize, Long totalSize) {
        // The helper reports boxed Long sizes, which are unboxed here for the long-typed outer
        // listener.
        mListener.onUploading(currentSize,totalSize);
    }

    @Override
    public void onFailed(PutObjectRequest mPutObjectRequest) {
        mListener.onFailed(mPutObjectRequest);
    }


    public interface OnOssListener {
        void onSuccess(PutObjectRequest mPutObjectRequest);

        void onUploading(long currentSize, long totalSize);

        void onFailed(PutObjectRequest mPutObjectRequest);
    }

    public String newImagePath() {
        String currentPath = "";
        long timestamp = System.currentTimeMillis();
        Date date = new Date(timestamp);
        //年月
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM", Locale.US);
        currentPath = sdf.format(date);
        // Builds startStr, then six digits of year and month, a slash, the millisecond timestamp
        // and .jpg; Locale.US keeps the digits ASCII, and the month comes from the default time
        // zone.
        return startStr + currentPath + "/" + timestamp + ".jpg";
    }

    public String watchCustomizeDialPath(long deviceType, int themeType, int pattern, int location) {
        // The name depends only on the arguments, so arguments 3, 1, 2, 0 always give the same
        // object ending in watch_3_1_2_0.png.
        return "ZalvoTia/watch/customize/watch_" + deviceType + "_" + themeType + "_" + pattern + "_" + location + ".png";
    }

    public String logPath(long appId) {
        return "AppLogs/Elink/Android/" + appId + "_" + System.currentTimeMillis() + ".txt";
    }

    /**
     * This multi-file form runs on the calling thread and passes the helper no listener.
     */
    public void upAvatarOss(Context context, List<String> fileName, List<String> filePath) {
        if (mOssUploadHttpUtils == null) {
            mOssUploadHttpUtils = new OssUploadHttpUtils();
        }
        mOssUploadHttpUtils.upAvatarOss(context, fileName, filePath);
    }


}
