/*
 * Persists keep-alive settings in the private "keep_alive" SharedPreferences file through one
 * process-wide instance. init must run once with a Context before getInstance returns anything but
 * null, and later init calls keep the first instance. The typed setters and getters wrap the
 * generic put and get. Those pick the SharedPreferences method from the runtime type of the value
 * or the default, and every write goes through apply.
 */
package com.solretro.keepalivelib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SPKeepAlive {


    //通知开关
    private static final String NOTIFICATION_SWITCH = "NOTIFICATION_SWITCH";
    //保活开关状态保存key
    private static final String KEEP_ALIVE_STATUS_KEY = "KEEP_ALIVE_STATUS_KEY";

    private static final String FILE_NAME="keep_alive";
    private SharedPreferences sp;

    private static SPKeepAlive instance ;

    private SPKeepAlive(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static SPKeepAlive getInstance() {
        return instance;
    }

    public static void init(Context context) {
        if(instance == null){
            synchronized(SPKeepAlive.class){
                if(instance == null){
                    instance = new SPKeepAlive(context);
                }
            }
        }
    }

    /**
     * 设置通知开关
     * @param bool
     */
    public void setNotificationSwitch(boolean bool){
        put(NOTIFICATION_SWITCH, bool);
    }

    /**
     * 获取通知开关
     */
    public boolean getNotificationSwitch(){
        try {
            // The value comes back as a Boolean only if it was written as one. If this key holds
            // another type, SharedPreferences throws ClassCastException and the catch falls back
            // to true, the same result as an absent key.
            return (boolean) get(NOTIFICATION_SWITCH, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }


    /**
     * 设置保活开关状态保存
     * @param val
     */
    public void setKeepAliveStatusKey(int val){
        put(KEEP_ALIVE_STATUS_KEY,val);
    }

    /**
     * 获取保活开关状态
     */
    public int getKeepAliveStatusKey(){
        try {
            // A missing key gives 0. A value of another type stored under this key is caught and
            // also yields 0.
            return (int)get(KEEP_ALIVE_STATUS_KEY, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 清除所有数据
     */
    public  void clearAll(){
        SharedPreferences.Editor editor=sp.edit();
        editor.clear();
        apply(editor);
    }

    /**
     * 存储
     * @param key
     */
    public int put(String key, Object object){
        SharedPreferences.Editor editor= sp.edit();
        if(object instanceof String){
            editor.putString(key, (String) object);
        }else if(object instanceof Integer){
            editor.putInt(key, (Integer) object);
        }else if(object instanceof Boolean){
            editor.putBoolean(key, (Boolean) object);
        }else if(object instanceof Float){
            editor.putFloat(key, (Float) object);
        }else if(object instanceof Long){
            editor.putLong(key, (Long) object);
        }else{
            // Any other type, such as a Double, is saved as its toString() text, so it can only be
            // read back with a String default. A null object throws NullPointerException here.
            editor.putString(key, object.toString());
        }
        apply(editor);
        return 0;
    }

    /**
     * 取数据
     * @param key
     * @param defaultObject
     */
    public Object get(String key, Object defaultObject){
        // The default's type decides which getter runs; for example get(key, 0) reads with getInt
        // and returns an Integer. A null default, or one of any other type, is returned without
        // reading the file.
        if(defaultObject instanceof String){
            return sp.getString(key, (String) defaultObject);
        }else if(defaultObject instanceof Integer){
            return sp.getInt(key, (Integer) defaultObject);
        }else if(defaultObject instanceof Boolean){
            return sp.getBoolean(key, (Boolean) defaultObject);
        }else if(defaultObject instanceof Float){
            return sp.getFloat(key, (Float) defaultObject);
        }else if(defaultObject instanceof Long){
            return sp.getLong(key, (Long) defaultObject);
        }
        return defaultObject;
    }

    /**
     * 查询某个key是否存在
     * @param context
     * @param key
     */
    public  boolean contains(Context context, String key){
        return sp.contains(key);
    }

    /**
     * 返回所有的值
     * @param context
     */
    public  Map<String, ?> getAll(Context context){
        return sp.getAll();
    }

    /**
     * 高效率存储数据方法
     * @param editor
     */
    private static void apply(SharedPreferences.Editor editor){
        try {
            // apply queues the disk write asynchronously and returns at once. If it throws, commit
            // writes synchronously instead.
            editor.apply();
        } catch (Exception e) {
            editor.commit();
            e.printStackTrace();
        }
    }

}
