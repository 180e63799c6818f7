/*
 * Registers a fresh account on the stub server, logs in with the same password, and checks that
 * the app user id and first member id match the registration's. A second login with a wrong
 * password must come back with StubServer.WRONG_PASSWORD. The static call helper turns the
 * listener-based HTTP utilities into a blocking call. Other test classes reuse it to register
 * accounts.
 */
package com.normevik.httplib.app;

import static org.junit.Assert.assertEquals;

import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.LoginHttpUtils;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.stubserver.StubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class LoginHttpUtilsTest {

    @BeforeClass
    public static void server() {
        // Runs once per class, before any request is sent.
        ServerHost.start();
    }

    /** A registered account logs in with its password and gets its account back; a wrong password gets the server's code. */
    @Test
    public void loginChecksThePassword() {
        // The nanoTime suffix keeps each run's email unique, so registration never meets an
        // existing account on the shared server.
        String email = "ann" + System.nanoTime() + "@example.org";
        LoginBean registered = call(l -> new RegisteredHttpUtils().postRegisteredUser(email, "pw-md5", "phone", "[]", "ALIAS_1234", 1, l));
        LoginBean login = call(l -> new LoginHttpUtils().postLoginUser(email, "pw-md5", "phone", "ALIAS_1234", 1, l));
        assertEquals(200, login.getCode());
        assertEquals(registered.getData().getAppUserId(), login.getData().getAppUserId());
        assertEquals(registered.getData().getSubUserList().get(0).getSubUserId(), login.getData().getSubUserList().get(0).getSubUserId());

        LoginBean refused = call(l -> new LoginHttpUtils().postLoginUser(email, "wrong", "phone", "ALIAS_1234", 1, l));
        // call only returns what onSuccess delivers, so the refusal reaches onSuccess as a bean
        // with a non-200 code rather than through onFailed.
        assertEquals(StubServer.WRONG_PASSWORD, refused.getCode());
    }

    /** Sends one request with a listener and waits for the bean it hands on. */
    public static LoginBean call(Consumer<LoginHttpUtils.OnLoginListener> request) {
        // A one-slot array lets the anonymous listener store the answer, because it cannot assign
        // a local variable.
        LoginBean[] result = new LoginBean[1];
        request.accept(new LoginHttpUtils.OnLoginListener() {
            @Override
            public void onSuccess(LoginBean loginBean) {
                result[0] = loginBean;
            }

            // onFailed leaves the slot empty, so call returns a bean only after onSuccess has
            // fired.
            @Override
            public void onFailed() {
            }
        });
        // Blocks until the listener has filled the slot; the request completes asynchronously.
        ServerHost.await(() -> result[0] != null);
        return result[0];
    }
}
