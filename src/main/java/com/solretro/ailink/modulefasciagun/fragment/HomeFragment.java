/*
 * Shows a Bluetooth device's live state on a home screen and turns taps into commands for it. In
 * onCreateView it binds the views, loads the saved device and registers a receiver for
 * package-only broadcasts. Incoming status broadcasts pass through setDeviceStatus into
 * setBleStatus, setConnectStatus, refreshBattery and refreshCountdown, which all share the cached
 * fields mBleStatus, mWorkStatus, mCurGear, mSupportGear and mCountdown. Clicks send
 * package-scoped broadcasts (reconnect, set gear) or call MainActivity (work status, countdown),
 * then wait for the next status broadcast to redraw. The receiver stays registered until
 * onDestroy.
 */
package com.solretro.ailink.modulefasciagun.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.solretro.ailink.modulefasciagun.MainActivity;
import com.solretro.ailink.modulefasciagun.R;
import com.solretro.ailink.modulefasciagun.activity.IntroduceActivity;
import com.solretro.ailink.modulefasciagun.config.BleStatusConfig;
import com.solretro.ailink.modulefasciagun.config.WorkStatusConfig;
import com.solretro.ailink.modulefasciagun.util.DialogUtil;
import com.solretro.ailink.modulefasciagun.util.ScreenUtil;
import com.solretro.ailink.modulefasciagun.util.SpFasciaGun;
import com.solretro.ailink.modulefasciagun.view.ScrollTextView;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.GlideShowImgUtil;

/**
 * Each device control first checks the cached state, so a tap made before the first status
 * broadcast arrives either does nothing or acts on the -1 defaults.
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_back;
    private ConstraintLayout cons_device;
    private ConstraintLayout cons_status;
    private ConstraintLayout cons_use_time;
    private ConstraintLayout cons_gear_set;
    private ConstraintLayout cons_countdown;
    private ConstraintLayout cons_introduce;

    private ImageView iv_device;
    private ImageView iv_battery;
    private TextView tv_battery;

    private TextView tv_status_title;
    private TextView tv_status_reconnect;
    private ImageView iv_status_reconnect;

    private TextView tv_use_time;

    private ScrollTextView tv_gear_set;
    private ImageView iv_gear_set_arrow;
    private ImageView iv_gear_set_add;
    private ImageView iv_gear_set_reduce;

    private TextView tv_countdown;
    private Switch sw_countdown;
    private ImageView iv_countdown_arrow;

    private ImageView iv_introduce_arrow;

    /**
     * Id read from SpFasciaGun in onCreateView and used to load mDevice from the database; the
     * device's bind URL supplies the header image.
     */
    private long mDeviceId;
    private Device mDevice;

    private View view_mask_use_time;
    private View view_mask_gear_set;
    private View view_mask_countdown;

    /**
     * Two tap targets on the countdown row: left turns a running countdown off, right sets or
     * changes its time.
     */
    private View view_countdown_right;
    private View view_countdown_left;
    private RotateAnimation mRotateAnimation;

    /**
     * -1 means no value received yet. setBleStatus skips a repeated status, so the first real
     * status always redraws.
     */
    private int mBleStatus = -1;
    private int mWorkStatus = -1;
    /**
     * Current gear and highest allowed gear; the gear buttons do nothing while either is still -1.
     */
    private int mCurGear = -1;
    private int mSupportGear = -1;
    /**
     * Remaining countdown in seconds, where 0 means none is set. refreshCountdown shows it rounded
     * up to whole minutes.
     */
    private int mCountdown = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fascia_fragment_home, container, false);

        iv_back = view.findViewById(R.id.iv_back);
        cons_device = view.findViewById(R.id.cons_device);
        iv_device = view.findViewById(R.id.iv_device);
        iv_battery = view.findViewById(R.id.iv_battery);
        tv_battery = view.findViewById(R.id.tv_battery);

        cons_status = view.findViewById(R.id.cons_status);
        cons_use_time = view.findViewById(R.id.cons_use_time);
        cons_gear_set = view.findViewById(R.id.cons_gear_set);
        cons_countdown = view.findViewById(R.id.cons_countdown);
        cons_introduce = view.findViewById(R.id.cons_introduce);

        tv_status_title = view.findViewById(R.id.tv_status_title);
        tv_status_reconnect = view.findViewById(R.id.tv_status_reconnect);
        iv_status_reconnect = view.findViewById(R.id.iv_work_status);

        tv_use_time = view.findViewById(R.id.tv_use_time);

        tv_gear_set = view.findViewById(R.id.tv_gear_set);
        iv_gear_set_arrow = view.findViewById(R.id.iv_gear_set_arrow);
        iv_gear_set_add = view.findViewById(R.id.iv_gear_set_add);
        iv_gear_set_reduce = view.findViewById(R.id.iv_gear_set_reduce);

        tv_countdown = view.findViewById(R.id.tv_countdown);
        sw_countdown = view.findViewById(R.id.sw_countdown);
        iv_countdown_arrow = view.findViewById(R.id.iv_countdown_arrow);

        iv_introduce_arrow = view.findViewById(R.id.iv_introduce_arrow);

        view_mask_use_time = view.findViewById(R.id.view_mask_use_time);
        view_mask_gear_set = view.findViewById(R.id.view_mask_gear_set);
        view_mask_countdown = view.findViewById(R.id.view_mask_countdown);

        view_countdown_right = view.findViewById(R.id.view_countdown_right);
        view_countdown_left = view.findViewById(R.id.view_countdown_left);

        iv_back.setOnClickListener(this);

        view_mask_use_time.setOnClickListener(this);
        view_mask_gear_set.setOnClickListener(this);
        view_mask_countdown.setOnClickListener(this);

        tv_status_reconnect.setOnClickListener(this);
        iv_status_reconnect.setOnClickListener(this);

        iv_gear_set_add.setOnClickListener(this);
        iv_gear_set_reduce.setOnClickListener(this);
        iv_gear_set_arrow.setOnClickListener(this);

        cons_introduce.setOnClickListener(this);

        view_countdown_right.setOnClickListener(this);
        view_countdown_left.setOnClickListener(this);

        mDeviceId = SpFasciaGun.getDeviceId();
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);

        ScreenUtil.setViewTopMargin(iv_back);

        // Loads the device's bind URL into iv_device, using the bundled device icon as the default
        // image.
        GlideShowImgUtil.showDefaultImg(mContext, R.drawable.fasciagun_home_device_icon2, mDevice.getBindUrl(), iv_device);

        // Posted so it runs after the view is laid out. It starts the gear display at 0, and the 0
        // second argument matches the value setDeviceStatus uses for the first gear reading (later
        // changes use 200).
        tv_gear_set.post(() -> {
            tv_gear_set.scrollNumTo(0, 0);
            tv_gear_set.refresh();
        });

        // Built only once. It turns the status icon a full 360 degrees about its centre every 1000
        // ms, forever and at constant speed; setBleStatus starts it only for CONNECTING.
        if (mRotateAnimation == null) {
            mRotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mRotateAnimation.setDuration(1000);
            mRotateAnimation.setRepeatCount(Animation.INFINITE);
            mRotateAnimation.setInterpolator(new LinearInterpolator());
        }

        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from this app, which is why
        // every intent sent here calls setPackage.
        final IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION_BLE_STATUS");
        filter.addAction("ACTION_DEVICE_STATUS");
        filter.addAction("ACTION_REQUEST_BLE_STATUS");
        mContext.registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        return view;
    }

    /**
     * Undoes the registerReceiver made in onCreateView before the base class tears down.
     */
    @Override
    public void onDestroy() {
        if (mReceiver != null) {
            mContext.unregisterReceiver(mReceiver);
        }
        super.onDestroy();
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any other action, or an intent with no action, is ignored.
            if (intent.getAction() != null) {
                switch (intent.getAction()) {
                    case "ACTION_BLE_STATUS"://蓝牙连接状态
                        // Missing extras read as -1 and are dropped, so a broadcast with no status
                        // cannot reset the screen.
                        int bleStatus = intent.getIntExtra("RESULT_BLE_STATUS", -1);
                        if (bleStatus != -1) {
                            setBleStatus(bleStatus);
                        }
                        break;
                    case "ACTION_DEVICE_STATUS"://设备状态更新
                        // All fields default to -1 when absent, but only workStatus gates the
                        // update; the others are passed on as they are.
                        int workStatus = intent.getIntExtra("RESULT_DEVICE_STATUS_WORK_STATUS", -1);
                        int useTime = intent.getIntExtra("RESULT_DEVICE_STATUS_USE_TIME", -1);
                        int gear = intent.getIntExtra("RESULT_DEVICE_STATUS_CUR_GEAR", -1);
                        int timeStatus = intent.getIntExtra("RESULT_DEVICE_STATUS_TIME_STATUS", -1);
                        int time = intent.getIntExtra("RESULT_DEVICE_STATUS_TIME_SECOND", -1);
                        int pressure = intent.getIntExtra("RESULT_DEVICE_STATUS_PRESSURE", -1);
                        int batteryStatus = intent.getIntExtra("RESULT_DEVICE_STATUS_BATTERY_STATUS", -1);
                        int batteryNum = intent.getIntExtra("RESULT_DEVICE_STATUS_BATTERY_NUM", -1);
                        int supportGearNum = intent.getIntExtra("RESULT_DEVICE_STATUS_SUPPORT_GEAR", -1);
                        if (workStatus != -1) {
                            setDeviceStatus(workStatus, useTime, gear, timeStatus, time, pressure, batteryStatus, batteryNum, supportGearNum);
                        }
                        break;
                    case "ACTION_REQUEST_BLE_STATUS"://回发当前蓝牙连接状态
                        // Replies with the cached status under ACTION_BLE_STATUS. This receiver
                        // also hears that reply, but setBleStatus ignores it because the status is
                        // unchanged, and a -1 status is already filtered above.
                        final Intent homeIntent = new Intent("ACTION_BLE_STATUS");
                        homeIntent.setPackage(mContext.getPackageName());
                        homeIntent.putExtra("RESULT_BLE_STATUS", mBleStatus);
                        mContext.sendBroadcast(homeIntent);
                        break;
                }
            }
        }
    };

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view, so the branch is chosen by view id. The three
        // mask views have no branch, so while a mask is visible its taps do nothing.
        int viewId = v.getId();
        if (viewId == R.id.iv_back) {
            getActivity().finish();
        } else if (viewId == R.id.tv_status_reconnect) {
            // Reconnect is asked for only when the link is in neither connected state (WORKING or
            // STANDBY), so this text cannot disturb a live connection.
            if (mBleStatus != BleStatusConfig.WORKING && mBleStatus != BleStatusConfig.STANDBY) {
                mContext.sendBroadcast(new Intent("ACTION_RECONNECT").setPackage(mContext.getPackageName()));
            }
        } else if (viewId == R.id.iv_work_status) {
            // Toggles work state and keeps the current gear. When switching on, a countdown still
            // held locally is sent again in seconds.
            if (mWorkStatus != -1) {
                if (mWorkStatus == WorkStatusConfig.STATUS_ON) {
                    ((MainActivity) getActivity()).setWorkStatus(WorkStatusConfig.STATUS_OFF, mCurGear);
                } else {
                    ((MainActivity) getActivity()).setWorkStatus(WorkStatusConfig.STATUS_ON, mCurGear);
                    if (mCountdown > 0) {
                        ((MainActivity) getActivity()).setCountdown(1, mCountdown);
                    }
                }
            }
        } else if (viewId == R.id.iv_gear_set_add) {
            // Raises the gear only up to mSupportGear inclusive: with gear 3 of 5 it sends 4, and
            // at 5 it sends nothing. The display changes only when the device reports the new
            // gear.
            if (mCurGear != -1 && mSupportGear != -1) {
                final int gear = mCurGear + 1;
                if (gear <= mSupportGear) {
                    //设置档位
                    final Intent intent = new Intent("ACTION_SET_GEAR");
                    intent.setPackage(mContext.getPackageName());
                    intent.putExtra("RESULT_SET_GEAR", gear);
                    mContext.sendBroadcast(intent);
                }
            }
        } else if (viewId == R.id.iv_gear_set_reduce) {
            if (mCurGear != -1 && mSupportGear != -1) {
                final int gear = mCurGear - 1;
                // Lowest gear is 0: from 1 it sends 0, from 0 nothing.
                if (gear >= 0) {
                    //设置档位
                    final Intent intent = new Intent("ACTION_SET_GEAR");
                    intent.setPackage(mContext.getPackageName());
                    intent.putExtra("RESULT_SET_GEAR", gear);
                    mContext.sendBroadcast(intent);
                }
            }
        } else if (viewId == R.id.iv_gear_set_arrow) {
            if (mCurGear != -1 && mSupportGear != -1) {
                // The picker starts at the current gear and is given the highest gear. The chosen
                // value is broadcast as is, with no range check here.
                DialogUtil.showGearDialog(getActivity(), mCurGear, mSupportGear, new DialogUtil.DialogListener() {
                    @Override
                    public void onInteger(int value) {
                        //设置档位
                        final Intent intent = new Intent("ACTION_SET_GEAR");
                        intent.setPackage(mContext.getPackageName());
                        intent.putExtra("RESULT_SET_GEAR", value);
                        mContext.sendBroadcast(intent);
                    }
                });
            }
        } else if (viewId == R.id.view_countdown_right || viewId == R.id.view_countdown_left) {
            // No countdown yet: the picker opens at 10 minutes, and the chosen minutes are sent as
            // seconds (for example 15 becomes 900).
            if (mCountdown <= 0) {//关闭 -> 开启
                DialogUtil.showCountDownDialog(getActivity(), 10, new DialogUtil.DialogListener() {
                    @Override
                    public void onInteger(int value) {
                        // Taken together these checks send only while the device is working. A
                        // choice made in standby, or before any status has arrived, is dropped.
                        if (mWorkStatus != WorkStatusConfig.STATUS_OFF) {//开启自动关机
                            if (mWorkStatus == WorkStatusConfig.STATUS_ON) {//工作状态
                                ((MainActivity) getActivity()).setCountdown(1, value * 60);
                            }
                        }
                    }
                });
            } else {
                // In standby a leftover countdown is cleared only on screen; no command reaches
                // the device.
                if (mWorkStatus == WorkStatusConfig.STATUS_OFF) {//待机状态, 清除倒计时
                    mCountdown = 0;
                    refreshCountdown();
                } else if (mWorkStatus == WorkStatusConfig.STATUS_ON) {//工作状态

                    // setCountdown(0, 0) asks the device to stop its countdown. The local value
                    // changes when the next status broadcast reports it.
                    if (viewId == R.id.view_countdown_left) {//关闭自动关机
                        ((MainActivity) getActivity()).setCountdown(0, 0);
                    } else {//修改自动关机时间
                        // The picker opens one minute above the whole minutes left: 125 s gives
                        // 125 / 60 + 1 = 3.
                        DialogUtil.showCountDownDialog(getActivity(), mCountdown / 60 + 1, new DialogUtil.DialogListener() {
                            @Override
                            public void onInteger(int value) {
                                // Checked again when the choice comes back, because the device may
                                // have stopped while the dialog was open.
                                if (mWorkStatus == WorkStatusConfig.STATUS_OFF) {
                                    return;
                                }
                                if (mWorkStatus == WorkStatusConfig.STATUS_ON) {//工作状态
                                    ((MainActivity) getActivity()).setCountdown(1, value * 60);
                                }
                            }
                        });
                    }

                }
            }
        } else if (viewId == R.id.cons_introduce) {
            // The introduce row opens IntroduceActivity and sends nothing to the device.
            startActivity(new Intent(mContext, IntroduceActivity.class));
        }
    }

    /**
     * Maps a link or work status onto the status row and the control masks. Broadcasts can arrive
     * while the fragment is detached or its activity is finishing, so it returns early then to
     * avoid touching views or resources.
     */
    private void setBleStatus(int status) {
        if (isDetached() || getActivity() == null || getActivity().isDestroyed() || getActivity().isFinishing()) {
            return;
        }
        // setDeviceStatus calls this on every device report, so repeats are skipped and the
        // spinner is not restarted each time.
        if (status == mBleStatus) {
            return;
        }
        mBleStatus = status;
        switch (status) {
            //蓝牙未开启
            case BleStatusConfig.NO_BLE:
                // Bluetooth off: the text button asks the user to obtain access and the icon is
                // hidden. The location-permission and location-service cases below follow the same
                // pattern.
                tv_status_title.setText(getString(R.string.fascia_status_ble_not_open));
                tv_status_reconnect.setText(getString(R.string.fascia_obtain));
                iv_status_reconnect.clearAnimation();
                tv_status_reconnect.setVisibility(View.VISIBLE);
                iv_status_reconnect.setVisibility(View.INVISIBLE);

                setConnectStatus(false);
                break;
            //缺少定位权限
            case BleStatusConfig.NO_LOCATION_PERMISSION:
                tv_status_title.setText(getString(R.string.fascia_status_no_location_permission));
                tv_status_reconnect.setText(getString(R.string.fascia_obtain));
                iv_status_reconnect.clearAnimation();
                tv_status_reconnect.setVisibility(View.VISIBLE);
                iv_status_reconnect.setVisibility(View.INVISIBLE);

                setConnectStatus(false);
                break;
            //定位服务未开启
            case BleStatusConfig.NO_LOCATION_SERVICE:
                tv_status_title.setText(getString(R.string.fascia_status_no_location_service));
                tv_status_reconnect.setText(getString(R.string.fascia_obtain));
                iv_status_reconnect.clearAnimation();
                tv_status_reconnect.setVisibility(View.VISIBLE);
                iv_status_reconnect.setVisibility(View.INVISIBLE);

                setConnectStatus(false);
                break;
            //正在连接中...
            case BleStatusConfig.CONNECTING:
                tv_status_title.setText(getString(R.string.fascia_status_connecting));
                // CENTER scale keeps the spinner at its own size while it rotates; STANDBY
                // switches back to FIT_XY.
                iv_status_reconnect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fasciagun_home_connecting_icon));
                iv_status_reconnect.startAnimation(mRotateAnimation);
                iv_status_reconnect.setScaleType(ImageView.ScaleType.CENTER);
                tv_status_reconnect.setVisibility(View.INVISIBLE);
                iv_status_reconnect.setVisibility(View.VISIBLE);

                setConnectStatus(false);
                break;
            //连接失败
            case BleStatusConfig.CONNECT_FAIL:
                tv_status_title.setText(getString(R.string.fascia_status_connect_fail));
                // Same layout as the three cases above, but the text button offers to reconnect,
                // and its tap sends ACTION_RECONNECT.
                tv_status_reconnect.setText(getString(R.string.fascia_reconnect));
                iv_status_reconnect.clearAnimation();
                tv_status_reconnect.setVisibility(View.VISIBLE);
                iv_status_reconnect.setVisibility(View.INVISIBLE);

                setConnectStatus(false);
                break;
            //待机状态, 等待中...
            case BleStatusConfig.STANDBY:
                tv_status_title.setText(getString(R.string.fascia_status_standby));
                iv_status_reconnect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fasciagun_home_start_icon));
                iv_status_reconnect.clearAnimation();
                iv_status_reconnect.setScaleType(ImageView.ScaleType.FIT_XY);
                // mWorkStatus must be set before setConnectStatus, which reads it to choose the
                // countdown mask.
                mWorkStatus = WorkStatusConfig.STATUS_OFF;
                tv_status_reconnect.setVisibility(View.INVISIBLE);
                iv_status_reconnect.setVisibility(View.VISIBLE);

                setConnectStatus(true);
                break;
            //工作状态, 运行中...
            case BleStatusConfig.WORKING:
                tv_status_title.setText(getString(R.string.fascia_status_working));
                iv_status_reconnect.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fasciagun_home_stop_icon));
                iv_status_reconnect.clearAnimation();
                // Same ordering reason as in STANDBY: the work state is set first so the countdown
                // row is unmasked.
                mWorkStatus = WorkStatusConfig.STATUS_ON;
                tv_status_reconnect.setVisibility(View.INVISIBLE);
                iv_status_reconnect.setVisibility(View.VISIBLE);

                setConnectStatus(true);
                break;
        }
    }

    /**
     * Visible masks cover the use-time, gear and countdown rows. Connected clears the first two;
     * the countdown row stays covered unless the device is working. Battery views are hidden only
     * on disconnect, because setDeviceStatus decides their visibility while connected.
     */
    private void setConnectStatus(boolean connect) {
        if (connect) {
            view_mask_use_time.setVisibility(View.INVISIBLE);
            view_mask_gear_set.setVisibility(View.INVISIBLE);

            if (mWorkStatus == WorkStatusConfig.STATUS_ON) {
                view_mask_countdown.setVisibility(View.INVISIBLE);
            } else {
                view_mask_countdown.setVisibility(View.VISIBLE);
            }
        } else {
            view_mask_use_time.setVisibility(View.VISIBLE);
            view_mask_gear_set.setVisibility(View.VISIBLE);
            view_mask_countdown.setVisibility(View.VISIBLE);

            iv_battery.setVisibility(View.INVISIBLE);
            tv_battery.setVisibility(View.INVISIBLE);
        }
    }

    private void setDeviceStatus(int workStatus, int useTime, int curGear, int timingType,
                                 int timingSecond, int pressure, int batteryStatus, int batteryNum, int supportGearNum) {
        // Only 1 means working; any other reported value is treated as standby.
        if (workStatus == 1) {
            setBleStatus(BleStatusConfig.WORKING);
        } else {
            setBleStatus(BleStatusConfig.STANDBY);
        }

        // Seconds become hh:mm:ss with two-digit padding. For example, 3725 gives 1 h, 2 min, 5 s
        // and so "01:02:05"; 100 hours or more shows three hour digits.
        final int hour = useTime / 3600;
        final int minute = (useTime % 3600) / 60;
        final int second = useTime % 60;
        final String time = (hour < 10 ? "0" + hour : hour + "") + ":" +
                (minute < 10 ? "0" + minute : minute + "") + ":" +
                (second < 10 ? "0" + second : second + "");
        tv_use_time.setText(time);

        // The first gear reading (mCurGear still -1) moves straight to the value with 0; later
        // changes use 200. An unchanged gear skips the refresh.
        if (curGear != mCurGear) {
            if (mCurGear == -1) {
                tv_gear_set.scrollNumTo(curGear, 0);
            } else {
                tv_gear_set.scrollNumTo(curGear, 200);
            }
            tv_gear_set.refresh();
        }
        mCurGear = curGear;
        mSupportGear = supportGearNum;

        // 255 in either field, or a level of 0, is treated as no reading and hides both battery
        // views.
        if (batteryStatus == 255 || batteryNum == 255 || batteryNum == 0) {
            //无效值
            tv_battery.setVisibility(View.INVISIBLE);
            iv_battery.setVisibility(View.INVISIBLE);
        } else {
            refreshBattery(batteryStatus, batteryNum);
            tv_battery.setVisibility(View.VISIBLE);
            iv_battery.setVisibility(View.VISIBLE);
        }

        // Timing type 1 means a countdown is running with timingSecond seconds left. Any other
        // type clears it.
        if (timingType == 1) {
            mCountdown = timingSecond;
            refreshCountdown();
        } else {
            mCountdown = 0;
            refreshCountdown();
        }
    }

    /**
     * Text and icon are chosen separately. Charging (status 1) wins the text in red, a level of 20
     * or less shows the low-power text in red, and anything else shows the plain percentage. The
     * icon always follows the level alone.
     */
    private void refreshBattery(int batteryStatus, int batteryNum) {
        if (batteryStatus == 1) {
            tv_battery.setText(getString(R.string.fascia_charging));
            tv_battery.setTextColor(ContextCompat.getColor(mContext, R.color.fascia_color_font_red));
        } else if (batteryNum <= 20) {
            String tip = getString(R.string.fascia_low_power);
            // The string resource uses "%@" as its placeholder, so a level of 15 is inserted as
            // "15%".
            if (tip.contains("%@")) {
                tip = tip.replace("%@", batteryNum + "%");
            }
            tv_battery.setText(tip);
            tv_battery.setTextColor(ContextCompat.getColor(mContext, R.color.fascia_color_font_red));
        } else {
            tv_battery.setText(batteryNum + "%");
            tv_battery.setTextColor(ContextCompat.getColor(mContext, R.color.fascia_color_font_3c));
        }

        // Five icon bands of 20 points each: 1–20, 21–40, 41–60, 61–80, and above 80. For example,
        // 45 picks icon3.
        if (batteryNum <= 20) {
            iv_battery.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fasciagun_home_battery_icon1));
        } else if (batteryNum <= 40) {
            iv_battery.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fasciagun_home_battery_icon2));
        } else if (batteryNum <= 60) {
            iv_battery.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fasciagun_home_battery_icon3));
        } else if (batteryNum <= 80) {
            iv_battery.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fasciagun_home_battery_icon4));
        } else {
            iv_battery.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.fasciagun_home_battery_icon5));
        }
    }

    /**
     * Shows the countdown rounded up to whole minutes: 61 s gives (60 / 60) + 1 = 2, 60 s gives 1,
     * and 1 s gives 1. It also sets the switch to match. Zero or less shows the not-set text in
     * grey.
     */
    private void refreshCountdown() {
        if (mCountdown > 0) {
            int minute = (mCountdown - 1) / 60 + 1;
            String tip = getString(R.string.fascia_min);
            if (tip.contains("%@")) {
                tip = tip.replace("%@", minute + "");
            }
            tv_countdown.setText(tip);
            tv_countdown.setTextColor(ContextCompat.getColor(mContext, R.color.fascia_color_theme));
            sw_countdown.setChecked(true);
        } else {
            tv_countdown.setText(getString(R.string.fascia_not_set));
            tv_countdown.setTextColor(ContextCompat.getColor(mContext, R.color.fascia_color_font_9e));
            sw_countdown.setChecked(false);
        }
    }

}
