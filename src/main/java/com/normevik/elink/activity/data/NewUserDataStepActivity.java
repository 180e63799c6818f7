/*
 * Shows a user's daily step history as a scrollable chart, with steps, distance, calories and
 * progress toward a step goal for the centered day. initData reads the intent extras, loads the
 * daily records and, for the signed-in user's own data, merges today's live totals from the watch
 * into the last record or adds a new record for today. Scrolling and goal changes both go through
 * refreshData, which remembers the selected index in mIndex. The goal is stored in SP and edited
 * through SetGoalDialogFragment.
 */
package com.normevik.elink.activity.data;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.data.Dialog.SetGoalDialogFragment;
import com.normevik.elink.utils.ScreenUtil;
import com.normevik.elink.utils.UserDataSportUtil;
import com.normevik.elink.views.NewUserDataStepLineView;
import com.normevik.elink.views.NewUserDataStepTargetView;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class NewUserDataStepActivity extends AppBaseActivity {
    private ImageView iv_back;
    private TextView tv_date;
    private TextView tv_step;
    private TextView tv_target;
    private TextView tv_eva;
    private TextView tv_distance;
    private TextView tv_distance_value;
    private TextView tv_cal;
    private TextView tv_cal_value;
    private NewUserDataStepTargetView view_target;
    private NewUserDataStepLineView view_data;
    private TextView tv_data_step;

    /**
     * The last index shown, kept so that a goal change redraws the same day instead of jumping
     * back to the first.
     */
    private int mIndex = 0;

    private List<WatchRecord> mList;
    /**
     * True when the record owner is not the signed-in app user; today's live watch totals are then
     * left at zero.
     */
    private boolean mIsFriend;
    private String mUserName;
    private long mAppUserId;
    private long mSubUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_user_data_step;
    }

    @Override
    protected void initListener() {
        view_data.setOnScrollListener(new NewUserDataStepLineView.OnScrollListener() {
            @Override
            public void onScrollCenter(int index) {
                refreshData(index);
            }
        });

        iv_back.setOnClickListener(v -> finish());
        // 点目标设置步数目标
        tv_target.setOnClickListener(v -> SetGoalDialogFragment.newInstance()
                .setGoal(SP.getInstance().getSportsGoal())
                .setOnDialogListener(new SetGoalDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(int goal) {
                        // The new goal is saved before the redraw, because refreshData reads the
                        // target from SP.
                        SP.getInstance().setSportsGoal(goal);
                        refreshData(mIndex);
                    }
                }).show(getSupportFragmentManager()));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mAppUserId = intent.getLongExtra("appUserId", -1);
        mSubUserId = intent.getLongExtra("subUserId", -1);
        mUserName = intent.getStringExtra("subUserName");
        // Without a valid app user id there is no record to load, so the screen closes at once.
        if (mAppUserId == -1) {
            finish();
            return;
        }
        mIsFriend = mAppUserId != SP.getInstance().getAppUserId();

        mList = new ArrayList<>();
        List<WatchRecord> allList = UserDataHelper.getInstance().getWatchRecordByDayAll(mAppUserId, mSubUserId);
        mList.addAll(allList);

        long currentTime = System.currentTimeMillis();
        long steps = 0;
        long distance = 0, cal = 0;
        // Today's steps, distance and calories are read from the watch's stored data only for the
        // user's own records; the indices 0, 1 and 2 hold those three values in that order.
        if (!mIsFriend) {
            long[] ds = SPWatch.getInstance().getTodayAllData();
            steps = ds[0];
            distance = ds[1];
            cal = ds[2];
        }
        // Days are compared as formatted day strings, so two times on the same calendar day match
        // even when their clock times differ.
        String currentTimeStr = TimeUtils.getTimeDayAll(currentTime).trim();

        // After this block mList always holds at least one record, since an empty history gets a
        // single record for today.
        if (mList.size() == 0) {
            //没数据
            WatchRecord watchRecordDay = UserDataSportUtil.getWatchRecordDay(steps, distance, cal, currentTime);
            mList.add(watchRecordDay);
        } else {
            // The last element is treated as the most recent day.
            String itemTime = TimeUtils.getTimeDayAll(mList.get(mList.size() - 1).getCreateTime()).trim();
            if (itemTime.equalsIgnoreCase(currentTimeStr)) {
                //判断时间是否是同一天
                WatchRecord watchRecordDay = UserDataSportUtil.getWatchRecordDay(steps, distance, cal, currentTime);
                WatchRecord lastWatchRecord = mList.get(mList.size() - 1);
                // The stored day is only raised, never lowered: stored 4000 steps against live
                // 5200 copies steps, calories, length and unit from the live record, while stored
                // 6000 against live 5200 keeps the stored values. For a friend the live steps are
                // 0, so nothing changes.
                if (lastWatchRecord.getStepNumber() < watchRecordDay.getStepNumber()) {
                    lastWatchRecord.setStepNumber(watchRecordDay.getStepNumber());
                    lastWatchRecord.setRunCalories(watchRecordDay.getRunCalories());
                    lastWatchRecord.setRunLength(watchRecordDay.getRunLength());
                    lastWatchRecord.setRunLengthUnit(watchRecordDay.getRunLengthUnit());
                }
            } else {
                //不同一天按照添加数据
                WatchRecord watchRecordDay = UserDataSportUtil.getWatchRecordDay(steps, distance, cal, currentTime);
                mList.add(watchRecordDay);
            }
        }

        // Bean index i matches mList index i, which refreshData relies on when the chart reports a
        // centered index.
        List<NewUserDataStepLineView.LineBean> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            WatchRecord watchRecord = mList.get(i);
            list.add(new NewUserDataStepLineView.LineBean(i, watchRecord.getStepNumber(), watchRecord.getCreateTime()));
        }

        // Deferred with post so the chart gets its data later on the main thread, after the view
        // has been laid out.
        view_data.post(() -> {
            view_data.setList(list);
            view_data.refresh();

        });

        // The first record is shown until the chart reports a scroll.
        refreshData(0);

    }

    @Override
    protected void initView() {
        iv_back = findViewById(R.id.iv_back);
        tv_date = findViewById(R.id.tv_date);
        tv_step = findViewById(R.id.tv_step);
        tv_target = findViewById(R.id.tv_target);
        tv_eva = findViewById(R.id.tv_eva);
        tv_distance = findViewById(R.id.tv_distance);
        tv_distance_value = findViewById(R.id.tv_distance_value);
        tv_cal = findViewById(R.id.tv_cal);
        tv_cal_value = findViewById(R.id.tv_cal_value);
        view_target = findViewById(R.id.view_target);
        view_data = findViewById(R.id.view_data);
        tv_data_step = findViewById(R.id.tv_data_step);
        ScreenUtil.changeBar(getWindow(), Color.parseColor("#FD7251"));

        //换字体
        Typeface fontFace = Typeface.createFromAsset(getAssets(), "Oswald-Light-TTF.sfd.ttf");
        tv_data_step.setTypeface(fontFace);//字体样式

    }

    private void refreshData(int index) {
        mIndex = index;
        int step = 0, target = 0;
        String distance = "0";
        String distanceUnit = "";
        double cal = 0;
        if (mList != null && mList.size() > 0) {
            // The defaults above remain for any value not reached. If parsing fails partway, for
            // example on the calories, step and target keep what was already read while distance
            // and calories stay at zero and the date and large step text are not updated; the
            // error is only logged.
            try {
                WatchRecord watchRecord = mList.get(index);

                step = watchRecord.getStepNumber();
                target = SP.getInstance().getSportsGoal();
                // The stored calorie value is divided by 1000 and shown with no decimals, so
                // "253000" displays as 253 kcal.
                cal = (Float.parseFloat(watchRecord.getRunCalories())) / 1000.0;
                // Only unit code 3 takes the metric branch; every other code is treated as
                // imperial, despite the variable's name.
                boolean isYard = Integer.parseInt(watchRecord.getRunLengthUnit()) != 3;
                if (!isYard) {  //公制单位Metric
                    // Meters are divided by 1000 and cut to two decimals without rounding: 2567 m
                    // shows as 2.56 km.
                    distance = UnitUtils.getHoldDecimalNotRounding(2, (Float.parseFloat(watchRecord.getRunLength())) / 1000.0);
                    distanceUnit = " (" + mContext.getString(R.string.watch_unit_km) + ")";
                } else {//英制单位imperial
                    // Imperial distance converts the stored meters to yards, then to miles, and is
                    // cut to two decimals the same way.
                    distance = UnitUtils.getHoldDecimalNotRounding(2, UnitUtils.yardToMi(UnitUtils.mToYard(Float.parseFloat(watchRecord.getRunLength()))));
                    distanceUnit = " (" + mContext.getString(R.string.watch_unit_mi) + ")";
                }
                // The date uses a fixed yyyy/MM/dd pattern with the US locale, whatever the device
                // language.
                String time = new SimpleDateFormat("yyyy/MM/dd", Locale.US).format(watchRecord.getCreateTime());
                tv_date.setText(time);
                tv_data_step.setText(getNumCommaStr(step));
            } catch (Exception e) {
                L.i(e.toString());
            }
        }

        // The labels and values below are set even when the list is empty or parsing failed, using
        // the defaults.
        tv_distance.setText(getString(R.string.frame_data_sport_distance) + distanceUnit);
        tv_cal.setText(getString(R.string.frame_data_sport_calories) + " (kcal)");
        tv_distance_value.setText(distance);
        tv_cal_value.setText(UnitUtils.getHoldDecimalNotRounding(0, cal));
        tv_step.setText(String.valueOf(step));
        tv_target.setText(getString(R.string.rope_skipping_goal) + ": " + target);
        // The progress view is redrawn explicitly after its values change.
        view_target.setValue(step, target);
        view_target.invalidate();

        /**
         * judge
         */
        if (step < target) {
            // The placeholder is replaced with the remaining steps: target 8000 with 6500 steps
            // shows 1500.
            String distanceStr = getString(R.string.user_data_step_target_distance);
            if (distanceStr.contains("%@")) {
                distanceStr = distanceStr.replace("%@", String.valueOf((target - step)));
            }
            tv_eva.setText(distanceStr);
        } else if (step == target) {
            tv_eva.setText(R.string.user_data_step_target_done);
        } else {
            tv_eva.setText(R.string.user_data_step_target_exceed);
        }
    }

    /**
     * Grouping follows the default locale's separator; in an English locale 1234567 becomes
     * "1,234,567".
     */
    private String getNumCommaStr(long num) {
        return new DecimalFormat("###,###,###").format(num);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }
}
