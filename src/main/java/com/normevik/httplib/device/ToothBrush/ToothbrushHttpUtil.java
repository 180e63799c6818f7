package com.normevik.httplib.device.ToothBrush;

import android.text.TextUtils;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能描述：牙刷Http请求
 */
public class ToothbrushHttpUtil extends BaseHttpUtils {
    private static ToothbrushHttpUtil toothbrushHttpUtil;
    private ToothBrushAPIService toothBrushAPIService;

    /**
     * Lazy and unsynchronized; concurrent first calls may create more than one instance, each with
     * its own service.
     */
    public static ToothbrushHttpUtil getInstance() {
        if (toothbrushHttpUtil == null) {
            toothbrushHttpUtil = new ToothbrushHttpUtil();
        }
        return toothbrushHttpUtil;
    }

    /**
     * The field is always null in a new object, so the service is created on every construction,
     * from the Retrofit in use at that moment.
     */
    private ToothbrushHttpUtil() {
        if (toothBrushAPIService == null) {
            toothBrushAPIService = RetrofitUtils.getRetrofit().create(ToothBrushAPIService.class);
        }
    }

    /**
     * 添加数据
     *
     * @param appUserId         用户id
     * @param token             Token验证
     * @param deviceId          设备id
     * @param subUserId         子用户id
     * @param id                此id是修改或删除的时候必传
     * @param dateTime          数据时间
     * @param brushTimeDefault  默认时间
     * @param brushModel        充电(当值为0时，代表不是刷牙次数；值为1时代表为未刷牙时充电过)
     * @param brushTime         刷牙的总和
     * @param brushTimeLeft     左总时间
     * @param brushTimeRight    右总时间
     * @param lastPower         最后电量,
     * @param dataFrom          数据来源
     * @param onHttpNewListener 回调
     */
    public void addToothBrush(long appUserId, String token, long deviceId, long subUserId,
                              Long id, long dateTime, Integer brushTimeDefault, Integer brushModel, Integer brushTime, Integer brushTimeLeft,
                              Integer brushTimeRight, Integer lastPower, Integer dataFrom,
                              OnHttpNewListener onHttpNewListener) {
        // The id is passed boxed; a null id throws while unboxing in the comparison, so callers
        // send -1 for a new record.
        Map<String, Object> map = new HashMap<>();
        // With -1 the id is left out and the server creates a record; any other value updates that
        // record.
        if (id != -1) {
            map.put("id", id);//此id是修改或删除的时候必传
        }
        map.put("appUserId", appUserId);//用户id
        map.put("token", token);//Token验证
        map.put("deviceId", deviceId);//设备id
        map.put("subUserId", subUserId);//子用户id
        map.put("uploadTime", dateTime);//数据时间
        map.put("brushModel", brushModel);//充电(当值为0时，代表不是刷牙次数；值为1时代表为未刷牙时充电过)
        map.put("brushTime", brushTime);//刷牙的总和
        map.put("brushTimeLeft", brushTimeLeft);//左总时间
        map.put("brushTimeRight", brushTimeRight);//右总时间
        map.put("lastBattery", lastPower);//最后电量
        map.put("brushTimeDefault", brushTimeDefault);//默认时间
        // dataFrom is sent only when given; the other boxed values go into the map even when they
        // are null.
        if (dataFrom != null) {
            map.put("dataFrom", dataFrom);//数据来源
        }
        post(onHttpNewListener, AddToothBrushBean.class, toothBrushAPIService.postAddToothBrush(map));
    }

    /**
     * 获取牙刷数据列表
     *
     * @param appUserId          用户Id
     * @param token              Token验证
     * @param subUserId          子用户id
     * @param maxId              最大ID(带上才能向下一页请求)
     * @param deviceId           设备id
     * @param onHttpNewListener
     */
    public void getToothBrushRecord(long appUserId, String token, long subUserId, long maxId, long deviceId, OnHttpNewListener onHttpNewListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);//用户id
        map.put("token", token);//Token验证
        map.put("maxId", maxId);//最大ID(带上才能向下一页请求)
        map.put("deviceId", deviceId);
        map.put("subUserId", subUserId);
        post(onHttpNewListener, ToothBrushHttpBean.class, toothBrushAPIService.getListToothBrush(map));
    }

    /**
     * 获取牙刷离线数据列表
     *
     * @param appUserId          用户Id
     * @param token              Token验证
     * @param maxId              最大ID(带上才能向下一页请求)
     * @param recordType         记录类型
     * @param deviceId           设备id
     * @param onHttpNewListener
     */
    public void getToothBrushOffLineRecord(long appUserId, String token, long maxId, int recordType, long deviceId, OnHttpNewListener onHttpNewListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);//用户id
        map.put("token", token);//Token验证
        map.put("maxId", maxId);//最大ID(带上才能向下一页请求)
        map.put("deviceId", deviceId);
        // A subUserId of -1 asks for the offline records, which are not tied to any sub user.
        map.put("subUserId", -1);
        post(onHttpNewListener, ToothBrushHttpBean.class, toothBrushAPIService.getListToothBrush(map));
    }


    /**
     * 删除牙刷数据
     *
     * @param appUserId
     * @param token
     * @param id
     * @param onHttpNewListener
     */
    public void delToothBrushRecord(long appUserId, String token, long id, OnHttpNewListener onHttpNewListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);//用户id
        map.put("token", token);//Token验证
        map.put("id", id);
        post(onHttpNewListener, BaseHttpBean.class, toothBrushAPIService.postDeleteToothBrush(map));
    }

    /**
     * 添加牙刷配置
     *
     * @param bean              配置Bean
     * @param token             used for token verification
     * @param onHttpNewListener 回调
     */
    public void addToothBrushConfig(ToothBrushConfigBean bean, String token, OnHttpNewListener onHttpNewListener) {
        // The same field set is used to save and to update; only the id and the endpoint differ.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", bean.getAppUserId());//用户id
        map.put("token", token);//Token验证
        map.put("deviceId", bean.getDeviceId());//设备id
        map.put("subUserId", bean.getSubUserId());//子用户id
        map.put("mac", bean.getMac());//mac
        map.put("currentMode", bean.getCurrentMode());
        map.put("currentDuration", bean.getCurrentDuration());
        map.put("useNumber", bean.getUseNumber());
        // Empty or null names are left out of the request rather than sent as empty strings.
        if (!TextUtils.isEmpty(bean.getWifiName())) {
            map.put("wifiName", bean.getWifiName());
        }
        if (!TextUtils.isEmpty(bean.getManualName())) {
            map.put("manualName", bean.getManualName());
        }
        map.put("manualHz", bean.getManualHz());
        map.put("manualDuty", bean.getManualDuty());
        map.put("modeLevel", bean.getModeLevel());
        // -1 means no stored config yet, so it is saved; any other id is added to the map and the
        // existing config is updated.
        if (bean.getId() == -1) {
            post(onHttpNewListener, ToothBrushConfigHttp.class, toothBrushAPIService.saveConfigToothBrush(map));
        } else {
            map.put("id", bean.getId());
            post(onHttpNewListener, ToothBrushConfigHttp.class, toothBrushAPIService.upDataConfigToothBrush(map));
        }
    }


    /**
     * 获取牙刷配置
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param deviceId
     * @param onHttpNewListener
     */
    public void getToothBrushConfig(long appUserId, String token, long subUserId, long deviceId, OnHttpNewListener onHttpNewListener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);//用户id
        map.put("token", token);//Token验证
        map.put("deviceId", deviceId);
        map.put("subUserId", subUserId);
        post(onHttpNewListener, ToothBrushConfigHttp.class, toothBrushAPIService.getConfigToothBrush(map));
    }

    /**
     * 获取精选商品
     *
     * @param appUserId
     * @param token
     * @param onHttpNewListener
     */
    public void getProductsFeatured(String token, long appUserId, int cid, int vid, int pid, String language, OnHttpNewListener onHttpNewListener) {
        // cid, vid and pid narrow the goods to a category, vendor and product; language picks the
        // text language of the results.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);//用户ID
        map.put("token", token);
        map.put("cid", cid);//分类id
        map.put("vid", vid);//厂商id
        map.put("pid", pid);//产品id
        map.put("language", language);//参数语言(en表示英文，zh-cn)
        post(onHttpNewListener, ProductsFeaturedBean.class, toothBrushAPIService.getProductsFeatured(map));
    }

}
