/*
 * Test screen that takes a weight record typed by hand and sends it to the watch. initData fills
 * the time field with the current Unix time in seconds and starts a handler loop that refreshes a
 * clock label every second. onClick parses time, BMI and weight into one WatchWeightDataBean and
 * sends it as a one-element list with appSetWeightData; the watch's reply is not handled here.
 */
package com.solretro.moduleleapwatch.activity;

import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.bean.WatchWeightDataBean;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;

import java.util.ArrayList;
import java.util.List;

public class WatchTestWeightActivity extends WatchBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnWatchDataCallback {
    private TextView tv_watch_test_time_current;
    private EditText ed_watch_test_time;
    private EditText ed_watch_test_weight;
    private EditText ed_watch_test_bmi;
    private TextView tv_watch_test_ok;

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Every message, whatever its code, updates the label and posts itself again one second
        // later, so the single post in initData keeps the clock running.
        if (tv_watch_test_time_current != null) {
            tv_watch_test_time_current.setText(System.currentTimeMillis() / 1000 + "");
        }
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_test_weight;
    }

    @Override
    protected void initListener() {
        tv_watch_test_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_watch_test_ok) {
            // Taps before the service binds a watch data object send nothing.
            if (mZalvoTiaWatchData == null) {
                return;
            }
            // Each field must hold a whole number; if any field holds empty or non-numeric text,
            // nothing is sent.
            long time;
            int bmi;
            // The typed number is passed to setWeight as is, without scaling.
            int weight100;
            try {
                time = Long.parseLong(ed_watch_test_time.getText().toString().trim());
                bmi = Integer.parseInt(ed_watch_test_bmi.getText().toString().trim());
                weight100 = Integer.parseInt(ed_watch_test_weight.getText().toString().trim());
            } catch (NumberFormatException e) {
                return;
            }

            // Wrapped in a one-element list to send a single record.
            List<WatchWeightDataBean> weightDataBeanList = new ArrayList<>();
            WatchWeightDataBean bean = new WatchWeightDataBean();
            bean.setTime(time);
            bean.setBmi(bmi);
            bean.setWeight(weight100);
            weightDataBeanList.add(bean);
            mZalvoTiaWatchData.appSetWeightData(weightDataBeanList);
        }
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText("手动录入体重");
        }

        // Prefills the current time in seconds so a record can be sent without typing a time.
        ed_watch_test_time.setText(System.currentTimeMillis() / 1000 + "");
        mHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    protected void initView() {
        tv_watch_test_time_current = findViewById(R.id.tv_watch_test_time_current);
        ed_watch_test_time = findViewById(R.id.ed_watch_test_time);
        ed_watch_test_weight = findViewById(R.id.ed_watch_test_weight);
        ed_watch_test_bmi = findViewById(R.id.ed_watch_test_bmi);
        tv_watch_test_ok = findViewById(R.id.tv_watch_test_ok);
    }

    @Override
    public void onServiceSuccess() {
        // Without a watch data object the disconnect hint is shown and nothing is registered, so
        // the OK button does nothing.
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
    public void onServiceErr() {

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
}
