package com.normevik.greendaolib.config;

/**
 * 数据库配置
 */
public class DBConfig {
    /**
     * 主数据库文件名
     */
    public static final String DB_NAME = "elink.db";
}
