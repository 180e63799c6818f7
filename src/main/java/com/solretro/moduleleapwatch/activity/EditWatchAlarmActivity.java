/*
 * Screen for editing one watch alarm, which arrives as a serialized WatchAlarmBean in the "data"
 * extra, along with an int "type" extra. The hour and minute wheels keep mHour, mMinute and their
 * sum in minutes, mMinuteAll. Weekday taps toggle flags on the bean, and refreshData repaints the
 * day buttons. Pressing OK writes the time into the bean and returns the bean as the activity
 * result. It then sends a WatchBleAlarmBean to the watch through appAddAlarm or appMoveAlarm and
 * keeps a loading dialog up until onCallbackAlarm finishes the screen. onServiceSuccess registers
 * this activity for watch and disconnect callbacks, and unbindServices removes both.
 */
package com.solretro.moduleleapwatch.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.bean.WatchAlarmBean;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.bean.WatchBleAlarmBean;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.wheel.OnWheelScrollListener;
import com.normevik.modulebase.widget.wheel.WheelView;
import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;

/**
 * @Description 编辑闹钟信息
 */
public class EditWatchAlarmActivity extends WatchBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnWatchDataCallback {
    private TextView tv_watch_alarm_ok;
    private TextView tv_watch_alarm_sunday;
    private TextView tv_watch_alarm_monday;
    private TextView tv_watch_alarm_tuesday;
    private TextView tv_watch_alarm_wednesday;
    private TextView tv_watch_alarm_thursday;
    private TextView tv_watch_alarm_friday;
    private TextView tv_watch_alarm_saturday;
    private WheelView wv_watch_alarm_select_hour;
    private WheelView wv_watch_alarm_select_min;
    /**
     * Shows the alarm's remark through setTextHint; tapping it opens the remark dialog.
     */
    private MyTextHintImage ll_watch_alarm_remark;
    //选中的颜色
    private int mSelectedColor = R.color.colorMain;
    //未选中的颜色
    private int mUnselectedColor = R.color.lightGrayTextColor;
    private WheelTextAdapter mHourAdapter;
    private WheelTextAdapter mMinAdapter;
    private ArrayList<String> mHourTimeList = new ArrayList<>();
    private ArrayList<String> mMinTimeList = new ArrayList<>();
    private int mHour = 0;
    private int mMinute = 0;
    /**
     * Time of day in minutes since midnight, always recomputed as mHour * 60 + mMinute; for
     * example 07:30 gives 450.
     */
    private int mMinuteAll;
    private WatchAlarmBean mWatchAlarmBean;
    /**
     * Read from the "type" extra with default 0; 0 sends the alarm with appAddAlarm and any other
     * value uses appMoveAlarm.
     */
    private int mType = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_alarm_edit;
    }

    @Override
    protected void initView() {
        tv_watch_alarm_ok = findViewById(R.id.tv_watch_alarm_ok);
        tv_watch_alarm_sunday = findViewById(R.id.tv_watch_alarm_sunday);
        tv_watch_alarm_monday = findViewById(R.id.tv_watch_alarm_monday);
        tv_watch_alarm_tuesday = findViewById(R.id.tv_watch_alarm_tuesday);
        tv_watch_alarm_wednesday = findViewById(R.id.tv_watch_alarm_wednesday);
        tv_watch_alarm_thursday = findViewById(R.id.tv_watch_alarm_thursday);
        tv_watch_alarm_friday = findViewById(R.id.tv_watch_alarm_friday);
        tv_watch_alarm_saturday = findViewById(R.id.tv_watch_alarm_saturday);
        wv_watch_alarm_select_hour = findViewById(R.id.wv_watch_alarm_select_hour);
        wv_watch_alarm_select_min = findViewById(R.id.wv_watch_alarm_select_min);
        ll_watch_alarm_remark = findViewById(R.id.ll_watch_alarm_remark);
    }


    /**
     * Takes the watch data object from the bound service. If it is null, the disconnect hint is
     * shown and nothing is registered, so no alarm callback can arrive and the OK button sends
     * nothing.
     */
    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            mZalvoTiaWatchData.addOnCallback(this);
            CallbackDisIm.getInstance().addListListener(this);
        }
    }

    @Override
    protected void initListener() {
        tv_watch_alarm_ok.setOnClickListener(this);
        tv_watch_alarm_sunday.setOnClickListener(this);
        tv_watch_alarm_monday.setOnClickListener(this);
        tv_watch_alarm_tuesday.setOnClickListener(this);
        tv_watch_alarm_wednesday.setOnClickListener(this);
        tv_watch_alarm_thursday.setOnClickListener(this);
        tv_watch_alarm_friday.setOnClickListener(this);
        tv_watch_alarm_saturday.setOnClickListener(this);
        ll_watch_alarm_remark.setOnClickListener(this);

        // Parses the selected item's text back to a number; the items are "%02d" strings of their
        // own index, so "07" gives 7. The total is rebuilt using the current minute value.
        wv_watch_alarm_select_hour.addChangingListener((wheel, oldValue, newValue) -> {
            String name = mHourAdapter.getItemText(wheel.getCurrentItem()).toString();
            mHour = Integer.parseInt(name);
            mMinuteAll = mHour * 60 + mMinute;
            mHourAdapter.setSelectedText(name);
        });
        // Repeats the same update once scrolling stops, so the value the wheel settles on is the
        // one kept.
        wv_watch_alarm_select_hour.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {

            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String name = mHourAdapter.getItemText(wheel.getCurrentItem()).toString();
                mHour = Integer.parseInt(name);
                mMinuteAll = mHour * 60 + mMinute;
                mHourAdapter.setSelectedText(name);
            }
        });

        // Same update for minutes: for example hour 7 with item "30" sets mMinuteAll to 450.
        wv_watch_alarm_select_min.addChangingListener((wheel, oldValue, newValue) -> {
            String name = mMinAdapter.getItemText(wheel.getCurrentItem()).toString();
            L.i("wv_watch_alarm_select_min2:" + name);
            mMinute = Integer.parseInt(name);
            mMinuteAll = mHour * 60 + mMinute;
            mMinAdapter.setSelectedText(name);
        });

        wv_watch_alarm_select_min.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingStarted(WheelView wheel) {
                L.i("wv_watch_alarm_select_min3");
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                String name = mMinAdapter.getItemText(wheel.getCurrentItem()).toString();
                L.i("wv_watch_alarm_select_min4:" + name);
                mMinute = Integer.parseInt(name);
                mMinuteAll = mHour * 60 + mMinute;
                mMinAdapter.setSelectedText(name);
            }
        });
    }

    /**
     * Weekday branches only flip a flag and then fall through to refreshData at the end. The OK
     * branch returns before that repaint.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_watch_alarm_remark) {
            // Opens the remark editor with the bean's current remark and 32 passed to
            // setContentLengthB. On confirm, the text is stored on the bean and shown as the row's
            // hint.
            MoveDataDialogFragment.newInstance()
                    .setTitle(getString(R.string.watch_alarm_remark), null)
                    .setContentLengthB(mWatchAlarmBean.getRemark(), "", 32)
                    .setCancel("", 0)
                    .setOk("", 0)
                    .setContentIsEmpty(true)
                    .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                        @Override
                        public void tvSucceedListener(View view, String msg) {
                            mWatchAlarmBean.setRemark(msg);
                            ll_watch_alarm_remark.setTextHint(msg);
                        }
                    })
                    .show(getSupportFragmentManager());

        } else if (id == R.id.tv_watch_alarm_monday) {
            mWatchAlarmBean.setMonday(!mWatchAlarmBean.isMonday());
        } else if (id == R.id.tv_watch_alarm_tuesday) {
            mWatchAlarmBean.setTuesday(!mWatchAlarmBean.isTuesday());
        } else if (id == R.id.tv_watch_alarm_wednesday) {
            mWatchAlarmBean.setWednesday(!mWatchAlarmBean.isWednesday());
        } else if (id == R.id.tv_watch_alarm_thursday) {
            mWatchAlarmBean.setThursday(!mWatchAlarmBean.isThursday());
        } else if (id == R.id.tv_watch_alarm_friday) {
            mWatchAlarmBean.setFriday(!mWatchAlarmBean.isFriday());
        } else if (id == R.id.tv_watch_alarm_saturday) {
            mWatchAlarmBean.setSaturday(!mWatchAlarmBean.isSaturday());
        } else if (id == R.id.tv_watch_alarm_sunday) {
            mWatchAlarmBean.setSunday(!mWatchAlarmBean.isSunday());
        } else if (id == R.id.tv_watch_alarm_ok) {
            // The loading dialog is dismissed only in onCallbackAlarm, once the watch reports
            // back.
            showLoading();
            mWatchAlarmBean.setMinuteAll(mMinuteAll);
            // The launching intent is reused as the result, with "data" replaced by the edited
            // bean. The result is set before the watch replies, so the caller gets the edits
            // whenever the screen finishes.
            Intent intent = getIntent();
            intent.putExtra("data", mWatchAlarmBean);
            setResult(Activity.RESULT_OK, intent);
            if (mZalvoTiaWatchData != null) {
                WatchBleAlarmBean watchBleAlarmBean = new WatchBleAlarmBean(mWatchAlarmBean.getAlarmId());
                watchBleAlarmBean.setOpen(true);
                // Splits the stored minutes back into clock fields; for example 450 becomes hour 7
                // and minute 30.
                watchBleAlarmBean.setHour(mWatchAlarmBean.getMinuteAll() / 60);
                watchBleAlarmBean.setMinute(mWatchAlarmBean.getMinuteAll() % 60);
                watchBleAlarmBean.setRemark(mWatchAlarmBean.getRemark());
                // Day flags are always ordered Monday through Sunday, 1 for selected and 0
                // otherwise. For example, Monday plus Friday gives [1,0,0,0,1,0,0].
                watchBleAlarmBean.setDayFlag(new int[]{mWatchAlarmBean.isMonday() ? 1 : 0, mWatchAlarmBean.isTuesday() ? 1 : 0, mWatchAlarmBean.isWednesday() ? 1 : 0, mWatchAlarmBean.isThursday() ? 1 : 0, mWatchAlarmBean.isFriday() ? 1 : 0, mWatchAlarmBean.isSaturday() ? 1 : 0, mWatchAlarmBean.isSunday() ? 1 : 0});
                // Chooses the watch command from the type given by the caller.
                if (mType == 0) {
                    mZalvoTiaWatchData.appAddAlarm(watchBleAlarmBean);
                } else {
                    mZalvoTiaWatchData.appMoveAlarm(watchBleAlarmBean);
                }
            }
            return;
        }
        refreshData();
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null)
            mTvTopTitle.setText(R.string.watch_alarm_clock);
        // The bean must be present, because refreshData, the click handler and the remark row all
        // dereference it. Without it, the screen finishes before any of them run.
        mWatchAlarmBean = (WatchAlarmBean) getIntent().getSerializableExtra("data");
        mType = getIntent().getIntExtra("type", 0);
        if (mWatchAlarmBean == null) {
            myFinish();
            return;
        }
        // Seeds the wheels from the saved time; for example 1005 gives hour 16 and minute 45.
        mMinuteAll = mWatchAlarmBean.getMinuteAll();
        mHour = mMinuteAll / 60;
        mMinute = mMinuteAll % 60;
        refreshData();

        // The lists must be filled before the adapters are built. Because each list starts at
        // "00", the item index equals the value, so setCurrentItem(mHour) selects the matching
        // hour.
        initWheelViewData();
        mHourAdapter = new WheelTextAdapter(mContext, mHourTimeList, mHour, mSelectedColor, mUnselectedColor);
        mHourAdapter.setTextSize(R.dimen.public_big_title_size, R.dimen.public_default_text_size);
        wv_watch_alarm_select_hour.setVisibleItems(6);
        wv_watch_alarm_select_hour.setViewAdapter(mHourAdapter);
        wv_watch_alarm_select_hour.setCurrentItem(mHour);

        mMinAdapter = new WheelTextAdapter(mContext, mMinTimeList, mMinute, mSelectedColor, mUnselectedColor);
        mMinAdapter.setTextSize(R.dimen.public_big_title_size, R.dimen.public_default_text_size);
        wv_watch_alarm_select_min.setVisibleItems(6);
        wv_watch_alarm_select_min.setViewAdapter(mMinAdapter);
        wv_watch_alarm_select_min.setCurrentItem(mMinute);

        L.i("wv_watch_alarm_select_min1");
        ll_watch_alarm_remark.setTextHint(mWatchAlarmBean.getRemark());
    }

    /**
     * Builds 24 hour labels "00" to "23" and 60 minute labels "00" to "59". It only appends, so it
     * is called once from initData; a second call would duplicate every entry.
     */
    private void initWheelViewData() {
        for (int i = 0; i < 24; i++) {
            mHourTimeList.add(String.format("%02d", i));
        }

        for (int i = 0; i < 60; i++) {
            mMinTimeList.add(String.format("%02d", i));
        }
    }

    /**
     * Paints each weekday from the bean's flag: a selected day gets white text on the blue oval,
     * an unselected day black text on the white oval. All seven are repainted on every call.
     */
    private void refreshData() {
        int white = ContextCompat.getColor(mContext, R.color.public_white);
        Drawable bgBlue = ContextCompat.getDrawable(mContext, R.drawable.bg_oval_blue);
        int black = ContextCompat.getColor(mContext, R.color.blackTextColor);
        Drawable bgWhite = ContextCompat.getDrawable(mContext, R.drawable.bg_oval_white);

        tv_watch_alarm_monday.setTextColor(mWatchAlarmBean.isMonday() ? white : black);
        tv_watch_alarm_monday.setBackground(mWatchAlarmBean.isMonday() ? bgBlue : bgWhite);
        tv_watch_alarm_tuesday.setTextColor(mWatchAlarmBean.isTuesday() ? white : black);
        tv_watch_alarm_tuesday.setBackground(mWatchAlarmBean.isTuesday() ? bgBlue : bgWhite);
        tv_watch_alarm_wednesday.setTextColor(mWatchAlarmBean.isWednesday() ? white : black);
        tv_watch_alarm_wednesday.setBackground(mWatchAlarmBean.isWednesday() ? bgBlue : bgWhite);
        tv_watch_alarm_thursday.setTextColor(mWatchAlarmBean.isThursday() ? white : black);
        tv_watch_alarm_thursday.setBackground(mWatchAlarmBean.isThursday() ? bgBlue : bgWhite);
        tv_watch_alarm_friday.setTextColor(mWatchAlarmBean.isFriday() ? white : black);
        tv_watch_alarm_friday.setBackground(mWatchAlarmBean.isFriday() ? bgBlue : bgWhite);
        tv_watch_alarm_saturday.setTextColor(mWatchAlarmBean.isSaturday() ? white : black);
        tv_watch_alarm_saturday.setBackground(mWatchAlarmBean.isSaturday() ? bgBlue : bgWhite);
        tv_watch_alarm_sunday.setTextColor(mWatchAlarmBean.isSunday() ? white : black);
        tv_watch_alarm_sunday.setBackground(mWatchAlarmBean.isSunday() ? bgBlue : bgWhite);
    }

    /**
     * Created lazily by showLoading and reused for later shows.
     */
    private LoadingIosDialogFragment mDialogFragment;


    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    /**
     * Any alarm reply, whatever its type, closes the loading dialog and finishes the screen. The
     * result was already set in onClick.
     */
    @Override
    public void onCallbackAlarm(int type, WatchBleAlarmBean watchBleAlarmBean) {
        dismissLoading();
        myFinish();
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    /**
     * Undoes both registrations made in onServiceSuccess.
     */
    @Override
    public void unbindServices() {
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    /**
     * Shows the disconnect hint only when the disconnected address matches this watch's MAC,
     * compared ignoring case.
     */
    @Override
    public void onDisConnected(String mac, int status) {
        if (mZalvoTiaWatchData != null) {
            if (mZalvoTiaWatchData.getMac().equalsIgnoreCase(mac)) {
                HintConnectDisDialog();
            }
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    @Override
    public void onServiceErr() {

    }
}
