/*
 * Shows a web shop page inside two stacked WebViews and swaps them on pull-to-refresh, so the old
 * page stays on screen while the other view reloads. Both views get the same settings and start
 * URL in loadUrl, where the cache mode follows the current network state. A refresh reloads the
 * hidden view, and after one second the two views trade visibility and mCurIsMall1 flips. The
 * scroll listeners allow pulling only while the visible view sits at its top. A shared
 * WebViewClient keeps shop links in the WebView and hands other links to another app, and a shared
 * key listener sends Back through the visible view's history.
 */
package com.normevik.elink.activity.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normevik.elink.R;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.LollipopFixedWebView;

/**
 * Mall
 */
public class MallFragment extends Fragment {
    private static final String MALL_URL = "https://mall.example/shop/app/#/";
    /**
     * Prefix test used in shouldOverrideUrlLoading: a URL that starts with this string stays in
     * the WebView, and any other URL goes to an external app.
     */
    private static final String MALL_URL_AILINK = "https://mall.example/shop";
    /**
     * The two WebViews overlap in the layout; one is visible at a time, and the hidden one is the
     * one the next refresh reloads.
     */
    private LollipopFixedWebView web_mall_1;
    private LollipopFixedWebView web_mall_2;
    private Context mContext;
    private String TAG = MallFragment.class.getName();
    /**
     * Its enabled state is set by the scroll listeners and re-enabled when a refresh finishes, so
     * pulling only starts from the top of the visible page.
     */
    private SwipeRefreshLayout swipe_mall;

    private TextView tv_title;

    /**
     * true:web1在上
     */
    private boolean mCurIsMall1 = true;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must be assigned before initData, because loadUrl checks the network through mContext.
        mContext = getContext();
        View view = inflater.inflate(R.layout.fragment_mall, container, false);
        web_mall_1 = view.findViewById(R.id.web_mall_1);
        web_mall_2 = view.findViewById(R.id.web_mall_2);
        swipe_mall = view.findViewById(R.id.swipe_mall);
        // Both views load the start page here, so each one already has a URL and every later
        // refresh takes the reload branch of loadUrl.
        initData();
        initListener();
        return view;
    }

    private void initData() {
        loadUrl(web_mall_1);
        loadUrl(web_mall_2);
    }

    /**
     * Settings are reapplied on every call, so the cache mode reflects the network state at each
     * refresh. The first call on a view loads the start page; later calls reload whatever page
     * that view currently shows, which can be a page the user navigated to.
     */
    private void loadUrl(LollipopFixedWebView web) {
        WebSettings starWebSettings = web.getSettings();

        starWebSettings.setDefaultTextEncodingName("utf-8");
        starWebSettings.setUseWideViewPort(true);
        starWebSettings.setBuiltInZoomControls(false);
        starWebSettings.setSupportZoom(true);
        starWebSettings.setLoadsImagesAutomatically(true);

        starWebSettings.setAllowFileAccess(true);

        starWebSettings.setJavaScriptEnabled(true);
        starWebSettings.setDomStorageEnabled(true);
        // Online: always fetch from the server. Offline: use a cached copy even if it is stale,
        // and fall back to the network only when nothing is cached.
        if (isNetworkAvailable(mContext)) {// load from server
            starWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {// load from cache
            starWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        starWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//android 5.0
            starWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        String lang = String.valueOf(LanguageUtils.getCurrentLanguage(SP.getInstance().getLanguageId()));
        String mLoadUrl = MALL_URL + "?l=" + lang;
        web.setHorizontalScrollBarEnabled(false);
        web.setVerticalScrollBarEnabled(false);
        // An empty URL means this view has not loaded anything yet.
        if (TextUtils.isEmpty(web.getUrl())) {
            web.loadUrl(mLoadUrl); //Load the page to be accessed.
        } else {
            web.reload();
        }
    }

    private void initListener() {
        // One key listener and one client serve both WebViews; they pick a view through
        // mCurIsMall1, not through the view that fired the event.
        WebOnKey webOnKey = new WebOnKey();
        webOnclick webClient = new webOnclick();
        web_mall_1.setOnKeyListener(webOnKey);
        web_mall_1.setWebViewClient(webClient);
        web_mall_2.setOnKeyListener(webOnKey);
        web_mall_2.setWebViewClient(webClient);
        swipe_mall.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Only the hidden view reloads, so the page on screen stays usable while the new
                // copy loads behind it.
                if (mCurIsMall1) {
                    loadUrl(web_mall_2);
                } else {
                    loadUrl(web_mall_1);
                }
                // The swap happens after a fixed 1000 ms whether or not the reload has finished;
                // the isDetached check stops it from touching views once the fragment has been
                // detached.
                swipe_mall.postDelayed(() -> {
                    if (isDetached()) {
                        return;
                    }
                    if (mCurIsMall1) {
                        web_mall_1.setVisibility(View.INVISIBLE);
                        web_mall_2.setVisibility(View.VISIBLE);
                    } else {
                        web_mall_1.setVisibility(View.VISIBLE);
                        web_mall_2.setVisibility(View.INVISIBLE);
                    }
                    // Flipping after the swap keeps the rule that true means web 1 is visible.
                    // Trace: start true, refresh reloads web 2, hides web 1, shows web 2, flag
                    // becomes false; the next refresh reloads web 1 and swaps back.
                    mCurIsMall1 = !mCurIsMall1;
                    if (swipe_mall != null) {
                        // Ends the spinner and allows pulling again until a scroll event disables
                        // it.
                        swipe_mall.setRefreshing(false);
                        swipe_mall.setEnabled(true);
                    }

                }, 1000);
            }
        });
        web_mall_1.setOnScrollChangeListener(new LollipopFixedWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                Log.i("Tag1", "pageTop\uff1a" + t);
                // Pull-to-refresh is allowed only when web 1 is scrolled to the top (t == 0) and
                // is the visible view; scroll events from web 1 while it is hidden turn pulling
                // off.
                swipe_mall.setEnabled(t == 0 && web_mall_1.getVisibility() == View.VISIBLE);

            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                Log.i("Tag1", "scrollChanged\uff1a" + t);
                swipe_mall.setEnabled(t == 0 && web_mall_1.getVisibility() == View.VISIBLE);
            }
        });
        web_mall_2.setOnScrollChangeListener(new LollipopFixedWebView.OnScrollChangeListener() {
            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {

            }

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                Log.i("Tag1", "pageTop\uff1a" + t);
                // Same rule for web 2: pulling is allowed only when it is at the top and visible.
                swipe_mall.setEnabled(t == 0 && web_mall_2.getVisibility() == View.VISIBLE);
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                Log.i("Tag1", "scrollChanged\uff1a" + t);
                swipe_mall.setEnabled(t == 0 && web_mall_2.getVisibility() == View.VISIBLE);
            }
        });
    }

    private class webOnclick extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            WebView.HitTestResult hitTestResult = view.getHitTestResult();
            int hitTestResultType = hitTestResult.getType();

            // Links under the shop prefix open in the same view, so they go into its back history.
            if (url.startsWith(MALL_URL_AILINK)) {
                view.loadUrl(url);
            } else {
                // Other links go to any app that can view the URI; if none exists the error is
                // logged and the page stays unchanged.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Log.e(TAG, "No activity for url: " + url, e);
                }
            }
            // Returning true in both branches means the WebView never follows a link on its own;
            // shop links load only through the explicit view.loadUrl call above.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

    }

    /**
     * Handles only Back key-down events: it steps back in the visible view's history when that
     * view has one. Returning false for every other case lets the host handle the key, for example
     * to leave the screen.
     */
    private class WebOnKey implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (mCurIsMall1) {//Capture Back Event if it has Go Back
                    if ((keyCode == KeyEvent.KEYCODE_BACK) && web_mall_1.canGoBack()) {
                        web_mall_1.goBack();//Go to previous page
                        return true;
                    }
                } else if ((keyCode == KeyEvent.KEYCODE_BACK) && web_mall_2.canGoBack()) {
                    web_mall_2.goBack();//Go to previous page
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Counts a network as available when it is connected or still connecting; it returns false
     * when the connectivity service or the active network info is null.
     */
    private boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            // get network info
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnectedOrConnecting()) {
                return true;
            }
        }
        return false;
    }

}
