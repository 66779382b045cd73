/*
 * Memberless marker for device external data, implemented by External4Ammeter and External4TTLock.
 */
package com.cyrato.ammeter.db2.entity.intf;

import java.io.Serializable;

@SuppressWarnings("SpellCheckingInspection")
public interface IDeviceExternal extends Serializable {
}
