/*
 * Stand-in for the QR scanner library com.king.zxing (zxing-lite, not served): written from its callers.
 * Runs the scan of a screen (camera preview and frame). There is no camera here: a frame that reaches
 * the helper as a picture (decodeFrame) is decoded with zxing core and handed to the screen's callback,
 * while the helper is resumed.
 */
package com.king.zxing;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.SurfaceView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

public class CaptureHelper {
    private final Activity mActivity;
    private final SurfaceView mSurfaceView;
    private final ViewfinderView mViewfinderView;
    private OnCaptureCallback mOnCaptureCallback;
    private boolean mResumed;

    public CaptureHelper(Activity activity, SurfaceView surfaceView, ViewfinderView viewfinderView) {
        mActivity = activity;
        mSurfaceView = surfaceView;
        mViewfinderView = viewfinderView;
    }

    public void setOnCaptureCallback(OnCaptureCallback onCaptureCallback) {
        mOnCaptureCallback = onCaptureCallback;
    }

    public void onCreate() {
        mResumed = false;
    }

    public void onResume() {
        mResumed = true;
        if (mViewfinderView != null) {
            mViewfinderView.onResume();
        }
    }

    public void onPause() {
        mResumed = false;
    }

    public void onDestroy() {
        mResumed = false;
        mOnCaptureCallback = null;
    }

    /**
     * A camera frame: decoded with zxing core; a QR code found goes to the callback.
     *
     * @return whether a code was found and handed on
     */
    public boolean decodeFrame(Bitmap frame) {
        if (!mResumed || mOnCaptureCallback == null || frame == null || mActivity.isFinishing()) {
            return false;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            mOnCaptureCallback.onResultCallback(result.getText());
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
