package com.normevik.httplib.health;

import com.normevik.httplib.RetrofitUtils;

/**
 * Holds one lazily created DiscoverAPIService on RetrofitUtils; resetAPIService drops it so the next httpPost
 * builds it again from the current server address.
 */
class DiscoverAPIServiceIm {

    private static DiscoverAPIServiceIm sAPIServiceIm;
    private DiscoverAPIService mAPIService;

    public static DiscoverAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new DiscoverAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    public DiscoverAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (DiscoverAPIServiceIm.class) {
                if (mAPIService == null) {
                    mAPIService = RetrofitUtils.getRetrofit().create(DiscoverAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    public void resetAPIService() {
        mAPIService = null;
    }
}
