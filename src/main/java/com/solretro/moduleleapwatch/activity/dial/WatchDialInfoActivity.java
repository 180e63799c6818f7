/*
 * Shows one watch dial's details from the launching intent and installs that dial on the connected
 * watch. Tapping install downloads the dial file, then dialUpdate picks a route from the stored
 * update-type map: a dial switch or file transfer through WatchFileManager, a JLManager flash, or
 * a failure. Progress and outcome come back through the BLE and flash callbacks, which post,
 * cancel and repost the SUCCESS and FAILURE handler messages that uiHandlerMessage applies.
 * mUpdateStatus blocks repeat taps and myFinish while an install runs. The saved dial list keeps
 * the current dial id as its last element; initData removes it and onCallbackDialList appends it
 * again.
 */
package com.solretro.moduleleapwatch.activity.dial;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.solretro.moduleleapwatch.R;
import com.solretro.moduleleapwatch.WatchBleAppBaseActivity;
import com.solretro.moduleleapwatch.ble.OnWatchDataCallback;
import com.solretro.moduleleapwatch.ble.WatchCmdConfig;
import com.solretro.moduleleapwatch.ble.ota.OnBleFlashListener;
import com.solretro.moduleleapwatch.ble.ota.WatchFileManager;
import com.solretro.moduleleapwatch.ble.ota.jl.JLManager;
import com.solretro.moduleleapwatch.utils.SPWatch;
import com.solretro.moduleleapwatch.utils.WatchDownloadFirmwareUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.normevik.bluetoothlib.listener.CallbackDisIm;
import com.normevik.bluetoothlib.listener.OnCallbackDis;
import com.normevik.httplib.OnHttpListener;
import com.normevik.httplib.device.watch.WatchHttpUtils;
import com.normevik.httplib.device.watch.bean.HttpWatchDialInfoBean;
import com.normevik.httplib.device.watch.bean.HttpWatchDialMoveBean;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.L;
import com.normevik.modulebase.utils.LanguageUtils;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WatchDialInfoActivity extends WatchBleAppBaseActivity implements OnCallbackDis, View.OnClickListener, OnBleFlashListener, OnWatchDataCallback {
    private ImageView img_watch_dial_info_logo;
    private TextView tv_watch_dial_info_name;
    private TextView tv_watch_dial_info_size;
    private TextView tv_watch_dial_info_tariff;
    private TextView tv_watch_dial_info_install;
    private SeekBar sb_watch_dial_info_install;
    //设备上传过来的进度
    private int mProgress = -2;

    /**
     * Wait before SUCCESS after a dial switch, and before FAILURE after a transfer is announced,
     * unless a callback cancels or replaces the message first.
     */
    private final static long SEND_TIME_OUT = 5 * 1000;

    /**
     * Message codes handled in uiHandlerMessage.
     */
    private final static int SUCCESS = 1;
    private final static int FAILURE = 2;
    private final static int RESET_UPDATE = 3;
    /**
     * Read from the "DIAL_INFO" extra; initData finishes the screen when it is missing, so later
     * code treats it as present.
     */
    private HttpWatchDialInfoBean mHttpWatchDialInfoBean;
    //当前升级状态
    private boolean mUpdateStatus;
    //当前表盘Id
    private long mCurrentDialId;
    //当前已保存的表盘列表
    private List<Long> mDialList;
    //文件管理器
    private WatchFileManager mWatchDialManager;
    //文件路径
    private String mPath;
    //当前升级的命令类型
    private int mCmdType = 0x03;
    //我的表盘ID列表
    private String[] mMyDialId;
    /**
     * Built on the first jlUpdate call and released by clearManager after every SUCCESS or
     * FAILURE; while it is held, a later jlUpdate hands it the BLE device again instead of
     * building a new one.
     */
    private JLManager mJLManager;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_watch_dial_info;
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // SUCCESS, FAILURE and RESET_UPDATE are delayed handler messages. Callbacks keep
        // cancelling and reposting them, so whichever is still pending when its delay runs out
        // decides the outcome; SUCCESS drops a FAILURE still pending (e.g. the watch's step time).
        switch (msg.what) {
            case SUCCESS:
                //设置安装成功
                mHandler.removeMessages(FAILURE);
                try {
                    // Clearing the busy flag lets taps and myFinish work again.
                    mUpdateStatus = false;
                    sb_watch_dial_info_install.setProgress(100);
                    tv_watch_dial_info_install.setText(R.string.watch_dial_installed);
                    // Drops the JLManager so the next install builds a fresh one.
                    clearManager();
                    //通知服务器安装成功
                    if (mHttpWatchDialInfoBean != null) {
                        int mDialId = mHttpWatchDialInfoBean.getDialId();
                        // The install view's tag records the state: null means not installed, -1
                        // means failed, and a dial id means installed, so onClick ignores later
                        // taps for any id other than -1.
                        tv_watch_dial_info_install.setTag(mDialId);
                        //如果不是已安装的，就请求服务器
                        boolean dialIdIsMy = getDialIdIsMy(mDialId);
                        if (!dialIdIsMy) {
                            WatchHttpUtils mWatchHttpUtils = new WatchHttpUtils();
                            // On success RESULT_OK tells the caller to refresh; a failed post is
                            // ignored and the screen still shows installed.
                            mWatchHttpUtils.postSetDialInfoInstallStatus(mDialId, 0, new OnHttpListener<HttpWatchDialMoveBean>() {
                                @Override
                                public void onSuccess(HttpWatchDialMoveBean success) {
                                    //通知界面刷新数据
                                    setResult(RESULT_OK);

                                }

                                @Override
                                public void onFailed(HttpWatchDialMoveBean failed) {

                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, including a NumberFormatException from getDialIdIsMy, is
                    // only logged so the handler keeps running.
                    e.printStackTrace();
                }
                break;
            case FAILURE:
                //设置安装失败
                mUpdateStatus = false;
                // After a failure the next tap only resets the text to sync, and the tap after
                // that starts a new download.
                tv_watch_dial_info_install.setTag(-1);
                sb_watch_dial_info_install.setProgress(100);
                tv_watch_dial_info_install.setText(R.string.watch_dial_sync_failed);
                clearManager();
                break;
            case RESET_UPDATE:
                L.e("重置更新");
                // Retries with the file already downloaded; without a file it clears the busy flag
                // and simulates a tap, which downloads again when the tag is null.
                if (!TextUtils.isEmpty(mPath)) {
                    dialUpdate(mPath);
                } else {
                    //重置动作后就点击安装按钮
                    mUpdateStatus = false;
                    tv_watch_dial_info_install.performClick();
                }
                break;
            default:
                L.i("未识别的指令:" + msg.what);
                break;
        }
    }

    @Override
    protected void initListener() {
        tv_watch_dial_info_install.setOnClickListener(this);
        // onClick checks for the install view's id, so taps on the seek bar do nothing.
        sb_watch_dial_info_install.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_watch_dial_info_install) {
            // Taps are ignored while an install is running.
            if (mUpdateStatus) {
                return;
            }
            //点击安装按钮
            if (tv_watch_dial_info_install.getTag() == null) {
                showWatchDialUpdateDialog(mHttpWatchDialInfoBean.getDialUrl());
            } else {
                if ((int) tv_watch_dial_info_install.getTag() == -1) {
                    //安装失败时再重新安装
                    tv_watch_dial_info_install.setTag(null);
                    tv_watch_dial_info_install.setText(R.string.watch_dial_sync);
                }
            }
        }
    }

    @Override
    protected void initData() {
        if (mTvTopTitle != null) {
            mTvTopTitle.setText(R.string.watch_dial_info_title);
        }
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        mHttpWatchDialInfoBean = (HttpWatchDialInfoBean) intent.getSerializableExtra("DIAL_INFO");
        String DialIdList = intent.getStringExtra("DIAL_ID_LIST");
        if (mHttpWatchDialInfoBean == null) {
            finish();
            return;
        }
        // The list is split only when it contains a comma, so a single id leaves mMyDialId null
        // and getDialIdIsMy returns false for every dial.
        if (!TextUtils.isEmpty(DialIdList) && DialIdList.contains(",")) {
            mMyDialId = DialIdList.split(",");
        }
        String mDialLogo = mHttpWatchDialInfoBean.getDialLogo();
        String mDialNameJson = mHttpWatchDialInfoBean.getDialName();
        Map<String, String> mDialNameMap = null;
        try {
            // The dial name is a JSON object keyed by language code; if parsing fails the map
            // stays null and the name shows as empty.
            mDialNameMap = new Gson().fromJson(mDialNameJson, Map.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        String mLanguage = LanguageUtils.getWebLanguage(SP.getInstance().getLanguageId());
        String mName = "";
        if (mDialNameMap != null) {
            // A language with no entry yields null, which the check below turns into an empty
            // name.
            mName = mDialNameMap.get(mLanguage);
        }
        GlideShowImgUtil.showDefaultImg(mContext, R.mipmap.watch_dial_networkanomaly_ic, mDialLogo, img_watch_dial_info_logo);
        if (mName == null) {
            mName = "";
        }
        tv_watch_dial_info_name.setText(mName);
        tv_watch_dial_info_size.setText(mHttpWatchDialInfoBean.getDialSize() + "KB");
        //获取表盘信息
        mDialList = SPWatch.getInstance().getWatchDialList();
        //表盘最后一个是当前表盘Id
        if (mDialList.size() > 0) {
            // The saved list ends with the current dial id, e.g. [11, 12, 14] gives current 14 and
            // leaves mDialList as [11, 12].
            this.mCurrentDialId = mDialList.remove(mDialList.size() - 1);
        }
    }

    private boolean getDialIdIsMy(int mDialId) {
        if (mMyDialId != null) {
            for (String id : mMyDialId) {
                // Linear scan; a non-numeric entry throws NumberFormatException.
                if (Integer.parseInt(id) == mDialId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 表盘更新
     *
     * @param mDialUrl
     */
    private void showWatchDialUpdateDialog(String mDialUrl) {
        // Without the watch data object nothing starts and the busy flag stays false.
        if (mZalvoTiaWatchData == null) {
            return;
        }
        mUpdateStatus = true;
        // Progress 0 shows the ready-file text; the seek bar is not moved.
        refreshDialProgress(0);
        WatchDownloadFirmwareUtils mWatchDownloadFirmwareUtils = new WatchDownloadFirmwareUtils(mContext);
        mWatchDownloadFirmwareUtils.getDownloadFile(mDialUrl, "watch009", new WatchDownloadFirmwareUtils.OnDownloadFileListener() {

            @Override
            public void onDownloadSuccess(String filePath) {
                //下载成功
                L.i("下载完成,开始升级:" + filePath);
                // Kept so RESET_UPDATE can retry without downloading again.
                mPath = filePath;
                dialUpdate(mPath);
            }

            @Override
            public void onDownloadFail() {
                // Sent at once, not delayed, so a failed download ends the install immediately.
                mHandler.sendEmptyMessage(FAILURE);
            }
        });
    }

    private void dialUpdate(String mPath) {
        try {
            // The map gives the chip type under "IC_TYPE" and a dial flag under "DIAL".
            Map<String, String> mWatchUpdateType = SPWatch.getInstance().getWatchUpdateType();
            String mIcTypeStr = mWatchUpdateType.get("IC_TYPE");
            // With no chip type stored, ask the watch for it and arm FAILURE at 2 s; if
            // onCallbackIcType answers while busy it cancels that FAILURE and RESET_UPDATE runs
            // this method again after 1 s.
            if (TextUtils.isEmpty(mIcTypeStr)) {
                if (mZalvoTiaWatchData != null) {
                    mZalvoTiaWatchData.appGetIcType();
                }
                mHandler.removeMessages(FAILURE);
                mHandler.sendEmptyMessageDelayed(FAILURE, 2000L);
                return;
            }
            int mIsZalvoTiaUpdate = 0;
            try {
                // A "DIAL" value of 1 selects zalvotiaUpdate whatever the chip type; a missing or
                // non-numeric value throws, is caught here and leaves the flag at 0.
                if (Integer.parseInt(mWatchUpdateType.get("DIAL")) == 1) {
                    mIsZalvoTiaUpdate = 1;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (mIsZalvoTiaUpdate != 0) {
                zalvotiaUpdate(mPath);
            } else {
                // A non-numeric chip type throws into the outer catch, which posts FAILURE at
                // once.
                int mIcType = Integer.parseInt(mIcTypeStr);
                switch (mIcType) {
                    case WatchCmdConfig.IcType.BK:
                        bkUpdate(mPath);
                        break;
                    case WatchCmdConfig.IcType.JL:
                        jlUpdate(mPath);
                        break;
                    default:
                        L.i("未识别的指令:" + mIcTypeStr);
                        mHandler.sendEmptyMessage(FAILURE);
                        break;
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(FAILURE);
        }
    }

    /**
     * aicare表盘升级
     *
     * @param mPath
     */
    private void zalvotiaUpdate(String mPath) {
        try {
            // The int dial id widens to long for comparison with the ids the watch reports.
            long mNewDialId = mHttpWatchDialInfoBean.getDialId();

            if (mCurrentDialId == mNewDialId) {
                //如果当前表盘Id和新的表盘Id一样，就不用发送数据了，进度给他直接显示为100%，再跳转到成功即可
                mHandler.sendEmptyMessage(SUCCESS);
            } else if (mDialList.contains(mNewDialId)) {
                //如果已经有这个表盘Id，就直接换这个就好了
                if (mZalvoTiaWatchData != null) {
                    // The watch already stores this dial, so only a switch is sent; SUCCESS fires
                    // after 5 s unless onCallbackCurrentDial with type 0 sends it sooner.
                    mZalvoTiaWatchData.appSetCurrentDial(mNewDialId);
                }
                mHandler.sendEmptyMessageDelayed(SUCCESS, SEND_TIME_OUT);
            } else {
                if (mZalvoTiaWatchData != null) {
                    // Builds the transfer from the file path and the link MTU; the transfer itself
                    // starts only in onCallbackUpdateStatus.
                    mWatchDialManager = WatchFileManager.newBuilder()
                            .setFilePath(mPath)
                            .setBleFlashListener(this)
                            .setOtaType(mCmdType)
                            .setFileType(0)
                            .build(mZalvoTiaWatchData, mZalvoTiaWatchData.getMtu());
                    if (mWatchDialManager != null) {
                        //必须要加当前切换表盘的长度，当前文件CRC,否则最后切换表盘会失败
                        int mLength = mWatchDialManager.getAvailable();
                        if (mLength == 0) {
                            // Falls back to the server size in KB, e.g. "12.5" gives 12800 bytes;
                            // a size that is not a number throws and the update request is never
                            // sent.
                            mLength = (int) (Float.parseFloat(mHttpWatchDialInfoBean.getDialSize()) * 1024);
                        }
                        L.i("表盘大小:" + mLength);
                        // Announces dial id and length; the watch's reply arrives in
                        // onCallbackUpdateStatus.
                        mZalvoTiaWatchData.appGetUpdateStatus(mCmdType, mNewDialId, mLength);
                        //crc
                        long crc32 = mWatchDialManager.getCrc32();
                        // The CRC is sent only when the manager computed a nonzero value.
                        if (crc32 != 0) {
                            mZalvoTiaWatchData.appSetCrc32(mCmdType, crc32);
                            L.iw("发送crc32:" + crc32);
                        }
                        // Fails after 5 s unless onCallbackUpdateStatus or onCallbackUpdateTime
                        // cancels or moves this deadline.
                        mHandler.sendEmptyMessageDelayed(FAILURE, SEND_TIME_OUT);
                    }
                }
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * 博晶升级
     *
     * @param mPath
     */
    private void bkUpdate(String mPath) {
        // This route sends no file; it re-arms FAILURE at 2 s and shows the failed text at once.
        mHandler.removeMessages(FAILURE);
        mHandler.sendEmptyMessageDelayed(FAILURE, 2000L);
        tv_watch_dial_info_install.setText(R.string.watch_dial_sync_failed);
    }

    /**
     * 杰理升级
     *
     * @param mPath
     */
    private void jlUpdate(String mPath) {
        if (mJLManager == null) {
            if (mZalvoTiaWatchData == null) {
                return;
            }
            int mtu = mZalvoTiaWatchData.getMtu();
            mJLManager = JLManager.newBuilder(mContext)
                    .setFilePath(mPath)
                    .setOnBleFlashListener(this)
                    .setType(2)
                    .setMtu(mtu)
                    .build(mZalvoTiaWatchData.getBleDevice());
            if (mJLManager != null) {
                // Flash results come back through onFlashProgress, onFlashSuccess and
                // onFlashFailure.
                mJLManager.startFlash();
            }
        } else {
            // On a retry, the existing manager is given the BLE device again.
            mJLManager.onBtDeviceConnection(mZalvoTiaWatchData.getBleDevice());
        }
    }

    private void clearManager() {
        if (mJLManager != null) {
            mJLManager.release();
            mJLManager = null;
        }
    }

    @Override
    public void onFlashSuccess() {
        //杰理表盘文件验证成功
        L.i("表盘升级成功");
        // Progress 100 leads to SUCCESS after 500 ms through refreshDialProgress.
        refreshDialProgress(100);
    }

    @Override
    public void onFlashFailure(int code, String err) {
        //杰理表盘文件验证失败
        L.e("表盘升级失败:" + code + " err=" + err);
        // -1 leads to FAILURE after 500 ms; the busy flag is cleared at once.
        refreshDialProgress(-1);
        mUpdateStatus = false;
    }

    @Override
    public void onFlashProgress(float progress, int already, int total) {
        //杰理表盘文件升级中
        refreshDialProgress((int) (progress * ((already * 1.0f) / total)));
    }

    @Override
    public void onFlashStatus(int status) {
        //杰理表盘文件升级结果
        L.i("表盘升级失败:" + status);
    }

    public void refreshDialProgress(int progress) {
        //手表当前进度更新
        if (mProgress == progress) {
            return;
        }
        mProgress = progress;
        //进度不为0和负数的时候
        if (sb_watch_dial_info_install != null && progress > 0) {
            sb_watch_dial_info_install.setProgress(progress);
        }
        // 0 shows ready-file, 1 to 99 show installing, 100 or more post SUCCESS after 500 ms and
        // negatives post FAILURE after 500 ms; removing first keeps one message pending.
        if (mProgress == 0) {
            //0%点击安装显示按钮进度
            tv_watch_dial_info_install.setText(R.string.watch_dial_ready_file);
        } else if (mProgress >= 0 && mProgress < 100) {
            //安装中
            tv_watch_dial_info_install.setText(getString(R.string.watch_dial_installing));

        } else if (mProgress >= 100) {
            //安装成功
            mHandler.removeMessages(SUCCESS);
            mHandler.sendEmptyMessageDelayed(SUCCESS, 500);
        } else {
            //失败
            mHandler.removeMessages(FAILURE);
            mHandler.sendEmptyMessageDelayed(FAILURE, 500);
        }
    }

    @Override
    protected void initView() {
        img_watch_dial_info_logo = (ImageView) findViewById(R.id.img_watch_dial_info_logo);
        tv_watch_dial_info_name = (TextView) findViewById(R.id.tv_watch_dial_info_name);
        tv_watch_dial_info_size = (TextView) findViewById(R.id.tv_watch_dial_info_size);
        tv_watch_dial_info_install = (TextView) findViewById(R.id.tv_watch_dial_info_install);
        sb_watch_dial_info_install = (SeekBar) findViewById(R.id.sb_watch_dial_info_install);
        // Keeps the screen on so the transfer is not cut by the device sleeping.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onServiceSuccess() {
        if (mBluetoothService == null) {
            return;
        }
        // A missing watch data object shows the disconnect dialog instead.
        mZalvoTiaWatchData = mBluetoothService.getZalvoTiaWatchData();
        if (mZalvoTiaWatchData == null) {
            HintConnectDisDialog();
            return;
        }
        mZalvoTiaWatchData.addOnCallback(this);
        //查询当前正在使用的表盘
        mZalvoTiaWatchData.appGetDialList();
        CallbackDisIm.getInstance().addListListener(this);
    }

    @Override
    public void onServiceErr() {

    }

    @Override
    public void unbindServices() {
        // Undoes both registrations made in onServiceSuccess.
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.removeOnCallback(this);
        }
        CallbackDisIm.getInstance().removeListener(this);
    }

    @Override
    public void onDisConnected(String mac, int code) {
        if (mZalvoTiaWatchData == null) {
            return;
        }
        // Only a disconnect of this watch's MAC shows the dialog.
        if (mZalvoTiaWatchData.getMac().equalsIgnoreCase(mac)) {
            HintConnectDisDialog();
        }
    }

    @Override
    public void onCallbackUpdateStatus(int cmdType, int mStatus) {
        // The file is sent only when the reply matches mCmdType with status 0 and a manager
        // exists; any other reply arms FAILURE at 1 s without cancelling an earlier one.
        if (cmdType == this.mCmdType && mStatus == 0 && mWatchDialManager != null) {
            //发送文件
            mHandler.removeMessages(FAILURE);
            mWatchDialManager.startOta();
        } else {
            mHandler.sendEmptyMessageDelayed(FAILURE, 1000);
        }
    }

    @Override
    public void bleClose() {
        // A closed link ends the install: busy flag cleared, transfer closed, dialog shown.
        mUpdateStatus = false;
        if (mWatchDialManager != null) {
            mWatchDialManager.close();
        }
        HintConnectDisDialog();
    }

    @Override
    protected void myFinish() {
        // Leaving is blocked while an install runs.
        if (!mUpdateStatus) {
            super.myFinish();
        }
    }

    /**
     * 查询表盘返回
     *
     * @param type
     * @param mDialId
     */
    @Override
    public void onCallbackCurrentDial(int type, long mDialId) {
        //表盘ID已切换
        this.mCurrentDialId = mDialId;
        // A nonzero id re-saves the list with the new current id at its end; onCallbackDialList
        // ignores the type argument.
        if (this.mCurrentDialId != 0) {
            // 传入副本，避免清空自身后丢失列表
            onCallbackDialList(-1, new ArrayList<>(mDialList));
        }
        // Type 0 sends SUCCESS at once, replacing a pending delayed one such as the 5 s one after
        // a dial switch.
        if (type == 0) {
            mHandler.removeMessages(SUCCESS);
            mHandler.sendEmptyMessage(SUCCESS);
        }
    }

    /**
     * 在获取表盘列表时，就把当前的手表ID放到最后保存
     *
     * @param type
     * @param WatchDialList
     */
    @Override
    public void onCallbackDialList(int type, List<Long> WatchDialList) {
        // mDialList gets the ids without the current one, and the passed list gets it appended
        // before saving, e.g. [11, 12] with current 12 saves [11, 12, 12]; an empty list leaves
        // the saved list as it was.
        mDialList.clear();
        mDialList.addAll(WatchDialList);
        if (WatchDialList.size() > 0) {
            WatchDialList.add(mCurrentDialId);
            SPWatch.getInstance().setWatchDialList(WatchDialList);
        }
    }

    @Override
    public void onCallbackIcType(int cmdType, int errorCode, String icType, String softVer) {
        // Replies outside an install are ignored.
        if (!mUpdateStatus) {
            return;
        }
        // Cancels the pending FAILURE, including the 2 s one from dialUpdate, and retries through
        // RESET_UPDATE.
        mHandler.removeMessages(FAILURE);
        mHandler.removeMessages(RESET_UPDATE);
        //查询手表是否支持升级,应该是手表循环升级导致
        mHandler.sendEmptyMessageDelayed(RESET_UPDATE, 1000);
    }

    @Override
    public void onCallbackUpdateTime(int cmdType, int time) {
        //每次更新倒计时都要重新计算
        mHandler.removeMessages(FAILURE);
        // The time is in seconds and each report moves the deadline, e.g. 30 gives FAILURE 30000
        // ms later unless cancelled.
        mHandler.sendEmptyMessageDelayed(FAILURE, time * 1000);
    }
}
