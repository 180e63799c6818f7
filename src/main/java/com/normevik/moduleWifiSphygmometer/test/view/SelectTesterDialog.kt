/*
 * Shows a frameless dialog that lists users by nickname and passes the tapped row's index to a
 * callback. The caller sets userList and the callback before the view is created, and
 * setSelectAction returns the dialog so the calls can be chained. onViewCreated then attaches a
 * click handler and an adapter that reads userList on each call.
 */
package com.normevik.moduleWifiSphygmometer.test.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.AdapterView
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.normevik.greendaolib.bean.User
import com.normevik.moduleWifiSphygmometer.R

//选择测试人员可选择用户
class SelectTesterDialog : DialogFragment() {

    /**
     * Must be filled before onViewCreated runs. The adapter reads this field on every call, so it
     * is not copied.
     */
    var userList: ArrayList<User>? = null

    private var selectAction: ((position: Int) -> Unit)? = null

    fun setSelectAction(action: ((position: Int) -> Unit)): SelectTesterDialog {
        this.selectAction = action
        return this
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Called here because onAttach runs before the dialog is built, and the style must be set
        // by then.
        setStyle(STYLE_NO_FRAME, R.style.MyDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.sphymometer_wifi_dialog_select_tester, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With a null or empty list, neither the adapter nor the click handler is set, so the list
        // stays blank and the callback never fires.
        if (userList == null || userList!!.isEmpty()) {
            return
        }
        val resources = view.context.resources
        //测试人员文本颜色
        val mTextColor: Int = resources.getColor(R.color.grayTextColor)
        //Dialog Item高度
        val mItemHeight: Int =
            resources.getDimensionPixelOffset(R.dimen.public_item_height)

        //ListView点击事件
        (this.view!!.findViewById<View>(R.id.listView) as ListView).onItemClickListener = AdapterView.OnItemClickListener { _, _, i, _ ->
            dismiss()
            // The dialog is dismissed before the callback runs. The index is the index into
            // userList: tapping the third row passes 2.
            selectAction?.invoke(i)
        }

        (this.view!!.findViewById<View>(R.id.listView) as ListView).adapter = object : BaseAdapter() {

            override fun getCount(): Int {
                return userList?.size ?: 0
            }

            override fun getItem(position: Int): User? {
                return userList?.get(position)
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Builds a new TextView for every row and ignores convertView, so row views are
                // never reused.
                val tv = TextView(parent.context)
                tv.layoutParams = AbsListView.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    mItemHeight
                )
                tv.gravity = Gravity.CENTER
                tv.setTextColor(mTextColor)
                // A null nickname shows an empty row.
                val text = getItem(position)?.nickname
                tv.text = text
                return tv
            }
        }
    }
}
