/*
 * Wraps a download's ResponseBody so every read through source() also reports the running byte
 * count and the declared length to the callback's onLoading. Type, length and bytes come from the
 * wrapped body unchanged.
 */
package com.normevik.httplib.download;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps a download's body and reports the bytes read so far to the callback's onLoading.
 */
public class FileResponseBody<T> extends ResponseBody {

    private final ResponseBody mResponseBody;
    private final OnRetrofitDownloadCallback<T> mCallback;
    private BufferedSource mBufferedSource;

    public FileResponseBody(ResponseBody responseBody, OnRetrofitDownloadCallback<T> callback) {
        this.mResponseBody = responseBody;
        this.mCallback = callback;
    }

    @Override
    public MediaType contentType() {
        return mResponseBody.contentType();
    }

    @Override
    public long contentLength() {
        return mResponseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Built once and cached, because a second wrapper would restart the count at 0 and put a
        // second buffer over the same stream.
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mResponseBody.source()));
        }
        return mBufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read returns -1 at end of stream, which adds nothing to the count. onLoading
                // still fires on that read, so reads of 8192, 8192 and 1000 bytes report 8192,
                // 16384, 17384 and then 17384 again. contentLength() is -1 when the length is
                // unknown.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (mCallback != null) {
                    mCallback.onLoading(contentLength(), totalBytesRead);
                }
                return bytesRead;
            }
        };
    }
}
