/*
 * Wraps the remote SphyNetClient API and the local DBHelper sphy store as RxJava Maybe sources,
 * each subscribed on the IO scheduler so that network and database work stays off the calling
 * thread. Remote methods pass the user id and token through unchanged. Database methods run a
 * synchronous store call inside Maybe.create: writes emit Unit as a completion signal, and queries
 * emit the list. Nothing runs until a caller subscribes, and switching back to the main thread is
 * left to the caller.
 */
package com.normevik.sphygmometer.record.model

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.sphygmometer.net.AddSphyDataResponse
import com.normevik.sphygmometer.net.BaseResponse
import com.normevik.sphygmometer.net.SphyDataListResponse
import com.normevik.sphygmometer.net.SphyNetClient

import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers

class SphyDataModel {

    /**
     * The reading fields are forwarded as given; no unit or value conversion happens here.
     */
    fun uploadSphyData(appUserId: Long, token: String, deviceId: Long, subUserId: Long, dia: Float, sys: Float, pul: Int, unit: String, createTime: Long, medicine: Int, feel: Int): Maybe<AddSphyDataResponse> {
        return SphyNetClient.sphyNetApi.uploadSphyData(appUserId, token, deviceId, subUserId, dia, sys, pul, unit, createTime, medicine, feel)
            .subscribeOn(Schedulers.io())
    }

    /**
     * bpIds is a single string, so the caller must combine several ids into it before calling.
     */
    fun deleteSphyData(appUserId: Long, token: String, bpIds: String): Maybe<BaseResponse> {
        return SphyNetClient.sphyNetApi.deleteSphyData(appUserId, token, bpIds)
            .subscribeOn(Schedulers.io())
    }

    fun deleteAllSphyData(appUserId: Long, token: String, subUserId: Long, deviceId: Long): Maybe<BaseResponse> {
        return SphyNetClient.sphyNetApi.deleteAllSphyData(appUserId, token, subUserId, deviceId)
            .subscribeOn(Schedulers.io())
    }

    fun downloadSphyListByUser(appUserId: Long, token: String, subUserId: Long, maxId: Long): Maybe<SphyDataListResponse> {
        return SphyNetClient.sphyNetApi.getSphyListByUser(appUserId, token, subUserId, maxId)
            .subscribeOn(Schedulers.io())
    }

    /**
     * 增
     */
    fun addSphyDataToDb(sphyRecord: SphyRecord): Maybe<Any> {
        // The insert runs synchronously inside create, and if it throws, Maybe.create delivers the
        // exception to onError instead of success.
        return Maybe.create<Any> { emitter ->
            DBHelper.getInstance().sphy.addSphyData(sphyRecord)
            // Unit is only a done signal; subscribers should not read any meaning from the Any
            // value.
            emitter.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * This batch overload hands the whole list to the store in one call, so a throw anywhere in
     * that call fails the whole Maybe.
     */
    fun addSphyDataToDb(list: List<SphyRecord>): Maybe<Any> {
        return Maybe.create<Any> { emitter ->
            DBHelper.getInstance().sphy.addSphyData(list)
            emitter.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 删
     */

    fun deleteSphyDataInDb(list: List<SphyRecord>): Maybe<Any> {
        return Maybe.create<Any> { emitter ->
            DBHelper.getInstance().sphy.deleteSphyData(list)
            emitter.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Takes the same subUserId and deviceId pair as the remote deleteAllSphyData, so both can be
     * run for the same scope.
     */
    fun deleteAllSphyDataInDb(subUserId: Long, deviceId: Long): Maybe<Any> {
        return Maybe.create<Any> { emitter ->
            DBHelper.getInstance().sphy.deleteAllSphyData(subUserId, deviceId)
            emitter.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 改
     */

    fun updateSphyDataIdToDb(sphyRecord: SphyRecord): Maybe<Any> {
        return Maybe.create<Any> { emitter ->
            DBHelper.getInstance().sphy.updateSphyDataId(sphyRecord)
            emitter.onSuccess(Unit)
        }.subscribeOn(Schedulers.io())
    }

    /**
     * 查
     */

    fun getSphyDataFromDbBySubUserId(subUserId: Long,limit: Int,offset: Int): Maybe<List<SphyRecord>> {
        // RxJava turns onSuccess(null) into an error, so the store must return a list, which may
        // be empty, rather than null.
        return Maybe.create<List<SphyRecord>> { emitter ->
            emitter.onSuccess(DBHelper.getInstance().sphy.getSphyDataBySubUserId(subUserId,limit,offset))
        }.subscribeOn(Schedulers.io())
    }

    /**
     * limit and offset are passed straight to the store; for example, limit 20 with offset 20 asks
     * for the records after the first 20.
     */
    fun getSphyDataFromDbByDeviceAndSubUserId(deviceId: Long, subUserId: Long,limit: Int,offset: Int): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> { emitter ->
            emitter.onSuccess(DBHelper.getInstance().sphy.getSphyDataByDeviceAndSubUserId(deviceId, subUserId,limit,offset))
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Scoped by subUserId, whereas getLocalAllSphyDateFromDb below is scoped by appUserId.
     */
    fun getLocalSphyDateFromDb(subUserId: Long): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> { emitter ->
            emitter.onSuccess(DBHelper.getInstance().sphy.getLocalData(subUserId))
        }.subscribeOn(Schedulers.io())
    }


    fun getLocalAllSphyDateFromDb(appUserId: Long): Maybe<List<SphyRecord>> {
        return Maybe.create<List<SphyRecord>> { emitter ->
            emitter.onSuccess(DBHelper.getInstance().sphy.getLocalAllData(appUserId))
        }.subscribeOn(Schedulers.io())
    }

}
