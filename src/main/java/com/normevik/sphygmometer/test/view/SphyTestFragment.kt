/*
 * Shows a live blood-pressure measurement for one Bluetooth device and passes the final reading
 * on. The fragment takes the BLE server from its parent TestContainerFragment, wraps the device at
 * its stored address in a SphyDevice, and registers itself for readings and connection callbacks.
 * Live readings (sphyDataNow) drive the ECG and value views and save unit changes to the Device
 * row. A final reading (sphyData) stops the ECG, saves through the presenter, may post to Google
 * Fit, and opens the report screen. A disconnect, Bluetooth closing, device command 0x01 or the
 * report returning all go through closePage, which sends request code 10 to the parent.
 */
package com.normevik.sphygmometer.test.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.normevik.bluetoothlib.listener.CallbackDisIm
import com.normevik.bluetoothlib.listener.OnCallback
import com.normevik.bluetoothlib.server.ELinkBleServer
import com.normevik.bluetoothlib.utils.BleDensityUtil
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.dialog.HintDataDialog
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import com.normevik.modulethird.GoogleFitUtil
import com.normevik.modulethird.utils.SPThird
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.ble.SphyDevice
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.sphygmometer.db.SPSphy
import com.normevik.module4GSphygmometer.log_i
import com.normevik.sphygmometer.record.view.SphyReportActivity
import com.normevik.sphygmometer.test.contract.SphyAddDataContract
import com.normevik.sphygmometer.test.presenter.SphyAddDataPresenter
import com.normevik.sphygmometer.widget.ECGView
import com.normevik.sphygmometer.widget.SphyValueView

class SphyTestFragment : Fragment(), SphyAddDataContract.View, SphyDevice.onNotifyData, OnCallback, HintDataDialog.DialogListener {
    private val TAG = "SphyTestFragment"
    /**
     * Request code for the report activity; onActivityResult compares against it, so only the
     * report's return closes this page.
     */
    private val requestCode = 12

    companion object {
        /**
         * The keys "address", "subUserID" and "device_id" are read back in onViewCreated and
         * sphyData, so they must match exactly.
         */
        fun newInstance(address: String, subUserId: Long, deviceId: Long): SphyTestFragment {
            val fragment = SphyTestFragment()
            val b = Bundle()
            b.putString("address", address)
            b.putLong("subUserID", subUserId)
            b.putLong("device_id", deviceId)
            fragment.arguments = b
            return fragment
        }
    }

    private var mContext: Context? = null
    private var sphyAddDataPresenter: SphyAddDataContract.Presenter? = null
    private var mAddress: String? = null
    private var mBleDevice: SphyDevice? = null
    private var mBluetoothService: ELinkBleServer? = null
    /**
     * The unit last shown. It starts at 0 and onViewCreated replaces it with the device's stored
     * unit1; sphyDataNow compares each reading's unit against it.
     */
    private var mOldUnit: Int = 0
    private var mDevice: Device? = null

    override fun onAddDataFailure() {
        super<SphyAddDataContract.View>.onAddDataFailure()
    }

    override fun onAddDataSuccess() {
        super<SphyAddDataContract.View>.onAddDataSuccess()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_sphy_test, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mContext = view.context
        // Each early return leaves the listeners unbound and the unit label unset, so a missing
        // address or an unknown device id gives a page that never receives readings.
        val baseView = this.view ?: return
        val b = arguments
        mAddress = b?.getString("address") ?: return
        val deviceId = arguments?.getLong("device_id") ?: return
        mDevice = DBHelper.getInstance().findDevice(deviceId) ?: return
        // The stop button calls stopMeasuring on mBleDevice, which is set here. If the server has
        // no device for the address, the click does nothing.
        bindServerListener()
        val stopBtn = baseView.findViewById<Button>(R.id.stop_btn)
        stopBtn.setOnClickListener { mBleDevice?.stopMeasuring() }

        //低调测量提示
        val measuringTipsTxt = resources.getString(R.string.measuring_tips_txt)
        val measuringTipsContent = getString(R.string.measuring_tips_content)
        val measuringTipsTxtLength = measuringTipsTxt.length
        val colorGray = resources.getColor(R.color.lightGrayTextColor)
        // The gray and 0.8 spans run from the end of the title to the end of the string, covering
        // the newline and the content, so only the title keeps normal style. For example, a 5-char
        // title and 10-char content give length 16 and spans over 5..16.
        val measuringTips = SpannableString(measuringTipsTxt + "\n" + measuringTipsContent)
        val measuringTipsLength = measuringTips.length
        measuringTips.setSpan(ForegroundColorSpan(colorGray), measuringTipsTxtLength, measuringTipsLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        measuringTips.setSpan(RelativeSizeSpan(0.8f), measuringTipsTxtLength, measuringTipsLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        baseView.findViewById<TextView>(R.id.tip_tv).text = measuringTips
        mDevice?.unit1?.let { mOldUnit = it }
        baseView.findViewById<TextView>(R.id.sphy_unit).text = SphyUnitUtil.getBloodPressureUnitStr(mOldUnit)
    }

    private fun bindServerListener() {
        CallbackDisIm.getInstance().addListListener(this)
        // The cast allows null, but the non-null assertion throws if there is no parent; a parent
        // of another type throws ClassCastException.
        mBluetoothService = (parentFragment as TestContainerFragment?)!!.mBluetoothService
        val bleDevice = mBluetoothService?.getBleDevice(mAddress)
        if (bleDevice != null) {
            mBleDevice = SphyDevice.getInstance(bleDevice)
            mBleDevice?.setOnNotifyData(this@SphyTestFragment)
        }
    }

    /**
     * Called from onDestroy so the device and the shared callback list stop holding this fragment.
     */
    private fun unbindListener() {
        mBleDevice?.setOnNotifyData(null)
        CallbackDisIm.getInstance().removeListener(this)
    }

    override fun onServicesDiscovered(address: String) {

    }

    /**
     * Only a disconnect of this fragment's own address closes the page; other devices are ignored.
     */
    override fun onDisConnected(mac: String?, code: Int) {
        if (mac == mAddress) {
            closePage()
        }
    }

    override fun bleOpen() {

    }

    override fun bleClose() {
        closePage()
    }


    override fun getSphyCmd(cmd: Byte) {
        if (cmd == 0x01.toByte()) {
            // Clears the data callback before closing, so no further readings reach this fragment
            // while the parent replaces it.
            mBleDevice?.setOnNotifyData(null)
            closePage()
        }
    }

    /**
     * Whether the ECG view is running. The first live reading sets it, and a final result or an
     * error clears it, so start() is called once per measurement.
     */
    private var startStatus: Boolean = false

    override fun sphyDataNow(dia: Int, sys: Int, decimal: Int, pul: Int, unit: Int) {
        L.i(TAG, "舒张压:$dia" + " ,心率:" + pul)
        // The live value is built from dia and decimal; sys is not used here.
        val bloodhold = BleDensityUtil.getInstance().holdDecimals(dia, decimal)
        // A pulse of 255 is not pushed to the ECG view.
        if (pul != 255) {
            view!!.findViewById<ECGView>(R.id.ecgView)?.setEcgValue(pul)
        }
        // The value view gets both the held value and its mmHg conversion for the reported unit.
        view!!.findViewById<SphyValueView>(R.id.sphyValueView)?.setValue(bloodhold, SphyUnitUtil.getToMmhg(bloodhold.toFloat(), decimal, unit))
        // On a unit change: update the label, flag the main activity, and store unit1 on the
        // Device so the next open shows this unit.
        if (mOldUnit != unit) {
            mOldUnit = unit
            view!!.findViewById<TextView>(R.id.sphy_unit).text = SphyUnitUtil.getBloodPressureUnitStr(unit)
            //标记单位切换
            SphyMainNewActivity.sphyUnitIsChanged = true
            //更新单位
            mDevice?.unit1 = unit
            DBHelper.getInstance().updateDevice(mDevice)
        }
        if (startStatus == false) {
            view!!.findViewById<ECGView>(R.id.ecgView)?.start()
            startStatus = true
        }
    }

    override fun sphyData(dia: Int, sys: Int, decimal: Int, pul: Int, unit: Int) {
        L.i(TAG, "舒张压:$dia" + " ,收缩压:" + sys + " ,心率:" + pul)
        // Captured once, this value becomes both the saved record's time and the "create_time"
        // extra for the report.
        val time = System.currentTimeMillis()
        if (startStatus) {
            view!!.findViewById<ECGView>(R.id.ecgView)?.stop()
            startStatus = false
        }
        val bloodhold = BleDensityUtil.getInstance().holdDecimals(dia, decimal)
        val syshold = BleDensityUtil.getInstance().holdDecimals(sys, decimal)

        // A missing argument bundle or token returns before saving or opening the report, leaving
        // the page open with the ECG already stopped.
        val b = arguments ?: return
        val subUserId = b.getLong("subUserID")
        log_i("TAG", "SphyTestFragment onTestSuccess 上传数据 subUserId $subUserId")
        val token = SP.getInstance().token ?: return
        val appUserId = SP.getInstance().appUserId
        val deviceId = b.getLong("device_id")
        // The presenter is created on the first final reading and detached in onDestroy.
        if (null == sphyAddDataPresenter) {
            sphyAddDataPresenter = SphyAddDataPresenter(this)
        }
        sphyAddDataPresenter?.addSphyDataToDb(appUserId, token, deviceId, subUserId, bloodhold, syshold, pul, unit, decimal, time)
        //数据更新标记
        SphyMainNewActivity.sphyDataIsChanged = true
        // Google Fit receives values converted to mmHg, stamped with a fresh current time rather
        // than time.
        if (SPThird.getInstance().IsOpenHealthkit(SPSphy.getInstance().sphyId, SPSphy.getInstance().getSphyDeviceId())) {
            Log.i("Tag1", "上传到血压心率 Google Fit")
            GoogleFitUtil.getInstance().addBloodPressure(activity, SphyUnitUtil.getToMmhg(syshold, decimal, unit), SphyUnitUtil.getToMmhg(bloodhold, decimal, unit), System.currentTimeMillis());
            GoogleFitUtil.getInstance().addBpm(activity, pul, System.currentTimeMillis());
        }

        //去显示结果
        val intent = Intent(context, SphyReportActivity::class.java)
        intent.putExtra("create_time", time)
        intent.putExtra("subUserID", subUserId)
        // The report's return reaches onActivityResult with this request code, which closes the
        // page.
        startActivityForResult(intent, requestCode)
    }

    override fun getErr(status: Byte) {
        //解读回调
        var tips = ""
        // A status outside 0..8 leaves tips empty, so the dialog shows only the red title.
        when (status) {
            0.toByte() -> tips = getString(R.string.erro_tips_systolic_blood_pressure_not_found)
            1.toByte() -> tips = getString(R.string.error_tips_device_malfunction)
            2.toByte() -> tips = getString(R.string.error_tips_low_battery)
            3.toByte() -> tips = getString(R.string.blood_pressure_error_tips_1)
            4.toByte() -> tips = getString(R.string.test_blood_pressure_abnormal_tips)
            5.toByte() -> tips = getString(R.string.blood_pressure_error_tips_2)
            6.toByte() -> tips = getString(R.string.blood_pressure_error_tips_3)
            7.toByte() -> tips = getString(R.string.blood_pressure_error_tips_4)
            8.toByte() -> tips = getString(R.string.blood_pressure_error_tips_5)
        }
        // Stops the ECG and resets startStatus so the next live reading starts it again.
        view!!.findViewById<ECGView>(R.id.ecgView).stop()
        startStatus = false
        val title = resources.getString(R.string.error_tips)
        val builder = SpannableStringBuilder(title)
        builder.setSpan(ForegroundColorSpan(resources.getColor(R.color.publicWarningRed)), 0, title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The dialog is built once and then refilled with initData, so repeated errors reuse one
        // instance.
        if (null == mHintDataDialog) {
            mHintDataDialog = HintDataDialog(requireContext(), builder, tips, true, null, "", this)
            mHintDataDialog?.show()
        } else {
            mHintDataDialog?.initData(builder, tips, true, null, "")
            mHintDataDialog?.show()
        }
    }

    private var mHintDataDialog: HintDataDialog? = null

    /**
     * Confirming the dialog acts like pressing the stop button.
     */
    override fun tvSucceedListener(v: View) {
        view!!.findViewById<Button>(R.id.stop_btn)?.performClick()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log_i("TAG", "SphyTestFragment onActivityResult requestCode $requestCode ")
        if (requestCode == this.requestCode) {
            closePage()
        }
    }

    /**
     * Code 10 tells the parent to switch back to scanning; nothing happens without a parent.
     */
    private fun closePage() {
        parentFragment ?: return
        parentFragment?.onActivityResult(10, Activity.RESULT_OK, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view!!.findViewById<ECGView>(R.id.ecgView)?.stop()
    }

    /**
     * Detaches the presenter and removes both listeners, so late callbacks no longer reach this
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        sphyAddDataPresenter?.detachView()
        unbindListener()
        log_i("TAG", "SphyTestFragment onDestroy ")
    }
}
