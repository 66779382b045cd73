/*
 * Memberless marker, extending Serializable, for a device's expand data.
 */
package com.cyrato.ammeter.db2.entity.intf;

import java.io.Serializable;

@SuppressWarnings("SpellCheckingInspection")
public interface IDeviceExpand extends Serializable {
}
