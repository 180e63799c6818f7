/*
 * Declares presenter calls for deleting chosen records or all of a sub-user's records on a device,
 * with view callbacks for success and failure.
 */
package com.normevik.moduleWifiSphygmometer.record.contract

import com.normevik.greendaolib.bean.SphyRecord

class SphyDeleteContract {
    interface Presenter {
        fun deleteSphyData(appUserId: Long, token: String, list: List<SphyRecord>, ids : String)
        fun deleteAllSphyData(appUserId: Long, token: String, subUserId: Long, deviceId: Long)
        fun detachView()
    }

    interface View {
        fun onDeleteSuccess()
        fun onDeleteFailure()
    }

}
