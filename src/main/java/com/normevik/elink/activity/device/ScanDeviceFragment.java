/*
 * Lists the Bluetooth devices found by a scan, lets the user pick one and reports the pick through
 * OnSelectDevice. The host calls setDeviceType before the view is created, then addDevice for each
 * device found, updateDevice to refresh a listed device's manufacturer data and clearDevice to
 * empty the list. Each addition re-sorts the shared mDevicelist and hands it to the adapter, which
 * exists only from onActivityCreated on. mScanDevicesBean holds the device the confirm button
 * sends: the last one added or the last one tapped. The loading animation runs from
 * onActivityCreated until onDestroy.
 */
package com.normevik.elink.activity.device;

import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.device.adapter.ScanDeviceAdapter;
import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.elink.utils.AppStart;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.Collections;

public class ScanDeviceFragment extends Fragment {
    private RecyclerView img_scan_device_list;
    private TextView tv_scan_title;
    private TextView tv_bind_device_help;
    private Button btn_ok;
    private ImageView img_scan_device_ico;
    private ImageView img_loading;
    /**
     * Read in onCreateView to choose the bind image, so it must be set before the view is created;
     * otherwise it is 0.
     */
    private int deviceType;
    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    private ScanDeviceAdapter scanDeviceAdapter;
    /**
     * Created in onCreate, so addDevice and updateDevice expect onCreate to have run; only
     * clearDevice checks it for null.
     */
    private ArrayList<ScanDevicesBean> mDevicelist;
    /**
     * Set by every addDevice and by every tap on a row; btn_ok sends whatever it holds when
     * pressed.
     */
    private ScanDevicesBean mScanDevicesBean;
    public ScanDeviceFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载扫描到的设备
        mDevicelist = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_scan_device, container, false);
        btn_ok = view.findViewById(R.id.bt_ok);
        // Enabled only in onItemClick, once the user taps a row.
        btn_ok.setEnabled(false);//按钮默认不可点击
        img_scan_device_ico = view.findViewById(R.id.img_scan_device_ico);
        img_loading = view.findViewById(R.id.img_loading);
        img_scan_device_ico.setImageResource(DeviceTypeUtils.getDeviceBindImage(deviceType));
        img_scan_device_list = view.findViewById(R.id.img_scan_device_list);
        tv_scan_title = view.findViewById(R.id.tv_scan_title);
        tv_bind_device_help = view.findViewById(R.id.tv_bind_device_help);
        img_scan_device_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Every '.' is removed from the layout's title, e.g. "Scanning..." becomes "Scanning".
        String scaning = tv_scan_title.getText().toString().replace(".","");
        tv_scan_title.setText(scaning);
        tv_bind_device_help.setText(getString(R.string.add_device_not_find_devices_tips) + getString(R.string.add_device_view_help));
        tv_bind_device_help.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_bind_device_help.getPaint().setAntiAlias(true);
        tv_bind_device_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = AppConfig.INSTANCE.getHTTP_FIND_DEVICE_HELP();
                // Opens the help URL from AppConfig through AppStart.startWeb, passing the empty
                // string and 2 as given.
                AppStart.startWeb(getContext(), "", url, 2);
            }
        });

        return view;
    }

    /**
     * The type argument is not read. When the adapter does not exist yet, the list is neither
     * sorted nor shown here, and devices added so far appear with the next call made after
     * onActivityCreated.
     */
    private void needDeviceList(int type) {
        btn_ok.setVisibility(View.GONE);
        img_scan_device_list.setVisibility(View.VISIBLE);
        if (scanDeviceAdapter != null) {
            sortDeviceList();
            scanDeviceAdapter.setList(mDevicelist);
            scanDeviceAdapter.notifyDataSetChanged();
        }
    }



    private void sortDeviceList() {
        // Orders by the absolute value of getBleDB, smallest first, so -45 comes before -70; equal
        // values fall back to device name order, which needs non-null names.
        Collections.sort(mDevicelist, (scan1, scan2) -> {
            if (!scan1.getBleDB().equals(scan2.getBleDB())) {
                return Integer.compare(Math.abs(scan1.getBleDB()), Math.abs(scan2.getBleDB()));
            } else {
                return scan1.getDeviceName().compareTo(scan2.getDeviceName());
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast in startAnimation needs img_loading's drawable to be an AnimationDrawable.
        startAnimation(img_loading);//开始加载动画
        // The adapter is created only once per fragment instance, so it survives the view being
        // recreated; each new list view is given it.
        if (scanDeviceAdapter == null) {
            scanDeviceAdapter = new ScanDeviceAdapter(getContext(), new ScanDeviceAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Ignores positions outside the current list, such as -1 or a row still shown
                    // after clearDevice emptied the list.
                    if (position >= mDevicelist.size() || position < 0) {
                        return;
                    }
                    btn_ok.setEnabled(true);
                    mScanDevicesBean = mDevicelist.get(position);
                    // A tap reports the device at once; btn_ok can send the same device again
                    // later.
                    if (mOnSelectDevice != null && mScanDevicesBean != null) {
                        mOnSelectDevice.selectDevice(mScanDevicesBean);
                    }
                }
            });
        }
        img_scan_device_list.setAdapter(scanDeviceAdapter);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnSelectDevice != null && mScanDevicesBean != null) {
                    mOnSelectDevice.selectDevice(mScanDevicesBean);
                }
            }
        });
    }


    public void addDevice(ScanDevicesBean scanDevicesBean) {
        // With this flag set, the customization lookup is skipped and the device keeps the name it
        // was scanned with.
        if (AppConfig.INSTANCE.getSHOW_BROADCAST_DEVICE_NAME()){
            mDevicelist.add(scanDevicesBean);
            mScanDevicesBean = scanDevicesBean;
            needDeviceList(deviceType);
            return;
        }
        // The device is added in both callbacks, so a failed lookup still lists it, only without
        // icon URLs or the name from the lookup.
        CustomizeInfoUtils.getInstance(getContext()).getCustomizeInfo(SP.getInstance().getAppUserId(),
                SP.getInstance().getToken(),
                scanDevicesBean.getType(), scanDevicesBean.getVid(), scanDevicesBean.getPid(), true,
                new CustomizeInfoUtils.onCustomizeInfoListener() {
                    @Override
                    public void onSuccess(CustomizeInfo bean) {
                        scanDevicesBean.setIconUrl(bean.getIcon());
                        scanDevicesBean.setBigIconUrl(bean.getBindIcon());
                        // The shown name comes from getDeviceBindNameByClient, which gets the
                        // lookup's cid and name.
                        scanDevicesBean.setDeviceName(CustomizeInfoUtils.getInstance(getContext()).getDeviceBindNameByClient(bean.getCid(),bean.getName()));
                        mDevicelist.add(scanDevicesBean);
                        mScanDevicesBean = scanDevicesBean;
                        needDeviceList(deviceType);
                        // Both icon URLs are passed to GlideShowImgUtil.prestrain after the list
                        // is refreshed.
                        GlideShowImgUtil.prestrain(getContext(), bean.getIcon());
                        GlideShowImgUtil.prestrain(getContext(), bean.getBindIcon());
                    }


                    @Override
                    public void onFailure() {
                        mDevicelist.add(scanDevicesBean);
                        mScanDevicesBean = scanDevicesBean;
                        needDeviceList(deviceType);
                    }
                });


    }

    /**
     * Matches by MAC ignoring case and updates only the first match; an unknown MAC changes
     * nothing, and the list is not redrawn here.
     */
    public void updateDevice(BleValueBean entity) {
        if (entity == null) {
            return;
        }
        for (int i = 0; i < mDevicelist.size(); i++) {
            ScanDevicesBean scan = mDevicelist.get(i);
            if (scan.getMac().equalsIgnoreCase(entity.getMac())) {
                scan.setManufacturerData(entity.getManufacturerData());
                break;
            }
        }
    }

    public interface OnSelectDevice {
        void selectDevice(ScanDevicesBean bean);
    }

    private OnSelectDevice mOnSelectDevice;

    public void setOnSelectDevice(OnSelectDevice onSelectDevice) {
        mOnSelectDevice = onSelectDevice;
    }

    /**
     * The adapter is not notified and mScanDevicesBean keeps its value; rows shown change only at
     * the next needDeviceList.
     */
    public void clearDevice(){
        if(mDevicelist!=null){
            mDevicelist.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stoptAnimation(img_loading);//停止加载动画
    }

    /**
     * 开始动画
     */
    private void startAnimation(ImageView img_loading) {
        AnimationDrawable animationDrawable = (AnimationDrawable) img_loading.getDrawable();
        animationDrawable.start();
    }

    /**
     * 停止动画
     */
    private void stoptAnimation(ImageView img_loading) {
        AnimationDrawable animationDrawable = (AnimationDrawable) img_loading.getDrawable();
        animationDrawable.stop();
    }


}
