/*
 * Wraps network calls through SphyNetClient and database calls through DBHelper as RxJava Maybe
 * sources, each subscribed on the IO scheduler. The network methods return the API's Maybe with
 * that scheduler applied. The database methods build a Maybe with Maybe.create, run the DAO call
 * inside it and emit either Unit or the queried list. Nothing runs until a caller subscribes, and
 * the class holds no fields, so instances are interchangeable.
 */
package com.normevik.module4GSphygmometer.record.model

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.sphygmometer.net.AddSphyDataResponse
import com.normevik.sphygmometer.net.BaseResponse
import com.normevik.sphygmometer.net.SphyDataListResponse
import com.normevik.sphygmometer.net.SphyNetClient
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

class SphyDataModel {
    fun uploadSphyData(
        appUserId: Long,
        token: String,
        deviceId: Long,
        subUserId: Long,
        dia: Float,
        sys: Float,
        pul: Int,
        unit: String,
        createTime: Long,
        medicine: Int,
        feel: Int
    ): Maybe<AddSphyDataResponse> {
        // subscribeOn moves the request onto an IO thread at subscription time, and results arrive
        // on that thread unless the subscriber switches threads.
        return SphyNetClient.sphyNetApi.uploadSphyData(
            appUserId,
            token,
            deviceId,
            subUserId,
            dia,
            sys,
            pul,
            unit,
            createTime,
            medicine,
            feel
        ).subscribeOn(Schedulers.io())
    }

    fun deleteSphyData(
        appUserId: Long,
        token: String,
        bpIds: String
    ): Maybe<BaseResponse> {
        return SphyNetClient.sphyNetApi.deleteSphyData(appUserId, token, bpIds)
            .subscribeOn(Schedulers.io())
    }

    fun deleteAllSphyData(
        appUserId: Long,
        token: String,
        subUserId: Long,
        deviceId: Long
    ): Maybe<BaseResponse> {
        return SphyNetClient.sphyNetApi.deleteAllSphyData(
            appUserId,
            token,
            subUserId,
            deviceId
        ).subscribeOn(Schedulers.io())
    }


    fun downloadSphyListByUser(
        appUserId: Long,
        token: String,
        subUserId: Long,
        maxId: Long
    ): Maybe<SphyDataListResponse> {
        return SphyNetClient.sphyNetApi.getSphyListByUser(appUserId, token, subUserId, maxId)
            .subscribeOn(Schedulers.io())
    }

    fun addSphyDataToDb(
        sphyRecord: SphyRecord
    ): Maybe<Any> {
        // create defers the insert until subscription, and if addSphyData throws, create turns the
        // exception into onError, so onSuccess is not reached.
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.addSphyData(sphyRecord)
            // Unit carries no data and only signals that the write finished, through onSuccess
            // rather than onComplete.
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * This overload hands the whole list to the DAO in one call, with no per-record loop here.
     */
    fun addSphyDataToDb(
        list: List<SphyRecord>
    ): Maybe<Any> {
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.addSphyData(list)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    fun deleteSphyDataInDb(
        list: List<SphyRecord>
    ): Maybe<Any> {
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.deleteSphyData(list)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    fun deleteAllSphyDataInDb(
        subUserId: Long,
        deviceId: Long
    ): Maybe<Any> {
        return Maybe.create<Any> {
            // The delete is scoped by both subUserId and deviceId, so records of the same sub-user
            // on other devices are not part of this call.
            DBHelper.getInstance().sphy.deleteAllSphyData(subUserId, deviceId)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    fun updateSphyDataIdToDb(
        sphyRecord: SphyRecord
    ): Maybe<Any> {
        return Maybe.create<Any> {
            DBHelper.getInstance().sphy.updateSphyDataId(sphyRecord)
            it.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * limit and offset go to the DAO unchanged, so a call with 20 and 40 queries with exactly
     * those numbers.
     */
    fun getSphyDataFromDbBySubUserId(
        subUserId: Long,
        limit: Int,
        offset: Int
    ): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> {
            // Each subscription queries the database again, and the returned list, even an empty
            // one, is emitted through onSuccess.
            it.onSuccess(DBHelper.getInstance().sphy.getSphyDataBySubUserId(subUserId, limit, offset))
        }.subscribeOn(Schedulers.io())
    }

    fun getSphyDataFromDbByDeviceAndSubUserId(
        deviceId: Long,
        subUserId: Long,
        limit: Int,
        offset: Int
    ): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> {
            it.onSuccess(
                DBHelper.getInstance().sphy.getSphyDataByDeviceAndSubUserId(
                    deviceId,
                    subUserId,
                    limit,
                    offset
                )
            )
        }.subscribeOn(Schedulers.io())
    }

    fun getLocalSphyDateFromDb(
        subUserId: Long
    ): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> {
            it.onSuccess(DBHelper.getInstance().sphy.getLocalData(subUserId))
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Keyed by appUserId, where getLocalSphyDateFromDb takes a subUserId.
     */
    fun getLocalAllSphyDateFromDb(
        appUserId: Long
    ): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> {
            it.onSuccess(DBHelper.getInstance().sphy.getLocalAllData(appUserId))
        }.subscribeOn(Schedulers.io())
    }
}
