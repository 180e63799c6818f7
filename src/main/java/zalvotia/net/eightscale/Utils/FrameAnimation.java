/*
 * Plays frame drawables on an ImageView by having one Runnable show frames[index], advance index
 * and post itself on the view again after duration ms, so frames change on the view's thread.
 * restartAnimation clears any pending step, resets to the first frame and runs it at once. release
 * stops the chain and leaves the current frame on screen. The listener hears start on restart,
 * repeat on each wrap when loop is set, and end when a non-looping run finishes.
 */
package zalvotia.net.eightscale.Utils;

import android.widget.ImageView;

/**
 * Plays frames (drawable ids) on an ImageView, one every duration ms, looping or once.
 */
public class FrameAnimation {
    private final ImageView imageView;
    private final int[] frames;
    private final int duration;
    private final boolean loop;
    private int index;
    private boolean running;
    private AnimationListener listener;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // The running check also stops a step that was already dequeued when release was
            // called.
            if (!running) {
                return;
            }
            // With 3 frames, showing index 2 leaves index at 3. The next step then either ends the
            // run with the last frame still shown, or wraps to 0 and reports a repeat.
            if (index >= frames.length) {
                if (!loop) {
                    running = false;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                    return;
                }
                index = 0;
                if (listener != null) {
                    listener.onAnimationRepeat();
                }
            }
            imageView.setImageResource(frames[index++]);
            imageView.postDelayed(this, duration);
        }
    };

    public FrameAnimation(ImageView imageView, int[] frames, int duration, boolean loop) {
        this.imageView = imageView;
        this.frames = frames;
        this.duration = duration;
        this.loop = loop;
    }

    public void setAnimationListener(AnimationListener listener) {
        this.listener = listener;
    }

    /**
     * Starts again from the first frame.
     */
    public void restartAnimation() {
        // Removing the pending step first stops two chains from advancing at once, which would
        // double the frame rate.
        imageView.removeCallbacks(next);
        index = 0;
        // An empty frames array never starts, and no start callback is sent.
        running = frames.length > 0;
        if (running) {
            if (listener != null) {
                listener.onAnimationStart();
            }
            next.run();
        }
    }

    /**
     * Stops on the frame shown.
     */
    public void release() {
        running = false;
        imageView.removeCallbacks(next);
    }

    public interface AnimationListener {
        void onAnimationStart();

        void onAnimationEnd();

        void onAnimationRepeat();
    }
}
