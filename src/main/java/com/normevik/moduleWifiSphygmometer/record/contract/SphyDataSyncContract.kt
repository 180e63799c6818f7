/*
 * Pairs a sync presenter with a view that is told whether syncing changed any data.
 */
package com.normevik.moduleWifiSphygmometer.record.contract

class SphyDataSyncContract {
    interface Presenter {
        fun syncData()
        fun detachView()
    }

    interface View {
        fun onSyncDataComplete(isChanged: Boolean)
    }
}
