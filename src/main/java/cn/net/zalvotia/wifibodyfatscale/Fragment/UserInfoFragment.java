/*
 * Shows and edits one body fat scale user's profile: avatar, nickname, birthday, sex, height,
 * weight goal and mode, plus entry points to the Fitbit and Google Fit screens. Each editor
 * (dialog or popup) writes its result into the shared mUser and then calls updateUser. In create
 * mode updateUser only redraws the screen. Otherwise it sends the change to the server, saves it
 * to the local database and redraws through setData. In create mode a confirm button becomes
 * usable once nickname, height and birthday are filled; addUser then registers the user on the
 * server, stores the returned record, moves any third-party settings kept under sub-user id 0 to
 * the new id, and finishes the activity.
 */
package cn.net.zalvotia.wifibodyfatscale.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.wifibodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Fragment.BaseFragment;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.wifibodyfatscale.Util.WifiSPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.solretro.modulepermission.permission.CheckActivityRecognitionPermissionUtils;
import com.solretro.moduleview.ThemeUtils;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.HttpUser;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.oss.OssUploadFilesUtils;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.bodyfatView.SetBirthPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetHeightPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetSexPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetWeightPopupWindow_Body;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.MoveDataDialog;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.StandardHealthUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.activity.FitbitActivity;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息设置页面
 */

public class UserInfoFragment extends BaseFragment {
    /**
     * The profile being edited. Every editor mutates this object in place before handing it to
     * updateUser, and setData renders the screen from it.
     */
    private User mUser;
    /**
     * Context taken in findView and used later by the photo dialog, the picture path lookup and
     * the avatar upload.
     */
    private Context mContext;
    //用这个表示这个fragment是否在创建页面
    private boolean isCreat;
    //是否选择了该用户
    private boolean isSelect;
    /**
     * The height, sex and weight-goal popups are rebuilt on every open; only the birthday popup is
     * kept and re-initialised.
     */
    private SetHeightPopupWindow_Body setHeightPopupWindow;
    private SetBirthPopupWindow_Body setBirthPopupWindow;
    private SetSexPopupWindow_Body setSexPopupWindow;
    private MoveDataDialog moveDataDialog;
    private SetWeightPopupWindow_Body setWeightPopupWindow_body;
    private RoundBgTextView roundBgTextView;
    private TextView fragment_fitbit_tv;
    private TextView fragment_hkit_tv;
    private TextView fragment_gender_tv;
    private TextView fragment_gender_value;
    private TextView fragment_height_tv;
    private TextView fragment_height_value;
    private TextView fragment_birthday_tv;
    private TextView fragment_birthday_value;
    private TextView fragment_goal_tv;
    private TextView fragment_goal_value;
    private TextView fragment_model_tv;
    private TextView fragment_model_value;
    private TextView fragment_nickname_tv;
    private TextView fragment_nickname_value;
    /**
     * Looked up only in create mode; in edit mode it stays null, and setData checks for that
     * before enabling it.
     */
    private TextView tv_user_ok;
    private View view3;
    /**
     * Last theme colour applied by chageIconColor, reused to tint the confirm button and the
     * nickname dialog's OK button.
     */
    private int mycolor;
    /**
     * Message code that uiHandlerMessage answers by pushing mUser through updateUser again.
     */
    private final int REFRESHIMAGE = 0x01;
    //判断是否开启三方平台
    private boolean ISopenGfit = false;
    /**
     * Set only when a third-party screen is opened for sub-user id 0 (a user not yet saved), so
     * that addUser can copy the id-0 setting to the id the server assigns.
     */
    private boolean ISopenFitBit = false;


    /**
     * With a null user, builds a blank profile with sex 1, mode 0 and the weight unit from the
     * stored preferences. The other text fields are empty strings, so setData and the editors can
     * call isEmpty on birthday, height and nickname.
     */
    public UserInfoFragment(User user, boolean iscreat, boolean isSelect) {
        // 文件中包含的布局文件ID
        LayoutId = R.layout.fragment_wifi_bodyfat_user;
        if (user == null) {
            mUser = new User();
            mUser.setNickname("");
            mUser.setBirthday("");
            mUser.setSex(1);
            mUser.setHeight("");
            mUser.setHeightUnit("");
            mUser.setModeType(0);
            mUser.setWeight("");
            mUser.setPhoto("");
            // The new user starts with the weight unit currently chosen in the app's settings.
            mUser.setWeightUnit("" + WifiSPbodyfat.getInstance().getWeightUnit());
            mUser.setWieghtGoal("");
            mUser.setWeightGoalUnit("");
            mUser.setRelation("");
        } else
            this.mUser = user;
        this.isCreat = iscreat;
        this.isSelect = isSelect;
    }

    @Override
    protected void findView(View view) {
        // Binds the row views. Every tappable row routes to OnclickEvent through this fragment's
        // click listener.
        mContext = getContext();
        roundBgTextView = view.findViewById(R.id.fragment_icon_iv);
        view3 = view.findViewById(R.id.view3);
        fragment_nickname_tv = view.findViewById(R.id.fragment_nickname_tv);
        fragment_birthday_tv = view.findViewById(R.id.fragment_birthday_tv);
        fragment_gender_tv = view.findViewById(R.id.fragment_gender_tv);
        fragment_height_tv = view.findViewById(R.id.fragment_height_tv);
        fragment_goal_tv = view.findViewById(R.id.fragment_goal_tv);
        fragment_model_tv = view.findViewById(R.id.fragment_model_tv);
        fragment_fitbit_tv = view.findViewById(R.id.fragment_fitbit_tv);
        fragment_fitbit_tv.setOnClickListener(this);
        fragment_hkit_tv = view.findViewById(R.id.fragment_hkit_tv);
        fragment_hkit_tv.setOnClickListener(this);
        fragment_nickname_value = view.findViewById(R.id.fragment_nickname_value);
        fragment_birthday_value = view.findViewById(R.id.fragment_birthday_value);
        fragment_gender_value = view.findViewById(R.id.fragment_gender_value);
        fragment_height_value = view.findViewById(R.id.fragment_height_value);
        fragment_goal_value = view.findViewById(R.id.fragment_goal_value);
        fragment_model_value = view.findViewById(R.id.fragment_model_value);
        fragment_fitbit_tv = view.findViewById(R.id.fragment_fitbit_tv);
        // Only the create screen shows the confirm button. It starts disabled with the grey
        // background until setData finds nickname, height and birthday all filled.
        if (isCreat) {
            tv_user_ok = view.findViewById(R.id.tv_user_ok);
            tv_user_ok.setVisibility(View.VISIBLE);
            tv_user_ok.setEnabled(false);
            tv_user_ok.setBackgroundResource(R.drawable.bg_btn_noselect);
            tv_user_ok.setOnClickListener(this);
        }
        // The stored theme index picks an entry of the theme_color array; for example, a stored
        // index of 2 tints the icons with colors[2].
        int[] colors = getResources().getIntArray(R.array.theme_color);
        chageIconColor(colors[WifiSPbodyfat.getInstance().getThemeColor()]);
        setOnclicklistener();
        // The Google Fit row is shown only when the third-party settings allow Google Fit.
        if (SPThird.getInstance().isShowGoogleFit())
            fragment_hkit_tv.setVisibility(View.VISIBLE);
        else
            fragment_hkit_tv.setVisibility(View.GONE);
    }

    private void setOnclicklistener() {
        roundBgTextView.setOnClickListener(this);
        fragment_nickname_tv.setOnClickListener(this);
        fragment_birthday_tv.setOnClickListener(this);
        fragment_gender_tv.setOnClickListener(this);
        fragment_height_tv.setOnClickListener(this);
        fragment_goal_tv.setOnClickListener(this);
        fragment_model_tv.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The first render comes from mUser as set by the constructor or by setmUser.
        setData();
    }

    @Override
    protected void OnclickEvent(int viewid) {
        // Dispatches taps by view id; each branch opens the matching editor or screen. The confirm
        // button reaches addUser only in create mode, since only then is its listener set.
        if (viewid == R.id.fragment_icon_iv) {
            showOpenPhotoDialog();
        }
        if (viewid == R.id.fragment_nickname_tv)
            showMoveName();
        if (viewid == R.id.fragment_gender_tv)
            showSexSelect();
        if (viewid == R.id.fragment_height_tv)
            showHeightSelect();
        if (viewid == R.id.fragment_birthday_tv)
            initSelectDate();
        if (viewid == R.id.fragment_goal_tv)
            showWeight();
        if (viewid == R.id.fragment_fitbit_tv)
            openFitBit();
        if (viewid == R.id.fragment_hkit_tv)
            initPermissionGooleFit();
        if (viewid == R.id.tv_user_ok)
            addUser(mUser);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // A REFRESHIMAGE message re-runs updateUser on the current user, which either redraws
        // locally or re-sends it to the server, depending on the mode.
        if (msg.what == REFRESHIMAGE)
            updateUser(mUser);
    }

    @Override
    public void chageTheme(int color) {
        // Theme changes from outside re-tint the icons through the same path used at start-up.
        chageIconColor(color);
    }


    /**
     * Stores the colour for later tinting, then recolours the divider and the leading icons of the
     * goal, mode, Fitbit and Google Fit rows, keeping the untinted arrow on the right of each.
     */
    private void chageIconColor(int color) {
        mycolor = color;
        view3.setBackgroundColor(color);
        Drawable goaldraw = ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_goal_ic, color);
        fragment_goal_tv.setCompoundDrawablesWithIntrinsicBounds(goaldraw, null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);
        Drawable modeldraw = ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_mode_ic, color);
        fragment_model_tv.setCompoundDrawablesWithIntrinsicBounds(modeldraw, null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);
        Drawable fitbitdraw = ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_fitbit_ic, color);
        fragment_fitbit_tv.setCompoundDrawablesWithIntrinsicBounds(fitbitdraw, null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);
        Drawable hkitdraw = ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_health_kit_ic, color);
        fragment_hkit_tv.setCompoundDrawablesWithIntrinsicBounds(hkitdraw, null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);
    }

    /**
     * Replaces the user without redrawing; callers must follow with setData to show the new
     * values.
     */
    public void setmUser(User mUser) {
        this.mUser = mUser;
    }

    public void setData() {
        // Does nothing until the views are bound, so calling setData before findView has run is
        // harmless.
        if (mUser != null && fragment_nickname_value != null) {
            // A null relation is replaced by the localised "other" relationship text before
            // anything is shown.
            if (mUser.getRelation()==null){
                mUser.setRelation(getContext().getResources().getString(R.string.relationship_other));
            }
            String photo = null;
            try {
                // Draws the avatar at size 160 from the stored photo, sex and age. Any exception
                // here is printed and ignored, so the remaining fields still render. A non-null
                // returned value replaces the stored photo.
                photo = AvatarUtils.showAvatarNoFlash(getContext(), roundBgTextView, 160, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (photo != null)
                mUser.setPhoto(photo);
            fragment_nickname_value.setText(mUser.getNickname());
            // An empty birthday shows the "not filled" prompt instead of a date.
            if (mUser.getBirthday().isEmpty()) {
                fragment_birthday_value.setText(getResources().getString(R.string.personal_information_not_fill_tips));
            } else {
                fragment_birthday_value.setText(mUser.getBirthday());
            }
            fragment_gender_value.setText(Tools.sextostr(getContext(), mUser.getSex()));
            if (mUser.getHeight().isEmpty()) {
                fragment_height_value.setText(getResources().getString(R.string.personal_information_not_fill_tips));
            } else {
                // Shows the height followed by the label for its unit code; for example, height
                // "170" with unit code "0" shows "170 " plus the label UnitUtil gives code 0.
                fragment_height_value.setText(mUser.getHeight() + " " + UnitUtil.heightUnittoString(mUser.getHeightUnit()));
            }
            // A goal of "0", an empty goal, or a missing, empty or non-numeric goal unit all show
            // the "set goal" prompt instead of a value.
            if (mUser.getWieghtGoal() != null && !mUser.getWieghtGoal().equals("0") && mUser.getWeightGoalUnit() != null && !mUser.getWieghtGoal().isEmpty()
                    && !mUser.getWeightGoalUnit().isEmpty() && TextUtils.isDigitsOnly(mUser.getWeightGoalUnit()))
                fragment_goal_value.setText(mUser.getWieghtGoal() + " " + UnitUtil.weightUnitToString(Integer.parseInt(mUser.getWeightGoalUnit())));
            else
                fragment_goal_value.setText(getActivity().getResources().getString(R.string.body_fat_scale_wifi_set_goal_title));
            // The mode number is turned into display text by Tools.modeltoString.
            fragment_model_value.setText(Tools.modeltoString(getActivity(), mUser.getModeType()));
            // The confirm button is enabled only when it exists (create mode) and height, birthday
            // and nickname are all non-empty; it is then tinted with the current theme colour.
            if (!mUser.getHeight().isEmpty() && !mUser.getBirthday().isEmpty() && !mUser.getNickname().isEmpty() && tv_user_ok != null) {
                tv_user_ok.setEnabled(true);
                tv_user_ok.setBackground(ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), mycolor));
            }
        }
    }

    /**
     * Opens a nickname dialog prefilled with the current nickname. An empty entry is refused with
     * a short message and leaves the user unchanged; a non-empty one is stored and sent through
     * updateUser.
     */
    private void showMoveName() {
        MoveDataDialogFragment.newInstance().setTitle(getString(R.string.nickname), null).setOk("",
                0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), mycolor)).setContent(mUser.getNickname(), "", 1).setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
            @Override
            public void tvSucceedListener(View view, String string) {
                if (!string.isEmpty()) {
                    if (moveDataDialog != null) {
                        moveDataDialog.dismiss();
                    }
                    mUser.setNickname(string);
                    updateUser(mUser);
                } else
                    T.showShort(getContext(), getResources().getString(R.string.nickname_not_input_tips));
            }

            @Override
            public void tvCancelListener(View view) {

            }
        }).show(getFragmentManager());
    }


    /**
     * Builds the birthday popup on first use and only resets its date on later opens. Both paths
     * start from "1992-06-15" when no birthday is stored. The chosen date is stored and sent
     * through updateUser.
     */
    private void initSelectDate() {
        if (setBirthPopupWindow == null) {
            String time = "1992-06-15";
            if (!mUser.getBirthday().isEmpty()) {
                time = mUser.getBirthday();
            }
            setBirthPopupWindow = new SetBirthPopupWindow_Body(getActivity(), time, getActivity().getResources().getString(R.string.birthday_txt), ThemeUtils.getThemeColor(WifiSPbodyfat.getInstance().getThemeColor()), new SetBirthPopupWindow_Body.OnBirthChangeListener() {
                @Override
                public void onBirthChanged(String birth) {
                    mUser.setBirthday(birth);
                    updateUser(mUser);
                }
            });
        } else {
            //显示生日
            String time = "1992-06-15";
            if (!mUser.getBirthday().isEmpty()) {
                time = mUser.getBirthday();
            }
            setBirthPopupWindow.initData(time);
        }

        // The height row serves as the anchor view for this popup and also for the sex, height and
        // weight-goal popups.
        showPopup(fragment_height_tv, setBirthPopupWindow, Gravity.CENTER);
    }

    /**
     * Opens a new height popup that starts at "170" and unit code "0" when the user has no height
     * or unit yet. On change it stores the height, keeps the unit as its numeric code in string
     * form, saves both to the app settings, and updates the user.
     */
    private void showHeightSelect() {
        setHeightPopupWindow = new SetHeightPopupWindow_Body(getActivity(), new SetHeightPopupWindow_Body.OnChangeListener() {
            @Override
            public void onChanged(String height, String unit) {
                mUser.setHeight(height);
                // The popup reports the unit as text; it is stored as its integer code written as
                // a string, matching what setData passes to heightUnittoString.
                mUser.setHeightUnit("" + UnitUtil.heightUnittoInt(unit));
                WifiSPbodyfat.getInstance().setHeight(height, unit);
                updateUser(mUser);
            }

            @Override
            public void onCancel() {

            }
        }, mUser.getHeight().isEmpty() ? "170" : mUser.getHeight(), mUser.getHeightUnit().isEmpty() ? "0" : mUser.getHeightUnit(), getActivity().getResources().getString(R.string.height), "", ThemeUtils.getThemeColor(WifiSPbodyfat.getInstance().getThemeColor()));
        showPopup(fragment_height_tv, setHeightPopupWindow, Gravity.CENTER);
    }

    /**
     * Opens a sex popup preset to the current value; the chosen value is stored and sent through
     * updateUser.
     */
    private void showSexSelect() {
        setSexPopupWindow = new SetSexPopupWindow_Body(getActivity(), mUser.getSex(), new SetSexPopupWindow_Body.OnSexChangedListener() {
            @Override
            public void onSexListener(int sex) {
                mUser.setSex(sex);
                updateUser(mUser);
            }
        },getActivity().getResources().getString(R.string.gender), ThemeUtils.getThemeColor(WifiSPbodyfat.getInstance().getThemeColor()));
        showPopup(fragment_height_tv, setSexPopupWindow, Gravity.CENTER);
    }

    /**
     * Builds the weight-goal popup. The starting goal is the standard weight for the user's sex
     * and height, unless a goal is already stored, and falls back to 50. The goal is converted to
     * kilograms and then into the app's display unit. The slider maximum is 180 kg unless the
     * standard sections give an upper bound. Any exception anywhere in the method is printed and
     * the popup is not shown.
     */
    private void showWeight() {
        try {
            String targetWeight = "50";
            String unitgoal = "0";
            float kgwieghtgoal = 50;
            // A goal unit that is null, empty or contains a double quote is replaced with the
            // app's current weight unit before it is parsed as a number below.
            if (mUser.getWeightGoalUnit() == null || mUser.getWeightGoalUnit().contains("\"") || mUser.getWeightGoalUnit().isEmpty()) {
                mUser.setWeightGoalUnit("" + WifiSPbodyfat.getInstance().getWeightUnit());
            }
            // A height of "0" or "0.0" counts as unset, so the default of 50 is kept. Otherwise
            // the standard weight in kilograms is converted into the goal unit to one decimal.
            if (mUser.getHeight() != null && !mUser.getHeight().isEmpty() && !mUser.getHeight().equals("0.0") && !mUser.getHeight().equals("0")) {
                int sex = mUser.getSex();
                String heightar = mUser.getHeight();
                String unit = mUser.getHeightUnit();
                float weightKg = HealthyStatusUtil.getStandardsWeight_kg(sex, heightar, unit);
                targetWeight = UnitUtil.KgtoOther(weightKg, Integer.parseInt(mUser.getWeightGoalUnit()), 1);
            }
            // A stored goal always wins over the computed standard weight.
            if (mUser.getWieghtGoal() != null && !mUser.getWieghtGoal().isEmpty())
                targetWeight = mUser.getWieghtGoal();
            if (mUser.getWeightGoalUnit() != null)
                unitgoal = mUser.getWeightGoalUnit();
            int wightUnitDB = WifiSPbodyfat.getInstance().getWeightUnit();
            // If the goal or its unit cannot be parsed, the kilogram value stays at its default of
            // 50.
            try {
                kgwieghtgoal = UnitUtil.getKg(targetWeight, Integer.valueOf(unitgoal));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The goal, now in kilograms, is expressed in the unit the app displays, which may
            // differ from the unit the goal was saved in.
            float goal = UnitUtil.KgtoOther_float(kgwieghtgoal, wightUnitDB);

            String[] wieghtstatus = getContext().getResources().getStringArray(R.array.weight_status);
            // The default upper limit is 180 kg, in the display unit. A five-element section array
            // replaces it with its last boundary.
            float max = UnitUtil.KgtoOther_float(180f, wightUnitDB);
            //计算分段区域
            float[] sectionWeightKg = StandardHealthUtil.getInstance().getWeightStandardSection(Integer.valueOf(mUser.getHeightUnit().isEmpty() ? "0" : mUser.getHeightUnit()), mUser.getHeight(), 1);

            if (sectionWeightKg != null && sectionWeightKg.length == 5) {
                max = UnitUtil.KgtoOther_float(sectionWeightKg[4], wightUnitDB);
            }
            // If the section array is null or has fewer than five entries, building the band list
            // below throws, and the outer catch ends the method without showing the popup.
            setWeightPopupWindow_body = new SetWeightPopupWindow_Body(
                    getContext(),
                    targetWeight,
                    wightUnitDB,
                    kgwieghtgoal,
                    getContext().getResources().getString(R.string.body_fat_scale_wifi_set_goal_title),
                    mUser,
                    ThemeUtils.getThemeColor(WifiSPbodyfat.getInstance().getThemeColor()),
                    wieghtstatus,
                    UnitUtil.weightUnitToString(wightUnitDB),
                    max,
                    goal,
                    ScheduleViewBeans(sectionWeightKg, wightUnitDB, wieghtstatus),
                    new SetWeightPopupWindow_Body.OnChangeListener() {
                        @Override
                        public void onChanged(String weight, String unit) {
                            // Saves the chosen goal. The user's weight unit is set to the app's
                            // current one, and an empty goal unit becomes "0".
                            mUser.setWieghtGoal("" + weight);
                            mUser.setWeightUnit("" + WifiSPbodyfat.getInstance().getWeightUnit());
                            mUser.setWeightGoalUnit(unit.equals("") ? "0" : unit);
                            updateUser(mUser);
                        }
                    });
            // Unlike the other editors, this popup is shown at the bottom of the screen.
            showPopup(fragment_height_tv, setWeightPopupWindow_body, Gravity.BOTTOM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns five kilogram boundaries into four coloured bands. Band i runs from sectionWeightKg[i]
     * to sectionWeightKg[i+1] and is labelled wieghtstatus[i]. Each bound is given both as
     * display-unit text with one decimal and as the raw kilogram value. For example, boundaries
     * {40, 50, 60, 70, 80} give the bands 40–50, 50–60, 60–70 and 70–80. The method needs at least
     * five boundaries and four labels.
     */
    private List<ScheduleViewBean> ScheduleViewBeans(float[] sectionWeightKg, int wightUnitDB, String[] wieghtstatus) {
        List<ScheduleViewBean> beanList = new ArrayList<>();
        beanList.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_one),
                wieghtstatus[0],
                AllUnitUtils.getWeightKgToOther(wightUnitDB, "" + sectionWeightKg[0], 1), sectionWeightKg[0],
                AllUnitUtils.getWeightKgToOther(wightUnitDB, "" + sectionWeightKg[1], 1), sectionWeightKg[1]));
        beanList.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_two),
                wieghtstatus[1],
                AllUnitUtils.getWeightKgToOther(wightUnitDB, "" + sectionWeightKg[1], 1), sectionWeightKg[1],
                AllUnitUtils.getWeightKgToOther(wightUnitDB, "" + sectionWeightKg[2], 1), sectionWeightKg[2]));
        beanList.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_three),
                wieghtstatus[2],
                AllUnitUtils.getWeightKgToOther(wightUnitDB, "" + sectionWeightKg[2], 1), sectionWeightKg[2],
                AllUnitUtils.getWeightKgToOther(wightUnitDB, "" + sectionWeightKg[3], 1), sectionWeightKg[3]));
        beanList.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_four),
                wieghtstatus[3],
                AllUnitUtils.getWeightKgToOther(wightUnitDB, "" + sectionWeightKg[3], 1), sectionWeightKg[3],
                AllUnitUtils.getWeightKgToOther(wightUnitDB, "" + sectionWeightKg[4], 1), sectionWeightKg[4]));
        return beanList;
    }

    /**
     * 更新用户
     */
    private void updateUser(final User userDataBean) {
        // In create mode nothing is sent to the server yet: the edit only replaces mUser and
        // redraws, and addUser sends the whole user later.
        if (isCreat) {
            mUser = userDataBean;
            setData();
            dismissLoading();
        } else {
            showLoading();
            // In edit mode the change goes to the server. A response code of 200 replaces mUser,
            // writes it to the database, redraws and broadcasts a family-list refresh. Any other
            // code is handed to HttpCodeIm and the screen keeps its previous values.
            HttpUtil.getHttpUtil().updateUser(userDataBean, new HttpUtil.ResultCallback<UpdateSubUserBean>() {
                @Override
                public void onSuccess(UpdateSubUserBean response) {
                    if (response.getCode() == 200) {
                        mUser = userDataBean;
                        DBHelper.getInstance().updateUser(userDataBean);
                        setData();
                        // Tells other screens listening on the local broadcast manager that the
                        // family list has changed.
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
                    } else
                        HttpCodeIm.getInstance().onCode(response.getCode());
                    dismissLoading();
                }

                @Override
                public void onFailed() {
                    // When the request fails, the edit is still written to the local database and
                    // shown, although the server never received it.
                    DBHelper.getInstance().updateUser(userDataBean);
                    setData();
                    dismissLoading();
                }
            });
        }
    }

    /**
     * 添加用户
     */
    private void addUser(User user) {
        // Registers the new user on the server. On success the returned record is merged into
        // mUser and stored. If isSelect is set, the new sub-user becomes the current data user.
        // Third-party settings saved under id 0 for this device are copied to the new id, the id-0
        // data is cleared, and the activity is closed. On failure only the loading indicator is
        // hidden, so the user can retry.
        if (user == null)
            return;
        showLoading();
        HttpUtil.getHttpUtil().addUser(user, new HttpUtil.ResultCallback<SubUserDataBean>() {
            @Override
            public void onSuccess(SubUserDataBean response) {
                // httpUsertoUser writes into mUser itself, so the stored record and mUser are the
                // same object.
                DBHelper.getInstance().addUser(httpUsertoUser(response.getData()));
                if (isSelect) {
                    WifiSPbodyfat.getInstance().setDataSubUserId(response.getData().getSubUserId());
                }
                // Copies the Fitbit setting stored under sub-user id 0 for this device to the
                // newly assigned id; this runs only when openFitBit was used before saving.
                if (ISopenFitBit)
                    SPThird.getInstance().saveIsOpenFitBit(response.getData().getSubUserId(), WifiSPbodyfat.getInstance().getDeviceeId(), SPThird.getInstance().IsOpenFitBit(0, WifiSPbodyfat.getInstance().getDeviceeId()));
                if (ISopenGfit)
                    SPThird.getInstance().saveIsOpenHealthkit(response.getData().getSubUserId(), WifiSPbodyfat.getInstance().getDeviceeId(), SPThird.getInstance().IsOpenHealthkit(0, WifiSPbodyfat.getInstance().getDeviceeId()));
                // Removes the setting kept under id 0 for this device, whether or not it was
                // copied.
                SPThird.getInstance().clearZeroUserData(WifiSPbodyfat.getInstance().getDeviceeId());
                dismissLoading();
                // Closing the activity ends the create flow once the new user is saved.
                getActivity().finish();
            }

            @Override
            public void onFailed() {
                dismissLoading();
            }
        });
    }

    /**
     * 将user网络传过来转成user存入数据库
     */
    private User httpUsertoUser(HttpUser data) {
        // Copies the server's fields into mUser and returns it. With null data, mUser is returned
        // unchanged.
        if (data != null) {
            mUser.setSubUserId(data.getSubUserId());
            mUser.setAppUserId(data.getAppUserId());
            mUser.setNickname(data.getNickname());
            mUser.setPhoto(data.getPhoto());
            mUser.setSex(data.getSex());
            mUser.setBirthday(data.getBirthday());
            mUser.setHeight(data.getHeight());
            mUser.setWeight(data.getWeight());
            mUser.setHeightUnit(data.getHeightUnit());
            mUser.setWeightUnit(data.getWeightUnit());
            mUser.setCreateTime(data.getCreateTime());
            mUser.setRelation(data.getRelation());
            mUser.setUserFlag(data.getUserFlag());
            mUser.setWeightGoalUnit("" + WifiSPbodyfat.getInstance().getWeightUnit());
            mUser.setWeightGoalUnit(data.getWeightGoalUnit());
            mUser.setWieghtGoal(data.getWeightGoal());
        }
        return mUser;
    }

    /**
     * 获取google fit 服务
     */
    private void initPermissionGooleFit() {
        // If the activity-recognition permission is missing, it is requested first and the Google
        // Fit screen is opened from the callback; otherwise the screen opens at once.
        if (!CheckActivityRecognitionPermissionUtils.checkPermissionIsOk(getContext())) {
            new CheckActivityRecognitionPermissionUtils(UserInfoFragment.this).checkPermissions(granted -> {
                openGoogleFit();
            });
        } else
            openGoogleFit();
    }

    /**
     * Sub-user id 0 means the user is not saved yet; the flag tells addUser to move the id-0
     * setting to the real id later. The extras pass the current on/off state for this user and
     * device, the texts to show, the device id and the sub-user id.
     */
    public void openGoogleFit() {
        Intent intent = new Intent(getContext(), HealthKitActivity.class);
        if (mUser.getSubUserId() == 0)
            ISopenGfit = true;
        intent.putExtra("openhe_googlefit", SPThird.getInstance().IsOpenHealthkit(mUser.getSubUserId(), WifiSPbodyfat.getInstance().getDeviceeId()));
        intent.putExtra("error_tip", getString(R.string.body_fat_scale_wifi_logingooglefail));
        intent.putExtra("describe", getString(R.string.body_fat_scale_wifi_healthfit_tip));
        intent.putExtra("deviceid", WifiSPbodyfat.getInstance().getDeviceeId());
        intent.putExtra("subiD", mUser.getSubUserId());
        startActivity(intent);
    }

    /**
     * Same flow as openGoogleFit, for Fitbit: it marks unsaved users through ISopenFitBit and
     * passes the current state, a description, the device id and the sub-user id.
     */
    private void openFitBit() {
        if (mUser.getSubUserId() == 0)
            ISopenFitBit = true;
        Intent intent = new Intent(getContext(), FitbitActivity.class);
        intent.putExtra("openhe_FITBIT", SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(), WifiSPbodyfat.getInstance().getDeviceeId()));
        intent.putExtra("describe", getString(R.string.body_fat_scale_wifi_fitbit_tip));
        intent.putExtra("deviceid", WifiSPbodyfat.getInstance().getDeviceeId());
        intent.putExtra("subiD", mUser.getSubUserId());
        startActivity(intent);
    }

    /**
     * Created on first use and reused on later taps.
     */
    private OpenPhotoDialog mOpenPhotoDialog;

    /**
     * Both the gallery and the camera choice crop the picture, turn the resulting URI into a file
     * path and hand it to uploadOss.
     */
    private void showOpenPhotoDialog() {
        if (mOpenPhotoDialog == null) {
            mOpenPhotoDialog = new OpenPhotoDialog(mContext, new OpenPhotoDialog.DialogListener() {
                @Override
                public void onCancelListener(View v) {
                    mOpenPhotoDialog.dismiss();
                }

                @Override
                public void onOpenPhotoListener(View v) {
                    mOpenPhotoDialog.dismiss();

                    PictureSelectUtil.with(UserInfoFragment.this)
                            .gallery()
                            .crop()
                            .setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri uri) {
                                    // The path may be empty when the URI cannot be resolved;
                                    // uploadOss then stops without uploading.
                                    String path = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                    uploadOss(path);
                                }
                            })
                            .select();
                }

                @Override
                public void onOpenCameraListener(View v) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.with(UserInfoFragment.this)
                            .camera()
                            .crop()
                            .setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri uri) {
                                    String path = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                    uploadOss(path);
                                }
                            })
                            .select();
                }
            });
        }
        mOpenPhotoDialog.show();
    }

    /**
     * Created on first upload and reused for later ones.
     */
    private OssUploadFilesUtils mOssUploadHttpUtils;

    /**
     * The remote name is generated before the path is checked, so an empty path consumes a name
     * but uploads nothing. After a successful upload, the remote name becomes the user's photo and
     * updateUser stores it, only locally in create mode or on the server in edit mode.
     */
    private void uploadOss(String path) {
        if (mOssUploadHttpUtils == null) {
            mOssUploadHttpUtils = new OssUploadFilesUtils();
        }
        final String newImagePath = mOssUploadHttpUtils.newImagePath();
        if (TextUtils.isEmpty(path)) {
            dismissLoading();
            return;
        }
        mOssUploadHttpUtils.upAvatarOss(mContext, newImagePath, path, new OssUploadFilesUtils.OnOssListener() {
            @Override
            public void onSuccess(PutObjectRequest request) {
                // The loading indicator is hidden first, then updateUser runs, which in edit mode
                // shows it again for the server request.
                dismissLoading();
                mUser.setPhoto(newImagePath);
                updateUser(mUser);
            }

            @Override
            public void onFailed(PutObjectRequest request) {
                // The upload calls back on its own thread, so the toast and the closing of the
                // loading dialog run on the main thread.
                mHandler.post(() -> {
                    MyToast.makeText(mContext, com.normevik.modulebase.R.string.upload_failed_tips, Toast.LENGTH_SHORT);
                    dismissLoading();
                });
            }

            // Upload progress is ignored; the screen only reacts to success or failure.
            @Override
            public void onUploading(long currentSize, long totalSize) {
            }
        });

    }


}
