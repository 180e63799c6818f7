package com.normevik.module4GSphygmometer.claim;

import com.normevik.greendaolib.bean.User;

/**
 * A member in the claim dialog: chosen to receive the readings, and whether it is the member the
 * device measures now.
 */
public class MemberBean {
    private User user;
    private boolean choose;
    private boolean curUser;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }

    public boolean isCurUser() {
        return curUser;
    }

    public void setCurUser(boolean curUser) {
        this.curUser = curUser;
    }
}
