/*
 * Fills rows with home-screen function entries, each shown by a MyTextHintImage with a title and
 * an icon, and reports taps by position to the listener. onBindViewHolder sets the text and image.
 * It then calls showViewStatus, which dims entries that are not clickable and sets the icon
 * drawable again when the row view itself is an ImageView or a MyTextHintImage.
 */
package com.solretro.moduleleapwatch.activity.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.bean.WatchHomeFunctionBean;
import com.normevik.modulebase.widget.MyTextHintImage;

import java.util.List;

/**
 * 首页功能
 */
public class WatchHomeFunctionAdapter extends RecyclerView.Adapter<WatchHomeFunctionAdapter.ViewHolder> {

    private List<WatchHomeFunctionBean> mList;
    private OnItemClickListener listener;
    private Context mContext;

    public WatchHomeFunctionAdapter(Context context, List<WatchHomeFunctionBean> list, OnItemClickListener listener) {
        this.mList = list;
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_watch_home_function, parent, false);
        return new ViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WatchHomeFunctionBean s = mList.get(position);
        holder.ll_watch_home_function.setTextTitle(s.getTitle());
        holder.ll_watch_home_function.setImageResource(s.getResImg());
        // 是否可点击通过样式设置
        showViewStatus(holder.itemView, s.getResImg(), s.isClickable());
    }



    /**
     * Changes only the look: a half-transparent entry still delivers clicks, because the holder's
     * listener does not check isClickable.
     */
    private void showViewStatus(View view, int resId, boolean isClickable) {
        //布局图标资源
        Drawable drawable = null;
        // A resource id of 0 means no icon, so no drawable is loaded and the image step below does
        // nothing.
        if (resId != 0)
            drawable = ContextCompat.getDrawable(mContext, resId);

        // 样式修改
        if (isClickable) {
            //可点击
            view.setAlpha(1f);
        } else {
            //不可点击
            view.setAlpha(0.5f);
        }
        // Checks the row view passed from onBindViewHolder, not the inner ll_watch_home_function
        // view, so this branch applies only when the item layout's root is one of these types.
        if (view instanceof ImageView) {
            if (drawable != null) {
                ((ImageView) view).setImageDrawable(drawable);
            }
        } else if (view instanceof MyTextHintImage) {
            if (drawable != null) {
                ((MyTextHintImage) view).setImageDrawable(drawable);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private MyTextHintImage ll_watch_home_function;

        ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            ll_watch_home_function = itemView.findViewById(R.id.ll_watch_home_function);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The position is read at click time, so it matches the row even after
                        // items move.
                        listener.onItemClickFunction(getLayoutPosition());
                    }
                }
            });
        }
    }

    public interface OnItemClickListener {
        void onItemClickFunction(int position);
    }

}
