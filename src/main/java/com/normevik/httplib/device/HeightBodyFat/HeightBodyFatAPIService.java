/*
 * Declares the Retrofit endpoints for height and body fat history: add, update, delete and list.
 * Every call passes its parameters through @QueryMap, so even the POST requests carry them in the
 * URL query rather than in a body. Delete reuses AddHistoryBean as its reply type.
 */
package com.normevik.httplib.device.HeightBodyFat;

import com.normevik.httplib.device.HeightBodyFat.Bean.AddHistoryBean;
import com.normevik.httplib.device.HeightBodyFat.Bean.HistoryBean;
import com.normevik.httplib.device.HeightBodyFat.Bean.UpdataHistoryBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Package-private, so only code in this package can create or call it.
 */
interface HeightBodyFatAPIService {

    // 添加
    @POST("api/BFScale/add")
    Call<AddHistoryBean> postAddBFSHistory(@QueryMap Map<String, Object> map);

    // 修改
    @POST("api/BFScale/update")
    Call<UpdataHistoryBean> postUpBFSHistory(@QueryMap Map<String, Object> map);

    // 删除
    @POST("api/BFScale/delete")
    Call<AddHistoryBean> postDelBFSHistory(@QueryMap Map<String, Object> map);

    // 获取
    @GET("api/BFScale/list")
    Call<HistoryBean> postHBFSHistory(@QueryMap Map<String, Object> map);
}
