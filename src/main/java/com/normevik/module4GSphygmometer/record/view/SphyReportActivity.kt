/*
 * Shows a report for one stored blood pressure record: device name and icon, measurement time, a
 * status class, the values in the record's own unit, the medicine and mood answers, and a block
 * chart. The record is found from the subUserID and create_time extras. Sharing renders three
 * report views into a JPEG in the external cache and sends it through a chooser. When leaving,
 * changed medicine or mood answers are sent to the server and saved locally if the request
 * succeeds. The top-level constants name the intent extra keys that onCreate reads as literals.
 */
package com.normevik.module4GSphygmometer.record.view

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean
import com.normevik.module4GSphygmometer.CalcSphy
import com.normevik.module4GSphygmometer.R
import com.normevik.module4GSphygmometer.SphyBaseActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.module4GSphygmometer.db.SPSphy
import com.normevik.sphygmometer.widget.BloodBlockView
import com.normevik.sphygmometer.widget.SphyItemTextView
import com.normevik.sphygmometer.widget.SphyStatusView
import com.normevik.module4GSphygmometer.log_i
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.utils.BitmapScreenUtils
import com.normevik.modulebase.utils.DeviceTypeUtils
import com.normevik.modulebase.utils.GlideShowImgUtil
import com.normevik.modulebase.utils.SP

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

const val IS_NEW_TEST = "is_new_test"

const val SUB_USER_ID = "subUserID"

const val SPHY_SYS = "sys"

const val SPHY_DIA = "dia"

const val HEART_RATE = "pul"

const val FEEL = "feel"

const val CREATE_TIME = "create_time"

const val MEDICINE = "medicine"

class SphyReportActivity : SphyBaseActivity(), View.OnClickListener {
    /**
     * Loaded in onCreate and changed in onBackPressed when the answers differ.
     */
    private lateinit var mSphyRecord: SphyRecord
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sphymometer_4g_activity_sphy_report)
        // Sent on every open so that local receivers of REFRESH_DEVICE_DATA update their device
        // data.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(BroadcastConfig.REFRESH_DEVICE_DATA))
        val device = DBHelper.getInstance().findDevice(SPSphy.getInstance().sphyDeviceId)
        val deviceType = device?.type
        // Customize info is looked up only when both the device and its type are known. A
        // non-empty customized name replaces the default title, resolved through
        // getDeviceBindNameByClient.
        val customizeInfo = if (device == null || deviceType == null) null else DBHelper.getInstance().customize.getCustomizeInfo(deviceType, device.vid, device.pid)
        var name = resources.getString(R.string.helth_blood_pressure_monitor)
        customizeInfo?.let {
            if (!TextUtils.isEmpty(it.name)) {
                name = CustomizeInfoUtils.getInstance(this).getDeviceBindNameByClient(it.cid, it.name)
            }
        }
        // Line breaks are removed from the name before it is passed to setTitleText together with
        // the text colour, size 14 and a hint string formatted with the app name.
        findViewById<TextView>(R.id.tv_device_name).text = com.normevik.modulebase.utils.TextUtils.setTitleText(this, name.replace("\n", ""), resources.getColor(R.color.blackTextColor), 14, resources.getString(R.string.blood_presure_scan_donw_app, resources.getString(R.string.app_name)))
        if (device != null) {
            deviceType?.let { GlideShowImgUtil.showDefaultImg(this, DeviceTypeUtils.getDeviceImage(it), device.iconUrl, findViewById(R.id.iv_device_icon)) }
        }

        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())
        val intent = intent
        // Missing extras default to 0, and the record is looked up by the subUserId and createTime
        // pair.
        val createTime = intent.getLongExtra("create_time", 0L)
        val subUserId = intent.getLongExtra("subUserID", 0L)
        mSphyRecord = DBHelper.getInstance().sphy.getSphyData(subUserId, createTime)
        findViewById<TextView>(R.id.date).text = simpleDateFormat.format(createTime)

        // Systolic and diastolic are converted to mmHg using the record's point and unit, then
        // rounded for CalcSphy.status, so the status class does not depend on the display unit.
        val sphyMmhg_sys = SphyUnitUtil.getToMmhg(mSphyRecord.sys, mSphyRecord.point, mSphyRecord.unit)
        val sphyMmhg_dia = SphyUnitUtil.getToMmhg(mSphyRecord.dia, mSphyRecord.point, mSphyRecord.unit)
        val pul = mSphyRecord.pul
        val medicine = mSphyRecord.medicine ?: -1
        val feel = mSphyRecord.feel ?: -1
        val status = CalcSphy.status(Math.round(sphyMmhg_sys), Math.round(sphyMmhg_dia))
        findViewById<SphyStatusView>(R.id.sphyReportStatusView).setStatus(status)

        // The evaluation text is set only when the locale's country ends with "CN"; statuses 0 to
        // 6 map to texts and any other value clears the text.
        if (resources.configuration.locale.country.endsWith("CN")) {
            findViewById<TextView>(R.id.report_result_tip).text = when (status) {
                0 -> getString(R.string.hypotension_evaluation)//低血压
                1 -> getString(R.string.ideal_blood_pressure_evaluation)//理想血压
                2 -> getString(R.string.normal_blood_pressure_evaluation)//正常血压
                3 -> getString(R.string.a_little_higher_blood_pressure_evaluation)//正常高值
                4 -> getString(R.string.mild_hypertension_evaluation)//轻度高血压
                5 -> getString(R.string.moderate_hypertension_evaluation)//中度高血压
                6 -> getString(R.string.severe_hypertension_evaluation)//重度高血压
                else -> null
            }
        }

        // A pulse of 0 or 255 hides the heart-rate item instead of showing a number.
        if (pul == 0 || pul == 255) {
            findViewById<SphyItemTextView>(R.id.heart_rate).visibility = View.GONE
        } else {
            findViewById<SphyItemTextView>(R.id.heart_rate).setNumber(pul.toString())
        }
        findViewById<SphyItemTextView>(R.id.high_pressure).setStatus(status)

        // In unit 0 the stored strings are parsed as floats and truncated to whole numbers, so
        // "120.0" becomes "120"; other units show the stored strings unchanged.
        if (mSphyRecord.unit == 0) {
            findViewById<SphyItemTextView>(R.id.high_pressure).setNumber(mSphyRecord.sys.toFloat().toInt().toString())
            findViewById<SphyItemTextView>(R.id.low_pressure).setNumber(mSphyRecord.dia.toFloat().toInt().toString())
        } else {
            findViewById<SphyItemTextView>(R.id.high_pressure).setNumber(mSphyRecord.sys)
            findViewById<SphyItemTextView>(R.id.low_pressure).setNumber(mSphyRecord.dia)
        }
        findViewById<SphyItemTextView>(R.id.high_pressure).setUnitString(SphyUnitUtil.getBloodPressureUnitStr(mSphyRecord.unit))
        findViewById<SphyItemTextView>(R.id.low_pressure).setStatus(status)
        findViewById<SphyItemTextView>(R.id.low_pressure).setUnitString(SphyUnitUtil.getBloodPressureUnitStr(mSphyRecord.unit))
        // -1 means no stored answer: no button is checked and the buttons are made clickable. 0
        // and 1 check "no" and "had". The mood group below works the same way, with 0, 1 and 2 for
        // good, general and bad.
        when (medicine) {
            -1 -> {
                findViewById<RadioButton>(R.id.no).isClickable = true
                findViewById<RadioButton>(R.id.had).isClickable = true
            }
            0 -> findViewById<RadioGroup>(R.id.medicine_radioGroup).check(R.id.no)
            1 -> findViewById<RadioGroup>(R.id.medicine_radioGroup).check(R.id.had)
        }
        when (feel) {
            -1 -> {
                findViewById<RadioButton>(R.id.good_mood).isClickable = true
                findViewById<RadioButton>(R.id.general_mood).isClickable = true
                findViewById<RadioButton>(R.id.bad_mood).isClickable = true
            }
            0 -> findViewById<RadioGroup>(R.id.mood_radioGroup).check(R.id.good_mood)
            1 -> findViewById<RadioGroup>(R.id.mood_radioGroup).check(R.id.general_mood)
            2 -> findViewById<RadioGroup>(R.id.mood_radioGroup).check(R.id.bad_mood)
        }

        intent.getBooleanExtra("is_new_test", false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)//返回
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(this)//分享

        findViewById<BloodBlockView>(R.id.blood_block_view).setXYTtitle(getString(R.string.diastolic_blood_pressure_result), getString(R.string.systolic_blood_pressure_result))
        // The diastolic title is passed first and the systolic title second. The values are
        // truncated to whole numbers in the record's own unit.
        findViewById<BloodBlockView>(R.id.blood_block_view).refresh(mSphyRecord.sys.toFloat().toInt(), mSphyRecord.dia.toFloat().toInt(), mSphyRecord.unit)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> { onBackPressed() }
            R.id.iv_share -> {
                // Sharing stops while the views have no size yet, that is when their heights add
                // up to 0 or the title's height is 0, because an empty bitmap would result.
                if ((findViewById<View>(R.id.ll_share_title).height + findViewById<View>(R.id.share_view).height + findViewById<View>(R.id.history_ll_end).height == 0) || findViewById<View>(R.id.ll_share_title).height == 0) return
                val externalCacheDir = externalCacheDir
                if (externalCacheDir == null) {
                    return
                }
                val path = externalCacheDir.absolutePath + File.separator + "share"
                log_i("TAG", "share_cache path $path")
                val share_cache = File(path)
                // An existing share folder is emptied so that only the newest image remains;
                // otherwise the folder is created.
                if (share_cache.exists()) {
                    val listFiles = share_cache.listFiles()
                    if (listFiles != null) {
                        for (listFile in listFiles) {
                            listFile.delete()
                            log_i("TAG", "删除旧的文件------------------- ")
                        }
                    }
                } else {
                    log_i("TAG", "创建目录---------------------")
                    share_cache.mkdirs()
                }
                // The current time in milliseconds gives each share image its own file name.
                val pictureName = System.currentTimeMillis().toString() + ".jpg"
                val file = File(share_cache, pictureName)
                val out = FileOutputStream(file)
                val viewList = mutableListOf<View>().apply {
                    add(findViewById(R.id.ll_share_title))
                    add(findViewById(R.id.share_view))
                    add(findViewById(R.id.history_ll_end))
                }
                // The bitmap is built from the title, the report body and the footer in that
                // order, and written as a JPEG at quality 50.
                val bitmap = BitmapScreenUtils.getScreenBitmap(viewList)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out)
                val share_intent = Intent()
                share_intent.action = Intent.ACTION_SEND
                share_intent.type = "image/jpeg"
                val uriForFile = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(applicationContext, "$packageName.fileProvider", file)
                } else {
                    Uri.fromFile(file)
                }
                share_intent.putExtra(Intent.EXTRA_STREAM, uriForFile)
                startActivity(Intent.createChooser(share_intent, "AILINK"))
            }
        }
    }

    override fun onBackPressed() {
        // The checked button ids are mapped back to the same codes onCreate reads; when nothing is
        // checked the code is -1.
        val medicineId = findViewById<RadioGroup>(R.id.medicine_radioGroup).checkedRadioButtonId
        val moodId = findViewById<RadioGroup>(R.id.mood_radioGroup).checkedRadioButtonId

        val medicine = when (medicineId) {
            R.id.no -> 0
            R.id.had -> 1
            else -> -1
        }
        val feel = when (moodId) {
            R.id.good_mood -> 0
            R.id.general_mood -> 1
            R.id.bad_mood -> 2
            else -> -1
        }

        // If neither answer changed, the activity closes without any request.
        if (mSphyRecord.feel == feel && mSphyRecord.medicine == medicine) {
            super.onBackPressed()
            return
        }

        // The record is updated in memory first, but it is written to the database only in the
        // success callback. The activity closes right away without waiting for the server.
        mSphyRecord.feel = feel
        mSphyRecord.medicine = medicine
        SphyHttpUtils().updateMedicineFeel(
                SP.getInstance().appUserId,
                SP.getInstance().token,
                mSphyRecord.deviceId,
                mSphyRecord.bpId,
                mSphyRecord.subUserId,
                medicine,
                feel,
                object : SphyHttpUtils.OnSphyClaimListListener {
                    override fun onSuccess(httpBean: HttpSphyClaimBean?) {
                        DBHelper.getInstance().sphy.addSphyData(mSphyRecord)
                    }

                    override fun onFailed(httpBean: HttpSphyClaimBean?) {

                    }
                }
        )
        super.onBackPressed()
    }
}
