/*
 * Shows two horizontal rows of tutorials built from fixed lists of integer ids, each shown by its
 * own TutorialAdapter. Both adapters report a selection back to this fragment, which opens
 * TutorialPreviewActivity with the chosen id. The collect icon opens CollectActivity. Each row's
 * layout manager resizes every child it adds, so about two and a half items fit across the row.
 */
package com.solretro.ailink.modulefasciagun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.ailink.modulefasciagun.R;
import com.solretro.ailink.modulefasciagun.activity.CollectActivity;
import com.solretro.ailink.modulefasciagun.activity.TutorialPreviewActivity;
import com.solretro.ailink.modulefasciagun.adapter.TutorialAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the collect icon and as the selection listener for both adapters.
 */
public class TutorialFragment extends BaseFragment implements TutorialAdapter.OnSelectListener, View.OnClickListener {

    private ImageView iv_collect;
    private RecyclerView rv_upper;
    private RecyclerView rv_lower;

    /**
     * Tutorial ids for the top row, shown in list order; the values are fixed when the view is
     * created.
     */
    private List<Integer> mUpperList;
    private TutorialAdapter mUpperAdapter;
    private List<Integer> mLowerList;
    private TutorialAdapter mLowerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fascia_fragment_tutorial, container, false);
        iv_collect = view.findViewById(R.id.iv_collect);
        rv_upper = view.findViewById(R.id.rv_upper);
        rv_lower = view.findViewById(R.id.rv_lower);

        iv_collect.setOnClickListener(this);

        mUpperList = new ArrayList<>();
        // The order of these adds is the order shown left to right.
        mUpperList.add(0);
        mUpperList.add(1);
        mUpperList.add(2);
        mUpperList.add(9);
        mUpperAdapter = new TutorialAdapter(mContext, mUpperList);
        //设置布局管理器
        rv_upper.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            // Width per child is the row's inner width divided by 2.6. For example, width 1080
            // with 40 px padding on each side gives 1000 / 2.6 = 384.6, which is cast to 384.
            // Math.abs keeps the width positive when the padding is larger than the measured
            // width, such as 0 before the first layout: (0 − 80) / 2.6 becomes 30.
            @Override
            public void addView(View child) {
                super.addView(child);
                //设置子view宽度
                child.getLayoutParams().width = (int) Math.abs((rv_upper.getWidth() - rv_upper.getPaddingStart() - rv_upper.getPaddingEnd()) / 2.6f);
            }
        });
        rv_upper.setAdapter(mUpperAdapter);
        // The selection listener is set after setAdapter, but before any user tap can reach it.
        mUpperAdapter.setOnSelectListener(this);

        mLowerList = new ArrayList<>();
        // Ids for the bottom row, in display order; they are not sorted.
        mLowerList.add(4);
        mLowerList.add(5);
        mLowerList.add(7);
        mLowerList.add(6);
        mLowerAdapter = new TutorialAdapter(mContext, mLowerList);
        // Same sizing rule as the top row, based on rv_lower's own width and padding.
        rv_lower.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void addView(View child) {
                super.addView(child);
                //设置子view宽度
                child.getLayoutParams().width = (int) Math.abs((rv_lower.getWidth() - rv_lower.getPaddingStart() - rv_lower.getPaddingEnd()) / 2.6f);
            }
        });
        rv_lower.setAdapter(mLowerAdapter);
        mLowerAdapter.setOnSelectListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_collect) { //收藏
            startActivity(new Intent(mContext, CollectActivity.class));
        }
    }

    @Override
    public void onSelectTutorial(int position, int tutorial) {
        //预览
        Intent intent = new Intent(mContext, TutorialPreviewActivity.class);
        intent.putExtra("tutorial", tutorial);
        startActivity(intent);
    }
}
