/*
 * Static help screen: shows the help text resource in tv_help and closes when back is tapped. It
 * reads nothing from the intent.
 */
package com.normevik.sphygmometer.device

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.normevik.module4GSphygmometer.SphyBaseActivity
import com.normevik.sphygmometer.R

/**
 * 血压计使用帮助: how to put on the cuff and measure.
 */
class SphyUsingHelpActivity : SphyBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sphymometer_ble_activity_using_help)
        findViewById<TextView>(R.id.tv_help).setText(R.string.sphy_using_help_content)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
    }
}
