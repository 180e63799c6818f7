/*
 * Wraps SeekBar so callers get one three-part listener instead of the platform one. Each progress
 * change is forwarded as it happens, and a settled value is reported at two points: when the
 * finger lifts, and at once whenever code rather than the user moves the bar. The constructor
 * installs its own OnSeekBarChangeListener through super, and every forwarded call first checks
 * that a listener has been set.
 */
package zalvotia.net.toothbrush.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Slider of the manual mode (frequency, duty): reports the position while it moves, when the
 * finger lifts and once it has settled.
 */
public class BubbleSeekBar extends SeekBar {

    private OnProgressChangedListener onProgressChangedListener;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (onProgressChangedListener != null) {
                    // Both arguments carry the same int, so progressFloat never has a fractional
                    // part here.
                    onProgressChangedListener.onProgressChanged(progress, progress);
                    // A change made by code has no touch to end, so it is final at once; a drag is
                    // reported final only in onStopTrackingTouch, which avoids a final value on
                    // every step.
                    if (!fromUser) {
                        onProgressChangedListener.getProgressOnFinally(progress, progress);
                    }
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (onProgressChangedListener != null) {
                    // Reads getProgress() at the moment of lifting, so both callbacks get the
                    // position where the finger left the bar.
                    onProgressChangedListener.getProgressOnActionUp(getProgress(), getProgress());
                    onProgressChangedListener.getProgressOnFinally(getProgress(), getProgress());
                }
            }
        });
    }

    public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
        this.onProgressChangedListener = onProgressChangedListener;
    }

    public interface OnProgressChangedListener {
        void onProgressChanged(int progress, float progressFloat);

        void getProgressOnActionUp(int progress, float progressFloat);

        void getProgressOnFinally(int progress, float progressFloat);
    }
}
