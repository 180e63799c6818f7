/*
 * On any broadcast it receives, checks on a new background thread whether the watch service, named
 * by a class-name string, is running, and starts it if it is not. Android O and later use
 * startForegroundService, and older versions use startService. Class.forName resolves the service
 * at runtime, so if that class cannot be loaded the exception is caught and logged rather than
 * escaping the receiver.
 */
package com.solretro.keepalivelib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.solretro.keepalivelib.utils.KeepLog;
import com.solretro.keepalivelib.utils.ServiceUtils;

public class MyBootReceiver extends BroadcastReceiver {
    private static final String TAG = "MyBootReceiver";

    @Override
    public void onReceive(final Context context, final Intent intent) {


        //---------------检测服务是否运行------------
        new Thread(() -> {
            try {
                if (ServiceUtils.isServiceRunning(context, "com.solretro.moduleleapwatch.service.AILinkWatchServer")) {
                    KeepLog.i(TAG, "服务已启动!");
                } else {
                    //如果service不在运行则启动service
                    try {
                        Intent mServiceIntent = new Intent(context, Class.forName("com.solretro.moduleleapwatch.service.AILinkWatchServer"));
                        mServiceIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // From Android O a start from the background must go through
                        // startForegroundService, and the started service is then expected to call
                        // startForeground.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            context.startForegroundService(mServiceIntent);
                        } else {
                            context.startService(mServiceIntent);
                        }

                        KeepLog.i(TAG, "启动服务中...");

                    } catch (Exception e) {
                        KeepLog.e(TAG, "启动服务异常1:" + e.toString());
                        e.printStackTrace();
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }).start();
    }


}
