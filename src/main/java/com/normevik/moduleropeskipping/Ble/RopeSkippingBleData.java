package com.normevik.moduleropeskipping.Ble;

import com.normevik.bluetoothlib.device.BaseBleDeviceData;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendMcuBean;
import com.normevik.greendaolib.bean.RopeSkipRecord;

/**
 * 跳绳设备 (cid 47) 的命令与数据解析, A7 帧的负载:
 * <pre>
 * app -> 跳绳: 01 模式 状态 (模式 1 自由, 2 倒计时, 3 倒计数; 状态 1 开始, 0 停止, 2 退出)
 *             02 秒数(2字节)   设置倒计时
 *             03 个数(2字节)   设置倒计数
 * 跳绳 -> app: 01 错误 状态    开始/停止的结果
 *             02/03 值(2字节)  目标值已设置
 *             04 状态 模式 目标(2) 个数(2) 秒数(2)  实时数据
 *             05 模式 目标(2) 个数(2) 秒数(2) 停顿次数 最大连跳(2) 平均每分钟(2) 最快每分钟(2)  结果
 * </pre>
 * 数据交给跳绳页面的回调, 没有时交给主页面的回调.
 */
public class RopeSkippingBleData extends BaseBleDeviceData {
    public static final int CID = 0x2F;
    private static RopeSkippingBleData ropeSkippingBleData;

    private RopeSkippingBleData(BleDevice bleDevice) {
        super(bleDevice);
    }

    public static void init(BleDevice bleDevice) {
        if (bleDevice == null) {
            ropeSkippingBleData = null;
            return;
        }
        if (ropeSkippingBleData == null || ropeSkippingBleData.getBleDevice() != bleDevice) {
            ropeSkippingBleData = new RopeSkippingBleData(bleDevice);
        }
    }

    public static RopeSkippingBleData getInstance() {
        return ropeSkippingBleData;
    }

    public static void clear() {
        ropeSkippingBleData = null;
    }

    /**
     * @param mode   1 自由, 2 倒计时, 3 倒计数
     * @param status 1 开始, 0 停止, 2 退出
     */
    public void startOrStopMode(int mode, int status) {
        send(new byte[]{0x01, (byte) mode, (byte) status});
    }

    public void setTimerNum(int second) {
        send(new byte[]{0x02, (byte) (second >> 8), (byte) second});
    }

    public void setCountDownNum(int num) {
        send(new byte[]{0x03, (byte) (num >> 8), (byte) num});
    }

    private void send(byte[] payload) {
        SendMcuBean sendMcuBean = new SendMcuBean();
        sendMcuBean.setHex(CID, payload);
        sendData(sendMcuBean);
    }

    @Override
    public void onNotifyData(byte[] hex, int type) {
        if (hex == null || hex.length == 0) {
            return;
        }
        OnRopeSkipCallBack callBack = ELinkBleServerUtil.getOnRopeSkipCallBack();
        if (callBack == null) {
            callBack = ELinkBleServerUtil.getOnRopeSkipMainCallBack();
        }
        if (callBack == null) {
            return;
        }
        switch (hex[0] & 0xff) {
            case 0x01:
                if (hex.length >= 3) {
                    callBack.onResultStatus(hex[1] & 0xff, hex[2] & 0xff);
                }
                break;
            case 0x02:
            case 0x03:
                if (hex.length >= 3) {
                    callBack.onResultTimerAndCountDownNum(hex[0] & 0xff, u16(hex, 1));
                }
                break;
            case 0x04:
                if (hex.length >= 9) {
                    callBack.onCurrentData(hex[1] & 0xff, hex[2] & 0xff, u16(hex, 3), u16(hex, 5), u16(hex, 7));
                }
                break;
            case 0x05:
                if (hex.length >= 15) {
                    callBack.onRopeSkipFinish(toRecord(hex, System.currentTimeMillis()));
                }
                break;
        }
    }

    /**
     * 结果帧 (05) 转为一条记录
     */
    static RopeSkipRecord toRecord(byte[] hex, long createTime) {
        RopeSkipRecord record = new RopeSkipRecord();
        record.setCreateTime(createTime);
        record.setSkipModel(hex[1] & 0xff);
        record.setSkipModelValue(u16(hex, 2));
        record.setTotalNum(u16(hex, 4));
        record.setTotalTime(u16(hex, 6));
        record.setStopNum(hex[8] & 0xff);
        record.setMaxLoopNum(u16(hex, 9));
        record.setAvgNum(u16(hex, 11));
        record.setMaxNum(u16(hex, 13));
        record.setTotalCal(0);
        record.setVsModel(0);
        record.setVsResult(0);
        record.setStopDetailJson("");
        return record;
    }

    private static int u16(byte[] b, int i) {
        return ((b[i] & 0xff) << 8) | (b[i + 1] & 0xff);
    }
}
