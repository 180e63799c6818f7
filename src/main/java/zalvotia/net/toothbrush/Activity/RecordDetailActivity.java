/*
 * Loads one brushing record on each resume, under a user found through a fallback chain. GradeUtil
 * turns the record into three sub-grades: duration, range and average. Their sum drives the
 * headline score, its color, the assessment and the tip. Each sub-grade sets its own bar's
 * drawable, label color, wording and progress. The bars are disabled in initView, so they only
 * display values. onResume must fill device before getUser_2 runs, and needs a user before the
 * record query can run.
 */
package zalvotia.net.toothbrush.Activity;

import zalvotia.net.toothbrush.R;
import zalvotia.net.toothbrush.Utils.GradeUtil;
import zalvotia.net.toothbrush.Utils.ModeUtil;
import zalvotia.net.toothbrush.Utils.SPToothbrush;
import zalvotia.net.toothbrush.View.GradeView;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Message;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.ToothBrushRecord;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.List;

/**
 * Shows the score breakdown for one record and reloads it on every resume, so a new intent from
 * onNewIntent takes effect.
 */
public class RecordDetailActivity extends BaseActivity {


    private long recordId;
    /**
     * Never cleared between resumes, so a user found earlier stays in place on a later resume when
     * the device lookup fails and the later fallback steps are skipped.
     */
    private User mUser;
    private ValueAnimator animator;
    /**
     * Receives the total score through setValue in showDefaultTime.
     */
    private GradeView gradeView;
    private TextView tv_value;
    private TextView tv_unit;
    private TextView tv_mode;
    private TextView tv_assessment;
    private TextView tv_time;
    private TextView tv_duration;
    private TextView tv_evaluate_duration;
    private TextView tv_evaluate_rang;
    private TextView tv_evaluate_avg;
    private TextView tv_tip;
    /**
     * The three bars take the raw sub-grades as their progress; together with the two labels per
     * grade they form the breakdown shown under the total.
     */
    private SeekBar progress_duration;
    private SeekBar progress_rang;
    private SeekBar progress_avg;
    /**
     * Looked up from the saved device id on every resume; only whether it is null matters here, as
     * it gates the sub-user step in getUser_2.
     */
    private Device device;
    /**
     * Shows the configured duration with its label in front, while tv_duration shows the clamped
     * brushing time.
     */
    private TextView tv_default_time;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toothbrush_record_detail;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the intent so onResume reads the record id that arrived most recently.
        setIntent(intent);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // Each id has to exist in the layout returned by getLayoutId; a missing one leaves its
        // field null, and the first set call on it during onResume throws.
        gradeView = findViewById(R.id.grade_view);
        tv_value = findViewById(R.id.tv_value);
        tv_time = findViewById(R.id.tv_time);
        tv_mode = findViewById(R.id.tv_mode);
        tv_assessment = findViewById(R.id.tv_assessment);
        tv_unit = findViewById(R.id.tv_unit);
        tv_duration = findViewById(R.id.tv_duration);
        tv_evaluate_duration = findViewById(R.id.tv_evaluate_duration);
        tv_evaluate_rang = findViewById(R.id.tv_evaluate_rang);
        tv_evaluate_avg = findViewById(R.id.tv_evaluate_avg);
        tv_tip = findViewById(R.id.tv_tip);
        progress_duration = findViewById(R.id.progress_duration);
        progress_rang = findViewById(R.id.progress_rang);
        progress_avg = findViewById(R.id.progress_avg);
        tv_default_time = findViewById(R.id.tv_default_time);

        // Disabling the bars stops touch from moving them, so they only show the grades set in
        // showProgress.
        progress_duration.setEnabled(false);
        progress_rang.setEnabled(false);
        progress_avg.setEnabled(false);
    }

    @Override
    protected void onClickRight() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume so that a device id saved since the last visit is picked up.
        device = DBHelper.getInstance().findDevice(SPToothbrush.getInstance().getDeviceId());
        // A missing id gives 0; if no record matches, the screen keeps its previous contents.
        recordId = getIntent().getLongExtra("record_id", 0);
        // Has to run after device is loaded, because its first step depends on that field.
        getUser_2();
        // With no user at all there is nothing to query, so the screen closes.
        if (null == mUser) {
            finish();
            return;
        }
        // The lookup takes the chosen user's app id and sub-user id along with the record id.
        ToothBrushRecord record = DBHelper.getInstance().getDbToothBrushHelper().getTootBrushRecordById(mUser.getAppUserId(), mUser.getSubUserId(), recordId);
        if (null == record) {
            return;
        }
        //时长
        int grade0 = GradeUtil.getDurationGrade(0, record.getBrushdefaultTime(), record.getBrushTime());
        //范围
        int grade1 = GradeUtil.getRangeGrade(0, record.getBrushdefaultTime(), record.getBrushTimeLeft(), record.getBrushTimeRight());
        //平均分
        int grade2 = GradeUtil.getAvgGrade(0, record.getBrushTimeLeft(), record.getBrushTimeRight());
        // Total is the sum of the three sub-grades; the color and text thresholds below assume
        // GradeUtil keeps that sum on a 0–100 style scale.
        int score = grade0 + grade1 + grade2;
        // Headline values and labels first, then the per-grade bars; neither call reads what the
        // other sets.
        showDefaultTime(record, score);
        showProgress(grade0, grade1, grade2);
    }

    private void showDefaultTime(ToothBrushRecord record, int score) {
        // Both durations are in seconds, as getMinAndSecond divides them by 60.
        int time = record.getBrushdefaultTime();
        //本次刷牙时长
        int workTime = record.getBrushTime();
        //如果时间超过设置的时间，强行转换为设置的时间
        if (workTime > time) {
            // Example: 150 s brushed against a 120 s setting is shown as 2 minutes 0 seconds.
            workTime = time;
        }
        // A score of 60 or less uses the warning color.
        if (score <= 60) {
            tv_value.setTextColor(getResources().getColor(R.color.smart_brush_warm));
            tv_unit.setTextColor(getResources().getColor(R.color.smart_brush_warm));
        } else {
            tv_value.setTextColor(getResources().getColor(R.color.smart_brush_them));
            tv_unit.setTextColor(getResources().getColor(R.color.smart_brush_them));
        }
        tv_unit.setText(getString(R.string.tooth_brush_Score));
        gradeView.setValue(score);
        // The setting itself is shown unclamped.
        tv_default_time.setText(getMinAndSecond(getString(R.string.tooth_brush_set_duration) + ":", time));

        tv_duration.setText(getMinAndSecond("", workTime));
        // Tip and assessment are both string resource ids that GradeUtil picks from the total
        // score.
        tv_tip.setText(getString(GradeUtil.getEvaluateOne(score)));
        // The empty string turns the int into text; setText with a bare int would treat it as a
        // resource id.
        tv_value.setText(score + "");
        tv_time.setText(TimeUtils.getTimeMinuteAll(record.getCreateTime()));
        tv_mode.setText(getResources().getString(ModeUtil.getModeName(record.getBrushModel())));
        tv_assessment.setText(getResources().getString(GradeUtil.getEvaluate(score)));
    }

    //分秒转换
    private String getMinAndSecond(String str, int seconds) {
        // Example: seconds 125 with an empty prefix gives "2", the minute unit, "5", the second
        // unit; seconds are not zero-padded.
        StringBuffer buffer = new StringBuffer();
        buffer.append(str).append(seconds / 60).append(getString(R.string.tooth_brush_unit_min))
                .append(seconds % 60).append(getString(R.string.tooth_brush_unit_second));
        return buffer.toString();
    }

    /**
     * 根据评分设置进度条颜色以及评估字体颜色
     */
    private void showProgress(int grade0, int grade1, int grade2) {

        // The duration grade has four color bands, with breaks at 20, 27 and 35. Range and average
        // have three, with breaks at 17 and 25.
        if (grade0 <= 20) {
            // Example: a grade0 of 30 is above 27 and at most 35, so it gets the little_good
            // drawable and color.
            setProgressAndTextColor(progress_duration, tv_evaluate_duration, R.drawable.seekbar_bg_red, R.color.smart_brush_red);
        } else if (grade0 <= 27) {
            setProgressAndTextColor(progress_duration, tv_evaluate_duration, R.drawable.seekbar_bg_warm, R.color.smart_brush_warm);
        } else if (grade0 <= 35) {
            setProgressAndTextColor(progress_duration, tv_evaluate_duration, R.drawable.seekbar_bg_little_good, R.color.smart_brush_little_good);
        } else {
            setProgressAndTextColor(progress_duration, tv_evaluate_duration, R.drawable.seekbar_bg_good, R.color.smart_brush_good);
        }

        if (grade1 <= 17) {
            setProgressAndTextColor(progress_rang, tv_evaluate_rang, R.drawable.seekbar_bg_warm, R.color.smart_brush_warm);

        } else if (grade1 <= 25) {
            // In the middle band, range and average use the theme color for their label, while
            // duration's third band uses the little_good color.
            setProgressAndTextColor(progress_rang, tv_evaluate_rang, R.drawable.seekbar_bg_little_good, R.color.smart_brush_them);
        } else {
            setProgressAndTextColor(progress_rang, tv_evaluate_rang, R.drawable.seekbar_bg_good, R.color.smart_brush_good);
        }
        if (grade2 <= 17) {
            setProgressAndTextColor(progress_avg, tv_evaluate_avg, R.drawable.seekbar_bg_warm, R.color.smart_brush_warm);

        } else if (grade2 <= 25) {
            setProgressAndTextColor(progress_avg, tv_evaluate_avg, R.drawable.seekbar_bg_little_good, R.color.smart_brush_them);
        } else {
            setProgressAndTextColor(progress_avg, tv_evaluate_avg, R.drawable.seekbar_bg_good, R.color.smart_brush_good);
        }
        // Wording comes from GradeUtil separately from the color bands above, so changing one does
        // not move the other.
        tv_evaluate_duration.setText(getResources().getString(GradeUtil.getDurationEvaluate(grade0)));

        tv_evaluate_rang.setText(getResources().getString(GradeUtil.getRangAndAvgEvaluate(grade1)));
        tv_evaluate_avg.setText(getResources().getString(GradeUtil.getRangAndAvgEvaluate(grade2)));

        // Progress is set directly from the raw grades, so the bars' maximum must match the grade
        // range.
        progress_rang.setProgress(grade1);
        progress_avg.setProgress(grade2);
        progress_duration.setProgress(grade0);

    }

    /**
     * Both arguments are resource ids: the bar's progress drawable is replaced, and the label is
     * given the matching color.
     */
    private void setProgressAndTextColor(ProgressBar progress, TextView textView, int drawable, int color) {
        progress.setProgressDrawable(getResources().getDrawable(drawable));
        textView.setTextColor(getResources().getColor(color));
    }
    /**
     * Animates 0 to 40 over 600 ms; each bar stops at its own grade, so grades above 40 never
     * reach their value here.
     */
    private void startAnim(final int rang, final int avge, final int duration, final int dura) {
        animator = ObjectAnimator.ofInt(new int[]{0, 40});
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                // A bar follows the animation only while the animated value is at or under its
                // grade, so it is last set to the largest frame value not above that grade. This
                // can be slightly below the grade if no frame hits it exactly.
                if (val <= rang) {
                    progress_rang.setProgress(val);
                }
                if (val <= avge) {
                    progress_avg.setProgress(val);
                }
                if (val <= duration) {
                    progress_duration.setProgress(val);
                }

            }

        });
        // Begins 50 ms after start and then runs 600 ms at even speed.
        animator.setStartDelay(50);
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        animator.start();
    }

    /**
     * Fallback order: the current sub-user, but only if the device exists; then the main user;
     * then the first stored user. mUser can still end up null.
     */
    private void getUser_2() {
        if (null != device) {
            mUser = DBHelper.getInstance().findUserId(SPToothbrush.getInstance().getCurrentSubUserId());
        }
        if (null == mUser) {
            mUser = DBHelper.getInstance().findUserMain();
        }
        if (null == mUser) {
            List<User> userList = DBHelper.getInstance().findUser();
            if (null != userList && !userList.isEmpty()) {
                // Takes the first entry, so which user is chosen depends on the order findUser
                // returns.
                mUser = userList.get(0);
            }
        }
    }


    @Override
    protected void uiHandlerMessage(Message msg) {

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
