/*
 * Gets the text of a QR code for one card type, either from a camera scan or by decoding a gallery
 * image, and writes it to the connected watch. When the watch confirms, it stores the text locally
 * and redraws it as a QR image. Both input paths build a bean with id 1 and validate its length.
 * sendQrCodeData then remembers the bean, sends it, shows a loading dialog and schedules a FAILURE
 * message in 5 seconds. onCallbackCardBag cancels that timeout and posts SUCCESS or FAILURE to
 * uiHandlerMessage, which saves and redraws only on SUCCESS. A help menu item fetches a help URL
 * from a config service, retries in English when nothing is found, and caches the result.
 */
package com.solretro.moduleleapwatch.activity.cardbag;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.activity.WatchWebViewActivity;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.modulepermission.permission.CheckCameraAndStoragePermissionUtils;
import com.solretro.modulepermission.permission.CheckCameraPermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;
import com.king.zxing.CaptureActivity;
import com.king.zxing.util.CodeUtils;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.manage.configinfo.ConfigInfoHttpUtils;
import com.normevik.httplib.manage.configinfo.bean.AppConfigurationInfoBean;
import com.normevik.httplib.manage.configinfo.bean.AppConfigurationInfoHttpBean;
import com.normevik.httplib.utils.LanguageTransformUtils;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.PhotoUtils;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;

import java.io.File;
import java.util.List;

/**
 * The three interfaces deliver view clicks, Bluetooth disconnect events and watch replies
 * respectively, and all of them are handled on this screen.
 */
public class WatchCardBagInfoActivity extends WatchBleAppBaseActivity implements View.OnClickListener, OnCallbackDis, OnWatchDataCallback {
    private long mDeviceId;
    private String mDeviceMac;

    /**
     * Handler message codes for the watch's answer to a send, posted by onCallbackCardBag or by
     * the send timeout.
     */
    private static final int SUCCESS = 1, FAILURE = 2;
    private static final int QR_CODE_HEIGHT = 200;
    private ImageView img_card_bag_qc_code;
    private int mQrCodeType;

    private CheckCameraAndStoragePermissionUtils mCheckCameraAndStoragePermissionUtils;
    private CheckCameraPermissionUtils mCheckCameraPermissionUtils;

    private ActivityResultLauncher<Intent> mActivityResultLauncher;

    /**
     * SEND_TIME_OUT is a number of seconds and is used only as a delay, never as a message code,
     * so sharing the value 5 with UPLOAD_IMAGE causes no clash in uiHandlerMessage.
     */
    private static final int SEND_TIME_OUT = 5; //发送超时
    private static final int UPLOAD_IMAGE = 5;
    private OpenPhotoDialog mOpenPhotoDialog;
    private String mImagePath;
    private final int mNameMax = 32;
    /**
     * Upper bound in checkQrCodeData: a data length of 128 passes, 129 is rejected.
     */
    private final int mDataMax = 128;
    /**
     * Loaded from SPWatch in initData, updated in place by saveQrCodeData and written back as a
     * whole list.
     */
    private List<CardBagInfoBean> mCardBagInfoBeanList;
    /**
     * The last bean handed to sendQrCodeData; onCallbackCardBag ignores watch replies until it is
     * set, and SUCCESS saves and redraws this bean.
     */
    private CardBagInfoBean mCardBagInfoBean;
    /**
     * Cached help page URL; empty means it has not been fetched yet, so onClickRight requests it.
     */
    private String mUrl = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_card_bag_info;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case SUCCESS:
                // Saving happens before drawing, and both use the bean that was sent rather than
                // any data echoed back in the watch reply.
                saveQrCodeData(mCardBagInfoBean);
                showQrCodeData(mCardBagInfoBean);
                MyToast.makeText(mContext, R.string.watch_dial_sync_success, 0);
                break;
            case FAILURE:
                MyToast.makeText(mContext, R.string.watch_dial_sync_failed, 0);
                break;
            case UPLOAD_IMAGE://识别本地二维码
                // mImagePath was set to the picked gallery file just before this message was
                // posted from openPhoto.
                String content = CodeUtils.parseCode(mImagePath);
                L.i("扫描的二维码内容:" + content);
                // The id is fixed at 1, so each type has a single slot, which is the same slot
                // initData looks up.
                CardBagInfoBean bean = new CardBagInfoBean(mQrCodeType, 1, getName(mQrCodeType), content);
                if(checkQrCodeData(bean)){
                    sendQrCodeData(bean);
                }
                break;
            default:
                L.i("未识别的指令:" + msg.what);
                break;
        }
    }

    /**
     * Maps the card type to its localized display name; any type outside 1 to 4, such as the
     * default 0, yields an empty string.
     */
    private String getName(int type) {
        String name = "";
        switch (type) {
            case 1:
                name = getString(R.string.watch_device_cardbg_wechat);
                break;
            case 2:
                name = getString(R.string.watch_device_cardbg_zhifubao);
                break;
            case 3:
                name = getString(R.string.watch_device_cardbg_paypal);
                break;
            case 4:
                name = getString(R.string.watch_card_bag_other_title);
                break;
            default:
                break;
        }
        return name;
    }

    @Override
    protected void initListener() {
        img_card_bag_qc_code.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        img_card_bag_qc_code = findViewById(R.id.img_card_bag_qc_code);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_card_bag);
        }
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mDeviceMac = intent.getStringExtra("deviceMac");
        mDeviceId = intent.getLongExtra("device_id", 0);
        // Defaults to 0 when the caller did not supply a TYPE.
        mQrCodeType = intent.getIntExtra("TYPE", 0);

        // AndroidX requires registration before the activity reaches STARTED, so this belongs in
        // setup and not in openCamera, which only launches it.
        mActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result -> {
                    Intent data = result.getData();
                    // Only the presence of result data is checked, not the result code; a scanner
                    // closed without a result returns no data and sends nothing.
                    if (data == null) {
                        return;
                    }
                    String response = data.getStringExtra("SCAN_RESULT");
                    CardBagInfoBean bean = new CardBagInfoBean(mQrCodeType, 1, getName(mQrCodeType), response);
                    if(checkQrCodeData(bean)){
                        sendQrCodeData(bean);
                    }
                });

        mCardBagInfoBeanList = SPWatch.getInstance().getWatchCardBagList();
        for (CardBagInfoBean bean : mCardBagInfoBeanList) {
            // Shows the first stored entry with id 1 and this screen's type, so a previously
            // synced code appears on open.
            if (bean.getId() == 1 && mQrCodeType == bean.getType()) {
                showQrCodeData(bean);
                break;
            }
        }
    }

    /**
     * Rejects empty data and data longer than mDataMax, showing a toast in each case; for example,
     * a length of 0 shows the empty message and 200 shows the too-long message.
     */
    private boolean checkQrCodeData(CardBagInfoBean bean) {
        if(bean.getDataLength() <= 0){
            L.e("二维码识别内容为空");
            MyToast.makeText(mContext,getString(R.string.watch_cradbag_qr_code_is_empty),0);
            return false;
        }
        if (bean.getDataLength() > mDataMax) {
            L.e("扫描的二维码内容过长:" + bean.getData());
            MyToast.makeText(mContext,getString(R.string.watch_cradbag_qr_code_too_long),0);
            return false;
        }
        return true;
    }

    /**
     * Inserts or updates by the pair of id and type: an existing match gets the new data and name,
     * otherwise the bean is appended, and the list is then persisted; nothing is saved if the list
     * was never loaded.
     */
    private void saveQrCodeData(CardBagInfoBean bean) {
        if(mCardBagInfoBeanList!=null) {
            boolean isNew = true;
            for (CardBagInfoBean infoBean : mCardBagInfoBeanList) {
                // Stops at the first match, so at most one entry per id and type pair is changed.
                if (infoBean.getId() == bean.getId() && infoBean.getType() == bean.getType()) {
                    isNew = false;
                    infoBean.setData(bean.getData());
                    infoBean.setName(bean.getName());
                    break;
                }
            }
            if (isNew) {
                mCardBagInfoBeanList.add(bean);
            }
            SPWatch.getInstance().setWatchCardBagList(mCardBagInfoBeanList);
        }
    }

    private void sendQrCodeData(CardBagInfoBean bean) {
        // With no watch link, for example after a disconnect cleared it, the call does nothing and
        // shows no message.
        if (mZalvoTiaWatchData != null) {
            mCardBagInfoBean = bean;
            mZalvoTiaWatchData.appSetQrCodeCardBag(bean.getType(),bean.getId(),bean.getName(),bean.getData());
            showLoading();
            // Timeout of 5 × 1000 = 5000 ms; a reply in onCallbackCardBag removes this pending
            // FAILURE before it fires.
            mHandler.sendEmptyMessageDelayed(FAILURE, SEND_TIME_OUT * 1000);
        }
    }

    private void showQrCodeData(CardBagInfoBean bean) {
        if (bean != null) {
            // QR_CODE_HEIGHT is passed as the size of the generated bitmap.
            Bitmap qrCodeBmp = CodeUtils.createQRCode(bean.getData(), QR_CODE_HEIGHT);
            img_card_bag_qc_code.setImageBitmap(qrCodeBmp);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_card_bag_qc_code) {
            // Tapping the QR image is the only way to start a new scan or gallery pick.
            showOpenPhotoDialog();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
        MenuItem mMenuItemRight = menu.findItem(R.id.img_public_right);
        if (mMenuItemRight != null) {
            // Type 4 gets no help entry; all other types get the help icon, which leads to
            // onClickRight.
            if (mQrCodeType == 4) {
                mMenuItemRight.setVisible(false);
            } else {
                mMenuItemRight.setIcon(R.mipmap.watch_cardbag_help_icon);
            }
        }

        return super.onCreateOptionsMenu(menu);
    }

    /**
     * 点击帮助
     */
    @Override
    protected void onClickRight() {
        // The first tap fetches the URL over the network; later taps reuse the cached value.
        if (TextUtils.isEmpty(mUrl)) {
            getHelpUrl(mQrCodeType);
        } else {
            gotoHelp(mUrl);
        }
    }

    private void gotoHelp(String url) {
        Intent intent = new Intent(mContext, WatchWebViewActivity.class);
        intent.putExtra("title", getString(R.string.help_txt));
        intent.putExtra("url", url);
        startActivity(intent);
    }

    private ConfigInfoHttpUtils mConfigInfoHttpUtils;

    private void getHelpUrl(int type) {
        showLoading();
        // The saved app language id is converted to a web language string and then into the
        // numeric code the config service expects.
        String language = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
        int mType = LanguageTransformUtils.getSolretro(language);
        if (mConfigInfoHttpUtils == null) {
            mConfigInfoHttpUtils = new ConfigInfoHttpUtils();
        }

        // The help key combines a prefix with the card type, so type 2 requests "cardbag_2".
        mConfigInfoHttpUtils.postAppConfigurationInfoBean(ConfigInfoHttpUtils.APP_USE_HELP, mType, "cardbag_"+type, new OnHttpListener<AppConfigurationInfoHttpBean>() {
            @Override
            public void onSuccess(AppConfigurationInfoHttpBean bean) {
                List<AppConfigurationInfoBean> list = bean.getData().getList();
                if (list != null && list.size() > 0) {
                    // The loading dialog is dismissed here only when a result was found; otherwise
                    // it stays up while the English retry runs.
                    dismissLoading();
                    AppConfigurationInfoBean infoBean = list.get(0);
                    mUrl = infoBean.getAppContext();
                    gotoHelp(mUrl);
                }else {
                    // An empty list for the user's language triggers a second request for the same
                    // key in English.
                    int mType = LanguageTransformUtils.getSolretro("en");
                    mConfigInfoHttpUtils.postAppConfigurationInfoBean(ConfigInfoHttpUtils.APP_USE_HELP, mType, "cardbag_"+type, new OnHttpListener<AppConfigurationInfoHttpBean>() {
                        @Override
                        public void onSuccess(AppConfigurationInfoHttpBean bean) {
                            // The retry dismisses loading whatever it returns; if it is still
                            // empty, mUrl stays empty, so the next tap tries again.
                            dismissLoading();
                            List<AppConfigurationInfoBean> list = bean.getData().getList();
                            if (list != null && list.size() > 0) {
                                AppConfigurationInfoBean infoBean = list.get(0);
                                mUrl = infoBean.getAppContext();
                                gotoHelp(mUrl);
                            }
                        }

                        @Override
                        public void onFailed(AppConfigurationInfoHttpBean bean) {

                        }
                    });
                }
            }

            @Override
            public void onFailed(AppConfigurationInfoHttpBean bean) {

            }
        });
    }


    private LoadingIosDialogFragment mDialogFragment;

    /**
     * One dialog fragment is created and reused for both the watch send and the help lookup.
     */
    private void showLoading(){
        if(mDialogFragment == null){
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.setTimeOut(5);
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading(){
        if(mDialogFragment != null){
            mDialogFragment.dismiss();
        }
    }

    private void showOpenPhotoDialog() {
        try {
            // The path is fixed for each open of the dialog; a gallery pick later replaces
            // mImagePath with the chosen file's path.
            mImagePath = PhotoUtils.getImagePath(getApplicationContext(), "watch_customize_dial.png");
            if (mOpenPhotoDialog == null) {
                // Created once and reused, and OpenPhotoListener routes its buttons to openCamera
                // or openPhoto.
                mOpenPhotoDialog = new OpenPhotoDialog(mContext, new OpenPhotoListener(), getString(R.string.watch_card_bag_scan_it),
                        getString(R.string.watch_device_cardbg_picture_chose),
                        getString(R.string.watch_btn_title_cancel));
            }
            mOpenPhotoDialog.show();
            File file = new File(mImagePath);
            // Any old file at the generated path is removed after the dialog is shown.
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each button starts its action first and then closes the shared dialog.
     */
    private class OpenPhotoListener implements OpenPhotoDialog.DialogListener {

        @Override
        public void onCancelListener(View view) {
            mOpenPhotoDialog.dismiss();
        }

        @Override
        public void onOpenPhotoListener(View view) {
            openPhoto();
            mOpenPhotoDialog.dismiss();
        }

        @Override
        public void onOpenCameraListener(View view) {
            openCamera();
            mOpenPhotoDialog.dismiss();
        }
    }

    /**
     * Runs only after the camera permission is granted; the scanner result comes back through the
     * launcher registered in initData.
     */
    private void openCamera() {
        try {
            if (mCheckCameraPermissionUtils == null) {
                mCheckCameraPermissionUtils = new CheckCameraPermissionUtils(this);
            }
            mCheckCameraPermissionUtils.checkPermissions(new OnPermissionListener() {
                @Override
                public void onPermissionsSuccess(String[] permissions) {
                    Intent intent = new Intent(mContext, CaptureActivity.class);
                    // The launcher is null only if initData returned early, and in that case the
                    // scan is skipped.
                    if (mActivityResultLauncher != null) {
                        mActivityResultLauncher.launch(intent);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests camera and storage permission, then opens the gallery with PNG output; the picked
     * Uri is turned into a file path and decoding is deferred to UPLOAD_IMAGE in uiHandlerMessage.
     */
    private void openPhoto() {
        try {
            if (mCheckCameraAndStoragePermissionUtils == null) {
                mCheckCameraAndStoragePermissionUtils = new CheckCameraAndStoragePermissionUtils(this);
            }
            mCheckCameraAndStoragePermissionUtils.checkPermissions(new OnPermissionListener() {
                @Override
                public void onPermissionsSuccess(String[] permissions) {
                    PictureSelectUtil.with(WatchCardBagInfoActivity.this)
                            .gallery()
                            .outputFormat(Bitmap.CompressFormat.PNG.toString())
                            .setCallback(new PictureSelectUtil.OnCallback() {
                                @Override
                                public void onCallback(Uri uri) {
                                    mImagePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                                    mHandler.sendEmptyMessage(UPLOAD_IMAGE);
                                }
                            }).select();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onServiceSuccess() {
        // Registers for disconnect events; unbindServices removes this same registration.
        CallbackDisIm.getInstance().addListListener(this);
        if (mBluetoothService != null) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            // A null data object from the service means no watch is linked, so the disconnect
            // dialog is shown instead of registering for replies.
            if (mZalvoTiaWatchData == null) {//连接断开，显示
                HintConnectDisDialog();
            } else {
                // Subscribing here is what routes watch replies to onCallbackCardBag.
                mZalvoTiaWatchData.addOnCallback(WatchCardBagInfoActivity.this);
            }
        }
    }

    @Override
    public void unbindServices() {
        CallbackDisIm.getInstance().removeListener(this);
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(WatchCardBagInfoActivity.this);
        }
    }

    //连接状态的回调
    @Override
    public void onDisConnected(String mac, int disConnectType) {
        // Only a disconnect of the device this screen was opened for is acted on; events for other
        // MACs are ignored.
        if (mac.equalsIgnoreCase(mDeviceMac)) {
            // Clearing the link makes sendQrCodeData do nothing until the service supplies it
            // again.
            mZalvoTiaWatchData = null;
            HintConnectDisDialog();
        }
    }

    @Override
    public void bleClose() {
        // Unlike onDisConnected, this applies regardless of which device was connected.
        mZalvoTiaWatchData = null;
        HintConnectDisDialog();
    }

    @Override
    public void onCallbackCardBag(int type, int id, int result, String name, String data) {
        // Loading is dismissed on any card-bag reply, but an outcome is posted only after this
        // screen has sent something.
        dismissLoading();
        if(mCardBagInfoBean!=null) {
            // Cancels the pending send timeout so a late FAILURE toast does not follow the real
            // answer.
            mHandler.removeMessages(FAILURE);
            // The parser passes type -1 when the watch answered with a failure status.
            mHandler.sendEmptyMessage(type == -1 ? FAILURE : SUCCESS);
        }
    }

    @Override
    public void onServiceErr() {

    }
}
