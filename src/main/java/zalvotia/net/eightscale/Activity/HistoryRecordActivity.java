/*
 * Lists the current member's stored records from the local database and lets them be deleted in
 * batches. onCreate builds the list, fills it through load(), scrolls to the record whose time was
 * passed in, and makes the delete button work in two presses. The adapter reports ticks through
 * onSelect into the selected map, and deleteSelected reads that map, removes the records and
 * reloads. Records are deleted locally before the server requests go out, and those requests'
 * results are ignored.
 */
package zalvotia.net.eightscale.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.greendaolib.bean.EightBodyFatRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zalvotia.net.eightscale.Adapter.HistoryAdapter;
import zalvotia.net.eightscale.R;
import zalvotia.net.eightscale.SPEightbodyfat;
import zalvotia.net.eightscale.Utils.HttpUtil;

/**
 * The records of the member weighed on this scale, newest first, scrolled to the one of the time
 * given ("shijan"). The delete button turns on ticking; pressed again it removes the ticked
 * records here and on the server and answers 9 (records changed) to HistoryFragment.
 */
public class HistoryRecordActivity extends AppCompatActivity implements HistoryAdapter.OnItemClickListener {
    private HistoryAdapter adapter;
    private List<EightBodyFatRecord> records;
    /**
     * Keyed by Long as the adapter supplies it; onSelect replaces the whole map, so it holds
     * whatever the adapter last passed.
     */
    private HashMap<Long, EightBodyFatRecord> selected = new HashMap<>();
    private boolean selecting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eight_history_record);
        RecyclerView list = findViewById(R.id.eight_history_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryAdapter(this);
        adapter.setOnItemClickListener(this);
        // The order matters: load() assigns records, which the scroll loop below reads, and calls
        // adapter.setList, so the adapter must already exist.
        load();
        list.setAdapter(adapter);
        // This is 0 when the extra is absent. The loop does not break, so if several records share
        // the time, the last match's position wins.
        long time = getIntent().getLongExtra("shijan", 0);
        for (int i = 0; i < records.size(); i++) {
            if (records.get(i).getCreateTime() == time) {
                list.scrollToPosition(i);
            }
        }
        TextView delete = findViewById(R.id.eight_history_delete);
        delete.setOnClickListener(v -> {
            if (!selecting) {
                selecting = true;
                adapter.setIsshow(true);
            } else {
                deleteSelected();
            }
        });
    }

    private void load() {
        long deviceId = SPEightbodyfat.getInstance().getDeviceId();
        long subUserId = SPEightbodyfat.getInstance().getCurrenSubUserId();
        // A null result becomes an empty list, so the scroll loop and the adapter never see null.
        records = DBHelper.getInstance().getEightBodyFat().getBodyDataByDeviceAndSubUserId(deviceId, subUserId, 1200, 0);
        if (records == null) {
            records = new ArrayList<>();
        }
        User user = DBHelper.getInstance().findUserId(subUserId);
        // The saved theme index picks a colour from theme_color; an index outside the array
        // throws.
        int color = getResources().getIntArray(R.array.theme_color)[SPEightbodyfat.getInstance().getThemeColor()];
        adapter.setList(records, color, user);
    }

    private void deleteSelected() {
        List<EightBodyFatRecord> gone = new ArrayList<>(selected.values());
        if (!gone.isEmpty()) {
            DBHelper.getInstance().getEightBodyFat().deleteEightBodyFat(gone);
            for (EightBodyFatRecord record : gone) {
                // -1: never reached the server
                if (record.getBodyFatId() != null && record.getBodyFatId() > 0) {
                    HttpUtil.getHttpUtil().delHistoryRecord(record.getBodyFatId(), new HttpUtil.ResultCallback() {
                        @Override
                        public void onSuccess(Object o) {
                        }

                        @Override
                        public void onFailed() {
                        }
                    });
                }
            }
            // Only a non-empty deletion answers 9; pressing with nothing ticked just leaves
            // selection mode.
            setResult(9);
        }
        selecting = false;
        // A fresh map keeps old ticks out of the next round, and load() re-reads the database so
        // removed rows disappear.
        selected = new HashMap<>();
        load();
        adapter.setIsshow(false);
    }

    @Override
    public void onClick(EightBodyFatRecord record) {
    }

    @Override
    public void onSelect(HashMap<Long, EightBodyFatRecord> hashMap) {
        selected = hashMap;
    }
}
