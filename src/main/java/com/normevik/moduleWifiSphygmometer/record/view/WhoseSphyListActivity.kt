/*
 * Shows one user's blood pressure records as a list that loads 20 rows per page and lets a row be
 * deleted from its swipe menu. onCreate asks SphyRecordPresenter for the first page.
 * onGetSphyDataList appends each reply to dataList and creates the adapter on the first non-empty
 * page. A scroll listener asks for the next page at the bottom, using dataList.size as the offset.
 * The delete icon sends one record to SphyDeletePresenter and stores its row in deletePosition,
 * and onDeleteSuccess or onDeleteFailure then removes that row or clears the pending state.
 * isLoading, isNoMore and deletePosition are the state these callbacks share.
 */
package com.normevik.moduleWifiSphygmometer.record.view

import android.app.Activity
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.Rect
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.launcher.ARouter
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.module4GSphygmometer.CalcSphy
import com.normevik.moduleWifiSphygmometer.R
import com.normevik.module4GSphygmometer.SphyBaseActivity
import com.normevik.moduleWifiSphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.module4GSphygmometer.log_i
import com.normevik.sphygmometer.net.CheckNetwork
import com.normevik.moduleWifiSphygmometer.record.contract.SphyDeleteContract
import com.normevik.moduleWifiSphygmometer.record.contract.SphyRecordContract
import com.normevik.moduleWifiSphygmometer.record.presenter.SphyDeletePresenter
import com.normevik.moduleWifiSphygmometer.record.presenter.SphyRecordPresenter
import com.normevik.modulebase.dialog.LoadingIosDialogFragment
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.widget.DeleteRecyclerView

import java.text.SimpleDateFormat
import java.util.Locale

import kotlin.math.roundToInt

/**
 * 某个用户的血压记录列表，支持分页加载和左滑删除
 */
open class WhoseSphyListActivity : SphyBaseActivity(), SphyRecordContract.View, SphyDeleteContract.View, View.OnClickListener {

    /**
     * Rows shown by WLAdapter and WLItemDecoration, kept in the order the pages arrived; its size
     * is the offset sent for the next page.
     */
    private lateinit var dataList: ArrayList<SphyRecord>
    /**
     * A reply with fewer rows than this is taken as the last page.
     */
    private val pageSize = 20
    /**
     * Once set by a short or empty reply, the scroll listener stops asking for pages.
     */
    private var isNoMore = false
    private var rvAdapter: RecyclerView.Adapter<WLHolder>? = null
    private var isDelete = false
    private var loadDialog: LoadingIosDialogFragment? = null
    private var deviceId: Long = 0
    private var subUserId: Long = 0
    private lateinit var sphyRecordPresenter: SphyRecordContract.Presenter
    private var sphyDeletePresenter: SphyDeleteContract.Presenter? = null
    /**
     * Row index of the delete that is waiting for a reply, or -1 when none is pending; while it is
     * set, further delete taps are ignored.
     */
    private var deletePosition = -1
    /**
     * True from loadData until either list callback runs, so that scroll events during a request
     * do not start a second one.
     */
    private var isLoading = false
    private lateinit var yyyyMMddSdf: SimpleDateFormat
    private var hhMMSdf: SimpleDateFormat? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sphymometer_wifi_activity_whose_sphy_list)
        ARouter.getInstance().inject(this)
        // The title string takes the user_name extra as its format argument.
        findViewById<TextView>(R.id.tv_title).text = getString(R.string.record_blood_pressrue_txt, this.intent.getStringExtra("user_name"))

        sphyRecordPresenter = SphyRecordPresenter(this)
        dataList = ArrayList()
        yyyyMMddSdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        hhMMSdf = SimpleDateFormat("HH:mm", Locale.getDefault())

        findViewById<DeleteRecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        // The scroll values are pixel sizes of the content, not row counts. For example, a range
        // of 3000, an extent of 1200 and an offset of 1800 gives 1800 + 1200 >= 3000, so the next
        // page is requested.
        findViewById<DeleteRecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recycler_view: RecyclerView, dx: Int, dy: Int) {
                log_i("TAG", "WhoseSphyListActivity onScrolled ------------------------ ")
                val totalCount = recycler_view.computeVerticalScrollRange()
                val displayCount = recycler_view.computeVerticalScrollExtent()
                val nowDisPlay = recycler_view.computeVerticalScrollOffset()

                // When the content is no taller than the view, no further page is requested by
                // scrolling.
                if (totalCount > displayCount) {
                    if (nowDisPlay + displayCount >= totalCount && !isNoMore && !isLoading) {
                        //滑到底加载更多
                        log_i("TAg", "WhoseSphyListActivity onScrolled 加载更多 ")
                        // The next page starts at the count already loaded, e.g. 20 rows held
                        // gives offset 20. isLoading holds further requests until the reply
                        // for the current page arrives.
                        loadData(pageSize, dataList.size)
                    }
                }
            }
        })
        // Both ids fall back to -1 when the extra is absent.
        deviceId = intent.getLongExtra("device_id", -1)
        subUserId = intent.getLongExtra("subUserID", -1)
        // First page, starting at offset 0.
        loadData(pageSize, 0)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
            else -> {
            }
        }
    }

    /**
     * Sets isLoading before the request so the guard holds even if the presenter replies at once.
     * The device id is passed only when the launching intent carried device_id; otherwise null is
     * sent and the records are chosen by sub-user alone.
     */
    private fun loadData(pageSize: Int, offset: Int) {
        isLoading = true
        if (intent.hasExtra("device_id")) {
            sphyRecordPresenter.getSphyDataList(deviceId, subUserId, pageSize, offset)
        } else {
            sphyRecordPresenter.getSphyDataList(null, subUserId, pageSize, offset)
        }
    }


    /**
     * Asking for 20 and getting 7 sets isNoMore. A full page of exactly 20 is followed by one more
     * request, whose empty reply then sets isNoMore.
     */
    override fun onGetSphyDataList(list: List<SphyRecord>) {
        isLoading = false
        if (list.isEmpty() || list.size < pageSize) {
            log_i("TAG", "onGetSphyDataList 全部请求完毕，没有更多数据了 ")
            isNoMore = true
        }
        // The layout manager and adapter are attached only once a page with rows arrives, so an
        // empty first reply leaves the list without an adapter.
        if (rvAdapter == null) {
            //适配器为空就new一个新的
            if (list.isEmpty()) {
                return
            }
            dataList.addAll(list)
            findViewById<DeleteRecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
            rvAdapter = WLAdapter()
            findViewById<DeleteRecyclerView>(R.id.recycler_view).adapter = rvAdapter
        } else {
            //适配器不为空就刷新列表
            if (list.isEmpty()) {
                return
            }
            val start = dataList.size
            dataList.addAll(list)
            rvAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * Only the loading flag is cleared, so the next scroll to the bottom retries the same offset.
     */
    override fun onGetSphyDataListFailure() {
        isLoading = false

    }

    inner class WLAdapter : RecyclerView.Adapter<WLHolder>() {
        /**
         * Shows time before date, formatted with a fixed US locale, unlike the date formats made
         * in onCreate.
         */
        val sdf = SimpleDateFormat("HH:mm  yyyy/MM/dd", Locale.US)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WLHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.sphymometer_wifi_rv_sphy_list_item, parent, false)
            return WLHolder(view)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        override fun onBindViewHolder(holder: WLHolder, position: Int) {
            val context = holder.itemView.context
            val record = dataList[position]
            holder.itemView.findViewById<TextView>(R.id.tv_date).text = sdf.format(record.createTime)
            // For unit 0 both readings are cut to whole numbers by toInt, so 120.7 shows as 120;
            // other units show the values as stored.
            when (record.unit) {
                0 -> {
                    //toInt
                    holder.itemView.findViewById<TextView>(R.id.tv_pressure).text = "${record.sys.toFloat().toInt()}/${record.dia.toFloat().toInt()}"
                }
                else -> {
                    holder.itemView.findViewById<TextView>(R.id.tv_pressure).text = "${record.sys}/${record.dia}"
                }
            }
            holder.itemView.findViewById<TextView>(R.id.tv_pressure_unit).text = SphyUnitUtil.getBloodPressureUnitStr(record.unit)
            holder.itemView.findViewById<TextView>(R.id.tv_bpm).text = record.pul.toString()
            holder.itemView.findViewById<TextView>(R.id.tv_bpm_unit).text = getString(R.string.bpm)
            // The status colour is judged on values converted to mmHg and rounded, so a reading
            // gets the same colour whichever unit it is shown in.
            val sysMmhg = SphyUnitUtil.getToMmhg(record.sys, record.point, record.unit).roundToInt()
            val diaMmhg = SphyUnitUtil.getToMmhg(record.dia, record.point, record.unit).roundToInt()
            val status = CalcSphy.status(sysMmhg, diaMmhg)
            val color = ContextCompat.getColor(context, CalcSphy.statusColorRes(status))
            // mutate gives this row its own drawable state, so tinting it does not recolour other
            // rows that share the resource.
            val view_start_drawable = ContextCompat.getDrawable(context, R.drawable.sphymometer_wifi_bg_start)!!.mutate()
            view_start_drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
            holder.itemView.findViewById<View>(R.id.view_start).background = view_start_drawable
        }
    }

    /**
     * Click handlers are set once per holder and read adapterPosition at tap time, so they follow
     * the row the holder is currently bound to.
     */
    inner class WLHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                val adapterPosition = adapterPosition
                // A negative position means the holder is not bound to an adapter row at the
                // moment, for example while its row is being removed.
                if (adapterPosition < 0) {
                    return@setOnClickListener
                }
                val sphyRecord = dataList[adapterPosition]
                val context = it.context
                // The report screen receives the record's createTime and subUserId.
                val intent = Intent(context, SphyReportActivity::class.java)
                intent.putExtra("create_time", sphyRecord.createTime)
                intent.putExtra("subUserID", sphyRecord.subUserId)
                context.startActivity(intent)
                return@setOnClickListener
            }
            itemView.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
                val adapterPosition = adapterPosition
                if (adapterPosition < 0) {
                    return@setOnClickListener
                }
                // Only one delete can be pending at a time.
                if (deletePosition >= 0) {
                    return@setOnClickListener
                }
                if (this@WhoseSphyListActivity.isFinishing || this@WhoseSphyListActivity.isDestroyed) {
                    return@setOnClickListener
                }
                if (CheckNetwork.isConnect(itemView.context)) {
                    if (sphyDeletePresenter == null) {
                        sphyDeletePresenter = SphyDeletePresenter(this@WhoseSphyListActivity)
                    }
                    val appUserId = SP.getInstance().appUserId
                    // With no stored token the tap does nothing, and deletePosition stays at -1.
                    val token = SP.getInstance().token ?: return@setOnClickListener
                    val list = ArrayList<SphyRecord>()
                    list.add(dataList[adapterPosition])
                    val bpId = dataList[adapterPosition].bpId.toString()
                    // The row is stored before the request is sent, so a reply that arrives at
                    // once still finds the position to remove.
                    deletePosition = adapterPosition
                    sphyDeletePresenter?.deleteSphyData(appUserId, token, list, bpId)
                } else {
                    Toast.makeText(itemView.context, R.string.network_anomaly_tips, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    /**
     * Removes the stored row with notifyItemRemoved, so only that row animates out; the following
     * rows shift up by one.
     */
    override fun onDeleteSuccess() {
        log_i("TAG", "WhoseSphyListActivity onDeleteSuccess ")

        if (deletePosition >= 0) {
            dataList.removeAt(deletePosition)
            rvAdapter?.notifyItemRemoved(deletePosition)
            deletePosition = -1
        }
        findViewById<DeleteRecyclerView>(R.id.recycler_view).closeMenu()
        // Sets a static flag on SphyMainNewActivity and a result of RESULT_OK, so either can tell
        // that records changed.
        SphyMainNewActivity.sphyDataIsChanged = true
        setResult(Activity.RESULT_OK)
        loadDialog?.dismiss()
    }

    override fun onDeleteFailure() {
        // The row is kept, and clearing the position allows another delete attempt.
        deletePosition = -1
        loadDialog?.dismiss()
        log_i("TAG", "WhoseSphyListActivity onDeleteFailure delete_failure")
        Toast.makeText(this, R.string.delete_failed_tips, Toast.LENGTH_SHORT).show()
    }

    /**
     * Draws the day above the first row of each day and leaves a small gap between rows from the
     * same day, using tags that getItemOffsets sets on each row view.
     */
    inner class WLItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * 20dp converted to pixels; this is the height of a day header and the basis for the text
         * size.
         */
        private val itemGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, this@WhoseSphyListActivity.resources.displayMetrics).toInt()
        private val paint: Paint
        private var baseLine: Float

        init {
            paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.textAlign = Paint.Align.LEFT
            paint.textSize = itemGap / 2f
            paint.color = Color.GRAY

            val fontMetrics = paint.fontMetrics
            // Offset from a row's top to the text baseline that centres the text box in the gap
            // above the row. The centre of the gap is top - gap/2, the box bottom is that centre
            // plus half the text height, and the baseline sits fontMetrics.bottom above the box
            // bottom, which gives this formula.
            baseLine = itemGap / 2f - (fontMetrics.bottom - fontMetrics.top) / 2 + fontMetrics.bottom
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                // A missing child ends the whole pass, not just this step.
                val childAt = parent.getChildAt(i) ?: return
                val tag = childAt.tag
                if (tag is String) {
                    // Only rows tagged by getItemOffsets get a header; those without a String tag
                    // draw nothing.
                    canvas.drawText(tag, itemGap.toFloat(), childAt.top - baseLine, paint)
                }
            }
        }

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val childAdapterPosition = parent.getChildAdapterPosition(view)
            // The first row always opens a day, so it gets the full gap and its date as the tag.
            if (childAdapterPosition == 0) {
                outRect.set(0, itemGap, 0, 0)
                view.tag = this@WhoseSphyListActivity.yyyyMMddSdf.format(this@WhoseSphyListActivity.dataList[childAdapterPosition].createTime)
                return
            }
            // Rows are compared by their yyyy/MM/dd strings. If rows 0 and 1 fall on the same day
            // and row 2 on the next, rows 0 and 2 get headers and row 1 gets the 2px gap.
            val startTime = this@WhoseSphyListActivity.yyyyMMddSdf.format(this@WhoseSphyListActivity.dataList[childAdapterPosition].createTime)
            val endTime = this@WhoseSphyListActivity.yyyyMMddSdf.format(this@WhoseSphyListActivity.dataList[childAdapterPosition - 1].createTime)
            if (endTime != startTime) {
                outRect.set(0, itemGap, 0, 0)
                view.tag = startTime
                return
            }
            outRect.set(0, 2, 0, 0)
            // Clears any date left on a recycled view, so onDraw does not draw a stale header.
            view.tag = null
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The delete presenter exists only if a delete was attempted, hence the safe call.
        sphyDeletePresenter?.detachView()
        sphyRecordPresenter.detachView()

        dataList.clear()
        if (isDelete) {
            setResult(Activity.RESULT_OK)
            isDelete = false
        }
    }

}
