/*
 * The raise-wrist setting is one entry of SPWatch's reminder list. initData finds it by type 3, or
 * adds a new entry that is off, and shows its switch. A switch change updates the entry, sends it
 * to the watch with its time window, and saves the whole reminder list back.
 */
package com.solretro.moduleleapwatch.activity.set;

import android.app.Activity;
import android.os.Message;

import androidx.appcompat.widget.SwitchCompat;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.bean.WatchRemindBean;
import com.solretro.moduleleapwatch.utils.SPWatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Raise to wake: the screen lights when the wrist is raised, between the reminder's start and end
 * (type 3 of SPWatch's reminders, 9:00 to 18:00 unless set).
 */
public class WatchRaiseWristActivity extends WatchBleAppBaseActivity {
    private static final int TYPE_RAISE_WRIST = 3;
    private SwitchCompat sw_watch_raise_wrist;
    private List<WatchRemindBean> mList;
    private WatchRemindBean mRemindBean;

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_raise_wrist;
    }

    @Override
    protected void initView() {
        sw_watch_raise_wrist = findViewById(R.id.sw_watch_raise_wrist);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_raise_wrist);
        }
        mList = SPWatch.getInstance().getWatchRemindData();
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // If several entries have type 3, the last one is used.
        for (WatchRemindBean bean : mList) {
            if (bean.getType() == TYPE_RAISE_WRIST) {
                mRemindBean = bean;
            }
        }
        if (mRemindBean == null) {
            // Times are minutes of the day: 9 * 60 = 540 is 9:00 and 18 * 60 = 1080 is 18:00. The
            // entry is added to mList so that saving the list stores it.
            mRemindBean = new WatchRemindBean(TYPE_RAISE_WRIST, false, 9 * 60, 18 * 60);
            mList.add(mRemindBean);
        }
        sw_watch_raise_wrist.setChecked(mRemindBean.isSwitchStatus());
    }

    @Override
    protected void initListener() {
        sw_watch_raise_wrist.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Without a watch link the disconnect hint is shown, and nothing is changed or saved.
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            mRemindBean.setSwitchStatus(isChecked);
            // Minutes are split into hour and minute; for example 540 gives 540 / 60 = 9 and 540 %
            // 60 = 0.
            mZalvoTiaWatchData.appSetHandLight(isChecked, mRemindBean.getStartTime() / 60, mRemindBean.getStartTime() % 60,
                    mRemindBean.getEndTime() / 60, mRemindBean.getEndTime() % 60);
            SPWatch.getInstance().setWatchRemindData(mList);
            setResult(Activity.RESULT_OK);
        });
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
