/*
 * Sends the account requests: closing an account, registering, sending a code and resetting a
 * password. Each method puts its arguments in a new map, takes the call from APIServiceIm's shared
 * service and gives it to the inherited post. postStopUser reports a failure through onFailed and
 * drops the bean. Registration and both code requests call onSuccess whenever a bean comes back,
 * even on failure, and call onFailed only when the bean is null.
 */
package com.normevik.httplib.app.user;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.bean.StopUserBean;
import java.util.HashMap;
import java.util.Map;

/**
 * 账号注册与注销接口
 */
public class RegisteredHttpUtils extends BaseHttpUtils {

    /**
     * 注销账号
     */
    public void postStopUser(long appUserId, String token, final OnStopUserListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        post(new OnHttpListener<StopUserBean>() {
            @Override
            public void onSuccess(StopUserBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(StopUserBean bean) {
                listener.onFailed();
            }
        }, StopUserBean.class, APIServiceIm.getInstance().httpPost().postStopUser(map));
    }

    public interface OnStopUserListener {
        void onSuccess(StopUserBean bean);

        void onFailed();
    }

    /**
     * 注册账号; 注册成功即登录, 返回与登录相同的数据 (新账号 lastLogin 为空)
     */
    public void postRegisteredUser(String username, String password, String deviceInfo, String roomList,
                                   String appAlias, int userLanguage, final LoginHttpUtils.OnLoginListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("deviceInfo", deviceInfo);
        map.put("roomList", roomList);
        // The fixed HttpConfig.HTTP_KEY and, below, HttpConfig.DEVICETYPE are sent with every
        // registration; only the other six values come from the caller.
        map.put("key", HttpConfig.HTTP_KEY);
        map.put("appAlias", appAlias);
        map.put("userLanguage", userLanguage);
        map.put("deviceType", HttpConfig.DEVICETYPE);
        post(new OnHttpListener<LoginBean>() {
            @Override
            public void onSuccess(LoginBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(LoginBean bean) {
                // A failure that still carries a bean is handed to onSuccess, so the login
                // listener must check the bean itself. For example, a failed request that returns
                // a bean lands in onSuccess, while a failure with no bean at all calls onFailed.
                if (bean != null) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFailed();
                }
            }
        }, LoginBean.class, APIServiceIm.getInstance().httpPost().postRegisteredUser(map));
    }

    /**
     * 向账号(邮箱或手机号)发送验证码
     */
    public void postSendCode(String username, final OnCodeListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("key", HttpConfig.HTTP_KEY);
        // Both code requests go through postCode, so they map results the same way; only the call
        // differs.
        postCode(map, listener, APIServiceIm.getInstance().httpPost().postSendCode(map));
    }

    /**
     * 用验证码设置新密码
     */
    public void postForgetPwd(String username, String code, String password, final OnCodeListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("code", code);
        map.put("password", password);
        map.put("key", HttpConfig.HTTP_KEY);
        postCode(map, listener, APIServiceIm.getInstance().httpPost().postForgetPwd(map));
    }

    /**
     * Follows the same rule as registration: a non-null bean reaches onSuccess even when post
     * reports failure, and onFailed means no bean arrived, so OnCodeListener users must read the
     * bean to tell success from refusal.
     */
    private void postCode(Map<String, Object> map, final OnCodeListener listener, retrofit2.Call<BaseHttpBean> call) {
        post(new OnHttpListener<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(BaseHttpBean bean) {
                if (bean != null) {
                    listener.onSuccess(bean);
                } else {
                    listener.onFailed();
                }
            }
        }, BaseHttpBean.class, call);
    }

    public interface OnCodeListener {
        void onSuccess(BaseHttpBean bean);

        void onFailed();
    }
}
