/*
 * Declares paged record loading, either for one sub-user or for every user of a device, with view
 * callbacks for each result and each failure.
 */
package com.normevik.moduleWifiSphygmometer.record.contract

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.User

class SphyRecordContract {
    interface Presenter {
        fun detachView()
        fun getSphyDataList(deviceId: Long?, subUserId: Long,
                            limit: Int = 20, offset: Int = 0)
        fun getAllUserSphyDataByDevice(appUserId: Long, deviceId: Long,
                                       limit: Int = 20, offset: Int = 0)
    }

    interface View {
        /**
         * Empty default bodies let a view override only the callbacks it uses.
         */
        fun onGetSphyDataList(list: List<SphyRecord>) {}

        fun onGetSphyDataListFailure() {}
        fun onGetAllUserSphyDataByDevice(list: ArrayList<Pair<User, List<SphyRecord>>>) {}

        fun onGetAllUserSphyDataByDeviceFailure() {}

    }
}
