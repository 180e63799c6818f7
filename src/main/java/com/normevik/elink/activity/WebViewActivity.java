/*
 * Shows a web page inside the app. The base class runs initView to find the WebView, then initData
 * to apply the settings and load the address from the launching intent, then initListener to
 * attach the clients. An intent delivered later to the running activity goes through the same
 * initUrlTitle path and replaces the page. The back key and the toolbar up arrow both go through
 * myFinish, which steps back through the page history and finishes only when no history is left.
 */
package com.normevik.elink.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.modulebase.utils.L;

/**
 * App 内网页: 服务协议、隐私政策、帮助页、发现页内容
 * <p>
 * Extras (AppStart.startWeb): "title" the page title, "url" the address, "jsCode" 0 a plain page,
 * 1 the privacy pages, 2 the find-device help.
 */
public class WebViewActivity extends AppBaseActivity {

    private WebView mWebView;
    /**
     * Title from the "title" extra; when it is null or empty, onReceivedTitle shows the page's own
     * title instead.
     */
    private String mTitle;
    /**
     * Set from the "jsCode" extra, 0 when the extra is absent.
     */
    private int mJsCode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    /**
     * Ignores any message posted to the base class handler.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.web_view_app);
    }

    @Override
    protected void initData() {
        // The settings are applied before initUrlTitle starts the first load, so that page already
        // uses them; wide viewport with overview mode fits wide pages to the screen width.
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        initUrlTitle(getIntent());
    }

    @Override
    protected void initListener() {
        // Loading the URL here and returning true keeps each followed link in this WebView rather
        // than passing it to another app.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 链接在本页内打开
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 没有传标题时显示网页自己的标题
                if (TextUtils.isEmpty(mTitle) && mTvTopTitle != null && title != null) {
                    mTvTopTitle.setText(title);
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new intent; initUrlTitle then replaces
        // the title, jsCode and the loaded page.
        setIntent(intent);
        initUrlTitle(intent);
    }

    private void initUrlTitle(Intent intent) {
        // A null intent keeps the current page and title.
        if (intent == null) {
            return;
        }
        String url = intent.getStringExtra("url");
        mTitle = intent.getStringExtra("title");
        mJsCode = intent.getIntExtra("jsCode", 0);
        // A title extra that is empty but not null still sets an empty bar text, which
        // onReceivedTitle then fills with the page title.
        if (mTvTopTitle != null && mTitle != null) {
            mTvTopTitle.setText(mTitle);
        }
        L.i(TAG, "url:" + url + " jsCode:" + mJsCode);
        if (TextUtils.isEmpty(url)) {
            L.e(TAG, "访问的URL为空");
            finish();
        } else if (url.startsWith("http") || url.startsWith("file:")) {
            mWebView.loadUrl(url);
        } else {
            mWebView.loadUrl("http://" + url);
        }
    }

    @Override
    protected void myFinish() {
        // 先在网页内返回
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is paused and then destroyed, which releases it together with the
            // activity.
            mWebView.onPause();
            mWebView.destroy();
        }
    }
}
