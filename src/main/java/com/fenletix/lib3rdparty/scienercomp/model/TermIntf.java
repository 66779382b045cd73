/*
 * Getters for an item's uuid, customer code, name and gateway id, all as strings.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

public interface TermIntf {
    String getUuid();

    String getCustCode();

    String getName();

    String getGatewayId();
}
