/*
 * Shows each entry of R.array.language_array as a row and marks one index, mSelectOk, with a check
 * icon. The caller sets that index through setSelectOk, which redraws every row. Taps reach the
 * caller as array positions through OnItemClickListener; the adapter itself never changes the
 * selection on a tap.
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

/**
 * 语言列表 (R.array.language_array), 当前语言打勾
 */
public class LanguageListAdapter extends RecyclerView.Adapter<LanguageListAdapter.ViewHolder> {
    private OnItemClickListener mListener;
    private Context mContext;
    private String[] mLanguages;
    /**
     * Index into mLanguages. It defaults to 0, so the first language is checked until setSelectOk
     * is called; an index outside the array checks no row.
     */
    private int mSelectOk;

    public LanguageListAdapter(OnItemClickListener listener, Context context) {
        mListener = listener;
        mContext = context;
        mLanguages = context.getResources().getStringArray(R.array.language_array);
    }

    public int getSelectOk() {
        return mSelectOk;
    }

    public void setSelectOk(int selectOk) {
        mSelectOk = selectOk;
        // A full redraw is used because both the previously checked row and the newly checked row
        // must change.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_me, parent, false));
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
        holder.tv_title.setText(mLanguages[position]);
        // The leading icon of the shared item_me layout is hidden for language rows.
        holder.iv_icon.setVisibility(View.GONE);
        // INVISIBLE rather than GONE keeps the check icon's space, so the row layout is the same
        // whether a row is checked or not.
        holder.iv_select.setVisibility(position == mSelectOk ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mLanguages.length;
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
        void onItemClick(int position);
    }
}
