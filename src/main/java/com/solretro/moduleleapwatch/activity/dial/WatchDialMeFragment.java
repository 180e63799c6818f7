/*
 * Lists the user's dials in a three-column grid with an edit toggle that puts the adapter into
 * delete mode. Arguments carry the device id, MAC and cid, vid and pid; the host is finished when
 * the arguments are missing or all three ids are zero. The host activity feeds server data through
 * refreshDialList, item taps open the dial detail, and delete taps post a delete request and ask
 * the host to reload. Every call to the host casts getActivity() to WatchDialAllActivity.
 */
package com.solretro.moduleleapwatch.activity.dial;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.AppBaseFragment;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.activity.dial.adapter.WatchDialMeAdapter;
import com.solretro.moduleleapwatch.ble.WatchCmdConfig;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.watch.bean.HttpWatchDialMoveBean;
import com.normevik.httplib.device.watch.bean.HttpWatchUserDialInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 表盘我的列表
 */
public class WatchDialMeFragment extends AppBaseFragment implements WatchDialMeAdapter.OnItemClickListener {
    private RecyclerView rv_dial_me;
    private TextView watch_dial_me_move;
    private WatchDialMeAdapter mAdapter;
    private List<HttpWatchUserDialInfoBean> mList;
    private long mDeviceId;
    private String mMac;
    private int mCid;
    private int mVid;
    private int mPid;

    /**
     * The bundle keys must match the ones initData reads.
     */
    public static WatchDialMeFragment newInstance(long deviceId, String mac, int cid, int vid, int pid) {
        Bundle mBundle = new Bundle();
        mBundle.putLong("device_id", deviceId);
        mBundle.putString("deviceMac", mac);
        mBundle.putInt("deviceCid", cid);
        mBundle.putInt("deviceVid", vid);
        mBundle.putInt("devicePid", pid);
        WatchDialMeFragment mFragment = new WatchDialMeFragment();
        mFragment.setArguments(mBundle);
        return mFragment;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch_dial_me;
    }

    @Override
    protected void initListener() {
        watch_dial_me_move.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the current delete mode as a Boolean; it is flipped, shown as
                // complete or edit text, and passed to the adapter.
                boolean isDeleteStatus = !(boolean) watch_dial_me_move.getTag();
                if (isDeleteStatus) {
                    watch_dial_me_move.setText(R.string.watch_complete);
                } else {
                    watch_dial_me_move.setText(R.string.watch_edit);
                }
                mAdapter.setDeleteStatus(isDeleteStatus);
                watch_dial_me_move.setTag(isDeleteStatus);

            }
        });
    }

    @Override
    protected void initData() {
        Bundle mBundle = getArguments();
        if (mBundle == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        mDeviceId = mBundle.getLong("device_id", 0);
        mMac = mBundle.getString("deviceMac");
        mCid = mBundle.getInt("deviceCid", 0);
        mVid = mBundle.getInt("deviceVid", 0);
        mPid = mBundle.getInt("devicePid", 0);
        // All three ids at zero is treated the same as missing arguments.
        if (mCid == 0 && mVid == 0 && mPid == 0) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }
        mList = new ArrayList<>();
        mAdapter = new WatchDialMeAdapter(mContext, mList, this);
        rv_dial_me.setAdapter(mAdapter);
        // Starting at false means the first tap enters delete mode.
        watch_dial_me_move.setTag(false);
    }

    @Override
    public void onItemClick(int position) {
        // Positions past the end of the list are ignored.
        if (mList.size() <= position) {
            return;
        }
        HttpWatchUserDialInfoBean mHttpWatchUserDialInfoBean = mList.get(position);
        if (getActivity() == null) {
            return;
        }
        ((WatchDialAllActivity) getActivity()).startDialInfoActivity(mHttpWatchUserDialInfoBean);
    }

    @Override
    public void onDeleteItemClick(int position) {
        if (mList.size() <= position) {
            return;
        }
        HttpWatchUserDialInfoBean mHttpWatchUserDialInfoBean = mList.get(position);
        if (getActivity() == null) {
            return;
        }
        ((WatchDialAllActivity) getActivity()).getWatchHttpUtils().postSetDeleteDialInfo(mHttpWatchUserDialInfoBean.getId(), new OnHttpListener<HttpWatchDialMoveBean>() {
            @Override
            public void onSuccess(HttpWatchDialMoveBean success) {
                // Only a response code of 200 makes the host reload the list.
                if (success.getCode() == 200 && getActivity() != null) {
                    ((WatchDialAllActivity) getActivity()).refreshDialList(-1);
                }
            }

            @Override
            public void onFailed(HttpWatchDialMoveBean failed) {

            }
        });
    }

    @Override
    protected void initView(View view) {
        watch_dial_me_move = (TextView) view.findViewById(R.id.watch_dial_me_move);
        rv_dial_me = (RecyclerView) view.findViewById(R.id.rv_dial_me);
        // Three columns, scrolling vertically.
        rv_dial_me.setLayoutManager(new GridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
    }


    /**
     * Rebuilds the list from server data: entries with dial id 0 are custom dials, kept only with
     * cloud support, stamped with this device's ids and put at the front; all other entries keep
     * their order.
     */
    protected void refreshDialList(List<HttpWatchUserDialInfoBean> mWatchDialBeans) {
        mList.clear();
        //是否支持云表盘
        boolean isSupportCloud = WatchCmdConfig.getSupportFunction(50);
        if (mWatchDialBeans != null) {
            for (HttpWatchUserDialInfoBean mHttpWatchDialInfoBean : mWatchDialBeans) {
                //后台数据有表盘ID为0的，为自定义表盘
                if (mHttpWatchDialInfoBean.getDialId() == 0) {
                    if (isSupportCloud) {
                        mHttpWatchDialInfoBean.setCid(mCid);
                        mHttpWatchDialInfoBean.setVid(mVid);
                        mHttpWatchDialInfoBean.setPid(mPid);
                        // Inserting at 0 means that with several custom entries the last one read
                        // comes first.
                        mList.add(0, mHttpWatchDialInfoBean);
                    }
                } else {
                    mList.add(mHttpWatchDialInfoBean);
                }
            }
        }
        //如果支持云表盘，在列表中添加自定义数据
        if (isSupportCloud) {
            HttpWatchUserDialInfoBean mHttpWatchUserDialInfoBean = null;
            if (mList.size() > 0) {
                mHttpWatchUserDialInfoBean = mList.get(0);
            }
            // With cloud support the list must start with a custom dial, so a placeholder with id
            // 0 is added when the list is empty or starts otherwise, e.g. dials [5, 7] become
            // [custom, 5, 7].
            if (mHttpWatchUserDialInfoBean == null || mHttpWatchUserDialInfoBean.getDialId() != 0) {
                mHttpWatchUserDialInfoBean = new HttpWatchUserDialInfoBean();
                mHttpWatchUserDialInfoBean.setDialId(0);
                mHttpWatchUserDialInfoBean.setCid(mCid);
                mHttpWatchUserDialInfoBean.setVid(mVid);
                mHttpWatchUserDialInfoBean.setPid(mPid);
                mList.add(0, mHttpWatchUserDialInfoBean);
            }
        }
        // The adapter is null when initData returned early.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }


    }
}
