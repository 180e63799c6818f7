package com.normevik.mbluetoothlib;

/**
 * One type-length-value item of a watch command.
 */
public class TLVDataBean {
}
