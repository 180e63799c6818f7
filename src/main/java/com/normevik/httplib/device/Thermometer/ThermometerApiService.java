package com.normevik.httplib.device.Thermometer;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * 智能体温
 */
public interface ThermometerApiService {
    //温度 历史记录
    @POST("api/deDataTempHumidity/getDeDataTempHumidityPage")
    Call<TempHumidityBean> postTempHumidity(@QueryMap Map<String, String> map);

    //温度 历史记录 电量
    @POST("api/deDataTempHumidity/getDeDataTempHumidityPage")
    Call<TempHumidityBatteryBean> postTempHumidityBattery(@QueryMap Map<String, String> map);

    //温度 历史记录 删除
    @POST("api/deDataTempHumidity/deleteDeDataTempHumidity")
    Call<TempHumidityDelBean> delTempHumidity(@QueryMap Map<String, String> map);
}
