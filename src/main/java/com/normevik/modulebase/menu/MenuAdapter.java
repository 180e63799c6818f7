/*
 * A RecyclerView adapter over a list of User rows shared with its owner, plus one trailing row for
 * adding a member. Rows are TextViews built in code, and the row whose subUserId equals the stored
 * selection is drawn in the accent colors. A tap on a member moves the selection and redraws all
 * rows. Every tap, the add row included, goes to the listener with the user or null.
 */
package com.normevik.modulebase.menu;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.R;

import java.util.List;

/**
 * The family members of the side menu, the selected one marked, and an add entry at the end
 * (its user is null).
 */
public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Held by reference, not copied, so the owner may change it and then notify this adapter.
     */
    private final List<User> mList;
    /**
     * 0 until set, so no member is marked unless one has subUserId 0.
     */
    private long mSelectSubUserId;
    private OnItemClickListener mOnItemClickListener;

    public MenuAdapter(Context context, List<User> list) {
        mContext = context;
        mList = list;
    }

    public void setSelectSubUserId(long subUserId) {
        mSelectSubUserId = subUserId;
    }

    public long getSelectSubUserId() {
        return mSelectSubUserId;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView tv = new TextView(mContext);
        float d = mContext.getResources().getDisplayMetrics().density;
        // Rows are 52 dp tall with 20 dp side padding; at density 3 that is 156 px and 60 px.
        tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (52 * d)));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setPadding((int) (20 * d), 0, (int) (20 * d), 0);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setMaxLines(1);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        return new ViewHolder(tv);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TextView tv = (TextView) holder.itemView;
        // The position past the last member, which getItemCount adds, is the add row.
        User user = position < mList.size() ? mList.get(position) : null;
        if (user == null) {
            tv.setText(R.string.modulebase_menu_add_user);
            tv.setTextColor(0xFF22A06B);
            tv.setBackgroundColor(Color.TRANSPARENT);
        } else {
            tv.setText(user.getNickname());
            boolean selected = user.getSubUserId() == mSelectSubUserId;
            tv.setTextColor(selected ? Color.WHITE : 0xFF333333);
            tv.setBackgroundColor(selected ? 0xFF22A06B : Color.TRANSPARENT);
        }
        holder.itemView.setOnClickListener(v -> {
            // Uses the position at tap time, not the one bound here, so the click still matches
            // after rows have moved. NO_POSITION means the row is being removed.
            int index = holder.getAdapterPosition();
            if (index == RecyclerView.NO_POSITION) {
                return;
            }
            User clicked = index < mList.size() ? mList.get(index) : null;
            if (clicked != null) {
                mSelectSubUserId = clicked.getSubUserId();
                // All rows are redrawn so the previous selection loses its mark.
                notifyDataSetChanged();
            }
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(index, clicked);
            }
        });
    }

    /** 成员 + 添加 */
    @Override
    public int getItemCount() {
        // Three members give four rows, the fourth being the add entry.
        return mList.size() + 1;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull TextView itemView) {
            super(itemView);
        }
    }

    public interface OnItemClickListener {
        /**
         * @param position 点击的位置
         * @param user     选中的成员; null 为添加成员
         */
        void onItemClick(int position, User user);
    }
}
