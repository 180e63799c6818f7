package cn.net.zalvotia.modulebodyfatscale.Dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The Wi-Fi scale's prompts (no network, Wi-Fi expired, records that differ): the same dialog as
 * NoDataDialog, built the same way.
 */
public class WifiTipDialog extends NoDataDialog {

    public static WifiTipDialog newInstance() {
        return new WifiTipDialog();
    }

    /** True while NoDataDialog sets up the view, where it closes itself if the no-impedance prompt's tip was ticked. */
    private boolean mCreating;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mCreating = true;
        super.onViewCreated(view, savedInstanceState);
        mCreating = false;
        // the layout's "don't show again" tip is the no-impedance prompt's: these prompts have none
        setHintShow(false);
    }

    @Override
    public void dismiss() {
        if (!mCreating) {
            super.dismiss();
        }
    }

    /** Its prompts have no "don't show again" tip: confirm and cancel only. */
    public interface OnDialogListener extends NoDataDialog.OnDialogListener {
        @Override
        default void nextshow(boolean show) {
        }
    }
}
