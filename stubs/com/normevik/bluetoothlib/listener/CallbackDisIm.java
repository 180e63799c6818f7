package com.normevik.bluetoothlib.listener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the maker's BLE SDK (com.normevik.bluetoothlib), written from its callers: the list
 * of screens that hear every device's connection events.
 */
public class CallbackDisIm {
    private static final CallbackDisIm INSTANCE = new CallbackDisIm();
    private final List<OnCallbackDis> mList = new CopyOnWriteArrayList<>();

    public static CallbackDisIm getInstance() {
        return INSTANCE;
    }

    public void addListListener(OnCallbackDis listener) {
        if (listener != null && !mList.contains(listener)) {
            mList.add(listener);
        }
    }

    public void removeListener(OnCallbackDis listener) {
        mList.remove(listener);
    }

    public List<OnCallbackDis> getListeners() {
        return mList;
    }
}
