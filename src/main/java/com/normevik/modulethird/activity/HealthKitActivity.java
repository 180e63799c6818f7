/*
 * Shows a Google Fit on/off switch for one sub-user on one device, starting from the state passed
 * in the intent. Turning it on by hand starts the Google Fit sign-in, and onSignIn stores the
 * result in SPThird under the sub-user and device ids. Turning it off stores false at once. A
 * failed sign-in turns the switch back off and shows the intent's error tip, if there is one.
 */
package com.normevik.modulethird.activity;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;

import com.normevik.modulethird.GoogleFitUtil;
import com.normevik.modulethird.R;
import com.normevik.modulethird.utils.SPThird;

/**
 * Google Fit switch of one sub-user on one device. Extras: openhe_googlefit (current state),
 * error_tip (shown when linking fails), describe, deviceid, subiD.
 */
public class HealthKitActivity extends AppCompatActivity {

    private SwitchCompat mSwitch;
    private long mDeviceId;
    private long mSubUserId;
    private String mErrorTip;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.third_activity_link);
        boolean open = getIntent().getBooleanExtra("openhe_googlefit", false);
        mErrorTip = getIntent().getStringExtra("error_tip");
        // Missing ids fall back to 0. Sub-user 0 is the same key that SPThird.clearZeroUserData
        // later removes for this device.
        mDeviceId = getIntent().getLongExtra("deviceid", 0);
        mSubUserId = getIntent().getLongExtra("subiD", 0);
        ((TextView) findViewById(R.id.tv_third_title)).setText(R.string.third_google_fit);
        ((TextView) findViewById(R.id.tv_third_describe)).setText(getIntent().getStringExtra("describe"));
        mSwitch = findViewById(R.id.sw_third_link);
        mSwitch.setText(R.string.third_link_switch);
        mSwitch.setChecked(open);
        mSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Only changes made by the user's touch count. The setChecked(false) in onSignIn also
            // fires this listener and is ignored here.
            if (!buttonView.isPressed()) {
                return;
            }
            if (isChecked) {
                GoogleFitUtil.getInstance().signIn(this, this::onSignIn);
            } else {
                SPThird.getInstance().saveIsOpenHealthkit(mSubUserId, mDeviceId, false);
            }
        });
    }

    private void onSignIn(boolean success) {
        // The outcome is written either way, so a failed sign-in records false rather than leaving
        // an earlier true in place.
        SPThird.getInstance().saveIsOpenHealthkit(mSubUserId, mDeviceId, success);
        if (!success) {
            // The switch went on before sign-in finished, so a failure must turn it back off to
            // match the stored false.
            mSwitch.setChecked(false);
            if (mErrorTip != null && !mErrorTip.isEmpty()) {
                Toast.makeText(this, mErrorTip, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
