/*
 * Retrofit callback that also takes byte progress through onLoading(total, progress).
 */
package com.normevik.httplib.download;

import retrofit2.Callback;

public abstract  class OnRetrofitDownloadCallback<T> implements Callback<T> {

    public abstract void onLoading(long total, long progress);

}
