package com.normevik.moduleropeskipping.Ble;

import com.normevik.greendaolib.bean.RopeSkipRecord;

/**
 * 跳绳设备的数据回调
 */
public interface OnRopeSkipCallBack {
    /**
     * 一次跳绳结束, 设备给出的结果
     */
    void onRopeSkipFinish(RopeSkipRecord skipRecord);

    /**
     * 跳绳中的实时数据 status: 1 跳绳中, 0 未开始/已停止
     */
    void onCurrentData(int status, int skipMode, int targetNum, int skipNum, int skipTime);

    /**
     * 设备确认了倒计时(mode 2)或倒计数(mode 3)的目标值
     */
    void onResultTimerAndCountDownNum(int mode, int value);

    void onHandshakeSuccess();

    /**
     * 开始/停止命令的结果
     */
    void onResultStatus(int error, int status);
}
