/*
 * Runs the measuring screen of a networked blood glucose meter. It binds the views, reflects
 * connect, testing and finished states pushed in by the host, shows live and final readings, and
 * stores and uploads finished records. The host calls setConnectView, setDisConnectView,
 * setTestingView, setTestStatus, showTestIng and testFinish as device events arrive. These share
 * the isstartAnima and isStartAnimIng flags, which keep the spinner and the status-text animation
 * from starting twice. testFinish saves the record locally, sends it to the server and the user
 * data helper, then calls getNewRecord, which reloads the newest stored record and renders it
 * through showtestFinish. The period index TestTime comes from the clock unless the user picks one
 * in a dialog, and it is stamped onto every record that testFinish saves.
 */
package zalvotia.net.module4GBloodGlucose.Fragment;

import zalvotia.net.modulebloodglucose.Fragment.BaseFragment;
import zalvotia.net.modulebloodglucose.Activity.ClaimActivity;
import zalvotia.net.module4GBloodGlucose.R;
import zalvotia.net.modulebloodglucose.Utils.BloodGlucoseStandard;
import zalvotia.net.modulebloodglucose.Utils.BloodUnit;
import zalvotia.net.module4GBloodGlucose.Utils.DialogUtil;
import zalvotia.net.module4GBloodGlucose.Utils.SPGlucose;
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

/**
 * LayoutId is assigned in an instance initializer, so it already names the 4G measure layout by
 * the time any BaseFragment hook runs on this instance.
 */
public class MeasureFragment extends BaseFragment {

    private ConstraintLayout cl_top_ble;
    private TextView tv_current_value;
    private LinearLayout test_user_ll;
    private RoundBgTextView test_user_iv;
    private TextView test_user_tv;
    private ImageView mycenter;
    private AnimationTextView test_status;
    private TextView tv_current_unit;
    private TextView tv_test_value;
    private ProgressBarView pb_value;
    private TextView tv_standard_tip;
    private TextView tv_time;
    private TextView tv_test_status;
    private LinearLayout ll_data;
    private TextView tv_no_data;
    private View no_select;
    private TextView tv_test_time;
    private User mUser;
    /**
     * Read once in initData and then used as the device key for record queries, the offline count
     * and both uploads.
     */
    private long mDeviceId;
    /**
     * Index into testTimes and the period passed to BloodGlucoseStandard; the default 1 holds only
     * until initData replaces it with the clock-based period.
     */
    private int TestTime = 1;
    /**
     * Only ever set to true here, so once the user picks a period by hand, reconnects stop
     * resetting it for the rest of this fragment's life.
     */
    private boolean mTestTimePicked = false;//用户是否手动选择了测量时段
    private Animation animation;
    private String[] testTimes;
    private String[] testStandards;
    private ConstraintLayout cons_offline;
    private TextView tv_offline;
    /**
     * True while the centre image is rotating; set by setTestingView and cleared by
     * setDisConnectView and testFinish, so each transition runs only once.
     */
    private boolean isstartAnima = false;
    private String testStatus = "";
    /**
     * Tracks whether the status text animation is running, so repeated setTestStatus calls with
     * isTesting true do not restart it.
     */
    private boolean isStartAnimIng = false;
    /**
     * Last status text shown, compared in setTestStatus so the label and its animation are reset
     * only when the text really changes.
     */
    private String currentStatus = "";
    private boolean mIsTest = false;

    {
        LayoutId = R.layout.blood_glucosr_4g_fragment_measure;
    }

    @Override
    protected void findView(View rootView) {
        cl_top_ble = rootView.findViewById(R.id.cl_top_ble);
        tv_current_value = rootView.findViewById(R.id.tv_current_value);
        test_user_ll = rootView.findViewById(R.id.test_user_ll);
        test_user_iv = rootView.findViewById(R.id.test_user_iv);
        test_user_tv = rootView.findViewById(R.id.test_user_tv);
        mycenter = rootView.findViewById(R.id.mycenter);
        test_status = rootView.findViewById(R.id.test_status);
        tv_current_unit = rootView.findViewById(R.id.tv_current_unit);
        tv_test_value = rootView.findViewById(R.id.tv_test_value);
        pb_value = rootView.findViewById(R.id.pb_value_4g);
        tv_standard_tip = rootView.findViewById(R.id.tv_standard_tip);
        tv_time = rootView.findViewById(R.id.tv_time);
        tv_test_status = rootView.findViewById(R.id.tv_test_status);
        ll_data = rootView.findViewById(R.id.ll_data);
        tv_no_data = rootView.findViewById(R.id.tv_no_data);
        no_select = rootView.findViewById(R.id.no_select);
        tv_test_time = rootView.findViewById(R.id.tv_test_time);
        cons_offline = rootView.findViewById(R.id.cons_offline);
        tv_offline = rootView.findViewById(R.id.tv_offline);
        // These three views use this fragment as their click listener; their ids are the ones
        // OnclickEvent tells apart.
        cons_offline.setOnClickListener(this);
        // Tints the top banner drawable with the blood glucose theme colour instead of using its
        // own colour.
        cl_top_ble.setBackground(ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.bg_test_theme_1, getResources().getColor(R.color.bloodglucos_them)));
        test_user_ll.setOnClickListener(this);
        tv_test_status.setOnClickListener(this);
        //Bar
        pb_value.setText(new String[]{getString(R.string.bloodsugar_low), getString(R.string.bloodsugar_normal), getString(R.string.bloodsugar_high)});
    }

    @Override
    protected void initData() {
        // Order matters below: testTimes must be loaded before it is indexed, and refreshUser must
        // set mUser before getNewRecord queries by its ids.
        mDeviceId = SPGlucose.getInstance().getDeviceeId();
        testTimes = getResources().getStringArray(R.array.bloodglucose_test_time);
        testStandards = getResources().getStringArray(R.array.bloodglucose_test_standard);
        initAnimation();
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "Oswald-Light-TTF.sfd.ttf");
        tv_current_value.setTypeface(typeface);
        refreshUser();
        // Picks the period index for the current time of day so the label is right before the user
        // chooses one.
        TestTime = BloodGlucoseStandard.getTimeType(System.currentTimeMillis());
        tv_test_status.setText(testTimes[TestTime]);
        getNewRecord();
    }

    @Override
    protected void OnclickEvent(int id) {
        if (id == R.id.test_user_ll) {
            // Forwards the user-selection click to the host with code 1; without a registered host
            // callback the click does nothing.
            if (toRefreshActivity != null) {
                toRefreshActivity.refreshfromFragment(1, this, null);
            }
        } else if (id == R.id.tv_test_status) {
            //时段
            showTimeTypeDialog();
        } else if (id == R.id.cons_offline) {
// 点击领取
            startActivity(new Intent(getContext(), ClaimActivity.class));
        }
    }

    private Typeface typeface;

    /**
     * 时段
     */
    private void showTimeTypeDialog() {
        // The dialog opens with the current TestTime preselected and reports the chosen index back
        // through onInteger.
        DialogUtil.showTimeTypeDialog(getActivity(), TestTime, new DialogUtil.DialogListener() {
            @Override
            public void onInteger(int time) {
                // The chosen period is kept in TestTime, also across reconnects, and is applied to
                // the records stored by testFinish.
                TestTime = time;
                mTestTimePicked = true;
                tv_test_status.setText(testTimes[TestTime]);
            }
        });
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }



    @Override
    public void chageTheme(int gwTheme) {

    }

    @Override
    public void showPopup(View v, PopupWindow mPopWindow, int gravity) {
        // Dims the window before showing and restores it on dismiss; the popup is centred
        // horizontally, with the vertical placement taken from the caller's gravity.
        isShowPop(true);
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        mPopWindow.showAtLocation(v, gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void isShowPop(boolean show) {
        if (show) {
            // Alpha 0.6 dims the whole activity window while a popup is open; the else branch
            // restores full opacity 1.0.
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 0.6f;
            getActivity().getWindow().setAttributes(lp);

        } else {
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 1.0f;
            getActivity().getWindow().setAttributes(lp);
        }
    }

    /**
     * 设置用户
     */
    public void setmUser(User user) {
        // May be called before the views exist; the user is then kept and shown later, because
        // refreshUser in initData keeps a non-null mUser.
        mUser = user;
        if (test_user_iv != null) {
            refreshUser();
        }
    }

    /**
     * 刷新用户
     */
    private void refreshUser() {
        // Falls back in order: the user already set, then the stored sub-user id, then the main
        // user.
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
        }
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserMain();
        }
        test_user_tv.setText(mUser.getNickname());
        // Avatar loading failures are only printed, so the nickname set above still shows.
        try {
            AvatarUtils.showAvatarNoFlash(getContext(), test_user_iv, 45, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private void initAnimation() {
        // 3,600,000 degrees over 10,000,000 ms is 0.36 degrees per ms, about one turn per second,
        // pivoting on the view centre. Because 3,600,000 is a multiple of 360, each RESTART repeat
        // begins at the same angle.
        animation = new RotateAnimation(0, 3600000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(10000000);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
    }







    /**
     * 设置连接
     */
    public void setConnectView() {
        // Returns early until findView has bound the views, since the host may report connection
        // before that.
        if (mycenter == null) {
            return;
        }
        // A connected device stops the "connecting" animation and restores full opacity to the
        // value and the centre image.
        test_status.setText(getString(R.string.bloodsugar_connected));
        isStartAnimIng = false;
        test_status.stopAnim();
        tv_current_value.setAlpha(1.0f);
        mycenter.setImageAlpha(255);
        // Reconnecting resets the time period to the one for the current clock time, unless the
        // user picked one by hand. The label in tv_test_status is updated to match.
        if (!mTestTimePicked) {
            TestTime = BloodGlucoseStandard.getTimeType(System.currentTimeMillis());
            tv_test_status.setText(testTimes[TestTime]);
        }
    }

    /**
     * 设置连接中背景
     */
    public void setDisConnectView() {
        // Shows "connecting" with its text animation. If a test spinner was running, it undoes
        // setTestingView: it hides the overlay, re-enables user switching, stops the rotation and
        // resets the image.
        if (animation == null || mycenter == null) {
            return;
        }
        test_status.setText(getString(R.string.bloodsugar_connecting));
        test_status.startAnim();
        if (isstartAnima) {
            no_select.setVisibility(View.GONE);
            test_user_tv.setTextColor(getResources().getColor(R.color.public_white));
            test_user_ll.setEnabled(true);
            isstartAnima = false;
            mycenter.clearAnimation();
            mycenter.setImageAlpha(255);
            mycenter.setImageResource(R.mipmap.bloodsugar_measuring_loading_ic4);
        }
        // The name colour is reset to white even when no test was running.
        test_user_tv.setTextColor(getResources().getColor(R.color.public_white));
    }

    public void setTestingView() {
        if (animation == null || mycenter == null) {
            return;
        }
        // Makes repeated calls no-ops while the spinner runs, so the rotation is not restarted
        // from zero.
        if (isstartAnima) return;
        // While measuring, user switching is locked: the overlay is shown, the name drops to 50%
        // white and test_user_ll is disabled.
        no_select.setVisibility(View.VISIBLE);
        test_user_tv.setTextColor(getResources().getColor(R.color.public_white_t_50));
        test_user_ll.setEnabled(false);
        isstartAnima = true;
        mycenter.setImageResource(R.mipmap.bloodsugar_measuring_loading_ic);
        mycenter.startAnimation(animation);
    }

    /**
     * 设置测量状态文本
     */
    public void setTestStatus(String status, boolean isTesting, boolean isSelectDevice,
                              boolean isTest, boolean isTestFinish, View.OnClickListener onClickListen) {
        // The status is stored even before the views exist. The label and its animation are reset
        // only when the text changes, and then the animation is started again if isTesting is
        // true.
        testStatus = status;
        if (test_status != null) {
            if (!status.equals(currentStatus)) {
                currentStatus = status;
                test_status.setText(status);
                isStartAnimIng = false;
                test_status.stopAnim();
            }
            // The click listener is replaced on every call, so the caller's latest listener
            // (possibly null) is the active one.
            test_status.setOnClickListener(onClickListen);
            if (isTesting) {
                if (!isStartAnimIng) {
                    test_status.startAnim();
                    isStartAnimIng = true;
                }
            } else {
                isStartAnimIng = false;
                test_status.stopAnim();
            }
            // Read as (!isSelectDevice && isTest) || isTestFinish. For example,
            // isSelectDevice=true, isTest=true and isTestFinish=false dims the value to 0.5 and
            // the image to 127, while isTestFinish=true always gives full opacity.
            if (!isSelectDevice && isTest || isTestFinish) {
                tv_current_value.setAlpha(1.0f);
                mycenter.setImageAlpha(255);
            } else {
                tv_current_value.setAlpha(0.5f);
                mycenter.setImageAlpha(127);
            }

        }
    }


    public void clearValue() {
        if (tv_current_value != null) {
            tv_current_value.setText("- -");
        }
    }


    /**
     * 显示测量中结果
     */
    public void showTestIng(BloodSugarRecord bloodSugarRecord) {
        if (tv_current_value == null || bloodSugarRecord == null) {
            return;
        }
        // A null bsPoint is written as 0 into the record itself. Zero shows only the integer part
        // (5.6 shows "5"); any other value shows the full number ("5.6").
        if (bloodSugarRecord.getBsPoint() == null) {
            bloodSugarRecord.setBsPoint(0);
        }
        String setValue;
        if (bloodSugarRecord.getBsPoint() == 0) {
            setValue = bloodSugarRecord.getBsValue().intValue() + "";
        } else {
            setValue = bloodSugarRecord.getBsValue() + "";
        }
        tv_current_value.setText(setValue);
        int u = bloodSugarRecord.getBsUnit();
        tv_current_unit.setText(BloodUnit.unitToString(u));
        mIsTest = true;
        // Logs exactly the string that was displayed.
        L.write("血糖仪：APP显示的数据：" + setValue);
    }


    /**
     * 显示测量完成结果
     */
    public void showtestFinish(BloodSugarRecord bloodSugarRecord) {
        if (tv_current_value == null) {
            return;
        }
        // With no record, only the big value and the centre image are reset; the time, period and
        // tip texts keep their old contents.
        if (bloodSugarRecord == null) {
            tv_current_value.setText("0.0");
            mycenter.setImageDrawable(getResources().getDrawable(R.mipmap.bloodsugar_measuring_loading_ic4));
            return;
        }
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
        int u = bloodSugarRecord.getBsUnit();
        tv_current_unit.setText(BloodUnit.unitToString(u));
        // A missing period is filled from the current clock and written into the record, so the
        // testTimes lookups below always have an index.
        if (null == bloodSugarRecord.getTimeType()) {
            bloodSugarRecord.setTimeType(BloodGlucoseStandard.getTimeType(System.currentTimeMillis()));
        }
        // The returned value is used below as the colour resource for the value text.
        int lev = BloodGlucoseStandard.getColor(bloodSugarRecord.getTimeType(), 0, u, bloodSugarRecord.getBsValue());
        int color = R.color.bloodglucose_normal;
        // tv_test_time shows the record's own period, while tv_test_status shows the currently
        // selected TestTime; the two can differ.
        tv_test_time.setText(testTimes[bloodSugarRecord.getTimeType()]);
        tv_test_status.setText(testTimes[TestTime]);
        if (bloodSugarRecord.getBsPoint() == null) {
            bloodSugarRecord.setBsPoint(0);
        }
        String setValue;
        if (bloodSugarRecord.getBsPoint() == 0) {
            setValue = bloodSugarRecord.getBsValue().intValue() + "";
        } else {
            setValue = bloodSugarRecord.getBsValue() + "";
        }
        tv_test_value.setText(TextUtils.setTextbignadsmall(getContext(), setValue, getResources().getColor(lev),
                20, BloodUnit.unitToString(u)));
        // The bar gets the value passed through BloodUnit.unitConvert with the record's unit and
        // the constant 1, the same conversion testFinish scales by 1000 for bsStandard.
        pb_value.setValue(BloodUnit.unitConvert(bloodSugarRecord.getBsUnit(), 1, bloodSugarRecord.getBsValue()));
        // The result indexes testStandards. NORMAL selects the ic4 image below, and every other
        // value selects ic3.
        int standardText = BloodGlucoseStandard.getStandardText(0, bloodSugarRecord.getTimeType(), bloodSugarRecord.getBsValue(), u);
        // The tip fills in the user's nickname, the record's period name and the standard text
        // chosen by getStandardText.
        tv_standard_tip.setText(getResources().getString(R.string.bloodsugar_standard_tip, mUser.getNickname(), testTimes[bloodSugarRecord.getTimeType()], testStandards[standardText]));
        if (standardText == BloodGlucoseStandard.NORMAL) {
            mycenter.setImageDrawable(getResources().getDrawable(R.mipmap.bloodsugar_measuring_loading_ic4));
        } else {
            mycenter.setImageDrawable(getResources().getDrawable(R.mipmap.bloodsugar_measuring_loading_ic3));
        }
    }


    /**
     * 显示测量完成
     */
    public void testFinish(BloodSugarRecord bloodSugarRecord) {
        // The spinner is always stopped and user switching unlocked, even when the record turns
        // out to be unusable.
        if (mycenter != null) {
            no_select.setVisibility(View.GONE);
            test_user_tv.setTextColor(getResources().getColor(R.color.public_white));
            test_user_ll.setEnabled(true);
            mycenter.clearAnimation();
            isstartAnima = false;
            mycenter.setImageResource(R.mipmap.bloodsugar_measuring_loading_ic2);
        }
        //存储数据到本地
        if (bloodSugarRecord != null && bloodSugarRecord.getBsValue() != null && bloodSugarRecord.getBsUnit() != null && bloodSugarRecord.getBsValue() > 0) {
            // bsId starts at -1 and is replaced by the server id in upDataRecord when the upload
            // succeeds, at which point the record is saved again.
            bloodSugarRecord.setBsId(-1L);
            bloodSugarRecord.setDeviceId(mDeviceId);
            bloodSugarRecord.setAppUserId(mUser.getAppUserId());
            bloodSugarRecord.setSubUserId(mUser.getSubUserId());
            // Uses TestTime rather than the clock, so a period picked by hand is applied to the
            // stored record and its standard result.
            bloodSugarRecord.setTimeType(TestTime);
            bloodSugarRecord.setGluFastingResult(BloodGlucoseStandard.getStandardText(0, TestTime, bloodSugarRecord.getBsValue(), bloodSugarRecord.getBsUnit()));
            // Stores the converted value times 1000; a converted 5.6 gives about 5600.
            bloodSugarRecord.setBsStandard(BloodUnit.unitConvert(bloodSugarRecord.getBsUnit(), 1, bloodSugarRecord.getBsValue()) * 1000);
            bloodSugarRecord.setGluFastingInterval(BloodGlucoseStandard.getRangeStr(0, bloodSugarRecord.getBsUnit()));
            // The year-month and day are derived from uploadTime and joined with "-" into
            // timeAllDate.
            bloodSugarRecord.setTimeDate(TimeUtils.longtoYM(bloodSugarRecord.getUploadTime()));
            bloodSugarRecord.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(bloodSugarRecord.getUploadTime())));
            bloodSugarRecord.setTimeAllDate(bloodSugarRecord.getTimeDate() + "-" + bloodSugarRecord.getTimeDay());
            bloodSugarRecord.setIsOffline(false);
            // Saved locally before any network call, so the reading stays stored even when the
            // upload fails, whose callback does nothing.
            DBHelper.getInstance().getBloodSugar().addBloodSugarRecord(bloodSugarRecord);
            //上传
            upDataRecord(bloodSugarRecord);
            upUserGlu(bloodSugarRecord);
            // Tells the host, with code 12, that a new record was stored.
            toRefreshActivity.refreshfromFragment(12, this, null);
        }
        getNewRecord();
    }


    /**
     * 显示最新一次数据
     */
    public void getNewRecord() {
        //显示最后一次数据
        BloodSugarRecord bloodSugarRecord = DBHelper.getInstance().getBloodSugar().getBloodSugarRecord(mDeviceId, mUser.getAppUserId(), mUser.getSubUserId());
        // The refresh broadcast is sent on every call, whether or not a record exists.
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
        // Uses the newest record for this device, app user and sub-user; without one, the data
        // block is swapped for the no-data text.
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
        // Counts offline records for the device only, not filtered by user. With 3 such records,
        // "%@" in the text becomes "3"; with none, the banner is hidden.
        int offLine = DBHelper.getInstance().getBloodSugar().getOfflineBloodSugarRecordListDesc(mDeviceId).size();
        if (offLine > 0) {
            cons_offline.setVisibility(View.VISIBLE);
            tv_offline.setText(getString(R.string.bloodsugar_offline_num).replace("%@", String.valueOf(offLine)));
        } else {
            cons_offline.setVisibility(View.GONE);
        }

    }

    private void upDataRecord(final BloodSugarRecord bloodSugarRecord) {
        // Sends the record with the session token. On success, the server id is written back and
        // the record saved again; on failure, it keeps bsId -1.
        BgluHttpUtils.getInstance().addBloodSugarData(mUser.getAppUserId(), SP.getInstance().getToken(),
                mDeviceId, mUser.getSubUserId(),
                bloodSugarRecord.getUploadTime(),
                bloodSugarRecord.getBsValue() + "",
                bloodSugarRecord.getBsStandard() + "",
                bloodSugarRecord.getBsUnit(),
                bloodSugarRecord.getTimeType(),
                bloodSugarRecord.getGluFastingResult(),
                bloodSugarRecord.getGluFastingInterval(), bloodSugarRecord.getBsPoint(), 0, new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T data) { //上传成功获取记录id
                        // The generic listener hands back an untyped result, so it is cast to the
                        // response bean expected from addBloodSugarData.
                        AddBloodsugarBean addBloodsugarBean = (AddBloodsugarBean) data;
                        if (addBloodsugarBean != null && addBloodsugarBean.getData() != null) {
                            bloodSugarRecord.setBsId(addBloodsugarBean.getData().getId());
                            bloodSugarRecord.setIsOffline(false);
                            DBHelper.getInstance().getBloodSugar().addBloodSugarRecord(bloodSugarRecord);
                        }

                    }

                    @Override
                    public <T> void onFailed(T errorBean) {

                    }
                });
    }

    private void upUserGlu(BloodSugarRecord bloodSugarRecord) {
        // Passes the whole record, with the user ids, token and device id, to
        // UserDataHelper.saveGlu.
        UserDataHelper.getInstance().saveGlu(mUser.getAppUserId(), SP.getInstance().getToken(), mUser.getSubUserId(),
                mDeviceId, bloodSugarRecord);
    }



}
