/*
 * Holds one list entry whose fields are fixed by the constructor and only read afterwards. Which
 * of title or bloodSugarRecord the list uses is decided by type.
 */
package zalvotia.net.module4GBloodGlucose.Adapter.Bean;

import com.normevik.greendaolib.bean.BloodSugarRecord;

/**
 * 列表的一项：type 0 为日期标题（title），type 1 为一条血糖记录
 */
public class DataListBean {
    private int type;
    private String title;
    private BloodSugarRecord bloodSugarRecord;

    public DataListBean(int type, String title, BloodSugarRecord bloodSugarRecord) {
        this.type = type;
        this.title = title;
        this.bloodSugarRecord = bloodSugarRecord;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public BloodSugarRecord getBloodSugarRecord() {
        return bloodSugarRecord;
    }
}
