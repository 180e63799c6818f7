package com.solretro.moduleweightheightscale.Util;

/**
 * @Description: 模块所有配置参数
 */
public class HBFSConfig {

    //添加记录
    public static final int ADDRECORD = 0x05;
    //创建用户时间
    public static String TIME = "createtime";
    //创建用户
    public static String CREATEUSER = "createUser";
    //主题颜色改变广播
    public static String Broad_THEME_COLOR_CHAGE = "com.solretro.moduleweightheightscale.broad.theme.color.chage";
    //扫描
    public static final int SCAN = 0x01;
    //打开蓝牙
    public static final int OPEN_BLE = 0x02;
    //选择用户
    public static final int SELECT_USER = 0x03;
    //获取设备状态
    public static final int GET_DEVICE_STATUS = 0x04;
    //刷新设备模式
    public static final int SETMODE = 0x06;
    //刷新体脂用户
    public static final int REFRESHUSER = 0x07;
    //刷新体脂数据
    public static final int REFRESHRECORD = 0x08;


}
