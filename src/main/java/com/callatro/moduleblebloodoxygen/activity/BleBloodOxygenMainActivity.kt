/*
 * Runs the oximeter screen. It looks up the stored device and its family member, puts the
 * live-reading and settings fragments in place, and drives the Bluetooth link through the bound
 * service. Once services are found, OximeterData parses each notification for the home fragment
 * and keeps the last SpO2, pulse rate and perfusion index. A finger-out frame hands these to
 * saveReading, which stores them once. Battery and firmware answers go to the home and settings
 * fragments, and the auto-shutdown choice is sent on every connect.
 */
package com.callatro.moduleblebloodoxygen.activity

import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import com.callatro.moduleblebloodoxygen.R
import com.callatro.moduleblebloodoxygen.fragment.BleBloodOxygenHomeFragment
import com.callatro.moduleblebloodoxygen.fragment.BleBloodOxygenSettingFragment
import com.callatro.moduleblebloodoxygen.util.SPBleBloodOxygen
import com.normevik.bluetoothlib.device.BaseBleDeviceData
import com.normevik.bluetoothlib.device.BleDevice
import com.normevik.bluetoothlib.device.BleSendCmdUtil
import com.normevik.bluetoothlib.device.SendBleBean
import com.normevik.bluetoothlib.device.SendMcuBean
import com.normevik.bluetoothlib.listener.OnBleVersionListener
import com.normevik.bluetoothlib.listener.OnCallbackBle
import com.normevik.bluetoothlib.listener.OnMcuParameterListener
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.UserDataBloodOxygen
import com.normevik.greendaolib.db.DBHelper
import com.normevik.mbluetoothlib.BleBaseActivity
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.SP

/**
 * 血氧仪首页 (cid 33): the live readings (BleBloodOxygenHomeFragment) with the settings in the side
 * drawer (BleBloodOxygenSettingFragment). It keeps the link to the oximeter.
 *
 * Device frames (A7, type 0x21): 01 live values [01, SpO2, PR (2 bytes), PI x10 (2), RR x10 (2)];
 * 02 pleth [02, sample 0..1000 (2)]; 03 finger out [03]: the measurement is over, and its last
 * values are saved for the member (health data, uploaded). The app sends 04 auto-shutdown [04, 1 on /
 * 0 off] at connect and when it is switched in the settings.
 */
class BleBloodOxygenMainActivity : BleBaseActivity(), OnCallbackBle {
    lateinit var drawerLayout: DrawerLayout
    private var mDevice: Device? = null
    private var mBleDevice: BleDevice? = null
    private lateinit var mHomeFragment: BleBloodOxygenHomeFragment
    private lateinit var mSettingFragment: BleBloodOxygenSettingFragment
    private var mSpo2 = 0
    private var mPr = 0
    private var mPi = 0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ble_bloodoxygen_activity_main)
        drawerLayout = findViewById(R.id.drawer_layout)
        val deviceId = intent.getLongExtra("device_id", -1)
        mDevice = DBHelper.getInstance().findDevice(deviceId)
        // The device's own member is used when there is one in the database; otherwise the main
        // user is used. Without both a device and a member, the screen closes.
        val user = mDevice?.subUserId?.let { DBHelper.getInstance().findUserId(it) } ?: DBHelper.getInstance().findUserMain()
        if (mDevice == null || user == null) {
            finish()
            return
        }
        SPBleBloodOxygen.setDeviceId(deviceId)
        SPBleBloodOxygen.setSubUserId(user.subUserId)
        val fm = supportFragmentManager
        // After the activity is re-created, the fragment manager already holds both fragments, so
        // they are picked up again instead of added twice. commitNow attaches them before any
        // Bluetooth callback can reach them.
        val home = fm.findFragmentById(R.id.fl_bloodoxygen_home) as BleBloodOxygenHomeFragment?
        if (home == null) {
            mHomeFragment = BleBloodOxygenHomeFragment()
            mSettingFragment = BleBloodOxygenSettingFragment()
            fm.beginTransaction().add(R.id.fl_bloodoxygen_home, mHomeFragment)
                .add(R.id.fl_bloodoxygen_setting, mSettingFragment).commitNow()
        } else {
            mHomeFragment = home
            mSettingFragment = fm.findFragmentById(R.id.fl_bloodoxygen_setting) as BleBloodOxygenSettingFragment
        }
        // When the service is already bound, the link is started here rather than waiting for a
        // later service callback.
        if (mBluetoothService != null) {
            onServiceSuccess()
        }
    }

    override fun onServiceSuccess() {
        val device = mDevice ?: return
        // The callbacks set below use the fragments, so a call that comes before they are set does
        // nothing.
        if (!::mHomeFragment.isInitialized) {
            return
        }
        mBluetoothService.setOnCallback(this)
        // When the service already holds this address, set-up runs at once. Otherwise a connect is
        // started, and discovery runs this set-up later.
        if (mBluetoothService.getBleDevice(device.mac) != null) {
            onServicesDiscovered(device.mac)
        } else {
            bleReconnect()
        }
    }

    override fun onServiceErr() {
        finish()
    }

    /**
     * Leaving the screen removes it as the service's callback and drops the link to the oximeter.
     */
    override fun unbindServices() {
        mBluetoothService?.let { service ->
            service.setOnCallback(null)
            mDevice?.let { service.disconnect(it.mac) }
        }
    }

    /**
     * 重连: connects again when the link is down.
     */
    fun bleReconnect() {
        val device = mDevice ?: return
        val service = mBluetoothService ?: return
        // When the device is already connected, no second connect is made and the state label is
        // left as it is.
        if (service.getConnectStatus(device.mac)) {
            return
        }
        mHomeFragment.setBleState(getString(R.string.oximeter_connecting))
        service.connectDevice(device.mac)
    }

    /**
     * Asks the oximeter for its firmware version; the answer goes to the settings.
     */
    fun getBmVersion() {
        mBleDevice?.sendData(SendBleBean(byteArrayOf(BleSendCmdUtil.CMD_VERSION.toByte())))
    }

    /**
     * Tells the oximeter whether to switch itself off, as the settings keep it.
     */
    fun sendAutoShutdown() {
        // The setting goes out as a single byte, 1 on or 0 off, after command 04 in a type 0x21
        // frame.
        val on: Byte = if (SPBleBloodOxygen.getAutoShutdown()) 1 else 0
        mBleDevice?.sendData(SendMcuBean().apply { setHex(0x21, byteArrayOf(0x04, on)) })
    }

    override fun onServicesDiscovered(mac: String) {
        // If the service has no device for this address, nothing is set up and the screen keeps
        // its current state.
        val bleDevice = mBluetoothService.getBleDevice(mac) ?: return
        mBleDevice = bleDevice
        OximeterData(bleDevice)
        bleDevice.setOnMcuParameterListener(object : OnMcuParameterListener {
            override fun onMcuBatteryStatus(status: Int, battery: Int) {
                mHomeFragment.setBattery(battery)
            }
        })
        bleDevice.setOnBleVersionListener(object : OnBleVersionListener {
            override fun onBmVersion(version: String) {
                // The firmware version is written to the device row as well as shown in the
                // settings.
                mDevice?.let {
                    it.version = version
                    DBHelper.getInstance().updateDevice(it)
                }
                mSettingFragment.setBmVersion(version)
            }
        })
        mHomeFragment.setBleState(getString(R.string.oximeter_connected))
        // On every connect the battery level is requested and the saved auto-shutdown choice is
        // sent again, so the oximeter always follows the settings.
        bleDevice.sendData(SendBleBean(BleSendCmdUtil.getInstance().mcuBatteryStatus))
        sendAutoShutdown()
    }

    override fun onDisConnected(mac: String, code: Int) {
        // A disconnect reported after the activity is destroyed leaves its fragments untouched.
        if (!isDestroyed) {
            mHomeFragment.setBleState(getString(R.string.oximeter_disconnected))
            mHomeFragment.hideBattery()
            mHomeFragment.clearData()
        }
    }

    /**
     * The measurement is over: its last values are saved for the member.
     */
    private fun saveReading() {
        val device = mDevice ?: return
        // mSpo2 is 0 when no live frame has come since the last save, so a repeated finger-out, or
        // one before any reading, stores nothing. Example: a live frame with SpO2 97 and PR 72,
        // then 03, saves 97/72 and sets mSpo2 back to 0.
        if (mSpo2 <= 0) {
            return
        }
        val data = UserDataBloodOxygen()
        data.appUserId = SP.getInstance().appUserId
        data.subUserId = SPBleBloodOxygen.getSubUserId()
        data.deviceId = device.deviceId
        data.stamp = System.currentTimeMillis()
        data.spo2 = mSpo2
        data.pr = mPr
        data.pi = mPi
        UserDataHelper.getInstance().saveBloodOxygen(data, null)
        mSpo2 = 0
    }

    private inner class OximeterData(bleDevice: BleDevice) : BaseBleDeviceData(bleDevice) {
        override fun onNotifyData(hex: ByteArray, type: Int) {
            if (hex.isEmpty()) {
                return
            }
            when (hex[0].toInt()) {
                // A live frame needs 8 bytes. Example: 01 61 00 48 00 2D 00 0F gives SpO2 97, PR
                // 72, PI 4.5 and RR 1.5. RR is shown but not kept for saving.
                0x01 -> if (hex.size >= 8) {
                    mSpo2 = hex[1].toInt() and 0xff
                    mPr = u16(hex, 2)
                    mPi = u16(hex, 4) / 10f
                    mHomeFragment.addData(mSpo2, mPi, mPr, u16(hex, 6) / 10f)
                }
                0x02 -> if (hex.size >= 3) {
                    // Each pleth sample is added to the waveform as it arrives.
                    mHomeFragment.addLineData(u16(hex, 1))
                }
                0x03 -> saveReading()
            }
        }

        /**
         * Reads an unsigned big-endian 16-bit value from bytes i and i+1. Callers check the frame
         * length first.
         */
        private fun u16(hex: ByteArray, i: Int): Int = ((hex[i].toInt() and 0xff) shl 8) or (hex[i + 1].toInt() and 0xff)
    }
}
