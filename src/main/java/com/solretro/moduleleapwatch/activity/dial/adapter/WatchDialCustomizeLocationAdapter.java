/*
 * Shows the positions offered for one dial element as a list of text cells, each with an icon
 * marking whether it is the selected position. The selection is a single location id held in the
 * adapter. It starts from the constructor argument and changes only through setSelectLocationId,
 * because a tap only reports to the listener.
 */
package com.solretro.moduleleapwatch.activity.dial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;

import java.util.List;

public class WatchDialCustomizeLocationAdapter extends RecyclerView.Adapter<WatchDialCustomizeLocationAdapter.ViewHolder> {
    private Context mContext;
    private List<WatchCustomizeLocationBean> mList;
    private OnItemClickListener mListener;
    private int mImageDefault;
    private int mImageSelect;
    /**
     * Matched against each bean's location id, not its list index; if no bean has this id, every
     * cell shows the unselected icon.
     */
    private int mSelectLocationId = 0;

    public WatchDialCustomizeLocationAdapter(Context context, List<WatchCustomizeLocationBean> list,
                                             int imageDefault, int imageSelect,
                                             int selectLocationId, OnItemClickListener listener) {
        this.mList = list;
        this.mListener = listener;
        this.mContext = context;
        mImageDefault = imageDefault;
        mImageSelect = imageSelect;
        mSelectLocationId = selectLocationId;
    }

    /**
     * Redraws every cell, because the adapter does not track which cell held the old id; moving
     * the selection from id 2 to id 5 rebinds the whole list.
     */
    public void setSelectLocationId(int locationId) {
        this.mSelectLocationId = locationId;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_watch_customize_dial_location_text, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WatchCustomizeLocationBean watchCustomizeLocationBean = mList.get(position);
        holder.tv_item_watch_customize_location_text.setText(watchCustomizeLocationBean.getLocationTitle());
        // Made visible on each bind, because a recycled holder may have been hidden by one of the
        // GONE branches below.
        holder.img_item_watch_customize_location_text.setVisibility(View.VISIBLE);
        int locationId = watchCustomizeLocationBean.getLocationId();
        if (mSelectLocationId == locationId) {
            // A resource id of 0 or less means no icon, so the image is hidden instead of set.
            if (mImageSelect > 0) {
                holder.img_item_watch_customize_location_text.setImageResource(mImageSelect);
            } else {
                holder.img_item_watch_customize_location_text.setVisibility(View.GONE);
            }
        } else {
            if (mImageDefault > 0) {
                holder.img_item_watch_customize_location_text.setImageResource(mImageDefault);
            } else {
                holder.img_item_watch_customize_location_text.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Reports the position and location id without changing the selection here;
                    // the owner decides whether to call setSelectLocationId.
                    mListener.onItemClick(holder.getAdapterPosition(), watchCustomizeLocationBean.getLocationId());
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_watch_customize_location_text;
        private ImageView img_item_watch_customize_location_text;


        ViewHolder(View view) {
            super(view);
            img_item_watch_customize_location_text = view.findViewById(R.id.img_item_watch_customize_location_text);
            tv_item_watch_customize_location_text = view.findViewById(R.id.tv_item_watch_customize_location_text);
        }
    }

    public interface OnItemClickListener {
        /**
         * 点击
         *
         * @param position 下标
         * @param code     位置id
         */
        void onItemClick(int position, int code);
    }
}
