/*
 * Shows a waiting screen while a scale connects over BLE during Wi-Fi setup, with a frame
 * animation and tips. The outcome arrives through onNewIntent as the int extra
 * "notifyotheractivity". Code 11 switches to a failure view with retry and cancel, and code 7
 * moves on to WiFiInfoListActivity. Retry restores the waiting view and sends the broadcast action
 * "notifyotheractivity" so that another component can try again. The static
 * WifiConfig.ISCONNECTBLEACTIVITY is true from initData until onDestroy.
 */
package cn.net.zalvotia.modulebodyfatscale.Wifi;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Wifi.Base.WifiBaseActivity;
import cn.net.zalvotia.modulebodyfatscale.Wifi.Base.WifiConfig;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.widget.AnimationTextView;

public class BleConnectingActivityNew extends WifiBaseActivity {
    private ImageView iv_icon_1;
    private AnimationTextView tv_status;
    private TextView tv_tip;
    private TextView tv_tip_fail;
    private TextView tv_retry;
    private TextView tv_cancel;
    private ImageView iv_anim;

    /**
     * The views are found here, so this must run before initListener, which attaches to tv_retry
     * and tv_cancel.
     */
    @Override
    protected void initView() {
        iv_icon_1 = findViewById(R.id.iv_icon_1);
        tv_status = findViewById(R.id.tv_status);
        tv_tip = findViewById(R.id.tv_tip);
        tv_tip_fail = findViewById(R.id.tv_tip_fail);
        tv_retry = findViewById(R.id.tv_retry);
        tv_cancel = findViewById(R.id.tv_cancel);
        iv_anim = findViewById(R.id.iv_anim);

        tv_status.setText(getString(R.string.body_fat_scale_connecting).replace("...",""));
        tv_tip.setText(String.format("%s\n%s",getString(R.string.body_fat_wifi_connect_device_tip),getString(R.string.body_fat_wifi_connect_device_tip_1)));
        ((AnimationDrawable)iv_anim.getDrawable()).start();
    }



    @Override
    protected void onClick(int viewId) {
        // Retry puts back the same view state that initView set up, then hides the failure tip and
        // both buttons so they cannot be pressed again until the next failure.
        if (viewId == R.id.tv_retry) {
            tv_status.setTextColor(getResources().getColor(R.color.blue));
            tv_status.setText(getString(R.string.body_fat_scale_connecting).replace("...",""));
            iv_anim.setVisibility(View.VISIBLE);
            ((AnimationDrawable)iv_anim.getDrawable()).start();
            tv_tip.setVisibility(View.VISIBLE);
            tv_tip_fail.setVisibility(View.GONE);
            tv_retry.setVisibility(View.GONE);
            tv_cancel.setVisibility(View.GONE);
            sendBroadcast(new Intent("notifyotheractivity"));
        } else if (viewId == R.id.tv_cancel) {
            finish();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_connecting_ble_new;
    }

    @Override
    protected void initListener() {
        tv_retry.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Other code can read this static flag to tell that this screen exists; onDestroy clears
        // it.
        WifiConfig.ISCONNECTBLEACTIVITY = true;
        // A missing extra gives 0. If no device is found, or it has no bind URL, the layout's own
        // icon stays.
        long deviceId = getIntent().getLongExtra("device_id",0);
        Device device = DBHelper.getInstance().findDevice(deviceId);
        if (device != null) {
            if(device.getBindUrl()!=null){
                GlideShowImgUtil.showDefaultImg(this,R.drawable.body_fat_scale_setting_device,device.getBindUrl(),iv_icon_1);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents without this extra give 0, which matches neither code, so the screen is left
        // unchanged.
        int x = intent.getIntExtra("notifyotheractivity", 0);
        // Failure stops both animations and shows the three-part failure tip plus the retry and
        // cancel buttons.
        if (x == 11) {
            tv_status.setTextColor(getResources().getColor(R.color.red));
            tv_status.stopAnim();
            tv_status.setText(R.string.body_fat_scale_bind_failed_title);
            tv_tip.setVisibility(View.GONE);
            iv_anim.setVisibility(View.GONE);
            ((AnimationDrawable)iv_anim.getDrawable()).stop();
            tv_tip_fail.setVisibility(View.VISIBLE);
            tv_tip_fail.setText(String.format("%s\n\n%s\n%s"
                    ,getString(R.string.body_fat_scale_blewifi_connect_device_fail_tip)
                    ,getString(R.string.body_fat_scale_blewifi_connect_device_fail_tip_1)
                    ,getString(R.string.body_fat_scale_blewifi_connect_device_fail_tip_2)));
            tv_retry.setVisibility(View.VISIBLE);
            tv_cancel.setVisibility(View.VISIBLE);
        } else if (x == 7) {
            Intent intent1 = new Intent(this, WiFiInfoListActivity.class);
            intent1.putExtra("device_id",deviceid);
            startActivity(intent1);
            finish();
        }

    }

    /**
     * This screen reacts only to intents, never to handler messages.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WifiConfig.ISCONNECTBLEACTIVITY = false;
    }
}
