/*
 * Static logger that prints framed messages to Logcat when enabled and hands chosen ones to
 * MyDiskLogStrategy, whose writer runs on a background HandlerThread. init must run first: it sets
 * the enable flag, builds the Gson instance the Json helpers need and starts the thread behind the
 * disk writer. Until then isLog is false and file writes are skipped because the strategy is null.
 * Each frame carries a running ID, a timestamp and the caller's class, method, file and line,
 * found by walking the stack past frames of L and HttpCodeIm. e, iw, iwJson and write reach the
 * file whatever isLog says; v, d, i and w only print.
 */
package com.normevik.modulebase.utils;

import android.content.Context;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.normevik.modulebase.listener.HttpCodeIm;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class L {

    /**
     * Sequence number shown in each frame; it rises once per getLogContent call, so a message both
     * printed and written, as with e, uses two IDs.
     */
    private static long mId = 0;
    /**
     * Used as the HandlerThread name.
     */
    private static String TAG = "TagOther";
    /**
     * Gates console output only; file writes ignore it.
     */
    private static boolean isLog;
    private static HandlerThread mHandlerThread;
    private static int CACHE_NUMBER_LINES = 100;//缓存日志行数
    /**
     * 1024 * 1024 * 2 = 2,097,152 bytes, passed with the cached line count to the WriteHandler.
     */
    private static int MAX_BYTES = 1024 * 1024 * 2;// 日志存储的最大字节数 2M
    private static MyDiskLogStrategy myDiskLogStrategy;
    private static Gson mGson;

    /**
     * If the disk strategy exists, saveCache is called on it before the path <filesDir>/logger is
     * returned.
     */
    public static String getDefaultLogPath(Context context) {
        if (myDiskLogStrategy != null) {
            myDiskLogStrategy.saveCache();
        }
        return context.getFilesDir().getPath() + File.separatorChar + "logger";
    }

    /**
     * Always yields "logs.txt".
     */
    public static String getDefaultLogName() {
        StringBuilder sbf = new StringBuilder();
        sbf.append("logs");
        sbf.append(".txt");
        return sbf.toString();
    }

    /**
     * Calling init again starts a new thread and replaces the strategy; the earlier thread is not
     * quit.
     */
    public static void init(String path, String name, boolean isLog) {
        L.isLog = isLog;
        mGson = new Gson();
        mHandlerThread = new HandlerThread(TAG);
        mHandlerThread.start();
        MyDiskLogStrategy.WriteHandler handler = new MyDiskLogStrategy.WriteHandler(mHandlerThread.getLooper(), path, name, MAX_BYTES, CACHE_NUMBER_LINES);
        myDiskLogStrategy = new MyDiskLogStrategy(handler);
    }

    public static void v(String tag, String str) {
        if (isLog) {
            logContent(tag, str, 4);
        }
    }

    public static void v(String str) {
        v("", str);
    }

    public static void e(String tag, String str) {
        if (isLog) {
            logContent(tag, str, 1);
        }
        // Runs whatever isLog is, so errors always reach the log file once init has run.
        write(str);
    }

    public static void eJson(String tag, String json, Class cls) {
        // Serialising a String yields a quoted, escaped JSON literal, e.g. {"a":1} becomes
        // "{\"a\":1}".
        e(tag, mGson.toJson(json));
    }

    public static void e(String str) {
        e("", str);
    }

    public static void w(String tag, String str) {
        if (isLog) {
            logContent(tag, str, 3);
        }
    }

    public static void w(String str) {
        w("", str);
    }

    public static void iJson(String str, Class clz) {
        // Same String serialisation as eJson, printed at info level and not written to file.
        i("", mGson.toJson(str));
    }


    public static void i(String tag, String str) {
        if (isLog) {
            logContent(tag, str, 0);
        }
    }

    public static void iw(String str) {
        iw("", str);
    }

    public static void iw(String tag, String str) {
        if (isLog) {
            logContent(tag, str, 0);
        }
        write(str);
    }

    /**
     * Serialises the object as the given type, prints it when enabled and always writes it to
     * file.
     */
    public static void iwJson(String tag, Object json, Class cls) {
        if (isLog) {
            logContent(tag, mGson.toJson(json, cls), 0);
        }
        writeJson(json, cls);
    }

    public static void write(String str) {
        // File-only path: level and tag are ignored and isLog is not checked.
        logContent(str);
    }

    public static void writeJson(Object json, Class cls) {
        write(mGson.toJson(json, cls));
    }

    public static void iNoCode(Object obj) {
        i("", "未识别的指令:" + obj);
    }

    public static void i(String str) {
        i("", str);
    }


    /**
     * 封装调试 tag为空时按调用位置生成
     *
     * @param str 要打印的内容
     */
    public static void d(String tag, String str) {
        if (isLog) {
            logContent(tag, str, 2);
        }
    }

    /**
     * 封装调试 tag按调用位置生成
     *
     * @param str 要打印的内容
     */
    public static void d(String str) {
        d("", str);
    }

    /**
     * HandlerThread.quit drops messages still queued on the looper, so file writes not yet handled
     * are lost.
     */
    public static void quit() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
    }

    /**
     * 写入日志文件
     *
     * @param str
     */
    private static void logContent(String str) {
        // The level passed here has no effect because the file branch never reaches the level
        // switch.
        logContent("", str, 0, true);
    }

    /**
     * 打印
     *
     * @param tag
     * @param str
     * @param level 日志等级:0 info,1 error,2 debug,3 warn,其他 verbose
     */
    private static void logContent(String tag, String str, int level) {
        // Level 4, used by v, falls to the default case.
        logContent(tag, str, level, false);
    }

    private static void logContent(String tag, String str, int level, boolean isFile) {
        try {
            // Index 0 and 1 of this trace are the VM and Thread.getStackTrace frames, which is why
            // getStackOffset starts at 2.
            StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
            int logDepth = getStackOffset(stackTraceElements);

            // depth是所需要捕获的日志深度，最外层app，最内层日志工具
            int depth = 1;
            // Clamps depth when the caller frame would lie past the end of the trace.
            if (logDepth + depth > stackTraceElements.length) {
                depth = stackTraceElements.length - logDepth - 1;
            }
            // Depth starts at 1, so the loop handles only the caller frame just above the logger
            // frames.
            for (; depth > 0; --depth) {
                int stackIndex = logDepth + depth;
                if (stackIndex < stackTraceElements.length) {
                    StackTraceElement targetElement = stackTraceElements[stackIndex];
                    // File entries are framed the same way but skip tag and level, and the break
                    // ends the loop after one write.
                    if (isFile) {
                        if (myDiskLogStrategy != null) {
                            myDiskLogStrategy.log(getLogContent(str, targetElement));
                        }
                        break;
                    }
                    String customTagName = tag;
                    if (TextUtils.isEmpty(customTagName)) {

                        // With no tag, one is built from the caller's class, e.g.
                        // "Tag_modulebase_AppUtils" for com.normevik.modulebase.utils.AppUtils.
                        customTagName = getTag(targetElement);
                    }
                    // Level mapping: 2 debug, 1 error, 0 info, 3 warn; any other value prints at
                    // verbose.
                    switch (level) {
                        case 2:
                            Log.d(customTagName, getLogContent(str, targetElement));
                            break;
                        case 1:
                            Log.e(customTagName, getLogContent(str, targetElement));
                            break;
                        case 0:
                            Log.i(customTagName, getLogContent(str, targetElement));
                            break;
                        case 3:
                            Log.w(customTagName, getLogContent(str, targetElement));
                            break;
                        default:
                            // Verbose prints the raw message without the frame, so it uses no ID.
                            Log.v(customTagName, str);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while building or printing is swallowed so a log call cannot throw into
            // its caller.
            e.printStackTrace();
        }
    }

    private static String getTag(StackTraceElement targetElement) {
        StringBuilder customTagName = new StringBuilder();
        customTagName.append("Tag_");
        customTagName.append(getModuleName(targetElement.getClassName()));//自己定义的TAG名称，这里定义模块名
        customTagName.append("_");
        customTagName.append(getSimpleClassName(targetElement.getClassName()));
        return customTagName.toString();
    }

    private static String getLogContent(String str, StackTraceElement targetElement) {
        // A new formatter per call avoids sharing a SimpleDateFormat across threads; the time is
        // local, like "2000-01-01 12:00:00".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String timeString = sdf.format(new Date());
        StringBuilder logStringBuilder = new StringBuilder();
        logStringBuilder.append("-------------------------------------------------------\n");
        logStringBuilder.append("| ID:");
        // Post-increment: the first frame shows ID 0.
        logStringBuilder.append(mId++);
        logStringBuilder.append("\n");
        logStringBuilder.append("|");
        logStringBuilder.append(timeString);
        logStringBuilder.append("\n");
        logStringBuilder.append("|");
        logStringBuilder.append(getSimpleClassName(targetElement.getClassName()));//类名
        logStringBuilder.append(".");
        logStringBuilder.append(targetElement.getMethodName());//方法名
        logStringBuilder.append("  (");
        logStringBuilder.append(targetElement.getFileName());
        logStringBuilder.append(":");
        logStringBuilder.append(targetElement.getLineNumber());
        logStringBuilder.append(")\n");
        logStringBuilder.append("||==>");
        logStringBuilder.append(str);
        logStringBuilder.append("\n");
        logStringBuilder.append("-------------------------------------------------------\n");
        return logStringBuilder.toString();
    }

    private static int getStackOffset(StackTraceElement[] trace) {
        // Returns the index just before the first frame outside L and HttpCodeIm, i.e. the last
        // logger frame, so logDepth + 1 is the caller; if frames 2 to 5 are logger frames and 6 is
        // the caller, it returns 5. With no outside frame it returns -1.
        for (int i = 2; i < trace.length; i++) {
            String className = trace[i].getClassName();
            String className_L = L.class.getName();
            // Frames of HttpCodeIm count as logger frames, so calls routed through it report the
            // code that called it.
            String className_HttpCodeIm = HttpCodeIm.class.getName();
            if (!className.equals(className_L) && !className.equals(className_HttpCodeIm)) {
                return i - 1;
            }
        }
        return -1;
    }

    private static String getSimpleClassName(String name) {
        // Keeps the text after the last dot: "a.b.C" gives "C", and a nested class keeps its
        // suffix, "a.b.C$D" giving "C$D".
        int lastIndex = name.lastIndexOf(".");
        return name.substring(lastIndex + 1);
    }

    private static String getModuleName(String className) {
        // Takes the third dot-separated segment, so "com.normevik.modulebase.utils.AppUtils" gives
        // "modulebase"; names with three or fewer segments give "".
        String[] split = className.split("\\.");
        String moduleName = "";
        if (split.length > 2)
            moduleName = split[2];
        return moduleName;
    }


}
