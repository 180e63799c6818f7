/*
 * Shows stored blood glucose readings as a bar chart, one week or one month per page, chosen by
 * the flag passed to newInstance. initData sets up the chart for that flag, subscribes to the
 * matching view model list, reads the overall data time range and asks for the first page. Each
 * list the view model emits goes through refreshData, which updates the shown page bounds, axes,
 * selection, page title and statistics. Paging and refreshUI then request the page around a time
 * derived from those bounds.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import android.os.Bundle
import android.util.SparseArray
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.util.fitMaxMin
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.moduledatacentersecondary.widget.HistogramChartView.HistogramDrawBean
import com.solretro.moduledatacentersecondary.widget.HistogramChartView.OnSelectListener
import com.normevik.modulebase.utils.DisplayUtils.dpToPixel
import com.normevik.modulebase.utils.TimeUtils.calDays
import com.normevik.modulebase.utils.TimeUtils.getDateOfMonth
import com.normevik.modulebase.utils.TimeUtils.getDateOfWeekFirstMonday
import com.normevik.modulebase.utils.TimeUtils.getMonthByTime
import com.normevik.modulebase.utils.TimeUtils.getTimeDay
import com.normevik.modulebase.utils.TimeUtils.getTimeMonthAll
import com.normevik.modulebase.utils.TimeUtils.getZeroStamp

class BloodGlucoseHistogramFragment : BaseBloodGlucoseRecordFragment() {
    companion object {
        const val TYPE_FLAG = "TYPE_FLAG"
        /**
         * The flag goes into the arguments so initData can read it back; anything but
         * "RECORD_WEEK" or "RECORD_MONTH" leaves the chart unconfigured and fetches nothing.
         */
        fun newInstance(flag: String): BloodGlucoseHistogramFragment {
            val args = Bundle()
            args.putString(TYPE_FLAG, flag)
            val fragment = BloodGlucoseHistogramFragment()
            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var viewModel: BloodGlucoseViewModel
    private lateinit var histogramChartView: HistogramChartView
    /**
     * Built once on first use by getCoordinatesArrayWeek and reused on every week refresh.
     */
    private var weekDays: SparseArray<String>? = null
    /**
     * Both area bounds start at the current time and are replaced by the view model's data range
     * in initData; paging stops at these bounds.
     */
    private var startAreaTime = System.currentTimeMillis()
    private var endAreaTime = System.currentTimeMillis()
    private var flag = "RECORD_WEEK"

    //开始时间
    private var startTime = startAreaTime

    //结束时间
    private var endTime = endAreaTime

    /**
     * Stays -1 until the user selects a bar, then keeps that invertIndex so later pages reselect
     * the same slot.
     */
    private var selectInterval = -1
    override fun initView(view: View) {
        super.initView(view)
        // initData uses this chart, so initView must run before initData.
        histogramChartView = HistogramChartView(requireContext())
        val params = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        histogramChartView.layoutParams = params
        histogramChartView.setPadding(
            dpToPixel(20f).toInt(), dpToPixel(10f).toInt(), 0,
            dpToPixel(30f).toInt()
        )
        addCharView(histogramChartView)
    }

    override fun getLayoutId(): Int {
        return R.layout.secondary_fragment_blood_sugar_record
    }

    override fun initData() {
        super.initData()
        // Falls back to the week view when no flag was supplied.
        flag = arguments?.getString(TYPE_FLAG) ?: "RECORD_WEEK"
        viewModel = ViewModelProvider(this)[BloodGlucoseViewModel::class.java]
        when (flag) {
            "RECORD_WEEK" -> {
                histogramChartView.setViewColors(
                    -0x1,
                    ContextCompat.getColor(requireContext(), R.color.secondary_white_second),
                    dpToPixel(9f)
                )
                histogramChartView.setXAxisCoordinatesArray(getCoordinatesArrayWeek(), null, 7)
                viewModel.weekList.observe(this) {
                    refreshData(it)
                }
            }

            "RECORD_MONTH" -> {
                histogramChartView.setViewColors(
                    -0x1,
                    ContextCompat.getColor(requireContext(), R.color.secondary_white_second),
                    dpToPixel(4f)
                )
                // The first month axis is built from the current time; refreshData rebuilds it for
                // each month the view model sends.
                histogramChartView.setXAxisCoordinatesArray(
                    getCoordinatesArrayMonth(System.currentTimeMillis()),
                    null,
                    calDays(System.currentTimeMillis())
                )
                viewModel.monthList.observe(this) {
                    refreshData(it)
                }
            }
        }
        //获取数据时间范围
        val gluDataTimeArea = viewModel.getGluDataTimeArea(appUserId, subUserId)
        // Index 0 holds the earliest data time and index 1 the latest, as used by the paging
        // checks.
        startAreaTime = gluDataTimeArea[0]
        endAreaTime = gluDataTimeArea[1]
        // The first page is requested with time 0; later requests use times taken from the shown
        // page.
        getPageData(0)
    }

    override fun refreshUI() {
        // Reloads the page currently shown, using its start time.
        getPageData(startTime)
    }

    private fun refreshData(bean: RecordDataHistogramBean) {
        startTime = bean.startTime
        endTime = bean.endTime
        // Readings are scaled by ten and truncated before fitting, so a max of 7.85 becomes 78.
        val integers = fitMaxMin(bean.maxValue.times(10).toInt(), bean.minValue.times(10).toInt())
        val xAxisCoordinatesArray: SparseArray<String>
        val xAxisCount: Int
        if (flag == "RECORD_WEEK") {
            xAxisCoordinatesArray = getCoordinatesArrayWeek()
            xAxisCount = 7
        } else {
            xAxisCoordinatesArray = getCoordinatesArrayMonth(startTime)
            xAxisCount = calDays(startTime)
        }
        // Hides the previous selection's value until the new selection reports through the
        // listener.
        selectValueView.visibility = View.INVISIBLE
        histogramChartView.setXAxisCoordinatesArray(xAxisCoordinatesArray, null, xAxisCount)
        // An empty page gets fixed Y labels; a page with data passes null instead.
        if (bean.dataList.isNullOrEmpty()) {
            histogramChartView.setYAxisCoordinatesArray(arrayOf("14", "12", "9", "6", "3"))
        } else {
            histogramChartView.setYAxisCoordinatesArray(null)
        }
        histogramChartView.setDataList(bean.dataList, integers[0].toFloat(), integers[1].toFloat())
        // A remembered slot wins; otherwise, if the page has data, the last bar is selected.
        if (selectInterval != -1) {
            histogramChartView.setSelectedBean(selectInterval)
        } else if (!bean.dataList.isNullOrEmpty()) {
            histogramChartView.setSelectedBean(bean.dataList!![bean.dataList!!.size - 1].invertIndex)
        }
        val startTimeStr = getTimeDay(startTime, "/")
        val endTimeStr = getTimeDay(endTime, "/")
        val pageTitle: String
        if (flag == "RECORD_WEEK") {
            pageTitle = "$startTimeStr - $endTimeStr"
        } else {
            pageTitle = getTimeMonthAll(startTime, "/")
        }
        // Back is enabled only while the page starts after the earliest data, and forward only
        // while it ends before the latest.
        pageChangeView?.refreshView(pageTitle, startTime > startAreaTime, endTime < endAreaTime)
        refreshStatisticsData(bean)
    }

    override fun initListener() {
        histogramChartView.setOnSelectListener(object : OnSelectListener {
            override fun onSelectListener(
                histogramBean: HistogramDrawBean,
                clickBySelf: Boolean
            ) {
                if (histogramBean != null) {
                    // Remembering the index lets refreshData reselect this slot after a page
                    // change.
                    selectInterval = histogramBean.invertIndex
                    selectValueView.visibility = View.VISIBLE
                    selectValueView.setData(
                        histogramBean.showValue, getTimeDay(
                            histogramBean.time, "/"
                        ), "mmol/L"
                    )
                }
            }

            // Page swipes in the chart reuse the same bound checks as the page buttons.
            override fun onSelectNextPage(isPageAdd: Boolean) {
                if (isPageAdd)
                    onNext()
                else
                    onPrevious()
            }

        })
    }

    private fun refreshStatisticsData(bean: RecordDataHistogramBean?) {
        // Only a null list shows dashes; an empty list still shows the bean's min, max and
        // average.
        if (bean?.dataList == null) {
            statisticsView.initValue("- -", "- -", "- -")
        } else {
            statisticsView.initValue(
                bean.minValue.toString(),
                bean.maxValue.toString(),
                bean.avgValue.toString()
            )
        }
    }

    /**
     * Any flag other than the two known ones requests nothing.
     */
    private fun getPageData(pageTime: Long) {
        if (flag == "RECORD_WEEK") {
            viewModel.getDataOneWeek(pageTime, appUserId, subUserId)
        } else if (flag == "RECORD_MONTH") {
            viewModel.getDataOneMonth(pageTime, appUserId, subUserId)
        }

    }

    override fun onPrevious() {
        // One day (86,400,000 ms) before the page start falls inside the previous week or month.
        if (startTime <= startAreaTime) return
        getPageData(startTime - 1000 * 60 * 60 * 24)
    }

    override fun onNext() {
        // One day after the page end falls inside the next week or month.
        if (endTime >= endAreaTime) return
        getPageData(endTime + 1000 * 60 * 60 * 24)
    }


    /**
     * 获取一周的坐标
     */
    private fun getCoordinatesArrayWeek(): SparseArray<String> {
        if (weekDays == null) {
            weekDays = SparseArray()
            weekDays?.append(0, getString(R.string.time_week_monday))
            weekDays?.append(1, getString(R.string.time_week_tuesday))
            weekDays?.append(2, getString(R.string.time_week_wednesday))
            weekDays?.append(3, getString(R.string.time_week_thursday))
            weekDays?.append(4, getString(R.string.time_week_friday))
            weekDays?.append(5, getString(R.string.time_week_saturday))
            weekDays?.append(6, getString(R.string.time_week_sunday))
        }
        return weekDays!!
    }

    /**
     * 获取一整月的坐标
     */
    private fun getCoordinatesArrayMonth(currentTimeMillis: Long): SparseArray<String> {
        val day: Int = getDateOfMonth(currentTimeMillis)
        // Steps back "day" whole days from midnight of the given time; multiplying by 1000L makes
        // the result a Long, and 31 days is 2,678,400,000 ms.
        val lastMonthDay: Long = getZeroStamp(currentTimeMillis) - day * 24 * 60 * 60 * 1000L
        // The day count and the month label both come from that stepped-back time.
        val monthDays: Int = calDays(lastMonthDay)
        val month = getMonthByTime(lastMonthDay)
        val week: Int = getDateOfWeekFirstMonday(lastMonthDay)
        // Counts how many leading positions come before the first labelled one; when week is 0,
        // labels begin at index 0.
        val monthDaysInWeek = if (week == 0) 0 else 7 - week
        val sparseArray = SparseArray<String>()
        for (i in 0 until monthDays) {
            // Only indexes that are a multiple of seven past the offset get a label, so with week
            // = 3 the offset is 4 and indexes 4, 11, 18 and 25 are labelled. For lower indexes the
            // remainder is negative in Kotlin, so they stay unlabelled.
            if ((i - monthDaysInWeek) % 7 == 0) sparseArray.append(i, "$month/${i + 1}")
        }
        return sparseArray
    }

}
