package com.normevik.moduleWifiSphygmometer.record.view

/**
 * 更多数据: all of a member's blood-pressure records on the device, as WhoseSphyListActivity
 * lists them (same extras: user_name, subUserID, device_id).
 */
class WhoseSphyRecordActivity : WhoseSphyListActivity()
