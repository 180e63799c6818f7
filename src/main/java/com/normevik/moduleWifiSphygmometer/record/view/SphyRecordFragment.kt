/*
 * Shows one device's blood-pressure records as one chart row per user, above a banner that shows
 * either the number of records waiting to be claimed or a Bluetooth or connection status message.
 * onCreate reads the device id, looks up the device and its unit, and asks the presenter for
 * per-user data. The result arrives in onGetAllUserSphyDataByDevice, which fills dataList and
 * creates or refreshes SRAdapter. onResume reads static flags on SphyMainNewActivity to decide
 * whether to reload data or only rebind rows with a new unit. getClaim and refreshClaim keep
 * mClaimCount current, and while it is above zero the banner belongs to claims and
 * refreshBleStatus does nothing.
 */
package com.normevik.moduleWifiSphygmometer.record.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.normevik.bluetoothlib.server.ELinkBleServer
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean
import com.normevik.moduleWifiSphygmometer.R
import com.normevik.moduleWifiSphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.moduleWifiSphygmometer.claim.SphyClaimActivity
import com.normevik.moduleWifiSphygmometer.db.SphyTableUtil
import com.normevik.module4GSphygmometer.log_i
import com.normevik.moduleWifiSphygmometer.record.contract.SphyRecordContract
import com.normevik.moduleWifiSphygmometer.record.presenter.SphyRecordPresenter
import com.normevik.sphygmometer.widget.RvItemGapDecoration
import com.normevik.sphygmometer.widget.SphyLineChartView
import com.normevik.modulebase.utils.AvatarUtils
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.TimeUtils

/**
 * Implements the contract view so the presenter can deliver results, and handles clicks on the
 * claim banner itself.
 */
class SphyRecordFragment : Fragment(), SphyRecordContract.View, View.OnClickListener {

    /**
     * Each entry pairs a user with that user's records for this device, and adapter positions
     * index it directly. The list outlives the view: only onDestroy and reloadData clear it, so a
     * recreated view can show it again without a new load.
     */
    private val dataList: ArrayList<Pair<User, List<SphyRecord>>> = ArrayList()

    private var deviceId: Long = 0
    private var appUserId: Long = 0
    /**
     * Copied from the device's unit1, or 0 when no device is found. Rows treat 1 as kPa when they
     * bind.
     */
    private var mUnit: Int? = 0
    /**
     * Created on first use with this fragment as its view, and detached in onDestroy.
     */
    private val sphyDeviceDataPresenter: SphyRecordContract.Presenter by lazy { SphyRecordPresenter(this) }

    private var adapter: SRAdapter? = null

    private var emptyLayoutView: View? = null

    /**
     * Set only by refreshClaim. A value above zero makes banner clicks open the claim screen and
     * makes refreshBleStatus return early.
     */
    private var mClaimCount = 0

    /**
     * 蓝牙连接器
     */
    private var mBluetoothService: ELinkBleServer? = null

    /**
     * Icon choices that refreshTopIcon turns into the banner text's left drawable.
     */
    companion object {
        const val ICON_TYPE_CLAIM = 0
        const val ICON_TYPE_ALERT = 1
        const val ICON_TYPE_NONE = 2

        /**
         * The id is stored under "device_id", the key onCreate reads back.
         */
        fun newInstance(deviceId: Long): SphyRecordFragment {
            val fragment = SphyRecordFragment()
            val bundle = Bundle()
            bundle.putLong("device_id", deviceId)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appUserId = SP.getInstance().appUserId
        // Without arguments, deviceId stays 0, mDevice stays null and no load is started.
        arguments?.apply {
            deviceId = getLong("device_id")
            mDevice = DBHelper.getInstance().findDevice(deviceId)
            mUnit = mDevice?.unit1 ?: 0
            // Results come back through onGetAllUserSphyDataByDevice. At this point no view exists
            // yet, so that method's requireView calls would throw, and its catch block absorbs the
            // exception.
            if (dataList.isEmpty()) {
                log_i("TAG", "SphyRecordFragment onCreate 加载本地数据 ---------------")
                sphyDeviceDataPresenter.getAllUserSphyDataByDevice(appUserId, deviceId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sphymometer_wifi_fragment_sphy_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ConstraintLayout>(R.id.cons_claim).setOnClickListener(this)
        // Redisplays data that is already held, for example after the view was recreated. A copy
        // is passed because the callback clears dataList before calling addAll(list). Passing
        // dataList itself would empty the source first and leave zero rows.
        if (dataList.isNotEmpty()) {
            onGetAllUserSphyDataByDevice(ArrayList(dataList))
        }
        // getClaim fetches from the server. refreshClaim shows the locally stored count straight
        // away, without waiting for that response.
        getClaim()
        refreshClaim()

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cons_claim -> {
                if (mClaimCount > 0) {
                    startActivity(Intent(context, SphyClaimActivity::class.java))
                } else {
                    // The cast requires this fragment to be hosted by SphyMainNewActivity.
                    val activity = activity as SphyMainNewActivity
                    activity.checkPermission()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        log_i("TAG", "SphyRecordFragment onResume ")
        // These flags are static and shared through SphyMainNewActivity, and each branch resets
        // the flag it handles. When both are set, the unit flag is reset here and reloadData
        // resets the data flag. A unit-only change just rebinds rows, because onBindViewHolder
        // reads mUnit on every bind.
        if (SphyMainNewActivity.sphyDataIsChanged || SphyMainNewActivity.sphyUnitIsChanged) {
            when {
                SphyMainNewActivity.sphyUnitIsChanged && SphyMainNewActivity.sphyDataIsChanged -> {
                    mDevice = DBHelper.getInstance().findDevice(deviceId)
                    mUnit = mDevice?.unit1 ?: 0
                    SphyMainNewActivity.sphyUnitIsChanged = false
                    reloadData(appUserId)
                }
                SphyMainNewActivity.sphyUnitIsChanged -> {
                    mDevice = DBHelper.getInstance().findDevice(deviceId)
                    mUnit = mDevice?.unit1 ?: 0
                    adapter?.notifyDataSetChanged()
                    SphyMainNewActivity.sphyUnitIsChanged = false

                }
                SphyMainNewActivity.sphyDataIsChanged -> {
                    reloadData(appUserId)
                }
            }

        }
    }

    /**
     * The flag is cleared first, and the list is emptied and the adapter notified, so old rows
     * vanish before the presenter delivers fresh data.
     */
    fun reloadData(appUserId: Long) {
        log_i("TAG", "SphyRecordFragment 数据发生改变，加载新的数据")
        SphyMainNewActivity.sphyDataIsChanged = false
        dataList.clear()
        adapter?.notifyDataSetChanged()
        sphyDeviceDataPresenter.getAllUserSphyDataByDevice(appUserId, deviceId)
    }

    override fun onPause() {
        super.onPause()
        log_i("TAG", "SphyRecordFragment onPause  ")
    }

    override fun onStop() {
        super.onStop()
        log_i("TAG", "SphyRecordFragment onStop  ")
    }

    /**
     * An empty result inflates the ViewStub only the first time, because a ViewStub can be
     * inflated once. Later empty results only make the kept view visible again.
     */
    override fun onGetAllUserSphyDataByDevice(list: ArrayList<Pair<User, List<SphyRecord>>>) {
        log_i("TAG", "SphyRecordFragment onGetAllUserSphyDataByDevice list size : " + list.size)
        try {
            if (list.isEmpty()) {
                if (emptyLayoutView == null) {
                    emptyLayoutView = requireView().findViewById<ViewStub>(R.id.emptyView).inflate()
                } else {
                    emptyLayoutView?.visibility = View.VISIBLE
                }
            } else {
                emptyLayoutView?.visibility = View.GONE
                // Sorts ascending by subUserId. With ids 5 and 2, 5 - 2 = 3 is positive, so the
                // user with id 2 is placed first.
                list.sortWith { item1: Pair<User, List<SphyRecord>>, item2: Pair<User, List<SphyRecord>>->
                    (item1.first.subUserId - item2.first.subUserId).toInt()
                }
                // The RecyclerView is configured only when no adapter exists. onDestroyView resets
                // the adapter to null, so a recreated view is configured again.
                if (adapter == null) {
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
                        // With no item animator, notifyDataSetChanged redraws rows without change
                        // animations.
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = null
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(context)
                        requireView().findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(RvItemGapDecoration())
                    dataList.clear()
                    dataList.addAll(list)
                    adapter = SRAdapter()
                    requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
                } else {
                    dataList.clear()
                    dataList.addAll(list)
                    adapter?.notifyDataSetChanged()
                }
            }
        } catch (e: Exception) {

        }

    }

    override fun onGetAllUserSphyDataByDeviceFailure() {
        log_i("TAG", "SphyRecordFragment onGetAllUserSphyDataByDeviceFailure")
    }


    /**
     * The adapter and empty view belong to the destroyed view hierarchy, so they are dropped.
     * dataList is kept so that onViewCreated can redisplay it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
        emptyLayoutView = null
        log_i("TAG", "SphyRecordFragment onDestroyView ------------------------- ")
    }

    override fun onDetach() {
        super.onDetach()
        log_i("TAG", "SphyRecordFragment onDetach ---------------- ")
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaching stops the presenter from calling back into this fragment after it is
        // destroyed.
        sphyDeviceDataPresenter.detachView()
        dataList.clear()
        log_i("TAG", "SphyRecordFragment onDestroy")
    }

    /**
     * One row per dataList entry, so the row count always equals the number of users loaded.
     */
    inner class SRAdapter : RecyclerView.Adapter<SRHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SRHolder {
            return SRHolder(LayoutInflater.from(parent.context).inflate(R.layout.sphymometer_wifi_rv_sphy_record_item, parent, false))
        }

        /**
         * mUnit is read at bind time, which is why a unit change only needs notifyDataSetChanged.
         */
        override fun onBindViewHolder(holder: SRHolder, position: Int) {
            val itemData = dataList[position]

            holder.itemView.findViewById<SphyLineChartView>(R.id.sphyLineChartView).setValues(itemData.second)
            val bloodPressureUnitStr = SphyUnitUtil.getBloodPressureUnitStr(mUnit ?: 0)
            holder.itemView.findViewById<SphyLineChartView>(R.id.sphyLineChartView).apply {
                // The chart gets a kPa flag only for unit 1. Every other value, including the
                // fallback 0, is drawn without it.
                setShowIsKpa(mUnit == 1)
                setUnitString(bloodPressureUnitStr)
            }
            holder.itemView.findViewById<TextView>(R.id.whose).text = itemData.first.nickname
            val user: User = itemData.first
            // The avatar is drawn at size 100, using the user's photo and sex and an age derived
            // from the user's birthday.
            AvatarUtils.showAvatar(context, holder.itemView.findViewById(R.id.avatar), 100, user.photo, user.sex, TimeUtils.getAge(user.birthday))
            holder.itemView.findViewById<TextView>(R.id.view_more).text = getString(R.string.check_more_date_bt) + " > >"//更多数据
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

    }

    /**
     * Listeners are attached once per holder. They read adapterPosition at click time, so they
     * follow whatever row the holder is currently bound to.
     */
    inner class SRHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Tapping the chart opens WhoseSphyListActivity, and "view more" opens
            // WhoseSphyRecordActivity. Both receive the user name, the subUserID and this device
            // id.
            itemView.findViewById<SphyLineChartView>(R.id.sphyLineChartView).setOnClickListener {
                context?.let { context ->
                    val intent = Intent(context, WhoseSphyListActivity::class.java)
                    val whose = dataList[adapterPosition]
                    intent.putExtra("user_name", whose.first.nickname)
                    intent.putExtra("subUserID", whose.first.subUserId)
                    intent.putExtra("device_id", deviceId)
                    context.startActivity(intent)
                }

            }
            itemView.findViewById<TextView>(R.id.view_more).setOnClickListener {
                context?.let { context ->
                    val intent = Intent(context, WhoseSphyRecordActivity::class.java)
                    val whose = dataList[adapterPosition]
                    intent.putExtra("user_name", whose.first.nickname)
                    intent.putExtra("subUserID", whose.first.subUserId)
                    intent.putExtra("device_id", deviceId)
                    context.startActivity(intent)

                }
            }
        }
    }

    /**
     * Assigned in onCreate and re-read in onResume when the unit flag is set. refreshClaim reads
     * its deviceId.
     */
    private var mDevice: Device? = null
    /**
     * Set to false by status 0 and to true by status 7. Status 5 shows its failure message only
     * while this is true, so a connection failure after Bluetooth was switched off leaves the
     * earlier message in place.
     */
    private var isBleOpen = true
    fun getClaim() {
        // The request sends the user id, the stored token, the device id and the value returned by
        // getMaxByUser for this user.
        SphyHttpUtils().getClaimList(appUserId, SP.getInstance().token, deviceId, DBHelper.getInstance().sphy.getMaxByUser(appUserId), object : SphyHttpUtils.OnSphyClaimListListener {
            override fun onSuccess(httpBean: HttpSphyClaimBean) {
                Log.i("Tag1","血压计：获取到待认领数据："+httpBean.data.list.size)
                // 直接保存
                DBHelper.getInstance().sphy.addSphyData(SphyTableUtil.getSphyClaimRecord(httpBean))
                // The callback can run after the view is gone. refreshClaim uses requireView, so
                // it is called only while a view exists.
                if (view != null) {
                    refreshClaim()
                }
            }

            override fun onFailed(httpBean: HttpSphyClaimBean?) {

            }
        })
    }

    fun refreshClaim() {
        // The count comes from the local claim records stored for mDevice's deviceId.
        mClaimCount = mDevice?.let { DBHelper.getInstance().sphy.getClaimSphyData(it.deviceId).size }!!
        if (mClaimCount > 0) {
            var string = getString(R.string.blood_pressure_need_claim)
            // The "%@" placeholder is replaced with the count, so a text such as "%@ records"
            // becomes "3 records" when three records wait to be claimed.
            if (string.contains("%@")) {
                string = string.replace("%@", mClaimCount.toString())
            }
            requireView().findViewById<ConstraintLayout>(R.id.cons_claim).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tv_claim).text = string

            refreshTopIcon(ICON_TYPE_CLAIM)
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cons_claim).visibility = View.GONE
            // 无需认领，显示蓝牙状态
            refreshBleStatus(mBleStatus)
        }

    }

    fun refreshBleStatus(status: Int) {
        // Updates are skipped while the activity is missing, destroyed or finishing, because the
        // branches below touch views and resources.
        if (activity == null || activity!!.isDestroyed || activity!!.isFinishing)
            return

        // Claims take priority over status messages. The status is not recorded either, because
        // mBleStatus is assigned only after these checks.
        if (mClaimCount > 0) {
            return
        }
        // A repeated status is ignored, so the views are updated only when the status changes.
        if (status == mBleStatus) {
            return
        }

        mBleStatus = status

        when (status) {

            0 -> {
                // 未打开蓝牙
                isBleOpen = false
                requireView().findViewById<ConstraintLayout>(R.id.cons_claim).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_claim).text = getString(R.string.wifi_blood_pressure_ble_not_open)
                refreshTopIcon(ICON_TYPE_ALERT)
            }
            1 -> {
                // 未打开位置权限
                requireView().findViewById<ConstraintLayout>(R.id.cons_claim).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_claim).text = getString(R.string.wifi_blood_pressure_location_permission_not_open)
                refreshTopIcon(ICON_TYPE_ALERT)
            }
            2 -> {
                // 未打开位置服务
                requireView().findViewById<ConstraintLayout>(R.id.cons_claim).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_claim).text = getString(R.string.wifi_blood_pressure_location_service_not_open)
                refreshTopIcon(ICON_TYPE_ALERT)
            }
            3 -> {
                // 蓝牙连接中
                requireView().findViewById<ConstraintLayout>(R.id.cons_claim).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_claim).text = getString(R.string.wifi_blood_pressure_connecting)
                refreshTopIcon(ICON_TYPE_NONE)
            }
            4 -> {
                // 蓝牙已连接
                requireView().findViewById<ConstraintLayout>(R.id.cons_claim).visibility = View.GONE
                refreshTopIcon(ICON_TYPE_NONE)
            }
            5 -> {
                // 蓝牙连接失败
                if (isBleOpen) {
                    requireView().findViewById<ConstraintLayout>(R.id.cons_claim).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_claim).text = getString(R.string.wifi_blood_pressure_connect_fail)
                    refreshTopIcon(ICON_TYPE_ALERT)
                }

            }
            6 -> {
                // 配网失败
                requireView().findViewById<ConstraintLayout>(R.id.cons_claim).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_claim).text = getString(R.string.wifi_config_not)
                refreshTopIcon(ICON_TYPE_ALERT)
            }
            7 -> {
                // 蓝牙打开
                isBleOpen = true
                // The banner is hidden but the icon is left as it was. The next status that shows
                // the banner sets its own icon.
                requireView().findViewById<ConstraintLayout>(R.id.cons_claim).visibility = View.GONE
            }
        }
    }


    /**
     * setCompoundDrawables uses the drawable's existing bounds, so the bounds are set from its
     * minimum size first. Without them the icon could be drawn with empty bounds.
     */
    private fun refreshTopIcon(iconType: Int) {
        when (iconType) {
            ICON_TYPE_ALERT -> {
                val drawable = ContextCompat.getDrawable(context!!, R.drawable.sphygmomanometer_ble_wifi_warm_ic)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_claim).setCompoundDrawables(drawable, null, null, null)
            }
            ICON_TYPE_NONE -> {
                requireView().findViewById<TextView>(R.id.tv_claim).setCompoundDrawables(null, null, null, null)
            }
            ICON_TYPE_CLAIM -> {
                val drawable = ContextCompat.getDrawable(context!!, R.drawable.sphygmomanometer_ble_wifi_tips_ic)
                drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                requireView().findViewById<TextView>(R.id.tv_claim).setCompoundDrawables(drawable, null, null, null)
            }
        }
    }

    /**
     * 绑定蓝牙server
     */
    fun bindServer(bleServer: ELinkBleServer) {
        // Stores the reference passed in by the caller.
        mBluetoothService = bleServer
    }

    /**
     * Starts at -1, so the first real status, which is in the 0 to 7 range handled above, always
     * differs from it and is applied.
     */
    private var mBleStatus = -1
}
