package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/**
 * Line chart of one period: a point per reading at its slot on the x axis (invertIndex out of
 * xAxisPointCount slots), joined in order; the y axis spans min..max (values as given, e.g. ten
 * times the reading). A tap selects the nearest point; a horizontal swipe asks for the previous or
 * next page.
 */
class LineChartView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = dp2px(12f)
        color = Color.parseColor("#80FFFFFF")
    }
    private val axisColor = Color.parseColor("#40FFFFFF")
    private val verticalPartCount = 3
    private var lineColor = Color.WHITE
    private var pointColor = Color.WHITE
    private var selectColor = Color.WHITE
    private var lineWidth = dp2px(2f)
    private var pointRadius = dp2px(6f)
    private var xAxisCoordinatesArray: SparseArray<String>? = null
    private var bottomDayStr: Array<String>? = null
    private var yAxisCoordinatesArray: Array<String>? = null
    private var xAxisPointCount = 2
    private var dataList: ArrayList<LineDrawBean>? = null
    private var maxAllValue = 0f
    private var minAllValue = 0f
    private var selectedBean: LineDrawBean? = null
    private var onSelectListener: OnSelectListener? = null
    private var downX = 0f
    private var downY = 0f

    fun setViewColors(lineColor: Int, pointColor: Int, selectColor: Int, lineWidth: Float, pointRadius: Float) {
        this.lineColor = lineColor
        this.pointColor = pointColor
        this.selectColor = selectColor
        this.lineWidth = lineWidth
        this.pointRadius = pointRadius
    }

    /**
     * @param coordinatesArray x axis labels by slot
     * @param bottomDayStr     dates under the two ends (optional)
     * @param xAxisPointCount  number of slots
     */
    fun setXAxisCoordinatesArray(coordinatesArray: SparseArray<String>?, bottomDayStr: Array<String>?, xAxisPointCount: Int) {
        this.xAxisCoordinatesArray = coordinatesArray
        this.bottomDayStr = bottomDayStr
        this.xAxisPointCount = xAxisPointCount
        invalidate()
    }

    /**
     * Fixed y axis labels, top to bottom; null: labels from the data range.
     */
    fun setYAxisCoordinatesArray(coordinatesArray: Array<String>?) {
        yAxisCoordinatesArray = coordinatesArray
    }

    /**
     * The points and the range of the y axis; equal bounds are widened by one on each side.
     */
    fun setDataList(dataList: ArrayList<LineDrawBean>?, max: Int, min: Int) {
        this.dataList = dataList
        var maxValue = max.toFloat()
        var minValue = min.toFloat()
        if (maxValue == minValue) {
            ++maxValue
            --minValue
        }
        maxAllValue = maxValue
        minAllValue = minValue
        selectedBean = null
        invalidate()
    }

    fun setOnSelectListener(onSelectListener: OnSelectListener?) {
        this.onSelectListener = onSelectListener
    }

    /**
     * Selects the point at slot index.
     */
    fun setSelectedBean(index: Int) {
        selectedBean = dataList?.firstOrNull { it.invertIndex == index }
        selectedBean?.let { onSelectListener?.onSelectListener(it, false) }
        postInvalidate()
    }

    private fun chartLeft() = paddingLeft + dp2px(24f)
    private fun chartRight() = (width - paddingRight).toFloat() - dp2px(8f)
    private fun chartTop() = paddingTop.toFloat()
    private fun chartBottom() = (height - paddingBottom).toFloat()

    fun xOf(index: Int): Float {
        val slots = (xAxisPointCount - 1).coerceAtLeast(1)
        return chartLeft() + (chartRight() - chartLeft()) * index / slots
    }

    fun yOf(value: Float): Float {
        val range = maxAllValue - minAllValue
        if (range == 0f) return chartBottom()
        return chartBottom() - (chartBottom() - chartTop()) * (value - minAllValue) / range
    }

    override fun onDraw(canvas: Canvas) {
        val top = chartTop()
        val bottom = chartBottom()
        val partHeight = (bottom - top) / verticalPartCount
        paint.strokeWidth = dp2px(0.5f)
        for (i in 0..verticalPartCount) {
            val y = top + partHeight * i
            paint.color = axisColor
            canvas.drawLine(chartLeft(), y, chartRight(), y, paint)
            val label = yAxisCoordinatesArray?.getOrNull(i)
                ?: if (dataList.isNullOrEmpty()) null
                else String.format("%.0f", (maxAllValue - (maxAllValue - minAllValue) * i / verticalPartCount) / 10)
            label?.let { canvas.drawText(it, paddingLeft.toFloat(), y + textPaint.textSize / 3, textPaint) }
        }
        xAxisCoordinatesArray?.let { array ->
            for (i in 0 until array.size()) {
                val text = array.valueAt(i)
                val x = xOf(array.keyAt(i)) - textPaint.measureText(text) / 2
                canvas.drawText(text, x, bottom + textPaint.textSize * 1.5f, textPaint)
            }
        }
        val list = dataList ?: return
        paint.color = lineColor
        paint.strokeWidth = lineWidth
        for (i in 1 until list.size) {
            canvas.drawLine(xOf(list[i - 1].invertIndex), yOf(list[i - 1].value), xOf(list[i].invertIndex), yOf(list[i].value), paint)
        }
        for (bean in list) {
            paint.color = if (bean === selectedBean) selectColor else pointColor
            canvas.drawCircle(xOf(bean.invertIndex), yOf(bean.value), if (bean === selectedBean) pointRadius else pointRadius / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
            }
            MotionEvent.ACTION_UP -> {
                val dx = event.x - downX
                if (abs(dx) > dp2px(50f) && abs(dx) > abs(event.y - downY)) {
                    onSelectListener?.onSelectNextPage(dx < 0)
                } else {
                    whoClick(event.x)
                }
            }
        }
        return true
    }

    private fun whoClick(x: Float) {
        val bean = dataList?.minByOrNull { abs(xOf(it.invertIndex) - x) } ?: return
        selectedBean = bean
        onSelectListener?.onSelectListener(bean, true)
        invalidate()
    }

    private fun dp2px(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)

    interface OnSelectListener {
        fun onSelectListener(lineDrawBean: LineDrawBean?, clickBySelf: Boolean)

        /**
         * @param isPageAdd true: swiped left (next page), false: swiped right
         */
        fun onSelectNextPage(isPageAdd: Boolean)
    }

    class LineDrawBean(
        var showValue: String,
        var value: Float,
        var time: Long,
        var invertIndex: Int
    ) {
        constructor() : this("", 0f, 0L, 0)
    }
}
