/*
 * Follows the same lazy holder pattern for the weather endpoints: one shared instance builds the
 * Retrofit proxy on the first httpPost call and keeps it until it is reset.
 */
package com.normevik.httplib.manage.weather;

import com.normevik.httplib.manage.NewRetrofitUtils;

class WeatherAPIServiceIm {
    private WeatherAPIService mAPIService;
    private static WeatherAPIServiceIm sAPIServiceIm;

    public static WeatherAPIServiceIm getInstance() {
        if (sAPIServiceIm == null) {
            sAPIServiceIm = new WeatherAPIServiceIm();
        }
        return sAPIServiceIm;
    }

    public WeatherAPIService httpPost() {
        if (mAPIService == null) {
            synchronized (WeatherAPIServiceIm.class) {
                // The double check under the class lock avoids building two proxies.
                if (mAPIService == null) {
                    mAPIService = NewRetrofitUtils.getRetrofit().create(WeatherAPIService.class);
                }
            }
        }
        return mAPIService;
    }

    /**
     * Makes the next httpPost call create a new proxy.
     */
    public void resetAPIService() {
        mAPIService = null;
    }
}
