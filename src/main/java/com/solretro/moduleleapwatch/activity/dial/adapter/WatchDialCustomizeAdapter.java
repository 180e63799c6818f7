/*
 * Lists the customisation rows of a dial, one WatchCustomizeInfoBean per row. Rows with a colour
 * list show a ColorsSelectView; the other rows show a three-column grid of positions driven by a
 * nested WatchDialCustomizeLocationAdapter. Taps go to OnItemClickListener with the row's current
 * adapter position, the row type and the chosen code. While setUpdateStatus(true) is in force, no
 * tap reaches the listener: a colour tap only moves the selection drawn in the view, and a
 * position tap is ignored.
 */
package com.solretro.moduleleapwatch.activity.dial.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.solretro.viewlib.select.ColorsSelectView;

import java.util.List;

public class WatchDialCustomizeAdapter extends RecyclerView.Adapter<WatchDialCustomizeAdapter.ViewHolder> {
    private Context mContext;
    private List<WatchCustomizeInfoBean> mList;
    private OnItemClickListener mListener;
    /**
     * Column count of every nested position grid, so nine positions lay out as three rows of
     * three.
     */
    private final int mSpanCountDefault = 3;
    /**
     * Holds only the nested adapter from the latest bind, and serves as a fallback when a row has
     * no grid.
     */
    private WatchDialCustomizeLocationAdapter mAdapter;
    /**
     * Unselected and selected icon resources, handed to every nested position adapter.
     */
    private int mImageDefault;
    private int mImageSelect;
    private boolean mUpdateStatus = false;

    /**
     * The flag is read when a tap happens, so changing it takes effect without rebinding.
     */
    public void setUpdateStatus(boolean updateStatus) {
        this.mUpdateStatus = updateStatus;
    }

    public WatchDialCustomizeAdapter(Context context, List<WatchCustomizeInfoBean> list, OnItemClickListener listener) {
        this.mList = list;
        this.mListener = listener;
        this.mContext = context;
        mImageDefault = R.mipmap.zalvotia_dial_time_select_ic2;
        mImageSelect = R.mipmap.zalvotia_dial_time_select_ic;
    }

    @Override
    public int getItemViewType(int position) {
        WatchCustomizeInfoBean watchCustomizeInfoBean = mList.get(position);
        // The view type depends only on whether the colour list is null; an empty but non-null
        // list still makes a colour row.
        return watchCustomizeInfoBean.getListColor() == null ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == 0) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_watch_customize_dial_location, parent, false);

        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_watch_customize_dial_color, parent, false);
        }
        // Both layouts share one holder class. findViewById returns null for views a layout lacks,
        // so a colour-row holder has no grid.
        return new ViewHolder(view, mSpanCountDefault);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WatchCustomizeInfoBean watchCustomizeInfoBean = mList.get(position);
        List<Integer> listColor = watchCustomizeInfoBean.getListColor();
        String title = watchCustomizeInfoBean.getTitle();
        holder.tv_item_watch_customize_title.setText(title);
        if (listColor != null) {
            int selectColorCode = watchCustomizeInfoBean.getSelectColorCode();
            holder.csv_item_watch_customize_color.setColorValueList(listColor, selectColorCode);
            holder.csv_item_watch_customize_color.setOnColorClickListener(new ColorsSelectView.OnColorClickListener() {
                @Override
                public void onColorClick(int position, int code, int value) {
                    if (mUpdateStatus) {
                        holder.csv_item_watch_customize_color.setSelectValueColor(value);
                        return;
                    }
                    if (mListener != null) {
                        // getAdapterPosition is read at tap time, so it reflects moves since
                        // binding. It returns RecyclerView.NO_POSITION (-1) if the row has been
                        // removed.
                        mListener.onItemClickColor(holder.getAdapterPosition(), watchCustomizeInfoBean.getType(), code);
                    }
                }
            });
        } else {
            List<WatchCustomizeLocationBean> listLocation = watchCustomizeInfoBean.getListLocation();
            int selectLocationId = watchCustomizeInfoBean.getSelectLocationId();
            // A new nested adapter is made on every bind and seeded with the bean's selected id,
            // so a rebind shows whatever the bean then holds.
            mAdapter = new WatchDialCustomizeLocationAdapter(mContext, listLocation, mImageDefault, mImageSelect, selectLocationId, new WatchDialCustomizeLocationAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, int code) {
                    // A position tap in update mode does nothing, not even a local redraw.
                    if (mUpdateStatus) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.onItemClickLocation(holder.getAdapterPosition(), watchCustomizeInfoBean.getType(), code);
                    }
                    // Update the adapter of this row, not the last one created
                    RecyclerView.Adapter<?> rowAdapter = holder.rv_item_watch_customize_location != null
                            ? holder.rv_item_watch_customize_location.getAdapter() : mAdapter;
                    // Only the nested adapter's id changes here. The bean's selected location id
                    // is not written, so the next bind of this row starts again from the bean.
                    if (rowAdapter instanceof WatchDialCustomizeLocationAdapter) {
                        ((WatchDialCustomizeLocationAdapter) rowAdapter).setSelectLocationId(code);
                    }
                }
            });
            if (holder.rv_item_watch_customize_location != null) {
                holder.rv_item_watch_customize_location.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_watch_customize_title;
        private ColorsSelectView csv_item_watch_customize_color;
        private RecyclerView rv_item_watch_customize_location;


        /**
         * spanCount is used only when the inflated layout contains the position grid.
         */
        ViewHolder(View view, int spanCount) {
            super(view);
            tv_item_watch_customize_title = view.findViewById(R.id.tv_item_watch_customize_title);
            csv_item_watch_customize_color = view.findViewById(R.id.csv_item_watch_customize_color);
            rv_item_watch_customize_location = view.findViewById(R.id.rv_item_watch_customize_location);
            if (null != rv_item_watch_customize_location) {
                rv_item_watch_customize_location.setLayoutManager(new GridLayoutManager(view.getContext(), spanCount, RecyclerView.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }

                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                });
            }
        }
    }

    public interface OnItemClickListener {
        /**
         * 点击位置item
         *
         * @param adapterPosition 下标
         * @param type            当前类型
         * @param locationId      选中的位置ID
         */
        void onItemClickLocation(int adapterPosition, int type, int locationId);

        /**
         * 点击颜色
         *
         * @param adapterPosition 下标
         * @param type            当前类型
         * @param colorCode       选中的颜色代码
         */
        void onItemClickColor(int adapterPosition, int type, int colorCode);
    }
}
