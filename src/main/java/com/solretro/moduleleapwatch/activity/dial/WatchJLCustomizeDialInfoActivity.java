/*
 * Lets the user pick or shoot a photo cropped to the watch's screen size, upload it as a custom
 * dial image, and flash it to the connected watch through JLManager. The screen size arrives
 * through a listener on the JLManager that is built once the Bluetooth service hands over the
 * watch data. Until then, the select-image button only runs that setup again. A picked image goes
 * to OSS and its URL is kept in mDialPhoto. Installing downloads that URL to a local file, checks
 * the stored IC type and starts the flash, whose callbacks feed refreshDialProgress. Most
 * callbacks post message codes to mHandler for uiHandlerMessage, and mUpdateStatus plus the
 * install button's tag (null, -1 or a dial id) decide what each click does.
 */
package com.solretro.moduleleapwatch.activity.dial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.ble.WatchCmdConfig;
import com.solretro.moduleleapwatch.ble.bean.WatchCustomizeDialBean;
import com.solretro.moduleleapwatch.ble.ota.OnBleFlashListener;
import com.solretro.moduleleapwatch.ble.ota.jl.JLManager;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.moduleleapwatch.utils.WatchDownloadFirmwareUtils;
import com.solretro.modulepermission.permission.CheckCameraAndStoragePermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.watch.WatchHttpUtils;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialMoveBean;
import com.normevik.httplib.oss.OssUploadFilesUtils;
import com.normevik.modulebase.config.ServerConfig;
import com.normevik.modulebase.dialog.LoadingIosDialogFragment;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.dialog.OpenPhotoDialog;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.PhotoUtils;
import com.normevik.modulebase.utils.PictureSelectUtil;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.MyItemDecoration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 捷里-自定义表盘
 */
public class WatchJLCustomizeDialInfoActivity extends WatchBleAppBaseActivity implements
        OnCallbackDis, View.OnClickListener, OnBleFlashListener {

    private ImageView img_watch_dial_info_logo;
    private TextView tv_watch_dial_info_name;
    private TextView tv_watch_dial_info_install;
    private TextView tv_watch_dial_select_img;
    private SeekBar sb_watch_dial_info_install;
    private RecyclerView rv_watch_dial_element;

    private HttpWatchDialInfoBean mHttpWatchDialInfoBean;
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * Message codes for mHandler. uiHandlerMessage switches on them, so all six values (1 to 6)
     * must stay distinct.
     */
    private static final int UPLOAD_IMAGE = 5;
    /**
     * Local file of the picked image. showOpenPhotoDialog gives it a fixed name, and the picker
     * callbacks replace it with the picked file's path, which the upload and the preview then
     * read.
     */
    private String mImagePath;
    private OpenPhotoDialog mOpenPhotoDialog;
    private OssUploadFilesUtils mOssUploadFilesUtils;
    private WatchHttpUtils mWatchHttpUtils;
    private static final int HTTP_DATA = 6;
    private static final int SUCCESS = 1;
    private static final int FAILURE = 2;
    private static final int RESET_UPDATE = 3;
    /**
     * Last value passed to refreshDialProgress. It starts at -2, which no caller passes, so the
     * first call with 0 or -1 gets past the duplicate check.
     */
    private int mProgress = -2;

    /**
     * Watch screen size from JLManager's screen listener. While either value is 0, the select
     * button runs initJLManager instead of opening the picker, and the picker crops to this size.
     */
    private int mViewW = 0, mViewH = 0;
    private JLManager mJLManager;
    /**
     * True while a download or flash runs. Install clicks, select clicks and myFinish all return
     * early while it is set. It is cleared by the SUCCESS, FAILURE and HTTP_DATA handlers, by
     * onFlashFailure and by bleClose.
     */
    private boolean mUpdateStatus;
    private static final int REFRESH_UI = 4;
    /**
     * Local path of the last downloaded dial image. RESET_UPDATE flashes it again without
     * downloading.
     */
    private String mPath;
    private List<WatchCustomizeDialBean> mWatchCustomizeDialBeanList = new ArrayList<>();
    /**
     * Remote URL of the dial image. It starts as the bean's private logo URL, becomes the OSS
     * object path when an upload starts, and gets the HTTP_UPDATE_OSS prefix on success. While it
     * is empty, install is refused.
     */
    private String mDialPhoto = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_customize_dial_info;
    }


    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case SUCCESS:
                try {
                    mUpdateStatus = false;
                    sb_watch_dial_info_install.setProgress(100);
                    tv_watch_dial_info_install.setText(R.string.watch_dial_installed);

                    if (mZalvoTiaWatchData != null) {
                        //更新表盘到内存中
                        mZalvoTiaWatchData.appSetCustomizeDialInfo(mWatchCustomizeDialBeanList);
                    }
                    if (mHttpWatchDialInfoBean != null) {
                        int dialId = mHttpWatchDialInfoBean.getDialId();
                        // A tag that is neither null nor -1 makes later install clicks do nothing,
                        // so a finished install is not repeated unless the dial id is -1.
                        tv_watch_dial_info_install.setTag(dialId);

                        // Saves the new image URL to the server record quietly, with isToast
                        // false, so no loading dialog shows.
                        mHttpWatchDialInfoBean.setDialLogoUrlPrivate(mDialPhoto);
                        updateDail(mHttpWatchDialInfoBean, false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case FAILURE:
                mUpdateStatus = false;
                // Tag -1 turns the next install click into a retry through RESET_UPDATE.
                tv_watch_dial_info_install.setTag(-1);
                sb_watch_dial_info_install.setProgress(100);
                tv_watch_dial_info_install.setText(R.string.watch_dial_sync_failed);
                break;

            case RESET_UPDATE:

                // If a file was already downloaded, only the flash is retried. The flag is set
                // here because dialUpdate does not set it.
                if (!TextUtils.isEmpty(mPath)) {
                    mUpdateStatus = true;
                    dialUpdate(mPath);
                } else {
                    // The flag and the failure tag must be cleared before performClick, or onClick
                    // would return at once or post RESET_UPDATE again instead of downloading.
                    mUpdateStatus = false;
                    tv_watch_dial_info_install.setTag(null);
                    tv_watch_dial_info_install.performClick();
                }
                break;
            case UPLOAD_IMAGE:
                // If the picked file is missing, any loading dialog is closed and nothing is
                // uploaded.
                if (new File(mImagePath).exists()) {
                    L.i("文件存在,去上传图片");
                    showLoading();
                    upAvatarOss();
                } else {
                    L.i("文件不存在:" + mImagePath);
                    dismissLoading();
                }
                break;
            case HTTP_DATA:
                dismissLoading();
                GlideShowImgUtil.key = System.currentTimeMillis();
                try {
                    GlideShowImgUtil.showRoundImg(mContext, R.mipmap.zalvotia_dial_diy_colour_ic, mImagePath, img_watch_dial_info_logo, 15);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // RESULT_OK is reported as soon as the upload succeeds, before any install has
                // run.
                setResult(Activity.RESULT_OK);
                mUpdateStatus = false;
                // A null tag makes the next install click download and flash the new image from
                // mDialPhoto.
                tv_watch_dial_info_install.setTag(null);
                sb_watch_dial_info_install.setProgress(100);
                tv_watch_dial_info_install.setText(R.string.watch_dial_sync);

                break;
            default:
                L.i("未识别的指令:" + msg.what);
                break;
        }
    }


    @Override
    protected void initListener() {
        tv_watch_dial_info_install.setOnClickListener(this);
        sb_watch_dial_info_install.setOnClickListener(this);
        tv_watch_dial_select_img.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        img_watch_dial_info_logo = (ImageView) findViewById(R.id.img_watch_dial_info_logo);
        tv_watch_dial_select_img = (TextView) findViewById(R.id.tv_watch_dial_select_img);
        tv_watch_dial_info_install = (TextView) findViewById(R.id.tv_watch_dial_info_install);
        sb_watch_dial_info_install = (SeekBar) findViewById(R.id.sb_watch_dial_info_install);
        rv_watch_dial_element = (RecyclerView) findViewById(R.id.rv_watch_dial_element);
        rv_watch_dial_element.setLayoutManager(new LinearLayoutManager(mContext));
        rv_watch_dial_element.addItemDecoration(new MyItemDecoration(mContext, RecyclerView.VERTICAL, 10, getResources().getColor(R.color.public_transparent)));
        rv_watch_dial_element.setVisibility(View.GONE);

        // Keeps the display on while this window is shown, including during a flash.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_custom);
        }

        Intent intent = getIntent();
        // Without the DIAL_INFO extra there is no dial to edit, so the activity closes at once.
        if (intent == null) {
            finish();
            return;
        }
        mHttpWatchDialInfoBean = (HttpWatchDialInfoBean) intent.getSerializableExtra("DIAL_INFO");
        if (mHttpWatchDialInfoBean == null) {
            finish();
            return;
        }

        mDialPhoto = mHttpWatchDialInfoBean.getDialLogoUrlPrivate();

        GlideShowImgUtil.showRoundImgNoCache(mContext, R.mipmap.zalvotia_dial_diy_colour_ic, mDialPhoto, img_watch_dial_info_logo, 10);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_watch_dial_info_install) {//点击安装
            // Ignored while a download or flash runs, so one install cannot start twice.
            if (mUpdateStatus) {
                return;
            }

            // The tag picks the action. Null starts a new install from mDialPhoto, and -1 retries
            // after a failure. Any other value, such as a dial id after success, does nothing.
            if (tv_watch_dial_info_install.getTag() == null) {
                String photoStr = mDialPhoto;
                if (TextUtils.isEmpty(photoStr)) {
                    MyToast.makeText(mContext, getString(R.string.watch_please_select_picture), 0);
                    return;
                }
                showWatchDialUpdateDialog(photoStr);


            } else if ((Integer) tv_watch_dial_info_install.getTag() == -1) {//安装失败
                tv_watch_dial_info_install.setText(R.string.watch_dial_sync);
                // Dropping any pending RESET_UPDATE first keeps a double tap from queuing two
                // retries.
                mHandler.removeMessages(RESET_UPDATE);
                mHandler.sendEmptyMessage(RESET_UPDATE);
            }
        } else if (id == R.id.tv_watch_dial_select_img) {//选择图片
            if (mUpdateStatus) {
                return;
            }
            // While the screen size is unknown, JLManager is built or reconnected, and its
            // listener fills mViewW and mViewH. The user must tap again afterwards to open the
            // picker.
            if (mViewW == 0 || mViewH == 0) {
                initJLManager();
            } else {
                // The picker dialog opens only after camera and storage permissions are granted.
                new CheckCameraAndStoragePermissionUtils(this).checkPermissions(new OnPermissionListener() {
                    @Override
                    public void onPermissionsSuccess(String[] permissions) {
                        showOpenPhotoDialog();
                    }
                });
            }
        }
    }

    /**
     * 显示选择图片对话框
     */
    private void showOpenPhotoDialog() {
        try {
            // Any file already at this fixed path is deleted after the dialog is shown, before the
            // user has picked anything.
            mImagePath = PhotoUtils.getImagePath(getApplicationContext(), "watch_customize_dial.png");
            if (mOpenPhotoDialog == null) {
                mOpenPhotoDialog = new OpenPhotoDialog(mContext, new OpenPhotoListener());
            }
            mOpenPhotoDialog.show();
            File file = new File(mImagePath);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //调用照相机
    private void openCamera() {
        try {
            // Crops to mViewW by mViewH and writes PNG. The callback stores the resulting file
            // path and posts UPLOAD_IMAGE to start the upload.
            PictureSelectUtil.with(this)
                    .camera()
                    .crop(mViewW, mViewH)
                    .cropSize(mViewW, mViewH)
                    .outputFormat(Bitmap.CompressFormat.PNG.toString())
                    .setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri uri) {
                            mImagePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                            mHandler.sendEmptyMessage(UPLOAD_IMAGE);
                        }
                    })
                    .select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //从相册获取图片
    private void openPhoto() {
        try {
            // Same crop size, format and callback as openCamera, with the gallery as the source.
            PictureSelectUtil.with(this)
                    .gallery()
                    .crop(mViewW, mViewH)
                    .cropSize(mViewW, mViewH)
                    .outputFormat(Bitmap.CompressFormat.PNG.toString())
                    .setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri uri) {
                            mImagePath = PictureSelectUtil.getFileFromMediaUri(mContext, uri);
                            mHandler.sendEmptyMessage(UPLOAD_IMAGE);
                        }
                    })
                    .select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上传表盘地址
     */
    private void upAvatarOss() {
        if (mOssUploadFilesUtils == null) {
            mOssUploadFilesUtils = new OssUploadFilesUtils();
        }

        // mDialPhoto is set to the OSS object path before the upload starts, so it already holds
        // the new value even if the upload then fails.
        mDialPhoto = mOssUploadFilesUtils.watchCustomizeDialPath(SP.getInstance().getAppUserId(), mHttpWatchDialInfoBean.getCid(), mHttpWatchDialInfoBean.getVid(), mHttpWatchDialInfoBean.getPid());
        L.i(TAG, "上传的链接:" + mDialPhoto + "||本地链接:" + mImagePath);
        mOssUploadFilesUtils.upAvatarOss(mContext, mDialPhoto, mImagePath, new OssUploadFilesUtils.OnOssListener() {
            @Override
            public void onSuccess(PutObjectRequest request) {
                L.i(TAG, "上传成功:" + mDialPhoto);
                // The prefix is added only once, so a path that already begins with
                // HTTP_UPDATE_OSS is left as it is.
                if (!mDialPhoto.startsWith(ServerConfig.HTTP_UPDATE_OSS)) {
                    mDialPhoto = ServerConfig.HTTP_UPDATE_OSS + mDialPhoto;
                }
                mHandler.sendEmptyMessage(HTTP_DATA);
            }

            @Override
            public void onFailed(PutObjectRequest request) {
                L.i(TAG, "上传失败");
                // The upload calls back on its own thread; a toast needs the main thread.
                runOnUiThread(() -> MyToast.makeText(mContext, R.string.upload_failed_tips, 0));
            }

            @Override
            public void onUploading(long currentSize, long totalSize) {

            }
        });
    }

    /**
     * 更新表盘
     *
     * @param isToast 是否弹出提示框
     */
    private void updateDail(HttpWatchDialInfoBean bean, boolean isToast) {
        if (mWatchHttpUtils == null) {
            mWatchHttpUtils = new WatchHttpUtils();
        }
        // With isToast false, neither the call nor its result shows or closes a loading dialog.
        if (isToast) {
            showLoading();
        }
        mWatchHttpUtils.postUpdateDialInfo(bean.getId(), bean.getCid(), bean.getVid(),
                bean.getPid(), bean.getDialLogoUrlPrivate(), bean.getDialName(), "", new OnHttpListener<HttpWatchDialMoveBean>() {
                    @Override
                    public void onSuccess(HttpWatchDialMoveBean entity) {
                        if (isToast) {
                            dismissLoading();
                        }
                        // The returned id is stored on the mHttpWatchDialInfoBean field, not on
                        // the bean passed in, and that field is what later updates send.
                        mHttpWatchDialInfoBean.setId(entity.getData().getId());
                        setResult(Activity.RESULT_OK);
                    }

                    @Override
                    public void onFailed(HttpWatchDialMoveBean entity) {
                        if (isToast) {
                            dismissLoading();
                        }
                    }
                });
    }


    private void showLoading() {
        // One dialog instance is reused for every loading state on this screen, and its timeout is
        // set again each time it is shown.
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        mDialogFragment.setTimeOut(5);
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }


    /**
     * 显示安装表盘对话框
     */
    private void showWatchDialUpdateDialog(String path) {
        // Without watch data nothing starts, and mUpdateStatus keeps its old value.
        if (mZalvoTiaWatchData == null) {
            return;
        }
        // Set before the download so further clicks are ignored. refreshDialProgress(0) shows the
        // ready-file text.
        mUpdateStatus = true;
        refreshDialProgress(0);
        WatchDownloadFirmwareUtils watchDownloadFirmwareUtils = new WatchDownloadFirmwareUtils(mContext);

        // Downloads the dial image URL to a local file named watchName.png. On success the path is
        // kept in mPath for retries and the flash starts. On failure, FAILURE is posted.
        watchDownloadFirmwareUtils.getDownloadFile(path, "watchName.png", new WatchDownloadFirmwareUtils.OnDownloadFileListener() {
            @Override
            public void onDownloadSuccess(String path) {
                mPath = path;
                dialUpdate(mPath);
            }

            @Override
            public void onDownloadFail() {
                mHandler.sendEmptyMessage(FAILURE);
            }
        });
    }


    /**
     * 表盘升级
     */
    private void dialUpdate(String path) {
        try {
            // If IC_TYPE is not stored yet, the watch is asked for it and FAILURE is posted after
            // 2000 ms. The retry is left to the user's next click.
            String icType = SPWatch.getInstance().getWatchUpdateType().get("IC_TYPE");

            if (TextUtils.isEmpty(icType)) {
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.appGetIcType();
                }
                mHandler.removeMessages(FAILURE);
                mHandler.sendEmptyMessageDelayed(FAILURE, 2000);
                return;
            }

            // Only type 19020 starts a flash. Any other number is logged and the install fails. A
            // value that is not a number is caught below in the same way.
            switch (Integer.parseInt(icType)) {
                case WatchCmdConfig.IcType.JL:
                    jlUpdate(path);
                    break;
                default:
                    L.i("未识别的指令:" + icType);
                    mHandler.sendEmptyMessage(FAILURE);
                    break;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(FAILURE);
        }
    }

    /**
     * 初始化捷里管理类
     */
    private void initJLManager() {
        // The loading dialog stays open until the screen listener reports a size. If watch data is
        // missing, it is left to its own timeout.
        showLoading();
        if (mZalvoTiaWatchData == null) {
            return;
        }
        if (mJLManager == null) {
            // Built once, with type 3 and the watch's MTU and device. Later calls only reconnect
            // the existing manager to the device.
            mJLManager = JLManager.newBuilder(mContext)
                    .setOnBleFlashListener(this)
                    .setType(3)
                    .setMtu(mZalvoTiaWatchData.getMtu())
                    .build(mZalvoTiaWatchData.getBleDevice());
            if (mJLManager != null) {
                // The listener records the size the crop needs and closes the loading dialog shown
                // above.
                mJLManager.setOnDeviceScreenListener((width, height) -> {
                    mViewW = width;
                    mViewH = height;
                    dismissLoading();
                });
            }
        } else {
            mJLManager.onBtDeviceConnection(mZalvoTiaWatchData.getBleDevice());
        }
    }

    /**
     * 捷里表盘升级
     */
    private void jlUpdate(String path) {
        if (mJLManager != null) {
            mJLManager.startCustomizeWatch(path);
        }
    }

    /**
     * 清理JL的管理类
     */
    private void clearManager() {
        if (mJLManager != null) {
            // Nulled after release so the next initJLManager builds a fresh manager.
            mJLManager.release();
            mJLManager = null;
        }
    }


    /**
     * JL表盘升级成功
     */
    @Override
    public void onFlashSuccess() {
        L.i("表盘升级成功");
        // Passing 100 makes refreshDialProgress schedule SUCCESS.
        refreshDialProgress(100);
    }

    /**
     * JL表盘升级失败
     *
     * @param s 失败内容
     */
    @Override
    public void onFlashFailure(int i, String s) {
        L.i("表盘升级失败:" + s);
        // Passing -1 schedules FAILURE in 500 ms, while mUpdateStatus is cleared at once instead
        // of waiting for that handler.
        refreshDialProgress(-1);
        mUpdateStatus = false;
    }

    /**
     * JL表盘升级进度
     */
    @Override
    public void onFlashProgress(float v, int i, int i1) {
        // Scales v by i / i1 in float. For v = 80, i = 1 and i1 = 2 this gives 40. An i1 of 0
        // throws nothing: with v and i above 0, the cast yields Integer.MAX_VALUE, which counts as
        // done.
        refreshDialProgress((int) (v * (i * 1.0f / i1)));
    }

    @Override
    public void onFlashStatus(int status) {
        L.i("表盘升级失败:" + status);
    }
    //--------------------------------------------捷里升级-------------------------------------------

    /**
     * 刷新表盘安装进度
     */
    public void refreshDialProgress(int progress) {
        // A repeated value is dropped, so a run of equal progress callbacks does not post messages
        // again.
        if (mProgress == progress) {
            return;
        }
        mProgress = progress;
        // Zero and negative values leave the bar where it is. Only positive progress moves it.
        if (sb_watch_dial_info_install != null && progress > 0) {
            sb_watch_dial_info_install.setProgress(mProgress);
        }
        if (mProgress == 0) {
            tv_watch_dial_info_install.setText(R.string.watch_dial_ready_file);
        } else if (mProgress >= 0 && mProgress < 100) {
            tv_watch_dial_info_install.setText(getString(R.string.watch_dial_installing));
        } else if (mProgress >= 100) {
            // Any earlier pending SUCCESS is dropped, so only one runs, 500 ms after the last call
            // at or above 100.
            mHandler.removeMessages(SUCCESS);
            mHandler.sendEmptyMessageDelayed(SUCCESS, 500);
        } else {
            // A negative value such as -1 schedules a single FAILURE in the same way.
            mHandler.removeMessages(FAILURE);
            mHandler.sendEmptyMessageDelayed(FAILURE, 500);
        }
    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService != null) {
            // Watch data comes only from the service. Without it, the disconnect dialog is shown
            // and no manager or listener is set up.
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            initJLManager();

            // Registered here and removed in unbindServices.
            CallbackDisIm.getInstance().addListListener(this);
        }
    }

    @Override
    public void unbindServices() {
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String mac, int connectType) {
        if (mZalvoTiaWatchData != null) {
            // Only a disconnect of this watch, matched by MAC address ignoring case, shows the
            // dialog.
            if (mZalvoTiaWatchData.getMac().equalsIgnoreCase(mac)) {
                HintConnectDisDialog();
            }
        }
    }

    @Override
    public void onServiceErr() {

    }


    @Override
    public void bleClose() {
        // Turning Bluetooth off ends any install. The flag is cleared and the manager released, so
        // initJLManager must build a new one.
        mUpdateStatus = false;
        clearManager();
        HintConnectDisDialog();
    }

    @Override
    protected void myFinish() {
        // Leaving the screen is blocked while an install runs.
        if (mUpdateStatus) {
            return;
        }
        super.myFinish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the JL manager on destroy, as bleClose does.
        clearManager();
    }

    /**
     * Handles the choices in OpenPhotoDialog. Each one launches the chosen source and then closes
     * the dialog.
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
}
