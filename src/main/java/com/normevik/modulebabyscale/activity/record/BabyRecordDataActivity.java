/*
 * Lists one member's records from one device in a RecyclerView, read straight from the local
 * database. initView sets up the list before initData reads the ids from the intent and loads, so
 * refresh always finds its views. refresh replaces the whole content and shows the empty text when
 * nothing is stored. The adapter reads mList directly, so every change to mList is followed by
 * notifyDataSetChanged on the main thread.
 */
package com.normevik.modulebabyscale.activity.record;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.BabyRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebabyscale.BabyAppBaseActivity;
import com.normevik.modulebabyscale.R;
import com.normevik.modulebabyscale.utils.BabyUnitUtils;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The member's records from this scale, newest first: time, weight and height.
 */
public class BabyRecordDataActivity extends BabyAppBaseActivity {
    /**
     * Set when records were deleted elsewhere, so this list reloads when it is shown again.
     */
    public static boolean isDelete = false;
    /**
     * Shared by refresh and the adapter; it is cleared and refilled but never replaced, so the
     * adapter always reads the same list object.
     */
    private final List<BabyRecord> mList = new ArrayList<>();
    private RecyclerView rv_baby_record;
    private TextView tv_baby_no_data;
    private long mDeviceId, mSubUserId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_baby_record_data;
    }

    @Override
    protected void initView() {
        rv_baby_record = findViewById(R.id.rv_baby_record);
        tv_baby_no_data = findViewById(R.id.tv_baby_no_data);
        rv_baby_record.setLayoutManager(new LinearLayoutManager(this));
        rv_baby_record.setAdapter(new RecordAdapter());
    }

    @Override
    protected void initData() {
        // -1 stands for a missing extra and is passed to the query as it is.
        mDeviceId = getIntent().getLongExtra("device_id", -1);
        mSubUserId = getIntent().getLongExtra("subUserId", -1);
        if (mTvTopTitle != null) {
            // The title goes into the base class's text view; it is null when the layout has none,
            // and the title is then skipped.
            mTvTopTitle.setText(R.string.baby_scale_record_bt);
        }
        refresh();
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one deletion causes one reload; resuming
        // without it keeps the list as it was.
        if (isDelete) {
            isDelete = false;
            refresh();
        }
    }

    private void refresh() {
        mList.clear();
        // The whole result is loaded at once, on the main thread, with no paging.
        mList.addAll(DBHelper.getInstance().getBaby().getAdultDataDesc(mDeviceId, mSubUserId));
        tv_baby_no_data.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        rv_baby_record.getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    private class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby_record, parent, false);
            // An empty anonymous holder; each bind looks up the row's views again.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BabyRecord record = mList.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_baby_record_time)).setText(TimeUtils.getTimeDayAll(record.getCreateTime()));
            ((TextView) holder.itemView.findViewById(R.id.tv_baby_record_weight)).setText(record.getWeight()
                    + BabyUnitUtils.getWeightUnitStr(record.getWeightUnit() == null ? 0 : record.getWeightUnit()));
            String height = record.getHeight();
            ((TextView) holder.itemView.findViewById(R.id.tv_baby_record_height)).setText(height == null || height.isEmpty()
                    ? getString(R.string.baby_no_data) : height + BabyUnitUtils.getHeightUnitStr(record.getHeightUnit() == null ? 0 : record.getHeightUnit()));
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }
    }
}
