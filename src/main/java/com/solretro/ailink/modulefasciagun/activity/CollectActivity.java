/*
 * Lists the collected tutorials for the current device. The ids come from SpFasciaGun on every
 * onResume. A tap opens TutorialPreviewActivity with the tutorial id as the "tutorial" extra.
 * Delete asks for confirmation, then removes the id from storage and from the shown list. The
 * adapter holds mList itself, so changing the list and then notifying it updates the view.
 */
package com.solretro.ailink.modulefasciagun.activity;

import com.solretro.ailink.modulefasciagun.R;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.ailink.modulefasciagun.adapter.CollectAdapter;
import com.solretro.ailink.modulefasciagun.util.DialogUtil;
import com.solretro.ailink.modulefasciagun.util.ScreenUtil;
import com.solretro.ailink.modulefasciagun.util.SpFasciaGun;
import com.solretro.ailink.modulefasciagun.util.TutorialUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的教程: 打开预览, 删除收藏
 */
public class CollectActivity extends BaseActivity implements CollectAdapter.OnSelectListener {
    /**
     * Shared with CollectAdapter and changed only in place, never replaced, so the adapter always
     * sees the current contents.
     */
    private final List<Integer> mList = new ArrayList<>();
    private CollectAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fascia_activity_collect);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ScreenUtil.setViewTopMargin(findViewById(R.id.iv_back));
        ScreenUtil.setBlackStateBar(getWindow());
        mAdapter = new CollectAdapter(mContext, mList);
        RecyclerView rv = findViewById(R.id.rv_collect);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(mAdapter);
        mAdapter.setOnSelectListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 预览页可能改了收藏
        mList.clear();
        // getCollect returns a new list each call, so copying it into mList does not link the two.
        mList.addAll(SpFasciaGun.getCollect());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSelectTutorial(int pos, int t) {
        Intent intent = new Intent(mContext, TutorialPreviewActivity.class);
        // Passed under the same "tutorial" key that TutorialActivity reads.
        intent.putExtra("tutorial", t);
        startActivity(intent);
    }

    @Override
    public void onDelete(int pos, int t) {
        DialogUtil.showRemoveTutorialDialog(mActivity, TutorialUtil.getTutorialName(mContext, t), new DialogUtil.DialogListener() {
            @Override
            public void onConfirm() {
                List<Integer> collect = SpFasciaGun.getCollect();
                // Integer.valueOf makes this remove(Object), which removes the first matching id;
                // remove(int) would treat t as a position.
                collect.remove(Integer.valueOf(t));
                SpFasciaGun.setCollect(collect);
                // Storage is changed by value and the shown list by position, which keeps the two
                // in the same order.
                mList.remove(pos);
                mAdapter.notifyItemRemoved(pos);
            }
        });
    }
}
