/*
 * Binds, unbinds and lists third-party accounts. Each request first stores its listener in a
 * field, then sends the call from APIServiceIm's shared service through the inherited post. The
 * callback reads that field only when the answer arrives and skips the call if the field is null.
 * There is one listener slot per request kind, shared by every call on the same instance, and
 * clearBIndThirdInfo empties all three.
 */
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
 * 第三方账号绑定接口（type 1 微信，2 Facebook）。The listeners are kept here until
 * clearBIndThirdInfo, after which answers that arrive late reach no one.
 */
public class ThirdHttpUtils extends BaseHttpUtils {

    /**
     * Each slot holds only the latest listener: if postBindThird is called twice before the first
     * answer, both answers go to the second listener and the first listener is never called.
     */
    private OnBindThirdListener mOnBindThirdListener;
    private OnUnbindThirdListener mOnUnbindThirdListener;
    private OnBindThirdInfoListener mOnBindThirdInfoListener;

    /**
     * 绑定第三方账号
     */
    public void postBindThird(String thirdId, int type, long appUserId, String token, OnBindThirdListener listener) {
        // The listener is stored before post is called, so it is already in place whenever the
        // answer arrives.
        mOnBindThirdListener = listener;
        post(new OnHttpListener<BindThirdBean>() {
            @Override
            public void onSuccess(BindThirdBean bean) {
                // This null check lets clearBIndThirdInfo silence a request still in flight;
                // without it, a late answer after clearing would throw NullPointerException.
                if (mOnBindThirdListener != null) {
                    mOnBindThirdListener.onSuccess(bean);
                }
            }

            @Override
            public void onFailed(BindThirdBean bean) {
                if (mOnBindThirdListener != null) {
                    mOnBindThirdListener.onFailed();
                }
            }
        }, BindThirdBean.class, APIServiceIm.getInstance().httpPost().postBindThird(getMap(thirdId, type, appUserId, token)));
    }

    /**
     * 解绑第三方账号
     */
    public void postUnBindThird(String thirdId, int type, long appUserId, String token, OnUnbindThirdListener listener) {
        mOnUnbindThirdListener = listener;
        post(new OnHttpListener<UnbindThirdBean>() {
            @Override
            public void onSuccess(UnbindThirdBean bean) {
                if (mOnUnbindThirdListener != null) {
                    mOnUnbindThirdListener.onSuccess(bean);
                }
            }

            @Override
            public void onFailed(UnbindThirdBean bean) {
                if (mOnUnbindThirdListener != null) {
                    mOnUnbindThirdListener.onFailed();
                }
            }
        }, UnbindThirdBean.class, APIServiceIm.getInstance().httpPost().postUnbindThird(getMap(thirdId, type, appUserId, token)));
    }

    /**
     * 获取已绑定的第三方账号
     */
    public void getBindThirdInfo(long appUserId, String token, OnBindThirdInfoListener listener) {
        // Unlike the bind calls, this one builds its map inline with only the user id and token,
        // since no thirdId or type applies.
        mOnBindThirdInfoListener = listener;
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        post(new OnHttpListener<BindThirdInfoHttpBean>() {
            @Override
            public void onSuccess(BindThirdInfoHttpBean bean) {
                if (mOnBindThirdInfoListener != null) {
                    mOnBindThirdInfoListener.onSuccess(bean);
                }
            }

            @Override
            public void onFailed(BindThirdInfoHttpBean bean) {
                if (mOnBindThirdInfoListener != null) {
                    mOnBindThirdInfoListener.onFailed();
                }
            }
        }, BindThirdInfoHttpBean.class, APIServiceIm.getInstance().httpPost().getBindThirdInfo(map));
    }

    /**
     * 清除监听
     */
    public void clearBIndThirdInfo() {
        // Clears all three slots at once, so a single pending request cannot be silenced on its
        // own; the next post call of a given kind sets its slot again.
        mOnBindThirdListener = null;
        mOnUnbindThirdListener = null;
        mOnBindThirdInfoListener = null;
    }

    /**
     * Builds the shared body for bind and unbind from four keys, with type passed as given and not
     * checked against the values the class comment lists.
     */
    private Map<String, Object> getMap(String thirdId, int type, long appUserId, String token) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("thirdId", thirdId);
        map.put("type", type);
        return map;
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
