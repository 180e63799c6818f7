/*
 * Drives the broadcast body-fat scale's measuring screen. It shows the live weight, a rotating
 * progress ring, the scale's status text, the latest record's result list, the change since the
 * previous record, and the user's avatar, name and weight goal. TestModel is built with this
 * fragment as its BaseModel and reports through showData, which wraps each result in a Message for
 * mHandler; the codes are handled by uiHandlerMessage's switch. The host calls refreshWeight,
 * refreshBleTatus and the ring methods during a measurement, then tosaveData, which completes the
 * record in todealwithData, stores and uploads it, and shares it with Google Fit or Fitbit. The
 * fields user, weightUnit, lastWeight and recordId are shared across these paths.
 */
package zalvotia.net.modulebroadcastscale.Fragment;

import cn.net.zalvotia.modulebodyfatscale.Adapter.TestResultAdapter;
import zalvotia.net.modulebroadcastscale.Bean.BroadcastThemeBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.VslastRecordBean;
import zalvotia.net.modulebroadcastscale.Model.BaseModel;
import zalvotia.net.modulebroadcastscale.Model.TestModel;
import zalvotia.net.modulebroadcastscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.ArithmeticUtils;
import zalvotia.net.modulebroadcastscale.Util.BroadCastThemeManager;
import zalvotia.net.modulebroadcastscale.Util.ConfigUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import com.normevik.modulebase.widget.AnimationTextView;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.bodyfatView.SetHeightPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetWeightPopupWindow_Body;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.StandardHealthUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.GoogleFitUtil;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements BaseModel so the TestModel created in initData can hand results back through
 * showData.
 */
public class TestFragment extends BaseFragment implements BaseModel {
    private ImageView progress_view;
    private Animation animation;
    private TextView test_weight, test_weightunit;
    private TextView result_time_tv;
    /**
     * Weight of the displayed record in kilograms, from UnitUtil.getKg. It is 0 when no record is
     * shown and is exposed by getLastWeight.
     */
    private float lastWeight = 0;
    private User user;
    private TestModel testModel;
    private AnimationTextView test_status;
    private RecyclerView recyclerView;
    private TestResultAdapter testResultAdapter;
    /**
     * Holds the last Message built by showData. A new instance is made on each call, so messages
     * already queued are never changed.
     */
    private Message message;
    private RoundBgTextView user_heard_iv;
    private TextView user_name;
    /**
     * Unit code last seen by refreshWeight, which compares against it to detect a unit switch.
     * refreRecordUi reloads it from SPBroadCastBodyFat. It starts at 0, so the first reading in
     * any other unit counts as a change.
     */
    private int weightUnit;
    private RelativeLayout test_v;
    private TextView main_tv;
    private TextView test_goal;
    private LinearLayout test_twohistory_bfr_ll;
    private View test_twohistory_bfr_view;
    private TextView test_twohistory_time, test_twohistory_weight, test_twohistory_bmi, test_twohistory_bfr;
    private LinearLayout test_user_ll, result_time_ll;
    private LinearLayout main_nodata_ll;
    private ImageView test_offline_history;
    private TextView test_offline_history_tv;
    private SetWeightPopupWindow_Body setWeightPopupWindow_body;
    private SetHeightPopupWindow_Body setHeightPopupWindow;
    /**
     * Current text size of test_weight, always equal to textsizebig or textsizesmall. setTextSize
     * is called only when the chosen size differs from this value.
     */
    private float weightsize = 0;
    private float textsizebig;
    private float textsizesmall;
    private RelativeLayout test_twohistory_rl;
    private TextView tv_bmi_tag, tv_bfr_tag, tv_weight_tag;
    private ImageView tv_vs_tag;
    private int theme_color;
    private View view_dividing_line_one;
    /**
     * createTime of the record on screen, or -1 after code 15 reports that there is nothing to
     * show.
     */
    private long recordId = -1;
    private HealthStatusUtils healthStatusUtils;
    private Typeface typeface;
    /**
     * True while the ring rotates, so startTestAnima does not restart the animation and reset its
     * angle.
     */
    private boolean isstartAnima = false;
    /**
     * Theme cached by chageTheme and read again by setTwoHistory to pick the comparison text
     * colour.
     */
    private BroadcastThemeBean curThemeBean;

    public TestFragment() {
        // Only picks the layout resource through the inherited LayoutId field. Views are looked up
        // later in findView.
        LayoutId = R.layout.fragment_bodyfat_broad_test;
    }

    @Override
    protected void findView(View view) {
        // The helper is built once and reused by setOneHistory to turn a record into result list
        // rows.
        if (healthStatusUtils == null) {
            healthStatusUtils = new HealthStatusUtils(getContext());
        }
        textsizebig = getResources().getDimension(R.dimen.text_big);
        textsizesmall = getResources().getDimension(R.dimen.text_small);
        // Starts at the big size so the first check in setOneHistory or refreshWeight only calls
        // setTextSize for a weight of five or more characters.
        weightsize = textsizebig;
        // Typeface.createFromAsset throws if the font asset cannot be found, so the font file must
        // ship in the assets folder.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "Oswald-Light-TTF.sfd.ttf");
        test_v = view.findViewById(R.id.test_v);
        progress_view = (ImageView) view.findViewById(R.id.mycenter);
        recyclerView = (RecyclerView) view.findViewById(R.id.main_rl);
        user_heard_iv = (RoundBgTextView) view.findViewById(R.id.test_user_iv);
        test_user_ll = (LinearLayout) view.findViewById(R.id.test_user_ll);
        main_nodata_ll = (LinearLayout) view.findViewById(R.id.main_nodata_ll);
        user_name = (TextView) view.findViewById(R.id.test_user_tv);
        test_status = view.findViewById(R.id.test_status);
        test_weight = (TextView) view.findViewById(R.id.test_weight);
        test_weight.setTypeface(typeface);
        result_time_ll = (LinearLayout) view.findViewById(R.id.result_time_ll);
        result_time_tv = (TextView) view.findViewById(R.id.result_time_tv);
        test_weightunit = (TextView) view.findViewById(R.id.test_weightunit);
        test_twohistory_rl = view.findViewById(R.id.test_twohistory_rl);
        test_twohistory_time = view.findViewById(R.id.test_twohistory_time);
        test_twohistory_weight = view.findViewById(R.id.test_twohistory_weight);
        test_twohistory_bmi = view.findViewById(R.id.test_twohistory_bmi);
        test_twohistory_bfr = view.findViewById(R.id.test_twohistory_bfr);
        test_offline_history_tv = (TextView) view.findViewById(R.id.test_offline_history_tv);
        test_offline_history = (ImageView) view.findViewById(R.id.test_offline_history);
        main_tv = (TextView) view.findViewById(R.id.main_tv);
        test_goal = (TextView) view.findViewById(R.id.test_goal);
        // Click events from test_goal, test_user_ll and test_offline_history arrive in
        // OnclickEvent by view id.
        test_goal.setOnClickListener(this);
        test_twohistory_bfr_ll = (LinearLayout) view.findViewById(R.id.test_twohistory_bfr_ll);
        test_twohistory_bfr_view = view.findViewById(R.id.test_twohistory_bfr_view);
        test_user_ll.setOnClickListener(this);
        test_offline_history.setOnClickListener(this);
        // Theme colour is read here for the offline history label and read again by the chageTheme
        // call below, which reapplies every themed colour.
        theme_color = BroadCastThemeManager.getInstance().getThemeColor(getContext());
        test_offline_history_tv.setTextColor(theme_color);
        tv_bmi_tag = view.findViewById(R.id.tv_bmi_tag);
        tv_bfr_tag = view.findViewById(R.id.tv_bfr_tag);
        tv_weight_tag = view.findViewById(R.id.tv_weight_tag);
        tv_vs_tag = view.findViewById(R.id.tv_vs_tag);
        view_dividing_line_one = view.findViewById(R.id.view_dividing_line_one);
        // Must come after the findViewById calls above, because chageTheme dereferences most of
        // those views.
        chageTheme(BroadCastThemeManager.getInstance().getThemeColor(getContext()));
        // Turns 3,600,000 degrees over 10,000,000 ms, which is 0.36 degrees per ms, or one full
        // turn per 1000 ms. Since 3,600,000 is a multiple of 360, the RESTART after about 2.8
        // hours shows no jump.
        animation = new RotateAnimation(0, 3600000, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(10000000);//设置动画持续时间
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);  // 设置重复次数
//动画的重复模式
        animation.setRepeatMode(Animation.RESTART);
    }


    @Override
    protected void initData() {
        // Shows the preferred unit before any reading arrives. setOneHistory and refreshWeight
        // overwrite it later.
        test_weightunit.setText(UnitUtil.weightUnitToString(SPBroadCastBodyFat.getInstance().getWeightUnit()));//默认显示单位
        // The model is created once. refreshUser and tosaveData call testModel.getNewTwoData
        // without a null check, so they rely on this having run.
        if (testModel == null) {
            testModel = new TestModel(this);
        }
    }

    @Override
    protected void OnclickEvent(int v) {
        // Tapping the user row asks the host, through toRefreshActivity, to open its drawer.
        // Nothing happens if no host listener is set.
        if (v == R.id.test_user_ll) {
            if (toRefreshActivity != null) {
                toRefreshActivity.refreshfromFragment(ConfigUtil.OPENDRAWLAYOUT, this, null);
            }
        } else if (v == R.id.test_goal) {
            // setgoal can throw, for example on a null user or a height unit that is not a number.
            // The catch keeps a bad profile from ending the click handler.
            try {
                setgoal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 122 and 123 both lead to a record reload. Any other result is ignored
        // here.
        if (requestCode == 123 || requestCode == 122) {
            refreRecordUi();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Codes: 11 is the latest record, 14 the comparison with the previous one, 10 a user, 15
        // no record, 2 the height prompt, 16 hides the comparison. Code 2 is also sent by
        // refreshUser and refreshUserUnit through mHandler.
        switch (msg.what) {
            case 11:
                setOneHistory((BodyFatRecord) msg.obj);
                break;
            case 14:
                setTwoHistory((VslastRecordBean) msg.obj);
                break;
            case 10:
                refreshUser((User) msg.obj);
                break;
            case 15:
                // Clears the record id before hiding the views, so getRecordId reports -1 while
                // the empty state is shown.
                recordId = -1;
                setviewHide();
                break;
            case 2:
                showHeightSelect();
                break;
            case 16:
                hideTwoHistory();
                break;
            default:
                break;
        }
    }

    /**
     * 换肤
     *
     * @param theme_color
     */
    @Override
    public void chageTheme(int theme_color) {
        // Stores the new colour for later use. The branch below then chooses between the theme's
        // own text colours and background, or white and font_4 text on the bg_test_theme_1
        // drawable tinted with this colour.
        this.theme_color = theme_color;
        int textTitleColor = 0;
        int textSecondColor = 0;
        // A fresh theme bean is read on every call, so curThemeBean always matches the last theme
        // applied.
        curThemeBean = BroadCastThemeManager.getInstance().getThemeBean(getContext());
        if (curThemeBean.isUseCustomInfo()) {
            textTitleColor = curThemeBean.getCustomTextColor();
            textSecondColor = curThemeBean.getCustomSecondTextColor();
            test_v.setBackgroundResource(curThemeBean.getMeasureIconId());
        } else {
            textTitleColor = ContextCompat.getColor(getContext(),R.color.public_white);
            textSecondColor = ContextCompat.getColor(getContext(),R.color.font_4);
            test_v.setBackground(ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.bg_test_theme_1, theme_color));
        }
        test_offline_history_tv.setTextColor(theme_color);
        test_status.setTextColor(textTitleColor);
        user_name.setTextColor(textTitleColor);
        test_weight.setTextColor(textTitleColor);
        test_weightunit.setTextColor(textTitleColor);
        test_goal.setTextColor(textTitleColor);
        test_twohistory_time.setTextColor(textTitleColor);
        // The goal icon is tinted with the title colour so it matches the goal text beside it.
        test_goal.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_set_goal_bt, textTitleColor), null, null, null);
        test_twohistory_weight.setTextColor(textTitleColor);
        test_twohistory_bmi.setTextColor(textTitleColor);
        test_twohistory_bfr.setTextColor(textTitleColor);
        // The VS tag's background drawable is tinted in place rather than replaced.
        Drawable drawable = tv_vs_tag.getBackground();
        DrawableCompat.setTint(drawable, textTitleColor);
        // Labels, the divider and the body-fat separator use the secondary colour, while values
        // use the title colour.
        tv_weight_tag.setTextColor(textSecondColor);
        tv_bmi_tag.setTextColor(textSecondColor);
        tv_bfr_tag.setTextColor(textSecondColor);
        view_dividing_line_one.setBackgroundColor(textSecondColor);
        test_twohistory_bfr_view.setBackgroundColor(textSecondColor);
    }

    @Override
    public void showData(int what, Object obj) {
        // Each (what, obj) pair from the model is turned into a Message on mHandler, so the view
        // changes run in uiHandlerMessage's switch and not in the model's call.
        message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    @Override
    public void downDataSuccess() {

    }

    private void setviewHide() {
        // The null check skips the reset when findView has not run. Otherwise the list and
        // comparison are hidden, the "00.0" placeholder is shown and lastWeight drops to 0.
        if (recyclerView != null) {
            recyclerView.setVisibility(View.INVISIBLE);
            main_tv.setVisibility(View.VISIBLE);
            test_twohistory_rl.setVisibility(View.GONE);
            test_weight.setText("00.0");
            lastWeight = 0;
            result_time_ll.setVisibility(View.GONE);
            main_nodata_ll.setVisibility(View.VISIBLE);
        }
    }

    private void setOneHistory(BodyFatRecord bodyFatRecord) {
        try {
            // Reset first, so a null record or a record with no weight leaves lastWeight at 0 and
            // changes nothing else.
            lastWeight = 0;
            if (bodyFatRecord != null) {
                if (bodyFatRecord.getWeight() != null) {
                    if (main_nodata_ll.getVisibility() == View.VISIBLE) {
                        main_nodata_ll.setVisibility(View.GONE);
                    }
                    lastWeight = UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit());
                    result_time_ll.setVisibility(View.VISIBLE);
                    main_tv.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    recordId = bodyFatRecord.getCreateTime();
                    // Worked example: "100.5" has five characters and gets the small size, while
                    // "70.5" has four and gets the big one. The same rule appears in
                    // refreshWeight.
                    if (bodyFatRecord.getWeight().length() >= 5) {//如果长度大于等于5
                        if (weightsize != textsizesmall) {
                            weightsize = textsizesmall;
                            test_weight.setTextSize(weightsize);
                        }
                    } else {
                        if (weightsize != textsizebig) {
                            weightsize = textsizebig;
                            test_weight.setTextSize(weightsize);
                        }
                    }
                    // The stored weight string is shown only when its unit matches the preferred
                    // unit. Otherwise a placeholder is shown: "0:00" when the preferred unit code
                    // is 4, and "0.00" for any other code.
                    if (bodyFatRecord.getWeightUnit() == SPBroadCastBodyFat.getInstance().getWeightUnit()) {
                        test_weight.setText(bodyFatRecord.getWeight());
                    } else if (SPBroadCastBodyFat.getInstance().getWeightUnit()==4){
                        test_weight.setText("0:00");
                    }else {
                        test_weight.setText("0.00");
                    }
                    test_weightunit.setText(UnitUtil.weightUnitToString(bodyFatRecord.getWeightUnit()));
                    // The label shows the preferred unit from settings, matching the weight text
                    // or placeholder chosen above.
                    test_weightunit.setText(UnitUtil.weightUnitToString(SPBroadCastBodyFat.getInstance().getWeightUnit()));
                    result_time_tv.setText(Tools.longtostr(bodyFatRecord.getCreateTime()));
                    //---生成数据
                    if (testResultAdapter == null) {
                        // The adapter is built on the first record, and a row tap scrolls the list
                        // to that row. Later records replace the list and call
                        // notifyDataSetChanged.
                        testResultAdapter = new TestResultAdapter(getContext());
                        testResultAdapter.setList(healthStatusUtils.getDataList(bodyFatRecord, user));
                        testResultAdapter.setOnItemClick(new TestResultAdapter.OnItemClick() {
                            @Override
                            public void onClick(int position) {
                                recyclerView.smoothScrollToPosition(position);
                            }
                        });
                        recyclerView.setAdapter(testResultAdapter);
                    } else {
                        testResultAdapter.setList(healthStatusUtils.getDataList(bodyFatRecord, user));
                        testResultAdapter.notifyDataSetChanged();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideTwoHistory() {
        test_twohistory_rl.setVisibility(View.GONE);
    }

    private void setTwoHistory(VslastRecordBean vslastRecordBean) {
        // Nothing changes unless the comparison has a weight and the fragment is still attached,
        // because getContext is needed for the colours below.
        if (vslastRecordBean.getWeight() != null && getContext() != null) {
            test_twohistory_rl.setVisibility(View.VISIBLE);
            test_twohistory_time.setText(vslastRecordBean.getTime());
            String weight = vslastRecordBean.getWeight();
            // Sign rule: "1.2" becomes "+1.2", "-0.5" is left as is, and the zero forms "0.0",
            // "0:0.0" and "0" become "-0.0", "-0:0.0" and "-0".
            if (weight != null && (weight.equals("0.0") || weight.equals("0:0.0") || weight.equals("0"))) {
                weight = "-" + weight;
            } else if (weight != null && !vslastRecordBean.getWeight().contains("-")) {
                weight = "+" + weight;
            }
            String bmi = vslastRecordBean.getBmi();
            // BMI follows the same sign rule, but only "0.0" counts as zero. getBmi must not
            // return null here.
            if (bmi.equals("0.0")) {
                bmi = "-" + bmi;
            } else if (!bmi.contains("-")) {
                bmi = "+" + bmi;
            }
            // White text unless the cached theme supplies its own colour, matching what chageTheme
            // applied to the other views.
            int textTitleColor = ContextCompat.getColor(getContext(), R.color.white);
            if (curThemeBean != null && curThemeBean.isUseCustomInfo()) {
                textTitleColor = curThemeBean.getCustomTextColor();
            }
            // The weight change carries the comparison's own unit label. The BMI change below has
            // no suffix and the body-fat change has " %".
            test_twohistory_weight.setText(Tools.setTextbignadsmall(getActivity(), weight, textTitleColor,
                    19, UnitUtil.weightUnitToString(vslastRecordBean.getWeightunit())));

            test_twohistory_bmi.setText(Tools.setTextbignadsmall(getActivity(), "" + bmi, textTitleColor, 19, ""));
            //判断是否隐藏两个
            if (test_twohistory_bfr_ll.getVisibility() == View.GONE) {
                // Makes the body-fat row and its divider visible again if they are gone.
                test_twohistory_bfr_ll.setVisibility(View.VISIBLE);
                test_twohistory_bfr_view.setVisibility(View.VISIBLE);
            }
            String bfr = vslastRecordBean.getBfr();
            // Body-fat change uses the same sign rule as BMI, with "0.0" as the only zero form.
            if (bfr.equals("0.0")) {
                bfr = "-" + bfr;
            } else if (!bfr.contains("-")) {
                bfr = "+" + bfr;
            }
            test_twohistory_bfr.setText(Tools.setTextbignadsmall(getActivity(), "" + bfr, textTitleColor, 19, " %"));
        }
    }

    public void refreshUser(User user) {
        // A null user is ignored, so the previous user and its views remain.
        if (user == null) {
            return;
        }
        this.user = user;
        if (user_heard_iv != null && getActivity() != null) {
            try {
                AvatarUtils.showAvatar(getActivity(), user_heard_iv, 30, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (user_name != null) {
            user_name.setText(user.getNickname() != null ? user.getNickname() : "");
        }
        if (user.getModeType() == null) {
            // A missing mode defaults to 0. todealwithData copies this value into each saved
            // record's data mode.
            user.setModeType(0);
        }
        // The goal is shown only when both the goal and its unit are non-empty. Otherwise the "no
        // goal set" text is shown.
        if (!(user.getWieghtGoal() == null || user.getWeightGoalUnit() == null || user.getWieghtGoal().isEmpty() || user.getWeightGoalUnit().isEmpty())) {
            // A non-numeric goal unit falls back to the current weight unit setting.
            int goalUnit;
            try {
                goalUnit = Integer.parseInt(user.getWeightGoalUnit());
            } catch (NumberFormatException e) {
                goalUnit = SPBroadCastBodyFat.getInstance().getWeightUnit();
            }
            test_goal.setText(user.getWieghtGoal() + UnitUtil.weightUnitToString(goalUnit));
        } else {
            test_goal.setText(getString(R.string.broadcast_fat_scale_goal_no_setting_title));
        }

        //对身高的初期校验
        if (TextUtils.isEmpty(user.getHeight()) || user.getHeight().equals("0.0") || user.getHeight().equals("0")) {
            // A missing or zero height opens the height popup through code 2. That popup's
            // onChanged and onCancel both call refreshUser again, so a cancel with no height opens
            // the popup once more until a height is entered.
            mHandler.sendEmptyMessage(2);
        } else {
            // With a valid height, the user is saved to preferences, the local database and the
            // server, the family list is told to refresh, and the latest records are requested
            // from testModel.
            SPBroadCastBodyFat.getInstance().setHeight(user.getHeight(), user.getHeightUnit());
            DBHelper.getInstance().updateUser(user);
            HttpUtil.getHttpUtil().updateUser(user);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
            testModel.getNewTwoData();
        }
    }

    private void refreshUserUnit(User user) {
        // Same steps as refreshUser, but it does not request records. refreshWeight calls it when
        // the unit changes, so the list is not reloaded on every unit switch.
        if (user == null) {
            return;
        }
        this.user = user;
        if (user_heard_iv != null && getActivity() != null) {
            try {
                AvatarUtils.showAvatar(getActivity(), user_heard_iv, 30, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (user_name != null) {
            user_name.setText(user.getNickname() != null ? user.getNickname() : "");
        }
        if (user.getModeType() == null) {
            user.setModeType(0);
        }
        if (user.getWieghtGoal() == null || user.getWeightGoalUnit() == null || user.getWieghtGoal().isEmpty() || user.getWeightGoalUnit().isEmpty()) {
            test_goal.setText(getString(R.string.broadcast_fat_scale_goal_no_setting_title));
        } else {
            // Unlike refreshUser, the goal unit is parsed with no fallback, so a non-numeric unit
            // throws NumberFormatException out of this method. The text also has a space before
            // the unit.
            test_goal.setText(user.getWieghtGoal() + " " + UnitUtil.weightUnitToString(Integer.parseInt(user.getWeightGoalUnit())));
        }

        //对身高的初期校验
        if (TextUtils.isEmpty(user.getHeight()) || user.getHeight().equals("0.0") || user.getHeight().equals("0")) {
            // The same height check as refreshUser: without a height, code 2 opens the popup
            // instead of saving the user.
            mHandler.sendEmptyMessage(2);
        } else {
            SPBroadCastBodyFat.getInstance().setHeight(user.getHeight(), user.getHeightUnit());
            DBHelper.getInstance().updateUser(user);
            HttpUtil.getHttpUtil().updateUser(user);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
        }
    }

    public void refreshWeightUnit() {
        // The null check makes this a no-op when called before findView has set the label.
        if (test_weightunit == null) {
            return;
        }
        test_weightunit.setText(UnitUtil.weightUnitToString(SPBroadCastBodyFat.getInstance().getWeightUnit()));
    }

    private void showHeightSelect() {
        // The popup is built once with defaults of 170 cm and then reused. Its listener acts on
        // the user held when it runs.
        if (setHeightPopupWindow == null) {
            setHeightPopupWindow = new SetHeightPopupWindow_Body(getActivity(), new SetHeightPopupWindow_Body.OnChangeListener() {
                @Override
                public void onChanged(String height, String unit) {
                    user.setHeight(height);
                    // The unit name from the popup is converted to its integer code and stored on
                    // the user as a string, while preferences get the height with the unit name.
                    user.setHeightUnit("" + UnitUtil.heightUnittoInt(unit));
                    SPBroadCastBodyFat.getInstance().setHeight(height, unit);
                    refreshUser(user);
                }

                @Override
                public void onCancel() {
                    refreshUser(user);
                }
            }, "170", "cm", getResources().getString(R.string.broad_body_fat_scale_height), getResources().getString(R.string.broad_body_fat_scale_about_height), BroadCastThemeManager.getInstance().getThemeColorResId(getContext()));
        }
        // Shown centred, anchored on the result list.
        showPopup(recyclerView, setHeightPopupWindow, Gravity.CENTER);
    }

    private void setgoal() throws Exception {
        //目标单位为空时先设为当前体重单位
        if ((user.getWeightGoalUnit() == null || user.getWeightGoalUnit().contains("\"") || user.getWeightGoalUnit().isEmpty())) {
            // A null or empty goal unit, or one containing a double quote, is replaced by the
            // preferred weight unit code, so the Integer.parseInt calls below receive a number.
            user.setWeightGoalUnit("" + SPBroadCastBodyFat.getInstance().getWeightUnit());
        }
        //默认目标为标准体重，没有身高时为50
        String temp = "50";
        // The default goal is the standard weight for the user's sex and height, given in the goal
        // unit to one decimal. It is "50" when no height is known.
        if (user.getHeight() != null && !user.getHeight().isEmpty() && !user.getHeight().equals("0.0") && !user.getHeight().equals("0")) {
            temp = UnitUtil.KgtoOther(HealthyStatusUtil.getStandardsWeight_kg(user.getSex(), user.getHeight(), user.getHeightUnit()), Integer.parseInt(user.getWeightGoalUnit()), 1);
        }
        // A saved goal takes priority over the computed default. The unit falls back to "0" when
        // absent.
        String goal = user.getWieghtGoal() != null && !user.getWieghtGoal().isEmpty() ? user.getWieghtGoal() : temp;
        String goal_unit = user.getWeightGoalUnit() != null ? user.getWeightGoalUnit() : "0";
        int weight_unit = SPBroadCastBodyFat.getInstance().getWeightUnit();
        float goalFloat = 50;
        // goalFloat stays 50 kg if the goal string or unit cannot be converted.
        try {
            goalFloat = UnitUtil.getKg(goal, Integer.valueOf(goal_unit));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // minOther is the current goal converted to the display unit. maxOther starts at 180 kg in
        // that unit.
        float minOther = UnitUtil.KgtoOther_float(goalFloat, weight_unit);
        float maxOther = UnitUtil.KgtoOther_float(180.0f, weight_unit);
        // When the standard section returns exactly five boundaries in kg, the fifth becomes the
        // popup's upper limit. A null array passed to ScheduleViewBeans throws, and the click
        // handler's catch absorbs it.
        float maxKgs[] = StandardHealthUtil.getInstance().getWeightStandardSection(Integer.valueOf(user.getHeightUnit()), user.getHeight(), 1);
        if (maxKgs != null && maxKgs.length == 5) {
            maxOther = UnitUtil.KgtoOther_float(maxKgs[4], weight_unit);
        }
        String[] percents = getContext().getResources().getStringArray(R.array.broad_weight_status);
        // A new popup is built on every tap so it picks up the current goal, unit and theme.
        // onChanged stores the goal, with "0" for an empty unit, and calls refreshUser, which
        // saves the user.
        setWeightPopupWindow_body = new SetWeightPopupWindow_Body(getContext(), goal, weight_unit, goalFloat, getContext().getResources().getString(R.string.broadcast_fat_scale_goal_no_setting_title), user, BroadCastThemeManager.getInstance().getThemeColorResId(getContext()), percents, UnitUtil.weightUnitToString(weight_unit), maxOther, minOther, ScheduleViewBeans(maxKgs, weight_unit, percents), new SetWeightPopupWindow_Body.OnChangeListener() {
            @Override
            public void onChanged(String weight, String weightunit) {
                user.setWieghtGoal("" + weight);
                user.setWeightGoalUnit(weightunit.equals("") ? "0" : weightunit);
                refreshUser(user);
            }
        });
        showPopup(recyclerView, setWeightPopupWindow_body, Gravity.BOTTOM);
    }


    private List<ScheduleViewBean> ScheduleViewBeans(float[] maxKgs, int weight_unit, String[] percents) {
        // Builds four coloured bands from five ascending kg boundaries. Band i runs from maxKgs[i]
        // to maxKgs[i+1] and is labelled percents[i]. Example: {40, 50, 60, 70, 80} gives 40–50,
        // 50–60, 60–70 and 70–80. Each bound is given as a one-decimal display-unit string and as
        // raw kg. The input needs at least five boundaries and four labels.
        List<ScheduleViewBean> list = new ArrayList<>();
        list.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_one), percents[0], AllUnitUtils.getWeightKgToOther(weight_unit, "" + maxKgs[0], 1), maxKgs[0], AllUnitUtils.getWeightKgToOther(weight_unit, "" + maxKgs[1], 1), maxKgs[1]));
        list.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_two), percents[1], AllUnitUtils.getWeightKgToOther(weight_unit, "" + maxKgs[1], 1), maxKgs[1], AllUnitUtils.getWeightKgToOther(weight_unit, "" + maxKgs[2], 1), maxKgs[2]));
        list.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_three), percents[2], AllUnitUtils.getWeightKgToOther(weight_unit, "" + maxKgs[2], 1), maxKgs[2], AllUnitUtils.getWeightKgToOther(weight_unit, "" + maxKgs[3], 1), maxKgs[3]));
        list.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_four), percents[3], AllUnitUtils.getWeightKgToOther(weight_unit, "" + maxKgs[3], 1), maxKgs[3], AllUnitUtils.getWeightKgToOther(weight_unit, "" + maxKgs[4], 1), maxKgs[4]));
        return list;
    }

    /**
     * 刷新当前体重界面
     *
     * @param weight
     * @param weightUnit
     */
    public void refreshWeight(String weight, String weightUnit) {
        // Live readings can arrive before the view exists, so they are dropped until findView has
        // run.
        if (test_weight == null) {
            return;
        }
        // Same length rule as setOneHistory: five or more characters use the small size.
        if (weight.length() >= 5) {
            if (weightsize != textsizesmall) {
                weightsize = textsizesmall;
                test_weight.setTextSize(weightsize);
            }
        } else {
            if (weightsize != textsizebig) {
                weightsize = textsizebig;
                test_weight.setTextSize(weightsize);
            }
        }
        test_weight.setText(weight);
        test_weightunit.setText(weightUnit);
        // A reading in a new unit is saved to preferences, to weightUnit and to the user, and
        // refreshUserUnit then saves the user. For example, if weightUnit is 0 and the label maps
        // to 1, all of these are updated once and later readings in unit 1 skip this block. user
        // must be non-null at that point.
        if (UnitUtil.weightUnitToInt(weightUnit) != this.weightUnit) {
            SPBroadCastBodyFat.getInstance().setWeightUnit((UnitUtil.weightUnitToInt(weightUnit)));
            this.weightUnit = UnitUtil.weightUnitToInt(weightUnit);
            user.setWeightUnit("" + UnitUtil.weightUnitToInt(weightUnit));
            refreshUserUnit(user);
        }
    }

    public void refreshBleTatus(String status) {
        // The null check drops status text sent before findView.
        if (test_status == null) {
            return;
        }
        test_status.setText(status);
    }

    /**
     * @param statusanima 当前状态，一种刷新状态，一种等待状态，
     */
    public void setRefreshtatusAnima(boolean statusanima) {
        // true starts the status text's own animation and false stops it. Both are no-ops before
        // findView.
        if (test_status == null) {
            return;
        }
        if (statusanima) {
            test_status.startAnim();
        } else {
            test_status.stopAnim();
        }
    }

    public void startTestAnima() {
        // Sets the measuring ring image and starts rotation only if it is not already running,
        // since restarting would jump back to 0 degrees.
        if (animation != null) {
            if (progress_view != null) {
                if (!isstartAnima) {
                    progress_view.setImageResource(R.mipmap.body_fat_out_circle_3);
                    isstartAnima = true;
                    progress_view.startAnimation(animation);
                }
            }
        }
    }

    public void connectSuccess() {
        // Only swaps the ring image. A running rotation keeps going.
        if (progress_view != null) {
            progress_view.setImageResource(R.mipmap.body_fat_out_circle_1);
        }
    }

    public void disconnect() {
        // Only swaps the ring image to the disconnected one and leaves any rotation running.
        if (progress_view != null) {
            progress_view.setImageResource(R.mipmap.body_fat_out_circle_2);
        }
    }

    public void stopTestAnima() {
        // Clears the flag so the next startTestAnima can start again, stops the rotation, and
        // shows the same image as connectSuccess.
        if (animation != null) {
            if (progress_view != null) {
                if (isstartAnima) {
                    isstartAnima = false;
                }
                progress_view.clearAnimation();
                progress_view.setImageResource(R.mipmap.body_fat_out_circle_1);
            }
        }
    }


    public void setTest_statusOnclick(View.OnClickListener onclick) {
        // Needs findView to have run, as test_status is used with no null check.
        test_status.setOnClickListener(onclick);
    }

    //保存测量数据
    public void tosaveData(BodyFatRecord bean) {
        // A reading with no usable height is rejected with a toast and a failure status, and
        // nothing is stored, because BMI and the standard weight both need a height.
        if (user.getHeight() == null || user.getHeight().isEmpty() || user.getHeight().equals("0.0") || user.getHeight().equals("0")) {
            T.showShort(getContext(), getString(R.string.broad_body_fat_test_fail_tip));
            test_status.setText(getResources().getString(R.string.broad_body_fat_scale_measurement_failed_tips));
        } else {
            //先进行数据处理
            bean = todealwithData(bean);
            //本地保存
            DBHelper.getInstance().getBodyFat().addBabyData(bean);
            // The local insert comes before this reload request, so the reload can see the new
            // record. The record is then uploaded, stored for the user's body-fat data, announced
            // to device data listeners and shared.
            testModel.getNewTwoData();
            //上传云端
            testModel.uploadRecord(user, bean);
            //保存用户体脂数据
            UserDataHelper.getInstance().saveUserBodyFat(bean, user);
            //通知刷新设备数据
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
            //分享数据
            shareThird(bean);
        }
    }

    /**
     * 进行数据加工处理
     *
     * @param oldBodyFatRecord
     * @return
     */
    private BodyFatRecord todealwithData(BodyFatRecord oldBodyFatRecord) {
        // Unit and weight are read from the record before it is changed. weightKg is computed once
        // and reused for every derived mass below.
        int weight_unit = oldBodyFatRecord.getWeightUnit();
        float weightKg = UnitUtil.getKg(oldBodyFatRecord.getWeight(), weight_unit);
        // Number of decimals for every derived weight string, taken from the record's own weight
        // precision.
        int chooseWirghtPoint = oldBodyFatRecord.getWeightPoint();


        // The record gets the user's mode (0 if unset), source 5, the current device and sub user,
        // and the app user id. It is marked as not offline, timestamped now, and given -1 as its
        // body-fat id.
        oldBodyFatRecord.setDataMode(user.getModeType() == null ? 0 : user.getModeType());
        oldBodyFatRecord.setDataFrom(5);
        oldBodyFatRecord.setDeviceId(SPBroadCastBodyFat.getInstance().getDeviceId());
        oldBodyFatRecord.setSubUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
        oldBodyFatRecord.setAppUserId(user.getAppUserId());
        oldBodyFatRecord.setIsofflineRecord(0);
        oldBodyFatRecord.setCreateTime(System.currentTimeMillis());
        oldBodyFatRecord.setBodyFatId(-1L);
        // BMI and standard weight come from the user's height. tosaveData has already ensured the
        // height is present and non-zero.
        oldBodyFatRecord.setBmi(HealthyStatusUtil.getBMI(user.getHeight(),user.getHeightUnit(),oldBodyFatRecord.getWeight(),weight_unit));
        oldBodyFatRecord.setStandardWeight(UnitUtil.KgtoOther(HealthyStatusUtil.getStandardsWeight_kg(user.getSex(), user.getHeight(), user.getHeightUnit()), weight_unit, chooseWirghtPoint));
        String temp = UnitUtil.KgtoOther(HealthyStatusUtil.getWeightContol(user.getSex(), user.getHeight(), user.getHeightUnit(), weightKg, weight_unit), weight_unit, chooseWirghtPoint);
        // Any minus sign is removed and a single leading one is put back. A string with no minus
        // is stored as it is.
        if (temp.contains("-")) {
            oldBodyFatRecord.setWeightControl("-" + temp.replace("-", ""));
        } else {
            oldBodyFatRecord.setWeightControl(temp);
        }
        oldBodyFatRecord.setFatLevel(HealthyStatusUtil.ObesitylevelsStatus(oldBodyFatRecord.getWeight(), oldBodyFatRecord.getWeightUnit(),
                HealthyStatusUtil.getStandardsWeight_kg(user.getSex(),user.getHeight(),user.getHeightUnit())));//肥胖等级

        // A non-zero device algorithm with ADC data lets ArithmeticUtils recompute the composition
        // from sex, height in cm, weight in kg, age and ADC. getDeviceAlgorithm must be numeric,
        // as it is parsed before the try. If the recompute throws, the fields set above are kept.
        if (oldBodyFatRecord.getDeviceAlgorithm() != null && oldBodyFatRecord.getAdc() != null && Integer.parseInt(oldBodyFatRecord.getDeviceAlgorithm()) != 0) {
            try {
                oldBodyFatRecord = ArithmeticUtils.getInstance().getBodyFat(oldBodyFatRecord, Integer.valueOf(oldBodyFatRecord.getDeviceAlgorithm()), user.getSex(), UnitUtil.SynHeightUnit(user.getHeightUnit(), "cm", user.getHeight()), UnitUtil.getKg(oldBodyFatRecord.getWeight(), oldBodyFatRecord.getWeightUnit()), Tools.getAge(user.getBirthday()), oldBodyFatRecord.getAdc().intValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Lean mass and fat mass are both "0" when there is no body-fat rate. Otherwise lean mass
        // comes from the rate and weightKg and is converted to the record's unit.
        if (oldBodyFatRecord.getBfr() == null || oldBodyFatRecord.getBfr().floatValue() == 0) {
            oldBodyFatRecord.setFatMass("0");
            oldBodyFatRecord.setWeightWithoutFat("0");
        } else {
            float weightWithout = HealthyStatusUtil.getWeightWithout(oldBodyFatRecord.getBfr(), weightKg);
            oldBodyFatRecord.setWeightWithoutFat(UnitUtil.KgtoOther(weightWithout, weight_unit, chooseWirghtPoint));
            // Fat mass is total kg minus lean kg, formatted with the weight's decimal places. It
            // is converted to the record's unit, like lean mass. Example: 70 kg with 50 kg
            // lean gives a fat mass of "20.0".
            oldBodyFatRecord.setFatMass(UnitUtil.KgtoOther(weightKg - weightWithout, weight_unit, chooseWirghtPoint));
        }
        // Muscle mass is derived from weightKg and rom, and protein mass from weightKg and pp.
        // Each is "0" when its input is null or 0, and both use the record's unit and decimals.
        if (oldBodyFatRecord.getRom() == null || oldBodyFatRecord.getRom() == 0) {
            oldBodyFatRecord.setMusleMass("0");
        } else {
            oldBodyFatRecord.setMusleMass(UnitUtil.KgtoOther(HealthyStatusUtil.getmusclemass(weightKg, oldBodyFatRecord.getRom()), weight_unit, chooseWirghtPoint));
        }
        if (oldBodyFatRecord.getPp() == null || oldBodyFatRecord.getPp() == 0) {
            oldBodyFatRecord.setProteinMass("0");
        } else {
            oldBodyFatRecord.setProteinMass(UnitUtil.KgtoOther(HealthyStatusUtil.getproteinmass(weightKg, oldBodyFatRecord.getPp()), weight_unit, chooseWirghtPoint));
        }
        return oldBodyFatRecord;
    }

    private void shareThird(BodyFatRecord bodyfat) {
        //走googlefit
        if (SPThird.getInstance().IsOpenHealthkit(user.getSubUserId(), SPBroadCastBodyFat.getInstance().getDeviceId())) {
            // Google Fit gets the weight in kg, stamped with the current time, only when it is
            // enabled for this sub user and device.
            GoogleFitUtil.getInstance().addWeightData(getActivity(), UnitUtil.getKg(bodyfat.getWeight(), bodyfat.getWeightUnit()), System.currentTimeMillis());
        }
        // Fitbit is used only when it is enabled and its stored token parses. A missing token
        // returns early and skips the Fitbit entry. The entry uses the record's createTime, weight
        // in kg and body-fat rate.
        if (SPThird.getInstance().IsOpenFitBit(user.getSubUserId(), SPBroadCastBodyFat.getInstance().getDeviceId())) {
            FitbitToken fitbitToken = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(), FitbitToken.class);
            if (fitbitToken == null) {
                return;
            }
            FitbitUtils.logData(Tools.longtoDate(bodyfat.getCreateTime()), Tools.longtotime_1(bodyfat.getCreateTime()), UnitUtil.getKg(bodyfat.getWeight(), bodyfat.getWeightUnit()) + "", bodyfat.getBfr(), fitbitToken);
        }
    }

    public void refreRecordUi() {
        // The unit is reloaded first so refreshWeight compares new readings against the current
        // setting. The record reload is skipped if initData has not created the model yet.
        weightUnit = SPBroadCastBodyFat.getInstance().getWeightUnit();
        if (testModel != null) {
            testModel.getNewTwoData();
        }
    }

    public float getLastWeight() {
        // Value in kilograms, or 0 when no record is displayed.
        return lastWeight;
    }

    public User getUser() {
        return user;
    }

    public long getRecordId() {
        // createTime of the displayed record, or -1 when there is none.
        return recordId;
    }
}
