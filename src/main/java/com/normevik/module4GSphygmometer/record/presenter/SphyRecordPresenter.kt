/*
 * Loads blood pressure records from the local database and hands the results to the view on the
 * main thread. getSphyDataList picks one of two model queries. getAllUserSphyDataByDevice walks
 * the stored users on an io thread and groups each one's records. Every subscription goes into one
 * CompositeDisposable. detachView drops the view and cancels what is still running. A result that
 * arrives after that is ignored, because each callback goes through the nullable view.
 */
package com.normevik.module4GSphygmometer.record.presenter

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.module4GSphygmometer.record.contract.SphyRecordContract
import com.normevik.module4GSphygmometer.record.model.SphyDataModel
import io.reactivex.Maybe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * 血压记录: a member's records page by page, and each member's latest records on a device.
 */
class SphyRecordPresenter(var view: SphyRecordContract.View?) : SphyRecordContract.Presenter {
    private val sphyDataModel by lazy { SphyDataModel() }
    private val disposables = CompositeDisposable()

    override fun getSphyDataList(deviceId: Long?, subUserId: Long, limit: Int, offset: Int) {
        // A null deviceId queries the member's records across all devices; otherwise the query is
        // also narrowed to that device. limit and offset pass straight through for paging.
        val records = if (deviceId == null) sphyDataModel.getSphyDataFromDbBySubUserId(subUserId, limit, offset)
        else sphyDataModel.getSphyDataFromDbByDeviceAndSubUserId(deviceId, subUserId, limit, offset)
        // There is no subscribeOn here, so the query runs on whatever thread the model's stream
        // uses; only the delivery is moved to the main thread.
        disposables.add(records.observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.onGetSphyDataList(it) }, { view?.onGetSphyDataListFailure() }))
    }

    /**
     * Members of this account with records on the device, each with their newest limit records.
     */
    override fun getAllUserSphyDataByDevice(appUserId: Long, deviceId: Long, limit: Int, offset: Int) {
        disposables.add(Maybe.create<ArrayList<Pair<User, List<SphyRecord>>>> { emitter ->
            val list = ArrayList<Pair<User, List<SphyRecord>>>()
            for (user in DBHelper.getInstance().findUser() ?: emptyList<User>()) {
                // Users with no appUserId are kept, as well as those that match. For example, with
                // appUserId 5, users with 5 or null are read and a user with 7 is skipped.
                if (user.appUserId != null && user.appUserId != appUserId) continue
                val records = DBHelper.getInstance().sphy.getSphyDataByDeviceAndSubUserId(deviceId, user.subUserId, limit, offset)
                // Users without records on the device are left out, so an empty list means no
                // member has data there, not a failure.
                if (records.isNotEmpty()) list.add(Pair(user, records))
            }
            // onSuccess is reached even with an empty list. An exception thrown by the database
            // calls inside create goes to the error callback instead.
            emitter.onSuccess(list)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view?.onGetAllUserSphyDataByDevice(it) }, { view?.onGetAllUserSphyDataByDeviceFailure() }))
    }

    /**
     * clear disposes the running queries but leaves the container usable. A later call would still
     * subscribe, but it would then report to a null view.
     */
    override fun detachView() {
        view = null
        disposables.clear()
    }
}
