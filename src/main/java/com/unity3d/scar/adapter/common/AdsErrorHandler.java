/*
 * ScarAdapterBase uses it with AdsError to report missing ads.
 */
package com.unity3d.scar.adapter.common;

/** Receives the errors the adapter reports. */
public interface AdsErrorHandler<T> {
    void handleError(T error);
}
