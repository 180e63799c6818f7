/*
 * Deletes blood-pressure records on the server first and, only after the server confirms, removes
 * the same records from the local database and tells the view. Both entry points record the kind
 * of deletion in mType. They also keep what the local step needs in fields, either the record list
 * or the sub-user and device ids, because the shared onSuccess callback receives only the server
 * answer.
 */
package com.normevik.module4GSphygmometer.record.presenter

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.SphyHttpUtils.OnDeleteAllSphyListener
import com.normevik.httplib.device.sphy.SphyHttpUtils.OnDeleteSphyListener
import com.normevik.httplib.device.sphy.bean.DeleteSphyBean
import com.normevik.module4GSphygmometer.record.contract.SphyDeleteContract
import com.normevik.module4GSphygmometer.record.model.SphyDataModel
import com.normevik.modulebase.listener.HttpCodeIm
import com.normevik.modulebase.utils.L
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 血压计删除数据
 */
class SphyDeletePresenter(
    var view: SphyDeleteContract.View?
) : SphyDeleteContract.Presenter, OnDeleteSphyListener, OnDeleteAllSphyListener {

    private var mSphyHttpUtil: SphyHttpUtils? = SphyHttpUtils()
    private val sphyDataModel by lazy {
        SphyDataModel()
    }
    /**
     * Read by onSuccess to choose the local deletion; 0 means no request is pending, so a success
     * arriving then deletes nothing locally.
     */
    private var mType = 0 //1删除特定数据，2删除所有数据

    private var disposable: Disposable? = null
    private var disposable1: Disposable? = null

    /**
     * Set only by deleteSphyData, so it is read only in mode 1.
     */
    private lateinit var mList: List<SphyRecord>

    private var subUserId = 0L
    private var deviceId = 0L

    /**
     * 删除选中数据
     */
    override fun deleteSphyData(appUserId: Long, token: String, list: List<SphyRecord>, ids: String) {
        L.i("SphyDeletePresenter", " deleteSphyData 删除选中数据 ids $ids")

        mType = 1

        mList = list

        //发送网络请求
        mSphyHttpUtil?.postDeleteSphy(appUserId, token, ids, this)
    }

    override fun onSuccess(it: DeleteSphyBean?) {
        // A non-200 answer skips the local deletion entirely, so local data stays as it was.
        if (it == null || it.code != 200) { //失败
            view?.onDeleteFailure()
            HttpCodeIm.getInstance().onCode(it?.code!!, "DeleteSphyBean")
            return
        }

        L.iw("SphyDeletePresenter", "SphyDeletePresenter 删除服务器数据成功，删除本地数据")
        if (mType == 1) {//删除选中
            // Local results are moved to the main thread before the view is called.
            sphyDataModel.deleteSphyDataInDb(mList)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    L.iw("SphyDeletePresenter", "SphyDeletePresenter 删除本地数据成功")
                    view?.onDeleteSuccess()
                }
        } else if (mType == 2) {//删除所有
            sphyDataModel.deleteAllSphyDataInDb(subUserId, deviceId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    L.i("SphyDeletePresenter", "SphyDeletePresenter 删除本地所有数据成功")
                    view?.onDeleteSuccess()
                }
        }
        // Reset as soon as the local deletion has been started, not when it finishes.
        mType = 0
    }

    override fun onFailed(data: DeleteSphyBean?) {
        L.e("SphyDeletePresenter", "删除服务器血压记录失败:" + data?.code)
        view?.onDeleteFailure()
    }


    /**
     * 删除所有与该血压有关的数据
     */
    override fun deleteAllSphyData(appUserId: Long, token: String, subUserId: Long, deviceId: Long) {
        L.i("SphyDeletePresenter", "SphyDeletePresenter deleteAllSphyData 删除服务器所有数据 ")

        mType = 2

        // Kept for onSuccess, which deletes the local records matching both ids.
        this.subUserId = subUserId
        this.deviceId = deviceId

        //发送网络请求
        mSphyHttpUtil?.postDeleteAllSphy(appUserId, token, subUserId, deviceId, this)
    }

    override fun detachView() {
        view = null
    }


}
