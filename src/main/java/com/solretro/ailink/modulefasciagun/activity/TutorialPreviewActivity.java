/*
 * Shows a preview of one tutorial, picked by an int id passed in the "tutorial" intent extra: its
 * picture, name, tip, step list and total length in whole minutes, plus a button that adds the id
 * to or removes it from the stored collection. onCreate binds the views and queues a layout
 * adjustment for after the first layout pass. It then wires the clicks, closes the screen when no
 * id was passed, and fills everything through refreshTutorial and refreshCollect. The step list is
 * owned here and shared by reference with TutorialStepAdapter. The start button passes the same id
 * on to TutorialActivity.
 */
package com.solretro.ailink.modulefasciagun.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.ailink.modulefasciagun.R;
import com.solretro.ailink.modulefasciagun.adapter.TutorialStepAdapter;
import com.solretro.ailink.modulefasciagun.bean.TutorialStepBean;
import com.solretro.ailink.modulefasciagun.util.ScreenUtil;
import com.solretro.ailink.modulefasciagun.util.SpFasciaGun;
import com.solretro.ailink.modulefasciagun.util.TutorialUtil;

import java.util.ArrayList;
import java.util.List;

public class TutorialPreviewActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private ImageView iv_collect;
    private TextView tv_start;

    private ImageView iv_bg;
    private TextView tv_tutorial;
    private TextView tv_time;
    private TextView tv_tip;
    private RecyclerView rv_step;
    private ConstraintLayout cons_content;
    private View view_top;

    /**
     * Tutorial id read from the intent; -1 means the extra was missing.
     */
    private int mTutorial;

    private List<TutorialStepBean> mList;
    private TutorialStepAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fascia_activity_tutorial_preview);
        iv_back = findViewById(R.id.iv_back);
        iv_collect = findViewById(R.id.iv_collect);
        tv_start = findViewById(R.id.tv_start);

        iv_bg = findViewById(R.id.iv_bg);
        tv_tutorial = findViewById(R.id.tv_tutorial);
        tv_time = findViewById(R.id.tv_time);
        tv_tip = findViewById(R.id.tv_tip);
        rv_step = findViewById(R.id.rv_step);
        cons_content = findViewById(R.id.cons_content);
        view_top = findViewById(R.id.view_top);

        // Posted so the block runs after layout, when getLocationOnScreen and getHeight return
        // measured values rather than zeros. If the step list's bottom edge sits at or above the
        // start button's top, the content is pinned to view_top with height 0 (match constraint),
        // so it fills the space between its constraints. Otherwise the top constraint is dropped
        // and a fixed 400dp height is used. Example: list at y=300 with height 500 ends at 800,
        // and a button at y=900 takes the first branch.
        cons_content.post(() -> {
            int[] rv = new int[2];
            rv_step.getLocationOnScreen(rv);
            int[] tv = new int[2];
            tv_start.getLocationOnScreen(tv);
            float rvBottom = rv[1] + (float) rv_step.getHeight();
            if (rvBottom <= (float) tv[1]) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                        cons_content.getLayoutParams();
                params.topToTop = view_top.getId();
                params.height = 0;
                cons_content.setLayoutParams(params);
            } else {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)
                        cons_content.getLayoutParams();
                params.topToTop = ConstraintLayout.LayoutParams.UNSET;
                params.height = ScreenUtil.dp2px(mActivity, 400f);
                cons_content.setLayoutParams(params);
            }
        });

        ScreenUtil.setViewTopMargin(iv_back);
        ScreenUtil.setBlackStateBar(getWindow());
        iv_back.setOnClickListener(this);
        iv_collect.setOnClickListener(this);
        tv_start.setOnClickListener(this);

        // -1 is the default returned when the extra is absent.
        mTutorial = getIntent().getIntExtra("tutorial", -1);
        // Returning right after finish() keeps the adapter setup and both refresh calls from
        // running with no valid id.
        if (mTutorial == -1) {
            finish();
            return;
        }

        // The adapter keeps this same list object, so later updates must change it in place rather
        // than replace it.
        mList = new ArrayList<>();
        mAdapter = new TutorialStepAdapter(mContext, mList);
        rv_step.setLayoutManager(new LinearLayoutManager(mContext));
        rv_step.setAdapter(mAdapter);

        refreshTutorial();
        refreshCollect();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_collect) {
            switchCollect();
        } else if (id == R.id.tv_start) {
            // The same id goes on to TutorialActivity under the same "tutorial" key.
            Intent intent = new Intent(mContext, TutorialActivity.class);
            intent.putExtra("tutorial", mTutorial);
            startActivity(intent);
        }
    }

    /**
     * Fills the header from TutorialUtil for mTutorial, then reloads the shared step list and
     * derives the displayed length from it.
     */
    private void refreshTutorial() {
        iv_bg.setImageDrawable(TutorialUtil.getTutorialPreviewImage(mContext, mTutorial));
        tv_tutorial.setText(TutorialUtil.getTutorialName(mContext, mTutorial));
        tv_tip.setText(TutorialUtil.getTutorialTip(mContext, mTutorial));

        // Cleared and refilled in place because the adapter holds this exact list; assigning a new
        // list would leave the adapter showing the old rows.
        mList.clear();
        mList.addAll(TutorialUtil.getTutorialStep(mContext, mTutorial));
        mAdapter.notifyDataSetChanged();

        // Step times are summed and divided by 60 with integer division, so steps of 90 and 60
        // give 150, shown as 2 minutes; a total under 60 shows 0.
        int total = 0;
        for (TutorialStepBean bean : mList) {
            total += bean.getTime();
        }

        int minute = total / 60;
        String s = getString(R.string.fascia_min);
        // The localized text carries a "%@" placeholder for the minute count; if a translation
        // lacks it, the text is shown unchanged with no number.
        if (s.contains("%@")) {
            s = s.replace("%@", String.valueOf(minute));
        }
        tv_time.setText(s);
    }

    /**
     * 收藏切换
     */
    private void switchCollect() {
        // Reads the stored ids, toggles mTutorial, writes the list back, then redraws the icon
        // from storage.
        List<Integer> collect = SpFasciaGun.getCollect();
        if (collect.contains(mTutorial)) {
            // Integer.valueOf makes this remove(Object), which deletes the matching id;
            // remove(int) would treat the id as a list index.
            collect.remove(Integer.valueOf(mTutorial));
            Toast.makeText(mContext, getString(R.string.fascia_remove_collect),
                    Toast.LENGTH_SHORT).show();
        } else {
            collect.add(mTutorial);
            Toast.makeText(mContext, getString(R.string.fascia_add_collect),
                    Toast.LENGTH_SHORT).show();
        }
        // Saved before refreshCollect, which reads the store again rather than using this local
        // list.
        SpFasciaGun.setCollect(collect);
        refreshCollect();
    }

    /**
     * 刷新收藏
     */
    private void refreshCollect() {
        // Chooses the filled icon (icon3) when the id is stored and the plain one otherwise.
        if (SpFasciaGun.getCollect().contains(mTutorial)) {
            iv_collect.setImageDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.fasciagun_tutorials_collect_icon3));
        } else {
            iv_collect.setImageDrawable(ContextCompat.getDrawable(mContext,
                    R.drawable.fasciagun_tutorials_collect_icon));
        }
        // Broadcast on every call, including the first call from onCreate, so other screens
        // listening for this action can reload their collection.
        sendBroadcast(new Intent("ACTION_REFRESH_COLLECT"));
    }

}
