/*
 * Callback through which a page reports an integer code, itself and optional data to its host.
 */
package zalvotia.net.modulebloodglucose.Interface;

import androidx.fragment.app.Fragment;

/**
 * 页面（Fragment）通知宿主 Activity 刷新，code 见 BloodGlucoseMainActivity.refreshfromFragment
 */
public interface ToRefreshActivity {
    void refreshfromFragment(int code, Fragment fragment, Object data);
}
