/*
 * A WebView whose constructors each pass a context made by getFixedContext instead of the caller's
 * own, and which reports scrolling to an optional listener. onScrollChanged classifies each scroll
 * change as reaching the page end, reaching the top, or an ordinary move, and calls exactly one
 * listener method for it.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.webkit.WebView;

public class LollipopFixedWebView extends WebView {
    private OnScrollChangeListener mOnScrollChangeListener;

    public LollipopFixedWebView(Context context) {
        super(getFixedContext(context));
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs) {
        super(getFixedContext(context), attrs);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(getFixedContext(context), attrs, defStyle);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(getFixedContext(context), attrs, defStyleAttr, defStyleRes);
    }

    public LollipopFixedWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
        super(getFixedContext(context), attrs, defStyle, privateBrowsing);
    }

    /**
     * Returns a context built from a fresh default configuration.
     */
    public static Context getFixedContext(Context context) {
        // The configuration applied is a freshly constructed one, not taken from the argument; the
        // argument only supplies the base context it is created from.
        return context.createConfigurationContext(new Configuration());
    }

    @Override
    protected void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        super.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        // With no listener there is nothing to report, but the superclass call above has already
        // run.
        if (mOnScrollChangeListener == null) {
            return;
        }
        // Content height is scaled by getScale into view pixels and compared with the visible
        // bottom edge, and within 1 px counts as the end; e.g. content 2000 × scale 1.5 = 3000
        // matches height 1000 at scrollY 2000. The end is tested first, so a page no taller than
        // the view reports the end rather than the top.
        if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) {
            // 已经处于底端
            mOnScrollChangeListener.onPageEnd(scrollX, scrollY, oldScrollX, oldScrollY);
        } else if (getScrollY() == 0) {
            // 已经处于顶端
            mOnScrollChangeListener.onPageTop(scrollX, scrollY, oldScrollX, oldScrollY);
        } else {
            mOnScrollChangeListener.onScrollChanged(scrollX, scrollY, oldScrollX, oldScrollY);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        this.mOnScrollChangeListener = onScrollChangeListener;
    }

    public interface OnScrollChangeListener {
        /**
         * Page is scrolled.
         */
        void onScrollChanged(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        /**
         * Page has scrolled to top.
         */
        void onPageTop(int scrollX, int scrollY, int oldScrollX, int oldScrollY);

        /**
         * Page has scrolled to the bottom of the page.
         */
        void onPageEnd(int scrollX, int scrollY, int oldScrollX, int oldScrollY);
    }
}
