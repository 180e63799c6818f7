package com.normevik.httplib.app;

import com.normevik.httplib.RetrofitUtils;

/**
 * Holds one lazily created APIService on RetrofitUtils; resetAPIService drops it so the next httpPost
 * builds it again from the current server address.
 */
public class APIServiceIm {

    private static APIServiceIm sAPIServiceIm;
    private APIService mAPIService;

    public static APIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new APIServiceIm();
        }
        return sAPIServiceIm;
    }

    public APIService httpPost() {
        if (mAPIService == null) {
            synchronized (APIServiceIm.class) {
                if (mAPIService == null) {
                    mAPIService = RetrofitUtils.getRetrofit().create(APIService.class);
                }
            }
        }
        return mAPIService;
    }

    public void resetAPIService() {
        mAPIService = null;
    }
}
