/*
 * Shows one scale user's profile (avatar, nickname, birthday, gender, height and weight goal),
 * lets each field be edited through a dialog or popup, and links to the Fitbit and Google Fit
 * screens. Every editor writes straight into the shared mUser object and then calls updateUser,
 * which redraws the screen through setData. In create mode (iscreat true) edits stay local until
 * the OK button sends the whole user with addUser, which stores the server's reply and closes the
 * activity. Otherwise each edit is sent to the server at once and written to the local database.
 * Avatar changes go through picture selection and an OSS upload before they reach updateUser.
 */
package zalvotia.net.modulebroadcastscale.Fragment;

import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.BroadCastThemeManager;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.solretro.modulepermission.permission.CheckActivityRecognitionPermissionUtils;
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
 * Uses members inherited from BaseFragment: LayoutId, mHandler, showLoading, dismissLoading and
 * showPopup, plus the click dispatch that ends in OnclickEvent.
 */
public class UserInfoFragment extends BaseFragment {

    private RoundBgTextView roundBgTextView;
    private View view3;
    private TextView fragment_nickname_tv;
    private TextView fragment_birthday_tv;
    private TextView fragment_gender_tv;
    private TextView fragment_height_tv;
    private TextView fragment_goal_tv;
    private TextView fragment_model_tv;
    private TextView fragment_fitbit_tv;
    private TextView fragment_hkit_tv;
    private TextView fragment_nickname_value;
    private TextView fragment_birthday_value;
    private TextView fragment_gender_value;
    private TextView fragment_height_value;
    private TextView fragment_goal_value;
    private TextView fragment_model_value;
    private Context mContext;
    /**
     * Message code handled in uiHandlerMessage; a message whose what equals 1 re-submits the
     * current user through updateUser.
     */
    private int REFRESHIMAGE = 1;
    private OpenPhotoDialog mOpenPhotoDialog;
    private OssUploadFilesUtils mOssUploadHttpUtils;
    private SetSexPopupWindow_Body setSexPopupWindow;
    private SetHeightPopupWindow_Body setHeightPopupWindow;
    private SetBirthPopupWindow_Body setBirthPopupWindow;
    private SetWeightPopupWindow_Body setWeightPopupWindow_body;
    /**
     * The single user object that every editor changes in place; updateUser and httpUsertoUser
     * write into it or replace it, and setData draws from it.
     */
    private User mUser;
    /**
     * True when a new user is being built: edits are not sent to the server, and the OK button is
     * shown.
     */
    private boolean iscreat;
    private TextView tv_user_ok;
    /**
     * Current theme color, set by chageIconColor and reused to tint the OK button and the nickname
     * dialog's OK button.
     */
    private int mycolor;
    /**
     * Set when Google Fit or Fitbit is opened while the user's sub user id is still 0, so that
     * addUser copies that switch onto the id the server returns.
     */
    private boolean ISopenGfit = false;
    private boolean ISopenFitBit = false;

    /**
     * A null user is replaced by a placeholder whose text fields are empty strings rather than
     * null, because setData and the height and birthday popups call isEmpty on them directly. Sex
     * defaults to 1, and the weight unit comes from the stored scale preference.
     */
    public UserInfoFragment(User user, boolean iscreat) {
        LayoutId = R.layout.fragment_bodyfat_broad_user;
        if (user == null) {
            mUser = new User();
            //创建临时用户，保存本次设定
            mUser.setNickname("");
            mUser.setBirthday("");
            mUser.setSex(1);
            mUser.setHeight("");
            mUser.setHeightUnit("");
            mUser.setModeType(0);
            mUser.setWeight("");
            mUser.setPhoto("");
            mUser.setWeightUnit(SPBroadCastBodyFat.getInstance().getWeightUnit() + "");
            mUser.setWieghtGoal("");
            mUser.setWeightGoalUnit("");
            mUser.setRelation("");
        } else {
            mUser = user;
        }
        this.iscreat = iscreat;
    }

    @Override
    protected void findView(View view) {
        // The context is cached for the photo dialog and upload callbacks, which use it after this
        // method returns.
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
        // The OK button is looked up only in create mode, so tv_user_ok stays null otherwise and
        // setData checks for that. It starts disabled with a grey background until setData finds a
        // nickname, birthday and height.
        if (iscreat) {
            tv_user_ok = view.findViewById(R.id.tv_user_ok);


            tv_user_ok.setVisibility(View.VISIBLE);
            tv_user_ok.setEnabled(false);
            tv_user_ok.setBackgroundResource(R.drawable.bg_btn_noselect);
            tv_user_ok.setOnClickListener(this);
        }
        // Tints the row icons with the theme color and records it in mycolor before any dialog
        // needs it.
        chageIconColor(BroadCastThemeManager.getInstance().getThemeColor(getContext()));
        setOnclicklistener();
        // The Google Fit row is shown only when the third-party preferences allow it.
        if (SPThird.getInstance().isShowGoogleFit()) {
            fragment_hkit_tv.setVisibility(View.VISIBLE);
        } else {
            fragment_hkit_tv.setVisibility(View.GONE);
        }

    }


    /**
     * Registers the fragment as the click listener for the avatar and the editable rows; the
     * Fitbit, Google Fit and OK views are registered in findView.
     */
    private void setOnclicklistener() {
        roundBgTextView.setOnClickListener(this);
        fragment_nickname_tv.setOnClickListener(this);
        fragment_birthday_tv.setOnClickListener(this);
        fragment_gender_tv.setOnClickListener(this);
        fragment_height_tv.setOnClickListener(this);
        fragment_goal_tv.setOnClickListener(this);
        fragment_model_tv.setOnClickListener(this);
    }

    /**
     * setData may throw when a field is missing; here the error is only printed, and the screen
     * stays as laid out.
     */
    @Override
    protected void initData() {
        try {
            setData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a clicked view's id to its editor, and the mode row has no action. The last two ids
     * are tested in separate ifs. The OK id can only arrive in create mode, since only then is its
     * listener set.
     */
    @Override
    protected void OnclickEvent(int viewid) {
        if (viewid == R.id.fragment_icon_iv) {
            showOpenPhotoDialog();
        } else if (viewid == R.id.fragment_nickname_tv) {
            showMoveName();
        } else if (viewid == R.id.fragment_gender_tv) {
            showSexSelect();
        } else if (viewid == R.id.fragment_height_tv) {
            showHeightSelect();
        } else if (viewid == R.id.fragment_birthday_tv) {
            initSelectDate();
        } else if (viewid == R.id.fragment_goal_tv) {
            showWeight();
        } else if (viewid == R.id.fragment_model_tv) {

        } else if (viewid == R.id.fragment_fitbit_tv) {
            openFitBit();
        }
        if (viewid == R.id.fragment_hkit_tv) {
            initPermissionGooleFit();
        }
        if (viewid == R.id.tv_user_ok) {
            addUser(mUser);
        }
    }


    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == REFRESHIMAGE) {
            updateUser(mUser);
        }
    }

    /**
     * Applies a new theme color to the icons; the OK button keeps its old tint until setData runs
     * again.
     */
    @Override
    public void chageTheme(int Colors) {
        chageIconColor(Colors);
    }

    /**
     * Each of the four rows gets its left icon tinted with the color and the plain arrow on the
     * right, and view3's background takes the color too.
     */
    private void chageIconColor(int color) {
        mycolor = color;
        view3.setBackgroundColor(color);
        fragment_goal_tv.setCompoundDrawablesWithIntrinsicBounds(
                ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_goal_ic,
                        color), null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);
        fragment_model_tv.setCompoundDrawablesWithIntrinsicBounds(
                ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_mode_ic,
                        color), null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);
        fragment_fitbit_tv.setCompoundDrawablesWithIntrinsicBounds(
                ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_fitbit_ic,
                        color), null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);
        fragment_hkit_tv.setCompoundDrawablesWithIntrinsicBounds(
                ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_health_kit_ic,
                        color), null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);

    }

    /**
     * Replaces the user without redrawing, so call setData afterwards to show it. The birthday
     * popup's listener reads this field, so later picks write to the new user.
     */
    public void setmUser(User mUser) {
        this.mUser = mUser;
    }

    /**
     * Draws mUser into the value views and does nothing when there is no user or the views are not
     * bound yet. Birthday, height and nickname are read with isEmpty and no null check, so a null
     * one throws; every caller in this class catches and prints it.
     */
    public void setData() throws Exception {
        if (mUser == null || fragment_nickname_value == null)
            return;
        if (mUser.getRelation() == null) {
            // A missing relation is filled with the "other" string, so the user carries one when
            // it is saved.
            mUser.setRelation(getContext().getResources().getString(R.string.relationship_other));
        }
        String photo;

        // The avatar helper draws at size 160 from the stored photo, the sex and the age computed
        // from the birthday.
        try {
            photo = AvatarUtils.showAvatarNoFlash(getContext(), roundBgTextView, 160, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
        } catch (Exception e) {
            //无法取得年龄时按20岁显示头像
            photo = AvatarUtils.showAvatarNoFlash(getContext(), roundBgTextView, 160, mUser.getPhoto(), mUser.getSex() == null ? 1 : mUser.getSex(), 20);
        }


        // A returned photo value replaces the stored one, so later saves carry it.
        if (photo != null)
            mUser.setPhoto(photo);

        fragment_nickname_value.setText(mUser.getNickname());
        // An empty birthday or height shows the not-filled hint instead of a blank.
        if (mUser.getBirthday().isEmpty())
            fragment_birthday_value.setText(getResources().getString(R.string.personal_information_not_fill_tips));
        else
            fragment_birthday_value.setText(mUser.getBirthday());
        fragment_gender_value.setText(Tools.sextostr(getContext(), mUser.getSex()));
        // The height shows as value, space, unit name; for example, height "170" with unit code
        // "0" becomes "170 " followed by UnitUtil's name for code 0.
        if (mUser.getHeight().isEmpty())
            fragment_height_value.setText(getResources().getString(R.string.personal_information_not_fill_tips));
        else
            fragment_height_value.setText(mUser.getHeight() + " " +
                    UnitUtil.heightUnittoString(mUser.getHeightUnit()));

        // A goal counts as unset when it is null, empty, or the literal "0", or when its unit is
        // null, empty or not a number.
        fragment_goal_value.setText(mUser.getWieghtGoal() == null || mUser.getWieghtGoal().equals("0") ||
                mUser.getWeightGoalUnit() == null || mUser.getWieghtGoal().isEmpty() || mUser.getWeightGoalUnit().isEmpty()
                || !TextUtils.isDigitsOnly(mUser.getWeightGoalUnit()) ? getActivity().getResources().getString(R.string.broadcast_fat_scale_goal_no_setting_title) :
                mUser.getWieghtGoal() + " " + UnitUtil.weightUnitToString(Integer.parseInt(mUser.getWeightGoalUnit())));
        // Once nickname, birthday and height are all filled, the OK button is enabled and tinted
        // with the theme color. Nothing here disables it again, and in edit mode tv_user_ok is
        // null, so this step is skipped.
        if (!mUser.getHeight().isEmpty() && !mUser.getBirthday().isEmpty() && !mUser.getNickname().isEmpty() && tv_user_ok != null) {
            tv_user_ok.setEnabled(true);
            tv_user_ok.setBackground(ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), mycolor));
        }
    }


    /**
     * Opens the nickname dialog prefilled with the current name. An empty entry is rejected with a
     * toast and changes nothing; a non-empty one is written to mUser and goes through updateUser.
     */
    private void showMoveName() {
        MoveDataDialogFragment.newInstance().setTitle(getString(R.string.nickname), null).setOk("", 0,
                ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), mycolor))
                .setContent(mUser.getNickname(), "", 1).setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
            @Override
            public void tvSucceedListener(View view, String content) {
                if (!content.isEmpty()) {
                    mUser.setNickname(content);
                    updateUser(mUser);
                } else
                    T.showShort(getContext(), getResources().getString(R.string.nickname_not_input_tips));
            }

            @Override
            public void tvCancelListener(View view) {

            }
        }).show(getFragmentManager());
    }


    //这里是选择年龄
    private void initSelectDate() {
        // This fallback date is used only while the birthday is empty; a stored birthday replaces
        // it just below.
        String thisdate = TimeUtils.getStartTime(18) + "-06-15";

        if (!mUser.getBirthday().isEmpty()) {
            thisdate = mUser.getBirthday();
        }
        String finalThisdate = thisdate;
        // The birthday popup is built once and reused, and later opens only reset its date through
        // initData. Its listener writes to the mUser field, so it follows whatever user the
        // fragment holds when the date is picked.
        if (setBirthPopupWindow == null) {
            setBirthPopupWindow = new SetBirthPopupWindow_Body(getActivity(), finalThisdate, getActivity().getResources().getString(R.string.birthday), BroadCastThemeManager.getInstance().getThemeColorResId(getContext()), new SetBirthPopupWindow_Body.OnBirthChangeListener() {
                @Override
                public void onBirthChanged(String birthday) {
                    mUser.setBirthday(birthday);
                    updateUser(mUser);
                }
            });
        } else {
            setBirthPopupWindow.initData(finalThisdate);
        }
        // Shown centered, anchored on the height row like the other popups.
        showPopup(fragment_height_tv, setBirthPopupWindow, Gravity.CENTER);

    }

    /**
     * A new height popup is built on every open. An empty height and unit start it at "170" and
     * unit code "0".
     */
    private void showHeightSelect() {
        setHeightPopupWindow = new SetHeightPopupWindow_Body(getActivity(), new SetHeightPopupWindow_Body.OnChangeListener() {
            @Override
            public void onChanged(String height, String Unit) {
                mUser.setHeight(height);
                // The popup reports the unit as a name, which is stored as its integer code in
                // string form. The raw height and unit name are also saved to the scale
                // preferences.
                mUser.setHeightUnit(UnitUtil.heightUnittoInt(Unit) + "");
                SPBroadCastBodyFat.getInstance().setHeight(height, Unit);
                updateUser(mUser);
            }

            @Override
            public void onCancel() {

            }
        }, mUser.getHeight().isEmpty() ? "170" : mUser.getHeight(), mUser.getHeightUnit().isEmpty() ? "0" : mUser.getHeightUnit(), getActivity().getResources().getString(R.string.height), "", BroadCastThemeManager.getInstance().getThemeColorResId(getContext()));
        showPopup(fragment_height_tv, setHeightPopupWindow, Gravity.CENTER);
    }


    private void showSexSelect() {
        // Built fresh each time with the current sex preselected; the choice is written to mUser
        // and passed to updateUser.
        setSexPopupWindow = new SetSexPopupWindow_Body(getActivity(), mUser.getSex(), new SetSexPopupWindow_Body.OnSexChangedListener() {
            @Override
            public void onSexListener(int i) {
                mUser.setSex(i);
                updateUser(mUser);
            }
        }, getActivity().getResources().getString(R.string.gender), BroadCastThemeManager.getInstance().getThemeColorResId(getContext()));
        showPopup(fragment_height_tv, setSexPopupWindow, Gravity.CENTER);
    }


    /**
     * Prepares and shows the weight goal popup; any exception along the way is printed, and no
     * popup appears.
     */
    private void showWeight() {
        try {
            float KgScaleValue;
            String thisweight = "50";
            int weigthUnit;
            // The goal unit falls back to the stored weight unit when it is null, empty or
            // contains a double quote, so the unit parsing below has a value to work on.
            if (mUser.getWeightGoalUnit() == null || mUser.getWeightGoalUnit().contains("\"") || mUser.getWeightGoalUnit().isEmpty())
                mUser.setWeightGoalUnit(SPBroadCastBodyFat.getInstance().getWeightUnit() + "");
            // With a usable height (not empty, "0" or "0.0"), the suggested goal is the standard
            // weight for that sex and height, converted from kg to the goal unit; otherwise it
            // stays "50". A stored goal overrides both.
            if (mUser.getHeight() != null && !mUser.getHeight().isEmpty() && !mUser.getHeight().equals("0.0") && !mUser.getHeight().equals("0"))
                thisweight = UnitUtil.KgtoOther(HealthyStatusUtil.getStandardsWeight_kg(mUser.getSex(), mUser.getHeight(), mUser.getHeightUnit()), Integer.parseInt(mUser.getWeightGoalUnit())
                        , 1);
            if (mUser.getWieghtGoal() != null && !mUser.getWieghtGoal().isEmpty()) {
                thisweight = mUser.getWieghtGoal();
            }

            String Unite = "0";
            if (mUser.getWeightGoalUnit() != null) {
                Unite = mUser.getWeightGoalUnit();
            }
            // weigthUnit is the display unit from preferences and may differ from the goal's own
            // unit, so values are brought to kg first and then to this unit.
            weigthUnit = SPBroadCastBodyFat.getInstance().getWeightUnit();

            // If the goal text or unit can't be converted to kg, the popup starts from 50 kg.
            try {
                KgScaleValue = UnitUtil.getKg(thisweight, Integer.valueOf(Unite));
            } catch (Exception e) {
                e.printStackTrace();
                KgScaleValue = 50;
            }
            float ThisSelectValue = UnitUtil.KgtoOther_float(KgScaleValue, weigthUnit);
            // The upper limit defaults to 180 kg in display units and is replaced by the top
            // boundary parts[4] when the standard section has exactly five boundaries.
            float MaxValue = UnitUtil.KgtoOther_float(180, weigthUnit);
            float[] parts = StandardHealthUtil.getInstance().getWeightStandardSection(Integer.valueOf(mUser.getHeightUnit().isEmpty() ? "0" : mUser.getHeightUnit()), mUser.getHeight(), 1);
            //设置最大标准值最为上限
            if (parts != null && parts.length == 5)
                MaxValue = UnitUtil.KgtoOther_float(parts[4], weigthUnit);

            // The four status titles label the bands that ScheduleViewBeans builds from the same
            // boundaries.
            String[] mode_title = getContext().getResources().getStringArray(R.array.broad_weight_status);

            setWeightPopupWindow_body = new SetWeightPopupWindow_Body(getContext(), thisweight, weigthUnit, KgScaleValue,
                    getContext().getResources().getString(R.string.broadcast_fat_scale_goal_no_setting_title),
                    mUser, BroadCastThemeManager.getInstance().getThemeColorResId(getContext()), mode_title, UnitUtil.weightUnitToString(weigthUnit), MaxValue, ThisSelectValue, ScheduleViewBeans(parts, weigthUnit, mode_title), new SetWeightPopupWindow_Body.OnChangeListener() {
                @Override
                public void onChanged(String weight, String unit) {
                    // The chosen goal is stored with its unit code, or "0" when the popup reports
                    // no unit, and the user's weight unit is reset to the preference unit before
                    // updateUser.
                    mUser.setWieghtGoal(weight + "");
                    mUser.setWeightUnit(SPBroadCastBodyFat.getInstance().getWeightUnit() + "");
                    mUser.setWeightGoalUnit(unit.equals("") ? "0" : unit);
                    updateUser(mUser);
                }
            });
            // Anchored on the height row but shown at the bottom of the screen.
            showPopup(fragment_height_tv, setWeightPopupWindow_body, Gravity.BOTTOM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns five weight boundaries in kg into four consecutive bands: band i runs from boundary i
     * to i+1, is titled mode_title[i] and is colored with the matching user_data_weight color.
     * Each end keeps its kg value and a display string converted to the given unit. Example: [40,
     * 50, 60, 70, 80] gives 40–50, 50–60, 60–70 and 70–80 kg. Needs at least five boundaries and
     * four titles.
     */
    private List<ScheduleViewBean> ScheduleViewBeans(float[] mweightvalue, int unit, String[] mode_title) {
        List<ScheduleViewBean> scheduleView = new ArrayList<>();
        scheduleView.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_one), mode_title[0]
                , AllUnitUtils.getWeightKgToOther(unit, mweightvalue[0] + "", 1), mweightvalue[0], AllUnitUtils.getWeightKgToOther(unit
                , mweightvalue[1] + "", 1), mweightvalue[1]));
        scheduleView.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_two), mode_title[1]
                , AllUnitUtils.getWeightKgToOther(unit, mweightvalue[1] + "", 1), mweightvalue[1], AllUnitUtils.getWeightKgToOther(unit,
                mweightvalue[2] + "", 1), mweightvalue[2]));
        scheduleView.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_three), mode_title[2]
                , AllUnitUtils.getWeightKgToOther(unit, mweightvalue[2] + "", 1), mweightvalue[2], AllUnitUtils.getWeightKgToOther(unit,
                mweightvalue[3] + "", 1), mweightvalue[3]));
        scheduleView.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_four), mode_title[3]
                , AllUnitUtils.getWeightKgToOther(unit, mweightvalue[3] + "", 1), mweightvalue[3], AllUnitUtils.getWeightKgToOther(unit,
                mweightvalue[4] + "", 1), mweightvalue[4]));
        return scheduleView;
    }


    /**
     * Applies an edited user. In create mode it only adopts and redraws, since nothing exists on
     * the server yet. Otherwise it shows the loading dialog and sends the change. The database is
     * updated when the server answers 200 or when the request fails, but not for any other code,
     * which goes to HttpCodeIm instead.
     */
    private void updateUser(User userDataBean) {
        if (iscreat) {//如果是创建用户
            mUser = userDataBean;
            try {
                setData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            dismissLoading();
        } else {
            showLoading();
            HttpUtil.getHttpUtil().updateUser(userDataBean, new HttpUtil.ResultCallback<UpdateSubUserBean>() {
                @Override
                public void onSuccess(UpdateSubUserBean httpResults) {
                    if (httpResults.getCode() == 200) {
                        mUser = userDataBean;
                        DBHelper.getInstance().updateUser(userDataBean);
                        try {
                            setData();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only a server-confirmed update tells the family list to reload, through
                        // a local broadcast.
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
                    } else {
                        HttpCodeIm.getInstance().onCode(httpResults.getCode());
                    }
                    dismissLoading();
                }

                @Override
                public void onFailed() {
                    // When the request fails, the change is kept locally and shown, but no refresh
                    // broadcast is sent.
                    DBHelper.getInstance().updateUser(userDataBean);
                    try {
                        setData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismissLoading();
                }
            });
        }
    }

    /**
     * Sends the new user from the OK button. On success it stores the server's copy in the
     * database and as the current sub user in preferences, then closes the activity; on failure it
     * only closes the loading dialog, so the user can try again.
     */
    private void addUser(User user) {
        if (user == null) {
            return;
        }
        showLoading();
        HttpUtil.getHttpUtil().addUser(user, new HttpUtil.ResultCallback<SubUserDataBean>() {
            @Override
            public void onSuccess(SubUserDataBean httpResults) {
                DBHelper.getInstance().addUser(httpUsertoUser(httpResults.getData()));
                SPBroadCastBodyFat.getInstance().setDataSubUserId(httpResults.getData().getSubUserId());
                // Fitbit and Google Fit switches set while the user had id 0 are read under sub
                // user 0 and this device id and copied onto the new sub user id. After that, all
                // id-0 data for this device is cleared.
                if (ISopenFitBit)
                    SPThird.getInstance().saveIsOpenFitBit(httpResults.getData().getSubUserId(), SPBroadCastBodyFat.getInstance().getDeviceId(), SPThird.getInstance().IsOpenFitBit(0, SPBroadCastBodyFat.getInstance().getDeviceId()));
                if (ISopenGfit)
                    SPThird.getInstance().saveIsOpenHealthkit(httpResults.getData().getSubUserId(), SPBroadCastBodyFat.getInstance().getDeviceId(), SPThird.getInstance().IsOpenHealthkit(0, SPBroadCastBodyFat.getInstance().getDeviceId()));
                SPThird.getInstance().clearZeroUserData(SPBroadCastBodyFat.getInstance().getDeviceId());
                dismissLoading();
                // Finishing the host activity ends the creation flow.
                getActivity().finish();

            }

            @Override
            public void onFailed() {
                dismissLoading();
            }
        });
    }


    /**
     * Copies the server's user fields into mUser itself and returns that same object, so the user
     * stored in the database and the fragment's user are one instance. A null response returns
     * mUser unchanged.
     */
    private User httpUsertoUser(HttpUser httpUser) {
        if (httpUser != null) {
            mUser.setSubUserId(httpUser.getSubUserId());
            mUser.setAppUserId(httpUser.getAppUserId());
            mUser.setNickname(httpUser.getNickname());
            mUser.setPhoto(httpUser.getPhoto());
            mUser.setSex(httpUser.getSex());
            mUser.setBirthday(httpUser.getBirthday());
            mUser.setHeight(httpUser.getHeight());
            mUser.setWeight(httpUser.getWeight());
            mUser.setHeightUnit(httpUser.getHeightUnit());
            mUser.setWeightUnit(httpUser.getWeightUnit());
            mUser.setCreateTime(httpUser.getCreateTime());
            mUser.setRelation(httpUser.getRelation());
            mUser.setUserFlag(httpUser.getUserFlag());
            mUser.setWeightGoalUnit(SPBroadCastBodyFat.getInstance().getWeightUnit() + "");
            mUser.setWeightGoalUnit(httpUser.getWeightGoalUnit());
            mUser.setWieghtGoal(httpUser.getWeightGoal());
        }
        return mUser;
    }

    private void initPermissionGooleFit() {
        // Without activity recognition permission, a permission request runs first, and its
        // callback opens Google Fit without checking the result.
        if (!CheckActivityRecognitionPermissionUtils.checkPermissionIsOk(getContext())) {
            new CheckActivityRecognitionPermissionUtils(this).checkPermissions(result -> {
                openGoogleFit();
            });
        } else {
            openGoogleFit();
        }
    }


    /**
     * Open Google Fit
     */
    public void openGoogleFit() {
        Intent intent = new Intent(getContext(), HealthKitActivity.class);
        // Sub user id 0 is the slot addUser reads from for a user not yet created, so this flag
        // makes addUser move the switch chosen now.
        if (mUser.getSubUserId() == 0) {
            ISopenGfit = true;
        }
        // The activity receives the current switch for this sub user and device, the texts to
        // show, the device id and the sub user id.
        intent.putExtra("openhe_googlefit", SPThird.getInstance().IsOpenHealthkit(mUser.getSubUserId(), SPBroadCastBodyFat.getInstance().getDeviceId()));
        intent.putExtra("error_tip", getString(R.string.broad_body_fat_logingooglefail));
        intent.putExtra("describe", getString(R.string.broad_body_fat_healthfit_tip));
        intent.putExtra("deviceid", SPBroadCastBodyFat.getInstance().getDeviceId());
        intent.putExtra("subiD", mUser.getSubUserId());
        startActivity(intent);
    }

    private void openFitBit() {
        // Same id-0 rule as for Google Fit, using Fitbit's own flag.
        if (mUser.getSubUserId() == 0) {
            ISopenFitBit = true;
        }
        Intent intent = new Intent(getContext(), FitbitActivity.class);
        intent.putExtra("openhe_FITBIT", SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(), SPBroadCastBodyFat.getInstance().getDeviceId()));
        intent.putExtra("describe", getString(R.string.broad_body_fat_fitbit_tip));
        intent.putExtra("deviceid", SPBroadCastBodyFat.getInstance().getDeviceId());
        intent.putExtra("subiD", mUser.getSubUserId());
        startActivity(intent);
    }


    /**
     * The photo dialog is created once. The gallery and camera paths both close it, pick a cropped
     * image through PictureSelectUtil, resolve its file path and hand that path to uploadOss.
     */
    private void showOpenPhotoDialog() {
        if (mOpenPhotoDialog == null) {
            mOpenPhotoDialog = new OpenPhotoDialog(mContext, new OpenPhotoDialog.DialogListener() {
                @Override
                public void onCancelListener(View view) {
                    mOpenPhotoDialog.dismiss();
                }

                @Override
                public void onOpenPhotoListener(View view) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.PictureSelectFragment pictureSelectUtil = PictureSelectUtil.with(UserInfoFragment.this);
                    pictureSelectUtil.gallery().crop().setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri mUri) {
                            String path = PictureSelectUtil.getFileFromMediaUri(mContext, mUri);
                            uploadOss(path);
                        }
                    }).select();
                }

                @Override
                public void onOpenCameraListener(View view) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.PictureSelectFragment pictureSelectUtil = PictureSelectUtil.with(UserInfoFragment.this);
                    pictureSelectUtil.camera().crop().setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri mUri) {
                            String path = PictureSelectUtil.getFileFromMediaUri(mContext, mUri);
                            uploadOss(path);
                        }
                    }).select();
                }
            });
        }
        mOpenPhotoDialog.show();
    }

    private void uploadOss(String path) {

        // One uploader is created lazily and kept for later uploads.
        if (mOssUploadHttpUtils == null) {
            mOssUploadHttpUtils = new OssUploadFilesUtils();
        }
        // A fresh remote image path is made for each upload and becomes the user's photo on
        // success.
        String photo = mOssUploadHttpUtils.newImagePath();

        // An empty path, as when no file could be resolved, just closes the loading dialog.
        if (TextUtils.isEmpty(path)) {
            dismissLoading();
            return;
        }
        mOssUploadHttpUtils.upAvatarOss(mContext, photo, path, new OssUploadFilesUtils.OnOssListener() {
            @Override
            public void onSuccess(PutObjectRequest request) {

                // The new path is stored only after the upload succeeds, and updateUser then saves
                // it like any other edit.
                dismissLoading();
                mUser.setPhoto(photo);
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

            // Upload progress is ignored.
            @Override
            public void onUploading(long i, long i1) {

            }
        });

    }


}
