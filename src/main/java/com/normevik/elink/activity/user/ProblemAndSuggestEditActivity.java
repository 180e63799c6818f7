/*
 * Feedback form. It limits the text to 500 characters, lets the user attach up to four gallery
 * images, and on submit uploads those images plus a log file through OssUploadFilesUtils before
 * posting the feedback. Gallery picks are copied on a worker thread into fixed cache files
 * feedback0.jpg to feedback3.jpg. A CROP_RETURN message through mHandler then appends to two
 * index-aligned lists: mList holds upload paths and mListPhoto holds local paths. The server
 * request carries the text, phone, device model, OS version, app version, language, the
 * comma-joined image URLs, problemType and the device ids from the launching intent.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.adapter.CustomizeProblemImageAdapter;

import com.solretro.modulepermission.permission.CheckStoragePermissionUtils;
import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.httplib.app.bean.FeedbackDataBean;
import com.normevik.httplib.app.user.FeedbackHttpUtils;
import com.normevik.httplib.oss.OssUploadFilesUtils;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AppUtils;
import com.normevik.modulebase.utils.PhotoUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.SpaceItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProblemAndSuggestEditActivity extends AppBaseActivity implements View.OnClickListener, CustomizeProblemImageAdapter.OnItemClickListener {

    /**
     * Request code for the gallery pick.
     */
    private final int PHOTO_RETURN = 3;
    /**
     * Used both as a request code in onActivityResult and as the handler message's what value.
     */
    private final int CROP_RETURN = 4;
    private RecyclerView mRecyclerView;
    private TextView mTvSuggestOk;
    private TextView mTvUpDataSize;
    private TextView et_suggest_data_size;
    private EditText et_problem_phone;
    private CustomizeProblemImageAdapter mAdapter;
    /**
     * Paths from newImagePath. Index i matches index i of mListPhoto, so any add or remove must
     * touch both lists.
     */
    private List<String> mList;
    private List<String> mListPhoto;
    /**
     * The four fixed cache slots. mPosition indexes into this list to choose which file a new pick
     * overwrites.
     */
    private List<String> mListPhotoNull;
    private EditText mEtSuggestData;
    private int mPosition;
    private LoadingIosDialogFragment mDialogFragment;
    private HintDataDialog mHintDataDialog;
    private int mProblemSize = 500;
    private long appUserId;
    private String token;
    private OssUploadFilesUtils mOssUploadFilesUtils;
    /**
     * The upload target paths. Each one pairs by index with needToNetLocalList, and the log entry
     * is always appended last to both.
     */
    private List<String> needToNetList;
    private List<String> needToNetLocalList;
    private String logPath;
    private int mCid;
    private int mVid;
    private int mPid;
    private int problemType;
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Text is trimmed, and only when it is over the limit is it cut and written back. For
            // example, 520 characters become the first 500, and setText then re-enters this
            // watcher with 500, so it stops. The cursor is moved to the end.
            String string = s.toString().trim();
            if (string.length() > mProblemSize) {
                String substring = string.substring(0, mProblemSize);
                mEtSuggestData.setText(substring);
                mEtSuggestData.setSelection(mEtSuggestData.getText().length());
            }
        }
    };

    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == CROP_RETURN) {
            // Runs after the background copy finishes. It appends a fresh upload path and the slot
            // file just written, then updates the counter, for example "2/4".
            mList.add(mOssUploadFilesUtils.newImagePath());
            mListPhoto.add(mListPhotoNull.get(mPosition));
            mTvUpDataSize.setText(mList.size() + "/4");
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListener() {
        mTvSuggestOk.setOnClickListener(this);
        mEtSuggestData.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_problem_suggest_edit;
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.frame_feedback_title);
        }
        mList = new ArrayList<>();
        mListPhoto = new ArrayList<>();
        needToNetList = new ArrayList<>();
        needToNetLocalList = new ArrayList<>();
        mListPhotoNull = new ArrayList<>();
        mAdapter = new CustomizeProblemImageAdapter(mListPhoto, this, mContext);
        mRecyclerView.setAdapter(mAdapter);

        if (mOssUploadFilesUtils == null) {
            mOssUploadFilesUtils = new OssUploadFilesUtils();
        }
        appUserId = SP.getInstance().getAppUserId();
        token = SP.getInstance().getToken();

        // Without an external cache directory, no slots are created and logPath stays null.
        if (getExternalCacheDir() != null) {
            String targetPath = getExternalCacheDir().getAbsolutePath() + File.separator;
            String imagPath1 = targetPath + "feedback0.jpg";
            String imagPath2 = targetPath + "feedback1.jpg";
            String imagPath3 = targetPath + "feedback2.jpg";
            String imagPath4 = targetPath + "feedback3.jpg";
            mListPhotoNull.add(imagPath1);
            mListPhotoNull.add(imagPath2);
            mListPhotoNull.add(imagPath3);
            mListPhotoNull.add(imagPath4);

            // The log file uploaded with the feedback is logger/logs.txt under the app's internal
            // files directory.
            logPath = getFilesDir().getPath() + File.separatorChar + "logger" + File.separatorChar + "logs.txt";


        }


        Intent intent = getIntent();
        // A value of -1 means the form was not opened from a device entry.
        int mCid = intent.getIntExtra("deviceCid", -1);
        int mVid = intent.getIntExtra("deviceVid", -1);
        int mPid = intent.getIntExtra("devicePid", -1);
        this.problemType = intent.getIntExtra("problemType", -1);
        this.mCid = mCid;
        this.mVid = mVid;
        this.mPid = mPid;
    }

    @Override
    protected void initView() {
        mEtSuggestData = (EditText) findViewById(R.id.et_suggest_data);
        mTvSuggestOk = (TextView) findViewById(R.id.tv_suggest_ok);
        mTvUpDataSize = (TextView) findViewById(R.id.tv_suggest_img_hint);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_suggest_img_data);
        GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, 5, OrientationHelper.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new SpaceItemDecoration(10));

        et_problem_phone = findViewById(R.id.et_problem_phone);
        et_suggest_data_size = findViewById(R.id.et_suggest_data_size);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_suggest_ok) {
            // Blank or whitespace-only text submits nothing.
            if (mEtSuggestData.getText().toString().trim().isEmpty()) {
                return;
            }
            //上传log日志
            upAvatarOss();
            // Each upload path gets the OSS host prefix and a trailing comma, and the last comma
            // is then deleted. needToNetList always holds at least the log entry, so there is a
            // comma to remove. For example, one image gives "Himg,Hlog".
            StringBuilder builder = new StringBuilder();
            for (String path : needToNetList) {
                builder.append(AppConfig.INSTANCE.getHTTP_UPDATE_OSS());
                builder.append(path);
                builder.append(",");
            }
            String trim = mEtSuggestData.getText().toString().trim();
            builder.deleteCharAt(builder.length() - 1);
            //上传信息到服务器
            postFeedback(et_problem_phone.getText().toString().trim(),trim, builder.toString());
        }
    }

    @Override
    public void onItemClick(int position) {
        // The slot after the last image is the add button. Without storage permission, a request
        // is made and the picker is not opened. mPosition is still recomputed, picking the first
        // free cache slot.
        if (position == mList.size()) {
            if (getPermissions()) {
                openPhoto();
            }
            mPosition = getNewPosition(mListPhoto);
        } else {
            // 删除
            mList.remove(position);
            mListPhoto.remove(position);
            mTvUpDataSize.setText(mList.size() + "/4");
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of the first slot path not currently in the given list. For example, if
     * slots 0 and 1 are used and slot 0 is removed, this returns 0. It returns 0 when the list is
     * null or every slot is in use.
     */
    private int getNewPosition(List<String> list) {
        if (list == null) {
            return 0;
        } else {
            for (int i = 0; i < mListPhotoNull.size(); i++) {
                if (!list.contains(mListPhotoNull.get(i))) {
                    return i;
                }
            }
            return 0;
        }
    }

    /**
     * 打开相册
     */
    private void openPhoto() {
        // ACTION_PICK on external image content. The chosen image's Uri comes back in
        // onActivityResult under PHOTO_RETURN.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PHOTO_RETURN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, so both lists stay unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PHOTO_RETURN:
                    if (data != null) {
                        final Uri uri = data.getData();
                        // 复制所选图片到缓存目录
                        if (uri != null) {
                            // The copy runs off the calling thread. It overwrites the slot file
                            // chosen by mPosition, then sends CROP_RETURN through mHandler rather
                            // than touching the lists here.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    PhotoUtils.CopyImageToCatch(mContext, uri, mListPhotoNull.get(mPosition));
                                    mHandler.sendEmptyMessage(CROP_RETURN);
                                }
                            }).start();
                        }
                    }
                    break;
                // A CROP_RETURN result skips the copy and only triggers the same list update.
                case CROP_RETURN:
                    mHandler.sendEmptyMessage(CROP_RETURN);
                    break;
            }
        }
    }


    /**
     * Returns true only when storage permission is already granted. Otherwise it starts the
     * request and returns false, so the user has to tap add again after granting.
     */
    private boolean getPermissions() {
        if (!CheckStoragePermissionUtils.checkPermissionIsOk(this)) {
            CheckStoragePermissionUtils storageUtils = new CheckStoragePermissionUtils(this);
            storageUtils.checkPermissions(null);
            return false;
        } else {
            return true;
        }
    }


    /**
     * Rebuilds both upload lists from scratch on every submit: image upload paths plus the log's
     * path for this user, and local image files plus logPath.
     */
    private void upAvatarOss() {
        if (mOssUploadFilesUtils == null) {
            mOssUploadFilesUtils = new OssUploadFilesUtils();
        }
        needToNetList.clear();
        needToNetList.addAll(mList);
        needToNetList.add(mOssUploadFilesUtils.logPath(appUserId));
        needToNetLocalList.clear();
        needToNetLocalList.addAll(mListPhoto);
        needToNetLocalList.add(logPath);
        mOssUploadFilesUtils.upAvatarOss(mContext, needToNetList, needToNetLocalList);
    }


    /**
     * Returns silently without showing a dialog when the user id is 0 or the token is null or
     * empty. A response code of 200 shows a toast and closes the form. Any other code goes to
     * HttpCodeIm, and a failed call is reported as code 400.
     */
    public void postFeedback(String phone,String userIssues,String backupsImage) {
        FeedbackHttpUtils feedbackHttpUtils = new FeedbackHttpUtils();
        if (0==appUserId||token==null||token.equals("")){
            return;
        }
        showLoading();
        feedbackHttpUtils.postFeedback(appUserId, token, userIssues, AppUtils.getPhoneModel(), AppUtils.getPhoneVersion(), AppUtils.getVersionName(mContext), AppUtils.getPhoneLanguage(), backupsImage, problemType, phone, mCid, mVid, mPid, new FeedbackHttpUtils.OnFeedbackListener() {
            @Override
            public void onSuccess(FeedbackDataBean responseBody) {
                dismissLoading();
                int code = responseBody.getCode();
                if (code != 200) {
                    HttpCodeIm.getInstance().onCode(code);
                } else {
                    Toast.makeText(mContext, R.string.feedback_successfully_tips, Toast.LENGTH_SHORT).show();
                    myFinish();
                }
            }

            @Override
            public void onFailed(FeedbackDataBean responseBody) {
                dismissLoading();
                HttpCodeIm.getInstance().onCode(400);
            }
        });

    }

    /**
     * 展示dialog
     */
    private void showLoading() {
        // Created on first use and reused for later submits.
        if (mDialogFragment == null)
            mDialogFragment = new LoadingIosDialogFragment();
        mDialogFragment.show(getSupportFragmentManager());
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the dialog reference so dismissLoading skips it after destruction.
        mDialogFragment = null;
    }

    /**
     * 取消dialog
     */
    private void dismissLoading() {
        // Guards against a response arriving after the reference was cleared in onDestroy.
        if (mDialogFragment != null)
            mDialogFragment.dismiss();
    }
}
