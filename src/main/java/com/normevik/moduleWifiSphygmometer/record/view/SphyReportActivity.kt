/*
 * Shows one stored blood pressure reading as a report. onCreate loads the record for the sub-user
 * and creation time given in the Intent, rates it from values converted by SphyUnitUtil.getToMmhg,
 * and fills the value, status, chart and radio views. The share button draws three layout sections
 * into one JPEG in the external cache and offers it to other apps. On back, the medication and
 * mood choices are written into the loaded record and uploaded before the screen closes, so both
 * handlers rely on onCreate having set the record.
 */
package com.normevik.moduleWifiSphygmometer.record.view

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils

import com.normevik.greendaolib.bean.CustomizeInfo
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.module4GSphygmometer.CalcSphy
import com.normevik.moduleWifiSphygmometer.R
import com.normevik.module4GSphygmometer.SphyBaseActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.moduleWifiSphygmometer.db.SPSphy
import com.normevik.module4GSphygmometer.log_i
import com.normevik.sphygmometer.test.presenter.SphyAddDataPresenter
import com.normevik.sphygmometer.widget.BloodBlockView
import com.normevik.sphygmometer.widget.SphyItemTextView
import com.normevik.sphygmometer.widget.SphyStatusView
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.utils.BitmapScreenUtils
import com.normevik.modulebase.utils.DeviceTypeUtils
import com.normevik.modulebase.utils.GlideShowImgUtil
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

/**
 * 描述：血压测量结果界面
 */
class SphyReportActivity : SphyBaseActivity(), View.OnClickListener {
    /**
     * Set once in onCreate. onBackPressed later writes feel and medicine into this same object
     * before uploading it, so the user's radio edits travel with the stored values.
     */
    private lateinit var mSphyRecord: SphyRecord

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sphymometer_wifi_activity_sphy_report)
        // Local receivers are told to refresh device data as soon as the layout is set, before any
        // view is filled.
        LocalBroadcastManager.getInstance(this)
            .sendBroadcast(Intent(BroadcastConfig.REFRESH_DEVICE_DATA))
        val deviceId = SPSphy.getInstance().sphyDeviceId
        val device = DBHelper.getInstance().findDevice(deviceId)
        var tempCustomize: CustomizeInfo? = null
        // The customization lookup needs the device type. With no device or no type, tempCustomize
        // stays null and the default name string is used.
        if (device != null && device.type != null) {
            tempCustomize = DBHelper.getInstance().customize.getCustomizeInfo(device.type, device.vid, device.pid)
        }
        var deviceName = resources.getString(R.string.helth_blood_pressure_monitor)
        // Only a customization with a non-empty name replaces the default monitor name.
        if (tempCustomize != null && !TextUtils.isEmpty(tempCustomize.name)) {
            deviceName = CustomizeInfoUtils.getInstance(this)
                .getDeviceBindNameByClient(tempCustomize.cid, tempCustomize.name)
        }
        // Line breaks are removed from the name before it is built into the title. The !! throws
        // if the customized lookup returned null.
        findViewById<TextView>(R.id.tv_device_name).text =
            com.normevik.modulebase.utils.TextUtils.setTitleText(
                this,
                deviceName!!.replace("\n", ""),
                resources.getColor(R.color.blackTextColor),
                14,
                resources.getString(R.string.blood_presure_scan_donw_app, resources.getString(R.string.app_name))
            )

        // The icon is set only when both the device and its type exist; otherwise the view keeps
        // its layout image.
        device?.type?.let {
            GlideShowImgUtil.showDefaultImg(
                this,
                DeviceTypeUtils.getDeviceImage(it), device.iconUrl, findViewById(R.id.iv_device_icon)
            )
        }

        val dateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm",  Locale.getDefault())
        val intent = intent
        // Missing extras default to 0, so the lookup then runs with sub-user 0 and time 0.
        val createTime = intent.getLongExtra(CREATE_TIME, 0)
        val subUserId = intent.getLongExtra(SUB_USER_ID, 0)
        mSphyRecord = DBHelper.getInstance().getSphy().getSphyData(subUserId, createTime)
        findViewById<TextView>(R.id.date).text = dateFormat.format(createTime)
        // Pressures are converted using point and unit so the status is rated on one scale
        // whatever unit was stored. The values are rounded before rating, for example 128.6
        // becomes 129.
        val sys = SphyUnitUtil.getToMmhg(mSphyRecord.sys, mSphyRecord.point, mSphyRecord.unit)
        val dia = SphyUnitUtil.getToMmhg(mSphyRecord.dia, mSphyRecord.point, mSphyRecord.unit)
        val pul = mSphyRecord.pul
        // A null medicine or feel becomes -1, the "not answered" code that leaves the groups
        // unchecked and their buttons clickable.
        val medicine = mSphyRecord.medicine ?: -1
        val feel = mSphyRecord.feel ?: -1
        val status = CalcSphy.status(Math.round(sys), Math.round(dia))
        findViewById<SphyStatusView>(R.id.sphyReportStatusView).setStatus(status)
        val localeStr = resources.configuration.locale.country
        // The written evaluation is set only when the locale country ends in "CN". Any status
        // outside 0 to 6 sets null text.
        if (localeStr.endsWith("CN")) {
            val sphyReportTipTv = findViewById<TextView>(R.id.report_result_tip)
            val tip = when (status) {
                0 -> getString(R.string.hypotension_evaluation)
                1 -> getString(R.string.ideal_blood_pressure_evaluation)
                2 -> getString(R.string.normal_blood_pressure_evaluation)
                3 -> getString(R.string.a_little_higher_blood_pressure_evaluation)
                4 -> getString(R.string.mild_hypertension_evaluation)
                5 -> getString(R.string.moderate_hypertension_evaluation)
                6 -> getString(R.string.severe_hypertension_evaluation)
                else -> null //空值
            }
            sphyReportTipTv.text = tip
        }
        //当心跳为0或255时，主界面隐藏心跳的布局
        if (pul == 0 || pul == 255) {
            findViewById<SphyItemTextView>(R.id.heart_rate).visibility = View.GONE
        } else {
            findViewById<SphyItemTextView>(R.id.heart_rate).setNumber(pul.toString())
        }

        // For unit 0 the stored string is parsed as a float and truncated, so "120.0" shows as
        // 120. Other units show the stored string as it is, decimals included.
        when(mSphyRecord.unit) {
            0 -> {
                findViewById<SphyItemTextView>(R.id.high_pressure).setNumber(mSphyRecord.sys.toFloat().toInt().toString())
                findViewById<SphyItemTextView>(R.id.low_pressure).setNumber(mSphyRecord.dia.toFloat().toInt().toString())
            }
            else -> {
                findViewById<SphyItemTextView>(R.id.high_pressure).setNumber(mSphyRecord.sys)
                findViewById<SphyItemTextView>(R.id.low_pressure).setNumber(mSphyRecord.dia)
            }
        }
        // Both value views get the same status and a unit label taken from the stored unit, not
        // the converted one.
        findViewById<SphyItemTextView>(R.id.high_pressure).setStatus(status)
        findViewById<SphyItemTextView>(R.id.high_pressure).setUnitString(SphyUnitUtil.getBloodPressureUnitStr(mSphyRecord.unit))

        findViewById<SphyItemTextView>(R.id.low_pressure).setStatus(status)
        findViewById<SphyItemTextView>(R.id.low_pressure).setUnitString(SphyUnitUtil.getBloodPressureUnitStr(mSphyRecord.unit))

        // A value other than 0, 1 or -1 matches no branch, so nothing is checked and clickability
        // is not changed.
        when (medicine) {
            0 -> findViewById<RadioGroup>(R.id.medicine_radioGroup).check(R.id.no)
            1 -> findViewById<RadioGroup>(R.id.medicine_radioGroup).check(R.id.had)
            -1 -> {
                findViewById<RadioButton>(R.id.no).isClickable = true
                findViewById<RadioButton>(R.id.had).isClickable = true
            }
        }

        when (feel) {
            0 -> findViewById<RadioGroup>(R.id.mood_radioGroup).check(R.id.good_mood)
            1 -> findViewById<RadioGroup>(R.id.mood_radioGroup).check(R.id.general_mood)
            2 -> findViewById<RadioGroup>(R.id.mood_radioGroup).check(R.id.bad_mood)
            -1 -> {
                findViewById<RadioButton>(R.id.good_mood).isClickable = true
                findViewById<RadioButton>(R.id.general_mood).isClickable = true
                findViewById<RadioButton>(R.id.bad_mood).isClickable = true
            }
        }

        intent.getBooleanExtra(IS_NEW_TEST, false)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_share).setOnClickListener(this)
        // The chart gets the stored values truncated to whole numbers together with their unit,
        // not the mmHg values used for the status.
        findViewById<BloodBlockView>(R.id.blood_block_view).setXYTtitle(getString(R.string.diastolic_blood_pressure_result), getString(R.string.systolic_blood_pressure_result))
        findViewById<BloodBlockView>(R.id.blood_block_view)
            .refresh(mSphyRecord.sys.toFloat().toInt(), mSphyRecord.dia.toFloat().toInt(), mSphyRecord.unit)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.iv_share -> {
                // This is the sum of the three shared sections' heights. Before layout it is 0,
                // and sharing then does nothing. Sharing also stops when there is no external
                // cache directory.
                val mAppScreenHeight = findViewById<LinearLayout>(R.id.ll_share_title).height + findViewById<ConstraintLayout>(R.id.share_view).height + findViewById<LinearLayout>(R.id.history_ll_end).height
                val titleShareHeight = findViewById<LinearLayout>(R.id.ll_share_title).height
                if (mAppScreenHeight != 0 && titleShareHeight != 0) {
                    val file = externalCacheDir ?: return
                    val path = file.absolutePath + File.separator + "share"
                    log_i("TAG", "share_cache path $path")
                    val fileCache = File(path)
                    // Earlier images are deleted on each share, so only the newest file stays. The
                    // directory is created if it does not exist.
                    if (fileCache.exists()) {
                        fileCache.listFiles()?.forEach { child ->
                            child.delete()
                            log_i("TAG", "删除旧的文件------------------- ")
                        }
                    } else {
                        log_i("TAG", "创建目录---------------------")
                        fileCache.mkdirs()
                    }

                    // The file is named by the current epoch milliseconds, so repeated shares do
                    // not reuse a name.
                    val fileT = File(fileCache, System.currentTimeMillis().toString() + ".jpg")
                    val fileOutputStream = FileOutputStream(fileT)
                    // The sections go in this list order: title, report body, then footer.
                    // getScreenBitmap receives them in that order.
                    val list: MutableList<View> = ArrayList()
                    list.add(findViewById<LinearLayout>(R.id.ll_share_title))
                    list.add(findViewById<ConstraintLayout>(R.id.share_view))
                    list.add(findViewById<LinearLayout>(R.id.history_ll_end))
                    val bitmap = BitmapScreenUtils.getScreenBitmap(list)
                    // The image is written as a JPEG at quality 50.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream)
                    val intent = Intent(Intent.ACTION_SEND)
                    intent.type = "image/jpeg"
                    val uri =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // From Android N on, a content URI comes from FileProvider under the
                            // authority packageName + ".fileProvider". Older versions use a file
                            // URI.
                            FileProvider.getUriForFile(applicationContext, packageName + ".fileProvider", fileT)
                        } else {
                            //>=N 不能使用file://urL这模式处理
                            Uri.fromFile(fileT)
                        } //android 7以前的uri，还是原来的处理方式
                    intent.putExtra(Intent.EXTRA_STREAM, uri)
                    // The chooser is titled "AILINK" and lists apps that accept image/jpeg with a
                    // stream extra.
                    startActivity(Intent.createChooser(intent, "AILINK"))
                }
            }
        }
    }

    override fun onBackPressed() {
        // RadioGroup returns -1 when nothing is checked. The mapping below turns that, or any
        // unknown id, into -1, using the same codes onCreate reads.
        val medicineRadioGroupCheckedRadioButtonId = findViewById<RadioGroup>(R.id.medicine_radioGroup).checkedRadioButtonId
        val moodRadioGroupCheckedRadioButtonId = findViewById<RadioGroup>(R.id.mood_radioGroup).checkedRadioButtonId
        val medicine = when (medicineRadioGroupCheckedRadioButtonId) {
            R.id.no -> 0
            R.id.had -> 1
            else -> -1
        }
        val feel = when (moodRadioGroupCheckedRadioButtonId) {
            R.id.good_mood -> 0
            R.id.general_mood -> 1
            R.id.bad_mood -> 2
            else -> -1
        }
        mSphyRecord.feel = feel
        mSphyRecord.medicine = medicine
        L.i("SphyReportActivity", "测量完成,上传到服务器")
        // This runs on every back action, including the back icon, since onClick calls here. The
        // presenter is built with null, and the upload is started before super closes the
        // activity.
        val sphyAddDataPresenter = SphyAddDataPresenter(null)
        sphyAddDataPresenter.uploadSphyData(SP.getInstance().appUserId, SP.getInstance().token, mSphyRecord)
        super.onBackPressed()
    }
}
