/*
 * Declares no methods, so it can only serve as a marker type.
 */
package com.cyrato.ammeter.ui._interface_;

public interface GroupEventCallback {
}
