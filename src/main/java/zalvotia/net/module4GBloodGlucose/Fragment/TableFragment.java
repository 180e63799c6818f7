/*
 * Shows one month of readings as a table with one row per calendar day. The parent passes a map
 * from "yyyy-MM" month keys to row lists through setTableMap. addData picks the list for
 * currentTime, and showdata expands it to every day of that month, fills missing days with rows
 * that carry only the day, and scrolls to the last day that has data. The date dialog and the date
 * popup change currentTime and rerun addData. Since list is the map's own list, showdata rewrites
 * that map entry in place.
 */
package zalvotia.net.module4GBloodGlucose.Fragment;

import zalvotia.net.modulebloodglucose.Fragment.BaseFragment;
import zalvotia.net.module4GBloodGlucose.Adapter.Bean.DataTable;
import zalvotia.net.module4GBloodGlucose.Adapter.TableAdapter;
import zalvotia.net.module4GBloodGlucose.R;
import zalvotia.net.module4GBloodGlucose.Utils.DialogUtil;
import zalvotia.net.module4GBloodGlucose.View.SetDatePopupWindow;

import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 表格
 */
public class TableFragment extends BaseFragment {

    private TextView tv_time;
    /**
     * Month key in "yyyy-MM" form, used both for the map lookup and for counting the month's days.
     */
    private String currentTime = "2020-07";
    private RecyclerView rl_table;
    private List<DataTable> list;
    private Map<String, List<DataTable>> tableMap;
    private TableAdapter tableAdapter;
    private String[] monthTimes;
    /**
     * The month number parsed from currentTime (7 for "2020-07"), used directly as an index into
     * monthTimes; it stays 0 until addData runs.
     */
    private int currentMonth;
    private LinearLayoutManager mLinearLayoutManager;
    private ConstraintLayout cons_no_data;

    public TableFragment() {
        LayoutId = R.layout.blood_glucosr_4g_fragment_table;

    }

    @Override
    protected void findView(View v) {
        rl_table = v.findViewById(R.id.rl_table);
        tv_time = v.findViewById(R.id.time);
        mLinearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        rl_table.setLayoutManager(mLinearLayoutManager);
        cons_no_data = v.findViewById(R.id.cons_no_data);
    }

    @Override
    protected void initData() {
        monthTimes = getResources().getStringArray(R.array.month_time);
        showdata();
    }


    private void showdata() {
        // setTableMap can arrive before findView; then only the fields are kept, and initData
        // draws them later.
        if (rl_table == null) return;
        tv_time.setText(monthTimes[currentMonth]);
        if (list == null) {
            list = new ArrayList<>();
        }
        int size = 0;
        if (list.size() > 0) {
            cons_no_data.setVisibility(View.GONE);
            // The original rows are copied out before list is cleared and rebuilt in day order.
            List<DataTable> list2 = new ArrayList<>();
            list2.addAll(list);
            list.clear();
            int year = Integer.parseInt(currentTime.split("-")[0]);
            int month = Integer.parseInt(currentTime.split("-")[1]);
            boolean isDataOk;
            // For "2020-02", 2020 % 4 == 0 and 2020 % 100 != 0, so 29 rows are built.
            for (int day = 1; day <= getDaysByMonth(year, month); day++) {
                isDataOk = false;
                String day1 = day + "";
                DataTable dataBloodGlucose = new DataTable();
                for (int i = 0; i < list2.size(); i++) {
                    DataTable dataBloodGlucose1 = list2.get(i);
                    // Days are matched as plain strings "1" to "31", so a row whose day is "01"
                    // does not match day 1; when several rows share a day, the first one found
                    // wins and the rest are dropped.
                    if (dataBloodGlucose1.getDay() != null && dataBloodGlucose1.getDay().equals(day1)) {
                        // Holds the zero-based position of the latest day with data; with data on
                        // days 3 and 17 it ends as 16.
                        size = day - 1;
                        isDataOk = true;
                        dataBloodGlucose = dataBloodGlucose1;
                        break;
                    }
                }
                if (!isDataOk) {
                    // A filler row for a day with no data; only its day is set.
                    dataBloodGlucose.setDay(day1);
                }
                list.add(dataBloodGlucose);
            }
        } else {
            // A null or empty month shows the no-data placeholder and an empty table.
            cons_no_data.setVisibility(View.VISIBLE);
            list.clear();
        }
        // The adapter is created once and then given each new list.
        if (tableAdapter == null) {
            tableAdapter = new TableAdapter(getContext(), list);
            rl_table.setAdapter(tableAdapter);
        } else {
            tableAdapter.setList(list);
            tableAdapter.notifyDataSetChanged();
        }
        if (list.size() > 0) {
            int finalSize_ = size;
            // Posted so it runs after layout has measured the rows; the offset height minus
            // childHeight puts the target row at the bottom of the view, assuming all rows are as
            // tall as the first child.
            rl_table.post(() -> {
                //recyclerView里面的第一个条目
                View childAt = rl_table.getChildAt(0);
                if (childAt == null) return;
                int height = rl_table.getMeasuredHeight();
                int childHeight = childAt.getMeasuredHeight();
                mLinearLayoutManager.scrollToPositionWithOffset(finalSize_, height - childHeight);
            });
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    public void chageTheme(int theme) {

    }

    @Override
    protected void OnclickEvent(int v) {

    }

    private int getDaysByMonth(int year, int month) {
        switch (month) {
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                // Gregorian leap rule: 1900 gives 28 days and 2000 gives 29.
                return year % 4 == 0 && year % 100 != 0 || year % 400 == 0 ? 29 : 28;
            default:
                return 31;
        }
    }

    public void setTableMap(Map<String, List<DataTable>> tableMap, String currentTime) {
        this.tableMap = tableMap;
        // A null month keeps the previously shown month.
        if (currentTime != null) {
            this.currentTime = currentTime;
        }
        addData();
    }

    public void showDateSelectDialog() {
        // Does nothing while the fragment is detached or before its views exist.
        if (getActivity() == null || tv_time == null) {
            return;
        }
        DialogUtil.showDateSelectDialog(getActivity(), currentTime, new DialogUtil.DialogListener() {
            @Override
            public void onString(String pos) {
                currentTime = pos;
                addData();
            }
        });
    }
    public void showTimeDalog() {
        if (getContext() == null || tv_time == null) {
            return;
        }

        SetDatePopupWindow setDatePopupWindow = new SetDatePopupWindow(getContext(), currentTime,"2019-01"
                , new SetDatePopupWindow.OnBirthChangeListener() {
            @Override
            public void onBirthChanged(String pos) {
                // The chosen month replaces currentTime and the table is rebuilt.
                currentTime = pos;
                addData();
            }
        }, getResources().getString(R.string.bloodsugar_select_date), R.color.bloodglucos_them);
        showPopup(rl_table,setDatePopupWindow,Gravity.CENTER);
    }

    private void addData() {
        try {
            // If parsing fails, the error is printed, currentMonth keeps its old value, and the
            // lookup still runs.
            currentMonth = Integer.parseInt(currentTime.split("-")[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (tableMap != null) {
            // A month missing from the map gives null, which showdata treats as no data.
            list = tableMap.get(currentTime);
        } else {
            list = null;
        }
        showdata();
    }
}
