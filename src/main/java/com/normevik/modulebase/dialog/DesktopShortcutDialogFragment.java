package com.normevik.modulebase.dialog;

import android.view.View;
import android.widget.TextView;

import com.normevik.modulebase.R;

/**
 * Tells the user that a desktop shortcut for the device was asked for (AppStart.createShortCut),
 * and that the launcher may need the permission to show it.
 */
public class DesktopShortcutDialogFragment extends BaseDialogFragment {

    private TextView mTvOk;

    public static DesktopShortcutDialogFragment newInstance() {
        return new DesktopShortcutDialogFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.modulebase_dialog_desktop_shortcut;
    }

    @Override
    protected void initView(View view) {
        mTvOk = view.findViewById(R.id.tv_desktop_shortcut_ok);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        mTvOk.setOnClickListener(v -> dismiss());
    }
}
