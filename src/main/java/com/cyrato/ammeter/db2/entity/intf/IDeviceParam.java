/*
 * Memberless marker for device parameters, produced by DeviceParamDeserializer.
 */
package com.cyrato.ammeter.db2.entity.intf;

import java.io.Serializable;

@SuppressWarnings("SpellCheckingInspection")
public interface IDeviceParam extends Serializable {
}
