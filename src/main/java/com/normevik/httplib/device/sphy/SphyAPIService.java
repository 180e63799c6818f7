/*
 * Retrofit endpoints for blood-pressure records under api/deDataBp; all six post their map as URL
 * query parameters. delete and deleteAll share DeleteSphyBean, and claimList and update share
 * HttpSphyClaimBean, so changing either bean changes how both answers are read.
 */
package com.normevik.httplib.device.sphy;

import com.normevik.httplib.device.sphy.bean.AddSphyBean;
import com.normevik.httplib.device.sphy.bean.DeleteSphyBean;
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean;
import com.normevik.httplib.device.sphy.bean.ListSphyBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 血压计设备记录接口
 */
interface SphyAPIService {

    @POST("api/deDataBp/add")
    Call<AddSphyBean> uploadSphyData(@QueryMap Map<String, Object> map);

    @POST("api/deDataBp/delete")
    Call<DeleteSphyBean> deleteSphyData(@QueryMap Map<String, Object> map);

    @POST("api/deDataBp/deleteAll")
    Call<DeleteSphyBean> deleteAllSphyData(@QueryMap Map<String, Object> map);

    @POST("api/deDataBp/list")
    Call<ListSphyBean> getSphyListByUser(@QueryMap Map<String, Object> map);

    @POST("api/deDataBp/claimList")
    Call<HttpSphyClaimBean> getSphyClaim(@QueryMap Map<String, Object> map);

    /**
     * update is read into the same shape as claimList; if its answer has no data object, getData()
     * returns null.
     */
    @POST("api/deDataBp/update")
    Call<HttpSphyClaimBean> updateSphyClaim(@QueryMap Map<String, Object> map);
}
