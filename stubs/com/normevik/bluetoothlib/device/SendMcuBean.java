package com.normevik.bluetoothlib.device;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: a
 * command for the device's MCU, sent as an A7 frame:
 * A7, type (2 bytes, big-endian), length, payload..., checksum (byte sum from type to payload), 7A.
 */
public class SendMcuBean extends SendDataBean {

    public void setHex(int type, byte[] payload) {
        setFrame(frame(type, payload));
    }

    static byte[] frame(int type, byte[] payload) {
        byte[] f = new byte[payload.length + 6];
        f[0] = (byte) 0xA7;
        f[1] = (byte) (type >> 8);
        f[2] = (byte) type;
        f[3] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 4, payload.length);
        f[f.length - 2] = sum(f, 1, f.length - 2);
        f[f.length - 1] = 0x7A;
        return f;
    }
}
