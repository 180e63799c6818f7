/*
 * Shared constants for record periods, day length in milliseconds and seconds, the missing-value
 * placeholder and a refresh key.
 */
package com.solretro.moduledatacentersecondary.util

const val RECORD_DAY = "RECORD_DAY"
const val RECORD_WEEK = "RECORD_WEEK"
const val RECORD_MONTH = "RECORD_MONTH"
const val RECORD_YEAR = "RECORD_YEAR"

const val DAY_MILLTIMES = 24 * 60 * 60 * 1000L
const val DAY_SECONDS = 24 * 60 * 60
const val NULL_DATA = "- -"
const val REFRESH_UI = "REFRESH_UI"
