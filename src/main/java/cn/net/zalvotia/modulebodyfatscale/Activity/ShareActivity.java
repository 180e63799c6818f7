/*
 * Builds a shareable picture of one body-fat record. initData loads the current member, scale and
 * record from the database and fills in the header, the weight ruler and a list of metric rows. A
 * tap on a share icon shows a loading indicator, and a worker thread then captures the share card
 * and the code strip as bitmaps and stacks them into one picture. One second later it posts
 * CREATESUCCESS to MyHandler, which hides the indicator and, according to shareType, sends the
 * picture to WeChat, to Facebook, or saves it after a storage-permission check. picbitMap and
 * bitmapList are shared by the tap handler, the worker thread and MyHandler.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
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

import cn.net.zalvotia.modulebodyfatscale.Adapter.ShareAdapter;
import cn.net.zalvotia.modulebodyfatscale.Bean.ShareBean;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulecustomize.CustomizeInfoUtils;

import com.solretro.modulepermission.permission.CheckStorageWritePermissionUtils;
import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.CustomizeInfo;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.HelpAppConfig;
import com.normevik.modulebase.bodyfatView.ScheduleGradeView_Body;
import com.normevik.modulebase.bodyfatView.ScheduleViewBean;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.AvatarUtils;
import com.normevik.modulebase.utils.DeviceTypeUtils;
import com.normevik.modulebase.utils.ScheduleViewBeanUtil;
import com.normevik.modulebase.utils.ShareSaveUtils;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.widget.RoundBgTextView;
import com.normevik.modulethird.ThirdLoginShare;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ShareActivity extends BaseActivity {

    /**
     * Share targets stored in shareType by onclickEvent and read by MyHandler once the picture is
     * ready; CREATESUCCESS is the message code the capture thread posts.
     */
    private final int WECHAT = 1;
    private final int FACEBOOK = 2;
    private final int DOWNLOCAL = 3;
    private final int CREATESUCCESS = 200;

    /**
     * Starts at 0, which matches no case in MyHandler, so a picture finished before any target is
     * chosen is only announced with a toast.
     */
    private int shareType = 0;

    private User user;                      //当前用户信息
    /**
     * The stacked picture that is shared or saved; it is written by the capture thread and
     * recycled before each new capture in initShard.
     */
    private Bitmap picbitMap;               //图片的Bitmap
    private Handler mHandler;               //handler
    private BodyFatRecord bodyFatRecord;     //显示的数据
    private String mSavePath;               //保存图片的路径
    /**
     * Filled in capture order, share card first and code strip second, and compoundBitmap stacks
     * the pieces top to bottom in that order.
     */
    private List<Bitmap> bitmapList;        //保存需要合成的部分Bitmap

    private RoundBgTextView user_iv;//头像
    private TextView user_tv;//昵称
    private ScheduleGradeView_Body weight_sg_standard;//体重测量结果刻度尺
    private TextView weight_tv_value;//体重结果值
    private RecyclerView weight_rl;
    private TextView tv_about_device;

    private ConstraintLayout cl_share;
    private LinearLayout ll_code;
    private ImageView iv_wechat;
    private ImageView iv_facebook;

    @Override
    protected int setLayout() {
        return R.layout.activity_bodyfat_share;
    }

    @Override
    protected void initView() {
        // Looks up the views that initData fills; cl_share and ll_code are the two areas later
        // drawn into the shared picture.
        user_iv = findViewById(R.id.user_iv);
        user_tv = findViewById(R.id.user_tv);
        weight_tv_value = findViewById(R.id.weight_tv_value);
        weight_sg_standard = findViewById(R.id.weight_sg_standard);
        weight_rl = findViewById(R.id.weight_rl);
        tv_about_device = findViewById(R.id.tv_about_device);

        cl_share = findViewById(R.id.cl_share);
        ll_code = findViewById(R.id.ll_code);

        weight_rl.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        iv_wechat = findViewById(R.id.iv_wechat);
        iv_facebook = findViewById(R.id.iv_facebook);
        ImageView iv_download = findViewById(R.id.iv_download);
        // All three icons route to onclickEvent, where any id other than the back button starts a
        // capture.
        iv_download.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Hides share targets the app build does not support, so they cannot start a capture.
        if (!HelpAppConfig.SUPPORT_FACE_BOOK) {
            iv_facebook.setVisibility(View.GONE);
        }
        if (!HelpAppConfig.SUPPORT_WECHAT) {
            iv_wechat.setVisibility(View.GONE);
        }
        // The handler is created with its default constructor, so it delivers messages on the
        // looper of the thread running initData; the capture thread posts through it.
        mHandler = new WeakReference<Handler>(new MyHandler()).get();

        setThemetopbar(false, getResources().getColor(R.color.theme_green)
                , getResources().getString(R.string.body_fat_scale_data_share)
                , getResources().getColor(R.color.public_white), 0);

        // Each lookup below returns early when nothing is found, leaving the screen partly filled
        // and bodyFatRecord null where it was not reached.
        user = DBHelper.getInstance().findUserId(dataSubUserId());
        if (user == null) {
            return;
        }
        Device device = DBHelper.getInstance().findDevice(deviceId());
        if (device == null) {
            return;
        }
        // With no "share_data_id" extra the id is 0, and the record lookup is scoped to this
        // member and this scale.
        long id = getIntent().getLongExtra("share_data_id", 0);
        //根据ID查询指定的数据
        bodyFatRecord = DBHelper.getInstance().getBodyFat().getDatabyId(user.getSubUserId(), device.getDeviceId(), id);
        if (bodyFatRecord == null) {
            return;
        }
        CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(device.getType(), device.getVid(), device.getPid());
        // Starts from the default name for the device type and replaces it with the
        // client-specific name only when a customize entry with a non-empty name exists.
        String bindName = DeviceTypeUtils.getDeviceBindName(this, device.getType());
        if (customizeInfo != null
                && !TextUtils.isEmpty(customizeInfo.getName())) {

            bindName = CustomizeInfoUtils.getInstance(this)
                    .getDeviceBindNameByClient(customizeInfo.getCid()
                            , customizeInfo.getName());
        }

        //设备连接提示语
        tv_about_device.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, bindName.replace("\n", "")
                , getResources().getColor(R.color.blackTextColor)
                , 14, getResources().getString(R.string.body_fat_scale_scan_down, getResources().getString(R.string.app_name))));

        // showUnit is the label for the record's own weight unit and is appended to the weight and
        // bone mass values, which are shown unconverted.
        String showUnit = UnitUtil.weightUnitToString(bodyFatRecord.getWeightUnit());

        // An avatar failure is logged and skipped so the rest of the card still fills.
        try {
            //显示用户头像
            AvatarUtils.showAvatar(this,user_iv, 50, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //设置用户昵称,并且测量时间
        user_tv.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, user.getNickname()
                , getResources().getColor(R.color.public_white)
                , 18, TimeUtils.getTimeMinuteAll(bodyFatRecord.getCreateTime(), "-")));

        //体重换算为kg
        float bf = Float.parseFloat(AllUnitUtils.getWeightToKg(bodyFatRecord.getWeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightPoint()));

        //获取体重区间渐变色集合
        List<ScheduleViewBean> list_standardweightlist = ScheduleViewBeanUtil.getInstance().getweight(this, new ArrayList<>(), null, user, bodyFatRecord.getWeightUnit(), getResources().getStringArray(R.array.weight_status));
        //显示体重颜色渐变刻度尺
        weight_sg_standard.setList(list_standardweightlist);
        //设置值
        weight_sg_standard.setValue(bf);
        //根据值获取颜色
        int color = ScheduleViewBeanUtil.getInstance().getColor(this, bf, list_standardweightlist);
        // The same range color tints the weight text, so its color follows the ruler band that bf
        // falls in.
        weight_tv_value.setTextColor(color);
        weight_tv_value.setText(com.normevik.modulebase.utils.TextUtils.setTextbignadsmall(this, bodyFatRecord.getWeight(),
                color, 35, showUnit));

        // Any exception while building the rows is logged and the list stays empty, while the rest
        // of the card remains.
        try {
            ShareAdapter shareAdapter = new ShareAdapter(this, getList(bf, bodyFatRecord.getWeightUnit(), showUnit));
            weight_rl.setAdapter(shareAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onclickEvent(int id) {
        // Only the back button avoids capturing; every other id shows loading and starts a new
        // capture, and an id matching none of the three icons keeps the previous shareType.
        if (id == R.id.title_back) {
            finish();
        } else {
            showloading();
            // The capture thread starts before shareType is assigned, but MyHandler reads
            // shareType only when CREATESUCCESS arrives, which is at least one second later.
            initShard();
            if (id == R.id.iv_wechat) {//微信分享
                shareType = WECHAT;
            } else if (id == R.id.iv_facebook) {//facebook分享
                shareType = FACEBOOK;
            } else if (id == R.id.iv_download) {//保存到本地
                shareType = DOWNLOCAL;
            }
        }
    }

    /**
     * 生成分享的各项指标列表
     */
    private List<ShareBean> getList(float bf, int unit, String showUnit) throws Exception {
        // Builds one row per name in share_type_name, paired by index with the icon array
        // share_type, so both arrays must list metrics in the same order as the switch cases 0 to
        // 9; an index past 9 keeps the defaults of black, empty standard, "--" and valid.
        String[] name = getResources().getStringArray(R.array.share_type_name);
        TypedArray type = getResources().obtainTypedArray(R.array.share_type);

        List<ShareBean> list = new ArrayList<>();

        for (int i = 0; i < name.length; i++) {
            ShareBean bean = new ShareBean();
            bean.setName(name[i]);
            // Returns -1 as the icon when share_type has no resource at this index.
            bean.setIcon(type.getResourceId(i, -1));

            int color = getResources().getColor(R.color.blackTextColor);
            // These defaults remain for a metric that is null or zero, which is also marked
            // invalid so the adapter can treat it as missing.
            String standard = "";
            String value = "--";
            boolean isValid = true;
            switch (i) {
                case 0:
                    //体质指数（bmi）
                    if (bodyFatRecord.getBmi() != null && bodyFatRecord.getBmi() != 0) {
                        List<ScheduleViewBean> list_standardbmiList = ScheduleViewBeanUtil.getInstance().getBmi(this, new ArrayList<>(), null, getResources().getStringArray(R.array.weight_status));
                        color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getBmi(), list_standardbmiList);
                        standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getBmi(), list_standardbmiList);
                        value = bodyFatRecord.getBmi() + "";
                    } else {
                        isValid = false;
                    }
                    break;
                case 1:
                    //体脂率
                    if (bodyFatRecord.getBfr() != null && bodyFatRecord.getBfr() != 0) {
                        List<ScheduleViewBean> list_bodyfatlistTitle = ScheduleViewBeanUtil.getInstance().getBfrlist(this, new ArrayList<>(), null, user, getResources().getStringArray(R.array.bfr_status));
                        color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getBfr(), list_bodyfatlistTitle);
                        standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getBfr(), list_bodyfatlistTitle);
                        // Percentage metrics get "%" appended, for example a body fat rate of 22.5
                        // shows as "22.5%" before being wrapped in brackets below.
                        value = bodyFatRecord.getBfr() + "%";
                    } else {
                        isValid = false;
                    }
                    break;
                case 2:
                    //肌肉率
                    if (bodyFatRecord.getRom() != null && bodyFatRecord.getRom() != 0) {
                        List<ScheduleViewBean> list_MRLIst = ScheduleViewBeanUtil.getInstance().getMR(this, new ArrayList<>(), null, user, getResources().getStringArray(R.array.rom_status));
                        color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getRom(), list_MRLIst);
                        standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getRom(), list_MRLIst);
                        value = bodyFatRecord.getRom() + "%";
                    } else {
                        isValid = false;
                    }
                    break;
                case 3:
                    //水分率
                    if (bodyFatRecord.getVwc() != null && bodyFatRecord.getVwc() != 0) {
                        List<ScheduleViewBean> list_WaterRateList = ScheduleViewBeanUtil.getInstance().getWater(this, new ArrayList<>(), null, user, getResources().getStringArray(R.array.water_status));
                        color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getVwc(), list_WaterRateList);
                        standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getVwc(), list_WaterRateList);
                        value = bodyFatRecord.getVwc() + "%";
                    } else {
                        isValid = false;
                    }
                    break;
                case 4:
                    //骨量
                    if (bodyFatRecord.getBm() != null && !(bodyFatRecord.getBm().equals("0") || bodyFatRecord.getBm().equals("0.0"))) {
                        float bone = Float.parseFloat(AllUnitUtils.getWeightToKg(unit, bodyFatRecord.getBm(), bodyFatRecord.getWeightPoint()));
                        // The bone mass ranges depend on the body weight in kilograms, bf, and on
                        // the record's weight unit.
                        List<ScheduleViewBean> list_BoneWeightList = ScheduleViewBeanUtil.getInstance().getBm(this, new ArrayList<>(), null, user, bf, unit, getResources().getStringArray(R.array.water_status));
                        color = ScheduleViewBeanUtil.getInstance().getColor(this, bone, list_BoneWeightList);
                        standard = ScheduleViewBeanUtil.getInstance().getValue(bone, list_BoneWeightList);
                        value = bodyFatRecord.getBm() + showUnit;
                    } else {
                        isValid = false;
                    }
                    break;
                case 5:
                    //基础代谢
                    if (bodyFatRecord.getBmr() != null && bodyFatRecord.getBmr() != 0) {
                        List<ScheduleViewBean> list_BMRList = ScheduleViewBeanUtil.getInstance().getBmr(this, new ArrayList<>(), null, user, bf, getResources().getStringArray(R.array.bfr_status));
                        color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getBmr(), list_BMRList);
                        standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getBmr(), list_BMRList);
                        // intValue drops the fraction, so a stored 1450.7 is shown as "1450kcal".
                        value = bodyFatRecord.getBmr().intValue() + "kcal";
                    } else {
                        isValid = false;
                    }
                    break;
                case 6:
                    //蛋白质
                    if (bodyFatRecord.getPp() != null && bodyFatRecord.getPp() != 0) {
                        List<ScheduleViewBean> list_ProteinRateRangeList = ScheduleViewBeanUtil.getInstance().getproteinrate(this, new ArrayList<>(), null, user, getResources().getStringArray(R.array.rom_status));
                        color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getPp(), list_ProteinRateRangeList);
                        standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getPp(), list_ProteinRateRangeList);
                        value = bodyFatRecord.getPp() + "%";
                    } else {
                        isValid = false;
                    }
                    break;
                case 7:
                    //身体年龄
                    if (bodyFatRecord.getBodyAge() != null && bodyFatRecord.getBodyAge() != 0) {
                        List<ScheduleViewBean> list_BodyAgeRangeList = ScheduleViewBeanUtil.getInstance().getBodyAge(this, new ArrayList<>(), null, user, getResources().getStringArray(R.array.bodyage_status));
                        color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getBodyAge(), list_BodyAgeRangeList);
                        standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getBodyAge(), list_BodyAgeRangeList);
                        value = bodyFatRecord.getBodyAge() + "";
                    } else {
                        isValid = false;
                    }
                    break;
                case 8:
                    //内脏脂肪
                    if (bodyFatRecord.getUvi() != null && bodyFatRecord.getUvi() != 0) {
                        List<ScheduleViewBean> list_internalFatRangeList = ScheduleViewBeanUtil.getInstance().getVisceralfatindex(this, new ArrayList<>(), null, getResources().getStringArray(R.array.visceralfat_status));
                        color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getUvi(), list_internalFatRangeList);
                        standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getUvi(), list_internalFatRangeList);
                        value = bodyFatRecord.getUvi() + "";
                    } else {
                        isValid = false;
                    }
                    break;
                case 9:
                    //皮下脂肪
                    if (bodyFatRecord.getSfr() != null && bodyFatRecord.getSfr() != 0) {
                        List<ScheduleViewBean> list_SubcutaneousfatRangeList = ScheduleViewBeanUtil.getInstance().getSubcutaneousfat(this, new ArrayList<>(), null, user, getResources().getStringArray(R.array.Subcutaneousfat_status));
                        color = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getSfr(), list_SubcutaneousfatRangeList);
                        standard = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getSfr(), list_SubcutaneousfatRangeList);
                        value = bodyFatRecord.getSfr() + "%";
                    } else {
                        isValid = false;
                    }
                    break;
            }
            bean.setColor(color);
            bean.setStandard(standard);
            // The value is wrapped as, for example, " (22.5%)" or " (--)" when missing.
            bean.setValue(" (" + value + ")");
            bean.setValid(isValid);
            list.add(bean);
        }
        return list;

    }

    /**
     * 初始化分享功能
     */
    private void initShard() {
        // Reuses or creates the piece list and recycles the previous picture so that repeated taps
        // do not keep old bitmaps in memory.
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
            // The save directory is resolved once, to the public Pictures folder, and reused for
            // later saves.
            mSavePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
        }

        //生成图片
        createPicture();
    }

    /**
     * 生成图片
     */
    private void createPicture() {
        //子线程生成
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The share card is captured before the code strip, which fixes their
                // top-to-bottom order in the picture.
                screenshot(cl_share);
                screenshot(ll_code);
                picbitMap = compoundBitmap(bitmapList);
                // The delay is one second, so the toast and share follow at least that long after
                // the picture is built.
                if (picbitMap != null) {
                    mHandler.sendEmptyMessageDelayed(CREATESUCCESS, 1000);
                }
            }
        }).start();
    }

    /**
     * 截图需要分享的视图
     */
    private void screenshot(View v) {
        //创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.RGB_565);
        //利用bitmap生成画布
        final Canvas canvas = new Canvas(bitmap);
        //把view中的内容绘制在画布上
        v.draw(canvas);
        if (bitmap != null) {
            bitmapList.add(bitmap);
        }
    }

    /**
     * 将bitmap集合合并为一长张图
     */
    private Bitmap compoundBitmap(List<Bitmap> bitmaps) {
        Paint paint = new Paint();
        // Needs at least one bitmap. The picture is as wide as the widest piece and as tall as all
        // the heights added together; for pieces of 1080x800 and 1000x200 it is 1080x1000.
        int bitmapWidth = bitmaps.get(0).getWidth();
        int bitmapHeight = bitmaps.get(0).getHeight();
        for (int pos = 1; pos < bitmaps.size(); pos++) {
            if (bitmapWidth < bitmaps.get(pos).getWidth()) {
                bitmapWidth = bitmaps.get(pos).getWidth();
            }
            bitmapHeight += bitmaps.get(pos).getHeight();
        }
        // ARGB_8888 is used for the result regardless of the RGB_565 pieces; the white fill covers
        // any width that a narrower piece leaves uncovered.
        Bitmap compoundImage = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(compoundImage);
        // 先绘制白色背景
        canvas.drawColor(getResources().getColor(R.color.public_white));
        // 绘制第一张图
        canvas.drawBitmap(bitmaps.get(0), 0, 0, paint);
        // drawHeight tracks the top of the next piece. For piece 1 it is the first piece's height;
        // for each later piece the previous piece's height is added. With heights 800, 200 and 300
        // the tops are 0, 800 and 1000.
        int drawHeight = bitmaps.get(0).getHeight();
        // 依次向下绘制其余的图
        for (int pos = 1; pos < bitmaps.size(); pos++) {
            if (pos != 1) {
                drawHeight += bitmaps.get(pos - 1).getHeight();
            }
            canvas.drawBitmap(bitmaps.get(pos), 0, drawHeight, paint);
        }
        return compoundImage;
    }

    /******************************************************************
     ****                  权限处理
     *******************************************************************/

    /**
     * 检查手机内存储空间的读写权限
     */
    private void initPermissions() {
        // With write permission already granted the save runs at once; otherwise the helper asks
        // for it and its callback continues to the save.
        if (!CheckStorageWritePermissionUtils.checkPermissionIsOk(ShareActivity.this)) {
            new CheckStorageWritePermissionUtils(ShareActivity.this).checkPermissions(result -> onPermissionsOk());
        } else {
            onPermissionsOk();
        }
    }

    /**
     * 保存图片到本地
     */
    private void onPermissionsOk() {
        // The file is named after the current time in milliseconds with ".png", so saves of the
        // same record do not overwrite each other; success or failure is reported with a short
        // toast.
        ShareSaveUtils.saveImage(this, mSavePath, System.currentTimeMillis() + ".png"
                , picbitMap, new ShareSaveUtils.OnSaveListener() {
                    @Override
                    public void onSuccess() {
                        Toast.makeText(ShareActivity.this, getResources().getString(R.string.save_success)
                                , Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure() {
                        Toast.makeText(ShareActivity.this, getResources().getString(R.string.save_failer)
                                , Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class MyHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only CREATESUCCESS is acted on; the loading indicator is hidden here and not when
            // the capture is started.
            if (msg.what == CREATESUCCESS) {
                MyToast.makeText(ShareActivity.this, getString(R.string.body_fat_create_pic_success), Toast.LENGTH_SHORT);
                hiedloading();
                switch (shareType) {
                    case WECHAT:
                        // Each third-party target is checked for an installed app first, and a tip
                        // is shown instead when it is missing.
                        if (ThirdLoginShare.getInstance().isWXAppInstalled()) {
                            ThirdLoginShare.getInstance().wxBitmapShare(picbitMap, 0);
                        } else {
                            MyToast.makeText(ShareActivity.this, ShareActivity.this.getResources().getString(R.string.not_install_wechat_tips), Toast.LENGTH_SHORT);
                        }
                        break;
                    case FACEBOOK:
                        if (ThirdLoginShare.getInstance().isFacebookInstalled(ShareActivity.this)) {
                            ThirdLoginShare.getInstance().fbBitmapShare(picbitMap, ShareActivity.this);
                        } else {
                            MyToast.makeText(ShareActivity.this, getResources().getString(R.string.not_install_facebook_tips), Toast.LENGTH_SHORT);
                        }
                        break;
                    case DOWNLOCAL:
                        // Saving goes through the permission check, which then writes picbitMap to
                        // mSavePath.
                        initPermissions();
                        break;
                }
            }
        }
    }



    /** The member whose record is shown: the body-fat scale's current one (the broadcast scale's screen overrides it). */
    protected long dataSubUserId() {
        return SPbodyfat.getInstance().getDataSubUserId();
    }

    /**
     * The scale whose record is shown, read from the body-fat preferences; initData uses it
     * together with dataSubUserId to find the record.
     */
    protected long deviceId() {
        return SPbodyfat.getInstance().getDeviceId();
    }
}
