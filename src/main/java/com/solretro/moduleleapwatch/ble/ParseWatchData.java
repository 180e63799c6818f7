/*
 * Decodes reply payloads from the watch into typed values and hands them to every listener in the
 * given callback set; with a null set the payload is still decoded but nobody is told. Each parse
 * method reads fixed byte offsets, masking with 0xFF so bytes read as 0..255, and several take a
 * trailing field from the last byte. parseSystemTime catches exceptions from its field reads; the
 * other methods let an index error propagate to the caller. getStatusStr turns an upgrade status
 * code into a log label.
 */
package com.solretro.moduleleapwatch.ble;

import com.normevik.modulebase.utils.L;

import java.util.Set;

public class ParseWatchData {

    public void parseIcType(int status, byte[] value, Set<OnWatchDataCallback> callbacks) {
        // Bit 0 and bit 1 of the first byte, each 0 or 1.
        int flashType = value[0] & 0x01;
        int systemType = (value[0] >> 1) & 0x01;
        // Big-endian 16-bit value from bytes 1 and 2, e.g. 0x01 0x02 gives 258.
        int code = ((value[1] & 0xFF) << 8) | (value[2] & 0xFF);
        // Needs at least 3 bytes; with exactly 3 the IC type string is empty.
        byte[] data1 = new byte[value.length - 3];
        System.arraycopy(value, 3, data1, 0, data1.length);
        String icType = new String(data1).trim();
        if (callbacks != null) {
            for (OnWatchDataCallback item : callbacks) {
                item.onCallbackIcType(flashType, systemType, String.valueOf(code), icType);
            }
        }
    }
    public void parseUpdateStatus(int status, byte[] value, Set<OnWatchDataCallback> callbacks) {
        int s=value[0]&0xFF;
        int error=value[value.length-1]&0xFF;
        if(error>0){
            L.e("查询升级条件:"+getStatusStr(error)+":"+error);
        }
        if (callbacks != null) {
            for (OnWatchDataCallback item : callbacks) {
                item.onCallbackUpdateStatus(s,error);
            }
        }
    }
    public void parseUpdateTime(int status, byte[] value, Set<OnWatchDataCallback> callbacks) {
        if (status == 0) {
            int time = value[0] & 0xFF;
            int battery = value[value.length - 1] & 0xFF;
            if (callbacks != null) {
                for (OnWatchDataCallback item : callbacks) {
                    item.onCallbackUpdateTime(time, battery);
                }
            }
        }
    }
    public void parseSystemTime(int status, byte[] value, Set<OnWatchDataCallback> callbacks) {
        long time = 0;
        int offsetDst = 0;
        int offsetRawMinutes = 0;
        try {
            // The casts to long before shifting keep a first byte of 0x80 or more from turning the
            // result negative; the caller receives the value multiplied by 1000.
            time = ((long)(value[0] & 0xFF) << 24) | ((long)(value[1] & 0xFF) << 16) | ((long)(value[2] & 0xFF) << 8) | ((long)(value[3] & 0xFF));
            offsetDst = value[4] & 0xFF;

            int tem = (value[5] & 0xFF);
            // Byte 5 is sign-magnitude: bit 7 is the sign and bits 0..6 the minutes, e.g. 0x85
            // gives -5 and 0x05 gives 5.
            int temPrefix = (tem >> 7) & 0x01;
            tem &= 0xFF;
            tem &= 0x7F;
            if (temPrefix == 1) {
                tem = 0 - tem;
            }
            offsetRawMinutes = tem;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // battery stays -1 unless status is 0; the last byte is then kept as a signed byte.
        byte battery = -1;
        if (status == 0) {
            battery = value[value.length - 1];
        }
        if (callbacks != null) {
            for (OnWatchDataCallback item : callbacks) {
                item.onCallbackSystemTime(battery, time * 1000L, offsetDst, offsetRawMinutes);
            }
        }
    }

    public void parseCardBag(int status, byte[] value, Set<OnWatchDataCallback> callbacks) {
        int systemType = -1;
        if (status == 0) {
            systemType = value[value.length - 1] & 0xFF;
        }
        int cardType = value[0] & 0xFF;
        int cardSize = value[1] & 0xFF;
        // Layout is type, size, name length, name, phone length, phone; e.g. nameLen 4 puts the
        // phone length at index 7 and the phone at 8.
        int nameLen = value[2] & 0xFF;
        byte[] data1 = new byte[nameLen];
        System.arraycopy(value, 3, data1, 0, data1.length);
        int index = 3 + nameLen;
        int phoneLen = value[index] & 0xFF;
        byte[] data2 = new byte[phoneLen];
        System.arraycopy(value, index + (1), data2, 0, data2.length);

        if (callbacks != null) {
            for (OnWatchDataCallback item : callbacks) {
                item.onCallbackCardBag(systemType, cardType, cardSize, new String(data1), new String(data2));
            }
        }
    }
    /**
     * Codes outside 0..7 keep the default label set on the first line.
     */
    private String getStatusStr(int status){
        String errStr="读取状态";
        switch (status){
            case WatchCmdConfig.StatusCode.STATUS_OK:
                errStr="成功(允许)";
                break;
            case WatchCmdConfig.StatusCode.STATUS_ERR:
                errStr="失败(不允许)";
                break;
            case WatchCmdConfig.StatusCode.STATUS_OTA:
                errStr="OTA状态";
                break;
            case WatchCmdConfig.StatusCode.STATUS_FILE:
                errStr="文件传输状态";
                break;
            case WatchCmdConfig.StatusCode.STATUS_CHARGE:
                errStr="充电状态";
                break;
            case WatchCmdConfig.StatusCode.STATUS_LOW_POWER:
                errStr="低电状态";
                break;
            case WatchCmdConfig.StatusCode.STATUS_SPORTS:
                errStr="运动状态";
                break;
            case WatchCmdConfig.StatusCode.STATUS_CALL:
                errStr="通话状态";
                break;
        }
        return errStr;
    }
}
