/*
 * Saves a login or sign-up response on the device: account fields go into SP, and the member,
 * family, room and device lists replace whatever the local database held. saveLoginData does all
 * writes synchronously on the calling thread, then posts OnSuccess to the main looper. When
 * saveLoginData runs on the main thread, a listener set straight after the call is still in place
 * when the callback runs. getSubUserMain reads the same response on its own and does not need a
 * prior save.
 */
package com.normevik.elink.activity.user.http;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.normevik.elink.db.TableUtils;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.HttpDevice;
import com.normevik.httplib.app.bean.HttpUser;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.modulebase.db.DeviceTableUtils;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录(注册)成功后保存账号数据: 用户id、token、账号到 SP, 成员、家庭、房间、设备到数据库
 */
public class LoginDataUtils {

    public interface LoginListener {
        void OnSuccess();
    }

    /**
     * Read when the posted callback runs, not when saving starts.
     */
    private LoginListener mListener;
    /**
     * Bound to the main looper, so OnSuccess runs on the UI thread whichever thread called
     * saveLoginData.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public void setListener(LoginListener listener) {
        mListener = listener;
    }

    /**
     * 保存后在主线程回调 OnSuccess (调用方在保存之后才设置监听)
     */
    public void saveLoginData(LoginBean loginBean) {
        LoginBean.DataBean data = loginBean.getData();
        if (data != null) {
            SP sp = SP.getInstance();
            // Null id or token falls back to the SP defaults rather than storing null.
            sp.putAppUserId(data.getAppUserId() == null ? SP.APP_USER_ID_DEFAULT : data.getAppUserId());
            sp.putToken(data.getToken() == null ? SP.TOKEN_DEFAULT : data.getToken());
            // Account name is the email when non-empty, else the phone, else the default; e.g.
            // email "" and phone "123" stores "123".
            sp.putEmail(!TextUtils.isEmpty(data.getEmail()) ? data.getEmail() : (data.getPhone() == null ? SP.EMAIL_DEFAULT : data.getPhone()));

            // 换账号登录: 本地只保留这个账号的数据
            DBHelper db = DBHelper.getInstance();
            // All four tables are cleared before any add, so a list missing from the response
            // leaves its table empty instead of keeping the previous account's rows.
            db.deleteAllUser();
            db.deleteAllFamily();
            db.deleteAllRoom();
            db.deleteAllDevice();
            if (data.getSubUserList() != null) {
                db.addUser(TableUtils.getUser(data.getSubUserList()));
            }
            // The first home's id becomes the selected home; with no homes, the selected id
            // already in SP is left as it was.
            if (data.getHomeList() != null && !data.getHomeList().isEmpty()) {
                db.addFamily(TableUtils.getFamily(data.getHomeList(), 0));
                sp.putSelectedHomeId(data.getHomeList().get(0).getHomeId());
            }
            if (data.getRoomList() != null) {
                db.addRoom(TableUtils.getRoom(data.getRoomList()));
            }
            if (data.getDeviceList() != null) {
                List<Device> devices = new ArrayList<>();
                // Each server device is converted one by one, then all are added in a single call.
                for (HttpDevice httpDevice : data.getDeviceList()) {
                    devices.add(DeviceTableUtils.getDevice(httpDevice));
                }
                db.addDevice(devices);
            }
        }
        // Posted even when data is null, so OnSuccess can fire with nothing saved.
        mHandler.post(() -> {
            if (mListener != null) {
                mListener.OnSuccess();
            }
        });
    }

    /**
     * 主用户 (userFlag 为 1) 的 subUserId, 没有时为 -1
     */
    public long getSubUserMain(LoginBean loginBean) {
        if (loginBean.getData() != null && loginBean.getData().getSubUserList() != null) {
            for (HttpUser httpUser : loginBean.getData().getSubUserList()) {
                // Null flags and ids are checked before comparison so unboxing never throws; the
                // first matching user wins.
                if (httpUser.getUserFlag() != null && httpUser.getUserFlag() == 1 && httpUser.getSubUserId() != null) {
                    return httpUser.getSubUserId();
                }
            }
        }
        // Reached when data or the member list is missing or no member has flag 1.
        return -1;
    }
}
