/*
 * Registers a new account from an email-or-phone name and a password typed twice. On success it
 * logs the user in and opens FirstLoginActivity. Every text change re-runs showBtn, which stores a
 * Boolean tag on the register button. onClick reads that tag as the enabled flag and also requires
 * isAgree, which the clause icon toggles. registered validates locally, shows a loading dialog,
 * stores a push alias in SP and posts the request. saveLoginData hands the result to
 * LoginDataUtils and waits for its listener before dismissing the dialog and finishing the host
 * activity.
 */
package com.normevik.elink.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.normevik.elink.R;
import com.normevik.elink.activity.user.http.LoginDataUtils;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.elink.utils.RoomNameUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.LoginHttpUtils;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.modulebase.config.UserConfig;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AppUtils;
import com.normevik.modulebase.utils.ImageUtils;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.VerificationNamePwdUtils;

import java.util.Locale;

/**
 * Description :   注册功能类: 邮箱或手机号 + 密码, 同意服务协议和隐私政策后注册;
 * 注册即登录, 新账号先完善资料 (FirstLoginActivity)
 */
public class RegisteredFragment extends Fragment implements View.OnClickListener {

    public String TAG = "RegisteredFragment";
    private Context mContext;
    private EditText mEdName;
    private EditText mEdPwd;
    private EditText mEdPwdAgain;
    private TextView mTvRegistered;
    private ImageView iv_clause_all;
    /**
     * Changed only by the clause icon; it starts false, so the user must tap the icon before
     * registering.
     */
    private boolean isAgree = false;
    private RegisteredHttpUtils mRegisteredHttpUtils;
    private LoginHttpUtils mLoginHttpUtils;
    private LoginDataUtils mLoginDataUtils;
    /**
     * Created on the first showLoading and reused after that; released in onDestroy.
     */
    private LoadingIosDialogFragment mDialogFragment;

    public RegisteredFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_registered, container, false);
        // The context comes from the inflated view and is kept for the toasts and drawables below.
        mContext = inflate.getContext();
        mEdName = inflate.findViewById(R.id.et_registered_name);
        mEdPwd = inflate.findViewById(R.id.et_registered_pwd);
        mEdPwdAgain = inflate.findViewById(R.id.et_registered_pwd_again);
        mTvRegistered = inflate.findViewById(R.id.tv_registered);
        iv_clause_all = inflate.findViewById(R.id.iv_registered_clause);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helpers exist before any listener is attached, so a click or text change never
        // reaches a null helper.
        mRegisteredHttpUtils = new RegisteredHttpUtils();
        mLoginHttpUtils = new LoginHttpUtils();
        mLoginDataUtils = new LoginDataUtils();
        mTvRegistered.setOnClickListener(this);
        iv_clause_all.setOnClickListener(this);
        mEdName.addTextChangedListener(mTextWatcher);
        mEdPwd.addTextChangedListener(mTextWatcher);
        mEdPwdAgain.addTextChangedListener(mTextWatcher);
        // Called once directly so the button tag is set before the first click. onClick casts the
        // tag to boolean, and that unboxing would throw on a null tag.
        showBtn();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_registered) {
            // The tag is the readiness flag set by showBtn; a tap on the gray button does nothing
            // and shows no message.
            if ((boolean) mTvRegistered.getTag()) {
                if (!isAgree) {
                    MyToast.makeText(mContext, getString(R.string.approved_clause_txt_tip), Toast.LENGTH_SHORT);
                    return;
                }
                // Only the name is lowercased; the passwords keep their case and are only trimmed.
                registered(mEdName.getText().toString().toLowerCase(Locale.US).trim(), mEdPwd.getText().toString().trim(),
                        mEdPwdAgain.getText().toString().trim());
            }
        } else if (id == R.id.iv_registered_clause) {
            if (isAgree) {
                iv_clause_all.setImageResource(R.drawable.log_in_agree_user_agreement_off);
                isAgree = false;
            } else {
                // The "on" image is tinted with colorPrimary each time it is shown; the "off"
                // image is used as it is.
                Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.log_in_agree_user_agreement_on);
                ImageUtils.tintDrawable(drawable, ContextCompat.getColor(mContext, R.color.colorPrimary));
                iv_clause_all.setImageDrawable(drawable);
                isAgree = true;
            }
        }
    }

    private void registered(String userName, String pwd, String pwdAgain) {
        // The checks run in order: name, then password rules, then the match. Only the first
        // problem found is shown.
        if (VerificationNamePwdUtils.getUserNameType(userName) <= 0) {
            MyToast.makeText(mContext, getString(R.string.http_error_code_ADDER_ERR), Toast.LENGTH_SHORT);
            return;
        }
        if (!VerificationNamePwdUtils.isPwdOk(pwd)) {
            MyToast.makeText(mContext, getString(R.string.password_composition), Toast.LENGTH_SHORT);
            return;
        }
        // Both fields were trimmed before this comparison, so "abc123 " and "abc123" count as
        // equal.
        if (!pwd.equals(pwdAgain)) {
            MyToast.makeText(mContext, getString(R.string.password_not_same_tips), Toast.LENGTH_SHORT);
            return;
        }
        // The dialog shows before the call. Failure paths dismiss it in the callbacks below, while
        // success dismisses it later in the saveLoginData listener.
        showLoading();
        String alias = mLoginHttpUtils.getALIAS();
        // The alias is saved under HttpConfig.PUSHPREFIX before the request, so it stays stored
        // even if registration fails.
        SP.getInstance().put(HttpConfig.PUSHPREFIX, alias);
        mRegisteredHttpUtils.postRegisteredUser(userName, EncryptUtils.getMD5(pwd), AppUtils.getPhoneInfo(),
                RoomNameUtils.getRoomList(mContext), alias, LanguageUtils.getCurrentLanguage(SP.getInstance().getLanguageId()),
                new LoginHttpUtils.OnLoginListener() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        // Only code 200 goes on to save the login data; any other code is passed
                        // to HttpCodeIm.
                        if (loginBean.getCode() == 200) {
                            saveLoginData(loginBean);
                        } else {
                            dismissLoading();
                            HttpCodeIm.getInstance().onCode(loginBean.getCode());
                        }
                    }

                    @Override
                    public void onFailed() {
                        dismissLoading();
                        HttpCodeIm.getInstance().onCode(400);
                    }
                });
    }

    /**
     * 注册成功即登录: 保存账号数据, 再完善资料
     */
    private void saveLoginData(LoginBean loginBean) {
        mLoginDataUtils.saveLoginData(loginBean);
        // The listener runs when LoginDataUtils reports that it is done. It dismisses the dialog,
        // then opens FirstLoginActivity with the main sub-user id under the key subUserId.
        mLoginDataUtils.setListener(() -> {
            dismissLoading();
            // The context and the activity are checked separately because the fragment may have
            // been detached while the request ran.
            if (getContext() != null) {
                Intent intent = new Intent(getContext(), FirstLoginActivity.class);
                intent.putExtra("subUserId", mLoginDataUtils.getSubUserMain(loginBean));
                startActivity(intent);
            }
            if (getActivity() != null) {
                getActivity().finish();
            }
        });
    }

    private void showBtn() {
        String userName = mEdName.getText().toString().trim();
        String pwd = mEdPwd.getText().toString().trim();
        String pwdAgain = mEdPwdAgain.getText().toString().trim();
        // Readiness checks only the trimmed lengths against the UserConfig minimums; the content
        // rules are checked later, in registered.
        if (userName.length() >= UserConfig.NAME_MIN_LENGTH && pwd.length() >= UserConfig.PWD_MIN_LENGTH && pwdAgain.length() >= UserConfig.PWD_MIN_LENGTH) {
            mTvRegistered.setBackgroundResource(R.drawable.bg_btn_rectangle_blue);
            mTvRegistered.setTag(true);
        } else {
            mTvRegistered.setTag(false);
            mTvRegistered.setBackgroundResource(R.drawable.bg_btn_rectangle_gray);
        }
    }

    /**
     * Shared by all three fields. Only afterTextChanged does work, re-evaluating the button after
     * every edit.
     */
    private final TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            showBtn();
        }
    };

    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        // The child fragment manager ties the dialog to this fragment rather than to the host
        // activity.
        mDialogFragment.show(getChildFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
        mDialogFragment = null;
    }
}
