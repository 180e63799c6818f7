/*
 * Wraps the answer of postLoginUser, postThirdLoginUser and postRegisteredUser. data bundles the
 * account id and token with four lists (sub-users, devices, homes, rooms) that reuse HttpUser,
 * HttpDevice, FamilyDataBean and RoomDataBean, so one parse yields all of them. Any list the
 * server omits is null, not empty.
 */
package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;
import java.util.List;

/**
 * Answer to a login: the account, its token and everything the app stores locally after login.
 */
public class LoginBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private Long appUserId;
        /**
         * The token is kept as given; nothing in this class stores it or adds it to later
         * requests.
         */
        private String token;
        private String email;
        private String phone;
        /**
         * A Long number, read as null when absent.
         */
        private Long lastLogin;
        /**
         * Each list may be null or empty, since Gson leaves a missing key null, so check both
         * before iterating.
         */
        private List<HttpUser> subUserList;
        private List<HttpDevice> deviceList;
        private List<FamilyDataBean> homeList;
        /**
         * RoomDataBean is the same type AddRoomBean returns, so rooms from login and rooms from
         * adding one share one shape.
         */
        private List<RoomDataBean> roomList;

        public Long getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(Long appUserId) {
            this.appUserId = appUserId;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public Long getLastLogin() {
            return lastLogin;
        }

        public void setLastLogin(Long lastLogin) {
            this.lastLogin = lastLogin;
        }

        public List<HttpUser> getSubUserList() {
            return subUserList;
        }

        public void setSubUserList(List<HttpUser> subUserList) {
            this.subUserList = subUserList;
        }

        public List<HttpDevice> getDeviceList() {
            return deviceList;
        }

        public void setDeviceList(List<HttpDevice> deviceList) {
            this.deviceList = deviceList;
        }

        public List<FamilyDataBean> getHomeList() {
            return homeList;
        }

        public void setHomeList(List<FamilyDataBean> homeList) {
            this.homeList = homeList;
        }

        public List<RoomDataBean> getRoomList() {
            return roomList;
        }

        public void setRoomList(List<RoomDataBean> roomList) {
            this.roomList = roomList;
        }
    }
}
