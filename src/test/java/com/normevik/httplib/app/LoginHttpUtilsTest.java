package com.normevik.httplib.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.LoopbackServer;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.LoginHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginHttpUtilsTest {

    @Before
    public void setUp() {
        HttpConfig.HTTP_KEY = "key1";
        APIServiceIm.getInstance().resetAPIService();
    }

    private LoopbackServer accountServer() throws Exception {
        return new LoopbackServer((method, path, q, body) -> {
            if (!path.equals("/api/appUser/login") || !"key1".equals(q.get("key"))) {
                return new Object[]{404, "{}"};
            }
            if (q.get("username").equals("ann@example.org") && q.get("password").equals("pw-md5")) {
                return new Object[]{200, "{\"code\":200,\"data\":{\"appUserId\":7,\"token\":\"t7\","
                        + "\"subUserList\":[{\"subUserId\":70,\"nickname\":\"Ann\"}]}}"};
            }
            return new Object[]{401, "{\"code\":20103,\"msg\":\"wrong password\"}"};
        });
    }

    @Test
    public void loginHandsTheAccountToTheListener() throws Exception {
        try (LoopbackServer ignored = accountServer()) {
            LoopbackServer.Result<LoginBean> result = new LoopbackServer.Result<>();
            new LoginHttpUtils().postLoginUser("ann@example.org", "pw-md5", "phone", "ALIAS_1234", 1, listener(result));
            LoginBean bean = result.await();
            assertEquals(200, bean.getCode());
            assertEquals("t7", bean.getData().getToken());
            assertEquals(Long.valueOf(7), bean.getData().getAppUserId());
            assertEquals("Ann", bean.getData().getSubUserList().get(0).getNickname());
            assertNull(bean.getData().getLastLogin());
        }
    }

    @Test
    public void rejectedLoginReachesOnSuccessWithCode20103() throws Exception {
        try (LoopbackServer ignored = accountServer()) {
            LoopbackServer.Result<LoginBean> result = new LoopbackServer.Result<>();
            new LoginHttpUtils().postLoginUser("ann@example.org", "wrong", "phone", "ALIAS_1234", 1, listener(result));
            assertEquals(20103, result.await().getCode());
        }
    }

    private static LoginHttpUtils.OnLoginListener listener(LoopbackServer.Result<LoginBean> result) {
        return new LoginHttpUtils.OnLoginListener() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                result.set("success", loginBean);
            }

            @Override
            public void onFailed() {
                result.set("failed", null);
            }
        };
    }
}
