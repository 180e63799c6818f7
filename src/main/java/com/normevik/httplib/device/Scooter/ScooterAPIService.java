/*
 * Retrofit declarations for scooter track and reverse-geocoding requests; each method takes a
 * query map and returns a Call that ScooterHttpUtils builds and hands to post.
 */
package com.normevik.httplib.device.Scooter;

import com.normevik.httplib.BaseHttpBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface ScooterAPIService {
    @GET("api/deDataScooter/getTrackList")
    Call<ScooterAllDataBean> getListScooter(@QueryMap Map<String, Object> params);

    @POST("api/deDataScooter/saveTrack")
    Call<AddScooterBean> postAddScooter(@QueryMap Map<String, Object> params);

    /**
     * 发送解密后邮件
     */
    @POST("api/deDataScooter/sendDecryptCode")
    Call<BaseHttpBean> sendAfterPassword(@QueryMap Map<String, Object> params);

    /**
     * 百度逆地理编码
     */

    @GET("/reverse_geocoding/v3/")
    Call<LocationBean> getBaiduGeocoding(@QueryMap Map<String, Object> params);
}
