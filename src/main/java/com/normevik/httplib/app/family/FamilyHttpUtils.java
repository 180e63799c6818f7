/*
 * Sends the add-family request. postAddFamily puts the user id, token and home name into a map and
 * builds the call from APIServiceIm's shared service. It hands that call to the inherited post,
 * with a callback that forwards the result to the caller's OnAddFamilyListener.
 */
package com.normevik.httplib.app.family;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.AddFamilyBean;
import java.util.HashMap;
import java.util.Map;

/**
 * 家庭相关接口
 */
public class FamilyHttpUtils extends BaseHttpUtils {

    /**
     * 添加家庭
     */
    public void postAddFamily(long appUserId, String token, String homeName, final OnAddFamilyListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("homeName", homeName);
        post(new OnHttpListener<AddFamilyBean>() {
            @Override
            public void onSuccess(AddFamilyBean bean) {
                listener.onSuccess(bean);
            }

            @Override
            public void onFailed(AddFamilyBean bean) {
                // The failure bean is dropped, so the caller learns only that the request failed,
                // not why.
                listener.onFailed();
            }
        }, AddFamilyBean.class, APIServiceIm.getInstance().httpPost().postAddFamily(map));
    }

    /**
     * Callers of postAddFamily must pass a non-null listener, because both callbacks call it
     * without a null check.
     */
    public interface OnAddFamilyListener {
        void onSuccess(AddFamilyBean bean);

        void onFailed();
    }
}
