/*
 * Callback interface that hands a single int result back to its caller.
 */
package com.cyrato.ammeter.listener;

public interface IntCallback {

    void onResult(int result);
}
