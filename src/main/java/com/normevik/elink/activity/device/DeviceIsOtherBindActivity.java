/*
 * Shows a screen with the bind image for the device type passed as "deviceCid" (0 when missing)
 * and an exit button that simply closes it. It sends no result, and its handler ignores every
 * message.
 */
package com.normevik.elink.activity.device;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.modulebase.utils.DeviceTypeUtils;

public class DeviceIsOtherBindActivity extends AppBaseActivity {
    private int cid;
    private TextView tv_exit;
    private TextView tv_tip;
    private ImageView iv_device_icon;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_device_other_bind;
    }


    @Override
    protected void initData() {
        mTvTopTitle.setText("");
        cid = getIntent().getIntExtra("deviceCid", 0);
        // Uses iv_device_icon, so initView must already have looked the views up before this runs.
        iv_device_icon.setImageResource(DeviceTypeUtils.getDeviceBindImage(cid));
    }

    @Override
    protected void initView() {
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        tv_tip = (TextView) findViewById(R.id.tv_tip);
        iv_device_icon = (ImageView) findViewById(R.id.iv_device_icon);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without calling setResult, so the caller gets the default result.
                finish();
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }



}
