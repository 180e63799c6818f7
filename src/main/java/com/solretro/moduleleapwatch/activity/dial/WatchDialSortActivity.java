/*
 * Shows a three-column grid of watch dials fetched from the server for one device, identified by
 * the cid, vid and pid extras plus a dial type id from the launching intent. initData reads the
 * extras, binds the adapter to a shared list and starts the first fetch. Pull-to-refresh fetches
 * again. Tapping a dial opens its detail screen for a result, and an OK result from it is passed
 * on to this screen's caller.
 */
package com.solretro.moduleleapwatch.activity.dial;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchAppBaseActivity;
import com.solretro.moduleleapwatch.activity.dial.adapter.WatchDialSortAdapter;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.watch.WatchHttpUtils;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoAllBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;

import java.util.ArrayList;
import java.util.List;

public class WatchDialSortActivity extends WatchAppBaseActivity implements OnCallbackDis,
        WatchDialSortAdapter.OnItemClickListener, View.OnClickListener {

    private WatchHttpUtils mWatchHttpUtils;
    private TextView tv_watch_dial_not_data;
    private SwipeRefreshLayout sw_watch_dial_sort;
    private RecyclerView rv_dial_sort;
    /**
     * This is the same list instance the adapter holds, so it is cleared and refilled in place
     * rather than reassigned, and notifyDataSetChanged then redraws it.
     */
    private List<HttpWatchDialInfoBean> mList;
    private WatchDialSortAdapter mAdapter;
    private int mCid;
    private int mVid;
    private int mPid;
    private String mMyDialIdList;
    private int mDialTypeId;
    /**
     * Request code for the dial detail screen; onActivityResult matches on it.
     */
    private static final int REFRESH_LIST = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_dial_sort;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            myFinish();
            return;
        }

        String title = intent.getStringExtra("title");
        // The title falls back to the dial market string when the extra is null or empty.
        if (mTvTopTitle != null) {
            if (TextUtils.isEmpty(title)) {
                mTvTopTitle.setText(R.string.watch_dial_market);
            } else {
                mTvTopTitle.setText(title);
            }
        }

        mCid = intent.getIntExtra("deviceCid", 0);
        mVid = intent.getIntExtra("deviceVid", 0);
        mPid = intent.getIntExtra("devicePid", 0);
        mDialTypeId = intent.getIntExtra("DIAL_TYPE_ID", 0);
        mMyDialIdList = intent.getStringExtra("DIAL_ID_LIST");

        // The screen closes only when all three ids are 0; for example cid 0, vid 5, pid 0 still
        // loads.
        if (mCid == 0 && mVid == 0 && mPid == 0) {
            myFinish();
            return;
        }

        // rv_dial_sort must already be bound by initView when this runs.
        mList = new ArrayList<>();
        mAdapter = new WatchDialSortAdapter(mContext, mList, this);
        rv_dial_sort.setAdapter(mAdapter);
        refreshDialList();
    }

    @Override
    protected void initListener() {
        sw_watch_dial_sort.setOnRefreshListener(() -> {
            // The spinner is hidden after a fixed 500 ms whether or not the request has finished;
            // the check avoids touching views of a finished activity.
            mHandler.postDelayed(() -> {
                if (!isDestroyed() && !isFinishing()) {
                    sw_watch_dial_sort.setRefreshing(false);
                }
            }, 500);
            refreshDialList();
        });
    }

    @Override
    protected void initView() {
        tv_watch_dial_not_data = findViewById(R.id.tv_watch_dial_not_data);
        sw_watch_dial_sort = findViewById(R.id.sw_watch_dial_sort);
        rv_dial_sort = findViewById(R.id.rv_dial_sort);
        rv_dial_sort.setLayoutManager(new GridLayoutManager(mContext, 3, RecyclerView.VERTICAL, false));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues; for REFRESH_LIST it is forwarded to this screen's caller, and
        // no refetch happens here.
        switch (resultCode) {
            case RESULT_OK:
                break;
            default:
                return;
        }
        switch (requestCode) {
            case REFRESH_LIST:
                setResult(RESULT_OK);
                break;
        }
    }


    @Override
    public void onItemClick(int position) {
        // The position indexes mList directly, so adapter positions must follow the list order.
        HttpWatchDialInfoBean bean = mList.get(position);
        Intent intent = new Intent(mContext, WatchDialInfoActivity.class);
        intent.putExtra("DIAL_INFO", bean);
        intent.putExtra("DIAL_ID_LIST", mMyDialIdList);
        startActivityForResult(intent, REFRESH_LIST);
    }


    @Override
    public void onClick(View v) {
    }


    private void refreshDialList() {
        // Created on first use and reused by later refreshes.
        if (mWatchHttpUtils == null) {
            mWatchHttpUtils = new WatchHttpUtils();
        }
        mWatchHttpUtils.postGetDialProductPage(mCid, mVid, mPid, mDialTypeId, new OnHttpListener<HttpWatchDialInfoAllBean>() {
            @Override
            public void onSuccess(HttpWatchDialInfoAllBean httpWatchDialInfoAllBean) {
                // A null response keeps the previous items and the current empty-text visibility.
                if (httpWatchDialInfoAllBean == null) {
                    return;
                }
                // Clearing comes before the data checks, so a response with null data or a null
                // list empties the grid and shows the empty text.
                mList.clear();
                if (httpWatchDialInfoAllBean.getData() != null) {
                    List<HttpWatchDialInfoBean> list = httpWatchDialInfoAllBean.getData().getList();
                    if (list != null) {
                        mList.addAll(list);
                    }
                }
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
                if (mList.size() == 0) {
                    tv_watch_dial_not_data.setVisibility(View.VISIBLE);
                } else {
                    tv_watch_dial_not_data.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailed(HttpWatchDialInfoAllBean httpWatchDialInfoAllBean) {

            }
        });
    }

    @Override
    protected void myFinish() {
        super.myFinish();
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }
}
