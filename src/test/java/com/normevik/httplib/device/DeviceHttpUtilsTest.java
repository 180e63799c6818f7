package com.normevik.httplib.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.LoopbackServer;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.DeviceBySNBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@RunWith(RobolectricTestRunner.class)
public class DeviceHttpUtilsTest {

    /**
     * Add a device, find it by its chip id (mac), delete it, and find it no more.
     */
    @Test
    public void addListDeleteDevice() throws Exception {
        Map<String, String> macById = new ConcurrentHashMap<>();
        try (LoopbackServer ignored = new LoopbackServer((method, path, q, body) -> {
            if (!"t1".equals(q.get("token"))) {
                return new Object[]{200, "{\"code\":20003}"};
            }
            switch (path) {
                case "/api/device/add":
                    String id = String.valueOf(100 + macById.size());
                    macById.put(id, q.get("mac"));
                    return new Object[]{200, "{\"code\":200,\"data\":{\"deviceId\":" + id + ",\"mac\":\"" + q.get("mac")
                            + "\",\"type\":" + q.get("cid") + ",\"deviceName\":\"" + q.get("deviceName") + "\"}}"};
                case "/api/device/getDeviceByChipId":
                    StringBuilder list = new StringBuilder();
                    macById.forEach((k, mac) -> {
                        if (mac.equals(q.get("chipId"))) {
                            list.append(list.length() == 0 ? "" : ",").append("{\"deviceId\":").append(k).append(",\"mac\":\"").append(mac).append("\"}");
                        }
                    });
                    return new Object[]{200, "{\"code\":200,\"data\":[" + list + "]}"};
                case "/api/device/delete":
                    return new Object[]{200, macById.remove(q.get("deviceId")) != null ? "{\"code\":200}" : "{\"code\":404}"};
                default:
                    return new Object[]{404, "{}"};
            }
        })) {
            DeviceAPIServiceIm.getInstance().resetAPIService();
            DeviceHttpUtils utils = new DeviceHttpUtils();

            LoopbackServer.Result<AddDeviceBean> added = new LoopbackServer.Result<>();
            utils.postAddDevice(1L, "t1", 2L, "Scale", "AA:BB", 17, null, null, null, "1.0", bean -> added.set("ok", bean));
            AddDeviceBean addBean = added.await();
            assertEquals(200, addBean.getCode());
            assertEquals("AA:BB", addBean.getData().getMac());
            assertEquals(Integer.valueOf(17), addBean.getData().getType());
            Long deviceId = addBean.getData().getDeviceId();

            DeviceBySNBean found = byChip(utils);
            assertEquals(1, found.getData().size());
            assertEquals(deviceId, found.getData().get(0).getDeviceId());

            LoopbackServer.Result<DeleteDeviceBean> deleted = new LoopbackServer.Result<>();
            utils.postDeleteDevice(1L, "t1", deviceId, bean -> deleted.set("ok", bean));
            assertEquals(200, deleted.await().getCode());

            assertTrue(byChip(utils).getData().isEmpty());
        }
    }

    private static DeviceBySNBean byChip(DeviceHttpUtils utils) throws InterruptedException {
        LoopbackServer.Result<DeviceBySNBean> result = new LoopbackServer.Result<>();
        utils.getDeviceByChipId(1L, "t1", "AA:BB", new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T t) {
                result.set("success", (DeviceBySNBean) t);
            }

            @Override
            public <T> void onFailed(T t) {
                result.set("failed", null);
            }
        });
        return result.await();
    }
}
