/*
 * Builds the list of offered apps from APPS. Each app is merged with its saved switch from SPWatch
 * and with its label and icon from the PackageManager, then shown under the all-apps switch. Any
 * change, from the all switch or from a row through onItemClick, goes to saveAndSend. saveAndSend
 * writes the whole list back to SPWatch. Once onServiceSuccess has given a watch link, it also
 * sends the all flag and the list to the watch.
 */
package com.solretro.moduleleapwatch.activity;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Message;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.activity.adapter.AppInfoImgBean;
import com.solretro.moduleleapwatch.activity.adapter.AppListAdapter;
import com.solretro.moduleleapwatch.bean.AppInfoBean;
import com.solretro.moduleleapwatch.utils.PackNameUtils;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.modulebase.utils.AppStart;

import java.util.ArrayList;
import java.util.List;

/**
 * Which phone notifications the watch shows: the switch for all of them and one switch an app. The
 * choice is kept in SPWatch (read by MyNotificationListenerService and the watch's service) and
 * sent to the watch.
 */
public class WatchNotificationActivity extends WatchBleAppBaseActivity implements AppListAdapter.OnItemClickListener {
    /**
     * What incoming-call notifications need.
     */
    public static final String[] PERMISSIONS_CALL = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_CALL_LOG};
    /**
     * The apps offered, in the order of their notification id (the message type the watch shows).
     */
    private static final String[] APPS = {PackNameUtils.CALL, PackNameUtils.SMS, PackNameUtils.WECHAT, PackNameUtils.QQ,
            PackNameUtils.WHATSAPP, PackNameUtils.FACEBOOK, PackNameUtils.TWITTER, PackNameUtils.INSTAGRAM,
            PackNameUtils.LINE, PackNameUtils.SKYPE, PackNameUtils.GMAIL, PackNameUtils.TELEGRAM};

    private SwitchCompat sw_watch_notification_all;
    private RecyclerView rv_watch_notification;
    private AppListAdapter mAdapter;
    /**
     * Holds one entry per APPS element in the same order, so an adapter position is also an index
     * into APPS.
     */
    private final List<AppInfoImgBean> mList = new ArrayList<>();

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_notification;
    }

    @Override
    protected void initView() {
        sw_watch_notification_all = findViewById(R.id.sw_watch_notification_all);
        rv_watch_notification = findViewById(R.id.rv_watch_notification);
        rv_watch_notification.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_notification_title);
        }
        List<AppInfoBean> saved = SPWatch.getInstance().getWatchNotificationData();
        PackageManager pm = getPackageManager();
        for (int i = 0; i < APPS.length; i++) {
            // The default uses the array index as the notification id; for example SMS, second in
            // APPS, gets id 1. A saved entry with the same package replaces it, and the last such
            // entry wins.
            AppInfoBean bean = new AppInfoBean(false, APPS[i], i);
            for (AppInfoBean s : saved) {
                if (APPS[i].equals(s.getPackageName())) {
                    bean = s;
                }
            }
            String name = APPS[i];
            Drawable icon = null;
            try {
                ApplicationInfo info = pm.getApplicationInfo(APPS[i], 0);
                name = pm.getApplicationLabel(info).toString();
                icon = pm.getApplicationIcon(info);
            } catch (PackageManager.NameNotFoundException e) {
                //未安装,显示包名
            }
            mList.add(new AppInfoImgBean(icon, name, bean));
        }
        // The all switch is stored as 1 or 0. It is set before initListener adds its listener, so
        // restoring it doesn't save or send anything.
        boolean all = SPWatch.getInstance().getWatchNotificationAll() == 1;
        sw_watch_notification_all.setChecked(all);
        mAdapter = new AppListAdapter(mContext, mList, this);
        mAdapter.setSwAll(all);
        rv_watch_notification.setAdapter(mAdapter);
    }

    @Override
    protected void initListener() {
        sw_watch_notification_all.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SPWatch.getInstance().setWatchNotificationAll(isChecked ? 1 : 0);
            // Turning the switch on while notification access is missing opens the system setting.
            // The value is saved and sent either way.
            if (isChecked && !AppStart.isNotificationStatus(getApplicationContext())) {
                AppStart.startNotificationSetting(this);
            }
            mAdapter.setSwAll(isChecked);
            // Every row is redrawn after the adapter is given the new all value.
            mAdapter.notifyDataSetChanged();
            saveAndSend();
        });
    }

    @Override
    public void onItemClick(int position, boolean isChecked) {
        // position indexes mList directly, and the change is sent at once together with all the
        // other rows.
        mList.get(position).setStatus(isChecked);
        saveAndSend();
    }

    private void saveAndSend() {
        // A fresh AppInfoBean list is built from the rows each time, so the whole set, not only
        // the changed row, is saved and sent.
        List<AppInfoBean> list = new ArrayList<>();
        for (AppInfoImgBean bean : mList) {
            list.add(new AppInfoBean(bean.isStatus(), bean.getPackageName(), bean.getNotificationId()));
        }
        SPWatch.getInstance().setWatchNotificationData(list);
        // Without a watch link the choice is still saved locally, just not sent.
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.sendMessageSwitch(sw_watch_notification_all.isChecked(), list);
        }
        // RESULT_OK tells the calling screen that the settings changed.
        setResult(Activity.RESULT_OK);
    }

    @Override
    public void onServiceSuccess() {
        mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
    }
}
