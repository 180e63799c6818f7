package com.normevik.httplib.app.user;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.BindThirdBean;
import com.normevik.httplib.app.bean.BindThirdInfoHttpBean;
import com.normevik.httplib.app.bean.UnbindThirdBean;
import java.util.HashMap;
import java.util.Map;

/**
 * 第三方账号绑定接口（type 1 微信，2 Facebook）
 */
public class ThirdHttpUtils extends BaseHttpUtils {

    /**
     * 绑定第三方账号
     */
    public void postBindThird(String thirdId, int type, long appUserId, String token, final OnBindThirdListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("thirdId", thirdId);
        map.put("type", type);
        post(new OnHttpListener<BindThirdBean>() {
            @Override
            public void onSuccess(BindThirdBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(BindThirdBean bean) {
                listener.onFailed();
            }
        }, BindThirdBean.class, APIServiceIm.getInstance().httpPost().postBindThird(map));
    }

    /**
     * 解绑第三方账号
     */
    public void postUnBindThird(String thirdId, int type, long appUserId, String token, final OnUnbindThirdListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("thirdId", thirdId);
        map.put("type", type);
        post(new OnHttpListener<UnbindThirdBean>() {
            @Override
            public void onSuccess(UnbindThirdBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(UnbindThirdBean bean) {
                listener.onFailed();
            }
        }, UnbindThirdBean.class, APIServiceIm.getInstance().httpPost().postUnbindThird(map));
    }

    /**
     * 获取已绑定的第三方账号
     */
    public void getBindThirdInfo(long appUserId, String token, final OnBindThirdInfoListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        post(new OnHttpListener<BindThirdInfoHttpBean>() {
            @Override
            public void onSuccess(BindThirdInfoHttpBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(BindThirdInfoHttpBean bean) {
                listener.onFailed();
            }
        }, BindThirdInfoHttpBean.class, APIServiceIm.getInstance().httpPost().getBindThirdInfo(map));
    }

    public interface OnBindThirdListener {
        void onSuccess(BindThirdBean bean);

        void onFailed();
    }

    public interface OnUnbindThirdListener {
        void onSuccess(UnbindThirdBean bean);

        void onFailed();
    }

    public interface OnBindThirdInfoListener {
        void onSuccess(BindThirdInfoHttpBean bean);

        void onFailed();
    }
}
