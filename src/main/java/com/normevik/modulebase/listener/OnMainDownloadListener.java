package com.normevik.modulebase.listener;

/**
 * Result of a module's download of its records from the server; the argument tells which kind of
 * record it was (the caller's own number).
 */
public interface OnMainDownloadListener {
    void onSuccess(int position);

    void onFailed(int position);
}
