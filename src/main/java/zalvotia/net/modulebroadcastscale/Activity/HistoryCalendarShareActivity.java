package zalvotia.net.modulebroadcastscale.Activity;

import android.content.Intent;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalvotia.net.modulebroadcastscale.Adapter.HistoryAdapter;
import zalvotia.net.modulebroadcastscale.Model.BaseModel;
import zalvotia.net.modulebroadcastscale.Model.HistoryCalendarModel;
import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.BroadCastThemeManager;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.LeafUtil;
import com.normevik.modulebase.widget.CalendarView;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Calendar of the broadcast scale's records (the body-fat scale's screen over this module's model), used to pick exactly two records with the same weight unit and open a
 * side-by-side comparison.
 */
public class HistoryCalendarShareActivity extends BaseActivity implements BaseModel,
        CalendarView.OnCalendarClickListener, HistoryAdapter.OnItemClickListener {

    private int color_2;
    private RecyclerView history_calendar_rl;
    private CalendarView calendarView;
    private long time;
    private HistoryCalendarModel historyModel;
    private TextView tv_contrast;
    private Intent intent;
    private Intent intent1;

    private HistoryAdapter historyAdapter;
    private User mUser;
    private List<BodyFatRecord> list;
    private long recordIdOne;
    private long recordIdTwo;
    private HashMap<Long, BodyFatRecord> hashMap;

    @Override
    protected int setLayout() {
        return R.layout.activity_history_calendar_share;
    }

    @Override
    protected void initView() {
        color_2 = BroadCastThemeManager.getInstance().getThemeColor(this);
        history_calendar_rl = findViewById(R.id.history_calendar_rl);
        calendarView = findViewById(R.id.history_calendar);
        tv_contrast = findViewById(R.id.tv_contrast);
        tv_contrast.setOnClickListener(this);
        calendarView.setOnCalendarClickListener(this);
        history_calendar_rl.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        setThemetopbar(false, getResources().getColor(R.color.white), "", getResources().getColor(R.color.font_2), 0);
        mTvTopTitle.setTextSize(LeafUtil.sp2px(this, 7));
    }

    @Override
    protected void initData() {

        // The start date comes from the "shijan" extra and defaults to now.
        time = getIntent().getLongExtra("shijan", System.currentTimeMillis());
        if (calendarView != null) {
            calendarView.setDate(time, color_2);
        }
        historyModel = new HistoryCalendarModel(this);
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            finish();
        } else if (id == R.id.tv_contrast) {
            // Compare needs exactly two selected records; the two ids stored by onSelect are sent
            // in ascending order, so the older creation time goes first.
            if (hashMap != null && hashMap.size() == 2) {
                if (intent1 == null) {
                    intent1 = new Intent(HistoryCalendarShareActivity.this, ShareVsBroadActivity.class);
                }
                if (recordIdOne > recordIdTwo) {
                    intent1.putExtra("share_data_id", recordIdTwo);
                    intent1.putExtra("share_data_id_two", recordIdOne);
                } else {
                    intent1.putExtra("share_data_id", recordIdOne);
                    intent1.putExtra("share_data_id_two", recordIdTwo);
                }
                startActivity(intent1);
                // This screen closes after launching the comparison, so going back does not return
                // here.
                finish();
            } else {
                MyToast.makeText(this, getString(R.string.body_fat_scale_share_vs_fail_tip_1), Toast.LENGTH_SHORT);
            }

        }
    }

    @Override
    public void showData(int type, Object o) {
        if (type == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUser = (User) o;
                }
            });
        }
        if (type == 0) {
            list = (List<BodyFatRecord>) o;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (historyAdapter == null) {
                        historyAdapter = new HistoryAdapter(HistoryCalendarShareActivity.this, true);
                        // The adapter is built in selection mode, and the extra false argument is
                        // passed for every list.
                        historyAdapter.setList(list, color_2, mUser, false);
                        historyAdapter.setOnItemClickListener(HistoryCalendarShareActivity.this);
                        history_calendar_rl.setAdapter(historyAdapter);
                    } else {
                        historyAdapter.setList(list, color_2, mUser, false);
                        historyAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
        if (type == 2) {
            HashSet<Integer> hashSet = (HashSet<Integer>) o;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (calendarView != null) {
                        calendarView.setDayhasRecord(hashSet.toArray(new Integer[0]));
                    }
                }
            });
        }
    }

    @Override
    public void downDataSuccess() {
        historyModel.getDataRecord(time);
        historyModel.getDayRecord(time);
    }


    @Override
    public void onLeftRowClick(long calendar) {
        time = calendar;
        calendarView.setDate(time, color_2);
        historyModel.getDayRecord(time);
        historyModel.getDataRecord(time);
    }

    @Override
    public void onRightRowClick(long calendar) {
        time = calendar;
        calendarView.setDate(time, color_2);
        historyModel.getDayRecord(time);
        historyModel.getDataRecord(time);
    }


    /**
     * 点击日历
     */
    @Override
    public void onDayClick(int day, String date) {
        try {
            // The date must be "yyyy-MM-dd"; a parse failure leaves time and the shown list
            // unchanged.
            long l = Tools.strdateTolong(date, "yyyy-MM-dd");
            time = l;
            historyModel.getDataRecord(l);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onWeekClick(int week, String weekString) {

    }


    @Override
    public void onTitleClick(String date, Date clickDate) {

    }

    /**
     * 单击item
     */

    @Override
    public void onClick(BodyFatRecord bodyFatRecord) {
        if (intent == null) {
            intent = new Intent(HistoryCalendarShareActivity.this, ShareBroadActivity.class);
        }
        intent.putExtra("share_data_id", bodyFatRecord.getCreateTime());
        startActivity(intent);
    }

    /**
     * item选择
     */
    @Override
    public void onSelect(HashMap<Long, BodyFatRecord> integerList) {
        // More than two selected items turns compare off; exactly two turns it on only when both
        // share one weight unit.
        if (integerList.size() > 2) {
            MyToast.makeText(this, getString(R.string.body_fat_scale_share_vs_fail_tip_2), Toast.LENGTH_SHORT);
            tv_contrast.setEnabled(false);
        } else if (integerList.size() == 2) {
            int weightUnit = -1;
            Collection<BodyFatRecord> values = integerList.values();
            for (BodyFatRecord bodyFatRecord : values) {
                // -1 marks that no record has been seen yet; the first record's unit becomes the
                // reference for the second.
                if (weightUnit == -1) {
                    recordIdOne = bodyFatRecord.getCreateTime();
                    weightUnit = bodyFatRecord.getWeightUnit();
                } else {
                    // On a unit mismatch recordIdTwo keeps its old value and the enabled state is
                    // not changed here.
                    if (weightUnit != bodyFatRecord.getWeightUnit()) {
                        MyToast.makeText(this, getString(R.string.body_fat_scale_share_vs_fail_tip_3), Toast.LENGTH_SHORT);
                    } else {
                        recordIdTwo = bodyFatRecord.getCreateTime();
                        tv_contrast.setEnabled(true);
                    }
                }
            }
            // The map is kept even when the units differ, so the size check in onclickEvent still
            // passes.
            hashMap = integerList;
        } else {
            tv_contrast.setEnabled(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
