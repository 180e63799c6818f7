/*
 * Holds one shared TempAPIService proxy built from RetrofitUtils' Retrofit instance, created on
 * the first httpPost call and reused after that.
 */
package com.normevik.httplib.device.temp;

import com.normevik.httplib.RetrofitUtils;

public class TempAPIServiceIm {
    private static TempAPIServiceIm sAPIServiceIm;
    private TempAPIService mAPIService;

    public static TempAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new TempAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    /**
     * The lock is taken only while the proxy is null, and the inner check stops a thread that
     * waited on the lock from creating a second proxy.
     */
    public TempAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (TempAPIServiceIm.class) {
                if (mAPIService == null) {
                    mAPIService =
                            RetrofitUtils.getRetrofit().create(TempAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    /**
     * 重新设置APIService
     */
    public void resetAPIService(){
        // The next httpPost call builds a new proxy from whatever RetrofitUtils.getRetrofit
        // returns at that time.
        mAPIService = null;
    }
}
