/*
 * Binds a list of Device records to rows showing each device's name and icon, and reports the
 * Device of a tapped row to the listener given in the constructor. The list reference is stored,
 * not copied, and read at bind and click time, so changes to it appear once the owner notifies the
 * adapter.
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
import com.normevik.greendaolib.bean.Device;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

import java.util.List;

public class ProblemsDeviceAdapter extends RecyclerView.Adapter<ProblemsDeviceAdapter.ViewHolder> {
    private Context context;
    private List<Device> list;
    private OnItemClickListener onItemClickListener;

    public ProblemsDeviceAdapter(Context context, List<Device> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.list = list;
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Callback that receives the Device of the tapped row.
     */
    public interface OnItemClickListener {
        void onItem(Device device);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.adapter_problem_device, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        Device device = list.get(position);
        viewHolder.tv_name.setText(device.getDeviceName());
        // Loads the icon from the device's icon URL, passing along the image DeviceTypeUtils picks
        // for the device type.
        GlideShowImgUtil.showDefaultImg(context, DeviceTypeUtils.getDeviceImage(device.getType()),device.getIconUrl(),viewHolder.iv_icon);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_name;
        private ImageView iv_icon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_icon = itemView.findViewById(R.id.iv_icon);
            // Set once per holder; the position is read at click time, so a recycled holder
            // reports the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is called without a null check, so the adapter needs a non-null
                    // listener.
                    onItemClickListener.onItem(list.get(getLayoutPosition()));
                }
            });
        }
    }
}
