/*
 * Reports the outcome of a user-data update; both callbacks default to doing nothing, so
 * implementers override only what they need.
 */
package com.normevik.modulebase.listener;

public interface OnUserDataUpdateListener {
    default void onUpdateSuccess() {

    }

    default void onUpdateFailure() {
    }
}
