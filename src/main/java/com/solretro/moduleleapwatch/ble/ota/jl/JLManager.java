/*
 * Runs one transfer job at a time against the watch through ChipOtaClient: firmware (startOta), a
 * dial file (startFlash, startCustomizeWatch) or a screen-size read (setOnDeviceScreenListener).
 * Each job is a Runnable that run stores in mPending before starting it. Each job builds a fresh
 * client on the current mBleDevice, which releases the client of any job still in flight. Success,
 * or a screen answer, clears mPending. Until then, onBtDeviceConnection with a new device reruns
 * the last job started. release drops the client, the pending job and the device.
 */
package com.solretro.moduleleapwatch.ble.ota.jl;

import android.content.Context;

import com.solretro.moduleleapwatch.ble.ota.OnBleFlashListener;
import com.solretro.moduleleapwatch.ble.ota.OnBleOTAListener;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.modulebase.utils.L;
import com.watchchip.ota.ChipOtaClient;

/**
 * Firmware upgrade, dial install (type 2) and custom dial (type 3) of the watches with the JL chip
 * (IC code 19020), through the chip maker's protocol library: the file goes to the watch with its
 * progress and end handed on to the listener, and the watch's screen size to the screen listener.
 * A new link (after the watch reconnects) takes up again what had not ended.
 */
public class JLManager {
    private final OnBleOTAListener mOnBleOTAListener;
    private final OnBleFlashListener mOnBleFlashListener;
    private final String mFilePath;
    private final int mType;
    private final int mMtu;
    private BleDevice mBleDevice;
    /**
     * The client of the latest job; client() releases it before making the next one.
     */
    private ChipOtaClient mClient;
    /**
     * The last job started that has not yet ended with success or a screen answer. A failure
     * leaves it set, so a later reconnect runs the same job again. Starting another job replaces
     * it, so only the newest is rerun.
     */
    private Runnable mPending;

    public interface OnDeviceScreenListener {
        void onDeviceScreen(int width, int height);
    }

    private JLManager(Builder builder) {
        mOnBleOTAListener = builder.mOnBleOTAListener;
        mOnBleFlashListener = builder.mOnBleFlashListener;
        mFilePath = builder.mFilePath;
        mType = builder.mType;
        mMtu = builder.mMtu;
        mBleDevice = builder.mBleDevice;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void setOnDeviceScreenListener(OnDeviceScreenListener listener) {
        // Setting the listener is what asks the watch for its size: the read starts at once, and
        // as the pending job it is asked again after a reconnect.
        run(() -> client().readScreen(new ChipOtaClient.Listener() {
            @Override
            public void onScreen(int width, int height) {
                mPending = null;
                listener.onDeviceScreen(width, height);
            }
        }));
    }

    /**
     * The watch's link for the transfer (after it reconnects).
     */
    public void onBtDeviceConnection(BleDevice bleDevice) {
        mBleDevice = bleDevice;
        // Nothing runs when no job is pending or the device is null. The pending job calls
        // client() again, which builds the client on this new device.
        if (mPending != null && mBleDevice != null) {
            mPending.run();
        }
    }

    public void startOta() {
        L.e("JL OTA:" + mFilePath);
        run(() -> client().send(ChipOtaClient.FIRMWARE, mFilePath, new ChipOtaClient.Listener() {
            @Override
            public void onProgress(int sent, int total) {
                // Percentage from bytes sent, e.g. 512 of 2048 gives 25.0; the raw counts go along
                // too.
                mOnBleOTAListener.onOtaProgress(sent * 100f / total, sent, total);
            }

            @Override
            public void onSuccess() {
                mPending = null;
                mOnBleOTAListener.onOtaSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                mOnBleOTAListener.onOtaFailure(code, msg);
            }
        }));
    }

    public void startFlash() {
        L.e("JL 表盘(" + mType + "):" + mFilePath);
        // Type 3 sends the file as PICTURE; any other type, such as 2, as FACE.
        flash(mType == 3 ? ChipOtaClient.PICTURE : ChipOtaClient.FACE, mFilePath);
    }

    public void startCustomizeWatch(String path) {
        L.e("JL 自定义表盘:" + path);
        flash(ChipOtaClient.PICTURE, path);
    }

    private void flash(int kind, String path) {
        run(() -> client().send(kind, path, new ChipOtaClient.Listener() {
            @Override
            public void onProgress(int sent, int total) {
                // A dial counts as one file of one, so the last two arguments are fixed at 1.
                mOnBleFlashListener.onFlashProgress(sent * 100f / total, 1, 1);
            }

            @Override
            public void onSuccess() {
                mPending = null;
                mOnBleFlashListener.onFlashSuccess();
            }

            @Override
            public void onFailure(int code, String msg) {
                mOnBleFlashListener.onFlashFailure(code, msg);
            }
        }));
    }

    private void run(Runnable job) {
        // Stored before running: if the job ends during run, its success has already cleared
        // mPending, and setting it afterwards would bring a finished job back.
        mPending = job;
        job.run();
    }

    /**
     * The library on the watch's link now, for one job.
     */
    private ChipOtaClient client() {
        if (mClient != null) {
            mClient.release();
        }
        // Uses the device at call time, so a job rerun after onBtDeviceConnection goes over the
        // new link.
        mClient = new ChipOtaClient(mBleDevice, mMtu);
        return mClient;
    }

    public void release() {
        if (mClient != null) {
            mClient.release();
        }
        mPending = null;
        mBleDevice = null;
    }

    public static class Builder {
        private OnBleOTAListener mOnBleOTAListener;
        private OnBleFlashListener mOnBleFlashListener;
        private String mFilePath = "";
        private int mType;
        private int mMtu;
        private BleDevice mBleDevice;

        public Builder setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public Builder setMtu(int mtu) {
            mMtu = mtu;
            return this;
        }

        public Builder setType(int type) {
            mType = type;
            return this;
        }

        public Builder setOnBleOTAListener(OnBleOTAListener onBleOTAListener) {
            mOnBleOTAListener = onBleOTAListener;
            return this;
        }

        public Builder setOnBleFlashListener(OnBleFlashListener onBleFlashListener) {
            mOnBleFlashListener = onBleFlashListener;
            return this;
        }

        public JLManager build(BleDevice bleDevice) {
            mBleDevice = bleDevice;
            // No manager is made without a device, so callers must check for null. Listeners not
            // set stay null, and the path stays an empty string.
            if (bleDevice == null) {
                return null;
            }
            return new JLManager(this);
        }
    }
}
