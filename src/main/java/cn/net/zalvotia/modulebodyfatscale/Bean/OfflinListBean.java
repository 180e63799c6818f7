/*
 * Groups the offline records of one day, and holds two parallel lists: entry i of bodyFatRecords
 * belongs to the family member at entry i of users. addBodyFatRecords keeps the pairing by
 * appending to both at once.
 */
package cn.net.zalvotia.modulebodyfatscale.Bean;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The offline records of one day and the family member each belongs to.
 */
public class OfflinListBean {
    private long time;
    private String time_str;
    private List<BodyFatRecord> bodyFatRecords;
    private List<User> users;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getTime_str() {
        return time_str;
    }

    public void setTime_str(String time_str) {
        this.time_str = time_str;
    }

    public List<BodyFatRecord> getBodyFatRecords() {
        return bodyFatRecords;
    }

    /**
     * Setting this list without also setting users breaks the pairing the two lists rely on.
     */
    public void setBodyFatRecords(List<BodyFatRecord> bodyFatRecords) {
        this.bodyFatRecords = bodyFatRecords;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    /**
     * Creates both lists on the first call, judged only by bodyFatRecords being null, so users
     * must never be set apart from it.
     */
    public void addBodyFatRecords(BodyFatRecord record, User user) {
        if (bodyFatRecords == null) {
            bodyFatRecords = new ArrayList<>();
            users = new ArrayList<>();
        }
        bodyFatRecords.add(record);
        users.add(user);
    }
}
