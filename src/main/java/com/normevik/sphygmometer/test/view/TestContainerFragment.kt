/*
 * Hosts the measuring flow in a FrameLayout and swaps its single child between the scan and test
 * fragments. It starts with SphyScanFragment, and children report back by calling its
 * onActivityResult. Code 10 returns to scanning and opens the activity's menu. Code 11, carrying
 * an address and sub-user id, switches to SphyTestFragment and closes the menu. bindServer must be
 * called before a test child binds, because SphyTestFragment reads mBluetoothService directly.
 */
package com.normevik.sphygmometer.test.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment

import com.normevik.bluetoothlib.server.ELinkBleServer
import com.normevik.modulebase.utils.L
import com.normevik.sphygmometer.R
import com.normevik.sphygmometer.SphyMainNewActivity

class TestContainerFragment : Fragment() {
    private val TAG = "TestContainerFragment"

    companion object {
        fun newInstance(deviceId: Long): TestContainerFragment {
            val fragment = TestContainerFragment()
            val b = Bundle()
            b.putLong("device_id", deviceId)
            fragment.arguments = b
            return fragment
        }
    }

    /**
     * Null until bindServer is called; SphyTestFragment.bindServerListener reads it when it binds.
     */
    var mBluetoothService: ELinkBleServer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Every transaction below targets this container id.
        return FrameLayout(requireContext()).also { it.id = R.id.sphy_test_contains }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // On restore, the child fragment manager brings back its own child, so adding another here
        // would duplicate it.
        if (savedInstanceState != null) return
        val deviceId = arguments?.getLong("device_id") ?: return
        val cfm = childFragmentManager
        if (cfm.findFragmentById(R.id.sphy_test_contains) == null && !cfm.isStateSaved) {
            cfm.beginTransaction().add(R.id.sphy_test_contains, SphyScanFragment.newInstance(deviceId), "SphyScanFragment").commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        L.i(TAG, "TestContainerFragment requestCode $requestCode resultCode $resultCode")
        // Non-OK results are ignored. A transaction committed after state is saved would throw, so
        // that case returns too.
        if (resultCode != Activity.RESULT_OK) return
        context ?: return
        val cfm = childFragmentManager
        if (cfm.isStateSaved) return
        when (requestCode) {
            10 -> {
                val deviceId = arguments?.getLong("device_id") ?: return
                cfm.beginTransaction().replace(R.id.sphy_test_contains, SphyScanFragment.newInstance(deviceId), "SphyScanFragment").commit()
                SphyMainNewActivity.showMenu = true
                (activity as SphyMainNewActivity).openMenu()
            }
            11 -> {
                // The -1 default marks a missing sub-user id, and such a result is dropped.
                val address = data?.getStringExtra("address") ?: return
                val subUserId = data.getLongExtra("subUserID", -1)
                if (subUserId == -1L) return
                val deviceId = arguments?.getLong("device_id") ?: return
                cfm.beginTransaction().replace(R.id.sphy_test_contains, SphyTestFragment.newInstance(address, subUserId, deviceId), "SphyTestFragment").commit()
                SphyMainNewActivity.showMenu = false
                (activity as SphyMainNewActivity).closeMenu()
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

}
