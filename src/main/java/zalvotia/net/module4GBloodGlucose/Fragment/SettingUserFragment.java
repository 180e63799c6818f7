/*
 * Shows the current sub-user's avatar, nickname, gender and birthday, and lets each row be edited.
 * The sub-user is loaded from the local database in onViewCreated, after initView has bound the
 * views, so refreshUser can fill them straight away. Each editor (nickname dialog, gender or
 * birthday popup, photo picker plus OSS upload) writes its new value into the shared mUser and
 * then calls updateUser. updateUser posts the whole record to the server. A 200 reply saves the
 * record locally, redraws the rows, broadcasts a family-list refresh and notifies the host
 * activity. Because every handler dereferences mUser, it must be loaded before any row is clicked.
 */
package zalvotia.net.module4GBloodGlucose.Fragment;

import zalvotia.net.module4GBloodGlucose.Activity.BloodGlucoseMainActivity;
import zalvotia.net.module4GBloodGlucose.R;
import zalvotia.net.module4GBloodGlucose.Utils.SPGlucose;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.oss.OssUploadFilesUtils;
import com.normevik.modulebase.bodyfatView.SetBirthPopupWindow_Body;
import com.normevik.modulebase.bodyfatView.SetSexPopupWindow_Body;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.activity.FitbitActivity;
import com.normevik.modulethird.utils.SPThird;

public class SettingUserFragment extends Fragment implements View.OnClickListener {
    private ConstraintLayout cons_avatar;
    private ConstraintLayout cons_nick;
    private ConstraintLayout cons_gender;
    private ConstraintLayout cons_birthday;
    private RoundBgTextView avatar_view;
    private TextView tv_nick;
    private TextView tv_gender;
    private TextView tv_birthday;
    /**
     * The record being edited; editors change it in place before the server call, so the in-memory
     * copy holds the new value whatever the server replies.
     */
    private User mUser;
    private Context mContext;
    private SetBirthPopupWindow_Body mSetBirthPopupWindow;
    private SetSexPopupWindow_Body mSetSexPopupWindow;
    private SubUserHttpUtils mSubUserHttpUtils;
    private OpenPhotoDialog mOpenPhotoDialog;
    private OssUploadFilesUtils mOssUploadHttpUtils;
    private ConstraintLayout cons_fitbit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.blood_glucosr_4g_fragment_setting_user, container, false);
        // Cached so the asynchronous callbacks (photo selection, upload, broadcast) still have a
        // context to use.
        mContext = getContext();
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
        refreshUser();
    }

    private void initView(View view) {
        cons_avatar = (ConstraintLayout) view.findViewById(R.id.cons_avatar);
        cons_nick = (ConstraintLayout) view.findViewById(R.id.cons_nick);
        cons_gender = (ConstraintLayout) view.findViewById(R.id.cons_gender);
        cons_birthday = (ConstraintLayout) view.findViewById(R.id.cons_birthday);
        cons_fitbit = (ConstraintLayout) view.findViewById(R.id.cons_fitbit);
        avatar_view = (RoundBgTextView) view.findViewById(R.id.avatar_view);
        tv_nick = (TextView) view.findViewById(R.id.tv_nick);
        tv_gender = (TextView) view.findViewById(R.id.tv_gender);
        tv_birthday = (TextView) view.findViewById(R.id.tv_birthday);


        cons_avatar.setOnClickListener(this);
        cons_nick.setOnClickListener(this);
        cons_gender.setOnClickListener(this);
        cons_birthday.setOnClickListener(this);
        cons_fitbit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked row's id; any other id is ignored.
        int i = view.getId();
        if (i == R.id.cons_avatar) {
            showOpenPhotoDialog();
        } else if (i == R.id.cons_nick) {
            changeNick();
        } else if (i == R.id.cons_gender) {
            changeGender();
        } else if (i == R.id.cons_birthday) {
            changeBirthday();
        } else if (i == R.id.cons_fitbit) {
            openFitBit();
        }
    }

    private void refreshUser() {
        try {
            // The age from the birthday is passed along for the avatar; if computing it throws,
            // for example on an unparsable birthday, the avatar is drawn with age 18 instead.
            AvatarUtils.showAvatarNoFlash(getContext(), avatar_view, 80, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
        } catch (Exception e) {
            AvatarUtils.showAvatarNoFlash(getContext(), avatar_view, 80, mUser.getPhoto(), mUser.getSex(), 18);
        }
        tv_nick.setText(mUser.getNickname());
        // Only sex value 1 shows as male; every other value shows as female.
        if (mUser.getSex() == 1) {
            tv_gender.setText(getString(R.string.male));
        } else {
            tv_gender.setText(getString(R.string.female));
        }
        tv_birthday.setText(mUser.getBirthday());
    }

    /**
     * 更改昵称
     */
    private void changeNick() {
        // The dialog opens prefilled with the current nickname.
        MoveDataDialogFragment.newInstance().setTitle(getString(R.string.nickname), "")
                .setOk("", 0)
                .setContent(mUser.getNickname(), "", 1)
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvSucceedListener(View v, String chickNum) {
                        // An empty entry is rejected with a toast and nothing is sent; any
                        // non-empty text, including spaces only, is stored and posted.
                        if (!chickNum.isEmpty()) {
                            mUser.setNickname(chickNum);
                            updateUser();
                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.nickname_not_input_tips), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void tvCancelListener(View v) {

                    }
                })
                .show(getFragmentManager());
    }

    /**
     * 更改性别
     */
    private void changeGender() {
        // A fresh popup is built on each click, preselected with the stored sex; picking a value
        // immediately updates mUser and posts it.
        mSetSexPopupWindow = new SetSexPopupWindow_Body(getActivity(), mUser.getSex(),
                new SetSexPopupWindow_Body.OnSexChangedListener() {
                    @Override
                    public void onSexListener(int sex) {
                        mUser.setSex(sex);
                        updateUser();
                    }
                },
                getActivity().getResources().getString(R.string.gender), 0);
        showPopup(tv_gender, mSetSexPopupWindow, Gravity.CENTER);
    }

    /**
     * 更改生日
     */
    private void changeBirthday() {
        // Used when no birthday is stored: the string from TimeUtils.getStartTime(18) with
        // "-06-15" appended, so a returned "2000" gives "2000-06-15".
        String startTime = TimeUtils.getStartTime(18);
        String nowTime = startTime + "-06-15";
        String birthday = "";
        if (!mUser.getBirthday().isEmpty()){
            birthday=mUser.getBirthday();
        }else {
            birthday=nowTime;
        }
        // The popup is built once and reused; on later opens initData reseeds it with the current
        // birthday, so it does not show a stale date.
        if (mSetBirthPopupWindow == null) {
            mSetBirthPopupWindow = new SetBirthPopupWindow_Body(getActivity(), birthday,
                    getActivity().getResources().getString(R.string.birthday), 0,
                    new SetBirthPopupWindow_Body.OnBirthChangeListener() {
                @Override
                public void onBirthChanged(String birthday) {
                    mUser.setBirthday(birthday);
                    updateUser();
                }
            });
        } else {
            mSetBirthPopupWindow.initData(birthday);
        }
        showPopup(tv_birthday, mSetBirthPopupWindow, Gravity.CENTER);
    }

    /**
     * text is a Gravity value that is OR-ed with CENTER_HORIZONTAL; with zero offsets the popup
     * appears centred over the window of view v. The dim is applied first and is lifted only by
     * the dismiss listener.
     */
    public void showPopup(View v, PopupWindow mPopupWindow, int text) {
        isShowPop(true);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        mPopupWindow.showAtLocation(v, text | Gravity.CENTER_HORIZONTAL,
                0, 0);

    }

    /**
     * Dims the whole activity window to 0.6 alpha while a popup is open and restores it to 1;
     * getActivity() must be non-null, so the fragment has to be attached.
     */
    public void isShowPop(boolean isShow) {
        if (isShow) {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = 0.6f;
            getActivity().getWindow().setAttributes(params);
        } else {
            WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
            params.alpha = 1f;
            getActivity().getWindow().setAttributes(params);
        }
    }


    private void updateUser() {
        // The HTTP helper is created on first use and then reused.
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        // The full record is sent, not just the changed field, so every edit also resends height,
        // weight and their units.
        mSubUserHttpUtils.postUpdateSubUser(Long.valueOf(SP.getInstance().getAppUserId()),
                SP.getInstance().getToken(),
                Long.valueOf(mUser.getSubUserId()),
                mUser.getNickname(),
                mUser.getPhoto(),
                mUser.getSex(),
                mUser.getBirthday(),
                mUser.getHeight(),
                mUser.getWeight(),
                mUser.getHeightUnit(),
                mUser.getWeightUnit(),
                new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean updateSubUserBean) {
                        // A delivered response can still carry a non-200 code; such codes go to
                        // HttpCodeIm, and the local database and the views are left untouched.
                        if (updateSubUserBean.getCode() == 200) {
                            updateUserSuccess();
                        } else {
                            HttpCodeIm.getInstance().onCode(updateSubUserBean.getCode());
                        }
                    }

                    @Override
                    public void onFailed() {
                        // If the request fails, the edited record is still written to the local
                        // database, but the views are not redrawn and no broadcast is sent.
                        DBHelper.getInstance().updateUser(mUser);
                    }
                });
    }

    private void updateUserSuccess() {
        //修改数据成功后，更新本地数据
        DBHelper.getInstance().updateUser(mUser);
        // Runs after the database write, so the redrawn views and the broadcast listeners both see
        // the saved values.
        refreshUser();
        // Other screens listening for this local broadcast reload their family list.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_FAMILY_LIST));
        // Requires this fragment to be nested in a parent fragment whose activity is a
        // BloodGlucoseMainActivity; otherwise the lookup or the cast throws.
        BloodGlucoseMainActivity activity = (BloodGlucoseMainActivity) getParentFragment().getActivity();
        activity.refreshfromFragment(3, null, null);
    }

    private void openFitBit() {
        Intent intent = new Intent(getContext(), FitbitActivity.class);
        // The Fitbit screen receives four values: whether Fitbit is already enabled for this
        // sub-user and device pair, a description text, the device id and the sub-user id.
        intent.putExtra("openhe_FITBIT", SPThird.getInstance().IsOpenFitBit(mUser.getSubUserId(), SPGlucose.getInstance().getDeviceeId()));
        intent.putExtra("describe", getString(R.string.bloodsugar_fitbit_tips));
        intent.putExtra("deviceid", SPGlucose.getInstance().getDeviceeId());
        intent.putExtra("subiD", mUser.getSubUserId());
        startActivity(intent);

    }

    /**
     * 打开相册
     */
    private void showOpenPhotoDialog() {
        // The dialog is built once; its listeners dismiss it through the field, which is already
        // assigned by the time a button is pressed.
        if (mOpenPhotoDialog == null) {
            mOpenPhotoDialog = new OpenPhotoDialog(mContext, new OpenPhotoDialog.DialogListener() {
                @Override
                public void onCancelListener(View v) {
                    mOpenPhotoDialog.dismiss();
                }

                @Override
                public void onOpenPhotoListener(View v) {
                    mOpenPhotoDialog.dismiss();
                    // Picks an image from the gallery, crops it, turns the returned Uri into a
                    // file path and uploads that file.
                    PictureSelectUtil.with(SettingUserFragment.this)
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
                    // Same flow as the gallery branch, but the image comes from the camera.
                    PictureSelectUtil.with(SettingUserFragment.this)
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
     * 上传头像，阿里云oss
     *
     * @param path 路径
     */
    private void uploadOss(String path) {
        if (mOssUploadHttpUtils == null) {
            mOssUploadHttpUtils = new OssUploadFilesUtils();
        }
        // A new remote object name is generated before the path check; if the path is empty, the
        // method returns and no upload or user update happens.
        final String photo = mOssUploadHttpUtils.newImagePath();
        if (TextUtils.isEmpty(path)) {
            return;
        }
        mOssUploadHttpUtils.upAvatarOss(mContext,
                photo, path,
                new OssUploadFilesUtils.OnOssListener() {
                    @Override
                    public void onSuccess(PutObjectRequest request) {
                        // The user's photo is set to the generated object name, not the local
                        // path; a failed upload is ignored and leaves the avatar unchanged.
                        mUser.setPhoto(photo);
                        updateUser();
                    }

                    @Override
                    public void onFailed(PutObjectRequest request) {

                    }

                    @Override
                    public void onUploading(long currentSize, long totalSize) {

                    }
                });
    }

}
