/*
 * Shows the current member's glucose records on this device for one month, and lets the user pick
 * the month or open a record. refresh is the single loading path: it resolves the member, reads
 * that month's records into mList, which RecordAdapter reads directly, and toggles the no-data
 * text. It runs from initData, from setmUser once views exist, after a month is picked and after
 * the detail screen reports a deletion. The host is sent code 8 when the page is shown, 9 when it
 * is hidden and 11 after a deletion.
 */
package zalvotia.net.modulebloodglucose.Fragment;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.BloodSugarRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

import zalvotia.net.modulebloodglucose.Activity.HistoryDetailActivity;
import zalvotia.net.modulebloodglucose.R;
import zalvotia.net.modulebloodglucose.Utils.BaseConfig;
import zalvotia.net.modulebloodglucose.Utils.BloodGlucoseStandard;
import zalvotia.net.modulebloodglucose.Utils.BloodUnit;
import zalvotia.net.modulebloodglucose.Utils.DialogUtil;
import zalvotia.net.modulebloodglucose.Utils.SPGlucose;

/**
 * 功能：数据页，当前成员在本设备上某月的记录；标题日期按钮选月份，点一条记录看详情（可删除）
 */
public class DataFragment extends BaseFragment {
    private User mUser;
    /**
     * Starts at the current month as TimeUtils.longtoYM formats it; the same string is passed to
     * the month dialog and to the record query.
     */
    private String mMonth = TimeUtils.longtoYM(System.currentTimeMillis());
    private TextView tv_month;
    private TextView tv_no_data;
    /**
     * Final so the adapter and refresh share one list; refresh clears and refills it in place and
     * then notifies the adapter.
     */
    private final List<BloodSugarRecord> mList = new ArrayList<>();
    private RecordAdapter mAdapter;

    public DataFragment() {
        LayoutId = R.layout.blood_glucosr_fragment_data;
    }

    @Override
    protected void findView(View view) {
        tv_month = view.findViewById(R.id.tv_month);
        tv_no_data = view.findViewById(R.id.tv_no_data);
        RecyclerView rv_data = view.findViewById(R.id.rv_data);
        rv_data.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RecordAdapter();
        rv_data.setAdapter(mAdapter);
        tv_month.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        refresh();
        if (toRefreshActivity != null) {
            toRefreshActivity.refreshfromFragment(8, this, null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (toRefreshActivity != null) {
            // Hidden sends 9 and shown sends 8, the same code initData sends on first load.
            toRefreshActivity.refreshfromFragment(hidden ? 9 : 8, this, null);
        }
    }

    public void setmUser(User mUser) {
        this.mUser = mUser;
        // tv_month is null until findView runs; before that the member is only stored, and
        // initData's refresh then loads with it.
        if (tv_month != null) {
            refresh();
        }
    }

    /**
     * 选择月份
     */
    public void showTimeSelect() {
        DialogUtil.showDateSelectDialog(getActivity(), mMonth, new DialogUtil.DialogListener() {
            @Override
            public void onString(String data) {
                mMonth = data;
                refresh();
            }
        });
    }

    private void refresh() {
        // With no member given, the one saved in SPGlucose is looked up; if that finds none, the
        // list stays empty and the no-data text shows.
        if (mUser == null) {
            mUser = DBHelper.getInstance().findUserId(SPGlucose.getInstance().getSubUserId());
        }
        tv_month.setText(mMonth);
        mList.clear();
        if (mUser != null) {
            mList.addAll(DBHelper.getInstance().getBloodSugar().getBloodSugarRecordList(SPGlucose.getInstance().getDeviceeId(),
                    mUser.getAppUserId(), mUser.getSubUserId(), mMonth));
        }
        tv_no_data.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected void OnclickEvent(int id) {
        if (id == R.id.tv_month) {
            showTimeSelect();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The detail screen started from an item reloads this page only by returning DELRECORD as
        // its result code; both codes must match.
        if (requestCode == BaseConfig.DELRECORD && resultCode == BaseConfig.DELRECORD) {
            refresh();
            if (toRefreshActivity != null) {
                toRefreshActivity.refreshfromFragment(11, this, null);
            }
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    public void chageTheme(int color) {
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecordAdapter.Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.blood_glucosr_item_data, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            BloodSugarRecord record = mList.get(position);
            String[] testTimes = getResources().getStringArray(R.array.bloodglucose_test_time);
            int unit = record.getBsUnit();
            // A null or 0 decimal count shows the value truncated to an integer, e.g. 5.8 with
            // point 0 shows 5; otherwise the full float is shown, e.g. 5.8.
            boolean noPoint = record.getBsPoint() == null || record.getBsPoint() == 0;
            holder.tv_time.setText(TimeUtils.getTimeMinuteAll(record.getUploadTime()));
            // A null time type shows an empty label and is taken as 0 for the colour below.
            holder.tv_type.setText(record.getTimeType() == null ? "" : testTimes[record.getTimeType()]);
            holder.tv_value.setText((noPoint ? "" + record.getBsValue().intValue() : "" + record.getBsValue()) + " " + BloodUnit.unitToString(unit));
            int timeType = record.getTimeType() == null ? 0 : record.getTimeType();
            holder.tv_value.setTextColor(getResources().getColor(BloodGlucoseStandard.getColor(timeType, 0, unit, record.getBsValue())));
            holder.itemView.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), HistoryDetailActivity.class);
                // The detail screen finds the record by its upload time; starting it from the
                // fragment sends the result back to onActivityResult here.
                intent.putExtra(BaseConfig.RECORDDATAID, record.getUploadTime());
                startActivityForResult(intent, BaseConfig.DELRECORD);
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView tv_time, tv_type, tv_value;

            Holder(View itemView) {
                super(itemView);
                tv_time = itemView.findViewById(R.id.tv_time);
                tv_type = itemView.findViewById(R.id.tv_type);
                tv_value = itemView.findViewById(R.id.tv_value);
            }
        }
    }
}
