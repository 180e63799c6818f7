/*
 * Shows the connect screen for one saved device and hands control to the test flow once that
 * device is connected and measuring. onViewCreated looks up the device's MAC by id and borrows the
 * parent's ELinkBleServer. It then either reuses an existing connection or scans until an
 * advertisement with that MAC appears and connects to it. Once connected, the device is wrapped as
 * a SphyDevice whose callbacks arrive here, and the activity is switched to the test page. A start
 * command or a measurement value then forwards the address and sub-user id to the parent fragment,
 * guarded by the mConnectStatus, startTest and testForwarded flags.
 */
package com.normevik.sphygmometer.test.view

import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.normevik.bluetoothlib.bean.BleValueBean
import com.normevik.bluetoothlib.bean.SupportUnitBean
import com.normevik.bluetoothlib.config.BleConfig
import com.normevik.bluetoothlib.listener.OnBleVersionListener
import com.normevik.bluetoothlib.listener.OnCallbackBle
import com.normevik.bluetoothlib.listener.OnMcuParameterListener
import com.normevik.bluetoothlib.server.ELinkBleServer
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.widget.AnimationTextView
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.ble.SphyDevice
import com.normevik.sphygmometer.db.SPSphy
import com.normevik.sphygmometer.device.SphyUsingHelpActivity
import com.normevik.module4GSphygmometer.log_i
import com.normevik.sphygmometer.widget.SphyConnCircleView

class SphyScanFragment : Fragment(), SphyDevice.onNotifyData, OnMcuParameterListener, OnBleVersionListener,OnCallbackBle {

    private val TAG = "SphyScanFragment"
    private val timeOut = 30 * 1000

    /**
     * Borrowed from the parent TestContainerFragment, so it stays null until the parent has bound
     * its service; onDestroy drops it.
     */
    private var mBluetoothService: ELinkBleServer? = null
    /**
     * Starts as the MAC stored for the device and is overwritten with the address reported on
     * connection; scan results are matched against it.
     */
    private var mAddress: String? = null
    private var mParentFragment: TestContainerFragment? = null
    private var mBleDevice: SphyDevice? = null
    private var mContext: Context? = null

    //设备连接状态
    private var mConnectStatus = false

    //蓝牙未开的提示
    private var mHintDataDialogFragment: HintDataDialogFragment? = null
    private var mDevice: Device? = null

    /**
     * Set when the device sends a start command or a value; cleared once the result has been
     * forwarded.
     */
    private var startTest = false

    /**
     * True after a result was forwarded for the current measurement; a 0x00 command or a final
     * value clears it again.
     */
    private var testForwarded = false

    companion object {
        /**
         * The id is stored under "device_id", the key onViewCreated reads back.
         */
        fun newInstance(deviceId: Long): SphyScanFragment {
            val fragment = SphyScanFragment()
            val args = Bundle()
            args.putLong("device_id", deviceId)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_sphy_scan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mContext = view.context
        val deviceId = arguments?.getLong("device_id")
        // A missing argument or an id with no stored device returns early, so no click listeners
        // are attached and no scan starts.
        mDevice = DBHelper.getInstance().findDevice(deviceId?:return) ?: return
        mAddress = mDevice?.mac
        // The hard cast requires this fragment to be hosted by a TestContainerFragment and throws
        // otherwise.
        mParentFragment = parentFragment as TestContainerFragment
        view.findViewById<TextView>(R.id.tv_shpy_help)?.setOnClickListener {
            startActivity(Intent(mContext,
                SphyUsingHelpActivity::class.java))
        }
        // Tapping the circle rescans while disconnected and asks the connected device to start
        // measuring otherwise.
        view.findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.setOnClickListener {
            if (!mConnectStatus) {
                mBluetoothService?.scanLeDevice(0, BleConfig.UUID_SERVER_AILINK)
            }else{
                mBleDevice?.startMeasuring()
            }
        }
        mBluetoothService = mParentFragment?.mBluetoothService
        // There is only one retry; if the parent's service is still null after 500 ms, nothing is
        // started.
        if (mBluetoothService == null) {
            // the service may not be bound yet; retry shortly
            view.findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.postDelayed(
                {
                    mBluetoothService = mParentFragment?.mBluetoothService
                    mBluetoothService?.let { onServiceSuccess(it) }
                }, 500
            )
        } else {
            onServiceSuccess(mBluetoothService!!)
        }
        view.findViewById<AnimationTextView>(R.id.tv_connect_status)?.setTextSize(14f)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("TAG", "111111111111111111111111111111111111111")
    }

    /**
     * Forwards only when all three hold: connected, a start or value was seen, and nothing was
     * forwarded yet for this measurement.
     */
    private fun startTest(){
        if (mConnectStatus && startTest && !testForwarded) {
            var sphyId = SPSphy.getInstance().sphyId
            // -1 means no stored id, so the main user's subUserId is used; if there is no main
            // user, -1 is sent as is.
            if (sphyId == -1L) {
                val user: User? = DBHelper.getInstance().findUserMain()
                if (user != null) {
                    sphyId = user.subUserId
                }
            }
            // Without a parent the method returns before clearing the flags, so a later call can
            // still forward.
            val parentFragment = parentFragment ?: return
            val intent = Intent()
            intent.putExtra("address", mAddress)
            intent.putExtra("subUserID", sphyId)
            // -1 is Activity.RESULT_OK
            parentFragment.onActivityResult(11, -1, intent)
            // Clearing the flag and marking the result as sent keeps one measurement from
            // forwarding the result twice, for example when both a live value and a final value arrive.
            startTest = false
            testForwarded = true
        }
    }

    private fun onServiceSuccess(bluetoothService: ELinkBleServer) {
        requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle).startAnim()
        // Already connected means connectSuccess has run, so the server is not initialised again.
        if (!mConnectStatus) {
            initServer(bluetoothService)
        }
    }

    private fun initServer(bluetoothService: ELinkBleServer) {
        mBluetoothService = bluetoothService
        // Registering this fragment first makes the scan and connection callbacks below reach it.
        bluetoothService.setOnCallback(this)
        val bleDevice = bluetoothService.getBleDevice(mAddress)
        // The service may already hold a connected device for this MAC, for example when the
        // screen is shown again, and then no scan is needed.
        mConnectStatus = (bleDevice != null && bleDevice.isConnectSuccess)
        if (!mConnectStatus) {
            bluetoothService.scanLeDevice(0, BleConfig.UUID_SERVER_AILINK)
        } else {
            val device = bleDevice?.mac
            // mConnectStatus is true only when bleDevice is non-null, so the assertion holds here.
            connectSuccess(device!!)
        }
    }

    override fun bleOpen() {
        requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.setIsConned(false)
        requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.startAnim()
        mBluetoothService?.scanLeDevice(0, BleConfig.UUID_SERVER_AILINK)
    }

    override fun bleClose() {
        requireView().findViewById<AnimationTextView>(R.id.tv_connect_status)?.setText(getString(R.string.sphy_ble_close))
        requireView().findViewById<AnimationTextView>(R.id.tv_connect_status)?.stopAnim()
        requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.setIsConned(false)
        requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.cancelAnim()
        if(mHintDataDialogFragment == null) {
            // The dialog is built once and reused, so each later bluetooth-off event shows the
            // same instance.
            mHintDataDialogFragment = HintDataDialogFragment.newInstance()
                .setTitle(null)
                .setContent(context?.getString(R.string.bluetooth_off_tips_txt), true)
                .setCancel(context?.getString(R.string.cancel_bt),
                    context?.resources?.getColor(R.color.lightGrayTextColor)!!)
                .setOk(context?.getString(R.string.turn_on_bt_txt),
                    context?.resources?.getColor(R.color.public_white)!!)
                .setBottom(true)
                .setOnDialogListener(object : HintDataDialogFragment.OnDialogListener {
                    override fun onSucceedListener(v: View) {
                        val intent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
                        // Request code 100 is the system enable-bluetooth prompt; onActivityResult
                        // only logs its result.
                        startActivityForResult(intent, 100)
                    }
                })
        }
        val fragmentManager = fragmentManager
        if(fragmentManager != null){
            mHintDataDialogFragment?.show(fragmentManager)
        }
    }

    override fun onStartScan() {
        // Any new scan marks the device disconnected, so a tap on the circle rescans rather than
        // starting a measurement.
        mConnectStatus = false
        L.i(TAG, "开始搜索")
        requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.setIsConned(false)
        requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.startAnim()
        requireView().findViewById<AnimationTextView>(R.id.tv_connect_status)?.visibility =
            View.VISIBLE
        requireView().findViewById<AnimationTextView>(R.id.tv_connect_status)
            ?.setText(getString(R.string.connecting_device))
        requireView().findViewById<AnimationTextView>(R.id.tv_connect_status)?.startAnim()
    }

    override fun onDisConnected(address: String, code: Int) {
        L.i(TAG, "连接断开")
        mConnectStatus = false
        // The disconnect code is ignored; every disconnect starts a new scan for the same device.
        mBluetoothService?.scanLeDevice(0, BleConfig.UUID_SERVER_AILINK)
    }

    override fun onServicesDiscovered(address: String) {
        // The connection only counts as usable once services are found, so the flag is set here
        // rather than on connect.
        mConnectStatus = true
        connectSuccess(address)
        requireView().findViewById<AnimationTextView>(R.id.tv_connect_status)
            ?.setText(getString(R.string.connected))
        requireView().findViewById<AnimationTextView>(R.id.tv_connect_status)?.stopAnim()
        // The "connected" text is hidden 3000 ms later.
        requireView().findViewById<AnimationTextView>(R.id.tv_connect_status)?.let { statusTextView ->
            statusTextView.postDelayed({ statusTextView.visibility = View.GONE }, 3000)
        }
    }

    override fun onScanning(data: BleValueBean) {
        // Both the MAC and cid == 1 must match; every other advertisement is ignored.
        if (mAddress == data.mac && data.cid == 1) {
            connectBle(data)
        }
    }

    override fun onScanTimeOut() {
        mConnectStatus = false
        // A timeout stops the animation and hides the battery without rescanning; a tap on the
        // circle starts the next scan.
        scanBle()
    }

    private fun connectBle(bleValueBean: BleValueBean) {
        // The scan is stopped before connecting so no further scan results trigger a second
        // connect.
        mBluetoothService?.stopScan()
        mBluetoothService?.connectDevice(bleValueBean.mac)
    }

    private fun scanBle() {
        requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.setIsConned(false)
        requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.cancelAnim()
        requireView().findViewById<TextView>(R.id.battery)?.visibility = View.INVISIBLE
    }

    /**
     * Reached from initServer for an existing connection and from onServicesDiscovered for a new
     * one.
     */
    private fun connectSuccess(address: String) {
        mAddress = address
        requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.setIsConned(true)
        requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.cancelAnim()

        val bleDevice = mBluetoothService?.getBleDevice(mAddress)
        if (bleDevice != null) {
            mBleDevice = SphyDevice.getInstance(bleDevice)
            mBleDevice?.setOnNotifyData(this)
            mBleDevice?.setOnMcuParameterListener(this)
            mBleDevice?.setOnBleVersionListener(this)
            // Asking for version and battery makes the device answer through onBmVersion,
            // onSupportUnit and onMcuBatteryStatus.
            mBleDevice?.getDeviceVersion()
            mBleDevice?.getDeviceBatteryStatus()
            // The stored unit defaults to 0 when unset and is truncated to one byte before it is
            // sent.
            mBleDevice?.setUnit((mDevice?.unit1?:0).toByte())

        }
        (activity as SphyMainNewActivity).goToTest()
    }

    override fun getSphyCmd(cmd: Byte) {
        if (cmd == 0x00.toByte()) {
            L.i(TAG, "开始测量")
            // A start command opens a new measurement, so the forwarded mark is cleared before
            // trying to forward.
            testForwarded = false
            startTest = true
            startTest()
        } else if (cmd == 0x01.toByte()) {
            L.i(TAG, "停止测试")
        } else if (cmd == 0x02.toByte()) {
            L.i(TAG, "mcu 开机")
        } else if (cmd == 0x03.toByte()) {
            L.i(TAG, "mcu 关机")
        }
    }

    override fun getErr(status: Byte) {

    }

    override fun sphyDataNow(dia: Int, sys: Int, decimal: Int, pul: Int, unit: Int) {
        // The measured values are not used here; a live value only triggers forwarding if it has
        // not happened yet.
        startTest = true
        //测量完成
        startTest()
    }

    override fun sphyData(dia: Int, sys: Int, decimal: Int, pul: Int, unit: Int) {
        startTest = true
        //测量完成
        startTest()
        // Clearing the mark after a final value lets the next measurement forward even without a
        // new start command.
        testForwarded = false
    }

    override fun onSysTime(status: Int, times: IntArray?) {

    }

    override fun onMcuBatteryStatus(status: Int, battery: Int) {
        val string: String? = context?.getString(R.string.device_electricity_nm)
        // Only 1 to 100 counts as a reading: 85 shows as the label followed by "85%", while 0 or
        // any other value hides the view and sets a placeholder.
        if (battery in 1..100) {
            requireView().findViewById<TextView>(R.id.battery)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.battery)?.text = "$string $battery%"
        } else {
            requireView().findViewById<TextView>(R.id.battery)?.visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.battery)?.text = "$string - -%"
        }
    }

    override fun onBmVersion(version: String) {
        if (mDevice != null) {
            // The firmware version is written into the stored device record and saved at once.
            mDevice?.version = version
            DBHelper.getInstance().updateDevice(mDevice)
        }
    }

    override fun onSupportUnit(list: MutableList<SupportUnitBean>?) {
        if (mDevice != null) {
            // The unit list is saved as a JSON string; Gson writes a null list as "null".
            mDevice?.supportUnit = Gson().toJson(list)
            DBHelper.getInstance().updateDevice(mDevice)
        }
    }

    override fun onData(hex: ByteArray?) {

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        log_i("TAG", "SphyScanFragment onDestroy ")
        // The callbacks set on the service and on the device are cleared and this reference
        // is dropped. The notify listener is shared with the test page, which takes it over on
        // replace, so it is cleared only when the screen is leaving.
        mBluetoothService?.setOnCallback(null)
        if (activity?.isFinishing == true) mBleDevice?.setOnNotifyData(null)
        mBleDevice?.setOnMcuParameterListener(null)
        mBleDevice?.setOnBleVersionListener(null)
        mBluetoothService = null
    }
}
