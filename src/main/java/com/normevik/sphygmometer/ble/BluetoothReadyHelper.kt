/*
 * A headless fragment that gets Bluetooth ready before running caller code. The companion's ready
 * overloads attach a fresh instance to a fragment manager and hand it three callbacks. In onCreate
 * it registers a receiver for adapter state changes, then checks permissions. Once permission is
 * granted, it either runs the ready callback at once, if the adapter is already on, or asks the
 * system to enable Bluetooth. Later broadcasts run the ready callback on STATE_ON and the off
 * callback on STATE_TURNING_OFF. The receiver and callbacks are released in onDestroyView.
 */
package com.normevik.sphygmometer.ble

import android.bluetooth.BluetoothAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.solretro.modulepermission.permission.CheckBluetoothPermissionUtils
import com.solretro.modulepermission.permission.OnPermissionListener
import com.normevik.modulebase.utils.L

/**
 * 检测并开启蓝牙的辅助类
 * 使用当前 Activity 或 Fragment 调用“ready(Fragment)”、“ready(FragmentActivity)”方法，
 * 其中 action 将在蓝牙就绪后执行，而 Off 将在蓝牙正在关闭时执行。
 */
class BluetoothReadyHelper : Fragment() {

    private var bluetoothReadyAction: (() -> Unit)? = null
    private var bluetoothOffAction: (() -> Unit)? = null
    private var permissionDeniedAction: (() -> Unit)? = null
    private val settingCode = 1532
    private val localCode = 1531


    companion object {

        private const val fragmentTag = "BluetoothReadyHelper"

        /**
         * Uses the activity's supportFragmentManager, so the helper lives as long as the activity;
         * permissionDeniedAction defaults to a no-op.
         */
        fun ready(activity: FragmentActivity,
                  bluetoothReadyAction: () -> Unit,
                  bluetoothOffAction: () -> Unit,
                  permissionDeniedAction: () -> Unit = { }) {
            val fm = activity.supportFragmentManager
            attach(fm, bluetoothReadyAction, bluetoothOffAction, permissionDeniedAction)
        }

        fun ready(fragment: Fragment,
                  bluetoothReadyAction: () -> Unit,
                  bluetoothOffAction: () -> Unit,
                  permissionDeniedAction: () -> Unit = { }) {
            // Only a fragment that is already added gets a helper; for a fragment not yet added
            // this call does nothing.
            if (fragment.isAdded) {
                // The child manager ties the helper's lifetime to the calling fragment rather than
                // to its activity.
                val fm = fragment.childFragmentManager
                attach(fm, bluetoothReadyAction, bluetoothOffAction, permissionDeniedAction)
            }
        }


        /**
         * 添加新的辅助 Fragment，替换已存在的同名实例
         */
        private fun attach(fm: FragmentManager,
                           bluetoothReadyAction: () -> Unit,
                           bluetoothOffAction: () -> Unit,
                           permissionAction: () -> Unit) {
            val ft = fm.beginTransaction()
            val helper = BluetoothReadyHelper()
            // The callbacks are stored only as fields, not in arguments. A helper that the system
            // recreates through the no-argument constructor has null callbacks, so it still
            // registers and checks but notifies no one.
            helper.bluetoothReadyAction = bluetoothReadyAction
            helper.bluetoothOffAction = bluetoothOffAction
            helper.permissionDeniedAction = permissionAction

            // 移除已存在的实例
            fm.findFragmentByTag("BluetoothReadyHelper")?.let {
                // The remove and the add share one transaction, so at most one helper sits under
                // this tag per manager, and the replaced helper's callbacks are dropped.
                ft.remove(it)
            }
            ft.add(helper, "BluetoothReadyHelper")
                    .commitAllowingStateLoss()
        }
    }


    // 广播
    private val bluetoothReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Both guards run on every broadcast, so state changes are silently ignored while
            // permission is missing or location services are off.
            if (!checkLocalPermission(context)) {
                return
            }


            if (!locationIsEnable(context)) {
                return
            }

            var blueState = -1
            // A missing extra yields -1, which matches no branch; STATE_OFF and STATE_TURNING_ON
            // are also ignored.
            blueState = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1)
            when (blueState) {
                BluetoothAdapter.STATE_ON -> {
                    //蓝牙已开启

                    L.i("TAG", "蓝牙开启------------------------------- ")
                    // If the adapter was off at start, this is the path by which the ready
                    // callback runs once the user enables Bluetooth. Any later STATE_ON runs it
                    // again.
                    bluetoothReadyAction?.invoke()

                }
                BluetoothAdapter.STATE_TURNING_OFF -> {
                    //蓝牙正在关闭 通知
                    L.i("TAG", "蓝牙正在关闭------------------------------- ")
                    bluetoothOffAction?.invoke()
                }


            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a context, it returns before registering or checking anything.
        val context = this.context ?: return
        // The receiver is registered before the permission check so that a STATE_ON caused by the
        // enable request in openBluetooth is not missed.
        context.registerReceiver(
                bluetoothReceiver,
                IntentFilter().apply {
                    addAction(BluetoothAdapter.ACTION_STATE_CHANGED)
                })




        // 检测权限
        if (CheckBluetoothPermissionUtils.checkPermissionIsOk(context)) {
            onPermissionOk()
        } else {

            CheckBluetoothPermissionUtils(this).checkPermissions(object : OnPermissionListener {
                // On a grant, it takes the same path as a permission that was already held; on
                // refusal, only the denied callback runs.
                override fun onPermissionsSuccess(permissions: Array<String>) = onPermissionOk()
                override fun onPermissionsFail(permissions: Array<String>) {
                    permissionDeniedAction?.invoke()
                }
            })

    
        }
    }

    /**
     * 权限[第一个条件：权限满足]
     */
    private fun onPermissionOk() {
        if (bluetoothIsEnabled()) {
            bluetoothReadyAction?.invoke() //通知
        } else {
            openBluetooth()
        }
    }


    /**
     * 开启蓝牙
     */
    private fun openBluetooth() {
        // 请求开启蓝牙
        val enableBtIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        // It is started with startActivity rather than for a result, so the user's answer is seen
        // only through the STATE_ON broadcast, and declining triggers no callback.
        startActivity(enableBtIntent)
    }

    /**
     * 定位是否开启
     */
    private fun locationIsEnable(context: Context): Boolean {
        return CheckBluetoothPermissionUtils.isLocServiceEnable(context)
    }


    /**
     * 检测定位权限
     */
    private fun checkLocalPermission(context: Context): Boolean {
        return CheckBluetoothPermissionUtils.checkPermissionIsOk(context)
    }


    /**
     * 监测当前蓝牙是否打开
     */
    private fun bluetoothIsEnabled() = BluetoothAdapter.getDefaultAdapter()
            .isEnabled

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // It unregisters the receiver from onCreate and nulls the callbacks, so the helper no
        // longer holds references to the caller's lambdas.
        context?.unregisterReceiver(bluetoothReceiver)
        bluetoothOffAction = null
        bluetoothReadyAction = null
        permissionDeniedAction = null
    }

    override fun onDestroy() {
        super.onDestroy()
    }

}
