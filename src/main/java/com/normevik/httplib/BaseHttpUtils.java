package com.normevik.httplib;

import com.google.gson.Gson;
import com.normevik.httplib.utils.HttpLog;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a Retrofit call and hands the parsed bean to the listener: a 2xx answer with a body goes
 * to onSuccess; a non-2xx answer goes to onFailed with its error body parsed into the bean class
 * (null if it has none or it isn't JSON), and so does a transport failure (null).
 */
public class BaseHttpUtils {

    private static final String TAG = BaseHttpUtils.class.getName();

    public <T> void post(final OnHttpListener<T> listener, final Class<T> clazz, Call<T> call) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                HttpLog.i("发送数据:" + call.request().toString());
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    listener.onSuccess(response.body());
                } else {
                    listener.onFailed(parseError(response, clazz));
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
                HttpLog.e(TAG, "error: " + t.toString());
                if (listener != null) {
                    listener.onFailed(null);
                }
            }
        });
    }

    public <T> void post(final OnHttpNewListener listener, final Class<T> clazz, Call<T> call) {
        post(new OnHttpListener<T>() {
            @Override
            public void onSuccess(T t) {
                if (listener != null) {
                    listener.onSuccess(t);
                }
            }

            @Override
            public void onFailed(T t) {
                if (listener != null) {
                    listener.onFailed(t);
                }
            }
        }, clazz, call);
    }

    private static <T> T parseError(Response<T> response, Class<T> clazz) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null || clazz == null) {
            return null;
        }
        try {
            String json = errorBody.string();
            HttpLog.i("接收数据:" + json);
            return new Gson().fromJson(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }
}
