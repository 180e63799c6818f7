/*
 * Provides a row of day, week, month and year tabs that works as a single-choice selector. It
 * reports the chosen period as a TAB_ constant to an OnTabChangeListener. initTab sets which tabs
 * are shown and the highlight color. A tap or an onTabChecked call then goes through onTabChange,
 * which restyles every visible tab and notifies the listener. Call initTab before selecting a tab,
 * because the color and the visibility are read at selection time.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R

class TimePeriodTabView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyleAttr), View.OnClickListener {

    private lateinit var tabDay: TextView
    private lateinit var tabWeek: TextView
    private lateinit var tabMonth: TextView
    private lateinit var tabYear: TextView
    /**
     * Text color of the selected tab. It stays Color.BLUE until initTab supplies another color.
     */
    private var themeColor: Int = Color.BLUE
    private var listener: OnTabChangeListener? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.secondary_layout_tab, this, true)
        tabDay = view.findViewById(R.id.tv_tab_day)
        tabWeek = view.findViewById(R.id.tv_tab_week)
        tabMonth = view.findViewById(R.id.tv_tab_month)
        tabYear = view.findViewById(R.id.tv_tab_year)
        tabDay.setOnClickListener(this)
        tabWeek.setOnClickListener(this)
        tabMonth.setOnClickListener(this)
        tabYear.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_tab_day -> onTabChange(v.id, TAB_DAY)
            R.id.tv_tab_week -> onTabChange(v.id, TAB_WEEK)
            R.id.tv_tab_month -> onTabChange(v.id, TAB_MONTH)
            R.id.tv_tab_year -> onTabChange(v.id, TAB_YEAR)
        }
    }

    /**
     * A tab whose constant is in hideTabList becomes GONE and every other tab becomes VISIBLE, so
     * a later call can bring a tab back. For example, listOf(TAB_DAY) leaves week, month and year
     * shown. This method does not restyle any tab.
     */
    fun initTab(hideTabList: List<Int>, themeColor: Int) {
        tabDay.visibility = if (hideTabList.contains(TAB_DAY)) GONE else VISIBLE
        tabWeek.visibility = if (hideTabList.contains(TAB_WEEK)) GONE else VISIBLE
        tabMonth.visibility = if (hideTabList.contains(TAB_MONTH)) GONE else VISIBLE
        tabYear.visibility = if (hideTabList.contains(TAB_YEAR)) GONE else VISIBLE

        this.themeColor = themeColor

    }

    /**
     * Selects a tab from code as if it were tapped, so the listener is notified too. Values other
     * than the four constants are ignored.
     */
    fun onTabChecked(type: Int) {
        when (type) {
            TAB_DAY -> onTabChange(R.id.tv_tab_day, TAB_DAY)
            TAB_WEEK -> onTabChange(R.id.tv_tab_week, TAB_WEEK)
            TAB_MONTH -> onTabChange(R.id.tv_tab_month, TAB_MONTH)
            TAB_YEAR -> onTabChange(R.id.tv_tab_year, TAB_YEAR)
        }
    }

    /**
     * id chooses the tab to highlight and checkedItem is the value the listener receives. For
     * example, (R.id.tv_tab_month, TAB_MONTH) highlights month, resets the other tabs, then
     * reports 2.
     */
    private fun onTabChange(id: Int, checkedItem: Int) {
        changeBackground(id, tabDay)
        changeBackground(id, tabWeek)
        changeBackground(id, tabMonth)
        changeBackground(id, tabYear)

        listener?.onTabChange(checkedItem)
    }

    private fun changeBackground(id: Int, tabItem: TextView) {
        // A hidden tab is skipped, so if it is shown again it keeps its earlier look.
        if (tabItem.visibility == GONE) {
            return
        }
        if (id == tabItem.id) {
            tabItem.background =
                ContextCompat.getDrawable(context, R.drawable.secondary_tab_bg_selected)
            tabItem.setTextColor(themeColor)
        } else {
            tabItem.background =
                ContextCompat.getDrawable(context, R.drawable.secondary_tab_bg_unselected)
            tabItem.setTextColor(Color.WHITE)
        }
    }

    fun setOnTabChangeListener(listener: OnTabChangeListener) {
        this.listener = listener

    }


    interface OnTabChangeListener {
        fun onTabChange(checkItem: Int)
    }

    companion object {
        const val TAB_DAY = 0
        const val TAB_WEEK = 1
        const val TAB_MONTH = 2
        const val TAB_YEAR = 3
    }
}
