/*
 * Shows four card-bag entries and opens WatchCardBagInfoActivity for the one tapped. initData
 * reads the device MAC and id from the launching intent. onClick copies both values into the new
 * intent and adds a TYPE from 1 to 4 that identifies the tapped entry. initListener dereferences
 * the views that initView binds, so initView must run before it.
 */
package com.solretro.moduleleapwatch.activity.cardbag;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchAppBaseActivity;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.widget.MyTextHintImage;

public class WatchCardBagActivity extends WatchAppBaseActivity implements View.OnClickListener {
    private MyTextHintImage ll_card_bag_wechat, ll_card_bag_zfb, ll_card_bag_paypal, ll_card_bag_other;
    private long mDeviceId;
    private String mMac;

    private static final int SUCCESS = 1, FAILURE = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_card_bag;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what){
            case SUCCESS:

                break;
            case FAILURE:

                break;
            default:
                L.i("未识别的指令:"+msg.what);
                break;
        }
    }

    @Override
    protected void initListener() {
        ll_card_bag_wechat.setOnClickListener(this);
        ll_card_bag_zfb.setOnClickListener(this);
        ll_card_bag_paypal.setOnClickListener(this);
        ll_card_bag_other.setOnClickListener(this);

    }

    @Override
    protected void initView() {
        ll_card_bag_wechat = findViewById(R.id.ll_card_bag_wechat);
        ll_card_bag_zfb = findViewById(R.id.ll_card_bag_zfb);
        ll_card_bag_paypal = findViewById(R.id.ll_card_bag_paypal);
        ll_card_bag_other = findViewById(R.id.ll_card_bag_other);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_card_bag);
        }

        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }

        mMac = intent.getStringExtra("deviceMac");
        // Falls back to 0 when the launching intent has no device_id extra.
        mDeviceId = intent.getLongExtra("device_id", 0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // If the clicked id matches none of the four entries, no TYPE is added, and the info
        // screen reads its default of 0 and resolves an empty card name.
        Intent intent = new Intent(mContext, WatchCardBagInfoActivity.class);
        intent.putExtra("deviceMac", mMac);
        intent.putExtra("device_id", mDeviceId);
        if (id == R.id.ll_card_bag_wechat) {
            // WatchCardBagInfoActivity keys the card name on this number and hides its help menu
            // only for 4, so these values must match its getName switch.
            intent.putExtra("TYPE",1);
        } else if (id == R.id.ll_card_bag_zfb) {
            intent.putExtra("TYPE",2);
        } else if (id == R.id.ll_card_bag_paypal) {
            intent.putExtra("TYPE",3);
        } else if (id == R.id.ll_card_bag_other) {
            intent.putExtra("TYPE",4);
        }
        startActivity(intent);
    }


}
