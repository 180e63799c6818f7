/*
 * Runs a timed, guided toothbrushing session. The session length is split into six regions of two
 * or three stages each, and one-second handler messages drive a stage machine whose current stage
 * is the message's what value. initData reads the sound, hand and duration settings, registers a
 * broadcast receiver and builds 16 ascending second boundaries. initDirection then uses the
 * starting second from the intent to jump to the matching stage. Each tick advances second,
 * refreshes the labels and lets RightDirectionPath or LeftDirectionPath either repost the same
 * stage or swap images and post the next one. Every stop or restart first clears messages 0 to 16,
 * since second, part and the pending message make up the session state.
 */
package zalvotia.net.toothbrush.Activity;

import zalvotia.net.toothbrush.BaseConfig;
import zalvotia.net.toothbrush.Dialog.TextDialogFragment;
import zalvotia.net.toothbrush.R;
import zalvotia.net.toothbrush.Utils.SPToothbrush;
import zalvotia.net.toothbrush.View.CirView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevik.modulebase.utils.TTsUtils;
import com.normevik.modulebase.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import com.normevik.modulebase.utils.AppUtils;

public class BrushingActivity extends BaseActivity {

    /**
     * Views come in pairs per region. The plain-named view takes the first image passed to
     * initAnimView, initChangeView or initFinishView. The _tooth view takes the second image and
     * the moving animation.
     */
    private ImageView iv_left_bottom;
    private ImageView iv_left_bottom_tooth;
    private ImageView iv_right_bottom;
    private ImageView iv_bottom;
    /**
     * Written only by setTime: seconds left in the current region, and total elapsed time
     * formatted by TimeUtils.
     */
    private TextView tv_one_time;
    private TextView tv_all_time;
    private ImageView iv_bottom_tooth;
    private ImageView iv_right_bottom_tooth;
    private ImageView iv_right_top_tooth;
    private ImageView iv_right_top;
    private ImageView iv_top;
    private ImageView iv_top_tooth;
    private ImageView iv_left_top;
    private ImageView iv_direction;
    private ImageView iv_left_top_tooth;
    /**
     * Gets a fixed region index from 0 to 5 through setPart as each region is drawn finished, and
     * clearPart before a restart.
     */
    private CirView cirView;

    /**
     * Stage ids double as Handler message what values. In the right-hand path each id also equals
     * the partLimitTimes index the stage waits for. removeAllEvent relies on the ids covering 0 to
     * 16 with no gaps.
     */
    private final int LEFT_BOTTOM = 0;
    private final int LEFT_BOTTOM_1 = 1;
    private final int LEFT_BOTTOM_2 = 2;
    private final int BOTTOM_1 = 3;
    private final int BOTTOM_2 = 4;
    private final int RIGHT_BOTTOM_0 = 5;
    private final int RIGHT_BOTTOM_1 = 6;
    private final int RIGHT_BOTTOM_2 = 7;
    private final int RIGHT_TOP_0 = 8;
    private final int RIGHT_TOP_1 = 9;
    private final int RIGHT_TOP_2 = 10;
    private final int TOP_1 = 11;
    private final int TOP_2 = 12;
    private final int LEFT_TOP_0 = 13;
    private final int LEFT_TOP_1 = 14;
    private final int LEFT_TOP_2 = 15;
    /**
     * Posted one tick after the last boundary; handling it closes the screen.
     */
    private final int FINISH = 16;

    /**
     * Session length in seconds. initBasicData replaces this default; with 120, each region gets
     * 20 seconds.
     */
    private int duration = 120;
    /**
     * Compared with BaseConfig.HAND_RIGHT to pick the right-hand path and arrow. Any other value
     * takes the left-hand path.
     */
    private int direction = 1;
    /**
     * 刷牙进展多少秒了
     */
    private int second = 19;
    /**
     * duration / 6 with integer division. For example, 125 gives 20, so the last boundary is 120
     * rather than 125.
     */
    private int partTime;
    /**
     * Sixteen ascending seconds at which stages end. Indices 2, 4, 7, 10, 12 and 15 end the six
     * regions in visit order: 20, 40, 60, 80, 100 and 120 for a duration of 120.
     */
    private List<Integer> partLimitTimes;
    /**
     * Read once in initData. It gates both TTS initialisation and every announcement in toSpeak.
     */
    private boolean isOpenSound;
    /**
     * 1-based region number. partTime * part is the second at which the current region ends, which
     * setTime needs for the countdown. It rises at each region's last boundary, is set directly by
     * the start switches and is reset to 1 by clearView.
     */
    private int part = 1;
    private BroadcastReceiver broadcastReceiver;
    /**
     * Loaded once and attached to the first view of every region that initAnimView starts.
     */
    private Animation alphaAnimation;
    private Animation translateAnimation;
    /**
     * Both dialogs are created lazily in the receiver and set back to null on restart and in
     * myFinish.
     */
    private TextDialogFragment disConnectDialog;
    private TextDialogFragment fishDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_toothbrush_brushing;
    }

    @Override
    protected void initView() {
        // Global flag raised for the whole session; myFinish lowers it again.
        BaseConfig.isToothBrushing = true;
        // Keeps the display awake while this window is visible, so the countdown stays on screen
        // without user input.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        iv_left_bottom = findViewById(R.id.iv_left_bottom);
        iv_left_bottom_tooth = findViewById(R.id.iv_left_bottom_tooth);
        iv_right_bottom = findViewById(R.id.iv_right_bottom);
        iv_bottom = findViewById(R.id.iv_bottom);
        tv_one_time = findViewById(R.id.tv_one_time);
        tv_all_time = findViewById(R.id.tv_all_time);
        iv_bottom_tooth = findViewById(R.id.iv_bottom_tooth);
        iv_right_bottom_tooth = findViewById(R.id.iv_right_bottom_tooth);
        iv_right_top_tooth = findViewById(R.id.iv_right_top_tooth);
        iv_right_top = findViewById(R.id.iv_right_top);
        iv_top = findViewById(R.id.iv_top);
        iv_top_tooth = findViewById(R.id.iv_top_tooth);
        iv_left_top = findViewById(R.id.iv_left_top);
        iv_direction = findViewById(R.id.iv_direction);
        iv_left_top_tooth = findViewById(R.id.iv_left_top_tooth);
        cirView = findViewById(R.id.cirView);
    }

    @Override
    protected void onClickRight() {
        //不响应
    }

    @Override
    public void onStateNotSaved() {
        super.onStateNotSaved();
    }

    @Override
    protected void initData() {
        // TTS is initialised only when sound is on. toSpeak checks the same flag before calling
        // TTsUtils.getInstance.
        isOpenSound = SPToothbrush.getInstance().isOpenSound();
        if (isOpenSound) {
            TTsUtils.init(getApplicationContext());
        }
        // Order matters: initDirection reads partLimitTimes and direction, and initBasicData fills
        // both.
        registerBroad();
        initBasicData();
        initDirection();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is not passed to the superclass. Together with the empty onBackPressed,
        // this keeps back from leaving the session.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
           return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        //不做正常刷牙不允许退出
    }

    /**
     * Loads the session settings and builds the boundary list. It must run before initDirection
     * and before any tick.
     */
    private void initBasicData() {
        duration = getToothConfigBean().getCurrentDuration();
        direction = SPToothbrush.getInstance().getHandHabit();
        // The starting second comes from the launching intent, and is 0 when the extra is absent.
        // A non-zero value resumes a session part way through.
        second = getIntent().getIntExtra(BaseConfig.WORK_TIME, 0);
        alphaAnimation = AnimationUtils.loadAnimation(this, R.anim.tooth_brush_alpha);
        // With duration 120, partTime is 20 and the list becomes 6, 13, 20, 30, 40, 46, 53, 60,
        // 66, 73, 80, 90, 100, 106, 113, 120.
        partTime = duration / 6;
        partLimitTimes = new ArrayList<>();
        // Three-stage regions are split at thirds and truncated by the int cast. For example, 20 /
        // 3f = 6.67 gives 6, and twice that, 13.33, gives 13.
        partLimitTimes.add((int) (partTime / 3f));
        partLimitTimes.add((int) (partTime / 3f * 2));

        partLimitTimes.add(partTime);
        // Two-stage regions are split at the half: 30 for the second region when partTime is 20.
        partLimitTimes.add((int) (partTime + partTime / 2f));
        partLimitTimes.add(partTime * 2);
        // Third region, split into thirds again: 46, 53, 60.
        partLimitTimes.add((int) (partTime * 2 + partTime / 3f));
        partLimitTimes.add((int) (partTime * 2 + (partTime / 3f * 2)));

        partLimitTimes.add(partTime * 2 + partTime);
        // Fourth region: 66, 73, 80.
        partLimitTimes.add((int) (partTime * 3 + partTime / 3f));
        partLimitTimes.add((int) (partTime * 3 + (partTime / 3f * 2)));

        partLimitTimes.add(partTime * 4);
        // Fifth region, halved with integer division: 90, 100.
        partLimitTimes.add(partTime * 4 + (partTime / 2));

        // Sixth region. partTime * 6 is the session's last boundary, 120 here.
        partLimitTimes.add(partTime * 5);
        partLimitTimes.add((int) (partTime * 5 + partTime / 3f));
        partLimitTimes.add((int) (partTime * 5 + (partTime / 3f * 2)));

        partLimitTimes.add(partTime * 6);
    }

    /**
     * Used at launch and again on a restart broadcast after clearView. It sets the arrow, lets a
     * start switch draw earlier regions and post the first tick, then calls setTime once.
     */
    private void initDirection() {
        // count is the number of boundaries that the second after the first setTime call will
        // have reached, which picks the stage to restart from. For example, second 35 passes
        // 6,13,20,30 and gives count 4, the second half of the middle-bottom region.
        int count = 0;
        for (int i = 0; i < partLimitTimes.size(); i++) {
            // The list is ascending, so the scan can stop at the first boundary not yet reached. A
            // value of 119 or more gives count 16, which matches no case in the start switches, so
            // no tick is scheduled.
            if (second + 1 >= partLimitTimes.get(i)) {
                count++;
            } else {
                break;
            }
        }
        // Any hand value other than HAND_RIGHT takes the left-hand order.
        if (direction == BaseConfig.HAND_RIGHT) {
            iv_direction.setImageResource(R.mipmap.brushing_arrow_right);
            RightStartPosition(count);
        } else {
            iv_direction.setImageResource(R.mipmap.brushing_arrow_left);
            LeftStartPosition(count);
        }
        // This call advances second before the first tick. count only includes boundaries at or
        // below that advanced value, so the posted stage waits for a boundary above it. second
        // then climbs to that boundary one tick at a time, as the path methods' == checks need.
        setTime();
    }


    /**
     * Adds one elapsed second and shows the seconds left in the current region, partTime * part -
     * second. For example, part 1 at second 13 shows 7s. When the result is negative, as on the
     * FINISH tick (120 - 121), both labels keep their previous text.
     */
    private void setTime() {
        second++;
        final int time = partTime * part - second;
        if (time >= 0) {
            tv_one_time.setText(time + "s");
            tv_all_time.setText(TimeUtils.getTimeMS(second));
        }

    }


    /****
     * 右手刷牙走向开始
     *******/
    private void RightStartPosition(int count) {

        // Resume point for the right-hand order: counts 0-2 left bottom, 3-4 bottom, 5-7 right
        // bottom, 8-10 right top, 11-12 top, 13-15 left top. Earlier regions are drawn finished in
        // visit order and the current one is started. Past its first stage, the region gets the
        // images the path method would have set by then. The tick for stage count is posted one
        // second later.
        switch (count) {
            case 0:
            case 1:
            case 2:
                initLeftBottomView();
                if (count == 0) {
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM, 1000);
                } else if (count == 1) {
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_2,
                            R.mipmap.brushing_down_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_1, 1000);
                } else {
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_3,
                            R.mipmap.brushing_down_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_2, 1000);
                }
                break;
            case 3:
            case 4:
                // part is set directly for counts 3 and up. Counts 0-2 leave it alone, relying on
                // its initial 1 or on clearView's reset.
                part = 2;
                finishLeftBottomView();
                initBottomView();
                if (count == 3) {
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1, 1000);
                } else {
                    // Shows the half-way images at once, since the BOTTOM_1 step that would set
                    // them has already passed.
                    changeBottomView();
                    mHandler.sendEmptyMessageDelayed(BOTTOM_2, 1000);
                }
                break;
            case 5:
            case 6:
            case 7:
                part = 3;
                finishLeftBottomView();
                finishBottomView();
                initRightBottomView();
                if (count == 5) {
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_0, 1000);
                } else if (count == 6) {
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_2,
                            R.mipmap.brushing_down_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_1, 1000);
                } else {
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_3,
                            R.mipmap.brushing_down_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_2, 1000);
                }
                break;
            case 8:
            case 9:
            case 10:
                part = 4;
                finishLeftBottomView();
                finishBottomView();
                finishRightBottomView();
                initRightTopView();
                if (count == 8) {
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0, 1000);
                } else if (count == 9) {
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_2,
                            R.mipmap.brushing_up_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_1, 1000);
                } else {
                    // Pairs _teeth_brushing_1 with _brush_3, the same images RightDirectionPath
                    // sets when moving into RIGHT_TOP_2. This region's first image runs 3, 2, 1.
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_1,
                            R.mipmap.brushing_up_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_2, 1000);
                }
                break;
            case 11:
            case 12:
                part = 5;
                finishLeftBottomView();
                finishBottomView();
                finishRightBottomView();
                finishRightTopView();
                initTopView();
                if (count == 11) {
                    mHandler.sendEmptyMessageDelayed(TOP_1, 1000);
                } else {
                    changeTopView();
                    mHandler.sendEmptyMessageDelayed(TOP_2, 1000);
                }
                break;
            case 13:
            case 14:
            case 15:
                part = 6;
                finishLeftBottomView();
                finishBottomView();
                finishRightBottomView();
                finishRightTopView();
                finishTopView();
                initLeftTopView();
                if (count == 13) {
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0, 1000);
                } else if (count == 14) {
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_2,
                            R.mipmap.brushing_up_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_1, 1000);
                } else {
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_3,
                            R.mipmap.brushing_up_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_2, 1000);
                }
                break;
        }
    }


    /****
     * 左手刷牙走向开始
     *******/
    private void LeftStartPosition(int count) {
        // Mirror of RightStartPosition for the left-hand order: right bottom, bottom, left bottom,
        // left top, top, right top. It uses the same count ranges and part values, so only which
        // side is drawn differs.
        switch (count) {
            case 0:
            case 1:
            case 2:
                initRightBottomView();
                if (count == 0) {
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_0, 1000);
                } else if (count == 1) {
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_2,
                            R.mipmap.brushing_down_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_1, 1000);
                } else {
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_3,
                            R.mipmap.brushing_down_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_2, 1000);
                }
                break;
            case 3:
            case 4:
                part = 2;
                finishRightBottomView();
                initBottomView();
                if (count == 3) {
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1, 1000);
                } else {
                    changeBottomView();
                    mHandler.sendEmptyMessageDelayed(BOTTOM_2, 1000);
                }
                break;
            case 5:
            case 6:
            case 7:
                part = 3;
                // Earlier regions are finished in left-hand visit order, starting from the right
                // bottom.
                finishRightBottomView();
                finishBottomView();
                initLeftBottomView();
                if (count == 5) {
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM, 1000);
                } else if (count == 6) {
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_2,
                            R.mipmap.brushing_down_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_1, 1000);
                } else {
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_3,
                            R.mipmap.brushing_down_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_2, 1000);
                }
                break;
            case 8:
            case 9:
            case 10:
                part = 4;
                finishRightBottomView();
                finishBottomView();
                finishLeftBottomView();
                initLeftTopView();
               if (count == 8) {
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0, 1000);
                } else if (count == 9) {
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_2,
                            R.mipmap.brushing_up_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_1, 1000);
                } else {
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_3,
                            R.mipmap.brushing_up_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_2, 1000);
                }
                break;
            case 11:
            case 12:
                part = 5;
                finishRightBottomView();
                finishBottomView();
                finishLeftBottomView();
                finishLeftTopView();
                initTopView();
                if (count == 11) {
                    mHandler.sendEmptyMessageDelayed(TOP_1, 1000);
                } else {
                    changeTopView();
                    mHandler.sendEmptyMessageDelayed(TOP_2, 1000);
                }
                break;
            case 13:
            case 14:
            case 15:
                part = 6;
                finishRightBottomView();
                finishBottomView();
                finishLeftBottomView();
                finishLeftTopView();
                finishTopView();
                initRightTopView();
                if (count == 13) {
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0, 1000);
                } else if (count == 14) {
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_2,
                            R.mipmap.brushing_up_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_1, 1000);
                } else {
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_1,
                            R.mipmap.brushing_up_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_2, 1000);
                }
                break;
        }
    }


    /**********    UI     **********/

    @Override
    protected void uiHandlerMessage(Message msg) {
        // setTime runs first, so the path methods compare the already incremented second with the
        // boundaries. Each stage handled either reposts itself or posts the next stage, which
        // keeps a single chain of one-second messages.
        setTime();

        if (direction == BaseConfig.HAND_RIGHT) {
            RightDirectionPath(msg.what);
        } else {
            LeftDirectionPath(msg.what);
        }

        // FINISH matches no case in either path switch and reaches default, then closes the
        // screen. toSpeak still runs after this on that tick.
        if (msg.what == FINISH) {
            myFinish();
        }
        toSpeak();
    }

    private void toSpeak() {
        if (isOpenSound) {
            // Announces three seconds before the end of each of the first five regions (boundary
            // indices 2, 4, 7, 10, 12). With duration 120 that is at seconds 17, 37, 57, 77 and
            // 97. The last region has no announcement.
            if (second + 3 == partLimitTimes.get(2)
                    || second + 3 == partLimitTimes.get(4)
                    || second + 3 == partLimitTimes.get(7)
                    || second + 3 == partLimitTimes.get(10)
                    || second + 3 == partLimitTimes.get(12)) {
                TTsUtils.getInstance().TextToSpeech(getString(R.string.tooth_brush_ready_next_step));
            }
        }
    }

    @Override
    protected void myFinish() {
        // Pending ticks are dropped first, so no stage message runs after teardown. This is
        // reached from the FINISH tick, from either dialog's button and from the remaining
        // broadcast action.
        removeAllEvent();
        fishDialog = null;
        disConnectDialog = null;
        // Unregisters the receiver that initData registered through registerBroad.
        unRegisterBroad();
        BaseConfig.isToothBrushing = false;
        super.myFinish();
    }

    /***
     * 右手刷牙路径
     ***/
    private void RightDirectionPath(int what) {
        // Right-hand order. Stage k waits until second equals partLimitTimes.get(k), otherwise it
        // reposts itself. On reaching it, a mid-region stage swaps to its next images; a region's
        // last stage increases part and posts the next region's first stage. With duration 120,
        // LEFT_BOTTOM swaps at 6, LEFT_BOTTOM_1 at 13 and LEFT_BOTTOM_2 hands over at 20.
        switch (what) {
            case LEFT_BOTTOM:
                if (second == partLimitTimes.get(0)) {
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_2,
                            R.mipmap.brushing_down_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_1, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM, 1000);
                }
                break;
            case LEFT_BOTTOM_1:
                if (second == partLimitTimes.get(1)) {
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_3,
                            R.mipmap.brushing_down_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_2, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_1, 1000);
                }
                break;
            case LEFT_BOTTOM_2:
                if (second == partLimitTimes.get(2)) {
                    // At this tick setTime showed 20 - 20 = 0s. Because part is raised now, the
                    // next tick shows 40 - 21 = 19s for the bottom region.
                    part++;
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_2, 1000);
                }
                break;
            case BOTTOM_1:
                if (second == partLimitTimes.get(3)) {
                    changeBottomView();
                    mHandler.sendEmptyMessageDelayed(BOTTOM_2, 1000);
                } else if (second == partLimitTimes.get(2) + 1) {
                    finishLeftBottomView();
                    initBottomView();
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1, 1000);
                }
                break;
            case BOTTOM_2:
                if (second == partLimitTimes.get(4)) {
                    part++;
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_0, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(BOTTOM_2, 1000);
                }
                break;
            case RIGHT_BOTTOM_0:
                if (second == partLimitTimes.get(5)) {
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_2,
                            R.mipmap.brushing_down_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_1, 1000);
                } else if (second == partLimitTimes.get(4) + 1) {
                    finishBottomView();
                    initRightBottomView();
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_0, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_0, 1000);
                }
                break;
            case RIGHT_BOTTOM_1:
                if (second == partLimitTimes.get(6)) {
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_3,
                            R.mipmap.brushing_down_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_2, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_1, 1000);
                }
                break;
            case RIGHT_BOTTOM_2:
                if (second == partLimitTimes.get(7)) {
                    part++;
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_2, 1000);
                }
                break;
            case RIGHT_TOP_0:
                if (second == partLimitTimes.get(8)) {
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_2,
                            R.mipmap.brushing_up_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_1, 1000);
                } else if (second == partLimitTimes.get(7) + 1) {
                    finishRightBottomView();
                    initRightTopView();
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0, 1000);
                }
                break;
            case RIGHT_TOP_1:
                if (second == partLimitTimes.get(9)) {
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_1,
                            R.mipmap.brushing_up_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_2, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_1, 1000);
                }
                break;
            case RIGHT_TOP_2:
                if (second == partLimitTimes.get(10)) {
                    part++;
                    mHandler.sendEmptyMessageDelayed(TOP_1, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_2, 1000);
                }
                break;
            case TOP_1:
                if (second == partLimitTimes.get(11)) {
                    changeTopView();
                    mHandler.sendEmptyMessageDelayed(TOP_2, 1000);
                } else if (second == partLimitTimes.get(10) + 1) {
                    finishRightTopView();
                    initTopView();
                    mHandler.sendEmptyMessageDelayed(TOP_1, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(TOP_1, 1000);
                }
                break;
            case TOP_2:
                if (second == partLimitTimes.get(12)) {
                    part++;
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(TOP_2, 1000);
                }
                break;
            case LEFT_TOP_0:
                if (second == partLimitTimes.get(13)) {
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_2,
                            R.mipmap.brushing_up_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_1, 1000);
                } else if (second == partLimitTimes.get(12) + 1) {
                    finishTopView();
                    initLeftTopView();
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0, 1000);
                }
                break;
            case LEFT_TOP_1:
                if (second == partLimitTimes.get(14)) {
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_3,
                            R.mipmap.brushing_up_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_2, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_1, 1000);
                }
                break;
            case LEFT_TOP_2:
                // Last boundary. Unlike earlier regions, the final one is drawn finished on this
                // same tick, and FINISH is posted for the next, second 121 at duration 120.
                if (second == partLimitTimes.get(15)) {
                    finishLeftTopView();
                    mHandler.removeMessages(LEFT_TOP_2);
                    mHandler.sendEmptyMessageDelayed(FINISH, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_2, 1000);
                }
                break;
            default:
                break;
        }
    }


    /***
     * 左手刷牙路径
     ***/
    private void LeftDirectionPath(int what) {
        // Left-hand order over the same boundaries by position. RIGHT_BOTTOM stages wait for
        // indices 0-2, BOTTOM 3-4, LEFT_BOTTOM 5-7, LEFT_TOP 8-10, TOP 11-12 and RIGHT_TOP 13-15.
        // Here a stage id no longer equals its boundary index, and the case order follows the ids
        // rather than the visit order.
        switch (what) {
            case LEFT_BOTTOM:
                if (second == partLimitTimes.get(5)) {
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_2,
                            R.mipmap.brushing_down_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_1, 1000);
                } else if (second == partLimitTimes.get(4) + 1) {
                    finishBottomView();
                    initLeftBottomView();
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM, 1000);
                }
                break;
            case LEFT_BOTTOM_1:
                if (second == partLimitTimes.get(6)) {
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_3,
                            R.mipmap.brushing_down_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_2, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_1, 1000);
                }
                break;
            case LEFT_BOTTOM_2:
                if (second == partLimitTimes.get(7)) {
                    part++;
                    // Moves to the fourth region, LEFT_TOP_0, whose handler swaps the views at
                    // partLimitTimes.get(7) + 1.
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_2, 1000);
                }
                break;
            case BOTTOM_1:
                if (second == partLimitTimes.get(3)) {
                    changeBottomView();
                    mHandler.sendEmptyMessageDelayed(BOTTOM_2, 1000);
                } else if (second == partLimitTimes.get(2)+1) {
                    finishRightBottomView();
                    initBottomView();
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1, 1000);
                }
                break;
            case BOTTOM_2:
                if (second == partLimitTimes.get(4)) {
                    part++;
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(BOTTOM_2, 1000);
                }
                break;
            case RIGHT_BOTTOM_0:
                // First region in the left-hand order, so it has no hand-over branch.
                if (second == partLimitTimes.get(0)) {
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_2,
                            R.mipmap.brushing_down_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_1, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_0, 1000);
                }
                break;
            case RIGHT_BOTTOM_1:
                if (second == partLimitTimes.get(1)) {
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_3,
                            R.mipmap.brushing_down_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_2, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_1, 1000);
                }
                break;
            case RIGHT_BOTTOM_2:
                if (second == partLimitTimes.get(2)) {
                    part++;
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_2, 1000);
                }
                break;
            case TOP_1:
                if (second == partLimitTimes.get(11)) {
                    changeTopView();
                    mHandler.sendEmptyMessageDelayed(TOP_2, 1000);
                } else if (second == partLimitTimes.get(10) + 1) {
                    finishLeftTopView();
                    initTopView();
                    mHandler.sendEmptyMessageDelayed(TOP_1, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(TOP_1, 1000);
                }
                break;
            case TOP_2:
                if (second == partLimitTimes.get(12)) {
                    part++;
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(TOP_2, 1000);
                }
                break;
            case RIGHT_TOP_0:
                if (second == partLimitTimes.get(13)) {
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_2,
                            R.mipmap.brushing_up_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_1, 1000);
                } else if (second == partLimitTimes.get(12) + 1) {
                    finishTopView();
                    initRightTopView();
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0, 1000);
                }
                break;
            case RIGHT_TOP_1:
                if (second == partLimitTimes.get(14)) {
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_1,
                            R.mipmap.brushing_up_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_2, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_1, 1000);
                }
                break;
            case RIGHT_TOP_2:
                // Final boundary of the left-hand order. The right top region is finished here and
                // FINISH follows one tick later.
                if (second == partLimitTimes.get(15)) {
                    finishRightTopView();
                    mHandler.removeMessages(RIGHT_TOP_2);
                    mHandler.sendEmptyMessageDelayed(FINISH, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_2, 1000);
                }
                break;
            case LEFT_TOP_0:
                if (second == partLimitTimes.get(8)) {
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_2,
                            R.mipmap.brushing_up_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_1, 1000);
                } else if (second == partLimitTimes.get(7) + 1) {
                    finishLeftBottomView();
                    initLeftTopView();
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0, 1000);
                }
                break;
            case LEFT_TOP_1:
                if (second == partLimitTimes.get(9)) {
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_3,
                            R.mipmap.brushing_up_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_2, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_1, 1000);
                }
                break;
            case LEFT_TOP_2:
                if (second == partLimitTimes.get(10)) {
                    part++;
                    mHandler.sendEmptyMessageDelayed(TOP_1, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_2, 1000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Each init method starts a region on its first images and animations through initAnimView.
     */
    private void initLeftBottomView() {
        initAnimView(iv_left_bottom, iv_left_bottom_tooth, R.mipmap.brushing_down_left_teeth_brushin_1,
                R.mipmap.brushing_down_left_brush_1, R.anim.tooth_left_bottom_brush);
    }

    /**
     * Only HAND_LEFT gets the left-middle second image and the _right movement animation. Every
     * other hand value uses the plain middle images.
     */
    private void initBottomView() {
        if (direction == BaseConfig.HAND_LEFT) {
            initAnimView(iv_bottom, iv_bottom_tooth, R.mipmap.brushing_down_midile_teeth_brushing_1,
                    R.mipmap.brushing_down_leftmidile_brush_1, R.anim.tooth_bottom_brush_right);
        } else {
            initAnimView(iv_bottom, iv_bottom_tooth, R.mipmap.brushing_down_midile_teeth_brushing_1,
                    R.mipmap.brushing_down_midile_brush_1, R.anim.tooth_bottom_brush);
        }
    }

    private void initRightBottomView() {
        initAnimView(iv_right_bottom, iv_right_bottom_tooth, R.mipmap.brushing_down_right_teeth_brushing_1,
                R.mipmap.brushing_down_right_brush_1, R.anim.tooth_right_bottom_brush);
    }

    private void initRightTopView() {

        // This region starts on the _3 first image and steps down to _2 and _1 through the change
        // calls.
        initAnimView(iv_right_top, iv_right_top_tooth, R.mipmap.brushing_up_right_teeth_brushing_3,
                R.mipmap.brushing_up_right_brush_1, R.anim.tooth_right_top_brush);
    }

    private void initTopView() {

        if (direction == BaseConfig.HAND_LEFT) {
            initAnimView(iv_top, iv_top_tooth, R.mipmap.brushing_up_midile_teeth_brushing_1,
                    R.mipmap.brushing_up_left_midile_brush_1, R.anim.tooth_bottom_brush_right);
        } else {
            initAnimView(iv_top, iv_top_tooth, R.mipmap.brushing_up_midile_teeth_brushing_1,
                    R.mipmap.brushing_up_midile_brush_1, R.anim.tooth_bottom_brush);
        }
    }

    private void initLeftTopView() {

        initAnimView(iv_left_top, iv_left_top_tooth, R.mipmap.brushing_up_left_teeth_brushin_1,
                R.mipmap.brushing_up_left_brush_1, R.anim.tooth_left_top_brush);
    }

    /**
     * The change methods swap a region's two images while leaving its running animations in place.
     */
    private void changeLeftBottomView(int teeth_res, int brush_res) {
        initChangeView(iv_left_bottom, iv_left_bottom_tooth, teeth_res, brush_res);
    }

    private void changeBottomView() {
        if (direction == BaseConfig.HAND_LEFT) {
            initChangeView(iv_bottom, iv_bottom_tooth, R.mipmap.brushing_down_midile_teeth_brushing_2,
                    R.mipmap.brushing_down_left_midile_brush_2);
        } else {
            initChangeView(iv_bottom, iv_bottom_tooth, R.mipmap.brushing_down_midile_teeth_brushing_2,
                    R.mipmap.brushing_down_midile_brush_2);
        }
    }

    private void changeRightBottomView(int teeth_res, int brush_res) {
        initChangeView(iv_right_bottom, iv_right_bottom_tooth, teeth_res, brush_res);
    }

    private void changeRightTopView(int teeth_res, int brush_res) {
        initChangeView(iv_right_top, iv_right_top_tooth, teeth_res, brush_res);
    }

    private void changeTopView() {
        if (direction == BaseConfig.HAND_LEFT) {
            initChangeView(iv_top, iv_top_tooth, R.mipmap.brushing_up_midile_teeth_brushing_2,
                    R.mipmap.brushing_up_left_midile_brush_2);
        } else {
            initChangeView(iv_top, iv_top_tooth, R.mipmap.brushing_up_midile_teeth_brushing_2,
                    R.mipmap.brushing_up_midile_brush_2);
        }
    }


    private void changeLeftTopView(int teeth_res, int brush_res) {
        initChangeView(iv_left_top, iv_left_top_tooth, teeth_res, brush_res);
    }

    private void finishLeftBottomView() {
        // Each finish method passes its own fixed index to cirView whatever the hand: right bottom
        // 0, bottom 1, left bottom 2, left top 3, top 4, right top 5.
        cirView.setPart(2);
        initFinishView(iv_left_bottom, iv_left_bottom_tooth, R.mipmap.brushing_down_left_teeth_brushed);
    }

    private void finishBottomView() {
        cirView.setPart(1);
        initFinishView(iv_bottom, iv_bottom_tooth, R.mipmap.brushing_down_midile_teeth_brushed);
    }

    private void finishRightBottomView() {
        cirView.setPart(0);
        initFinishView(iv_right_bottom, iv_right_bottom_tooth, R.mipmap.brushing_down_right_teeth_brushed);
    }

    private void finishRightTopView() {
        cirView.setPart(5);
        initFinishView(iv_right_top, iv_right_top_tooth, R.mipmap.brushing_up_right_teeth_brushed);
    }

    private void finishTopView() {
        cirView.setPart(4);
        initFinishView(iv_top, iv_top_tooth, R.mipmap.brushing_up_midile_teeth_brushed);
    }

    private void finishLeftTopView() {
        cirView.setPart(3);
        initFinishView(iv_left_top, iv_left_top_tooth, R.mipmap.brushing_up_left_teeth_brushed);
    }

    /**
     * The first view gets the first image and the shared alpha animation through setAnimation. The
     * second view gets the second image and a movement animation loaded fresh from brushAm and
     * started at once. translateAnimation keeps only the most recently loaded one.
     */
    private void initAnimView(ImageView ivBrush, ImageView ivTooth, int brush, int tooth, int brushAm) {
        ivBrush.setAnimation(alphaAnimation);
        ivBrush.setImageResource(brush);
        ivTooth.setImageResource(tooth);
        translateAnimation = AnimationUtils.loadAnimation(this, brushAm);
        ivTooth.startAnimation(translateAnimation);
    }

    private void initChangeView(ImageView ivBrush, ImageView ivTooth, int brush, int tooth) {
        ivBrush.setImageResource(brush);
        ivTooth.setImageResource(tooth);
    }

    /**
     * Stops both animations and sets full opacity before showing the done image. Resource 0 leaves
     * the second view with no image.
     */
    private void initFinishView(ImageView ivBrush, ImageView ivTooth, int brush) {
        ivBrush.clearAnimation();
        ivBrush.setAlpha(1.0f);
        ivBrush.setImageResource(brush);
        ivTooth.clearAnimation();
        ivTooth.setImageResource(0);
    }

    /**
     * Resets the session before a restart. part must go back to 1 because the start switches only
     * set it for counts 3 and up. The caller overwrites second right after with the broadcast's
     * WORK_TIME. The arrow is not touched here; initDirection sets it again.
     */
    private void clearView() {
        tv_one_time.setText("");
        tv_all_time.setText("");
        second = 0;
        part = 1;
        iv_left_bottom.setImageResource(0);
        iv_left_bottom_tooth.setImageResource(0);
        iv_right_bottom.setImageResource(0);
        iv_bottom.setImageResource(0);
        iv_bottom_tooth.setImageResource(0);
        iv_right_bottom_tooth.setImageResource(0);
        iv_right_top.setImageResource(0);
        iv_right_top_tooth.setImageResource(0);
        iv_top.setImageResource(0);
        iv_top_tooth.setImageResource(0);
        iv_left_top.setImageResource(0);
        iv_left_top_tooth.setImageResource(0);
    }


    /***
     * 清空事件
     ***/
    private void removeAllEvent() {
        // what values 0 to 16 cover every stage id plus FINISH, so no tick survives a stop or
        // restart.
        for (int i = 0; i < 17; i++) {
            mHandler.removeMessages(i);
        }
    }


    /****************      监听      ****************/
    private void registerBroad() {
        // Each action has its own branch. Among the filtered actions, the final else is left with
        // BROAD_TEST_FINISH, which closes the screen.
        broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(BaseConfig.BROAD_BLE_CONNECT_FAIL)) {
                    // Ticks stop at once, so the timer freezes while the dialog is open. An
                    // existing dialog instance is reused, and its button finishes the screen.
                    removeAllEvent();
                    if (disConnectDialog == null) {
                        disConnectDialog = TextDialogFragment.newInstance();
                    }
                    disConnectDialog.setTitle(getString(R.string.tooth_brush_brushing_disconnect_title))
                            .setContent(getString(R.string.tooth_brush_brushing_disconnect_tip))
                            .setOnClickListener(new TextDialogFragment.OnClickListener() {
                                @Override
                                public void onClick() {
                                    myFinish();
                                }
                            });
                    disConnectDialog.show(getSupportFragmentManager());
                } else if (intent.getAction().equals(BaseConfig.BROAD_TEST_FINISH_NO_TIME)) {
                    // Same freeze, using the completion dialog, whose button also finishes the
                    // screen.
                    removeAllEvent();
                    if (fishDialog == null) {
                        fishDialog = TextDialogFragment.newInstance();
                    }
                    fishDialog.setContent(getString(R.string.tooth_brush_finish_brush_tip))
                            .setTitle(getString(R.string.tooth_brush_finish_brush_title))
                            .setOnClickListener(new TextDialogFragment.OnClickListener() {
                                @Override
                                public void onClick() {
                                    myFinish();
                                }
                            });
                    fishDialog.show(getSupportFragmentManager());
                } else if (intent.getAction().equals(BaseConfig.BROAD_TEST_AGAIN)) {
                    // A restart only happens while one of the dialogs is showing; otherwise this
                    // action does nothing. The session resumes from the second carried by the
                    // broadcast, using the same stage selection as at launch.
                    if (fishDialog != null && fishDialog.isShow()) {
                        removeAllEvent();
                        fishDialog.dismiss();
                        cirView.clearPart();
                        clearView();
                        second = intent.getIntExtra(BaseConfig.WORK_TIME, 0);
                        initDirection();
                        fishDialog = null;
                    }
                    // If both dialogs are showing, this block repeats the reset. Its
                    // removeAllEvent drops the tick the first block posted, so only one chain of
                    // messages runs.
                    if (disConnectDialog != null && disConnectDialog.isShow()) {
                        removeAllEvent();
                        disConnectDialog.dismiss();
                        cirView.clearPart();
                        clearView();
                        second = intent.getIntExtra(BaseConfig.WORK_TIME, 0);
                        initDirection();
                        disConnectDialog = null;
                    }
                } else {
                    removeAllEvent();
                    myFinish();
                }
            }
        };

        // The filter lists the four actions the receiver branches on.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BaseConfig.BROAD_BLE_CONNECT_FAIL);
        intentFilter.addAction(BaseConfig.BROAD_TEST_FINISH);
        intentFilter.addAction(BaseConfig.BROAD_TEST_FINISH_NO_TIME);
        intentFilter.addAction(BaseConfig.BROAD_TEST_AGAIN);
        // Registered through the AppUtils helper and removed with unregisterReceiver in myFinish.
        AppUtils.registerAppReceiver(this, broadcastReceiver, intentFilter);
    }

    private void unRegisterBroad() {
        unregisterReceiver(broadcastReceiver);
    }

}
