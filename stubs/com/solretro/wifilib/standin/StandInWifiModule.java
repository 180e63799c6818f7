/*
 * Stand-in for a Wi-Fi device's module on the phone's network (e.g. the Wi-Fi body-fat scale): it listens where
 * WifiModuleUtils sends the home network's name, password and the device's serial (UDP, WifiModuleUtils.PORT),
 * on loopback, with WifiModuleUtils.sTargetHost pointed at it; a serial of its own is answered with that
 * serial, as a module that joined the network does, and the network it was given is kept.
 */
package com.solretro.wifilib.standin;

import com.solretro.wifilib.WifiModuleUtils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class StandInWifiModule {
    private final String mSerial;
    private DatagramSocket mSocket;
    private volatile String mJoined;

    /** @param serial the serial as the app sends it */
    public StandInWifiModule(String serial) {
        mSerial = serial;
    }

    public void start() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        mSocket = new DatagramSocket(null);
        mSocket.setReuseAddress(true);
        mSocket.bind(new InetSocketAddress(loopback, WifiModuleUtils.PORT));
        WifiModuleUtils.sTargetHost = loopback.getHostAddress();
        DatagramSocket socket = mSocket;
        Thread thread = new Thread(() -> {
            byte[] buffer = new byte[512];
            while (!socket.isClosed()) {
                try {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    socket.receive(packet);
                    String[] lines = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8).split("\n", -1);
                    if (lines.length == 3 && lines[2].equals(mSerial)) {
                        mJoined = lines[0] + "\n" + lines[1];
                        byte[] answer = mSerial.getBytes(StandardCharsets.UTF_8);
                        socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        });
        thread.setDaemon(true);
        thread.start();
    }

    /** @return the network name and password it joined, one a line, or null */
    public String getJoined() {
        return mJoined;
    }

    public void stop() {
        mSocket.close();
    }
}
