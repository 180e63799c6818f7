/*
 * Lazily creates and caches one Retrofit proxy for the thermometer endpoints behind a shared
 * instance. Callers use getInstance() then httpPost(); resetAPIService() drops the proxy so the
 * next httpPost() builds one again from RetrofitUtils.getRetrofit().
 */
package com.normevik.httplib.device.Thermometer;

import com.normevik.httplib.RetrofitUtils;

class ThermometerAPIServiceIm {

    private static ThermometerAPIServiceIm thermometerAPIServiceIm;

    public static ThermometerAPIServiceIm getInstance() {
        if (thermometerAPIServiceIm == null) {
            thermometerAPIServiceIm = new ThermometerAPIServiceIm();
        }
        return thermometerAPIServiceIm;
    }

    private ThermometerApiService mAPIService;


    public ThermometerApiService httpPost() {
        if (mAPIService == null) {
            synchronized (ThermometerAPIServiceIm.class) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating a proxy.
                if (mAPIService == null) {
                    mAPIService = RetrofitUtils.getRetrofit().create(ThermometerApiService.class);
                }
            }
        }

        return mAPIService;
    }


    public void resetAPIService() {
        mAPIService = null;
    }

}
