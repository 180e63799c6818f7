package com.normevik.moduleropeskipping.evaluation;

/**
 * 测评页面要知道跳绳是否已连接 (主页更新)
 */
public class EvaluationUtil {
    private static boolean isConnect;

    public static void setIsConnect(boolean connect) {
        isConnect = connect;
    }

    public static boolean isConnect() {
        return isConnect;
    }
}
