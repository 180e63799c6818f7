/*
 * Downloads a user's blood-pressure records from the server into the local database, then uploads
 * the locally held offline records and rewrites their local ids with the ids the server returns.
 * syncData stores the user id and token in fields and starts the list request. The list callback
 * stores the downloaded records, starts the upload pass and tells the view whether anything was
 * downloaded. syncData must run first, because both callbacks rely on the id and token it stores.
 */
package com.normevik.module4GSphygmometer.record.presenter

import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.SphyHttpUtils.OnAddSphyListener
import com.normevik.httplib.device.sphy.SphyHttpUtils.OnListSphyListener
import com.normevik.httplib.device.sphy.bean.AddSphyBean
import com.normevik.httplib.device.sphy.bean.ListSphyBean
import com.normevik.module4GSphygmometer.log_i
import com.normevik.module4GSphygmometer.db.SphyTableUtil
import com.normevik.module4GSphygmometer.record.contract.SphyDataSyncContract
import com.normevik.module4GSphygmometer.record.model.SphyDataModel
import com.normevik.module4GSphygmometer.test.model.UserModel
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 血压计 数据同步
 */
class SphyDataSyncPresenter(
    var view: SphyDataSyncContract.View?
) : SphyDataSyncContract.Presenter, OnAddSphyListener, OnListSphyListener {

    private val sphyDataModel by lazy {
        SphyDataModel()
    }
    private val userModel by lazy {
        UserModel()
    }
    private var mSphyHttpUtils = SphyHttpUtils()

    /**
     * Set by syncData and reused by the list callback for the upload pass; token is lateinit, so
     * reading it before syncData has run throws.
     */
    private var appUserId = 0L
    private lateinit var token: String
    private var userSize = 0
    private var completeCount = 0
    private var isChanged = false //是否有数据改变
    private var tokenErrorFlag = false

    /**
     * 同步数据
     */
    override fun syncData() {
        log_i(
            "TAg",
            "SphyDataSyncPresenter syncData 开始下载服务器数据 --------------- "
        )

        // The per-user maximum read from the local sphy table is sent with the id and token, the
        // other list filters are left null, and the answer arrives in onSuccess(ListSphyBean).
        appUserId = SP.getInstance().appUserId
        token = SP.getInstance().token


        //判断本地数据库中的userId数据
        val maxByUser = DBHelper.getInstance().sphy.getMaxByUser(appUserId)

        //单用户查询
        mSphyHttpUtils.getListSphy(appUserId, token, null, null, maxByUser, null, null, this)
    }

    override fun onSuccess(data: ListSphyBean?) {
        data?.let {
            // Only a 200 answer is stored; any other code, or a null body, ends the sync without
            // notifying the view.
            if (it.code == 200) {
                val mSphyRecord = SphyTableUtil.getSphyRecord(it.data)

                sphyDataModel.addSphyDataToDb(mSphyRecord)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // This reflects only whether the download returned records, so an empty
                        // download leaves it false even when offline records are uploaded next.
                        isChanged = mSphyRecord.isNotEmpty()
                        //判断本地是否有离线数据，有的化上传
                        uploadLocalSphyData(appUserId, token)
                        // The view is told without waiting for the upload answers, which arrive
                        // later in onSuccess(AddSphyBean).
                        if (completeCount == userSize) {
                            view?.onSyncDataComplete(isChanged)
                        }
                    }
            }
        }
    }

    override fun onFailed(data: ListSphyBean?) {
        L.i("SphyDataSyncPresenter", "同步血压计历史记录失败:" + data?.code)
    }

    /**
     * 上传本地数据
     */
    private fun uploadLocalSphyData(appUserId: Long, token: String) {

        sphyDataModel.getLocalAllSphyDateFromDb(appUserId)
            .subscribe { list ->
                log_i("TAG", "SphyDataSyncPresenter 本地离线数据 list size " + list.size)
                // One add request is sent per offline record, and each answer is handled on its
                // own.
                for (mSphyRecord in list) {
                    mSphyHttpUtils.postAddSphy(
                        appUserId, token,
                        mSphyRecord.deviceId,
                        mSphyRecord.subUserId,
                        mSphyRecord.dia,
                        mSphyRecord.unit,
                        mSphyRecord.point,
                        mSphyRecord.sys,
                        mSphyRecord.pul, mSphyRecord.medicine,
                        mSphyRecord.feel, mSphyRecord.createTime, this
                    )
                }
            }

    }

    override fun onSuccess(it: AddSphyBean?) {
        if (it != null) {
            // The server returns the stored record, which is converted and written back so the
            // local row carries the server's id.
            if (it.code == 200 && it.data != null) {

                L.i("SphyDataSyncPresenter", "SphyDataSyncPresenter 上传离线数据成功  更新本地数据id ")
                //更新本地数据为服务器id
                val sphyRecord = SphyTableUtil.getSphyRecord(it.data)
                sphyDataModel.updateSphyDataIdToDb(sphyRecord)
                    .subscribe()
            }
        }
    }

    override fun onFailed(data: AddSphyBean?) {
        L.i("SphyDataSyncPresenter", "SphyDataSyncPresenter 上传离线数据失败:" + data?.code)

    }


    override fun detachView() {
        view = null
    }

}
