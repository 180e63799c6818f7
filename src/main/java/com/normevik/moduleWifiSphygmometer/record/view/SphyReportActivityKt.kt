/*
 * Intent extra keys for the report screen; its onCreate reads create-time, sub-user and new-test.
 */
package com.normevik.moduleWifiSphygmometer.record.view

const val CREATE_TIME = "create_time"

const val SPHY_SYS = "sys"

const val SPHY_DIA = "dia"

const val HEART_RATE = "pul"

const val MEDICINE = "medicine"

const val FEEL = "feel"

const val IS_NEW_TEST = "is_new_test"

const val SUB_USER_ID = "subUserID"
