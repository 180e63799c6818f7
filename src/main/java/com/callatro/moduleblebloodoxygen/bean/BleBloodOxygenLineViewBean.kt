package com.callatro.moduleblebloodoxygen.bean

/**
 * A point of the oximeter's history line: a value (SpO2 or pulse rate) and its time (ms).
 */
data class BleBloodOxygenLineViewBean(var num: Int, var stamp: Long)
