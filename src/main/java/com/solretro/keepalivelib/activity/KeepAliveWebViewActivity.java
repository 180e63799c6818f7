/*
 * Shows a web page whose address, title and button mode come from the launching Intent, under a
 * single button whose action depends on that mode. initView finds the views, initData applies the
 * WebView settings and then reads the Intent through initUrlTitle, and initListener wires the page
 * clients and the button. onNewIntent reruns initUrlTitle, so a reused instance switches page,
 * title and mode. mType is the shared state: it picks the button label, the click action, and
 * whether onResume offers to start the accessibility service once that service reports it has
 * started.
 */
package com.solretro.keepalivelib.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.keepalivelib.R;
import com.solretro.keepalivelib.accessibility.AccessibilityPhoneStep;
import com.solretro.keepalivelib.accessibility.MyAccessibilityService;
import com.solretro.keepalivelib.accessibility.MyAccessibilityServiceUtils;
import com.solretro.keepalivelib.utils.AppStart;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.L;

public class KeepAliveWebViewActivity extends AppBaseActivity {
    /**
     * 前往设置 按钮
     */
    public static final int TYPE_SET = 1;
    /**
     * 确定 按钮
     */
    public static final int TYPE_OK = 2;
    /**
     * 前往开启 按钮
     */
    public static final int TYPE_OPEN = 3;
    private WebView mWebView;
    private TextView tv_web_ok;
    /**
     * Holds the "jsCode" extra, or 0 when it is absent; 0 matches none of the TYPE_ constants, so
     * the button keeps its layout label and a click does nothing.
     */
    private int mType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_keepalive_public_web;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initListener() {

        mWebView.setWebViewClient(new webOnclick());
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                L.i(TAG, "加载进度:" + newProgress + "%");
            }
        });
        tv_web_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads mType as last set by initUrlTitle, so after onNewIntent a click follows
                // the new page's mode.
                switch (mType) {
                    case TYPE_SET:
                                        /*设置路由*/
                        AppStart.startSetActivity(mContext);
                        break;
                    case TYPE_OK:
                        myFinish();

                        break;
                    case TYPE_OPEN:
                        // The result code picks the branch: 0 goes on to the accessibility start
                        // path, 1 and 2 each show a different toast, and any other value does
                        // nothing.
                        int supportAccessibility = AccessibilityPhoneStep.isSupportAccessibility();
                        if (supportAccessibility == 0) {
                            AppStart.startAccessibilityService(mContext);

                        } else if (supportAccessibility == 1) {
                            Toast.makeText(mContext, R.string.keep_alive_phone_not_support, Toast.LENGTH_SHORT).show();
                        } else if (supportAccessibility == 2) {
                            Toast.makeText(mContext, R.string.keep_alive_language_not_support, Toast.LENGTH_SHORT).show();

                        }
                        break;
                }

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
            // Only taps on a link (anchor hit type) are loaded in this same WebView and reported
            // as handled; every other navigation returns false and is left to the WebView's
            // default handling.
            if (view.getHitTestResult().getType() == WebView.HitTestResult.SRC_ANCHOR_TYPE) {
                view.loadUrl(url);
                return true;
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without this call, a launch that reuses this instance would keep the old page, title and
        // button mode.
        initUrlTitle(intent);
    }

    @Override
    protected void initData() {
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        //不显示内置缩放控件
        webSettings.setBuiltInZoomControls(false);

        webSettings.setSupportZoom(true);
        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setAllowFileAccess(true);
        // 支持js
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);//H5的缓存打开方法

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // setMixedContentMode exists only from API 21, hence the version guard.
        if (Build.VERSION.SDK_INT >= 21) {
            //允许https和http混合内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The settings above must be in place before the first load, so the Intent is read last.
        initUrlTitle(getIntent());
    }

    private void initUrlTitle(Intent intent) {
        if (intent != null) {
            String url = intent.getStringExtra("url");
            String title = intent.getStringExtra("title");
            mType = intent.getIntExtra("jsCode", 0);
            if (mTvTopTitle != null && title != null) {
                mTvTopTitle.setText(title);
            }
            switch (mType) {
                case TYPE_SET:
                                        /*设置路由*/
                    tv_web_ok.setText(R.string.keep_alive_go_to_set);
                    break;
                case TYPE_OK:
                    tv_web_ok.setText(R.string.keep_alive_ok);
                    break;
                case TYPE_OPEN:
                    tv_web_ok.setText(R.string.keep_alive_go_to_open);

                    break;
            }
            if (url == null || url.equals("")) {
                L.e(TAG, "访问的URL为空");
                finish();
            } else if (url.startsWith("http")) {
                mWebView.loadUrl(url);
            } else {
                mWebView.loadUrl("http://" + url);
            }
        }

    }

    /**
     * 初始化View
     */
    @Override
    protected void initView() {
        // ARouter's inject fills this activity's router-annotated fields from the Intent before
        // the views are looked up.
        ARouter.getInstance().inject(this);
        mWebView = findViewById(R.id.web_public_web);
        tv_web_ok = findViewById(R.id.tv_web_ok);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, so returning from the accessibility settings screen
        // re-evaluates whether the service has started.
        if (mType == TYPE_OPEN) {
            if (MyAccessibilityService.isStart()) {
                HintDataDialogFragment.newInstance()
                        .setTitle(getString(R.string.keep_alive_tips), 0)
                        .setContent(getString(R.string.keep_alive_service_start_tips), true)
                        .setOk("", 0).setCancel("", 0).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {
                        // The cast assumes mContext refers to an Activity. Finishing right after
                        // the start means the dialog's confirm action is the last thing this page
                        // does.
                        MyAccessibilityServiceUtils.getInstance().startAccessibilityService(mContext, (Activity) mContext);
                        myFinish();
                    }

                    @Override
                    public void onCancelListener(View view) {

                    }
                }).show(getSupportFragmentManager());
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView assigned the WebView;
        // pausing before destroy stops the page's activity first.
        if (mWebView != null) {
            mWebView.onPause();
            mWebView.destroy();
        }

    }
}
