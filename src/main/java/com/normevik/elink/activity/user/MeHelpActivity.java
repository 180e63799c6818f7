/*
 * Shows three help rows built on the reused item_me layout, each with its own title and no icon.
 * Tapping a row opens a web page through AppStart.startWeb, using a URL from AppConfig. initItem
 * does the per-row setup and registers this activity as the click handler, so onClick only has to
 * match the row's id.
 */
package com.normevik.elink.activity.user;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.utils.AppStart;

/**
 * 帮助: 找不到设备, 桌面快捷方式, 手表的帮助网页
 */
public class MeHelpActivity extends AppBaseActivity implements View.OnClickListener {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_help;
    }

    @Override
    protected void initView() {
        initItem(R.id.ll_help_find_device, R.string.help_find_device_txt);
        initItem(R.id.ll_help_shortcut, R.string.help_shortcut_txt);
        initItem(R.id.ll_help_watch, R.string.help_watch_txt);
    }

    /**
     * id is the row container and title is a string resource; onClick reuses the same string as
     * the web page title.
     */
    private void initItem(int id, int title) {
        View view = findViewById(id);
        ((TextView) view.findViewById(R.id.tv_item_me_title)).setText(title);
        // The logo image of the shared row layout is hidden on these rows.
        view.findViewById(R.id.img_item_me_logo).setVisibility(View.GONE);
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_help_find_device) {
            // Each branch pairs a row id with its title and its AppConfig URL; an id matching no
            // branch is ignored.
            AppStart.startWeb(mContext, getString(R.string.help_find_device_txt), AppConfig.INSTANCE.getHTTP_FIND_DEVICE_HELP());
        } else if (v.getId() == R.id.ll_help_shortcut) {
            AppStart.startWeb(mContext, getString(R.string.help_shortcut_txt), AppConfig.INSTANCE.getSHORTCUT_HELP());
        } else if (v.getId() == R.id.ll_help_watch) {
            AppStart.startWeb(mContext, getString(R.string.help_watch_txt), AppConfig.INSTANCE.getWATCH_HELP_URL());
        }
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.help_txt);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
