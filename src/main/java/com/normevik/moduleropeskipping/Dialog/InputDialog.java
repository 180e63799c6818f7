package com.normevik.moduleropeskipping.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.normevik.moduleropeskipping.R;

/**
 * 输入一个数 (如每日目标个数), 确定时交给 OnDialogListener.onOk
 */
public class InputDialog extends DialogFragment {
    private final boolean isNumber;
    private final OnDialogListener onDialogListener;
    private int value;
    private EditText editText;

    public InputDialog(boolean isNumber, OnDialogListener onDialogListener) {
        this.isNumber = isNumber;
        this.onDialogListener = onDialogListener;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        editText = new EditText(requireContext());
        if (isNumber) {
            editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        editText.setText(String.valueOf(value));
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.rope_skipping_goal)
                .setView(editText)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        int v = Integer.parseInt(editText.getText().toString().trim());
                        if (v > 0 && onDialogListener != null) {
                            onDialogListener.onOk(v);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    if (onDialogListener != null) {
                        onDialogListener.onCancel();
                    }
                })
                .create();
    }

    public void show(FragmentManager manager) {
        if (!isAdded()) {
            show(manager, "InputDialog");
        }
    }

    public interface OnDialogListener {
        void onOk(int s);

        void onCancel();
    }
}
