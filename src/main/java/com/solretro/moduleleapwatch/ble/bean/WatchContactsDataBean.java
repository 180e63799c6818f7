/*
 * Holds one contact's name and number. It implements Serializable so it can go through Java
 * serialization, for example inside an Intent extra or a Bundle.
 */
package com.solretro.moduleleapwatch.ble.bean;

import java.io.Serializable;

/**
 * A phone-book or SOS contact: name and number.
 */
public class WatchContactsDataBean implements Serializable {
    /**
     * There is no explicit serialVersionUID, so the JVM derives one from the class shape. Adding
     * or changing fields therefore breaks reading old serialized copies.
     */
    private String mName;
    private String mPhoneNumber;

    /**
     * Name comes before number, and both are Strings, so swapped arguments still compile.
     */
    public WatchContactsDataBean(String name, String phoneNumber) {
        mName = name;
        mPhoneNumber = phoneNumber;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        mPhoneNumber = phoneNumber;
    }

    @Override
    public String toString() {
        return "WatchContactsDataBean{" +
                "mName=" + mName +
                ", mPhoneNumber=" + mPhoneNumber +
                '}';
    }
}
