/*
 * Holds one row of the discover page, set once in the constructor and read back through getters
 * only. The int type decides which of the three payloads a reader should use; the constructor
 * takes all three, so the rows that do not use a payload can pass null for it.
 */
package com.normevik.elink.activity.main.bean;

import com.normevik.httplib.health.ExploreTypeBean;

import java.util.List;

/**
 * 发现页的一行: 1 轮播图, 2 发现列表的一项, 3 上方的服务类型
 */
public class DiscoverBean {
    /**
     * Picks which payload field is meaningful; the class does not check that the matching field is
     * non-null.
     */
    private int type;
    private List<SlideshowBean> slideshowBeans;
    private DisCoverContent disCoverContent;
    private List<ExploreTypeBean.DataBean> exploreTypeBeans;

    public DiscoverBean(int type, List<SlideshowBean> slideshowBeans, DisCoverContent disCoverContent,
                        List<ExploreTypeBean.DataBean> exploreTypeBeans) {
        this.type = type;
        this.slideshowBeans = slideshowBeans;
        this.disCoverContent = disCoverContent;
        this.exploreTypeBeans = exploreTypeBeans;
    }

    public int getType() {
        return type;
    }

    public List<SlideshowBean> getSlideshowBeans() {
        return slideshowBeans;
    }

    public DisCoverContent getDisCoverContent() {
        return disCoverContent;
    }

    public List<ExploreTypeBean.DataBean> getExploreTypeBeans() {
        return exploreTypeBeans;
    }
}
