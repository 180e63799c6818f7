package com.watchchip.ota;

import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.BleDevice;
import com.normevik.bluetoothlib.device.SendDataBean;
import com.normevik.bluetoothlib.listener.OnBleOtherDataListener;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * Stand-in for the watch chip makers' OTA libraries (those of the FRK, ZKLX and JL chips, which
 * can't be had), written from the app's managers (moduleleapwatch ble/ota/frk, zhlx, jl): one plain
 * transfer over the BLE SDK stand-in. A file (firmware, a face or a face's picture) goes to the
 * watch chunk by chunk, each acknowledged before the next, with the progress after each; the end
 * is reported once the watch has checked the whole file. The watch's screen size can be asked.
 * Frames, written as they are and heard among the device's other notifications (the others go on
 * to the listener that was there before):
 * app [EF, 01, kind, size (4), crc32 (4)] start, watch [EF, 01, status];
 * app [EF, 02, data...] a chunk, watch [EF, 02, status, bytes taken (4)], or after the last chunk
 * [EF, 03, status] (0: the file is checked and taken);
 * app [EF, 04] screen size, watch [EF, 04, status, width (2), height (2)].
 */
public class ChipOtaClient {
    public static final int FIRMWARE = 1;
    public static final int FACE = 2;
    public static final int PICTURE = 3;
    public static final int ERR_FILE = 1;
    public static final int ERR_WATCH = 2;
    private static final int HEAD = 0xEF;

    public interface Listener {
        default void onProgress(int sent, int total) {
        }

        default void onSuccess() {
        }

        default void onFailure(int code, String msg) {
        }

        default void onScreen(int width, int height) {
        }
    }

    private final BleDevice mDevice;
    private final int mChunk;
    private OnBleOtherDataListener mPrevious;
    private OnBleOtherDataListener mOwn;
    private Listener mListener;
    private byte[] mFile;
    private int mSent;

    /**
     * @param mtu the link's payload size; 0 for the smallest (20)
     */
    public ChipOtaClient(BleDevice device, int mtu) {
        mDevice = device;
        mChunk = (mtu > 0 ? mtu : 20) - 2;
    }

    /**
     * Sends the file at path as kind (FIRMWARE, FACE, PICTURE).
     */
    public void send(int kind, String path, Listener listener) {
        mListener = listener;
        try (InputStream in = new FileInputStream(path)) {
            mFile = readAll(in);
        } catch (IOException e) {
            listener.onFailure(ERR_FILE, "file: " + e.getMessage());
            return;
        }
        CRC32 crc = new CRC32();
        crc.update(mFile);
        mSent = 0;
        listen();
        write(new byte[]{(byte) HEAD, 0x01, (byte) kind}, i4(mFile.length), i4(crc.getValue()));
    }

    public void readScreen(Listener listener) {
        mListener = listener;
        listen();
        write(new byte[]{(byte) HEAD, 0x04});
    }

    /**
     * Stops listening; a transfer under way is dropped.
     */
    public void release() {
        if (mOwn != null && mDevice.getOnBleOtherDataListener() == mOwn) {
            mDevice.setOnBleOtherDataListener(mPrevious);
        }
        mOwn = null;
    }

    private void listen() {
        if (mOwn != null) {
            return;
        }
        mPrevious = mDevice.getOnBleOtherDataListener();
        mOwn = new OnBleOtherDataListener() {
            @Override
            public void onNotifyOtherData(byte[] data) {
                if (data.length >= 3 && (data[0] & 0xFF) == HEAD) {
                    onAnswer(data);
                } else if (mPrevious != null) {
                    mPrevious.onNotifyOtherData(data);
                }
            }
        };
        mDevice.setOnBleOtherDataListener(mOwn);
    }

    private void onAnswer(byte[] a) {
        int op = a[1];
        Listener listener = mListener;
        if (a[2] != 0) {
            release();
            listener.onFailure(ERR_WATCH, "the watch refused (" + op + "): " + a[2]);
        } else if (op == 0x04 && a.length >= 7) {
            release();
            listener.onScreen(((a[3] & 0xFF) << 8) | (a[4] & 0xFF), ((a[5] & 0xFF) << 8) | (a[6] & 0xFF));
        } else if (op == 0x03) {
            release();
            listener.onSuccess();
        } else if (op == 0x01 || op == 0x02) {
            if (op == 0x02) {
                listener.onProgress(mSent, mFile.length);
            }
            int end = Math.min(mSent + mChunk, mFile.length);
            byte[] chunk = Arrays.copyOfRange(mFile, mSent, end);
            mSent = end;
            write(new byte[]{(byte) HEAD, 0x02}, chunk);
        }
    }

    private void write(byte[]... parts) {
        byte[] frame = new byte[0];
        for (byte[] p : parts) {
            byte[] joined = Arrays.copyOf(frame, frame.length + p.length);
            System.arraycopy(p, 0, joined, frame.length, p.length);
            frame = joined;
        }
        mDevice.sendData(new SendDataBean(frame, BleConfig.UUID_WRITE_AILINK, 2, BleConfig.UUID_SERVER_AILINK));
    }

    private static byte[] i4(long v) {
        return new byte[]{(byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v};
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
