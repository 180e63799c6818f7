/*
 * Drives one connected watch through a single shared instance: init replaces it, clear drops it
 * with its listeners, and getInstance hands it out. Each app* method asks SendWatchData for a
 * command frame and writes it through sendWatchData. The weather helpers fetch a forecast through
 * WatchWeatherUtils and push it to the watch before passing it to the caller's listener. Replies
 * reach onWatchData, which splits off the four-byte header and routes the payload by module to
 * parsers that raise the matching OnWatchDataCallback events on each registered callback. Several
 * replies are also written to SPWatch as they are parsed: support list, Bluetooth MAC, upgrade
 * type, dial list and today's totals.
 */
package com.solretro.moduleleapwatch.ble;

import com.solretro.moduleleapwatch.bean.AppInfoBean;
import com.solretro.moduleleapwatch.ble.bean.WatchBleAlarmBean;
import com.solretro.moduleleapwatch.ble.bean.WatchBleWeatherBean;
import com.solretro.moduleleapwatch.ble.bean.WatchBloodOxygenDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchBloodPressureDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchBloodSugarDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchContactsDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchCustomizeDialBean;
import com.solretro.moduleleapwatch.ble.bean.WatchDailyDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchHeartDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchNoDisturbBean;
import com.solretro.moduleleapwatch.ble.bean.WatchSleepDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchSportDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchTempDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchWeightDataBean;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.moduleleapwatch.utils.WatchWeatherUtils;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.modulebase.utils.L;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
 * The connected watch: sends SendWatchData's commands and parses the watch's replies into the
 * OnWatchDataCallback events.
 * <p>
 * A command is [module, command, operation, data...], the operation 0x00 set, 0x10 read, 0x20 add,
 * 0x30 delete. The watch answers [module, command, operation, status, data...] (status 0: done),
 * its data laid out as the set command's data (what the watch now holds); a read of history
 * answers [packets still to come, records...]. Frames the watch starts itself (find phone, hang
 * up) use the same layout.
 */
public class ZalvoTiaWatchData extends BaseWatchData {
    /**
     * The instance getInstance returns; null until init succeeds and again after clear, so callers
     * must check it.
     */
    private static ZalvoTiaWatchData sZalvoTiaWatchData;
    /**
     * The vid given to init, kept only to be read back through getVid.
     */
    private final int mVid;
    /**
     * Builds every outgoing frame; the methods below pass its result to sendWatchData, which drops
     * an empty one.
     */
    private final SendWatchData mSendWatchData = new SendWatchData();
    /**
     * Decodes the replies this class hands over (chip type, upgrade status and time, system time,
     * card bag) and raises their callbacks itself.
     */
    private final ParseWatchData mParseWatchData = new ParseWatchData();

    public static ZalvoTiaWatchData getInstance() {
        return sZalvoTiaWatchData;
    }

    /**
     * 初始化手表数据对象,替换之前的实例
     */
    public static ZalvoTiaWatchData init(int vid, BleDevice bleDevice) {
        // Without a device there is nothing to bind, and the instance already held is left in
        // place.
        if (bleDevice == null) {
            return null;
        }
        // The BaseWatchData constructor registers the new instance as the device's other-data
        // listener, so from here the device's frames reach this object.
        sZalvoTiaWatchData = new ZalvoTiaWatchData(vid, bleDevice);
        return sZalvoTiaWatchData;
    }

    /**
     * Drops the instance (the watch was disconnected or removed).
     */
    public static void clear() {
        // Emptying the callbacks and the OTA listener first means an old reference still held
        // elsewhere raises no more events.
        if (sZalvoTiaWatchData != null) {
            sZalvoTiaWatchData.mCallbacks.clear();
            sZalvoTiaWatchData.setOnNotifyWatchOtaData(null);
        }
        sZalvoTiaWatchData = null;
    }

    private ZalvoTiaWatchData(int vid, BleDevice bleDevice) {
        super(bleDevice);
        mVid = vid;
    }

    public int getVid() {
        return mVid;
    }

    // ================= 下发 =================

    public void appGetIcType() {
        // The reply is module 0x00 command 0x05, parsed in parseSystem, which saves the upgrade
        // type before ParseWatchData reports it.
        sendWatchData(mSendWatchData.appGetIcType());
    }

    public void appGetUpdateStatus(int upgradeMode, long binCrc32, int binSize) {
        // The reply, module 0x00 command 0x06, is handed to ParseWatchData.parseUpdateStatus when
        // it carries data.
        sendWatchData(mSendWatchData.appGetUpdateStatus(upgradeMode, binCrc32, binSize));
    }

    public void appSetCrc32(int id, long crc32) {
        sendWatchData(mSendWatchData.appSetCrc32(id, crc32));
    }

    public void appSetSystemTime(long time) {
        sendWatchData(mSendWatchData.appSetSystemTime(time));
    }

    public void appGetSystemBattery() {
        sendWatchData(mSendWatchData.appGetSystemBattery());
    }

    public void appGetSystemVersion() {
        sendWatchData(mSendWatchData.appGetSystemVersion());
    }

    public void appSetUser(int sex, int age, int heightCm, int weightKg) {
        // Read back in parseSet command 0x06, where the watch's height and weight arrive doubled
        // and are halved.
        sendWatchData(mSendWatchData.appSetUser(sex, age, heightCm, weightKg));
    }

    public void appSetStepTarget(int target) {
        sendWatchData(mSendWatchData.appSetStepTarget(target));
    }

    public void appSetBackLight(int time) {
        sendWatchData(mSendWatchData.appSetBackLight(time));
    }

    public void appSetShake(int mode) {
        sendWatchData(mSendWatchData.appSetShake(mode));
    }

    public void appSetDisturb(boolean isAllOpen, List<WatchNoDisturbBean> list) {
        // The reply is decoded in parseSet command 0x0A into the all-day switch and five-byte
        // periods.
        sendWatchData(mSendWatchData.appSetDisturb(isAllOpen, list));
    }

    public void appSetHandLight(boolean isOpen, int startHour, int startMinute, int endHour, int endMinute) {
        sendWatchData(mSendWatchData.appSetHandLight(isOpen, startHour, startMinute, endHour, endMinute));
    }

    public void appSetTimingHeart(boolean isOpen, int startHour, int startMinute, int endHour, int endMinute, int interval) {
        // The reply, command 0x16, comes back with start and end turned into minutes of the day.
        sendWatchData(mSendWatchData.appSetTimingHeart(isOpen, startHour, startMinute, endHour, endMinute, interval));
    }

    public void appGetTimingHeart() {
        sendWatchData(mSendWatchData.appGetTimingHeart());
    }

    /**
     * The notification switch and which apps' notifications the watch shows.
     */
    public void sendMessageSwitch(boolean enable, List<AppInfoBean> appInfoBeans) {
        sendWatchData(mSendWatchData.sendMessageSwitch(enable, appInfoBeans));
    }

    public void appSetHourSystem(boolean isHour24) {
        sendWatchData(mSendWatchData.appSetHourSystem(isHour24));
    }

    public void appAddAlarm(WatchBleAlarmBean data) {
        sendWatchData(mSendWatchData.appAddAlarm(data));
    }

    public void appMoveAlarm(WatchBleAlarmBean data) {
        sendWatchData(mSendWatchData.appMoveAlarm(data));
    }

    /**
     * id 255: all alarms.
     */
    public void appDeleteAlarm(int id) {
        sendWatchData(mSendWatchData.appDeleteAlarm(id));
    }

    /**
     * Reads every alarm (id 255); the watch answers with the list.
     */
    public void appGetAlarmAll() {
        // 0xFF selects every alarm; parseAlarm reads the reply as a count followed by
        // variable-length alarms.
        sendWatchData(mSendWatchData.appGetAlarm(0xFF));
    }

    public void appSetMetric(int metric) {
        sendWatchData(mSendWatchData.appSetMetric(metric));
    }

    public void appSetWeatherUnit(int unit) {
        sendWatchData(mSendWatchData.appSetWeatherUnit(unit));
    }

    /**
     * The phone was found: the watch stops its find-phone alert.
     */
    public void appCloseFindPhone() {
        // Answers the watch's find-phone frame (command 0x13), which parseSet raises as
        // onCallbackFindPhone.
        sendWatchData(mSendWatchData.appCloseFindPhoneAck());
    }

    public void appSetAntiLost(boolean isOpen) {
        sendWatchData(mSendWatchData.appSetAntiLost(isOpen));
    }

    public void appSetWearingMethod(boolean isLeft) {
        sendWatchData(mSendWatchData.appSetWearingMethod(isLeft));
    }

    public void appSetFindWatch(boolean isOpen) {
        sendWatchData(mSendWatchData.appSetFindWatch(isOpen));
    }

    public void appSetCurrentDial(long dialId) {
        sendWatchData(mSendWatchData.appSetCurrentDial(dialId));
    }

    public void appGetDialList() {
        // The reply lists dial ids of four bytes each and is saved to SPWatch before the callbacks
        // run.
        sendWatchData(mSendWatchData.appGetDialList());
    }

    public void appSetResetWatch() {
        sendWatchData(mSendWatchData.appSetResetWatch());
    }

    public void appSetSos(String phoneNumber, String name) {
        sendWatchData(mSendWatchData.appSetSos(phoneNumber, name));
    }

    public void appDeleteSos(String phoneNumber) {
        sendWatchData(mSendWatchData.appDeleteSos(phoneNumber));
    }

    public void appGetSos() {
        sendWatchData(mSendWatchData.appGetSos());
    }

    public void appSetResetPassword(String password) {
        sendWatchData(mSendWatchData.appSetResetPassword(password));
    }

    public void appSetMosquitoRepellent(boolean isOpen, int startSecond, int endSecond) {
        sendWatchData(mSendWatchData.appSetMosquitoRepellent(isOpen, startSecond, endSecond));
    }

    public void appGetMosquitoRepellent() {
        sendWatchData(mSendWatchData.appGetMosquitoRepellent());
    }

    public void appSetWeightData(List<WatchWeightDataBean> weightData) {
        sendWatchData(mSendWatchData.appSetWeightData(weightData));
    }

    /**
     * @param name the code's title shown on the watch
     * @param data the code's content
     */
    public void appSetQrCodeCardBag(int type, int index, String name, String data) {
        sendWatchData(mSendWatchData.appSetQrCodeCardBag(type, index, data, name));
    }

    public void appGetBtInfo() {
        sendWatchData(mSendWatchData.appGetBtInfo());
    }

    public void appGetCustomizeDialInfo() {
        sendWatchData(mSendWatchData.appGetCustomizeDialInfo());
    }

    public void appSetCustomizeDialInfo(List<WatchCustomizeDialBean> list) {
        sendWatchData(mSendWatchData.appSetCustomizeDialInfo(list));
    }

    public void appBind(long uid) {
        // The answer is parsed in parseSystem command 0x01 together with the watch's
        // supported-function bits.
        sendWatchData(mSendWatchData.appBind(uid));
    }

    public void appUnBind(long uid) {
        sendWatchData(mSendWatchData.appUnBind(uid));
    }

    public void appBindAck() {
        sendWatchData(mSendWatchData.appBindAck());
    }

    public void getAppBindInfo() {
        sendWatchData(mSendWatchData.getAppBindInfo());
    }

    public void appLogin(int userId) {
        sendWatchData(mSendWatchData.appLogin(userId));
    }

    public void appAddContactsData(boolean b, WatchContactsDataBean bean) {
        sendWatchData(mSendWatchData.appAddContactsData(b, bean));
    }

    public void appAddContactsData(boolean b, List<WatchContactsDataBean> list) {
        sendWatchData(mSendWatchData.appAddContactsData(b, list));
    }

    public void appDeleteContactsData(String phoneNumber) {
        sendWatchData(mSendWatchData.appDeleteContactsData(phoneNumber));
    }

    public void appGetCurrentData() {
        // The reply (module 0x02) is decoded by parseCurrent and stored as today's totals.
        sendWatchData(mSendWatchData.appGetCurrentData());
    }

    /**
     * Pushes a phone notification to the watch, when the app that posted it is switched on in
     * the notification settings (its notification id is the message type the watch shows).
     */
    public void appPushMessage(long time, String packName, String title, String message) {
        // The list comes from the saved notification settings; a package that is absent or
        // switched off sends nothing.
        List<AppInfoBean> apps = SPWatch.getInstance().getWatchNotificationData();
        for (AppInfoBean app : apps) {
            // The first switched-on entry whose package matches wins and the method returns, so a
            // duplicate entry never sends a second frame.
            if (app.isStatus() && packName.equals(app.getPackageName())) {
                sendWatchData(mSendWatchData.appPushMessage(time, app.getNotificationId(), 0, title, message));
                return;
            }
        }
    }

    public void appPushWeather(String cityName, List<WatchBleWeatherBean> weatherList) {
        sendWatchData(mSendWatchData.appPushWeather(cityName, weatherList));
    }

    /**
     * Reads a kind of history (WatchCmdConfig.WATCH_*_DATA); the records come back through the
     * matching onCallback*Data.
     */
    public void appGetHistory(int functionId) {
        // Daily data is read with the newer command; its reply is module 0x04 command 0x05 and
        // raises onCallbackDailyDataNew.
        switch (functionId) {
            case WatchCmdConfig.WATCH_HEART_DATA:
                sendWatchData(mSendWatchData.appGetHeartData());
                break;
            case WatchCmdConfig.WATCH_BLOOD_PRESSURE_DATA:
                sendWatchData(mSendWatchData.appGetBloodPressureData());
                break;
            case WatchCmdConfig.WATCH_BLOOD_OXYGEN_DATA:
                sendWatchData(mSendWatchData.appGetBloodOxygenData());
                break;
            case WatchCmdConfig.WATCH_DAILY_DATA:
                sendWatchData(mSendWatchData.appGetDailyDataNew());
                break;
            case WatchCmdConfig.WATCH_SLEEP_DATA:
                sendWatchData(mSendWatchData.appGetSleepData());
                break;
            case WatchCmdConfig.WATCH_SPORT_DATA:
                sendWatchData(mSendWatchData.appGetSportData());
                break;
            case WatchCmdConfig.WATCH_BLOOD_SUGAR_DATA:
                sendWatchData(mSendWatchData.appGetBloodSugarData());
                break;
            case WatchCmdConfig.WATCH_TEMP_DATA:
                sendWatchData(mSendWatchData.appGetTempData());
                break;
            default:
                // An id that names no history is only logged, so nothing is sent.
                L.i(TAG, "不是历史数据:" + functionId);
                break;
        }
    }

    /**
     * Deletes a kind of history on the watch once it has been saved.
     */
    public void appDeleteHistory(int functionId) {
        // Mirrors appGetHistory case by case; an unknown id sends nothing and logs nothing.
        switch (functionId) {
            case WatchCmdConfig.WATCH_HEART_DATA:
                sendWatchData(mSendWatchData.appDeleteHeartData());
                break;
            case WatchCmdConfig.WATCH_BLOOD_PRESSURE_DATA:
                sendWatchData(mSendWatchData.appDeleteBloodPressureData());
                break;
            case WatchCmdConfig.WATCH_BLOOD_OXYGEN_DATA:
                sendWatchData(mSendWatchData.appDeleteBloodOxygenData());
                break;
            case WatchCmdConfig.WATCH_DAILY_DATA:
                sendWatchData(mSendWatchData.appDeleteDailyDataNew());
                break;
            case WatchCmdConfig.WATCH_SLEEP_DATA:
                sendWatchData(mSendWatchData.appDeleteSleepData());
                break;
            case WatchCmdConfig.WATCH_SPORT_DATA:
                sendWatchData(mSendWatchData.appDeleteSportData());
                break;
            case WatchCmdConfig.WATCH_BLOOD_SUGAR_DATA:
                sendWatchData(mSendWatchData.appDeleteBloodSugarData());
                break;
            case WatchCmdConfig.WATCH_TEMP_DATA:
                sendWatchData(mSendWatchData.appDeleteTempData());
                break;
            default:
                break;
        }
    }

    /**
     * Locates the phone, fetches the weather of that place and pushes it to the watch (the
     * forecast and the weather now), then hands it on to the listener.
     */
    public void synchronizeLocationAndWeather(WatchWeatherUtils.OnWeatherListener listener) {
        // The listener is wrapped by pushing, so the watch receives the weather before the caller
        // hears of it.
        WatchWeatherUtils.getInstance().synchronizeLocationAndWeather(Locale.getDefault(), pushing(listener));
    }

    /**
     * The same for a city picked by hand (null: the phone's place).
     */
    public void synchronizeWeather(String city, WatchWeatherUtils.OnWeatherListener listener) {
        // A null city falls back to locating the phone instead of naming a place.
        if (city == null) {
            synchronizeLocationAndWeather(listener);
        } else {
            WatchWeatherUtils.getInstance().synchronizeTheWeather("", city, pushing(listener));
        }
    }

    /**
     * Pushes the weather fetched to the watch, then hands it on to the listener.
     */
    private WatchWeatherUtils.OnWeatherListener pushing(WatchWeatherUtils.OnWeatherListener listener) {
        // Each callback pushes first and then forwards the same arguments, including a null or
        // empty result, so a non-null listener hears of every fetch.
        return new WatchWeatherUtils.OnWeatherListener() {
            @Override
            public void onWeatherList(String city, List<WatchBleWeatherBean> bleWeatherBeanList) {
                // A null or empty forecast is not pushed; otherwise the frame is built from a new
                // list holding the same beans.
                if (bleWeatherBeanList != null && bleWeatherBeanList.size() > 0) {
                    appPushWeather(cityName(city), new ArrayList<>(bleWeatherBeanList));
                }
                if (listener != null) {
                    listener.onWeatherList(city, bleWeatherBeanList);
                }
            }

            @Override
            public void onWeather(String city, WatchBleWeatherBean bleWeatherBean) {
                // A single current weather is wrapped in a one-element list, since appPushWeather
                // takes a list.
                if (bleWeatherBean != null) {
                    List<WatchBleWeatherBean> list = new ArrayList<>();
                    list.add(bleWeatherBean);
                    appPushWeather(cityName(city), list);
                }
                if (listener != null) {
                    listener.onWeather(city, bleWeatherBean);
                }
            }
        };
    }

    /**
     * The location is "province,city": the watch shows the city.
     */
    private static String cityName(String location) {
        // A null location becomes an empty name rather than failing.
        if (location == null) {
            return "";
        }
        // Only the part after the last comma is kept: "A,B" gives "B", "A,B,C" gives "C", and a
        // name with no comma is used whole.
        int i = location.lastIndexOf(',');
        return i >= 0 ? location.substring(i + 1) : location;
    }

    // ================= 解析 =================

    @Override
    protected void onWatchData(byte[] data) {
        // Shorter frames lack the module, command, operation and status header that every parser
        // relies on.
        if (data.length < 4) {
            L.e(TAG, "手表数据长度错误");
            return;
        }
        int module = data[0] & 0xFF;
        int cmd = data[1] & 0xFF;
        int op = data[2] & 0xFF;
        int status = data[3] & 0xFF;
        // value is the command's data alone, so every parser indexes it from 0; a four-byte frame
        // gives an empty array.
        byte[] value = new byte[data.length - 4];
        System.arraycopy(data, 4, value, 0, value.length);
        // Parsers read offsets and lengths named by the frame itself, so an out-of-range read on a
        // short or malformed payload lands in the catch below and only that frame is dropped.
        try {
            switch (module) {
                case 0x00:
                    parseSystem(cmd, op, status, value);
                    break;
                case 0x01:
                    parseSet(cmd, op, status, value);
                    break;
                case 0x02:
                    parseCurrent(status, value);
                    break;
                case 0x03:
                    parsePush(cmd, status);
                    break;
                case 0x04:
                    parseHistory(cmd, op, status, value);
                    break;
                case 0x05:
                    // The camera frame carries nothing but its status, handed on as the callback's
                    // only argument.
                    for (OnWatchDataCallback c : mCallbacks) {
                        c.onCallbackCameraControl(status);
                    }
                    break;
                default:
                    L.i(TAG, "未识别的模块:" + module);
                    break;
            }
        } catch (RuntimeException e) {
            L.e(TAG, "手表数据解析异常:" + e);
        }
    }

    private void parseSystem(int cmd, int op, int status, byte[] value) {
        switch (cmd) {
            case 0x01://绑定,解绑,绑定信息
                // Ids of the functions the watch supports, filled only from a successful reply
                // that is not an unbind.
                Map<Integer, Boolean> map = new HashMap<>();
                long result = 0;
                String btMac = "";
                // A failed reply, an unbind (0x30) or a payload under twelve bytes still raises
                // onCallbackBind, but with result 0, an empty map and an empty MAC.
                if (op != 0x30 && status == 0 && value.length >= 12) {
                    result = getLong(value, 0, 4);
                    // Bytes 4 to 11 hold 64 support bits, lowest bit first: id n is bit n % 8 of
                    // byte 4 + n / 8, so 0x05 in byte 4 marks ids 0 and 2, and 0x01 in byte 5
                    // marks id 8.
                    for (int id = 0; id < 64; id++) {
                        boolean support = ((value[4 + id / 8] >> (id % 8)) & 0x01) == 1;
                        if (support) {
                            map.put(id, true);
                        }
                    }
                    // The Bluetooth MAC follows in bytes 12 to 17, read only when the payload
                    // reaches that far.
                    if (value.length >= 18) {
                        btMac = getMac(value, 12);
                    }
                    // Only a read of the bind information that reported at least one function
                    // overwrites the saved support list and MAC; bind replies reach the callbacks
                    // without being saved.
                    if (op == 0x10 && map.size() > 0) {
                        SPWatch.getInstance().setWatchSupportList(map);
                        SPWatch.getInstance().setDeviceMacBt(btMac);
                    }
                }
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackBind(status, result, map, btMac);
                }
                break;
            case 0x03:
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackLogin(status);
                }
                break;
            case 0x04:
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackPair();
                }
                break;
            case 0x05://芯片信息
                // Byte 0 holds mode flags, bytes 1 and 2 the chip type and the rest a text code;
                // the map is saved before ParseWatchData raises its own callback.
                if (status == 0 && value.length >= 3) {
                    Map<String, String> type = new HashMap<>();
                    type.put(WatchCmdConfig.UPDATE_IC_TYPE, String.valueOf(getLong(value, 1, 2)));
                    type.put(WatchCmdConfig.UPDATE_IC_CODE, new String(value, 3, value.length - 3, StandardCharsets.UTF_8).trim());
                    // Bit 0 of byte 0 says whether firmware upgrade is offered and bit 1 whether
                    // dial upload is; a byte 0x03 stores "1" for both.
                    type.put(WatchCmdConfig.UPDATE_MODE_OTA, String.valueOf(value[0] & 0x01));
                    type.put(WatchCmdConfig.UPDATE_MODE_DIAL, String.valueOf((value[0] >> 1) & 0x01));
                    SPWatch.getInstance().setWatchUpdateType(type);
                    mParseWatchData.parseIcType(status, value, mCallbacks);
                }
                break;
            case 0x06:
                if (value.length > 0) {
                    mParseWatchData.parseUpdateStatus(status, value, mCallbacks);
                }
                break;
            case 0x07:
                if (value.length > 0) {
                    mParseWatchData.parseUpdateTime(status, value, mCallbacks);
                }
                break;
            default:
                break;
        }
    }

    private void parseSet(int cmd, int op, int status, byte[] v) {
        switch (cmd) {
            case 0x02://系统时间
                // A read (0x10) carries the watch's time for ParseWatchData; any other operation
                // answers a set and reports only its status.
                if (op == 0x10) {
                    mParseWatchData.parseSystemTime(status, v, mCallbacks);
                } else {
                    for (OnWatchDataCallback c : mCallbacks) {
                        c.onCallbackSetSystemTimeZone(status);
                    }
                }
                break;
            case 0x03://电量
                // -1 tells callbacks the level could not be read, on a failed status or an empty
                // payload.
                int battery = status == 0 && v.length > 0 ? v[0] & 0xFF : -1;
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackSystemBattery(battery);
                }
                break;
            case 0x04://版本号: 个数, 每个(长度, 字符)
                List<String> versions = new ArrayList<>();
                int index = 1;
                // The count in byte 0 bounds the loop and index < v.length stops it early when the
                // payload ends first; each string is a length byte then that many bytes, so 02 03
                // 'a' 'b' 'c' 01 'x' gives "abc" then "x".
                for (int i = 0; v.length > 0 && i < (v[0] & 0xFF) && index < v.length; i++) {
                    int len = v[index] & 0xFF;
                    versions.add(new String(v, index + 1, len, StandardCharsets.UTF_8));
                    index += len + 1;
                }
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackSystemVersion(versions);
                }
                break;
            case 0x05:
                String mac = v.length >= 6 ? getMac(v, 0) : "";
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackSystemMac(mac);
                }
                break;
            case 0x06://用户信息: 0, 性别, 年龄, 身高cm*2, 体重kg*2
                // Fewer than eleven bytes raises no callback. Height and weight are four-byte
                // values twice the real size: 00 00 01 5E (350) gives 175 cm, and 00 00 00 8D
                // (141) gives 70.5 kg.
                if (v.length >= 11) {
                    for (OnWatchDataCallback c : mCallbacks) {
                        c.onCallbackUser(status, v[1] & 0xFF, v[2] & 0xFF, (int) getLong(v, 3, 4) / 2, getLong(v, 7, 4) / 2f, 0);
                    }
                }
                break;
            case 0x07:
                // A payload under four bytes reports a target of 0.
                int target = v.length >= 4 ? (int) getLong(v, 0, 4) : 0;
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackStepTarget(status, target);
                }
                break;
            case 0x08://背光: 时长, 可选时长...
                List<Integer> lightTime = new ArrayList<>();
                // Byte 0 is the current timeout and the bytes after it the choices the watch
                // offers, so 05 05 0A 0F gives 5 with the list [5, 10, 15].
                for (int i = 1; i < v.length; i++) {
                    lightTime.add(v[i] & 0xFF);
                }
                int waitTime = v.length > 0 ? v[0] & 0xFF : 0;
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackBackLight(status, waitTime, lightTime);
                }
                break;
            case 0x0A://勿扰: 总开关, 每组(开关, 开始时分, 结束时分)
                List<WatchNoDisturbBean> beans = new ArrayList<>();
                // Periods start at byte 1, five bytes each, and i + 4 < v.length admits only whole
                // ones: eleven bytes give two periods at 1 and 6, and trailing partial bytes are
                // ignored.
                for (int i = 1; i + 4 < v.length; i += 5) {
                    beans.add(new WatchNoDisturbBean(v[i] == 1, v[i + 1] & 0xFF, v[i + 2] & 0xFF, v[i + 3] & 0xFF, v[i + 4] & 0xFF));
                }
                // Only the exact value 1 counts as switched on, here and in each period's switch.
                boolean allOpen = v.length > 0 && v[0] == 1;
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackDisturb(status, allOpen, beans);
                }
                break;
            case 0x0B:
                int shake = v.length > 0 ? v[0] & 0xFF : 0;
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackShake(status, shake);
                }
                break;
            case 0x0C:
                // Needs the switch, start hour and minute, end hour and minute; a shorter payload
                // raises nothing.
                if (v.length >= 5) {
                    for (OnWatchDataCallback c : mCallbacks) {
                        c.onCallbackHandLight(status, v[0] == 1, v[1] & 0xFF, v[2] & 0xFF, v[3] & 0xFF, v[4] & 0xFF);
                    }
                }
                break;
            case 0x0E://0x00:24小时制
                // An empty payload or 0 both mean the 24-hour clock; any other value means
                // 12-hour.
                boolean is24 = v.length == 0 || v[0] == 0;
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackHourSystem(status, is24);
                }
                break;
            case 0x10://闹钟
                parseAlarm(op, status, v);
                break;
            case 0x11:
                int metric = v.length > 0 ? v[0] & 0xFF : 0;
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackMetric(status, metric);
                }
                break;
            case 0x12:
                int unit = v.length > 0 ? v[0] & 0xFF : 0;
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackWeatherUnit(status, unit);
                }
                break;
            case 0x13://手表查找手机
                // A set (0x00) under this command raises nothing; every other operation reports
                // the watch's find-phone frame.
                if (op != 0x00) {
                    for (OnWatchDataCallback c : mCallbacks) {
                        c.onCallbackFindPhone(status);
                    }
                }
                break;
            case 0x15:
                int antiLost = v.length > 0 ? v[0] & 0xFF : 0;
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackSetAntiLost(status, antiLost);
                }
                break;
            case 0x16://定时心率: 开关, 开始时分, 结束时分, 间隔
                if (v.length >= 6) {
                    for (OnWatchDataCallback c : mCallbacks) {
                        // Start and end go out as minutes of the day, 08:30 to 22:00 giving 510
                        // and 1320; the interval in byte 5 is passed as sent, and the two zeros
                        // fill arguments this reply does not carry.
                        c.onCallbackHeart(status, v[0] == 1, 0, 0, v[5] & 0xFF, (v[1] & 0xFF) * 60 + (v[2] & 0xFF), (v[3] & 0xFF) * 60 + (v[4] & 0xFF));
                    }
                }
                break;
            case 0x17://0x00:左手
                // An empty payload or 0 means the left hand.
                boolean left = v.length == 0 || v[0] == 0;
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackWear(status, left);
                }
                break;
            case 0x1A://表盘
                // A read returns all dial ids, four bytes each, saved before the callbacks run;
                // any other operation reports the current dial.
                if (op == 0x10) {
                    List<Long> dials = new ArrayList<>();
                    // i + 3 < v.length drops a trailing partial id, so a ten-byte payload yields
                    // two ids.
                    for (int i = 0; i + 3 < v.length; i += 4) {
                        dials.add(getLong(v, i, 4));
                    }
                    SPWatch.getInstance().setWatchDialList(dials);
                    for (OnWatchDataCallback c : mCallbacks) {
                        c.onCallbackDialList(status, dials);
                    }
                } else {
                    long dialId = v.length >= 4 ? getLong(v, 0, 4) : 0;
                    for (OnWatchDataCallback c : mCallbacks) {
                        c.onCallbackCurrentDial(status, dialId);
                    }
                }
                break;
            case 0x1B:
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackReset(status);
                }
                break;
            case 0x1C://手表挂断电话
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackHangUpPhone();
                }
                break;
            case 0x20://SOS: 号码(20), 名字(30)
                // Both fields are zero-padded to fixed widths; getString stops at the first zero
                // byte and copes with a payload shorter than fifty bytes.
                String phone = getString(v, 0, 20);
                String name = getString(v, 20, 30);
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackSos(status, phone, name);
                }
                break;
            case 0x21:
                long pwd = 0;
                try {
                    // The password arrives as text digits; text that does not parse reports 0
                    // while still passing the status and the success flag.
                    pwd = Long.parseLong(new String(v, StandardCharsets.UTF_8).trim());
                } catch (NumberFormatException e) {
                    L.e(TAG, "密码格式错误");
                }
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackResetPassword(status, pwd, status == 0);
                }
                break;
            case 0x24://驱蚊: 开关, 开始(4), 结束(4)
                if (v.length >= 9) {
                    for (OnWatchDataCallback c : mCallbacks) {
                        // Start and end are four-byte values passed through as they come; fewer
                        // than nine bytes raises nothing.
                        c.onCallbackMosquitoRepellent(status, v[0] == 1, (int) getLong(v, 1, 4), (int) getLong(v, 5, 4));
                    }
                }
                break;
            case 0x29://二维码卡包
                if (v.length >= 4) {
                    mParseWatchData.parseCardBag(status, v, mCallbacks);
                }
                break;
            case 0x2A://BT信息: MAC(6), 名字
                if (v.length >= 6) {
                    // The MAC is saved as the device's Bluetooth MAC before the callbacks run,
                    // replacing any kept from the bind reply.
                    String btMac = getMac(v, 0);
                    String btName = new String(v, 6, v.length - 6, StandardCharsets.UTF_8).trim();
                    SPWatch.getInstance().setDeviceMacBt(btMac);
                    for (OnWatchDataCallback c : mCallbacks) {
                        c.onCallbackBtInfo(btMac, btName);
                    }
                }
                break;
            case 0x2B://自定义表盘: 读取时先屏幕宽(2), 高(2); 每组(元素, 位置(2), 颜色(3))
                // A read starts with screen width and height (two bytes each), so its groups begin
                // at byte 4; other replies start at byte 0.
                int from = op == 0x10 ? 4 : 0;
                List<WatchCustomizeDialBean> dialBeans = new ArrayList<>();
                // Each group is six bytes: element, location (2) and colour (3); i + 5 < v.length
                // drops a partial group.
                for (int i = from; i + 5 < v.length; i += 6) {
                    dialBeans.add(new WatchCustomizeDialBean(v[i] & 0xFF, (int) getLong(v, i + 1, 2), (int) getLong(v, i + 3, 3)));
                }
                if (op != 0x10) {
                    for (OnWatchDataCallback c : mCallbacks) {
                        c.onCallbackCustomizeDialInfo(dialBeans);
                    }
                } else {
                    // For a read, location ids are grouped by element id in element order: groups
                    // (1,3), (2,0), (1,4) give {1=[3,4], 2=[0]}, reported with the width and
                    // height from bytes 0 to 3.
                    TreeMap<Integer, List<Integer>> dialMap = new TreeMap<>();
                    for (WatchCustomizeDialBean bean : dialBeans) {
                        List<Integer> list = dialMap.get(bean.getElementId());
                        if (list == null) {
                            list = new ArrayList<>();
                            dialMap.put(bean.getElementId(), list);
                        }
                        list.add(bean.getLocationId());
                    }
                    for (OnWatchDataCallback c : mCallbacks) {
                        c.onCallbackCustomizeDial((int) getLong(v, 0, 2), (int) getLong(v, 2, 2), dialMap);
                    }
                }
                break;
            default:
                L.i(TAG, "未处理的设置回复:" + cmd);
                break;
        }
    }

    /**
     * An alarm is [id, week bits | open << 7, hour, minute, remark]; the whole list is [count,
     * then per alarm id, week, hour, minute, remark length, remark].
     */
    private void parseAlarm(int op, int status, byte[] v) {
        if (op == 0x30) {
            // A delete answers with the id removed; with no payload it reports 0xFF, the id for
            // all alarms.
            int id = v.length > 0 ? v[0] & 0xFF : 0xFF;
            for (OnWatchDataCallback c : mCallbacks) {
                c.onCallbackAlarmDelete(status, id);
            }
        } else if (op == 0x10) {
            List<WatchBleAlarmBean> list = new ArrayList<>();
            int count = v.length > 0 ? v[0] & 0xFF : 0;
            int index = 1;
            // Each alarm is five fixed bytes then a remark whose length is its byte 4; index + 4 <
            // v.length stops at a cut-off header, and a remark running past the end throws into
            // onWatchData's catch. Example: count 1, then 03 83 07 1E 00 gives alarm 3 at 07:30
            // with no remark.
            for (int i = 0; i < count && index + 4 < v.length; i++) {
                int len = v[index + 4] & 0xFF;
                list.add(getAlarm(v, index, new String(v, index + 5, len, StandardCharsets.UTF_8)));
                index += 5 + len;
            }
            for (OnWatchDataCallback c : mCallbacks) {
                c.onCallbackAlarmList(list);
            }
        } else if (v.length >= 4) {
            // Add, move and set replies hold one alarm whose remark is the rest of the payload,
            // without a length byte.
            WatchBleAlarmBean bean = getAlarm(v, 0, new String(v, 4, v.length - 4, StandardCharsets.UTF_8));
            for (OnWatchDataCallback c : mCallbacks) {
                c.onCallbackAlarm(status, bean);
            }
        }
    }

    private static WatchBleAlarmBean getAlarm(byte[] v, int index, String remark) {
        // Bits 0 to 6 are per-day flags copied into dayFlag and bit 7 is the switch: 0x83 gives
        // switched on with days 0 and 1 set.
        int week = v[index + 1] & 0xFF;
        int[] dayFlag = new int[7];
        for (int i = 0; i < 7; i++) {
            dayFlag[i] = (week >> i) & 0x01;
        }
        return new WatchBleAlarmBean(v[index] & 0xFF, (week >> 7) == 1, v[index + 2] & 0xFF, v[index + 3] & 0xFF, remark, dayFlag);
    }

    /**
     * 实时数据: 电量, 步数(4), 卡路里(4), 距离(4)
     */
    private void parseCurrent(int status, byte[] v) {
        // A failed or short reply is dropped without a callback, leaving the saved totals as they
        // were.
        if (status != 0 || v.length < 13) {
            return;
        }
        int power = v[0] & 0xFF;
        long step = getLong(v, 1, 4);
        long cal = getLong(v, 5, 4);
        long distance = getLong(v, 9, 4);
        // Stored with the phone's clock, not a time sent by the watch.
        SPWatch.getInstance().setTodayAllData(step, cal, distance, System.currentTimeMillis());
        for (OnWatchDataCallback c : mCallbacks) {
            c.onCallbackCurrentData(power, step, cal, distance);
        }
    }

    private void parsePush(int cmd, int status) {
        for (OnWatchDataCallback c : mCallbacks) {
            // Each push reply reports only its status; a command outside 1 to 4 raises nothing.
            if (cmd == 0x01) {
                c.onCallbackPushMessage(status);
            } else if (cmd == 0x02) {
                c.onCallbackPushMusic(status);
            } else if (cmd == 0x03) {
                c.onCallbackPushWeatherNow(status);
            } else if (cmd == 0x04) {
                c.onCallbackPushWeatherFeature(status);
            }
        }
    }

    /**
     * History: [packets still to come, records...], stamps in seconds. Records: heart [stamp,
     * bpm]; blood pressure [stamp, sys(2), dia(2), decimals, unit]; oxygen [stamp, SpO2, pulse,
     * PI*10]; daily [stamp, steps(4), cal(4), distance(4)]; sleep [stamp, status]; sport [stamp,
     * time(4), type, steps(4), cal(4), distance(4), avg, max, min heart rate, pace(2), speed*100(2),
     * cadence(2)]; blood sugar [stamp, value*10(2), unit]; temperature [stamp, value*10(2), unit].
     */
    private void parseHistory(int cmd, int op, int status, byte[] v) {
        // The phone book is reported whatever its status or operation, so it is handled before the
        // read-only checks below; a read reports a type byte, otherwise 1 for a delete and 0 for
        // anything else.
        if (cmd == 0x08) {//电话本
            for (OnWatchDataCallback c : mCallbacks) {
                if (op == 0x10) {
                    c.onCallbackPhoneBookType(status, v.length > 0 ? v[0] & 0xFF : 0);
                } else {
                    c.onCallbackPhoneBook(op == 0x30 ? 1 : 0, status);
                }
            }
            return;
        }
        // Only successful reads of history carry records; other history replies raise nothing.
        if (op != 0x10 || status != 0 || v.length < 1) {
            return;
        }
        // How many packets the watch still has to send, passed with each batch so the caller can
        // tell when the read is complete.
        int remain = v[0] & 0xFF;
        switch (cmd) {
            case 0x01: {
                List<WatchHeartDataBean> list = new ArrayList<>();
                // Each loop takes whole records only, its bound being the record size minus one,
                // and drops a trailing partial record; heart records are five bytes.
                for (int i = 1; i + 4 < v.length; i += 5) {
                    list.add(new WatchHeartDataBean(stamp(v, i), v[i + 4] & 0xFF));
                }
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackHeartData(remain, list);
                }
                break;
            }
            case 0x02: {
                List<WatchBloodPressureDataBean> list = new ArrayList<>();
                for (int i = 1; i + 9 < v.length; i += 10) {
                    list.add(new WatchBloodPressureDataBean(stamp(v, i), (int) getLong(v, i + 4, 2), (int) getLong(v, i + 6, 2), v[i + 8] & 0xFF, v[i + 9] & 0xFF));
                }
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackBloodPressureData(remain, list);
                }
                break;
            }
            case 0x03: {
                List<WatchBloodOxygenDataBean> list = new ArrayList<>();
                for (int i = 1; i + 6 < v.length; i += 7) {
                    // PI is sent times ten: a byte of 15 gives 1.5.
                    list.add(new WatchBloodOxygenDataBean(stamp(v, i), v[i + 4] & 0xFF, v[i + 5] & 0xFF, (v[i + 6] & 0xFF) / 10f));
                }
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackBloodOxygenData(remain, list);
                }
                break;
            }
            case 0x04:
            // Both commands share the sixteen-byte layout; the command only picks the old or new
            // callback.
            case 0x05: {
                List<WatchDailyDataBean> list = new ArrayList<>();
                for (int i = 1; i + 15 < v.length; i += 16) {
                    list.add(new WatchDailyDataBean(stamp(v, i), (int) getLong(v, i + 4, 4), getLong(v, i + 8, 4), getLong(v, i + 12, 4)));
                }
                for (OnWatchDataCallback c : mCallbacks) {
                    if (cmd == 0x04) {
                        c.onCallbackDailyDataOld(remain, list);
                    } else {
                        c.onCallbackDailyDataNew(remain, list);
                    }
                }
                break;
            }
            case 0x06: {
                List<WatchSleepDataBean> list = new ArrayList<>();
                for (int i = 1; i + 4 < v.length; i += 5) {
                    list.add(new WatchSleepDataBean(stamp(v, i), v[i + 4] & 0xFF));
                }
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackSleepData(remain, list);
                }
                break;
            }
            case 0x07: {
                List<WatchSportDataBean> list = new ArrayList<>();
                for (int i = 1; i + 29 < v.length; i += 30) {
                    // Thirty-byte records; speed is sent times 100, so 01 F4 (500) gives 5.0.
                    list.add(new WatchSportDataBean(stamp(v, i), getLong(v, i + 4, 4), v[i + 8] & 0xFF, getLong(v, i + 9, 4), getLong(v, i + 13, 4), getLong(v, i + 17, 4),
                            v[i + 21] & 0xFF, v[i + 22] & 0xFF, v[i + 23] & 0xFF, (int) getLong(v, i + 24, 2), getLong(v, i + 26, 2) / 100d, (int) getLong(v, i + 28, 2)));
                }
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackSportData(remain, list);
                }
                break;
            }
            case 0x09: {
                List<WatchBloodSugarDataBean> list = new ArrayList<>();
                for (int i = 1; i + 6 < v.length; i += 7) {
                    // The reading is passed as sent, not divided by ten here, together with its
                    // unit byte.
                    list.add(new WatchBloodSugarDataBean(stamp(v, i), (int) getLong(v, i + 4, 2), v[i + 6] & 0xFF));
                }
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackBloodSugarData(remain, list);
                }
                break;
            }
            case 0x0A: {
                List<WatchTempDataBean> list = new ArrayList<>();
                for (int i = 1; i + 6 < v.length; i += 7) {
                    list.add(new WatchTempDataBean(stamp(v, i), (int) getLong(v, i + 4, 2), v[i + 6] & 0xFF));
                }
                for (OnWatchDataCallback c : mCallbacks) {
                    c.onCallbackTempData(remain, list);
                }
                break;
            }
            default:
                break;
        }
    }

    private static long stamp(byte[] v, int index) {
        // Stamps arrive in seconds and are returned in milliseconds, so 1000 becomes 1000000.
        return getLong(v, index, 4) * 1000L;
    }

    /**
     * Big-endian unsigned value of len bytes.
     */
    private static long getLong(byte[] v, int index, int len) {
        long value = 0;
        for (int i = 0; i < len; i++) {
            // Each byte is masked so one above 0x7F adds its unsigned value: [0x01, 0xF4] gives
            // 500; with at most four bytes read here the result is never negative.
            value = (value << 8) | (v[index + i] & 0xFF);
        }
        return value;
    }

    private static String getMac(byte[] v, int index) {
        // %02X of a negative Byte formats its unsigned value, so each part is two upper-case hex
        // digits.
        return String.format(Locale.US, "%02X:%02X:%02X:%02X:%02X:%02X", v[index], v[index + 1], v[index + 2], v[index + 3], v[index + 4], v[index + 5]);
    }

    /**
     * A zero-padded text field.
     */
    private static String getString(byte[] v, int index, int len) {
        if (index >= v.length) {
            return "";
        }
        // The field is clamped to the bytes present, and the text ends at the first zero byte or
        // the field's end, so a full field with no zero is used whole.
        len = Math.min(len, v.length - index);
        int end = index;
        while (end < index + len && v[end] != 0) {
            end++;
        }
        return new String(v, index, end - index, StandardCharsets.UTF_8);
    }
}
