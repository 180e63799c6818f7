/*
 * Chooses which bind activity to open for a scanned device. A licence-protocol match on type, vid
 * and pid wins first; otherwise the type picks the screen, and unlisted types go to
 * BindDeviceNewActivity.
 */
package com.normevik.elink.activity.device;

import android.content.Context;
import android.content.Intent;

import com.normevik.elink.activity.device.bean.ScanDevicesBean;
import com.normevik.modulebase.config.LicenceConfig;

public class BindDeviceWayUtil {
    /**
     * Returns an intent with only its target class set.
     */
    public static Intent getConnectWay(boolean isNotLicence, Context context, ScanDevicesBean bean) {
        Intent intent;
        if (LicenceConfig.isLicenceProtocol(bean.getType(), bean.getVid(), bean.getPid())) {
            intent = new Intent(context, NotConnectBindDeviceActivity.class);
        } else {
            switch (bean.getType()) {
                case 62://手表
                    try {
                        // Loaded by name, so this module needs no compile-time reference to the
                        // class; if the class is absent the method returns null, which callers
                        // must allow for.
                        Class clazz = Class.forName("com.solretro.moduleleapwatch.activity.device.BindDeviceWatchActivity");
                        intent = new Intent(context, clazz);
                    } catch (ClassNotFoundException e) {
                        intent = null;
                        e.printStackTrace();
                    }
                    break;
                case 47:
                    intent = new Intent(context, BindDeviceRopeSkippingActivity.class);
                    break;
                case 46:
                case 51:
                case 54:
                case 65536:
                case 65538:
                case 65539:
                case 65557:
                    intent = new Intent(context, NotConnectBindDeviceActivity.class);
                    break;
                // Types 18 and 45 start the toothbrush bind flow.
                case 18:
                case 45:
                    intent = new Intent(context, BindDeviceToothBrushActivity.class);
                    break;
                default:
                    intent = new Intent(context, BindDeviceNewActivity.class);
                    break;
            }

        }
        return intent;
    }
}
