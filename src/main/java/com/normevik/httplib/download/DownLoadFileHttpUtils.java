/*
 * Downloads a file from a URL and reports the outcome and progress to an
 * OnResponseDownloadListener. downloadFile builds one OnRetrofitDownloadCallback and uses it
 * twice. It goes to httpPost and getRetrofit, whose interceptor hands it to FileResponseBody with
 * each response body. It is also passed to enqueue, which delivers the result. Each download
 * builds a new OkHttp client and Retrofit instance against the static HTTP_API base URL, which
 * init may replace beforehand.
 */
package com.normevik.httplib.download;

import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.utils.HttpLog;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DownLoadFileHttpUtils {

    /**
     * Shared by every instance and read when each download builds its Retrofit. Retrofit requires
     * a base URL that ends with "/".
     */
    private static String HTTP_API = "https://res.vendor.example/";

    public DownLoadFileHttpUtils() {

    }

    /**
     * Changes the base URL only for downloads started after this call; Retrofit instances that
     * already exist keep the old one.
     */
    public static void init(String httpApi) {
        HTTP_API = httpApi;

    }

    /**
     * 下载文件
     *
     * @param url             下载的连接
     */
    public void downloadFile(String url, final OnResponseDownloadListener listener) {
        // Every outcome is reported through this one callback. A null listener means results and
        // progress are dropped, though errors are still logged.
        OnRetrofitDownloadCallback<ResponseBody> downloadCallback = new OnRetrofitDownloadCallback<ResponseBody>(  ) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (listener != null) {
                    // isSuccessful covers HTTP 200 to 299; any other status logs the response and
                    // reports onFailed with a null argument.
                    if( response.isSuccessful()){
                        listener.onSuccess( response.body() );
                    }else{
                        HttpLog.e("\u5f02\u5e38:"+response.toString());
                        listener.onFailed( null );
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                HttpLog.e("\u5f02\u5e38:"+t.toString());
                if (listener != null) {
                    listener.onFailed( null );
                }
            }

            @Override
            public void onLoading(long total, long progress) {
                // Converts bytes to a percentage rounded to two decimals. For example, progress 1
                // of total 3 gives 33.333… × 100 = 3333.33, which rounds to 3333 and then divides
                // to 33.33.
                float schedule = Math.round(progress * 1.0f / total * 100f * 100f) / 100f;
                if (listener != null) {
                    listener.schedule(schedule);
                }
            }
        };
        // The full URL goes through the @Url parameter, so an absolute URL replaces the base URL
        // for this request.
        Call<ResponseBody> call = httpPost( downloadCallback).downloadOtaFileLoad( url );
        call.enqueue( downloadCallback );
    }

    private <T> DownloadAPIService httpPost(OnRetrofitDownloadCallback<T> downloadCallback) {
        Retrofit retrofit = getRetrofit( HTTP_API, downloadCallback );
        DownloadAPIService apiService = retrofit.create( DownloadAPIService.class );
        return apiService;
    }

    private <T> Retrofit getRetrofit(String url, OnRetrofitDownloadCallback<T> downloadCallback) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout( HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout( HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout( HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor( chain -> {
                    // Each response, including error statuses, gets its body wrapped together with
                    // the download callback before Retrofit reads it.
                    okhttp3.Response response = chain.proceed( chain.request() );
                    return response.newBuilder()
                            .body( new FileResponseBody<>( response.body(), downloadCallback ) )
                            .build();
                } )
                .build();

        return new Retrofit.Builder()
                .client( okHttpClient )
                .baseUrl( url )
                .addConverterFactory( GsonConverterFactory.create() )
                .build();
    }


    /**
     * 下载文件监听
     */
    public interface OnDownloadFileListener {

        /**
         * 下载成功
         *
         * @param uri
         */
        default void onDownloadSuccess(String uri) {

        }

        /**
         * 下载失败
         */
        void onDownloadFail();

        /**
         * 下载进度
         *
         * @param schedule
         */
        default void onSchedule(float schedule) {

        }

    }
}
