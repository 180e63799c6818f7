/*
 * Feeds a ViewPager with the ImageViews already held by each SlideshowBean, so pages are reused
 * instead of inflated. instantiateItem returns the view itself as the page key, which is why
 * isViewFromObject compares by identity.
 */
package com.normevik.elink.activity.main.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.normevik.elink.activity.main.bean.SlideshowBean;

import java.util.List;

/**
 * 发现页轮播图: 每页是 ExploreFragment 已经建好的图片
 */
public class DiscoverPagerAdapter extends PagerAdapter {
    private List<SlideshowBean> mList;

    public DiscoverPagerAdapter(List<SlideshowBean> list) {
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = mList.get(position).getImageView();
        // A view can have only one parent, and adding a view that is still attached throws
        // IllegalStateException. So it is detached from its old parent first.
        if (imageView.getParent() instanceof ViewGroup) {
            ((ViewGroup) imageView.getParent()).removeView(imageView);
        }
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing only detaches the view. The bean keeps it for the next instantiateItem.
        container.removeView((View) object);
    }
}
