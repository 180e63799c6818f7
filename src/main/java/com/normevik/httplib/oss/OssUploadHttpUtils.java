/*
 * Puts local files into object storage using the endpoint, bucket and access keys read from
 * HttpConfig. getOssClient builds one OSSClient per OssUploadHttpUtils instance on first use and
 * reuses it for every later upload, so the Context passed first is the one the client keeps. Each
 * upload waits in putObject until it ends, so a slow upload holds up whatever thread called it.
 * The list overload feeds index-matched pairs into the single-file overload.
 */
package com.normevik.httplib.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.utils.HttpLog;

import java.util.List;

/**
 * Uploads files to object storage (endpoint, bucket and keys from HttpConfig), on the calling
 * thread.
 */
public class OssUploadHttpUtils {
    private static final String TAG = OssUploadHttpUtils.class.getName();
    private OSSClient mOssClient;

    private OSSClient getOssClient(Context context) {
        if (mOssClient == null) {
            mOssClient = new OSSClient(context, HttpConfig.OSS_ENDPOINT,
                    new OSSPlainTextAKSKCredentialProvider(HttpConfig.OSS_ACCESSKEY, HttpConfig.OSS_SECRETKEY));
        }
        return mOssClient;
    }

    /**
     * Uploads one file under the key uploadPath and reports progress, then success or failure.
     */
    public void upAvatarOss(Context context, String uploadPath, String filePath, OnOssListener listener) {
        PutObjectRequest request = new PutObjectRequest(HttpConfig.OSS_BUCKETNAME, uploadPath, filePath);
        // Forwards byte counts to the listener; the null check lets callers pass no listener at
        // all.
        request.setProgressCallback((r, currentSize, totalSize) -> {
            if (listener != null) {
                listener.onUploading(currentSize, totalSize);
            }
        });
        try {
            getOssClient(context).putObject(request);
            if (listener != null) {
                listener.onSuccess(request);
            }
        } catch (ClientException | ServiceException e) {
            // Only the two SDK checked exceptions are caught and turned into onFailed; a runtime
            // exception reaches the caller with no callback.
            HttpLog.e(TAG, "upload failed: " + e);
            if (listener != null) {
                listener.onFailed(request);
            }
        }
    }

    /**
     * Uploads each file under the key at the same index; failures are only logged.
     */
    public void upAvatarOss(Context context, List<String> fileName, List<String> filePath) {
        // Pairs by index and stops at the shorter list: three names with two paths give two
        // uploads, run one after another.
        for (int i = 0; i < fileName.size() && i < filePath.size(); i++) {
            upAvatarOss(context, fileName.get(i), filePath.get(i), null);
        }
    }

    public interface OnOssListener {
        void onSuccess(PutObjectRequest mPutObjectRequest);

        void onUploading(Long currentSize, Long totalSize);

        void onFailed(PutObjectRequest mPutObjectRequest);
    }
}
