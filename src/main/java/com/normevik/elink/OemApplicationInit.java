/*
 * Applies brand-specific settings after the shared startup. It passes help and update addresses
 * from AppConfig to the server and watch configuration, then swaps the images shown for several
 * device type codes.
 */
package com.normevik.elink;

import android.content.Context;

import com.solretro.moduleleapwatch.config.WatchBleConfig;
import com.normevik.modulebase.config.ServerConfig;
import com.normevik.modulebase.utils.DeviceTypeUtils;

public class OemApplicationInit {

    public static void init(Context mContext) {
        ServerConfig.init(AppConfig.INSTANCE.getSHORTCUT_HELP(),AppConfig.INSTANCE.getHTTP_UPDATE_OSS());
        WatchBleConfig.init(AppConfig.INSTANCE.getWATCH_HELP_URL());
        //适配血氧
        DeviceTypeUtils.moveDeviceImage(0x21, R.drawable.firhealth_add_oximeter_icon);
        DeviceTypeUtils.moveDeviceBindImage(0x21, R.drawable.firhealth_add_oximeter_icon_368);
        //适配血压
        DeviceTypeUtils.moveDeviceImage(0x01, R.drawable.firhealth_add_sphygmomanometer_icon);
        DeviceTypeUtils.moveDeviceBindImage(0x01, R.drawable.firhealth_add_sphygmomanometer_icon_368);
        DeviceTypeUtils.moveDeviceImage(0x38, R.drawable.firhealth_add_sphygmomanometer_icon);
        DeviceTypeUtils.moveDeviceBindImage(0x38, R.drawable.firhealth_add_sphygmomanometer_icon_368);
        DeviceTypeUtils.moveDeviceImage(0x30, R.drawable.firhealth_add_sphygmomanometer_icon);
        DeviceTypeUtils.moveDeviceBindImage(0x30, R.drawable.firhealth_add_sphygmomanometer_icon_368);
        //适配体温
        DeviceTypeUtils.moveDeviceImage(0x02, R.drawable.firhealth_add_temperaturegun_icon);
        DeviceTypeUtils.moveDeviceBindImage(0x02, R.drawable.firhealth_add_temperaturegun_icon_368);

    }
}
