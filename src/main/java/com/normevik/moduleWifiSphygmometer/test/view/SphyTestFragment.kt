/*
 * Runs one live blood-pressure measurement. On view creation it reads the connection address and
 * device id from its arguments, loads the stored Device, registers with the shared BLE callback
 * dispatcher and as the SphyDevice notify listener, and shows the device's stored unit. Live
 * readings update the ECG and value views and save any unit change. The final reading stops the
 * ECG, hands the values to SphyAddDataPresenter, optionally sends them to Google Fit and opens
 * SphyReportActivity. Disconnection, bleClose, a device command of 1 and the report's return all
 * go through closePage, which asks the parent container to switch back to the scan screen.
 */
package com.normevik.moduleWifiSphygmometer.test.view

import android.app.Activity.RESULT_OK
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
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
import com.normevik.module4GSphygmometer.log_i
import com.normevik.moduleWifiSphygmometer.R
import com.normevik.moduleWifiSphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.ble.SphyDevice
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.moduleWifiSphygmometer.db.SPSphy
import com.normevik.moduleWifiSphygmometer.record.view.SphyReportActivity
import com.normevik.sphygmometer.test.contract.SphyAddDataContract
import com.normevik.sphygmometer.test.presenter.SphyAddDataPresenter
import com.normevik.sphygmometer.widget.ECGView
import com.normevik.sphygmometer.widget.SphyValueView
import com.normevik.modulebase.dialog.HintDataDialog
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import com.normevik.modulethird.GoogleFitUtil
import com.normevik.modulethird.utils.SPThird

/**
 * 血压测量界面：显示实时测量数据，测量完成后保存数据并打开报告界面。
 */
class SphyTestFragment : Fragment(), SphyAddDataContract.View, SphyDevice.onNotifyData,
    OnCallback, HintDataDialog.DialogListener {


    /**
     * Copied from the parent TestContainerFragment in bindServerListener, so the parent's
     * bindServer must have run first or this stays null.
     */
    private var mBluetoothService: ELinkBleServer? = null

    /**
     * Null when there is no service or no BLE device for mAddress; then the stop button does
     * nothing and no readings arrive here.
     */
    private var mBleDevice: SphyDevice? = null
    private var mAddress: String? = null
    private var sphyAddDataPresenter: SphyAddDataContract.Presenter? = null

    private var mContext: Context? = null
    /**
     * Set by the first live reading and cleared by a result or an error, so ECGView.start runs
     * once per measurement and sphyData stops the view only if it was started.
     */
    private var startStatus = false//ecg是否已经启动
    /**
     * Request code for SphyReportActivity; onActivityResult closes the page for it whatever the
     * result code is.
     */
    private val requestCode = 12//测试界面回调code
    /**
     * Created on the first error and reused, with new text, for later errors.
     */
    private var mHintDataDialog: HintDataDialog? = null//提示弹框

    private var mDevice: Device? = null
    /**
     * Starts at 0 unless the stored Device has unit1; each live reading's unit is compared with it
     * to notice a unit switch made on the device.
     */
    private var mOldUnit = 0//记录旧的单位状态

    private val TAG = "SphyTestFragment"
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.sphymometer_wifi_fragment_sphy_test, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mContext = view.context
        // Without an address the whole setup is skipped: no listener is registered and the view
        // keeps its layout defaults.
        arguments?.getString(CONN_ADDRESS)?.let {
            mAddress = it
            arguments?.let { it1 ->
                DBHelper.getInstance().findDevice(it1.getLong(DEVICE_ID)).also { dev ->
                    if (dev == null) {
                        // Returns from onViewCreated itself, so an unknown device id also leaves
                        // the listeners unbound and the stop button inactive.
                        return
                    }
                    mDevice = dev
                }
            }

            bindServerListener()

            requireView().findViewById<Button>(R.id.stop_btn).setOnClickListener {
                mBleDevice?.stopMeasuring()
            }

            val string = getString(R.string.measuring_tips_txt)
            val contentStr = getString(R.string.measuring_tips_content)
            // The spans start at the end of the heading, so the newline and the content text are
            // grey and 0.8 times the size while the heading keeps its style. For a 10-character
            // heading both spans cover index 10 to the end.
            val spaceLength = string.length
            val color = resources.getColor(R.color.lightGrayTextColor)
            val spannable: Spannable = SpannableString(string + "\n" + contentStr)
            spannable.setSpan(
                ForegroundColorSpan(color),
                spaceLength,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannable.setSpan(
                RelativeSizeSpan(0.8f),
                spaceLength,
                spannable.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            requireView().findViewById<TextView>(R.id.tip_tv).text = spannable

            mDevice?.let { dev ->
                dev.unit1?.let {
                    mOldUnit = it
                }
            }


            requireView().findViewById<TextView>(R.id.sphy_unit).text =
                SphyUnitUtil.getBloodPressureUnitStr(mOldUnit)


        } ?: return


    }


    private fun bindServerListener() {
        // Removed again in unbindListener from onDestroyView.
        CallbackDisIm.getInstance().addListListener(this)
        // The parent must be a TestContainerFragment, or this cast throws.
        mBluetoothService = (parentFragment as TestContainerFragment).mBluetoothService

        // The BLE device is wrapped by SphyDevice.getInstance and this fragment becomes its data
        // listener, so device notifications reach the methods below.
        mBleDevice = mBluetoothService?.getBleDevice(mAddress)?.let {
            SphyDevice.getInstance(it)?.apply {
                setOnNotifyData(this@SphyTestFragment)
            }
        }

    }


    private fun unbindListener() {
        // Both listeners are detached because the callbacks call requireView, which throws once
        // the view is gone.
        mBleDevice?.setOnNotifyData(null)
        CallbackDisIm.getInstance().removeListener(this)
    }

    override fun onDisConnected(mac: String?, code: Int) {
        // The dispatcher reports every connection, so only a disconnect of this fragment's own
        // address closes the page.
        if (mac == mAddress) {
            closePage()
        }
    }


    override fun bleOpen() {
    }

    override fun bleClose() {
        closePage()
    }

    override fun onServicesDiscovered(address: String) {
    }

    override fun getSphyCmd(cmd: Byte) {
        // A command byte of 1 closes the page; any other value is ignored.
        if (cmd.toInt() == 1) {
            closePage()

        }

    }


    /**
     * 实时测量数据通知
     */
    override fun sphyDataNow(dia: Int, sys: Int, decimal: Int, pul: Int, unit: Int) {
        L.i(TAG, "舒张压:$dia ,心率:$pul")
        // The diastolic value is formatted with decimal places. The string is parsed back to a
        // float for the mmHg figure, so it must stay a plain number.
        var diaString = BleDensityUtil.getInstance().holdDecimals(dia, decimal)

        // A pulse of 255 is not passed to the ECG view; any other value is.
        if (pul != 255) {
            requireView().findViewById<ECGView>(R.id.ecgView)?.let { view ->
                view.setEcgValue(pul)
            }

        }

        // The value view gets the reading in the device's unit together with its mmHg conversion.
        requireView().findViewById<SphyValueView>(R.id.sphyValueView)?.let { view ->
            view.setValue(
                diaString,
                SphyUnitUtil.getToMmhg(diaString.toFloat(), decimal, unit)
            )
        }

        //校验单位是否切换和通知
        if (mOldUnit != unit) {
            // On a unit change the label updates, the activity's static flag is raised and the new
            // unit is saved to the stored Device. Later readings in the same unit skip this block.
            mOldUnit = unit

            requireView().findViewById<TextView>(R.id.sphy_unit)!!.text =
                SphyUnitUtil.getBloodPressureUnitStr(unit)
            SphyMainNewActivity.sphyUnitIsChanged = true
            mDevice?.unit1 = unit
            DBHelper.getInstance().updateDevice(mDevice)
        }

        // The first live reading starts the ECG animation.
        if (!startStatus) {
            requireView().findViewById<ECGView>(R.id.ecgView)?.let { view ->
                view.start()
            }
            startStatus = true
        }

    }

    /**
     * 测量结果通知
     */
    override fun sphyData(dia: Int, sys: Int, decimal: Int, pul: Int, unit: Int) {
        L.i(
            TAG,
            "舒张压:$dia ,收缩压:$sys ,心率:$pul"
        )

        // One timestamp is shared by the saved record and the report intent's create_time extra.
        val createTime = System.currentTimeMillis()
        // The ECG view is stopped only if a live reading started it.
        if (startStatus) {
            requireView().findViewById<ECGView>(R.id.ecgView)?.let { view ->
                view.stop()
            }
            startStatus = false
        }
        var diaString = BleDensityUtil.getInstance().holdDecimals(dia, decimal)
        var sysString = BleDensityUtil.getInstance().holdDecimals(sys, decimal)

        // If the arguments or the token are missing, nothing is saved, the report never opens and
        // the page stays open.
        val arguments = arguments ?: return
        val subUserId = arguments.getLong(SUB_USER_ID)
        log_i("TAG", "SphyTestFragment onTestSuccess 上传数据 subUserId $subUserId")
        val token: String = SP.getInstance().token ?: return
        val appUserID: Long = SP.getInstance().appUserId
        val deviceId = arguments.getLong(DEVICE_ID)

        // The presenter is created on the first result and reused; onDestroy detaches it.
        if (sphyAddDataPresenter == null) {
            sphyAddDataPresenter = SphyAddDataPresenter(this)
        }

        // The values go in as formatted strings with their unit and decimal count, so the record
        // keeps the device's own unit.
        sphyAddDataPresenter?.addSphyDataToDb(
            appUserID,
            token,
            deviceId,
            subUserId,
            diaString,
            sysString,
            pul,
            unit,  // 单位
            decimal,  // 保留位数
            createTime
        )

        // A static flag on SphyMainNewActivity, raised after every result that reaches this point.
        SphyMainNewActivity.sphyDataIsChanged = true

        // 设置健康云 Google Fit的数据
        if (SPThird.getInstance().IsOpenHealthkit(
                SPSphy.getInstance().sphyId,
                SPSphy.getInstance().sphyDeviceId
            )
        ) {
            // Runs only when the third-party switch for the current sphyId and sphyDeviceId is on.
            // Both pressures are converted to mmHg before upload.
            Log.i("Tag1", "上传到血压心率 Google Fit")
            GoogleFitUtil.getInstance().addBloodPressure(
                activity, SphyUnitUtil.getToMmhg(sysString, decimal, unit),
                SphyUnitUtil.getToMmhg(diaString, decimal, unit),
                System.currentTimeMillis()
            )
            GoogleFitUtil.getInstance().addBpm(
                activity,
                pul,
                System.currentTimeMillis()
            )
        }


        //启动报告界面
        val intent = Intent(context, SphyReportActivity::class.java)
        intent.putExtra("create_time", createTime)
        intent.putExtra(SUB_USER_ID, subUserId)
        // The report's return comes back to onActivityResult with this requestCode, which closes
        // this page.
        startActivityForResult(intent, requestCode)
    }

    /**
     * 获取到错误时产生的回调
     */
    override fun getErr(status: Byte) {
        // Status codes 0 to 8 each select a message string. Any other status leaves the message
        // empty, but the dialog is still shown.
        var errMsg = ""
        when (status.toInt()) {
            0 ->                 //测量数据不合格
                errMsg = getString(R.string.erro_tips_systolic_blood_pressure_not_found)
            1 ->
                errMsg = getString(R.string.error_tips_device_malfunction)
            2 ->
                errMsg = getString(R.string.error_tips_low_battery)
            3 -> errMsg =
                getString(R.string.spy_wifi_abnormal_sensor_signal)
            4 -> errMsg =
                getString(R.string.test_blood_pressure_abnormal_tips)
            5 -> errMsg =
                getString(R.string.spy_wifi_airway_blocked)
            6 -> errMsg =
                getString(R.string.spy_wifi_pressure_interference)
            7 -> errMsg =
                getString(R.string.spy_wifi_pressure_over_290)
            8 -> errMsg =
                getString(R.string.spy_wifi_calibration_data_is_abnormal)
        }



        // Unlike sphyData, this stops the ECG view whatever startStatus is.
        requireView().findViewById<ECGView>(R.id.ecgView).stop()
        startStatus = false


        val title = getString(R.string.error_tips)
        val titleContentBuilder = SpannableStringBuilder(title)
        // Only the title is coloured red; the message keeps the dialog's default style.
        val color = resources.getColor(R.color.publicWarningRed)
        titleContentBuilder.setSpan(
            ForegroundColorSpan(color),
            0,
            title.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // This fragment is passed as the dialog listener only when the dialog is created; later
        // errors refill the same dialog through initData.
        if (mHintDataDialog == null) {
            mHintDataDialog = HintDataDialog(
                requireContext(),
                titleContentBuilder,
                errMsg,
                true,
                null,""
                , this
            )
            mHintDataDialog!!.show()
        } else {
            mHintDataDialog!!.initData(
                titleContentBuilder,
                errMsg,
                true,
                null,""
            )
            mHintDataDialog!!.show()
        }

    }


    /**
     * The dialog's confirm action clicks the stop button, which sends stopMeasuring to the device.
     */
    override fun tvSucceedListener(v: View?) {
        requireView().findViewById<Button>(R.id.stop_btn)?.let {
            it.performClick()
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        log_i("TAG", "SphyTestFragment onActivityResult requestCode $requestCode ")
        // Any return from the report closes the page, including one without RESULT_OK.
        if (requestCode == this.requestCode) {
            closePage()
        }
    }


    private fun closePage() {
        parentFragment?.let {
            // Calls the parent's onActivityResult directly with SCAN_REQUEST_CODE and RESULT_OK.
            // The container then replaces this fragment with a new scan fragment and reopens the
            // menu.
            it.onActivityResult(SCAN_REQUEST_CODE, RESULT_OK, null)
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        unbindListener()
        requireView().findViewById<ECGView>(R.id.ecgView)?.let { view ->
            view.stop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        sphyAddDataPresenter?.detachView()

        log_i("TAG", "SphyTestFragment onDestroy ")
    }


    companion object {

        /**
         * Stores the three values that onViewCreated and sphyData read back from the arguments.
         */
        fun newInstance(address: String, subUserId: Long, deviceId: Long) =
            SphyTestFragment().apply {
                arguments = Bundle().apply {
                    putString(CONN_ADDRESS, address)
                    putLong(SUB_USER_ID, subUserId)
                    putLong(DEVICE_ID, deviceId)
                }
            }
    }
}
