/*
 * Builds the parameter maps for the weather requests and passes each resulting Retrofit call to
 * BaseHttpUtils.post, together with the bean class to parse. The first two methods use the legacy
 * query-string endpoint with "now" or "forecast", and the others use the body-based endpoints with
 * "0" or "7". postGetNowWeatherLocationList chains two requests: it looks up a location by name,
 * then requests the forecast for the first match and reports the result to the same listener.
 */
package com.normevik.httplib.manage.weather;

import android.text.TextUtils;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.manage.weather.bean.WeatherForecastBean;
import com.normevik.httplib.manage.weather.bean.WeatherLocationHttpBean;
import com.normevik.httplib.manage.weather.bean.WeatherNowBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeatherHttpUtils extends BaseHttpUtils {

    /**
     * 当前天气查询
     *
     * @param nonceStr 天气日期
     * @param latLng   经纬度
     * @param language 语言类型
     * @param listener 天气数据返回
     */
    public void postGetNowWeather(String nonceStr, String latLng, String language, OnHttpNewListener listener) {
        // Double-brace initialization creates an anonymous HashMap subclass whose initializer
        // captures the method parameters, so those parameters must stay effectively final.
        Map<String, Object> map = new HashMap<String, Object>() {
            {
                put("weatherDate", nonceStr);
                put("locationAddress", latLng);
                put("weatherType", "now");
            }
        };
        // lang is left out entirely when it is null or empty, rather than being sent blank.
        if (!TextUtils.isEmpty(language))
            map.put("lang", language);

        post(listener, WeatherNowBean.class,
                WeatherAPIServiceIm.getInstance().httpPost().postGetNowWeather(map));
    }

    /**
     * 天气预报查询
     *
     * @param nonceStr 天气日期
     * @param latLng   region://北京
     * @param language 语言类型
     * @param listener 天气数据返回
     */
    public void postGetForecastWeather(String nonceStr, String latLng, String language, OnHttpNewListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("weatherDate", nonceStr);
        map.put("locationAddress", latLng);
        map.put("weatherType", "forecast");
        if (!TextUtils.isEmpty(language))
            map.put("lang", language);

        // Uses the same query-string endpoint as the current-weather call; only weatherType and
        // the parsed bean differ.
        post(listener, WeatherForecastBean.class,
                WeatherAPIServiceIm.getInstance().httpPost().postGetForecastWeather(map));
    }

    /**
     * 获取地区列表
     *
     * @param locationName    地区名字
     * @param language 语言
     * @param listener 监听
     */

    public void postGetLocationList(String locationName, String language, OnHttpListener<WeatherLocationHttpBean> listener) {
        Map<String, Object> map = new HashMap<>();
        // nonceStr is a Long millisecond timestamp here, unlike the String values elsewhere in
        // this map.
        map.put("nonceStr", System.currentTimeMillis());
        map.put("locationData", locationName);
        map.put("range", "world");
        // Unlike the other methods, lang is put into the map unconditionally, even when it is null
        // or empty.
        map.put("lang", language);
        post(listener, WeatherLocationHttpBean.class, WeatherAPIServiceIm.getInstance().httpPost().postGetLocationList(map));
    }

    /**
     * 新接口，天气 预测
     *
     * @param nowDate    天气日期
     * @param locationId 地区id
     * @param language   语言
     * @param listener   监听
     */
    public void postGetForecastWeatherNew(String nowDate,String locationId, String language, OnHttpListener<WeatherForecastBean> listener) {
        Map<String, Object> map = new HashMap<String, Object>() {{
            put("nonceStr", System.currentTimeMillis());
            put("weatherDate", nowDate);
            put("locationData", locationId);
            put("weatherType", "7");//0是now，7是7天天气
        }};

        if (!TextUtils.isEmpty(language)) {
            map.put("lang", language);
        }
        post(listener, WeatherForecastBean.class,
                WeatherAPIServiceIm.getInstance().httpPost().postGetForecastWeatherNew(map));

    }
    /**
     * 新接口，先查询地区列表，再用第一个地区id获取天气预测
     *
     * @param nowDate    天气日期
     * @param locationId 地区名字
     * @param language   语言
     * @param listener   监听
     */
    public void postGetNowWeatherLocationList(String nowDate,String locationId, String language, OnHttpListener<WeatherForecastBean> listener) {
        // The location name is looked up first, and the same language is reused for both requests.
        postGetLocationList(locationId, language, new OnHttpListener<WeatherLocationHttpBean>() {
            @Override
            public void onSuccess(WeatherLocationHttpBean weatherLocationHttpBean) {
                List<WeatherLocationHttpBean.DataEntity> data = weatherLocationHttpBean.getData();
                // An empty or missing list is reported to the listener as a failure with null.
                if (data == null || data.isEmpty()) {
                    if (listener != null) {
                        listener.onFailed(null);
                    }
                    return;
                }
                // Only the first match is used, so a name shared by several places resolves to
                // whichever entry the server lists first.
                String location = data.get(0).getHeLocationId();
                // The caller's listener is passed on unchanged and receives the forecast reply
                // from this second request.
                postGetForecastWeatherNew(nowDate,location, language, listener);
            }

            @Override
            public void onFailed(WeatherLocationHttpBean weatherLocationHttpBean) {
                // A failed lookup is reported as onFailed(null), so the lookup's own failure bean
                // is dropped.
                if (listener != null){
                    listener.onFailed(null);
                }
            }
        });
    }
    /**
     * 新接口，天气 实况
     *
     * @param nowDate    天气日期
     * @param locationId 地区id
     * @param language   语言
     * @param listener   监听
     */
    public void postGetNowWeatherNew(String nowDate, String locationId, String language, OnHttpListener<WeatherNowBean> listener) {
        Map<String, Object> map = new HashMap<String, Object>() {{
            // Here nonceStr repeats the date string instead of the current time that
            // postGetForecastWeatherNew uses.
            put("nonceStr", nowDate);
            put("weatherDate", nowDate);
            put("locationData", locationId);
            put("weatherType", "0");//0是now，7是7天天气
        }};

        if (!TextUtils.isEmpty(language)) {
            map.put("lang", language);
        }

        post(listener, WeatherNowBean.class, WeatherAPIServiceIm.getInstance().httpPost().postGetNowWeatherNew(map));

    }
}
