/*
 * Gson reads a page of articles here under different key names from the pager answers:
 * data.content and data.totalElements rather than data.list and data.total. Reading this JSON with
 * ExploreTypePagerBean would leave its list null and its total 0.
 */
package com.normevik.httplib.health;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * A page of discover articles (banner or list): data.content, data.totalElements.
 */
public class SlideshowBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null when the JSON has no content key; iterate only after a null check.
         */
        private List<Content> content;
        /**
         * A primitive int, so a missing totalElements reads as 0.
         */
        private int totalElements;

        public List<Content> getContent() {
            return content;
        }

        public void setContent(List<Content> content) {
            this.content = content;
        }

        public int getTotalElements() {
            return totalElements;
        }

        public void setTotalElements(int totalElements) {
            this.totalElements = totalElements;
        }
    }

    /**
     * Declared at the outer level rather than inside DataBean. Gson finds it from the generic type
     * of content, so where it is nested does not change how it is read.
     */
    public static class Content {
        /**
         * id is a Long and is null when absent, so unboxing it into a long throws
         * NullPointerException.
         */
        private Long id;
        private String title;
        private String subTitle;
        private String mainPicUrl;
        private String rotationPicUrl;
        private String fileUrl;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public String getMainPicUrl() {
            return mainPicUrl;
        }

        public void setMainPicUrl(String mainPicUrl) {
            this.mainPicUrl = mainPicUrl;
        }

        public String getRotationPicUrl() {
            return rotationPicUrl;
        }

        public void setRotationPicUrl(String rotationPicUrl) {
            this.rotationPicUrl = rotationPicUrl;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public void setFileUrl(String fileUrl) {
            this.fileUrl = fileUrl;
        }
    }
}
