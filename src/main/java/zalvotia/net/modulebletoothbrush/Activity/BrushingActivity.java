/*
 * Runs a once-per-second brushing guide through six mouth areas, each split into two or three
 * timed frames. It redraws area images, a CirView and two time labels as the elapsed second count
 * crosses precomputed boundaries. initData reads the sound switch, registers for broadcasts,
 * builds the boundary list from the configured duration, and calls initDirection, which uses the
 * elapsed seconds passed in the Intent to find where the session stands and queues the first
 * handler message. Each message then reaches uiHandlerMessage, which advances second, lets the
 * hand-specific path method queue the next message, and speaks a warning before an area ends. The
 * fields second, part and partLimitTimes are shared by all of these steps and must be set before
 * initDirection runs, while broadcasts can halt the messages to show a dialog, restart from a new
 * second count, or end the screen through myFinish.
 */
package zalvotia.net.modulebletoothbrush.Activity;

import zalvotia.net.modulebletoothbrush.BaseConfig;
import zalvotia.net.modulebletoothbrush.Dialog.TextDialogFragment;
import zalvotia.net.modulebletoothbrush.R;
import zalvotia.net.modulebletoothbrush.Utils.SPToothbrush;
import zalvotia.net.modulebletoothbrush.View.CirView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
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
    private TextView tv_one_time;
    private TextView tv_all_time;
    private ImageView iv_direction;
    /**
     * Receives setPart with a fixed number each time an area is drawn finished, and clearPart
     * before every restart.
     */
    private CirView tv_loading_title;
    private boolean isLeaveView;
    private ImageView iv_left_bottom;
    private ImageView iv_left_bottom_tooth;
    private ImageView iv_right_bottom;
    private ImageView iv_bottom;
    private ImageView iv_bottom_tooth;
    private ImageView iv_right_bottom_tooth;
    private ImageView iv_right_top;
    private ImageView iv_right_top_tooth;
    private ImageView iv_top;
    private ImageView iv_top_tooth;
    private ImageView iv_left_top;
    private ImageView iv_left_top_tooth;
    /**
     * Both dialogs are created on first need and reused while non-null. myFinish sets them back to
     * null, and so does a restart from TEST_AGAIN, so the next event builds a fresh instance.
     */
    private TextDialogFragment disConnectDialog;
    private TextDialogFragment fishDialog;
    private BroadcastReceiver broadcastReceiver;

    /**
     * These are the handler "what" codes: 0 to 15 each name one frame of one area, and FINISH is
     * 16. removeAllEvent clears exactly 0 to 16, so any new code must stay in that range or be
     * removed separately. In the right-hand order a code equals its frame's position in
     * partLimitTimes. In the left-hand order it does not, so each path method picks the boundary
     * by position in its own sequence.
     */
    private final int LEFT_BOTTOM=0;
    private final int LEFT_BOTTOM_1=1;
    private final int LEFT_BOTTOM_2=2;
    private final int BOTTOM_1=3;
    private final int BOTTOM_2=4;
    private final int RIGHT_BOTTOM_0=5;
    private final int RIGHT_BOTTOM_1=6;
    private final int RIGHT_BOTTOM_2=7;
    private final int RIGHT_TOP_0=8;
    private final int RIGHT_TOP_1=9;
    private final int RIGHT_TOP_2=10;
    private final int TOP_1=11;
    private final int TOP_2=12;
    private final int LEFT_TOP_0=13;
    private final int LEFT_TOP_1=14;
    private final int LEFT_TOP_2=15;
    private final int FINISH=16;

    private Animation alphaAnimation;
    private Animation translateAnimation;
    /**
     * The defaults for duration and direction are replaced in initBasicData before initDirection
     * reads them.
     */
    private int duration=120;
    private int direction=1;
    private boolean isOpenSound;
    /**
     * Elapsed seconds of the session. setTime adds exactly one per handler tick, and every
     * boundary test compares it for exact equality. That test works only because second never
     * moves by more than one between tests.
     */
    private int second=19;
    /**
     * One-based number of the area being brushed, from 1 to 6. setTime treats partTime*part as the
     * second at which the current area ends.
     */
    private int part=1;
    /**
     * Sixteen cumulative boundaries in seconds, one at the end of each frame, spread over the six
     * areas as 3, 2, 3, 3, 2 and 3 frames. The list is filled once in initBasicData and kept
     * across restarts.
     */
    private List<Integer> partLimitTimes;
    /**
     * Seconds per area, computed as duration/6 with integer division.
     */
    private int partTime;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ble_toothbrush_brushing;
    }

    @Override
    protected void initView() {
        // A static flag raised for the whole session; myFinish lowers it again.
        BaseConfig.isToothBrushing=true;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);   	//常亮
        // initDirection, setTime and every view helper use these references, so initView has to
        // run before initData.
        iv_left_bottom= (ImageView) findViewById(R.id.iv_left_bottom);
        iv_left_bottom_tooth= (ImageView) findViewById(R.id.iv_left_bottom_tooth);
        iv_right_bottom= (ImageView) findViewById(R.id.iv_right_bottom);
        iv_bottom= (ImageView) findViewById(R.id.iv_bottom);
        tv_one_time= (TextView) findViewById(R.id.tv_one_time);
        tv_all_time=(TextView)findViewById(R.id.tv_all_time);
        iv_bottom_tooth= (ImageView) findViewById(R.id.iv_bottom_tooth);
        iv_right_bottom_tooth= (ImageView) findViewById(R.id.iv_right_bottom_tooth);
        iv_right_top_tooth= (ImageView) findViewById(R.id.iv_right_top_tooth);
        iv_right_top= (ImageView) findViewById(R.id.iv_right_top);
        iv_top= (ImageView) findViewById(R.id.iv_top);
        iv_top_tooth= (ImageView) findViewById(R.id.iv_top_tooth);
        iv_left_top= (ImageView) findViewById(R.id.iv_left_top);
        iv_direction=(ImageView)findViewById(R.id.iv_direction);
        iv_left_top_tooth= (ImageView) findViewById(R.id.iv_left_top_tooth);
        tv_loading_title= (CirView) findViewById(R.id.cirView);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {
        Log.e("dev_user","刷牙引导进入");
        // The flag is read only once. toSpeak checks the same flag, so TTsUtils.getInstance is
        // reached only after TTsUtils.init has run.
        isOpenSound = SPToothbrush.getInstance().isOpenSound();
        if (isOpenSound){
            TTsUtils.init(getApplicationContext());
        }
        // The order matters here. initBasicData fills partTime, partLimitTimes and second, and
        // initDirection then reads them to pick the start frame and queue the first message.
        registerBroad();
        initBasicData();
        initDirection();
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("dev_user","刷牙完成onDestroy");

    }

    @Override
    protected void onClickRight() {

    }

    /**
     * The body is empty, so the back action does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // For the back key this returns false without calling super.onKeyDown, so the Activity's
        // default back handling never starts. Every other key still goes to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
        	return super.onKeyDown(keyCode, event);
        }
    }
    private void initBasicData(){
        // duration comes from the tooth config and direction from the stored hand habit. second
        // comes from the Intent's WORK_TIME extra, which falls back to 0 when the extra is absent.
        duration =getToothConfigBean().getCurrentDuration();
        direction=SPToothbrush.getInstance().getHandHabit();
        second=getIntent().getIntExtra(BaseConfig.WORK_TIME,0);
        // A single alpha animation is loaded here, and initAnimView attaches it to each area's
        // image in turn.
        alphaAnimation= AnimationUtils.loadAnimation(this,R.anim.tooth_brush_alpha);
        // With duration 120, partTime is 20 and the list becomes 6, 13, 20, 30, 40, 46, 53, 60,
        // 66, 73, 80, 90, 100, 106, 113, 120. When duration is not a multiple of 6 the last
        // boundary falls short; 125, for example, still ends at 120.
        partTime=duration/6;
        partLimitTimes=new ArrayList<>();
        // First area, three frames: thirds of partTime, truncated by the int cast, ending at
        // partTime.
        partLimitTimes.add((int)(partTime/3.0f));
        partLimitTimes.add((int)(partTime/3.0f*2));
        partLimitTimes.add(partTime);

        // Second area, two frames: halfway through, then 2*partTime.
        partLimitTimes.add((int)(partTime+partTime/2.0f));
        partLimitTimes.add(2*partTime);

        // Third area, three frames: thirds again, ending at 3*partTime.
        partLimitTimes.add((int)(2*partTime+partTime/3.0f));
        partLimitTimes.add((int)(2*partTime+partTime/3.0f*2));
        partLimitTimes.add(2*partTime+partTime);

        // Fourth area, three frames: thirds, ending at 4*partTime.
        partLimitTimes.add((int)(3*partTime+partTime/3.0f));
        partLimitTimes.add((int)(3*partTime+partTime/3.0f*2));
        partLimitTimes.add(4*partTime);

        // Fifth area, two frames: 4*partTime plus half of partTime, then 5*partTime.
        partLimitTimes.add(4*partTime+partTime/2);
        partLimitTimes.add(5*partTime);

        // Sixth area, three frames, ending at 6*partTime, which is the last boundary the guide
        // waits for.
        partLimitTimes.add((int)(5*partTime+partTime/3.0f));
        partLimitTimes.add((int)(5*partTime+partTime/3.0f*2));
        partLimitTimes.add(6*partTime);

    }
    /**
     * Counts how many boundaries the second after the first setTime call will have reached. That
     * count, from 0 to 16, picks the area and frame to resume from. With partTime 20 and second
     * 35, the count is 4, so drawing starts on the second frame of the middle lower area.
     */
    private void initDirection() {
        int index = 0;

        // The loop stops at the first boundary not yet reached. That works because the list never
        // decreases when partTime is 0 or more.
        for (int i = 0; i < partLimitTimes.size(); i++) {
            if (second+1>=partLimitTimes.get(i)){
                index++;
            }else{
                break;
            }
        }
        // Any direction value other than HAND_RIGHT takes the left-arrow image and the left-hand
        // order.
        if (direction==BaseConfig.HAND_RIGHT){
            iv_direction.setImageResource(R.mipmap.brushing_arrow_right);
            // An index of 16 means every boundary is already reached. It matches no case in either
            // start method, so no message is queued and the guide stays still after the setTime
            // call below.
            RightStartPosition(index);
        }else{
            iv_direction.setImageResource(R.mipmap.brushing_arrow_left);
            LeftStartPosition(index);
        }
        // setTime runs after the start frame is drawn. It moves second onto the second+1 value the
        // index was computed from and fills both labels.
        setTime();
    }

    private void setTime(){
        // The clock advances by one before any caller reads it on this tick.
        second++;
        // This is the number of seconds left in the current area. With partTime 20, part 2 and
        // second 21 it shows 19s. At second 20 part is still 1, so it shows 0s, and the path
        // method raises part afterwards. Once second passes the area's end, as on the FINISH tick
        // (120 - 121 = -1), both labels keep their last text.
        int partTime2=partTime*part-second;
        if (partTime2>=0){
            tv_one_time.setText(partTime2+"s");
            tv_all_time.setText(TimeUtils.getTimeMS(second));
        }

    }

    /**
     * Starts the right-hand order (left bottom, middle bottom, right bottom, right top, middle
     * top, left top) at the frame picked by index. Earlier areas are drawn finished, the current
     * area is started and moved to its frame, and that frame's code is queued one second out.
     * Indexes 0 to 2 leave part untouched, so it must already be 1; the field default and
     * clearView ensure this.
     */
    private void RightStartPosition(int index){
        switch (index){
            case 0:
            case 1:
            case 2:
                initLeftBottomView();
                // Index 1 or 2 jumps straight to that frame's images before queuing the matching
                // code, so the guide resumes mid-area without replaying the earlier frames.
                if (index==0){
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM,1000);
                }else if (index==1){
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_2,R.mipmap.brushing_down_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_1,1000);
                }else{
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_3,R.mipmap.brushing_down_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_2,1000);
                }
                break;
            case 3:
            case 4:
                // part is set directly here because the increments that the path methods make at
                // each area end never ran.
                part=2;
                // Each area that comes earlier in this order is drawn finished, and each one also
                // passes its number to the CirView.
                finishLeftBottomView();
                initBottomView();
                if (index==3){
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1,1000);
                }else{
                    changeBottomView();
                    mHandler.sendEmptyMessageDelayed(BOTTOM_2,1000);
                }
                break;
            case 5:
            case 6:
            case 7:
                part=3;
                finishLeftBottomView();
                finishBottomView();
                initRightBottomView();
                if (index==5){
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_0,1000);
                }else if (index==6){
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_2,R.mipmap.brushing_down_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_1,1000);
                }else{
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_3,R.mipmap.brushing_down_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_2,1000);
                }
                break;
            case 8:
            case 9:
            case 10:
                part=4;
                finishLeftBottomView();
                finishBottomView();
                finishRightBottomView();
                initRightTopView();
                if (index==8){
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0,1000);
                }else if (index==9){
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_2,R.mipmap.brushing_up_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_1,1000);
                }else{
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_1,R.mipmap.brushing_up_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_2,1000);
                }
                break;
            case 11:
            case 12:
                part=5;
                finishLeftBottomView();
                finishBottomView();
                finishRightBottomView();
                finishRightTopView();
                initTopView();
                if (index==11){
                    mHandler.sendEmptyMessageDelayed(TOP_1,1000);
                }else{
                    changeTopView();
                    mHandler.sendEmptyMessageDelayed(TOP_2,1000);
                }
                break;
            case 13:
            case 14:
            case 15:
                part=6;
                finishLeftBottomView();
                finishBottomView();
                finishRightBottomView();
                finishRightTopView();
                finishTopView();
                initLeftTopView();
                if (index==13){
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0,1000);
                }else if (index==14){
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_2,R.mipmap.brushing_up_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_1,1000);
                }else{
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_3,R.mipmap.brushing_up_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_2,1000);
                }
                break;
        }
    }
    /**
     * Mirrors RightStartPosition for the left-hand order: right bottom, middle bottom, left
     * bottom, left top, middle top, right top. It uses the same index ranges and the same part
     * values.
     */
    private void LeftStartPosition(int index){
        switch (index) {
            case 0:
            case 1:
            case 2:
                initRightBottomView();
                if (index==0){
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_0,1000);
                }else if (index==1){
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_2,R.mipmap.brushing_down_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_1,1000);
                }else{
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_3,R.mipmap.brushing_down_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_2,1000);
                }
                break;
            case 3:
            case 4:
                part=2;
                finishRightBottomView();
                initBottomView();
                if (index==3){
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1,1000);
                }else{
                    changeBottomView();
                    mHandler.sendEmptyMessageDelayed(BOTTOM_2,1000);
                }
                break;
            case 5:
            case 6:
            case 7:
                part=3;
                finishRightBottomView();
                finishBottomView();
                initLeftBottomView();
                if (index==5){
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM,1000);
                }else if (index==6){
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_2,R.mipmap.brushing_down_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_1,1000);
                }else{
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_3,R.mipmap.brushing_down_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_2,1000);
                }
                break;
            case 8:
            case 9:
            case 10:
                part=4;
                finishRightBottomView();
                finishBottomView();
                finishLeftBottomView();
                initLeftTopView();
                if (index==8){
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0,1000);
                }else if (index==9){
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_2,R.mipmap.brushing_up_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_1,1000);
                }else{
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_3,R.mipmap.brushing_up_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_2,1000);
                }
                break;
            case 11:
            case 12:
                part=5;
                finishRightBottomView();
                finishBottomView();
                finishLeftBottomView();
                finishLeftTopView();
                initTopView();
                if (index==11){
                    mHandler.sendEmptyMessageDelayed(TOP_1,1000);
                }else{
                    changeTopView();
                    mHandler.sendEmptyMessageDelayed(TOP_2,1000);
                }
                break;
            case 13:
            case 14:
            case 15:
                part=6;
                finishRightBottomView();
                finishBottomView();
                finishLeftBottomView();
                finishLeftTopView();
                finishTopView();
                initRightTopView();
                if (index==13){
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0,1000);
                }else if (index==14){
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_2,R.mipmap.brushing_up_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_1,1000);
                }else{
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_1,R.mipmap.brushing_up_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_2,1000);
                }
                break;
        }
    }

    @Override
    protected void uiHandlerMessage(Message msg) {
        // Every message, whatever its code, first advances second by one, so the one-second delays
        // alone set the pace. The path method then decides from the new value what to queue next.
        setTime();
        if (direction==BaseConfig.HAND_RIGHT){
            RightDirectionPath(msg.what);
        }else{
            LeftDirectionPath(msg.what);
        }
        // Both path methods treat FINISH as a no-op, and the screen ends here instead. toSpeak
        // still runs on this tick.
        if (msg.what==FINISH){
            myFinish();
        }
        toSpeak();
    }
    private void toSpeak(){
        if (isOpenSound) {
            // Speaks three seconds before the ends of the first five areas, which are boundaries
            // 2, 4 (written as partTime*2), 7, 10 and 12. With partTime 20 that is at seconds 17,
            // 37, 57, 77 and 97. The end of the sixth area gets no announcement.
            int second2=second+3;
            if (second2==partLimitTimes.get(2)||second2==partTime*2||second2==partLimitTimes.get(7)||second2==partLimitTimes.get(10)||second2==partLimitTimes.get(12)){
                TTsUtils.getInstance().TextToSpeech(getString(R.string.tooth_brush_ready_next_step));
            }
        }
    }

    @Override
    protected void myFinish() {
        // Removing queued ticks first keeps a pending message from redrawing views, or from
        // reaching myFinish again, after teardown.
        removeAllEvent();
        fishDialog=null;
        disConnectDialog=null;
        // unregisterReceiver throws when the receiver is not registered, for instance when
        // registration failed in registerBroad or when myFinish runs a second time. The catch lets
        // finishing continue.
        try {
            unRegisterBroad();
        }catch (Exception e){
            e.printStackTrace();
        }
       // Lowers the flag that initView raised.
       BaseConfig.isToothBrushing=false;
        Log.e("dev_user","刷牙完成finish");
        super.myFinish();
    }

    /**
     * This is the right-hand state machine. Each case waits for second to equal its own boundary
     * and, until then, queues the same code again one second later. At the boundary it either
     * shows the area's next frame, or, on an area's last frame, raises part and queues the next
     * area's first code. The next area is drawn one tick later, in the "boundary + 1" branch of
     * its first case, so the finished frame stays visible for that second.
     */
    private void RightDirectionPath(int msgWhat){
        switch (msgWhat) {
            case LEFT_BOTTOM://左下1
                // LEFT_BOTTOM keeps requeuing itself until second reaches the first boundary,
                // which is 6 when partTime is 20.
                if (second==partLimitTimes.get(0)){
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_2,R.mipmap.brushing_down_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_1,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM,1000);
                }
                break;
            case LEFT_BOTTOM_1://左下2
                if (second==partLimitTimes.get(1)){
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_3,R.mipmap.brushing_down_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_2,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_1,1000);
                }
                break;
            case LEFT_BOTTOM_2://左下3
                // With partTime 20: at second 20 part becomes 2 and BOTTOM_1 is queued. At 21
                // BOTTOM_1 finishes the left-bottom area and starts the middle one, and at 30 it
                // shows the second middle frame.
                if (second==partLimitTimes.get(2)){
                    part++;
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_2,1000);
                }
                break;
            case BOTTOM_1://中下
                if (second==partLimitTimes.get(3)){
                    changeBottomView();
                    mHandler.sendEmptyMessageDelayed(BOTTOM_2,1000);

                }else if (second==partLimitTimes.get(2)+1){
                    finishLeftBottomView();
                    initBottomView();
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1, 1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1,1000);
                }
                break;
            case BOTTOM_2://中顶
                if (second==partLimitTimes.get(4)){
                    part++;
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_0,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(BOTTOM_2,1000);
                }
                break;
            case RIGHT_BOTTOM_0://右下1
                if (second==partLimitTimes.get(5)){
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_2,R.mipmap.brushing_down_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_1,1000);
                }else if (second==partLimitTimes.get(4)+1){
                    finishBottomView();
                    initRightBottomView();
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_0, 1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_0,1000);
                }
                break;
            case RIGHT_BOTTOM_1://右下2
                if (second==partLimitTimes.get(6)){
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_3,R.mipmap.brushing_down_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_2,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_1,1000);
                }
                break;
            case RIGHT_BOTTOM_2://右下3
                if (second==partLimitTimes.get(7)){
                    part++;
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_2,1000);
                }
                break;
            case RIGHT_TOP_0://右上1
                if (second==partLimitTimes.get(8)){
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_2,R.mipmap.brushing_up_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_1,1000);
                }else if (second==partLimitTimes.get(7)+1){
                    finishRightBottomView();
                    initRightTopView();
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0, 1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0,1000);
                }
                break;
            case RIGHT_TOP_1://右上2
                if (second==partLimitTimes.get(9)){
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_1,R.mipmap.brushing_up_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_2,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_1,1000);
                }
                break;
            case RIGHT_TOP_2://右上3
                if (second==partLimitTimes.get(10)){
                    part++;
                    mHandler.sendEmptyMessageDelayed(TOP_1,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_2,1000);
                }
                break;
            case TOP_1://顶上
                if (second==partLimitTimes.get(11)){
                    changeTopView();
                    mHandler.sendEmptyMessageDelayed(TOP_2,1000);
                }else if (second==partLimitTimes.get(10)+1){
                    finishRightTopView();
                    initTopView();
                    mHandler.sendEmptyMessageDelayed(TOP_1, 1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(TOP_1,1000);
                }
                break;
            case TOP_2://顶下
                if (second==partLimitTimes.get(12)){
                    part++;
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(TOP_2,1000);
                }
                break;
            case LEFT_TOP_0://左上1
                if (second==partLimitTimes.get(13)){
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_2,R.mipmap.brushing_up_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_1,1000);
                }else if (second==partLimitTimes.get(12)+1){
                    finishTopView();
                    initLeftTopView();
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0, 1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0,1000);
                }
                break;
            case LEFT_TOP_1://左上2
                if (second==partLimitTimes.get(14)){
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_3,R.mipmap.brushing_up_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_2,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_1,1000);
                }
                break;
            case LEFT_TOP_2://左上3
                // At the last boundary the final area is drawn finished and any other queued
                // LEFT_TOP_2 is dropped. FINISH is then queued, so the screen closes one tick
                // later, at second 121 when partTime is 20.
                if (second==partLimitTimes.get(15)){
                    finishLeftTopView();
                    mHandler.removeMessages(LEFT_TOP_2);
                    mHandler.sendEmptyMessageDelayed(FINISH, 1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_2,1000);
                }
                break;
            // FINISH and any unknown code queue nothing, and that ends the chain of ticks.
            case FINISH://完成
                break;
            default:
                break;
        }
    }

    /**
     * This is the same state machine for the left-hand order, with partLimitTimes indexed by
     * position in this order. RIGHT_BOTTOM_0, for example, tests get(0) here but get(5) in
     * RightDirectionPath.
     */
    private void LeftDirectionPath(int msgWhat){
        switch (msgWhat) {
            case RIGHT_BOTTOM_0://右下1
                if (second==partLimitTimes.get(0)){
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_2,R.mipmap.brushing_down_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_1,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_0,1000);
                }
                break;
            case RIGHT_BOTTOM_1://右下2
                if (second==partLimitTimes.get(1)){
                    changeRightBottomView(R.mipmap.brushing_down_right_teeth_brushing_3,R.mipmap.brushing_down_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_2,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_1,1000);
                }
                break;
            case RIGHT_BOTTOM_2://右下3
                if (second==partLimitTimes.get(2)){
                    part++;
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(RIGHT_BOTTOM_2,1000);
                }
                break;
            case BOTTOM_1://中下
                if (second==partLimitTimes.get(3)){
                    changeBottomView();
                    mHandler.sendEmptyMessageDelayed(BOTTOM_2,1000);
                }else if (second==partLimitTimes.get(2)+1){
                    finishRightBottomView();
                    initBottomView();
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1, 1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(BOTTOM_1,1000);
                }
                break;
            case BOTTOM_2://中顶
                if (second==partLimitTimes.get(4)){
                    part++;
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(BOTTOM_2,1000);
                }
                break;
            case LEFT_BOTTOM://左下1
                if (second==partLimitTimes.get(5)){
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_2,R.mipmap.brushing_down_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_1,1000);
                }else if (second==partLimitTimes.get(4)+1){
                    finishBottomView();
                    initLeftBottomView();
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM, 1000);
                } else {
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM, 1000);
                }
                break;
            case LEFT_BOTTOM_1://左下2
                if (second==partLimitTimes.get(6)){
                    changeLeftBottomView(R.mipmap.brushing_down_left_teeth_brushin_3,R.mipmap.brushing_down_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_2,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_1,1000);
                }
                break;
            case LEFT_BOTTOM_2://左下3
                if (second==partLimitTimes.get(7)){
                    part++;
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(LEFT_BOTTOM_2,1000);
                }
                break;
            case LEFT_TOP_0://左上1
                if (second==partLimitTimes.get(8)){
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_2,R.mipmap.brushing_up_left_brush_2);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_1,1000);
                }else if (second==partLimitTimes.get(7)+1){
                    finishLeftBottomView();
                    initLeftTopView();
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0, 1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_0,1000);
                }
                break;
            case LEFT_TOP_1://左上2
                if (second==partLimitTimes.get(9)){
                    changeLeftTopView(R.mipmap.brushing_up_left_teeth_brushin_3,R.mipmap.brushing_up_left_brush_3);
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_2,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_1,1000);
                }
                break;
            case LEFT_TOP_2://左上3
                if (second==partLimitTimes.get(10)){
                    part++;
                    mHandler.sendEmptyMessageDelayed(TOP_1,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(LEFT_TOP_2,1000);
                }
                break;
            case TOP_1://顶上
                if (second==partLimitTimes.get(11)){
                    changeTopView();
                    mHandler.sendEmptyMessageDelayed(TOP_2,1000);
                }else if (second==partLimitTimes.get(10)+1){
                    finishLeftTopView();
                    initTopView();
                    mHandler.sendEmptyMessageDelayed(TOP_1, 1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(TOP_1,1000);
                }
                break;
            case TOP_2://顶下
                if (second==partLimitTimes.get(12)){
                    part++;
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(TOP_2,1000);
                }
                break;
            case RIGHT_TOP_0://右上1
                if (second==partLimitTimes.get(13)){
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_2,R.mipmap.brushing_up_right_brush_2);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_1,1000);
                }else if (second==partLimitTimes.get(12)+1){
                    finishTopView();
                    initRightTopView();
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0, 1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_0,1000);
                }
                break;
            case RIGHT_TOP_1://右上2
                if (second==partLimitTimes.get(14)){
                    changeRightTopView(R.mipmap.brushing_up_right_teeth_brushing_1,R.mipmap.brushing_up_right_brush_3);
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_2,1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_1,1000);
                }
                break;
            case RIGHT_TOP_2://右上3
                // This is the final boundary of the left-hand order, where the right-top area
                // finishes last. FINISH follows one tick later.
                if (second==partLimitTimes.get(15)){
                    finishRightTopView();
                    mHandler.removeMessages(RIGHT_TOP_2);
                    mHandler.sendEmptyMessageDelayed(FINISH, 1000);
                }else{
                    mHandler.sendEmptyMessageDelayed(RIGHT_TOP_2,1000);
                }
                break;
            case FINISH://完成
                break;
            default:
                break;
        }
    }
/********************************动画的View*******************************************/


    private void initLeftBottomView(){
        // This draws an area's first frame. The area view gets the first image and the shared
        // fade, and the view ending in _tooth gets the second image and its own translate
        // animation.
        initAnimView(iv_left_bottom,iv_left_bottom_tooth , R.mipmap.brushing_down_left_teeth_brushin_1,R.mipmap.brushing_down_left_brush_1,R.anim.tooth_left_bottom_brush);
    }

    private void initBottomView(){
        // The middle areas choose their moving image and animation by hand. Only HAND_LEFT gets
        // the mirrored set; every other value gets the default one.
        if (direction==BaseConfig.HAND_LEFT){
            initAnimView(iv_bottom,iv_bottom_tooth , R.mipmap.brushing_down_midile_teeth_brushing_1,R.mipmap.brushing_down_leftmidile_brush_1,R.anim.tooth_bottom_brush_right);
        }else{
            initAnimView(iv_bottom,iv_bottom_tooth , R.mipmap.brushing_down_midile_teeth_brushing_1,R.mipmap.brushing_down_midile_brush_1,R.anim.tooth_bottom_brush);
        }

    }

    private void initRightBottomView(){
        initAnimView(iv_right_bottom,iv_right_bottom_tooth , R.mipmap.brushing_down_right_teeth_brushing_1,R.mipmap.brushing_down_right_brush_1,R.anim.tooth_right_bottom_brush);
    }

    private void initRightTopView(){
        initAnimView(iv_right_top,iv_right_top_tooth , R.mipmap.brushing_up_right_teeth_brushing_3,R.mipmap.brushing_up_right_brush_1,R.anim.tooth_right_top_brush);
    }

    private void initTopView(){
        if (direction==BaseConfig.HAND_LEFT){
            initAnimView(iv_top,iv_top_tooth , R.mipmap.brushing_up_midile_teeth_brushing_1,R.mipmap.brushing_up_left_midile_brush_1,R.anim.tooth_bottom_brush_right);
        }else{
            initAnimView(iv_top,iv_top_tooth , R.mipmap.brushing_up_midile_teeth_brushing_1,R.mipmap.brushing_up_midile_brush_1,R.anim.tooth_bottom_brush);
        }

    }

    private void initLeftTopView(){
        initAnimView(iv_left_top,iv_left_top_tooth , R.mipmap.brushing_up_left_teeth_brushin_1,R.mipmap.brushing_up_left_brush_1,R.anim.tooth_left_top_brush);
    }
    /*****************************切换View**************************************/
    private void changeLeftBottomView(int Id1,int Id2){
        // A frame change only swaps the two images, and any animation already running on those
        // views is left as it is.
        initChangeView(iv_left_bottom,iv_left_bottom_tooth , Id1,Id2);
    }

    private void changeBottomView(){
        if (direction==BaseConfig.HAND_LEFT){
            initChangeView(iv_bottom,iv_bottom_tooth , R.mipmap.brushing_down_midile_teeth_brushing_2,R.mipmap.brushing_down_left_midile_brush_2);
        }else{
            initChangeView(iv_bottom,iv_bottom_tooth , R.mipmap.brushing_down_midile_teeth_brushing_2,R.mipmap.brushing_down_midile_brush_2);
        }

    }

    private void changeRightBottomView(int Id1,int Id2){
        initChangeView(iv_right_bottom,iv_right_bottom_tooth , Id1,Id2);
    }

    private void changeRightTopView(int Id1,int Id2){
        initChangeView(iv_right_top,iv_right_top_tooth , Id1,Id2);
    }

    private void changeTopView(){
        if (direction==BaseConfig.HAND_LEFT){
            initChangeView(iv_top,iv_top_tooth , R.mipmap.brushing_up_midile_teeth_brushing_2,R.mipmap.brushing_up_left_midile_brush_2);
        }else{
            initChangeView(iv_top,iv_top_tooth , R.mipmap.brushing_up_midile_teeth_brushing_2,R.mipmap.brushing_up_midile_brush_2);
        }
    }

    private void changeLeftTopView(int Id1,int Id2){
        initChangeView(iv_left_top,iv_left_top_tooth , Id1,Id2);
    }
    /*****************************完成View**************************************/
    private void finishLeftBottomView(){
        // Each finish helper passes a fixed number to the CirView: right bottom 0, middle bottom
        // 1, left bottom 2, left top 3, middle top 4, right top 5. The numbers are the same in
        // both hand orders.
        tv_loading_title.setPart(2);
        initFinishView(iv_left_bottom,iv_left_bottom_tooth , R.mipmap.brushing_down_left_teeth_brushed);
    }
    private void finishBottomView(){
        tv_loading_title.setPart(1);
        initFinishView(iv_bottom,iv_bottom_tooth , R.mipmap.brushing_down_midile_teeth_brushed);
    }
    private void finishRightBottomView(){
        tv_loading_title.setPart(0);
        initFinishView(iv_right_bottom,iv_right_bottom_tooth , R.mipmap.brushing_down_right_teeth_brushed);
    }
    private void finishRightTopView(){
        tv_loading_title.setPart(5);
        initFinishView(iv_right_top,iv_right_top_tooth , R.mipmap.brushing_up_right_teeth_brushed);
    }
    private void finishTopView(){
        tv_loading_title.setPart(4);
        initFinishView(iv_top,iv_top_tooth , R.mipmap.brushing_up_midile_teeth_brushed);
    }
    private void finishLeftTopView(){
        tv_loading_title.setPart(3);
        initFinishView(iv_left_top,iv_left_top_tooth , R.mipmap.brushing_up_left_teeth_brushed);
    }
    private void initAnimView(ImageView topImageView, ImageView bottomImageView, int topImage, int bottomImage, int anim) {
        // The same alphaAnimation object is attached to each area view in turn. Finishing an area
        // clears it from that view.
        topImageView.setAnimation(alphaAnimation);
        topImageView.setImageResource(topImage);
        bottomImageView.setImageResource(bottomImage);

        // A fresh animation is loaded on each call, so each area's moving view gets its own
        // instance. The field keeps only the latest one.
        translateAnimation = AnimationUtils.loadAnimation(this, anim);
        bottomImageView.startAnimation(translateAnimation);
    }

    private void initChangeView(ImageView topImageView, ImageView bottomImageView, int topImage, int bottomImage) {
        topImageView.setImageResource(topImage);
        bottomImageView.setImageResource(bottomImage);
    }

    private void initFinishView(ImageView topImageView, ImageView bottomImageView, int topImage) {
        // The animation is cleared and alpha is set to 1 so the finished image shows fully.
        // Resource 0 leaves the moving view with no image.
        topImageView.clearAnimation();
        topImageView.setAlpha(1f);
        topImageView.setImageResource(topImage);
        bottomImageView.clearAnimation();
        bottomImageView.setImageResource(0);
    }
    private void clearView(){
        // This resets the screen for a new run by emptying the labels, second, part and both
        // images of all six areas. part must return to 1 because start indexes 0 to 2 never set
        // it. Callers overwrite second with the new elapsed count right after.
        tv_one_time.setText("");
        tv_all_time.setText("");
        second=0;
        part=1;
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
    private void removeAllEvent(){
        // The loop removes every code from 0 to 16, which covers all the frame codes and FINISH.
        for (int i = 0; i <17 ; i++) {
            mHandler.removeMessages(i);
        }
    }
    private void registerBroad(){
        // Every branch except TEST_AGAIN stops the ticks at once. TEST_AGAIN does so only when one
        // of its dialogs is showing.
        broadcastReceiver =new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.e("dev_user","接收到广播"+intent.getAction());
                // On a lost connection the guide freezes where it is, and the dialog's button
                // closes the screen. A TEST_AGAIN that arrives while this dialog shows resumes the
                // guide instead.
                if (intent.getAction().equals(BaseConfig.BROAD_BLE_CONNECT_FAIL)){
                    removeAllEvent();
                    if (disConnectDialog==null){
                        disConnectDialog=TextDialogFragment.newInstance();
                    }
                    disConnectDialog.setTitle(getString(R.string.tooth_brush_brushing_disconnect_title)).setContent(getString(R.string.tooth_brush_brushing_disconnect_tip))
                            .setOnClickListener(new TextDialogFragment.OnClickListener() {
                                @Override
                                public void onClick() {
                                    myFinish();
                                }
                            });

                    disConnectDialog.show(getSupportFragmentManager());
                }else if (intent.getAction().equals(BaseConfig.BROAD_TEST_FINISH_NO_TIME)){
                    // When the time runs out the guide freezes and the finish dialog is shown. Its
                    // button ends the screen, unless a TEST_AGAIN arrives first.
                    removeAllEvent();
                    if (fishDialog==null){
                        fishDialog=TextDialogFragment.newInstance();
                    }
                    fishDialog.setContent(getString(R.string.tooth_brush_finish_brush_tip)).setTitle(getString(R.string.tooth_brush_finish_brush_title))
                            .setOnClickListener(new TextDialogFragment.OnClickListener() {
                                @Override
                                public void onClick() {
                                    myFinish();
                                }
                            });
                    fishDialog.show(getSupportFragmentManager());
                }else if (intent.getAction().equals(BaseConfig.BROAD_TEST_AGAIN)){
                    //刷牙再来一次
                    if (fishDialog!=null&&fishDialog.isShow()){
                        // This runs only while the finish dialog reports it is showing. The dialog
                        // is dismissed, the CirView and views are reset, and initDirection
                        // restarts from the broadcast's WORK_TIME.
                        removeAllEvent();
                        fishDialog.dismissAllowingStateLoss();
                        tv_loading_title.clearPart();
                        clearView();
                        // Only second is replaced. duration, hand and partLimitTimes stay as they
                        // were computed at start.
                        second=intent.getIntExtra(BaseConfig.WORK_TIME,0);
                        initDirection();
                        fishDialog=null;
                    }
                    // The disconnect dialog gets the same restart. When neither dialog is showing,
                    // TEST_AGAIN changes nothing.
                    if (disConnectDialog!=null&&disConnectDialog.isShow()){
                        removeAllEvent();
                        disConnectDialog.dismiss();
                        tv_loading_title.clearPart();
                        clearView();
                        second=intent.getIntExtra(BaseConfig.WORK_TIME,0);
                        initDirection();
                        disConnectDialog=null;
                    }
                    return;
                }else if (intent.getAction().equals(BaseConfig.BROAD_CHANG_GEAR)){
                    // A mode change restarts right away from the broadcast's WORK_TIME, without
                    // any dialog, and keeps the boundaries computed at start.
                    removeAllEvent();
                    tv_loading_title.clearPart();
                    clearView();
                    second=intent.getIntExtra(BaseConfig.WORK_TIME,0);
                    Log.e("dev_user","切换了模式: "+second);
                    initDirection();
                }
                else{
                    //刷牙完成BaseConfig.BROAD_TEST_FINISH
                    Log.e("dev_user","刷牙完成");
                    // The only other registered action is BROAD_TEST_FINISH, and it ends the
                    // screen.
                    removeAllEvent();
                    myFinish();
                }

            }
        };
        try {
            // The filter covers five app actions. Any of them not matched by the first four
            // receiver branches falls through to the final one.
            IntentFilter filter = new IntentFilter();
            filter.addAction(BaseConfig.BROAD_BLE_CONNECT_FAIL);
            filter.addAction(BaseConfig.BROAD_TEST_FINISH);
            filter.addAction(BaseConfig.BROAD_TEST_FINISH_NO_TIME);
            filter.addAction(BaseConfig.BROAD_TEST_AGAIN);
            filter.addAction(BaseConfig.BROAD_CHANG_GEAR);
            // registerReceiver is wrapped in a try block so that a failure only leaves the screen
            // without broadcasts rather than crashing it. The actions are the app's own, so from
            // Android 13 it is registered not exported.
            AppUtils.registerAppReceiver(this, broadcastReceiver, filter);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    private void unRegisterBroad(){
         // This is called only from myFinish, inside a try.
         unregisterReceiver(broadcastReceiver);
    }


}
