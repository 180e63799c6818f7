/*
 * Holds one row of the member list: the User, whether the row is selected, and whether it is the
 * current member; it has no logic of its own.
 */
package zalvotia.net.modulebloodglucose.Adapter.Bean;

import com.normevik.greendaolib.bean.User;

/**
 * 成员列表的一项：成员、是否选中、是否当前成员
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
