/*
 * Lets a user view and edit one stored family-member profile: its avatar, nickname, birthday and
 * sex, plus deleting the member when it is not the main account. The extras in the launching
 * Intent pick the member, which is loaded from DBHelper into mUser; every editor writes into that
 * shared User object and then sends it whole through SubUserHttpUtils. The local database row
 * changes only after the server replies with code 200. A new avatar is first uploaded with
 * OssUploadFilesUtils; its success callback posts HTTP_DATA to mHandler, and uiHandlerMessage then
 * redraws the avatar and sends the profile update.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.views.SetBirthPopupWindow;
import com.normevik.elink.views.SetSexPopupWindow;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.DeleteSubUserBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.oss.OssUploadFilesUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialog;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UserDataUtils;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.RoundBgTextView;

public class UserDataActivity extends AppBaseActivity implements View.OnClickListener {
    /**
     * Message code posted after an avatar upload succeeds; uiHandlerMessage handles it.
     */
    private final static int HTTP_DATA = 6;
    private RoundBgTextView mImgAvatar;
    private TextView mTvUserId;
    private MyTextHintImage mLayoutCompatName, mLayoutCompatBirthday, mLayoutCompatSex;
    /**
     * Last known sex value, read from the sex row's tag before the picker opens and overwritten by
     * SexListener; the value 2 is shown in the picker as 0.
     */
    private int sex = 0;
    /**
     * Placeholder values that initData replaces with the stored user's data once mUser has been
     * loaded.
     */
    private String nickname = "u123456", birthday = "1992-06-15";
    private SetSexPopupWindow mSetSexPopup;
    private SetBirthPopupWindow mSetBirthPopup;
    /**
     * Read in initData; while it is 0, or the token is null or empty, updateUser and deleteUser
     * return without sending anything.
     */
    private long appUserId;
    private long mSubUserId = 0;//子用户Id
    private int userFlag = 0;//0子账号，1主账号
    private String token;
    private OpenPhotoDialog mOpenPhotoDialog;
    private OssUploadFilesUtils mOssUploadFilesUtils;
    /**
     * The profile being edited, shared by all editors and callbacks; it stays null when the
     * database has no row for mSubUserId.
     */
    private User mUser = null;
    private HintDataDialog mHintDataDialog;
    private LoadingIosDialogFragment mDialogFragment;//加载数据提示框
    private SubUserHttpUtils mSubUserHttpUtils;
    private MoveDataDialog moveDataDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_data;
    }

    /**
     * Sets the inherited status bar color resource when the object is constructed, before any
     * lifecycle callback runs.
     */
    public UserDataActivity() {
        mStatusBarColor = R.color.colorMain;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Runs after a successful OSS upload: it assigns a fresh time-based key on
        // GlideShowImgUtil, redraws the avatar, then sends the whole profile without a loading
        // dialog so the new photo path reaches the server.
        switch (msg.what) {
            case HTTP_DATA:
                GlideShowImgUtil.key = System.currentTimeMillis();
                showAvatar();
                updateUser(mUser, false);
                break;
        }
    }

    @Override
    protected void initListener() {
        mImgAvatar.setOnClickListener(this);
        mLayoutCompatName.setOnClickListener(this);
        mLayoutCompatBirthday.setOnClickListener(this);
        mLayoutCompatSex.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Sends each editable row to its editor; the avatar view opens the photo-source dialog.
        switch (v.getId()) {
            case R.id.img_first_login_avatar:
                showOpenPhotoDialog();
                break;
            case R.id.ll_user_info_name:
                showMoveName(mLayoutCompatName.getText());
                break;
            case R.id.ll_user_info_birthday:
                showBirthPop();
                break;
            case R.id.ll_user_info_sex:
                showSexPop();
                break;
            default:
                break;
        }
    }

    @Override
    protected void myFinish() {
        finish();
    }

    /**
     * Reached from the toolbar's right button; deleting a member always passes through the
     * confirmation dialog first.
     */
    private void next() {
        showDeleteUser();
    }

    private void showDeleteUser() {
        // Builds the dialog once with its listener and colors, and on later calls only resets its
        // texts before showing it again.
        if (mHintDataDialog == null) {
            mHintDataDialog = new HintDataDialog(mContext, mContext.getString(R.string.deleter_family_member_tips_txt),
                    mContext.getString(R.string.deleter_family_member_tips), true, getResources().getString(R.string.ok_bt), getResources().getString(R.string.cancel_bt), new DeleteUserListener(), getResources().getColor(R.color.publicWarningRed), getResources().getColor(R.color.white));
            mHintDataDialog.show();
        } else {
            mHintDataDialog.initData(getString(R.string.deleter_family_member_tips_txt),
                    mContext.getString(R.string.deleter_family_member_tips), true, getResources().getString(R.string.ok_bt), getResources().getString(R.string.cancel_bt));
            mHintDataDialog.show();
        }
    }

    /**
     * 删除用户
     */
    private void deleteUser(final long subUserId) {
        // Removes the member on the server and then locally; the request helper is created lazily
        // and shared with updateUser.
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        // Without credentials the method returns before showLoading, so no spinner is left open.
        if (appUserId == 0 || token == null || token.equals("")) {
            return;
        }
        showLoading();
        mSubUserHttpUtils.postDeleteSubUser(appUserId, token, subUserId, new SubUserHttpUtils.OnDeleteSubUserListener() {
            @Override
            public void onSuccess(DeleteSubUserBean deleteSubUserBean) {
                dismissLoading();
                int code = deleteSubUserBean.getCode();
                if (code == 200) {
                    // On code 200 the screen closes, the local row is deleted, and a local
                    // REFRESH_DEVICE_DATA broadcast is sent so any registered receivers can
                    // reload.
                    finish();
                    DBHelper.getInstance().deleteUser(subUserId);
                    LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                } else {
                    httpDataProcess(code);
                }
            }

            @Override
            public void onFailed() {
                // A transport failure is handed to the common code handler as 400.
                dismissLoading();
                httpDataProcess(400);
            }
        });
    }


    /**
     * 更新用户信息
     */
    private void updateUser(final User userDataBean, final boolean showLoad) {
        // Sends every field of the given User, not only the one that changed, so the server copy
        // always matches the whole local object.
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        if (appUserId == 0 || token == null || token.equals("")) {
            return;
        }
        // Only the nickname editor passes true; avatar, sex and birthday changes update without a
        // spinner.
        if (showLoad) {
            showLoading();
        }

        mSubUserHttpUtils.postUpdateSubUser(
                appUserId,
                token,
                userDataBean.getSubUserId(),
                userDataBean.getNickname(),
                userDataBean.getPhoto(),
                userDataBean.getSex(),
                userDataBean.getBirthday(),
                userDataBean.getHeight(),
                userDataBean.getWeight(),
                userDataBean.getHeightUnit(),
                userDataBean.getWeightUnit(),
                new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean updateSubUserBean) {
                        dismissLoading();
                        int code = updateSubUserBean.getCode();
                        if (code == 200) {
                            L.i(TAG, "修改成功");
                            // For the nickname path the field and visible row are committed only
                            // after the server accepts the change; the other editors have already
                            // refreshed their rows.
                            if (showLoad) {
                                nickname = userDataBean.getNickname();
                                mLayoutCompatName.setTextHint(nickname);
                                showAvatar();
                            }
                            // The local row is written only after a 200 reply, so a rejected
                            // update leaves the database unchanged even though mUser already holds
                            // the new values.
                            DBHelper.getInstance().updateUser(userDataBean);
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

    /**
     * HTTP请求失败处理方法
     *
     * @param code 状态码
     */
    private void httpDataProcess(int code) {
        // Every non-200 reply and every failure goes through the shared HttpCodeIm handler.
        HttpCodeIm.getInstance().onCode(code);
    }

    /**
     * 显示等待进度条
     */
    private void showLoading() {
        // The fragment is created once and reused for every later request.
        if (mDialogFragment == null) mDialogFragment = new LoadingIosDialogFragment();
        mDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * 关闭等待进度条
     */
    private void dismissLoading() {
        // Safe to call when nothing was shown, because it only requires that the fragment exists.
        if (mDialogFragment != null) mDialogFragment.dismiss();
    }

    private void showBirthPop() {
        // A new popup is built on every tap and starts from the current birthday string.
        mSetBirthPopup = new SetBirthPopupWindow(mContext, birthday, new BirthListener(), getString(R.string.birthday));
        isShowPop(true);
        // The popup is non-focusable, so dispatchTouchEvent below blocks touches to the screen
        // while it is open; the dismiss listener undims the window.
        mSetBirthPopup.setFocusable(false);
        mSetBirthPopup.setOnDismissListener(() -> isShowPop(false));
        mSetBirthPopup.showAtLocation(mLayoutCompatBirthday, Gravity.CENTER, 0, 0);
    }

    private void showSexPop() {
        // Depends on showSex having stored an Integer tag, which the cast unboxes. Example: tag 2
        // gives the picker 0, tag 1 gives it 1, but the field keeps 2 until a choice is made.
        sex = (int) mLayoutCompatSex.getTag();
        //值为2时弹窗按0显示
        int sex = this.sex == 2 ? 0 : this.sex;
        mSetSexPopup = new SetSexPopupWindow(mContext, sex, new SexListener(), getString(R.string.gender));
        isShowPop(true);
        mSetSexPopup.setFocusable(false);
        mSetSexPopup.setOnDismissListener(() -> isShowPop(false));
        mSetSexPopup.showAtLocation(mLayoutCompatSex, Gravity.CENTER, 0, 0);
    }

    private class SexListener implements SetSexPopupWindow.OnSexChangedListener {
        @Override
        public void onSexListener(int sex) {
            // Updates the row and tag, writes the choice into mUser and sends it; the avatar is
            // redrawn because its default image takes sex as an input.
            UserDataActivity.this.sex = sex;
            showSex(UserDataActivity.this.sex);
            mUser.setSex(UserDataActivity.this.sex);
            updateUser(mUser, false);
            showAvatar();
        }
    }

    private class BirthListener implements SetBirthPopupWindow.OnBirthChangeListener {
        @Override
        public void onBirthChanged(String age) {
            // The picker's string is stored unchanged as the birthday; the avatar is redrawn
            // because showAvatar computes an age from it.
            UserDataActivity.this.birthday = age;
            showBirthday(UserDataActivity.this.birthday);
            mUser.setBirthday(age);
            updateUser(mUser, false);
            showAvatar();
        }
    }


    private void showMoveName(String name) {
        // The dialog is created once and reused, and each time it is opened it gets the currently
        // shown name.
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
        public void tvCancelListener(View view) {
            if (moveDataDialog != null) {
                moveDataDialog.dismiss();
            }
        }

        @Override
        public void tvSucceedListener(View view, String value) {
            if (moveDataDialog != null) {
                moveDataDialog.dismiss();
            }
            // mUser takes the new name even when it matches; only a different value triggers a
            // request, and the row text changes in updateUser's success path.
            nickname = value;
            mUser.setNickname(nickname);
            if (!mLayoutCompatName.getText().equals(nickname)) {
                updateUser(mUser, true);
            }
        }

        @Override
        public void etModifyName(EditText editText) {

        }
    }

    private void showSex(int sex) {
        // Text and tag are set together so that showSexPop can read the stored value back from the
        // tag later.
        String sexData = mContext.getString(R.string.personal_information_not_fill_tips);
        String strSex = UserDataUtils.showSex(sex, mContext.getString(R.string.male), mContext.getString(R.string.female), sexData);
        mLayoutCompatSex.setTextHint(strSex);
        mLayoutCompatSex.setTag(sex);
    }

    private void showBirthday(String birthday) {
        // UserDataUtils picks the display text, with the not-filled string as fallback.
        String strBirthday = UserDataUtils.showBirthday(birthday, mContext.getString(R.string.personal_information_not_fill_tips));
        mLayoutCompatBirthday.setTextHint(strBirthday);
    }


    private void showOpenPhotoDialog() {
        // The dialog and its listener are built only once; both the gallery and camera paths crop
        // the image and then hand the resolved file path to uploadOss.
        if (mOpenPhotoDialog == null) {
            mOpenPhotoDialog = new OpenPhotoDialog(this, new OpenPhotoDialog.DialogListener() {
                @Override
                public void onCancelListener(View v) {
                    mOpenPhotoDialog.dismiss();
                }

                @Override
                public void onOpenPhotoListener(View v) {
                    mOpenPhotoDialog.dismiss();
                    // The picker's Uri is turned into a file path before uploading, and that path
                    // may be empty.
                    PictureSelectUtil.with(UserDataActivity.this).gallery().crop().setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri uri) {
                            String path = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                            uploadOss(path);
                        }
                    }).select();
                }

                @Override
                public void onOpenCameraListener(View v) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.with(UserDataActivity.this).camera().crop().setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri uri) {
                            String path = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                            uploadOss(path);
                        }
                    }).select();
                }
            });
        }
        mOpenPhotoDialog.show();
    }

    /**
     * 上传OSS
     */
    private void uploadOss(String avatarOssPath) {
        if (mOssUploadFilesUtils == null) {
            mOssUploadFilesUtils = new OssUploadFilesUtils();
        }
        // The remote object name is generated before the empty-path check, and onSuccess stores
        // that same name as the photo.
        final String photo = mOssUploadFilesUtils.newImagePath();
        // An empty source path ends here with no upload and no change to mUser.
        if (TextUtils.isEmpty(avatarOssPath)) {
            dismissLoading();
            return;
        }
        mOssUploadFilesUtils.upAvatarOss(mContext, photo, avatarOssPath, new OssUploadFilesUtils.OnOssListener() {
            @Override
            public void onUploading(long currentSize, long totalSize) {

            }

            @Override
            public void onSuccess(PutObjectRequest request) {
                dismissLoading();
                // mUser is changed only after the upload completes; redrawing and the server
                // update then run through the handler message.
                mUser.setPhoto(photo);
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

    private void isShowPop(boolean show) {
        if (show) {
            // Dims the whole activity window to 0.6 alpha while a picker popup is open, and
            // restores full opacity when the popup is dismissed.
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.6f;
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1.0f;
            getWindow().setAttributes(lp);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete icon appears only for sub-accounts (userFlag other than 1); the main account
        // gets the default menu.
        if (userFlag != 1) {
            getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
            MenuItem item = menu.findItem(R.id.img_public_right);
            if (item != null) {
                item.setIcon(R.drawable.delete_family_bt);
            }
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onClickRight() {
        // The base handling runs first, then the delete confirmation opens.
        super.onClickRight();
        next();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Loads the member named by the new extras into mUser and refreshes the header; the name,
        // birthday and sex rows keep their current text.
        if (intent != null) {
            mSubUserId = intent.getLongExtra("subUserId", -1);
            userFlag = intent.getIntExtra("userFlag", 0);
        }
        initStyle(userFlag);
    }

    @Override
    protected void initData() {
        // Order matters: the extras and credentials are read first, initStyle then loads mUser,
        // and the rows are filled only when a user was found, otherwise the placeholder values
        // stay in place.
        Intent intent = getIntent();
        if (intent != null) {
            mSubUserId = intent.getLongExtra("subUserId", -1);
            userFlag = intent.getIntExtra("userFlag", 0);
        }
        appUserId = SP.getInstance().getAppUserId();
        token = SP.getInstance().getToken();
        initStyle(userFlag);
        // With no stored user, the rows keep their layout defaults and the sex row has no tag.
        if (mUser == null) {
            return;
        }
        sex = mUser.getSex();
        nickname = mUser.getNickname();
        birthday = mUser.getBirthday();
        mLayoutCompatName.setTextHint(nickname);
        showBirthday(birthday);
        showSex(sex);
        showAvatar();
    }

    private void showAvatar() {
        String path = null;
        try {
            // AvatarUtils draws the photo, or a default based on sex and age, and may return a
            // path, which then replaces mUser's photo. Any exception, including one from computing
            // the age, is printed and the photo is left unchanged.
            path = AvatarUtils.showAvatar(mContext, mImgAvatar, 60, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (path != null) {
            mUser.setPhoto(path);
        }
    }

    private void initStyle(int userFlag) {
        // The lookup is skipped only for id 0; the default of -1 still queries the database. A
        // miss keeps any user loaded earlier.
        if (mSubUserId != 0) {
            User user = DBHelper.getInstance().findUserId(mSubUserId);
            if (user != null) {
                mUser = user;
            }
        }
        if (mUser == null) {
            return;
        }
        if (mTvTopTitle != null) mTvTopTitle.setVisibility(View.GONE);
        // The main account shows its app user id in the header; a sub-account shows its relation,
        // or an empty string when none is stored.
        if (userFlag == 1) {
            mTvUserId.setText(mContext.getString(R.string.user_id) + ":" + appUserId);
        } else {
            String relation = mUser.getRelation() == null ? "" : mUser.getRelation();
            mTvUserId.setText(getResources().getString(R.string.relationship_txt) + relation);
        }
        mTvUserId.setTextColor(getResources().getColor(R.color.public_white));
    }

    @Override
    protected void initView() {
        mImgAvatar = findViewById(R.id.img_first_login_avatar);
        mTvUserId = findViewById(R.id.tv_first_login_userId);
        mLayoutCompatName = findViewById(R.id.ll_user_info_name);
        mLayoutCompatBirthday = findViewById(R.id.ll_user_info_birthday);
        mLayoutCompatSex = findViewById(R.id.ll_user_info_sex);
    }

    @Override
    protected void onDestroy() {
        // Open popups are dismissed before the activity is destroyed, because a popup window still
        // showing at that point would leak.
        if (mSetBirthPopup != null && mSetBirthPopup.isShowing()) {
            mSetBirthPopup.dismiss();
        }
        if (mSetSexPopup != null && mSetSexPopup.isShowing()) {
            mSetSexPopup.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning false while either picker is open stops touches from reaching this activity's
        // views.
        if (mSetSexPopup != null && mSetSexPopup.isShowing()) {
            return false;
        }
        if (mSetBirthPopup != null && mSetBirthPopup.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    private class DeleteUserListener implements HintDataDialog.DialogListener {

        /**
         * This callback dismisses the dialog and deletes the member currently identified by
         * mSubUserId.
         */
        @Override
        public void tvCancelListener(View view) {
            if (mHintDataDialog != null) {
                mHintDataDialog.dismiss();
            }
            deleteUser(mSubUserId);
        }


        @Override
        public void tvSucceedListener(View view) {
            // This callback only closes the dialog, and no request is sent.
            if (mHintDataDialog != null) {
                mHintDataDialog.dismiss();
            }
        }

    }

}
