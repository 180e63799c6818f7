/*
 * Sends a four-character password typed by the user to the connected watch and reports the watch's
 * answer. onServiceSuccess binds the watch data object and registers for callbacks. The OK button
 * checks the input, shows a loading dialog and calls appSetResetPassword. onCallbackResetPassword
 * closes the dialog, shows a toast with the outcome and, on success, closes the screen.
 */
package com.solretro.moduleleapwatch.activity;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;

public class WatchResetPasswordActivity extends WatchBleAppBaseActivity implements OnCallbackDis, OnWatchDataCallback {

    private TextView tv_watch_reset_password_ok;
    private EditText tv_watch_reset_password_input;
    private LoadingIosDialogFragment mDialogFragment;

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_reset_password;
    }

    @Override
    protected void initListener() {
        tv_watch_reset_password_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String passwordStr = tv_watch_reset_password_input.getText().toString().trim();
                // Input that is empty or of any length other than 4 after trimming is ignored
                // without a message, e.g. "123" or "12345"; whether it is made of digits is not
                // checked here.
                if (TextUtils.isEmpty(passwordStr) || passwordStr.length() != 4) {
                    return;
                }
                // Nothing is sent while mZalvoTiaWatchData is null, e.g. before the service
                // connects. Only NumberFormatException is
                // caught; when it is, the loading dialog has already been shown and stays open.
                if (mZalvoTiaWatchData == null) {
                    return;
                }
                try {
                    showLoading();
                    mZalvoTiaWatchData.appSetResetPassword(passwordStr);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_reset_password);
        }

    }

    @Override
    protected void initView() {
        tv_watch_reset_password_ok = findViewById(R.id.tv_watch_reset_password_ok);
        tv_watch_reset_password_input = findViewById(R.id.tv_watch_reset_password_input);
    }


    /**
     * 显示loading框
     */
    private void showLoading() {
        // Created once and reused; no timeout is set here, so the dialog is closed by
        // onCallbackResetPassword.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());

    }

    /**
     * 关闭loading框
     */
    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }


    @Override
    public void onServiceSuccess() {
        // Without a watch data object the disconnect hint is shown and nothing is registered, so
        // later button taps return early.
        if (mBluetoothService != null) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            mZalvoTiaWatchData.addOnCallback(this);
            CallbackDisIm.getInstance().addListListener(this);
        }
    }

    @Override
    public void unbindServices() {
        // Undoes both registrations made in onServiceSuccess.
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }

        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void onDisConnected(String address, int connectStatus) {
        // Only a disconnect of this watch's address, compared ignoring case, shows the hint.
        if (mZalvoTiaWatchData != null && mZalvoTiaWatchData.getMac().equalsIgnoreCase(address)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {
        HintConnectDisDialog();
    }

    /**
     * Only isSucceed is used; operate and password are ignored. Success closes the screen through
     * myFinish, while failure keeps it open for another try.
     */
    @Override
    public void onCallbackResetPassword(int operate, long password, boolean isSucceed) {
        dismissLoading();
        if (isSucceed) {
            MyToast.makeText(mContext, getString(R.string.watch_reset_success), 0);
            myFinish();
        } else {
            MyToast.makeText(mContext, getString(R.string.watch_reset_failure), 0);
        }
    }
}
