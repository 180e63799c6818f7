/*
 * Shows the main user's profile (avatar, nickname, birthday, sex, height, weight) loaded from the
 * local database, and lets each field be edited through its own dialog. Every dialog callback
 * updates the matching field and the in-memory User bean, refreshes that row and the done button
 * through showBtn, then calls updateUser. updateUser sends the whole bean to the sub-user endpoint
 * and writes it to the database only on a 200 reply. Avatar edits take a longer path: the picker
 * callback stores a file path and posts UPDATE_MSG, which starts an OSS upload, and a successful
 * upload posts HTTP_DATA to send the new photo key. While height or weight is not positive, the
 * toolbar back icon is removed and myFinish does not close the screen.
 */
package com.solretro.moduleleapwatch.activity.set;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchAppBaseActivity;
import com.solretro.moduleleapwatch.dialog.SetHeightDialogFragment;
import com.solretro.moduleleapwatch.dialog.SetWeightDialogFragment;
import com.solretro.modulepermission.permission.CheckCameraPermissionUtils;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.oss.OssUploadFilesUtils;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.dialog.SetBirthDialogFragment;
import com.normevik.modulebase.dialog.SetSexDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.PhotoUtils;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UserDataUtils;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.RoundBgTextView;

import java.io.File;

public class WatchPeopleInfoActivity extends WatchAppBaseActivity implements View.OnClickListener {
    private RoundBgTextView img_add_people_avatar;
    private MyTextHintImage ll_add_people_name;
    private MyTextHintImage ll_user_info_birthday;
    private MyTextHintImage ll_user_info_sex;
    private MyTextHintImage ll_user_info_height;
    private MyTextHintImage ll_user_info_weight;
    private TextView tv_add_people_ok;
    private SubUserHttpUtils mSubUserHttpUtils;
    /**
     * Handler codes. The picker callbacks post UPDATE_MSG once a local image path is known, and
     * the OSS success callback posts HTTP_DATA once the photo key is on the bean.
     */
    private final int UPDATE_MSG = 5;
    private final int HTTP_DATA = 6;
    private long appUserId;
    private String token;
    private OpenPhotoDialog mOpenPhotoDialog;
    /**
     * Remote object path from newImagePath. It is replaced on every upload, but it reaches
     * mUserDataBean only when the upload succeeds.
     */
    private String mPhoto = "";
    /**
     * Local image path. initData sets it to the default avatar path, and each picker callback
     * overwrites it with the chosen file's path.
     */
    private String mImagePath;
    /**
     * showBtn treats 2 as sex not set, so the done button stays disabled until a sex is chosen.
     */
    private int mSex = 2;
    private String mNickname = "";
    /**
     * showBtn treats "1900-01-01" and "" as no birthday, and showBirthDialog replaces both with a
     * start date.
     */
    private String mBirthday = "1900-01-01";
    /**
     * Kept in cm and kg; zero or less means not set, which disables the done button and blocks
     * leaving the screen.
     */
    private float mHeight = 0;
    private float mWeight = 0;
    private User mUserDataBean;
    private OssUploadFilesUtils mOssUploadFilesUtils;
    private LoadingIosDialogFragment mDialogFragment;


    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case UPDATE_MSG:
                // The upload starts only if the picked file exists on disk; otherwise any loading
                // dialog is closed and nothing is sent.
                File file = new File(mImagePath);
                if (file.exists()) {
                    showLoading();
                    upAvatarOss();
                } else {
                    dismissLoading();
                }
                break;
            case HTTP_DATA:
                dismissLoading();
                // The upload's loading dialog was just closed, so false is passed and no second
                // dialog opens for the server call.
                updateUser(mUserDataBean, false);
                // The key is set to the current millisecond time before the avatar is redrawn with
                // the uploaded photo.
                GlideShowImgUtil.key = System.currentTimeMillis();
                try {
                    // Any exception while building the avatar from photo, sex and the age derived
                    // from the birthday is printed, and the old image stays.
                    AvatarUtils.showAvatar(mContext, img_add_people_avatar, 100, mUserDataBean.getPhoto(), mUserDataBean.getSex(), TimeUtils.getAge(mUserDataBean.getBirthday()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // RESULT_OK is set as soon as the upload succeeds, without waiting for the server
                // reply.
                setResult(Activity.RESULT_OK);
                break;
            default:
                L.i("未识别的指令:" + msg.what);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_people_info;
    }

    @Override
    protected void initListener() {
        img_add_people_avatar.setOnClickListener(this);
        ll_add_people_name.setOnClickListener(this);
        ll_user_info_birthday.setOnClickListener(this);
        ll_user_info_sex.setOnClickListener(this);
        tv_add_people_ok.setOnClickListener(this);
        ll_user_info_height.setOnClickListener(this);
        ll_user_info_weight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Each id opens its own editor; only the done button can close the screen.
        int i = view.getId();
        if (i == R.id.img_add_people_avatar) {
            //设置头像
            showOpenPhotoDialog();

        } else if (i == R.id.ll_add_people_name) {
            //设置昵称
            showMoveName(mNickname);

        } else if (i == R.id.ll_user_info_birthday) {
            //设置生日
            showBirthDialog();

        } else if (i == R.id.ll_user_info_sex) {
            //设置性别
            showSexDialog();

        } else if (i == R.id.ll_user_info_height) {
            //设置身高
            showHeightDialog();

        } else if (i == R.id.ll_user_info_weight) {
            //设置体重
            showWeightDialog();

        } else if (i == R.id.tv_add_people_ok) {
            //设置完成
            Object tag = tv_add_people_ok.getTag();
            // showBtn stores a Boolean tag and initData always calls it, so the tag is set before
            // any click. Only a true tag finishes the screen.
            if ((boolean) tag) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        }
    }

    /**
     * Sends every field of the bean, not just the changed one. A missing appUserId or token makes
     * it return silently, so the edit stays only in memory. Only the nickname editor passes
     * showLoad true.
     */
    private void updateUser(User userDataBean, boolean showLoad) {
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        // A zero id means no server call and no database write for this edit.
        if (appUserId == 0) {
            return;
        }
        if (token == null || token.equals("")) {
            return;
        }
        if (showLoad) {
            showLoading();
        }
        mSubUserHttpUtils.postUpdateSubUser(appUserId, token, userDataBean.getSubUserId(), userDataBean.getNickname(), userDataBean.getPhoto(), userDataBean.getSex(), userDataBean.getBirthday(), userDataBean.getHeight(),
                userDataBean.getWeight(), userDataBean.getHeightUnit(), userDataBean.getWeightUnit(), new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean bean) {
                        dismissLoading();
                        int code = bean.getCode();
                        if (code == 200) {
                            L.i(TAG, "修改成功:" + showLoad);
                            // Only the nickname path re-applies the label and avatar after
                            // success; other editors already refreshed their rows before calling.
                            if (showLoad) {
                                mNickname = userDataBean.getNickname();
                                ll_add_people_name.setTextHint(mNickname);
                                try {
                                    AvatarUtils.showAvatar(mContext, img_add_people_avatar, 100, mUserDataBean.getPhoto(), mUserDataBean.getSex(), TimeUtils.getAge(mUserDataBean.getBirthday()));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The local row is written only after the server returns 200, so the
                            // database follows what the server accepted.
                            DBHelper.getInstance().updateUser(userDataBean);

                        } else {
                            // Any non-200 code goes to the shared code handler, and the local
                            // database is left untouched.
                            httpDataProcess(code);
                        }
                    }

                    @Override
                    public void onFailed() {
                        dismissLoading();
                        // A request that fails without a reply is reported to the shared handler
                        // as code 400.
                        httpDataProcess(400);
                    }
                });

    }

    private void httpDataProcess(int code) {
        HttpCodeIm.getInstance().onCode(code);
    }

    /**
     * 展示等待的加载窗口
     */
    private void showLoading() {
        // One dialog instance is reused, so each show and dismiss pair acts on the same fragment.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }


    /**
     * dismiss等待的加载窗口
     */
    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    private void showOpenPhotoDialog() {
        if (mOpenPhotoDialog == null) {
            mOpenPhotoDialog = new OpenPhotoDialog(mContext, new OpenPhotoListener());
        }
        mOpenPhotoDialog.show();
        // After the chooser opens, the file at the current mImagePath is deleted before a new
        // image is picked.
        File file = new File(mImagePath);
        if (file.exists()) {
            file.delete();
        }
    }

    private void openCamera() {

        // Opens the camera, then crops. The callback turns the Uri into a file path and hands off
        // to the handler, which checks the file and starts the upload.
        PictureSelectUtil.with(this).camera().crop().setCallback(new PictureSelectUtil.OnCallback() {
            @Override
            public void onCallback(Uri uri) {
                mImagePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                mHandler.sendEmptyMessage(UPDATE_MSG);
            }
        }).select();
    }

    private void openPhoto() {
        // Same flow as openCamera, but the image comes from the gallery.
        PictureSelectUtil.with(this).gallery().crop().setCallback(new PictureSelectUtil.OnCallback() {
            @Override
            public void onCallback(Uri uri) {
                mImagePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                mHandler.sendEmptyMessage(UPDATE_MSG);
            }
        }).select();
    }


    /**
     * 上传头像到Oss
     */
    private void upAvatarOss() {
        if (mOssUploadFilesUtils == null) {
            mOssUploadFilesUtils = new OssUploadFilesUtils();
        }
        // A new remote path is made for each upload, so a later avatar never reuses the earlier
        // key.
        mPhoto = mOssUploadFilesUtils.newImagePath();
        L.i(TAG, "上传的链接:" + mPhoto + "||本地链接:" + mImagePath);
        mOssUploadFilesUtils.upAvatarOss(mContext, mPhoto, mImagePath, new OssUploadFilesUtils.OnOssListener() {
            @Override
            public void onSuccess(PutObjectRequest request) {
                L.i(TAG, "成功:" + mPhoto);
                mUserDataBean.setPhoto(mPhoto);
                // Goes through mHandler, so the HTTP_DATA work on views and dialogs runs in
                // uiHandlerMessage and not inside the upload callback.
                mHandler.sendEmptyMessage(HTTP_DATA);
            }

            @Override
            public void onUploading(long currentSize, long totalSize) {
                // Percent is computed in long arithmetic before the cast, e.g. 512000 of 2048000
                // bytes gives 51200000 / 2048000 = 25.
                L.i(TAG, "上传中:" + (int) (currentSize * 100 / totalSize) + "%");
            }

            @Override
            public void onFailed(PutObjectRequest request) {
                L.i(TAG, "失败");
                // The upload calls back on its own thread, so the toast and the closing of the
                // loading dialog opened in UPDATE_MSG run on the main thread.
                runOnUiThread(() -> {
                    MyToast.makeText(mContext, R.string.upload_failed_tips, Toast.LENGTH_SHORT);
                    dismissLoading();
                });
            }
        });
    }

    private void showBirthDialog() {
        // An unset birthday opens the picker at 1992-06-15 instead of the placeholder date.
        if (mBirthday.equals("") || mBirthday.equals("1900-01-01")) {
            mBirthday = "1992-06-15";
        }
        SetBirthDialogFragment.newInstance().setTitle(getString(R.string.watch_user_birthday)).setCancel("", 0).setOk("", 0).setTime(
                mBirthday, "1900-01-01").setOnBirthChangeListener(new SetBirthDialogFragment.OnBirthChangeListener() {
            @Override
            public void onBirthChanged(String birthday) {
                // A birthday change can change the age, so the avatar is redrawn after the bean is
                // updated and sent.
                mBirthday = birthday;
                showBirthday(mBirthday);
                showBtn(tv_add_people_ok);
                mUserDataBean.setBirthday(mBirthday);
                updateUser(mUserDataBean, false);
                try {
                    AvatarUtils.showAvatar(mContext, img_add_people_avatar, 100, mUserDataBean.getPhoto(), mUserDataBean.getSex(), TimeUtils.getAge(mUserDataBean.getBirthday()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).show(getSupportFragmentManager());
    }

    private void showSexDialog() {
        // Reads the sex from the row's tag, which showSex sets as an Integer, rather than from
        // mSex.
        mSex = (int) ll_user_info_sex.getTag();
        SetSexDialogFragment.newInstance().setTitle(getString(R.string.watch_user_gender)).setGender(mSex).setOnSexChangedListener(
                new SetSexDialogFragment.OnSexChangedListener() {
                    @Override
                    public void onSexListener(int sex) {
                        mSex = sex;
                        showSex(mSex);
                        showBtn(tv_add_people_ok);
                        mUserDataBean.setSex(mSex);
                        updateUser(mUserDataBean, false);
                        try {
                            AvatarUtils.showAvatar(mContext, img_add_people_avatar, 100, mUserDataBean.getPhoto(), mUserDataBean.getSex(), TimeUtils.getAge(mUserDataBean.getBirthday()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).show(getSupportFragmentManager());
    }

    private void showMoveName(String nickname) {
        MoveDataDialogFragment.newInstance().setTitle(getString(R.string.watch_user_nickname), "").setContent(
                nickname, "", 1).setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
            @Override
            public void tvSucceedListener(View v, String content2) {
                // The nickname is the only edit sent with showLoad true, so it shows a loading
                // dialog and refreshes its label again once the server accepts it.
                mNickname = content2;
                ll_add_people_name.setTextHint(mNickname);
                mUserDataBean.setNickname(mNickname);
                showBtn(tv_add_people_ok);
                updateUser(mUserDataBean, true);
            }

        }).show(getSupportFragmentManager());

    }

    private void showHeightDialog() {
        SetHeightDialogFragment.newInstance().setTitle(getString(R.string.watch_user_no_height_tip)).setHeight(
                mHeight).setOnChangeListener(new SetHeightDialogFragment.OnChangeListener() {
            @Override
            public void onChanged(float height, String unit) {
                mHeight = height;
                showHeight(mHeight);
                showBtn(tv_add_people_ok);
                // Height is saved as the text of the float in cm, e.g. 170.5 becomes "170.5", with
                // unit "0". initData reads it back through that unit.
                mUserDataBean.setHeight(String.valueOf(mHeight));
                mUserDataBean.setHeightUnit(String.valueOf(0));
                updateUser(mUserDataBean, false);
            }
        }).show(getSupportFragmentManager());
    }

    private void showWeightDialog() {
        SetWeightDialogFragment.newInstance().setTitle(getString(R.string.watch_user_no_weight_tip)).setWeight(
                mWeight).setOnChangeListener(new SetWeightDialogFragment.OnChangeListener() {
            @Override
            public void onChanged(float weight) {
                mWeight = weight;
                showWeight(mWeight);
                showBtn(tv_add_people_ok);
                mUserDataBean.setWeight(String.valueOf(mWeight));
                // Weight is saved the same way as height: the float in kg as text, with unit "0".
                mUserDataBean.setWeightUnit(String.valueOf(0));
                updateUser(mUserDataBean, false);
            }
        }).show(getSupportFragmentManager());
    }


    @Override
    protected void initWindows() {
        super.initWindows();
        // setStatusBarColor exists only from Lollipop on, so older versions keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(android.R.color.white));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When a running instance receives a new intent, it reloads everything from the database.
        initData();
    }

    @Override
    protected void initData() {
        // Assumes a main user row exists; every field below reads from it without a null check.
        mUserDataBean = DBHelper.getInstance().findUserMain();
        mSex = mUserDataBean.getSex();
        mNickname = mUserDataBean.getNickname();
        mBirthday = mUserDataBean.getBirthday();
        appUserId = SP.getInstance().getAppUserId();
        token = SP.getInstance().getToken();
        ll_add_people_name.setTextHint(mNickname);
        mUserDataBean.getPhoto();
        try {
            AvatarUtils.showAvatar(mContext, img_add_people_avatar, 100, mUserDataBean.getPhoto(), mUserDataBean.getSex(), TimeUtils.getAge(mUserDataBean.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An empty unit counts as 0. The stored height is converted to cm with 2 decimals and
        // parsed back into a float.
        int unit = TextUtils.isEmpty(mUserDataBean.getHeightUnit()) ? 0 : Integer.parseInt(mUserDataBean.getHeightUnit());
        String height = AllUnitUtils.getHeightToCm(unit, mUserDataBean.getHeight(), 2);
        mHeight = Float.parseFloat(height);

        int weightUnit = TextUtils.isEmpty(mUserDataBean.getWeightUnit()) ? 0 : Integer.parseInt(mUserDataBean.getWeightUnit());
        // The stored weight is converted from its unit to kg with 2 decimals, as showWeight shows kg.
        String weight = AllUnitUtils.getWeightToKg(weightUnit, mUserDataBean.getWeight(), 2);
        mWeight = Float.parseFloat(weight);
        // Default avatar location. showOpenPhotoDialog deletes the file here, and the picker
        // callbacks replace this path.
        mImagePath = PhotoUtils.getAvatarImagePath(getApplicationContext());
        // showBtn reads only the fields, so it already sees the loaded values even though the rows
        // are drawn after it.
        showBtn(tv_add_people_ok);

        showBirthday(mBirthday);

        showSex(mSex);

        showWeight(mWeight);

        showHeight(mHeight);

        // With height or weight unset, the back arrow is removed; together with myFinish this
        // keeps the user here until both are entered.
        if (mHeight <= 0 || mWeight <= 0) {
            if (null != mToolbar) {
                // 隐藏返回按钮
                mToolbar.setNavigationIcon(null);
                mToolbar.setNavigationOnClickListener(null);
            }
        }
    }

    private void showBtn(View tv_add_people_ok) {
        // All six must be set for a blue button and a true tag. For example, sex 1, nickname "A",
        // birthday "1990-02-03", height 170 and weight 0 give gray and false.
        if (mSex == 2 || mNickname.equals("") || mBirthday.equals("") || mBirthday.equals("1900-01-01") || mHeight <= 0 || mWeight <= 0) {
            tv_add_people_ok.setTag(false);
            tv_add_people_ok.setBackgroundResource(R.drawable.bg_btn_rectangle_gray);
        } else {
            tv_add_people_ok.setBackgroundResource(R.drawable.bg_btn_rectangle_blue);
            tv_add_people_ok.setTag(true);
        }

    }

    private void showSex(int sex) {
        // UserDataUtils.showSex picks between the male, female and not-set labels. The raw sex is
        // kept as the tag for showSexDialog.
        String no_setting = mContext.getString(R.string.watch_user_goal_no_setting_title);
        String string = mContext.getString(R.string.watch_user_sex_man);
        String string1 = mContext.getString(R.string.watch_user_sex_women);
        String showSex = UserDataUtils.showSex(sex, string, string1, no_setting);
        ll_user_info_sex.setTextHint(showSex);
        ll_user_info_sex.setTag(sex);
    }

    private void showHeight(float height) {
        String no_setting = mContext.getString(R.string.watch_user_goal_no_setting_title);
        // Float concatenation keeps one decimal, so 170 shows as "170.0cm". Zero or less shows the
        // not-set label.
        String string = height > 0 ? (height + "cm") : no_setting;
        ll_user_info_height.setTextHint(string);
        ll_user_info_height.setTag(height);
    }

    private void showWeight(float weight) {
        String no_setting = mContext.getString(R.string.watch_user_goal_no_setting_title);
        // Shown like height: 60 becomes "60.0kg", and zero or less shows the not-set label.
        String string = weight > 0 ? (weight + "kg") : no_setting;
        ll_user_info_weight.setTextHint(string);
        ll_user_info_weight.setTag(weight);
    }

    private void showBirthday(String birthday) {
        String no_setting = mContext.getString(R.string.watch_user_goal_no_setting_title);
        // UserDataUtils.showBirthday decides between the formatted date and the not-set label.
        String showBirthday = UserDataUtils.showBirthday(birthday, no_setting);
        ll_user_info_birthday.setTextHint(showBirthday);

    }

    @Override
    protected void SaveActivityData(Bundle outState) {
        super.SaveActivityData(outState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initView() {
        // Injection runs before the views are looked up.
        ARouter.getInstance().inject(this); //注入ARouter的使用
        img_add_people_avatar = findViewById(R.id.img_add_people_avatar);
        ll_add_people_name = findViewById(R.id.ll_add_people_name);
        ll_user_info_birthday = findViewById(R.id.ll_user_info_birthday);
        ll_user_info_sex = findViewById(R.id.ll_user_info_sex);
        ll_user_info_height = findViewById(R.id.ll_user_info_height);
        ll_user_info_weight = findViewById(R.id.ll_user_info_weight);
        tv_add_people_ok = findViewById(R.id.tv_add_people_ok);

    }


    protected void initPermissions() {
        // If camera permission is already granted, the camera opens at once; otherwise the
        // permission helper asks first and then opens it from its callback.
        boolean checkPermissionIsOk = CheckCameraPermissionUtils.checkPermissionIsOk(this);
        if (!checkPermissionIsOk) {
            CheckCameraPermissionUtils mCheckPermissionUtils = new CheckCameraPermissionUtils(this);
            mCheckPermissionUtils.checkPermissions(pass -> {
                onPermissionOk();
            });
        } else {
            onPermissionOk();
        }
    }

    private void onPermissionOk() {
        // Opens the camera and closes the chooser dialog if it was created.
        openCamera();
        if (mOpenPhotoDialog != null){
            mOpenPhotoDialog.dismiss();
        }
    }

    @Override
    protected void myFinish() {
        // While height or weight is not positive, the finish request is ignored.
        if (mHeight <= 0 || mWeight <= 0) {
            return;
        }
        super.myFinish();
    }

    /**
     * Handles the chooser's three buttons; each one closes the dialog after starting its action.
     */
    private class OpenPhotoListener implements OpenPhotoDialog.DialogListener {

        @Override
        public void onCancelListener(View view) {
            mOpenPhotoDialog.dismiss();
        }

        @Override
        public void onOpenPhotoListener(View view) {
            openPhoto();
            mOpenPhotoDialog.dismiss();
        }

        @Override
        public void onOpenCameraListener(View view) {
            initPermissions();
            mOpenPhotoDialog.dismiss();
        }
    }

}
