package cn.net.zalvotia.modulebodyfatscale.Fragment;

/**
 * The host a fragment may ask to refresh its screen; set with BaseFragment.setRefreUICallback.
 */
public interface FragmentToRefreUICallback {
}
