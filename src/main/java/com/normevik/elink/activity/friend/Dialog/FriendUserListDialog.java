/*
 * Shows the members under a friend account in a RecyclerView dialog, passing the selected member
 * id to the adapter alongside the list. The list, member id and click listener are only stored
 * until initView builds the adapter from them. After that, setAppid pushes new values straight
 * into the adapter. initData asks the refresh listener to reload the members, and the new list
 * comes back through setAppid.
 */
package com.normevik.elink.activity.friend.Dialog;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.activity.friend.Adapter.FriendUserListAdapter;
import com.normevik.httplib.app.bean.FriendList;
import com.normevik.modulebase.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 切换好友账号下的成员; 打开时请好友数据页刷新成员列表
 */
public class FriendUserListDialog extends BaseDialogFragment {
    private long mAppUserId;
    private long mSubUserId;
    private List<FriendList> mList;
    private OnRefreshListener mOnRefreshListener;
    private FriendUserListAdapter.OnItemClickListener mOnItemClickListener;
    private FriendUserListAdapter mAdapter;

    /**
     * Android recreates fragments through this no-argument constructor. In that case the listeners
     * stay null, so no refresh is requested and the list starts empty.
     */
    public FriendUserListDialog() {
        mList = new ArrayList<>();
    }

    public FriendUserListDialog(long appUserId, long subUserId, List<FriendList> list, OnRefreshListener onRefreshListener,
                                FriendUserListAdapter.OnItemClickListener onItemClickListener) {
        mAppUserId = appUserId;
        mSubUserId = subUserId;
        mList = list;
        mOnRefreshListener = onRefreshListener;
        mOnItemClickListener = onItemClickListener;
    }

    /**
     * 当前好友账号、成员和成员列表
     */
    public void setAppid(long appUserId, long subUserId, List<FriendList> list) {
        mAppUserId = appUserId;
        mSubUserId = subUserId;
        mList = list;
        // Before initView the adapter does not exist yet, but the fields set above are read when
        // it is built. A call made before the dialog is shown therefore still takes effect.
        if (mAdapter != null) {
            mAdapter.setData(list, subUserId);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_friend_user_list;
    }

    @Override
    protected void initView(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.rv_friend_user_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Whatever mList and mSubUserId hold at this moment seed the adapter. Later changes must
        // go through setAppid.
        mAdapter = new FriendUserListAdapter(getContext(), mList, mSubUserId, mOnItemClickListener);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // With no listener, for example after recreation through the no-argument constructor,
        // nothing reloads the members.
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefreshUser();
        }
    }

    @Override
    protected void initListener() {
    }

    public interface OnRefreshListener {
        void onRefreshUser();
    }
}
