/*
 * Downloads blood-pressure records from the server, saves them locally, then uploads locally
 * stored offline records and writes the server's reply back into the local database. syncData
 * stores the user id and token in fields that the later callbacks reuse, so it must run before any
 * callback fires. The presenter is itself the listener for both the list and the add requests.
 * Failures of either request are only logged.
 */
package com.normevik.moduleWifiSphygmometer.record.presenter

import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.AddSphyBean
import com.normevik.httplib.device.sphy.bean.ListSphyBean
import com.normevik.moduleWifiSphygmometer.db.SphyTableUtil
import com.normevik.module4GSphygmometer.log_i
import com.normevik.moduleWifiSphygmometer.record.contract.SphyDataSyncContract
import com.normevik.moduleWifiSphygmometer.record.model.SphyDataModel
import com.normevik.module4GSphygmometer.test.model.UserModel
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.SP
import io.reactivex.android.schedulers.AndroidSchedulers

private const val TAG = "SphyDataSyncPresenter"

class SphyDataSyncPresenter(var view: SphyDataSyncContract.View?) :
        SphyDataSyncContract.Presenter,
        SphyHttpUtils.OnAddSphyListener,
        SphyHttpUtils.OnListSphyListener {

    private val sphyDataModel by lazy { SphyDataModel() }

    private var mSphyHttpUtils = SphyHttpUtils()

    /**
     * True only when the last download returned at least one record. It is passed to the view to
     * say whether stored data changed.
     */
    private var isChanged = false
    private var completeCount = 0

    private var userSize = 0
    private lateinit var token: String
    private var appUserId = 0L
    private val userModel by lazy { UserModel() }
    private var tokenErrorFlag = false


    override fun syncData() {
        log_i("TAg", "SphyDataSyncPresenter syncData 开始下载服务器数据 --------------- ")
        appUserId = SP.getInstance().appUserId
        token = SP.getInstance().token
        // The latest stored date for this user is sent as one of the list request's filters. The
        // other optional filters are left null.
        val date = DBHelper.getInstance().getSphy().getMaxByUser(appUserId)

        mSphyHttpUtils.getListSphy(appUserId, token, null, null, date, null, null, this)
    }


    override fun onSuccess(data: ListSphyBean?) {
        if (data != null && data.code == 200) {
            val sphyRecordList = SphyTableUtil.getSphyRecord(data.data)
            isChanged = !sphyRecordList.isNullOrEmpty()
            // Uploading starts only after the downloaded records are saved. Both the upload and
            // the view callback run on the main thread.
            sphyDataModel.addSphyDataToDb(sphyRecordList).observeOn(AndroidSchedulers.mainThread()).subscribe {
                uploadLocalSphyData(appUserId, token)
                if (completeCount == userSize) {
                    view?.onSyncDataComplete(isChanged)
                }
            }

        }
    }


    override fun onFailed(data: ListSphyBean?) {
        L.i(TAG, "同步血压计历史记录失败:${data?.code}")
    }


    /**
     * 上传本地离线数据给服务器
     */
    private fun uploadLocalSphyData(appUserId: Long, token: String) {
        // Each offline record gets its own add request, and each reply arrives separately in
        // onSuccess(AddSphyBean). The unit, point, pul, medicine and feel fields are converted to
        // Int for the request, while sys and dia are passed unchanged.
        sphyDataModel.getLocalAllSphyDateFromDb(appUserId).subscribe {
            log_i("TAG", "SphyDataSyncPresenter 本地离线数据 list size ${it.size}")
            for (data in it) {
                val unit = data.unit.toInt()
                val point = data.point.toInt()
                val sys = data.sys
                val pul = data.pul.toInt()
                val medicine = data.medicine.toInt()
                val feel = data.feel.toInt()

                mSphyHttpUtils.postAddSphy(appUserId, token, data.deviceId, data.subUserId, data.dia, unit, point, sys, pul, medicine, feel, data.createTime, this)
            }
        }

    }


    override fun onSuccess(data: AddSphyBean?) {
        // Only a 200 reply that carries a record changes local data. The returned record is
        // converted and used to update the stored record's id.
        if (data != null && data.code == 200 && data.data != null) {
            L.i(TAG, "SphyDataSyncPresenter 上传离线数据成功  更新本地数据id ")
            val sphyRecord = SphyTableUtil.getSphyRecord(data.data)
            sphyDataModel.updateSphyDataIdToDb(sphyRecord).subscribe()
        }
    }


    override fun onFailed(data: AddSphyBean?) {
        L.i(TAG, "SphyDataSyncPresenter 上传离线数据失败:${data?.code}")
    }

    override fun detachView() {
        // After this, callbacks still run but reach no view, because every view call uses a safe
        // call.
        view = null
    }


}
