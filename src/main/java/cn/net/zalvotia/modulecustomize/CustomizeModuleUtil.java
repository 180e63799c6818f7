package cn.net.zalvotia.modulecustomize;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.normevik.modulebase.dialog.HintDataDialogFragment;

/**
 * Helpers for showing a device's CID, VID, PID and firmware version in a dialog.
 */
public class CustomizeModuleUtil {

    /**
     * 通过对话框显示模块信息
     *
     * @param cid     CID
     * @param vid     VID
     * @param pid     PID
     * @param version 版本
     */
    public static void showModuleInfo(AppCompatActivity activity, int cid, int vid, int pid, String version) {
        String moduleInfo = getModuleInfo(cid, vid, pid, version);
        HintDataDialogFragment
                .newInstance()
                .setTitle(null)
                .setContent(moduleInfo, true)
                .setCancel(null, 0)
                .setOk("", 0)
                .show(activity.getSupportFragmentManager());
    }

    /**
     * 通过对话框显示模块信息
     *
     * @param cid     CID
     * @param vid     VID
     * @param pid     PID
     * @param version 版本
     */
    public static void showModuleInfo(Fragment fragment, int cid, int vid, int pid, String version) {
        String moduleInfo = getModuleInfo(cid, vid, pid, version);
        HintDataDialogFragment
                .newInstance()
                .setTitle(null)
                .setContent(moduleInfo, true)
                .setCancel(null, 0)
                .setOk("", 0)
                .show(fragment.getChildFragmentManager());
    }

    /**
     * 根据 CID, VID, PID 和版本号，获取组装后的版本信息字符串。
     *
     * @param cid     CID 值
     * @param vid     VID 值
     * @param pid     PID 值
     * @param version 版本号
     * @return 组装后的版本信息字符串
     */
    public static String getModuleInfo(int cid, int vid, int pid, String version) {
        // Example: cid 5, vid 0x1A2, pid 0x10 and version "1.0" give "CID：0x05", "VID：0x01A2",
        // "PID：0x10" and "VER：1.0" on separate lines.
        return "CID："
                + "0x" + getHexString(cid)
                + "\n"
                + "VID："
                + "0x" + getHexString(vid)
                + "\n"
                + "PID："
                + "0x" + getHexString(pid)
                + "\n"
                + "VER："
                + version;
    }

    /**
     * 将整数值转换成十六进制字符串。
     * <p>
     * 如果转换后的字符串长度为 1 或 3，则在其前面添加一个 0。
     *
     * @param cid 整数值
     * @return 转换后的字符串
     */
    private static String getHexString(int cid) {
        // Pads to an even digit count only for lengths 1 and 3. Negative values become 8 hex
        // digits from two's complement, for example -1 gives FFFFFFFF.
        String cid16 = Integer.toHexString(cid).toUpperCase();
        if (cid16.length() == 1 || cid16.length() == 3) {
            cid16 = "0" + cid16;
        }
        return cid16;
    }
}
