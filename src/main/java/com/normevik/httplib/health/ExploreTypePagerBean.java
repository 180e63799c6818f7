/*
 * Gson reads one page of discover articles for a type: data.list holds the articles and data.total
 * a count. The article fields match SlideshowBean.Content, but the two are separate classes. One
 * cannot be passed where the other is expected, and a field added to one is not added to the
 * other.
 */
package com.normevik.httplib.health;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * One page of discover articles of a type: data.list.
 */
public class ExploreTypePagerBean extends BaseHttpBean {
    /**
     * Null when the answer has no data object; check before reading list or total.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;
        /**
         * A primitive int, so a missing total reads as 0, while a missing list stays null.
         */
        private int total;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class ListBean {
            /**
             * id is a Long and is null when absent; unboxing it into a long throws
             * NullPointerException.
             */
            private Long id;
            private String title;
            private String subTitle;
            private String mainPicUrl;
            private String rotationPicUrl;
            /**
             * fileUrl and the picture addresses are kept as the server's text, with no check that
             * they are valid addresses.
             */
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
}
