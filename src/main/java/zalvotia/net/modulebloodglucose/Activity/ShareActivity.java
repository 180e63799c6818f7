/*
 * Builds a shareable summary of the current sub-user's recent blood glucose readings on the
 * selected device and sends it as an image to WeChat or Facebook, or saves it to storage. initData
 * loads the user, device and records, then fills the header and the low, normal and high counts.
 * It also builds chart points, which reach the curve view through a delayed handler message. Each
 * share button sets whoClick and starts a background capture of the screenshot layout; when a
 * bitmap results, the handler dispatches on whoClick. Saving first passes a storage-write
 * permission check, then writes the image under the public Pictures folder.
 */
package zalvotia.net.modulebloodglucose.Activity;

import zalvotia.net.modulebloodglucose.R;
import zalvotia.net.modulebloodglucose.Utils.BloodGlucoseStandard;
import zalvotia.net.modulebloodglucose.Utils.BloodUnit;
import zalvotia.net.modulebloodglucose.Utils.SPGlucose;
import zalvotia.net.modulebloodglucose.View.CurveBean;
import zalvotia.net.modulebloodglucose.View.CurveView;
import zalvotia.net.modulebloodglucose.View.GraphView;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.solretro.modulepermission.permission.CheckStorageWritePermissionUtils;
import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.HelpAppConfig;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.BitmapScreenUtils;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.ShareSaveUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.ThirdLoginShare;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 功能：分享页面
 */


public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_name;
    private TextView tv_statistics;
    private TextView tv_normal;
    private TextView tv_low;
    private TextView tv_high;
    private TextView tv_weChat;
    private TextView tv_facebook;
    private TextView tv_download;
    private TextView tv_device_name;
    private ImageView iv_device_icon;
    private CurveView curveView;
    private GraphView graphView;
    private RoundBgTextView roundBgTextView;
    private LinearLayout ll_screenshot;

    /**
     * Chart points built in initData, one per record in query order; null until records are found.
     */
    private List<CurveBean> curveBeans;
    private List<BloodSugarRecord> mList;
    private User mUser;
    private Device mDevice;
    /**
     * Resolved on the first share press and reused afterwards.
     */
    private String mSavePath;

    /**
     * Latest captured image; written by the capture thread, read by the handler and the save step,
     * and recycled before each new capture.
     */
    private Bitmap picbitMap;


    /**
     * What-codes for mHandler: CREATESUCCESS after a screenshot bitmap exists, DATASUCCESS once
     * chart points are ready.
     */
    private final int CREATESUCCESS = 1;
    private final int DATASUCCESS = 2;

    /**
     * Counts start at 0 and are only incremented in initData; a reading whose standard index is
     * none of LOW, NORMAL or HIGH is counted in none of them.
     */
    private int low, normal, high;//血糖的状态数量
    private String[] timeTypes;

    /**
     * Stays -1 until a button is pressed; the handler's switch has no case for -1.
     */
    private int whoClick = -1;// 哪里点击事件 微信0 facebook 1 下载2

    @Override
    protected void uiHandlerMessage(Message msg) {

        // CREATESUCCESS is posted only by createPicture after a non-null capture.
        if (msg.what == CREATESUCCESS) {
            switch (whoClick) {
                case 0:
                    if (ThirdLoginShare.getInstance().isWXAppInstalled()) {
                        //微信分享
                        ThirdLoginShare.getInstance().wxBitmapShare(picbitMap, 0);
                    } else {
                        MyToast.makeText(this, getResources().getString(R.string.not_install_wechat_tips), Toast.LENGTH_SHORT);
                    }
                    break;
                case 1:

                    // For Facebook a tip toast is shown before the share call starts.
                    if (ThirdLoginShare.getInstance().isFacebookInstalled(this)) {
                        //先弹窗分享
                        MyToast.makeText(this, getResources().getString(R.string.bloodsugar_share_tip), Toast.LENGTH_SHORT);
                        ThirdLoginShare.getInstance().fbBitmapShare(picbitMap, this);
                    } else {
                        MyToast.makeText(this, getResources().getString(R.string.not_install_facebook_tips), Toast.LENGTH_SHORT);
                    }
                    break;
                case 2:
                    // Saving needs storage write access, so it goes through the permission check
                    // first.
                    initPermissions();
                    break;
            }

        } else if (msg.what == DATASUCCESS) {
            // The list passed is the one built in initData, which queued this message with a
            // delay.
            curveView.setList(3, curveBeans);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.blood_glucosr_activity_share;
    }

    @Override
    protected void initView() {
        tv_name = findViewById(R.id.tv_name);
        tv_statistics = findViewById(R.id.tv_statistics);
        tv_normal = findViewById(R.id.tv_normal);
        tv_low = findViewById(R.id.tv_low);
        tv_high = findViewById(R.id.tv_high);
        tv_weChat = findViewById(R.id.tv_weChat);
        tv_facebook = findViewById(R.id.tv_facebook);
        tv_download = findViewById(R.id.tv_download);
        tv_device_name = findViewById(R.id.tv_device_name);
        iv_device_icon = findViewById(R.id.iv_device_icon);
        curveView = findViewById(R.id.curveView);
        graphView = findViewById(R.id.graphView);
        roundBgTextView = findViewById(R.id.roundBgTextView);
        ll_screenshot = findViewById(R.id.ll_screenshot);

        setTitle("", getResources().getColor(R.color.bloodglucos_them), getResources().getColor(R.color.bloodglucos_them), false);
        setBackIcon(R.drawable.back_white);
    }

    @Override
    protected void initData() {
        // Share buttons are hidden when the app configuration turns that platform off.
        if (!HelpAppConfig.SUPPORT_FACE_BOOK) {
            tv_facebook.setVisibility(View.GONE);
        }
        if (!HelpAppConfig.SUPPORT_WECHAT) {
            tv_weChat.setVisibility(View.GONE);
        }
        DBHelper mDBhelper = DBHelper.getInstance();
        mUser = mDBhelper.findUserId(SPGlucose.getInstance().getSubUserId());
        // A missing user or device ends setup before the click listeners are attached, so the
        // share buttons then do nothing.
        if (mUser == null) {
            return;
        }
        mDevice = mDBhelper.findDevice(SPGlucose.getInstance().getDeviceeId());
        if (mDevice == null) {
            return;
        }
        // Any exception from showing the avatar or computing the age is printed and ignored, so
        // the rest of the page still loads.
        try {
            AvatarUtils.showAvatar(this, roundBgTextView, 100, mUser.getPhoto(), mUser.getSex(), TimeUtils.getAge(mUser.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_name.setText(mUser.getNickname());
        CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(mDevice.getType(), mDevice
                .getVid(), mDevice.getPid());
        // The generic glucometer name is used unless a customization row with a non-empty name
        // exists; then the client-specific bind name for its cid replaces it.
        String deviceName = getResources().getString(R.string.device_type_name_glucometer);
        if (customizeInfo != null && !TextUtils.isEmpty(customizeInfo.getName())) {
            int cid = customizeInfo.getCid();
            deviceName = CustomizeInfoUtils.getInstance(this).getDeviceBindNameByClient(cid, customizeInfo.getName());
        }
        // The name is trimmed and its line breaks removed before it is combined with a download
        // prompt carrying the app name.
        tv_device_name.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, deviceName.trim().replace("\n", ""), getResources().getColor(R.color.blackTextColor), 14, getResources().getString(R.string.bloodsugar_down_app, getResources().getString(R.string.app_name))));
        GlideShowImgUtil.showDefaultImg(this, DeviceTypeUtils.getDeviceImage(mDevice.getType()), mDevice.getIconUrl(), iv_device_icon);
        // The field mList is set to a new empty list below and is never filled here.
        List<BloodSugarRecord> records = DBHelper.getInstance().getBloodSugar().get56Record(mDevice.getDeviceId(), mUser.getAppUserId(), mUser.getSubUserId());
        // Shows a count of 0 first, so the label is still filled when no records are returned.
        tv_statistics.setText(getResources().getString(R.string.bloodsugar_week_test_time, "0"));
        // With no records the method returns before curveBeans is created, the chart message is
        // queued or the listeners are set.
        if (records == null) {
            return;
        }
        curveBeans = new ArrayList<>();
        this.mList = new ArrayList<>();
        timeTypes = getResources().getStringArray(R.array.bloodglucose_test_time);
        // A missing resource inside the loop stops processing of the remaining records, but the
        // counts reached so far are still shown below.
        try {
            tv_statistics.setText(getResources().getString(R.string.bloodsugar_week_test_time, (records.size() + "")));
            for (BloodSugarRecord bean : records) {
                // Classified with the record's own time type, value and unit; e.g. three readings
                // classified low, normal, normal give low=1, normal=2, high=0.
                int standardText = BloodGlucoseStandard.getStandardText(0, bean.getTimeType(), bean.getBsValue(), bean.getBsUnit());
                if (standardText == BloodGlucoseStandard.LOW) {
                    low++;
                } else if (standardText == BloodGlucoseStandard.NORMAL) {
                    normal++;
                } else if (standardText == BloodGlucoseStandard.HIGH) {
                    high++;
                }
                CurveBean curveBean = new CurveBean();
                curveBean.setValue(BloodUnit.unitConvert(bean.getBsUnit(), 1, bean.getBsValue()));//图表都转换待mmolL单位进行比较,并记录原始单位

                // A null decimal-point flag counts as 0 and is written back, so such a value is
                // shown as an integer, e.g. 5.4 as "5".
                if (bean.getBsPoint() == null) {
                    bean.setBsPoint(0);
                }
                String valueStr = (bean.getBsPoint() == 0 ? "" + bean.getBsValue().intValue() : ("" + bean.getBsValue()));
                String timeAll = TimeUtils.getTimeDay(bean.getUploadTime(), "-");
                // The point label holds the day, the time-type name, a line break, then the value
                // followed by its unit string.
                String a = timeAll + " " + timeTypes[bean.getTimeType()] + " " + "\n" + valueStr + BloodUnit.unitToString(bean.getBsUnit());
                curveBean.setShowValue(a);
                //展示状态 0历史数据  1测试中
                int color = BloodGlucoseStandard.getColor(1, 0, 1, curveBean.getValue());
                curveBean.setColor(color);
                curveBeans.add(curveBean);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }


        tv_high.setText(high + "");
        tv_low.setText(low + "");
        tv_normal.setText(normal + "");
        // Setting the chart list is deferred 300 ms through the handler instead of being done
        // directly here.
        mHandler.sendEmptyMessageDelayed(DATASUCCESS, 300);

        tv_weChat.setOnClickListener(this);
        tv_facebook.setOnClickListener(this);
        tv_download.setOnClickListener(this);

    }

    private List<CurveBean> getCurveBean() {
        List<CurveBean> curveBeans = new ArrayList<>();
        for (int i = 0; i < 57; i++) {
            CurveBean curveBean = new CurveBean();
            Random random = new Random();
            int aR = random.nextInt(11);
            curveBean.setValue(aR);
            String a = "77-01" + " " + "午餐前" + " " + "\n" + "" + curveBean.getValue() + " " + "mmol/L";
            curveBean.setShowValue(a);
            //展示状态 0历史数据  1测试中
            int color = BloodGlucoseStandard.getColor(1, 0, 1, curveBean.getValue());
            curveBean.setColor(color);
            curveBeans.add(curveBean);
        }
        return curveBeans;
    }


    @Override
    protected void onClickRight() {

    }


    @Override
    public void onClick(View v) {

        // Only these three views get this listener; any other id would leave whoClick at its
        // earlier value.
        if (v.getId() == R.id.tv_weChat) {
            whoClick = 0;
        } else if (v.getId() == R.id.tv_facebook) {
            whoClick = 1;

        } else if (v.getId() == R.id.tv_download) {
            whoClick = 2;
        }
        // Every press starts a new capture, even a repeat press of the same button.
        initShard();
    }


    private void initShard() {
        // The previous capture is recycled before it is replaced, so repeated presses do not keep
        // old bitmaps alive.
        if (picbitMap != null) {
            picbitMap.recycle();
        }
        picbitMap = null;

        // The public Pictures directory is looked up once and the same path is used for every
        // later save.
        if (mSavePath == null) {
            // 截屏文件保存位置
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            mSavePath = file.getPath();

        }
        createPicture();
    }

    private void createPicture() {
        // The capture runs on a new thread, and its result reaches the main thread through the
        // CREATESUCCESS message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (null == ll_screenshot) {
                    return;
                }
                // 截取布局生成图片
                picbitMap = BitmapScreenUtils.getScreenBitmap(ll_screenshot);

                // A null capture posts nothing, so the press has no visible effect.
                if (picbitMap != null) {
                    mHandler.sendEmptyMessage(CREATESUCCESS);
                }
            }
        }).start();
    }

    private void initPermissions() {
        // When permission is missing, saving waits for the permission callback; the callback's
        // argument is ignored.
        if (!CheckStorageWritePermissionUtils.checkPermissionIsOk(this)) {
            // 初始化权限类
            CheckStorageWritePermissionUtils permissionsUtil = new CheckStorageWritePermissionUtils(ShareActivity.this);
            permissionsUtil.checkPermissions((s) -> onPermissionsOk());
        } else {
            onPermissionsOk();
        }
    }

    private void onPermissionsOk() {
        // The file name is the current time in milliseconds plus ".png", e.g. 1234567890123.png,
        // and a toast reports whether the save succeeded or failed.
        ShareSaveUtils.saveImage(this, mSavePath, System.currentTimeMillis() + ".png", picbitMap, new ShareSaveUtils.OnSaveListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(ShareActivity.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure() {
                Toast.makeText(ShareActivity.this, getResources().getString(R.string.save_failer), Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
