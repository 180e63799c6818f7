/*
 * Edits up to three daily reminder times for the device whose ID is held in SPBroadCastBodyFat,
 * each shown as an "H:mm" label paired with an on/off switch. initData fills the rows from the
 * stored AlarmData rows and then attaches the switch listeners. Tapping a label opens a time
 * picker, and its result is written back through the same alarm helper. Times are stored as
 * minutes since midnight and converted to and from text by timeTolong and addzero. Every edit
 * re-arms one delayed handler message, and when it fires, or when the fragment pauses, all stored
 * rows for the device are handed to AlarmUtils for scheduling.
 */
package zalvotia.net.modulebroadcastscale.Fragment;

import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.BroadCastThemeManager;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import cn.net.zalvotia.modulebodyfatscale.Util.T;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.solretro.alarmlib.AlarmUtils;
import com.normevik.greendaolib.bean.AlarmData;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBAlarmHelper;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.bodyfatView.SetTimePopupWindow_Body;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows are tied together by number: fragment_clock_N, switch_N and mclockN describe the same
 * reminder in every handler below.
 */
public class AlarmclockFragment extends BaseFragment {
    /**
     * A new picker is built and stored here on each label tap.
     */
    private SetTimePopupWindow_Body setTimePopupWindow_body;
    private TextView fragment_clock_1;
    private TextView fragment_clock_2;
    private TextView fragment_clock_3;
    /**
     * Device whose reminders are read and written; loaded in findView, so it is 0 until the view
     * is created.
     */
    private long deviceid;
    private Switch switch_1, switch_2, switch_3;
    /**
     * Device type copied into each new AlarmData; it stays 0 when no device record matches
     * deviceid.
     */
    private int cid;
    private boolean iswifi_ble = false;
    private String alarmclock1 = "Demo体脂秤1";
    private String alarmclock2 = "Demo体脂秤2";
    private String alarmclock3 = "Demo体脂秤3";
    /**
     * Time last written for each row, in the same text form as the labels. These defaults are
     * replaced in initData for each stored row, and usedByOtherRow and settime compare candidate
     * times against them.
     */
    private String mclock1 = "8:00";
    private String mclock2 = "12:00";
    private String mclock3 = "18:00";
    /**
     * Handler message code for the pending reschedule, not a duration; the delay itself is the
     * 3000 ms passed with each send.
     */
    private int debouncing = 110; //防抖
    private Map<String, String> map = new HashMap<>();


    /**
     * LayoutId is set here because BaseFragment.onCreateView inflates it before any subclass hook
     * runs.
     */
    public AlarmclockFragment(boolean iswifi_ble) {
        LayoutId = R.layout.fragment_bodyfat_broad_reminder;
        this.iswifi_ble = iswifi_ble;
    }

    public AlarmclockFragment() {
        LayoutId = R.layout.fragment_bodyfat_broad_reminder;
    }


    @Override
    protected void findView(View view) {
        // The device ID is read once per view creation, and findView runs from onCreateView, so
        // initData below already sees it.
        deviceid = SPBroadCastBodyFat.getInstance().getDeviceId();
        Device device = DBHelper.getInstance().findDevice(deviceid);
        if (device != null) {
            cid = device.getType();
        }
        fragment_clock_1 = (TextView) view.findViewById(R.id.fragment_clock_1);
        fragment_clock_2 = (TextView) view.findViewById(R.id.fragment_clock_2);
        fragment_clock_3 = (TextView) view.findViewById(R.id.fragment_clock_3);
        switch_1 = (Switch) view.findViewById(R.id.switch1);
        switch_2 = (Switch) view.findViewById(R.id.switch2);
        switch_3 = (Switch) view.findViewById(R.id.switch3);
        // Only the labels get this fragment as click listener; the switches are wired in initData.
        fragment_clock_1.setOnClickListener(this);
        fragment_clock_2.setOnClickListener(this);
        fragment_clock_3.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Maps the first three stored rows, in list order, onto rows 1 to 3, and any further rows
        // are not shown. The switches are checked here before their listeners are attached below,
        // so loading causes no database write and no reschedule.
        List<AlarmData> alarmData = DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(deviceid);
        if (alarmData != null) {
            for (int i = 0; i < alarmData.size(); i++) {
                if (i == 0) {
                    // getTimeHm is minutes since midnight: 450 gives 450 / 60 = 7 and addzero(450
                    // % 60) = "30", so the label reads "7:30". Hours are not padded.
                    fragment_clock_1.setText(alarmData.get(i).getTimeHm() / 60 + ":" + addzero(alarmData.get(i).getTimeHm() % 60));
                    switch_1.setChecked(true);
                    mclock1 = fragment_clock_1.getText().toString().trim();
                } else if (i == 1) {
                    fragment_clock_2.setText(alarmData.get(i).getTimeHm() / 60 + ":" + addzero(alarmData.get(i).getTimeHm() % 60));
                    switch_2.setChecked(true);
                    mclock2 = fragment_clock_2.getText().toString().trim();
                } else if (i == 2) {
                    fragment_clock_3.setText(alarmData.get(i).getTimeHm() / 60 + ":" + addzero(alarmData.get(i).getTimeHm() % 60));
                    switch_3.setChecked(true);
                    mclock3 = fragment_clock_3.getText().toString().trim();
                }
            }
        }

        // Turning a switch on is refused when another enabled row holds its time. Otherwise it
        // first asks to be exempted from battery optimization, then writes the row's current
        // time. The old time in mclock1 is passed as the second argument to addBabyData, unless
        // another enabled row holds it. Turning it off deletes by the time shown in the label,
        // unless another enabled row holds that time. Either way, rescheduling is pushed to 3
        // seconds after the last change.
        switch_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (usedByOtherRow(fragment_clock_1.getText().toString().trim(), switch_1)) {
                        T.showShort(getContext(), getContext().getResources().getString(R.string.broad_body_fat_scale_alarmclock_tip));
                        // Unchecking re-enters this listener with isChecked false. That pass finds
                        // the label time held by another row, so nothing is deleted, but it still
                        // re-arms the reschedule message.
                        buttonView.setChecked(false);
                        return;
                    }
                    if (getActivity() != null) {
                        ignoreBatteryOptimization(getActivity());
                    }
                    AlarmData alarmData = new AlarmData();
                    alarmData.setDeviceId(deviceid);
                    alarmData.setCid(cid);
                    alarmData.setTimeHm(timeTolong(fragment_clock_1.getText().toString().trim(), "HH:mm"));
                    DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, usedByOtherRow(mclock1, switch_1) ? alarmData.getTimeHm() : timeTolong(mclock1, "HH:mm"));
                    mclock1 = fragment_clock_1.getText().toString().trim();
                } else if (!usedByOtherRow(fragment_clock_1.getText().toString().trim(), switch_1)) {
                    // The label's minutes are passed to identify the entry, e.g. a label of
                    // "18:05" passes 1085.
                    DBHelper.getInstance().getsDBAlarmHelper().delAlarmData(SPBroadCastBodyFat.getInstance().getDeviceId(), timeTolong(fragment_clock_1.getText().toString().trim(), "HH:mm"));
                }
                mHandler.removeMessages(debouncing);
                mHandler.sendEmptyMessageDelayed(debouncing, 3000);
            }
        });

        switch_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (usedByOtherRow(fragment_clock_2.getText().toString().trim(), switch_2)) {
                        T.showShort(getContext(), getContext().getResources().getString(R.string.broad_body_fat_scale_alarmclock_tip));
                        buttonView.setChecked(false);
                        return;
                    }
                    if (getActivity() != null) {
                        ignoreBatteryOptimization(getActivity());
                    }
                    AlarmData alarmData = new AlarmData();
                    alarmData.setDeviceId(deviceid);
                    alarmData.setCid(cid);
                    alarmData.setTimeHm(timeTolong(fragment_clock_2.getText().toString().trim(), "HH:mm"));
                    DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, usedByOtherRow(mclock2, switch_2) ? alarmData.getTimeHm() : timeTolong(mclock2, "HH:mm"));
                    mclock2 = fragment_clock_2.getText().toString().trim();
                } else if (!usedByOtherRow(fragment_clock_2.getText().toString().trim(), switch_2)) {
                    DBHelper.getInstance().getsDBAlarmHelper().delAlarmData(SPBroadCastBodyFat.getInstance().getDeviceId(), timeTolong(fragment_clock_2.getText().toString().trim(), "HH:mm"));

                }
                mHandler.removeMessages(debouncing);
                mHandler.sendEmptyMessageDelayed(debouncing, 3000);
            }
        });

        switch_3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (usedByOtherRow(fragment_clock_3.getText().toString().trim(), switch_3)) {
                        T.showShort(getContext(), getContext().getResources().getString(R.string.broad_body_fat_scale_alarmclock_tip));
                        buttonView.setChecked(false);
                        return;
                    }
                    if (getActivity() != null) {
                        ignoreBatteryOptimization(getActivity());
                    }
                    AlarmData alarmData = new AlarmData();
                    alarmData.setDeviceId(deviceid);
                    alarmData.setCid(cid);
                    alarmData.setTimeHm(timeTolong(fragment_clock_3.getText().toString().trim(), "HH:mm"));
                    DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, usedByOtherRow(mclock3, switch_3) ? alarmData.getTimeHm() : timeTolong(mclock3, "HH:mm"));
                    mclock3 = fragment_clock_3.getText().toString().trim();
                } else if (!usedByOtherRow(fragment_clock_3.getText().toString().trim(), switch_3)) {
                    DBHelper.getInstance().getsDBAlarmHelper().delAlarmData(SPBroadCastBodyFat.getInstance().getDeviceId(), timeTolong(fragment_clock_3.getText().toString().trim(), "HH:mm"));

                }
                mHandler.removeMessages(debouncing);
                mHandler.sendEmptyMessageDelayed(debouncing, 3000);
            }
        });
    }

    @Override
    protected void OnclickEvent(int i) {

    }

    @Override
    public void chageTheme(int themeId) {

    }

    @Override
    public void onClick(View v) {
        // Overrides BaseFragment.onClick, so OnclickEvent is not reached from here; each
        // registered label opens the time picker.
        settime(v);
    }

    //按数据库中的提醒设置闹钟
    private void setAlarmclock() {
        // Reads every stored row for the fragment's device and passes the full list to AlarmUtils
        // together with the device ID from SPBroadCastBodyFat.
        List<AlarmData> alarmData = DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(deviceid);
        AlarmUtils.getInstance(getContext()).startAlarm(alarmData, SPBroadCastBodyFat.getInstance().getDeviceId());
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Only the debounce code triggers scheduling; other message codes are ignored.
        if (msg.what == debouncing) {
            setAlarmclock();
        }
    }

    private void settime(final View v) {
        TextView textview = (TextView) v;
        // The picker opens on the tapped label's current text, and onChanged receives the chosen
        // time in the same text form.
        setTimePopupWindow_body = new SetTimePopupWindow_Body(getContext(), new SetTimePopupWindow_Body.OnChangeListener() {
            @Override
            public void onChanged(String time) {
                // A time equal to any row's last-written time is refused, whether that row is on
                // or off and including the tapped row itself. The tapped label is then put back to
                // its own last-written time.
                if (time.equals(mclock1) || time.equals(mclock2) || time.equals(mclock3)) {
                    T.showShort(getContext(), getContext().getResources().getString(R.string.broad_body_fat_scale_alarmclock_tip));
                    if (v.getId() == R.id.fragment_clock_1) {
                        fragment_clock_1.setText(mclock1);
                    } else if (v.getId() == R.id.fragment_clock_2) {
                        fragment_clock_2.setText(mclock2);
                    } else {
                        fragment_clock_3.setText(mclock3);
                    }

                    return;
                }
                // Removing first restarts the 3-second window: changes at 0 s and 2 s lead to a
                // single reschedule at 5 s.
                mHandler.removeMessages(debouncing);
                mHandler.sendEmptyMessageDelayed(debouncing, 3000);
                if (v.getId() == R.id.fragment_clock_1) {
                    // With the switch on, the new time is written here directly, passing the
                    // previous minutes from mclock1, and then mclock1 advances.
                    if (switch_1.isChecked()) {
                        if (!time.equals(mclock1)) {
                            fragment_clock_1.setText(time);
                            AlarmData alarmData = new AlarmData();
                            alarmData.setDeviceId(deviceid);
                            alarmData.setCid(cid);
                            alarmData.setTimeHm(timeTolong(time, "HH:mm"));
                            DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, timeTolong(mclock1, "HH:mm"));
                            mclock1 = time;

                        }
                    } else {
                        // With the switch off, only the label changes here; switching it on runs
                        // the switch listener, which writes this label's time and re-arms the
                        // reschedule.
                        fragment_clock_1.setText(time);
                        switch_1.setChecked(true);
                    }
                } else if (v.getId() == R.id.fragment_clock_2) {
                    if (switch_2.isChecked()) {
                        if (!time.equals(mclock2)) {
                            fragment_clock_2.setText(time);
                            AlarmData alarmData = new AlarmData();
                            alarmData.setDeviceId(deviceid);
                            alarmData.setCid(cid);
                            alarmData.setTimeHm(timeTolong(time, "HH:mm"));
                            DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, timeTolong(mclock2, "HH:mm"));
                            mclock2 = time;
                        }
                    } else {
                        fragment_clock_2.setText(time);
                        switch_2.setChecked(true);
                    }
                } else {
                    if (switch_3.isChecked()) {
                        if (!time.equals(mclock3)) {
                            fragment_clock_3.setText(time);
                            AlarmData alarmData = new AlarmData();
                            alarmData.setDeviceId(deviceid);
                            alarmData.setCid(cid);
                            alarmData.setTimeHm(timeTolong(time, "HH:mm"));
                            DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, timeTolong(mclock3, "HH:mm"));
                            mclock3 = time;
                        }
                    } else {
                        fragment_clock_3.setText(time);
                        switch_3.setChecked(true);
                    }
                }
            }
        }, textview.getText().toString().trim(), "", BroadCastThemeManager.getInstance().getThemeColorResId(getContext()));
        // fragment_clock_3 is the anchor for every row; showAtLocation uses the anchor only for
        // its window token, and the popup is placed by gravity.
        showPopup(fragment_clock_3, setTimePopupWindow_body, Gravity.CENTER);
    }

    /**
     * Converts "H:mm" or "HH:mm" to minutes since midnight by splitting on the colon: "18:05"
     * gives 5 + 60 * 18 = 1085. Text without a colon or with non-digit parts throws.
     */
    private long timeTolong(String time, String format) {
        String[] split = time.split(":");
        long h = Long.parseLong(split[0]);
        long m = Long.parseLong(split[1]);
        return m + 60 * h;
    }

    private String addzero(long num) {
        // Pads 0 to 9 to two digits, e.g. 5 becomes "05", so minutes always show two places.
        if (num < 10) {
            return "0" + num;
        } else {
            return num + "";
        }
    }

    /**
     * True when a row other than own is switched on and its last-written time equals time. It
     * compares against the mclock values, not the label text, and a switched-off row never blocks.
     */
    private boolean usedByOtherRow(String time, Switch own) {
        return (own != switch_1 && switch_1.isChecked() && time.equals(mclock1))
                || (own != switch_2 && switch_2.isChecked() && time.equals(mclock2))
                || (own != switch_3 && switch_3.isChecked() && time.equals(mclock3));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops any pending delayed send and posts the message for immediate handling, so edits
        // made within the last 3 seconds are scheduled on leaving instead of waiting for the
        // timer.
        mHandler.removeMessages(debouncing);
        mHandler.sendEmptyMessage(debouncing);
    }

    //取消电池优化
    private void ignoreBatteryOptimization(Activity activity) {
        // The exemption query and request exist only from API 23 (M); on older versions nothing is
        // done.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Any exception, such as no activity handling the request intent, is swallowed so the
            // switch change continues.
            try {
                PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
                //  判断当前APP是否有加入电池优化的白名单，如果没有，弹出加入电池优化的白名单的设置对话框。
                if (!hasIgnored) {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    // The settings dialog is started asynchronously, so the switch handler carries
                    // on and writes the alarm without waiting for the user's answer.
                    startActivity(intent);
                }
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }
}
