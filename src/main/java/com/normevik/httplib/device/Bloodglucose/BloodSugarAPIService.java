/*
 * Declares three Retrofit calls for glucose records (add, list and delete), each sending its map
 * as URL query parameters and reading a typed answer.
 */
package com.normevik.httplib.device.Bloodglucose;

import com.normevik.httplib.BaseHttpBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 血糖仪设备记录接口
 */
interface BloodSugarAPIService {

    @POST("api/deDataBloodSugar/add")
    Call<AddBloodsugarBean> postAddBloodSugar(@QueryMap Map<String, Object> map);

    @POST("api/deDataBloodSugar/list")
    Call<ListBloodSugarBean> getListBloodSugar(@QueryMap Map<String, Object> map);

    /**
     * Delete reads only the plain BaseHttpBean, so its answer carries no record.
     */
    @POST("api/deDataBloodSugar/delete")
    Call<BaseHttpBean> postDeleteBloodSugar(@QueryMap Map<String, Object> map);
}
