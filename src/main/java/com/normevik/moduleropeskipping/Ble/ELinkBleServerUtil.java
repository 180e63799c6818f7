package com.normevik.moduleropeskipping.Ble;

import com.normevik.bluetoothlib.server.ELinkBleServer;

/**
 * 跳绳模块共用的蓝牙服务与回调: 主页面绑定服务后放在这里, 跳绳页面取用
 */
public class ELinkBleServerUtil {
    private static ELinkBleServer eLinkBleServer;
    private static OnRopeSkipCallBack onRopeSkipCallBack;
    private static OnRopeSkipCallBack onRopeSkipMainCallBack;
    private static OnOtherListener onOtherListener;

    public static ELinkBleServer geteLinkBleServer() {
        return eLinkBleServer;
    }

    public static void seteLinkBleServer(ELinkBleServer server) {
        eLinkBleServer = server;
    }

    /**
     * 当前跳绳页面的回调
     */
    public static OnRopeSkipCallBack getOnRopeSkipCallBack() {
        return onRopeSkipCallBack;
    }

    public static void setOnRopeSkipCallBack(OnRopeSkipCallBack callBack) {
        onRopeSkipCallBack = callBack;
    }

    /**
     * 主页面的回调 (没有跳绳页面时收数据)
     */
    public static OnRopeSkipCallBack getOnRopeSkipMainCallBack() {
        return onRopeSkipMainCallBack;
    }

    public static void setOnRopeSkipMainCallBack(OnRopeSkipCallBack callBack) {
        onRopeSkipMainCallBack = callBack;
    }

    public static OnOtherListener getOnOtherListener() {
        return onOtherListener;
    }

    public static void setOnOtherListener(OnOtherListener listener) {
        onOtherListener = listener;
    }

    /**
     * 跳绳页面把连接状态告诉主页面: 1 搜索中, 2 已连接, 3 搜索超时, 4 蓝牙关闭
     */
    public interface OnOtherListener {
        void onConnect(int status);
    }
}
