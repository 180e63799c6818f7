/*
 * Base page for one health data type: a list of rows, each a formatted time and a value. initData
 * reads appUserId and subUserId (each -1 when missing) before it calls getRows, so subclasses can
 * use them there. It then sets the title from getTitleId plus the sub-user name when one is given,
 * loads the rows once and shows the no-data text when there are none. Subclasses supply only the
 * title resource and the rows, built through row so that every time uses one format.
 */
package com.normevik.elink.activity.data;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 一种健康数据的记录列表 (时间, 数值), 最新的在前
 * 收到 appUserId, subUserId, subUserName (数据卡片、好友数据)
 */
public abstract class UserTypeDataActivity extends AppBaseActivity {
    /**
     * 列表最多的记录条数 (同血压记录页的 1200)
     */
    protected static final int MAX_ROWS = 1200;
    /**
     * Set in initData just before getRows runs; -1 when the extra is absent.
     */
    protected long mAppUserId;
    protected long mSubUserId;
    private RecyclerView mRecyclerView;
    private TextView mTvNoData;
    /**
     * Cleared before it is filled, so running initData again does not duplicate rows.
     */
    private final List<String[]> mRows = new ArrayList<>();

    /**
     * 标题
     */
    protected abstract int getTitleId();

    /**
     * 记录: {时间, 数值}
     */
    protected abstract List<String[]> getRows();

    /**
     * Index 0 holds the time formatted by TimeUtils.getTimeMinuteAll and index 1 the value;
     * onBindViewHolder reads these two slots.
     */
    protected static String[] row(long time, String value) {
        return new String[]{TimeUtils.getTimeMinuteAll(time), value};
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_type_data;
    }

    @Override
    protected void initView() {
        mRecyclerView = findViewById(R.id.rv_user_type_data);
        mTvNoData = findViewById(R.id.tv_no_data);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        mAppUserId = intent.getLongExtra("appUserId", -1);
        mSubUserId = intent.getLongExtra("subUserId", -1);
        String name = intent.getStringExtra("subUserName");
        if (mTvTopTitle != null) {
            // Without a subUserName only the type title is shown; with one, it becomes the title,
            // " - " and the name.
            mTvTopTitle.setText(name == null ? getString(getTitleId()) : getString(getTitleId()) + " - " + name);
        }
        mRows.clear();
        // The rows are loaded synchronously, here and only once, so the list does not refresh
        // while the page stays open.
        mRows.addAll(getRows());
        mTvNoData.setVisibility(mRows.isEmpty() ? View.VISIBLE : View.GONE);
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RowHolder>() {
            @NonNull
            @Override
            public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new RowHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user_type_data, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RowHolder holder, int position) {
                holder.tv_time.setText(mRows.get(position)[0]);
                holder.tv_value.setText(mRows.get(position)[1]);
            }

            @Override
            public int getItemCount() {
                return mRows.size();
            }
        });
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_value;

        RowHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_user_type_data_time);
            tv_value = itemView.findViewById(R.id.tv_user_type_data_value);
        }
    }
}
