/*
 * Builds a scrolling explore feed from three network requests made one after another, and uses a
 * main-thread message handler to redraw it. A refresh clears the shared lists and fetches the
 * slideshow first, then the topic-type header, then page 0 of the article list. Each response adds
 * DiscoverBean entries to `list`, which the adapter renders: type 1 is the slideshow, type 3 the
 * header and type 2 an article. Every success posts FINISH, which stops the spinner and either
 * builds the adapter or notifies it. Scrolling to the end posts ADDMORE to fetch the next page,
 * and tapping a topic type swaps the articles for that type's list.
 */
package com.normevik.elink.activity.main;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.normevik.elink.AppConfig;
import com.normevik.elink.R;
import com.normevik.elink.activity.main.adapter.DiscoverAdapter;
import com.normevik.elink.activity.main.bean.DisCoverContent;
import com.normevik.elink.activity.main.bean.DiscoverBean;
import com.normevik.elink.activity.main.bean.SlideshowBean;
import com.normevik.elink.utils.AppStart;
import com.normevik.httplib.health.DiscoverHttpUtils;
import com.normevik.httplib.health.ExploreTypeBean;
import com.normevik.httplib.health.ExploreTypePagerBean;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import cn.net.zalvotia.modulebodyfatscale.Util.T;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

//发现
public class ExploreFragment extends Fragment implements View.OnClickListener {
    /**
     * Read from SP in onViewCreated and passed, with appId and language, on each request that
     * needs them.
     */
    private String token;
    private long appId;
    /**
     * Replaced in onViewCreated by the web form of the stored language id.
     */
    private String language = "en";

    private TextView tv_explore_no_data;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView discover_rv;

    private DiscoverAdapter discoverAdapter;
    private List<DiscoverBean> list;//所有发现的内容包含轮播图
    private List<DiscoverBean> itemDiscoverBeanList;//发现列表内容不需要轮播图数据
    /**
     * One entry per slide, each holding its ImageView; pagerOnClickListener reads it by index, so
     * its order must match the slide ids.
     */
    private List<SlideshowBean> slideshowBeans;
    private DiscoverHttpUtils discoverHttpUtils;

    /**
     * Ids for the first ten slide images; pagerOnClickListener maps pager_imgN back to
     * slideshowBeans index N-1.
     */
    private int[] imgId;
    private MHandler mHandler;
    /**
     * The codes go to mHandler; REFRESH is also passed as the refresh argument to the load
     * methods.
     */
    private final int ADDMORE = 0x01;
    private final int REFRESH = 0x02;
    private final int FINISH = 0x03;
    private final int VIEWPAGER = 0x04;
    /**
     * Zero-based page of the general article list: REFRESH resets it to 0 and each ADDMORE adds
     * one.
     */
    private int page = 0;
    /**
     * Total article count from the last list response; ADDMORE compares it with list.size() - 1 to
     * decide whether another page exists.
     */
    private int mTotalElements = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_explore, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        imgId = new int[]{R.id.pager_img1, R.id.pager_img2, R.id.pager_img3, R.id.pager_img4, R.id.pager_img5, R.id.pager_img6, R.id.pager_img7, R.id.pager_img8, R.id.pager_img9, R.id.pager_img10};

        // Created while the view is set up on the main thread, so its messages run there and may
        // touch the views.
        mHandler = new WeakReference<>(new MHandler()).get();
        token = SP.getInstance().getToken();
        appId = SP.getInstance().getAppUserId();
        language = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        discover_rv = view.findViewById(R.id.discover_rv);
        tv_explore_no_data = view.findViewById(R.id.tv_explore_no_data);
        // Stays hidden until an article response shows that no articles are loaded.
        tv_explore_no_data.setVisibility(View.GONE);
        discover_rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Posts ADDMORE when the user scrolls up to the last item.
        discover_rv.addOnScrollListener(new EndlessRecyclerOnScrollListener());

        slideshowBeans = new ArrayList<>();
        list = new ArrayList<>();
        itemDiscoverBeanList = new ArrayList<>();
        // a new view: its list gets a new adapter over the new data
        discoverAdapter = null;

        // The first load goes through the handler, so it takes the same path as a pull-to-refresh,
        // including resetting page to 0.
        mHandler.sendEmptyMessage(REFRESH);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pending load-more is dropped so it cannot add one to page and append an extra
                // page after the list has just been reset.
                mHandler.removeMessages(ADDMORE);
                mHandler.sendEmptyMessage(REFRESH);

            }
        });

    }

    //获取轮播图
    private void getSlideshowBean(int refresh) {
        // Created on first use; the four load methods share this one instance.
        if (discoverHttpUtils == null) {
            discoverHttpUtils = new DiscoverHttpUtils();
        }
        discoverHttpUtils.getSlideShow(token, appId, language, new DiscoverHttpUtils.OnReportListener() {
            @Override
            public void onSuccess(List<com.normevik.httplib.health.SlideshowBean.Content> slideshowContent) {
                // the screen was left before the answer came: nothing to show it on
                if (!isAdded()) {
                    return;
                }
                // Only a REFRESH load clears the lists; any other value would add the slides to
                // what is already there.
                if (refresh == REFRESH) {
                    slideshowBeans.clear();
                    list.clear();
                    itemDiscoverBeanList.clear();
                }
                // With no slides, no type-1 entry is added and the feed starts with the type
                // header.
                if (slideshowContent.size() > 0) {
                    for (int i = 0; i < slideshowContent.size(); i++) {
                        ImageView imageView = new ImageView(getContext());
                        // Example with 12 slides: slides 0–9 get pager_img1..pager_img10, and
                        // slides 10 and 11 get ids 10 and 11, which match no case in
                        // pagerOnClickListener.
                        if (i < imgId.length) {
                            imageView.setId(imgId[i]);

                        } else {
                            imageView.setId(i);
                        }
                        // Each image gets its own listener, but the slide is picked by the image's
                        // id, not by the listener.
                        imageView.setOnClickListener(new pagerOnClickListener(getContext()));

                        GlideShowImgUtil.showAngleImgNoFlash(getContext(), R.drawable.elink_health_placeholder_2, slideshowContent.get(i).getRotationPicUrl(), imageView, 15);
                        SlideshowBean slideshowBean = new SlideshowBean(slideshowContent.get(i).getFileUrl(), slideshowContent.get(i).getTitle(),
                                imageView);
                        slideshowBeans.add(slideshowBean);
                    }
                    // 1: 轮播图类型
                    DiscoverBean discoverBean = new DiscoverBean(1, slideshowBeans, null, null);
                    // Inserted at index 0 so the slideshow stays on top of whatever the later
                    // requests add.
                    list.add(0, discoverBean);
                }
                //接着加载发现最上方列表
                getDiscoverTypeAll();
                //设置刷新
                mHandler.removeMessages(FINISH);
                if (list != null) {
                    mHandler.sendEmptyMessageDelayed(FINISH, 3000);
                }
            }

            @Override
            public void onFailed() {
                if (!isAdded()) {
                    return;
                }
                // The chain stops here, so FINISH is posted at once to end the spinner and show
                // whatever list still holds.
                T.show(getContext(), getString(R.string.network_anomaly_tips), Toast.LENGTH_SHORT);
                mHandler.sendEmptyMessage(FINISH);
            }
        });
    }

    //获取发现列表
    private void getDiscoverList(int refresh) {

        if (discoverHttpUtils == null) {
            discoverHttpUtils = new DiscoverHttpUtils();
        }
        discoverHttpUtils.getDiscoverList(token, appId, language, page, new DiscoverHttpUtils.OnDiscoverListener() {
            @Override
            public void onSuccess(List<com.normevik.httplib.health.SlideshowBean.Content> discoverContent, int TotalElements) {
                // Kept from every page, so ADDMORE always compares against the latest total.
                mTotalElements = TotalElements;
                if (discoverContent.size() > 0) {
                    tv_explore_no_data.setVisibility(View.GONE);
                } else {
                    // An empty page shows the no-data text only when no articles are loaded yet;
                    // an empty third page after two full ones keeps the list showing.
                    if (itemDiscoverBeanList.size() <= 0) {
                        tv_explore_no_data.setVisibility(View.VISIBLE);
                    }
                }

                for (int i = 0; i < discoverContent.size(); i++) {
                    DisCoverContent disCoverContent = new DisCoverContent();
                    disCoverContent.setFileUrl(discoverContent.get(i).getFileUrl());
                    disCoverContent.setMainPicUrl(discoverContent.get(i).getMainPicUrl());
                    disCoverContent.setRotationPicUrl(discoverContent.get(i).getRotationPicUrl());
                    disCoverContent.setSubTitle(discoverContent.get(i).getSubTitle());
                    disCoverContent.setTitle(discoverContent.get(i).getTitle());
                    // 2: 文章列表类型
                    DiscoverBean discoverBean = new DiscoverBean(2, null, disCoverContent, null);
                    // Added to list for the adapter and to itemDiscoverBeanList, which counts only
                    // the articles.
                    list.add(discoverBean);
                    itemDiscoverBeanList.add(discoverBean);
                }
                //设置刷新
                mHandler.removeMessages(FINISH);
                // An immediate FINISH replaces the 3 s fallback once articles arrive.
                if (!list.isEmpty()) {
                    mHandler.sendEmptyMessage(FINISH);
                }
            }

            @Override
            public void onFailed() {
                if (!isAdded()) {
                    return;
                }
                T.show(getContext(), getString(R.string.network_anomaly_tips), Toast.LENGTH_SHORT);
            }
        });
    }

    //获取Discover上方题图
    private void getDiscoverTypeAll() {
        if (discoverHttpUtils == null) {
            discoverHttpUtils = new DiscoverHttpUtils();
        }
        discoverHttpUtils.getDiscoverTypeAll(token, appId, AppConfig.INSTANCE.getAPPID(), new DiscoverHttpUtils.OnDiscoverTypeListener() {

            @Override
            public void onSuccess(ExploreTypeBean discoverContent) {
                // 3: 上方题图类型
                DiscoverBean discoverBean = new DiscoverBean(3, null, null, discoverContent.getData());
                // Appended after the slideshow entry, so the order is slideshow, header, then
                // articles.
                list.add(discoverBean);
                //加载下方发现列表
                getDiscoverList(REFRESH);

                // The fallback is reset for another 3 s while the article request runs.
                mHandler.removeMessages(FINISH);
                if (list != null) {
                    mHandler.sendEmptyMessageDelayed(FINISH, 3000);
                }
            }

            @Override
            public void onFailed() {
                if (!isAdded()) {
                    return;
                }
                T.show(getContext(), getString(R.string.network_anomaly_tips), Toast.LENGTH_SHORT);
            }
        });
    }

    //根据type得到某一题图文章列表
    private void getDiscoverTypeList(int type) {
        if (discoverHttpUtils == null) {
            discoverHttpUtils = new DiscoverHttpUtils();
        }
        discoverHttpUtils.getDiscoverTypeList(token, appId, AppConfig.INSTANCE.getAPPID(), type, language, new DiscoverHttpUtils.OnDiscoverListTypeListener() {
            @Override
            public void onSuccess(ExploreTypePagerBean discoverContent) {


                List<ExploreTypePagerBean.DataBean.ListBean> list1 = discoverContent.getData().getList();
                // a type's articles come in one answer: no pages of the general list are added to them
                mTotalElements = 0;
                // Rebuilds list with only the non-article entries, in their order; for example [1,
                // 3, 2, 2, 2] becomes [1, 3], and the new type-2 entries are appended after them.
                List<DiscoverBean> listTop = new ArrayList<>(list);
                list.clear();
                // Cleared so the check below counts none of the old articles, so an empty answer
                // for this type shows the no-data text.
                itemDiscoverBeanList.clear();
                for (int j = 0; j < listTop.size(); j++) {
                    if (listTop.get(j).getType() != 2) {
                        list.add(listTop.get(j));
                    }
                }
                if (list1.size() > 0) {
                    tv_explore_no_data.setVisibility(View.GONE);
                } else {
                    if (itemDiscoverBeanList.size() <= 0) {
                        tv_explore_no_data.setVisibility(View.VISIBLE);
                    }
                }
                for (int i = 0; i < list1.size(); i++) {

                    DisCoverContent disCoverContent = new DisCoverContent();
                    disCoverContent.setTitle(list1.get(i).getTitle());
                    disCoverContent.setSubTitle(list1.get(i).getSubTitle());
                    disCoverContent.setMainPicUrl(list1.get(i).getMainPicUrl());
                    disCoverContent.setFileUrl(list1.get(i).getFileUrl());
                    disCoverContent.setRotationPicUrl(list1.get(i).getRotationPicUrl());
                    DiscoverBean discoverBean = new DiscoverBean(2, null, disCoverContent, null);
                    list.add(discoverBean);
                    itemDiscoverBeanList.add(discoverBean);
                }
                //设置刷新
                mHandler.removeMessages(FINISH);
                if (!list.isEmpty()) {
                    mHandler.sendEmptyMessage(FINISH);
                }

            }

            @Override
            public void onFailed() {
                if (!isAdded()) {
                    return;
                }
                T.show(getContext(), getString(R.string.network_anomaly_tips), Toast.LENGTH_SHORT);
            }
        });
    }



    /**
     * All view changes go through this handler on the main thread, so the adapter and the views
     * are only touched there.
     */
    private class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == FINISH) {
                // Ends the spinner for a refresh or any load that posted FINISH.
                swipeRefreshLayout.setRefreshing(false);
                // Any article entry in list hides the no-data text, whatever an earlier response
                // set.
                for (DiscoverBean discoverBean : list) {
                    if (discoverBean.getType() == 2) {
                        tv_explore_no_data.setVisibility(View.GONE);
                        break;
                    }
                }
                // Built once per view over the same list object, so later edits to list only need
                // notifyDataSetChanged; onViewCreated sets it back to null for a new view.
                if (discoverAdapter == null) {
                    // Item taps open the article in a web page; type taps reload the articles for
                    // that type.
                    discoverAdapter = new DiscoverAdapter(list, getContext(), new DiscoverAdapter.OnItemOnClick() {
                        @Override
                        public void onItem(String url, String tile) {
                            AppStart.startWeb(getContext(), tile, url);
                        }

                        @Override
                        public void onTypeClick(int type) {
                            getDiscoverTypeList(type);
                        }
                    });
                    discover_rv.setAdapter(discoverAdapter);
                } else {
                    discoverAdapter.notifyDataSetChanged();
                }

            } else if (msg.what == REFRESH) {
                //获取轮播图以及上方题目及剩余发现 从第一页开始
                page = 0;
                // Starts the chain: slideshow, then type header, then page 0 of the articles.
                getSlideshowBean(REFRESH);
            } else if (msg.what == ADDMORE) {
                //加载更多
                if (list.size() - 1 < mTotalElements) {
                    page++;
                    getDiscoverList(ADDMORE);
                }
            } else if (msg.what == VIEWPAGER) {
                //轮播图处理刷新
                if (discover_rv != null) {
                    //更新viewpager
                    discoverAdapter.refreViewPager();
                }
            }
        }
    }


    @Override
    public void onClick(View view) {

    }


    /**
     * Opens the web page of the tapped slide, found from the image id set in getSlideshowBean.
     */
    public class pagerOnClickListener implements View.OnClickListener {
        Context mContext;

        public pagerOnClickListener(Context mContext) {
            this.mContext = mContext;
        }

        @Override
        public void onClick(View view) {
            String url = null;
            String title = "";

            // The case for pager_imgN reads index N-1, and its size check skips taps on ids whose
            // slide is no longer in the list after a refresh.
            switch (view.getId()) {
                case R.id.pager_img1:
                    if (slideshowBeans != null & slideshowBeans.size() > 0) {
                        url = slideshowBeans.get(0).getUrl();
                        title = slideshowBeans.get(0).getTitle();
                    }
                    break;
                case R.id.pager_img2:
                    if (slideshowBeans != null & slideshowBeans.size() > 1) {
                        url = slideshowBeans.get(1).getUrl();
                        title = slideshowBeans.get(1).getTitle();
                    }
                    break;
                case R.id.pager_img3:
                    if (slideshowBeans != null & slideshowBeans.size() > 2) {
                        url = slideshowBeans.get(2).getUrl();
                        title = slideshowBeans.get(2).getTitle();
                    }
                    break;
                case R.id.pager_img4:
                    if (slideshowBeans != null & slideshowBeans.size() > 3) {
                        url = slideshowBeans.get(3).getUrl();
                        title = slideshowBeans.get(3).getTitle();
                    }
                    break;
                case R.id.pager_img5:
                    if (slideshowBeans != null & slideshowBeans.size() > 4) {
                        url = slideshowBeans.get(4).getUrl();
                        title = slideshowBeans.get(4).getTitle();
                    }
                    break;
                case R.id.pager_img6:
                    if (slideshowBeans != null & slideshowBeans.size() > 5) {
                        url = slideshowBeans.get(5).getUrl();
                        title = slideshowBeans.get(5).getTitle();
                    }
                    break;
                case R.id.pager_img7:
                    if (slideshowBeans != null & slideshowBeans.size() > 6) {
                        url = slideshowBeans.get(6).getUrl();
                        title = slideshowBeans.get(6).getTitle();
                    }
                    break;
                case R.id.pager_img8:
                    if (slideshowBeans != null & slideshowBeans.size() > 7) {
                        url = slideshowBeans.get(7).getUrl();
                        title = slideshowBeans.get(7).getTitle();
                    }
                    break;
                case R.id.pager_img9:
                    if (slideshowBeans != null & slideshowBeans.size() > 8) {
                        url = slideshowBeans.get(8).getUrl();
                        title = slideshowBeans.get(8).getTitle();
                    }
                    break;
                case R.id.pager_img10:
                    if (slideshowBeans != null & slideshowBeans.size() > 9) {
                        url = slideshowBeans.get(9).getUrl();
                        title = slideshowBeans.get(9).getTitle();
                    }
                    break;

            }
            // An id that matches no case, or fails the size check, leaves url null, so nothing
            // opens.
            if (url != null) {
                AppStart.startWeb(getContext(), title, url);
            }

        }
    }

    //首页发现滑动到底部更新数据
    public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
        /**
         * True when the last scroll moved the content toward the end of the list.
         */
        private boolean isSlidingUpward = false;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            // 当不滚动时
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // 获取最后一个完全显示的ItemPosition
                int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                int totalItemCount = manager.getItemCount();
                // 判断是否滚动到底部，并且是向上滑动
                if (lastVisibleItem == (totalItemCount - 1) && isSlidingUpward) {
                    // An earlier pending request is removed and the new one waits 500 ms, so
                    // repeated stops at the end start only one page load.
                    mHandler.removeMessages(ADDMORE);
                    mHandler.sendEmptyMessageDelayed(ADDMORE, 500);
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // A positive dy means the content moved toward the end; any other scroll clears the
            // flag.
            isSlidingUpward = dy > 0;
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Pending messages are removed so none of them runs on this fragment after it is
        // destroyed.
        if (mHandler != null) {
            mHandler.removeMessages(FINISH);
            mHandler.removeMessages(VIEWPAGER);
            mHandler.removeMessages(ADDMORE);
            mHandler.removeMessages(REFRESH);
        }
    }

}
