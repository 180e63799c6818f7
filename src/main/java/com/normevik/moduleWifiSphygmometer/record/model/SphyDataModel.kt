/*
 * Exposes remote record calls through SphyNetClient.sphyNetApi and local database calls through
 * DBHelper, each as an RxJava Maybe. Every database method wraps one DBHelper call in
 * Maybe.create, emitting Unit after a write or the fetched list after a read. Every source
 * subscribes on the IO scheduler, so callers pick their own observing thread. The class holds no
 * state.
 */
package com.normevik.moduleWifiSphygmometer.record.model

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.sphygmometer.net.AddSphyDataResponse
import com.normevik.sphygmometer.net.BaseResponse
import com.normevik.sphygmometer.net.SphyDataListResponse
import com.normevik.sphygmometer.net.SphyNetClient
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

class SphyDataModel {

    fun uploadSphyData(appUserId: Long, token: String, deviceId: Long,
                       subUserId: Long, dia: Float, sys: Float, pul: Int,
                       unit: String, createTime: Long, medicine: Int, feel: Int): Maybe<AddSphyDataResponse> {
        // Every reading field is passed through unchanged; results arrive on the IO thread unless
        // the caller adds observeOn.
        return SphyNetClient.sphyNetApi.uploadSphyData(appUserId, token, deviceId, subUserId, dia, sys, pul, unit, createTime, medicine, feel)
                .subscribeOn(Schedulers.io())
    }

    /**
     * bpIds is one string carrying the ids to delete, so callers must build it before calling.
     */
    fun deleteSphyData(appUserId: Long, token: String, bpIds: String): Maybe<BaseResponse> {
        return SphyNetClient.sphyNetApi.deleteSphyData(appUserId, token, bpIds)
                .subscribeOn(Schedulers.io())
    }

    /**
     * Mirrors deleteAllSphyDataInDb below, taking the same subUserId and deviceId pair.
     */
    fun deleteAllSphyData(appUserId: Long, token: String, subUserId: Long,deviceId:Long): Maybe<BaseResponse> {
        return SphyNetClient.sphyNetApi.deleteAllSphyData(appUserId, token, subUserId,deviceId)
                .subscribeOn(Schedulers.io())
    }

    fun downloadSphyListByUser(appUserId: Long, token: String, subUserId: Long,
                               maxId: Long): Maybe<SphyDataListResponse> {
        return SphyNetClient.sphyNetApi.getSphyListByUser(appUserId, token, subUserId, maxId)
                .subscribeOn(Schedulers.io())
    }

    fun addSphyDataToDb(sphyRecord: SphyRecord): Maybe<Any> {
        // The write runs only on subscription and Unit then marks completion; if addSphyData
        // throws, RxJava sends the exception to onError instead.
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.addSphyData(sphyRecord)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * List overload that hands the whole list to a single DBHelper call.
     */
    fun addSphyDataToDb(list: List<SphyRecord>): Maybe<Any> {
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.addSphyData(list)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    fun deleteSphyDataInDb(list: List<SphyRecord>): Maybe<Any> {
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.deleteSphyData(list)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    fun deleteAllSphyDataInDb(subUserId: Long, deviceId: Long): Maybe<Any> {
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.deleteAllSphyData(subUserId, deviceId)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())

    }

    /**
     * Emits Unit once updateSphyDataId returns for this record.
     */
    fun updateSphyDataIdToDb(sphyRecord: SphyRecord): Maybe<Any> {
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.updateSphyDataId(sphyRecord)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * limit and offset go straight to DBHelper; with the contract defaults of 20 and 0 a caller
     * asks for the first batch of twenty.
     */
    fun getSphyDataFromDbBySubUserId(subUserId: Long, limit: Int, offset: Int): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> {
            val sphyList = DBHelper.getInstance().sphy.getSphyDataBySubUserId(subUserId, limit, offset)
            it.onSuccess(sphyList)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Same paging as above, also filtered by device.
     */
    fun getSphyDataFromDbByDeviceAndSubUserId(deviceId: Long, subUserId: Long,
                                              limit: Int, offset: Int): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> {
            val sphyDataList = DBHelper.getInstance().sphy.getSphyDataByDeviceAndSubUserId(
                    deviceId, subUserId, limit, offset)
            it.onSuccess(sphyDataList)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Reads by sub-user; the variant below reads by appUserId instead.
     */
    fun getLocalSphyDateFromDb(subUserId: Long): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> {
            val sphyList = DBHelper.getInstance().sphy.getLocalData(subUserId)
            it.onSuccess(sphyList)
        }.subscribeOn(Schedulers.io())
    }

    fun getLocalAllSphyDateFromDb(appUserId: Long): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> {
            val sphyList = DBHelper.getInstance().sphy.getLocalAllData(appUserId)
            it.onSuccess(sphyList)
        }.subscribeOn(Schedulers.io())
    }

}
