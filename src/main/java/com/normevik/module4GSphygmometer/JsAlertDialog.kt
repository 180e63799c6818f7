/*
 * A one-button alert dialog fragment. Chained setters store the title, message, button text,
 * action and cancel flag in fields and return the dialog itself. onCreateDialog reads those fields
 * only when the dialog is built, so the setters must run before the dialog is shown. When there is
 * no button text, the button uses the got_bt string.
 */
package com.normevik.module4GSphygmometer

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * @Description: 提示对话框，带一个确定按钮
 */
@SuppressLint("ValidFragment")
class JsAlertDialog(
) : DialogFragment() {
    private var positive: String? = null
    /**
     * When this is null, the button is still shown but has no listener, so a click only dismisses
     * the dialog.
     */
    private var positiveAction: (DialogInterface.(Int) -> Unit)? = null
    private var title:String? = null
    private var message:String? = null
    /**
     * Defaults to true. It is applied in onResume, not when the dialog is built.
     */
    private var cancel = true

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder =
            AlertDialog.Builder(context)
        // A non-empty title is drawn as a centered red TextView that replaces the builder's normal
        // title. An empty or null title leaves the builder's default.
        if(!TextUtils.isEmpty(title)) {
            val textView = TextView(context)
            textView.text = title
            textView.textSize = 20f
            // Converts 10 dp to pixels for the current screen density. For example, at density 2
            // the padding is 20 px above and below.
            val paddingPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics
            ).toInt()
            textView.setPadding(0, paddingPx, 0, paddingPx)
            textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            textView.setTextColor(resources.getColor(R.color.publicWarningRed))
            builder.setCustomTitle(textView)
        }
        return builder
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(
                positive ?: getString(R.string.got_bt),
                positiveAction?.let { action ->
                    DialogInterface.OnClickListener { dialog, which -> dialog.action(which) }
                }
            )
            .create()
    }

    override fun onResume() {
        super.onResume()
        isCancelable = cancel
    }


    fun setTitle(title: String): JsAlertDialog {
        this.title = title
        return this
    }


    fun setMessage(message: String): JsAlertDialog {
        this.message = message
        return this
    }

    fun setPositive(positive: String): JsAlertDialog {
        this.positive = positive
        return this
    }

    fun setPositiveAction(action: DialogInterface.(Int) -> Unit): JsAlertDialog {
        this.positiveAction = action
        return this
    }
    fun setCancel(able:Boolean):JsAlertDialog{
        this.cancel = able
        return this
    }
}
