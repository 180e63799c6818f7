/*
 * Shows a watch's dials in two tabs, recommended dials and the user's own dials, and keeps both
 * fragments alive by hiding and showing them. The device ids from the launching intent go to both
 * fragments and to every HTTP request. refreshDialList loads tab 0 in two chained requests (dial
 * types, then dials grouped by type) and loads tab 1 as the user's dial page, then pushes each
 * result into the matching fragment. The user's dial ids are kept in mSet and passed to every
 * screen started through startDialActivity. Opening a dial needs the chip type cached in SPWatch;
 * when it is missing, the activity asks the watch and resumes in onCallbackIcType, or closes the
 * loading dialog after a two-second timeout.
 */
package com.solretro.moduleleapwatch.activity.dial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchAppBaseActivity;
import com.solretro.moduleleapwatch.ble.ZalvoTiaWatchData;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.WatchCmdConfig;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.google.android.material.tabs.TabLayout;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.watch.WatchHttpUtils;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeAndInfoBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeBean;
import com.normevik.httplib.device.watch.bean.HttpWatchUserDialInfoAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchUserDialInfoBean;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.utils.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WatchDialAllActivity extends WatchAppBaseActivity implements View.OnClickListener, OnWatchDataCallback {
    private TabLayout tab_layout;
    private SwipeRefreshLayout sw_watch_dial_all;

    /**
     * Index of the visible tab and fragment: 0 is the recommended list and 1 is the user's list,
     * in the order both lists are filled in initData.
     */
    private int mSelectFragmentIndex = 0;
    private List<Fragment> mFragmentList;
    private List<String> mListTitle;
    private WatchDialAllFragment mWatchDialAllFragment;
    private WatchDialMeFragment mWatchDialMeFragment;
    private long mDeviceId;
    private int mCid;
    private int mVid;
    private int mPid;
    private String mMac;
    protected WatchHttpUtils mWatchHttpUtils;
    /**
     * Ids of the user's own dials, rebuilt after each successful tab-1 load; startDialActivity
     * joins them into an extra, in HashSet iteration order.
     */
    private Set<Integer> mSet = new HashSet<>();
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * Codes for mHandler messages; only GET_IC_TYPE_TIME_OUT is handled in uiHandlerMessage.
     */
    static final int GET_IC_TYPE_TIME_OUT = 2;
    static final int REFRESH_LIST = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_dial_all;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            // The chip-type wait has timed out, so only the dialog closes; mHttpWatchDialInfoBean
            // stays set, so a late onCallbackIcType still opens the dial.
            case GET_IC_TYPE_TIME_OUT:
                dismissLoading();
                break;
        }
    }

    @Override
    protected void initListener() {
        sw_watch_dial_all.setOnRefreshListener(() -> {
            // The spinner stops after a fixed 500 ms, not when the request ends; the guard avoids
            // touching views once the activity is going away.
            mHandler.postDelayed(() -> {
                if (isDestroyed() || isFinishing()) {
                    return;
                }
                sw_watch_dial_all.setRefreshing(false);
            }, 500);
            // Pull-to-refresh reloads only the tab that is currently visible.
            refreshDialList(mSelectFragmentIndex);
        });
    }

    @Override
    protected void initData() {
        if (null != mTvTopTitle) {
            mTvTopTitle.setText(R.string.watch_dial_market);
        }
        Intent intent = getIntent();
        if (null == intent) {
            myFinish();
            return;
        }
        mMac = intent.getStringExtra("deviceMac");
        mDeviceId = intent.getLongExtra("device_id", 0);
        mCid = intent.getIntExtra("deviceCid", 0);
        mVid = intent.getIntExtra("deviceVid", 0);
        mPid = intent.getIntExtra("devicePid", 0);
        // Only all three ids being zero counts as no device; a single nonzero id is enough to
        // continue.
        if (mCid == 0 && mVid == 0 && mPid == 0) {
            myFinish();
            return;
        }
        mFragmentList = new ArrayList<>();
        mWatchDialAllFragment = WatchDialAllFragment.newInstance(mDeviceId, mMac, mCid, mVid, mPid);
        mWatchDialMeFragment = WatchDialMeFragment.newInstance(mDeviceId, mMac, mCid, mVid, mPid);
        mFragmentList.add(mWatchDialAllFragment);
        mFragmentList.add(mWatchDialMeFragment);

        mListTitle = new ArrayList<>();

        // Each fragment is added once, tagged with its list index, and hidden; only the selected
        // one is then shown, so switching tabs keeps each fragment's state.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragmentList.size(); i++) {
            Fragment fragment = mFragmentList.get(i);
            if (!fragment.isAdded()) {
                transaction.add(R.id.fl_watch_dial_all, fragment, String.valueOf(i));
            }
            transaction.hide(fragment);
        }
        transaction.show(mFragmentList.get(mSelectFragmentIndex));
        transaction.commit();

        // Tabs use custom TextViews styled here for their first state: selected is bold, 21sp and
        // primary colour, the others are plain, 20sp and colorFont2; the listener below repeats
        // this styling on each change.
        tab_layout.removeAllTabs();
        mListTitle.add(getString(R.string.watch_dial_recommend));
        mListTitle.add(getString(R.string.watch_dial_my));
        for (int index = 0; index < mListTitle.size(); index++) {
            String title = mListTitle.get(index);
            TextView view = new TextView(mContext);
            view.setText(title);
            if (index == mSelectFragmentIndex) {
                view.setTypeface(Typeface.DEFAULT_BOLD);
                view.setTextSize(21);
                view.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
            } else {
                view.setTypeface(Typeface.DEFAULT);
                view.setTextSize(20);
                view.setTextColor(ContextCompat.getColor(mContext, R.color.colorFont2));
            }
            tab_layout.addTab(tab_layout.newTab().setCustomView(view));
        }
        // Clearing first means a repeated initData cannot leave two listeners that both switch
        // fragments.
        tab_layout.clearOnTabSelectedListeners();
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The index is stored before switching, so a later pull-to-refresh targets the
                // newly chosen tab.
                mSelectFragmentIndex = tab.getPosition();
                showFragment(mSelectFragmentIndex);

                View view = tab.getCustomView();
                if (view != null) {
                    TextView mTextView = (TextView) view;
                    mTextView.setTypeface(Typeface.DEFAULT_BOLD);
                    mTextView.setTextSize(21);
                    mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                    mTextView.setText(mListTitle.get(tab.getPosition()));
                    tab.setCustomView(view);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                if (view != null) {
                    TextView mTextView = (TextView) view;
                    mTextView.setTypeface(Typeface.DEFAULT);
                    mTextView.setTextSize(20);
                    mTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorFont2));
                    mTextView.setText(mListTitle.get(tab.getPosition()));
                    tab.setCustomView(view);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        tab_layout.selectTab(tab_layout.getTabAt(mSelectFragmentIndex));
        // Both lists load at start, so mSet can be filled before the user opens any dial from the
        // recommended tab.
        refreshDialList(0);//获取数据
        refreshDialList(1);//获取数据
    }

    /**
     * 切换fragment
     *
     * @param position
     */
    private void showFragment(int position) {
        // Every fragment is hidden and then the chosen one shown, each in its own transaction;
        // commitAllowingStateLoss lets this run after state is saved, but the change may be lost
        // if the activity is restored.
        for (Fragment fragment : mFragmentList) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
        getSupportFragmentManager().beginTransaction().show(mFragmentList.get(position)).commitAllowingStateLoss();
    }

    public void refreshDialList(int index) {
        if (mWatchHttpUtils == null) {
            mWatchHttpUtils = new WatchHttpUtils();
        }
        // A negative index means the current tab; any value other than 0, including 2 or more,
        // takes the user-dial branch.
        if (index < 0) {
            index = mSelectFragmentIndex;
        }
        if (index == 0) {
            mWatchHttpUtils.postGetDialTypeAll(mVid, new OnHttpListener<HttpWatchDialTypeAllBean>() {
                @Override
                public void onSuccess(HttpWatchDialTypeAllBean httpDialTypeAllBean) {
                    if (httpDialTypeAllBean == null) {
                        return;
                    }
                    List<HttpWatchDialTypeBean> dialType = httpDialTypeAllBean.getData();
                    if (dialType != null) {
                        if (mWatchDialAllFragment != null) {
                            mWatchDialAllFragment.refreshDialType(dialType);
                        }


                        // The type ids are joined with commas, e.g. types 3, 7, 9 become "3,7,9".
                        // A single id gives "5," (length 2), which is trimmed to "5". An empty
                        // type list leaves "".
                        StringBuilder typeStringBuilder = new StringBuilder();
                        for (HttpWatchDialTypeBean type : dialType) {
                            typeStringBuilder.append(type.getId()).append(",");
                        }
                        if (typeStringBuilder.length() > 1) {
                            typeStringBuilder.deleteCharAt(typeStringBuilder.length() - 1);
                        }
                        mWatchHttpUtils.postGetListByDialTypeIdGroup(mCid, mVid, mPid, -1, 6, typeStringBuilder.toString(), new OnHttpListener<HttpWatchDialTypeAndInfoBean>() {
                            @Override
                            public void onSuccess(HttpWatchDialTypeAndInfoBean httpDialTypeAndInfoBean) {
                                List<HttpWatchDialTypeAndInfoBean.DataEntity> dialList = httpDialTypeAndInfoBean.getData();
                                if (dialList == null) {
                                    return;
                                }
                                // Maps each dial type id to its dials; if a type id repeats in the
                                // response, the last list wins. The fragment matches these lists
                                // to the types it got from refreshDialType.
                                Map<Integer, List<HttpWatchDialInfoBean>> allList = new HashMap<>();
                                for (HttpWatchDialTypeAndInfoBean.DataEntity data : dialList) {
                                    int dialTypeId = data.getDialTypeId();
                                    List<HttpWatchDialInfoBean> list = data.getList();
                                    allList.put(dialTypeId, list);
                                }
                                if (mWatchDialAllFragment != null) {
                                    mWatchDialAllFragment.refreshDialList(allList);
                                }
                            }

                            // A failure is ignored here, so the previous lists stay on screen.
                            @Override
                            public void onFailed(HttpWatchDialTypeAndInfoBean httpDialTypeAndInfoBean) {

                            }
                        });
                    }
                }

                @Override
                public void onFailed(HttpWatchDialTypeAllBean httpDialTypeAllBean) {

                }
            });

        } else {
            mWatchHttpUtils.postGetDialAppUserPage(mCid, mVid, mPid, new OnHttpListener<HttpWatchUserDialInfoAllBean>() {
                @Override
                public void onSuccess(HttpWatchUserDialInfoAllBean userDialInfoAllBean) {
                    // The response itself is not null-checked, only its data; a null list inside
                    // data reaches refreshDialList and leaves the id set empty.
                    if (mWatchDialMeFragment == null || userDialInfoAllBean.getData() == null) {
                        return;
                    }
                    List<HttpWatchUserDialInfoBean> list = userDialInfoAllBean.getData().getList();
                    mWatchDialMeFragment.refreshDialList(list);
                    // The set is replaced, not merged, so dials the user no longer has drop out; a
                    // null list leaves it empty.
                    mSet.clear();
                    if (list != null) {
                        for (HttpWatchUserDialInfoBean bean : list) {
                            mSet.add(bean.getDialId());
                        }
                    }
                }

                @Override
                public void onFailed(HttpWatchUserDialInfoAllBean userDialInfoAllBean) {

                }
            });
        }
    }

    @Override
    protected void initView() {
        tab_layout = findViewById(R.id.tab_layout);
        sw_watch_dial_all = findViewById(R.id.sw_watch_dial_all);
    }

    public WatchHttpUtils getWatchHttpUtils() {
        return mWatchHttpUtils;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1, the code startDialActivity always uses, reloads the
        // user's dials on return from a child screen.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (1 == requestCode) {
                    //刷新我的表盘列表
                    refreshDialList(1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The dial waiting for the chip type. It is set before the watch query and cleared after
     * launch, and onCallbackIcType resumes with it.
     */
    private HttpWatchDialInfoBean mHttpWatchDialInfoBean;

    public void startDialInfoActivity(HttpWatchDialInfoBean bean) {
        if (bean == null) {
            return;
        }
        dismissLoading();
        mHttpWatchDialInfoBean = bean;

        // Two keys of this map are read: "IC_TYPE" for the chip and "DIAL" for how custom dials
        // are made.
        Map<String, String> watchUpdateType = SPWatch.getInstance().getWatchUpdateType();

        String icType = watchUpdateType.get("IC_TYPE");
        // With no cached chip type, this registers for watch callbacks, asks the watch and starts
        // a 2000 ms timeout. If ZalvoTiaWatchData has no instance, only the timeout closes the
        // dialog.
        if (TextUtils.isEmpty(icType)) {
            showLoading();
            if (null != ZalvoTiaWatchData.getInstance()) {
                ZalvoTiaWatchData.getInstance().addOnCallback(WatchDialAllActivity.this);
                ZalvoTiaWatchData.getInstance().appGetIcType();
            }
            mHandler.sendEmptyMessageDelayed(GET_IC_TYPE_TIME_OUT, 2000);
            return;
        }

        Intent intent;
        // A dialId of 0 marks a custom dial. DIAL equal to 1 picks the generic customize screen;
        // otherwise only a JL chip gets its own screen, and any other chip logs and stops.
        // Integer.parseInt throws on text that is not a number.
        if (bean.getDialId() == 0) {
            String dialSupport = watchUpdateType.get("DIAL");
            boolean support = dialSupport != null && Integer.parseInt(dialSupport) == 1;//是否需要使用表盘信息界面去制作自定义表盘
            if (support) {
                intent = new Intent(mContext, WatchCustomizeDialInfoActivity.class);
            } else {

                if (icType != null && Integer.parseInt(icType) == WatchCmdConfig.IcType.JL) {
                    intent = new Intent(mContext, WatchJLCustomizeDialInfoActivity.class);
                } else {
                    L.e("芯片信息有误");
                    return;
                }
            }

            if (bean.getDialName() == null) {
                bean.setDialName(getString(R.string.watch_custom));
            }
        } else {
            intent = new Intent(mContext, WatchDialInfoActivity.class);
        }

        intent.putExtra("DIAL_INFO", bean);
        intent.putExtra("device_id", mDeviceId);
        intent.putExtra("deviceCid", mCid);
        intent.putExtra("deviceVid", mVid);
        intent.putExtra("devicePid", mPid);
        startDialActivity(intent);
        // Clearing the pending dial stops a later chip-type callback from opening it a second
        // time.
        mHttpWatchDialInfoBean = null;
    }

    /**
     * Joins mSet into "DIAL_ID_LIST", e.g. {12, 40} gives "12,40"; an empty set gives "". It
     * always uses request code 1, so the user's list reloads when the screen returns OK.
     */
    public void startDialActivity(Intent intent) {
        StringBuilder builder = new StringBuilder();
        for (Integer i : mSet) {
            builder.append(i).append(",");
        }
        if (builder.length() > 1) {
            builder.deleteCharAt(builder.length() - 1);
        }
        intent.putExtra("DIAL_ID_LIST", builder.toString());
        startActivityForResult(intent, 1);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void myFinish() {
        super.myFinish();
    }

    /**
     * One dialog instance is reused; the 10 passed to setTimeOut goes through unchanged.
     */
    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.setTimeOut(10);
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    public void onCallbackIcType(int ic_type, int flash_size, String firmware_version, String device_num) {
        // The callback's arguments are not used: the retry reads the chip type from SPWatch again,
        // and if it is still empty it queries the watch again.
        mHandler.removeMessages(GET_IC_TYPE_TIME_OUT);
        HttpWatchDialInfoBean bean = mHttpWatchDialInfoBean;
        if (bean != null) {
            startDialInfoActivity(bean);
        } else {
            L.i("读取芯片信息,不在表盘状态");
        }
    }
}
