/*
 * Declares the one Retrofit call for device customization; CustomizeAPIServiceIm creates it.
 */
package com.normevik.httplib.customize;

import com.normevik.httplib.customize.bean.CustomizeInfoHttpBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 设备定制信息接口
 */
interface CustomizeAPIService {

    @POST("api/customize/getCustomizeInfo")
    Call<CustomizeInfoHttpBean> postGetCustomizeInfo(@QueryMap Map<String, Object> map);
}
