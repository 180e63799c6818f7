/*
 * Shows the six massage heads as a vertical list, in the fixed order they are added here.
 * Selecting an entry opens DialogUtil's massage head dialog for the value the adapter passes back.
 * The page sets up its back button and status bar the same way as the other fascia gun pages.
 */
package com.solretro.ailink.modulefasciagun.activity;

import com.solretro.ailink.modulefasciagun.R;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.ailink.modulefasciagun.adapter.IntroduceAdapter;
import com.solretro.ailink.modulefasciagun.config.MassageHeadConfig;
import com.solretro.ailink.modulefasciagun.util.DialogUtil;
import com.solretro.ailink.modulefasciagun.util.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 按摩头介绍
 */
public class IntroduceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fascia_activity_introduce);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ScreenUtil.setViewTopMargin(findViewById(R.id.iv_back));
        ScreenUtil.setBlackStateBar(getWindow());
        // The order of these adds is the order of the rows on screen.
        List<Integer> list = new ArrayList<>();
        list.add(MassageHeadConfig.BUFFER_HEAD);
        list.add(MassageHeadConfig.U_HEAD);
        list.add(MassageHeadConfig.BALL_HEAD);
        list.add(MassageHeadConfig.BULLET_HEAD);
        list.add(MassageHeadConfig.FLAT_HEAD);
        list.add(MassageHeadConfig.CRESCENT_HEAD);
        // The list is handed over at construction and not kept by the activity; nothing adds to it
        // later.
        IntroduceAdapter adapter = new IntroduceAdapter(mContext, list);
        RecyclerView rv = findViewById(R.id.rv_introduce);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setAdapter(adapter);
        // Only the second listener argument reaches the dialog; the position p is not used.
        adapter.setOnSelectListener((p, d) -> DialogUtil.showMassageHeadDialog(mActivity, d, null));
    }
}
