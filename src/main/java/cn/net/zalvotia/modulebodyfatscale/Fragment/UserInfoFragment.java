/*
 * Lets a user view and edit one body-fat-scale profile: nickname, birthday, sex, height, weight
 * goal, mode and avatar. It also opens Fitbit and health-data link screens for that profile.
 * initmData seeds mUser before the view exists, findView binds rows and click listeners, and
 * setData renders mUser into the value rows. Each picker callback writes into mUser and then calls
 * updateUser. In create mode updateUser only redraws; otherwise it sends the change to the server,
 * stores it in the local database and broadcasts a family-list refresh. In create mode a confirm
 * button posts the finished profile through addUser and closes the activity.
 */
package cn.net.zalvotia.modulebodyfatscale.Fragment;

import android.app.Activity;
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

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import cn.net.zalvotia.modulebodyfatscale.Util.ThemeManager;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.View.SetModePopupWindow_Body;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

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
import java.util.Objects;

/**
 * Relies on members inherited from BaseFragment (LayoutId, mHandler, showLoading, dismissLoading,
 * showPopup). Views registered with setOnClickListener(this) are then handled by id in
 * OnclickEvent.
 */
public class UserInfoFragment extends BaseFragment {

    private TextView fragment_nickname_tv;
    private TextView fragment_birthday_tv;
    private TextView fragment_gender_tv;
    private TextView fragment_height_tv;
    private TextView fragment_goal_tv;
    private TextView fragment_model_tv;
    private SetWeightPopupWindow_Body setWeightPopupWindow_body;
    /**
     * Built on first use and then reused, so it keeps the mode type it was constructed with;
     * showMode never passes a newer value to it.
     */
    private SetModePopupWindow_Body setModePopupWindow_body;
    private TextView fragment_nickname_value;
    private TextView fragment_birthday_value;
    private TextView fragment_gender_value;
    private TextView fragment_height_value;
    private TextView fragment_goal_value;
    private TextView fragment_model_value;
    /**
     * Built once and then reused; initSelectDate reloads its date through initData on later opens.
     * The height and sex popups are instead rebuilt on each open.
     */
    private SetBirthPopupWindow_Body setBirthPopupWindow;
    private SetHeightPopupWindow_Body setHeightPopupWindow;
    private SetSexPopupWindow_Body setSexPopupWindow;

    public UserInfoFragment() {
        // Set in the constructor so the inherited layout id is in place before the view is
        // created.
        LayoutId = R.layout.fragment_user;
    }


    /**
     * Profile being edited. Every picker mutates this object in place and then passes it to
     * updateUser, and setData reads from it.
     */
    private User mUser;
    /**
     * When true, addUser stores the new user's sub-user id in SPbodyfat as the current data user.
     */
    private boolean isselect;
    private RoundBgTextView roundBgTextView;
    private View view3;
    private TextView fragment_fitbit_tv;
    private TextView fragment_hkit_tv;
    private Context mContext;
    private OpenPhotoDialog mOpenPhotoDialog;
    private OssUploadFilesUtils mOssUploadHttpUtils;
    /**
     * Message code posted to mHandler after an avatar upload succeeds; uiHandlerMessage answers it
     * by saving mUser through updateUser.
     */
    private int REFRESHUSER = 1113;
    /**
     * True when adding a new user: edits stay local until the confirm button is pressed, and that
     * button exists only in this mode.
     */
    private boolean isCreat;
    private TextView tv_user_ok;
    /**
     * Set by openGoogleFit or openFitBit when mUser has sub-user id 0, meaning it is not yet
     * saved. After a successful add, addUser copies the link flag stored under id 0 to the new id.
     */
    private boolean ISopenGfit = false;
    private boolean ISopenFitBit = false;

    /**
     * Must run before findView, because isCreat decides whether the confirm button is set up. A
     * null user becomes a blank User with empty-string fields, sex -1 and mode 0, so the isEmpty
     * checks in setData and the pickers don't meet null. Its weight unit is taken from the stored
     * SPbodyfat setting.
     */
    public void initmData(User user, boolean isCreat, boolean isselect) {
        if (null == user) {
            mUser = new User();
            mUser.setNickname("");
            mUser.setBirthday("");
            mUser.setSex(-1);
            mUser.setHeight("");
            mUser.setHeightUnit("");
            mUser.setModeType(0);
            mUser.setWeight("");
            mUser.setPhoto("");
            mUser.setWeightUnit(SPbodyfat.getInstance().getWeightUnit() + "");
            mUser.setWieghtGoal("");
            mUser.setWeightGoalUnit("");
            mUser.setRelation("");
        } else {
            this.mUser = user;
        }
        this.isCreat = isCreat;
        this.isselect = isselect;

    }

    @Override
    protected void findView(View view) {
        // Kept for the photo dialog and the upload callbacks, which run after this method returns.
        mContext = getContext();
        roundBgTextView = view.findViewById(R.id.fragment_icon_iv);
        view3 = view.findViewById(R.id.view3);
        fragment_nickname_tv = (TextView) view.findViewById(R.id.fragment_nickname_tv);
        fragment_birthday_tv = (TextView) view.findViewById(R.id.fragment_birthday_tv);
        fragment_gender_tv = (TextView) view.findViewById(R.id.fragment_gender_tv);
        fragment_height_tv = (TextView) view.findViewById(R.id.fragment_height_tv);
        fragment_goal_tv = (TextView) view.findViewById(R.id.fragment_goal_tv);
        fragment_model_tv = (TextView) view.findViewById(R.id.fragment_model_tv);
        fragment_fitbit_tv = (TextView) view.findViewById(R.id.fragment_fitbit_tv);
        fragment_fitbit_tv.setOnClickListener(this);
        fragment_hkit_tv = (TextView) view.findViewById(R.id.fragment_hkit_tv);
        fragment_hkit_tv.setOnClickListener(this);


        fragment_nickname_value = (TextView) view.findViewById(R.id.fragment_nickname_value);
        fragment_birthday_value = (TextView) view.findViewById(R.id.fragment_birthday_value);
        fragment_gender_value = (TextView) view.findViewById(R.id.fragment_gender_value);
        fragment_height_value = (TextView) view.findViewById(R.id.fragment_height_value);
        fragment_goal_value = (TextView) view.findViewById(R.id.fragment_goal_value);
        fragment_model_value = (TextView) view.findViewById(R.id.fragment_model_value);
        fragment_fitbit_tv = (TextView) view.findViewById(R.id.fragment_fitbit_tv);
        // The confirm button is looked up only in create mode, so tv_user_ok stays null otherwise;
        // setData checks it before enabling. It starts disabled with the unselected background.
        if (isCreat) {
            tv_user_ok = (TextView) view.findViewById(R.id.tv_user_ok);
            tv_user_ok.setVisibility(View.VISIBLE);
            tv_user_ok.setEnabled(false);
            tv_user_ok.setBackgroundResource(R.drawable.bg_btn_noselect);
            tv_user_ok.setOnClickListener(this);
        }
        // Tints the row icons with the current theme colour and stores it in mycolor for the green
        // buttons tinted later.
        int mycolor = ThemeManager.getInstance().getThemeColor(getContext());
        chageIconColor(mycolor);
        setOnclicklistener();
        // The Google Fit row is shown only when SPThird's show flag is set.
        if (SPThird.getInstance().isShowGoogleFit()) {
            fragment_hkit_tv.setVisibility(View.VISIBLE);
        } else {
            fragment_hkit_tv.setVisibility(View.GONE);
        }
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
        // Called from the base class once the views are bound, so setData's early return for
        // unbound views does not apply here.
        setData();

    }

    @Override
    protected void OnclickEvent(int id) {
        // Maps each clicked view id to its editor. The last branch can only fire in create mode,
        // since tv_user_ok gets a listener only then.
        if (id == R.id.fragment_icon_iv) {
            showOpenPhotoDialog();
        } else if (id == R.id.fragment_nickname_tv) {
            showMoveName();
        } else if (id == R.id.fragment_gender_tv) {
            showSexSelect();
        } else if (id == R.id.fragment_height_tv) {
            showHeightSelect();
        } else if (id == R.id.fragment_birthday_tv) {
            initSelectDate();
        } else if (id == R.id.fragment_goal_tv) {
            showWeight();
        } else if (id == R.id.fragment_model_tv) {
            showMode();
        } else if (id == R.id.fragment_fitbit_tv) {
            openFitBit();
        } else if (id == R.id.fragment_hkit_tv) {
            initPermissionGooleFit();
        } else if (id == R.id.tv_user_ok) {
            addUser(mUser);
        }

    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Runs on the handler's thread, so the avatar name written by the upload callback is saved
        // and redrawn from there.
        if (msg.what == REFRESHUSER) {
            updateUser(mUser);

        }

    }

    @Override
    public void chageTheme(int mycolor) {
        // Repaints the icons when the theme changes; the confirm button keeps its old tint until
        // setData runs again.
        chageIconColor(mycolor);
    }

    /**
     * Last applied theme colour, used by setData and showMoveName to tint the green button
     * drawable. It holds 0 until chageIconColor first runs in findView.
     */
    private int mycolor;


    /**
     * Tints the divider and the left icon of the goal, mode, Fitbit and health rows. The
     * right-hand arrow drawable is left untinted.
     */
    private void chageIconColor(int mycolor) {
        this.mycolor = mycolor;
        view3.setBackgroundColor(mycolor);
        fragment_goal_tv.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_goal_ic, mycolor), null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);
        fragment_model_tv.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_mode_ic, mycolor), null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);
        fragment_fitbit_tv.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_fitbit_ic, mycolor), null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);
        fragment_hkit_tv.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_health_kit_ic, mycolor), null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);

    }

    /**
     * Replaces the profile without redrawing; call setData afterwards to show it.
     */
    public void setmUser(User mUser) {
        this.mUser = mUser;
    }

    public void setData() {
        // Returns when there is no user or when the views are not bound yet, so setData called
        // before findView does nothing.
        if (mUser == null || fragment_nickname_value == null) {
            return;
        }
        // A missing relation falls back to the localized "other" string.
        if (mUser.getRelation() == null) {
            mUser.setRelation(getContext().getResources().getString(R.string.relationship_other));
        }
        // In create mode the avatar is drawn with -1 as the age argument. Otherwise the age comes
        // from the birthday, with "2003-01-01" used when it is empty. Any exception while
        // computing the age is caught, and the avatar is then left as it was.
        if (isCreat) {
            AvatarUtils.showAvatarNoFlash(getContext(), roundBgTextView, 160,
                    mUser.getPhoto(), mUser.getSex(), -1);
        } else {
            try {
                AvatarUtils.showAvatarNoFlash(getContext(), roundBgTextView, 160,
                        mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday() != null && !mUser.getBirthday().isEmpty() ? mUser.getBirthday() : "2003-01-01"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        fragment_nickname_value.setText(mUser.getNickname());
        // Birthday, height and nickname are dereferenced without null checks from here on; the
        // blank User from initmData meets that rule. Empty birthday, height or sex -1 show the
        // "not filled" text.
        if (mUser.getBirthday().isEmpty()) {
            fragment_birthday_value.setText(getResources().getString(R.string.personal_information_not_fill_tips));
        } else {
            fragment_birthday_value.setText(mUser.getBirthday());
        }
        if (mUser.getSex() != -1) {
            fragment_gender_value.setText(Tools.sextostr(getContext(), mUser.getSex()));
        } else {
            fragment_gender_value.setText(getResources().getString(R.string.personal_information_not_fill_tips));
        }
        if (mUser.getHeight().isEmpty()) {
            fragment_height_value.setText(getResources().getString(R.string.personal_information_not_fill_tips));
        } else {
            // Height is shown as the number, a space and the unit text; for example "170" with
            // unit "0" shows "170 " followed by UnitUtil's text for unit "0".
            fragment_height_value.setText(mUser.getHeight() + " " + UnitUtil.heightUnittoString(mUser.getHeightUnit()));
        }
        // A goal of "0", an empty goal, or a missing, empty or non-numeric unit all count as
        // "not set".
        if (mUser.getWieghtGoal() == null || mUser.getWieghtGoal().equals("0") || mUser.getWeightGoalUnit() == null || mUser.getWieghtGoal().isEmpty()
                || mUser.getWeightGoalUnit().isEmpty() || !TextUtils.isDigitsOnly(mUser.getWeightGoalUnit())) {
            fragment_goal_value.setText(getActivity().getResources().getString(R.string.body_fat_scale_not_set));
        } else {
            // The goal unit is known to be all digits here, so parseInt cannot fail. For example,
            // goal "60" with unit "1" shows "60 " followed by weightUnitToString(1).
            fragment_goal_value.setText(mUser.getWieghtGoal() + " " + UnitUtil.weightUnitToString(Integer.parseInt(mUser.getWeightGoalUnit())));
        }
        fragment_model_value.setText(Tools.modeltoString(getActivity(), mUser.getModeType()));
        // The confirm button is enabled once sex, height, birthday and nickname are all set.
        // Nothing here disables it again.
        if (mUser.getSex() != -1 && !mUser.getHeight().isEmpty() && !mUser.getBirthday().isEmpty() && !mUser.getNickname().isEmpty()) {
            if (tv_user_ok != null) {
                tv_user_ok.setEnabled(true);
                tv_user_ok.setBackground(ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), mycolor));
            }
        }

    }

    private void showMoveName() {
        // Opens a single-line text dialog prefilled with the current nickname and a green OK
        // button tinted with mycolor.
        MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.nickname), null)
                .setOk("",0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), mycolor))
                .setContent(mUser.getNickname(), getString(R.string.body_fat_scale_blewifi_input_nickname), 1)
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvSucceedListener(View view, String contentstr) {
                        // An empty entry keeps the old nickname and shows a toast; any other text
                        // is saved through updateUser.
                        if (!contentstr.isEmpty()) {
                            mUser.setNickname(contentstr);
                            updateUser(mUser);
                        } else {
                            T.showShort(getContext(), getResources().getString(R.string.nickname_not_input_tips));
                        }
                    }

                    @Override
                    public void tvCancelListener(View view) {
                    }
                }).show(getFragmentManager());
    }


    /**
     * 生日
     */
    private void initSelectDate() {
        if (setBirthPopupWindow == null) {
            // The popup opens on the stored birthday, or on "1992-06-15" when none is set. The
            // chosen date string is stored as-is and saved.
            setBirthPopupWindow = new SetBirthPopupWindow_Body(getActivity(), !mUser.getBirthday().isEmpty() ? mUser.getBirthday() : "1992-06-15", getActivity().getResources().getString(R.string.birthday_txt),
                    ThemeManager.getInstance().getThemeColorResId(getContext()), new SetBirthPopupWindow_Body.OnBirthChangeListener() {
                @Override
                public void onBirthChanged(String date) {
                    mUser.setBirthday(date);
                    updateUser(mUser);
                }
            });
        } else {
            setBirthPopupWindow.initData(!mUser.getBirthday().isEmpty() ? mUser.getBirthday() : "1992-06-15");
        }
        // Every popup in this class is anchored to the height row view; this one and the height
        // and sex popups are centred, while the goal and mode popups sit at the bottom.
        showPopup(fragment_height_tv, setBirthPopupWindow, Gravity.CENTER);
    }


    /**
     * 身高选择
     */
    private void showHeightSelect() {
        // Rebuilt on each open, starting at "170" and unit "0" when no height is set. The chosen
        // unit text is converted with heightUnittoInt and stored as a string.
        setHeightPopupWindow = new SetHeightPopupWindow_Body(getActivity(), new SetHeightPopupWindow_Body.OnChangeListener() {
            @Override
            public void onChanged(String mHeight, String mUnit) {
                mUser.setHeight(mHeight);
                mUser.setHeightUnit(UnitUtil.heightUnittoInt(mUnit) + "");
                updateUser(mUser);

            }

            @Override
            public void onCancel() {

            }
        }, mUser.getHeight().isEmpty() ? "170" : mUser.getHeight(), mUser.getHeightUnit().isEmpty() ? "0" : mUser.getHeightUnit(), getActivity().getResources().getString(R.string.height), "",
                ThemeManager.getInstance().getThemeColorResId(getContext()));
        showPopup(fragment_height_tv, setHeightPopupWindow, Gravity.CENTER);

    }

    /**
     * 性别选择
     */
    private void showSexSelect() {
        // An unset sex (-1) opens the picker with 1 preselected.
        setSexPopupWindow = new SetSexPopupWindow_Body(getActivity(), mUser.getSex() == -1 ? 1 : mUser.getSex(), new SetSexPopupWindow_Body.OnSexChangedListener() {
            @Override
            public void onSexListener(int sex) {
                mUser.setSex(sex);
                updateUser(mUser);

            }
        }, getActivity().getResources().getString(R.string.gender), ThemeManager.getInstance().getThemeColorResId(getContext()));
        showPopup(fragment_height_tv, setSexPopupWindow, Gravity.CENTER);

    }

    /**
     * 体重目标
     */
    private void showWeight() {
        // The whole body sits inside one try, so any parse failure, such as a non-numeric height
        // unit at Integer.valueOf, ends with a stack trace and no popup.
        try {
            // A null, empty or quote-containing goal unit is replaced by the stored weight unit,
            // so the later parseInt and valueOf calls receive a number string.
            if (mUser.getWeightGoalUnit() == null || mUser.getWeightGoalUnit().contains("\"") || mUser.getWeightGoalUnit().isEmpty()) {
                mUser.setWeightGoalUnit(SPbodyfat.getInstance().getWeightUnit() + "");
            }
            String standardWieght = "50";
            // When a non-zero height exists, the default goal becomes the standard weight for that
            // sex and height, converted from kg into the goal unit with one decimal. Otherwise the
            // default stays "50".
            if (mUser.getHeight() != null && !mUser.getHeight().isEmpty() && !mUser.getHeight().equals("0.0") && !mUser.getHeight().equals("0")) {
                float stand = HealthyStatusUtil.getStandardsWeight_kg(mUser.getSex(), mUser.getHeight(), mUser.getHeightUnit());
                standardWieght = UnitUtil.KgtoOther(stand, Integer.parseInt(mUser.getWeightGoalUnit()), 1);
            }
            // The popup's starting text is the saved goal if there is one, otherwise the standard
            // weight.
            String value = mUser.getWieghtGoal() != null && !mUser.getWieghtGoal().isEmpty() ? mUser.getWieghtGoal() : standardWieght;
            String mUnit = mUser.getWeightGoalUnit() != null ? mUser.getWeightGoalUnit() : "0";
            int currentUnit = SPbodyfat.getInstance().getWeightUnit();

            float weightgoalfloat;

            // The starting value is converted to kg; if that throws, 50 kg is used instead.
            try {
                weightgoalfloat = UnitUtil.getKg(value, Integer.valueOf(mUnit));
            } catch (Exception e) {
                e.printStackTrace();
                weightgoalfloat = 50;
            }
            // setup is that kg goal in the unit the app currently displays. The slider range
            // defaults to 180 kg in that unit and is replaced by floats[4] when the standard
            // section returns five boundaries.
            float setup = UnitUtil.KgtoOther_float(weightgoalfloat, currentUnit);
            float weightGoalInterval = UnitUtil.KgtoOther_float(180.0f, currentUnit);
            String[] array = getContext().getResources().getStringArray(R.array.weight_status);
            int currentHeight = Integer.valueOf(mUser.getHeightUnit());
            String currentMHeight = mUser.getHeight();
            // Fetches five kg boundaries for four weight bands for this height and height unit;
            // ScheduleViewBeans turns them into coloured bands.
            float[] floats = StandardHealthUtil.getInstance().getWeightStandardSection(currentHeight, currentMHeight, 1);

            if (floats != null && floats.length == 5) {
                weightGoalInterval = UnitUtil.KgtoOther_float(floats[4], currentUnit);
            }

            setWeightPopupWindow_body = new SetWeightPopupWindow_Body(getContext(), value, currentUnit, weightgoalfloat,
                    getContext().getResources().getString(R.string.body_fat_scale_set_goal_title), mUser,
                    ThemeManager.getInstance().getThemeColorResId(getContext()),
                    array, UnitUtil.weightUnitToString(currentUnit),
                    weightGoalInterval, setup,
                    ScheduleViewBeans(floats, currentUnit, array),
                    new SetWeightPopupWindow_Body.OnChangeListener() {
                        @Override
                        public void onChanged(String targetweight, String mUnit) {
                            mUser.setWieghtGoal(targetweight + "");
                            mUser.setWeightUnit(SPbodyfat.getInstance().getWeightUnit() + "");
                            mUser.setWeightGoalUnit(mUnit.equals("") ? "0" : mUnit);
                            updateUser(mUser);
                        }
                    });
            showPopup(fragment_height_tv, setWeightPopupWindow_body, Gravity.BOTTOM);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns five kg boundaries into four coloured bands, band i running from floats[i] to
     * floats[i+1] and labelled array[i]. It needs at least five floats and four labels. Each bound
     * is passed both as text converted to currentUnit with one decimal and as the raw kg value.
     * For example, floats {40, 50, 60, 70, 80} give bands 40–50, 50–60, 60–70 and 70–80 kg.
     */
    private List<ScheduleViewBean> ScheduleViewBeans(float[] floats, int currentUnit, String[] array) {
        List<ScheduleViewBean> list = new ArrayList<>();
        // Throws NullPointerException when the fragment is detached, before any band is built.
        Objects.requireNonNull(getContext());
        list.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_one), array[0], AllUnitUtils.getWeightKgToOther(currentUnit, floats[0] + "", 1), floats[0], AllUnitUtils.getWeightKgToOther(currentUnit, floats[1] + "", 1), floats[1]));
        list.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_two), array[1], AllUnitUtils.getWeightKgToOther(currentUnit, floats[1] + "", 1), floats[1], AllUnitUtils.getWeightKgToOther(currentUnit, floats[2] + "", 1), floats[2]));
        list.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_three), array[2], AllUnitUtils.getWeightKgToOther(currentUnit, floats[2] + "", 1), floats[2], AllUnitUtils.getWeightKgToOther(currentUnit, floats[3] + "", 1), floats[3]));
        list.add(new ScheduleViewBean(getContext().getResources().getColor(R.color.user_data_weight_four), array[3], AllUnitUtils.getWeightKgToOther(currentUnit, floats[3] + "", 1), floats[3], AllUnitUtils.getWeightKgToOther(currentUnit, floats[4] + "", 1), floats[4]));
        return list;
    }

    private void showMode() {
        // The mode popup is created only once, with the mode type current at that moment, and is
        // then reused on later opens.
        if (setModePopupWindow_body == null) {
            setModePopupWindow_body = new SetModePopupWindow_Body(getActivity(), mUser.getModeType(), getActivity().getResources().getString(R.string.body_fat_scale_mode_title), new SetModePopupWindow_Body.OnChangeListener() {
                @Override
                public void onChanged(int value) {
                    // The chosen mode is written into mUser and saved; the popup itself is not
                    // rebuilt.
                    mUser.setModeType(value);
                    updateUser(mUser);
                }
            });
        }
        showPopup(fragment_height_tv, setModePopupWindow_body, Gravity.BOTTOM);

    }


    private void updateUser(final User userDataBean) {
        // Every caller passes mUser, already edited in place, so the change is in memory before
        // any request returns. Create mode only redraws, and calls dismissLoading without a
        // matching showLoading.
        if (isCreat) {
            this.mUser = userDataBean;
            setData();
            dismissLoading();
        } else {
            showLoading();
            HttpUtil.getHttpUtil().updateUser(userDataBean, new HttpUtil.ResultCallback<UpdateSubUserBean>() {
                @Override
                public void onSuccess(UpdateSubUserBean response) {
                    // Only code 200 counts as accepted. It writes the user to the local database,
                    // redraws, and broadcasts REFRESH_FAMILY_LIST so other screens reload. Other
                    // codes go to HttpCodeIm, but the in-place edit stays in mUser.
                    if (response.getCode() == 200) {
                        mUser = userDataBean;
                        DBHelper.getInstance().updateUser(userDataBean);
                        setData();
                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));

                    } else {
                        HttpCodeIm.getInstance().onCode(response.getCode());
                    }
                    dismissLoading();
                }

                @Override
                public void onFailed() {
                    // On a failed request the edit is still written to the local database and
                    // shown.
                    DBHelper.getInstance().updateUser(userDataBean);
                    setData();
                    dismissLoading();

                }
            });
        }
    }


    private void addUser(final User user) {
        // A null user is ignored; otherwise the profile is posted and the loading dialog is closed
        // on both outcomes.
        if (user == null) {
            return;
        }
        showLoading();
        HttpUtil.getHttpUtil().addUser(user, new HttpUtil.ResultCallback<SubUserDataBean>() {
            @Override
            public void onSuccess(SubUserDataBean response) {
                // On success the activity result becomes RESULT_OK, and the server's copy, merged
                // into mUser by httpUsertoUser, is added to the local database.
                getActivity().setResult(Activity.RESULT_OK);
                DBHelper.getInstance().addUser(httpUsertoUser(response.getData()));
                if (isselect) {
                    SPbodyfat.getInstance().setDataSubUserId(response.getData().getSubUserId());
                }
                if (ISopenFitBit) {
                    // Copies the link flag stored under sub-user id 0 for this device to the new
                    // sub-user id. This must happen before clearZeroUserData erases the id-0
                    // entries, or the choice made before saving would be lost.
                    SPThird.getInstance().saveIsOpenFitBit(response.getData().getSubUserId(), SPbodyfat.getInstance().getDeviceId(), SPThird.getInstance().IsOpenFitBit(0, SPbodyfat.getInstance().getDeviceId()));
                }
                if (ISopenGfit) {
                    SPThird.getInstance().saveIsOpenHealthkit(response.getData().getSubUserId(), SPbodyfat.getInstance().getDeviceId(), SPThird.getInstance().IsOpenHealthkit(0, SPbodyfat.getInstance().getDeviceId()));
                }
                SPThird.getInstance().clearZeroUserData(SPbodyfat.getInstance().getDeviceId());
                dismissLoading();
                // Closes the host activity, so a successful add leaves this screen. A failed add
                // keeps it open with the entered data.
                getActivity().finish();
            }

            @Override
            public void onFailed() {
                dismissLoading();
            }
        });
    }

    /**
     * Copies the server's fields into mUser and returns it, so the caller and the fragment share
     * the same object. A null response returns mUser unchanged.
     */
    private User httpUsertoUser(HttpUser response) {
        if (null != response) {
            mUser.setSubUserId(response.getSubUserId());
            mUser.setAppUserId(response.getAppUserId());
            mUser.setNickname(response.getNickname());
            mUser.setPhoto(response.getPhoto());
            mUser.setSex(response.getSex());
            mUser.setBirthday(response.getBirthday());
            mUser.setHeight(response.getHeight());
            mUser.setWeight(response.getWeight());
            mUser.setHeightUnit(response.getHeightUnit());
            mUser.setWeightUnit(response.getWeightUnit());
            mUser.setCreateTime(response.getCreateTime());
            mUser.setRelation(response.getRelation());
            mUser.setUserFlag(response.getUserFlag());
            mUser.setWeightGoalUnit(SPbodyfat.getInstance().getWeightUnit() + "");
            // The goal unit ends up holding the server's value.
            mUser.setWeightGoalUnit(response.getWeightGoalUnit());
            mUser.setWieghtGoal(response.getWeightGoal());
        }
        return mUser;
    }

    private void initPermissionGooleFit() {
        // If the activity-recognition permission is missing, it is requested first and the
        // callback then opens the health screen; otherwise the screen opens at once.
        boolean b = CheckActivityRecognitionPermissionUtils.checkPermissionIsOk(getContext());
        if (!b) {
            new CheckActivityRecognitionPermissionUtils(this).checkPermissions(aBoolean -> openGoogleFit());
        } else {
            openGoogleFit();
        }
    }

    public void openGoogleFit() {
        Intent intent = new Intent(getContext(), HealthKitActivity.class);
        // Sub-user id 0 marks a profile not yet saved, so the flag is remembered for addUser to
        // move to the real id.
        if (mUser.getSubUserId() == 0) {
            ISopenGfit = true;
        }
        // Passes the current link state for this sub-user and device, two localized texts, the
        // device id and the sub-user id to HealthKitActivity.
        intent.putExtra("openhe_googlefit", SPThird.getInstance().IsOpenHealthkit(mUser.getSubUserId(), SPbodyfat.getInstance().getDeviceId()));
        intent.putExtra("error_tip", getString(R.string.body_fat_logingooglefail));
        intent.putExtra("describe", getString(R.string.body_fat_healthfit_tip));
        intent.putExtra("deviceid", SPbodyfat.getInstance().getDeviceId());
        intent.putExtra("subiD", mUser.getSubUserId());
        startActivity(intent);
    }


    private void openFitBit() {
        // Same rule as openGoogleFit: linking before the profile is saved is recorded so addUser
        // can move the flag.
        if (mUser.getSubUserId() == 0) {
            ISopenFitBit = true;
        }
        Intent intent = new Intent(getContext(), FitbitActivity.class);
        // Sends the current Fitbit link state for this sub-user and device, a description text,
        // the device id and the sub-user id.
        intent.putExtra("openhe_FITBIT", SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(), SPbodyfat.getInstance().getDeviceId()));
        intent.putExtra("describe", getString(R.string.body_fat_fitbit_tip));
        intent.putExtra("deviceid", SPbodyfat.getInstance().getDeviceId());
        intent.putExtra("subiD", mUser.getSubUserId());
        startActivity(intent);
    }


    //选择照片
    private void showOpenPhotoDialog() {
        // The dialog is built once. Gallery and camera paths both crop the picture, convert the
        // returned Uri into a file path and upload it.
        if (mOpenPhotoDialog == null) {
            mOpenPhotoDialog = new OpenPhotoDialog(mContext, new OpenPhotoDialog.DialogListener() {
                @Override
                public void onCancelListener(View view) {
                    mOpenPhotoDialog.dismiss();
                }

                @Override
                public void onOpenPhotoListener(View view) {
                    mOpenPhotoDialog.dismiss();

                    PictureSelectUtil.with(UserInfoFragment.this)
                            .gallery()
                            .crop()
                            .setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri uri) {
                                    // The cropped image's Uri is turned into a file path, which
                                    // uploadOss needs; an empty path ends the upload early.
                                    String path = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                    uploadOss(path);

                                }
                            })
                            .select();
                }

                @Override
                public void onOpenCameraListener(View view) {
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
     * The uploader is created lazily and reused. A fresh object name is generated for each upload
     * before the path is checked.
     */
    private void uploadOss(String filePath) {
        if (mOssUploadHttpUtils == null) {
            mOssUploadHttpUtils = new OssUploadFilesUtils();
        }
        String mFileName = mOssUploadHttpUtils.newImagePath();
        // An empty path from the picker stops here, closing the loading dialog without uploading.
        if (TextUtils.isEmpty(filePath)) {
            dismissLoading();
            return;
        }
        mOssUploadHttpUtils.upAvatarOss(
                mContext, mFileName, filePath, new OssUploadFilesUtils.OnOssListener() {
                    @Override
                    public void onSuccess(final PutObjectRequest request) {
                        dismissLoading();
                        // The profile stores the generated object name, not the local path. The
                        // REFRESHUSER message then saves it through updateUser.
                        mUser.setPhoto(mFileName);
                        mHandler.sendEmptyMessage(REFRESHUSER);

                    }
                    @Override
                    public void onUploading(long currentSize, long totalSize) {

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
                });

    }


}
