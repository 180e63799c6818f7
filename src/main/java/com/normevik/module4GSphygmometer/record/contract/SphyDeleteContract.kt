/*
 * Declares delete callbacks and a presenter that deletes chosen records, passed both as a list and
 * as an ids string, or all records for one sub-user and device.
 */
package com.normevik.module4GSphygmometer.record.contract

import com.normevik.greendaolib.bean.SphyRecord

class SphyDeleteContract {
    interface View {
        fun onDeleteSuccess()
        fun onDeleteFailure()
    }

    interface Presenter {
        fun deleteSphyData(
            appUserId: Long,
            token: String,
            list: List<SphyRecord>,
            ids: String
        )

        fun deleteAllSphyData(
            appUserId: Long,
            token: String,
            subUserId: Long,
            deviceId: Long
        )

        fun detachView()
    }

}
