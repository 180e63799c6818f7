/*
 * Shows a chart of one user's height and body-composition history on one device, with a horizontal
 * picker choosing which metric is plotted. getAllData reads the per-day records from the database
 * and fetches each day's last record on a background thread. It publishes them back through
 * mHandler, where a generation counter drops results from older loads. A delayed REFRESHRECORD
 * message then leads to refreshData, which turns recordList into chart points for the metric in
 * mType and switches between the data and no-data layouts. User, device and theme may be set
 * before the views exist, and refreshUI reapplies them once they do.
 */
package com.solretro.moduleweightheightscale.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleweightheightscale.Activity.CalendarActivity;
import com.solretro.moduleweightheightscale.Adapter.ScaleDataLineAdapter;
import com.solretro.moduleweightheightscale.Bean.ScaleDataLineBean;
import com.solretro.moduleweightheightscale.R;
import com.solretro.moduleweightheightscale.Util.HBFSConfig;
import com.solretro.moduleweightheightscale.View.ScaleDataLineView;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.AllUnitUtils;
import com.normevik.modulebase.utils.StandardHealthUtil;
import com.normevik.modulebase.utils.TimeUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * @Description :身高体成分历史记录
 */
public class RecordFragment extends BaseFragment {
    private ConstraintLayout cons_top;
    private TextView tv_date;
    private ImageView iv_calender;
    private ConstraintLayout cons_no_data;
    private ConstraintLayout cons_has_data;
    private ScaleDataLineView scale_data_line_view;
    private ScaleDataLineAdapter mTypeAdapter;
    private RecyclerView rv_type;
    private int mThemeColor;
    /**
     * Chart points built by refreshData; the click handlers read each point's stamp from here to
     * open the calendar at that time.
     */
    private List<ScaleDataLineBean> lineList;
    private View view_padding;
    private User mUser;
    private Device mDevice;
    private ConstraintLayout cons_age_less;


    public RecordFragment() {
        LayoutId = R.layout.hbfs_fragment_record;
    }

    private Context mContext;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept as a field because initData builds the drawable and adapter from it.
        mContext = getContext();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void findView(View view) {
        cons_top = view.findViewById(R.id.cons_top);
        tv_date = view.findViewById(R.id.tv_date);
        iv_calender = view.findViewById(R.id.iv_calender);
        cons_no_data = view.findViewById(R.id.cons_no_data);
        cons_has_data = view.findViewById(R.id.cons_has_data);
        scale_data_line_view = view.findViewById(R.id.scale_data_line_view);
        rv_type = view.findViewById(R.id.rv_type);
        view_padding = view.findViewById(R.id.view_padding);
        cons_age_less = view.findViewById(R.id.cons_age_less);
        iv_calender.setOnClickListener(this);
        scale_data_line_view.setOnSelectListener(new ScaleDataLineView.OnSelectListener() {
            @Override
            public void onSelect(int index) {
                // A tap may report an index past the list if the list was rebuilt shorter, so such
                // taps are ignored.
                if (lineList == null || lineList.size() <= index) {
                    return;
                }
                Intent intent = new Intent(getContext(), CalendarActivity.class);
                intent.putExtra(HBFSConfig.TIME, lineList.get(index).getStamp());
                // Request code 8 is the one onActivityResult checks for.
                startActivityForResult(intent, 8);
            }
        });
        // Created here so getAllData can clear it without a null check.
        recordList = new ArrayList<>();
    }

    public void setmUser(User mUser) {
        this.mUser = mUser;
        // Before findView runs only the user is stored; refreshUI calls back in here later so the
        // notice is applied once the view exists.
        if (cons_age_less != null) {
            //身体年龄判断
            try {
                String birthday = mUser.getBirthday();
                int age = TimeUtils.getAge(birthday);
                float[] standardSection = StandardHealthUtil.getInstance().getBodyAgeStandardSection(age);
                // The second entry of the body-age standard section is its upper bound; below 8
                // the too-young notice is shown.
                if (standardSection[1] < 8) {//儿童或小于8岁，为年龄过低
                    cons_age_less.setVisibility(View.VISIBLE);
                } else {
                    cons_age_less.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                // Any failure in the birthday or standard lookup, including a null user, hides the
                // notice.
                cons_age_less.setVisibility(View.GONE);
            }
        }
    }


    public void setDevice(Device device) {
        mDevice = device;
    }

    @Override
    protected void initData() {
        // Expects findView to have run, since it uses iv_calender, rv_type and the views touched
        // by refreshUI.
        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.height_body_fat_scale_history_calendar_bt);
        DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.public_white));
        iv_calender.setImageDrawable(drawable);

        rv_type.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mTypeAdapter = new ScaleDataLineAdapter(mContext,mThemeColor);
        mTypeAdapter.setCurSelect(mType);
        mTypeAdapter.setOnSelectListener(new ScaleDataLineAdapter.OnSelectListener() {
            @Override
            public void onSelect(int index, int type) {
                // Switching metric only redraws from the records already in recordList; it does
                // not query the database again.
                mType = type;
                refreshData();
            }
        });
        rv_type.setAdapter(mTypeAdapter);

        // mTypeAdapter must exist before this call, because refreshUI pushes the theme colour into
        // it.
        refreshUI();

        getAllData();
    }


    /**
     * Index of the metric plotted: 0 is weight, 1 is height, and 2 to 16 pick the body-composition
     * fields handled in refreshData's switch.
     */
    private int mType = 0;

    @Override
    protected void OnclickEvent(int i) {
        if (R.id.iv_calender == i) {
            Intent intent = new Intent(getContext(), CalendarActivity.class);
            if (lineList != null && lineList.size() > 0) {
                // lineList is built in reverse of recordList, so its last point holds the stamp of
                // recordList's first record; with no points the calendar opens at the current
                // time.
                intent.putExtra(HBFSConfig.TIME, lineList.get(lineList.size() - 1).getStamp());
            } else {
                intent.putExtra(HBFSConfig.TIME, System.currentTimeMillis());
            }
            startActivityForResult(intent, 8);
        }
    }

    @Override
    public void refreshRecordUi() {
        if (tv_date != null)
            tv_date.setText("");
        getAllData();
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == HBFSConfig.REFRESHRECORD) {
            refreshData();
        }
    }

    @Override
    public void chageTheme(int theme) {
        mThemeColor = theme;
        refreshUI();
    }

    private void refreshUI() {
        // cons_top being non-null shows the views have been found; a theme set earlier is only
        // stored and applied on the next call.
        if (cons_top != null) {
            cons_top.setBackgroundColor(mThemeColor);
            scale_data_line_view.setColorCircle(mThemeColor);
            scale_data_line_view.setBackgroundColor(mThemeColor);
            view_padding.setBackgroundColor(mThemeColor);
            mTypeAdapter.setmThemeColor(mThemeColor);
            setmUser(mUser);
        }
    }


    private List<HeightBodyFatRecord> recordList;
    /**
     * Incremented by each getAllData call; a publish whose captured value differs has been
     * overtaken by a newer load and is discarded.
     */
    private int mLoadGeneration;

    private void getAllData() {
        // Without both a device and a user there is nothing to query, so recordList and the screen
        // are left as they are.
        if (mDevice == null || mUser == null) {
            return;
        }
        recordList.clear();
        // Taken before the thread starts, so every publish from this load carries the same number.
        final int generation = ++mLoadGeneration;
        List<HeightBodyFatRecord> recordListA = DBHelper.getInstance().getDbHeightBodyFatHelper().getAllDayData(mDevice.getDeviceId(), mUser.getSubUserId());
        if (null != recordListA && recordListA.size() > 0) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    List<HeightBodyFatRecord> loaded = new ArrayList<>();
                    for (HeightBodyFatRecord record : recordListA) {
                        // Each day entry is replaced by that day's last record, looked up by its
                        // date.
                        HeightBodyFatRecord last = DBHelper.getInstance().getDbHeightBodyFatHelper().getAllDayDataLast(mDevice.getDeviceId(), mUser.getSubUserId(), record.getTimeAllDate());
                        loaded.add(last);
                        // Fires only when exactly 100 records are loaded, so a long history draws
                        // one early partial chart; the copy keeps the background thread's list
                        // separate from the one handed to the UI.
                        if (loaded.size() == 100) {
                            publishRecords(generation, new ArrayList<>(loaded));
                        }
                    }
                    publishRecords(generation, loaded);
                }
            }).start();
        } else {
            // With no day records the list was just cleared, so the delayed refresh shows the
            // no-data layout.
            mHandler.removeMessages(HBFSConfig.REFRESHRECORD);
            mHandler.sendEmptyMessageDelayed(HBFSConfig.REFRESHRECORD, 100);
        }

    }

    /**
     * Runs the swap on mHandler's thread so recordList is only replaced there; a load with
     * generation 3 finishing after load 4 has started is ignored.
     */
    private void publishRecords(final int generation, final List<HeightBodyFatRecord> records) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (generation != mLoadGeneration) {
                    return;
                }
                recordList = records;
                // Removing pending REFRESHRECORD messages first merges bursts of requests into one
                // refreshData call.
                mHandler.removeMessages(HBFSConfig.REFRESHRECORD);
                // The 200 ms delay leaves time for a following publish, such as the final one
                // after the 100-record partial, to replace the pending one.
                mHandler.sendEmptyMessageDelayed(HBFSConfig.REFRESHRECORD, 200);
            }
        });
    }

    private void refreshData() {
        if (null != recordList && recordList.size() > 0) {
            cons_has_data.setVisibility(View.VISIBLE);
            cons_no_data.setVisibility(View.GONE);
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
            // Shows the last record's date, then the first record's, as a "yyyy/MM/dd-yyyy/MM/dd"
            // range.
            tv_date.setText(format.format(recordList.get(recordList.size() - 1).getCreateTime()) + "-" + format.format(recordList.get(0).getCreateTime()));
            SimpleDateFormat format1 = new SimpleDateFormat("M/d", Locale.US);
            lineList = new ArrayList<>();
            for (HeightBodyFatRecord record : recordList) {
                // A record without a body-fat id gets point id 0.
                long id = record.getBodyFatId() == null ? 0 : record.getBodyFatId();
                long time = record.getCreateTime();
                String day = format1.format(time);
                String data = null;
                String val = null;
                int workModel = record.getWorkModel();
                if (workModel == 1) {
                    // When data display is 1, only weight and height can be plotted; every other
                    // metric leaves data null and the record is skipped.
                    if (record.getDataDisplay()==1) {
                        if (mType == 0) {
                            data = record.getWeight();
                            val = record.getWeight();
                        } else if (mType == 1) {
                            val = record.getHeight();
                            // data is the displayed value, converted to centimetres when the
                            // height unit is 2, while val keeps the stored height.
                            data = record.getHeightUnit() == 2 ? AllUnitUtils.getHeightToCm(2, record.getHeight(), record.getHeightPoint()) : record.getHeight();
                        }
                    }else{
                        switch (mType) {
                            case 0: {
                                data = record.getWeight();
                                val = record.getWeight();
                            }
                            break;
                            case 1: {
                                // Empty or "0.0" heights are skipped by leaving data null.
                                if(record.getHeight() == null || record.getHeight().isEmpty() || record.getHeight().equals("0.0")){
                                    break;
                                }
                                val = record.getHeight();
                                data = record.getHeightUnit() == 2 ? AllUnitUtils.getHeightToCm(2, record.getHeight(), record.getHeightPoint()) : record.getHeight();
                            }
                            break;
                            case 2: {
                                // Numeric metrics are skipped when null or 0; with mode 0,
                                // getPreFloatStr rounds half up, e.g. a BMI of 22.36 becomes
                                // "22.4".
                                if(record.getBmi() != null && record.getBmi()!=0){
                                    data = getPreFloatStr(record.getBmi(), 1, 0);
                                    val = record.getBmi() + "";
                                }
                            }
                            break;
                            case 3: {
                                if(record.getBfr() != null && record.getBfr()!=0){
                                    data = getPreFloatStr(record.getBfr(), 1, 0);
                                    val = record.getBfr() + "";
                                }
                            }
                            break;
                            case 4: {
                                if(record.getRom() != null && record.getRom()!=0){
                                    data = getPreFloatStr(record.getRom(), 1, 0);
                                    val = record.getRom() + "";
                                }
                            }
                            break;
                            case 5: {
                                if(record.getVwc() != null && record.getVwc()!=0){
                                    data = getPreFloatStr(record.getVwc(), 1, 0);
                                    val = record.getVwc() + "";
                                }
                            }
                            break;
                            case 6: {
                                // String metrics are skipped when null or exactly "0"; the stored
                                // text is plotted as it is.
                                if(record.getBm() != null && !record.getBm().equals("0")){
                                    data = record.getBm();
                                    val = record.getBm() + "";
                                }
                            }
                            break;
                            case 7: {
                                if(record.getBmr() != null && record.getBmr()!=0){
                                    // Scale 0 rounds to a whole number, e.g. 1500.6 becomes
                                    // "1501".
                                    data = getPreFloatStr(record.getBmr(), 0, 0);
                                    val = record.getBmr() + "";
                                }
                            }
                            break;
                            case 8: {
                                if(record.getPp() != null && record.getPp()!=0){
                                    data = getPreFloatStr(record.getPp(), 1, 0);
                                    val = record.getPp() + "";
                                }
                            }
                            break;
                            case 9: {
                                if(record.getBodyAge() != null && record.getBodyAge()!=0){
                                    data = getPreFloatStr(record.getBodyAge(), 0, 0);
                                    val = record.getBodyAge() + "";
                                }
                            }
                            break;
                            case 10: {
                                if(record.getUvi() != null && record.getUvi()!=0){
                                    data = getPreFloatStr(record.getUvi(), 0, 0);
                                    val = record.getUvi() + "";
                                }
                            }
                            break;
                            case 11: {
                                if(record.getSfr() != null && record.getSfr()!=0){
                                    data = getPreFloatStr(record.getSfr(), 1, 0);
                                    val = record.getSfr() + "";
                                }
                            }
                            break;
                            case 12: {
                                if(record.getWeightControl() != null && !record.getWeightControl().equals("0")){
                                    data = record.getWeightControl();
                                    val = record.getWeightControl() + "";
                                }
                            }
                            break;
                            case 13: {
                                if(record.getFatMass() != null && !record.getFatMass().equals("0")){
                                    data = record.getFatMass();
                                    val = record.getFatMass() + "";
                                }
                            }
                            break;
                            case 14: {
                                if(record.getWeightWithoutFat() != null && !record.getWeightWithoutFat().equals("0")){
                                    data = record.getWeightWithoutFat();
                                    val = record.getWeightWithoutFat() + "";
                                }
                            }
                            break;
                            case 15: {
                                if(record.getMusleMass() != null && !record.getMusleMass().equals("0")){
                                    data = record.getMusleMass();
                                    val = record.getMusleMass() + "";
                                }
                            }
                            break;
                            case 16: {
                                if(record.getProteinMass() != null && !record.getProteinMass().equals("0")){
                                    data = record.getProteinMass();
                                    val = record.getProteinMass() + "";
                                }
                            }
                            break;
                        }
                    }
                } else if (record.getWorkModel() == 4) {
                    if (mType == 0) {
                        data = record.getWeight();
                        val = record.getWeight();
                    } else if (mType == 1) {
                        if(record.getHeight() == null || record.getHeight().isEmpty() || record.getHeight().equals("0.0")){
                        } else {
                            val = record.getHeight();
                            data = record.getHeightUnit() == 2 ? AllUnitUtils.getHeightToCm(2, record.getHeight(), record.getHeightPoint()) : record.getHeight();
                        }
                    }
                } else if (mType == 0) {
                    data = record.getWeight();
                    val = record.getWeight();
                }
                // A record with no value for the chosen metric gets no point, so the chart can
                // have fewer points than recordList has records.
                if (data == null || data.isEmpty()) {
                    continue;
                }
                // Inserting at the front reverses recordList's order in the chart.
                lineList.add(0, new ScaleDataLineBean(id, day, data, val, time));
            }

            // The runnable reads the lineList field when it runs, so if refreshData runs again
            // first, the newer list is drawn.
            scale_data_line_view.post(new Runnable() {
                @Override
                public void run() {
                    scale_data_line_view.setList(lineList);
                    scale_data_line_view.refresh();
                }
            });
        } else {
            cons_has_data.setVisibility(View.GONE);
            cons_no_data.setVisibility(View.VISIBLE);
            tv_date.setText("");
        }
    }


    /**
     * The BigDecimal holds the float's exact binary value, not its decimal form, so a value that
     * looks like a half-way case can round either way; mode 1 truncates (22.36 to scale 1 is
     * "22.3"), 2 rounds half-even, 3 rounds away from zero, any other mode rounds half up.
     */
    public String getPreFloatStr(float a, int scale, int mode) {
        BigDecimal bigDecimal = new BigDecimal(a);
        switch (mode) {
            case 1:
                return bigDecimal.setScale(scale, BigDecimal.ROUND_DOWN).toString();
            case 2:
                return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_EVEN).toString();
            case 3:
                return bigDecimal.setScale(scale, BigDecimal.ROUND_UP).toString();
            default:
                return bigDecimal.setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result coded 8 from the calendar activity is forwarded.
        if (requestCode == 8 && resultCode == 8) {
            if (toRefreshActivity != null) {
                toRefreshActivity.onEvent(requestCode, null);
            }
        }
    }


}
