/*
 * Hosts the four bottom tabs, a drawer listing the local family members, and the hooks tab pages
 * register to hear about member switches and device counts. initData registers a local broadcast
 * receiver and starts the server download of all members' data. It then picks the starting tab
 * from the intent and opens a device module if the intent names one. onNewIntent repeats the tab
 * and device steps for later launches. Tab pages are created on first show, cached in mFragments,
 * and hidden or shown in one container. The drawer stays locked closed and opens only through
 * changeMenuStatus.
 */
package com.normevik.elink.activity.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.utils.AppStart;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.ActivityConfig;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * 主界面: 底部四个页签 (设备、数据、发现、我的), 左侧抽屉切换家庭成员
 */
@Route(path = "/app/MainActivity")
public class MainActivity extends AppBaseActivity {

    /**
     * 切换家庭成员后通知数据页刷新
     */
    public interface OnRefreshUserListener {
        /**
         * Called after selectUser has written the new sub user id to SP, so a listener can read it
         * from either place.
         */
        void onRefresh(User user);
    }

    /**
     * 设备数量、意见反馈未读状态变化时通知"我的"页
     */
    public interface OnDeviceNumber {
        void onNumber(int number);

        void onShowFeedBackStatus(boolean show);
    }

    /**
     * These indexes are positions in TAB_FRAGMENTS, TAB_TITLES and TAB_MENU_IDS. All three arrays
     * must keep the same order and length.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_DATA = 1;
    public static final int TAB_DISCOVER = 2;
    public static final int TAB_ME = 3;

    /**
     * The tab pages, in tab order. They are looked up by name (as AppStart does for the device modules):
     * a page that is not in the build yet shows an empty page with its tab name.
     */
    private static final String[] TAB_FRAGMENTS = {
            "com.normevik.elink.activity.main.HomeFragment",
            "com.normevik.elink.activity.main.NewDataFragment",
            "com.normevik.elink.activity.main.DiscoverFragment",
            "com.normevik.elink.activity.main.MeFragment"};
    /**
     * Used only to label the fallback empty page when a tab class cannot be created.
     */
    private static final int[] TAB_TITLES = {R.string.main_tab_device, R.string.main_tab_data,
            R.string.main_tab_discover, R.string.main_tab_me};
    /**
     * Maps tab index to menu item id. The navigation listener scans it to find an index, and
     * showTab uses it to select the matching item.
     */
    private static final int[] TAB_MENU_IDS = {R.id.main_tab_home, R.id.main_tab_data,
            R.id.main_tab_discover, R.id.main_tab_me};

    private DrawerLayout mDrawerLayout;
    private ListView mLvMenuUser;
    private final List<User> mMenuUsers = new ArrayList<>();
    private ArrayAdapter<String> mMenuAdapter;
    private BottomNavigationView mBottomNavigationView;
    /**
     * Slots are filled lazily, either from the FragmentManager by tag or by creating a new page,
     * and are then reused on every switch.
     */
    private final Fragment[] mFragments = new Fragment[TAB_FRAGMENTS.length];
    /**
     * -1 means no tab has been shown yet, so the first valid showTab call never hits the same-tab
     * guard.
     */
    private int mCurrentTab = -1;

    private OnRefreshUserListener mOnRefreshUserListener;
    private OnDeviceNumber mOnDeviceNumber;

    public MainActivity() {
        // Set in the constructor, so the colour is in place before any lifecycle callback runs.
        mStatusBarColor = R.color.app_white;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initView() {
        mDrawerLayout = findViewById(R.id.drawer_layout_main);
        mBottomNavigationView = findViewById(R.id.bnv_main);
        // Swipes cannot open the drawer, but openDrawer from code still works, which is how
        // changeMenuStatus opens it.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mLvMenuUser = findViewById(R.id.lv_main_menu_user);
        // The adapter holds only names. mMenuUsers is kept in the same order, so a row position
        // indexes the matching User.
        mMenuAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        mLvMenuUser.setAdapter(mMenuAdapter);
    }

    @Override
    protected void initData() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastConfig.APP_LOGIN_OUT);
        filter.addAction(BroadcastConfig.REFRESH_DEVICE_LIST);
        // The receiver is a field built at construction, so it exists here. It is unregistered
        // again in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(mReceiver, filter);
        // 从服务器下载账号自己 (所有成员) 的数据, 保存后发送刷新广播 (马上刷新)
        UserDataHelper.getInstance().getUserAllData(Long.valueOf(SP.getInstance().getAppUserId()), SP.getInstance().getToken(), 0L, 1, 200, BroadcastConfig.REFRESH_NOW);
        // A missing extra starts on the home tab. An out-of-range index is ignored by showTab,
        // leaving no tab shown.
        showTab(getIntent().getIntExtra(ActivityConfig.SHOW_MAIN_FRAGMENT, TAB_HOME));
        openDevice(getIntent());
    }

    /**
     * A device's desktop shortcut or notification (modulebase AppStart: "device_id", "deviceCid") opens that
     * device's module as the device list does; the extra is used once.
     */
    private void openDevice(Intent intent) {
        // A missing extra looks up id 0. A module opens only when a device is found in the
        // database.
        Device device = DBHelper.getInstance().findDevice(intent.getLongExtra("device_id", 0));
        // Removing the extra means a later openDevice call on this same intent finds nothing to
        // open.
        intent.removeExtra("device_id");
        if (device != null) {
            AppStart.startModuleActivity(this, device.getType(), device.getDeviceId(), device.getDeviceName());
        }
    }

    @Override
    protected void initListener() {
        // The position indexes mMenuUsers, which refreshMenuUser fills in step with the adapter's
        // names.
        mLvMenuUser.setOnItemClickListener((parent, view, position, id) -> selectUser(mMenuUsers.get(position)));
        mBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // An unknown item id returns false, which leaves the navigation selection
                // unchanged.
                for (int i = 0; i < TAB_MENU_IDS.length; i++) {
                    if (TAB_MENU_IDS[i] == item.getItemId()) {
                        showTab(i);
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return this newer one.
        setIntent(intent);
        // Unlike initData, the tab only changes when the extra is present; there is no fallback to
        // home.
        if (intent != null && intent.hasExtra(ActivityConfig.SHOW_MAIN_FRAGMENT)) {
            showTab(intent.getIntExtra(ActivityConfig.SHOW_MAIN_FRAGMENT, TAB_HOME));
        }
        openDevice(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the device count from the database each time the screen returns to the front.
        refreshDeviceNumber();
        if (mOnDeviceNumber != null) {
            mOnDeviceNumber.onShowFeedBackStatus(SP.getInstance().getFeedBackStatus());
        }
    }

    /**
     * 显示第 index 个页签
     */
    public void showTab(int index) {
        // Reselecting the current tab or passing a bad index does nothing. This guard also stops
        // the re-entrant call caused by setSelectedItemId below.
        if (index < 0 || index >= TAB_FRAGMENTS.length || index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < TAB_FRAGMENTS.length; i++) {
            if (mFragments[i] == null) {
                // After recreation the FragmentManager restores pages under their tags. Looking
                // them up here reuses those pages instead of adding duplicates.
                mFragments[i] = getSupportFragmentManager().findFragmentByTag(TAB_FRAGMENTS[i]);
            }
            // Every other existing page is hidden in the same transaction; slots never created are
            // still null and skipped.
            if (i != index && mFragments[i] != null) {
                transaction.hide(mFragments[i]);
            }
        }
        Fragment fragment = mFragments[index];
        if (fragment == null) {
            fragment = newTabFragment(index);
            mFragments[index] = fragment;
            // The tag is the class name, the same key findFragmentByTag uses above. The fallback
            // empty page is stored under that tag too.
            transaction.add(R.id.frame_layout_main, fragment, TAB_FRAGMENTS[index]);
        } else {
            transaction.show(fragment);
        }
        // Committing synchronously means the page exists when showTab returns. Allowing state loss
        // stops a commit after state is saved from throwing, but such a change may not be restored
        // later.
        transaction.commitNowAllowingStateLoss();
        // mCurrentTab is set before setSelectedItemId, because that call fires the navigation
        // listener. The listener then calls showTab with the same index and returns at the guard.
        mCurrentTab = index;
        if (mBottomNavigationView.getSelectedItemId() != TAB_MENU_IDS[index]) {
            mBottomNavigationView.setSelectedItemId(TAB_MENU_IDS[index]);
        }
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    private Fragment newTabFragment(int index) {
        try {
            // Needs a public no-argument constructor. A missing class, a failed construction or a
            // non-Fragment cast all land in the catch.
            return (Fragment) Class.forName(TAB_FRAGMENTS[index]).newInstance();
        } catch (Exception e) {
            L.e(TAG, "tab page not in the app: " + TAB_FRAGMENTS[index]);
            return EmptyTabFragment.newInstance(getString(TAB_TITLES[index]));
        }
    }

    /**
     * 数据页点击家庭成员: 打开/关闭家庭成员抽屉
     */
    public void changeMenuStatus() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // The list is reloaded from the database on every open, so added or removed members
            // show up.
            refreshMenuUser();
            mDrawerLayout.openDrawer(GravityCompat.START);
        }
    }

    /**
     * 家庭成员列表 (本地数据库)
     */
    private void refreshMenuUser() {
        mMenuUsers.clear();
        mMenuUsers.addAll(DBHelper.getInstance().findUser());
        List<String> names = new ArrayList<>();
        for (User user : mMenuUsers) {
            // A null nickname becomes an empty row rather than being skipped, which keeps names
            // and users index-aligned.
            names.add(user.getNickname() == null ? "" : user.getNickname());
        }
        mMenuAdapter.clear();
        mMenuAdapter.addAll(names);
    }

    /**
     * 选中家庭成员
     */
    private void selectUser(User user) {
        // The choice is stored before the listener is told, so the data page can read it from SP
        // straight away.
        SP.getInstance().setDataSubUserId(user.getSubUserId());
        if (mOnRefreshUserListener != null) {
            mOnRefreshUserListener.onRefresh(user);
        }
        mDrawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * 数据页主题的菜单颜色, 用于底部页签栏
     */
    public void setThemeColor(int menuColor) {
        // Takes a colour value, not a colour resource id.
        mBottomNavigationView.setBackgroundColor(menuColor);
    }

    public void setOnRefreshUserListener(OnRefreshUserListener onRefreshUserListener) {
        mOnRefreshUserListener = onRefreshUserListener;
    }

    public void setOnDeviceNumber(OnDeviceNumber onDeviceNumber) {
        mOnDeviceNumber = onDeviceNumber;
    }

    private void refreshDeviceNumber() {
        if (mOnDeviceNumber != null) {
            mOnDeviceNumber.onNumber((int) DBHelper.getInstance().findDeviceCount());
        }
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(action, BroadcastConfig.APP_LOGIN_OUT)) {
                // 退出登录: 关闭主界面
                finish();
            } else if (TextUtils.equals(action, BroadcastConfig.REFRESH_DEVICE_LIST)) {
                // Device adds and removals announced by broadcast update the "me" page's count
                // while this screen stays open.
                refreshDeviceNumber();
            }
        }
    };

    @Override
    protected void myFinish() {
        // Back first closes an open drawer. The null check covers a back press before initView has
        // run.
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
        } else {
            // 返回键回到桌面, 不结束主界面
            moveTaskToBack(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initData.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReceiver);
    }

    /**
     * 还不在 App 里的页签页: 只显示页签名
     */
    public static class EmptyTabFragment extends Fragment {
        private static final String TITLE = "title";

        /**
         * The title travels in the arguments so it survives the system recreating the fragment
         * through its no-argument constructor.
         */
        public static EmptyTabFragment newInstance(String title) {
            EmptyTabFragment fragment = new EmptyTabFragment();
            Bundle bundle = new Bundle();
            bundle.putString(TITLE, title);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_main_empty_tab, container, false);
            TextView title = view.findViewById(R.id.tv_public_title);
            // Without arguments, the layout's own text stays in place.
            if (getArguments() != null) {
                title.setText(getArguments().getString(TITLE));
            }
            return view;
        }
    }
}
