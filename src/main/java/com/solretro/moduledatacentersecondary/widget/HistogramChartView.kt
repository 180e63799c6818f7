/*
 * Draws a single-series range bar chart in which each bean becomes a vertical bar from its
 * minValue to its maxValue, placed in one of xAxisPointCount evenly spaced slots by its
 * invertIndex. onSizeChanged takes the plot bounds from padding, and setDataList supplies the
 * value range. onDraw maps values to pixels and writes the resulting x, yStart and yEnd back into
 * each bean. Touch handling reuses those stored x positions to select a bar, and a fast horizontal
 * swipe asks OnSelectListener for another page. All drawing shares one Paint, so each draw step
 * sets the attributes it needs before using it.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import android.os.Build
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseArray
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View

import com.normevik.modulebase.utils.NumUtils

import java.util.ArrayList

import kotlin.math.abs

/**
 * 介绍：柱状图，适用于单数据的柱状图, X轴所有坐标都可以自定义
 */
class HistogramChartView : View {
    /**
     * Kotlin runs every property initializer before this body, so the dp sizes, paints and
     * mDashPathEffect already exist here; mMiddlePathEffect has no initializer and must be
     * assigned in this body.
     */
    @JvmOverloads
    constructor(context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {

        axisPaint.let {
            it.strokeWidth = dp0_5
            it.color = dashLineColor
            it.pathEffect = mDashPathEffect
        }
        axisPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mMiddlePathEffect = DashPathEffect(floatArrayOf(dp1_5, dp4), 0f)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            //Android 8.0以下使用软件绘制
            setLayerType(LAYER_TYPE_SOFTWARE, null)
        }

    }

    /**
     * Pixel sizes converted once, at construction, using the system display density.
     */
    private val dp0_5 = dp2px(0.5f)
    private val dp1 = dp2px(1f)
    private val dp1_5 = dp2px(1.5f)
    private val dp2 = dp2px(2f)
    private val dp4 = dp2px(4f)

    private val dp24 = dp2px(24f)

    /**
     * Horizontal limits of the grid lines and labels; onSizeChanged sets them from padding, and
     * fitStartX may later move startX to the right so the Y labels fit.
     */
    var startX = 0f //左端
    var endX = 0f //右端
    /**
     * Pixel span from startColumnY to endColumnY; drawDataHistogram multiplies it by each value's
     * position within the range.
     */
    private var drawCharHeight = 0f //图表高度

    /**
     * 路径画笔
     */
    private val mPaint = Paint(Paint.ANTI_ALIAS_FLAG)


    /**
     * 虚线颜色
     */
    private val dashLineColor = Color.parseColor("#80FFFFFF")

    /**
     * 绘坐标轴的画笔
     */
    private var axisPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * 测量文本
     */
    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Shared output of resetTextBound; each caller reads it right after measuring, before the next
     * measurement overwrites it.
     */
    private val textRect = Rect()

    /**
     * 坐标字体颜色
     */
    private val xAxisTextColor = Color.parseColor("#80FFFFFF")

    /**
     * 坐标字体大小
     */
    private val xAxisTextSize = dp2px(12f).toInt()

    /**
     * Five bands: five dashed lines with one Y label each, plus the solid baseline below them.
     */
    private val verticalPathPartCount = 5 //横向分为5部分，对应5个标记值
    private var verticalPartHeight = dp2px(45f)
    /**
     * Both starting values are replaced by paddingTop and paddingBottom in onSizeChanged.
     */
    private var topSpace = dp2px(10f) //柱状图顶部距控件顶部的距离
    private var bottomSpace = dp2px(30f) //柱状图底部距控件底部的距离
    private val viewMinHeight = dp2px(274f)

    /**
     * x轴总坐标标记点数量，按这个数量等分
     */
    private var xAxisPointCount = 7

    /**
     * X轴底部那行坐标文字大小
     */
    private val bottomDayTextSize = dp2px(10f).toInt()
    /**
     * ARGB int 0xFF000000, opaque black.
     */
    private val bottomDayTextColor = -0x1000000

    /**
     * 柱颜色
     */
    private var lineColor = Color.parseColor("#80FFFFFF")

    /**
     * 柱选中颜色
     */
    private var selectLineColor = -0x1

    /**
     * 柱宽
     */
    private var lineWidth = dp2px(8f)

    /**
     * 图表区域X轴的两个点坐标
     */
    var startColumnX = 0f
    /**
     * The plot area sits 24dp inside startX and endX; the first bar centre is one lineWidth inside
     * startColumnX and the last is one lineWidth inside endColumnX.
     */
    var endColumnX = 0f

    /**
     * 图表区域Y轴的两个点坐标
     */
    private var startColumnY = 0f
    private var endColumnY = 0f
    /**
     * Y of the solid baseline at the top of the bottom padding; the X labels are drawn below it.
     */
    var endLineY = 0f

    /**
     * 双虚线间距，相当于每个数之间的间距
     */
    private var xPart = 0f

    /**
     * 数据值的最大及最小值
     */
    private var maxAllValue: Float = 0f

    /**
     * Set only through setDataList, which makes it differ from maxAllValue, so the range divisions
     * in drawDataHistogram never divide by zero.
     */
    private var minAllValue: Float = 0f

    /**
     * 当前数据
     */
    private var dataList: ArrayList<HistogramDrawBean>? = null

    /**
     * 图表底部的坐标值，由外部传入
     */
    private var xAxisCoordinatesArray: SparseArray<String>? = null
    /**
     * Fallback Y labels, used only when there are exactly verticalPathPartCount of them and no
     * data.
     */
    private var yAxisCoordinatesArray: Array<String>? = null

    /**
     * 图表边缘日期坐标值，由外部传入
     */
    private var bottomDayStr: Array<String>? = null

    /**
     * 是否已加载下一页过了
     */
    private var isLoadNext = false

    /**
     * 渐变结束颜色
     */
    private val selectShaderEndColor = Color.parseColor("#F16E88")
    private var mMiddlePathEffect: DashPathEffect
    /**
     * Grid line pattern of 2dp dashes separated by 1dp gaps.
     */
    private var mDashPathEffect = DashPathEffect(floatArrayOf(dp2, dp1), 0f)

    /**
     * Recomputes the layout from the new size and padding; the bars and labels read these values
     * on every draw.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        startX = paddingStart.toFloat()
        endX = (width - paddingEnd).toFloat()

        startColumnX = startX + dp24
        endColumnX = endX - dp24
        topSpace = paddingTop.toFloat()
        bottomSpace = paddingBottom.toFloat()
        // For example, height 600 with paddingTop 30 and paddingBottom 90 gives bands of 480 / 5 =
        // 96 and a baseline at 510.
        verticalPartHeight = (this.height - topSpace - bottomSpace) / verticalPathPartCount
        endLineY = height - bottomSpace


        calXpart()

        // Insetting by half the bar width keeps the round stroke caps, which extend lineWidth/2
        // past each end, inside the grid.
        startColumnY = topSpace + lineWidth / 2
        endColumnY = endLineY - lineWidth / 2
        drawCharHeight = endColumnY - startColumnY
    }

    /**
     * Draw order sets the layering: grid, labels, the selection line, and then the bars on top of
     * it.
     */
    protected override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        fitStartX()
        // The selected x is refreshed with the same formula the bars use, so the label highlight
        // and selection line drawn before drawDataHistogram match the new spacing after fitStartX.
        selectedBean?.let { it.x = startColumnX + lineWidth + it.invertIndex * xPart }
        //画坐标线
        drawXAxisLine(canvas)


        //画Y坐标文字
        drawYAxisCoordinate(canvas)
        //画X坐标文字
        drawXAxisCoordinate(canvas)
        drawBottomDayStr(canvas)

        drawSelectLine(canvas)

        drawDataHistogram(canvas)
    }

    /**
     * 最大值文字过宽时会超出左侧，因此适应一下左侧开始位置
     */
    private fun fitStartX() {
        //算xstart的距离

        resetTextBound(maxAllValue.toString(), xAxisTextSize.toFloat())
        // The Y labels are right-aligned at startX, so the measured maximum must fit to its left.
        val textWidth = textRect.width()
        // startX is reset only in onSizeChanged, so once it has been widened it stays widened on
        // later frames until the next size change.
        if (textWidth > startX) {
            startX = textWidth + dp2
            startColumnX = startX + dp24 * 0.7f
            calXpart()
        }
    }


    private fun drawMiddleLine(canvas: Canvas) {


        if (dataList == null || dataList!!.size <= 0) {
            return
        }
        axisPaint.color = lineColor
        axisPaint.pathEffect = mMiddlePathEffect
        axisPaint.strokeWidth = dp1_5

        val startY = (startColumnY + endColumnY) / 2

        canvas.drawLine(startX, startY, endX, startY, axisPaint)
    }

    /**
     * 画坐标虚线
     */
    private fun drawXAxisLine(canvas: Canvas) {

        // Dashed lines are drawn at the top of each band; the loop stops before i = 5, whose
        // position equals endLineY and is drawn as the solid line below.
        axisPaint.color = dashLineColor
        axisPaint.pathEffect = mDashPathEffect
        axisPaint.strokeWidth = dp0_5
        var i = 0
        while (i < verticalPathPartCount) {
            val startY = topSpace + verticalPartHeight * i
            canvas.drawLine(startX, startY, endX, startY, axisPaint)
            i++
        }
        //0刻度线为实线
        mPaint.color = dashLineColor
        mPaint.strokeWidth = dp0_5
        mPaint.style = Paint.Style.FILL
        // The baseline starts at x = 0 instead of startX, so it runs through the left padding.
        canvas.drawLine(0f, endLineY, endX, endLineY, mPaint)


    }

    /**
     * 画Y坐标文字，无数据时使用外部传入的坐标
     */
    private fun drawYAxisCoordinate(canvas: Canvas) {
        mPaint.textSize = xAxisTextSize.toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.color = xAxisTextColor
        mPaint.textAlign = Paint.Align.RIGHT
        var currentHeight: Float

        // Caller-supplied labels are used only when the chart is empty and the array has exactly
        // one entry per band; otherwise the labels are computed from the value range.
        if (yAxisCoordinatesArray != null &&
            yAxisCoordinatesArray!!.size == verticalPathPartCount &&
            (dataList == null || dataList!!.isEmpty())
        ) {
            for (i in 0 until verticalPathPartCount) {
                currentHeight = topSpace + dp2 + verticalPartHeight * i
                canvas.drawText(yAxisCoordinatesArray!![i], startX - dp1, currentHeight, mPaint)
            }
        } else {
            for (i in 0 until verticalPathPartCount) {
                currentHeight = topSpace + dp2 + verticalPartHeight * i
                // Each label is max minus i fifths of the range, divided by 10, to one decimal
                // place; with max 500 and min 0 this gives 50, 40, 30, 20 and 10, and the minimum
                // itself gets no label.
                canvas.drawText(
                    (NumUtils.getFloatRoundHalfUp((maxAllValue - (maxAllValue - minAllValue) / verticalPathPartCount * i) / 10, 1)).toString(),
                    startX,
                    currentHeight,
                    mPaint
                )
            }
        }
    }

    /**
     * 画x坐标值
     */
    private fun drawXAxisCoordinate(canvas: Canvas) {
        if (xAxisCoordinatesArray == null || xAxisCoordinatesArray!!.size() == 0) {
            return
        }
        var textValue: String
        mPaint.textSize = xAxisTextSize.toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.color = xAxisTextColor
        mPaint.textAlign = Paint.Align.CENTER

        // Vertical gap between the baseline and the X labels; the baseline of the text adds the
        // measured text height to it.
        var currentHeight = dp2px(10f).toInt()
        var xAxisIndex: Int

        var i = 0
        val size = xAxisCoordinatesArray!!.size()
        while (i < size) {
            textValue = xAxisCoordinatesArray!!.valueAt(i)
            xAxisIndex = xAxisCoordinatesArray!!.keyAt(i)
            // The SparseArray keys are slot indexes; keys at or beyond xAxisPointCount have no
            // slot and are skipped.
            if (xAxisIndex < xAxisPointCount) {
                //算当前的文字宽度
                resetTextBound(textValue, xAxisTextSize.toFloat())
                // Same x formula as the bars, so each label is centred under the bar with the
                // matching invertIndex.
                val currentX = startColumnX + lineWidth + xPart * xAxisIndex
                if (selectedBean != null) {
                    // Exact float equality works because both sides come from the identical
                    // expression; with no selection the colour set before the loop is kept.
                    if (selectedBean!!.x == currentX) {
                        //字变颜色
                        mPaint.color = selectLineColor
                    } else {
                        mPaint.color = xAxisTextColor
                    }
                }
                canvas.drawText(
                    textValue,
                    currentX,
                    endLineY + currentHeight + textRect.height(),
                    mPaint
                )
            }
            i++
        }
    }

    /**
     * 画X轴下方日期信息
     */
    private fun drawBottomDayStr(canvas: Canvas) {
        if (bottomDayStr == null) {
            return
        }
        if (bottomDayStr!!.size == 0) {
            return
        }
        mPaint.textSize = bottomDayTextSize.toFloat()
        mPaint.style = Paint.Style.FILL
        mPaint.color = bottomDayTextColor
        mPaint.textAlign = Paint.Align.LEFT
        // The first string is left-aligned at startX, 4dp above the bottom edge of the view.
        if (!TextUtils.isEmpty(bottomDayStr!![0])) {
            canvas.drawText(bottomDayStr!![0], startX, height - dp4, mPaint)
        }
        if (bottomDayStr!!.size > 1 && !TextUtils.isEmpty(bottomDayStr!![1])) {
            // The second string is right-aligned by hand: the measured width is subtracted from
            // endX while the paint stays LEFT-aligned.
            resetTextBound(bottomDayStr!![1], bottomDayTextSize.toFloat())
            canvas.drawText(
                bottomDayStr!![1],
                endX - textRect.width(),
                height - dp4, mPaint
            )
        }
    }


    /**
     * 画数据柱状图
     */
    private fun drawDataHistogram(canvas: Canvas) {

        if (dataList == null) {
            return
        }
        //柱的宽度
        mPaint.strokeWidth = lineWidth
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.style = Paint.Style.FILL
        for (bean in dataList!!) {
            // Values above maxAllValue are pinned to the top of the plot; values below minAllValue
            // are not limited.
            if (bean.maxValue > maxAllValue) {
                bean.yStart = startColumnY + 0
            } else {
                // Linear map with the maximum at the top: with min 0, max 100, startColumnY 34 and
                // drawCharHeight 472, a value of 75 lands at 34 + 0.25 × 472 = 152.
                bean.yStart =
                    startColumnY + (1 - (bean.maxValue - minAllValue) / (maxAllValue - minAllValue)) * drawCharHeight
            }
            if (bean.minValue > maxAllValue) {
                bean.yEnd = startColumnY + 0
            } else {
                bean.yEnd =
                    startColumnY + (1 - (bean.minValue - minAllValue) / (maxAllValue - minAllValue)) * drawCharHeight
            }
            // 柱的X坐标
            bean.x = startColumnX + lineWidth + bean.invertIndex * xPart

            // Selection is matched by x position, not by identity, so any bean sharing the
            // selected x is also highlighted.
            if (selectedBean != null) {
                if (selectedBean!!.x == bean.x) {
                    //选中的柱用选中颜色
                    mPaint.color = selectLineColor
                } else {
                    mPaint.color = lineColor
                }
            } else {
                mPaint.color = lineColor
            }

            // A bar with equal min and max has no length, so it is given a visible mark instead.
            if (bean.yStart == bean.yEnd) {
                // On a crowded axis of more than 20 slots, a short 4dp line is drawn instead of a
                // dot.
                if (xAxisPointCount > 20) {
                    //画短线
                    if (endLineY < bean.yEnd + dp2) {
                        canvas.drawLine(
                            bean.x,
                            bean.yStart - dp4,
                            bean.x,
                            bean.yEnd,
                            mPaint
                        )
                    } else {
                        canvas.drawLine(
                            bean.x,
                            bean.yStart - dp2,
                            bean.x,
                            bean.yEnd + dp2,
                            mPaint
                        )
                    }
                } else {
                    //画点
                    canvas.drawCircle(
                        bean.x,
                        bean.yStart,
                        lineWidth / 2,
                        mPaint
                    )
                }
            } else {
                //画线
                canvas.drawLine(
                    bean.x,
                    bean.yStart,
                    bean.x,
                    bean.yEnd,
                    mPaint
                )
            }
        }

    }


    /**
     * 画选中的线
     */
    private fun drawSelectLine(canvas: Canvas) {
        if (selectedBean == null) {
            return
        }
        // Draws a 1dp vertical line at the selected bar from the top of the view down to the
        // baseline.
        mPaint.strokeWidth = dp1
        mPaint.style = Paint.Style.FILL_AND_STROKE
        mPaint.color = selectLineColor

        //渐变颜色
        val gradient = RadialGradient(
            selectedBean!!.x, getHeight() / 2f,
            getHeight() / 2.1f,
            selectLineColor, selectShaderEndColor,
            Shader.TileMode.CLAMP
        )
        // The radial gradient is centred at mid-height with radius height/2.1, so the line shades
        // from selectLineColor in the middle to the end colour near the top and bottom; CLAMP
        // holds the end colour beyond the radius.
        mPaint.shader = gradient
        canvas.drawLine(
            selectedBean!!.x,
            0f,
            selectedBean!!.x,
            height - bottomSpace,
            mPaint
        )
        // The shader must be cleared, or the bars drawn next would be painted with the gradient
        // too.
        mPaint.shader = null
    }


    private var downX = 0f
    private var downY = 0f


    //获取VelocityTracker类实例
    private var mVelocityTracker: VelocityTracker? = null


    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The tracker is obtained only when a listener exists, because page changes are reported
        // only through it.
        if (onSelectListener != null && mVelocityTracker == null) {
            // 注意：判断需要加速度且已设置切换后再计算加速度，提高性能
            mVelocityTracker = VelocityTracker.obtain()
        }

        mVelocityTracker?.apply {
            if (this == null) {
                return@apply
            }
            addMovement(event)//添加事件
        }
        // Always returning true keeps the MOVE and UP events of a gesture coming to this view
        // after DOWN.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {

                // Parent scrolling is blocked from the start of the touch so horizontal swipes
                // reach this view.
                parent.requestDisallowInterceptTouchEvent(true)
                downX = event.x
                downY = event.y
                isLoadNext = false
                whoClick(event.x)
            }
            MotionEvent.ACTION_MOVE -> {
                // Moving more than 30dp vertically gives the gesture back to the parent, for
                // example a vertical scroll container.
                if (abs(event.y - downY) > dp30) {
                    parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL,
            -> {
                parent.requestDisallowInterceptTouchEvent(false)
                // CANCEL is treated like UP, so a cancelled gesture can still report a page
                // change.
                checkNextPage(event)
            }
        }
        return true
    }

    private fun checkNextPage(event: MotionEvent) {
        if (mVelocityTracker != null) {
            if (isLoadNext) {
                return
            }
            // 1000 gives velocity in pixels per second; the 800 limits below are raw pixels, so
            // their physical speed depends on density.
            mVelocityTracker!!.computeCurrentVelocity(1000)//以每秒像素计算速度
            // Only mostly horizontal gestures, under 50dp of vertical travel, count as page
            // swipes.
            if (abs(event.y - downY) < dp50) {
                val xVelocity = mVelocityTracker!!.xVelocity
                // A positive velocity is a swipe to the right and reports false; a swipe to the
                // left reports true.
                if (xVelocity > 800) {
                    //向右滑动
                    isLoadNext = true
                    if (onSelectListener != null) {
                        onSelectListener!!.onSelectNextPage(false)
                    }
                } else if (xVelocity < -800) {
                    //向左滑动
                    isLoadNext = true
                    if (onSelectListener != null) {
                        onSelectListener!!.onSelectNextPage(true)
                    }
                }
            }
            //释放速度追踪器
            mVelocityTracker!!.clear()
            mVelocityTracker!!.recycle()
        }
        // Clearing the reference makes the next gesture obtain a fresh tracker in onTouchEvent.
        mVelocityTracker = null
    }


    private fun whoClick(x: Float) {
        if (dataList == null) {
            return
        }
        for (bean in dataList!!) {
            // The hit area is two bar widths on each side of a bar's last drawn x; on overlap, the
            // first bean in list order wins.
            if (Math.abs(bean.x - x) <= lineWidth * 2) {
                selectedBean = bean
                if (onSelectListener != null) {
                    onSelectListener!!.onSelectListener(bean, true)
                }
                invalidate()
                return
            }
        }
        // A touch away from every bar clears the selection but does not request a redraw itself.
        selectedBean = null
    }


    /**
     * 计算每个坐标点之间的等距距离
     */
    private fun calXpart() {
        // Requires xAxisPointCount of at least 2; with startColumnX 72, endColumnX 1008 and
        // lineWidth 24, the spacing is (936 − 48) / 6 = 148 for seven points, placing them from 96
        // to 984.
        xPart = (endColumnX - startColumnX - lineWidth * 2) / (xAxisPointCount - 1)
    }

    /**
     * 若要更新x坐标的值，请调用本方法
     *
     * @param coordinatesArray x坐标文字，key为坐标点序号
     * @param bottomDayStr          左右两端底部日期字符串
     * @param xAxisPointCount       x坐标标记点的总数
     */
    fun setXAxisCoordinatesArray(
        coordinatesArray: SparseArray<String>?,
        bottomDayStr: Array<String>?,
        xAxisPointCount: Int
    ) {
        this.xAxisCoordinatesArray = coordinatesArray
        this.bottomDayStr = bottomDayStr
        this.xAxisPointCount = xAxisPointCount
        // The spacing depends on the point count, so it is recomputed before the redraw.
        calXpart()
        invalidate()
    }

    /**
     * 更新y轴的坐标，数组的长度需与verticalPathPartCount一致，无数据时显示
     */
    fun setYAxisCoordinatesArray(coordinatesArray: Array<String>?) {
        // No redraw is requested; the labels appear on the next draw.
        yAxisCoordinatesArray = coordinatesArray
    }

    /**
     * 设置view的颜色及其画笔
     *
     * @param selectLineColor 选中颜色
     * @param lineColor 柱颜色
     * @param lineWidth 柱宽度
     */
    fun setViewColors(
        selectLineColor: Int,
        lineColor: Int,
        lineWidth: Float
    ) {
        this.selectLineColor = selectLineColor
        this.lineColor = lineColor
        // No redraw or layout is triggered, and lineWidth also feeds xPart and the vertical insets
        // set in onSizeChanged, so this takes full effect only after those are recomputed.
        this.lineWidth = lineWidth
    }


    /**
     * 设置需要展现的所有数据，最大值等于最小值时上下各扩展1
     */
    fun setDataList(
        dataList: ArrayList<HistogramDrawBean>?,
        max: Float,
        min: Float
    ) {
        this.dataList = dataList
        var maxValue = max
        var minValue = min
        // A zero range is widened by one on each side; max = min = 5 becomes 6 and 4, so every bar
        // sits in the middle of the plot.
        if (maxValue == minValue) {
            ++maxValue
            --minValue
        }
        this@HistogramChartView.maxAllValue = maxValue
        this@HistogramChartView.minAllValue = minValue
        // Old selections are dropped because they refer to beans from the previous list.
        selectedBean = null
        invalidate()
    }


    private var onSelectListener: OnSelectListener? = null

    interface OnSelectListener {
        /**
         * clickBySelf is true when the selection came from a touch and false when it came from
         * setSelectedBean.
         */
        fun onSelectListener(histogramBean: HistogramDrawBean, clickBySelf: Boolean)

        /**
         * @param isPageAdd true 向左滑动，false 向右滑动
         */
        fun onSelectNextPage(isPageAdd: Boolean)
    }

    fun setOnSelectListener(onSelectListener: OnSelectListener?) {
        this.onSelectListener = onSelectListener
    }


    /**
     * 当前选中点
     */
    private var selectedBean: HistogramDrawBean? = null

    /**
     * 若想从外面操作让某个点选中，请调用本方法
     * @param index
     */
    fun setSelectedBean(index: Int) {
        if (dataList == null) {
            return
        }
        for (bean in dataList!!) {
            // Matching is by slot index; the first bean with that invertIndex is selected.
            if (bean.invertIndex == index) {
                selectedBean = bean
                if (onSelectListener != null) {
                    onSelectListener!!.onSelectListener(bean, false)
                }
                // postInvalidate allows this to be called from outside the UI thread.
                postInvalidate()
                return
            }
        }
        // An unmatched index clears the selection without requesting a redraw.
        selectedBean = null
    }

    /**
     * 将当前点的选中状态取消
     */
    fun setSelectNull() {
        // Clears the selection without a redraw, and the listener is not notified.
        selectedBean = null
    }

    private val dp50 = dp2px(50f).toInt()
    private val dp30 = dp2px(30f).toInt()


    /**
     * Uses the system display metrics rather than this view's context resources.
     */
    private fun dp2px(dp: Float): Float = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp,
        Resources.getSystem().displayMetrics
    )


    /**
     * Measures with a separate paint so the shared drawing paint keeps its settings; the bounds
     * are written into textRect.
     */
    private fun resetTextBound(str: String, textSize: Float) {
        textPaint.textSize = textSize
        textPaint.style = Paint.Style.FILL
        textPaint.getTextBounds(str, 0, str.length, textRect)
    }


    /**
     * Holds one bar's values: maxValue and minValue are its two ends, and invertIndex is its slot
     * on the X axis.
     */
    class HistogramDrawBean(
        var showValue: String,
        var maxValue: Float,
        var minValue: Float,
        var time: Long,
        var invertIndex: Int
    ) {
        constructor() : this("", 0f, 0f, 0L, 0)

        /**
         * x, yStart and yEnd are pixel positions written during drawing; x is also read for hit
         * tests and selection matching.
         */
        var x: Float = 0f

        /**
         * 起点及终点坐标
         */
        var yStart: Float = 0f
        var yEnd: Float = 0f
    }

}
