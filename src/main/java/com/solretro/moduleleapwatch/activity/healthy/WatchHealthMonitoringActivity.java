/*
 * The switch is filled from the watch. onServiceSuccess registers this screen for watch callbacks
 * and asks for the current timed-heart setting, and the reply sets the switch in onCallbackHeart.
 * A change the user makes to the switch sends the new setting to the watch. unbindServices removes
 * the callback again.
 */
package com.solretro.moduleleapwatch.activity.healthy;

import android.os.Message;

import androidx.appcompat.widget.SwitchCompat;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;

/**
 * Health monitoring: the watch measures the heart rate all day (every 30 minutes) when switched
 * on; the switch shows what the watch holds.
 */
public class WatchHealthMonitoringActivity extends WatchBleAppBaseActivity implements OnWatchDataCallback {
    private static final int INTERVAL_MINUTES = 30;
    private SwitchCompat sw_watch_timing_heart;

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_health_monitoring;
    }

    @Override
    protected void initView() {
        sw_watch_timing_heart = findViewById(R.id.sw_watch_timing_heart);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_health_monitoring);
        }
    }

    @Override
    protected void initListener() {
        sw_watch_timing_heart.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // setChecked from onCallbackHeart also fires this listener. Only a press by the user
            // goes on, so the watch's own value isn't sent back to it.
            if (!buttonView.isPressed()) {
                return;
            }
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            // The time window passed runs from 0:00 to 23:59, which is the whole day.
            mZalvoTiaWatchData.appSetTimingHeart(isChecked, 0, 0, 23, 59, INTERVAL_MINUTES);
        });
    }

    @Override
    public void onCallbackHeart(int status, boolean isOpen, int minHeart, int maxHeart, int interval, int startTime, int stopTime) {
        sw_watch_timing_heart.setChecked(isOpen);
    }

    @Override
    public void onServiceSuccess() {
        mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
        // Without a watch link the disconnect hint is shown and nothing is requested.
        if (mZalvoTiaWatchData == null) {
            HintConnectDisDialog();
            return;
        }
        mZalvoTiaWatchData.addOnCallback(this);
        mZalvoTiaWatchData.appGetTimingHeart();
    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
    }
}
