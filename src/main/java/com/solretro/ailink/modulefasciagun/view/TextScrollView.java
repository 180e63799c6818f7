/*
 * Vertical wheel picker that draws a list of (value, label) pairs as rows, shrinking and fading
 * each label by its distance from the view's vertical center and marking the middle row between
 * two lines. One float, mOffset, drives everything: onTouchEvent changes it directly while
 * dragging, then starts an OverScroller fling. computeScroll applies that fling relative to
 * mOldOffset and, once it stops, starts a second scroll that snaps to a whole row. onDraw derives
 * the row height from the view height, draws the rows and an optional fixed label beside the
 * selection, and notifies the init and scroll listeners. Row i is centered when mOffset equals (i
 * + 1) times the row height.
 */
package com.solretro.ailink.modulefasciagun.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述  	可滚动选择的控件
 */

public class TextScrollView extends View {

    private Context mContext;

    private Paint mPaint;

    private int mColorFont;      //显示的字体颜色
    private int mRightColorFont; //右侧显示的字体颜色
    private int mCenterColorFont; //中间选中的字体颜色
    private List<Pair<Integer, String>> mList; //显示的列表
    /**
     * Row height in pixels, recomputed on each draw as view height divided by mLine; it stays 0
     * until the first draw.
     */
    private int mWeight;       //每个text高度
    private float mTextSize;    //字体大小
    private int mLineColor; //线条颜色
    /**
     * Fixed label drawn to the right of the selected row; nothing is drawn when null.
     */
    private String mText;
    private boolean mNeedDrawLine;
    private float mTextPadding;
    /**
     * Number of visible rows; setLine accepts only odd values so one row sits exactly in the
     * middle.
     */
    private int mLine;
    private int mCurPos = -1;
    /**
     * List index last passed to the scroll listener; -1 makes the next draw report again.
     */
    private int mOldIndex = -1;

    /**
     * Largest allowed offset, one row past the offset that centers the last item.
     */
    private float mMaxOffset; //view的最大偏移量
    private float mOffset; //垂直偏移量
    /**
     * Offset when the current fling or snap began; computeScroll adds the scroller position, which
     * starts at 0, to it.
     */
    private float mOldOffset;
    /**
     * Set when the finger lifts so computeScroll snaps once the fling ends; cleared before the
     * snap starts, so the snap runs once.
     */
    private boolean mIsFingerUp;
    private String mCurText;

    private OnScrollListener mOnScrollListener;
    private OnInitListener mOnInitListener;
    private VelocityTracker mVelocityTracker;
    private float mCurY;
    public OverScroller mScroller;
    private Dialog mDialog;

    public TextScrollView(Context context) {
        this(context, null);
    }

    public TextScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mNeedDrawLine = true;
        mLine = 5;
        mLineColor = 0;

        mContext = context;
        mColorFont = mContext.getResources().getColor(android.R.color.black);
        mRightColorFont = mContext.getResources().getColor(android.R.color.black);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTypeface(Typeface.MONOSPACE);

        mList = new ArrayList<>();

        mVelocityTracker = VelocityTracker.obtain();
        mScroller = new OverScroller(mContext);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // With 5 lines on a 500 px tall view, each row is 100 px.
        mWeight = getHeight() / mLine;

        //计算长度
        calcOffset();

        //画横线
        if (mNeedDrawLine) {
            // A color of 0 keeps the paint's current color and only lowers its alpha.
            if (mLineColor == 0) {
                mPaint.setAlpha(60);
            } else {
                mPaint.setAlpha(255);
                mPaint.setColor(mLineColor);
            }

            // Draws the two lines bounding the middle row at (mLine/2)·w and (mLine/2+1)·w, which
            // is 200 and 300 px for 5 rows of 100.
            for (int i = mLine / 2; i <= (mLine / 2) + 1; i++) {
                canvas.drawLine(getWidth() * 0f, i * mWeight, getWidth() * 1f, i * mWeight, mPaint);
            }
        }


        //计算绘制的范围
        int start, end;
        // Near the top, rows are drawn from 0; otherwise rows already scrolled above the view are
        // skipped. With w=100, mLine=5 and offset 1000: start = (1000-300)/100 = 7.
        if (mOffset < mWeight * (mLine + 1)) {
            start = 0;
        } else {
            start = (int) (mOffset - mWeight * ((mLine / 2) + 1)) / mWeight;
        }

        if (mOffset > mMaxOffset - mWeight * (mLine + 1)) {
            end = mList.size() - 1;
        } else {
            // Symmetric to start: offset 1000 gives (1000+300)/100 = 13 before clamping to the
            // list size.
            end = (int) (mOffset + mWeight * ((mLine / 2) + 1)) / mWeight;
        }

        if (start < 0) {
            start = 0;
        }

        if (end > mList.size() - 1) {
            end = mList.size() - 1;
        }

        //绘制列表
        mPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = start; i <= end; i++) {
            //计算坐标
            float x, y;
            x = getWidth() / 2f;
            // y is the top of row i; it equals (mLine/2)·w, the upper line, when mOffset =
            // (i+1)·w.
            y = (mLine / 2 + 1) * mWeight - mOffset + i * mWeight;

            //计算字体大小
            float difference = Math.abs(y + mWeight / 2f - getHeight() / 2f);

            // Text size falls linearly from half a row height at the center to 0 at a distance of
            // the full view height.
            float proportion = difference / getHeight();
            float textSize = 0.5f * mWeight - proportion * mWeight * 0.5f;

            //计算字体颜色(透明度)
            float pro = Math.abs(y + mWeight / 2f - getHeight() / 2f) / getHeight() * 255f * 2f;
            int alpha = 255 - (int) pro;
            if (alpha < 0) {
                alpha = 0;
            }

            //绘制居中字体
            if (mCenterColorFont != 0 && y >= getHeight() * 0.5f - mWeight && y < getHeight() * 0.5f) {
                mPaint.setColor(mCenterColorFont);
            } else {
                mPaint.setColor(mColorFont);
            }

            mPaint.setTextSize(textSize);
            mPaint.setAlpha(alpha);

            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // Offset from the row top that centers the text's ascent-to-descent box vertically in
            // the row.
            int baseline = (int) ((fontMetrics.descent - fontMetrics.ascent) / 2f - fontMetrics.descent + mWeight / 2f);
            y += baseline;

            canvas.drawText(mList.get(i).second, x, y, mPaint);
        }

        //绘制右侧文字
        mPaint.setColor(mRightColorFont);
        if (mText != null && mList.size() > 0) {
            // Index of the row nearest the center. With w=100, offset 1040 gives 1090/100 - 1 = 9
            // and 1060 gives 1110/100 - 1 = 10.
            int index = Math.round((mOffset + mWeight / 2f)) / mWeight - 1;
            if (index < 0) {
                index = 0;
            } else if (index > mList.size() - 1) {
                index = mList.size() - 1;
            }
            mCurText = mList.get(index).second;

            //计算位置
            mPaint.setTextAlign(Paint.Align.LEFT);
            // The centred item is drawn at half a row height, so it is measured at that size.
            mPaint.setTextSize(mWeight * 0.5f);
            // Width of the selected label plus padding; adding half of it to the center starts the
            // fixed text padding/2 past the label's right edge.
            float offset = mPaint.measureText(mCurText) + mTextPadding;
            // Uses the size from setTextSize, otherwise 35% of the row height.
            if (mTextSize != 0) {
                mPaint.setTextSize(mTextSize);
            } else {
                mPaint.setTextSize(mWeight * 0.35f);
            }
            mPaint.setAlpha(255);

            float x, y;
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            // No row offset here, so the fixed text is vertically centered on the middle of the
            // view.
            int baseline = (int) ((fontMetrics.descent - fontMetrics.ascent) / 2f - fontMetrics.descent);
            x = getWidth() / 2f + offset / 2f;
            y = baseline + getHeight() / 2f;

            canvas.drawText(mText, x, y, mPaint);
        }

        //初始
        if (mOnInitListener != null && mList.size() != 0) {
            // Fires on the first draw that has data, when the row height is known; cleared so
            // later draws skip it.
            mOnInitListener.onInit();
            mOnInitListener = null;
        }

        //滑动监听
        if (mList != null && mList.size() != 0) {
            int index = Math.round((mOffset + mWeight / 2f)) / mWeight - 1;
            if (index < 0) {
                index = 0;
            } else if (index > mList.size() - 1) {
                index = mList.size() - 1;
            }

            mCurPos = mList.get(index).first;
            mCurText = mList.get(index).second;

            // Reports only when the centered index changes, so a long drag triggers one call per
            // new row rather than one per frame.
            if (mOnScrollListener != null && mOldIndex != index) {
                mOldIndex = index;
                mOnScrollListener.onScroll(mCurPos, mCurText);
            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mVelocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCurY = event.getY();
                // Stops any fling or snap so the drag continues from the current offset.
                mScroller.forceFinished(true);
                mIsFingerUp = false;
                if (mDialog != null) {
                    mDialog.setCanceledOnTouchOutside(false);
                }
                return true;

            case MotionEvent.ACTION_MOVE:
                // Moving the finger up raises the offset and scrolls the list up by the same
                // number of pixels.
                mOffset += (mCurY - event.getY());
                mCurY = event.getY();
                checkOffset();
                invalidate();
                return true;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                //抬起时继续滑动一段距离
                checkOffset();
                mVelocityTracker.computeCurrentVelocity(1000);
                int velocity = (int) mVelocityTracker.getYVelocity();
                mVelocityTracker.clear();
                // The fling runs from 0 in scroller coordinates and is added to this base in
                // computeScroll. The velocity is negated because a downward finger motion lowers
                // the offset.
                mOldOffset = mOffset;
                mIsFingerUp = true;
                mScroller.fling(0, 0, 0, -velocity, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);
                invalidate();
                if (mDialog != null) {
                    // Re-allows cancel on outside touch 50 ms later, only if the dialog is still
                    // showing.
                    postDelayed(() -> {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.setCanceledOnTouchOutside(true);
                        }
                    }, 50);
                }
                return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            mOffset = mOldOffset + mScroller.getCurrY();
            // Clamping at either end also stops the scroller, so a fling into a bound ends there
            // and the snap that follows starts from the bound.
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
            //矫正是否在中间位置
            if (mIsFingerUp) {
                mIsFingerUp = false;
                mOldOffset = mOffset;

                int temp;
                // Above the first row, the snap moves to offset w, centering item 0.
                if (mOffset < mWeight) {
                    temp = (int) (mWeight - mOffset);

                } else if (mOffset > mMaxOffset - mWeight) {
                    // Past the last row, it moves back to mMaxOffset - w. With w=100 and 10 items:
                    // max 1100, offset 1050 gives temp -50, landing on 1000, item 9.
                    temp = (int) (mWeight - (mMaxOffset - mOffset));
                    temp = -temp;

                } else {
                    // In between, it rounds to the nearest multiple of w: 1030 moves back 30 and
                    // 1070 moves forward 30.
                    boolean upOff = (mOffset % mWeight) < mWeight / 2f;
                    if (upOff) {
                        temp = (int) (mOffset % mWeight);
                        temp = -temp;
                    } else {
                        temp = (int) (mWeight - (mOffset % mWeight));
                    }
                }

                // Like the fling, the snap starts from 0, so the offset stays mOldOffset plus the
                // scroller position.
                mScroller.startScroll(0, 0, 0, temp);
                invalidate();
            }
        }
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    public void setOnInitListener(OnInitListener onInitListener) {
        mOnInitListener = onInitListener;
    }

    public void moveToEnd() {
        // Centers the last item; like the other move methods, it sets the offset without
        // redrawing.
        mOffset = mWeight * mList.size();
    }

    public void moveToStart() {
        mOffset = mWeight;
    }

    public void setList(List<Pair<Integer, String>> data) {
        mList = data;
    }

    public void moveTo(int value) {
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            // Matches the first row with this value; nothing moves when no row matches.
            if (mList.get(i).first == value) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            moveToIndex(index);
        }
    }

    public void moveTo(String value) {
        int index = -1;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).second.equals(value)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            moveToIndex(index);
        }
    }

    /**
     * Recomputes the bound and clears mOldIndex so the next draw reports the current row to the
     * scroll listener again.
     */
    public void refresh() {
        calcOffset();
        mOldIndex = -1;
        invalidate();
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public void moveToIndex(int index) {
        // Index 3 with w=100 gives offset 400. mOldOffset shifts by the same amount so a scroll in
        // progress continues from the new position. mWeight is set only in onDraw, so before the
        // first draw every index maps to 0.
        float offset = mWeight + index * mWeight;
        float odiff = offset - mOffset;
        mOldOffset += odiff;
        mOffset = offset;
    }

    public int getCurValue() {
        return mCurPos;
    }

    public String getCurText() {
        return mCurText;
    }

    public int getCurIndex() {
        // mOldIndex changes only when a scroll listener is set; it is -1 before the first report
        // and after refresh.
        return mOldIndex;
    }

    public void setDrawLine(boolean draw) {
        mNeedDrawLine = draw;
    }

    public void setText(String text) {
        mText = text;
    }

    public void setTextPadding(float padding) {
        mTextPadding = dp2px(padding);
    }

    public void setTextSize(float textSize) {
        mTextSize = dp2px(textSize);
    }

    public void setTextColor(int color) {
        mColorFont = color;
    }

    public void setCenterColorFont(int color) {
        mCenterColorFont = color;
    }

    public void setRightColorFont(int color) {
        mRightColorFont = color;
    }

    public int[] getLineHeight() {
        int[] heights = new int[2];
        // Tops of the two selection lines for five rows; they match the lines onDraw draws only
        // when mLine is 5.
        heights[0] = mWeight * 2;
        heights[1] = mWeight * 3;
        return heights;
    }

    public void setLine(int line) {
        if (line % 2 == 0) { //只支持奇数
            return;
        }
        mLine = line;
    }

    public int getListSize() {
        return mList.size();
    }

    private void calcOffset() {
        // With w=100 and 10 items this is 1100.
        mMaxOffset = mWeight + mWeight * mList.size();
    }

    private void checkOffset() {
        // Keeps the offset within 0..mMaxOffset while dragging and before a fling.
        if (mOffset < 0) {
            mOffset = 0;
        } else if (mOffset > mMaxOffset) {
            mOffset = mMaxOffset;
        }
    }

    private int dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: 10 dp at density 2.625 gives
        // 26.
        return (int) (dpValue * scale + 0.5f);
    }

    // 滚动监听
    public interface OnScrollListener {
        void onScroll(int position, String content);
    }

    // 初始化监听
    public interface OnInitListener {
        void onInit();
    }

    public void setDialog(Dialog Dialog) {
        mDialog = Dialog;
    }

}
