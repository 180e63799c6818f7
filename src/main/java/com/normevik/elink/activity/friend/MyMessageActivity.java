/*
 * Lists friend messages fetched from the server for the signed-in account, using the app user id
 * and token stored in SP. The adapter is built once over mList. The request callback refills that
 * same list and notifies the adapter. An empty result or a failed request shows the no-data text.
 */
package com.normevik.elink.activity.friend;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.friend.Adapter.MyMessageAdapter;
import com.normevik.httplib.app.bean.FriendMessage;
import com.normevik.httplib.app.bean.FriendMessageBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友消息 (好友申请等)
 */
public class MyMessageActivity extends AppBaseActivity {
    private RecyclerView mRecyclerView;
    private TextView mTvNoData;
    /**
     * This is the adapter's backing list. It is cleared and refilled in place, never reassigned,
     * so the adapter always sees the current entries.
     */
    private final List<FriendMessage> mList = new ArrayList<>();
    private MyMessageAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_type_data;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_user_type_data);
        mTvNoData = findViewById(R.id.tv_no_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.message_center_txt);
        }
        // The item click callback is empty, so tapping a message does nothing.
        mAdapter = new MyMessageAdapter(mContext, mList, (friendMessage, position) -> {
        });
        mRecyclerView.setAdapter(mAdapter);
        new AddfrienHttpUtils().getMyMessgeNoRead(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), 1, 20,
                new AddfrienHttpUtils.OnFriendMessage() {
                    @Override
                    public void onSuccess(FriendMessageBean bean) {
                        // Clearing first means each response replaces the earlier entries. If the
                        // data or its list is null, the list stays empty and the no-data text
                        // appears below.
                        mList.clear();
                        if (bean.getData() != null && bean.getData().getList() != null) {
                            mList.addAll(bean.getData().getList());
                        }
                        mAdapter.notifyDataSetChanged();
                        mTvNoData.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onFailed() {
                        // On failure the list is left as it was and only the no-data text is
                        // shown.
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
