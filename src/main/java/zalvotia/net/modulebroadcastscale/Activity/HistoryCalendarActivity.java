package zalvotia.net.modulebroadcastscale.Activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import zalvotia.net.modulebroadcastscale.Adapter.HistoryAdapter;
import zalvotia.net.modulebroadcastscale.Model.BaseModel;
import zalvotia.net.modulebroadcastscale.Model.HistoryCalendarModel;
import zalvotia.net.modulebroadcastscale.R;
import zalvotia.net.modulebroadcastscale.Util.BroadCastThemeManager;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.View.BottomViewBehavior;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.LeafUtil;
import com.normevik.modulebase.widget.CalendarView;

import java.text.ParseException;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Calendar history of the broadcast scale's records (the body-fat scale's screen over this module's model): picking a day loads that day's records, and edit mode
 * lets the user select records and delete them locally.
 */
public class HistoryCalendarActivity extends BaseActivity implements BaseModel,
        CalendarView.OnCalendarClickListener, HistoryAdapter.OnItemClickListener {
    private int color_2;
    private RecyclerView history_calendar_rl;
    private ImageView history_del_iv;
    private LinearLayout history_del_ll;
    private CalendarView calendarView;
    private long time;
    private boolean isedit;
    private HistoryCalendarModel historyModel;
    private CoordinatorLayout cl;

    private BottomViewBehavior bottomViewBehavior;
    private HistoryAdapter historyAdapter;
    private User mUser;
    private List<BodyFatRecord> list;
    private HashMap<Long, BodyFatRecord> hashMap;
    private Intent intent;


    @Override
    protected int setLayout() {
        return R.layout.activity_history_calendar;
    }

    @Override
    protected void initView() {
        color_2 = BroadCastThemeManager.getInstance().getThemeColor(this);
        history_calendar_rl = findViewById(R.id.history_calendar_rl);
        calendarView = findViewById(R.id.history_calendar);
        history_del_iv = findViewById(R.id.history_del_iv);
        history_del_ll = findViewById(R.id.history_del_ll);
        cl = findViewById(R.id.cl);
        calendarView.setOnCalendarClickListener(this);
        history_calendar_rl.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        history_del_iv.setOnClickListener(this);
        setThemetopbar(true, getResources().getColor(R.color.white), "", getResources().getColor(R.color.font_2), R.mipmap.bodyfat_scale_edit_bt);
        mTvTopTitle.setTextSize(LeafUtil.sp2px(this, 7));
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) history_calendar_rl.getLayoutParams();
        bottomViewBehavior = (BottomViewBehavior) lp.getBehavior();
    }

    @Override
    protected void initData() {
        // The start time comes from the "shijan" extra and defaults to now; the calendar shows
        // that date and the model loads from it.
        time = getIntent().getLongExtra("shijan", System.currentTimeMillis());

        int x = getIntent().getIntExtra("PointX", 0);
        int y = getIntent().getIntExtra("PointX", 0);


        if (calendarView != null) {
            calendarView.setDate(time, color_2);
        }
        historyModel = new HistoryCalendarModel(this);
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.title_back) {
            finish();
        }
        // Toggling edit mode keeps the icon, the delete bar and the adapter's selection boxes in
        // step; each branch sets all three.
        if (id == R.id.title_right) {
            if (isedit) {
                isedit = false;
                title_right.setImageResource(R.mipmap.bodyfat_scale_edit_bt);
                history_del_ll.setVisibility(View.GONE);
                if (historyAdapter != null) {
                    historyAdapter.setIsshow(false);
                }
            } else {
                isedit = true;
                title_right.setImageResource(R.mipmap.bodyfat_scale_edit_done_bt);
                history_del_ll.setVisibility(View.VISIBLE);
                if (historyAdapter != null) {
                    historyAdapter.setIsshow(true);
                }
            }
        } else if (id == R.id.history_del_iv) {
            // Deletion needs both a current selection and a loaded list; every selected record is
            // removed from the database, the shown list and the model before the whole batch is
            // passed to DelDataRecord.
            if (hashMap != null && list != null && hashMap.size() > 0) {
                Collection<BodyFatRecord> values = hashMap.values();
                for (BodyFatRecord fatRecord : values) {
                    DBHelper.getInstance().getBodyFat().deleteBabyData(fatRecord);
                    list.remove(fatRecord);
                    historyModel.removeData(fatRecord);
                }
                historyModel.DelDataRecord(hashMap);
                // When the day has nothing left, edit mode is closed and the day markers are
                // reloaded so the calendar no longer marks that day.
                if (list.size() == 0) {
                    history_calendar_rl.setVisibility(View.INVISIBLE);
                    bottomViewBehavior.onDependentViewChanged(cl, history_calendar_rl, calendarView);
                    isedit = false;
                    title_right.setImageResource(R.mipmap.bodyfat_scale_edit_bt);
                    history_del_ll.setVisibility(View.GONE);
                    if (historyAdapter != null) {
                        historyAdapter.setIsshow(false);
                    }
                    historyModel.getDayRecord(time);
                }
                if (historyAdapter != null) {
                    historyAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Result types from the model: 0 is the record list for a day, 1 is the user, 2 is the set of
     * days that have records.
     */
    @Override
    public void showData(int type, Object o) {
        if (type == 1) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The user is set on the UI thread, so an adapter built before this runs
                    // receives a null user.
                    mUser = (User) o;
                }
            });
        }
        if (type == 0) {
            // The list is assigned on the calling thread so the UI code below and the delete
            // handler share the same list reference.
            list = (List<BodyFatRecord>) o;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (hashMap != null) {
                        // A new day's list makes any earlier selection stale, so it is cleared
                        // before the view is updated.
                        hashMap.clear();
                    }
                    if (list.size() == 0) {
                        if (history_del_iv != null && history_del_ll != null) {
                            if (history_del_ll.getVisibility() == View.VISIBLE) {
                                history_del_ll.setVisibility(View.INVISIBLE);
                                isedit = false;
                                if (historyAdapter != null) {
                                    historyAdapter.setIsshow(false);
                                }
                                title_right.setImageResource(R.mipmap.bodyfat_scale_edit_bt);
                            }
                        }
                        if (history_calendar_rl.getVisibility() == View.VISIBLE) {
                            history_calendar_rl.setVisibility(View.INVISIBLE);
                        }
                        // The behavior is called by hand after the visibility change so the layout
                        // under the calendar is repositioned.
                        bottomViewBehavior.onDependentViewChanged(cl, history_calendar_rl, calendarView);
                    } else {
                        if (history_calendar_rl.getVisibility() == View.INVISIBLE) {
                            history_calendar_rl.setVisibility(View.VISIBLE);
                        }
                        // The adapter is created lazily on the first non-empty list and reused
                        // after that with new data.
                        if (historyAdapter == null) {
                            historyAdapter = new HistoryAdapter(HistoryCalendarActivity.this);
                            historyAdapter.setList(list, color_2, mUser);
                            historyAdapter.setOnItemClickListener(HistoryCalendarActivity.this);
                            history_calendar_rl.setAdapter(historyAdapter);
                        } else {
                            historyAdapter.setList(list, color_2, mUser);
                            historyAdapter.notifyDataSetChanged();
                        }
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
        // After a download both the records for the current date and the per-day markers are
        // reloaded.
        historyModel.getDataRecord(time);
        historyModel.getDayRecord(time);
    }


    @Override
    public void onLeftRowClick(long calendar) {
        // Moving by one page updates the shared time first so later reloads and deletes use the
        // new period.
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
            if (hashMap != null) {
                hashMap.clear();
            }
            // The date string must be "yyyy-MM-dd"; if it does not parse, time is left unchanged
            // and nothing is reloaded.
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
        // One Intent is reused for each click; its extras are overwritten before every launch.
        if (intent == null) {
            intent = new Intent(HistoryCalendarActivity.this, ShareBroadActivity.class);
        }
        // The record is passed by its creation time, which serves as its id.
        intent.putExtra("share_data_id", bodyFatRecord.getCreateTime());
        startActivity(intent);
    }

    /**
     * item选择
     */
    @Override
    public void onSelect(HashMap<Long, BodyFatRecord> integerList) {
        if (hashMap == null) {
            hashMap = new HashMap<>();
        }
        // The map is replaced with the adapter's full current selection rather than merged into
        // it.
        hashMap.clear();
        hashMap.putAll(integerList);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
