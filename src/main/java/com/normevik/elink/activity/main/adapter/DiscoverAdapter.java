/*
 * Shows the discover feed as a list with three row kinds: a paged slideshow with dot tabs, content
 * cards with image, title and subtitle, and a grid of four category tiles. Each DiscoverBean's
 * type picks the layout in onCreateViewHolder and the binding branch in onBindViewHolder. The
 * slideshow pages are read once, in the constructor, from the first bean. Card and tile taps are
 * sent to the OnItemOnClick callback. Tile names are JSON maps of translations, resolved by
 * getTypeName for the language stored in SP.
 */
package com.normevik.elink.activity.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.normevik.elink.R;
import com.normevik.elink.activity.main.bean.DisCoverContent;
import com.normevik.elink.activity.main.bean.DiscoverBean;
import com.normevik.elink.activity.main.bean.SlideshowBean;
import com.normevik.httplib.health.ExploreTypeBean;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiscoverAdapter extends RecyclerView.Adapter<DiscoverAdapter.ViewHolder> {
    /**
     * View-type codes, compared against DiscoverBean.getType() for both layout choice and binding.
     */
    public static final int Slidenshow = 1;
    public static final int Item = 2;
    public static final int Form = 3;
    /**
     * Kept by reference, so changes the caller makes to this list show up on the next bind or
     * count.
     */
    private List<DiscoverBean> list;
    private Context context;
    private DiscoverPagerAdapter discoverPagerAdapter;
    private List<SlideshowBean> slideshowBeans;
    private ViewPager mViewPager;
    private Gson mGson;
    private OnItemOnClick onItemOnClick;


    /**
     * Slideshow data is taken only here, from element 0, so a list that gets its slideshow later
     * will not show it. With an empty list, slideshowBeans and discoverPagerAdapter stay null and
     * the slideshow branch of onBindViewHolder returns early.
     */
    public DiscoverAdapter(List<DiscoverBean> list, Context context, OnItemOnClick onItemOnClick)
    {
        this.list = list;
        this.context = context;
        this.onItemOnClick = onItemOnClick;
        if (!list.isEmpty()) {
            //PagerAdapter数据
            slideshowBeans = list.get(0).getSlideshowBeans();
            discoverPagerAdapter = new DiscoverPagerAdapter(slideshowBeans);
        }
        mGson = new Gson();
    }

    @Override
    public int getItemViewType(int position) {
        // The raw bean type is passed straight to onCreateViewHolder as the viewType.
        return list.get(position).getType();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than the three constants falls back to the content card layout, the same
        // as Item.
        switch (viewType) {
            case Item: // item
                View view = LayoutInflater.from(context).inflate(R.layout.adapter_discover_item, parent, false);
                return new ViewHolder(view);
            case Slidenshow: //viewPager
                View slideshowView = LayoutInflater.from(context).inflate(R.layout.adapter_discover_slideshow, parent, false);
                return new ViewHolder(slideshowView);
            case Form: //添加分类 表格
                View formView = LayoutInflater.from(context).inflate(R.layout.adapter_discover_type_form, parent, false);
                return new ViewHolder(formView);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_discover_item, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DiscoverBean discoverBean = list.get(position);
        switch (discoverBean.getType()) {
            case Slidenshow:
                mViewPager = holder.viewPager;
                // Without pages the adapter is never attached, so this guard also covers the null
                // pager adapter from an empty list.
                if (slideshowBeans == null || slideshowBeans.size() <= 0) {
                    return;
                }
                holder.viewPager.setAdapter(discoverPagerAdapter);
                // Tabs come from setupWithViewPager, and a tab is added only where one is missing.
                // Each loop pass sets icon i on the tab at index i.
                holder.tab_add_device.setupWithViewPager(holder.viewPager);
                for (int i = 0; i < slideshowBeans.size(); i++) {
                    if (holder.tab_add_device.getTabAt(i) == null) {
                        holder.tab_add_device.addTab(holder.tab_add_device.newTab());
                    }
                    holder.tab_add_device.getTabAt(i).setIcon(R.drawable.tab_layout_cir);
                }
                // Keeps one page on each side alive, and the 75 px margin spaces the neighbouring
                // pages that TransformB shrinks.
                holder.viewPager.setOffscreenPageLimit(1);
                holder.viewPager.setPageMargin(75);
                holder.viewPager.setPageTransformer(false, new TransformB());
                // Rebinding always resets the slideshow to its first page.
                holder.viewPager.setCurrentItem(0);
                break;
            case Item:
                DisCoverContent disCoverContent = discoverBean.getDisCoverContent();
                GlideShowImgUtil.showAngleImgNoFlash(context,R.drawable.elink_health_placeholder_1, disCoverContent.getMainPicUrl(), holder.iv_icon, 20);
                holder.tv_title.setText(disCoverContent.getTitle());
                holder.tv_content.setText(disCoverContent.getSubTitle());

                // A URL ending in ".html" hides the video overlay, and any other ending shows it.
                // For example "a/b.html" gives ".html" and hides it. "x.mp4" has exactly five
                // characters, so it is compared whole and the overlay is shown.
                String fileUrl = disCoverContent.getFileUrl();

                String substring;
                if (fileUrl.length() > 5) {
                    substring = fileUrl.substring(fileUrl.length() - 5);
                } else {
                    substring = fileUrl;
                }
                if (".html".equals(substring)) {
                    holder.cons_explore_video_bg.setVisibility(View.GONE);
                } else {
                    holder.cons_explore_video_bg.setVisibility(View.VISIBLE);
                }
                break;

            case Form:
                List<ExploreTypeBean.DataBean> exploreTypeBeans = list.get(position).getExploreTypeBeans();
                // The tiles are filled by fixed indexes 0 to 3, so a list with fewer than four
                // entries returns before any view is touched. Entries beyond the fourth are
                // ignored.
                if (exploreTypeBeans == null || exploreTypeBeans.size() < 4) {
                    return;
                }
                // Each tile falls back to its own bundled icon (health, sport, food, others) while
                // the URL loads or if it fails.
                GlideShowImgUtil.showDefaultImg(context, R.drawable.ailink_manage_health_ic,
                        exploreTypeBeans.get(0).getIconurl(), holder.iv_discover_type1);
                GlideShowImgUtil.showDefaultImg(context, R.drawable.ailink_manage_sport_ic,
                        exploreTypeBeans.get(1).getIconurl(), holder.iv_discover_type2);
                GlideShowImgUtil.showDefaultImg(context,  R.drawable.ailink_manage_food_ic,
                        exploreTypeBeans.get(2).getIconurl(), holder.iv_discover_type3);
                GlideShowImgUtil.showDefaultImg(context,  R.drawable.ailink_manage_others_ic
                        , exploreTypeBeans.get(3).getIconurl(), holder.iv_discover_type4);

                // getTypeName can return null when the language key is missing, and the isEmpty
                // check turns that into an empty label.
                holder.tv_discover_type1.setText(TextUtils.isEmpty(getTypeName(exploreTypeBeans.get(0).getName())) ? "" : getTypeName(exploreTypeBeans.get(0).getName()));
                holder.tv_discover_type2.setText(TextUtils.isEmpty(getTypeName(exploreTypeBeans.get(1).getName())) ? "" : getTypeName(exploreTypeBeans.get(1).getName()));
                holder.tv_discover_type3.setText(TextUtils.isEmpty(getTypeName(exploreTypeBeans.get(2).getName())) ? "" : getTypeName(exploreTypeBeans.get(2).getName()));
                holder.tv_discover_type4.setText(TextUtils.isEmpty(getTypeName(exploreTypeBeans.get(3).getName())) ? "" : getTypeName(exploreTypeBeans.get(3).getName()));


                // Each listener captures this bind's list and a fixed index, so a tap reports the
                // id of the entry shown at that position.
                holder.iv_discover_type1.setOnClickListener((view) -> {
                    if(this.onItemOnClick!=null) {
                        this.onItemOnClick.onTypeClick(exploreTypeBeans.get(0).getId());
                    }
                });
                holder.iv_discover_type2.setOnClickListener((view) -> {
                    if(this.onItemOnClick!=null) {
                        this.onItemOnClick.onTypeClick(exploreTypeBeans.get(1).getId());
                    }
                });
                holder.iv_discover_type3.setOnClickListener((view) -> {
                    if(this.onItemOnClick!=null) {
                        this.onItemOnClick.onTypeClick(exploreTypeBeans.get(2).getId());
                    }
                });
                holder.iv_discover_type4.setOnClickListener((view) -> {
                    if(this.onItemOnClick!=null) {
                        this.onItemOnClick.onTypeClick(exploreTypeBeans.get(3).getId());
                    }
                });

                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One holder class serves all three layouts. findViewById returns null for ids a layout lacks,
     * so only the fields of the inflated layout are set.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private ViewPager viewPager;
        private TextView tv_content;
        private TextView tv_title;
        private ImageView iv_icon;
        private View view;
        private TabLayout tab_add_device;
        private ConstraintLayout cons_explore_video_bg;

        private ImageView iv_discover_type1;
        private ImageView iv_discover_type2;
        private ImageView iv_discover_type3;
        private ImageView iv_discover_type4;
        private TextView tv_discover_type1;
        private TextView tv_discover_type2;
        private TextView tv_discover_type3;
        private TextView tv_discover_type4;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            viewPager = itemView.findViewById(R.id.viewPager);
            tv_content = itemView.findViewById(R.id.tv_content_explore);
            tv_title = itemView.findViewById(R.id.tv_title_explore);
            iv_icon = itemView.findViewById(R.id.iv_icon_explore);
            view = itemView.findViewById(R.id.view_explore);
            tab_add_device = itemView.findViewById(R.id.tab_add_device);
            cons_explore_video_bg = itemView.findViewById(R.id.cons_explore_video_bg);

            iv_discover_type1 = itemView.findViewById(R.id.iv_discover_type1);
            iv_discover_type2 = itemView.findViewById(R.id.iv_discover_type2);
            iv_discover_type3 = itemView.findViewById(R.id.iv_discover_type3);
            iv_discover_type4 = itemView.findViewById(R.id.iv_discover_type4);
            tv_discover_type1 = itemView.findViewById(R.id.tv_discover_type1);
            tv_discover_type2 = itemView.findViewById(R.id.tv_discover_type2);
            tv_discover_type3 = itemView.findViewById(R.id.tv_discover_type3);
            tv_discover_type4 = itemView.findViewById(R.id.tv_discover_type4);

            // Only layouts that contain view_explore get the card click.
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The bean is looked up by the current layout position at tap time, not at
                        // bind time. It is then reported as the file URL and title.
                        int layoutPosition = getLayoutPosition();
                        DisCoverContent disCoverContent = list.get(layoutPosition).getDisCoverContent();
                        if (disCoverContent != null && onItemOnClick != null) {
                            onItemOnClick.onItem(disCoverContent.getFileUrl(), disCoverContent.getTitle());
                        }
                    }
                });
            }

        }
    }


    public void refreViewPager() {


    }


    /**
     * 自定义动画
     */
    public class TransformB implements ViewPager.PageTransformer {
        private static final float MIN_SCALE = 0.75f;

        @Override
        public void transformPage(View view, float position) {
            view.getWidth();
            float transformPos = position;

            // 改变缩放比例，这里的1 - MIN_SCALE是为了设定缩放的范围，相当于1~MIN_SCALE
            float normalizedposition = 1 - Math.abs(transformPos);
            float scale_xy = MIN_SCALE + normalizedposition * (1 - MIN_SCALE);

            if (position < 0) {
                view.setScaleX(scale_xy);
                view.setScaleY(scale_xy);
            } else if (position == 0) {
                view.setScaleX(1);
                view.setScaleY(1);
            } else if (position <= 1) {
                view.setScaleX(scale_xy);
                view.setScaleY(scale_xy);
            }
        }
    }

    public interface OnItemOnClick {
        void onItem(String url, String name);

        /**
         * The default does nothing, so implementers that only handle card taps can skip tile taps.
         */
        default void onTypeClick(int id){

        }
    }

    /**
     * Expects a JSON object keyed by web language code, and returns the entry for the current
     * setting. Empty input or malformed JSON gives "". A missing key gives null.
     */
    private String getTypeName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        Map<String, String> map = new HashMap<>();
        try {
            map = mGson.fromJson(name, Map.class);

        } catch (JsonSyntaxException e) {
            e.printStackTrace();
            return "";
        }
        return map.get(LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId()));
    }
}
