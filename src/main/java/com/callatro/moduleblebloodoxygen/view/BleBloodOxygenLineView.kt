/*
 * Draws a horizontally scrollable line chart of timed readings, each with a dot and an HH:mm:ss
 * label, over five dashed grid lines labelled from the max value down to the min value. One shared
 * scroll offset, mOffset, drives everything: touch drags change it directly, a fling feeds it
 * through OverScroller in computeScroll, and a short snap scroll keeps the first or last point
 * from passing the centre. A tap is only recorded on finger-up; the next onDraw matches it to a
 * point, stores the selection and notifies the listener. onSizeChanged must run before onDraw or
 * setColor, because it creates the rectangles and column width they read.
 */
package com.callatro.moduleblebloodoxygen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.widget.OverScroller
import androidx.core.content.ContextCompat
import com.callatro.moduleblebloodoxygen.R
import com.callatro.moduleblebloodoxygen.bean.BleBloodOxygenLineViewBean
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Data comes from setList, the value range from setMaxAndMin and the fill colour from setColor.
 * Selection changes reach callers through OnSelectListener.
 */
class BleBloodOxygenLineView(mContext: Context, mAttrs: AttributeSet) : View(mContext, mAttrs) {
    private val mPaint = Paint()
    private val mPath = Path()
    /**
     * Dashes are 2dp on and 1dp off, shared by the grid lines and the vertical line through the
     * selected point.
     */
    private val mDashPathEffect = DashPathEffect(
        floatArrayOf(
            dp2px(2f), dp2px(1f)
        ), 0f
    )
    private val mSDF = SimpleDateFormat("HH:mm:ss", Locale.US)
    private val mColorLine: Int
    private val mColorGray: Int
    private val mColorBlack: Int
    private val mColorWhite: Int

    private lateinit var mRectOut: RectF
    private lateinit var mRectIn: RectF
    private lateinit var mRectLine: RectF

    /**
     * mCurX is the last x seen during a drag; mDownX and mDownY hold where the gesture started so
     * tap and drag can be told apart.
     */
    private var mCurX = 0f
    private var mDownX = 0f
    private var mDownY = 0f
    /**
     * -1 marks "no pending tap"; onDraw only looks for a tapped point while mUpX is above 0.
     */
    private var mUpX = -1f
    private var mUpY = -1f
    /**
     * Horizontal scroll position in pixels, kept within 0..mMaxOffset; mOldOffset is its value
     * when a fling or snap scroll began, because the scroller counts from 0.
     */
    private var mOffset = 0f
    private var mOldOffset = 0f
    private val mVelocityTracker: VelocityTracker
    private val mScroller: OverScroller
    private var mIsFingerUp = true
    private var mList: List<BleBloodOxygenLineViewBean>? = null

    /**
     * mMaxOffset is the list size times the column width; mHeightWeight is one sixth of the view
     * height; mLineWeight is one sixth of the view width and is the gap between points.
     */
    private var mMaxOffset = 0f
    private var mHeightWeight = 0f
    private var mLineWeight = 0f
    private var mMaxNum = 100f
    private var mMinNum = 80f
    private var mColorMain = 0

    /**
     * Index of the selected point, or -1 before any list is set.
     */
    private var mCurSelect = -1
    private var mShader: Shader? = null

    init {
        mColorLine = ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorLine)
        mColorGray = ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorFontGray2)
        mColorBlack = ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorBlack)
        mColorWhite = ContextCompat.getColor(mContext, R.color.bleBloodOxygenColorWhite)
        mVelocityTracker = VelocityTracker.obtain()
        mScroller = OverScroller(mContext)

        mPaint.isAntiAlias = true
        mPaint.textSize = dp2px(10f)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        // The plot area spans rows 1 to 5 of six equal rows, so the first and last grid lines sit
        // on its top and bottom edges. mRectOut adds 5dp above and below so dots on those edges
        // are not clipped. mRectLine starts at 0 so the selection line can reach the top of the
        // view.
        mHeightWeight = h / 6f
        mRectIn = RectF(
            dp2px(30f),
            mHeightWeight,
            w - dp2px(20f),
            h - mHeightWeight
        )
        mRectOut = RectF(
            dp2px(30f),
            mHeightWeight - dp2px(5f),
            w - dp2px(20f),
            h - mHeightWeight + dp2px(5f)
        )
        mRectLine = RectF(
            dp2px(30f),
            0f,
            w - dp2px(20f),
            h - mHeightWeight
        )
        mLineWeight = w / 6f
    }

    override fun onDraw(canvas: Canvas) {
        // 绘制横线
        mPaint.color = mColorLine
        mPaint.style = Paint.Style.FILL
        mPaint.strokeWidth = dp2px(0.5f)
        mPaint.pathEffect = mDashPathEffect
        for (i in 0 until 5) {
            canvas.drawLine(
                mRectIn.left,
                mHeightWeight * (i + 1),
                mRectIn.right,
                mHeightWeight * (i + 1),
                mPaint
            )
        }
        mPaint.pathEffect = null

        // 绘制垂直方向数值
        mPaint.color = mColorGray
        mPaint.textAlign = Paint.Align.RIGHT
        // Each label matches its grid line under the same mapping used for points: with max 100
        // and min 80 the labels read 100, 95, 90, 85, 80.
        for (i in 0 until 5) {
            canvas.drawText(
                "${(mMaxNum - (mMaxNum - mMinNum) / 4f * i).roundToInt()}",
                mRectIn.left - dp2px(5f),
                (mHeightWeight * (i + 1)).getBaseline(),
                mPaint
            )
        }

        // 绘制折线图
        mList?.let { list ->
            if (list.isEmpty()) {
                return@let
            }
            var start = 0
            // 计算最大偏移量
            mMaxOffset = list.size * mLineWeight
            // 获取屏幕内绘制数据起始位置
            start = ((mOffset - width * 0.5f) / mLineWeight).toInt() - 1
            if (start < 0) {
                start = 0
            }
            // 获取屏幕内绘制数据终点位置
            var end = ((mOffset + width * 0.5f) / mLineWeight).toInt() + 1
            if (end > list.size - 1) {
                end = list.size - 1
            }
            // 绘制折线下方的阴影面积
            canvas.save()
            canvas.clipRect(mRectOut)
            mPath.reset()
            if (start < end) {
                var pathStartX = 0f
                var pathEndX = 0f
                for (i in start..end) {
                    // A point's x is (i + 3.5) columns minus the offset. With column 100 and
                    // offset 1000, index 6 lands at -50 and index 14 at 750, so both fall just
                    // outside a 600px view.
                    val stepOffset = mLineWeight * i + mLineWeight * 3.5f
                    val correctOffset = stepOffset - mOffset
                    // The value is mapped linearly so that the min value sits on the plot bottom
                    // and the max value on its top. With max 100 and min 80, a reading of 90 sits
                    // halfway up.
                    val y = mRectIn.bottom - (list[i].num.toFloat() - mMinNum) * 1f / (mMaxNum - mMinNum) * mRectIn.height()
                    // A pending tap selects the first drawn point within half a row height of it
                    // horizontally. mUpX is reset at once, so the listener fires only once per
                    // tap.
                    if (mUpX > 0 && abs(mUpX - correctOffset) < mHeightWeight / 2f) {
                        mCurSelect = i
                        mUpX = -1f
                        if (mCurSelect >= 0) {
                            mOnSelectListener?.onSelect(mCurSelect)
                        }
                    }
                    if (i == start) {
                        pathStartX = correctOffset
                        mPath.moveTo(correctOffset, y)
                    } else {
                        pathEndX = correctOffset
                        mPath.lineTo(correctOffset, y)
                    }
                }
                // The line is closed down to the view's bottom so the gradient fill covers the
                // area under it; clipping to mRectOut trims the fill at the plot edge.
                mPath.lineTo(pathEndX, height.toFloat())
                mPath.lineTo(pathStartX, height.toFloat())
                mPaint.color = mColorMain
                // The fill uses the gradient from setColor at half alpha; shader and alpha are
                // reset afterwards so later dots and text draw solid.
                mPaint.shader = mShader
                mPaint.alpha = 128
                canvas.drawPath(mPath, mPaint)
                mPaint.shader = null
                mPaint.alpha = 255
            }
            canvas.restore()

            // 绘制选中点的竖直虚线
            canvas.save()
            canvas.clipRect(mRectLine)
            if (start <= end) {
                for (i in start..end) {
                    val stepOffset = mLineWeight * i + mLineWeight * 3.5f
                    val correctOffset = stepOffset - mOffset
                    // Only the selected index gets a dashed vertical line, running from the top of
                    // the view to the plot bottom.
                    if (i == mCurSelect) {
                        mPaint.pathEffect = mDashPathEffect
                        mPaint.color = mColorMain
                        canvas.drawLine(correctOffset, 0f, correctOffset, mRectIn.bottom, mPaint)
                        mPaint.pathEffect = null
                    }
                }
            }
            canvas.restore()

            // 绘制折线的点
            canvas.save()
            canvas.clipRect(mRectOut)
            if (start <= end) {
                for (i in start..end) {
                    val stepOffset = mLineWeight * i + mLineWeight * 3.5f
                    val correctOffset = stepOffset - mOffset
                    val y = mRectIn.bottom - (list[i].num.toFloat() - mMinNum) * 1f / (mMaxNum - mMinNum) * mRectIn.height()
                    // The selected dot is a half-transparent 5dp halo around a solid 3dp core.
                    // Other dots are a 3.5dp ring of the main colour filled with white.
                    if (i == mCurSelect) {
                        mPaint.color = mColorMain
                        mPaint.alpha = 128
                        canvas.drawCircle(correctOffset, y, dp2px(5f), mPaint)
                        mPaint.alpha = 255
                        canvas.drawCircle(correctOffset, y, dp2px(3f), mPaint)
                    } else {
                        mPaint.color = mColorMain
                        canvas.drawCircle(correctOffset, y, dp2px(3.5f), mPaint)
                        mPaint.color = mColorWhite
                        canvas.drawCircle(correctOffset, y, dp2px(3f), mPaint)
                    }
                }
            }
            canvas.restore()

            // 绘制横向坐标
            mPaint.color = mColorBlack
            mPaint.textAlign = Paint.Align.CENTER
            if (start <= end) {
                for (i in start..end) {
                    val stepOffset = mLineWeight * i + mLineWeight * 3.5f
                    val correctOffset = stepOffset - mOffset
                    val y = mRectOut.bottom + dp2px(20f)
                    // Time labels sit 20dp below mRectOut, centred under their points.
                    canvas.drawText(mSDF.format(list[i].stamp), correctOffset, y.getBaseline(), mPaint)
                }
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val x = event!!.x
        mVelocityTracker.addMovement(event)
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mCurX = x
                mDownX = event.x
                mDownY = event.y
                mUpX = -1f
                mIsFingerUp = false
                mScroller.forceFinished(true)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // If x has not changed since the last event there is nothing to scroll, so no
                // redraw is done.
                if (mCurX == x) {
                    return true
                }
                // Moving the finger left increases the offset, which shifts the points left.
                mOffset += mCurX - x
                mCurX = x
                // 控制偏移
                if (mOffset < 0) {
                    mOffset = 0f
                } else if (mOffset > mMaxOffset) {
                    mOffset = mMaxOffset
                }
                // 控制父view事件
                if (abs(x - mDownX) < dp2px(5f)) {
                    parent.requestDisallowInterceptTouchEvent(false)
                } else {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                invalidate()
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // A gesture that stays within 5dp on both axes counts as a tap and is resolved in
                // onDraw. Anything larger becomes a fling.
                if (abs(event.x - mDownX) < dp2px(5f) && abs(event.y - mDownY) < dp2px(5f)) {
                    mUpX = event.x
                    mUpY = event.y
                } else {
                    mVelocityTracker.computeCurrentVelocity(1000)
                    val xVelocity = mVelocityTracker.xVelocity
                    val vX = xVelocity.toInt()
                    mVelocityTracker.clear()
                    mOldOffset = mOffset
                    // The fling starts at 0 with the negated velocity, so its currX is the
                    // distance to add to mOldOffset; it has no bounds of its own and is stopped in
                    // computeScroll.
                    mScroller.fling(0, 0, -vX, 0, Int.MIN_VALUE, Int.MAX_VALUE, Int.MIN_VALUE, Int.MAX_VALUE)
                }
                mIsFingerUp = true
                invalidate()
                return false
            }
        }
        return super.onTouchEvent(event)
    }

    override fun computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // 计算偏移
            mOffset = mOldOffset + mScroller.currX
            if (mOffset < 0f) {
                mOffset = 0f
                mScroller.forceFinished(true)
                invalidate()
            } else if (mOffset > mMaxOffset) {
                mOffset = mMaxOffset
                mScroller.forceFinished(true)
                invalidate()
            } else {
                invalidate()
            }
        } else {
            if (mIsFingerUp) {
                mList?.let { list ->
                    if (list.isEmpty()) {
                        return@let
                    }
                    mOldOffset = mOffset
                    // Clearing the flag makes the snap run only once per gesture.
                    mIsFingerUp = false
                    var dis = 0
                    // Once scrolling has stopped after the finger lifts, the offset is pulled back
                    // to half a column from either end, which puts the first or last point in the
                    // centre. With column 100 and offset 20, dis is -30 and the scroll adds 30,
                    // giving 50.
                    if (mOffset < mLineWeight / 2f) {
                        dis = -(mLineWeight / 2f - mOffset).toInt()
                    } else if (mOffset > mMaxOffset - mLineWeight / 2f) {
                        dis = (mLineWeight / 2f - (mMaxOffset - mOffset)).toInt()
                    }
                    mScroller.startScroll(0, 0, -dis, 0, 250)
                    if (dis != 0) {
                        invalidate()
                    }
                }
            }
        }
    }

    fun setMaxAndMin(max: Int, min: Int) {
        mMaxNum = max.toFloat()
        mMinNum = min.toFloat()
    }

    fun setList(list: List<BleBloodOxygenLineViewBean>) {
        mList = list
        // Before onSizeChanged the column width is 0, so this max and the offset set by moveToEnd
        // are 0 until onDraw recomputes the max.
        mMaxOffset = list.size * mLineWeight
        if (list.size > 0) {
            // The newest entry starts selected, but the listener is not called here.
            mCurSelect = list.size - 1
        }
        moveToEnd()
    }

    fun moveToEnd() {
        mList?.let { list ->
            mOffset = list.size.toFloat() * mLineWeight - mLineWeight / 2f
        }
    }

    fun setColor(mColorMain: Int) {
        this.mColorMain = mColorMain
        // The gradient runs from the main colour at the top of mRectOut to transparent at its
        // bottom. If this is called before onSizeChanged, the missing rectangle throws, the
        // exception is caught, and the previous shader stays in use.
        try {
            mShader = LinearGradient(
                0f, mRectOut.top,
                0f, mRectOut.bottom,
                intArrayOf(mColorMain, Color.TRANSPARENT),
                null, Shader.TileMode.CLAMP
            )
        } catch (e: Exception) {
        }
    }

    fun refresh() {
        invalidate()
    }

    interface OnSelectListener {
        fun onSelect(pos: Int)
    }

    private var mOnSelectListener: OnSelectListener? = null

    fun setOnSelectListener(onSelectListener: OnSelectListener) {
        mOnSelectListener = onSelectListener
    }


    private fun Float.getBaseline(): Float {
        // This turns a vertical centre into a text baseline by moving down half the font height
        // and then up by the descent below the baseline.
        return this + (mPaint.fontMetrics.bottom - mPaint.fontMetrics.top) / 2 - mPaint.fontMetrics.bottom
    }

    private fun dp2px(dpValue: Float): Float {
        val scale = resources.displayMetrics.density
        // 0.5 is added for rounding, but the result is still a Float and is not rounded.
        return dpValue * scale + 0.5f
    }
}
