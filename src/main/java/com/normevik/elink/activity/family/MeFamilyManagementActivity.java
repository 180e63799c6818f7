/*
 * Lists the families stored in the local database and makes a tapped one the selected family. The
 * list is reloaded from the database on every resume, so a family added on the create screen
 * appears on return. A tap stores the home id through SP, marks it in the adapter and sends a
 * local broadcast asking for the device list to refresh.
 */
package com.normevik.elink.activity.family;

import android.content.Intent;
import android.os.Message;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.family.CreateFamilyActivity;
import com.normevik.elink.activity.main.adapter.HomeDialogAdapter;
import com.normevik.greendaolib.bean.Family;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * 家庭管理: 家庭列表 (点击设为当前家庭), 创建家庭
 */
public class MeFamilyManagementActivity extends AppBaseActivity implements HomeDialogAdapter.OnItemClickListener {
    private RecyclerView mRecyclerView;
    private HomeDialogAdapter mAdapter;
    /**
     * The same list object is passed to the adapter. onResume refills it in place and then
     * notifies the adapter.
     */
    private final List<Family> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_family_management;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_family_management);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.home_managemnet_txt);
        }
        // The adapter starts with the selected home id read through SP, so the current family is
        // marked.
        mAdapter = new HomeDialogAdapter(mList, mContext, this, SP.getInstance().getSelectedHomeId());
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mList.clear();
        // A null result from the database leaves the list empty.
        List<Family> familyList = DBHelper.getInstance().findFamilyList();
        if (familyList != null) {
            mList.addAll(familyList);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(int position) {
        // The position indexes mList because the adapter was built on this same list.
        long homeId = mList.get(position).getHomeId();
        SP.getInstance().putSelectedHomeId(homeId);
        mAdapter.setFamilyId(homeId);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_LIST));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_family_management_add).setOnClickListener(v -> startActivity(new Intent(mContext, CreateFamilyActivity.class)));
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }
}
