/*
 * A menu dialog whose four entries report positions 1 to 4 to the OnItemClick callback, plus a red
 * dot whose visibility follows mShowRedCount. setShowRedCount can be called before or after the
 * view exists. It stores the flag, and initData applies it again once the red dot view has been
 * found.
 */
package com.normevik.elink.activity.friend.Dialog;

import android.view.View;

import com.normevik.elink.R;
import com.normevik.modulebase.dialog.BaseDialogFragment;

/**
 * 好友页右上角菜单: 1 扫一扫, 2 按 ID 搜索, 3 我的二维码, 4 消息 (有新的好友申请时显示红点)
 */
public class AddFriendDialog extends BaseDialogFragment {
    private OnItemClick mOnItemClick;
    private boolean mShowRedCount;
    private View mRedPoint;

    public AddFriendDialog(OnItemClick onItemClick) {
        mOnItemClick = onItemClick;
    }

    public void setShowRedCount(boolean showRedCount) {
        mShowRedCount = showRedCount;
        refreshRedPoint();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_friend;
    }

    @Override
    protected void initView(View view) {
        mRedPoint = view.findViewById(R.id.view_add_friend_red);
        int[] ids = {R.id.tv_add_friend_scan, R.id.tv_add_friend_search, R.id.tv_add_friend_qr, R.id.tv_add_friend_message};
        for (int i = 0; i < ids.length; i++) {
            // Positions count from 1 in the order of ids: scan 1, search 2, QR 3, message 4. The
            // copy is needed because the lambda cannot capture the changing loop variable i.
            int position = i + 1;
            view.findViewById(ids[i]).setOnClickListener(v -> {
                if (mOnItemClick != null) {
                    mOnItemClick.onItem(position);
                }
            });
        }
    }

    @Override
    protected void initData() {
        refreshRedPoint();
    }

    @Override
    protected void initListener() {
    }

    private void refreshRedPoint() {
        // Null before initView, so an early call only stores the flag.
        if (mRedPoint != null) {
            mRedPoint.setVisibility(mShowRedCount ? View.VISIBLE : View.GONE);
        }
    }

    public interface OnItemClick {
        void onItem(int position);
    }
}
