/*
 * Lists families in a RecyclerView and shows a tick on the one whose home id equals mFamilyId. A
 * click reports the row position to the listener, which maps it back into its own list. The caller
 * can then move the tick with setFamilyId, which rebinds every row.
 */
package com.normevik.elink.activity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.Family;

import java.util.List;

/**
 * 切换家庭的列表, 当前家庭打勾
 */
public class HomeDialogAdapter extends RecyclerView.Adapter<HomeDialogAdapter.ViewHolder> {
    private List<Family> mList;
    private Context mContext;
    private OnItemClickListener mOnItemClickListener;
    /**
     * Compared with each family's home id on bind to decide which row is ticked.
     */
    private long mFamilyId;

    public HomeDialogAdapter(List<Family> list, Context context, OnItemClickListener onItemClickListener, long familyId) {
        mList = list;
        mContext = context;
        mOnItemClickListener = onItemClickListener;
        mFamilyId = familyId;
    }

    public long getFamilyId() {
        return mFamilyId;
    }

    public void setFamilyId(long familyId) {
        mFamilyId = familyId;
        // A full rebind is needed because the old and new ticked rows are not tracked separately.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_dialog, parent, false));
        // The listener is attached once per holder and reads the position at click time, so it
        // stays correct after rows move. NO_POSITION during a pending layout change is ignored.
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION && mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(position);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Family family = mList.get(position);
        // A null home name is shown blank rather than as the text "null".
        holder.tv_name.setText(family.getHomeName() == null ? "" : family.getHomeName());
        // INVISIBLE rather than GONE keeps the tick's space, so names line up whether or not a row
        // is ticked.
        holder.iv_select.setVisibility(family.getHomeId() == mFamilyId ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name;
        ImageView iv_select;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_home_name);
            iv_select = itemView.findViewById(R.id.iv_home_select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
