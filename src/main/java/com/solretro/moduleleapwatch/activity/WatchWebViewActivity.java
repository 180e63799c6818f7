/*
 * Hosts a WebView that loads the url and title passed in the starting Intent, and loads again when
 * a new Intent reaches the running instance. initData sets up WebSettings before the first load.
 * The back key and myFinish step back through page history before the screen closes. URLs ending
 * in backToFeedback open the feedback screen instead of loading, and the WebView is paused and
 * destroyed in onDestroy.
 */
package com.solretro.moduleleapwatch.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.net.zalvotia.modulecustomize.CustomizeProblemAndSuggestActivity;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchAppBaseActivity;
import com.normevik.modulebase.utils.L;

/**
 * Describe：原生H5界面
 */
public class WatchWebViewActivity extends WatchAppBaseActivity {

    private WebView mWebView;


    public static final int PRIVACY_CODE = 1;


    /**
     * Read from the "jsCode" extra of each Intent; it is 0 when the extra is absent.
     */
    private int mJsCode = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_public_web;
    }

    @Override
    protected void initListener() {

        WebOnKey webOnKey = new WebOnKey();
        mWebView.setOnKeyListener(webOnKey);
        mWebView.setWebViewClient(new webOnclick());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                //加载进度
                L.i(TAG, "加载进度:" + (newProgress) + "%");
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initUrlTitle(intent);
    }

    @Override
    protected void initData() {
        if (null != mTvTopTitle) {
            mTvTopTitle.setText(R.string.watch_help);
        }
        WebSettings settings = mWebView.getSettings();
        //默认的是“ISO - 8859 - 1”。编码方式设为 UTF-8
        settings.setDefaultTextEncodingName("utf-8");
        //将图片调整到适合webView的大小
        settings.setUseWideViewPort(true);
        //不使用内置缩放控件
        settings.setBuiltInZoomControls(false);
        //支持缩放
        settings.setSupportZoom(true);
        //图片一开始全部加载
        settings.setLoadsImagesAutomatically(true);
        //允许访问文件
        settings.setAllowFileAccess(true);
        settings.setJavaScriptEnabled(true);//是否允许执行js，默认为false。设置true时，会提醒可能造成XSS漏洞
        settings.setDomStorageEnabled(true);//打开本地缓存提供JS调用,至关重要
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);

        // SINGLE_COLUMN lays content out in one column no wider than the view.
        settings
                .setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // setMixedContentMode exists only from Lollipop, hence the version check; NEVER_ALLOW
        // blocks http resources on https pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        initUrlTitle(getIntent());
    }


    /**
     * 初始化网页
     */
    private void initUrlTitle(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            // Each Intent overwrites this value, so onNewIntent replaces the previous one.
            mJsCode = intent.getIntExtra("jsCode", 0);
            // A missing title keeps the current title, which after initData is the help title.
            if (mTvTopTitle != null && title != null) {
                mTvTopTitle.setText(title);
            }


            if (url != null && !url.equals("")) {
                if (url.startsWith("http")) {
                    mWebView.loadUrl(url);
                } else {
                    url = "http://" + url;
                    mWebView.loadUrl(url);
                }
            } else {
                // An empty or missing url leaves the current page unchanged and is only logged.
                L.e(TAG, "访问的URL为空");
            }
        }
    }


    @Override
    protected void myFinish() {
        // Closing first walks back through page history, one page per call.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.web_public_web);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            // The WebView is paused before destroy so that page activity stops before it is
            // released.
            mWebView.onPause();
            mWebView.destroy();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    private class WebOnKey implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only key-down is consumed; on the first page the back key falls through to the
            // activity.
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
                mWebView.goBack();
                return true;
            }
            return false;
        }
    }

    private class webOnclick extends WebViewClient {


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Any url ending in backToFeedback opens CustomizeProblemAndSuggestActivity and is not
            // loaded in the WebView.
            if (url.endsWith("backToFeedback")) {
                Intent intent = new Intent(mContext, CustomizeProblemAndSuggestActivity.class);
                startActivity(intent);
                return true;
            }
            // Taps on plain links are loaded in this WebView; returning false for other urls lets
            // the WebView load them itself.
            if (view.getHitTestResult().getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                view.loadUrl(url);
                return true;
            }

            return false;

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            initJs();

        }
    }

    private void initJs() {
    }

}
