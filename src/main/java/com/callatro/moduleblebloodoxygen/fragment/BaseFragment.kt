/*
 * Provides a base fragment that inflates the layout its subclass names, keeps the context and
 * activity once the view is created, and owns one local broadcast receiver. The receiver's
 * onReceive forwards to the overridable bleBloodOxygenBroadcastReceiver hook. Subclasses register
 * the receiver themselves, and onDestroy unregisters it.
 */
package com.callatro.moduleblebloodoxygen.fragment

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager

abstract class BaseFragment : Fragment() {
    protected lateinit var mContext: Context
    protected lateinit var mActivity: Activity
    protected val mBleBloodOxygenBroadcastReceiver: BleBloodOxygenBroadcastReceiver=BleBloodOxygenBroadcastReceiver()
    /**
     * 获取布局
     */
    protected abstract fun getLayoutId():Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The !! assertions throw if the fragment is not attached. onDestroy and dp2px read these
        // lateinit fields, so onCreateView must have run before either is used.
        mContext=context!!
        mActivity=activity!!
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mBleBloodOxygenBroadcastReceiver)
        super.onDestroy()
    }

    /**
     * Does nothing by default. Subclasses override it to react to broadcasts the shared receiver
     * gets.
     */
    open fun bleBloodOxygenBroadcastReceiver(context: Context, intent: Intent?){

    }
    protected fun dp2px(dipValue:Float):Int{
        val scale:Float=mContext.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        return (dipValue*scale+0.5f).toInt()
    }

    inner class BleBloodOxygenBroadcastReceiver: BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
            bleBloodOxygenBroadcastReceiver(context, intent)
        }
    }
}
