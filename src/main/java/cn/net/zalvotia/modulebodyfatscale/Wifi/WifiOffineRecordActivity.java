/*
 * Lists the weight records a Wi-Fi scale stored offline for the current device, in two tabs:
 * records already assigned to a user (flag 313) and records still unassigned (flag 314). On start,
 * getAffirmData reads both sets on a worker thread, uploads the assigned ones and fills the
 * adapters on the UI thread. In the unassigned tab the user ticks rows and then claims them or
 * discards them. A claim runs ClaimDataDialong → confirm → checkUserInfo (height check) →
 * selectDiffData (weight-jump warning) → toAffirmData, which recomputes body values, saves and
 * uploads; a discard runs toLoseData. selectlist, noAffirmlist and isselectall carry the selection
 * between these steps.
 */
package cn.net.zalvotia.modulebodyfatscale.Wifi;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Activity.BaseActivity;
import cn.net.zalvotia.modulebodyfatscale.Activity.MeActivity;
import cn.net.zalvotia.modulebodyfatscale.Adapter.AffirmAdapter;
import cn.net.zalvotia.modulebodyfatscale.Adapter.NoAffirmAdapter;
import cn.net.zalvotia.modulebodyfatscale.Bean.AffirmOfflineRecordBean;
import cn.net.zalvotia.modulebodyfatscale.Dialog.ClaimDataDialong;
import cn.net.zalvotia.modulebodyfatscale.Dialog.WifiTipDialog;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.ArithmeticUtils;
import cn.net.zalvotia.modulebodyfatscale.Util.ConfigUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.HttpUtil;
import cn.net.zalvotia.modulebodyfatscale.Util.SPbodyfat;
import cn.net.zalvotia.modulebodyfatscale.Util.T;
import cn.net.zalvotia.modulebodyfatscale.Util.ThemeManager;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;
import cn.net.zalvotia.modulebodyfatscale.ble.HealthyStatusUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.bodyfatView.SetHeightPopupWindow_Body;
import com.normevik.modulebase.userdata.UserDataHelper;
import com.normevik.modulebase.utils.ChangeIconColorUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe：Wifi离线纪录
 */

public class WifiOffineRecordActivity extends BaseActivity implements ClaimDataDialong.OnDialogListener {
    private RecyclerView rv;
    private TextView tv_affirm;
    private TextView tv_no_affirm;
    /**
     * Records flagged 313 for this device, read from the database; reassigned by getAffirmData and
     * again by finish, both on worker threads.
     */
    private List<BodyFatRecord> affirmlist;
    /**
     * Display rows for the assigned tab, one per record in affirmlist whose sub-user is still
     * found in the database; filled on a worker thread and handed to affirmAdapter through
     * setList.
     */
    private List<AffirmOfflineRecordBean> affirmlist_1;
    /**
     * Unassigned records; the same list object is given to noAffirmAdapter, so removing entries
     * and then calling notifyDataSetChanged updates the rows, and its size at finish becomes the
     * "num" result.
     */
    private List<BodyFatRecord> noAffirmlist;
    private NoAffirmAdapter noAffirmAdapter;
    private AffirmAdapter affirmAdapter;
    private User user;
    private SetHeightPopupWindow_Body setHeightPopupWindow;
    private View v_affirm;
    private View v_no_affirm;
    private TextView tv_ok, tv_cancel;
    private LinearLayout ll_bottom;
    /**
     * Currently ticked records; replaced by whatever list the adapter passes to onSelectItem, or
     * refilled by select-all; toAffirmData and toLoseData copy it before clearing it.
     */
    private List<BodyFatRecord> selectlist;
    /**
     * Select-all toggle state for the title_right button; reset to false after every claim or
     * discard.
     */
    private boolean isselectall;

    @Override
    protected int setLayout() {
        return R.layout.activity_wifi_offlinerecord_news;
    }

    @Override
    protected void initView() {
        // The four views registered here use the activity itself as their click listener; their
        // ids are the ones onclickEvent branches on.
        tv_affirm = findViewById(R.id.tv_affirm);
        tv_no_affirm = findViewById(R.id.tv_no_affirm);
        v_affirm = findViewById(R.id.v_affirm);
        v_no_affirm = findViewById(R.id.v_no_affirm);
        ll_bottom = findViewById(R.id.ll_bottom);
        rv = findViewById(R.id.rv);
        tv_ok = findViewById(R.id.tv_ok);
        tv_cancel = findViewById(R.id.tv_cancel);
        rv.setLayoutManager(new LinearLayoutManager(WifiOffineRecordActivity.this, LinearLayoutManager.VERTICAL, false));
        tv_affirm.setOnClickListener(this);
        tv_no_affirm.setOnClickListener(this);
        tv_ok.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
    }

    /**
     * 设置界面视图
     *
     * @param res
     */
    private void setSelectView(int res, int color) {
        if (R.id.tv_affirm == res) {
            tv_affirm.setTextColor(color);
            v_affirm.setVisibility(View.VISIBLE);
            v_affirm.setBackgroundColor(color);
            ll_bottom.setVisibility(View.GONE);


            tv_no_affirm.setTextColor(getResources().getColor(R.color.font_1));
            v_no_affirm.setVisibility(View.GONE);
            // The active tab is disabled so tapping it again does not reattach its adapter; the
            // other tab is re-enabled so the user can switch back.
            tv_affirm.setEnabled(false);
            tv_no_affirm.setEnabled(true);
            setThemetopbar(false, Theme_color, getString(R.string.body_fat_scale_blewifi_data_claim_bt), getResources().getColor(R.color.white), 0);

        } else {
            tv_no_affirm.setTextColor(color);
            v_no_affirm.setVisibility(View.VISIBLE);
            v_no_affirm.setBackgroundColor(color);
            ll_bottom.setVisibility(View.VISIBLE);
            // The confirm button's green background is tinted with the theme color so it matches
            // the active tab.
            tv_ok.setBackground(ChangeIconColorUtil.getTintDrawable(getResources().getDrawable(R.drawable.bg_btn_green), Theme_color));
            setThemetopbar(true, Theme_color, getString(R.string.body_fat_scale_blewifi_data_claim_bt), getResources().getColor(R.color.white), R.mipmap.wifi_data_select_all);
            tv_affirm.setTextColor(getResources().getColor(R.color.font_1));
            v_affirm.setVisibility(View.GONE);
            tv_affirm.setEnabled(true);
            tv_no_affirm.setEnabled(false);
        }

    }

    @Override
    protected void initData() {

        // Starts on the unassigned tab. The lists and both adapters must exist before
        // getAffirmData is called, because its UI-thread callback adds to noAffirmlist and calls
        // setList on both adapters.
        setSelectView(R.id.tv_no_affirm, Theme_color);
        affirmlist_1 = new ArrayList<>();
        noAffirmlist = new ArrayList<>();
        selectlist = new ArrayList<>();
        noAffirmAdapter = new NoAffirmAdapter(WifiOffineRecordActivity.this, noAffirmlist);
        noAffirmAdapter.setColor(Theme_color);
        noAffirmAdapter.setOnSelectListener(new NoAffirmAdapter.OnSelectListener() {
            @Override
            public void onSelectItem(List<BodyFatRecord> list) {
                // From here on, selectlist is the adapter's list reference, replacing the empty
                // list created above.
                selectlist = list;
            }
        });
        affirmAdapter = new AffirmAdapter(WifiOffineRecordActivity.this, affirmlist_1);
        // Taps on assigned rows are received but do nothing.
        affirmAdapter.setOnClickItem(new AffirmAdapter.OnClickItem() {
            @Override
            public void onItem(int res) {

            }
        });
        rv.setAdapter(noAffirmAdapter);

        getAffirmData();

    }

    @Override
    protected void onclickEvent(int res) {
        // Each tab switch passes the current activity list to its adapter again and reattaches
        // that adapter to the single RecyclerView.
        if (R.id.tv_affirm == res) {
            setSelectView(res, Theme_color);
            affirmAdapter.setList(affirmlist_1);
            rv.setAdapter(affirmAdapter);
        } else if (R.id.tv_no_affirm == res) {
            setSelectView(res, Theme_color);
            noAffirmAdapter.setBodyFatRecordList(noAffirmlist);
            rv.setAdapter(noAffirmAdapter);
        } else if (R.id.tv_ok == res) {
            // With nothing ticked, only a tip is shown. Otherwise ClaimDataDialong asks for the
            // target user and calls back confirm(subUserId), or addUser() to create a new user
            // first.
            if (selectlist == null || selectlist.size() == 0) {
                T.showShort(WifiOffineRecordActivity.this, getResources().getString(R.string.body_fat_scale_blewifi_select_data_tips));
            } else {
                ClaimDataDialong.newInstance().setColor(Theme_color).setBackground(true).setOnClickListener(WifiOffineRecordActivity.this).show(getSupportFragmentManager());
            }

        } else if (R.id.tv_cancel == res) {
            // Discarding also needs a selection; otherwise a tip is shown and nothing is removed.
            if (selectlist == null || selectlist.size() == 0) {
                T.showShort(WifiOffineRecordActivity.this, getResources().getString(R.string.body_fat_scale_wifi_ignored_data));
            } else {
                toLoseData();
            }

        } else if (R.id.title_back == res) {
            finish();
        } else if (R.id.title_right == res) {
            // The first tap copies every unassigned record into selectlist and tells the adapter
            // to mark all rows. The next tap clears selectlist and unmarks the rows.
            if (isselectall == false) {
                isselectall = true;
                if (null != noAffirmAdapter) {
                    // The null guard covers the case where the adapter passed null through
                    // onSelectItem.
                    if (selectlist == null) selectlist = new ArrayList<>();
                    selectlist.clear();
                    selectlist.addAll(noAffirmlist);
                    noAffirmAdapter.setSelectlist(isselectall);
                    noAffirmAdapter.notifyDataSetChanged();
                }
            } else {
                isselectall = false;
                if (null != noAffirmAdapter) {
                    selectlist.clear();
                    noAffirmAdapter.setSelectlist(isselectall);
                    noAffirmAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Starts activityClass with one int extra under key and request code num; the result arrives
     * in onActivityResult. For example, addUser passes ConfigUtil.CREATEUSER as both the request
     * code and the value.
     */
    public void startActivityforreslut(Class activityClass, int num, String key, int value) {
        Intent intent = new Intent(this, activityClass);
        intent.putExtra(key, value);
        startActivityForResult(intent, num);
    }

    /**
     * On a worker thread, reads the records flagged 313 and 314 for the device id held in
     * SPbodyfat. It builds display rows for the assigned records and uploads each of them. On
     * upload success a record's flag becomes 0 and UserDataHelper stores it for its user. The UI
     * update is posted without waiting for these uploads to finish.
     */
    private void getAffirmData() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                affirmlist = DBHelper.getInstance().getBodyFat().getAllofflineRecord(313, SPbodyfat.getInstance().getDeviceId());
                // Kept in a final local so the UI runnable can read it; it reaches noAffirmlist
                // only inside that runnable.
                final List<BodyFatRecord> noAffirm = DBHelper.getInstance().getBodyFat().getAllofflineRecord(314, SPbodyfat.getInstance().getDeviceId());
                // A null or empty result skips both the display rows and the uploads.
                if (null != affirmlist && affirmlist.size() > 0) {
                    for (int i = 0; i < affirmlist.size(); i++) {
                        // A record whose sub-user is not found gets no display row, but it is
                        // still uploaded below.
                        User user = DBHelper.getInstance().findUserId(affirmlist.get(i).getSubUserId());
                        if (null != user) {
                            String weight = affirmlist.get(i).getWeight();
                            AffirmOfflineRecordBean affirmOfflineRecordBean = new AffirmOfflineRecordBean();
                            affirmOfflineRecordBean.setBodyid(affirmlist.get(i).getBodyFatId());
                            affirmOfflineRecordBean.setWeight(weight);
                            affirmOfflineRecordBean.setWeightUnit(UnitUtil.weightUnitToString(affirmlist.get(i).getWeightUnit()));
                            affirmOfflineRecordBean.setName(user.getNickname());
                            affirmOfflineRecordBean.setTime(affirmlist.get(i).getCreateTime());
                            affirmOfflineRecordBean.setIcon(user.getPhoto());
                            affirmOfflineRecordBean.setUser(user);
                            affirmlist_1.add(affirmOfflineRecordBean);
                        }

                        // Final copy so the asynchronous callback can capture the record it
                        // updates.
                        final BodyFatRecord bodyFatData = affirmlist.get(i);
                        HttpUtil.getHttpUtil().updataHistoryBean(bodyFatData.getSubUserId(), bodyFatData, new HttpUtil.ResultCallback() {
                            @Override
                            public void onSuccess(Object data) {
                                bodyFatData.setIsofflineRecord(0);
                                DBHelper.getInstance().getBodyFat().updateBabyDataId(bodyFatData);
                                UserDataHelper.getInstance().saveUserBodyFat(bodyFatData, DBHelper.getInstance().findUserId(bodyFatData.getSubUserId()));
                            }

                            @Override
                            public void onFailed() {

                            }
                        });
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // noAffirmlist is the adapter's list: filled here, on the UI thread, where the rows read it
                        noAffirmlist.addAll(noAffirm);
                        // If no unassigned records were found, the view switches to the assigned
                        // tab. Otherwise the unassigned adapter, already attached in initData, is
                        // refreshed and the assigned list is handed to its adapter for later.
                        if (noAffirmlist == null || noAffirmlist.size() == 0) {
                            setSelectView(R.id.tv_affirm, Theme_color);
                            affirmAdapter.setList(affirmlist_1);
                            rv.setAdapter(affirmAdapter);
                        } else {
                            noAffirmAdapter.setBodyFatRecordList(noAffirmlist);
                            affirmAdapter.setList(affirmlist_1);
                            noAffirmAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Assigns the ticked records to user. First, on the calling thread, it shows loading, copies
     * and clears the selection, and removes the copied records from the unassigned list so their
     * rows disappear at once. A worker thread then recomputes each record, saves it with flag 313
     * and uploads it. Callers wrap this in try/catch.
     */
    private void toAffirmData(User user) throws Exception {
        /**将要添加进有效数据的id以及数据保存*/
        showloading();
        // A copy is required because selectlist is cleared next while the worker thread still
        // iterates these records.
        List<BodyFatRecord> list = new ArrayList<>();
        list.addAll(selectlist);
        selectlist.clear();
        isselectall = false;
        for (int i = 0; i < list.size(); i++) {
            noAffirmlist.remove(list.get(i));
        }
        if (null != noAffirmAdapter) {
            noAffirmAdapter.setBodyFatRecordList(noAffirmlist);
            noAffirmAdapter.notifyDataSetChanged();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                for (BodyFatRecord bodyFat : list) {
                    bodyFat.setSubUserId(user.getSubUserId());
                    bodyFat.setIsofflineRecord(313);
                    int weightUnit = bodyFat.getWeightUnit();
                    // Derived values below are computed in kilograms and converted back by
                    // KgtoOther into the record's own unit, rounded to weightPoint decimal places.
                    float weightKg = UnitUtil.getKg(bodyFat.getWeight(), weightUnit);
                    // Records with no stored decimal-point count default to 1.
                    int weightPoint = 1;
                    if (bodyFat.getWeightPoint() != null) {
                        weightPoint = bodyFat.getWeightPoint();
                    }
                    // A null mode type is stored as 0.
                    bodyFat.setDataMode(user.getModeType() == null ? 0 : user.getModeType());

                    bodyFat.setDataFrom(1);
                    // A record with a non-zero adc value gets the full recomputation, using its
                    // algorithm (1 when none is stored), the user's sex, height in cm, age and the
                    // weight in kg. A record with zero adc only gets a BMI from height and weight.
                    if (bodyFat.getAdc() != 0) {
                        try {
                            bodyFat = ArithmeticUtils.getInstance().getBodyFat(bodyFat,
                                    bodyFat.getDeviceAlgorithm() == null ? 1 : Integer.valueOf(bodyFat.getDeviceAlgorithm()),
                                    user.getSex(), UnitUtil.SynHeightUnit(user.getHeightUnit(), "cm", user.getHeight()),
                                    weightKg, Tools.getAge(user.getBirthday()), bodyFat.getAdc().intValue());
                        } catch (Exception e) {
                            // If the calculation throws, bodyFat keeps its earlier values and the
                            // adjustments below still run on them.
                            e.printStackTrace();
                        }
                        // Mode type 3 lowers four values by fixed offsets that depend on sex. For
                        // sex 1, bfr 25.0 becomes 21.1 and rom 40.0 becomes 37.2; other sex values
                        // use the smaller offsets.
                        if (user.getModeType() == 3) {
                            if (user.getSex() == 1) { //男
                                bodyFat.setBfr(bodyFat.getBfr() - (float) 3.9);
                                bodyFat.setRom(bodyFat.getRom() - (float) 2.8);
                                bodyFat.setVwc(bodyFat.getVwc() - (float) 2.2);
                                bodyFat.setUvi(bodyFat.getUvi() - (float) 2.0);
                            } else {
                                bodyFat.setBfr(bodyFat.getBfr() - (float) 3.5);
                                bodyFat.setRom(bodyFat.getRom() - (float) 2.6);
                                bodyFat.setVwc(bodyFat.getVwc() - (float) 2.0);
                                bodyFat.setUvi(bodyFat.getUvi() - (float) 2.0);
                            }
                        }
                        /**设置健康参数 体重控制、标准体重、肥胖等级**/
                        if (user.getHeightUnit() != null) {
                            //标准体重
                            bodyFat.setStandardWeight(UnitUtil.KgtoOther(HealthyStatusUtil.getStandardsWeight_kg(user.getSex(), user.getHeight(), user.getHeightUnit()), weightUnit, weightPoint));
                            // Weight control is computed in kg from sex, height and current
                            // weight, then converted to the record's unit.
                            String weightcontol = UnitUtil.KgtoOther(HealthyStatusUtil.getWeightContol(user.getSex(), user.getHeight(), user.getHeightUnit(), weightKg, weightUnit), weightUnit, weightPoint);
                            //体重控制
                            if (weightcontol.contains("-")) {
                                // If the text contains a minus anywhere, every minus is stripped
                                // and a single one is put in front, so the value always reads as a
                                // leading negative.
                                weightcontol = "-" + weightcontol.replace("-", "");
                            }
                            bodyFat.setWeightControl(weightcontol);
                            // The fat level compares the record's own weight and unit with the
                            // standard weight in kg.
                            bodyFat.setFatLevel(HealthyStatusUtil.ObesitylevelsStatus(bodyFat.getWeight(), bodyFat.getWeightUnit(), HealthyStatusUtil.getStandardsWeight_kg(user.getSex(), user.getHeight(), user.getHeightUnit())));
                        }
                        // Each derived mass needs its source value. Fat-free weight and fat mass
                        // need bfr, muscle mass needs rom, and protein mass needs pp; a missing
                        // source leaves that field unchanged.
                        if (bodyFat.getBfr() != null) {
                            //除脂体重
                            bodyFat.setWeightWithoutFat(UnitUtil.KgtoOther(HealthyStatusUtil.getWeightWithout(bodyFat.getBfr(), weightKg), weightUnit, weightPoint));
                            //脂肪量
                            bodyFat.setFatMass(UnitUtil.KgtoOther(HealthyStatusUtil.getFatMass(weightKg, bodyFat.getBfr()), weightUnit, weightPoint));
                        }
                        if (bodyFat.getRom() != null)
                            //肌肉量
                            bodyFat.setMusleMass(UnitUtil.KgtoOther(HealthyStatusUtil.getmusclemass(weightKg, bodyFat.getRom()), weightUnit, weightPoint));
                        if (bodyFat.getPp() != null)
                            bodyFat.setProteinMass(UnitUtil.KgtoOther(HealthyStatusUtil.getproteinmass(weightKg, bodyFat.getPp()), weightUnit, weightPoint));
                    } else {
                        // Without adc only BMI is set; the health fields above are left unchanged
                        // for such records.
                        bodyFat.setBmi(HealthyStatusUtil.getBMI(user.getHeight(), user.getHeightUnit(), bodyFat.getWeight(), bodyFat.getWeightUnit()));
                    }

                    // The record is saved locally with flag 313 before the upload. If the upload
                    // fails, it stays assigned in the database, and finish uploads 313 records
                    // again.
                    DBHelper.getInstance().getBodyFat().updateBabyDataId(bodyFat);
                    // A separate final reference is needed because bodyFat is reassigned by the
                    // calculation above and cannot be captured by the callback.
                    final BodyFatRecord finalBodyFatRecord = bodyFat;
                    HttpUtil.getHttpUtil().updataHistoryBean(bodyFat.getSubUserId(), bodyFat, new HttpUtil.ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            finalBodyFatRecord.setIsofflineRecord(0);
                            DBHelper.getInstance().getBodyFat().updateBabyDataId(finalBodyFatRecord);
                            UserDataHelper.getInstance().saveUserBodyFat(finalBodyFatRecord, DBHelper.getInstance().findUserId(finalBodyFatRecord.getSubUserId()));

                        }

                        @Override
                        public void onFailed() {
                        }
                    });

                }
                // Loading is hidden once the loop has issued every upload, without waiting for
                // their callbacks.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hiedloading();
                    }
                });
            }
        }).start();
    }

    /**
     * Discards the ticked records. On the calling thread it copies and clears the selection and
     * removes the records from the list, exactly as toAffirmData does. A worker thread then sends
     * each record to loseHistoryBean and deletes it from the database in both the success and the
     * failure callback, so the local delete does not depend on the server.
     */
    private void toLoseData() {
        List<BodyFatRecord> list = new ArrayList<>();
        list.addAll(selectlist);
        selectlist.clear();
        isselectall = false;
        for (int i = 0; i < list.size(); i++) {
            noAffirmlist.remove(list.get(i));
        }
        if (noAffirmAdapter != null) {
            noAffirmAdapter.setBodyFatRecordList(noAffirmlist);
            noAffirmAdapter.notifyDataSetChanged();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (BodyFatRecord bodyFatRecord : list) {
                    HttpUtil.getHttpUtil().loseHistoryBean(bodyFatRecord, new HttpUtil.ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            //删除数据库
                            DBHelper.getInstance().getBodyFat().deleteBabyData(bodyFatRecord);

                        }

                        @Override
                        public void onFailed() {
                            //删除数据库
                            DBHelper.getInstance().getBodyFat().deleteBabyData(bodyFatRecord);
                        }
                    });
                }

            }
        }).start();
    }

    //设置身高问题
    private void checkUserInfo(long subUserid) {
        // The loaded user is stored in the field, because the height popup's listener reads it
        // from there later. An unknown id ends the claim silently, with the selection kept.
        user = DBHelper.getInstance().findUserId(subUserid);
        if (null == user) return;
        /**设置运动模式*/
        if (null == user.getModeType()) user.setModeType(0);
        // A missing height, an empty one, the exact text "0.0" or a missing unit opens the height
        // picker. The claim then continues from its onChanged callback; otherwise the user is
        // saved locally and on the server and the claim proceeds at once.
        if (user.getHeight() == null || user.getHeight().isEmpty() || user.getHeight().equals("0.0") || user.getHeightUnit() == null) {
            showHeightSelect(); //设置身高单位
        } else {
            DBHelper.getInstance().updateUser(user);
            HttpUtil.getHttpUtil().updateUser(user);
            try {
                selectDiffData(user);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private void showHeightSelect() {
        // The popup is built once and reused, with 170 cm as its starting value. onChanged writes
        // the picked height and unit code into the field user, saves it and continues with
        // selectDiffData. onCancel leaves the selection ticked and assigns nothing.
        if (null == setHeightPopupWindow) {
            setHeightPopupWindow = new SetHeightPopupWindow_Body(WifiOffineRecordActivity.this, new SetHeightPopupWindow_Body.OnChangeListener() {
                @Override
                public void onChanged(String height, String FallUnit) {
                    /**高度单位改变*/
                    user.setHeight(height);
                    user.setHeightUnit(UnitUtil.heightUnittoInt(FallUnit) + "");
                    DBHelper.getInstance().updateUser(user);
                    HttpUtil.getHttpUtil().updateUser(user);
                    selectDiffData(user);
                }

                @Override
                public void onCancel() {
                }
            }, "170", "cm", getResources().getString(R.string.height), getResources().getString(R.string.body_fat_scale_about_height), ThemeManager.getInstance().getThemeColorResId(WifiOffineRecordActivity.this));
        }

        showPopup(setHeightPopupWindow);
    }

    /**
     * isShowPop(true) is called before the popup opens, and the dismiss listener calls
     * isShowPop(false) when it closes. The popup is placed at the bottom centre of the window that
     * holds rv.
     */
    private void showPopup(PopupWindow pw) {
        isShowPop(true);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                isShowPop(false);
            }
        });
        pw.showAtLocation(rv, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
    }

    private void selectDiffData(final User user) {
        // Compares each ticked record's weight in kg with this user's last saved record for the
        // current device. The first record differing by more than 2 kg opens a warning dialog, and
        // only its confirm button assigns. Example: last 60.0 kg and ticked 62.5 kg gives 2.5,
        // which shows the dialog; 61.9 kg or exactly 62.0 kg does not. With no last record,
        // assignment happens directly.
        BodyFatRecord datalast = DBHelper.getInstance().getBodyFat().getlastData(user.getSubUserId(), SPbodyfat.getInstance().getDeviceId(), user.getAppUserId());
        if (datalast != null) {
            float lastkg = UnitUtil.getKg(datalast.getWeight(), datalast.getWeightUnit());
            for (BodyFatRecord bodyFat : selectlist) {
                float currentkg = UnitUtil.getKg(bodyFat.getWeight(), bodyFat.getWeightUnit());
                if (Math.abs(lastkg - currentkg) > 2) {
                    WifiTipDialog.newInstance().setTitle(getResources().getString(R.string.body_fat_scale_tips_title))
                            .setContent(getResources().getString(R.string.body_fat_scale_blewifi_data_to_diff_tip), true)
                            .setCancel(getResources().getString(R.string.cancel_bt), getResources().getColor(R.color.font_2))
                            .setOk(getResources().getString(R.string.body_fat_scale_ok_bt), getResources().getColor(R.color.white))
                            .setBackground(true)
                            .setCancelBlank(false)
                            .setOnClickListener(new WifiTipDialog.OnDialogListener() {
                                @Override
                                public void confirm() {
                                    try {
                                        toAffirmData(user);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void cancel() {

                                }
                            }).show(getSupportFragmentManager());
                    // Returning after the first mismatch means at most one dialog is shown and
                    // toAffirmData is not also called below. Cancel leaves the selection as it
                    // was.
                    return;
                }
            }

        }
        try {
            toAffirmData(user);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The result set here carries no data; finish below sets it again with the count whenever
        // noAffirmlist is non-null.
        if (noAffirmlist != null && noAffirmlist.size() == 0) setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    public void finish() {
        // Every close, whether by back button or title bar, pushes the assigned records to the
        // server and clears their offline flag once the upload succeeds. After a failed upload the
        // record keeps its offline flag, so it will be retried later.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The worker thread is started before super.finish, so these uploads can still be
                // running after the activity has closed. The device id is read again from
                // SPbodyfat at that point.
                affirmlist = DBHelper.getInstance().getBodyFat().getAllofflineRecord(313, SPbodyfat.getInstance().getDeviceId());
                for (final BodyFatRecord bodyFat : affirmlist) {
                    HttpUtil.getHttpUtil().updataHistoryBean(bodyFat.getSubUserId(), bodyFat, new HttpUtil.ResultCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            bodyFat.setIsofflineRecord(0);
                            DBHelper.getInstance().getBodyFat().updateBabyDataId(bodyFat);
                            UserDataHelper.getInstance().saveUserBodyFat(bodyFat, DBHelper.getInstance().findUserId(bodyFat.getSubUserId()));
                        }

                        @Override
                        public void onFailed() {
                            // On failure the record is written back unchanged.
                            DBHelper.getInstance().getBodyFat().updateBabyDataId(bodyFat);
                        }
                    });

                }
            }
        }).start();

        // The caller receives RESULT_OK with "num", the number of records still unassigned. For
        // example, if 5 records were loaded, 2 claimed and 1 discarded, num is 2.
        if (noAffirmlist != null) {
            Intent intent = new Intent();
            intent.putExtra("num", noAffirmlist.size());
            setResult(RESULT_OK, intent);

        }
        super.finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void confirm(long subuuserid) {
        // ClaimDataDialong passes the chosen sub-user id, which starts the height check and weight
        // comparison before the records are assigned.
        checkUserInfo(subuuserid);
    }

    @Override
    public void addUser() {
        // Opens MeActivity to create a user; the claim resumes in onActivityResult.
        startActivityforreslut(MeActivity.class, ConfigUtil.CREATEUSER, "AcToSFg", ConfigUtil.CREATEUSER);
    }

    @Override
    public void cancel() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the user was created successfully, the claim continues with the sub-user id stored
        // in SPbodyfat; any other result leaves the selection ticked.
        if (requestCode == ConfigUtil.CREATEUSER && resultCode == RESULT_OK) {
            checkUserInfo(SPbodyfat.getInstance().getDataSubUserId());
        }
    }
}
