/*
 * Builds the watch's per-slot firmware version list from the versions stored in SPWatch, asks the
 * server for the latest package of each slot, and reports current and latest versions to an
 * OnUiListener. updateDeviceVersionList() must run first, because httpGetNewVersion and
 * initVersion return at once on an empty list. httpGetNewVersion sends one request per slot, and
 * each reply writes its slot's new version into the shared bean list. When the shared pending
 * counter reaches zero, checkVersion compares versions numerically, keeps the first slot whose new
 * version is higher and notifies the listener. updateDeviceVersionList(bean) then writes that
 * slot's new version back to SPWatch.
 */
package com.solretro.moduleleapwatch.activity.ota.model;

import android.content.Context;
import android.text.TextUtils;

import com.solretro.moduleleapwatch.activity.ota.DeviceVersionInfoBean;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.normevik.greendaolib.bean.Device;
import com.normevik.httplib.manage.UniversalOta.UniversalOtaUtils;
import com.normevik.httplib.manage.UniversalOta.UpgradeNewData;
import com.normevik.mbluetoothlib.BleVersionUtils;

import java.util.ArrayList;
import java.util.List;

public class WatchFirmwareUpgradeZalvotiaModel {


    private Context mContext;
    private Device mDevice;
    private UniversalOtaUtils mUniversalOtaUtils;
    private OnUiListener mOnUiListener;
    /**
     * One bean per stored version; a bean's index equals its position, which the set() calls in
     * updateDeviceVersionList(bean) and in the reply handler rely on.
     */
    private List<DeviceVersionInfoBean> mDeviceVersionInfoBeans;
    /**
     * Type codes handed out by slot position: slot 0 gets 17 and slot 1 gets 18.
     */
    private List<Integer> mListType;
    /**
     * Slot picked by the latest checkVersion run, or null when no slot has a higher new version.
     */
    private DeviceVersionInfoBean mDeviceVersionInfoBean = null;
    /**
     * Number of version requests still waiting for a reply.
     */
    private int mHttpCount = 0;

    public WatchFirmwareUpgradeZalvotiaModel(Context context, Device device, OnUiListener onUiListener) {
        this.mContext = context;
        this.mDevice = device;
        this.mOnUiListener = onUiListener;
        this.mDeviceVersionInfoBeans = new ArrayList<>();
        mListType = new ArrayList<>();
        mListType.add(17);
        mListType.add(18);
    }

    /**
     * Rebuilds the list in stored order, taking each type from mListType at the same position, so
     * the stored list is expected to hold at most two entries.
     */
    public void updateDeviceVersionList() {
        mDeviceVersionInfoBeans.clear();
        List<String> version = SPWatch.getInstance().getWatchVersion();
        for (int i = 0; i < version.size(); i++) {
            String v = version.get(i);
            DeviceVersionInfoBean bean = new DeviceVersionInfoBean(i, v, mListType.get(i));
            mDeviceVersionInfoBeans.add(bean);
        }
    }

    /**
     * Replaces one slot and then saves the new version of that slot, and the current version of
     * every other slot, back to SPWatch, so the stored list keeps the same order and length.
     */
    public void updateDeviceVersionList(DeviceVersionInfoBean bean) {
        if (mDeviceVersionInfoBeans != null) {
            mDeviceVersionInfoBeans.set(bean.getIndex(), bean);
        }
        List<String> list = new ArrayList<>();
        for (DeviceVersionInfoBean b : mDeviceVersionInfoBeans) {
            list.add(b.getIndex() == bean.getIndex() ? b.getNewVersion() : b.getCurVersion());
        }
        SPWatch.getInstance().setWatchVersion(list);
    }

    /**
     * 网络请求更新最新数据
     */
    public void httpGetNewVersion() {
        if (mDeviceVersionInfoBeans == null || mDeviceVersionInfoBeans.size() == 0) {
            return;
        }
        // Every request raises mHttpCount. The final comparison runs only from the callback that
        // brings the count back to zero.
        for (DeviceVersionInfoBean deviceVersionInfoBean : mDeviceVersionInfoBeans) {
            getNewVersion(deviceVersionInfoBean);
        }
        // Shows the current versions at once, before any reply arrives; a slot with no new version
        // yet shows its current version in both strings.
        initVersion();
    }

    /**
     * 汇总当前版本和最新版本并回调
     */
    public void initVersion() {
        if (mDeviceVersionInfoBeans == null || mDeviceVersionInfoBeans.size() == 0) {
            return;
        }
        // Both strings join one line per slot, e.g. current versions X and Y give "X\nY".
        StringBuilder curVersions = new StringBuilder();
        StringBuilder newVersions = new StringBuilder();
        for (DeviceVersionInfoBean b : mDeviceVersionInfoBeans) {
            String curVersion = b.getCurVersion();
            String newVersion = b.getNewVersion();
            curVersions.append(curVersion).append("\n");
            if (!TextUtils.isEmpty(newVersion)) {
                newVersions.append(newVersion).append("\n");
            } else {
                newVersions.append(curVersion).append("\n");
            }
        }
        // Drops the trailing newline; the early return guarantees at least one character is
        // present.
        curVersions.deleteCharAt(curVersions.length() - 1);
        newVersions.deleteCharAt(newVersions.length() - 1);
        if (mOnUiListener != null) {
            mOnUiListener.onVersion(curVersions.toString(), newVersions.toString());
        }
    }

    /**
     * 校验版本，默认使用第一个
     *
     * @return true 有新版本
     */
    public boolean checkVersion() {
        try {
            // Reset so a slot chosen by an earlier call is not reported again when nothing is
            // newer now.
            mDeviceVersionInfoBean = null;
            for (DeviceVersionInfoBean deviceVersionInfoBean : mDeviceVersionInfoBeans) {
                String curVersion = deviceVersionInfoBean.getCurVersion();
                String newVersion = deviceVersionInfoBean.getNewVersion();
                if (TextUtils.isEmpty(newVersion)) {
                    continue;
                }
                String cur = BleVersionUtils.getVersion(curVersion);
                String[] curSplit = cur.split("\\.");
                // Packs major, minor and patch into one number, e.g. 1.2.3 gives 10203 and 1.3.0
                // gives 10300, so the plain comparison below orders them.
                long curVer = Integer.parseInt(curSplit[0]) * 10000 + Integer.parseInt(curSplit[1]) * 100 + Integer.parseInt(curSplit[2]);

                String newVer = BleVersionUtils.getVersion(newVersion);
                String[] newSplit = newVer.split("\\.");
                long newVers = Integer.parseInt(newSplit[0]) * 10000 + Integer.parseInt(newSplit[1]) * 100 + Integer.parseInt(newSplit[2]);
                // Strictly greater, so a slot whose reply matched its current version is skipped.
                if (newVers > curVer) {
                    mDeviceVersionInfoBean = deviceVersionInfoBean;//目前只升级第一个
                    break;
                }
            }
            // Runs before onNewVersion, so the listener gets the version text before the upgrade
            // notice.
            initVersion();
            if (mDeviceVersionInfoBean != null) {
                if (mOnUiListener != null) {
                    mOnUiListener.onNewVersion(mDeviceVersionInfoBean);
                }
            }
        } catch (Exception e) {
            // A parse failure, such as fewer than three parts, lands here and skips initVersion
            // and the listener, so the return value is false unless a slot was already chosen.
            e.printStackTrace();
        }
        return mDeviceVersionInfoBean != null;
    }


    private void getNewVersion(final DeviceVersionInfoBean deviceVersionInfoBean) {
        if (mDevice == null) {
            // Returns before counting, so no request is sent and no reply triggers checkVersion.
            return;
        }
        mHttpCount++;
        if (mUniversalOtaUtils == null) {
            mUniversalOtaUtils = new UniversalOtaUtils();
        }
        String type = String.valueOf(mDevice.getType());
        String vid = String.valueOf(mDevice.getVid());
        String pid = String.valueOf(mDevice.getPid());
        String mac = mDevice.getMac();
        String version = deviceVersionInfoBean.getCurVersion();
        // The current version is sent split into its head and its numeric part.
        String versionHead = BleVersionUtils.getVersionHead(version);
        String versionEnd = BleVersionUtils.getVersion(version);
        mUniversalOtaUtils.newUpgradeMcuHttpNew(mac, versionHead, versionEnd, type, vid, pid, new UniversalOtaUtils.OnUpGradeDataNewListener() {
            @Override
            public void onSuccess(UpgradeNewData.DataBean data) {
                try {
                    mHttpCount--;
                    List<UpgradeNewData.DataBean.McuPackagesBean> list = data.getMcuPackages();
                    String curVersion = deviceVersionInfoBean.getCurVersion();
                    String url = "";
                    if (list != null && list.size() != 0) {
                        // Takes the last package in the list as the latest; its new version is
                        // rebuilt as head plus version.
                        UpgradeNewData.DataBean.McuPackagesBean bean = list.get(list.size() - 1);
                        curVersion = bean.getVersionHead() + bean.getVersion();
                        url = bean.getDownloadUrl();
                        deviceVersionInfoBean.setNewVersionUrl(url);
                    }
                    // With no package, the new version equals the current one, so checkVersion
                    // treats this slot as up to date.
                    deviceVersionInfoBean.setNewVersion(curVersion);
                    mDeviceVersionInfoBeans.set(deviceVersionInfoBean.getIndex(), deviceVersionInfoBean);
                    // Only the reply that brings the pending count to zero triggers the
                    // comparison, whether that reply succeeded or failed.
                    if (mHttpCount == 0) {
                        checkVersion();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(String msg) {
                // A failed reply leaves the bean's new version unchanged but still counts down.
                mHttpCount--;
                if (mHttpCount == 0) {
                    checkVersion();
                }
            }
        });
    }

    public interface OnUiListener {
        void onNewVersion(DeviceVersionInfoBean versionInfoBean);

        void onVersion(String cur, String newVersion);
    }
}
