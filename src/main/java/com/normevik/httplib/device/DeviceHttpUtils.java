/*
 * Wraps the device endpoints declared in DeviceAPIService. Each public method copies its arguments
 * into a fresh parameter map and calls the matching method on
 * DeviceAPIServiceIm.getInstance().httpPost() to get a Retrofit Call. It then hands that Call, the
 * expected bean class and the caller's listener to the inherited post(). The nested listener
 * interfaces tie each call to OnHttpListener of its bean type. The methods share no state beyond
 * the static TAG. Some of them log a copy of the map with credentials removed, so the map that is
 * actually sent still carries them.
 */
package com.normevik.httplib.device;

import android.text.TextUtils;
import android.util.Log;

import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.httplib.device.bean.AddDeviceConfigBean;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.DeviceBySNBean;
import com.normevik.httplib.device.bean.DeviceConfigBean;
import com.normevik.httplib.device.bean.DeviceIsBindBean;
import com.normevik.httplib.device.bean.GetDeviceConfigBean;
import com.normevik.httplib.device.bean.ShareAddDeviceBean;
import com.normevik.httplib.device.bean.ShareDeleteDeviceBean;
import com.normevik.httplib.device.bean.ShareDeviceInfoBean;
import com.normevik.httplib.device.bean.ShareDeviceListBean;
import com.normevik.httplib.device.bean.ShareHostDeviceInfoListBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.httplib.utils.JsonHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 设备相关接口
 */
public class DeviceHttpUtils extends BaseHttpUtils {

    /**
     * Used as the log tag by three of the update overloads; the share update logs under its own
     * literal tag instead.
     */
    private static String TAG = DeviceHttpUtils.class.getName();


    /**
     * 添加设备
     */
    public void postAddDevice(Long appUserId, String token, Long roomId,
                              String deviceName, String mac, Integer cid, Integer vid, Integer pid, String supportUnit, String version,
                              final OnAddDeviceListener listener) {
        // Every argument becomes a key here, including token, roomId, deviceName, mac and cid even
        // when they are null.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("roomId", roomId);
        map.put("deviceName", deviceName);
        map.put("mac", mac);
        map.put("cid", cid);
        map.put("vid", vid == null ? 0 : vid);
        map.put("pid", pid == null ? 0 : pid);
        // A null supportUnit or version becomes an empty string, so the key is always sent (a null
        // query value fails the request). A null vid or pid becomes 0 in the same way.
        map.put("supportUnit", supportUnit == null ? "" : supportUnit);
        map.put("version", version == null ? "" : version);
        post(listener, AddDeviceBean.class, DeviceAPIServiceIm.getInstance().httpPost().postAddDevice(map));
    }


    /**
     * 添加设备回调
     */
    public interface OnAddDeviceListener extends OnHttpListener<AddDeviceBean> {
    }

    /**
     * 更新设备
     */
    public void postUpdateDevice(Long appUserId, String token, Long deviceId, Long roomId, String deviceName, String mac,
                                 Integer cid, Integer vid, Integer pid, OnUpdateDeviceListener listener) {
        // Passes supportUnit as null, so the full overload leaves the supportUnit key out, because
        // TextUtils.isEmpty is true for null.
        postUpdateDevice(appUserId, token, deviceId, roomId, deviceName, mac, cid, vid, pid, null, listener);
    }

    /**
     * 更新设备
     */
    public void postUpdateDevice(Long appUserId, String token, Long deviceId, Long roomId, String deviceName, String mac,
                                 Integer cid, Integer vid, Integer pid, String supportUnit, OnUpdateDeviceListener listener) {
        // mac, cid and supportUnit are optional and are added only when present, while vid and pid
        // always go out, as 0 when null; for example cid null, vid 3 and pid null give vid=3,
        // pid=0 and no cid key.
        Map map = new HashMap();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("roomId", roomId);
        map.put("deviceName", deviceName);
        if (mac != null) {
            map.put("mac", mac);
        }
        if (cid != null) {
            map.put("cid", cid);
        }
        map.put("vid", vid == null ? 0 : vid);
        map.put("pid", pid == null ? 0 : pid);
        map.put("pid", pid == null ? 0 : pid);
        if (!TextUtils.isEmpty(supportUnit)) {
            map.put("supportUnit", supportUnit);
        }
        // 日志中不输出token
        Map logMap = new HashMap(map);
        // The map is copied before token is removed, so the removal only changes the logged text
        // and the map passed to post() still holds the token.
        logMap.remove("token");
        Log.i(TAG, "更新设备接口: " + logMap.toString());
        post(listener, UpdateDeviceBean.class, DeviceAPIServiceIm.getInstance().httpPost().postUpdateDevice(map));
    }

    /**
     * 更新设备 GF202
     */
    public void postUpdateDevice(Long appUserId, String token, Long deviceId, String deviceName,
                                 int pushStatus, String tempR, String humidityR, OnUpdateDeviceListener listener) {
        // This overload sends no roomId; the push switch and both threshold strings travel
        // together as one JSON string under deviceConf instead of as separate keys.
        Map map = new HashMap();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("deviceName", deviceName);

        // The string is built by JsonHelper from a DeviceConfig instance, which exists only to
        // carry these three values.
        map.put("deviceConf", JsonHelper.toJsonString(new DeviceConfig(pushStatus, tempR, humidityR)));
        Map logMap = new HashMap(map);
        logMap.remove("token");
        Log.i(TAG, "更新设备接口: " + logMap.toString());
        post(listener, UpdateDeviceBean.class, DeviceAPIServiceIm.getInstance().httpPost().postUpdateDevice(map));
    }

    /**
     * 更新设备
     */
    public void postUpdateDevice(Long appUserId, String token, Long deviceId, String deviceUnit,
                                 Long roomId, String deviceName, OnUpdateDeviceListener listener) {
        // Differs from the next overload only by the extra deviceUnit, which comes before roomId
        // in the argument list; it writes no log line.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("deviceUnit", deviceUnit);
        map.put("roomId", roomId);
        map.put("deviceName", deviceName);
        post(listener, UpdateDeviceBean.class, DeviceAPIServiceIm.getInstance().httpPost().postUpdateDevice(map));
    }


    /**
     * 更新设备
     */
    public void postUpdateDevice(Long appUserId, String token, Long deviceId, Long roomId,
                                 String deviceName, OnUpdateDeviceListener listener) {
        // Sends only the identity keys plus roomId and deviceName, and writes no log line.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("roomId", roomId);
        map.put("deviceName", deviceName);


        post(listener, UpdateDeviceBean.class, DeviceAPIServiceIm.getInstance().httpPost().postUpdateDevice(map));
    }


    /**
     * 更新设备
     */
    public void postUpdateDevice(Long appUserId, String token, Long deviceId, Long roomId,
                                 String deviceName, String imei, String wifiName, OnUpdateDeviceListener listener) {
        // imei and wifiName are put even when null, unlike the optional keys of the supportUnit
        // overload.
        Map map = new HashMap();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("roomId", roomId);
        map.put("deviceName", deviceName);
        map.put("imei", imei);
        map.put("wifiName", wifiName);
        Map logMap = new HashMap(map);
        logMap.remove("token");
        Log.i(TAG, "更新设备接口: " + logMap.toString());
        post(listener, UpdateDeviceBean.class, DeviceAPIServiceIm.getInstance().httpPost().postUpdateDevice(map));
    }

    /**
     * 更新设备回调
     */
    public interface OnUpdateDeviceListener extends OnHttpListener<UpdateDeviceBean> {
    }

    /**
     * 删除设备
     *
     * @param deviceId 设备接口
     */
    public void postDeleteDevice(Long appUserId, String token, Long deviceId, final OnDeleteDeviceListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        // This is the three-key form; the two-argument overload below sends deviceId alone, with
        // no appUserId or token.
        post(listener, DeleteDeviceBean.class, DeviceAPIServiceIm.getInstance().httpPost().postDeleteDevice(map));
    }

    /**
     * 删除设备
     *
     * @param deviceId 设备接口
     */
    public void postDeleteDevice(Long deviceId, final OnDeleteDeviceListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        post(listener, DeleteDeviceBean.class, DeviceAPIServiceIm.getInstance().httpPost().postDeleteDevice(map));
    }

    /**
     * 删除设备监听
     */
    public interface OnDeleteDeviceListener extends OnHttpListener<DeleteDeviceBean> {
    }

    /**
     * 查询设备是否绑定
     *
     * @param appUserId
     * @param token
     * @param mac
     * @param cid
     * @param vid
     * @param pid
     * @parma deviceId 不为""=null时,则检查设备是否为自己的
     * @parma listener
     */
    public void getDeviceIsBind(Long appUserId, String token, String mac, Integer cid, Integer vid, Integer pid,
                                Long deviceId, OnDeviceIsBindListener listener) {
        // vid and pid are omitted when null instead of defaulting to 0 as in postAddDevice, so a
        // check for a model with null ids sends neither key; deviceId is likewise added only when
        // non-null.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("mac", mac);
        map.put("cid", cid);
        if (vid != null) {
            map.put("vid", vid);
        }
        if (pid != null) {
            map.put("pid", pid);
        }
        if (deviceId != null) {
            map.put("deviceId", deviceId);
        }
        post(listener, DeviceIsBindBean.class, DeviceAPIServiceIm.getInstance().httpPost().getDeviceIsBind(map));
    }


    /**
     * 查询门锁是否绑定
     *
     * @param appUserId
     * @param token
     * @param mac
     * @param cid
     * @param vid
     * @param pid
     * @parma deviceId 不为""=null时,则检查设备是否为自己的
     * @parma listener
     */
    public void getIsBoundLock(Long appUserId, String token, String mac, Integer cid, Integer vid, Integer pid, Long deviceId, OnDeviceIsBindListener listener) {
        // Builds the same map as getDeviceIsBind and differs only in the endpoint called, so a key
        // change in one should be mirrored in the other; both report through
        // OnDeviceIsBindListener.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("mac", mac);
        map.put("cid", cid);
        if (vid != null) {
            map.put("vid", vid);
        }
        if (pid != null) {
            map.put("pid", pid);
        }
        if (deviceId != null) {
            map.put("deviceId", deviceId);
        }
        post(listener, DeviceIsBindBean.class, DeviceAPIServiceIm.getInstance().httpPost().getIsBoundLock(map));
    }

    /**
     * 通过sn码获取设备
     *
     * @param chipId sn码
     * @param listener
     */
    public void getDeviceByChipId(Long appUserId, String token, String chipId, final OnHttpNewListener listener) {
        // The listener is the plain OnHttpNewListener rather than a nested interface, so only the
        // DeviceBySNBean class passed to post() names the expected response type.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("chipId", chipId);
        post(listener, DeviceBySNBean.class, DeviceAPIServiceIm.getInstance().httpPost().getDeviceBySN(map));
    }

    /**
     * 查询设备是否绑定监听
     */
    public interface OnDeviceIsBindListener extends OnHttpListener<DeviceIsBindBean> {
    }


    /**
     * 查看共享设备详情
     */
    public void getShareDeviceInfo(long appUserId, String token, long shareId, OnShareDeviceInfoListener listener) {
        // The primitive long parameters mean appUserId and shareId can never be null here, unlike
        // the Long ids in the device methods.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("appUserId", appUserId);
        paramMap.put("token", token);
        paramMap.put("shareId", shareId);
        post(listener, ShareDeviceInfoBean.class, DeviceAPIServiceIm.getInstance().httpPost().getShareDeviceInfo(paramMap));
    }

    /**
     * 分享信息监听
     */
    public interface OnShareDeviceInfoListener extends OnHttpListener<ShareDeviceInfoBean> {
    }


    /**
     * 发送共享设备列表请求
     */
    public void postShareDeviceList(long appUserId, String token, OnShareDeviceListListener listener) {
        // The caller's own id is sent twice, as appUserId and as reviceUserId, so the request asks
        // for the devices shared to the current user.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("appUserId", appUserId);
        paramMap.put("token", token);
        paramMap.put("key", HttpConfig.HTTP_KEY);
        paramMap.put("reviceUserId", appUserId);
        post(listener, ShareDeviceListBean.class, DeviceAPIServiceIm.getInstance().httpPost().postShareDeviceList(paramMap));
    }

    /**
     * 共享设备列表监听
     */
    public interface OnShareDeviceListListener extends OnHttpListener<ShareDeviceListBean> {
    }

    /**
     * 添加设备共享
     */
    public void postAddDeviceShare(long appUserId, String token, long deviceId, long shareUserId,
                                   long reviceUserId, long timeStart, long timeEnd, OnShareAddDeviceListener listener) {
        // parentShareId 0, shareRole 1 (ordinary user) and shareReadStatus 1 (unread) are fixed
        // here, and only the user ids and the time window vary; a timeStart or timeEnd of 0 means
        // no limit, according to the endpoint's docs.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("appUserId", appUserId);
        paramMap.put("token", token);
        paramMap.put("parentShareId", 0);
        paramMap.put("deviceId", deviceId);
        paramMap.put("shareUserId", shareUserId);
        paramMap.put("reviceUserId", reviceUserId);
        paramMap.put("shareRole", 1);
        paramMap.put("timeStart", timeStart);
        paramMap.put("timeEnd", timeEnd);
        paramMap.put("shareReadStatus", 1);
        paramMap.put("key", HttpConfig.HTTP_KEY);
        post(listener, ShareAddDeviceBean.class, DeviceAPIServiceIm.getInstance().httpPost().postAddDeviceShare(paramMap));
    }

    /**
     * 更新分享
     */
    public void postUpdateShare(long appUserId, String token, long deviceId, long shareId, long shareUserId,
                                long reviceUserId, long timeStart, long timeEnd, OnShareAddDeviceListener listener) {
        // Builds the same map as postAddDeviceShare plus shareId, which selects the share record,
        // so every update resends role 1 and read status 1.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("shareId", shareId);
        paramMap.put("appUserId", appUserId);
        paramMap.put("token", token);
        paramMap.put("parentShareId", 0);
        paramMap.put("deviceId", deviceId);
        paramMap.put("shareUserId", shareUserId);
        paramMap.put("reviceUserId", reviceUserId);
        paramMap.put("shareRole", 1);
        paramMap.put("timeStart", timeStart);
        paramMap.put("timeEnd", timeEnd);
        paramMap.put("shareReadStatus", 1);
        paramMap.put("key", HttpConfig.HTTP_KEY);
        // 日志中不输出token和key
        Map<String, Object> logMap = new HashMap<String, Object>(paramMap);
        // Token and key are removed from a copy only, so the request map still carries both.
        logMap.remove("token");
        logMap.remove("key");
        Log.e("锁分享", logMap.toString());
        post(listener, ShareAddDeviceBean.class, DeviceAPIServiceIm.getInstance().httpPost().postUpdateShareDevice(paramMap));
    }

    /**
     * 分享添加设备监听
     */
    public interface OnShareAddDeviceListener extends OnHttpListener<ShareAddDeviceBean> {
    }

    /**
     * 获取主持人信息列表
     */
    public void postGetLockShareInfoList(long appUserId, String token, long userId, long deviceId, OnShareDeviceInfoListListener listener) {
        // userId is sent as shareUserId, so the list covers the shares that this user made for the
        // given device.
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("appUserId", appUserId);
        paramMap.put("token", token);
        paramMap.put("shareUserId", userId);
        paramMap.put("deviceId", deviceId);
        post(listener, ShareHostDeviceInfoListBean.class, DeviceAPIServiceIm.getInstance().httpPost().postGetShareDeviceInfoList(paramMap));
    }

    /**
     * 主持人信息列表监听
     */
    public interface OnShareDeviceInfoListListener extends OnHttpListener<ShareHostDeviceInfoListBean> {
    }

    /**
     * 删除主持人信息列表
     */
    public void postDelLockShareInfoById(long appUserId, String token, long shareId, OnShareDeleteDeviceListener listener) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("appUserId", appUserId);
        paramMap.put("token", token);
        paramMap.put("shareId", shareId);
        post(listener, ShareDeleteDeviceBean.class, DeviceAPIServiceIm.getInstance().httpPost().postDelDeviceShareInfoById(paramMap));
    }

    /**
     * 删除主持人信息列表监听
     */
    public interface OnShareDeleteDeviceListener extends OnHttpListener<ShareDeleteDeviceBean> {
    }

    /**
     * The argument order here is token before appUserId, the reverse of the other methods in this
     * class, while the map keys are the same.
     */
    public void getDeviceConfig(String token, long appUserId, long deviceId, OnDeviceConfigListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        post(listener, GetDeviceConfigBean.class, DeviceAPIServiceIm.getInstance().httpPost().postGetDeviceConfig(map));
    }

    public interface OnDeviceConfigListener extends OnHttpListener<GetDeviceConfigBean> {
    }


    /**
     * 设备的配置
     */
    public void setDeviceConfig(String token, long appUserId, long deviceId, DeviceConfigBean bean, OnAddDeviceConfigListener listener) {
        // bean must be non-null, because the first getter call would throw a NullPointerException
        // before any request is made.
        Map<String, Object> map = new HashMap<>();

        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        // id selects the stored config record; it is sent only when the bean carries one.
        if (bean.getId() != null)
            map.put("id", bean.getId());
        if (bean.getSupportConfig() != null)
            map.put("supportConfig", bean.getSupportConfig());

        // Each setting is added together with its status key, and only when the setting value is
        // non-null; a bean with only threshold set sends the identity keys, id, supportConfig if
        // present, threshold and thresholdStatus.
        if (bean.getThreshold() != null) {
            map.put("threshold", bean.getThreshold());
            // The status is put whenever its setting is, even if the status getter returns null.
            map.put("thresholdStatus", bean.getThresholdStatus());
        }
        if (bean.getCalibration() != null) {
            map.put("calibration", bean.getCalibration());
            map.put("calibrationStatus", bean.getCalibrationStatus());
        }
        if (bean.getAlarm() != null) {
            map.put("alarm", bean.getAlarm());
            map.put("alarmStatus", bean.getAlarmStatus());
        }


        if (bean.getTimerTask() != null) {
            map.put("timerTask", bean.getTimerTask());
            map.put("timerTaskStatus", bean.getTimerTaskStatus());
        }
        if (bean.getBuzzer() != null) {
            map.put("buzzer", bean.getBuzzer());
            map.put("buzzerStatus", bean.getBuzzerStatus());
        }


        if (bean.getClock() != null) {
            map.put("clock", bean.getClock());
            map.put("clockStatus", bean.getClockStatus());
        }
        //整点报时
        if (bean.getTellTimer() != null) {
            map.put("tellTimer", bean.getTellTimer());
            map.put("tellTimerStatus", bean.getTellTimerStatus());
        }
        //夜灯
        if (bean.getNightLight() != null) {
            map.put("nightLight", bean.getNightLight());
            map.put("nightLightStatus", bean.getNightLightStatus());
        }
        //背光
        if (bean.getBacklight() != null) {
            map.put("backlight", bean.getBacklight());
            map.put("backlightStatus", bean.getBacklightStatus());
        }
        //温度
        if (bean.getUnit() != null) {
            map.put("unit", bean.getUnit());
            map.put("unitStatus", bean.getUnitStatus());
        }

        // autoConfig is sent on its own, with no paired status key.
        if (bean.getAutoConfig() != null)
            map.put("autoConfig", bean.getAutoConfig());


        // The endpoint's docs allow one setting to change per call, so callers should fill a
        // single setting per bean; this method forwards every non-null one.
        post(listener, AddDeviceConfigBean.class, DeviceAPIServiceIm.getInstance().httpPost().postAddDeviceConfig(map));
    }

    public interface OnAddDeviceConfigListener extends OnHttpListener<AddDeviceConfigBean> {
    }

    /**
     * This is an inner, non-static class, so creating one needs an enclosing DeviceHttpUtils
     * instance, as in the GF202 update overload; it only holds the three values serialized into
     * deviceConf.
     */
    public class DeviceConfig {
        private int pushStatus;  //推送开关  	0 未打开 1打开
        //不支持空
        private String tempR; //温度阈值,例：
        //                        上限999
        //                        下限-999&偏移量0（无偏移量）
        //                        下限-999&偏移量999
        //                        下限-999&偏移量-999
        //                        关闭0
        private String humidityR; // 湿度阈值,例：上限999&偏移量999


        public DeviceConfig(int pushStatus, String tempR, String humidityR) {
            this.pushStatus = pushStatus;
            this.tempR = tempR;
            this.humidityR = humidityR;
        }
    }
}
