/*
 * Sets up a list screen with a back arrow, a fixed title and a vertical RecyclerView that
 * subclasses fill through the protected rlData. onCreate runs initView, then initData, which reads
 * the user ids from the intent, and then the abstract initListener. Because of this order, a
 * subclass's initListener can rely on both the views and the ids being ready.
 */
package com.solretro.moduledatacentersecondary.base

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.solretro.moduledatacentersecondary.R

abstract class BaseRecordListActivity : BaseActivity() {
    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView
    protected lateinit var rlData: RecyclerView
    private var appUserId: Long = 0L
    private var subUserId: Long = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
        initData()
        initListener()
    }

    protected fun getLayoutId(): Int {
        return R.layout.secondary_actiivty_history_list
    }

    private fun initView() {
        ivBack = findViewById(R.id.iv_back)
        setViewTopMargin(ivBack)
        // The arrow is tinted black and the title is set to dark text, to stand out against the
        // white top panel set below.
        ivBack.setColorFilter(Color.BLACK)
        ivBack.setOnClickListener { finish() }
        tvTitle = findViewById(R.id.tv_title)
        tvTitle.setText(R.string.frame_record_list)
        tvTitle.setTextColor(ContextCompat.getColor(this, R.color.blackTextColor))
        rlData = findViewById(R.id.rl_data)
        // A LinearLayoutManager built from only a context lays items out vertically.
        rlData.layoutManager = LinearLayoutManager(this)
        val parent = ivBack.parent
        var layoutTopPanel: ConstraintLayout? = null
        // The top panel is taken to be the back arrow's parent, and it is recolored only when that
        // parent is a ConstraintLayout; otherwise no background is set.
        if (parent is ConstraintLayout) {
            layoutTopPanel = parent
        }
        layoutTopPanel?.setBackgroundColor(ContextCompat.getColor(this, R.color.secondary_white))
    }

    protected fun getAppUserId(): Long {
        return appUserId
    }

    protected fun setAppUserId(appUserId: Long) {
        this.appUserId = appUserId
    }

    protected fun getSubUserId(): Long {
        return subUserId
    }

    protected fun setSubUserId(subUserId: Long) {
        this.subUserId = subUserId
    }

    /**
     * getLongExtra returns 0 for a missing key, so an absent id reads as 0 instead of failing. An
     * override should call super so both ids are still read before initListener runs.
     */
    protected open fun initData() {
        appUserId = intent.getLongExtra("appUserId", 0)
        subUserId = intent.getLongExtra("subUserId", 0)
    }

    abstract fun initListener()

    override fun isLight(): Boolean {
        return false
    }

    override fun setActivityBackgroundDrawable() {
        //不设置背景
    }
}
