/*
 * Terminal record adapted to TermIntf. getGatewayId and getUuid both return Uuid, and Gid is read
 * by no getter. Code becomes the customer code and Title the name.
 */
package com.fenletix.lib3rdparty.scienercomp.model.fenletix;

import com.fenletix.lib3rdparty.scienercomp.model.TermIntf;

public class Terminal implements TermIntf {
    public String Gid;
    public String Code; /* 客户自定义编码 */
    public String Title;
    public String Uuid;

    @Override
    public String getCustCode() {
        return Code;
    }

    @Override
    public String getGatewayId() {
        return Uuid;
    }

    @Override
    public String getName() {
        return Title;
    }

    @Override
    public String getUuid() {
        return Uuid;
    }
}
