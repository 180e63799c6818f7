package com.normevik.bluetoothlib.device;

import com.normevik.bluetoothlib.bean.SupportUnitBean;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnBleOtherDataListener;
import com.normevik.bluetoothlib.listener.OnBleVersionListener;
import com.normevik.bluetoothlib.listener.OnMcuParameterListener;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.bluetoothlib.standin.BleAir;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.bluetoothlib.utils.BleStrUtils;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: one
 * connected device. Writes go to the stand-in device on the air (BleAir); the device's
 * notifications are split here: A7 frames go to the module's BaseBleDeviceData (onNotifyData),
 * A6 frames of battery, version, units and connect status to their listeners and the others to
 * onNotifyDataA6, anything else to OnBleOtherDataListener.
 */
public class BleDevice {
    private static final String TAG = "BleDevice";
    private final String mMac;
    private final List<BaseBleDeviceData> mDeviceData = new CopyOnWriteArrayList<>();
    private OnBleVersionListener mOnBleVersionListener;
    private OnMcuParameterListener mOnMcuParameterListener;
    private OnBleOtherDataListener mOnBleOtherDataListener;
    private OnWifiInfoListener mOnWifiInfoListener;
    private OnBleConnectStatus mOnBleConnectStatus;

    public BleDevice(String mac) {
        mMac = mac;
    }

    public String getMac() {
        return mMac;
    }

    public void sendData(SendDataBean sendDataBean) {
        byte[] hex = sendDataBean.getHex();
        BleLog.iw(TAG, mMac + " send:" + BleStrUtils.byte2HexStr(hex));
        BleAir.write(mMac, hex);
    }

    /**
     * The link to the device is up.
     */
    public boolean isConnectSuccess() {
        return BleAir.isConnected(mMac);
    }

    public void disconnect() {
        BleAir.disconnect(mMac);
    }

    /**
     * A module's device class replaces an older instance of the same class.
     */
    void addDeviceData(BaseBleDeviceData data) {
        for (BaseBleDeviceData old : mDeviceData) {
            if (old.getClass() == data.getClass()) {
                mDeviceData.remove(old);
            }
        }
        mDeviceData.add(data);
    }

    public void setOnBleVersionListener(OnBleVersionListener listener) {
        mOnBleVersionListener = listener;
    }

    public void setOnMcuParameterListener(OnMcuParameterListener listener) {
        mOnMcuParameterListener = listener;
    }

    public void setOnBleOtherDataListener(OnBleOtherDataListener listener) {
        mOnBleOtherDataListener = listener;
    }

    public OnBleOtherDataListener getOnBleOtherDataListener() {
        return mOnBleOtherDataListener;
    }

    public void setOnWifiInfoListener(OnWifiInfoListener listener) {
        mOnWifiInfoListener = listener;
    }

    public void setOnBleConnectListener(OnBleConnectStatus listener) {
        mOnBleConnectStatus = listener;
    }

    /**
     * A notification from the device (called by the air on the main thread).
     */
    public void onNotify(byte[] f) {
        BleLog.i(TAG, mMac + " notify:" + BleStrUtils.byte2HexStr(f));
        int n = f.length;
        if (n >= 6 && (f[0] & 0xff) == 0xA7 && (f[n - 1] & 0xff) == 0x7A && (f[3] & 0xff) == n - 6
                && SendDataBean.sum(f, 1, n - 2) == f[n - 2]) {
            int type = ((f[1] & 0xff) << 8) | (f[2] & 0xff);
            byte[] payload = slice(f, 4, n - 2);
            for (BaseBleDeviceData data : mDeviceData) {
                data.onNotifyData(payload, type);
            }
        } else if (n >= 4 && (f[0] & 0xff) == 0xA6 && (f[n - 1] & 0xff) == 0x6A && (f[1] & 0xff) == n - 4
                && SendDataBean.sum(f, 1, n - 2) == f[n - 2]) {
            onA6(slice(f, 2, n - 2));
        } else if (mOnBleOtherDataListener != null) {
            mOnBleOtherDataListener.onNotifyOtherData(f);
        }
    }

    private void onA6(byte[] p) {
        int cmd = p.length > 0 ? p[0] & 0xff : -1;
        switch (cmd) {
            case BleSendCmdUtil.CMD_BATTERY:
                if (p.length >= 3 && mOnMcuParameterListener != null) {
                    mOnMcuParameterListener.onMcuBatteryStatus(p[1] & 0xff, p[2] & 0xff);
                }
                break;
            case BleSendCmdUtil.CMD_VERSION:
                if (mOnBleVersionListener != null) {
                    mOnBleVersionListener.onBmVersion(new String(p, 1, p.length - 1, StandardCharsets.US_ASCII));
                }
                break;
            case BleSendCmdUtil.CMD_UNITS:
                if (mOnBleVersionListener != null) {
                    mOnBleVersionListener.onSupportUnit(units(p));
                }
                break;
            case BleSendCmdUtil.CMD_CONNECT_STATUS:
                if (p.length >= 4 && mOnBleConnectStatus != null) {
                    mOnBleConnectStatus.onBleConnectStatus(p[1] & 0xff, p[2] & 0xff, p[3] & 0xff);
                }
                break;
            case 0x81:
            case 0x82:
            case 0x84:
            case 0x86:
            case 0x88:
            case 0x93:
            case 0x94:
                if (mOnWifiInfoListener != null) {
                    onWifi(cmd, p);
                }
                break;
            default:
                for (BaseBleDeviceData data : mDeviceData) {
                    data.onNotifyDataA6(p);
                }
        }
    }

    /**
     * Wi-Fi set-up replies: 81 a network found [81, index, rssi, encryption, bssid (6 bytes), name],
     * 82 scan end [82, count], 84/86/88 set bssid/password and connect [cmd, status (0 ok)],
     * 93 device id [93, id (4 bytes)], 94 the Wi-Fi it is on [94, name].
     */
    private void onWifi(int cmd, byte[] p) {
        if (cmd == 0x81 && p.length >= 10) {
            String name = new String(p, 10, p.length - 10, StandardCharsets.UTF_8);
            StringBuilder bssid = new StringBuilder();
            for (int i = 4; i < 10; i++) {
                bssid.append(i > 4 ? ":" : "").append(p[i] & 0xff);
            }
            mOnWifiInfoListener.onWifiListName(p[1] & 0xff, name);
            mOnWifiInfoListener.onWifiListInfo(p[1] & 0xff, bssid.toString(), p[2], p[3] & 0xff, 0);
        } else if (cmd == 0x82 && p.length >= 2) {
            mOnWifiInfoListener.onWifiScanFinish(p[1] & 0xff);
        } else if ((cmd == 0x84 || cmd == 0x86 || cmd == 0x88) && p.length >= 2) {
            mOnWifiInfoListener.onSetWifiNameOrPawOrConnectCallback(cmd, p[1] & 0xff);
        } else if (cmd == 0x93 && p.length >= 5) {
            mOnWifiInfoListener.getSN(((p[1] & 0xffL) << 24) | ((p[2] & 0xff) << 16) | ((p[3] & 0xff) << 8) | (p[4] & 0xff));
        } else if (cmd == 0x94) {
            mOnWifiInfoListener.onConnectedWifiName(new String(p, 1, p.length - 1, StandardCharsets.UTF_8));
        }
    }

    /**
     * 1C, then per kind: kind, count, units...
     */
    private static List<SupportUnitBean> units(byte[] p) {
        List<SupportUnitBean> list = new ArrayList<>();
        int i = 1;
        while (i + 1 < p.length) {
            int count = p[i + 1] & 0xff;
            List<Integer> units = new ArrayList<>();
            for (int k = 0; k < count && i + 2 + k < p.length; k++) {
                units.add(p[i + 2 + k] & 0xff);
            }
            list.add(new SupportUnitBean(String.valueOf(p[i] & 0xff), units));
            i += 2 + count;
        }
        return list;
    }

    private static byte[] slice(byte[] f, int from, int to) {
        byte[] p = new byte[to - from];
        System.arraycopy(f, from, p, 0, p.length);
        return p;
    }
}
