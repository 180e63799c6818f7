/*
 * Sends account and third-party login requests through the shared Retrofit service from
 * APIServiceIm and reports each outcome to an OnLoginListener, and builds a device alias from
 * HttpConfig.APPALIAS plus a four-digit random suffix. Each login method fills a parameter map,
 * enqueues the call, and logs the request and the body's JSON before choosing between onSuccess
 * and onFailed. Exactly one listener method fires per call, whether the server answers or the
 * transport fails.
 */
package com.normevik.httplib.app.user;

import com.google.gson.Gson;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.app.APIServiceIm;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.utils.HttpLog;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginHttpUtils {
    private String TAG = LoginHttpUtils.class.getName();

    /**
     * 格式：APPALIAS_随机数（四位）
     */
    public String getALIAS() {
        // The suffix always has four digits because randomInt returns a value from 1000 to 9999; a
        // draw of 1500 yields the APPALIAS value followed by _1500.
        return HttpConfig.APPALIAS + "_" + randomInt(1000, 9999);//随机4位数字
    }

    /**
     * nextInt(mx) gives 0 to mx-1, and the modulo by mx-mi+1 folds that into 0 to mx-mi before mi
     * is added. With 1000 and 9999, n=9500 gives 9500 % 9000 + 1000 = 1500. A new Random is
     * created on each call.
     */
    private int randomInt(int mi, int mx) {
        Random random = new Random();
        int n = random.nextInt(mx);
        // 映射到[mi, mx]范围
        return n % (mx - mi + 1) + mi;
    }

    /**
     * 登陆普通账号
     *
     * @param username
     * @param password
     * @param deviceInfo
     * @param appAlias
     * @param userLanguage
     * @param listener
     */
    public void postLoginUser(String username, String password,
                              String deviceInfo, String appAlias, int userLanguage,
                              OnLoginListener listener) {


        Map<String, Object> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("deviceInfo", deviceInfo);
        // key and deviceType come from HttpConfig rather than from the caller, so every login
        // request carries the same values for them.
        map.put("key", HttpConfig.HTTP_KEY);
        map.put("appAlias", appAlias);
        map.put("userLanguage", userLanguage);
        map.put("deviceType", HttpConfig.DEVICETYPE);

        APIServiceIm.getInstance().httpPost().postLoginUser(map).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                HttpLog.i("发送数据:" + call.request().toString());
                HttpLog.i("接收数据:" + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    LoginBean bean = response.body();
                    // A 2xx response with an empty body is treated as a failure.
                    if (bean != null) {
                        listener.onSuccess(bean);
                    } else {
                        listener.onFailed();
                    }
                } else {
                    // A non-2xx response that carries an error body goes to onSuccess, not
                    // onFailed, with a fresh LoginBean whose code is set to 20103. Callers must
                    // therefore check the code rather than rely on which callback fires. Only a
                    // non-2xx response with no error body reaches onFailed.
                    if (response.errorBody() != null) {
                        LoginBean loginBean = new LoginBean();
                        loginBean.setCode(20103);
                        listener.onSuccess(loginBean);
                    } else {
                        listener.onFailed();
                    }

                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // Transport errors and body-parsing errors land here. The throwable is only
                // logged, so the listener gets no detail.
                HttpLog.e(TAG, "error: " + t.toString());
                listener.onFailed();
            }
        });
    }

    public interface OnLoginListener {
        void onSuccess(LoginBean loginBean);

        void onFailed();
    }

    /**
     * 登陆第三方账号
     *
     * @param thirdID    - 第三方id
     * @param type       - 第三方类型
     * @param deviceInfo
     * @param appAlias
     * @param listener
     */
    public void postThirdLoginUser(String thirdID, int type, String deviceInfo,
                                   String roomList, String appAlias, int userLanguage,
                                   LoginHttpUtils.OnLoginListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("thirdId", thirdID);
        map.put("type", type);
        map.put("deviceInfo", deviceInfo);
        map.put("roomList", roomList);
        map.put("key", HttpConfig.HTTP_KEY);
        map.put("appAlias", appAlias);
        // Unlike the account login, deviceType is sent here as a string.
        map.put("deviceType", HttpConfig.DEVICETYPE + "");
        map.put("userLanguage", userLanguage);
        APIServiceIm.getInstance().httpPost().postThirdLoginUser(map).enqueue(new Callback<LoginBean>() {
            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                HttpLog.i("发送数据:" + call.request().toString());
                HttpLog.i("接收数据:" + new Gson().toJson(response.body()));
                if (response.isSuccessful()) {
                    LoginBean bean = response.body();
                    if (bean != null) {
                        listener.onSuccess(bean);
                    } else {
                        listener.onFailed();
                    }
                } else {
                    // Unlike postLoginUser, any non-2xx response here goes straight to onFailed,
                    // with no substitute bean.
                    listener.onFailed();
                }
            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                HttpLog.e(TAG, "error: " + t.toString());
                listener.onFailed();
            }
        });
    }


}
