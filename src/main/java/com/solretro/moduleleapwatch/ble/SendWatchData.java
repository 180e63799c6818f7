/*
 * Encodes commands from the app to the watch as raw byte packets, one public method per command.
 * The class has no fields, so its methods share no state and can be called in any order. Each
 * packet starts with three header bytes: a group byte, a command byte and an operation byte,
 * followed by the payload. Reads mostly use 0x10 as the operation byte, deletes use 0x30 and most
 * writes use 0x00. Multi-byte numbers are written high byte first after narrowing casts, so only
 * their low 16 or 32 bits are kept. Most builders end in getTLVDataBean, which returns its input
 * array, while a few return an empty array or list for empty input or a caught exception.
 */
package com.solretro.moduleleapwatch.ble;

import android.text.TextUtils;

import com.solretro.moduleleapwatch.bean.AppInfoBean;
import com.solretro.moduleleapwatch.ble.bean.WatchBleAlarmBean;
import com.solretro.moduleleapwatch.ble.bean.WatchBleWeatherBean;
import com.solretro.moduleleapwatch.ble.bean.WatchContactsDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchCustomizeDialBean;
import com.solretro.moduleleapwatch.ble.bean.WatchNoDisturbBean;
import com.solretro.moduleleapwatch.ble.bean.WatchWeighingReminderBean;
import com.solretro.moduleleapwatch.ble.bean.WatchWeightDataBean;
import com.solretro.moduleleapwatch.utils.WatchStringByteUtils;
import com.normevik.mbluetoothlib.TLVDataBean;
import com.normevik.modulebase.utils.L;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SendWatchData {
    /**
     * 获取芯片型号
     */
    public byte[] appGetIcType() {
        // This request has only the three header bytes and no payload.
        return getTLVDataBean(new byte[]{0x00, 0x05, 0x10});
    }

    /**
     * APP下发升级状态
     */
    public byte[] appGetUpdateStatus(int upgradeMode, long binCrc32, int binSize) {
        byte[] dataBytes;
        // Mode 0x03 puts the CRC32 ahead of the size, giving a 12-byte packet. Any other mode
        // sends only the mode and the size, giving 8 bytes. Both values keep only their low 32
        // bits, high byte first.
        if (upgradeMode == 0x03) {
            dataBytes = new byte[]{0x00, 0x06, 0x10,
                    (byte) upgradeMode,
                    (byte) (binCrc32 >> 24), (byte) (binCrc32 >> 16), (byte) (binCrc32 >> 8), (byte) binCrc32,
                    (byte) (binSize >> 24), (byte) (binSize >> 16), (byte) (binSize >> 8), (byte) binSize};
        } else {
            dataBytes = new byte[]{0x00, 0x06, 0x10,
                    (byte) upgradeMode,
                    (byte) (binSize >> 24), (byte) (binSize >> 16), (byte) (binSize >> 8), (byte) binSize};
        }
        return getTLVDataBean(dataBytes);
    }

    /**
     * 升级包的CRC32
     *
     * @param id    索引
     * @param CRC32 CRC32
     */
    public byte[] appSetCrc32(int id, long CRC32) {
        // The index byte comes first, then the CRC's low 32 bits high byte first. For example,
        // 0x1A2B3C4D is sent as 1A 2B 3C 4D after the id.
        byte[] dataBytes = new byte[]{0x00, 0x07, 0x00,
                (byte) id,
                (byte) (CRC32 >> 24), (byte) (CRC32 >> 16), (byte) (CRC32 >> 8), (byte) CRC32};
        return getTLVDataBean(dataBytes);
    }

    /**
     * 获取最新固件版本 和 最新字库CRC校验值
     *
     * @param type       类型
     * @param newVersion newVersion
     */
    public byte[] appGetNewTime(int type, int newVersion) {
        // Each argument is cast to a single byte, so values above 255 keep only their low eight
        // bits.
        byte[] dataBytes = new byte[]{0x00, 0x07, 0x00,
                (byte) type,
                (byte) newVersion};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP下发系统时间
     *
     * @param time 13位时间戳
     */
    public byte[] appSetSystemTime(long time) {
        L.iw("APP下发系统时间");
        // The calendar takes the given instant in the default time zone, so the offset read below
        // includes any daylight saving in force at that moment.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        // The offset is counted in quarter hours. UTC+8 gives 28,800,000 ms / 1000 / 60 / 15 = 32,
        // and UTC+5:30 gives 22.
        int timeZone = (calendar.get(Calendar.DST_OFFSET) + calendar.get(Calendar.ZONE_OFFSET)) / 1000 / 60 / 15;
        // Milliseconds are converted to whole seconds, and the int's four bytes are then sent high
        // byte first.
        int currentTime = (int) (time / 1000);
        // Calendar numbers Sunday as 1 and Saturday as 7, so subtracting 2 maps Monday to 0
        // through Saturday to 5. Sunday becomes -1, which the check below turns into 6.
        int week = calendar.get(Calendar.DAY_OF_WEEK) - 2;
        if (week < 0) {
            week = 6;
        }
        // The last byte is sign and magnitude, not two's complement. Bit 7 marks a negative
        // offset, so UTC-5 (-20 quarters) becomes 0x80 | 20 = 0x94.
        byte[] dataBytes = new byte[]{0x01, 0x02, 0x00,
                (byte) (currentTime >> 24), (byte) (currentTime >> 16), (byte) (currentTime >> 8), (byte) currentTime,
                (byte) week, (byte) ((timeZone < 0 ? 0x80 : 0x00) | (Math.abs(timeZone)))};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取系统时间
     */
    public byte[] appGetSystemTime() {
        L.iw("APP读取系统时间");
        byte[] dataBytes = new byte[]{0x01, 0x02, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取设备电量
     */
    public byte[] appGetSystemBattery() {
        L.iw("");
        byte[] dataBytes = new byte[]{0x01, 0x03, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取系统版本号
     */
    public byte[] appGetSystemVersion() {
        L.iw("APP读取系统版本号");
        byte[] dataBytes = new byte[]{0x01, 0x04, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取设备MAC地址
     */
    public byte[] appGetSystemMac() {
        L.iw("APP读取设备MAC地址");
        byte[] dataBytes = new byte[]{0x01, 0x05, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置用户信息
     *
     * @param heightCM height 单位cm*2
     * @param weightCM   单位kg*2 例80kg=160
     */
    public byte[] appSetUser(int info, int age, int heightCM, int weightCM) {
        L.iw("APP设置用户信息");
        // Both values are doubled before encoding. For example, 170 becomes 340, sent as 00 00 01
        // 54, and 80 becomes 160, sent as 00 00 00 A0.
        heightCM = heightCM * 2;
        weightCM = weightCM * 2;
        // The byte after the header is always 0x00. Info and age take one byte each, then height
        // and weight follow as 32-bit big-endian values.
        byte[] dataBytes = new byte[]{0x01, 0x06, 0x00,
                0x00, (byte) info, (byte) age,
                (byte) (heightCM >> 24), (byte) (heightCM >> 16), (byte) (heightCM >> 8), (byte) heightCM,
                (byte) (weightCM >> 24), (byte) (weightCM >> 16), (byte) (weightCM >> 8), (byte) weightCM};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取用户信息
     */
    public byte[] appGetUser() {
        L.iw("APP读取用户信息");
        byte[] dataBytes = new byte[]{0x01, 0x06, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置运动目标
     */
    public byte[] appSetStepTarget(int type) {
        L.iw("");
        // The target is sent as 32 bits, high byte first, so 10000 becomes 00 00 27 10.
        byte[] dataBytes = new byte[]{0x01, 0x07, 0x00, (byte) (type >> 24), (byte) (type >> 16), (byte) (type >> 8), (byte) type};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取运动目标
     */
    public byte[] appGetStepTarget() {
        L.iw("");
        byte[] dataBytes = new byte[]{0x01, 0x07, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * 设置背光时长
     */
    public byte[] appSetBackLight(int time) {
        L.iw("");
        // The duration is cast to one byte, so only values 0 to 255 are sent unchanged.
        byte[] dataBytes = new byte[]{0x01, 0x08, 0x00, (byte) time};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取背光时长
     */
    public byte[] appGetBackLight() {
        L.iw("");
        byte[] dataBytes = new byte[]{0x01, 0x08, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置久坐开关
     */
    public byte[] appSetSedentary(boolean isOpen, int hourSatr, int minuteStart, int hourEnd, int minuteEnd, int interval) {
        L.iw("APP设置久坐开关");
        // The payload is an on/off byte followed by start hour, start minute, end hour, end minute
        // and interval, one byte each. The heart-rate, drinking, blood-sugar and temperature
        // schedules below use the same six-byte shape.
        byte[] dataBytes = new byte[]{0x01, 0x09, 0x00,
                (byte) (isOpen ? 0x01 : 0x00), (byte) hourSatr, (byte) minuteStart, (byte) hourEnd, (byte) minuteEnd, (byte) interval};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取久坐开关
     */
    public byte[] appGetSedentary() {
        L.iw("APP读取久坐开关");
        byte[] dataBytes = new byte[]{0x01, 0x09, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置勿扰开关
     */
    public byte[] appSetDisturb(boolean isAllOpen, List<WatchNoDisturbBean> list) {
        L.iw("");
        byte[] dataBytes = new byte[4 + list.size() * 5]; //1个模块标识+1个命令标识+1个未知数+1个总开关状态+每组5字节子开关数据
        dataBytes[0] = 0x01;
        dataBytes[1] = 0x0A;
        dataBytes[2] = 0x00;
        dataBytes[3] = (byte) (isAllOpen ? 0X01 : 0X00);
        // Entry i fills five bytes starting at 4 + 5*i. Two entries give a 14-byte packet with the
        // second group at offsets 9 to 13. An empty list sends only the header and the master
        // switch byte.
        for (int i = 0; i < list.size(); i++) {
            WatchNoDisturbBean bean = list.get(i);
            int index = (i * 5) + 4;
            dataBytes[0 + index] = (byte) (bean.isOpen() ? 0X01 : 0X00);
            dataBytes[1 + index] = (byte) bean.getStartHour();
            dataBytes[2 + index] = (byte) bean.getStartMinute();
            dataBytes[3 + index] = (byte) bean.getEndHour();
            dataBytes[4 + index] = (byte) bean.getEndMinute();
        }
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取勿扰开关
     */
    public byte[] appGetDisturb() {
        L.iw("");
        byte[] dataBytes = new byte[]{0x01, 0x0A, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置震动模式
     */
    public byte[] appSetShake(int mode) {
        byte[] dataBytes = new byte[]{0x01, 0x0B, 0x00, (byte) mode};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP获取震动模式
     */
    public byte[] appGetShake() {
        L.iw("APP获取震动模式");
        byte[] dataBytes = new byte[]{0x01, 0x0B, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置抬手亮屏
     */
    public byte[] appSetHandLight(boolean isOpen, int startHour, int startMinute, int endHour, int endMinute) {
        // This has the same shape as the sedentary payload but no interval byte, so it is five
        // bytes after the header.
        byte[] dataBytes = new byte[]{0x01, 0x0C, 0x00,
                (byte) (isOpen ? 0x01 : 0x00),(byte) startHour, (byte) startMinute, (byte) endHour, (byte) endMinute};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取抬手亮屏
     */
    public byte[] appGetHandLight() {
        L.iw("APP读取抬手亮屏");
        byte[] dataBytes = new byte[]{0x01, 0x0C, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置睡眠辅助功能
     */
    public byte[] appSetSleep(boolean isOpen) {
        L.iw("APP读取睡眠辅助功能");
        byte[] dataBytes = new byte[]{0x01, 0x0D, 0x00, (byte) (isOpen ? 0x01 : 0x00)};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取睡眠辅助功能
     */
    public byte[] appGetSleep() {
        L.iw("APP读取睡眠辅助功能");
        byte[] dataBytes = new byte[]{0x01, 0x0D, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置小时制
     *
     * @param isHour24 true=24小时    false=12小时
     */
    public byte[] appSetHourSystem(boolean isHour24) {
        L.iw("APP设置小时制,是否为24小时:" + isHour24);
        // The flag is inverted on the wire: 0x00 means 24-hour and 0x01 means 12-hour.
        byte[] dataBytes = new byte[]{0x01, 0x0E, 0x00,
                (byte) (isHour24 ? 0x00 : 0x01)};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取小时制
     */
    public byte[] appGetHourSystem() {
        L.iw("");
        byte[] dataBytes = new byte[]{0x01, 0x0E, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置手表语言
     */
    public byte[] appSetLanguage(int languageIndex) {
        L.iw("" + languageIndex);
        // The language index is cast to one byte.
        byte[] dataBytes = new byte[]{0x01, 0x0F, 0x00, (byte) languageIndex};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取手表语言
     */
    public byte[] appGetLanguage() {
        L.iw("APP读取手表语言");
        byte[] dataBytes = new byte[]{0x01, 0x0F, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP添加闹钟
     */
    public byte[] appAddAlarm(WatchBleAlarmBean data) {
        L.iw("");
        String remark = data.getRemark();
        byte[] remarkBytes;
        // A null or empty remark becomes zero bytes, so the packet is only the seven fixed bytes.
        if (!TextUtils.isEmpty(remark)) {
            // String.getBytes uses the platform default charset. The copy below keeps at most 32
            // bytes of the result.
            remarkBytes = remark.getBytes();
        } else {
            remarkBytes = new byte[]{};
        }
        byte[] dataBytes = new byte[7 + Math.min(remarkBytes.length, 32)];
        dataBytes[0] = 0x01;
        dataBytes[1] = 0x10;
        // The operation byte is 0x20 here. appMoveAlarm sends the same layout with 0x00, and
        // appDeleteAlarm uses 0x30 with only the id.
        dataBytes[2] = 0x20;
        dataBytes[3] = (byte) data.getId();
        int week = 0;
        // Day flag i is shifted into bit i, so flags {1,0,1,0,0,0,0} give binary 0000101 = 5.
        for (int i = 0; i < data.getDayFlag().length; i++) {
            week = week + (data.getDayFlag()[i] << i);
        }
        // Bit 7 carries the enabled state, so week mask 5 with the alarm on becomes 0x85.
        dataBytes[4] = (byte) (week + ((data.isOpen() ? 1 : 0) << 0x07));
        dataBytes[5] = (byte) data.getHour();
        dataBytes[6] = (byte) data.getMinute();
        // Only the first 32 remark bytes are copied, which matches the bound used to size the
        // array.
        System.arraycopy(remarkBytes, 0, dataBytes, 7, Math.min(remarkBytes.length, 32));
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP修改闹钟
     */
    public byte[] appMoveAlarm(WatchBleAlarmBean data) {
        L.iw("");
        // The remark goes straight to getBytes with no empty check, so the bean must hold a
        // non-null remark here.
        byte[] remarkBytes = data.getRemark().getBytes();
        byte[] dataBytes = new byte[7 + Math.min(remarkBytes.length, 32)];
        dataBytes[0] = 0x01;
        dataBytes[1] = 0x10;
        // 0x00 marks a write to the existing alarm that the id byte selects.
        dataBytes[2] = 0x00;
        dataBytes[3] = (byte) data.getId();
        int week = 0;
        for (int i = 0; i < data.getDayFlag().length; i++) {
            week = week + (data.getDayFlag()[i] << i);
        }
        dataBytes[4] = (byte) (week + ((data.isOpen() ? 1 : 0) << 0x07));
        dataBytes[5] = (byte) data.getHour();
        dataBytes[6] = (byte) data.getMinute();
        System.arraycopy(remarkBytes, 0, dataBytes, 7, Math.min(remarkBytes.length, 32));
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP删除闹钟
     *
     * @param id 闹钟id
     */
    public byte[] appDeleteAlarm(int id) {
        L.iw("");
        byte[] dataBytes = new byte[]{0x01, 0x10, 0x30, (byte) id};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取闹钟
     */
    public byte[] appGetAlarm(int id) {
        L.iw("");
        // The id byte picks which alarm the watch reports.
        byte[] dataBytes = new byte[]{0x01, 0x10, 0x10, (byte) id};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置手表公英制
     */
    public byte[] appSetMetric(int metric) {
        // The unit value is cast to one byte with no range check.
        byte[] dataBytes = new byte[]{0x01, 0x11, 0x00, (byte) metric};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取手表计量公英制
     */
    public byte[] appGetMetric() {
        L.iw("");
        byte[] dataBytes = new byte[]{0x01, 0x11, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置手表温度单位
     */
    public byte[] appSetWeatherUnit(int unit) {
        L.iw("APP设置天气单位:" + unit);
        byte[] dataBytes = new byte[]{0x01, 0x12, 0x00, (byte) unit};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取天气单位
     */
    public byte[] appGetWeatherUnit() {
        L.iw("APP读取天气单位");
        byte[] dataBytes = new byte[]{0x01, 0x12, 0x10};
        return getTLVDataBean(dataBytes);
    }


    /*
     * APP关闭查找手机功能
     */
    public byte[] appCloseFindPhoneAck() {
        // This is a write with a single 0x00 payload byte.
        byte[] bytes = new byte[]{0x01, 0x13, 0x00, 0x00};
        return getTLVDataBean(bytes);
    }

    /**
     * 发送消息推送
     *
     * @param enable       总开关
     * @param appInfoBeans 消息开关
     */
    public byte[] sendMessageSwitch(boolean enable, List<AppInfoBean> appInfoBeans) {
        // The default is four zero bytes, so a null list sends every per-app switch as off while
        // the master switch still follows enable.
        byte[] is = new byte[]{0, 0, 0, 0};
        if (appInfoBeans != null) {
            int switchInt = 0;
            for (AppInfoBean timelyReminderLieBean : appInfoBeans) {
                if (timelyReminderLieBean.isStatus()) {
                    // Each enabled entry adds the bit at position getNotificationId(). For
                    // example, ids 0 and 3 give 1 + 8 = 9.
                    switchInt = switchInt + (1 << timelyReminderLieBean.getNotificationId());
                }
            }
            is[0] = (byte) (switchInt >> 24);
            is[1] = (byte) (switchInt >> 16);
            is[2] = (byte) (switchInt >> 8);
            is[3] = (byte) switchInt;

        }
        // The mask is always four bytes, so the packet built by appSetMessagePush is always 8
        // bytes long.
        return appSetMessagePush(enable, is);
    }

    /**
     * APP设置消息推送
     *
     * @param isAll true=打开总开关  false=关闭总开关
     * @param data  data 1=开启
     */
    private byte[] appSetMessagePush(boolean isAll, byte[] data) {
        L.iw("");
        byte[] dataBytes = new byte[4 + data.length];//1个模块标识+1个命令标识+1 个未知数+1 个总开关+data.length(a 个数据组)
        dataBytes[0] = 0x01;
        dataBytes[1] = 0x14;
        dataBytes[2] = 0x00;
        dataBytes[3] = (byte) (isAll ? 0x01 : 0x00);
        // The data bytes are copied unchanged after the master switch byte.
        System.arraycopy(data, 0, dataBytes, 4, data.length);
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置防丢功能
     */
    public byte[] appSetAntiLost(boolean isOpen) {
        L.iw("APP设置防丢功能");
        byte[] dataBytes = new byte[]{0x01, 0x15, 0x00, (byte) (isOpen ? 0x01 : 0x00)};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取防丢功能
     */
    public byte[] appGetAntiLost() {
        L.iw("APP读取防丢功能");
        // This read carries an extra 0x00 after the read flag, as appGetWearingMethod also does.
        byte[] dataBytes = new byte[]{0x01, 0x15, 0x10, 0x00};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置定时心率开关 字段
     */
    public byte[] appSetTimingHeart(boolean isOpen, int startHour, int startMinute, int endHour, int endMinute, int interval) {
        L.iw("APP设置定时心率开关");
        byte[] dataBytes = new byte[]{0x01, 0x16, 0x00,
                (byte) (isOpen ? 0x01 : 0x00),
                (byte) startHour, (byte) startMinute, (byte) endHour, (byte) endMinute, (byte) interval};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取定时心率开关
     */
    public byte[] appGetTimingHeart() {
        L.iw("APP读取定时心率开关");
        byte[] dataBytes = new byte[]{0x01, 0x16, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置佩戴方式
     *
     * @param isLeft true=左手  false=右手
     */
    public byte[] appSetWearingMethod(boolean isLeft) {
        L.iw("APP设置佩戴方式:左手=" + isLeft);
        byte[] dataBytes = new byte[]{0x01, 0x17, 0x00,
                //0x00表示左手，其他值表示右手
                (byte) (isLeft ? 0x00 : 0x01)};
        return getTLVDataBean(dataBytes);
    }

    /**
     * 读取佩戴方式
     */
    public byte[] appGetWearingMethod() {
        L.iw("读取左右手佩戴方式");
        byte[] dataBytes = new byte[]{0x01, 0x17, 0x10, 0x00};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置喝水
     */
    public byte[] appSetDrinkWater(boolean b, int startHour, int startMinute, int endHour, int endMinute, int Interval) {
        L.iw("");
        // The interval is cast to one byte like the other schedule fields.
        byte[] dataBytes = new byte[]{0x01, 0x18, 0x00,
                (byte) (b ? 0x01 : 0x00), (byte) startHour, (byte) startMinute, (byte) endHour, (byte) endMinute, (byte) Interval
        };
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取喝水
     */
    public byte[] appGetDrinkWater() {
        L.iw("");
        byte[] dataBytes = new byte[]{0x01, 0x18, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置血糖检测
     */
    public byte[] appSetBloodSugarMonitoring(boolean b, int startHour, int startMinute, int endHour, int endMinute, int Interval) {
        L.iw("");
        byte[] dataBytes = new byte[]{0x01, 0x2D, 0x00,
                (byte) (b ? 0x01 : 0x00), (byte) startHour, (byte) startMinute, (byte) endHour, (byte) endMinute, (byte) Interval
        };
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取血糖检测
     */
    public byte[] appGetBloodSugarMonitoring() {
        L.iw("");
        byte[] dataBytes = new byte[]{0x01, 0x2D, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置血糖校准
     */
    public byte[] appSetBloodSugarCalibration(int mgdl, int xls, int xlz) {
        L.iw("");
        // mgdl takes two bytes, high first, so 120 becomes 00 78. The other two values take one
        // byte each.
        byte[] dataBytes = new byte[]{0x01, 0x2C, 0x00, (byte) (mgdl >> 8), (byte) mgdl, (byte) xls, (byte) xlz};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取血糖校准
     */
    public byte[] appGetBloodSugarCalibration() {
        L.iw("");
        byte[] dataBytes = new byte[]{0x01, 0x2C, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置查找手表功能开关
     */
    public byte[] appSetFindWatch(boolean isOpen) {
        L.iw("" + isOpen);
        // The on/off value goes in one byte after the write header.
        byte[] dataBytes = new byte[]{0x01, 0x19, 0x00, (byte) (isOpen ? 0x01 : 0x00)};
        return getTLVDataBean(dataBytes);
    }

    /**
     * 切换表盘
     */
    public byte[] appSetCurrentDial(long watchDialId) {
        L.iw("设置当前的表盘");
        // Only the low 32 bits of the dial id are sent, high byte first.
        byte[] bytes = new byte[]{0x01, 0x1A, 0x00, (byte) (watchDialId >> 24), (byte) (watchDialId >> 16), (byte) (watchDialId >> 8), (byte) watchDialId};
        return getTLVDataBean(bytes);
    }


    /**
     * 读取表盘列表
     */
    public byte[] appGetDialList() {
        L.iw("");
        byte[] bytes = new byte[]{0x01, 0x1A, 0x10};
        return getTLVDataBean(bytes);
    }

    /**
     * APP下发恢复出厂设置
     */
    public byte[] appSetResetWatch() {
        L.iw("");
        // This packet has no payload, so the three header bytes alone make the request.
        byte[] dataBytes = new byte[]{0x01, 0x1B, 0x00};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置SOS联系人设置:0x0120
     *
     * @param phoneNumber 电话号码
     * @param name        联系人
     */
    public byte[] appSetSos(String phoneNumber, String name) {
        L.iw(" APP设置SOS联系人设置:0x0120  phoneNumber=" + phoneNumber + "  name=" + name);
        byte[] numberBytes = phoneNumber.getBytes();
        byte[] nameBytes = name.getBytes();
        // The packet is a fixed 53 bytes: the header, a 20-byte number field at offset 3 and a
        // 30-byte name field at offset 23. Shorter strings leave trailing zeros, and longer ones
        // are cut at 20 and 30 bytes.
        byte[] dataBytes = new byte[3 + 20 + 30];
        dataBytes[0] = 0x01;
        dataBytes[1] = 0x20;
        dataBytes[2] = 0x00;
        System.arraycopy(numberBytes, 0, dataBytes, 3, Math.min(numberBytes.length, 20));
        System.arraycopy(nameBytes, 0, dataBytes, 3 + 20, Math.min(nameBytes.length, 30));
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP删除SOS联系人
     *
     * @param phoneNumber 电话号码
     */
    public byte[] appDeleteSos(String phoneNumber) {
        L.iw("");
        byte[] numberBytes = phoneNumber.getBytes();
        // The packet is 23 bytes: the header plus the same zero-padded 20-byte number field that
        // appSetSos uses, with delete flag 0x30.
        byte[] dataBytes = new byte[3 + 20];
        dataBytes[0] = 0x01;
        dataBytes[1] = 0x20;
        dataBytes[2] = 0x30;

        System.arraycopy(numberBytes, 0, dataBytes, 3, Math.min(numberBytes.length, 20));
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP获取SOS联系人
     */
    public byte[] appGetSos() {
        L.iw("");
        byte[] dataBytes = new byte[]{0x01, 0x20, 0x10};
        return getTLVDataBean(dataBytes);
    }


    /**
     * 重置密码
     */
    public byte[] appSetResetPassword(String password) {
        L.iw("");
        byte[] passwordBytes = password.getBytes();
        byte[] dataBytes = new byte[3 + passwordBytes.length];//1个模块标识+1个命令标识+1 个未知数+data.length(a 个数据组)
        dataBytes[0] = 0x01;
        dataBytes[1] = 0x21;
        dataBytes[2] = 0x00;

        // The password is copied whole with no length prefix, so its length is known only from the
        // packet size.
        System.arraycopy(passwordBytes, 0, dataBytes, 3, passwordBytes.length);
        return getTLVDataBean(dataBytes);
    }

    /**
     * 设置广播开关
     */
    public byte[] appSetBroadcastSwitch(boolean b) {
        // The broadcast state is a single on/off byte.
        byte[] bytes = new byte[]{0x01, 0x22, 0x00, (byte) (b ? 0x01 : 0x00)};
        return getTLVDataBean(bytes);
    }

    /**
     * 是否开启月经周期追踪以及下次经期时间
     *
     * @param isOpen   是否开启
     * @param year     年
     * @param month    月
     * @param day      日
     * @param interval 经期间隔
     * @param days     经期时长
     */
    public byte[] appSetMenstrualPeriod(boolean isOpen, int year, int month, int day, int interval, int days) {
        int cfgBit = 0x00;
        // Years after 2000 are stored as an offset from 2000, so 2024 becomes 24, which fits the
        // one-byte field.
        if (year > 2000) {
            year = year - 2000;
        }
        int fuckYear = year;
        // After the header come a configuration byte that is always 0x00, the on/off byte, then
        // year, month, day, interval and days, each cast to one byte.
        byte[] dataBytes = new byte[]{0x01, 0x23, 0x00,
                (byte) (cfgBit), (byte) (isOpen ? 0x01 : 0x00), (byte) fuckYear, (byte) month, (byte) day, (byte) interval, (byte) days};
        return getTLVDataBean(dataBytes);
    }

    /**
     * 设置驱蚊
     * d[3]=1代表开启
     * d[4,5,6,7] = 开始时间秒
     * d[8,9,10,11] = 结束时间秒
     */

    public byte[] appSetMosquitoRepellent(boolean isOpen, int starSecond, int endSecond) {
        L.iw("");
        // Both second values are sent as given, each as 32 bits high byte first.
        byte[] dataBytes = new byte[]{0x01, 0x24, 0x00,
                (byte) (isOpen ? 0x01 : 0x00),
                (byte) (starSecond >> 24), (byte) (starSecond >> 16), (byte) (starSecond >> 8), (byte) (starSecond),
                (byte) (endSecond >> 24), (byte) (endSecond >> 16), (byte) (endSecond >> 8), (byte) endSecond};

        return getTLVDataBean(dataBytes);
    }

    /**
     * 读取驱蚊设置
     */
    public byte[] appGetMosquitoRepellent() {
        byte[] dataBytes = new byte[]{0x01, 0x24, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP下发所有体重和BMI数据
     */
    public byte[] appSetWeightData(List<WatchWeightDataBean> weightData) {
        // Each record takes ten bytes, laid out by getWeightDataByte. The write offset i advances
        // by ten per bean, so three beans fill 30 bytes.
        byte[] appData = new byte[weightData.size() * 10];
        int i = 0;
        for (WatchWeightDataBean weightDataBean : weightData) {
            byte[] buff = getWeightDataByte(weightDataBean);
            System.arraycopy(buff, 0, appData, i, buff.length);
            i += 10;
        }

        byte[] dataBytes = new byte[3 + appData.length];//1个模块标识+1个命令标识+1 个未知数+data.length(a 个数据组)
        dataBytes[0] = 0x01;
        dataBytes[1] = 0x25;
        // The operation byte is 0x20 for this upload of all records. An empty list sends only the
        // header.
        dataBytes[2] = 0x20;
        System.arraycopy(appData, 0, dataBytes, 3, appData.length);
        return getTLVDataBean(dataBytes);
    }

    /**
     * 获取每一条体重数据的字节
     */
    private byte[] getWeightDataByte(WatchWeightDataBean weightData) {
        // The time is written as the bean holds it, with no division by 1000, and only its low 32
        // bits are kept.
        long userDateTime = weightData.getTime();
        int bmi = weightData.getBmi();
        int weight = weightData.getWeight();
        // Each record is four time bytes, two BMI bytes and four weight bytes, all high byte
        // first. For example, BMI 235 gives 00 EB.
        byte[] dataBytes = new byte[]{(byte) (userDateTime >> 24), (byte) (userDateTime >> 16), (byte) (userDateTime >> 8), (byte) userDateTime,
                (byte) (bmi >> 8), (byte) bmi,
                (byte) (weight >> 24), (byte) (weight >> 16), (byte) (weight >> 8), (byte) weight};
        return dataBytes;
    }

    /**
     * APP发送投秤当前体重数据
     */
    public byte[] appGetNowWeightData() {
        byte[] dataBytes = new byte[]{0x01, 0x25, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置目标体重
     */
    public byte[] appSetTargetWeightData(int targetWeight) {
        // The target takes two bytes, high first, so 650 becomes 02 8A.
        byte[] dataBytes = new byte[]{0x01, 0x26, 0x00, (byte) (targetWeight >> 8), (byte) targetWeight};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP向投秤下发体重称称重提醒数据
     */
    public byte[] appSetWeighingReminder(List<WatchWeighingReminderBean> datas) {
        // Each reminder takes four bytes: id, switch, hour and then the value from getMonth.
        byte[] appData = new byte[datas.size() * 4];
        int count = 0;
        for (WatchWeighingReminderBean bean : datas) {
            appData[count] = (byte) bean.getId();
            appData[count + 1] = (byte) (bean.isSwitchStatus() ? 0x01 : 0x00);
            appData[count + 2] = (byte) bean.getHour();
            appData[count + 3] = (byte) bean.getMonth();
            // count moves by four per reminder, so reminder k starts at 4*k in appData and at 3 +
            // 4*k in the packet.
            count += 4;
        }
        byte[] dataBytes = new byte[3 + appData.length];//1个模块标识+1个命令标识+未知数+data.length(a 个数据组)
        dataBytes[0] = 0x01;
        dataBytes[1] = 0x27;
        dataBytes[2] = 0x00;
        System.arraycopy(appData, 0, dataBytes, 3, appData.length);
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取投秤称重提醒数据
     */
    public byte[] appGetWeighingReminder() {
        byte[] dataBytes = new byte[]{0x01, 0x27, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP设置体温检测
     *
     * @param isOpen      是否开启
     * @param startHour   开始小时
     * @param startMinute 开始分钟
     * @param endHour     结束小时
     * @param endMinute   结束分钟
     * @param interval    间隔
     */
    public byte[] appSetTimingTemp(boolean isOpen, int startHour, int startMinute, int endHour, int endMinute, int interval) {
        // This uses the same six-byte schedule layout as the heart-rate timing command, under
        // command 0x28.
        byte[] dataBytes = new byte[]{0x01, 0x28, 0x00,
                (byte) (isOpen ? 0x01 : 0x00),
                (byte) startHour, (byte) startMinute, (byte) endHour, (byte) endMinute, (byte) interval};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取体温检测
     */
    public byte[] appGetTimingTemp() {
        byte[] dataBytes = new byte[]{0x01, 0x28, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP下发二维码卡包内容
     *
     * @param type    二维码Type
     * @param index   二维码数组下标
     * @param content 二维码内容
     * @param title   二维码标题
     */
    public byte[] appSetQrCodeCardBag(int type, int index, String content, String title) {
        byte[] dataContentBytes = content.getBytes();
        int contentLength = dataContentBytes.length;
        byte[] dataTitleBytes = title.getBytes();
        int titleLength = dataTitleBytes.length;
        // The payload is three one-byte fields (type, index and content length), the content, one
        // title-length byte, then the title. Content "ab" and title "x" give 7 bytes and a 10-byte
        // packet.
        int appDataLength = 1 + 1 + 1 + contentLength + 1 + titleLength;
        byte[] dataBytes = new byte[3 + appDataLength];//1个模块标识+1个命令标识+1 个未知数+data.length(a 个数据组)
        dataBytes[0] = 0x01;
        dataBytes[1] = 0x29;
        dataBytes[2] = 0x00;
        byte[] appData = new byte[appDataLength];
        appData[0] = (byte) type;
        appData[1] = (byte) index;
        // Each length prefix is one byte, so the layout assumes a content and a title of at most
        // 255 bytes each.
        appData[2] = (byte) contentLength;
        int count = 3;
        System.arraycopy(dataContentBytes, 0, appData, count, contentLength);
        count += contentLength;
        // The title length sits right after the content, at offset 3 + contentLength, which is why
        // the count is advanced first.
        appData[count] = (byte) titleLength;
        count += 1;
        System.arraycopy(dataTitleBytes, 0, appData, count, titleLength);
        // appData is assembled separately, then placed after the three header bytes.
        System.arraycopy(appData, 0, dataBytes, 3, appData.length);
        return getTLVDataBean(dataBytes);
    }

    /**
     * 读取二维码卡包列表
     */
    public byte[] appGetQrCodeCardBag() {
        byte[] bytes = new byte[]{0x01, 0x29, 0x10};
        return getTLVDataBean(bytes);
    }

    /**
     * 读取蓝牙信息
     */
    public byte[] appGetBtInfo() {
        L.iw("");
        byte[] bytes = new byte[]{0x01, 0x2A, 0x10};
        return getTLVDataBean(bytes);
    }

    /**
     * APP读取定制表盘信息
     **/
    public byte[] appGetCustomizeDialInfo() {
        L.iw("");
        byte[] bytes = new byte[]{0x01, 0x2B, 0x10};
        return getTLVDataBean(bytes);
    }

    /**
     * 设置版块状态ID 定制表盘
     */
    public byte[] appSetCustomizeDialInfo(List<WatchCustomizeDialBean> watchCustomizeDialBeans) {
        L.iw("");
        // A null list is treated as empty, which yields only the 3-byte header.
        if (watchCustomizeDialBeans == null) {
            watchCustomizeDialBeans = new ArrayList<>();
        }
        byte[] dataByte = new byte[watchCustomizeDialBeans.size() * 6];
        byte[] bytes = new byte[3 + dataByte.length]; //1个模块标识+1个命令标识+1 个未知数+data.length(a 个数据组)
        bytes[0] = 0x01;
        bytes[1] = 0x2B;
        bytes[2] = 0x00;

        for (int i = 0; i < watchCustomizeDialBeans.size(); i++) {
            WatchCustomizeDialBean bean = watchCustomizeDialBeans.get(i);
            // Each entry takes six bytes: element id, a 16-bit location id, then the low 24 bits
            // of the colour. Colour 0xFF8800 is sent as FF 88 00.
            int start = i * 6;
            dataByte[start] = (byte) bean.getElementId();
            dataByte[start + 1] = (byte) (bean.getLocationId() >> 8);
            dataByte[start + 2] = (byte) bean.getLocationId();
            dataByte[start + 3] = (byte) (bean.getColorCode() >> 16);
            dataByte[start + 4] = (byte) (bean.getColorCode() >> 8);
            dataByte[start + 5] = (byte) bean.getColorCode();
        }
        System.arraycopy(dataByte, 0, bytes, 3, dataByte.length);
        return getTLVDataBean(bytes);
    }


    /**
     * APP下发绑定
     *
     * @param uid APP登录ID
     */
    public byte[] appBind(long uid) {
        L.iw("");
        // The uid keeps its low 32 bits, high first. appUnBind differs only in the third byte
        // (0x30), and getAppBindInfo reads with 0x10.
        byte[] bytes = new byte[]{0x00, 0x01, 0x00, (byte) (uid >> 24), (byte) (uid >> 16), (byte) (uid >> 8), (byte) uid};
        return getTLVDataBean(bytes);
    }

    /**
     * APP下发解绑定
     *
     * @param uid APP登录ID
     */
    public byte[] appUnBind(long uid) {
        L.iw("");
        byte[] bytes = new byte[]{0x00, 0x01, 0x30, (byte) (uid >> 24), (byte) (uid >> 16), (byte) (uid >> 8), (byte) uid};
        return getTLVDataBean(bytes);
    }

    /**
     * 回复绑定设备的ACK
     */
    public byte[] appBindAck() {
        L.iw("回复绑定设备的ACK");
        // This acknowledgement is a bare write header with no payload.
        byte[] bytes = new byte[]{0x00, 0x02, 0x00};
        return getTLVDataBean(bytes);
    }

    /**
     * 读取绑定信息
     */
    public byte[] getAppBindInfo() {
        L.iw("");
        byte[] bytes = new byte[]{0x00, 0x01, 0x10};
        return getTLVDataBean(bytes);
    }

    /**
     * APP下发登录
     *
     * @param userId APP登录ID
     */
    public byte[] appLogin(int userId) {
        L.iw("");
        // The login id is sent as 32 bits, high byte first. appUnLogin sends the same command with
        // 0x30 and no id.
        byte[] bytes = new byte[]{0x00, 0x03, 0x00, (byte) (userId >> 24), (byte) (userId >> 16), (byte) (userId >> 8), (byte) userId};
        return getTLVDataBean(bytes);
    }

    /**
     * APP下发退出登录
     */
    public byte[] appUnLogin() {
        L.iw("");
        byte[] bytes = new byte[]{0x00, 0x03, 0x30};
        return getTLVDataBean(bytes);
    }

    /**
     * APP下发配对
     */
    public byte[] appPair() {
        L.iw("");
        byte[] bytes = new byte[]{0x00, 0x04, 0x00};
        return getTLVDataBean(bytes);
    }

    // =================消息推送==========================

    /**
     * APP推送消息给手表
     *
     * @param type 当前通知种类的位置id
     * @param type1 消息类型
     * @param appName 应用名
     * @param str 消息内容
     */
    public byte[] appPushMessage(long time, int type, int type1,String appName, String str) {
        try {
            L.iw("APP推送消息给手表:"+str);
            // Both strings pass through WatchStringByteUtils.getSpecifyLengthByteToStr with 32 and
            // 250 before UTF-8 encoding. The copies below still clip to those byte counts.
            String appName1= WatchStringByteUtils.getSpecifyLengthByteToStr(appName, 32);
            String str1=WatchStringByteUtils.getSpecifyLengthByteToStr(str, 250);
            byte[]strByte=appName1.getBytes(StandardCharsets.UTF_8);
            byte[]strByte1=str1.getBytes(StandardCharsets.UTF_8);
            // Milliseconds are converted to seconds before the low 32 bits are split high byte
            // first.
            time = time / 1000;
            // The fixed prefix is 41 bytes: the header, the type, four time bytes, a second type
            // byte and a 32-byte app-name field padded with zeros. The message follows with up to
            // 250 bytes and no length byte.
            byte[] data = new byte[3 + 1 + 4 + 1 + 32 + Math.min(strByte1.length,250)];
            data[0] = 0x03;
            data[1] = 0x01;
            data[2] = 0x00;
            data[3] = (byte) type;
            data[4] = (byte) (time >> 24);
            data[5] = (byte) (time >> 16);
            data[6] = (byte) (time >> 8);
            data[7] = (byte) time;
            data[8] = (byte) type1;
            // The app name starts at offset 9, and the message at 41, right after the name field.
            System.arraycopy(strByte, 0, data, 9, Math.min(strByte.length,32));
            System.arraycopy(strByte1, 0, data, 9+32, Math.min(strByte1.length,250));
            return getTLVDataBean(data);
        }catch (Exception e){
            L.e(""+e.toString());
            return new byte[]{};
        }

    }

    /**
     * APP推送音乐状态
     */
    public List<byte[]> appPushMusicStatus(int type, float t1, float t2, float a) {
        List<byte[]> list=new ArrayList<>();
        try {
            // A negative type skips the status text entirely.
            if (type>=0) {
                // The floats use Java's default formatting, so type 1 with 12.5 and 200 gives the
                // text "1,12.5,200.0".
                String str=type+","+t1+","+t2;
                L.iw(""+str);
                byte[]bytes=str.getBytes(StandardCharsets.UTF_8);
                // The packet is the header, one 0x00 byte and then the text with no length prefix.
                byte[] data = new byte[3 + 1 + bytes.length];
                data[0] = 0x03;
                data[1] = 0x02;
                data[2] = 0x00;
                data[3] = 0;
                System.arraycopy(bytes, 0, data, 4, bytes.length);
                list.add(getTLVDataBean(data));
            }
            if (a>=0f) {
                L.iw(""+a);
                list.add(getTLVDataBean(new byte[]{}));
            }

        }catch (Exception e){
            L.e(""+e.toString());
        }


        // The list holds zero to two entries. It is empty when type and a are both negative, and
        // keeps only the packets built before an exception.
        return list;
    }
    public byte[] appPushMusicInfo(boolean play,String singerStr, String singerName, int musicTime) {
        try {
            // When both strings are empty and the duration is 0, there is nothing to send and an
            // empty array is returned.
            if (TextUtils.isEmpty(singerStr) && TextUtils.isEmpty(singerName)&&musicTime==0){
                return new byte[]{};
            }
            L.iw("" + singerStr + "" + singerName+""+musicTime);
            byte [] singerStrByte;
            if (!TextUtils.isEmpty(singerStr)) {
                singerStrByte = singerStr.getBytes(StandardCharsets.UTF_8);
            }else{
                singerStrByte=new byte[]{};
            }
            int strLen=singerStrByte.length;
            byte [] singerNameByte;
            if (!TextUtils.isEmpty(singerName)) {
                singerNameByte = singerName.getBytes(StandardCharsets.UTF_8);
            }else{
                singerNameByte=new byte[]{};
            }
            // The duration is split into four bytes, high first, so 180 becomes 00 00 00 B4.
            byte [] musicTimeByte={(byte) (musicTime>>24),(byte) (musicTime>>16),(byte) (musicTime>>8),(byte) musicTime};

            // The four header bytes are 03 02, then 0x10 when playing or 0x00 otherwise, then
            // 0x01. Next come the duration, a one-byte length of singerStr, singerStr, and
            // singerName running to the end. "AB", "C" and 180 give 12 bytes.
            byte[] data = new byte[4 + 4 + 1 + singerStrByte.length+singerNameByte.length];
            data[0] = 0x03;
            data[1] = 0x02;
            data[2] = (byte) (play?0x10:0x00);
            data[3] =(byte)0x01;
            System.arraycopy(musicTimeByte, 0, data, 4, musicTimeByte.length);
            // Only the first string gets a length byte. The second string fills the rest of the
            // packet, so the receiver finds its length from the total size.
            data[4+4] = (byte) strLen;
            System.arraycopy(singerStrByte, 0, data, 4+4+1, singerStrByte.length);
            System.arraycopy(singerNameByte, 0, data, 4+4+1+singerStrByte.length, singerNameByte.length);

            return getTLVDataBean(data);
        } catch (Exception e) {
            L.e("" + e.toString());
            return new byte[]{};
        }
    }
    /**
     * APP推送天气
     */
    public byte[] appPushWeather(String cityName, List<WatchBleWeatherBean> weatherList) {

        L.iw("APP推送天气给手表");
        //生成字节Buffer
        int weatherSize=weatherList.size();
        boolean set=weatherSize<=1; //如果数据只有一条,那么就设置当前时间
        // Each weather entry takes 16 bytes, built by getWeatherByte.
        int maxlen = weatherSize * 16;
        byte[] bytes=null;
        byte[] cityNameBytes=null;
        int start=0;
        // A non-empty city name leads the buffer as one length byte plus its bytes, and the
        // weather records start after it. Without a name, the records start at offset 0 with no
        // prefix. City "AB" with three entries gives 48 + 3 = 51 bytes.
        if (!TextUtils.isEmpty(cityName)){
            cityNameBytes= cityName.getBytes();
            maxlen=maxlen+cityNameBytes.length+1;
            bytes=new byte[maxlen];
            bytes[0]=(byte) cityNameBytes.length;
            System.arraycopy(cityNameBytes,0,bytes,1,cityNameBytes.length);
            start=cityNameBytes.length+1;
        }else{
            bytes=new byte[maxlen];
        }
        //填充天气数据
        for (int i=0;i<weatherList.size();i++){
            WatchBleWeatherBean weatherBean=weatherList.get(i);
            if(set){ //如果数据只有一条,那么就设置当前时间
                // In the single-entry case, the caller's bean has its timestamp overwritten with
                // the current time.
                weatherBean.setTimestamp(System.currentTimeMillis());
            }
            byte[] buff=getWeatherByte(weatherBean);
            System.arraycopy(buff,0,bytes,start,buff.length);
            start+=buff.length;
        }
        //组装数据包
        byte[] dataBytes = new byte[3 + bytes.length];//1个模块标识+1个命令标识+1 个未知数+data.length(a 个数据组)
        dataBytes[0] = 0x03;
        // The command byte is 0x03 for zero or one entry and 0x04 for several. An empty list
        // yields 0x03 with only the city prefix, if there is one.
        dataBytes[1] = (byte) (set?0x03:0x04);
        dataBytes[2] = 0;
        System.arraycopy(bytes, 0, dataBytes, 3, bytes.length);
        // The array is returned without passing through getTLVDataBean. That helper returns its
        // input unchanged, so this packet has the same form as the others.
        return dataBytes;
    }
    /**
     * 获取天气包
     */
    private byte[] getWeatherByte(WatchBleWeatherBean weatherDataBean) {
        byte[] businessBytes = new byte[16];
        // Milliseconds are converted to seconds, and the low 32 bits are written high byte first
        // at offsets 0 to 3.
        long timeStamp = weatherDataBean.getTimestamp() / 1000;
        byte[] time = new byte[]{(byte) (timeStamp >> 24), (byte) (timeStamp >> 16), (byte) (timeStamp >> 8), (byte) timeStamp};
        System.arraycopy(time, 0, businessBytes, 0, time.length);

        int validTimeMin = weatherDataBean.getValidTimeMin();
        // The validity time in minutes takes two bytes, high first.
        businessBytes[4] = (byte) (validTimeMin >> 8);
        businessBytes[5] = (byte) validTimeMin;

        int temp = weatherDataBean.getTemp();
        // Temperatures use sign and magnitude like the time-zone byte, so -5 becomes 0x85 and 23
        // stays 0x17. The high and low values below follow the same rule.
        businessBytes[6] = (byte) (temp < 0 ? 0x80 | Math.abs(temp) : temp);

        int tempMax = weatherDataBean.getTempHigh();
        businessBytes[7] = (byte) (tempMax < 0 ? 0x80 | Math.abs(tempMax) : tempMax);

        int tempMin = weatherDataBean.getTempLow();
        businessBytes[8] = (byte) (tempMin < 0 ? 0x80 | Math.abs(tempMin) : tempMin);

        // Five single-byte fields follow, then precipitation as 16 bits at offsets 14 and 15.
        businessBytes[9] = (byte) weatherDataBean.getWeatherCode();
        businessBytes[10] = (byte) weatherDataBean.getWindSpd();
        businessBytes[11] = (byte) weatherDataBean.getHum();
        businessBytes[12] = (byte) weatherDataBean.getVis();
        businessBytes[13] = (byte) weatherDataBean.getUv();
        businessBytes[14] = (byte) (weatherDataBean.getPcpn() >> 8);
        businessBytes[15] = (byte) weatherDataBean.getPcpn();
        return businessBytes;
    }

    // =======================*****算法数据*****==================================

    /**
     * APP发送获取心脏的整体数据
     */
    public byte[] appGetHeartData() {
        // For these stored-data commands, 0x10 reads and 0x30 deletes under group 0x04, each with
        // no payload.
        byte[] dataBytes = new byte[]{0x04, 0x01, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP发送删除心脏数据
     */
    public byte[] appDeleteHeartData() {
        byte[] dataBytes = new byte[]{0x04, 0x01, 0x30};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP发送获取血压的数据
     */
    public byte[] appGetBloodPressureData() {
        byte[] dataBytes = new byte[]{0x04, 0x02, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP发送删除血压的数据
     */
    public byte[] appDeleteBloodPressureData() {
        byte[] dataBytes = new byte[]{0x04, 0x02, 0x30};
        return getTLVDataBean(dataBytes);
    }


    /**
     * APP发送读取血氧
     */
    public byte[] appGetBloodOxygenData() {
        byte[] dataBytes = new byte[]{0x04, 0x03, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP发送删除血氧数据
     */
    public byte[] appDeleteBloodOxygenData() {
        byte[] dataBytes = new byte[]{0x04, 0x03, 0x30};
        return getTLVDataBean(dataBytes);
    }


    /**
     * APP发送获取老的每日总运动数据
     */
    public byte[] appGetDailyDataOld() {
        byte[] dataBytes = new byte[]{0x04, 0x04, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP发送获取新的每日总运动数据
     */
    public byte[] appGetDailyDataNew() {
        byte[] dataBytes = new byte[]{0x04, 0x05, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP发送删除旧的每日总运动数据
     */
    public byte[] appDeleteDailyDataOld() {
        byte[] dataBytes = new byte[]{0x04, 0x04, 0x30};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP发送删除新的每日总运动数据
     */
    public byte[] appDeleteDailyDataNew() {
        byte[] dataBytes = new byte[]{0x04, 0x05, 0x30};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP发送获取睡眠数据
     */
    public byte[] appGetSleepData() {
        byte[] dataBytes = new byte[]{0x04, 0x06, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP发送删除睡眠数据
     */
    public byte[] appDeleteSleepData() {
        byte[] dataBytes = new byte[]{0x04, 0x06, 0x30};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP发送获取新的运动模块的数据
     */
    public byte[] appGetSportData() {
        byte[] dataBytes = new byte[]{0x04, 0x07, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * APP发送删除新的运动模块的数据
     */
    public byte[] appDeleteSportData() {
        byte[] dataBytes = new byte[]{0x04, 0x07, 0x30};
        return getTLVDataBean(dataBytes);
    }


    /**
     * 设置单个联系人
     */
    public byte[] appAddContactsData(boolean b, WatchContactsDataBean bean) {
        // The single contact is wrapped in a one-element list and passed to the list overload, so
        // both overloads produce the same layout.
        return appAddContactsData(b, new ArrayList<WatchContactsDataBean>() {{
            add(bean);
        }});
    }

    /**
     * 设置多个地址本
     */
    public byte[] appAddContactsData(boolean b, List<WatchContactsDataBean> list) {
        int maxlen = 0;
        List<byte[]> bytesList = new ArrayList<>();
        for (int j = 0; j < list.size(); j++) {
            WatchContactsDataBean dataBean = list.get(j);
            String contactsName = dataBean.getName();
            // Both getPhoneNumber and getName are read with no null check, so every bean must hold
            // both strings.
            byte[] contactsNumber = dataBean.getPhoneNumber().getBytes();
            byte[] name = contactsName.getBytes();
            int len = name.length;
            // The name length is capped at 255 bytes so it fits the one-byte length field. Longer
            // names are cut.
            if (len > 255) len = 255;
            // Each record is a zero-padded 20-byte number field, a length byte and the name bytes.
            // A 4-byte name gives a 25-byte record.
            byte[] bytes = new byte[20 + 1 + len];
            System.arraycopy(contactsNumber, 0, bytes, 0, Math.min(contactsNumber.length, 20));
            bytes[20] = (byte) len;
            System.arraycopy(name, 0, bytes, 21, len);
            bytesList.add(bytes);
            maxlen += (20 + 1 + len);
        }
        // The records are concatenated in list order with no separator besides each length byte.
        int start = 0;
        byte[] contactsName = new byte[maxlen];
        for (byte[] bs : bytesList) {
            System.arraycopy(bs, 0, contactsName, start, bs.length);
            start += bs.length;
        }
        byte[] dataBytes = new byte[3 + contactsName.length];//1个模块标识+1个命令标识+1 个未知数+data.length(a 个数据组)
        dataBytes[0] = 0x04;
        dataBytes[1] = 0x08;
        // The operation byte is 0x20 when b is true and 0x00 otherwise. An empty list sends only
        // the header.
        dataBytes[2] = (byte) (b ? 0x20 : 0x00);
        System.arraycopy(contactsName, 0, dataBytes, 3, contactsName.length);
        return getTLVDataBean(dataBytes);
    }


    /**
     * APP删除联系人
     *
     * @param id id
     */
    public byte[] appDeleteContactsData(String id) {
        byte[] dataBytes;
        // A null or empty id returns an empty array instead of a packet.
        if (!TextUtils.isEmpty(id)) {
            byte[] numberBytes = id.getBytes();
            dataBytes = new byte[3 + numberBytes.length];
            dataBytes[0] = 0x04;
            dataBytes[1] = 0x08;
            dataBytes[2] = 0x30;
            // The id bytes are copied with no length prefix or padding, unlike the 20-byte number
            // field used when adding contacts.
            System.arraycopy(numberBytes, 0, dataBytes, 3, numberBytes.length);
        } else {
            dataBytes = new byte[]{};
        }

        return getTLVDataBean(dataBytes);
    }

    /**
     * APP读取电话本(功能和数据)
     */
    public byte[] appGetContactsData() {
        L.iw("读取电话本(功能和数据)");
        byte[] dataBytes = new byte[]{0x04, 0x08, 0x10};
        return getTLVDataBean(dataBytes);
    }


    /**
     * APP设置手表拍照
     */
    public byte[] appSetCameraControl(int cmd) {
        // The command value is cast to one byte under group 0x05.
        byte[] dataBytes = new byte[]{0x05, 0x01, 0x00, (byte) cmd};
        return getTLVDataBean(dataBytes);
    }


    /**
     * 读取血糖数据
     */
    public byte[] appGetBloodSugarData() {
        byte[] dataBytes = new byte[]{0x04, 0x09, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * 删除血糖数据
     */
    public byte[] appDeleteBloodSugarData() {
        byte[] dataBytes = new byte[]{0x04, 0x09, 0x30};
        return getTLVDataBean(dataBytes);
    }

    /**
     * 读取体温数据
     */
    public byte[] appGetTempData() {
        byte[] dataBytes = new byte[]{0x04, 0x0A, 0x10};
        return getTLVDataBean(dataBytes);
    }

    /**
     * 删除体温数据
     */
    public byte[] appDeleteTempData() {
        byte[] dataBytes = new byte[]{0x04, 0x0A, 0x30};
        return getTLVDataBean(dataBytes);
    }


    /********************实时数据读取命令****************************/

    /**
     * APP读取实时数据
     */
    public byte[] appGetCurrentData() {
        L.iw("APP读取实时数据");
        // Group 0x02 carries this live-data read, again with no payload.
        byte[] dataBytes = new byte[]{0x02, 0x01, 0x10};
        return getTLVDataBean(dataBytes);
    }







    /**
     * This helper returns the same array it receives, so each builder's result is exactly the
     * header and payload it assembled.
     */
    private byte[] getTLVDataBean(byte[] data) {
        TLVDataBean tlvData=new TLVDataBean();

        return data;
    }

}
