package com.normevik.bluetoothlib;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;

import com.normevik.bluetoothlib.server.ELinkBleServer;
import com.normevik.bluetoothlib.standin.BleAir;

import org.robolectric.Robolectric;

/**
 * The host's part of the BLE SDK stand-in under Robolectric: Robolectric does not create a service
 * that an activity binds, so this creates ELinkBleServer and hands its binder to every
 * bindService for it; the stand-in devices are put back in range, with no scan or link.
 */
public final class BleHost {
    private BleHost() {
    }

    public static void install(Application app) {
        BleAir.reset();
        ELinkBleServer server = Robolectric.setupService(ELinkBleServer.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ELinkBleServer.class), server.onBind(null));
    }
}
