/*
 * Runs one device's life on the stub server: register a fresh account, add a device with a unique
 * mac to the account's first room, find it by chip id, delete it, and check that the lookup then
 * comes back empty. Each request is asynchronous. Its answer is stored from the callback into a
 * one-slot array, and the test blocks on ServerHost.await before asserting. byChip wraps the
 * chip-id lookup the same way and is called both before and after the delete.
 */
package com.normevik.httplib.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.normevik.elink.host.ServerHost;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.app.LoginHttpUtilsTest;
import com.normevik.httplib.app.bean.LoginBean;
import com.normevik.httplib.app.user.RegisteredHttpUtils;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.DeviceBySNBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceHttpUtilsTest {

    @BeforeClass
    public static void server() {
        ServerHost.start();
    }

    /**
     * Add a device to the account's first room, find it by its chip id (mac), delete it, and find it no more.
     */
    @Test
    public void addListDeleteDevice() {
        // Registration goes through LoginHttpUtilsTest.call, which blocks until the account comes
        // back.
        LoginBean.DataBean account = LoginHttpUtilsTest.call(l -> new RegisteredHttpUtils().postRegisteredUser(
                "dev" + System.nanoTime() + "@example.org", "pw", "phone", "[]", "ALIAS_1234", 1, l)).getData();
        Long user = account.getAppUserId();
        String token = account.getToken();
        // The nanoTime suffix makes the mac unique, so the lookup finds exactly the device added
        // here and no leftover from another run.
        String mac = "AA:BB:" + System.nanoTime();
        DeviceHttpUtils utils = new DeviceHttpUtils();

        AddDeviceBean[] added = new AddDeviceBean[1];
        // 17 is sent as the device type and is checked as the type echoed back in the answer.
        utils.postAddDevice(user, token, account.getRoomList().get(0).getRoomId(), "Scale", mac, 17, null, null, null, "1.0",
                bean -> added[0] = bean);
        ServerHost.await(() -> added[0] != null);
        assertEquals(200, added[0].getCode());
        assertEquals(Integer.valueOf(17), added[0].getData().getType());
        // The id the server assigned is used both to match the lookup result and to name the
        // device to delete.
        Long deviceId = added[0].getData().getDeviceId();

        DeviceBySNBean found = byChip(utils, user, token, mac);
        assertEquals(1, found.getData().size());
        assertEquals(deviceId, found.getData().get(0).getDeviceId());

        DeleteDeviceBean[] deleted = new DeleteDeviceBean[1];
        utils.postDeleteDevice(user, token, deviceId, bean -> deleted[0] = bean);
        ServerHost.await(() -> deleted[0] != null);
        assertEquals(200, deleted[0].getCode());
        // After deletion the lookup still answers, with an empty list rather than a missing one.
        assertTrue(byChip(utils, user, token, mac).getData().isEmpty());
    }

    /**
     * Makes the chip-id lookup blocking, so it can be used in plain assertions.
     */
    private static DeviceBySNBean byChip(DeviceHttpUtils utils, Long user, String token, String mac) {
        DeviceBySNBean[] result = new DeviceBySNBean[1];
        utils.getDeviceByChipId(user, token, mac, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T t) {
                // onSuccess is generic, so the answer is cast here; any other bean type would
                // throw ClassCastException.
                result[0] = (DeviceBySNBean) t;
            }

            // A failure leaves the slot empty, so byChip returns only after a successful answer.
            @Override
            public <T> void onFailed(T t) {
            }
        });
        ServerHost.await(() -> result[0] != null);
        return result[0];
    }
}
