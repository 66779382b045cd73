package com.cyrato.ammeter.ui._interface_;

/**
 * Declares no methods; implementing it adds no behaviour.
 */
public interface GroupActionCallback {
}
