/*
 * Runs the Wi-Fi configuration broadcast on its own thread and reports progress through the
 * listener. startSendData stops any earlier run and then starts a thread that owns one socket;
 * mThread names the single run allowed to go on, and end or a newer start clears or replaces it.
 * The loop pairs a send with a receive that waits up to the interval, and exits once mThread no
 * longer points at it. Listener events are delivered on that worker thread, not on the caller's.
 */
package com.solretro.wifilib;

import android.content.Context;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Hands the home Wi-Fi to a device's Wi-Fi module: the network name, password and the device's
 * serial go out as a UDP broadcast on the local network, every interval seconds until the
 * module with that serial answers (or once, without loop sending, then waiting for the answer).
 * Events: EVENT_SENDING, EVENT_SENT, EVENT_SUCCESS (the module answered), EVENT_ERROR.
 */
public class WifiModuleUtils {

    public static final int EVENT_SENDING = 1;
    public static final int EVENT_SENT = 2;
    public static final int EVENT_SUCCESS = 3;
    public static final int EVENT_ERROR = 4;

    public static final int PORT = 48899;
    /** Where the configuration goes; the local broadcast address unless set otherwise. */
    public static String sTargetHost = "255.255.255.255";

    public interface OnWifiEventListener {
        void onEvent(int code);
    }

    private final OnWifiEventListener mListener;
    private boolean mLoopSend = true;
    private int mIntervalSeconds = 3;
    private DatagramSocket mSocket;
    private volatile Thread mThread;

    /**
     * The context is neither kept nor used.
     */
    public WifiModuleUtils(Context context, OnWifiEventListener listener) {
        mListener = listener;
    }

    public void setLoopSendEnable(boolean loopSend) {
        mLoopSend = loopSend;
    }

    public void setInterval(int seconds) {
        // Values below 1 become 1 second; the receive timeout is read from it when a run starts,
        // so a change only affects later runs.
        mIntervalSeconds = Math.max(1, seconds);
    }

    public void startSendData(String ssid, String password, String sn) {
        end();
        // The payload is three lines joined by \n in UTF-8; a null password becomes empty, while a
        // null ssid or sn is written as the text null by string concatenation.
        final byte[] data = (ssid + "\n" + (password == null ? "" : password) + "\n" + sn).getBytes(StandardCharsets.UTF_8);
        Thread thread = new Thread(() -> run(data, sn));
        mThread = thread;
        thread.start();
    }

    /**
     * Only the thread that is still the current run can claim the finish, so success or error is
     * reported at most once per run and never after end has cleared mThread.
     */
    private synchronized boolean stopIfCurrent() {
        if (mThread != Thread.currentThread()) {
            return false;
        }
        mThread = null;
        return true;
    }

    private void run(byte[] data, String sn) {
        try (DatagramSocket socket = new DatagramSocket()) {
            // Checked under the same lock end holds: if end or a newer start ran between thread
            // start and here, this run quits without publishing its socket.
            synchronized (this) {
                if (mThread != Thread.currentThread()) {
                    return;
                }
                mSocket = socket;
            }
            socket.setBroadcast(true);
            // With the interval as the receive timeout, loop sending puts out one packet roughly
            // every interval seconds while no answer arrives.
            socket.setSoTimeout(mIntervalSeconds * 1000);
            InetAddress target = InetAddress.getByName(sTargetHost);
            byte[] buffer = new byte[256];
            boolean sent = false;
            while (mThread == Thread.currentThread()) {
                if (!sent || mLoopSend) {
                    mListener.onEvent(EVENT_SENDING);
                    socket.send(new DatagramPacket(data, data.length, target, PORT));
                    mListener.onEvent(EVENT_SENT);
                    sent = true;
                }
                try {
                    DatagramPacket answer = new DatagramPacket(buffer, buffer.length);
                    socket.receive(answer);
                    String reply = new String(answer.getData(), 0, answer.getLength(), StandardCharsets.UTF_8).trim();
                    // Only a reply that trims to exactly the serial ends the run; other replies
                    // are ignored and the loop keeps waiting, resending too when looping.
                    if (reply.equals(sn) && stopIfCurrent()) {
                        mListener.onEvent(EVENT_SUCCESS);
                    }
                } catch (SocketTimeoutException e) {
                    // no answer yet
                }
            }
        } catch (Exception e) {
            // end closes the socket after clearing mThread, so a receive blocked at that moment
            // throws here, but stopIfCurrent returns false and no error is reported for a
            // deliberate stop.
            if (stopIfCurrent()) {
                mListener.onEvent(EVENT_ERROR);
            }
        }
    }

    public synchronized void end() {
        mThread = null;
        DatagramSocket socket = mSocket;
        if (socket != null) {
            socket.close();
            mSocket = null;
        }
    }
}
