/*
 * Lets the user build a custom watch dial. The user picks or shoots a photo cropped to the watch's
 * screen size, uploads it to OSS, places each on-watch element and chooses one shared font colour,
 * then the photo is downloaded and flashed to the watch over BLE. Once the Bluetooth service
 * binds, the watch is asked for its screen size and supported element locations, which arrive in
 * onCallbackCustomizeDial and drive refreshUi. Upload, download, watch and flash callbacks mostly
 * post messages to mHandler, and uiHandlerMessage applies them. The install button's tag and
 * mUpdateStatus carry the install state between clicks, while a delayed FAILURE message acts as a
 * watchdog that each watch reply cancels or pushes back.
 */
package com.solretro.moduleleapwatch.activity.dial;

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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.activity.dial.adapter.WatchCustomizeInfoBean;
import com.solretro.moduleleapwatch.activity.dial.adapter.WatchCustomizeLocationBean;
import com.solretro.moduleleapwatch.activity.dial.adapter.WatchCustomizeUtils;
import com.solretro.moduleleapwatch.activity.dial.adapter.WatchDialCustomizeAdapter;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.WatchCmdConfig;
import com.solretro.moduleleapwatch.ble.bean.WatchCustomizeDialBean;
import com.solretro.moduleleapwatch.ble.ota.OnBleFlashListener;
import com.solretro.moduleleapwatch.ble.ota.WatchFileManager;
import com.solretro.moduleleapwatch.ble.ota.jl.JLManager;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.moduleleapwatch.utils.WatchDownloadFirmwareUtils;
import com.solretro.modulepermission.permission.CheckCameraAndStoragePermissionUtils;
import com.solretro.modulepermission.permission.OnPermissionListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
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
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Describe:自定义表盘信息页
 */
public class WatchCustomizeDialInfoActivity extends WatchBleAppBaseActivity implements OnCallbackDis, View.OnClickListener, OnBleFlashListener, OnWatchDataCallback, WatchDialCustomizeAdapter.OnItemClickListener {

    /**
     * What codes handled by uiHandlerMessage. FAILURE is also posted with a delay as a watchdog
     * and removed whenever the watch answers in time.
     */
    private static final int SUCCESS = 1;//成功
    private static final int FAILURE = 2;//失败
    private static final int RESET_UPDATE = 3;//重新升级
    private static final int REFRESH_UI = 4;//刷新
    private static final int UPLOAD_IMAGE = 5;//上传图片
    private static final int HTTP_DATA = 6;//上传数据
    /**
     * Milliseconds to wait for the watch to answer the dial update request before FAILURE fires;
     * onCallbackUpdateTime can replace it with the watch's own figure.
     */
    private static final long SEND_TIME_OUT = 5 * 1000; //发送超时

    private ImageView img_watch_dial_info_logo;
    private TextView tv_watch_dial_select_img;
    private TextView tv_watch_dial_info_name;
    private TextView tv_watch_dial_info_install;
    private SeekBar sb_watch_dial_info_install;
    private RecyclerView rv_watch_dial_element;
    private WatchFileManager mWatchDialManager;
    private OpenPhotoDialog mOpenPhotoDialog;
    private String mImagePath;
    private long mDeviceId;
    /**
     * True while a dial is being downloaded or flashed; it blocks the install and picture buttons,
     * locks the adapter and makes myFinish refuse to close the page.
     */
    private boolean mUpdateStatus;
    /**
     * Last progress shown; it starts at -2 so the first real value, including 0 or the -1 failure
     * mark, is never dropped as a repeat.
     */
    private int mProgress = -2;
    /**
     * Watch screen size in pixels from onCallbackCustomizeDial; zero means not yet known, which
     * blocks picture picking and dial transfer until the watch is asked again.
     */
    private int mViewW = 0;
    private int mViewH = 0;
    /**
     * Maps each element id to the location ids the watch supports for it, ordered by element id.
     */
    private TreeMap<Integer, List<Integer>> mElementAndLocation;
    private List<WatchCustomizeInfoBean> mWatchCustomizeInfoBeanList = null;
    private WatchDialCustomizeAdapter mWatchDialCustomizeAdapter;
    private Gson mGson;
    /**
     * Location and colour chosen per element; colours are held here with full alpha, and the whole
     * list is sent to the watch on every change.
     */
    private List<WatchCustomizeDialBean> mWatchCustomizeDialBeanList = new ArrayList<>();
    private LoadingIosDialogFragment mDialogFragment;
    /**
     * OTA type code for dial files, used both to ask the watch for an update slot and to match its
     * reply in onCallbackUpdateStatus.
     */
    private int mCmdType = 0x03;
    /**
     * Local path of the downloaded dial image, kept so a retry can flash it again without
     * downloading.
     */
    private String mPath;
    private JLManager mJLManager;
    private OssUploadFilesUtils mOssUploadFilesUtils;
    private WatchHttpUtils mWatchHttpUtils;
    private HttpWatchDialInfoBean mHttpWatchDialInfoBean;
    /**
     * URL of the dial photo; it is replaced by the OSS object path when a new picture is uploaded.
     */
    private String mDialPhoto = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_customize_dial_info;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case SUCCESS://成功
                // The install succeeded, so a failure timeout still pending (e.g. the watch's step
                // time) is dropped, the current element settings are pushed to the watch and the
                // dial record with its new photo is posted without a loading dialog.
                mHandler.removeMessages(FAILURE);
                try {
                    mUpdateStatus = false;
                    mWatchDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);
                    sb_watch_dial_info_install.setProgress(100);
                    tv_watch_dial_info_install.setText(R.string.watch_dial_installed);
                    if (mZalvoTiaWatchData != null) {
                        mZalvoTiaWatchData.appSetCustomizeDialInfo(mWatchCustomizeDialBeanList);
                    }
                    if (mHttpWatchDialInfoBean != null) {
                        int dialId = mHttpWatchDialInfoBean.getDialId();
                        // The dial id becomes the tag, so later install clicks do nothing until a
                        // new upload sets the tag back to null.
                        tv_watch_dial_info_install.setTag(dialId);
                        mHttpWatchDialInfoBean.setDialLogoUrlPrivate(mDialPhoto);
                        updateDail(mHttpWatchDialInfoBean, false);
                    }
                    clearManager();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Tag -1 marks a failed install, so the next button click retries through
            // RESET_UPDATE; the bar is filled to show the attempt has ended.
            case FAILURE://失败
                mUpdateStatus = false;
                mWatchDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);
                tv_watch_dial_info_install.setTag(-1);
                sb_watch_dial_info_install.setProgress(100);
                tv_watch_dial_info_install.setText(R.string.watch_dial_sync_failed);
                clearManager();
                break;
            case RESET_UPDATE://重新升级
                // A retry reuses the downloaded file when there is one, under the busy flag as the
                // first install; otherwise the busy flag and the failure tag are cleared and the
                // install button is clicked again to restart from the download.
                if (!TextUtils.isEmpty(mPath)) {
                    mUpdateStatus = true;
                    mWatchDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);
                    dialUpdate(mPath);
                } else {
                    mUpdateStatus = false;
                    mWatchDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);
                    tv_watch_dial_info_install.setTag(null);
                    tv_watch_dial_info_install.performClick();
                }
                break;
            case REFRESH_UI://刷新
                refreshUi();
                break;
            case UPLOAD_IMAGE://上传图片
                // mImagePath is the cropped picture from the picker; if that file is missing, the
                // loading dialog is closed and nothing is uploaded.
                if (new File(mImagePath).exists()) {
                    L.i("文件存在,去上传图片");
                    showLoading();
                    upAvatarOss();
                } else {
                    L.i("文件不存在:" + mImagePath);
                    dismissLoading();
                }
                break;
            case HTTP_DATA://刷新
                // Runs after the OSS upload succeeds: the new picture is shown from the local
                // file, the caller gets RESULT_OK, and the null tag lets the next install click
                // send the new picture to the watch.
                dismissLoading();
                GlideShowImgUtil.key = System.currentTimeMillis();
                try {
                    GlideShowImgUtil.showRoundImg(mContext, R.mipmap.zalvotia_dial_diy_colour_ic, mImagePath, img_watch_dial_info_logo, 15);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setResult(RESULT_OK);
                mUpdateStatus = false;
                mWatchDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);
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
        img_watch_dial_info_logo = findViewById(R.id.img_watch_dial_info_logo);
        tv_watch_dial_select_img = findViewById(R.id.tv_watch_dial_select_img);
        tv_watch_dial_info_install = findViewById(R.id.tv_watch_dial_info_install);
        sb_watch_dial_info_install = findViewById(R.id.sb_watch_dial_info_install);
        rv_watch_dial_element = findViewById(R.id.rv_watch_dial_element);
        rv_watch_dial_element.setLayoutManager(new LinearLayoutManager(mContext));
        rv_watch_dial_element.addItemDecoration(new MyItemDecoration(mContext, 1, 10, getResources().getColor(R.color.public_transparent)));
        // Keeps the screen on while this page is shown, so the device does not sleep during a dial
        // transfer.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_custom);
        }
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // The page needs the dial record passed as DIAL_INFO; without it there is nothing to edit,
        // so the page closes.
        mHttpWatchDialInfoBean = (HttpWatchDialInfoBean) intent.getSerializableExtra("DIAL_INFO");
        mDeviceId = intent.getLongExtra("device_id", 0);
        if (mHttpWatchDialInfoBean == null) {
            finish();
            return;
        }
        //初始化自定义表盘适配器
        mWatchCustomizeInfoBeanList = new ArrayList<>();
        mWatchDialCustomizeAdapter = new WatchDialCustomizeAdapter(mContext, mWatchCustomizeInfoBeanList, this);
        rv_watch_dial_element.setAdapter(mWatchDialCustomizeAdapter);
        mWatchDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);
        try {    //加载已保存的表盘配置
            mGson = new Gson();
            String dialConfPrivate = mHttpWatchDialInfoBean.getDialConfPrivate();
            // An empty config or the literal "[]" leaves the list empty, so refreshUi later fills
            // in defaults for each element.
            if (!TextUtils.isEmpty(dialConfPrivate) && !dialConfPrivate.equals("[]")) {
                List<WatchCustomizeDialBean> list = mGson.fromJson(dialConfPrivate, new TypeToken<List<WatchCustomizeDialBean>>() {
                }.getType());
                for (WatchCustomizeDialBean bean : list) {
                    // Stored colours carry no alpha. OR-ing in 0xff000000 makes them opaque
                    // Android colours, e.g. 0x00FF8800 becomes 0xFFFF8800; updateDail masks the
                    // alpha off again.
                    bean.setColorCode(bean.getColorCode() | 0xff000000);
                }
                mWatchCustomizeDialBeanList.addAll(list);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        mDialPhoto = mHttpWatchDialInfoBean.getDialLogoUrlPrivate();
        GlideShowImgUtil.showRoundImgNoCache(mContext, R.mipmap.zalvotia_dial_diy_colour_ic, mDialPhoto, img_watch_dial_info_logo, 10);
        // mElementAndLocation is still null here, so this only clears the list and refreshes the
        // adapter until the watch reports its elements.
        refreshUi();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_watch_dial_info_install) {
            if (mUpdateStatus) {
                return;
            }
            // Tag null means the current picture has not been installed, so it is downloaded and
            // flashed. Tag -1 means the last install failed, so a retry is posted. Any other tag,
            // which is the installed dial id, makes the click do nothing.
            if (tv_watch_dial_info_install.getTag() == null) {
                String dialPhotoUrl = mDialPhoto;
                if (!TextUtils.isEmpty(dialPhotoUrl)) {
                    showWatchDialUpdateDialog(dialPhotoUrl);
                } else {
                    MyToast.makeText(mContext, getString(R.string.watch_please_select_picture), Toast.LENGTH_SHORT);
                }
            } else if (((int) tv_watch_dial_info_install.getTag() == -1)) {
                tv_watch_dial_info_install.setText(R.string.watch_dial_sync);
                mHandler.removeMessages(RESET_UPDATE);
                mHandler.sendEmptyMessage(RESET_UPDATE);
            }
        } else if (id == R.id.tv_watch_dial_select_img) {
            if (mUpdateStatus) {
                return;
            }
            // The picker opens only after camera and storage permissions are granted.
            new CheckCameraAndStoragePermissionUtils(this).checkPermissions(new OnPermissionListener() {
                @Override
                public void onPermissionsSuccess(String[] allPermission) {
                    showOpenPhotoDialog();
                }
            });
        }
    }


    /**
     * 查看图片部分
     **/
    private void showOpenPhotoDialog() {
        try {
            // The crop size comes from the watch. If it is still unknown, the watch is asked for
            // it and this tap does nothing else, so the user must tap again after the reply.
            if (mViewW == 0 || mViewH == 0) {
                getCustomizeDialInfo();
                return;
            }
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

    private void openCamera() {
        try {
            PictureSelectUtil.with(this)
                    .camera()
                    .crop(mViewW, mViewH)
                    .cropSize(mViewW, mViewH)
                    .outputFormat(Bitmap.CompressFormat.PNG.toString())
                    .setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri uriFromFile, int[] cropSize) {
                            // A crop is rejected only when both sides are smaller than the watch
                            // screen; for a 240x280 watch, a 200x260 crop is refused but 200x300
                            // passes.
                            if (cropSize[0] < mViewW && cropSize[1] < mViewH) {
                                MyToast.makeText(mContext, getString(R.string.watch_dial_select_err_tips) + mViewW + "x" + mViewH, Toast.LENGTH_SHORT);
                                return;
                            }
                            mImagePath = PictureSelectUtil.getFileFromMediaUri(mContext, uriFromFile);
                            mHandler.sendEmptyMessage(UPLOAD_IMAGE);

                        }
                    })
                    .select();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openPhoto() {
        try {
            PictureSelectUtil.with(this)
                    .gallery()
                    .crop(mViewW, mViewH)
                    .cropSize(mViewW, mViewH)
                    .outputFormat(Bitmap.CompressFormat.PNG.toString())
                    .setCallback(new PictureSelectUtil.OnCallback() {
                        @Override
                        public void onCallback(Uri uriFromFile, int[] cropSize) {
                            // Same size check as in openCamera.
                            if (cropSize[0] < mViewW && cropSize[1] < mViewH) {
                                MyToast.makeText(mContext, getString(R.string.watch_dial_select_err_tips) + mViewW + "x" + mViewH, Toast.LENGTH_SHORT);
                                return;
                            }
                            mImagePath = PictureSelectUtil.getFileFromMediaUri(mContext, uriFromFile);
                            mHandler.sendEmptyMessage(UPLOAD_IMAGE);

                        }
                    })
                    .select();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Relays the choice made in the photo dialog; the dialog is closed after the picker has been
     * started.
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
     * 上传图片到OSS
     */
    private void upAvatarOss() {
        if (mOssUploadFilesUtils == null) {
            mOssUploadFilesUtils = new OssUploadFilesUtils();
        }
        // The OSS object path is built from the app user id and the dial's cid, vid and pid, and
        // it replaces mDialPhoto before the upload starts.
        mDialPhoto = mOssUploadFilesUtils.watchCustomizeDialPath(SP.getInstance().getAppUserId(), mHttpWatchDialInfoBean.getCid(), mHttpWatchDialInfoBean.getVid(), mHttpWatchDialInfoBean.getPid());
        L.i(TAG, "上传的链接:" + mDialPhoto + "||本地链接:" + mImagePath);
        mOssUploadFilesUtils.upAvatarOss(mContext, mDialPhoto, mImagePath, new OssUploadFilesUtils.OnOssListener() {
            @Override
            public void onUploading(long currentSize, long totalSize) {
            }

            @Override
            public void onSuccess(PutObjectRequest request) {
                L.i(TAG, "上传成功:" + mDialPhoto);
                // The saved photo must be a full URL, so the OSS base address is prefixed unless
                // the path already starts with it.
                if (!mDialPhoto.startsWith(ServerConfig.HTTP_UPDATE_OSS)) {
                    mDialPhoto = ServerConfig.HTTP_UPDATE_OSS + mDialPhoto;
                }
                mHandler.sendEmptyMessage(HTTP_DATA);
            }

            @Override
            public void onFailed(PutObjectRequest request) {
                L.i(TAG, "上传失败");
                // The upload calls back on its own thread; a toast needs the main thread.
                runOnUiThread(() -> MyToast.makeText(mContext, R.string.upload_failed_tips, Toast.LENGTH_SHORT));
            }
        });
    }

    //上传数据
    private void updateDail(HttpWatchDialInfoBean data, boolean hints) {
        if (mWatchHttpUtils == null) {
            mWatchHttpUtils = new WatchHttpUtils();
        }
        // hints only controls whether the loading dialog is shown and dismissed; the SUCCESS path
        // posts without it.
        if (hints) {
            showLoading();
        }
        // The config is parsed into new objects and their colours are masked to the low 24 bits,
        // e.g. 0xFFFF8800 becomes 0x00FF8800, so mWatchCustomizeDialBeanList keeps its opaque
        // colours while the record stores RGB only.
        String dialConfPrivate = data.getDialConfPrivate();
        if (!TextUtils.isEmpty(dialConfPrivate)) {
            List<WatchCustomizeDialBean> list = mGson.fromJson(dialConfPrivate, new TypeToken<List<WatchCustomizeDialBean>>() {
            }.getType());
            for (WatchCustomizeDialBean bean : list) {
                bean.setColorCode((bean.getColorCode()) & 0xffffff);
            }
            mHttpWatchDialInfoBean.setDialConfPrivate(mGson.toJson(list));
        }
        mWatchHttpUtils.postUpdateDialInfo(data.getId(), data.getCid(), data.getVid(), data.getPid(),
                data.getDialLogoUrlPrivate(), data.getDialName(), dialConfPrivate, new OnHttpListener<HttpWatchDialMoveBean>() {
                    @Override
                    public void onSuccess(HttpWatchDialMoveBean object) {
                        if (hints) {
                            dismissLoading();
                        }
                        // The id returned by the server is written back so later posts pass the
                        // same record id, and the caller gets RESULT_OK.
                        mHttpWatchDialInfoBean.setId(object.getData().getId());
                        setResult(RESULT_OK);
                    }

                    @Override
                    public void onFailed(HttpWatchDialMoveBean object) {
                        if (hints) {
                            dismissLoading();
                        }
                    }
                });
    }

    private void showLoading() {
        if (mDialogFragment == null) {
            mDialogFragment = new LoadingIosDialogFragment();
        }
        // One dialog instance is reused, and each show sets its time-out value to 5.
        mDialogFragment.setTimeOut(5);
        mDialogFragment.show(getSupportFragmentManager());
    }

    private void dismissLoading() {
        if (mDialogFragment != null) {
            mDialogFragment.dismiss();
        }
    }

    @Override
    public void onItemClickLocation(int position, int elementId, int locationId) {
        // The loading dialog stays until the server post triggered by the watch's confirmation
        // ends, or until it times out.
        showLoading();
        // The colour argument is unused when the element is already in the list; only its location
        // changes.
        upDataWatchCustomizeDial(elementId, locationId, ContextCompat.getColor(mContext, R.color.watch_customize_color_1));

    }

    @Override
    public void onItemClickColor(int position, int elementId, int colorCode) {
        showLoading();
        // Element id -1 is the colour row, so this colour is applied to every element.
        upDataWatchCustomizeDial(elementId, -1, colorCode);
    }

    private void refreshUi() {
        // Rebuilt from scratch each time; it stays empty until the watch has reported its
        // elements.
        mWatchCustomizeInfoBeanList.clear();
        WatchCustomizeUtils utils = new WatchCustomizeUtils();
        List<Integer> list_color = utils.getColorList(mContext);
        if (mElementAndLocation != null) {
            int colorCode = ContextCompat.getColor(mContext, R.color.watch_customize_color_1);
            Set<Integer> elementIds = mElementAndLocation.keySet();
            for (Integer elementId : elementIds) {
                List<WatchCustomizeLocationBean> childList = new ArrayList<>();
                String elementName = utils.getElementName(mContext, elementId);
                List<Integer> locationIds = mElementAndLocation.get(elementId);
                if (locationIds == null) {
                    continue;
                }
                // Location 0 is offered first for each element, ahead of the locations the watch
                // supports.
                childList.add(new WatchCustomizeLocationBean(0, utils.getLocationName(mContext, 0)));
                for (Integer locationId_1 : locationIds) {
                    childList.add(new WatchCustomizeLocationBean(locationId_1, utils.getLocationName(mContext, locationId_1)));
                }
                //加载数据
                int[] saveElementLocationId = getSaveElementLocationId(elementId);
                int locationId = saveElementLocationId[0];
                // colorCode is overwritten for each element, so the colour row shows the colour of
                // the last element in key order; colour changes set the same value on every
                // element.
                colorCode = saveElementLocationId[1];
                WatchCustomizeInfoBean watchCustomizeInfoBean = new WatchCustomizeInfoBean(elementId, elementName, childList, null);
                watchCustomizeInfoBean.setSelectLocationId(locationId);
                mWatchCustomizeInfoBeanList.add(watchCustomizeInfoBean);
            }
            // The colour row uses element id -1 and carries the palette instead of locations; it
            // is appended only when element data exists.
            WatchCustomizeInfoBean colorInfo = new WatchCustomizeInfoBean(-1, getString(R.string.watch_font_color), null, list_color);
            colorInfo.setSelectColorCode(colorCode);
            mWatchCustomizeInfoBeanList.add(colorInfo);
        }
        if (mWatchDialCustomizeAdapter != null) {
            mWatchDialCustomizeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns {locationId, colorCode} from the first saved entry with this element id, or location
     * 0 and the default colour. As a side effect, an unsaved element id above 0 is added with
     * those defaults, so a later location or colour change has an entry to edit.
     */
    private int[] getSaveElementLocationId(int elementId) {
        int colorCode = ContextCompat.getColor(mContext, R.color.watch_customize_color_1);
        int locationId = 0;
        boolean isAdd = true;
        if (mWatchCustomizeDialBeanList != null) {
            for (WatchCustomizeDialBean bean : mWatchCustomizeDialBeanList) {
                if (bean.getElementId() == elementId) {
                    locationId = bean.getLocationId();
                    colorCode = bean.getColorCode();
                    isAdd = false;
                    break;
                }
            }
        }
        if (mWatchCustomizeDialBeanList == null) {
            mWatchCustomizeDialBeanList = new ArrayList<>();
        }
        if (isAdd) {
            if (elementId > 0) {
                WatchCustomizeDialBean dialBean = new WatchCustomizeDialBean(elementId, locationId, colorCode);
                mWatchCustomizeDialBeanList.add(dialBean);
            }
        }
        return new int[]{locationId, colorCode};
    }


    //更新数据
    private void upDataWatchCustomizeDial(int elementId, int locationId, int colorCode) {
        // A location change touches only the first entry for that element. Ids of 0 or less mean a
        // colour change, which is set on every entry, so all elements share one font colour.
        if (mWatchCustomizeDialBeanList != null) {
            if (elementId > 0) {
                for (WatchCustomizeDialBean bean : mWatchCustomizeDialBeanList) {
                    if (elementId == bean.getElementId()) {
                        bean.setLocationId(locationId);
                        break;
                    }
                }
            } else {
                for (WatchCustomizeDialBean bean : mWatchCustomizeDialBeanList) {
                    bean.setColorCode(colorCode);
                }
            }
        } else {
            if (elementId > 0) {
                mWatchCustomizeDialBeanList = new ArrayList<>();
                WatchCustomizeDialBean watchCustomizeDialBean = new WatchCustomizeDialBean(elementId, locationId, colorCode);
                mWatchCustomizeDialBeanList.add(watchCustomizeDialBean);
            }
        }

        // The whole list is sent to the watch after each change, not just the edited entry.
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.appSetCustomizeDialInfo(mWatchCustomizeDialBeanList);
        }
    }

    private void showWatchDialUpdateDialog(String dialPhotoUrl) {
        // Without a connected watch nothing happens and the busy flag stays off. Progress 0 shows
        // the ready text before the photo URL is downloaded.
        if (mZalvoTiaWatchData != null) {
            mUpdateStatus = true;
            mWatchDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);
            refreshDialProgress(0);
            WatchDownloadFirmwareUtils utils = new WatchDownloadFirmwareUtils(mContext);
            utils.getDownloadFile(dialPhotoUrl, "watchName", new WatchDownloadFirmwareUtils.OnDownloadFileListener() {
                @Override
                public void onDownloadSuccess(String path) {
                    // The path is kept so RESET_UPDATE can flash it again without downloading.
                    mPath = path;
                    dialUpdate(mPath);
                }

                @Override
                public void onDownloadFail() {
                    mHandler.sendEmptyMessage(FAILURE);
                }
            });
        }
    }


    private void dialUpdate(String path) {
        try {
            // The stored update type decides how to flash. Without an IC_TYPE, the watch is asked
            // for it and FAILURE fires after 2 s, so the user retries once the type is known.
            Map<String, String> watchUpdateType = SPWatch.getInstance().getWatchUpdateType();
            String icType = watchUpdateType.get("IC_TYPE");
            if (TextUtils.isEmpty(icType)) {
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.appGetIcType();
                }
                mHandler.removeMessages(FAILURE);
                mHandler.sendEmptyMessageDelayed(FAILURE, 2000);
                return;
            }
            boolean isDial = false;
            // A DIAL flag of "1" selects the dial transfer through WatchFileManager; a missing or
            // non-numeric flag falls through to the chip-specific path.
            String dialFlag = watchUpdateType.get("DIAL");
            try {
                isDial = Integer.parseInt(dialFlag) == 1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (isDial) {
                // The dial transfer also needs the screen size; when it is unknown, the size is
                // requested and FAILURE is scheduled after 2 s.
                if (mViewW == 0 || mViewH == 0) {
                    getCustomizeDialInfo();
                    mHandler.removeMessages(FAILURE);
                    mHandler.sendEmptyMessageDelayed(FAILURE, 2000);
                    return;
                }
                mUpdateStatus = true;
                zalvotiaUpdate(path);
            } else {
                // Only chip type 19020 is flashed through JLManager; other types are logged and
                // the install fails.
                if (Integer.parseInt(icType) == WatchCmdConfig.IcType.JL) {
                    jlUpdate(path);
                } else {
                    L.i("未识别的指令:" + icType);
                    mHandler.sendEmptyMessage(FAILURE);
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(FAILURE);
        }
    }

    private void zalvotiaUpdate(String path) {
        try {
            if (mZalvoTiaWatchData == null) {
                return;
            }
            // The file manager is built for the downloaded file, dial OTA type, file type 1 and
            // the link's MTU, and it reports back through this page's flash listener methods.
            WatchFileManager.Builder builder = WatchFileManager.newBuilder().setFilePath(path)
                    .setBleFlashListener(this).setOtaType(mCmdType);
            builder.setFileType(1);
            mWatchDialManager = builder.build(mZalvoTiaWatchData, mZalvoTiaWatchData.getMtu());
            if (mWatchDialManager != null) {
                int available = mWatchDialManager.getAvailable();
                // When the manager reports no size, the server's dial size string times 1024 is
                // used instead, e.g. "150.5" gives 154112.
                if (available == 0) {
                    available = (int) (Float.parseFloat(mHttpWatchDialInfoBean.getDialSize()) * 1024);
                }
                L.i("表盘大小:" + available);
                // Asks the watch whether it can take a dial of this size; its reply in
                // onCallbackUpdateStatus starts the transfer. The CRC is sent only when the
                // manager computed a non-zero one.
                mZalvoTiaWatchData.appGetUpdateStatus(mCmdType, 0, available);
                long crc32 = mWatchDialManager.getCrc32();
                if (crc32 != 0) {
                    mZalvoTiaWatchData.appSetCrc32(mCmdType, crc32);
                    L.iw("发送crc32:" + crc32);
                }
                // Watchdog: the install fails if the watch does not answer within SEND_TIME_OUT.
                mHandler.sendEmptyMessageDelayed(FAILURE, SEND_TIME_OUT);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void jlUpdate(String path) {
        // The first attempt builds and starts a JLManager of type 3 with the current MTU; while
        // one still exists, it is handed the current BLE device instead.
        if (mJLManager == null) {
            if (mZalvoTiaWatchData == null) {
                return;
            }
            int newMtu = mZalvoTiaWatchData.getMtu();
            mJLManager = JLManager.newBuilder(mContext)
                    .setFilePath(path)
                    .setOnBleFlashListener(this)
                    .setType(3)
                    .setMtu(newMtu)
                    .build(mZalvoTiaWatchData.getBleDevice());
            if (mJLManager != null) {
                mJLManager.startFlash();
            }
        } else {
            mJLManager.onBtDeviceConnection(mZalvoTiaWatchData.getBleDevice());
        }
    }

    /**
     * Releases the JL flash manager after success or failure, so the next attempt builds a new
     * one.
     */
    private void clearManager() {
        if (mJLManager != null) {
            mJLManager.release();
            mJLManager = null;
        }
    }

    @Override
    public void onFlashSuccess() {
        L.i("表盘升级成功");
        // 100 goes through refreshDialProgress, which posts SUCCESS after 500 ms.
        refreshDialProgress(100);
    }

    @Override
    public void onFlashFailure(int code, String msg) {
        L.i("表盘升级失败:" + msg);
        // -1 makes refreshDialProgress post FAILURE after 500 ms; the busy flag is cleared at
        // once.
        refreshDialProgress(-1);
        mUpdateStatus = false;
    }

    @Override
    public void onFlashProgress(float progress, int loadAddr, int hexFileLength) {
        // The reported progress is scaled by how far the load address has come through the file,
        // e.g. progress 80 at address 512 of 1024 shows 40.
        float v = 1.0f * loadAddr / hexFileLength;
        int pro = (int) (progress * v);
        refreshDialProgress(pro);
    }

    @Override
    public void onFlashStatus(int status) {
        // Status reports are only logged; they do not change the install state.
        L.i("表盘升级失败:" + status);
    }

    public void refreshDialProgress(int progress) {
        // Repeated values are dropped, so each stage updates the text or posts its message once.
        if (mProgress == progress) {
            return;
        }
        mProgress = progress;
        // The bar moves only for positive values; 0 and negative values leave it as it is.
        if (sb_watch_dial_info_install != null && mProgress > 0) {
            sb_watch_dial_info_install.setProgress(mProgress);
        }

        if (mProgress == 0) {
            tv_watch_dial_info_install.setText(R.string.watch_dial_ready_file);
        } else if (mProgress >= 0 && mProgress < 100) {
            tv_watch_dial_info_install.setText(getString(R.string.watch_dial_installing));
        } else if (mProgress >= 100) {
            mHandler.removeMessages(SUCCESS);
            mHandler.sendEmptyMessageDelayed(SUCCESS, 500);
        } else {
            mHandler.removeMessages(FAILURE);
            mHandler.sendEmptyMessageDelayed(FAILURE, 500);
        }
    }

    @Override
    public void onServiceSuccess() {
        // Once the service is bound, the watch handle is fetched, or the disconnect prompt is
        // shown if there is none. Otherwise the page listens for watch replies and disconnects,
        // and asks for the dial size and elements.
        if (mBluetoothService != null) {
            mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
            if (mZalvoTiaWatchData == null) {
                HintConnectDisDialog();
                return;
            }
            mZalvoTiaWatchData.addOnCallback(this);
            getCustomizeDialInfo();
            CallbackDisIm.getInstance().addListListener(this);
        }

    }

    @Override
    public void onServiceErr() {
    }

    @Override
    public void unbindServices() {
        // Undoes the registrations made in onServiceSuccess.
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String mac, int type) {
        // Only a disconnect of the watch this page talks to is reported.
        if (mZalvoTiaWatchData != null && mZalvoTiaWatchData.getMac().equalsIgnoreCase(mac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void onCallbackUpdateStatus(int otaType, int status) {
        // Status 0 for the dial OTA type, with a manager ready, means the watch accepted, so the
        // watchdog is cancelled and the transfer starts. Any other reply fails the install after 1
        // s.
        if (otaType == mCmdType && status == 0) {
            if (mWatchDialManager != null) {
                mHandler.removeMessages(FAILURE);
                mWatchDialManager.startOta();
                return;
            }
        }
        mHandler.sendEmptyMessageDelayed(FAILURE, 1000);
    }

    @Override
    public void bleClose() {
        // A closed Bluetooth link ends the install: the busy flag is cleared so the page can
        // close, and the file transfer is closed.
        mUpdateStatus = false;
        mWatchDialCustomizeAdapter.setUpdateStatus(mUpdateStatus);
        if (mWatchDialManager != null) {
            mWatchDialManager.close();
        }
        HintConnectDisDialog();
    }

    @Override
    protected void myFinish() {
        // Closing is refused while an install runs.
        if (!mUpdateStatus) {
            super.myFinish();
        }
    }

    //获取手表的自定义表盘信息
    private void getCustomizeDialInfo() {
        // Asks the watch for its screen size and supported elements; the loading dialog is closed
        // in onCallbackCustomizeDial.
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.appGetCustomizeDialInfo();
            showLoading();
        }
    }

    @Override
    public void onCallbackCustomizeDialInfo(List<WatchCustomizeDialBean> list) {
        // The watch has applied new settings. The local list, not the one passed in, is saved as
        // JSON on the record and posted to the server with the loading dialog.
        L.i("设置自定义表盘信息成功.");
        if (mHttpWatchDialInfoBean != null) {
            String json = mGson.toJson(mWatchCustomizeDialBeanList);
            mHttpWatchDialInfoBean.setDialConfPrivate(json);
            updateDail(mHttpWatchDialInfoBean, true);
        }
    }

    @Override
    public void onCallbackCustomizeDial(int w, int h, TreeMap<Integer, List<Integer>> elementAndLocation) {
        // Stores the screen size and element map, cancels any FAILURE pending from a wait in
        // dialUpdate, and rebuilds the list through the handler.
        dismissLoading();
        mViewW = w;
        mViewH = h;
        mElementAndLocation = elementAndLocation;
        mHandler.removeMessages(FAILURE);
        mHandler.sendEmptyMessage(REFRESH_UI);
        L.i("手表W=" + mViewW + "  H=" + mViewH + "  支持的元素:" + Arrays.toString(elementAndLocation.keySet().toArray(new Integer[0])));
    }

    @Override
    public void onCallbackUpdateTime(int otaType, int scond) {
        // The watch reports how many seconds the transfer needs, and the watchdog is reset to
        // that; e.g. 30 gives a 30000 ms timeout.
        mHandler.removeMessages(FAILURE);
        mHandler.sendEmptyMessageDelayed(FAILURE, scond * 1000);
    }
}
