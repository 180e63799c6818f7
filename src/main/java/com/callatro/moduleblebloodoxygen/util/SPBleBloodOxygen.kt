package com.callatro.moduleblebloodoxygen.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The oximeter module's preference store, initialised by MyApplication.initSP() with the application
 * context: the device and member shown, the alert and auto-shutdown switches.
 */
object SPBleBloodOxygen {
    private var sp: SharedPreferences? = null

    fun init(context: Context) {
        if (sp == null) {
            sp = context.applicationContext.getSharedPreferences("SPBleBloodOxygen", Context.MODE_PRIVATE)
        }
    }

    fun getDeviceId(): Long = sp!!.getLong("device_id", -1)

    fun setDeviceId(deviceId: Long) = sp!!.edit().putLong("device_id", deviceId).apply()

    fun getSubUserId(): Long = sp!!.getLong("sub_user_id", -1)

    fun setSubUserId(subUserId: Long) = sp!!.edit().putLong("sub_user_id", subUserId).apply()

    /** 血氧偏低时报警 (on by default) */
    fun getAlert(): Boolean = sp!!.getBoolean("alert", true)

    fun setAlert(alert: Boolean) = sp!!.edit().putBoolean("alert", alert).apply()

    /** 自动关机 (on by default) */
    fun getAutoShutdown(): Boolean = sp!!.getBoolean("auto_shutdown", true)

    fun setAutoShutdown(autoShutdown: Boolean) = sp!!.edit().putBoolean("auto_shutdown", autoShutdown).apply()
}
