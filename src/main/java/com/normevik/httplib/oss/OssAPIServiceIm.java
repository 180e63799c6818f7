package com.normevik.httplib.oss;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds one lazily built Retrofit proxy for the upload endpoint; the base URL is the setting
 * sBaseUrl, the timeouts are fixed in getRetrofit.
 */
class OssAPIServiceIm {

    /**
     * 单例模式
     */
    private static OssAPIServiceIm sAPIServiceIm;
    /**
     * Upload server address; a setting, so runs and tests can point it at this machine.
     */
    private static String sBaseUrl = "http://192.168.5.114:8082/";
    private OssAPIService mAPIService;


    /**
     * 获取 OssAPIServiceIm 实例，单例模式
     */
    public static OssAPIServiceIm getInstance() {
        // This check is not synchronized, so two threads calling at once can each create an
        // instance; only the proxy below is guarded.
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new OssAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    public static void setBaseUrl(String baseUrl) {
        sBaseUrl = baseUrl;
        if (sAPIServiceIm != null) {
            sAPIServiceIm.mAPIService = null;
        }
    }

    /**
     * 获取 OssAPIService 的接口
     */
    public OssAPIService httpPost() {
        // Double-checked creation: the second check inside the lock keeps a thread that waited
        // from building a second proxy.
        if (mAPIService == null) {
            synchronized (OssAPIServiceIm.class) {
                if (mAPIService == null) {
                    mAPIService = getRetrofit().create(OssAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    /**
     * 获取 Retrofit 对象
     */
    private Retrofit getRetrofit() {
        // Connect allows 5 s but read and write only 3 s each, so a large file upload on a slow
        // link can time out while writing.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(3, TimeUnit.SECONDS)
                .writeTimeout(3, TimeUnit.SECONDS)
                .build();

        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(sBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
