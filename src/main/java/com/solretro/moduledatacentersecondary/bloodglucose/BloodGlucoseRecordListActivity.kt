/*
 * Lists blood glucose records grouped under header rows, where a group can be expanded or
 * collapsed and single records deleted. User ids come from the intent, the view model's dataList
 * replaces the adapter's list, and getCurGroupDataList supplies a group's items, which are spliced
 * into or out of the adapter's list in place with matching item notifications. Each deletion sets
 * RESULT_OK with REFRESH_UI for the calling screen.
 */
package com.solretro.moduledatacentersecondary.bloodglucose

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.solretro.moduledatacentersecondary.base.BaseRecordListActivity
import com.solretro.moduledatacentersecondary.bean.RecordBloodGlucoseItemBean
import com.solretro.moduledatacentersecondary.util.showDeleteDataDialog
import com.normevik.modulebase.dialog.HintDataDialogFragment

class BloodGlucoseRecordListActivity : BaseRecordListActivity() {

    private lateinit var viewModel: BloodGlucoseViewModel
    lateinit var adapter: BloodGlucoseRecordListAdapter

    override fun initData() {
        super.initData()
        // Missing extras fall back to 0.
        setAppUserId(intent.getLongExtra("appUserId", 0))
        setSubUserId(intent.getLongExtra("subUserId", 0))
        adapter = BloodGlucoseRecordListAdapter(this, null)
        rlData.adapter = adapter
        adapter.notifyItemRangeChanged(0, adapter.itemCount)

        viewModel= ViewModelProvider(this)[BloodGlucoseViewModel::class.java]
        viewModel.run {
            dataList.observe(this@BloodGlucoseRecordListActivity) {
                // Each emission replaces the whole list and redraws every row.
                adapter.dataList = it
                adapter.notifyDataSetChanged()
            }
        }
        viewModel.getRecordList(getAppUserId(), getSubUserId())
    }

    override fun initListener() {
        adapter.listener = (object : BloodGlucoseRecordListAdapter.AdapterListener {

            override fun onDelete(position: Int, groupTag: String, id: Long) {
                showDeleteDataDialog(this@BloodGlucoseRecordListActivity,supportFragmentManager,object :HintDataDialogFragment.OnDialogListener{
                    override fun onSucceedListener(v: View?) {
                        deleteItemData(groupTag,id,position)
                    }
                })
            }

            override fun onExpend(isExpend: Boolean, position: Int, groupTag: String) {
                showOrHideData(groupTag,isExpend,position)
            }

        })
    }

    /**
     * position is the group's header row. Expanding inserts the items right after it in order, so
     * a group of 3 under header 4 fills rows 5, 6 and 7. Collapsing walks from the last row upward
     * so removals do not shift rows still to be checked, and removes only rows whose groupTag
     * matches.
     */
    private fun showOrHideData(groupTag: String, isExpend: Boolean, position: Int) {
        val curGroupDataList = viewModel.getCurGroupDataList(groupTag)
        if (isExpend) {
            for (i in 1..curGroupDataList.size) {
                adapter.dataList?.add(position+i,curGroupDataList[i-1])
            }
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position + 1, curGroupDataList.size)
        } else {
            val dataList = adapter.dataList?:return
            for (j in curGroupDataList.size downTo 1) {
                if (dataList[position+j].groupTag==groupTag){
                    dataList.remove(dataList[position+j])
                }
            }
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeRemoved(position + 1, curGroupDataList.size)
        }
    }


    /**
     * Removes the first record with deleteId from the group and asks the view model to delete it,
     * then drops the row at position even if no id matched.
     */
    private fun deleteItemData(groupTag: String,deleteId:Long,position:Int) {
        val curGroupDataList = viewModel.getCurGroupDataList(groupTag)
        for (itemData in curGroupDataList){
            var isBreak=false
            if (itemData is RecordBloodGlucoseItemBean){
                val id = itemData.userDataGlu.id
                if (id!=null&&id==deleteId){
                    curGroupDataList.remove(itemData)
                    viewModel.deleteItem(itemData.userDataGlu)
                    isBreak=true
                }
            }
            // Stops at the first match so the loop does not go on over the list it just changed.
            if (isBreak){
                break
            }
        }
        adapter.dataList?.removeAt(position)
        adapter.notifyItemRemoved(position)
        // Group is empty now, so its header row goes too
        if (curGroupDataList.size==0){
            adapter.dataList?.removeAt(position-1)
            adapter.notifyItemRemoved(position - 1)
        }
        val intent = Intent()
        intent.putExtra("REFRESH_UI", true)
        setResult(Activity.RESULT_OK, intent)
    }

}
