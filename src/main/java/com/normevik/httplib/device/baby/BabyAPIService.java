/*
 * Declares the baby-scale add, list and delete endpoints for Retrofit. Each POST sends its map as
 * URL query parameters, and the service is built and held by BabyAPIServiceIm.
 */
package com.normevik.httplib.device.baby;

import com.normevik.httplib.device.baby.bean.AddBabyBean;
import com.normevik.httplib.device.baby.bean.DeleteBabyBean;
import com.normevik.httplib.device.baby.bean.ListBabyBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 婴儿秤记录接口
 */
interface BabyAPIService {

    @POST("api/deDataBaby/add")
    Call<AddBabyBean> postAddBaby(@QueryMap Map<String, Object> map);

    @POST("api/deDataBaby/list")
    Call<ListBabyBean> getListBaby(@QueryMap Map<String, Object> map);

    @POST("api/deDataBaby/delete")
    Call<DeleteBabyBean> postDeleteBaby(@QueryMap Map<String, Object> map);
}
