/*
 * Caches one Retrofit implementation of HeightBodyFatAPIService behind a lazily created singleton;
 * httpPost builds the proxy on first use, and resetAPIService drops it so the next httpPost call
 * rebuilds it from RetrofitUtils.
 */
package com.normevik.httplib.device.HeightBodyFat;

import com.normevik.httplib.RetrofitUtils;

class HeightBodyFatAPIServiceIm {

    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    private static HeightBodyFatAPIServiceIm sHeightAPIServiceIm;

    public static HeightBodyFatAPIServiceIm getInstance() {
        if (sHeightAPIServiceIm == null) {
            sHeightAPIServiceIm = new HeightBodyFatAPIServiceIm();
        }
        return sHeightAPIServiceIm;
    }

    private HeightBodyFatAPIService mAPIService;

    /**
     * Checks the field once without a lock, then again inside a lock on the class, so concurrent
     * first calls create the proxy only once.
     */
    public HeightBodyFatAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (HeightBodyFatAPIServiceIm.class) {
                if (mAPIService == null) {
                    mAPIService = RetrofitUtils.getRetrofit()
                            .create(HeightBodyFatAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    /**
     * 清除api
     */
    public void resetAPIService() {
        // Only clears the cached proxy; the next httpPost call creates a fresh one from the
        // current RetrofitUtils.getRetrofit().
        mAPIService = null;
    }


}
