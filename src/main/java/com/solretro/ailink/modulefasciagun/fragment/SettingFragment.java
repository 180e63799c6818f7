/*
 * Shows the settings screen for the device whose id is stored in SpFasciaGun, and handles renaming
 * it, removing it and a hidden device-info toast. onCreateView loads the device row into mDevice,
 * sets up the customizable layout and fills the views; every later step reads that same object, so
 * the stored id must match a database row. Rename and remove first ask through DialogUtil dialogs,
 * then call DeviceHttpUtils. On a 200 response they update or delete the local row and send the
 * REFRESH_DEVICE_DATA local broadcast; any other code goes to HttpCodeIm.
 */
package com.solretro.ailink.modulefasciagun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.solretro.ailink.modulefasciagun.R;
import com.solretro.ailink.modulefasciagun.util.DialogUtil;
import com.solretro.ailink.modulefasciagun.util.ScreenUtil;
import com.solretro.ailink.modulefasciagun.util.SpFasciaGun;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.SP;

/**
 * 设置
 */
public class SettingFragment extends BaseFragment implements View.OnClickListener {

    private ImageView iv_back;
    private ConstraintLayout cons_device;
    private ImageView iv_device;
    private TextView tv_device_name;
    private TextView tv_device_mac;
    private TextView tv_version;
    private TextView tv_remove_device;
    private ConstraintLayout cons_version;

    /**
     * Id read from SpFasciaGun once per view creation; httpRename treats -1 as no device and skips
     * the request.
     */
    private long mDeviceId;
    /**
     * Database row for mDeviceId, used in place: a successful rename changes its name in memory
     * before it is written back with updateDevice.
     */
    private Device mDevice;
    /**
     * Counts taps on the version row for the hidden info toast; it is only reset when it reaches
     * five.
     */
    private int mCount = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fascia_fragment_setting, container, false);
        iv_back = view.findViewById(R.id.iv_back);
        cons_device = view.findViewById(R.id.cons_device);
        iv_device = view.findViewById(R.id.iv_device);
        tv_device_name = view.findViewById(R.id.tv_device_name);
        tv_device_mac = view.findViewById(R.id.tv_device_mac);
        tv_version = view.findViewById(R.id.tv_version);
        tv_remove_device = view.findViewById(R.id.tv_remove_device);
        cons_version = view.findViewById(R.id.cons_version);

        // The id must be read before the lookup below, and mDevice must be loaded before the
        // layout setup, because that setup reads its type, vid and pid.
        mDeviceId = SpFasciaGun.getDeviceId();
        mDevice = DBHelper.getInstance().findDevice(mDeviceId);

        //添加监听
        cons_device.setOnClickListener(this);
        tv_remove_device.setOnClickListener(this);
        cons_version.setOnClickListener(this);

        //实现自适应状态栏高度
        ScreenUtil.setViewTopMargin(iv_back);

        //自定义布局初始化
        CustomizeLayoutUtils customizeLayoutUtils = new CustomizeLayoutUtils();
        // Passes the current user id, token and the device's type, vid and pid, with null as the
        // second argument.
        customizeLayoutUtils.init(view, null,
                SP.getInstance().getAppUserId(), SP.getInstance().getToken(),
                mDevice.getType(),mDevice.getVid(),mDevice.getPid());
        customizeLayoutUtils.setThemeColor(ContextCompat.getColor(mContext,R.color.fascia_color_black_item),
                ContextCompat.getColor(mContext,android.R.color.white),
                ContextCompat.getColor(mContext,R.color.fascia_color_font_b4),
                ContextCompat.getDrawable(mContext, R.drawable.fascia_divider_line));

        // Uses the image for the device type as the default and loads the device's bind URL into
        // iv_device.
        GlideShowImgUtil.showDefaultImg(mContext, DeviceTypeUtils.getDeviceImage(mDevice.getType()), mDevice.getBindUrl(), iv_device);
        // Fills name, MAC and version from mDevice; httpRename calls this again after a successful
        // rename.
        refreshDevice();
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cons_device) { //设备
            // Pre-fills the dialog with the current name; DialogUtil only calls onString with
            // non-empty trimmed text, so httpRename never receives a blank name.
            DialogUtil.showInputDialog(getActivity(), getString(R.string.fascia_rename), mDevice.getDeviceName(), getString(R.string.fascia_input_device_name), new DialogUtil.DialogListener() {
                @Override
                public void onString(String string) {
                    httpRename(string);
                }
            });
        } else if (id == R.id.tv_remove_device) { //移除设备
            // onConfirm runs before the dialog is dismissed, so the delete request is already sent
            // when it closes.
            DialogUtil.showRemoveDeviceDialog(getActivity(), new DialogUtil.DialogListener() {
                @Override
                public void onConfirm() {
                    httpDelete();
                }
            });
        } else if (id == R.id.cons_version) { //版本
            // Every fifth tap shows CID, VID and PID and resets the count: taps 1–4 do nothing,
            // tap 5 shows the toast, and tap 10 shows it again.
            mCount++;
            if (mCount >= 5) {
                mCount = 0;
                Toast.makeText(mContext, "CID：" + mDevice.getType() + "，VID：" + mDevice.getVid() + "，PID：" + mDevice.getPid(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies the in-memory device fields into the three text views; it does not read the database
     * again.
     */
    private void refreshDevice() {
        tv_device_name.setText(mDevice.getDeviceName());
        tv_device_mac.setText("Mac: " + mDevice.getMac());
        tv_version.setText(mDevice.getVersion());
    }

    /**
     * 重命名设备
     */
    private void httpRename(final String name) {
        DeviceHttpUtils utils = new DeviceHttpUtils();
        long appUserId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        // Returns without feedback when there is no user id, the token is null or empty, or the
        // device id is -1.
        if (appUserId == 0 || token == null || token.equals("") || mDeviceId == -1) {
            return;
        }
        // Sends the whole device record with only the name replaced; room, MAC, type, vid and pid
        // are taken from mDevice unchanged.
        utils.postUpdateDevice(appUserId, token, mDeviceId, mDevice.getRoomId(),
                name, mDevice.getMac(), mDevice.getType(), mDevice.getVid(), mDevice.getPid(), new DeviceHttpUtils.OnUpdateDeviceListener() {
            @Override
            public void onSuccess(UpdateDeviceBean bean) {
                // Only code 200 counts as success. Other codes in a success response are handled
                // like a failure, through HttpCodeIm.
                if (bean.getCode() == 200) {
                    // Sets the new name in memory and refreshes the views first. The broadcast is
                    // then sent, and the row is written to the database after that.
                    mDevice.setDeviceName(name);
                    refreshDevice();
                    LocalBroadcastManager
                            .getInstance(mContext)
                            .sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                    DBHelper.getInstance().updateDevice(mDevice);
                } else {
                    HttpCodeIm.getInstance().onCode(bean.getCode());
                }
            }

            @Override
            public void onFailed(UpdateDeviceBean bean) {
                // Forwards the code carried by the failed response.
                HttpCodeIm.getInstance().onCode(bean.getCode());
            }
        });
    }

    /**
     * 删除设备
     */
    private void httpDelete() {
        DeviceHttpUtils utils = new DeviceHttpUtils();
        long appUserId = SP.getInstance().getAppUserId();
        String token = SP.getInstance().getToken();
        // Unlike httpRename, this sends the request without checking the user id, token or device
        // id first.
        utils.postDeleteDevice(appUserId, token, mDeviceId, new DeviceHttpUtils.OnDeleteDeviceListener() {
            @Override
            public void onSuccess(DeleteDeviceBean bean) {
                int code = bean.getCode();
                if (code == 200) {
                    // After a 200 response, the local row is removed and listeners are notified
                    // before navigating away.
                    DBHelper.getInstance().deleteDevice(mDeviceId);
                    LocalBroadcastManager
                            .getInstance(mContext)
                            .sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                    // Goes to the route registered for "/app/MainActivity", because the device
                    // shown on this screen no longer exists.
                    ARouter.getInstance().build("/app/MainActivity").navigation();
                } else {
                    HttpCodeIm.getInstance().onCode(code);
                }
            }

            @Override
            public void onFailed(DeleteDeviceBean bean) {
                // Always reports code 400, whatever code the failed response holds.
                HttpCodeIm.getInstance().onCode(400);
            }
        });
    }
}
