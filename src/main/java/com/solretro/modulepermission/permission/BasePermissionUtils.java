/*
 * Checks a list of runtime permissions and asks for only the missing ones through a headless
 * PermissionFragment added with the caller's fragment manager. checkPermissions fills the
 * fragment's fields before adding it. onStart asks the system once, and the result callback
 * reports to the listener and then removes the fragment. Either outcome is reported with the full
 * list, not just the missing part.
 */
package com.solretro.modulepermission.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request shared by the Check*PermissionUtils classes: what is missing is
 * asked for through a headless fragment added to the activity (or to the fragment's child
 * manager); the listener hears when all of it is granted, or of a denial, which also shows the tip.
 */
public class BasePermissionUtils {

    private static final String FRAGMENT_TAG = "modulepermission_request";

    /**
     * Exactly one of these two is set, depending on which constructor ran; checkPermissions picks
     * the context and the fragment manager from it.
     */
    private final FragmentActivity mActivity;
    private final Fragment mFragment;
    private final String[] mPermissions;
    private final String mTip;

    protected BasePermissionUtils(FragmentActivity activity, String[] permissions, String tip) {
        mActivity = activity;
        mFragment = null;
        mPermissions = permissions;
        mTip = tip;
    }

    protected BasePermissionUtils(Fragment fragment, String[] permissions, String tip) {
        mActivity = null;
        mFragment = fragment;
        mPermissions = permissions;
        mTip = tip;
    }

    /**
     * @return true when every permission in the list is granted (an empty list is granted)
     */
    public static boolean checkPermissionIsOk(Context context, String[] permissions) {
        // A null context counts as not granted; an empty list passes the loop and counts as
        // granted.
        if (context == null) {
            return false;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Asks for the missing permissions; listener (may be null) hears of success or of a denial.
     */
    public void checkPermissions(OnPermissionListener listener) {
        Context context = mActivity != null ? mActivity : mFragment.getContext();
        // A fragment that is not yet attached has no context, so the call returns without telling
        // the listener.
        if (context == null) {
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : mPermissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // When everything is already granted, the listener hears at once and no fragment is added.
        if (missing.isEmpty()) {
            if (listener != null) {
                listener.onPermissionsSuccess(mPermissions);
            }
            return;
        }
        FragmentManager manager = mActivity != null ? mActivity.getSupportFragmentManager() : mFragment.getChildFragmentManager();
        PermissionFragment fragment = new PermissionFragment();
        fragment.mListener = listener;
        fragment.mAll = mPermissions;
        fragment.mMissing = missing.toArray(new String[0]);
        fragment.mTip = mTip;
        // Committed now, so the fragment is in the manager when this returns; the system request
        // itself waits for the fragment's onStart.
        manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    public static class PermissionFragment extends Fragment {
        private static final int REQUEST_CODE = 0x1A1;
        private OnPermissionListener mListener;
        private String[] mAll;
        private String[] mMissing;
        private String mTip;

        @Override
        public void onStart() {
            super.onStart();
            if (mMissing != null) {
                requestPermissions(mMissing, REQUEST_CODE);
                // Cleared so that a later onStart, when the screen comes back, does not ask again.
                mMissing = null;
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Results of other requests that reach this fragment are ignored.
            if (requestCode != REQUEST_CODE) {
                return;
            }
            // An interrupted request delivers an empty result array, which counts as a denial
            // here.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            Context context = getContext();
            if (granted) {
                if (mListener != null) {
                    mListener.onPermissionsSuccess(mAll);
                }
            } else if (context != null && mTip != null && !mTip.isEmpty()) {
                Toast.makeText(context, mTip, Toast.LENGTH_SHORT).show();
            }
            // A denial always reaches onPermissionsFail, after the tip toast when a tip is set.
            if (!granted && mListener != null) {
                mListener.onPermissionsFail(mAll);
            }
            // Cleared and removed so that one fragment serves one request and holds no listener
            // afterwards.
            mListener = null;
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
