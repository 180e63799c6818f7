/*
 * Shows and manages one stored broadcast body-fat scale: its name, version and icon, plus renaming
 * and deleting it. initData reads the device and sub-user from the database using the ids kept in
 * SPBroadCastBodyFat, then setview fills the views. Taps reach OnclickEvent by view id and open
 * the rename dialog, the delete confirmation, or a hidden tap counter on the version row. Rename
 * and delete both go to the server through HttpUtil, and their callbacks update the local database
 * and tell other screens by local broadcast; a delete then routes to "/app/MainActivity". The
 * device field is shared by all of these: rename changes it in place, and onStop writes it back to
 * the database.
 */
package zalvotia.net.modulebroadcastscale.Fragment;

import zalvotia.net.modulebroadcastscale.Activity.BroadCastBodyFatMainActivity;
import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.BroadCastThemeManager;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import zalvotia.net.modulebroadcastscale.Util.SPBroadCastBodyFat;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialog;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.AppStart;
import com.normevik.modulebase.utils.ChangeIconColorUtil;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.TextUtils;
import com.normevik.modulebase.widget.MyTextHintImage;

public class SettingBodyfatFragment extends BaseFragment {

    private Button setting_del;
    private MyTextHintImage setting_version;
    /**
     * Holds a theme colour resource id, not a colour value, so each use goes through
     * getResources().getColor before tinting dialog buttons.
     */
    private int color_2;
    /**
     * Stays null when no stored device matches the saved id; setview, showMoveName and
     * deleteDevice all return early in that case.
     */
    private Device device;
    public SettingBodyfatFragment() {
        LayoutId = R.layout.fragment_bodyfat_broad_setting;
    }
    private TextView setting_name;
    private User user;

    @Override
    protected void findView(View view) {
        color_2 = BroadCastThemeManager.getInstance().getThemeColorResId(getContext());
        setting_version = view.findViewById(R.id.setting_version);
        setting_name =  view.findViewById(R.id.setting_name);
        setting_del =  view.findViewById(R.id.setting_del);
        // All three views register the fragment itself as their listener, so taps come back to
        // OnclickEvent identified by view id.
        setting_name .setOnClickListener(this);
        setting_version .setOnClickListener(this);
        setting_del.setOnClickListener(this);
        setting_device_logo = view.findViewById(R.id.setting_device_logo);
    }

    private ImageView setting_device_logo;
    private MoveDataDialog moveDataDialog;

    @Override
    protected void initData() {
        // The user may be null here; it is still passed as-is to the HttpUtil calls for delete and
        // rename.
        device = DBHelper.getInstance().findDevice(SPBroadCastBodyFat.getInstance().getDeviceId());
        user = DBHelper.getInstance().findUserId(SPBroadCastBodyFat.getInstance().getDataSubUserId());
        setview();
    }

    private void setview() {
        // setview also runs from the rename callback, which can arrive after the fragment has been
        // detached, so it returns when there is no context.
        if (getContext() == null) {
            return;
        }
        if (device != null) {
            // Appending an empty string turns the version into text whatever type getVersion
            // returns.
            setting_version.setTextHint(device.getVersion() + "");
            setting_name.setText(TextUtils.setTitleText(getContext(), device.getDeviceName(), getResources().getColor(R.color.font_1), 14, device.getMac()));
            // body_fat_scale_setting_device is passed as the default picture alongside the
            // device's own icon URL.
            GlideShowImgUtil.showDefaultImgDevice(getContext(),R.drawable.body_fat_scale_setting_device,device.getIconUrl(),setting_device_logo);
        }
    }

    @Override
    public void chageTheme(int theme) {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    /**
     * Counts taps on the version row and is never reset, so the fifth tap shows the ids and so
     * does every tap after it.
     */
    private int versionShow = 0;

    @Override
    protected void OnclickEvent(int clickID) {
        if (clickID == R.id.setting_name) {
            showMoveName();
        } else if (clickID == R.id.setting_del) {
            showDeleteDialog();
        }else if (clickID == R.id.setting_version) {
            versionShow++;
            if (versionShow >= 5){
                MyToast.makeText(getContext(),"VID="+device.getVid()+ " PID="+device.getPid(),Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * The button roles are swapped: the "cancel" text sits on the Ok slot with the theme tint, and
     * the "ok" text sits on the Cancel slot in warning red. So onCancelListener is the confirm
     * path that deletes, and onSucceedListener does nothing.
     */
    private void showDeleteDialog() {
        HintDataDialogFragment.newInstance().setTitle(" ").
                setContent(getString(R.string.delete_device_tips_title), true, 0).
                setOk(getContext().getResources().getString(R.string.cancel_bt),
                        getContext().getResources().getColor(R.color.public_white),
                        ChangeIconColorUtil.getTintDrawable(getContext().getResources().getDrawable(R.drawable.bg_btn_green),
                                getResources().getColor(color_2))).
                setCancel(getContext().getResources().getString(R.string.ok_bt), getContext().getResources().getColor(R.color.publicWarningRed)).
                setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onCancelListener(View v) {
                        deleteDevice();
                    }

                    @Override
                    public void onSucceedListener(View v) {

                    }
                }).show(getChildFragmentManager());

    }

    private void deleteDevice() {
        if (device == null) {
            return;
        }
        showLoading();
        // Type 14 devices are removed with delDevices and announced with REFRESH_DEVICE_DATA;
        // every other type goes through updataDevices with true and REFRESH_DEVICE_LIST.
        if (device.getType() == 14){
            HttpUtil.getHttpUtil().delDevices(device, user, new HttpUtil.ResultCallback() {
                @Override
                public void onSuccess(Object o) {

                    // On success the steps run in order: remove the launcher shortcut keyed by the
                    // device id and name, delete the local row, hide loading, broadcast, and go to
                    // the main screen.
                    AppStart.removeShortcut(getContext(),new Intent(getContext().getApplicationContext(), BroadCastBodyFatMainActivity.class), device.getDeviceId(), device.getDeviceName());
                    DBHelper.getInstance().deleteDevice(SettingBodyfatFragment.this.device);
                    dismissLoading();
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
                    ARouter.getInstance().build("/app/MainActivity").navigation();

                }

                @Override
                public void onFailed() {
                    // On failure the device stays in the database and on this screen; only the
                    // loading view is dismissed and an error is logged.
                    dismissLoading();
                    L.e("Constraints", "网络异常");

                }
            });
        }else {
            // The true argument marks this call as a removal; updateDevices makes the same call
            // with false to push a rename.
            HttpUtil.getHttpUtil().updataDevices(device, user, true, new HttpUtil.ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    AppStart.removeShortcut(getContext(),new Intent(getContext().getApplicationContext(), BroadCastBodyFatMainActivity.class), device.getDeviceId(), device.getDeviceName());
                    DBHelper.getInstance().deleteDevice(SettingBodyfatFragment.this.device);
                    dismissLoading();
                    //发送广播 刷新设备列表
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_LIST));
                    ARouter.getInstance().build("/app/MainActivity").navigation();
                }

                @Override
                public void onFailed() {
                    dismissLoading();
                    L.e("Constraints", "网络异常");

                }
            });
        }
    }

    /**
     * Runs after showMoveName has already put the new name on device. Success refreshes the views,
     * saves and broadcasts REFRESH_DEVICE_DATA. Failure still saves locally, so the new name stays
     * in the database without a refresh or broadcast.
     */
    private void updateDevices() {
        showLoading();
        HttpUtil.getHttpUtil().updataDevices(device, user, false, new HttpUtil.ResultCallback() {
            @Override
            public void onSuccess(Object o) {
                dismissLoading();
                setview();
                DBHelper.getInstance().updateDevice(device);
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent(BroadcastConfig.REFRESH_DEVICE_DATA));
            }

            @Override
            public void onFailed() {
                dismissLoading();
                DBHelper.getInstance().updateDevice(device);

            }
        });

    }

    private void showMoveName() {
        if (device == null) {
            return;
        }
        // The dialog opens prefilled with the current device name, and its confirm button is
        // tinted with the theme colour.
        MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.rename_input),null)
                .setOk("",0, ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green),getResources().getColor(color_2)))
                .setContent(device.getDeviceName(),"",1)
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvSucceedListener(View view, String rs) {
                        // Only a fully empty string is rejected; whitespace-only input passes and
                        // becomes the new name.
                        if (rs.isEmpty()) {
                            Toast.makeText(getContext(), getResources().getString(R.string.input_device_name_txt), Toast.LENGTH_SHORT).show();
                        } else {
                            device.setDeviceName(rs);
                            updateDevices();
                        }
                    }

                    @Override
                    public void tvCancelListener(View view) {

                    }
                }).show(getFragmentManager());
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            if(device!=null){
                DBHelper.getInstance().updateDevice(device);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
