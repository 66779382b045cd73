/*
 * Serializable gateway reply carrying an error code and message, a gateway id and a description.
 */
package com.fenletix.lib3rdparty.scienercomp.model;

import java.io.Serializable;

public class LockGatewayDto implements Serializable {
    public int ErrCode;

    public String ErrMsg;

    public int GatewayId;

    public String Description;
}
