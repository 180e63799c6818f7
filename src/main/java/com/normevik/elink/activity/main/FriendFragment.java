package com.normevik.elink.activity.main;

import zalvotia.net.ailipushlibrary.AliPushMessageCallback;
import zalvotia.net.ailipushlibrary.AliPushUtils;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solretro.modulepermission.permission.CheckCameraPermissionUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.friend.Adapter.FriendListAdapter;
import com.normevik.elink.activity.friend.FriendAllDataActivity;
import com.normevik.elink.activity.friend.FriendConfig;
import com.normevik.httplib.app.bean.FriendList;
import com.normevik.httplib.app.bean.FriendListBean;
import com.normevik.httplib.app.bean.FriendMessageBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;

import cn.net.zalvotia.modulebodyfatscale.Util.T;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Friend list screen shown under a parent fragment. Pages are fetched 30 at a time: a swipe-down
 * refresh restarts at page 1 and replaces the list, and a scroll to the last row asks for the next
 * page and appends it.
 */
public class FriendFragment extends Fragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    private Context mContext;
    private boolean mRefresh = false;
    private FriendHandler friendHandler;
    /**
     * Time of the last successful page-1 load. Becoming visible triggers a new refresh only once
     * ten minutes have passed since this time.
     */
    private long updataTime = 0;
    /**
     * Page number of the most recent request. onLoadMore increments it before sending, and
     * onRefresh resets it to 1. A failed request does not roll it back, so a later load-more skips
     * the failed page.
     */
    private int start = 1;
    private int REFRESH = 1;
    private int LOADMORE = 2;
    private int SHOWREFRESH = 3;
    /**
     * List size at the last notifyDataSetChanged. It is reset to -1 on every refresh so the next
     * non-empty result always repaints, even when the new size equals the old one.
     */
    private int currentnum = -1;

    public boolean isWantOpenCamera;
    private ConstraintLayout cons_no_data;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_smart, container, false);

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mContext = view.getContext();
        init(view);
    }

    private void init(View view) {
        initView(view);
        initData();
        initListener();
    }

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private FriendListAdapter friendListAdapter;
    private List<FriendList> friendLists;

    private void initData() {
        friendHandler = new FriendHandler();
        // The weak reference is read back right away, so the push utility gets the strong callback
        // object itself. The reference plays no part after this line.
        WeakReference<mAliPushMessageCallback> callbackReference = new WeakReference<>(new mAliPushMessageCallback());
        AliPushUtils.getInstance().setAliPushMessageCallback(callbackReference.get());
        setShowRedcount();
        friendLists = new ArrayList<>();
        // Guarded so a recreated view keeps the existing adapter. friendLists is replaced just
        // above, though, so a kept adapter holds the old list.
        if (friendListAdapter == null) {
            friendListAdapter = new FriendListAdapter(getContext(), friendLists, new FriendListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(FriendList friendList) {
                    // The full data load for the tapped friend starts before the detail screen
                    // opens. The arguments are own user id, token, 0, the friend's app user id,
                    // sub user id, page 1 and size 200.
                    UserDataHelper.getInstance().getUserAllData(Long.valueOf(SP.getInstance().getAppUserId()), SP.getInstance().getToken(), Long.valueOf(0), Long.valueOf(friendList.getAppUserId()), Long.valueOf(friendList.getSubUserId()), 1, 200, BroadcastConfig.REFRESH_NOW);
                    Intent startIntent = new Intent(getContext(), FriendAllDataActivity.class);
                    startIntent.putExtra(FriendConfig.ACTIVITY_APPID, friendList.getAppUserId());
                    startIntent.putExtra(FriendConfig.ACTIVITY_SUDID, friendList.getSubUserId());
                    startIntent.putExtra(FriendConfig.ACTIVITY_NICKNAME, friendList.getRemarkName());
                    startIntent.putExtra(FriendConfig.ACTIVITY_PHOTO, friendList.getSubUserPhoto());
                    startIntent.putExtra(FriendConfig.ACTIVITY_FRIENDID, friendList.getId());
                    startIntent.putExtra(FriendConfig.ACTIVITY_MAINUSER, friendList.getUserFlag());
                    startIntent.putExtra(FriendConfig.ACTIVITY_SEX, friendList.getSubUserSex());
                    startIntent.putExtra("subUserBirthday", friendList.getSubUserBirthday());
                    // TimeUtils.getAge may throw on the birthday value. When it does, the age
                    // extra is left out and the screen still opens.
                    try {
                        startIntent.putExtra(FriendConfig.ACTIVITY_AGE, TimeUtils.getAge(friendList.getSubUserBirthday()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivityForResult(startIntent, FriendConfig.ACTIVITY_REFRESH);
                }
            });
        }
        getFriendList(1, 30, REFRESH);
    }

    private void initView(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        cons_no_data = view.findViewById(R.id.cons_no_data);
        // Load-more is driven only by this scroll listener. There is no footer item or explicit
        // "has more" check.
        recyclerView.addOnScrollListener(new EndlessRecyclerOnScrollListener());
    }

    public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        private boolean isSlidingUpward = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 当不滑动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                //获取最后一个完全显示的itemPosition
                int lastItemPosition = manager.findLastCompletelyVisibleItemPosition();
                int itemCount = manager.getItemCount();
                // 判断是否滑动到了最后一个item，并且是向上滑动
                if (lastItemPosition == (itemCount - 1) && isSlidingUpward) {
                    onLoadMore();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            isSlidingUpward = dy > 0;
        }
    }

    //加载更多数据
    private void onLoadMore() {
        getFriendList(++start, 30, LOADMORE);
    }


    @Override
    public void onRefresh() {
        start = 1;
        getFriendList(1, 30, REFRESH);

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs on becoming visible, or when mRefresh is set. onResume also calls this, so
        // returning to the screen counts too.
        if (!hidden || mRefresh) {
            // 10 * 60 * 1000 = 600000 ms. With updataTime still 0, the first visit always
            // refreshes.
            if (System.currentTimeMillis() >= updataTime + 10 * 60 * 1000) {
                showload();
                onRefresh();
            }
        }
    }

    private AddfrienHttpUtils addfrienHttpUtils;

    private void showload() {
        // Clears any pending hide so only one timer is active. If the request never answers, the
        // spinner is still hidden after 7 seconds.
        friendHandler.removeMessages(SHOWREFRESH);
        friendHandler.sendEmptyMessageDelayed(SHOWREFRESH, 7000);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isHidden = isHidden();
        setShowRedcount();
        onHiddenChanged(isHidden);
        if (isWantOpenCamera) {
            initPermissions();
            isWantOpenCamera = false;
        }
    }

    /**
     * 获取好友列表
     */
    public void getFriendList(int start, int pageSize, int statue) {
        if (addfrienHttpUtils == null) {
            addfrienHttpUtils = new AddfrienHttpUtils();
        }
        addfrienHttpUtils.friendList(SP.getInstance().getAppUserId(),
                SP.getInstance().getToken(), start, pageSize, new AddfrienHttpUtils.OnFriendListListener() {
                    @Override
                    public void onSuccess(FriendListBean bean) {
                        if (bean.getCode() == 200) {
                            if (bean.getData() != null) {
                                if (bean.getData().getList() != null) {
                                    if (statue == REFRESH) {
                                        updataTime = System.currentTimeMillis();
                                        friendLists.clear();
                                        currentnum = -1;
                                    }
                                    friendLists.addAll(bean.getData().getList());
                                }
                            }
                            // The empty view is swapped out only when it is currently visible, and
                            // the adapter is attached only at that moment. Until the first
                            // non-empty result, the RecyclerView has no adapter.
                            if (friendLists.size() > 0) {
                                if (cons_no_data != null && cons_no_data.getVisibility() == View.VISIBLE) {
                                    cons_no_data.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    recyclerView.setAdapter(friendListAdapter);
                                } else if (currentnum != friendLists.size()) {
                                    friendListAdapter.notifyDataSetChanged();
                                    currentnum = friendLists.size();
                                }
                            } else {
                                // Unlike the branch above, there is no null check on cons_no_data
                                // here.
                                cons_no_data.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }

                        } else {
                            HttpCodeIm.getInstance().onCode(bean.getCode());
                        }
                        friendHandler.removeMessages(SHOWREFRESH);
                        // Hides the spinner 580 ms after the response, so a fast reply still shows
                        // the animation briefly.
                        friendHandler.sendEmptyMessageDelayed(SHOWREFRESH, 580);
                    }

                    @Override
                    public void onFailed() {
                        // getContext() is null once the fragment is detached, and the toast may
                        // throw. The catch silences that case.
                        try {
                            friendHandler.removeMessages(SHOWREFRESH);
                            friendHandler.sendEmptyMessage(SHOWREFRESH);
                            T.showShort(getContext(), getString(R.string.network_error_tips));
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen returns ACTIVITY_REFRESH as both request and result code to ask this
        // list to reload.
        if (requestCode == FriendConfig.ACTIVITY_REFRESH && resultCode == FriendConfig.ACTIVITY_REFRESH) {
            showload();
            onRefresh();
        }
    }

    /**
     * 初始化相机权限
     */
    protected void initPermissions() {
        if (!CheckCameraPermissionUtils.checkPermissionIsOk(getContext())) {
            CheckCameraPermissionUtils permissionsUtil = new CheckCameraPermissionUtils(this);
            // The callback opens the scanner whatever isOk reports.
            permissionsUtil.checkPermissions(isOk -> {
                onPermissionOk();
            });
        } else {
            isWantOpenCamera = false;
            onPermissionOk();
        }
    }


    private void onPermissionOk() {
        startActivity(new Intent(getContext(), ScanCodeFriendActivity.class));
    }

    public void setShowRedcount() {
        // The cast assumes the parent, when present, is a DiscoverFragment. Any other parent type
        // throws ClassCastException.
        DiscoverFragment discoverFragment=((DiscoverFragment)getParentFragment());
        if (discoverFragment!=null){
            discoverFragment.setRedPoint();
        }
    }

    /**
     * Replaces the shared addfrienHttpUtils field with a new instance, and later friend-list calls
     * reuse it. Page 1, size 1 is used because only the total and whether any row exists matter.
     */
    private void getMessageList() {
        addfrienHttpUtils = new AddfrienHttpUtils();
        addfrienHttpUtils.getMyMessgeNoRead(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), 1, 1, new AddfrienHttpUtils.OnFriendMessage() {
            @Override
            public void onSuccess(FriendMessageBean bean) {
                if (bean.getData() != null) {
                    if (bean.getData().getList() != null) {
                        // The red dot turns on when the server total exceeds the stored count or
                        // any unread item exists. The stored count only ever grows through this
                        // path.
                        if (SP.getInstance().getNoReadMessage() < bean.getData().getTotal() || bean.getData().getList().size() > 0) {
                            SP.getInstance().putNoReadMessage(bean.getData().getTotal());
                            FriendConfig.SHOWREDCOUNT = true;
                        } else {
                            FriendConfig.SHOWREDCOUNT = false;
                        }
                        setShowRedcount();
                    }
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void initListener() {

    }

    private class mAliPushMessageCallback implements AliPushMessageCallback {
        @Override
        public void onPushMessage(String s) {
            getMessageList();
        }
    }

    /**
     * Both LOADMORE and SHOWREFRESH only stop the spinner. Only SHOWREFRESH is ever posted in this
     * class.
     */
    public class FriendHandler extends Handler {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == LOADMORE) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            } else if (msg.what == SHOWREFRESH) {
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }
    }
}
