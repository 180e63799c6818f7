/*
 * Lists recommended dials grouped by dial type in a vertical RecyclerView. The host activity fills
 * it in two separate calls, first the type list and then a map from type id to dials. The list and
 * map given to the adapter are emptied and refilled in place, never replaced. A tapped type opens
 * WatchDialSortActivity, and a tapped dial is handed to the activity's startDialInfoActivity; both
 * go through WatchDialAllActivity.
 */
package com.solretro.moduleleapwatch.activity.dial;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.AppBaseFragment;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.activity.dial.adapter.WatchDialAllAdapter;
import com.google.gson.Gson;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部表盘
 */
public class WatchDialAllFragment extends AppBaseFragment implements WatchDialAllAdapter.OnItemClickListener {
    private RecyclerView rv_dial_all;
    private int mCid;
    private int mVid;
    private int mPid;
    private long mDeviceId;
    private String mMac;
    private WatchDialAllAdapter mAdapter;
    private List<HttpWatchDialTypeBean> mList;
    /**
     * Dials per dial type id, filled by refreshDialList; a type with no entry has no dials to
     * show.
     */
    private Map<Integer, List<HttpWatchDialInfoBean>> mListMap;
    private Gson mGson;

    public static WatchDialAllFragment newInstance(long deviceId, String deviceMac, int cid, int vid, int pid) {
        Bundle args = new Bundle();
        args.putLong("device_id", deviceId);
        args.putString("deviceMac", deviceMac);
        args.putInt("deviceCid", cid);
        args.putInt("deviceVid", vid);
        args.putInt("devicePid", pid);
        WatchDialAllFragment fragment = new WatchDialAllFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_watch_dial_all;
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (null == arguments) {
            if (null != getActivity()) {
                getActivity().finish();
            }
            return;
        }
        mMac = arguments.getString("deviceMac");
        mDeviceId = arguments.getLong("device_id", 0);
        mCid = arguments.getInt("deviceCid", 0);
        mVid = arguments.getInt("deviceVid", 0);
        mPid = arguments.getInt("devicePid", 0);
        // Same rule as the host activity: all three ids zero closes the host, and one nonzero id
        // is enough.
        if (mCid == 0 && mVid == 0 && mPid == 0) {
            if (null != getActivity()) {
                getActivity().finish();
            }
            return;
        }
        // These containers are created once and shared with the adapter, so the refresh methods
        // must change their contents. They stay null until initData has run past the checks above.
        mList = new ArrayList<>();
        mListMap = new HashMap<>();
        mAdapter = new WatchDialAllAdapter(mContext, mList, mListMap, this);
        rv_dial_all.setAdapter(mAdapter);

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void initView(View mView) {
        rv_dial_all = mView.findViewById(R.id.rv_dial_all);
        rv_dial_all.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
    }

    /**
     * A tap on a group title is handled the same way as a tap on its type row.
     */
    @Override
    public void onItemTitleClick(int which, String name) {
        onItemClick(which, name);
    }

    @Override
    public void onItemClick(int dialTypeId, String dialTypeName) {
        // The sort screen is started through the activity's startDialActivity, so it also gets
        // DIAL_ID_LIST and request code 1.
        Intent intent = new Intent(mContext, WatchDialSortActivity.class);
        intent.putExtra("title", dialTypeName);
        intent.putExtra("deviceCid", mCid);
        intent.putExtra("deviceVid", mVid);
        intent.putExtra("devicePid", mPid);
        intent.putExtra("DIAL_TYPE_ID", dialTypeId);
        if (null != getActivity()) {
            ((WatchDialAllActivity) getActivity()).startDialActivity(intent);
        }

    }

    @Override
    public void onItemClick(HttpWatchDialInfoBean bean) {

        // The cast requires the host to be WatchDialAllActivity.
        if (null != getActivity()) {
            ((WatchDialAllActivity) getActivity()).startDialInfoActivity(bean);
        }
    }

    protected void refreshDialType(List<HttpWatchDialTypeBean> dialType) {
        // Replaces the types in place; a null argument leaves the list empty, and the adapter is
        // told to redraw.
        mList.clear();
        if (dialType != null) {
            mList.addAll(dialType);
        }
        if (mGson == null) {
            mGson = new Gson();
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    protected void refreshDialList(Map<Integer, List<HttpWatchDialInfoBean>> allList) {
        // Replaces the whole map, not merging, so types missing from the new response lose their
        // dials.
        mListMap.clear();
        if (allList != null) {
            mListMap.putAll(allList);
        }
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

}
