package com.normevik.httplib;

/**
 * Untyped result of one request; callers cast the bean to the class they asked for.
 */
public interface OnHttpNewListener {

    <T> void onSuccess(T t);

    <T> void onFailed(T t);
}
