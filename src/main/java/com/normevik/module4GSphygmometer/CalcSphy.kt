/*
 * Turns blood pressure and pulse readings into status codes, and status codes into Android string
 * and color resources. There are two scales. The single-value checks return 0 (low), 1 (normal) or
 * 2 (high), and getSysOrDiaStatusTextRes and getSysOrDiaStatusColorRes read that scale. The
 * combined status(sys, dia) returns 0 to 6, and statusTextRes, statusColorRes and
 * statusColorResArr read that one. The shown mappers send any code outside their range to the low
 * entry.
 */
package com.normevik.module4GSphygmometer

/**
 * @Description: 血压的算法
 */
object CalcSphy {

    /**
     * Expects the 0..2 code from sysStatus, diaStatus or pulseStatus. Any other value, including a
     * negative one or a 0..6 code above 2, falls back to the low text.
     */
    fun getSysOrDiaStatusTextRes(status: Int): Int {
        return when (status) {
            0 -> R.string.judge_low
            1 -> R.string.judge_normal
            2 -> R.string.judge_high
            else -> R.string.judge_low
        }
    }

    /**
     * Code 2 here uses the severe-high color, which is the strongest of the seven colors in the
     * 0..6 scale.
     */
    fun getSysOrDiaStatusColorRes(status: Int): Int {
        return when (status) {
            0 -> R.color.lowSphyColor
            1 -> R.color.normalSphyColor
            2 -> R.color.severeHighSphyColor
            else -> R.color.lowSphyColor
        }
    }

    /**
     * Element i is the same color that statusColorRes(i) returns for i from 0 to 6, so the order
     * of the two lists must stay in step.
     */
    fun statusColorResArr(): IntArray {
        return intArrayOf(
            R.color.lowSphyColor,
            R.color.goodSphyColor,
            R.color.normalSphyColor,
            R.color.normalHighSphyColor,
            R.color.mildHighSphyColor,
            R.color.mezzoHighSphyColor,
            R.color.severeHighSphyColor
        )
    }


    fun statusColorRes(status: Int): Int {
        return when (status) {
            0 -> R.color.lowSphyColor
            1 -> R.color.goodSphyColor
            2 -> R.color.normalSphyColor
            3 -> R.color.normalHighSphyColor
            4 -> R.color.mildHighSphyColor
            5 -> R.color.mezzoHighSphyColor
            6 -> R.color.severeHighSphyColor
            else -> R.color.lowSphyColor
        }
    }

    /**
     * Text for the 0..6 code from status(). For example, status(125, 95) gives 4, which is the
     * mild hypertension text.
     */
    fun statusTextRes(status: Int): Int {
        return when (status) {
            0 -> R.string.judge_hypotension// 低血压
            1 -> R.string.judge_ideal_blood_pressure// 理想血压
            2 -> R.string.judge_normal_blood_pressure// 正常血压
            3 -> R.string.judge_a_little_higher_blood_pressure// 正常血压高值
            4 -> R.string.judge_mild_hypertension// 轻度高血压
            5 -> R.string.judge_moderate_hypertension// 中度高血压
            6 -> R.string.judge_severe_hypertension// 重度高血压
            else -> R.string.judge_hypotension
        }
    }

    /**
     * 收缩压 status
     */
    fun sysStatus(sys: Int): Int {
        // Both bounds are inclusive: 90 gives 0, 91 through 130 give 1, and 131 gives 2.
        return when {
            sys <= 90 -> 0
            sys <= 130 -> 1
            else -> 2
        }
    }

    /**
     * 舒张压 status
     */
    fun diaStatus(dia: Int): Int {
        // Bounds are inclusive: 60 gives 0, 61 through 85 give 1, and 86 gives 2.
        return when {
            dia <= 60 -> 0
            dia <= 85 -> 1
            else -> 2
        }
    }

    /**
     * 脉搏 status
     */
    fun pulseStatus(pulse: Int): Int {
        return when {
            // Here a rate below 60 counts as 0 and anything above 100 as 2, so 60 and 100 both give
            // 1.
            pulse < 60 -> 0
            pulse <= 100 -> 1
            else -> 2
        }
    }



    /**
     * Picks the systolic band first, then checks the diastolic value against thresholds that start
     * at that band's own level, so the higher of the two readings decides the result. Example: sys
     * 125, dia 95 takes the third branch, fails 85 and 90, and returns 4 at 100. Example: sys 150,
     * dia 70 takes the sys <= 160 branch and returns 4.
     */
    fun status(sys: Int, dia: Int): Int {
        when {
            // Only this branch can return 0, and only when the diastolic value is also at most 60.
            // sys 85 with dia 70 gives 1, not 0.
            sys <= 90 -> {
                when {
                    dia <= 60 -> return 0// 低血压
                    dia <= 80 -> return 1// 理想血压
                    dia <= 85 -> {
                        return 2
                    }
                    dia <= 90 -> return 3// 正常血压高值
                    dia <= 100 -> return 4// 轻度高血压
                    dia <= 110 -> return 5// 中度高血压
                    else -> return 6// 重度高血压
                }
            }
            // This band has no low case, so sys 100 with dia 50 rates 1 (ideal).
            sys <= 120 -> {
                when {
                    dia <= 80 -> return 1// 理想血压
                    dia <= 85 -> return 2
                    dia <= 90 -> return 3// 正常血压高值
                    dia <= 100 -> return 4// 轻度高血压
                    dia <= 110 -> return 5// 中度高血压
                    else -> return 6// 重度高血压
                }
            }
            sys <= 130 -> {
                when {
                    dia <= 85 -> return 2// 正常血压
                    dia <= 90 -> return 3
                    dia <= 100 -> return 4
                    dia <= 110 -> return 5
                    else -> return 6
                }
            }
            sys <= 140 -> {// 正常血压高值
                when {
                    dia <= 90 -> return 3// 正常血压高值
                    dia <= 100 -> return 4
                    dia <= 110 -> return 5
                    else -> return 6
                }
            }
            sys <= 160 -> {// 轻度高血压
                when {
                    dia <= 100 -> return 4
                    dia <= 110 -> return 5// 中度高血压
                    else -> return 6
                }
            }
            sys <= 180 -> {// 中度血压
                when {
                    dia <= 110 -> return 5
                    else -> return 6// 重度高血压
                }
            }
            else -> {// 重度高血压
                // Any systolic value above 180 gives 6, whatever the diastolic value.
                return 6
            }
        }
    }

}
