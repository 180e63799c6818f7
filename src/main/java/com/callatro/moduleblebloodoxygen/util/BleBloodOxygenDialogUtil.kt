package com.callatro.moduleblebloodoxygen.util

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import com.callatro.moduleblebloodoxygen.R

/**
 * The oximeter's dialogs: renaming the device. Each open dialog is kept per screen until
 * dismissAllDialog closes them.
 */
object BleBloodOxygenDialogUtil {
    private val dialogs = HashMap<Activity, MutableList<AlertDialog>>()

    interface DialogListener {
        fun onCancel() {}
        fun onConfirm() {}
        fun onString(str: String) {}
        fun onInt(cards: Int) {}
    }

    /**
     * An input holding the current name; OK hands the trimmed text to onString.
     */
    fun showRenameDialog(activity: Activity, name: String?, listener: DialogListener): AlertDialog {
        val edit = EditText(activity)
        edit.id = R.id.et_oximeter_rename
        edit.setText(name ?: "")
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.oximeter_rename)
            .setView(edit)
            .setNegativeButton(R.string.cancel_bt) { _, _ -> listener.onCancel() }
            .setPositiveButton(R.string.ok_bt) { _, _ ->
                listener.onConfirm()
                listener.onString(edit.text.toString().trim())
            }
            .create()
        dialogs.getOrPut(activity) { ArrayList() }.add(dialog)
        dialog.setOnDismissListener { dialogs[activity]?.remove(dialog) }
        dialog.show()
        return dialog
    }

    fun dismissAllDialog(activity: Activity) {
        dialogs.remove(activity)?.toList()?.forEach { if (it.isShowing) it.dismiss() }
    }
}
