/*
 * Lists feedback entries with their text, formatted creation time and a replied or not-replied
 * label. A tap hands the FeedBackDataDetail itself, not its position, to OnItemClick. The list is
 * held as given, so a caller that changes it must notify the adapter.
 */
package com.normevik.elink.activity.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.httplib.app.bean.FeedBackDataDetail;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.List;

/**
 * 意见反馈列表: 反馈内容, 时间, 有回复时显示"已回复"
 */
public class UserFaqMessageAdapter extends RecyclerView.Adapter<UserFaqMessageAdapter.ViewHolder> {
    private Context mContext;
    private List<FeedBackDataDetail> mList;
    private OnItemClick mOnItemClick;

    public UserFaqMessageAdapter(Context context, List<FeedBackDataDetail> list, OnItemClick onItemClick) {
        mContext = context;
        mList = list;
        mOnItemClick = onItemClick;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_faq_message, parent, false));
        // The entry is looked up from the adapter position at tap time, so a recycled holder
        // reports the entry it currently shows.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mOnItemClick != null) {
                mOnItemClick.onItem(mList.get(position));
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FeedBackDataDetail detail = mList.get(position);
        holder.tv_content.setText(detail.getContent());
        // A null creation time shows an empty string instead of reaching the formatter.
        holder.tv_time.setText(detail.getCreateTime() == null ? "" : TimeUtils.getTimeMinuteAll(detail.getCreateTime()));
        // A null reply and an empty reply are both treated as unanswered.
        boolean replied = detail.getReply() != null && !detail.getReply().isEmpty();
        holder.tv_status.setText(replied ? R.string.feedback_replied_txt : R.string.feedback_no_reply_txt);
    }

    @Override
    public int getItemCount() {
        // There are no extra rows, so an empty list shows nothing.
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_content;
        TextView tv_time;
        TextView tv_status;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_content = itemView.findViewById(R.id.tv_faq_message_content);
            tv_time = itemView.findViewById(R.id.tv_faq_message_time);
            tv_status = itemView.findViewById(R.id.tv_faq_message_status);
        }
    }

    public interface OnItemClick {
        /**
         * Receives the entry itself, so the caller needs no lookup by index.
         */
        void onItem(FeedBackDataDetail itemDadaBean);
    }
}
