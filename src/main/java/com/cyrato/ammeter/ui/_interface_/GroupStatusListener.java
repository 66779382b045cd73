/*
 * Receives a single integer status whenever a status change is reported.
 */
package com.cyrato.ammeter.ui._interface_;

/**
 * 回调状态
 */
@Deprecated
public interface GroupStatusListener {

    void onStatusChanged(int status);
}
