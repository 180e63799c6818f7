/*
 * Retrofit interface for a streamed GET of any URL, given whole through @Url.
 */
package com.normevik.httplib.download;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Describe:文件下载
 */
public interface DownloadAPIService {
    @GET
    @Streaming
    Call<ResponseBody> downloadOtaFileLoad(@Url String fileUrl);
}
