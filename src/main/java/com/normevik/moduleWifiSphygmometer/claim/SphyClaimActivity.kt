/*
 * Lists the readings waiting to be claimed for the stored device, loaded from the local database,
 * and lets the user claim them all or ignore them all. update sends one server request per record.
 * Each success moves or drops that record locally, removes it from the list and redraws, and the
 * screen closes once none are left. A failed request leaves its record listed, so pressing the
 * button again retries it.
 */
package com.normevik.moduleWifiSphygmometer.claim

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean
import com.normevik.module4GSphygmometer.SphyBaseActivity
import com.normevik.moduleWifiSphygmometer.R
import com.normevik.moduleWifiSphygmometer.db.SPSphy
import com.normevik.modulebase.utils.SP
import com.normevik.sphygmometer.ble.SphyUnitUtil
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * 待认领数据: the readings the monitor uploaded over Wi-Fi that no member has yet; claim them all
 * for the member being measured, or ignore them.
 */
class SphyClaimActivity : SphyBaseActivity() {
    /**
     * The display pattern uses the device's default locale, for example 2024/01/05 08:30.
     */
    private val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
    private var records: MutableList<SphyRecord> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sphymometer_wifi_activity_claim)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<View>(R.id.tv_claim).setOnClickListener { update(1) }
        findViewById<View>(R.id.tv_ignore).setOnClickListener { update(2) }
        // A copy is kept, so rows can be removed as each claim succeeds.
        records = ArrayList(DBHelper.getInstance().sphy.getClaimSphyData(SPSphy.getInstance().sphyDeviceId))
        show()
    }

    private fun show() {
        val list = findViewById<LinearLayout>(R.id.ll_claim_list)
        // The list is rebuilt from scratch on every call, so after each removal it matches
        // records.
        list.removeAllViews()
        for (r in records) {
            list.addView(TextView(this).apply {
                setPadding(24, 16, 24, 16)
                // A null unit falls back to code 0 for the label. Each row shows time, sys/dia
                // with unit, then pulse.
                text = "${sdf.format(r.createTime)}  ${r.sys}/${r.dia} ${SphyUnitUtil.getBloodPressureUnitStr(r.unit ?: 0)}  ${r.pul}"
            })
        }
    }

    /**
     * confirmStatus 1 gives the readings to the member being measured, 2 ignores them.
     */
    private fun update(confirmStatus: Int) {
        // The member is read once, so all records in this round go to the same member even if the
        // selection changes meanwhile.
        val subUserId = SPSphy.getInstance().sphyId
        // The loop goes over a copy, because records shrinks inside the success callbacks.
        for (record in ArrayList(records)) {
            // An ignore (status 2) sends null as the member, so only a claim names one.
            SphyHttpUtils().updateClaim(SP.getInstance().appUserId, SP.getInstance().token, SPSphy.getInstance().sphyDeviceId,
                record.bpId, if (confirmStatus == 1) subUserId else null, confirmStatus,
                object : SphyHttpUtils.OnSphyClaimListListener {
                    override fun onSuccess(data: HttpSphyClaimBean?) {
                        // The record is deleted first and only re-added on a claim, with its new
                        // owner and needClaim false. An ignored record leaves the local store.
                        DBHelper.getInstance().sphy.deleteSphyRecord(record)
                        if (confirmStatus == 1) {
                            record.subUserId = subUserId
                            record.needClaim = false
                            DBHelper.getInstance().sphy.addSphyData(record)
                        }
                        records.remove(record)
                        show()
                        // The screen closes only once every request in the list has succeeded.
                        if (records.isEmpty()) finish()
                    }

                    override fun onFailed(data: HttpSphyClaimBean?) {
                    }
                })
        }
    }
}
