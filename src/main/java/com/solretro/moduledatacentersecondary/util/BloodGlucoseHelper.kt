/*
 * Maps blood-glucose status codes, unit codes and data-source codes to display strings, colors and
 * drawables, converts readings between mmol/L and mg/dL, and widens chart bounds to multiples of
 * ten. The functions share no state, and callers pass the constants below as the status and unit
 * values.
 */
package com.solretro.moduledatacentersecondary.util

import android.content.Context
import com.solretro.moduledatacentersecondary.R
import com.normevik.modulebase.utils.NumUtils

const val BLOOD_SUGAR_LOW = 0
const val BLOOD_SUGAR_NORMAL = 1
const val BLOOD_SUGAR_HIGH = 2

const val UNIT_MMOL_L_TYPE = 0x01
const val UNIT_MG_DL_TYPE = 0x02
const val UNIT_MMOL_L_SHOW = "mmol/L"
const val UNIT_MG_DL_SHOW = "mg/dL"

fun getStatusStr(context: Context, standard: Int): String {
    return when(standard){
        BLOOD_SUGAR_LOW -> {
            context.getString(R.string.frame_data_scale_judge_low)
        }
        BLOOD_SUGAR_HIGH -> {
            context.getString(R.string.frame_data_scale_judge_higher)
        }
        BLOOD_SUGAR_NORMAL -> {
            context.getString(R.string.frame_data_sleep_judge_normal)
        }
        else -> {
            context.getString(R.string.frame_data_sleep_judge_normal)
        }
    }
}

fun getStatusColor(standard: Int): Int {
    // Any code other than LOW or HIGH, including unknown ones, gets the normal color, which
    // matches the fallback text above.
    return if (standard != BLOOD_SUGAR_LOW && standard != BLOOD_SUGAR_HIGH){
        R.color.secondary_status_blood_glucose_normal
    }else{
        R.color.secondary_status_blood_glucose_abnormal
    }
}

//获取显示的单位
fun getUnitStr(unit: Int): String {
    return if (unit == UNIT_MG_DL_TYPE) UNIT_MG_DL_SHOW else UNIT_MMOL_L_SHOW
}

//通过单位转化数据，mmol/L mg/dL
fun getShowValue(value: Float, curUnit: Int, goalUnit: Int): Float {
    return when {
        // 需要乘以 18
        curUnit == UNIT_MMOL_L_TYPE && goalUnit == UNIT_MG_DL_TYPE -> {
            value * 18
        }
        // 需要除以 18，保留一位小数
        curUnit == UNIT_MG_DL_TYPE && goalUnit == UNIT_MMOL_L_TYPE -> {
            // For example, 100 mg/dL / 18 ≈ 5.556, which rounds half up to 5.6; same-unit or
            // unknown pairs return the value unchanged.
            NumUtils.getFloatRoundHalfUp(value / 18, 1)
        }
        else -> {
            value
        }
    }
}

fun getShowIcon(dataSource: Int): Int {
    return when(dataSource){
        1 -> R.drawable.zalvotia_data_blood_sugar_manual_ic//手动输入
        2 -> R.drawable.zalvotia_data_blood_sugar_watch_ic //手表推送
        else -> R.drawable.zalvotia_data_blood_sugar_glucose_meter_ic//血糖仪
    }
}

//获取最大值最小值，最大值向上、最小值向下取整到10的倍数
fun fitMaxMin(max: Int, min: Int): Array<Int> {
    // This adds 10 even on an exact multiple: max 47 gives 50, max 50 gives 60, and min 23 gives
    // 20.
    val needMax = max / 10 * 10 + 10
    val needMin = min / 10 * 10

    return arrayOf(needMax, needMin)
}
