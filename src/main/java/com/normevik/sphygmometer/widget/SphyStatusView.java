/*
 * Draws one bar per colour from CalcSphy's status colour array, side by side, with the bar whose
 * index equals the stored status drawn taller. setStatus stores the index and requests a redraw.
 * The starting value of -1, or any index outside the array, raises no bar.
 */
package com.normevik.sphygmometer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.normevik.module4GSphygmometer.CalcSphy;

/**
 * 血压等级条: the seven levels of CalcSphy side by side, the measured one raised.
 */
public class SphyStatusView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mStatus = -1;

    public SphyStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(int status) {
        mStatus = status;
        invalidate();
    }

    public int getStatus() {
        return mStatus;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int[] colors = CalcSphy.INSTANCE.statusColorResArr();
        // The bar count follows the colour array, so the slice width does too.
        float w = getWidth() / (float) colors.length;
        float h = getHeight();
        for (int i = 0; i < colors.length; i++) {
            mPaint.setColor(ContextCompat.getColor(getContext(), colors[i]));
            // The selected bar starts at the top edge; the others start a third of the way down,
            // so it rises above them.
            float top = i == mStatus ? 0 : h / 3;
            // Each bar stops 2px short of its slice, leaving a gap. Example: width 700 with 7
            // colours gives w = 100, and bar 2 spans 200 to 298.
            canvas.drawRect(i * w, top, (i + 1) * w - 2, h, mPaint);
        }
    }
}
