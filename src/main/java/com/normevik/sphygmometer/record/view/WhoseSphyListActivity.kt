/*
 * Shows a paged list of blood pressure records for one sub user, optionally limited to one device,
 * where each row opens a report or can be deleted. onCreate reads the intent extras and requests
 * the first page through the record presenter, and a scroll listener requests the next page at the
 * bottom, using the current list size as offset. onGetSphyDataList appends each page to dataList,
 * which the adapter, holders and decoration all index directly by adapter position. A delete click
 * stores the row index in deletePosition and calls the delete presenter, whose success callback
 * removes that row and marks the data as changed.
 */
package com.normevik.sphygmometer.record.view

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
import com.normevik.modulebase.dialog.LoadingIosDialogFragment
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.widget.DeleteRecyclerView
import com.normevik.module4GSphygmometer.CalcSphy
import com.normevik.sphygmometer.R
import com.normevik.module4GSphygmometer.SphyBaseActivity
import com.normevik.sphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.module4GSphygmometer.log_i
import com.normevik.sphygmometer.net.CheckNetwork
import com.normevik.moduleWifiSphygmometer.record.contract.SphyDeleteContract
import com.normevik.sphygmometer.record.contract.SphyRecordContract
import com.normevik.moduleWifiSphygmometer.record.presenter.SphyDeletePresenter
import com.normevik.sphygmometer.record.presenter.SphyRecordPresenter
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.roundToInt

class WhoseSphyListActivity : SphyBaseActivity(), SphyRecordContract.View, SphyDeleteContract.View, View.OnClickListener {
    /**
     * Rows per request; a page that comes back shorter than this ends paging.
     */
    private val pageSize = 20
    private lateinit var sphyRecordPresenter: SphyRecordContract.Presenter
    /**
     * Created on the first delete click, so onDestroy detaches it only if a delete was attempted.
     */
    private var sphyDeletePresenter: SphyDeleteContract.Presenter? = null

    private var deviceId: Long = 0
    private var subUserId: Long = 0

    /**
     * Index of the row whose delete request is pending, or -1 when none is pending.
     */
    private var deletePosition = -1

    private var rvAdapter: WLAdapter? = null
    /**
     * Shared backing list; adapter positions index straight into it, so it must only change
     * together with an adapter notification.
     */
    private lateinit var dataList: ArrayList<SphyRecord>
    private var isNoMore = false
    private var isLoading = false
    private var isDelete = false
    private lateinit var yyyyMMddSdf: SimpleDateFormat
    private lateinit var hhMMSdf: SimpleDateFormat

    private var loadDialog: LoadingIosDialogFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_whose_sphy_list)
        ARouter.getInstance().inject(this)

        findViewById<TextView>(R.id.tv_title).text = getString(R.string.record_blood_pressrue_txt, intent.getStringExtra("user_name"))

        sphyRecordPresenter = SphyRecordPresenter(this)
        dataList = ArrayList()
        yyyyMMddSdf = SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
        hhMMSdf = SimpleDateFormat("HH:mm", Locale.getDefault())

        findViewById<DeleteRecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        // Paging is driven from scroll events rather than from the adapter.
        findViewById<DeleteRecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recycler_view: RecyclerView, dx: Int, dy: Int) {
                log_i("TAG", "WhoseSphyListActivity onScrolled ------------------------ ")
                val scrollRange = recycler_view.computeVerticalScrollRange()

                val scrollExtent = recycler_view.computeVerticalScrollExtent()

                val scrollOffset = recycler_view.computeVerticalScrollOffset()

                // A list shorter than the screen never has range greater than extent, so it never
                // asks for more; e.g. range 3000, extent 1000, offset 2000 gives 2000 + 1000 >=
                // 3000, which counts as the bottom.
                if (scrollRange > scrollExtent && scrollOffset + scrollExtent >= scrollRange) {//到达底部了
                    // isNoMore is set once a page comes back short, which stops further requests;
                    // a bottom scroll while a request is in flight is ignored.
                    if (!isNoMore && !isLoading) {
                        log_i("TAg", "WhoseSphyListActivity onScrolled 加载更多 ")
                        // The offset is the number of rows already held, e.g. 40 after two full
                        // pages of 20.
                        loadData(pageSize, dataList.size)
                    }
                }
            }
        })
        // Both ids default to -1 when the extra is absent.
        deviceId = intent.getLongExtra("device_id", -1)
        subUserId = intent.getLongExtra("subUserID", -1)
        loadData(pageSize, 0)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> finish()
        }
    }

    /**
     * isLoading stays true until either the success or the failure callback clears it.
     */
    private fun loadData(pageSize: Int, offset: Int) {
        isLoading = true
        // Without a device id, records of the sub user from all devices are loaded
        if (intent.hasExtra("device_id")) {
            sphyRecordPresenter.getSphyDataList(deviceId, subUserId, pageSize, offset)
        } else {
            sphyRecordPresenter.getSphyDataList(null, subUserId, pageSize, offset)
        }
    }

    override fun onGetSphyDataList(list: List<SphyRecord>) {
        isLoading = false
        // A page of 13 with pageSize 20 sets isNoMore, and so does an empty page, so no further
        // bottom scroll sends a request.
        if (list.isEmpty() || list.size < pageSize) {
            log_i("TAG", "onGetSphyDataList 全部请求完毕，没有更多数据了 ")
            isNoMore = true
        }
        // The layout manager and adapter are attached only once the first non-empty page arrives;
        // an empty first page leaves the list without an adapter.
        if (rvAdapter == null) {
            if (list.isEmpty()) {
                return
            }
            dataList.addAll(list)
            findViewById<DeleteRecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(this)
            rvAdapter = WLAdapter()
            findViewById<DeleteRecyclerView>(R.id.recycler_view).adapter = rvAdapter
        } else {
            if (list.isEmpty()) {
                return
            }
            val startSize = dataList.size
            dataList.addAll(list)
            // Rebinds the whole list after appending.
            rvAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * isNoMore is left unchanged, so the next bottom scroll retries the same offset.
     */
    override fun onGetSphyDataListFailure() {
        isLoading = false
    }

    override fun onDeleteSuccess() {
        log_i("TAG", "WhoseSphyListActivity onDeleteSuccess ")
        // Only a pending delete changes the list; notifyItemRemoved lets the following rows shift
        // up.
        if (deletePosition >= 0) {
            dataList.removeAt(deletePosition)
            rvAdapter?.notifyItemRemoved(deletePosition)
            deletePosition = -1
        }
        findViewById<DeleteRecyclerView>(R.id.recycler_view).closeMenu()
        // Flags the main activity that the stored records changed and reports RESULT_OK to the
        // caller.
        SphyMainNewActivity.sphyDataIsChanged = true
        setResult(Activity.RESULT_OK)
        loadDialog?.dismiss()
    }

    override fun onDeleteFailure() {
        // Clearing the pending index lets another delete click start.
        deletePosition = -1
        loadDialog?.dismiss()
        log_i("TAG", "WhoseSphyListActivity onDeleteFailure delete_failure")
        Toast.makeText(this, R.string.delete_failed_tips, Toast.LENGTH_SHORT).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        sphyDeletePresenter?.detachView()
        sphyRecordPresenter.detachView()
        dataList.clear()
        if (isDelete) {
            setResult(Activity.RESULT_OK)
            isDelete = false
        }
    }

    inner class WLAdapter : RecyclerView.Adapter<WLHolder>() {
        /**
         * Formats time first, then date, with a fixed US locale.
         */
        val sdf = SimpleDateFormat("HH:mm  yyyy/MM/dd", Locale.US)
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WLHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.rv_sphy_list_item, parent, false)
            return WLHolder(view)
        }

        override fun getItemCount(): Int = dataList.size

        override fun onBindViewHolder(holder: WLHolder, position: Int) {
            val context = holder.itemView.context
            val data = dataList[position]

            holder.itemView.findViewById<TextView>(R.id.tv_date).text = sdf.format(data.createTime)
            // Systolic and diastolic drop their fraction, so 120.7 shows as 120.
            holder.itemView.findViewById<TextView>(R.id.tv_pressure).text = "${data.sys.toFloat().toInt()}/${data.dia.toFloat().toInt()}"
            holder.itemView.findViewById<TextView>(R.id.tv_pressure_unit).text = SphyUnitUtil.getBloodPressureUnitStr(data.unit)
            holder.itemView.findViewById<TextView>(R.id.tv_bpm).text = data.pul.toString()
            holder.itemView.findViewById<TextView>(R.id.tv_bpm_unit).text = getString(R.string.bpm)

            // The status colour is computed from the values in mmHg
            val sysMmhg = SphyUnitUtil.getToMmhg(data.sys, data.point, data.unit)
            val diaMmhg = SphyUnitUtil.getToMmhg(data.dia, data.point, data.unit)
            // The values are rounded before classification, e.g. 119.6 mmHg becomes 120.
            val status = CalcSphy.status(sysMmhg.roundToInt(), diaMmhg.roundToInt())
            val colorInt = ContextCompat.getColor(context, CalcSphy.statusColorRes(status))
            val viewStart = holder.itemView.findViewById<View>(R.id.view_start)
            // mutate gives this drawable its own state, so the colour filter does not spread to
            // other rows that share the same resource.
            val shape = ContextCompat.getDrawable(context, R.drawable.sphymometer_ble_bg_start)!!.mutate()
            shape.setColorFilter(colorInt, PorterDuff.Mode.SRC_ATOP)
            viewStart.background = shape
        }
    }

    inner class WLHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // adapterPosition is negative while the holder has no valid position, and such
                // clicks are ignored.
                val position = adapterPosition
                if (position < 0) return@setOnClickListener
                val data = dataList[position]

                val context = it.context
                val intent = Intent(context, SphyReportActivity::class.java)
                // The report screen receives the record's creation time and its own sub user id.
                intent.putExtra("create_time", data.createTime)
                intent.putExtra("subUserID", data.subUserId)
                context.startActivity(intent)
            }
            itemView.findViewById<ImageView>(R.id.iv_delete).setOnClickListener {
                val position = adapterPosition
                // A second delete is refused while one is still pending.
                if (position < 0 || deletePosition >= 0) return@setOnClickListener
                if (isFinishing || isDestroyed) return@setOnClickListener
                val context = itemView.context
                // Without a connection the request is never sent and deletePosition stays -1.
                if (!CheckNetwork.isConnect(context)) {
                    Toast.makeText(itemView.context, R.string.network_anomaly_tips, Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                if (sphyDeletePresenter == null) sphyDeletePresenter = SphyDeletePresenter(this@WhoseSphyListActivity)
                val appId = SP.getInstance().appUserId
                // With no token the click returns before deletePosition is set, so nothing is left
                // pending.
                val token = SP.getInstance().token ?: return@setOnClickListener
                val deleteList = ArrayList<SphyRecord>()
                deleteList.add(dataList[position])
                // The record's own bpId is sent as the device id, not the activity's deviceId
                // field.
                val deviceId = dataList[position].bpId.toString()
                // Remembered so onDeleteSuccess can remove the same row; no second delete starts
                // before the first returns.
                deletePosition = position
                sphyDeletePresenter?.deleteSphyData(appId, token, deleteList, deviceId)
            }
        }
    }

    inner class WLItemDecoration() : RecyclerView.ItemDecoration() {
        /**
         * A 20dp gap in pixels, e.g. 60 at density 3; the header text size is half of it.
         */
        private var itemGap = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt()
        private var paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
        private var baseLine = 0f

        init {
            paint.textAlign = Paint.Align.LEFT
            paint.textSize = itemGap / 2f
            paint.color = Color.GRAY
            val fmi = paint.fontMetrics
            // Offset above a row's top that vertically centres the header text inside the gap,
            // derived from the font's top and bottom metrics.
            baseLine = (itemGap / 2f - (fmi.bottom - fmi.top) / 2 + fmi.bottom)
        }

        override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                // Stops at the first missing child.
                parent.getChildAt(i) ?: break
                val view = parent.getChildAt(i)
                // Only rows that getItemOffsets tagged with a date string get a header drawn above
                // them.
                if (view.tag is String) canvas.drawText(view.tag as String, itemGap.toFloat(), view.top - baseLine, paint)
            }
        }

        // Items starting a new day get a date header above them
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // getItemOffsets sets the tag that onDraw later reads, so both rely on the same
            // dataList indices.
            val position = parent.getChildAdapterPosition(view)
            if (position == 0) {
                // The first row always starts a day and gets the full gap.
                outRect.set(0, itemGap, 0, 0)
                view.tag = yyyyMMddSdf.format(dataList[position].createTime)
            } else if (yyyyMMddSdf.format(dataList[position].createTime) != yyyyMMddSdf.format(dataList[position - 1].createTime)) {
                outRect.set(0, itemGap, 0, 0)
                view.tag = yyyyMMddSdf.format(dataList[position].createTime)
            } else {
                // Rows on the same day as the row above are separated by 2 pixels and carry no
                // header.
                outRect.set(0, 2, 0, 0)
                view.tag = null
            }
        }
    }
}
