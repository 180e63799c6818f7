/*
 * Declares a paged record-query contract: the presenter loads records for a sub-user, or per-user
 * record lists for a device, and the view gets the results or a failure callback.
 */
package com.normevik.module4GSphygmometer.record.contract

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.User
import java.util.ArrayList
import kotlin.Pair

class SphyRecordContract {
    interface View {
        /**
         * Empty default bodies let a view implement only the callbacks it actually uses.
         */
        fun onGetSphyDataList(list: List<SphyRecord>) {}
        fun onGetSphyDataListFailure() {}

        fun onGetAllUserSphyDataByDevice(list: ArrayList<Pair<User, List<SphyRecord>>>) {}
        fun onGetAllUserSphyDataByDeviceFailure() {}
    }

    interface Presenter {
        /**
         * With the defaults, a caller that passes neither paging argument gets limit 20 and offset
         * 0.
         */
        fun getSphyDataList(
            deviceId: Long?,
            subUserId: Long,
            limit: Int = 20,
            offset: Int = 0
        )

        fun getAllUserSphyDataByDevice(
            appUserId: Long,
            deviceId: Long,
            limit: Int = 20,
            offset: Int = 0
        )

        fun detachView()
    }
}
