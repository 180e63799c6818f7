/*
 * Wraps the answer to postGetUserDetailByEmail and postQueryUserIsExist. data holds a short
 * profile with a subset of HttpUser's fields under the same JSON names, and is null when the
 * answer has no data object.
 */
package com.normevik.httplib.app.bean;

import com.normevik.httplib.BaseHttpBean;

/**
 * Another account's public data (looked up by email or id).
 */
public class HttpUserOtherBean extends BaseHttpBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only six profile fields; Gson skips any JSON key that has no field here, so HttpUser's body
     * measures and goals are dropped.
     */
    public static class DataBean {
        private Long appUserId;
        private Long subUserId;
        private String nickname;
        private String photo;
        /**
         * sex is a boxed Integer and birthday a String, as in HttpUser, so values copy across
         * without conversion.
         */
        private Integer sex;
        private String birthday;

        public Long getAppUserId() {
            return appUserId;
        }

        public void setAppUserId(Long appUserId) {
            this.appUserId = appUserId;
        }

        public Long getSubUserId() {
            return subUserId;
        }

        public void setSubUserId(Long subUserId) {
            this.subUserId = subUserId;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public Integer getSex() {
            return sex;
        }

        public void setSex(Integer sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }
    }
}
