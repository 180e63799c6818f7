/*
 * Shows and edits the profile of one family member of a body-fat scale account, or builds a new
 * member before it exists on the server. The user record is held in mUser; each picker, dialog or
 * photo upload changes it and then calls updateUser, which either only redraws the screen (create
 * mode) or posts the fields to the sub-user web service and, on success, writes them to the local
 * database. setData is the single place that copies mUser into the views, so every path ends by
 * calling it. In create mode the confirm button sends the finished record with addUser, and the
 * options menu offers deletion only for existing members that are not the main user.
 */
package com.solretro.moduleweightheightscale.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.solretro.modulepermission.permission.CheckActivityRecognitionPermissionUtils;
import com.solretro.moduleview.ThemeUtils;
import com.solretro.moduleweightheightscale.R;
import com.solretro.moduleweightheightscale.Util.HBFSConfig;
import com.solretro.moduleweightheightscale.Util.SPHBFS;
import com.solretro.moduleweightheightscale.Util.UnitUtil;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.DeleteSubUserBean;
import com.normevik.httplib.app.bean.HttpUser;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.oss.OssUploadFilesUtils;
import com.normevik.modulebase.bodyfatView.SetBirthPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetHeightPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetSexPopupWindow_Body;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.activity.FitbitActivity;
import com.normevik.modulethird.activity.HealthKitActivity;
import com.normevik.modulethird.utils.SPThird;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    private SetHeightPopupWindow_Body setHeightPopupWindow;
    private SetBirthPopupWindow_Body setBirthPopupWindow;
    private SetSexPopupWindow_Body setSexPopupWindow;
    /**
     * The record being shown and edited; every picker writes straight into this object, and
     * httpUsertoUser and DelUser replace or refill it.
     */
    private User mUser;
    private RoundBgTextView roundBgTextView;
    private TextView fragment_nickname_tv;
    private TextView fragment_birthday_tv;
    private TextView fragment_gender_tv;
    private TextView fragment_height_tv;
    private TextView fragment_fitbit_tv;
    private TextView fragment_hkit_tv;
    private TextView fragment_nickname_value;
    private TextView fragment_birthday_value;
    private TextView fragment_gender_value;
    private TextView fragment_height_value;
    private TextView fragment_goal_value;
    private TextView fragment_goal_tv;
    private View view3;
    private Context mContext;
    private SubUserHttpUtils mSubUserHttpUtils;
    private TextView tv_user_ok;
    /**
     * True when the activity was started with the HBFSConfig.CREATEUSER extra; it switches
     * updateUser to local-only edits, shows the confirm button and suppresses the delete menu.
     */
    private boolean isCreate;
    /**
     * Account id and token are read once in initData and sent with every sub-user request.
     */
    private long appid;
    private String token;
    /**
     * Set when Google Fit or Fitbit is opened for a member whose sub-user id is still 0, so that
     * addUser can move the setting stored under id 0 to the id the server assigns.
     */
    private boolean ISopenGfit = false;
    private boolean ISopenFitBit = false;
    private OssUploadFilesUtils mOssUploadHttpUtils;
    private OpenPhotoDialog mOpenPhotoDialog;
    /**
     * Message code that uploadOss sends through mHandler after a successful avatar upload;
     * uiHandlerMessage answers it by pushing the new photo.
     */
    private int REFREIMAGE = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.hbfs_activity_user_info;
    }

    @Override
    protected void initView() {
        // Kept for the dialogs and the photo and upload helpers that need a Context from inside
        // anonymous listeners.
        mContext = this;
        isCreate = getIntent().getBooleanExtra(HBFSConfig.CREATEUSER, false);
        roundBgTextView = findViewById(R.id.fragment_icon_iv);
        view3 = findViewById(R.id.view3);
        fragment_nickname_tv = findViewById(R.id.fragment_nickname_tv);
        fragment_birthday_tv = findViewById(R.id.fragment_birthday_tv);
        fragment_gender_tv = findViewById(R.id.fragment_gender_tv);
        fragment_height_tv = findViewById(R.id.fragment_height_tv);
        fragment_fitbit_tv = findViewById(R.id.fragment_fitbit_tv);
        fragment_fitbit_tv.setOnClickListener(this);
        fragment_hkit_tv = findViewById(R.id.fragment_hkit_tv);
        fragment_hkit_tv.setOnClickListener(this);
        fragment_nickname_value = findViewById(R.id.fragment_nickname_value);
        fragment_birthday_value = findViewById(R.id.fragment_birthday_value);
        fragment_gender_value = findViewById(R.id.fragment_gender_value);
        fragment_height_value = findViewById(R.id.fragment_height_value);
        fragment_fitbit_tv = findViewById(R.id.fragment_fitbit_tv);

        // Only the create flow uses the confirm button; it starts disabled with the non-selected
        // background until setData finds nickname, birthday and height filled in.
        if (isCreate) {
            tv_user_ok = findViewById(R.id.tv_user_ok);
            tv_user_ok.setVisibility(View.VISIBLE);
            tv_user_ok.setEnabled(false);
            tv_user_ok.setBackgroundResource(R.drawable.hbfs_bg_btn_noselect);
            tv_user_ok.setOnClickListener(this);

            // A new member has no photo yet, so the avatar view is switched to image mode and
            // shows the default avatar drawable.
            roundBgTextView.setImg(true);
            roundBgTextView.getImageView().setImageResource(R.drawable.avatar);
        }

        view3.setBackgroundColor(Theme_color);
        fragment_fitbit_tv.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.height_body_fat_scale_fitbit_ic, Theme_color), null, getResources().getDrawable(R.drawable.arrow_next), null);
        fragment_hkit_tv.setCompoundDrawablesWithIntrinsicBounds(ChangeIconColorUtil.getTintDrawable(this, R.mipmap.height_body_fat_scale_google_fit_ic, Theme_color), null, getResources().getDrawable(R.drawable.arrow_next), null);

        roundBgTextView.setOnClickListener(this);
        fragment_nickname_tv.setOnClickListener(this);
        fragment_birthday_tv.setOnClickListener(this);
        fragment_gender_tv.setOnClickListener(this);
        fragment_height_tv.setOnClickListener(this);

        // The Google Fit row is shown only when SPThird says it should be; the Fitbit row is
        // always visible.
        if (SPThird.getInstance().isShowGoogleFit()) {
            fragment_hkit_tv.setVisibility(View.VISIBLE);
        } else {
            fragment_hkit_tv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        // These values are captured before any request can be sent, because every SubUserHttpUtils
        // call below takes them as arguments.
        appid = SP.getInstance().getAppUserId();
        token = SP.getInstance().getToken();
        tb_public_title.setNavigationIcon(R.drawable.back_white);

        // A new member starts as a blank record whose string fields are all empty rather than
        // null, so the isEmpty checks in setData, the pickers and the confirm-button test can run
        // on it.
        if (isCreate) {
            mUser = new User();
            mUser = new User();
            mUser.setNickname("");
            mUser.setBirthday("");
            // Sex 1 is the value setData shows as male, so new members start as male.
            mUser.setSex(1);
            mUser.setHeight("");
            mUser.setHeightUnit("");
            mUser.setWeight("");
            mUser.setPhoto("");
            mUser.setWeightUnit("");
            mUser.setWieghtGoal("");
            mUser.setWeightGoalUnit("");
            mUser.setRelation("");
        } else {
            // An existing member is loaded from the local database by the sub-user id currently
            // selected in SPHBFS.
            mUser = DBHelper.getInstance().findUserId(SPHBFS.getInstance().getUserId());
        }

        setData();
    }

    @Override
    protected void onClickRight() {
        // The main user (userFlag 1) can never be deleted, matching onCreateOptionsMenu, which
        // shows no delete icon for that user.
        if (mUser != null) {
            if (mUser.getUserFlag() == 1) {
                return;
            }
            showDelDialog();
        }
    }

    /**
     * Asks for confirmation before deleting; the first button carries the cancel text in the theme
     * colour and does nothing, while the second carries the ok text in warning red and reports
     * through onCancelListener.
     */
    private void showDelDialog() {
        HintDataDialogFragment.newInstance().setTitle(getString(R.string.deleter_family_member_tips_txt), 0)
                .setContent(getString(R.string.deleter_family_member_tips), true, 0)
                .setOk(getResources().getString(R.string.cancel_bt), 0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color))
                .setCancel(getResources().getString(R.string.ok_bt), getResources().getColor(R.color.publicWarningRed))
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {

                    }

                    @Override
                    public void onCancelListener(View view) {
                        // Reached through the button labelled ok, so this callback, not
                        // onSucceedListener, performs the deletion.
                        DelUser();
                    }
                }).show(getSupportFragmentManager());
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Only the avatar-upload message is handled; other codes are ignored here.
        if (msg.what == REFREIMAGE) {
            updateUser(mUser);
        }
    }

    @Override
    public void onClick(View v) {
        // Each row opens its own picker or dialog; all of them end in updateUser except the Fitbit
        // and Google Fit rows, which open separate screens.
        if (v.getId() == R.id.fragment_icon_iv) {
            showOpenPhotoDialog();
        } else if (v.getId() == R.id.fragment_nickname_tv) {
            showMoveName();
        } else if (v.getId() == R.id.fragment_gender_tv) {
            showSexSelect();
        } else if (v.getId() == R.id.fragment_height_tv) {
            showHeightSelect();
        } else if (v.getId() == R.id.fragment_birthday_tv) {
            initSelectDate();
        } else if (v.getId() == R.id.fragment_fitbit_tv) {
            openFitBit();
        }
        // A second, separate chain, so a click is tested against both groups of ids; the confirm
        // button only exists in create mode and sends the completed record to the server.
        if (v.getId() == R.id.fragment_hkit_tv) {
            initPermissionGooleFit();
        } else if (v.getId() == R.id.tv_user_ok) {
            addUser(mUser);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without a loaded user no menu is added, so the delete icon cannot appear while mUser is
        // null.
        if (mUser == null) {
            return super.onCreateOptionsMenu(menu);
        }
        // The delete icon appears only when editing an existing member who is not the main user;
        // item is kept so DelUser can hide it after a deletion.
        if (!isCreate) {
            if (mUser.getUserFlag() != 1) {
                getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
                this.item = menu.findItem(R.id.img_public_right);
                if (this.item != null) {
                    item.setIcon(R.drawable.delete_family_bt);
                    item.setVisible(true);
                }
                return true;
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * In create mode nothing is sent, because the member has no server id yet; the edits stay in
     * mUser until addUser posts them all.
     */
    private void updateUser(final User userDataBean) {
        if (isCreate) {
            dismissLoading();
            setData();
            return;
        }
        showLoading();
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        // The request is built from mUser's fields, not from the parameter; every caller passes
        // mUser, so both hold the same data.
        mSubUserHttpUtils.postUpdateSubUser(appid, token, mUser.getSubUserId(), mUser.getNickname(), mUser.getPhoto(), mUser.getSex(), mUser.getBirthday(),
                mUser.getHeight(), mUser.getWeight(), mUser.getHeightUnit(), mUser.getWeightUnit(), new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean bean) {
                        // Only code 200 counts as success; any other code is passed to HttpCodeIm
                        // and the local record is left as it was.
                        if (bean.getCode() == 200) {
                            mUser = userDataBean;
                            DBHelper.getInstance().updateUser(userDataBean);
                            setData();
                            // Tells listening screens that the family member list changed so they
                            // can reload it.
                            LocalBroadcastManager.getInstance(UserInfoActivity.this).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
                        } else {
                            HttpCodeIm.getInstance().onCode(bean.getCode());
                        }
                        dismissLoading();
                    }

                    @Override
                    public void onFailed() {
                        // When the request cannot be completed, the edit is still written to the
                        // local database and shown on screen.
                        DBHelper.getInstance().updateUser(userDataBean);
                        setData();
                        dismissLoading();
                    }
                });
    }

    /**
     * Posts every field of the new member, including relation and weight goal, which updateUser
     * does not send.
     */
    private void addUser(User userDataBean) {
        if (userDataBean == null) {
            return;
        }
        showLoading();
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        mSubUserHttpUtils.postAddSubUser(appid, token, userDataBean.getNickname(), userDataBean.getPhoto(), userDataBean.getSex(), userDataBean.getBirthday(),
                userDataBean.getHeight(), userDataBean.getWeight(), userDataBean.getHeightUnit(), userDataBean.getWeightUnit(), userDataBean.getRelation(),
                userDataBean.getWieghtGoal(), userDataBean.getWeightGoalUnit(), new SubUserHttpUtils.OnAddSubUserListener() {
                    @Override
                    public void onSuccess(SubUserDataBean bean) {
                        // A non-200 reply is handed to HttpCodeIm and the screen stays open so the
                        // user can try again.
                        if (bean.getCode() != 200) {
                            HttpCodeIm.getInstance().onCode(bean.getCode());
                            dismissLoading();
                            return;
                        }
                        // httpUsertoUser fills mUser from the server reply, so the database row
                        // and mUser both carry the id the server assigned.
                        DBHelper.getInstance().addUser(httpUsertoUser(bean.getData()));
                        // Reads mUser after httpUsertoUser has refilled it, so the newly created
                        // member becomes the selected user.
                        SPHBFS.getInstance().setUser(mUser.getSubUserId());
                        // Fitbit or Google Fit may have been turned on while the member still had
                        // id 0; the stored flag is read under id 0 and saved again under the new
                        // sub-user id for the same device.
                        if (ISopenFitBit) {
                            SPThird.getInstance().saveIsOpenFitBit(bean.getData().getSubUserId(), SPHBFS.getInstance().getDeviceId(), SPThird.getInstance().IsOpenFitBit(0, SPHBFS.getInstance().getDeviceId()));
                        }
                        if (ISopenGfit) {
                            SPThird.getInstance().saveIsOpenHealthkit(bean.getData().getSubUserId(), SPHBFS.getInstance().getDeviceId(), SPThird.getInstance().IsOpenHealthkit(0, SPHBFS.getInstance().getDeviceId()));
                        }
                        // Afterwards the settings kept under id 0 for this device are cleared, so
                        // the next new member does not inherit them.
                        SPThird.getInstance().clearZeroUserData(SPHBFS.getInstance().getDeviceId());
                        dismissLoading();
                        finish();
                    }

                    @Override
                    public void onFailed() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Copies the server's fields into mUser itself and returns that same object; if the reply
     * holds no user, mUser is returned unchanged.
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
     * Deletes the shown member on the server and, on code 200, from the local database as well.
     */
    public void DelUser() {
        showLoading();
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        mSubUserHttpUtils.postDeleteSubUser(appid, token, mUser.getSubUserId(), new SubUserHttpUtils.OnDeleteSubUserListener() {
            @Override
            public void onSuccess(DeleteSubUserBean bean) {
                if (bean.getCode() != 200) {
                    HttpCodeIm.getInstance().onCode(bean.getCode());
                    dismissLoading();
                    return;
                }
                DBHelper.getInstance().deleteUser(mUser);
                // After deletion the screen switches to the main user from the database and saves
                // that user's id as the selected user.
                mUser = DBHelper.getInstance().findUserMain();
                SPHBFS.getInstance().setUser(mUser.getSubUserId());
                setData();
                // The main user cannot be deleted, so the delete icon is hidden for the record
                // that is now shown.
                if (item != null)
                    item.setVisible(false);
                dismissLoading();
            }

            @Override
            public void onFailed() {
                dismissLoading();
            }
        });
    }

    /**
     * Opens a text dialog prefilled with the current nickname; the ok button is tinted with the
     * theme colour.
     */
    private void showMoveName() {
        MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.nickname), "")
                .setOk("", 0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color))
                .setContent(mUser.getNickname(), "", 1)
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvSucceedListener(View view, String StringEditView) {
                        // An empty nickname is refused with a toast, so mUser never gets an empty
                        // name from this dialog.
                        if (!StringEditView.isEmpty()) {
                            mUser.setNickname(StringEditView);
                            updateUser(mUser);
                        } else {
                            Toast.makeText(UserInfoActivity.this, getResources().getString(R.string.nickname_not_input_tips), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void tvCancelListener(View view) {

                    }
                }).show(getSupportFragmentManager());
    }

    /**
     * Opens the birthday picker at the stored birthday, or, when none is set, at a June 15 date
     * whose year comes from TimeUtils.getStartTime(18).
     */
    private void initSelectDate() {
        String times = TimeUtils.getStartTime(18) + "-06-15";
        if (!mUser.getBirthday().isEmpty()) {
            times = mUser.getBirthday();
        }
        // The birthday popup is built once and reused; later calls only reset its date with
        // initData.
        if (setBirthPopupWindow == null) {
            setBirthPopupWindow = new SetBirthPopupWindow_Body(this, times, getResources().getString(R.string.birthday), ThemeUtils.getThemeColor(SPHBFS.getInstance().getThemeColor()), new SetBirthPopupWindow_Body.OnBirthChangeListener() {
                @Override
                public void onBirthChanged(String birthday) {
                    mUser.setBirthday(birthday);
                    updateUser(mUser);
                }
            });
        } else {
            setBirthPopupWindow.initData(times);
        }
        // Like the sex and height pickers, it is anchored to the height row and centred through
        // showPopup.
        showPopup(fragment_height_tv, setBirthPopupWindow, Gravity.CENTER);

    }

    /**
     * A new sex popup is built on every call, prefilled with the current sex value.
     */
    private void showSexSelect() {
        setSexPopupWindow = new SetSexPopupWindow_Body(this, mUser.getSex(), new SetSexPopupWindow_Body.OnSexChangedListener() {
            @Override
            public void onSexListener(int sex) {
                mUser.setSex(sex);
                updateUser(mUser);
            }
        }, getResources().getString(R.string.gender), ThemeUtils.getThemeColor(SPHBFS.getInstance().getThemeColor()));

        showPopup(fragment_height_tv, setSexPopupWindow, Gravity.CENTER);
    }

    private void showHeightSelect() {
        // Defaults when no height is stored are "170" and unit "0"; the popup gets both as
        // strings.
        String oldheight = "170";
        if (!mUser.getHeight().isEmpty()) {
            oldheight = mUser.getHeight();
        }
        String UnitH = "0";
        if (!mUser.getHeightUnit().isEmpty()) {
            UnitH = mUser.getHeightUnit();
        }
        setHeightPopupWindow = new SetHeightPopupWindow_Body(this, new SetHeightPopupWindow_Body.OnChangeListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onChanged(String height, String unit) {
                mUser.setHeight(height);
                // The popup returns the unit as text; UnitUtil turns it into a number, which is
                // stored as a string, the same form setData later passes back to
                // heightUnittoString.
                mUser.setHeightUnit(UnitUtil.heightUnittoInt(unit) + "");
                updateUser(mUser);
            }

        }, oldheight, UnitH, getResources().getString(R.string.height), "", ThemeUtils.getThemeColor(SPHBFS.getInstance().getThemeColor()));

        showPopup(fragment_height_tv, setHeightPopupWindow, Gravity.CENTER);
    }

    /**
     * Dims the activity window while a popup is open and restores it when the popup closes,
     * whatever closed it.
     */
    public void showPopup(View parent, PopupWindow popWindow, int gravity) {
        // 按传入的gravity位置显示，并水平居中
        isShowPop(true);
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        // The caller's gravity is combined with horizontal centring, and no offset is applied.
        popWindow.showAtLocation(parent, gravity | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * True sets the window alpha to 0.6 as a dim backdrop; false sets it back to 1.
     */
    private void isShowPop(boolean isbackground) {
        if (isbackground) {
            WindowManager.LayoutParams params = this.getWindow()
                    .getAttributes();
            params.alpha = 0.6f;
            this.getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = this.getWindow()
                    .getAttributes();
            params.alpha = 1f;
            this.getWindow().setAttributes(params);
        }
    }

    /**
     * Does nothing before a user is loaded or before the views are found, so calls from callbacks
     * that arrive at those times are harmless.
     */
    public void setData() {
        if (mUser == null)
            return;
        if (fragment_nickname_value == null)
            return;

        // A missing relation is set to the localised "other" text, which addUser later sends as
        // part of the record.
        if (mUser.getRelation() == null) {
            mUser.setRelation(getResources().getString(R.string.relationship_other));
        }
        String netImagePath = null;
        try {
            // The age passed in picks the avatar image; when a photo exists but no birthday, a
            // fixed date stands in for the birthday so that getAge is not handed an empty string.
            netImagePath = AvatarUtils.showAvatarNoFlash(this, roundBgTextView, 170, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(!mUser.getPhoto().equals("") && mUser.getBirthday().equals("") ? "2003-01-01" : mUser.getBirthday()));
        } catch (Exception e) {
            netImagePath = null;
        }
        // A path returned by AvatarUtils replaces the stored photo; when it returns null or
        // throws, the existing photo is kept.
        if (netImagePath != null) {
            mUser.setPhoto(netImagePath);
        }
        fragment_nickname_value.setText(mUser.getNickname());
        if (mUser.getBirthday().isEmpty()) {
            fragment_birthday_value.setText(getResources().getString(R.string.personal_information_not_fill_tips));
        } else {
            fragment_birthday_value.setText(mUser.getBirthday());
        }
        fragment_gender_value.setText(mUser.getSex() == 1 ? getResources().getString(R.string.male) : getResources().getString(R.string.female));
        // A null, empty or "0.0" height counts as not filled in and shows the prompt text.
        if (mUser.getHeight() == null || mUser.getHeight().isEmpty() || mUser.getHeight().equals("0.0")) {
            fragment_height_value.setText(getResources().getString(R.string.personal_information_not_fill_tips));
        } else
            fragment_height_value.setText(mUser.getHeight() + " " + UnitUtil.heightUnittoString(mUser.getHeightUnit()));

        // The confirm button is enabled only once height, birthday and nickname are all non-empty;
        // sex always has a value, so it is not checked.
        if (isCreate) {
            if (!mUser.getHeight().isEmpty() && !mUser.getBirthday().isEmpty() && !mUser.getNickname().isEmpty()) {
                if (tv_user_ok != null) {
                    tv_user_ok.setEnabled(true);
                    tv_user_ok.setBackground(ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color));
                }
            }
        }

    }

    /**
     * Opens Google Fit straight away when the activity-recognition permission is already granted;
     * otherwise it asks first and opens Google Fit from the permission callback.
     */
    private void initPermissionGooleFit() {
        if (!CheckActivityRecognitionPermissionUtils.checkPermissionIsOk(this)) {
            new CheckActivityRecognitionPermissionUtils(this).checkPermissions(result -> openGoogleFit());
        }else {
            openGoogleFit();
        }
    }

    public void openGoogleFit() {
        Intent intent = new Intent(this, HealthKitActivity.class);
        // Id 0 means a member not yet created on the server; the flag tells addUser to carry this
        // setting over once the real id exists.
        if (mUser.getSubUserId() == 0) {
            ISopenGfit = true;
        }
        // The current on or off state, device id and sub-user id are passed so the next screen
        // reads and saves the setting for this member on this device.
        intent.putExtra("openhe_googlefit", SPThird.getInstance().IsOpenHealthkit(mUser.getSubUserId(), SPHBFS.getInstance().getDeviceId()));
        intent.putExtra("error_tip", getString(R.string.hbfs_logingooglefail));
        intent.putExtra("describe", getString(R.string.hbfs_healthfit_tip));
        intent.putExtra("deviceid", SPHBFS.getInstance().getDeviceId()); //deviceId
        intent.putExtra("subiD", mUser.getSubUserId()); //subUserID
        startActivity(intent);
    }

    private void openFitBit() {
        Intent intent1 = new Intent(this, FitbitActivity.class);
        // Same id 0 rule as openGoogleFit, recorded in ISopenFitBit for addUser.
        if (mUser.getSubUserId() == 0) {
            ISopenFitBit = true;
        }
        intent1.putExtra("openhe_FITBIT", SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(), SPHBFS.getInstance().getDeviceId()));
        intent1.putExtra("describe", getString(R.string.hbfs_fitbit_tip));
        intent1.putExtra("deviceid", SPHBFS.getInstance().getDeviceId()); //deviceId
        intent1.putExtra("subiD", mUser.getSubUserId()); //subUserID
        startActivity(intent1);
    }

    /**
     * The photo dialog is built once; gallery and camera both crop the picture and then hand the
     * file path to uploadOss.
     */
    private void showOpenPhotoDialog() {
        if (mOpenPhotoDialog == null) {
            mOpenPhotoDialog = new OpenPhotoDialog(mContext, new OpenPhotoDialog.DialogListener() {
                @Override
                public void onOpenPhotoListener(View v) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.with(UserInfoActivity.this)
                            .gallery()
                            .crop()
                            .setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri uri) {
                                    // The Uri from the picker is turned into a file path here,
                                    // because uploadOss takes a path.
                                    String path = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                    uploadOss(path);
                                }
                            })
                            .select();

                }

                @Override
                public void onCancelListener(View v) {
                    mOpenPhotoDialog.dismiss();
                }

                @Override
                public void onOpenCameraListener(View v) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.with(UserInfoActivity.this)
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
     * Uploads the chosen avatar and, on success, stores the remote name in mUser and asks the
     * handler to save it.
     */
    private void uploadOss(String path) {
        if (mOssUploadHttpUtils == null) {
            mOssUploadHttpUtils = new OssUploadFilesUtils();
        }

        // The remote name is taken before the path is checked, so a failed pick still uses up one
        // generated name.
        String AddImage = mOssUploadHttpUtils.newImagePath();
        // An empty path, for example when the picker returns no file, ends the flow without an
        // upload.
        if (TextUtils.isEmpty(path)) {
            dismissLoading();
            return;
        }
        mOssUploadHttpUtils.upAvatarOss(mContext, AddImage, path, new OssUploadFilesUtils.OnOssListener() {
            @Override
            public void onSuccess(PutObjectRequest request) {
                dismissLoading();
                // The photo is set to the remote name, not the local file path, so the value that
                // updateUser sends points to the uploaded object.
                mUser.setPhoto(AddImage);
                mHandler.sendEmptyMessage(REFREIMAGE);
            }

            @Override
            public void onUploading(long currentSize, long totalSize) {

            }

            @Override
            public void onFailed(PutObjectRequest request) {
                // The upload calls back on its own thread, so the toast and the closing of the
                // loading dialog run on the main thread.
                runOnUiThread(() -> {
                    MyToast.makeText(mContext, com.normevik.modulebase.R.string.upload_failed_tips, 0);
                    dismissLoading();
                });

            }
        });
    }

}
