/*
 * Shows scanned devices with name, MAC, icon, signal strength bars and a bound marker. The list is
 * supplied later through setList and may be null until then, in which case the adapter reports no
 * rows. Clicks go to the listener given in the constructor as layout positions.
 */
package com.normevik.elink.activity.device.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.widget.SignalProgressBar;

import java.util.ArrayList;

/**
 * 设备列表
 */
public class ScanDeviceAdapter extends RecyclerView.Adapter<ScanDeviceAdapter.ScanDeviceViewHodler> {
    /**
     * Held by reference and read directly in onBindViewHolder; null until setList is called.
     */
    private ArrayList<ScanDevicesBean> mList;
    private Context context;
    private OnItemClickListener onItemClickListener;

    public ScanDeviceAdapter(Context context, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
    }


    /**
     * Only swaps the reference; the caller must notify the adapter for the change to appear.
     */
    public void setList(ArrayList<ScanDevicesBean> mDeviceList) {
        this.mList = mDeviceList;
    }

    @NonNull
    @Override
    public ScanDeviceViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_scandevices, parent, false);
        return new ScanDeviceViewHodler(inflate, onItemClickListener);
    }

    @Override
    public void onBindViewHolder(@NonNull ScanDeviceViewHodler hodler, int position) {
        ScanDevicesBean scanDevicesBean = mList.get(position);
        hodler.name.setText(scanDevicesBean.getDeviceName());
        hodler.mac.setText(scanDevicesBean.getMac());
        int deviceType = scanDevicesBean.getType();
        //获取设备的默认图标
        int deviceBindImage = DeviceTypeUtils.getDeviceBindImage(deviceType);
        //设备的图标地址
        String iconUrl = scanDevicesBean.getIconUrl();

        // Passes both the default image resource for the type and the bean's icon URL, which the
        // auto-add adapter may have filled in from customize info.
        GlideShowImgUtil.showDefaultImg(context, deviceBindImage, iconUrl, hodler.img_icon);

        hodler.signalProgressBar.setValue(getdb(scanDevicesBean.getBleDB()));
        // Set on both branches so a recycled holder does not carry another device's marker.
        if (scanDevicesBean.isAdd()) {
            GlideShowImgUtil.showDefaultImg(context, R.drawable.ailink_scaning_device_binded_ic, "", hodler.img_select);
            hodler.img_select.setVisibility(View.VISIBLE);
        } else {
            hodler.img_select.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a signal value to 1 to 5 bars using its absolute value in steps of 18: below 48 gives
     * 5, below 66 gives 4, below 84 gives 3, below 102 gives 2, and anything else gives 1.
     * Example: -70 has magnitude 70, fails the first two tests and returns 3.
     */
    private int getdb(int db) {
        return Math.abs(db) < 48 ? 5 : (Math.abs(db) < 66 ? 4 : (Math.abs(db) < 84 ? 3 : (Math.abs(db) < 102 ? 2 : 1)));
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    class ScanDeviceViewHodler extends RecyclerView.ViewHolder {
        TextView name;
        TextView mac;
        ImageView img_icon;
        SignalProgressBar signalProgressBar;
        ImageView img_select;

        public ScanDeviceViewHodler(@NonNull View itemView, OnItemClickListener listener) {
            super(itemView);
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    // Uses the layout position without checking for NO_POSITION; with a null
                    // listener, clicks are ignored.
                    listener.onItemClick(getLayoutPosition());
                }
            });
            name = itemView.findViewById(R.id.item_device_name);
            mac = itemView.findViewById(R.id.item_device_mac);
            img_icon = itemView.findViewById(R.id.item_device_icon);
            signalProgressBar = itemView.findViewById(R.id.itme_device_db);
            img_select = itemView.findViewById(R.id.itme_device_select);

        }
    }

}
