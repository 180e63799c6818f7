/*
 * Shows and edits one family member's profile: nickname, avatar, birthday, sex, height and weight
 * goal. It can also collect a brand-new member before creating it on the server. Each picker
 * writes straight into the shared mUser and then calls updateUser. In create mode updateUser only
 * redraws; otherwise it posts the profile to the server, stores it in the local database and
 * redraws through setData. An avatar goes from the picture picker to uploadOss, which posts
 * REFREIMAGE to the handler so the new photo path is pushed like any other edit. In create mode
 * the confirm button runs addUser, which creates the member, copies third-party authorization
 * flags from user 0 and closes the screen.
 */
package zalvotia.net.eightscale.Fragment;

import zalvotia.net.eightscale.Interface.ToRefreshActivity;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.eightscale.Utils.HealthyStatusUtil;
import zalvotia.net.eightscale.Utils.UnitUtil;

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
import com.solretro.moduleview.ThemeUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.DeleteSubUserBean;
import com.normevik.httplib.app.bean.HttpUser;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.oss.OssUploadFilesUtils;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.bodyfatView.SetBirthPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetHeightPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetSexPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetWeightPopupWindowNew_Body;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.activity.FitbitActivity;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.modulethird.utils.SPThird;

import java.util.ArrayList;
import java.util.List;

// 个人信息界面
public class MeInfoFragment extends BaseFragment {
    /**
     * Create-mode flag: findView shows the confirm button only when it is true, and updateUser
     * skips the server while it is true.
     */
    private boolean iscreat;
    /**
     * Profile being shown. Pickers change it in place before the server answers, and DelUser
     * replaces it with the main user.
     */
    private User mUser;
    /**
     * Device whose getUnit1 value is the default weight unit for the goal picker and the weight
     * unit saved with a new goal.
     */
    private Device mDevice;
    private TextView fragment_fitbit_tv;
    private TextView tv_user_ok;
    private TextView fragment_nickname_value;
    private TextView fragment_birthday_value;
    private TextView fragment_gender_value;
    private TextView fragment_height_value;
    private TextView fragment_goal_value;
    private View view3;
    private ToRefreshActivity toRefreshActivity;
    private RoundBgTextView roundBgTextView;
    private SetHeightPopupWindow_Body setHeightPopupWindow;
    private SetWeightPopupWindowNew_Body setWeightPopupWindow_body;
    private SetBirthPopupWindow_Body setBirthPopupWindow;
    private Context mContext;
    private TextView fragment_nickname_tv;
    private TextView fragment_birthday_tv;
    private TextView fragment_gender_tv;
    private TextView fragment_height_tv;
    private TextView fragment_goal_tv;
    private TextView fragment_hkit_tv;
    private int mycolor;
    private SetSexPopupWindow_Body setSexPopupWindow;
    /**
     * Account id and token, read once in initData and passed with every add, update and delete
     * request.
     */
    private long appid;
    private String token;
    /**
     * Handler message code sent by uploadOss after an avatar upload succeeds; uiHandlerMessage
     * answers it with updateUser.
     */
    private int REFREIMAGE = 1;
    private SubUserHttpUtils mSubUserHttpUtils;
    /**
     * Set when a third-party screen is opened while the user's subUserId is 0. addUser then copies
     * that authorization from user 0 to the newly created id.
     */
    private boolean ISopenGfit = false;
    private boolean ISopenFitBit = false;

    /**
     * Layout id read by the base fragment when it inflates the view.
     */
    public MeInfoFragment() {
        LayoutId = R.layout.fragment_eight_me_info;
    }

    /**
     * Must be called before the view is built, because findView only sets up tv_user_ok when the
     * flag is already true. The blank user holds empty strings rather than nulls because setData
     * and the pickers call isEmpty on these fields. Sex 1 makes the new member show as male until
     * changed.
     */
    public void setIscreat(boolean iscreat) {
        this.iscreat = iscreat;
        if (iscreat) {

            mUser = new User();
            mUser.setNickname("");
            mUser.setBirthday("");
            mUser.setSex(1);
            mUser.setHeight("");
            mUser.setHeightUnit("");
            mUser.setWeight("");
            mUser.setPhoto("");
            mUser.setWeightUnit("");
            mUser.setWieghtGoal("");
            mUser.setWeightGoalUnit("");
            mUser.setRelation("");
        }
    }

    @Override
    protected void findView(View view) {
        // Kept for the photo dialog and the upload callbacks, which run after the picker returns.
        mContext = getContext();
        roundBgTextView = view.findViewById(R.id.fragment_icon_iv);
        view3 = view.findViewById(R.id.view3);
        fragment_nickname_tv = view.findViewById(R.id.fragment_nickname_tv);
        fragment_birthday_tv = view.findViewById(R.id.fragment_birthday_tv);
        fragment_gender_tv = view.findViewById(R.id.fragment_gender_tv);
        fragment_height_tv = view.findViewById(R.id.fragment_height_tv);
        fragment_goal_tv = view.findViewById(R.id.fragment_goal_tv);
        fragment_fitbit_tv = view.findViewById(R.id.fragment_fitbit_tv);
        fragment_fitbit_tv.setOnClickListener(this);

        fragment_hkit_tv = view.findViewById(R.id.fragment_hkit_tv);
        fragment_hkit_tv.setOnClickListener(this);

        fragment_nickname_value = view.findViewById(R.id.fragment_nickname_value);
        fragment_birthday_value = view.findViewById(R.id.fragment_birthday_value);
        fragment_gender_value = view.findViewById(R.id.fragment_gender_value);
        fragment_height_value = view.findViewById(R.id.fragment_height_value);
        fragment_goal_value = view.findViewById(R.id.fragment_goal_value);
        fragment_fitbit_tv = view.findViewById(R.id.fragment_fitbit_tv);


        // The button starts disabled with the grey background. setData enables and tints it once
        // height, birthday and nickname are all filled in.
        if (iscreat) {
            tv_user_ok = view.findViewById(R.id.tv_user_ok);
            tv_user_ok.setVisibility(View.VISIBLE);
            tv_user_ok.setEnabled(false);
            tv_user_ok.setBackgroundResource(R.drawable.bg_btn_noselect);
            tv_user_ok.setOnClickListener(this);
        }
        // The theme index saved in SPEightbodyfat selects one entry of the theme_color array. That
        // colour tints icons, the divider, dialog buttons and the confirm button.
        mycolor = getResources().getIntArray(R.array.theme_color)[SPEightbodyfat.getInstance().getThemeColor()];

        chageIconColor(mycolor);
        setOnclicklistener();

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
    }

    /**
     * Stores the colour for later tinting in setData and showMoveName. It tints only the left
     * icons of the goal, Fitbit and health rows; the right arrows keep their own drawable.
     */
    private void chageIconColor(int mycolor) {
        this.mycolor = mycolor;
        view3.setBackgroundColor(mycolor);
        fragment_goal_tv.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_goal_ic, mycolor),
                null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);
        fragment_fitbit_tv.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(getActivity(), R.mipmap.bodyfat_scale_fitbit_ic, mycolor),
                null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);
        fragment_hkit_tv.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(
                getActivity(), R.mipmap.bodyfat_scale_health_kit_ic, mycolor),
                null, getActivity().getResources().getDrawable(R.drawable.arrow_next), null);
    }

    @Override
    protected void initData() {
        // If setIscreat(true) seeded a blank user, it is kept; otherwise the current sub-user is
        // loaded from the database by the id saved in SPEightbodyfat.
        appid = SP.getInstance().getAppUserId();
        token = SP.getInstance().getToken();
        mDevice = DBHelper.getInstance().findDevice(SPEightbodyfat.getInstance().getDeviceId());
        if (mUser == null) {

            mUser = DBHelper.getInstance().findUserId(SPEightbodyfat.getInstance().getCurrenSubUserId());
        }
        setData();
    }

    /**
     * Called from initData, from the network callbacks and from DelUser. It does nothing when no
     * user is loaded or the views have not been found yet.
     */
    public void setData() {

        if (mUser != null && fragment_nickname_value != null) {
            // A missing relation is replaced with the localized "other" string before anything is
            // drawn.
            if (mUser.getRelation() == null) {
                mUser.setRelation(getContext().getResources().getString(R.string.relationship_other));
            }
            //头像昵称
            String url = null;
            // The avatar is drawn from the photo, sex and an age derived from the birthday. If
            // deriving the age throws, the avatar is drawn again with age 18. A non-null result is
            // written back as the user's photo.
            try {
                url = AvatarUtils.showAvatarNoFlash(getContext(), roundBgTextView, 170,
                        mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
            } catch (Exception e) {
                e.printStackTrace();
                if (getContext() != null)
                    //获取AGE失败就设置为18
                    url = AvatarUtils.showAvatarNoFlash(getContext(), roundBgTextView, 170,
                            mUser.getPhoto(), mUser.getSex(), 18);
            }
            if (url != null) {
                mUser.setPhoto(url);
            }
            fragment_nickname_value.setText(mUser.getNickname());
            //生日
            if (mUser.getBirthday().isEmpty()) {
                fragment_birthday_value.setText(getResources().getString(R.string.eight_body_fat_scale_goal_no_setting_title));

            } else {
                fragment_birthday_value.setText(mUser.getBirthday());
            }
            //性别
            fragment_gender_value.setText((mUser.getSex() == 1) ? getResources().getString(R.string.male) :
                    (mUser.getSex() == 0) ? getResources().getString(R.string.female) :
                            getResources().getString(R.string.eight_body_fat_scale_goal_no_setting_title));
            //身高
            if (mUser.getHeight().isEmpty()) {
                fragment_height_value.setText(getResources().getString(R.string.eight_body_fat_scale_goal_no_setting_title));
            } else {
                fragment_height_value.setText(mUser.getHeight() + " " + UnitUtil.heightUnittoString(mUser.getHeightUnit()));
            }
            //目标
            String goal = (mUser.getWieghtGoal() != null && !mUser.getWieghtGoal().equals("0") && !mUser.getWieghtGoal().isEmpty()) &&
                    (mUser.getWeightGoalUnit() != null && !mUser.getWeightGoalUnit().isEmpty() && TextUtils.isDigitsOnly(mUser.getWeightGoalUnit())) ?
                    mUser.getWieghtGoal() + " " + UnitUtil.weightUnitToString(Integer.parseInt(mUser.getWeightGoalUnit())) :
                    getActivity().getResources().getString(R.string.eight_body_fat_scale_goal_no_setting_title);
            fragment_goal_value.setText(goal);

            // tv_user_ok is non-null only in create mode, so an existing user never reaches this
            // branch.
            if (!mUser.getHeight().isEmpty() && !mUser.getBirthday().isEmpty() && !mUser.getNickname().isEmpty() && tv_user_ok != null) {
                //按钮变色
                tv_user_ok.setEnabled(true);
                tv_user_ok.setBackground(ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), mycolor));
            }
        }
    }

    @Override
    protected void OnclickEvent(int view) {
        if (view == R.id.fragment_icon_iv) {
            showOpenPhotoDialog();

        } else if (view == R.id.fragment_nickname_tv) {
            showMoveName();

        } else if (view == R.id.fragment_gender_tv) {
            showSexSelect();
        } else if (view == R.id.fragment_height_tv) {
            showHeightSelect();
        } else if (view == R.id.fragment_birthday_tv) {
            initSelectDate();
        } else if (view == R.id.fragment_goal_tv) {
            if (mUser.getHeight() == null || mUser.getHeight().isEmpty()) {
                MyToast.makeText(getContext(), getString(R.string.eight_body_fat_scale_pls_input_base_info), Toast.LENGTH_SHORT);
                return;
            }
            showWeight();
        } else if (view == R.id.fragment_fitbit_tv) {
            openFitBit();

        } else if (view == R.id.fragment_hkit_tv) {
            initPermissionGooleFit();

        } else if (view == R.id.tv_user_ok) {
            addUser(mUser);

        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

        if (msg.what == REFREIMAGE) {
            updateUser(mUser);
        }
    }

    /**
     * Called when the app theme changes; it repaints the tinted icons with the new colour.
     */
    @Override
    public void chageTheme(int color) {
        chageIconColor(color);
    }

    /**
     * 昵称输入
     */
    private void showMoveName() {
        // The dialog opens prefilled with the current nickname. An empty entry is refused with a
        // toast and leaves the old nickname unchanged.
        MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.nickname), "")
                .setOk("", 0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), mycolor))
                .setContent(mUser.getNickname(), "", 1)
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {

                    @Override
                    public void tvCancelListener(View view) {
                    }

                    @Override
                    public void tvSucceedListener(View view, String name) {
                        if (!name.isEmpty()) {
                            mUser.setNickname(name);
                            updateUser(mUser);
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.nickname_not_input_tips), Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .show(getFragmentManager());
    }

    /**
     * 生日选择
     */
    private void initSelectDate() {
        // With no birthday, the picker opens on whatever year TimeUtils.getStartTime(18) returns,
        // joined with "-06-15".
        String defaultBirth = TimeUtils.getStartTime(18) + "-06-15";
        String birth;
        if (!mUser.getBirthday().isEmpty()) {
            birth = mUser.getBirthday();
        } else {
            //没有生日，默认18岁
            birth = defaultBirth;
        }
        // The birthday popup is built once and reused. Later opens only reload the date through
        // initData, and its listener always writes to the current mUser field.
        if (setBirthPopupWindow == null)
            setBirthPopupWindow = new SetBirthPopupWindow_Body(getActivity(), birth,
                    getActivity().getResources().getString(R.string.birthday_txt), ThemeUtils.getThemeColor(SPEightbodyfat.getInstance().getThemeColor()), new SetBirthPopupWindow_Body.OnBirthChangeListener() {
                        @Override
                        public void onBirthChanged(String selectYear) {
                            mUser.setBirthday(selectYear);
                            updateUser(mUser);
                        }
                    });
        else {
            setBirthPopupWindow.initData(birth);
        }
        showPopup(fragment_height_tv, setBirthPopupWindow, 17);
    }


    /**
     * 性别
     */
    private void showSexSelect() {
        // A new sex popup is built on every open so it starts from the user's current sex.
        setSexPopupWindow = new SetSexPopupWindow_Body(getActivity(), mUser.getSex(), new SetSexPopupWindow_Body.OnSexChangedListener() {
            @Override
            public void onSexListener(int sex) {
                mUser.setSex(sex);
                updateUser(mUser);
            }
        }, getActivity().getResources().getString(R.string.gender), ThemeUtils.getThemeColor(SPEightbodyfat.getInstance().getThemeColor()));
        showPopup(fragment_height_tv, setSexPopupWindow, 17);
    }


    /**
     * 身高
     */
    private void showHeightSelect() {
        // The popup opens at "170" in unit "0" when no height is stored. The unit string it
        // returns is turned into an integer code by UnitUtil.heightUnittoInt and stored as text.
        setHeightPopupWindow = new SetHeightPopupWindow_Body(getActivity(), new SetHeightPopupWindow_Body.OnChangeListener() {
            @Override
            public void onChanged(String height, String unitstr) {
                mUser.setHeight(height);
                mUser.setHeightUnit("" + UnitUtil.heightUnittoInt(unitstr));
                updateUser(mUser);
            }

            @Override
            public void onCancel() {

            }
        }, mUser.getHeight().isEmpty() ? "170" : mUser.getHeight(), mUser.getHeightUnit().isEmpty() ? "0" : mUser.getHeightUnit(), getActivity().getResources().getString(R.string.height), "",
                ThemeUtils.getThemeColor(SPEightbodyfat.getInstance().getThemeColor()));
        showPopup(fragment_height_tv, setHeightPopupWindow, 17);
    }

    /**
     * 体重
     */
    private void showWeight() {
        // A goal unit that is null, empty or contains a double quote is replaced by the device's
        // unit, so the Integer.parseInt below gets a numeric code.
        if (mUser.getWeightGoalUnit() == null || mUser.getWeightGoalUnit().contains("\"") || mUser.getWeightGoalUnit().isEmpty()) {
            mUser.setWeightGoalUnit("" + mDevice.getUnit1());
        }
        String standweight;

            // Default goal is "50" when the height is missing, "0" or "0.0". Otherwise it is the
            // standard weight in kg for the sex and height, converted into the goal unit.
            standweight = (mUser.getHeight() == null ||
                    mUser.getHeight().isEmpty() || mUser.getHeight().equals("0.0")||mUser.getHeight().equals("0")) ?
                    "50" : UnitUtil.KgtoOther(HealthyStatusUtil.getStandardsWeight_kg(mUser.getSex(),
                    mUser.getHeight(), mUser.getHeightUnit()), Integer.parseInt(mUser.getWeightGoalUnit()), 1);


        // The picker starts at the saved goal, or at the default goal when none is saved. That
        // value is turned into kg using the goal unit, falling back to 50 kg if the conversion
        // throws.
        String currentWeight = (mUser.getWieghtGoal() == null || mUser.getWieghtGoal().isEmpty()) ? standweight : mUser.getWieghtGoal();
        String WeightGoalUnit = mUser.getWeightGoalUnit() == null ? "0" : mUser.getWeightGoalUnit();
        int mUnit = mDevice.getUnit1();
        float currentWeightKg ;
        try {
            currentWeightKg = UnitUtil.getKg(currentWeight, Integer.valueOf(WeightGoalUnit));
        } catch (Exception e) {
            e.printStackTrace();
            currentWeightKg = 50;
        }
        // The start value and the 180 kg upper limit are both converted into the device unit,
        // because the popup works in that unit.
        float setWeightConvertValue = UnitUtil.KgtoOther_float(currentWeightKg, mUnit);
        float maxWeightValue = UnitUtil.KgtoOther_float(180, mUnit);



        // Weight status bands for the ruler, built from the current user and device unit with the
        // localized status names.
        List<ScheduleViewBean> weightSchedule = ScheduleViewBeanUtil.getInstance().getweight(getContext(),
                new ArrayList<>(), null, mUser, mUnit,
                getContext().getResources().getStringArray(R.array.eight_weight_status));
        setWeightPopupWindow_body = new SetWeightPopupWindowNew_Body(getContext(),
                currentWeight, mUnit, currentWeightKg,
                getContext().getResources().getString(R.string.eight_body_fat_scale_set_goal),
                ThemeUtils.getThemeColor(SPEightbodyfat.getInstance().getThemeColor()),
                UnitUtil.weightUnitToString(mUnit), maxWeightValue,
                setWeightConvertValue, weightSchedule,
                new SetWeightPopupWindowNew_Body.OnChangeListener() {
                    @Override
                    public void onChanged(String weight, String weightgoal_unit) {
                        mUser.setWieghtGoal("" + weight);
                        mUser.setWeightUnit("" + mDevice.getUnit1());
                        mUser.setWeightGoalUnit(weightgoal_unit.equals("") ? "0" : "" + weightgoal_unit);
                        updateUser(mUser);
                    }
                });
        showPopup(fragment_height_tv, setWeightPopupWindow_body, Gravity.BOTTOM);
    }

    /**
     * Callers pass mUser itself, so user_new is already the edited object. In create mode the
     * member exists only in memory until addUser, so the method just redraws.
     */
    private void updateUser(User user_new) {
        if (iscreat) {

            dismissLoading();
            setData();

        } else {
            showLoading();
            if (mSubUserHttpUtils == null) {
                mSubUserHttpUtils = new SubUserHttpUtils();
            }
            // The update request carries nickname, photo, sex, birthday, height, weight and their
            // units. The weight goal and its unit are not passed here.
            mSubUserHttpUtils.postUpdateSubUser(Long.valueOf(appid), token, Long.valueOf(mUser.getSubUserId()),
                    mUser.getNickname(), mUser.getPhoto(), mUser.getSex(), mUser.getBirthday(),
                    mUser.getHeight(), mUser.getWeight(), mUser.getHeightUnit(), mUser.getWeightUnit(),
                    new SubUserHttpUtils.OnUpdateSubUserListener() {
                        @Override
                        public void onSuccess(UpdateSubUserBean updateSubUserBean) {
                            // On code 200 the user is saved locally and redrawn.
                            // REFRESH_FAMILY_LIST is broadcast so screens listening for it reload
                            // their member lists. Other codes go to HttpCodeIm, and the in-memory
                            // edit stays as it is.
                            if (updateSubUserBean.getCode() == 200) {
                                mUser = user_new;
                                DBHelper.getInstance().updateUser(user_new);
                                setData();
                                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
                            } else {
                                HttpCodeIm.getInstance().onCode(updateSubUserBean.getCode());
                            }
                            dismissLoading();
                        }

                        @Override
                        public void onFailed() {
                            // When the request fails, the edited user is still written to the
                            // local database and redrawn.
                            DBHelper.getInstance().updateUser(user_new);
                            setData();
                            dismissLoading();
                        }
                    });
        }
    }

    /**
     * Sends every profile field, including relation and weight goal, to create the member. A null
     * user returns before any loading dialog appears.
     */
    private void addUser(User user) {

        if (user == null) return;

        showLoading();
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        mSubUserHttpUtils.postAddSubUser(appid, token, user.getNickname(),
                user.getPhoto(), user.getSex(), user.getBirthday(), user.getHeight(), user.getWeight(), user.getHeightUnit(),
                user.getWeightUnit(), user.getRelation(), user.getWieghtGoal(), user.getWeightGoalUnit(),
                new SubUserHttpUtils.OnAddSubUserListener() {
                    @Override
                    public void onSuccess(SubUserDataBean subUserDataBean) {
                        if (subUserDataBean.getCode() != 200) {
                            HttpCodeIm.getInstance().onCode(subUserDataBean.getCode());
                            dismissLoading();
                            return;
                        }
                        // The server's copy is written into mUser by httpUsertoUser, saved, and
                        // made the current sub-user.
                        DBHelper.getInstance().addUser(httpUsertoUser(subUserDataBean.getData()));
                        SPEightbodyfat.getInstance().saveCurrenSubUserId(subUserDataBean.getData().getSubUserId());

                        //使用默认用户时，复制0用户odAPP数据授权
                        if (ISopenFitBit) {
                            SPThird.getInstance().saveIsOpenFitBit(subUserDataBean.getData().getSubUserId(), SPEightbodyfat.getInstance().getDeviceId(), SPThird.getInstance().IsOpenFitBit(0, SPEightbodyfat.getInstance().getDeviceId()));
                        }
                        if (ISopenGfit) {
                            SPThird.getInstance().saveIsOpenHealthkit(subUserDataBean.getData().getSubUserId(), SPEightbodyfat.getInstance().getDeviceId(), SPThird.getInstance().IsOpenHealthkit(0, SPEightbodyfat.getInstance().getDeviceId()));
                        }
                        SPThird.getInstance().clearZeroUserData(SPEightbodyfat.getInstance().getDeviceId());
                        dismissLoading();
                        // Closing the hosting activity ends creation. The loading dialog is
                        // dismissed first.
                        getActivity().finish();
                    }

                    @Override
                    public void onFailed() {

                        dismissLoading();

                    }
                });
    }

    /**
     * Copies the server fields into mUser and returns mUser itself, not a new object. A null input
     * returns mUser unchanged.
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
            mUser.setWeightGoalUnit(httpUser.getWeightGoalUnit());
            mUser.setWieghtGoal(httpUser.getWeightGoal());
        }
        return mUser;
    }

    /**
     * Deletes the shown member on the server. On code 200 it removes the member locally, switches
     * to the main user and saves that user's id as current. It then redraws and tells the host
     * through refreshfromFragment with code 8.
     */
    public void DelUser() {
        showLoading();
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        mSubUserHttpUtils.postDeleteSubUser(appid, token, mUser.getSubUserId(),
                new SubUserHttpUtils.OnDeleteSubUserListener() {
                    @Override
                    public void onSuccess(DeleteSubUserBean deleteSubUserBean) {
                        if (deleteSubUserBean.getCode() != 200) {
                            HttpCodeIm.getInstance().onCode(deleteSubUserBean.getCode());
                            dismissLoading();
                            return;
                        }
                        DBHelper.getInstance().deleteUser(mUser);
                        mUser = DBHelper.getInstance().findUserMain();
                        SPEightbodyfat.getInstance().saveCurrenSubUserId(mUser.getSubUserId());
                        setData();
                        if (toRefreshActivity != null) {
                            toRefreshActivity.refreshfromFragment(8, MeInfoFragment.this, mUser);
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onFailed() {
                        dismissLoading();
                    }
                });
    }

    @Override
    public void setToRefreshActivity(ToRefreshActivity toRefreshActivity) {
        this.toRefreshActivity = toRefreshActivity;
    }

    /**
     * Google Fit is opened straight away when the activity-recognition permission is already
     * granted. Otherwise it opens only after the permission helper reports the permission as
     * granted.
     */
    private void initPermissionGooleFit() {//检查是否获得了权限  GoogleFit步数权限
        if (!CheckActivityRecognitionPermissionUtils.checkPermissionIsOk(getContext())) {

            CheckActivityRecognitionPermissionUtils mPermissions = new CheckActivityRecognitionPermissionUtils(this);
            mPermissions.checkPermissions(new CheckActivityRecognitionPermissionUtils.OnCheckPermissionListener() {
                @Override
                public void onHasPermissionListener(String[] permission) {
                    openGoogleFit();
                }
            });
        } else {
            //界面 显示授权界面 和授权成功后逻辑
            openGoogleFit();
        }
    }

    /**
     * A subUserId of 0 marks ISopenGfit so that a later addUser copies this authorization. The
     * extras pass the current authorized state for this member and device, plus the texts the
     * screen shows.
     */
    public void openGoogleFit() {
        Intent intent = new Intent(getContext(), HealthKitActivity.class);
        if (mUser.getSubUserId() == 0) {
            ISopenGfit = true;
        }
        intent.putExtra("openhe_googlefit", SPThird.getInstance().IsOpenHealthkit(mUser.getSubUserId(), SPEightbodyfat.getInstance().getDeviceId()));
        intent.putExtra("error_tip", getString(R.string.eight_body_fat_scale_logingooglefail));
        intent.putExtra("describe", getString(R.string.eight_body_fat_scale_healthfit_tip));
        intent.putExtra("deviceid", SPEightbodyfat.getInstance().getDeviceId());
        intent.putExtra("subiD", mUser.getSubUserId());
        startActivity(intent);
    }

    /**
     * 打开FitBit
     */
    private void openFitBit() {
        // Same as openGoogleFit, but it sets ISopenFitBit and opens the Fitbit screen; no error
        // text is passed.
        Intent intent = new Intent(getContext(), FitbitActivity.class);
        if (mUser.getSubUserId() == 0) {
            ISopenFitBit = true;
        }
        intent.putExtra("openhe_FITBIT", SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(), SPEightbodyfat.getInstance().getDeviceId()));
        intent.putExtra("describe", getString(R.string.eight_body_fat_scale_fitbit_tip));
        intent.putExtra("deviceid", SPEightbodyfat.getInstance().getDeviceId());
        intent.putExtra("subiD", mUser.getSubUserId());
        startActivity(intent);
    }


    /**
     * Photo dialog, built on first use and reused; and the upload helper, created on the first
     * upload.
     */
    private OpenPhotoDialog mOpenPhotoDialog;
    private OssUploadFilesUtils mOssUploadHttpUtils;

    /**
     * 打开相册，拍照
     */
    private void showOpenPhotoDialog() {
        // The gallery and camera paths both crop the picture, turn the returned Uri into a file
        // path and hand it to uploadOss.
        if (mOpenPhotoDialog == null) {
            mOpenPhotoDialog = new OpenPhotoDialog(mContext, new OpenPhotoDialog.DialogListener() {
                @Override
                public void onCancelListener(View view) {
                    mOpenPhotoDialog.dismiss();
                }

                @Override
                public void onOpenPhotoListener(View view) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.with(MeInfoFragment.this)
                            .gallery()
                            .crop()
                            .setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri uri) {
                                    String filePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                    uploadOss(filePath);
                                }
                            })
                            .select();
                }

                @Override
                public void onOpenCameraListener(View view) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.with(MeInfoFragment.this)
                            .camera()
                            .crop()
                            .setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri uri) {
                                    String filePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                    uploadOss(filePath);
                                }
                            })
                            .select();
                }
            });
        }
        mOpenPhotoDialog.show();


    }

    /**
     * 上传oss服务器
     *
     * @param filePath 本地图片路径
     */
    private void uploadOss(String filePath) {
        if (mOssUploadHttpUtils == null) {
            mOssUploadHttpUtils = new OssUploadFilesUtils();
        }
        // The remote name is generated before the path check. On success, this name, not the local
        // path, becomes the user's photo, and REFREIMAGE then pushes it through updateUser.
        String photo = mOssUploadHttpUtils.newImagePath();
        // An empty path from the picker stops here without uploading.
        if (TextUtils.isEmpty(filePath)) {
            dismissLoading();
            return;
        }
        mOssUploadHttpUtils.upAvatarOss(mContext, photo, filePath, new OssUploadFilesUtils.OnOssListener() {
            @Override
            public void onSuccess(PutObjectRequest request) {
                dismissLoading();
                mUser.setPhoto(photo);
                mHandler.sendEmptyMessage(REFREIMAGE);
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

            @Override
            public void onUploading(long currentSize, long totalSize) {

            }
        });
    }

}
