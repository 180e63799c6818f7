/*
 * Keeps a rolling window of at most 200 pleth samples and draws them as one stroked polyline.
 * addHeart clamps each sample, drops the oldest once the cap is passed and requests a redraw.
 * onDraw places each sample on x by its slot and on y by its share of 1000, so 1000 is the top
 * edge and 0 the bottom.
 */
package com.callatro.moduleblebloodoxygen.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.callatro.moduleblebloodoxygen.R

/**
 * The live pleth wave: the latest samples (0..1000) from left to right, the newest at the right
 * edge; reTest starts an empty wave.
 */
class BleBloodOxygenEcgView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val maxSamples = 200
    private val samples = ArrayList<Int>()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = ContextCompat.getColor(context, R.color.bleBloodOxygenColorLine)
    }
    private val path = Path()

    fun addHeart(py: Int) {
        samples.add(py.coerceIn(0, 1000))
        if (samples.size > maxSamples) {
            samples.removeAt(0)
        }
        invalidate()
    }

    fun reTest() {
        samples.clear()
        invalidate()
    }

    /** The samples drawn now, oldest first. */
    fun getSamples(): List<Int> = samples

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (samples.size < 2) {
            return
        }
        // The 200 slots span the width in 199 gaps, and start shifts a short list right so its
        // newest point lands at x = width; e.g. width 199 px and 50 samples give step 1, start 150
        // and a last x of 150 + 49 = 199.
        val step = width.toFloat() / (maxSamples - 1)
        val start = (maxSamples - samples.size) * step
        path.reset()
        samples.forEachIndexed { i, v ->
            val x = start + i * step
            val y = height - v / 1000f * height
            if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        canvas.drawPath(path, paint)
    }
}
