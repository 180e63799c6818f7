/*
 * Streams a file to a watch block by block, sending each block only after the previous one is
 * acknowledged. initFile loads the file and sets a block size derived from the MTU, startOta
 * registers this object for watch notifications and sends block 1, and each acknowledgement
 * handled in onWatchOtaData sends the next block until the acknowledged id equals the total block
 * count. Every sent block arms a 2 s timeout on mHandler keyed by its block id; a valid
 * acknowledgement cancels it, and expiry resends the same block and counts toward mSendErr.
 * Success, failure and progress reach the OnBleFlashListener on the main thread, and both endings
 * detach from the watch and close the file reader.
 */
package com.solretro.moduleleapwatch.ble.ota;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.solretro.moduleleapwatch.ble.ZalvoTiaWatchData;
import com.solretro.moduleleapwatch.ble.BaseWatchData;
import com.normevik.bluetoothlib.config.BleConfig;
import com.normevik.bluetoothlib.device.SendDataBean;
import com.normevik.bluetoothlib.utils.BleLog;
import com.normevik.bluetoothlib.utils.BleStrUtils;
import com.normevik.modulebase.utils.L;
import com.eldanex.ailinkble.AiLinkPwdUtil;

import java.io.IOException;

public class WatchFileManager implements BaseWatchData.OnNotifyWatchOtaData {

    private static final String TAG = WatchFileManager.class.getSimpleName();
    /**
     * Frame overhead in bytes: an 11-byte header precedes every payload in both directions, so a
     * block holds at most mtu - 11 bytes.
     */
    protected static final int MINIMAL_PACKAGE = 11;
    public static final int NO_CONVERT = 0;
    public static final int IMAGE_TO_RGB565 = 1;
    private String mFilePath = "";
    private ZalvoTiaFileToByteUtils mZalvoTiaOtaUtils;
    private ZalvoTiaWatchData mZalvoTiaWatchData;
    private OnBleFlashListener mOnBleFlashListener;
    private static final int SEND_DATA_ERR_NUMBER = 3;
    /**
     * Retry counter read by the timeout handler; it starts at 1 and is reset to 0 only by an
     * acknowledgement that passes the length and checksum checks.
     */
    private int mSendErr = 1;
    private int mOtaType;
    private int mMtu;
    /**
     * Runs on the main thread, and msg.what is the block id, so removeMessages(id) cancels exactly
     * that block's timeout. Counting from 0 after an acknowledgement, four expiries each resend
     * and raise the counter to 4, and the fifth expiry ends the update with ERR_OTA; from the
     * initial value of 1 only three resends happen.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            int id = msg.what;
            mHandler.removeMessages(id);
            if (mSendErr > SEND_DATA_ERR_NUMBER) {
                onError(ERR_OTA);//发送错误超过3次，判为升级失败
            } else {
                L.e("发送超时,重发:" + id);
                mSendErr++;
                sendBlock(id, mOtaType);
            }
        }
    };
    private static final long SEND_DATA_TIME_OUT = 2000;//2S时间发送超时
    private int mBlockCounter = 0;
    //错误标识
    public static final int ERR_FILE = 1;//文件错误
    public static final int ERR_OTA = 2;//升级错误
    public static final int ERR_TIME_OUT = 3;//时间超时
    /**
     * Lets only the first onError reach the listener; later calls still cancel timers and close
     * the reader.
     */
    private boolean hasError = false;
    private Handler threadHandler = new Handler(Looper.getMainLooper());

    /**
     * The listener is copied before initFile runs, so a file error raised during construction
     * already has a listener to report to.
     */
    private WatchFileManager(Builder builder) {
        mZalvoTiaWatchData = builder.mBleDevice;
        mFilePath = builder.mFilePath;
        mMtu = builder.mMtu;
        mOtaType = builder.mOtaType;
        mOnBleFlashListener = builder.mBleFlashListener;
        initFile(mFilePath, mMtu, builder.mFileType);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public void startOta() {
        if (mZalvoTiaWatchData == null) {
            return;
        }
        mZalvoTiaWatchData.setOnNotifyWatchOtaData(this);
        //发送第一包
        sendBlock(1, mOtaType);
    }

    private void initFile(String filePath, int mtu, int fileType) {
        try {
            // An empty path leaves mZalvoTiaOtaUtils null, which sendBlock later reports as
            // ERR_FILE.
            if (!TextUtils.isEmpty(filePath)) {
                mZalvoTiaOtaUtils = ZalvoTiaFileToByteUtils.getByFileName(filePath, fileType);
                // Example: mtu 244 gives 233, trimmed to 232 for RGB565 so the block size stays
                // even and no 2-byte pixel value is split across blocks; mtu 247 gives 236
                // unchanged.
                int ms = mtu - MINIMAL_PACKAGE;
                if (fileType == IMAGE_TO_RGB565 && ms % 2 != 0) {
                    ms -= 1;//不能出现大数据包分包的情况
                }
                mZalvoTiaOtaUtils.setBlockSize(ms);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Failing here runs inside the constructor, which releases and detaches before any
            // caller has a reference.
            onError(ERR_FILE);
        }
    }

    public byte[] getBytes() {
        byte[] bytes = null;
        if (mZalvoTiaOtaUtils != null) {
            bytes = mZalvoTiaOtaUtils.getBytes();
        }
        return bytes;
    }

    /**
     * CRC-32 over the whole loaded file, or 0 when no file is loaded.
     */
    public long getCrc32() {
        long crc32 = 0L;
        if (mZalvoTiaOtaUtils != null) {
            crc32 = AiLinkPwdUtil.getCrc32(mZalvoTiaOtaUtils.getBytes());
        }
        return crc32;
    }

    public int getAvailable() {
        int available = 0;
        if (mZalvoTiaOtaUtils != null) {
            available = mZalvoTiaOtaUtils.getAvailable();
        }
        return available;
    }


    @Override
    public synchronized void onWatchOtaData(byte[] bytes) {
        // A reply shorter than 11 bytes gives a negative array size; that exception is caught
        // below and fails the update.
        try {
            L.i(TAG, "OTA手表接收：[" + BleStrUtils.byte2HexStr(bytes).toUpperCase() + "]");
            //去掉头(2) 包序号(2) 总包数(2) OTA类型(1) 校验和(2) 长度(2)
            byte[] data = new byte[bytes.length - MINIMAL_PACKAGE];
            // Bytes 9-10 hold the declared payload length, big-endian; it must equal the bytes
            // actually following the header and be nonzero, otherwise the update fails.
            int dataLen = ((bytes[9] & 0xFF) << 8) + (bytes[10] & 0xFF);
            if (data.length != dataLen || dataLen == 0) {
                L.e(TAG, "OTA长度错误,丢弃(0也是错误):" + BleStrUtils.byte2HexStr(data) + " MCU:" + dataLen + " APP:" + data.length);
                onError(ERR_OTA);
                return;
            }
            System.arraycopy(bytes, 11, data, 0, data.length);
            // The 16-bit checksum is the sum of unsigned payload bytes kept modulo 65536; for
            // example, payload {0x01, 0xFF} sums to 0x0100.
            int sumByteApp = 0;
            for (byte datum : data) {
                sumByteApp += (datum & 0xFF);
            }
            int sumMcu = ((bytes[7] & 0xFF) << 8) + (bytes[8] & 0xFF);
            sumByteApp = sumByteApp & 0xFFFF;
            // A checksum mismatch drops the reply without failing or cancelling the timer, so the
            // block's timeout later resends it.
            if (sumMcu != sumByteApp) {
                BleLog.i(TAG, "OTA校验和错误,丢弃:" + BleStrUtils.byte2HexStr(data) + " MCU:" + sumMcu + " APP:" + sumByteApp);
                return;
            }
            mSendErr = 0;
            // Bytes 2-3 echo the block id, bytes 4-5 the total count and byte 6 the type; the
            // first payload byte is a status where nonzero means failure.
            int id = ((bytes[2] & 0xFF) << 8) + (bytes[3] & 0xFF);
            int IdH = ((bytes[4] & 0xFF) << 8) + (bytes[5] & 0xFF);
            int type = bytes[6] & 0xFF;
            int error = bytes[11] & 0xFF;
            mHandler.removeMessages(id);
            if (error != 0) {//失败
                onError(ERR_OTA);
                return;
            }
            // The transfer ends when the acknowledged id equals the total; otherwise the next id
            // is sent with the type the watch echoed back.
            if (IdH == id) {
                onSuccess();
            } else {
                sendBlock(id + 1, type);
                //发送下一包
            }
        } catch (Exception e) {
            L.e(e + "\n传输数据异常:" + BleStrUtils.byte2HexStr(bytes));
            onError(ERR_OTA);
            e.printStackTrace();
        }
    }


    /**
     * Stores id and type so a timeout can resend the same block. An id past getBlockAll sends
     * nothing and only reports 100 percent. Progress example: block 5 of 20 gives 25.0.
     */
    private synchronized void sendBlock(int id, int type) {
        if (mZalvoTiaOtaUtils == null) {
            onError(ERR_FILE);
            return;
        }
        int blockAll = mZalvoTiaOtaUtils.getBlockAll();
        if (id <= blockAll) {
            mBlockCounter = id;
            mOtaType = type;
            final float progress = mBlockCounter / (float)blockAll * 100f;
            byte[] block = mZalvoTiaOtaUtils.getBlock(mBlockCounter);
            if (block != null) {
                sendDataToWatch(mBlockCounter, blockAll, type, block);
                runOnMainThread(() -> {
                    if (mOnBleFlashListener != null) {
                        mOnBleFlashListener.onFlashProgress(progress,1,1);
                    }
                });
            } else {
                L.i("OTA 数据包ID异常:" + id);
                onError(ERR_OTA);//ID错误
            }
        } else {
            runOnMainThread(() -> {
                if (mOnBleFlashListener != null) {
                    mOnBleFlashListener.onFlashProgress(100,1,1);
                }
            });
        }
    }


    /**
     * Builds the frame that the reply parser also reads: 0xEE 0x10, then block id, block total,
     * type, checksum and length, with each of those except the type as a big-endian 16-bit field,
     * then the payload. Only the low 16 bits of the sum and of each count fit, so a payload
     * summing to 0x10005 carries checksum 0x0005.
     */
    protected synchronized void sendDataToWatch(int id, int blockAll, int type, byte[] bytes) {
        if (bytes == null) {
            return;
        }
        int sum = 0;
        for (byte b : bytes) {
            sum += b & 0xFF;
        }
        byte[] data = new byte[bytes.length + MINIMAL_PACKAGE];
        data[0] = (byte) 0xee;
        data[1] = 0x10;
        data[2] = (byte) (id >> 8);
        data[3] = (byte) id;
        data[4] = (byte) (blockAll >> 8);
        data[5] = (byte) blockAll;
        data[6] = (byte) type;
        data[7] = (byte) (sum >> 8);
        data[8] = (byte) sum;
        data[9] = (byte) (bytes.length >> 8);
        data[10] = (byte) (bytes.length);
        System.arraycopy(bytes, 0, data, 11, bytes.length);
        if (mZalvoTiaWatchData != null) {
            // The timeout is armed before writing so that a lost reply still leads to a resend;
            // with no watch attached, nothing is armed or sent.
            mHandler.sendEmptyMessageDelayed(id, SEND_DATA_TIME_OUT);
            SendDataBean sendDataBean = new SendDataBean(data,
                    BleConfig.UUID_WRITE_AILINK,
                    2,
                    BleConfig.UUID_SERVER_AILINK);
            mZalvoTiaWatchData.sendDataOta(sendDataBean);
        }
        BleLog.iw(TAG, "OTA手表发送：[" + BleStrUtils.byte2HexStr(data).toUpperCase() + "]");
    }


    /**
     * onWatchOtaData has already cancelled the last block's timeout before calling this, so no
     * resend follows.
     */
    private void onSuccess() {
        runOnMainThread(() -> {
            if (mOnBleFlashListener != null) {
                mOnBleFlashListener.onFlashSuccess();
            }
        });
        if (mZalvoTiaWatchData != null) {
            mZalvoTiaWatchData.setOnNotifyWatchOtaData(null);
        }
        release();
    }

    /**
     * Cancels every pending block timeout first so no resend follows a failure, then closes the
     * file reader on every call.
     */
    private void onError(int err) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (!hasError) {
            runOnMainThread(() -> {
                if (mOnBleFlashListener != null) {
                    mOnBleFlashListener.onFlashFailure(err, getErrStr(err));
                }
            });
            hasError = true;
            if (mZalvoTiaWatchData != null) {
                mZalvoTiaWatchData.setOnNotifyWatchOtaData(null);
            }
        }
        release();
    }

    /**
     * Stopping is reported as ERR_OTA unless a failure was already reported.
     */
    public void close() {
        onError(ERR_OTA);
    }

    private void release() {
        if (mZalvoTiaOtaUtils != null) {
            mZalvoTiaOtaUtils.close();
        }
    }


    public void setOnBleFlashListener(OnBleFlashListener onBleFlashListener) {
        this.mOnBleFlashListener = onBleFlashListener;
    }


    /**
     * Runs the task inline when already on the main thread, otherwise posts it to the main looper.
     */
    private void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            threadHandler.post(task);
        }
    }

    public String getErrStr(int errCode) {
        String str;
        switch (errCode) {
            case ERR_FILE:
                str = "file err";
                break;
            case ERR_OTA:
                str = "OTA err";
                break;
            case ERR_TIME_OUT:
                str = "send time out ";
                break;
            default:
                str = "unknown err";
                break;
        }
        return str;
    }

    /**
     * The OTA type defaults to 3 and the file type to NO_CONVERT; build returns null without
     * loading anything when the device is null.
     */
    public final static class Builder {
        private OnBleFlashListener mBleFlashListener;
        private String mFilePath = "";
        private ZalvoTiaWatchData mBleDevice;
        private int mOtaType = 3;
        private int mMtu;
        private int mFileType = NO_CONVERT;

        public Builder setBleFlashListener(OnBleFlashListener bleFlashListener) {
            mBleFlashListener = bleFlashListener;
            return this;
        }

        /**
         * 文件全路径
         *
         * @param filePath 文件路径
         * @return
         */
        public Builder setFilePath(String filePath) {
            mFilePath = filePath;
            return this;
        }

        public Builder setOtaType(int otaType) {
            mOtaType = otaType;
            return this;
        }

        public Builder setFileType(int fileType) {
            mFileType = fileType;
            return this;
        }

        public WatchFileManager build(ZalvoTiaWatchData bleDevice, int mtu) {
            this.mBleDevice = bleDevice;
            this.mMtu = mtu;
            if (bleDevice == null) {
                return null;
            }
            return new WatchFileManager(this);
        }
    }
}
