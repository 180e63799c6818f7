/*
 * Hosts the measurement flow in a FrameLayout it builds itself, with one child screen:
 * SphyScanFragment or SphyTestFragment. Children switch screens by calling this fragment's
 * onActivityResult with RESULT_OK. SCAN_REQUEST_CODE puts in a new scan screen and opens the
 * activity menu. TEST_REQUEST_CODE puts in a test screen for the Intent's address and sub-user id
 * and closes the menu. bindServer must have run before the test screen reads mBluetoothService.
 */
package com.normevik.moduleWifiSphygmometer.test.view

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.normevik.bluetoothlib.server.ELinkBleServer
import com.normevik.moduleWifiSphygmometer.R
import com.normevik.moduleWifiSphygmometer.SphyMainNewActivity
import com.normevik.modulebase.utils.L

//连接下载界面切换帮助类容器
const val SCAN_REQUEST_CODE = 10
/**
 * Request code under which the Intent carries an address and a sub-user id to start a test screen.
 */
const val TEST_REQUEST_CODE = 11

/**
 * Argument and extra keys shared with SphyTestFragment.
 */
const val DEVICE_ID = "device_id"
const val DEVICE_NAME = "device_name"
const val USER_NAME = "user_name"

const val CONN_ADDRESS = "address"
const val SUB_USER_ID = "subUserID"

/**
 * 测量流程容器：在扫描界面与测试界面之间切换。
 */
class TestContainerFragment : Fragment() {


    /**
     * Public so SphyTestFragment can read it. It is set only through bindServer, never from the
     * arguments, so a recreated fragment holds null until bindServer is called again.
     */
    var mBluetoothService: ELinkBleServer? = null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The fixed id lets child transactions and findFragmentById target this FrameLayout.
        return FrameLayout(requireContext()).apply {
            id = R.id.sphy_test_contains
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        //已经有状态保留时不再重复添加 Fragment
        if (savedInstanceState != null) {
            // After a restore the FragmentManager brings back the previous child itself, so adding
            // another would duplicate it.
            return
        }
        arguments?.let { args ->
            val deviceId = args.getLong(DEVICE_ID)

            // The scan screen is added only when the container is empty and the state is not
            // saved, since committing after the state is saved throws.
            if (childFragmentManager.findFragmentById(R.id.sphy_test_contains) == null && !childFragmentManager.isStateSaved) {
                childFragmentManager.beginTransaction().add(
                    R.id.sphy_test_contains,
                    SphyScanFragment.newInstance(deviceId),
                    "SphyScanFragment"
                ).commit()
            }
        }


    }

    private val TAG="TestContainerFragment"

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        L.i(TAG, "TestContainerFragment requestCode $requestCode resultCode $resultCode")
        // Non-OK results are dropped, so children must report RESULT_OK, as closePage does.
        if (resultCode != RESULT_OK) {
            return
        }
        context ?: return

        // The screen switch is skipped once the state is saved, where a commit would throw.
        if (childFragmentManager.isStateSaved) {
            return
        }

        when (requestCode) {
            SCAN_REQUEST_CODE -> {
                arguments?.let {
                    val deviceId = it.getLong(DEVICE_ID)
                    childFragmentManager.beginTransaction().replace(
                        R.id.sphy_test_contains,
                        SphyScanFragment.newInstance(deviceId),
                        "SphyScanFragment"
                    ).commit()
                    // The static showMenu flag is set before openMenu. The cast requires the host
                    // activity to be SphyMainNewActivity.
                    SphyMainNewActivity.showMenu = true
                    (activity as SphyMainNewActivity).openMenu()
                }

            }

            TEST_REQUEST_CODE -> {
                // A missing address, or a sub-user id of -1 (the default when the extra is
                // absent), returns without switching screens.
                data?.let { it ->
                    val address = it.getStringExtra(CONN_ADDRESS)
                        ?.let {
                            //获取连接地址
                            it
                        }
                        ?: return

                    val subUserId = it.getLongExtra(SUB_USER_ID, -1).let {
                        if (it == -1L) {
                            return
                        }
                        it
                    }

                    arguments?.let { args ->
                        val deviceId = args.getLong(DEVICE_ID)
                        // replace removes the current child, so the scan screen is destroyed when
                        // a test starts.
                        childFragmentManager.beginTransaction().replace(
                            R.id.sphy_test_contains,
                            SphyTestFragment.newInstance(
                                address,
                                subUserId,
                                deviceId
                            ),
                            "SphyTestFragment"
                        ).commit()
                        SphyMainNewActivity.showMenu = false
                        (activity as SphyMainNewActivity).closeMenu()
                    }
                }

            }
        }
    }


    fun bindServer(bleServer: ELinkBleServer) {
        mBluetoothService = bleServer
    }

    override fun onDestroy() {
        super.onDestroy()


        L.i(TAG, "TestContainerFragment onDestroy ")
    }


    companion object {

        /**
         * The scan screen is built from the device id stored here, both on first creation and on
         * every return to scanning.
         */
        fun newInstance(deviceId: Long) =
            TestContainerFragment().apply {
                arguments = Bundle().apply {
                    putLong(DEVICE_ID, deviceId)
                }
            }
    }
}
