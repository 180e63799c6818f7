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

    @Override
    protected boolean closesOnTickedTip() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // the layout's "don't show again" tip is the no-impedance prompt's: these prompts have none
        setHintShow(false);
    }

    /** Its prompts have no "don't show again" tip: confirm and cancel only. */
    public interface OnDialogListener extends NoDataDialog.OnDialogListener {
        @Override
        default void nextshow(boolean show) {
        }
    }
}
