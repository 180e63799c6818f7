/*
 * Sends blood glucose records to the server: each public method packs its arguments into a
 * parameter map and hands it, together with the matching service call and the response bean class,
 * to the inherited post helper, which reports back through the listener. Every request goes
 * through one Retrofit-generated BloodSugarAPIService, built once when the single instance is
 * first requested through getInstance. Adding and claiming share the same add endpoint, and both
 * list queries share the list endpoint.
 */
package com.normevik.httplib.device.Bloodglucose;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.HttpConfig;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.RetrofitUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton wrapper; callers reach it only through getInstance because the constructor is private.
 */
public class BgluHttpUtils extends BaseHttpUtils {

    /**
     * Retrofit proxy shared by every request method; it is assigned only in the constructor.
     */
    private BloodSugarAPIService bloodglucoseAPIService = null;
    private static BgluHttpUtils bgluHttpUtils;

    /**
     * The field initializer runs before this body, so the null check always passes here and the
     * service is created exactly once per instance.
     */
    private BgluHttpUtils(){
        if (bloodglucoseAPIService == null) {
            bloodglucoseAPIService = RetrofitUtils.getRetrofit().create(BloodSugarAPIService.class);
        }
    }

    /**
     * Lazily creates the instance on the first call and returns that same object afterwards, so
     * the Retrofit service is built only once.
     */
    public static  BgluHttpUtils getInstance() {
        if (bgluHttpUtils == null) {
            bgluHttpUtils = new BgluHttpUtils();
        }
        return bgluHttpUtils;
    }

    /**
     * 添加血糖
     *
     * @param appUserId   用户ID
     * @param token
     * @param deviceId    设备ID
     * @param subUserId   子用户ID（非必填）
     * @param createTime   测量数据的时间戳
     * @param gluFasting    血糖值 保留 2 位小数
     * @param gluFastingStandard    表格数据
     * @param gluFastingResult    0:低;1:正常;2:略高;3:很高;4:极度高
     * @param gluEatType    gluEatType
     * @param gluFastingInterval    表格数据
     * @param dataFrom    数据来源（0:连接设备;5:震动云端历史记录）
     * @param listener    是否成功回调
     */
    public void addBloodSugarData(long appUserId, String token, long deviceId, long subUserId,
                                  long createTime, String gluFasting, String gluFastingStandard,
                                  Integer gluUnit, Integer gluEatType, Integer gluFastingResult,
                                  String gluFastingInterval, int gluPoint,int dataFrom, OnHttpNewListener listener) {
        // The map keys become the request parameters; createTime is sent under "uploadTime", and
        // null Integer arguments are stored as null entries.
        Map<String, Object> map = new HashMap<>();
        map.put("key", HttpConfig.HTTP_KEY);
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("subUserId", subUserId);
        map.put("uploadTime", createTime);
        map.put("gluUnit", gluUnit);
        map.put("gluFasting", gluFasting);
        map.put("gluFastingResult", gluFastingResult);
        map.put("gluFastingStandard", gluFastingStandard);
        map.put("gluFastingInterval", gluFastingInterval);
        map.put("gluEatType", gluEatType);
        map.put("gluPoint", gluPoint);

        // Unlike claimBloodSugarData, the data source here comes from the caller, e.g. 0 for a
        // device connection or 5 for cloud history, per the Javadoc.
        map.put("dataFrom",dataFrom);
        // post gets the listener, the bean class the reply is parsed into, and the prepared call.
        post(listener, AddBloodsugarBean.class, bloodglucoseAPIService.postAddBloodSugar(map));
    }


    /**
     * 认领血糖数据
     *
     * @param id   数据库ID
     * @param appUserId   用户ID
     * @param token
     * @param deviceId    设备ID
     * @param subUserId   子用户ID（非必填）
     * @param createTime   测量数据的时间戳
     * @param gluFasting    血糖值 保留 2 位小数
     * @param gluFastingStandard    表格数据
     * @param gluFastingResult    0:低;1:正常;2:略高;3:很高;4:极度高
     * @param gluEatType    gluEatType
     * @param gluFastingInterval    表格数据
     * @param listener    是否成功回调
     */
    public void claimBloodSugarData(long id,long appUserId, String token, long deviceId, long subUserId,
                                    long createTime, String gluFasting, String gluFastingStandard,
                                    Integer gluUnit, Integer gluEatType,
                                    Integer gluFastingResult, String gluFastingInterval, int gluPoint, OnHttpNewListener listener) {
        // Builds the same fields as addBloodSugarData plus the record "id", and posts them to the
        // same add endpoint; the extra id is the only request-level difference besides the fixed
        // data source.
        Map<String, Object> map = new HashMap<>();
        map.put("key", HttpConfig.HTTP_KEY);
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("id", id);
        map.put("deviceId", deviceId);
        map.put("subUserId", subUserId);
        map.put("uploadTime", createTime);
        map.put("gluUnit", gluUnit);
        map.put("gluFasting", gluFasting);
        map.put("gluFastingResult", gluFastingResult);
        map.put("gluFastingStandard", gluFastingStandard);
        map.put("gluFastingInterval", gluFastingInterval);
        map.put("gluEatType", gluEatType);
        map.put("gluPoint", gluPoint);
        // The data source is fixed to 0 (connected device) instead of being passed in.
        map.put("dataFrom", 0);
        post(listener, AddBloodsugarBean.class, bloodglucoseAPIService.postAddBloodSugar(map));
    }


    /**
     * 获取血糖数据
     * @param appUserId  用户ID
     * @param token      密钥
     * @param deviceId   设备id
     * @param subUserId  子用户ID（0:查所有）
     * @param maxId      最大id
     * @param listener   回调监听
     */
    public void getBloodSugarData(long appUserId, String token, long deviceId, long subUserId, long maxId, OnHttpNewListener listener) {
        // Unlike add and claim, no "key" entry is sent; maxId and subUserId are passed through as
        // given, with subUserId 0 meaning all sub-users per the Javadoc.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("maxId", maxId);
        map.put("deviceId", deviceId);
        map.put("subUserId", subUserId);
        // A page size of 10000 starting at 1 asks for everything in a single page.
        map.put("pageSize", 10000);
        map.put("start", 1);
        post(listener, ListBloodSugarBean.class, bloodglucoseAPIService.getListBloodSugar(map));
    }

    /**
     * Same list query as getBloodSugarData but without subUserId, so the server's default for that
     * filter applies; replies are parsed into the same ListBloodSugarBean.
     */
    public void getBloodSugarOfflineData(long appUserId, String token, long deviceId, long maxId, OnHttpNewListener listener) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("maxId", maxId);
        map.put("deviceId", deviceId);
        map.put("pageSize", 10000);
        map.put("start", 1);
        post(listener, ListBloodSugarBean.class, bloodglucoseAPIService.getListBloodSugar(map));
    }


    /**
     * 删除血糖数据
     * @param listener   回调监听
     */
    public void deleteBloodSugarData(long id ,OnHttpNewListener listener) {
        // Only the record id is sent, with no key or token; the reply is parsed into the generic
        // BaseHttpBean.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        post(listener, BaseHttpBean.class, bloodglucoseAPIService.postDeleteBloodSugar(map));
    }
}
