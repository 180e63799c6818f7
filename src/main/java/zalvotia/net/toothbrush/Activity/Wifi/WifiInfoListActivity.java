/*
 * Asks the toothbrush over BLE to scan for Wi-Fi networks and lists what it reports, then opens
 * the password screen for the tapped network. Each resume or refresh clears the list and schedules
 * a scan request plus a 5-second timeout. The timeout re-requests the scan until five timeouts
 * have passed without results. Results arrive through the ToothBrushBleData callback in two parts:
 * a name per index first, and then the mac, signal and security for that index, which fill in the
 * entry already in the list.
 */
package zalvotia.net.toothbrush.Activity.Wifi;

import zalvotia.net.toothbrush.Activity.BaseActivity;
import zalvotia.net.toothbrush.Adapter.WifiListAdapter;
import zalvotia.net.toothbrush.BaseConfig;
import zalvotia.net.toothbrush.Bean.WifiInfoBean;
import zalvotia.net.toothbrush.Ble.ToothBrushBleData;
import zalvotia.net.toothbrush.R;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Wifi 配网-- 搜索列表
 */
public class WifiInfoListActivity extends BaseActivity implements ToothBrushBleData.ToothBrushWiFiCallback, View.OnClickListener {
    /**
     * Handler codes: ScanWiFi sends one scan request, and TimeOut counts an unanswered wait and
     * decides whether to retry.
     */
    private final static int ScanWiFi = 0X01;
    private final static int TimeOut = 0X02;
    private TextView tv_wifi_name;
    private RecyclerView rv_wifi_list;
    private List<WifiInfoBean> wifiInfoList;
    private WifiListAdapter wifilistAdapter;
    /**
     * Counts timeouts since the last give-up or refresh; it is not reset in onResume.
     */
    private int connectNum = 0;
    private ImageView iv_refresh;
    private ProgressBar pb_refresh;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_toothbrush_wifi_info_list;
    }

    @Override
    protected void initView() {
        tv_public_title.setText(R.string.tooth_brush_title_wifi_connect);
        BaseConfig.isConfigWifi = true;//正在配网


        //设置长亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tv_wifi_name = (TextView) findViewById(R.id.tv_wifi_name);
        rv_wifi_list = (RecyclerView) findViewById(R.id.rv_wifi_list);
        pb_refresh = (ProgressBar) findViewById(R.id.pb_refresh);//转圈
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        iv_refresh.setOnClickListener(this);
        rv_wifi_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is emptied on every resume. The adapter is created only once and keeps this
        // same list, so notifyDataSetChanged refreshes what the adapter shows.
        if (wifiInfoList == null) {
            wifiInfoList = new ArrayList<>();
        } else {
            wifiInfoList.clear();
        }
        // The name comes from the object returned by getToothConfigBean; WifiConfigActivity sets
        // it after a successful connection and clears it on a clear result of 0.
        String wifiname = getToothConfigBean().getWifiName();//原本已经连接的wifi
        if (wifiname == null || wifiname.equals("")) {
            tv_wifi_name.setVisibility(View.GONE);
        } else {
            tv_wifi_name.setText(TextUtils.setTitleText(this, wifiname, getResources().getColor(R.color.blue), 18, getString(R.string.tooth_brush_wifi_current_connect), false, true));
            tv_wifi_name.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.toothbrush_wifi_ble_wifi_signal_ps_4, 0);

        }
        if (wifilistAdapter == null) {
            wifilistAdapter = new WifiListAdapter(this, wifiInfoList, new WifiListAdapter.OnItemClick() {
                @Override
                public void onItem(WifiInfoBean wifiInfoBean) {
                    // Only the mac and name are passed on; the password is entered on the next
                    // screen.
                    Intent intent = new Intent(WifiInfoListActivity.this, ToothBrushInputWifiActivity.class);
                    intent.putExtra("wifi_mac", wifiInfoBean.getMac());
                    intent.putExtra("wifi_name", wifiInfoBean.getWifiname());
                    startActivity(intent);
                    finish();
                }
            });
            rv_wifi_list.setAdapter(wifilistAdapter);
        } else {
            wifilistAdapter.notifyDataSetChanged();
        }
        if (ToothBrushBleData.getInstance() != null) {
            ToothBrushBleData.getInstance().setToothBrushWiFiCallback(this);
            // Old messages are removed first, so repeated resumes never stack several scan or
            // timeout chains.
            mHandler.removeMessages(ScanWiFi);
            mHandler.removeMessages(TimeOut);
            mHandler.sendEmptyMessageDelayed(ScanWiFi, 500);
            mHandler.sendEmptyMessageDelayed(TimeOut, 5000);//超时5秒

        }

    }

    @Override
    public void finish() {
        super.finish();
        if (ToothBrushBleData.getInstance() != null) {
            ToothBrushBleData.getInstance().setToothBrushWiFiCallback(null);
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            // Timeline: scan at 0.5 s, then a timeout and new scan at 5, 10, 15 and 20 s. At 25 s
            // connectNum reaches 5, so five requests are sent before giving up.
            case TimeOut://设备5秒无响应，重新请求
                connectNum++;//无响应次数
                if (connectNum < 5) {
                    mHandler.sendEmptyMessage(ScanWiFi);//重试
                    mHandler.sendEmptyMessageDelayed(TimeOut, 5000);
                } else {
                    connectNum = 0;
                    // The failure toast and refresh icon appear only if no network name has
                    // arrived.
                    if (pb_refresh != null && wifiInfoList != null && (wifiInfoList.size()==0)) {
                        pb_refresh.setVisibility(View.INVISIBLE);
                        iv_refresh.setVisibility(View.VISIBLE);
                        MyToast.makeText(this, getString(R.string.tooth_brush_wifi_scan_fail), 0);
                    }
                }
                break;
            case ScanWiFi:
                if (ToothBrushBleData.getInstance() != null) {
                    ToothBrushBleData.getInstance().scanWifi();
                }
                break;
             default:
                break;
        }
    }

    @Override
    public void onSetWifiNameOrPawOrConnectCallback(int cmd, int state) {

    }

    @Override
    public void onBleConnectStatus(int what, int state, int newState) {

    }

    /**
     * 返回连接wifi名称
     *
     * @param wifiName
     */
    @Override
    public void onConnectedWifiName(String wifiName) {

    }

    /**
     * 设置回调wifi访问返回的did
     *
     * @param did
     */
    @Override
    public void onGetDeviceId(long did) {

    }

    /**
     * 扫描wifi完成
     */
    @Override
    public void onScanFinish() {
        // Stops the retry chain and swaps the spinner back for the refresh icon.
        mHandler.removeMessages(TimeOut);

        if (pb_refresh != null) {//转圈
            pb_refresh.setVisibility(View.INVISIBLE);
            iv_refresh.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 扫描wifi 的名称，（扫描多个只回调多个名称）
     *
     * @param index
     * @param name
     */
    @Override
    public void onScanWifiName(int index, String name) {
        // The first name cancels the retry chain. Names are appended in arrival order, and the
        // adapter is only refreshed when details come in onScanWifiInfo.
        mHandler.removeMessages(ScanWiFi);//请求成功，不用超时请求了
        mHandler.removeMessages(TimeOut);//请求成功，不用超时请求了
        WifiInfoBean wifiBean = new WifiInfoBean();//现暂时只有wifi名称
        wifiBean.setNo(index);
        wifiBean.setWifiname(name.trim());
        wifiInfoList.add(wifiBean);
    }

    /**
     * 扫描wifi信息（mac,信号，加密方式，状态）
     *
     * @param index
     * @param wifiIdStr
     * @param rssis
     * @param securityType
     * @param wifiestStatus
     */
    @Override
    public void onScanWifiInfo(int index, String wifiIdStr, int rssis, int securityType, int wifiestStatus) {
        //更新数据
        if ((wifiInfoList.size() - 1) >= index) {//检查设备返回的序号是否存在list中
            // index is used as the list position, so details only match when names arrived in
            // index order starting at 0; out-of-range indexes are ignored. The setters return the
            // bean, so they chain.
            wifiInfoList.get(index).setMac(wifiIdStr).setDb(getWifiIcon(securityType, rssis)).setType(EncryptiontypetoStr(securityType)).setWifistatusinfo(wifiestStatus);
            wifilistAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Refresh clears the list and counter and starts a new scan and timeout chain, the same as
        // onResume.
        if (v.getId() == R.id.iv_refresh) {
            if(pb_refresh!=null){
                iv_refresh.setVisibility(View.GONE);
                pb_refresh.setVisibility(View.VISIBLE);//转圈
                wifiInfoList.clear();
                wifilistAdapter.notifyDataSetChanged();

                if (ToothBrushBleData.getInstance() != null) {
                    connectNum=0;
                    mHandler.removeMessages(ScanWiFi);
                    mHandler.removeMessages(TimeOut);
                    mHandler.sendEmptyMessageDelayed(ScanWiFi, 500);
                    mHandler.sendEmptyMessageDelayed(TimeOut, 5000);//超时5秒
                }
            }

        }

    }

    @Override
    protected void onClickRight() {

    }

    /**
     * Maps the device's security code to a label; codes outside 0 to 5 fall back to the
     * open-network label.
     */
    private String EncryptiontypetoStr(int encryptiontype) {
        String wifiType = getResources().getString(R.string.tooth_brush_wifi_type_open);
        switch (encryptiontype) {
            case 0:
                wifiType = getResources().getString(R.string.tooth_brush_wifi_type_open);
                break;
            case 1:
                wifiType = "WEP";
                break;
            case 2:
                wifiType = "WPA_PSK";
                break;
            case 3:
                wifiType = "WPA2_PSK";
                break;
            case 4:
                wifiType = "WPA_WPA_2_PSK";
                break;
            case 5:
                wifiType = "WPA2_ENTERPRISE";
                break;
            default:
                break;
        }
        return wifiType;
    }

    /**
     * Chooses the signal icon from the value: above 90 gives _1, above 60 gives _2, above 30 gives
     * _3, otherwise _4. For example, 75 gives _2 and exactly 30 gives _4. Networks with a nonzero
     * security type use the _ps_ icon set.
     */
    private Drawable getWifiIcon(int securityType, int signel) {
        if (securityType == 0) {
            if (signel > 90) {
                return getResources().getDrawable(R.mipmap.toothbrush_wifi_ble_wifi_signal_1);
            } else if (signel > 60) {
                return getResources().getDrawable(R.mipmap.toothbrush_wifi_ble_wifi_signal_2);
            } else if (signel > 30) {
                return getResources().getDrawable(R.mipmap.toothbrush_wifi_ble_wifi_signal_3);
            } else {
                return getResources().getDrawable(R.mipmap.toothbrush_wifi_ble_wifi_signal_4);
            }
        } else {//有密码的wifi
            if (signel > 90) {
                return getResources().getDrawable(R.mipmap.toothbrush_wifi_ble_wifi_signal_ps_1);
            } else if (signel > 60) {
                return getResources().getDrawable(R.mipmap.toothbrush_wifi_ble_wifi_signal_ps_2);
            } else if (signel > 30) {
                return getResources().getDrawable(R.mipmap.toothbrush_wifi_ble_wifi_signal_ps_3);
            } else {
                return getResources().getDrawable(R.mipmap.toothbrush_wifi_ble_wifi_signal_ps_4);
            }
        }


    }

    @Override
    protected void onStop() {
        super.onStop();

        // Only the timeout is removed, so a scan request already queued can still be sent after
        // the screen stops.
        mHandler.removeMessages(TimeOut);

    }

    @Override
    public void onClearWifiResult(int result) {

    }
}
