/*
 * Shows two body-fat records of one member on one scale side by side, and turns that comparison
 * into a single image to share or save. initData loads the member, the device and both records
 * named by the intent. It fills the header with the day gap, the body-fat change and the weight
 * change, each taken as the second record minus the first. It then hands ShareVsAdapter a list of
 * per-metric rows with weight on top. A tap on a share icon runs initShard: on a worker thread
 * cl_share and ll_code are drawn into bitmaps and stacked into picbitMap, then MyHandler takes
 * that bitmap on the main thread and, by shareType, sends it to WeChat or Facebook or writes it to
 * the public Pictures folder once storage permission is granted. The bitmap list, composite
 * bitmap, save path and shareType are fields shared by these steps and reused from one tap to the
 * next.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.Intent;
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

import cn.net.zalvotia.modulebodyfatscale.Adapter.ShareVsAdapter;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * initView registers the activity itself as the icons' click listener, which compiles only because
 * BaseActivity implements View.OnClickListener; onclickEvent receives the tapped view ids,
 * including the title bar's back button.
 */
public class ShareVsActivity extends BaseActivity {
    private ImageView iv_download;
    private ImageView iv_wechat, iv_facebook;

    private RoundBgTextView user_iv;
    private TextView user_tv, tv_vs_weight, tv_vs_bfr, tv_vs_time, tv_vs_one_time, tv_vs_two_time;
    private RecyclerView weight_rl;
    private TextView tv_about_device;
    /**
     * Drawn second, directly below cl_share, when the share picture is built.
     */
    private LinearLayout ll_code;

    /**
     * Loaded in initData; if the member or device can't be found, nothing after it is loaded.
     */
    private Device device;
    private User user;
    /**
     * Ids of the two records to compare, read from the intent extras; a missing extra yields 0.
     */
    private long recordId, recordIdTwo;
    /**
     * Record one is the baseline: every difference on this screen is record two minus record one,
     * and record one's weight unit and weight point drive the unit conversions and unit labels.
     */
    private BodyFatRecord bodyFatRecord, bodyFatRecordTwo;
    /**
     * Per-view screenshots in top-to-bottom order; filled on the worker thread and cleared rather
     * than reallocated on each new share.
     */
    private List<Bitmap> bitmapList;
    /**
     * Stacked share image; written on the worker thread, read on the main thread by MyHandler and
     * onPermissionsOk, and recycled before a new one is made.
     */
    private Bitmap picbitMap;
    /**
     * Drawn first, at the top of the share picture; like ll_code it is captured at its current
     * on-screen size.
     */
    private ConstraintLayout cl_share;

    /**
     * Folder for saved images; set to the public Pictures directory on the first share and kept
     * afterwards.
     */
    private String mSavePath;
    private Handler mHandler;
    /**
     * WECHAT, FACEBOOK and DOWNLOCAL are the values shareType can take; CREATESUCCESS is the
     * message code the worker posts once the composite image is ready.
     */
    private final int WECHAT = 1, FACEBOOK = 2, DOWNLOCAL = 3, CREATESUCCESS = 200;
    /**
     * 0 means no share target chosen; MyHandler's default branch then does nothing beyond the
     * success toast.
     */
    private int shareType = 0;

    @Override
    protected int setLayout() {
        return R.layout.activity_bodyfat_share_vs;
    }

    @Override
    protected void initView() {
        user_iv = findViewById(R.id.user_iv);
        user_tv = findViewById(R.id.user_tv);
        tv_vs_weight = findViewById(R.id.tv_vs_weight);
        tv_vs_bfr = findViewById(R.id.tv_vs_bfr);
        tv_vs_time = findViewById(R.id.tv_vs_time);
        tv_vs_one_time = findViewById(R.id.tv_vs_one_time);
        tv_vs_two_time = findViewById(R.id.tv_vs_two_time);
        weight_rl = findViewById(R.id.weight_rl);
        tv_about_device = findViewById(R.id.tv_about_device);
        cl_share = findViewById(R.id.cl_share);
        ll_code = findViewById(R.id.ll_code);

        weight_rl.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        iv_wechat = findViewById(R.id.iv_wechat);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_download = findViewById(R.id.iv_download);

        // All three icons route into onclickEvent; icons hidden in initData can't be tapped.
        iv_download.setOnClickListener(this);
        iv_facebook.setOnClickListener(this);
        iv_wechat.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Icons for disabled platforms are hidden before any of the early returns below, so they
        // stay hidden even when loading fails.
        if (!HelpAppConfig.SUPPORT_WECHAT) {
            iv_wechat.setVisibility(View.GONE);
        }
        if (!HelpAppConfig.SUPPORT_FACE_BOOK) {
            iv_facebook.setVisibility(View.GONE);
        }
        // The handler is created here on the main thread, so the messages the worker thread posts
        // to it are handled on the UI thread, where views and toasts may be touched.
        mHandler = new WeakReference<>(new MyHandler()).get();
        setThemetopbar(false, getResources().getColor(R.color.theme_green), getResources().getString(R.string.body_fat_scale_data_vs), getResources().getColor(R.color.public_white), 0);
        // Each lookup below returns early on a miss, leaving the screen with only its title bar;
        // the code after the checks relies on user, device and both records being non-null.
        user = DBHelper.getInstance().findUserId(dataSubUserId());
        if (user == null) {
            return;
        }
        device = DBHelper.getInstance().findDevice(deviceId());
        if (device == null) {
            return;
        }
        recordId = getIntent().getLongExtra("share_data_id", 0);
        recordIdTwo = getIntent().getLongExtra("share_data_id_two", 0);
        // Both records are looked up under the same member and device, so an id belonging to
        // another member or scale gives null and stops loading here.
        bodyFatRecord = DBHelper.getInstance().getBodyFat().getDatabyId(user.getSubUserId(), device.getDeviceId(), recordId);
        bodyFatRecordTwo = DBHelper.getInstance().getBodyFat().getDatabyId(user.getSubUserId(), device.getDeviceId(), recordIdTwo);
        if (bodyFatRecord == null || bodyFatRecordTwo == null) {
            return;
        }

        //设备型号
        CustomizeInfo customizeInfo = DBHelper.getInstance().getCustomize().getCustomizeInfo(device.getType(), device.getVid(), device.getPid());
        // The generic name for the device type is the fallback; a customization entry with a
        // non-empty name replaces it through CustomizeInfoUtils.
        String name = DeviceTypeUtils.getDeviceBindName(this, device.getType());
        if (customizeInfo != null && !TextUtils.isEmpty(customizeInfo.getName())) {
            name = CustomizeInfoUtils.getInstance(this).getDeviceBindNameByClient(customizeInfo.getCid(), customizeInfo.getName());
        }

        // Line breaks are stripped from the device name before it is combined with the scan-down
        // caption, which embeds the app name.
        tv_about_device.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, name.replace("\n", ""), getResources().getColor(R.color.blackTextColor), 14, getResources().getString(R.string.body_fat_scale_scan_down, getResources().getString(R.string.app_name))));
        // Record one's unit label is used for every weight-like value in the list, including the
        // values of record two.
        final String unit = UnitUtil.weightUnitToString(bodyFatRecord.getWeightUnit());

        try {
            // Avatar errors are caught and logged so the rest of the screen still fills.
            AvatarUtils.showAvatar(this, user_iv, 50, user.getPhoto(), user.getSex(), TimeUtils.getAge(user.getBirthday()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        user_tv.setText(user.getNickname());

        // showTime and showBfr read both record fields directly, which is why they run only after
        // the null checks above.
        showTime();

        showBfr();

        // Both weights are converted to kilograms so they can be subtracted and graded on one
        // scale even when the records were stored in different units.
        String weightoneKg = AllUnitUtils.getWeightToKg(bodyFatRecord.getWeightUnit(), bodyFatRecord.getWeight(), bodyFatRecord.getWeightPoint());
        String weighttwoKg = AllUnitUtils.getWeightToKg(bodyFatRecordTwo.getWeightUnit(), bodyFatRecordTwo.getWeight(), bodyFatRecordTwo.getWeightPoint());
        float weightone = Float.parseFloat(weightoneKg);
        float weighttwo = Float.parseFloat(weighttwoKg);
        showWeight(weightone, weighttwo);

        tv_vs_one_time.setText(TimeUtils.getTimeMD1(bodyFatRecord.getCreateTime()));
        tv_vs_two_time.setText(TimeUtils.getTimeMD1(bodyFatRecordTwo.getCreateTime()));

        try {
            // getList may throw from any of its grading helpers; the exception is logged and
            // weight_rl is left without an adapter, so the table stays empty.
            ShareVsAdapter adapter = new ShareVsAdapter(this, getList(weightone, weighttwo, bodyFatRecord.getWeightUnit(), unit));
            weight_rl.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the weight-change headline from kilogram values: the sign of weighttwo minus
     * weightone picks the lose or gain caption, with no change counted as a loss, and the caption
     * carries record one's unit label. For 70.0 kg then 68.5 kg, b is -1.5, so the lose caption is
     * shown.
     */
    private void showWeight(float weightone, float weighttwo) {
        String e, name;
        float b = weighttwo - weightone;
        if (b <= 0) {
            e = getResources().getString(R.string.body_fat_scale_lose_weight) + UnitUtil.weightUnitToString(bodyFatRecord.getWeightUnit());
        } else {
            e = getResources().getString(R.string.body_fat_scale_add_weight) + UnitUtil.weightUnitToString(bodyFatRecord.getWeightUnit());
        }

        // Unit 4, or records stored in different units, convert the absolute kilogram difference
        // back into the first record's unit. Otherwise the raw stored weights are subtracted and
        // shown with one decimal, for example 70.5 and 68.2 give 2.3.
        if (bodyFatRecord.getWeightUnit() == 4) {
            // Math.abs(b) is a kilogram amount turned into text with Float's own string form, such
            // as 1.5, before conversion.
            name = AllUnitUtils.getWeightKgToOther(4, "" + Math.abs(b), bodyFatRecord.getWeightPoint());

        } else if (bodyFatRecord.getWeightUnit().intValue() != bodyFatRecordTwo.getWeightUnit()) {
            // Mixed units: the kilogram difference is converted into record one's unit, so the
            // figure matches the unit label in the caption.
            name = AllUnitUtils.getWeightKgToOther(bodyFatRecord.getWeightUnit(), "" + Math.abs(b), bodyFatRecord.getWeightPoint());
        } else {
            name = String.format(Locale.US, "%.1f", Math.abs(Float.parseFloat(bodyFatRecordTwo.getWeight()) - Float.parseFloat(bodyFatRecord.getWeight())));
        }
        tv_vs_weight.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, name, getResources().getColor(R.color.theme_green), 20, e, true, true));
    }

    /**
     * Body-fat-rate headline: if either record lacks a rate (null or 0) it shows "--" with the
     * plain lose caption and no "(%)"; otherwise it shows the absolute change to one decimal,
     * captioned by direction. For 24.6 then 23.1, h is -1.5, so the lose caption with "(%)" and
     * the value 1.5 are shown; an unchanged rate also counts as a loss.
     */
    private void showBfr() {
        String e, name;
        String name2;
        if (bodyFatRecord.getBfr() == null || bodyFatRecord.getBfr() == 0 || bodyFatRecordTwo.getBfr() == null || bodyFatRecordTwo.getBfr() == 0) {
            name2 = "--";
            e = getResources().getString(R.string.body_fat_scale_lose_bfr);
        } else {
            float f = bodyFatRecord.getBfr();
            float h = bodyFatRecordTwo.getBfr() - f;
            if (h <= 0) {
                e = getResources().getString(R.string.body_fat_scale_lose_bfr) + "(%)";
            } else {
                e = getResources().getString(R.string.body_fat_scale_add_bfr) + "(%)";
            }
            name2 = String.format(Locale.US, "%.1f", Math.abs(h));
        }
        tv_vs_bfr.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, name2, getResources().getColor(R.color.theme_green), 20, e, true, true));
    }

    private void showTime() {
        long a = bodyFatRecord.getCreateTime();
        long b = bodyFatRecordTwo.getCreateTime();
        // The millisecond gap is divided by 86,400,000 as a float and rounded half up, so 36 hours
        // give 1.5 and then 2, and 11 hours give about 0.46 and then 0; if record two is older,
        // the result is negative.
        float i = (float) (b - a) / (24 * 3600 * 1000);
        int f = Math.round(i);
        String name1 = f + "";
        // Only identical timestamps reach this branch; a small nonzero gap still rounds to 0 and
        // is shown as 0.
        if (i == 0) {
            name1 = "01";
        }
        String e = getResources().getString(R.string.body_fat_scale_vs_data);
        tv_vs_time.setText(com.normevik.modulebase.utils.TextUtils.setTitleText(this, name1, getResources().getColor(R.color.theme_green), 20, e, true, true));
    }


    /**
     * Any click other than back starts building a fresh share image, and shareType is set only
     * after initShard has launched the worker. The value is still in place when it is read,
     * because CREATESUCCESS is handled on the main thread, which finishes this method before it
     * can process any message. An id outside the three icons keeps the previous shareType.
     */
    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            finish();
        } else {
            initShard();
            if (id == R.id.iv_wechat) {
                shareType = WECHAT;
            } else if (id == R.id.iv_facebook) {
                shareType = FACEBOOK;
            } else if (id == R.id.iv_download) {
                shareType = DOWNLOCAL;
            }

        }
    }

    /**
     * Builds one comparison row per entry of the share_type_name array, whose order must match the
     * switch cases 0 to 9; weightone1 is record one's weight unit code. On each side, a null or
     * zero metric marks that side invalid, with black text and empty grade and value. Otherwise
     * the value is graded against a band list from ScheduleViewBeanUtil to get its colour and
     * grade label. Array entries past index 9 give rows marked valid with empty text.
     */
    private List<ShareBean> getList(float weightone, float weighttwo, int weightone1, String unit) throws Exception {
        boolean has1, has2;
        int color1, color2;
        String standard1, standard2, value1, value2;
        String[] names = getResources().getStringArray(R.array.share_type_name);
        List<ShareBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            // Reset for every row so one metric's values don't carry into the next.
            has1 = has2 = true;
            color1 = color2 = getResources().getColor(R.color.blackTextColor);
            standard1 = standard2 = value1 = value2 = "";
            ShareBean bean = new ShareBean();
            bean.setName(names[i]);
            switch (i) {
                case 0://BMI
                    // BMI bands are built without the member's data, so both sides are graded
                    // against the same bands.
                    if (bodyFatRecord.getBmi() != null && bodyFatRecord.getBmi() != 0) {
                        List<ScheduleViewBean> bmi = ScheduleViewBeanUtil.getInstance().getBmi(this, new ArrayList<ScheduleViewBean>(), null, getResources().getStringArray(R.array.weight_status));
                        color1 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getBmi(), bmi);
                        standard1 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getBmi(), bmi);
                        value1 = bodyFatRecord.getBmi() + "";
                    } else {
                        has1 = false;
                    }

                    if (bodyFatRecordTwo.getBmi() != null && bodyFatRecordTwo.getBmi() != 0) {
                        List<ScheduleViewBean> bmi = ScheduleViewBeanUtil.getInstance().getBmi(this, new ArrayList<ScheduleViewBean>(), null, getResources().getStringArray(R.array.weight_status));
                        color2 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecordTwo.getBmi(), bmi);
                        standard2 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecordTwo.getBmi(), bmi);
                        value2 = bodyFatRecordTwo.getBmi() + "";
                    } else {
                        has2 = false;
                    }
                    break;
                case 1://bfr
                    if (bodyFatRecord.getBfr() != null && bodyFatRecord.getBfr() != 0) {
                        // Body-fat bands depend on the member, passed in as user.
                        List<ScheduleViewBean> bfrlist = ScheduleViewBeanUtil.getInstance().getBfrlist(this, new ArrayList<ScheduleViewBean>(), null, user, getResources().getStringArray(R.array.bfr_status));
                        color1 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getBfr(), bfrlist);
                        standard1 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getBfr(), bfrlist);
                        value1 = bodyFatRecord.getBfr() + "%";
                    } else {
                        has1 = false;
                    }

                    if (bodyFatRecordTwo.getBfr() != null && bodyFatRecordTwo.getBfr() != 0) {
                        List<ScheduleViewBean> bfrlist = ScheduleViewBeanUtil.getInstance().getBfrlist(this, new ArrayList<ScheduleViewBean>(), null, user, getResources().getStringArray(R.array.bfr_status));
                        color2 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecordTwo.getBfr(), bfrlist);
                        standard2 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecordTwo.getBfr(), bfrlist);
                        value2 = bodyFatRecordTwo.getBfr() + "%";
                    } else {
                        has2 = false;
                    }
                    break;
                case 2://rom
                    // One band list serves both records here, since it depends on the member and
                    // not on either record.
                    List<ScheduleViewBean> mr = ScheduleViewBeanUtil.getInstance().getMR(this, new ArrayList<ScheduleViewBean>(), null, user, getResources().getStringArray(R.array.rom_status));
                    if (bodyFatRecord.getRom() != null && bodyFatRecord.getRom() != 0) {
                        color1 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getRom(), mr);
                        standard1 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getRom(), mr);
                        value1 = bodyFatRecord.getRom() + "%";
                    } else {
                        has1 = false;
                    }

                    if (bodyFatRecordTwo.getRom() != null && bodyFatRecordTwo.getRom() != 0) {
                        color2 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecordTwo.getRom(), mr);
                        standard2 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecordTwo.getRom(), mr);
                        value2 = bodyFatRecordTwo.getRom() + "%";
                    } else {
                        has2 = false;
                    }
                    break;
                case 3://water
                    List<ScheduleViewBean> water = ScheduleViewBeanUtil.getInstance().getWater(this, new ArrayList<ScheduleViewBean>(), null, user, getResources().getStringArray(R.array.water_status));
                    if (bodyFatRecord.getVwc() != null && bodyFatRecord.getVwc() != 0) {
                        color1 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getVwc(), water);
                        standard1 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getVwc(), water);
                        value1 = bodyFatRecord.getVwc() + "%";
                    } else {
                        has1 = false;
                    }

                    if (bodyFatRecordTwo.getVwc() != null && bodyFatRecordTwo.getVwc() != 0) {
                        color2 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecordTwo.getVwc(), water);
                        standard2 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecordTwo.getVwc(), water);
                        value2 = bodyFatRecordTwo.getVwc() + "%";
                    } else {
                        has2 = false;
                    }
                    break;
                case 4://bm
                    // This metric is stored as a weight string, so "0" and "0.0" both count as
                    // missing, as does null.
                    if (bodyFatRecord.getBm() != null && !bodyFatRecord.getBm().equals("0") && !bodyFatRecord.getBm().equals("0.0")) {
                        // The stored mass is converted to kilograms with record one's unit code
                        // and graded against bands built from record one's kilogram weight; the
                        // displayed value stays the stored string plus record one's unit label.
                        String bm1Kg = AllUnitUtils.getWeightToKg(weightone1, bodyFatRecord.getBm(), bodyFatRecord.getWeightPoint());
                        float bm1 = Float.parseFloat(bm1Kg);
                        List<ScheduleViewBean> bm = ScheduleViewBeanUtil.getInstance().getBm(this, new ArrayList<ScheduleViewBean>(), null, user, weightone, weightone1, getResources().getStringArray(R.array.water_status));
                        color1 = ScheduleViewBeanUtil.getInstance().getColor(this, bm1, bm);
                        standard1 = ScheduleViewBeanUtil.getInstance().getValue(bm1, bm);
                        String bm1Value = bodyFatRecord.getBm();
                        value1 = bm1Value + unit;
                    } else {
                        has1 = false;
                    }

                    if (bodyFatRecordTwo.getBm() != null && !bodyFatRecordTwo.getBm().equals("0") && !bodyFatRecordTwo.getBm().equals("0.0")) {
                        // Side two uses the same unit code, weightone1, but its own kilogram
                        // weight, weighttwo, for the bands.
                        String bm2Kg = AllUnitUtils.getWeightToKg(weightone1, bodyFatRecordTwo.getBm(), bodyFatRecordTwo.getWeightPoint());
                        float bm2 = Float.parseFloat(bm2Kg);
                        List<ScheduleViewBean> bm = ScheduleViewBeanUtil.getInstance().getBm(this, new ArrayList<ScheduleViewBean>(), null, user, weighttwo, weightone1, getResources().getStringArray(R.array.water_status));
                        color2 = ScheduleViewBeanUtil.getInstance().getColor(this, bm2, bm);
                        standard2 = ScheduleViewBeanUtil.getInstance().getValue(bm2, bm);
                        value2 = bodyFatRecordTwo.getBm() + unit;
                    } else {
                        has2 = false;
                    }

                    break;
                case 5://bmr
                    if (bodyFatRecord.getBmr() != null && bodyFatRecord.getBmr() != 0) {
                        // These bands depend on each record's own kilogram weight, so a separate
                        // list is built for each side.
                        List<ScheduleViewBean> bmr = ScheduleViewBeanUtil.getInstance().getBmr(this, new ArrayList<ScheduleViewBean>(), null, user, weightone, getResources().getStringArray(R.array.bfr_status));
                        color1 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getBmr(), bmr);
                        standard1 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getBmr(), bmr);
                        // intValue drops the fraction, so 1523.7 is shown as 1523kcal.
                        value1 = bodyFatRecord.getBmr().intValue() + "kcal";
                    } else {
                        has1 = false;
                    }

                    if (bodyFatRecordTwo.getBmr() != null && bodyFatRecordTwo.getBmr() != 0) {
                        List<ScheduleViewBean> bmr = ScheduleViewBeanUtil.getInstance().getBmr(this, new ArrayList<ScheduleViewBean>(), null, user, weighttwo, getResources().getStringArray(R.array.bfr_status));
                        color2 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecordTwo.getBmr(), bmr);
                        standard2 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecordTwo.getBmr(), bmr);
                        value2 = bodyFatRecordTwo.getBmr().intValue() + "kcal";
                    } else {
                        has2 = false;
                    }
                    break;
                case 6://pp
                    List<ScheduleViewBean> pp = ScheduleViewBeanUtil.getInstance().getproteinrate(this, new ArrayList<ScheduleViewBean>(), null, user, getResources().getStringArray(R.array.rom_status));
                    if (bodyFatRecord.getPp() != null && bodyFatRecord.getPp() != 0) {
                        color1 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getPp(), pp);
                        standard1 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getPp(), pp);
                        value1 = bodyFatRecord.getPp() + "%";
                    } else {
                        has1 = false;
                    }

                    if (bodyFatRecordTwo.getPp() != null && bodyFatRecordTwo.getPp() != 0) {
                        color2 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecordTwo.getPp(), pp);
                        standard2 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecordTwo.getPp(), pp);
                        value2 = bodyFatRecordTwo.getPp() + "%";
                    } else {
                        has2 = false;
                    }
                    break;
                case 7://bodyage
                    List<ScheduleViewBean> bodyAge = ScheduleViewBeanUtil.getInstance().getBodyAge(this, new ArrayList<ScheduleViewBean>(), null, user, getResources().getStringArray(R.array.bodyage_status));
                    if (bodyFatRecord.getBodyAge() != null && bodyFatRecord.getBodyAge() != 0) {
                        color1 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getBodyAge(), bodyAge);
                        standard1 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getBodyAge(), bodyAge);
                        value1 = bodyFatRecord.getBodyAge() + "";
                    } else {
                        has1 = false;
                    }

                    if (bodyFatRecordTwo.getBodyAge() != null && bodyFatRecordTwo.getBodyAge() != 0) {
                        color2 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecordTwo.getBodyAge(), bodyAge);
                        standard2 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecordTwo.getBodyAge(), bodyAge);
                        value2 = bodyFatRecordTwo.getBodyAge() + "";
                    } else {
                        has2 = false;
                    }
                    break;
                case 8://Uvi
                    // These bands take no member data.
                    List<ScheduleViewBean> Uvi = ScheduleViewBeanUtil.getInstance().getVisceralfatindex(this, new ArrayList<ScheduleViewBean>(), null, getResources().getStringArray(R.array.visceralfat_status));
                    if (bodyFatRecord.getUvi() != null && bodyFatRecord.getUvi() != 0) {
                        color1 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getUvi(), Uvi);
                        standard1 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getUvi(), Uvi);
                        value1 = bodyFatRecord.getUvi() + "";
                    } else {
                        has1 = false;
                    }

                    if (bodyFatRecordTwo.getUvi() != null && bodyFatRecordTwo.getUvi() != 0) {
                        color2 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecordTwo.getUvi(), Uvi);
                        standard2 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecordTwo.getUvi(), Uvi);
                        value2 = bodyFatRecordTwo.getUvi() + "";
                    } else {
                        has2 = false;
                    }
                    break;
                case 9://sfr
                    List<ScheduleViewBean> sfr = ScheduleViewBeanUtil.getInstance().getSubcutaneousfat(this, new ArrayList<ScheduleViewBean>(), null, user, getResources().getStringArray(R.array.Subcutaneousfat_status));
                    if (bodyFatRecord.getSfr() != null && bodyFatRecord.getSfr() != 0) {
                        color1 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecord.getSfr(), sfr);
                        standard1 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecord.getSfr(), sfr);
                        value1 = bodyFatRecord.getSfr() + "%";
                    } else {
                        has1 = false;
                    }

                    if (bodyFatRecordTwo.getSfr() != null && bodyFatRecordTwo.getSfr() != 0) {
                        color2 = ScheduleViewBeanUtil.getInstance().getColor(this, bodyFatRecordTwo.getSfr(), sfr);
                        standard2 = ScheduleViewBeanUtil.getInstance().getValue(bodyFatRecordTwo.getSfr(), sfr);
                        value2 = bodyFatRecordTwo.getSfr() + "%";
                    } else {
                        has2 = false;
                    }
                    break;

            }
            // The plain setters hold record one's side and the ...Two setters hold record two's.
            bean.setColor(color1);
            bean.setStandard(standard1);
            bean.setValue(value1);
            bean.setValid(has1);
            bean.setColorTwo(color2);
            bean.setStandardTwo(standard2);
            bean.setValueTwo(value2);
            bean.setValidTwo(has2);
            list.add(bean);
        }
        // Weight is built last but inserted at index 0, so it is the first row shown and the list
        // has one row more than the name array.
        list.add(0, addItemWeight(weightone1, weightone, weighttwo, unit));

        return list;
    }

    /**
     * Weight row, marked valid on both sides because the screen only gets here with both records
     * loaded. Both sides are graded in kilograms against one band list built with record one's
     * unit code. Both values show the stored weight string followed by record one's unit label.
     */
    private ShareBean addItemWeight(int weightone1, float weightone, float weighttwo, String unit) {
        List<ScheduleViewBean> weight = ScheduleViewBeanUtil.getInstance().getweight(this, new ArrayList<ScheduleViewBean>(), null, user, weightone1, getResources().getStringArray(R.array.weight_status));

        int color1 = ScheduleViewBeanUtil.getInstance().getColor(this, weightone, weight);
        String standard1 = ScheduleViewBeanUtil.getInstance().getValue(weightone, weight);
        String value1 = bodyFatRecord.getWeight() + unit;

        int color2 = ScheduleViewBeanUtil.getInstance().getColor(this, weighttwo, weight);
        String standard2 = ScheduleViewBeanUtil.getInstance().getValue(weighttwo, weight);
        String value2 = bodyFatRecordTwo.getWeight() + unit;

        ShareBean bean = new ShareBean();
        bean.setName(getResources().getString(R.string.body_fat_scale_weight));
        bean.setColor(color1);
        bean.setStandard(standard1);
        bean.setValue(value1);

        bean.setValid(true);
        bean.setColorTwo(color2);
        bean.setStandardTwo(standard2);
        bean.setValueTwo(value2);
        bean.setValidTwo(true);
        return bean;
    }

    /**
     * Resets the shared share state before each capture: shows the loading indicator, empties or
     * creates bitmapList, recycles the previous composite so its pixel memory is released, and
     * resolves the save folder once. createPicture then runs; its result arrives later through
     * MyHandler, which hides the loading indicator.
     */
    private void initShard() {
        showloading();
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
            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            mSavePath = file.getPath();
        }
        createPicture();
    }

    /**
     * Starts a new thread on every call: cl_share is captured first and ll_code second, which
     * fixes their top-to-bottom order in the composite. CREATESUCCESS is posted with a one-second
     * delay, and the handler reads picbitMap and shareType only when it runs.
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

    /**
     * Draws the view at its current laid-out width and height into an RGB_565 bitmap (no alpha
     * channel, two bytes per pixel) and appends it to bitmapList. The view must already be laid
     * out, since Bitmap.createBitmap rejects a zero width or height with IllegalArgumentException.
     */
    private void screenshot(View view) {
        int w = view.getWidth();
        int h = view.getHeight();
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
        Canvas c = new Canvas(bmp);
        view.draw(c);
        if (bmp != null) {
            bitmapList.add(bmp);
        }

    }

    /**
     * Stacks the bitmaps vertically and left-aligned: the canvas is as wide as the widest piece
     * and as tall as all heights added, filled white so narrower pieces leave white margins. Piece
     * i is drawn at a top equal to the summed heights of pieces 0 to i-1; for 1080x1600 and
     * 1080x300 the result is 1080x1900, with the second piece at y 1600. data must hold at least
     * one bitmap, since data.get(0) is read unconditionally.
     */
    private Bitmap compoundBitmap(List<Bitmap> data) {
        Paint paint = new Paint();
        Bitmap bitmap;
        int width = data.get(0).getWidth();
        int height = data.get(0).getHeight();
        for (int i = 1; i < data.size(); i++) {
            if (width < data.get(i).getWidth()) {
                width = data.get(i).getWidth();
            }
            height += data.get(i).getHeight();
        }
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(getResources().getColor(R.color.public_white));
        canvas.drawBitmap(data.get(0), 0, 0, paint);
        int top = data.get(0).getHeight();
        for (int i = 1; i < data.size(); i++) {
            // top already holds the first height, so the running sum is extended only from the
            // third bitmap on.
            if (i != 1) {
                top += data.get(i - 1).getHeight();
            }
            canvas.drawBitmap(data.get(i), 0, top, paint);
        }
        return bitmap;
    }

    /**
     * Saves straight away when write-storage permission is already granted; otherwise asks for it
     * and saves from the callback.
     */
    private void initPermissions() {
        if (CheckStorageWritePermissionUtils.checkPermissionIsOk(this)) {
            onPermissionsOk();
        } else {
             new CheckStorageWritePermissionUtils(ShareVsActivity.this).checkPermissions(permissions -> onPermissionsOk());
        }
    }

    private void onPermissionsOk() {
        // The file name is the current time in milliseconds plus .jpg, so each save writes a new
        // file in mSavePath; success or failure is reported with a toast.
        ShareSaveUtils.saveImage(this, mSavePath, System.currentTimeMillis() + ".jpg", picbitMap, new ShareSaveUtils.OnSaveListener() {
            @Override
            public void onSuccess() {
                Toast.makeText(ShareVsActivity.this, getResources().getString(R.string.save_success), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure() {
                Toast.makeText(ShareVsActivity.this, getResources().getString(R.string.save_failer), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Runs on the main thread, since initData created it there. On CREATESUCCESS it ends the
     * loading state, confirms the image was made, and sends picbitMap to the chosen target. WeChat
     * and Facebook are used only when their apps are installed; otherwise a hint toast is shown
     * instead. Other message codes are ignored.
     */
    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == CREATESUCCESS) {
                hiedloading();
                MyToast.makeText(ShareVsActivity.this, getString(R.string.body_fat_create_pic_success), Toast.LENGTH_SHORT);
                switch (shareType) {
                    case WECHAT:
                        if (ThirdLoginShare.getInstance().isWXAppInstalled()) {
                            ThirdLoginShare.getInstance().wxBitmapShare(picbitMap, 0);
                        } else {
                            MyToast.makeText(ShareVsActivity.this, getResources().getString(R.string.not_install_wechat_tips), Toast.LENGTH_SHORT);
                        }
                        break;
                    case FACEBOOK:
                        if (ThirdLoginShare.getInstance().isFacebookInstalled(ShareVsActivity.this)) {
                            ThirdLoginShare.getInstance().fbBitmapShare(picbitMap, ShareVsActivity.this);
                        } else {
                            MyToast.makeText(ShareVsActivity.this, getResources().getString(R.string.not_install_facebook_tips), Toast.LENGTH_SHORT);
                        }
                        break;
                    case DOWNLOCAL:
                        initPermissions();
                        break;
                    default:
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
     * Read from SPbodyfat like dataSubUserId and can be overridden the same way; initData uses it
     * to find the device and to scope both record lookups.
     */
    protected long deviceId() {
        return SPbodyfat.getInstance().getDeviceId();
    }
}
