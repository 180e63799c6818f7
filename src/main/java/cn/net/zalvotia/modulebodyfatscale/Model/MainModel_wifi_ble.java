/*
 * Drives a body-fat scale bound to the account that reports over Wi-Fi or Bluetooth. On
 * construction it loads the device and the chosen user from the local database, asks the server
 * whether Wi-Fi may be used, downloads history and pulls offline measurements. Once ConnectBlue
 * has set up the shared BodyfatbleUtils, the public send methods build frames with BodyFatDataUtil
 * and write them to the scale; until then most of them return without sending. Offline records are
 * sorted on a worker thread into matched ones, which get body composition recomputed, and
 * unmatched ones. Results reach the UI through baseModel.showData with ConfigUtil keys.
 */
package cn.net.zalvotia.modulebodyfatscale.Model;

import zalvotia.net.ailipushlibrary.AliNotificaltionCallback;
import zalvotia.net.ailipushlibrary.AliPushMessageCallback;
import zalvotia.net.ailipushlibrary.AliPushUtils;

import cn.net.zalvotia.modulebodyfatscale.Bean.DeviceStatusBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Util.ArithmeticUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.ConfigUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyFatDataUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.BodyfatbleUtils;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;
import cn.net.zalvotia.modulebodyfatscale.imp.RefreshUICallback;

import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.listener.OnBleConnectStatus;
import com.normevik.bluetoothlib.listener.OnWifiInfoListener;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 功能描述：连接 wifi  绑定了设备
 */
public class MainModel_wifi_ble extends ModelBase {
    private byte[] testIp = {'d', 'e', 'v', '.', 's', 'c', 'a', 'l', 'e', 'h', 'u', 'b', '.', 'e', 'x', 'a', 'm', 'p', 'l', 'e',};
    /**
     * Host bytes that setUnit sends to the scale through setIp, split into frames of at most 14
     * bytes.
     */
    private byte[] productIp = {'a', 'p', 'i', '.', 's', 'c', 'a', 'l', 'e', 'h', 'u', 'b', '.', 'e', 'x', 'a', 'm', 'p', 'l', 'e'};
    /**
     * Path bytes sent by setIpPath; a single byte, so it always fits in one final frame.
     */
    private byte[] IpPath = {0x0000};
    private BodyfatbleUtils bodyfatbleUtils;
    /**
     * Count of offline records with no sub-user, rebuilt on every classifyofflineRecord run.
     */
    private int noAffirmOfflinelist;
    /**
     * Count of offline records matched to a local user and saved without an exception, rebuilt on
     * every run.
     */
    private int affirmOfflinelist;

    //用户列表
    private List<User> mUsers;
    //当前用户
    private User user;
    //设备信息
    private Device mDevice;
    /**
     * Set by the constructor and overwritten by getAllOfflineData; getAllData reads it to pick the
     * device's history.
     */
    private long deviceId;
    private RefreshUICallback refreshUICallback;
    private OnWifiInfoListener onWifiInfoListener;
    private OnBleConnectStatus onBleConnectStatus;

    /**
     * Each WeakReference is read back at once, so the fields and the push utility end up holding
     * the listeners directly. The constructor ends in inintData, so building this model already
     * starts database reads and network requests.
     */
    public MainModel_wifi_ble(BaseModel baseModel, OnWifiInfoListener mOnWifiInfoListener, OnBleConnectStatus mOnBleConnectStatus, RefreshUICallback mRefreshUICallback, long mdeviceId) {
        super(baseModel);
        this.deviceId=mdeviceId;
        WeakReference<OnWifiInfoListener> onWifiInfoListenerWeakReference = new WeakReference<>(mOnWifiInfoListener);
        WeakReference<RefreshUICallback> refreshUICallbackWeakReference = new WeakReference<>(mRefreshUICallback);
        WeakReference<OnBleConnectStatus> onBleConnectStatusWeakReference = new WeakReference<>(mOnBleConnectStatus);

        WeakReference<mAliPushMessageCallback> mAliPushMessageCallbackWeakReference = new WeakReference<>(new mAliPushMessageCallback());
        WeakReference<mAliNotificaltionCallback> mAliNotificaltionCallbackWeakReference = new WeakReference<>(new mAliNotificaltionCallback());

        AliPushUtils.getInstance().setAliPushMessageCallback(mAliPushMessageCallbackWeakReference.get());
        AliPushUtils.getInstance().setAliNotificaltionCallback(mAliNotificaltionCallbackWeakReference.get());
        refreshUICallback = refreshUICallbackWeakReference.get();
        onWifiInfoListener = onWifiInfoListenerWeakReference.get();
        onBleConnectStatus = onBleConnectStatusWeakReference.get();

        inintData(mdeviceId);
    }

    /**
     * If no device exists for the id, the user lookup and Wi-Fi status check are skipped, but
     * history and offline records are still requested. getUserData must run before getDeviceStatus
     * and getAllOfflineData because both read the user field it sets.
     */
    private void inintData(long mdeviceId) {
        //得到设备信息

        mDevice = DBHelper.getInstance().findDevice(mdeviceId);
        if (mDevice != null) {
            baseModel.showData(ConfigUtil.GetDevices, mDevice);
            getUserData();
            getDeviceStatus();
        }

        //初始化工具类
        BodyFatDataUtil.getInstance().setLowVersion(false);
        getAllData();
        getAllOfflineData(mdeviceId);
    }

    /**
     * Picks the current user. A stored sub-user id of -1, or one no longer in the database, falls
     * back to the first user at list index 0. Otherwise the list index of the matching user is
     * saved as the body id; with duplicate ids the last match wins. An empty list leaves user null
     * and reports nothing.
     */
    private void getUserData() {
        mUsers = DBHelper.getInstance().findUser();
        if (mUsers == null) {
            return;
        }
        if (mUsers.size() == 0) {
            //数据库没有用户，不用显示数据
        } else {
            if (SPbodyfat.getInstance().getDataSubUserId() == -1 || DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId()) == null) {
                SPbodyfat.getInstance().setDataSubUserId(mUsers.get(0).getSubUserId());
                user = mUsers.get(0);
                SPbodyfat.getInstance().setUserBodyId(0);
            } else {
                for (int i = 0; i < mUsers.size(); i++) {
                    if (mUsers.get(i).getSubUserId() == (SPbodyfat.getInstance().getDataSubUserId())) {
                        user = mUsers.get(i);
                        SPbodyfat.getInstance().setUserBodyId(i);
                    }
                }

            }
            //显示
            baseModel.showData(ConfigUtil.GetUser, user);
            //获取数据成功
            baseModel.downDataSuccess();

        }
    }

    /**
     * 保持设置单位
     *
     * @param unit
     */
    public void saveUnit(int unit) {
        // Needs mDevice, which is only set when the constructor found the device.
        mDevice.setUnit1(unit);
        DBHelper.getInstance().updateDevice(mDevice);
    }

    /**
     * A null device leaves bodyfatbleUtils unset, so every send method below except setmUser stays
     * a no-op.
     */
    public void ConnectBlue(BleDevice mbleDevice) {
        if (mbleDevice == null) {
            return;
        }
        // init must come before getInstance so the singleton wraps this device; the listeners are
        // then attached to the device again as well.
        BodyfatbleUtils.init(mbleDevice, onBleConnectStatus, onWifiInfoListener);
        bodyfatbleUtils = BodyfatbleUtils.getInstance();
        bodyfatbleUtils.setRefreshUICallback(refreshUICallback);
        bodyfatbleUtils.getmBleDevice().setOnWifiInfoListener(onWifiInfoListener);
        bodyfatbleUtils.getmBleDevice().setOnBleConnectListener(onBleConnectStatus);
    }

    /**
     * ip 路径
     *
     * @param ips
     */
    private void setIpPath(byte[] ips) {
        // Payloads of 14 bytes or fewer go out in one frame flagged 0.
        if (ips.length <= 14) {
            bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().environmentUrl(0, ips));
        } else {
            byte[] ipTemp = ips;
            boolean retry = false;
            int index = 0;//下标


            // Longer payloads are split into 14-byte frames flagged 1, then a last frame flagged 0
            // with the rest. For 20 bytes: first frame bytes 0 to 13 with flag 1, index becomes
            // 14, ipTemp shrinks to 6, then bytes 14 to 19 go with flag 0.
            while (!retry) {
                if (ipTemp.length > 14) {
                    byte[] mtemp = new byte[14];
                    System.arraycopy(ips, index, mtemp, 0, mtemp.length);
                    bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().environmentUrl(1, mtemp));
                    index = index + mtemp.length;

                    // Only ipTemp's length matters here: it drops by 14 each pass and ends the
                    // loop once 14 or fewer bytes remain.
                    ipTemp = Arrays.copyOf(ips, ips.length - index);
                } else {
                    byte[] mtemp = new byte[ips.length - index];
                    System.arraycopy(ips, index, mtemp, 0, mtemp.length);
                    bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().environmentUrl(0, mtemp));
                    retry = true;
                }
            }
        }
    }

    /**
     * @param ips
     */
    private void setIp(byte[] ips) {
        // Same chunking as setIpPath, but each frame is built with environmentIp: up to 14 bytes
        // per frame, flag 1 for frames with more to follow and 0 for the last.
        if (ips.length <= 14) {
            bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().environmentIp(0, ips));
        } else {
            byte[] ipTemp = ips;
            boolean retry = false;
            int index = 0;//下标
            while (!retry) {
                if (ipTemp.length > 14) {
                    byte[] mtemp = new byte[14];
                    System.arraycopy(ips, index, mtemp, 0, mtemp.length);
                    bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().environmentIp(1, mtemp));
                    index = index + mtemp.length;

                    ipTemp = Arrays.copyOf(ips, ips.length - index);
                } else {
                    byte[] mtemp = new byte[ips.length - index];
                    System.arraycopy(ips, index, mtemp, 0, mtemp.length);
                    bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().environmentIp(0, mtemp));
                    retry = true;
                }
            }
        }
    }

    /**
     * 设置单位
     */
    public void setUnit() {
        // Sends a fixed sequence: system time, weight unit, server host, port 80, then path.
        if (bodyfatbleUtils == null) {
            return;
        }
        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().synSysTime());
        //单位
        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().setWeightUnit(SPbodyfat.getInstance().getWeightUnit(), 17));

        // 设置对应的服务器
            //正式IP
            setIp(productIp);

            // The port frame sits between host and path so the scale gets the address parts in
            // order.
            bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().environmentPort(80));
            setIpPath(IpPath);
    }

    //蓝牙体脂秤走正常测量
    public void sendTestStatus(int mode){
        if (bodyfatbleUtils == null) {
            return;
        }
        // Only sends once ConnectBlue has run; the mode is passed through to BodyFatDataUtil
        // unchanged.
        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().sendTestStatus(mode));
    }

    //体脂秤退出用户切换
    public void reset(){
        if (bodyfatbleUtils == null) {
            return;
        }
        // Tells the scale to leave user switching; a no-op before ConnectBlue.
        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().reset());
    }
    /**
     * 设置用户
     */
    public void setmUser() {

        // Unlike the other senders this has no null check, so ConnectBlue must have run first. The
        // user comes from the stored sub-user id and may be null if that id is gone.
        User user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().setUserInfo(user, 17));
    }

    /**
     * 更新整个用户列表，用户序号从1开始
     */
    public void synUserList() {

        // Needs getUserData to have filled mUsers; user numbers on the scale start at 1.
        if (mUsers == null) {
            return;
        }
        if (bodyfatbleUtils != null) {
            for (int i = 0; i < mUsers.size(); i++) {
                // Users with no record for this device are skipped, but numbering still follows
                // their place in mUsers, so gaps can occur. The device id is read from SPbodyfat,
                // not from the deviceId field.
                BodyFatRecord mbodyFatRecord = DBHelper.getInstance().getBodyFat().getNewData(mUsers.get(i).getSubUserId(), SPbodyfat.getInstance().getDeviceId());

                if (mbodyFatRecord != null) {
                    float weightKg = UnitUtil.getKg(mbodyFatRecord.getWeight(), mbodyFatRecord.getWeightUnit());
                    // The stored weight is turned into kilograms first; a missing ADC value is
                    // sent as 0.
                    bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().setUserInfoList(mUsers.get(i), i + 1, weightKg, mbodyFatRecord.getWeightPoint(), mbodyFatRecord.getAdc() == null ? 0 : mbodyFatRecord.getAdc()));
                }
            }
            // Sent after the loop even when no user had a record, so the scale always sees the
            // list end.
            bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().UpdateUsersComplete());
        }
    }

    /**
     * 通知设备更新当前用户的最新体重数据到秤
     *
     * @param mWeightKg   当前kg
     * @param mPoint
     */
    public void updataPresentUser(float mWeightKg, int mPoint) {

        if (mUsers == null) {
            return;
        }
        if (bodyfatbleUtils != null) {
            // Sends one frame per user whose sub-user id matches the stored one, tagged with the
            // body id saved by getUserData.
            long subuserId = SPbodyfat.getInstance().getDataSubUserId();
            for (int i = 0; i < mUsers.size(); i++) {
                if (mUsers.get(i).getSubUserId() == subuserId) {
                    bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance()
                            .updataPresentUser(mUsers.get(i), mWeightKg, mPoint, SPbodyfat.getInstance().getUserBodyId()));

                }
            }
        }


    }


    /**
     * Any push message asks the UI for a new offline-record fetch, with argument 0 marking a
     * message.
     */
    private class mAliPushMessageCallback implements AliPushMessageCallback {

        @Override
        public void onPushMessage(String string) {
            baseModel.showData(ConfigUtil.TOREQUESTOFFLINERECORD, 0);
        }
    }

    private class mAliNotificaltionCallback implements AliNotificaltionCallback {

        @Override
        public void onAliNotification(String docString, String string1, Map<String, String> stringStringMap) {

        }

        @Override
        public void onAliNotification() {
            // Only the no-argument notification asks for a refresh, with argument 1 marking a
            // notification; the other callbacks do nothing.
            baseModel.showData(ConfigUtil.TOREQUESTOFFLINERECORD, 1);
        }

        @Override
        public void onNotificationOpened(String s) {

        }
    }




    //解除连接状态监听
    public void setOnBleConnectStatusUnbing() {
        if (bodyfatbleUtils != null) {
            // Detaches only the connect listener; the Wi-Fi listener set in ConnectBlue stays
            // attached.
            bodyfatbleUtils.getmBleDevice().setOnBleConnectListener(null);
        }
    }

    public void torequestScalesid() {
        if (bodyfatbleUtils != null) {
            // Asks the scale for its serial and device id; the answer comes back through the
            // listeners set in ConnectBlue.
            bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().getSN_devicedid());
        }
    }

    public void torequestConnectWifi() {
        if (bodyfatbleUtils != null) {
            // Asks the scale which Wi-Fi network it is connected to.
            bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().getConnectWifiName());
        }
    }
    public void getBleStatus(){
        if (bodyfatbleUtils != null) {
            // Queries the scale's Bluetooth status; nothing is sent before ConnectBlue.
            bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().queryBleStatus());
        }
    }

    /**
     * 获取设备状态
     */
    private void getDeviceStatus() {
        // Uses the current user's app user id when a user was picked, else the stored one. Only
        // called when mDevice was found, so getDeviceId is safe to call. A server value of 1 tells
        // the UI Wi-Fi cannot be used; any other value and failures are ignored.
        HttpUtil.getHttpUtil().getDeviceStatus(user != null ? user.getAppUserId() : SP.getInstance().getAppUserId(), SP.getInstance().getToken(), mDevice.getDeviceId(), new HttpUtil.ResultCallback<DeviceStatusBean>() {
            @Override
            public void onSuccess(DeviceStatusBean mdeviceStatusBean) {
                if (1 == mdeviceStatusBean.getData()) {
                    baseModel.showData(ConfigUtil.CANNTUSEWIFI, null);
                }
            }

            @Override
            public void onFailed() {

            }
        });
    }


    /**
     * 同步离线测量数据
     *
     * @param deviceId
     */
    public void getAllOfflineData(final long deviceId) {
        // Stores the id so later getAllData calls use the same device.
        this.deviceId = deviceId;
        // Requests offline records from position 0 for the current user, which may be null if none
        // was picked.
        HttpUtil.getHttpUtil().getOfflineHistoryRecord(user, deviceId, 0, SP.getInstance().getToken(), new HttpUtil.ResultCallback<HistoryBean>() {
            @Override
            public void onSuccess(HistoryBean historyBean) {

                L.e(JsonHelper.toJsonString(historyBean));


                // A response without data ends here, so no counts are shown.
                if (historyBean.getData() == null) {
                    return;
                }
                classifyofflineRecord(historyBean.getData(), deviceId);
            }

            @Override
            public void onFailed() {

            }
        });

    }

    /**
     * 得到历史记录
     */
    public void getAllData() {
        // The newest local record for this sub-user, device and app user gives the starting id;
        // with none the request starts from 0.
        BodyFatRecord mLastBodyFatRecord = DBHelper.getInstance().getBodyFat().getlastData(SPbodyfat.getInstance().getDataSubUserId(), deviceId, SP.getInstance().getAppUserId());
        long babyDataId = 0;
        if (mLastBodyFatRecord != null) {
            if (mLastBodyFatRecord.getBodyFatId() != null) {
                babyDataId = mLastBodyFatRecord.getBodyFatId();
            }
        }

        // The long id is narrowed to int for the request.
        HttpUtil.getHttpUtil().getHistoryRecord(SP.getInstance().getAppUserId(), SPbodyfat.getInstance().getDataSubUserId(), deviceId, (int) babyDataId, SP.getInstance().getToken(), true, new HttpUtil.ResultCallback<HistoryBean>() {
            @Override
            public void onSuccess(final HistoryBean data) {
                // Saving runs on a new thread; showData is then called from that thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (data.getData() != null) {
                            for (int i = 0; i < data.getData().size(); i++) {
                                // Every downloaded record is flagged 0, setting it apart from
                                // offline records saved with 313 or 314.
                                data.getData().get(i).setIsofflineRecord(0);
                            }
                            DBHelper.getInstance().getBodyFat().addBabyData(data.getData());
                        }
                        // Sent even when the response had no data, so the UI always hears the
                        // download finished.
                        baseModel.showData(ConfigUtil.HistorydownSuccess, null);
                    }
                }).start();
            }

            @Override
            public void onFailed() {

            }
        });
    }


    /**
     * 将离线数据进行分类
     *
     * @param mofflineRecordList
     */
    private void classifyofflineRecord(final List<BodyFatRecord> mofflineRecordList, final long deviceId) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Counters are fields, reset at the start of each run before the loop.
                affirmOfflinelist = 0;
                noAffirmOfflinelist = 0;
                for (int i = 0; i < mofflineRecordList.size(); i++) {

                    BodyFatRecord mRecord = mofflineRecordList.get(i);

                    // The raw weight string is scaled down by its decimal point count, e.g. "625"
                    // with point 1 gives 625 × 10^-1 = 62.5.
                    float weight = (float) (Float.parseFloat(mRecord.getWeight()) * Math.pow(10, 0 - mRecord.getWeightPoint()));
                    String wegiht_round = "" + weight;

                        // Unit 4 is formatted through stLb instead of the plain float text.
                        if (mRecord.getWeightUnit()==4) {
                            wegiht_round = UnitUtil.stLb(weight);
                        }


                    // A null or 0 sub-user id means the scale did not match the reading to anyone.
                    if (mRecord.getSubUserId() == null || mRecord.getSubUserId() == 0) {
                        //未被匹配的数据就保存
                        noAffirmOfflinelist++;
                        tosaveNoaffirmData(mRecord);

                    } else {
                        // Records whose sub-user id is not in the database are dropped and counted
                        // in neither total.
                        User user = DBHelper.getInstance().findUserId(mRecord.getSubUserId());
                        if (user != null) {
                            //可以匹配的数据
                            //将数据解析保存到本地
                            try {
                                tosaveaffirmData(mRecord, wegiht_round, user);
                                affirmOfflinelist++;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }


                L.e("离线记录分配成功 匹配的数据: " + affirmOfflinelist + "不能被匹配的数据 :" + noAffirmOfflinelist);
                //显示信息
                if (noAffirmOfflinelist > 0) {
                    baseModel.showData(ConfigUtil.NoAffirmOfflinelist, noAffirmOfflinelist);
                } else if (affirmOfflinelist > 0) {
                    baseModel.showData(ConfigUtil.AffirmOfflinelist, affirmOfflinelist);

                }
            }
        }).start();
    }

    /**
     * Recomputes body composition for a matched record and saves the result. A null ADC value or a
     * non-numeric algorithm string throws here, and the caller skips the record.
     */
    private void tosaveaffirmData(BodyFatRecord mRecord, String wegiht_round, User user) throws Exception {
        int unit = mRecord.getWeightUnit();
        int point = mRecord.getWeightPoint();
        mRecord.setWeight(wegiht_round);
        // Kilograms are taken from the rounded weight text, so the later masses match what is
        // shown.
        float mWeightKg = UnitUtil.getKg(mRecord.getWeight(), unit);
        // 313 marks a matched offline record, 314 an unmatched one and 0 an online download.
        mRecord.setIsofflineRecord(313);
        // Algorithm defaults to 1 when missing; height is converted to cm and age comes from the
        // birthday.
        BodyFatRecord mbodyFatRecord = ArithmeticUtils.getInstance().getBodyFat(mRecord,
                mRecord.getDeviceAlgorithm() == null ? 1 : Integer.valueOf(mRecord.getDeviceAlgorithm()),
                user.getSex(), UnitUtil.SynHeightUnit(user.getHeightUnit(), "cm", user.getHeight()), mWeightKg, Tools.getAge(user.getBirthday()), mRecord.getAdc().intValue());

        //体脂仪增加的部分数据
        if ((user.getModeType() == null ? 0 : user.getModeType()) == 1) {
            //男
            if (user.getSex() == 1) {
                //体脂率
                mbodyFatRecord.setBfr(mbodyFatRecord.getBfr() - 3.9f);
                //肌肉率
                mbodyFatRecord.setRom(mbodyFatRecord.getRom() - 2.8f);
                //水分
                mbodyFatRecord.setVwc(mbodyFatRecord.getVwc() - 2.2f);
                //内脏等级
                mbodyFatRecord.setUvi(mbodyFatRecord.getUvi() - 2);
            } else {
                mbodyFatRecord.setBfr(mbodyFatRecord.getBfr() - 3.5f);
                mbodyFatRecord.setRom(mbodyFatRecord.getRom() - 2.6f);
                mbodyFatRecord.setVwc(mbodyFatRecord.getVwc() - 2f);
                mbodyFatRecord.setUvi(mbodyFatRecord.getUvi() - 2);
            }
        }


        // A null mode type is stored as 0, the same default used in the check above.
        mbodyFatRecord.setDataMode((user.getModeType() == null ? 0 : user.getModeType()));

        mbodyFatRecord.setDataFrom(1);
        // Standard weight, weight control and fat level need the height unit, so they are skipped
        // when it is null.
        if (user.getHeightUnit() != null) {
            mbodyFatRecord.setStandardWeight(UnitUtil.KgtoOther(HealthyStatusUtil.getStandardsWeight_kg(user.getSex(), user.getHeight(), user.getHeightUnit()), unit, point));//标准体重
            String weightControl = UnitUtil.KgtoOther(HealthyStatusUtil.getWeightContol(user.getSex(), user.getHeight(), user.getHeightUnit(), mWeightKg, unit), unit, point);
            // Every minus sign is removed and one is put in front, so a negative amount always
            // reads as "-" followed by the number.
            if (weightControl.contains("-")) {
                weightControl = "-" + weightControl.replace("-", "");
            }
            mRecord.setWeightControl(weightControl);//体重控制量
            mbodyFatRecord.setFatLevel(HealthyStatusUtil.ObesitylevelsStatus(mbodyFatRecord.getWeight(), unit, HealthyStatusUtil.getStandardsWeight_kg(user.getSex(), user.getHeight(), user.getHeightUnit())));
        }
        // Each derived mass is only set when its source rate exists, then converted back to the
        // record's unit and decimal point.
        if (mbodyFatRecord.getBfr() != null) {
            mbodyFatRecord.setWeightWithoutFat(UnitUtil.KgtoOther(HealthyStatusUtil.getWeightWithout(mbodyFatRecord.getBfr(), mWeightKg), unit, point));
            mbodyFatRecord.setFatMass(UnitUtil.KgtoOther(HealthyStatusUtil.getFatMass(mWeightKg, mbodyFatRecord.getBfr()), unit, point));
        }
        if (mbodyFatRecord.getRom() != null) {
            mbodyFatRecord.setMusleMass(UnitUtil.KgtoOther(HealthyStatusUtil.getmusclemass(mWeightKg, mbodyFatRecord.getRom()), unit, point));
        }
        if (mbodyFatRecord.getPp() != null) {
            mbodyFatRecord.setProteinMass(UnitUtil.KgtoOther(HealthyStatusUtil.getproteinmass(mWeightKg, mbodyFatRecord.getPp()), unit, point));
        }
        DBHelper.getInstance().getBodyFat().addBabyData(mbodyFatRecord);
    }


    private void tosaveNoaffirmData(BodyFatRecord mRecord) {
        // Unit 4 uses stLb; any other unit is rounded to one decimal, e.g. "6254" with point 2
        // gives 62.54, times 10 is 625.4, rounded to 625, divided by 10 gives 62.5.
        if (mRecord.getWeightUnit()==4) {
            mRecord.setWeight(UnitUtil.stLb((float) (Float.parseFloat(mRecord.getWeight()) * Math.pow(10, 0 - mRecord.getWeightPoint()))));
        } else {
            mRecord.setWeight("" + (float) Math.round(Float.parseFloat(mRecord.getWeight()) * Math.pow(10, 0 - mRecord.getWeightPoint()) * 10) / 10);
        }
        // Unmatched records are saved under sub-user id 1 with marker 314.
        mRecord.setSubUserId(1L);
        mRecord.setWeightUnit(mRecord.getWeightUnit());
        mRecord.setIsofflineRecord(314);
        DBHelper.getInstance().getBodyFat().addBabyData(mRecord);
    }

}
