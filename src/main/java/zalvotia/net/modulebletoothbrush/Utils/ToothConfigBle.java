/*
 * Holds one process-wide ToothBrushConfigBean for the current device, which callers read or
 * replace through the instance. init builds a new bean from the device's id and MAC plus the
 * sub-user id stored by SPToothbrush, so SPToothbrush must be initialised, with its device id set,
 * beforehand. Each init call replaces the previous instance, and getInstance returns null until
 * the first call.
 */
package zalvotia.net.modulebletoothbrush.Utils;

import com.normevik.greendaolib.bean.Device;
import com.normevik.httplib.device.ToothBrush.ToothBrushConfigBean;
import com.normevik.modulebase.utils.SP;

public class ToothConfigBle {
    private static ToothConfigBle toothConfig;

    private ToothBrushConfigBean mToothBrushConfigBean;


    private ToothConfigBle(ToothBrushConfigBean configBean) {
        this.mToothBrushConfigBean = configBean;
    }



    public static void init(Device  device){
        toothConfig = new ToothConfigBle(new ToothBrushConfigBean( -1L,  SP.getInstance().getAppUserId(),SPToothbrush.getInstance().getCurrentSubUserId(),  device.getDeviceId(),  device.getMac()));
    }

    public static ToothConfigBle getInstance() {
        return toothConfig;
    }

    public void setToothBrushConfigBean(ToothBrushConfigBean configBean) {
        this.mToothBrushConfigBean = configBean;
    }

    public ToothBrushConfigBean getToothBrushConfigBean() {
        return mToothBrushConfigBean;
    }
}
