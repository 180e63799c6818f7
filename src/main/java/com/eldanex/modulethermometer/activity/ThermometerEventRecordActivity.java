/*
 * Lets the user log an event against the device's newest thermometer reading. The screen starts
 * with the current time. Dialogs pick a new time and an event type, and confirming appends an
 * EventBean to the list kept by SPThermometer. onCreate wires the views and applies an optional
 * tint from the "color" extra, and onClick sends each tap to its action. The dialog callbacks
 * update mStamp and mEvent, and refreshTime and refreshEvent then redraw the labels from those
 * fields. confirm reads the latest record for the stored device id and saves nothing when there is
 * none.
 */
package com.eldanex.modulethermometer.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.normevik.greendaolib.bean.ThermometerRecord;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.BaseLanguageActivity;
import com.eldanex.modulethermometer.R;
import com.eldanex.modulethermometer.bean.EventBean;
import com.eldanex.modulethermometer.util.DialogUtil;
import com.eldanex.modulethermometer.util.EventUtil;
import com.eldanex.modulethermometer.util.SPThermometer;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述： 记录事件
 */
public class ThermometerEventRecordActivity extends BaseLanguageActivity implements View.OnClickListener {
    private Context mContext;
    private ImageView iv_back;//返回
    private TextView tv_time;
    private TextView tv_event;
    private EditText et_remark;
    private TextView tv_confirm;

    /**
     * Epoch milliseconds, set to now in onCreate and replaced by the time dialog; refreshTime
     * formats it into tv_time.
     */
    private long mStamp;//事件时间
    /**
     * Event type code, where 0 means none has been chosen yet; refreshEvent enables the confirm
     * button only once it is non-zero.
     */
    private int mEvent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thermometer_event_record);
        mContext = this;
        changeBar(Color.parseColor("#FFFFFF"));
        iv_back = findViewById(R.id.iv_back);
        tv_time = findViewById(R.id.tv_time);
        tv_event = findViewById(R.id.tv_event);
        et_remark = findViewById(R.id.et_remark);
        tv_confirm = findViewById(R.id.tv_confirm);

        iv_back.setOnClickListener(this);
        tv_time.setOnClickListener(this);
        tv_event.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        // refreshTime writes to tv_time, so it must run after that view has been found.
        mStamp = System.currentTimeMillis();//当前的时间为默认
        refreshTime();
        // 修改主题色
        int color = getIntent().getIntExtra("color", 0);
        // A missing extra gives 0, which leaves the layout's own button background; SRC_IN tints
        // the drawable's shape with the given color.
        if (color != 0){
            Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.thermomter_btn_confirm);
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            tv_confirm.setBackground(drawable);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {// 返回
            finish();
        } else if (id == R.id.tv_time) {// 选择时间
            // The dialog opens at mStamp, or at now when it is 0, and its onLong callback stores
            // the picked stamp and redraws the label.
            DialogUtil.showTimeDialog(this, mStamp == 0 ? System.currentTimeMillis() : mStamp, new DialogUtil.DialogListener() {
                @Override
                public void onLong(long timeStamp) {
                    mStamp = timeStamp;//更新时间
                    refreshTime();
                }
            });
        } else if (id == R.id.tv_event) {// 选择事件类型
            // With no event chosen yet, the dialog preselects type 1; onInteger stores the pick
            // and refreshes both the label and the confirm button state.
            DialogUtil.showEventDialog(this, mEvent == 0 ? 1 : mEvent, new DialogUtil.DialogListener() {
                @Override
                public void onInteger(int event) {
                    mEvent = event;//更新事件
                    refreshEvent();
                }
            });
        } else if (id == R.id.tv_confirm) {// 确定
            confirm();
        }
    }

    /**
     * 沉浸式功能
     */
    private void changeBar(int color) {
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // setStatusBarColor only exists from API 21, so older devices get just the flag changes
        // above.
        if (Build.VERSION.SDK_INT < 21) return;
        window.setStatusBarColor(color);
    }

    /**
     * 刷新时间
     */
    private void refreshTime() {
        // Locale.US keeps the digits ASCII whatever the app language is; the pattern puts two
        // spaces between the date and a 24-hour time.
        String time = new SimpleDateFormat("yyyy/MM/dd  HH:mm", Locale.US).format(mStamp);
        tv_time.setText(time);
    }

    /**
     * 刷新事件
     */
    private void refreshEvent() {
        tv_event.setText(EventUtil.getEventStr(mContext, mEvent));
        tv_confirm.setEnabled(mEvent != 0);//事件有数据,才能确定
    }


    /**
     * 确定
     */
    private void confirm() {
        // 获取最新的记录
        ThermometerRecord record = DBHelper.getInstance().getTemp().getNewData(SPThermometer.getInstance().getDeviceId());
        // Without a reading for the device there is nothing to attach the event to, so the screen
        // stays open and nothing is saved.
        if (record == null) return;
        // 储存事件
        long recordTime = record.getCreateTime();//记录时间
        long stamp = mStamp;//事件时间
        int event = mEvent;//事件
        String remarks = et_remark.getText().toString();//备注信息
        EventBean bean = new EventBean(recordTime, stamp, event, remarks);
        // Read-modify-write: the whole stored list is read, the new bean is appended at the end,
        // and the full list is written back.
        List<EventBean> list = SPThermometer.getInstance().getEvent();
        list.add(bean);
        SPThermometer.getInstance().setEvent(list);
        finish();
    }
}
