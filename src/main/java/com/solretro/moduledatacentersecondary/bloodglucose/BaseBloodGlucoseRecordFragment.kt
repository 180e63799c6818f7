/*
 * Shared base for the blood glucose record pages: it binds the theme strip, page switcher, date
 * selector, chart container and statistics panel, and gives the panel labels in mmol/L with
 * placeholder values. The lateinit views are only set in initView, so they must not be read before
 * it runs. initData reads the two user ids from the host activity's intent. The fragment registers
 * itself as the page switcher's listener, and subclasses supply refreshUI and place their chart
 * through addCharView.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseFragment
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.solretro.moduledatacentersecondary.widget.PageChangeView
import com.solretro.moduledatacentersecondary.widget.SelectValueView
import com.solretro.moduledatacentersecondary.widget.StatisticsView

/**
 * 血糖 数据记录展示页 基类
 */
abstract class BaseBloodGlucoseRecordFragment : BaseFragment(), PageChangeView.OnPageChangeListener {

    //分页控制
    var pageChangeView: PageChangeView? = null

    //当前日期 日/周/月
    lateinit var selectValueView: SelectValueView

    //统计图表 容器
    lateinit var layoutChart: FrameLayout

    //统计信息 显示
    lateinit var statisticsView: StatisticsView

    /**
     * Strip tinted with the theme colour in initView.
     */
    lateinit var viewTheme: View

    //父类 页面调用
    protected var appUserId = 0L
    /**
     * Both ids stay 0 until initData runs.
     */
    protected var subUserId = 0L

    override fun initView(view: View) {
        viewTheme = view.findViewById(R.id.view_theme)
        viewTheme.setBackgroundColor(getProductThemeColor())
        pageChangeView = view.findViewById(R.id.page_change_view)
        pageChangeView?.setOnPageChangeListener(this)
        selectValueView = view.findViewById(R.id.select_value_view)
        layoutChart = view.findViewById(R.id.layout_chart)
        statisticsView = view.findViewById(R.id.statistics_view)

        //血糖数据单位
        val measurement = "mmol/L"
        //初始化统计显示文字
        val lowestValueStr =
            String.format("%s（%s）", context?.getString(R.string.frame_lowest), measurement);
        val highestValueStr =
            String.format("%s（%s）", context?.getString(R.string.frame_highest), measurement);
        val averageValueStr =
            String.format("%s（%s）", context?.getString(R.string.frame_average), measurement);
        // Each label reads as name（mmol/L） with full-width brackets; without a context the name
        // part is formatted as null.
        statisticsView.initType(lowestValueStr, highestValueStr, averageValueStr);
        // Placeholder dashes are shown until real values are set.
        statisticsView.initValue("- -", "- -", "- -");
    }

    override fun initData() {
        //获取多用户 id
        appUserId = activity?.intent?.getLongExtra("appUserId", 0) ?: 0
        // Falls back to 0 when there is no activity or the intent lacks the extra.
        subUserId = activity?.intent?.getLongExtra("subUserId", 0) ?: 0
    }

    /**
     * 获取品牌主题色
     */
    protected fun getProductThemeColor(): Int {
        // Only a BaseRecordActivity host chooses the colour; any other host gets the fixed blood
        // glucose colour, and requireContext throws if the fragment is detached.
        return if (activity is BaseRecordActivity) {
            (activity as BaseRecordActivity).getProductThemeColor()
        } else ContextCompat.getColor(
            requireContext(), R.color.secondary_theme_blood_glucose
        )
    }

    /**
     * Left to each subclass; this class never calls it.
     */
    abstract fun refreshUI()

    /**
     * 添加图表view
     */
    protected fun addCharView(viewChart: View) {
        // Clearing first keeps a single chart in the container, so a new chart replaces the old
        // one instead of stacking on it.
        if (layoutChart.childCount > 0) {
            layoutChart.removeAllViews()
        }
        //设置布局参数
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        // MATCH_PARENT in both directions makes the chart fill the container.
        viewChart.layoutParams = layoutParams
        //添加到容器
        layoutChart.addView(viewChart)
    }
}
