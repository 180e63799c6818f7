/*
 * Android logging wrapper that stays silent until init(true). Each enabled call finds the first
 * stack frame outside LLog and tags the entry from that caller's class. Except at verbose level,
 * it also frames the message with a timestamp and the caller's class, method, file and line.
 */
package com.solretro.locationlib.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/************************************************************************************
 * Description : 日志工具类
 ***********************************************************************************/
public class LLog {
    private static String TAG = "TagKeep";
    /**
     * Off by default, so nothing is logged before init(true).
     */
    private static boolean isLog = false;

    public static void init(boolean openLog) {
        isLog = openLog;
    }

    public static void v(String msg) {
        if (isLog) {
            logContent(TAG, msg, Log.VERBOSE);
        }
    }

    public static void e(String tag, String msg) {
        if (isLog) {
            logContent(TAG, msg, Log.ERROR);
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void w(String msg) {
        if (isLog) {
            logContent(TAG, msg, Log.WARN);
        }
    }

    public static void i(String msg) {
        if (isLog) {
            logContent(TAG, msg, Log.INFO);
        }
    }

    public static void i(String tag, String msg) {
        if (isLog) {
            logContent(tag, msg, Log.INFO);
        }
    }

    public static void d(String msg) {
        if (isLog) {
            logContent(TAG, msg, Log.DEBUG);
        }
    }

    private static void logContent(String mTag, String content, int type) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        int stackOffset = getStackOffset(trace);
        // Normally the loop runs once with i = 1, so index = stackOffset + 1 is the caller's
        // frame. The ternary and the bounds check only guard a trace too short to hold that frame.
        for (int i = (stackOffset + 1 > trace.length ? trace.length - stackOffset - 1 : 1); i > 0; i--) {
            int index = stackOffset + i;
            if (index < trace.length) {
                StackTraceElement e = trace[index];
                String ss = getTag(e);
                switch (type) {
                    case Log.ERROR:
                        Log.e(ss, getLogContent(content, e));
                        break;
                    case Log.INFO:
                        Log.i(ss, getLogContent(content, e));
                        break;
                    case Log.DEBUG:
                        Log.d(ss, getLogContent(content, e));
                        break;
                    case Log.WARN:
                        Log.w(ss, getLogContent(content, e));
                        break;
                    default:
                        // Verbose entries use the caller-based tag but log the raw message without
                        // the framed header.
                        Log.v(ss, content);
                        break;
                }

            }

        }
    }

    private static String getTag(StackTraceElement e) {
        // For example, a caller class com.solretro.locationlib.SysLocationUtils gives the tag
        // "Tag_locationlib_SysLocationUtils".
        return "Tag_" + getModuleName(e.getClassName()) + "_" +
                getSimpleClassName(e.getClassName());
    }

    private static String getLogContent(String content, StackTraceElement element) {
        // SimpleDateFormat is not thread-safe, so creating one per entry keeps concurrent log
        // calls from sharing an instance.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String date = simpleDateFormat.format(new Date());
        StringBuilder builder = new StringBuilder();
        builder.append("\n-------------------------------------------------------\n")
                .append("|").append(date).append('\n')
                .append("|").append(getSimpleClassName(element.getClassName()))
                .append(".").append(element.getMethodName()).append("")
                .append("  (").append(element.getFileName()).append(':').append(element.getLineNumber()).append(")\n");
        builder.append("||==>").append(content)
                .append("\n-------------------------------------------------------\n");
        return builder.toString();
    }

    private static int getStackOffset(StackTraceElement[] trace) {
        // Returns the index of the last LLog frame before the first non-LLog frame found from
        // index 2 on. For example, frames with LLog.logContent at 2, LLog.i at 3 and Foo.bar at 4
        // give 3. If every frame from 2 on belongs to LLog, it returns -1.
        for (int i = 2; i < trace.length; i++) {
            if (!trace[i].getClassName().equals(LLog.class.getName())) {
                return i - 1;
            }
        }
        return -1;
    }

    private static String getSimpleClassName(String name) {
        // Drops the package, so "a.b.Foo" gives "Foo". A name with no dot is returned whole
        // because lastIndexOf gives -1, and nested classes keep their "$" part.
        return name.substring(name.lastIndexOf(".") + 1);
    }

    /**
     * Takes the third package segment. For example, "com.solretro.locationlib.X" gives
     * "locationlib". Names with fewer than three segments give "".
     */
    private static String getModuleName(String name) {
        String[] split = name.split("\\.");
        return split.length > 2 ? split[2] : "";
    }
}
