/*
 * Shows the settings screen for one connected watch and keeps each row in step with the watch and
 * with SPWatch preferences. initView finds the rows and hides every row whose
 * WatchCmdConfig.getSupportFunction flag is false, then initData fills each row's hint from
 * SPWatch. Tapping a row either opens a dialog, whose choice is sent through mZalvoTiaWatchData
 * and saved to SPWatch, or opens a sub-screen, whose RESULT_OK reloads the matching row in
 * onActivityResult. onServiceSuccess obtains mZalvoTiaWatchData and registers for watch replies
 * and disconnects. Each reply reruns initData after 500 ms, and a disconnect of mDeviceMac clears
 * mZalvoTiaWatchData so later choices are no longer sent or saved.
 */
package com.solretro.moduleleapwatch.activity;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.SwitchCompat;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.activity.set.WatchMosquitoRepellentActivity;
import com.solretro.moduleleapwatch.activity.set.WatchNotDisturbSetActivity;
import com.solretro.moduleleapwatch.activity.set.WatchPeopleInfoActivity;
import com.solretro.moduleleapwatch.activity.set.WatchRaiseWristActivity;
import com.solretro.moduleleapwatch.bean.WatchNoDisturbBeanAll;
import com.solretro.moduleleapwatch.bean.WatchRemindBean;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.WatchCmdConfig;
import com.solretro.moduleleapwatch.ble.bean.WatchNoDisturbBean;
import com.solretro.moduleleapwatch.dialog.WatchSelectDataDialogFragment;
import com.solretro.moduleleapwatch.dialog.WatchSetGoalDialogFragment;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.util.ArrayList;
import java.util.List;

public class WatchSettingActivity extends WatchBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnWatchDataCallback {
    /**
     * Request codes for startActivityForResult, matched again in onActivityResult. The no-disturb
     * and mosquito screens both start with DISTURB_REQUEST_CODE, so a RESULT_OK from either one
     * reloads the no-disturb row.
     */
    private static final int REMIND_REQUEST_CODE = 1;
    private static final int DISTURB_REQUEST_CODE = 2;

    /**
     * Read from the "deviceMac" intent extra in initData; onDisConnected compares incoming
     * addresses with it, ignoring case.
     */
    private String mDeviceMac;

    /**
     * Used as the request code for the user-info screen; a RESULT_OK with this code reloads the
     * avatar and also sends the profile to the watch.
     */
    private final int REFRESH_AVATAR = 0X03;
    private static final int REFRESH_SHOW = 0X04;

    private MyTextHintImage ll_watch_set_unit;//单位设置
    private MyTextHintImage ll_watch_set_user_info;//用户信息
    private MyTextHintImage ll_watch_set_goal;//目标步数
    private MyTextHintImage ll_watch_set_shake_remind;//震动提醒次数
    private MyTextHintImage ll_watch_set_back_light;//背光时间设置
    private MyTextHintImage ll_watch_bright_screen;//亮屏设置
    private MyTextHintImage ll_watch_mosquito_repellent;//驱蚊模式设置
    private MyTextHintImage ll_watch_wear;//佩戴方式设置
    private MyTextHintImage ll_watch_set_hour_system;
    private RoundBgTextView img_watch_user_avatar;
    private MyTextHintImage ll_watch_set_disturb;
    /**
     * Index 0 is the metric label and index 1 the imperial one; the index matches mSelectPosition,
     * and SPWatch stores true for index 1.
     */
    private String[] mWatchUnitArray;
    /**
     * Current unit index, 0 or 1, derived in initData from the stored distance-unit flag.
     */
    private int mSelectPosition = 0;
    /**
     * Step goal; a stored value of 0 or less is replaced by 5000 for display and for the dialog,
     * but the replacement is not saved.
     */
    private int mGoal = 5000;
    /**
     * Vibration count; a stored value of 0 or less shows "--" on its row.
     */
    private int mVibrationsNumber = 5;
    /**
     * Backlight time, shown as "N S"; 0 shows the always-bright label in initData.
     */
    private int mCurrentLight = 5;
    /**
     * Backlight options followed by one extra trailing entry that holds the current value; the
     * whole list is saved to SPWatch on each change.
     */
    private List<Integer> mSaveList = new ArrayList<>();
    /**
     * Replaced in initData by the R.array.watch_hour resource; index 1 is stored and sent as true.
     */
    private String[] mHourSystemArray = new String[2];
    private int mHourSystemSelectPosition = 0;
    /**
     * Filled from R.array.watch_wearing_method_array in initData; index 0 corresponds to the
     * stored value true.
     */
    private String[] mWatchWearingMethodArray;
    private int mSelectPositionWearing = 0;
    private LinearLayoutCompat ll_watch_set_goal_parent;
    private LinearLayoutCompat ll_watch_set_unit_parent;
    private LinearLayoutCompat ll_watch_set_shake_remind_parent;
    private LinearLayoutCompat ll_watch_set_back_light_parent;
    private LinearLayoutCompat ll_watch_bright_screen_parent;
    private LinearLayoutCompat ll_watch_mosquito_repellent_parent;
    private LinearLayoutCompat ll_watch_set_hour_system_parent;
    private LinearLayoutCompat ll_watch_wear_parent;
    private LinearLayoutCompat ll_watch_set_disturb_parent;
    private LinearLayoutCompat ll_watch_set_camera_control_parent;
    private LinearLayoutCompat ll_watch_set_anti_lost_parent;
    private SwitchCompat sw_watch_set_anti_lost;

    /**
     * No handler messages are processed here; delayed refreshes go through mHandler.postDelayed in
     * refreshShowUi.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_setting;
    }

    @Override
    protected void initListener() {
        // Needs the row fields already set by initView, since every row and the switch are
        // dereferenced here.
        ll_watch_set_goal.setOnClickListener(this);
        ll_watch_set_unit.setOnClickListener(this);
        ll_watch_set_user_info.setOnClickListener(this);
        ll_watch_set_shake_remind.setOnClickListener(this);
        ll_watch_set_back_light.setOnClickListener(this);
        ll_watch_bright_screen.setOnClickListener(this);
        ll_watch_set_disturb.setOnClickListener(this);
        ll_watch_set_hour_system.setOnClickListener(this);
        ll_watch_mosquito_repellent.setOnClickListener(this);
        ll_watch_wear.setOnClickListener(this);

        // Without a connection the switch still flips on screen but nothing is sent or saved, so
        // the next initData puts it back to the stored state.
        sw_watch_set_anti_lost.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.appSetAntiLost(isChecked);
                SPWatch.getInstance().setAntiLost(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the tapped row's id. Each branch either opens a dialog or starts a
        // sub-screen for result.
        int id = v.getId();
        if (id == R.id.ll_watch_set_goal) {  // 目标步数设置
            // A 0 goal is replaced by 5000 so the dialog never opens at zero.
            if (mGoal == 0) mGoal = 5000;
            // The goal dialog gets the bounds 2000 and 30000 and the increment 1000, plus the step
            // unit label.
            WatchSetGoalDialogFragment.newInstance().setGoal(mGoal)
                    .setScope(2000, 30000, 1000)
                    .setUnitName(getString(R.string.watch_unit_step))
                    .setTitle(getString(R.string.watch_target_steps))
                    .setOnDialogListener(new WatchSetGoalDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(int data) {
                            // With no connection the choice is dropped entirely: the label, the
                            // watch, the preference and mGoal all stay unchanged.
                            if (mZalvoTiaWatchData != null) {
                                ll_watch_set_goal.setTextHint(String.valueOf(data));
                                mZalvoTiaWatchData.appSetStepTarget(data);
                                SPWatch.getInstance().setSportsGoal(data);
                                mGoal = data;

                            }
                        }
                    }).show(getSupportFragmentManager());
        } else if (id == R.id.ll_watch_set_unit) {   // 单位设置
            // The result is set to RESULT_OK as soon as the unit row is tapped, whether or not a
            // unit is then chosen.
            setResult(RESULT_OK);
            WatchSelectDataDialogFragment.newInstance()
                    .setContent(mWatchUnitArray[0], mWatchUnitArray[1])
                    .setContentImage(R.mipmap.zalvotia_watch_monitor_pop_select_icon, R.mipmap.zalvotia_watch_monitor_pop_select_icon2)
                    .setCancelBlank(false)
                    .setBackground(true)
                    .setSelectPosition(mSelectPosition)
                    .setOnDialogListener(new WatchSelectDataDialogFragment.OnDialogListener() {

                        @Override
                        public void onItemListener(int position) {
                            // The index is stored, sent to the watch with appSetMetric and saved
                            // only while connected. Without a connection the label also keeps its
                            // old text.
                            if (mZalvoTiaWatchData != null) {
                                mSelectPosition = position;
                                if (mWatchUnitArray.length > mSelectPosition) {
                                    ll_watch_set_unit.setTextHint(mWatchUnitArray[mSelectPosition]);
                                }
                                mZalvoTiaWatchData.appSetMetric(mSelectPosition);
                                // Index 1 (imperial) is saved as true and index 0 as false, the
                                // same mapping initData reads back.
                                SPWatch.getInstance().setDistanceUnit(mSelectPosition == 1);
                            }
                        }
                    }).show(getSupportFragmentManager());

        } else if (id == R.id.ll_watch_set_user_info) {   // 用户信息设置
            // REFRESH_AVATAR (3) is the request code, so a RESULT_OK from this screen ends in
            // showAvatar(true).
            startActivityForResult(new Intent(mContext, WatchPeopleInfoActivity.class), REFRESH_AVATAR);
        } else if (id == R.id.ll_watch_set_shake_remind) {   // 震动提醒设置
            // A count of exactly 0 opens the dialog at 5. Negative stored counts are left as they
            // are here.
            if (mVibrationsNumber == 0) mVibrationsNumber = 5;
            // The vibration dialog gets the bounds 0 and 10 and the increment 1, with no unit
            // label.
            WatchSetGoalDialogFragment.newInstance().setGoal(mVibrationsNumber)
                    .setScope(0, 10, 1)
                    .setUnitName("")
                    .setTitle(getString(R.string.watch_shake_remind_count))
                    .setOnDialogListener(new WatchSetGoalDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(int data) {
                            if (mZalvoTiaWatchData != null) {
                                ll_watch_set_shake_remind.setTextHint(String.valueOf(data));
                                mZalvoTiaWatchData.appSetShake(data);
                                SPWatch.getInstance().setVibrationsNumber(data);
                                mVibrationsNumber = data;

                            }
                        }
                    }).show(getSupportFragmentManager());

        } else if (id == R.id.ll_watch_set_back_light) {   // 背光时间设置
            // A backlight of 0 (always bright) opens the dialog at 5 instead.
            if (mCurrentLight == 0) mCurrentLight = 5;
            // the last entry holds the current value, not a selectable option
            List<Integer> list = new ArrayList<>(mSaveList);
            // With the default list [5, 6, ..., 30, 5], dropping the trailing current value leaves
            // the 26 options 5 to 30.
            list.remove(list.size() - 1);
            WatchSetGoalDialogFragment.newInstance().setGoal(mCurrentLight).setScope(list).setUnitName("")
                    .setTitle(getString(R.string.watch_bright_set))
                    .setOnDialogListener(new WatchSetGoalDialogFragment.OnDialogListener() {
                        @Override
                        public void onSucceedListener(int data) {
                            if (mZalvoTiaWatchData != null) {

                                // The trailing entry is overwritten rather than appended, so the
                                // list keeps its length. Choosing 10 turns [5..30, 5] into [5..30,
                                // 10], and initData later reads 10 back as the last entry.
                                mCurrentLight = data;
                                mZalvoTiaWatchData.appSetBackLight(mCurrentLight);
                                mSaveList.set(mSaveList.size() - 1, mCurrentLight);
                                SPWatch.getInstance().setWatchBackLight(mSaveList);
                                // The label here always reads "N S"; only initData substitutes the
                                // always-bright text for 0.
                                ll_watch_set_back_light.setTextHint(mCurrentLight + " S");
                            }
                        }
                    }).show(getSupportFragmentManager());


        } else if (id == R.id.ll_watch_bright_screen) {   // 亮屏设置

            // A RESULT_OK from the raise-wrist screen reloads the bright-screen row through
            // initRemindData.
            startActivityForResult(new Intent(mContext, WatchRaiseWristActivity.class), REMIND_REQUEST_CODE);

        } else if (id == R.id.ll_watch_set_disturb) {   // 勿扰模式设置
            // A RESULT_OK reloads the no-disturb row through initDisturbData.
            startActivityForResult(new Intent(mContext, WatchNotDisturbSetActivity.class), DISTURB_REQUEST_CODE);

        } else if (id == R.id.ll_watch_mosquito_repellent) {   // 驱蚊模式设置
            // Shares the no-disturb request code, so its RESULT_OK reruns initDisturbData and does
            // not touch the mosquito row.
            startActivityForResult(new Intent(mContext, WatchMosquitoRepellentActivity.class), DISTURB_REQUEST_CODE);

        } else if (id == R.id.ll_watch_set_hour_system) {   // 时间制设置
            // Two-option picker for the hour system; the chosen index is written back through the
            // listener below.
            WatchSelectDataDialogFragment.newInstance()
                    .setContent(mHourSystemArray[0], mHourSystemArray[1])
                    .setContentImage(R.mipmap.zalvotia_watch_monitor_pop_select_icon, R.mipmap.zalvotia_watch_monitor_pop_select_icon2)
                    .setCancelBlank(false)
                    .setBackground(true)
                    .setSelectPosition(mHourSystemSelectPosition)
                    .setOnDialogListener(new WatchSelectDataDialogFragment.OnDialogListener() {

                        @Override
                        public void onItemListener(int position) {
                            // The label updates even without a device connection. Only the device
                            // command and the preference need mZalvoTiaWatchData.
                            mHourSystemSelectPosition = position;
                            if (mHourSystemArray.length > mHourSystemSelectPosition) {
                                ll_watch_set_hour_system.setTextHint(mHourSystemArray[mHourSystemSelectPosition]);
                            }
                            if (mZalvoTiaWatchData != null) {
                                mZalvoTiaWatchData.appSetHourSystem(mHourSystemSelectPosition == 1);
                                SPWatch.getInstance().setWatchHourSystem(mHourSystemSelectPosition == 1);
                            }
                        }
                    }).show(getSupportFragmentManager());
        } else if (id == R.id.ll_watch_wear) {   // 佩戴方式设置
            // Two-option picker for the wearing hand, using the labels loaded in initData.
            WatchSelectDataDialogFragment.newInstance()
                    .setContent(mWatchWearingMethodArray[0], mWatchWearingMethodArray[1])
                    .setContentImage(R.mipmap.zalvotia_watch_monitor_pop_select_icon, R.mipmap.zalvotia_watch_monitor_pop_select_icon2)
                    .setCancelBlank(false)
                    .setBackground(true)
                    .setSelectPosition(mSelectPositionWearing)
                    .setOnDialogListener(new WatchSelectDataDialogFragment.OnDialogListener() {

                        @Override
                        public void onItemListener(int position) {
                            // The index and the label change even without a connection; only the
                            // device command and the preference wait for mZalvoTiaWatchData.
                            mSelectPositionWearing = position;
                            if (mWatchWearingMethodArray.length > mSelectPositionWearing) {
                                ll_watch_wear.setTextHint(mWatchWearingMethodArray[mSelectPositionWearing]);
                            }
                            if (mZalvoTiaWatchData != null) {
                                // Position 0 (left hand) is sent and stored as true. initData
                                // reads a stored true back as position 0.
                                mZalvoTiaWatchData.appSetWearingMethod(mSelectPositionWearing == 0);
                                SPWatch.getInstance().setWearingMethod(mSelectPositionWearing == 0);
                            }
                        }
                    }).show(getSupportFragmentManager());

        }
    }

    /**
     * Sets the bright-screen row to on or off from the stored reminder of type 3. If no such
     * reminder exists, the row uses a default reminder that is switched off, so it shows off.
     */
    private void initRemindData() {
        List<WatchRemindBean> watchRemindData = SPWatch.getInstance().getWatchRemindData();
        if (watchRemindData == null) {
            watchRemindData = new ArrayList<>();
        }

        WatchRemindBean remindBean = null;
        // The loop does not stop at the first match, so when several type 3 entries exist, the
        // last one decides the label.
        for (WatchRemindBean bean : watchRemindData) {
            if (bean.getType() == 3) {
                remindBean = bean;
            }
        }
        // The fallback is added only to the local list, which is never written back, so SPWatch
        // stays unchanged.
        if (remindBean == null) {
            remindBean = new WatchRemindBean(3, false, 9 * 60, 18 * 60);
            watchRemindData.add(remindBean);
        }
        String string = getString(remindBean.isSwitchStatus() ? R.string.watch_turned_on : R.string.watch_closed);
        ll_watch_bright_screen.setTextHint(string);
    }

    /**
     * Sets the no-disturb row to on or off from the first stored period or the all-day flag. If
     * the stored data is missing or has no periods, it first writes a default period back to
     * SPWatch.
     */
    private void initDisturbData() {
        WatchNoDisturbBeanAll watchNoDisturbBeanAll = SPWatch.getInstance().getWatchNoDisturbData();
        WatchNoDisturbBean selectedNoDisturbBean = null;
        // With nothing stored, it saves a default that is not all-day and holds one closed period
        // from 22:00 to 9:00, so the row shows off.
        if (watchNoDisturbBeanAll == null) {
            watchNoDisturbBeanAll = new WatchNoDisturbBeanAll();
            watchNoDisturbBeanAll.setAllDay(false);

            List<WatchNoDisturbBean> list = new ArrayList<>();
            selectedNoDisturbBean = new WatchNoDisturbBean(false, 22, 0, 9, 0);
            list.add(selectedNoDisturbBean);

            watchNoDisturbBeanAll.setList(list);
            SPWatch.getInstance().setWatchNoDisturbData(watchNoDisturbBeanAll);
        } else {
            List<WatchNoDisturbBean> list = watchNoDisturbBeanAll.getList();
            // Only the first period is examined; later periods never affect the label.
            if (list != null && list.size() > 0) {
                selectedNoDisturbBean = list.get(0);
            }
            // A null or empty list gets the same default closed period appended, and the repaired
            // data is saved so the next read finds a period.
            if (selectedNoDisturbBean == null) {
                if (list == null) {
                    list = new ArrayList<>();
                }
                selectedNoDisturbBean = new WatchNoDisturbBean(false, 22, 0, 9, 0);
                list.add(selectedNoDisturbBean);
                watchNoDisturbBeanAll.setList(list);
                SPWatch.getInstance().setWatchNoDisturbData(watchNoDisturbBeanAll);
            }
        }

        int type = 0;
        // The row shows on if either the first period is open or all-day is set. For example, a
        // closed period with all-day true still shows on.
        if (selectedNoDisturbBean.isOpen() || watchNoDisturbBeanAll.isAllDay()) {
            type = 1;
        }
        String text = getString(type == 1 ? R.string.watch_turned_on : R.string.watch_closed);
        ll_watch_set_disturb.setTextHint(text);
    }

    /**
     * Runs at startup and again 500 ms after each watch reply through refreshShowUi. It re-reads
     * every row from SPWatch, so the values shown come from preferences and not from the reply.
     */
    @Override
    protected void initData() {
        if (mTvTopTitle != null) mTvTopTitle.setText(R.string.watch_setting);
        mDeviceMac = getIntent().getStringExtra("deviceMac");
        // Without a device address the screen closes before any preference is read.
        if (TextUtils.isEmpty(mDeviceMac)) {
            myFinish();
            return;
        }

        // A stored true (imperial) selects index 1; the two labels are built right below.
        mSelectPosition = SPWatch.getInstance().getDistanceUnit() ? 1 : 0;
        mWatchUnitArray = new String[2];
        mWatchUnitArray[0] = getString(R.string.watch_unit_metric) + "(m)";
        mWatchUnitArray[1] = getString(R.string.watch_unit_english) + "(ft)";
        if (mWatchUnitArray.length > mSelectPosition)
            ll_watch_set_unit.setTextHint(mWatchUnitArray[mSelectPosition]);
        mHourSystemSelectPosition = SPWatch.getInstance().getWatchHourSystem() ? 1 : 0;

        // The hour-system labels come from resources, replacing the two-slot array set at field
        // initialisation.
        String[] stringArray = mContext.getResources().getStringArray(R.array.watch_hour);
        mHourSystemArray = stringArray;
        if (mHourSystemArray.length > mHourSystemSelectPosition)
            ll_watch_set_hour_system.setTextHint(mHourSystemArray[mHourSystemSelectPosition]);

        mGoal = SPWatch.getInstance().getSportsGoal();
        // The replacement 5000 is shown and used for the dialog but not written back to SPWatch.
        if (mGoal <= 0) mGoal = 5000;
        ll_watch_set_goal.setTextHint(String.valueOf(mGoal));
        mVibrationsNumber = SPWatch.getInstance().getVibrationsNumber();
        // mVibrationsNumber keeps the stored non-positive value; onClick turns a 0 into 5 when the
        // dialog opens.
        if (mVibrationsNumber <= 0) {
            ll_watch_set_shake_remind.setTextHint("--");
        } else {
            ll_watch_set_shake_remind.setTextHint(String.valueOf(mVibrationsNumber));
        }

        // The stored list replaces the field; when it is empty, the default built below is held in
        // memory and saved only after the first backlight change.
        mSaveList = SPWatch.getInstance().getWatchBackLight();
        if (mSaveList.size() <= 0) {
            mCurrentLight = 5;
            // Adds 5 through 30 (26 values) and then 5 as the current value, giving 27 entries
            // whose last entry is 5.
            for (int i = mCurrentLight; i <= 30; i++) mSaveList.add(i);
            mSaveList.add(mCurrentLight);
        } else {
            // The trailing entry is the current backlight, as the click handler keeps it.
            mCurrentLight = mSaveList.get(mSaveList.size() - 1);
        }

        if (mCurrentLight == 0) {
            ll_watch_set_back_light.setTextHint(getString(R.string.watch_always_bright));
        } else {
            ll_watch_set_back_light.setTextHint(mCurrentLight + " S");
        }

        boolean isOpen = SPWatch.getInstance().getAntiLost();
        // CompoundButton fires the change listener only when the state actually changes. So a
        // refresh with the same stored value sends nothing, but a different value passes through
        // the listener and is sent again while connected.
        sw_watch_set_anti_lost.setChecked(isOpen);

        mWatchWearingMethodArray = mContext.getResources().getStringArray(R.array.watch_wearing_method_array);
        // true maps to position 0 here, the same as the device call and the preference in onClick.
        mSelectPositionWearing = SPWatch.getInstance().getWearingMethod() ? 0 : 1;
        if (mWatchWearingMethodArray.length > mSelectPosition)
            ll_watch_wear.setTextHint(mWatchWearingMethodArray[mSelectPositionWearing]);
        // Passing false refreshes only the avatar and nickname without sending the profile to the
        // watch.
        showAvatar(false);
        initRemindData();
        initDisturbData();

        // The camera-control row is hidden every time, whatever its feature flag.
        ll_watch_set_camera_control_parent.setVisibility(View.GONE);
    }

    /**
     * Loads the main user from the database and shows the avatar and nickname. When isShowSetUser
     * is true and a watch is connected, it also sends sex, age, height in cm and weight in kg to
     * the watch.
     */
    private void showAvatar(boolean isShowSetUser) {
        User user = DBHelper.getInstance().findUserMain();
        if (user != null) {
            if (mZalvoTiaWatchData != null&&isShowSetUser) {
                try {
                    // Height and weight are converted with AllUnitUtils and then cast to int, so
                    // 170.6 cm is sent as 170. Any parse or conversion error is printed, and the
                    // profile is simply not sent.
                    int age = TimeUtils.getAge(user.getBirthday());
                    float height = Float.parseFloat(AllUnitUtils.getHeightToCm(Integer.parseInt(user.getHeightUnit()), user.getHeight(), 2));
                    float weight = Float.parseFloat(AllUnitUtils.getWeightToKg(Integer.parseInt(user.getWeightUnit()), user.getWeight(), 2));
                    mZalvoTiaWatchData.appSetUser(user.getSex(), age, (int) height, (int) weight);
                } catch (Exception  e) {
                    e.printStackTrace();
                }

            }
            // The display part runs with or without a connection, and an avatar failure is only
            // printed, so the nickname below is still set.
            String nickname = user.getNickname();
            String photo = user.getPhoto();
            try {
                AvatarUtils.showAvatar(mContext, img_watch_user_avatar, 60, photo, user.getSex(), TimeUtils.getAge(user.getBirthday()));
            }catch (Exception e){
                e.printStackTrace();
            }
            ll_watch_set_user_info.setTextTitle(nickname);
        }
    }

    /**
     * Binds the rows and shows each parent row only when WatchCmdConfig.getSupportFunction returns
     * true for its index. The user-info row and the avatar have no such check, and the camera
     * parent is looked up here but hidden in initData.
     */
    @Override
    protected void initView() {
        ll_watch_set_camera_control_parent = (LinearLayoutCompat) findViewById(R.id.ll_watch_set_camera_control_parent);
        img_watch_user_avatar = (RoundBgTextView) findViewById(R.id.img_watch_user_avatar);
        ll_watch_set_user_info = (MyTextHintImage) findViewById(R.id.ll_watch_set_user_info);
        ll_watch_set_goal = (MyTextHintImage) findViewById(R.id.ll_watch_set_goal);
        ll_watch_set_goal_parent = (LinearLayoutCompat) findViewById(R.id.ll_watch_set_goal_parent);
        boolean setGoal = WatchCmdConfig.getSupportFunction(0);
        ll_watch_set_goal_parent.setVisibility(setGoal ? View.VISIBLE : View.GONE);
        ll_watch_set_unit = (MyTextHintImage) findViewById(R.id.ll_watch_set_unit);
        ll_watch_set_unit_parent = (LinearLayoutCompat) findViewById(R.id.ll_watch_set_unit_parent);
        boolean setMetric = WatchCmdConfig.getSupportFunction(9);
        ll_watch_set_unit_parent.setVisibility(setMetric ? View.VISIBLE : View.GONE);
        sw_watch_set_anti_lost = (SwitchCompat) findViewById(R.id.sw_watch_set_anti_lost);
        ll_watch_set_anti_lost_parent = (LinearLayoutCompat) findViewById(R.id.ll_watch_set_anti_lost_parent);
        boolean setAntiLost = WatchCmdConfig.getSupportFunction(13);
        ll_watch_set_anti_lost_parent.setVisibility(setAntiLost ? View.VISIBLE : View.GONE);
        ll_watch_set_shake_remind = (MyTextHintImage) findViewById(R.id.ll_watch_set_shake_remind);
        ll_watch_set_shake_remind_parent = (LinearLayoutCompat) findViewById(R.id.ll_watch_set_shake_remind_parent);
        boolean setShake = WatchCmdConfig.getSupportFunction(4);
        ll_watch_set_shake_remind_parent.setVisibility(setShake ? View.VISIBLE : View.GONE);
        ll_watch_set_back_light = (MyTextHintImage) findViewById(R.id.ll_watch_set_back_light);
        ll_watch_set_back_light_parent = (LinearLayoutCompat) findViewById(R.id.ll_watch_set_back_light_parent);
        boolean setBackLight = WatchCmdConfig.getSupportFunction(1);
        ll_watch_set_back_light_parent.setVisibility(setBackLight ? View.VISIBLE : View.GONE);
        ll_watch_bright_screen = (MyTextHintImage) findViewById(R.id.ll_watch_bright_screen);
        ll_watch_bright_screen_parent = (LinearLayoutCompat) findViewById(R.id.ll_watch_bright_screen_parent);
        boolean setlightScreen = WatchCmdConfig.getSupportFunction(5);
        ll_watch_bright_screen_parent.setVisibility(setlightScreen ? View.VISIBLE : View.GONE);
        ll_watch_mosquito_repellent = (MyTextHintImage) findViewById(R.id.ll_watch_mosquito_repellent);
        ll_watch_mosquito_repellent_parent = (LinearLayoutCompat) findViewById(R.id.ll_watch_mosquito_repellent_parent);
        boolean setMosquito = WatchCmdConfig.getSupportFunction(28);
        ll_watch_mosquito_repellent_parent.setVisibility(setMosquito ? View.VISIBLE : View.GONE);
        ll_watch_set_disturb = (MyTextHintImage) findViewById(R.id.ll_watch_set_disturb);
        ll_watch_set_disturb_parent = (LinearLayoutCompat) findViewById(R.id.ll_watch_set_disturb_parent);
        boolean setDisturb = WatchCmdConfig.getSupportFunction(3);
        ll_watch_set_disturb_parent.setVisibility(setDisturb ? View.VISIBLE : View.GONE);
        ll_watch_set_hour_system = (MyTextHintImage) findViewById(R.id.ll_watch_set_hour_system);
        ll_watch_set_hour_system_parent = (LinearLayoutCompat) findViewById(R.id.ll_watch_set_hour_system_parent);
        boolean setWH = WatchCmdConfig.getSupportFunction(6);
        ll_watch_set_hour_system_parent.setVisibility(setWH ? View.VISIBLE : View.GONE);
        ll_watch_wear = (MyTextHintImage) findViewById(R.id.ll_watch_wear);
        ll_watch_wear_parent = (LinearLayoutCompat) findViewById(R.id.ll_watch_wear_parent);
        boolean setWear = WatchCmdConfig.getSupportFunction(15);
        ll_watch_wear_parent.setVisibility(setWear ? View.VISIBLE : View.GONE);

    }

    @Override
    public void onServiceSuccess() {
        // If mBluetoothService is null, no watch object is fetched, but the disconnect listener is
        // still registered below.
        if (mBluetoothService != null) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            // A missing watch object shows the disconnect hint and returns before either listener
            // is registered.
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            // Registers this screen for watch replies; each reply below only schedules
            // refreshShowUi.
            mZalvoTiaWatchData.addOnCallback(this);
        }
        CallbackDisIm.getInstance().addListListener(this);
    }

    @Override
    public void unbindServices() {
        // Removes the disconnect listener added in onServiceSuccess.
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String mac, int status) {
        // Disconnects of other devices are ignored; for this device, clearing mZalvoTiaWatchData
        // makes every dialog listener skip its send and save.
        if (mac.equalsIgnoreCase(mDeviceMac)) {
            mZalvoTiaWatchData = null;
            HintConnectDisDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed sub-screens change nothing; only RESULT_OK reloads a row.
        if (resultCode == RESULT_OK) {
            if (requestCode == REFRESH_AVATAR) {
                showAvatar( true);
            } else if (requestCode == REMIND_REQUEST_CODE) {
                initRemindData();
            } else if (requestCode == DISTURB_REQUEST_CODE) {
                initDisturbData();
            }
        }
    }


    /**
     * Each call queues a full initData 500 ms later, so several replies in a row queue several
     * complete reloads.
     */
    private void refreshShowUi() {
        mHandler.postDelayed(this::initData, 500);
    }

    /**
     * Watch replies ignore their code and payload and only schedule a reload from SPWatch; the
     * same holds for every callback down to onCallbackWeatherUnit.
     */
    @Override
    public void onCallbackDisturb(int code, boolean isOpen, List<WatchNoDisturbBean> list) {
        refreshShowUi();
    }

    @Override
    public void onCallbackWear(int code, boolean isLeftHands) {
        refreshShowUi();
    }

    @Override
    public void onCallbackHandLight(int code, boolean isOpen, int startHour, int startMin, int endHour, int endMin) {
        refreshShowUi();
    }

    @Override
    public void onCallbackStepTarget(int code, int value) {
        refreshShowUi();
    }

    @Override
    public void onCallbackSetAntiLost(int code, int n) {
        refreshShowUi();
    }

    @Override
    public void onCallbackShake(int code, int value) {
        refreshShowUi();
    }

    @Override
    public void onCallbackBackLight(int code, int time, List<Integer> list) {
        refreshShowUi();
    }

    @Override
    public void onCallbackHourSystem(int code, boolean is24H) {
        refreshShowUi();
    }

    @Override
    public void onCallbackWeatherUnit(int code, int unit) {
        refreshShowUi();
    }

    /**
     * Service errors are ignored here, leaving the screen as it is.
     */
    @Override
    public void onServiceErr() {
    }
}
