package com.normevik.httplib;

/**
 * Typed result of one request: the parsed bean, or on failure the error body parsed into the same
 * type (null when there was none).
 */
public interface OnHttpListener<T> {

    void onSuccess(T t);

    default void onFailed(T t) {
    }
}
