package com.callatro.moduleblebloodoxygen.util

import android.content.Context
import android.view.View
import android.view.ViewGroup

/**
 * The oximeter's screens draw under the status bar: their top bar is moved down by its height.
 */
object ScreenUtil {
    fun getStatusBarHeight(context: Context): Int {
        val id = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) context.resources.getDimensionPixelSize(id) else 0
    }

    fun setViewTopMargin(view: View?, context: Context) {
        val params = view?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
        params.topMargin = getStatusBarHeight(context)
        view.layoutParams = params
    }
}
