/*
 * Holds the current ToothBrushConfigBean in a static singleton that init replaces for a given
 * device. The new bean is seeded with -1L, the app user id, the current sub-user id from
 * SPToothbrush, and the device's id and MAC. getInstance returns null until init runs.
 */
package zalvotia.net.toothbrush.Utils;

import com.normevik.greendaolib.bean.Device;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.modulebase.utils.SP;

public class ToothConfig {
    private static ToothConfig toothConfig;

    private ToothBrushConfigBean mToothBrushConfigBean;

    public static void init(Device device) {

        // SP and SPToothbrush must already be initialized. The sub-user id is read under whatever
        // device id SPToothbrush currently holds in memory.
        toothConfig = new ToothConfig(new ToothBrushConfigBean(-1L, SP.getInstance().getAppUserId(), SPToothbrush.getInstance().getCurrentSubUserId(), device.getDeviceId(), device.getMac()));
    }

    private ToothConfig(ToothBrushConfigBean toothBrushConfigBean) {
        this.mToothBrushConfigBean = toothBrushConfigBean;
    }

    public static ToothConfig getInstance() {
        return toothConfig;
    }

    public void setToothBrushConfigBean(ToothBrushConfigBean mToothBrushConfigBean) {
        this.mToothBrushConfigBean = mToothBrushConfigBean;
    }

    public ToothBrushConfigBean getToothBrushConfigBean() {
        return mToothBrushConfigBean;
    }

    public void clearToothConfig() {
        // Only the bean is dropped; the instance stays, so getToothBrushConfigBean returns null
        // until a new bean is set or init runs again.
        this.mToothBrushConfigBean = null;
    }
}
