/*
 * Lists the app languages and lets the user pick one, confirming the choice in a dialog before
 * applying it. The selected row comes from the language id stored in SP. That id is the same
 * integer as the list position, which also indexes language_array. On confirmation the choice is
 * sent to the server, saved locally, announced by local broadcast, and the app restarts at
 * MainActivity in a fresh task.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.activity.user.adapter.LanguageListAdapter;
import com.normevik.httplib.app.user.UserHttpUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyItemDecoration;

public class SetLanguageActivity extends AppBaseActivity implements LanguageListAdapter.OnItemClickListener {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LanguageListAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_message;
    }


    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_me_message);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new MyItemDecoration(mContext, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.btnDisenableColor)));
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        // Pull to refresh loads nothing; it only stops the spinner after 500 ms.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            // 下拉刷新触发的操作
            mHandler.postDelayed(() -> {
                // The delayed task can run after the activity has closed, so it returns early
                // instead of touching the view.
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                // 刷新完成
                swipeRefreshLayout.setRefreshing(false);
            }, 500);

        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(mContext.getString(R.string.language_txt));
        }
        mAdapter = new LanguageListAdapter(this, mContext);
        int cloudLanguage = SP.getInstance().getLanguageId();
        mRecyclerView.setAdapter(mAdapter);
        // Marks the stored language as selected; for example, a stored id of 2 highlights the
        // third row.
        mAdapter.setSelectOk(cloudLanguage);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onItemClick(int position) {
        // Tapping the language that is already selected does nothing, so no dialog appears and no
        // restart happens.
        if (mAdapter.getSelectOk() == position) {
            return;
        }
        HintDataDialogFragment.newInstance()
                .setTitle(getResources().getString(R.string.deactivate_tips_title))
                .setContent(getResources().getString(R.string.confirm_setting_tips) + " " + "\"" + getResources().getStringArray(R.array.language_array)[position] + "\"", true)
                .setOk(getResources().getString(R.string.ok_bt), 0)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View v) {
                        // The server request is started without a listener, so the local switch
                        // below goes ahead whatever the request's outcome.
                        new UserHttpUtils().changeUserInfo(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), LanguageUtils.getCurrentLanguage(position));
                        // The position is stored as the language id, and initData reads it back on
                        // the next visit to pick the selected row.
                        SP.getInstance().putLanguageId(position);
                        // Receivers of APP_LANGUAGE_SWITCH are notified before the task is
                        // cleared.
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.APP_LANGUAGE_SWITCH));
                        Intent intent;
                        intent = new Intent(SetLanguageActivity.this, MainActivity.class);
                        // NEW_TASK combined with CLEAR_TASK drops every activity in the task, so
                        // MainActivity starts as the only screen; finish then closes this one.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                        startActivity(intent);
                        finish();
                    }

                }).show(getSupportFragmentManager());



    }
}
