/*
 * Gives record fragments a theme-colored strip and an optional page switcher, and registers the
 * fragment itself as the page-change listener.
 */
package com.solretro.moduledatacentersecondary.base

import android.view.View

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.widget.PageChangeView

abstract class BaseRecordFragment : BaseFragment(), PageChangeView.OnPageChangeListener {
    var pageChangeView: PageChangeView? = null
    lateinit var viewTheme: View
    override fun initView(view: View) {
        viewTheme = view.findViewById(R.id.view_theme)
        // The strip is colored only when the host is a BaseRecordActivity; any other host keeps
        // the layout's own background.
        if (activity is BaseRecordActivity) {
            viewTheme.setBackgroundColor((activity as BaseRecordActivity).getProductThemeColor())
        }
        // findViewById returns null when the layout has no such id, and the safe call then skips
        // setting the listener.
        pageChangeView = view.findViewById(R.id.page_change_view)
        pageChangeView?.setOnPageChangeListener(this)
    }
}
