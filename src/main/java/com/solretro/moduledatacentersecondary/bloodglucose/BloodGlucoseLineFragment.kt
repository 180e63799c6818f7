/*
 * Shows one day of blood glucose readings as a line chart, with a detail panel for the selected
 * point and min/max/average statistics. initView builds the chart in code and adds it to the base
 * layout, and initData then styles it and observes the view model, so initView must run first.
 * Each day arrives through dayList, which sets startTime and endTime and tells pageChangeView
 * whether earlier and later days exist by comparing them with the data range read once from
 * getGluDataTimeArea. Paging from buttons or chart swipes requests the neighbouring day, and the
 * chart selection is kept in selectInterval across pages.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import android.app.AlarmManager
import android.graphics.Color
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordDataLineBean
import com.solretro.moduledatacentersecondary.util.fitMaxMin
import com.solretro.moduledatacentersecondary.util.getStatusStr
import com.solretro.moduledatacentersecondary.widget.LineChartView
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.L
import com.normevik.modulebase.utils.TimeUtils

class BloodGlucoseLineFragment : BaseBloodGlucoseRecordFragment() {
    override fun getLayoutId(): Int {
        return R.layout.secondary_fragment_blood_sugar_record
    }

    private lateinit var lineChartView: LineChartView
    override fun initView(view: View) {
        super.initView(view)
        lineChartView = LineChartView(requireContext(), null, 0)
        val layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        lineChartView.layoutParams = layoutParams
        lineChartView.setPadding(
            DisplayUtils.dpToPixel(20f).toInt(),
            DisplayUtils.dpToPixel(15f).toInt(),
            0,
            DisplayUtils.dpToPixel(30f).toInt()
        )
        addCharView(lineChartView)
    }

    private lateinit var viewModel: BloodGlucoseViewModel
    /**
     * startAreaTime and endAreaTime bound the range that has data and are replaced in initData;
     * until then both hold the creation time.
     */
    private var startAreaTime = System.currentTimeMillis()
    private var endAreaTime = System.currentTimeMillis()
    /**
     * Bounds of the day currently shown, set on each dayList emission and used as the base for
     * paging and refreshUI.
     */
    private var startTime = startAreaTime
    private var endTime = endAreaTime
    /**
     * invertIndex of the last point the user selected, or -1 if none; it is reapplied to each
     * newly loaded day.
     */
    private var selectInterval= -1

    override fun initData() {
        super.initData()
        periodArrayStr = resources.getStringArray(R.array.eat_time)

        lineChartView.setViewColors(
            Color.WHITE,
            Color.WHITE,
            getProductThemeColor(),
            DisplayUtils.dpToPixel(2f),
            DisplayUtils.dpToPixel(6f),
        )
        // Labels from getCoordinatesArrayDay are keyed by second of the day.
        lineChartView.setXAxisCoordinatesArray(getCoordinatesArrayDay(), null,
            86401
        )
        viewModel = ViewModelProvider(this).get(BloodGlucoseViewModel::class.java)
        viewModel.run {
            // bean.dataList is read with a safe call below but bean itself is dereferenced first.
            dayList.observe(this@BloodGlucoseLineFragment) { bean ->
                // Chart values are stored multiplied by 10
                val array = fitMaxMin(
                    (bean.maxValue * 10).toInt(),
                    (bean.minValue * 10).toInt()
                )
                // The detail panel stays hidden until a selection callback fills it again.
                selectValueView.visibility=View.INVISIBLE
                // With no readings, fixed labels 12, 9, 6 and 3 are shown; otherwise null is
                // passed instead of fixed labels.
                if (bean?.dataList.isNullOrEmpty()) {
                    lineChartView.setYAxisCoordinatesArray(arrayOf("12", "9", "6", "3"))
                } else {
                    lineChartView.setYAxisCoordinatesArray(null)
                }
                lineChartView.setDataList(bean.dataList, array[0], array[1])
                // A remembered selection wins; failing that, the last entry of the list is
                // selected.
                if (selectInterval!=-1) {
                    lineChartView.setSelectedBean(selectInterval)
                }else if (!bean.dataList.isNullOrEmpty()) {
                    val dataList = bean.dataList!!
                    lineChartView.setSelectedBean(dataList[dataList.size - 1].invertIndex)
                }
                startTime = bean.startTime
                endTime = bean.endTime
                // The page label is the date of startTime joined with "/".
                val timeStartEnd = TimeUtils.getTimeDayAll(startTime, "/")
                pageChangeView?.refreshView(
                    timeStartEnd,
                    startTime > startAreaTime,
                    endTime < endAreaTime
                )
                refreshStatisticsData(bean)
            }
        }
        val timeArea = viewModel.getGluDataTimeArea(appUserId, subUserId)
        startAreaTime = timeArea[0]
        endAreaTime = timeArea[1]
        // Time 0 is passed for the first load; later loads pass a real day time.
        getPageData(0)
    }

    override fun refreshUI() {
        // Reloads the day already shown, keeping the page position.
        getPageData(startTime)
    }

    override fun initListener() {
        lineChartView.setOnSelectListener(object : LineChartView.OnSelectListener {
            override fun onSelectListener(lineDrawBean: LineChartView.LineDrawBean?, clickBySelf: Boolean) {
                refreshSelectData(lineDrawBean)
            }

            override fun onSelectNextPage(isPageAdd: Boolean) {
                // isPageAdd true moves to the following day, false to the previous one.
                if (isPageAdd) {
                    onNext()
                } else {
                    onPrevious()
                }
            }

        })
    }

    /**
     * A null bean leaves the panel and selectInterval as they were. If parsing showValue throws,
     * the error is logged and status and period stay blank, but value and time are still shown.
     */
    private fun refreshSelectData(lineDrawBean: LineChartView.LineDrawBean?) {
        if (lineDrawBean != null) {
            selectInterval=lineDrawBean.invertIndex
            selectValueView.visibility=View.VISIBLE
            var statusStr = ""
            var periodStr = ""
            try {
                context?.let {
                    // showValue has the form "status-period"
                    val split = lineDrawBean.showValue.split("-")
                    // Only exactly two parts are used: "2-1" gives status code 2 and index 1 into
                    // the eat_time array.
                    if (split.isNotEmpty() && lineDrawBean.showValue.trim().isNotEmpty() && split.size == 2) {
                        statusStr = getStatusStr(it, split[0].toInt())
                        if (periodArrayStr != null) {
                            periodStr = periodArrayStr!![split[1].toInt()]
                        }
                    }
                }
            }catch (e:Exception){
                L.e(TAG,e.javaClass.simpleName)
            }
            // Dividing by 10 undoes the scaling the chart values carry.
            val resultValue = (lineDrawBean.value / 10).toString()
            val displayTime = TimeUtils.getTimeMin(lineDrawBean.time, ":")

            selectValueView.setData(resultValue, displayTime, "mmol/L", statusStr, periodStr)
        }
    }

    private fun refreshStatisticsData(bean: RecordDataLineBean) {
        // Only a null list shows dashes; an empty list still shows the bean's numbers.
        if (bean.dataList == null) {
            statisticsView.initValue("- -", "- -", "- -")
        } else {
            statisticsView.initValue(bean.minValue.toString(), bean.maxValue.toString(), bean.avgValue.toString())
        }
    }

    private fun getPageData(time: Long) {
        viewModel.getDataOneDay(time, appUserId, subUserId)
    }

    override fun onPrevious() {
        // No request at the earliest day; otherwise the day one INTERVAL_DAY (86,400,000 ms)
        // before startTime is loaded.
        if (startTime <= startAreaTime) {
            return
        }
        getPageData(startTime - AlarmManager.INTERVAL_DAY)
    }

    override fun onNext() {
        // No request at the latest day; otherwise the day one INTERVAL_DAY after endTime is
        // loaded.
        if (endTime >= endAreaTime) {
            return
        }
        getPageData(endTime + AlarmManager.INTERVAL_DAY)
    }


    private var dayHours: SparseArray<String>? = null

    /**
     * Built once and cached in dayHours: keys are seconds from midnight, so 21600 is 6 × 3600 for
     * the 06:00 label.
     */
    private fun getCoordinatesArrayDay(): SparseArray<String>? {
        if (dayHours == null) {
            dayHours = SparseArray()
            dayHours!!.append(0, "00:00")
            dayHours!!.append(21600, "06:00")
            dayHours!!.append(43200, "12:00")
            dayHours!!.append(64800, "18:00")
            dayHours!!.append(86400, "24:00")
        }
        return dayHours
    }

    private var periodArrayStr: Array<String>? = null

    companion object {
        const val TAG = "BloodGlucoseLineFragment"
    }



}
