/*
 * Lists devices found by scanning, each row showing an icon, a display name with a MAC suffix, a
 * type label and a bound marker. The type label comes from the device group list loaded once in
 * the constructor, matched by type. Unless the app config enables broadcast names, each bind also
 * requests customize info for the device's type, vid and pid. The icon URL, bind icon URL and name
 * from that result are written into the ScanDevicesBean, and pushed to the views only if the
 * holder still shows the same row. Row clicks reach OnSelectListener with the adapter position.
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

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.bumptech.glide.Glide;
import com.normevik.elink.AppConfig;
import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.elink.bean.AddDeviceType;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.List;

/**
 * 添加设备
 */
public class NewAddDeviceAutoAdapter extends RecyclerView.Adapter<NewAddDeviceAutoAdapter.ViewHolder> {

    private List<ScanDevicesBean> mList;
    private Context mContext;
    private OnSelectListener mOnSelectListener;
    private List<AddDeviceType> mGroupTypeList;

    public void setOnSelectListener(OnSelectListener mOnSelectListener) {
        this.mOnSelectListener = mOnSelectListener;
    }

    public NewAddDeviceAutoAdapter(Context context, List<ScanDevicesBean> list) {
        mContext = context;
        mList = list;
        DeviceGroupUtils mDeviceGroupUtils = new DeviceGroupUtils();
        // Loaded once here and reused for every row to map a device type to its label.
        mGroupTypeList = mDeviceGroupUtils.getDeviceGroup(mContext, 0);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_new_add_device_auto, parent, false));


        // The listener is attached once per holder, so the position is read at click time.
        // NO_POSITION, meaning the row was removed or is not yet laid out, is dropped.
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
    public void onBindViewHolder(ViewHolder holder, int position) {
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
        private ImageView iv_bind;


        public ViewHolder(View itemView) {
            super(itemView);
            iv_device = itemView.findViewById(R.id.iv_device);
            tv_device_name = itemView.findViewById(R.id.tv_device_name);
            tv_device_type = itemView.findViewById(R.id.tv_device_type);
            iv_bind = itemView.findViewById(R.id.iv_bind);
        }


        private void bind(int position) {
            ScanDevicesBean mScanDevicesBean = mList.get(position);
            // Sets the name from the list entry before the request is made, so a name stored by an
            // earlier response is shown at once.
            refreshDeviceName(position);
            for (AddDeviceType groupType : mGroupTypeList) {
                // The first entry with the same type wins. Example: a group name "Scale\n(Body
                // fat)" yields the label "Body fat", while a name without a newline gives an empty
                // label. If no entry matches, the label is not set in this call.
                if (groupType.getType() == (mScanDevicesBean.getType())) {
                    String deviceName = groupType.getDeviceName();
                    String typeName = "";
                    if (!TextUtils.isEmpty(deviceName)) {
                        try {
                            if (deviceName.contains("\n")) {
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
            int deviceImage = DeviceTypeUtils.getDeviceImage(mScanDevicesBean.getType());
            // Non-positive values are treated as no image, and iv_device is left as it was.
            if (deviceImage > 0) {
                Glide.with(mContext).load(deviceImage).into(iv_device);
            }

            // When broadcast names are not shown, customize info is fetched on every bind, and the
            // row's name and icons come from that response.
            if (!AppConfig.INSTANCE.getSHOW_BROADCAST_DEVICE_NAME()) {
                //获取设备信息
                CustomizeInfoUtils.getInstance(mContext).getCustomizeInfo(SP.getInstance().getAppUserId(), SP.getInstance().getToken(),
                        mScanDevicesBean.getType()   /*广播原生包中设备的设备类型*/, mScanDevicesBean.getVid()  /*广播的vid*/, mScanDevicesBean.getPid()
                        /*广播的pid*/, true, new CustomizeInfoUtils.onCustomizeInfoListener() {

                    @Override
                    public void onSuccess(CustomizeInfo customizeInfo) {
                        try {
                            // The request outlives the bind, and the holder may have been recycled
                            // for another row by the time it answers. This checks the holder's
                            // current position, the list bounds and that the same bean object
                            // still sits in that slot.
                            boolean stillBound = ViewHolder.this.getAdapterPosition() == position
                                    && position < mList.size() && mList.get(position) == mScanDevicesBean;
                            if (!TextUtils.isEmpty(customizeInfo.getIcon())) {
                                if (customizeInfo.getIcon().startsWith("http")) {
                                    // The URL is saved on the bean even when the view is stale, so
                                    // a later bind of this row can use it.
                                    mScanDevicesBean.setIconUrl(customizeInfo.getIcon());
                                    if (stillBound) {
                                        Glide.with(mContext).load(mScanDevicesBean.getIconUrl()).into(iv_device);
                                    }
                                }
                            }

                            //绑定图标
                            if (!TextUtils.isEmpty(customizeInfo.getBindIcon())) {
                                if (customizeInfo.getBindIcon().startsWith("http")) {
                                    mScanDevicesBean.setBigIconUrl(customizeInfo.getBindIcon());
                                    // The bind icon is only preloaded into Glide's cache here,
                                    // whether or not the row is still bound.
                                    Glide.with(mContext).load(mScanDevicesBean.getBigIconUrl()).preload();
                                }
                            }

                            String deviceBindNameByClient = CustomizeInfoUtils.getInstance(mContext).getDeviceBindNameByClient(customizeInfo.getCid(), customizeInfo.getName());
                            if (!TextUtils.isEmpty(deviceBindNameByClient)) {
                                mScanDevicesBean.setDeviceName(deviceBindNameByClient);
                                // position was captured at bind time; the view is only updated
                                // while the holder still shows that row.
                                if (stillBound) {
                                    refreshDeviceName(position);
                                }
                            }
                            if (stillBound) {
                                // Writes the same bean object back into its slot.
                                mList.set(position, mScanDevicesBean);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure() {


                    }
                });
            }

            // Set on every bind so recycled rows don't keep a marker from another device.
            if (mScanDevicesBean.isAdd()) {
                iv_bind.setVisibility(View.VISIBLE);
            } else {
                iv_bind.setVisibility(View.GONE);
            }
        }

        /**
         * 刷新设备名
         */
        private void refreshDeviceName(int position) {
            ScanDevicesBean bean = mList.get(position);
            try {
                String deviceName = bean.getDeviceName();
                // Keeps only the text before the first newline. Example: the name "Scale" with MAC
                // "AA:BB:CC:DD:EE:FF" gives "ScaleEEFF", taking characters from index 12 on and
                // removing the colons.
                if (deviceName.contains("\n")) {
                    deviceName = deviceName.split("\n")[0];
                }
                String mac = bean.getMac();
                if (!TextUtils.isEmpty(mac)) {


                    // A MAC shorter than 12 characters, or a null name, throws here. The catch
                    // logs it and the name view keeps its previous text.
                    deviceName += mac.substring(12).replace(":", "");
                }

                tv_device_name.setText(deviceName);
            } catch (Exception e) {
                L.e("Tag1", e.toString());
            }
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
