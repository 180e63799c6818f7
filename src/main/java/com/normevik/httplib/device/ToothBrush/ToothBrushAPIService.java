package com.normevik.httplib.device.ToothBrush;

import com.normevik.httplib.BaseHttpBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 功能描述：声波牙刷
 */
public interface ToothBrushAPIService {
    //牙刷数据新增
    @POST("/api/deDataBrush/saveOrUpdateDeDataBrush")
    Call<AddToothBrushBean> postAddToothBrush(@QueryMap Map<String, Object> map);

    //获取牙刷数据
    @GET("api/deDataBrush/getDeDataBrushPage")
    Call<ToothBrushHttpBean> getListToothBrush(@QueryMap Map<String, Object> map);

    //牙刷数据删除
    @POST("api/deDataBrush/deleteDeDataBrush")
    Call<BaseHttpBean> postDeleteToothBrush(@QueryMap Map<String, Object> map);

    //牙刷配置新增
    @POST("api/deDataBrush/saveConfBrush")
    Call<ToothBrushConfigHttp> saveConfigToothBrush(@QueryMap Map<String, Object> map);

    //牙刷配置更新
    @POST("api/deDataBrush/updateConfBrush")
    Call<ToothBrushConfigHttp> upDataConfigToothBrush(@QueryMap Map<String, Object> map);

    //牙刷配置获取
    @GET("api/deDataBrush/getConfBrush")
    Call<ToothBrushConfigHttp> getConfigToothBrush(@QueryMap Map<String, Object> map);

    //获取精选商品
    @POST("api/recommendGoods/getRecommendGoodsPage")
    Call<ProductsFeaturedBean> getProductsFeatured(@QueryMap Map<String, Object> map);
}
