/*
 * Animates a trailing run of zero to three dots after a fixed base text, reposting mStep every
 * STEP_MS while mAnim is set. Text set from outside passes through the setText override into
 * mBaseText. The animation's own writes raise mSelfUpdate first, so they change only what is shown
 * and leave mBaseText alone.
 */
package com.normevik.modulebase.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Status text that shows a running "..." after it while something is in progress (connecting,
 * measuring): startAnim() starts the dots, stopAnim() leaves the plain text.
 */
public class AnimationTextView extends AppCompatTextView {

    private static final long STEP_MS = 500;
    private CharSequence mBaseText;
    private int mDots;
    private boolean mAnim;
    private boolean mSelfUpdate;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            if (!mAnim) {
                return;
            }
            // The dot count cycles 1, 2, 3, 0 and repeats, a full cycle every 2 seconds.
            mDots = (mDots + 1) % 4;
            StringBuilder dots = new StringBuilder();
            for (int i = 0; i < mDots; i++) {
                dots.append('.');
            }
            mSelfUpdate = true;
            setText(mBaseText + dots.toString());
            mSelfUpdate = false;
            postDelayed(this, STEP_MS);
        }
    };

    public AnimationTextView(Context context) {
        super(context);
    }

    public AnimationTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimationTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // TextView's one-argument setText also lands here, so any text a caller sets becomes the
        // new base, even mid-animation.
        if (!mSelfUpdate) {
            mBaseText = text == null ? "" : text;
        }
        super.setText(text, type);
    }

    public void startAnim() {
        if (mAnim) {
            return;
        }
        mAnim = true;
        mDots = 0;
        // Removing the callback before posting keeps a single mStep chain running.
        removeCallbacks(mStep);
        post(mStep);
    }

    public void stopAnim() {
        mAnim = false;
        removeCallbacks(mStep);
        mSelfUpdate = true;
        setText(mBaseText);
        mSelfUpdate = false;
    }

    public boolean isAnim() {
        return mAnim;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mStep);
    }
}
