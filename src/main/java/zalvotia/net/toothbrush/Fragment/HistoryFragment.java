/*
 * Shows one user's stored brushing records for the current device as a scrollable histogram of
 * grades, with a detail panel for the selected record. initRecordData reads the records on a
 * background thread, builds one ScrollBean per record holding its overall grade, then posts
 * message 16 so that uiHandlerMessage passes the list to the chart. When the chart reports a
 * position, that record's duration, left-right and front-back grades are computed and shown as
 * text, colored seek bars and a summary. Deleting asks for confirmation, calls the server, and
 * then removes the record from the database and both lists, redraws the chart and notifies the
 * host with code 16.
 */
package zalvotia.net.toothbrush.Fragment;

import zalvotia.net.toothbrush.R;
import zalvotia.net.toothbrush.ToothbrushAppBaseFragment;
import zalvotia.net.toothbrush.Utils.GradeUtil;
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

public class HistoryFragment extends ToothbrushAppBaseFragment implements View.OnClickListener, ToothBrushAboutScrollHistogram.onScrollListener {

    /**
     * toothBrushRecordList and scrollBeans are parallel lists: index i of each describes the same
     * record. selected depends on that alignment, and delRecord removes from both lists to keep
     * it.
     */
    private List<ToothBrushRecord> toothBrushRecordList;
    private List<ScrollBean> scrollBeans;
    private TextView tv_duration;//刷牙时长
    private TextView tv_evaluate_duration;//刷牙时长评价
    private TextView tv_evaluate_rang;//左右均衡
    private TextView tv_evaluate_avg;//前后均衡
    private TextView tv_tip;//评价总结

    private TextView tv_default_time;//设定时长

    private SeekBar progress_duration;
    private SeekBar progress_rang;
    private SeekBar progress_avg;//前后均

    private ToothBrushAboutScrollHistogram line_chart;//柱状图
    private ImageView iv_del;
    private User user;
    private TextView tv_time;


    /**
     * Set only by selected; the delete flow uses it to choose the record to remove on the server
     * and locally.
     */
    private ToothBrushRecord currentToothBrushRecord;
    /**
     * The chart entry paired with currentToothBrushRecord, removed together with it in delRecord.
     */
    private ScrollBean currentScrollBean;

    private LinearLayout ll_no_data;
    private ScrollView scrollView;

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Message 16 is posted by the loader thread in initRecordData once scrollBeans is
        // complete, so the chart only gets the list after the database read ends.
        if (msg.what == 16) {
            line_chart.setList(scrollBeans);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_toothbrush_history;
    }

    @Override
    protected void initData() {
        // Loading runs in the background, so the chart setup below finishes before the list
        // arrives through message 16.
        initRecordData();
        line_chart.setValueRange(100, 0);
        line_chart.setTextColor(getResources().getColor(R.color.smart_brush_them));
        line_chart.setOnScrollListener(this);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView(View v) {
        tv_duration = v.findViewById(R.id.tv_duration);
        tv_evaluate_duration = v.findViewById(R.id.tv_evaluate_duration);
        tv_evaluate_rang = v.findViewById(R.id.tv_evaluate_rang);
        tv_evaluate_avg = v.findViewById(R.id.tv_evaluate_avg);
        tv_tip = v.findViewById(R.id.tv_tip);
        tv_default_time = v.findViewById(R.id.tv_default_time);
        progress_duration = v.findViewById(R.id.progress_duration);
        progress_rang = v.findViewById(R.id.progress_rang);
        progress_avg = v.findViewById(R.id.progress_avg);
        line_chart = v.findViewById(R.id.line_chart);
        iv_del = v.findViewById(R.id.iv_del);
        tv_time = v.findViewById(R.id.tv_time);
        ll_no_data = v.findViewById(R.id.ll_no_data);
        scrollView = v.findViewById(R.id.scrollView);
        tv_time = v.findViewById(R.id.tv_time);


        iv_del.setOnClickListener(this);

        // The seek bars only display grades; disabling them stops the user from dragging the
        // thumbs.
        progress_duration.setEnabled(false);
        progress_rang.setEnabled(false);
        progress_avg.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_del) {
            showDeleteDialog();
        }
    }

    @Override
    public void selected(int position) {
        // Both lists must have the same length and the position must be in range. For example,
        // with 5 records, position 5 is ignored. While the loader is still filling a fresh
        // scrollBeans list, the sizes differ and the selection is skipped.
        if (scrollBeans.size() == toothBrushRecordList.size() && toothBrushRecordList.size() > position) {
            currentToothBrushRecord = toothBrushRecordList.get(position);
            currentScrollBean = scrollBeans.get(position);
            showDetail(currentToothBrushRecord);
        }
    }

    public void initRecordData() {
        // With no context, nothing is loaded and no message is posted.
        if (getContext() == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Records are filtered by app user, sub-user and device, so setUser must be called
                // before this runs.
                toothBrushRecordList = DBHelper.getInstance().getDbToothBrushHelper().getTootBrushRecordLocalList(user.getAppUserId(), user.getSubUserId(), device.getDeviceId());
                scrollBeans = new ArrayList<>();
                for (ToothBrushRecord record : toothBrushRecordList) {
                    // The bar's overall grade uses the set time, total time and left/right times.
                    // These are the same inputs that showDetail splits into three partial grades.
                    int grade = GradeUtil.getGrade(0, record.getBrushdefaultTime(), record.getBrushTime(), record.getBrushTimeLeft(), record.getBrushTimeRight());
                    ScrollBean scrollBean = new ScrollBean(record.getToothbrushId(), grade, record.getCreateTime());
                    scrollBeans.add(scrollBean);
                }
                // The chart is updated only through the handler; without one, the new list is
                // built but never shown.
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(16);
                }
            }
        }).start();

    }


    /**
     * @param currentToothBrushRecord 选中的刷牙记录，为空时显示无数据
     */
    private void showDetail(ToothBrushRecord currentToothBrushRecord) {
        // Null means there is no record to show, for example after the last one is deleted. The
        // details are hidden and the empty view is shown.
        if (currentToothBrushRecord == null) {
            scrollView.setVisibility(View.GONE);
            ll_no_data.setVisibility(View.VISIBLE);
            return;
        } else {
            // Visibility is toggled only when the details are hidden, so the empty view is
            // replaced on the first real selection.
            if (scrollView.getVisibility() == View.GONE) {
                ll_no_data.setVisibility(View.GONE);
                scrollView.setVisibility(View.VISIBLE);
            }
        }
        int brushdefaultTime = currentToothBrushRecord.getBrushdefaultTime();//任务的设定时长
        int brushTimeLeft = currentToothBrushRecord.getBrushTimeLeft();//左时长
        int brushTimeRight = currentToothBrushRecord.getBrushTimeRight();//右时长
        int brushTime = currentToothBrushRecord.getBrushTime();//总时长

        int gradeDuration = GradeUtil.getDurationGrade(0, brushdefaultTime, brushTime);//时长积分
        int gradeRange = GradeUtil.getRangeGrade(0, brushdefaultTime, brushTimeLeft, brushTimeRight);
        int gradeAvg = GradeUtil.getAvgGrade(0, brushTimeLeft, brushTimeRight);

        // The summary text is based on the sum of the three partial grades.
        showDefaultTime(currentToothBrushRecord, gradeDuration + gradeRange + gradeAvg);
        showProgress(gradeDuration, gradeRange, gradeAvg);
    }


    /**
     * 显示设定时长、刷牙时长、评价总结和记录时间
     */
    private void showDefaultTime(ToothBrushRecord record, int sum) {
        int defaultTime = record.getBrushdefaultTime();
        int brushTime = record.getBrushTime();
        // The displayed brushing time is capped at the set time. For example, a set time of 120 s
        // with 150 s brushed shows 2 min 0 s.
        if (brushTime > defaultTime) {
            brushTime = defaultTime;
        }
        StringBuffer sb = new StringBuffer();
        // Produces the set-duration label followed by a colon, then the formatted set time.
        sb.append(getString(R.string.tooth_brush_set_duration) + ":");
        String time = getMinAndSecond(sb.toString(), defaultTime);
        tv_default_time.setText(time);
        tv_duration.setText(getMinAndSecond("", brushTime));

        String summary;
        summary = getString(GradeUtil.getEvaluateOne(sum));
        tv_tip.setText(summary);
        tv_time.setText(TimeUtils.getTimeMD(record.getCreateTime()));
    }

    /**
     * 显示进度条
     */
    private void showProgress(int gradeDuration, int gradeRange, int gradeAvg) {


        //设置刷牙时间
        if (gradeDuration <= 20) {
            // Duration bands: up to 20 is red, 21–27 warm, 28–35 little good, and above 35 good.
            // For example, a grade of 30 gets the little-good drawable and color.
            setProgressAndTextColor(progress_duration, tv_evaluate_duration, R.drawable.seekbar_bg_red, R.color.smart_brush_red);
        } else if (gradeDuration <= 27) {
            setProgressAndTextColor(progress_duration, tv_evaluate_duration, R.drawable.seekbar_bg_warm, R.color.smart_brush_warm);
        } else if (gradeDuration <= 35) {
            setProgressAndTextColor(progress_duration, tv_evaluate_duration, R.drawable.seekbar_bg_little_good, R.color.smart_brush_little_good);
        } else {
            setProgressAndTextColor(progress_duration, tv_evaluate_duration, R.drawable.seekbar_bg_good, R.color.smart_brush_good);
        }

        //设置左右均衡度
        if (gradeRange <= 17) {
            // Left-right and front-back use the same bands: up to 17 is warm, 18–25 gets the
            // little-good bar with the theme text color, and above 25 is good.
            setProgressAndTextColor(progress_rang, tv_evaluate_rang, R.drawable.seekbar_bg_warm, R.color.smart_brush_warm);
        } else if (gradeRange <= 25) {
            setProgressAndTextColor(progress_rang, tv_evaluate_rang, R.drawable.seekbar_bg_little_good, R.color.smart_brush_them);
        } else {
            setProgressAndTextColor(progress_rang, tv_evaluate_rang, R.drawable.seekbar_bg_good, R.color.smart_brush_good);
        }

        //设置前后均衡度
        if (gradeAvg <= 17) {
            setProgressAndTextColor(progress_avg, tv_evaluate_avg, R.drawable.seekbar_bg_warm, R.color.smart_brush_warm);
        } else if (gradeAvg <= 25) {
            setProgressAndTextColor(progress_avg, tv_evaluate_avg, R.drawable.seekbar_bg_little_good, R.color.smart_brush_them);
        } else {
            setProgressAndTextColor(progress_avg, tv_evaluate_avg, R.drawable.seekbar_bg_good, R.color.smart_brush_good);
        }

        // Evaluation texts come from GradeUtil as string resource ids. Each bar's progress is set
        // to its raw partial grade.
        tv_evaluate_duration.setText(getResources().getString(GradeUtil.getDurationEvaluate(gradeDuration)));
        tv_evaluate_rang.setText(getResources().getString(GradeUtil.getRangAndAvgEvaluate(gradeRange)));
        tv_evaluate_avg.setText(getResources().getString(GradeUtil.getRangAndAvgEvaluate(gradeAvg)));
        progress_rang.setProgress(gradeRange);
        progress_avg.setProgress(gradeAvg);
        progress_duration.setProgress(gradeDuration);
    }

    private void setProgressAndTextColor(ProgressBar seekBar, TextView tv_evaluate, int drawable, int color) {
        // The drawable is replaced on every selection so the bar color follows the current grade.
        seekBar.setProgressDrawable(getResources().getDrawable(drawable));
        tv_evaluate.setTextColor(getResources().getColor(color));
    }

    private String getMinAndSecond(String preTitle, int secondTime) {
        StringBuffer sb = new StringBuffer();
        sb.append(preTitle);
        // Splits seconds into whole minutes and remainder. For example, 125 becomes "2", the
        // minute unit, "5", then the second unit.
        sb.append(secondTime / 60);
        sb.append(getString(R.string.tooth_brush_unit_min));
        sb.append(secondTime % 60);
        sb.append(getString(R.string.tooth_brush_unit_second));
        String time = sb.toString();
        return time;
    }


    public void setUser(User user) {
        this.user = user;
    }


    private void showDeleteDialog() {
        // The button roles are swapped in this dialog: the "ok" slot is labelled cancel and does
        // nothing, while the "cancel" slot is labelled delete and triggers delNetHttp.
        HintDataDialogFragment.newInstance()
                .setTitle(null)
                .setOk(getContext().getResources().getString(R.string.cancel_bt), getContext().getResources().getColor(R.color.public_white), getResources().getDrawable(R.drawable.booth_bg_btn_green))
                .setCancel(getContext().getResources().getString(R.string.delete_bt), getContext().getResources().getColor(R.color.publicWarningRed))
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

    /**
     * 网络删除牙刷数据记录，无论成功失败都删除本地记录
     */
    private void delNetHttp() {
        // The record is identified on the server by its toothbrush id, sent with the app user id
        // and the stored token.
        ToothbrushHttpUtil.getInstance().delToothBrushRecord(user.getAppUserId(), SP.getInstance().getToken(), currentToothBrushRecord.getToothbrushId(), new OnHttpNewListener() {
            @Override
            public <T> void onSuccess(T result) {
                delRecord();
            }

            @Override
            public <T> void onFailed(T result) {
                delRecord();
            }
        });

    }

    /**
     * 真实的删除数据
     */
    private void delRecord() {
        // The database row is removed first. The same objects are then removed from both lists so
        // they stay parallel, and the chart is redrawn.
        DBHelper.getInstance().getDbToothBrushHelper().DelTootBrushRecord(currentToothBrushRecord);
        scrollBeans.remove(currentScrollBean);
        toothBrushRecordList.remove(currentToothBrushRecord);
        line_chart.setList(scrollBeans);

        // This method does not refresh the detail for another record. It only switches to the
        // empty view once no records remain.
        if (toothBrushRecordList.size() == 0) {
            showDetail(null);
        }
        // Tells the host with code 16 and argument 0 that a record was deleted. This happens only
        // if a host callback is attached.
        if (fragmentToActivity != null) {
            fragmentToActivity.toActivity(16, 0);
        }
    }
}
