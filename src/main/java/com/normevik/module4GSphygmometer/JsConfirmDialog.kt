/*
 * A two-button confirm dialog fragment that the user cannot cancel. Chained setters store the
 * title, message, button texts and actions, and onCreateDialog reads them when the dialog is
 * built. Button texts that are not set fall back to the ok_bt and cancel_bt strings. An action
 * that is not set leaves its button with no listener, so that button only closes the dialog. The
 * dialog can be closed only through its two buttons.
 */
package com.normevik.module4GSphygmometer

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment

/**
 * @Description: 确定型的对话框
 */
open class JsConfirmDialog() : DialogFragment() {
    companion object {
        /**
         * Takes no arguments. All configuration goes through the chained setters, which must run
         * before the dialog is shown.
         */
        fun newInstance() = JsConfirmDialog()
    }

    private var positiveText: String? = null
    private var positiveAction: (DialogInterface.(which: Int) -> Unit)? = null
    private var title: String? = null
    private var mesage: String? = null
    private var negativeText: String? = null
    private var negativeAction: (DialogInterface.(Int) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Set while the dialog is built, so the back key and touches outside the dialog do not
        // close it.
        isCancelable = false
        return AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(mesage)
            .setPositiveButton(
                positiveText ?: getString(R.string.ok_bt),
                positiveAction?.let { action -> DialogInterface.OnClickListener { dialog, which -> dialog.action(which) } }
            )
            .setNegativeButton(
                negativeText ?: getString(R.string.cancel_bt),
                negativeAction?.let { action -> DialogInterface.OnClickListener { dialog, which -> dialog.action(which) } }
            )
            .create()
    }


    /**
     * Unlike the other setters, this one accepts null, which leaves the dialog without a title.
     */
    fun setTitle(title:String?):JsConfirmDialog{
        this.title = title
        return this
    }

    fun setMessage(message:String):JsConfirmDialog{
        this.mesage = message
        return this
    }

    fun setPositiveText(text: String): JsConfirmDialog {
        this.positiveText = text
        return this
    }

    fun setNegativeText(text: String): JsConfirmDialog {
        this.negativeText = text
        return this
    }

    fun positiveAction(action: DialogInterface.(which: Int) -> Unit): JsConfirmDialog {
        this.positiveAction = action
        return this
    }

    fun negativeAction(action: DialogInterface.(Int) -> Unit):JsConfirmDialog{
        negativeAction = action
        return this
    }
}
