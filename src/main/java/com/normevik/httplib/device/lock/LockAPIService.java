/*
 * Declares the lock upload endpoint for Retrofit; @QueryMap sends every map entry in the POST's
 * URL query string, not in a body.
 */
package com.normevik.httplib.device.lock;

import com.normevik.httplib.device.lock.bean.UploadDecodeInfoBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 门锁接口
 */
interface LockAPIService {

    @POST("api/lock/uploadDecodeInfo")
    Call<UploadDecodeInfoBean> postUploadDecodeInfo(@QueryMap Map<String, Object> map);
}
