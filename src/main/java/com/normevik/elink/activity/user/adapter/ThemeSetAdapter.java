/*
 * Lists theme previews with their names and shows a check image on the row whose theme id equals
 * mThemeId. Tapping a preview reports the position to the listener, then makes that theme the
 * checked one and redraws every row. mThemeId starts at -1, so no row is checked until setThemeId
 * or a tap sets it, unless a theme has id -1.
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
import com.normevik.elink.activity.theme.bean.ThemeBean;

import java.util.List;

/**
 * 皮肤设置
 */
public class ThemeSetAdapter extends RecyclerView.Adapter<ThemeSetAdapter.ViewHolder> {
    private Context mContext;
    private List<ThemeBean> mList;
    private int mThemeId = -1;
    private OnClickListener mListener;

    public ThemeSetAdapter(Context context, List<ThemeBean> list,OnClickListener listener) {
        this.mContext = context;
        this.mList = list;
        this.mListener = listener;
    }


    /**
     * Only stores the id; rows already on screen update only after the caller notifies the
     * adapter.
     */
    public void setThemeId(int themeId) {
        this.mThemeId = themeId;
    }

    public int getThemeId() {
        return mThemeId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_theme_set, parent, false));
        // Attached once per holder, with the position read at click time rather than at creation.
        holder.iv_theme.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            // -1 is RecyclerView.NO_POSITION, returned while the holder's row is being removed or
            // not yet laid out; such taps are ignored.
            if (position != -1) {
                if (mListener != null) {
                    // The listener runs before mThemeId changes, so getThemeId inside the callback
                    // still returns the previous theme.
                    mListener.onItemClick(position);
                }
                mThemeId=mList.get(position).getThemeId();
                // Every row is redrawn so the old check disappears and the new one shows.
                notifyDataSetChanged();

            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_theme;
        private ImageView iv_choose;
        private TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_theme = itemView.findViewById(R.id.iv_theme);
            iv_choose = itemView.findViewById(R.id.iv_choose);
            tv_title = itemView.findViewById(R.id.tv_title);
        }

        private void bind(int position) {
            ThemeBean item = mList.get(position);
            iv_theme.setImageDrawable(item.getDrawablePreview());
            tv_title.setText(item.getThemeName());
            // Visibility is set in both branches because a recycled holder may still show another
            // row's check.
            if (mThemeId==item.getThemeId()){
                iv_choose.setVisibility(View.VISIBLE);
            }else {
                iv_choose.setVisibility(View.GONE);
            }


        }
    }
    public interface OnClickListener{
        void onItemClick(int position);
    }
}
