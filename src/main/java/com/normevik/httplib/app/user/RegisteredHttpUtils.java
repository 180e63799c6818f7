package com.normevik.httplib.app.user;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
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
}
