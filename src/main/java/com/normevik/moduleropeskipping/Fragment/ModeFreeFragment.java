package com.normevik.moduleropeskipping.Fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.moduleropeskipping.R;

public class ModeFreeFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_num;
    private TextView tv_time;
    private TextView tv_calories;
    private int num;
    private int time;
    private int calories;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rope_skipping_mode_free;
    }

    @Override
    protected void initData() {
        refreshUi(num, time, calories);
    }

    @Override
    protected void initView(View view) {
        tv_num = view.findViewById(R.id.tv_num);
        tv_time =view.findViewById(R.id.tv_time);
        tv_calories = view.findViewById(R.id.tv_calories);

        setTextTypeface(tv_num, tv_time, tv_calories);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    /**
     * 刷新数据
     */
    public void refreshUi(int jumpNum, int time, int calories) {
        this.num = jumpNum;
        this.time = time;
        this.calories = calories;
        if (tv_num == null) return;
        tv_num.setText("" + jumpNum);
        tv_time.setText(TimeUtils.getTimeMS(time));
        tv_calories.setText(""+calories);
    }
}
