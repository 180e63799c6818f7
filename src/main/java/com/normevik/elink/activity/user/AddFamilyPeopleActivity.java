/*
 * Screen for adding a family member as a sub-user of the signed-in account. initData builds a
 * draft User from the activity fields and picks the relation list by the "deviceCid" extra. The
 * name dialog, birthday and sex popups, relation grid and avatar picker each write their result
 * into both the activity fields and that draft. After each nickname, birthday or sex change,
 * showBtn decides whether confirming is allowed and stores the answer in the button tag that
 * onClick reads. On confirm, addUser posts the draft, saves the returned user locally and finishes
 * with RESULT_OK and the new subUserId.
 */
package com.normevik.elink.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.user.adapter.UserRelationAdapter;
import com.normevik.elink.db.TableUtils;
import com.normevik.elink.views.SetBirthPopupWindow;
import com.normevik.elink.views.SetSexPopupWindow;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.oss.OssUploadFilesUtils;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialog;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UserDataUtils;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulebase.widget.SpaceItemDecoration;

/**
 * Registered under this ARouter path so other modules can open it by path; initView calls
 * inject(this) for the same router.
 */
@Route(path = "/app/AddFamilyPeopleActivity")
public class AddFamilyPeopleActivity extends AppBaseActivity implements View.OnClickListener, UserRelationAdapter.OnItemClickListener {
    private static String TAG = AddFamilyPeopleActivity.class.getName();
    private ImageView img_add_people_avatar;
    private MyTextHintImage mLayoutCompatNickName, mLayoutCompatBirthday, mLayoutCompatSex;
    private TextView tv_add_people_ok;
    private RecyclerView mRecyclerView;
    /**
     * Message code sent through mHandler after a successful avatar upload; uiHandlerMessage reacts
     * only to this value.
     */
    private final int HTTP_DATA = 6;
    /**
     * 2 is the "not chosen" sex value: showBtn keeps confirming disabled while sex is 2.
     */
    private int sex = 2;
    private  String nickname = "";;
    /**
     * Treated as an unset birthday: showBtn rejects it like an empty string, and showBirthPop
     * replaces it with a default picker start.
     */
    private String birthday = "1900-01-01";
    /**
     * Nothing on this screen changes height or weight; initData sends them as height + "", so the
     * draft carries "0.0" for both.
     */
    private float height = 0;
    private String heightUnit = "";
    private float weight = 0;
    private String weightUnit = "";
    /**
     * Index into mListRelation of the selected relation. The last array entry is the editable
     * custom slot, which MoveRelationListener overwrites.
     */
    private int mSelectId = 0;
    private String[] mListRelation;
    /**
     * Value of the "deviceCid" extra, -1 when missing; 4 selects the baby relation list and an
     * empty birthday picker start.
     */
    private int mDeviceType;
    private User mUser;
    private UserRelationAdapter mAdapter;
    private RoundBgTextView roundBgTextView;
    private LoadingIosDialogFragment mDialogFragment;
    private SubUserHttpUtils mSubUserHttpUtils;
    private OssUploadFilesUtils ossUploadFilesUtils;
    private OpenPhotoDialog mOpenPhotoDialog;

    @Override
    protected void uiHandlerMessage(Message msg) {
        // After an upload, uploadOss has already stored the new remote path in mUser, so a
        // non-null photo swaps the placeholder image for the generated avatar view.
        switch (msg.what) {
            case HTTP_DATA:
                dismissLoading();
                if (mUser.getPhoto() != null) {
                    img_add_people_avatar.setVisibility(View.INVISIBLE);
                    roundBgTextView.setVisibility(View.VISIBLE);
                    // If computing the age from the stored birthday throws, the fallback shows the
                    // avatar with age 20, and with sex 1 when sex is null.
                    try {
                        AvatarUtils.showAvatarNoFlash(this, roundBgTextView, 160, mUser.getPhoto()
                                , mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
                    } catch (Exception e) {
                        AvatarUtils.showAvatarNoFlash(this, roundBgTextView, 160, mUser.getPhoto()
                                , mUser.getSex() == null ? 1 : mUser.getSex(), 20);
                    }
                } else {
                    img_add_people_avatar.setVisibility(View.VISIBLE);
                    roundBgTextView.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    @Override
    protected void initListener() {
        img_add_people_avatar.setOnClickListener(this);
        mLayoutCompatNickName.setOnClickListener(this);
        mLayoutCompatBirthday.setOnClickListener(this);
        mLayoutCompatSex.setOnClickListener(this);
        tv_add_people_ok.setOnClickListener(this);
        roundBgTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_add_people_avatar:
            case R.id.roundBgTextView:
                showOpenPhotoDialog();
                break;
            case R.id.ll_add_people_name://昵称
                showMoveName(nickname);
                break;
            case R.id.ll_user_info_birthday://生日
                showBirthPop();
                break;
            case R.id.ll_user_info_sex://性别
                showSexPop();
                break;
            case R.id.tv_add_people_ok:
                // The tag holds the boolean written by showBtn; while it is false the click does
                // nothing and no request is sent.
                if ((boolean) tv_add_people_ok.getTag()) {
                    addUser(mUser);
                }
                break;
        }
    }

    @Override
    public void onItemClick(int index) {
        // The last relation is the custom slot. Tapping it opens a text dialog prefilled with its
        // current text instead of selecting it; selection happens in MoveRelationListener once a
        // name is accepted.
        if (index == mListRelation.length - 1) {
            //排除最后一个
            showMoveRelation(mListRelation[index]);
        } else {
            mSelectId = index;
            mAdapter.setSelectId(index);
            mAdapter.notifyDataSetChanged();
            mUser.setRelation(mListRelation[mSelectId]);
        }
    }

    /**
     * 添加用户
     *
     * @param user 子用户信息
     */
    private void addUser(User user) {
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        // Without a stored user id or token, the method returns before showing the loading dialog,
        // so nothing is sent and no feedback is given.
        long mUserId = SP.getInstance().getAppUserId();
        String mToken = SP.getInstance().getToken();
        if (mUserId == 0 || mToken == null || mToken.equals("")) {
            return;
        }
        showLoading();
        mSubUserHttpUtils.postAddSubUser(mUserId, mToken, user.getNickname(), user.getPhoto(), user.getSex(), user.getBirthday(), user.getHeight(), user.getWeight(), user.getHeightUnit(), user.getWeightUnit(), user.getRelation(), user.getWieghtGoal(), user.getWeightGoalUnit(), new SubUserHttpUtils.OnAddSubUserListener() {
            @Override
            public void onSuccess(SubUserDataBean bean) {
                dismissLoading();
                int code = bean.getCode();
                if (code == 200) {
                    // The server's copy of the user, which carries the subUserId, is saved
                    // locally. Its id then goes back to the caller through the launching intent.
                    User user = TableUtils.getUser(bean.getData());
                    DBHelper.getInstance().addUser(user);
                    Intent intent = getIntent();
                    intent.putExtra("subUserId", user.getSubUserId());
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                } else {
                    // Non-200 codes are handed to HttpCodeIm; onFailed below reports a network
                    // failure through the same path as code 400.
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
     * @param code 错误码
     */
    private void httpDataProcess(int code) {
        HttpCodeIm.getInstance().onCode(code);
    }

    /**
     * 显示加载
     */
    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    /**
     * 隐藏加载
     */
    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }


    /**
     * 选择头像对话框
     */
    private void showOpenPhotoDialog() {
        if (mOpenPhotoDialog == null) {
            mOpenPhotoDialog = new OpenPhotoDialog(this, new OpenPhotoDialog.DialogListener() {
                @Override
                public void onCancelListener(View view) {
                    mOpenPhotoDialog.dismiss();
                }

                @Override
                public void onOpenPhotoListener(View view) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.with(AddFamilyPeopleActivity.this).gallery()
                            .crop()
                            .setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri uri) {
                                    // The cropped picture's file path is resolved from the
                                    // returned Uri and uploaded; camera captures below are handled
                                    // the same way.
                                    String picturePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                    uploadOss(picturePath);
                                }
                            })
                            .select();
                }

                @Override
                public void onOpenCameraListener(View view) {
                    mOpenPhotoDialog.dismiss();
                    PictureSelectUtil.with(AddFamilyPeopleActivity.this).camera()
                            .crop()
                            .setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri uri) {
                                    String picturePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                    uploadOss(picturePath);
                                }
                            })
                            .select();
                }
            });
        }
        mOpenPhotoDialog.show();
    }

    /**
     * 上传图片
     *
     * @param mPhotoPath 本图文件路径
     */
    private void uploadOss(String mPhotoPath) {
        if (ossUploadFilesUtils == null) {
            ossUploadFilesUtils = new OssUploadFilesUtils();
        }
        // The remote object name is generated before the upload. On success it, not the local file
        // path, is stored as the user's photo.
        String mPhoto = ossUploadFilesUtils.newImagePath();
        // An empty local path, for example one that could not be resolved from the Uri, ends here
        // without any upload.
        if (TextUtils.isEmpty(mPhotoPath)) {
            dismissLoading();
            return;
        }
        ossUploadFilesUtils.upAvatarOss(mContext, mPhoto, mPhotoPath, new OssUploadFilesUtils.OnOssListener() {
            @Override
            public void onSuccess(PutObjectRequest request) {
                dismissLoading();
                mUser.setPhoto(mPhoto);
                // The avatar views are updated by the HTTP_DATA case in uiHandlerMessage rather
                // than directly in this callback.
                mHandler.sendEmptyMessage(HTTP_DATA);
            }

            @Override
            public void onUploading(long currentSize, long totalSize) {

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
     * 显示生日选择弹窗
     */
    private void showBirthPop() {
        // Device type 4 uses the baby relation list. Its picker always starts empty, so
        // nothing is preselected. Only the picker's start changes here, not the birthday field,
        // until a date is confirmed.
        String start = birthday;
        if (mDeviceType == 4) {
            start = "";
        } else {
            // For an unset birthday the picker opens at the year from TimeUtils.getStartTime(18)
            // plus "-06-15"; a chosen birthday is reopened as is.
            if (birthday.equals("") || birthday.equals("1900-01-01")) {
                String age = TimeUtils.getStartTime(18);
                start = age + "-06-15";
            }
        }
        String mStartTime = TimeUtils.getBabyStartTime(100);
        SetBirthPopupWindow menuWindow = new SetBirthPopupWindow(mContext, start, mStartTime, new BirthListener(), getString(R.string.birthday));
        // Dims the activity window to alpha 0.6 while the popup is open; the dismiss listener set
        // next restores 1.0.
        isShowPop(true);
        menuWindow.setOnDismissListener(() -> isShowPop(false));
        //显示窗口
        menuWindow.showAtLocation(mLayoutCompatBirthday,
                Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    /**
     * 显示性别选择弹窗
     */
    private void showSexPop() {
        // Reads the sex back from the tag that showSex sets, so the popup opens on the value
        // currently shown.
        sex = (int) mLayoutCompatSex.getTag();
        SetSexPopupWindow menuWindow = new SetSexPopupWindow(mContext, sex, new SexListener(), getString(R.string.gender));
        isShowPop(true);
        menuWindow.setOnDismissListener(() -> isShowPop(false));
        //显示窗口
        menuWindow.showAtLocation(mLayoutCompatBirthday,
                Gravity.CENTER, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    private MoveDataDialog moveDataDialog;
    private MoveDataDialog moveRelationDialog;

    /**
     * 显示名字
     *
     * @param _tv 选择的名字
     */
    private void showMoveName(String _tv) {
        // Each dialog is created once and reused. Later calls refresh its title and text through
        // initData before showing it again.
        if (moveDataDialog == null) {
            moveDataDialog = new MoveDataDialog(mContext, new MoveNameListener(), getString(R.string.nickname), "", _tv, 1);
            moveDataDialog.show();
        } else {
            moveDataDialog.initData(getString(R.string.nickname), "", _tv, 1);
            moveDataDialog.show();
        }
    }

    /**
     * 显示关系
     *
     * @param _tv 选择关系
     */
    private void showMoveRelation(String _tv) {
        if (moveRelationDialog == null) {
            moveRelationDialog = new MoveDataDialog(mContext, new MoveRelationListener(), getString(R.string.relationship_txt), _tv, "", 1);
            moveRelationDialog.show();
        } else {
            moveRelationDialog.initData(getString(R.string.relationship_txt), _tv, "", 1);
            moveRelationDialog.show();
        }
    }

    private void isShowPop(boolean isShow) {
        if (isShow) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.6f; //0.0-1.0
            getWindow().setAttributes(lp);
        } else {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f; //0.0-1.0
            getWindow().setAttributes(lp);
        }
    }

    @Override
    protected void initWindows() {
        super.initWindows();
        // setStatusBarColor exists only from API 21 (Lollipop), hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.public_white));
        }
    }

    /**
     * 出生日期选择改变
     */
    private class BirthListener implements SetBirthPopupWindow.OnBirthChangeListener {
        @Override
        public void onBirthChanged(String data) {
            // Each confirmed date updates the field, the displayed text, the confirm button state
            // and the draft user.
            birthday = data;
            showBirthday(birthday);
            showBtn(sex, nickname, birthday, tv_add_people_ok);
            mUser.setBirthday(birthday);
        }
    }

    /**
     * 性别选择改变
     */
    private class SexListener implements SetSexPopupWindow.OnSexChangedListener {
        @Override
        public void onSexListener(int _sex) {
            sex = _sex;
            showSex(sex);
            showBtn(sex, nickname, birthday, tv_add_people_ok);
            mUser.setSex(sex);
        }
    }

    /**
     * 名字选择改变
     */
    private class MoveNameListener implements MoveDataDialog.DialogListener {

        @Override
        public void tvCancelListener(View view) {
            if (moveDataDialog != null) {
                moveDataDialog.dismiss();
            }
        }

        @Override
        public void tvSucceedListener(View view, String string) {
            if (moveDataDialog != null) {
                moveDataDialog.dismiss();
            }
            // The accepted text becomes the nickname as given; an empty string leaves confirming
            // disabled through showBtn.
            nickname = string;
            mLayoutCompatNickName.setTextHint(nickname);
            mUser.setNickname(nickname);
            showBtn(sex, nickname, birthday, tv_add_people_ok);
        }

        @Override
        public void etModifyName(EditText editText) {

        }
    }

    /**
     * 关系选择改变
     */
    private class MoveRelationListener implements MoveDataDialog.DialogListener {

        @Override
        public void tvCancelListener(View view) {
            if (moveRelationDialog != null) {
                moveRelationDialog.dismiss();
            }
        }

        @Override
        public void tvSucceedListener(View view, String string) {
            // Empty input is ignored and the dialog stays open.
            if (string.isEmpty()) {
                return;
            }
            // Example: with relations [A, B, Other], entering "B" matches a non-last entry, so
            // isAdd becomes false and a toast reports it already exists. Entering "Other" matches
            // only the last slot, so it is accepted and rewrites that slot with the same text.
            boolean isAdd = true;
            for (String temp :
                    mListRelation) {
                if (temp.equals(string)) {
                    if (!mListRelation[mListRelation.length - 1].equals(temp)) {
                        //如果不是最后一位
                        isAdd = false;
                    }
                    break;
                }
            }
            if (!isAdd) {
                MyToast.makeText(mContext, R.string.relationship_exists_tips, Toast.LENGTH_SHORT);
            } else {
                if (moveRelationDialog != null) {
                    moveRelationDialog.dismiss();
                }
                //修改自定义关系
                mListRelation[mListRelation.length - 1] = string;
                // The new text has been written into the last slot of mListRelation; that slot
                // becomes the selection in both the adapter and mSelectId before the grid redraws.
                mAdapter.setSelectId(mListRelation.length - 1);
                mSelectId = mListRelation.length - 1;
                mAdapter.notifyDataSetChanged();
                mUser.setRelation(string);
            }
        }

        @Override
        public void etModifyName(EditText editText) {

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes initData read the new extras. initData rebuilds the draft and adapter
        // from the current fields, so an earlier nickname, birthday, sex and selection carry over.
        setIntent(intent);
        initData();
    }

    @Override
    protected void initData() {
        // -1 when the extra is absent, which selects the regular relation list.
        mDeviceType = getIntent().getIntExtra("deviceCid", -1);

        if (mDeviceType == 4) {
            mListRelation = mContext.getResources().getStringArray(R.array.user_relation_bady);
        } else {
            mListRelation = mContext.getResources().getStringArray(R.array.user_relation);

        }

        // The draft starts from the activity fields. Only the photo is changed later, by an
        // upload; until then it holds the placeholder from AvatarUtils.addFamily.
        mUser = new User();
        mUser.setNickname(nickname);
        mUser.setBirthday(birthday);
        mUser.setSex(sex);
        mUser.setHeight(height + "");
        mUser.setHeightUnit(heightUnit);
        mUser.setWeight(weight + "");
        mUser.setWeightUnit(weightUnit);
        mUser.setUserFlag(0);
        // The relation defaults to the entry at mSelectId, which is the first entry on a fresh
        // screen.
        mUser.setRelation(mListRelation[mSelectId]);
        mUser.setPhoto(AvatarUtils.addFamily(mContext));

        if (!TextUtils.isEmpty(nickname)) {
            mLayoutCompatNickName.setTextHint(nickname);
        }
        showBirthday(birthday);
        showSex(sex);
        mAdapter = new UserRelationAdapter(mListRelation, this, mContext, mSelectId);
        mRecyclerView.setAdapter(mAdapter);

        showBtn(sex, nickname, birthday, tv_add_people_ok);
    }

    /**
     * 显示按钮
     *
     * @param sex      性别
     * @param nickname 名称
     * @param birthday 生日
     * @param tvOk     按钮
     */
    private void showBtn(int sex, String nickname, String birthday, View tvOk) {
        // Enabled only when sex is chosen and both nickname and birthday are set. Example: sex 1,
        // nickname "Ann" and birthday "1990-05-01" give the blue background and tag true; sex 2 or
        // birthday "1900-01-01" give gray and tag false.
        if (sex != 2 && !nickname.equals("") && !birthday.equals("") && !birthday.equals("1900-01-01")) {
            tvOk.setBackgroundResource(R.drawable.bg_btn_rectangle_blue); //可用
            tvOk.setTag(true);
        } else {
            //不可用
            tvOk.setTag(false);
            tvOk.setBackgroundResource(R.drawable.bg_btn_rectangle_gray);
        }
    }

    /**
     * 显示性别
     *
     * @param sex 性别
     */
    private void showSex(int sex) {
        String mHint = mContext.getString(R.string.personal_information_not_fill_tips);
        String data = UserDataUtils.showSex(sex, mContext.getString(R.string.male),
                mContext.getString(R.string.female),
                mHint);
        mLayoutCompatSex.setTextHint(data);
        // The tag is what showSexPop reads back as the current sex.
        mLayoutCompatSex.setTag(sex);
    }

    /***
     * 显示出生日期
     *
     * @param birthday 日期
     */
    private void showBirthday(String birthday) {
        String hint = mContext.getString(R.string.personal_information_not_fill_tips);
        String data = UserDataUtils.showBirthday(birthday, hint);
        mLayoutCompatBirthday.setTextHint(data);
    }

    @Override
    protected void SaveActivityData(Bundle savedInstanceState) {
        super.SaveActivityData(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void initView() {
        ARouter.getInstance().inject(this);
        img_add_people_avatar = findViewById(R.id.img_add_people_avatar);
        mLayoutCompatNickName = findViewById(R.id.ll_add_people_name);
        mLayoutCompatBirthday = findViewById(R.id.ll_user_info_birthday);
        mLayoutCompatSex = findViewById(R.id.ll_user_info_sex);

        tv_add_people_ok = findViewById(R.id.tv_add_people_ok);

        mRecyclerView = findViewById(R.id.rv_relation_data);

        // Relations are laid out four per row in a vertical grid, with SpaceItemDecoration(10)
        // spacing between items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);

        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));

        roundBgTextView = findViewById(R.id.roundBgTextView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_people;
    }


}
