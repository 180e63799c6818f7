/*
 * Binds room entries to rows that show a title and a checked or unchecked image, and reports taps
 * by position to a listener. The adapter never changes selection itself. The listener gets only
 * the position, so flipping isSelectOk and refreshing the rows is up to it.
 */
package com.normevik.elink.activity.family.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.bean.CreateFamilyRoomBean;

import java.util.List;

/**
 * 创建家庭: 房间列表, 点击选中或取消
 */
public class CreateFamilyAdapter extends RecyclerView.Adapter<CreateFamilyAdapter.ViewHolder> {
    private List<CreateFamilyRoomBean> mList;
    private OnItemClickListener mListener;
    private Context mContext;

    public CreateFamilyAdapter(List<CreateFamilyRoomBean> list, OnItemClickListener listener, Context context) {
        mList = list;
        mListener = listener;
        mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // One click listener is attached per holder. The position is read at click time, so a
        // recycled holder reports its current row.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_create_family_room, parent, false));
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // Clicks with NO_POSITION, such as on a row being removed, are ignored, and so is
            // every click when the listener is null.
            if (position != RecyclerView.NO_POSITION && mListener != null) {
                mListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CreateFamilyRoomBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        // The two agreement checkbox drawables serve as the selected and unselected icons.
        holder.iv_select.setImageResource(bean.isSelectOk() ? R.drawable.log_in_agree_user_agreement_on : R.drawable.log_in_agree_user_agreement_off);
    }

    @Override
    public int getItemCount() {
        // mList must not be null, since size() is called on it directly.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView iv_select;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_create_family_room);
            iv_select = itemView.findViewById(R.id.iv_create_family_room);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
