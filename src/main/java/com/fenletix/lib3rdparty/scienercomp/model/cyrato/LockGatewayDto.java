/*
 * Serializable gateway record with error code, message, gateway id and description fields.
 */
package com.fenletix.lib3rdparty.scienercomp.model.cyrato;

import java.io.Serializable;

public class LockGatewayDto implements Serializable {

    public int ErrCode;
    public String ErrMsg;
    public int GatewayId;
    public String Description;
}
