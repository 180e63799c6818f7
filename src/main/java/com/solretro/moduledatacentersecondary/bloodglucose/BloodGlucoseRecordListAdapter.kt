/*
 * Shows one RecyclerView list that mixes group title rows and blood glucose reading rows, picking
 * the row layout from each RecordBean's type (1 is a reading, any other value a title). Click
 * handlers are attached once per holder in onCreateViewHolder and look up the bean by adapter
 * position at click time. Delete taps and expand or collapse toggles are then reported to the
 * AdapterListener. The adapter flips a title's expend flag and arrow itself, but it never inserts
 * or removes rows in dataList.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.bean.RecordBean
import com.solretro.moduledatacentersecondary.bean.RecordBloodGlucoseItemBean
import com.solretro.moduledatacentersecondary.bean.RecordTitleBean
import com.solretro.moduledatacentersecondary.util.getShowIcon
import com.solretro.moduledatacentersecondary.util.getShowValue
import com.solretro.moduledatacentersecondary.util.getStatusColor
import com.solretro.moduledatacentersecondary.util.getStatusStr
import com.normevik.modulebase.utils.DisplayUtils
import com.normevik.modulebase.utils.TimeUtils

class BloodGlucoseRecordListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructor keeps the caller's list as given, without copying it. A null list shows as
     * empty because getItemCount returns 0.
     */
    var dataList: ArrayList<RecordBean>? = null
    var context: Context

    /**
     * Period labels from R.array.eat_time, looked up directly by a reading's timeType in
     * onBindViewHolder.
     */
    private val periodArrayStr: Array<String?>?

    var listener: AdapterListener? = null

    constructor(context: Context, dataList: ArrayList<RecordBean>? = null) {
        this.context = context
        this.dataList = dataList
        periodArrayStr = context.resources.getStringArray(R.array.eat_time)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // viewType 1 comes from getItemViewType. Any other value, including the 0 given for a null
        // entry, is inflated as a title row.
        if (viewType == 1) {
            val view =
                LayoutInflater.from(context).inflate(
                    R.layout.secondary_layout_item_blood_sugar_record,
                    parent,
                    false
                )
            val holderContent: HolderContent = HolderContent(view)

            // The position is read when the click happens, not when the row is bound, so the
            // handler stays correct after rows shift. getOrNull turns the -1 that adapterPosition
            // gives for an unbound holder into a silent no-op.
            holderContent.deleteLayout.setOnClickListener { v: View? ->
                holderContent.adapterPosition.let { position ->
                    this.dataList?.getOrNull(position)?.let { recordBean ->
                        if (recordBean is RecordBloodGlucoseItemBean) {
                            // Only reading beans are reported. The listener receives the list
                            // position, the group tag and the record id.
                            this.listener?.onDelete(
                                position,
                                recordBean.groupTag,
                                recordBean.userDataGlu.id
                            )
                        }

                    }
                }
            }
            return holderContent
        } else {
            val view =
                LayoutInflater.from(context).inflate(R.layout.secondary_layout_record_list_title, parent, false)
            val holderTitle: HolderTitle = HolderTitle(view)
            holderTitle.itemView.setOnClickListener { v: View? ->
                holderTitle.adapterPosition.let {
                    dataList?.getOrNull(it)?.let { bean ->
                        if (bean is RecordTitleBean) {
                            // The arrow is drawn from the negated flag before the flag is flipped,
                            // so icon and state end up matching. For example, a collapsed group
                            // (expend false) gets the up arrow, expend becomes true, and
                            // onExpend(true, position, tag) fires.
                            showTitleRightIcon(!bean.expend, holderTitle)
                            bean.expend = !bean.expend
                            this.listener?.onExpend(bean.expend, it, bean.groupTag)
                        }
                    }

                }
            }
            return holderTitle
        }
    }

    /**
     * Up arrow for expanded, down arrow for collapsed, drawn as the right compound drawable of the
     * title text.
     */
    private fun showTitleRightIcon(isExpend: Boolean, holderTitle: HolderTitle) {
        if (isExpend) {
            holderTitle.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.secondary_motion_arrow_up,
                0
            )
        } else {
            holderTitle.tvTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.secondary_motion_arrow_down,
                0
            )
        }
    }


    override fun getItemViewType(position: Int): Int {
        // An index outside dataList throws from ArrayList.get. A null list or null entry yields 0,
        // which makes a title row.
        return dataList?.get(position)?.type ?: 0
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        when (holder) {
            is HolderContent -> {
                val item = this.dataList?.get(position)
                if (item is RecordBloodGlucoseItemBean) {
                    val userDataGlu = item.userDataGlu
                    holder.apply {
                        tvValue.text = getShowValue(
                            userDataGlu.bsValue,
                            userDataGlu.bsUnit,
                            1
                        ).toString()
                        tvUnit.text = "mmol/L"

                        // A missing fasting result counts as status 0 for both the label and its
                        // colour.
                        val tempStatus = userDataGlu.gluFastingResult ?: 0
                        tvStatus.text = getStatusStr(context, tempStatus)
                        tvStatus.setTextColor(
                            ContextCompat.getColor(
                                context,
                                getStatusColor(tempStatus)
                            )
                        )
                        // A null timeType shows an empty period. A non-null one must be a valid
                        // index into periodArrayStr, or the array access throws.
                        tvPeriod.text = userDataGlu.timeType?.let { type ->
                            periodArrayStr?.get(type) ?: ""
                        } ?: ""
                        tvTime.text =
                            TimeUtils.getTimeMin(userDataGlu.uploadTime, " : ")
                        // A missing data source falls back to 0 when choosing the icon.
                        imgIcon.setImageResource(getShowIcon(userDataGlu.dataSource ?: 0))
                    }
                }

            }

            is HolderTitle -> {
                // Margins are reset on every bind because holders are recycled. The first title
                // gets no top gap and later titles get 12dp.
                holder.itemView.layoutParams?.let {
                    if (it is ViewGroup.MarginLayoutParams) {
                        if (position == 0) {
                            it.topMargin = 0
                        } else {
                            it.topMargin = DisplayUtils.dpToPixel(12f).toInt()
                        }

                        // The 36dp bottom gap applies only when a title row is the last row and is
                        // not also the first. For example, in a five-row list whose row 4 is a
                        // title, that row gets a 12dp top and a 36dp bottom margin.
                        if (position > 0 && position == itemCount - 1) {
                            it.bottomMargin = DisplayUtils.dpToPixel(36f).toInt()
                        } else {
                            it.bottomMargin = 0
                        }
                    }
                }
                val item = this.dataList?.get(position)
                if (item is RecordTitleBean) {
                    holder.tvTitle.text = item.title
                    showTitleRightIcon(item.expend, holder)
                }

            }
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    class HolderContent(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val tvValue: TextView = itemView.findViewById(R.id.tv_value)
        val tvUnit: TextView = itemView.findViewById(R.id.tv_unit)
        val tvStatus: TextView = itemView.findViewById(R.id.tv_status)
        val tvPeriod: TextView = itemView.findViewById(R.id.tv_period)
        val tvTime: TextView = itemView.findViewById(R.id.tv_time)
        val imgIcon: ImageView = itemView.findViewById(R.id.img_icon)
        /**
         * The clickable delete area whose click handler is attached in onCreateViewHolder.
         */
        val deleteLayout: ConstraintLayout = itemView.findViewById(R.id.cl_item_delete)

    }

    class HolderTitle(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        /**
         * The title text is held in the view with id tv_time in the title layout.
         */
        val tvTitle: TextView = itemView.findViewById(R.id.tv_time)
    }

    /**
     * onExpend receives the state after the flip. onDelete passes the record id so the caller can
     * remove the stored reading.
     */
    interface AdapterListener {
        //isExpend true 展开 false 折叠
        fun onExpend(
            isExpend: Boolean,
            position: Int,
            groupTag: String
        )

        fun onDelete(position: Int, groupTag: String, id: Long)
    }
}
