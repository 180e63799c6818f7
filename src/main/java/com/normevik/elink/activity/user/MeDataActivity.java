/*
 * Shows the signed-in user's profile screen: user ID, email, password change, logout, account
 * deactivation and WeChat/Facebook linking. initView finds the rows, initData loads the user ID,
 * token and stored third-party IDs from SP and then asks the server for the current bindings, and
 * taps are routed through onClick. Linking goes thirdLogin, then ThirdLoginShare authorization,
 * then onComplete and bindThird; unlinking goes showUnbind, then UnbindUserListener and
 * unBindThird. On a 200 reply each of these server calls updates mWeChatId/mFacebookId, writes
 * them back to SP and redraws the rows through refreshThirdStatus, with a null or empty ID meaning
 * unbound.
 */
package com.normevik.elink.activity.user;

import zalvotia.net.ailipushlibrary.AliPushUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.FileProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.elink.AppConfig;
import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.bean.BindThirdBean;
import com.normevik.httplib.app.bean.BindThirdInfo;
import com.normevik.httplib.app.bean.BindThirdInfoHttpBean;
import com.normevik.httplib.app.bean.UnbindThirdBean;
import com.normevik.httplib.app.user.ThirdHttpUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialog;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.ExitActivityManageUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulethird.ThirdLoginShare;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.ThirdBean;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 我的资料
 */
public class MeDataActivity extends AppBaseActivity implements View.OnClickListener, PlatformActionListener<ThirdBean> {
    private final static String TAG = MeDataActivity.class.getName();
    /**
     * Custom row widgets whose right-hand hint text is set through setTextHint, as done for the
     * user ID and email in initData and onResume.
     */
    private MyTextHintImage mLayoutCompatEmail, mLlMeDataStopUser;
    private MyTextHintImage mLayoutCompatUserId;
    private MyTextHintImage mLayoutCompatMovePwd;
    /**
     * Containers for the WeChat and Facebook rows; initView and initOther fill in their icon,
     * title and bind-status text, and initData hides them when AppConfig turns the platform off.
     */
    private LinearLayoutCompat mLayoutCompatWechat, mLayoutCompatFacebook;

    /**
     * Lower-cased copy of the stored email, refreshed in every onResume so a change made in
     * BindActivity shows on return.
     */
    private String email = "";
    private TextView mTvQuit;
    /**
     * mHintDataDialog serves the deactivation prompts, mHintUnbindDialog the unlink confirmation;
     * each show call builds a fresh dialog.
     */
    private HintDataDialog mHintDataDialog, mHintUnbindDialog;
    /**
     * Created lazily by showLoading and reused afterwards, so dismissLoading always targets the
     * same instance.
     */
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * Created in initData and set to null in onDestroy; every server call first checks it and only
     * logs and returns when it is null.
     */
    private ThirdHttpUtils mThirdHttpUtils;
    /**
     * Server user ID read from SP; 0 is treated as "not logged in" and makes every third-party
     * server call return early.
     */
    private long appUserId;
    private TextView tvThirdHint;


    @Override
    protected void initListener() {
        // Every clickable row shares this activity as its listener, and onClick tells them apart
        // by view ID.
        mLayoutCompatEmail.setOnClickListener(this);
        mLayoutCompatMovePwd.setOnClickListener(this);
        mLayoutCompatWechat.setOnClickListener(this);
        mLayoutCompatFacebook.setOnClickListener(this);
        mLlMeDataStopUser.setOnClickListener(this);
        mLayoutCompatUserId.setOnClickListener(this);
        mTvQuit.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_me_data_email:
                startActivity(new Intent(MeDataActivity.this, BindActivity.class));
                break;
            case R.id.ll_me_data_move_pwd:
                startActivity(new Intent(mContext, UpdatePwdActivity.class));
                break;
            case R.id.tv_me_data_quit:
                showUserQuit();
                break;
            case R.id.ll_me_data_stop_user:
                showUserStop();
                break;
            // A non-empty stored WeChat ID means the row currently reads as bound, so a tap asks
            // to unlink; otherwise it starts authorization to link.
            case R.id.ll_me_data_other_wechat: {
                if (mWeChatId != null && !mWeChatId.equals("")) {
                    // Recorded here because the confirmation dialog's listener reads unbindType
                    // later to decide which platform to unlink.
                    unbindType = 1;
                    showUnbind();
                } else {
                    thirdLogin(1);
                }
                break;
            }
            case R.id.ll_me_data_other_facebook: {
                if (mFacebookId != null && !mFacebookId.equals("")) {
                    unbindType = 2;
                    showUnbind();
                } else {
                    thirdLogin(2);
                }

                break;
            }
            // Hidden trigger: taps 1 to 5 raise count to 5, the sixth makes it 6, which passes the
            // check, resets it to 0 and calls seedDb.
            case R.id.ll_me_data_userid:
                count++;
                if (count > 5) {
                    count = 0;
                    seedDb();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shares the app's local database file through the system share sheet.
     */
    private void seedDb() {
        //数据库文件路径
        String path = File.separator + "data" + Environment.getDataDirectory().getAbsolutePath()
                + File.separator + "com.normevik.elink" + File.separator + "databases"
                + File.separator + "elink.db";

        //调用系统接口进行分享
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_STREAM,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                        FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(path)) :
                        Uri.fromFile(new File(path)));

        startActivity(shareIntent);
    }

    /**
     * 第三方登录
     *
     * @param type
     */
    private void thirdLogin(int type) {
        if (type == 1) {
            wxLogin();
        } else if (type == 2) {
            facebookLogin();
        }
    }

    //微信授权登录
    private void wxLogin() {
        // Without the WeChat app installed the login cannot start, so only a toast is shown and no
        // loading dialog is opened.
        if (ThirdLoginShare.getInstance().isWXAppInstalled()) {
            // The listener must be set before login starts so the result comes back to onComplete,
            // onError or onCancel here.
            ThirdLoginShare.getInstance().setListener(this);
            ThirdLoginShare.getInstance().wxLogin();
            showLoading();
        } else {
            L.i(TAG, "未安装微信");
            MyToast.makeText(mContext, R.string.not_install_wechat_tips, Toast.LENGTH_SHORT);
        }
    }


    //脸书授权登录
    private void facebookLogin() {
        // Same flow as wxLogin, except the loading dialog is shown before the Facebook login call
        // and that call receives this activity.
        if (ThirdLoginShare.getInstance().isFacebookInstalled(mContext)) {
            ThirdLoginShare.getInstance().setListener(this);
            showLoading();
            ThirdLoginShare.getInstance().facebookLogin(this);
        } else {
            L.i(TAG, "未安装Facebook");
            MyToast.makeText(mContext, R.string.not_install_facebook_tips, Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onComplete(ThirdBean object) {

        if (object == null) {
            L.i(TAG, "第三方分享成功");
            return;
        }
        //type：1微信，2facebook
        if (object.getType() == 1) {
            bindThird(object.getOpenId(), 1);
            L.i(TAG, "第三方wechart成功:" + object.getOpenId());
        } else if (object.getType() == 2) {
            bindThird(object.getOpenId(), 2);
            L.i(TAG, "第三方facebook成功:" + object.getOpenId());
        }
    }


    @Override
    public void onError(int code) {
        L.i(TAG, "第三方登录失败");
        MyToast.makeText(mContext, R.string.authorized_failed_tips_txt, Toast.LENGTH_SHORT);
        dismissLoading();
    }

    @Override
    public void onCancel(int code) {
        L.i(TAG, "第三方登录取消");
        MyToast.makeText(mContext, R.string.cancel_bt, Toast.LENGTH_SHORT);
        dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so ThirdLoginShare can finish flows that return through an activity result,
        // such as the Facebook login started with this activity.
        ThirdLoginShare.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sends the authorized third-party ID to the server; on 200 the ID becomes the local binding
     * for that type and is saved to SP, any other code goes to HttpCodeIm.
     */
    private void bindThird(final String thirdId, final int type) {
        if (mThirdHttpUtils == null) {
            //调用前必须先获取登录用户信息；
            L.e(TAG, "绑定第三方=>mThirdUtils==null");
            return;
        }
        // Missing login data ends the flow, and the loading dialog opened before authorization is
        // closed here too.
        if (appUserId == 0 || token == null || token.equals("")) {
            dismissLoading();
            return;
        }
        mThirdHttpUtils.postBindThird(thirdId, type, appUserId, token, new ThirdHttpUtils.OnBindThirdListener() {
            @Override
            public void onSuccess(BindThirdBean bindThirdBean) {

                int code = bindThirdBean.getCode();
                dismissLoading();

                if (code == 200) {
                    if (type == 1) {
                        mWeChatId = thirdId;
                        SP.getInstance().putWeChatId(mWeChatId);
                    } else if (type == 2) {
                        mFacebookId = thirdId;
                        SP.getInstance().putFacebookId(mFacebookId);
                    }

                    refreshThirdStatus();
                } else {
                    HttpCodeIm.getInstance().onCode(code);
                }
            }

            @Override
            public void onFailed() {
                dismissLoading();
                // A transport failure has no server code, so 400 is passed to the shared code
                // handler to report it.
                HttpCodeIm.getInstance().onCode(400);
            }
        });
    }

    /**
     * Mirror of bindThird: on a 200 reply the local ID for the type is cleared to "", which
     * refreshThirdStatus shows as unbound.
     */
    private void unBindThird(final String thirdId, final int type) {
        if (mThirdHttpUtils == null) {
            //调用前必须先获取登录用户信息；
            L.e(TAG, "解绑第三方=>mThirdUtils==null");
            return;
        }
        if (appUserId == 0 || token == null || token.equals("")) {
            return;
        }
        // Unlike binding, loading starts here because no authorization step opened it earlier.
        showLoading();
        mThirdHttpUtils.postUnBindThird(thirdId, type, appUserId, token, new ThirdHttpUtils.OnUnbindThirdListener() {
            @Override
            public void onSuccess(UnbindThirdBean unbindThirdBean) {
                dismissLoading();
                int code = unbindThirdBean.getCode();
                if (code == 200) {
                    if (type == 1) {
                        mWeChatId = "";
                        SP.getInstance().putWeChatId(mWeChatId);
                    } else if (type == 2) {
                        mFacebookId = "";
                        SP.getInstance().putFacebookId(mFacebookId);
                    }
                    refreshThirdStatus();
                } else {
                    HttpCodeIm.getInstance().onCode(code);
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
     * Login token read from SP in initData; null or empty blocks all three third-party server
     * calls.
     */
    private String token;
    /**
     * 获取绑定的第三方信息
     */
    private void getBindThirdInfo() {
        if (mThirdHttpUtils == null) {
            //调用前必须先获取登录用户信息；
            L.e(TAG, "获取绑定的第三方信息=>mThirdUtils==null");
            return;
        }
        if (appUserId == 0 || token == null || token.equals("")) {
            return;
        }
        mThirdHttpUtils.getBindThirdInfo(appUserId, token, new ThirdHttpUtils.OnBindThirdInfoListener() {
            @Override
            public void onSuccess(BindThirdInfoHttpBean bindThirdInfoHttpBean) {
                int code = bindThirdInfoHttpBean.getCode();
                if (code == 200) {
                    List<BindThirdInfo> data = bindThirdInfoHttpBean.getData();
                    // Both IDs are reset first so a platform missing from the list ends up
                    // unbound; if the list holds two entries of one type, the later one wins.
                    mWeChatId = "";
                    mFacebookId = "";
                    if (data != null && data.size() > 0) {
                        for (BindThirdInfo info : data) {
                            if (info.getType() == 1) {
                                mWeChatId = info.getThirdId();
                            } else if (info.getType() == 2) {
                                mFacebookId = info.getThirdId();
                            }
                        }
                    }
                    L.i(TAG, "获取绑定的第三方信息:" + "WeChatId=" + mWeChatId + "||FacebookId=" + mFacebookId);
                    // Saving both IDs keeps SP in step with the server, so the next initData
                    // starts from the fetched state.
                    SP.getInstance().putWeChatId(mWeChatId);
                    SP.getInstance().putFacebookId(mFacebookId);

                    refreshThirdStatus();
                } else {
                    HttpCodeIm.getInstance().onCode(code);
                }

            }

            @Override
            public void onFailed() {
                HttpCodeIm.getInstance().onCode(400);
            }
        });
    }

    /**
     * An empty string means that platform is not linked; initData, refreshThirdStatus and onClick
     * all test for null or "".
     */
    private String mWeChatId = "";
    private String mFacebookId = "";

    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        // The same fragment is shown each time, so every showLoading is expected to be paired with
        // a dismissLoading.
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }


    private void showUserQuit() {

        // The OK label goes to the cancel slot and the Cancel label to the OK slot, so the logout
        // steps sit in onCancelListener, run from the button labeled OK.
        HintDataDialogFragment.newInstance().setTitle(mContext.getString(R.string.log_out_tips_txt)).setContent(mContext.getString(R.string.log_out_tips), true).setCancel(getResources().getString(R.string.ok_bt), 0).setOk(getResources().getString(R.string.cancel_bt), 0).setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
            @Override
            public void onSucceedListener(View view) {

            }

            @Override
            public void onCancelListener(View view) {
                //退出登录操作

                //移除阿里推送别名
                String strName = HttpConfig.PUSHPREFIX;
                // The push alias has to be built from SP before SP.clear wipes the stored name and
                // user ID; for example a stored name "anna" with user ID 42 gives prefix +
                // "anna_42".
                String userName = SP.getInstance().getString(HttpConfig.PUSHPREFIX);
                long userId = SP.getInstance().getAppUserId();
                String aliAlias = strName + userName + "_" + userId;
                aliAlias = aliAlias.trim();
                AliPushUtils.getInstance().removeAlias(aliAlias);

                // After the alias is removed, stored preferences and the local database are both
                // wiped so no data of this user stays on the device.
                SP.getInstance().clear();

                DBHelper.getInstance().clean();

                // Other screens listening for APP_LOGIN_OUT are told first, then all tracked
                // activities are closed and the router opens the login/register choice screen.
                Intent intent = new Intent(BroadcastConfig.APP_LOGIN_OUT);
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
                ExitActivityManageUtil.getInstance().exitActivity();

                ARouter.getInstance().build("/app/SelectLoginRegisteredActivity").navigation();

            }
        }).show(getSupportFragmentManager());
    }


    /**
     * Platform chosen for the pending unlink dialog: 1 WeChat, 2 Facebook; set in onClick before
     * showUnbind.
     */
    private int unbindType;

    private class UserStopListener implements HintDataDialog.DialogListener {

        @Override
        public void tvSucceedListener(View v) {
        }

        @Override
        public void tvCancelListener(View v) {
            // Deactivation continues in StopUserActivity only through this dialog callback.
            startActivity(new Intent(mContext, StopUserActivity.class));
        }
    }

    private class UnbindUserListener implements HintDataDialog.DialogListener {

        @Override
        public void tvSucceedListener(View v) {
            // Uses the current ID of the chosen platform, so the unlink request names the exact ID
            // stored in mWeChatId or mFacebookId.
            if (unbindType == 1) {
                unBindThird(mWeChatId, 1);
            } else if (unbindType == 2) {
                unBindThird(mFacebookId, 2);
            }
        }
    }

    private void showUnbind() {
        mHintUnbindDialog = new HintDataDialog(mContext, mContext.getString(R.string.deactivate_tips_title), mContext.getString(R.string.determine_unbinding_title), true, new UnbindUserListener(), getResources().getColor(R.color.grayTextColor), getResources().getColor(R.color.white));
        mHintUnbindDialog.show();
    }

    private void showUserStop() {
        // Accounts that still own devices may not be deactivated: they only get an informational
        // dialog, while the confirm path with StopUserActivity needs a device count of 0.
        boolean findDevice = DBHelper.getInstance().findDeviceCount(DeviceGroupUtils.getInstance().getDeviceList()) > 0;
        if (findDevice) {
            mHintDataDialog = new HintDataDialog(mContext, mContext.getString(R.string.deactivate_tips_title), mContext.getResources().getString(R.string.deactivate_tips_txt), true, null, mContext.getResources().getString(R.string.got_bt), null, getResources().getColor(R.color.grayTextColor), getResources().getColor(R.color.white));
            mHintDataDialog.show();
        } else {
            String txtMatch = mContext.getResources().getString(R.string.deactivate_account_comfirm_box_txt_one);
            String txtStop = mContext.getResources().getString(R.string.deactivate_account_comfirm_box_txt_two);
            String txt = txtMatch + txtStop;

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(txt);
            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.publicWarningRed));
            // Colors only the second part red: with a first text of 10 chars and a second of 4,
            // the span covers [10, 14); EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
            // uncolored.
            spannableStringBuilder.setSpan(foregroundColorSpan, txtMatch.length(), txtMatch.length() + txtStop.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            mHintDataDialog = new HintDataDialog(mContext, mContext.getString(R.string.deactivate_account_comfirm_box), spannableStringBuilder, true, mContext.getString(R.string.deactivate_account_comfirm_box_bt), mContext.getString(R.string.cancel_bt), new UserStopListener(), getResources().getColor(R.color.publicWarningRed), getResources().getColor(R.color.white));
            mHintDataDialog.show();
        }
    }

    @Override
    protected void initData() {
        // The title view comes from the base class and may be missing, so it is null-checked.
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.personal_center_txt);
        }
        appUserId = SP.getInstance().getAppUserId();
        mWeChatId = SP.getInstance().getWeChatId();
        mFacebookId = SP.getInstance().getFacebookId();
        token = SP.getInstance().getToken();
        // The status rows first show the bindings saved in SP; getBindThirdInfo below later
        // overwrites them with the server's answer.
        if (mWeChatId == null || mWeChatId.equals("")) {
            showBindStatus(mTvWechatHint,0);
        }else{
            showBindStatus(mTvWechatHint,1);
        }
        if(mFacebookId==null || mFacebookId.equals("")){
            showBindStatus(mTvFacebookHint,0);
        }else{
            showBindStatus(mTvFacebookHint,1);
        }

        // Must exist before getBindThirdInfo, which otherwise only logs and returns.
        if (mThirdHttpUtils == null) {
            mThirdHttpUtils = new ThirdHttpUtils();
        }
        mLayoutCompatUserId.setTextHint(String.valueOf(appUserId));
        mLayoutCompatEmail.setTextHint(email);
        getBindThirdInfo();
        if (!AppConfig.INSTANCE.getSUPPORT_WECHAT()) {
            mLayoutCompatWechat.setVisibility(View.GONE);
        }
        if (!AppConfig.INSTANCE.getSUPPORT_FACE_BOOK()) {
            mLayoutCompatFacebook.setVisibility(View.GONE);
        }
        //都不存在 隐藏这一栏
        if (!AppConfig.INSTANCE.getSUPPORT_WECHAT() && !AppConfig.INSTANCE.getSUPPORT_FACE_BOOK()) {
            if (tvThirdHint != null) {
                tvThirdHint.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_data;
    }
    private TextView mTvWechatHint,mTvFacebookHint;
    @Override
    protected void initView() {
        mLayoutCompatUserId = findViewById(R.id.ll_me_data_userid);
        mLayoutCompatEmail = findViewById(R.id.ll_me_data_email);
        mLayoutCompatMovePwd = findViewById(R.id.ll_me_data_move_pwd);
        mTvQuit = findViewById(R.id.tv_me_data_quit);
        mLlMeDataStopUser = findViewById(R.id.ll_me_data_stop_user);
        mLayoutCompatWechat = findViewById(R.id.ll_me_data_other_wechat);
        // The initial status here (1 for WeChat, 0 for Facebook) is temporary; initData resets
        // both rows from the stored IDs.
        mTvWechatHint = initOther(mLayoutCompatWechat,R.drawable.information_webchat_ic,R.string.wechat,1);

        mLayoutCompatFacebook = findViewById(R.id.ll_me_data_other_facebook);
        mTvFacebookHint = initOther(mLayoutCompatFacebook,R.drawable.information_facebook_ic,R.string.facebook,0);

        tvThirdHint = findViewById(R.id.tv_me_data_other_hint);
    }

    /**
     * Fills one third-party row from the shared item layout with icon, title and starting status,
     * and returns the status TextView so later refreshes can update it.
     */
    private TextView initOther(View view, int img, int title, int status) {
        ImageView imageView = view.findViewById(R.id.img_item_other_left);
        imageView.setImageResource(img);
        TextView tvTitle = view.findViewById(R.id.tv_item_other_title);
        tvTitle.setText(title);
        TextView tvHint = view.findViewById(R.id.tv_item_other_right);
        showBindStatus(tvHint,status);
        return tvHint;
    }
    /**
     * Same null-or-empty test as initData, run after each successful server change so the rows
     * match mWeChatId and mFacebookId.
     */
    private void refreshThirdStatus(){
        if (mWeChatId == null || mWeChatId.equals("")) {
            showBindStatus(mTvWechatHint,0);
        }else{
            showBindStatus(mTvWechatHint,1);
        }
        if(mFacebookId==null || mFacebookId.equals("")){
            showBindStatus(mTvFacebookHint,0);
        }else{
            showBindStatus(mTvFacebookHint,1);
        }
    }
    /**
     * Status 0 shows "+" plus the bind label in light gray; any other value shows "-" plus the
     * unbind label in warning red.
     */
    private void showBindStatus(TextView view, int status) {
        String hint;
        if (status == 0) {
            hint = "+" + getString(R.string.bind_third_party_bt);
            view.setTextColor(getResources().getColor(R.color.lightGrayTextColor));
        } else {
            hint = "-" + getString(R.string.unbind_third_party_bt);
            view.setTextColor(getResources().getColor(R.color.publicWarningRed));
        }
        view.setText(hint);
    }


    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mThirdHttpUtils != null) {
            // Clears the helper's pending bind data before the reference is dropped.
            mThirdHttpUtils.clearBIndThirdInfo();
        }
        mThirdHttpUtils = null;

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Locale.US gives a fixed lower-casing, so locale rules such as Turkish dotted and dotless
        // i don't change how the email looks.
        email = SP.getInstance().getEmail().toLowerCase(Locale.US);
        mLayoutCompatEmail.setTextHint(email);

    }

    /**
     * Taps on the user ID row since the last reset, used by the hidden share trigger in onClick.
     */
    private int count = 0;

}
