/*
 * Shows the newest stored eight-electrode body-fat record for the current sub-user and device,
 * runs the measuring animations, and turns a finished scale measurement into a saved record.
 * initData loads the device and user, then getTwoHistoryRecord reads the newest record from the
 * database and either fills the segment labels and list through showData or shows a zero-weight
 * placeholder. While measuring, the host activity calls setConnectStatus, startTestAnima,
 * stopTestAnima and showWeight; FinishTest then runs the weight-gap check, checkAdc and saveData,
 * which inserts the record locally, uploads it, syncs third-party services and reloads the
 * display. mUser, mDevice, lastWeightKg and the cached status text are shared across these paths,
 * and findView must have run before any method that touches views.
 */
package zalvotia.net.eightscale.Fragment;

import zalvotia.net.eightscale.Adapter.MainAdapter;
import zalvotia.net.eightscale.BaseConfig;
import zalvotia.net.eightscale.Bean.AddHistoryBean;
import zalvotia.net.eightscale.EightBodyFatBean;
import zalvotia.net.eightscale.NoAdcTipDialog;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.eightscale.Utils.AlgorithmsUnit;
import zalvotia.net.eightscale.Utils.FrameAnimation;
import zalvotia.net.eightscale.Utils.HealthyStatusUtil;
import zalvotia.net.eightscale.Utils.HttpUtil;
import com.normevik.httplib.utils.JsonHelper;
import zalvotia.net.eightscale.Utils.MainTestUtils;
import zalvotia.net.eightscale.Utils.UnitUtil;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleview.ThemeUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.bodyfatView.SetWeightPopupWindowNew_Body;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.AnimationTextView;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.GoogleFitUtil;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class MainFragment extends BaseFragment {

    /**
     * Creation time of the displayed record, used as its share identifier; getTwoHistoryRecord
     * resets it to 0 when no record exists.
     */
    private long shareId;//分享数据的id

    /**
     * Current sub-user: loaded lazily by showUser from the saved sub-user id, or replaced by
     * setmUser. saveData, shareThird and showWeightGoal read it.
     */
    private User mUser;
    /**
     * Device looked up by the saved device id; loaded in initData and reloaded in onHiddenChanged
     * after a device change. checkAdc, saveData and getTwoHistoryRecord dereference it without a
     * null check, so they rely on initData having found a device.
     */
    private Device mDevice;
    /**
     * 动画测试页面展示
     */
    private ConstraintLayout test_v;

    /**
     * Target of the frame animation; several public methods treat a null value here as "view not
     * created yet" and return.
     */
    private ImageView progress_view;//动画

    /**
     * Shown and hidden together with the ten segment labels by setAllFoursView.
     */
    private ImageView mycenter_test_finish;//走完称后的图片

    private RecyclerView recyclerView;
    /**
     * Created on the first showData call and reused afterwards through setList.
     */
    private MainAdapter mainAdapter;

    /**
     * These five images all receive the same rotation Animation instance in startTestAnima, so
     * they turn in step.
     */
    private ImageView iv_right_top;
    private ImageView iv_right_bottom;
    private ImageView iv_left_top;
    private ImageView iv_left_bottom;
    private ImageView iv_center;

    /**
     * Fat and muscle labels for each of the five body segments; showData fills them and
     * setAllFoursView toggles them as a group.
     */
    private TextView tv_right_bottom_fat;
    private TextView tv_left_bottom_fat;
    private TextView tv_right_top_fat;
    private TextView tv_left_top_fat;
    private TextView tv_center_fat;
    private TextView tv_right_bottom_muscle;
    private TextView tv_left_bottom_muscle;
    private TextView tv_right_top_muscle;
    private TextView tv_left_top_muscle;
    private TextView tv_center_muscle;

    private RoundBgTextView user_heard_iv;
    /**
     * 测试的时候显示内容
     */
    private AnimationTextView test_status;
    /**
     * Weight number and unit label; their click listeners are swapped by setNoAdcShow and
     * setNoAdcHide.
     */
    private TextView test_weight, test_weightunit;


    private LinearLayout result_time_ll;
    private TextView result_time_tv;
    private TextView test_goal, user_name;
    private LinearLayout test_user_ll, main_nodata_ll;

    /**
     * Built together with the adapter in showData and reused to rebuild the list rows for later
     * records.
     */
    private MainTestUtils mainTestUnit;
    /**
     * Placeholder printed in a segment label when the record has no value for that segment.
     */
    private String noData = "--";

    /**
     * Cached separately from the view so a status set before the view exists is restored by
     * initData.
     */
    private String text = "";//测试状态文字
    private String showWeight = "";//显示体重
    private String weightUnit = "";//体重单位
    /**
     * Weight in kg of the newest stored record; 0 means no history, which turns the two-weight gap
     * check off.
     */
    private float lastWeightKg = 0;//记录上一次的体重，判断体重数据是否符合要求

    /**
     * 水波纹动画
     */
    private boolean isstartAnima;
    /**
     * Created lazily in initAnimation and reused across measurements.
     */
    private FrameAnimation frameAnimation;

    private SubUserHttpUtils mSubUserHttpUtils;


    /**
     * Record currently displayed, returned to callers that share it.
     */
    private EightBodyFatRecord reportEightBodyFatRecord;//用于分享的时候需要

    /**
     * Chosen from by showWeight according to the length of the weight string.
     */
    private float textsizebig;
    private float textsizesmall;
    private float weightsize = 0;
    private Typeface typeface;
    /**
     * Single infinite rotation used for all segment images; set to null in onDestroy, after which
     * stopTestAnima returns at once.
     */
    private Animation animation;
    /**
     * Theme colour read from the theme colour array at the saved theme index; updated by
     * chageTheme and used to tint backgrounds and the adapter.
     */
    private int color;

    /**
     * Keeps the most recent goal popup created by showWeightGoal.
     */
    private SetWeightPopupWindowNew_Body setWeightPopupWindow_body;

    /**
     * Icon shown when the displayed record has no impedance value; tapping it opens the no-ADC
     * dialog.
     */
    private ImageView iv_no_adc_tip;


    /**
     * Sets the inherited LayoutId to the eight-electrode main layout, whose view IDs findView
     * looks up.
     */
    public MainFragment() {
        LayoutId = R.layout.fragment_eight_main;


    }

    @Override
    protected void findView(View view) {
        // Caches all views, routes clicks to this fragment, tints the header with the theme colour
        // and builds the segment rotation.
        textsizebig = getResources().getDimension(R.dimen.text_big);
        textsizesmall = getResources().getDimension(R.dimen.text_small);
        weightsize = textsizebig;
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "Oswald-Light-TTF.sfd.ttf");//设置字体
        test_v = view.findViewById(R.id.test_v);
        progress_view = view.findViewById(R.id.mycenter_animation);
        recyclerView = view.findViewById(R.id.main_rl);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.getItemAnimator().setChangeDuration(300);
        recyclerView.getItemAnimator().setMoveDuration(300);
        user_heard_iv = view.findViewById(R.id.test_user_iv);
        test_user_ll = view.findViewById(R.id.test_user_ll);
        main_nodata_ll = view.findViewById(R.id.main_nodata_ll);

        user_name = view.findViewById(R.id.test_user_tv);
        test_status = view.findViewById(R.id.test_status);
        test_weight = view.findViewById(R.id.test_weight);

        result_time_ll = view.findViewById(R.id.result_time_ll);
        result_time_tv = view.findViewById(R.id.result_time_tv);
        test_weightunit = view.findViewById(R.id.test_weightUnit);


        iv_right_top = view.findViewById(R.id.iv_right_top);
        iv_right_bottom = view.findViewById(R.id.iv_right_bottom);
        iv_left_top = view.findViewById(R.id.iv_left_top);
        iv_left_bottom = view.findViewById(R.id.iv_left_bottom);
        iv_center = view.findViewById(R.id.iv_center);
        test_goal = view.findViewById(R.id.test_goal);

        mycenter_test_finish = view.findViewById(R.id.mycenter_test_finish);

        tv_right_bottom_fat = view.findViewById(R.id.tv_right_bottom_fat);
        tv_left_bottom_fat = view.findViewById(R.id.tv_left_bottom_fat);
        tv_right_top_fat = view.findViewById(R.id.tv_right_top_fat);
        tv_left_top_fat = view.findViewById(R.id.tv_left_top_fat);
        tv_center_fat = view.findViewById(R.id.tv_center_fat);


        tv_right_bottom_muscle = view.findViewById(R.id.tv_right_bottom_muscle);
        tv_left_bottom_muscle = view.findViewById(R.id.tv_left_bottom_muscle);
        tv_right_top_muscle = view.findViewById(R.id.tv_right_top_muscle);
        tv_left_top_muscle = view.findViewById(R.id.tv_left_top_muscle);
        tv_center_muscle = view.findViewById(R.id.tv_center_muscle);

        iv_no_adc_tip = view.findViewById(R.id.iv_no_adc_tip);
        // Clicks land in OnclickEvent, which handles only the goal, name and avatar; the weight,
        // unit and icon listeners set here are later replaced or cleared by setNoAdcShow and
        // setNoAdcHide.
        test_goal.setOnClickListener(this);
        user_name.setOnClickListener(this);
        user_heard_iv.setOnClickListener(this);
        test_weight.setOnClickListener(this);
        test_weightunit.setOnClickListener(this);

        iv_no_adc_tip.setOnClickListener(this);

        // The saved theme index selects one colour from the theme colour integer array.
        color = getResources().getIntArray(R.array.theme_color)[SPEightbodyfat.getInstance().getThemeColor()];
        test_v.setBackground(ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.bg_test_theme_1, color));

        // 3,600,000 degrees over 10,000,000 ms with a linear interpolator is 0.36 degrees per ms,
        // i.e. one full turn per second, kept up by infinite restarts.
        animation = new RotateAnimation(0, 3600000, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(10000000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Reloads the device only when the fragment becomes visible after another screen raised
        // the device-change flag; clearing the flag makes the reload happen once per change.
        super.onHiddenChanged(hidden);
        if (!hidden && BaseConfig.ISCHANGEDEVICE) {
            BaseConfig.ISCHANGEDEVICE = false;
            mDevice = DBHelper.getInstance().findDevice(SPEightbodyfat.getInstance().getDeviceId());
        }

    }

    @Override
    protected void initData() {
        // Keeps an already loaded device; with no stored device it returns before anything below
        // dereferences it.
        if (mDevice == null) {
            mDevice = DBHelper.getInstance().findDevice(SPEightbodyfat.getInstance().getDeviceId());
        }
        if (mDevice == null) {
            return;
        }
        showUser();
        // Restores the status text cached by setConnectStatus, which may have been called before
        // the view existed.
        test_status.setText(text);
        test_weightunit.setText(UnitUtil.weightUnitToString(mDevice.getUnit1()));
        // Fills the page with the newest record or with the zero placeholder.
        getTwoHistoryRecord();
    }

    /**
     * 分享的时候调用，获取对象
     *
     * @return
     */
    public EightBodyFatRecord getReportEightBodyFatRecord() {
        // Null until showData has displayed a record.
        return reportEightBodyFatRecord;
    }


    /**
     * Switches from the no-data layout to the result layout and fills it from one record; any
     * exception is printed, leaving later labels with their previous content.
     */
    private void showData(EightBodyFatRecord data) {

        // Only switches when the no-data layout is showing, so repeat calls leave visibility
        // alone.
        if (main_nodata_ll.getVisibility() == View.VISIBLE) {
            main_nodata_ll.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            result_time_ll.setVisibility(View.VISIBLE);
        }


        try {
            setAllFoursView(View.VISIBLE);
            shareId = data.getCreateTime();//记录分享的id
            reportEightBodyFatRecord = data;//复制给report，用于分享
            // showWeight hides the no-ADC icon; the impedance check at the end may show it again,
            // so that check must stay after this call.
            showWeight(data.getWeight(), data.getWeightUnit());
            result_time_tv.setText(TimeUtils.getTimeMinuteAll(data.getCreateTime()));

            // First record builds the helper and adapter with the current theme colour; later
            // records only swap the list and redraw.
            if (mainAdapter == null) {
                mainTestUnit = new MainTestUtils();
                mainAdapter = new MainAdapter(getContext(), color, mainTestUnit.getList(getContext(), mUser, typeface, data), typeface);
                recyclerView.setAdapter(mainAdapter);
            } else {
                mainAdapter.setList(mainTestUnit.getList(getContext(), mUser, typeface, data));
                mainAdapter.notifyDataSetChanged();
            }
            // Segment labels use the record's own weight unit, not the device's.
            String unit = UnitUtil.weightUnitToString(data.getWeightUnit());
            // Each label is formatted from a fat or muscle template with the value, or "--" when
            // the value is null, followed by the unit string.
            tv_center_fat.setText(getResources().getString(R.string.eight_body_fat_scale_fat, data.getFatMassBody() == null ? noData : data.getFatMassBody(), unit));
            tv_center_muscle.setText(getResources().getString(R.string.eight_body_fat_scale_muscle, data.getMusleMassBody() == null ? noData : data.getMusleMassBody(), unit));

            tv_left_bottom_fat.setText(getResources().getString(R.string.eight_body_fat_scale_fat, data.getFatMassLeftBottom() == null ? noData : data.getFatMassLeftBottom(), unit));
            tv_left_bottom_muscle.setText(getResources().getString(R.string.eight_body_fat_scale_muscle, data.getMusleMassLeftBottom() == null ? noData : data.getMusleMassLeftBottom(), unit));

            tv_left_top_fat.setText(getResources().getString(R.string.eight_body_fat_scale_fat, data.getFatMassLeftTop() == null ? noData : data.getFatMassLeftTop(), unit));
            tv_left_top_muscle.setText(getResources().getString(R.string.eight_body_fat_scale_muscle, data.getMusleMassLeftTop() == null ? noData : data.getMusleMassLeftTop(), unit));

            tv_right_bottom_fat.setText(getResources().getString(R.string.eight_body_fat_scale_fat, data.getFatMassRightBottom() == null ? noData : data.getFatMassRightBottom(), unit));
            tv_right_bottom_muscle.setText(getResources().getString(R.string.eight_body_fat_scale_muscle, data.getMusleMassRightBottom() == null ? noData : data.getMusleMassRightBottom(), unit));

            tv_right_top_fat.setText(getResources().getString(R.string.eight_body_fat_scale_fat, data.getFatMassRightTop() == null ? noData : data.getFatMassRightTop(), unit));
            tv_right_top_muscle.setText(getResources().getString(R.string.eight_body_fat_scale_muscle, data.getMusleMassRightTop() == null ? noData : data.getMusleMassRightTop(), unit));


            // A null or zero impedance value marks a weight-only record, so the tip icon is shown
            // and the weight becomes tappable.
            if (data.getRom() == null || data.getRom() == 0) {
                setNoAdcShow();
            } else {
                setNoAdcHide();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 分享的时候调用，获取对象
     *
     * @return
     */
    public long getShareId() {
        return shareId;
    }

    /**
     * Loads the current sub-user if needed, then shows name, avatar and weight goal; returns
     * silently when there is no user or no view yet.
     */
    private void showUser() {
        try {
            if (mUser == null) {
                mUser = DBHelper.getInstance().findUserId(SPEightbodyfat.getInstance().getCurrenSubUserId());
            }
            if (mUser == null || user_heard_iv == null) {
                return;
            }
            user_name.setText(mUser.getNickname());
            // The avatar call receives the age computed from the birthday.
            AvatarUtils.showAvatarNoFlash(getContext(), user_heard_iv,
                    45, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));

            String wightGoal = mUser.getWieghtGoal();
            if (wightGoal == null || wightGoal.isEmpty()) {
                // An empty goal shows a "set goal" prompt; otherwise the goal value plus a unit
                // string parsed from the stored goal unit, where a non-numeric unit throws and is
                // printed by the catch.
                test_goal.setText(getResources().getText(R.string.eight_body_fat_scale_set_goal));
            } else {
                test_goal.setText(String.format("%s %s", mUser.getWieghtGoal(), UnitUtil.weightUnitToString(Integer.parseInt(mUser.getWeightGoalUnit()))));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void OnclickEvent(int id) {
        // Name or avatar taps ask the host activity to act with request code 8; goal taps open the
        // goal popup, whose failures are printed.
        if (id == R.id.test_user_tv || id == R.id.test_user_iv) {
            if (toRefreshActivity != null) {
                toRefreshActivity.refreshfromFragment(8, this, null);
            }
        } else if (id == R.id.test_goal) {
            try {
                //设置目标
                showWeightGoal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void chageTheme(int color) {
        // The colour is stored before the view check so an adapter created later picks it up; the
        // header and list are re-tinted only when the view exists.
        this.color = color;
        if (test_v == null) {
            return;
        }
        test_v.setBackground(ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.bg_test_theme_1, color));
        if (mainAdapter != null) {
            mainAdapter.setColor(color);
            mainAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 来自activity的用户消息和修改值
     *
     * @param user 由activity来控制用户信息的显示这里只显示
     */
    public void setmUser(User user) {
        // Replaces the user and redraws the header at once.
        mUser = user;
        showUser();
    }

    /**
     * 显示文字状态和设置textview的监听
     *
     * @param text
     * @param b
     */
    public void setConnectStatus(String text, boolean b, View.OnClickListener listener) {
        // Cached first so initData can show it if the view is not ready; b starts or stops the
        // status text animation, and the listener replaces any earlier one.
        this.text = text;
        if (test_status == null || getContext() == null)
            return;
        test_status.setText(text);
        test_status.setOnClickListener(listener);

        if (b) {
            test_status.startAnim();
        } else {
            test_status.stopAnim();
        }
    }

    /**
     * 连接成功，动画隐藏
     */
    public void setConnectedView() {

        // On connection the previous result overlay and segment labels are hidden so the new
        // measurement starts from a clean view.
        if (progress_view == null) {
            return;
        }

        setAllFoursView(View.GONE);
    }

    private void setAllFoursView(int hid) {
        // Applies one visibility value to the finish image and all ten segment labels.
        mycenter_test_finish.setVisibility(hid);
        tv_right_bottom_fat.setVisibility(hid);
        tv_left_bottom_fat.setVisibility(hid);
        tv_right_top_fat.setVisibility(hid);
        tv_left_top_fat.setVisibility(hid);
        tv_center_fat.setVisibility(hid);
        tv_right_bottom_muscle.setVisibility(hid);
        tv_left_bottom_muscle.setVisibility(hid);
        tv_right_top_muscle.setVisibility(hid);
        tv_left_top_muscle.setVisibility(hid);
        tv_center_muscle.setVisibility(hid);

    }

    /**
     * 断开连接
     */
    public void setDisConnectedView() {
        // Stops the measuring animations only if they are running.
        if (progress_view == null) {
            return;
        }
        if (isstartAnima) {
            stopTestAnima();
        }
    }

    /**
     * 主页测试的动画
     *
     * @return
     */
    private int[] getRes() {
        // Reads the animation frame resource IDs in array order; an entry that is not a resource
        // becomes -1. The TypedArray must be recycled after use.
        TypedArray array1 = getResources().obtainTypedArray(R.array.animation);
        int[] resId = new int[array1.length()];
        for (int i = 0; i < array1.length(); i++) {
            resId[i] = array1.getResourceId(i, -1);
        }
        array1.recycle();
        return resId;
    }

    /**
     * 开始动画
     */
    public void startTestAnima() {
        // Requires the view and an attached fragment; the flag makes repeat calls while running do
        // nothing.
        if (progress_view == null) {
            return;
        }
        if (!isAdded()) {
            return;
        }
        if (!isstartAnima) {
            isstartAnima = true;
        } else {
            return;
        }
        initAnimation();

        // The frame view is hidden by stopTestAnima, so it is made visible again before
        // restarting.
        if (progress_view.getVisibility() == View.GONE) {
            progress_view.setVisibility(View.VISIBLE);
        }

        frameAnimation.restartAnimation();

        if (animation != null) {
            iv_right_top.setAnimation(animation);
            iv_right_bottom.setAnimation(animation);
            iv_left_top.setAnimation(animation);
            iv_left_bottom.setAnimation(animation);
            iv_center.setAnimation(animation);
        }

    }

    private void initAnimation() {
        if (frameAnimation == null) {
            // Built once with the frame IDs from getRes; its listener callbacks are empty.
            frameAnimation = new FrameAnimation(progress_view, getRes(), 40, true);
            frameAnimation.setAnimationListener(new FrameAnimation.AnimationListener() {
                @Override
                public void onAnimationStart() {

                }

                @Override
                public void onAnimationEnd() {


                }

                @Override
                public void onAnimationRepeat() {
                }
            });
        }


    }

    /**
     * 停止动画
     */
    public void stopTestAnima() {
        // Returns early after onDestroy has cleared the rotation, or before the view exists.
        if (animation == null) {
            return;
        }
        if (progress_view == null) {
            return;
        }
        if (isstartAnima) {
            isstartAnima = false;
        }
        if (frameAnimation != null) {
            // Releases the frame animation; startTestAnima calls restartAnimation on the same
            // instance next time.
            frameAnimation.release();
        }

        if (progress_view.getVisibility() == View.VISIBLE) {
            progress_view.setVisibility(View.GONE);
        }
        // Resource 0 clears the last shown frame from the image.
        progress_view.setImageResource(0);
        iv_right_top.clearAnimation();
        iv_right_bottom.clearAnimation();
        iv_left_top.clearAnimation();
        iv_left_bottom.clearAnimation();
        iv_center.clearAnimation();

    }


    /**
     * 获取测试状态
     *
     * @return
     */
    public String getConnectText() {
        return text;
    }


    public void showWeight(String weight, int unit) {
        // Ignored before the view exists or when the fragment is detached.
        if (test_weight == null || !isAdded()) {
            return;
        }
        // Strings of five or more characters get the small text size: "100.5" and the "00:00"
        // placeholder count as five, "65.2" stays big.
        if (weight.length() >= 5) {
            weightsize = textsizesmall;
        } else {
            weightsize = textsizebig;
        }
        weightUnit = UnitUtil.weightUnitToString(unit);
        test_weight.setText(weight);
        test_weightunit.setText(weightUnit);

        // Stored as number plus unit string, e.g. "65.2" followed by the unit label, and returned
        // by getShowWeight.
        showWeight = weight + weightUnit;
        // A fresh weight always hides the no-ADC icon; showData re-shows it for records without
        // impedance.
        setNoAdcHide();

    }

    public String getShowWeight() {
        return showWeight;
    }


    /**
     * 通知完成了测试并且查看数据是否的正确的
     */
    public void FinishTest(EightBodyFatBean bean) {
        // Empty weight shows an error dialog and saves nothing; a jump of 2 kg or more from the
        // last record asks the user first; otherwise the measurement goes straight to checkAdc.
        if (getContext() == null)
            return;
        if (TextUtils.isEmpty(bean.getWeight())) {
            testError();
        } else {
            //先判断体重数据是否正确
            if (twoWeightGap(bean.getWeight(), bean.getWeightUnit(), lastWeightKg)) {
                twoWeightGapDialog(bean);
            } else {
                checkAdc(bean);
            }
        }
    }

    /**
     * 判断两次体重差，超过2公斤给个提示
     *
     * @param weight     体重
     * @param weightUnit 体重的单位
     * @param lastKg     显示上一次的测试值
     * @return true表示两个之间相距 大于等于2公斤
     */
    private boolean twoWeightGap(String weight, int weightUnit, float lastKg) {
        // Returns false with no history (lastKg 0). Example: last 60 kg, new 62.5 kg gives 2.5,
        // true; new 61.9 kg gives 1.9, false.
        if (lastKg == 0) {
            return false;
        }
        float thisWeight = UnitUtil.getKg(weight, weightUnit);
        if (Math.abs(thisWeight - lastKg) >= 2) {//体重大于2公斤给个提示
            return true;
        }
        return false;
    }

    private void twoWeightGapDialog(final EightBodyFatBean eightBodyFatBean) {
        // The cancel button is labelled "save" and continues into checkAdc; the ok button is
        // labelled "delete" and does nothing, so the measurement is dropped.
        HintDataDialogFragment.newInstance()
                .setTitle(getResources().getString(R.string.deactivate_tips_title))
                .setContent(getResources().getString(R.string.eight_body_fat_scale_data_exception_tips), true)
                .setCancel(getResources().getString(R.string.eight_body_fat_scale_save), 0)
                .setOk(getResources().getString(R.string.eight_body_fat_scale_del), 0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), color))
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onCancelListener(View v) {
                        checkAdc(eightBodyFatBean);
                    }

                    @Override
                    public void onSucceedListener(View v) {
                    }
                }).show(getFragmentManager());
    }


    /**
     * 查看ADC数据
     *
     * @param bean
     */
    private void checkAdc(EightBodyFatBean bean) {
        // Type 19: non-zero arithmetic with all ADC values is saved with body composition;
        // otherwise weight only. Type 50: same for non-zero arithmetic, while arithmetic 0 is
        // saved as scale-computed data, with or without composition by ADC presence. Any other
        // device type saves nothing.
        if (mDevice.getType() == 19) {    //心电 双频
            if (bean.getArithmetic() != 0) {
                if (bean.isExistAllAdc()) {
                    saveData(bean, true, false);
                } else {
                    isShowNoAdcTip(bean, false);
                }
            } else {
                isShowNoAdcTip(bean, false);
            }
        } else if (mDevice.getType() == 50) {
            if (bean.getArithmetic() != 0) {
                if (bean.isExistAllAdc()) {
                    saveData(bean, true, false);
                } else {
                    isShowNoAdcTip(bean, false);
                }
            } else {
                if (bean.isExistAllAdc()) {
                    saveData(bean, true, true);
                } else {
                    isShowNoAdcTip(bean, true);
                }
            }
        }
    }


    private void isShowNoAdcTip(EightBodyFatBean bean, boolean isMcuData) {
        // Shows the reminder dialog only while the remind setting is on, then saves the
        // measurement without body composition either way.
        if (SPEightbodyfat.getInstance().getRemindState()) {
            noAdcDialog();
        }
        saveData(bean, false, isMcuData);
    }

    /**
     * 是否是有效数据，mcu 是从机计算的数据
     */
    private void saveData(EightBodyFatBean bean, boolean isCalculate, boolean isMcuData) {//是计算还是mcu 平台数据
        // No save without a user whose height is non-empty and not "0.0"; a toast says the height
        // is missing.
        if (mUser == null || TextUtils.isEmpty(mUser.getHeight()) || TextUtils.equals("0.0", mUser.getHeight())) {
            Toast.makeText(getContext(), getString(R.string.eight_body_fat_scale_no_height_data), Toast.LENGTH_SHORT).show();
            return;
        }
        if (bean == null) {
            return;
        }

        try {
            // New record stamped with the current time and body-fat id -1 until the server's copy
            // replaces it.
            final EightBodyFatRecord record = new EightBodyFatRecord();
            // Height converted to cm and weight to kg, both as strings that later steps parse as
            // floats.
            String heightCm = AllUnitUtils.getHeightToCm(Integer.parseInt(mUser.getHeightUnit()), mUser.getHeight(), 1);
            String weightKg = AllUnitUtils.getWeightToKg(bean.getWeightUnit(), bean.getWeight(), bean.getWeightPoint());
            record.setDeviceId(mDevice.getDeviceId());
            record.setSubUserId(mUser.getSubUserId());
            record.setAppUserId(mUser.getAppUserId());
            record.setCreateTime(System.currentTimeMillis());
            record.setBodyFatId((long) -1);
            record.setWeight(bean.getWeight());
            record.setWeightUnit(bean.getWeightUnit());
            record.setWeightPoint(bean.getWeightPoint());


            // Standard weight is computed in kg and stored in the record's own unit and precision;
            // weight control follows the same path.
            float weight_kg = HealthyStatusUtil.getStandardsWeight_kg(mUser.getSex(), mUser.getHeight(), mUser.getHeightUnit());
            record.setStandardWeight(AllUnitUtils.getWeightKgToOther(record.getWeightUnit(), "" + weight_kg, record.getWeightPoint()));
            Log.e("MainFragment", record.getStandardWeight() + "  weight");
            float weightControl = HealthyStatusUtil.getWeightContol(mUser.getSex(), mUser.getHeight(), mUser.getHeightUnit(),
                    Float.parseFloat(weightKg), record.getWeightUnit());
            record.setWeightControl(AllUnitUtils.getWeightKgToOther(record.getWeightUnit(), "" + weightControl, record.getWeightPoint()));

            record.setFatLevel(HealthyStatusUtil.ObesityLevelsStatus(record.getWeight(), record.getWeightUnit(), weight_kg));

            // MCU data already brings its own BMI from the scale in isMcuBleDataToNetData(), so
            // the app computes BMI unless that scale value is copied below.
            if (!isMcuData || !isCalculate) {
                float bmi = HealthyStatusUtil.getBMI(mUser.getHeight(), mUser.getHeightUnit(), record.getWeight(), record.getWeightUnit());
                record.setBmi(bmi);
            }

            // Heart rate is copied only when non-zero.
            if (bean.getHeartRate() != 0) {
                record.setHeartRate(bean.getHeartRate());
            }


            // Three cases: scale-computed and calculated copies the bean's values; app-calculated
            // runs the local algorithm; not calculated keeps only the weight-derived fields set
            // above.
            if (isMcuData) {   //mcu高级数据
                if (isCalculate) {
                    isMcuBleDataToNetData(weightKg, heightCm, record, bean);
                }
            } else {
                if (isCalculate) {
                    // Height is truncated to whole centimetres before the algorithm, e.g. 172.6
                    // becomes 172.
                    AlgorithmsUnit.getInstance().getAlgorithmsData(bean.getArithmetic(), mUser.getSex(), (int) Float.parseFloat(heightCm), Float.parseFloat(weightKg),
                            TimeUtils.getAge(mUser.getBirthday()), bean, record);

                    // Protein mass comes from weight in kg and protein percentage, then is
                    // converted to the measurement's unit.
                    if (record.getPp() != null) {
                        float proteinMass = HealthyStatusUtil.getproteinmass(Float.parseFloat(weightKg), record.getPp());
                        record.setProteinMass(UnitUtil.KgtoOther(proteinMass, bean.getWeightUnit()));
                    }

                }
            }

            // Stored locally before the upload so the record exists even if the request fails.
            DBHelper.getInstance().getEightBodyFat().addEightBodyFat(record);


            HttpUtil.getHttpUtil().addHistoryRecord(record, SP.getInstance().getToken(), new HttpUtil.ResultCallback() {
                @Override
                public void onSuccess(Object response) {
                    // On success the server's version of the record overwrites the local one and
                    // the user's summary is updated; failure leaves the local record as is.
                    AddHistoryBean addHistory = (AddHistoryBean) response;
                    if (addHistory != null && addHistory.getData() != null) {
                        DBHelper.getInstance().getEightBodyFat().updateEightBodyFat(addHistory.getData());
                        UserDataHelper.getInstance().saveUserEightBodyFat(addHistory.getData(), mUser);
                    }
                }

                @Override
                public void onFailed() {

                }
            });

            // Request code 9 tells the host activity a record was saved; reloading then shows the
            // new record and updates lastWeightKg for the next gap check.
            if (toRefreshActivity != null) {
                toRefreshActivity.refreshfromFragment(9, this, null);
            }

            getTwoHistoryRecord();
            shareThird(record);
        } catch (Exception e) {
            // An exception ends the save at that step; steps already done, such as the local
            // insert, are kept.
            e.printStackTrace();
        }

    }


    /**
     * mcu高级算法的数据
     *
     * @param weightKg
     * @param heightCm
     * @param record
     * @param bean
     */
    private void isMcuBleDataToNetData(String weightKg, String heightCm, EightBodyFatRecord record, EightBodyFatBean bean) throws Exception {
        // Copies the scale-computed results into the record; number parsing errors propagate to
        // saveData's catch.
        record.setBmi(bean.getBmi());
        record.setBfr(bean.getBfr());
        record.setRom(bean.getRom());
        record.setVwc(bean.getVwc());
        record.setBm(bean.getBm());
        record.setBmr(bean.getBmr());
        record.setPp(bean.getPp());
        record.setBodyAge((float) bean.getBodyAge());
        record.setUvi(bean.getUvi());
        record.setSfr(bean.getSfr());
        record.setFatMassBody(bean.getFatMassBody());
        record.setFatMassLeftTop(bean.getFatMassLeftTop());
        record.setFatMassLeftBottom(bean.getFatMassLeftBottom());
        record.setFatMassRightTop(bean.getFatMassRightTop());
        record.setFatMassRightBottom(bean.getFatMassRightBottom());

        // Whole-body fat and muscle masses arrive in kg and are converted to the measurement's
        // unit.
        record.setFatMass(UnitUtil.KgtoOther(bean.getFatMassKg(), bean.getWeightUnit()));

        record.setMusleMassBody(bean.getMusleMassBody());
        record.setMusleMassLeftTop(bean.getMusleMassLeftTop());
        record.setMusleMassLeftBottom(bean.getMusleMassLeftBottom());
        record.setMusleMassRightTop(bean.getMusleMassRightTop());
        record.setMusleMassRightBottom(bean.getMusleMassRightBottom());

        record.setMusleMass(UnitUtil.KgtoOther(bean.getMuscleMassKg(), bean.getWeightUnit()));

        if (record.getPp() != null) {
            float proteinMass = HealthyStatusUtil.getproteinmass(Float.parseFloat(weightKg), record.getPp());
            record.setProteinMass(UnitUtil.KgtoOther(proteinMass, bean.getWeightUnit()));
        }
        if (bean.getLimbsMuscle() != 0) {
            float heightM = Float.parseFloat(heightCm);
            // heightCm is in centimetres, so this gives kg per square metre to one decimal: 20 kg
            // limbs at 170 cm is 20/28900×100000 ≈ 69.2, rounded to 69, divided by 10 gives 6.9.
            float limbsMuscle = Math.round((bean.getLimbsMuscle() / (heightM * heightM)) * 100000) / 10f;
            record.setMusleMassLimbs(limbsMuscle);
        }

        if (bean.getBfr() != 0) {
            // Fat-free weight is total kg minus fat mass kg, e.g. 70 − 14.5 = 55.5 kg, converted
            // back; skipped when body-fat rate is 0.
            float weightWithoutFat = Float.parseFloat(weightKg) - bean.getFatMassKg();
            record.setWeightWithoutFat(UnitUtil.KgtoOther(weightWithoutFat, bean.getWeightUnit()));
        }
    }

    // 同步到第三方平台
    private void shareThird(EightBodyFatRecord record) {
        // Sends weight in kg to Google Fit when enabled for this user and device; Fitbit needs a
        // stored token that parses, and gets the record's date, time, kg weight and body-fat rate.
        if (SPThird.getInstance().IsOpenHealthkit(mUser.getSubUserId(), mDevice.getDeviceId())) {
            GoogleFitUtil.getInstance().addWeightData(getActivity(), UnitUtil.getKg(record.getWeight(), record.getWeightUnit()), System.currentTimeMillis());
        }
        if (SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(), mDevice.getDeviceId())) {
            FitbitToken token = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(), FitbitToken.class);
            if (token == null) {
                return;
            } else {
                FitbitUtils.logData(TimeUtils.getTimeDayAll(record.getCreateTime()),
                        TimeUtils.longtotime(record.getCreateTime()),
                        "" + UnitUtil.getKg(record.getWeight(), record.getWeightUnit()), record.getBfr(), token);
            }
        }
    }

    /**
     * 没有阻抗
     */
    private NoAdcTipDialog noAdcTipDialog;

    /**
     * The dialog is created once; its callback stores the user's reminder choice, and each showing
     * first reflects the current setting.
     */
    private void noAdcDialog() {
        try {
            if (noAdcTipDialog == null) {
                noAdcTipDialog = new NoAdcTipDialog(true, new NoAdcTipDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(boolean isRemind) {
                        SPEightbodyfat.getInstance().saveRemindState(isRemind);
                    }
                });
            }
            noAdcTipDialog.setRemindAgain(SPEightbodyfat.getInstance().getRemindState());
            noAdcTipDialog.show(getFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 测试出现错误
     */
    private void testError() {
        // Single-button notice that the measurement had no weight; nothing is saved.
        HintDataDialogFragment.newInstance()
                .setTitle(getContext().getString(R.string.deactivate_tips_title))
                .setContent(getString(R.string.eight_body_fat_scale_no_weight_data), true)
                .setOk(getContext().getResources().getString(R.string.got_bt), 0)
                .setCancel(null, 0).show(getFragmentManager());
    }

    private void showWeightGoal() {
        // A null, empty or double-quote-containing goal unit is replaced by the device's primary
        // unit before any parsing below.
        if (mUser.getWeightGoalUnit() == null || mUser.getWeightGoalUnit().contains("\"") || mUser.getWeightGoalUnit().isEmpty()) {
            mUser.setWeightGoalUnit("" + mDevice.getUnit1());
        }
        String weight_goal;
        // Default goal: 50 without a usable height, otherwise the standard weight converted to the
        // goal unit; a stored goal overrides both.
        if (mUser.getHeight() == null || mUser.getHeight().isEmpty() || mUser.getHeight().equals("0.0") || mUser.getHeight().equals("0")) {
            weight_goal = "50";
        } else {
            float standardsWeight_kg = HealthyStatusUtil.getStandardsWeight_kg(mUser.getSex().intValue(), mUser.getHeight(), mUser.getHeightUnit());
            weight_goal = UnitUtil.KgtoOther(standardsWeight_kg, Integer.parseInt(mUser.getWeightGoalUnit()), 1);
        }
        if (mUser.getWieghtGoal() != null && !mUser.getWieghtGoal().isEmpty()) {
            weight_goal = mUser.getWieghtGoal();
        }
        String unit_goal = mUser.getWeightGoalUnit() == null ? "0" : mUser.getWeightGoalUnit();
        float weightGoal = 50;
        int hintUnit = mDevice.getUnit1();
        try {
            // Goal converted to kg for the slider; a parse failure falls back to 50.
            weightGoal = UnitUtil.getKg(weight_goal, Integer.valueOf(unit_goal));
        } catch (Exception e) {
            e.printStackTrace();
            weightGoal = 50;
        }

        // Upper slider limit of 180 kg, converted with the goal into the device unit the popup
        // displays.
        float kgMax = 180f;


        float showWeightGoal = UnitUtil.KgtoOther_float(weightGoal, hintUnit);
        kgMax = UnitUtil.KgtoOther_float(kgMax, hintUnit);
        List<ScheduleViewBean> scheduleViewBeans = new ArrayList<ScheduleViewBean>();
        scheduleViewBeans = ScheduleViewBeanUtil.getInstance().getweight(getContext(), scheduleViewBeans, null, mUser, hintUnit, getContext().getResources().getStringArray(R.array.eight_weight_status));


        SetWeightPopupWindowNew_Body menuView = new SetWeightPopupWindowNew_Body(getContext(), weight_goal, hintUnit,
                weightGoal, getContext().getResources().getString(R.string.eight_body_fat_scale_add_family_setting_goal_tip), ThemeUtils.getThemeColor(SPEightbodyfat.getInstance().getThemeColor()),
                UnitUtil.weightUnitToString(hintUnit), kgMax, showWeightGoal, scheduleViewBeans, new SetWeightPopupWindowNew_Body.OnChangeListener() {
            @Override
            public void onChanged(String weightGoalInfo, String weightGoalUnit) {
                // Saves the chosen goal and units to the user, stores it locally, tells the family
                // list to refresh, posts the profile to the server, and asks the host activity to
                // act with code 1.
                mUser.setWieghtGoal("" + weightGoalInfo);
                mUser.setWeightUnit("" + mDevice.getUnit1());
                // An empty unit from the popup is stored as "0".
                mUser.setWeightGoalUnit(weightGoalUnit.equals("") ? "0" : weightGoalUnit);
                DBHelper.getInstance().updateUser(mUser);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
                upDataUesr(mUser);
                if (toRefreshActivity != null) {
                    toRefreshActivity.refreshfromFragment(1, MainFragment.this, null);
                }
            }
        });
        setWeightPopupWindow_body = menuView;
        showPopup(test_goal, menuView, 80);
    }

    public void upDataUesr(User user) {
        // Client created on first use and reused; the ids are parsed as longs, so a non-numeric id
        // throws to the caller.
        if (mSubUserHttpUtils == null)
            mSubUserHttpUtils = new SubUserHttpUtils();

        mSubUserHttpUtils.postUpdateSubUser(Long.valueOf(SP.getInstance().getAppUserId()),
                SP.getInstance().getToken(),
                Long.valueOf(user.getSubUserId()),
                user.getNickname(),
                user.getPhoto(),
                user.getSex(),
                user.getBirthday(),
                user.getHeight(),
                user.getWeight(),
                user.getHeightUnit(),
                user.getWeightUnit(),
                new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean updateSubUserBean) {
                        // Both outcomes only dismiss the loading indicator; the local update
                        // already happened.
                        dismissLoading();
                    }

                    @Override
                    public void onFailed() {
                        dismissLoading();

                    }
                });
    }

    /**
     * 取最新的一条记录显示，没有记录时体重显示为0
     */
    public void getTwoHistoryRecord() {

        // Without a view nothing happens; otherwise other screens are told to refresh device data
        // before the newest records are read.
        if (getView() == null) {
            return;
        }
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
        // Records are filtered by the current sub-user and device; the first entry is treated as
        // the newest.
        List<EightBodyFatRecord> records = DBHelper.getInstance().getEightBodyFat().getNewSecondData(SPEightbodyfat.getInstance().getCurrenSubUserId(), SPEightbodyfat.getInstance().getDeviceId());
        if (records == null || records.size() == 0) {
            // Empty history resets the share id and gap baseline and shows the no-data layout.
            shareId = 0;
            if (main_nodata_ll.getVisibility() == View.GONE) {
                main_nodata_ll.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                result_time_ll.setVisibility(View.GONE);
            }
            setAllFoursView(View.GONE);

            lastWeightKg = 0;
            if (mDevice.getUnit1() != null) {
                // Device unit 4 uses a "00:00" placeholder, any other unit "0.0"; a null unit
                // falls back to unit 0.
                if (mDevice.getUnit1() == 4) {
                    showWeight("00:00", mDevice.getUnit1());
                } else {
                    showWeight("0.0", mDevice.getUnit1());
                }
            } else {
                showWeight("0.0", 0);
            }


        } else {
            // The newest weight is converted to kg to serve as the baseline for the next
            // two-weight gap check.
            lastWeightKg = Float.parseFloat(AllUnitUtils.getWeightToKg(records.get(0).getWeightUnit(), records.get(0).getWeight(), records.get(0).getWeightPoint()));
            showData(records.get(0));
        }
    }

    @Override
    public void onDestroy() {
        // Stops the status animation before teardown; clearing the rotation afterwards makes later
        // stopTestAnima calls return early.
        if (test_status != null) {
            test_status.stopAnim();
        }
        super.onDestroy();
        animation = null;
    }

    private void setNoAdcHide() {
        // Does nothing before the view exists; clearing the listeners makes weight taps inert.
        if (iv_no_adc_tip == null) {
            return;
        }
        iv_no_adc_tip.setVisibility(View.GONE);
        test_weight.setOnClickListener(null);
        test_weightunit.setOnClickListener(null);
        iv_no_adc_tip.setOnClickListener(null);
    }

    private void setNoAdcShow() {
        // Points the weight, unit and icon taps at the no-ADC dialog.
        if (iv_no_adc_tip == null) {
            return;
        }
        iv_no_adc_tip.setVisibility(View.VISIBLE);
        test_weight.setOnClickListener(noAdcListener);
        test_weightunit.setOnClickListener(noAdcListener);
        iv_no_adc_tip.setOnClickListener(noAdcListener);
    }

    /**
     * Created with the fragment, so it is ready before any view exists.
     */
    private View.OnClickListener noAdcListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            noAdcDialog();
        }
    };
}
