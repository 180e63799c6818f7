/*
 * initData loads the settings from SPWatch and shows them. With nothing stored, it falls back to
 * one period from 22:00 to 9:00 that is switched off. Each switch change edits mBeanAll and goes
 * to send. send passes the all-day flag and the period list to the watch, and only then saves them
 * in SPWatch.
 */
package com.solretro.moduleleapwatch.activity.set;

import android.app.Activity;
import android.os.Message;

import androidx.appcompat.widget.SwitchCompat;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.bean.WatchNoDisturbBeanAll;
import com.solretro.moduleleapwatch.ble.bean.WatchNoDisturbBean;
import com.solretro.moduleleapwatch.utils.SPWatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Do not disturb: the night period (22:00 to 9:00 unless set) and the all-day switch, kept in
 * SPWatch and sent to the watch.
 */
public class WatchNotDisturbSetActivity extends WatchBleAppBaseActivity {
    private SwitchCompat sw_watch_disturb;
    private SwitchCompat sw_watch_disturb_all_day;
    private WatchNoDisturbBeanAll mBeanAll;

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_not_disturb_set;
    }

    @Override
    protected void initView() {
        sw_watch_disturb = findViewById(R.id.sw_watch_disturb);
        sw_watch_disturb_all_day = findViewById(R.id.sw_watch_disturb_all_day);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_not_disturb);
        }
        mBeanAll = SPWatch.getInstance().getWatchNoDisturbData();
        // Nothing has been saved yet, so a fresh object is made; its list is filled just below.
        if (mBeanAll == null) {
            mBeanAll = new WatchNoDisturbBeanAll();
        }
        // Both a null and an empty list get the default period, so get(0) below always finds an
        // entry.
        if (mBeanAll.getList() == null || mBeanAll.getList().isEmpty()) {
            List<WatchNoDisturbBean> list = new ArrayList<>();
            list.add(new WatchNoDisturbBean(false, 22, 0, 9, 0));
            mBeanAll.setList(list);
        }
        // These are set before initListener adds the listeners, so showing the stored values
        // doesn't send anything.
        sw_watch_disturb.setChecked(mBeanAll.getList().get(0).isOpen());
        sw_watch_disturb_all_day.setChecked(mBeanAll.isAllDay());
    }

    @Override
    protected void initListener() {
        sw_watch_disturb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // This screen only ever edits the first period.
            mBeanAll.getList().get(0).setOpen(isChecked);
            send();
        });
        sw_watch_disturb_all_day.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mBeanAll.setAllDay(isChecked);
            send();
        });
    }

    private void send() {
        // Without a watch link nothing is sent or saved; the user gets the disconnect hint
        // instead.
        if (mZalvoTiaWatchData == null) {
            HintConnectDisDialog();
            return;
        }
        mZalvoTiaWatchData.appSetDisturb(mBeanAll.isAllDay(), mBeanAll.getList());
        SPWatch.getInstance().setWatchNoDisturbData(mBeanAll);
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
