/*
 * Draws a horizontally scrollable chart of two series from a list of LineBean points, one column
 * per point with seven columns across the view, and reports taps and the scroll position to
 * listeners. The horizontal position is held in mOffset. onTouchEvent changes it by dragging and
 * starts an OverScroller fling on release, and computeScroll applies the fling and then snaps
 * mOffset to a whole column. onDraw derives every column position from mOffset and draws the grid,
 * the two polylines and their dots. It also turns a pending tap into an onSelect callback, and
 * fires onScroll and onScrollCenter when the visible range or the centre column changes. setList
 * fixes the value range at 0 to 210.
 */
package com.normevik.elink.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import com.normevik.modulebase.utils.TimeUtils;

import java.util.List;

public class NewUserDataBloodPressureLineView extends View {
    private List<LineBean> mList;
    private float mLineWeight;
    private Context mContext;
    private VelocityTracker mVelocityTracker;
    /**
     * X of the previous touch event, so each ACTION_MOVE scrolls by the distance since the last
     * event rather than since the press.
     */
    private float mCurX;
    /**
     * Press position, compared on release to tell a tap (under 5dp on both axes) from a drag.
     */
    private float mDownX;
    private float mDownY;
    /**
     * X of a pending tap, or -1 when there is none; onTouchEvent sets it and onDraw consumes it.
     */
    private float mUpX = -1;
    private float mUpY = -1;
    private Paint mPaint;
    //界面总宽度
    private float mMaxOffset;
    /**
     * Scroll position in pixels, kept between 0 and mMaxOffset; column i is centred on the view
     * when mOffset equals (i + 1) * mLineWeight.
     */
    private float mOffset;
    /**
     * Offset at the start of a fling or snap; the scroller always starts from 0, so computeScroll
     * adds its current X to this base.
     */
    private float mOldOffset;
    private OverScroller mScroller;
    private OnSelectListener mOnSelectListener;
    //显示的最大值
    private float mMaxNum;
    //显示的最小值
    private float mMinNum;

    private OnScrollListener mOnScrollListener;
    /**
     * Last range and centre reported to mOnScrollListener, so the callbacks fire only on change;
     * -1 means nothing has been reported yet.
     */
    private int mOldStartIndex = -1;
    private int mOldEndIndex = -1;
    private int mOldCenterIndex = -1;
    /**
     * Set on release so that, once any fling has ended, computeScroll snaps to a column exactly
     * once.
     */
    private boolean mIsFingerUp = false;

    private int mColorBg;
    private int mColorNum;
    private int mColorLine;
    private int mColorCircle;
    private Path mLinePath1;
    private Path mLinePath2;

    public NewUserDataBloodPressureLineView(Context context) {
        this(context, null);
    }

    public NewUserDataBloodPressureLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewUserDataBloodPressureLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mVelocityTracker = VelocityTracker.obtain();
        mScroller = new OverScroller(mContext);
        mColorBg = Color.parseColor("#FD7251");
        mColorNum = Color.parseColor("#ffffff");
        mColorLine = Color.parseColor("#ffffff");
        mColorCircle = Color.parseColor("#ffffff");
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mLinePath1 = new Path();
        mLinePath2 = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Seven columns span the width; the half-column offset resets the scroll position and
        // replaces any offset set before the first layout, for example by moveToEnd.
        mLineWeight = w / 7f;
        mOffset = mLineWeight / 2f;
    }

    //最多显示7个
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (mList == null) {
            return;
        }

        //界面总宽度
        mMaxOffset = (mList.size() + 1) * mLineWeight;
        //起始点在多少格的地方
        int startIndex = 0;
        // Two extra columns on the left and rounding on the right keep off-screen neighbours in
        // the range, so the lines run to both edges; with width 700, column 100 and offset 1000,
        // start = 1000 - 350 - 200 = 450 rounds to 5, and end = 1350 rounds to 14.
        float start = mOffset - getWidth() * 0.5f - mLineWeight * 2f;
        startIndex = Math.round((start) / mLineWeight);
        if (startIndex < 0) {
            startIndex = 0;
        }
        //结束点在多少格的地方
        int endIndex = 0;
        float end = mOffset + getWidth() * 0.5f;
        endIndex = Math.round((end) / mLineWeight);
        // Clamped to the last point; an empty list leaves endIndex at -1, so the drawing loops do
        // nothing.
        if (endIndex > mList.size() - 1) {
            endIndex = mList.size() - 1;
        }

        //折线图的边距
        float margin = dp2px(5);
        //折线图的上下坐标
        float yTop = margin;
        float yBottom = getHeight() - margin;

        //画中心的竖线
        mPaint.setStrokeWidth(1);
        mPaint.setStyle(Paint.Style.FILL);


        mPaint.setColor(mColorLine);
        canvas.drawLine(getWidth() / 2f, yTop, getWidth() / 2f, yBottom, mPaint);

        //画背景格子
        mPaint.setTextSize(dp2px(10));
        mPaint.setTextAlign(Paint.Align.LEFT);
        // Grid lines at 0, 80, 140 and 200 are mapped into the same value range as the data; 0
        // gets a line but no label, and each label sits just below its line.
        for (int i = 0; i <= 200; ) {
            float y = yBottom - (yBottom - yTop) * ((i - mMinNum) / (mMaxNum - mMinNum));
            canvas.drawLine(0, y, getWidth(), y, mPaint);
            if (i > 0) {
                String name = String.valueOf(i);
                mPaint.setColor(mColorNum);
                canvas.drawText(name, dp2px(4), y + calcBaseline() + dp2px(12), mPaint);
            }
            if (i == 0) {
                i += 80;
            } else {
                i += 60;
            }

        }

        mLinePath1.reset();
        mLinePath2.reset();
        for (int i = startIndex; i <= endIndex; i++) {
            mPaint.setStyle(Paint.Style.STROKE);
            // x = mLineWeight * (i + 4.5) - mOffset, so index i reaches the centre (3.5 columns)
            // when mOffset is (i + 1) columns; with column 100 and offset 1000, index 9 lands at
            // 350.
            float x = mLineWeight * 3.5f + mLineWeight * i + mLineWeight * 1f - mOffset;
            float y11 = mList.get(i).getValue1();
            float y12 = mList.get(i).getValue2();
            //计算在高度的位置
            float h = yBottom - yTop;
            // Maps mMinNum..mMaxNum onto yBottom..yTop; values outside that range are not clamped
            // and plot beyond the margins.
            float line1Y = yBottom - (y11 - mMinNum) / (mMaxNum - mMinNum) * h;
            float line2Y = yBottom - (y12 - mMinNum) / (mMaxNum - mMinNum) * h;
            // The first drawn column starts each subpath with moveTo; later columns extend it
            // with lineTo.
            if (i == startIndex) {
                mLinePath1.moveTo(x, line1Y);
                mLinePath2.moveTo(x, line2Y);
            } else {
                mLinePath1.lineTo(x, line1Y);
                mLinePath2.lineTo(x, line2Y);
            }
        }

        //画两条线
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp2px(1));
        mPaint.setColor(mColorLine);
        canvas.drawPath(mLinePath1, mPaint);
        // The second series is drawn at partial alpha to set it apart from the first; alpha goes
        // back to full afterward because the paint is shared.
        mPaint.setAlpha(144);
        canvas.drawPath(mLinePath2, mPaint);
        mPaint.setAlpha(255);
        mPaint.setStyle(Paint.Style.FILL);


        //循环画数字
        for (int i = startIndex; i <= endIndex; i++) {
            // Repeats the position maths of the path loop so the dots sit on the line vertices.
            float x = mLineWeight * 3.5f + mLineWeight * i + mLineWeight * 1f - mOffset;
            //收缩压
            float y11 = mList.get(i).getValue1();
            //舒张压
            float y12 = mList.get(i).getValue2();
            //计算在高度的位置
            float h = yBottom - yTop;
            float line1Y = yBottom - (y11 - mMinNum) / (mMaxNum - mMinNum) * h;
            float line2Y = yBottom - (y12 - mMinNum) / (mMaxNum - mMinNum) * h;
            mPaint.setColor(mColorLine);
            // A column within half a column of the centre gets a translucent halo behind its dots.
            if (Math.abs(x -
                    getWidth() / 2f) < mLineWeight / 2f) {
                //在中间的圆
                mPaint.setAlpha(144);
                canvas.drawCircle(x, line1Y, dp2px(5.5f), mPaint);
                canvas.drawCircle(x, line2Y, dp2px(5.5f), mPaint);
                mPaint.setAlpha(255);
            }
            //画圆
            mPaint.setColor(mColorCircle);
            // A white disc with a smaller background-coloured disc on top leaves a ring.
            canvas.drawCircle(x, line1Y, dp2px(3.5f), mPaint);
            canvas.drawCircle(x, line2Y, dp2px(3.5f), mPaint);
            mPaint.setColor(mColorBg);
            canvas.drawCircle(x, line1Y, dp2px(2.8f), mPaint);
            canvas.drawCircle(x, line2Y, dp2px(2.8f), mPaint);


            //如果点击了
            if (mUpX != -1) {
                // A tap selects the column whose band, one column wide, contains it; mUpX is
                // cleared on a match, so at most one column reports.
                if (mUpX >= x - mLineWeight * 0.5f && mUpX < x + mLineWeight * 0.5f) {
                    if (mOnSelectListener != null) {
                        mOnSelectListener.onSelect(i);
                    }
                    mUpX = -1;
                }
            }
        }

        // Clearing here discards a tap that fell outside every drawn column, so it cannot fire on
        // a later frame.
        mUpX = -1;

        if (mOnScrollListener != null) {
            // Narrows the range to the columns whose centres are on screen: with width 700, column
            // 100 and offset 1000, start 5 becomes 6 and end becomes min(14, 14 - 2) = 12, the
            // seven columns at x 50 to 650; near either end of the data an adjustment is skipped.
            if (mOffset > getWidth() / 2f + mLineWeight) {
                startIndex += 1;
            }
            if (mOffset < mMaxOffset - (getWidth() / 2f + mLineWeight)) {
                endIndex = Math.min(endIndex, Math.round((mOffset + getWidth() * 0.5f) / mLineWeight) - 2);
            }
            // Reports only when the range differs from the last one reported; both stamps pass
            // through TimeUtils.getZeroStamp and are sent out together with the ids of the two end
            // points.
            if (startIndex >= 0 && endIndex >= 0 && startIndex < mList.size() && endIndex < mList.size()) {
                if (mOldStartIndex == -1 || mOldEndIndex == -1 || (mOldStartIndex != startIndex || mOldEndIndex != endIndex)) {
                    long startStamp = TimeUtils.getZeroStamp(mList.get(startIndex).getStamp());
                    long endStamp = TimeUtils.getZeroStamp(mList.get(endIndex).getStamp());
                    mOldStartIndex = startIndex;
                    mOldEndIndex = endIndex;
                    mOnScrollListener.onScroll(startStamp, endStamp, mList.get(startIndex).getId(), mList.get(endIndex).getId());
                }
            }
        }

        //中心点下标改变时才回调
        int centerIndex = (int) ((mOffset + mLineWeight * 0.5f) / mLineWeight) - 1;
        if (centerIndex < 0) {
            centerIndex = 0;
        }
        if (centerIndex > mList.size() - 1) {
            centerIndex = mList.size() - 1;
        }
        if (mOldCenterIndex != centerIndex) {
            mOldCenterIndex = centerIndex;
            if (mOnScrollListener != null) {
                mOnScrollListener.onScrollCenter(mOldCenterIndex);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops the parent from intercepting, so a horizontal drag inside a scrolling container
        // stays with this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        float curX = event.getX();
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurX = curX;
                mDownX = event.getX();
                mDownY = event.getY();
                mIsFingerUp = false;
                // A press halts any running fling or snap, so the finger takes over at the current
                // offset.
                mScroller.forceFinished(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                //手指移动距离
                if (mCurX == curX) {
                    return true;
                }
                // Dragging left (smaller curX) raises the offset and brings later points in from
                // the right.
                mOffset = mOffset + (mCurX - curX);
                mCurX = curX;
                if (mOffset < 0) {
                    mOffset = 0;
                } else if (mOffset > mMaxOffset) {
                    mOffset = mMaxOffset;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Movement under 5dp on both axes is a tap, left for onDraw to resolve; larger
                // movement flings with the negated velocity, which matches the drag direction,
                // starting from mOldOffset.
                if (Math.abs(event.getX() - mDownX) < dp2px(5) && Math.abs(event.getY() - mDownY) < dp2px(5)) {
                    mUpX = event.getX();
                    mUpY = event.getY();
                } else {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    int xVelocity = (int) mVelocityTracker.getXVelocity();
                    mVelocityTracker.clear();
                    mOldOffset = mOffset;
                    mScroller.fling(0, 0, -xVelocity, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                }
                mIsFingerUp = true;
                invalidate();
                // Both paths invalidate so that computeScroll runs, and it snaps to a column once
                // any fling is over.
                return false;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // The scroller's X is a displacement from 0 added to mOldOffset; reaching either bound
            // stops the fling, and the next pass snaps.
            mOffset = mOldOffset + mScroller.getCurrX();
            if (mOffset < 0) {
                mOffset = 0;
                mScroller.forceFinished(true);
                invalidate();
                return;
            } else if (mOffset > mMaxOffset) {
                mOffset = mMaxOffset;
                mScroller.forceFinished(true);
                invalidate();
                return;
            }
            invalidate();
        } else {
            if (mIsFingerUp) {
                //自动求整
                mOldOffset = mOffset;
                mIsFingerUp = false;
                int scrollXDis;
                // Snap target: offsets under one column go to mLineWeight (first point centred),
                // offsets within a column of the end go to mMaxOffset - mLineWeight (last point),
                // and all others round to the nearest multiple of the column; with column 100,
                // offset 1040 has remainder 40 and moves back 40 to 1000, while 1070 has remainder
                // 70 and moves forward 30 to 1100.
                if (mOffset < mLineWeight) {
                    scrollXDis = -(int) (mLineWeight - mOffset);
                } else if (mOffset > mMaxOffset - mLineWeight) {
                    scrollXDis = (int) (mLineWeight - (mMaxOffset - mOffset));
                } else {
                    if (mOffset % mLineWeight > mLineWeight / 2f) {
                        float scrollDis = mOffset % mLineWeight;
                        scrollXDis = -(int) (mLineWeight - scrollDis);
                    } else {
                        scrollXDis = (int) (mLineWeight - (mLineWeight - mOffset % mLineWeight));
                    }
                }
                if (scrollXDis != 0) {
                    // The distance is negated because computeScroll adds the scroller X to
                    // mOldOffset; mIsFingerUp is already false, so the end of this 250 ms snap
                    // does not start another.
                    mScroller.startScroll(0, 0, -scrollXDis, 0, 250);
                    invalidate();
                }
            }
        }
    }


    public void setList(List<LineBean> list) {
        boolean notMove = false;
        // The view jumps to the newest point when there was no list, the old list was empty, the
        // new one is null, or the size changed; a same-size update keeps the scroll position, and
        // nothing is invalidated here, which refresh() does.
        if (mList == null || mList.size() == 0 || list == null || mList.size() != list.size()) {
            notMove = true;
        }
        if (list != null) {
            this.mList = list;
            // The value range is fixed at 0 to 210, whatever the data holds.
            this.mMaxNum = 210;
            this.mMinNum = 0;

        }
        if (notMove) {
            moveToEnd();
        }
    }

    /**
     * 移动到最后
     */
    public void moveToEnd() {
        if (mList != null) {
            // size * column centres the last point (index size - 1), one column short of
            // mMaxOffset; before the first layout mLineWeight is 0, so this gives 0.
            mOffset = mList.size() * mLineWeight;
        }
    }

    public List<LineBean> getList() {
        return mList;
    }


    /*
    刷新
     */
    public void refresh() {
        invalidate();
    }


    /**
     * One chart column: value1 is plotted on the first line and value2 on the translucent second
     * line, while stamp and id are used only for OnScrollListener.onScroll.
     */
    public static class LineBean {
        private long id;
        private long stamp;
        private float value1;
        private float value2;

        public LineBean(long id, long stamp, float value1, float value2) {
            this.id = id;
            this.stamp = stamp;
            this.value1 = value1;
            this.value2 = value2;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getStamp() {
            return stamp;
        }

        public void setStamp(long stamp) {
            this.stamp = stamp;
        }

        public float getValue1() {
            return value1;
        }

        public void setValue1(float value1) {
            this.value1 = value1;
        }

        public float getValue2() {
            return value2;
        }

        public void setValue2(float value2) {
            this.value2 = value2;
        }
    }

    public interface OnSelectListener {
        void onSelect(int position);
    }

    public interface OnScrollListener {

        /**
         * Both methods have empty defaults, so a listener can implement just one of them.
         */
        default void onScroll(long startStamp, long endStamp, long startId, long endId) {

        }

        /*
        中心位置的数据下标
         */
        default void onScrollCenter(int position) {

        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.mOnSelectListener = onSelectListener;
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.mOnScrollListener = onScrollListener;
    }

    /**
     * dp转px
     */
    private int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive sizes.
        return (int) (+0.5f + dp * getResources().getDisplayMetrics().density);
    }

    //基线到Y坐标中心点的距离
    private int calcBaseline() {
        // Ascent is negative, so (descent - ascent) / 2 is half the text height; adding the result
        // to a centre y gives the baseline that centres the text there.
        return (int) (((mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent) / 2 - mPaint.getFontMetrics().descent));
    }

}
