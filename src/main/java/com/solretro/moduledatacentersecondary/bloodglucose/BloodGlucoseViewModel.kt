/*
 * Loads a user's blood glucose readings through UserDataHelper and turns them into LiveData for a
 * record list and for day, week and month charts. getRecordList groups readings by calendar day
 * into groupMap and posts a list that shows only the first two days expanded; getCurGroupDataList
 * later reads the other days from that map. The three chart methods each work out a millisecond
 * range around a given time, query that range, and post either per-second line points or per-day
 * min/max bars. Chart values are multiplied by 10, while the summary max, min and average stay in
 * display units.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordBloodGlucoseItemBean
import com.solretro.moduledatacentersecondary.bean.RecordDataHistogramBean
import com.solretro.moduledatacentersecondary.bean.RecordDataLineBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.util.getShowValue
import com.solretro.moduledatacentersecondary.widget.HistogramChartView
import com.solretro.moduledatacentersecondary.widget.LineChartView
import com.normevik.greendaolib.bean.UserDataGlu
import com.normevik.modulebase.userdata.UserDataHelper
import com.normevik.modulebase.utils.NumUtils
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.SingleLiveData
import com.normevik.modulebase.utils.TimeUtils
import kotlin.math.max
import kotlin.math.min

class BloodGlucoseViewModel : ViewModel() {
    /**
     * Maps each day string to every item of that day. It is only filled by getRecordList and never
     * cleared here, so tags from earlier calls stay readable.
     */
    private val groupMap = HashMap<String, ArrayList<RecordBean>>()

    val dataList = MutableLiveData<ArrayList<RecordBean>>()

    val dayList = SingleLiveData<RecordDataLineBean>()
    val weekList = SingleLiveData<RecordDataHistogramBean>()
    val monthList = SingleLiveData<RecordDataHistogramBean>()

    /**
     * The query is limited to 10000 readings. If the helper returns null, nothing is posted.
     */
    fun getRecordList(appUserId: Long, subUserId: Long) {
        val all =
            UserDataHelper.getInstance().getUserGlu(appUserId, subUserId, 10000)
        if (all != null) {
            val recordList = ArrayList<RecordBean>()
            var lastDate = ""
            var groupCount = 0
            // Each reading is compared only with the one before it, so readings of one day must
            // arrive next to each other to share a group. A day that shows up again later starts a
            // fresh list under the same key.
            for (glu in all) {
                val timeDayAll: String = TimeUtils.getTimeDayAll(glu.uploadTime)
                if (lastDate != timeDayAll) {//构建当前日期的数据分组，一方面安排UI显示，一方面用于数据二级查询
                    groupMap[timeDayAll] = ArrayList()
                    val titleBean = RecordTitleBean(timeDayAll, timeDayAll)
                    recordList.add(titleBean)
                    val itemBean = RecordBloodGlucoseItemBean(timeDayAll, glu)
                    groupMap[timeDayAll]?.add(itemBean)
                    groupCount++
                    if (groupCount <= 2) {//UI只展开前两组
                        titleBean.expend = true
                        recordList.add(itemBean)
                    } else {
                        titleBean.expend = false
                    }
                    lastDate = timeDayAll
                } else {//同一天的后续数据
                    val itemBean = RecordBloodGlucoseItemBean(lastDate, glu)
                    groupMap[lastDate]?.add(itemBean)
                    if (groupCount <= 2) {
                        recordList.add(itemBean)
                    }
                }
            }
            dataList.postValue(recordList)
        }
    }


    /**
     * Returns the whole day group, including items that were left out of the posted list for
     * collapsed days.
     */
    fun getCurGroupDataList(groupTag: String): ArrayList<RecordBean> {
        // getValue throws NoSuchElementException for a tag not seen by the last getRecordList
        // call, so the return is never null.
        return groupMap.getValue(groupTag)
    }

    fun deleteItem(userDataGlu: UserDataGlu) {
        UserDataHelper.getInstance().delUserGlu(userDataGlu, SP.getInstance().token, null)
    }


    /*-----------------图表-------LineChartView及其数据-------------------*/
    fun getDataOneDay(time: Long, appUserId: Long, subUserId: Long) {
        // A time of 0 means the first reading that getUserGlu returns with a limit of 1 is used,
        // or the current time if there is none. The week and month methods resolve nowTime the
        // same way.
        val nowTime = if (time == 0L) UserDataHelper.getInstance().getUserGlu(appUserId, subUserId, 1)
            .let { if (it.isNotEmpty()) it[0].uploadTime else System.currentTimeMillis() } else time
        val oneDayStart = TimeUtils.getZeroStamp(nowTime)
        // 86400000 ms is one day, so the range ends 86399999 ms after local midnight and covers
        // exactly that day.
        val oneDayEnd = TimeUtils.getZeroStamp(nowTime) + 86400000 - 1
        val recordDataLineBean = queryOnlyDayDataByTimeRange(appUserId, subUserId, oneDayStart, oneDayEnd)
        dayList.postValue(recordDataLineBean)
    }

    fun getDataOneWeek(time: Long, appUserId: Long, subUserId: Long) {
        val nowTime = if (time == 0L) UserDataHelper.getInstance().getUserGlu(appUserId, subUserId, 1)
            .let { if (it.isNotEmpty()) it[0].uploadTime else System.currentTimeMillis() } else time
        val dateOfWeekFirstMonday =
            TimeUtils.getDateOfWeekFirstMonday(nowTime)
        // The start is d days before midnight and the end is 7−d days after it, minus 1 ms. So the
        // range always spans seven days, whatever value d has.
        val oneWeekStart = TimeUtils.getZeroStamp(nowTime) - dateOfWeekFirstMonday * 86400000L
        val oneWeekEnd =
            TimeUtils.getZeroStamp(nowTime) + (7 - dateOfWeekFirstMonday) * 86400000L - 1
        val recordDataHistogramBean =
            queryDayDataByTimeRange(appUserId, subUserId, oneWeekStart, oneWeekEnd)
        weekList.postValue(recordDataHistogramBean)
    }

    fun getDataOneMonth(time: Long, appUserId: Long, subUserId: Long) {
        val nowTime = if (time == 0L) UserDataHelper.getInstance().getUserGlu(appUserId, subUserId, 1)
            .let { if (it.isNotEmpty()) it[0].uploadTime else System.currentTimeMillis() } else time
        val dateOfMonth = TimeUtils.getDateOfMonth(nowTime)
        val daysCountOfMonth = TimeUtils.calDays(nowTime)
        // The range spans daysCountOfMonth days around nowTime's midnight. For example, with 30
        // days and dateOfMonth 4, it starts 4 days earlier and ends 26 days later, minus 1 ms.
        val oneMonthStart = TimeUtils.getZeroStamp(nowTime) - dateOfMonth * 86400000L
        val oneMonthEnd =
            TimeUtils.getZeroStamp(nowTime) + (daysCountOfMonth - dateOfMonth) * 86400000L - 1
        val recordDataHistogramBean =
            queryDayDataByTimeRange(appUserId, subUserId, oneMonthStart, oneMonthEnd)
        monthList.postValue(recordDataHistogramBean)
    }

    private fun queryDayDataByTimeRange(
        appUserId: Long, subUserId: Long, startTime: Long, endTime: Long
    ): RecordDataHistogramBean {
        val recordBean = RecordDataHistogramBean(startTime, endTime)
        val allUserGluByTimeRange = UserDataHelper.getInstance()
            .getUserGluByTimeRange(appUserId, subUserId, startTime, endTime)
        if (allUserGluByTimeRange.isNotEmpty()) {
            val assistList = ArrayList<HistogramChartView.HistogramDrawBean>()
            var assistLastDate = ""
            var sumV = 0f
            // Readings are walked from the last index to the first. Each new day string opens a
            // bar, and later readings of the same day only widen that bar's min and max.
            for (i in allUserGluByTimeRange.size - 1 downTo 0 step 1) {
                val glu = allUserGluByTimeRange[i]
                val assistTimeDayAll: String = TimeUtils.getTimeDayAll(glu.uploadTime)
                val value =
                    getShowValue(glu.bsValue.toFloat(), glu.bsUnit.toInt(), 1)
                if (assistLastDate != assistTimeDayAll) {//当天的第一组数据
                    val assistItemBean = HistogramChartView.HistogramDrawBean()
                    assistItemBean.time = glu.uploadTime
                    assistItemBean.maxValue = value
                    assistItemBean.minValue = value
                    // Whole days since the range start. A reading 2.5 days after startTime gets
                    // index 2.
                    val startDayIndex =
                        (glu.uploadTime - startTime) / 86400000
                    assistItemBean.invertIndex = startDayIndex.toInt()
                    assistLastDate = assistTimeDayAll
                    assistList.add(assistItemBean)
                } else {//当天第一组之后的数据
                    val last = assistList[assistList.size - 1]
                    last.maxValue = max(value, last.maxValue)
                    last.minValue = min(value, last.minValue)
                }
                sumV += value
            }
            //处理图表数据显示
            recordBean.maxValue = assistList[0].maxValue
            recordBean.minValue = assistList[0].minValue
            for (assistItemBean in assistList) {
                recordBean.maxValue = max(recordBean.maxValue, assistItemBean.maxValue)
                recordBean.minValue = min(recordBean.minValue, assistItemBean.minValue)
                assistItemBean.showValue = "${assistItemBean.minValue}-${assistItemBean.maxValue}"
                val scale = 10
                assistItemBean.maxValue = scale * assistItemBean.maxValue
                assistItemBean.minValue = scale * assistItemBean.minValue
            }
            // The average is taken over all readings, not over days, and rounded half-up to one
            // decimal. Readings 5.0, 7.0 and 6.0 give 6.0.
            recordBean.avgValue =
                NumUtils.getFloatRoundHalfUp(sumV / allUserGluByTimeRange.size, 1)
            recordBean.dataList = assistList
            return recordBean
        }
        // An empty range returns a bean with only its start and end set, and no data list.
        return recordBean
    }

    private fun queryOnlyDayDataByTimeRange(
        appUserId: Long, subUserId: Long, startTime: Long, endTime: Long
    ): RecordDataLineBean {
        val recordBean = RecordDataLineBean(startTime, endTime)
        val allUserGluByTimeRange = UserDataHelper.getInstance()
            .getUserGluByTimeRange(appUserId, subUserId, startTime, endTime)
        if (allUserGluByTimeRange.isNotEmpty()) {
            val drawList = ArrayList<LineChartView.LineDrawBean>()
            var sumV = 0f
            // Max and min start from the last reading, so the loop below can compare against a
            // real value instead of a sentinel.
            val maxV = getShowValue(allUserGluByTimeRange[allUserGluByTimeRange.size - 1].bsValue.toFloat(), allUserGluByTimeRange[allUserGluByTimeRange.size - 1].bsUnit.toInt(), 1)
            recordBean.maxValue = maxV
            recordBean.minValue = maxV
            for (i in allUserGluByTimeRange.size - 1 downTo 0 step 1) {
                val glu = allUserGluByTimeRange[i]
                val value =
                    getShowValue(glu.bsValue.toFloat(), glu.bsUnit.toInt(), 1)
                val lineDrawBean = LineChartView.LineDrawBean()
                lineDrawBean.time = glu.uploadTime
                lineDrawBean.value = 10 * value
                lineDrawBean.invertIndex =
                    ((glu.uploadTime - startTime) / 1000).toInt()
                // The label joins the fasting result and the time type, not the glucose value.
                lineDrawBean.showValue = "${glu.gluFastingResult}-${glu.timeType}"
                drawList.add(lineDrawBean)
                recordBean.maxValue = max(value, recordBean.maxValue)
                recordBean.minValue = min(value, recordBean.minValue)
                sumV += value
            }
            recordBean.avgValue = NumUtils.getFloatRoundHalfUp(sumV / allUserGluByTimeRange.size, 1)
            recordBean.dataList = drawList
            return recordBean
        }
        return recordBean
    }

    //数据时间范围的（毫秒）时间戳，无数据时为当前时间
    fun getGluDataTimeArea(appUserId: Long, subUserId: Long): Array<Long> {
        // Both slots start at the current time and are replaced only when the matching sorted
        // query returns something. Slot 0 takes the first result sorted with false, and slot 1 the
        // first result sorted with true.
        val ls = arrayOf(System.currentTimeMillis(), System.currentTimeMillis())
        val userDataGluByTimeRange0 = UserDataHelper.getInstance()
            .getUserGluSort(appUserId, subUserId, false)
        val userDataGluByTimeRange1 = UserDataHelper.getInstance()
            .getUserGluSort(appUserId, subUserId, true)
        if (userDataGluByTimeRange0.isNotEmpty()){
            ls[0] = userDataGluByTimeRange0[0].uploadTime
        }
        if (userDataGluByTimeRange1.isNotEmpty()){
            ls[1] = userDataGluByTimeRange1[0].uploadTime
        }
        return ls
    }
}
