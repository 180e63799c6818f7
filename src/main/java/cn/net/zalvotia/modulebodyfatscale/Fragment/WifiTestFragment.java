/*
 * Drives the measuring screen for a Wi-Fi body-fat scale: the live weight, a list of
 * body-composition results for the latest record, a comparison with the record before it, the
 * user's weight goal and a banner for offline records. TestModel reports results through showData,
 * which posts them to mHandler. uiHandlerMessage then dispatches each message code to
 * setOneHistory, setTwoHistory, setviewHide, refreshUser, hideTwoHistory or the height picker. The
 * host calls public methods such as refreshWeight, refreshBleTatus and the animation methods as
 * the device changes, and hands a finished measurement to tosaveData. tosaveData completes the
 * record in todealwithData, then stores, uploads, broadcasts and shares it. The user field set by
 * refreshUser is shared state read by the goal, comparison and save paths, and findView and
 * initData must have run before the views, the behavior or testModel are used.
 */
package cn.net.zalvotia.modulebodyfatscale.Fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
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

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Adapter.TestResultAdapter;
import cn.net.zalvotia.modulebodyfatscale.Bean.ThemeBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.VslastRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.Model.TestModel;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.ArithmeticUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.ConfigUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.HealthStatusUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import cn.net.zalvotia.modulebodyfatscale.Util.ThemeManager;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import com.normevik.modulebase.widget.AnimationTextView;
import cn.net.zalvotia.modulebodyfatscale.View.HeaderScrollingBehavior;
import cn.net.zalvotia.modulebodyfatscale.Wifi.WifiOffineRecordActivity;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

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

public class WifiTestFragment extends BaseFragment implements BaseModel {
    public WifiTestFragment() {
        // Selects the layout resource this fragment inflates.
        LayoutId = R.layout.fragment_wifi_test;
    }

    private ImageView progress_view;
    private RoundBgTextView user_heard_iv;
    private RecyclerView recyclerView;
    private TestResultAdapter testResultAdapter;
    private TextView test_weightunit, test_goal;
    private AnimationTextView test_status;
    private TextView test_weight;
    private LinearLayout result_time_ll;
    private TextView result_time_tv;

    private RelativeLayout test_twohistory_rl;
    private TextView test_twohistory_time, test_twohistory_weight, test_twohistory_bmi, test_twohistory_bfr;
    private ImageView tv_vs_tag;
    private TextView tv_weight_tag;
    private TextView tv_bmi_tag;
    private TextView tv_bfr_tag;
    private View view_dividing_line_one;

    private LinearLayout test_twohistory_bfr_ll;
    private LinearLayout test_user_ll;
    private LinearLayout main_nodata_ll;
    private View test_twohistory_bfr_view;
    private TextView tv_offline_record;

    /**
     * Reused holder for the last message posted by showData; each call replaces it with a new
     * Message.
     */
    private Message message;
    /**
     * Only applied to test_weight inside findView, so setTypeface has to be called before the view
     * is built to have any effect.
     */
    private Typeface typeface;

    private Animation animation;
    /**
     * Weight unit code last seen by refreshWeight. It starts at 0 and is loaded from SPbodyfat in
     * refreRecordUi, so until then any other unit counts as a change.
     */
    private int weightunit;


    private TestModel testModel;
    /**
     * Weight of the record on display, in kilograms; 0 when nothing is shown.
     */
    private float lastWeight = 0;

    private CoordinatorLayout coordinator;
    private RelativeLayout test_v;
    private HeaderScrollingBehavior  headerScrollingBehavior;


    private TextView user_name;
    private User user;
    private SetHeightPopupWindow_Body setHeightPopupWindow;
    private SetWeightPopupWindow_Body setWeightPopupWindow_body;

    private float textsizebig ;
    private float textsizesmall;
    /**
     * Text size currently applied to test_weight, tracked so setTextSize is only called when the
     * size really switches between textsizebig and textsizesmall.
     */
    private float weightsize = 0;
    /**
     * Create time of the record on display, or -1 when no record is shown.
     */
    private long recordId = -1;
    /**
     * Guards startTestAnima so a running rotation is not restarted on every call.
     */
    private boolean isstartAnima = false;
    private HealthStatusUtils healthStatusUtils;
    private ThemeBean curThemeBean;
    private int theme_color;
    /**
     * Offline banner type from showOfflineRecord. onActivityResult only rewrites the banner text
     * while it holds 214, which is also the starting value.
     */
    private int offlineRecordType = 214;

    @Override
    protected void findView(View view) {
        // Created once and kept across view re-creation; setOneHistory uses it to build the result
        // list.
        if (healthStatusUtils == null) {
            healthStatusUtils = new HealthStatusUtils(getContext());
        }
        textsizebig = getResources().getDimension(R.dimen.text_big);
        textsizesmall = getResources().getDimension(R.dimen.text_small);
        // The weight text starts at the big size, matching weightsize, so the first long reading
        // switches it to small.
        weightsize = textsizebig;
        test_v = (RelativeLayout) view.findViewById(R.id.test_v);
        progress_view = (ImageView) view.findViewById(R.id.mycenter);
        recyclerView = (RecyclerView) view.findViewById(R.id.main_rl);
        user_heard_iv = (RoundBgTextView) view.findViewById(R.id.test_user_iv);
        test_user_ll = (LinearLayout) view.findViewById(R.id.test_user_ll);
        main_nodata_ll = (LinearLayout) view.findViewById(R.id.main_nodata_ll);
        user_name = (TextView) view.findViewById(R.id.test_user_tv);
        test_status = (AnimationTextView) view.findViewById(R.id.test_status);
        test_weight = (TextView) view.findViewById(R.id.test_weight);
        // Uses whatever typeface was set before this call; a null typeface leaves the default font
        // in place.
        test_weight.setTypeface(typeface);
        result_time_ll = (LinearLayout) view.findViewById(R.id.result_time_ll);
        result_time_tv = (TextView) view.findViewById(R.id.result_time_tv);
        test_weightunit = (TextView) view.findViewById(R.id.test_weightunit);
        test_twohistory_rl = (RelativeLayout) view.findViewById(R.id.test_twohistory_rl);
        test_twohistory_time = (TextView) view.findViewById(R.id.test_twohistory_time);
        test_twohistory_weight = (TextView) view.findViewById(R.id.test_twohistory_weight);
        test_twohistory_bmi = (TextView) view.findViewById(R.id.test_twohistory_bmi);
        test_twohistory_bfr = (TextView) view.findViewById(R.id.test_twohistory_bfr);
        coordinator = (CoordinatorLayout) view.findViewById(R.id.coordinator);
        tv_offline_record = view.findViewById(R.id.tv_offline_record);
        test_goal = view.findViewById(R.id.test_goal);
        // All clickable rows route to OnclickEvent through this fragment as the listener.
        test_goal.setOnClickListener(this);
        test_twohistory_bfr_ll = (LinearLayout) view.findViewById(R.id.test_twohistory_bfr_ll);
        test_twohistory_bfr_view = view.findViewById(R.id.test_twohistory_bfr_view);
        test_user_ll.setOnClickListener(this);
        tv_offline_record.setOnClickListener(this);

        tv_bmi_tag = view.findViewById(R.id.tv_bmi_tag);
        tv_bfr_tag = view.findViewById(R.id.tv_bfr_tag);
        tv_weight_tag = view.findViewById(R.id.tv_weight_tag);
        tv_vs_tag = view.findViewById(R.id.tv_vs_tag);
        view_dividing_line_one = view.findViewById(R.id.view_dividing_line_one);

        // Applies the saved theme colour right after the views are bound, because chageTheme
        // writes to them directly.
        chageTheme(ThemeManager.getInstance().getThemeColor(getContext()));


        // 3600000 degrees over 10000000 ms, with a linear interpolator, is 360 degrees per second:
        // one full turn every second for a long time before any repeat.
        animation = new RotateAnimation(0, 3600000, Animation.RESTART, 0.5f,
                Animation.RESTART, 0.5f);
        animation.setDuration(10000000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setInterpolator(new LinearInterpolator());
        //其他设置
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
    }


    @Override
    protected void initData() {
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
        // The behavior from the list's layout params is kept so showOfflineRecord and
        // onActivityResult can change the header height and force it to lay out again.
        headerScrollingBehavior = (HeaderScrollingBehavior) params.getBehavior();
        test_weightunit.setText(UnitUtil.weightUnitToString(SPbodyfat.getInstance().getWeightUnit()));
        if (testModel == null) {
            // Created once with this fragment as the BaseModel callback; refreshUser, tosaveData
            // and refreRecordUi all reach testModel afterwards.
            testModel = new TestModel(this, true);
        }
    }

    @Override
    protected void OnclickEvent(int id) {
        if (R.id.test_user_ll == id) {//切换用户
            if (toRefreshActivity != null) {
                // Asks the host to open its drawer for switching users; nothing happens when no
                // host listener is attached.
                toRefreshActivity.refreshfromFragment(ConfigUtil.OPENDRAWLAYOUT, this, null);
            }
        } else if (R.id.test_goal == id) {//点击设置目标
            try {
                // setgoal can throw on malformed user fields such as a non-numeric height unit, so
                // the exception is caught here and the popup is simply not shown.
                setgoal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (R.id.tv_offline_record == id) {//离线记录
            // Request code 122 is matched in onActivityResult.
            startActivityForResult(new Intent(getActivity(), WifiOffineRecordActivity.class), 122);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs only for the offline-record screen started with request code 122.
        if (requestCode == 122) {
            if (resultCode == Activity.RESULT_OK) {
                // The returned count of remaining offline records drives the banner.
                int num = data.getIntExtra("num", 0);
                if (num == 0) {
                    tv_offline_record.setVisibility(View.GONE);
                    // With nothing left, the banner is hidden and the header goes back to
                    // init_time_view_height; onDependentViewChanged is called so the list is
                    // repositioned at once rather than on the next scroll.
                    headerScrollingBehavior.setCenterViewHeight(getContext().getResources().getDimension(R.dimen.init_time_view_height));
                    headerScrollingBehavior.onDependentViewChanged(coordinator,recyclerView,test_v);
                } else {
                    // A non-zero count only rewrites the banner for type 214; other types keep
                    // their current text.
                    if (offlineRecordType == 214){
                        tv_offline_record.setText(getString(R.string.body_fat_scale_wifi_offline_data_tips, num + ""));
                    }
                }
            }
            // Reloads the latest records and informs the host whether or not the result was OK,
            // because records may have been imported before the user left.
            refreRecordUi();
            if(toRefreshActivity != null){
                toRefreshActivity.refreshfromFragment(ConfigUtil.WIFIOFFlineRecord,this,null);
            }
        }
    }


    @Override
    protected void uiHandlerMessage(android.os.Message msg) {
        // Message codes come from showData. 11 shows the latest record, 14 the comparison, 15 the
        // empty state, 10 a user update, 16 hides the comparison and 2 opens the height picker.
        switch (msg.what) {
            case 11:
                try {
                    setOneHistory((BodyFatRecord) msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14:
                setTwoHistory((VslastRecordBean) msg.obj);
                break;
            case 15:
                setviewHide();
                // Clearing recordId with the empty state makes getRecordId report that no record
                // is shown.
                recordId = -1;
                break;
            case 10:
                refreshUser((User) msg.obj);
                break;
            case 16:
                hideTwoHistory();
                break;
            case 2:
                showHeightSelect();
                break;
            default:
                break;
        }
    }

    @Override
    public void chageTheme(int color) {
        theme_color = color;
        // curThemeBean is kept because setTwoHistory later reads its custom text colour.
        curThemeBean = ThemeManager.getInstance().getThemeBean(getContext());
        int textColor = 0;
        int tvGrayColor = 0;
        // A custom theme supplies both text colours and its own background resource. Otherwise the
        // text is white, the secondary colour is font_4, and the default background is tinted with
        // the passed colour.
        if (curThemeBean.isUseCustomInfo()) {
            textColor = curThemeBean.getCustomTextColor();
            tvGrayColor = curThemeBean.getCustomSecondTextColor();
            test_v.setBackgroundResource(curThemeBean.getMeasureIconId());
        } else {
            textColor = ContextCompat.getColor(getContext(), R.color.public_white);
            tvGrayColor = ContextCompat.getColor(getContext(), R.color.font_4);
            test_v.setBackground(ChangeIconColorUtil.getTintDrawable(getContext(), R.drawable.bg_test_theme_1, color));
        }
        test_status.setTextColor(textColor);
        user_name.setTextColor(textColor);
        test_weight.setTextColor(textColor);
        test_weightunit.setTextColor(textColor);
        test_goal.setTextColor(textColor);
        test_twohistory_time.setTextColor(textColor);
        test_goal.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_set_goal_bt, textColor), null, null, null);
        test_twohistory_weight.setTextColor(textColor);
        test_twohistory_bmi.setTextColor(textColor);
        test_twohistory_bfr.setTextColor(textColor);
        // The VS badge is a background drawable, so it is tinted rather than given a text colour.
        DrawableCompat.setTint(tv_vs_tag.getBackground(), textColor);

        // Labels, the divider and the body-fat separator use the secondary colour so they read as
        // less prominent than the values.
        tv_weight_tag.setTextColor(tvGrayColor);
        tv_bmi_tag.setTextColor(tvGrayColor);
        tv_bfr_tag.setTextColor(tvGrayColor);
        view_dividing_line_one.setBackgroundColor(tvGrayColor);
        test_twohistory_bfr_view.setBackgroundColor(tvGrayColor);
    }

    @Override
    public void showData(int type, Object data) {
        // Every result is wrapped in a new Message and sent through mHandler so the view work
        // happens in uiHandlerMessage instead of in the model's call.
        message = new Message();
        message.what = type;
        message.obj = data;
        mHandler.sendMessage(message);

    }


    private void setviewHide() {
        // Returns quietly when the view hierarchy has not been built yet.
        if (recyclerView == null) {
            return;
        }
        recyclerView.setVisibility(View.INVISIBLE);
        test_twohistory_rl.setVisibility(View.GONE);
        // Shows a zero placeholder and resets lastWeight so getLastWeight reports 0 while no
        // record exists.
        test_weight.setText("00.0");
        lastWeight = 0;
        result_time_tv.setVisibility(View.GONE);
        main_nodata_ll.setVisibility(View.VISIBLE);
    }

    private void setOneHistory(BodyFatRecord bodyFatRecord) throws Exception {
        // Reset first, so a null record or a record without a weight leaves lastWeight at 0.
        lastWeight = 0;
        if (bodyFatRecord == null || bodyFatRecord.getWeight() == null) {
            return;
        }
        if (main_nodata_ll.getVisibility() == View.VISIBLE) {
            main_nodata_ll.setVisibility(View.GONE);
        }
        // Stored in kilograms whatever unit the record was taken in, so callers can compare
        // weights across units.
        lastWeight = UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit());
        result_time_ll.setVisibility(View.VISIBLE);
        result_time_tv.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        // The create time doubles as the identifier returned by getRecordId.
        recordId = bodyFatRecord.getCreateTime();
        //过长缩小
        if (bodyFatRecord.getWeight().length() >= 5) {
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
        // The stored weight is only shown when its unit matches the current setting. Otherwise a
        // zero placeholder is shown, in colon form when the current unit code is 4.
        if (bodyFatRecord.getWeightUnit() == SPbodyfat.getInstance().getWeightUnit()) {
            test_weight.setText(bodyFatRecord.getWeight());
        } else {
            if (SPbodyfat.getInstance().getWeightUnit() == 4) {
                test_weight.setText("0:00");
            } else {
                test_weight.setText("0.00");
            }
        }
        test_weightunit.setText(UnitUtil.weightUnitToString(bodyFatRecord.getWeightUnit()));
        test_weightunit.setText(UnitUtil.weightUnitToString(SPbodyfat.getInstance().getWeightUnit()));
        result_time_tv.setText(Tools.longtostr(bodyFatRecord.getCreateTime()));
        // The adapter is built once with a click handler that scrolls the list to the tapped item;
        // later records only replace its list and notify it.
        if (testResultAdapter == null) {
            testResultAdapter = new TestResultAdapter(getContext());
            testResultAdapter.setList(healthStatusUtils.getDataList(bodyFatRecord, user));
            testResultAdapter.setOnItemClick(new TestResultAdapter.OnItemClick() {
                @Override
                public void onClick(int index) {
                    recyclerView.smoothScrollToPosition(index);
                }
            });
            recyclerView.setAdapter(testResultAdapter);
        } else {
            testResultAdapter.setList(healthStatusUtils.getDataList(bodyFatRecord, user));
            testResultAdapter.notifyDataSetChanged();
        }
    }


    private void hideTwoHistory() {
        test_twohistory_rl.setVisibility(View.GONE);
    }

    /**
     * Builds the comparison row from deltas that arrive as strings, adding a sign to each value.
     */
    private void setTwoHistory(VslastRecordBean vslastRecordBean) {
        // A comparison without a weight delta is ignored and the row keeps its previous state.
        if (vslastRecordBean.getWeight() == null) {
            return;
        }
        // Skips the update once the fragment is detached or before its views exist.
        if (getContext() == null) {
            return;
        }
        if (test_twohistory_rl == null) {
            return;
        }
        test_twohistory_rl.setVisibility(View.VISIBLE);
        test_twohistory_time.setText(vslastRecordBean.getTime());
        String weight = vslastRecordBean.getWeight();
        // Zero deltas get a leading minus and any other value without a minus gets a plus. For
        // example "0.0" becomes "-0.0", "1.2" becomes "+1.2" and "-1.2" is kept.
        if (weight != null && (weight.equals("0.0") || weight.equals("0:0.0") || weight.equals("0"))) {
            weight = "-" + weight;
        } else if (weight != null && !vslastRecordBean.getWeight().contains("-")) {
            weight = "+" + weight;
        }

        String bmi = vslastRecordBean.getBmi();
        // BMI uses the same sign rule as the weight. Only "0.0" counts as zero here, and bmi must
        // not be null.
        if (bmi.equals("0.0")) {
            bmi = "-" + bmi;
        } else if (!bmi.contains("-")) {
            bmi = "+" + bmi;
        }


        // Text colour is white unless the current theme supplies a custom text colour.
        int tvColor = ContextCompat.getColor(getContext(), R.color.white);
        if (curThemeBean != null && curThemeBean.isUseCustomInfo()) {
            tvColor = curThemeBean.getCustomTextColor();
        }
        // Tools.setTextbignadsmall is given the signed value, the colour, size 19 and the unit
        // suffix; the weight suffix uses the comparison's own unit.
        test_twohistory_weight.setText(Tools.setTextbignadsmall(getActivity(), weight, tvColor, 19, UnitUtil.weightUnitToString(vslastRecordBean.getWeightunit())));
        test_twohistory_bmi.setText(Tools.setTextbignadsmall(getActivity(), bmi + "", tvColor, 19, ""));
        // Users with mode type 3 get no body-fat column, matching todealwithData, which clears
        // body-fat values for that mode.
        if (user.getModeType() != null && user.getModeType() == 3) {
            test_twohistory_bfr_ll.setVisibility(View.GONE);
            test_twohistory_bfr_view.setVisibility(View.GONE);
        } else {
            // The column is only made visible again when it was hidden, so repeated calls do not
            // touch the views.
            if (test_twohistory_bfr_ll.getVisibility() == View.GONE) {
                test_twohistory_bfr_ll.setVisibility(View.VISIBLE);
                test_twohistory_bfr_view.setVisibility(View.VISIBLE);
            }
            String bfr = vslastRecordBean.getBfr();
            if (bfr.equals("0.0")) {
                bfr = "-" + bfr;
            } else if (!bfr.contains("-")) {
                bfr = "+" + bfr;
            }
            // The body-fat delta is signed like BMI and shown with a percent suffix.
            test_twohistory_bfr.setText(Tools.setTextbignadsmall(getActivity(), bfr + "", tvColor, 19, " %"));
        }

    }


    /**
     * Stores the user, updates avatar, name and goal, and then either asks for a height or
     * persists the user and reloads the records.
     */
    public void refreshUser(User user) {
        if (user == null) {
            return;
        }
        this.user = user;
        if (user_heard_iv != null && getActivity() != null) {
            try {
                // The avatar is drawn at size 30 from photo, sex and age; any failure, such as an
                // unreadable birthday, is only logged.
                AvatarUtils.showAvatar(getContext(), user_heard_iv, 30, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (user_name != null) {
            user_name.setText(user.getNickname() != null ? user.getNickname() : "");
        }

        // A missing mode type is set to 0 so later checks such as getModeType() == 3 can unbox it.
        if (user.getModeType() == null) {
            user.setModeType(0);
        }
        // A goal is shown only when both the value and its unit string are non-empty; otherwise
        // the not-set label is shown.
        if (user.getWieghtGoal() != null && user.getWeightGoalUnit() != null && !user.getWieghtGoal().isEmpty() && !user.getWeightGoalUnit().isEmpty()) {
            // The goal unit is parsed with Integer.parseInt. A non-numeric unit string falls back
            // to the current weight unit setting.
            int goalUnit;
            try {
                goalUnit = Integer.parseInt(user.getWeightGoalUnit());
            } catch (NumberFormatException e) {
                goalUnit = SPbodyfat.getInstance().getWeightUnit();
            }
            test_goal.setText(user.getWieghtGoal() + "" + UnitUtil.weightUnitToString(goalUnit));
        } else {
            test_goal.setText(getString(R.string.body_fat_scale_not_set));
        }
        // A missing or zero height posts message 2, which opens the height picker. Both picker
        // callbacks call refreshUser again, so the picker keeps coming back until a height is set.
        if (TextUtils.isEmpty(user.getHeight()) || user.getHeight().equals("0.0") || user.getHeight().equals("0")) {
            mHandler.sendEmptyMessage(2);
        } else {
            // With a height present the user is saved locally and remotely, the family list is
            // told to refresh, and the latest records are reloaded. This step needs testModel from
            // initData.
            DBHelper.getInstance().updateUser(user);
            HttpUtil.getHttpUtil().updateUser(user);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
            testModel.getNewTwoData();
        }
    }

    /**
     * Same steps as refreshUser for a weight-unit change, except the latest records are not
     * reloaded and a space separates the goal from its unit.
     */
    private void refreshUserUnit(User user) {
        if (user == null) {
            return;
        }
        this.user = user;
        if (user_heard_iv != null && getActivity() != null) {
            try {
                AvatarUtils.showAvatar(getContext(), user_heard_iv, 30, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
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
        if (user.getWieghtGoal() != null && user.getWeightGoalUnit() != null && !user.getWieghtGoal().isEmpty() && !user.getWeightGoalUnit().isEmpty()) {
            // The goal unit is parsed with Integer.parseInt, so a non-numeric unit string throws
            // here.
            test_goal.setText(user.getWieghtGoal() + " " + UnitUtil.weightUnitToString(Integer.parseInt(user.getWeightGoalUnit())));
        } else {
            test_goal.setText(getString(R.string.body_fat_scale_not_set));
        }
        if (TextUtils.isEmpty(user.getHeight()) || user.getHeight().equals("0.0") || user.getHeight().equals("0")) {
            mHandler.sendEmptyMessage(2);
        } else {
            DBHelper.getInstance().updateUser(user);
            HttpUtil.getHttpUtil().updateUser(user);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
        }
    }

    /**
     * 刷新重量单位
     */
    public void refreshWeightUnit() {
        // Called by the host when the unit setting changes; does nothing before findView.
        if (test_weightunit == null) {
            return;
        }
        test_weightunit.setText(UnitUtil.weightUnitToString(SPbodyfat.getInstance().getWeightUnit()));
    }


    private void showHeightSelect() {
        // The picker is built once with 170 cm as its starting value and reused on later openings.
        if (setHeightPopupWindow == null) {
            setHeightPopupWindow = new SetHeightPopupWindow_Body(getActivity(),
                    new SetHeightPopupWindow_Body.OnChangeListener() {
                        @Override
                        public void onChanged(String height, String unitStr) {
                            // The unit string is converted to its integer code and stored as text
                            // on the user before refreshUser saves it.
                            user.setHeight(height);
                            user.setHeightUnit(UnitUtil.heightUnittoInt(unitStr) + "");
                            refreshUser(user);
                        }

                        @Override
                        public void onCancel() {
                            // Cancelling also goes through refreshUser, which reopens the picker
                            // while the height is still missing.
                            refreshUser(user);
                        }
                    },
                    "170",
                    "cm",
                    getResources().getString(R.string.body_fat_scale_height),
                    getResources().getString(R.string.body_fat_scale_about_height),
                    ThemeManager.getInstance().getThemeColorResId(getContext()));
        }

        // recyclerView is only the anchor view for the popup.
        showPopup(recyclerView, setHeightPopupWindow, Gravity.CENTER);
    }

    private void setgoal() throws Exception {
        // A missing, empty or quote-containing goal unit is replaced by the current weight unit so
        // the later Integer parsing has a number.
        if (user.getWeightGoalUnit() == null || user.getWeightGoalUnit().contains("\"") || user.getWeightGoalUnit().isEmpty()) {
            int weightUnit = SPbodyfat.getInstance().getWeightUnit();
            user.setWeightGoalUnit(weightUnit + "");
        }
        // The starting goal is 50. A known height replaces it with the standard weight for sex and
        // height, converted to the goal unit with one decimal, and an existing goal replaces both.
        String goalWeight = "50";
        if (user.getHeight() != null && !user.getHeight().isEmpty() && !user.getHeight().equals("0.0") && !user.getHeight().equals("0")) {
            goalWeight = UnitUtil.KgtoOther(HealthyStatusUtil.getStandardsWeight_kg(user.getSex(), user.getHeight(), user.getHeightUnit()), Integer.parseInt(user.getWeightGoalUnit()), 1);
        }
        if (user.getWieghtGoal() != null && !user.getWieghtGoal().isEmpty()) {
            goalWeight = user.getWieghtGoal();
        }
        String unit = "0";
        if (user.getWeightGoalUnit() != null) {
            unit = user.getWeightGoalUnit();
        }
        int weightUnit = SPbodyfat.getInstance().getWeightUnit();
        // Goal in kilograms, staying at 50 when the goal or unit cannot be parsed; the popup
        // converts it to the display unit.
        float goalWeightkg = 50;
        try {
            goalWeightkg = UnitUtil.getKg(goalWeight, Integer.valueOf(unit));
        } catch (Exception e) {
            e.printStackTrace();
        }
        float weightFloat = UnitUtil.KgtoOther_float(goalWeightkg, weightUnit);
        // The slider maximum is 180 kg in the display unit, unless the standard section has five
        // boundaries, in which case its top boundary is used.
        float maxWeightFloat = UnitUtil.KgtoOther_float(180, weightUnit);
        // Integer.valueOf on the height unit throws for a non-numeric unit, which ends setgoal
        // before any popup is built.
        float[] weightStandardSection = StandardHealthUtil.getInstance().getWeightStandardSection(Integer.valueOf(user.getHeightUnit()), user.getHeight(), 1);

        if (weightStandardSection != null && weightStandardSection.length == 5) {
            maxWeightFloat = UnitUtil.KgtoOther_float(weightStandardSection[4], weightUnit);
        }
        String[] stringArray = getContext().getResources().getStringArray(R.array.weight_status);
        // A new popup is built on every call, so it always reflects the current user and unit.
        setWeightPopupWindow_body = new SetWeightPopupWindow_Body(getContext(),
                goalWeight,
                weightUnit,
                goalWeightkg,
                getContext().getResources().getString(R.string.body_fat_scale_set_goal_title),
                user,
                ThemeManager.getInstance().getThemeColorResId(getContext()),
                stringArray,
                UnitUtil.weightUnitToString(weightUnit),
                maxWeightFloat,
                weightFloat,
                ScheduleViewBeans(weightStandardSection, weightUnit, stringArray),
                new SetWeightPopupWindow_Body.OnChangeListener() {
                    @Override
                    public void onChanged(String weight, String weightUnitSt) {
                        // The chosen goal and unit are written onto the user, with an empty unit
                        // stored as "0", and refreshUser saves and shows them.
                        user.setWieghtGoal("" + weight);
                        user.setWeightGoalUnit(weightUnitSt.equals("") ? "0" : weightUnitSt);
                        refreshUser(user);
                    }
                });
        showPopup(recyclerView, setWeightPopupWindow_body, Gravity.BOTTOM);
    }


    /**
     * Turns five weight boundaries in kilograms into four coloured bands: boundaries [a, b, c, d,
     * e] become a–b, b–c, c–d and d–e. Each band is labelled from stringArray and carries both the
     * converted display text (one decimal) and the raw kilogram values. It reads indexes 0 to 4 of
     * the section and 0 to 3 of the labels, so both arrays must be that long.
     */
    private List<ScheduleViewBean> ScheduleViewBeans(float[] weightStandardSection, int weightUnit, String[] stringArray) {
        List<ScheduleViewBean> list = new ArrayList<>();
        list.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_one), stringArray[0], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[0] + "", 1), weightStandardSection[0], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[1] + "", 1), weightStandardSection[1]));
        list.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_two), stringArray[1], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[1] + "", 1), weightStandardSection[1], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[2] + "", 1), weightStandardSection[2]));
        list.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_three), stringArray[2], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[2] + "", 1), weightStandardSection[2], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[3] + "", 1), weightStandardSection[3]));
        list.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_four), stringArray[3], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[3] + "", 1), weightStandardSection[3], AllUnitUtils.getWeightKgToOther(weightUnit, weightStandardSection[4] + "", 1), weightStandardSection[4]));
        return list;
    }

    /**
     * 刷新首页体重
     */
    public void refreshWeight(String testWeight, String WeightUnit) {
        // Shows a live reading from the device and adopts its unit when it differs from the last
        // one seen.
        if (test_weight == null) {
            return;
        }
        // Same length rule as setOneHistory: five or more characters use the small text size.
        if (testWeight.length() >= 5) {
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
        test_weight.setText(testWeight);
        test_weightunit.setText(WeightUnit);

        // A new unit is saved to SPbodyfat, remembered in weightunit and copied onto the user.
        // refreshUserUnit then persists it without reloading the records.
        if (UnitUtil.weightUnitToInt(WeightUnit) != weightunit) {
            SPbodyfat.getInstance().setWeightUnit(UnitUtil.weightUnitToInt(WeightUnit));
            weightunit = UnitUtil.weightUnitToInt(WeightUnit);

            user.setWeightUnit(UnitUtil.weightUnitToInt(WeightUnit) + "");
            refreshUserUnit(user);
        }
    }

    /**
     * Sets the device status text; ignored before findView.
     */
    public void refreshBleTatus(String deviceStatus) {
        if (test_status == null) {
            return;
        }
        test_status.setText(deviceStatus);
    }

    public void setRefreshtatusAnima(boolean type) {
        if (test_status == null) {
            return;
        }
        // true starts the status text animation and false stops it.
        if (type) {
            test_status.startAnim();
        } else {
            test_status.stopAnim();
        }
    }


    public void startTestAnima() {
        // Switches to the measuring ring image and starts the rotation once; later calls while it
        // runs do nothing.
        if (animation != null && progress_view != null) {
            if (!isstartAnima) {
                progress_view.setImageResource(R.mipmap.body_fat_out_circle_3);
                isstartAnima = true;
                progress_view.startAnimation(animation);
            }
        }
    }

    /**
     * 设备已连接
     */
    public void connectSuccess() {
        // Ring image for a connected device; stopTestAnima also returns to this image.
        if (progress_view != null) {
            progress_view.setImageResource(R.mipmap.body_fat_out_circle_1);
        }
    }

    /**
     * 设备未连接
     */
    public void disconnect() {
        if (progress_view != null) {
            progress_view.setImageResource(R.mipmap.body_fat_out_circle_2);
        }

    }

    /**
     * Clears the rotation whether or not startTestAnima ran, and resets the ring to the connected
     * image.
     */
    public void stopTestAnima() {
        if (animation != null && progress_view != null) {
            if (isstartAnima) {
                isstartAnima = false;
            }
            progress_view.clearAnimation();
            progress_view.setImageResource(R.mipmap.body_fat_out_circle_1);
        }
    }

    public void setTest_statusOnclick(View.OnClickListener onclick) {
        // test_status is only assigned in findView, so this must be called after the view is
        // built.
        test_status.setOnClickListener(onclick);
    }


    /**
     * Takes a finished measurement and completes, stores, uploads and shares it.
     */
    public void tosaveData(BodyFatRecord bodyFatRecord) {
        //用户身高缺失，测量没用
        if (user == null || user.getHeight() == null || user.getHeight().isEmpty() || user.getHeight().equals("0.0") || user.getHeight().equals("0")) {
            // Without a height the measurement is rejected and the status shows the failure text,
            // because BMI and the body-composition values are derived from height.
            T.showShort(getContext(), getString(R.string.body_fat_test_fail_tip));
            test_status.setText(getResources().getString(R.string.body_fat_scale_measurement_failed_tips));
            return;
        }
        try {
            // Any exception in these steps is logged and the remaining steps are skipped, so a
            // failure can leave a record stored locally but not uploaded or shared.
            BodyFatRecord fatRecord = todealwithData(bodyFatRecord);
            if (fatRecord != null) {
                DBHelper.getInstance().getBodyFat().addBabyData(fatRecord);
                // The record is stored before the latest records are requested and before it is
                // uploaded and shared.
                testModel.getNewTwoData();
                testModel.uploadRecord(user, fatRecord);
                UserDataHelper.getInstance().saveUserBodyFat(fatRecord, user);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                shareThird(fatRecord);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a raw scale record in place with metadata, BMI and the derived values. The same object
     * is returned unless the device algorithm hands back a different one.
     */
    private BodyFatRecord todealwithData(BodyFatRecord bodyFatRecord) {
        if (bodyFatRecord != null) {
            int weightunit = bodyFatRecord.getWeightUnit();
            // Kilogram weight taken from the raw reading before any algorithm runs; the derived
            // masses at the end use this value.
            float Weight = UnitUtil.getKg(bodyFatRecord.getWeight(), weightunit);
            int weightPoint = bodyFatRecord.getWeightPoint();
            bodyFatRecord.setDataMode(user.getModeType() == null ? 0 : user.getModeType());//模式
            bodyFatRecord.setDataFrom(0);
            bodyFatRecord.setDeviceId(SPbodyfat.getInstance().getDeviceId());
            bodyFatRecord.setSubUserId(SPbodyfat.getInstance().getDataSubUserId());//设备subUserId
            bodyFatRecord.setAppUserId(user.getAppUserId());
            bodyFatRecord.setIsofflineRecord(0);//否是离线记录
            bodyFatRecord.setSource(0L);
            // Marked as a live, non-offline record stamped with the current time; bodyFatId -1
            // marks it as not yet assigned.
            bodyFatRecord.setCreateTime(System.currentTimeMillis());
            bodyFatRecord.setBodyFatId(-1L);
            bodyFatRecord.setBmi(HealthyStatusUtil.getBMI(user.getHeight(), user.getHeightUnit(), bodyFatRecord.getWeight(), weightunit));
            // Mode type 3 keeps only weight and BMI: every body-fat value is cleared and the
            // record is returned before any algorithm runs.
            if (user.getModeType() == 3) {
                bodyFatRecord.setAdc(0.0f);
                bodyFatRecord.setBfr(null);
                bodyFatRecord.setSfr(null);
                bodyFatRecord.setUvi(null);
                bodyFatRecord.setRom(null);
                bodyFatRecord.setBmr(null);
                bodyFatRecord.setBodyAge(null);
                bodyFatRecord.setBm(null);
                bodyFatRecord.setVwc(null);
                bodyFatRecord.setPp(null);
                return bodyFatRecord;
            } else {
                // The standard weight is converted into the record's own unit using the record's
                // decimal places (weightPoint).
                bodyFatRecord.setStandardWeight(UnitUtil.KgtoOther((HealthyStatusUtil.getStandardsWeight_kg(user.getSex(), user.getHeight(), user.getHeightUnit())), weightunit, weightPoint));//标准体重
                String weightControl = UnitUtil.KgtoOther(HealthyStatusUtil.getWeightContol(user.getSex(), user.getHeight(), user.getHeightUnit(), Weight, weightunit), weightunit, weightPoint);
                //标准体重控制
                if (weightControl.contains("-")) {
                    weightControl = weightControl.replace("-", "");
                    weightControl = "-" + weightControl;
                }
                bodyFatRecord.setWeightControl(weightControl);
                bodyFatRecord.setFatLevel(HealthyStatusUtil.ObesitylevelsStatus(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit(), HealthyStatusUtil.getStandardsWeight_kg(user.getSex(), user.getHeight(), user.getHeightUnit())));//肥胖控制
            }
            // The device algorithm runs only when its code and the ADC value are present and the
            // code parses to a non-zero number. The height is passed in cm, the weight in kg and
            // the ADC as an int.
            if (bodyFatRecord.getDeviceAlgorithm() != null && bodyFatRecord.getAdc() != null && Integer.valueOf(bodyFatRecord.getDeviceAlgorithm()) != 0) {
                try {
                    bodyFatRecord = ArithmeticUtils.getInstance().getBodyFat(bodyFatRecord, Integer.valueOf(bodyFatRecord.getDeviceAlgorithm()), user.getSex(),
                            UnitUtil.SynHeightUnit(user.getHeightUnit(), "cm", user.getHeight()),
                            UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit()),
                            Tools.getAge(user.getBirthday()), bodyFatRecord.getAdc().intValue());
                } catch (Exception e) {
                    // If the algorithm throws, the record keeps the values it had before the call.
                    e.printStackTrace();
                }
                // Mode type 1 shifts the algorithm output by fixed offsets that differ for sex 1
                // and other values, each rounded to one decimal. For sex 1, a bfr of 25.0 becomes
                // round(211.0)/10 = 21.1.
                if (user.getModeType() == 1) {
                    if (user.getSex() == 1) {
                        bodyFatRecord.setBfr(Math.round((bodyFatRecord.getBfr() - 3.9f) * 10.0f) / 10.0f);
                        bodyFatRecord.setRom(Math.round((bodyFatRecord.getRom() + 2.8f) * 10.0f) / 10.0f);
                        bodyFatRecord.setVwc(Math.round((bodyFatRecord.getVwc() + 2.2f) * 10.0f) / 10.0f);
                        // A uvi of 3.0 or less becomes 1.0; higher values drop by 2.0, so 8.5
                        // becomes 6.5.
                        if (bodyFatRecord.getUvi() <= 3.0f) {
                            bodyFatRecord.setUvi(1.0f);
                        } else {
                            bodyFatRecord.setUvi(Math.round((bodyFatRecord.getUvi() - 2.0f) * 10.0f) / 10.0f);
                        }
                    } else {
                        bodyFatRecord.setBfr(Math.round((bodyFatRecord.getBfr() - 3.5f) * 10.0f) / 10.0f);
                        bodyFatRecord.setRom(Math.round((bodyFatRecord.getRom() + 2.6f) * 10.0f) / 10.0f);
                        bodyFatRecord.setVwc(Math.round((bodyFatRecord.getVwc() - 2.0f) * 10.0f) / 10.0f);
                        if (bodyFatRecord.getUvi() <= 3.0f) {
                            bodyFatRecord.setUvi(1.0f);
                        } else {
                            bodyFatRecord.setUvi(Math.round((bodyFatRecord.getUvi() - 2.0f) * 10.0f) / 10.0f);
                        }
                    }

                }
            }

            //算出其他成分
            if (bodyFatRecord.getBfr() != null && bodyFatRecord.getRom() != null && bodyFatRecord.getPp() != null) {
                bodyFatRecord.setWeightWithoutFat(UnitUtil.KgtoOther(HealthyStatusUtil.getWeightWithout(bodyFatRecord.getBfr(), Weight), weightunit, weightPoint));//除去体脂后体重
                bodyFatRecord.setFatMass(UnitUtil.KgtoOther(HealthyStatusUtil.getFatMass(Weight, bodyFatRecord.getBfr()), weightunit, weightPoint));//脂肪量
                bodyFatRecord.setMusleMass(UnitUtil.KgtoOther(HealthyStatusUtil.getmusclemass(Weight, bodyFatRecord.getRom()), weightunit, weightPoint));//肌肉量
                bodyFatRecord.setProteinMass(UnitUtil.KgtoOther(HealthyStatusUtil.getproteinmass(Weight, bodyFatRecord.getPp()), weightunit, weightPoint));//蛋白量
            }
        }
        return bodyFatRecord;
    }

    private void shareThird(BodyFatRecord bodyFatRecord) {
        // Each service is checked per sub-user and device. Google Fit gets the kilogram weight
        // stamped with the current time.
        if (SPThird.getInstance().IsOpenHealthkit(user.getSubUserId(), SPbodyfat.getInstance().getDeviceId())) {
            GoogleFitUtil.getInstance().addWeightData(getActivity(), UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit()), System.currentTimeMillis());
        }
        if (SPThird.getInstance().IsOpenFitBit(user.getSubUserId(), SPbodyfat.getInstance().getDeviceId())) {
            // Fitbit needs a stored token parsed from JSON; when it cannot be read, the Fitbit
            // upload is skipped.
            FitbitToken fitbitToken = JsonHelper.transToObject(SPThird.getInstance().getFitBitToken(), FitbitToken.class);
            if (fitbitToken == null) {
                return;
            }

            // Fitbit gets the record's date and time, the kilogram weight as text and the body-fat
            // rate, which is null for mode type 3.
            FitbitUtils.logData(Tools.longtoDate(bodyFatRecord.getCreateTime()),
                    Tools.longtotime_1(bodyFatRecord.getCreateTime()),
                    UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit()) + "",
                    bodyFatRecord.getBfr(), fitbitToken);
        }
    }


    @Override
    public void downDataSuccess() {

    }

    public void refreRecordUi() {
        // Reloads the unit from settings before requesting data, so refreshWeight compares later
        // readings with the stored unit.
        weightunit = SPbodyfat.getInstance().getWeightUnit();
        if (testModel != null) {
            testModel.getNewTwoData();
        }
    }


    public void showOfflineRecord(int offlineRecordType, int num) {
        // The type is remembered so onActivityResult can later rewrite the banner text the same
        // way.
        this.offlineRecordType = offlineRecordType;
        if (tv_offline_record != null && getContext() != null) {
            // Type 214 and type 213 use different tip strings; any other type shows the banner
            // with its previous text.
            if (offlineRecordType == 214) {
                tv_offline_record.setText(getString(R.string.body_fat_scale_wifi_offline_data_tips, num + ""));
            } else if (offlineRecordType == 213) {
                tv_offline_record.setText(getString(R.string.body_fat_wifi_offline_history_tip_1, num + ""));
            }
            // On the empty screen the time row is made visible but its text hidden, which leaves
            // room for the banner.
            if (main_nodata_ll.getVisibility() == View.VISIBLE) {
                result_time_ll.setVisibility(View.VISIBLE);
                result_time_tv.setVisibility(View.GONE);
            }
            tv_offline_record.setVisibility(View.VISIBLE);
            // The banner enlarges the header to init_time_view_height_1; onActivityResult switches
            // back to init_time_view_height when no records remain.
            headerScrollingBehavior.setCenterViewHeight(getContext().getResources().getDimension(R.dimen.init_time_view_height_1));
            headerScrollingBehavior.onDependentViewChanged(coordinator,recyclerView,test_v);
        }
    }

    public float getLastWeight() {
        // Kilograms of the record on display, or 0 when none is shown.
        return lastWeight;
    }


    public User getUser() {
        // Null until refreshUser has received a user.
        return user;
    }


    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public long getRecordId() {
        // Create time of the displayed record, or -1 after the empty state or before any record.
        return recordId;
    }
}
