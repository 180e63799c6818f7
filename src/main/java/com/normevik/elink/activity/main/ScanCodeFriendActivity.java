/*
 * Scans QR codes, either live from the camera through CaptureHelper or from a gallery image
 * decoded with ZXing, and sends every decoded text through onResultCallback. Text containing both
 * "imei" and "cid" is parsed as a device code. The device is then looked up by chip id, and the
 * scanner opens the add-device, already-bound or device module screen. Any other text is parsed as
 * a friend code: the user id is checked with the server and AddFriendDetailActivity opens. The
 * parse methods and the network callbacks share the fields cid, imei and friendappid and one
 * loading dialog.
 */
package com.normevik.elink.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.zalvotia.modulebodyfatscale.Util.T;
import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.solretro.modulepermission.permission.CheckCameraPermissionUtils;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.king.zxing.CaptureHelper;
import com.king.zxing.OnCaptureCallback;
import com.king.zxing.ViewfinderView;
import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.device.AddDeviceNextActivity;
import com.normevik.elink.activity.device.DeviceIsOtherBindActivity;
import com.normevik.elink.activity.friend.AddFriendDetailActivity;
import com.normevik.elink.activity.friend.FriendConfig;
import com.normevik.elink.utils.AppStart;
import com.normevik.elink.utils.BitmapUtil;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.app.bean.HttpDevice;
import com.normevik.httplib.app.bean.HttpUserOtherBean;
import com.normevik.httplib.app.friend.AddfrienHttpUtils;
import com.normevik.httplib.device.DeviceHttpUtils;
import com.normevik.httplib.device.bean.DeviceBySNBean;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Serves as the CaptureHelper result callback and as the click listener for the gallery button;
 * the layout supplies the camera surface and the viewfinder.
 */
public class ScanCodeFriendActivity extends AppBaseActivity implements OnCaptureCallback, View.OnClickListener {
    private SurfaceView surfaceView;
    private ViewfinderView viewfinderView;
    private CaptureHelper mCaptureHelper;
    private ImageView img_finish;
    private TextView tv_friend_bind_hint;
    private TextView tv_friend_open_photo;
    private static final int REQUEST_CODE_SCAN_GALLERY = 1;
    private AddfrienHttpUtils addfrienHttpUtils;
    /**
     * Expected device category. A value of 0 means no category is expected, and the first scanned
     * cid is then adopted as the expected one.
     */
    private int cid;
    private DeviceHttpUtils deviceHttpUtils;
    private final int ToOtherActivity = 111;
    private Intent wifiIntent;
    private String imei;
    private int pid;
    private int vid;
    /**
     * Category read from the last device code; it is compared against cid.
     */
    private int scanCid = 0;
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * Sentinel -1 means no app user id was parsed; JieXiFriend resets it at the start of every
     * friend parse.
     */
    private long friendappid = -1;
    /**
     * This is a regex for String.split, and "?" is a regex metacharacter, so it is escaped.
     * Splitting on it separates the part before the query from the query string.
     */
    private String split = "\\?";

    public ScanCodeFriendActivity() {
        mStatusBarColor = R.color.public_white_t_80;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // No message types are handled, so every message falls through to the default case.
        switch (msg.what) {
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // Asks for camera permission only when it is not already granted; no listener is passed.
        initPermissions();
        // Defaults to 0 when the caller sends no category, which lets any scanned device category
        // through.
        cid = getIntent().getIntExtra("deviceCid", 0);
        surfaceView = findViewById(R.id.surfaceView);
        img_finish = findViewById(R.id.img_finish);
        viewfinderView = findViewById(R.id.viewfinderView);
        tv_friend_bind_hint = findViewById(R.id.tv_friend_bind_hint);
        tv_friend_open_photo = findViewById(R.id.tv_friend_open_photo);
        tv_friend_open_photo.setOnClickListener(this);
        // The helper drives the preview and the viewfinder and reports decoded text to this
        // activity's onResultCallback; its lifecycle is forwarded in onResume, onPause and
        // onDestroy below.
        mCaptureHelper = new CaptureHelper(this, surfaceView, viewfinderView);
        mCaptureHelper.setOnCaptureCallback(this);
        mCaptureHelper.onCreate();
        img_finish.setOnClickListener(view -> {
            finish();
        });
        // The tag holds the Boolean flag that the click handler casts; setting it here keeps that
        // cast from failing on the first click.
        tv_friend_bind_hint.setTag(false);
        tv_friend_bind_hint.setOnClickListener(view -> {
            // A click does something only while the flag is true: it clears the flag, restarts the
            // viewfinder and the camera, and restores the scan tip text with no background.
            if ((Boolean) tv_friend_bind_hint.getTag()) {
                tv_friend_bind_hint.setTag(false);
                viewfinderView.onResume();
                mCaptureHelper.onResume();
                tv_friend_bind_hint.setText(getResources().getString(R.string.friend_scan_tip));
                tv_friend_bind_hint.setBackgroundResource(0);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * 处理扫描结果
     *
     * @param result 扫码结果
     */
    @Override
    public boolean onResultCallback(String result) {
        // Routing rule: text containing both "imei" and "cid" is a device code, and everything
        // else, empty text included, goes to friend parsing. Exceptions in the device path, such
        // as a non-numeric cid, are caught and only printed. Returns false for every input.
        if (!result.isEmpty() && result.contains("imei") && result.contains("cid")) {
            //设备二维码
            try {
                JieXiDeviceCode(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            JieXiFriend(result);
        }
        return false;
    }

    /**
     * Expects "<anything>?cid=<n>&pid=<n>&vid=<n>&imei=<text>". Params are matched by position,
     * and only the first key's name is checked. For example "x?cid=5&pid=1&vid=2&imei=ELINABC"
     * splits into four params and gives scanCid 5, pid 1, vid 2 and imei "ELINABC".
     */
    private void JieXiDeviceCode(String result) throws Exception {
        String[] url_params = result.split(split);
        if (url_params.length >= 2) {
            String[] urlParamsArr = url_params[1].split("&");
            if (urlParamsArr.length >= 4) {
                String[] typeParam = urlParamsArr[0].split("=");
                if (typeParam.length >= 2) {
                    // The key comparison ignores case, so "CID=5" is accepted too.
                    if (!typeParam[0].equalsIgnoreCase("cid")) {
                        T.show(this, getResources().getString(R.string.friend_scan_coed_error), 0);
                        return;
                    }
                    scanCid = Integer.parseInt(typeParam[1]);
                    // If the screen was opened without a category, the scanned one is adopted.
                    // Otherwise a different category stops here with the wrong-device toast.
                    if (cid == 0) {
                        cid = scanCid;
                    } else {
                        if (scanCid != cid) {
                            T.show(this, getString(R.string.device_scan_coed_device_error), 0);
                            return;
                        }
                    }
                }

                // A param without an "=" value leaves the previous pid, vid or imei field
                // unchanged.
                String[] pidParam = urlParamsArr[1].split("=");
                if (pidParam.length >= 2) {
                    pid = Integer.parseInt(pidParam[1]);
                }

                String[] vidParam = urlParamsArr[2].split("=");
                if (vidParam.length >= 2) {
                    vid = Integer.parseInt(vidParam[1]);
                }

                String[] imeiParam = urlParamsArr[3].split("=");
                if (imeiParam.length >= 2) {
                    imei = imeiParam[1];
                }
            }

        }

        // Only an imei starting with "ELIN" goes on to the ownership lookup; anything else gets
        // the imei error toast.
        if (imei != null && !imei.isEmpty() && imei.startsWith("ELIN")) {
            checkDeviceIsBind(imei);
        } else {
            T.show(this, getString(R.string.device_scan_code_imei_error), 0);
        }
    }

    /**
     * Friend codes use the same query layout and need at least four params. The value of the first
     * param is parsed as the friend's app user id, whatever its key; "x?id=123&a=1&b=2&c=3" gives
     * 123.
     */
    private void JieXiFriend(String result) {
        friendappid = -1;
        try {
            String[] url_params = result.split(split);
            if (url_params.length >= 2) {
                String[] urlParamsArr = url_params[1].split("&");
                if (urlParamsArr.length >= 4) {
                    if (urlParamsArr[0].split("=").length >= 2) {
                        friendappid = Long.parseLong(urlParamsArr[0].split("=")[1]);
                    }

                }
            }
            getUserInfo(friendappid);
            if (friendappid == -1) {
                T.show(this, getResources().getString(R.string.friend_scan_coed_error), 0);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            T.show(this, getResources().getString(R.string.friend_scan_coed_error), 0);
        }
    }

    /**
     * Shows the loading dialog and asks the server whether the id belongs to an existing user;
     * every branch of the listener below dismisses the dialog.
     */
    private void getUserInfo(long friendappid) {
        showLoading();
        if (addfrienHttpUtils == null) {
            addfrienHttpUtils = new AddfrienHttpUtils();
        }
        addfrienHttpUtils.queryUserIsExist(SP.getInstance().getAppUserId(),
                SP.getInstance().getToken(), friendappid + "",
                new AddfrienHttpUtils.OnQueryUserIsExistListener() {
                    @Override
                    public void onSuccess(HttpUserOtherBean bean) {
                        // A user counts as found only for code 200 with non-null data; any other
                        // code, null data or a transport failure shows the generic scan error.
                        if (bean.getCode() == 200) {
                            if (bean.getData() != null) {
                                // Scanning one's own code is refused with a dedicated message
                                // instead of opening the add-friend screen.
                                if (friendappid == SP.getInstance().getAppUserId()) {
                                    T.show(ScanCodeFriendActivity.this, getResources().getString(R.string.friend_add_friend_tip_error_add_myself), 0);
                                } else {
                                    // Passes the found user's nickname, ids, photo, sex and age to
                                    // the detail screen, then closes the scanner.
                                    Intent intent = new Intent(ScanCodeFriendActivity.this, AddFriendDetailActivity.class);
                                    intent.putExtra(FriendConfig.ACTIVITY_NICKNAME, bean.getData().getNickname());
                                    intent.putExtra(FriendConfig.ACTIVITY_APPID, bean.getData().getAppUserId());
                                    intent.putExtra(FriendConfig.ACTIVITY_SUDID, bean.getData().getSubUserId());
                                    intent.putExtra(FriendConfig.ACTIVITY_PHOTO, bean.getData().getPhoto());
                                    intent.putExtra(FriendConfig.ACTIVITY_SEX, bean.getData().getSex());
                                    try {
                                        // If computing the age from the birthday throws, the age
                                        // extra is left out and navigation still goes ahead.
                                        intent.putExtra(FriendConfig.ACTIVITY_AGE, TimeUtils.getAge(bean.getData().getBirthday()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    startActivity(intent);
                                    finish();
                                }
                                dismissLoading();
                            } else {
                                T.show(ScanCodeFriendActivity.this, getResources().getString(R.string.friend_scan_coed_error), 0);
                                dismissLoading();
                            }
                        } else {
                            T.show(ScanCodeFriendActivity.this, getResources().getString(R.string.friend_scan_coed_error), 0);
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onFailed() {
                        dismissLoading();
                        T.show(ScanCodeFriendActivity.this, getResources().getString(R.string.friend_scan_coed_error), 0);
                    }
                });

    }

    //生命周期管理
    @Override
    public void onResume() {
        super.onResume();
        // CaptureHelper must follow the activity lifecycle so the camera is resumed, paused and
        // released together with the screen.
        mCaptureHelper.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCaptureHelper.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCaptureHelper.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_friend_open_photo) {
            chooseAlbumPic();
        }
    }

    /**
     * 选择图片
     */
    private void chooseAlbumPic() {
        Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
        albumIntent.setType("image/*");
        startActivityForResult(albumIntent, REQUEST_CODE_SCAN_GALLERY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and other request codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (REQUEST_CODE_SCAN_GALLERY == requestCode) {
                handleAlbumPic(data);
            }
        }
    }

    /**
     * 处理选择的图片
     *
     * @param data 相册返回的数据
     */
    private void handleAlbumPic(Intent data) {
        // Once decoded, a gallery image goes through the same routing as a live scan; if no QR
        // code is found, the generic error toast shows.
        final Uri uri = data.getData();
        Result result = scanningImage(uri);
        if (result != null) {
            onResultCallback(result.getText());
        } else {
            T.show(this, getResources().getString(R.string.friend_scan_coed_error), 0);
        }
    }

    /*识别二维码*/
    public Result scanningImage(Uri uri) {
        // Returns null for a null Uri, and also when ZXing finds no QR code, fails its checksum or
        // hits a format error.
        if (uri == null) {
            return null;
        }
        Hashtable<DecodeHintType, Object> hints = new Hashtable<DecodeHintType, Object>();
        Bitmap scanBitmap = BitmapUtil.decodeUri(this, uri, 1920, 1080);
        // The buffer holds one ARGB int per pixel; a 1920x1080 bitmap, for example, needs
        // 2,073,600 ints, about 8 MB.
        int[] pixels = new int[scanBitmap.getWidth() * scanBitmap.getHeight()];
        scanBitmap.getPixels(pixels, 0, scanBitmap.getWidth(), 0, 0, scanBitmap.getWidth(), scanBitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap.getWidth(), scanBitmap.getHeight(), pixels);
        // The binarizer turns luminance into black and white using a brightness histogram rather
        // than local blocks.
        BinaryBitmap bitmap1 = new BinaryBitmap(new GlobalHistogramBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        try {
            List<BarcodeFormat> list = new ArrayList<>();
            list.add(BarcodeFormat.QR_CODE);
            // Restricts decoding to QR codes only.
            hints.put(DecodeHintType.POSSIBLE_FORMATS, list);
            return reader.decode(bitmap1, hints);
        } catch (NotFoundException e) {
            e.printStackTrace();
        } catch (ChecksumException e) {
            e.printStackTrace();
        } catch (FormatException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * One dialog fragment is created lazily and reused for every lookup.
     */
    private void showLoading() {
        if (null == mDialogFragment) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (null != mDialogFragment) {
            mDialogFragment.dismiss();
        }
    }

    protected void initPermissions() {
        if (!CheckCameraPermissionUtils.checkPermissionIsOk(this)) {
            new CheckCameraPermissionUtils(this).checkPermissions(null);
        }
    }

    /**
     * Looks up the device by a chip id built from the imei and picks the next screen. With no
     * record the add flow starts without device data. An unowned device, or one owned by anyone
     * but not placed in a room, is enriched and then added. The user's own device in a room opens
     * its module screen, and another account's device in a room goes to the already-bound screen.
     */
    private void checkDeviceIsBind(String imei) {
        if (deviceHttpUtils == null) {
            deviceHttpUtils = new DeviceHttpUtils();
        }
        showLoading();
        // Keeps the last 12 characters of the imei; for a 16-character imei this drops exactly the
        // "ELIN" prefix.
        String imeiStr = DeviceTypeUtils.imeiToChipId(imei.substring(imei.length() - 12));
        deviceHttpUtils.getDeviceByChipId(SP.getInstance().getAppUserId(),
                SP.getInstance().getToken(), imeiStr, new OnHttpNewListener() {
                    @Override
                    public <T> void onSuccess(T data) {
                        // The response is serialized only for logging.
                        String json = new Gson().toJson(data);
                        L.e(json);
                        DeviceBySNBean mDeviceBySNBean = (DeviceBySNBean) data;
                        if (mDeviceBySNBean == null || mDeviceBySNBean.getData() == null || mDeviceBySNBean.getData().size() <= 0) {//未查到设备，没被绑定
                            NotOtherBind(imei, null);
                        } else {
                            HttpDevice device = mDeviceBySNBean.getData().get(0);
                            if (device.getAppUserId() == null) {//未被绑定
                                getCidPidVid(imei, device);
                            } else {
                                if (device.getAppUserId() == SP.getInstance().getAppUserId()) {//是自己的设备
                                    if (device.getRoomId() == null || device.getRoomId() <= 0) {//未绑定房间
                                        getCidPidVid(imei, device);
                                    } else {
                                        // The user's own device, already placed in a room, opens
                                        // its module screen directly instead of the add flow.
                                        AppStart.startModuleActivity(mContext, device.getType(), device.getDeviceId(),
                                                device.getDeviceName());
                                        finish();
                                    }
                                } else {//其他账户设备
                                    if (device.getRoomId() == null || device.getRoomId() <= 0) {//未绑定房间,需要添加到自己账号中
                                        getCidPidVid(imei, device);
                                    } else {//已绑定房间，已经在其他账户下
                                        isOtherBind();
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public <T> void onFailed(T errorMsg) {
                        dismissLoading();
                        // Inside this generic method the type parameter T shadows the imported T
                        // helper class, so the toast class is written with its full name.
                        cn.net.zalvotia.modulebodyfatscale.Util.T.show(ScanCodeFriendActivity.this, getResources().getString(R.string.friend_scan_coed_error), 0);
                    }
                });
    }

    private void isOtherBind() {
        // Passes only the category to the already-bound screen.
        wifiIntent = new Intent(this, DeviceIsOtherBindActivity.class);
        wifiIntent.putExtra("deviceCid", cid);
        dismissLoading();
        startActivity(wifiIntent);
        finish();
    }

    private void NotOtherBind(String imei, HttpDevice device) {
        // Passes the category and the imei as "device_sn"; device data is added as JSON under
        // "devicestr" only when a record exists.
        wifiIntent = new Intent(this, AddDeviceNextActivity.class);
        wifiIntent.putExtra("deviceCid", cid);
        wifiIntent.putExtra("device_sn", imei);
        if (device != null) {
            wifiIntent.putExtra("devicestr", new Gson().toJson(device));
        }
        dismissLoading();
        startActivity(wifiIntent);
        finish();
    }

    private void getCidPidVid(String imei, HttpDevice device) {
        // Fetches product customization for the device's type, vid and pid. On success it fills in
        // the icon URLs and the display name and preloads both images. On failure the device
        // continues as the server returned it. Both paths end in NotOtherBind, so the add flow
        // proceeds either way.
        CustomizeInfoUtils.getInstance(this).getCustomizeInfo(SP.getInstance().getAppUserId(), SP.getInstance().getToken(), device.getType(),
                device.getVid(), device.getPid(), true, new CustomizeInfoUtils.onCustomizeInfoListener() {

                    @Override
                    public void onSuccess(CustomizeInfo customize) {
                        device.setIconUrl(customize.getIcon());
                        device.setBingIconUrl(customize.getBindIcon());
                        // The display name comes from getDeviceBindNameByClient, given the
                        // customization's cid and name.
                        device.setProductName(CustomizeInfoUtils.getInstance(ScanCodeFriendActivity.this).getDeviceBindNameByClient(customize.getCid(), customize.getName()));

                        GlideShowImgUtil.prestrain(ScanCodeFriendActivity.this, customize.getIcon());
                        GlideShowImgUtil.prestrain(ScanCodeFriendActivity.this, customize.getBindIcon());
                        NotOtherBind(imei, device);
                    }

                    @Override
                    public void onFailure() {
                        NotOtherBind(imei, device);
                    }
                });

    }
}
