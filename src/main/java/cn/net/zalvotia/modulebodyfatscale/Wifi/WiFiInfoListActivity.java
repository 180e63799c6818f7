/*
 * Lists the Wi-Fi networks that a body-fat scale reports over Bluetooth and lets the user pick
 * one. initData asks the scale which network it is on, then starts a handler loop that sends a
 * scan command every four seconds until the first network name comes back. Names arrive through
 * onWifiListName and are appended to wifiInfoList. onWifiListInfo then fills in MAC, signal and
 * security type by list position and redraws. Tapping a row hands the chosen network to
 * BodyFatInPutWifiActivity and closes this screen.
 */
package cn.net.zalvotia.modulebodyfatscale.Wifi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Adapter.ViewHolder;
import cn.net.zalvotia.modulebodyfatscale.Bean.WifiInfoBean;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Wifi.Base.WifiBaseActivity;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatDataUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyfatbleUtils;

import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class WiFiInfoListActivity extends WifiBaseActivity implements OnBleConnectStatus, OnWifiInfoListener {

    /**
     * Handler message id for the repeating scan request, handled in uiHandlerMessage.
     */
    private final int SCANWIFI = 101;

    private TextView tv_current_wifi;
    private TextView current_config;
    private RecyclerView enable_wifi_rv;

    /**
     * Backs the adapter. Rows are appended in arrival order, and an index from onWifiListInfo is
     * used directly as a position in this list.
     */
    private List<WifiInfoBean> wifiInfoList;
    private WifilistAdapter wifilistAdapter;
    private WifiInfoBean wifiInfoBean;
    private Device mDevice;
    private BodyfatbleUtils bodyfatbleUtils;
    /**
     * True while no scan result has arrived since the last (re)start. The first name received
     * clears it and stops the scan loop, and refresh sets it again.
     */
    private boolean IsRetry = true;
    private ImageView iv_refresh;
    private ProgressBar pb_refresh;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wifi_info_list;
    }

    @Override
    protected void initView() {
        tv_current_wifi = (TextView) findViewById(R.id.tv_current_wifi);
        current_config = (TextView) findViewById(R.id.current_config);
        enable_wifi_rv = (RecyclerView) findViewById(R.id.fragment_wifiscan_enablelist_rv);
        iv_refresh = (ImageView) findViewById(R.id.fragment_wifiscan_enablelist_iv_refre);
        pb_refresh = (ProgressBar) findViewById(R.id.fragment_wifiscan_enablelist_iv);
        enable_wifi_rv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        iv_refresh.setOnClickListener(this);
    }

    @Override
    protected void initListener() {


    }

    @Override
    protected void initData() {
        setTitle(getResources().getString(R.string.body_fat_scale_blewifi_select_wifi));
        mDevice = DBHelper.getInstance().findDevice(SPbodyfat.getInstance().getDeviceId());
        // Without a stored device there is nothing to configure, so the screen closes before any
        // list, adapter or listener is set up.
        if (mDevice == null) {
            myFinish();
            return;
        }
        wifiInfoList = new ArrayList<>();
        // The adapter is created only once and reads the wifiInfoList field on every call, so it
        // follows whatever list the field currently holds.
        if (wifilistAdapter == null) {
            wifilistAdapter = new WifilistAdapter();
            enable_wifi_rv.setAdapter(wifilistAdapter);
        }
        bodyfatbleUtils = BodyfatbleUtils.getInstance();
        // Registers this activity for connection and Wi-Fi callbacks. When no Bluetooth device is
        // held, scan results can't reach this screen.
        if (bodyfatbleUtils != null && bodyfatbleUtils.getmBleDevice() != null) {
            bodyfatbleUtils.getmBleDevice().setOnBleConnectListener(this);
            bodyfatbleUtils.getmBleDevice().setOnWifiInfoListener(this);
        }
        if (bodyfatbleUtils != null) {
            bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().getConnectWifiName());
        }
        // Clearing pending scans first keeps a single loop running. The first scan goes out 500 ms
        // after the request for the current network name.
        mHandler.removeMessages(SCANWIFI);
        mHandler.sendEmptyMessageDelayed(SCANWIFI, 500);

    }

    @Override
    protected void uiHandlerMessage(Message message) {
        switch (message.what) {
            case SCANWIFI:
                if (bodyfatbleUtils != null) {
                    bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().scanWifi());
                }
                // Re-arms itself every 4000 ms, so scanning repeats until onWifiListName removes
                // pending messages or refresh restarts the loop.
                mHandler.sendEmptyMessageDelayed(SCANWIFI, 4 * 1000);
                break;
            default:
                break;
        }

    }

    /**
     * 搜索wifi返回的wifi编号和wifi名字
     *
     * @param index wifi索引
     * @param name  wifi名字
     */
    @Override
    public void onWifiListName(final int index, String name) {

        // Only the first name after a start or refresh stops the loop. Later names are just
        // appended.
        if (IsRetry) {
            IsRetry = false;
            mHandler.removeMessages(SCANWIFI);
        }
        final WifiInfoBean bean = new WifiInfoBean();
        bean.setNo(index);
        // Names are trimmed before storage. The adapter shows a placeholder when the trimmed
        // result is empty.
        bean.setWifiname(name.trim());
        // No redraw happens here. A new row appears once onWifiListInfo calls
        // notifyDataSetChanged.
        wifiInfoList.add(bean);
    }

    /**
     * 获取都是设备正在连接wifi名
     */
    @Override
    public void onConnectedWifiName(String wifiName) {
        // Reveals the current-network labels, which keep their layout visibility until the scale
        // reports a name.
        tv_current_wifi.setVisibility(View.VISIBLE);
        current_config.setVisibility(View.VISIBLE);
        tv_current_wifi.setText(wifiName);
    }

    @Override
    public void onScanWiFiStatus(int status) {

    }

    @Override
    protected void onResume() {
        // Registering again on resume makes this screen the callback target after
        // WifiConfigActivity, or any other screen, has set its own listeners on the same device.
        super.onResume();
        if (bodyfatbleUtils != null && bodyfatbleUtils.getmBleDevice() != null) {
            bodyfatbleUtils.getmBleDevice().setOnBleConnectListener(this);
            bodyfatbleUtils.getmBleDevice().setOnWifiInfoListener(this);
        }
    }

    @Override
    public void onWifiListInfo(int index, String mac, int db, int type, int wifiStatusInfo) {

        // Details for an index with no name entry yet are dropped. For example, with three names
        // stored (size 3), indexes 0 to 2 update and index 3 is ignored.
        if (wifiInfoList.size() - 1 >= index) {
            wifiInfoList.get(index).setMac(mac).setDb(db).setType(type).setWifistatusinfo(wifiStatusInfo);
            wifilistAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 选择具体wifi返回的mac值
     */
    @Override
    public void getSelectWifiMac(String wifiMac) {
    }

    /**
     * 选择具体wifi返回的密码
     */
    @Override
    public void getSelectWifiPaw(String wifiPassword) {
    }

    @Override
    public void onWifiScanFinish(int status) {
        // Swaps the progress bar back to the refresh icon once the scale reports that the scan is
        // done.
        iv_refresh.setVisibility(View.VISIBLE);
        pb_refresh.setVisibility(View.GONE);
    }

    @Override
    public void onSetWifiNameOrPawOrConnectCallback(int cmd, int status) {

    }


    @Override
    public void getSN(long id) {

    }

    @Override
    protected void onClick(int id) {
        if (id == R.id.fragment_wifiscan_enablelist_iv_refre) {
            // Refresh empties the list, shows progress and restarts the scan loop with IsRetry
            // set, so the next first name stops the loop again.
            wifiInfoList.clear();
            wifilistAdapter.notifyDataSetChanged();
            iv_refresh.setVisibility(View.GONE);
            pb_refresh.setVisibility(View.VISIBLE);
            mHandler.removeMessages(SCANWIFI);
            IsRetry = true;
            mHandler.sendEmptyMessageDelayed(SCANWIFI, 500);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Wi-Fi热点列表的适配器
     */
    public class WifilistAdapter extends RecyclerView.Adapter<ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(WiFiInfoListActivity.this).inflate(R.layout.adapter_wifi_list, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            int msgid = R.id.adapter_wifiInfo;

            String name = null;
            // An empty name is shown as the localized unknown text. The security type text goes
            // into the same styled label.
            if (wifiInfoList.get(position).getWifiname().isEmpty()) {
                name = getString(R.string.body_fat_scale_blewifi_name_unknown);
            } else {
                name = wifiInfoList.get(position).getWifiname();
            }

            holder.setText(msgid, TextUtils.setTitleText(WiFiInfoListActivity.this, name, getResources().getColor(R.color.font_1), 16, EncryptiontypetoStr(wifiInfoList.get(position).getType())));
            // The right-hand signal icon is chosen from the row's security type and signal value
            // by getWifiIcon.
            holder.getTextView(R.id.adapter_wifiInfo).setCompoundDrawablesWithIntrinsicBounds(null, null, getWifiIcon(wifiInfoList.get(position).getType(), wifiInfoList.get(position).getDb()), null);

            //Wi-Fi点击事件
            holder.getTextView(R.id.adapter_wifiInfo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position was captured at bind time. The size check avoids reading past a
                    // list that refresh may have cleared since.
                    if (wifiInfoList.size() > position) {
                        wifiInfoBean = wifiInfoList.get(position);
                        Intent intent = new Intent(WiFiInfoListActivity.this, BodyFatInPutWifiActivity.class);
                        intent.putExtra("device_id", mDevice.getDeviceId());
                        intent.putExtra("wifi_mac", wifiInfoBean.getMac());
                        intent.putExtra("wifi_name", wifiInfoBean.getWifiname());
                        // Passes device id, MAC and name to the password screen and finishes, so
                        // going back does not return to this list.
                        startActivity(intent);
                        finish();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return wifiInfoList.size();
        }
    }

    /**
     * 通过加密类型获取显示文字
     */
    private String EncryptiontypetoStr(int encryptiontype) {
        String str;
        // Type codes 1 to 5 map to fixed protocol names. Code 0 and any unknown code both show the
        // localized open-network text.
        switch (encryptiontype) {
            case 0:
                str = getResources().getString(R.string.body_fat_scale_blewifi_Encryption_type_open);
                break;
            case 1:
                str = "WEP";
                break;
            case 2:
                str = "WPA_PSK";
                break;
            case 3:
                str = "WPA2_PSK";
                break;
            case 4:
                str = "WPA_WPA_2_PSK";
                break;
            case 5:
                str = "WPA2_ENTERPRISE";
                break;
            default:
                str = getResources().getString(R.string.body_fat_scale_blewifi_Encryption_type_open);
                break;
        }
        return str;
    }

    /**
     * 获取wifi强度对应的图片
     */
    private Drawable getWifiIcon(int type, int signal) {
        // Type 0 (open) uses the plain icon set and any other type the ps_ set, both with the same
        // thresholds: above 90 gives level 1, above 60 level 2, above 30 level 3, otherwise level
        // 4. For example, signal 75 gives level 2, and exactly 90 also gives level 2.
        if (type != 0) {
            if (signal > 90) {
                return getResources().getDrawable(R.mipmap.wifi_ble_wifi_signal_ps_1);
            } else if (signal > 60) {
                return getResources().getDrawable(R.mipmap.wifi_ble_wifi_signal_ps_2);
            } else if (signal > 30) {
                return getResources().getDrawable(R.mipmap.wifi_ble_wifi_signal_ps_3);
            } else {
                return getResources().getDrawable(R.mipmap.wifi_ble_wifi_signal_ps_4);
            }
        } else {
            if (signal > 90) {
                return getResources().getDrawable(R.mipmap.wifi_ble_wifi_signal_1);
            } else if (signal > 60) {
                return getResources().getDrawable(R.mipmap.wifi_ble_wifi_signal_2);
            } else if (signal > 30) {
                return getResources().getDrawable(R.mipmap.wifi_ble_wifi_signal_3);
            } else {
                return getResources().getDrawable(R.mipmap.wifi_ble_wifi_signal_4);
            }
        }
    }
}
