/*
 * Lets a signed-in user change their password. The submit button's look and its tag follow the new
 * password's length, and both are recomputed on every edit of either field; a click acts only when
 * the tag is true. Submission checks the new password with VerificationNamePwdUtils, then sends
 * MD5 hashes of both passwords with the stored user id and token. The listener finishes the screen
 * on a 200 reply and passes any other code to HttpCodeIm.
 */
package com.normevik.elink.activity.user;

import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.httplib.app.bean.UpDatePwdBean;
import com.normevik.httplib.app.user.UpDatePwdHttpUtils;
import com.normevik.modulebase.config.UserConfig;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.VerificationNamePwdUtils;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends AppBaseActivity implements View.OnClickListener {
    private EditText mEtOldPwd;
    private EditText mEtNewPwd;
    private TextView mTvMovePwd;
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * Created on the first valid submit and reused afterwards.
     */
    private UpDatePwdHttpUtils mUpDatePwdHttpUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_move_pwd;
    }


    @Override
    protected void initView() {
        mEtOldPwd = findViewById(R.id.et_move_pwd_old);
        mEtNewPwd = findViewById(R.id.et_move_pwd_new);
        mTvMovePwd = findViewById(R.id.tv_move_pwd);
    }

    @Override
    protected void initListener() {
        mTvMovePwd.setOnClickListener(this);
        mEtOldPwd.addTextChangedListener(mTextWatcher);
        mEtNewPwd.addTextChangedListener(mTextWatcher);
        // Sets the button tag once before any typing, so the Boolean cast in onClick finds a value
        // on the first tap.
        showBtn(mEtNewPwd.getText().toString().trim());
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }
    private final  TextWatcher mTextWatcher=new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Edits to either field re-evaluate only the new password; the old password's length
            // never affects the button.
            showBtn(mEtNewPwd.getText().toString().trim());

        }
    };


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_move_pwd) {
            // The tag set by showBtn records whether the button is active, so a tap on the grey
            // button does nothing.
            if ((boolean) mTvMovePwd.getTag()) {
                if (mEtOldPwd != null && mEtNewPwd != null) {
                    updatePwd(mEtOldPwd.getText().toString().trim(), mEtNewPwd.getText().toString().trim());
                }
            }

        }
    }

    /**
     * 修改密码
     */
    private void updatePwd(String oldPwd, String newPwd) {
        // Length alone enables the button; this check applies the fuller password rule and shows
        // the composition hint when it fails.
        if (VerificationNamePwdUtils.isPwdOk(newPwd)) {
            if(mUpDatePwdHttpUtils==null){
                mUpDatePwdHttpUtils=new UpDatePwdHttpUtils();
            }
            long id = SP.getInstance().getAppUserId();
            String token = SP.getInstance().getToken();
            showLoading();
            if (id == 0 || TextUtils.isEmpty(token)) {
                return;
            }
            // Both passwords are hashed with MD5 before sending, so only the hashes leave the
            // device.
            mUpDatePwdHttpUtils.postUpdatePwd(EncryptUtils.getMD5(oldPwd), EncryptUtils.getMD5(newPwd), id, token,new OnMovePwdListener());

        } else {
            MyToast.makeText(mContext, mContext.getString(R.string.password_composition), Toast.LENGTH_SHORT);
        }

    }

    /**
     * httpData处理
     */
    private void httpDataProcess(int code) {
        HttpCodeIm.getInstance().onCode(code);
    }

    private void showLoading() {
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

    private void showBtn(String content) {
        // Length is measured after trim, so leading or trailing spaces do not count toward
        // PWD_MIN_LENGTH.
        if (content.length() >= UserConfig.PWD_MIN_LENGTH) {
            mTvMovePwd.setBackgroundResource(R.drawable.bg_btn_rectangle_blue);
            mTvMovePwd.setTextColor(Color.WHITE);
            mTvMovePwd.setTag(true);
        } else {
            mTvMovePwd.setTag(false);
            mTvMovePwd.setBackgroundResource(R.drawable.bg_btn_rectangle_white);
            mTvMovePwd.setTextColor(mContext.getResources().getColor(R.color.lightGrayTextColor));
        }
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.change_password_txt);
        }
    }

    /**
     * Handles replies for this screen, and each path dismisses the loading dialog first.
     */
    private class OnMovePwdListener implements UpDatePwdHttpUtils.OnMovePwdListener {
        @Override
        public void onSuccess(UpDatePwdBean upDatePwdBean) {
            dismissLoading();
            int code = upDatePwdBean.getCode();
            switch (code) {
                case 200:
                    MyToast.makeText(mContext, R.string.successfully_txt, Toast.LENGTH_SHORT);
                    // On success the toast is shown and the screen closes, returning to the one
                    // before it.
                    finish();
                    break;
                default:
                    // Any non-200 code from the server goes to the shared HttpCodeIm handler.
                    httpDataProcess(code);
                    break;
            }
        }

        @Override
        public void onFailed() {
            dismissLoading();
            // A failed request has no server code, so it is reported as 400 through the same
            // handler.
            httpDataProcess(400);
        }
    }

}
