package com.normevik.httplib;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Plain (unsigned) Retrofit on the app's server address, JSON through Gson.
 */
public class RetrofitUtils {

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
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
