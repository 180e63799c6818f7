/*
 * A horizontally scrolling bar chart in which each entry's sleep segments are drawn as vertical
 * round-capped lines, placed relative to the view's centre and shifted by the pixel offset
 * mPointX. Drags move mPointX directly. On release, mPosition changes by the number of slots
 * dragged, and the Scroller either flings or snaps so the selected entry moves toward the centre.
 * computeScroll feeds the Scroller's per-frame movement into mPointX, and once a fling ends it
 * commits the fling's slot count and starts a snap. onDraw draws the selected entry's hour/minute
 * text first, because that step sets mTextHeight, which the dashed centre line and the bars then
 * use.
 */
package com.normevik.elink.views.linechart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.Scroller;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向滑动的柱状图
 */
public class AboutScrollHistogram extends View {
    private static String TAG = AboutScrollHistogram.class.getName();
    private Context mContext;
    private Paint mPaint;
    //滑动视图
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * 控件高度
     */
    private int mViewHeight;
    /**
     * 控件宽度
     */
    private int mViewWeight;
    /**
     * 最大值
     */
    private float mMaxValue = 720;
    /**
     * 最小值
     */
    private float mMinValue = 0;
    /**
     * 文本高度
     */
    private int mTextHeight;
    /**
     * 数据文本的大小
     */
    private int mDataTextSize;
    /**
     * 标题的大小
     */
    private int mTitleTextSize;
    /**
     * 标题的高度
     */
    private int mTitleHeight;
    /**
     * 显示awake的时间
     */
    private boolean mShowAwakeTime = false;
    /**
     * 图标点数据
     */
    private List<ScrollHistogramBean> mList;
    /**
     * 选择的数据
     */
    private int mPosition = 0;
    /**
     * Last index reported from drawText, so the listener fires there only when the selection
     * actually changes.
     */
    private int mPositionOld = 0;
    /**
     * 分配的空间的大小
     */
    private int mPointPlaceX = 0;
    /**
     * Pixel offset added to every bar's x; entry i sits on the centre line when mPointX equals i *
     * mPointPlaceX.
     */
    private int mPointX = 0;
    /**
     * 数据固定显示6个
     */
    private int mShowSize = 6;
    /**
     * 是否惯性滑动
     */
    private boolean mIsFling= false;
    /**
     * Whole slots crossed by the current drag or fling, rounded to the nearest slot; added to
     * mPosition when the gesture or fling ends.
     */
    private int position= 0;
    /**
     * Scroller x seen on the previous frame, so only the change since then is applied; it starts
     * at 0 because every fling and startScroll begins at 0.
     */
    private int lastX= 0;
    private ScrollHistogramBean mBean;
    /**
     * Touch x at ACTION_DOWN; each move measures its drag distance from here.
     */
    private float xStart;
    /**
     * 柱状线宽
     */
    private int mLineSize;
    private DashPathEffect mDashPathEffect;

    /**
     * 距离边框线的距离
     */
    private int margin;
    /**
     * 默认线宽
     */
    private int mLineDp;
    private int mTextColor;
    private Path mPath;
    private Path mPathLine;
    private String mDataUnitH;
    private String mDataUnitM;
    private onScrollListener mOnScrollListener;
    /**
     * Receives the selected index from setList, setPosition and drawText.
     */
    public interface onScrollListener{
        void selected(int position);
    }
    public AboutScrollHistogram(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mScroller = new Scroller(mContext);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPath = new Path();
        mPathLine = new Path();
        mList = new ArrayList<>();
        // Placeholder value only: drawText replaces it with the measured text height plus both
        // margins and the title height.
        mDataTextSize = dp2px(35);
        mTextHeight = mDataTextSize;
        mTitleTextSize=dp2px(12);
        mTitleHeight=mTitleTextSize;
        mLineSize = dp2px(10);
        margin = dp2px(10);
        mLineDp=dp2px(1);
        // Dash pattern for the centre marker: 3dp drawn, then 2dp gap.
        mDashPathEffect = new DashPathEffect(new float[]{dp2px(3), dp2px(2)}, 0);
        mTextColor= Color.BLACK;
        if (mList!=null&&!mList.isEmpty()){
            mBean = mList.get(mPosition);
            if (null!=mOnScrollListener){
                mOnScrollListener.selected(mPosition);
            }
        }
    }

    public AboutScrollHistogram(Context context) {
        this(context, null);
    }

    public AboutScrollHistogram(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewHeight = h;
        mViewWeight = w;
        // Slot width per entry, with six slots across the view; for example, 1080px wide gives
        // 180px. Touch handling divides by this value, so the view must be at least 6px wide.
        mPointPlaceX=w/mShowSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Keep this order: drawText sets mTextHeight, which bounds the dashed line and the bar
        // area.
        drawText(canvas);
        drawDottedLine(canvas);
        drawLine(canvas);
    }

    private void drawLine(Canvas canvas) {
        if (mList.isEmpty()){
            return;
        }
        // Vertical pixels per data unit. For example, height 600, mTextHeight 150 and margin 30
        // give 390px; over the default range of 720 that is about 0.54px per unit, so a value of
        // 360 draws about 195px up from the bottom.
        float value= mViewHeight-(mTextHeight+margin+margin);
        float y= Math.abs(value)/(mMaxValue - mMinValue);
        mPath.reset();
        mPathLine.reset();
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPaint.setStrokeWidth(mLineSize);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        for (int i = 0; i < mList.size(); i++) {
            ScrollHistogramBean bean = mList.get(i);
            int alpha;
            // Compared by reference with the selected bean: the selected entry is drawn fully
            // opaque and all others at half alpha.
            if(bean==mBean){
                alpha=255;
            }else{
                alpha=127;
            }
            List<Long> listData = bean.getSleepData();
            List<Integer> listColor = bean.getSleepDataColor();
            //画各段睡眠数据
            for (int j = 0; j < listData.size(); j++) {
                Long aLong = listData.get(j);
                int color = listColor.get(j);
                if (aLong>0){
                    // Each positive segment is its own line from the bottom edge at the same x, so
                    // later segments of an entry are painted over earlier ones.
                    float startY=mViewHeight -aLong*y;
                    // Entries run leftward as i grows. With width 1080 and slot 180, entry 2 is at
                    // 540 - 360 = 180 when mPointX is 0, and at the centre (540) when mPointX is
                    // 360.
                    float startX=(mViewWeight>>1)-mPointPlaceX*i+mPointX;
                    mPaint.setColor(color);
                    mPaint.setAlpha(alpha);
                    canvas.drawLine(startX,mViewHeight,startX,startY,mPaint);
                }

            }


        }

    }

    /**
     * Draws a legend from the first entry's colours and names in reverse order, one equal-width
     * column each, with a square swatch followed by the name. It then sets mTitleHeight to the
     * title text size, and drawText adds that height to the text baseline.
     */
    private void drawTitle(Canvas cas){
        if (mList!=null&&mList.size()>0){
            ScrollHistogramBean listBean = mList.get(0);
            List<Integer> listColor = listBean.getSleepDataColor();
            List<String> listName = listBean.getSleepDataName();
            // Column width divides by the colour count, so the first entry needs at least one
            // colour and at least as many names as colours.
            int singleWidth=mViewWeight/listColor.size();
            mTitleHeight=0;
            for (int i = 0; i <listColor.size() ; i++) {
                Integer color = listColor.get((listColor.size() - 1) - i);
                String name = listName.get((listName.size() - 1) - i);
                mPaint.reset();
                mPaint.setAntiAlias(true);
                mPaint.setStrokeWidth(mLineDp);
                mPaint.setTextSize(mTitleTextSize);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(color);
                // Centres the swatch-plus-name group in its column. For example, column 270, i =
                // 1, text width 60, swatch 36 gives left = 270 + 135 - ((60 + 36 + 10) >> 1) =
                // 352.
                int left=i*singleWidth+(singleWidth>>1)- ((getTextWidth(name, mPaint)+mTitleTextSize+10)>>1);
                Rect rect=new Rect(left,mTitleHeight,left+ mTitleTextSize,mTitleHeight+mTitleTextSize);
                cas.drawRect(rect,mPaint);
                left=left+mTitleTextSize+10;
                mPaint.setColor(mTextColor);
                cas.drawText(name,left,mTitleHeight+ mTitleTextSize,mPaint);
            }
            mTitleHeight+=mTitleTextSize;

        }

    }

    private void drawText(Canvas canvas) {
        // Skips text when the selection index lies outside the list, including when the list is
        // empty.
        if (mList.size()<=mPosition||mPosition<0){
            return;
        }
        mBean = mList.get(mPosition);
        if (mBean!=null){
            long size = mBean.getSleepSizeTime();
            // Splits the entry's total into quotient and remainder by 60; for example, 455 gives
            // "7" and "35".
            String h = String.valueOf(size / 60);
            String m = String.valueOf(size % 60);
            int textSize = mDataTextSize>>1;
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(mLineDp);
            mPaint.setTextSize(mDataTextSize);
            mPaint.setColor(mTextColor);
            int widthH = getTextWidth(h, mPaint);
            int widthM = getTextWidth(m, mPaint);
            // Baseline of the big numbers, which also becomes the top reference for the bars and
            // the dashed line.
            mTextHeight = getTextHeight(h, mPaint)+margin+margin+mTitleHeight;
            mPaint.setTextSize(textSize);
            // Measuring the unit strings requires setUnit to have supplied non-null values before
            // the first draw of a non-empty list.
            int widthHH = getTextWidth(mDataUnitH, mPaint);
            int widthMM = getTextWidth(mDataUnitM, mPaint);
            mPaint.setTextSize(mDataTextSize);
            // The hour number and its unit end 10px left of centre, and the minutes start 10px
            // right of it, so the pair straddles the dashed centre line.
            int hHX = (mViewWeight >> 1) - (widthHH + widthH + 20);
            int mmX = (mViewWeight >> 1) + 10;

            canvas.drawText(h, hHX, mTextHeight, mPaint);
            canvas.drawText(m, mmX, mTextHeight, mPaint);
            /*
            单独画h
             */
            mPaint.setTextSize(textSize);
            canvas.drawText(mDataUnitH, hHX + (widthH + 10), mTextHeight, mPaint);
            /*
            画M
             */
            canvas.drawText(mDataUnitM, mmX + (widthM + 10), mTextHeight, mPaint);
            // Reports only changes: a drag that settles back on the same entry sends nothing.
            if (null!=mOnScrollListener&&mPositionOld!=mPosition){
                mPositionOld = mPosition;
                mOnScrollListener.selected(mPosition);
            }


        }

    }

    private void drawDottedLine(Canvas cas){
        mPaint.reset();
        mPaint.setStrokeWidth(dp2px(0.5f));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mTextColor);
        int y2 = mViewHeight;
        mPath.reset();
        mPaint.setAntiAlias(true);
        mPath.moveTo(mViewWeight>>1,y2);
        // Runs from the bottom edge up to one margin below the text baseline.
        mPath.lineTo(mViewWeight>>1,mTextHeight+margin);
        mPaint.setPathEffect(mDashPathEffect);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.BLACK);
        cas.drawPath(mPath, mPaint);
    }


    /**
     * Always returns true, so the view receives the whole gesture after ACTION_DOWN.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
       }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                /* 如果scroller还没滚动完毕，调用forceFinish()可以停止它  */
                mScroller.forceFinished(true);
                xStart = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int dx= (int) (event.getX()-xStart);
                // Offset equals the selected entry's resting offset plus the drag distance.
                mPointX=dx+mPosition*mPointPlaceX;
                 // Integer division truncates toward zero; the check below rounds to the nearest
                 // slot. For example, slot 180 and dx = -300 give -1, and since 300 % 180 = 120 >
                 // 90, the result is -2.
                 position=dx/mPointPlaceX;
                // Keeps the offset between -slot and (slot + 1) * entry count.
                if (mPointX<-mPointPlaceX){
                    mPointX=-mPointPlaceX;
                }else if (mPointX>(mPointPlaceX+1)*(mList.size())){
                    mPointX= (mPointPlaceX+1)*(mList.size());
                }

                if (Math.abs(dx) % mPointPlaceX>mPointPlaceX/2f){
                    if (dx > 0) {
                        position += 1;
                    } else {
                        position -= 1;
                    }
                }

                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Velocity in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                float xVelocity = mVelocityTracker.getXVelocity();
                // Applies the rounded slot count and clamps the result to a valid index.
                mPosition+=position;
                if (mPosition >= mList.size()) {
                    mPosition = mList.size() - 1;
                }
                if (mPosition < 0) {
                    mPosition = 0;
                }
                position=0;
                // Fling only when faster than two slot widths per second, for example 360px/s with
                // 180px slots.
                if (Math.abs(xVelocity) > mPointPlaceX * 2) {
                    mIsFling=true;
                    // The fling is unbounded; computeScroll enforces limits by clamping mPointX
                    // and stopping the Scroller.
                    mScroller.fling(0, 0, (int) xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                }else {
                    // Snap: scroll, over 500ms, the distance from the current offset to the
                    // selected entry's resting offset.
                    int x=mPointPlaceX*mPosition;
                    mScroller.startScroll(0, 0,  (x-mPointX), 0,500);
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // Runs during drawing; the invalidate below keeps it running each frame until the Scroller
        // finishes.
        if (mScroller.computeScrollOffset()) {
            int currX = mScroller.getCurrX();
            // Applies only the movement since the last frame, because the Scroller's x is
            // cumulative from 0.
            int mind = currX - lastX;
            lastX = currX;
            mPointX+=mind;
            if (mIsFling){
                // During a fling, recomputes the slot count from the total fling distance with the
                // same rounding as a drag.
                position=currX/mPointPlaceX;
                if (Math.abs(currX) % mPointPlaceX>mPointPlaceX/2f){
                    if (currX > 0) {
                        position += 1;
                    } else {
                        position -= 1;
                    }
                }

            }

            if (mPointX<-mPointPlaceX){
                mPointX=-mPointPlaceX;
                mScroller.forceFinished(true);

            }else if (mPointX>(mPointPlaceX+1)*(mList.size())){
                mPointX= (mPointPlaceX+1)*(mList.size());
                mScroller.forceFinished(true);
            }

            invalidate();

        }else {
            // Reset so the next fling or snap, which starts at 0, yields correct deltas.
            lastX=0;
            // When a fling ends, its slot count is committed and clamped, then a snap starts.
            // Clearing mIsFling stops the snap's own completion from repeating this.
            if (mIsFling){
                mPosition+=position;
                if (mPosition >= mList.size()) {
                    mPosition = mList.size() - 1;
                }
                if (mPosition < 0) {
                    mPosition = 0;
                }
                position=0;
                int x=mPointPlaceX*mPosition;
                mScroller.startScroll(0, 0,  (x-mPointX), 0,500);
                invalidate();
            }
            mIsFling=false;

        }
    }

    /**
     * Result is truncated to whole pixels.
     */
    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }
    private int getTextWidth(String s, Paint mPaint) {
        Rect rect = new Rect();
        mPaint.getTextBounds(s, 0, s.length(), rect);
        return rect.width();
    }
    private int getTextHeight(String s, Paint mPaint) {
        Rect rect = new Rect();
        mPaint.getTextBounds(s, 0, s.length(), rect);
        return rect.height();
    }
    /**
     * Returns the vertical midpoint of the text bounds relative to the baseline, usually negative
     * because glyphs rise above it.
     */
    private int getTextHeightCentered(String s, Paint mPaint) {
        Rect rect = new Rect();
        mPaint.getTextBounds(s, 0, s.length(), rect);
        return (rect.top+rect.bottom)/2;
    }

    public void setOnScrollListener(onScrollListener onListener){
        mOnScrollListener=onListener;
    }

    /**
     * 设置数据
     * @param list
     */
    public void setList(List<ScrollHistogramBean> list){
        // Entries are copied into the view's own list, so later changes to the caller's list are
        // not seen. The argument must not be null.
        if (mList==null){
            mList=new ArrayList<>();
        }else {
            mList.clear();
        }
        mList.addAll(list);
        if (mList!=null&&!mList.isEmpty()){
            // This reads the entry at the current mPosition, which is first moved to the last
            // entry when it lies past the end of the new list.
            if (mPosition >= mList.size()) {
                // Clamps a stale index to the last entry when the new list is shorter.
                mPosition = mList.size() - 1;
            }
            mBean = mList.get(mPosition);
            if (null!=mOnScrollListener){
                mOnScrollListener.selected(mPosition);
            }
        }


        invalidate();


    }

    /**
     * 设置最大值和最小值，用与展示数据
     * @param maxValue 最大值
     * @param minValue 最小值
     */
    public void setValueRange(float maxValue,float minValue){
        // The maximum must differ from the minimum, because drawLine divides by their difference.
        mMaxValue = maxValue;
        mMinValue = minValue;
        invalidate();
    }

    /**
     * 设置选择的数据
     * @param position 数据的角标
     */
    public void setPosition(int position){
        // The index is not clamped, so it must be within the list when the list is non-empty.
        // mPointX is left unchanged here.
        mPosition=position;
        if (!mList.isEmpty()){
            mBean = mList.get(mPosition);
            if (null!=mOnScrollListener){
                mOnScrollListener.selected(mPosition);
            }
        }
        invalidate();
    }

    public void setTextColor(int color){
        mTextColor=color;
        invalidate();
    }


    public void setShowAwakeTime(boolean showAwakeTime){
        mShowAwakeTime=showAwakeTime;
        invalidate();
    }

    public void setUnit(String h,String m){
        mDataUnitH=h;
        mDataUnitM=m;
        invalidate();
    }




    /**
     * Immutable pair of a colour and a name.
     */
    public static class ShadeColorsData{
        private int mColor;
        private String mName;

        public ShadeColorsData(int color,String name){
            mColor=color;
            mName=name;
        }

        public int getColor(){
            return mColor;
        }
        public String getName(){
            return mName;
        }
    }
}
