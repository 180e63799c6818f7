/*
 * A dialog fragment with a single-line text field and OK and Cancel buttons. The title and hint
 * come from the arguments Bundle that newInstance fills. The OK action is a field set through
 * positiveAction. On OK, the text in the field is passed to that action. Cancel only dismisses.
 * The dialog cannot be cancelled by the back key or by touching outside it.
 */
package com.normevik.module4GSphygmometer

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * @Description: 带输入框的提示对话框
 */
open class JsPromptDialog : DialogFragment() {
    /**
     * Receives the entered text when OK is pressed. When it is null, OK just closes the dialog.
     */
    private var positiveAction: ((String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        isCancelable = false
        val blackTextColor = resources.getColor(R.color.blackTextColor)
        val topBottomPadding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 10f, resources.displayMetrics
        ).toInt()
        val textView = TextView(context)
        // Reads the "title" key that newInstance sets. When the fragment was built without
        // newInstance, arguments is null and the title stays empty.
        textView.text = arguments?.getString("title")
        textView.textSize = 20f
        textView.setTextColor(blackTextColor)
        textView.setPadding(0, topBottomPadding, 0, topBottomPadding)
        textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
        val editText = EditText(context)
        // The same 10 dp value is used as padding on all four sides of the input field.
        editText.setPadding(
            topBottomPadding, topBottomPadding,
            topBottomPadding, topBottomPadding
        )
        editText.textSize = 16f
        editText.setTextColor(blackTextColor)
        editText.setSingleLine()
        // The "content" value is shown only as a hint and is not prefilled, so it is never part of
        // the text passed to the action.
        editText.hint = arguments?.getString("content")
        return AlertDialog.Builder(context)
            .setCustomTitle(textView)
            .setView(editText)
            .setPositiveButton(
                getString(R.string.ok_bt)
            ) { _, _ -> positiveAction?.invoke(editText.text.toString()) }
            .setNegativeButton(getString(R.string.cancel_bt), null)
            .create()
    }


    fun positiveAction(action: (String) -> Unit): JsPromptDialog {
        this.positiveAction = action
        return this
    }

    companion object {
        /**
         * The keys "title" and "content" must match the keys that onCreateDialog reads.
         */
        fun newInstance(title: String, content: String): JsPromptDialog {
            val dialog = JsPromptDialog()
            val args = Bundle()
            args.putString("title", title)
            args.putString("content", content)
            dialog.arguments = args
            return dialog
        }
    }
}
