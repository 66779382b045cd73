/*
 * Serializable record of a gateway id with an error code, error message and description.
 */
package com.cyrato.ammeter.modle2;

import java.io.Serializable;

public class LockGatewayDto implements Serializable {
    public String Description;
    public int ErrCode;
    public String ErrMsg;
    public int GatewayId;
}
