package com.normevik.moduleropeskipping.Fragment;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.moduleropeskipping.R;
import com.normevik.moduleropeskipping.View.CirProgressView;

public class ModeDownNumOrTimerFragment extends BaseFragment implements View.OnClickListener {
    private TextView tv_num;
    private TextView tv_time;
    private TextView tv_calories;
    private int num = 0;
    private int time = 0;
    private int calories = 0;
    private int defaultValue = 100;
    private CirProgressView cirProgressView;
    private int mode = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rope_skipping_mode_timer_countdown;
    }

    @Override
    protected void initData() {
        refreshUi(mode, num, time,defaultValue, calories);

    }

    @Override
    protected void initView(View view) {
        tv_num = view.findViewById(R.id.tv_num);
        tv_time = view.findViewById(R.id.tv_time);
        tv_calories = view.findViewById(R.id.tv_calories);
        cirProgressView = view.findViewById(R.id.cirProgressView);
        setTextTypeface(tv_num, tv_time, tv_calories);
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_ok) {
            fragmentToActivity.onEvent(5, null);
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    /**
     * 刷新数据 value
     */
    public void refreshUi(int mode,int jumpNum, int time, int value, int calories) {
        this.num = jumpNum;
        this.time = time;
        this.calories = calories;
        this.defaultValue = value;
        this.mode = mode;
        if (tv_num == null || defaultValue == -1) return;
            tv_calories.setText("" + calories);
            if(mode ==3) {
                if (cirProgressView.getVisibility() == View.INVISIBLE) {
                    cirProgressView.setVisibility(View.VISIBLE);
                   }
                tv_num.setText("" + (defaultValue -jumpNum));
               cirProgressView.setMaxValue(defaultValue,jumpNum);
               tv_time.setText(TimeUtils.getTimeMS(time));
               }else if(mode ==2){
               if (cirProgressView.getVisibility() == View.INVISIBLE) {
                    cirProgressView.setVisibility(View.VISIBLE);
                   }
                tv_num.setText("" + jumpNum);
                cirProgressView.setMaxValue(defaultValue,time);
                tv_time.setText(TimeUtils.getTimeMS(defaultValue - time));

               } if(mode == 1){
               if (cirProgressView.getVisibility() == View.VISIBLE) {
                    cirProgressView.setVisibility(View.INVISIBLE);
               }
               tv_num.setText("" + jumpNum);
               tv_time.setText(TimeUtils.getTimeMS(time));
            }



    }

}
