/*
 * Edits a sub-user profile, either creating a new one or changing the current one. setCreate picks
 * the mode before initData runs. Create mode starts from a blank User holding the app user id and
 * keeps edits local until the confirm button sends them with postAddSubUser. Edit mode loads the
 * saved sub-user and posts each change right away through postUpdateSubUser. The nickname, sex and
 * birthday pickers and the avatar upload all write into the shared mUser, then go through
 * updateUser, which redraws the fields with showUserData. After an avatar upload, updateUser runs
 * on the main thread through the REFREIMAGE handler message. DelUser removes the sub-user from
 * server and database, then makes the main user current.
 */
package zalvotia.net.modulebloodglucose.Fragment;

import zalvotia.net.modulebloodglucose.R;
import zalvotia.net.modulebloodglucose.Utils.SPGlucose;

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
 * 用户信息主界面Fragment
 */

public class UserFragment extends BaseFragment {

    /**
     * Profile being edited. Every picker and callback writes into this one object, and its fields
     * are what the server calls send.
     */
    private User mUser;
    private TextView tv_user_ok;
    private MyTextHintImage tv_nickName;
    private Context mContext;
    private MyTextHintImage tv_birthday;
    private MyTextHintImage tv_sex;
    /**
     * Copied from mUser in initData. In create mode it is the app user id from SP.
     */
    private long appid;
    private String token;
    private SubUserHttpUtils mSubUserHttpUtils;
    private OssUploadFilesUtils mOssUploadHttpUtils;
    private RoundBgTextView fragment_icon_iv;
    private OpenPhotoDialog mOpenPhotoDialog;
    /**
     * Handler message code sent after an avatar upload, so updateUser runs from uiHandlerMessage.
     */
    private final int REFREIMAGE = 1;
    /**
     * True means a blank user, edits kept local, and the confirm button shown. False means each
     * edit is posted to the server at once.
     */
    private boolean isCreate;
    private SetSexPopupWindow_Body setSexPopupWindow;
    private SetBirthPopupWindow_Body setBirthPopupWindow;


    public UserFragment() {
        LayoutId = R.layout.blood_glucosr_fragment_user;
    }

    @Override
    protected void findView(View view) {
        // Captured when the views are bound. The photo dialog and the upload callbacks use it
        // later.
        mContext = getContext();
        tv_user_ok = view.findViewById(R.id.tv_user_ok);
        tv_nickName = view.findViewById(R.id.tv_nickName);
        tv_birthday = view.findViewById(R.id.tv_birthday);
        tv_sex = view.findViewById(R.id.tv_sex);
        fragment_icon_iv = view.findViewById(R.id.fragment_icon_iv);
    }

    /**
     * Must be called before initData. initData replaces mUser in either mode, so the passed user
     * matters only to code that runs before that.
     */
    public void setCreate(User user, boolean isCreate) {
        this.isCreate = isCreate;
        mUser = user;
    }

    @Override
    protected void initData() {

        // Text fields start as empty strings rather than null because showUserData and
        // initSelectDate call isEmpty on the nickname and birthday.
        if (isCreate) {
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
            // Edit mode works on the sub-user whose id SPGlucose holds as current.
            mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
        }
        showUserData();
        setOnclicklistener();
        // Runs after showUserData, so mUser must already be non-null here in both modes.
        appid = mUser.getAppUserId();
        token = SP.getInstance().getToken();
        // In create mode the confirm button shows but stays disabled. showUserData enables it once
        // both nickname and birthday are filled.
        if (isCreate) {
            tv_user_ok.setVisibility(View.VISIBLE);
            tv_user_ok.setEnabled(false);
        }
    }


    private void setOnclicklistener() {
        fragment_icon_iv.setOnClickListener(this);
        tv_nickName.setOnClickListener(this);
        tv_birthday.setOnClickListener(this);
        tv_sex.setOnClickListener(this);
        tv_user_ok.setOnClickListener(this);

    }

    /**
     * Empty nickname or birthday shows the not-filled tip instead. Sex 1 shows male and any other
     * value shows female.
     */
    private void showUserData() {

        if (mUser == null) {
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

        tv_sex.setTextHint(mUser.getSex() == 1 ? getResources().getString(R.string.male) : getResources().getString(R.string.female));

        // A null relation gets the localized "other" text, so addUser never sends a null relation.
        if (mUser.getRelation() == null) {
            mUser.setRelation(getContext().getResources().getString(R.string.relationship_other));
        }
        // Age comes from the birthday. If that fails, for example on an empty birthday in create
        // mode, the avatar is drawn for age 18.
        try {
            AvatarUtils.showAvatarNoFlash(getContext(), fragment_icon_iv, 170,
                    mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
        } catch (Exception e) {
            AvatarUtils.showAvatarNoFlash(getContext(), fragment_icon_iv, 170,
                    mUser.getPhoto(), mUser.getSex(), 18);
        }

        // The confirm button is enabled only when both birthday and nickname are non-empty.
        // Nothing here disables it again.
        if (!mUser.getBirthday().isEmpty() && !mUser.getNickname().isEmpty()) {
            if (tv_user_ok != null) {
                tv_user_ok.setEnabled(true);
                tv_user_ok.setBackgroundResource(R.drawable.bg_btn_rectangle_blue);
            }
        }

    }


    @Override
    protected void OnclickEvent(int v) {

        // Click ids come from the listeners registered in setOnclicklistener.
        if (v == R.id.tv_nickName) {
            showMoveName();
        } else if (v == R.id.tv_user_ok) {
            addUser(mUser);
        } else if (v == R.id.tv_sex) {
            showSexSelect();
        } else if (v == R.id.tv_birthday) {
            initSelectDate();
        } else if (v == R.id.fragment_icon_iv) {
            showOpenPhotoDialog();
        }
    }

    @Override
    public void chageTheme(int color) {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == REFREIMAGE) {
            updateUser();
        }
    }

    /**
     * Opens a dialog prefilled with the current nickname. Empty input only shows a toast and
     * leaves mUser unchanged.
     */
    private void showMoveName() {
        MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.nickname), "")
                .setOk("", 0).setContent(mUser.getNickname(), "", 1).setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {

            @Override
            public void tvSucceedListener(View v, String content) {
                // A non-empty entry replaces the nickname and goes through updateUser, which
                // stores it locally in create mode or posts it in edit mode.
                if (!content.isEmpty()) {
                    mUser.setNickname(content);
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
     * 选择性别
     */
    private void showSexSelect() {
        // The popup opens on the current sex. A choice is saved through updateUser.
        setSexPopupWindow = new SetSexPopupWindow_Body(getActivity(), mUser.getSex(), new SetSexPopupWindow_Body.OnSexChangedListener() {
            @Override
            public void onSexListener(int sex) {
                mUser.setSex(sex);
                updateUser();
            }
        }, getActivity().getResources().getString(R.string.gender), 0);
        showPopup(tv_sex, setSexPopupWindow, Gravity.CENTER);
    }

    /**
     * 选择时间
     */
    private void initSelectDate() {
        //18岁默认设置
        String startTime = TimeUtils.getStartTime(18) + "-06-15";

        // With no birthday yet, the picker opens at startTime, which adds a fixed month and day to
        // the year from getStartTime(18). A saved birthday takes its place.
        String selectedTime = startTime;
        if (!mUser.getBirthday().isEmpty()) {
            selectedTime = mUser.getBirthday();
        }

        // The popup is built once, then reused with the new start date on later opens.
        if (setBirthPopupWindow == null) {
            setBirthPopupWindow = new SetBirthPopupWindow_Body(getActivity(), selectedTime, getActivity().getResources().getString(R.string.birthday), 0, new SetBirthPopupWindow_Body.OnBirthChangeListener() {
                @Override
                public void onBirthChanged(String birth) {
                    mUser.setBirthday(birth);
                    updateUser();
                }
            });
        } else {
            setBirthPopupWindow.initData(selectedTime);
        }
        showPopup(tv_sex, setBirthPopupWindow, Gravity.CENTER);
    }


    /**
     * Create mode only redraws, because nothing exists on the server yet. Edit mode posts the
     * whole profile, not just the changed field.
     */
    private void updateUser() {
        if (isCreate) {
            dismissLoading();
            showUserData();
        } else {
            showLoading();
            if (mSubUserHttpUtils == null) {
                mSubUserHttpUtils = new SubUserHttpUtils();
            }
            mSubUserHttpUtils.postUpdateSubUser(appid, token, mUser.getSubUserId(), mUser.getNickname(), mUser.getPhoto(), mUser.getSex(), mUser.getBirthday(), mUser.getHeight(), mUser.getWeight(), mUser.getHeightUnit(), mUser.getWeightUnit(), new SubUserHttpUtils.OnUpdateSubUserListener() {
                @Override
                public void onSuccess(UpdateSubUserBean updateSubUserBean) {
                    int code = updateSubUserBean.getCode();
                    // On code 200 the change is saved to the database, redrawn, and broadcast as
                    // REFRESH_FAMILY_LIST so other screens reload their user lists. Other codes go
                    // to HttpCodeIm and the database is not touched.
                    if (code == 200) {
                        //修改本地数据
                        DBHelper.getInstance().updateUser(mUser);
                        showUserData();

                        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
                    } else {
                        HttpCodeIm.getInstance().onCode(code);
                    }
                    dismissLoading();
                }

                // On a network failure the edit is still written to the local database and shown,
                // even though the server did not confirm it.
                @Override
                public void onFailed() {
                    //修改本地数据
                    DBHelper.getInstance().updateUser(mUser);
                    showUserData();
                    dismissLoading();
                }
            });

        }
    }


    /**
     * Sends the whole draft, including relation and weight goal. A non-200 code is passed to
     * HttpCodeIm and the screen stays open.
     */
    private void addUser(final User user) {

        if (user == null) {
            return;
        }
        showLoading();
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        mSubUserHttpUtils.postAddSubUser(appid, token, user.getNickname(), user.getPhoto(), user.getSex(), user.getBirthday(), user.getHeight(), user.getWeight(), user.getHeightUnit(), user.getWeightUnit(), user.getRelation(), user.getWieghtGoal(), user.getWeightGoalUnit(), new SubUserHttpUtils.OnAddSubUserListener() {
            @Override
            public void onSuccess(SubUserDataBean subUserDataBean) {
                if (subUserDataBean.getCode() != 200) {
                    HttpCodeIm.getInstance().onCode(subUserDataBean.getCode());
                    dismissLoading();
                    return;
                }
                // The server's record, with its new sub-user id, is stored and made the current
                // sub-user before the hosting activity closes.
                DBHelper.getInstance().addUser(httpUsertoUser(subUserDataBean.getData()));
                SPGlucose.getInstance().saveCurrentSubUserId(subUserDataBean.getData().getSubUserId());
                dismissLoading();
                getActivity().finish();
            }

            @Override
            public void onFailed() {
                dismissLoading();
            }
        });
    }


    /**
     * Copies the server fields into mUser itself rather than a new User, then returns it. A null
     * httpUser returns mUser unchanged.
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
     * 删除用户
     */
    public void DelUser() {
        showLoading();
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        mSubUserHttpUtils.postDeleteSubUser(appid, token, mUser.getSubUserId(), new SubUserHttpUtils.OnDeleteSubUserListener() {
            @Override
            public void onSuccess(DeleteSubUserBean deleteSubUserBean) {
                if (deleteSubUserBean.getCode() != 200) {
                    HttpCodeIm.getInstance().onCode(deleteSubUserBean.getCode());
                    dismissLoading();
                    return;
                }
                // Only after a 200 reply: the deleted user is replaced by the main user, whose id
                // is saved as current. The host gets code 7 along with this fragment.
                DBHelper.getInstance().deleteUser(mUser);
                mUser = DBHelper.getInstance().findUserMain();
                SPGlucose.getInstance().saveCurrentSubUserId(mUser.getSubUserId());
                showUserData();
                if (toRefreshActivity != null) {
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
     * 上传头像
     */
    private void showOpenPhotoDialog() {

        // The dialog is created once. Its listeners close it before starting the picker.
        if (mOpenPhotoDialog == null) {
            mOpenPhotoDialog = new OpenPhotoDialog(mContext, new OpenPhotoDialog.DialogListener() {
                @Override
                public void onCancelListener(View v) {
                    mOpenPhotoDialog.dismiss();
                }

                @Override
                public void onOpenPhotoListener(View v) {

                    mOpenPhotoDialog.dismiss();
                    // Opens the gallery and crops the picked image. The result URI is turned into
                    // a file path and handed to uploadOss.
                    PictureSelectUtil.with(UserFragment.this).gallery().crop().setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri uri) {
                            String filePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                            uploadOss(filePath);
                        }
                    }).select();

                }

                @Override
                public void onOpenCameraListener(View v) {
                    mOpenPhotoDialog.dismiss();

                    // Same flow as the gallery branch, but the image comes from the camera.
                    PictureSelectUtil.with(UserFragment.this).camera().crop().setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri uri) {
                            String filePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                            uploadOss(filePath);
                        }
                    }).select();

                }
            });
        }

        mOpenPhotoDialog.show();

    }

    /**
     * The remote object name is created before the path check. An empty path only closes the
     * loading dialog, with no upload.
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
        // Uploads the local file under the new object name, and that name becomes the user's photo
        // value.
        mOssUploadHttpUtils.upAvatarOss(mContext, photo, path, new OssUploadFilesUtils.OnOssListener() {
            @Override
            public void onSuccess(PutObjectRequest request) {
                // Only the object name is set here. The REFREIMAGE message makes updateUser run on
                // the main thread, which saves the photo locally in create mode or posts it in
                // edit mode.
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
