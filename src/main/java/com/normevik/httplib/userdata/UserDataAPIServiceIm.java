package com.normevik.httplib.userdata;

import com.normevik.httplib.RetrofitUtils;

/**
 * Holds one lazily created UserDataAPIService on RetrofitUtils; resetAPIService drops it so the next httpPost
 * builds it again from the current server address.
 */
class UserDataAPIServiceIm {

    private static UserDataAPIServiceIm sAPIServiceIm;
    private UserDataAPIService mAPIService;

    public static UserDataAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new UserDataAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    public UserDataAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (UserDataAPIServiceIm.class) {
                if (mAPIService == null) {
                    mAPIService = RetrofitUtils.getRetrofit().create(UserDataAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    public void resetAPIService() {
        mAPIService = null;
    }
}
