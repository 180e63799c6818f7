/*
 * The device information screen sets up its toolbar, loads its colours and wires click handlers.
 * The mmHg/kPa selector is a two-way toggle kept in the mmHgChecked flag: the selected unit shows
 * white text on the primary colour, and the other shows black text on the rectangle drawable. The
 * help and device-settings entries open other screens, with the device id passed on to the
 * settings screen.
 */
package com.normevik.sphygmometer.device

import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View

import com.normevik.sphygmometer.R
import com.normevik.module4GSphygmometer.SphyBaseActivity
import com.normevik.module4GSphygmometer.log_i
import kotlinx.android.synthetic.main.activity_sphy_device_info.*

/**
 * 设备信息
 */
class SphyDeviceInfoActivity : SphyBaseActivity(), View.OnClickListener {
    // These zero placeholders are overwritten from resources in onCreate before any view uses
    // them.
    private var blackColor: Int = 0x000000
    private var greenColor: Int = 0x000000
    private var whiteColor: Int = 0x000000
    private lateinit var rectangleBg: Drawable
    // True means mmHg is highlighted. The flag lives only in memory, so each new instance starts
    // on mmHg.
    private var mmHgChecked = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sphy_device_info)
        //设置标题
        toolbar_title.text = getString(R.string.inner_page_device_information)
        //返回按钮
        toolbar.setNavigationOnClickListener { finish() }
        blackColor = resources.getColor(R.color.blackTextColor)
        greenColor = resources.getColor(R.color.colorPrimary)
        whiteColor = resources.getColor(android.R.color.white)
        rectangleBg = resources.getDrawable(R.drawable.rectangle)

        //设置返回键图标
        toolbar.setNavigationIcon(R.drawable.back)
        mmHg_tv.setOnClickListener(this)
        kPa_tv.setOnClickListener(this)
        usingHelp_tv.setOnClickListener(this)
        device_info_tv.setOnClickListener(this)

        //语音选择按钮
        voice_view.setOnClickListener {
            // The toggle only flips the view's own state; this activity stores nothing about it.
            voice_view.toggle()
        }

        //默认选中 mmHg
        mmHg_tv.setTextColor(whiteColor)
        mmHg_tv.setBackgroundColor(greenColor)
        kPa_tv.setTextColor(blackColor)
        kPa_tv.background = rectangleBg
        mmHgChecked = true
    }


    override fun onClick(v: View) {
        when (v.id) {
            //mmHg选择
            R.id.mmHg_tv -> {
                // Tapping the unit that is already selected does nothing. Otherwise the styles
                // swap, and rectangleBg moves to the newly unselected view, so only one view holds
                // that drawable at a time.
                if (mmHgChecked) {

                } else {
                    mmHgChecked = true
                    mmHg_tv.setTextColor(whiteColor)
                    mmHg_tv.setBackgroundColor(greenColor)
                    kPa_tv.setTextColor(blackColor)
                    kPa_tv.background = rectangleBg
                }
            }

            R.id.kPa_tv -> {
                // This mirrors the mmHg branch: it acts only when mmHg is currently selected.
                if (!mmHgChecked) {

                } else {
                    mmHgChecked = false
                    kPa_tv.setTextColor(whiteColor)
                    kPa_tv.setBackgroundColor(greenColor)
                    mmHg_tv.setTextColor(blackColor)
                    mmHg_tv.background = rectangleBg
                }
            }

            //使用帮助
            R.id.usingHelp_tv -> {
                startActivity(Intent(this, SphyUsingHelpActivity::class.java))
            }

            //设备信息
            R.id.device_info_tv -> {
                var intent = Intent(this, SphyDeviceSetActivity::class.java)
                // The id is read as a Long with -1 when absent, so the settings screen always
                // receives a device_id extra, possibly -1.
                intent.putExtra("device_id", getIntent().getLongExtra("device_id", -1))
                startActivity(intent)
            }


        }

    }

    override fun onDestroy() {
        super.onDestroy()

        log_i("TAG", "SphyDeviceInfoActivity onDestroy ")
    }

}
