/*
 * Binds a list of User rows plus one extra last row. The count is the list size plus one, and
 * position mList.size() is the add-member entry. Each user row shows a nickname and an avatar
 * loaded by GlideShowImgUtil with a placeholder. Clicks report only the adapter position, so the
 * listener must compare that position with the list size to tell the add row apart.
 */
package com.normevik.elink.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.config.ServerConfig;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.util.List;

/**
 * 家庭成员列表, 最后一行为"添加成员"
 */
public class FamilyPeopleAdapter extends RecyclerView.Adapter<FamilyPeopleAdapter.ViewHolder> {
    private List<User> mList;
    private OnItemClickListener mListener;
    private Context mContext;

    public FamilyPeopleAdapter(List<User> list, OnItemClickListener listener, Context context) {
        mList = list;
        mListener = listener;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_me, parent, false));
        // The listener is set once per holder and reads the current position at click time, so it
        // stays correct after items move. NO_POSITION is skipped, as it occurs while the holder is
        // not bound to an item.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mListener != null) {
                mListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This must come before get: mList.get(size) would throw IndexOutOfBoundsException. With
        // two users, positions 0 and 1 are users and 2 is the add row.
        if (position == mList.size()) {
            holder.tv_title.setText(R.string.add_family_member_txt);
            holder.iv_icon.setImageResource(R.drawable.item_me_add);
            return;
        }
        User user = mList.get(position);
        holder.tv_title.setText(user.getNickname());
        String photo = user.getPhoto();
        // 头像存的是 OSS 的 key, 同 AvatarUtils: 加上 OSS 地址; "color=" 是没有图片
        if (photo != null && !photo.isEmpty() && !photo.startsWith(ServerConfig.HTTP_UPDATE_OSS) && !photo.contains(AvatarUtils.COLOR_KEY)) {
            photo = ServerConfig.HTTP_UPDATE_OSS + photo;
        }
        GlideShowImgUtil.showDefaultImg(mContext, R.drawable.modulebase_placeholder, photo, holder.iv_icon);
    }

    @Override
    public int getItemCount() {
        // The +1 is the add-member row, so even an empty list shows one row.
        return mList.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_icon;
        TextView tv_title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_icon = itemView.findViewById(R.id.img_item_me_logo);
            tv_title = itemView.findViewById(R.id.tv_item_me_title);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
