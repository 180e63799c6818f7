/*
 * A permission settings screen with two switches. The notification switch starts from the value
 * stored in SPKeepAlive, saves each user change there and sends it as a local broadcast. The
 * floating-window switch opens the permission flow through AppStart, and onResume sets it to the
 * real permission state, so it is correct again when the user comes back.
 */
package com.solretro.keepalivelib.activity;

import android.content.Intent;
import android.os.Message;

import androidx.appcompat.widget.SwitchCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solretro.keepalivelib.R;
import com.solretro.keepalivelib.utils.AppStart;
import com.solretro.keepalivelib.utils.SPKeepAlive;

public class AppPermissionSetActivity extends AppBaseActivity {

    private SwitchCompat sw_notification_title;
    private SwitchCompat sw_floating_window_title;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_permission_set;
    }

    @Override
    protected void initListener() {
        sw_notification_title.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    // isPressed() is true only for a user tap, so the setChecked call in initData
                    // does not save or broadcast anything.
                    if (!buttonView.isPressed()) return;
                    SPKeepAlive.getInstance().setNotificationSwitch(isChecked);

                      // 开关改变时发送广播
                      Intent intent = new Intent("KEEP_ALIVE_NOTIFICATION_BROADCAST");
                      intent.putExtra("KEEP_ALIVE_NOTIFICATION_BROADCAST", isChecked);
                      // LocalBroadcastManager delivers only inside this app's process.
                      LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

                });
        sw_floating_window_title.setOnCheckedChangeListener(
                (buttonView, isChecked) -> {
                    // Skips the programmatic setChecked from onResume.
                    if (!buttonView.isPressed()) return;
                    // Only starts the permission flow; the switch's shown state is corrected from
                    // the real permission in onResume.
                    AppStart.getFloatingPermission(mContext);
                });
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.keep_alive_app_permission_set);
        }
        // The initial switch state comes from storage, not from the system.
        boolean notificationSwitch = SPKeepAlive.getInstance().getNotificationSwitch();
        sw_notification_title.setChecked(notificationSwitch);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Guards the case where init() never ran because no layout was set.
        if (sw_floating_window_title != null) {
            // Checked on every resume, so a permission the user granted or revoked elsewhere is
            // reflected.
            boolean checkFloatingPermission = AppStart.checkFloatingPermission(mContext);
            sw_floating_window_title.setChecked(checkFloatingPermission);
        }
    }

    @Override
    protected void initView() {
        sw_notification_title = findViewById(R.id.sw_notification_title);
        sw_floating_window_title = findViewById(R.id.sw_floating_window_title);
    }


    @Override
    protected void myFinish() {
        super.myFinish();
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }
}
