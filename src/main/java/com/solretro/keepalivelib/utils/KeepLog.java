/*
 * A static logger that writes to android.util.Log only after init(true). Every level method passes
 * a numeric type to logContent, which finds the first stack frame outside KeepLog, derives a tag
 * from that caller's class name, and prints a boxed block with a timestamp, the caller's method,
 * file and line. The tag argument of e(tag, msg) and i(tag, msg) never becomes the Android tag,
 * which always comes from the caller's frame.
 */
package com.solretro.keepalivelib.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class KeepLog {
    private static String TAG = "TagKeep";
    /**
     * False by default, so nothing is logged until init(true).
     */
    private static boolean isLog;

    /**
     * 初始化
     *
     * @param isLog 判断是否显示log
     */
    public static void init(boolean isLog) {
        KeepLog.isLog = isLog;
    }

    public static void v(String msg) {
        if (isLog) {
            String tag = TAG;
            logContent(tag, msg, 4);
        }
    }

    public static void e(String tag, String msg) {
        if (isLog) {
            // The passed tag is replaced by the default, and logContent does not use either one
            // for output.
            String tags = TAG;
            logContent(tags, msg, 1);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void w(String msg) {
        if (isLog) {
            String tag = TAG;
            logContent(tag, msg, 3);
        }
    }

    public static void i(String msg) {
        if (isLog) {
            String tag = TAG;
            logContent(tag, msg, 0);
        }
    }

    public static void i(String tag, String msg) {
        if (isLog) {
            logContent(tag, msg, 0);
        }
    }

    public static void d(String msg) {
        if (isLog) {
            String tag = TAG;
            logContent(tag, msg, 2);
        }
    }

    private static void logContent(String tag, String msg, int type) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int index = getStackOffset(trace);
        int methodCount;
        // getStackOffset returns at most trace.length - 2, so this branch never applies and
        // methodCount is 1: exactly one frame, at index + 1, is logged.
        if (index + 1 > trace.length) {
            methodCount = trace.length - index - 1;
        } else {
            methodCount = 1;

        }
        for (int i = methodCount; i > 0; i--) {
            // index is the frame just before the first non-KeepLog frame, so index + 1 is the code
            // that called the public log method. For example, if that caller is at 4, index is 3.
            // Nested calls such as e(msg) to e(tag, msg) are skipped as well, because they are
            // KeepLog frames.
            int stackIndex = i + index;
            if (stackIndex >= trace.length) {
                continue;
            }
            StackTraceElement e = trace[stackIndex];
            String generalTag = getTag(e);
            switch (type) {
                case 0:
                    Log.i(generalTag, getLogContent(msg, e));
                    break;

                case 1:
                    Log.e(generalTag, getLogContent(msg, e));
                    break;
                case 2:
                    Log.d(generalTag, getLogContent(msg, e));
                    break;
                case 3:
                    Log.w(generalTag, getLogContent(msg, e));
                    break;

                // Type 4, from v, and any unknown type log the bare message without the boxed
                // header.
                default:
                    Log.v(generalTag, msg);
                    break;

            }
        }

    }

    private static String getTag(StackTraceElement e) {
        // For "com.solretro.keepalivelib.service.JobAwakenService", this gives
        // "Tag_keepalivelib_JobAwakenService".
        return "Tag_" + getModuleName(e.getClassName()) + "_" + getSimpleClassName(e.getClassName());
    }

    private static String getLogContent(String msg, StackTraceElement e) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("\n-------------------------------------------------------\n");
        // Created on each call, so no formatter instance is shared between threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        stringBuilder.append("|").append(str).append("\n");
        String fileName = e.getFileName();
        String func = e.getMethodName();
        String className = getSimpleClassName(e.getClassName());
        int line = e.getLineNumber();
        stringBuilder.append("|")
                .append(className).append(".").append(func)
                .append("  (").append(fileName).append(":").append(line).append(")")
                .append("\n")
                .append("||")
                .append("==>")
                .append(msg).append("\n");
        stringBuilder.append("-------------------------------------------------------\n");
        return stringBuilder.toString();
    }

    private static int getStackOffset(StackTraceElement[] trace) {
        // The scan starts at 2, skipping the first two frames.
        for (int i = 2; i < trace.length; i++) {
            StackTraceElement e = trace[i];
            String name = e.getClassName();
            if (!name.equals(KeepLog.class.getName())) {
                i--;
                return i;
            }
        }
        // Returns -1 when every frame from 2 on belongs to KeepLog; logContent then reads frame 0.
        return -1;
    }

    private static String getSimpleClassName(String className) {
        int lastDotPos = className.lastIndexOf(".");
        // With no dot, lastIndexOf gives -1 and the whole name is returned.
        return className.substring(lastDotPos + 1);
    }


    private static String getModuleName(String className) {
        String[] names = className.split("\\.");
        // Takes the third dot-separated segment; names with fewer than three segments give "".
        if (names.length > 2) {
            return names[2];
        } else {
            return "";
        }

    }

}
