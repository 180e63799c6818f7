/*
 * Keeps one shared holder that lazily builds the Retrofit proxy for the config-info endpoints and
 * reuses it until resetAPIService clears it.
 */
package com.normevik.httplib.manage.configinfo;

import com.normevik.httplib.manage.NewRetrofitUtils;

class ConfigInfoAPIServiceIm {
    private ConfigInfoAPIService mAPIService;
    private static ConfigInfoAPIServiceIm sAPIServiceIm;

    public static ConfigInfoAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new ConfigInfoAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    public ConfigInfoAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (ConfigInfoAPIServiceIm.class) {
                if (mAPIService == null) {
                    // Checked again under the class lock so that concurrent first calls create
                    // only one proxy.
                    mAPIService = NewRetrofitUtils.getRetrofit().create(ConfigInfoAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    /**
     * The next httpPost call then rebuilds the proxy from the current Retrofit instance.
     */
    public void resetAPIService() {
        mAPIService = null;
    }
}
