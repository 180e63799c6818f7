package com.normevik.moduleropeskipping.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * 滑动结束: 滑到底松手就调 SlideListener.onSlideEnd, 没到底就回到起点
 */
public class EndSeekBarView extends androidx.appcompat.widget.AppCompatSeekBar {
    private SlideListener slideListener;

    public EndSeekBarView(Context context) {
        this(context, null);
    }

    public EndSeekBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(100);
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() >= seekBar.getMax()) {
                    if (slideListener != null) {
                        slideListener.onSlideEnd();
                    }
                } else {
                    restart();
                }
            }
        });
    }

    public void setSlideListener(SlideListener slideListener) {
        this.slideListener = slideListener;
    }

    /**
     * 回到起点
     */
    public void restart() {
        setProgress(0);
    }

    public interface SlideListener {
        void onSlideEnd();
    }
}
