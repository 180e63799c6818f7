/*
 * Binds a list of app records to rows that each show an icon, a name and a switch, and reports
 * user switch changes to the listener as a position plus the new state. One adapter-wide flag, set
 * through setSwAll, decides whether every row is enabled (full opacity, switch clickable) or
 * dimmed and locked. The list belongs to the caller and is read by position.
 */
package com.solretro.moduleleapwatch.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter<AppListAdapter.Holder> {


    private String TAG = AppListAdapter.class.getName();
    private List<AppInfoImgBean> mList;
    private OnItemClickListener mListener;
    private Context mContext;

    /**
     * Starts false, so rows are dimmed and their switches unclickable until setSwAll(true) is
     * called.
     */
    private boolean mSwAll = false;

    public AppListAdapter(Context context, List<AppInfoImgBean> list, OnItemClickListener listener) {
        this.mList = list;
        this.mListener = listener;
        this.mContext = context;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_watch_notification, parent, false);
        return new Holder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AppInfoImgBean bean = mList.get(position);
        // The checked state is set before the new listener is attached, so this call can only fire
        // the listener left from this view's previous binding, and the pressed check below ignores
        // that.
        holder.sw_notification.setChecked(bean.isStatus());
        // A null name or icon is skipped, which leaves whatever the recycled view last showed.
        if (bean.getAppName() != null) {
            holder.tv_notification_title.setText(bean.getAppName());
        }
        if (bean.getDrawable() != null) {
            holder.img_notification_logo.setImageDrawable(bean.getDrawable());
        }
        holder.sw_notification.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only changes made by the user's touch pass; programmatic setChecked calls do not
                // count as pressed.
                if (!buttonView.isPressed()) {
                    return;
                }
                mListener.onItemClick(position, isChecked);
            }
        });
        if (mSwAll) {
            holder.sw_notification.setClickable(true);
            holder.tv_notification_title.setTextColor(ContextCompat.getColor(mContext, R.color.blackTextColor));
            holder.itemView.setAlpha(1f);
        } else {
            holder.tv_notification_title.setTextColor(ContextCompat.getColor(mContext, R.color.lightGrayTextColor));
            holder.sw_notification.setClickable(false);
            holder.itemView.setAlpha(0.5f);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Changes only the flag. Rows already on screen keep their look until the adapter rebinds
     * them, for example after notifyDataSetChanged.
     */
    public void setSwAll(boolean isOpen) {
        this.mSwAll = isOpen;
    }

    public static class Holder extends RecyclerView.ViewHolder {

        private SwitchCompat sw_notification;
        private TextView tv_notification_title;
        private ImageView img_notification_logo;

        public Holder(@NonNull View itemView) {
            super(itemView);
            sw_notification = (SwitchCompat) itemView.findViewById(R.id.sw_notification);
            tv_notification_title = (TextView) itemView.findViewById(R.id.tv_notification_title);
            img_notification_logo = (ImageView) itemView.findViewById(R.id.img_notification_logo);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, boolean isChecked);
    }
}
