/*
 * Shows the stored record of the currently selected glucose device and lets the user rename or
 * delete it. The device is read from the local database once the view exists. The rename dialog
 * and the delete confirmation dialog then send requests through a DeviceHttpUtils that is created
 * on first use. Both flows act on the same mDevice, and on a code 200 reply they update or remove
 * the local database row and send a REFRESH_DEVICE_DATA local broadcast so listeners can reload.
 * Deleting also removes the home-screen shortcut and navigates to the route /app/MainActivity.
 */
package zalvotia.net.module4GBloodGlucose.Fragment;

import zalvotia.net.module4GBloodGlucose.Activity.BloodGlucoseMainActivity;
import zalvotia.net.module4GBloodGlucose.R;
import zalvotia.net.module4GBloodGlucose.Utils.SPGlucose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.net.zalvotia.modulecustomize.CustomizeLayoutUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeleteDeviceBean;
import com.normevik.httplib.device.bean.UpdateDeviceBean;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;

public class SettingDeviceFragment extends Fragment implements View.OnClickListener {

    private Context mContext;
    private TextView tv_device;
    private TextView tv_iem;
    private TextView tv_version;
    private TextView tv_remove_device;
    /**
     * Loaded in onViewCreated and shared by every click handler; the rename flow edits its name in
     * place before the server replies.
     */
    private Device mDevice;
    /**
     * Created by the first rename or delete request and reused by both afterwards.
     */
    private DeviceHttpUtils mDeviceHttpUtils;
    private ConstraintLayout cons_iem;
    /**
     * Counts taps on cons_iem; it goes back to zero each time it reaches five.
     */
    private int mVersionCount=0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.blood_glucosr_4g_fragment_setting_device, container, false);
        mContext = getContext();
        tv_device = view.findViewById(R.id.tv_device);
        tv_iem = view.findViewById(R.id.tv_iem);
        tv_version = view.findViewById(R.id.tv_version);
        tv_remove_device = view.findViewById(R.id.tv_remove_device);
        cons_iem = view.findViewById(R.id.cons_iem);
        // All three clickable views use this fragment as their listener, and onClick tells them
        // apart by view id.
        tv_device.setOnClickListener(this);
        tv_remove_device.setOnClickListener(this);
        cons_iem.setOnClickListener(this);
        return view;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mDevice may be null here. The custom layout setup is guarded, and refreshDevice below
        // skips filling the views when no device is found.
        mDevice = DBHelper.getInstance().findDevice(SPGlucose.getInstance().getDeviceeId());
        if(mDevice !=null){
            CustomizeLayoutUtils customizeLayoutUtils=new CustomizeLayoutUtils();
            customizeLayoutUtils.init(view, null, SP.getInstance().getAppUserId(),
                    SP.getInstance().getToken(),mDevice.getType(),
                    mDevice.getVid(),mDevice.getPid());
        }
        refreshDevice();

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();if(i== R.id.tv_device){
            changeDeviceName();

        }else if(i== R.id.tv_remove_device){
            removeDevice();

        }else if(i== R.id.cons_iem){
            // Hidden diagnostic: the fifth tap shows the device type, vid and pid in a long toast
            // and resets the counter, so the next toast comes on the tenth tap overall.
            mVersionCount++;
            if(mVersionCount>=5){
                mVersionCount=0;
                Toast.makeText(mContext, "CID："+mDevice.getType()+"，VID："+
                        mDevice.getVid()+"，PID："+mDevice.getPid(), Toast.LENGTH_LONG).show();

            }
            
        }
    }

    //刷新设备基础信息
    private void refreshDevice() {
        if (mDevice == null) {
            return;
        }
        tv_device.setText(mDevice.getDeviceName());
        // The tv_iem row is filled from the device's mac field.
        tv_iem.setText(mDevice.getMac());
        tv_version.setText(mDevice.getVersion());
    }

    //改名
    private void changeDeviceName() {
        // The input is prefilled with the current device name; an empty entry only shows a hint
        // toast, while any other text becomes the new name.
        MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.rename_input), "").setOk("", 0, null)
                .setContent(mDevice.getDeviceName(), "", 1).setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
            @Override
            public void tvCancelListener(View view) {


            }

            @Override
            public void tvSucceedListener(View view, String centent) {
                if (centent.isEmpty()) {

                    Toast.makeText(SettingDeviceFragment.this.getContext(), SettingDeviceFragment.this.getResources().getString(R.string.input_device_name_txt), Toast.LENGTH_SHORT).show();

                } else {

                    // The name is written into mDevice before the request is sent, so the
                    // in-memory object keeps it whatever the server answers.
                    mDevice.setDeviceName(centent);
                    updateDevice();

                }


            }
        }).show(this.getFragmentManager());
    }

    //删除设备
    private void removeDevice() {
        // The ok_bt text sits in the dialog's cancel slot and the cancel_bt text in its ok slot,
        // so onCancelListener is the path the user's confirmation takes.
        HintDataDialogFragment.newInstance()
                .setTitle(" ",this.getResources().getColor(R.color.lightGrayTextColor),12)
                .setOk(this.getContext().getResources().getString(R.string.cancel_bt), this.getContext().getResources().getColor(R.color.public_white))
                .setCancel(this.getContext().getResources().getString(R.string.ok_bt), this.getContext().getResources().getColor(R.color.publicWarningRed))
                .setContent(getString(R.string.delete_device_tips_title),true,this.getResources().getColor(R.color.blackTextColor))
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onCancelListener(View view) {
                        deleteDevice();
                    }

                    @Override
                    public void onSucceedListener(View view) {

                    }
                }).show(this.getChildFragmentManager());
    }


    private void  deleteDevice(){
        if(mDeviceHttpUtils == null){
            mDeviceHttpUtils = new DeviceHttpUtils();
        }
        // The user id, token and device id are passed through Long.valueOf before the delete
        // request is sent.
        mDeviceHttpUtils.postDeleteDevice(Long.valueOf(SP.getInstance().getAppUserId()), SP.getInstance().getToken(),
                Long.valueOf(mDevice.getDeviceId()), new DeviceHttpUtils.OnDeleteDeviceListener() {
                    @Override
                    public void onSuccess(DeleteDeviceBean data) {
                        // Local cleanup happens only on code 200; any other code, and onFailed,
                        // leave the shortcut, the database row and the screen untouched.
                        if(data.getCode()==200){
                            // The shortcut is looked up by the device id and device name still
                            // held in mDevice.
                            AppStart.removeShortcut(getContext(), new Intent(getContext().getApplicationContext(), BloodGlucoseMainActivity.class), mDevice.getDeviceId(), mDevice.getDeviceName());
                            DBHelper.getInstance().deleteDevice(mDevice);
                            LocalBroadcastManager.getInstance(getContext())
                                    .sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                            // Navigation comes last, after the database row is gone and the
                            // refresh broadcast has been sent.
                            ARouter.getInstance().build("/app/MainActivity").navigation();
                        }


                    }

                    @Override
                    public void onFailed(DeleteDeviceBean errorBean) {
                        L.e("Constraints","网络异常");

                    }
                });
    }
    private void updateDevice() {
        if(mDeviceHttpUtils == null){
            mDeviceHttpUtils = new DeviceHttpUtils();
        }
        // Sends the whole stored device record as the update payload; only the name can differ
        // from what was loaded, through changeDeviceName.
        mDeviceHttpUtils.postUpdateDevice(Long.valueOf(SP.getInstance().getAppUserId()), SP.getInstance().getToken(),
                Long.valueOf(mDevice.getDeviceId()), mDevice.getRoomId(), mDevice.getDeviceName(),
                mDevice.getMac(),mDevice.getType(),mDevice.getVid(),mDevice.getPid(), mDevice.getSupportUnit(), new DeviceHttpUtils.OnUpdateDeviceListener() {
                    @Override
                    public void onSuccess(UpdateDeviceBean data) {
                        if (data.getCode() == 200) {
                            // On code 200 the database row, the name view and every
                            // REFRESH_DEVICE_DATA listener are brought in line with the new name.
                            DBHelper.getInstance().updateDevice(mDevice);
                            tv_device.setText(mDevice.getDeviceName());
                           

                            LocalBroadcastManager.getInstance(getContext())
                                    .sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                        }
                    }

                    @Override
                    public void onFailed(UpdateDeviceBean errorBean) {
                        // On failure the edited name is still saved to the local database, but the
                        // name view is not updated and no broadcast is sent.
                        DBHelper.getInstance().updateDevice(mDevice);

                    }
                });
    }
}
