/*
 * Compares a device's firmware version with a remote upgrade service when constructed, and stores
 * the outcome per device in SPropeSkipping. The constructor parses the device version and sends
 * it, along with the device's identity fields, through UniversalOtaUtils. The success callback
 * compares the returned package version and calls either saveNoUpData or saveNeedUpData.
 * saveNeedUpData reuses a previously downloaded file if its MD5 matches, and otherwise downloads
 * the file in downPack. SPropeSkipping.init must run first, because getInstance returns null until
 * then.
 */
package com.normevik.moduleropeskipping.Utils;

import com.normevik.httplib.manage.UniversalOta.UniversalOtaUtils;
import com.normevik.httplib.manage.UniversalOta.UpgradeNewData;

import android.content.Context;
import android.text.TextUtils;

import com.normevik.greendaolib.bean.Device;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OtaNetUtil {
    private UniversalOtaUtils universalOtaUtils;
    private String path;
    private int verCode;
    private long verData;
    private long deviceId;

    public OtaNetUtil(Context context, Device device) {
        try {
            deviceId = device.getDeviceId();
            // Builds a per-device directory under the app's external files directory: type, vid
            // and pid concatenated, then the deviceId. The download is stored in this directory as
            // Bj.bin.
            path = context.getExternalFilesDir(null).getPath() + File.separator + device.getType() + device.getVid() + device.getPid() + File.separator + device.getDeviceId();
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            universalOtaUtils = new UniversalOtaUtils();
            String version = device.getVersion();
            // An empty version, "--", or a version without "S" returns before any request is sent,
            // so the stored upgrade values stay as they were.
            if (TextUtils.isEmpty(version)) {
                return;
            } else {
                if (version.equalsIgnoreCase("--")) {
                    return;
                }
                if (!version.contains("S")) {
                    return;
                }
            }
            //去掉所有的空格
            version = version.replace(" ", "");

            //拿到型号
            String bleVersionHead = version.split("S")[0] + "S";
            String bleVersion = version.split("S")[1];
            String[] split = bleVersion.split("_");
            // Removing the dots turns "1.0.2" into 102; text that is not numeric throws here, and
            // the outer catch then skips the request.
            verCode = Integer.parseInt(split[0].replace(".", ""));
            verData = Long.parseLong(split[1]);

            Map<String, Object> maps = new HashMap<>();
            maps.put("deviceID", device.getMac());
            maps.put("bleVersionHead", bleVersionHead);
            maps.put("bleVersion", bleVersion);
            maps.put("cid", device.getType());
            maps.put("vid", device.getVid());
            maps.put("pid", device.getPid());
            universalOtaUtils.newUpGradeDataHttp(maps, new UniversalOtaUtils.OnUpGradeDataNewListener() {
                @Override
                public void onSuccess(UpgradeNewData.DataBean dataBean) {
                    try {
                        List<UpgradeNewData.DataBean.BlePackagesBean> blePackages = dataBean.getBlePackages();

                        // An empty or missing package list clears the stored path, version and
                        // tip, and sets the upgrade flag to false.
                        if (null == blePackages || blePackages.size() == 0) {
                            saveNoUpData();
                            return;
                        }
                        UpgradeNewData.DataBean.BlePackagesBean blePackagesBean = blePackages.get(0);

                        //拿到新版本号
                        String version_new = blePackagesBean.getVersion();
                        String[] split1 = version_new.split("_");
                        int verCode_new = Integer.parseInt(split1[0].replace(".", ""));
                        long verData_new = Long.parseLong(split1[1]);
                        // An upgrade is flagged only when the code equals the current one and the
                        // number after "_" is larger. Any different code, higher or lower, is
                        // treated as no upgrade.
                        if (verCode_new == verCode) {
                            if (verData_new > verData) {
                                //需要升级
                                saveNeedUpData(blePackagesBean);
                            } else {
                                //无需要升级
                                saveNoUpData();
                            }
                        } else {
                            //无需要升级
                            saveNoUpData();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFail(String msg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置无需要升级
     */
    private void saveNoUpData() {
        //保存ota地址
        SPropeSkipping.getInstance().saveOtaPath(deviceId, "");
        //保存是否需要升级
        SPropeSkipping.getInstance().saveNeedUpData(deviceId, false);
        //保存新的版本号
        SPropeSkipping.getInstance().saveNewVersion(deviceId, "");
        //保存新的版本号说明
        SPropeSkipping.getInstance().saveNewVersionTip(deviceId, "");
    }

    /**
     * 设置需要升级
     */
    private void saveNeedUpData(UpgradeNewData.DataBean.BlePackagesBean blePackagesBean) {
        //等于需要升级
        //拿到升级包信息
        String md5Sign = blePackagesBean.getMd5Sign();
        String downloadUrl = blePackagesBean.getDownloadUrl();
        String upgradeTip = blePackagesBean.getUpdateContent();

        String version_new = blePackagesBean.getVersion();
        String versionHead = blePackagesBean.getVersionHead();
        String verStr = versionHead + version_new;//型号+新版本号
        {
            // A file already at this fixed path that passes the MD5 check is used without
            // downloading again.
            String path_down = path + File.separator + "Bj.bin";
            boolean fileMD5Check = universalOtaUtils.getFileMD5Check(md5Sign, path_down);
            //需要校验文件是否是完整的
            if (fileMD5Check) {
                //校验OK
                //保存ota地址
                SPropeSkipping.getInstance().saveOtaPath(deviceId, path_down);
                //保存是否需要升级
                SPropeSkipping.getInstance().saveNeedUpData(deviceId, true);
                //保存新的版本号
                SPropeSkipping.getInstance().saveNewVersion(deviceId, verStr);
                //保存新的版本号说明
                SPropeSkipping.getInstance().saveNewVersionTip(deviceId, upgradeTip);
            } else {
                //保存是否需要升级
                SPropeSkipping.getInstance().saveNeedUpData(deviceId, false);
                downPack(downloadUrl, path_down, md5Sign, upgradeTip, verStr);
            }
        }
    }

    /**
     * Progress and failure are ignored, so a failed download leaves the upgrade flag false, as set
     * by the caller.
     */
    private void downPack(String downloadUrl, String path_down, String md5Sign, String upgradeTip, String verStr) {
        universalOtaUtils.downOtaPackage(downloadUrl, path_down, md5Sign, new UniversalOtaUtils.OnDownListener() {
            @Override
            public void onDowning(int progress) {
            }

            @Override
            public void onSuccess() {
                //保存ota地址
                SPropeSkipping.getInstance().saveOtaPath(deviceId, path_down);
                //保存是否需要升级
                SPropeSkipping.getInstance().saveNeedUpData(deviceId, true);
                //保存新的版本号
                SPropeSkipping.getInstance().saveNewVersion(deviceId, verStr);
                //保存新的版本号说明
                SPropeSkipping.getInstance().saveNewVersionTip(deviceId, upgradeTip);
            }

            @Override
            public void onFail(String msg) {
            }
        });
    }

}
