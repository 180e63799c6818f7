package com.normevik.moduleropeskipping.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.listener.OnCallbackBle;
import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.greendaolib.bean.RopeSkipRecord;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.WarmSoundUnit;
import com.normevik.moduleropeskipping.Ble.ELinkBleServerUtil;
import com.normevik.moduleropeskipping.Ble.OnRopeSkipCallBack;
import com.normevik.moduleropeskipping.Ble.RopeSkippingBleData;
import com.normevik.moduleropeskipping.Dialog.ReportDialog;
import com.normevik.moduleropeskipping.Fragment.FragmentToActivity;
import com.normevik.moduleropeskipping.R;
import com.normevik.moduleropeskipping.Utils.CaloriesUtils;
import com.normevik.moduleropeskipping.Utils.ChallengeUtils;
import com.normevik.moduleropeskipping.Utils.CountdownAnim;
import com.normevik.moduleropeskipping.Utils.DataUtils;
import com.normevik.moduleropeskipping.View.CirProgressView;
import com.normevik.moduleropeskipping.View.EndSeekBarView;

import java.util.ArrayList;
import java.util.List;

public class ChallengeJumpingActivity extends BaseActivity implements FragmentToActivity, View.OnClickListener, OnCallbackBle
        , EndSeekBarView.SlideListener, OnRopeSkipCallBack {

    private TextView tv_start_anim;
    private View v_start_anim;
    private TextView tv_ok;
    private EndSeekBarView ev_end;
    private TextView tv_num;
    private TextView tv_time;
    private TextView tv_calories;
    private CirProgressView cirProgressView;

    private boolean isAnimIng = true;
    private boolean isJumpIngDis = false;
    private int mMode;
    private int challengeValue;
    private ImageView iv_scan_status;
    private TextView tv_scan_status;
    private LinearLayout ll_scan_status;
    private CountdownAnim countdownAnim;
    private boolean isConnect;
    private int vsType;
    private int currentCalories;
    private int defaultValue;
    private int currentJumpValue;
    private int lastJumpValue;
    private boolean isStartRate = false;
    private ELinkBleServer elinkBleServer;

    private List<Integer> rateInts;

    private CaloriesUtils caloriesUtils;
    private ReportDialog reportDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        elinkBleServer = ELinkBleServerUtil.geteLinkBleServer();
        if (elinkBleServer != null) {
            elinkBleServer.stopScan();
            elinkBleServer.setOnCallback(this);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rope_skipping_jumpping;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        changeBar(getResources().getColor(R.color.public_white));
        tv_start_anim = findViewById(R.id.tv_start_anim);
        v_start_anim = findViewById(R.id.v_start_anim);
        tv_ok = findViewById(R.id.tv_ok);
        ev_end = findViewById(R.id.ev_end);
        iv_scan_status = findViewById(R.id.iv_scan_status);
        tv_scan_status = findViewById(R.id.tv_scan_status);
        ll_scan_status = findViewById(R.id.ll_scan_status);
        tv_num = findViewById(R.id.tv_num);
        tv_time = findViewById(R.id.tv_time);
        tv_calories = findViewById(R.id.tv_calories);
        cirProgressView = findViewById(R.id.cirProgressView);

        setTextTypeface(tv_num, tv_time, tv_calories);
    }

    @Override
    protected void initData() {
        if (mDevice != null) {
            int[] key = DeviceTypeUtils.getEncryptionKey(mDevice.getType(),
                    mDevice.getVid(), mDevice.getPid());
            if (key != null) {
                BleConfig.setHandshakeStatus(key, mMac, true);
            }
        }
        caloriesUtils = new CaloriesUtils(mUser);
        setTextTypeface(tv_start_anim);
        vsType = getIntent().getIntExtra("activity_challenge_type", 1);
        this.isConnect = getIntent().getBooleanExtra("activity_mode_connect_status", false);
        mMode = getIntent().getIntExtra("activity_mode", 3);
        challengeValue = getIntent().getIntExtra("activity_mode_value", 0);

        showWhoSelect(mMode);
        if (!isConnect) {
            initBleLocationPermissions();
        } else {
            ConnectedView();
            sendBleCmd();
        }
    }

    /**
     * Sends the challenge target to the rope and schedules the start command.
     */
    private void sendBleCmd() {
        if (RopeSkippingBleData.getInstance() != null) {
            if (mMode == 3) {
                RopeSkippingBleData.getInstance().setCountDownNum(challengeValue);
                myHandler.sendEmptyMessageDelayed(16, 500);
            } else {
                RopeSkippingBleData.getInstance().setTimerNum(challengeValue);
                myHandler.sendEmptyMessageDelayed(15, 500);
            }
            myHandler.sendEmptyMessageDelayed(14, 200);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        initData();
    }

    @Override
    protected void initListener() {
        tv_ok.setOnClickListener(this);
        ev_end.setSlideListener(this);
        ELinkBleServerUtil.setOnRopeSkipCallBack(this);
        ELinkBleServerUtil.setOnRopeSkipMainCallBack(null);
        WarmSoundUnit.getInstance().init(this);
    }

    @Override
    public void onClickFinish() {
        elinkBleServer.setOnCallback(null);
        ELinkBleServerUtil.setOnRopeSkipCallBack(null);
        if (RopeSkippingBleData.getInstance() != null) {
            RopeSkippingBleData.getInstance().startOrStopMode(mMode, 2);
        }
    }

    @Override
    public void onBackPressed() {
        if (iv_left != null && iv_left.getVisibility() == View.VISIBLE) {
            super.onBackPressed();
        }
    }


    @Override
    protected void onClickRight() {

    }

    @Override
    protected void onClickTittle() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == 12) {
            // No result arrived after stopping
            resetInit();
            WarmSoundUnit.getInstance().stopMusic();
            ConnectedView();
        } else if (msg.what == 10) {
            // Sampled once per second: jumps per minute and calories
            myHandler.removeMessages(10);
            myHandler.sendEmptyMessageDelayed(10, 1000);
            int rate = (currentJumpValue - lastJumpValue) * 60;
            lastJumpValue = currentJumpValue;
            rateInts.add(rate);
            currentCalories = caloriesUtils.getCalories(currentJumpValue, System.currentTimeMillis());
        } else if (msg.what == 14) {
            RopeSkippingBleData.getInstance().startOrStopMode(mMode, 1);
            myHandler.removeMessages(14);
        } else if (msg.what == 15) {
            // Resent until the rope acknowledges it
            RopeSkippingBleData.getInstance().setTimerNum(challengeValue);
        } else if (msg.what == 16) {
            // Resent until the rope acknowledges it
            RopeSkippingBleData.getInstance().setCountDownNum(challengeValue);
        }
    }

    @Override
    public void onScanning(BleValueBean bleValueBean) {
        if (bleValueBean.getMac().equalsIgnoreCase(mDevice.getMac())) {
            if (elinkBleServer != null) {
                elinkBleServer.stopScan();
                elinkBleServer.connectDevice(bleValueBean.getMac());
            }
        }
    }

    @Override
    public void onScanTimeOut() {
        isJumpIngDis = false;
        isConnect = false;
        disconnectView(true, R.string.rope_skipping_disconnect_try_again);
        ELinkBleServerUtil.getOnOtherListener().onConnect(3);
    }

    @Override
    public void onDisConnected(String mac, int status) {
        isConnect = false;
        if (mac.equalsIgnoreCase(mDevice.getMac())) {
            if (elinkBleServer != null) {
                elinkBleServer.stopScan();
            }
            disconnectView(false, R.string.rope_skipping_connect_try_again);
            initBleLocationPermissions();
        }
    }

    @Override
    public void onStartScan() {
        isConnect = false;
        if (!isJumpIngDis) {
            ScanView();
        }
        ELinkBleServerUtil.getOnOtherListener().onConnect(1);
    }

    @Override
    public void onServicesDiscovered(String mac) {
        if (mac.equalsIgnoreCase(mDevice.getMac())) {
            isConnect = true;
            if (elinkBleServer != null) {
                elinkBleServer.stopScan();
            }
            ELinkBleServerUtil.getOnOtherListener().onConnect(2);
            RopeSkippingBleData.init(elinkBleServer.getBleDevice(mDevice.getMac()));

            ConnectedView();
            sendBleCmd();
        }
    }

    @Override
    public void bleClose() {
        isConnect = false;
        ELinkBleServerUtil.getOnOtherListener().onConnect(4);
        disconnectView(false, R.string.rope_skipping_ble_off);
    }

    @Override
    public void bleOpen() {
        initBleLocationPermissions();
    }

    @Override
    public void onSlideEnd() {
        showLoading();
        if (RopeSkippingBleData.getInstance() != null) {
            RopeSkippingBleData.getInstance().startOrStopMode(mMode, 0);
        }
        myHandler.sendEmptyMessageDelayed(12, 10000);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            resetInit();
            startAnim();
            sendBleCmd();
        }
    }

    @Override
    public void onRopeSkipFinish(RopeSkipRecord skipRecord) {
        resetInit();
        ConnectedView();
        WarmSoundUnit.getInstance().stopMusic();
        refreshUi(skipRecord.getSkipModel(), skipRecord.getTotalNum(),
                skipRecord.getTotalTime(), defaultValue, currentCalories);
        boolean isSuccess = ChallengeUtils.isChallengeUtilsSuccess(vsType,
                skipRecord.getTotalTime(), skipRecord.getTotalNum(), skipRecord.getStopNum() >= 1);
        if (isSuccess) {
            skipRecord.setVsModel(vsType);
            skipRecord.setVsResult(skipRecord.getTotalNum());
        } else {
            skipRecord.setVsModel(0);
            skipRecord.setVsResult(0);
        }
        skipRecord.setTotalCal(currentCalories);
        String rate = JsonHelper.toJsonString(rateInts);
        // Only sessions with enough jumps and time are saved
        if (skipRecord.getTotalNum() >= 20 &&
                skipRecord.getTotalTime() >= 5) {
            DataUtils.getInstance().AddNewData(skipRecord, rate, isSuccess);
        }
        if (reportDialog == null) {
            reportDialog = new ReportDialog(typeface, new ReportDialog.OnClickListener() {
                @Override
                public void checkUp() {
                    refreshUi(mMode, 0, 0, challengeValue, 0);
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }
        dismissLoading();
        reportDialog.contentView(isSuccess ? R.mipmap.ailink_smart_skip_rope_complete_ic : R.mipmap.ailink_smart_skip_rope_challenge_lose_ic,
                getResources().getString(isSuccess ? R.string.rope_skipping_challenge_success : R.string.rope_skipping_challenge_fail),
                isSuccess ? getResources().getColor(R.color.rope_skipping_theme_color) : getResources().getColor(R.color.blackTextColor),
                getResources().getString(R.string.rope_skipping_challenge_try_again),
                getResources().getString(R.string.rope_skipping_back));
        reportDialog.setValue(skipRecord.getTotalNum(), skipRecord.getTotalCal(), skipRecord.getTotalTime(), skipRecord.getAvgNum());
        reportDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onCurrentData(int status, int skipMode, int targetNum, int skipNum, int skipTime) {
        defaultValue = targetNum;
        currentJumpValue = skipNum;
        if (status == 1) {
            if (!isStartRate) {
                isStartRate = true;
                myHandler.removeMessages(10);
                myHandler.sendEmptyMessageDelayed(10, 1000);
            }
            if (isAnimIng) {
                stopAnimAndStarted();
            }
        } else {
            currentCalories = 0;
        }
        refreshUi(skipMode, skipNum, skipTime, targetNum, currentCalories);
    }

    @Override
    public void onResultTimerAndCountDownNum(int mode, int value) {
        // The rope acknowledged the target, stop resending it
        if (mode == 3) {
            myHandler.removeMessages(16);
        } else {
            myHandler.removeMessages(15);
        }
    }

    @Override
    public void onHandshakeSuccess() {

    }

    @Override
    public void onResultStatus(int error, int status) {

    }

    @Override
    public void onEvent(int what, Object object) {

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showWhoSelect(int value) {
        setTitle(R.color.public_white, R.mipmap.back, 0, getString(R.string.rope_skipping_challenge)
                , R.color.blackTextColor, 0, 0);
        refreshUi(value, 0, 0, challengeValue, 0);
    }


    private void ScanView() {
        if (tv_ok == null) {
            return;
        }
        ll_scan_status.setVisibility(View.VISIBLE);
        ll_scan_status.setBackgroundColor(getResources().getColor(R.color.public_white));
        tv_scan_status.setTextColor(getResources().getColor(R.color.blackTextColor));
        tv_scan_status.setText(R.string.rope_skipping_connecting);
        iv_scan_status.setImageResource(R.mipmap.ailink_smart_skip_rope_connecting_ic2);

        iv_scan_status.startAnimation(getAnimationProgress());
    }

    private void ConnectedView() {
        if (tv_ok == null) {
            return;
        }
        tv_ok.setClickable(true);
        tv_ok.setEnabled(true);
        iv_scan_status.clearAnimation();
        ev_end.setVisibility(View.GONE);
        ev_end.setVisibility(View.GONE);
        tv_ok.setVisibility(View.VISIBLE);
        ll_scan_status.setVisibility(View.GONE);
    }


    private void disconnectView(boolean isTry, int str) {
        if (tv_ok == null) {
            return;
        }
        tv_ok.setClickable(false);
        tv_ok.setEnabled(false);
        ll_scan_status.setVisibility(View.VISIBLE);
        ll_scan_status.setBackgroundColor(getResources().getColor(R.color.rope_skipping_warm_disconnect));
        tv_scan_status.setTextColor(getResources().getColor(R.color.public_white));
        tv_scan_status.setText(str);

        iv_scan_status.clearAnimation();
        iv_scan_status.setImageResource(R.mipmap.ailink_smart_skip_rope_warn_ic);

        ev_end.setVisibility(View.GONE);
        tv_ok.setVisibility(View.VISIBLE);
        if (isTry) {
            ll_scan_status.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    initBleLocationPermissions();
                }
            });
        } else {
            ll_scan_status.setOnClickListener(null);
        }
    }

    private void startAnim() {
        if (tv_start_anim == null) {
            return;
        }
        tv_start_anim.setVisibility(View.VISIBLE);
        v_start_anim.setVisibility(View.VISIBLE);
        tv_start_anim.setText("3");
        initAnim();
    }

    private void stopAnimAndStarted() {
        isAnimIng = false;
        isJumpIngDis = true;
        rateInts = new ArrayList<>();
        if (tv_start_anim == null) {
            return;
        }
        iv_left.setVisibility(View.GONE);
        tv_start_anim.clearAnimation();
        tv_start_anim.setVisibility(View.GONE);
        v_start_anim.setVisibility(View.GONE);
        tv_ok.setVisibility(View.GONE);
        ev_end.setVisibility(View.VISIBLE);
        ev_end.restart();
        WarmSoundUnit.getInstance().playMusicLooping("defaultMusic.mp3");
    }

    private void initAnim() {
        if (countdownAnim == null) {
            countdownAnim = new CountdownAnim(3, new CountdownAnim.AnimationListen() {
                @Override
                public void onStart() {

                }

                @Override
                public void onRepeat(int countdown) {
                    tv_start_anim.setText(countdown + "");
                }

                @Override
                public void onEnd() {
                    tv_start_anim.clearAnimation();
                    stopAnimAndStarted();
                }
            });
        }
        tv_start_anim.startAnimation(countdownAnim.getAnimation());
    }

    @Override
    protected void onPermissionsOk(int requestCode) {
        if (this.elinkBleServer != null) {
            int[] key = DeviceTypeUtils.getEncryptionKey(mDevice.getType(),
                    mDevice.getVid(), mDevice.getPid());
            if (key != null) {
                BleConfig.setHandshakeStatus(key, mMac, true);
            }
            if (this.elinkBleServer != null) {
                this.elinkBleServer.stopScan();
                this.elinkBleServer.scanLeDevice(30 * 1000);
            }
        }
    }

    private void resetInit() {
        isAnimIng = true;
        isJumpIngDis = false;
        isStartRate = false;
        myHandler.removeMessages(10);
        myHandler.removeMessages(12);
        iv_left.setVisibility(View.VISIBLE);
        caloriesUtils.onCleared();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        WarmSoundUnit.getInstance().clear();
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("activity_mode_connect_status", isConnect);
        setResult(10086, intent);
        super.finish();
    }

    /**
     * @param type mode: 3 counts down the target number, 2 counts down the target time, 1 is free
     */
    private void refreshUi(int type, int cumulativeNu, int time, int targetNum, int cumulativeCal) {
        if (targetNum == -1) {
            return;
        }

        tv_calories.setText(cumulativeCal + "");
        if (type == 3) {
            if (cirProgressView.getVisibility() == View.INVISIBLE) {
                cirProgressView.setVisibility(View.VISIBLE);
            }
            tv_num.setText(targetNum - cumulativeNu + "");
            cirProgressView.setMaxValue(targetNum, cumulativeNu);
            tv_time.setText(TimeUtils.getTimeMS(time));
        } else if (type == 2) {
            if (cirProgressView.getVisibility() == View.INVISIBLE) {
                cirProgressView.setVisibility(View.VISIBLE);
            }
            tv_num.setText(cumulativeNu + "");
            cirProgressView.setMaxValue(targetNum, time);
            tv_time.setText(TimeUtils.getTimeMS(targetNum - time));
        } else if (type == 1) {
            if (cirProgressView.getVisibility() == View.VISIBLE) {
                cirProgressView.setVisibility(View.INVISIBLE);
            }
            tv_num.setText(cumulativeNu + "");
            tv_time.setText(TimeUtils.getTimeMS(time));
        }
    }
}
