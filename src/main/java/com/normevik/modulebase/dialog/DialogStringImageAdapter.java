/*
 * Backs a RecyclerView list of tappable text rows built in code, each a centred TextView that may
 * carry an icon on its left. The caller's list is held as given, not copied, so changes to it show
 * after a notify call. A tap reports the row's current adapter position to one optional listener.
 */
package com.normevik.modulebase.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Rows of {@link ShowListDialogFragment}: a text with an optional icon on its left.
 */
public class DialogStringImageAdapter extends RecyclerView.Adapter<DialogStringImageAdapter.ViewHolder> {

    private final Context mContext;
    private final List<DialogStringImageBean> mList;
    private OnItemClickListener mOnItemClickListener;

    public DialogStringImageAdapter(Context context, List<DialogStringImageBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each row is a plain TextView 50dp high, so the ViewHolder needs no inflation or view
        // lookups.
        TextView tv = new TextView(mContext);
        float d = mContext.getResources().getDisplayMetrics().density;
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (50 * d)));
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setTextColor(0xFF333333);
        tv.setCompoundDrawablePadding((int) (8 * d));
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DialogStringImageBean bean = mList.get(position);
        holder.tv.setText(bean.getName());
        // An image of 0 clears the left drawable, so a recycled row never keeps an earlier row's
        // icon.
        holder.tv.setCompoundDrawablesWithIntrinsicBounds(bean.getImage(), 0, 0, 0);
        // The listener and the position are both read at tap time. A listener set after binding
        // still gets the tap, and the position reflects any moves since binding.
        holder.tv.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound.
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tv;

        ViewHolder(TextView tv) {
            super(tv);
            this.tv = tv;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * One row: its text, its icon (0 for none) and the type the caller gives it.
     */
    public static class DialogStringImageBean {
        private String name;
        private int image;
        private int type;

        /**
         * With no image, the row shows only its text.
         */
        public DialogStringImageBean(String name, int type) {
            this(name, 0, type);
        }

        public DialogStringImageBean(String name, int image, int type) {
            this.name = name;
            this.image = image;
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public int getImage() {
            return image;
        }

        public int getType() {
            return type;
        }
    }
}
