/*
 * Lazily builds and caches one TempInstrumentAPIService proxy from RetrofitUtils' Retrofit
 * instance for TempInstrumentHttpUtils; resetAPIService clears the cache so the next httpPost call
 * rebuilds it.
 */
package com.normevik.httplib.device.tempInstrument;

import com.normevik.httplib.RetrofitUtils;

public class TempInstrumentAPIServiceIm {
    private static TempInstrumentAPIServiceIm sAPIServiceIm;
    private TempInstrumentAPIService mAPIService;

    public static TempInstrumentAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new TempInstrumentAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    /**
     * The lock is taken only while the proxy is null; the inner check keeps a thread that waited
     * on the lock from building a second proxy.
     */
    public TempInstrumentAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (TempInstrumentAPIServiceIm.class) {
                if (mAPIService == null) {
                    mAPIService =
                            RetrofitUtils.getRetrofit().create(TempInstrumentAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    /**
     * 重新设置APIService
     */
    public void resetAPIService(){
        mAPIService = null;
    }
}
