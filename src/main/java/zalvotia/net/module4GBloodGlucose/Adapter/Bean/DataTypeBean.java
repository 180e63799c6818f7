/*
 * Holds one display mode's tab title, which is fixed at construction.
 */
package zalvotia.net.module4GBloodGlucose.Adapter.Bean;

/**
 * 数据页的一种显示方式（页签标题）
 */
public class DataTypeBean {
    private String title;

    public DataTypeBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
