/*
 * Shows one selected reading as a value, unit, time, status and description from an inflated
 * layout. The value is drawn in the Oswald font loaded from the app's assets. Each setData call
 * overwrites all five texts at once.
 */
package com.solretro.moduledatacentersecondary.widget

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.solretro.moduledatacentersecondary.R

class SelectValueView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    private lateinit var tvValue: TextView
    private lateinit var tvUnit: TextView
    private lateinit var tvStatus: TextView
    private lateinit var tvTime: TextView
    private lateinit var tvDesc: TextView

    init {
        val view =
            LayoutInflater.from(context).inflate(R.layout.secondary_view_selected, this, true)
        tvValue = view.findViewById(R.id.tv_value)
        tvUnit = view.findViewById(R.id.tv_unit)
        tvStatus = view.findViewById(R.id.tv_status)
        tvTime = view.findViewById(R.id.tv_time)
        tvDesc = view.findViewById(R.id.tv_desc)

        tvValue.typeface = Typeface.createFromAsset(context.assets, "Oswald-Regular.ttf")

    }

    /**
     * This shorter form sets status and description to empty strings, so text from an earlier
     * five-argument call does not remain.
     */
    fun setData(valueStr: String, time: String, unit: String) {
        setData(valueStr, time, unit, "", "")
    }

    /**
     * The arguments are shown exactly as given, with no formatting or unit handling.
     */
    fun setData(
        valueStr: String,
        time: String,
        unit: String,
        status: String,
        desc: String
    ) {
        tvValue.text = valueStr
        tvUnit.text = unit
        tvStatus.text = status
        tvTime.text = time
        tvDesc.text = desc
    }

}
