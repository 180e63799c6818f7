package com.solretro.moduledatacentersecondary.base

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the data center's screens: content drawn under a transparent status bar, light or dark
 * status bar icons (isLight), a white window background unless a screen sets its own.
 */
abstract class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setActivityBackgroundDrawable()
        window.statusBarColor = Color.TRANSPARENT
        var flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        if (isLight()) {
            flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
        window.decorView.systemUiVisibility = flags
    }

    /**
     * Dark status bar icons on a light page.
     */
    open fun isLight(): Boolean = true

    open fun setActivityBackgroundDrawable() {
        window.setBackgroundDrawable(ColorDrawable(Color.WHITE))
    }

    /**
     * Moves a top view below the status bar.
     */
    fun setViewTopMargin(view: View) {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        val height = if (id > 0) resources.getDimensionPixelSize(id) else 0
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.topMargin += height
            view.layoutParams = it
        }
    }
}
