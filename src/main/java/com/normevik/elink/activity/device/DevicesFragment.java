/*
 * Shows the devices of one home or room in a RecyclerView, laid out as a two-column grid or a list
 * depending on the home mode saved in SP. initData reads the ids from the arguments and schedules
 * a delayed REFRESH on a main-looper Handler. It also fetches the shared-device list over the
 * network, stores it in the database and schedules another refresh, then registers a local
 * broadcast receiver. Each REFRESH runs initList, which rebuilds the list from the database and
 * shows either the list or an add-device placeholder. Broadcasts either refresh at once or set a
 * flag that onResume consumes, and onStart posts REFRESH_MODE so a changed display mode is
 * applied.
 */
package com.normevik.elink.activity.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.device.adapter.DeviceListAdapter;
import com.normevik.elink.activity.device.bean.DeviceListBean;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.utils.DeviceSelectUtils;
import com.normevik.elink.utils.ShowHomeLatestDataUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.HomeRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.ShareDevice;
import com.normevik.httplib.device.bean.ShareDeviceListBean;
import com.normevik.modulebase.bodyfatView.SimplePaddingDecoration;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.config.UserConfig;
import com.normevik.modulebase.db.DeviceTableUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

/**
 * 设备列表
 */
public class DevicesFragment extends Fragment implements DeviceListAdapter.OnItemClickListener, View.OnClickListener {
    private static String TAG = DevicesFragment.class.getName();
    private RecyclerView recyclerView;
    private DeviceListAdapter mAdapter;
    private List<Device> mDeviceList;
    private Context mContext;
    /**
     * Message codes handled by mHandler; REFRESH rebuilds the data and REFRESH_MODE only swaps the
     * layout manager.
     */
    private final int REFRESH = 1;//刷新列表
    private final int REFRESH_MODE = 2;//刷新显示模式
    private ShowHomeLatestDataUtils mShowHomeLatestDataUtils;
    private ViewStub viewStub;
    private TextView btn_add_device;
    /**
     * Both ids default to 0 until initData reads the arguments; a homeId of -1 makes initList
     * query by room instead of by home.
     */
    private long roomId = 0;
    private long homeId = 0;
    private DeviceGroupUtils mDeviceGroupUtils;
    private SimplePaddingDecoration simplePaddingDecoration;
    private int mShowType = UserConfig.HOME_MODE_GRID;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set by a lazy-refresh broadcast while the fragment may be off screen; onResume consumes it
     * and resets it to false.
     */
    private boolean mRefresh = false;

    /**
     * The ids are stored under the keys "homeId" and "roomId", which initData reads back.
     */
    public static DevicesFragment newInstance(long homeId, long roomId) {
        Bundle args = new Bundle();
        args.putLong("homeId", homeId);
        args.putLong("roomId", roomId);
        L.i(TAG,"newInstance==>roomId:"+roomId+"||homeId:"+homeId);
        DevicesFragment fragment = new DevicesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_device, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The stub must be found before init, because the first initList shows or hides it.
        viewStub = view.findViewById(R.id.add_view);
        mContext= view.getContext();
        init(view);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_device) {
            L.i(TAG,"添加设备");
            startActivity(new Intent(mContext, NewAddDeviceActivity.class));
        }
    }

    @Override
    public void onItemClick(int position) {
        // mDeviceList is cleared and refilled in place and never reassigned once created, so the
        // position indexes the list from the latest initList run.
        Device device = mDeviceList.get(position);
        AppStart.startModuleActivity(mContext, device.getType(), device.getDeviceId(), device.getDeviceName());
        getActivity().overridePendingTransition(R.anim.anim_fade_in,
                R.anim.anim_fade_out);
    }

    private DeviceReceiver mReceiver;
    private boolean watchStatus;
    /**
     * Bound to the main looper, so initList and layout changes run on the UI thread even when the
     * refresh is requested from the network callback or the broadcast receiver.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH://刷新数据
                    initList();
                    break;
                case REFRESH_MODE://刷新显示模式
                    // onStart can post this before the first delayed REFRESH has built the
                    // adapter; in that case initList applies the mode itself.
                    if (mAdapter == null) {
                        return;
                    }
                    // The object is the Integer boxed from mShowType in onStart.
                    int showType = (int) msg.obj;
                    setRecyclerViewLayoutManager(showType);
                    break;
            }
        }
    };

    private void init(View view) {
        initView(view);
        initData();
        initListener();
    }

    private void initListener() {

    }

    private void initData() {
        if (simplePaddingDecoration == null) {
            simplePaddingDecoration = new SimplePaddingDecoration(getContext());
        }
        if (mDeviceList == null) {
            mDeviceList = new ArrayList<>();
        }
        mShowType = SP.getInstance().getHomeMode();
        Bundle arguments = getArguments();
        if (arguments != null) {
            roomId = arguments.getLong("roomId");
            homeId = arguments.getLong("homeId");
        }
        L.i(TAG,"roomId:"+roomId+"||homeId:"+homeId);
        // Removing pending REFRESH messages before posting coalesces requests, so several calls
        // within 200 ms lead to one initList run.
        mHandler.removeMessages(REFRESH);
        mHandler.sendEmptyMessageDelayed(REFRESH, 200);
        getShareDeviceList();
        initDeviceReceiver();
    }

    /**
     * 获取分享设备列表
     */
    private void getShareDeviceList() {
        long appUserId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        new DeviceHttpUtils().postShareDeviceList(appUserId, token, new DeviceHttpUtils.OnShareDeviceListListener() {
            @Override
            public void onSuccess(ShareDeviceListBean shareDeviceListBean) {
                L.i(TAG, "网络请求获取分享的设备列表成功");
                // Only a response with code 200 writes shared devices into the database, but every
                // success callback still schedules a refresh.
                if (shareDeviceListBean.getCode() == 200) {
                    List<ShareDevice> data = shareDeviceListBean.getData();
                    if (data != null && !data.isEmpty()) {
                        List<Device> shareDevice = DeviceTableUtils.getShareDevice(data);
                        DBHelper.getInstance().addDevice(shareDevice);
                    }
                }
                mHandler.removeMessages(REFRESH);
                mHandler.sendEmptyMessageDelayed(REFRESH, 200);
            }

            @Override
            public void onFailed(ShareDeviceListBean shareDeviceListBean) {

            }
        });
    }

    /**
     * Gathers shared devices first and then the home or room devices, filters them against the
     * supported device list, and binds the result together with a device-id-to-record map for the
     * adapter.
     */
    private synchronized void initList() {
        mDeviceList.clear();
        List<Device> deviceList = new ArrayList<>();
        List<HomeRecord> homeData = DBHelper.getInstance().getHomeData();
        HashMap<Long, HomeRecord> stringHomeRecordHashMap = new HashMap<>();
        // The map is filled only on API 24 and above; on older versions the adapter receives an
        // empty map. Collectors.toMap throws IllegalStateException if two records share a device
        // id.
        if (!homeData.isEmpty()) {
             if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                 stringHomeRecordHashMap = (HashMap<Long, HomeRecord>) homeData.stream()
                         .collect(Collectors.toMap(HomeRecord::getDeviceId, homeRecord -> homeRecord));
             }
        }
        List<Device> deviceListTemp;
        // For example, newInstance(-1, 5) reads the devices of room 5, while newInstance(3, 0)
        // reads the family devices of home 3.
        if (homeId != -1) {
            deviceListTemp = DBHelper.getInstance().findFamilyDeviceListSQL(homeId);
        } else {
            deviceListTemp = DBHelper.getInstance().findDeviceList(roomId);

        }
        //查找分享设备列表
        List<Device> shareDeviceList = DBHelper.getInstance().findShareDeviceList();
        // Adding shared devices before the others places them first in the shown list.
        if (shareDeviceList != null) {
            deviceList.addAll(shareDeviceList);
        }
        if (deviceListTemp != null) deviceList.addAll(deviceListTemp);
        if (deviceList.size() > 0) {
            // Only devices accepted by DeviceSelectUtils against the supported group list reach
            // mDeviceList, so the shown list can be shorter than the rows that were read.
            List<Device> supportDeviceList = DeviceSelectUtils.getSupportDeviceList(DeviceGroupUtils.getInstance().getDeviceList(),deviceList);
            mDeviceList.addAll(supportDeviceList);
            if (deviceListTemp != null) deviceListTemp.clear();
            deviceList.clear();
            if (viewStub != null) {
                viewStub.setVisibility(View.GONE);
            }
        } else {
            //添加设备
            if (viewStub.getParent() != null) {
                View view = viewStub.inflate();
                btn_add_device = view.findViewById(R.id.btn_add_device);
                btn_add_device.setOnClickListener(this);

            } else {
                if (viewStub != null) {
                    viewStub.setVisibility(View.VISIBLE);
                }
            }
        }
        // The adapter is created once; later runs only replace its record map and notify it, since
        // the device list was refilled in place.
        if (mAdapter == null) {
            mAdapter = new DeviceListAdapter(mContext, mDeviceList,stringHomeRecordHashMap,mShowType, this);
        } else {
            mAdapter.setHashMap(stringHomeRecordHashMap);
            mAdapter.notifyDataSetChanged();
        }
        // A new layout manager is built on every run; the grid uses two columns.
        if (mShowType == UserConfig.HOME_MODE_LIST) {
            mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mAdapter.setMode(UserConfig.HOME_MODE_LIST);
        } else {
            mLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
            mAdapter.setMode(UserConfig.HOME_MODE_GRID);
            recyclerView.removeItemDecoration(simplePaddingDecoration);
        }
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
        L.i(TAG, "刷新列表的广播 刷新状态刷新界面");
    }

    @Override
    public void onStart() {
        super.onStart();
        // mContext is set only in onViewCreated, so nothing is posted before the view exists.
        if (mContext != null) {
            mShowType = SP.getInstance().getHomeMode();
            mHandler.sendMessage(Message.obtain(mHandler, REFRESH_MODE, mShowType));
        }
    }

    /**
     * Unlike initList, this changes only the layout manager and the adapter mode, without
     * reloading data; the caller must make sure mAdapter is set.
     */
    public void setRecyclerViewLayoutManager(int showType) {
        if (showType == UserConfig.HOME_MODE_LIST) {
            mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mAdapter.setMode(UserConfig.HOME_MODE_LIST);
        } else {
            mLayoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
            mAdapter.setMode(UserConfig.HOME_MODE_GRID);
        }
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setAdapter(mAdapter);
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
    }

    /**
     * Converts each device to a DeviceListBean through ShowHomeLatestDataUtils, which is created
     * on first use; an empty input gives an empty list.
     */
    private List<DeviceListBean> initDeviceList(List<Device> list) {
        if (mShowHomeLatestDataUtils == null) {
            mShowHomeLatestDataUtils = new ShowHomeLatestDataUtils();
        }
        List<DeviceListBean> deviceListBeans = new ArrayList<>();
        for (Device device : list) {
            deviceListBeans.add(mShowHomeLatestDataUtils.getDeviceListBean(mContext, device));
        }
        return deviceListBeans;
    }

    /**
     * Counts received broadcasts; the value is only written to the log.
     */
    private volatile int mDeviceReceiver = 0;
    private void initDeviceReceiver() {
        mReceiver = new DeviceReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastConfig.REFRESH_DEVICE_DATA);
        //监听手环状态变化
        filter.addAction(BroadcastConfig.REFRESH_WATCH_STATUS);
        // Registered with LocalBroadcastManager, so only broadcasts sent inside the app arrive;
        // onDestroyView unregisters it.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mReceiver, filter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Carries out a refresh that a lazy broadcast deferred while the fragment was not resumed.
        if (mRefresh) {
            mHandler.removeMessages(REFRESH);
            mHandler.sendEmptyMessageDelayed(REFRESH, 200);
            mRefresh = false;
        }
    }

    public class DeviceReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, final Intent intent) {
            String intentAction = intent.getAction();
            mDeviceReceiver ++;
            L.i(TAG, "intentAction =" + intentAction + " ,||收到广播次数:"+mDeviceReceiver);
            if (TextUtils.equals(intentAction, BroadcastConfig.REFRESH_DEVICE_DATA)) {//刷新设备数据
                // An intent without the key defaults to LAZY_LOADING_REFRESH and so only sets
                // mRefresh; only REFRESH_NOW schedules a rebuild after 300 ms.
                int status = intent.getIntExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
                L.i(TAG,"刷新列表的广播 刷新状态"+status);
                if (status == BroadcastConfig.REFRESH_NOW) {//立即刷新
                    mHandler.removeMessages(REFRESH);
                    mHandler.sendEmptyMessageDelayed(REFRESH, 300);
                } else {//懒加载刷新
                        mRefresh = true;
                }
            }else if (TextUtils.equals(intentAction, BroadcastConfig.REFRESH_WATCH_STATUS)) {//刷新手环状态
                L.i(TAG,"刷新列表的广播 刷新状态"+intentAction);
                // A status change always schedules a rebuild after 300 ms, coalesced like the
                // other refresh requests.
                watchStatus = intent.getBooleanExtra(BroadcastConfig.REFRESH_WATCH_STATUS,false);
                mHandler.removeMessages(REFRESH);
                mHandler.sendEmptyMessageDelayed(REFRESH, 300);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mReceiver);
        }
    }
}
