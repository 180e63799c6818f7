package com.normevik.httplib.device.RopeSkip;

import com.normevik.httplib.RetrofitUtils;

/**
 * Holds one lazily created RopeSkipAPIService on RetrofitUtils; resetAPIService drops it so the next httpPost
 * builds it again from the current server address.
 */
class RopeSkipAPIServiceIm {

    private static RopeSkipAPIServiceIm sAPIServiceIm;
    private RopeSkipAPIService mAPIService;

    public static RopeSkipAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new RopeSkipAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    public RopeSkipAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (RopeSkipAPIServiceIm.class) {
                if (mAPIService == null) {
                    mAPIService = RetrofitUtils.getRetrofit().create(RopeSkipAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    public void resetAPIService() {
        mAPIService = null;
    }
}
