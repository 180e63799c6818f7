/*
 * Drives the main screen of one scale: it loads the device and the current sub-user, syncs newer
 * history from the server, and turns Bluetooth advertisements into measurement data. The
 * constructor runs synchronously through getDevice, getUserData and then getAllData. BroadCast
 * keeps only packets from this device's MAC, checks their checksum, picks a decryption based on
 * the stored type, vid and pid, and passes the result to the BroadcastScaleDeviceData singleton.
 * That singleton is only attached, with the screen's callback, once ConnectBlue has been called.
 */
package zalvotia.net.modulebroadcastscale.Model;

import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryBean;
import zalvotia.net.modulebroadcastscale.BroadcastScale.BroadcastScaleDeviceData;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import zalvotia.net.modulebroadcastscale.Util.ConfigUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;

import com.normevik.bluetoothlib.bean.BleValueBean;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.eldanex.ailinkble.AiLinkPwdUtil;

import java.util.List;

public class MainModel extends ModelBase {
    private Device mDevice;
    private User user;
    private List<User> mUsers;
    /**
     * Null until ConnectBlue runs; before then BroadCast still parses packets but forwards
     * nothing.
     */
    private BroadcastScaleDeviceData bodyfatbleUtils;
    private BroadcastScaleDeviceData.onNotifyData refreshUICallback;
    private long deviceId;
    // decryption key for vid 16 devices (placeholder)
    private int[] TianShengKey = new int[]{
            0, 0, 0, 0
    };

    public MainModel(BaseModel baseModel, BroadcastScaleDeviceData.onNotifyData refreshUICallback, long deviceId) {
        super(baseModel);
        this.deviceId = deviceId;
        this.refreshUICallback = refreshUICallback;
        getDevice(deviceId);

    }


    private void getDevice(long deviceId) {
        mDevice = DBHelper.getInstance().findDevice(deviceId);
        if (mDevice != null) {
            // GetDevices is only reported when the device exists, but getUserData runs either way.
            baseModel.showData(ConfigUtil.GetDevices, mDevice);
        }
        getUserData();
    }

    /**
     * Expects the constructor to have found a device, because it writes straight to mDevice.
     */
    public void saveUnit(int unit) {
        mDevice.setUnit1(unit);
        DBHelper.getInstance().updateDevice(mDevice);
    }


    private void getUserData() {
        mUsers = DBHelper.getInstance().findUser();
        if (mUsers == null || mUsers.size() == 0) {
            return;
        }
        // Falls back to the first user when no sub-user has been chosen yet (-1) or the chosen one
        // no longer exists, and stores index 0 as the body id.
        if (SPBroadCastBodyFat.getInstance().getDataSubUserId() == -1 || DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId()) == null) {
            //第一次 或者 用户已删除
            SPBroadCastBodyFat.getInstance().setDataSubUserId(mUsers.get(0).getSubUserId());
            user = mUsers.get(0);
            SPBroadCastBodyFat.getInstance().setUserBodyId(0);
        } else {
            // Otherwise the chosen user's position in the list is saved as the body id; for
            // example, a match at index 2 stores 2.
            for (int i = 0; i < mUsers.size(); i++) {
                if (mUsers.get(i).getSubUserId() == SPBroadCastBodyFat.getInstance().getDataSubUserId()) {
                    user = mUsers.get(i);
                    SPBroadCastBodyFat.getInstance().setUserBodyId(i);
                }
            }
        }
        // These three steps only run when at least one user exists, because an empty list returns
        // earlier.
        baseModel.showData(ConfigUtil.GetUser, user);
        baseModel.downDataSuccess();
        getAllData();
    }


    public void ConnectBlue() {
        bodyfatbleUtils = BroadcastScaleDeviceData.getInstance();
        bodyfatbleUtils.setOnNotifyData(refreshUICallback);
    }

    public void BroadCast(BleValueBean bleValueBean) {
        // The MAC comparison ignores case, so the same address written in upper or lower case
        // still matches.
        if (!mDevice.getMac().equalsIgnoreCase(bleValueBean.getMac())) {
            return;
        }

        int deviceType = mDevice.getType();
        int vid = mDevice.getVid();
        int pid = mDevice.getPid();

        // Two frame formats are handled: broadcast-module frames with a checksum, and raw frames
        // from vid 16 devices.
        if (bleValueBean.isBroadcastModule()) {
            if (bleValueBean.getManufacturerData() == null || bleValueBean.getManufacturerData().length < 20) {
                return;
            }
            byte[] manufacturerData = bleValueBean.getManufacturerData();
            // Byte 9 holds the checksum and bytes 10 to 19 are the payload; the 20-byte minimum
            // keeps both inside the array.
            byte cs = manufacturerData[9];
            byte[] data = new byte[10];
            System.arraycopy(manufacturerData, 10, data, 0, data.length);
            // The sum is wrapped to a byte. For example, payload bytes 0x80 and 0x90 add up to
            // 0x110, which keeps only 0x10.
            if (cmdSum(data) != cs) {
                L.i("校验和错误");
                return;
            }
            if (bodyfatbleUtils != null) {
                bodyfatbleUtils.testStatus();
            }
            byte deviceStatus = data[0];
            byte[] decryData = data;
            // The checks run in order: all-zero type, vid and pid leave the payload as it is; the
            // named type with vid 21 and pid 1 or 2 uses decryptLingYang; any other vid except 16
            // uses decryptBroadcast with the ids from the advertisement itself; vid 16 uses the
            // key array.
            if (deviceType == 0 & vid == 0 & pid == 0) {
                //体脂秤的数据不用解密
            } else if (deviceType == 0x10015 && vid == 21 && (pid == 1 || pid == 2)) {
                decryData = AiLinkPwdUtil.decryptLingYang(data);
            } else if (vid != 16) {
                decryData = AiLinkPwdUtil.decryptBroadcast(bleValueBean.getCid(), bleValueBean.getVid(), bleValueBean.getPid(), data);
            } else {
                decryData = AiLinkPwdUtil.decryptKeyInt(TianShengKey, data, true);
            }

            if (bodyfatbleUtils != null) {
                bodyfatbleUtils.onNotifyData(decryData, 0x10001);
            }
        } else if (vid == 16) {
            // Raw vid 16 frames need at least 15 bytes, and bytes 6 and 7 are read as a big-endian
            // 16-bit value.
            if (bleValueBean.getManufacturerData() == null || bleValueBean.getManufacturerData().length < 15) {
                return;
            }
            byte[] bytes = bleValueBean.getManufacturerData();
            String hexStr = BleStrUtils.byte2HexStr(bytes);
            byte temp1 = bytes[6];//tiEnergy的高八位
            byte temp2 = bytes[7];//tiEnergy的低八位
            // Masking with 0xFF stops sign extension. Bytes 0x00 and 0x02 give 2, so data is
            // forwarded; bytes 0x01 and 0x02 give 258, so it is not.
            short tiEnergy = (short) (((0xFF & temp1) << 8) | (0xFF & temp2));
            boolean isOpen = tiEnergy == 2;
            if (isOpen) {
                if (bodyfatbleUtils != null) {
                    bodyfatbleUtils.testStatus();
                }
                if (bodyfatbleUtils != null) {
                    bodyfatbleUtils.onNotifyDataLeaOne(bytes);
                }
            }

        }
    }

    /**
     * 校验和
     */
    private static byte cmdSum(byte[] cmd) {
        // Starts at zero and adds each byte with wrap-around, matching the single checksum byte in
        // the frame.
        byte cmd_sum = 0;
        for (byte b : cmd) {
            cmd_sum += b;
        }
        return cmd_sum;
    }


    private int mOldNumberId = -1;

    /**
     * Asks the server only for records after the newest local one by sending its body-fat id, or 0
     * when there is none. The cast to int keeps only the low 32 bits of the id.
     */
    public void getAllData() {

        BodyFatRecord lastData = DBHelper.getInstance().getBodyFat().getlastData(SPBroadCastBodyFat.getInstance().getDataSubUserId(),
                deviceId, SP.getInstance().getAppUserId());
        long id = 0;
        if (lastData != null && lastData.getBodyFatId() != null) {
            id = lastData.getBodyFatId();
        }
        HttpUtil.getHttpUtil().getHistoryRecord(SP.getInstance().getAppUserId(), SPBroadCastBodyFat.getInstance().getDataSubUserId(),
                SPBroadCastBodyFat.getInstance().getDeviceId(), (int)id, SP.getInstance().getToken(), new HttpUtil.ResultCallback<HistoryBean>() {
                    @Override
                    public void onSuccess(final HistoryBean data) {
                        // The database inserts run on a new thread, with each record marked as not
                        // offline (0). HistorydownSuccess is reported from that thread even when
                        // the response carries no data.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (data.getData() != null) {
                                    for (int i = 0; i < data.getData().size(); i++) {
                                        data.getData().get(i).setIsofflineRecord(0);
                                    }
                                    DBHelper.getInstance().getBodyFat().addBabyData(data.getData());
                                }
                                baseModel.showData(ConfigUtil.HistorydownSuccess, null);
                            }
                        }).start();
                    }

                    @Override
                    public void onFailed() {

                    }
                });

    }

}
