package com.normevik.sphygmometer.test.presenter

import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.modulebase.utils.L
import com.normevik.sphygmometer.record.model.SphyDataModel
import com.normevik.sphygmometer.test.contract.SphyAddDataContract
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * 血压测量结果: saved locally as an offline record (bpId -1), uploaded with the mood and medicine
 * of the report, then given the server's id; a record already on the server gets the new mood and
 * medicine there.
 */
class SphyAddDataPresenter(var view: SphyAddDataContract.View?) : SphyAddDataContract.Presenter {
    private val TAG = "SphyAddDataPresenter"
    private val sphyDataModel by lazy { SphyDataModel() }

    override fun addSphyDataToDb(appUserId: Long, token: String, deviceId: Long, subUserId: Long, dia: String, sys: String,
                                 pul: Int, unit: Int, decimal: Int, createTime: Long) {
        val record = SphyRecord(createTime, -1L, appUserId, deviceId, subUserId, pul, sys, dia, unit, decimal, -1, -1, false)
        try {
            // Written at once: the report opened next reads the record by its time.
            DBHelper.getInstance().sphy.addSphyData(record)
        } catch (e: Exception) {
            L.e(TAG, "保存血压数据失败 $e")
            view?.onAddDataFailure()
            return
        }
        // The member's health data (blood pressure and pulse) takes the reading too.
        UserDataHelper.getInstance().saveBPM(record)
        view?.onAddDataSuccess()
    }

    override fun uploadSphyData(appUserId: Long, token: String, sphyRecord: SphyRecord) {
        DBHelper.getInstance().sphy.updateSphyDataId(sphyRecord)
        val id = sphyRecord.bpId
        if (id != null && id != -1L) {
            // Already on the server: only medicine and mood change there.
            SphyHttpUtils().updateMedicineFeel(appUserId, token, sphyRecord.deviceId, id, sphyRecord.subUserId,
                sphyRecord.medicine ?: -1, sphyRecord.feel ?: -1, null)
            return
        }
        sphyDataModel.uploadSphyData(appUserId, token, sphyRecord.deviceId, sphyRecord.subUserId, sphyRecord.dia.toFloat(),
            sphyRecord.sys.toFloat(), sphyRecord.pul ?: 0, (sphyRecord.unit ?: 0).toString(), sphyRecord.createTime,
            sphyRecord.medicine ?: -1, sphyRecord.feel ?: -1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val bpId = it.data?.bpId
                if (it.code == 200 && bpId != null) {
                    sphyRecord.bpId = bpId
                    sphyDataModel.updateSphyDataIdToDb(sphyRecord).subscribe()
                }
            }, { L.e(TAG, "上传血压数据失败 $it") })
    }

    override fun detachView() {
        view = null
    }
}
