/*
 * Binds saved devices to home-screen rows in a grid or list layout, showing each device's name, a
 * connection icon, its image and its latest reading with a unit. The latest reading comes from
 * hashMap, keyed by device id; mode picks the layout through getItemViewType, and setMode rebinds
 * every row. onBindViewHolder switches on the device type to choose one of four bitmaps decoded
 * once in the constructor and the helper that turns the record's unit code into text. Clicks
 * report the row position through OnItemClickListener.
 */
package com.normevik.elink.activity.device.adapter;

import zalvotia.net.modulebloodglucose.Utils.BloodUnit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.elink.R;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.HomeRecord;
import com.normevik.modulebabyscale.utils.BabyUnitUtils;
import com.normevik.modulebase.config.UserConfig;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.moduleforeheadthermometer.util.TempGunUtil;
import com.normevik.moduleheightmeter.util.HeightMeterUtil;
import com.normevik.sphygmometer.ble.SphyUnitUtil;
import com.eldanex.modulethermometer.util.ThermometerUtil;

import java.util.HashMap;
import java.util.List;

/**
 * 设备列表适配器
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DevicesHolder> {
    private Context mContext;
    private List<Device> mDeviceList;
    private OnItemClickListener listener;
    /**
     * Looked up by device id for every bound row; must be non-null, while a missing key is
     * allowed. setHashMap replaces it without notifying, so the caller must refresh the rows.
     */
    private HashMap<Long, HomeRecord> hashMap;

    /**
     * Compared with UserConfig.HOME_MODE_GRID; any other value gives the list layout.
     */
    private int mode;//显示模式

    /**
     * These four bitmaps are decoded once per adapter and shared by all rows.
     */
    private Bitmap wifiBit;//wifi
    private Bitmap bleBit;//ble
    private Bitmap bleWifiBit;//ble,wifi
    private Bitmap fourBit;//4G图标

    public DeviceListAdapter(Context context, List<Device> deviceList, HashMap<Long, HomeRecord> hashMap,
                             int mode, OnItemClickListener listener) {
        this.mDeviceList = deviceList;
        this.mContext = context;
        this.listener = listener;
        this.mode = mode;
        this.hashMap = hashMap;
        wifiBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ailink_frame_home_wifi_ic);
        bleBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ailink_frame_home_ble_ic);
        bleWifiBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ailink_frame_home_ble_and_wifi_ic);
        fourBit = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ailink_frame_home_4g_ic);
    }

    public void setHashMap(HashMap<Long, HomeRecord> hashMap) {
        this.hashMap = hashMap;
    }

    @Override
    public DevicesHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // viewType is always the current mode, so all rows use the same layout.
        if (viewType == UserConfig.HOME_MODE_GRID) {
            view = LayoutInflater.from(mContext).inflate(R.layout.rv_device_item_grid_new, parent, false);
        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.rv_device_item_list_new, parent, false);
        }
        return new DevicesHolder(view, listener);
    }

    @Override
    public int getItemViewType(int position) {
        // Because every row reports mode as its view type, changing mode makes RecyclerView create
        // holders with the other layout instead of reusing ones of the old type.
        return mode;
    }


    @Override
    public void onBindViewHolder(DevicesHolder holder, int position) {
        Device bean = mDeviceList.get(position);
        String homeData = "";//主页基本数据
        String homeUnit = "";//主页单位
        // A null type becomes 0, which matches no case and takes the default branch: BLE icon and
        // no reading.
        int type = bean.getType() == null ? 0 : bean.getType();
        // When the device has no entry, a new HomeRecord is used so the code below needs no null
        // check on the record itself.
        HomeRecord record = hashMap.get(bean.getDeviceId());
        if (record == null) {
            record = new HomeRecord();
        }
        Bitmap homeIcoBitmap = bleBit;
        int deviceTypeImage = DeviceTypeUtils.getDeviceImage(type);//获取设备类型图标
        int share = 0;//是否被共享
        // Only a shareId above 0 counts as shared.
        if (bean.getShareId() != null && bean.getShareId() > 0) {
            share = 1;
        }
        String deviceName = bean.getDeviceName();
        if (share == 1) {
            holder.shareTv.setVisibility(View.VISIBLE);
        } else if (holder.shareTv.getVisibility() == View.VISIBLE) {
            holder.shareTv.setVisibility(View.GONE);
        }

        //分享先隐藏UI标记
        holder.shareTv.setVisibility(View.GONE);

        // Each case picks the connection icon; unit text is built only when the record has a unit
        // code, and the reading only when it has data.
        switch (type) {
            case 1://血压单位
                homeIcoBitmap = bleBit;
                if (record.getHomeUnit() != null) {
                    homeUnit = SphyUnitUtil.getBloodPressureUnitStr(record.getHomeUnit());
                }
                if (record.getHomeData() != null) {
                    homeData = record.getHomeData();
                }
                break;
            case 2://体温枪
                homeIcoBitmap = bleBit;
                if (record.getHomeUnit() != null) {
                    homeUnit = TempGunUtil.getUnitString(record.getHomeUnit());
                }
                if (record.getHomeData() != null) {
                    homeData = record.getHomeData();
                }
                break;
            case 3://体温计
                homeIcoBitmap = bleBit;
                if (record.getHomeUnit() != null) {
                    homeUnit = ThermometerUtil.getUnitString(record.getHomeUnit());
                }
                if (record.getHomeData() != null) {
                    homeData = record.getHomeData();
                }
                break;
            case 4://婴儿秤
                homeIcoBitmap = bleBit;
                if (record.getHomeUnit() != null) {
                    homeUnit = BabyUnitUtils.getWeightUnitStr(record.getHomeUnit());
                }
                if (record.getHomeData() != null) {
                    homeData = record.getHomeData();
                }
                break;
            case 5://身高仪
            // 65538 is handled the same way as 5.
            case 65538:
                homeIcoBitmap = bleBit;
                if (record.getHomeUnit() != null) {
                    homeUnit = HeightMeterUtil.getInstance().getHeightUnitStr(record.getHomeUnit());
                }
                if (record.getHomeData() != null) {
                    homeData = record.getHomeData();
                }
                break;
            case 17://体重单位,ble和wifi图标
                homeIcoBitmap = bleWifiBit;
                if (record.getHomeUnit() != null) {
                    homeUnit = UnitUtil.weightUnitToString(record.getHomeUnit());
                }
                if (record.getHomeData() != null) {
                    homeData = record.getHomeData();
                }
                break;
            case 28://血糖单位
                homeIcoBitmap = bleBit;
                if (record.getHomeUnit() != null) {
                    homeUnit = BloodUnit.unitToString(record.getHomeUnit());
                }
                if (record.getHomeData() != null) {
                    homeData = record.getHomeData();
                }
                break;
            case 44://血糖单位,4G图标
                homeIcoBitmap = fourBit;
                if (record.getHomeUnit() != null) {
                    homeUnit = BloodUnit.unitToString(record.getHomeUnit());
                }
                if (record.getHomeData() != null) {
                    homeData = record.getHomeData();
                }
                break;
            case 48://血压仪4G
                homeIcoBitmap = fourBit;
                if (record.getHomeUnit() != null) {
                    homeUnit = SphyUnitUtil.getBloodPressureUnitStr(record.getHomeUnit());
                }
                if (record.getHomeData() != null) {
                    homeData = record.getHomeData();
                }
                break;
            // Types 18 and 25 set only the icon, so homeData and homeUnit stay empty.
            case 18://没有UI数据
                homeIcoBitmap = bleWifiBit;
                break;
            case 14://体重单位
            case 19:
            case 38:
            case 50:
            case 65536:
            case 65557:
                homeIcoBitmap = bleBit;
                if (record.getHomeUnit() != null) {
                    homeUnit = UnitUtil.weightUnitToString(record.getHomeUnit());
                }
                if (record.getHomeData() != null) {
                    homeData = record.getHomeData();
                }
                break;
            case 47://跳绳
                homeIcoBitmap = bleBit;
                if (record.getHomeData() != null) {
                    homeData = record.getHomeData();
                }
                // The unit here always comes from a string resource, whatever unit the record
                // holds.
                homeUnit = mContext.getString(R.string.rope_skipping_ge);
                break;
            case 25://没有UI数据
                homeIcoBitmap = wifiBit;
                break;
            case 46://温湿度计
                homeIcoBitmap = bleBit;
                try {
                    if (record.getHomeData() != null) {
                        // The stored data is the Celsius temperature and the humidity joined by
                        // "@%", e.g. "23.5@%60" is shown as "23.5℃ 60" when unit1 is not 1.
                        float data = Float.parseFloat(record.getHomeData().split("@%")[0]);
                        String unitData = record.getHomeData().split("@%")[0];
                        String humidity = record.getHomeData().split("@%")[1];
                        String unit = "\u2103 ";//摄氏度

                        if (bean.getUnit1() != null && bean.getUnit1() == 1) {
                            // When unit1 is 1, the parsed value is converted with UnitUtils.CToF
                            // and shown to one decimal; String.format uses the default locale, so
                            // the decimal mark may be a comma.
                            unitData = String.format("%.1f", UnitUtils.CToF(data));
                            unit = "\u2109 ";
                        }
                        homeData = unitData + unit + humidity;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case 54://温湿度计,ble和wifi图标
                homeIcoBitmap = bleWifiBit;
                try {
                    if (record.getHomeData() != null) {
                        // Same parsing as type 46; only the icon differs.
                        float data = Float.parseFloat(record.getHomeData().split("@%")[0]);
                        String unitData = record.getHomeData().split("@%")[0];
                        String humidity = record.getHomeData().split("@%")[1];
                        String unit = "\u2103 ";//摄氏度

                        if (bean.getUnit1() != null && bean.getUnit1() == 1) {
                            unitData = String.format("%.1f", UnitUtils.CToF(data));
                            unit = "\u2109 ";
                        }
                        homeData = unitData + unit + humidity;
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            default:
                homeIcoBitmap = bleBit;
                break;
        }
        //设备名为空时只清空名称
        if (deviceName == null || deviceName.isEmpty()) {
            holder.device_name.setText("");
            return;
        }
        holder.device_name.setText(deviceName);
        holder.iv_type.setImageBitmap(homeIcoBitmap);//设置图标

        //设置基本数据,没有数据可以不显示
        if (record.getHomeData() != null && !record.getHomeData().isEmpty()) {
            if (holder.device_hint.getVisibility() == View.GONE) {
                holder.device_hint.setVisibility(View.VISIBLE);
            }

            holder.device_hint.setText(homeData + homeUnit);
            holder.device_hint.setTextColor(mContext.getResources().getColor(R.color.lightGrayTextColor));
            // Any non-null, non-zero homeColor turns the hint warning red; otherwise it stays
            // light gray.
            if (record.getHomeColor() != null && record.getHomeColor() != 0) {
                holder.device_hint.setTextColor(mContext.getResources().getColor(R.color.publicWarningRed));//提示颜色
            }
        } else {
            // In list mode an empty hint is hidden; in grid mode it stays visible with no text.
            if (mode != UserConfig.HOME_MODE_GRID) {
                holder.device_hint.setText("");
                holder.device_hint.setVisibility(View.GONE);
            } else {
                holder.device_hint.setText("");
                holder.device_hint.setVisibility(View.VISIBLE);
            }
        }

        // The default image is chosen from the device type, and the device's icon URL is passed
        // with it.
        GlideShowImgUtil.showDefaultImgDevice(mContext, deviceTypeImage, bean.getIconUrl(), holder.deviceImgView);

    }


    @Override
    public int getItemCount() {
        return mDeviceList.size();
    }

    public void setMode(int mode) {
        this.mode = mode;
        // Rebinds every row; getItemViewType then reports the new mode, so rows get the other
        // layout.
        notifyDataSetChanged();
    }


    class DevicesHolder extends RecyclerView.ViewHolder {

        ImageView deviceImgView;
        TextView device_name;
        TextView device_hint;
        TextView shareTv;//分享标识
        ImageView iv_type;//设备展示图标

        DevicesHolder(View view, final OnItemClickListener listener) {
            super(view);
            view.setOnClickListener(v -> {
                if (listener != null) {
                    // The position is read when the click happens; RecyclerView gives -1 when the
                    // row has no position, so the listener must check the range.
                    listener.onItemClick(getLayoutPosition());
                }
            });
            deviceImgView = (ImageView) view.findViewById(R.id.device_img);
            device_name = (TextView) view.findViewById(R.id.device_name);
            device_hint = (TextView) view.findViewById(R.id.device_hint);
            shareTv = (TextView) view.findViewById(R.id.share_tv);
            iv_type = (ImageView) view.findViewById(R.id.iv_type);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
