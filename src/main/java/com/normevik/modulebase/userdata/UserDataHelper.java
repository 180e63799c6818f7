/*
 * Records health readings from scales, thermometers, blood-pressure cuffs, glucose meters,
 * oximeters and watches, and keeps a local database in step with a server. Most save methods turn
 * a device record into a row, write it locally with the placeholder id -1, upload it, and write
 * the same object again with the server id once a reply carries data. getUserAllData pulls newer
 * rows for each category into the database, and the *Defeated methods re-send rows held locally.
 * Upload and fetch callbacks post delayed messages to one MHandler, which writes step and sleep
 * batches and fires one local broadcast, or one listener call, per burst.
 */
package com.normevik.modulebase.userdata;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.ForeHeadRecord;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.HeightRecord;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.UserDataBPM;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataBodyindex;
import com.normevik.greendaolib.bean.UserDataGlu;
import com.normevik.greendaolib.bean.UserDataHeartRate;
import com.normevik.greendaolib.bean.UserDataHeight;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.UserDataWeight;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.greendaolib.db.DBUserDataHelper;
import com.normevik.httplib.BaseHttpBean;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.Bloodglucose.AddBloodsugarBean;
import com.normevik.httplib.device.Bloodglucose.BloodsugarBean;
import com.normevik.httplib.device.Bloodglucose.ListBloodSugarBean;
import com.normevik.httplib.userdata.UserDataBuilder;
import com.normevik.httplib.userdata.UserDataHttpUtils;
import com.normevik.httplib.userdata.bean.AddBloodOxygenBean;
import com.normevik.httplib.userdata.bean.AddSleepBean;
import com.normevik.httplib.userdata.bean.AddSportsBean;
import com.normevik.httplib.userdata.bean.AddUserBPMBean;
import com.normevik.httplib.userdata.bean.AddUserBodyindexBean;
import com.normevik.httplib.userdata.bean.AddUserHeartRateBean;
import com.normevik.httplib.userdata.bean.AddUserHeighBean;
import com.normevik.httplib.userdata.bean.AddUserTempBean;
import com.normevik.httplib.userdata.bean.AddUserWeightBean;
import com.normevik.httplib.userdata.bean.BPMDataBean;
import com.normevik.httplib.userdata.bean.BodyIndexBean;
import com.normevik.httplib.userdata.bean.HeartRateBean;
import com.normevik.httplib.userdata.bean.HeighBean;
import com.normevik.httplib.userdata.bean.SleepBean;
import com.normevik.httplib.userdata.bean.SportBean;
import com.normevik.httplib.userdata.bean.TempBean;
import com.normevik.httplib.userdata.bean.UserBPMBean;
import com.normevik.httplib.userdata.bean.UserBloodOxygenBean;
import com.normevik.httplib.userdata.bean.UserBodyIndexBean;
import com.normevik.httplib.userdata.bean.UserHeartRateBean;
import com.normevik.httplib.userdata.bean.UserHeighBean;
import com.normevik.httplib.userdata.bean.UserSleepBean;
import com.normevik.httplib.userdata.bean.UserSportsBean;
import com.normevik.httplib.userdata.bean.UserTempBean;
import com.normevik.httplib.userdata.bean.UserWeightBean;
import com.normevik.httplib.userdata.bean.WeightBean;
import com.normevik.modulebase.BaseApplication;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.listener.OnUserDataUpdateListener;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.StandardHealthUtil;
import com.normevik.modulebase.utils.TimeUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 保存用户数据和从网络获取数据并保存
 */
public class UserDataHelper {
    /**
     * Message code for a local broadcast of the shared intent. Every sender first removes any
     * pending TO_REFRESH and then queues a new one, so a burst of callbacks ends in a single
     * broadcast once DELAYED_SAVE passes with no new callback.
     */
    private final int TO_REFRESH = 1;
    /**
     * Message code queued only by the friend overload of getUserAllData. MHandler answers it by
     * calling mOnRefreshUIListener with refreshStatus, and sends no broadcast.
     */
    private final int FRIEND_REFRESH = 2;
    /**
     * Message code that writes the whole of watchRecordList to the database in one call, clears
     * the list, and then schedules TO_REFRESH.
     */
    private final int STEP_REFRESH = 3;
    /**
     * Message code that does the same for sleepRecordList: one batched database write, a clear,
     * then a scheduled TO_REFRESH.
     */
    private final int SLEEP_REFRESH = 4;
    /**
     * Delay in milliseconds given to sendEmptyMessageDelayed. Example: callbacks at 0, 500 and
     * 1500 ms each reset the timer, so the broadcast fires at 3500 ms. A step or sleep record
     * waits two such delays, one for the batch write and one for the broadcast.
     */
    private final int DELAYED_SAVE = 2000;
    /**
     * Lazily created by getInstance. It holds all the shared state below, so every caller sees the
     * same lists, intent and handler.
     */
    private static UserDataHelper userDataHelper;
    private DBUserDataHelper dbUserDataHelper;
    private UserDataHttpUtils userDataHttpUtils;
    /**
     * All delayed work goes through this handler. Its messages run on the Looper of the thread
     * that built the singleton, not on the thread of the callback that queued them.
     */
    private MHandler mHandler;
    /**
     * One Intent shared by every broadcast. Saves set its REFRESH_DEVICE_KEY extra to
     * LAZY_LOADING_REFRESH, and getUserAllData sets it to the caller's page. The broadcast carries
     * the value written last when TO_REFRESH is handled, not the value current when the message
     * was queued.
     */
    private Intent intent;
    /**
     * Watch records that an upload callback has answered, successfully or not, waiting for
     * STEP_REFRESH to store them in one batch. It is created on first use, cleared after each
     * flush, and cleared again at the start of each sport or step retry pass.
     */
    private List<WatchRecord> watchRecordList;
    /**
     * Sleep records waiting for SLEEP_REFRESH to store them in one batch. Like watchRecordList, it
     * is created on first use and cleared both after a flush and before a retry pass.
     */
    private List<SleepRecord> sleepRecordList;
    /**
     * Holds the refreshDevicePage of the latest friend fetch and is read only when FRIEND_REFRESH
     * is handled. A second fetch that starts before the first one's callbacks finish changes what
     * those callbacks report.
     */
    private int refreshStatus;
    /**
     * True when the friend fetch was called with LAZY_LOADING_REFRESH. Most categories then send a
     * null cursor instead of the server id of the newest local row.
     */
    private boolean isOldHistory;
    /**
     * The single receiver of FRIEND_REFRESH. When it is null, that message does nothing.
     */
    private OnRefreshUIListener mOnRefreshUIListener;
    /**
     * Joins standard-range arrays into strings such as "50.0,65.0", and splits the comma-joined
     * time and value lists of thermometer records.
     */
    public final static String STANDARDSPIT = ",";

    /**
     * Uses double-checked creation under the class lock, so the constructor runs once even if two
     * threads call this at the same time.
     */
    public static UserDataHelper getInstance() {
        if (userDataHelper == null) {
            synchronized (UserDataHelper.class) {
                if (userDataHelper == null) {
                    userDataHelper = new UserDataHelper();
                }
            }
        }

        // Every public method relies on the fields of this one instance. For example, lists queued
        // by one caller are flushed by handler messages that another caller's save may have
        // scheduled.
        return userDataHelper;
    }

    private UserDataHelper() {
        // Takes the user-data database helper from DBHelper. Every local read, write and delete in
        // this class, apart from watch and sleep reads, goes through this one object.
        dbUserDataHelper = DBHelper.getInstance().getsDBUserDataHelper();
        userDataHttpUtils = new UserDataHttpUtils();
        // A Handler built with no arguments binds to the current thread's Looper and throws if
        // that thread has none. The first getInstance call must therefore come from a thread that
        // has a Looper.
        mHandler = new WeakReference<>(new MHandler()).get();
        // The action REFRESH_DEVICE_DATA is fixed here, and later code only changes the extra.
        // Receivers listen for this one action whichever category caused the refresh.
        intent = new Intent(BroadcastConfig.REFRESH_DEVICE_DATA);
    }

    /**
     * 保存体脂称体脂数据
     *
     * @param bodyFatRecord
     */
    public void saveUserBodyFat(BodyFatRecord bodyFatRecord, User user) {
        // Turns one scale reading into a body-index row, a weight row and, when present, a
        // heart-rate row, all with the same upload time, user ids and device id. The user supplies
        // sex, age and height for the standard ranges. Some range helpers read it without a null
        // check, so a null user can throw out of this method.
        String token = SP.getInstance().getToken();
        // The weight in kilograms, as a float, is worked out from the unit code, the raw string
        // and the decimal point. Only the bone-mass and BMR ranges use it. A non-numeric result
        // throws here, before any row is written.
        float weight = Float.parseFloat(AllUnitUtils.getWeightToKg(bodyFatRecord.getWeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightPoint()));
        final UserDataBodyindex userDataBodyindex = new UserDataBodyindex();
        userDataBodyindex.setUploadTime(bodyFatRecord.getCreateTime());    //上传时间戳时间
        userDataBodyindex.setAppUserId(bodyFatRecord.getAppUserId());  //用户id
        userDataBodyindex.setSubUserId(bodyFatRecord.getSubUserId());  //
        userDataBodyindex.setDeviceId(bodyFatRecord.getDeviceId());    //设备id
        userDataBodyindex.setWeightUnit(bodyFatRecord.getWeightUnit()); //重量单位(0:kg 1:lb 2:st)
        userDataBodyindex.setWeight(bodyFatRecord.getWeight());  //体重
        // The weight standard is the reading in grams, worked out in the same way from unit, value
        // and point. The range helpers and the server read this value, not the raw string.
        userDataBodyindex.setWeightStandard(AllUnitUtils.getWeightToG(bodyFatRecord.getWeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightPoint()));//体重g
        // Each optional metric is copied only when the record has it, and its range is worked out
        // only then. A missing metric leaves both the value and its interval unset, and the upload
        // then sends nulls for them.
        if (bodyFatRecord.getRom() != null) {
            userDataBodyindex.setRom(bodyFatRecord.getRom());    //肌肉率（)
            userDataBodyindex.setRomInterval(getromStandard(user));//肌肉率范围
        }
        if (bodyFatRecord.getBmi() != null) {
            userDataBodyindex.setBmi(bodyFatRecord.getBmi());    //BMI
            userDataBodyindex.setBmiInterval(getBmiStandard());//身体质量指数标准范围
        }
        if (bodyFatRecord.getBfr() != null) {
            userDataBodyindex.setBfr(bodyFatRecord.getBfr());    //脂肪率
            userDataBodyindex.setBfrInterval(getBfrStandard(user));//脂肪标准
        }
        // A non-null water rate is the only gate for all the remaining body-composition fields. A
        // record that has water rate but no bone mass still copies a null bone mass and still
        // works out its range.
        if (bodyFatRecord.getVwc() != null) {
            userDataBodyindex.setVwc(bodyFatRecord.getVwc());    //水分率
            userDataBodyindex.setVwcInterval(getvwcStandard(user));//水分率范围
            userDataBodyindex.setBm(bodyFatRecord.getBm());  //骨量
            userDataBodyindex.setBmInterval(getBmStandard(user, weight));//骨量范围
            userDataBodyindex.setBmStandard(AllUnitUtils.getWeightToG(bodyFatRecord.getWeightUnit(), bodyFatRecord.getBm(), bodyFatRecord.getWeightPoint()));    //骨量标准值
            userDataBodyindex.setBmr(bodyFatRecord.getBmr());    //基础代谢
            userDataBodyindex.setBmrInterval(getBmrStandard(user, weight));//基础代谢范围
            userDataBodyindex.setPp(bodyFatRecord.getPp());  //身体蛋白率（）
            userDataBodyindex.setPpInterval(getPpStandard(user));//身体蛋白率范围
            userDataBodyindex.setBodyAge(bodyFatRecord.getBodyAge());    //身体年龄
            userDataBodyindex.setBodyAgeInterval(getBodyAge(user));//身体年龄范围
            userDataBodyindex.setUvi(bodyFatRecord.getUvi());    //内脏脂肪
            userDataBodyindex.setUviInterval(getUviStandard());//内脏脂肪范围
            userDataBodyindex.setSfr(bodyFatRecord.getSfr());    //皮下脂肪
            userDataBodyindex.setSfrInterval(getSubcutaneousFatStandard(user));//皮下脂肪范围
        }
        userDataBodyindex.setDataSource(0); //数据来源：0代表应用
        // -1 marks a row the server has not acknowledged. getUserAllData treats -1 as having no
        // server id, and the upload callback below replaces it.
        userDataBodyindex.setId(-1L);   //数据的id
        // The first write makes the reading survive a failed upload. The success callback writes
        // the same object again, so a maintainer must keep that object final and unchanged between
        // the two writes.
        dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);
        //同步到服务器
        userDataHttpUtils.uploadBodyIndexData(userDataBodyindex.getAppUserId(), token, userDataBodyindex.getSubUserId(), userDataBodyindex.getDeviceId(), userDataBodyindex.getUploadTime(), userDataBodyindex.getDataSource(),
                userDataBodyindex.getWeightUnit(), userDataBodyindex.getWeight(), userDataBodyindex.getBmi(), userDataBodyindex.getBmiInterval(),
                userDataBodyindex.getBfr(), userDataBodyindex.getBfrInterval(), userDataBodyindex.getRom(), userDataBodyindex.getRomInterval(),
                userDataBodyindex.getVwc(), userDataBodyindex.getVwcInterval(), userDataBodyindex.getBm(), userDataBodyindex.getBmInterval(),
                userDataBodyindex.getBmStandard(), userDataBodyindex.getBmr(), userDataBodyindex.getBmrInterval(), userDataBodyindex.getPp(),
                userDataBodyindex.getPpInterval(), userDataBodyindex.getBodyAge(), userDataBodyindex.getBodyAgeInterval(), userDataBodyindex.getUvi(),
                userDataBodyindex.getUviInterval(), userDataBodyindex.getSfr(), userDataBodyindex.getSfrInterval(), new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // A reply with data gives the server id, and the same object is written
                        // again. A reply without data, or a failure, leaves the local row at -1.
                        AddUserBodyindexBean addUserBodyindexBean = (AddUserBodyindexBean) obj;
                        if (addUserBodyindexBean != null && addUserBodyindexBean.getData() != null) {
                            userDataBodyindex.setId(addUserBodyindexBean.getData().getId());
                            dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);
                        }
                    }

                    @Override
                    public void onFailed(Object object) {

                    }
                });

        // Heart rate goes through the six-argument saveHeartRate, which drops values of 255 or
        // more before anything is stored.
        if (bodyFatRecord.getHeartRate() != null) { //有心率才保存心率
            saveHeartRate(userDataBodyindex.getUploadTime(), userDataBodyindex.getAppUserId(), userDataBodyindex.getSubUserId(), token, userDataBodyindex.getDeviceId(), bodyFatRecord.getHeartRate());
        }
        // The weight row gets its range from getWeightStandard, which returns null when the user
        // has no usable height. In that case the row is saved with no interval, not with an empty
        // string.
        saveWeight(userDataBodyindex.getUploadTime(),
                userDataBodyindex.getAppUserId(), userDataBodyindex.getSubUserId(), token, userDataBodyindex.getDeviceId(), bodyFatRecord.getWeight(), userDataBodyindex.getWeightUnit(), AllUnitUtils.getWeightToG(userDataBodyindex.getWeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightPoint()), getWeightStandard(user));
    }

    /**
     * 保存蓝牙体脂称数据（带身高）
     *
     * @param heightBodyFatRecord
     */
    public void saveUserBodyFat(HeightBodyFatRecord heightBodyFatRecord, User user) {
        // Same flow as the plain scale overload. The body-index row is conditional, but the weight
        // row is always written, and the heart-rate and height rows are written when present.
        String token = SP.getInstance().getToken();
        // Both conditions must hold: dataDisplay 0 and workModel 1. For example, a record with
        // workModel 0 skips the body-index row but still saves weight, heart rate and height
        // below.
        if ((heightBodyFatRecord.getDataDisplay() == 0) && (heightBodyFatRecord.getWorkModel() == 1)) {//展示的是测量数据才存储体脂数据
            // Only this branch needs the weight in kilograms, for the bone-mass and BMR ranges, so
            // the parse happens only when a body-index row is built.
            float weight = Float.parseFloat(AllUnitUtils.getWeightToKg(heightBodyFatRecord.getWeightUnit(), heightBodyFatRecord.getWeight(), heightBodyFatRecord.getWeightPoint()));
            final UserDataBodyindex userDataBodyindex = new UserDataBodyindex();
            userDataBodyindex.setUploadTime(heightBodyFatRecord.getCreateTime());    //上传时间戳时间
            userDataBodyindex.setAppUserId(heightBodyFatRecord.getAppUserId());  //用户id
            userDataBodyindex.setSubUserId(heightBodyFatRecord.getSubUserId());  //
            userDataBodyindex.setDeviceId(heightBodyFatRecord.getDeviceId());    //设备id
            userDataBodyindex.setWeightUnit(heightBodyFatRecord.getWeightUnit()); //重量单位(0:kg 1:lb 2:st)
            userDataBodyindex.setWeight(heightBodyFatRecord.getWeight());  //体重
            userDataBodyindex.setWeightStandard(AllUnitUtils.getWeightToG(heightBodyFatRecord.getWeightUnit(), heightBodyFatRecord.getWeight(), heightBodyFatRecord.getWeightPoint()));//体重g
            if (heightBodyFatRecord.getRom() != null) {
                userDataBodyindex.setRom(heightBodyFatRecord.getRom());    //肌肉率（)
                userDataBodyindex.setRomInterval(getromStandard(user));//肌肉率范围
            }
            if (heightBodyFatRecord.getBmi() != null) {
                userDataBodyindex.setBmi(heightBodyFatRecord.getBmi());    //BMI
                userDataBodyindex.setBmiInterval(getBmiStandard());//身体质量指数标准范围
            }
            if (heightBodyFatRecord.getBfr() != null) {
                userDataBodyindex.setBfr(heightBodyFatRecord.getBfr());    //脂肪率
                userDataBodyindex.setBfrInterval(getBfrStandard(user));//脂肪标准
            }
            if (heightBodyFatRecord.getVwc() != null) {
                userDataBodyindex.setVwc(heightBodyFatRecord.getVwc());    //水分率
                userDataBodyindex.setVwcInterval(getvwcStandard(user));//水分率范围
                userDataBodyindex.setBm(heightBodyFatRecord.getBm());  //骨量
                userDataBodyindex.setBmInterval(getBmStandard(user, weight));//骨量范围
                userDataBodyindex.setBmStandard(AllUnitUtils.getWeightToG(heightBodyFatRecord.getWeightUnit(), heightBodyFatRecord.getBm(), heightBodyFatRecord.getWeightPoint()));    //骨量标准值
                userDataBodyindex.setBmr(heightBodyFatRecord.getBmr());    //基础代谢
                userDataBodyindex.setBmrInterval(getBmrStandard(user, weight));//基础代谢范围
                userDataBodyindex.setPp(heightBodyFatRecord.getPp());  //身体蛋白率（）
                userDataBodyindex.setPpInterval(getPpStandard(user));//身体蛋白率范围
                // This record type returns body age and visceral fat in a numeric type other than
                // the row's float setter expects, so both values are cast here.
                userDataBodyindex.setBodyAge((float) heightBodyFatRecord.getBodyAge());    //身体年龄
                userDataBodyindex.setBodyAgeInterval(getBodyAge(user));//身体年龄范围
                userDataBodyindex.setUvi((float) heightBodyFatRecord.getUvi());    //内脏脂肪
                userDataBodyindex.setUviInterval(getUviStandard());//内脏脂肪范围
                userDataBodyindex.setSfr(heightBodyFatRecord.getSfr());    //皮下脂肪
                userDataBodyindex.setSfrInterval(getSubcutaneousFatStandard(user));//皮下脂肪范围
            }
            userDataBodyindex.setDataSource(0); //数据来源：0代表应用
            userDataBodyindex.setId(-1L);   //数据的id
            // The local write with id -1 comes before the upload, as in the plain scale overload.
            // The success callback rewrites the same object with the server id.
            dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);
            //同步到服务器
            userDataHttpUtils.uploadBodyIndexData(userDataBodyindex.getAppUserId(), token, userDataBodyindex.getSubUserId(), userDataBodyindex.getDeviceId(), userDataBodyindex.getUploadTime(), userDataBodyindex.getDataSource(),
                    userDataBodyindex.getWeightUnit(), userDataBodyindex.getWeight(), userDataBodyindex.getBmi(), userDataBodyindex.getBmiInterval(),
                    userDataBodyindex.getBfr(), userDataBodyindex.getBfrInterval(), userDataBodyindex.getRom(), userDataBodyindex.getRomInterval(),
                    userDataBodyindex.getVwc(), userDataBodyindex.getVwcInterval(), userDataBodyindex.getBm(), userDataBodyindex.getBmInterval(),
                    userDataBodyindex.getBmStandard(), userDataBodyindex.getBmr(), userDataBodyindex.getBmrInterval(), userDataBodyindex.getPp(),
                    userDataBodyindex.getPpInterval(), userDataBodyindex.getBodyAge(), userDataBodyindex.getBodyAgeInterval(), userDataBodyindex.getUvi(),
                    userDataBodyindex.getUviInterval(), userDataBodyindex.getSfr(), userDataBodyindex.getSfrInterval(), new UserDataHttpUtils.OnUserDataListener() {
                        @Override
                        public void onSuccess(Object obj) {

                            // Same handling as the other body-index uploads: a server id replaces
                            // -1 only when the reply has data, and nothing happens on failure.
                            AddUserBodyindexBean addUserBodyindexBean = (AddUserBodyindexBean) obj;
                            if (addUserBodyindexBean != null && addUserBodyindexBean.getData() != null) {
                                userDataBodyindex.setId(addUserBodyindexBean.getData().getId());
                                dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);
                            }
                        }

                        @Override
                        public void onFailed(Object object) {

                        }
                    });
        }

        // The weight row is written whatever the display or work mode, so a reading that skips the
        // body-index row still shows up in weight history.
        saveWeight(heightBodyFatRecord.getCreateTime(), heightBodyFatRecord.getAppUserId(), heightBodyFatRecord.getSubUserId(), token, heightBodyFatRecord.getDeviceId(), heightBodyFatRecord.getWeight(), heightBodyFatRecord.getWeightUnit(), AllUnitUtils.getWeightToG(heightBodyFatRecord.getWeightUnit(), heightBodyFatRecord.getWeight(), heightBodyFatRecord.getWeightPoint()), getWeightStandard(user));
        if (heightBodyFatRecord.getHeartRate() != null) {
            saveHeartRate(heightBodyFatRecord.getCreateTime(), heightBodyFatRecord.getAppUserId(), heightBodyFatRecord.getSubUserId(), token, heightBodyFatRecord.getDeviceId(), heightBodyFatRecord.getHeartRate());
        }
        // Height is stored through the overload that takes raw fields, which works out the
        // standard in tenths of a centimetre and uploads the row without a weight.
        if (heightBodyFatRecord.getHeight() != null) {
            saveHeightRecord(heightBodyFatRecord.getCreateTime(), heightBodyFatRecord.getAppUserId(), heightBodyFatRecord.getSubUserId(),
                    heightBodyFatRecord.getDeviceId(), heightBodyFatRecord.getHeight(), heightBodyFatRecord.getHeightPoint(), heightBodyFatRecord.getHeightUnit());
        }
    }

    /**
     * 保存八电极体脂称数据
     *
     * @param eightBodyFatRecord
     */
    public void saveUserEightBodyFat(EightBodyFatRecord eightBodyFatRecord, User user) {
        // Eight-electrode scale version of the body-index flow. The steps and conditions match the
        // plain scale overload, with fields read from the eight-electrode record.
        String token = SP.getInstance().getToken();
        // Float.valueOf boxes the value and then unboxes it into the float. A non-numeric kilogram
        // string throws here before any row is written, just as parseFloat does in the other
        // overloads.
        float weight = Float.valueOf(AllUnitUtils.getWeightToKg(eightBodyFatRecord.getWeightUnit(), eightBodyFatRecord.getWeight(), eightBodyFatRecord.getWeightPoint()));
        final UserDataBodyindex userDataBodyindex = new UserDataBodyindex();
        userDataBodyindex.setUploadTime(eightBodyFatRecord.getCreateTime());    //上传时间戳时间
        userDataBodyindex.setAppUserId(eightBodyFatRecord.getAppUserId());  //用户id
        userDataBodyindex.setSubUserId(eightBodyFatRecord.getSubUserId());  //
        userDataBodyindex.setDeviceId(eightBodyFatRecord.getDeviceId());    //设备id
        userDataBodyindex.setWeightUnit(eightBodyFatRecord.getWeightUnit()); //重量单位(0:kg 1:lb 2:st)
        userDataBodyindex.setWeight(eightBodyFatRecord.getWeight());  //体重
        userDataBodyindex.setWeightStandard(AllUnitUtils.getWeightToG(eightBodyFatRecord.getWeightUnit(), eightBodyFatRecord.getWeight(), eightBodyFatRecord.getWeightPoint()));//体重g
        if (eightBodyFatRecord.getRom() != null) {
            userDataBodyindex.setRom(eightBodyFatRecord.getRom());    //肌肉率（)
            userDataBodyindex.setRomInterval(getromStandard(user));//肌肉率范围
        }
        if (eightBodyFatRecord.getBmi() != null) {
            userDataBodyindex.setBmi(eightBodyFatRecord.getBmi());    //BMI
            userDataBodyindex.setBmiInterval(getBmiStandard());//身体质量指数标准范围
        }
        if (eightBodyFatRecord.getBfr() != null) {
            userDataBodyindex.setBfr(eightBodyFatRecord.getBfr());    //脂肪率
            userDataBodyindex.setBfrInterval(getBfrStandard(user));//脂肪标准
        }
        if (eightBodyFatRecord.getVwc() != null) {
            userDataBodyindex.setVwc(eightBodyFatRecord.getVwc());    //水分率
            userDataBodyindex.setVwcInterval(getvwcStandard(user));//水分率范围
            userDataBodyindex.setBm(eightBodyFatRecord.getBm());  //骨量
            userDataBodyindex.setBmInterval(getBmStandard(user, weight));//骨量范围
            userDataBodyindex.setBmStandard(AllUnitUtils.getWeightToG(eightBodyFatRecord.getWeightUnit(), eightBodyFatRecord.getBm(), eightBodyFatRecord.getWeightPoint()));    //骨量标准值
            userDataBodyindex.setBmr(eightBodyFatRecord.getBmr());    //基础代谢
            userDataBodyindex.setBmrInterval(getBmrStandard(user, weight));//基础代谢范围
            userDataBodyindex.setPp(eightBodyFatRecord.getPp());  //身体蛋白率（）
            userDataBodyindex.setPpInterval(getPpStandard(user));//身体蛋白率范围
            userDataBodyindex.setBodyAge(eightBodyFatRecord.getBodyAge());    //身体年龄
            userDataBodyindex.setBodyAgeInterval(getBodyAge(user));//身体年龄范围
            userDataBodyindex.setUvi(eightBodyFatRecord.getUvi());    //内脏脂肪
            userDataBodyindex.setUviInterval(getUviStandard());//内脏脂肪范围
            userDataBodyindex.setSfr(eightBodyFatRecord.getSfr());    //皮下脂肪
            userDataBodyindex.setSfrInterval(getSubcutaneousFatStandard(user));//皮下脂肪范围
        }
        userDataBodyindex.setDataSource(0); //数据来源：0代表应用
        userDataBodyindex.setId(-1L);   //数据的id
        // The local write with id -1 comes first, so the reading stays in history even when the
        // upload below fails.
        dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);
        //同步到服务器
        userDataHttpUtils.uploadBodyIndexData(userDataBodyindex.getAppUserId(), token, userDataBodyindex.getSubUserId(), userDataBodyindex.getDeviceId(), userDataBodyindex.getUploadTime(), userDataBodyindex.getDataSource(),
                userDataBodyindex.getWeightUnit(), userDataBodyindex.getWeight(), userDataBodyindex.getBmi(), userDataBodyindex.getBmiInterval(),
                userDataBodyindex.getBfr(), userDataBodyindex.getBfrInterval(), userDataBodyindex.getRom(), userDataBodyindex.getRomInterval(),
                userDataBodyindex.getVwc(), userDataBodyindex.getVwcInterval(), userDataBodyindex.getBm(), userDataBodyindex.getBmInterval(),
                userDataBodyindex.getBmStandard(), userDataBodyindex.getBmr(), userDataBodyindex.getBmrInterval(), userDataBodyindex.getPp(),
                userDataBodyindex.getPpInterval(), userDataBodyindex.getBodyAge(), userDataBodyindex.getBodyAgeInterval(), userDataBodyindex.getUvi(),
                userDataBodyindex.getUviInterval(), userDataBodyindex.getSfr(), userDataBodyindex.getSfrInterval(), new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object obj) {

                        // The server id is applied only when the reply carries data. Otherwise the
                        // row keeps -1.
                        AddUserBodyindexBean addUserBodyindexBean = (AddUserBodyindexBean) obj;
                        if (addUserBodyindexBean != null && addUserBodyindexBean.getData() != null) {
                            userDataBodyindex.setId(addUserBodyindexBean.getData().getId());
                            dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);
                        }
                    }

                    @Override
                    public void onFailed(Object object) {

                    }
                });

        // A missing heart rate skips the heart-rate row entirely. A present one still passes the
        // 255 cut-off in saveHeartRate.
        if (eightBodyFatRecord.getHeartRate() != null) { //有心率才保存心率
            saveHeartRate(userDataBodyindex.getUploadTime(), userDataBodyindex.getAppUserId(), userDataBodyindex.getSubUserId(), token, userDataBodyindex.getDeviceId(), eightBodyFatRecord.getHeartRate());
        }
        // The weight row is sent in grams together with the user's weight range, and the
        // body-index row keeps its own weightStandard field.
        saveWeight(userDataBodyindex.getUploadTime(),
                userDataBodyindex.getAppUserId(), userDataBodyindex.getSubUserId(), token, userDataBodyindex.getDeviceId(), eightBodyFatRecord.getWeight(), userDataBodyindex.getWeightUnit(), AllUnitUtils.getWeightToG(userDataBodyindex.getWeightUnit(), eightBodyFatRecord.getWeight(), eightBodyFatRecord.getWeightPoint()), getWeightStandard(user));
    }

    /**
     * 保存婴儿秤数据
     *
     * @param babyRecord
     */
    public void saveUserBodyFat(BabyRecord babyRecord) {
        // A baby scale gives only weight. No user is passed, so the range is an empty string here,
        // unlike the scale overloads, which may pass null.
        String token = SP.getInstance().getToken();
        saveWeight(babyRecord.getCreateTime(), babyRecord.getAppUserId(), babyRecord.getSubUserId(), token, babyRecord.getDeviceId(), babyRecord.getWeight(), babyRecord.getWeightUnit(), AllUnitUtils.getWeightToG(babyRecord.getWeightUnit(), babyRecord.getWeight(), babyRecord.getWeightPoint()), "");
    }

    /**
     * 身高
     *
     * @param heightRecord
     * @param user
     */
    public void saveHeightRecord(HeightRecord heightRecord, User user) {
        // Saves one height reading as a height row and, when the device also sent a weight, as a
        // weight row with the same upload time and ids.
        String token = SP.getInstance().getToken();
        UserDataHeight userDataHeight = new UserDataHeight();
        userDataHeight.setUploadTime(heightRecord.getCreateTime());    //上传时间戳时间
        userDataHeight.setAppUserId(heightRecord.getAppUserId());  //用户id
        userDataHeight.setSubUserId(heightRecord.getSubUserId());  //
        userDataHeight.setDeviceId(heightRecord.getDeviceId());    //设备id
        userDataHeight.setHeight(heightRecord.getHeight());
        userDataHeight.setHeightPoint(heightRecord.getHeightPoint());
        userDataHeight.setHeightUnit(heightRecord.getHeightUnit());
        userDataHeight.setDataSource(0);
        // The height is converted to centimetres, multiplied by 10 and truncated. For example,
        // 170.5 cm gives 1705, and 170.56 cm gives 1705.6, which truncates to 1705. A non-numeric
        // centimetre string throws before the local write.
        userDataHeight.setHeightStandard((int) (Float.valueOf(AllUnitUtils.getHeightToCm(heightRecord.getHeightUnit(), heightRecord.getHeight(), heightRecord.getHeightPoint())) * 10));
        userDataHeight.setId(-1L);
        // The local write with id -1 comes before the upload, and the success callback writes the
        // row again with the server id.
        dbUserDataHelper.addHeightData(userDataHeight);
        //同步到服务器
        userDataHttpUtils.uploadHeightRecord(userDataHeight.getAppUserId(), token, userDataHeight.getSubUserId(), userDataHeight.getDeviceId(), userDataHeight.getUploadTime(), userDataHeight.getDataSource()
                , userDataHeight.getHeight(), userDataHeight.getHeightUnit(), userDataHeight.getHeightPoint(), userDataHeight.getHeightStandard(), new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Only a reply with data updates the id. A failure leaves the local row at
                        // -1, and no refresh message is queued for height saves.
                        AddUserHeighBean addUserHeighBean = (AddUserHeighBean) obj;
                        if (addUserHeighBean != null && addUserHeighBean.getData() != null) {
                            userDataHeight.setId(addUserHeighBean.getData().getId());
                            dbUserDataHelper.addHeightData(userDataHeight);
                        }
                    }

                    @Override
                    public void onFailed(Object object) {

                    }
                });

        // The weight row is skipped when the weight string is null or exactly "-1". Any other
        // string, including an empty one, goes on to the gram conversion.
        if (heightRecord.getWeight() != null && !heightRecord.getWeight().equals("-1")) {
            saveWeight(userDataHeight.getUploadTime(), userDataHeight.getAppUserId(), userDataHeight.getSubUserId(),
                    token, userDataHeight.getDeviceId(), heightRecord.getWeight(), heightRecord.getWeightUnit(), AllUnitUtils.getWeightToG(heightRecord.getWeightUnit(), heightRecord.getWeight(), heightRecord.getWeightPoint()), getWeightStandard(user));
        }

    }

    /**
     * 身高
     *
     * @param uploadTime
     * @param appUserId
     * @param subUserId
     * @param deviceId
     * @param height
     * @param heightPoint
     * @param heightUnit
     */
    public void saveHeightRecord(long uploadTime, long appUserId, long subUserId, long deviceId, String height, Integer heightPoint, Integer heightUnit) {
        // Shared by this overload's callers, such as the height-aware scale save: it stores the
        // height row exactly as the record overload does, but never writes a weight row.
        String token = SP.getInstance().getToken();
        UserDataHeight userDataHeight = new UserDataHeight();
        userDataHeight.setUploadTime(uploadTime);    //上传时间戳时间
        userDataHeight.setAppUserId(appUserId);  //用户id
        userDataHeight.setSubUserId(subUserId);  //
        userDataHeight.setDeviceId(deviceId);    //设备id
        userDataHeight.setHeight(height);
        userDataHeight.setHeightPoint(heightPoint);
        userDataHeight.setHeightUnit(heightUnit);
        userDataHeight.setDataSource(0);
        // Same standard as the record overload: centimetres times 10, truncated to an int, so the
        // stored unit is tenths of a centimetre.
        userDataHeight.setHeightStandard((int) (Float.valueOf(AllUnitUtils.getHeightToCm(heightUnit, height, heightPoint)) * 10));
        userDataHeight.setId(-1L);
        // The row is written locally before the upload, so a failed upload still leaves a height
        // row with id -1.
        dbUserDataHelper.addHeightData(userDataHeight);
        //同步到服务器
        userDataHttpUtils.uploadHeightRecord(userDataHeight.getAppUserId(), token, userDataHeight.getSubUserId(), userDataHeight.getDeviceId(), userDataHeight.getUploadTime(), userDataHeight.getDataSource()
                , userDataHeight.getHeight(), userDataHeight.getHeightUnit(), userDataHeight.getHeightPoint(), userDataHeight.getHeightStandard(), new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The server id is written back only when the reply has data. The failure
                        // callback below does nothing.
                        AddUserHeighBean addUserHeighBean = (AddUserHeighBean) obj;
                        if (addUserHeighBean != null && addUserHeighBean.getData() != null) {
                            userDataHeight.setId(addUserHeighBean.getData().getId());
                            dbUserDataHelper.addHeightData(userDataHeight);
                        }
                    }

                    @Override
                    public void onFailed(Object object) {

                    }
                });

    }

    /**
     * 仅仅保存体重数据-
     *
     * @param uploadTime
     * @param appUserId
     * @param subUserId
     * @param token
     * @param deviceId
     * @param weight
     * @param weightUnit
     * @param weightStandard
     * @param weightInterval
     */
    private void saveWeight(long uploadTime, long appUserId, long subUserId, String token, long deviceId, String weight, int weightUnit, int weightStandard, String weightInterval) {
        // Unlike the other saves, this writes nothing before uploading: the row reaches the
        // database only in a callback. A success reply without data writes nothing at all, while a
        // failure stores the row with id -1.
        final UserDataWeight userDataWeight = new UserDataWeight();
        userDataWeight.setUploadTime(uploadTime);    //上传时间戳时间
        userDataWeight.setAppUserId(appUserId);  //用户id
        userDataWeight.setSubUserId(subUserId);  //
        userDataWeight.setDeviceId(deviceId);    //设备id
        //重量
        userDataWeight.setWeight(weight);
        userDataWeight.setWeightUnit(weightUnit); // 0 kg  1 lb 2  st
        // The interval comes straight from the caller. It may be null, from getWeightStandard, or
        // empty, from the baby scale.
        userDataWeight.setWeightInterval(weightInterval);
        userDataWeight.setWeightStandard(weightStandard);   //g
        userDataWeight.setDataSource(0);
        userDataWeight.setId(-1L);
        // The extra is set before the upload starts, so the TO_REFRESH queued by either callback
        // broadcasts LAZY_LOADING_REFRESH, unless a later call overwrites the extra first.
        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
        // The literal 0 sent as dataSource matches the value set on the row above, so the server
        // copy and the local copy agree.
        userDataHttpUtils.uploadWeightRecord(appUserId, token, subUserId, deviceId, uploadTime, 0, weight, weightUnit, weightInterval, weightStandard, new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object obj) {
                AddUserWeightBean addUserWeightBean = (AddUserWeightBean) obj;
                if (addUserWeightBean != null && addUserWeightBean.getData() != null) {
                    // The server id replaces -1 before the first and only local write, so an
                    // acknowledged weight never exists locally with -1.
                    userDataWeight.setId(addUserWeightBean.getData().getId());
                    dbUserDataHelper.addUserWeightData(userDataWeight);
                    // This is the debounce: removing a pending TO_REFRESH before queueing a new
                    // one means only the last callback in a burst produces the broadcast.
                    mHandler.removeMessages(TO_REFRESH);
                    mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public void onFailed(Object object) {
                // A failed upload still stores the row, with id -1, and still schedules the
                // broadcast, so the screen shows the reading even when it is offline.
                dbUserDataHelper.addUserWeightData(userDataWeight);
                mHandler.removeMessages(TO_REFRESH);
                mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
            }
        });
    }

    /**
     * 保存体温数据（离线直接使用）
     *
     * @param thermometerRecord
     */
    public void saveTemp(ThermometerRecord thermometerRecord) {
        // Turns a thermometer record, which may hold several readings joined by commas, into a
        // single temperature row built from the last time and the last value.
        try {
            UserDataTemp userDataTemp = new UserDataTemp();
            userDataTemp.setAppUserId(thermometerRecord.getAppUserId());   //用户id
            userDataTemp.setSubUserId(thermometerRecord.getSubUserId());   //子账号id
            userDataTemp.setDeviceId(thermometerRecord.getDeviceId());     //设备id
            // For example, a time string of "1000,2000,3000" gives an upload time of 3000. An
            // empty string splits into one empty element, and parseLong("") throws, so nothing is
            // saved.
            String[] timeStrings = thermometerRecord.getTempTime().split(STANDARDSPIT);
            if (timeStrings.length > 0) {
                userDataTemp.setUploadTime(Long.parseLong(timeStrings[timeStrings.length - 1]));  //表示时间戳的时间
            }
            String[] temps = thermometerRecord.getTemp().split(STANDARDSPIT);
            if (temps.length > 0) {
                // Only the last value is kept. For "36.5,36.8" the row stores "36.8", and the
                // earlier readings in the same record are dropped.
                userDataTemp.setTemperatureValue("" + temps[temps.length - 1]);  //体温（取最后一条）
            }
            userDataTemp.setTemperatureUnit(thermometerRecord.getTempUnit());  //
            // When the record has no decimal-point count, 1 is used. The Celsius standard on the
            // next line is worked out with that same point.
            userDataTemp.setTemperaturePoint(thermometerRecord.getTempPoint() == null ? 1 : thermometerRecord.getTempPoint());   //
            // The Celsius value is worked out from the value string, the point and the unit, so
            // the value string, point and unit must be set before this call.
            userDataTemp.setTemperatureValueStandard(AllUnitUtils.getC(userDataTemp.getTemperatureValue(), userDataTemp.getTemperaturePoint(), userDataTemp.getTemperatureUnit()));
            userDataTemp.setDataSource(0); //数据来源：0代表应用
            userDataTemp.setId(-1L);   //数据的id默认为-1
            uploadTemp(userDataTemp);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存额温枪数据
     *
     * @param foreHeadRecord
     */
    public void saveTemp(ForeHeadRecord foreHeadRecord) {
        // Builds a temperature row from a forehead thermometer reading, which holds one value and
        // carries its own creation time, and passes it to the same upload path as the other
        // thermometer.
        UserDataTemp userDataTemp = new UserDataTemp();
        userDataTemp.setAppUserId(foreHeadRecord.getAppUserId());   //用户id
        userDataTemp.setSubUserId(foreHeadRecord.getSubUserId());   //子账号id
        userDataTemp.setDeviceId(foreHeadRecord.getDeviceId());     //设备id
        userDataTemp.setUploadTime(foreHeadRecord.getCreateTime());  //表示时间戳的时间
        userDataTemp.setTemperatureUnit(foreHeadRecord.getTempUnit());  //
        userDataTemp.setTemperatureValue(foreHeadRecord.getTemp());  //体温
        userDataTemp.setTemperaturePoint(foreHeadRecord.getTempPoint());   //
        // The point is passed as the record holds it. There is no default of 1 here, unlike the
        // thermometer overload.
        userDataTemp.setTemperatureValueStandard(AllUnitUtils.getC(userDataTemp.getTemperatureValue(), userDataTemp.getTemperaturePoint(), userDataTemp.getTemperatureUnit()));
        userDataTemp.setDataSource(0); //数据来源：0代表应用
        userDataTemp.setId(-1L);   //数据的id默认为-1
        uploadTemp(userDataTemp);
    }

    /**
     * 上传保存数据（在线和离线使用）
     *
     * @param userDataTemp
     */
    public void uploadTemp(final UserDataTemp userDataTemp) {
        // Same as the two-argument overload with no listener, so the outcome is seen only through
        // the database and the broadcast.
        uploadTemp(userDataTemp, null);
    }

    /**
     * 上传保存数据（在线和离线使用）
     *
     * @param userDataTemp
     */
    public void uploadTemp(final UserDataTemp userDataTemp, final OnUserDataUpdateListener onUserDataUpdateListener) {
        // The row is written locally before the upload, keeping whatever id the caller set. The
        // save methods above set -1.
        dbUserDataHelper.addTempData(userDataTemp);
        // The extra is set before the upload, so either callback's TO_REFRESH broadcasts
        // LAZY_LOADING_REFRESH.
        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
        userDataHttpUtils.uploadTemp(userDataTemp.getAppUserId(), SP.getInstance().getToken(), userDataTemp.getSubUserId(), userDataTemp.getDeviceId(), userDataTemp.getUploadTime(), userDataTemp.getDataSource()
                , userDataTemp.getTemperatureValue(), userDataTemp.getTemperatureUnit(), userDataTemp.getTemperaturePoint(), userDataTemp.getTemperatureValueStandard(), new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // A reply with data writes back the server id and schedules a refresh. The
                        // listener hears success even when the reply carries no data.
                        AddUserTempBean addUserTempBean = (AddUserTempBean) obj;
                        if (obj != null && addUserTempBean.getData() != null) {
                            userDataTemp.setId(addUserTempBean.getData().getId());
                            dbUserDataHelper.addTempData(userDataTemp);
                            mHandler.removeMessages(TO_REFRESH);
                            mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                        }
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateSuccess();
                        }
                    }

                    @Override
                    public void onFailed(Object object) {
                        // On failure the row is written again unchanged and a refresh is still
                        // scheduled, before the listener hears the failure.
                        dbUserDataHelper.addTempData(userDataTemp);
                        mHandler.removeMessages(TO_REFRESH);
                        mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateFailure();
                        }
                    }
                });
    }

    /**
     * 血压数据
     */
    public void saveBPM(SphyRecord sphyRecord) {
        // Same as the two-argument overload with no listener.
        saveBPM(sphyRecord, null);
    }

    /**
     * 血压数据
     */
    public void saveBPM(SphyRecord sphyRecord, final OnUserDataUpdateListener onUserDataUpdateListener) {
        // Saves one blood-pressure reading: a local BPM row with id -1, then a heart-rate row when
        // the cuff gave a pulse, then the upload.
        String token = SP.getInstance().getToken();
        final UserDataBPM userDataBPM = new UserDataBPM();
        userDataBPM.setUploadTime(sphyRecord.getCreateTime());    //上传时间戳时间
        userDataBPM.setAppUserId(sphyRecord.getAppUserId());  //用户id
        userDataBPM.setSubUserId(sphyRecord.getSubUserId());  //
        userDataBPM.setDeviceId(sphyRecord.getDeviceId());    //设备id
        //血压
        userDataBPM.setDbp(sphyRecord.getDia());  //舒张压 Diastolic blood pressure
        userDataBPM.setSbp(sphyRecord.getSys());  //收缩压 Systolic blood pressure
        userDataBPM.setBpUnit(sphyRecord.getUnit());  //单位  mmHg ,kPa
        // Both pressures are converted to mmHg using the reading's single decimal-point count and
        // unit, so diastolic and systolic share that point.
        userDataBPM.setDbpStandard(AllUnitUtils.getToMmhg(sphyRecord.getDia(), sphyRecord.getPoint(), sphyRecord.getUnit()));  //舒张压 Diastolic blood pressure
        userDataBPM.setSbpStandard(AllUnitUtils.getToMmhg(sphyRecord.getSys(), sphyRecord.getPoint(), sphyRecord.getUnit()));  //收缩压 Systolic blood pressure
        userDataBPM.setDataSource(0); //数据来源:0代表应用
        userDataBPM.setId(-1L);   //数据的id
        // The local write comes before the upload. Unlike the weight and temperature paths,
        // neither BPM callback queues TO_REFRESH.
        dbUserDataHelper.addBPMData(userDataBPM);

        // The pulse is saved only when it is present and above 0, and saveHeartRate also drops 255
        // or more. For example, 72 is stored, while 0 and 255 are not.
        if (sphyRecord.getPul() != null && sphyRecord.getPul() > 0) {
            saveHeartRate(sphyRecord.getCreateTime(), sphyRecord.getAppUserId(), sphyRecord.getSubUserId(), token, sphyRecord.getDeviceId(), sphyRecord.getPul());
        }
        //保存到服务器
        userDataHttpUtils.uploadBPM(userDataBPM.getAppUserId(), token, userDataBPM.getSubUserId(), userDataBPM.getDeviceId(), sphyRecord.getDia(), sphyRecord.getSys(), "", "",
                userDataBPM.getBpUnit(), userDataBPM.getSbpStandard(), userDataBPM.getDbpStandard(), userDataBPM.getDataSource(), userDataBPM.getUploadTime(), new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // A reply with data rewrites the row with the server id. The listener
                        // hears success whether or not data came back.
                        AddUserBPMBean addUserBPMBean = (AddUserBPMBean) obj;
                        if (addUserBPMBean.getData() != null) {
                            userDataBPM.setId(addUserBPMBean.getData().getId());
                            dbUserDataHelper.addBPMData(userDataBPM);
                        }
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateSuccess();
                        }
                    }

                    @Override
                    public void onFailed(Object object) {
                        // On failure only the listener is told. The local BPM row keeps id -1.
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateFailure();
                        }
                    }
                });
    }


    /**
     * 心率数据
     */
    public void saveHeartRate(long uploadTime, long appUserId, long subUserId, String token, long deviceId, Integer pul) {
        // For example, 72 passes and 255 or 300 returns here. The seven-argument overload then
        // drops null and 0, so this entry stores values from 1 to 254, and negative values too.
        if (pul >= 255) {//脏数据不保存
            return;
        }
        saveHeartRate(uploadTime, appUserId, subUserId, token, deviceId, pul, null);
    }

    /**
     * Direct callers skip the 255 check, so only null and 0 are dropped on this path.
     */
    public void saveHeartRate(long createTime, long appUserId, long subUserId, String token, long deviceId, Integer hrValue, final OnUserDataUpdateListener onUserDataUpdateListener) {
        if (hrValue == null || hrValue == 0) {
            return;
        }
        final UserDataHeartRate userHeartRateData = new UserDataHeartRate();
        userHeartRateData.setUploadTime(createTime);    //上传时间戳时间
        userHeartRateData.setAppUserId(appUserId);  //用户id
        userHeartRateData.setSubUserId(subUserId);  //
        userHeartRateData.setDeviceId(deviceId);    //设备id
        //心率
        userHeartRateData.setId(-1L);   //数据的id，默认为-1
        userHeartRateData.setDataSource(0); //数据来源:0代表应用
        // Type 0, and a standard equal to the raw value, mean a heart rate is stored without any
        // unit conversion.
        userHeartRateData.setHrType(0); //类型
        userHeartRateData.setHrValue(hrValue);       //心率值
        userHeartRateData.setHrStandard(hrValue); //心率标准
        // The row is written locally first, with id -1, so a failed upload still leaves it in
        // history.
        dbUserDataHelper.addUserDataHeartRate(userHeartRateData);//心率
        //同步到服务器
        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
        // The first 0 is the type and the last 0 is dataSource, the same positions the retry path
        // fills from the row's hrType and dataSource.
        userDataHttpUtils.uploadHeartRate(appUserId, token, subUserId, deviceId, createTime, 0, hrValue,
                hrValue, 0, new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The reply is cast and read without a null check. A reply with data
                        // writes back the id and schedules a refresh, and the listener hears
                        // success either way.
                        AddUserHeartRateBean addUserHeartRateBean = (AddUserHeartRateBean) obj;
                        if (addUserHeartRateBean.getData() != null) {
                            userHeartRateData.setId(addUserHeartRateBean.getData().getId());
                            dbUserDataHelper.addUserDataHeartRate(userHeartRateData);
                            mHandler.removeMessages(TO_REFRESH);
                            mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                        }
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateSuccess();
                        }
                    }

                    @Override
                    public void onFailed(Object object) {
                        // On failure the unchanged row is written again and a refresh is
                        // scheduled, so it shows even offline.
                        dbUserDataHelper.addUserDataHeartRate(userHeartRateData);
                        mHandler.removeMessages(TO_REFRESH);
                        mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateFailure();
                        }
                    }
                });
    }

    /**
     * 运动以及计步数据运动和计步统一使用一张表
     */
    public void saveStepOrSport(long appUserId, String token, long subUserId, long deviceId, WatchRecord watchRecord) {
        // Same as the full overload with no listener.
        saveStepOrSport(appUserId, token, subUserId, deviceId, watchRecord, null);
    }

    /**
     * 运动以及计步数据运动和计步统一使用一张表
     */
    public void saveStepOrSport(WatchRecord watchRecord, OnUserDataUpdateListener onUserDataUpdateListener) {
        // The user ids and device id come from the record itself, and the token comes from the
        // current session.
        saveStepOrSport(watchRecord.getAppUserId(), SP.getInstance().getToken(), watchRecord.getSubUserId(), watchRecord.getDeviceId(), watchRecord, onUserDataUpdateListener);
    }

    /**
     * 运动以及计步数据运动和计步统一使用一张表
     */
    public void saveStepOrSport(long appUserId, String token, long subUserId, long deviceId, WatchRecord record, final OnUserDataUpdateListener onUserDataUpdateListener) {
        // The batch list is created on first use, because the success and failure callbacks below
        // both add to it.
        if (watchRecordList == null) {
            watchRecordList = new ArrayList<>();
        }
        // The record is stored at once, before any server id exists. The STEP_REFRESH flush later
        // writes it again, this time carrying the watchId when the upload worked.
        dbUserDataHelper.addStepData(record);
        // The builder sends every sport field, including run length, heart rate, speed, cadence
        // and pace, and then starts the upload with the shared HTTP helper.
        UserDataBuilder.newSportDataBuilder()
                .setAppId(appUserId)
                .setToken(token)
                .setSubUserId(subUserId)
                .setDeviceId(deviceId)
                .setUploadTime(record.getUploadTime())
                .setStepNumber(record.getStepNumber())
                .setStepNumberTarget(record.getStepNumberTarget())
                .setRunLength(record.getRunLength())
                .setRunLengthUnit(record.getRunLengthUnit())
                .setRunTime(record.getRunTime())
                .setRunTimeUnit(record.getRunTimeUnit())
                .setRunCalories(record.getRunCalories())
                .setRunCaloriesUnit(record.getRunCaloriesUnit())
                .setRunResult(record.getRunResult())
                .setRunType(record.getRunType())
                .setHeartRate(record.getHeartRate())
                .setSpeed(record.getSpeed())
                .setCadence(record.getCadenceAvg())
                .setPace(record.getPace())
                .build(userDataHttpUtils, new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T o) {
                        AddSportsBean addSportsBean = (AddSportsBean) o;
                        if (addSportsBean != null && addSportsBean.getData() != null) {
                            // The server id is set on the record object itself, and the record
                            // joins the batch that STEP_REFRESH writes about 2000 ms after the
                            // last callback.
                            record.setWatchId(addSportsBean.getData().getId());
                            watchRecordList.add(record);
                            mHandler.removeMessages(STEP_REFRESH);
                            mHandler.sendEmptyMessageDelayed(STEP_REFRESH, DELAYED_SAVE);
                        }
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateSuccess();
                        }
                    }

                    @Override
                    public <T> void onFailed(T object) {
                        // A failed upload still queues the record, without a server id, so the
                        // batch write and the broadcast happen either way.
                        watchRecordList.add(record);
                        mHandler.removeMessages(STEP_REFRESH);
                        mHandler.sendEmptyMessageDelayed(STEP_REFRESH, DELAYED_SAVE);
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateFailure();
                        }
                    }
                });
    }

    /**
     * 保存跳绳数据
     */
    public void saveJumpRopeSport(WatchRecord record, final OnUserDataUpdateListener onUserDataUpdateListener) {
        // Jump-rope sessions use the same watch table, batch and STEP_REFRESH flow as
        // saveStepOrSport. The step count here holds the number of jumps.
        if (watchRecordList == null) {
            watchRecordList = new ArrayList<>();
        }
        // The record is written locally before the upload, just as sport records are.
        dbUserDataHelper.addStepData(record);
        // Only count, target, time, calories and run type are sent. Run length, result, heart
        // rate, speed, cadence and pace are left out of this builder.
        UserDataBuilder.newSportDataBuilder()
                .setAppId(record.getAppUserId())
                .setToken(SP.getInstance().getToken())
                .setSubUserId(record.getSubUserId())
                .setDeviceId(record.getDeviceId())
                .setUploadTime(record.getUploadTime())
                .setStepNumber(record.getStepNumber())//跳绳数
                .setStepNumberTarget(record.getStepNumberTarget())
                .setRunTime(record.getRunTime())
                .setRunTimeUnit(record.getRunTimeUnit())
                .setRunCalories(record.getRunCalories())
                .setRunCaloriesUnit(record.getRunCaloriesUnit())
                .setRunType(record.getRunType())
                .build(userDataHttpUtils, new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T o) {
                        AddSportsBean addSportsBean = (AddSportsBean) o;
                        if (addSportsBean != null && addSportsBean.getData() != null) {
                            // On success the server id goes onto the record before the record
                            // joins the batch for STEP_REFRESH.
                            record.setWatchId(addSportsBean.getData().getId());
                            watchRecordList.add(record);
                            mHandler.removeMessages(STEP_REFRESH);
                            mHandler.sendEmptyMessageDelayed(STEP_REFRESH, DELAYED_SAVE);
                        }
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateSuccess();
                        }
                    }

                    @Override
                    public <T> void onFailed(T object) {
                        // A failure still queues the record, so the batch write and the broadcast
                        // still happen.
                        watchRecordList.add(record);
                        mHandler.removeMessages(STEP_REFRESH);
                        mHandler.sendEmptyMessageDelayed(STEP_REFRESH, DELAYED_SAVE);
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateFailure();
                        }
                    }
                });
    }

    /**
     * 保存睡眠数据
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param deviceId
     * @param sleepRecord
     */
    public void saveSleep(long appUserId, String token, long subUserId, long deviceId, SleepRecord sleepRecord) {
        // Same as the full overload with no listener.
        saveSleep(appUserId, token, subUserId, deviceId, sleepRecord, null);
    }

    public void saveSleep(SleepRecord sleepRecord, final OnUserDataUpdateListener onUserDataUpdateListener) {
        // Takes the user ids and device id from the record, and the token from the current
        // session.
        saveSleep(sleepRecord.getAppUserId(), SP.getInstance().getToken(), sleepRecord.getSubUserId(), sleepRecord.getDeviceId(), sleepRecord, onUserDataUpdateListener);
    }

    /**
     * 保存睡眠数据
     *
     * @param appUserId
     * @param token
     * @param subUserId
     * @param deviceId
     * @param sleepRecord
     */
    public void saveSleep(long appUserId, String token, long subUserId, long deviceId, SleepRecord sleepRecord, final OnUserDataUpdateListener onUserDataUpdateListener) {
        // The batch list is created on first use, because both callbacks add to it.
        if (sleepRecordList == null) {
            sleepRecordList = new ArrayList<>();
        }
        // -1 marks the record as not yet uploaded. getUserAllData then sends a null sleep cursor
        // instead of using it.
        sleepRecord.setSleepId(-1L);
        // The record is written locally at once. The SLEEP_REFRESH flush writes it again after the
        // upload answers.
        dbUserDataHelper.addSleepData(sleepRecord);
        userDataHttpUtils.uploadSleepData(appUserId, token, subUserId, deviceId, sleepRecord.getUploadTime(), sleepRecord.getSleepTimeUnit(),
                sleepRecord.getSleepUp(), sleepRecord.getSleepLight(), sleepRecord.getSleepIn(), sleepRecord.getSleepHeavy(), sleepRecord.getSleepResult(),
                sleepRecord.getSleepUpStandard(), sleepRecord.getSleepLightStandard(), sleepRecord.getSleepHeavyStandard(), sleepRecord.getSleepInStandard(), new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T o) {
                        AddSleepBean addSleepBean = (AddSleepBean) o;
                        if (addSleepBean != null && addSleepBean.getData() != null) {
                            // The server id replaces -1 on the record object before it joins the
                            // batch for SLEEP_REFRESH.
                            sleepRecord.setSleepId(addSleepBean.getData().getId());
                            sleepRecordList.add(sleepRecord);
                            mHandler.removeMessages(SLEEP_REFRESH);
                            mHandler.sendEmptyMessageDelayed(SLEEP_REFRESH, DELAYED_SAVE);
                        }
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateSuccess();
                        }
                    }

                    @Override
                    public <T> void onFailed(T object) {
                        // A failure queues the record with its -1 id, so the batch write and the
                        // broadcast still happen.
                        sleepRecordList.add(sleepRecord);
                        mHandler.removeMessages(SLEEP_REFRESH);
                        mHandler.sendEmptyMessageDelayed(SLEEP_REFRESH, DELAYED_SAVE);
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateFailure();
                        }
                    }
                });
    }

    /**
     * 保存血氧数据
     *
     * @param appUserId
     * @param subUserId
     * @param deviceId
     * @param token
     * @param userDataBloodOxygen
     */
    public void saveBloodOxygen(long appUserId, long subUserId, long deviceId, String token, UserDataBloodOxygen userDataBloodOxygen) {
        // Same as the full overload with no listener.
        saveBloodOxygen(appUserId, subUserId, deviceId, token, userDataBloodOxygen, null);
    }

    public void saveBloodOxygen(UserDataBloodOxygen userDataBloodOxygen, final OnUserDataUpdateListener onUserDataUpdateListener) {
        // Takes the user ids and device id from the row itself, and the token from the current
        // session.
        saveBloodOxygen(userDataBloodOxygen.getAppUserId(), userDataBloodOxygen.getSubUserId(), userDataBloodOxygen.getDeviceId(), SP.getInstance().getToken(), userDataBloodOxygen, onUserDataUpdateListener);
    }

    /**
     * 保存血氧数据
     */
    public void saveBloodOxygen(long appUserId, long subUserId, long deviceId, String token, UserDataBloodOxygen userDataBloodOxygen, final OnUserDataUpdateListener onUserDataUpdateListener) {
        // The local key is built from the reading's stamp and the device id. Rows fetched from the
        // server build theirs from createdAt and the device id instead.
        userDataBloodOxygen.setId("" + (userDataBloodOxygen.getStamp() + deviceId));
        // The row is written before the upload. Success later adds the server uid, and failure
        // leaves it without one.
        dbUserDataHelper.addUserDataBloodOxygen(userDataBloodOxygen);

        userDataHttpUtils.uploadBloodOxygenRecord(appUserId, subUserId, deviceId, token, userDataBloodOxygen.getStamp(),
                userDataBloodOxygen.getSpo2(), userDataBloodOxygen.getPr(), userDataBloodOxygen.getPi(), new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T o) {
                        AddBloodOxygenBean addBloodOxygenBean = (AddBloodOxygenBean) o;
                        if (addBloodOxygenBean != null && addBloodOxygenBean.getData() != null) {
                            // The server uid, not the local id, is what getUserAllData later reads
                            // as the cursor for oximeter fetches.
                            userDataBloodOxygen.setUid(addBloodOxygenBean.getData().getUid());
                            dbUserDataHelper.addUserDataBloodOxygen(userDataBloodOxygen);
                            // A refresh is queued only when the reply has data, and nothing is
                            // queued on failure.
                            mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);

                        }

                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateSuccess();
                        }
                    }

                    // On failure only the listener is told. The local row stays without a uid.
                    @Override
                    public <T> void onFailed(T object) {

                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateFailure();
                        }
                    }
                });
    }

    /**
     * Same as the full overload with no listener.
     */
    public void saveGlu(long appUserId, String token, long subUserId, long deviceId, BloodSugarRecord bloodSugarRecord) {
        saveGlu(appUserId, token, subUserId, deviceId, bloodSugarRecord, null);
    }

    public void saveGlu(final BloodSugarRecord bloodSugarRecord, final OnUserDataUpdateListener onUserDataUpdateListener) {
        // Takes the user ids and device id from the record, and the token from the current
        // session.
        saveGlu(bloodSugarRecord.getAppUserId(), SP.getInstance().getToken(), bloodSugarRecord.getSubUserId(), bloodSugarRecord.getDeviceId(), bloodSugarRecord, onUserDataUpdateListener);
    }


    /**
     * 保存血糖数据
     */
    public void saveGlu(long appUserId, String token, long subUserId, long deviceId, BloodSugarRecord bloodSugarRecord, final OnUserDataUpdateListener onUserDataUpdateListener) {

        // The local row is built from the device record, with bsId as its id, and is written
        // before the upload.
        dbUserDataHelper.addUserDataGlu(toSaveGlu(bloodSugarRecord));

        // The value is sent as text. A null standard stays null instead of becoming the text
        // "null", which plain concatenation with "" would give.
        userDataHttpUtils.upGluData(appUserId, token, subUserId, deviceId, bloodSugarRecord.getUploadTime(), bloodSugarRecord.getBsValue() + "",
                bloodSugarRecord.getBsStandard() == null ? null : bloodSugarRecord.getBsStandard() + "",
                bloodSugarRecord.getBsUnit(), bloodSugarRecord.getTimeType(), bloodSugarRecord.getGluFastingResult(), bloodSugarRecord.getGluFastingInterval(),
                bloodSugarRecord.getDataFrom(), new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T o) {
                        // The server's copy, with its id and its strings parsed by the bean
                        // overload of toSaveGlu, is written on success. A parse error there throws
                        // out of this callback.
                        AddBloodsugarBean addBloodsugarBean = (AddBloodsugarBean) o;
                        if (addBloodsugarBean.getData() != null) {
                            dbUserDataHelper.addUserDataGlu(toSaveGlu(addBloodsugarBean.getData()));
                            mHandler.removeMessages(TO_REFRESH);
                            mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                        }
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateSuccess();
                        }
                    }

                    @Override
                    public <T> void onFailed(T object) {
                        // The failure callback also schedules a refresh, because the local row was
                        // already written before the upload.
                        mHandler.removeMessages(TO_REFRESH);
                        mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                        if (onUserDataUpdateListener != null) {
                            onUserDataUpdateListener.onUpdateFailure();
                        }
                    }
                });
    }

    /**
     * Converts one server blood-sugar bean, whose numbers arrive as strings, into a local row.
     * Both the save callback and NetGluToLocal use it.
     */
    private UserDataGlu toSaveGlu(BloodsugarBean addBloodsugarBean) {
        UserDataGlu userDataGlu = new UserDataGlu();
        userDataGlu.setAppUserId(addBloodsugarBean.getAppUserId());
        userDataGlu.setDeviceId(addBloodsugarBean.getDeviceId());
        userDataGlu.setSubUserId(addBloodsugarBean.getSubUserId());
        userDataGlu.setUploadTime(addBloodsugarBean.getUploadTime());
        // The server id becomes the local id, so later fetches can use this row's id as their
        // cursor.
        userDataGlu.setId(addBloodsugarBean.getId());
        // These server fields arrive as strings and are parsed here. A missing standard (none is
        // sent for a watch's reading) is left unset; a null or non-numeric unit or value throws and
        // stops the conversion of the whole list.
        if (addBloodsugarBean.getGluFastingStandard() != null) {
            userDataGlu.setBsStandard(Float.parseFloat(addBloodsugarBean.getGluFastingStandard()));
        }
        userDataGlu.setBsUnit(Integer.parseInt(addBloodsugarBean.getGluUnit()));
        userDataGlu.setBsValue(Float.parseFloat(addBloodsugarBean.getGluFasting()));
        if (addBloodsugarBean.getGluFastingResult() != null) {
            userDataGlu.setGluFastingResult(Integer.parseInt(addBloodsugarBean.getGluFastingResult()));
        }

        // The meal-timing type from the server goes into timeType, the same field the device
        // record fills.
        userDataGlu.setTimeType(addBloodsugarBean.getGluEatType());
        userDataGlu.setGluFastingInterval(addBloodsugarBean.getGluFastingInterval());
        // The whole-day text is worked out from the upload time, so rows from the device and rows
        // from the server group by day in the same way.
        userDataGlu.setTimeAllDate(TimeUtils.getTimeDayAll(userDataGlu.getUploadTime()));
        userDataGlu.setDataSource(addBloodsugarBean.getDataSource());
        return userDataGlu;
    }

    /**
     * Copies a device blood-sugar record into a local row with no parsing, because this record
     * already holds numbers.
     */
    private UserDataGlu toSaveGlu(BloodSugarRecord bloodSugarRecord) {

        UserDataGlu userDataGlu = new UserDataGlu();
        userDataGlu.setAppUserId(bloodSugarRecord.getAppUserId());
        userDataGlu.setDeviceId(bloodSugarRecord.getDeviceId());
        userDataGlu.setSubUserId(bloodSugarRecord.getSubUserId());
        userDataGlu.setUploadTime(bloodSugarRecord.getUploadTime());
        // bsId is used as the row id, so the row keeps whatever id the record carried before any
        // upload.
        userDataGlu.setId(bloodSugarRecord.getBsId());
        userDataGlu.setBsStandard(bloodSugarRecord.getBsStandard());
        userDataGlu.setBsUnit(bloodSugarRecord.getBsUnit());
        userDataGlu.setBsValue(bloodSugarRecord.getBsValue());
        userDataGlu.setGluFastingResult(bloodSugarRecord.getGluFastingResult());
        userDataGlu.setTimeType(bloodSugarRecord.getTimeType());
        userDataGlu.setGluFastingInterval(bloodSugarRecord.getGluFastingInterval());

        userDataGlu.setTimeAllDate(TimeUtils.getTimeDayAll(userDataGlu.getUploadTime()));
        // dataFrom on the record becomes dataSource on the row, matching the source the upload
        // sends.
        userDataGlu.setDataSource(bloodSugarRecord.getDataFrom());
        return userDataGlu;
    }

    /**
     * 获取体脂数据
     *
     * @param appUserId
     * @param subUserId
     * @param orderBy
     * @return 数据库保存的数据
     */
    public List<UserDataBodyindex> getUserUserDataBodyindex(long appUserId, long subUserId, int orderBy) {
        // The database helper takes the sub-user id first, so the two ids are swapped here.
        // Callers pass the app user first.
        return dbUserDataHelper.getUserUserDataBodyindex(subUserId, appUserId, orderBy);
    }

    /**
     * 获取体重数据
     *
     * @param appUserId
     * @param subUserId
     * @param orderBy
     * @return 数据库保存的数据
     */
    public List<UserDataWeight> getUserWeightdata(long appUserId, long subUserId, int orderBy) {
        // The sub-user id comes first in this helper call too. orderBy passes straight through,
        // and getUserAllData passes 1 to read a cursor row.
        return dbUserDataHelper.getUserWeightdata(subUserId, appUserId, orderBy);
    }

    /**
     * 获取心率数据
     *
     * @param appUserId
     * @param subUserId
     * @param orderBy
     * @return 数据库保存的数据
     */
    public List<UserDataHeartRate> getUserHearRate(long appUserId, long subUserId, int orderBy) {
        // The same swapped order applies to heart-rate rows.
        return dbUserDataHelper.getUserDataHeartRate(subUserId, appUserId, orderBy);
    }

    /**
     * 获取血压数据
     *
     * @param appUserId
     * @param subUserId
     * @param orderBy
     * @return 数据库保存的数据
     */
    public List<UserDataBPM> getUserBPM(long appUserId, long subUserId, int orderBy) {
        // The same swapped order applies to blood-pressure rows.
        return dbUserDataHelper.getUserBPMData(subUserId, appUserId, orderBy);
    }

    /**
     * 获取体温数据
     *
     * @param appUserId
     * @param subUserId
     * @param orderBy
     * @return 数据库保存的数据
     */
    public List<UserDataTemp> getUserTemp(long appUserId, long subUserId, int orderBy) {
        // The same swapped order applies to temperature rows.
        return dbUserDataHelper.getUserTempdata(subUserId, appUserId, orderBy);
    }

    /**
     * 获取身高数据
     *
     * @param appUserId
     * @param subUserId
     * @param orderBy
     * @return 数据库保存的数据
     */
    public List<UserDataHeight> getUserHeight(long appUserId, long subUserId, int orderBy) {
        // The same swapped order applies to height rows.
        return dbUserDataHelper.getUserHeightdata(subUserId, appUserId, orderBy);
    }

    /**
     * 获取运动数据
     *
     * @param appUserId
     * @param subUserId
     * @param orderBy
     * @return 数据库保存的数据
     */
    public List<WatchRecord> getUserSport(long appUserId, long subUserId, int orderBy) {
        // Sport rows come from the watch table through DBHelper, with the app user first, and the
        // trailing 0 is passed through unchanged.
        return DBHelper.getInstance().getWatch().getWatchRecordBySubUserId(appUserId, subUserId, orderBy,0);
    }

    /**
     * 获取步数数据
     *
     * @param appUserId
     * @param subUserId
     * @param orderBy
     * @return 数据库保存的数据
     */
    public List<WatchRecord> getUserStep(long appUserId, long subUserId, int orderBy) {
        // Step rows come from the same watch table, read through a different query, with the same
        // trailing 0.
        return DBHelper.getInstance().getWatch().getWatchRecordByStep(appUserId, subUserId, orderBy,0);
    }

    /**
     * 获取血糖数据
     *
     * @param appUserId
     * @param subUserId
     * @param orderBy
     * @return 数据库保存的数据
     */
    public List<UserDataGlu> getUserGlu(long appUserId, long subUserId, int orderBy) {
        // Sub-user first, like the other user-data reads. getUserAllData reads its blood-sugar
        // cursor from this with orderBy 1.
        return dbUserDataHelper.getUserGluData(subUserId, appUserId, orderBy);
    }
    /**
     * 获取血糖数据
     *
     * @param appUserId
     * @param subUserId
     * @param orderBy
     * @return 数据库保存的数据
     */
    public List<UserDataGlu> getUserGluByData(long appUserId, long subUserId, int orderBy) {
        // Same arguments as getUserGlu, passed to a different database query.
        return dbUserDataHelper.getUserGluDataByData(subUserId, appUserId, orderBy);
    }
    /**
     * 获取血糖数据
     * @param appUserId
     * @param subUserId
     * @param isDesc 是否降序
     * @return 数据库保存的数据
     */
    public List<UserDataGlu> getUserGluSort(long appUserId, long subUserId,boolean isDesc) {
        // Passes the direction as a boolean, with the sub-user id first.
        return dbUserDataHelper.getUserGluDataSort(subUserId,appUserId,isDesc);
    }
    /**
     * 删除此血糖数据
     * @param appUserId
     * @param subUserId
     * @param id 服务器id
     */
    public void deleteUserGlu(long appUserId, long subUserId,long id) {
        // This deletes only the local row matched by user, sub-user and server id. Nothing is sent
        // to the server, unlike delUserGlu.
        dbUserDataHelper.delUserGluById(appUserId,subUserId,id);
    }
    /**
     * 按时间范围获取血糖数据
     * @param appUserId
     * @param subUserId
     * @param uploadTime
     * @param orderBy
     * @return 数据库保存的数据
     */
    public List<UserDataGlu> getUserGluByTimeRange(long appUserId, long subUserId,long uploadTime, long orderBy) {
        // Unlike the other reads, this passes the app user first, in the same order the caller
        // gives.
        return dbUserDataHelper.getUserGluDataByTimeRange(appUserId, subUserId,uploadTime, orderBy);
    }

    public List<WatchRecord> getUserStepNoZero(long appUserId, long subUserId, int orderBy) {
        // Watch step rows through the no-zero query, with the same trailing 0 as getUserStep.
        return DBHelper.getInstance().getWatch().getWatchRecordByStepNoZero(appUserId, subUserId, orderBy,0);
    }

    public List<WatchRecord> getUserNewDayStepNoZero(long appUserId, long subUserId, String dataDayTime) {
        // Delegates with -1 as orderBy. The four-argument overload passes that on to the watch
        // query.
        return getUserNewDayStepNoZero(appUserId, subUserId, dataDayTime, -1);
    }

    public WatchRecord getWatchRecordByDayAll(long appUserId, long subUserId, String dataDayTime) {
        // Returns a single watch record for the given day text, not a list.
        return DBHelper.getInstance().getWatch().getWatchRecordByStepDayAll(appUserId, subUserId, dataDayTime);
    }

    /**
     * 获取所有天的
     */
    public List<WatchRecord> getWatchRecordByDayAll(long appUserId, long subUserId) {
        // Delegates with -1 and false, leaving any ordering to the watch query's defaults for
        // those values.
        return getWatchRecordByDayAll(appUserId, subUserId,-1,false);
    }

    /**
     * 获取所有天的
     *
     * @param appUserId
     * @param subUserId
     * @param orderBy
     * @param isOrder
     */
    public List<WatchRecord> getWatchRecordByDayAll(long appUserId, long subUserId, int orderBy, boolean isOrder) {

        // Passes both the order value and the flag straight to the watch query.
        return DBHelper.getInstance().getWatch().getWatchRecordByStepDayAll(appUserId, subUserId, orderBy,isOrder);
    }

    public List<WatchRecord> getUserNewDayStepNoZero(long appUserId, long subUserId, String dataDayTime, int orderBy) {

        // Day-filtered no-zero step read. The orderBy given here, or -1 from the three-argument
        // overload, goes straight to the watch query.
        return DBHelper.getInstance().getWatch().getWatchRecordByStepNoZero(appUserId, subUserId, dataDayTime, orderBy);
    }

    /**
     * 获取血氧数据
     *
     * @param appUserId
     * @param subUserId
     * @param orderBy
     * @return
     */
    public List<UserDataBloodOxygen> getUserDataBloodOxygenList(long appUserId, long subUserId, int orderBy) {
        // Sub-user first, like the other user-data reads.
        return dbUserDataHelper.getUserDataBloodOxygen(subUserId, appUserId, orderBy);
    }

    /**
     * 从服务器获取用户的所有数据并保存到数据库
     * getUserXXX(userId, 1) 获取到数据库保存的最新的一条数据，有服务器id时从这条之后开始获取
     */
    public void getUserAllData(Long userId, String token, Long subUserId, final int pageSize, final int sort, final int refreshDevicePage) {
        // Every later broadcast carries this page value, until a save or another fetch overwrites
        // the extra.
        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, refreshDevicePage);
        //血压数据
        List<UserDataBPM> userBPM = getUserBPM(userId, subUserId, 1);
        // The cursor is the server id of the first row read with orderBy 1. It is null when
        // subUserId is 0, when there are no rows, or when that row still holds -1. For example, a
        // first row with id 5001 sends 5001, and one with -1 sends null.
        userDataHttpUtils.getBPMData(userId, token, subUserId, pageSize, sort, subUserId == 0 || userBPM == null || userBPM.size() <= 0 || userBPM.get(0).getId() == -1 ? null : userBPM.get(0).getId(), new UserDataHttpUtils.OnUserDataListener<UserBPMBean>() {
            @Override
            public void onSuccess(final UserBPMBean userBPMBean) {
                if (userBPMBean.getData() != null && userBPMBean.getData().getList() != null) {//需要在保存在数据库中才触发提示
                    // The conversion and the database write run on a new thread. Handler messages
                    // may be queued from any thread, so the debounce below still runs on the
                    // handler's Looper.
                    new Thread(() -> {//放入子线程
                        dbUserDataHelper.addBPMData(NetBPMtoLocal(userBPMBean.getData().getList()));
                        mHandler.removeMessages(TO_REFRESH);
                        mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                    }).start();
                }
            }

            @Override
            public void onFailed(UserBPMBean userBPMBean) {

            }
        });

        // 心率数据
        List<UserDataHeartRate> userHearRate = getUserHearRate(userId, subUserId, 1);
        // Heart-rate fetch using the same cursor rule as blood pressure.
        userDataHttpUtils.getHeartRateRcord(userId, token, subUserId, pageSize, sort, subUserId == 0 || userHearRate == null || userHearRate.size() <= 0 || userHearRate.get(0).getId() == -1 ? null : userHearRate.get(0).getId(), new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object obj) {
                UserHeartRateBean userHeartRateBean = (UserHeartRateBean) obj;
                // Each category writes its converted list only when the reply has both data and a
                // list, and then resets the shared TO_REFRESH timer.
                if (userHeartRateBean.getData() != null && userHeartRateBean.getData().getList() != null) {
                    dbUserDataHelper.addUserDataHeartRate(NetHeartRatetoLocal(userHeartRateBean.getData().getList()));
                    mHandler.removeMessages(TO_REFRESH);
                    mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                }
            }

            // An empty failure callback writes nothing and queues no broadcast for this category.
            @Override
            public void onFailed(Object object) {

            }
        });

        // 体温数据
        List<UserDataTemp> userTemp = getUserTemp(userId, subUserId, 1);
        // Temperature passes a fixed 1 and 1 in the pageSize and sort positions, not the caller's
        // values, with the usual cursor rule.
        userDataHttpUtils.getTempRecord(userId, token, subUserId, 1, 1, subUserId == 0 || userTemp == null || userTemp.size() <= 0 || userTemp.get(0).getId() == -1 ? null : userTemp.get(0).getId(), new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object obj) {
                UserTempBean userTempBean = (UserTempBean) obj;
                if (userTempBean.getData() != null && userTempBean.getData().getList() != null) {
                    dbUserDataHelper.addTempData(NetTemptoLocal(userTempBean.getData().getList()));
                    mHandler.removeMessages(TO_REFRESH);
                    mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public void onFailed(Object object) {

            }
        });

        // 身高数据
        List<UserDataHeight> userHeight = getUserHeight(userId, subUserId, 1);
        // The height cursor also checks for a null id before comparing with -1.
        userDataHttpUtils.getHeightRecord(userId, token, subUserId, pageSize, sort, subUserId == 0 || userHeight == null || userHeight.size() <= 0 || userHeight.get(0).getId() == null || userHeight.get(0).getId() == -1 ? null : userHeight.get(0).getId(), new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object obj) {
                UserHeighBean userHeighBean = (UserHeighBean) obj;
                if (userHeighBean.getData() != null && userHeighBean.getData().getList() != null) {
                    dbUserDataHelper.addHeightData(NetHeightoLocal(userHeighBean.getData().getList()));
                    mHandler.removeMessages(TO_REFRESH);
                    mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public void onFailed(Object object) {

            }
        });

        // 体重数据
        List<UserDataWeight> userWeightdata = getUserWeightdata(userId, subUserId, 1);
        // Weight uses the same null-safe cursor rule as height.
        userDataHttpUtils.getWeightRecore(userId, token, subUserId, pageSize, sort, subUserId == 0 || userWeightdata == null || userWeightdata.size() <= 0 || userWeightdata.get(0).getId() == null || userWeightdata.get(0).getId() == -1 ? null : userWeightdata.get(0).getId(), new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object obj) {
                UserWeightBean userWeightBean = (UserWeightBean) obj;
                if (userWeightBean.getData() != null && userWeightBean.getData().getList() != null) {
                    dbUserDataHelper.addUserWeightData(NetWeighttoLocal(userWeightBean.getData().getList()));
                    mHandler.removeMessages(TO_REFRESH);
                    mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public void onFailed(Object object) {

            }
        });

        //获取体脂数据用户最新的一条
        List<UserDataBodyindex> userUserDataBodyindex = getUserUserDataBodyindex(userId, subUserId, 1);
        // Body-index fetch, with the null-safe cursor rule.
        userDataHttpUtils.getBodyIndexData(userId, token, subUserId, pageSize, sort, subUserId == 0 || userUserDataBodyindex == null || userUserDataBodyindex.size() <= 0 || userUserDataBodyindex.get(0).getId() == null || userUserDataBodyindex.get(0).getId() == -1 ? null : userUserDataBodyindex.get(0).getId(), new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object obj) {
                UserBodyIndexBean userBodyIndexBean = (UserBodyIndexBean) obj;
                if (userBodyIndexBean.getData() != null && userBodyIndexBean.getData().getList() != null) {
                    dbUserDataHelper.addUserDataBodyindex(NetBodyIndextoLocal(userBodyIndexBean.getData().getList()));
                    mHandler.removeMessages(TO_REFRESH);
                    mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public void onFailed(Object object) {

            }
        });

        //获取计步数据
        List<WatchRecord> userSport = getUserSport(userId, subUserId, 1);
        WatchRecord watchRecord1;
        Long id = null;
        // The sport cursor is the watchId of the first watch row, used only when subUserId is not
        // 0 and that list is not empty. Otherwise it is null.
        if (subUserId != 0 && userSport.size() != 0) {
            if ((watchRecord1 = userSport.get(0)) != null) {
                id = watchRecord1.getWatchId();
            }
        }
        userDataHttpUtils.getSportData(userId, token, subUserId, pageSize, sort, id, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T o) {
                UserSportsBean userSportsBean = (UserSportsBean) o;
                if (userSportsBean != null && userSportsBean.getData() != null && userSportsBean.getData().getList() != null) {
                    // Converted sport records are written directly. They do not go through
                    // watchRecordList or STEP_REFRESH.
                    dbUserDataHelper.addStepData(NetSportToLocal(userSportsBean.getData().getList()));
                    mHandler.removeMessages(TO_REFRESH);
                    mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public <T> void onFailed(T object) {

            }
        });

        //关于睡眠数据-腕表
        SleepRecord sleepRecord = DBHelper.getInstance().getSleep().getSleepRecord(userId, subUserId);
        // The sleep cursor comes from the sleep table's record for this user, and is null when
        // that record is missing or holds a null or -1 sleepId.
        userDataHttpUtils.getSleepData(userId, token, subUserId, pageSize, sort, subUserId == 0 || sleepRecord == null || sleepRecord.getSleepId() == null || sleepRecord.getSleepId() == -1 ? null : sleepRecord.getSleepId(), new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T o) {
                UserSleepBean userSleepBean = (UserSleepBean) o;
                if (userSleepBean != null && userSleepBean.getData() != null && userSleepBean.getData().getList() != null) {
                    // Fetched sleep records are stored through the sleep table's helper, not
                    // through the batch flow.
                    DBHelper.getInstance().getSleep().addSleepRecord(NetSleepToLocal(userSleepBean.getData().getList()));
                    mHandler.removeMessages(TO_REFRESH);
                    mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public <T> void onFailed(T object) {

            }
        });

        // The oximeter cursor is the uid of the last stored row for userId alone, whatever
        // subUserId is, and null when there is none.
        UserDataBloodOxygen lastUserDataBloodOxygen = dbUserDataHelper.getLastUserDataBloodOxygen(userId);
        /**
         * 获取服务器的保存的血氧数据
         */
        userDataHttpUtils.getBloodOxygenRecord(userId, subUserId, token, lastUserDataBloodOxygen == null ? null : lastUserDataBloodOxygen.getUid(), new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T o) {
                UserBloodOxygenBean userBloodOxygenBean = (UserBloodOxygenBean) o;
                if (userBloodOxygenBean != null && userBloodOxygenBean.getData() != null && userBloodOxygenBean.getData().getContent() != null) {
                    // The whole reply is passed to the converter, which reads its content list.
                    // That list was checked for null just above.
                    dbUserDataHelper.addUserDataBloodOxygen(NetBloodOxygenToLocal(userBloodOxygenBean));
                    mHandler.removeMessages(TO_REFRESH);
                    mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public <T> void onFailed(T object) {

            }
        });

        /**
         * 获取血糖数据
         */
        List<UserDataGlu> userGlu = getUserGlu(userId, subUserId,  1);
        // Blood-sugar fetch with the null-safe cursor rule, typed to the list bean.
        userDataHttpUtils.getGluData(userId, token, subUserId, pageSize, sort,
                subUserId == 0 || userGlu == null || userGlu.size() <= 0 || userGlu.get(0).getId() == null || userGlu.get(0).getId() == -1 ? null : userGlu.get(0).getId(),
                new UserDataHttpUtils.OnUserDataListener<ListBloodSugarBean>() {
                    @Override
                    public void onSuccess(ListBloodSugarBean bean) {
                        if (bean.getData() != null && bean.getData().getList() != null) {
                            // Each bean goes through toSaveGlu, so one unparsable bean throws out
                            // of this callback and nothing from the page is written.
                            dbUserDataHelper.addUserDataGlu(NetGluToLocal(bean.getData().getList()));
                            mHandler.removeMessages(TO_REFRESH);
                            mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                        }
                    }

                    @Override
                    public void onFailed(ListBloodSugarBean listBloodSugarBean) {

                    }
                });

    }

    public void getUserAllData(Long userId, String token, Long subUserId, Long toUserId, Long toSubUserId, final int pageSize, final int sort, final int refreshDevicePage) {
        // Saved for FRIEND_REFRESH, which reports it to the listener. Another call replaces it
        // before earlier callbacks are handled.
        refreshStatus = refreshDevicePage;
        // Lazy-loading pages set isOldHistory, which sends null cursors for most categories below.
        if (refreshDevicePage == BroadcastConfig.LAZY_LOADING_REFRESH) {
            isOldHistory = true;
        } else {
            isOldHistory = false;
        }
        //血压数据
        List<UserDataBPM> userBPM = getUserBPM(userId, subUserId, 1);
        // Fetches another user's data through the toUserId and toSubUserId arguments. When
        // isOldHistory is set, the cursor is null. Otherwise it is the local first row's id,
        // unless that id is -1.
        userDataHttpUtils.getBPMData(userId, token, subUserId, toUserId, toSubUserId, pageSize, sort, isOldHistory || userBPM == null || userBPM.size() <= 0 || userBPM.get(0).getId() == -1 ? null : userBPM.get(0).getId(), new UserDataHttpUtils.OnUserDataListener<UserBPMBean>() {
            @Override
            public void onSuccess(final UserBPMBean userBPMBean) {
                if (userBPMBean.getData() != null && userBPMBean.getData().getList() != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {//放入子线程
                            dbUserDataHelper.addBPMData(NetBPMtoLocal(userBPMBean.getData().getList()));
                            // Friend fetches queue FRIEND_REFRESH instead of TO_REFRESH, so they
                            // reach the listener and send no broadcast.
                            mHandler.removeMessages(FRIEND_REFRESH);
                            mHandler.sendEmptyMessageDelayed(FRIEND_REFRESH, DELAYED_SAVE);
                        }
                    }).start();
                }
            }

            @Override
            public void onFailed(UserBPMBean userBPMBean) {

            }
        });

        // 心率数据
        List<UserDataHeartRate> userHearRate = getUserHearRate(userId, subUserId, 1);
        // Heart rate follows the isOldHistory cursor rule.
        userDataHttpUtils.getHeartRateRcord(userId, token, subUserId, toUserId, toSubUserId, pageSize, sort, isOldHistory || userHearRate == null || userHearRate.size() <= 0 || userHearRate.get(0).getId() == -1 ? null : userHearRate.get(0).getId(), new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object obj) {
                UserHeartRateBean userHeartRateBean = (UserHeartRateBean) obj;
                if (userHeartRateBean.getData() != null && userHeartRateBean.getData().getList() != null) {
                    dbUserDataHelper.addUserDataHeartRate(NetHeartRatetoLocal(userHeartRateBean.getData().getList()));
                    mHandler.removeMessages(FRIEND_REFRESH);
                    mHandler.sendEmptyMessageDelayed(FRIEND_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public void onFailed(Object object) {

            }
        });

        // 体温数据
        List<UserDataTemp> userTemp = getUserTemp(userId, subUserId, 1);
        // Temperature again passes 1 and 1 for pageSize and sort.
        userDataHttpUtils.getTempRecord(userId, token, subUserId, toUserId, toSubUserId, 1, 1, isOldHistory || userTemp == null || userTemp.size() <= 0 || userTemp.get(0).getId() == -1 ? null : userTemp.get(0).getId(), new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object obj) {
                UserTempBean userTempBean = (UserTempBean) obj;
                if (userTempBean.getData() != null && userTempBean.getData().getList() != null) {
                    dbUserDataHelper.addTempData(NetTemptoLocal(userTempBean.getData().getList()));
                    mHandler.removeMessages(FRIEND_REFRESH);
                    mHandler.sendEmptyMessageDelayed(FRIEND_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public void onFailed(Object object) {

            }
        });

        // 身高数据
        List<UserDataHeight> userHeight = getUserHeight(userId, subUserId, 1);
        // Height adds the null-id check to the isOldHistory rule.
        userDataHttpUtils.getHeightRecord(userId, token, subUserId, toUserId, toSubUserId, pageSize, sort, isOldHistory || userHeight == null || userHeight.size() <= 0 || userHeight.get(0).getId() == null || userHeight.get(0).getId() == -1 ? null : userHeight.get(0).getId(), new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object obj) {
                UserHeighBean userHeighBean = (UserHeighBean) obj;
                if (userHeighBean.getData() != null && userHeighBean.getData().getList() != null) {
                    dbUserDataHelper.addHeightData(NetHeightoLocal(userHeighBean.getData().getList()));
                    mHandler.removeMessages(FRIEND_REFRESH);
                    mHandler.sendEmptyMessageDelayed(FRIEND_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public void onFailed(Object object) {

            }
        });

        // 体重数据
        List<UserDataWeight> userWeightdata = getUserWeightdata(userId, subUserId, 1);
        // Weight adds the same null-id check.
        userDataHttpUtils.getWeightRecore(userId, token, subUserId, toUserId, toSubUserId, pageSize, sort, isOldHistory || userWeightdata == null || userWeightdata.size() <= 0 || userWeightdata.get(0).getId() == null || userWeightdata.get(0).getId() == -1 ? null : userWeightdata.get(0).getId(), new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object obj) {
                UserWeightBean userWeightBean = (UserWeightBean) obj;
                if (userWeightBean.getData() != null && userWeightBean.getData().getList() != null) {
                    dbUserDataHelper.addUserWeightData(NetWeighttoLocal(userWeightBean.getData().getList()));
                    mHandler.removeMessages(FRIEND_REFRESH);
                    mHandler.sendEmptyMessageDelayed(FRIEND_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public void onFailed(Object object) {

            }
        });

        //获取体脂数据用户最新的一条
        List<UserDataBodyindex> userUserDataBodyindex = getUserUserDataBodyindex(userId, subUserId, 1);
        // Body index adds the same null-id check.
        userDataHttpUtils.getBodyIndexData(userId, token, subUserId, toUserId, toSubUserId, pageSize, sort, isOldHistory || userUserDataBodyindex == null || userUserDataBodyindex.size() <= 0 || userUserDataBodyindex.get(0).getId() == null || userUserDataBodyindex.get(0).getId() == -1 ? null : userUserDataBodyindex.get(0).getId(), new UserDataHttpUtils.OnUserDataListener() {
            @Override
            public void onSuccess(Object obj) {
                UserBodyIndexBean userBodyIndexBean = (UserBodyIndexBean) obj;
                if (userBodyIndexBean.getData() != null && userBodyIndexBean.getData().getList() != null) {
                    dbUserDataHelper.addUserDataBodyindex(NetBodyIndextoLocal(userBodyIndexBean.getData().getList()));
                    mHandler.removeMessages(FRIEND_REFRESH);
                    mHandler.sendEmptyMessageDelayed(FRIEND_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public void onFailed(Object object) {

            }
        });

        //获取计步数据
        List<WatchRecord> userSport = getUserSport(userId, subUserId, 1);
        WatchRecord watchRecord1;
        Long id = null;
        // The sport cursor is kept unless subUserId is 0 and isOldHistory is true together. For
        // example, a lazy-loading fetch with sub-user 5 still sends the watchId, while one with
        // sub-user 0 sends null.
        if ((subUserId != 0 || !isOldHistory) && userSport.size() != 0) {
            if ((watchRecord1 = userSport.get(0)) != null) {
                id = watchRecord1.getWatchId();
            }
        }
        userDataHttpUtils.getSportData(userId, token, subUserId, toUserId, toSubUserId, pageSize, sort, id, new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T o) {
                UserSportsBean userSportsBean = (UserSportsBean) o;
                if (userSportsBean != null && userSportsBean.getData() != null && userSportsBean.getData().getList() != null) {
                    dbUserDataHelper.addStepData(NetSportToLocal(userSportsBean.getData().getList()));
                    mHandler.removeMessages(FRIEND_REFRESH);
                    mHandler.sendEmptyMessageDelayed(FRIEND_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public <T> void onFailed(T object) {

            }
        });

        //关于睡眠数据-腕表
        SleepRecord sleepRecord = DBHelper.getInstance().getSleep().getSleepRecord(userId, subUserId);
        // Sleep follows the isOldHistory rule and also checks for a null sleepId.
        userDataHttpUtils.getSleepData(userId, token, subUserId, toUserId, toSubUserId, pageSize, sort, isOldHistory || sleepRecord == null || sleepRecord.getSleepId() == null || sleepRecord.getSleepId() == -1 ? null : sleepRecord.getSleepId(), new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T o) {
                UserSleepBean userSleepBean = (UserSleepBean) o;
                if (userSleepBean != null && userSleepBean.getData() != null && userSleepBean.getData().getList() != null) {
                    DBHelper.getInstance().getSleep().addSleepRecord(NetSleepToLocal(userSleepBean.getData().getList()));
                    mHandler.removeMessages(FRIEND_REFRESH);
                    mHandler.sendEmptyMessageDelayed(FRIEND_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public <T> void onFailed(T object) {

            }
        });

        /**
         * 获取血糖数据
         */
        List<UserDataGlu> userGlu = getUserGlu(userId, subUserId,  1);
        // Blood sugar ignores isOldHistory and uses the subUserId-is-0 rule of the other overload.
        userDataHttpUtils.getGluData(userId, token, subUserId, toUserId,toSubUserId, pageSize, sort,
                subUserId == 0 || userGlu == null || userGlu.size() <= 0 || userGlu.get(0).getId() == null  || userGlu.get(0).getId() == -1 ? null : userGlu.get(0).getId(),
                new UserDataHttpUtils.OnUserDataListener<ListBloodSugarBean>() {
                    @Override
                    public void onSuccess(ListBloodSugarBean bean) {
                        if (bean.getData() != null && bean.getData().getList() != null) {
                            dbUserDataHelper.addUserDataGlu(NetGluToLocal(bean.getData().getList()));
                            mHandler.removeMessages(FRIEND_REFRESH);
                            mHandler.sendEmptyMessageDelayed(FRIEND_REFRESH, DELAYED_SAVE);
                        }
                    }

                    @Override
                    public void onFailed(ListBloodSugarBean listBloodSugarBean) {

                    }
                });

        // The oximeter cursor is taken from the last row stored for toUserId, not for userId.
        UserDataBloodOxygen lastUserDataBloodOxygen = dbUserDataHelper.getLastUserDataBloodOxygen(toUserId);
        /**
         * 获取服务器的保存的血氧数据
         */
        userDataHttpUtils.getFriendBloodOxygenRecord(userId, toUserId, toSubUserId, token, lastUserDataBloodOxygen == null ? null : lastUserDataBloodOxygen.getUid(), new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T o) {
                UserBloodOxygenBean userBloodOxygenBean = (UserBloodOxygenBean) o;
                if (userBloodOxygenBean != null && userBloodOxygenBean.getData() != null && userBloodOxygenBean.getData().getContent() != null) {
                    dbUserDataHelper.addUserDataBloodOxygen(NetBloodOxygenToLocal(userBloodOxygenBean));
                    mHandler.removeMessages(FRIEND_REFRESH);
                    mHandler.sendEmptyMessageDelayed(FRIEND_REFRESH, DELAYED_SAVE);
                }
            }

            @Override
            public <T> void onFailed(T object) {

            }
        });

    }

    /**
     * 网络实体对象转换为数据库对象
     *
     * @param variableData
     * @return
     */
    public List<UserDataBPM> NetBPMtoLocal(List<BPMDataBean> variableData) {
        // Callers check the list for null before calling. Each bean becomes a row keeping the
        // server id, and the input order is kept.
        List<UserDataBPM> userDataBPMS = new ArrayList<>();
        for (BPMDataBean variableDatum : variableData) {
            UserDataBPM userDataBPM = new UserDataBPM();
            userDataBPM.setId(variableDatum.getId());
            userDataBPM.setUploadTime(variableDatum.getUploadTime());
            userDataBPM.setAppUserId(variableDatum.getAppUserId());
            userDataBPM.setSubUserId(variableDatum.getSubUserId());
            userDataBPM.setDeviceId(variableDatum.getDeviceId());
            // dataSource is always set to 0 here, whatever the server sent.
            userDataBPM.setDataSource(0);
            userDataBPM.setDbp(variableDatum.getDbp());
            userDataBPM.setSbp(variableDatum.getSbp());
            userDataBPM.setBpUnit(variableDatum.getBpUnit());
            userDataBPM.setSbpStandard(variableDatum.getSbpStandard());
            userDataBPM.setDbpStandard(variableDatum.getDbpStandard());
            userDataBPMS.add(userDataBPM);
        }
        return userDataBPMS;
    }

    /**
     * 网络实体对象转换为数据库对象
     *
     * @param variableData
     * @return
     */
    public List<UserDataHeartRate> NetHeartRatetoLocal(List<HeartRateBean> variableData) {
        List<UserDataHeartRate> userHeartRates = new ArrayList<>();
        for (HeartRateBean variableDatum : variableData) {
            UserDataHeartRate userHeartRate = new UserDataHeartRate();
            userHeartRate.setId(variableDatum.getId());
            userHeartRate.setUploadTime(variableDatum.getUploadTime());
            userHeartRate.setAppUserId(variableDatum.getAppUserId());
            userHeartRate.setSubUserId(variableDatum.getSubUserId());
            userHeartRate.setDeviceId(variableDatum.getDeviceId());
            // dataSource and hrType are always set to 0, and the standard is taken from the
            // server.
            userHeartRate.setDataSource(0);
            userHeartRate.setHrValue(variableDatum.getHrValue());
            userHeartRate.setHrType(0);
            userHeartRate.setHrStandard(variableDatum.getHrStandard());
            userHeartRates.add(userHeartRate);
        }
        return userHeartRates;
    }

    /**
     * 网络实体对象转换为数据库对象
     *
     * @param variableData
     * @return
     */
    public List<UserDataHeight> NetHeightoLocal(List<HeighBean> variableData) {
        // Builds one height row per bean. The decimal-point count is not copied, and dataSource is
        // set to 0.
        List<UserDataHeight> userDataHeights = new ArrayList<>();
        for (HeighBean variableDatum : variableData) {
            UserDataHeight userDataHeight = new UserDataHeight();
            // The server id from the bean is applied to height rows.
            userDataHeight.setId(variableDatum.getId());
            userDataHeight.setUploadTime(variableDatum.getUploadTime());
            userDataHeight.setAppUserId(variableDatum.getAppUserId());
            userDataHeight.setSubUserId(variableDatum.getSubUserId());
            userDataHeight.setDeviceId(variableDatum.getDeviceId());
            userDataHeight.setDataSource(0);
            userDataHeight.setHeightUnit(variableDatum.getHeightUnit());
            userDataHeight.setHeight(variableDatum.getHeight());
            userDataHeight.setHeightStandard(variableDatum.getHeightStandard());
            userDataHeights.add(userDataHeight);
        }
        return userDataHeights;
    }

    /**
     * 网络实体对象转换为数据库对象
     *
     * @param variableData
     * @return
     */
    public List<UserDataTemp> NetTemptoLocal(List<TempBean> variableData) {
        // Unlike blood pressure and heart rate, the server's dataSource is kept here.
        List<UserDataTemp> userDataTemps = new ArrayList<>();
        for (TempBean variableDatum : variableData) {
            UserDataTemp userDataTemp = new UserDataTemp();
            userDataTemp.setId(variableDatum.getId());
            userDataTemp.setUploadTime(variableDatum.getUploadTime());
            userDataTemp.setAppUserId(variableDatum.getAppUserId());
            userDataTemp.setSubUserId(variableDatum.getSubUserId());
            userDataTemp.setDeviceId(variableDatum.getDeviceId());
            userDataTemp.setDataSource(variableDatum.getDataSource());
            userDataTemp.setTemperatureUnit(variableDatum.getTemperatureUnit());
            userDataTemp.setTemperaturePoint(variableDatum.getTemperaturePoint());
            userDataTemp.setTemperatureValue(variableDatum.getTemperatureValue());
            userDataTemp.setTemperatureValueStandard(variableDatum.getTemperatureValueStandard());
            userDataTemps.add(userDataTemp);
        }
        return userDataTemps;
    }

    /**
     * 网络实体对象转换为数据库对象
     *
     * @param variableData
     * @return
     */
    public List<UserDataBodyindex> NetBodyIndextoLocal(List<BodyIndexBean> variableData) {
        // Copies each server metric and its interval as sent, apart from BMI.
        List<UserDataBodyindex> userUserDataBodyindexs = new ArrayList<>();
        for (BodyIndexBean variableDatum : variableData) {
            UserDataBodyindex userUserDataBodyindex = new UserDataBodyindex();
            userUserDataBodyindex.setUploadTime(variableDatum.getUploadTime());    //上传时间戳时间
            userUserDataBodyindex.setAppUserId(variableDatum.getAppUserId());  //用户id
            userUserDataBodyindex.setSubUserId(variableDatum.getSubUserId());  //
            userUserDataBodyindex.setDeviceId(variableDatum.getDeviceId());    //设备id
            userUserDataBodyindex.setWeightUnit(variableDatum.getWeightUnit()); //重量单位(0:kg 1:lb 2:st)
            userUserDataBodyindex.setRom(variableDatum.getRom());    //肌肉率（)
            userUserDataBodyindex.setRomInterval(variableDatum.getRomInterval());//肌肉率范围
            userUserDataBodyindex.setBmi(variableDatum.getBmi());    //BMI
            // The BMI interval is worked out locally from getBmiStandard, not copied from the
            // server bean.
            userUserDataBodyindex.setBmiInterval(getBmiStandard());//身体质量指数标准范围
            userUserDataBodyindex.setBfr(variableDatum.getBfr());    //脂肪率
            userUserDataBodyindex.setBfrInterval(variableDatum.getBfrInterval());//脂肪标准
            userUserDataBodyindex.setVwc(variableDatum.getVwc());    //水分率
            userUserDataBodyindex.setVwcInterval(variableDatum.getVwcInterval());//水分率范围
            userUserDataBodyindex.setBm(variableDatum.getBm());  //骨量
            userUserDataBodyindex.setBmInterval(variableDatum.getBmInterval());//骨量范围
            userUserDataBodyindex.setBmStandard(variableDatum.getBmStandard());    //骨量标准值
            userUserDataBodyindex.setBmr(variableDatum.getBmr());    //基础代谢
            userUserDataBodyindex.setBmrInterval(variableDatum.getBmrInterval());//基础代谢范围
            userUserDataBodyindex.setPp(variableDatum.getPp());  //身体蛋白率（）
            userUserDataBodyindex.setPpInterval(variableDatum.getPpInterval());//身体蛋白率范围
            userUserDataBodyindex.setBodyAge(variableDatum.getBodyAge());    //身体年龄
            userUserDataBodyindex.setBodyAgeInterval(variableDatum.getBodyAgeInterval());//身体年龄范围
            userUserDataBodyindex.setUvi(variableDatum.getUvi());    //内脏脂肪
            userUserDataBodyindex.setUviInterval(variableDatum.getUviInterval());//内脏脂肪范围
            userUserDataBodyindex.setSfr(variableDatum.getSfr());    //皮下脂肪
            userUserDataBodyindex.setSfrInterval(variableDatum.getSfrInterval());//皮下脂肪范围
            userUserDataBodyindex.setDataSource(variableDatum.getDataSource()); //数据来源
            userUserDataBodyindex.setId(variableDatum.getId());   //数据的id
            userUserDataBodyindexs.add(userUserDataBodyindex);
        }
        return userUserDataBodyindexs;
    }

    /**
     * 网络实体对象转换为数据库对象
     *
     * @param variableData
     * @return
     */
    public List<UserDataWeight> NetWeighttoLocal(List<WeightBean> variableData) {
        // Copies every weight field as sent, including the server's interval and dataSource.
        List<UserDataWeight> userDataWeights = new ArrayList<>();
        for (WeightBean variableDatum : variableData) {
            UserDataWeight userDataWeight = new UserDataWeight();
            userDataWeight.setUploadTime(variableDatum.getUploadTime());
            userDataWeight.setAppUserId(variableDatum.getAppUserId());
            userDataWeight.setSubUserId(variableDatum.getSubUserId());
            userDataWeight.setDeviceId(variableDatum.getDeviceId());
            userDataWeight.setDataSource(variableDatum.getDataSource());
            userDataWeight.setId(variableDatum.getId());
            userDataWeight.setWeightStandard(variableDatum.getWeightStandard());
            userDataWeight.setWeight(variableDatum.getWeight());
            userDataWeight.setWeightUnit(variableDatum.getWeightUnit());
            userDataWeight.setWeightInterval(variableDatum.getWeightInterval());
            userDataWeights.add(userDataWeight);
        }
        return userDataWeights;
    }

    /**
     * 网络实体对象转换为数据库对象
     *
     * @param variableData
     * @return
     */
    public List<WatchRecord> NetSportToLocal(List<SportBean> variableData) {
        List<WatchRecord> watchRecords = new ArrayList<>();
        for (SportBean variableDatum : variableData) {
            // Any NumberFormatException not handled inside skips only that bean, so the remaining
            // beans still convert.
            try {
                WatchRecord watchRecord = new WatchRecord();
                watchRecord.setWatchId(variableDatum.getId());
                watchRecord.setUploadTime(variableDatum.getUploadTime());
                watchRecord.setCreateTime(variableDatum.getCreateTime());
                watchRecord.setAppUserId(variableDatum.getAppUserId());
                watchRecord.setDeviceId(variableDatum.getDeviceId());
                // TextUtils.isEmpty is true for null and for "", so a missing heart rate becomes
                // null, while "abc" throws and skips the bean.
                watchRecord.setHeartRate(TextUtils.isEmpty(variableDatum.getHeartRate())?null:Integer.parseInt(variableDatum.getHeartRate()));
                // Empty calories and run length become "0", so later parsing of these strings sees
                // a number.
                watchRecord.setRunCalories(TextUtils.isEmpty(variableDatum.getRunCalories()) ? "0" : variableDatum.getRunCalories());
                watchRecord.setRunCaloriesUnit(variableDatum.getRunCaloriesUnit());
                watchRecord.setRunLength(TextUtils.isEmpty(variableDatum.getRunLength()) ? "0" : variableDatum.getRunLength());
                watchRecord.setRunLengthUnit(variableDatum.getRunLengthUnit());
                watchRecord.setRunResult(variableDatum.getRunResult());
                watchRecord.setRunTime(variableDatum.getRunTime());
                watchRecord.setRunTimeUnit(variableDatum.getRunTimeUnit());
                // An empty run type becomes 0. Non-numeric text throws to the outer catch and
                // drops the bean.
                watchRecord.setRunType(TextUtils.isEmpty(variableDatum.getRunType()) ? 0 : Integer.parseInt(variableDatum.getRunType()));
                int stepNumber;
                int stepNumberTarget;
                // A step count or target that does not parse skips the bean. L.i is passed the
                // step-count text even when it was the target that failed.
                try {
                    stepNumber = Integer.parseInt(variableDatum.getStepNumber());
                    stepNumberTarget = Integer.parseInt(variableDatum.getStepNumberTarget());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    L.i("步数异常NumberFormatException:" + variableDatum.getStepNumber());
                    continue;
                }
                // Negative counts are skipped. For example, -5 is dropped, while 0 is kept.
                if (stepNumber < 0) {//异常数据过滤
                    L.i("步数异常:" + stepNumber);
                    continue;
                }
                watchRecord.setStepNumber(stepNumber);
                watchRecord.setStepNumberTarget(stepNumberTarget);
                watchRecord.setSubUserId(variableDatum.getSubUserId());
                // The month text, the day number and the whole-day text are all worked out from
                // the upload time, so they agree with each other.
                watchRecord.setTimeDate(TimeUtils.longtoYM(variableDatum.getUploadTime()));
                watchRecord.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(variableDatum.getUploadTime())));
                watchRecord.setTimeAllDate(TimeUtils.getTimeDayAll(variableDatum.getUploadTime()));
                watchRecord.setPace(variableDatum.getPace());
                watchRecord.setSpeed(variableDatum.getSpeed());
                watchRecord.setCadenceAvg(variableDatum.getCadence());
                watchRecords.add(watchRecord);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return watchRecords;
    }

    /**
     * 网络实体对象转换为数据库对象
     *
     * @param variableData
     * @return
     */
    public List<SleepRecord> NetSleepToLocal(List<SleepBean> variableData) {
        // There is no try block here. A sleepTimeUnit that is null or not numeric throws out of
        // the method, and the whole page is lost for that callback.
        List<SleepRecord> sleepRecords = new ArrayList<>();
        for (SleepBean variableDatum : variableData) {
            SleepRecord sleepRecord = new SleepRecord();
            sleepRecord.setSleepId(variableDatum.getId());
            sleepRecord.setUploadTime(variableDatum.getUploadTime());
            sleepRecord.setCreateTime(variableDatum.getCreateTime());
            sleepRecord.setAppUserId(variableDatum.getAppUserId());
            sleepRecord.setSubUserId(variableDatum.getSubUserId());
            sleepRecord.setDeviceId(variableDatum.getDeviceId());
            sleepRecord.setSleepTimeUnit(Integer.parseInt(variableDatum.getSleepTimeUnit()));
            // Null durations become "0" before parsing, so a missing stage counts as 0.
            sleepRecord.setSleepHeavy(Long.parseLong(variableDatum.getSleepHeavy() == null ? "0" : variableDatum.getSleepHeavy()));
            sleepRecord.setSleepUp(Long.parseLong(variableDatum.getSleepUp() == null ? "0" : variableDatum.getSleepUp()));
            sleepRecord.setSleepIn(Long.parseLong(variableDatum.getSleepIn() == null ? "0" : variableDatum.getSleepIn()));
            sleepRecord.setSleepLight(Long.parseLong(variableDatum.getSleepLight() == null ? "0" : variableDatum.getSleepLight()));
            sleepRecord.setTimeDate(TimeUtils.longtoYM(sleepRecord.getUploadTime()));
            sleepRecord.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(sleepRecord.getUploadTime())));
            // The day goes through Integer.parseInt, so a day text of "07" becomes 7, and the
            // whole-day text ends in "-7", not "-07".
            sleepRecord.setTimeAllDate(sleepRecord.getTimeDate() + "-" + sleepRecord.getTimeDay());
            sleepRecords.add(sleepRecord);
        }
        return sleepRecords;
    }


    /**
     * 血糖网络实体对象转换为数据库对象
     *
     * @param variableData
     * @return
     */
    public List<UserDataGlu> NetGluToLocal(List<BloodsugarBean> variableData) {
        List<UserDataGlu> userDataGlus = new ArrayList<>();
        for (BloodsugarBean variableDatum : variableData) {
            // Uses the same conversion as a freshly uploaded reading, so fetched rows and uploaded
            // rows are stored alike.
            userDataGlus.add(toSaveGlu(variableDatum));
        }
        return userDataGlus;
    }

    /**
     * 网络实体对象转换为数据库对象
     *
     * @param variableData
     * @return
     */
    public List<UserDataBloodOxygen> NetBloodOxygenToLocal(UserBloodOxygenBean variableData) {
        List<UserDataBloodOxygen> userDataBloodOxygenList = new ArrayList<>();
        // The content list was checked for null by the caller.
        for (UserBloodOxygenBean.DataBean.ContentBean variableDatum : variableData.getData().getContent()) {
            UserDataBloodOxygen userDataBloodOxygen = new UserDataBloodOxygen();
            // The key here is built from createdAt and the device id, while saveBloodOxygen builds
            // its key from stamp.
            userDataBloodOxygen.setId("" + (variableDatum.getCreatedAt() + variableDatum.getDeviceId()));
            userDataBloodOxygen.setUid(variableDatum.getUid());
            userDataBloodOxygen.setAppUserId(variableDatum.getAppUserId());
            userDataBloodOxygen.setSubUserId(variableDatum.getSubUserId());
            userDataBloodOxygen.setDeviceId(variableDatum.getDeviceId());
            // The stamp is taken from the server's end time.
            userDataBloodOxygen.setStamp(variableDatum.getEndTime());
            userDataBloodOxygen.setCreatedAt(variableDatum.getCreatedAt());
            userDataBloodOxygen.setUpdatedAt(variableDatum.getUpdatedAt());
            userDataBloodOxygen.setSpo2(variableDatum.getSpo2());
            userDataBloodOxygen.setPr(variableDatum.getPr());
            userDataBloodOxygen.setPi(variableDatum.getPi());
            userDataBloodOxygenList.add(userDataBloodOxygen);
        }
        return userDataBloodOxygenList;
    }

    /**
     * 删除血压数据
     *
     * @param userDataBPM
     */
    public void DelUserBPM(final UserDataBPM userDataBPM, final String token, DelOnListener onListener) {
        // When there is no id, the row is removed only locally, and Success is called at once.
        // Otherwise the server delete comes first.
        if (userDataBPM.getId() == null) {
            dbUserDataHelper.delUserBPM(userDataBPM);
            onListener.Success();
        } else {
            userDataHttpUtils.delBPM(userDataBPM.getAppUserId(), token, userDataBPM.getSubUserId(), userDataBPM.getId(), new UserDataHttpUtils.OnUserDataListener() {
                @Override
                public void onSuccess(Object obj) {
                    BaseHttpBean baseHttpBean = (BaseHttpBean) obj;
                    // Only code 200 deletes the local row. Any other code, or a null reply,
                    // reports Failed and keeps the row.
                    if (obj != null && baseHttpBean.getCode() == 200) {
                        dbUserDataHelper.delUserBPM(userDataBPM);
                        onListener.Success();
                    } else {
                        onListener.Failed();
                    }
                }

                @Override
                public void onFailed(Object object) {

                    // A network failure keeps the local row and reports Failed.
                    onListener.Failed();
                }
            });
        }
    }

    /**
     * 删除心率数据
     *
     * @param userHeartRateData
     */
    public void DelUserHeartRate(final UserDataHeartRate userHeartRateData, final String token, final DelOnListener onListener) {
        // Rows with a null or -1 id are removed only locally, and the listener is not called on
        // that branch.
        if (userHeartRateData.getId() == null || userHeartRateData.getId() == -1) {
            dbUserDataHelper.delUserHeartRate(userHeartRateData);
        } else {
            userDataHttpUtils.delHeartRate(userHeartRateData.getAppUserId(), token, userHeartRateData.getSubUserId(), userHeartRateData.getId(), new UserDataHttpUtils.OnUserDataListener() {
                @Override
                public void onSuccess(Object obj) {
                    BaseHttpBean baseHttpBean = (BaseHttpBean) obj;
                    // A server reply of 200 is required before the local delete and Success.
                    if (obj != null && baseHttpBean.getCode() == 200) {
                        dbUserDataHelper.delUserHeartRate(userHeartRateData);
                        onListener.Success();
                    } else {
                        onListener.Failed();
                    }
                }

                @Override
                public void onFailed(Object object) {

                    onListener.Failed();
                }
            });

        }
    }

    /**
     * 删除身高数据
     *
     * @param userData
     */
    public void delUserHeight(UserDataHeight userData, String token, DelOnListener onListener) {
        // Same split as the heart-rate delete: null or -1 deletes locally with no listener call,
        // and otherwise the server delete comes first.
        if (userData.getId() == null || userData.getId() == -1) {
            dbUserDataHelper.delUserHeight(userData);
        } else {
            userDataHttpUtils.delHeight(userData.getAppUserId(), token, userData.getSubUserId(), userData.getId(), new UserDataHttpUtils.OnUserDataListener() {
                @Override
                public void onSuccess(Object obj) {
                    BaseHttpBean baseHttpBean = (BaseHttpBean) obj;
                    // The local row is removed only after a 200 reply.
                    if (obj != null && baseHttpBean.getCode() == 200) {
                        dbUserDataHelper.delUserHeight(userData);
                        onListener.Success();
                    } else {
                        onListener.Failed();
                    }
                }

                @Override
                public void onFailed(Object object) {

                    onListener.Failed();
                }
            });

        }
    }

    /**
     * 删除体温数据
     *
     * @param UserDataTemp
     */
    public void DelUserTemp(final UserDataTemp UserDataTemp, final String token, DelOnListener onListener) {

        // Null or -1 deletes only the local row. Otherwise the server must answer 200 before the
        // local delete.
        if (UserDataTemp.getId() == null || UserDataTemp.getId() == -1) {
            dbUserDataHelper.delUserTemp(UserDataTemp);
        } else {
            userDataHttpUtils.delTemp(UserDataTemp.getAppUserId(), token, UserDataTemp.getSubUserId(), UserDataTemp.getId(), new UserDataHttpUtils.OnUserDataListener() {
                @Override
                public void onSuccess(Object obj) {
                    BaseHttpBean baseHttpBean = (BaseHttpBean) obj;
                    if (obj != null && baseHttpBean.getCode() == 200) {
                        dbUserDataHelper.delUserTemp(UserDataTemp);
                        onListener.Success();
                    } else {
                        onListener.Failed();
                    }
                }

                @Override
                public void onFailed(Object object) {

                    onListener.Failed();
                }
            });

        }
    }


    /**
     * 删除血糖
     *
     * @param userDataGlu
     */
    public void delUserGlu(final UserDataGlu userDataGlu, final String token, final DelOnListener onListener) {
        // The listener is checked for null on the server branch, so callers may pass null. The
        // local-only branch never calls it.
        if (userDataGlu.getId() == null || userDataGlu.getId() == -1) {
            dbUserDataHelper.delUserGlu(userDataGlu);
        } else {
            userDataHttpUtils.delGluData(userDataGlu.getAppUserId(), token, userDataGlu.getSubUserId(), userDataGlu.getId(), new UserDataHttpUtils.OnUserDataListener<BaseHttpBean>() {
                @Override
                public void onSuccess(BaseHttpBean baseHttpBean) {
                    // A typed reply: only a non-null reply with code 200 deletes the local row.
                    if (baseHttpBean != null && baseHttpBean.getCode() == 200) {
                        dbUserDataHelper.delUserGlu(userDataGlu);
                        if (onListener != null) {
                            onListener.Success();
                        }
                    } else {
                        if (onListener != null) {
                            onListener.Failed();
                        }
                    }
                }

                @Override
                public void onFailed(BaseHttpBean baseHttpBean) {
                    if (onListener != null) {
                        onListener.Failed();
                    }
                }
            });

        }
    }

    /**
     * 体重标准范围，没有身高时返回null
     */
    private String getWeightStandard(User user) {
        // Returns null when there is no user, no height unit or no height, or when the height text
        // is "0.0" or "0". Callers then store a weight row with no interval.
        if (user == null || user.getHeightUnit() == null || user.getHeight() == null || user.getHeight().equals("0.0") || user.getHeight().equals("0")) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        try {
            // The height unit is parsed as an int. A non-numeric unit throws
            // NumberFormatException, which is caught, so "" is returned instead of null.
            float[] standardSection = StandardHealthUtil.getInstance().getWeightStandardSection(Integer.parseInt(user.getHeightUnit()), user.getHeight(), 1);
            // Joins the array with commas and no trailing comma. For example, {50.0f, 65.0f} gives
            // "50.0,65.0".
            for (int i = 0; i < standardSection.length; i++) {
                stringBuffer.append(standardSection[i]);
                if (i < standardSection.length - 1) {
                    stringBuffer.append(STANDARDSPIT);
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString().trim();
    }

    /**
     * bmi标准范围
     */
    private String getBmiStandard() {
        // The BMI range needs no user data, so every body-index row with a BMI gets the same
        // interval.
        StringBuffer stringBuffer = new StringBuffer();
        try {
            float[] standardSection = StandardHealthUtil.getInstance().getBMIStandardSection();
            for (int i = 0; i < standardSection.length; i++) {
                stringBuffer.append(standardSection[i]);
                if (i < standardSection.length - 1) {
                    stringBuffer.append(STANDARDSPIT);
                }
            }

        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * 脂肪率标准
     */
    private String getBfrStandard(User user) {
        // The fat-rate range depends on sex and on the age worked out from the birthday. Every
        // exception is caught, so a failure in the lookup returns "".
        StringBuffer stringBuffer = new StringBuffer();

        try {
            float[] standardSection = StandardHealthUtil.getInstance().getBFRStandardSection(user.getSex(), TimeUtils.getAge(user.getBirthday()));
            for (int i = 0; i < standardSection.length; i++) {
                stringBuffer.append(standardSection[i]);
                if (i < standardSection.length - 1) {
                    stringBuffer.append(STANDARDSPIT);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * 肌肉率标准范围
     */
    private String getromStandard(User user) {
        // The muscle-rate range depends on sex. Only NumberFormatException is caught, so a null
        // user throws out to the save method.
        StringBuffer stringBuffer = new StringBuffer();

        try {
            float[] standardSection = StandardHealthUtil.getInstance().getMuscleRateStandardSection(user.getSex());
            for (int i = 0; i < standardSection.length; i++) {
                stringBuffer.append(standardSection[i]);
                if (i < standardSection.length - 1) {
                    stringBuffer.append(STANDARDSPIT);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * 水分率标准范围
     */
    private String getvwcStandard(User user) {
        // The water-rate range depends on sex only. Any other exception reaches the caller.
        StringBuffer stringBuffer = new StringBuffer();

        try {
            float[] standardSection = StandardHealthUtil.getInstance().getWaterStandardSection(user.getSex());
            for (int i = 0; i < standardSection.length; i++) {
                stringBuffer.append(standardSection[i]);
                if (i < standardSection.length - 1) {
                    stringBuffer.append(STANDARDSPIT);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * 骨量标准范围
     */
    private String getBmStandard(User user, float weight) {
        // The bone-mass range uses sex and the weight in kilograms worked out in the save method.
        StringBuffer stringBuffer = new StringBuffer();

        try {
            float[] standardSection = StandardHealthUtil.getInstance().getBmStandardSection(user.getSex(), weight);
            for (int i = 0; i < standardSection.length; i++) {
                stringBuffer.append(standardSection[i]);
                if (i < standardSection.length - 1) {
                    stringBuffer.append(STANDARDSPIT);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }


    /**
     * 基础代谢标准范围
     */
    private String getBmrStandard(User user, float weight) {
        // The BMR range uses sex, age and weight in kilograms. Every exception is caught, and a
        // failure gives "".
        StringBuffer stringBuffer = new StringBuffer();

        try {
            float[] standardSection = StandardHealthUtil.getInstance().getBmrStandardSection(user.getSex(), TimeUtils.getAge(user.getBirthday()), weight);
            for (int i = 0; i < standardSection.length; i++) {
                stringBuffer.append(standardSection[i]);
                if (i < standardSection.length - 1) {
                    stringBuffer.append(STANDARDSPIT);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Exception e) {

            e.printStackTrace();
        }
        return stringBuffer.toString();
    }


    /**
     * 蛋白质标准范围
     */
    private String getPpStandard(User user) {
        // The protein range depends on sex only.
        StringBuffer stringBuffer = new StringBuffer();

        try {
            float[] standardSection = StandardHealthUtil.getInstance().getProteinRateStandardSection(user.getSex());
            for (int i = 0; i < standardSection.length; i++) {
                stringBuffer.append(standardSection[i]);
                if (i < standardSection.length - 1) {
                    stringBuffer.append(STANDARDSPIT);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * 身体年龄标准范围
     */
    private String getBodyAge(User user) {
        // The body-age range uses only the age worked out from the birthday. Any exception gives
        // "".
        StringBuffer stringBuffer = new StringBuffer();

        try {
            float[] standardSection = StandardHealthUtil.getInstance().getBodyAgeStandardSection(TimeUtils.getAge(user.getBirthday()));
            for (int i = 0; i < standardSection.length; i++) {
                stringBuffer.append(standardSection[i]);
                if (i < standardSection.length - 1) {
                    stringBuffer.append(STANDARDSPIT);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * 内脏脂肪标准范围
     */
    private String getUviStandard() {
        // The visceral-fat range needs no user data. Any exception gives "".
        StringBuffer stringBuffer = new StringBuffer();

        try {
            float[] standardSection = StandardHealthUtil.getInstance().getVisceralFatStandardSection();
            for (int i = 0; i < standardSection.length; i++) {
                stringBuffer.append(standardSection[i]);
                if (i < standardSection.length - 1) {
                    stringBuffer.append(STANDARDSPIT);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * 皮下脂肪标准范围
     */
    private String getSubcutaneousFatStandard(User user) {
        // The subcutaneous-fat range depends on sex. Any exception gives "".
        StringBuffer stringBuffer = new StringBuffer();

        try {
            float[] standardSection = StandardHealthUtil.getInstance().getSubcutaneousFatStandardSection(user.getSex());
            for (int i = 0; i < standardSection.length; i++) {
                stringBuffer.append(standardSection[i]);
                if (i < standardSection.length - 1) {
                    stringBuffer.append(STANDARDSPIT);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return stringBuffer.toString();
    }

    /**
     * 上传身高失败数据
     *
     * @param user
     */
    public void uploadHeightDefeated(User user) {
        // Re-sends the stored height rows that the database helper reports as not uploaded for
        // this user and sub-user.
        List<UserDataHeight> userHeightdataDefeated = dbUserDataHelper.getUserHeightdataDefeated(user.getSubUserId(), user.getAppUserId());
        //获取用户的token
        String token = SP.getInstance().getToken();
        if (userHeightdataDefeated != null && userHeightdataDefeated.size() > 0) {
            // Rows are keyed by upload time, so each reply can be matched through the upload time
            // it echoes back. Two rows with the same time collapse to the one added last.
            final HashMap<Long, UserDataHeight> map = new HashMap<>();
            for (final UserDataHeight userDataHeight : userHeightdataDefeated) {
                map.put(userDataHeight.getUploadTime(), userDataHeight);
                userDataHttpUtils.uploadHeightRecord(userDataHeight.getAppUserId(), token, userDataHeight.getSubUserId(), userDataHeight.getDeviceId(), userDataHeight.getUploadTime(), userDataHeight.getDataSource(), userDataHeight.getHeight(), userDataHeight.getHeightUnit(), userDataHeight.getHeightPoint(), userDataHeight.getHeightStandard(), new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object obj) {

                        AddUserHeighBean addUserHeighBean = (AddUserHeighBean) obj;
                        if (addUserHeighBean != null && addUserHeighBean.getData() != null) {
                            UserDataHeight userDataHeight = map.get(addUserHeighBean.getData().getUploadTime());

                            userDataHeight.setId(addUserHeighBean.getData().getId());
                            // The matched row is written with its server id and then removed from
                            // the map, so the same reply time cannot match twice.
                            dbUserDataHelper.addHeightData(userDataHeight);
                            map.remove(addUserHeighBean.getData().getUploadTime());
                        }
                    }

                    @Override
                    public void onFailed(Object object) {

                    }
                });
            }
        }
    }

    /**
     * 上传心率失败数据
     *
     * @param user
     */
    public void uploadHeartRateDefeated(User user) {

        // Re-sends the stored heart-rate rows that the helper reports as not uploaded, keyed by
        // upload time in the same way as heights.
        List<UserDataHeartRate> userDataHeartRateDefeated = dbUserDataHelper.getUserDataHeartRateDefeated(user.getSubUserId(), user.getAppUserId());
        //获取用户的token
        String token = SP.getInstance().getToken();
        if (userDataHeartRateDefeated != null && userDataHeartRateDefeated.size() > 0) {//
            final HashMap<Long, UserDataHeartRate> map = new HashMap<>();
            for (int i = 0; i < userDataHeartRateDefeated.size(); i++) {
                UserDataHeartRate userDataHeartRate = userDataHeartRateDefeated.get(i);
                map.put(userDataHeartRate.getUploadTime(), userDataHeartRate);
                userDataHttpUtils.uploadHeartRate(userDataHeartRate.getAppUserId(), token, userDataHeartRate.getSubUserId(), userDataHeartRate.getDeviceId(), userDataHeartRate.getUploadTime(), userDataHeartRate.getHrType(), userDataHeartRate.getHrValue(), userDataHeartRate.getHrStandard(), userDataHeartRate.getDataSource(), new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        AddUserHeartRateBean addUserHeighBmiBean = (AddUserHeartRateBean) obj;
                        if (addUserHeighBmiBean.getData() != null) {
                            UserDataHeartRate userDataHeartRate = map.get(addUserHeighBmiBean.getData().getUploadTime());
                            // A reply whose upload time matches no pending row is ignored.
                            if (userDataHeartRate != null) {
                                userDataHeartRate.setId(addUserHeighBmiBean.getData().getId());
                                dbUserDataHelper.addUserDataHeartRate(userDataHeartRate);
                                map.remove(addUserHeighBmiBean.getData().getUploadTime());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Object object) {

                    }
                });
            }
        }
    }


    /**
     * 上传血压失败数据
     *
     * @param user
     */
    public void uploadBPMDefeated(User user) {
        // Re-sends the stored blood-pressure rows that the helper reports as not uploaded, matched
        // back by upload time.
        List<UserDataBPM> userBPMDataDefeated = dbUserDataHelper.getUserBPMDataDefeated(user.getSubUserId(), user.getAppUserId());
        //获取用户的token
        String token = SP.getInstance().getToken();
        if (userBPMDataDefeated != null && userBPMDataDefeated.size() > 0) {//
            final HashMap<Long, UserDataBPM> map = new HashMap<>();
            for (UserDataBPM userDataBPM : userBPMDataDefeated) {
                map.put(userDataBPM.getUploadTime(), userDataBPM);
                // The retry sends the stored values and standards, with the two empty strings in
                // the same positions as saveBPM.
                userDataHttpUtils.uploadBPM(userDataBPM.getAppUserId(), token, userDataBPM.getSubUserId(), userDataBPM.getDeviceId(), userDataBPM.getDbp(), userDataBPM.getSbp(), "", "", userDataBPM.getBpUnit(), userDataBPM.getSbpStandard(), userDataBPM.getDbpStandard(), userDataBPM.getDataSource(), userDataBPM.getUploadTime(), new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        AddUserBPMBean addUserBPMBean = (AddUserBPMBean) obj;
                        if (addUserBPMBean.getData() != null) {
                            UserDataBPM userDataBPM = map.get(addUserBPMBean.getData().getUploadTime());
                            userDataBPM.setId(addUserBPMBean.getData().getId());
                            dbUserDataHelper.addBPMData(userDataBPM);
                            map.remove(addUserBPMBean.getData().getUploadTime());
                        }
                    }

                    @Override
                    public void onFailed(Object object) {

                    }
                });
            }
        }
    }

    /**
     * 上传体温失败数据
     *
     * @param user
     */
    public void uploadTempDefeated(User user) {
        // Re-sends the stored temperature rows that the helper reports as not uploaded, and writes
        // each one back with its server id when the reply's upload time matches.
        List<UserDataTemp> userTempdataDefeated = dbUserDataHelper.getUserTempdataDefeated(user.getSubUserId(), user.getAppUserId());
        String token = SP.getInstance().getToken();
        if (userTempdataDefeated != null && userTempdataDefeated.size() > 0) {
            //按上传时间记录待回写的数据
            final HashMap<Long, UserDataTemp> map = new HashMap<>();
            for (UserDataTemp userDataTemp : userTempdataDefeated) {
                map.put(userDataTemp.getUploadTime(), userDataTemp);
                userDataHttpUtils.uploadTemp(userDataTemp.getAppUserId(), token, userDataTemp.getSubUserId(), userDataTemp.getDeviceId(), userDataTemp.getUploadTime(), userDataTemp.getDataSource()
                        , userDataTemp.getTemperatureValue(), userDataTemp.getTemperatureUnit(), userDataTemp.getTemperaturePoint(), userDataTemp.getTemperatureValueStandard(), new UserDataHttpUtils.OnUserDataListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                AddUserTempBean addUserTempBean = (AddUserTempBean) obj;
                                if (obj != null && addUserTempBean.getData() != null) {
                                    UserDataTemp userDataTemp = map.get(addUserTempBean.getData().getUploadTime());
                                    userDataTemp.setId(addUserTempBean.getData().getId());
                                    dbUserDataHelper.addTempData(userDataTemp);
                                    map.remove(addUserTempBean.getData().getUploadTime());
                                }
                            }

                            @Override
                            public void onFailed(Object object) {

                            }
                        });
            }
        }
    }

    /**
     * 上传体重失败数据
     *
     * @param user
     */
    public void uploadWeightDefeated(User user) {
        // Re-sends the stored weight rows that the helper reports as not uploaded, using the row's
        // own interval and standard and a dataSource of 0.
        List<UserDataWeight> userWeightdataDefeated = dbUserDataHelper.getUserWeightdataDefeated(user.getSubUserId(), user.getAppUserId());
        String token = SP.getInstance().getToken();
        if (userWeightdataDefeated != null && userWeightdataDefeated.size() > 0) {
            final HashMap<Long, UserDataWeight> map = new HashMap<>();
            for (UserDataWeight userDataWeight : userWeightdataDefeated) {
                map.put(userDataWeight.getUploadTime(), userDataWeight);
                userDataHttpUtils.uploadWeightRecord(userDataWeight.getAppUserId(), token, userDataWeight.getSubUserId(),
                        userDataWeight.getDeviceId(), userDataWeight.getUploadTime(), 0, userDataWeight.getWeight(), userDataWeight.getWeightUnit(), userDataWeight.getWeightInterval(), userDataWeight.getWeightStandard(), new UserDataHttpUtils.OnUserDataListener() {
                    @Override
                    public void onSuccess(Object obj) {
                        AddUserWeightBean addUserWeightBean = (AddUserWeightBean) obj;
                        if (addUserWeightBean != null && addUserWeightBean.getData() != null) {
                            UserDataWeight userDataWeight = map.get(addUserWeightBean.getData().getId());
                            if (userDataWeight != null) {//将网络数据修改本地数据库
                                userDataWeight.setId(addUserWeightBean.getData().getId());// 保存同步到服务器的id
                                dbUserDataHelper.addUserWeightData(userDataWeight);
                                map.remove(addUserWeightBean.getData().getId());
                            }
                        }
                    }

                    @Override
                    public void onFailed(Object object) {

                    }
                });
            }
        }
    }

    /**
     * 上传体脂失败数据
     *
     * @param user
     */
    public void uploadBodyIndexDefeated(User user) {
        // Re-sends every row that the two-argument body-index query returns for this user,
        // matching replies back by upload time.
        List<UserDataBodyindex> userUserDataBodyindex = dbUserDataHelper.getUserUserDataBodyindex(user.getSubUserId(), user.getAppUserId());
        //获取用户的token
        String token = SP.getInstance().getToken();
        if (userUserDataBodyindex != null && userUserDataBodyindex.size() > 0) {
            final HashMap<Long, UserDataBodyindex> map = new HashMap<>();
            for (final UserDataBodyindex userDataBodyindex : userUserDataBodyindex) {
                map.put(userDataBodyindex.getUploadTime(), userDataBodyindex);
                userDataHttpUtils.uploadBodyIndexData(userDataBodyindex.getAppUserId(), token, userDataBodyindex.getSubUserId(), userDataBodyindex.getDeviceId(), userDataBodyindex.getUploadTime(), userDataBodyindex.getDataSource(),
                        userDataBodyindex.getWeightUnit(), userDataBodyindex.getWeight(), userDataBodyindex.getBmi(), userDataBodyindex.getBmiInterval(),
                        userDataBodyindex.getBfr(), userDataBodyindex.getBfrInterval(), userDataBodyindex.getRom(), userDataBodyindex.getRomInterval(),
                        userDataBodyindex.getVwc(), userDataBodyindex.getVwcInterval(), userDataBodyindex.getBm(), userDataBodyindex.getBmInterval(),
                        userDataBodyindex.getBmStandard(), userDataBodyindex.getBmr(), userDataBodyindex.getBmrInterval(), userDataBodyindex.getPp(),
                        userDataBodyindex.getPpInterval(), userDataBodyindex.getBodyAge(), userDataBodyindex.getBodyAgeInterval(), userDataBodyindex.getUvi(),
                        userDataBodyindex.getUviInterval(), userDataBodyindex.getSfr(), userDataBodyindex.getSfrInterval(), new UserDataHttpUtils.OnUserDataListener() {
                            @Override
                            public void onSuccess(Object obj) {
                                AddUserBodyindexBean addUserBodyindexBean = (AddUserBodyindexBean) obj;
                                if (addUserBodyindexBean != null && addUserBodyindexBean.getData() != null) {
                                    UserDataBodyindex userDataBodyindex = map.get(addUserBodyindexBean.getData().getUploadTime());
                                    userDataBodyindex.setId(addUserBodyindexBean.getData().getId());
                                    dbUserDataHelper.addUserDataBodyindex(userDataBodyindex);
                                    map.remove(addUserBodyindexBean.getData().getUploadTime());
                                }
                            }

                            @Override
                            public void onFailed(Object object) {

                            }
                        });
            }
        }
    }

    /**
     * 上传睡眠失败数据
     *
     * @param user
     */
    public void uploadSleepDefeated(User user) {
        // Re-sends sleep records that the sleep table reports as not yet uploaded. Acknowledged
        // ones are stored through the shared batch and SLEEP_REFRESH.
        List<SleepRecord> sleepRecordByNoToNet = DBHelper.getInstance().getSleep().getSleepRecordByNoToNet(user.getAppUserId(), user.getSubUserId());
        if (sleepRecordByNoToNet == null) {
            return;
        }
        if (sleepRecordList == null) {
            sleepRecordList = new ArrayList<>();
        }
        // The shared batch is emptied before the retries start, so the next flush holds only
        // records acknowledged from here on.
        sleepRecordList.clear();
        String token = SP.getInstance().getToken();
        for (SleepRecord sleepRecord : sleepRecordByNoToNet) {

            userDataHttpUtils.uploadSleepData(user.getAppUserId(), token, user.getSubUserId(), sleepRecord.getDeviceId(), sleepRecord.getUploadTime(), sleepRecord.getSleepTimeUnit(),
                    sleepRecord.getSleepUp(), sleepRecord.getSleepLight(), sleepRecord.getSleepIn(), sleepRecord.getSleepHeavy(), sleepRecord.getSleepResult(),
                    sleepRecord.getSleepUpStandard(), sleepRecord.getSleepLightStandard(), sleepRecord.getSleepHeavyStandard(), sleepRecord.getSleepInStandard(), new OnHttpNewListener() {
                        @Override
                        public <T> void onSuccess(T o) {
                            AddSleepBean addSleepBean = (AddSleepBean) o;
                            if (addSleepBean != null && addSleepBean.getData() != null) {
                                // The server id is set on the record, and the record joins the
                                // batch. A failed retry adds nothing, so the record stays as it
                                // was.
                                sleepRecord.setSleepId(addSleepBean.getData().getId());
                                sleepRecordList.add(sleepRecord);
                                mHandler.removeMessages(SLEEP_REFRESH);
                                mHandler.sendEmptyMessageDelayed(SLEEP_REFRESH, DELAYED_SAVE);
                            }
                        }

                        @Override
                        public <T> void onFailed(T object) {

                        }
                    });
        }
    }

    /**
     * 上传运动失败数据
     *
     * @param user
     */
    public void uploadSportDefeated(User user) {
        // Re-sends watch sport records that the watch table reports as not uploaded. Acknowledged
        // ones are stored through watchRecordList and STEP_REFRESH.
        List<WatchRecord> watchRecordSportNoToNet = DBHelper.getInstance().getWatch().getWatchRecordSportNoToNet(user.getAppUserId(), user.getSubUserId());
        if (watchRecordSportNoToNet == null) {
            return;
        }
        if (watchRecordList == null) {
            watchRecordList = new ArrayList<>();
        }
        // Clears the shared watch batch before retrying. uploadStepDefeated also clears this same
        // list.
        watchRecordList.clear();
        String token = SP.getInstance().getToken();
        for (WatchRecord watchRecord : watchRecordSportNoToNet) {

            // The retry sends two empty strings and the run type as text, and leaves out speed,
            // cadence and pace.
            userDataHttpUtils.uploadSportData(user.getAppUserId(), token, user.getSubUserId(), watchRecord.getDeviceId(),
                    watchRecord.getUploadTime(), watchRecord.getStepNumber(), watchRecord.getStepNumberTarget(), watchRecord.getRunLength(), watchRecord.getRunLengthUnit(), watchRecord.getRunTime(),
                    watchRecord.getRunTimeUnit(), watchRecord.getRunCalories(), watchRecord.getRunCaloriesUnit(), watchRecord.getRunResult(), "", "", watchRecord.getRunType()+"", watchRecord.getHeartRate(), new OnHttpNewListener() {
                        @Override
                        public <T> void onSuccess(T o) {
                            AddSportsBean addSportsBean = (AddSportsBean) o;
                            if (addSportsBean != null && addSportsBean.getData() != null) {
                                watchRecord.setWatchId(addSportsBean.getData().getId());
                                watchRecordList.add(watchRecord);
                                mHandler.removeMessages(STEP_REFRESH);
                                mHandler.sendEmptyMessageDelayed(STEP_REFRESH, DELAYED_SAVE);
                            }
                        }

                        @Override
                        public <T> void onFailed(T object) {

                        }
                    });
        }
    }

    /**
     * 上传步数失败数据
     *
     * @param user
     */
    public void uploadStepDefeated(User user) {
        // Same retry flow for step records, chosen by the step query on the watch table.
        List<WatchRecord> watchRecordStepNoToNet = DBHelper.getInstance().getWatch().getWatchRecordStepNoToNet(user.getAppUserId(), user.getSubUserId());
        if (watchRecordStepNoToNet == null) {
            return;
        }
        if (watchRecordList == null) {
            watchRecordList = new ArrayList<>();
        }
        watchRecordList.clear();
        String token = SP.getInstance().getToken();
        for (WatchRecord watchRecord : watchRecordStepNoToNet) {

            userDataHttpUtils.uploadSportData(user.getAppUserId(), token, user.getSubUserId(), watchRecord.getDeviceId(),
                    watchRecord.getUploadTime(), watchRecord.getStepNumber(), watchRecord.getStepNumberTarget(), watchRecord.getRunLength(), watchRecord.getRunLengthUnit(), watchRecord.getRunTime(),
                    watchRecord.getRunTimeUnit(), watchRecord.getRunCalories(), watchRecord.getRunCaloriesUnit(), watchRecord.getRunResult(), "", "", watchRecord.getRunType()+"", watchRecord.getHeartRate(), new OnHttpNewListener() {
                        @Override
                        public <T> void onSuccess(T o) {
                            AddSportsBean addSportsBean = (AddSportsBean) o;
                            if (addSportsBean != null && addSportsBean.getData() != null) {
                                // On success the record gets its server id and joins the batch.
                                // Failures are not queued.
                                watchRecord.setWatchId(addSportsBean.getData().getId());
                                watchRecordList.add(watchRecord);
                                mHandler.removeMessages(STEP_REFRESH);
                                mHandler.sendEmptyMessageDelayed(STEP_REFRESH, DELAYED_SAVE);
                            }
                        }

                        @Override
                        public <T> void onFailed(T object) {

                        }
                    });
        }
    }


    /**
     * Runs on the Looper it was created on, and turns the four message codes into a listener call,
     * a local broadcast or a batched database write.
     */
    private class MHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Reports refreshStatus as it stands when the message is handled.
                case FRIEND_REFRESH:
                    if (mOnRefreshUIListener != null) {
                        mOnRefreshUIListener.onRefresh(refreshStatus);
                    }
                    break;
                case TO_REFRESH://发送刷新广播
                    // Broadcasts the shared intent locally, with whatever REFRESH_DEVICE_KEY value
                    // was written last.
                    LocalBroadcastManager.getInstance(BaseApplication.getInstance()).sendBroadcast(intent);
                    break;
                case STEP_REFRESH:
                    if (watchRecordList != null) {
                        // Sets the extra to LAZY_LOADING_REFRESH before the flush, so the
                        // broadcast that follows carries that value.
                        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
                        dbUserDataHelper.addStepData(watchRecordList);
                        mHandler.removeMessages(TO_REFRESH);
                        mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                        // Clears only after the write and the reschedule. Records added later
                        // start the next batch.
                        watchRecordList.clear();
                    }
                    break;
                case SLEEP_REFRESH://睡眠数据
                    if (sleepRecordList != null) {
                        // Same order as the step case: set the extra, write the batch, queue
                        // TO_REFRESH, then clear.
                        intent.putExtra(BroadcastConfig.REFRESH_DEVICE_KEY, BroadcastConfig.LAZY_LOADING_REFRESH);
                        dbUserDataHelper.addSleepData(sleepRecordList);
                        mHandler.removeMessages(TO_REFRESH);
                        mHandler.sendEmptyMessageDelayed(TO_REFRESH, DELAYED_SAVE);
                        sleepRecordList.clear();
                    }
                    break;
            }

        }
    }

    public void setOnRefreshUIListener(OnRefreshUIListener onRefreshUIListener) {
        // Only one listener is held, and a new call replaces the old one. Passing null turns
        // FRIEND_REFRESH into a no-op.
        mOnRefreshUIListener = onRefreshUIListener;
    }

    public interface OnRefreshUIListener {
        /**
         * Receives the refreshDevicePage of the latest friend fetch, once per burst of friend
         * callbacks.
         */
        void onRefresh(int refreshStatus);
    }

    public interface DelOnListener {
        /**
         * Success is called only after the local row is gone: either after a 200 reply, or at once
         * in DelUserBPM when the row has no id.
         */
        void Success();

        void Failed();
    }
}
