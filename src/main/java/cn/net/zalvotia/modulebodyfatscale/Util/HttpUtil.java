/*
 * Sends the body-fat scale module's account, device and measurement requests to the server and
 * turns each reply into a success or failure callback. One shared instance, built on first use,
 * holds a sub-user helper, a device helper and a Retrofit HttpApi proxy. Sub-user and device edits
 * go through the helpers, while history, binding-status and device-account calls build a parameter
 * map and queue it on the proxy. Credentials come from SP or from the caller, depending on the
 * method. A reply with code 200 goes to the caller's ResultCallback.onSuccess, other server codes
 * go to HttpCodeIm, and a missing body or a transport error reaches onFailed; the device update
 * also reports most non-200 codes as failures.
 */
package cn.net.zalvotia.modulebodyfatscale.Util;

import cn.net.zalvotia.modulebodyfatscale.Bean.AddHistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.DeviceListBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.DeviceStatusBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.UpdataHistoryBean;
import cn.net.zalvotia.modulebodyfatscale.imp.HttpApi;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.RetrofitUtils;
import com.normevik.httplib.app.bean.DeleteSubUserBean;
import com.normevik.httplib.app.bean.SubUserDataBean;
import com.normevik.httplib.app.bean.UpdateSubUserBean;
import com.normevik.httplib.app.user.SubUserHttpUtils;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.httplib.utils.HttpLog;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.SP;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every request method is an instance method on the one shared object, so the helpers and the
 * HttpApi proxy are reused across calls instead of being rebuilt for each request.
 */
public class HttpUtil {
    /**
     * Stays null until the first getHttpUtil call and is never reset in this class.
     */
    private static HttpUtil httpUtil;

    /**
     * Created in the constructor, and each sub-user method checks it for null again before use.
     */
    private SubUserHttpUtils mSubUserHttpUtils;// 用户操作

    /**
     * Not created in the constructor; the first device update or delete creates it, and later
     * calls reuse it.
     */
    private DeviceHttpUtils deviceHttpUtils;

    /**
     * Built once in the constructor from the shared Retrofit instance. Every history,
     * binding-status and device-account-list request goes through it.
     */
    private HttpApi httpApi;

    /**
     * Private, so instances come only from getHttpUtil. The null check below always passes here
     * because the field starts out null.
     */
    private HttpUtil() {
        httpApi = RetrofitUtils.getRetrofit().create(HttpApi.class);
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call, so
     * all callers share its helpers and proxy.
     */
    public static HttpUtil getHttpUtil() {
        if (httpUtil == null) {
            httpUtil = new HttpUtil();
        }

        return httpUtil;
    }


    //修改用户信息
    public void updateUser(final User userDataBean) {
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        // Returns silently when the stored account id is 0 or the token is null or empty. In that
        // case nothing is sent and nothing is written to the local database.
        long appUserId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        if (appUserId == 0 || token == null || token.equals("")) {
            return;
        }
        // Sends the member's own sub-user id together with the full profile, so the server edits
        // that existing member instead of adding one.
        mSubUserHttpUtils.postUpdateSubUser(appUserId
                , token
                , userDataBean.getSubUserId()
                , userDataBean.getNickname()
                , userDataBean.getPhoto()
                , userDataBean.getSex()
                , userDataBean.getBirthday()
                , userDataBean.getHeight()
                , userDataBean.getWeight()
                , userDataBean.getHeightUnit()
                , userDataBean.getWeightUnit()
                , userDataBean.getWieghtGoal()
                , userDataBean.getWeightGoalUnit()
                , userDataBean.getModeType()
                , new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean bean) {
                        // Only code 200 copies the same User object into the local database. Any
                        // other code, and the onFailed path, leave the local copy as it was and
                        // report nothing to anyone.
                        if (bean.getCode() == 200) {
                            DBHelper.getInstance().updateUser(userDataBean);
                        }
                    }

                    @Override
                    public void onFailed() {
                    }
                });
    }




    //修改用户信息
    public void updateUser(final User user,final ResultCallback resultCallback) {
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        // Uses the same credential guard as the one-argument overload. Returning here means
        // resultCallback is never invoked, so a caller waiting on it gets no answer.
        long appUserId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        if (appUserId == 0 || token == null || token.equals("")) {
            return;
        }
        // Unlike the one-argument overload, a null weight goal or goal unit is sent as the string
        // "0" instead of null. No local database write happens here; the caller receives the
        // response bean and decides what to store.
        mSubUserHttpUtils.postUpdateSubUser(appUserId
                , token
                , user.getSubUserId()
                , user.getNickname()
                , user.getPhoto()
                , user.getSex()
                , user.getBirthday()
                , user.getHeight()
                , user.getWeight()
                , user.getHeightUnit()
                , user.getWeightUnit()
                , user.getWieghtGoal()==null?"0":user.getWieghtGoal()
                , user.getWeightGoalUnit()==null?"0":user.getWeightGoalUnit()
                , user.getModeType()
                , new SubUserHttpUtils.OnUpdateSubUserListener() {
                    @Override
                    public void onSuccess(UpdateSubUserBean bean) {
                        // A null response bean counts as a failure. A non-200 code goes only to
                        // HttpCodeIm, so in that case the caller's callback receives neither
                        // onSuccess nor onFailed.
                        if (bean != null) {
                            if (bean.getCode() == 200) {
                                resultCallback.onSuccess(bean);
                            } else {
                                HttpCodeIm.getInstance().onCode(bean.getCode());
                            }
                        } else {
                            resultCallback.onFailed();
                        }

                    }

                    @Override
                    public void onFailed() {
                        // A failure reported by the helper is passed straight to the caller
                        // without detail.
                        resultCallback.onFailed();
                    }
                });
    }

    //添加用户
    public void addUser(User user, final ResultCallback resultCallback) {
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        // Uses the same stored-credential guard; on this return the callback is skipped.
        long appUserId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        if (appUserId == 0 || token == null || token.equals("")) {
            return;
        }
        // A new member has no sub-user id yet, so none is sent. The relation is included here,
        // while the mode type sent by the update is not. The weight goal is passed as stored,
        // without the "0" default.
        mSubUserHttpUtils.postAddSubUser(appUserId
                , token
                , user.getNickname()
                , user.getPhoto()
                , user.getSex()
                , user.getBirthday()
                , user.getHeight()
                , user.getWeight()
                , user.getHeightUnit()
                , user.getWeightUnit()
                , user.getRelation()
                , user.getWieghtGoal()
                , user.getWeightGoalUnit()
                , new SubUserHttpUtils.OnAddSubUserListener() {
                    @Override
                    public void onSuccess(SubUserDataBean bean) {
                        // On code 200 the caller receives the SubUserDataBean. A null bean and
                        // non-200 codes follow the same rules as the update with a callback.
                        if (bean != null) {
                            if (bean.getCode() == 200) {
                                resultCallback.onSuccess(bean);
                            } else {
                                HttpCodeIm.getInstance().onCode(bean.getCode());
                            }
                        } else {
                            resultCallback.onFailed();
                        }

                    }

                    @Override
                    public void onFailed() {
                        resultCallback.onFailed();
                    }
                });
    }

    /** As below, for the account of the given member (the broadcast scale's settings pass the member). */
    public void updataDevices(Device device, User user, boolean u, final ResultCallback resultCallback) {
        // A null member ends the call with no request and no callback. Otherwise the member's
        // appUserId becomes the account sent with the update.
        if (user == null) {
            return;
        }
        updataDevices(device, user.getAppUserId(), u, resultCallback);
    }

    //修改设备
    public void updataDevices(Device device, long mappuserid, boolean u, final ResultCallback resultCallback) {
        // A null device ends the call with no request and no callback.
        if (device == null) {
            return;
        }
        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }
        // When u is true, the fixed room value -888 is sent in place of the device's stored room
        // id; when u is false, device.getRoomId() is sent unchanged. For example, a device stored
        // in room 12 is sent as 12 with u false and as -888 with u true.
        long roomid = 0;
        if (u) {
            roomid = -888;
        } else {
            roomid = device.getRoomId();
        }

        // The account id comes from the caller, while the token is read from SP without the empty
        // check that the sub-user calls apply.
        deviceHttpUtils.postUpdateDevice(mappuserid
                , SP.getInstance().getToken()
                , device.getDeviceId()
                , roomid
                , device.getDeviceName()
                , device.getMac()
                , device.getType()
                , device.getVid()
                , device.getPid()
                , device.getSupportUnit()
                , new DeviceHttpUtils.OnUpdateDeviceListener() {
                    @Override
                    public void onSuccess(UpdateDeviceBean bean) {
                        if (bean != null) {
                            if (bean.getCode() == 200) {
                                resultCallback.onSuccess(bean);
                            } else {
                                // Every non-200 code goes to HttpCodeIm, but only codes other than
                                // 20998 also reach onFailed. For example, code 500 calls onFailed
                                // and then HttpCodeIm.onCode(500), while 20998 calls only
                                // HttpCodeIm, leaving the callback unanswered.
                                if (bean.getCode() != 20998) {
                                    resultCallback.onFailed();
                                }
                                HttpCodeIm.getInstance().onCode(bean.getCode());
                            }
                        } else {
                            resultCallback.onFailed();
                        }
                    }

                    @Override
                    public void onFailed(UpdateDeviceBean bean) {
                        // The failed bean is dropped, so the caller only learns that the update
                        // failed.
                        resultCallback.onFailed();
                    }
                });
    }

    //删除设备
    public void delDevices(Device device, User user, final ResultCallback resultCallback) {
        // Returns with no request and no callback when either the device or the member is missing.
        if (device == null || user == null) {
            return;
        }
        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }

        // Sends the member's appUserId, the stored token and the device's id.
        deviceHttpUtils.postDeleteDevice(user.getAppUserId()
                , SP.getInstance().getToken(), device.getDeviceId()
                , new DeviceHttpUtils.OnDeleteDeviceListener() {
                    @Override
                    public void onSuccess(DeleteDeviceBean bean) {
                        // Unlike the update path, this listener reads the code straight from the
                        // bean. Non-200 codes reach only HttpCodeIm and leave the callback
                        // unanswered.
                        int code = bean.getCode();
                        if (code == 200) {
                            resultCallback.onSuccess(bean);
                        } else {
                            HttpCodeIm.getInstance().onCode(code);
                        }
                    }

                    @Override
                    public void onFailed(DeleteDeviceBean bean) {
                        resultCallback.onFailed();
                    }
                });
    }
    //删除设备
    public void delDevices(Long deviceId, User user, final ResultCallback resultCallback) {
        // Takes the device id directly instead of a Device object. A null boxed id or a null
        // member returns before any request is made.
        if (deviceId == null || user == null) {
            return;
        }
        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }

        deviceHttpUtils.postDeleteDevice(user.getAppUserId()
                , SP.getInstance().getToken(), deviceId
                , new DeviceHttpUtils.OnDeleteDeviceListener() {
                    @Override
                    public void onSuccess(DeleteDeviceBean bean) {
                        // Handles the reply like the Device overload: 200 goes to onSuccess and
                        // other codes go only to HttpCodeIm.
                        int code = bean.getCode();
                        if (code == 200) {
                            resultCallback.onSuccess(bean);
                        } else {
                            HttpCodeIm.getInstance().onCode(code);
                        }
                    }

                    @Override
                    public void onFailed(DeleteDeviceBean bean) {
                        resultCallback.onFailed();
                    }
                });
    }
    /**
     * The member's appUserId and subUserId are read before the request, so the member must not be
     * null. This method does not touch the local database.
     */
    public void deldateUser(User user, final ResultCallback resultCallback) {
        if (mSubUserHttpUtils == null) {
            mSubUserHttpUtils = new SubUserHttpUtils();
        }
        mSubUserHttpUtils.postDeleteSubUser(user.getAppUserId(), SP.getInstance().getToken()
                , user.getSubUserId()
                , new SubUserHttpUtils.OnDeleteSubUserListener() {
                    @Override
                    public void onSuccess(DeleteSubUserBean bean) {

                        // On code 200 the caller receives the DeleteSubUserBean; other codes go
                        // only to HttpCodeIm.
                        int code = bean.getCode();
                        if (code == 200) {
                            resultCallback.onSuccess(bean);
                        } else {
                            HttpCodeIm.getInstance().onCode(code);
                        }

                    }

                    @Override
                    public void onFailed() {
                        resultCallback.onFailed();
                    }
                });
    }

    //获取历史记录 (当前成员的)
    public void getHistoryRecord(long appUserId, long subUserId, long deviceId, int maxId, String token, final ResultCallback resultCallback) {
        // Passes isAllsub as false, so the request carries no source parameter.
        getHistoryRecord(appUserId, subUserId, deviceId, maxId, token, false, resultCallback);
    }

    //获取历史记录
    public void getHistoryRecord(long appUserId, long subUserId, long deviceId, int maxId, String token, boolean isAllsub, final ResultCallback resultCallback) {

        // The map becomes the parameters of postBFscalehistory. maxId and the token are passed
        // through exactly as the caller gives them; neither is read from SP here.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", appUserId);
        map.put("deviceId", deviceId);
        map.put("subUserId", subUserId);
        map.put("maxId", maxId);
        map.put("token", token);
        // When isAllsub is true, source 0 is added. Otherwise the key is absent and the request
        // carries only the three ids, maxId and the token.
        if (isAllsub) {
            map.put("source", 0);
        }
        Call call = httpApi.postBFscalehistory(map);
        // Logs the request URL before the call is queued.
        HttpLog.i("发送数据:url:" + call.request().url().toString());
        // enqueue returns at once. The Callback runs later with either a response or a failure, so
        // the caller's callback fires after this method has returned.
        call.enqueue(new Callback<HistoryBean>() {
            @Override
            public void onResponse(Call<HistoryBean> call, Response<HistoryBean> response) {
                // A missing response or body counts as a failure. A body with code 200 is handed
                // to the caller as a HistoryBean, and any other code goes only to HttpCodeIm
                // without calling the callback.
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        resultCallback.onSuccess(response.body());
                    } else {
                        HttpCodeIm.getInstance().onCode(response.body().getCode());
                    }
                } else {
                    resultCallback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<HistoryBean> call, Throwable t) {
                resultCallback.onFailed();
            }
        });
    }


    //失败历史记录
    public void loseHistoryBean(BodyFatRecord loseBodyFatRecord, final ResultCallback resultCallback) {

        Map<String, Object> map = new HashMap<>();
        // Uses the stored account id and token. The record contributes only its bodyFatId, and
        // deviceId is fixed at 0.
        map.put("appUserId", SP.getInstance().getAppUserId());
        map.put("bodyFatId", loseBodyFatRecord.getBodyFatId());
        map.put("token", SP.getInstance().getToken());
        map.put("deviceId", 0);
        // Posts this short map to the same update endpoint that updataHistoryBean uses for full
        // measurements.
        Call<UpdataHistoryBean> call = httpApi.postUpBFscalehistory(map);

        call.enqueue(new Callback<UpdataHistoryBean>() {
            @Override
            public void onResponse(Call<UpdataHistoryBean> call, Response<UpdataHistoryBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        resultCallback.onSuccess(response.body());
                    } else {
                        HttpCodeIm.getInstance().onCode(response.body().getCode());
                    }
                } else {
                    resultCallback.onFailed();
                }

            }

            @Override
            public void onFailure(Call<UpdataHistoryBean> call, Throwable t) {
                resultCallback.onFailed();
            }
        });
    }


    //修改历史记录
    public void updataHistoryBean(long appUserID, BodyFatRecord bodyFatRecord, final ResultCallback resultCallback) {

        // The parameter named appUserID is sent as subUserId, while the account id comes from SP.
        // A caller therefore passes the member's sub-user id here.
        Map map = new HashMap();
        map.put("appUserId", SP.getInstance().getAppUserId());
        map.put("subUserId", appUserID);
        map.put("bodyFatId", bodyFatRecord.getBodyFatId());
        map.put("token", SP.getInstance().getToken());
        // Weight, weight unit and weight point are sent as stored, even when null. The metrics
        // below are replaced by 0 when null.
        map.put("weight", bodyFatRecord.getWeight());
        map.put("weightUnit", bodyFatRecord.getWeightUnit());
        map.put("weightPoint", bodyFatRecord.getWeightPoint());
        // For example, a record with bmi 22.5 and bfr null is sent as bmi 22.5 and bfr 0.
        map.put("bmi", bodyFatRecord.getBmi() == null ? 0 : bodyFatRecord.getBmi());
        map.put("bfr", bodyFatRecord.getBfr() == null ? 0 : bodyFatRecord.getBfr());
        map.put("sfr", bodyFatRecord.getSfr() == null ? 0 : bodyFatRecord.getSfr());
        map.put("uvi", bodyFatRecord.getUvi() == null ? 0 : bodyFatRecord.getUvi());
        map.put("rom", bodyFatRecord.getRom() == null ? 0 : bodyFatRecord.getRom());
        map.put("bmr", bodyFatRecord.getBmr() == null ? 0 : bodyFatRecord.getBmr());
        map.put("bm", bodyFatRecord.getBm() == null ? 0 : bodyFatRecord.getBm());
        map.put("vwc", bodyFatRecord.getVwc() == null ? 0 : bodyFatRecord.getVwc());
        map.put("bodyAge", bodyFatRecord.getBodyAge() == null ? 0 : bodyFatRecord.getBodyAge());
        map.put("pp", bodyFatRecord.getPp() == null ? 0 : bodyFatRecord.getPp());
        map.put("adc", bodyFatRecord.getAdc() == null ? 0 : bodyFatRecord.getAdc());
        map.put("heartRate", bodyFatRecord.getHeartRate() == null ? 0 : bodyFatRecord.getHeartRate());

        // fatLevel is the only metric that is left out entirely when null instead of being sent as
        // 0.
        if (bodyFatRecord.getFatLevel() != null) {
            map.put("fatLevel", bodyFatRecord.getFatLevel());
        }

        map.put("standardWeight", bodyFatRecord.getStandardWeight() == null ? 0 : bodyFatRecord.getStandardWeight());
        map.put("weightControl", bodyFatRecord.getWeightControl() == null ? 0 : bodyFatRecord.getWeightControl());
        map.put("musleMass", bodyFatRecord.getMusleMass() == null ? 0 : bodyFatRecord.getMusleMass());
        map.put("proteinMass", bodyFatRecord.getProteinMass() == null ? 0 : bodyFatRecord.getProteinMass());
        map.put("fatMass", bodyFatRecord.getFatMass() == null ? 0 : bodyFatRecord.getFatMass());
        // dataMode falls back to 1 rather than 0 when unset.
        map.put("dataMode", bodyFatRecord.getDataMode() == null ? 1 : bodyFatRecord.getDataMode());
        map.put("dataFrom", bodyFatRecord.getDataFrom() == null ? 0 : bodyFatRecord.getDataFrom());
        map.put("weightWithoutFat", bodyFatRecord.getWeightWithoutFat() == null ? 0 : bodyFatRecord.getWeightWithoutFat());
        // source is fixed at 0 for this update, and unlike loseHistoryBean no deviceId is sent.
        map.put("source", 0);
        Call<UpdataHistoryBean> call = httpApi.postUpBFscalehistory(map);
        call.enqueue(new Callback<UpdataHistoryBean>() {
            @Override
            public void onResponse(Call<UpdataHistoryBean> call, Response<UpdataHistoryBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        resultCallback.onSuccess(response.body());
                    } else {
                        HttpCodeIm.getInstance().onCode(response.body().getCode());
                    }
                } else {
                    resultCallback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<UpdataHistoryBean> call, Throwable t) {
                resultCallback.onFailed();
            }
        });
    }

    /**
     * onSuccess receives the response bean of the request that was made, such as
     * UpdateSubUserBean, HistoryBean or DeviceListBean. Because the methods take the raw type, T
     * is not checked at compile time, and onFailed carries no detail about the cause.
     */
    public interface ResultCallback<T> {
        void onSuccess(T bean);

        void onFailed();
    }

    //获取历史离线记录
    public void getOfflineHistoryRecord(User user, long deviceId, int maxId, String token, final ResultCallback resultCallback) {

        // Sends source 1, the same value the binding-status query uses, and sends no subUserId.
        // The account id comes from the member and the token from the caller.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("maxId", maxId);
        map.put("token", token);
        map.put("appUserId", user.getAppUserId());
        map.put("source", 1);
        Call call = httpApi.postBFscalehistory(map);
        HttpLog.i("发送数据:url:" + call.request().url().toString());
        call.enqueue(new Callback<HistoryBean>() {
            @Override
            public void onResponse(Call<HistoryBean> call, Response<HistoryBean> response) {
                // Only the body is checked for null here; the rest of the handling matches
                // getHistoryRecord.
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        resultCallback.onSuccess(response.body());
                    } else {
                        HttpCodeIm.getInstance().onCode(response.body().getCode());
                    }
                } else {
                    resultCallback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<HistoryBean> call, Throwable t) {
                resultCallback.onFailed();
            }
        });
    }

    //查询设备是否被绑定
    public void getDeviceStatus(long appUserId, String token, long deviceId, final ResultCallback resultCallback) {
        // Builds the query from the caller's account id, token and device id, with source 1.
        Map<String, Object> map = new HashMap<>();
        map.put("deviceId", deviceId);
        map.put("token", token);
        map.put("appUserId", appUserId);
        map.put("source", 1);
        // Goes through getDeviceBindStatus and logs the URL before queuing, like the history
        // fetches.
        Call call = httpApi.getDeviceBindStatus(map);
        HttpLog.i("发送数据:url:" + call.request().url().toString());
        call.enqueue(new Callback<DeviceStatusBean>() {
            @Override
            public void onResponse(Call<DeviceStatusBean> call, Response<DeviceStatusBean> response) {
                // On code 200 the caller receives a DeviceStatusBean; other codes go only to
                // HttpCodeIm.
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        resultCallback.onSuccess(response.body());
                    } else {
                        HttpCodeIm.getInstance().onCode(response.body().getCode());
                    }
                } else {
                    resultCallback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<DeviceStatusBean> call, Throwable t) {
                resultCallback.onFailed();
            }
        });
    }


    //添加历史记录
    public void addHistoryRecord(User user, long deviceId, BodyFatRecord bodyFatRecord, String token, final ResultCallback resultCallback) {

        // The account and sub-user ids come from the member and the device id from the argument.
        // The record supplies only the measurements and createTime.
        Map map = new HashMap();
        map.put("appUserId", user.getAppUserId());
        map.put("deviceId", deviceId);
        map.put("subUserId", user.getSubUserId());
        map.put("token", token);
        // Uses the same null-to-0 metric defaults as updataHistoryBean. createTime is added and
        // sent as stored.
        map.put("weight", bodyFatRecord.getWeight());
        map.put("weightUnit", bodyFatRecord.getWeightUnit());
        map.put("weightPoint", bodyFatRecord.getWeightPoint());
        map.put("bmi", bodyFatRecord.getBmi() == null ? 0 : bodyFatRecord.getBmi());
        map.put("bfr", bodyFatRecord.getBfr() == null ? 0 : bodyFatRecord.getBfr());
        map.put("sfr", bodyFatRecord.getSfr() == null ? 0 : bodyFatRecord.getSfr());
        map.put("uvi", bodyFatRecord.getUvi() == null ? 0 : bodyFatRecord.getUvi());
        map.put("rom", bodyFatRecord.getRom() == null ? 0 : bodyFatRecord.getRom());
        map.put("bmr", bodyFatRecord.getBmr() == null ? 0 : bodyFatRecord.getBmr());
        map.put("bm", bodyFatRecord.getBm() == null ? 0 : bodyFatRecord.getBm());
        map.put("vwc", bodyFatRecord.getVwc() == null ? 0 : bodyFatRecord.getVwc());
        map.put("bodyAge", bodyFatRecord.getBodyAge() == null ? 0 : bodyFatRecord.getBodyAge());
        map.put("pp", bodyFatRecord.getPp() == null ? 0 : bodyFatRecord.getPp());
        map.put("adc", bodyFatRecord.getAdc() == null ? 0 : bodyFatRecord.getAdc());
        map.put("heartRate", bodyFatRecord.getHeartRate() == null ? 0 : bodyFatRecord.getHeartRate());
        map.put("createTime", bodyFatRecord.getCreateTime());

        // fatLevel is omitted when null, as in the update.
        if (bodyFatRecord.getFatLevel() != null) {
            map.put("fatLevel", bodyFatRecord.getFatLevel());
        }

        map.put("standardWeight", bodyFatRecord.getStandardWeight() == null ? 0 : bodyFatRecord.getStandardWeight());
        map.put("weightControl", bodyFatRecord.getWeightControl() == null ? 0 : bodyFatRecord.getWeightControl());
        map.put("musleMass", bodyFatRecord.getMusleMass() == null ? 0 : bodyFatRecord.getMusleMass());
        map.put("proteinMass", bodyFatRecord.getProteinMass() == null ? 0 : bodyFatRecord.getProteinMass());
        map.put("fatMass", bodyFatRecord.getFatMass() == null ? 0 : bodyFatRecord.getFatMass());
        // dataMode falls back to 1 when unset.
        map.put("dataMode", bodyFatRecord.getDataMode() == null ? 1 : bodyFatRecord.getDataMode());
        map.put("dataFrom", bodyFatRecord.getDataFrom() == null ? 0 : bodyFatRecord.getDataFrom());
        map.put("weightWithoutFat", bodyFatRecord.getWeightWithoutFat() == null ? 0 : bodyFatRecord.getWeightWithoutFat());
        map.put("source", 0);


        // On code 200 the caller receives an AddHistoryBean.
        Call<AddHistoryBean> call = httpApi.postaddBFscalehistory(map);

        call.enqueue(new Callback<AddHistoryBean>() {
            @Override
            public void onResponse(Call<AddHistoryBean> call, Response<AddHistoryBean> response) {

                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        resultCallback.onSuccess(response.body());
                    } else {
                        HttpCodeIm.getInstance().onCode(response.body().getCode());
                    }
                } else {
                    resultCallback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<AddHistoryBean> call, Throwable t) {
                resultCallback.onFailed();
            }
        });
    }

    //添加历史记录
    public void addHistoryRecord(BodyFatRecord bodyFatRecord, String token, final ResultCallback resultCallback) {

        // Here all three ids are read from the record itself, so the record must already carry its
        // account, device and sub-user. The token still comes from the caller.
        Map map = new HashMap();
        map.put("appUserId", bodyFatRecord.getAppUserId());
        map.put("deviceId", bodyFatRecord.getDeviceId());
        map.put("subUserId", bodyFatRecord.getSubUserId());
        map.put("token", token);
        map.put("weight", bodyFatRecord.getWeight());
        map.put("weightUnit", bodyFatRecord.getWeightUnit());
        map.put("weightPoint", bodyFatRecord.getWeightPoint());
        map.put("bmi", bodyFatRecord.getBmi() == null ? 0 : bodyFatRecord.getBmi());
        map.put("bfr", bodyFatRecord.getBfr() == null ? 0 : bodyFatRecord.getBfr());
        map.put("sfr", bodyFatRecord.getSfr() == null ? 0 : bodyFatRecord.getSfr());
        map.put("uvi", bodyFatRecord.getUvi() == null ? 0 : bodyFatRecord.getUvi());
        map.put("rom", bodyFatRecord.getRom() == null ? 0 : bodyFatRecord.getRom());
        map.put("bmr", bodyFatRecord.getBmr() == null ? 0 : bodyFatRecord.getBmr());
        map.put("bm", bodyFatRecord.getBm() == null ? 0 : bodyFatRecord.getBm());
        map.put("vwc", bodyFatRecord.getVwc() == null ? 0 : bodyFatRecord.getVwc());
        map.put("bodyAge", bodyFatRecord.getBodyAge() == null ? 0 : bodyFatRecord.getBodyAge());
        map.put("pp", bodyFatRecord.getPp() == null ? 0 : bodyFatRecord.getPp());
        map.put("adc", bodyFatRecord.getAdc() == null ? 0 : bodyFatRecord.getAdc());
        map.put("heartRate", bodyFatRecord.getHeartRate() == null ? 0 : bodyFatRecord.getHeartRate());
        // createTime is sent as stored, with no default.
        map.put("createTime", bodyFatRecord.getCreateTime());

        if (bodyFatRecord.getFatLevel() != null) {
            map.put("fatLevel", bodyFatRecord.getFatLevel());
        }

        map.put("standardWeight", bodyFatRecord.getStandardWeight() == null ? 0 : bodyFatRecord.getStandardWeight());
        map.put("weightControl", bodyFatRecord.getWeightControl() == null ? 0 : bodyFatRecord.getWeightControl());
        map.put("musleMass", bodyFatRecord.getMusleMass() == null ? 0 : bodyFatRecord.getMusleMass());
        map.put("proteinMass", bodyFatRecord.getProteinMass() == null ? 0 : bodyFatRecord.getProteinMass());
        map.put("fatMass", bodyFatRecord.getFatMass() == null ? 0 : bodyFatRecord.getFatMass());
        map.put("dataMode", bodyFatRecord.getDataMode() == null ? 1 : bodyFatRecord.getDataMode());
        map.put("dataFrom", bodyFatRecord.getDataFrom() == null ? 0 : bodyFatRecord.getDataFrom());
        map.put("weightWithoutFat", bodyFatRecord.getWeightWithoutFat() == null ? 0 : bodyFatRecord.getWeightWithoutFat());
        map.put("source", 0);


        // Uses the same add endpoint and the same defaults as the member overload, with source 0.
        Call<AddHistoryBean> call = httpApi.postaddBFscalehistory(map);

        call.enqueue(new Callback<AddHistoryBean>() {
            @Override
            public void onResponse(Call<AddHistoryBean> call, Response<AddHistoryBean> response) {

                // Only the body is checked for null before the code is read.
                if (response.body() != null) {
                    if (response.body().getCode() == 200) {
                        resultCallback.onSuccess(response.body());
                    } else {
                        HttpCodeIm.getInstance().onCode(response.body().getCode());
                    }
                } else {
                    resultCallback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<AddHistoryBean> call, Throwable t) {
                resultCallback.onFailed();
            }
        });
    }


    //删除历史记录
    public void delHistoryRecord(long bodyFatId, final ResultCallback resultCallback) {
        // Deletes by bodyFatId alone, authenticated with the stored account id and token.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SP.getInstance().getAppUserId());
        map.put("token", SP.getInstance().getToken());
        map.put("bodyFatId", bodyFatId);
        // The delete reply is parsed as an AddHistoryBean, so onSuccess receives that type.
        Call<AddHistoryBean> call = httpApi.postdelBFscalehistory(map);
        call.enqueue(new Callback<AddHistoryBean>() {
            @Override
            public void onResponse(Call<AddHistoryBean> call, Response<AddHistoryBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        resultCallback.onSuccess(response.body());
                    } else {
                        HttpCodeIm.getInstance().onCode(response.body().getCode());
                    }
                } else {
                    resultCallback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<AddHistoryBean> call, Throwable t) {
                resultCallback.onFailed();
            }
        });
    }

    //获取设备账号列表
    public void getDeviceList(long deviceId, final ResultCallback resultCallback) {
        // Lists the accounts attached to the device, using the stored account id and token.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SP.getInstance().getAppUserId());
        map.put("token", SP.getInstance().getToken());
        map.put("deviceId", deviceId);
        Call<DeviceListBean> call = httpApi.getDeviceList(map);
        call.enqueue(new Callback<DeviceListBean>() {
            @Override
            public void onResponse(Call<DeviceListBean> call, Response<DeviceListBean> response) {
                // Logs the request and the parsed body before any result is delivered, so the
                // exchange appears in the log whatever code comes back.
                requestLog(call, response.body());
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        resultCallback.onSuccess(response.body());
                    } else {
                        HttpCodeIm.getInstance().onCode(response.body().getCode());
                    }
                } else {
                    resultCallback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<DeviceListBean> call, Throwable t) {
                resultCallback.onFailed();
            }
        });
    }

    //删除设备账号列表
    public void delDeviceList(long deviceId, long appUserId, final ResultCallback resultCallback) {
        // The stored account id and token authenticate the request.
        Map<String, Object> map = new HashMap<>();
        map.put("appUserId", SP.getInstance().getAppUserId());
        map.put("token", SP.getInstance().getToken());
        map.put("deviceId", deviceId);
        // The appUserId argument is sent under the key appUserIds, separate from the stored
        // account id above.
        map.put("appUserIds", appUserId);
        Call<BaseHttpBean> call = httpApi.delDeviceList(map);
        call.enqueue(new Callback<BaseHttpBean>() {
            @Override
            public void onResponse(Call<BaseHttpBean> call, Response<BaseHttpBean> response) {
                // On code 200 the caller receives the BaseHttpBean; other codes go only to
                // HttpCodeIm.
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        resultCallback.onSuccess(response.body());
                    } else {
                        HttpCodeIm.getInstance().onCode(response.body().getCode());
                    }
                } else {
                    resultCallback.onFailed();
                }
            }

            @Override
            public void onFailure(Call<BaseHttpBean> call, Throwable t) {
                resultCallback.onFailed();
            }
        });
    }

    /**
     * Used only by getDeviceList. It logs the URL and request body, then the response serialised
     * as JSON.
     */
    private void requestLog(Call call, BaseHttpBean response) {
        try {
            // A request without a body skips the first log line, and only the response is logged.
            RequestBody requestBody = call.request().body();
            if (requestBody != null) {
                Buffer sink = new Buffer();
                // Copies the body into an in-memory okio Buffer so it can be read as text with the
                // platform default charset. An IOException here is printed and skips the response
                // log line instead of reaching the caller.
                requestBody.writeTo(sink);
                HttpLog.i("发送数据:url:" + call.request().url().toString() + " \n内容:" + sink.readString(Charset.defaultCharset()));
            }
            // The response is turned into JSON through JsonHelper for the log.
            HttpLog.i("接收到的数据:" + JsonHelper.toJsonString(response));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
