/*
 * Fragment base that caches its Context and a self reference for subclasses once onCreate runs.
 */
package com.solretro.ailink.modulefasciagun.fragment;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {

    protected Context mContext;
    protected Fragment mFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set only here, so mContext stays null until onCreate runs.
        mContext = getContext();
        mFragment = this;
    }

}
