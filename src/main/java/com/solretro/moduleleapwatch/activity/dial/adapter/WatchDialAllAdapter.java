/*
 * Builds the dial store list. Row 0 holds a non-scrolling grid of category titles. Each later row
 * shows one category with its localised name, a more link and a grid of its dials. Categories come
 * from the type list, and each row's dials are looked up in the map by category id, so row n shows
 * category n - 1. Every tap goes to one OnItemClickListener, which receives either a category id
 * and title or a dial bean.
 */
package com.solretro.moduleleapwatch.activity.dial.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleleapwatch.R;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialTypeBean;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WatchDialAllAdapter extends RecyclerView.Adapter<WatchDialAllAdapter.ViewHolder> {
    private Context mContext;
    private List<HttpWatchDialTypeBean> mListType;
    /**
     * Keyed by category id; a category with no entry shows the no-data text.
     */
    private Map<Integer, List<HttpWatchDialInfoBean>> mListMap;
    private OnItemClickListener mListener;
    /**
     * Nested adapters are rebuilt on every bind, so these fields hold only the most recent ones.
     */
    private WatchDialSortAdapter mAdapter;
    private WatchDialTitleAdapter mWatchDialTitleAdapter;
    private Gson mGson;

    public WatchDialAllAdapter(Context context, List<HttpWatchDialTypeBean> listType, Map<Integer, List<HttpWatchDialInfoBean>> listMap, OnItemClickListener listener) {
        this.mListMap = listMap;
        this.mListType = listType;
        this.mListener = listener;
        this.mContext = context;
        this.mGson = new Gson();
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Category rows use three columns. The title row uses one column per category, so five
        // categories give five columns. An empty list falls back to four, because
        // GridLayoutManager rejects a span count below one.
        int spanCount = 3;
        if (viewType == 0) {
            if (mListType != null) {
                spanCount = mListType.size();
            }
            if (spanCount == 0) {
                spanCount = 4;
            }
            view = LayoutInflater.from(mContext).inflate(R.layout.item_watch_dial_all_title, parent, false);

        } else {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_watch_dial_all, parent, false);
        }
        // The span is set once when the holder is created; holders are reused only for rows of the
        // same view type.
        return new ViewHolder(view, spanCount);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (position == 0) {
            mWatchDialTitleAdapter = new WatchDialTitleAdapter(mContext, mListType, (position1, title) -> {
                // Rejects positions beyond the current type list, so a stale tap cannot index past
                // its end.
                if (mListener == null || mListType.size() <= position1) {
                    return;
                }
                HttpWatchDialTypeBean httpWatchDialTypeBean = mListType.get(position1);
                int typeId = httpWatchDialTypeBean.getId();
                mListener.onItemTitleClick(typeId, title);
            });
            holder.rv_item_watch_dial.setAdapter(mWatchDialTitleAdapter);
        } else {
            String webLanguage = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
            // The minus one skips the title row, so position 1 shows the category at index 0.
            HttpWatchDialTypeBean httpWatchDialTypeBean = mListType.get(position - 1);
            int typeId = httpWatchDialTypeBean.getId();
            String typeName = httpWatchDialTypeBean.getTypeName();

            // Shown up front, so that a category with no name returns early with the no-data text
            // still visible.
            holder.tv_watch_dial_not_data.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(typeName)) {
                return;
            }

            // typeName is a JSON object keyed by the web-language code for the saved language id.
            // Starting from an empty map means malformed JSON just gives an empty title.
            Map<String, String> res = new HashMap<>();
            try {
                res = mGson.fromJson(typeName, Map.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
            String tittle = res.get(webLanguage);
            holder.tv_item_watch_dial_title.setText(TextUtils.isEmpty(tittle) ? "" : tittle);
            // The category id rides on the view tag, and a tap on more reports the title text
            // currently shown.
            holder.tv_item_watch_dial_more.setTag(typeId);
            holder.tv_item_watch_dial_more.setOnClickListener(v -> {
                if (mListener != null && v.getTag() != null) {
                    int typeId1 = (int) v.getTag();
                    mListener.onItemClick(typeId1, holder.tv_item_watch_dial_title.getText().toString().trim());
                }
            });

            // A null list still gets an adapter; the dial callback checks for null and for range
            // before reading from the list.
            List<HttpWatchDialInfoBean> list = mListMap.get(typeId);
            if (list == null) {
                holder.tv_watch_dial_not_data.setVisibility(View.VISIBLE);
            } else {
                holder.tv_watch_dial_not_data.setVisibility(View.GONE);
            }

            mAdapter = new WatchDialSortAdapter(mContext, list, position2 -> {
                if (mListener != null && list != null && list.size() > position2) {
                    HttpWatchDialInfoBean httpWatchDialInfoBean = list.get(position2);
                    mListener.onItemClick(httpWatchDialInfoBean);
                }
            });
            holder.rv_item_watch_dial.setAdapter(mAdapter);
        }

    }

    @Override
    public int getItemCount() {
        // One row per category plus the title row, so an empty type list still shows row 0.
        return mListType.size() + 1;
    }


    static class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv_item_watch_dial;
        private TextView tv_item_watch_dial_title;
        private TextView tv_item_watch_dial_more;
        private TextView tv_watch_dial_not_data;


        ViewHolder(View view, int spanCount) {
            super(view);
            tv_item_watch_dial_title = view.findViewById(R.id.tv_item_watch_dial_title);
            tv_item_watch_dial_more = view.findViewById(R.id.tv_item_watch_dial_more);
            rv_item_watch_dial = view.findViewById(R.id.rv_item_watch_dial);
            tv_watch_dial_not_data = view.findViewById(R.id.tv_watch_dial_not_data);
            // Scrolling is disabled in both directions, so swipes go to the outer list.
            rv_item_watch_dial.setLayoutManager(new GridLayoutManager(view.getContext(), spanCount, RecyclerView.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }

                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
        }
    }

    /**
     * The two onItemClick overloads differ by argument: the id and title form comes from a row's
     * more link, and the bean form from a dial cell. onItemTitleClick comes only from the row 0
     * grid.
     */
    public interface OnItemClickListener {
        /**
         * 点击更多
         *
         * @param typeId 类型id
         * @param title  标题
         */
        void onItemClick(int typeId, String title);

        /**
         * 点击item 表盘样式
         *
         * @param dialInfoBean 表盘样式
         */
        void onItemClick(HttpWatchDialInfoBean dialInfoBean);

        /**
         * 分类点击
         *
         * @param typeId 类型id
         * @param title  标题
         */
        void onItemTitleClick(int typeId, String title);
    }
}
