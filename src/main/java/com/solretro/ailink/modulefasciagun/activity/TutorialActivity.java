/*
 * Runs a tutorial as a timed list of steps. On start it reads the tutorial id, loads its steps
 * through TutorialUtil and totals their durations in milliseconds. A main-thread Handler then
 * advances the adapter's timing by one second per tick and redraws it, until the total is reached.
 * onDestroy removes any pending tick, so the loop stops when the page closes.
 */
package com.solretro.ailink.modulefasciagun.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.ailink.modulefasciagun.R;
import com.solretro.ailink.modulefasciagun.adapter.TutorialStepAdapter;
import com.solretro.ailink.modulefasciagun.bean.TutorialStepBean;
import com.solretro.ailink.modulefasciagun.util.ScreenUtil;
import com.solretro.ailink.modulefasciagun.util.TutorialUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 跟着教程按摩: 步骤按时间推进, 每秒刷新一次进度
 */
public class TutorialActivity extends BaseActivity {
    /**
     * Both the tick period and the amount the timing advances each tick, in milliseconds.
     */
    private static final long TICK = 1000;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TutorialStepAdapter mAdapter;
    /**
     * Sum of all step durations, in milliseconds.
     */
    private long mTotal;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            // Adds one tick to whatever timing the adapter currently holds and writes it back.
            long timing = mAdapter.getTiming() + TICK;
            mAdapter.setTiming(timing);
            mAdapter.notifyDataSetChanged();
            // Posts the next tick only while under the total. Example: steps of 60, 90 and 30 s
            // give 180000 ms, so ticking stops after the 180th tick; with no steps the total is 0
            // and it stops after the first.
            if (timing < mTotal) {
                mHandler.postDelayed(this, TICK);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fascia_activity_tutorial);
        int tutorial = getIntent().getIntExtra("tutorial", -1);
        // -1 is the default when the extra is absent; the page closes before any view setup or
        // tick is posted.
        if (tutorial == -1) {
            finish();
            return;
        }
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ScreenUtil.setViewTopMargin(findViewById(R.id.iv_back));
        ScreenUtil.setBlackStateBar(getWindow());
        ((TextView) findViewById(R.id.tv_tutorial)).setText(TutorialUtil.getTutorialName(mContext, tutorial));
        List<TutorialStepBean> list = new ArrayList<>(TutorialUtil.getTutorialStep(mContext, tutorial));
        for (TutorialStepBean bean : list) {
            // The multiplication is done in long, so it cannot overflow int.
            mTotal += bean.getTime() * 1000L;
        }
        mAdapter = new TutorialStepAdapter(mContext, list);
        RecyclerView rv = findViewById(R.id.rv_step);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);
        // The first tick comes one second after start, so the timing starts advancing then.
        mHandler.postDelayed(mTick, TICK);
    }

    @Override
    protected void onDestroy() {
        // Removes a pending tick so the Handler does not keep the finished activity alive or
        // update its adapter.
        mHandler.removeCallbacks(mTick);
        super.onDestroy();
    }
}
