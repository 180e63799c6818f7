package com.normevik.moduleropeskipping.evaluation;

import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.normevik.moduleropeskipping.R;
import com.normevik.moduleropeskipping.activity.BaseActivity;
import com.normevik.moduleropeskipping.activity.JumpingActivity;

/**
 * 体能测评的开始页: 测评是一次一分钟的倒计时跳绳
 */
public class EvaluationStartActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rope_skipping_list;
    }

    @Override
    protected void initView() {
        setTitle(R.color.public_white, R.mipmap.back, 0, getString(R.string.rope_skipping_evaluation), R.color.blackTextColor, 0, 0);
        TextView head = findViewById(R.id.tv_rope_list_head);
        head.setText(R.string.rope_skipping_evaluation_tip);
        head.setOnClickListener(v -> {
            Intent intent = new Intent(this, JumpingActivity.class);
            intent.putExtra("activity_mode", 2);
            intent.putExtra("activity_mode_value", 60);
            intent.putExtra("activity_mode_connect_status", EvaluationUtil.isConnect());
            intent.putExtra("activity_evaluation", true);
            startActivity(intent);
            finish();
        });
    }

    @Override
    protected void initData() {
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
