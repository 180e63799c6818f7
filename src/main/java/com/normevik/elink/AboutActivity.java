/*
 * Shows the About screen. It sets the page title and writes the app's installed version name into
 * a text line.
 */
package com.normevik.elink;

import android.content.pm.PackageManager;
import android.os.Message;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;

/**
 * 关于我们: 应用名称和版本
 */
public class AboutActivity extends AppBaseActivity {
    private TextView mTvVersion;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        mTvVersion = findViewById(R.id.tv_about_version);
    }

    @Override
    protected void initData() {
        // The title view comes from the base activity and can be missing in some layouts.
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.about_us_txt);
        }
        // Starts empty so that if the lookup fails, the label still shows, only with a blank
        // version.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The version is put into a formatted string resource instead of being shown bare.
        mTvVersion.setText(getString(R.string.about_version_txt, version));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
