/*
 * Shows a web page in an embedded WebView under a title bar that also works as a back button. The
 * page address and title come from the starting intent. Back presses step through the WebView's
 * own history first, and close the screen only when there is no earlier page.
 */
package cn.net.zalvotia.modulecustomize;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a device's help page; extras: url, title.
 */
public class CustomizeWebViewActivity extends AppCompatActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.customize_activity_web_view);
        TextView title = findViewById(R.id.tv_customize_web_title);
        title.setText(getIntent().getStringExtra("title"));
        title.setOnClickListener(v -> onBackPressed());
        mWebView = findViewById(R.id.wv_customize_web);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to an
        // outside browser.
        mWebView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        // Without a url extra, nothing is loaded and the WebView stays blank.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
