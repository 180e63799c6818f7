/*
 * Shows the adapter's texts stacked around mCurrentItem, with the current item at the vertical
 * centre and each row 1/mVisibleItems of the height. A drag accumulates into mScrollOffset, which
 * shifts every drawn row. Whenever the offset passes half a row, setCurrentItem steps the current
 * item by one and the offset drops by a row. Release or cancel resets the offset to 0, snapping
 * the rows onto the current item. Change listeners hear each step, including during a drag; scroll
 * listeners hear the first move and the end.
 */
package com.normevik.modulebase.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.normevik.modulebase.widget.wheel.adapter.WheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker: shows the adapter's texts around the current item; dragging moves the current
 * item, releasing settles on the nearest one.
 */
public class WheelView extends View {

    private WheelTextAdapter mAdapter;
    private int mVisibleItems = 5;
    /**
     * Only setCurrentItem clamps this index; changing the adapter does not.
     */
    private int mCurrentItem;
    /**
     * Pixel shift of every row from its resting position; a positive value moves rows down.
     */
    private float mScrollOffset;
    private float mLastY;
    private boolean mScrolling;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> mScrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setViewAdapter(WheelTextAdapter adapter) {
        mAdapter = adapter;
        invalidateWheel(true);
    }

    public WheelTextAdapter getViewAdapter() {
        return mAdapter;
    }

    public void setVisibleItems(int count) {
        mVisibleItems = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        // With no adapter or no items the call does nothing.
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        // Listeners are called only on an actual change, with the old and the new index.
        if (index != mCurrentItem) {
            int old = mCurrentItem;
            mCurrentItem = index;
            for (OnWheelChangedListener listener : mChangingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        mScrollingListeners.add(listener);
    }

    /** 重新绘制 */
    public void invalidateWheel(boolean clearCaches) {
        // Drops any drag offset so the rows are drawn at rest.
        mScrollOffset = 0;
        invalidate();
    }

    private int itemsCount() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    private float itemHeight() {
        // Before layout the height is 0, so a 40 dp row is used, matching the default in
        // onMeasure.
        return getHeight() > 0 ? (float) getHeight() / mVisibleItems : 40 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mVisibleItems * 40 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mAdapter == null) {
            return;
        }
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        mPaint.setTextAlign(Paint.Align.CENTER);
        // One extra row above and below the visible ones is drawn, so rows sliding in during a
        // drag are already painted. For example, 5 visible items draw indices from current-3 to
        // current+3.
        int half = mVisibleItems / 2 + 1;
        for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
            if (i < 0 || i >= itemsCount()) {
                continue;
            }
            mPaint.setColor(mAdapter.getTextColor(i));
            mPaint.setTextSize(mAdapter.getTextSize(i));
            float y = centerY + (i - mCurrentItem) * itemHeight + mScrollOffset;
            // Shifts the baseline by half the text height so the text is centred on y.
            float baseline = y - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(mAdapter.getItemText(i).toString(), getWidth() / 2f, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled or empty wheel does not take the gesture.
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = event.getY();
                // Keeps a scrolling parent from intercepting the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mScrolling) {
                    mScrolling = true;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingStarted(this);
                    }
                }
                // Moving the finger down increases the offset, which moves rows down and brings
                // earlier items towards the centre.
                mScrollOffset += event.getY() - mLastY;
                mLastY = event.getY();
                float itemHeight = itemHeight();
                // With 40 px rows, an offset of 45 steps back one item and leaves 5. At the first
                // or last item the offset is not reduced, so rows can be dragged past the end
                // until release.
                while (mScrollOffset > itemHeight / 2 && mCurrentItem > 0) {
                    mScrollOffset -= itemHeight;
                    setCurrentItem(mCurrentItem - 1);
                }
                while (mScrollOffset < -itemHeight / 2 && mCurrentItem < itemsCount() - 1) {
                    mScrollOffset += itemHeight;
                    setCurrentItem(mCurrentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mScrollOffset = 0;
                invalidate();
                if (mScrolling) {
                    mScrolling = false;
                    for (OnWheelScrollListener listener : mScrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
