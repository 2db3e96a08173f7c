/*
 * A generic one-method callback that hands a typed value back to whoever registered it.
 */
package com.solravo.utils;

/**
 * Delivers a value to the caller; it may be called more than once.
 */
public interface IOnSingleGetCallback<T> {
    void onGet(T value);
}
