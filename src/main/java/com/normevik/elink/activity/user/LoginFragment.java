/*
 * Drives the login screen. Email or phone plus password, WeChat and Facebook sign-in all have to
 * pass the agreement check (isAgree) first, and all of them send their request through
 * LoginHttpUtils with the shared LoginListener. onViewCreated loads the agreement strings, wires
 * the listeners, restores the saved account name and builds the tappable agreement text, in that
 * order, because initPrivacy needs the loaded strings and initData's setText fires the watcher. A
 * 200 reply goes to LoginDataUtils, whose callback dismisses the loading dialog and opens
 * FirstLoginActivity or MainActivity before finishing the host activity. Any other code is passed
 * to HttpCodeIm.
 */
package com.normevik.elink.activity.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.activity.user.http.LoginDataUtils;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.elink.utils.RoomNameUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.LoginHttpUtils;
import com.normevik.modulebase.config.UserConfig;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.AppUtils;
import com.normevik.modulebase.utils.ExitActivityManageUtil;
import com.normevik.modulebase.utils.ImageUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.VerificationNamePwdUtils;
import com.normevik.modulethird.ThirdLoginShare;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.ThirdBean;

import java.util.Locale;

/**
 * Description :   登录功能类
 */

public class LoginFragment extends Fragment implements View.OnClickListener , PlatformActionListener<ThirdBean> {

    /**
     * Log tag used by the third-party login paths and callbacks.
     */
    public String TAG = "LoginFragment";
    private EditText mEdLoginName;
    private EditText mEdLoginPwd;
    private TextView mTvLoginForgetPwd;
    private TextView mTvLogin;
    private Context mContext;
    private ImageView mImgLoginOtherWechat;
    private ImageView mImgLoginOtherFacebook;
    private LoginHttpUtils mLoginHttpUtils;
    private LoginDataUtils mLoginDataUtils;
    private LoginListener mLoginListener;
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * Starts false and is flipped only by tapping iv_clause_all; the account, WeChat and Facebook
     * paths check it before doing anything else.
     */
    private boolean isAgree = false;
    private TextView tv_clause_all;
    private ImageView iv_clause_all;
    /**
     * These four stay empty until onViewCreated loads them; initPrivacy joins them and derives its
     * span offsets from their lengths.
     */
    private String registration_txt = "";
    private String service_agreemen = "";
    private String privacy_policy = "";
    private String and_text = "";

    public LoginFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment attaches the returned view itself; mContext
        // is taken from the inflated view and stays null until this runs.
        View inflate = inflater.inflate(R.layout.activity_login, container, false);
        mContext = inflate.getContext();
        mEdLoginName = inflate.findViewById(R.id.et_login_name);
        mEdLoginPwd = inflate.findViewById(R.id.et_login_pwd);
        mTvLoginForgetPwd = inflate.findViewById(R.id.tv_login_forget_pwd);
        mTvLogin = inflate.findViewById(R.id.tv_login);
        mImgLoginOtherWechat = inflate.findViewById(R.id.img_login_other_wechat);
        mImgLoginOtherFacebook = inflate.findViewById(R.id.img_login_other_facebook);
        //隐私政策
        tv_clause_all = inflate.findViewById(R.id.tv_clause_all);
        //隐私政策勾选
        iv_clause_all = inflate.findViewById(R.id.iv_clause_all);
        return inflate;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loaded before initPrivacy runs, since that method concatenates registration, service,
        // "and" and privacy text in that order.
        registration_txt = getContext().getString(R.string.massage_agree_bt);
        service_agreemen =getContext().getString(R.string.service_agreemen);
        privacy_policy = getContext().getString(R.string.privacy_policy);
        and_text = getContext().getString(R.string.and_txt);
        // initListener must come before initData: it attaches mTextWatcher, so the name initData
        // restores re-runs showBtn and updates the button.
        initListener();
        initData();
        initPrivacy();
    }


    protected void initListener() {

        // Hides each third-party button when AppConfig disables that platform, so its click case
        // can't be reached.
        if (!AppConfig.INSTANCE.getSUPPORT_FACE_BOOK()) {
            mImgLoginOtherFacebook.setVisibility(View.GONE);
        }
        if (!AppConfig.INSTANCE.getSUPPORT_WECHAT()) {
            mImgLoginOtherWechat.setVisibility(View.GONE);
        }
        // Draws the tinted checked icon only when isAgree is already true; otherwise the icon from
        // the layout stays.
        if (isAgree){
            Drawable drawable = getResources().getDrawable(R.drawable.log_in_agree_user_agreement_on);
            ImageUtils.tintDrawable(drawable, ContextCompat.getColor(mContext, R.color.colorPrimary));
            iv_clause_all.setImageDrawable(drawable);
        }
        mTvLoginForgetPwd.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        mImgLoginOtherWechat.setOnClickListener(this);
        mImgLoginOtherFacebook.setOnClickListener(this);
        iv_clause_all.setOnClickListener(this);
        mEdLoginName.addTextChangedListener(mTextWatcher);
        mEdLoginPwd.addTextChangedListener(mTextWatcher);
        // The IME Done action behaves like tapping the login button, so the length and agreement
        // checks still apply; a hardware Enter key is reported as consumed but does not start a
        // login.
        mEdLoginPwd.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                mTvLogin.callOnClick();
                return true;
            } else return event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
        });

        // Sets the button's Boolean tag for the first time, so the cast in onClick never meets a
        // null tag.
        showBtn(mEdLoginName.getText().toString().trim(), mEdLoginPwd.getText().toString().trim());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_login_other_facebook:
                if (!isAgree){
                    MyToast.makeText(getContext(),getString(R.string.approved_clause_txt_tip),Toast.LENGTH_SHORT);
                    return;
                }
                thirdLogin(2);
                break;
            case R.id.img_login_other_wechat:
                if (!isAgree){
                    MyToast.makeText(getContext(),getString(R.string.approved_clause_txt_tip),Toast.LENGTH_SHORT);
                    return;
                }
                thirdLogin(1);
                break;
            case R.id.tv_login:
                // The tag is true only when showBtn found both trimmed fields long enough;
                // otherwise the tap is ignored without a message.
                if ((boolean) mTvLogin.getTag()) {
                    if (!isAgree){
                        MyToast.makeText(getContext(),getString(R.string.approved_clause_txt_tip),Toast.LENGTH_SHORT);
                        return;
                    }
                    login(mEdLoginName.getText().toString().toLowerCase(Locale.US).trim(), mEdLoginPwd.getText().toString().trim());
                }
                break;
            // Toggles agreement: off resets the plain icon, on draws the icon tinted with
            // colorPrimary.
            case R.id.iv_clause_all:
                if (isAgree) {
                    iv_clause_all.setImageResource(R.drawable.log_in_agree_user_agreement_off);
                    isAgree = false;
                } else {
                    Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.log_in_agree_user_agreement_on);
                    ImageUtils.tintDrawable(drawable, ContextCompat.getColor(mContext, R.color.colorPrimary));
                    iv_clause_all.setImageDrawable(drawable);
                    isAgree = true;
                }
                break;
            case R.id.tv_login_forget_pwd:
                startActivity(new Intent(getContext(), ForgetPwdActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Rejects an unrecognised name type with the address error toast before checking the password.
     * The raw password is only passed to getMD5, so the request carries its MD5 hash. The push
     * alias is saved to SP under PUSHPREFIX before the request is sent.
     */
    private void login(String userName, String pwd) {
        boolean pwdOk = VerificationNamePwdUtils.isPwdOk(pwd);
        int userType = VerificationNamePwdUtils.getUserNameType(userName);
        // Zero and negative results both count as a name that is neither a recognised email nor
        // phone format.
        if (userType <=0){
            MyToast.makeText(mContext,getResources().getString(R.string.http_error_code_ADDER_ERR),Toast.LENGTH_SHORT);
            return;
        }
        if (pwdOk) {
            // When the HTTP helper is missing, nothing is sent and no loading dialog appears.
            if (mLoginHttpUtils != null) {
                showLoading();
                String alias = mLoginHttpUtils.getALIAS();
                SP.getInstance().put(HttpConfig.PUSHPREFIX, alias);
                mLoginHttpUtils.postLoginUser(userName, EncryptUtils.getMD5(pwd), AppUtils.getPhoneInfo(), alias, LanguageUtils.getCurrentLanguage(SP.getInstance().getLanguageId()), mLoginListener);
            }
        } else {
            MyToast.makeText(getContext(), getContext().getString(R.string.password_composition), Toast.LENGTH_SHORT);
        }

    }

    /**
     * 1 selects WeChat and 2 selects Facebook; any other value does nothing.
     */
    private void thirdLogin(int type) {
        if (type == 1) {
            //微信登录
            wxLogin();
        } else if (type == 2) {
            //Facebook登录
            facebookLogin();
        }
    }

    /**
     * WeChat authorization leaves the app, so when the user returns with isWxLogin still set, no
     * callback cleared it, and the spinner is dismissed here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isWxLogin){
            isWxLogin = false;
            dismissLoading();
        }
    }

    /**
     * True from the start of wxLogin until a callback, onActivityResult or onResume clears it.
     */
    private boolean isWxLogin = false;

    /**
     * The flag is set and this fragment is registered as the listener before the WeChat request
     * starts, so both are in place when the result comes back.
     */
    private void wxLogin(){
        if (ThirdLoginShare.getInstance().isWXAppInstalled()) {
            isWxLogin = true;
            showLoading();
            ThirdLoginShare.getInstance().setListener(this);
            ThirdLoginShare.getInstance().wxLogin();
        } else {
            L.i(TAG, "未安装微信");
            MyToast.makeText(getContext(),getContext().getString(R.string.not_install_wechat_tips),Toast.LENGTH_SHORT);
        }
    }

    /**
     * Shows the spinner and registers the listener before calling the SDK, which needs the host
     * activity to launch its flow.
     */
    private void facebookLogin(){
        if (ThirdLoginShare.getInstance().isFacebookInstalled(getContext())) {
            showLoading();
            ThirdLoginShare.getInstance().setListener(this);
            if (getActivity() != null) {
                ThirdLoginShare.getInstance().facebookLogin(getActivity());
            }
        } else {
            L.i(TAG, "未安装Facebook");
            MyToast.makeText(getContext(), getContext().getString(R.string.not_install_facebook_tips), Toast.LENGTH_SHORT);
        }
    }

    /**
     * A null bean is treated as a share result and only logged. A real login bean keeps the
     * spinner up, because the server reply through LoginListener dismisses it.
     */
    @Override
    public void onComplete(ThirdBean o) {
        isWxLogin = false;
        if(o == null){
            L.i(TAG, "第三方分享成功");
            return;
        }
        L.i(TAG, "第三方登录成功:" + o.getType() + "||" +o.getOpenId());
        thirdLogin(o);
    }

    @Override
    public void onError(int errorCode) {
        isWxLogin = false;
        L.i(TAG, "第三方登录失败");
        MyToast.makeText(getContext(), getContext().getString(R.string.authorized_failed_tips_txt), Toast.LENGTH_SHORT);
        dismissLoading();
    }

    /**
     * Same handling as onError, but with the cancellation message.
     */
    @Override
    public void onCancel(int errorCode) {
        isWxLogin = false;
        L.i(TAG, "第三方登录取消");
        MyToast.makeText(getContext(), getContext().getString(R.string.authorization_cancelled_tips_txt), Toast.LENGTH_SHORT);
        dismissLoading();
    }

    /**
     * Clears the pending WeChat flag and forwards every activity result to ThirdLoginShare.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isWxLogin = false;
        ThirdLoginShare.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 三方登录
     *
     * @param thirdBean
     */
    private void thirdLogin(ThirdBean thirdBean) {
        // mContext is null before onCreateView, and the room list below needs it.
        if (null == mContext) {
            return;
        }
        // The room list is sent only with third-party logins, not with account login.
        String roomList = RoomNameUtils.getRoomList(mContext);
        String alias = mLoginHttpUtils.getALIAS();
        SP.getInstance().put(HttpConfig.PUSHPREFIX, alias);
        // The bean type is passed on as the platform code; types other than 1 and 2 send no
        // request.
        if (thirdBean.getType() == 1) {
            //微信
            if (mLoginHttpUtils != null) {
                mLoginHttpUtils.postThirdLoginUser(thirdBean.getOpenId(), 1,
                        AppUtils.getPhoneInfo(), roomList, alias, LanguageUtils.getCurrentLanguage(SP.getInstance().getLanguageId()), mLoginListener);
            }
        } else if (thirdBean.getType() == 2) {
            //facebook
            if (mLoginHttpUtils != null) {
                mLoginHttpUtils.postThirdLoginUser(thirdBean.getOpenId(), 2,
                        AppUtils.getPhoneInfo(), roomList, alias, LanguageUtils.getCurrentLanguage(SP.getInstance().getLanguageId()), mLoginListener);
            }
        }
    }

    /**
     * One instance serves account and third-party logins, so every server reply is handled the
     * same way.
     */
    private class LoginListener implements LoginHttpUtils.OnLoginListener {
        @Override
        public void onSuccess(LoginBean loginBean) {
            // The bean is written to the log as JSON before its code is checked.
            int code = loginBean.getCode();
            L.writeJson(loginBean, loginBean.getClass());
            // On 200 the spinner stays up until LoginDataUtils reports success.
            if (code == 200) {
                saveLoginData(loginBean);
            } else {
                dismissLoading();
                httpDataProcess(code);
            }
        }

        @Override
        public void onFailed() {
            dismissLoading();
            // A transport failure is reported to HttpCodeIm as code 400.
            httpDataProcess(400);
        }
    }

    /**
     * Starts saving the login data, then registers the callback that decides which screen comes
     * next.
     */
    private void saveLoginData(LoginBean loginBean) {
        if (mLoginDataUtils != null) {
            mLoginDataUtils.saveLoginData(loginBean);
            mLoginDataUtils.setListener(new LoginDataUtils.LoginListener() {
                @Override
                public void OnSuccess() {
                    dismissLoading();
                    // A null lastLogin marks a first login and leads to FirstLoginActivity with
                    // the main sub-user id, or -1 when the data helper is gone. Otherwise
                    // ExitActivityManageUtil closes the open activities before MainActivity
                    // starts. Both branches finish the host activity.
                    if (loginBean.getData().getLastLogin() == null) {
                        long subUserMain = -1;
                        if (mLoginDataUtils != null) {
                            subUserMain = mLoginDataUtils.getSubUserMain(loginBean);
                        }
                        if (getContext() != null) {
                            Intent intent = new Intent(getContext(), FirstLoginActivity.class);
                            intent.putExtra("subUserId", subUserMain);
                            startActivity(intent);
                        }
                    } else {
                        ExitActivityManageUtil.getInstance().exitActivity();
                        if (getContext() != null) {
                            startActivity(new Intent(getContext(), MainActivity.class));
                        }
                    }
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }

    }

    /**
     * Hands non-success codes to the HttpCodeIm singleton, which decides how each code is shown.
     */
    private void httpDataProcess(int code) {
        HttpCodeIm.getInstance().onCode(code);
    }

    /**
     * Both trimmed lengths must reach their UserConfig minimums. The tag records the result for
     * onClick, and the background shows it as blue or gray.
     */
    private void showBtn(String userName, String pwd) {
        if (pwd.length() >= UserConfig.PWD_MIN_LENGTH && userName.length() >= UserConfig.NAME_MIN_LENGTH) {
            mTvLogin.setBackgroundResource(R.drawable.bg_btn_rectangle_blue);
            mTvLogin.setTag(true);
        } else {
            mTvLogin.setTag(false);
            mTvLogin.setBackgroundResource(R.drawable.bg_btn_rectangle_gray);
        }
    }

    /**
     * Creates the dialog once and re-shows the same instance through the child fragment manager.
     */
    private void showLoading() {
        if(mDialogFragment==null){
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getChildFragmentManager());
    }

    /**
     * Safe to call before any dialog exists; it does nothing then.
     */
    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    /**
     * The helpers are created only once per instance. A saved email is put back into the name
     * field only if it validates as an email or a mobile number; anything else leaves the field
     * empty.
     */
    protected void initData() {
        if (mLoginHttpUtils == null) {
            mLoginHttpUtils = new LoginHttpUtils();
        }
        if (mLoginDataUtils == null) {
            mLoginDataUtils = new LoginDataUtils();
        }
        if (mLoginListener == null) {
            mLoginListener = new LoginListener();
        }
        String email = SP.getInstance().getEmail();
        if (VerificationNamePwdUtils.isEmailOk(email) || VerificationNamePwdUtils.isMobilePhone(email)) {
            mEdLoginName.setText(email);
        } else {
            mEdLoginName.setText("");
        }
        // Places the cursor after the restored text so typing continues at the end.
        mEdLoginName.setSelection(mEdLoginName.getText().length());
    }

    /**
     * One watcher serves both fields and re-reads both texts on each change, so editing either one
     * re-evaluates the button.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            showBtn(mEdLoginName.getText().toString().trim(), mEdLoginPwd.getText().toString().trim());
        }


    };

    /**
     * 隐私政策
     */
    private void initPrivacy() {
        // Offsets come from the lengths of the joined text. With lengths registration 10, service
        // 4, and 1 and privacy 4, the 19-character string gets the service span [10,14) and the
        // privacy span [15,19); endCharacter always equals the full length.
        int registration_len = registration_txt.length();
        int service_agreemen_len = service_agreemen.length();
        int privacy_policy_len = privacy_policy.length();
        int and_len = and_text.length();

        // end of the service agreement part
        int and_start = service_agreemen_len + registration_len;
        // the privacy policy part starts after the "and" text
        int privacyStartCharacter = and_start + and_len;
        int endCharacter = service_agreemen_len + privacy_policy_len + registration_len + and_len;

        SpannableStringBuilder spanBuilder = new SpannableStringBuilder(registration_txt + service_agreemen + and_text + privacy_policy);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spanBuilder.setSpan(underlineSpan, registration_len, and_start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(underlineSpan, privacyStartCharacter, endCharacter, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Opens the service agreement page with its title. updateDrawState turns off the underline
        // ClickableSpan draws by default and colours the link with colorPrimary.
        ClickableSpan selfClickService = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //服务协议
                AppStart.startWebPrivacy(getContext(), service_agreemen, AppConfig.INSTANCE.getSERVICE_URL());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
        };

        // Same as the service span, but opens the privacy policy page with its own title and URL.
        ClickableSpan selfClickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //隐私政策
                AppStart.startWebPrivacy(getContext(), privacy_policy, AppConfig.INSTANCE.getPRIVACY_URL());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
                ds.setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
        };

        spanBuilder.setSpan(selfClickService, registration_len, and_start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanBuilder.setSpan(selfClickPrivacy, privacyStartCharacter, endCharacter, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without LinkMovementMethod, taps on the TextView would never reach the ClickableSpan
        // onClick handlers.
        tv_clause_all.setMovementMethod(LinkMovementMethod.getInstance());
        tv_clause_all.setText(spanBuilder);
    }

    /**
     * Dismisses and drops the dialog and clears the spanned text, whose anonymous spans hold
     * references to this fragment. It then unregisters from the ThirdLoginShare singleton, so late
     * third-party callbacks no longer reach this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mDialogFragment != null){
            mDialogFragment.dismiss();;
            mDialogFragment = null;
        }
        if(tv_clause_all != null){
            tv_clause_all.setText("");
        }
        ThirdLoginShare.getInstance().setListener(null);
    }
}
