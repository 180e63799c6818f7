/*
 * Shows, for one device, a card per user with that user's blood pressure history as a line chart,
 * plus a banner counting records that are waiting to be claimed. onCreate reads the device id from
 * the arguments, looks up the device and its unit, and asks the presenter to load the data. The
 * presenter answers through onGetAllUserSphyDataByDevice, which either shows an empty view or
 * fills the shared dataList that the adapter and holders read. onResume checks static flags on
 * SphyMainNewActivity to decide between a full reload and a rebind with the new unit. In parallel,
 * getClaim fetches claim records from the server, stores them locally, and refreshClaim shows
 * their count.
 */
package com.normevik.module4GSphygmometer.record.view

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.normevik.greendaolib.bean.Device
import com.normevik.greendaolib.bean.SphyRecord
import com.normevik.greendaolib.bean.User
import com.normevik.greendaolib.db.DBHelper
import com.normevik.httplib.device.sphy.SphyHttpUtils
import com.normevik.httplib.device.sphy.bean.HttpSphyClaimBean
import com.normevik.module4GSphygmometer.R
import com.normevik.module4GSphygmometer.SphyMainNewActivity
import com.normevik.sphygmometer.ble.SphyUnitUtil
import com.normevik.module4GSphygmometer.claim.SphyClaimActivity
import com.normevik.moduleWifiSphygmometer.record.view.WhoseSphyListActivity
import com.normevik.moduleWifiSphygmometer.record.view.WhoseSphyRecordActivity
import com.normevik.module4GSphygmometer.db.SphyTableUtil
import com.normevik.module4GSphygmometer.log_i
import com.normevik.module4GSphygmometer.record.contract.SphyRecordContract
import com.normevik.module4GSphygmometer.record.presenter.SphyRecordPresenter
import com.normevik.sphygmometer.widget.RvItemGapDecoration
import com.normevik.sphygmometer.widget.SphyLineChartView
import com.normevik.modulebase.utils.AvatarUtils
import com.normevik.modulebase.utils.SP
import com.normevik.modulebase.utils.TimeUtils
import com.normevik.modulebase.widget.RoundBgTextView

class SphyRecordFragment : Fragment(), SphyRecordContract.View, View.OnClickListener {

    /**
     * Created on first use, which is the load in onCreate, and detached again in onDestroy.
     */
    private val sphyDeviceDataPresenter: SphyRecordContract.Presenter by lazy { SphyRecordPresenter(this) }
    private var adapter: SRAdapter? = null
    private var emptyLayoutView: View? = null
    /**
     * Each entry pairs a user with that user's records; the list is cleared and refilled in place
     * so the adapter and the holders' click handlers always read the same instance.
     */
    private var dataList = arrayListOf<Pair<User, List<SphyRecord>>>()
    private var appUserId: Long = 0
    private var deviceId: Long = 0
    /**
     * Unit code taken from the device's unit1, falling back to 0 when the device is not found; a
     * value of 1 switches the chart to its kPa display.
     */
    private var mUnit: Int? = 0

    private var mDevice: Device? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appUserId = SP.getInstance().appUserId
        // Without arguments nothing is loaded and deviceId stays 0; newInstance always supplies
        // them.
        arguments?.run {
            deviceId = getLong("device_id")
            mDevice = DBHelper.getInstance().findDevice(deviceId)
            mUnit = mDevice?.unit1 ?: 0
            // The load only starts when the list holds no entries yet.
            if (dataList.isEmpty()) {
                log_i("TAG", "SphyRecordFragment onCreate 加载本地数据 ---------------")
                sphyDeviceDataPresenter.getAllUserSphyDataByDevice(appUserId, deviceId)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sphymometer_4g_fragment_sphy_record, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The banner is first filled from the local database by refreshClaim, and getClaim
        // refreshes it again once the server answers.
        this.view!!.findViewById<TextView>(R.id.tv_claim).setOnClickListener(this)
        getClaim()
        refreshClaim()
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_claim -> {
                //跳转血压待认领界面
                startActivity(Intent(context, SphyClaimActivity::class.java))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        log_i("TAG", "SphyRecordFragment onResume ")
        // Both flags set: re-read the unit and reload everything. Only the unit changed: re-read
        // it and rebind the existing cards. Only the data changed: reload. Each branch clears the
        // unit flag it handled, and reloadData clears the data flag.
        if (SphyMainNewActivity.sphyDataIsChanged || SphyMainNewActivity.sphyUnitIsChanged) {
            if (SphyMainNewActivity.sphyUnitIsChanged && SphyMainNewActivity.sphyDataIsChanged) {
                mDevice = DBHelper.getInstance().findDevice(deviceId)
                mUnit = mDevice?.unit1 ?: 0
                SphyMainNewActivity.sphyUnitIsChanged = false
                reloadData(appUserId)
            } else if (SphyMainNewActivity.sphyUnitIsChanged) {
                mDevice = DBHelper.getInstance().findDevice(deviceId)
                mUnit = mDevice?.unit1 ?: 0
                adapter?.notifyDataSetChanged()
                SphyMainNewActivity.sphyUnitIsChanged = false
            } else if (SphyMainNewActivity.sphyDataIsChanged) {
                reloadData(appUserId)
            }

        }
    }

    /**
     * 用户修改了数据，重新加载数据
     */
    fun reloadData(appUserId: Long) {
        log_i("TAG", "SphyRecordFragment 数据发生改变，加载新的数据")
        // The flag is cleared and the old cards are removed before the asynchronous load starts,
        // so stale rows are not shown while the new result is pending.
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
     * A ViewStub can be inflated only once, so the first empty result inflates it and later empty
     * results just make it visible again. A non-empty result hides it and shows the cards.
     */
    override fun onGetAllUserSphyDataByDevice(list: ArrayList<Pair<User, List<SphyRecord>>>) {
        log_i("TAG", "SphyRecordFragment onGetAllUserSphyDataByDevice list size : ${list.size}")
        try {
            if (list.isEmpty()) {
                if (emptyLayoutView == null) {
                    emptyLayoutView = view!!.findViewById<ViewStub>(R.id.emptyView).inflate()
                } else {
                    emptyLayoutView?.visibility = View.VISIBLE
                }
            } else {
                emptyLayoutView?.visibility = View.GONE

                // Sorts ascending by subUserId using the difference of the two ids; for ids 3 and
                // 7 the comparator returns -4, so user 3 comes first.
                list.sortWith { pair1, pair2 -> (pair1.first.subUserId - pair2.first.subUserId).toInt() }
                // The first result also configures the RecyclerView once: fixed size, no item
                // animator, a vertical linear layout and gap decoration. Later results only swap
                // the list contents.
                if (adapter == null) {
                    view!!.findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
                    view!!.findViewById<RecyclerView>(R.id.recyclerView).itemAnimator = null
                    view!!.findViewById<RecyclerView>(R.id.recyclerView).layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
                    view!!.findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(RvItemGapDecoration())
                    dataList.addAll(list)
                    adapter = SRAdapter()
                    view!!.findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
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

    override fun onDestroyView() {
        super.onDestroyView()
        log_i("TAG", "SphyRecordFragment onDestroyView ------------------------- ")
        // Both are tied to the destroyed view hierarchy; clearing them makes the next result set
        // up the RecyclerView and the empty view again on the new view.
        adapter = null
        emptyLayoutView = null
    }

    override fun onDetach() {
        super.onDetach()
        log_i("TAG", "SphyRecordFragment onDetach ---------------- ")
    }

    override fun onDestroy() {
        super.onDestroy()
        sphyDeviceDataPresenter.detachView()
        dataList.clear()
        log_i("TAG", "SphyRecordFragment onDestroy")
    }

    inner class SRAdapter : RecyclerView.Adapter<SRHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SRHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.sphymometer_4g_rv_sphy_record_item, parent, false)
            return SRHolder(view)
        }

        override fun getItemCount(): Int {
            return dataList.size
        }

        /**
         * The unit is read from mUnit at bind time, which is why onResume can apply a unit change
         * with a plain notifyDataSetChanged.
         */
        override fun onBindViewHolder(holder: SRHolder, position: Int) {
            val pair = dataList[position]

            holder.itemView.findViewById<SphyLineChartView>(R.id.sphyLineChartView).setValues(pair.second)
            val bloodPressureUnitStr = SphyUnitUtil.getBloodPressureUnitStr(mUnit ?: 0)
            holder.itemView.findViewById<SphyLineChartView>(R.id.sphyLineChartView).isShowIsKpa = mUnit != null && mUnit == 1
            holder.itemView.findViewById<SphyLineChartView>(R.id.sphyLineChartView).unitString = bloodPressureUnitStr
            holder.itemView.findViewById<TextView>(R.id.whose).text = pair.first.nickname
            val user = pair.first
            val context = context
            // The avatar is drawn at size 100 from the user's photo and sex, with the age computed
            // from the birthday.
            AvatarUtils.showAvatar(context, holder.itemView.findViewById<RoundBgTextView>(R.id.avatar), 100, user.photo, user.sex, TimeUtils.getAge(user.birthday))
            holder.itemView.findViewById<TextView>(R.id.view_more).text = "${ getString(R.string.check_more_date_bt)} > >"
        }
    }

    /**
     * The listeners are attached once per holder and look up the row through adapterPosition when
     * clicked, so a recycled holder opens the user it currently shows. Tapping the chart opens
     * WhoseSphyListActivity and tapping "view more" opens WhoseSphyRecordActivity; both get the
     * user name, subUserID and device_id.
     */
    inner class SRHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<SphyLineChartView>(R.id.sphyLineChartView).setOnClickListener { context?.let { it1 ->
                val intent = Intent(it1, WhoseSphyListActivity::class.java)
                val pair = dataList.get(adapterPosition)
                intent.putExtra("user_name", pair.first.nickname)
                intent.putExtra("subUserID", pair.first.subUserId)
                intent.putExtra("device_id", deviceId)
                it1.startActivity( intent) } }

            itemView.findViewById<TextView>(R.id.view_more).setOnClickListener { context?.let { it1 ->
                val intent = Intent(it1, WhoseSphyRecordActivity::class.java)
                val pair = dataList.get(adapterPosition)
                intent.putExtra("user_name", pair.first.nickname)
                intent.putExtra("subUserID", pair.first.subUserId)
                intent.putExtra("device_id", deviceId)
                it1.startActivity( intent) } }
        }

    }

    companion object {
        /**
         * The "device_id" argument stored here is the only source for deviceId in onCreate.
         */
        fun newInstance(deviceId: Long): SphyRecordFragment {

            val args = Bundle()
            val fragment = SphyRecordFragment()
            args.putLong("device_id", deviceId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * 获取数据列表
     */
    fun getClaim() {
        // Requests the claim list for the app user and device, passing the value from
        // getMaxByUser(appUserId). On success the converted records are saved locally, and the
        // banner is refreshed only if the view still exists, because refreshClaim dereferences it.
        // A failure is ignored.
        SphyHttpUtils().getClaimList(appUserId, SP.getInstance().token, deviceId, DBHelper.getInstance().sphy.getMaxByUser(appUserId), object : SphyHttpUtils.OnSphyClaimListListener {
            override fun onSuccess(httpBean: HttpSphyClaimBean) {
                Log.i("Tag1", "血压计：获取到待认领数据：" + httpBean.data.list.size)
                //保存到本地数据库
                DBHelper.getInstance().sphy.addSphyData(SphyTableUtil.getSphyClaimRecord(httpBean))
                if (view != null) refreshClaim()
            }

            override fun onFailed(httpBean: HttpSphyClaimBean) {

            }

        })
    }


    /**
     * 刷新待认领
     */
    fun refreshClaim() {
        // Counts the locally stored claim records. With 3 of them, every "%@" in the string
        // resource becomes "3" and the banner is shown; with none it is hidden. The caller must
        // make sure the view exists.
        val responseList: List<SphyRecord> = DBHelper.getInstance().sphy.claimSphyData
        val size = responseList.size
        if (size > 0) {
            view!!.findViewById<TextView>(R.id.tv_claim).visibility = View.VISIBLE
            var text = getString(R.string.blood_pressure_need_claim)
            if (text.contains("%@")) {
                text = text.replace("%@", size.toString())
            }
            view!!.findViewById<TextView>(R.id.tv_claim).text = text
        } else {
            view!!.findViewById<TextView>(R.id.tv_claim).visibility = View.GONE
        }
    }
}
