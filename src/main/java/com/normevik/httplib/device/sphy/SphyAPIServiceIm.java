package com.normevik.httplib.device.sphy;

import com.normevik.httplib.RetrofitUtils;

/**
 * Holds one lazily created SphyAPIService on RetrofitUtils; resetAPIService drops it so the next httpPost
 * builds it again from the current server address.
 */
class SphyAPIServiceIm {

    private static SphyAPIServiceIm sAPIServiceIm;
    private SphyAPIService mAPIService;

    public static SphyAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new SphyAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    public SphyAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (SphyAPIServiceIm.class) {
                if (mAPIService == null) {
                    mAPIService = RetrofitUtils.getRetrofit().create(SphyAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    public void resetAPIService() {
        mAPIService = null;
    }
}
