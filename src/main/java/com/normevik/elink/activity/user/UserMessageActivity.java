/*
 * Shows the feedback messages for the user id and token read from SP in a vertical list that loads
 * page 1 on start and on pull-to-refresh, and appends further pages when the list is scrolled to
 * its end. initData relies on initView having already found the list, empty-state text and refresh
 * layout. mList is shared by the adapter and every request callback: a refresh clears and refills
 * it, a load-more appends to it, and page holds the last page asked for. Tapping a row sends an
 * update request for its fid and opens the detail screen with that row.
 */
package com.normevik.elink.activity.user;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.user.adapter.UserFaqMessageAdapter;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.app.bean.FeedBackDataDetail;
import com.normevik.httplib.app.bean.GetFeedBackDataBean;
import com.normevik.httplib.app.user.FeedbackHttpUtils;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * Passed to its own adapter as the click callback, so taps on rows arrive in onItem.
 */
public class UserMessageActivity extends AppBaseActivity implements UserFaqMessageAdapter.OnItemClick {

    private TabLayout tab_layout;
    private RecyclerView rv_me_message;
    private TextView tv_no_data;
    private UserFaqMessageAdapter mAdapter;
    private List<FeedBackDataDetail> mList;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last page number requested; a refresh resets it to 1 and each load-more raises it by one, so
     * two load-mores after a refresh ask for pages 2 and 3.
     */
    private int page = 1;
    /**
     * 判断手指滑动，给RecyclerView滑动监听使用
     */
    private boolean isSlidingUpward;
    /**
     * Read once in initData and reused by every request this screen sends.
     */
    private long appId;
    private String token;
    private FeedbackHttpUtils feedbackHttpUtils;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_faq_message;
    }

    @Override
    protected void initData() {
        appId = SP.getInstance().getAppUserId();
        token = SP.getInstance().getToken();
        feedbackHttpUtils = new FeedbackHttpUtils();
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.message_center_txt);
        }

        // mList goes to the adapter and is afterwards only changed in place, each change followed
        // by notifyDataSetChanged.
        mList = new ArrayList<>();
        mAdapter = new UserFaqMessageAdapter(this, mList, this);
        rv_me_message.setAdapter(mAdapter);
        // The list is still empty here, so the empty-state text starts visible until the first
        // refresh returns rows.
        if (mList.isEmpty()) {
            tv_no_data.setVisibility(View.VISIBLE);
        } else {
            tv_no_data.setVisibility(View.GONE);
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                onRefreshData();
            }
        });

        rv_me_message.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // The cast relies on the vertical LinearLayoutManager set in initView.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //获取最后一个完全显示的item position

                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // Load-more fires only when scrolling stops with the last row fully shown and
                    // the last scroll step moving toward the end; with 20 rows, totalItemCount is
                    // 20, so position 19 must be completely visible.
                    int totalItemCount = layoutManager.getItemCount();
                    // 判断是否滚动到底部，并且是向上滚动
                    if (lastVisibleItemPosition == (totalItemCount - 1) && isSlidingUpward) {

                        //加载更多功能的代码
                        onLoadMore();
                    }

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Updated on every scroll step, so when the list settles it holds the direction of
                // the last movement.
                isSlidingUpward = dy > 0;
            }
        });

        // Shows the spinner for the first load; both callbacks of onRefreshData turn it off again.
        swipeRefreshLayout.setRefreshing(true);
        onRefreshData();

    }

    private void onRefreshData() {
        // Resetting page makes the next load-more ask for page 2 again.
        page = 1;
        feedbackHttpUtils.getFeedback(appId, token, 1, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T data) {
                GetFeedBackDataBean getFeedBackDataBean = (GetFeedBackDataBean) data;
                if (getFeedBackDataBean != null) {
                    // A null body or null data keeps the current rows but still stops the spinner;
                    // an empty data list clears the rows and shows the empty-state text.
                    if (getFeedBackDataBean.getData() != null) {
                        mList.clear();
                        mList.addAll(getFeedBackDataBean.getData());
                        mAdapter.notifyDataSetChanged();
                        if (mList.isEmpty()) {
                            tv_no_data.setVisibility(View.VISIBLE);
                        } else {
                            tv_no_data.setVisibility(View.GONE);
                        }
                    }
                }
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public <T> void onFailed(T data) {
                // On failure the old rows stay and only the spinner stops.
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    private void onLoadMore() {
        // The page number is raised before the request and lowered again on failure; an empty
        // result keeps it raised, so the next attempt asks for the page after it.
        page += 1;
        // Captured so the failure callback undoes only its own increment: if page 3 is requested
        // and a refresh sets page to 1 before the failure arrives, 1 does not equal 3 and page
        // stays 1.
        final int requestedPage = page;
        // The loading tip is shown before the request is sent.
        MyToast.makeText(this, getString(R.string.add_more_tip), Toast.LENGTH_SHORT);
        feedbackHttpUtils.getFeedback(appId, token, page, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T data) {
                GetFeedBackDataBean getFeedBackDataBean = (GetFeedBackDataBean) data;
                // Rows are appended only when the page has at least one item; a null or empty page
                // just shows the no-more tip.
                if (getFeedBackDataBean != null && getFeedBackDataBean.getData() != null && getFeedBackDataBean.getData().size() > 0) {
                    mList.addAll(getFeedBackDataBean.getData());
                    mAdapter.notifyDataSetChanged();
                } else {
                    if (UserMessageActivity.this != null) {
                        MyToast.makeText(UserMessageActivity.this, getString(R.string.add_no_more_tip), Toast.LENGTH_SHORT);
                    }
                }
            }

            @Override
            public <T> void onFailed(T data) {
                if (page == requestedPage) {
                    page -= 1;
                }
                if (UserMessageActivity.this != null) {
                    MyToast.makeText(UserMessageActivity.this, getString(R.string.add_no_more_tip), Toast.LENGTH_SHORT);
                }
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        tv_no_data = findViewById(R.id.tv_no_data);
        rv_me_message = findViewById(R.id.rv_me_message);
        tab_layout = findViewById(R.id.tab_layout);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);

        rv_me_message.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }


    @Override
    public void onItem(FeedBackDataDetail itemDadaBean) {
        // Sends an update for the tapped item's fid with the value 1 and ignores the reply; the
        // detail screen opens at once without waiting for it.
        feedbackHttpUtils.amendFeedBack(appId, token, 1, itemDadaBean.getFid(), new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T data) {
            }

            @Override
            public <T> void onFailed(T data) {

            }
        });
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent(this, UserFaqMessageDetailActivity.class);
        // The whole item travels as the "content" extra, so FeedBackDataDetail must be a type
        // putExtra accepts, Serializable or Parcelable.
        intent.putExtra("content",itemDadaBean);
        startActivity(intent);
    }
}
