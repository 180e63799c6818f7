/*
 * Receives events from the watch's BLE link: raw outgoing and incoming bytes plus decoded results
 * for settings, health records, pushes, dials, upgrade state and device info. Every method is a
 * default with an empty body, so an implementer overrides only the events it needs and the rest
 * are dropped without effect. For the events it decodes, ParseWatchData loops over a set of these
 * callbacks and calls the matching method on each, one after another on the caller's thread.
 * Settings replies mostly lead with an int status, while bulk record methods lead with an int
 * startPackage and pass a list of beans.
 */
package com.solretro.moduleleapwatch.ble;

import com.solretro.moduleleapwatch.ble.bean.WatchBleAlarmBean;
import com.solretro.moduleleapwatch.ble.bean.WatchBloodOxygenDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchBloodPressureDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchBloodSugarDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchCustomizeDialBean;
import com.solretro.moduleleapwatch.ble.bean.WatchDailyDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchHeartDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchNoDisturbBean;
import com.solretro.moduleleapwatch.ble.bean.WatchSleepDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchSportDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchTempDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchWeighingReminderBean;
import com.solretro.moduleleapwatch.ble.bean.WatchWeightDataBean;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public interface OnWatchDataCallback {
    /**
     * The default is empty, as for every method here, so outgoing bytes are only seen by classes
     * that override it.
     */
    default void onSend(byte[] value) {
    }

    default void onReceive(byte[] value) {
    }

    /**
     * The bind result carries a map from Integer to Boolean and a device info string alongside the
     * status and a long; only the Map interface is promised, so an override should not rely on key
     * order.
     */
    default void onCallbackBind(int status, long data, Map<Integer, Boolean> functionMap,
                                String deviceInfo) {
    }

    default void onCallbackLogin(int status) {
    }

    default void onCallbackCurrentData(int type, long value0, long value1, long value2) {
    }

    default void onCallbackStepTarget(int status,int target) {
    }

    default void onCallbackSedentary(int status, boolean isOpen, int start0, int stop0, int start1, int stop1, int threshold) {
    }

    default void onCallbackDisturb(int status, boolean isOpen, List<WatchNoDisturbBean> beans) {
    }

    default void onCallbackShake(int status, int data) {
    }

    default void onCallbackHandLight(int status, boolean isOpen, int start0, int stop0, int start1, int stop1) {
    }

    default void onCallbackHourSystem(int status, boolean is24Hour) {
    }

    default void onCallbackLanguage(int status, int language) {
    }

    default void onCallbackMetric(int status, int metric) {
    }

    default void onCallbackWeatherUnit(int status, int unit) {
    }

    default void onCallbackFindPhone(int status) {
    }

    default void onCallbackBackLight(int status, int waitTime, List<Integer> lightTime) {
    }

    default void onCallbackAlarm(int status, WatchBleAlarmBean value) {
    }

    default void onCallbackAlarmDelete(int status, int id) {
    }

    default void onCallbackAlarmList(List<WatchBleAlarmBean> value) {
    }

    default void onCallbackSos(int status, String phoneList, String address) {
    }

    default void onCallbackResetPassword(int status, long nowPwd, boolean isSet) {
    }

    default void onCallbackBroadcastSwitch(int status, boolean isOn) {
    }

    /**
     * dialMap is a TreeMap, so iterating it visits the Integer keys in ascending order, each with
     * its own list of values.
     */
    default void onCallbackCustomizeDial(int status, int id, TreeMap<Integer, List<Integer>> dialMap) {
    }

    default void onCallbackCustomizeDialInfo(List<WatchCustomizeDialBean> value) {
    }

    default void onCallbackSetMessagePush(int type, int value, byte[] extData) {
    }

    default void onCallbackPushWeatherNow(int status) {
    }

    default void onCallbackPushWeatherFeature(int status) {
    }

    default void onCallbackPushMessage(int status) {
    }

    default void onCallbackPushMusic(int status) {
    }

    default void onCallbackPushMusicInfo() {
    }

    default void onCallbackPushMusicVolume(int value) {
    }

    default void onCallbackPushMusicChange(int value) {
    }

    default void onCallbackTargetWeightData(int status, boolean isWeightAdd, int targetWeight) {
    }

    default void onCallbackWeightData(int status, WatchWeightDataBean data) {
    }

    default void onCallbackWeighingReminder(int status, List<WatchWeighingReminderBean> reminderBeans) {
    }

    default void onCallbackPair() {
    }

    default void onCallbackBloodPressureData(int startPackage, List<WatchBloodPressureDataBean> value) {
    }

    default void onCallbackBloodOxygenData(int startPackage, List<WatchBloodOxygenDataBean> value) {
    }

    default void onCallbackDailyDataOld(int startPackage, List<WatchDailyDataBean> value) {
    }

    default void onCallbackDailyDataNew(int startPackage, List<WatchDailyDataBean> value) {
    }

    default void onCallbackSleepData(int startPackage, List<WatchSleepDataBean> value) {
    }

    default void onCallbackSportData(int startPackage, List<WatchSportDataBean> beans) {
    }

    default void onCallbackHangUpPhone() {
    }

    default void onCallbackReset(int status) {
    }

    /**
     * ParseWatchData.parseCardBag passes -1 for systemType when its status is not 0, otherwise the
     * payload's last byte as 0..255; cardType and cardSize are single unsigned bytes, and both
     * strings are decoded with the platform default charset.
     */
    default void onCallbackCardBag(int systemType, int cardType, int cardSize, String cardName,
                                   String sosPhone) {
    }

    /**
     * From ParseWatchData.parseIcType, flashType is bit 0 and systemType is bit 1 of the first
     * byte, so each is 0 or 1. code is the decimal text of bytes 1 and 2 read big-endian, e.g.
     * 0x01, 0x02 gives "258". icType is the remaining bytes as text with surrounding whitespace
     * trimmed.
     */
    default void onCallbackIcType(int flashType, int systemType, String code, String icType) {
    }

    /**
     * ParseWatchData.parseUpdateTime calls this only when its status is 0, passing the payload's
     * first byte as the first argument and its last byte as the second, both 0..255.
     */
    default void onCallbackUpdateTime(int status, int time) {
    }

    default void onCallbackSystemVersion(List<String> systemVersionList) {
    }

    /**
     * ParseWatchData.parseSystemTime passes the payload's last byte as a signed value, or -1 when
     * its status is not 0, as startPackage. time is already in milliseconds, offsetDst is 0..255
     * and offsetRawMinutes is in -127..127. If decoding threw part way, the fields not yet set
     * arrive as 0.
     */
    default void onCallbackSystemTime(int startPackage, long time, int offsetDst,
                                      int offsetRawMinutes) {
    }

    default void onCallbackSetSystemTimeZone(int status) {
    }

    default void onCallbackSystemBattery(int battery) {
    }

    default void onCallbackSystemMac(String mac) {
    }

    default void onCallbackWear(int status, boolean isWear) {
    }

    default void onCallbackCurrentDial(int status, long dialId) {
    }

    default void onCallbackDialList(int startPackage, List<Long> value) {
    }

    default void onCallbackSetAntiLost(int status, int isOpen) {
    }

    default void onCallbackPhoneBookType(int status, int type) {
    }

    default void onCallbackPhoneBook(int status, int type) {
    }

    default void onCallbackHeartData(int startPackage, List<WatchHeartDataBean> value) {
    }

    default void onCallbackTempData(int startPackage, List<WatchTempDataBean> value) {
    }

    default void onCallbackBloodSugarData(int startPackage, List<WatchBloodSugarDataBean> value) {
    }

    default void onCallbackCameraControl(int status) {
    }

    default void onCallbackTimingTemp(int status, boolean isOpen, int startTime, int stopTime,
                                      int next, int startTime1, int stopTime1) {

    }

    default void onCallbackMenstrualPeriod(int status, boolean isOpen, int periodDuration,
                                           int periodCycle, int ovulationDuration, int month, int day) {
    }

    default void onCallbackMosquitoRepellent(int status, boolean isOpen, int value0, int value1) {
    }

    default void onCallbackWater(int status, boolean isOpen, int start0, int stop0, int start1, int stop1, int frequency) {
    }

    default void onCallbackHeart(int status, boolean isOpen, int minHeart, int maxHeart, int status1, int startTime, int stopTime) {
    }

    default void onCallbackUser(int status, int sex, int age, int height, float weight, float targetSleepHours) {
    }

    default void onCallbackWatch(int status, boolean isCustomDist) {
    }

    default void onCallbackSystemTimeZone(long timeZone) {
    }

    /**
     * ParseWatchData.parseUpdateStatus passes the first payload byte as status and the last as
     * error, both 0..255; with a one-byte payload both come from the same byte. A nonzero error
     * has already been logged before this runs.
     */
    default void onCallbackUpdateStatus(int status,int error) {
    }

    default void onCallbackSleep(int status) {
    }

    default void onCallbackBloodSugarCalibration(int state, int multiplier, int correction, int meterType, int bloodSugarLevel) {

    }

    default void onCallbackBloodSugarMonitoring(int state, boolean enabled, int remindBefore, int startHour, int startMinute, int endHour, int endMinute) {

    }

    default void onCallbackBtInfo(String mac,String name) {
    }
}
