package com.solretro.moduleleapwatch.activity.cardbag;

import java.nio.charset.StandardCharsets;

/**
 * One QR code of the card wallet: its type (WatchCmdConfig.QrCodeType), its index on the watch, the
 * name shown for it and the code's content.
 */
public class CardBagInfoBean {
    private int mType;
    private int mId;
    private String mName;
    private String mData;

    public CardBagInfoBean(int type, int id, String name, String data) {
        mType = type;
        mId = id;
        mName = name;
        mData = data;
    }

    public int getType() {
        return mType;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getData() {
        return mData;
    }

    public void setData(String data) {
        mData = data;
    }

    /**
     * The content's length in bytes as it is sent to the watch.
     */
    public int getDataLength() {
        return mData == null ? 0 : mData.getBytes(StandardCharsets.UTF_8).length;
    }
}
