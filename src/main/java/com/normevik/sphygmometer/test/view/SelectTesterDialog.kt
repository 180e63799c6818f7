/*
 * Shows a frameless dialog that lists users by nickname and reports the index of the tapped row to
 * a callback. The caller must fill userList and register the callback with setSelectAction before
 * the view is built. onViewCreated then wires an adapter over that list, plus a click listener
 * that dismisses the dialog before invoking the callback.
 */
package com.normevik.sphygmometer.test.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.normevik.greendaolib.bean.User
import com.normevik.sphygmometer.R
import java.util.ArrayList

class SelectTesterDialog : DialogFragment() {

    /**
     * Must be set before onViewCreated runs; if it is null or empty there, the list gets no
     * adapter and no click listener.
     */
    var userList: ArrayList<User>? = null

    private var selectAction: ((position: Int) -> Unit)? = null

    /**
     * Returns this so the call can be chained after construction.
     */
    fun setSelectAction(action: (position: Int) -> Unit): SelectTesterDialog {
        this.selectAction = action
        return this
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The style is set in onAttach, which runs before the dialog is created, so the frameless
        // style takes effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_select_tester, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        if (userList.isNullOrEmpty()) {
            return
        }
        val resources = view.context.resources
        val itemHeight = resources.getDimensionPixelOffset(R.dimen.public_item_height)
        val greyColor = resources.getColor(R.color.grayTextColor)
        // The position is an index into userList, so tapping the third row passes 2.
        getView()!!.findViewById<ListView>(R.id.listView).setOnItemClickListener { _, _, position, _ ->
            dismiss()
            selectAction?.invoke(position)
        }
        getView()!!.findViewById<ListView>(R.id.listView).adapter = object : BaseAdapter() {
            override fun getCount(): Int {
                return userList?.size ?: 0
            }

            override fun getItem(position: Int): User? {
                return userList?.get(position)
            }

            override fun getItemId(position: Int): Long {
                return position.toLong()
            }

            // Builds a new TextView for every row, ignoring convertView, with each row's height
            // taken from public_item_height.
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                return TextView(parent.context).apply {
                    layoutParams =
                        AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            itemHeight
                        )
                    gravity = Gravity.CENTER
                    setTextColor(greyColor)
                    text = getItem(position)?.nickname
                }
            }
        }
    }
}
