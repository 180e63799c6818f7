package com.normevik.moduleropeskipping.evaluation;

import android.content.Intent;
import android.os.Message;
import android.widget.TextView;

import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.moduleropeskipping.R;
import com.normevik.moduleropeskipping.Utils.SPropeSkipping;
import com.normevik.moduleropeskipping.activity.BaseActivity;

/**
 * 上次测评的结果 (SPropeSkipping 保存的各项分数); 点击重新测评
 */
public class EvaluationResultActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rope_skipping_list;
    }

    @Override
    protected void initView() {
        setTitle(R.color.public_white, R.mipmap.back, 0, getString(R.string.rope_skipping_evaluation), R.color.blackTextColor, 0, 0);
    }

    @Override
    protected void initData() {
        int[] score = SPropeSkipping.getInstance().getEvaluationScore();
        TextView head = findViewById(R.id.tv_rope_list_head);
        if (score != null && score.length >= 5) {
            head.setText(getString(R.string.rope_skipping_evaluation_result, score[4], score[0], score[1], score[2], score[3],
                    TimeUtils.getTimeDayAll(SPropeSkipping.getInstance().getEvaluationTime())));
        }
        head.setOnClickListener(v -> {
            startActivity(new Intent(this, EvaluationStartActivity.class));
            finish();
        });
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
