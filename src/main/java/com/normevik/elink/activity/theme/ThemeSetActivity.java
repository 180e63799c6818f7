/*
 * Lists the data-page themes in a two-column grid, marks the saved one, and on a tap stores the
 * chosen theme and restarts MainActivity in a fresh task. initData relies on initView having
 * already found the RecyclerView, because it sets the adapter on that field. The chosen theme is
 * kept in two places: its id in SP for later launches, and the bean in
 * ThemeConfig.sCurrentThemeBean for the current run.
 */
package com.normevik.elink.activity.theme;

import android.content.Intent;
import android.os.Message;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.ThemeConfig;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.activity.theme.bean.ThemeBean;
import com.normevik.elink.activity.user.adapter.ThemeSetAdapter;
import com.normevik.modulebase.utils.SP;

import java.util.List;

/**
 * 数据页主题: 选中后保存, 主界面重新打开时数据页用新主题
 */
public class ThemeSetActivity extends AppBaseActivity implements ThemeSetAdapter.OnClickListener {
    private RecyclerView mRecyclerView;
    private List<ThemeBean> mList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_message;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_me_message);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // The reused layout has pull-to-refresh, but the theme list has nothing to reload, so it
        // is switched off.
        findViewById(R.id.swipeRefreshLayout).setEnabled(false);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.theme_set);
        }
        mList = ThemeConfig.getThemeList(mContext);
        ThemeSetAdapter adapter = new ThemeSetAdapter(mContext, mList, this);
        int theme = SP.getInstance().getTheme();
        // A negative stored value falls back to THEME_DEFAULT, so a stored -1 shows the default
        // theme as checked.
        adapter.setThemeId(theme < 0 ? ThemeConfig.THEME_DEFAULT : theme);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position) {
        ThemeBean themeBean = mList.get(position);
        SP.getInstance().setTheme(themeBean.getThemeId());
        // Both the persisted id and the static current bean are updated, so code that reads either
        // one sees the new theme.
        ThemeConfig.sCurrentThemeBean = themeBean;
        Intent intent = new Intent(mContext, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK drops the whole back stack, so MainActivity is built
        // fresh. finish() ends this screen as well.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
