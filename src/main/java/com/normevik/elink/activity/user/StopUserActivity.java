/*
 * Shows an account deactivation notice and, on confirmation, asks the server to deactivate the
 * signed-in account. The notice includes a date seven days from now, formatted by TimeUtil. A 200
 * reply wipes stored preferences, the local database and the open activities, then routes to the
 * login-or-register screen. Any other code, or a failed request, is handed to HttpCodeIm, and a
 * failure is reported as 400.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.utils.TimeUtil;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.StopUserBean;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.ExitActivityManageUtil;
import com.normevik.modulebase.utils.SP;

public class StopUserActivity extends AppBaseActivity implements View.OnClickListener {
    private TextView tv_stop_user_ok;
    private TextView tv_stop_user_title;
    private TextView tv_stop_user_log_title;
    /**
     * Created on the first showLoading and reused for later requests.
     */
    private LoadingIosDialogFragment mDialogFragment;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_stop_user;
    }


    @Override
    protected void initView() {
        tv_stop_user_title = findViewById(R.id.tv_stop_user_title);
        tv_stop_user_ok = findViewById(R.id.tv_stop_user_ok);
        tv_stop_user_log_title = findViewById(R.id.tv_stop_user_log_title);
    }

    @Override
    protected void initListener() {
        tv_stop_user_ok.setOnClickListener(this);
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_stop_user_ok) {
            stopUser();
        }
    }

    /**
     * 注销用户
     */
    private void stopUser() {
        RegisteredHttpUtils registeredHttpUtils =new RegisteredHttpUtils();
        long id = SP.getInstance().getAppUserId();
        String token=SP.getInstance().getToken();
        // Without a stored user id and token there is no account to deactivate, so the tap is
        // ignored before the loading dialog appears.
        if (id == 0||TextUtils.isEmpty(token)){
            return;
        }
        showLoading();
        registeredHttpUtils.postStopUser(id, token, new RegisteredHttpUtils.OnStopUserListener() {
            @Override
            public void onSuccess(StopUserBean stopUserBean) {
                int code = stopUserBean.getCode();
                // The dialog is dismissed before the switch, so it closes whatever code comes
                // back.
                dismissLoading();
                switch (code){
                    case 200:
                        // Local state is cleared in this order: preferences, database, then the
                        // open activities; the route below then opens the login screen in a new,
                        // cleared task.
                        SP.getInstance().clear();
                        DBHelper.getInstance().clean();
                        ExitActivityManageUtil.getInstance().clearActivity();
                        ARouter.getInstance().build("/app/SelectLoginRegisteredActivity")
                                .withFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .navigation();
                        break;
                    default:
                        // Every code other than 200 goes to the shared handler, which decides how
                        // to react.
                        HttpCodeIm.getInstance().onCode(code);
                        break;
                }
            }

            @Override
            public void onFailed() {
                dismissLoading();
                // A network failure carries no server code, so it is reported as 400.
                HttpCodeIm.getInstance().onCode(400);
            }
        });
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


    @Override
    protected void initData() {
        tv_stop_user_log_title.setText(getResources().getText(R.string.deactivate_account_description_2)+","+getResources().getText(R.string.deactivate_account_description_3));
        // 7*24*60*60*1000 is 604,800,000 ms, which is seven days and still fits in an int before
        // it is added to the long current time.
        String deleteDate = TimeUtil.getStopUserDate(System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000);
        String title = getResources().getString(R.string.deactivate_account_txt_title) + "\n";
        tv_stop_user_title.setText(title + deleteDate);

    }
}
