package com.normevik.moduleropeskipping.activity;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.normevik.greendaolib.bean.RopeSkipRecord;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.moduleropeskipping.Ble.ELinkBleServerUtil;
import com.normevik.moduleropeskipping.Ble.OnRopeSkipCallBack;
import com.normevik.moduleropeskipping.Ble.RopeSkippingBleData;
import com.normevik.moduleropeskipping.Dialog.ReportDialog;
import com.normevik.moduleropeskipping.Fragment.ModeDownNumOrTimerFragment;
import com.normevik.moduleropeskipping.Fragment.ModeFreeFragment;
import com.normevik.moduleropeskipping.R;
import com.normevik.moduleropeskipping.Utils.CaloriesUtils;
import com.normevik.moduleropeskipping.Utils.DataUtils;
import com.normevik.moduleropeskipping.Utils.SPropeSkipping;
import com.normevik.moduleropeskipping.View.EndSeekBarView;
import com.normevik.moduleropeskipping.evaluation.EvaluationResultActivity;
import com.normevik.moduleropeskipping.evaluation.EvaluationUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自由跳 (模式 1)、倒计时 (2)、倒计数 (3): 主页已让跳绳开始该模式; 这里设目标值, 显示实时数据,
 * 滑动结束让跳绳停止, 跳绳给出结果后保存上传并显示报告.
 */
public class JumpingActivity extends BaseActivity implements OnRopeSkipCallBack, EndSeekBarView.SlideListener, View.OnClickListener {
    private TextView tv_ok;
    private EndSeekBarView ev_end;
    private View ll_scan_status;
    private ModeFreeFragment modeFreeFragment;
    private ModeDownNumOrTimerFragment modeDownNumOrTimerFragment;
    private int mMode;
    private int modeValue;
    private boolean isConnect;
    private boolean isJumping;
    private int currentJumpValue;
    private int lastJumpValue;
    private int currentCalories;
    private List<Integer> rateInts = new ArrayList<>();
    private CaloriesUtils caloriesUtils;
    private ReportDialog reportDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rope_skipping_jumping_mode;
    }

    @Override
    protected void initView() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        tv_ok = findViewById(R.id.tv_ok);
        ev_end = findViewById(R.id.ev_end);
        ll_scan_status = findViewById(R.id.ll_scan_status);
    }

    @Override
    protected void initData() {
        caloriesUtils = new CaloriesUtils(mUser);
        mMode = getIntent().getIntExtra("activity_mode", 1);
        modeValue = getIntent().getIntExtra("activity_mode_value", -1);
        if (modeValue == -1) {
            modeValue = SPropeSkipping.getInstance().getModeValue(mMode);
        }
        isConnect = getIntent().getBooleanExtra("activity_mode_connect_status", false);
        int title = mMode == 1 ? R.string.rope_skipping_mode_free : mMode == 2 ? R.string.rope_skipping_mode_timer : R.string.rope_skipping_mode_count_down;
        setTitle(R.color.public_white, R.mipmap.back, 0, getString(title), R.color.blackTextColor, 0, 0);
        if (mMode == 1) {
            modeFreeFragment = new ModeFreeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.rope_mode_fl, modeFreeFragment).commitNow();
        } else {
            modeDownNumOrTimerFragment = new ModeDownNumOrTimerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.rope_mode_fl, modeDownNumOrTimerFragment).commitNow();
            modeDownNumOrTimerFragment.refreshUi(mMode, 0, 0, modeValue, 0);
        }
        ll_scan_status.setVisibility(isConnect ? View.GONE : View.VISIBLE);
        tv_ok.setEnabled(isConnect);
        sendTarget();
    }

    /**
     * 倒计时/倒计数的目标值, 确认前每秒重发 (消息 15)
     */
    private void sendTarget() {
        if (RopeSkippingBleData.getInstance() == null || mMode == 1) {
            return;
        }
        if (mMode == 2) {
            RopeSkippingBleData.getInstance().setTimerNum(modeValue);
        } else {
            RopeSkippingBleData.getInstance().setCountDownNum(modeValue);
        }
        myHandler.sendEmptyMessageDelayed(15, 1000);
    }

    @Override
    protected void initListener() {
        tv_ok.setOnClickListener(this);
        ev_end.setSlideListener(this);
        ELinkBleServerUtil.setOnRopeSkipCallBack(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok && RopeSkippingBleData.getInstance() != null) {
            RopeSkippingBleData.getInstance().startOrStopMode(mMode, 1);
            sendTarget();
        }
    }

    @Override
    public void onSlideEnd() {
        if (RopeSkippingBleData.getInstance() != null) {
            RopeSkippingBleData.getInstance().startOrStopMode(mMode, 0);
        }
    }

    @Override
    protected void onClickFinish() {
        ELinkBleServerUtil.setOnRopeSkipCallBack(null);
        if (RopeSkippingBleData.getInstance() != null) {
            RopeSkippingBleData.getInstance().startOrStopMode(mMode, 2);
        }
    }

    @Override
    public void onBackPressed() {
        if (!isJumping) {
            onClickFinish();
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
        if (msg.what == 10) {
            // 每秒取样: 每分钟个数与卡路里
            myHandler.sendEmptyMessageDelayed(10, 1000);
            rateInts.add((currentJumpValue - lastJumpValue) * 60);
            lastJumpValue = currentJumpValue;
            currentCalories = caloriesUtils.getCalories(currentJumpValue, System.currentTimeMillis());
        } else if (msg.what == 15) {
            sendTarget();
        }
    }

    @Override
    public void onCurrentData(int status, int skipMode, int targetNum, int skipNum, int skipTime) {
        currentJumpValue = skipNum;
        if (status == 1 && !isJumping) {
            isJumping = true;
            rateInts = new ArrayList<>();
            lastJumpValue = 0;
            myHandler.sendEmptyMessageDelayed(10, 1000);
            tv_ok.setVisibility(View.GONE);
            ev_end.setVisibility(View.VISIBLE);
            ev_end.restart();
            iv_left.setVisibility(View.GONE);
        }
        refreshUi(skipNum, skipTime, targetNum);
    }

    private void refreshUi(int num, int time, int target) {
        if (modeFreeFragment != null) {
            modeFreeFragment.refreshUi(num, time, currentCalories);
        } else {
            modeDownNumOrTimerFragment.refreshUi(mMode, num, time, target > 0 ? target : modeValue, currentCalories);
        }
    }

    @Override
    public void onRopeSkipFinish(RopeSkipRecord skipRecord) {
        isJumping = false;
        myHandler.removeMessages(10);
        caloriesUtils.onCleared();
        tv_ok.setVisibility(View.VISIBLE);
        ev_end.setVisibility(View.GONE);
        iv_left.setVisibility(View.VISIBLE);
        skipRecord.setTotalCal(caloriesUtils.getAllCalories(skipRecord.getAvgNum(), skipRecord.getTotalTime()));
        refreshUi(skipRecord.getTotalNum(), skipRecord.getTotalTime(), skipRecord.getSkipModelValue());
        // 个数和时间太少的不保存
        boolean kept = skipRecord.getTotalNum() >= 20 && skipRecord.getTotalTime() >= 5;
        if (kept && DataUtils.getInstance() != null) {
            DataUtils.getInstance().AddNewData(skipRecord, JsonHelper.toJsonString(rateInts), false);
        }
        // 体能测评: 保存的那一跳才记分并显示结果页, 太短的如普通跳绳结束
        if (kept && getIntent().getBooleanExtra("activity_evaluation", false)) {
            EvaluationUtil.saveScore(skipRecord, caloriesUtils);
            startActivity(new Intent(this, EvaluationResultActivity.class));
            onClickFinish();
            finish();
            return;
        }
        if (reportDialog == null) {
            reportDialog = new ReportDialog(typeface, new ReportDialog.OnClickListener() {
                @Override
                public void checkUp() {
                    refreshUi(0, 0, modeValue);
                }

                @Override
                public void cancel() {
                    onClickFinish();
                    finish();
                }
            });
        }
        reportDialog.contentView(R.mipmap.ailink_smart_skip_rope_complete_ic, getString(R.string.rope_skipping_finish),
                getResources().getColor(R.color.rope_skipping_theme_color), getString(R.string.rope_skipping_challenge_try_again),
                getString(R.string.rope_skipping_back));
        reportDialog.setValue(skipRecord.getTotalNum(), skipRecord.getTotalCal(), skipRecord.getTotalTime(), skipRecord.getAvgNum());
        reportDialog.show(getSupportFragmentManager());
    }

    @Override
    public void onResultTimerAndCountDownNum(int mode, int value) {
        myHandler.removeMessages(15);
    }

    @Override
    public void onHandshakeSuccess() {
    }

    @Override
    public void onResultStatus(int error, int status) {
    }

    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("activity_mode_connect_status", isConnect);
        setResult(10086, intent);
        super.finish();
    }
}
