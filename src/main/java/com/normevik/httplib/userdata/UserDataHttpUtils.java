/*
 * Builds request parameter maps for a user's health records (blood pressure, heart rate,
 * temperature, height, weight, body composition, sport, sleep, blood glucose and blood oxygen) and
 * sends each one through the inherited post method, along with the class the response should be
 * read into. Every call gets the endpoint-specific request from
 * UserDataAPIServiceIm.getInstance().httpPost(), so results reach the caller only through the
 * listener it passes in. Fetch methods share the two private getMap builders, which choose between
 * a maxId query and paged, sorted queries. Delete methods share delMap. Upload methods build their
 * own maps and often leave out optional values that are null. Friend variants add the friend's
 * app-user and sub-user ids to the same query.
 */
package com.normevik.httplib.userdata;

import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.BaseHttpUtils;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.Bloodglucose.AddBloodsugarBean;
import com.normevik.httplib.device.Bloodglucose.ListBloodSugarBean;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.userdata.bean.AddBloodOxygenBean;
import com.normevik.httplib.userdata.bean.AddSleepBean;
import com.normevik.httplib.userdata.bean.AddSportsBean;
import com.normevik.httplib.userdata.bean.AddUserBPMBean;
import com.normevik.httplib.userdata.bean.AddUserBodyindexBean;
import com.normevik.httplib.userdata.bean.AddUserHeartRateBean;
import com.normevik.httplib.userdata.bean.AddUserHeighBean;
import com.normevik.httplib.userdata.bean.AddUserTempBean;
import com.normevik.httplib.userdata.bean.AddUserWeightBean;
import com.normevik.httplib.userdata.bean.UserBPMBean;
import com.normevik.httplib.userdata.bean.UserBloodOxygenBean;
import com.normevik.httplib.userdata.bean.UserBodyIndexBean;
import com.normevik.httplib.userdata.bean.UserHeartRateBean;
import com.normevik.httplib.userdata.bean.UserHeighBean;
import com.normevik.httplib.userdata.bean.UserSleepBean;
import com.normevik.httplib.userdata.bean.UserSportsBean;
import com.normevik.httplib.userdata.bean.UserTempBean;
import com.normevik.httplib.userdata.bean.UserWeightBean;

import java.util.HashMap;
import java.util.Map;

public class UserDataHttpUtils extends BaseHttpUtils {
    private static String TAG = DeviceHttpUtils.class.getName();


    /**
     * 获取血压数据
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param startindex
     * @param pageSize
     * @param maxid
     * @param listener
     */
    public void getBPMData(Long appUserId, String token, Long subUserId, int startindex, int pageSize, Long maxid, OnUserDataListener<UserBPMBean> listener) {
        // The listener's type argument, UserBPMBean, matches the response class given to post.
        // With maxid null and startindex 0, pageSize 20, the query carries start 0, pageSize 20
        // and the newest-first sort. With maxid 57 it carries only maxId 57 beside the identity
        // fields.
        post(listener, UserBPMBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getBPMRecord(getMap(appUserId, token, subUserId, startindex, pageSize, maxid)));
    }

    /**
     * 获取血压数据（好友用这个接口）
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param startindex
     * @param pageSize
     * @param maxid
     * @param listener
     */
    public void getBPMData(Long appUserId, String token, Long subUserId, Long appUserIdFriend,
                           Long subUserIdFriend, int startindex, int pageSize, Long maxid, OnUserDataListener listener) {
        // Same endpoint as the own-data overload. The only difference is the eight-argument
        // getMap, which also puts appUserIdFriend and subUserIdFriend into the map, even when they
        // are null.
        post(listener, UserBPMBean.class, UserDataAPIServiceIm.getInstance().
                httpPost().
                getBPMRecord(getMap(appUserId, token, subUserId, startindex, pageSize, maxid, appUserIdFriend, subUserIdFriend)));
    }

    /**
     * 上传血压
     */
    public void uploadBPM(Long appUserId, String token, Long subUserId
            , Long deviceId, String dbp, String sbp, String bpdbpInterval, String sbpInterval, int bpUnit, int sbpStandard, int dbpStandard, int dataSource, long uploadTime, OnUserDataListener listener) {
        // Every value is put unconditionally, so boxed arguments that are null end up as null
        // entries. The int fields (bpUnit, standards, dataSource) autobox to Integer and the long
        // uploadTime to Long.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("dbp", dbp);
        map.put("sbp", sbp);
        map.put("bpdbpInterval", bpdbpInterval);
        map.put("sbpInterval", sbpInterval);
        map.put("deviceId", deviceId);
        map.put("bpUnit", bpUnit);
        map.put("dataSource", dataSource);
        map.put("uploadTime", uploadTime);
        map.put("dbpStandard", dbpStandard);
        map.put("sbpStandard", sbpStandard);
        // The response is read as AddUserBPMBean, which differs from the UserBPMBean used when
        // fetching.
        post(listener, AddUserBPMBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .uploadBPMRecord(map));
    }

    /**
     * 删除血压数据
     */
    public void delBPM(Long appUserId, String token, Long subUserId, Long id, OnUserDataListener listener) {
        // Deletes use the plain BaseHttpBean as the response class. delMap always includes the id
        // key, even when id is null.
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .delBPMRecord(delMap(appUserId, token, subUserId, id)));
    }

    /**
     * 获得心率数据
     */
    public void getHeartRateRcord(Long appUserId, String token, Long subUserId, int startindex, int pageSize, Long maxid, OnUserDataListener listener) {
        // Fetches heart-rate records with the same getMap rules as the blood-pressure fetch: maxid
        // replaces paging when it is non-null.
        post(listener, UserHeartRateBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getHeartRateRecord(getMap(appUserId, token, subUserId, startindex, pageSize, maxid)));
    }

    /**
     * 获得心率数据 （好友数据）
     */
    public void getHeartRateRcord(Long appUserId, String token, Long subUserId, Long appUserIdFriend,
                                  Long subUserIdFriend, int startindex, int pageSize, Long maxid, OnUserDataListener listener) {
        // Friend overload. The friend ids are added by the eight-argument getMap, after the paging
        // or maxId keys.
        post(listener, UserHeartRateBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getHeartRateRecord(getMap(appUserId, token, subUserId, startindex, pageSize, maxid, appUserIdFriend, subUserIdFriend)));
    }

    /**
     * 上传心率
     */
    public void uploadHeartRate(Long appUserId, String token, Long subUserId
            , Long deviceId, Long uploadTime, Integer hrType, Integer hrValue, Integer hrStandard, Integer
                                        hrDataSource, OnUserDataListener listener) {
        // Identity fields, deviceId and uploadTime are always placed. The four Integer measurement
        // fields below are placed only when non-null, so a missing value leaves its key out rather
        // than sending null.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        if (hrType != null)
            map.put("hrType", hrType);
        if (hrValue != null)
            map.put("hrValue", hrValue);
        map.put("deviceId", deviceId);
        // The hrDataSource parameter is sent under the shared key dataSource, the same key the
        // other uploads use.
        if (hrDataSource != null)
            map.put("dataSource", hrDataSource);
        map.put("uploadTime", uploadTime);
        if (hrStandard != null)
            map.put("hrStandard", hrStandard);
        // The response is read as AddUserHeartRateBean.
        post(listener, AddUserHeartRateBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .uploadHeartRateRecord(map));
    }

    /**
     * 删除心率
     */
    public void delHeartRate(Long appUserId, String token, Long subUserId, Long id, OnUserDataListener listener) {
        // Shares delMap with the other deletes, so the request shape is appUserId, token,
        // subUserId and id.
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .delHeartRateRecord(delMap(appUserId, token, subUserId, id)));
    }

    /**
     * 上传体温数据
     */
    public void uploadTemp(Long appUserId, String token, Long subUserId, Long deviceId, Long uploadTime, int dataSource, String temperatureValue, Integer temperatureUnit, Integer temperaturePoint, Integer temperatureValueStandard, OnUserDataListener listener) {
        // Unlike the heart-rate upload, the Integer fields temperatureUnit, temperaturePoint and
        // temperatureValueStandard are put even when null. temperatureValue is passed as a String,
        // unparsed.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("temperatureValue", temperatureValue);
        map.put("temperatureUnit", temperatureUnit);
        map.put("temperaturePoint", temperaturePoint);
        map.put("temperatureValueStandard", temperatureValueStandard);
        map.put("deviceId", deviceId);
        map.put("dataSource", dataSource);
        map.put("uploadTime", uploadTime);
        // The response is read as AddUserTempBean.
        post(listener, AddUserTempBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .uploadTempRecord(map));
    }

    /**
     * 获取体温数据
     */
    public void getTempRecord(Long appUserId, String token, Long subUserId, int startindex, int pageSize, Long maxid, OnUserDataListener listener) {
        // Temperature fetch. A non-null maxid suppresses start, pageSize and sortColumns.
        post(listener, UserTempBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getTempRecord(getMap(appUserId, token, subUserId, startindex, pageSize, maxid)));
    }

    /**
     * 获取好友的体温数据
     */
    public void getTempRecord(Long appUserId, String token, Long subUserId, Long appUserIdFriend,
                              Long subUserIdFriend, int startindex, int pageSize, Long maxid, OnUserDataListener listener) {
        // Friend overload. It adds appUserIdFriend and subUserIdFriend to the same temperature
        // query.
        post(listener, UserTempBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getTempRecord(getMap(appUserId, token, subUserId, startindex, pageSize, maxid, appUserIdFriend, subUserIdFriend)));
    }

    /**
     * 删除体温数据
     */
    public void delTemp(Long appUserId, String token, Long subUserId, Long id, OnUserDataListener listener) {
        // Temperature delete, built by delMap.
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .delTempRecord(delMap(appUserId, token, subUserId, id)));
    }


    /**
     * 获取身高数据
     */
    public void getHeightRecord(Long appUserId, String token, Long subUserId, int startindex, int pageSize, Long maxid, OnUserDataListener listener) {
        // Height fetch. The response is parsed into UserHeighBean.
        post(listener, UserHeighBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getHeightRecord(getMap(appUserId, token, subUserId, startindex, pageSize, maxid)));
    }

    /**
     * 获取好友的身高数据
     */
    public void getHeightRecord(Long appUserId, String token, Long subUserId, Long appUserIdFriend,
                                Long subUserIdFriend, int startindex, int pageSize, Long maxid, OnUserDataListener listener) {
        // Friend overload of the height fetch.
        post(listener, UserHeighBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getHeightRecord(getMap(appUserId, token, subUserId, startindex, pageSize, maxid, appUserIdFriend, subUserIdFriend)));
    }

    /**
     * 上传身高数据
     */
    public void uploadHeightRecord(Long appUserId, String token, Long subUserId, Long deviceId, Long uploadTime, int dataSource, String height, int heightUnit, int reserved, int heightStandard, OnUserDataListener listener) {
        // The map holds identity fields, the height string, its unit and standard as autoboxed
        // ints, and deviceId, dataSource and uploadTime. Nothing is conditional, so null boxed
        // values are sent as null entries.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("height", height);
        map.put("heightUnit", heightUnit);
        map.put("heightStandard", heightStandard);
        map.put("deviceId", deviceId);
        map.put("dataSource", dataSource);
        map.put("uploadTime", uploadTime);
        // The response is read as AddUserHeighBean.
        post(listener, AddUserHeighBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .uploadHeightRecord(map));
    }

    /**
     * 删除身高数据
     */
    public void delHeight(Long appUserId, String token, Long subUserId, Long id, OnUserDataListener listener) {
        // Height delete, built by delMap.
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .delHeightRecord(delMap(appUserId, token, subUserId, id)));
    }

    /**
     * 获取体重数据
     */
    public void getWeightRecore(Long appUserId, String token, Long subUserId, int startindex, int pageSize, Long maxid, OnUserDataListener listener) {
        // Weight fetch. The response is parsed into UserWeightBean.
        post(listener, UserWeightBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getWeightRecord(getMap(appUserId, token, subUserId, startindex, pageSize, maxid)));
    }

    /**
     * 获取体重数据 (好友的数据)
     */
    public void getWeightRecore(Long appUserId, String token, Long subUserId, Long appUserIdFriend,
                                Long subUserIdFriend, int startindex, int pageSize, Long maxid, OnUserDataListener listener) {
        // Friend overload of the weight fetch.
        post(listener, UserWeightBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getWeightRecord(getMap(appUserId, token, subUserId, startindex, pageSize, maxid, appUserIdFriend, subUserIdFriend)));
    }

    /**
     * 上传体重数据
     */
    public void uploadWeightRecord(Long appUserId, String token, Long subUserId, Long deviceId, Long uploadTime, int dataSource, String weight, int weightUnit
            , String weightInterval, int weightStandard, OnUserDataListener listener) {
        // Only weightInterval is optional here. Every other field, including the String weight, is
        // put as given.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("weight", weight);
        map.put("weightUnit", weightUnit);
        if (weightInterval != null)
            map.put("weightInterval", weightInterval);
        map.put("weightStandard", weightStandard);
        map.put("dataSource", dataSource);
        map.put("deviceId", deviceId);
        map.put("uploadTime", uploadTime);

        // The service method name UploadWeightRecord starts with a capital letter, unlike the
        // other upload methods it sits beside.
        post(listener, AddUserWeightBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .UploadWeightRecord(map));
    }

    /**
     * 删除体重数据
     */
    public void delWeightRecord(Long appUserId, String token, Long subUserId, Long id, OnUserDataListener listener) {
        // Weight delete, built by delMap.
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .delWeightRecord(delMap(appUserId, token, subUserId, id)));
    }

    /**
     * 获取身体八项数据
     */
    public void getBodyIndexData(Long appUserId, String token, Long subUserId, int startIndex, int pageSize, Long maxId, OnUserDataListener listener) {
        // Fetch for the combined body-composition records. The response is parsed into
        // UserBodyIndexBean.
        post(listener, UserBodyIndexBean.class, UserDataAPIServiceIm.getInstance().
                httpPost().
                getBodyIndexRecord(getMap(appUserId, token, subUserId, startIndex, pageSize, maxId)));
    }

    /**
     * 获取身体八项数据（好友的数据）
     */
    public void getBodyIndexData(Long appUserId, String token, Long subUserId, Long appUserIdFriend,
                                 Long subUserIdFriend, int startIndex, int pageSize, Long maxId, OnUserDataListener listener) {
        // Friend overload of the body-composition fetch.
        post(listener, UserBodyIndexBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getBodyIndexRecord(getMap(appUserId, token, subUserId, startIndex, pageSize, maxId, appUserIdFriend, subUserIdFriend)));
    }

    /**
     * 删除身体数据
     */
    public void delBodyIndexData(Long appUserId, String token, Long subUserId, Long id, OnUserDataListener listener) {
        // Body-composition delete, built by delMap.
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .delBodyIndexRecord(delMap(appUserId, token, subUserId, id)));
    }

    /**
     * 上传身体八项数据
     */
    public void uploadBodyIndexData(Long appUserId, String token, Long subUserId, Long deviceId, Long uploadTime
            , int dataSource, Integer weightUnit, String weight
            , Float bmi, String bmiInterval
            , Float bfr, String bfrInterval
            , Float rom, String romInterval
            , Float vwc, String vwcInterval
            , String bm, String bmInterval, Integer bmStandard
            , Float bmr, String bmrInterval
            , Float pp, String ppInterval
            , Float BodyAge, String BodyAgeInterval
            , Float uvi, String uviInterval
            , Float sfr, String sfrInterval
            , OnUserDataListener listener) {
        // Identity fields, dataSource, deviceId and uploadTime always go in. The metric values are
        // then added in groups that depend on which values are non-null.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("dataSource", dataSource);
        map.put("deviceId", deviceId);
        map.put("uploadTime", uploadTime);

        // bmi, bfr and rom are each gated on their own value. When a value is present, its
        // interval string is added alongside it even if the interval is null. For example, bmi
        // 22.5 with a null interval sends bmi and a null bmiInterval.
        if (bmi != null) {
            map.put("bmi", bmi);
            map.put("bmiInterval", bmiInterval);
        }
        if (bfr != null) {
            map.put("bfr", bfr);
            map.put("bfrInterval", bfrInterval);
        }
        if (rom != null) {
            map.put("rom", rom);
            map.put("romInterval", romInterval);
        }
        // A non-null vwc alone decides whether the nine remaining metric pairs and bmStandard are
        // sent. For example, bmr 1500 with vwc null sends no bmr. The BodyAge parameters go out
        // under the keys bodyAge and bodyAgeInterval.
        if (vwc != null) {
            map.put("sfr", sfr);
            map.put("sfrInterval", sfrInterval);
            map.put("uvi", uvi);
            map.put("uviInterval", uviInterval);
            map.put("bmr", bmr);
            map.put("bmrInterval", bmrInterval);
            map.put("bm", bm);
            map.put("bmInterval", bmInterval);
            map.put("vwc", vwc);
            map.put("vwcInterval", vwcInterval);
            map.put("bodyAge", BodyAge);
            map.put("bodyAgeInterval", BodyAgeInterval);
            map.put("pp", pp);
            map.put("ppInterval", ppInterval);
            map.put("bmStandard", bmStandard);
        }


        // weight and weightUnit are placed last and without checks, so they are present even when
        // every gated group above was skipped.
        map.put("weight", weight);
        map.put("weightUnit", weightUnit);
        post(listener, AddUserBodyindexBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .uploadBodyIndexRecord(map));
    }

    /**
     * 新上传运动数据
     */
    public void uploadSportData(Map<String, Object> map, OnHttpNewListener listener) {
        // Sends the caller-built map unchanged. The long-form overload below builds its map and
        // delegates here, so both share one endpoint and the AddSportsBean response class.
        post(listener, AddSportsBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .uploadSportRecord(map));
    }

    /**
     * 上传运动数据
     */
    public void uploadSportData(long appid, String token, long subUserId, long deviceId, long uploadTime, Integer stepNumber, Integer stepNumberTarget
            , String runLength, String runLengthUnit, String runTime, String runTimeUnit, String runCalories, String runCaloriesUnit, String runResult, String runLengthStandard, String runCaloriesStandard
            , String runType, Integer heartRate, OnHttpNewListener listener) {
        // This map and the sleep and glucose uploads put the user id under the key appid, not the
        // appUserId key used by the other uploads and every query.
        Map<String, Object> map = new HashMap<>();
        map.put("appid", appid);
        map.put("token", token);
        map.put("subUserId", subUserId);
        // dataSource is fixed at 0 here instead of being taken from the caller.
        map.put("dataSource", 0);
        map.put("deviceId", deviceId);
        map.put("uploadTime", uploadTime);
        if (stepNumber != null)
            map.put("stepNumber", stepNumber);
        if (stepNumberTarget != null)
            map.put("stepNumberTarget", stepNumberTarget);
        if (runLength != null)
            map.put("runLength", runLength);
        if (runLengthUnit != null)
            map.put("runLengthUnit", runLengthUnit);
        if (runTime != null)
            map.put("runTime", runTime);

        if (runTimeUnit != null)
            map.put("runTimeUnit", runTimeUnit);
        if (runCalories != null)
            map.put("runCalories", runCalories);
        if (runCaloriesUnit != null)
            map.put("runCaloriesUnit", runCaloriesUnit);
        if (runResult != null)
            map.put("runResult", runResult);
        // The two standard strings are skipped when null or empty. The other optional strings are
        // skipped only when null, so an empty runLength is still sent.
        if (runLengthStandard != null && !runLengthStandard.isEmpty())
            map.put("runLengthStandard", runLengthStandard);
        if (runCaloriesStandard != null && !runCaloriesStandard.isEmpty())
            map.put("runCaloriesStandard", runCaloriesStandard);
        // runType is always put, even when null.
        map.put("runType", runType);
        if (heartRate != null)
            map.put("heartRate", heartRate);
        // Hands the finished map to the map-taking overload, which does the post.
        uploadSportData(map, listener);
    }


    /**
     * 获取运动计步数据
     */
    public void getSportData(Long appUserId, String token, Long subUserId, int startIndex, int pageSize, Long maxId, OnHttpNewListener listener) {
        // Sport fetch. It takes an OnHttpNewListener rather than an OnUserDataListener. The
        // response is parsed into UserSportsBean.
        post(listener, UserSportsBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getSportRecord(getMap(appUserId, token, subUserId, startIndex, pageSize, maxId)));
    }

    /**
     * 获取运动计步数据 (好友)
     */
    public void getSportData(Long appUserId, String token, Long subUserId, Long appUserIdFriend,
                             Long subUserIdFriend, int startIndex, int pageSize, Long maxId, OnHttpNewListener listener) {
        // Friend overload of the sport fetch.
        post(listener, UserSportsBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getSportRecord(getMap(appUserId, token, subUserId, startIndex, pageSize, maxId, appUserIdFriend, subUserIdFriend)));
    }


    /**
     * 上传睡眠数据
     */
    public void uploadSleepData(long appid, String token, long subUserId, long deviceId, long uploadTime, Integer sleepTimeUnit, Long
            sleepUp, Long sleepLight, Long sleepIn, Long sleepHeavy, String runTimeUnit, String sleepUpStandard, String sleepLightStandard, String sleepHeavyStandard, Integer sleepInStandard, OnHttpNewListener listener) {
        // Like the sport upload, this uses the appid key and a fixed dataSource of 0. Each
        // optional duration and standard is added only when non-null.
        Map<String, Object> map = new HashMap<>();
        map.put("appid", appid);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("dataSource", 0);
        map.put("deviceId", deviceId);
        map.put("uploadTime", uploadTime);
        if (sleepTimeUnit != null)
            map.put("sleepTimeUnit", sleepTimeUnit);
        if (sleepUp != null)
            map.put("sleepUp", sleepUp);

        if (sleepLight != null)
            map.put("sleepLight", sleepLight);
        if (sleepIn != null)
            map.put("sleepIn", sleepIn);
        if (sleepHeavy != null)
            map.put("sleepHeavy", sleepHeavy);

        // The sleep map carries a runTimeUnit key, taken from the parameter of the same name.
        if (runTimeUnit != null)
            map.put("runTimeUnit", runTimeUnit);
        if (sleepUpStandard != null)
            map.put("sleepUpStandard", sleepUpStandard);

        if (sleepLightStandard != null)
            map.put("sleepLightStandard", sleepLightStandard);
        if (sleepHeavyStandard != null)
            map.put("sleepHeavyStandard", sleepHeavyStandard);
        if (sleepInStandard != null)
            map.put("sleepInStandard", sleepInStandard);
        // The response is read as AddSleepBean.
        post(listener, AddSleepBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .uploadSleepRecord(map));
    }

    /**
     * 获取睡眠数据
     */
    public void getSleepData(Long appUserId, String token, Long subUserId, int startIndex, int pageSize, Long maxId, OnHttpNewListener listener) {
        // Sleep fetch. The response is parsed into UserSleepBean, and the listener is an
        // OnHttpNewListener.
        post(listener, UserSleepBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getSleepRecord(getMap(appUserId, token, subUserId, startIndex, pageSize, maxId)));
    }


    /**
     * 获取睡眠数据 (好友)
     */
    public void getSleepData(Long appUserId, String token, Long subUserId, Long appUserIdFriend,
                             Long subUserIdFriend, int startIndex, int pageSize, Long maxId, OnHttpNewListener listener) {
        // Friend overload of the sleep fetch.
        post(listener, UserSleepBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getSleepRecord(getMap(appUserId, token, subUserId, startIndex, pageSize, maxId, appUserIdFriend, subUserIdFriend)));
    }

    /**
     * 上传血糖数据
     */
    public void upGluData(long appid, String token, long subUserId, long deviceId, long uploadTime, String gluFasting, String gluFastingStandard, Integer gluUnit, Integer gluEatType, Integer gluFastingResult, String gluFastingInterval, Integer dataSource, OnHttpNewListener listener) {
        // Glucose upload. Identity fields, deviceId and uploadTime always go in, and each optional
        // field is added only when non-null.
        Map<String, Object> map = new HashMap<>();
        map.put("appid", appid);
        map.put("token", token);
        map.put("subUserId", subUserId);

        // A null dataSource falls back to 0, so the key is always present.
        map.put("dataSource", dataSource == null ? 0 : dataSource);
        map.put("deviceId", deviceId);
        map.put("uploadTime", uploadTime);
        if (gluUnit != null)
            map.put("gluUnit", gluUnit);
        if (gluFasting != null)
            map.put("gluFasting", gluFasting);
        if (gluFastingResult != null)
            map.put("gluFastingResult", gluFastingResult);
        // Every ".0" substring is removed from the standard before sending. For example, "7.0"
        // becomes "7", while "5.6" passes through unchanged.
        if (gluFastingStandard != null)
            map.put("gluFastingStandard", gluFastingStandard.replace(".0", ""));
        if (gluFastingInterval != null)
            map.put("gluFastingInterval", gluFastingInterval);
        if (gluEatType != null)
            map.put("gluEatType", gluEatType);
        // The response is read as AddBloodsugarBean, a class from the device package.
        post(listener, AddBloodsugarBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .uploadReportGlu(map));

    }


    /**
     * 获取血糖数据
     */
    public void getGluData(Long appUserId, String token, Long subUserId, int startIndex, int pageSize, Long maxId, OnUserDataListener listener) {
        // Glucose fetch. The response is parsed into ListBloodSugarBean, from the device package.
        post(listener, ListBloodSugarBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getReportGlu(getMap(appUserId, token, subUserId, startIndex, pageSize, maxId)));
    }

    /**
     * 获取血糖数据 (好友)
     */
    public void getGluData(Long appUserId, String token, Long subUserId, Long appUserIdFriend,
                           Long subUserIdFriend, int startIndex, int pageSize, Long maxId, OnUserDataListener listener) {
        // Friend overload of the glucose fetch.
        post(listener, ListBloodSugarBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getReportGlu(getMap(appUserId, token, subUserId, startIndex, pageSize, maxId, appUserIdFriend, subUserIdFriend)));
    }


    /**
     * 删除血糖数据
     */
    public void delGluData(Long appUserId, String token, Long subUserId, Long id, OnUserDataListener<BaseHttpBean> listener) {
        // The listener type argument BaseHttpBean matches the response class handed to post.
        post(listener, BaseHttpBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .deleteReportGlu(delMap(appUserId, token, subUserId, id)));
    }

    /**
     * Shared by every delete. All four keys are put unconditionally, so null arguments become null
     * entries rather than missing keys.
     */
    private Map<String, Object> delMap(Long appUserId, String token, Long subUserId, Long id) {
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("id", id);
        return map;
    }


    /**
     * The identity fields are added only when non-null. When maxid is null, paging is sent as
     * start, pageSize and sortColumns set to newest uploadTime first. For example, (7, "t", 3, 0,
     * 20, null) gives appUserId 7, token t, subUserId 3, start 0, pageSize 20 and the sort.
     */
    private Map<String, Object> getMap(Long appUserId, String token, Long subUserId, int startindex, int pageSize, Long maxid) {
        Map<String, Object> map = new HashMap<>();
        if (appUserId!=null){
            map.put("appUserId", appUserId);
        }
        if (token!=null){
            map.put("token", token);
        }
        if (subUserId!=null){
            map.put("subUserId", subUserId);
        }
        if (maxid != null) {// 有maxId时不再分页
            map.put("maxId", maxid);
        } else {
            map.put("start", startindex);
            map.put("pageSize", pageSize);
            map.put("sortColumns", "uploadTime desc");
        }
        return map;
    }

    /**
     * Builds the same keys as the six-argument getMap, then appends the two friend ids.
     */
    private Map<String, Object> getMap(Long appUserId, String token, Long subUserId, int startindex, int pageSize, Long maxid,
                                       Long appUserIdFriend, Long subUserIdFriend) {
        Map<String, Object> map = new HashMap<>();
        if (appUserId!=null){
            map.put("appUserId", appUserId);
        }
        if (token!=null){
            map.put("token", token);
        }
        if (subUserId!=null){
            map.put("subUserId", subUserId);
        }
        if (maxid != null) {// 有maxId时不再分页
            map.put("maxId", maxid);
        } else {
            map.put("start", startindex);
            map.put("pageSize", pageSize);
            map.put("sortColumns", "uploadTime desc");
        }
        // The friend ids are put unconditionally, so a null friend id becomes a null entry. This
        // is the reverse of the null checks on the caller's own ids above.
        map.put("appUserIdFriend", appUserIdFriend);
        map.put("subUserIdFriend", subUserIdFriend);
        return map;
    }


    /**
     * 上传血氧
     */
    public void uploadBloodOxygenRecord(long appUserId, long subUserId, long deviceId,
                                        String token, long endTime, int spo2, int pr, float pi, OnHttpNewListener listener) {

        // A fixed key entry is added. The measurement time is sent as endTime, and there is no
        // dataSource or uploadTime field.
        Map<String, Object> map = new HashMap<>();
        map.put("key", "inet_elink");
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("subUserId", subUserId);
        map.put("deviceId", deviceId);
        map.put("endTime", endTime);//（记录数据的时间）
        map.put("spo2", spo2);//血氧的值
        map.put("pr", pr);//脉率的值
        map.put("pi", pi);//灌注值
        // The response is read as AddBloodOxygenBean.
        post(listener, AddBloodOxygenBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .uploadBloodOxygenRecord(map));
    }


    /**
     * 获取血氧
     */
    public void getBloodOxygenRecord(long appUserId, Long subUserId, String token, Long
            maxId, OnHttpNewListener listener) {

        // Carries the same fixed key entry as the blood-oxygen upload. Paging uses page and size,
        // not the start and pageSize that getMap produces.
        Map<String, Object> map = new HashMap<>();
        map.put("key", "inet_elink");
        map.put("appUserId", appUserId);
        map.put("token", token);
        // A subUserId of 0 is treated the same as null and leaves the key out. The null test comes
        // first, so the unboxing in the second test never sees null.
        if (subUserId != null && subUserId != 0) {
            map.put("subUserId", subUserId);
        }
        if (maxId != null) {
            // The value sent is one more than the caller's maxId. For example, 41 goes out as 42.
            map.put("maxId", maxId + 1);
        }
        // Page and size are fixed at 0 and 500, so callers cannot choose a page.
        map.put("page", 0);
        map.put("size", 500);

        post(listener, UserBloodOxygenBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getBloodOxygenRecord(map));
    }


    /***
     * 好友  获取血氧的
     * @param appUserId
     * @param appUserIdFriend
     * @param subUserIdFriend
     * @param maxId
     * @param listener
     */
    public void getFriendBloodOxygenRecord(long appUserId, Long appUserIdFriend, Long
            subUserIdFriend, String token, Long maxId, OnHttpNewListener listener) {

        // Friend variant of the blood-oxygen fetch, using the same fixed key, maxId + 1 rule and
        // fixed paging.
        Map<String, Object> map = new HashMap<>();
        map.put("key", "inet_elink");
        map.put("appUserId", appUserId);
        map.put("token", token);
        // A friend id of 0 is dropped just like a null one, for both the app-user and sub-user
        // friend ids.
        if (appUserIdFriend != null && appUserIdFriend != 0) {
            map.put("appUserIdFriend", appUserIdFriend);
        }
        if (subUserIdFriend != null && subUserIdFriend != 0) {
            map.put("subUserIdFriend", subUserIdFriend);
        }
        if (maxId != null) {
            map.put("maxId", maxId + 1);
        }
        map.put("page", 0);
        map.put("size", 500);

        // Sent to the service's separate friend endpoint. The response is parsed into the same
        // UserBloodOxygenBean as the own-data fetch.
        post(listener, UserBloodOxygenBean.class, UserDataAPIServiceIm.getInstance().
                httpPost()
                .getFriendBloodOxygenRecord(map));
    }

    /**
     * Adds no members to OnHttpListener. It is a nested, implicitly static type that names the
     * callback used by the blood-pressure, heart-rate, temperature, height, weight, body-index and
     * glucose fetch/delete methods and by the blood-pressure, heart-rate, temperature, height,
     * weight and body-index uploads.
     */
    public interface OnUserDataListener<T> extends OnHttpListener<T> {
    }


}
