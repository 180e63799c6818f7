package com.normevik.module4GSphygmometer.record.view

/**
 * Intent extra keys shared by the record screens; sender and receiver must use the same strings.
 */
const val IS_NEW_TEST = "is_new_test"

const val SUB_USER_ID = "subUserID"

const val SPHY_SYS = "sys"

const val SPHY_DIA = "dia"

const val HEART_RATE = "pul"

const val FEEL = "feel"

const val CREATE_TIME = "create_time"

const val MEDICINE = "medicine"
