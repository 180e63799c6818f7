/*
 * Shows one stored session as plain text. First come its points, each as date-time, temperature
 * and unit, then the events whose recordTime equals the session's createTime. The record is looked
 * up for the current sub-user and device, and the screen closes at once if there is no createTime
 * extra or no matching record. Delete removes the database record and rewrites the stored event
 * list without that session's events.
 */
package com.eldanex.modulethermometer.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseLanguageActivity;
import com.normevik.modulebase.utils.UnitUtils;
import com.eldanex.modulethermometer.R;
import com.eldanex.modulethermometer.bean.EventBean;
import com.eldanex.modulethermometer.bean.ThermometerMyRecord;
import com.eldanex.modulethermometer.util.EventUtil;
import com.eldanex.modulethermometer.util.SPThermometer;
import com.eldanex.modulethermometer.util.ThermometerUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 记录详情: the points of one session (extra createTime) and the events logged against it; deleted when the
 * extra canDelete allows (not the session being measured).
 */
public class ThermometerDetailActivity extends BaseLanguageActivity {
    private ThermometerRecord mRecord;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thermometer_detail);
        long createTime = getIntent().getLongExtra("createTime", -1);
        // -1 is the extra's default and means no createTime was passed, so the lookup is skipped.
        mRecord = createTime == -1 ? null : DBHelper.getInstance().getTemp().getThermometerData(
                SPThermometer.getInstance().getSubUserId(), SPThermometer.getInstance().getDeviceId(), createTime);
        ThermometerMyRecord record = mRecord == null ? null : ThermometerUtil.toMyRecord(mRecord);
        if (record == null) {
            finish();
            return;
        }
        // Locale.US keeps the digits and separators the same whatever language the app uses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss", Locale.US);
        StringBuilder sb = new StringBuilder();
        // times, temps and units are parallel lists, so index i reads one point from each; every
        // temperature is rounded to the record's decimal count.
        for (int i = 0; i < record.getTimes().size(); i++) {
            sb.append(sdf.format(record.getTimes().get(i))).append("    ")
                    .append(UnitUtils.getHoldDecimal(record.getDecimal(), record.getTemps().get(i)))
                    .append(ThermometerUtil.getUnitString(record.getUnits().get(i))).append('\n');
        }
        // Events are appended after all the points, in stored order, and are not merged with them
        // by time.
        for (EventBean event : SPThermometer.getInstance().getEvent()) {
            if (event.getRecordTime() == createTime) {
                sb.append(sdf.format(event.getStamp())).append("    ").append(EventUtil.getEventStr(this, event.getEvent()))
                        .append(' ').append(event.getRemarks()).append('\n');
            }
        }
        ((TextView) findViewById(R.id.tv_detail)).setText(sb.toString());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        View delete = findViewById(R.id.tv_delete);
        delete.setVisibility(getIntent().getBooleanExtra("canDelete", false) ? View.VISIBLE : View.GONE);
        delete.setOnClickListener(v -> delete(createTime));
    }

    private void delete(long createTime) {
        DBHelper.getInstance().getTemp().deleteThermometerData(mRecord);
        // Builds a new list holding the events of every other session and stores it in place of
        // the old list.
        List<EventBean> events = new ArrayList<>();
        for (EventBean event : SPThermometer.getInstance().getEvent()) {
            if (event.getRecordTime() != createTime) {
                events.add(event);
            }
        }
        SPThermometer.getInstance().setEvent(events);
        finish();
    }
}
