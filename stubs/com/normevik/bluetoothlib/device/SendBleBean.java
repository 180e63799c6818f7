package com.normevik.bluetoothlib.device;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: a
 * command for the device's BLE module, sent as an A6 frame:
 * A6, length, payload..., checksum (byte sum of length and payload), 6A.
 */
public class SendBleBean extends SendDataBean {

    public SendBleBean() {
    }

    public SendBleBean(byte[] payload) {
        setHex(payload);
    }

    public void setHex(byte[] payload) {
        setFrame(frame(payload));
    }

    static byte[] frame(byte[] payload) {
        byte[] f = new byte[payload.length + 4];
        f[0] = (byte) 0xA6;
        f[1] = (byte) payload.length;
        System.arraycopy(payload, 0, f, 2, payload.length);
        f[f.length - 2] = sum(f, 1, f.length - 2);
        f[f.length - 1] = 0x6A;
        return f;
    }
}
