package com.normevik.httplib.device;

import com.normevik.httplib.RetrofitUtils;

/**
 * Holds one lazily created DeviceAPIService on RetrofitUtils; resetAPIService drops it so the next httpPost
 * builds it again from the current server address.
 */
class DeviceAPIServiceIm {

    private static DeviceAPIServiceIm sAPIServiceIm;
    private DeviceAPIService mAPIService;

    public static DeviceAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new DeviceAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    public DeviceAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (DeviceAPIServiceIm.class) {
                if (mAPIService == null) {
                    mAPIService = RetrofitUtils.getRetrofit().create(DeviceAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    public void resetAPIService() {
        mAPIService = null;
    }
}
