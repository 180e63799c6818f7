/*
 * A periodic JobScheduler job that checks whether the watch service is running and starts it if it
 * is not. onStartCommand schedules job id 2, built by getJobInfo. Each run of onStartJob posts its
 * JobParameters to mJobHandler on the main looper, which does the check and the start. The job
 * needs charging, device idle and any network, and is persisted across reboots.
 */
package com.solretro.keepalivelib.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solretro.keepalivelib.utils.KeepLog;
import com.solretro.keepalivelib.utils.ServiceUtils;

/**
 * JobService保活
 */

public class JobAwakenService extends JobService {
    private JobScheduler mJobScheduler;
    /**
     * When true, the handler skips the check and start.
     */
    private boolean exitAppService;

    private Handler mJobHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns before any check or start whenever exitAppService is set.
            if (exitAppService) return;
            try {
                if (ServiceUtils.isServiceRunning(JobAwakenService.this, "com.solretro.moduleleapwatch.service.AILinkWatchServer")) {
                    //服务正在运行
                } else {
                    //如果service不在运行则启动service
                    try {
                        startService(new Intent(JobAwakenService.this,
                                Class.forName("com.solretro.moduleleapwatch.service.AILinkWatchServer")));
                    } catch (Exception e) {
                        KeepLog.e("启动服务异常1:" + e.toString());
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                KeepLog.e("启动服务异常2:" + e.toString());
            }

        }
    };
    /**
     * Cached so that getJobInfo builds the component only once.
     */
    private ComponentName mComponentName;

    /**
     * 此方法是Service 被启动时调用
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KeepLog.i("JobAwakenService->onStartCommand");
        //首次启动job
        scheduleJob(getJobInfo());
        // START_STICKY asks the system to recreate the service after it is killed; onStartCommand
        // may then get a null intent, which is not read here.
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        // The message code 1 is not read by handleMessage. Returning true keeps the job counted as
        // running until jobFinished is called for these params.
        mJobHandler.sendMessage(Message.obtain(mJobHandler, 1, params));
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false tells the system not to reschedule this run when it stops it early.
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 调度Job
     */
    private void scheduleJob(JobInfo info) {
        mJobScheduler = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        mJobScheduler.schedule(info);

        KeepLog.i("调度job");
    }

    /**
     * 获取jobInfo
     */
    private JobInfo getJobInfo() {
        if (mComponentName == null)
            mComponentName = new ComponentName(getApplicationContext(), JobAwakenService.class);
        JobInfo.Builder builder = new JobInfo.Builder(2, mComponentName);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);//任何网络
        builder.setRequiresCharging(true);//充电状态
        builder.setRequiresDeviceIdle(true);//设备空闲
        // A persisted job requires the app to hold the RECEIVE_BOOT_COMPLETED permission.
        builder.setPersisted(true);
        // From Android N the minimum period is 15 minutes, so 15*60*1000+10 = 900010 ms sits just
        // above it. Older versions use 60000 ms, one minute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //android7.0以上最小间隔15分钟
            builder.setPeriodic(15 * 60 * 1000+10);
        } else {
            builder.setPeriodic(60000);
        }
        return builder.build();
    }

}
