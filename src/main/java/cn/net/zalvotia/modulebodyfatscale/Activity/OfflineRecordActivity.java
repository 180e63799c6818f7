/*
 * Shows the offline weighings the model hands over and lets the user drop rows before saving.
 * showData flattens the model's day groups into two parallel lists, records and users, with each
 * record's member at the same index. The adapter reads both by position. A delete tells
 * OfflineModel and removes the entry from both lists, so the indexes stay aligned. Save asks the
 * model to save, sets RESULT_OK and closes; back closes without setting a result.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Adapter.ViewHolder;
import cn.net.zalvotia.modulebodyfatscale.Bean.OfflinListBean;
import cn.net.zalvotia.modulebodyfatscale.Model.BaseModel;
import cn.net.zalvotia.modulebodyfatscale.Model.OfflineModel;
import cn.net.zalvotia.modulebodyfatscale.R;
import cn.net.zalvotia.modulebodyfatscale.Util.Tools;
import cn.net.zalvotia.modulebodyfatscale.Util.UnitUtil;

import com.normevik.greendaolib.bean.BodyFatRecord;
import com.normevik.greendaolib.bean.User;

import java.util.ArrayList;
import java.util.List;

/**
 * The weighings the BLE scale kept while the app was away and gave to a family member
 * (OfflineModel): by day, each with its member; a row can be dropped, and saving keeps and
 * uploads the rest.
 */
public class OfflineRecordActivity extends BaseActivity implements BaseModel {
    private OfflineModel offlineModel;
    private RecyclerView recyclerView;
    /**
     * Kept parallel to users: every add or remove must change both lists at the same index.
     */
    private final List<BodyFatRecord> records = new ArrayList<>();
    private final List<User> users = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_bodyfat_offline_record;
    }

    @Override
    protected void initView() {
        setThemetopbar(false, getResources().getColor(R.color.white), getString(R.string.body_fat_scale_offline_record_title), getResources().getColor(R.color.font_2), 0);
        recyclerView = findViewById(R.id.offline_record_rl);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerView.Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new ViewHolder(LayoutInflater.from(OfflineRecordActivity.this).inflate(R.layout.adapter_bodyfat_offline_record, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                BodyFatRecord record = records.get(position);
                // Joins the row's time, the nickname and the weight with its unit, separated by
                // two spaces each.
                holder.setText(R.id.offline_record_tv, Tools.longtostr(record.getCreateTime()) + "  " + users.get(position).getNickname()
                        + "  " + record.getWeight() + UnitUtil.weightUnitToString(record.getWeightUnit()));
                holder.getView(R.id.offline_record_del).setOnClickListener(v -> {
                    // The position is read at tap time, not bind time, because earlier deletions
                    // shift the rows. NO_POSITION, seen while the layout is pending, is ignored.
                    int p = holder.getAdapterPosition();
                    if (p == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // records.remove(p) returns the removed record, which is handed straight to
                    // the model.
                    offlineModel.removeOfflineRecord(records.remove(p));
                    users.remove(p);
                    notifyItemRemoved(p);
                });
            }

            @Override
            public int getItemCount() {
                return records.size();
            }
        });
        findViewById(R.id.offline_record_save).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // This activity is the model's callback, and the model's data arrives in showData.
        offlineModel = new OfflineModel(this);
    }

    @Override
    public void showData(int type, Object object) {
        if (type == OfflineModel.OFFlineData) {
            records.clear();
            users.clear();
            // Days are appended in order. Each day must give as many users as records, or later
            // rows would show the wrong member.
            for (Object o : (List<?>) object) {
                OfflinListBean day = (OfflinListBean) o;
                records.addAll(day.getBodyFatRecords());
                users.addAll(day.getUsers());
            }
            // The notify runs on the UI thread, whatever thread showData was called on.
            runOnUiThread(() -> recyclerView.getAdapter().notifyDataSetChanged());
        }
    }

    @Override
    public void downDataSuccess() {
    }

    @Override
    protected void onclickEvent(int id) {
        if (id == R.id.offline_record_save) {
            // The model saves before the result is set and the screen closes.
            offlineModel.saveOfflineRecord();
            setResult(Activity.RESULT_OK);
            finish();
        } else if (id == R.id.title_back) {
            finish();
        }
    }
}
