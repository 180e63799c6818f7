package com.normevik.moduleropeskipping.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.moduleropeskipping.R;

/**
 * 主页下方的入口: 自由跳、倒计时、倒计数、挑战、测评; 点击把位置和名称交给 OnItemClickListener
 */
public class HomeItemAdapter extends RecyclerView.Adapter<HomeItemAdapter.ViewHolder> {
    private static final int[] NAMES = {R.string.rope_skipping_mode_free, R.string.rope_skipping_mode_timer,
            R.string.rope_skipping_mode_count_down, R.string.rope_skipping_challenge, R.string.rope_skipping_evaluation};
    private static final int[] COLORS = {R.color.rope_skipping_theme_color, R.color.base_blue,
            R.color.rope_skipping_item_orange, R.color.rope_skipping_item_purple, R.color.rope_skipping_warm_disconnect};
    private final Context context;
    private final OnItemClickListener onItemClickListener;

    public HomeItemAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_rope_skipping_home, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String name = context.getString(NAMES[position]);
        holder.tv_rope_item.setText(name);
        holder.tv_rope_item.setBackgroundColor(context.getResources().getColor(COLORS[position]));
        holder.itemView.setOnClickListener(v -> onItemClickListener.onAdapterItem(holder.getAdapterPosition(), name));
    }

    @Override
    public int getItemCount() {
        return NAMES.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_rope_item;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_rope_item = itemView.findViewById(R.id.tv_rope_item);
        }
    }

    public interface OnItemClickListener {
        void onAdapterItem(int pos, String s);
    }
}
