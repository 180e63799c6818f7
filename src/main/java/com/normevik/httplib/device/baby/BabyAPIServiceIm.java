package com.normevik.httplib.device.baby;

import com.normevik.httplib.RetrofitUtils;

/**
 * Holds one lazily created BabyAPIService on RetrofitUtils; resetAPIService drops it so the next httpPost
 * builds it again from the current server address.
 */
class BabyAPIServiceIm {

    private static BabyAPIServiceIm sAPIServiceIm;
    private BabyAPIService mAPIService;

    public static BabyAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new BabyAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    public BabyAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (BabyAPIServiceIm.class) {
                if (mAPIService == null) {
                    mAPIService = RetrofitUtils.getRetrofit().create(BabyAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    public void resetAPIService() {
        mAPIService = null;
    }
}
