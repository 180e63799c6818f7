/*
 * Deletes blood-pressure records on the server, either the selected ones or all records for one
 * sub-user and device. After a 200 reply, it deletes the matching local rows and then tells the
 * view. Both requests share one reply callback, so each entry method stores its mode and the data
 * that the local delete needs in fields. These fields hold only the latest call, so a reply is
 * handled with the mode of the last request made.
 */
package com.normevik.moduleWifiSphygmometer.record.presenter

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.DeleteSphyBean
import com.normevik.moduleWifiSphygmometer.record.contract.SphyDeleteContract
import com.normevik.moduleWifiSphygmometer.record.model.SphyDataModel
import com.normevik.modulebase.listener.HttpCodeIm
import com.normevik.modulebase.utils.L
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

private const val TAG = "SphyDeletePresenter"

class SphyDeletePresenter(var view: SphyDeleteContract.View?) : SphyDeleteContract.Presenter,
        SphyHttpUtils.OnDeleteSphyListener,
        SphyHttpUtils.OnDeleteAllSphyListener {

    private var disposable: Disposable? = null
    private var disposable1: Disposable? = null

    private var mSphyHttpUtil: SphyHttpUtils?=SphyHttpUtils()

    private val sphyDataModel by lazy { SphyDataModel() }
    private lateinit var mList: List<SphyRecord>
    /**
     * 0 means no pending delete, 1 means the selected records in mList, and 2 means all records
     * for subUserId and deviceId.
     */
    private var mType = 0
    private var subUserId = 0L
    private var deviceId = 0L


    override fun deleteSphyData(appUserId: Long, token: String, list: List<SphyRecord>, ids: String) {
        L.i(TAG, " deleteSphyData 删除选中数据 ids $ids")
        mType = 1
        // Kept so the same records can be removed locally once the server confirms the delete.
        mList = list
        mSphyHttpUtil?.postDeleteSphy(appUserId, token, ids, this)
    }


    override fun onSuccess(data: DeleteSphyBean?) {

        if (data != null && data.code == 200) {
            L.iw(TAG, "SphyDeletePresenter 删除服务器数据成功，删除本地数据")
            if (mType == 1) {
                sphyDataModel.deleteSphyDataInDb(mList).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    L.iw(TAG, "SphyDeletePresenter 删除本地数据成功")
                    view?.onDeleteSuccess()
                }
            } else if (mType == 2) {
                sphyDataModel.deleteAllSphyDataInDb(subUserId, deviceId).observeOn(AndroidSchedulers.mainThread()).subscribe {
                    L.i(TAG, "SphyDeletePresenter 删除本地所有数据成功")
                    view?.onDeleteSuccess()
                }
            }
            // Reset as soon as the reply is handled, before the asynchronous local delete
            // finishes.
            mType=0
        }else{
            // A reply without code 200 reports failure to the view and passes the code to the
            // shared HTTP code handler.
            view?.onDeleteFailure()
            HttpCodeIm.getInstance().onCode(data!!.code, "DeleteSphyBean")
        }
    }


    override fun onFailed(data: DeleteSphyBean?) {
        L.e(TAG, "删除服务器血压记录失败:${data?.code}")
        // A failed request only informs the view, and local data stays untouched.
        view?.onDeleteFailure()
    }

    /**
     * 同时删除服务器同步下载的数据
     */
    override fun deleteAllSphyData(appUserId: Long, token: String, subUserId: Long, deviceId: Long) {
        L.i(TAG, "SphyDeletePresenter deleteAllSphyData 删除服务器所有数据 ")
        mType = 2
        this.subUserId = subUserId
        this.deviceId = deviceId
        // Local rows are deleted only after this call succeeds, using the sub-user and device ids
        // stored above.
        mSphyHttpUtil?.postDeleteAllSphy(appUserId, token, subUserId, deviceId, this)
    }


    override fun detachView() {
        view = null
    }

}
