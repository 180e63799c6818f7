package com.normevik.httplib;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Plain (unsigned) Retrofit on the app's server address, JSON through Gson. Answers reach the
 * callbacks on the main thread, as Retrofit hands them over on a device.
 */
public class RetrofitUtils {

    /** The main thread, where Retrofit hands answers over on a device (NewRetrofitUtils uses it too). */
    public static final Executor MAIN_THREAD = new Executor() {
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable command) {
            handler.post(command);
        }
    };

    public static Retrofit getRetrofit() {
        return getRetrofit(HttpConfig.APP_HTTP_API);
    }

    public static Retrofit getRetrofit(String baseUrl) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
                .build();
        return new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .callbackExecutor(MAIN_THREAD)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
