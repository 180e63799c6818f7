/*
 * Draws a horizontally scrollable line chart of BabyRecordAdultViewBean values, nine slot widths
 * across, with a fixed centre line. Whichever point sits on that line gets a bubble with its value
 * and unit, and its date below the chart. One scroll position, mOffset, is shared by the drag
 * handling in onTouchEvent, the fling and snap animation in computeScroll and the point placement
 * in onDraw. setList supplies the data and the vertical range, and onSizeChanged sets the slot
 * width. When a gesture ends, the fling runs to completion and the view then snaps so that one
 * point lands exactly on the centre line.
 */
package com.normevik.modulebabyscale.activity.record.adult;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.List;

public class BabyRecordAdultView extends View {
    private List<BabyRecordAdultViewBean> mList;
    private float mMaxNum, mMinNum;
    private float mLineWeight;
    private Paint mPaint;
    private Rect mRectView;
    private float mDownX, mDownY, mUpX = -1, mUpY = -1, mCurX;
    /**
     * Point i is drawn at lineWeight*(i+5.5) minus mOffset while the centre is at 4.5 slots, so
     * point i is centred when mOffset equals lineWeight*(i+1).
     */
    private static final int MAX_POINT = 9;
    private VelocityTracker mVelocityTracker;
    private OverScroller mScroller;
    /**
     * mOffset is the scroll position in pixels, and mOldOffset is the base that the scroller's
     * relative x is added to. mMaxOffset is recomputed in onDraw and lies one slot past the last
     * point.
     */
    private float mOffset, mOldOffset, mMaxOffset;
    private DashPathEffect mDashPathEffect;
    private int mOldStartIndex = -1, mOldEndIndex = -1;
    private boolean isFingerUp = false;
    private Path mPath;
    private Context mContext;
    private int mColorValue;
    private int mColorDate;
    private int mColorDashLine;
    private int mColorBottomLine;
    private int mColorTheme;

    public BabyRecordAdultView(Context context) {
        this(context, null);
    }

    public BabyRecordAdultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BabyRecordAdultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        mColorValue = Color.parseColor("#FFFFFF");
        mColorDate = Color.parseColor("#787878");
        mColorDashLine = Color.parseColor("#DCDCDC");
        mColorBottomLine = Color.parseColor("#B4B4B4");
        mColorTheme = Color.parseColor("#6EC0DE");

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextAlign(Paint.Align.CENTER);

        // Dashes 3dp long with 2dp gaps, used for the grid lines.
        mDashPathEffect = new DashPathEffect(new float[]{dp2px(3), dp2px(2)}, 0);
        mPath = new Path();
        // One tracker and one scroller serve the whole view and are reused by every gesture.
        mVelocityTracker = VelocityTracker.obtain();
        mScroller = new OverScroller(mContext);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        float oldLineWeight = mLineWeight;
        // For example, a 900px wide view gives 100px slots.
        mLineWeight = w * 1.0f / (MAX_POINT);
        // oldLineWeight is 0 only on the first layout; then the last point is centred if data has
        // already arrived, otherwise the offset is half a slot.
        if (oldLineWeight > 0) {
            // Keeps the same point centred when the slot width changes.
            mOffset = mOffset * mLineWeight / oldLineWeight;
        } else if (mList != null && mList.size() > 0) {
            moveToEnd();
        } else {
            mOffset = mLineWeight / 2;
        }
        // The chart area starts 50dp below the top, leaving room for the bubble, and ends 20dp
        // above the bottom, leaving room for the date text.
        mRectView = new Rect(0, dp2px(50), w, h - dp2px(20));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mList == null) {
            return;
        }
        // horizontal grid lines, the last one solid
        for (int i = 0; i < MAX_POINT + 1; i++) {
            // The ten lines sit at equal ninths of the chart height, from its top edge to its
            // bottom edge.
            float len = mRectView.height() * 1.0f / MAX_POINT;
            int y = Math.round(mRectView.top + len * i);
            if (i != MAX_POINT) {
                mPaint.setColor(mColorDashLine);
                mPaint.setPathEffect(mDashPathEffect);
            } else {
                mPaint.setColor(mColorBottomLine);
                mPaint.setPathEffect(null);
            }
            mPaint.setStrokeWidth(1);
            mPaint.setStyle(Paint.Style.FILL);
            canvas.drawLine(0, y, getWidth(), y, mPaint);
        }

        // center indicator line
        mPaint.setColor(mColorTheme);
        mPaint.setStrokeWidth(2);
        // The centre line reaches 20dp above the chart area, into the bubble zone.
        canvas.drawLine(getWidth() / 2f, mRectView.top - dp2px(20), getWidth() / 2f, mRectView.bottom, mPaint);


        // For example, 10 points with 100px slots give mMaxOffset 1100, one slot past 1000, the
        // offset that centres the last point.
        mMaxOffset = (mList.size() + 1) * mLineWeight;

        // range of visible points
        float leftRollDistance = mOffset - getWidth() * 0.5f;
        // The range starts two slots left of the screen and rounds past the right edge, so line
        // segments leaving the screen still connect. With a 900px width, 100px slots and offset
        // 300, iStart rounds to -3 and clamps to 0, while iEnd rounds 7.5 to 8.
        int iStart = Math.round((leftRollDistance - mLineWeight * 2) / mLineWeight);
        if (iStart < 0) {
            iStart = 0;
        }

        float rightRollDistance = mOffset + getWidth() * 0.5f;
        int iEnd = Math.round(rightRollDistance / mLineWeight);
        // With an empty list iEnd becomes -1, so neither drawing loop runs.
        if (iEnd > mList.size() - 1) {
            iEnd = mList.size() - 1;
        }
        mPath.reset();
        // connecting line
        for (int i = iStart; i <= iEnd; i++) {
            float x = mLineWeight * i + mLineWeight * 5.5f - mOffset;
            float num = mList.get(i).getValue();
            float y;
            // A single point has no range to scale against, so it goes to the vertical middle.
            if (mList.size() == 1 || mMaxNum == mMinNum) {
                y = (mRectView.bottom + mRectView.top) / 2f;
            } else {
                // Values map linearly from mMinNum at the bottom to mMaxNum at the top. For values
                // 10 to 20, setList gives 7 and 23, so 15 lands halfway.
                y = mRectView.bottom - (mRectView.bottom - mRectView.top) * ((num - mMinNum) / (mMaxNum - mMinNum));
            }
            if (i == iStart) {
                mPath.moveTo(x, y);
            } else {
                mPath.lineTo(x, y);
            }
        }
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath, mPaint);

        // points, with a value bubble over the centered one
        for (int i = iStart; i <= iEnd; i++) {
            float x = mLineWeight * i + mLineWeight * 5.5f - mOffset;
            float num = mList.get(i).getValue();
            float y;
            if (mList.size() == 1 || mMaxNum == mMinNum) {
                y = (mRectView.bottom + mRectView.top) / 2f;
            } else {
                y = mRectView.bottom - (mRectView.bottom - mRectView.top) * ((num - mMinNum) / (mMaxNum - mMinNum));
            }
            mPaint.setStrokeWidth(dp2px(0.5f));
            mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaint.setColor(mColorTheme);
            canvas.drawCircle(x, y, dp2px(3.2f), mPaint);
            // True when x lies in (centre - lineWeight/2, centre + lineWeight/2]. Points are one
            // slot apart, so at most one point per frame gets the bubble.
            if (!(x <= getWidth() / 2f - mLineWeight / 2f) && !(x > getWidth() / 2f + mLineWeight / 2f)) {
                // mPath can be reused here because the connecting line has already been drawn from
                // it.
                mPath.reset();
                // The bubble is 80dp by 40dp with corners of radius 4dp, and its bottom edge is
                // 10dp above the point. The pointer is 20dp wide, with its tip 2.5dp above the
                // point.
                float w = dp2px(80);
                float h = dp2px(40);
                float top = dp2px(10);
                float r = dp2px(4);
                // rounded bubble with a pointer towards the point
                mPath.moveTo(getWidth() / 2f - w / 2f + r, y - top - h);
                mPath.lineTo(getWidth() / 2f + w / 2f - r, y - top - h);
                mPath.quadTo(getWidth() / 2f + w / 2f, y - top - h, getWidth() / 2f + w / 2f, y - top - h + r);
                mPath.lineTo(getWidth() / 2f + w / 2f, y - top - r);

                mPath.quadTo(getWidth() / 2f + w / 2f, y - top, getWidth() / 2f + w / 2f - r, y - top);
                mPath.lineTo(getWidth() / 2f + top, y - top);

                mPath.lineTo(getWidth() / 2f, y - dp2px(2.5f));

                mPath.lineTo(getWidth() / 2f - top, y - top);
                mPath.lineTo(getWidth() / 2f - w / 2f + r, y - top);
                mPath.quadTo(getWidth() / 2f - w / 2f, y - top, getWidth() / 2f - w / 2f, y - top - r);
                mPath.lineTo(getWidth() / 2f - w / 2f, y - top - h + r);
                mPath.quadTo(getWidth() / 2f - w / 2f, y - top - h, getWidth() / 2f - w / 2f + r, y - top - h);

                mPaint.setColor(mColorTheme);
                mPaint.setStyle(Paint.Style.FILL);
                canvas.drawPath(mPath, mPaint);
                String strValue = mList.get(i).getValueStr();
                if (mList.get(i).getUnitStr() != null) {
                    strValue += mList.get(i).getUnitStr();
                }
                mPaint.setColor(mColorValue);
                float textSize = 16;
                // shrink the text until it fits the bubble
                do {
                    // Starts at 15.9dp and steps down by 0.1dp until the text width is at most 80
                    // percent of the bubble width.
                    textSize -= 0.1f;
                    mPaint.setTextSize(dp2px(textSize));
                } while (mPaint.measureText(strValue) > w * 0.8f);
                // This is the offset from the text's vertical middle to its baseline, so the value
                // is centred on the bubble's midline.
                float dy = (mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent) / 2f - mPaint.getFontMetrics().descent;
                canvas.drawText(strValue, getWidth() / 2f, y - top - h / 2f + dy, mPaint);

                mPaint.setTextSize(dp2px(13));
                mPaint.setColor(mColorDate);
                float dy1 = (mPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent) / 2f - mPaint.getFontMetrics().descent;
                // The date sits centred 15dp below the chart area.
                canvas.drawText(mList.get(i).getDateStr(), getWidth() / 2f, mRectView.bottom + dy1 + dp2px(15), mPaint);

            } else {
                mPaint.setColor(mColorValue);
                // A smaller white dot over the theme circle makes the other points look hollow.
                canvas.drawCircle(x, y, dp2px(2.5f), mPaint);
            }
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Stops parent views from intercepting, so horizontal drags reach this view.
        getParent().requestDisallowInterceptTouchEvent(true);
        float x = event.getX();
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurX = x;
                mDownX = event.getX();
                mDownY = event.getY();
                isFingerUp = false;
                mScroller.forceFinished(true);
                // Returning true claims the gesture. forceFinished halts any fling or snap so the
                // drag starts from the current offset.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mCurX == x) {
                    return true;
                }
                // Dragging left makes moveX positive and raises mOffset, which brings later points
                // to the centre; the result is clamped to 0..mMaxOffset.
                float moveX = mCurX - x;
                mOffset += moveX;
                mCurX = x;
                if (mOffset < 0) {
                    mOffset = 0;
                } else if (mOffset > mMaxOffset) {
                    mOffset = mMaxOffset;
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Movement under 5dp on both axes counts as a tap, so its position is stored and
                // no fling starts.
                if (Math.abs(event.getX() - mDownX) < dp2px(5) && Math.abs(event.getY() - mDownY) < dp2px(5)) {
                    mUpX = event.getX();
                    mUpY = event.getY();
                } else {
                    mVelocityTracker.computeCurrentVelocity(1000);
                    // The scroller starts at 0 with the negated velocity, so its x is a relative
                    // distance that computeScroll adds to mOldOffset. A leftward swipe gives a
                    // positive distance.
                    int xVelocity = (int) mVelocityTracker.getXVelocity();
                    mVelocityTracker.clear();
                    {
                        mOldOffset = mOffset;
                        mScroller.fling(0,
                                0,
                                -xVelocity,
                                0,
                                Integer.MIN_VALUE,
                                Integer.MAX_VALUE,
                                Integer.MIN_VALUE,
                                Integer.MAX_VALUE);
                    }
                }
                // Tells the next idle computeScroll to snap, whether or not a fling started.
                isFingerUp = true;
                invalidate();
                break;
            default:
                return super.onTouchEvent(event);
        }
        return false;
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Reaching either bound stops the scroller at once, which lets the snap branch run on
            // the next pass.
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
        } else {
            // after the fling ends, snap to the nearest point
            if (isFingerUp) {
                mOldOffset = mOffset;
                isFingerUp = false;
                int dx = 0;
                // Snaps to a multiple of lineWeight. Below one slot it goes to lineWeight (the
                // first point), above mMaxOffset minus one slot it goes to that value (the last
                // point), and otherwise to the nearer multiple. With 100px slots, 340 has mod 40
                // and moves back to 300, while 370 has mod 70 and moves on to 400. The int casts
                // can leave a fractional pixel.
                if (mOffset < mLineWeight) {
                    dx = -(int) (mLineWeight - mOffset);
                } else if (mOffset > mMaxOffset - mLineWeight) {
                    dx = (int) (mLineWeight - (mMaxOffset - mOffset));
                } else {
                    float mod = mOffset % mLineWeight;
                    if (mod > mLineWeight / 2) {
                        dx = -(int) (mLineWeight - mod);
                    } else {
                        // This equals mod, so the offset moves back to the lower multiple.
                        dx = (int) (mLineWeight - (mLineWeight - mod));
                    }
                }
                if (dx != 0) {
                    // The snap is animated over 250ms from the offset stored in mOldOffset above.
                    // isFingerUp is already cleared, so the snap starts only once.
                    mScroller.startScroll(0, 0, -dx, 0, 250);
                    invalidate();
                }
            }
        }
    }

    private int dp2px(float value) {

        // Rounds to the nearest pixel; at density 3, 3.2dp becomes 10px.
        return (int) (getResources().getDisplayMetrics().density * value + 0.5f);
    }


    public void setList(List<BabyRecordAdultViewBean> list) {
        boolean isEnd = false;
        // The jump to the end happens only when there was no data before, so later updates keep
        // the current scroll position.
        if (mList == null || mList.size() == 0) {
            isEnd = true;
        }
        if (list != null) {
            // The caller's list object itself is kept, and a null list leaves the old data in
            // place.
            this.mList = list;
            float max = -(float) Integer.MAX_VALUE;
            float min = (float) Integer.MAX_VALUE;
            for (BabyRecordAdultViewBean t : list) {
                float num = t.getValue();
                if (max < num) {
                    max = num;
                }
                if (min > num) {
                    min = num;
                }

            }
            // A padding of 3 on each side keeps the extreme points off the chart's top and bottom
            // edges.
            mMaxNum = max + 3;
            mMinNum = min - 3;
        }
        if (isEnd) {
            moveToEnd();
        }
        invalidate();
    }

    /**
     * Scrolls to the last record.
     */
    public void moveToEnd() {
        if (mList != null) {
            // Before the first layout mLineWeight is 0, so this gives 0; if there is data,
            // onSizeChanged calls it again once the width is known.
            mOffset = mList.size() * mLineWeight;
        }
    }
}
