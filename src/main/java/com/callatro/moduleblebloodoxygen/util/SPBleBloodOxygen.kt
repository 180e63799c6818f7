package com.callatro.moduleblebloodoxygen.util

import android.content.Context
import android.content.SharedPreferences

/**
 * The oximeter module's preference store, initialised by MyApplication.initSP() with the application
 * context. Only its start is here; the module's settings go with the module.
 */
object SPBleBloodOxygen {
    private var sp: SharedPreferences? = null

    fun init(context: Context) {
        if (sp == null) {
            sp = context.applicationContext.getSharedPreferences("SPBleBloodOxygen", Context.MODE_PRIVATE)
        }
    }
}
