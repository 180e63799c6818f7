/*
 * Holds one fixed list of supported device type codes and builds three views of it from that list:
 * named entries for the manual add page, a yes-or-no test for scanned devices, and a fresh list of
 * codes. A separate static helper decides whether room selection is shown.
 */
package com.normevik.elink;

import android.content.Context;
import android.view.View;

import com.normevik.elink.bean.AddDeviceType;
import com.normevik.modulebase.utils.DeviceTypeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 本应用支持的设备类型 (cid): 手动添加的设备分组, 扫描时显示哪些设备, 设备列表显示哪些设备
 */
public class DeviceGroupUtils {
    private static DeviceGroupUtils sInstance;

    /**
     * 应用里有模块的设备类型, 按手动添加页的顺序 (广播设备的 cid 已加 0xFFFF)
     */
    private static final int[] SUPPORT_TYPES = {14, 17, 65536, 65557, 19, 50, 38, 40, 4, 1, 56, 48, 28, 44, 3, 2, 33,
            18, 45, 47, 59, 62};

    public static DeviceGroupUtils getInstance() {
        // Created lazily on first use. The object holds no state of its own, so any instance works
        // the same.
        if (sInstance == null) {
            sInstance = new DeviceGroupUtils();
        }
        return sInstance;
    }

    /**
     * 设备分组
     *
     * @param group 0: 全部支持的设备
     */
    public List<AddDeviceType> getDeviceGroup(Context context, int group) {
        // Follows the order of SUPPORT_TYPES, and that order is the order shown on the page.
        List<AddDeviceType> list = new ArrayList<>();
        for (int type : SUPPORT_TYPES) {
            String name = DeviceTypeUtils.getDeviceBindName(context, type);
            if (name.isEmpty()) {
                // 没有名称的类型 (如 40 与 38 同一界面) 不单独列出
                continue;
            }
            list.add(new AddDeviceType(type, name, DeviceTypeUtils.getDeviceImage(type)));
        }
        return list;
    }

    /**
     * 扫描到的设备是否显示
     */
    public boolean isShowScanDevice(int cid) {
        // A linear scan, so a cid that is not in the list, such as an unknown scan result, gives
        // false.
        for (int type : SUPPORT_TYPES) {
            if (type == cid) {
                return true;
            }
        }
        return false;
    }

    /**
     * 支持的设备类型, 每次一个新的集合 (查询会移除其中的元素)
     */
    public List<Integer> getDeviceList() {
        List<Integer> list = new ArrayList<>();
        for (int type : SUPPORT_TYPES) {
            list.add(type);
        }
        return list;
    }

    /**
     * 绑定设备时是否显示房间选择
     *
     * @param deviceType 设备类型
     * @param roomSize   房间数量
     */
    public static int needShowRom(int deviceType, int roomSize) {
        // Room choice is shown only when the SHOW_ROOM setting is on and at least one room exists.
        // With no rooms it is hidden, even if the flag is on.
        return AppConfig.INSTANCE.getSHOW_ROOM() && roomSize > 0 ? View.VISIBLE : View.GONE;
    }
}
