/*
 * Runs the first-login profile screen, where a sub-user's avatar, nickname, birthday and sex are
 * filled in before the main screen opens. initData reads the app user id and token from SP and
 * loads the User whose id came in the "subUserId" extra, or makes a new one; it then fills the
 * fields and sets the Next button's state. Each popup or dialog writes its result into both the
 * matching field and mUser and re-checks the button through showBtn. A chosen photo is cropped,
 * uploaded to OSS and then posted to the server through the handler, without leaving the screen.
 * Next posts mUser again, saves it to the local database, opens MainActivity and closes this
 * screen.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.views.SetBirthPopupWindow;
import com.normevik.elink.views.SetSexPopupWindow;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.oss.OssUploadFilesUtils;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialog;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.GlideRoundTransform;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UserDataUtils;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.RoundBgTextView;

public class FirstLoginActivity extends AppBaseActivity implements View.OnClickListener {

    private ImageView mImgAvatar;
    private TextView mTvUserId;
    private MyTextHintImage mLayoutCompatName;
    private MyTextHintImage mLayoutCompatBirthday;
    private MyTextHintImage mLayoutCompatSex;
    private TextView mTvNext;
    private RoundBgTextView roundBgTextView;

    /**
     * Message code posted to mHandler after a successful avatar upload and handled in
     * uiHandlerMessage.
     */
    private final int HTTP_DATA = 6;
    /**
     * The value 2 means "not chosen": showBtn keeps Next disabled while sex is 2.
     */
    private int sex = 2;
    private String nickname = "";
    /**
     * "1900-01-01" is a placeholder birthday: showBtn treats it as unset, and showBirthPop opens
     * at another date instead.
     */
    private String birthday = "1900-01-01";
    /**
     * Set from SP in initData; updateUser does nothing while this is 0 or the token is null or
     * empty.
     */
    private long appUserId;
    /**
     * Taken from the "subUserId" intent extra, or -1 when the extra is missing.
     */
    private long mSubUserId = 0L;
    /**
     * Stays null until initData runs; the handler, the listeners and the upload callback all
     * dereference it.
     */
    private User mUser = null;
    private String token;

    private MoveDataDialog moveDataDialog;
    private OpenPhotoDialog mOpenPhotoDialog;
    private LoadingIosDialogFragment mDialogFragment;
    private OssUploadFilesUtils mOssUploadFilesUtils;
    private SubUserHttpUtils mSubUserHttpUtils;

    public FirstLoginActivity() {
        mStatusBarColor = R.color.public_white;
    }

    @Override
    protected void myFinish() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_login;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Runs after uploadOss has stored the new remote photo path in mUser. The avatar is then
        // drawn in roundBgTextView at size 160. If the first call throws, it is retried with a
        // fixed age of 20 and with sex set to 1 when it is null.
        if (msg.what == HTTP_DATA) {
            if (mUser.getPhoto() != null) {
                mImgAvatar.setVisibility(View.INVISIBLE);
                roundBgTextView.setVisibility(View.VISIBLE);
                try {
                    AvatarUtils.showAvatarNoFlash(FirstLoginActivity.this, roundBgTextView, 160, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
                } catch (Exception e) {
                    AvatarUtils.showAvatarNoFlash(FirstLoginActivity.this, roundBgTextView, 160, mUser.getPhoto(), mUser.getSex() == null ? 1 : mUser.getSex(), 20);

                }

            } else {
                mImgAvatar.setVisibility(View.VISIBLE);
                roundBgTextView.setVisibility(View.INVISIBLE);
            }
            // Posts the whole mUser, including any unsaved name, birthday or sex, with isFinish
            // false. This shows no loading dialog, skips navigation and does not write to the
            // local database.
            updateUser(mUser, false);
        }
    }

    @Override
    protected void initListener() {
        mImgAvatar.setOnClickListener(this);
        mLayoutCompatName.setOnClickListener(this);
        mLayoutCompatBirthday.setOnClickListener(this);
        mLayoutCompatSex.setOnClickListener(this);
        mTvNext.setOnClickListener(this);
        roundBgTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_first_login_avatar:
            // Both the empty avatar image and the drawn avatar open the same photo dialog.
            case R.id.roundBgTextView:
                showOpenPhotoDialog();
                break;
            case R.id.ll_first_login_name:
                showMoveName(nickname);
                break;
            case R.id.ll_user_info_birthday:
                showBirthPop();
                break;
            case R.id.ll_user_info_sex:
                showSexPop();
                break;
            case R.id.tv_first_login_next:
                // The Boolean tag is written by showBtn, so Next only proceeds once every required
                // field holds a real value.
                if ((boolean) mTvNext.getTag()) {
                    next();
                }
                break;
        }
    }


    private void next() {

        updateUser(mUser, true);

    }

    /**
     * Sends mUser to the server and, when isFinish is true, finishes the flow. If there is no app
     * user id or token it returns silently, with no loading dialog and no callback. A null sex is
     * sent as 1. Codes other than 200 go to HttpCodeIm, and a network failure is reported as code
     * 400. The local database is updated only on success with isFinish true, just before
     * MainActivity is started and this screen is closed.
     */
    private void updateUser(User user, boolean isFinish) {
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        if (appUserId == 0 || token == null || token.equals("")) {
            return;
        }
        if (isFinish) {
            showLoading();
        }

        mSubUserHttpUtils.postUpdateSubUser(appUserId,
                token,
                user.getSubUserId(), user.getNickname(),
                user.getPhoto(), user.getSex() == null ? 1 : user.getSex(), user.getBirthday(),
                user.getHeight(), user.getWeight(), user.getHeightUnit(), user.getWeightUnit(), new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean bean) {
                        dismissLoading();
                        int code = bean.getCode();
                        if (code == 200) {
                            if (isFinish) {
                                DBHelper.getInstance().updateUser(mUser);
                                Intent intent = new Intent(mContext, MainActivity.class);
                                startActivity(intent);
                                FirstLoginActivity.this.finish();
                            }
                        } else {
                            httpDataProcess(code);
                        }
                    }

                    @Override
                    public void onFailed() {
                        dismissLoading();
                        httpDataProcess(400);
                    }
                });
    }

    private void httpDataProcess(int code) {
        // All non-200 results and failures are passed to the shared HttpCodeIm handler.
        HttpCodeIm.getInstance().onCode(code);
    }

    /**
     * 加载对话框
     */
    private void showLoading() {
        // One loading fragment is made lazily and reused for every later show.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }


    private void showOpenPhotoDialog() {
        // The dialog is built once and reused. Both the gallery and camera choices crop the image,
        // turn the cropped URI into a file path and pass that path to uploadOss.
        if (mOpenPhotoDialog == null) {
            mOpenPhotoDialog = new OpenPhotoDialog(this, new OpenPhotoDialog.DialogListener() {
                @Override
                public void onCancelListener(View view) {
                    mOpenPhotoDialog.dismiss();
                }

                @Override
                public void onOpenPhotoListener(View view) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.with(FirstLoginActivity.this)
                            .gallery()
                            .crop()
                            .setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri cropImageUri) {
                                    String path = PictureSelectUtil.getFileFromMediaUri(mContext, cropImageUri);
                                    uploadOss(path);
                                }
                            }).select();
                }

                @Override
                public void onOpenCameraListener(View view) {
                    mOpenPhotoDialog.dismiss();

                    PictureSelectUtil.with(FirstLoginActivity.this)
                            .camera()
                            .crop()
                            .setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri cropImageUri) {
                                    String path = PictureSelectUtil.getFileFromMediaUri(mContext, cropImageUri);
                                    uploadOss(path);
                                }
                            }).select();

                }
            });
        }
        mOpenPhotoDialog.show();
    }

    /**
     * Uploads the local file at path to a newly generated remote image path. The remote path is
     * created before the empty-path check, so an empty path just closes any loading dialog and
     * returns.
     */
    private void uploadOss(String path) {
        if (mOssUploadFilesUtils == null) {
            mOssUploadFilesUtils = new OssUploadFilesUtils();
        }
        String mPhoto = mOssUploadFilesUtils.newImagePath();

        if (TextUtils.isEmpty(path)) {
            dismissLoading();
            return;
        }
        mOssUploadFilesUtils.upAvatarOss(mContext, mPhoto, path, new OssUploadFilesUtils.OnOssListener() {
            @Override
            public void onUploading(long currentSize, long totalSize) {

            }

            @Override
            public void onSuccess(PutObjectRequest request) {
                dismissLoading();
                // mUser keeps the remote object path mPhoto, not the local file path. The handler
                // message then moves the avatar refresh and the server update onto the handler's
                // thread.
                mUser.setPhoto(mPhoto);
                mHandler.sendEmptyMessage(HTTP_DATA);
            }

            @Override
            public void onFailed(PutObjectRequest request) {
                // The upload calls back on its own thread, so the toast and the closing of the
                // loading dialog run on the main thread.
                runOnUiThread(() -> {
                    MyToast.makeText(mContext, R.string.upload_failed_tips, Toast.LENGTH_SHORT);
                    dismissLoading();
                });
            }
        });
    }

    /**
     * 显示选择生日的弹出框
     */
    private void showBirthPop() {
        // The placeholder date or an empty birthday would give the picker no real starting point,
        // so it opens at "1992-06-15" instead; this only changes the picker's start, not the
        // birthday field or mUser, until a date is confirmed.
        String start = birthday;
        if (birthday.equalsIgnoreCase("1900-01-01") || TextUtils.isEmpty(birthday)) {
            start = "1992-06-15";
        }
        SetBirthPopupWindow popupWindow = new SetBirthPopupWindow(mContext, start, new BirthListener(), getString(R.string.birthday));
        // The window is dimmed while the popup is open, and the dismiss listener restores it
        // whether or not a date was picked.
        isShowPop(true);
        popupWindow.setOnDismissListener(() -> {
            isShowPop(false);
        });
        popupWindow.showAtLocation(mLayoutCompatBirthday, Gravity.CENTER, 0, 0);
    }

    private void showSexPop() {
        // Reads the sex back from the tag that showSex stored, so the popup opens on the value
        // currently shown.
        sex = (int) mLayoutCompatSex.getTag();
        SetSexPopupWindow popupWindow = new SetSexPopupWindow(mContext, sex, new SexListener(), getString(R.string.gender));
        isShowPop(true);
        popupWindow.setOnDismissListener(() -> {
            isShowPop(false);
        });
        popupWindow.showAtLocation(mLayoutCompatSex, Gravity.CENTER, 0, 0);
    }

    private void showMoveName(String name) {

        // The dialog is created on first use. Later calls refresh its title and current name
        // through initData before showing it again.
        if (moveDataDialog == null) {
            moveDataDialog = new MoveDataDialog(mContext, new MoveNameListener(), getString(R.string.nickname), "", name, 1);
            moveDataDialog.show();
        } else {
            moveDataDialog.initData(getString(R.string.nickname), "", name, 1);
            moveDataDialog.show();
        }
    }

    private class MoveNameListener implements MoveDataDialog.DialogListener {
        @Override
        public void tvCancelListener(View v) {
            if (moveDataDialog != null) {
                moveDataDialog.dismiss();
            }
        }

        @Override
        public void etModifyName(EditText view) {
        }

        @Override
        public void tvSucceedListener(View view, String mName) {
            if (moveDataDialog != null) {
                moveDataDialog.dismiss();
            }
            // The confirmed name updates both the field and mUser and re-checks Next. It reaches
            // the server only on Next or on the next avatar upload.
            nickname = mName;
            mUser.setNickname(nickname);
            mLayoutCompatName.setTextHint(nickname);
            showBtn(sex, nickname, birthday, mTvNext);
        }
    }

    /**
     * 弹出框显示时调暗界面，消失后恢复界面
     */
    private void isShowPop(boolean show) {
        // An alpha of 0.6 dims the whole activity window behind a popup, and 1 restores it.
        if (show) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.6f;
            getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 1f;
            getWindow().setAttributes(params);
        }

    }


    private class BirthListener implements SetBirthPopupWindow.OnBirthChangeListener {
        @Override
        public void onBirthChanged(String mBirth) {
            // Follows the same pattern as the name listener: field, display, mUser, then the
            // button state. Nothing is sent to the server at this point.
            birthday = mBirth;
            showBirthday(birthday);
            mUser.setBirthday(birthday);
            showBtn(sex, nickname, birthday, mTvNext);
        }
    }

    private class SexListener implements SetSexPopupWindow.OnSexChangedListener {
        @Override
        public void onSexListener(int mSex) {
            // The shown value and the tag are updated through showSex, so the next showSexPop
            // starts from this choice.
            sex = mSex;
            showSex(mSex);
            mUser.setSex(sex);
            showBtn(sex, nickname, birthday, mTvNext);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so the getIntent call inside initData reads the new "subUserId"
        // and not the one the activity was first started with.
        setIntent(intent);
        if (intent != null) {
            mSubUserId = intent.getLongExtra("subUserId", -1);
        }
        initData();
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            mSubUserId = intent.getLongExtra("subUserId", -1);
        }
        appUserId = SP.getInstance().getAppUserId();
        token = SP.getInstance().getToken();

        // With the -1 default, or an id that has no database row, a blank User is created instead.
        User dbUser = DBHelper.getInstance().findUserId(mSubUserId);

        if (dbUser != null) {
            mUser = dbUser;
        } else {
            mUser = new User();
        }
        if (mTvTopTitle != null) {
            mTvTopTitle.setVisibility(View.GONE);
        }

        // If the views are not bound yet, only the User is loaded, and the display, the photo
        // check and the database write are skipped.
        if (mTvNext == null) {
            return;
        }
        mTvNext.setVisibility(View.VISIBLE);
        mTvUserId.setText("ID:" + appUserId);
        mTvUserId.setTextColor(getResources().getColor(R.color.btnDisenableColor));
        mTvNext.setText(R.string.next_bt);

        // Null values fall back to the "unset" defaults. A null birthday becomes "", which showBtn
        // also rejects, unlike the "1900-01-01" field default.
        sex = mUser.getSex() == null ? 2 : mUser.getSex();
        nickname = mUser.getNickname() == null ? "" : mUser.getNickname();
        birthday = mUser.getBirthday() == null ? "" : mUser.getBirthday();

        String photo = null;
        try {
            if (mUser.getPhoto() != null) {
                // Called with no target view, so only the returned string is used. If it is
                // non-null it replaces the stored photo; any exception is printed and the photo
                // stays as it was.
                photo = AvatarUtils.showAvatarNoFlash(mContext, null, 100, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (photo != null) {
            mUser.setPhoto(photo);
        }
        // The User is written to the database on every initData call, including a newly created
        // one.
        DBHelper.getInstance().updateUser(mUser);

        mLayoutCompatName.setTextHint(nickname);
        showBirthday(birthday);
        showSex(sex);
        showBtn(sex, nickname, birthday, mTvNext);
    }

    /**
     * 根据生日昵称性别显示按钮状态
     *
     * @param sex
     * @param nickname
     * @param birthday
     */
    private void showBtn(int sex, String nickname, String birthday, View v) {
        // Next is enabled only when sex is not 2 (the unset value), the nickname is non-empty and
        // the birthday is neither empty nor the "1900-01-01" placeholder.
        if (sex != 2 && !(nickname.equals("")) && !(birthday.equals("")) && !(birthday.equals("1900-01-01"))) {
            v.setBackgroundResource(R.drawable.bg_btn_rectangle_blue);
            v.setTag(true);
        } else {
            v.setTag(false);
            v.setBackgroundResource(R.drawable.bg_btn_rectangle_gray);
        }
    }

    /**
     * 将性别转换成字符串显示
     *
     * @param sex
     */
    private void showSex(int sex) {
        // The sex is stored as the view's tag so showSexPop can read it back. UserDataUtils gets
        // the male and female labels plus the "not filled" text as a fallback.
        String defaultStr = mContext.getString(R.string.personal_information_not_fill_tips);
        mLayoutCompatSex.setTextHint(UserDataUtils.showSex(sex, mContext.getString(R.string.male), mContext.getString(R.string.female), defaultStr));
        mLayoutCompatSex.setTag(sex);
    }

    private void showBirthday(String birthday) {
        // UserDataUtils receives the "not filled" text as a fallback for the stored birthday
        // string.
        mLayoutCompatBirthday.setTextHint(UserDataUtils.showBirthday(birthday, mContext.getString(R.string.personal_information_not_fill_tips)));
    }

    /**
     * When allPhoto is true and the photo is a non-empty value without "http", the OSS base URL is
     * put in front of it. For example, "avatar/a.jpg" becomes the base URL followed by
     * "avatar/a.jpg". Memory and disk caching are off, so a new image at the same path is always
     * loaded again. The image is rounded with a radius value of 100.
     */
    private void showAvatar(String photo, boolean allPhoto) {
        RequestOptions options = new RequestOptions();
        if (allPhoto && !photo.contains("http") && !photo.equals("")) {
            photo = AppConfig.INSTANCE.getHTTP_UPDATE_OSS() + photo;
        }
        options
                .placeholder(R.drawable.avatar)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new GlideRoundTransform(mContext, 100));

        Glide.with(mContext)
                .load(photo)
                .apply(options)
                .into(mImgAvatar);
    }

    @Override
    protected void initView() {
        // The toolbar's home/up arrow is turned off on this screen.
        if (mToolbar != null) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            }
        }
        // These views must be bound before initListener sets their click handlers and before
        // initData fills them in.
        mImgAvatar = findViewById(R.id.img_first_login_avatar);
        mTvUserId = findViewById(R.id.tv_first_login_userId);
        mLayoutCompatName = findViewById(R.id.ll_first_login_name);
        mLayoutCompatBirthday = findViewById(R.id.ll_user_info_birthday);
        mLayoutCompatSex = findViewById(R.id.ll_user_info_sex);
        mTvNext = findViewById(R.id.tv_first_login_next);
        roundBgTextView = findViewById(R.id.roundBgTextView);
    }
}
