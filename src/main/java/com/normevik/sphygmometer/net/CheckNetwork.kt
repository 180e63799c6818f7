/*
 * Reports whether the device has a usable network, based on the platform connectivity service's
 * active network info; any exception is treated as having no network.
 */
package com.normevik.sphygmometer.net

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo

/**
 * 类描述 : 检查网络信息
 */

object CheckNetwork {

    /**
     * 判断是否有网络
     */
    fun isConnect(context: Context): Boolean {
        try {
            val connectivity: ConnectivityManager? = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val info: NetworkInfo? = connectivity?.activeNetworkInfo
            // Being connected is not enough: the result also requires the network to report itself
            // as available.
            if (info != null && info.isConnected) {
                return info.isAvailable
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return false
    }


}
