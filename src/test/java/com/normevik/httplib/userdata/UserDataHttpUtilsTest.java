/*
 * Tests UserDataHttpUtils against the stub server. One test registers an account and uploads a
 * blood-pressure record for the account's first member. It then lists that member's records and
 * checks the single entry's systolic value and upload time. The other test points
 * HttpConfig.APP_HTTP_API at a path the server does not serve and checks that the answer lands in
 * onFailed with a 404 code. The UserDataAPIServiceIm singleton is reset right after the base
 * changes and again after every test, so each request uses the base address in force at that time.
 */
package com.normevik.httplib.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.app.LoginHttpUtilsTest;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.httplib.userdata.bean.AddSportsBean;
import com.normevik.httplib.userdata.bean.AddUserBPMBean;
import com.normevik.httplib.userdata.bean.BPMDataBean;
import com.normevik.httplib.userdata.bean.UserBPMBean;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserDataHttpUtilsTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    @After
    public void tearDown() {
        // Runs after the finally block has restored the base, so the next test starts from a
        // service built on the real address.
        UserDataAPIServiceIm.getInstance().resetAPIService();
    }

    /**
     * A blood-pressure record uploaded through the wrapper comes back in the member's list.
     */
    @Test
    public void uploadedBloodPressureRecordIsListed() {
        LoginBean.DataBean account = LoginHttpUtilsTest.call(l -> new RegisteredHttpUtils().postRegisteredUser(
                "bp" + System.nanoTime() + "@example.org", "pw", "phone", "[]", "ALIAS_1234", 1, l)).getData();
        Long member = account.getSubUserList().get(0).getSubUserId();
        UserDataHttpUtils utils = new UserDataHttpUtils();
        Object[] added = new Object[1];
        // Of the two number strings, "120" is the one listed back as sbp. 1700000000000L is the
        // time the listing must return unchanged.
        utils.uploadBPM(account.getAppUserId(), account.getToken(), member, 9L, "80", "120", "", "", 1, 0, 0, 1, 1700000000000L,
                listener(added));
        ServerHost.await(() -> added[0] != null);
        // A non-null id shows that the server stored the record.
        assertNotNull(((AddUserBPMBean) added[0]).getData().getId());

        Object[] listed = new Object[1];
        utils.getBPMData(account.getAppUserId(), account.getToken(), member, 1, 20, 0L, listener(listed));
        ServerHost.await(() -> listed[0] != null);
        List<BPMDataBean> list = ((UserBPMBean) listed[0]).getData().getList();
        // Exactly one entry is expected, because the account was created moments ago and has no
        // other records.
        assertEquals(1, list.size());
        assertEquals("120", list.get(0).getSbp());
        assertEquals(Long.valueOf(1700000000000L), list.get(0).getUploadTime());
    }

    /**
     * A non-2xx answer (a path the server doesn't serve) goes to OnHttpNewListener.onFailed with its error body parsed.
     */
    @Test
    public void errorAnswerReachesOnFailed() {
        // The original base is kept so the finally block can put it back.
        String base = HttpConfig.APP_HTTP_API;
        HttpConfig.APP_HTTP_API = base + "gone/";
        // Without this reset the singleton could keep serving from the old address and never hit
        // the unserved path.
        UserDataAPIServiceIm.getInstance().resetAPIService();
        Object[] result = new Object[2];
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", 1L);
        try {
            new UserDataHttpUtils().uploadSportData(map, new OnHttpNewListener() {
                @Override
                public <T> void onSuccess(T t) {
                    result[0] = "success";
                }

                @Override
                public <T> void onFailed(T t) {
                    result[0] = "failed";
                    result[1] = t;
                }
            });
            ServerHost.await(() -> result[0] != null);
        } finally {
            // The base is restored before the assertions, so a failing assertion cannot leave the
            // altered address for later tests.
            HttpConfig.APP_HTTP_API = base;
        }
        assertEquals("failed", result[0]);
        // The error body is parsed into the sports answer bean, and its code carries the HTTP
        // status.
        assertEquals(404, ((AddSportsBean) result[1]).getCode());
    }

    /**
     * Returns a listener that drops whatever bean arrives into slot 0. T is inferred at each call,
     * and the caller casts when reading.
     */
    private static <T> UserDataHttpUtils.OnUserDataListener<T> listener(Object[] result) {
        return o -> result[0] = o;
    }
}
