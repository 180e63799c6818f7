/*
 * Shows the selected family's devices as tabbed pages: a built-in "all" tab plus one tab per room
 * read from the local database, each tab backed by a DevicesFragment. initList rebuilds mRoomList
 * and mFragmentList in place and notifies the HomePagerAdapter, which holds those same lists. It
 * runs at startup, when a family is picked in AddHomeDialog, and on resume after a device-list
 * refresh broadcast. A local broadcast receiver is registered in initData and unregistered in
 * onDestroyView; it sets the homeRefresh flag or updates the family title. When no refresh is
 * pending, onResume and onHiddenChanged fetch shared devices from the server, store them and
 * announce them by broadcast.
 */
package com.normevik.elink.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.device.DevicesFragment;
import com.normevik.elink.activity.device.NewAddDeviceActivity;
import com.normevik.elink.activity.main.adapter.HomePagerAdapter;
import com.normevik.elink.utils.RoomNameUtils;
import com.normevik.elink.utils.ScreenUtil;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.ShareDevice;
import com.normevik.httplib.device.bean.ShareDeviceListBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.db.DeviceTableUtils;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing AddHomeDialog.onSelected lets the dialog hand the chosen family id back through
 * selected().
 */
public class HomeFragment extends Fragment implements AddHomeDialog.onSelected {
    private static String TAG = HomeFragment.class.getName();
    private Context mContext;
    private ImageView addDevice;

    private TextView addHome;
    private HomeReceiver homeReceiver;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageView iv_home;

    /**
     * Family currently shown; initList resolves it from its argument, the stored selection, or the
     * main family as a fallback.
     */
    private long homeId;
    private LinearLayout addHome_ll;
    /**
     * After initData these lists are only cleared and refilled, never replaced, because the
     * adapter keeps references to them.
     */
    private List<Fragment> mFragmentList;
    private com.normevik.elink.activity.main.adapter.HomePagerAdapter mAdapter;
    /**
     * Set by the receiver when the device list changes and cleared in onResume after the tabs are
     * rebuilt.
     */
    private boolean homeRefresh = false;
    private List<Room> mRoomList;
    private ImageView add_device;
    private LinearLayout family_ll;

    public HomeFragment() {
    }


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mContext = view.getContext();
        init(view);
        ScreenUtil.setViewTopMargin(add_device);
        ScreenUtil.setViewTopMargin(family_ll);
        ScreenUtil.setViewTopMargin(tabLayout);
        ScreenUtil.setViewTopMargin(viewPager);
    }

    /**
     * initView must run first, because initData reads addHome, tabLayout and viewPager, and
     * initList moves the pager to its first page.
     */
    private void init(View view) {
        initView(view);
        initData();
        initListener();
    }

    private void initListener() {
        // With families disabled, the title bar gets no click listener, the home icon is hidden
        // and the title stays the generic home label.
        if (AppConfig.INSTANCE.getSHOW_FAMILY()) {
            addHome_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AddHomeDialog addHomeDialog = new AddHomeDialog();
                    addHomeDialog.setOnSelected(HomeFragment.this);
                    addHomeDialog.show(getChildFragmentManager(), null);

                }
            });
        } else {
            iv_home.setVisibility(View.GONE);
            addHome.setText(getString(R.string.home));
        }

        // addDevice and add_device are found by the same view id, so this listener and the margin
        // adjustment act on one view.
        addDevice.setOnClickListener(v -> startActivity(new Intent(mContext, NewAddDeviceActivity.class)));
    }

    @Override
    public void selected(long id) {
        initList(id);
    }

    private void initData() {
        mFragmentList = new ArrayList<>();
        mRoomList = new ArrayList<>();
        // Runs while mAdapter is still null, so the notify inside initList is skipped; the adapter
        // is then built over lists that are already filled.
        initList(-1);

        initHomeReceiver();
        mAdapter = new HomePagerAdapter(mContext, getChildFragmentManager(),
                mFragmentList, mRoomList);
        // TabLayout follows adapter changes on the pager, so its tabs are created when setAdapter
        // runs on the next line.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setAdapter(mAdapter);

    }

    /**
     * A homeId of -1 means "use the stored selection". For example, selected(42) shows family 42,
     * while initList(-1) reads the id from SP.
     */
    private void initList(long homeId) {
        if (mRoomList == null) {
            mRoomList = new ArrayList<>();
        } else {
            mRoomList.clear();
        }
        if (mFragmentList == null) {
            mFragmentList = new ArrayList<>();
        } else {
            mFragmentList.clear();
        }
        if (homeId != -1) {
            this.homeId = homeId;
        } else {
            this.homeId = SP.getInstance().getSelectedHomeId();
        }
        Family family = DBHelper.getInstance().findFamily(this.homeId);
        // If the id has no family row, the main family is used instead and its id is saved as the
        // new selection; if there is no main family either, homeId and the title stay as they are.
        if (family != null) {
            //显示家庭名称
            if (AppConfig.INSTANCE.getSHOW_FAMILY()) {
                addHome.setText(family.getHomeName() == null ? "" : family.getHomeName());
            }
        } else {
            //查一遍本地有没有
            Family familySql = DBHelper.getInstance().findFamilyMain();
            if (familySql != null) {
                if (AppConfig.INSTANCE.getSHOW_FAMILY()) {
                    addHome.setText(familySql.getHomeName() == null ? "" : familySql.getHomeName());
                }
                this.homeId = familySql.getHomeId();
                SP.getInstance().putSelectedHomeId(this.homeId);
            }
        }

        // Stays null when rooms are disabled, which leaves only the "all" tab.
        List<Room> realRoomList = null;
        if (AppConfig.INSTANCE.getSHOW_ROOM()) {
            realRoomList = DBHelper.getInstance().findRoomListAndDevice(this.homeId);
            realRoomList = RoomNameUtils.updateMainRoomNameList(mContext, realRoomList);
        }

        /**
         * mRoomList中显示一个数据是全部
         * 然后mFragmentList 里面对应的是全部设备的fragment
         */
        Room room = new Room();
        // Room id -1 marks this synthetic "all" entry; the loop below relies on it to choose the
        // fragment arguments.
        room.setRoomId(-1L);
        room.setRoomName(mContext.getString(R.string.all));
        room.setHomeId(this.homeId);
        room.setRoomFlag(0);
        room.setCreateTime(TimeUtil.getDateDefault(System.currentTimeMillis()));
        mRoomList.add(room);

        if (realRoomList != null) {
            mRoomList.addAll(realRoomList);
        }

        for (Room r : mRoomList) {
            DevicesFragment fragment;
            // The "all" tab filters by family with room -1, and every real room filters by room
            // with family -1. With rooms 7 and 9 the fragments get (homeId, -1), (-1, 7) and (-1,
            // 9).
            if (r.getRoomId() == -1) {
                fragment = DevicesFragment.newInstance(r.getHomeId(), -1);
            } else {
                fragment = DevicesFragment.newInstance(-1, r.getRoomId());
            }
            mFragmentList.add(fragment);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        // Always returns to page 0, the "all" tab, after a rebuild.
        viewPager.setCurrentItem(0);
    }

    //获取共享设备列表
    private void getShareDeviceList() {
        long userId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        DeviceHttpUtils deviceHttpUtils = new DeviceHttpUtils();
        deviceHttpUtils.postShareDeviceList(userId, token, new DeviceHttpUtils.OnShareDeviceListListener() {
            @Override
            public void onSuccess(ShareDeviceListBean bean) {
                // Only code 200 is handled here; other codes go to HttpCodeIm, and transport
                // failures reach onFailed, which does nothing.
                if (bean.getCode() == 200) {
                    L.i("网络请求刷新分享的设备");
                    List<ShareDevice> shareList = bean.getData();
                    // A null or empty list leaves the database untouched and sends no broadcast.
                    if (shareList != null && !shareList.isEmpty()) {
                        //缓存在本地数据库
                        DBHelper.getInstance().addDevice(DeviceTableUtils.getShareDevice(shareList));
                        // REFRESH_DEVICE_DATA is not one of the actions HomeReceiver listens for,
                        // so this broadcast does not trigger this fragment's own receiver.
                        Intent refreshIntent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
                        refreshIntent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.REFRESH_NOW);
                        LocalBroadcastManager.getInstance(mContext).sendBroadcast(refreshIntent);
                    }
                } else {
                    HttpCodeIm.getInstance().onCode(bean.getCode(), bean.getMsg());
                }
            }

            @Override
            public void onFailed(ShareDeviceListBean bean) {
            }
        });

    }

    //初始化广播
    private void initHomeReceiver() {
        //监听广播
        homeReceiver = new HomeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BroadcastConfig.REFRESH_DEVICE_LIST);
        intentFilter.addAction(BroadcastConfig.REFRESH_FAMILY_LIST);
        // Registered with the local broadcast manager, so only broadcasts sent inside the app
        // reach it.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(homeReceiver, intentFilter);
    }

    public class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            L.i(TAG, "intentAction =" + intentAction);
            if (TextUtils.equals(intentAction, BroadcastConfig.REFRESH_DEVICE_LIST)) {
                L.i(TAG, "刷新列表的广播");
                // Only sets the flag; the tabs are rebuilt later in onResume rather than while the
                // fragment may be in the background.
                homeRefresh = true;
            } else if (TextUtils.equals(intentAction, BroadcastConfig.REFRESH_FAMILY_LIST)) {
                //刷新家庭列表
                L.i(TAG, "刷新家庭列表");
                // If the broadcast has no "homeId" extra, the value defaults to -1 and the
                // broadcast is ignored.
                long homeId = intent.getLongExtra("homeId", -1);
                // The title changes only when the broadcast concerns the family that is currently
                // displayed.
                if (homeId != -1 && homeId == HomeFragment.this.homeId) {
                    //获取家庭的名字
                    Family family = DBHelper.getInstance().findFamily(homeId);
                    if (family != null)
                        addHome.setText(family.getHomeName() == null ? "" : family.getHomeName());
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume does one of two things: it rebuilds from the database when a refresh is
        // pending, or otherwise fetches shared devices from the server.
        if (homeRefresh) {
            //刷新列表
            initList(-1);
            homeRefresh = false;
        } else {
            getShareDeviceList();
        }


    }

    //当Fragment显示到用户面前来，或者从界面隐藏的时候 会调用这个方法
    //但是刚刚打开界面的时候不会调用
    //hidden为false显示当前Fragment，为true时当前Fragment已经隐藏了
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Becoming visible again refreshes shared devices, covering show/hide switches that do not
        // go through onResume.
        if (!hidden) {
            getShareDeviceList();
        }

    }

    private void initView(View view) {
        addHome = view.findViewById(R.id.add_home);
        addHome_ll = view.findViewById(R.id.family_ll);
        iv_home = view.findViewById(R.id.iv_home);
        addDevice = view.findViewById(R.id.add_device);
        //用于显示多页面的TabLayout(用于联动ViewPager,显示当前页面位置等功能)
        tabLayout = view.findViewById(R.id.tabLayout);
        //用于放Fragment的ViewPager
        viewPager = view.findViewById(R.id.viewPager);
        add_device = view.findViewById(R.id.add_device);
        family_ll = view.findViewById(R.id.family_ll);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null when the view was destroyed before initData registered the receiver.
        if (homeReceiver != null) {
            LocalBroadcastManager.getInstance(mContext).unregisterReceiver(homeReceiver);
        }
    }
}
