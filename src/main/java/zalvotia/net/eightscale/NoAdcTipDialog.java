/*
 * Builds the tip dialog in code as a text and a checkbox stacked vertically, with the box preset
 * from remindAgain. Its single button copies the box state back into remindAgain and reports it to
 * the listener. Closing the dialog any other way reports nothing, and show(FragmentManager)
 * refuses to add a second copy.
 */
package zalvotia.net.eightscale;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Tells that the weighing brought no impedance (bare feet on the electrodes, hands on the handle),
 * so only the weight was kept; its box "remind me again" is handed to the listener on closing.
 */
public class NoAdcTipDialog extends DialogFragment {
    private boolean remindAgain;
    /**
     * Null through the no-arg constructor, which the framework also uses when it recreates the
     * fragment. In that case the button only updates the field and remindAgain starts as true.
     */
    private final OnItemClickListener listener;

    public NoAdcTipDialog() {
        this(true, null);
    }

    public NoAdcTipDialog(boolean remindAgain, OnItemClickListener listener) {
        this.remindAgain = remindAgain;
        this.listener = listener;
    }

    public void setRemindAgain(boolean remindAgain) {
        this.remindAgain = remindAgain;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        TextView content = new TextView(getContext());
        content.setText(R.string.eight_body_fat_scale_no_adc_tips);
        final CheckBox box = new CheckBox(getContext());
        box.setText(R.string.eight_body_fat_scale_remind_again);
        box.setChecked(remindAgain);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 20 dp to pixels; at density 2.0 this gives 40 px. The bottom padding is 0
        // because the dialog's button row follows.
        int pad = (int) (20 * getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, 0);
        layout.addView(content);
        layout.addView(box);
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.deactivate_tips_title)
                .setView(layout)
                .setPositiveButton(R.string.got_bt, (d, w) -> {
                    // The box is read only when the button is pressed, so toggling it and then
                    // closing the dialog another way changes nothing.
                    remindAgain = box.isChecked();
                    if (listener != null) {
                        listener.onItemClick(remindAgain);
                    }
                }).create();
    }

    public void show(FragmentManager manager) {
        // isAdded() is true while the dialog is already showing, so repeated calls do not stack
        // copies under the same tag.
        if (!isAdded()) {
            show(manager, "NoAdcTipDialog");
        }
    }

    public interface OnItemClickListener {
        void onItemClick(boolean isRemind);
    }
}
