/*
 * Sends the password change. postUpdatePwd puts both passwords, the user id and the token in one
 * map and takes the call from APIServiceIm's shared service. It hands the call to the inherited
 * post, whose callback forwards the result to OnMovePwdListener.
 */
package com.normevik.httplib.app.user;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.UpDatePwdBean;
import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码接口（密码为 MD5）
 */
public class UpDatePwdHttpUtils extends BaseHttpUtils {

    /**
     * 修改密码
     */
    public void postUpdatePwd(String oldPassword, String newPassword, long appUserId, String token, final OnMovePwdListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        // Both passwords are sent exactly as passed; nothing here hashes them, so callers must
        // hash them first.
        map.put("oldPassword", oldPassword);
        map.put("newPassword", newPassword);
        post(new OnHttpListener<UpDatePwdBean>() {
            @Override
            public void onSuccess(UpDatePwdBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(UpDatePwdBean bean) {
                // Any failure bean is dropped, and the listener must be non-null.
                listener.onFailed();
            }
        }, UpDatePwdBean.class, APIServiceIm.getInstance().httpPost().postUpdatePwd(map));
    }

    public interface OnMovePwdListener {
        void onSuccess(UpDatePwdBean bean);

        void onFailed();
    }
}
