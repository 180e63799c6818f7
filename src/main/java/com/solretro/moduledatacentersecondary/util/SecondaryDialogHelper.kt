/*
 * Builds and shows the shared delete-confirmation dialog, styling the confirm button as white text
 * on a delete background and the cancel button in warning red; the caller's listener receives the
 * button results.
 */
package com.solretro.moduledatacentersecondary.util

import android.content.Context
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.solretro.moduledatacentersecondary.R
import com.normevik.modulebase.dialog.HintDataDialogFragment

/**
 * 显示删除数据通用弹窗
 */
fun showDeleteDataDialog(
    context: Context,
    fragmentManager: FragmentManager,
    onDialogListener: HintDataDialogFragment.OnDialogListener
) {
    // Title, content, buttons and listener are all set in the chain before show is called with the
    // caller's FragmentManager.
    HintDataDialogFragment.newInstance()
        .setTitle(" ")
        .setContent(context.getString(R.string.frame_confirm_delete_tip), true)
        .setOk(context.getString(R.string.frame_confirm), ContextCompat.getColor(context, R.color.public_white),
            ContextCompat.getDrawable(context, R.drawable.secondary_bg_btn_delete)
        )//设置确认按钮相关
        .setCancel(
            context.getString(R.string.frame_cancel),
            ContextCompat.getColor(context, R.color.publicWarningRed)
        )//设置取消按钮相关
        .setOnDialogListener(onDialogListener).show(fragmentManager)
}
