/*
 * Turns horizontal drags on a row into a scroll of that row's own content, revealing its last
 * child as a menu. On each move, onInterceptTouchEvent decides whether the gesture is a slide;
 * only then does onTouchEvent scroll the row, and all other touches go to RecyclerView. mOpenItem
 * is the single row left open, and it closes when a touch starts on any other row.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A list whose rows slide left to show a delete button: each row is a horizontal group whose
 * last child is the menu (wider than the screen by the menu's width). A swipe left opens the
 * touched row's menu, a swipe right or closeMenu() closes it; one row is open at a time.
 */
public class DeleteRecyclerView extends RecyclerView {

    private final int mTouchSlop;
    private View mOpenItem;
    private View mTouchItem;
    private float mDownX;
    private float mDownY;
    private boolean mSliding;

    public DeleteRecyclerView(Context context) {
        this(context, null);
    }

    public DeleteRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DeleteRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 关闭打开的菜单 */
    public void closeMenu() {
        if (mOpenItem != null) {
            mOpenItem.scrollTo(0, 0);
            mOpenItem = null;
        }
    }

    /**
     * Returns the width of the last child, or 0 when the row has fewer than two children, which
     * marks the row as not slidable.
     */
    private static int menuWidth(View item) {
        if (item instanceof ViewGroup && ((ViewGroup) item).getChildCount() > 1) {
            ViewGroup group = (ViewGroup) item;
            return group.getChildAt(group.getChildCount() - 1).getWidth();
        }
        return 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = e.getX();
                mDownY = e.getY();
                mSliding = false;
                mTouchItem = findChildViewUnder(e.getX(), e.getY());
                // Touching another row closes the open one before the gesture is decided.
                if (mOpenItem != null && mOpenItem != mTouchItem) {
                    closeMenu();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = e.getX() - mDownX;
                // A slide needs movement past the touch slop, more horizontal than vertical, on a
                // row that has a menu; otherwise the list scrolls as usual.
                if (mTouchItem != null && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(e.getY() - mDownY)
                        && menuWidth(mTouchItem) > 0) {
                    mSliding = true;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!mSliding || mTouchItem == null) {
            return super.onTouchEvent(e);
        }
        int menu = menuWidth(mTouchItem);
        switch (e.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The scroll is the start position plus how far the finger moved left, clamped to
                // 0..menu, where the start is menu if this row was already open. With a 200 px
                // menu, a closed row dragged 80 px left scrolls to 80, and so does an open row
                // dragged 120 px right.
                int x = (int) Math.max(0, Math.min(menu, (mOpenItem == mTouchItem ? menu : 0) + mDownX - e.getX()));
                mTouchItem.scrollTo(x, 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // On release, the row snaps open past half the menu and shut otherwise, so a
                // scroll of 80 against a half of 100 closes it.
                if (mTouchItem.getScrollX() > menu / 2) {
                    mTouchItem.scrollTo(menu, 0);
                    mOpenItem = mTouchItem;
                } else {
                    mTouchItem.scrollTo(0, 0);
                    if (mOpenItem == mTouchItem) {
                        mOpenItem = null;
                    }
                }
                mSliding = false;
                return true;
            default:
                return true;
        }
    }
}
