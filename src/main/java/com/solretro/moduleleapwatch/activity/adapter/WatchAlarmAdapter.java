/*
 * Shows alarm records as rows with a title, a hint line and an on/off switch. Row clicks, user
 * switch toggles and delete taps go to one listener by position. onBindViewHolder builds the hint
 * line from the record's remark followed by a repeat summary from getRepeatTimeString, which turns
 * the seven weekday flags into localized day names. The holder installs the row click listener
 * once, while the delete and switch listeners are set again on every bind.
 */
package com.solretro.moduleleapwatch.activity.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.bean.WatchAlarmBean;

import java.util.List;

/**
 * 手表闹钟
 */
public class WatchAlarmAdapter extends RecyclerView.Adapter<WatchAlarmAdapter.ViewHolder> {

    private List<WatchAlarmBean> mList;
    private OnItemClickListener listener;
    private Context mContext;

    public WatchAlarmAdapter(Context context, List<WatchAlarmBean> list, OnItemClickListener listener) {
        this.mList = list;
        this.listener = listener;
        this.mContext = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_watch_alarm, parent, false);
        return new ViewHolder(view,listener);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        WatchAlarmBean s = mList.get(position);

        holder.sw_watch_alarm.setChecked(s.isStatus());
        holder.tv_item_watch_alarm_title.setText(s.getTitle());
        // Builds the hint. For example, remark "Work" with Monday and Wednesday set gives "Work,"
        // followed by the localized "Monday,Wednesday"; an empty remark adds no comma.
        String repeat = s.getRemark();
        if (!TextUtils.isEmpty(repeat)) {
            repeat = repeat + ",";
        }
        repeat += getRepeatTimeString(s);
        holder.tv_item_watch_alarm_hint.setText(repeat);

        // Both views come from findViewById and the listener may be null, so each is checked
        // before it is wired.
        if (holder.cl_watch_item_alarm_delete != null && listener != null) {
            holder.cl_watch_item_alarm_delete.setOnClickListener(v -> {
                listener.onDeleteClick(position);
            });
        }

        if (holder.sw_watch_alarm != null && listener != null) {
            holder.sw_watch_alarm.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Ignores changes not caused by a touch, such as the setChecked call above
                    // firing a listener left from an earlier binding.
                    if (!buttonView.isPressed()) {
                        return;
                    }
                    listener.onCheckedChanged(position, isChecked);
                }
            });
        }

    }

    /**
     * Appends each selected day with a leading comma and removes the first comma at the end. All
     * seven days collapse to the every-day string, and no days give the once string. Example:
     * Tuesday and Friday build ",Tue,Fri", which is returned as "Tue,Fri".
     */
    private String getRepeatTimeString(WatchAlarmBean bean) {
        StringBuffer buffer = new StringBuffer();
        boolean every = bean.isMonday() && bean.isTuesday() && bean.isWednesday() && bean.isThursday() && bean.isFriday() && bean.isSaturday() && bean.isSunday();
        if (every) {
            buffer.append(",");
            buffer.append(mContext.getString(R.string.watch_alarm_clock_every_day));
        } else {
            if (bean.isMonday()) {
                buffer.append(",");
                buffer.append(mContext.getString(R.string.watch_alarm_clock_monday));
            }
            if (bean.isTuesday()) {
                buffer.append(",");
                buffer.append(mContext.getString(R.string.watch_alarm_clock_tuesday));
            }
            if (bean.isWednesday()) {
                buffer.append(",");
                buffer.append(mContext.getString(R.string.watch_alarm_clock_wednesday));
            }
            if (bean.isThursday()) {
                buffer.append(",");
                buffer.append(mContext.getString(R.string.watch_alarm_clock_thursday));
            }
            if (bean.isFriday()) {
                buffer.append(",");
                buffer.append(mContext.getString(R.string.watch_alarm_clock_friday));
            }
            if (bean.isSaturday()) {
                buffer.append(",");
                buffer.append(mContext.getString(R.string.watch_alarm_clock_saturday));
            }
            if (bean.isSunday()) {
                buffer.append(",");
                buffer.append(mContext.getString(R.string.watch_alarm_clock_sunday));
            }
        }
        // Reached only when no weekday flag is set, because every branch above that runs appends
        // at least a comma.
        if(TextUtils.isEmpty(buffer)){
            buffer.append(",");
            buffer.append(mContext.getString(R.string.watch_alarm_clock_once));
        }
        // Strips the leading comma when text follows it.
        if (buffer.length()>1){
            buffer.deleteCharAt(0);
        }
        return buffer.toString();
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_watch_alarm_title;
        private TextView tv_item_watch_alarm_hint;
        private SwitchCompat sw_watch_alarm;
        private ConstraintLayout cl_watch_item_alarm_delete;

        ViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            tv_item_watch_alarm_title = itemView.findViewById(R.id.tv_item_watch_alarm_title);
            tv_item_watch_alarm_hint = itemView.findViewById(R.id.tv_item_watch_alarm_hint);
            sw_watch_alarm = itemView.findViewById(R.id.sw_watch_alarm);
            cl_watch_item_alarm_delete = itemView.findViewById(R.id.cl_watch_item_alarm_delete);

            // Uses the holder's layout position at click time rather than a position captured at
            // bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener!=null){
                        listener.onItemClick(getLayoutPosition());
                    }
                }
            });

        }
    }

    /**
     * Every callback carries the adapter position; onCheckedChanged also receives the switch's new
     * state.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);

        void onCheckedChanged(int position, boolean isChecked);

        void onDeleteClick(int position);
    }

}
