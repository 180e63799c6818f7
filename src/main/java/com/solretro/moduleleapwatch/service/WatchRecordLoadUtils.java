/*
 * Converts raw watch samples into the form used by stored records on one background thread, and
 * hands the results to a callback on that thread. Sleep conversion walks the samples in list
 * order, gives each one a duration equal to the gap before the next, and groups them into sessions
 * bounded by start and end markers, summing the deep, light and awake seconds. Step conversion
 * turns cumulative daily readings into increments, seeding each new day from that day's stored
 * record when one exists. Both methods read the caller's list after returning, and the sleep
 * method also changes it.
 */
package com.solretro.moduleleapwatch.service;

import com.solretro.moduleleapwatch.ble.bean.WatchDailyDataBean;
import com.solretro.moduleleapwatch.ble.bean.WatchSleepDataBean;
import com.normevik.greendaolib.bean.SleepRecord;
import com.normevik.greendaolib.bean.WatchRecord;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WatchRecordLoadUtils {
    /**
     * A single worker, so submitted tasks run one at a time in order, and callbacks come on that
     * worker, not the main thread.
     */
    private ExecutorService mExecutorService;

    public WatchRecordLoadUtils() {
        //初始化线程池对象
        mExecutorService = Executors.newSingleThreadExecutor();
    }

    /**
     * Receives the converted list; it may be empty, and it is called from the worker thread.
     */
    public interface onRecordListener<T> {
        void onRecord(List<T> list);
    }

    /**
     * 根据获取到的手表睡眠集合,转化为数据库可用的睡眠集合进行保存
     *
     * @param list
     * @param listener
     */
    public void getSleepRecord(final List<WatchSleepDataBean> list, final long appUserId, final long deviceId, final long subUserId, final onRecordListener<SleepRecord> listener) {
        if (mExecutorService != null) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    //创建集合,存放数据库睡眠对象
                    List<SleepRecord> recordList = new ArrayList<>();
                    //创建数据库对象
                    SleepRecord sleepRecord = null;
                    //睡眠开始标记,集合循环中,如果为true,则获取开始相关数据,为false,则不进行获取
                    boolean sleepStartTag = false;
                    //遍历手表睡眠数据集合,进行数据赋值
                    for (int i = 0; i < list.size(); i++) {
                        WatchSleepDataBean sleepDataBean = list.get(i);
                        // Each sample's duration is the gap to the next sample in seconds; for
                        // example, timestamps 1,000,000 and 2,800,000 ms give 1800. The last
                        // sample keeps whatever duration it already had.
                        if (i + 1 < list.size()) {
                            int durationTi = (int) ((list.get(i + 1).getTimestamp() - sleepDataBean.getTimestamp()) / 1000);
                            sleepDataBean.setDurationTime(durationTi);
                        }
                        if (sleepDataBean.getStatus() == 4) {//睡眠开始
                            // A new start replaces any open session, so a session with no end
                            // marker is discarded.
                            sleepRecord = new SleepRecord();
                            sleepRecord.setSleepId(-1L);
                            sleepRecord.setCreateTime(sleepDataBean.getTimestamp());
                            sleepRecord.setUploadTime(sleepDataBean.getTimestamp());
                            sleepRecord.setAppUserId(appUserId);
                            sleepRecord.setDeviceId(deviceId);
                            sleepRecord.setSubUserId(subUserId);
                            sleepRecord.setSleepTimeUnit(0);//手表返回时长单位为秒
                            sleepRecord.setSleepIn(0L);
                            sleepRecord.setSleepHeavy(0L);
                            sleepRecord.setSleepLight(0L);
                            sleepRecord.setSleepUp(0L);
                            sleepStartTag = true;
                        } else if (sleepDataBean.getStatus() == 5) {//睡眠结束
                            // An end marker with no open session is ignored.
                            if (sleepStartTag) {
                                // Both times are overwritten with the end timestamp, replacing the
                                // start time set earlier.
                                sleepRecord.setCreateTime(sleepDataBean.getTimestamp());
                                sleepRecord.setUploadTime(sleepDataBean.getTimestamp());
                                // The total is the sum of the stages; for example, 3600 deep +
                                // 7200 light + 600 awake gives 11400 seconds.
                                sleepRecord.setSleepIn(sleepRecord.getSleepHeavy() + sleepRecord.getSleepLight() + sleepRecord.getSleepUp());
                                recordList.add(sleepRecord);
                                sleepStartTag = false;
                            }

                        } else if (sleepDataBean.getStatus() == 1) {//深度睡眠
                            // Stage seconds count only while a session is open, and samples
                            // outside a session are ignored.
                            if (sleepStartTag) {
                                sleepRecord.setSleepHeavy(sleepRecord.getSleepHeavy() + sleepDataBean.getDurationTime());
                            }
                        } else if (sleepDataBean.getStatus() == 2) {//浅度睡眠
                            if (sleepStartTag) {
                                sleepRecord.setSleepLight(sleepRecord.getSleepLight() + sleepDataBean.getDurationTime());
                            }
                        } else if (sleepDataBean.getStatus() == 3) {//清醒
                            if (sleepStartTag) {
                                sleepRecord.setSleepUp(sleepRecord.getSleepUp() + sleepDataBean.getDurationTime());
                            }
                        }
                    }
                    // Only sessions closed by an end marker are delivered; an empty or unmatched
                    // input gives an empty list.
                    if (listener != null) {
                        listener.onRecord(recordList);
                    }
                }
            });
        }

    }


    /**
     * 获取转换后的计步集合
     *
     * @param appUserId
     * @param subUserId
     * @param list
     * @param listener
     */
    public void getStepRecord(long appUserId, long subUserId, List<WatchDailyDataBean> list, final onRecordListener<WatchDailyDataBean> listener) {
        if (mExecutorService != null) {
            mExecutorService.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        //处理后的集合
                        List<WatchDailyDataBean> dailyDataBeanList = new ArrayList<>();
                        String oldDay = null;
                        WatchDailyDataBean oldDataBean = null;
                        for (WatchDailyDataBean dailyDataBean : list) {
                            // Null entries are skipped, and so are samples whose day string cannot
                            // be built.
                            if (dailyDataBean == null) {
                                continue;
                            }
                            //获取当前时间
                            final long stamp1 = dailyDataBean.getStamp();
                            String day;
                            try {
                                day = TimeUtils.getTimeDayAll(stamp1);
                            } catch (Exception e) {
                                e.printStackTrace();
                                continue;
                            }
                            // On a new day the baseline is reset and reloaded from the stored
                            // record for that day, so the first sample of the day becomes a delta
                            // against stored totals.
                            if (oldDay == null || !oldDay.equalsIgnoreCase(day)) {
                                oldDataBean = null;
                                WatchRecord watchRecord = UserDataHelper.getInstance().getWatchRecordByDayAll(appUserId, subUserId, TimeUtils.getTimeDayAll(stamp1));
                                if (watchRecord != null) {
                                    oldDataBean = new WatchDailyDataBean();
                                    oldDataBean.setStamp(watchRecord.getCreateTime());
                                    oldDataBean.setStep(watchRecord.getStepNumber().intValue());
                                    long distance = 0;
                                    long cal = 0;
                                    try {
                                        // If the distance fails to parse, both values stay 0; if
                                        // only the calories fail, the parsed distance is kept.
                                        distance = Long.parseLong(watchRecord.getRunLength());
                                        cal = Long.parseLong(watchRecord.getRunCalories());
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                    oldDataBean.setDistance(distance);
                                    oldDataBean.setCal(cal);
                                }
                                oldDay = day;
                            }
                            // With no stored record, the day's first sample is added unchanged,
                            // with its cumulative values, and becomes the baseline.
                            if (oldDataBean == null) {//优先做赋值操作,进行获取当日的第一条数据
                                oldDataBean = dailyDataBean;
                                oldDay = day;
                                dailyDataBeanList.add(oldDataBean);
                                continue;
                            }
                            // Only a later sample whose step count has not dropped yields a delta;
                            // any other sample is skipped and leaves the baseline unchanged. For
                            // example, a baseline of 100 steps and 20 cal followed by 150 steps
                            // and 26 cal gives 50 steps and 6 cal.
                            if (dailyDataBean.getStamp() > oldDataBean.getStamp()) {
                                if (dailyDataBean.getStep() >= oldDataBean.getStep()) {
                                    WatchDailyDataBean dailyDataBean1 = new WatchDailyDataBean(dailyDataBean.getStamp());
                                    long cal = dailyDataBean.getCal() - oldDataBean.getCal();
                                    dailyDataBean1.setCal(cal);
                                    //判断当前步数
                                    int step = dailyDataBean.getStep() - oldDataBean.getStep();
                                    dailyDataBean1.setStep(step);
                                    long distance = dailyDataBean.getDistance() - oldDataBean.getDistance();
                                    dailyDataBean1.setDistance(distance);
                                    // The baseline becomes the cumulative sample, not the delta
                                    // object. Later deltas subtract the previous sample: steps 100
                                    // then 150 then 180 give 50, then 30.
                                    oldDataBean = dailyDataBean;
                                    dailyDataBeanList.add(dailyDataBean1);
                                }
                            }
                        }
                        // Not called if a NumberFormatException reaches the outer catch.
                        if (listener != null) {
                            listener.onRecord(dailyDataBeanList);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                }
            });
        }

    }


}
