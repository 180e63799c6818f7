package com.normevik.moduleropeskipping.activity;

import android.content.Intent;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevik.moduleropeskipping.R;
import com.normevik.moduleropeskipping.Utils.ChallengeUtils;
import com.normevik.moduleropeskipping.evaluation.EvaluationUtil;

/**
 * 挑战列表: 挑战 1..15 (目标见 ChallengeUtils), 点一项进入 ChallengeJumpingActivity
 */
public class ChallengeActivity extends BaseActivity {
    private static final int CHALLENGE_NUM = 15;
    private boolean isConnect;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rope_skipping_list;
    }

    @Override
    protected void initView() {
        setTitle(R.color.public_white, R.mipmap.back, 0, getString(R.string.rope_skipping_challenge), R.color.blackTextColor, 0, 0);
    }

    @Override
    protected void initData() {
        isConnect = EvaluationUtil.isConnect();
        LinearLayout list = findViewById(R.id.ll_rope_list);
        for (int i = 1; i <= CHALLENGE_NUM; i++) {
            Intent config = ChallengeUtils.getChallengeConfig(i, new Intent());
            int mode = config.getIntExtra("activity_mode", 3);
            int value = config.getIntExtra("activity_mode_value", 0);
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_rope_skipping_line, list, false);
            item.setText(getString(mode == 3 ? R.string.rope_skipping_challenge_num : R.string.rope_skipping_challenge_time, i, value));
            final int type = i;
            item.setOnClickListener(v -> {
                Intent intent = ChallengeUtils.getChallengeConfig(type, new Intent(this, ChallengeJumpingActivity.class));
                intent.putExtra("activity_mode_connect_status", isConnect);
                startActivityForResult(intent, 10086);
            });
            list.addView(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            isConnect = data.getBooleanExtra("activity_mode_connect_status", isConnect);
        }
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onClickFinish() {
    }

    @Override
    protected void onClickRight() {
    }

    @Override
    protected void onClickTittle() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
