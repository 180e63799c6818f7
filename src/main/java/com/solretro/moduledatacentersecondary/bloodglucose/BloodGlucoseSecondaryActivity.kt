/*
 * Hosts three blood glucose chart tabs on top of BaseRecordActivity: a line fragment for tab 0,
 * and histogram fragments tagged RECORD_WEEK and RECORD_MONTH for tabs 1 and 2. Each fragment is
 * created the first time its tab is shown and added to the shared container. After that it is only
 * hidden or shown, so its state survives tab switches. The right menu opens the record list only
 * when the id stored in SP matches getAppUserId(). When that screen returns RESULT_OK with
 * REFRESH_UI set, only the visible fragment is refreshed.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import android.content.Intent

import androidx.core.content.ContextCompat

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.base.BaseRecordActivity
import com.normevik.modulebase.utils.SP

class BloodGlucoseSecondaryActivity : BaseRecordActivity() {

    private var weekFragment: BloodGlucoseHistogramFragment? = null
    private var monthFragment: BloodGlucoseHistogramFragment? = null
    private var dayFragment: BloodGlucoseLineFragment? = null

    private var curTab: Int = 0
    private var curFragment: BaseBloodGlucoseRecordFragment? = null

    override fun getTitleText(): String = getString(R.string.data_blood_sugar_title)
    /**
     * Returns 0 instead of the history icon when getAppUserId() differs from the id stored in SP.
     * clickRightMenu repeats the same check.
     */
    override fun getRightImgResId(): Int =
        if (SP.getInstance().appUserId != getAppUserId()) 0 else R.drawable.zalvotia_blood_sugar_history_ic

    override fun getProductThemeColor(): Int = ContextCompat.getColor(mContext, R.color.secondary_theme_blood_glucose)

    override fun initData() {
        super.initData()
        // Starts on tab 0, which matches curTab's initial value.
        showFragment(0)

    }

    override fun clickRightMenu() {
        if (SP.getInstance().appUserId == getAppUserId()) {
            val intent = Intent(this, BloodGlucoseRecordListActivity::class.java)
            intent.putExtras(this.intent)
            // All of this activity's extras are passed on. Request code 100 is not checked in
            // onActivityResult; only the result code is.
            startActivityForResult(intent, 100)
        }
    }

    override fun onTabChange(checkItem: Int) {
        // Tapping the current tab again skips the fragment transaction.
        if (checkItem == curTab) return
        curTab = checkItem
        showFragment(checkItem)
    }

    /**
     * The hide of the old fragment and the add or show of the new one run in a single transaction.
     * commitAllowingStateLoss lets it commit even after state has been saved, at the risk of that
     * change not being restored.
     */
    private fun showFragment(showFragmentType: Int) {
        val supportFragmentManager = supportFragmentManager
        //开启一个事务
        val beginTransaction = supportFragmentManager.beginTransaction()
        //隐藏之前的页面
        this.curFragment?.let {
            // Hiding a fragment that was never added is skipped.
            if (it.isAdded)
                beginTransaction.hide(it)
        }


        //选择要显示的页面
        when (showFragmentType) {
            0 -> {
                // The fragment is created and added only when the field is still null. Later calls
                // reuse it and just show it.
                dayFragment = dayFragment ?: run {
                    val newFragment = BloodGlucoseLineFragment()
                    beginTransaction.add(
                        R.id.fragment_container_view,
                        newFragment,
                        "RECORD_DAY"
                    )
                    newFragment
                }
                dayFragment?.let {
                    beginTransaction.show(it).commitAllowingStateLoss()
                    this.curFragment = it
                }
            }

            1 -> {
                weekFragment = weekFragment ?: run {
                    val newFragment =
                        BloodGlucoseHistogramFragment.newInstance("RECORD_WEEK")
                    beginTransaction.add(
                        R.id.fragment_container_view,
                        newFragment,
                        "RECORD_WEEK"
                    )
                    newFragment
                }
                weekFragment?.let {
                    beginTransaction.show(it).commitAllowingStateLoss()
                    this.curFragment = it
                }

            }

            2 -> {
                monthFragment = monthFragment ?: run {
                    val newFragment =
                        BloodGlucoseHistogramFragment.newInstance("RECORD_MONTH")
                    beginTransaction.add(
                        R.id.fragment_container_view,
                        newFragment,
                        "RECORD_MONTH"
                    )
                    newFragment
                }

                monthFragment?.let {
                    beginTransaction.show(it).commitAllowingStateLoss()
                    this.curFragment = it
                }
            }
        }

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            data?.let {
                // Only curFragment is refreshed. Tabs that are already created but hidden keep
                // their old data.
                if (it.getBooleanExtra("REFRESH_UI", false))
                    curFragment?.refreshUI()
            }

        }
    }
}
