/*
 * Wraps Android logging behind a static switch set by init, which gates every level method. Each
 * level method passes a type code to logContent. logContent walks the current stack to find the
 * first frame outside this class, builds a logcat tag from that caller's package and class, and
 * prints a framed block with a timestamp and a "Class.method (File.java:line)" locator. isLog
 * starts false, so nothing is printed until init(true) is called.
 */
package com.normevik.httplib.utils;

import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Log输出类，在Logcat上，点击如： 1---> XXX.java (1:10) 可以直接跳转到代码的第10行
 */

public class HttpLog {
    private static String TAG = "TagHttp";
    /**
     * This defaults to false, so all level methods are no-ops before init(true).
     */
    private static boolean isLog;

    public static void init(boolean isLog) {
        HttpLog.isLog = isLog;
    }



    public static void v(String arg) {
        if (isLog) {
            logContent(TAG, arg, 4);
        }

    }

    public static void e(String tag, String arg) {
        if (isLog) {
            logContent(TAG, arg, 1);
        }

    }

    /**
     * This adds one more HttpLog frame on the stack, but getStackOffset skips every HttpLog frame,
     * so the reported caller is still the code outside this class.
     */
    public static void e(String arg) {
        if (isLog) {
            e(TAG, arg);
        }

    }

    public static void w(String arg) {
        if (isLog) {
            logContent(TAG, arg, 3);
        }
    }

    public static void i(String arg) {
        if (isLog) {
            logContent(TAG, arg, 0);
        }
    }

    public static void d(String arg) {
        if (isLog) {
            logContent(TAG, arg, 2);
        }
    }


    /**
     * type: 0 info, 1 error, 2 debug, 3 warn, 其他 verbose
     */
    private static void logContent(String tag, String msg, int type) {
        StackTraceElement[] sts = Thread.currentThread().getStackTrace();

        StackTraceElement st;


        // The offset is the last HttpLog frame, so index + 1 is the caller. For frames [x, y,
        // logContent, v, Caller], the scan from 2 hits Caller at 4 and returns 3.
        int index = getStackOffset(sts);
        int end;

        if (index + 1 > sts.length) {
            end = sts.length - index - 1;
        } else {
            end = 1;
        }

        // With end at 1 the loop runs once, on frame index + 1; when getStackOffset returns -1,
        // that is frame 0.
        for (int i = end; i > 0; i--) {

            if (index + i < sts.length) {
                st = sts[index + i];
            } else {
                continue;
            }

            // For a caller com.normevik.httplib.utils.JsonHelper, the tag becomes
            // Tag_httplib_JsonHelper.
            String t = getTag(st);


            switch (type) {

                case 0:

                    Log.i(t, getLogContent(msg, st));
                    break;

                case 2:
                    Log.d(t, getLogContent(msg, st));
                    break;
                case 3:
                    Log.w(t, getLogContent(msg, st));
                    break;
                case 1:
                    Log.e(t, getLogContent(msg, st));
                    break;
                default:
                    // Verbose, reached from v with type 4, prints the raw message without the
                    // timestamped frame.
                    Log.v(t, msg);
                    break;

            }

        }


    }


    private static String getTag(StackTraceElement st) {
        return "Tag_" + getModuleName(st.getClassName()) + "_" + getSimpleClassName(st.getClassName());
    }


    private static String getLogContent(String msg, StackTraceElement st) {

        // A new formatter is created on each call because SimpleDateFormat is not thread-safe and
        // must not be shared across threads.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        Date curDate = new Date(System.currentTimeMillis());
        String str = formatter.format(curDate);

        StringBuilder sb = new StringBuilder();

        sb.append("\n");


        sb.append("-------------------------------------------------------\n");
        sb.append("|");
        sb.append(str);
        sb.append("\n");

        sb.append("|");
        sb.append(getSimpleClassName(st.getClassName()));
        sb.append(".").append(st.getMethodName()).append(" ");
        // This produces the "(File.java:10)" pattern that Logcat turns into a clickable link.
        sb.append(" (").append(st.getFileName()).append(":").append(st.getLineNumber()).append(")");
        sb.append("\n");


        sb.append("||==>");
        sb.append(msg);
        sb.append("\n");
        sb.append("-------------------------------------------------------\n");


        return sb.toString();
    }

    private static int getStackOffset(StackTraceElement[] trace) {
        // The scan starts at 2 to pass the frames for stack retrieval itself. It returns -1 when
        // every later frame belongs to HttpLog.
        for (int i = 2; i < trace.length; i++) {
            StackTraceElement e = trace[i];
            if (!e.getClassName().equals(HttpLog.class.getName())) {
                return i - 1;
            }
        }
        return -1;
    }

    private static String getSimpleClassName(String name) {
        // With no dot, lastIndexOf gives -1 and substring(0) returns the whole name; a nested
        // class keeps its "Outer$Inner" form.
        int lastIndex = name.lastIndexOf(".");
        return name.substring(lastIndex + 1);
    }

    private static String getModuleName(String name) {
        String[] array = name.split("\\.");

        // Takes the third package segment, for example "httplib" from
        // com.normevik.httplib.utils.X. Names with fewer segments give an empty string.
        return array.length > 2 ? array[2] : "";
    }
}
