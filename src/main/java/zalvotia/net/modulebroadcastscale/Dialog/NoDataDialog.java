package zalvotia.net.modulebroadcastscale.Dialog;

import android.graphics.drawable.Drawable;

/**
 * The broadcast scale's no-impedance prompt: the body-fat module's dialog, shown whatever the
 * body-fat scale's "don't show again" says (the broadcast screen checks its own before making it).
 */
public class NoDataDialog extends cn.net.zalvotia.modulebodyfatscale.Dialog.NoDataDialog {

    public static NoDataDialog newInstance() {
        return new NoDataDialog();
    }

    @Override
    protected boolean closesOnTickedTip() {
        return false;
    }

    // the setters the broadcast screen chains, returning this class for its field

    @Override
    public NoDataDialog setTitle(CharSequence title) {
        super.setTitle(title);
        return this;
    }

    @Override
    public NoDataDialog setContent(CharSequence content, boolean isCenter) {
        super.setContent(content, isCenter);
        return this;
    }

    @Override
    public NoDataDialog setOk(CharSequence ok, int okColor, Drawable okbackground) {
        super.setOk(ok, okColor, okbackground);
        return this;
    }

    @Override
    public NoDataDialog setCancel(CharSequence cancel, int cancelColor) {
        super.setCancel(cancel, cancelColor);
        return this;
    }

    @Override
    public NoDataDialog setBackground(boolean background) {
        super.setBackground(background);
        return this;
    }

    @Override
    public NoDataDialog setOnClickListener(OnDialogListener onDialogListener) {
        super.setOnClickListener(onDialogListener);
        return this;
    }
}
