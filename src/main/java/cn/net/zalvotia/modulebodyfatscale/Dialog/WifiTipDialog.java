package cn.net.zalvotia.modulebodyfatscale.Dialog;

/**
 * The Wi-Fi scale's prompts (no network, Wi-Fi expired, records that differ): the same dialog as
 * NoDataDialog, built the same way.
 */
public class WifiTipDialog extends NoDataDialog {

    public static WifiTipDialog newInstance() {
        return new WifiTipDialog();
    }
}
