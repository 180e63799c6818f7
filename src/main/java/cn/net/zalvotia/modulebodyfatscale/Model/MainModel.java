/*
 * Coordinates a body-fat scale screen. On construction it loads the stored device and its users
 * from the local database, picks the current user and fetches that user's history from the server,
 * reporting each result to the base model through showData. After ConnectBlue has bound the
 * Bluetooth helper, the send methods build frames with BodyFatDataUtil and push them to the scale.
 * Offline measurements collected while disconnected are buffered through the two whoofflineHistory
 * overloads. selectUserSaveRecord then matches each one to a user and stores it with a temporary
 * offline marker that saveOfflineRecord later clears. Database writes for synced users, offline
 * records and downloaded history run on new background threads.
 */
package cn.net.zalvotia.modulebodyfatscale.Model;

import cn.net.zalvotia.modulebodyfatscale.Bean.AppHistoryRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.HistoryBean;
import cn.net.zalvotia.modulebodyfatscale.Bean.McuHistoryRecordBean;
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
import com.normevik.bluetoothlib.device.SendBleBean;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

public class MainModel extends ModelBase {
    /**
     * Currently selected user, set in getUserData; it stays null when the database holds no users.
     */
    private User user;
    /**
     * Bluetooth helper obtained in ConnectBlue; it is null until then, and most send methods
     * return early while it is null.
     */
    private BodyfatbleUtils bodyfatbleUtils;
    /**
     * All users loaded from the database; their order defines the index saved with setUserBodyId
     * and the 1-based positions sent in synUserList.
     */
    private List<User> mUsers;
    //APP处理完成断开之前的历史记录
    private List<AppHistoryRecordBean> appHistoryRecordBeanList;
    //MCU处理完成断开之前的历史记录
    private List<McuHistoryRecordBean> mcuHistoryRecordBeanList;
    /**
     * Device id given to the constructor; getAllData uses it for the local lookup, while the
     * server request and the record writes use the id held in SPbodyfat.
     */
    private long deviceId;
    /**
     * Counts the offline records stored by a selectUserSaveRecord thread; both branches reset and
     * increment this same field.
     */
    private int num;//同步了多少条历史数据数据
    /**
     * Device row loaded in getDevice; saveUnit changes this same object and writes it back.
     */
    private Device mDevice;
    /**
     * Passed on to the Bluetooth helper in ConnectBlue so that scale events can refresh the UI.
     */
    private RefreshUICallback refreshUICallback;

    /**
     * Construction does real work: getDevice leads to getUserData, which leads to getAllData, so
     * building the model reads the database and starts a network request.
     */
    public MainModel(BaseModel baseModel, RefreshUICallback refreshUICallback, long deviceId) {
        super(baseModel);
        this.deviceId = deviceId;
        this.refreshUICallback = refreshUICallback;
        getDevice(deviceId);
    }

    /**
     * 获取设备
     */
    private void getDevice(long deviceId) {
        // Publishes the device only when it exists; the version parsing below runs either way
        // inside the try.
        mDevice = DBHelper.getInstance().findDevice(deviceId);
        if (mDevice != null) {
            baseModel.showData(ConfigUtil.GetDevices, mDevice);
        }
        // The version is split on the underscore, and the numeric second part is compared with a
        // fixed threshold to choose the low-version flag in BodyFatDataUtil; a suffix below the
        // threshold sets it true. A missing device or version, a non-numeric suffix, or a split
        // into other than two parts leaves the flag as it was, because the exception is caught and
        // printed.
        try {
            String version = mDevice.getVersion();
            String[] versions = version.split("_");
            if (versions.length==2){
                if (Integer.parseInt(versions[1])<20211012){
                    BodyFatDataUtil.getInstance().setLowVersion(true);
                }else {
                    BodyFatDataUtil.getInstance().setLowVersion(false);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        // Runs after the device lookup whatever its outcome.
        getUserData();
    }

    /**
     * 保存单位
     */
    public void saveUnit(int unit) {
        // Updates the in-memory device and persists it; this relies on getDevice having found a
        // device.
        mDevice.setUnit1(unit);
        DBHelper.getInstance().updateDevice(mDevice);
    }


    //获取此设备用户信息
    private void getUserData() {
        // With no users the method returns before selecting anyone, so user stays null and neither
        // the data channel nor the history download is started.
        mUsers = DBHelper.getInstance().findUser();
        if (mUsers == null || mUsers.size() == 0) return;

        long SubUserId = SPbodyfat.getInstance().getDataSubUserId();
        // A stored id of -1 means nothing has been chosen yet; an id whose user no longer exists
        // is treated the same way. Both fall back to the first user at index 0 and save that
        // choice.
        if (SubUserId == -1 || DBHelper.getInstance().findUserId(SubUserId) == null) {
            //如果没有选择的 或者id不存在 就重新选择
            SPbodyfat.getInstance().setDataSubUserId(mUsers.get(0).getSubUserId());
            user = mUsers.get(0);
            SPbodyfat.getInstance().setUserBodyId(0);
        } else {
            //获取到设备上选择的用户在第几位,如果此时设备上没有选择一个用户，那么就显示之前选的那个用户
            for (int i = 0; i < mUsers.size(); i++) {
                if (mUsers.get(i).getSubUserId() == SubUserId) {
                    user = mUsers.get(i);
                    SPbodyfat.getInstance().setUserBodyId(i);
                }
            }
        }
        // Order matters: the user is shown first, then the receive channel is opened, then history
        // for the selected sub-user is downloaded.
        baseModel.showData(ConfigUtil.GetUser, user);
        baseModel.downDataSuccess();//获取用户成功就接收数据通道
        getAllData();
    }

    /**
     * 连接设备
     *
     * @param device 蓝牙信息
     */
    public void ConnectBlue(BleDevice device) {
        // A null device is ignored, leaving any earlier helper in place.
        if (device == null) return;
        // Initialises the shared helper with this device before fetching the instance, then hands
        // it the UI callback.
        BodyfatbleUtils.init(device);
        bodyfatbleUtils = BodyfatbleUtils.getInstance();
        bodyfatbleUtils.setRefreshUICallback(refreshUICallback);
    }

    /**
     * 设置单位
     */
    public void setUnit(){
        // Returns early until ConnectBlue has run.
        if (bodyfatbleUtils==null)return;
        // Sends two frames in order: first the weight unit stored in SPbodyfat, then a sync of the
        // local system time.
        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().setWeightUnit(SPbodyfat.getInstance().getWeightUnit(),14));
        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().synLocalSysTime());
    }

    /**
     * 设置用户称体重使用
     */
    public void setmUser(){
        // Looks the user up again from the saved sub-user id instead of using the cached field, so
        // a selection changed elsewhere is picked up.
        User user = DBHelper.getInstance().findUserId(SPbodyfat.getInstance().getDataSubUserId());
        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().setUserInfo(user,14));
    }

    //发送用户列表
    public void synUserList() {
        if (mUsers == null || bodyfatbleUtils == null) return;
        // Runs on its own thread because each user needs a database query before its frame is
        // sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < mUsers.size(); i++) {
                    // Users without a stored record for this device are skipped but keep their
                    // slot, so positions are i+1: with three users where the second has no record,
                    // positions 1 and 3 are sent.
                    int forData = i;
                    //从新数据库发起同步用户查询本地上一次秤体脂数据
                    BodyFatRecord bodyFatRecord = DBHelper.getInstance().getBodyFat().getNewData(mUsers.get(forData).getSubUserId(), SPbodyfat.getInstance().getDeviceId());
                    if (bodyFatRecord != null) {
                        // The last weight is converted to kilograms; a missing decimal count
                        // defaults to 1 and a missing ADC to 0.
                        float weight9 = UnitUtil.getKg(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit());
                        int decimal6C = bodyFatRecord.getWeightPoint()==null?1:bodyFatRecord.getWeightPoint();
                        float adc =bodyFatRecord.getAdc()==null?0:bodyFatRecord.getAdc();
                        SendBleBean sendBleBean6C = BodyFatDataUtil.getInstance().setUserInfoList(mUsers.get(forData), i+1, weight9, decimal6C, adc);
                        bodyfatbleUtils.sendData(sendBleBean6C);
                    }
                }
                // The completion frame is sent after the loop even when no user frame was sent.
                SendBleBean sendBleBeanComplete = BodyFatDataUtil.getInstance().UpdateUsersComplete();
                bodyfatbleUtils.sendData(sendBleBeanComplete);
            }
        }).start();

    }

    //同步历史数据
    public void synHistory() {
        if (mUsers == null || bodyfatbleUtils == null) return;
        // Only requests the history; the records come back through the Bluetooth callbacks and
        // reach this class via whoofflineHistory.
        bodyfatbleUtils.sendData(BodyFatDataUtil.getInstance().RequestSynhistory());
    }


    //更新当前使用用户
    public void updataPresentUser(float weight, int unit) {
        if (mUsers == null || bodyfatbleUtils == null) return;
        long SubUserId = SPbodyfat.getInstance().getDataSubUserId();//当前计算用户
        // Sends one frame for each user whose sub-user id equals the saved one, carrying the
        // caller's weight and unit and the saved index of that user.
        for (int i = 0; i < mUsers.size(); i++) {
            if (mUsers.get(i).getSubUserId() == SubUserId) {
                SendBleBean sendBleBean = BodyFatDataUtil.getInstance().updataPresentUser(mUsers.get(i), weight, unit, SPbodyfat.getInstance().getUserBodyId());
                bodyfatbleUtils.sendData(sendBleBean);
            }
        }
    }


    /**
     * APP处理完成断开，获取APP那边的离线记录
     *
     * @param appHistoryRecordBean 离线记录
     */
    public void whoofflineHistory(AppHistoryRecordBean appHistoryRecordBean) {
        // Created lazily, so the list stays null until the first record arrives, and
        // selectUserSaveRecord skips this source while it is null. Entries are only appended;
        // nothing in this class removes them.
        if (appHistoryRecordBeanList == null) {
            appHistoryRecordBeanList = new ArrayList<>();
        }
        appHistoryRecordBeanList.add(appHistoryRecordBean);
    }


    /**
     * MCU处理完成断开，获取MCU那边的离线记录
     *
     * @param mcuHistoryRecordBean 离线记录
     */
    public void whoofflineHistory(McuHistoryRecordBean mcuHistoryRecordBean) {
        // Same lazy buffering as the app overload, kept in a separate list because these records
        // already carry the scale's body-composition values.
        if (mcuHistoryRecordBeanList == null) {
            mcuHistoryRecordBeanList = new ArrayList<>();
        }
        mcuHistoryRecordBeanList.add(mcuHistoryRecordBean);
    }


    /**
     * 当APP离线回来，验证年龄，身高，性别
     * 并且体重相差2kg内、ADC相差20内才会加入历史数据
     */
    public void selectUserSaveRecord() {
        // Each buffered record goes to the first user, in list order, who passes every test: same
        // height in cm, same sex, same age from the birthday, an earlier record on this device, a
        // weight within 2 kg of that record and an ADC within 20 of its non-zero ADC. An exception
        // only skips the current user.
        if (appHistoryRecordBeanList != null && mUsers != null) {
            num = 0;
            //实例化对象
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Outer loop over buffered records, inner loop over users; the break after a
                    // store ends only the inner loop, so the next record is still processed.
                    for (int k = 0; k < appHistoryRecordBeanList.size(); k++) {
                        for (int i = 0; i < mUsers.size(); i++) {
                            User SynUser = mUsers.get(i);
                            try {
                                //判断身高
                                if (appHistoryRecordBeanList.get(k).getHeight() == UnitUtil.SynHeightUnit(SynUser.getHeightUnit(), "cm", SynUser.getHeight()) &&
                                        appHistoryRecordBeanList.get(k).getSex() == SynUser.getSex() &&//判断性别
                                        appHistoryRecordBeanList.get(k).getAge() == (Tools.getAge(SynUser.getBirthday()))) {//判断年龄
                                    // The newest record of this user on this device is the
                                    // reference for the weight and ADC tests, so a user with no
                                    // stored weight cannot receive offline data.
                                    BodyFatRecord oldData = DBHelper.getInstance().getBodyFat().getNewData(SynUser.getSubUserId(), SPbodyfat.getInstance().getDeviceId());
                                    if (oldData == null || oldData.getWeight() == null)
                                        continue;//没有找到历史数据就跳过
                                    // Reference weight in kilograms, from the stored string and
                                    // its unit.
                                    float historyWeight = UnitUtil.getKg(oldData.getWeight(), oldData.getWeightUnit());
                                    int unit = appHistoryRecordBeanList.get(k).getWeightUnit();
                                    int decimal = appHistoryRecordBeanList.get(k).getWeightPoint();
                                    // The raw integer weight is scaled by its decimal count: 655
                                    // with weightPoint 1 gives 65.5, kept as the string "65.5".
                                    String PW = (float) (appHistoryRecordBeanList.get(k).getWeight() * Math.pow(10, -appHistoryRecordBeanList.get(k).getWeightPoint())) + "";
                                    if (unit == 4) {//体重单位为st_lb 切记需要转换
                                        PW = UnitUtil.stLb(Float.parseFloat(PW));
                                    }
                                    // Converts the offline weight to kilograms so it can be
                                    // compared with the reference weight.
                                    float weighth = UnitUtil.getKg(PW, unit);
                                    //判断当前历史数据差距 2KG-范围内
                                    if (!(weighth >= (historyWeight - 2) && weighth <= (historyWeight + 2))) {
                                        continue;
                                    }
                                    //判断阻抗相差在20以内
                                    if (oldData.getAdc() == (0) || !(appHistoryRecordBeanList.get(k).getAdc() >= (oldData.getAdc() - 20) && appHistoryRecordBeanList.get(k).getAdc() <= (oldData.getAdc() + 20))) {
                                        continue;
                                    }
                                    //实例化离线数据
                                    BodyFatRecord bodyFatRecord = new BodyFatRecord();
                                    bodyFatRecord.setAdc(appHistoryRecordBeanList.get(k).getAdc());
                                    bodyFatRecord.setCreateTime(appHistoryRecordBeanList.get(k).getTime());
                                    bodyFatRecord.setDeviceId(SPbodyfat.getInstance().getDeviceId());
                                    bodyFatRecord.setSubUserId(SynUser.getSubUserId());
                                    bodyFatRecord.setAppUserId(SynUser.getAppUserId());
                                    bodyFatRecord.setBodyFatId(-1L);
                                    bodyFatRecord.setDataMode(SynUser.getModeType() == null ? 0 : SynUser.getModeType());
                                    bodyFatRecord.setDataFrom(0);
                                    bodyFatRecord.setIsofflineRecord(315);
                                    bodyFatRecord.setWeight(PW);
                                    bodyFatRecord.setWeightPoint(appHistoryRecordBeanList.get(k).getWeightPoint());
                                    bodyFatRecord.setWeightUnit(unit);
                                    bodyFatRecord.setHeartRate(appHistoryRecordBeanList.get(k).getHeartrate());
                                    // With algorithm 0 the record keeps only the raw fields set
                                    // above. Otherwise ArithmeticUtils fills in the
                                    // body-composition values from sex, height in cm, weight in
                                    // kg, age and the integer ADC.
                                    int from = appHistoryRecordBeanList.get(k).getArithmetic();//选择算法
                                    if (from != 0) {//不为0才计算
                                        bodyFatRecord = ArithmeticUtils.getInstance().getBodyFat(bodyFatRecord,
                                                from,
                                                SynUser.getSex(),
                                                UnitUtil.SynHeightUnit(SynUser.getHeightUnit(), "cm", SynUser.getHeight()),
                                                weighth,
                                                Tools.getAge(SynUser.getBirthday()),
                                                (int) appHistoryRecordBeanList.get(k).getAdc());
                                        // A null mode type is treated as not fitness mode, as
                                        // dataMode already treats null as 0.
                                        if (SynUser.getModeType() != null && SynUser.getModeType() == 3) {//APP健身模式特殊处理
                                            // Fitness mode lowers four computed values by fixed
                                            // offsets that depend on sex; with sex 1, a fat rate
                                            // of 25.0 becomes 21.1.
                                            if (SynUser.getSex() == 1) {
                                                bodyFatRecord.setBfr(bodyFatRecord.getBfr() - 3.9f);
                                                bodyFatRecord.setRom(bodyFatRecord.getRom() - 2.8f);
                                                bodyFatRecord.setVwc(bodyFatRecord.getVwc() - 2.2f);
                                                bodyFatRecord.setUvi(bodyFatRecord.getUvi() - 2f);
                                            } else {
                                                bodyFatRecord.setBfr(bodyFatRecord.getBfr() - 3.5f);
                                                bodyFatRecord.setRom(bodyFatRecord.getRom() - 2.6f);
                                                bodyFatRecord.setVwc(bodyFatRecord.getVwc() - 2.0f);
                                                bodyFatRecord.setUvi(bodyFatRecord.getUvi() - 2f);
                                            }
                                        }
                                        //如果是从APP算法获取的值需要计算
                                        if (SynUser.getHeightUnit() != null) {
                                            // Standard weight and weight control are computed in
                                            // kilograms, then converted to the record's unit and
                                            // decimal count.
                                            float standWeight = HealthyStatusUtil.getStandardsWeight_kg(SynUser.getSex(), SynUser.getHeight(), SynUser.getHeightUnit());
                                            bodyFatRecord.setStandardWeight(UnitUtil.KgtoOther(standWeight, unit, decimal));//标准体重
                                            String contol = UnitUtil.KgtoOther(HealthyStatusUtil.getWeightContol(SynUser.getSex(), SynUser.getHeight(), SynUser.getHeightUnit(), weighth, unit), unit, decimal);
                                            // Any minus sign in the converted text is moved to the
                                            // front, so "-3.2" stays "-3.2" and a sign placed
                                            // elsewhere ends up leading.
                                            if (contol.contains("-")) {
                                                contol = "-" + contol.replace("-", "");
                                            }
                                            bodyFatRecord.setWeightControl(contol);//体重控制量
                                            // Lean mass comes from the new record's fat rate, as in
                                            // the MCU branch.
                                            if (bodyFatRecord.getBfr() != null) {
                                                float change = HealthyStatusUtil.getWeightWithout(bodyFatRecord.getBfr(), weighth);
                                                bodyFatRecord.setWeightWithoutFat(UnitUtil.KgtoOther(change, unit, decimal));//去脂体重
                                            }
                                        }
                                        // Fat level compares the stored weight string with the
                                        // standard weight; fat mass applies the fat rate to the
                                        // weight in kilograms.
                                        if (bodyFatRecord.getBfr() != null && SynUser.getHeightUnit() != null) {
                                            int fatLevel = HealthyStatusUtil.ObesitylevelsStatus(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit(), HealthyStatusUtil.getStandardsWeight_kg(SynUser.getSex(), SynUser.getHeight(), SynUser.getHeightUnit()));
                                            bodyFatRecord.setFatLevel(fatLevel);

                                            float fatweith = HealthyStatusUtil.getFatMass(weighth, bodyFatRecord.getBfr());
                                            String fatweiths = UnitUtil.KgtoOther(fatweith, unit, decimal);
                                            bodyFatRecord.setFatMass(fatweiths);
                                        }
                                        // Muscle and protein masses are derived only when their
                                        // rates are present, and each is converted back to the
                                        // record's unit.
                                        if (bodyFatRecord.getRom() != null) {
                                            float muscleMass = HealthyStatusUtil.getmusclemass(weighth, bodyFatRecord.getRom());
                                            bodyFatRecord.setMusleMass(UnitUtil.KgtoOther(muscleMass, unit, decimal));
                                        }
                                        if (bodyFatRecord.getPp() != null) {
                                            float getproteinmass = HealthyStatusUtil.getproteinmass(weighth, bodyFatRecord.getPp());
                                            bodyFatRecord.setProteinMass(UnitUtil.KgtoOther(getproteinmass, unit, decimal));
                                        }
                                    }
                                    // The count is raised before the insert, and the break after
                                    // the insert ends the search for this record.
                                    num++;
                                    DBHelper.getInstance().getBodyFat().addBabyData(bodyFatRecord);
                                    break;//如果加入了数据库，代表此离线数据有了归属
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Reports the number of stored records once all records are processed; nothing
                    // is shown when none matched.
                    if (num >= 1) {
                        baseModel.showData(ConfigUtil.GetOffLineRecord, num);//叠加多少条，如果为0不提示
                    }

                }
            }).start();

        }
        // Runs independently of the app branch, each on its own thread, so both can be working at
        // the same time.
        if (mcuHistoryRecordBeanList != null && mUsers != null) {
            num = 0;
            //实例化对象
            new Thread(new Runnable() {
                @Override
                public void run() {
                    for (int k = 0; k < mcuHistoryRecordBeanList.size(); k++) {
                        for (int i = 0; i < mUsers.size(); i++) {
                            User SynUser = mUsers.get(i);
                            try {
                                //判断身高
                                if (mcuHistoryRecordBeanList.get(k).getHeight() == UnitUtil.SynHeightUnit(SynUser.getHeightUnit(), "cm", SynUser.getHeight()) &&
                                        mcuHistoryRecordBeanList.get(k).getSex() == (SynUser.getSex() == 2 ? 0 : SynUser.getSex()) &&//判断性别
                                        mcuHistoryRecordBeanList.get(k).getAge() == (Tools.getAge(SynUser.getBirthday()))) {//判断年龄
                                    BodyFatRecord oldData = DBHelper.getInstance().getBodyFat().getNewData(SynUser.getSubUserId(), SPbodyfat.getInstance().getDeviceId());
                                    if (oldData == null || oldData.getWeight() == null)
                                        continue;//没有找到历史数据就跳过
                                    int unit = mcuHistoryRecordBeanList.get(k).getWeightUnit();
                                    float historyWeight = UnitUtil.getKg(oldData.getWeight(), oldData.getWeightUnit());
                                    // Same scaling and stone-pound conversion as the app branch:
                                    // 655 with weightPoint 1 becomes "65.5".
                                    String PW = (float) (mcuHistoryRecordBeanList.get(k).getWeight() * Math.pow(10, -mcuHistoryRecordBeanList.get(k).getWeightPoint())) + "";
                                    if (unit == 4) {//体重为st_lb  切记需要转换
                                        PW = UnitUtil.stLb(Float.parseFloat(PW));
                                    }
                                    float weight = UnitUtil.getKg(PW, unit);
                                    int decimal = mcuHistoryRecordBeanList.get(k).getWeightPoint();
                                    //判断当前历史数据差距 2KG-范围内
                                    if (!(weight >= (historyWeight - 2) && weight <= (historyWeight + 2))) {
                                        continue;
                                    }
                                    //判断阻抗相差在20以内
                                    if (oldData.getAdc() == (0) || !(mcuHistoryRecordBeanList.get(k).getAdc() >= (oldData.getAdc() - 20) && mcuHistoryRecordBeanList.get(k).getAdc() <= (oldData.getAdc() + 20))) {
                                        continue;
                                    }
                                    //实例化离线数据
                                    BodyFatRecord bodyFatRecord = new BodyFatRecord();
                                    // Unlike the app branch, the body-composition values come from
                                    // the scale record itself and are copied as they are.
                                    bodyFatRecord.setDataMode(SynUser.getModeType() == null ? 0 : SynUser.getModeType());
                                    bodyFatRecord.setDataFrom(0);
                                    bodyFatRecord.setHeartRate(mcuHistoryRecordBeanList.get(k).getHeartrate());
                                    bodyFatRecord.setAdc(mcuHistoryRecordBeanList.get(k).getAdc());
                                    bodyFatRecord.setBfr(mcuHistoryRecordBeanList.get(k).getBfr());//脂肪率
                                    // A heart rate of 0 is stored as null; this replaces the value
                                    // set a few lines above.
                                    bodyFatRecord.setHeartRate(mcuHistoryRecordBeanList.get(k).getHeartrate() == 0 ? null : Integer.valueOf(mcuHistoryRecordBeanList.get(k).getHeartrate()));
                                    bodyFatRecord.setBmr(mcuHistoryRecordBeanList.get(k).getBmr());//bmr基础代谢率
                                    bodyFatRecord.setRom(mcuHistoryRecordBeanList.get(k).getRom());//肌肉率
                                    // Bone mass is converted from kilograms to the record's weight
                                    // unit.
                                    bodyFatRecord.setBm(UnitUtil.KgtoOther(mcuHistoryRecordBeanList.get(k).getBm(), mcuHistoryRecordBeanList.get(k).getWeightUnit()));//骨头
                                    bodyFatRecord.setUvi(mcuHistoryRecordBeanList.get(k).getUvi());//内脏等级
                                    bodyFatRecord.setWeight(PW);
                                    bodyFatRecord.setWeightPoint(mcuHistoryRecordBeanList.get(k).getWeightPoint());
                                    bodyFatRecord.setWeightUnit(unit);
                                    bodyFatRecord.setVwc(mcuHistoryRecordBeanList.get(k).getVwc());
                                    bodyFatRecord.setBodyAge(mcuHistoryRecordBeanList.get(k).getBodyAge());
                                    bodyFatRecord.setSfr(mcuHistoryRecordBeanList.get(k).getSfr());//皮下脂肪
                                    bodyFatRecord.setPp(mcuHistoryRecordBeanList.get(k).getPp());
                                    bodyFatRecord.setCreateTime(mcuHistoryRecordBeanList.get(k).getTime());
                                    bodyFatRecord.setDeviceId(SPbodyfat.getInstance().getDeviceId());
                                    bodyFatRecord.setSubUserId(SynUser.getSubUserId());
                                    bodyFatRecord.setAppUserId(SynUser.getAppUserId());

                                    bodyFatRecord.setBodyFatId(-1L);
                                    bodyFatRecord.setIsofflineRecord(315);
                                    // BMI, standard weight, weight control and fat level are
                                    // computed only when the user has a height unit.
                                    if (SynUser.getHeightUnit() != null) {
                                        float bim = HealthyStatusUtil.getBMI(SynUser.getHeight(), SynUser.getHeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit());
                                        bodyFatRecord.setBmi(bim);//BMI

                                        float standWeight = HealthyStatusUtil.getStandardsWeight_kg(SynUser.getSex(), SynUser.getHeight(), SynUser.getHeightUnit());
                                        bodyFatRecord.setStandardWeight(UnitUtil.KgtoOther(standWeight, unit, decimal));//标准体重
                                        String contol = UnitUtil.KgtoOther(HealthyStatusUtil.getWeightContol(SynUser.getSex(), SynUser.getHeight(), SynUser.getHeightUnit(), weight, unit), unit, decimal);
                                        if (contol.contains("-")) {
                                            contol = "-" + contol.replace("-", "");
                                        }
                                        bodyFatRecord.setWeightControl(contol);//体重控制量

                                        int fatLevel = HealthyStatusUtil.ObesitylevelsStatus(bodyFatRecord.getWeight(), bodyFatRecord.getWeightUnit(), HealthyStatusUtil.getStandardsWeight_kg(SynUser.getSex(), SynUser.getHeight(), SynUser.getHeightUnit()));
                                        bodyFatRecord.setFatLevel(fatLevel);
                                    }
                                    // Here lean mass and fat mass depend only on a fat rate being
                                    // present, not on the height unit.
                                    if (bodyFatRecord.getBfr() != null) {

                                        float change = HealthyStatusUtil.getWeightWithout(bodyFatRecord.getBfr(), weight);
                                        bodyFatRecord.setWeightWithoutFat(UnitUtil.KgtoOther(change, unit, decimal));//去脂体重

                                        float fatweith = HealthyStatusUtil.getFatMass(weight, bodyFatRecord.getBfr());
                                        String fatweiths = UnitUtil.KgtoOther(fatweith, unit, decimal);
                                        bodyFatRecord.setFatMass(fatweiths);

                                    }
                                    if (bodyFatRecord.getRom() != null) {
                                        float muscleMass = HealthyStatusUtil.getmusclemass(weight, bodyFatRecord.getRom());
                                        bodyFatRecord.setMusleMass(UnitUtil.KgtoOther(muscleMass, unit, decimal));
                                    }
                                    if (bodyFatRecord.getPp() != null) {
                                        float getproteinmass = HealthyStatusUtil.getproteinmass(weight, bodyFatRecord.getPp());
                                        bodyFatRecord.setProteinMass(UnitUtil.KgtoOther(getproteinmass, unit, decimal));
                                    }
                                    num++;
                                    DBHelper.getInstance().getBodyFat().addBabyData(bodyFatRecord);
                                    break;//如果加入了数据库，代表此离线数据有了归属
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (num >= 1) {
                        baseModel.showData(ConfigUtil.GetOffLineRecord, num);//叠加多少条，如果为0不提示
                    }

                }
            }).start();

        }
    }

    /**
     * Clears the offline marker on every record with marker 315 for the current device, turning
     * them into ordinary records, and writes each one back separately. A null result leaves
     * everything unchanged.
     */
    public void saveOfflineRecord() {
        List<BodyFatRecord> list = DBHelper.getInstance().getBodyFat().getAllofflineRecord(315, SPbodyfat.getInstance().getDeviceId());
        if (list == null) return;
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setIsofflineRecord(0);
            DBHelper.getInstance().getBodyFat().updateBabyDataId(list.get(i));
        }
    }

    public void getAllData() {
        // Uses the bodyFatId of the latest local record as the point to resume from. With no
        // record, or one without a server id, the request starts from 0; the id is narrowed to int
        // for the request.
        BodyFatRecord oldData = DBHelper.getInstance().getBodyFat().getlastData(SPbodyfat.getInstance().getDataSubUserId(), deviceId, SP.getInstance().getAppUserId());
        long id = 0;
        if (oldData != null && oldData.getBodyFatId() != null) {
            id = oldData.getBodyFatId();
        }
        HttpUtil.getHttpUtil().getHistoryRecord(SP.getInstance().getAppUserId(),
                SPbodyfat.getInstance().getDataSubUserId(),
                SPbodyfat.getInstance().getDeviceId(), (int) id, SP.getInstance().getToken(), false,
                new HttpUtil.ResultCallback<HistoryBean>() {
                    @Override
                    public void onSuccess(HistoryBean data) {
                        // The work after the response runs on a new thread, so the bulk insert
                        // does not block the callback's thread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // Downloaded records get offline value 0 before insertion, so
                                // saveOfflineRecord does not touch them.
                                if (data.getData() != null) {
                                    for (int i = 0; i < data.getData().size(); i++) {
                                        data.getData().get(i).setIsofflineRecord(0);
                                    }
                                    DBHelper.getInstance().getBodyFat().addBabyData(data.getData());
                                }
                                // Success is signalled even when the response holds no data.
                                baseModel.showData(ConfigUtil.HistorydownSuccess, null);
                            }
                        }).start();

                    }

                    // A failed request is ignored: there is no retry and no UI notice.
                    @Override
                    public void onFailed() {
                    }
                });

    }


}
