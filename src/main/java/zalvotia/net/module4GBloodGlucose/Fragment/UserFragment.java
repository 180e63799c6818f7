/*
 * Shows and edits one sub-user's profile (nickname, birthday, sex and avatar), either as a blank
 * user about to be created or as the current sub-user loaded from the local database. setCreate
 * must run before initData, because initData picks the mode from isCreate. Each choice made in a
 * dialog or popup writes into mUser and then goes through updateUser. In create mode that only
 * redraws the page, and the user is posted when the confirm button is pressed; in edit mode each
 * change is posted at once and written to the local database. An avatar is uploaded first, and its
 * new path then takes the same update route through the UI handler.
 */
package zalvotia.net.module4GBloodGlucose.Fragment;

import zalvotia.net.modulebloodglucose.Fragment.BaseFragment;
import zalvotia.net.module4GBloodGlucose.R;
import zalvotia.net.module4GBloodGlucose.Utils.SPGlucose;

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
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.DeleteSubUserBean;
import com.normevik.httplib.app.bean.HttpUser;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.oss.OssUploadFilesUtils;
import com.normevik.modulebase.bodyfatView.SetBirthPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetSexPopupWindow_Body;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.RoundBgTextView;

/**
 * 用户信息Fragment
 */
public class UserFragment extends BaseFragment {

    private Context mContext;
    private TextView tv_user_ok;
    private MyTextHintImage tv_nickName;
    private MyTextHintImage tv_birthday;
    private MyTextHintImage tv_sex;
    private RoundBgTextView fragment_icon_iv;//用户头像
    /**
     * The one user object that every dialog edits and every request reads. It is a new blank user
     * in create mode and the database record in edit mode, and after a successful delete it is
     * replaced by the main user.
     */
    private User mUser;
    private long appid;
    private String token;
    /**
     * The birthday popup is built once and reused, with only its date reset. The sex popup is
     * rebuilt on every tap.
     */
    private SetBirthPopupWindow_Body setBirthPopupWindow;
    private SetSexPopupWindow_Body setSexPopupWindow;
    /**
     * Set by setCreate and read by initData and updateUser to choose between local-only edits and
     * immediate server updates.
     */
    private boolean isCreate;
    private OssUploadFilesUtils mOssUploadHttpUtils;
    /**
     * Handler message code posted after a successful avatar upload; uiHandlerMessage answers it by
     * running updateUser.
     */
    private final int REFREIMAGE = 1;//刷新
    /**
     * Created lazily by whichever of updateUser, addUser or delUser runs first, then shared by all
     * of them.
     */
    private SubUserHttpUtils mSubUserHttpUtils;

    public UserFragment() {
        // Stores the layout resource in the LayoutId field inherited from BaseFragment.
        LayoutId = R.layout.blood_glucosr_4g_fragment_user;
    }

    @Override
    protected void findView(View view) {
        // Kept for the photo dialog, the path lookup and the upload, which run later inside
        // callbacks.
        mContext = getContext();
        tv_user_ok = view.findViewById(R.id.tv_user_ok);
        tv_nickName = view.findViewById(R.id.tv_nickName);
        tv_birthday = view.findViewById(R.id.tv_birthday);
        tv_sex = view.findViewById(R.id.tv_sex);
        fragment_icon_iv = view.findViewById(R.id.fragment_icon_iv);
    }

    /**
     * 设置是创建还是修改数据
     *
     * @param user     用户信息
     * @param isCreate 是否为创建
     */
    public void setCreate(User user, boolean isCreate) {
        this.isCreate = isCreate;
        mUser = user;
    }

    @Override
    protected void initData() {
        if (isCreate) {
            // Every string field starts as "" rather than null, so the isEmpty checks in
            // showUserData and initSelectDate work on a new user. Relation "" is not null, so
            // showUserData keeps it as is.
            mUser = new User();
            mUser.setAppUserId(SP.getInstance().getAppUserId());
            mUser.setNickname("");
            mUser.setBirthday("");
            mUser.setSex(0);
            mUser.setHeight("");
            mUser.setHeightUnit("");
            mUser.setWeight("");
            mUser.setPhoto("");
            mUser.setWeightUnit("");
            mUser.setWieghtGoal("");
            mUser.setWeightGoalUnit("");
            mUser.setRelation("");
        } else {
            // Edit mode loads the sub-user whose id SPGlucose holds, the same id that addUser and
            // delUser save.
            mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
        }
        showUserData();
        setOnclicklistener();
        // appid and token are read once, here, and reused for every later request. In edit mode
        // the line assumes the lookup above returned a user.
        appid = mUser.getAppUserId();
        token = SP.getInstance().getToken();

        // showUserData has already run for the blank user and stopped before enabling the button,
        // so the button starts visible but disabled. A later showUserData call enables it once
        // both nickname and birthday are filled.
        if (isCreate) {
            //创建
            tv_user_ok.setVisibility(View.VISIBLE);
            tv_user_ok.setEnabled(false);
        }
    }

    @Override
    public void chageTheme(int id) {

    }

    /**
     * Each view reports clicks to this fragment, and OnclickEvent branches on the view id.
     */
    private void setOnclicklistener() {
        fragment_icon_iv.setOnClickListener(this);
        tv_nickName.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_user_ok.setOnClickListener(this);
    }

    /**
     * Redraws every field from mUser and does nothing when mUser is null.
     */
    private void showUserData() {
        if (null == mUser) {
            return;
        }
        tv_nickName.setTextHint(mUser.getNickname());
        if (mUser.getNickname().isEmpty()) {
            tv_nickName.setTextHint(getResources().getString(R.string.personal_information_not_fill_tips));
        } else {
            tv_nickName.setTextHint(mUser.getNickname());
        }
        if (mUser.getBirthday().isEmpty()) {
            tv_birthday.setTextHint(getResources().getString(R.string.personal_information_not_fill_tips));
        } else {
            tv_birthday.setTextHint(mUser.getBirthday());
        }
        // Sex 1 shows as male; any other value, including the 0 given to a new user, shows as
        // female.
        tv_sex.setTextHint(mUser.getSex() == 1 ? getResources().getString(R.string.male) : getResources().getString(R.string.female));
        // A null relation is replaced in mUser itself, so later requests send the localized
        // "other" value.
        if(mUser.getRelation() == null){
            mUser.setRelation(getContext().getResources().getString(R.string.relationship_other));
        }
        try {
            // The avatar is drawn at size 170 with an age taken from the birthday. If computing
            // that age throws, the catch draws it again with age 18.
            AvatarUtils.showAvatarNoFlash(getContext(),fragment_icon_iv,170,mUser.getPhoto(),mUser.getSex(),TimeUtils.getAge(mUser.getBirthday()));
        }catch (Exception e){
            AvatarUtils.showAvatarNoFlash(getContext(),fragment_icon_iv,170,mUser.getPhoto(),mUser.getSex(),18);
        }

      // The confirm button is enabled only when both nickname and birthday are non-empty, and
      // nothing here disables it again.
      if (mUser.getBirthday().isEmpty() ||  mUser.getNickname().isEmpty()){
          return;
      }
        if (tv_user_ok != null) {
            tv_user_ok.setEnabled(true);
            tv_user_ok.setBackgroundResource(R.drawable.bg_btn_rectangle_blue);
        }
    }

    /**
     * The confirm branch calls addUser. initData makes that button visible only in create mode.
     */
    @Override
    protected void OnclickEvent(int viewId) {
        if (viewId == R.id.tv_nickName) {
            //昵称
            showMoveName();
        } else if (viewId == R.id.tv_user_ok) {
            //创建用户
            addUser(mUser);
        } else if (viewId == R.id.tv_sex) {
            //性别
            showSexSelect();
        } else if (viewId == R.id.tv_birthday) {
            //生日
            initSelectDate();
        } else if (viewId == R.id.fragment_icon_iv) {
            showOpenPhotoDialog();
        }
    }

    /**
     * REFREIMAGE arrives through mHandler after an upload, so updateUser runs from the handler and
     * not from the upload callback.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case REFREIMAGE:
                updateUser();
                break;
        }
    }

    /**
     * The dialog is prefilled with the current nickname. Empty input shows a toast and leaves
     * mUser unchanged.
     */
    private void showMoveName() {
        MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.nickname), "")
                .setOk("", 0)
                .setContent(mUser.getNickname(), "", 1)
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvSucceedListener(View v, String str) {
                        if (!str.isEmpty()) {
                            mUser.setNickname(str);
                            updateUser();
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.nickname_not_input_tips), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void tvCancelListener(View v) {
                    }
                }).show(getFragmentManager());

    }

    /**
     * The popup opens at the current sex, and the chosen position is stored directly as the sex
     * value. The popup's order must therefore match showUserData, which reads 1 as male.
     */
    private void showSexSelect() {

        setSexPopupWindow = new SetSexPopupWindow_Body(getActivity(), mUser.getSex(), new SetSexPopupWindow_Body.OnSexChangedListener() {
            @Override
            public void onSexListener(int position) {
                mUser.setSex(position);
                updateUser();
            }
        }, getActivity().getResources().getString(R.string.gender), 0);
        showPopup(tv_sex, setSexPopupWindow, Gravity.CENTER);
    }

    private void initSelectDate() {
        // Default picker date is the value of TimeUtils.getStartTime(18) with "-06-15" appended. A
        // stored birthday takes its place.
        String date = TimeUtils.getStartTime(18)+"-06-15";
        if (!mUser.getBirthday().isEmpty()) {
            date = mUser.getBirthday();
        }

        // The listener writes to the mUser field, not to a captured object, so the reused popup
        // still edits whichever user is current.
        if (setBirthPopupWindow == null) {
            setBirthPopupWindow = new SetBirthPopupWindow_Body(getActivity(), date, getActivity().getResources().getString(R.string.birthday), 0, new SetBirthPopupWindow_Body.OnBirthChangeListener() {
                @Override
                public void onBirthChanged(String birth) {
                    //生日选择
                    mUser.setBirthday(birth);
                    updateUser();

                }
            });
        } else {
            setBirthPopupWindow.initData(date);

        }
        // Anchored on tv_sex and centered, the same as the sex popup.
        showPopup(tv_sex, setBirthPopupWindow, Gravity.CENTER);
    }
    /*************************添加和修改和删除用户************************************************************/
    /**
     * 修改用户信息
     */
    private void updateUser() {
        if (isCreate) {
            //创建
            dismissLoading();
            showUserData();
        } else {
            //修改用户
            showLoading();
            if (mSubUserHttpUtils == null) {
                mSubUserHttpUtils = new SubUserHttpUtils();
            }
            mSubUserHttpUtils.postUpdateSubUser(appid, token, mUser.getSubUserId(), mUser.getNickname(), mUser.getPhoto(),
                    mUser.getSex(), mUser.getBirthday(), mUser.getHeight(), mUser.getWeight(), mUser.getHeightUnit(), mUser.getWeightUnit(), new SubUserHttpUtils.OnUpdateSubUserListener() {
                        @Override
                        public void onSuccess(UpdateSubUserBean bean) {
                            // Any code other than 200 goes to HttpCodeIm, and the database is left
                            // as it was even though mUser already holds the edit.
                            if (bean.getCode() == 200) {
                                //修改用户数据库的信息
                                DBHelper.getInstance().updateUser(mUser);
                                //更新页面
                                showUserData();

                                // Local broadcast so that screens listening for
                                // REFRESH_FAMILY_LIST reload their user lists.
                                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
                            } else {
                                HttpCodeIm.getInstance().onCode(bean.getCode());
                            }
                            dismissLoading();
                        }

                        // When the request itself fails, the edit is still written to the local
                        // database and shown.
                        @Override
                        public void onFailed() {
                            //修改用户数据库的信息
                            DBHelper.getInstance().updateUser(mUser);
                            //更新页面
                            showUserData();
                            dismissLoading();
                        }
                    });
        }
    }


    /*****
     * 添加用户
     *
     * @param user 用户信息
     */
    private void addUser(User user) {
        if (user == null) {
            return;
        }
        showLoading();
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        mSubUserHttpUtils.postAddSubUser(appid, token, user.getNickname(), user.getPhoto(), user.getSex(),
                user.getBirthday(), user.getHeight(), user.getWeight(), user.getHeightUnit(), user.getWeightUnit(),
                user.getRelation(), user.getWieghtGoal(), user.getWeightGoalUnit(), new SubUserHttpUtils.OnAddSubUserListener() {
                    @Override
                    public void onSuccess(SubUserDataBean bean) {
                        if (bean.getCode() != 200) {
                            HttpCodeIm.getInstance().onCode(bean.getCode());
                            dismissLoading();
                            return;
                        }

                        //存入到数据库中
                        DBHelper.getInstance().addUser(httpUsertoUser(bean.getData()));
                        //保存当前用户id并关闭页面
                        SPGlucose.getInstance().saveCurrentSubUserId(bean.getData().getSubUserId());
                        dismissLoading();
                        getActivity().finish();
                    }

                    @Override
                    public void onFailed() {
                        dismissLoading();
                    }
                });
    }

    //将httpUser的数据转化到mUser中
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
     * 删除用户信息并且修改appuser的用户为MainUser
     */
    public void delUser() {
        showLoading();
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        mSubUserHttpUtils.postDeleteSubUser(appid, token, mUser.getSubUserId(), new SubUserHttpUtils.OnDeleteSubUserListener() {
            @Override
            public void onSuccess(DeleteSubUserBean bean) {
                // A non-200 code leaves both the database and mUser untouched.
                if (bean.getCode() != 200) {
                    HttpCodeIm.getInstance().onCode(bean.getCode());
                    dismissLoading();
                    return;
                }
                //将删除成功后将该用户在数据库中删除
                DBHelper.getInstance().deleteUser(mUser);
                //找到主用户，赋值给mUser
                mUser = DBHelper.getInstance().findUserMain();
                // The main user found here becomes the current sub-user id, which is the id
                // initData loads in edit mode.
                SPGlucose.getInstance().saveCurrentSubUserId(mUser.getSubUserId());
                //更新数据
                showUserData();
                if (null != toRefreshActivity) {
                    toRefreshActivity.refreshfromFragment(7, UserFragment.this, null);
                }
                dismissLoading();
            }

            @Override
            public void onFailed() {
                dismissLoading();
            }
        });
    }

    /**
     * Built on the first avatar tap and reused afterwards; its listeners dismiss it before opening
     * the picker.
     */
    private OpenPhotoDialog mOpenPhotoDialog;

    private void showOpenPhotoDialog() {
        if (null == mOpenPhotoDialog) {
            mOpenPhotoDialog = new OpenPhotoDialog(mContext, new OpenPhotoDialog.DialogListener() {
                @Override
                public void onCancelListener(View v) {
                    mOpenPhotoDialog.dismiss();

                }

                @Override
                public void onOpenPhotoListener(View v) {
                    mOpenPhotoDialog.dismiss();

                    // The gallery and camera branches differ only in source. Both crop the image,
                    // turn the result Uri into a file path and hand it to uploadOss.
                    PictureSelectUtil.with(UserFragment.this)
                            .gallery()
                            .crop()
                            .setCallback(new PictureSelectUtil.OnCallback() {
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
                    PictureSelectUtil.with(UserFragment.this)
                            .camera()
                            .crop()
                            .setCallback(new PictureSelectUtil.OnCallback() {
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
     * The object name is generated before the path check, so an empty path returns without
     * uploading and without changing mUser.
     */
    private void uploadOss(String path) {
        if (mOssUploadHttpUtils == null) {
            mOssUploadHttpUtils = new OssUploadFilesUtils();
        }
        final String photo = mOssUploadHttpUtils.newImagePath();
        if (TextUtils.isEmpty(path)) {
            dismissLoading();
            return;
        }
        mOssUploadHttpUtils.upAvatarOss(mContext, photo, path, new OssUploadFilesUtils.OnOssListener() {
            @Override
            public void onUploading(long currentSize, long totalSize) {

            }

            // The avatar is set to the generated object name only after the upload succeeds.
            // Sending REFREIMAGE then runs updateUser, which in edit mode posts the new photo path
            // to the server.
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
                    MyToast.makeText(mContext, com.normevik.modulebase.R.string.upload_failed_tips, 0);
                    dismissLoading();
                });
            }
        });

    }

}
