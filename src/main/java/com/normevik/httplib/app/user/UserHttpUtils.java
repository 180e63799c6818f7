/*
 * Posts user requests through the shared Retrofit service. One request looks up a user's details
 * by email and routes the result through the inherited post helper to an OnUserDataListener. The
 * other sends a fire-and-forget update of the user's language. Both calls identify the caller by
 * appUserId and token in a parameter map.
 */
package com.normevik.httplib.app.user;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.HttpUserOtherBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserHttpUtils extends BaseHttpUtils {

    /**
     * 根据邮箱获取用户信息
     * 描述：手机端获取用户信息（基本信息）
     * 请求方式：POST
     *
     * @param appUserId num    app用户ID
     * @param token     str    app用户令牌
     * @param email     str    app用户邮箱
     * @param listener  监听
     */
    public void postGetUserDetailByEmail(long appUserId, String token, String email,
                                         OnUserDataListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("email", email);
        map.put("key", HttpConfig.HTTP_KEY);

        // Passing HttpUserOtherBean.class ties the parsed reply type to OnUserDataListener's type
        // parameter.
        post(listener, HttpUserOtherBean.class, APIServiceIm.getInstance().httpPost()
                .postGetUserDetailByEmail(map));

    }


    public interface OnUserDataListener extends OnHttpListener<HttpUserOtherBean> {

    }


    // 提交用户语言，不处理结果
    public void changeUserInfo(long appUserId, String token, int userLanguage) {

        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("userLanguage", userLanguage);

        // Both callbacks are empty, so success, server errors and network failures are all dropped
        // silently. The caller cannot learn whether the language actually changed.
        APIServiceIm.getInstance().httpPost().postUserInfo(map)
                .enqueue(new Callback<BaseHttpBean>() {
                    @Override
                    public void onResponse(Call<BaseHttpBean> call, Response<BaseHttpBean> response) {

                    }

                    @Override
                    public void onFailure(Call<BaseHttpBean> call, Throwable t) {

                    }
                });
    }

}
