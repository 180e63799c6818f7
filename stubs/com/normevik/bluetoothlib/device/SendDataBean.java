package com.normevik.bluetoothlib.device;

import com.normevik.bluetoothlib.config.BleConfig;

import java.util.UUID;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: bytes to
 * write as they are to a characteristic of a service (type 2: write without response).
 */
public class SendDataBean {
    private byte[] hex;
    private UUID uuid;
    private int type;
    private UUID uuidService;

    public SendDataBean(byte[] hex, UUID uuid, int type, UUID uuidService) {
        this.hex = hex;
        this.uuid = uuid;
        this.type = type;
        this.uuidService = uuidService;
    }

    protected SendDataBean() {
        this(new byte[0], BleConfig.UUID_WRITE_AILINK, 1, BleConfig.UUID_SERVER_AILINK);
    }

    /**
     * The bytes that go on the air.
     */
    public byte[] getHex() {
        return hex;
    }

    protected void setFrame(byte[] frame) {
        this.hex = frame;
    }

    public UUID getUuid() {
        return uuid;
    }

    public int getType() {
        return type;
    }

    public UUID getUuidService() {
        return uuidService;
    }

    /**
     * The byte sum (mod 256) of data[from..to).
     */
    static byte sum(byte[] data, int from, int to) {
        int s = 0;
        for (int i = from; i < to; i++) {
            s += data[i];
        }
        return (byte) s;
    }
}
