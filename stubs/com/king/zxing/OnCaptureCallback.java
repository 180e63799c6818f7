/*
 * Stand-in for the QR scanner library com.king.zxing (zxing-lite, not served): written from its callers.
 * The screen that scans hears each decoded code here.
 */
package com.king.zxing;

public interface OnCaptureCallback {
    /**
     * @return true when the screen handled the code itself
     */
    boolean onResultCallback(String result);
}
