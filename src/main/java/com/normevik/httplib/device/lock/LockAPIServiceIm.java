package com.normevik.httplib.device.lock;

import com.normevik.httplib.RetrofitUtils;

/**
 * Holds one lazily created LockAPIService on RetrofitUtils; resetAPIService drops it so the next httpPost
 * builds it again from the current server address.
 */
class LockAPIServiceIm {

    private static LockAPIServiceIm sAPIServiceIm;
    private LockAPIService mAPIService;

    public static LockAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new LockAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    public LockAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (LockAPIServiceIm.class) {
                if (mAPIService == null) {
                    mAPIService = RetrofitUtils.getRetrofit().create(LockAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    public void resetAPIService() {
        mAPIService = null;
    }
}
