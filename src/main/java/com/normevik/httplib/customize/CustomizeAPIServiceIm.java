package com.normevik.httplib.customize;

import com.normevik.httplib.RetrofitUtils;

/**
 * Holds one lazily created CustomizeAPIService on RetrofitUtils; resetAPIService drops it so the next httpPost
 * builds it again from the current server address.
 */
class CustomizeAPIServiceIm {

    private static CustomizeAPIServiceIm sAPIServiceIm;
    private CustomizeAPIService mAPIService;

    public static CustomizeAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new CustomizeAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    public CustomizeAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (CustomizeAPIServiceIm.class) {
                if (mAPIService == null) {
                    mAPIService = RetrofitUtils.getRetrofit().create(CustomizeAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    public void resetAPIService() {
        mAPIService = null;
    }
}
