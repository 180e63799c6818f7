package com.normevik.modulebase.utils;

import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

/**
 * Shows and hides one loading dialog in the given fragment manager.
 */
public class LoadingDialogUtil {
    private final FragmentManager mFragmentManager;
    private LoadingIosDialogFragment mDialogFragment;

    public LoadingDialogUtil(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        if (!mDialogFragment.isShow()) {
            mDialogFragment.show(mFragmentManager);
        }
    }

    public void dismissLoading() {
        if (mDialogFragment != null && mDialogFragment.isShow()) {
            mDialogFragment.dismiss();
        }
    }
}
