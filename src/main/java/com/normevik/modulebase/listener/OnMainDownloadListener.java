package com.normevik.modulebase.listener;

/**
 * A module's download of its records from the server ended; position is the code the module
 * passes for itself.
 */
public interface OnMainDownloadListener {
    void onSuccess(int position);

    void onFailed(int position);
}
