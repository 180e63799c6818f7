package com.normevik.bluetoothlib;

import android.content.Context;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: the
 * SDK's start, called once by the Application.
 */
public class AILinkSDK {
    private static final AILinkSDK INSTANCE = new AILinkSDK();
    private Context mContext;

    public static AILinkSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        mContext = context.getApplicationContext();
    }
}
