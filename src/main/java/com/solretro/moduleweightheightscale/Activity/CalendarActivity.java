/*
 * Shows a calendar of stored height/body-fat records for the current user and device. initData
 * takes a start time from the intent (the current time if absent), and getAllData loads every
 * record on a worker thread. getDay then collects the days of the shown month that have records,
 * and getSelectDayRecords collects the records of the chosen day; each posts a message that
 * uiHandlerMessage applies on the handler's thread. Month arrows, day taps and deletions all rerun
 * those two filters over the in-memory list heightBodyFatRecords. An edit mode toggled from the
 * toolbar shows selection boxes and a delete bar, and selected records are deleted both remotely
 * and locally.
 */
package com.solretro.moduleweightheightscale.Activity;

import android.content.Intent;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleweightheightscale.Adapter.HistoryAdapter;
import com.solretro.moduleweightheightscale.R;
import com.solretro.moduleweightheightscale.Util.HBFSConfig;
import com.solretro.moduleweightheightscale.Util.SPHBFS;
import com.solretro.moduleweightheightscale.View.BottomViewBehavior;
import com.normevik.greendaolib.bean.HeightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.device.HeightBodyFat.HeightBodyFatHttpUtils;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.widget.CalendarView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CalendarActivity extends BaseActivity implements CalendarView.OnCalendarClickListener
        , HistoryAdapter.OnItemClickListener,View.OnClickListener{
    private CalendarView calendarView;
    /**
     * The selected moment: its yyyy-MM part picks the marked month and its yyyy-MM-dd part picks
     * the listed day.
     */
    private long time;

    private RecyclerView history_calendar_rl;
    private HistoryAdapter historyAdapter;
    private static final int RefreshCalendarView=1;
    /**
     * Filled by getDay before it posts RefreshCalendarView, so it is non-null whenever that
     * message is handled.
     */
    private HashSet<Integer> hashSet;//有数据的天数
    private ImageView history_del_iv;
    /**
     * Holds a copy of the adapter's selection, made through onSelect; it is cleared when a new day
     * is tapped.
     */
    private HashMap<Long,HeightBodyFatRecord> selectRecordHashMap;

    private List<HeightBodyFatRecord> heightBodyFatRecords;//个人所有数据
    private List<HeightBodyFatRecord> selectRecords;//选择日期
    private static final int RefreshAdapter=2;
    private String token;
    private HeightBodyFatHttpUtils heightBodyFatHttpUtils;
    private User mUser;
    private LinearLayout history_del_ll;

    private boolean isedit;
    private BottomViewBehavior bottomViewBehavior;
    private CoordinatorLayout cl;

    @Override
    protected int getLayoutId() {
        return R.layout.hbfs_activity_calendar;
    }

    @Override
    protected void initView() {
        history_calendar_rl=findViewById(R.id.history_calendar_rl);
        calendarView=findViewById(R.id.history_calendar);
        history_del_iv=findViewById(R.id.history_del_iv);
        history_del_ll=findViewById(R.id.history_del_ll);
        cl=findViewById(R.id.cl);
        calendarView.setOnCalendarClickListener(this);
        history_calendar_rl.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        history_del_iv.setOnClickListener(this);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) history_calendar_rl.getLayoutParams();
        CoordinatorLayout.Behavior behavior = params.getBehavior();
        // The cast assumes the list's layout behaviour is a BottomViewBehavior. A different
        // behaviour throws ClassCastException, and no behaviour leaves the field null, which later
        // code checks.
        bottomViewBehavior= (BottomViewBehavior) behavior;
    }

    @Override
    protected void initData() {
        token=SP.getInstance().getToken();
        setTitle("",0, getResources().getColor(R.color.public_white));
        // Defaults to the current time when no HBFSConfig.TIME extra is given.
        time=getIntent().getLongExtra(HBFSConfig.TIME,System.currentTimeMillis());
        if (calendarView!=null){
            calendarView.setWEEK_STR(getResources().getStringArray(com.normevik.modulebase.R.array.week));
            calendarView.setDate(time,Theme_color);
        }
        getAllData();
    }

    @Override
    protected void onClickRight() {
        // Toggles edit mode, and the menu icon, the adapter's selection boxes and the delete bar
        // all follow isedit. item is null-checked because the menu may not have been inflated yet.
        if (isedit){
            isedit=false;
            if (item!=null){
                item.setIcon(R.mipmap.height_body_fat_scale_edit_bt);
            }
            if (historyAdapter!=null){
                historyAdapter.setIsshow(false);
                historyAdapter.notifyDataSetChanged();
            }
            history_del_ll.setVisibility(View.GONE);
        }else {
            isedit=true;
            if (item!=null){
                item.setIcon(R.mipmap.height_body_fat_scale_edit_done_bt);
            }
            if (historyAdapter!=null){
                historyAdapter.setIsshow(true);
                historyAdapter.notifyDataSetChanged();
            }
            history_del_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what){
            case RefreshCalendarView:
                if (calendarView!=null){
                    // Marks each day number held in hashSet on the calendar.
                    calendarView.setDayhasRecord(hashSet.toArray(new Integer[0]));
                }
                break;
            case RefreshAdapter:
                // An empty day hides the list, asks the behaviour to re-lay it out against the
                // calendar, and leaves edit mode because there is nothing left to select.
                if (selectRecords.size()==0){
                    history_calendar_rl.setVisibility(View.INVISIBLE);
                    if (bottomViewBehavior!=null){
                        bottomViewBehavior.onDependentViewChanged(cl, history_calendar_rl, calendarView);
                    }

                    if (isedit){
                        isedit=false;
                        if (item!=null){
                            item.setIcon(R.mipmap.height_body_fat_scale_edit_bt);
                        }
                        if (historyAdapter!=null){
                            historyAdapter.setIsshow(false);
                            historyAdapter.notifyDataSetChanged();
                        }
                        history_del_ll.setVisibility(View.GONE);
                    }
                }else {
                    if (history_calendar_rl.getVisibility()==View.INVISIBLE){
                        history_calendar_rl.setVisibility(View.VISIBLE);
                    }
                    // The adapter is created on the first non-empty day and is reused afterwards
                    // through setList plus notifyDataSetChanged.
                    if (historyAdapter==null){
                        historyAdapter=new HistoryAdapter(this);
                        historyAdapter.setList(selectRecords,Theme_color,mUser);
                        historyAdapter.setOnItemClickListener(this);
                        history_calendar_rl.setAdapter(historyAdapter);
                    }else {
                        historyAdapter.setList(selectRecords,Theme_color,mUser);
                        historyAdapter.notifyDataSetChanged();
                    }
                }

                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.public_toolbar_menu, menu);
        item = menu.findItem(R.id.img_public_right);
        if (item != null) {
            item.setIcon(R.mipmap.height_body_fat_scale_edit_bt);
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.history_del_iv){
            // Does nothing without a selection or a loaded list. Each selected record is sent to
            // the server delete call, removed from the database and removed from the in-memory
            // list; the month marks and the day list are then rebuilt from what remains.
            if (selectRecordHashMap!=null&&heightBodyFatRecords!=null&&selectRecordHashMap.size()>0){
                if (heightBodyFatHttpUtils==null){
                    heightBodyFatHttpUtils=new HeightBodyFatHttpUtils();
                }
                for (HeightBodyFatRecord record:selectRecordHashMap.values()){
                    heightBodyFatHttpUtils.postDeleteHeight(record.getAppUserId(),token,record.getBodyFatId());
                    DBHelper.getInstance().getDbHeightBodyFatHelper().deleteBabyData(record);
                    heightBodyFatRecords.remove(record);
                }
                getDay(time);
                getSelectDayRecords(time);
            }
            // Result code 8 is set on every tap of the delete icon, even when nothing was
            // selected.
            setResult(8);
        }
    }


    /**
     * 点击详情
     * @param record
     */
    @Override
    public void onClick(HeightBodyFatRecord record) {
        int workModel = record.getWorkModel();//只有测量完成才能点开详情
        if (workModel==1&&record.getDataDisplay()!=1){
            Intent intent=new Intent(this,RecordDetailActivity.class);
            intent.putExtra(HBFSConfig.TIME,record.getCreateTime());
            startActivity(intent);
        }
    }

    /**
     * Copies the adapter's map into this activity's own map rather than keeping the adapter's
     * instance.
     */
    @Override
    public void onSelect(HashMap<Long, HeightBodyFatRecord> map) {
        if (selectRecordHashMap==null){
            selectRecordHashMap=new HashMap<>();
        }
        selectRecordHashMap.clear();
        selectRecordHashMap.putAll(map);
    }

    @Override
    public void onLeftRowClick(long timeL) {
        // Both arrows do the same work: store the new time, redraw the calendar, and recompute the
        // marks and the list for that day.
        time=timeL;
        calendarView.setDate(time,Theme_color);
        getDay(time);
        getSelectDayRecords(time);
    }

    @Override
    public void onRightRowClick(long timeL) {
        time=timeL;
        calendarView.setDate(time,Theme_color);
        getDay(time);
        getSelectDayRecords(time);
    }

    @Override
    public void onDayClick(int day, String str) {
        // A day tap drops any earlier selection, then parses the calendar's yyyy-MM-dd string. On
        // a ParseException, time is left unchanged, the list is not refreshed, and only the stack
        // trace is printed.
        try {
            if (selectRecordHashMap!=null){
                selectRecordHashMap.clear();
            }
            time = strdateTolong(str,"yyyy-MM-dd");
            getSelectDayRecords(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTitleClick(String yearMonth, Date date) {

    }

    @Override
    public void onWeekClick(int week, String weekString) {

    }




    /**
     * Runs on a new thread so the database reads stay off the UI thread; the filters it calls post
     * their results through mHandler.
     */
    private void getAllData(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                mUser= DBHelper.getInstance().findUserId(SPHBFS.getInstance().getUserId());
                if (mUser!=null&&mDevice!=null){
                    // mDevice comes from BaseBleActivity and can be null when no device matched,
                    // so it is checked before use.
                    heightBodyFatRecords = DBHelper.getInstance()
                            .getDbHeightBodyFatHelper().getAllData(mDevice.getDeviceId(),mUser.getSubUserId());
                }
                // When the user or device is missing, or no records exist, nothing is posted and
                // the calendar and list stay as they are.
                if (heightBodyFatRecords!=null&&heightBodyFatRecords.size()>0){
                    getDay(time);
                    getSelectDayRecords(time);
                }
            }
        }).start();

    }

    /**
     * Compares formatted yyyy-MM strings, so a record counts when it falls in the same calendar
     * month in the default time zone. The set drops duplicates, so two records on the same day add
     * one entry.
     */
    private void getDay(long time){
        if (heightBodyFatRecords==null){
            return;
        }
        if (hashSet==null){
            hashSet=new HashSet<Integer>();
        }else {
            hashSet.clear();
        }
        for (int i=0;i<heightBodyFatRecords.size();i++){
            if (longtoMonth(time).equals(longtoMonth(heightBodyFatRecords.get(i).getCreateTime()))){
                hashSet.add(Integer.parseInt(CalendarView.longtoDay(heightBodyFatRecords.get(i).getCreateTime())));
            }
        }
        // Posts from whichever thread called getDay; uiHandlerMessage then reads hashSet on the
        // handler's thread.
        mHandler.sendEmptyMessage(RefreshCalendarView);
    }

    /**
     * Same pattern as getDay, matching whole yyyy-MM-dd strings. The list is reused and cleared,
     * and matches are added in the order they appear in heightBodyFatRecords.
     */
    private void getSelectDayRecords(long time){
        if (heightBodyFatRecords==null){
            return;
        }

        if (selectRecords==null){
            selectRecords=new ArrayList<>();
        }else {
            selectRecords.clear();
        }
        for (int i=0;i<heightBodyFatRecords.size();i++){
            if (longtoDate(time).equals(longtoDate(heightBodyFatRecords.get(i).getCreateTime()))){
                selectRecords.add(heightBodyFatRecords.get(i));
            }
        }

        mHandler.sendEmptyMessage(RefreshAdapter);

    }

    /**
     * 时间搓转时间
     * @param time
     * @return
     */
    private static String longtoMonth(long time){
        // Creates a new SimpleDateFormat on every call, using the default locale and time zone.
        // SimpleDateFormat instances are not thread-safe, and since no instance is shared, these
        // helpers can be called from both the worker thread and the UI thread.
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM");
        Date date=new Date(time);
        return sdf.format(date);
    }
    private static String longtoDate(long time){
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd");
        Date date=new Date(time);
        return sdf.format(date);
    }
    /**
     * 时间转时间搓
     * @param time
     * @param format
     * @return
     * @throws ParseException
     */
    private static long strdateTolong(String time,String format) throws ParseException {
        // The parsed string has no time part, so the result is midnight of that day in the default
        // time zone; getSelectDayRecords compares only the date part, so that is enough.
        SimpleDateFormat sdf= new SimpleDateFormat(format);
        Date date=sdf.parse(time);
        date.getTime();
        return date.getTime();
    }

}
