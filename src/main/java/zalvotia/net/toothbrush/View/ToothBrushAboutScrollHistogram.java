/*
 * Draws a horizontally scrollable bar chart of ScrollBean grades and lets the user pick one bar by
 * dragging or flinging. Bar i sits at half the width, minus i spacings, plus the offset mPointX,
 * so bar 0 is centred at offset 0 and each later bar sits one spacing further left. Setting
 * mPointX to spacing times mPosition centres the selected bar. Touch handling moves mPointX and
 * counts pending steps; on release a Scroller either flings or snaps, and computeScroll applies
 * its offsets. onDraw draws the baseline, a dashed guide at grade 80 and the bars, and tells the
 * listener whenever the selected index has changed since the last draw.
 */
package zalvotia.net.toothbrush.View;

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

import java.util.ArrayList;
import java.util.List;

public class ToothBrushAboutScrollHistogram extends View {
    private static String TAG = ToothBrushAboutScrollHistogram.class.getCanonicalName();
    private Context mContext;
    private Scroller mScroller;
    private VelocityTracker mVelocityTracker;
    /**
     * max value of data
     */
    private float mMaxValue = 720;
    /**
     * min value of data
     */
    private float mMinValue = 0;

    /**
     * position where user choice
     */
    private int mPosition = 0;
    /**
     * Index given in the last listener call; drawLine compares it with mPosition, so the callback
     * fires once per change.
     */
    private int mPositionOld = 0;

    /**
     * instance of Paint
     */
    private Paint mPaint;

    /**
     * instance of Path
     */
    private Path mPath;
    private Path mPathLine;

    /**
     * histogram data
     */
    private List<ScrollBean> mList;

    /**
     * The distance between the two points
     */
    private int mPointPlaceX = 0;
    /**
     * Horizontal pixel offset added to every bar's x. Spacing times mPosition centres bar
     * mPosition, and touch and Scroller updates move the offset by raw pixel deltas.
     */
    private int mPointX = 0;


    /**
     * data text size
     */
    private int mDataTextSize;
    private int mTextHeight;

    /**
     * title text size
     */
    private int mTitleTextSize;
    private int mTitleHeight;

    /**
     * number of top data displayed
     */
    private int mShowSize = 6;

    /**
     * width of view
     */
    private int mViewWeight;

    /**
     * the height of the view
     */
    private int mViewHeight;

    /**
     * View of the line size
     */
    private int mLineSize;

    private int margin;


    /**
     * view of the classification of the size of the guiding line
     */
    private int mLineDp;

    /**
     * dashed line
     */
    private DashPathEffect mDashPathEffect;

    private int mTextColor;

    /**
     * X of the ACTION_DOWN event; each move measures its drag distance from this point.
     */
    private float xStart;
    /**
     * True while a Scroller fling runs. It makes computeScroll derive the step count from the
     * fling distance and snap to a bar when the fling ends.
     */
    private boolean mIsFling = false;
    /**
     * Number of bars the current gesture or fling has moved the selection by, not yet added to
     * mPosition.
     */
    private int position = 0;

    /**
     * Scroller position applied in the previous computeScroll frame. Each scroll starts at 0, so
     * the difference from this value gives the frame's delta.
     */
    private int lastX = 0;
    private onScrollListener mOnScrollListener;

    private List<ShadeColorsData> shadeColorsLine;

    private ScrollBean mBean;

    public ToothBrushAboutScrollHistogram(Context context) {
        this(context, null);
    }

    public ToothBrushAboutScrollHistogram(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToothBrushAboutScrollHistogram(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mScroller = new Scroller(mContext);

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        mPath = new Path();
        mPathLine = new Path();

        mList = new ArrayList<>();
        mDataTextSize = mTextHeight = dp2px(35);

        mTitleTextSize = mTitleHeight = dp2px(12);

        mLineSize = dp2px(10);
        margin = dp2px(10);

        mLineDp = dp2px(1);

        mDashPathEffect = new DashPathEffect(new float[]{dp2px(3), dp2px(2)}, 0);

        mTextColor = Color.BLACK;
        shadeColorsLine = new ArrayList<>();
        shadeColorsLine.add(new ShadeColorsData(Color.WHITE, "1"));
        shadeColorsLine.add(new ShadeColorsData(Color.RED, "1"));
        shadeColorsLine.add(new ShadeColorsData(Color.GREEN, "1"));
        shadeColorsLine.add(new ShadeColorsData(Color.GRAY, "1"));

        if (mList != null && !mList.isEmpty()) {
            mBean = mList.get(mPosition);
            if (mOnScrollListener != null) {
                mOnScrollListener.selected(mPosition);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewHeight = h;
        mViewWeight = w;
        // Spacing that fits six bars across the width; for example, 720 px gives 120 px. It stays
        // 0 until the first size change.
        mPointPlaceX = w / mShowSize;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawBottomLine(canvas);
        drawLine(canvas);
    }


    private void drawBottomLine(Canvas canvas) {
        mPath.reset();
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPath.moveTo(0, mViewHeight);
        mPath.lineTo(mViewWeight, mViewHeight);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.GRAY);
        canvas.drawPath(mPath, mPaint);
    }

    private void drawLine(Canvas canvas) {
        if (mList.isEmpty()) {
            return;
        }
        // Skips an index past the end of the list; in that case mBean keeps its previous bar.
        if (mList.size() > mPosition) {
            mBean = mList.get(mPosition);
        }
        if (mOnScrollListener != null) {
            if (mPositionOld != mPosition) {
                mPositionOld = mPosition;
                mOnScrollListener.selected(mPosition);
            }
        }
        // The bar area is the view height minus the 35dp text band and two margins. Grades are
        // scaled from mMinValue to mMaxValue across it, and bars grow from the bottom edge by
        // their amount above mMinValue.
        float mHeight = mViewHeight - (mTextHeight + margin + margin);
        // Example at density 1: a 400 px tall view loses 55 px to the text band and margins, so
        // mHeight is 345. With the default 0 to 720 range, disparity is about 0.48 px per grade,
        // and the grade-80 guide lands near y 362. max must differ from min for the scale to be
        // finite.
        float disparity = Math.abs(mHeight) / (mMaxValue - mMinValue);
        drawDottedLine(canvas, mViewHeight - disparity * (80 - mMinValue));
        float x;
        float y;
        ScrollBean mData;
        for (int i = 0; i < mList.size(); i++) {
            mData = mList.get(i);
            // With a 120 px spacing in a 720 px wide view, bar 2 sits at 360 - 240 + mPointX and
            // reaches the centre when mPointX is 240.
            x = (float) ((mViewWeight >> 1) - mPointPlaceX * i) + (float) mPointX;
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(mLineSize);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
            mPaint.setColor(mTextColor);
            // the selected bar is fully opaque, the others half transparent
            int a = mData == mBean ? 255 : 127;
            y = mViewHeight - ((float) mData.getGrade() - mMinValue) * disparity;
            mPaint.setAlpha(a);
            canvas.drawLine(x, mViewHeight, x, y, mPaint);
            mPaint.reset();
            mPaint.setAntiAlias(true);
            mPaint.setStrokeWidth(mLineDp);
            mPaint.setTextSize(dp2px(9));
            mPaint.setColor(mTextColor);
            // The grade label is drawn in 9dp text, 20 px left of and above the bar's top. The
            // paint is reset first, so the bar's alpha and round cap do not carry over.
            canvas.drawText(mData.getGrade() + "", x - 20, y - 20, mPaint);
        }
    }

    /**
     * Draw a dotted line classification line
     *
     * @param canvas
     * @param height
     */
    private void drawDottedLine(Canvas canvas, float height) {
        mPath.reset();
        mPaint.reset();
        mPaint.setAntiAlias(true);
        mPath.moveTo(0, height);
        mPath.lineTo(mViewWeight, height);
        mPaint.setPathEffect(mDashPathEffect);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mTextColor);
        canvas.drawPath(mPath, mPaint);
    }

    private int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, mContext.getResources().getDisplayMetrics());
    }

    /**
     * gain text width
     *
     * @param text text
     * @param paint paint
     * @return text width
     */
    private int getTextWidth(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width();
    }

    /**
     * gain text height
     *
     * @param text text
     * @param paint paint
     * @return text height
     */
    private int getTextHeight(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Returns the midpoint of the text bounds relative to the baseline; for example, bounds from
     * -20 to 4 give -8. Drawing at a centre y minus this value centres the text vertically on that
     * y.
     */
    private int getTextHeightCentered(String text, Paint paint) {
        Rect rect = new Rect();
        paint.getTextBounds(text, 0, text.length(), rect);
        return (rect.top + rect.bottom) / 2;
    }

    public void setOnScrollListener(onScrollListener onFonScrollListener) {
        this.mOnScrollListener = onFonScrollListener;
    }

    /**
     * Copies the items into the internal list and keeps the current selection while it is still
     * valid. If the old index equals the new size, the selection moves to the last bar and the
     * offset is realigned; any larger index falls back to 0. For a non-empty list the listener is
     * then told the selection.
     */
    public void setList(List<ScrollBean> list) {
        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }

        mList.addAll(list);

        if (mList.isEmpty()) {
            invalidate();
            return;
        }

        if (mPosition >= mList.size()) {
            if (mPosition == mList.size()) {
                mPointX = mPointPlaceX * (mList.size() - 1);
                mPosition = mList.size() - 1;
            } else {
                mPosition = 0;
            }
        }

        mBean = mList.get(mPosition);
        if (mOnScrollListener != null) {
            mOnScrollListener.selected(mPosition);
        }
        invalidate();
    }

    /**
     * Sets the grade range mapped onto the bar area; note that max is the first argument.
     */
    public void setValueRange(float max, float min) {
        mMaxValue = max;
        mMinValue = min;
        invalidate();
    }

    /**
     * When the list is non-empty, position must be below its size. mPointPlaceX is zero before the
     * first size change, so an earlier call leaves the offset at 0.
     */
    public void setPosition(int position) {
        mPosition = position;
        mPointX = mPointPlaceX * mPosition;
        if (!mList.isEmpty()) {
            mBean = mList.get(mPosition);
            if (mOnScrollListener != null) {
                mOnScrollListener.selected(mPosition);
            }
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops any running fling or snap so that the drag starts from the current offset.
                mScroller.forceFinished(true);
                xStart = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                int distanceX = (int) (event.getX() - xStart);
                // The offset follows the finger, starting from the resting offset of the selected
                // bar.
                mPointX = mPosition * mPointPlaceX + distanceX;
                // Integer division truncates toward zero, and the check below rounds to the
                // nearest bar. With spacing 120, a drag of 200 gives 1, then 2 because the
                // remainder 80 exceeds 60; a drag of -170 stays -1 because 50 does not.
                position = distanceX / mPointPlaceX;
                // Keeps the offset between one spacing to the left and (spacing + 1) times the
                // list size to the right.
                if (mPointX < -mPointPlaceX) {
                    mPointX = -mPointPlaceX;
                } else if (mPointX > (mPointPlaceX + 1) * mList.size()) {
                    mPointX = (mPointPlaceX + 1) * mList.size();
                }
                if (Math.abs(distanceX) % mPointPlaceX > mPointPlaceX / 2f) {
                    if (distanceX > 0) {
                        position++;
                    } else {
                        position--;
                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Velocity is measured in pixels per second.
                mVelocityTracker.computeCurrentVelocity(1000);
                float x = mVelocityTracker.getXVelocity();
                // Applies the drag steps and clamps the result to a valid index.
                mPosition = mPosition + position;
                if (mPosition >= mList.size()) {
                    mPosition = mList.size() - 1;
                }
                if (mPosition < 0) {
                    mPosition = 0;
                }
                position = 0;
                // Anything faster than two spacings per second becomes a fling with unbounded
                // limits. Otherwise the Scroller animates over 500 ms across the gap between the
                // current offset and the selected bar's resting offset.
                if (Math.abs(x) > mPointPlaceX * 2) {
                    mIsFling = true;
                    mScroller.fling(0, 0, (int) x, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                } else {
                    int length = mPointPlaceX * mPosition;
                    mScroller.startScroll(0, 0, length - mPointX, 0, 500);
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
        if (mScroller.computeScrollOffset()) {
            // currX counts from 0 for each scroll, so only the change since lastX is added to
            // mPointX.
            int x = mScroller.getCurrX();
            int length = x - lastX;
            lastX = x;
            mPointX = mPointX + length;
            if (mIsFling) {
                // During a fling the step count is recomputed from the total fling distance,
                // rounded the same way as in ACTION_MOVE.
                position = x / mPointPlaceX;
                if (Math.abs(x) % mPointPlaceX > mPointPlaceX / 2f) {
                    if (x > 0) {
                        position++;
                    } else {
                        position--;
                    }
                }
            }
            // Reaching either offset limit stops the Scroller, which ends a fling early and leads
            // to the snap below.
            if (mPointX < -mPointPlaceX) {
                mPointX = -mPointPlaceX;
                mScroller.forceFinished(true);
            } else if (mPointX > (mPointPlaceX + 1) * mList.size()) {
                mPointX = (mPointPlaceX + 1) * mList.size();
                mScroller.forceFinished(true);
            }
            invalidate();
        } else {
            // Reset so that the next scroll, which also starts at 0, produces correct deltas.
            lastX = 0;
            // after a fling ends, snap to the nearest bar
            if (mIsFling) {
                mPosition = mPosition + position;
                if (mPosition >= mList.size()) {
                    mPosition = mList.size() - 1;
                }
                if (mPosition < 0) {
                    mPosition = 0;
                }
                position = 0;
                int length = mPointPlaceX * mPosition;
                mScroller.startScroll(0, 0, length - mPointX, 0, 500);
                invalidate();
            }
            // Cleared only after the snap has started, so the snap's frames do not change the step
            // count.
            mIsFling = false;
        }
    }

    public void setTextColor(int color) {
        this.mTextColor = color;
        invalidate();
    }


    public void setShadeColorsLine(List<ShadeColorsData> shadeColors) {
        this.shadeColorsLine = shadeColors;
        invalidate();
    }

    /**
     * Pairs a colour with a name; a list of these is stored in shadeColorsLine.
     */
    public static class ShadeColorsData {
        private int mColor;
        private String mName;

        public ShadeColorsData(int color, String name) {
            this.mColor = color;
            this.mName = name;
        }

        public int getColor() {
            return mColor;
        }

        public String getName() {
            return mName;
        }
    }

    /**
     * Callback that receives the newly selected bar index.
     */
    public interface onScrollListener {
        void selected(int position);
    }
}
