package com.normevik.httplib;

/**
 * Server address, keys and app settings of the HTTP library, set once by the Application through
 * initHttpConfig and initSolreTroConfig.
 */
public class HttpConfig {

    /**
     * Seconds for connect, read and write.
     */
    public static int HTTP_TIMEOUT = 30;
    /**
     * Device type sent on login: 1 for Android.
     */
    public static int DEVICETYPE = 1;

    public static String HTTP_QR = "";
    public static String APP_HTTP_API = "";
    public static String HTTP_KEY = "";
    public static String OSS_ACCESSKEY = "";
    public static String OSS_SECRETKEY = "";
    public static String OSS_ENDPOINT = "";
    public static String OSS_BUCKETNAME = "";
    public static String APPALIAS = "";
    public static String PUSHPREFIX = "";
    public static int APPID = 0;

    /**
     * Key and secret that NewRetrofitUtils signs requests with.
     */
    public static String APP_KEY = "";
    public static String APP_SECRET = "";

    public static void initHttpConfig(String httpQr, String httpApi, String httpKey,
                                      String ossAccessKey, String ossSecretKey, String ossEndpoint, String ossBucketName,
                                      String appAlias, String pushPrefix, int appId) {
        HTTP_QR = httpQr;
        APP_HTTP_API = httpApi;
        HTTP_KEY = httpKey;
        OSS_ACCESSKEY = ossAccessKey;
        OSS_SECRETKEY = ossSecretKey;
        OSS_ENDPOINT = ossEndpoint;
        OSS_BUCKETNAME = ossBucketName;
        APPALIAS = appAlias;
        PUSHPREFIX = pushPrefix;
        APPID = appId;
    }

    public static void initSolreTroConfig(String appKey, String appSecret) {
        APP_KEY = appKey;
        APP_SECRET = appSecret;
    }
}
