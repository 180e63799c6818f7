/*
 * Shows a text label between left and right arrow buttons and passes arrow taps to one registered
 * OnPageChangeListener. The caller owns the paging state: it passes the label and which arrows are
 * usable to refreshView, and this view only shows that state.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.solretro.moduledatacentersecondary.R

class PageChangeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyleAttr), View.OnClickListener {
    private lateinit var imgArrowLeft: ImageView
    private lateinit var imgArrowRight: ImageView
    private lateinit var tvContent: TextView
    /**
     * Stays null until setOnPageChangeListener is called, so taps before then do nothing. A later
     * call replaces the earlier listener.
     */
    private var listener: OnPageChangeListener? = null

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.secondary_layout_change_page, this, true)
        imgArrowLeft = view.findViewById(R.id.img_arrow_left)
        imgArrowRight = view.findViewById(R.id.img_arrow_right)
        tvContent = view.findViewById(R.id.tv_content)
        imgArrowLeft.setOnClickListener(this)
        imgArrowRight.setOnClickListener(this)

    }

    /**
     * Both arrows share this handler and are told apart by view id.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_arrow_left -> {
                Log.i("yesp", "listener is $listener")
                listener?.onPrevious()
            }

            R.id.img_arrow_right -> {
                listener?.onNext()
            }
        }
    }

    /**
     * Each arrow is also tinted: white when enabled, secondary_gray when disabled. For example,
     * refreshView("3/5", true, false) shows "3/5" with a white left arrow and a gray, disabled
     * right arrow.
     */
    fun refreshView(content: String, isArrowLeftEnable: Boolean, isArrowRightEnable: Boolean) {
        tvContent.text = content
        imgArrowLeft.isEnabled = isArrowLeftEnable
        imgArrowRight.isEnabled = isArrowRightEnable

        imgArrowLeft.setColorFilter(if (isArrowLeftEnable) Color.WHITE else ContextCompat.getColor(this.context, R.color.secondary_gray))
        imgArrowRight.setColorFilter(if (!isArrowRightEnable) ContextCompat.getColor(this.context, R.color.secondary_gray) else Color.WHITE)
    }

    /**
     * Changes only the label. The arrows keep the state and tint from the last refreshView call.
     */
    fun setContent(content: String) {
        tvContent.text = content
    }

    fun setOnPageChangeListener(listener: OnPageChangeListener) {
        this.listener = listener
    }

    interface OnPageChangeListener {
        fun onPrevious()
        fun onNext()
    }

}
