/*
 * Keeps one WatchAPIService proxy, built from the shared Retrofit instance on first use, inside a
 * singleton that is also created on first use. WatchHttpUtils reaches every dial endpoint through
 * getInstance().httpPost().
 */
package com.normevik.httplib.device.watch;

import com.normevik.httplib.RetrofitUtils;

/**
 * 接口请求类
 */
public class WatchAPIServiceIm {
    /**
     * 接口类
     */
    private WatchAPIService mAPIService;
    private static WatchAPIServiceIm sAPIServiceIm;

    public static WatchAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new WatchAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    /**
     * 上传类接口
     *
     * @return
     */
    public WatchAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (WatchAPIServiceIm.class) {
                if (mAPIService == null) {
                    // The proxy is built from whatever Retrofit RetrofitUtils returns at this
                    // moment, so a later change there takes effect only after resetAPIService.
                    mAPIService = RetrofitUtils.getRetrofit().create(WatchAPIService.class);
                }
            }
        }
        return mAPIService;
    }


    /**
     * Clears the cached proxy so that the next httpPost call builds a new one.
     */
    public void resetAPIService(){
        mAPIService = null;
    }
}
