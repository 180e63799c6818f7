/*
 * Declares the contract between the record screen's view and its presenter: each presenter request
 * for SphyRecord data has a matching success callback and failure callback on the view.
 */
package com.normevik.sphygmometer.record.contract

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.User
import java.util.ArrayList

import kotlin.Pair

class SphyRecordContract {

    interface View {
        /**
         * Every callback has an empty default body, so a view only overrides the ones it uses.
         */
        fun onGetAllUserSphyDataByDevice(list: ArrayList<Pair<User, List<SphyRecord>>>) {}
        fun onGetAllUserSphyDataByDeviceFailure() {}

        fun onGetSphyDataList(list: List<SphyRecord>) {}
        fun onGetSphyDataListFailure() {}
    }

    interface Presenter {
        /**
         * When limit and offset are left out, a request asks for 20 records starting at offset 0.
         */
        fun getAllUserSphyDataByDevice(appUserId: Long, deviceId: Long, limit: Int = 20, offset: Int = 0)
        fun getSphyDataList(deviceId: Long?, subUserId: Long, limit: Int = 20, offset: Int = 0)
        fun detachView()
    }

}
