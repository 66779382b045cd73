/*
 * Empty interface with no methods, usable only as a marker type.
 */
package com.cyrato.ammeter.ui._interface_;

public interface GroupSelectionCallback {
}
