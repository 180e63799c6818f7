/*
 * Passes a scan result to the parent's handling only if the text contains both "imei" and "cid".
 * Anything else shows an error toast and returns false.
 */
package com.normevik.elink.activity.main;

import android.widget.Toast;

import com.normevik.elink.R;
import com.normevik.modulebase.dialog.MyToast;

/**
 * 扫设备二维码添加设备 (4G 设备等): 同扫好友二维码的界面, 只认设备二维码 (带 imei 和 cid)
 */
public class ScanCodeDeviceActivity extends ScanCodeFriendActivity {

    @Override
    public boolean onResultCallback(String result) {
        // A plain substring test: the order and position of the two markers do not matter.
        if (result.contains("imei") && result.contains("cid")) {
            return super.onResultCallback(result);
        }
        MyToast.makeText(this, R.string.device_scan_code_imei_error, Toast.LENGTH_SHORT);
        return false;
    }
}
