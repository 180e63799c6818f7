/*
 * Drives a Wi-Fi network picker screen for a remote device: it builds the list UI, asks the host
 * through OnListener to send byte commands, and takes results back through the public callbacks
 * onWifiListName, onWifiListInfo, setWifiState and currentWiFiName. The host must inflate
 * getViewId() and call initView() before any callback arrives, because every callback uses the
 * views and the list that initView creates. A handler posts delayed scan requests and a 15-second
 * timeout, and each network name that arrives cancels that timeout. Choosing a row cancels all
 * pending messages, starts the supplied intent with the network's name, MAC and type, and finishes
 * the activity.
 */
package com.normevik.modulebase.WiFiBaseInfo;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WiFiInfoListUtil implements WiFiInfoAdapter.OnItemClickListener, View.OnClickListener {
    /**
     * Message codes for MyHandler; removeMessages(TimeOut) removes only messages whose what is 0.
     */
    private final int TimeOut = 0;
    private final int TO_SCAN = 1;
    private final int REQUEST_WIFI = 2;

    private AppCompatActivity appCompatActivity;
    private Toolbar tb_public_title;//标题布局
    private TextView tv_public_title;//标题
    private ImageView iv_refresh;
    private RecyclerView rv;
    private WiFiInfoAdapter wiFiInfoAdapter;
    private List<WiFiBean> wiFiBeans;
    private MyHandler myHandler;
    private OnListener onItemClickListener;//条目回调
    /**
     * Counts setWifiState calls; a retry scan is scheduled only while this count is 3 or less.
     */
    private int wifiStateRequestCount;//Wifi状态获取次数，超过3次，不再获取
    private Intent jumpNextActivityIntent;//条目点击事件
    private ProgressBar pb_refresh,pb_no_wifi;
    private LinearLayout ll_no_wifi,ll_current;
    private TextView tv_current_name,tv_no_wifi_tip;
    private int wifiState;
    private ImageView iv_no_wifi_icon;


    //接受  Activity,点击事件回调
    public WiFiInfoListUtil(AppCompatActivity appCompatActivity, Intent jumpNextActivityIntent, OnListener onItemClickListener) {
        // get() returns the activity at once, so this field holds an ordinary reference until
        // onItem sets it to null.
        this.appCompatActivity = new WeakReference<>(appCompatActivity).get();
        this.onItemClickListener = onItemClickListener; //设置事件回调
        this.jumpNextActivityIntent = jumpNextActivityIntent;//设置事件跳转
        // The no-argument Handler runs its messages on the thread that builds this object, so that
        // thread must have a Looper, normally the main thread.
        myHandler = new WeakReference<>(new MyHandler()).get();

    }

    /**
     * The host sets this layout as its content view before calling initView, which looks up views
     * from it.
     */
    public int getViewId() {
        return R.layout.activity_base_wifi_info_list;
    }

    /**
     * 初始化控件
     */
    public void initView() {
        //title
        tb_public_title = appCompatActivity.findViewById(R.id.tb_public_title);
        tv_public_title = appCompatActivity.findViewById(R.id.tv_public_title);
        iv_refresh = appCompatActivity.findViewById(R.id.iv_refresh);
        pb_refresh = appCompatActivity.findViewById(R.id.pb_refresh);
        rv = appCompatActivity.findViewById(R.id.rv);
        //未搜索到WiFi
        ll_no_wifi = appCompatActivity.findViewById(R.id.ll_no_wifi);
        tv_no_wifi_tip = appCompatActivity.findViewById(R.id.tv_no_wifi_tip);
        pb_no_wifi = appCompatActivity.findViewById(R.id.pb_no_wifi);
        iv_no_wifi_icon = appCompatActivity.findViewById(R.id.iv_no_wifi_icon);
        //当前连接的WiFi
        ll_current = appCompatActivity.findViewById(R.id.ll_current);
        tv_current_name = appCompatActivity.findViewById(R.id.tv_current_name);

        // The toolbar is set up only when the layout has a title text; tb_public_title is then
        // assumed to exist too.
        if (tv_public_title != null) {
            tv_public_title.setText(appCompatActivity.getString(R.string.wifi_base_connect_wifi_title));
            tb_public_title.setTitle("");
            appCompatActivity.setSupportActionBar(tb_public_title);
            tb_public_title.setBackgroundColor(appCompatActivity.getResources().getColor(R.color.public_white));
        }

        //绑定
        rv.setLayoutManager(new LinearLayoutManager(appCompatActivity, RecyclerView.VERTICAL, false));

        //事件
        iv_refresh.setOnClickListener(this);

        //数据
        initData();
    }


    private void initData() {
        // The adapter keeps this same list, so every add or clear below is followed by
        // notifyDataSetChanged to redraw.
        wiFiBeans = new ArrayList<>();
        wiFiInfoAdapter = new WiFiInfoAdapter(appCompatActivity, wiFiBeans, this);
        rv.setAdapter(wiFiInfoAdapter);

        // 检查蓝牙认证状态
        onItemClickListener.onGetWiFiState(getBleStatus());

        //启动定时器，超过15S，无法获取扫描到的WiFi，显示无法扫描到列表
        myHandler.sendEmptyMessageDelayed(TimeOut, 15 * 1000);

        //获取WI-FI ID
        myHandler.sendEmptyMessageDelayed(TO_SCAN, 3 * 1000);
    }

    /**
     * WiFi 名称回调
     */
    public void onWifiListName(int no, String name) {
        // Any arriving name means the scan is answering, so the pending failure timeout is
        // dropped.
        myHandler.removeMessages(TimeOut);
        // A refresh hides the list, so the first name after it brings the list back and swaps the
        // spinner for the refresh button.
        if (rv.getVisibility() == View.GONE) {
            rv.setVisibility(View.VISIBLE);
            ll_no_wifi.setVisibility(View.GONE);
            pb_refresh.setVisibility(View.GONE);
            iv_refresh.setVisibility(View.VISIBLE);
        }
        WiFiBean wiFiBean = new WiFiBean();
        wiFiBean.setNo(no);
        // The name is trimmed before display; a null name would throw here.
        wiFiBean.setWifiName(name.trim());
        // Names are not de-duplicated: the same no sent twice gives two rows.
        wiFiBeans.add(wiFiBean);
        wiFiInfoAdapter.notifyDataSetChanged();

    }

    /**
     * WiFi fun 列表详情
     */
    public void onWifiListInfo(int no, String mac, int db, int type, int fun) {
        // Updates only the first row with a matching no, and drops the details when no row
        // matches; e.g. after names (1,"A") and (2,"B"), info for no 2 changes only row B.
        for (int i = 0; i < wiFiBeans.size(); i++) {
            if (no == wiFiBeans.get(i).getNo()) {
                wiFiBeans.get(i).setMac(mac).setDb(db).setType(type);
                break;
            }
        }
        wiFiInfoAdapter.notifyDataSetChanged();
    }

    /**
     * Item 回调，点击以后跳转到详情界面
     */
    @Override
    public void onItem(WiFiBean wiFiBean) {
        // Cancels the timeout and any scan retry so none fire after the activity finishes.
        myHandler.removeCallbacksAndMessages(null);
        //设置跳转的界面
        jumpNextActivityIntent.putExtra("WIFI_NAME", wiFiBean.getWifiName());
        jumpNextActivityIntent.putExtra("WIFI_MAC", wiFiBean.getMac());
        jumpNextActivityIntent.putExtra("WIFI_TYPE", wiFiBean.getType());

        // If the intent cannot be started, a fresh intent with the same three extras goes to
        // onErrorNull instead.
        try {
            appCompatActivity.startActivity(jumpNextActivityIntent);

        } catch (Exception e) {
            e.printStackTrace();
            if (onItemClickListener != null) {
                Intent intent = new Intent();
                intent.putExtra("WIFI_NAME", wiFiBean.getWifiName());
                intent.putExtra("WIFI_MAC", wiFiBean.getMac());
                intent.putExtra("WIFI_TYPE", wiFiBean.getType());

                onItemClickListener.onErrorNull(intent);
            }

        }
        // The activity finishes on both paths; after the field is cleared, nothing that reads
        // appCompatActivity (onClick, the timeout message) may run.
        appCompatActivity.finish();
        appCompatActivity = null;
    }



    @Override
    public void onClick(View v) {
        // Refresh empties the list, restarts the 15 s timeout, sends the scan command and shows
        // the empty panel in its scanning form until names arrive.
        if (v.getId() == R.id.iv_refresh) {
            wiFiBeans.clear();
            wiFiInfoAdapter.notifyDataSetChanged();
            pb_refresh.setVisibility(View.VISIBLE);
            iv_refresh.setVisibility(View.GONE);
            //启动定时器，超过15S，无法获取扫描到的WiFi，显示无法扫描到列表
            myHandler.sendEmptyMessageDelayed(TimeOut, 15 * 1000);

            onItemClickListener.onClickScanWifi(scanWifi());
            // The icon stays hidden while scanning; the timeout message shows it again with the
            // failure tip.
            ll_no_wifi.setVisibility(View.VISIBLE);
            pb_refresh.setVisibility(View.VISIBLE);
            iv_no_wifi_icon.setVisibility(View.GONE);
            rv.setVisibility(View.GONE);
            tv_no_wifi_tip.setText(appCompatActivity.getString(R.string.wifi_scan_tips));

        }
    }


    /**
     * 扫描结束回调
     */
    public void scanFinish() {


    }

    /**
     * 当前连接的WiFi 无线名称
     */
    public void currentWiFiName(String wiFiName) {
        // An empty name hides the current-network row; a null name would throw.
        if (wiFiName.isEmpty()) {
            ll_current.setVisibility(View.GONE);
        } else {
            ll_current.setVisibility(View.VISIBLE);
            if (tv_current_name != null) {
                tv_current_name.setText(wiFiName);
            }
        }
    }

    /**
     * WiFi 状态
     */
    public void setWifiState(int status) {
        // Status 3 asks the device for the connected network name; any other status schedules a
        // scan 1 s later, for at most the first three calls, e.g. statuses 0,0,0,0 give three
        // scans and the fourth gives none.
        wifiState = status;
        wifiStateRequestCount++;
        if (wifiState == 3) {
            onItemClickListener.onGetWifiName(getConnectWifiName());
        } else // 非WiFi状态
        {
            if (wifiStateRequestCount <= 3)
                myHandler.sendEmptyMessageDelayed(TO_SCAN, 1000);
        }

    }

    /**
     * Builds a new two-byte command array on each call and passes it on to onClickScanWifi.
     */
    private byte[] scanWifi() {
        byte[] bytes = new byte[2];
        bytes[0] = (byte) 0x80;
        bytes[1] = 0x01;
        return bytes;
    }

    /**
     * Removing all messages first keeps the handler from using the listener after it is cleared.
     */
    public void onDestroy() {
        myHandler.removeCallbacksAndMessages(null);
        onItemClickListener = null;
        wiFiInfoAdapter = null;
    }


    //查询设备状态
    private byte[] getBleStatus() {
        // Command sent once from initData through onGetWiFiState.
        byte[] bytes = new byte[1];
        bytes[0] = 0x26;
        return bytes;
    }

    //查询已连接的wifi名称
    private byte[] getConnectWifiName() {
        // Command sent through onGetWifiName once setWifiState sees status 3.
        byte[] bytes = new byte[1];
        bytes[0] = (byte)0x94;
        return bytes;
    }


    //事件回调
    public interface OnListener {

        /**
         * 获取设备现在已连接的WiFi信息
         */
        void onGetWifiName(byte[] bytes);

        /**
         * 获取设备的WiFi状态信息
         */
        void onGetWiFiState(byte[] bytes);

        /**
         * 获取设备的WiFi设备列表
         */
        void onClickScanWifi(byte[] bytes);

        /**
         * Receives the fallback intent when starting the next activity throws in onItem.
         */
        void onErrorNull(Intent backIntent);
    }

    /**
     * Inner class, so its cases read and change the outer object's views and listener directly.
     */
    public class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Fires only if no name arrived within 15 s; it turns the scanning panel into the
                // failure panel but leaves the list's visibility unchanged.
                case TimeOut://扫描超时
                    pb_no_wifi.setVisibility(View.GONE);
                    pb_refresh.setVisibility(View.GONE);
                    iv_refresh.setVisibility(View.VISIBLE);
                    iv_no_wifi_icon.setVisibility(View.VISIBLE);
                    tv_no_wifi_tip.setText(appCompatActivity.getString(R.string.wifi_scan_wrong_tips));
                    break;
                case TO_SCAN://扫描
                    onItemClickListener.onClickScanWifi(scanWifi());
                    break;
                case REQUEST_WIFI://wifi 状态超时重新获取

                    onItemClickListener.onGetWiFiState(getBleStatus());
                    break;
            }
        }
    }
}
