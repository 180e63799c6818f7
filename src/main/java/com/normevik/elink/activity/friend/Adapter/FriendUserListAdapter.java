/*
 * Lists the members under a friend's account with avatar and remark name. The member whose
 * sub-user id equals the current one is marked with a visible check. setData swaps in a new list
 * and current id, then redraws every row. A tap hands that row's FriendList entry to the listener.
 */
package com.normevik.elink.activity.friend.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.httplib.app.bean.FriendList;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.util.List;

/**
 * 好友账号下的成员, 当前成员打勾
 */
public class FriendUserListAdapter extends RecyclerView.Adapter<FriendUserListAdapter.ViewHolder> {
    private Context mContext;
    private List<FriendList> mList;
    /**
     * Compared with each entry's sub-user id to decide which row shows the check.
     */
    private long mSubUserId;
    private OnItemClickListener mListener;

    public FriendUserListAdapter(Context context, List<FriendList> list, long subUserId, OnItemClickListener listener) {
        mContext = context;
        mList = list;
        mSubUserId = subUserId;
        mListener = listener;
    }

    public void setData(List<FriendList> list, long subUserId) {
        // Only the reference is replaced. A null list shows zero rows.
        mList = list;
        mSubUserId = subUserId;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_me, parent, false));
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time, so recycled holders report the right entry.
            // Clicks without a position or without a listener are ignored.
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mListener != null) {
                mListener.OnItemClick(mList.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FriendList friend = mList.get(position);
        holder.tv_title.setText(friend.getRemarkName());
        // The placeholder drawable is passed as the default image for the avatar.
        GlideShowImgUtil.showDefaultImg(mContext, R.drawable.modulebase_placeholder, friend.getSubUserPhoto(), holder.iv_icon);
        // A null id never matches. Otherwise the boxed id is unboxed against the long, so 42 and
        // 42 match by value.
        boolean current = friend.getSubUserId() != null && friend.getSubUserId() == mSubUserId;
        holder.iv_select.setVisibility(current ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_title;
        ImageView iv_select;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.img_item_me_logo);
            tv_title = itemView.findViewById(R.id.tv_item_me_title);
            iv_select = itemView.findViewById(R.id.img_item_me_select);
        }
    }

    public interface OnItemClickListener {
        void OnItemClick(FriendList friendList);
    }
}
