package com.solretro.moduleleapwatch.ble.ota.base;

/**
 * An OTA transfer of one chip family: starts, and is cleared when the screen leaves.
 */
public abstract class BaseOtaManager {

    public abstract void startOta();

    public abstract void clear();
}
