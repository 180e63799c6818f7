/*
 * Drives a blood glucose meter screen: it shows the connection state, the live reading, the final
 * result and the newest stored record for the selected user. The host calls setConnectView,
 * setDisConnectView, setTestingView and setTestStatus to switch the status text, the spinning
 * centre icon and the dimming. Readings come in through showTestIng and then testFinish.
 * testFinish completes the record, stores it, uploads it, and then getNewRecord reloads the result
 * panel and the offline count. initData needs the views bound by findView and resolves mUser,
 * which later methods dereference without checks.
 */
package zalvotia.net.modulebloodglucose.Fragment;

import zalvotia.net.modulebloodglucose.Activity.ClaimActivity;
import zalvotia.net.modulebloodglucose.R;
import zalvotia.net.modulebloodglucose.Utils.BloodGlucoseStandard;
import zalvotia.net.modulebloodglucose.Utils.BloodUnit;
import zalvotia.net.modulebloodglucose.Utils.DialogUtil;
import zalvotia.net.modulebloodglucose.Utils.SPGlucose;
import zalvotia.net.modulebloodglucose.View.ProgressBarView;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.Bloodglucose.AddBloodsugarBean;
import com.normevik.httplib.device.Bloodglucose.BgluHttpUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.AnimationTextView;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.GoogleFitUtil;
import com.normevik.modulethird.utils.SPThird;

import java.util.List;

/**
 * @Description 测量界面
 */
public class MeasureFragment extends BaseFragment {
    private Typeface typeface;
    /**
     * Read once in initData. It filters the local record queries, tags each saved record and is
     * sent with the upload.
     */
    private long mDeviceId;
    /**
     * testTimes is indexed by a time-type value (TestTime or a record's timeType), and
     * testStandards by the index returned from getStandardText.
     */
    private String[] testTimes;
    private String[] testStandards;
    private TextView tv_current_value;//当前显示的测量值
    private TextView tv_test_value;
    private TextView tv_test_status;
    private TextView tv_time;
    private TextView tv_test_time;
    private TextView tv_no_data;
    private LinearLayout ll_data;
    private LinearLayout test_user_ll;
    private TextView test_user_tv;
    private RoundBgTextView test_user_iv;
    private ImageView mycenter;
    private AnimationTextView test_status;
    private View no_select;
    private Animation animation;
    private TextView tv_standard_tip;
    private TextView tv_current_unit;
    private ProgressBarView pb_value;
    /**
     * The measuring period as an index into testTimes. The default of 1 is replaced in initData by
     * the period for the current time, and testFinish stamps it onto each saved record.
     */
    private int TestTime = 1;
    /**
     * Set only by the period dialog and never cleared here. Once the user picks a period,
     * reconnects stop recomputing it from the clock.
     */
    private boolean mTestTimePicked = false;//用户是否手动选择了测量时段
    /**
     * True while the centre icon spins for a measurement. It stops setTestingView from restarting
     * the animation, and setDisConnectView and testFinish reset it.
     */
    private boolean isstartAnima = false;//是否开始动画
    private String testStatus = "";
    /**
     * Whether test_status is animating, so repeated setTestStatus calls with isStart true call
     * startAnim only once.
     */
    private boolean isStartAnimIng = false;
    /**
     * Last status text shown. Only a different text resets the status animation.
     */
    private String currentStatus = "";
    private boolean mIsTest = false;
    /**
     * Resolved in refreshUser. getNewRecord, testFinish and showtestFinish read it without a null
     * check.
     */
    private User mUser;
    private ConstraintLayout cons_offline;
    private TextView tv_offline;
    private ConstraintLayout cl_top_ble;

    private void initAnimation() {//设置动画

        // 3,600,000 degrees over 10,000,000 ms is 0.36 degrees per ms, which is one full turn per
        // second at a linear rate around the icon's centre.
        animation = new RotateAnimation(0, 3600000, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(10000000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());

        animation.setRepeatCount(Animation.INFINITE);
        // Both ends are multiples of 360, so restarting the cycle, after roughly 2.8 hours, causes
        // no visible jump.
        animation.setRepeatMode(Animation.RESTART);
    }

    public MeasureFragment() {
        // Selects this fragment's layout through the inherited LayoutId field.
        LayoutId = R.layout.blood_glucosr_fragment_measure;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void findView(View view) {
        // Besides binding views, this registers the fragment as the click listener on the three
        // ids that OnclickEvent handles: user row, period label and offline banner.
        cl_top_ble = view.findViewById(R.id.cl_top_ble);
        tv_current_value = view.findViewById(R.id.tv_current_value);
        test_user_ll = view.findViewById(R.id.test_user_ll);
        test_user_iv = view.findViewById(R.id.test_user_iv);
        test_user_tv = view.findViewById(R.id.test_user_tv);
        mycenter = view.findViewById(R.id.mycenter);
        test_status = view.findViewById(R.id.test_status);
        tv_current_unit = view.findViewById(R.id.tv_current_unit);
        tv_test_value = view.findViewById(R.id.tv_test_value);
        pb_value = view.findViewById(R.id.pb_value);
        tv_standard_tip = view.findViewById(R.id.tv_standard_tip);
        tv_time = view.findViewById(R.id.tv_time);
        tv_test_status = view.findViewById(R.id.tv_test_status);
        ll_data = view.findViewById(R.id.ll_data);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        no_select = view.findViewById(R.id.no_select);
        tv_test_time = view.findViewById(R.id.tv_test_time);
        cons_offline = view.findViewById(R.id.cons_offline);
        tv_offline = view.findViewById(R.id.tv_offline);
        cons_offline.setOnClickListener(this);

        // Tints the top background drawable with the module's theme colour, so only that colour
        // has to change.
        cl_top_ble.setBackground(ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.bg_test_theme_1,
                getResources().getColor(R.color.bloodglucos_them)));

        test_user_ll.setOnClickListener(this);
        tv_test_status.setOnClickListener(this);
        // The bar gets three segment labels: low, normal and high.
        pb_value.setText(new String[]{getString(R.string.bloodsugar_low), getString(R.string.bloodsugar_normal), getString(R.string.bloodsugar_high)});
    }

    @Override
    protected void initData() {
        // Order matters: the device id and the string arrays must be loaded before getNewRecord
        // and showtestFinish use them, and refreshUser needs the user views from findView.
        mDeviceId = SPGlucose.getInstance().getDeviceeId();
        testTimes = getResources().getStringArray(R.array.bloodglucose_test_time);
        testStandards = getResources().getStringArray(R.array.bloodglucose_test_standard);
        initAnimation();

        // The typeface is loaded from the app's assets and applied only to the large current
        // value.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "Oswald-Light-TTF.sfd.ttf");
        tv_current_value.setTypeface(typeface);
        refreshUser();
        // The period is chosen from the current time. It is shown on the period label and used for
        // the next saved record.
        TestTime = BloodGlucoseStandard.getTimeType(System.currentTimeMillis());
        tv_test_status.setText(testTimes[TestTime]);
        getNewRecord();
    }

    //点击事件
    @Override
    protected void OnclickEvent(int viewId) {
        // The user row asks the hosting activity, through code 1, to handle user switching. It is
        // skipped if no host callback is set.
        if (viewId == R.id.test_user_ll) {
            if (toRefreshActivity != null) {
                toRefreshActivity.refreshfromFragment(1, this, null);
            }
        } else if (viewId == R.id.tv_test_status) {
            showTimeTypeDialog();
        } else if (viewId == R.id.cons_offline) {
            // The offline banner opens ClaimActivity, presumably for the offline records counted
            // in getNewRecord.
            startActivity(new Intent(getContext(), ClaimActivity.class));
        }
    }

    //选择测量类型
    private void showTimeTypeDialog() {
        // The dialog opens preselected on TestTime. A choice updates the label and sets
        // mTestTimePicked, so setConnectView no longer overrides it.
        DialogUtil.showTimeTypeDialog(getActivity(), TestTime, new DialogUtil.DialogListener() {
            @Override
            public void onInteger(int type) {
                TestTime = type;
                mTestTimePicked = true;
                tv_test_status.setText(testTimes[TestTime]);
            }
        });
    }

    //显示选择用户弹窗
    @Override
    public void showPopup(View v, final PopupWindow popWindow, final int g) {// 显示PopupWindow
        // 设置PopupWindow显示和隐藏时的监听
        isShowPop(true);
        // Restores full window brightness whenever the popup closes, by any means, pairing with
        // the dim applied just above.
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        // The caller's gravity, for example top or bottom, is combined with horizontal centring at
        // zero offset.
        popWindow.showAtLocation(v, g | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //弹窗显示时调暗背景，隐藏时恢复
    @Override
    public void isShowPop(boolean showOrDismiss) {
        // Changes the alpha of the whole activity window: 0.6 while a popup is shown, 1.0 after.
        // This needs an attached activity.
        if (showOrDismiss) {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = 0.6f;
            getActivity().getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = 1.0f;
            getActivity().getWindow().setAttributes(params);
        }
    }

    public void setmUser(User mUser) {
        this.mUser = mUser;
        // A null avatar view means findView has not run yet. The user is then only stored, and
        // initData's refreshUser shows it, without reloading from the database because mUser is
        // already set.
        if (test_user_iv != null) {
            refreshUser();
        }
    }

    private void refreshUser() {
        // Fallback order: an explicitly set user, then the sub-user id saved in SPGlucose, then
        // the main user. One of these must exist, because the nickname is read unchecked below.
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
        }
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserMain();
        }
        test_user_tv.setText(mUser.getNickname());
        // Avatar errors are caught so the nickname still shows even if age or photo handling
        // throws.
        try {
            AvatarUtils.showAvatarNoFlash(getContext(), test_user_iv, 45, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //重新连接或连接成功
    public void setConnectView() {
        // A null mycenter means the views are not bound yet, so there is nothing to update.
        if (mycenter == null || getContext() == null) {
            return;
        }
        test_status.setText(getString(R.string.bloodsugar_connected));
        isStartAnimIng = false;
        test_status.stopAnim();
        // Undoes the 0.5 and 127 dimming that setTestStatus may have applied while the meter was
        // busy.
        tv_current_value.setAlpha(1.0f);
        mycenter.setImageAlpha(255);
        // On reconnect, the measuring period is recomputed from the current time unless the user
        // picked one by hand.
        if (!mTestTimePicked) {
            TestTime = BloodGlucoseStandard.getTimeType(System.currentTimeMillis());
            tv_test_status.setText(testTimes[TestTime]);
        }
    }

    //连接失败
    public void setDisConnectView() {
        if (animation == null || mycenter == null || getContext() == null || getActivity() == null) {
            return;
        }
        test_status.setText(getString(R.string.bloodsugar_connecting));
        test_status.startAnim();
        // Only if a measurement spin was running: the no-select overlay is removed, user switching
        // is re-enabled and the static icon is restored.
        if (isstartAnima) {
            no_select.setVisibility(View.GONE);
            test_user_tv.setTextColor(getResources().getColor(R.color.public_white));
            test_user_ll.setEnabled(true);
            isstartAnima = false;
            mycenter.clearAnimation();
            mycenter.setImageAlpha(255);
            mycenter.setImageResource(R.mipmap.bloodsugar_measuring_loading_ic4);
        }
        test_user_tv.setTextColor(getResources().getColor(R.color.public_white));
    }

    //测量中
    public void setTestingView() {
        // The isstartAnima check makes repeated calls during one measurement do nothing after the
        // first.
        if (animation == null || mycenter == null || getContext() == null || getActivity() == null || isstartAnima) {
            return;
        }
        // The overlay and the disabled user row keep the user from switching users while a reading
        // is in progress.
        no_select.setVisibility(View.VISIBLE);
        test_user_tv.setTextColor(getResources().getColor(R.color.public_white_t_50));
        test_user_ll.setEnabled(false);
        isstartAnima = true;
        mycenter.setImageResource(R.mipmap.bloodsugar_measuring_loading_ic);
        mycenter.startAnimation(animation);
    }

    //清空测量结果
    public void clearValue() {
        if (tv_current_value != null) {
            tv_current_value.setText("- -");
        }
    }

    //显示测试中的结果
    public void showTestIng(BloodSugarRecord bloodSugarRecord) {
        if (tv_current_value != null && bloodSugarRecord != null) {
            String value = "";
            // A null decimal-places value is written back into the record as 0.
            if (bloodSugarRecord.getBsPoint() == null) {
                bloodSugarRecord.setBsPoint(0);
            }
            // With 0 decimal places the value is truncated, not rounded: 126.7 shows "126".
            // Otherwise the full value shows, for example "5.6".
            if (bloodSugarRecord.getBsPoint() == 0) {
                value = bloodSugarRecord.getBsValue().intValue() + "";
            } else {
                value = bloodSugarRecord.getBsValue() + "";
            }
            tv_current_value.setText(value);
            int unit = bloodSugarRecord.getBsUnit();
            tv_current_unit.setText(BloodUnit.unitToString(unit));
            // Only the large live number and its unit change here. The result panel waits for
            // showtestFinish.
            mIsTest = true;
            L.write("血糖仪：APP显示的数据：" + value);
        }
    }

    //显示测试结果
    public void showtestFinish(BloodSugarRecord bloodSugarRecord) {
        // A null record (no stored data) shows "0.0" and the normal-state icon. Otherwise the
        // whole result panel is filled from the record.
        if (tv_current_value == null || getActivity() == null) {
            return;
        }
        if (bloodSugarRecord != null) {
            tv_time.setText(TimeUtils.getTimeMinuteAll(bloodSugarRecord.getUploadTime()));
            if (bloodSugarRecord.getBsPoint() == null) {
                bloodSugarRecord.setBsPoint(0);
            }
            if (bloodSugarRecord.getBsPoint() == 0) {
                tv_current_value.setText(bloodSugarRecord.getBsValue().intValue() + "");
            } else {
                tv_current_value.setText(bloodSugarRecord.getBsValue() + "");
            }
            tv_current_value.setAlpha(1.0f);
            mycenter.setImageAlpha(255);
            int unit = bloodSugarRecord.getBsUnit();
            tv_current_unit.setText(BloodUnit.unitToString(unit));
            // Records without a period get the one for the current time. That period drives the
            // colour, the labels and the standard text below.
            if (bloodSugarRecord.getTimeType() == null) {
                bloodSugarRecord.setTimeType(BloodGlucoseStandard.getTimeType(System.currentTimeMillis()));
            }
            int color = BloodGlucoseStandard.getColor(bloodSugarRecord.getTimeType(), 0, unit, bloodSugarRecord.getBsValue());
            // tv_test_time shows the record's own period, while tv_test_status keeps the period
            // currently selected for the next measurement. The two can differ.
            tv_test_time.setText(testTimes[bloodSugarRecord.getTimeType()]);
            tv_test_status.setText(testTimes[TestTime]);
            String value = "";
            if (bloodSugarRecord.getBsPoint() == null) {
                bloodSugarRecord.setBsPoint(0);
            }
            if (bloodSugarRecord.getBsPoint() == 0) {
                value = bloodSugarRecord.getBsValue().intValue() + "";
            } else {
                value = bloodSugarRecord.getBsValue() + "";
            }
            // The value is shown in the colour chosen for its period, unit and level, followed by
            // the unit text.
            tv_test_value.setText(TextUtils.setTextbignadsmall(getContext(), value, getResources().getColor(color), 20, BloodUnit.unitToString(unit)));
            // The progress bar always receives the value converted into unit code 1, whatever unit
            // the meter reported.
            float mmolValue = BloodUnit.unitConvert(bloodSugarRecord.getBsUnit(), 1, bloodSugarRecord.getBsValue());
            pb_value.setValue(mmolValue);
            // Index 1 gives the ic4 icon and any other index gives ic3. The same index picks the
            // testStandards text shown in the tip with the user's nickname and period.
            int index = BloodGlucoseStandard.getStandardText(0, bloodSugarRecord.getTimeType(), bloodSugarRecord.getBsValue(), unit);
            tv_standard_tip.setText(getResources().getString(R.string.bloodsugar_standard_tip, mUser.getNickname(), testTimes[bloodSugarRecord.getTimeType()],
                    testStandards[index]));
            if (index != 1) {
                mycenter.setImageDrawable(getResources().getDrawable(R.mipmap.bloodsugar_measuring_loading_ic3));
            } else {
                mycenter.setImageDrawable(getResources().getDrawable(R.mipmap.bloodsugar_measuring_loading_ic4));
            }
        } else {
            tv_current_value.setText("0.0");
            mycenter.setImageDrawable(getResources().getDrawable(R.mipmap.bloodsugar_measuring_loading_ic4));
        }
    }

    public void setTestStatus(String status, boolean isStart, boolean isTestIng, boolean
            isStable, boolean isStartTest, View.OnClickListener listener) {
        this.testStatus = status;
        if (test_status != null) {
            // Only a changed text resets the animation. Repeating the same status keeps a running
            // animation going.
            if (!status.equals(currentStatus)) {
                currentStatus = status;
                test_status.setText(status);
                isStartAnimIng = false;
                test_status.stopAnim();
            }
            // The click listener is replaced on every call, even when the text is unchanged.
            test_status.setOnClickListener(listener);
            if (isStart) {
                if (!isStartAnimIng) {
                    test_status.startAnim();
                    isStartAnimIng = true;
                }
            } else {
                isStartAnimIng=false;
                test_status.stopAnim();

            }
            // && binds tighter than ||, so full opacity needs either isStartTest, or not testing
            // and stable. Example: isTestIng true, isStable true, isStartTest false dims to 0.5
            // and 127.
            if (!isTestIng && isStable || isStartTest) {
                tv_current_value.setAlpha(1.0f);
                mycenter.setImageAlpha(255);
            } else {
                tv_current_value.setAlpha(0.5f);
                mycenter.setImageAlpha(127);
            }
        }
    }


    //测量完成
    public void testFinish(BloodSugarRecord bloodSugarRecord) {
        if (getContext() == null || getActivity() == null) {
            return;
        }
        // The spin stops and user switching is re-enabled before the record is checked, so the
        // screen recovers even when a reading is rejected.
        if (mycenter != null) {
            no_select.setVisibility(View.GONE);
            test_user_tv.setTextColor(getResources().getColor(R.color.public_white));
            test_user_ll.setEnabled(true);
            mycenter.clearAnimation();
            isstartAnima = false;
            mycenter.setImageResource(R.mipmap.bloodsugar_measuring_loading_ic2);
        }
        // Only readings with a value, a unit and a value above zero are saved. Everything else
        // falls through to the refresh at the end.
        if (bloodSugarRecord != null && bloodSugarRecord.getBsValue() != null && bloodSugarRecord.getBsUnit() != null && bloodSugarRecord.getBsValue() > 0) {
            // -1 marks a record with no server id yet. The id is replaced in upDataRecord's
            // onSuccess.
            bloodSugarRecord.setBsId(-1L);
            bloodSugarRecord.setDeviceId(mDeviceId);
            bloodSugarRecord.setAppUserId(mUser.getAppUserId());
            bloodSugarRecord.setSubUserId(mUser.getSubUserId());
            // The stored period is TestTime (picked or clock-derived), not any period the meter
            // supplied.
            bloodSugarRecord.setTimeType(TestTime);
            int standard = BloodGlucoseStandard.getStandardText(0, TestTime, bloodSugarRecord.getBsValue(), bloodSugarRecord.getBsUnit());
            //设置使用的标准
            bloodSugarRecord.setGluFastingResult(standard);
            float mmolValue = BloodUnit.unitConvert(bloodSugarRecord.getBsUnit(), 1, bloodSugarRecord.getBsValue());
            // Stores the unit-1 value times 1000: a converted 5.6 is stored as about 5600, since
            // float arithmetic is inexact.
            bloodSugarRecord.setBsStandard(mmolValue * 1000);//标准值
            //设置计算标准的范围
            bloodSugarRecord.setGluFastingInterval(BloodGlucoseStandard.getRangeStr(0, bloodSugarRecord.getBsUnit()));
            bloodSugarRecord.setTimeDate(TimeUtils.longtoYM(bloodSugarRecord.getUploadTime()));
            // longtoDay must return a numeric string, or parseInt throws before the record is
            // saved.
            bloodSugarRecord.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(bloodSugarRecord.getUploadTime())));
            // The combined date is the year-month text, a dash, then the unpadded day number.
            bloodSugarRecord.setTimeAllDate(bloodSugarRecord.getTimeDate() + "-" + bloodSugarRecord.getTimeDay());
            bloodSugarRecord.setIsOffline(false);
            // Saved locally before the upload, so the reading stays on the device even if the
            // upload fails.
            DBHelper.getInstance().getBloodSugar().addBloodSugarRecord(bloodSugarRecord);
            upDataRecord(bloodSugarRecord);
            upUserGlu(bloodSugarRecord);
            // Code 12 notifies the host of a new record. Unlike the click handler there is no null
            // check on toRefreshActivity.
            toRefreshActivity.refreshfromFragment(12, this, null);
            // Google Fit is written only when the health sync is on for the current sub-user and
            // device.
            if (SPThird.getInstance().IsOpenHealthkit(SPGlucose.getInstance().getSubUserId(), SPGlucose.getInstance().getDeviceeId())) {
                //  谷歌运动
                GoogleFitUtil.getInstance().addBloodGlucose(getActivity(), bloodSugarRecord.getBsValue(), System.currentTimeMillis());
            }
        }
        // Runs for rejected readings as well, so the panel always reflects the newest stored
        // record.
        getNewRecord();
    }

    public void getNewRecord() {
        // Latest stored record for this device and the current user. mUser must already be
        // resolved.
        BloodSugarRecord bloodSugarRecord = DBHelper.getInstance().getBloodSugar().getBloodSugarRecord(mDeviceId, mUser.getAppUserId(), mUser.getSubUserId());
        // A REFRESH_DEVICE_DATA broadcast is sent on every call, whether or not a record exists.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
        if (bloodSugarRecord != null) {
            ll_data.setVisibility(View.VISIBLE);
            tv_no_data.setVisibility(View.GONE);
            showtestFinish(bloodSugarRecord);
        } else {
            tv_time.setText("");
            ll_data.setVisibility(View.GONE);
            tv_no_data.setVisibility(View.VISIBLE);
            showtestFinish(null);
        }
        List<BloodSugarRecord> bloodSugarRecordList = DBHelper.getInstance().getBloodSugar().getOfflineBloodSugarRecordListDesc(mDeviceId);
        if (bloodSugarRecordList.size() > 0) {
            cons_offline.setVisibility(View.VISIBLE);
            // "%@" in the string is replaced by the offline count. For example, 3 offline records
            // puts "3" in its place.
            tv_offline.setText(getString(R.string.bloodsugar_offline_num).replace("%@", String.valueOf(bloodSugarRecordList.size())));
        } else {
            cons_offline.setVisibility(View.GONE);
        }
    }


    //上传血糖数据到服务器
    private void upDataRecord(BloodSugarRecord bloodSugarRecord) {
        // Value and converted standard are sent as strings along with the period, the standard
        // result and range, and the decimal places.
        BgluHttpUtils.getInstance().addBloodSugarData(mUser.getAppUserId(), SP.getInstance().getToken(), mDeviceId, mUser.getSubUserId(), bloodSugarRecord.getUploadTime(),
                bloodSugarRecord.getBsValue() + "", bloodSugarRecord.getBsStandard() + "", bloodSugarRecord.getBsUnit(),
                bloodSugarRecord.getTimeType(), bloodSugarRecord.getGluFastingResult(), bloodSugarRecord.getGluFastingInterval(),
                bloodSugarRecord.getBsPoint(), 0
                , new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T t) {
                        AddBloodsugarBean addBloodsugarBean = (AddBloodsugarBean) t;
                        // An empty response leaves the local record with id -1. onFailed does
                        // nothing, so there is no retry here.
                        if (addBloodsugarBean == null || addBloodsugarBean.getData() == null) {
                            return;
                        }
                        // Stores the record again locally under the server id returned for it.
                        bloodSugarRecord.setBsId(addBloodsugarBean.getData().getId());
                        bloodSugarRecord.setIsOffline(false);
                        DBHelper.getInstance().getBloodSugar().addBloodSugarRecord(bloodSugarRecord);
                    }

                    @Override
                    public <T> void onFailed(T t) {

                    }
                });
    }

    //更新到近期测量
    private void upUserGlu(BloodSugarRecord bloodSugarRecord) {
        // Passes the new reading, with the session token, to UserDataHelper as the user's recent
        // glucose measurement.
        UserDataHelper.getInstance().saveGlu(mUser.getAppUserId(), SP.getInstance().getToken(),
                mUser.getSubUserId(), mDeviceId, bloodSugarRecord);
    }

    /**
     * Theme colour changes are ignored. The top background tint is set once in findView.
     */
    @Override
    public void chageTheme(int color) {
    }
}
