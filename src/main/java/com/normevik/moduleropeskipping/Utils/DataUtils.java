package com.normevik.moduleropeskipping.Utils;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.RopeSkipChallenge;
import com.normevik.greendaolib.bean.RopeSkipRecord;
import com.normevik.greendaolib.bean.RopeSkipStatistics;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.RopeSkip.Bean.ChallengeData;
import com.normevik.httplib.device.RopeSkip.Bean.RopeSkipBean;
import com.normevik.httplib.device.RopeSkip.RopeSkipHttpUtils;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.moduleropeskipping.Bean.RecordIdBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataUtils {
    private static DataUtils dataUtils;
    private DataListener dataListener;
    private String token;
    private Device mDevice;
    private User mUser;
    private RopeSkipHttpUtils ropeSkipHttpUtils;

    private RopeSkipStatistics ropeSkipStatistics;
    private List<RopeSkipRecord> ropeSkipRecords;
    private RopeSkipChallenge ropeSkipChallenge;
    private int jumpMaxJump;

    private DataUtils(String token, Device device, User user, DataListener dataListener) {
        this.token = token;
        this.mDevice = device;
        this.mUser = user;
        this.dataListener = dataListener;
        ropeSkipHttpUtils = new RopeSkipHttpUtils();
    }

    public static void init(String token, Device device, User user, DataListener dataListener) {
        if (dataUtils == null) {
            synchronized (DataUtils.class) {
                if (dataUtils == null) {
                    dataUtils = new DataUtils(token, device, user, dataListener);
                }
            }
        }
    }


    public static DataUtils getInstance() {
        return dataUtils;
    }

    public void clearInstance() {
        dataListener = null;
        dataUtils = null;
    }

    public void setUser(User user) {
        this.mUser = user;
    }

    public void AddNewData(RopeSkipRecord ropeSkipRecord, String allDetail, boolean isModel) {
        allDetail = allDetail.replace("[", "").replace("]", "");
        if (allDetail.length() >= 2000) {
            ropeSkipRecord.setAllDetailJSON(allDetail.substring(0, 2000));
            ropeSkipRecord.setAllDetailJSON2(allDetail.substring(2000));
        } else {
            ropeSkipRecord.setAllDetailJSON(allDetail);
        }
        ropeSkipRecord.setDeviceId(mDevice.getDeviceId());
        ropeSkipRecord.setSubUserId(mUser.getSubUserId());
        ropeSkipRecord.setAppUserId(mUser.getAppUserId());
        ropeSkipRecord.setTimeDay(TimeUtils.getTimeDayAll(ropeSkipRecord.getCreateTime()));
        ropeSkipRecord.setTimeMoth(TimeUtils.longtoYM(ropeSkipRecord.getCreateTime()));
        DBHelper.getInstance().getDbRopeSkipHelper().upDataRopeSkipRecord(ropeSkipRecord);
        toSaveStatisticsAdd(ropeSkipRecord);//处理统计数据
        dataListener.onNeedRefreshUI();
        ropeSkipHttpUtils.AddHistory(ropeSkipRecord.getAppUserId(), token,
                ropeSkipRecord.getSubUserId(), ropeSkipRecord.getDeviceId(), 0,
                ropeSkipRecord.getCreateTime(), ropeSkipRecord.getTotalNum()
                , ropeSkipRecord.getTotalTime(), ropeSkipRecord.getTotalCal(), ropeSkipRecord.getStopNum()
                , ropeSkipRecord.getAvgNum(), ropeSkipRecord.getMaxNum()
                , ropeSkipRecord.getMaxLoopNum(), ropeSkipRecord.getStopDetailJson()
                , ropeSkipRecord.getSkipModel(), ropeSkipRecord.getSkipModelValue()
                , ropeSkipRecord.getAllDetailJSON(), ropeSkipRecord.getAllDetailJSON2()
                , ropeSkipRecord.getVsModel(), ropeSkipRecord.getVsResult(), new RopeSkipHttpUtils.OnAddHistoryListener() {
                    @Override
                    public void onSuccess(long id) {
                        ropeSkipRecord.setId(id);
                        DBHelper.getInstance().getDbRopeSkipHelper().upDataRopeSkipRecord(ropeSkipRecord);
                        saveToUserData(ropeSkipRecord);
                    }

                    @Override
                    public void onFail() {

                    }

                    @Override
                    public void onSuccess(RopeSkipBean ropeSkipBean) {

                    }
                });
        if (ropeSkipRecord.getVsModel() != 0) {
            if (isModel) {
                toSaveChallengeData(ropeSkipRecord);//记录挑战数据
            }
        }
    }

    private void saveToUserData(RopeSkipRecord ropeSkipRecord) {
        if (ropeSkipRecord == null) {
            return;
        }
        WatchRecord watchRecord = new WatchRecord();
        watchRecord.setAppUserId(ropeSkipRecord.getAppUserId());
        watchRecord.setSubUserId(ropeSkipRecord.getSubUserId());
        watchRecord.setDeviceId(ropeSkipRecord.getDeviceId());
        watchRecord.setCreateTime(ropeSkipRecord.getCreateTime());
        watchRecord.setUploadTime(ropeSkipRecord.getCreateTime());
        watchRecord.setWatchId(-1L);
        watchRecord.setRunResult("1");
        watchRecord.setStepNumber(ropeSkipRecord.getTotalNum());
        watchRecord.setStepNumberTarget(mUser.getSkipRopeTargetNum() == null ? 800 : mUser.getSkipRopeTargetNum());
        watchRecord.setRunCalories(String.valueOf(ropeSkipRecord.getTotalCal() == null ? 0 : ropeSkipRecord.getTotalCal() * 1000));
        watchRecord.setRunCaloriesUnit(String.valueOf(0));
        watchRecord.setRunTime(String.valueOf(ropeSkipRecord.getTotalTime()));
        watchRecord.setRunTimeUnit(String.valueOf(0));
        watchRecord.setRunType(18);
        watchRecord.setTimeDate(TimeUtils.getTimeMonthAll(ropeSkipRecord.getCreateTime()));
        watchRecord.setTimeAllDate(TimeUtils.getTimeDayAll(ropeSkipRecord.getCreateTime()));
        watchRecord.setTimeDay(Integer.valueOf(TimeUtils.longtoDay(ropeSkipRecord.getCreateTime())));
        UserDataHelper.getInstance().saveJumpRopeSport(watchRecord, null);
    }

    //从服务器同步数据
    public void getNetData() {
        if (mDevice == null || mUser == null) {
            return;
        }
        //找到本地最新的一条数据
        int recordNewId = DBHelper.getInstance().getDbRopeSkipHelper().getRopeSkipRecordNewId(mDevice.getDeviceId(), mUser.getSubUserId());
        ropeSkipStatistics = null;
        ropeSkipRecords = new ArrayList<>();
        ropeSkipHttpUtils.getHistory(mUser.getAppUserId(), mUser.getSubUserId(), token, mDevice.getDeviceId(), recordNewId, new RopeSkipHttpUtils.OnGetHistoryListener() {
            @Override
            public void onSuccess(List<RopeSkipBean> list) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        for (RopeSkipBean bean : list) {
                            RopeSkipRecord ropeSkipRecord = netToLocal(bean);
                            ropeSkipRecords.add(ropeSkipRecord);
                            toSaveStatisticsNetDB(ropeSkipRecord, list.size());
                        }

                        if (ropeSkipStatistics != null) {
                            DBHelper.getInstance().getDbRopeSkipHelper().upDataRopeSkipStatisticsDay(ropeSkipStatistics);
                        }
                        DBHelper.getInstance().getDbRopeSkipHelper().upDataRopeSkipRecords(ropeSkipRecords);
                        dataListener.onNeedRefreshUI();//所有数据处理完成后统一刷新一次
                    }
                }).start();
            }

            @Override
            public void onFail() {

            }
        });
        getChallengeData();
    }

    //获取挑战数据
    private void getChallengeData() {
        ropeSkipHttpUtils.getChallengeData(mUser.getAppUserId(), token, mUser.getSubUserId(), new RopeSkipHttpUtils.OnGetChallengeListener() {
            @Override
            public void onSuccess(List<ChallengeData> list) {
                List<RopeSkipChallenge> challengeList = new ArrayList<>();
                for (ChallengeData challengeData : list) {
                    RopeSkipChallenge challenge = new RopeSkipChallenge();
                    challenge.setId(challengeData.getId());
                    challenge.setAppUserId(challengeData.getAppUserId());
                    challenge.setSubUserId(challengeData.getSubUserId());
                    challenge.setCreateTime(challengeData.getCreateTime());
                    challenge.setNum(challengeData.getNum());
                    challenge.setMedalClass(challengeData.getMedalClass());
                    challenge.setServiceType(1);
                    challengeList.add(challenge);
                }
                DBHelper.getInstance().getDbRopeSkipHelper().upRopeSkipChallenge(challengeList);
            }

            @Override
            public void onFail() {

            }
        });
    }

    //删除
    public void delRopeSkip(RopeSkipRecord recordByTimeDay, RopeSkipStatistics recordTime) {
        delRopeSkip(recordByTimeDay, recordTime, null);
    }

    //删除
    public void delRopeSkip(RopeSkipRecord ropeSkipRecord, RopeSkipStatistics selectTodayRopeData, final OnDelListener onDelListener) {
        if (ropeSkipRecord.getId() != null) {
            ropeSkipHttpUtils.delHistory(ropeSkipRecord.getAppUserId(), SP.getInstance().getToken() , ropeSkipRecord.getId(), new RopeSkipHttpUtils.OnAddHistoryListener() {
                @Override
                public void onSuccess(long id) {
                    DBHelper.getInstance().getDbRopeSkipHelper().delDataRopeSkipRecord(ropeSkipRecord);
                    //从当天统计中扣除该记录
                    selectTodayRopeData.setCaloriesTotal(selectTodayRopeData.getCaloriesTotal() - ropeSkipRecord.getTotalCal());
                    selectTodayRopeData.setJumpNumTotal(selectTodayRopeData.getJumpNumTotal() - ropeSkipRecord.getTotalNum());
                    selectTodayRopeData.setTimeSecondTotal(selectTodayRopeData.getTimeSecondTotal() - ropeSkipRecord.getTotalTime());
                    selectTodayRopeData.setSportNum(selectTodayRopeData.getSportNum() - 1);
                    if (selectTodayRopeData.getJumpNumTotal() == 0) {//运动记录为0
                        DBHelper.getInstance().getDbRopeSkipHelper().delRopeSkipStatistics(selectTodayRopeData);
                    } else {
                        DBHelper.getInstance().getDbRopeSkipHelper().upDataRopeSkipStatisticsDay(selectTodayRopeData);
                    }
                    dataListener.onNeedRefreshUI();
                    if (onDelListener != null) {
                        onDelListener.onSuccess();
                    }
                }

                @Override
                public void onFail() {
                    if (onDelListener != null) {
                        onDelListener.onFail();
                    }
                    dataListener.onNeedRefreshUI();
                }

                @Override
                public void onSuccess(RopeSkipBean ropeSkipBean) {

                }
            });
        }
    }

    public int getMaxJump() {
        return jumpMaxJump;
    }


    public void addOffHistory(List<RopeSkipRecord> history, CaloriesUtils caloriesUtils) {
        ropeSkipStatistics = null;
        ropeSkipRecords = new ArrayList<>();
        int size = history.size();//共几条数据
        for (int i = 0; i < size; i++) {
            RopeSkipRecord ropeSkipRecord = history.get(i);
            ropeSkipRecord.setDeviceId(mDevice.getDeviceId());
            ropeSkipRecord.setSubUserId(mUser.getSubUserId());
            ropeSkipRecord.setAppUserId(mUser.getAppUserId());
            ropeSkipRecord.setTimeDay(TimeUtils.getTimeDayAll(ropeSkipRecord.getCreateTime()));
            ropeSkipRecord.setTimeMoth(TimeUtils.longtoYM(ropeSkipRecord.getCreateTime()));
            if (ropeSkipRecord.getAvgNum() != null && ropeSkipRecord.getTotalTime() != null) {
                ropeSkipRecord.setTotalCal(caloriesUtils.getAllCalories(ropeSkipRecord.getAvgNum(), ropeSkipRecord.getTotalTime()));
            } else {
                ropeSkipRecord.setTotalCal(0);
            }
            AddNewData(ropeSkipRecord, size);
        }
    }

    //将添加的历史记录加到服务器
    private void AddNewData(final RopeSkipRecord ropeSkipRecord, int size) {
        ropeSkipHttpUtils.AddHistory(ropeSkipRecord.getAppUserId(), token,
                ropeSkipRecord.getSubUserId(), ropeSkipRecord.getDeviceId(), 0
                , ropeSkipRecord.getCreateTime(), ropeSkipRecord.getTotalNum()
                , ropeSkipRecord.getTotalTime(), ropeSkipRecord.getTotalCal(), ropeSkipRecord.getStopNum()
                , ropeSkipRecord.getAvgNum(), ropeSkipRecord.getMaxNum()
                , ropeSkipRecord.getMaxLoopNum(), ropeSkipRecord.getStopDetailJson()
                , ropeSkipRecord.getSkipModel(), ropeSkipRecord.getSkipModelValue()
                , ropeSkipRecord.getAllDetailJSON(), ropeSkipRecord.getAllDetailJSON2()
                , ropeSkipRecord.getVsModel(), ropeSkipRecord.getVsResult(), new RopeSkipHttpUtils.OnAddHistoryListener() {
                    @Override
                    public void onSuccess(RopeSkipBean ropeSkipBean) {
                        RopeSkipRecord ropeSkipRecord = netToLocal(ropeSkipBean);
                        toSaveStatisticsNetDB(ropeSkipRecord, size);
                        ropeSkipRecords.add(ropeSkipRecord);
                        saveToUserData(ropeSkipRecord);
                        if (ropeSkipRecords.size() == size) {
                            if (ropeSkipStatistics != null) {
                                DBHelper.getInstance().getDbRopeSkipHelper().upDataRopeSkipStatisticsDay(ropeSkipStatistics);
                            }
                            DBHelper.getInstance().getDbRopeSkipHelper().upDataRopeSkipRecords(ropeSkipRecords);
                            dataListener.onNeedRefreshUI();
                        }
                    }

                    @Override
                    public void onFail() {
                        toSaveStatisticsNetDB(ropeSkipRecord, size);
                        ropeSkipRecords.add(ropeSkipRecord);
                        if (ropeSkipRecords.size() == size) {
                            if (ropeSkipStatistics != null) {
                                DBHelper.getInstance().getDbRopeSkipHelper().upDataRopeSkipStatisticsDay(ropeSkipStatistics);
                            }
                            DBHelper.getInstance().getDbRopeSkipHelper().upDataRopeSkipRecords(ropeSkipRecords);
                            dataListener.onNeedRefreshUI();
                        }
                    }

                    @Override
                    public void onSuccess(long id) {

                    }
                });
    }

    public List<RopeSkipStatistics> getMonthList(int gaol, List<RopeSkipStatistics> ropeSkipStatistics) {
        jumpMaxJump = 0;
        CreateRopeSkipStatistic(false, gaol, ropeSkipStatistics,
                DBHelper.getInstance().getDbRopeSkipHelper().getRopeSkipStatisticsGroupMonth(mDevice.getDeviceId(), mUser.getSubUserId()));
        return ropeSkipStatistics;
    }

    public List<RopeSkipStatistics> getWeekList(int gaol, List<RopeSkipStatistics> ropeSkipStatistics) {
        jumpMaxJump = 0;
        CreateRopeSkipStatistic(true, gaol, ropeSkipStatistics,
                DBHelper.getInstance().getDbRopeSkipHelper().getRopeSkipStatisticsGroupWeek(mDevice.getDeviceId(), mUser.getSubUserId()));
        return ropeSkipStatistics;
    }


    //网络数据转换为本地数据库存储类形式
    private RopeSkipRecord netToLocal(RopeSkipBean bean) {
        RopeSkipRecord ropeSkipRecord = new RopeSkipRecord();
        ropeSkipRecord.setCreateTime(bean.getUploadTime());

        //将时间戳转换成日期 "yyyy-MM-dd"
        ropeSkipRecord.setTimeDay(TimeUtils.getTimeDayAll(ropeSkipRecord.getCreateTime()));
        //将时间戳转换成年月 "yyyy-MM"
        ropeSkipRecord.setTimeMoth(TimeUtils.longtoYM(ropeSkipRecord.getCreateTime()));

        ropeSkipRecord.setDeviceId(bean.getDeviceId());
        ropeSkipRecord.setSubUserId(bean.getSubUserId());
        ropeSkipRecord.setAppUserId(bean.getAppUserId());

        ropeSkipRecord.setId(bean.getId());//id用于删除

        ropeSkipRecord.setTotalTime(bean.getTotalTime());//总时间
        ropeSkipRecord.setTotalNum(bean.getTotalNum());//总个数
        ropeSkipRecord.setTotalCal(bean.getTotalCal());//总卡路里

        ropeSkipRecord.setStopNum(bean.getStopNum());//停顿次数
        ropeSkipRecord.setMaxLoopNum(bean.getMaxLoopNum());//最大连跳个数

        ropeSkipRecord.setMaxNum(bean.getMaxNum());//每分钟最多个数
        ropeSkipRecord.setAvgNum(bean.getAvgNum());//每分钟平均个数

        ropeSkipRecord.setSkipModel(bean.getSkipModel());//挑战模式
        ropeSkipRecord.setSkipModelValue(bean.getSkipModelValue());//挑战目标值

        ropeSkipRecord.setStopDetailJson(bean.getStopDetailJson());//停顿详情

        ropeSkipRecord.setAllDetailJSON(bean.getAllDetailJSON());//个数详情
        ropeSkipRecord.setAllDetailJSON2(bean.getAllDetailJSON2());//大于 2000的时候存储
        ropeSkipRecord.setVsResult(bean.getVsResult());//比赛结果
        ropeSkipRecord.setVsModel(bean.getVsModel());//匹配模式

        return ropeSkipRecord;
    }

    //处理网络数据
    private void toSaveStatisticsNetDB(RopeSkipRecord ropeSkipRecord, int size) {
        if (ropeSkipStatistics != null) {
            if (!ropeSkipStatistics.getTimeDay().equals(ropeSkipRecord.getTimeDay())) {// 日期不同时先保存上一天的统计
                DBHelper.getInstance().getDbRopeSkipHelper().upDataRopeSkipStatisticsDay(ropeSkipStatistics);
                ropeSkipStatistics = DBHelper.getInstance().getDbRopeSkipHelper().getRopeSkipStatisticsByOneDay(ropeSkipRecord.getDeviceId(),
                        ropeSkipRecord.getSubUserId(), ropeSkipRecord.getTimeDay());
            }
        } else {
            ropeSkipStatistics = DBHelper.getInstance().getDbRopeSkipHelper().getRopeSkipStatisticsByOneDay(ropeSkipRecord.getDeviceId(),
                    ropeSkipRecord.getSubUserId(), ropeSkipRecord.getTimeDay());
        }
        ropeSkipStatistics = puStatistic(ropeSkipStatistics, ropeSkipRecord);//处理每条数据
        if (size == 1) {
            DBHelper.getInstance().getDbRopeSkipHelper().upDataRopeSkipStatisticsDay(ropeSkipStatistics);
        }
    }

    //记录挑战数据
    private void toSaveChallengeData(RopeSkipRecord ropeSkipRecord) {
        ropeSkipChallenge = DBHelper.getInstance().getDbRopeSkipHelper().getRopeSkipChallenge(ropeSkipRecord.getSubUserId(), ropeSkipRecord.getAppUserId(), ropeSkipRecord.getVsModel());
        Map<String, Object> params = new HashMap<>();
        params.put("appUserId", ropeSkipRecord.getAppUserId());
        params.put("token", token);
        params.put("subUserId", ropeSkipRecord.getSubUserId());
        params.put("serviceType", 1);
        params.put("medalClass", ropeSkipRecord.getVsModel());
        if (ropeSkipChallenge == null) {
            params.put("num", 1);
        } else {
            params.put("id", ropeSkipChallenge.getId());
            params.put("num", ropeSkipChallenge.getNum() + 1);
        }
        ropeSkipHttpUtils.addChallengeData(params, new RopeSkipHttpUtils.OnAddChallengeListener() {
            @Override
            public void onSuccess(ChallengeData data) {
                if (ropeSkipChallenge == null) {
                    ropeSkipChallenge = new RopeSkipChallenge();
                    ropeSkipChallenge.setId(data.getId());
                    ropeSkipChallenge.setAppUserId(data.getAppUserId());
                    ropeSkipChallenge.setSubUserId(data.getSubUserId());
                    ropeSkipChallenge.setCreateTime(data.getCreateTime());
                    ropeSkipChallenge.setNum(data.getNum());
                    ropeSkipChallenge.setMedalClass(data.getMedalClass());
                    ropeSkipChallenge.setServiceType(1);
                } else {
                    ropeSkipChallenge.setNum(data.getNum());
                }
                DBHelper.getInstance().getDbRopeSkipHelper().upRopeSkipChallenge(ropeSkipChallenge);
            }

            @Override
            public void onFail() {

            }
        });

    }

    //添加处理统计数据
    private void toSaveStatisticsAdd(RopeSkipRecord ropeSkipRecord) {
        RopeSkipStatistics ropeSkipStatistic = DBHelper.getInstance().getDbRopeSkipHelper().getRopeSkipStatisticsByOneDay(ropeSkipRecord.getDeviceId(),
                ropeSkipRecord.getSubUserId(), ropeSkipRecord.getTimeDay());
        ropeSkipStatistic = puStatistic(ropeSkipStatistic, ropeSkipRecord);//处理每条数据
        DBHelper.getInstance().getDbRopeSkipHelper().upDataRopeSkipStatisticsDay(ropeSkipStatistic);
    }

    //处理每条数据
    private RopeSkipStatistics puStatistic(RopeSkipStatistics ropeSkipStatistic, RopeSkipRecord ropeSkipRecord) {
        boolean needSave = false;//true需要保存 false不需要保存
        if (ropeSkipStatistic == null) {
            ropeSkipStatistic = new RopeSkipStatistics();
            RecordIdBean recordIdBean = new RecordIdBean();
            List<Long> ids = new ArrayList<>();
            ids.add(ropeSkipRecord.getCreateTime());
            recordIdBean.setData(ids);
            ropeSkipStatistic.setId(ropeSkipRecord.getDeviceId() + ropeSkipRecord.getTimeDay() + ropeSkipRecord.getSubUserId());//这三个数据也是唯一区分值
            ropeSkipStatistic.setRecordId(JsonHelper.toJsonString(recordIdBean));
            ropeSkipStatistic.setTimeDay(ropeSkipRecord.getTimeDay());
            ropeSkipStatistic.setTimeMoth(ropeSkipRecord.getTimeMoth());
            ropeSkipStatistic.setDeviceId(ropeSkipRecord.getDeviceId());
            ropeSkipStatistic.setSubUserId(ropeSkipRecord.getSubUserId());
            ropeSkipStatistic.setCaloriesTotal(ropeSkipRecord.getTotalCal());
            ropeSkipStatistic.setJumpNumTotal(ropeSkipRecord.getTotalNum());
            ropeSkipStatistic.setTimeSecondTotal(ropeSkipRecord.getTotalTime());
            ropeSkipStatistic.setTimeWeek(TimeUtils.getCurrentHowWeek(ropeSkipRecord.getCreateTime()));
            ropeSkipStatistic.setSportNum(1);
            try {
                ropeSkipStatistic.setCreateTime(TimeUtils.strToLong(ropeSkipRecord.getTimeDay(), "yyyy-MM-dd"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            //以下是去重计算 根据recordId
            RecordIdBean recordIdBean = JsonHelper.transToObject(ropeSkipStatistic.getRecordId(), RecordIdBean.class);
            if (recordIdBean != null && recordIdBean.getData() != null) {
                if (recordIdBean.getData().contains(ropeSkipRecord.getCreateTime())) {
                    needSave = false;
                } else {
                    recordIdBean.getData().add(ropeSkipRecord.getCreateTime());
                    needSave = true;
                }
            } else {
                needSave = true;
            }
            if (needSave) {
                ropeSkipStatistic.setRecordId(JsonHelper.toJsonString(recordIdBean));
                ropeSkipStatistic.setTimeWeek(TimeUtils.getCurrentHowWeek(ropeSkipRecord.getCreateTime()));
                ropeSkipStatistic.setCaloriesTotal(ropeSkipStatistic.getCaloriesTotal() + ropeSkipRecord.getTotalCal());
                ropeSkipStatistic.setJumpNumTotal(ropeSkipStatistic.getJumpNumTotal() + ropeSkipRecord.getTotalNum());
                ropeSkipStatistic.setTimeSecondTotal(ropeSkipStatistic.getTimeSecondTotal() + ropeSkipRecord.getTotalTime());
                ropeSkipStatistic.setSportNum(ropeSkipStatistic.getSportNum() + 1);
            }
        }
        return ropeSkipStatistic;
    }

    //合成数据格式 用户UI展示
    private void CreateRopeSkipStatistic(boolean isWeek, int gaol, List<RopeSkipStatistics> result, List<RopeSkipStatistics> ropeSkipStatisticsList) {
        for (RopeSkipStatistics ropeSkipStatistics : ropeSkipStatisticsList) {
            String labelText = "";
            List<RopeSkipStatistics> ropeSkipStatisticsByTimeWeek = new ArrayList<>();//一周或者一个月的查询数据合集
            if (isWeek) {
                labelText = ropeSkipStatistics.getTimeWeek().split(" ")[1];

                ropeSkipStatisticsByTimeWeek = DBHelper.getInstance().getDbRopeSkipHelper().getRopeSkipStatisticsByTimeWeek(mDevice.getDeviceId(), mUser.getSubUserId(), ropeSkipStatistics.getTimeWeek());
            } else {
                labelText = ropeSkipStatistics.getTimeMoth();
                ropeSkipStatisticsByTimeWeek = DBHelper.getInstance().getDbRopeSkipHelper().getRopeSkipStatisticsByTimeMoth(mDevice.getDeviceId(), mUser.getSubUserId(), ropeSkipStatistics.getTimeMoth());
            }
            if (ropeSkipStatisticsByTimeWeek.isEmpty()) {
                return;
            }

            RopeSkipStatistics item = new RopeSkipStatistics();
            item.setSportNum(0);//个数
            item.setSportDay(0);//天数
            item.setSportGaolNum(0);//达到目标数
            item.setCaloriesTotal(0);
            item.setJumpNumTotal(0);
            item.setTimeSecondTotal(0);


            String lastTimeDay = "";
            for (int i = 0; i < ropeSkipStatisticsByTimeWeek.size(); i++) {
                item.setCreateTime(ropeSkipStatisticsByTimeWeek.get(i).getCreateTime());
                item.setCaloriesTotal(ropeSkipStatisticsByTimeWeek.get(i).getCaloriesTotal() + item.getCaloriesTotal());
                item.setJumpNumTotal(ropeSkipStatisticsByTimeWeek.get(i).getJumpNumTotal() + item.getJumpNumTotal());
                item.setTimeSecondTotal(ropeSkipStatisticsByTimeWeek.get(i).getTimeSecondTotal() + item.getTimeSecondTotal());
                item.setSportNum(item.getSportNum() + ropeSkipStatisticsByTimeWeek.get(i).getSportNum());//累加个数

                if (ropeSkipStatisticsByTimeWeek.get(i).getJumpNumTotal() >= gaol) {//目标个数
                    item.setSportGaolNum(item.getSportGaolNum() + 1);//累加目标个数
                }

                if (!lastTimeDay.equals(ropeSkipStatisticsByTimeWeek.get(i).getTimeDay())) {
                    lastTimeDay = ropeSkipStatisticsByTimeWeek.get(i).getTimeDay();
                    item.setSportDay(item.getSportDay() + 1);//累加天数
                }
            }

            item.setOther1(labelText);
            item.setAvgDayNum(item.getJumpNumTotal() / item.getSportDay());//平均个数

            if (jumpMaxJump <= item.getJumpNumTotal()) {
                jumpMaxJump = item.getJumpNumTotal();
            }

            result.add(item);

        }
    }

    public interface OnDelListener {
        void onSuccess();

        void onFail();
    }

}
