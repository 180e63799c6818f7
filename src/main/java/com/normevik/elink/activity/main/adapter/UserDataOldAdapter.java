/*
 * Lists a user's measurement summaries. Beans of type 1 use the layout with a blood-pressure line
 * chart, and every other type uses the plain row layout. Both kinds get the same icon, title,
 * unit, time and value text. A row tap reports its current layout position to the optional
 * listener. A SphyRecord list can be stored and read through the getter and setter. It starts
 * null.
 */
package com.normevik.elink.activity.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.bean.UserMeasuringDataBean;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.sphygmometer.widget.SphyLineChartView;

import java.util.List;

public class UserDataOldAdapter extends RecyclerView.Adapter<UserDataOldAdapter.UserDataViewHolder> {
    private List<UserMeasuringDataBean> mList;
    private OnItemClickListener listener;
    private Context mContext;
    private List<SphyRecord> mSphyRecordList = null;

    public UserDataOldAdapter(Context context, List<UserMeasuringDataBean> list, OnItemClickListener listener) {
        this.mList = list;
        this.listener = listener;
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Only type 1 maps to view type 1. Any other value, for example 2, maps to 0 and gets
        // item_user_data.
        if (mList.get(position).getType() == 1)
            return 1;
        else
            return 0;
    }

    @NonNull
    @Override
    public UserDataViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == 1) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_user_data_sphy, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_user_data, parent, false);
        }
        // The listener is handed to every holder so each row wires its own click in the
        // constructor.
        return new UserDataViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(@NonNull UserDataViewHolder holder, int position) {
        UserMeasuringDataBean userMeasuringDataBean = mList.get(position);
        if (userMeasuringDataBean.getType() == 1) {
            if (this.mSphyRecordList != null) {
                SphyLineChartView sphyLineChartView = holder.sphy_item_user_data;
            }
        }
        // These views are bound for both view types, so each of these ids must exist in both
        // layouts.
        holder.img_item_user_data_ic.setImageResource(userMeasuringDataBean.getImage());
        holder.tv_item_user_data_title.setText(userMeasuringDataBean.getTitle());
        holder.tv_item_user_data_title_hint.setText(userMeasuringDataBean.getUnit());
        holder.tv_item_user_data_hint.setText(userMeasuringDataBean.getTime());
        holder.tv_item_user_data_status.setText(userMeasuringDataBean.getData());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Static, so it cannot reach the adapter's list. Clicks report only a position, and the
     * listener resolves the item.
     */
    static class UserDataViewHolder extends RecyclerView.ViewHolder {
        private ImageView img_item_user_data_ic;
        private TextView tv_item_user_data_title;
        private TextView tv_item_user_data_title_hint;
        private TextView tv_item_user_data_hint;
        private TextView tv_item_user_data_status;
        private SphyLineChartView sphy_item_user_data;

        /**
         * @param itemView 布局view
         * @param listener 回调监听
         */
        UserDataViewHolder(View itemView, @Nullable OnItemClickListener listener) {
            super(itemView);
            img_item_user_data_ic = itemView.findViewById(R.id.img_item_user_data_ic);
            tv_item_user_data_title = itemView.findViewById(R.id.tv_item_user_data_title);
            tv_item_user_data_title_hint = itemView.findViewById(R.id.tv_item_user_data_title_hint);
            tv_item_user_data_hint = (TextView) itemView.findViewById(R.id.tv_item_user_data_hint);
            tv_item_user_data_status = (TextView) itemView.findViewById(R.id.tv_item_user_data_status);
            // The chart exists only in item_user_data_sphy, so it is null for plain rows, which
            // the check below skips.
            sphy_item_user_data = (SphyLineChartView) itemView.findViewById(R.id.sphy_item_user_data);
            if (sphy_item_user_data!=null)
                sphy_item_user_data.setDrawScale(false);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener may be null, so rows stay clickable but report nothing.
                    // getLayoutPosition is read at tap time, so it matches the row's current
                    // place.
                    if (listener != null)
                        listener.onItemClick(getLayoutPosition());
                }
            });
        }
    }

    public List<SphyRecord> getSphyRecordList() {
        return this.mSphyRecordList;
    }

    /**
     * Stores the caller's list as is. It is not copied, and nothing is redrawn until the rows are
     * bound again.
     */
    public void setSphyRecordList(List<SphyRecord> list) {
        this.mSphyRecordList = list;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

}
