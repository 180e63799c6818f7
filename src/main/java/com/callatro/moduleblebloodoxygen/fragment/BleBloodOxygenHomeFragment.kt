/*
 * Shows the oximeter home screen: the selected device, the sub-user's avatar, the latest SpO2,
 * perfusion, pulse rate and respiration values with a colour-coded SpO2 rating, a 14-segment bar
 * and a waveform, plus battery and connection text. The host activity pushes data in through
 * addData, addLineData, setBattery, hideBattery, clearData and setBleState. Each of these calls
 * requireView, so it must run on the UI thread after onViewCreated and before the view is
 * destroyed. A REFRESH_DEVICE_DATA local broadcast, delivered through BaseFragment's receiver,
 * reloads the device from the database. mLow carries state between addData calls so that the
 * low-SpO2 clip plays once per drop.
 */
package com.callatro.moduleblebloodoxygen.fragment

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.callatro.moduleblebloodoxygen.R
import com.callatro.moduleblebloodoxygen.activity.BleBloodOxygenMainActivity
import com.callatro.moduleblebloodoxygen.util.SPBleBloodOxygen
import com.callatro.moduleblebloodoxygen.util.ScreenUtil
import com.callatro.moduleblebloodoxygen.view.BleBloodOxygenEcgView
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.modulebase.config.BroadcastConfig
import com.normevik.modulebase.utils.AvatarUtils
import com.normevik.modulebase.utils.GlideShowImgUtil
import com.normevik.modulebase.utils.TimeUtils
import com.normevik.modulebase.widget.RoundBgTextView
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.roundToInt

class BleBloodOxygenHomeFragment : BaseFragment(),View.OnClickListener {
    /**
     * Holds the device found by the last refreshDevice call. It is null when no device matches the
     * stored id.
     */
    private var mDevice: Device?=null
    /** The last reading was below normal (its alert is given once). */
    private var mLow = false
    override fun getLayoutId(): Int {
        return R.layout.fragment_ble_bloodoxygen_home
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ScreenUtil.setViewTopMargin(requireView().findViewById<ConstraintLayout>(R.id.cons_top),mContext)
        requireView().findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        requireView().findViewById<RoundBgTextView>(R.id.head_pic).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cons_device).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cons_oxygen).setOnClickListener(this)
        // Only this action is subscribed. BaseFragment.onDestroy unregisters the same receiver.
        val intentFilter =
            IntentFilter(BroadcastConfig.REFRESH_DEVICE_DATA)
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mBleBloodOxygenBroadcastReceiver, intentFilter)
        // Starts with all 14 segments off until addLineData supplies values.
        setOxygenPower(0)
        refreshHeadPic()
        refreshDevice()


        Thread {
            Thread.sleep(300)
            mActivity.runOnUiThread {

            }
        }.start()


    }

    /**
     * The drawer and reconnect actions run only when the host is BleBloodOxygenMainActivity. With
     * any other host those clicks do nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> mActivity.finish()
            R.id.head_pic -> {
                if (mActivity is BleBloodOxygenMainActivity){
                    val drawerLayout=(mActivity as BleBloodOxygenMainActivity).drawerLayout
                    if (drawerLayout.isDrawerOpen(Gravity.START)) {
                        drawerLayout.closeDrawers()
                    } else {
                        drawerLayout.openDrawer(Gravity.START)
                    }
                }
            }
            R.id.cons_device -> {
                if (mActivity is BleBloodOxygenMainActivity){
                    (mActivity as BleBloodOxygenMainActivity).bleReconnect()
                }
            }

        }
    }

    /**
     * A null intent gives a null action, which matches no branch, so nothing happens. Only
     * REFRESH_DEVICE_DATA triggers work here.
     */
    override fun bleBloodOxygenBroadcastReceiver(context: Context, intent: Intent?) {
        val action:String?=intent?.action
        when(action) {
            BroadcastConfig.REFRESH_DEVICE_DATA -> {
                refreshDevice()
            }
        }

    }

    /**
     * Clamps power to 0..14 and rebuilds all 14 segment views on every call. The first 14 - power
     * segments are off and the rest are on, so power 5 leaves indices 0–8 off and lights 9–13.
     */
    private fun setOxygenPower(powerValue:Int) {
        var power = powerValue
        if (power < 0) {
            power = 0
        } else if (power > 14) {
            power = 14
        }
        // Clearing the old segments first keeps the container at exactly 14 children after each
        // rebuild.
        requireView().findViewById<LinearLayout>(R.id.linear_oxygen)?.let {
            it.removeAllViews()
        }
        for (i in 0 until 14) {
            var imageView = ImageView(mContext)
            var layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // This margin is in raw pixels, not converted with dp2px.
            layoutParams.topMargin = 6
            imageView.setLayoutParams(layoutParams)
            if (i < 14 - power) {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ble_bloodoxygen_drawable_oxygen_off
                    )
                )
            } else {
                imageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        mContext,
                        R.drawable.ble_bloodoxygen_drawable_oxygen_on
                    )
                )
            }
            requireView().findViewById<LinearLayout>(R.id.linear_oxygen)?.let {
                it.addView(imageView)
            }
        }
    }

    /**
     *  刷新头像
     */
    fun refreshHeadPic() {
        // When no user matches the stored sub-user id, the avatar is left as it was.
        val subUserId: Long = SPBleBloodOxygen.getSubUserId()
        val user: User? = DBHelper.getInstance().findUserId(subUserId)
        user?.let {
            // Any exception thrown while showing the avatar, including from the cast of sex to
            // Int, is only printed, so the screen keeps going.
            try {
                AvatarUtils.showAvatar(
                    mContext,
                    requireView().findViewById<RoundBgTextView>(R.id.head_pic),
                    0,
                    it.photo,
                    it.sex as Int,
                    TimeUtils.getAge(it.birthday)
                )
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 刷新设备信息
     */
    private fun refreshDevice() {
        // The device id comes from SPBleBloodOxygen and the record from the database, so a
        // broadcast after the stored id changes shows the new device.
        val deviceId:Long=SPBleBloodOxygen.getDeviceId()
        mDevice=DBHelper.getInstance().findDevice(deviceId)

        // If no device is found, the name is set to null text.
        requireView().findViewById<TextView>(R.id.tv_device_name).text=mDevice?.deviceName
        // The icon loads only when iconUrl is non-null, with type_ble_oximeter as the default
        // drawable. Otherwise the previous image stays.
        mDevice?.iconUrl?.let {
            GlideShowImgUtil.showDefaultImgDevice(context, R.drawable.type_ble_oximeter,mDevice?.iconUrl,
                requireView().findViewById<ImageView>(R.id.iv_device))
        }
    }


    /**
     * Rating bands: 95 and up is normal (black number, green tag), 90–94 is mild (orange), 80–89
     * is moderate (red), and below 80 is severe (red). For example, 92 falls in the mild band.
     */
    private fun refreshSpo2(spo2:Int){
        if (spo2>=95) {
            requireView().findViewById<TextView>(R.id.tv_oxygen_num).setTextColor(ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorBlack))
            requireView().findViewById<TextView>(R.id.tv_oxygen_eva).setText(getString(R.string.oximeter_normal))
            requireView().findViewById<TextView>(R.id.tv_oxygen_eva).setBackground(ContextCompat.getDrawable(mContext, R.drawable.ble_bloodoxygen_bg_rect_green))
        } else if (spo2 >= 90) {
            requireView().findViewById<TextView>(R.id.tv_oxygen_num)
                .setTextColor(ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorOrange))
            requireView().findViewById<TextView>(R.id.tv_oxygen_eva)
                .setText(getString(R.string.oximeter_mild_hypoxia))
            requireView().findViewById<TextView>(R.id.tv_oxygen_eva)
                .setBackground(ContextCompat.getDrawable(mContext, R.drawable.ble_bloodoxygen_bg_rect_orange))
        } else if (spo2 >= 80){
            requireView().findViewById<TextView>(R.id.tv_oxygen_num)
                .setTextColor(ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorRed))
            requireView().findViewById<TextView>(R.id.tv_oxygen_eva)
                .setText(getString(R.string.oximeter_moderate_hypoxia))
            requireView().findViewById<TextView>(R.id.tv_oxygen_eva)
                .setBackground(ContextCompat.getDrawable(mContext, R.drawable.ble_bloodoxygen_bg_rect_red))
        } else {
            requireView().findViewById<TextView>(R.id.tv_oxygen_num)
                .setTextColor(ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorRed))
            requireView().findViewById<TextView>(R.id.tv_oxygen_eva)
                .setText(getString(R.string.oximeter_severe_hypoxia))
            requireView().findViewById<TextView>(R.id.tv_oxygen_eva)
                .setBackground(ContextCompat.getDrawable(mContext, R.drawable.ble_bloodoxygen_bg_rect_red))
        }
        // Makes the rating visible again after clearData has hidden it.
        requireView().findViewById<TextView>(R.id.tv_oxygen_eva).visibility=View.VISIBLE
    }

    /**
     * 添加数据
     * @param spo2
     * @param pi
     * @param pr
     * @param rr
     */
    fun addData(spo2: Int, pi: Float, pr: Int, rr: Float) {
        // Returns early once the host activity is destroyed, so no view lookups run.
        if (mActivity?.isDestroyed()!!) {
            return
        }
        requireView().findViewById<TextView>(R.id.tv_oxygen_num)?.let{
            it.setText("$spo2")
        }
        refreshSpo2(spo2)
        // With the alert on, a reading that falls below normal is read out once, until it is normal again.
        if (spo2 < 95 && !mLow && SPBleBloodOxygen.getAlert()) {
            startVoice("ble_bloodoxygen_low_spo2.wav")
        }
        // mLow is updated after the check and even when the alert is off. For readings 96, 93, 91,
        // 97, 92 with the alert on, the clip plays at 93 and at 92 only.
        mLow = spo2 < 95

        // Perfusion and respiration are shown with Float's default formatting, so 2.0 shows as
        // "2.0". No rounding is applied here.
        requireView().findViewById<TextView>(R.id.tv_perfusion_num)?.let{
            it.setText("$pi")
        }
        requireView().findViewById<TextView>(R.id.tv_heart_num)?.let{
            it.setText("$pr")
        }
        requireView().findViewById<TextView>(R.id.tv_breathe_num)?.let{
            it.setText("$rr")
        }
    }

    fun addLineData(py:Int){
        // Maps py from a 0..1000 scale onto 0..14 segments. py 500 gives 7.0, so 7 segments; py
        // 1200 gives 16.8, which rounds to 17 and then clamps to 14 in setOxygenPower.
        setOxygenPower(((1.0f * py) / 1000.0f * 14).roundToInt())
        requireView().findViewById<BleBloodOxygenEcgView>(R.id.ecg_view).addHeart(py)
    }


    fun setBattery(battery:Int){
        requireView().findViewById<TextView>(R.id.tv_battery)?.let {
            it.setText("$battery%")
        }

        // Each band includes its upper bound: 20 or below is icon1, 21–40 is icon2, 41–60 is
        // icon3, 61–80 is icon4, and above 80 is icon5. For example, 55 shows icon3.
        val drawable:Drawable?= if (battery<=20) {
            ContextCompat.getDrawable(mContext,R.drawable.oximeter_power_icon1)
        } else if (battery<=40) {
            ContextCompat.getDrawable(mContext,R.drawable.oximeter_power_icon2)
        } else if (battery<=60) {
            ContextCompat.getDrawable(mContext,R.drawable.oximeter_power_icon3)
        } else if (battery<=80) {
            ContextCompat.getDrawable(mContext,R.drawable.oximeter_power_icon4)
        } else {
            ContextCompat.getDrawable(mContext,R.drawable.oximeter_power_icon5)
        }

        requireView().findViewById<ImageView>(R.id.iv_battery)?.let {
            it.setImageDrawable(drawable)
        }

        // Shows both views again in case hideBattery hid them.
        requireView().findViewById<TextView>(R.id.tv_battery)?.visibility=View.VISIBLE
        requireView().findViewById<ImageView>(R.id.iv_battery)?.visibility=View.VISIBLE
    }

    /**
     * Hides the battery views until the next setBattery call shows them.
     */
    fun hideBattery(){
        requireView().findViewById<TextView>(R.id.tv_battery)?.visibility=View.GONE
        requireView().findViewById<ImageView>(R.id.iv_battery)?.visibility=View.GONE
    }

    /**
     * Resets every reading to the "--" placeholder, hides the rating, empties the bar and calls
     * reTest on the waveform view. mLow is not reset, so the first low reading after clearing
     * plays the clip only if the last reading before it was normal.
     */
    fun clearData(){
        requireView().findViewById<TextView>(R.id.tv_oxygen_num)?.let {
            it.setTextColor(ContextCompat.getColor(mContext,R.color.bleBloodOxygenColorBlack))
        }
        requireView().findViewById<TextView>(R.id.tv_oxygen_num)?.let {
            it.setText("--")
        }

        requireView().findViewById<TextView>(R.id.tv_oxygen_eva)?.let {
            it.visibility = View.GONE
        }
        setOxygenPower(0)
        requireView().findViewById<TextView>(R.id.tv_perfusion_num)?.let {
            it.setText("--")
        }
        requireView().findViewById<TextView>(R.id.tv_heart_num)?.let {
            it.setText("--")
        }
        requireView().findViewById<TextView>(R.id.tv_breathe_num)?.let {
            it.setText("--")
        }
        requireView().findViewById<BleBloodOxygenEcgView>(R.id.ecg_view)?.let {
            it.reTest()
        }
    }


    /**
     * Rounds to one decimal place with HALF_UP through BigDecimal. It uses the float's exact
     * binary value, so 1.26f becomes 1.3.
     */
    private fun getPreFloat(data: Float): Float {
        var b= BigDecimal(data.toDouble())
        b=b.setScale(1, RoundingMode.HALF_UP)
        return b.toFloat()
    }

    /**
     * 播放语音
     * @param name
     */
    private fun startVoice(name: String) {
        try {
            // openFd reads a file from the app's assets. Any failure, such as a missing asset, is
            // swallowed, so no sound plays and nothing is reported.
            val afd = mActivity.assets.openFd(name)
            val player = MediaPlayer()
            player.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
            player.prepare()
            player.start()
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Shows the given connection text exactly as passed in, with no formatting.
     */
    fun setBleState(title:String){
        requireView().findViewById<TextView>(R.id.tv_ble_state)?.let {
            it.setText(title)
        }
    }


}
