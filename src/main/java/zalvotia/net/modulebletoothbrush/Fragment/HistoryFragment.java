/*
 * Shows a device's brushing history as a scrollable bar chart, with a detail panel for the
 * selected bar. initData starts a worker thread that reads the user's records from the local
 * database and builds one graded ScrollBean per record. The handler then gives these to the chart
 * on the UI thread. Picking a bar grades that record three ways and colours a read-only seek bar
 * for each. Deleting calls the server and then always removes the record locally. setUser must be
 * called before initData, because the database query and the delete request read the user's ids.
 */
package zalvotia.net.modulebletoothbrush.Fragment;

import zalvotia.net.modulebletoothbrush.BaseConfig;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.ToothbrushAppBaseFragment;
import zalvotia.net.modulebletoothbrush.Utils.GradeUtil;
import zalvotia.net.toothbrush.View.ScrollBean;
import zalvotia.net.toothbrush.View.ToothBrushAboutScrollHistogram;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.httplib.OnHttpNewListener;
import com.normevik.httplib.device.ToothBrush.ToothbrushHttpUtil;
import com.normevik.modulebase.dialog.HintDataDialogFragment;
import com.normevik.modulebase.utils.SP;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 刷牙历史界面
 */
public class HistoryFragment extends ToothbrushAppBaseFragment implements View.OnClickListener {
    /**
     * Supplied through setUser; its app user id and sub-user id key the record query and the
     * delete request.
     */
    private User user;

    private TextView tv_duration, tv_evaluate_duration, tv_evaluate_rang, tv_evaluate_avg, tv_tip, tv_default_time, tv_time;
    private SeekBar progress_duration, progress_rang, progress_avg;
    private ToothBrushAboutScrollHistogram line_chart;
    private ImageView iv_del;
    private ScrollView scrollView;
    private LinearLayout ll_no_data;

    /**
     * Written by the worker thread in initRecordData and read on the UI thread; entry i of this
     * list and entry i of scrollBeans describe the same record.
     */
    private List<ToothBrushRecord> toothBrushRecordList;
    private List<ScrollBean> scrollBeans;
    /**
     * Set together with currentScrollBean when a bar is selected, so delRecord can remove the
     * matching entry from both lists and the database.
     */
    private ToothBrushRecord currentToothBrushRecord;
    private ScrollBean currentScrollBean;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ble_toothbrush_history;
    }

    @Override
    protected void initView(View view) {
        tv_duration = view.findViewById(R.id.tv_duration);
        tv_evaluate_duration = view.findViewById(R.id.tv_evaluate_duration);
        tv_evaluate_rang = view.findViewById(R.id.tv_evaluate_rang);
        tv_evaluate_avg = view.findViewById(R.id.tv_evaluate_avg);
        tv_tip = view.findViewById(R.id.tv_tip);
        tv_default_time = view.findViewById(R.id.tv_default_time);
        progress_duration = view.findViewById(R.id.progress_duration);
        progress_rang = view.findViewById(R.id.progress_rang);
        progress_avg = view.findViewById(R.id.progress_avg);
        line_chart = view.findViewById(R.id.line_chart);
        iv_del = view.findViewById(R.id.iv_del);
        tv_time = view.findViewById(R.id.tv_time);
        tv_time = view.findViewById(R.id.tv_time);
        ll_no_data = view.findViewById(R.id.ll_no_data);
        scrollView = view.findViewById(R.id.scrollView);

        iv_del.setOnClickListener(this);
        // The seek bars only display grades, so user dragging is turned off.
        progress_duration.setEnabled(false);
        progress_rang.setEnabled(false);
        progress_avg.setEnabled(false);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initData() {
        initRecordData();
        line_chart.setValueRange(100, 0);//上下高度
        line_chart.setTextColor(getResources().getColor(R.color.smart_brush_them));//字体颜色
        line_chart.setOnScrollListener(new ToothBrushAboutScrollHistogram.onScrollListener() {
            @Override
            public void selected(int num) {
                // Ignores the selection unless both lists have the same length and num is a valid
                // index, so a bar index can always be mapped back to its record.
                if (scrollBeans.size() == toothBrushRecordList.size() && toothBrushRecordList.size() > num) {
                    currentToothBrushRecord = toothBrushRecordList.get(num);
                    currentScrollBean = scrollBeans.get(num);
                    showDetail(currentToothBrushRecord);
                }
            }
        });
    }

    public void initRecordData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Records are filtered by app user id, sub-user id and the inherited device's id.
                toothBrushRecordList = DBHelper.getInstance().getDbToothBrushHelper().getTootBrushRecordLocalList(user.getAppUserId(), user.getSubUserId(), device.getDeviceId());
                scrollBeans = new ArrayList<>();
                for (ToothBrushRecord toothBrushRecord : toothBrushRecordList) {
                    int ruler = 0;
                    // Each bar's height is one overall grade built from the default time, total
                    // brush time and left and right brush times, with ruler fixed at 0.
                    int grade = GradeUtil.getGrade(ruler, toothBrushRecord.getBrushdefaultTime(), toothBrushRecord.getBrushTime(), toothBrushRecord.getBrushTimeLeft(), toothBrushRecord.getBrushTimeRight());


                    // The bean carries the toothbrush id, the overall grade and the creation time,
                    // and is added in the same order as the records.
                    ScrollBean bean = new ScrollBean(toothBrushRecord.getToothbrushId(), grade, toothBrushRecord.getCreateTime());
                    scrollBeans.add(bean);
                }
                // The chart may only be touched on the UI thread, so the result is handed back
                // through the handler as message REFRESH_UI_HISTORY.
                if (mHandler != null)
                    mHandler.sendEmptyMessage(BaseConfig.REFRESH_UI_HISTORY);
            }
        }).start();
    }

    /**
     * Message REFRESH_UI_HISTORY arrives once the worker thread has finished building scrollBeans.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        switch (msg.what) {
            case BaseConfig.REFRESH_UI_HISTORY:
                // Replaces the chart's data with the freshly built list, on the UI thread.
                line_chart.setList(scrollBeans);
                break;
        }
    }

    /**
     * A null record switches to the empty-state layout; a real record brings the detail scroll
     * view back only if it was hidden.
     */
    private void showDetail(ToothBrushRecord toothBrushRecord) {
        if (toothBrushRecord == null) {
            scrollView.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            return;
        } else {
            if (scrollView.getVisibility() == View.GONE) {
                ll_no_data.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        }
        // The three grades are computed separately; their sum drives the overall tip text and the
        // individual values drive the bars.
        int ruler = 0;
        int durationGrade = GradeUtil.getDurationGrade(ruler, toothBrushRecord.getBrushdefaultTime(), toothBrushRecord.getBrushTime());
        int rangGrade = GradeUtil.getRangeGrade(ruler, toothBrushRecord.getBrushdefaultTime(), toothBrushRecord.getBrushTimeLeft(), toothBrushRecord.getBrushTimeRight());
        int avgGrade = GradeUtil.getAvgGrade(ruler, toothBrushRecord.getBrushdefaultTime(), toothBrushRecord.getBrushTimeLeft(), toothBrushRecord.getBrushTimeRight());

        showDefaultTime(toothBrushRecord, durationGrade + rangGrade + avgGrade);
        showProgress(durationGrade, rangGrade, avgGrade);


    }

    /**
     * The shown duration is capped at the set duration, so brushing 150 s against a 120 s setting
     * displays 2 min 0 s.
     */
    private void showDefaultTime(ToothBrushRecord toothBrushRecord, int totalGrade) {
        int defaultTime = toothBrushRecord.getBrushdefaultTime();
        int time;
        if (toothBrushRecord.getBrushTime() > defaultTime) {
            time = defaultTime;
        } else {
            time = toothBrushRecord.getBrushTime();
        }

        String brushTimeSettings = getString(R.string.tooth_brush_set_duration) + ":";
        tv_default_time.setText(getMinAndSecond(brushTimeSettings, defaultTime));
        tv_duration.setText(getMinAndSecond("", time));
        // The overall tip text is looked up from the summed grade.
        tv_tip.setText(getString(GradeUtil.getEvaluateOne(totalGrade)));

        // The record's creation time is shown in month-day form.
        tv_time.setText(TimeUtils.getTimeMD(toothBrushRecord.getCreateTime()));

    }

    /**
     * The duration grade uses four colour bands: up to 20 red, 21 to 27 warm, 28 to 35
     * little-good, above 35 good. The other two grades share three bands: up to 17 warm, 18 to 25
     * little-good drawable with theme-coloured text, above 25 good.
     */
    private void showProgress(int durationGrade, int rangGrade, int avgGrade) {
        if (durationGrade <= 20) {
            setProgressAndTextColor(progress_duration, tv_evaluate_duration, R.drawable.seekbar_bg_red, R.color.smart_brush_red);
        } else if (durationGrade <= 27) {
            setProgressAndTextColor(progress_duration, tv_evaluate_duration, R.drawable.seekbar_bg_warm, R.color.smart_brush_warm);
        } else if (durationGrade <= 35) {
            setProgressAndTextColor(progress_duration, tv_evaluate_duration, R.drawable.seekbar_bg_little_good, R.color.smart_brush_little_good);
        } else {
            setProgressAndTextColor(progress_duration, tv_evaluate_duration, R.drawable.seekbar_bg_good, R.color.smart_brush_good);
        }

        if (rangGrade <= 17) {
            setProgressAndTextColor(progress_rang, tv_evaluate_rang, R.drawable.seekbar_bg_warm, R.color.smart_brush_warm);
        } else if (rangGrade <= 25) {
            setProgressAndTextColor(progress_rang, tv_evaluate_rang, R.drawable.seekbar_bg_little_good, R.color.smart_brush_them);
        } else {
            setProgressAndTextColor(progress_rang, tv_evaluate_rang, R.drawable.seekbar_bg_good, R.color.smart_brush_good);
        }

        if (avgGrade <= 17) {
            setProgressAndTextColor(progress_avg, tv_evaluate_avg, R.drawable.seekbar_bg_warm, R.color.smart_brush_warm);
        } else if (avgGrade <= 25) {
            setProgressAndTextColor(progress_avg, tv_evaluate_avg, R.drawable.seekbar_bg_little_good, R.color.smart_brush_them);
        } else {
            setProgressAndTextColor(progress_avg, tv_evaluate_avg, R.drawable.seekbar_bg_good, R.color.smart_brush_good);
        }
        // The duration grade has its own evaluation lookup, while the rang and avg grades share
        // one.
        tv_evaluate_duration.setText(getResources().getString(GradeUtil.getDurationEvaluate(durationGrade)));
        tv_evaluate_rang.setText(getResources().getString(GradeUtil.getRangAndAvgEvaluate(rangGrade)));
        tv_evaluate_avg.setText(getResources().getString(GradeUtil.getRangAndAvgEvaluate(avgGrade)));

        // Raw grades are used directly as progress values, so each bar's scale follows the seek
        // bar's maximum in the layout.
        progress_rang.setProgress(rangGrade);
        progress_avg.setProgress(avgGrade);
        progress_duration.setProgress(durationGrade);

    }

    /**
     * Swaps the bar's progress drawable and tints the matching label, so that bar and text show
     * the same band.
     */
    private void setProgressAndTextColor(ProgressBar progressBar, TextView textView, int id, int color) {
        progressBar.setProgressDrawable(getResources().getDrawable(id));
        textView.setTextColor(getResources().getColor(color));
    }

    /**
     * Splits seconds with integer division and no zero padding, so 135 becomes the tip, then 2,
     * the minute unit, 15 and the second unit.
     */
    private String getMinAndSecond(String tip, int time) {
        int minute = time / 60;
        int second = time % 60;
        StringBuffer s = new StringBuffer();
        s.append(tip).append(minute).append(getString(R.string.tooth_brush_unit_min));
        s.append(second).append(getString(R.string.tooth_brush_unit_second));
        return s.toString();
    }


    /**
     * Must run before initData and before any delete, since both dereference user.
     */
    public void setUser(User user) {
        this.user = user;
    }

    /**
     * The OK slot is labelled with the cancel text and does nothing. The cancel slot is labelled
     * delete and red, and its callback starts the deletion.
     */
    private void showDeleteDialog() {
        HintDataDialogFragment.newInstance()
                .setTitle(null)
                .setOk(getContext().getResources().getString(R.string.cancel_bt),
                        getContext().getResources().getColor(R.color.public_white),
                        getResources().getDrawable(R.drawable.ble_tooth_brush_bg_btn_green))
                .setCancel(getContext().getResources().getString(R.string.delete_bt),
                        getContext().getResources().getColor(R.color.publicWarningRed))
                .setContent(getString(R.string.tooth_brush_del_record_tip), true, 0)
                .setOnDialogListener(new HintDataDialogFragment.OnDialogListener() {
                    @Override
                    public void onSucceedListener(View view) {

                    }

                    @Override
                    public void onCancelListener(View view) {
                        delNetHttp();
                    }
                })
                .show(getChildFragmentManager());
    }


    private void delNetHttp() {
        // Sends the app user id, the stored token and the selected record's toothbrush id. It
        // needs currentToothBrushRecord to be set by an earlier bar selection.
        ToothbrushHttpUtil.getInstance().delToothBrushRecord(user.getAppUserId(), SP.getInstance().getToken(), currentToothBrushRecord.getToothbrushId(), new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T result) {
                // Success and failure both end in delRecord, so the record is removed locally
                // whatever the server replies.
                delRecord();
            }

            @Override
            public <T> void onFailed(T result) {
                delRecord();
            }
        });
    }

    /**
     * Deletes from the database first, then from both in-memory lists by object identity, then
     * redraws the chart. When the last record is gone, showDetail(null) switches to the
     * empty-state layout.
     */
    private void delRecord() {
        DBHelper.getInstance().getDbToothBrushHelper().DelTootBrushRecord(currentToothBrushRecord);
        scrollBeans.remove(currentScrollBean);
        toothBrushRecordList.remove(currentToothBrushRecord);
        line_chart.setList(scrollBeans);
        if (toothBrushRecordList.size() == 0) {
            showDetail(null);
        }
        // Message REFRESH_UI_HISTORY tells the host activity that a record was deleted.
        if (fragmentToActivity != null)
            fragmentToActivity.toActivity(BaseConfig.REFRESH_UI_HISTORY, 0);
    }

    @Override
    public void onClick(View v) {
        // The delete icon is the only view that registers this listener, and it opens the
        // confirmation dialog.
        if (v.getId() == R.id.iv_del) {
            showDeleteDialog();
        }
    }

}
