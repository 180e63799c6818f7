/*
 * Builds Retrofit instances whose OkHttp client signs each request that has a body. The
 * interceptor copies the body out, has getSign compute an uppercase MD5 over its sorted JSON
 * fields plus the app secret, and sets the Content-Type, appKey and sign headers. The shorter
 * overloads fill a missing base URL, key or secret from HttpConfig. Callbacks run on
 * RetrofitUtils.MAIN_THREAD. Each call creates a new client and Retrofit instance.
 */
package com.normevik.httplib.manage;

import com.google.gson.Gson;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.utils.EncryptUtils;
import com.normevik.httplib.utils.HttpLog;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewRetrofitUtils {
    /**
     * Set on every signed request, whatever content type its body declares.
     */
    public static final String CONTENT_TYPE = "application/json";

    public static Retrofit getRetrofit() {
        return getRetrofit( HttpConfig.APP_HTTP_API,HttpConfig.APP_KEY,HttpConfig.APP_SECRET );
    }
    public static Retrofit getRetrofit(String baseUrl) {
        return getRetrofit( baseUrl ,HttpConfig.APP_KEY,HttpConfig.APP_SECRET);
    }
    public static Retrofit getRetrofit(String appKey,String appSecret) {
        return getRetrofit( HttpConfig.APP_HTTP_API,appKey,appSecret );
    }
    /**
     * Gson parses the responses, and the callback executor sends results to
     * RetrofitUtils.MAIN_THREAD, not to OkHttp's worker threads.
     */
    public static Retrofit getRetrofit(String baseUrl,String appKey,String appSecret) {
        return new Retrofit.Builder()
                .client( getOkHttpClient(appKey,appSecret) )
                .baseUrl( baseUrl )
                .callbackExecutor( RetrofitUtils.MAIN_THREAD )
                .addConverterFactory( GsonConverterFactory.create() )
                .build();
    }
    private static OkHttpClient getOkHttpClient(final String appKey,String appSecret) {
        return new OkHttpClient.Builder()
                .connectTimeout( HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS )
                .readTimeout( HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS )
                .writeTimeout( HttpConfig.HTTP_TIMEOUT, TimeUnit.SECONDS )
                .addInterceptor( chain -> {
                            Request request = chain.request();
                            String url = request.url().toString();
                            okio.Buffer buffer = new okio.Buffer();
                            // Requests without a body, such as plain GETs, pass through unsigned
                            // and get none of the three headers.
                            if (request.body() != null) {
                                request.body().writeTo( buffer );//获取请求的body
                                String body = buffer.readString( Charset.defaultCharset() );
                                Request.Builder requestBuilder = request.newBuilder();
                                // header() replaces any existing value with the same name, so
                                // these override headers set by the service interface.
                                requestBuilder
                                        .header( "Content-Type", CONTENT_TYPE )
                                        .header( "appKey", appKey )
                                        .header( "sign", getSign( body,appSecret) )
                                ;
                                HttpLog.i( "\u53d1\u9001\u6570\u636e:headers:" + requestBuilder.build().headers().toString() );
                                // The request is built twice from the same builder, so the logged
                                // headers match the ones sent.
                                return chain.proceed( requestBuilder.build() );
                            } else {
                                return chain.proceed( request );
                            }
                        }
                ).build();
    }

    /**
     * 签名生成
     *
     * @param content
     * @return
     */
    public static String getSign(String content,String appSecret) {
        String result = "";
        // The body must be JSON object text. Gson maps JSON numbers to Double, so a body field 2
        // is signed as "b=2.0".
        Map map = new Gson().fromJson( content, Map.class );
        Set<String> keySet = map.keySet();
        List<String> list = new ArrayList<>();
        for (String string : keySet) {
            Object object = map.get( string );
            // JSON null fields are left out of the signature, matching a body where the field is
            // absent.
            if (object != null) {
                list.add( string + "=" + object );
            }
        }
        // Sorts whole "key=value" strings. For {"b":2,"a":"x"} the signed text becomes
        // "a=x&b=2.0&key=" followed by the secret.
        Collections.sort( list );
        StringBuilder builder = new StringBuilder();
        for (String string : list) {
            builder.append( string );
            builder.append( "&" );
        }
        // Each pair is followed by "&", so the secret part always comes last; an empty object
        // signs just "key=" and the secret.
        String contentParams = builder.append( "key=" ).append(appSecret).toString();
        result = EncryptUtils.getMD5( contentParams );
        // A null digest becomes an empty sign header, so the request still goes out; otherwise the
        // hex digest is uppercased.
        if (result == null) {
            result = "";
        } else {
            result = result.toUpperCase();
        }
        return result;
    }

}
