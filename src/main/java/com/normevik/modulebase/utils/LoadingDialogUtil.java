/*
 * Keeps one loading dialog per fragment manager, creating it on the first show and reusing it
 * afterwards.
 */
package com.normevik.modulebase.utils;

import androidx.fragment.app.FragmentManager;

import com.normevik.modulebase.dialog.LoadingIosDialogFragment;

/**
 * Shows and hides one loading dialog on a fragment manager.
 */
public class LoadingDialogUtil {

    private final FragmentManager mFragmentManager;
    private LoadingIosDialogFragment mDialog;

    public LoadingDialogUtil(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
    }

    public void showLoading() {
        if (mDialog == null) {
            mDialog = new LoadingIosDialogFragment();
        }
        // isAdded stops a second show of the same dialog, and with a null manager nothing is
        // shown.
        if (!mDialog.isAdded() && mFragmentManager != null) {
            mDialog.show(mFragmentManager);
        }
    }

    public void dismissLoading() {
        // A dialog that was never shown or is already gone is not dismissed again.
        if (mDialog != null && mDialog.isAdded()) {
            mDialog.dismiss();
        }
    }
}
