/*
 * Starts the watch service only when it is not already running; any exception is logged and
 * swallowed.
 */
package com.solretro.moduleleapwatch.service;

import android.content.Context;
import android.content.Intent;

import com.solretro.keepalivelib.utils.ServiceUtils;
import com.normevik.modulebase.utils.L;

/**
 * 服务工具类
 */
public class WatchServiceUtils {
    /**
     * 启动服务
     *
     * @param context
     */
    public static void startWatchServer(Context context){
        try {
            // The running service is looked up by its class name.
            boolean serviceRunning = ServiceUtils.isServiceRunning(context, AILinkWatchServer.class.getName());
            if (!serviceRunning){//服务不存在才需要启动
                Intent messageService = new Intent(context, AILinkWatchServer.class);
                context.startService(messageService);
                L.i("启动手表服务");
            }
        } catch (Exception e) {
            L.e("启动服务异常:" + e.toString());
            e.printStackTrace();
        }
    }
}
