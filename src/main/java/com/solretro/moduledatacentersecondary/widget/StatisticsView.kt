/*
 * Lays out three labeled figures, start, middle and end, each made of a value and a type caption
 * from a layout inflated in init. Captions and values are set separately through initType and
 * initValue, in any order. Each call replaces all three texts it covers. setMiddleHide removes the
 * middle column and its divider so only two figures show.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solretro.moduledatacentersecondary.R

class StatisticsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attributeSet, defStyleAttr) {

    private lateinit var tvValueStart: TextView
    private lateinit var tvValueMiddle: TextView
    private lateinit var tvValueEnd: TextView
    private lateinit var tvTypeStart: TextView
    private lateinit var tvTypeMiddle: TextView
    private lateinit var tvTypeEnd: TextView
    private lateinit var viewDividerTwo: View

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.secondary_view_statistics, this, true)
        tvValueStart = view.findViewById(R.id.tv_value_start)
        tvValueMiddle = view.findViewById(R.id.tv_value_middle)
        tvValueEnd = view.findViewById(R.id.tv_value_end)
        tvTypeStart = view.findViewById(R.id.tv_type_start)
        tvTypeMiddle = view.findViewById(R.id.tv_type_middle)
        tvTypeEnd = view.findViewById(R.id.tv_type_end)
        viewDividerTwo = view.findViewById(R.id.view_divider_two)

        // One Typeface is created here and shared by the three value texts. The captions keep the
        // font from the layout.
        val typeface = Typeface.createFromAsset(context.assets, "Oswald-Regular.ttf")
        tvValueStart.typeface = typeface
        tvValueMiddle.typeface = typeface
        tvValueEnd.typeface = typeface
    }

    /**
     * Sets only the captions and leaves the value texts untouched.
     */
    fun initType(startTypeStr: String, middleTypeStr: String, endTypeStr: String) {
        tvTypeStart.text = startTypeStr
        tvTypeMiddle.text = middleTypeStr
        tvTypeEnd.text = endTypeStr
    }

    fun initValue(startValueStr: String, middleValueStr: String, endValueStr: String) {
        tvValueStart.text = startValueStr
        tvValueMiddle.text = middleValueStr
        tvValueEnd.text = endValueStr
    }

    /**
     * GONE is used rather than INVISIBLE, so the column takes up no space. Nothing in this class
     * makes it visible again.
     */
    fun setMiddleHide() {
        tvValueMiddle.visibility = GONE
        tvTypeMiddle.visibility = GONE
        viewDividerTwo.visibility = GONE
    }

}
