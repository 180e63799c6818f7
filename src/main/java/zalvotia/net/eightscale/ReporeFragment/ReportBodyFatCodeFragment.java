/*
 * Shows the report's QR code card. It displays the bound device's image and a caption that
 * contains the app name. All the work happens in findView, and the remaining lifecycle hooks are
 * empty.
 */
package zalvotia.net.eightscale.ReporeFragment;

import zalvotia.net.eightscale.Fragment.BaseFragment;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;

/**
 * 报告二维码
 */

public class ReportBodyFatCodeFragment extends BaseFragment {
    private ImageView iv_icon;
    private TextView tv_app_name;

    public ReportBodyFatCodeFragment() {
        this.LayoutId = R.layout.fragment_eight_report_qr_code;
    }

    @Override
    protected void findView(View view) {
        iv_icon = view.findViewById(R.id.iv_icon);
        tv_app_name = view.findViewById(R.id.tv_app_name);
        // If no device is bound, bindDevice is null and the device image is not shown.
        Device bindDevice = DBHelper.getInstance().findDevice(SPEightbodyfat.getInstance().getDeviceId());
        if (bindDevice != null) {
            // Passes both the default image for the device type and the device's icon URL to
            // GlideShowImgUtil, which picks the image shown in iv_icon.
            GlideShowImgUtil.
                    showDefaultImg(getContext(),
                            DeviceTypeUtils.getDeviceImage(bindDevice.getType())
                            ,bindDevice.getIconUrl()
                            ,iv_icon);
        }

        // The caption comes from a format string with the app name passed as its argument.
        tv_app_name.setText(getString(R.string.eight_body_fat_scale_scan_down, getString(R.string.app_name)));
    }


    @Override
    protected void OnclickEvent(int id) {

    }

    @Override
    public void chageTheme(int color) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void uiHandlerMessage(Message message) {

    }

}
