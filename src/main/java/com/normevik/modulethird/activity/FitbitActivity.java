package com.normevik.modulethird.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.normevik.modulethird.R;
import com.normevik.modulethird.fitbit.FitbitToken;
import com.normevik.modulethird.fitbit.FitbitUtils;
import com.normevik.modulethird.listener.PlatformActionListener;
import com.normevik.modulethird.utils.SPThird;

/**
 * Fitbit switch of one sub-user on one device. Extras: openhe_FITBIT (current state), describe,
 * deviceid, subiD. Turning it on signs in to Fitbit and keeps the token.
 */
public class FitbitActivity extends AppCompatActivity implements PlatformActionListener<FitbitToken> {

    private SwitchCompat mSwitch;
    private long mDeviceId;
    private long mSubUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_activity_link);
        boolean open = getIntent().getBooleanExtra("openhe_FITBIT", false);
        mDeviceId = getIntent().getLongExtra("deviceid", 0);
        mSubUserId = getIntent().getLongExtra("subiD", 0);
        ((TextView) findViewById(R.id.tv_third_title)).setText(R.string.third_fitbit);
        ((TextView) findViewById(R.id.tv_third_describe)).setText(getIntent().getStringExtra("describe"));
        mSwitch = findViewById(R.id.sw_third_link);
        mSwitch.setText(R.string.third_link_switch);
        mSwitch.setChecked(open);
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!buttonView.isPressed()) {
                return;
            }
            if (isChecked) {
                FitbitUtils.login(this, this);
            } else {
                SPThird.getInstance().saveIsOpenFitBit(mSubUserId, mDeviceId, false);
            }
        });
    }

    @Override
    public void onComplete(FitbitToken token) {
        SPThird.getInstance().saveFitBitToken(token.toString());
        SPThird.getInstance().saveIsOpenFitBit(mSubUserId, mDeviceId, true);
    }

    @Override
    public void onError(int code) {
        onFailed(R.string.third_link_failed);
    }

    @Override
    public void onCancel(int code) {
        onFailed(R.string.third_link_cancelled);
    }

    private void onFailed(int tip) {
        SPThird.getInstance().saveIsOpenFitBit(mSubUserId, mDeviceId, false);
        mSwitch.setChecked(false);
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }
}
