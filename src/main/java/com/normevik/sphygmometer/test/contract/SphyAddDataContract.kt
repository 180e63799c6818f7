package com.normevik.sphygmometer.test.contract

import com.normevik.greendaolib.bean.SphyRecord

class SphyAddDataContract {
    interface View {
        fun onAddDataSuccess() {}
        fun onAddDataFailure() {}
    }

    interface Presenter {
        /**
         * Saves a measurement on the phone; it reaches the server when the report is left
         * (uploadSphyData) or with the next sync.
         */
        fun addSphyDataToDb(appUserId: Long, token: String, deviceId: Long, subUserId: Long, dia: String, sys: String,
                            pul: Int, unit: Int, decimal: Int, createTime: Long)

        fun uploadSphyData(appUserId: Long, token: String, sphyRecord: SphyRecord)
        fun detachView()
    }
}
