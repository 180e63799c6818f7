package cn.net.zalvotia.modulebodyfatscale.Bean;

import com.normevik.httplib.BaseHttpBean;

import java.util.List;

/**
 * Server answer of the body-fat scale's API as Gson reads it; field names are the JSON names. data: the other accounts bound to the same scale.
 */
public class DeviceListBean extends BaseHttpBean {
    private List<DeviceList> data;

    public List<DeviceList> getData() {
        return data;
    }

    public void setData(List<DeviceList> data) {
        this.data = data;
    }

    public static class DeviceList {
        private long appUserId;
        private long deviceId;
        private String nickname;
        private String photo;
        private int sex;
        private String birthday;

        public long getAppUserId() {
            return appUserId;
        }

        public long getDeviceId() {
            return deviceId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public int getSex() {
            return sex;
        }

        public String getBirthday() {
            return birthday;
        }
    }
}
