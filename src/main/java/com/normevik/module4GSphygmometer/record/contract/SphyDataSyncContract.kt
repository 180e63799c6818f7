/*
 * Couples a presenter that starts a sync with a view told whether data changed.
 */
package com.normevik.module4GSphygmometer.record.contract

class SphyDataSyncContract {
    interface View {
        fun onSyncDataComplete(isChanged: Boolean)
    }

    interface Presenter {
        fun syncData()
        fun detachView()
    }
}
