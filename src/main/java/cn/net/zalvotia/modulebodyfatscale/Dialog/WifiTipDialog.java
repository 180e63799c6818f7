package cn.net.zalvotia.modulebodyfatscale.Dialog;

/**
 * The Wi-Fi scale's prompts (no network, Wi-Fi expired, records that differ): the same dialog as
 * NoDataDialog, built the same way.
 */
public class WifiTipDialog extends NoDataDialog {

    public static WifiTipDialog newInstance() {
        return new WifiTipDialog();
    }

    /** Its prompts have no "don't show again" tip: confirm and cancel only. */
    public interface OnDialogListener extends NoDataDialog.OnDialogListener {
        @Override
        default void nextshow(boolean show) {
        }
    }
}
