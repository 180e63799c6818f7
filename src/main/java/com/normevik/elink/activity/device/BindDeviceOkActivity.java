/*
 * Shows the last step of adding a device, where the user names it, picks a room and confirms.
 * initData reads the device details from the launching intent, including again after onNewIntent.
 * It builds a suggested name from a base name plus the last four MAC characters, and loads the
 * selected home's rooms with the main room as the default mRoomId. Pressing "next" calls
 * addDevice, which registers the device with the server and saves the returned device locally,
 * then calls httpSaveKey. That method uploads the lock key only when both a key and a random
 * string arrived. Every path then ends in selectActivity, which closes the add-device screens,
 * broadcasts the refresh and add-done events and opens the device's own screen.
 */
package com.normevik.elink.activity.device;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.normevik.elink.DeviceGroupUtils;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.device.adapter.FamilyRoomAdapter;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.utils.RoomNameUtils;
import com.normevik.greendaolib.bean.LockDecodeInfo;
import com.normevik.greendaolib.bean.Room;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.app.bean.HttpDevice;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.AddDeviceBean;
import com.normevik.httplib.device.lock.LockHttpUtils;
import com.normevik.httplib.device.lock.bean.UploadDecodeInfoBean;
import com.normevik.httplib.utils.JsonHelper;
import com.normevik.modulebase.config.BroadcastConfig;
import com.normevik.modulebase.db.DeviceTableUtils;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MoveDataDialogFragment;
import com.normevik.modulebase.listener.HttpCodeIm;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyTextHintImage;
import com.normevik.modulebase.widget.SpaceItemDecoration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 绑定设备结果
 * </pre>
 */
public class BindDeviceOkActivity extends AppBaseActivity implements View.OnClickListener, FamilyRoomAdapter.OnItemClickListener {
    private TextView tv_bind_device_ok_info;
    private ImageView img_bind_device_ok_logo;
    private MyTextHintImage ll_bind_device_name;
    private TextView tv_add_device_next;
    private ConstraintLayout layout_room;
    private RecyclerView rv_room_data;

    /**
     * mDeviceName is the base name before the MAC suffix is added; mDeviceInfo is optional text
     * shown only when the intent carries it.
     */
    private String mDeviceName;
    private String mDeviceInfo;
    //传过来的
    private int deviceType;//设备类型
    private int deviceVid;
    private int devicePid;
    private String mac;//设备MAC
    private String toKen;
    private long appUserId;
    /**
     * Stays 0 unless the home has a main room or the user taps a room; its value at click time is
     * the room sent to addDevice.
     */
    private long mRoomId = 0;//房间号
    private List<Room> mList;

    /**
     * decodeKey and randomStr decide whether httpSaveKey uploads anything; decodeMethod is copied
     * from mSupportUnit in initData, so the upload sends the unit string as the method.
     */
    private String decodeKey;
    private String decodeMethod;
    private String randomStr;

    private DeviceHttpUtils mDeviceHttpUtils;
    private String mBindIconUrl;
    private String mIconUrl;
    private String mVersion;
    private String mSupportUnit;
    private FamilyRoomAdapter mAdapter;
    private HttpDevice httpDevice;
    private LoadingIosDialogFragment mDialogFragment;
    private MoveDataDialogFragment mMoveDataDialogFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_device_ok;
    }


    @Override
    protected void initView() {
        // Registered by weak reference with AddDeviceManageUtil, whose exitActivity is called from
        // selectActivity and myFinish to end the add-device flow.
        AddDeviceManageUtil.getInstance().addActivity(new WeakReference<>(this));
        tv_bind_device_ok_info = findViewById(R.id.tv_bind_device_ok_info);
        img_bind_device_ok_logo = findViewById(R.id.img_bind_device_ok_logo);
        ll_bind_device_name = findViewById(R.id.ll_bind_device_name);
        rv_room_data = findViewById(R.id.rv_room_data);
        layout_room = findViewById(R.id.layout_room);
        tv_add_device_next = findViewById(R.id.tv_add_device_next);
        // Rooms are laid out four per row in a vertical grid.
        rv_room_data.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        rv_room_data.addItemDecoration(new SpaceItemDecoration(10));


    }

    @Override
    protected void initData() {
        ARouter.getInstance().inject(this);
        // A zero user id or an empty token makes addDevice return without doing anything.
        appUserId = SP.getInstance().getAppUserId();
        toKen = SP.getInstance().getToken();
        Intent intent = getIntent();
        if (intent != null) {
            deviceType = intent.getIntExtra("deviceCid", 0);//设备类型
            // Type 25 takes all of its data from a JSON device in "devicestr" (its mac too) and leaves
            // vid, pid and the lock key fields unset, so no key upload happens later.
            if (deviceType == 25) {
                httpDevice = JsonHelper.transToObject(intent.getStringExtra("devicestr"), HttpDevice.class);
                mac = httpDevice.getMac();
                // A null product name falls back to the generic bind name for the device type.
                mDeviceName = httpDevice.getProductName() == null ? DeviceTypeUtils.getDeviceBindName(this, deviceType) : httpDevice.getProductName();
                mBindIconUrl = httpDevice.getBingIconUrl();
            } else {
                deviceVid = intent.getIntExtra("deviceVid", 0);
                devicePid = intent.getIntExtra("devicePid", 0);
                mac = intent.getStringExtra("deviceMac");//设备mac
                mSupportUnit = intent.getStringExtra("deviceUnitAll");  //支持的计量单位
                mVersion = intent.getStringExtra("device_version");  //版本
                mBindIconUrl = intent.getStringExtra("BingIconUrl");//绑定图片
                mIconUrl = intent.getStringExtra("IconUrl");//列表图片

                decodeMethod = mSupportUnit;

                decodeKey = intent.getStringExtra("keyStr");//秘钥
                randomStr = intent.getStringExtra("randomStr");//随机数
                mDeviceName = intent.getStringExtra("device_name");//设备名
                mDeviceInfo = intent.getStringExtra("device_info");//绑定信息
            }

        }

        // Because onNewIntent calls initData again, the name is rebuilt from the fresh extras
        // rather than appended to the old one.
        if (ll_bind_device_name != null) {
            if (mDeviceName == null || mDeviceName.isEmpty()) {
                mDeviceName = DeviceTypeUtils.getDeviceBindName(mContext, deviceType);
            }
            //获取mac 并截取
            if (!TextUtils.isEmpty(mac)) {
                // Example: mac "AA:BB:CC:DD:EE:F1" becomes "AABBCCDDEEF1", the suffix is "EEF1",
                // and base name "Name" becomes "NameEEF1".
                String mac2 = mac.replaceAll(":", "");
                mDeviceName = mDeviceName + mac2.substring(mac2.length() - 4);
            }
            // Newlines and the BLE, WiFi, WiFi+BLE and 4G label strings are stripped from the
            // displayed hint only; mDeviceName keeps them.
            ll_bind_device_name.setTextHint(mDeviceName.replaceAll("\n", "")
                    .replace(getResources().getString(R.string.device_property_ble), "")
                    .replace(getResources().getString(R.string.device_property_wifi), "")
                    .replace(getResources().getString(R.string.device_property_wifi_ble), "")
                    .replace(getResources().getString(R.string.device_property_4g), ""));
        }

        // The list is reused across repeated initData calls and cleared first, so rooms are not
        // duplicated.
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }
        long homeId = SP.getInstance().getSelectedHomeId();
        List<Room> roomList = DBHelper.getInstance().findRoomList(homeId);
        // Rooms pass through RoomNameUtils before display, and the result may be null or empty, in
        // which case the list stays empty.
        List<Room> roomMainList = RoomNameUtils.updateMainRoomNameList(mContext, roomList);
        // If the home has no main room, mRoomId keeps its previous value, which is 0 on first
        // entry.
        Room mainRoom = DBHelper.getInstance().findRoomMain(homeId);
        if (mainRoom != null) {
            mRoomId = mainRoom.getRoomId();
        }

        if (roomMainList != null && roomMainList.size() > 0) {
            mList.addAll(roomMainList);
        }
        // NO_POSITION means no cell starts highlighted, even though mRoomId already holds the main
        // room's id.
        mAdapter = new FamilyRoomAdapter(mList, this, mContext, RecyclerView.NO_POSITION);
        rv_room_data.setAdapter(mAdapter);

        // The type's default image is passed along with mBindIconUrl, which can be null when the
        // extra was absent.
        GlideShowImgUtil.showDefaultImgDevice(mContext, DeviceTypeUtils.getDeviceBindImage(deviceType), mBindIconUrl, img_bind_device_ok_logo);
        // DeviceGroupUtils chooses the room section's visibility from the device type and the
        // number of rooms.
        layout_room.setVisibility(DeviceGroupUtils.needShowRom(deviceType, mList.size()));

        //设备提示信息
        if (tv_bind_device_ok_info != null) {
            // When no info extra arrived, the text view keeps whatever visibility the layout gives
            // it.
            if (mDeviceInfo != null) {
                tv_bind_device_ok_info.setVisibility(View.VISIBLE);
                tv_bind_device_ok_info.setText(mDeviceInfo);
            }
        }

    }

    @Override
    protected void initListener() {
        ll_bind_device_name.setOnClickListener(this);
        tv_add_device_next.setOnClickListener(this);
    }

    /**
     * The rename dialog is prefilled with the current name. Empty input just closes it. Otherwise,
     * the new name only replaces the widget's hint, which the next click reads back through
     * getText.
     */
    private void showMoveDeviceName(String name) {
        mMoveDataDialogFragment = MoveDataDialogFragment.newInstance()
                .setTitle(getString(R.string.rename_input), null)
                .setContent(name, "", 1)
                .setCancel("", 0)
                .setOk("", 0)
                .setOnDialogListener(new MoveDataDialogFragment.OnDialogListener() {
                    @Override
                    public void tvSucceedListener(View view, String deviceName) {
                        //确定
                        if (TextUtils.isEmpty(deviceName)) {
                            if (mMoveDataDialogFragment != null) {
                                mMoveDataDialogFragment.dismiss();
                            }
                            return;
                        }
                        if (mMoveDataDialogFragment != null) {
                            mMoveDataDialogFragment.dismiss();
                        }
                        ll_bind_device_name.setTextHint(deviceName);

                    }
                });
        mMoveDataDialogFragment.show(getSupportFragmentManager());

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_device_next: {//下一步
                // The name sent is whatever the widget shows now, either the generated name or the
                // user's rename.
                addDevice(mRoomId, mac, ll_bind_device_name.getText(), deviceType, deviceVid, devicePid, mSupportUnit, mVersion);
            }
            break;
            case R.id.ll_bind_device_name: {//设备名
                showMoveDeviceName(ll_bind_device_name.getText());
            }
            break;
            default: {
                L.i("未识别的指令:" + view.getId());
            }
            break;
        }
    }

    /**
     * 添加设备
     *
     * @param mac        设备mac
     * @param deviceName 自定义设备名称
     * @param deviceType 设备类型
     */
    private void addDevice(long roomId, String mac, String deviceName, int deviceType, int vid, int pid, String supportUnit, String version) {

        // The check runs before the loading dialog is shown, so a missing login or an empty name
        // leaves the screen silently unchanged.
        if (appUserId == 0 || toKen == null || toKen.equals("") || deviceName.equals("")) {
            return;
        }
        // Created on first use and reused by later clicks.
        if (mDeviceHttpUtils == null)
            mDeviceHttpUtils = new DeviceHttpUtils();
        showLoading();
        // Code 200 stores the device and goes on to httpSaveKey with the loading dialog still
        // open. Any other code is passed to HttpCodeIm and the dialog closes. A transport failure
        // is reported as code 400.
        mDeviceHttpUtils.postAddDevice(appUserId, toKen, roomId, deviceName, mac, deviceType, vid, pid, supportUnit, version, new DeviceHttpUtils.OnAddDeviceListener() {
            @Override
            public void onSuccess(AddDeviceBean addDeviceDTO) {
                int code = addDeviceDTO.getCode();
                if (code == 200) {
                    HttpDevice device = addDeviceDTO.getData();
                    L.e("添加设备成功" + JsonHelper.toJsonString(device));
                    L.e("房间号" + roomId);
                    // The icon URLs and chosen room are copied onto the server's device before
                    // conversion, so the local row has them for the device list.
                    device.setBingIconUrl(mBindIconUrl);
                    device.setIconUrl(mIconUrl);
                    device.setRoomId(roomId);
                    DBHelper.getInstance().addDevice(DeviceTableUtils.getDevice(device));
                    // The loading dialog is not dismissed here; selectActivity does that after the
                    // optional key upload.
                    httpSaveKey(addDeviceDTO);


                } else {
                    HttpCodeIm.getInstance().onCode(code);
                    dismissLoading();
                }

            }

            @Override
            public void onFailed(AddDeviceBean addDeviceDTO) {
                dismissLoading();
                HttpCodeIm.getInstance().onCode(400);
            }
        });
    }

    /**
     * 上传锁的秘钥信息到服务器
     *
     * @param addDeviceBean
     */
    public void httpSaveKey(AddDeviceBean addDeviceBean) {
        // The type 25 path never sets these fields, so it always goes straight to selectActivity.
        if (TextUtils.isEmpty(decodeKey) || TextUtils.isEmpty(randomStr)) {//如果秘钥或随机数为null 不上传到服务器
            selectActivity(addDeviceBean);
            return;
        }
        LockHttpUtils lockHttpUtils = new LockHttpUtils();
        // Success, a non-200 code and a failure all end in selectActivity, because the device is
        // already added and stored whether or not the key upload works.
        lockHttpUtils.postUploadDecodeInfo(appUserId, toKen, addDeviceBean.getData().getDeviceId(), decodeKey, decodeMethod, randomStr, new LockHttpUtils.OnUploadDecodeInfoListener() {
            @Override
            public void onSuccess(UploadDecodeInfoBean uploadDecodeInfoBean) {
                if (uploadDecodeInfoBean.getCode() == 200) {
                    // The stored lock record is found by the MAC from the server response, given
                    // the new server device id, and saved again. If no record exists, nothing is
                    // written.
                    LockDecodeInfo lockDecodeInfo = DBHelper.getInstance().getLock().getLockDecodeInfo(addDeviceBean.getData().getMac());
                    if (lockDecodeInfo != null) {
                        lockDecodeInfo.setDeviceId(addDeviceBean.getData().getDeviceId());
                        DBHelper.getInstance().getLock().addLockDecodeInfo(lockDecodeInfo);
                    }
                    selectActivity(addDeviceBean);
                } else {
                    selectActivity(addDeviceBean);
                }

            }

            @Override
            public void onFailed(UploadDecodeInfoBean uploadDecodeInfoBean) {
                selectActivity(addDeviceBean);
            }
        });
    }

    /**
     * Order: close the dialog, end the add-device flow, broadcast the device-list refresh,
     * broadcast add-done with status true, then open the device's module screen using the server's
     * id and name.
     */
    public void selectActivity(AddDeviceBean addDeviceBean) {
        dismissLoading();
        AddDeviceManageUtil.getInstance().exitActivity();

        //发送刷新设备列表广播
        Intent intent = new Intent(BroadcastConfig.REFRESH_DEVICE_LIST);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);

        //发送添加设备广播
        Intent intent2 = new Intent("add_device_broadcast");
        intent2.putExtra("add_device_broadcast_status", true);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent2);
        AppStart.startModuleActivity(mContext, deviceType, addDeviceBean.getData().getDeviceId(), addDeviceBean.getData().getDeviceName());
    }

    private void showLoading() {
        // One dialog instance is created lazily and reused for every later show.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    public void onItemClick(int position) {
        // The position comes from the adapter's click, so it indexes the same mList the adapter
        // was built with.
        Room room = mList.get(position);
        if (room != null) {
            mRoomId = room.getRoomId();
        }
        // Marks the tapped cell as selected; the full data-set refresh redraws every cell so the
        // old highlight clears.
        mAdapter.setSelectId(position);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void myFinish() {
        // Finishing this screen ends the whole add-device flow through the manager, not just this
        // activity.
        AddDeviceManageUtil.getInstance().exitActivity();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Without setIntent, initData would keep reading the old intent's extras.
        setIntent(intent);
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onDestroy");
    }
}
