/*
 * Shows one stored height and body-fat record as a card, turns the card into an image, and sends
 * that image to WeChat, Facebook or local storage. initData looks up the current user and the
 * record whose id comes in the intent, then fills the header, the weight gauge and a metric list
 * built by getList. A tap on any share icon shows loading, snapshots the card and the QR-code
 * block on a worker thread, stacks them into one bitmap in picbitMap, and posts CREATESUCCESS.
 * uiHandlerMessage then acts on the shareType set by that tap. Saving passes a storage-permission
 * check before ShareSaveUtils writes a PNG.
 */
package com.solretro.moduleweightheightscale.Activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.solretro.modulepermission.permission.CheckStorageWritePermissionUtils;
import com.solretro.moduleweightheightscale.Adapter.ShareAdapter;
import com.solretro.moduleweightheightscale.Bean.ShareBean;
import com.solretro.moduleweightheightscale.R;
import com.solretro.moduleweightheightscale.Util.HBFSConfig;
import com.solretro.moduleweightheightscale.Util.SPHBFS;
import com.solretro.moduleweightheightscale.Util.UnitUtil;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.HelpAppConfig;
import com.normevik.modulebase.bodyfatView.ScheduleGradeView_Body;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.GlideShowImgUtil;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.ShareSaveUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.ThirdLoginShare;

import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the BaseActivity hooks (getLayoutId, initView, initData, uiHandlerMessage,
 * onClickRight) and listens for taps on the three share icons.
 */
public class ShareRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Record being shared; it stays null if the user or record lookup fails, and the card is then
     * left unfilled.
     */
    private HeightBodyFatRecord bodyFatRecord;

    private User user;
    private RoundBgTextView user_iv;
    private TextView user_tv;

    /**
     * Folder for saved images. It is set on the first share to the public Pictures directory path
     * and reused after that.
     */
    private String mSavePath;

    private ImageView iv_wechat;
    private ImageView iv_facebook;
    private ImageView iv_download;

    /*常规数据*/
    private TextView weight_tv_value;

    private ScheduleGradeView_Body weight_sg_standard;
    private RecyclerView weight_rl;
    /**
     * Share target codes stored in shareType and matched in uiHandlerMessage.
     */
    private final int WECHAT = 1;
    private final int FACEBOOK = 2;
    private final int DOWNLOCAL = 3;
    /**
     * Captured view images in stacking order: the card first, then the QR-code block. The list is
     * cleared before each new capture.
     */
    private List<Bitmap> bitmapList;
    private TextView tv_about_device;
    private ConstraintLayout cl_share;
    /**
     * Composite image handed to the share targets. The capture thread writes it, the handler side
     * reads it, and it is recycled before the next capture.
     */
    private Bitmap picbitMap;
    /**
     * Message code posted once the composite bitmap is ready.
     */
    private final int CREATESUCCESS = 200;
    private ImageView iv_device_icon;
    private long recordId;
    /**
     * Target chosen for the pending share; 0 until the first tap, which matches none of the cases
     * in uiHandlerMessage.
     */
    private int shareType = 0;
    //二维码
    private LinearLayout ll_code;


    @Override
    protected int getLayoutId() {
        return R.layout.hbfs_activity_share_record;
    }

    @Override
    protected void initView() {
        user_iv = findViewById(R.id.user_iv);
        user_tv = findViewById(R.id.user_tv);
        weight_tv_value = findViewById(R.id.weight_tv_value);
        weight_sg_standard = findViewById(R.id.weight_sg_standard);
        weight_rl = findViewById(R.id.weight_rl);
        tv_about_device = findViewById(R.id.tv_about_device);
        cl_share = findViewById(R.id.cl_share);
        iv_device_icon = findViewById(R.id.iv_device_icon);
        ll_code = findViewById(R.id.ll_code);
        // weight_rl lists the metrics in one vertical column.
        weight_rl.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        //分享控件
        iv_wechat = findViewById(R.id.iv_wechat);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_download = findViewById(R.id.iv_download);
        // All three share icons route to onClick, which tells them apart by view id.
        iv_download.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
        tb_public_title.setNavigationIcon(R.drawable.back_white);
    }

    @Override
    protected void initData() {
        // Share icons for platforms turned off in HelpAppConfig are hidden so they can't be
        // tapped.
        if (!HelpAppConfig.SUPPORT_FACE_BOOK) {
            iv_facebook.setVisibility(android.view.View.GONE);
        }
        if (!HelpAppConfig.SUPPORT_WECHAT) {
            iv_wechat.setVisibility(android.view.View.GONE);
        }
        setTitle(getResources().getString(R.string.hbfs_data_share), getResources().getColor(R.color.public_white), getResources().getColor(R.color.hbfs_color_theme));
        // The current user comes from the id saved in SPHBFS; without a user nothing below runs
        // and the card stays empty.
        user = DBHelper.getInstance().findUserId(SPHBFS.getInstance().getUserId());
        if (user == null) {
            return;
        }
        // The record id arrives as a long extra under HBFSConfig.TIME and is 0 when absent. The
        // lookup is scoped to the sub-user and the current device.
        recordId = getIntent().getLongExtra(HBFSConfig.TIME, 0);
        bodyFatRecord = DBHelper.getInstance().getDbHeightBodyFatHelper().getDatabyId(user.getSubUserId(), mDevice.getDeviceId(), recordId);
        if (bodyFatRecord == null) {
            return;
        }
        // Customization keyed by device type, vid and pid can replace the default bind name, and
        // it supplies the icon shown on the card.
        CustomizeInfo customize = DBHelper.getInstance().getCustomize().getCustomizeInfo(mDevice.getType(), mDevice.getVid(), mDevice.getPid());
        String str = DeviceTypeUtils.getDeviceBindName(this, mDevice.getType());
        if (customize != null) {
            if (!TextUtils.isEmpty(customize.getName())) {
                str = CustomizeInfoUtils.getInstance(this).getDeviceBindNameByClient(customize.getCid(), customize.getName());
            }
            GlideShowImgUtil.showDefaultImg(this, R.drawable.height_body_fat_scale_type_ic, customize.getBindIcon(), iv_device_icon);
        }
        // Line breaks in the device name are removed before it goes into the caption.
        tv_about_device.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, str.replace("\n", ""), getResources().getColor(R.color.blackTextColor), 14, getResources().getString(R.string.hbfs_scan_down, getResources().getString(R.string.app_name))));

        String weight_unit = UnitUtil.weightUnitToString(bodyFatRecord.getWeightUnit());
        // Avatar errors are caught so a bad photo or birthday does not stop the rest of the card
        // from being filled.
        try {
            AvatarUtils.showAvatar(this, user_iv, 50, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        user_tv.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, user.getNickname(), getResources().getColor(R.color.public_white), 18, TimeUtils.getTimeMinuteAll(bodyFatRecord.getCreateTime(), "-")));
        // The stored weight is converted to kilograms for the gauge and band lookup, while the
        // text below still shows the record's own value and unit. Float.parseFloat throws
        // NumberFormatException on non-numeric text, and this line is outside any try.
        float weightKg = Float.parseFloat(AllUnitUtils.getWeightToKg(bodyFatRecord.getWeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightPoint()));
        // Bands for the weight gauge, labelled from hbfs_weight_status. The same list sets the
        // gauge value and the colour of the number text.
        List<ScheduleViewBean> listweight = ScheduleViewBeanUtil.getInstance().getweight(this, new ArrayList<>(), null, user, bodyFatRecord.getWeightUnit(), getResources().getStringArray(R.array.hbfs_weight_status));
        weight_sg_standard.setList(listweight);
        weight_sg_standard.setValue(weightKg);
        int weightcolor = ScheduleViewBeanUtil.getInstance().getColor(this, weightKg, listweight);
        weight_tv_value.setTextColor(weightcolor);
        weight_tv_value.setText(com.normevik.modulebase.utils.TextUtils.setTextbignadsmall(this, bodyFatRecord.getWeight(), weightcolor, 35, weight_unit));
        /*参数列表*/
        try {
            weight_rl.setAdapter(new ShareAdapter(this, getList(weightKg, bodyFatRecord.getWeightUnit(), weight_unit)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Only CREATESUCCESS is handled; it is posted about a second after the composite bitmap is
        // built.
        if (msg.what == CREATESUCCESS) {
            MyToast.makeText(this, getString(R.string.hbfs_create_pic_success), Toast.LENGTH_SHORT);
            dismissLoading();
            // shareType holds the target chosen by the tap that started this capture.
            switch (shareType) {
                case WECHAT:
                    // The share is tried only when the app is installed; otherwise a toast
                    // explains why nothing happened.
                    if (ThirdLoginShare.getInstance().isWXAppInstalled()) {
                        ThirdLoginShare.getInstance().wxBitmapShare(picbitMap, 0);
                    } else {
                        MyToast.makeText(this, getResources().getString(R.string.not_install_wechat_tips), Toast.LENGTH_SHORT);
                    }
                    break;
                case FACEBOOK:
                    if (ThirdLoginShare.getInstance().isFacebookInstalled(this)) {
                        ThirdLoginShare.getInstance().fbBitmapShare(picbitMap, this);
                    } else {
                        MyToast.makeText(this, getResources().getString(R.string.not_install_facebook_tips), Toast.LENGTH_SHORT);
                    }
                    break;
                case DOWNLOCAL:
                    // Local saving first checks storage write permission; the save itself happens
                    // in onPermissionsOk.
                    initPermissions();
                    break;
            }
        }
    }

    @Override
    public void onClick(android.view.View v) {
        int id = v.getId();
        // Capture starts before shareType is set; the value is read only later, when CREATESUCCESS
        // is handled.
        showLoading();
        initShard();
        if (id == R.id.iv_wechat) {
            shareType = WECHAT;
        } else if (id == R.id.iv_facebook) {
            shareType = FACEBOOK;
        } else if (id == R.id.iv_download) {
            shareType = DOWNLOCAL;
        }
    }

    @Override
    protected void onClickRight() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the rows for weight_rl. The first row is type 0 and holds the height with its unit.
     * Then comes one type-1 row per name in hbfs_share_type_name, with the icon at the same index
     * of hbfs_share_type. Indexes 0 to 9 read Bmi, Bfr, Rom, Vwc, Bm, Bmr, Pp, BodyAge, Uvi and
     * Sfr from the record. Each gets a band colour and label from ScheduleViewBeanUtil, plus a
     * validity flag that is false when the stored value is zero. Any further names get empty text
     * and colour 0.
     */
    private List<ShareBean> getList(float weight, int weightUnit, String weight_unit) throws Exception {
        String[] statusArray = getResources().getStringArray(R.array.hbfs_share_type_name);
        TypedArray iconArray = getResources().obtainTypedArray(R.array.hbfs_share_type);
        List<ShareBean> list = new ArrayList<>();
        ShareBean shareBean0 = new ShareBean();
        shareBean0.setType(0);
        // The height unit code is turned into a string because heightUnittoString takes text.
        shareBean0.setStandard(bodyFatRecord.getHeight() + " " + UnitUtil.heightUnittoString(bodyFatRecord.getHeightUnit() + ""));
        list.add(shareBean0);
        // These carry over between iterations; each case below overwrites them before they are
        // stored in the row.
        float value = 0;
        int color = 0;
        String valueStr = "", standard = "";
        boolean valueB = true;
        for (int i = 0; i < statusArray.length; i++) {
            ShareBean shareBean = new ShareBean();
            shareBean.setType(1);
            shareBean.setName(statusArray[i]);
            // A missing icon entry yields -1.
            shareBean.setIcon(iconArray.getResourceId(i, -1));
            switch (i) {
                case 0:
                    List<ScheduleViewBean> listbmi = ScheduleViewBeanUtil.getInstance().getBmi(this, new ArrayList<>(), null, getResources().getStringArray(R.array.hbfs_weight_status));
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getBmi(), listbmi);
                    standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getBmi(), listbmi);
                    valueStr = bodyFatRecord.getBmi() + "";
                    // A zero value marks the row invalid, e.g. a stored BMI of zero sets valid to
                    // false while its text is still filled.
                    valueB = bodyFatRecord.getBmi() != 0;
                    break;
                case 1:
                    List<ScheduleViewBean> listbfr = ScheduleViewBeanUtil.getInstance().getBfrlist(this, new ArrayList<>(), null, user, getResources().getStringArray(R.array.hbfs_bfr_status));
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getBfr(), listbfr);
                    standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getBfr(), listbfr);
                    valueStr = bodyFatRecord.getBfr() + "%";
                    valueB = bodyFatRecord.getBfr() != 0;
                    break;
                case 2:
                    List<ScheduleViewBean> listrom = ScheduleViewBeanUtil.getInstance().getMR(this, new ArrayList<>(), null, user, getResources().getStringArray(R.array.hbfs_rom_status));
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getRom(), listrom);
                    standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getRom(), listrom);
                    valueStr = bodyFatRecord.getRom() + "%";
                    valueB = bodyFatRecord.getRom() != 0;
                    break;
                case 3:
                    List<ScheduleViewBean> listtbw = ScheduleViewBeanUtil.getInstance().getWater(this, new ArrayList<>(), null, user, getResources().getStringArray(R.array.hbfs_water_status));
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getVwc(), listtbw);
                    standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getVwc(), listtbw);
                    valueStr = bodyFatRecord.getVwc() + "%";
                    valueB = bodyFatRecord.getVwc() != 0;
                    break;
                case 4:
                    // Bm is stored as text in the weight unit. It is converted to kilograms for
                    // the band lookup, but it is shown as stored with the weight unit appended,
                    // and its zero test compares against the string "0".
                    value = Float.parseFloat(AllUnitUtils.getWeightToKg(weightUnit, bodyFatRecord.getBm(), bodyFatRecord.getWeightPoint()));
                    List<ScheduleViewBean> listbm = ScheduleViewBeanUtil.getInstance().getBm(this, new ArrayList<>(), null, user, weight, weightUnit, getResources().getStringArray(R.array.hbfs_water_status));
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, value, listbm);
                    standard = ScheduleViewBeanUtil.getInstance().getValue(value, listbm);
                    valueStr = bodyFatRecord.getBm() + weight_unit;
                    valueB = !bodyFatRecord.getBm().equals("0");
                    break;
                case 5:
                    List<ScheduleViewBean> listbmr = ScheduleViewBeanUtil.getInstance().getBmr(this, new ArrayList<>(), null, user, weight, getResources().getStringArray(R.array.hbfs_bfr_status));
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getBmr(), listbmr);
                    standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getBmr(), listbmr);
                    // BMR is shown as a whole number followed by "kcal"; intValue drops the
                    // fraction, e.g. 1432.7 becomes "1432kcal".
                    valueStr = bodyFatRecord.getBmr().intValue() + "kcal";
                    valueB = bodyFatRecord.getBmr() != 0;
                    break;
                case 6:
                    List<ScheduleViewBean> listpr = ScheduleViewBeanUtil.getInstance().getproteinrate(this, new ArrayList<>(), null, user, getResources().getStringArray(R.array.hbfs_rom_status));
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getPp(), listpr);
                    standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getPp(), listpr);
                    valueStr = bodyFatRecord.getPp() + "%";
                    valueB = bodyFatRecord.getPp() != 0;
                    break;
                case 7:
                    List<ScheduleViewBean> listba = ScheduleViewBeanUtil.getInstance().getBodyAge(this, new ArrayList<>(), null, user, getResources().getStringArray(R.array.hbfs_bodyage_status));
                    // Body age goes through intValue and is then widened to float for the band
                    // lookup; Uvi below is handled the same way.
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, (float) bodyFatRecord.getBodyAge().intValue(), listba);
                    standard = ScheduleViewBeanUtil.getInstance().getValue((float) bodyFatRecord.getBodyAge().intValue(), listba);
                    valueStr = bodyFatRecord.getBodyAge() + "";
                    valueB = bodyFatRecord.getBodyAge() != 0;
                    break;
                case 8:
                    List<ScheduleViewBean> listvf = ScheduleViewBeanUtil.getInstance().getVisceralfatindex(this, new ArrayList<>(), null, getResources().getStringArray(R.array.hbfs_visceralfat_status));
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, (float) bodyFatRecord.getUvi().intValue(), listvf);
                    standard = ScheduleViewBeanUtil.getInstance().getValue((float) bodyFatRecord.getUvi().intValue(), listvf);
                    valueStr = bodyFatRecord.getUvi() + "";
                    valueB = bodyFatRecord.getUvi() != 0;
                    break;
                case 9:
                    List<ScheduleViewBean> listsf = ScheduleViewBeanUtil.getInstance().getSubcutaneousfat(this, new ArrayList<>(), null, user, getResources().getStringArray(R.array.hbfs_Subcutaneousfat_status));
                    color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getSfr(), listsf);
                    standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getSfr(), listsf);
                    valueStr = bodyFatRecord.getSfr() + "%";
                    valueB = bodyFatRecord.getSfr() != 0;
                    break;
                default:
                    standard = "";
                    valueStr = "";
                    color = 0;
                    valueB = true;
                    break;
            }
            shareBean.setColor(color);
            shareBean.setStandard(standard);
            // Value text is wrapped as " (value)", e.g. a Bfr of 22.5 becomes " (22.5%)".
            shareBean.setValue(" (" + valueStr + ")");
            shareBean.setValid(valueB);
            list.add(shareBean);
        }
        return list;
    }

    /**
     * Resets capture state before a new share. It empties bitmapList, recycles the previous
     * composite so its pixels are freed, sets the save folder once, then starts the capture.
     */
    private void initShard() {
        if (bitmapList == null) {
            bitmapList = new ArrayList<>();
        } else {
            bitmapList.clear();
        }
        if (picbitMap != null) {
            picbitMap.recycle();
        }
        picbitMap = null;
        if (mSavePath == null) {
            mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        }
        createPicture();
    }

    /**
     * Runs the capture off the main thread. The card is captured before the QR block so that
     * compoundBitmap stacks them in that order. CREATESUCCESS is posted with a 1000 ms delay, and
     * only when a composite exists.
     */
    private void createPicture() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                screenshot(cl_share);
                screenshot(ll_code);
                picbitMap = compoundBitmap(bitmapList);
                if (picbitMap != null) {
                    mHandler.sendEmptyMessageDelayed(CREATESUCCESS, 1000);
                }
            }
        }).start();
    }

    //截图方法
    private void screenshot(View view) {
        // The snapshot uses the view's current size; a zero width or height makes createBitmap
        // throw. RGB_565 uses less memory and has no transparency.
        Bitmap captureBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(captureBitmap);
        view.draw(canvas);
        if (captureBitmap != null) {
            bitmapList.add(captureBitmap);
        }
    }

    /**
     * 合成大图
     *
     * @return 返回的合成好的Bitmap
     */
    private Bitmap compoundBitmap(List<Bitmap> bitmapList) {
        Bitmap bitmap;
        Canvas canvas;
        Paint paint;
        int width = bitmapList.get(0).getWidth();
        int height = bitmapList.get(0).getHeight();
        for (int i = 1; i < bitmapList.size(); i++) {
            if (width < bitmapList.get(i).getWidth()) {
                width = bitmapList.get(i).getWidth();
            }
            height += bitmapList.get(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);
        canvas.drawColor(getResources().getColor(R.color.public_white));
        paint = new Paint();
        canvas.drawBitmap(bitmapList.get(0), 0, 0, paint);
        int h = bitmapList.get(0).getHeight();
        // Each bitmap starts where the previous one ends. h begins at the first bitmap's height
        // and, from the third bitmap on, adds the height of the one just drawn.
        for (int i = 1; i < bitmapList.size(); i++) {
            if (i != 1) {
                h += bitmapList.get(i - 1).getHeight();
            }
            canvas.drawBitmap(bitmapList.get(i), 0, h, paint);
        }
        return bitmap;
    }

    /**
     * Saving goes ahead at once when write permission is held; otherwise the checker asks for it
     * and onPermissionsOk runs from its callback.
     */
    private void initPermissions() {
        if (!CheckStorageWritePermissionUtils.checkPermissionIsOk(this)) {
            CheckStorageWritePermissionUtils checkStoragePermissions = new CheckStorageWritePermissionUtils(this);
            checkStoragePermissions.checkPermissions(flag -> onPermissionsOk());
        } else {
            onPermissionsOk();
        }
    }

    private void onPermissionsOk() {
        // The file name is the current epoch milliseconds plus ".png", so each save gets a new
        // name unless two happen in the same millisecond.
        ShareSaveUtils.saveImage(this, mSavePath, System.currentTimeMillis() + ".png", picbitMap, new ShareSaveUtils.OnSaveListener() {
            @Override
            public void onSuccess() {
                MyToast.makeText(ShareRecordActivity.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT);
            }

            @Override
            public void onFailure() {
                Toast.makeText(ShareRecordActivity.this, getResources().getString(R.string.save_failer), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
