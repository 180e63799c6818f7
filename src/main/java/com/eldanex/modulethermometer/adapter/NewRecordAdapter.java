/*
 * Binds each NewRecordBean in the caller's list to a row showing the session's span and its
 * highest temperature. The temperature text is coloured by ThermometerUtil according to that value
 * and its unit. The list is held by reference, so the caller changes it and then notifies the
 * adapter. A tap reports the row's current position to the listener set through
 * setOnSelectListener.
 */
package com.eldanex.modulethermometer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.utils.UnitUtils;
import com.eldanex.modulethermometer.R;
import com.eldanex.modulethermometer.bean.NewRecordBean;
import com.eldanex.modulethermometer.util.ThermometerUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 记录列表: one row a monitoring session, its span and highest temperature, coloured by it.
 */
public class NewRecordAdapter extends RecyclerView.Adapter<NewRecordAdapter.ViewHolder> {
    private final Context mContext;
    private final List<NewRecordBean> mList;
    private OnSelectListener mOnSelectListener;

    public NewRecordAdapter(Context context, List<NewRecordBean> list) {
        mContext = context;
        mList = list;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_thermometer_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NewRecordBean bean = mList.get(position);
        // The formatters are built on each bind, and Locale.US keeps the digits the same in every
        // language.
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd  HH:mm", Locale.US);
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.US);
        // The end shows only hours and minutes, so a session that crosses midnight reads e.g.
        // 23:10 as the start time and 01:40 as the end, with no second date.
        holder.tvTime.setText(day.format(bean.getStartTime()) + " - " + time.format(bean.getEndTime()));
        holder.tvTemp.setText(UnitUtils.getHoldDecimal(bean.getDecimal(), bean.getMaxTemp()) + ThermometerUtil.getUnitString(bean.getUnit()));
        holder.tvTemp.setTextColor(ThermometerUtil.getColorByTemp(mContext, bean.getMaxTemp(), bean.getUnit()));
        // The position is read when the row is tapped rather than when it is bound, so a row that
        // has shifted since binding reports where it is now; with no listener set, the tap does
        // nothing.
        holder.itemView.setOnClickListener(v -> {
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelect(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTime, tvTemp;

        ViewHolder(View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_record_time);
            tvTemp = itemView.findViewById(R.id.tv_record_temp);
        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }
}
