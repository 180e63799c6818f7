package cn.net.zalvotia.modulebodyfatscale.imp;

/**
 * Hands the header's scroll offset from the scrolling behaviour to the main screen, which set
 * its listener with init.
 */
public class MoveListener {
    private static OnMoveActionListener onMoveActionListener;

    public static void init(OnMoveActionListener listener) {
        onMoveActionListener = listener;
    }

    public static void onMove(float offset) {
        if (onMoveActionListener != null) {
            onMoveActionListener.onMove(offset);
        }
    }
}
