/*
 * Lists device types the user can pick by hand, each row showing a name, a type label and an
 * image. The name is the text before the first newline of the entry's device name. The type label
 * is read from the device group list loaded once in the constructor, matching on type. Clicks
 * reach OnSelectListener with the adapter position.
 */
package com.normevik.elink.activity.device.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.bean.AddDeviceType;
import com.normevik.modulebase.utils.L;

import java.util.List;

public class NewAddDeviceManualAdapter extends RecyclerView.Adapter<NewAddDeviceManualAdapter.ViewHolder> {

    private List<AddDeviceType> mList;
    private Context mContext;
    private NewAddDeviceManualAdapter.OnSelectListener mOnSelectListener;
    private List<AddDeviceType> mGroupTypeList;

    public void setOnSelectListener(NewAddDeviceManualAdapter.OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    public NewAddDeviceManualAdapter(Context context, List<AddDeviceType> list) {
        mContext = context;
        mList = list;
        DeviceGroupUtils mDeviceGroupUtils = new DeviceGroupUtils();
        // Loaded once; bind walks it for every row to find the entry with the same type.
        mGroupTypeList = mDeviceGroupUtils.getDeviceGroup(mContext, 0);
    }


    @Override
    public NewAddDeviceManualAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NewAddDeviceManualAdapter.ViewHolder holder = new NewAddDeviceManualAdapter.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_add_device_manual, parent, false));


        // Reads the position at click time because the listener is set once per holder, and clicks
        // at NO_POSITION are dropped.
        holder.itemView.setOnClickListener(view -> {
            int position = holder.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(NewAddDeviceManualAdapter.ViewHolder holder, int position) {
        holder.bind(position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }



    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_device;
        private TextView tv_device_name;
        private TextView tv_device_type;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_device = itemView.findViewById(R.id.iv_device);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            tv_device_type = itemView.findViewById(R.id.tv_device_type);
        }


        private void bind(int position) {
            AddDeviceType addDeviceType = mList.get(position);
            try {

                String deviceName = addDeviceType.getDeviceName();
                // Example: "Scale\n(Body fat)" shows "Scale". A null name throws, is logged, and
                // leaves the name view unchanged.
                if (deviceName.contains("\n")) {
                    deviceName = deviceName.split("\n")[0];
                }
                tv_device_name.setText(deviceName);
            } catch (Exception e) {
                L.e("Tag1", e.toString());
            }
            // The label comes from the group list, not from the entry being bound, even though
            // both are AddDeviceType. The first match ends the loop, and an unmatched type leaves
            // the label as it was.
            for (AddDeviceType groupType : mGroupTypeList) {
                if (groupType.getType() == (addDeviceType.getType())) {
                    String deviceName = groupType.getDeviceName();
                    String typeName = "";
                    if (!TextUtils.isEmpty(deviceName)) {
                        try {
                            if (deviceName.contains("\n")) {
                                // Takes the second line and strips the brackets, so "(Body fat)"
                                // becomes "Body fat". Names without a newline give an empty label.
                                typeName = deviceName.split("\n")[1];
                                typeName = typeName.replace("(", "");
                                typeName = typeName.replace(")", "");
                            }
                        } catch (Exception e) {
                            L.e("Tag1", e.toString());
                        }
                    }
                    tv_device_type.setText(typeName);
                    break;
                }
            }
            // The entry's image id is loaded through Glide on every bind.
            Glide.with(mContext).load(addDeviceType.getImageId()).into(iv_device);
        }
    }

    public interface OnSelectListener {
        /**
         * 选择
         *
         * @param position
         */
        public void onSelect(int position);
    }
}
