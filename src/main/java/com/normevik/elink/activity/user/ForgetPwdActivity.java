/*
 * Runs password recovery in two server calls: first send a verification code to the typed account,
 * then submit the account, the code and the MD5 of the new password. A 60-second countdown on the
 * send button is driven by the activity handler. Each CODE_COUNT_DOWN message lowers mCountDown
 * and reposts itself one second later, until zero re-enables the button. Both actions first check
 * the account with VerificationNamePwdUtils. Any server code other than 200, and any network
 * failure, goes to HttpCodeIm.
 */
package com.normevik.elink.activity.user;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.VerificationNamePwdUtils;

import java.util.Locale;

/**
 * 忘记密码: 向账号(邮箱或手机号)发送验证码, 用验证码设置新密码
 */
public class ForgetPwdActivity extends AppBaseActivity implements View.OnClickListener {

    /**
     * The handler message what-value for one countdown tick.
     */
    private static final int CODE_COUNT_DOWN = 1;
    private EditText mEdName;
    private EditText mEdCode;
    private EditText mEdPwd;
    private TextView mTvSendCode;
    private TextView mTvOk;
    private RegisteredHttpUtils mRegisteredHttpUtils;
    /**
     * Seconds left before a new code can be requested; set to 60 only after a send succeeds.
     */
    private int mCountDown;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == CODE_COUNT_DOWN) {
            // The count drops before it is tested. Starting from 60, the first tick, sent without
            // delay, shows 59; the tick that turns 1 into 0 takes the else branch and re-enables
            // the button.
            mCountDown--;
            if (mCountDown > 0) {
                mTvSendCode.setText(getString(R.string.forget_pwd_resend, mCountDown));
                // Reposting from inside the handler keeps a single message chain alive. The button
                // stays disabled the whole time, so no click can start a second chain.
                mHandler.sendEmptyMessageDelayed(CODE_COUNT_DOWN, 1000);
            } else {
                mTvSendCode.setEnabled(true);
                mTvSendCode.setText(R.string.forget_pwd_send_code);
            }
        }
    }

    @Override
    protected void initView() {
        mEdName = findViewById(R.id.et_forget_name);
        mEdCode = findViewById(R.id.et_forget_code);
        mEdPwd = findViewById(R.id.et_forget_pwd);
        mTvSendCode = findViewById(R.id.tv_forget_send_code);
        mTvOk = findViewById(R.id.tv_forget_ok);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.forget_password);
        }
        mRegisteredHttpUtils = new RegisteredHttpUtils();
    }

    @Override
    protected void initListener() {
        mTvSendCode.setOnClickListener(this);
        mTvOk.setOnClickListener(this);
    }

    private String getUserName() {
        // Lowercased with Locale.US so the device language's case rules cannot change letters,
        // then trimmed; the send and submit steps both use this same form.
        return mEdName.getText().toString().toLowerCase(Locale.US).trim();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_forget_send_code) {
            // A type at or below zero is rejected before any request is made.
            if (VerificationNamePwdUtils.getUserNameType(getUserName()) <= 0) {
                MyToast.makeText(mContext, getString(R.string.http_error_code_ADDER_ERR), Toast.LENGTH_SHORT);
                return;
            }
            // Disabled before the request so repeated taps cannot send several codes; each failure
            // path below re-enables it.
            mTvSendCode.setEnabled(false);
            mRegisteredHttpUtils.postSendCode(getUserName(), new RegisteredHttpUtils.OnCodeListener() {
                @Override
                public void onSuccess(BaseHttpBean bean) {
                    // Only code 200 starts the countdown.
                    if (bean.getCode() == 200) {
                        mCountDown = 60;
                        mHandler.sendEmptyMessage(CODE_COUNT_DOWN);
                    } else {
                        mTvSendCode.setEnabled(true);
                        HttpCodeIm.getInstance().onCode(bean.getCode());
                    }
                }

                @Override
                public void onFailed() {
                    mTvSendCode.setEnabled(true);
                    // A network failure is reported through the same handler as server code 400.
                    HttpCodeIm.getInstance().onCode(400);
                }
            });
        } else if (id == R.id.tv_forget_ok) {
            // Unlike the account, the password keeps its case; only the surrounding spaces are
            // trimmed.
            String pwd = mEdPwd.getText().toString().trim();
            if (VerificationNamePwdUtils.getUserNameType(getUserName()) <= 0) {
                MyToast.makeText(mContext, getString(R.string.http_error_code_ADDER_ERR), Toast.LENGTH_SHORT);
                return;
            }
            if (!VerificationNamePwdUtils.isPwdOk(pwd)) {
                MyToast.makeText(mContext, getString(R.string.password_composition), Toast.LENGTH_SHORT);
                return;
            }
            // The code is sent as typed, trimmed, with no local check, so the server decides
            // whether it is valid. The password goes as its MD5 digest, the same form
            // RegisteredFragment uses when registering.
            mRegisteredHttpUtils.postForgetPwd(getUserName(), mEdCode.getText().toString().trim(), EncryptUtils.getMD5(pwd),
                    new RegisteredHttpUtils.OnCodeListener() {
                        @Override
                        public void onSuccess(BaseHttpBean bean) {
                            if (bean.getCode() == 200) {
                                MyToast.makeText(mContext, getString(R.string.forget_pwd_success), Toast.LENGTH_SHORT);
                                // Success closes this screen and returns to the caller.
                                finish();
                            } else {
                                HttpCodeIm.getInstance().onCode(bean.getCode());
                            }
                        }

                        @Override
                        public void onFailed() {
                            HttpCodeIm.getInstance().onCode(400);
                        }
                    });
        }
    }
}
