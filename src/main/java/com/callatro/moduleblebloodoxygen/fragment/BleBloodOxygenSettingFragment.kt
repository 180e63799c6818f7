/*
 * Shows the settings screen for one blood-oxygen device. On creation it looks up the device id and
 * sub-user stored in SPBleBloodOxygen in the local database, then fills in the device labels and
 * restores both switches. Every click goes through onClick, which handles rename, delete, switch
 * storage, a hidden tap counter and the Google Fit screen. Rename and delete reach the server
 * through a DeviceHttpUtils created when first needed, and change the local record and broadcast
 * REFRESH_DEVICE_DATA only after a 200 reply.
 */
package com.callatro.moduleblebloodoxygen.fragment

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils

import com.alibaba.android.arouter.launcher.ARouter
import com.callatro.moduleblebloodoxygen.R
import com.callatro.moduleblebloodoxygen.activity.BleBloodOxygenMainActivity
import com.callatro.moduleblebloodoxygen.util.BleBloodOxygenDialogUtil
import com.callatro.moduleblebloodoxygen.util.SPBleBloodOxygen
import com.callatro.moduleblebloodoxygen.util.ScreenUtil
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.DeviceHttpUtils
import com.normevik.httplib.device.bean.DeleteDeviceBean
import com.normevik.httplib.device.bean.UpdateDeviceBean
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.dialog.HintDataDialogFragment
import com.normevik.modulebase.listener.HttpCodeIm
import com.normevik.modulebase.utils.SP
import com.normevik.modulethird.activity.HealthKitActivity
import com.normevik.modulethird.utils.SPThird

class BleBloodOxygenSettingFragment : BaseFragment(), View.OnClickListener {
    private lateinit var mUser: User
    /**
     * Set in onViewCreated and null when no record matches the stored id; several paths use !!, so
     * a missing record throws there.
     */
    private var mDevice: Device? = null
    /**
     * Created on the first rename or delete and then reused for later requests.
     */
    var deviceHttpUtils: DeviceHttpUtils? = null
    /**
     * Counts taps on the version row and goes back to 0 each time the hidden action runs.
     */
    private var mVersionCount = 0
    override fun getLayoutId(): Int {
        return R.layout.fragment_ble_bloodoxygen_setting
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenUtil.setViewTopMargin(requireView().findViewById<View>(R.id.cons_top), mContext)
        requireView().findViewById<View>(R.id.iv_back).setOnClickListener(this)
        requireView().findViewById<View>(R.id.cons_device).setOnClickListener(this)
        requireView().findViewById<View>(R.id.cons_remove_device).setOnClickListener(this)
        // The switches use click listeners rather than change listeners, so setting isChecked in
        // code below does not write the preference back.
        requireView().findViewById<View>(R.id.sw_alert).setOnClickListener(this)
        requireView().findViewById<View>(R.id.sw_auto_shutdown).setOnClickListener(this)
        requireView().findViewById<View>(R.id.cons_version).setOnClickListener(this)
        requireView().findViewById<View>(R.id.cons_google_fit).setOnClickListener(this)
        //初始化数据
        val deviceId = SPBleBloodOxygen.getDeviceId()
        mDevice = DBHelper.getInstance().findDevice(deviceId)
        requireView().findViewById<TextView>(R.id.tv_name).text = mDevice?.deviceName
        requireView().findViewById<TextView>(R.id.tv_mac).text = "Mac: ${mDevice?.mac}"
        requireView().findViewById<TextView>(R.id.tv_version).text = mDevice?.version
        //GoogleFit需要
        val subUserId = SPBleBloodOxygen.getSubUserId()
        // Throws when no user matches the stored sub-user id; mUser supplies the sub-user id for
        // the Google Fit extras.
        mUser = DBHelper.getInstance().findUserId(subUserId)!!
        requireView().findViewById<Switch>(R.id.sw_alert).isChecked = SPBleBloodOxygen.getAlert()
        requireView().findViewById<Switch>(R.id.sw_auto_shutdown).isChecked =
            SPBleBloodOxygen.getAutoShutdown()
        val customizeLayoutUtils = CustomizeLayoutUtils()
        // Needs the device type, vid and pid, so onViewCreated fails here if the device record was
        // not found.
        customizeLayoutUtils.init(
            view,
            requireView().findViewById(R.id.iv_device),
            SP.getInstance().appUserId,
            SP.getInstance().token,
            mDevice!!.type,
            mDevice!!.vid,
            mDevice!!.pid
        )
        // The Google Fit row's visibility is read from SPThird only once, when the view is
        // created.
        if (SPThird.getInstance().isShowGoogleFit) {
            requireView().findViewById<View>(R.id.cons_google_fit).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.cons_google_fit).visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        if (v.id == R.id.iv_back) {
            mActivity.finish()
        } else if (v.id == R.id.cons_device) {
            rename()
        } else if (v.id == R.id.cons_remove_device) {
            delDevice()
        } else if (v.id == R.id.sw_alert) {
            // A Switch flips its own checked state before the click listener runs, so isChecked is
            // already the new value.
            SPBleBloodOxygen.setAlert(requireView().findViewById<Switch>(R.id.sw_alert).isChecked)
        } else if (v.id == R.id.sw_auto_shutdown) {
            SPBleBloodOxygen.setAutoShutdown(requireView().findViewById<Switch>(R.id.sw_auto_shutdown).isChecked)
            (mActivity as? BleBloodOxygenMainActivity)?.sendAutoShutdown()
        } else if (v.id == R.id.cons_version) {
            //版本切换
            if (mVersionCount < 5) {
                mVersionCount++
            } else {
                mVersionCount = 0

                //进测试
                Toast.makeText(
                    mContext,
                    "CID：" + mDevice!!.type + "\n" +
                            "VID：" + mDevice!!.vid + "\n" +
                            "PID：" + mDevice!!.pid,
                    Toast.LENGTH_LONG
                ).show()
                // setBmVersion below is the public way to put a version string into the label.
                if (mActivity is BleBloodOxygenMainActivity) {
                    (mActivity as BleBloodOxygenMainActivity).getBmVersion()
                }
            }
        } else if (v.id == R.id.cons_google_fit) {
            val intent = Intent(context, HealthKitActivity::class.java)
            val instance = SPThird.getInstance()
            // Passes the Google Fit state for this sub-user and device, two messages and both ids
            // to HealthKitActivity.
            intent.putExtra(
                "openhe_googlefit",
                instance.IsOpenHealthkit(mUser.subUserId, SPBleBloodOxygen.getDeviceId())
            )
            intent.putExtra("error_tip", getString(R.string.oximeter_google_fit_fail))
            intent.putExtra("describe", getString(R.string.oximeter_google_fit_tip))
            intent.putExtra("deviceid", SPBleBloodOxygen.getDeviceId())
            intent.putExtra("subiD", mUser.subUserId)
            startActivity(intent)
        }
    }

    /**
     * 重命名
     */
    private fun rename() {
        // Only onString acts; the other callbacks keep their default behaviour.
        BleBloodOxygenDialogUtil.showRenameDialog(
            mActivity,
            mDevice!!.deviceName,
            object : BleBloodOxygenDialogUtil.DialogListener {
                override fun onCancel() {
                    super.onCancel()
                }

                override fun onConfirm() {
                    super.onConfirm()
                }

                override fun onString(str: String) {
                    // The dialogs close first. TextUtils.isEmpty stops only null or zero-length
                    // names, so a name made only of spaces is still sent.
                    BleBloodOxygenDialogUtil.dismissAllDialog(mActivity)
                    if (!TextUtils.isEmpty(str)) {
                        //重命名
                        httpRename(str)
                    }
                }

                override fun onInt(cards: Int) {
                    super.onInt(cards)
                }
            })
    }

    /**
     * 重命名
     */
    fun httpRename(deviceName: String) {
        if (deviceHttpUtils == null) {
            deviceHttpUtils = DeviceHttpUtils()
        }
        if (deviceHttpUtils != null) {
            // Sends the device's current fields with only the name replaced; if mDevice is null,
            // these values go out as null.
            deviceHttpUtils!!.postUpdateDevice(
                SP.getInstance().appUserId,
                SP.getInstance().token,
                mDevice?.deviceId,
                mDevice?.roomId,
                deviceName,
                mDevice?.mac,
                mDevice?.type,
                mDevice?.vid,
                mDevice?.pid,
                object : DeviceHttpUtils.OnUpdateDeviceListener {
                    override fun onSuccess(bean: UpdateDeviceBean?) {
                        // A success callback can still carry an error code, and any code other
                        // than 200 goes to HttpCodeIm.
                        if (bean != null && bean.code == 200) {
                            // The view is null if the fragment's view was destroyed before the
                            // reply arrived; the label is then skipped, but the database is still
                            // updated.
                            val tvName = view?.findViewById<TextView>(R.id.tv_name)
                            if (tvName != null) {
                                tvName.text = deviceName
                            }
                            if (mDevice != null) {
                                mDevice!!.deviceName = deviceName
                            }
                            // The saved record and the broadcast let other screens reload the new
                            // name.
                            DBHelper.getInstance().updateDevice(mDevice)
                            LocalBroadcastManager.getInstance(mContext)
                                .sendBroadcast(Intent(BroadcastConfig.REFRESH_DEVICE_DATA))
                        } else {
                            HttpCodeIm.getInstance().onCode(bean?.code)
                        }
                    }

                    // Every transport failure is reported as code 400, whatever the bean holds.
                    override fun onFailed(bean: UpdateDeviceBean?) {
                        //失败
                        HttpCodeIm.getInstance().onCode(400)
                    }
                })
        }
    }

    /**
     * 删除设备
     */
    private fun delDevice() {
        // fragmentManager is null when the fragment is not attached, and then no dialog is shown.
        val fm = fragmentManager
        if (fm != null) {
            // The labels are swapped: the ok slot shows the cancel text and the cancel slot shows
            // the confirm text in red. So onCancelListener is the confirm path.
            HintDataDialogFragment.newInstance()
                .setContent(
                    resources.getString(R.string.delete_device_tips_title),
                    true,
                    0
                )
                .setOk(
                    resources.getString(R.string.cancel_bt),
                    resources.getColor(R.color.public_white)
                )
                .setCancel(
                    resources.getString(R.string.ok_bt),
                    resources.getColor(R.color.publicWarningRed)
                )
                .setOnDialogListener(object : HintDataDialogFragment.OnDialogListener {
                    // Pressing the button labelled cancel only closes the dialog.
                    override fun onSucceedListener(view: View?) {
                        super.onSucceedListener(view)
                    }

                    override fun onCancelListener(view: View?) {
                        super.onCancelListener(view)
                        // The deletion request starts only from the red confirm button.
                        httpDelDevice()
                    }
                }).show(fm)
        }
    }

    /**
     * 删除设备
     */
    fun httpDelDevice() {
        if (deviceHttpUtils == null) {
            deviceHttpUtils = DeviceHttpUtils()
        }
        if (deviceHttpUtils != null) {
            deviceHttpUtils!!.postDeleteDevice(
                SP.getInstance().appUserId,
                SP.getInstance().token,
                mDevice?.deviceId,
                object : DeviceHttpUtils.OnDeleteDeviceListener {
                    override fun onSuccess(bean: DeleteDeviceBean?) {
                        val code = bean?.code
                        // A null bean gives a null code, which also fails this test and is passed
                        // to HttpCodeIm as null.
                        if (code != 200) {
                            HttpCodeIm.getInstance().onCode(code)
                            return
                        }
                        //本地删除
                        DBHelper.getInstance().deleteDevice(mDevice)
                        // When the fragment is detached, the local delete still happens, but there
                        // is no broadcast and no navigation.
                        if (context != null) {
                            LocalBroadcastManager.getInstance(context!!)
                                .sendBroadcast(Intent(BroadcastConfig.REFRESH_DEVICE_DATA))
                            // 跳转MainActivity
                            ARouter.getInstance().build("/app/MainActivity").navigation()
                        }
                    }

                    override fun onFailed(bean: DeleteDeviceBean?) {
                        //失败
                        HttpCodeIm.getInstance().onCode(400)
                    }
                })
        }
    }

    /**
     * 设置版本号
     */
    fun setBmVersion(bmVersion: String?) {
        // A null version keeps the old text; requireView throws if this is called before the view
        // exists or after it is destroyed.
        if (bmVersion != null) {
            val tvVersion = requireView().findViewById<TextView>(R.id.tv_version)
            if (tvVersion != null) {
                tvVersion.text = bmVersion
            }
        }
    }

}
