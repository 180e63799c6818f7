/*
 * Declares the Retrofit weather calls. Two of them send their parameters as URL query entries to
 * one shared legacy path, and three send them as a request body to the newer paths. The declared
 * response type of each call decides which bean the reply is parsed into.
 */
package com.normevik.httplib.manage.weather;

import com.normevik.httplib.manage.weather.bean.WeatherForecastBean;
import com.normevik.httplib.manage.weather.bean.WeatherLocationHttpBean;
import com.normevik.httplib.manage.weather.bean.WeatherNowBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Both legacy methods use the same path and differ only in the weatherType value of the map and in
 * the bean type they parse.
 */
interface WeatherAPIService {

    /**
     * 当前天气查询
     */
    @POST("api/heweather/getHeweatherDay")
    Call<WeatherNowBean> postGetNowWeather(@QueryMap Map<String, Object> parameterMap);

    /**
     * 天气预报查询
     */
    @POST("api/heweather/getHeweatherDay")
    Call<WeatherForecastBean> postGetForecastWeather(@QueryMap Map<String, Object> parameterMap);

    // 新接口

    /**
     * 天气预报查询
     */
    @POST("weather/getWeather")
    Call<WeatherForecastBean> postGetForecastWeatherNew(@Body Map<String, Object> parameterMap);

    /**
     * 当前天气查询
     */
    @POST("weather/getWeather")
    Call<WeatherNowBean> postGetNowWeatherNew(@Body Map<String, Object> parameterMap);

    /**
     * 查询地区列表
     */
    @POST("weather/getLocationList")
    Call<WeatherLocationHttpBean> postGetLocationList(@Body Map<String, Object> parameterMap);
}
