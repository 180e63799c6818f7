/*
 * Shows one stored blood-pressure measurement as a report screen. The user can mark medicine and
 * mood on it, share a screenshot of it, and the record is uploaded when they leave. onCreate reads
 * the create_time and subUserID extras, loads the record into mSphyRecord and converts its values
 * to mmHg to get a status code from CalcSphy, which colours and labels the views. The toolbar menu
 * writes three views as a JPEG into the share cache folder and opens a share chooser.
 * onBackPressed writes the radio choices back into mSphyRecord and hands it to
 * SphyAddDataPresenter before the screen closes.
 */
package com.normevik.sphygmometer.record.view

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

import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils

import com.normevik.greendaolib.bean.CustomizeInfo
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.utils.BitmapScreenUtils
import com.normevik.modulebase.utils.DeviceTypeUtils
import com.normevik.modulebase.utils.GlideShowImgUtil
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import com.normevik.module4GSphygmometer.CalcSphy
import com.normevik.module4GSphygmometer.log_i
import com.normevik.sphygmometer.R
import com.normevik.module4GSphygmometer.SphyBaseActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.db.SPSphy
import com.normevik.sphygmometer.test.presenter.SphyAddDataPresenter
import com.normevik.sphygmometer.widget.SphyItemTextView
import com.normevik.sphygmometer.widget.SphyStatusView

import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Locale

class SphyReportActivity : SphyBaseActivity() {

    /**
     * Assigned in onCreate and read again in onBackPressed; reading it before onCreate assigns it
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mSphyRecord: SphyRecord
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sphy_report)
        // Sent on every creation of this screen, through the local broadcast manager, so only
        // receivers inside this app process see it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(BroadcastConfig.REFRESH_DEVICE_DATA))

        findViewById<Toolbar>(R.id.toolbar).setNavigationIcon(R.drawable.back)

        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.toolbar_title).text = getString(R.string.test_report_txt)
        findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.toolbar_menu)
        findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.toolbar_right_menu).setIcon(R.drawable.report_share_bt)


        // Customization data is looked up only when the stored device exists and has a type;
        // otherwise customizeInfo stays null and the default monitor name is used.
        val device = DBHelper.getInstance().findDevice(SPSphy.getInstance().sphyDeviceId)
        var customizeInfo: CustomizeInfo? = null
        if (device != null && device.type != null) {
            customizeInfo = DBHelper.getInstance().customize.getCustomizeInfo(device.type,
                    device.vid, device.pid)
        }

        var name: String? = resources.getString(R.string.helth_blood_pressure_monitor)

        // A client-specific bind name replaces the default only when the customization record
        // carries a non-empty name.
        if (customizeInfo != null && !TextUtils.isEmpty(customizeInfo.name)) {
            name = CustomizeInfoUtils.getInstance(this).getDeviceBindNameByClient(customizeInfo.cid, customizeInfo.name)
        }
        // Line breaks are removed from the name before it is combined with the download prompt
        // text at size 14.
        findViewById<TextView>(R.id.tv_device_name).text = com.normevik.modulebase.utils.TextUtils.setTitleText(this,
                name!!.replace("\n", ""),
                resources.getColor(R.color.blackTextColor),
                14, resources.getString(R.string.blood_presure_scan_donw_app, resources.getString(R.string.app_name)))

        // The device icon is loaded only when the type is known; the type picks the default image
        // and iconUrl is passed along with it.
        if (device != null && device.type != null) {
            GlideShowImgUtil.showDefaultImg(this, DeviceTypeUtils.getDeviceImage(device.type),
                    device.iconUrl, findViewById<ImageView>(R.id.iv_device_icon))
        }


        findViewById<Toolbar>(R.id.toolbar).setOnMenuItemClickListener {
            if (it.itemId == R.id.toolbar_right_menu) {
                // The sum covers the same three views that are later drawn into the image; the
                // guard below skips sharing while these heights are zero, for example before
                // layout has run.
                val totalHeight = findViewById<LinearLayout>(R.id.ll_share_title).height + findViewById<ConstraintLayout>(R.id.share_view).height + findViewById<LinearLayout>(R.id.history_ll_end).height
                val totalWidth = findViewById<LinearLayout>(R.id.ll_share_title).height

                if (totalHeight != 0 && totalWidth != 0) {
                    // getExternalCacheDir returns null when external storage is unavailable, in
                    // which case the click does nothing.
                    val photoFilePath = getExternalCacheDir();
                    if (photoFilePath != null) {
                        var shareCacheDir = photoFilePath.absolutePath + File.separator + "share";
                        log_i("TAG","share_cache path "+ shareCacheDir);
                        var file = File(shareCacheDir);
                        // Earlier screenshots are deleted so the folder keeps only the image made
                        // now; the folder is created on first use.
                        if (file.exists()) {
                            var files = file.listFiles();
                            if (files != null) {
                                for (delFile in files) {
                                    delFile.delete();
                                    log_i("TAG","删除旧的文件------------------- ");
                                }
                            }
                        } else {
                            log_i("TAG","创建目录---------------------");
                            file.mkdirs();
                        }


                        // The millisecond timestamp gives each share its own file name.
                        val imagePath = File(file, "${System.currentTimeMillis()}.jpg")

                        val fileOutputStream = FileOutputStream(imagePath)
                        val viewList = ArrayList<View>()
                        viewList.add(findViewById<LinearLayout>(R.id.ll_share_title))
                        viewList.add(findViewById<ConstraintLayout>(R.id.share_view))
                        viewList.add(findViewById<LinearLayout>(R.id.history_ll_end))
                        // The bitmap is built from the views in this list order: title, report
                        // body, footer.
                        val screenBitmap = BitmapScreenUtils.getScreenBitmap(viewList)

                        // JPEG quality 50 trades image detail for a smaller file to send.
                        screenBitmap.compress(Bitmap.CompressFormat.JPEG, 50, fileOutputStream)
                        val intent = Intent(Intent.ACTION_SEND)
                        intent.type = "image/jpeg"
                        var uri = if (Build.VERSION.SDK_INT >= 24) {
                            FileProvider.getUriForFile(this@SphyReportActivity.applicationContext, "$packageName.fileProvider", imagePath)
                        } else {
                            Uri.fromFile(imagePath)
                        }
                        intent.putExtra(Intent.EXTRA_STREAM, uri)

                        startActivity(Intent.createChooser(intent, "SHAREBOX"))
                    }
                }


            }
            // Returning true marks every menu click as handled, including ids other than the share
            // item.
            true
        }

        // createTime is in epoch milliseconds and is shown as year/month/day hour:minute in the
        // device's default locale.
        val simpleDateFormat = SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())

        val lastPager = intent

        // Missing extras default to 0, and both values together select the record to load.
        val createTime = lastPager.getLongExtra("create_time", 0)
        val subUserId = lastPager.getLongExtra("subUserID", 0)
        mSphyRecord = DBHelper.getInstance().sphy.getSphyData(subUserId, createTime)
        findViewById<TextView>(R.id.date).text = simpleDateFormat.format(createTime)
        // Both pressures are converted to mmHg using the record's point and unit, then rounded for
        // the status check; for example, 134.6 becomes 135 before CalcSphy.status sees it.
        val sysMmhg = SphyUnitUtil.getToMmhg(mSphyRecord.sys, mSphyRecord.point, mSphyRecord.unit)
        val diaMmhg = SphyUnitUtil.getToMmhg(mSphyRecord.dia, mSphyRecord.point, mSphyRecord.unit)
        val pul = mSphyRecord.pul
        val medicine = mSphyRecord.medicine ?: -1
        val feel = mSphyRecord.feel?:-1
        val status = CalcSphy.status(Math.round(sysMmhg).toInt(), Math.round(diaMmhg).toInt())
        findViewById<SphyStatusView>(R.id.sphyReportStatusView).setStatus(status)

        // The evaluation text is set only when the locale's country ends with "CN"; other locales
        // keep the layout's text. A status outside 0 to 6 sets the text to null.
        if (resources.configuration.locale.country.endsWith("CN")) {

            findViewById<TextView>(R.id.report_result_tip).text = when (status) {
                0 -> getString(R.string.hypotension_evaluation)
                1 -> getString(R.string.ideal_blood_pressure_evaluation)
                2 -> getString(R.string.normal_blood_pressure_evaluation)
                3 -> getString(R.string.a_little_higher_blood_pressure_evaluation)
                4 -> getString(R.string.mild_hypertension_evaluation)
                5 -> getString(R.string.moderate_hypertension_evaluation)
                6 -> getString(R.string.severe_hypertension_evaluation)
                else -> {
                    null
                }
            }
        }

        // A pulse of 0 or 255 counts as no reading, so the heart-rate row is hidden instead of
        // showing that number.
        if (pul == 0 || pul == 255) {
            findViewById<SphyItemTextView>(R.id.heart_rate).visibility = View.GONE
        } else {
            findViewById<SphyItemTextView>(R.id.heart_rate).setNumber(pul.toString())
        }

        // When unit is null or not 0, the stored strings are shown as they are. When unit is 0,
        // they are parsed and truncated, so "120.7" displays as "120".
        if (mSphyRecord.unit == null || mSphyRecord.unit != 0) {
            findViewById<SphyItemTextView>(R.id.high_pressure).setNumber(mSphyRecord.sys)
            findViewById<SphyItemTextView>(R.id.low_pressure).setNumber(mSphyRecord.dia)
        } else {
            findViewById<SphyItemTextView>(R.id.high_pressure).setNumber(mSphyRecord.sys.toFloat().toInt().toString())
            findViewById<SphyItemTextView>(R.id.low_pressure).setNumber(mSphyRecord.dia.toFloat().toInt().toString())
        }


        // Both pressure items share the one status code computed from the mmHg values, and both
        // get the unit label for the record's unit.
        findViewById<SphyItemTextView>(R.id.high_pressure).setStatus(status)
        findViewById<SphyItemTextView>(R.id.high_pressure).setUnitString(SphyUnitUtil.getBloodPressureUnitStr(mSphyRecord.unit))
        findViewById<SphyItemTextView>(R.id.low_pressure).setStatus(status)
        findViewById<SphyItemTextView>(R.id.low_pressure).setUnitString(SphyUnitUtil.getBloodPressureUnitStr(mSphyRecord.unit))

        // A null medicine or feel was mapped to -1 above. For -1 the buttons are only made
        // clickable and nothing is checked; any code other than those listed also leaves the group
        // unchecked.
        when (medicine) {
            1 -> findViewById<RadioGroup>(R.id.medicine_radioGroup).check(R.id.had)
            0 -> findViewById<RadioGroup>(R.id.medicine_radioGroup).check(R.id.no)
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

        lastPager.getBooleanExtra("is_new_test", false)
    }

    /**
     * Runs both for the system back action and for the toolbar navigation icon. It uploads the
     * record every time, whether or not the choices changed.
     */
    override fun onBackPressed() {
        val medicineId = findViewById<RadioGroup>(R.id.medicine_radioGroup).checkedRadioButtonId
        val moodId = findViewById<RadioGroup>(R.id.mood_radioGroup).checkedRadioButtonId
        // The inverse of the mapping in onCreate: no is 0, had is 1, and no checked button gives
        // -1; mood maps good, general and bad to 0, 1 and 2.
        val medicine = if (medicineId == R.id.no) {
            0
        } else if (medicineId == R.id.had) {
            1
        } else {
            -1
        }
        val feel = if (moodId == R.id.good_mood) {
            0
        } else if (moodId == R.id.general_mood) {
            1
        } else if (moodId == R.id.bad_mood) {
            2
        } else {
            -1
        }
        mSphyRecord.feel = feel
        mSphyRecord.medicine = medicine

        L.i("SphyReportActivity", "测量完成,上传到服务器")
        // The presenter is built with null and used only to start this upload; the screen closes
        // right after, without waiting for a result.
        val sphyAddDataPresenter = SphyAddDataPresenter(null)

        val appUserId = SP.getInstance().appUserId
        // A null token throws at this point, before the upload is started and before the screen
        // closes.
        val token = SP.getInstance().token!!
        sphyAddDataPresenter.uploadSphyData(appUserId, token, mSphyRecord)
        super.onBackPressed()
    }

}
