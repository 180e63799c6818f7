package com.normevik.elink;

import com.normevik.elink.db.TableUtils;
import com.normevik.elink.host.ServerHost;
import com.normevik.elink.utils.EncryptUtils;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.LoginHttpUtils;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.modulebase.utils.SP;

/**
 * Test support: a new account on the server stand-in, kept on the device as a log-in keeps it (id, token,
 * account in SP; members, family and rooms in the database, no other account's devices). ServerHost.start() must have run.
 */
public final class ShellAccount {
    private ShellAccount() {
    }

    public static LoginBean register() {
        LoginBean[] login = new LoginBean[1];
        new RegisteredHttpUtils().postRegisteredUser("shell" + System.nanoTime() + "@example.com", EncryptUtils.getMD5("secret12"),
                "shell", "[]", "elink_1234", 1, new LoginHttpUtils.OnLoginListener() {
                    @Override
                    public void onSuccess(LoginBean loginBean) {
                        login[0] = loginBean;
                    }

                    @Override
                    public void onFailed() {
                    }
                });
        ServerHost.await(() -> login[0] != null);
        LoginBean.DataBean data = login[0].getData();
        SP.getInstance().putAppUserId(data.getAppUserId());
        SP.getInstance().putToken(data.getToken());
        SP.getInstance().putEmail(data.getEmail());
        DBHelper db = DBHelper.getInstance();
        db.deleteAllUser();
        db.deleteAllFamily();
        db.deleteAllRoom();
        db.deleteAllDevice();
        db.addUser(TableUtils.getUser(data.getSubUserList()));
        db.addFamily(TableUtils.getFamily(data.getHomeList(), 0));
        SP.getInstance().putSelectedHomeId(data.getHomeList().get(0).getHomeId());
        db.addRoom(TableUtils.getRoom(data.getRoomList()));
        return login[0];
    }
}
