/*
 * Lists the stored thermometer records for the device id saved in SPThermometer, reloading them on
 * a background thread each time the screen resumes. onCreate looks the device up and closes the
 * screen at once if it is not found. Tapping a row opens ThermometerDetailActivity with that row's
 * create time and a canDelete flag, which is false only for the record matching the
 * "curCreateTime" extra. mList is shared with the adapter and is only changed on the UI thread.
 */
package com.eldanex.modulethermometer.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseLanguageActivity;
import com.eldanex.modulethermometer.R;
import com.eldanex.modulethermometer.adapter.NewRecordAdapter;
import com.eldanex.modulethermometer.bean.NewRecordBean;
import com.eldanex.modulethermometer.util.SPThermometer;
import com.eldanex.modulethermometer.util.ThermometerUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述： 记录
 */
public class ThermometerRecordActivity extends BaseLanguageActivity implements View.OnClickListener{
    private Context mContext;
    private List<NewRecordBean> mList;
    /**
     * 0 when the extra is absent, in which case every opened record is passed canDelete true.
     */
    private long mCurCreateTime;//传递过来的当前的时间的时间标识
    private Device mDevice;
    private long mDeviceId;
    private NewRecordAdapter mAdapter;

    private ImageView mIvBack;
    private ImageView mIvEdit;
    private RecyclerView mRv;
    private LinearLayoutManager mManager;
    private ConstraintLayout mConsDelete;
    private ImageView mIvDelete;
    private Boolean mIsEdit = false;
    private Boolean mCanDelete = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thermometer_record);
        mContext = this;
        mDeviceId = SPThermometer.getInstance().getDeviceId();
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);
        mCurCreateTime = getIntent().getLongExtra("curCreateTime",0);
        // Finishing here skips all view setup and listeners, and mAdapter stays null, which the
        // UI-thread step in requestRecords checks before touching mList.
        if (mDevice == null) {
            finish();
            return;
        }
        mList = new ArrayList<>();
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mIvEdit = (ImageView) findViewById(R.id.iv_edit);
        mRv = (RecyclerView) findViewById(R.id.rv_record);
        mConsDelete = (ConstraintLayout) findViewById(R.id.constraint_delete);
        mIvDelete = (ImageView) findViewById(R.id.iv_delete);
        // The adapter is built on mList itself, so refilling mList and calling
        // notifyDataSetChanged is enough to redraw the rows.
        mAdapter = new NewRecordAdapter(mContext,mList);
        mManager = new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false);
        mRv.setLayoutManager(mManager);
        mRv.setAdapter(mAdapter);
        mAdapter.setOnSelectListener(position -> {
            Intent intent = new Intent(mContext, ThermometerDetailActivity.class);
            // If the position is out of range, the detail screen is still started, but with no
            // extras.
            if (mList.size() > position) {
                intent.putExtra("createTime",mList.get(position).getCreateTime());
                // For example, with mCurCreateTime 1000, the row created at 1000 gets false and
                // every other row gets true.
                intent.putExtra("canDelete",mCurCreateTime == 0 || mCurCreateTime != mList.get(position).getCreateTime());
            }
            startActivity(intent);
        });
        mIvBack.setOnClickListener(this);
        mIvEdit.setOnClickListener(this);
        mIvDelete.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();//返回
        if (id == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Rebuilding here refreshes the list each time the screen returns to the front, including
        // when the detail screen closes.
        super.onResume();
        //请求数据
        requestRecords();
    }

    /**
     * 请求  历史记录
     */
    private void requestRecords() {
        new Thread(() -> {
            // Records are collected into a fresh local list off the UI thread; the shared mList is
            // only swapped inside runOnUiThread, so the adapter never sees a half-filled list.
            List<NewRecordBean> records = new ArrayList<>();
            ThermometerUtil.requestRecords(mContext, records);
            runOnUiThread(() -> {
                // mAdapter is null only if onCreate finished early, and in that case mList is null
                // too.
                if (mAdapter != null) {
                    mList.clear();
                    mList.addAll(records);
                    mAdapter.notifyDataSetChanged();//刷新
                }
            });
        }).start();
    }


}
