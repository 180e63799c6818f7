/*
 * Retrofit endpoints for the discover screens. The interface is package-private, and
 * DiscoverHttpUtils reaches it through DiscoverAPIServiceIm. The three GETs send their parameter
 * map as a query string. The POST sends it as form-urlencoded fields. getRotation and
 * getDiscoverList both parse into SlideshowBean.
 */
package com.normevik.httplib.health;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

interface DiscoverAPIService {


    /**
     * 获取幻灯片
     */
    @GET("api/appServices/getRotations")
    Call<SlideshowBean> getRotation(@QueryMap Map<String, Object> params);

    /**
     * 空间
     */
    @GET("api/appServices/getList")
    Call<SlideshowBean> getDiscoverList(@QueryMap Map<String, Object> params);

    /**
     * 获取发现的分类
     */
    @GET("api/appServiceType/getAppServiceTypeAll")
    Call<ExploreTypeBean> getDiscoverTypeAll(@QueryMap Map<String, Object> params);

    /**
     * 获取发现分类列表
     */
    @FormUrlEncoded
    @POST("api/appServices/getAppServicePage")
    Call<ExploreTypePagerBean> getDiscoverTypeList(@FieldMap Map<String, Object> params);
}
