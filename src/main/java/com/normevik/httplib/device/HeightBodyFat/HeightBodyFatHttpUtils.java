/*
 * Wraps the height and body fat endpoints: each method fills a parameter map, obtains the shared
 * service through HeightBodyFatAPIServiceIm, and enqueues an asynchronous Retrofit call. Replies
 * return through the nested listener interfaces: add reports the parsed AddHistoryBean, list
 * reports HistoryBean, and delete only logs the outcome. Which body metrics an add request carries
 * depends on workModel and dataDisplay.
 */
package com.normevik.httplib.device.HeightBodyFat;

import com.normevik.httplib.device.HeightBodyFat.Bean.AddHistoryBean;
import com.normevik.httplib.device.HeightBodyFat.Bean.HistoryBean;
import com.normevik.httplib.utils.HttpLog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds no request state, so a single instance can issue several requests at once.
 */
public class HeightBodyFatHttpUtils {

    /**
     * Log tag for HttpLog, set to the fully qualified class name.
     */
    private String TAG = HeightBodyFatHttpUtils.class.getName();

    /**
     * 添加身高体脂数据
     *
     */
    public void postAddHeight(final Long appUserId, final String token, final Long deviceId, final Long subUserId,
                                     final Long createTime, final Float adc, final Integer workModel, final Integer dataDisplay,
                                     final String weight, final int weightUnit, final int weightPoint, final String height, final Integer heightUnit, final Integer heightPoint,
                                     final Float bmi, final Float bfr, final Float sfr, final Integer uvi, final Float rom, final Float bmr, final String bm,
                                     final Float vwc, final Integer bodyAge, final Float pp, final Integer heartRate, final Integer fatLevel, final String standardWeight,
                                     final String weightWithoutFat, final String weightControl, final String musleMass, final String proteinMass, final String fatMass,
                                     final Integer bodyType,final OnAddHeightListener listener) {
        // Only the base fields are always present; height and body metrics are added only for
        // certain modes. For example, workModel 4 with height "170" adds only the height fields,
        // while workModel 2 sends just the base and weight fields.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        map.put("deviceId", deviceId);
        map.put("subUserId", subUserId);
        map.put("createTime", createTime);
        // The data source is fixed at 6, local cache, for every add request made here.
        map.put("dataFrom", 6); //数据来源 0： 连接数据 2： 多用户底层数据 6： 本地缓存 ,7：app数据
        map.put("workModel", workModel);
        // 数据展示，0：常规展示，1：用户未分组，2：用户被忽略，3：用户重复
        map.put("dataDisplay", dataDisplay);
        //体重
        map.put("weight", weight);
        // weightUnit and weightPoint are primitive ints, so they are always sent, with 0 if the
        // caller had nothing better.
        map.put("weightUnit", weightUnit);
        map.put("weightPoint", weightPoint);
        // Both comparisons unbox workModel, so it must not be null; only modes 1 and 4 carry
        // height data.
        if (workModel == 4 || workModel == 1) {
            // A null height or the string "0" leaves out the height, its unit and its decimal
            // places together.
            if (height != null && !height.equals("0")) {
                map.put("height", height);
                //身高单位，1：公制，2：英制
                map.put("heightUnit", heightUnit);
                map.put("heightPoint", heightPoint);
            }
            //不是人员未知的时传值
            if (workModel == 1) {
                // Unboxes dataDisplay, so it must be non-null in mode 1; the value 1 (user not
                // grouped) sends no body metrics at all.
                if (dataDisplay != 1) {
                    //bmi
                    map.put("bmi", bmi == null ? 0.0f : bmi);
                    //体脂率
                    map.put("bfr", bfr == null ? 0.0f : bfr);
                    //皮下脂肪率
                    map.put("sfr", sfr == null ? 0.0f : sfr);
                    //内脏脂肪等级
                    map.put("uvi", uvi == null ? 0 : uvi);
                    // Each null metric in this block is sent as 0 or 0.0 instead of being left
                    // out, so the server always receives these keys.
                    map.put("rom", rom == null ? 0.0f : rom);
                    //基础代谢
                    map.put("bmr", bmr == null ? 0.0f : bmr);
                    //骨量
                    map.put("bm", bm == null ? 0 : bm);
                    //水分
                    map.put("vwc", vwc == null ? 0.0f : vwc);
                    //身体年龄
                    map.put("bodyAge", bodyAge == null ? 0 : bodyAge);
                    //蛋白质
                    map.put("pp", pp == null ? 0.0f : pp);
                    // adc is sent only in this branch, even though it is a general argument of the
                    // method.
                    map.put("adc", adc == null ? 0.0f : adc);

                    //心率
                    map.put("heartRate", heartRate == null ? 0 : heartRate);
                    // From here on the fields are optional: a null value leaves the key out
                    // instead of sending a zero.
                    if (fatLevel != null) {
                        map.put("fatLevel", fatLevel);
                    }
                    //体型
                    if (bodyType != null) {
                        map.put("bodyType", bodyType);
                    }
                    // 标准体重,控制体重,肌肉量,蛋白质量,脂肪量,去脂体重
                    if (standardWeight != null) {
                        map.put("standardWeight", standardWeight);
                    }
                    if (weightControl != null) {
                        map.put("weightControl", weightControl);
                    }
                    if (musleMass != null) {
                        map.put("musleMass", musleMass);
                    }
                    if (proteinMass != null) {
                        map.put("proteinMass", proteinMass);
                    }
                    if (fatMass != null) {
                        map.put("fatMass", fatMass);
                    }
                    if (weightWithoutFat != null) {
                        map.put("weightWithoutFat", weightWithoutFat);
                    }
                }

            }
        }
        // The call is enqueued, so this method returns at once and the listener fires later from
        // Retrofit's callback.
        HeightBodyFatAPIServiceIm.getInstance().httpPost().postAddBFSHistory(map).enqueue(new Callback<AddHistoryBean>() {
            @Override
            public void onResponse(Call<AddHistoryBean> call, Response<AddHistoryBean> response) {
                AddHistoryBean body = response.body();
                // Success needs both an HTTP 2xx status and a parsed body; a 2xx reply with an
                // empty body is reported as a failure.
                if (response.isSuccessful() && body != null) {
                    if (listener != null) {
                        listener.onSuccess(body);
                        return;
                    }
                }
                // Failed responses pass the body to onFailed, which can be null when parsing
                // produced nothing.
                HttpLog.e(TAG, "onResponse->error:" + response.code());
                if (listener != null) {
                    listener.onFailed(body);
                }
            }

            @Override
            public void onFailure(Call<AddHistoryBean> call, Throwable throwable) {
                // Network or conversion errors end up here, and the listener gets onFailed(null).
                HttpLog.e(TAG, "onFailure->error:" + throwable.toString());
                if (listener != null) {
                    listener.onFailed(null);
                }
            }
        });
    }

    /**
     * 删除身高体脂数据
     */
    public void postDeleteHeight(final Long appUserId, final String token, final Long bodyFatId) {
        // No listener is taken, so the caller learns the outcome only through the log.
        Map<String, Object> map = new HashMap<>();

        map.put("appUserId", appUserId);
        map.put("token", token);
        // A null bodyFatId returns before any request is made, silently.
        if (bodyFatId == null) {
            return;
        }
        map.put("bodyFatId", bodyFatId);
        // A successful HTTP status ends the callback quietly; any other status is logged with its
        // code.
        HeightBodyFatAPIServiceIm.getInstance().httpPost().postDelBFSHistory(map).enqueue(new Callback<AddHistoryBean>() {
            @Override
            public void onResponse(Call<AddHistoryBean> call, Response<AddHistoryBean> response) {
                AddHistoryBean body = response.body();
                if (response.isSuccessful()) {
                    return;
                }
                HttpLog.e(TAG, "onResponse->error:" + response.code());
            }

            @Override
            public void onFailure(Call<AddHistoryBean> call, Throwable throwable) {
                HttpLog.e(TAG, "onFailure->error:" + throwable.toString());
            }
        });
    }

    /**
     * 获得身高体脂数据列表
     *
     */
    public void getListHeight(final Long appUserId, final String token, final Long subUserId,
                                     final Long deviceId, final Long maxId, final Integer page, final Integer size, final OnListHeightListener listener) {
        // Every filter except appUserId and token is optional, and a null argument leaves its key
        // out of the query entirely.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("token", token);
        if (subUserId != null) {
            map.put("subUserId", subUserId);
        }
        if (deviceId != null) {
            map.put("deviceId", deviceId);
        }
        if (maxId != null) {
            map.put("maxId", maxId);
        }
        if (page != null) {
            map.put("page", page);
        }
        if (size != null) {
            map.put("size", size);
        }
        // Sent as a GET with the map as query parameters, even though the method name says post.
        HeightBodyFatAPIServiceIm.getInstance().httpPost().postHBFSHistory(map).enqueue(new Callback<HistoryBean>() {
            @Override
            public void onResponse(Call<HistoryBean> call, Response<HistoryBean> response) {
                HistoryBean body = response.body();
                // Success depends on the body's own code being 200, not on the HTTP status, so an
                // error status with a body code of 200 still counts as success.
                if (body != null && body.getCode() == 200) {
                    if (body != null) {
                        if (listener != null) {
                            listener.onSuccess(body);
                            return;
                        }
                    }
                }
                // Each failure path calls onFailed(null), so the listener never receives the reply
                // body here.
                HttpLog.e(TAG, "onResponse->error:" + response.code());
                if (listener != null) {
                    listener.onFailed(null);
                }
            }

            @Override
            public void onFailure(Call<HistoryBean> call, Throwable throwable) {
                HttpLog.e(TAG, "onFailure->error:" + throwable.toString());
                if (listener != null) {
                    listener.onFailed(null);
                }
            }
        });
    }

    /**
     * Callbacks for postAddHeight; onFailed may receive the parsed body or null.
     */
    public interface OnAddHeightListener {
        /**
         * 成功监听
         */
        void onSuccess(AddHistoryBean bean);

        /**
         * 失败监听
         */
        void onFailed(AddHistoryBean historyBean);
    }

    /**
     * Same shape as OnAddHeightListener, with success and failure callbacks that carry an
     * AddHistoryBean.
     */
    public interface OnDeleteHeightListener {
        /**
         * 成功监听
         */
        void onSuccess(AddHistoryBean bean);

        /**
         * 失败监听
         */
        void onFailed(AddHistoryBean historyBean);
    }

    /**
     * Callbacks for getListHeight; the failure callback always gets null from that method.
     */
    public interface OnListHeightListener {
        /**
         * 成功监听
         */
        void onSuccess(HistoryBean bean);

        /**
         * 失败监听
         */
        void onFailed(HistoryBean historyBean);
    }
}
