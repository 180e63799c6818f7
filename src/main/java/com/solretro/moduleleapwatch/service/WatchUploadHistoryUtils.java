/*
 * Takes lists of readings downloaded from a watch, one list per data kind, and stores them one
 * item at a time through UserDataHelper, turning each item into the record type that kind uses.
 * saveData handles the item at index, and its save callback, on success and on failure alike,
 * calls saveData again with index + 1, so the next item starts only after the previous one has
 * answered. When index reaches the list size, the listener set by setOnUpUpdateLoadListener gets
 * onSuccess with the type code. That single listener lives on the singleton and is shared by every
 * upload.
 */
package com.solretro.moduleleapwatch.service;

import com.solretro.moduleleapwatch.ble.bean.WatchBloodOxygenDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchBloodPressureDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchBloodSugarDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchDailyDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchHeartDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchSportDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchTempDataBean;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.moduleleapwatch.utils.WatchBloodSugarUtils;
import com.solretro.moduleleapwatch.utils.WatchTimeUtils;
import com.normevik.bluetoothlib.utils.BleDensityUtil;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.SphyRecord;
import com.normevik.greendaolib.bean.UserDataBloodOxygen;
import com.normevik.greendaolib.bean.UserDataTemp;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.listener.OnUserDataUpdateListener;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TimeUtils;
import zalvotia.net.modulebloodglucose.Utils.BloodGlucoseStandard;

import java.util.List;

public class WatchUploadHistoryUtils {
    /**
     * Type codes accepted by saveData; each selects both the element class expected in the list
     * and the UserDataHelper method used, and any other value falls into the default branch.
     */
    public static final int HEART_DATA = 1;//心率
    public static final int BLOOD_PRESSURE_DATA = 2;//血压
    public static final int BLOOD_OXYGEN_DATA = 3;//血氧
    public static final int STEP_DATA = 4;//日常计步
    public static final int SLEEP_DATA = 5;//睡眠
    public static final int SPORT_DATA = 6;//运动模式
    public static final int BLOOD_SUGAR_DATA = 7;//血糖
    public static final int TEMP_DATA = 8;//体温
    private static WatchUploadHistoryUtils sInstance;

    /**
     * Lazily creates the one instance, checking again inside the class lock so two threads that
     * both pass the first null check still construct only one object.
     */
    public static WatchUploadHistoryUtils getInstance() {
        if (sInstance == null) {
            synchronized (WatchUploadHistoryUtils.class) {
                if (sInstance == null) {
                    sInstance = new WatchUploadHistoryUtils();
                }
            }
        }
        return sInstance;
    }

    //每次上传的结果回调
    private OnUpUpdateLoadListener mOnUpUpdateLoadListener;

    /**
     * Only one listener is held, so setting a new one replaces it for every upload chain still
     * running, and each of them reports its final onSuccess to whichever listener is set at that
     * moment; null is allowed and silences the report.
     */
    public void setOnUpUpdateLoadListener(OnUpUpdateLoadListener onUpUpdateLoadListener) {

        this.mOnUpUpdateLoadListener = onUpUpdateLoadListener;
    }

    /**
     * Private so every caller goes through getInstance and shares the one listener field.
     */
    private WatchUploadHistoryUtils() {
    }

    //保存数据
    public void saveData(final long appUserId, final long subUserId, final String token, final long deviceId, final int type, final int index, final List list) {
        // The caller starts a chain with index 0; the list's elements must be of the class the
        // type expects, otherwise the cast in that branch throws ClassCastException. An empty
        // list, or any index at or past the size, skips saving and goes straight to onSuccess.
        switch (type) {
            case HEART_DATA://心率
                // Example: a list of three items is saved at indices 0, 1 and 2 through three
                // chained calls, and the fourth call, with index 3, fails this check and reports
                // completion.
                if (list.size() > index) {
                    WatchHeartDataBean watchHeartDataBean = (WatchHeartDataBean) list.get(index);
                    L.iw("watchHeartDataBean:" + watchHeartDataBean.toString());
                    // Heart rate is the only kind that passes the token and builds no record
                    // object here; the helper receives the timestamp and count directly.
                    UserDataHelper.getInstance().saveHeartRate(watchHeartDataBean.getTimestamp(), appUserId, subUserId, token, deviceId, watchHeartDataBean.getCount(), new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            // A failed item is not retried or reported; the chain just moves on,
                            // so onSuccess is reached even when every save failed. If neither
                            // callback is ever called, the remaining items are never saved and
                            // onSuccess never fires.
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }

                    });
                } else {
                    // Checked for null because no listener may have been set.
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case BLOOD_PRESSURE_DATA://血压
                if (list.size() > index) {
                    WatchBloodPressureDataBean watchBloodPressureDataBean = (WatchBloodPressureDataBean) list.get(index);
                    L.iw("watchBloodPressureDataBean:" + watchBloodPressureDataBean.toString());

                    // The watch's decimal count is kept when it is 3 or less and forced to 2 above
                    // that, e.g. 1 stays 1 and 5 becomes 2; the same point is stored on the record
                    // and used to trim sys and dia.
                    int point = watchBloodPressureDataBean.getDecimal();
                    if (point > 3) {
                        point = 2;
                    }
                    SphyRecord sphyRecord = new SphyRecord();
                    sphyRecord.setAppUserId(appUserId);
                    sphyRecord.setSubUserId(subUserId);
                    sphyRecord.setCreateTime(watchBloodPressureDataBean.getStamp());
                    sphyRecord.setDeviceId(deviceId);
                    // Feel and medicine are fixed at -1 for every watch reading.
                    sphyRecord.setFeel(-1);
                    sphyRecord.setMedicine(-1);
                    sphyRecord.setPoint(point);
                    // Watch unit code 5 becomes record unit 1; code 1 and every other code become
                    // 0.
                    switch (watchBloodPressureDataBean.getUnit()) {
                        case 1:
                            sphyRecord.setUnit(0);
                            break;
                        case 5:
                            sphyRecord.setUnit(1);
                            break;
                        default:
                            sphyRecord.setUnit(0);
                            break;
                    }
                    // Math.abs makes negative readings positive before holdDecimals keeps them to
                    // point decimals, so sys and dia are never stored as negative numbers.
                    sphyRecord.setSys(BleDensityUtil.getInstance().holdDecimals(Math.abs(watchBloodPressureDataBean.getHigh()), point));
                    sphyRecord.setDia(BleDensityUtil.getInstance().holdDecimals(Math.abs(watchBloodPressureDataBean.getLow()), point));

                    UserDataHelper.getInstance().saveBPM(sphyRecord, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }
                    });
                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case BLOOD_OXYGEN_DATA://血氧
                if (list.size() > index) {
                    WatchBloodOxygenDataBean watchBloodOxygenDataBean = (WatchBloodOxygenDataBean) list.get(index);
                    L.iw("watchBloodOxygenDataBean:" + watchBloodOxygenDataBean.toString());
                    UserDataBloodOxygen userDataBloodOxygen = new UserDataBloodOxygen();
                    // Each record starts with uid -1 before it goes to the helper.
                    userDataBloodOxygen.setUid(-1L);
                    userDataBloodOxygen.setAppUserId(appUserId);
                    userDataBloodOxygen.setSubUserId(subUserId);
                    userDataBloodOxygen.setDeviceId(deviceId);
                    userDataBloodOxygen.setStamp(watchBloodOxygenDataBean.getStamp());
                    // The int cast drops any fractional part of the oxygen reading.
                    userDataBloodOxygen.setSpo2((int) watchBloodOxygenDataBean.getBloodOxygen());
                    userDataBloodOxygen.setPr(watchBloodOxygenDataBean.getPr());
                    userDataBloodOxygen.setPi(watchBloodOxygenDataBean.getPi());
                    UserDataHelper.getInstance().saveBloodOxygen(userDataBloodOxygen, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }
                    });
                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case STEP_DATA://日常计步
                if (list.size() > index) {
                    WatchDailyDataBean watchDailyDataBean = (WatchDailyDataBean) list.get(index);
                    L.iw("watchDailyDataBean:" + watchDailyDataBean.toString());
                    // Daily steps and sport sessions both become WatchRecord objects saved through
                    // saveStepOrSport, and runType tells them apart: 0 here, the watch's workType
                    // in the sport branch.
                    WatchRecord watchRecord = new WatchRecord();
                    watchRecord.setAppUserId(appUserId);
                    watchRecord.setSubUserId(subUserId);
                    watchRecord.setDeviceId(deviceId);
                    watchRecord.setCreateTime(watchDailyDataBean.getStamp());
                    // Create and upload time both take the reading's own stamp, not the current
                    // time.
                    watchRecord.setUploadTime(watchDailyDataBean.getStamp());
                    watchRecord.setWatchId(-1L);
                    watchRecord.setRunResult("1");
                    watchRecord.setStepNumber(watchDailyDataBean.getStep());
                    // The step target comes from the goal currently stored in SPWatch, not from
                    // the watch reading, so older days get today's goal.
                    watchRecord.setStepNumberTarget(SPWatch.getInstance().getSportsGoal());
                    watchRecord.setRunLength(String.valueOf(watchDailyDataBean.getDistance()));
                    // Units are stored as text codes, "3" for distance and "0" for calories, the
                    // same codes the sport branch writes.
                    watchRecord.setRunLengthUnit(String.valueOf(3));
                    watchRecord.setRunCalories(String.valueOf(watchDailyDataBean.getCal()));
                    watchRecord.setRunCaloriesUnit(String.valueOf(0));
                    watchRecord.setTimeDate(TimeUtils.getTimeMonthAll(watchDailyDataBean.getStamp()));
                    watchRecord.setTimeAllDate(TimeUtils.getTimeDayAll(watchDailyDataBean.getStamp()));
                    // parseInt throws NumberFormatException if the day text is not a plain
                    // integer, which ends this call without saving or moving on.
                    watchRecord.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(watchDailyDataBean.getStamp())));
                    watchRecord.setRunType(0);
                    UserDataHelper.getInstance().saveStepOrSport(watchRecord, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }
                    });
                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case SLEEP_DATA://睡眠
                if (list.size() > index) {
                    // Sleep items already arrive as SleepRecord objects and are passed through
                    // unchanged.
                    SleepRecord sleepRecord = (SleepRecord) list.get(index);
                    L.iw("sleepRecord:" + sleepRecord.toString());
                    UserDataHelper.getInstance().saveSleep(sleepRecord, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }
                    });
                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case SPORT_DATA://运动模式
                if (list.size() > index) {
                    WatchSportDataBean watchSportDataBean = (WatchSportDataBean) list.get(index);
                    int workType = watchSportDataBean.getWorkType();
                    L.iw("watchSportDataBean:" + watchSportDataBean.toString());
                    WatchRecord watchRecord = new WatchRecord();
                    watchRecord.setAppUserId(appUserId);
                    watchRecord.setSubUserId(subUserId);
                    watchRecord.setDeviceId(deviceId);
                    watchRecord.setCreateTime(watchSportDataBean.getStamp());
                    watchRecord.setUploadTime(watchSportDataBean.getStamp());
                    watchRecord.setWatchId(-1L);
                    watchRecord.setRunResult("1");
                    // The sport step count is cast to int, dropping anything outside the int range
                    // or after a decimal point.
                    watchRecord.setStepNumber((int) watchSportDataBean.getStep());
                    watchRecord.setStepNumberTarget(SPWatch.getInstance().getSportsGoal());
                    watchRecord.setRunLength(String.valueOf(watchSportDataBean.getDistance()));
                    watchRecord.setRunLengthUnit(String.valueOf(3));
                    watchRecord.setRunCalories(String.valueOf(watchSportDataBean.getCal()));
                    watchRecord.setRunCaloriesUnit(String.valueOf(0));
                    // Run time is stored as text with unit code "0", alongside pace, speed and
                    // average cadence copied as text.
                    watchRecord.setRunTime(String.valueOf(watchSportDataBean.getSportsTime()));
                    watchRecord.setRunTimeUnit(String.valueOf(0));
                    watchRecord.setPace(String.valueOf(watchSportDataBean.getPace()));
                    watchRecord.setSpeed(String.valueOf(watchSportDataBean.getSpeed()));
                    watchRecord.setCadenceAvg(String.valueOf(watchSportDataBean.getCadenceAvg()));
                    watchRecord.setRunType(workType);
                    // Only the sport branch records a heart rate, taken from the session's
                    // average.
                    watchRecord.setHeartRate(watchSportDataBean.getHeartRateAvg());
                    watchRecord.setTimeDate(TimeUtils.getTimeMonthAll(watchSportDataBean.getStamp()));
                    watchRecord.setTimeAllDate(TimeUtils.getTimeDayAll(watchSportDataBean.getStamp()));
                    watchRecord.setTimeDay(Integer.parseInt(TimeUtils.longtoDay(watchSportDataBean.getStamp())));
                    UserDataHelper.getInstance().saveStepOrSport(watchRecord, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }

                        @Override
                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }
                    });
                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case BLOOD_SUGAR_DATA://血糖
                if (list.size() > index) {
                    WatchBloodSugarDataBean watchBloodSugarDataBean = (WatchBloodSugarDataBean) list.get(index);
                    L.iw("WatchBloodSugarDataBean:" + watchBloodSugarDataBean.toString());
                    BloodSugarRecord bloodSugarRecord = new BloodSugarRecord();
                    bloodSugarRecord.setBsId(-1L);
                    bloodSugarRecord.setAppUserId(appUserId);
                    bloodSugarRecord.setSubUserId(subUserId);
                    bloodSugarRecord.setDeviceId(deviceId);
                    bloodSugarRecord.setCreateTime(watchBloodSugarDataBean.getStamp());
                    bloodSugarRecord.setUploadTime(watchBloodSugarDataBean.getStamp());
                    // The watch sends glucose as an integer scaled by ten, so 56 becomes 5.6,
                    // which matches bsPoint 1 further down.
                    bloodSugarRecord.setBsValue(watchBloodSugarDataBean.getBloodSugar() / 10f);
                    bloodSugarRecord.setBsUnit(watchBloodSugarDataBean.getUnit());
                    // The app's period (BloodGlucoseStandard, 0-4, as the meters and the glucose screens use), not the watch's 0-7
                    bloodSugarRecord.setTimeType(BloodGlucoseStandard.getTimeType(watchBloodSugarDataBean.getStamp()));
                    // Year-month and day are split out of the stamp, and the day goes through
                    // parseInt, so non-numeric text throws here.
                    bloodSugarRecord.setTimeDate(WatchTimeUtils.getTimeYM(watchBloodSugarDataBean.getStamp()));
                    bloodSugarRecord.setTimeDay(Integer.parseInt(WatchTimeUtils.getTimeD(watchBloodSugarDataBean.getStamp())));
                    // Built from the two fields just set, with the day as an unpadded int, so day
                    // 7 adds the suffix -7, not -07.
                    bloodSugarRecord.setTimeAllDate(bloodSugarRecord.getTimeDate() + "-" + bloodSugarRecord.getTimeDay());

                    //设置空腹结果
                    bloodSugarRecord.setGluFastingResult(WatchBloodSugarUtils.getFastingResult(0, WatchTimeUtils.getTimeType(watchBloodSugarDataBean.getStamp()), bloodSugarRecord.getBsValue(), watchBloodSugarDataBean.getUnit()));
                    // Marked as not offline, with one decimal place and source code 2, for every
                    // watch glucose reading.
                    bloodSugarRecord.setIsOffline(false);
                    bloodSugarRecord.setBsPoint(1);//设置小数点一位
                    bloodSugarRecord.setDataFrom(2);
                    UserDataHelper.getInstance().saveGlu(bloodSugarRecord, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }

                        @Override

                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }
                    });
                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            case TEMP_DATA:
                if (list.size() > index) {
                    // The temperature comes in tenths, so 365 becomes the text "36.5", one decimal
                    // as temperaturePoint states.
                    WatchTempDataBean watchTempDataBean = (WatchTempDataBean) list.get(index);
                    L.iw("WatchTempDataBean:" + watchTempDataBean.toString());
                    //构建保存的对象
                    UserDataTemp userDataTemp = new UserDataTemp();
                    userDataTemp.setAppUserId(appUserId);
                    userDataTemp.setSubUserId(subUserId);
                    userDataTemp.setDeviceId(deviceId);
                    userDataTemp.setUploadTime(watchTempDataBean.getStamp());
                    userDataTemp.setTemperatureValue(String.valueOf(watchTempDataBean.getTemp() / 10f));
                    userDataTemp.setTemperatureUnit(watchTempDataBean.getUnit());
                    userDataTemp.setTemperaturePoint(1);
                    // Id -1 is set on every record before it goes to the helper.
                    userDataTemp.setId(-1L);
                    // Temperature goes through uploadTemp, not a save method, but follows the same
                    // chaining on both callbacks.
                    UserDataHelper.getInstance().uploadTemp(userDataTemp, new OnUserDataUpdateListener() {
                        @Override
                        public void onUpdateSuccess() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }

                        @Override

                        public void onUpdateFailure() {
                            saveData(appUserId, subUserId, token, deviceId, type, index + 1, list);
                        }
                    });
                } else {
                    if (mOnUpUpdateLoadListener != null) {
                        mOnUpUpdateLoadListener.onSuccess(type);
                    }
                }
                break;
            default:
                // Unknown types are only logged; the listener is never notified, so a caller
                // waiting for onSuccess on such a type waits for ever.
                L.i("未识别的指令:" + type);
                break;

        }

    }

    /**
     * Called once per finished list with the type code that was passed to saveData; it says the
     * list was walked to the end, not that every item was stored.
     */
    public interface OnUpUpdateLoadListener {
        void onSuccess(int type);
    }

}
