/*
 * Drives the body-fat scale's measurement screen. It shows the live weight and connection state
 * pushed in by the host, the newest saved record with its indicator list, and the change since the
 * previous record. TestModel results arrive through showData, which wraps each one in a Message so
 * that uiHandlerMessage applies it on the handler thread, chosen by message code. A finished
 * reading goes through tosaveData, which needs a stored height; it fills derived fields in
 * todealwithData, saves and uploads the record, reloads the newest two records and forwards the
 * weight to any enabled health services. initData must create the model and refreshUser must set
 * the user before goal setting, saving or a live unit change.
 */
package cn.net.zalvotia.modulebodyfatscale.Fragment;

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

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Activity.OfflineRecordActivity;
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
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.bodyfatView.SetHeightPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetWeightPopupWindow_Body;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.MyToast;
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
 * Implements BaseModel so that TestModel can push results back through showData. The bound views
 * register this fragment as their click listener, and their ids are handled in OnclickEvent.
 */
public class TestFragment extends BaseFragment implements BaseModel {
    private ImageView progress_view;
    private Animation animation;
    private RelativeLayout test_v;
    private RecyclerView recyclerView;
    private RoundBgTextView user_heard_iv;
    private LinearLayout test_user_ll;
    private LinearLayout result_time_ll;
    private LinearLayout test_twohistory_bfr_ll;
    private LinearLayout main_nodata_ll;
    private View view_dividing_line_one;
    private View test_twohistory_bfr_view;
    private TestModel testModel;
    private TextView user_name;
    private TextView test_weight;
    private TextView test_weightunit;
    private TextView result_time_tv;
    private AnimationTextView test_status;
    private Typeface typeface;
    private SetHeightPopupWindow_Body setHeightPopupWindow;
    private SetWeightPopupWindow_Body setWeightPopupWindow;
    private TestResultAdapter testResultAdapter;
    private TextView main_tv;//无称测量人数
    private RelativeLayout test_twohistory_rl;//称測結果的時間，體重變化，展示佈局
    private TextView test_twohistory_time;//称測結果的時間
    private TextView test_twohistory_weight;//称測結果的體重變化
    private TextView test_twohistory_bmi;//称測結果的bmi變化
    private TextView tv_weight_tag;//体重标签
    private TextView tv_bmi_tag;//bmi标签
    private TextView tv_bfr_tag;//体脂标签
    private ImageView test_offline_history;//测量页左右的离线记录显示
    private TextView test_offline_history_tv;//测量页左右的离线记录条数显示
    private TextView test_twohistory_bfr;//称測結果的bfr變化
    private int theme_color;//保存换肤颜色
    private ImageView tv_vs_tag;//vs标签
    /**
     * Both text sizes are read from dimension resources in findView; the weight text switches
     * between them by the length of the weight string.
     */
    private float textsizebig;
    private float textsizesmall;
    /**
     * Holds the size last applied to test_weight, so setTextSize runs only when the size actually
     * changes. It starts at 0 and is set to the big size in findView.
     */
    private float weightsize = 0;
    private Message message;
    /**
     * Holds the createTime of the record on screen, or -1 when no record is shown; the host reads
     * it through getRecordId.
     */
    private long recordId = -1;
    /**
     * Guards startTestAnima so that repeated calls don't restart the spin; stopTestAnima clears
     * it.
     */
    private boolean isstartAnima = false;
    /**
     * Weight of the newest shown record in kg, whatever unit the record uses; it is 0 when there
     * is none.
     */
    private float lastWeight = 0;
    private TextView test_goal;
    private User user;
    /**
     * Unit code last synced by refreRecordUi or refreshWeight. It starts at 0, so a first live
     * reading in any other unit is treated as a unit change.
     */
    private int weightunit;
    private HealthStatusUtils healthStatusUtils;
    private ThemeBean curThemeBean;
    /**
     * Only selects the layout resource; the views are bound later in findView.
     */
    public TestFragment() {
        LayoutId = R.layout.fragment_test;
    }
    @Override
    protected void findView(View view) {
        // Created once and kept across view recreation, because findView can run again for a new
        // view.
        if (healthStatusUtils == null) {
            healthStatusUtils = new HealthStatusUtils(getContext());
        }
        textsizebig = getResources().getDimension(R.dimen.text_big);
        textsizesmall = getResources().getDimension(R.dimen.text_small);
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
        // The typeface is applied only here, so setTypeface must be called before the view is
        // built; a later call doesn't restyle the weight text.
        test_weight.setTypeface(typeface);
        result_time_ll = (LinearLayout) view.findViewById(R.id.result_time_ll);
        result_time_tv = (TextView) view.findViewById(R.id.result_time_tv);
        test_weightunit = (TextView) view.findViewById(R.id.test_weightunit);
        test_twohistory_rl = (RelativeLayout) view.findViewById(R.id.test_twohistory_rl);//称測結果的偏移佈局
        test_twohistory_time = (TextView) view.findViewById(R.id.test_twohistory_time);//称測結果的時間
        test_twohistory_weight = (TextView) view.findViewById(R.id.test_twohistory_weight);//称測結果的体重变化
        test_twohistory_bmi = (TextView) view.findViewById(R.id.test_twohistory_bmi);//称測結果的bmi变化
        test_twohistory_bfr = (TextView) view.findViewById(R.id.test_twohistory_bfr);//称測結果的bfr变化
        test_offline_history_tv = (TextView) view.findViewById(R.id.test_offline_history_tv);//测量页左右的离线记录条数显示
        test_offline_history = (ImageView) view.findViewById(R.id.test_offline_history);//测量页左右的离线记录显示
        main_tv = (TextView) view.findViewById(R.id.main_tv);//无称测量人数
        test_goal = (TextView) view.findViewById(R.id.test_goal);
        test_goal.setOnClickListener(this);
        test_twohistory_bfr_ll = (LinearLayout) view.findViewById(R.id.test_twohistory_bfr_ll);//测试结果偏移默认视图体脂分布
        test_twohistory_bfr_view = view.findViewById(R.id.test_twohistory_bfr_view);//测试结果偏移默认视图view
        test_user_ll.setOnClickListener(this);
        test_offline_history.setOnClickListener(this);

        tv_bmi_tag = (TextView) view.findViewById(R.id.tv_bmi_tag);
        tv_bfr_tag = (TextView) view.findViewById(R.id.tv_bfr_tag);
        tv_weight_tag = (TextView) view.findViewById(R.id.tv_weight_tag);
        tv_vs_tag = view.findViewById(R.id.tv_vs_tag);
        view_dividing_line_one = view.findViewById(R.id.view_dividing_line_one);
        // Runs after every view is bound, because chageTheme touches nearly all of them and would
        // throw on an unbound one.
        chageTheme(ThemeManager.getInstance().getThemeColor(getContext()));

        // The rotation covers 3600000 degrees in 10000000 ms, which is 0.36 degrees per ms or one
        // turn per second. With infinite RESTART repeats, the visible restart comes only once
        // every 10000 s, about 2.8 hours.
        animation = new RotateAnimation(0, 3600000, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(10000000);
        animation.setRepeatCount(-1);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.RESTART);
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }


    @Override
    protected void initData() {
        // Shows the stored unit label before any record arrives. The model is created once with
        // this fragment as its callback, and refreshUser and tosaveData depend on it.
        test_weightunit.setText(UnitUtil.weightUnitToString(SPbodyfat.getInstance().getWeightUnit()));
        if (testModel == null) {
            testModel = new TestModel(this, false);
        }
    }


    @Override
    protected void OnclickEvent(int id) {
        // The user row asks the host activity to open its drawer, but only while a host listener
        // is attached.
        if (id == R.id.test_user_ll) {
            if (toRefreshActivity != null) {
                toRefreshActivity.refreshfromFragment(ConfigUtil.OPENDRAWLAYOUT, this, null);
            }
        } else if (id == R.id.test_offline_history) {
            /** 界面跳转到离线记录界面 */
            test_offline_history.setVisibility(View.GONE);
            // The offline badge and its count are hidden before the offline list opens. Request
            // code 123 brings the screen back through onActivityResult.
            test_offline_history_tv.setVisibility(View.GONE);
            startActivityForResult(new Intent(getActivity(), OfflineRecordActivity.class), 123);
        } else if (id == R.id.test_goal) {
            //目标体重设置
            try {
                // A failure in setgoal, for example a non-numeric height unit, is only printed,
                // and the goal dialog is not shown.
                setgoal();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 123 and 122 reload the newest records whatever the resultCode, so even a cancelled
        // return refreshes the screen.
        if (requestCode == 123 || requestCode == 122) {
            refreRecordUi();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Codes not listed here are ignored. Code 11 swallows exceptions from setOneHistory so
        // that a bad record can't crash the handler.
        switch (msg.what) {
            case 10://刷新用户
                refreshUser((User) msg.obj);
                break;
            case 2://弹出身高设置
                showHeightSelect();
                break;
            case 11://设置最新的一条记录
                try {
                    setOneHistory((BodyFatRecord) msg.obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 14://显示与上一次测量记录的对比
                setTwoHistory((VslastRecordBean) msg.obj);
                break;
            case 15://设置全部列表的数据是空的时候
                // Resetting recordId tells the host that no record is on screen while the
                // empty-state views are shown.
                recordId = -1;
                setviewHide();
                break;
            case 16://清空最新的两个历史数据显示，偏移量
                hideTwoHistory();
                break;
        }
    }

    @Override
    public void chageTheme(int color) {
        this.theme_color = color;
        int textcolor;
        int secondTextColor;
        curThemeBean = ThemeManager.getInstance().getThemeBean(getContext());
        // A custom theme supplies both text colours and a background resource. Otherwise the text
        // uses fixed colours and the default background drawable is tinted with the theme colour.
        if (curThemeBean.isUseCustomInfo()) {
            textcolor = curThemeBean.getCustomTextColor();
            secondTextColor = curThemeBean.getCustomSecondTextColor();
            test_v.setBackgroundResource(curThemeBean.getMeasureIconId());
        } else {
            textcolor = ContextCompat.getColor(getContext(), R.color.public_white);
            secondTextColor = ContextCompat.getColor(getContext(), R.color.font_4);
            test_v.setBackground(ChangeIconColorUtil.getTintDrawable(getContext(),R.drawable.bg_test_theme_1,color));
        }
        // The offline count uses the raw theme colour, not the text colour chosen above.
        test_offline_history_tv.setTextColor(color);
        test_status.setTextColor(textcolor);
        user_name.setTextColor(textcolor);
        test_weight.setTextColor(textcolor);
        test_weightunit.setTextColor(textcolor);
        test_goal.setTextColor(textcolor);
        test_twohistory_time.setTextColor(textcolor);
        test_goal.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(getActivity(),R.mipmap.bodyfat_scale_set_goal_bt,textcolor),
                null, null, null);
        test_twohistory_weight.setTextColor(textcolor);
        test_twohistory_bmi.setTextColor(textcolor);
        test_twohistory_bfr.setTextColor(textcolor);
        // Tints the existing background drawable of the vs tag in place instead of setting a new
        // one.
        DrawableCompat.setTint(tv_vs_tag.getBackground(), textcolor);

        tv_weight_tag.setTextColor(secondTextColor);
        tv_bmi_tag.setTextColor(secondTextColor);
        tv_bfr_tag.setTextColor(secondTextColor);
        view_dividing_line_one.setBackgroundColor(secondTextColor);
        test_twohistory_bfr_view.setBackgroundColor(secondTextColor);
    }

    /**
     * 加载数据到handler接收
     */
    @Override
    public void showData(int what, Object obj) {
        // A new Message is built on each call, because a Message already queued on a handler can't
        // be sent again. The field only keeps the most recent one.
        message = new Message();
        message.what = what;
        message.obj = obj;
        mHandler.sendMessage(message);
    }

    @Override
    public void downDataSuccess() {

    }

    private void setviewHide() {
        // The null check on recyclerView skips everything when the view isn't bound yet.
        if (recyclerView != null) {
            recyclerView.setVisibility(View.INVISIBLE);
            main_tv.setVisibility(View.VISIBLE);
            test_twohistory_rl.setVisibility(View.GONE);
            // Placeholder weight for the empty state; lastWeight is reset with it so the host sees
            // no weight.
            test_weight.setText("00.0");
            lastWeight = 0;
            result_time_ll.setVisibility(View.GONE);
            main_nodata_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 回显最新的一条历史数据
     */
    private void setOneHistory(BodyFatRecord record) throws Exception {
        // Reset first, so a null record or one without weight leaves lastWeight at 0 while the
        // other views keep their state.
        lastWeight = 0;
        if (record != null && record.getWeight() != null) {
            if (main_nodata_ll.getVisibility() == View.VISIBLE) {
                main_nodata_ll.setVisibility(View.GONE);
            }
            lastWeight = UnitUtil.getKg(record.getWeight(), record.getWeightUnit());
            result_time_ll.setVisibility(View.VISIBLE);
            main_tv.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The record's createTime serves as its identity for the host.
            recordId = record.getCreateTime();
            // Strings of five or more characters use the small size. For example "100.5" gets the
            // small size and "65.2" the big size.
            if (record.getWeight().length() >= 5) {
                if (weightsize != textsizesmall) {
                    weightsize = textsizesmall;
                    test_weight.setTextSize(textsizesmall);
                }
            } else {
                if (weightsize != textsizebig) {
                    weightsize = textsizebig;
                    test_weight.setTextSize(textsizebig);
                }
            }
            // The value is shown only when the record's unit matches the current unit setting;
            // otherwise a placeholder is shown and no conversion is done. Unit code 4 uses a
            // placeholder in colon form.
            if (record.getWeightUnit() == SPbodyfat.getInstance().getWeightUnit()) {
                test_weight.setText(record.getWeight());
            } else {//单位不一致时显示占位数据
                if (SPbodyfat.getInstance().getWeightUnit() == 4) {
                    test_weight.setText("0:00");
                } else {
                    test_weight.setText("0.00");
                }
            }
            test_weightunit.setText(UnitUtil.weightUnitToString(record.getWeightUnit()));

            test_weightunit.setText(UnitUtil.weightUnitToString(SPbodyfat.getInstance().getWeightUnit()));
            result_time_tv.setText(Tools.longtostr(record.getCreateTime()));
            // The adapter is built once, and tapping an item scrolls the list to that item. Later
            // records replace the list and notify the adapter.
            if (testResultAdapter == null) {
                testResultAdapter = new TestResultAdapter(getContext());
                testResultAdapter.setList(healthStatusUtils.getDataList(record, user));
                testResultAdapter.setOnItemClick(new TestResultAdapter.OnItemClick() {
                    @Override
                    public void onClick(int position) {
                        recyclerView.smoothScrollToPosition(position);
                    }
                });
                recyclerView.setAdapter(testResultAdapter);
            } else {
                testResultAdapter.setList(healthStatusUtils.getDataList(record, user));
                testResultAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 隐藏最新的两历史数据显示
     */
    private void hideTwoHistory() {
        test_twohistory_rl.setVisibility(View.GONE);
    }

    /**
     * 显示与上一次测量记录的对比
     */
    private void setTwoHistory(VslastRecordBean vslastRecordBean) {
        // Returns when there is no weight to compare or the fragment is detached, because
        // getContext is needed for the colour below.
        if (vslastRecordBean.getWeight() == null || getContext() == null) {
            return;
        }
        if (test_twohistory_rl == null) return;
        test_twohistory_rl.setVisibility(View.VISIBLE);
        test_twohistory_time.setText(vslastRecordBean.getTime());//称測結果的時間

        String weight = vslastRecordBean.getWeight();//体重变化数值加入正负数判断
        // Sign rule for the change texts: a zero change ("0.0", "0:0.0" or "0") gets a leading
        // minus, so "0.0" becomes "-0.0". A value without a minus gets a plus, so "1.2" becomes
        // "+1.2". A negative value keeps its own sign.
        if (weight != null && (weight.equals("0.0") || weight.equals("0:0.0") || weight.equals("0"))) {
            weight = "-" + weight;
        } else {
            if (weight != null && !vslastRecordBean.getWeight().contains("-")) {
                weight = "+" + weight;
            }
        }

        String bmi = vslastRecordBean.getBmi();//BMI变化数值加入正负数判断
        if (bmi.equals("0.0")) {
            bmi = "-" + bmi;
        } else {
            if (!bmi.contains("-")) {
                bmi = "+" + bmi;
            }
        }
        // This local variable hides the field. It is white unless a custom theme supplies a text
        // colour.
        int theme_color = ContextCompat.getColor(getContext(), R.color.white);
        if (curThemeBean != null && curThemeBean.isUseCustomInfo()) {
            theme_color = curThemeBean.getCustomTextColor();
        }
        // The weight change is shown with the unit label of the compared record, not the current
        // setting.
        test_twohistory_weight.setText(Tools.setTextbignadsmall(getActivity(), weight, theme_color, 19,
                UnitUtil.weightUnitToString(vslastRecordBean.getWeightunit())));//称測結果的體重變化
        test_twohistory_bmi.setText(Tools.setTextbignadsmall(getActivity(), "" + bmi, theme_color, 19, ""));//称測結果的bmi變化
        // The body-fat change row is hidden only for mode 3. A null mode counts as showing the
        // row.
        if (user.getModeType() == null || user.getModeType() != 3) {//0普通，1运动，2老人，3儿童
            if (test_twohistory_bfr_ll.getVisibility() == View.GONE) {
                test_twohistory_bfr_ll.setVisibility(View.VISIBLE);//称測結果的體脂肪變化
                test_twohistory_bfr_view.setVisibility(View.VISIBLE);//称測結果的體脂肪變化
            }

            String bfr = vslastRecordBean.getBfr();//脂肪数值加入正负数判断
            if (bfr.equals("0.0")) {
                bfr = "-" + bfr;
            } else {
                if (!bfr.contains("-")) {
                    bfr = "+" + bfr;
                }
            }
            test_twohistory_bfr.setText(Tools.setTextbignadsmall(getActivity(), bfr, theme_color, 19, " %"));//称測結果的bfr變化
        } else {
            test_twohistory_bfr_ll.setVisibility(View.GONE);
            test_twohistory_bfr_view.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the host react to taps on the status text.
     */
    public void setTest_statusOnclick(View.OnClickListener onClickListener) {
        test_status.setOnClickListener(onClickListener);
    }

    /**
     * 刷新用户数据
     */
    public void refreshUser(User user) {
        // A null user is ignored, so the previous user stays in place.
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
        // The default is written into the user object itself, so later saves carry mode 0.
        // todealwithData unboxes this value directly.
        if (user.getModeType() == null) {
            user.setModeType(0);
        }

        // Shows the not-set text when the goal or its unit is null or empty. Otherwise it shows
        // the goal followed by its unit label, with no space between them.
        if (user.getWieghtGoal() == null || user.getWeightGoalUnit() == null || user.getWieghtGoal().isEmpty() || user.getWeightGoalUnit().isEmpty()) {
            test_goal.setText(getString(R.string.body_fat_scale_not_set));
        } else {
            // A non-numeric goal unit falls back to the current weight unit setting.
            int goalUnit;
            try {
                goalUnit = Integer.parseInt(user.getWeightGoalUnit());
            } catch (NumberFormatException e) {
                goalUnit = SPbodyfat.getInstance().getWeightUnit();
            }
            test_goal.setText(user.getWieghtGoal() + UnitUtil.weightUnitToString(goalUnit));
        }
        // A missing height, or one of "0" or "0.0", posts code 2 to open the height popup. The
        // popup's callbacks call refreshUser again, so cancelling reopens it while the height is
        // still empty.
        if (TextUtils.isEmpty(user.getHeight()) || user.getHeight().equals("0.0") || user.getHeight().equals("0")) {
            mHandler.sendEmptyMessage(2);
        } else {
            // With a height present, the user is saved locally and on the server, the family list
            // is told to refresh, and the newest two records are reloaded, which needs the model
            // from initData.
            DBHelper.getInstance().updateUser(user);
            HttpUtil.getHttpUtil().updateUser(user);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
            testModel.getNewTwoData();
        }
    }

    /**
     * 刷新用户Unit数据
     */
    private void refreshUserUnit(User user) {
        // Same steps as refreshUser, except that the records are not reloaded and the goal text
        // puts a space before the unit.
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

        if (user.getWieghtGoal() == null || user.getWeightGoalUnit() == null || user.getWieghtGoal().isEmpty() || user.getWeightGoalUnit().isEmpty()) {
            test_goal.setText(getString(R.string.body_fat_scale_not_set));
        } else {
            test_goal.setText(user.getWieghtGoal() + " " + UnitUtil.weightUnitToString(Integer.parseInt(user.getWeightGoalUnit())));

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
     * 刷新user单位
     */
    public void refreshWeightUnit() {
        // Returns when the view isn't bound yet; otherwise shows the label of the stored unit
        // setting.
        if (test_weightunit == null) {
            return;
        }
        test_weightunit.setText(UnitUtil.weightUnitToString(SPbodyfat.getInstance().getWeightUnit()));

    }

    /**
     * 显示身高弹窗
     */
    private void showHeightSelect() {
        // Initial popup values used only the first time. The popup is built once and reused, so
        // later calls only show it again.
        String height = "170";
        String heightUnit = "cm";

        if (setHeightPopupWindow == null) {
            String title = getResources().getString(R.string.body_fat_scale_height);
            String tips = getResources().getString(R.string.body_fat_scale_about_height);
            setHeightPopupWindow = new SetHeightPopupWindow_Body(getActivity(),
                    new SetHeightPopupWindow_Body.OnChangeListener() {
                        @Override
                        public void onChanged(String height, String heightUnit) {
                            // The chosen height is stored with its unit converted to a code
                            // string. refreshUser then saves the user or asks for the height
                            // again.
                            user.setHeight(height);
                            user.setHeightUnit(UnitUtil.heightUnittoInt(heightUnit) + "");
                            refreshUser(user);
                        }

                        @Override
                        public void onCancel() {
                            refreshUser(user);
                        }
                    }, height, heightUnit, title, tips, ThemeManager.getInstance().getThemeColorResId(getContext()));
        }

        showPopup(recyclerView, setHeightPopupWindow, Gravity.CENTER);
    }

    /**
     * 设置目标体重对话框
     */
    private void setgoal() throws Exception {

        // A goal unit that is null, empty or contains a double quote is replaced with the current
        // unit setting before it is parsed below.
        if (user.getWeightGoalUnit() == null || user.getWeightGoalUnit().contains("\"") || user.getWeightGoalUnit().isEmpty()) {
            user.setWeightGoalUnit(SPbodyfat.getInstance().getWeightUnit() + "");
        }

        // Without a height, the suggested goal is "50". With a height, it is the standard weight
        // for the user's sex and height, converted into the goal unit with one decimal.
        String standardValueKg = "50";
        if (user.getHeight() != null && !user.getHeight().isEmpty() && !user.getHeight().equals("0.0") && !user.getHeight().equals("0")) {
            standardValueKg = UnitUtil.KgtoOther(HealthyStatusUtil.getStandardsWeight_kg(user.getSex().intValue(), user.getHeight(), user.getHeightUnit()),
                    Integer.parseInt(user.getWeightGoalUnit()), 1);
        }
        // A stored goal takes priority over the computed suggestion.
        String goalValue = standardValueKg;

        if (user.getWieghtGoal() != null && !user.getWieghtGoal().isEmpty()) {
            goalValue = user.getWieghtGoal();
        }

        String goalUnit = user.getWeightGoalUnit() == null ? "0" : user.getWeightGoalUnit();
        int weightUnit = SPbodyfat.getInstance().getWeightUnit();
        // Falls back to 50 kg when the goal value or unit can't be parsed.
        float goalKg = 50;
        try {
            goalKg = UnitUtil.getKg(goalValue, Integer.valueOf(goalUnit));
        } catch (Exception e) {
            e.printStackTrace();
            goalKg = 50;
        }
        // The popup's minValue is the goal weight converted into the display unit.
        float minValue = UnitUtil.KgtoOther_float(goalKg, weightUnit);

        // The upper bound is 180 kg in the display unit, replaced by the fifth boundary of the
        // standard section when that section has exactly five values.
        float maxValue = 180;
        maxValue = UnitUtil.KgtoOther_float(maxValue, weightUnit);
        // Integer.valueOf throws on a null or non-numeric height unit; OnclickEvent catches it, so
        // no dialog is shown.
        float[] standards = StandardHealthUtil.getInstance().getWeightStandardSection(Integer.valueOf(user.getHeightUnit()), user.getHeight(), 1);
        if (standards != null && standards.length == 5) {
            maxValue = UnitUtil.KgtoOther_float(standards[4], weightUnit);
        }

        String dialogUnit = getContext().getResources().getString(R.string.body_fat_scale_not_set);
        String[] weight_status = getContext().getResources().getStringArray(R.array.weight_status);
        // A new popup is built on each call so that it reflects the current user and unit.
        setWeightPopupWindow = new SetWeightPopupWindow_Body(getContext(), goalValue, weightUnit,
                goalKg,
                dialogUnit, user,
                ThemeManager.getInstance().getThemeColorResId(getContext()),
                weight_status, UnitUtil.weightUnitToString(weightUnit),
                maxValue, minValue, ScheduleViewBeans(standards, weightUnit, weight_status),
                new SetWeightPopupWindow_Body.OnChangeListener() {
                    @Override
                    public void onChanged(String standardValueKg, String goalType) {
                        // An empty unit from the popup is stored as "0". refreshUser then saves
                        // the user and redraws the goal text.
                        user.setWieghtGoal("" + standardValueKg);
                        user.setWeightGoalUnit(goalType.equals("") ? "0" : goalType);
                        refreshUser(user);
                    }
                });
        showPopup(recyclerView, setWeightPopupWindow
                , Gravity.BOTTOM);

    }

    /**
     * Builds four colour bands from five boundaries: band i runs from section[i] to section[i+1]
     * and is labelled weight_status[i]. Each bound is passed both as a one-decimal string in the
     * display unit and as the raw kg value. This needs at least five boundaries and four labels.
     */
    private List<ScheduleViewBean> ScheduleViewBeans(float[] section, int weightUnit, String[] weight_status) {
        List<ScheduleViewBean> mScheduleViewBeans = new ArrayList<>();
        //极度消瘦
        mScheduleViewBeans.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_one),
                weight_status[0], AllUnitUtils.getWeightKgToOther(weightUnit, section[0] + "", 1), section[0]
                , AllUnitUtils.getWeightKgToOther(weightUnit, section[1] + "", 1), section[1]));
        //消瘦
        mScheduleViewBeans.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_two),
                weight_status[1], AllUnitUtils.getWeightKgToOther(weightUnit, section[1] + "", 1), section[1]
                , AllUnitUtils.getWeightKgToOther(weightUnit, section[2] + "", 1), section[2]));
        //标准
        mScheduleViewBeans.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_three),
                weight_status[2], AllUnitUtils.getWeightKgToOther(weightUnit, section[2] + "", 1), section[2]
                , AllUnitUtils.getWeightKgToOther(weightUnit, section[3] + "", 1), section[3]));
        //偏胖
        mScheduleViewBeans.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_four),
                weight_status[3], AllUnitUtils.getWeightKgToOther(weightUnit, section[3] + "", 1), section[3]
                , AllUnitUtils.getWeightKgToOther(weightUnit, section[4] + "", 1), section[4]));
        return mScheduleViewBeans;
    }

    /**
     * 刷新weight
     *
     * @param weight
     */
    public void refreshWeight(String weight, String unit) {
        // Returns when the view isn't bound yet.
        if (test_weight == null) {
            return;
        }
        // Uses the same size rule as setOneHistory: five or more characters switch to the small
        // size.
        if (weight.length() >= 5) {
            if (weightsize != textsizesmall) {
                weightsize = textsizesmall;
                test_weight.setTextSize(textsizesmall);
            }
        } else {
            if (weightsize != textsizebig) {
                weightsize = textsizebig;
                test_weight.setTextSize(textsizebig);
            }
        }
        test_weight.setText(weight);
        test_weightunit.setText(unit);
        // When a live reading arrives in a unit other than weightunit, the unit is stored in the
        // settings and on the user, and refreshUserUnit saves the user. The user must already be
        // set by refreshUser.
        if (UnitUtil.weightUnitToInt(unit) != weightunit) {
            SPbodyfat.getInstance().setWeightUnit(UnitUtil.weightUnitToInt(unit));
            weightunit = UnitUtil.weightUnitToInt(unit);
            user.setWeightUnit(UnitUtil.weightUnitToInt(unit) + "");
            refreshUserUnit(user);
        }
    }

    /**
     * 显示状态
     *
     * @param state
     */
    public void refreshBleTatus(String state) {
        // Ignores calls before the view is bound.
        if (test_status == null) {
            return;
        }
        test_status.setText(state);
    }

    /**
     * 显示状态文字动画
     *
     * @param animate
     */
    public void setRefreshtatusAnima(boolean animate) {
        if (test_status == null) {
            return;
        }
        if (animate) {
            test_status.startAnim();
        } else {
            test_status.stopAnim();
        }
    }

    /**
     * 开始称测动画
     */
    public void startTestAnima() {
        // Switches to the measuring image and starts the spin once. Further calls do nothing until
        // stopTestAnima runs.
        if (null != animation && progress_view != null) {
            if (!isstartAnima) {
                progress_view.setImageResource(R.mipmap.body_fat_out_circle_3);
                isstartAnima = true;
                progress_view.startAnimation(animation);
            }
        }

    }

    public void connectSuccess() {
        // Changes only the image; the spin and its flag are left alone.
        if (progress_view != null) {
            progress_view.setImageResource(R.mipmap.body_fat_out_circle_1);
        }
    }

    public void disconnect() {
        if (progress_view != null) {
            progress_view.setImageResource(R.mipmap.body_fat_out_circle_2);
        }
    }

    /**
     * 结束称测动画
     */
    public void stopTestAnima() {
        // Clears the animation and resets the image even when the flag shows the spin wasn't
        // started.
        if (null != animation && progress_view != null) {
            if (isstartAnima) {
                isstartAnima = false;
            }
            progress_view.clearAnimation();
            progress_view.setImageResource(R.mipmap.body_fat_out_circle_1);
        }
    }

    public void tosaveData(BodyFatRecord bodyFatRecord) {
        // Saving needs a usable height, because BMI, standard weight and the composition maths all
        // use it. Without one, a failure tip and the failed status are shown and nothing is
        // stored.
        if (user.getHeight() == null || user.getHeight().isEmpty() || user.getHeight().equals("0.0") || user.getHeight().equals("0")) {
            T.showShort(getContext(), getString(R.string.body_fat_test_fail_tip));
            test_status.setText(getResources().getString(R.string.body_fat_scale_measurement_failed_tips));
        } else {
            try {
                // Derived fields are filled before saving, and the record is saved before
                // getNewTwoData so the reload includes it. Any exception shows the failure toast,
                // but steps that already ran are not undone.
                bodyFatRecord = todealwithData(bodyFatRecord);
                DBHelper.getInstance().getBodyFat().addBabyData(bodyFatRecord);
                testModel.getNewTwoData();
                testModel.uploadRecord(user, bodyFatRecord);
                UserDataHelper.getInstance().saveUserBodyFat(bodyFatRecord, user);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                shareThird(bodyFatRecord);
            } catch (Exception e) {
                MyToast.makeText(getContext(), R.string.body_fat_scale_measurement_failed_tips, 1);
            }
        }

    }

    public void showadc(int adc) {

    }


    /**
     * 处理多余数据
     */
    private BodyFatRecord todealwithData(BodyFatRecord bodyFatRecord) {
        // Keeps the record's own unit. kgweight feeds the kg-based formulas, and weightpoint sets
        // the decimal count of the converted results.
        int type = bodyFatRecord.getWeightUnit();
        float kgweight = UnitUtil.getKg(bodyFatRecord.getWeight(),
                type);
        int weightpoint = bodyFatRecord.getWeightPoint();//体重的有效位小数位数
        bodyFatRecord.setDataMode(user.getModeType() != null ? user.getModeType() : 0);
        // Stamps the record as a live measurement: source 0, not offline, created now, with no
        // server id (-1).
        bodyFatRecord.setDataFrom(0);
        bodyFatRecord.setDeviceId(SPbodyfat.getInstance().getDeviceId());//获取用户设备ID
        bodyFatRecord.setSubUserId(SPbodyfat.getInstance().getDataSubUserId());//获取子用户ID
        bodyFatRecord.setAppUserId(user.getAppUserId());//获取用户ID
        bodyFatRecord.setIsofflineRecord(0);//0不是，1是离线记录
        bodyFatRecord.setSource(0l);
        bodyFatRecord.setCreateTime(System.currentTimeMillis());
        bodyFatRecord.setBodyFatId(-1l);

        // BMI is computed from height and weight only when the scale sent none or sent 0.
        if (bodyFatRecord.getBmi() == null || bodyFatRecord.getBmi() == 0) {//如果bmi为空或者为0，另外计算
            bodyFatRecord.setBmi(HealthyStatusUtil.getBMI(user.getHeight(),
                    user.getHeightUnit(), bodyFatRecord.getWeight(), type));
        }
        // Mode 3 clears every composition field and returns before standard weight, weight control
        // and fat level are set. Only weight, BMI and the stamped fields are kept.
        if (user.getModeType() == 3) {//儿童模式不需要计算出来的数据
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
        }
        //标准体重
        bodyFatRecord.setStandardWeight(UnitUtil.KgtoOther(HealthyStatusUtil.getStandardsWeight_kg(user.getSex().intValue(),
                user.getHeight(),
                user.getHeightUnit()),
                type, weightpoint));
        String contol = UnitUtil.KgtoOther(HealthyStatusUtil.getWeightContol(user.getSex().intValue(),
                user.getHeight(),
                user.getHeightUnit(),
                kgweight, type), type, weightpoint);
        // Strips every minus sign and puts back a single leading one, so a converted "-3.2" stays
        // "-3.2" even if the conversion produced more than one minus.
        if (contol.contains("-")) {
            bodyFatRecord.setWeightControl("-" + contol.replace("-", ""));
        } else {
            bodyFatRecord.setWeightControl(contol);
        }
        bodyFatRecord.setFatLevel(HealthyStatusUtil.ObesitylevelsStatus(bodyFatRecord.getWeight(),
                bodyFatRecord.getWeightUnit(),
                HealthyStatusUtil.getStandardsWeight_kg(user.getSex(), user.getHeight(), user.getHeightUnit())));//肥胖等级
        // The algorithm runs only when the device algorithm and the adc are present and the
        // algorithm id is non-zero. It takes height in cm, weight in kg, age and the adc. A
        // failure is printed and the record keeps its current values.
        if (bodyFatRecord.getDeviceAlgorithm() != null
                && bodyFatRecord.getAdc() != null && Integer.valueOf(bodyFatRecord.getDeviceAlgorithm()) != 0) {
            //通过算法计算脂肪等数据
            try {
                bodyFatRecord = ArithmeticUtils.getInstance().getBodyFat(bodyFatRecord,
                        Integer.valueOf(bodyFatRecord.getDeviceAlgorithm()),
                        user.getSex(),
                        UnitUtil.SynHeightUnit(user.getHeightUnit(), "cm", user.getHeight()),
                        UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit()),
                        Tools.getAge(user.getBirthday()),
                        bodyFatRecord.getAdc().intValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Mode 1 shifts the results by sex and rounds them to one decimal with
            // Math.round(x*10)/10. For example, with sex 1 a bfr of 22.37 becomes 18.47, which
            // rounds to 18.5.
            if (user.getModeType() == 1) {//运动模式，调整各项数据
                if (user.getSex() == 1) {
                    //bfr-3.9%;
                    bodyFatRecord.setBfr((float) (Math.round((bodyFatRecord.getBfr() - 3.9f) * 10)) / 10);
                    //rom加2.8%;
                    bodyFatRecord.setRom((float) (Math.round((bodyFatRecord.getRom() + 2.8f) * 10)) / 10);
                    //vwc加2.2%;
                    bodyFatRecord.setVwc((float) (Math.round((bodyFatRecord.getVwc() + 2.2f) * 10)) / 10);
                } else {
                    //bfr-3.5%;
                    bodyFatRecord.setBfr((float) (Math.round((bodyFatRecord.getBfr() - 3.5f) * 10)) / 10);
                    //rom加2.6%;
                    bodyFatRecord.setRom((float) (Math.round((bodyFatRecord.getRom() + 2.6f) * 10)) / 10);
                    //vwc减2.0%;
                    bodyFatRecord.setVwc((float) (Math.round((bodyFatRecord.getVwc() - 2.0f) * 10)) / 10);
                }
                // A uvi of 3 or less becomes 1; a higher value drops by 2, so 7.0 becomes 5.0.
                if (bodyFatRecord.getUvi() <= 3) {
                    //uvi定为1;
                    bodyFatRecord.setUvi(1f);
                } else {
                    //uvi减2
                    bodyFatRecord.setUvi((float) (Math.round((bodyFatRecord.getUvi() - 2f) * 10)) / 10);
                }
            }
        }

        // Fat-free weight and fat, muscle and protein masses are computed from kg values, but only
        // when bfr, rom and pp are all present. They are stored in the record's unit with
        // weightpoint decimals.
        if (bodyFatRecord.getBfr() != null && bodyFatRecord.getRom() != null && bodyFatRecord.getPp() != null) {
            bodyFatRecord.setWeightWithoutFat(UnitUtil.KgtoOther(HealthyStatusUtil.getWeightWithout(bodyFatRecord.getBfr(), kgweight), type, weightpoint));
            bodyFatRecord.setFatMass(UnitUtil.KgtoOther(HealthyStatusUtil.getFatMass(kgweight, bodyFatRecord.getBfr()), type, weightpoint));
            bodyFatRecord.setMusleMass(UnitUtil.KgtoOther(HealthyStatusUtil.getmusclemass(kgweight, bodyFatRecord.getRom()), type, weightpoint));
            bodyFatRecord.setProteinMass(UnitUtil.KgtoOther(HealthyStatusUtil.getproteinmass(kgweight, bodyFatRecord.getPp()), type, weightpoint));
        }
        return bodyFatRecord;
    }

    /**
     * 第三方分享体脂数据
     */
    private void shareThird(BodyFatRecord bodyFatRecord) {
        //google fit数据体脂共享
        if (SPThird.getInstance().IsOpenHealthkit(user.getSubUserId(), SPbodyfat.getInstance().getDeviceId())) {
            // Google Fit gets the weight in kg with the current time, but only when sharing is
            // enabled for this sub-user and device.
            GoogleFitUtil.getInstance().addWeightData(getActivity(), UnitUtil.getKg(bodyFatRecord.getWeight(),
                    bodyFatRecord.getWeightUnit()), System.currentTimeMillis());
        }
        //FitBit数据体脂共享
        if (SPThird.getInstance().IsOpenFitBit(user.getSubUserId(), SPbodyfat.getInstance().getDeviceId())) {
            //判断token是否存在
            String string = SPThird.getInstance().getFitBitToken();
            // A missing or unreadable stored token ends sharing. Because this is the last step,
            // the return only skips the Fitbit log.
            FitbitToken token = JsonHelper.transToObject(string, FitbitToken.class);
            if (token == null) {
                return;
            }
            // Date and time come from the record's createTime, which todealwithData set to the
            // saving moment.
            FitbitUtils.logData(Tools.longtoDate(bodyFatRecord.getCreateTime()),
                    Tools.longtotime_1(bodyFatRecord.getCreateTime()),
                    UnitUtil.getKg(bodyFatRecord.getWeight(),
                            bodyFatRecord.getWeightUnit()) + "",
                    bodyFatRecord.getBfr(), token);
        }

    }

    public void refreRecordUi() {
        // Syncs weightunit with the setting before the reload, so the next live reading compares
        // against the current unit.
        weightunit = SPbodyfat.getInstance().getWeightUnit();
        if (testModel != null) {
            testModel.getNewTwoData();
        }
    }

    public void showOfflineRecord(int number) {
        if (test_offline_history_tv != null && test_offline_history != null) {
            // Counts of 100 or more are shown as "...".
            if (number >= 100) {
                test_offline_history_tv.setText("...");
            } else {
                test_offline_history_tv.setText(number + "");
            }
            // Both the badge and its count become visible only when they were hidden.
            if (test_offline_history.getVisibility() == View.GONE) {
                test_offline_history.setVisibility(View.VISIBLE);
                test_offline_history_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    public void hideOfflineRecord() {
        if (test_offline_history_tv != null && test_offline_history != null) {
            // Clears the count text even when the badge is already hidden.
            test_offline_history_tv.setText("");
            if (test_offline_history.getVisibility() == View.VISIBLE) {
                test_offline_history.setVisibility(View.GONE);
                test_offline_history_tv.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Weight in kg of the newest shown record, or 0 when none is shown.
     */
    public float getLastWeight() {
        return lastWeight;
    }

    public User getUser() {
        return user;
    }

    /**
     * createTime of the shown record, or -1 when none is shown.
     */
    public long getRecordId() {
        return recordId;
    }

}
