/*
 * Retrofit declaration of the temp add, delete and list endpoints; each method returns an
 * unexecuted Call whose body is converted to the matching bean. Every map entry is sent as a URL
 * query parameter, even on the two POST calls, and Retrofit rejects a null value in a @QueryMap.
 */
package com.normevik.httplib.device.tempInstrument;

import com.normevik.httplib.device.tempInstrument.bean.AddTempInstrumentBean;
import com.normevik.httplib.device.tempInstrument.bean.DeleteTempInstrumentBean;
import com.normevik.httplib.device.tempInstrument.bean.ListTempInstrumentBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface TempInstrumentAPIService {

    @POST("api/temp/add")
    Call<AddTempInstrumentBean> postAddData(@QueryMap Map<String, Object> mMap);

    @POST("api/temp/delete")
    Call<DeleteTempInstrumentBean> postDeleteData(@QueryMap Map<String, Object> mMap);

    @GET("api/temp/list")
    Call<ListTempInstrumentBean> getListData(@QueryMap Map<String, Object> mMap);

}
