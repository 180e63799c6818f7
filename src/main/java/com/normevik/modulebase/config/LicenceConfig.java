package com.normevik.modulebase.config;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * The devices that bind over the licence protocol (without a BLE connection): keyed by type, vid
 * and pid. The tree names none, so the table is empty and every device binds the usual way.
 */
public class LicenceConfig {

    private static final Set<String> LICENCE_DEVICES = Collections.unmodifiableSet(new HashSet<>());

    public static boolean isLicenceProtocol(int type, int vid, int pid) {
        return LICENCE_DEVICES.contains(type + ":" + vid + ":" + pid);
    }
}
