/*
 * Draws a three-part bar for low, normal and high, with a label under each part and a dot at the
 * current value. position maps mmol/L onto the bar width, so the part edges and the dot use one
 * scale.
 */
package zalvotia.net.modulebloodglucose.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import zalvotia.net.modulebloodglucose.R;

/**
 * 血糖等级条：偏低、正常、偏高三段（以 mmol/L 计，分界 3.9 与 6.1），下方是各段文字，指针指在当前值处
 */
public class ProgressBarView extends View {
    /**
     * 条的范围与分界，mmol/L
     */
    private static final float MIN = 0f, LOW = 3.9f, HIGH = 6.1f, MAX = 10f;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String[] mTexts = new String[0];
    /**
     * -1 hides the dot, and so does any negative value passed to setValue.
     */
    private float mValue = -1;
    private final int[] mColors;

    public ProgressBarView(Context context) {
        this(context, null);
    }

    public ProgressBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColors = new int[]{getResources().getColor(R.color.bloodglucose_low),
                getResources().getColor(R.color.bloodglucose_normal), getResources().getColor(R.color.bloodglucose_high)};
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * 三段的文字：偏低、正常、偏高
     */
    public void setText(String[] texts) {
        mTexts = texts;
        invalidate();
    }

    /**
     * 当前值（mmol/L）
     */
    public void setValue(float value) {
        mValue = value;
        invalidate();
    }

    static float position(float value) {
        // Values are clamped to 0-10 and scaled linearly, e.g. 3.9 gives 0.39, 12 gives 1 and -2
        // gives 0.
        float v = Math.max(MIN, Math.min(MAX, value));
        return (v - MIN) / (MAX - MIN);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float barTop = getHeight() * 0.3f;
        float barBottom = getHeight() * 0.5f;
        // Part edges are 0, 0.39 w, 0.61 w and w, so the normal part spans 3.9 to 6.1.
        float[] bounds = {0, position(LOW) * w, position(HIGH) * w, w};
        for (int i = 0; i < 3; i++) {
            mPaint.setColor(mColors[i]);
            canvas.drawRect(bounds[i], barTop, bounds[i + 1], barBottom, mPaint);
            // Labels are matched to the parts by index; a shorter array leaves the later parts
            // unlabelled.
            if (i < mTexts.length) {
                mPaint.setColor(Color.GRAY);
                float tw = mPaint.measureText(mTexts[i]);
                canvas.drawText(mTexts[i], (bounds[i] + bounds[i + 1] - tw) / 2, getHeight() * 0.9f, mPaint);
            }
        }
        if (mValue >= 0) {
            float x = position(mValue) * w;
            mPaint.setColor(Color.DKGRAY);
            // The radius equals the bar's height, so the dot stands out above and below the bar.
            canvas.drawCircle(x, (barTop + barBottom) / 2, (barBottom - barTop), mPaint);
        }
    }
}
