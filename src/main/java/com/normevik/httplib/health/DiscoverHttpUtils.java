/*
 * Fetches slideshow items, a space list, discover categories and a page of a category from the
 * discover API. Each public method fills a parameter map, enqueues a call on the service from
 * DiscoverAPIServiceIm.getInstance().httpPost(), and turns the result into one listener call. That
 * call is either onSuccess with the extracted data or onFailed with no details. Failure covers
 * transport errors, a null body (which Retrofit gives for non-2xx statuses), a code other than
 * 200, and missing data. Listeners are called without a null check, so each caller must pass one.
 */
package com.normevik.httplib.health;

import com.normevik.httplib.utils.HttpLog;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DiscoverHttpUtils {


    /**
     * 获取幻灯片
     */
    public void getSlideShow(String token, long appUserId, String language, final OnReportListener onReportListener) {
        Map<String, Object> params = new HashMap<>();
        // This fixed key is sent only by the slideshow and space-list requests; the two category
        // requests leave it out.
        params.put( "key", "inet_elink" );
        params.put( "token", token );
        params.put( "appUserId", appUserId );
        params.put( "language", language );
        // Uses GET, so these entries go into the URL query string.
        Call<SlideshowBean> call = DiscoverAPIServiceIm.getInstance().httpPost().getRotation( params );
        call.enqueue( new Callback<SlideshowBean>() {
            @Override
            public void onResponse(Call<SlideshowBean> call, Response<SlideshowBean> response) {
                okio.Buffer buffer = new okio.Buffer();
                HttpLog.i( "\u53d1\u9001\u6570\u636e:url:" + call.request().url().toString() + " \n\u5185\u5bb9:" + buffer.readString( Charset.defaultCharset() ) );
                SlideshowBean bean = response.body();
                if (bean != null) {
                    // All three checks must pass; an empty content list still counts as success
                    // and is passed on as it is.
                    if (bean.getCode() == 200 && bean.getData() != null && bean.getData().getContent() != null) {
                        onReportListener.onSuccess( bean.getData().getContent() );
                    } else {
                        onReportListener.onFailed();
                    }
                } else {
                    onReportListener.onFailed();
                }
            }

            // Network errors, timeouts and body parsing failures arrive here and are reported
            // without their cause.
            @Override
            public void onFailure(Call<SlideshowBean> call, Throwable t) {
                onReportListener.onFailed();
            }
        } );
    }

    /**
     * 空间
     */
    public void getDiscoverList(String token, long appUserId, String language, int page, final OnDiscoverListener onDiscoverListener) {
        Map<String, Object> params = new HashMap<>();
        params.put( "key", "inet_elink" );
        params.put( "token", token );
        params.put( "appUserId", appUserId );
        params.put( "language", language );
        // The page number is passed through as given, and the server decides its base.
        params.put( "page", page );
        Call<SlideshowBean> call = DiscoverAPIServiceIm.getInstance().httpPost().getDiscoverList( params );
        call.enqueue( new Callback<SlideshowBean>() {
            @Override
            public void onResponse(Call<SlideshowBean> call, Response<SlideshowBean> response) {
                okio.Buffer buffer = new okio.Buffer();
                HttpLog.i( "\u53d1\u9001\u6570\u636e:url:" + call.request().url().toString() + " \n\u5185\u5bb9:" + buffer.readString( Charset.defaultCharset() ) );
                SlideshowBean bean = response.body();
                if (bean != null) {
                    if (bean.getCode() == 200 && bean.getData() != null && bean.getData().getContent() != null) {
                        // Also passes the server's total element count, so the caller can tell
                        // whether more pages remain.
                        onDiscoverListener.onSuccess( bean.getData().getContent(), bean.getData().getTotalElements() );
                    } else {
                        onDiscoverListener.onFailed();
                    }
                } else {
                    onDiscoverListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<SlideshowBean> call, Throwable t) {
                onDiscoverListener.onFailed();
            }
        } );
    }

    /**
     * 获取发现的分类以及标签
     */
    public void getDiscoverTypeAll(String token, long appUserId, int appid, final OnDiscoverTypeListener onDiscoverTypeListener) {
        // Sends no language or key, unlike the slideshow and list requests.
        Map<String, Object> params = new HashMap<>();
        params.put( "token", token );
        params.put( "appUserId", appUserId );
        params.put( "appid", appid );
        Call<ExploreTypeBean> call = DiscoverAPIServiceIm.getInstance().httpPost().getDiscoverTypeAll( params );
        call.enqueue( new Callback<ExploreTypeBean>() {
            @Override
            public void onResponse(Call<ExploreTypeBean> call, Response<ExploreTypeBean> response) {
                okio.Buffer buffer = new okio.Buffer();
                HttpLog.i( "\u53d1\u9001\u6570\u636e:url:" + call.request().url().toString() + " \n\u5185\u5bb9:" + buffer.readString( Charset.defaultCharset() ) );
                ExploreTypeBean bean = response.body();
                if (bean != null) {
                    // Needs at least four categories. A response with code 200 but only three
                    // entries still goes to onFailed. On success the whole bean is passed, not
                    // just the list.
                    if (bean.getCode() == 200 && bean.getData() != null && bean.getData().size() >= 4) {
                        onDiscoverTypeListener.onSuccess( bean );
                    } else {
                        onDiscoverTypeListener.onFailed();
                    }
                } else {
                    onDiscoverTypeListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ExploreTypeBean> call, Throwable t) {
                onDiscoverTypeListener.onFailed();
            }
        } );
    }


    /**
     * 获取发现内列表
     *
     * @param token
     * @param appUserId
     * @param appId
     * @param type
     * @param language
     * @param onDiscoverListTypeListener
     */
    public void getDiscoverTypeList(String token, long appUserId, int appId,
                                    int type, String language, final OnDiscoverListTypeListener onDiscoverListTypeListener) {
        Map<String, Object> params = new HashMap<>();
        // The key is spelled "appId" here, while getDiscoverTypeAll sends "appid". Each spelling
        // must stay as the endpoint expects.
        params.put( "appId", appId );
        params.put( "token", token );
        params.put( "appUserId", appUserId );
        params.put( "type", type );
        params.put( "language", language );
        // This endpoint is a form POST, so the map entries become body fields, not query
        // parameters.
        Call<ExploreTypePagerBean> call = DiscoverAPIServiceIm.getInstance().httpPost().getDiscoverTypeList( params );
        call.enqueue( new Callback<ExploreTypePagerBean>() {
            @Override
            public void onResponse(Call<ExploreTypePagerBean> call, Response<ExploreTypePagerBean> response) {
                okio.Buffer buffer = new okio.Buffer();
                HttpLog.i( "\u53d1\u9001\u6570\u636e:url:" + call.request().url().toString() + " \n\u5185\u5bb9:" + buffer.readString( Charset.defaultCharset() ) );
                ExploreTypePagerBean bean = response.body();
                if (bean != null) {
                    // Only a null list fails; an empty page is passed to onSuccess.
                    if (bean.getCode() == 200 && bean.getData() != null && bean.getData().getList() != null) {
                        onDiscoverListTypeListener.onSuccess( bean );
                    } else {
                        onDiscoverListTypeListener.onFailed();
                    }
                } else {
                    onDiscoverListTypeListener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<ExploreTypePagerBean> call, Throwable t) {
                onDiscoverListTypeListener.onFailed();
            }
        } );
    }


    /**
     * Slideshow result: the content list on success; onFailed carries no reason.
     */
    public interface OnReportListener {


        void onSuccess(List<SlideshowBean.Content> list);

        void onFailed();
    }

    /**
     * Space-list result: the page content plus the server's total element count.
     */
    public interface OnDiscoverListener {
        void onSuccess(List<SlideshowBean.Content> list, int total);

        void onFailed();
    }

    /**
     * Category result: the whole bean, already checked to hold at least four categories.
     */
    public interface OnDiscoverTypeListener {
        void onSuccess(ExploreTypeBean bean);

        void onFailed();
    }

    /**
     * Category page result: the whole bean, already checked to hold a non-null list.
     */
    public interface OnDiscoverListTypeListener {
        void onSuccess(ExploreTypePagerBean bean);

        void onFailed();
    }

}
