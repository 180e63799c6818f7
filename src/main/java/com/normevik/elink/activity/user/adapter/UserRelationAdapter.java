/*
 * Shows a fixed array of relation labels as selectable text rows, drawing the row at index
 * selectId in white on blue and all others in black on white. Taps report the row's position to
 * the listener. The adapter never changes selectId itself, so the owner must call setSelectId and
 * then notify the adapter to move the highlight.
 */
package com.normevik.elink.activity.user.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;

/**
 * <pre>
 * 获取与设备的关系
 * </pre>
 */
public class UserRelationAdapter extends RecyclerView.Adapter<UserRelationAdapter.UserRelationViewHolder> {

    private OnItemClickListener listener;
    private String[] mList;
    private Context mContext;
    /**
     * Index into mList of the highlighted row; a value outside 0 to length - 1, such as -1,
     * highlights nothing.
     */
    private int selectId;

    public int getSelectId() {
        return selectId;
    }

    /**
     * Only stores the index; rows already drawn keep their colours until the adapter is notified.
     */
    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public UserRelationAdapter(String[] mList, OnItemClickListener listener, Context mContext, int selectId) {
        this.mList = mList;
        this.listener = listener;
        this.mContext = mContext;
        this.selectId = selectId;
    }

    @Override
    public UserRelationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_relation_text, parent, false);
        return new UserRelationViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(final UserRelationViewHolder holder, int position) {
        // Both branches set text colour and background, since a recycled holder may still carry
        // another row's highlight.
        if (selectId==position){
            holder.mTvTitle.setTextColor(Color.WHITE);
            holder.mTvTitle.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_rectangle_min_blue));
        }else {
            holder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.blackTextColor));
            holder.mTvTitle.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_rectangle_min_white));
        }
        // Text and row count both come from the array, so its length fixes the number of rows.
        holder.mTvTitle.setText(mList[position]);

    }

    @Override
    public int getItemCount() {
        return mList.length;
    }

    static class UserRelationViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle;

        /**
         * The listener comes in as a parameter because this holder class is static and cannot
         * reach the adapter's field.
         */
        UserRelationViewHolder(View itemView, final OnItemClickListener listener) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_item_relation_data);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a null listener taps do nothing; otherwise the position is read at
                    // click time, so recycled holders report their current row.
                    if (listener != null) {
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
