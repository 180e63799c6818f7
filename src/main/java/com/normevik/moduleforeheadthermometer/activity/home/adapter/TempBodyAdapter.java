package com.normevik.moduleforeheadthermometer.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.moduleforeheadthermometer.R;
import com.normevik.moduleforeheadthermometer.util.TempGunUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 测温记录列表: each reading (name, time, value with unit), with its day above the first of a day.
 */
public class TempBodyAdapter extends RecyclerView.Adapter<TempBodyAdapter.ViewHolder> {

    public interface onClickItemListener {
        void onItemClick(int position);
    }

    private final Context mContext;
    private final List<TempBodyBean> mList;
    private final onClickItemListener mListener;

    public TempBodyAdapter(Context context, List<TempBodyBean> list, onClickItemListener listener) {
        mContext = context;
        mList = list;
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.temp_gun_item_body_record, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TempBodyBean bean = mList.get(position);
        holder.tvDay.setVisibility(bean.isShowDay() ? View.VISIBLE : View.GONE);
        holder.tvDay.setText(bean.getDay());
        holder.tvName.setText(bean.getTempName());
        holder.tvTime.setText(new SimpleDateFormat("HH:mm", Locale.US).format(new Date(bean.getCreateTime())));
        holder.tvTemp.setText(bean.getTemp() + TempGunUtil.getUnitString(bean.getTempUnit()));
        holder.itemView.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDay, tvName, tvTime, tvTemp;

        ViewHolder(View itemView) {
            super(itemView);
            tvDay = itemView.findViewById(R.id.tv_temp_body_day);
            tvName = itemView.findViewById(R.id.tv_temp_body_name);
            tvTime = itemView.findViewById(R.id.tv_temp_body_time);
            tvTemp = itemView.findViewById(R.id.tv_temp_body_value);
        }
    }
}
