package com.normevik.httplib.userdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.normevik.httplib.LoopbackServer;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.userdata.bean.AddSportsBean;
import com.normevik.httplib.userdata.bean.AddUserBPMBean;
import com.normevik.httplib.userdata.bean.BPMDataBean;
import com.normevik.httplib.userdata.bean.UserBPMBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class UserDataHttpUtilsTest {

    @Before
    public void setUp() {
        UserDataAPIServiceIm.getInstance().resetAPIService();
    }

    /**
     * A blood-pressure record uploaded through the wrapper comes back in the user's list.
     */
    @Test
    public void uploadedBloodPressureRecordIsListed() throws Exception {
        List<String> stored = new CopyOnWriteArrayList<>();
        try (LoopbackServer ignored = new LoopbackServer((method, path, q, body) -> {
            if (path.equals("/api/reportBp/saveOrUpdateReportBp")) {
                String record = "{\"id\":" + (stored.size() + 1) + ",\"subUserId\":" + q.get("subUserId")
                        + ",\"sbp\":\"" + q.get("sbp") + "\",\"dbp\":\"" + q.get("dbp") + "\",\"uploadTime\":" + q.get("uploadTime") + "}";
                stored.add(record);
                return new Object[]{200, "{\"code\":200,\"data\":" + record + "}"};
            }
            if (path.equals("/api/reportBp/getReportBpPage")) {
                return new Object[]{200, "{\"code\":200,\"data\":{\"total\":" + stored.size() + ",\"list\":" + stored + "}}"};
            }
            return new Object[]{404, "{}"};
        })) {
            UserDataHttpUtils utils = new UserDataHttpUtils();
            LoopbackServer.Result<Object> added = new LoopbackServer.Result<>();
            utils.uploadBPM(1L, "t1", 5L, 9L, "80", "120", "", "", 1, 0, 0, 1, 1700000000000L, listener(added));
            AddUserBPMBean addBean = (AddUserBPMBean) added.await();
            assertEquals(Long.valueOf(1), addBean.getData().getId());

            LoopbackServer.Result<Object> listed = new LoopbackServer.Result<>();
            utils.getBPMData(1L, "t1", 5L, 1, 20, 0L, listener(listed));
            List<BPMDataBean> list = ((UserBPMBean) listed.await()).getData().getList();
            assertEquals(1, list.size());
            assertEquals("120", list.get(0).getSbp());
            assertEquals(Long.valueOf(1700000000000L), list.get(0).getUploadTime());
        }
    }

    /**
     * A non-2xx answer goes to OnHttpNewListener.onFailed with its error body parsed.
     */
    @Test
    public void errorAnswerReachesOnFailed() throws Exception {
        try (LoopbackServer ignored = new LoopbackServer((method, path, q, body) ->
                new Object[]{500, "{\"code\":500,\"msg\":\"server error\"}"})) {
            LoopbackServer.Result<AddSportsBean> result = new LoopbackServer.Result<>();
            Map<String, Object> map = new HashMap<>();
            map.put("appUserId", 1L);
            new UserDataHttpUtils().uploadSportData(map, new OnHttpNewListener() {
                @Override
                public <T> void onSuccess(T t) {
                    result.set("success", (AddSportsBean) t);
                }

                @Override
                public <T> void onFailed(T t) {
                    result.set("failed", (AddSportsBean) t);
                }
            });
            AddSportsBean bean = result.await();
            assertEquals("failed", result.path);
            assertNotNull(bean);
            assertEquals("server error", bean.getMsg());
        }
    }

    private static <T> UserDataHttpUtils.OnUserDataListener<T> listener(LoopbackServer.Result<Object> result) {
        return new UserDataHttpUtils.OnUserDataListener<T>() {
            @Override
            public void onSuccess(T o) {
                result.set("success", o);
            }

            @Override
            public void onFailed(T o) {
                result.set("failed", o);
            }
        };
    }
}
