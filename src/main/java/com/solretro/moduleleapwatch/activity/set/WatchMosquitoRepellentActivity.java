/*
 * Runs the mosquito-repellent timer screen: the user picks a duration of 10 to 120 minutes on a
 * wheel and taps the switch. The switch sends the state to the watch through mZalvoTiaWatchData,
 * plays an asset sound and starts a countdown. The countdown runs on REFRESH_DATA messages through
 * mHandler, posted each second while on, which derive remaining seconds from mEndTimestamp and
 * switch off at zero. State reports from the watch in onCallbackMosquitoRepellent overwrite the
 * local state, move the wheel and restart that loop. onServiceSuccess registers the callbacks;
 * unbindServices, onDisConnected and onDestroy remove them.
 */
package com.solretro.moduleleapwatch.activity.set;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.utils.PlaySoundUtils;
import com.solretro.moduleleapwatch.utils.WatchTimeUtils;
import com.solretro.viewlib.other.WaterWaveView;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.widget.wheel.OnWheelScrollListener;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.io.IOException;
import java.util.ArrayList;

/**
 * 驱蚊
 */
public class WatchMosquitoRepellentActivity extends WatchBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnWatchDataCallback {
    private final static int REFRESH_DATA = 1;
    private ImageView img_watch_mosquito_repellent_switch;
    private WheelView wv_change_select_min;
    private WaterWaveView wv_watch_mosquito_repellent;
    private TextView tv_watch_mosquito_repellent_time;
    private TextView tv_watch_mosquito_repellent_min;
    private View tv_watch_mosquito_repellent_bg;
    private boolean mSwitchStatus = false;
    private ArrayList<String> mMinList = new ArrayList<>();
    private WheelTextAdapter mMinAdapter;
    private int mIndex;
    /**
     * Chosen duration in seconds, e.g. the wheel label "30" gives 1800.
     */
    private int mTimeAll;
    /**
     * Remaining seconds, recomputed from mEndTimestamp on each refresh.
     */
    private int mTimeCurrent;
    private int mSelectedColor = R.color.colorMain;
    private int mUnselectedColor = R.color.lightGrayTextColor;


    /**
     * Wall-clock time in milliseconds when the countdown ends; remaining time is derived from it
     * rather than counted down, so late message delivery does not add up.
     */
    private long mEndTimestamp;


    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case REFRESH_DATA:
                if (mSwitchStatus) {
                    // E.g. an end time 30000 ms ahead gives 30 seconds left.
                    mTimeCurrent = (int) ((mEndTimestamp - System.currentTimeMillis()) / 1000);


                    wv_change_select_min.setVisibility(View.INVISIBLE);
                    tv_watch_mosquito_repellent_min.setVisibility(View.INVISIBLE);

                    // At zero the switch flips off; the message posted below still arrives, finds
                    // the switch off, does not repost, and resets the screen.
                    if (mTimeCurrent <= 0) {
                        mSwitchStatus = !mSwitchStatus;
                    }
                    // Removing first keeps a single pending message, so a tap and a watch report
                    // do not start two loops.
                    mHandler.removeMessages(REFRESH_DATA);
                    mHandler.sendEmptyMessageDelayed(REFRESH_DATA, 1000);
                }

                // Runs whether on or off, so an off message restores the wheel and the full
                // duration and stops the wave and the sound.
                initStatus(mSwitchStatus);

                break;
        }

    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_mosquito_repellent;
    }

    @Override
    protected void initListener() {
        img_watch_mosquito_repellent_switch.setOnClickListener(this);
        wv_change_select_min.addChangingListener((wheel, oldValue, newValue) -> {
            try {
                String name = mMinAdapter.getItemText(wheel.getCurrentItem()).toString();

                // Converts the wheel label from minutes to seconds while the wheel moves; a
                // non-numeric label is caught below.
                mTimeCurrent = mTimeAll = Integer.parseInt(name) * 60; //获取设置的时间


                mMinAdapter.setSelectedText(name);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        });
        wv_change_select_min.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                try {
                    String name = mMinAdapter.getItemText(wheel.getCurrentItem()).toString();

                    // Same conversion when scrolling ends, and the time text is refreshed to the
                    // new duration.
                    mTimeAll = Integer.parseInt(name) * 60;
                    mTimeCurrent = mTimeAll;

                    mMinAdapter.setSelectedText(name);
                   String  timeAllStr=WatchTimeUtils.getFormatTimeToSec(mTimeAll);
                    tv_watch_mosquito_repellent_time.setText(timeAllStr);

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_watch_mosquito_repellent_switch) {
            mSwitchStatus = !mSwitchStatus;
            // Always starts from the full duration, so turning on again restarts rather than
            // resumes; 120 minutes gives 7200000 ms, within int range.
            mEndTimestamp = System.currentTimeMillis() + mTimeAll * 1000;
            mTimeCurrent=mTimeAll;
            if (mZalvoTiaWatchData != null) {
                // Sends on/off, total and remaining seconds, which are equal here.
                mZalvoTiaWatchData.appSetMosquitoRepellent(mSwitchStatus, mTimeAll,mTimeCurrent);
            }
            img_watch_mosquito_repellent_switch.setImageResource(mSwitchStatus ? R.mipmap.watch_set_mosquito_repellent_stop_icon : R.mipmap.watch_set_mosquito_repellent_start_icon);

            // Starts the refresh loop when on, or resets the screen through initStatus when off.
            mHandler.sendEmptyMessage(REFRESH_DATA);

            try {
                if (mSwitchStatus) {
                    PlaySoundUtils.getInstance().playAssetsMediaPlayer(mContext, "ultrasonic.wav");
                } else {
                    PlaySoundUtils.getInstance().closeMediaPlayer();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(getString(R.string.watch_mosquito_repellent));
        }

        // Adds the labels 10 to 120 in steps of 10, twelve entries; getTwoStr pads none of them
        // since all are 10 or more.
        for (int i = 10; i <= 120; i = i + 10) {
            mMinList.add(getTwoStr(i));
        }

        // Position 2 is "30", so the default duration is 1800 seconds.
        mIndex = 2;
        mMinAdapter = new WheelTextAdapter(mContext, mMinList, mIndex, mSelectedColor, mUnselectedColor);


        if (wv_change_select_min != null) {
            wv_change_select_min.setVisibleItems(3);
            wv_change_select_min.setViewAdapter(mMinAdapter);
            wv_change_select_min.setCurrentItem(mIndex);

            // Only set when the wheel exists; otherwise mTimeAll stays 0 until the wheel or the
            // watch sets it.
            mTimeAll = Integer.parseInt(mMinList.get(mIndex)) * 60;
        }
        wv_watch_mosquito_repellent.setInitialRadius(120);
        initStatus(false);
    }

    private void initStatus(boolean switchStatus) {
        String str;
        if (switchStatus) {
            // When on, the text shows time left until mEndTimestamp; when off, it shows the full
            // duration and the sound is also stopped.
            str = WatchTimeUtils.getFormatTimeToSec((int)((mEndTimestamp - System.currentTimeMillis()) / 1000));
            wv_change_select_min.setVisibility(View.INVISIBLE);
            tv_watch_mosquito_repellent_bg.setVisibility(View.INVISIBLE);
            tv_watch_mosquito_repellent_min.setVisibility(View.INVISIBLE);
            img_watch_mosquito_repellent_switch.setImageResource(R.mipmap.watch_set_mosquito_repellent_stop_icon);
            wv_watch_mosquito_repellent.start();
        } else {
           str = WatchTimeUtils.getFormatTimeToSec(mTimeAll);
            wv_change_select_min.setVisibility(View.VISIBLE);
            tv_watch_mosquito_repellent_bg.setVisibility(View.VISIBLE);
            tv_watch_mosquito_repellent_min.setVisibility(View.VISIBLE);
            img_watch_mosquito_repellent_switch.setImageResource(R.mipmap.watch_set_mosquito_repellent_start_icon);
            wv_watch_mosquito_repellent.stopNow();
            PlaySoundUtils.getInstance().closeMediaPlayer();
        }
        tv_watch_mosquito_repellent_time.setText(str);
    }

    /**
     * Pads single digits with a leading zero, e.g. 5 becomes "05".
     */
    private String getTwoStr(int i) {
        String str;
        if (i <10) {
            str="0"+i;
        }else{
            str=String.valueOf(i);
        }
        return str;

    }

    @Override
    protected void initView() {
        wv_change_select_min = findViewById(R.id.wv_change_select_min);
        img_watch_mosquito_repellent_switch = findViewById(R.id.img_watch_mosquito_repellent_switch);
        wv_watch_mosquito_repellent = findViewById(R.id.wv_watch_mosquito_repellent);
        tv_watch_mosquito_repellent_time = findViewById(R.id.tv_watch_mosquito_repellent_time);
        tv_watch_mosquito_repellent_min = findViewById(R.id.tv_watch_mosquito_repellent_min);
        wv_watch_mosquito_repellent.setColor(ContextCompat.getColor(mContext, R.color.colorMain));
        tv_watch_mosquito_repellent_bg = findViewById(R.id.tv_watch_mosquito_repellent_bg);
    }


    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            // No watch data means no watch is available, so the disconnect dialog is shown
            // instead.
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
            } else {
                // The reply comes back through onCallbackMosquitoRepellent and sets the screen to
                // the watch's state.
                mZalvoTiaWatchData.appGetMosquitoRepellent();//获取驱蚊状态
                mZalvoTiaWatchData.addOnCallback(this);
                CallbackDisIm.getInstance().addListListener(this);

            }
        }
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        // Removes the disconnect listener added in onServiceSuccess.
        CallbackDisIm.getInstance().removeListener(this);
    }


    @Override
    public void onDisConnected(String mac, int err) {
        // Reacts only to the connected watch's address, compared without regard to case.
        if (mZalvoTiaWatchData != null && mZalvoTiaWatchData.getMac().equalsIgnoreCase(mac)) {
            mZalvoTiaWatchData.removeOnCallback(this);
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        // Stops the sound so it does not go on after the screen closes.
        PlaySoundUtils.getInstance().closeMediaPlayer();
    }

    @Override
    public void onCallbackMosquitoRepellent(int confirm, boolean status, int timeAll, int timeCurrent) {
        try {
            L.i(TAG, "result:" + status + " timeAll:" + timeAll + " timeCurrent:" + timeCurrent);
            // A total of 0 keeps the local duration.
            if (timeAll != 0) {
                mTimeAll = timeAll;
            }

            mSwitchStatus = status;

            if (mSwitchStatus) {
                // The end time comes from the watch's remaining seconds, e.g. 600 means ten
                // minutes from now.
                mEndTimestamp = System.currentTimeMillis() + timeCurrent * 1000;
                wv_change_select_min.setVisibility(View.INVISIBLE);
                tv_watch_mosquito_repellent_min.setVisibility(View.INVISIBLE);
                PlaySoundUtils.getInstance().playAssetsMediaPlayer(mContext, "ultrasonic.wav");
            } else {
                // When off, the end time is now, so any derived remaining time is 0.
                mEndTimestamp=System.currentTimeMillis();
                wv_change_select_min.setVisibility(View.VISIBLE);
                tv_watch_mosquito_repellent_min.setVisibility(View.VISIBLE);
                PlaySoundUtils.getInstance().closeMediaPlayer();
            }

            if (mSwitchStatus) {
                wv_watch_mosquito_repellent.start();
            } else {
                wv_watch_mosquito_repellent.stop();
            }

            // Finds the wheel entry whose minutes times 60 equal mTimeAll; with no match, mIndex
            // keeps its previous value.
            for (int i = 0; i < mMinList.size(); i++) {
                if (Integer.parseInt(mMinList.get(i)) * 60 == mTimeAll) {
                    mIndex = i;
                    break;
                }
            }

            // Moves the wheel and the adapter's highlight together, then redraws.
            if (mMinAdapter != null && wv_change_select_min != null) {
                wv_change_select_min.setCurrentItem(mIndex);
                mMinAdapter.setCurrentIndex(mIndex);
                wv_change_select_min.invalidateWheel(true);
            }

            // Restarts the refresh loop so the countdown follows the watch's remaining time.
            mHandler.removeMessages(REFRESH_DATA);
            mHandler.sendEmptyMessage(REFRESH_DATA);


        } catch (IOException e) {
            // playAssetsMediaPlayer can throw IOException, which stops the rest of this update.
            e.printStackTrace();
        }
    }
}
