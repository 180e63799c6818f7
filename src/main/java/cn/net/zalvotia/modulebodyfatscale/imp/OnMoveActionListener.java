package cn.net.zalvotia.modulebodyfatscale.imp;

/**
 * Told how far the result header has been scrolled away: 0 shown in full, 1 gone.
 */
public interface OnMoveActionListener {

    void onMove(float offset);
}
