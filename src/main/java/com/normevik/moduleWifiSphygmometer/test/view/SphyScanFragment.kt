/*
 * Shows the connection state of one stored device and hands control to the test page when a
 * measurement starts. onViewCreated loads the device record named by the "device_id" argument. It
 * takes the BLE service from the parent TestContainerFragment, trying once more after 500 ms if
 * the service is not ready. It registers this fragment as the service callback and scans until a
 * matching advertisement appears, then connects. After services are discovered, connectSuccess
 * wraps the device, requests version and battery, and sets the unit. A start command or a reading
 * then forwards the address and sub-user id to the parent and calls the activity's goToTest.
 */
package com.normevik.moduleWifiSphygmometer.test.view

import android.app.Activity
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
import com.normevik.bluetoothlib.listener.CallbackDisIm
import com.normevik.bluetoothlib.listener.OnBleVersionListener
import com.normevik.bluetoothlib.listener.OnCallbackBle
import com.normevik.bluetoothlib.listener.OnMcuParameterListener
import com.normevik.bluetoothlib.server.ELinkBleServer
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.db.DBHelper
import com.normevik.moduleWifiSphygmometer.R
import com.normevik.moduleWifiSphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.ble.SphyDevice
import com.normevik.moduleWifiSphygmometer.db.SPSphy
import com.normevik.sphygmometer.device.SphyUsingHelpActivity
import com.normevik.module4GSphygmometer.log_i
import com.normevik.sphygmometer.widget.SphyConnCircleView
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.widget.AnimationTextView

/**
 * One instance serves both as the service-level callback, registered in initServer, and as the
 * device-level listener, registered in connectSuccess.
 */
class SphyScanFragment : Fragment(), SphyDevice.onNotifyData, OnMcuParameterListener,

    OnBleVersionListener, OnCallbackBle {

    private val TAG = "SphyScanFragment"
    /**
     * Stored record loaded in onViewCreated; its unit1 feeds setUnit, and its version and
     * supportUnit fields are written back to the database.
     */
    private var mDevice: Device? = null
    /**
     * Starts as the stored mac and is replaced in connectSuccess by the connected address.
     * onScanning compares it exactly, while onDisConnected ignores case.
     */
    private var mAddress: String? = null
    private var mBluetoothService: ELinkBleServer? = null
    private var mContext: Context? = null
    /**
     * Source of the shared ELinkBleServer and the receiver of the hand-off in startTest().
     */
    private var mParentFragment: TestContainerFragment? = null
    private var mBleDevice: SphyDevice? = null
    private val timeOut = 30 * 1000 // 30s
    /**
     * Becomes true only in onServicesDiscovered, or in initServer when the service already holds a
     * connected device for mAddress. Bluetooth close, scan start, disconnect and scan timeout
     * reset it. The circle click branches on it.
     */
    private var mConnectStatus = false // 当前连接状态
    private var mHintDataDialogFragment: HintDataDialogFragment? = null
    /**
     * Pending hand-off request. A start command or a reading sets it, and it is cleared only after
     * a successful forward, so a request made while disconnected stays pending.
     */
    private var startTest = false
    /**
     * Blocks repeat hand-offs. getSphyCmd(0) and sphyData reset it.
     */
    private var testForwarded = false

    companion object {
        /**
         * The id is stored under "device_id", the key onViewCreated reads back.
         */
        fun newInstance(deviceId: Long): SphyScanFragment {
            val fragment = SphyScanFragment()
            val bundle = Bundle()
            bundle.putLong("device_id", deviceId)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(
            R.layout.sphymometer_wifi_fragment_sphy_scan, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mContext = view.context
        val bundle = arguments
        if (bundle != null) {
            // If no record exists for this id, the method returns before any click handler or BLE
            // callback is set up, so the screen stays inert.
            val deviceId = bundle.getLong("device_id")
            val db = DBHelper.getInstance().findDevice(deviceId)
            if (db == null) {
                return;
            }
            mDevice = db
            mAddress = mDevice!!.mac

            // The fragment must be hosted inside a TestContainerFragment; any other parent, or
            // none, makes this cast throw.
            mParentFragment = parentFragment as TestContainerFragment
            requireView().findViewById<TextView>(R.id.tv_shpy_help)?.setOnClickListener {
                startActivity(Intent(mContext, SphyUsingHelpActivity::class.java))
            }
            requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.setOnClickListener {
                // 未连接时：重新扫描；已连接：开始测量
                if (!mConnectStatus) {
                    // 先停止扫描再重新开始
                    mBluetoothService?.stopScan()
                    mBluetoothService?.scanLeDevice(
                        0, arrayOf(BleConfig.UUID_SERVER_AILINK)
                    )
                } else {
                    mBleDevice?.startMeasuring()
                }
            }
            // 获取蓝牙服务
            mBluetoothService = mParentFragment?.mBluetoothService
            // The retry happens only once. If the parent still has no service after 500 ms, no
            // scan or callback registration happens.
            if (mBluetoothService == null) {
                // 延迟重试（避免服务未初始化时调用getBluetoothService返回null）
                requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)
                    ?.postDelayed({
                        mBluetoothService = mParentFragment?.mBluetoothService
                        mBluetoothService?.let { onServiceSuccess(it) }
                    }, 500)
            } else {
                onServiceSuccess(mBluetoothService!!)
            }
            requireView().findViewById<AnimationTextView>(R.id.tv_connect_status)?.setTextSize(14f)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Log.i("TAG", "111111111111111111111111111111111111111")
    }

    private fun startTest() {
        // Both flags must hold: a start or reading from the device only counts while connected,
        // and testForwarded is set after one hand-off so repeated readings don't navigate twice.
        if (mConnectStatus && startTest && !testForwarded) {
            // A stored id of -1 means no sub-user is selected, so the main user's subUserId is
            // used instead. If there is no main user, -1 is forwarded.
            var subId = SPSphy.getInstance().sphyId
            if (subId == -1L) {
                val mainUser = DBHelper.getInstance().findUserMain()
                if (mainUser != null) {
                    subId = mainUser.subUserId
                }
            }
            val currentParentFragment = parentFragment
            if (currentParentFragment == null) {
                // 避免空指针
                return
            }
            val data = Intent()
            data.putExtra("address", mAddress) // 蓝牙地址
            data.putExtra("subUserID", subId) // 子用户ID
            // The parent's onActivityResult is called directly with request code 11 and RESULT_OK,
            // not through the framework, so the parent must handle code 11.
            currentParentFragment.onActivityResult(11, Activity.RESULT_OK, data) // 回调父Fragment
            // Both flags change before navigating, so readings that arrive later cannot forward
            // again until something resets testForwarded.
            startTest = false
            testForwarded = true
            (activity as SphyMainNewActivity).goToTest()
        }
    }

    /**
     * The circle animation always restarts. The service is initialised only while not connected,
     * which is true on the first call because mConnectStatus starts false.
     */
    private fun onServiceSuccess(bluetoothService: ELinkBleServer) {
        requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)!!.startAnim()
        if (!mConnectStatus) {
            initServer(bluetoothService)
        }
    }

    private fun initServer(bluetoothService: ELinkBleServer?) {
        // 初始化蓝牙服务并绑定回调（当前Fragment作为OnCallbackBle的实现）
        mBluetoothService = bluetoothService
        // 绑定蓝牙回调（接收连接、数据、状态回调）
        bluetoothService?.setOnCallback(this)
        // 检测是否已连接指定蓝牙
        val bleDevice = bluetoothService?.getBleDevice(mAddress)
        // A device known to the service but not fully connected counts as disconnected and leads
        // to a fresh scan.
        mConnectStatus = bleDevice != null && bleDevice.isConnectSuccess
        if (!mConnectStatus) {
            // 未连接：开始扫描蓝牙设备

            L.i(TAG, "初始化成功开启扫描")

            bluetoothService?.stopScan()
            bluetoothService?.scanLeDevice(0, arrayOf(BleConfig.UUID_SERVER_AILINK))

        } else {
            // 已连接：更新UI状态
            L.i(TAG, "直接连接")
            // This branch runs only when bleDevice was non-null, which the line above checks.
            connectSuccess(bleDevice!!.mac)
        }
    }

    /**
     * Resets the UI to "connecting" and rescans with the same UUID filter used elsewhere, without
     * stopping a scan first.
     */
    override fun bleOpen() {
        L.i(TAG, "蓝牙打开")

        requireView().findViewById<AnimationTextView>(R.id.tv_connect_status)?.setText(getString(R.string.connecting_device))
        requireView().findViewById<AnimationTextView>(R.id.tv_connect_status)?.startAnim()
        requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.setIsConned(false)
        requireView().findViewById<SphyConnCircleView>(R.id.sphyConnCircle)?.startAnim()
        mBluetoothService?.scanLeDevice(
            0,
            arrayOf(BleConfig.UUID_SERVER_AILINK))
    }

    /**
     * Only the UI and flag are reset here. Scanning resumes in bleOpen.
     */
    override fun bleClose() {
        // 蓝牙关闭：更新UI状态
        L.i(TAG, "蓝牙关闭")
        mConnectStatus = false
        requireView()
            .findViewById<AnimationTextView>(R.id.tv_connect_status)
            ?.setText(getString(R.string.sphy_ble_close))
        requireView()
            .findViewById<AnimationTextView>(R.id.tv_connect_status)
            ?.stopAnim()
        requireView()
            .findViewById<SphyConnCircleView>(R.id.sphyConnCircle)
            ?.setIsConned(false)
        requireView()
            .findViewById<SphyConnCircleView>(R.id.sphyConnCircle)
            ?.cancelAnim()
    }

    /**
     * Every scan start, whether from a click, a disconnect or bleOpen, forces the disconnected
     * state, so a start press cannot forward mid-scan.
     */
    override fun onStartScan() {
        // 开始扫描：更新UI状态（连接中）
        mConnectStatus = false
        L.i(TAG, "开始搜索")
        requireView().findViewById<SphyConnCircleView>(
            R.id.sphyConnCircle
        )?.setIsConned(false)
        requireView().findViewById<SphyConnCircleView>(
            R.id.sphyConnCircle
        )?.startAnim()
        requireView().findViewById<AnimationTextView>(
            R.id.tv_connect_status
        )?.visibility = View.VISIBLE
        requireView().findViewById<AnimationTextView>(
            R.id.tv_connect_status
        )?.text = getString(R.string.connecting_device)
        requireView().findViewById<AnimationTextView>(
            R.id.tv_connect_status
        )?.startAnim()
    }

    /**
     * Events for other addresses are ignored, and errorCode is not used. For our address the flag
     * drops and a new scan starts, so reconnection happens without user action.
     */
    override fun onDisConnected(address: String, errorCode: Int) {

        if (address.equals(mAddress, ignoreCase = true)) {
            L.i(TAG, "连接断开")
            mConnectStatus = false

            requireView().findViewById<AnimationTextView>(
                R.id.tv_connect_status
            )?.visibility = View.VISIBLE

            mBluetoothService?.stopScan()
            mBluetoothService?.scanLeDevice(0, arrayOf(BleConfig.UUID_SERVER_AILINK))
        }
    }

    override fun getErr(type: Byte) {
    }

    /**
     * connectSuccess runs before the status text changes; it also schedules the status view to
     * hide after 3000 ms, as this method does.
     */
    override fun onServicesDiscovered(address: String) {
        // 连接成功（服务发现完成）：更新状态为已连接
        mConnectStatus = true
        connectSuccess(address)
        requireView().findViewById<AnimationTextView>(
            R.id.tv_connect_status
        )?.text = getString(R.string.connected)

        requireView().findViewById<AnimationTextView>(
            R.id.tv_connect_status
        )?.stopAnim()

        // 3秒后隐藏状态文本
        requireView().findViewById<AnimationTextView>(
            R.id.tv_connect_status
        )?.let { statusTextView ->
            statusTextView.postDelayed({ statusTextView.visibility = View.GONE }, 3000)
        }
    }

    /**
     * Both the exact mac match and cid 56 must hold before connectBle runs; other advertisements
     * only produce a log line.
     */
    override fun onScanning(bleValueBean: BleValueBean) {
        // 扫描到目标设备（匹配蓝牙地址且设备类型为56）：停止扫描并连接
        L.i(TAG, "${bleValueBean.cid} cid ${bleValueBean.mac} mac ${mAddress} mAddress")
        // 扫描到目标设备：停止扫描后连接

        if (mAddress == bleValueBean.mac) if ((bleValueBean.cid == 56)) connectBle(
            bleValueBean
        )
    }

    /**
     * Unlike a disconnect, a timeout does not restart scanning. The circle is left idle until the
     * user taps it, and the tap scans again.
     */
    override fun onScanTimeOut() {
        // 扫描超时：更新UI和状态
        mConnectStatus = false
        scanBle()
    }

    /**
     * Scanning is stopped before connecting, and the result arrives later through
     * onServicesDiscovered or onDisConnected.
     */
    private fun connectBle(bleValueBean: BleValueBean) {
        mBluetoothService?.stopScan()
        mBluetoothService?.connectDevice(
            bleValueBean.mac, 2
        )
    }

    private fun scanBle() {
        requireView().findViewById<SphyConnCircleView>(
            R.id.sphyConnCircle
        )?.setIsConned(false)

        requireView().findViewById<SphyConnCircleView>(
            R.id.sphyConnCircle
        )?.cancelAnim()
        requireView().findViewById<TextView>(R.id.battery)?.visibility = View.INVISIBLE
    }

    /**
     * mAddress takes the connected address so later lookups and the hand-off use it. The
     * device-level setup below is skipped if the service has no device for that address.
     */
    private fun connectSuccess(address: String) {
        Log.i("Tag2", "connectSuccess1")
        mAddress = address
        requireView().findViewById<SphyConnCircleView>(
            R.id.sphyConnCircle
        )?.setIsConned(true)
        requireView().findViewById<SphyConnCircleView>(
            R.id.sphyConnCircle
        )?.cancelAnim()

        // 停止文本动画，3秒后隐藏状态
        requireView().findViewById<AnimationTextView>(
            R.id.tv_connect_status
        )?.let { tvStatus ->
            tvStatus.stopAnim()
            tvStatus.postDelayed({ tvStatus.visibility = View.GONE }, 3000)
        }

        // 初始化健康设备对象，设置回调
        val bleDevice = mBluetoothService?.getBleDevice(mAddress)
        if (bleDevice != null) {
            Log.i("Tag2", "connectSuccess2")
            // The three listeners are attached before the version and battery requests are sent.
            mBleDevice = SphyDevice.getInstance(bleDevice)
            mBleDevice?.setOnNotifyData(this)
            mBleDevice?.setOnMcuParameterListener(this)
            mBleDevice?.setOnBleVersionListener(this)
            // 初始化后主动获取设备版本和电量
            mBleDevice?.getDeviceVersion()
            mBleDevice?.getDeviceBatteryStatus()
            // If unit1 is null, the unit stays 0. For example, unit1 of 1 is sent as byte 1.
            var mcuUnit: Int = 0
            mDevice?.unit1?.let {
                mcuUnit = it.toInt()
            }

            // mcu设备的单位
            mBleDevice?.setUnit(mcuUnit.toByte())
        }

    }

    /**
     * Only command 0 has an effect; 1 to 3 are logged and any other value is ignored. Command 0
     * clears testForwarded first, so each new start can hand off again if connected.
     */
    override fun getSphyCmd(cmd: Byte) {
        if (cmd.toInt() == 0) {
            L.i(TAG, "开始测量")
            //开始测量
            testForwarded = false
            startTest = true
            startTest()
        } else if (cmd.toInt() == 1) {
            //停止测试
            L.i(TAG, "停止测试")
        } else if (cmd.toInt() == 2) {
            //开机
            L.i(TAG, "mcu 开机")
        } else if (cmd.toInt() == 3) {
            //关机
            L.i(TAG, "mcu 关机")
        }
    }

    override fun onData(data: ByteArray?) {

    }

    /**
     * The reading values are not used. This path hands off at most once, because testForwarded
     * stays true after a forward.
     */
    override fun sphyDataNow(dia: Int, sys: Int, data: Int, pre: Int, unit: Int) {
        startTest = true
        startTest()
    }

    /**
     * testForwarded is reset after the attempt, so the next start or reading can forward again.
     * Example: connected and not yet forwarded, it forwards, sets testForwarded to true, then
     * false here.
     */
    override fun sphyData(dia: Int, sys: Int, data: Int, pre: Int, unit: Int) {
        startTest = true
        startTest()
        testForwarded = false
    }

    override fun onSysTime(status: Int, times: IntArray?) {
    }

    /**
     * status is ignored. A level of 1 to 100 shows as, for example, "… 80%". Zero or any value
     * outside that range hides the view and sets a placeholder.
     */
    override fun onMcuBatteryStatus(status: Int, level: Int) {
        val string = context?.getString(R.string.device_electricity_nm)
        if (level in 1..100) {
            requireView().findViewById<TextView>(R.id.battery)?.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.battery)?.text = "$string $level%"
        } else {
            requireView().findViewById<TextView>(R.id.battery)?.visibility = View.INVISIBLE
            requireView().findViewById<TextView>(R.id.battery)?.text = "$string - -%"
        }
    }

    /**
     * The firmware version is saved to the stored record at once, whenever it is reported.
     */
    override fun onBmVersion(deviceVer: String) {
        mDevice?.apply {
            version = deviceVer
            DBHelper.getInstance().updateDevice(mDevice)
        }
    }

    override fun onSupportUnit(
        supportUnitBean: List<SupportUnitBean>
    ) {
        mDevice?.apply {
            // The supported-unit list is stored as a JSON string in the device record.
            supportUnit = Gson().toJson(supportUnitBean)
            DBHelper.getInstance().updateDevice(mDevice)
        }
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * The service callback and the MCU and version listeners are always detached. The notify
     * listener is cleared only when the activity is finishing.
     */
    override fun onDestroy() {
        super.onDestroy()
        log_i("TAG", "SphyScanFragment onDestroy ")
        CallbackDisIm.getInstance().removeListener(this)
        // The notify listener is shared with the test page, which takes it over on replace.
        mBluetoothService?.setOnCallback(null)
        if (activity?.isFinishing == true) mBleDevice?.setOnNotifyData(null)
        mBleDevice?.setOnMcuParameterListener(null)
        mBleDevice?.setOnBleVersionListener(null)
    }
}
