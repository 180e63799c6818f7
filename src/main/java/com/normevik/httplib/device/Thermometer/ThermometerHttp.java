/*
 * Sends the thermometer history, battery and delete requests asynchronously and turns each reply
 * into a listener callback. Each method builds a string query map with the user id, token and
 * device id, and gets the proxy from ThermometerAPIServiceIm. It then logs the request and
 * enqueues it, and Retrofit later calls back with either a response or a failure. The history and
 * battery calls hit the same page endpoint and differ only in their extra parameters and the bean
 * they parse into.
 */
package com.normevik.httplib.device.Thermometer;

import com.google.gson.Gson;
import com.normevik.httplib.utils.HttpLog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThermometerHttp {

    /**
     * Fetches one page of history records; the listener receives the parsed data object or a bare
     * failure.
     */
    public void getNetworkData(String token, long appUserId, long deviceId, long maxId, OnHttpListener onHttpListener) {

        // Longs are concatenated with "" because the query map holds only strings, so deviceId 42
        // is sent as "42" and maxId 1520 as "1520".
        Map<String, String> map = new HashMap<>();
        map.put("appUserId", appUserId + "");//用户id
        map.put("token", token);
        map.put("deviceId", deviceId + "");
        map.put("maxId", maxId + "");

        Call<TempHumidityBean> call = ThermometerAPIServiceIm.getInstance().httpPost().postTempHumidity(map);
        HttpLog.i("请求:" + call.request().toString());
        call.enqueue(new Callback<TempHumidityBean>() {
            @Override
            public void onResponse(Call<TempHumidityBean> call, Response<TempHumidityBean> response) {
                HttpLog.i("接收数据:: onSuccess: " + new Gson().toJson(response.body()));
                // A response with no body or no data field, such as a non-2xx status where body()
                // is null, is reported as a failure rather than passing null to success.
                if (response.body() == null || response.body().getData() == null) {
                    onHttpListener.onFailure();
                } else {
                    onHttpListener.success(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<TempHumidityBean> call, Throwable t) {
                // Network and conversion errors end here, and the listener gets no detail about
                // the cause.
                HttpLog.e("onFailed:" + t.toString());
                onHttpListener.onFailure();
            }
        });
    }

    public void getBattery(String token, long appUserId, long deviceId, OnHttpBatteryListener onHttpListener) {

        Map<String, String> map = new HashMap<>();
        map.put("appUserId", appUserId + "");//用户id
        map.put("token", token);
        map.put("deviceId", deviceId + "");
        // Asks the server to order records by newest upload first; unlike getNetworkData, no maxId
        // is sent.
        map.put("sortColumns", "uploadTime desc");

        Call<TempHumidityBatteryBean> call = ThermometerAPIServiceIm.getInstance().httpPost().postTempHumidityBattery(map);
        HttpLog.i("请求:" + call.request().toString());
        call.enqueue(new Callback<TempHumidityBatteryBean>() {
            @Override
            public void onResponse(Call<TempHumidityBatteryBean> call, Response<TempHumidityBatteryBean> response) {
                HttpLog.i("接收数据:: onSuccess: " + new Gson().toJson(response.body()));
                // Same null handling as the history call, but the result goes to the battery
                // listener's success.
                if (response.body() == null || response.body().getData() == null) {
                    onHttpListener.onFailure();
                } else {
                    onHttpListener.success(response.body().getData());
                }
            }

            @Override
            public void onFailure(Call<TempHumidityBatteryBean> call, Throwable t) {
                HttpLog.e("onFailed:" + t.toString());
                onHttpListener.onFailure();
            }
        });
    }


    public void delNetWorkData(String token, long appUserId, long deviceId, OnHttpListener onHttpListener) {
        Map<String, String> map = new HashMap<>();
        map.put("appUserId", appUserId + "");//用户id
        map.put("token", token);
        map.put("deviceId", deviceId + "");

        Call<TempHumidityDelBean> call = ThermometerAPIServiceIm.getInstance().httpPost().delTempHumidity(map);
        HttpLog.i("请求:" + call.request().toString());
        call.enqueue(new Callback<TempHumidityDelBean>() {
            @Override
            public void onResponse(Call<TempHumidityDelBean> call, Response<TempHumidityDelBean> response) {
                HttpLog.i("接收数据:: onSuccess: " + new Gson().toJson(response.body()));
                HttpLog.i("接收数据:: onSuccess: " + new Gson().toJson(response.body()));
                // Success depends on the body's own code being 200, not only on the HTTP status;
                // any other code, or a missing body, goes to onFailure.
                if (response.body() != null && response.body().getCode() == 200) {
                    onHttpListener.delSuccess(response.body());
                } else {
                    onHttpListener.onFailure();
                }
            }

            @Override
            public void onFailure(Call<TempHumidityDelBean> call, Throwable t) {
                HttpLog.e("onFailed:" + t.toString());
                onHttpListener.onFailure();
            }
        });
    }

    /**
     * Shared by two calls: getNetworkData reports through success or onFailure, and delNetWorkData
     * reports through delSuccess or onFailure, so implementers handle both flows.
     */
    public interface OnHttpListener {
        void success(TempHumidityBean.Data data);

        void onFailure();

        void delSuccess(TempHumidityDelBean bean);
    }

    /**
     * Used only by getBattery, and receives the battery-only data shape.
     */
    public interface OnHttpBatteryListener {
        void success(TempHumidityBatteryBean.Data data);

        void onFailure();
    }
}
