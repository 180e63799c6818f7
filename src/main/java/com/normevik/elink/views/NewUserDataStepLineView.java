/*
 * Draws a horizontally scrollable line chart of LineBean values, one point per item a seventh of
 * the view width apart, on a fixed 0–16000 scale with dashed guides at 0, 5000, 10000 and 15000.
 * mOffset is the scroll position shared by all the code: drags change it directly, computeScroll
 * runs flings and then snaps it so a point sits on the centre line, and onDraw derives the visible
 * points from it. onDraw also reports taps to OnSelectListener and the visible range and centre
 * item to OnScrollListener. Nothing draws until setList supplies a list.
 */
package com.normevik.elink.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.normevik.modulebase.utils.TimeUtils;

import java.util.List;

public class NewUserDataStepLineView extends View {

    private OnSelectListener mOnSelectListener;
    private OnScrollListener mOnScrollListener;
    private Context mContext;
    private int mColorBg;
    private int mColorNum;
    private int mColorShadow;
    private int mColorLine;
    private int mColorCircle;


    // 动画类
    private OverScroller mScroller;
    private VelocityTracker mVelocityTracker;

    private Paint mPaint;//画笔

    private Shader mShader;
    private Path mLinePath;
    /**
     * Width of one step between points: a seventh of the view width, so seven points fit across.
     */
    private float mLineWeight;
    /**
     * Scroll position in pixels; item i sits on the centre line when this equals (i + 1) *
     * mLineWeight.
     */
    private float mOffset;
    private float mMaxOffset;
    /**
     * Offset at the moment a fling or snap starts; OverScroller positions start at 0 and are added
     * to it.
     */
    private float mOldOffset;
    private float mDownX, mDownY;

    /**
     * Position of a pending tap, or -1 when there is none; onDraw consumes it.
     */
    private float mUpX = -1, mUpY = -1;
    private List<LineBean> mList;
    private float mMinNum, mMaxNum;
    private Path mDashPath;//虚线路径
    private DashPathEffect mDashPathEffect;//画虚线

    private float mCurX;

    /**
     * Last indices sent to OnScrollListener, -1 meaning nothing sent yet, so callbacks fire only
     * on change.
     */
    private int mOldStartIndex = -1;
    private int mOldEndIndex = -1, mOldCenterIndex = -1;

    /**
     * Set when a finger lifts so computeScroll snaps once any fling has finished.
     */
    private boolean mIsFingerUp = false;
    private boolean mIsFirstCallback = true;


    public NewUserDataStepLineView(Context context) {
        this(context, null);
    }

    public NewUserDataStepLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserDataStepLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mVelocityTracker = VelocityTracker.obtain();
        mScroller = new OverScroller(mContext);
        mColorBg = Color.parseColor("#FD7251");
        mColorNum = Color.parseColor("#ffffff");
        mColorShadow = Color.parseColor("#33000000");
        mColorLine = Color.parseColor("#ffffff");
        mColorCircle = Color.parseColor("#ffffff");

        mPaint = new Paint();
        mPaint.setAntiAlias(true);// 开启抗锯齿
        mPaint.setTextAlign(Paint.Align.CENTER);
        mDashPath = new Path();
        mDashPathEffect = new DashPathEffect(new float[]{dp2px(1f), dp2px(1f)}, 0);//虚线长度 间隔1
        mLinePath = new Path();//曲线路径
    }

    /**
     * Each size change also resets mOffset to half a step, so a scroll position set before layout
     * is overwritten here.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mLineWeight = w / 7f; // 一个柱子宽度
        mOffset = mLineWeight / 2f;

        mShader = new LinearGradient(0, 0, 0, h, new int[]{mColorShadow, 0x0},
                new float[]{0, 1}, Shader.TileMode.CLAMP);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn and no callback fires until setList has stored a list.
        if (mList == null) return;
        mMaxOffset = (mList.size() + 1) * mLineWeight;//滑动总范围
        // The start and end indices estimate which items fall on screen, with extra items as a
        // margin, and are clamped to the list; with an empty list endIndex becomes -1 and both
        // drawing loops are skipped.
        int startIndex = Math.round(((mOffset - getWidth() * 0.5f) - mLineWeight * 2) / mLineWeight);//左边裁剪处索引
        if (startIndex < 0) startIndex = 0;
        int endIndex = Math.round(((mOffset + getWidth() * 0.5f)) / mLineWeight);//右边裁剪处索引
        if (endIndex > mList.size() - 1) endIndex = mList.size() - 1;

        float contentTop = dp2px(5);
        float contentBottom = getHeight() - dp2px(5);
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mColorLine);
        canvas.drawLine(getWidth() / 2f, contentTop, getWidth() / 2f, contentBottom, mPaint);

        //画虚线
        mPaint.setTextSize(dp2px(10f));
        mPaint.setTextAlign(Paint.Align.LEFT);
        mPaint.setPathEffect(mDashPathEffect);
        for (int i = 0; i <= 15000; i += 5000) {
            // Maps a value to y with 0 at contentBottom and 16000 at contentTop: 5000 lands 31.25%
            // of the way up.
            float yAxis = contentBottom - ((contentBottom - contentTop) * ((i - mMinNum) / (mMaxNum - mMinNum)));
            canvas.drawLine(0, yAxis, getWidth(), yAxis, mPaint);
            if (i > 0) {
                String num = String.valueOf(i);
                mPaint.setColor(mColorBg);
                // Each label sits on a mColorBg rectangle 10dp tall centred on its guide line, and
                // calcBaseline shifts the baseline so the text is centred on yAxis too.
                canvas.drawRect(dp2px(4f), yAxis - dp2px(5f), dp2px(6f) + mPaint.measureText(num), yAxis + dp2px(5f), mPaint);
                mPaint.setColor(mColorNum);
                canvas.drawText(num, dp2px(4f), yAxis + calcBaseline(), mPaint);
            }
        }
        mPaint.setPathEffect(null);//取消虚线效果
        mLinePath.reset();
        float start = 0;
        float end = 0;

        for (int i = startIndex; i <= endIndex; i++) {
            // The view centre is 3.5 steps in, so item i is centred when mOffset is (i + 1) steps:
            // with a 100px step and mOffset 1000, item 9 is at 900 + 450 - 1000 = 350, the centre
            // of a 700px view.
            float posX = i * mLineWeight + mLineWeight * 4.5f - mOffset;
            //画曲线
            mPaint.setStyle(Paint.Style.STROKE);
            float value = mList.get(i).getValue();
            float yAxis = contentBottom - ((contentBottom - contentTop) * ((value - mMinNum) / (mMaxNum - mMinNum)));
            // The path starts at the first drawn item, which may be clipped off the left.
            if (i == startIndex) {
                mLinePath.moveTo(posX, yAxis);
                // start and end keep the x of the first and last drawn points for closing the
                // shaded area below.
                start = posX;
            } else {
                mLinePath.lineTo(posX, yAxis);
                end = posX;
            }
        }

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mColorLine);
        mPaint.setStrokeWidth(dp2px(1));
        canvas.drawPath(mLinePath, mPaint);

        // The shaded area closes the same path down to contentBottom at the last and first drawn
        // x, then fills it with the fading gradient.
        if (mList.size() > 1) {
            //画阴影
            mLinePath.lineTo(end, contentBottom);
            mLinePath.lineTo(start, contentBottom);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(dp2px(30));
            mPaint.setShader(mShader);
            canvas.drawPath(mLinePath, mPaint);
            mPaint.setShader(null);
        }
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = startIndex; i <= endIndex; i++) {
            //画线转折处的点
            float posX = i * mLineWeight + mLineWeight * 4.5f - mOffset;
            float value = mList.get(i).getValue();
            float yAxis = contentBottom - ((contentBottom - contentTop) * ((value - mMinNum) / (mMaxNum - mMinNum)));

            //画中间点的半透明外圈
            mPaint.setColor(mColorLine);
            // Only a point within half a step of the centre line gets the larger half-transparent
            // ring; alpha is restored to 255 right after because the paint is shared.
            if (Math.abs(posX - getWidth() / 2f) < mLineWeight / 2f) {
                mPaint.setAlpha(144);
                canvas.drawCircle(posX, yAxis, dp2px(5), mPaint);
                mPaint.setAlpha(255);
            }

            mPaint.setColor(mColorCircle);
            canvas.drawCircle(posX, yAxis, dp2px(3), mPaint);
            mPaint.setColor(mColorNum);
            mPaint.setTextSize(dp2px(11f));
            //计算点击哪个Point
            if (mUpX != -1) {
                // A tap selects the point whose column, half a step either side of it, contains
                // the tap x; the column is half-open so a tap on a shared edge picks one point.
                if (mUpX >= posX - mLineWeight * 0.5f && mUpX < posX + mLineWeight * 0.5f) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelect(i);//通知选择了哪一个 i点数据
                    }
                    mUpX = -1;
                }
            }

        }

        // A tap that fell inside no drawn point's column is dropped here, so it never carries over
        // to a later frame.
        mUpX = -1;

        if (mOnScrollListener != null) {
            if (mIsFirstCallback) {
                mIsFirstCallback = false;
            }
            // 计算当前完整显示的第一个值和最后一个值
            int adjustedStartIndex = startIndex;
            int adjustedEndIndex = endIndex;

            // Narrows the range to points fully on screen, except near either end of the scroll
            // range. With a 100px step, 700px width and mOffset 1000, startIndex 5 at x -50
            // becomes 6 at x 50, and the end becomes round(13.5) - 2 = 12 at x 650.
            if (mOffset > getWidth() / 2f + mLineWeight) {
                adjustedStartIndex = startIndex + 1;
            }
            if (mOffset < mMaxOffset - (getWidth() / 2f + mLineWeight)) {
                adjustedEndIndex = Math.min(endIndex, Math.round((mOffset + getWidth() * 0.5f) / mLineWeight) - 2);
            }

            // 确保索引有效
            if (adjustedStartIndex >= 0 && adjustedEndIndex >= 0 && 
                adjustedStartIndex < mList.size() && adjustedEndIndex < mList.size()) {
                
                // 检查索引是否真的发生了变化
                boolean indicesChanged = (mOldStartIndex == -1 || mOldEndIndex == -1 || 
                                       mOldStartIndex != adjustedStartIndex || 
                                       mOldEndIndex != adjustedEndIndex);
                
                // A range is reported only when it differs from the last one; an empty list fails
                // the index check above and reports nothing.
                if (indicesChanged) {
                    long startStamp = TimeUtils.getZeroStamp(mList.get(adjustedStartIndex).getStamp());
                    long endStamp = TimeUtils.getZeroStamp(mList.get(adjustedEndIndex).getStamp());
                    mOldStartIndex = adjustedStartIndex;
                    mOldEndIndex = adjustedEndIndex;
                    mOnScrollListener.onScroll(startStamp, endStamp, mList.get(adjustedStartIndex).getId(), mList.get(adjustedEndIndex).getId());
                }
            }
        }

        // Inverts the position formula: an mOffset of (i + 1) steps gives i + 1.5, truncated to i
        // + 1, minus one. With an empty list the clamps leave -1, equal to the initial
        // mOldCenterIndex, so no callback fires.
        int centerIndex = (int) ((mOffset + mLineWeight * 0.5f) / mLineWeight) - 1;//当前中间索引
        if (centerIndex < 0) centerIndex = 0;
        if (centerIndex > mList.size() - 1) centerIndex = mList.size() - 1;
        if (mOldCenterIndex != centerIndex) {//中间项有变化
            mOldCenterIndex = centerIndex;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollCenter(centerIndex);
            }
        }
    }


    /**
     * A drag moves mOffset, a near-stationary release is kept as a tap for onDraw, and any other
     * release starts a fling that computeScroll runs.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        getParent().requestDisallowInterceptTouchEvent(true);//请求父布局不要拦截事件
        float x = event.getX();
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurX = x;
                mDownX = event.getX();
                mDownY = event.getY();
                mIsFingerUp = false;
                mScroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE: {
                if (mCurX == x) return true;
                // Moving the finger left makes dx positive and increases mOffset, bringing later
                // items toward the centre; mOffset stays within 0..mMaxOffset.
                float dx = mCurX - x;
                mOffset += dx;
                mCurX = x;
                if (mOffset < 0) {
                    mOffset = 0;
                } else if (mOffset > mMaxOffset) {
                    mOffset = mMaxOffset;
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Movement under 5dp in both directions counts as a tap; its x is checked against
                // point positions on the next draw.
                if (Math.abs(event.getX() - mDownX) < dp2px(5) && Math.abs(event.getY() - mDownY) < dp2px(5)) {
                    mUpX = event.getX();
                    mUpY = event.getY();
                } else {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    int xVelocity = (int) mVelocityTracker.getXVelocity();
                    mVelocityTracker.clear();
                    mOldOffset = mOffset;
                    // The fling starts at 0 with the negated velocity because a leftward swipe
                    // must increase mOffset; computeScroll adds the scroller position to
                    // mOldOffset and clamps it itself, so the scroller bounds are left open.
                    mScroller.fling(0, 0, -xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                }
                mIsFingerUp = true;
                invalidate();
                return false;
        }
        return super.onTouchEvent(event);
    }


    /**
     * 用于实现滚动--惯性
     */
    @Override
    public void computeScroll() {
        // While the scroller runs, mOffset follows it from mOldOffset, and reaching either end
        // stops it at the limit.
        if (mScroller.computeScrollOffset()) {
            mOffset = mOldOffset + mScroller.getCurrX();
            if (mOffset < 0) {
                mOffset = 0;
                mScroller.forceFinished(true);
                invalidate();
            } else if (mOffset > mMaxOffset) {
                mOffset = mMaxOffset;
                mScroller.forceFinished(true);
                invalidate();
            } else {
                invalidate();
            }
        } else if (mIsFingerUp) {//更新松手的第一次位置坐标
            //防止多次更新mOffset
            mOldOffset = mOffset;
            // Clearing the flag makes the snap start only once; the snap runs through the
            // scroller, so later calls take the branch above until it ends.
            mIsFingerUp = false;
            // Below one step it scrolls forward so item 0 is centred; above mMaxOffset minus one
            // step it scrolls back so the last item is centred.
            if (mOffset < mLineWeight) { //靠近左边往右滚动
                int distanceX = -(int) (mLineWeight - mOffset);
                if (distanceX != 0) {
                    mScroller.startScroll(0, 0, -distanceX, 0, 250);
                    invalidate();
                }
            } else if (mOffset > mMaxOffset - mLineWeight) {//靠近右边往左滚
                int distanceX = (int) (mLineWeight - (mMaxOffset - mOffset));
                if (distanceX != 0) {
                    mScroller.startScroll(0, 0, -distanceX, 0, 250);
                    invalidate();
                }
            } else if (mOffset % mLineWeight > mLineWeight / 2f) { //靠近左边往左滚
                // Otherwise it rounds to the nearest whole step: with a 100px step, mOffset 1070
                // has remainder 70, above half, so it scrolls 30 forward to 1100, while 1030
                // scrolls 30 back to 1000.
                int distanceX = -(int) (mLineWeight - (mOffset % mLineWeight));
                if (distanceX != 0) {
                    mScroller.startScroll(0, 0, -distanceX, 0, 250);
                    invalidate();
                }
            } else if (mOffset % mLineWeight <= mLineWeight / 2f) { //靠近右边往右滚
                int distanceX = (int) (mLineWeight - (mLineWeight - (mOffset % mLineWeight)));
                if (distanceX != 0) {
                    mScroller.startScroll(0, 0, -distanceX, 0, 250);
                    invalidate();
                }
            }
        }
    }

    /**
     * 外部传来的数据列表值
     *
     * @param list 要传来的数据列表
     */
    public void setList(List<LineBean> list) {
        // The scroll jumps to the last item only when there was no list or an empty one before,
        // the new list is null, or the size changed; a same-size list keeps the current scroll.
        boolean isRefreshOffset = false;
        if (mList == null || mList.size() == 0 || list == null || mList.size() != list.size()) {
            isRefreshOffset = true;
        }
        // The list is kept by reference and the scale is fixed at 0 to 16000 rather than taken
        // from the data; neither this nor moveToEnd redraws, refresh does.
        if (list != null) {
            mList = list;
            mMaxNum = 16000;
            mMinNum = 0;
        }
        if (isRefreshOffset) {
            moveToEnd();
        }
    }

    /**
     * 移动到最后
     */
    public void moveToEnd() {
        if (mList != null) {
            // size * mLineWeight centres the last item, index size - 1; before layout mLineWeight
            // is 0, so this gives 0.
            mOffset = mList.size() * mLineWeight;
        }
    }

    public List<LineBean> getList() {
        return mList;
    }

    public void refresh() {
        this.invalidate();
    }

    public void setOnSelectListener(OnSelectListener listener) {
        mOnSelectListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
    }

    /**
     * One point: the id and stamp go back through OnScrollListener, and the int value sets its
     * height.
     */
    public static class LineBean {
        private long id;
        private int value;
        private long stamp;

        public LineBean(long id, int value, long stamp) {
            this.id = id;
            this.value = value;
            this.stamp = stamp;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public long getStamp() {
            return stamp;
        }

        public void setStamp(long stamp) {
            this.stamp = stamp;
        }
    }

    public interface OnSelectListener {
        void onSelect(int index);
    }

    public interface OnScrollListener {
        default void onScroll(long startStamp, long endStamp, long startId, long endId) {
            
        }

        default void onScrollCenter(int index) {
        }
    }

    private int dp2px(float dpValue) {
        final float scale = getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Distance from the vertical centre of the text to its baseline: half the ascent-to-descent
     * height minus the descent, so adding it to a y centres text there.
     */
    private int calcBaseline() {
        return (int) ((mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent) / 2
                - mPaint.getFontMetrics().descent);
    }
}
