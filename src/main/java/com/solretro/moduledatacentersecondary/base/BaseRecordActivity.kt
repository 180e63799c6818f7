/*
 * Builds a shared record screen. onCreate inflates one fixed layout, then runs initView, initData
 * and initListener in that order. Subclasses supply the title, theme color, right icon and
 * right-icon action through the abstract methods. initView must run before initData, because
 * initData writes to the lateinit ivRight, tvTitle and tvSubTitle, which would throw if touched
 * earlier. The user ids and nickname are read from the launching intent in initData, and
 * subclasses can then read or replace them through the protected accessors.
 */
package com.solretro.moduledatacentersecondary.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.solretro.moduledatacentersecondary.R
import com.solretro.moduledatacentersecondary.widget.TimePeriodTabView
import com.normevik.modulebase.utils.SP

abstract class BaseRecordActivity : BaseActivity(), View.OnClickListener,
    TimePeriodTabView.OnTabChangeListener {

    protected lateinit var mContext: Context
    private lateinit var viewTop: View
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvSubTitle: TextView
    private lateinit var layoutTab: TimePeriodTabView
    private lateinit var ivRight: ImageView
    /**
     * Both ids stay 0 until initData reads the intent, and 0 is also what they get when the extra
     * is absent.
     */
    private var appUserId: Long = 0
    private var subUserId: Long = 0
    private var nickName = ""

    protected fun getAppUserId(): Long = appUserId

    protected fun setAppUserId(appUserId: Long) {
        this.appUserId = appUserId
    }

    protected fun getSubUserId(): Long = subUserId

    protected fun setSubUserId(subUserId: Long) {
        this.subUserId = subUserId
    }

    protected fun getNickName(): String = nickName

    protected fun setNickName(nickName: String) {
        this.nickName = nickName
    }

    override fun isLight(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        // Assigned before initView and initData run, so an overriding version of either can
        // already use it.
        mContext = this
        initView()
        initData()
        initListener()
    }

    protected fun getLayoutId(): Int {
        return R.layout.secondary_activity_record_base
    }

    protected open fun initView() {
        ivBack = findViewById(R.id.iv_back)
        setViewTopMargin(ivBack)
        ivBack.setOnClickListener(this)
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.text = getTitleText()
        tvSubTitle = findViewById(R.id.tv_sub_title)
        tvSubTitle.visibility = View.GONE
        ivRight = findViewById(R.id.iv_right)
        viewTop = findViewById(R.id.view_top)
        viewTop.setBackgroundColor(getProductThemeColor())
        layoutTab = findViewById(R.id.layout_tab)
        // The tab row is built from the single-element list and the subclass theme color, and tab
        // 0 is checked here, before initListener registers this activity as the tab listener.
        layoutTab.initTab(listOf(3), getProductThemeColor())
        layoutTab.onTabChecked(0)
    }

    protected open fun initData() {
        appUserId = intent.getLongExtra("appUserId", 0)
        subUserId = intent.getLongExtra("subUserId", 0)
        nickName = intent.getStringExtra("subUserName") ?: ""
        // Any id above 0 shows the right icon and routes its click through onClick to
        // clickRightMenu; 0 or a negative id hides and disables the icon, so clickRightMenu cannot
        // be reached through it.
        if (getRightImgResId() > 0) {
            ivRight.visibility = View.VISIBLE
            ivRight.setImageResource(getRightImgResId())
            ivRight.setOnClickListener(this)
        } else {
            ivRight.visibility = View.GONE
            ivRight.isEnabled = false
        }
        // Viewing another user's records: show their name as title, the page title below it
        if (SP.getInstance().appUserId != appUserId) {
            tvSubTitle.visibility = View.VISIBLE
            tvSubTitle.text = getTitleText()
            tvTitle.text = nickName
            // A float passed to setTextSize is taken in scaled pixels, so the nickname line
            // becomes 12sp.
            tvTitle.textSize = 12F
        }
    }

    protected fun initListener() {
        layoutTab.setOnTabChangeListener(this)
    }

    override fun onClick(v: View?) {
        // Only the back and right icons are handled; a null view or any other id does nothing.
        if (v?.id == R.id.iv_back) {
            finish()
        } else if (v?.id == R.id.iv_right) {
            clickRightMenu()
        }
    }

    protected abstract fun clickRightMenu()

    abstract fun getTitleText(): String

    abstract fun getProductThemeColor(): Int

    abstract fun getRightImgResId(): Int

}
