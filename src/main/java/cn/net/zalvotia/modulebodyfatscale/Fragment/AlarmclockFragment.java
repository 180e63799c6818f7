/*
 * Lets the user keep up to three daily reminder times for the current scale device. Each time is
 * shown as an "H:mm" label with an on/off switch. Stored AlarmData rows, keyed by device id and
 * minutes since midnight, fill the slots on load. Switching a slot on or picking a new time writes
 * a row, and switching it off deletes one; each slot's last committed text lives in mclock1 to
 * mclock3, which both the duplicate-time checks and the row lookups rely on. Every change restarts
 * a 3-second delay on message 110, after which the device's full row list goes to AlarmUtils to be
 * scheduled; pausing sends that message at once.
 */
package cn.net.zalvotia.modulebodyfatscale.Fragment;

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

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import cn.net.zalvotia.modulebodyfatscale.Util.ThemeManager;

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
 * @Description: 闹钟界面
 */

public class AlarmclockFragment extends BaseFragment {

    /**
     * Labels show each slot's time; tapping one opens the time picker.
     */
    private TextView fragment_clock_1;
    private TextView fragment_clock_2;
    private TextView fragment_clock_3;
    /**
     * A switched-on slot counts as active; usedByOtherRow only looks at active slots.
     */
    private Switch switch_1;
    private Switch switch_2;
    private Switch switch_3;
    private SetTimePopupWindow_Body setTimePopupWindow_body;
    /**
     * Id read from SPbodyfat in findView; every row written or read here carries it.
     */
    private long deviceid;
    /**
     * Device type copied into each AlarmData; it stays 0 when the id has no stored Device.
     */
    private int cid;
    private boolean iswifi_ble = false;
    private String alarmclock1 = "Fitmark体脂秤1";
    private String alarmclock2 = "Fitmark体脂秤2";
    private String alarmclock3 = "Fitmark体脂秤3";
    /**
     * Last committed time per slot, in the same "H:mm" form as the labels. These defaults apply to
     * any slot no stored row filled, and they still take part in the duplicate checks.
     */
    private String mclock1 = "8:00";
    private String mclock2 = "12:00";
    private String mclock3 = "18:00";
    /**
     * Message code for the delayed rescheduling, not a duration; the delay is the 3000 ms sent
     * with it.
     */
    private int debouncing = 110;
    private Map<String, String> map = new HashMap();

    public AlarmclockFragment() {
        // BaseFragment.onCreateView inflates LayoutId, so every constructor has to set it.
        this.LayoutId = R.layout.fragment_reminder;
    }

    public AlarmclockFragment(boolean iswifi_ble) {
        this.LayoutId = R.layout.fragment_reminder;
        this.iswifi_ble = iswifi_ble;
    }

    @Override
    protected void findView(View view) {
        // Runs from onCreateView, before initData, so deviceid and cid are ready when the stored
        // rows are loaded.
        deviceid = SPbodyfat.
                getInstance().getDeviceId();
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
        // Only the labels get click listeners, and onClick sends them to the time picker.
        fragment_clock_1.setOnClickListener(this);
        fragment_clock_2.setOnClickListener(this);
        fragment_clock_3.setOnClickListener(this);


    }

    @Override
    protected void OnclickEvent(int viewId) {

    }

    @Override
    protected void initData() {
        // The first three rows in the order the helper returns them go to slots 1 to 3; any
        // further rows are not shown.
        List<AlarmData> list = DBHelper.getInstance().getsDBAlarmHelper().getAlarmData(deviceid);

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    // timeHm is minutes since midnight: 485 gives 485 / 60 = 8 and addzero(485 %
                    // 60) = "05", so "8:05". The hour is not padded, matching the form timeTolong
                    // parses back.
                    fragment_clock_1.setText((list.get(i).getTimeHm() / 60 + ":" + addzero(list.get(i).getTimeHm() % 60)));
                    // Switches are set here before the change listeners are attached below, so
                    // loading writes no rows and starts no reschedule.
                    switch_1.setChecked(true);
                    // Read back from the label so mclock1 holds exactly the text later comparisons
                    // will see.
                    mclock1 = fragment_clock_1.getText().toString().trim();
                } else if (i == 1) {
                    fragment_clock_2.setText((list.get(i).getTimeHm() / 60 + ":" + addzero(list.get(i).getTimeHm() % 60)));
                    switch_2.setChecked(true);
                    mclock2 = fragment_clock_2.getText().toString().trim();
                } else if (i == 2) {
                    fragment_clock_3.setText((list.get(i).getTimeHm() / 60 + ":" + addzero(list.get(i).getTimeHm() % 60)));
                    switch_3.setChecked(true);
                    mclock3 = fragment_clock_3.getText().toString().trim();
                }
            }

        }

        // Each of the three listeners repeats these steps for its own label, switch and mclock
        // field.
        switch_1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Refuses a time another active slot holds, e.g. slot 2 on at 12:00 while this
                    // label shows 12:00. Flipping the switch back re-enters this listener with
                    // isChecked false, where the same check stops any delete.
                    if (usedByOtherRow(fragment_clock_1.getText().toString().trim(), switch_1)) {
                        T.showShort(getContext(), getContext().getResources().getString(R.string.body_fat_scale_alarmclock_tip));
                        buttonView.setChecked(false);
                        return;
                    }
                    if (getActivity() != null) {
                        // Asks the system to exempt the app from battery optimisation before the
                        // alarm is stored; skipped while no activity is attached.
                        ignoreBatteryOptimization(getActivity());
                    }
                    AlarmData alarmData = new AlarmData();
                    alarmData.setDeviceId(deviceid);
                    alarmData.setCid(cid);
                    // The label becomes minutes, e.g. "18:00" gives 18 * 60 + 0 = 1080.
                    alarmData.setTimeHm(timeTolong(fragment_clock_1.getText().toString().trim(), "HH:mm"));
                    // The second argument is the slot's previous time, so the stored row is looked
                    // up by its old minutes and not by the new ones, unless another enabled slot
                    // holds them.
                    DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, usedByOtherRow(mclock1, switch_1) ? alarmData.getTimeHm() : timeTolong(mclock1, "HH:mm"));

                    // Committed only after the write, because the write used the previous mclock1
                    // as its lookup key.
                    mclock1 = fragment_clock_1.getText().toString().trim();
                } else if (!usedByOtherRow(fragment_clock_1.getText().toString().trim(), switch_1)) {
                    // The row is removed by the time currently shown, which matches the stored row
                    // only while the label and mclock1 agree. It is kept while another enabled slot
                    // holds that time; turning a slot on at such a time is refused above.
                    DBHelper.getInstance().getsDBAlarmHelper().delAlarmData(SPbodyfat.
                            getInstance().getDeviceId(), timeTolong(fragment_clock_1.getText().toString().trim(), "HH:mm"));

                }
                // Cancels any pending reschedule and starts the 3-second wait again, so a burst of
                // toggles ends in one AlarmUtils call.
                mHandler.removeMessages(debouncing);
                mHandler.sendEmptyMessageDelayed(debouncing, 3000);
            }
        });
        switch_2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (usedByOtherRow(fragment_clock_2.getText().toString().trim(), switch_2)) {
                        T.showShort(getContext(), getContext().getResources().getString(R.string.body_fat_scale_alarmclock_tip));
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
                    DBHelper.getInstance().getsDBAlarmHelper().delAlarmData(SPbodyfat.
                            getInstance().getDeviceId(), timeTolong(fragment_clock_2.getText().toString().trim(), "HH:mm"));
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
                        T.showShort(getContext(), getContext().getResources().getString(R.string.body_fat_scale_alarmclock_tip));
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
                    DBHelper.getInstance().getsDBAlarmHelper().delAlarmData(SPbodyfat.
                            getInstance().getDeviceId(), timeTolong(fragment_clock_3.getText().toString().trim(), "HH:mm"));
                }
                mHandler.removeMessages(debouncing);
                mHandler.sendEmptyMessageDelayed(debouncing, 3000);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Overrides BaseFragment.onClick, so label taps go straight to the picker and OnclickEvent
        // is not reached from here.
        settime(v);
    }

    private void setAlarmclock() {


        // Reads the device's rows fresh each time, so the schedule covers every write made since
        // the last call.
        AlarmUtils.getInstance(getContext()).startAlarm(DBHelper.getInstance().
                getsDBAlarmHelper().getAlarmData(deviceid), SPbodyfat.getInstance().getDeviceId());
    }


    @Override
    protected void uiHandlerMessage(Message message) {
        // Only the reschedule message is acted on; other what values are ignored.
        if (message.what == debouncing) {
            setAlarmclock();
        }

    }

    private void settime(final View v) {
        TextView textView = (TextView) v;
        // The picker opens on the tapped label's current text. onChanged passes its text to
        // timeTolong, so that text must be two colon-separated integers.
        setTimePopupWindow_body = new SetTimePopupWindow_Body(getContext(),new SetTimePopupWindow_Body.OnChangeListener(){

            @Override
            public void onChanged(String text) {
                // A time equal to any slot's committed value is refused, including the tapped
                // slot's own and a switched-off slot's; the tapped label is reset to its committed
                // text.
                if (text.equals(mclock1) || text.equals(mclock2) || text.equals(mclock3)) {
                    T.showShort(getContext(), getContext().getResources().getString(R.string.body_fat_scale_alarmclock_tip));
                    if (v.getId()==R.id.fragment_clock_1){
                        fragment_clock_1.setText(mclock1);
                    }else if (v.getId()==R.id.fragment_clock_2){
                        fragment_clock_2.setText(mclock2);
                    }else {
                        fragment_clock_3.setText(mclock3);
                    }
                } else {
                    // Restarts the delay even when the switch is off; in that case
                    // setChecked(true) below restarts it again through the listener.
                    mHandler.removeMessages(debouncing);
                    mHandler.sendEmptyMessageDelayed(debouncing, 3000);
                    if (v.getId() == R.id.fragment_clock_1) {
                        // An active slot rewrites its row, looked up by the old minutes in
                        // mclock1, and then commits the new text.
                        if (switch_1.isChecked()) {
                            if (!text.equals(mclock1)) {
                                fragment_clock_1.setText(text);
                                AlarmData alarmData = new AlarmData();
                                alarmData.setDeviceId(deviceid);
                                alarmData.setCid(cid);
                                alarmData.setTimeHm(timeTolong(text, "HH:mm"));
                                DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, timeTolong(mclock1, "HH:mm"));
                                mclock1 = text;
                            } else {
                                return;
                            }
                        } else {
                            // A switched-off slot only gets the new label here; setChecked(true)
                            // fires switch_1's listener, which runs the duplicate check, writes
                            // the row and commits mclock1.
                            fragment_clock_1.setText(text);
                            switch_1.setChecked(true);
                        }
                    } else if (v.getId() == R.id.fragment_clock_2) {
                        if (switch_2.isChecked()) {
                            if (!text.equals(mclock2)) {
                                fragment_clock_2.setText(text);
                                AlarmData alarmData = new AlarmData();
                                alarmData.setDeviceId(deviceid);
                                alarmData.setCid(cid);
                                alarmData.setTimeHm(timeTolong(text, "HH:mm"));
                                DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, timeTolong(mclock2, "HH:mm"));
                                mclock2 = text;
                            } else {
                                return;
                            }
                        } else {
                            fragment_clock_2.setText(text);
                            switch_2.setChecked(true);
                        }
                    } else {
                        if (switch_3.isChecked()) {
                            if (!text.equals(mclock3)) {
                                fragment_clock_3.setText(text);
                                AlarmData alarmData = new AlarmData();
                                alarmData.setDeviceId(deviceid);
                                alarmData.setCid(cid);
                                alarmData.setTimeHm(timeTolong(text, "HH:mm"));
                                DBHelper.getInstance().getsDBAlarmHelper().addBabyData(alarmData, timeTolong(mclock3, "HH:mm"));
                                mclock3 = text;
                            } else {
                                return;
                            }
                        } else {
                            fragment_clock_3.setText(text);
                            switch_3.setChecked(true);
                        }
                    }
                }
            }},textView.getText().toString().trim(),"",ThemeManager.getInstance().getThemeColorResId(getContext()));
            // The popup is centred on the window; fragment_clock_3 only supplies the window it
            // attaches to, whichever label was tapped.
            showPopup(fragment_clock_3, setTimePopupWindow_body, Gravity.CENTER);
    }

    /**
     * The format argument is not read; the text is split on ":" and taken as hours and minutes,
     * e.g. "12:30" gives 750. Text with no colon or with non-digits throws.
     */
    private long timeTolong(String s, String format) {
        String ss[] = s.split(":");
        return (Long.parseLong(ss[0]) * 60) + Long.parseLong(ss[1]);
    }

    /**
     * Pads values below 10 with one zero, so minute 7 shows as "07"; 10 to 59 are returned
     * unchanged.
     */
    private String addzero(long i) {
        if (i < 10) {
            return "0" + i;
        } else {
            return i + "";
        }
    }

    /**
     * True when some slot other than own is switched on and its committed mclock text equals time.
     * The own check means a slot never clashes with itself.
     */
    private boolean usedByOtherRow(String time, Switch own) {
        return (own != switch_1 && switch_1.isChecked() && time.equals(mclock1))
                || (own != switch_2 && switch_2.isChecked() && time.equals(mclock2))
                || (own != switch_3 && switch_3.isChecked() && time.equals(mclock3));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the pending reschedule now instead of waiting out the 3 seconds.
        mHandler.removeMessages(debouncing);
        mHandler.sendEmptyMessage(debouncing);
    }

    @Override
    public void chageTheme(int theme) {
    }

    private void ignoreBatteryOptimization(Activity activity) {
        // The exemption check and request exist only from API 23; older versions skip them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                PowerManager powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
                boolean hasIgnored = powerManager.isIgnoringBatteryOptimizations(activity.getPackageName());
                // Opens the system prompt only when the app is not yet exempt. Any exception, such
                // as no activity to handle the intent, is swallowed so the toggle carries on.
                if (!hasIgnored) {
                    Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    startActivity(intent);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的意图
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
